/*
 * Screen that plays a track list through one XmPlayerManager held in static fields, so the
 * manager, the list and the selected index outlive any single instance of the activity. Callers
 * hand over the list with setTrackArrayListAndSelectIndex. On first use, onCreate creates and
 * initialises the manager and starts the list once it connects; on later uses it reads back the
 * playing state and the play mode. The status listener then updates the title, cover, rotating
 * cover animation, seek bar, time labels and button images. The click handler sends play, pause,
 * skip, mode and list choices back to the manager, and EventBus messages about disconnection or a
 * mode change close the screen.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbebex.jbsmartpro.BaseActivity;
import com.jalbebex.jbsmartpro.BusMessage;
import com.jalbebex.jbsmartpro.MainActivity;
import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FMOnlinePlayActivity extends BaseActivity {
    /**
     * Shared by every instance and created only once, in the first onCreate that finds it null.
     * While it is non-null, setTrackArrayListAndSelectIndex uses it to switch lists at once.
     */
    public static XmPlayerManager mPlayerManager;
    public static ArrayList<Track> trackArrayList;
    /**
     * Position in trackArrayList of the track being shown. It is refreshed from the manager's
     * current index when playback starts and when the screen reopens while playing.
     */
    public static int selectIndex;
    @BindView(R.id.main_music_musicName)
    TextView mainMusicMusicName;
    @BindView(R.id.im_amble)
    CircleImageView imAmble;
    @BindView(R.id.play_current_time)
    TextView playCurrentTime;
    @BindView(R.id.play_total_time)
    TextView playTotalTime;
    @BindView(R.id.play_seekBar)
    SeekBar playSeekBar;

    @BindView(R.id.music_play_button)
    ImageView musicPlayButton;
    @BindView(R.id.music_next_button)
    ImageView musicNextButton;
    @BindView(R.id.music_previous_button)
    ImageView musicPreviousButton;
    @BindView(R.id.loading_progress_view)
    SpinKitView loadingProgressView;
    @BindView(R.id.play_mode_ieView)
    ImageView playModeIeView;
    private Animation operatingAnim;
    /**
     * Registered in onCreate and removed in onDestroy. Each callback only updates views, reading
     * the track index back from mPlayerManager when it needs it.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            // Reads the index back from the manager because playNext, playPre, play(i) or random
            // mode may have moved it, so the title and cover follow the track actually playing.
            selectIndex = mPlayerManager.getCurrentIndex();
            Track track = trackArrayList.get(selectIndex);
            mainMusicMusicName.setText(track.getTrackTitle());
            // A null or empty cover URL skips loading and leaves whatever image imAmble already
            // shows. Otherwise Picasso shows music_background while loading and on error, then a
            // 250-dimension centre crop.
            if (track.getCoverUrlMiddle() != null && !track.getCoverUrlMiddle().isEmpty()) {
                Picasso.with(FMOnlinePlayActivity.this)
                        .load(track.getCoverUrlMiddle())
                        .error(R.drawable.music_background)
                        .placeholder(R.drawable.music_background)
                        .centerCrop()
                        .resizeDimen(R.dimen.len_250, R.dimen.len_250)
                        .into(imAmble);
            }
            startRotateAnimation();
            // The xm_music_stop image marks the button as the one that pauses, which matches the
            // isPlaying check in onViewClicked.
            musicPlayButton.setImageResource(R.drawable.xm_music_stop);
        }

        @Override
        public void onPlayPause() {
            imAmble.clearAnimation();
            musicPlayButton.setImageResource(R.drawable.xm_music_play);
        }

        @Override
        public void onPlayStop() {
            imAmble.clearAnimation();
            musicPlayButton.setImageResource(R.drawable.xm_music_play);
        }

        @Override
        public void onSoundPlayComplete() {
            // Only the button image is reset here; the cover animation keeps going until a pause
            // or stop clears it.
            musicPlayButton.setImageResource(R.drawable.xm_music_play);
        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {

        }

        @Override
        public void onBufferingStart() {
            // During buffering the seek bar and the three transport buttons are disabled, so no
            // seek or skip is sent while loading; onBufferingStop turns them all back on.
            playSeekBar.setEnabled(false);
            setBnEnable(false);
            loadingProgressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingStop() {
            playSeekBar.setEnabled(true);
            setBnEnable(true);
            loadingProgressView.setVisibility(View.GONE);
        }

        @Override
        public void onBufferProgress(int position) {
            // The value goes straight into the secondary progress, measured against whatever max
            // onPlayProgress last set.
            playSeekBar.setSecondaryProgress(position);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // The max is reset to the duration on every tick, so progress and the fraction
            // computed in onStopTrackingTouch use the same unit. For example, currPos 90500 of
            // duration 240000 shows 01:30 and 04:00.
            playSeekBar.setMax(duration);
            playSeekBar.setProgress(currPos);
            playCurrentTime.setText(showTime(currPos));
            playTotalTime.setText(showTime(duration));
        }

        @Override
        public boolean onError(XmPlayerException e) {
            musicPlayButton.setImageResource(R.drawable.xm_music_play);
            // Only the button image is reset before false is returned to the player.
            return false;
        }
    };
    /**
     * Only onError reacts to ad events, by showing a short toast; the other callbacks are empty.
     */
    private IXmAdsStatusListener mAdsListener = new IXmAdsStatusListener() {
        @Override
        public void onStartGetAdsInfo() {

        }

        @Override
        public void onGetAdsInfo(AdvertisList advertisList) {

        }

        @Override
        public void onAdsStartBuffering() {

        }

        @Override
        public void onAdsStopBuffering() {

        }

        @Override
        public void onStartPlayAds(Advertis advertis, int i) {

        }

        @Override
        public void onCompletePlayAds() {

        }

        @Override
        public void onError(int what, int extra) {
            Toast.makeText(FMOnlinePlayActivity.this, "播放器错误", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 给全局静态变量赋值
     *
     * @param arrayList
     */
    public static void setTrackArrayListAndSelectIndex(ArrayList<Track> arrayList, int position) {
        // The list and index are stored first, so that a later onConnected or the next onCreate
        // plays and displays them. If the manager already exists, the list starts playing at
        // position at once.
        trackArrayList = arrayList;
        selectIndex = position;
        if (mPlayerManager != null) {
            mPlayerManager.playList(arrayList, selectIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes everything onCreate registered. The static manager is not released here, so the
        // next onCreate reuses it through the else branch.
        EventBus.getDefault().unregister(this);
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        mPlayerManager.removeAdsStatusListener(mAdsListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        // A disconnection always closes the screen. A mode change closes it only when
        // MainActivity.currentMode is not 0.
        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (busMessage.getMessageCode() == BusMessage.OnModeChanged) {
            if (MainActivity.currentMode != 0) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_fmonlineplay);
        // Binding must happen before any view field is touched, including in the branches below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so bus messages reach only a live screen.
        EventBus.getDefault().register(this);

        // First launch: the manager is created and initialised, and playback of the stored list
        // waits until its connect listener fires.
        if (mPlayerManager == null) {
            mPlayerManager = XmPlayerManager.getInstance(getApplicationContext());
            mPlayerManager.init();
            mPlayerManager.setOnConnectedListerner(new XmPlayerManager.IConnectListener() {
                @Override
                public void onConnected() {
                    //第一次加载播放列表
                    mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                    // Uses the static list and index as they are when the connection arrives,
                    // starting in list mode.
                    mPlayerManager.playList(trackArrayList, selectIndex);
                }
            });
        } else {
            // Returning to an existing manager: the play button image is rebuilt from the player's
            // state, because a new activity instance starts with the layout's default images.
            if (mPlayerManager.isPlaying()) {
                selectIndex = mPlayerManager.getCurrentIndex();
                loadingProgressView.setVisibility(View.GONE);
                musicPlayButton.setImageResource(R.drawable.xm_music_stop);
            } else {
                musicPlayButton.setImageResource(R.drawable.xm_music_play);
            }

            // The icon chosen for each mode must match the cycle in onViewClicked: list shows
            // loop_playback, random shows random_play and single shows single_tune_circulation.
            // Any other mode leaves the layout's image.
            if (mPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_LIST) {
                playModeIeView.setImageResource(R.drawable.loop_playback);
            } else if (mPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
                playModeIeView.setImageResource(R.drawable.random_play);
            } else if (mPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE) {
                playModeIeView.setImageResource(R.drawable.single_tune_circulation);
            }

        }

        // Shows the title and cover for selectIndex right away instead of waiting for onPlayStart.
        // With a null list this is skipped, and only the player callbacks fill these views.
        if (trackArrayList != null) {
            Track track = trackArrayList.get(selectIndex);
            mainMusicMusicName.setText(track.getTrackTitle());
            if (track.getCoverUrlMiddle() != null && !track.getCoverUrlMiddle().isEmpty()) {
                Picasso.with(FMOnlinePlayActivity.this)
                        .load(track.getCoverUrlMiddle())
                        .error(R.drawable.music_background)
                        .placeholder(R.drawable.music_background)
                        .centerCrop()
                        .resizeDimen(R.dimen.len_250, R.dimen.len_250)
                        .into(imAmble);
            }
            startRotateAnimation();
        }


        // mPlayerManager is non-null here because both branches above guarantee it. The listeners
        // are added on every creation and removed in onDestroy.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        mPlayerManager.addAdsStatusListener(mAdsListener);
        //监听seekBar
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lets go, turning the position into a fraction of the
                // max. For example, progress 60000 of max 240000 seeks to 0.25. Intermediate drag
                // positions are never sent.
                mPlayerManager.seekToByPercent((float) seekBar.getProgress() / (float) seekBar.getMax());
            }
        });
    }

    /**
     * Formats milliseconds as mm:ss and drops partial seconds. Minutes are not wrapped into hours,
     * so 3725000 ms gives 62:05.
     */
    private String showTime(long millSecond) {
        int totalSeconds = (int) (millSecond / 1000);
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    @OnClick({R.id.music_play_back_button, R.id.music_play_button, R.id.music_previous_button, R.id.music_next_button,R.id.play_mode_ieView, R.id.sound_image_button, R.id.list_image_button})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick has a case here, and each one reaches this method through
        // the binding class's click listeners.
        switch (view.getId()) {
            case R.id.music_play_back_button:
                finish();
                break;
            case R.id.music_play_button:
                // The toggle follows the player's own state, not the button image.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
                break;
            case R.id.music_previous_button:
                // The skip buttons do nothing at either end of the list, as reported by
                // hasPreSound and hasNextSound.
                if (mPlayerManager.hasPreSound()) {
                    mPlayerManager.playPre();
                }
                break;
            case R.id.music_next_button:
                if (mPlayerManager.hasNextSound()) {
                    mPlayerManager.playNext();
                }
                break;
            case R.id.play_mode_ieView:
                if (mPlayerManager != null) {
                    // Each press moves one step through list, random and single and then back to
                    // list, updating the icon and showing a toast for the new mode.
                    if (mPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_LIST) {//列表播放
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                        playModeIeView.setImageResource(R.drawable.random_play);
                        Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                    } else if (mPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {//随机播放
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
                        playModeIeView.setImageResource(R.drawable.single_tune_circulation);
                        Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();

                    } else if (mPlayerManager.getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE) {//单曲循环
                        playModeIeView.setImageResource(R.drawable.loop_playback);
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                        Toast.makeText(this, "列表播放", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.sound_image_button:
                showSoundPopWind();
                break;
            case R.id.list_image_button:
                showMusicPopWind();
                break;
        }
    }


    /**
     * The animation is loaded once and reused. setFillAfter keeps its final frame, and clearing it
     * before starting restarts it from the beginning on every play start.
     */
    private void startRotateAnimation() {
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            operatingAnim.setInterpolator(new LinearInterpolator());
            operatingAnim.setFillAfter(true);
        }
        imAmble.clearAnimation();
        imAmble.startAnimation(operatingAnim);
    }


    /**
     * Used only by the buffering callbacks to turn the play, next and previous buttons and the
     * seek bar off or on together.
     */
    private void setBnEnable(boolean b) {
        musicNextButton.setEnabled(b);
        musicPlayButton.setEnabled(b);
        musicPreviousButton.setEnabled(b);
        playSeekBar.setEnabled(b);
    }

    private void showSoundPopWind() {
        // Volume is sent through MainActivity.mBluzManager rather than mPlayerManager; when that
        // field is null, only a toast is shown.
        if (MainActivity.mBluzManager == null) {
            Toast.makeText(this, "请先连接蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            final View view = LayoutInflater.from(this).inflate(R.layout.sound_pop_windows, null);
            final SeekBar mSeekBarVolume = view.findViewById(R.id.pop_sound_seekbar);
            final TextView soundText = view.findViewById(R.id.current_sound_text);
            // The range is 0 to 31. The label shows the value as two digits, for example 7 as 07,
            // starting from MainActivity.currentSound.
            mSeekBarVolume.setMax(31);
            soundText.setText("音量" + String.format("%02d", MainActivity.currentSound));
            mSeekBarVolume.setProgress(MainActivity.currentSound);
            mSeekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    soundText.setText("音量" + String.format("%02d", i));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The manager is checked again because the dialog can outlive the first check.
                    // The level is sent only on release, while the label follows every change.
                    if (MainActivity.mBluzManager != null) {
                        MainActivity.mBluzManager.setVolume(seekBar.getProgress());
                    }
                }
            });
            DialogPlus dialogPlus = DialogPlus.newDialog(this)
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
                    }).create();
            dialogPlus.show();
        }
    }

    private void showMusicPopWind() {
        // No dialog opens for a null or empty list.
        if (trackArrayList == null || trackArrayList.isEmpty()) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.x_track_popview, null);
        ListView trackListView = view.findViewById(R.id.x_track_listView);
        final XMTrackListAdapter adapter = new XMTrackListAdapter(trackArrayList);
        trackListView.setAdapter(adapter);
        trackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is passed directly as the player index, which relies on the
                // adapter being built over the same trackArrayList that was given to playList. The
                // dialog stays open after a choice.
                mPlayerManager.play(i);
            }
        });
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        
                    }
                }).create();
        dialogPlus.show();
    }
}
