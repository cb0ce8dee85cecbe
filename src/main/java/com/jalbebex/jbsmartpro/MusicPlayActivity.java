/*
 * Shows the track that MainActivity is playing and turns the user's taps into requests for it.
 * Commands go out as MusicPlayMessage posts on the default EventBus, while state is read directly
 * from MainActivity's static fields such as mMediaPlayer, musicList, play_id, musicPlayCyclic and
 * currentSound. Updates come back two ways: the MusicChangeListener registered in onResume for
 * track and play-state changes, and BusMessage events for disconnection, mode and volume. A
 * self-rescheduling Runnable refreshes the seek bar and time labels once a second while the screen
 * is resumed.
 */
package com.jalbebex.jbsmartpro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayActivity extends BaseActivity {

    @BindView(R.id.play_seekBar)
    SeekBar playSeekBar;
    @BindView(R.id.play_current_time)
    TextView currentTime;
    @BindView(R.id.play_total_time)
    TextView totalTime;
    @BindView(R.id.music_play_button)
    ImageView playButton;
    @BindView(R.id.im_amble)
    CircleImageView imAmble;
    @BindView(R.id.main_music_musicName)
    TextView musicName;
    @BindView(R.id.main_music_author)
    TextView musicAuthor;
    @BindView(R.id.play_mode_ieView)
    ImageView modeImage;
    /**
     * Album-art rotation, loaded on the first call to startRotateAnimation and reused after that.
     */
    private Animation operatingAnim;

    /**
     * The volume dialog most recently built by showSoundPopWind, or null before the first one.
     */
    private DialogPlus volumeDialogPlus;

    /**
     * Runs on the seek bar's handler once a second from onResume until onPause removes it. It
     * always reposts itself, so the chain keeps going while nothing plays; only the view updates
     * are skipped then.
     */
    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()){
                int progress = MainActivity.mMediaPlayer.getCurrentPosition();
                int allTime = MainActivity.mMediaPlayer.getDuration();
                playSeekBar.setProgress(progress);
                String current = MusicData.showTime(progress);
                String totalTimeString = MusicData.showTime(allTime);
                currentTime.setText(current);
                totalTime.setText(totalTimeString);
            }
            playSeekBar.postDelayed(mUpdateProgress,1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so bus events reach the screen
        // for its whole lifetime, also while paused.
        EventBus.getDefault().register(this);
        // With a player present, the screen shows the track at play_id and its position; the pause
        // icon and spinning art appear only if it is playing now.
        if (MainActivity.mMediaPlayer != null){
            if (MainActivity.mMediaPlayer.isPlaying()){
                playButton.setImageResource(R.drawable.xm_music_stop);
                startRotateAnimation();
            }
            MusicData musicBean = MainActivity.musicList.get(MainActivity.play_id);
            musicName.setText(musicBean.getMusicName());

            //实现字体的跑步灯效果
            musicName.setSingleLine(true);
            musicName.setSelected(true);
            musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            musicAuthor.setText(musicBean.getMusicArtist());
            // The bar's maximum comes from the stored duration, while its progress comes from the
            // player's current position, here and in the periodic update.
            playSeekBar.setMax((int) musicBean.getMusicDuration());
            playSeekBar.setProgress(MainActivity.mMediaPlayer.getCurrentPosition());
        }else {
            // Without a player, the first song is previewed if the list has any; with an empty
            // list the labels keep their layout text.
            if (MainActivity.musicList.size()>0){
                MusicData musicBean = MainActivity.musicList.get(0);
                musicName.setText(musicBean.getMusicName());
                musicAuthor.setText(musicBean.getMusicArtist());
            }
        }
        // The layout shows list loop; the other modes set their own icon.
        if (MainActivity.musicPlayCyclic == MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicRandom){
            modeImage.setImageResource(R.drawable.random_play);
        }else if (MainActivity.musicPlayCyclic == MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicSingle){
            modeImage.setImageResource(R.drawable.single_tune_circulation);
        }

        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag moves playback only while playing; when paused, the bar moves but the
                // player keeps its place, and the bar is set back to the real position by the
                // first periodic update after playback resumes.
                if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()){
                    MainActivity.mMediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

    }

    /**
     * Each button maps to one action; playback commands are only posted as MusicPlayMessage
     * events, and their subscriber does the work.
     */
    @OnClick({R.id.music_play_back_button, R.id.music_previous_button, R.id.music_play_button,
            R.id.music_next_button,R.id.play_mode_ieView,R.id.sound_image_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_play_back_button:
                finish();
                break;
            case R.id.music_previous_button:
                EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePrevious));
                break;
            case R.id.music_play_button:
                // The play button picks its message from the player state: playing posts pause,
                // paused posts play, and no player yet posts PlayNew to start a track.
                if (MainActivity.mMediaPlayer != null){
                    if (MainActivity.mMediaPlayer.isPlaying()){
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePause));
                    }else {
                        EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlaying));
                    }
                }else {
                    EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStatePlayNew));
                }
                break;
            case R.id.music_next_button:
                EventBus.getDefault().post(new MusicPlayMessage(MusicPlayMessage.MusicPlayStateNext));
                break;
            case R.id.play_mode_ieView:
                // Each tap moves the mode one step around the cycle list, random, single, then
                // back to list, and sets the matching icon right away.
                if (MainActivity.musicPlayCyclic == MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicList){
                    MainActivity.musicPlayCyclic = MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicRandom;
                    modeImage.setImageResource(R.drawable.random_play);
                }else if (MainActivity.musicPlayCyclic == MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicRandom){
                    MainActivity.musicPlayCyclic = MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicSingle;
                    modeImage.setImageResource(R.drawable.single_tune_circulation);
                }else if (MainActivity.musicPlayCyclic == MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicSingle){
                    MainActivity.musicPlayCyclic = MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicList;
                    modeImage.setImageResource(R.drawable.loop_playback);
                }
                break;
            case R.id.sound_image_button:
                showSoundPopWind();
                break;
            default:
                break;
        }
    }

    /**
     * 专辑图片旋转动画
     */
    private void startRotateAnimation() {
        // The animation is loaded and set up only once; the linear interpolator keeps the speed
        // steady and fill-after keeps the final frame when it ends.
        if (operatingAnim == null){
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            operatingAnim.setInterpolator(new LinearInterpolator());
            operatingAnim.setFillAfter(true);
        }
        // Clearing first restarts the rotation from its beginning even if it is already running.
        imAmble.clearAnimation();
        imAmble.startAnimation(operatingAnim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the once-a-second refresh; onPause removes it, so each resume starts exactly one
        // chain.
        playSeekBar.postDelayed(mUpdateProgress,1000);
        // While resumed, MainActivity reports track and play-state changes to this screen through
        // the static listener.
        MainActivity.setMusicChangeListener(musicChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playSeekBar.removeCallbacks(mUpdateProgress);
        // Detaching the listener keeps MainActivity from updating the views of a screen that is
        // not in front.
        MainActivity.setMusicChangeListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register in onCreate, otherwise the bus would keep delivering to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        // An open dialog is dismissed so it does not outlive the activity's window.
        if (volumeDialogPlus != null && volumeDialogPlus.isShowing()){
            volumeDialogPlus.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so the handler may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage){
        // A disconnection always closes the screen. A mode change closes it only when
        // MainActivity.currentMode is not 0. A volume change refreshes an open volume dialog from
        // currentSound.
        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection){
            finish();
        }else if (busMessage.getMessageCode() == BusMessage.OnModeChanged){
            if (MainActivity.currentMode != 0){
                finish();
            }
        }else if (busMessage.getMessageCode() == BusMessage.OnVolumeChanged){
            if (volumeDialogPlus != null && volumeDialogPlus.isShowing()){
                // The dialog's own views are looked up; the label pads to two digits, so a volume
                // of 7 reads as the volume text followed by "07".
                TextView textView = (TextView) volumeDialogPlus.findViewById(R.id.current_sound_text);
                SeekBar seekBar = (SeekBar) volumeDialogPlus.findViewById(R.id.pop_sound_seekbar);
                seekBar.setProgress(MainActivity.currentSound);
                textView.setText(getString(R.string.main_volume)+ String.format("%02d", MainActivity.currentSound));
            }
        }
    }



    /**
     * 展示音量加减弹窗
     */
    private void showSoundPopWind(){
        View view = LayoutInflater.from(MusicPlayActivity.this).inflate(R.layout.sound_pop_windows,null);
        final TextView textView = view.findViewById(R.id.current_sound_text);
        final SeekBar seekBar = view.findViewById(R.id.pop_sound_seekbar);
        // The slider covers volume levels 0 to 31.
        seekBar.setMax(31);
        seekBar.setProgress(MainActivity.currentSound);
        textView.setText(getString(R.string.main_volume)+ String.format("%02d", MainActivity.currentSound));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the thumb during a drag, but no volume is sent until release.
                textView.setText(getString(R.string.main_volume) + String.format("%02d", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar1) {
                // One setVolume call is made when the drag ends; without a manager nothing is
                // sent, though the label still shows the dragged value.
                if (MainActivity.mBluzManager != null){
                    MainActivity.mBluzManager.setVolume(seekBar1.getProgress());
                }
            }
        });
        // A new dialog is built on every call. The field keeps the latest one so onDestroy and the
        // volume change message can reach it.
        volumeDialogPlus = DialogPlus.newDialog(MusicPlayActivity.this)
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
        volumeDialogPlus.show();
    }


    /**
     * Receives callbacks from MainActivity only while this screen is resumed.
     */
    private MainActivity.MusicChangeListener musicChangeListener = new MainActivity.MusicChangeListener() {
        @Override
        public void musicPlayChangeListener(MusicData musicBean) {
            // A new track resets the bar's maximum, shows the pause icon, starts the spin and
            // reloads the album art.
            playSeekBar.setMax((int) musicBean.getMusicDuration());
            playButton.setImageResource(R.drawable.xm_music_stop);
            musicName.setText(musicBean.getMusicName());
            //实现字体的跑步灯效果
            musicName.setSingleLine(true);
            musicName.setSelected(true);
            musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            musicAuthor.setText(musicBean.getMusicArtist());
            startRotateAnimation();
            // Picasso shows the default background while loading and whenever the art cannot be
            // loaded, and scales the image to a square with music_play_width on each side.
            Picasso.with(MusicPlayActivity.this)
                    .load(MusicData.getAlbumArtUri(musicBean.getAlbumID()))
                    .error(R.drawable.music_background)
                    .placeholder(R.drawable.music_background)
                    .centerCrop()
                    .resizeDimen(R.dimen.music_play_width,R.dimen.music_play_width)
                    .into(imAmble);
        }

        @Override
        public void musicPlayStateChangeListener() {
            // Play-state changes only toggle the button icon and the spin; with no player the
            // screen is left unchanged.
            if (MainActivity.mMediaPlayer != null){
                if (MainActivity.mMediaPlayer.isPlaying()){
                    playButton.setImageResource(R.drawable.xm_music_stop);
                    startRotateAnimation();
                }else {
                    playButton.setImageResource(R.drawable.xm_music_play);
                    imAmble.clearAnimation();
                }
            }
        }
    };
}
