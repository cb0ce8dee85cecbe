/*
 * Lists the tracks on the connected device's current music source and controls playback through
 * the device's music manager. onCreate wraps mPListEntryList in a list adapter and calls
 * setPrepareCardMode, which obtains the manager. Once the manager is ready, the playlist is
 * fetched in batches of at most five. mOnPListEntryReadyListener appends each batch and requests
 * the next one until the device's count is reached, then dismisses the progress dialog. Device
 * callbacks update the loop and play icons, set the static currID that CardMusicAdapter uses to
 * highlight the playing row, and start a one-second position refresh. While the screen is started,
 * it listens on EventBus to close on disconnect or mode change and to follow volume changes.
 */
package com.jalbebex.jbsmartpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IMusicManager;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardActivity extends BaseActivity {
    /**
     * Last loop mode reported by the device; only 0, 3 and 1 are mapped to icons and to a next
     * mode on click.
     */
    private int loopMode;
    private IMusicManager mMusicManager;
    /**
     * Last play state from onStateChanged; -1 until the device reports one.
     */
    private int mPlayStatePreset = -1;
    /**
     * Filled in batch order and shared with the list adapter, so the adapter sees appended entries
     * once notified.
     */
    private List<BluzManagerData.PListEntry> mPListEntryList = new ArrayList<>();
    private ScaleInAnimationAdapter adapter;
    private Handler handler = new Handler();
    private ProgressDialog mProgressDialog;
    /**
     * 1-based index of the playing entry, static so CardMusicAdapter can read it; -1 matches no
     * row.
     */
    public static int currID = -1;
    private DialogPlus dialogPlus;

    @BindView(R.id.tf_music_listView)
    ListView tfMusicListView;
    @BindView(R.id.play_current_time)
    TextView playCurrentTime;
    @BindView(R.id.play_seekBar)
    SeekBar playSeekBar;
    @BindView(R.id.play_total_time)
    TextView playTotalTime;
    @BindView(R.id.play_mode_imageView)
    ImageView playModeImageView;
    @BindView(R.id.music_play)
    ImageView musicPlay;
    @BindView(R.id.card_title_textView)
    TextView cardTitleTextView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);

        // Mode 2 only changes the title text; loading is the same in every mode.
        if (MainActivity.currentMode == 2){
            cardTitleTextView.setText(getString(R.string.music_tab3));
        }
        CardMusicAdapter listAdapter = new CardMusicAdapter(getApplicationContext(), mPListEntryList);
        adapter = new ScaleInAnimationAdapter(listAdapter);
        adapter.setAbsListView(tfMusicListView);
        tfMusicListView.setAdapter(adapter);
        tfMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mMusicManager != null) {
                    // Device entries are 1-based and list positions 0-based, so row 0 selects
                    // entry 1.
                    mMusicManager.select(i + 1);
                }
            }
        });
        setPrepareCardMode();
    }

    @OnClick({R.id.card_back_Button_Image, R.id.play_mode_imageView, R.id.card_music_previous, R.id.music_play, R.id.card_music_next, R.id.card_sound_imageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_back_Button_Image:
                finish();
                break;
            case R.id.play_mode_imageView:
                if (mMusicManager != null) {
                    // Clicks cycle 0 → 3 → 1 → 0. loopMode is not changed here; it and the icon
                    // update only when the device confirms through onLoopChanged, and any other
                    // value makes the click do nothing.
                    if (loopMode == 0) {
                        mMusicManager.setLoopMode(3);
                    } else if (loopMode == 3) {
                        mMusicManager.setLoopMode(1);
                    } else if (loopMode == 1) {
                        mMusicManager.setLoopMode(0);
                    }
                }
                break;
            case R.id.card_music_previous:
                if (mMusicManager != null) {
                    mMusicManager.previous();
                }
                break;
            case R.id.music_play:
                if (mMusicManager != null) {
                    // State 2 is treated as paused, so the tap resumes; any other state, including
                    // the initial -1, sends pause.
                    if (mPlayStatePreset == 2) {
                        mMusicManager.play();
                    } else {
                        mMusicManager.pause();
                    }
                }
                break;
            case R.id.card_music_next:
                if (mMusicManager != null) {
                    mMusicManager.next();
                }
                break;
            case R.id.card_sound_imageView:
                showSoundPopWind();
                break;
        }
    }


    private void showSoundPopWind() {
        View view = LayoutInflater.from(this).inflate(R.layout.sound_pop_windows, null);
        final TextView soundText = view.findViewById(R.id.current_sound_text);
        SeekBar bar = view.findViewById(R.id.pop_sound_seekbar);
        // Volume range is 0 to 31, shown with two digits, so 7 reads as "07".
        bar.setMax(31);
        bar.setProgress(MainActivity.currentSound);
        soundText.setText(getString(R.string.main_volume) + String.format("%02d", MainActivity.currentSound));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                soundText.setText(getString(R.string.main_volume) + String.format("%02d", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is sent only when the drag ends, so one gesture makes a single setVolume
                // call while the label follows every step.
                if (MainActivity.mBluzManager != null) {
                    MainActivity.mBluzManager.setVolume(seekBar.getProgress());
                }
            }
        });
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                })
                .create();
        dialogPlus.show();
    }

    /*设置卡的逻辑*/

    public void setPrepareCardMode() {
        // The progress dialog is built once and reused on later calls; touches outside it don't
        // close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(getResources().getString(R.string.card_music_loading));
        }
        mProgressDialog.show();
        // Manager setup and all listeners are attached only when a connection exists.
        if (MainActivity.mBluzManager != null) {
            mMusicManager = MainActivity.mBluzManager.getMusicManager(new BluzManagerData.OnManagerReadyListener() {
                @Override
                public void onReady() {
                    // The first request starts at entry 1, because the list is still empty, and
                    // asks for the smaller of the device's count and 5.
                    mMusicManager.getPList(mPListEntryList.size() + 1, mMusicManager.getPListSize() < 5 ? mMusicManager.getPListSize() : 5, mOnPListEntryReadyListener);
                }
            });

            mMusicManager.setOnMusicEntryChangedListener(new BluzManagerData.OnMusicEntryChangedListener() {
                @Override
                public void onChanged(BluzManagerData.MusicEntry entry) {
                    // currID is stored before notifyDataSetChanged so the rebuilt rows highlight
                    // the new entry.
                    currID = entry.index;
                    refreshUIWidget(entry);
                    adapter.notifyDataSetChanged();
                }
            });

            mMusicManager.setOnMusicUIChangedListener(new BluzManagerData.OnMusicUIChangedListener() {
                @Override
                public void onLoopChanged(int i) {
                    loopMode = i;
                    if (loopMode == 0) {
                        playModeImageView.setImageResource(R.drawable.loop_playback);

                    } else if (loopMode == 3) {
                        playModeImageView.setImageResource(R.drawable.random_play);

                    } else if (loopMode == 1) {
                        playModeImageView.setImageResource(R.drawable.single_tune_circulation);

                    }
                }

                @Override
                public void onStateChanged(int i) {
                    mPlayStatePreset = i;
                    // State 1 shows the stop icon; every other state shows the play icon.
                    if (i == 1) {
                        musicPlay.setImageResource(R.drawable.xm_music_stop);

                    } else {
                        musicPlay.setImageResource(R.drawable.xm_music_play);

                    }
                }
            });
        }
    }

    private BluzManagerData.OnPListEntryReadyListener mOnPListEntryReadyListener = new BluzManagerData.OnPListEntryReadyListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReady(List<BluzManagerData.PListEntry> list) {
            mPListEntryList.addAll(list);
            adapter.notifyDataSetChanged();
            if (mPListEntryList.size() < mMusicManager.getPListSize()) {
                int left = mMusicManager.getPListSize() - mPListEntryList.size();
                // Example with 12 tracks: after 5 are loaded, left is 7 and entries 6 to 10 are
                // requested. After 10, left is 2 and entries 11 and 12 follow. At 12 the else
                // branch closes the dialog.
                mMusicManager.getPList(mPListEntryList.size() + 1, left >= 5 ? 5 : left, mOnPListEntryReadyListener);
                // The message is refreshed only while the dialog is visible; after onPause
                // dismisses it, loading carries on without updates.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.setMessage(getString(R.string.card_music_count) + mMusicManager.getPListSize() + "\n" + getString(R.string.card_music_loaded) + mPListEntryList.size() + "\n" + getString(R.string.card_music_loading));
                }
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };

    private void refreshUIWidget(BluzManagerData.MusicEntry entry) {
        if (entry != null) {
            playCurrentTime.setText(MusicData.showTime(mMusicManager.getCurrentPosition()));
            playTotalTime.setText(MusicData.showTime(mMusicManager.getDuration()));
            // The seek bar's max is the track duration, so its progress uses the same units as
            // getCurrentPosition.
            playSeekBar.setMax(mMusicManager.getDuration());
            playSeekBar.setProgress(mMusicManager.getCurrentPosition());
            // Removing pending callbacks first keeps a single ticking loop when entries change in
            // quick succession.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            playCurrentTime.setText(MusicData.showTime(mMusicManager.getCurrentPosition()));
            playSeekBar.setProgress(mMusicManager.getCurrentPosition());
            // Reposts itself every 1000 ms and keeps running until onDestroy removes it.
            handler.postDelayed(runnable, 1000);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here because the dialog can't be closed by touch and batch loading may still
        // be running.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second refresh so it no longer updates this activity's views.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so bus events are handled only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    //线程侦听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        // Runs on the main thread, so views and finish() can be used directly; a disconnect closes
        // the screen.
        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();

        } else if (busMessage.getMessageCode() == BusMessage.OnVolumeChanged) {
            // Device volume reports move the popup's seek bar only while it is shown; setProgress
            // also triggers onProgressChanged, which updates the label without sending volume
            // back.
            if (dialogPlus != null && dialogPlus.isShowing()) {
                SeekBar vseekBar = (SeekBar) dialogPlus.findViewById(R.id.pop_sound_seekbar);
                vseekBar.setProgress(busMessage.getMessageValue());
            }
        } else if (busMessage.getMessageCode() == BusMessage.OnModeChanged) {
            if (MainActivity.currentMode != 1 || MainActivity.currentMode != 21) {
                this.finish();
            }
        }
    }
}
