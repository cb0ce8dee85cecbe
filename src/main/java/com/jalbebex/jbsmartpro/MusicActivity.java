/*
 * Lists the tracks in MainActivity.musicList and drives playback without touching the player
 * directly. Taps post MusicPlayMessage events on EventBus, and MainActivity reports back through
 * the MusicChangeListener that this screen installs in onResume and removes in onPause. Between
 * reports, a one-second poller copies the player's position into the progress bar. An EQ bottom
 * sheet edits the shared MainActivity.mDaeChoose flags and sends them to
 * MainActivity.mBluzManager. The screen also listens on EventBus and closes itself on
 * disconnection or a mode change.
 */
package com.jalbebex.jbsmartpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbebex.jbsmartpro.indexlistview.IndexableListView;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity {

    @BindView(R.id.index_music_listview)
    IndexableListView indexableListView;
    @BindView(R.id.im_pic)
    CircleImageView imPic;
    @BindView(R.id.list_music_name)
    TextView listMusicName;
    @BindView(R.id.list_music_author)
    TextView listMusicAuthor;
    @BindView(R.id.song_progress_normal)
    ProgressBar mProgress;
    @BindView(R.id.play_music_btn)
    ImageView playMusicBtn;

    /**
     * Wraps the MusicListAdapter built in onCreate. The listener callbacks call
     * notifyDataSetChanged on it so the rows redraw after a track or play-state change.
     */
    private ScaleInAnimationAdapter musicListAdapter;

    // 歌曲进度更新线程
    private Runnable mUpdateProgress = new Runnable() {
        // Reposts itself every 1000 ms whether or not music is playing, so the loop runs until
        // onPause removes it. The bar only moves while isPlaying() is true; it takes
        // getCurrentPosition() milliseconds against the max set from getMusicDuration().
        public void run() {
            if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()) {
                int position = MainActivity.mMediaPlayer.getCurrentPosition();
                mProgress.setProgress(position);
            }

            mProgress.postDelayed(mUpdateProgress, 1000L);
        }
    };

    /**
     * Installed in onResume and removed in onPause. It keeps the bottom panel and the list in step
     * with what MainActivity plays.
     */
    private MainActivity.MusicChangeListener musicChangeListener = new MainActivity.MusicChangeListener() {
        @Override
        public void musicPlayChangeListener(final MusicData musicBean) {
            // Called for a new track. The track length, cast to int, becomes the bar's max, so it
            // must share the poller's unit. The pause icon, title, artist and album art are
            // refreshed too.
            mProgress.setMax((int) musicBean.getMusicDuration());
            playMusicBtn.setImageResource(R.drawable.btn_list_pause);
            listMusicName.setText(musicBean.getMusicName());
            listMusicAuthor.setText(musicBean.getMusicArtist());
            // The marquee only scrolls when the text is single-line and the view is selected, so
            // all three calls are needed together.
            listMusicName.setSingleLine(true);
            listMusicName.setSelected(true);
            listMusicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Picasso loads the album art from the media-store URI. The empty-music drawable shows
            // while loading and remains if loading fails.
            Picasso.with(MusicActivity.this)
                    .load(MusicData.getAlbumArtUri(musicBean.getAlbumID()))
                    .error(R.drawable.ic_empty_music_small)
                    .placeholder(R.drawable.ic_empty_music_small)
                    .centerCrop()
                    .resizeDimen(R.dimen.music_album_width, R.dimen.music_album_width)
                    .into(imPic);
            musicListAdapter.notifyDataSetChanged();
        }

        @Override
        public void musicPlayStateChangeListener() {
            // Called when play or pause flips. With no player, nothing changes, not even the list.
            if (MainActivity.mMediaPlayer != null) {
                if (MainActivity.mMediaPlayer.isPlaying()) {
                    playMusicBtn.setImageResource(R.drawable.btn_list_pause);
                } else {
                    playMusicBtn.setImageResource(R.drawable.btn_list_play);
                }
                musicListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);

        MusicListAdapter myAdapter = new MusicListAdapter();
        // The animation adapter gets the list view through setAbsListView before being set as that
        // list's adapter.
        musicListAdapter = new ScaleInAnimationAdapter(myAdapter);
        musicListAdapter.setAbsListView(indexableListView);
        indexableListView.setAdapter(musicListAdapter);
        indexableListView.setFastScrollEnabled(true);

        indexableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the current row toggles play: a playing player gets Pause, a paused one
                // gets Playing. With no player yet, or a different row, play_id is set first and
                // PlayNew is posted. For example, while row 3 plays, tapping row 5 sets play_id to
                // 5 and then asks for a new track.
                if (MainActivity.play_id == position) {
                    if (MainActivity.mMediaPlayer != null) {
                        if (MainActivity.mMediaPlayer.isPlaying()) {
                            EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePause));
                        } else {
                            EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlaying));
                        }
                    } else {
                        MainActivity.play_id = position;
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                    }
                } else {
                    MainActivity.play_id = position;
                    EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                }
            }
        });

        // Restores the panel from shared state. With a player, it shows the play_id track and its
        // length. The pause icon is set only while playing; otherwise the layout's own icon stays.
        if (MainActivity.mMediaPlayer != null) {
            if (MainActivity.mMediaPlayer.isPlaying()) {
                playMusicBtn.setImageResource(R.drawable.btn_list_pause);
            }
            // Assumes play_id indexes musicList; get() throws on an out-of-range value.
            MusicData musicBean = MainActivity.musicList.get(MainActivity.play_id);
            listMusicName.setText(musicBean.getMusicName());
            listMusicName.setSingleLine(true);
            listMusicName.setSelected(true);
            listMusicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            listMusicAuthor.setText(musicBean.getMusicArtist());

            mProgress.setMax((int) musicBean.getMusicDuration());
        } else {
            // With no player yet, the first track is previewed if the list is non-empty. play_id
            // and the bar's max are left untouched.
            if (MainActivity.musicList.size() > 0) {
                MusicData musicBean = MainActivity.musicList.get(0);
                listMusicName.setText(musicBean.getMusicName());
                listMusicAuthor.setText(musicBean.getMusicArtist());
            }
        }
        // Registered last, after the views are filled; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.music_back_button, R.id.next_music_btn, R.id.music_play_state_layout, R.id.play_music_btn, R.id.music_eqset_Image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_back_button:
                finish();
                break;
            case R.id.next_music_btn:
                // Only posts a message. The panel is updated later by the listener, not here.
                EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStateNext));
                break;
            case R.id.music_play_state_layout:
                // Opens the full player screen on top of this one.
                Intent intent = new Intent(this, MusicPlayActivity.class);
                startActivity(intent);
                break;
            case R.id.play_music_btn:
                if (MainActivity.mMediaPlayer != null) {
                    if (MainActivity.mMediaPlayer.isPlaying()) {
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePause));
                    } else {
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlaying));
                    }
                } else {
                    // With no player, PlayNew is posted without changing play_id.
                    EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                }
                break;
            case R.id.music_eqset_Image:
                // Without a device connection the EQ sheet is not shown, and a dialog says so
                // instead.
                if (MainActivity.mBluzManager == null) {
                    new MaterialDialog.Builder(this)
                            .title(getString(R.string.hint_text))
                            .content(getString(R.string.not_link))
                            .positiveText(getString(R.string.ok_text))
                            .show();
                } else {
                    showEQPopView();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a finished screen stops receiving bus
        // messages.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting here and removing in onPause keeps one poller chain alive while the screen is
        // visible. removeCallbacks drops the pending post, so no tick runs while hidden.
        mProgress.postDelayed(mUpdateProgress, 1000L);
        // MainActivity gets this listener while the screen is visible and null in onPause, so
        // reports arriving while hidden do not update this screen.
        MainActivity.setMusicChangeListener(musicChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mProgress.removeCallbacks(mUpdateProgress);
        MainActivity.setMusicChangeListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (busMessage.getMessageCode() == BusMessage.OnModeChanged) {
            // A mode change closes this screen unless MainActivity.currentMode is still 0.
            if (MainActivity.currentMode != 0) {
                finish();
            }
        }
    }

    private void showEQPopView() {
        // Each call inflates a fresh sheet. Switch states come from MainActivity.mDaeChoose and
        // MainActivity.isOpenDae, not from the device.
        View view = LayoutInflater.from(this).inflate(R.layout.eq_setting_popview, null);

        final SwitchButton open = view.findViewById(R.id.eq_toggle_open);

        final SwitchButton toggleButton_01 = view.findViewById(R.id.eq_toggle_01);
        final SwitchButton toggleButton_02 = view.findViewById(R.id.eq_toggle_02);
        final SwitchButton toggleButton_03 = view.findViewById(R.id.eq_toggle_03);
        final SwitchButton toggleButton_04 = view.findViewById(R.id.eq_toggle_04);
        final SwitchButton toggleButton_05 = view.findViewById(R.id.eq_toggle_05);
        final SwitchButton toggleButton_06 = view.findViewById(R.id.eq_toggle_06);

        // The six switches map to mDaeChoose indices 0, 1, 4, 5, 6 and 7. Indices 2 and 3 have no
        // switch here and keep whatever value they hold.
        if (MainActivity.mDaeChoose[0]) {
            toggleButton_01.setChecked(true);
        } else {

            toggleButton_01.setChecked(false);
        }

        if (MainActivity.mDaeChoose[1]) {
            toggleButton_02.setChecked(true);
        } else {

            toggleButton_02.setChecked(false);
        }

        if (MainActivity.mDaeChoose[4]) {
            toggleButton_03.setChecked(true);
        } else {

            toggleButton_03.setChecked(false);
        }

        if (MainActivity.mDaeChoose[5]) {
            toggleButton_04.setChecked(true);
        } else {

            toggleButton_04.setChecked(false);
        }
        if (MainActivity.mDaeChoose[6]) {
            toggleButton_05.setChecked(true);
        } else {

            toggleButton_05.setChecked(false);
        }
        if (MainActivity.mDaeChoose[7]) {
            toggleButton_06.setChecked(true);
        } else {

            toggleButton_06.setChecked(false);
        }

        // When isOpenDae is false, all six switches show unchecked and disabled. No change
        // listener is attached yet, so these setChecked calls neither alter mDaeChoose nor reach
        // the device. Keep the listeners below this block.
        if (MainActivity.isOpenDae) {
            open.setChecked(true);
            toggleButton_01.setEnabled(true);
            toggleButton_02.setEnabled(true);
            toggleButton_03.setEnabled(true);
            toggleButton_04.setEnabled(true);
            toggleButton_05.setEnabled(true);
            toggleButton_06.setEnabled(true);
        } else {
            open.setChecked(false);
            toggleButton_01.setChecked(false);
            toggleButton_01.setEnabled(false);
            toggleButton_02.setChecked(false);
            toggleButton_02.setEnabled(false);
            toggleButton_03.setChecked(false);
            toggleButton_03.setEnabled(false);
            toggleButton_04.setChecked(false);
            toggleButton_04.setEnabled(false);
            toggleButton_05.setChecked(false);
            toggleButton_05.setEnabled(false);
            toggleButton_06.setChecked(false);
            toggleButton_06.setEnabled(false);
        }


        // Each switch writes its own flag, then turns the whole mDaeChoose array into one byte
        // with LittleEndian.BitToByte and sends it. Every change therefore resends all flags,
        // including indices 2 and 3. With no manager the flag is still stored, but nothing is
        // sent.
        toggleButton_01.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[0] = isChecked;
                byte option = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(option);
            }
        });

        toggleButton_02.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[1] = isChecked;
                byte option = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(option);
            }
        });

        toggleButton_03.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[4] = isChecked;
                byte option = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(option);
            }
        });

        toggleButton_04.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[5] = isChecked;
                byte option = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(option);
            }
        });
        toggleButton_05.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[6] = isChecked;
                byte option = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(option);
            }
        });
        toggleButton_06.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MainActivity.mDaeChoose[7] = isChecked;
                byte option = LittleEndian.BitToByte(MainActivity.mDaeChoose);
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setDAEOption(option);
            }
        });
        // The master switch only enables or disables the six switches and sets EQ mode 2 (on) or 0
        // (off). It leaves mDaeChoose and isOpenDae as they are.
        open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    toggleButton_01.setEnabled(true);
                    toggleButton_02.setEnabled(true);
                    toggleButton_03.setEnabled(true);
                    toggleButton_04.setEnabled(true);
                    toggleButton_05.setEnabled(true);
                    toggleButton_06.setEnabled(true);
                    if (MainActivity.mBluzManager != null)
                        MainActivity.mBluzManager.setDAEEQMode(2);
                } else {
                    toggleButton_01.setEnabled(false);
                    toggleButton_02.setEnabled(false);
                    toggleButton_03.setEnabled(false);
                    toggleButton_04.setEnabled(false);
                    toggleButton_05.setEnabled(false);
                    toggleButton_06.setEnabled(false);
                    if (MainActivity.mBluzManager != null)
                        MainActivity.mBluzManager.setDAEEQMode(0);
                }
            }
        });


        // A cancelable bottom sheet holding the inflated view, sliding in and out with the given
        // animations.
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // When the dialog reports a click on a switch id, toggle() flips that
                        // switch. Its listener above then does the work; for the master switch,
                        // that means enabling or disabling the six.
                        switch (view.getId()) {
                            case R.id.eq_toggle_01:
                                toggleButton_01.toggle();
                                break;
                            case R.id.eq_toggle_02:
                                toggleButton_02.toggle();
                                break;
                            case R.id.eq_toggle_03:
                                toggleButton_03.toggle();
                                break;
                            case R.id.eq_toggle_04:
                                toggleButton_04.toggle();
                                break;
                            case R.id.eq_toggle_05:
                                toggleButton_05.toggle();
                                break;
                            case R.id.eq_toggle_06:
                                toggleButton_06.toggle();
                                break;
                            case R.id.eq_toggle_open:
                                open.toggle();
                                break;
                        }
                    }
                })
                .create();

        // The switches show the state at the moment of opening. The sheet is not refreshed if
        // mDaeChoose changes elsewhere while it is shown.
        dialogPlus.show();
    }
}
