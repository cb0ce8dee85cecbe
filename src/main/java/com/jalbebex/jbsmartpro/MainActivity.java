/*
 * Runs the home screen and owns the speaker link, the local music list and the single MediaPlayer,
 * all kept in static fields that other screens read. onCreate gets the device connector, checks
 * location and storage permissions, asks for Bluetooth to be turned on, and then connects to the
 * A2DP device the phone already uses. A successful connection builds a BluzManager. Its ready
 * callback attaches the device listeners and sends a first custom command, and the reply to that
 * command triggers a second one that reads the light settings. Device changes go out as BusMessage
 * events on EventBus, and play requests from buttons, media keys, audio focus and EventBus all go
 * through playMusic, which moves play_id over the shared musicList.
 */
package com.jalbebex.jbsmartpro;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbebex.jbsmartpro.ximalya.XMCategoriesActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the audio-focus listener, so focus changes pause and resume the local player
 * through playMusic like any other request.
 */
public class MainActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * One player for the whole app. playMusic creates it on first use and reuses it after stop and
     * reset for every later track, and other screens reach it through this static field.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Presence flags that the hotplug listener updates. When any of them is true, the music button
     * opens the source picker instead of going straight to phone music.
     */
    public boolean hasCard, hasUsb, hasLineIn;
    /**
     * Eight DAE option flags, filled in reversed order by onDAEOptionChanged from the single
     * option byte the device sends.
     */
    public static boolean[] mDaeChoose = new boolean[8];
    private ComponentName mBluetoothBoxControl;
    private AudioManager mAudioManager;
    /**
     * Request codes that route the results in onActivityResult and onRequestPermissionsResult, so
     * each value must stay distinct.
     */
    private static final int REQUEST_BLUETOOTH_ON = 102;
    private static final int REQUEST_ENABLE_GPS = 103;
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Taken from the top byte of arg2 in the light-status reply. It stays -1 until the first reply
     * arrives.
     */
    public static int isAutoClose = -1;
    public static int productType;//硬件类型
    public static int productID;//产品ID
    public static String versionStr;//版本信息
    @BindView(R.id.main_about_button)
    ImageView mainAboutButton;
    @BindView(R.id.main_fm_button)
    TextView mainFmButton;
    @BindView(R.id.main_volume_button)
    TextView mainVolumeText;
    @BindView(R.id.main_play_button)
    TextView mainPlayButton;
    @BindView(R.id.main_setting_button)
    TextView mainSettingButton;
    /**
     * Set only when a button switches the device to mode 0, so onModeChanged opens MusicActivity
     * for a switch the user asked for and not for one reported by the device. It is cleared once
     * the screen opens.
     */
    private boolean isGoMusic = false;
    /**
     * Filled from the light-status reply. The light switch button reuses these values to rebuild
     * the command that turns the light back on.
     */
    public static int color_speed, color_type, color_white, color_yellow;//灯光参数：速度，灯光类型，白光，黄光
    public static int mColor;//灯光色彩
    public static boolean isOpenLight, isOpenDae;//灯光是否开启，DAE是否开启

    /**
     * Device mode from onModeChanged. Its starting value of -1 matches no real mode, so until the
     * first notification every "already in mode" check fails and a setMode call is sent.
     */
    public static int currentMode = -1;
    /**
     * Last volume the device reported. It seeds the volume slider, whose range is 0 to 31.
     */
    public static int currentSound = 0;
    public static IBluzDevice mBluzConnector;
    /**
     * Receives the outcome of the connect calls made in onCreate and onRequestPermissionsResult,
     * and of any connect request made elsewhere on the same connector.
     */
    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(BluetoothDevice device) {
            //已搜索与已有相同
            DeviceEntry entry = null;
            // Matches by MAC address, so a device that reconnects is not added to the shared list
            // a second time.
            for (DeviceEntry ent : mDeviceEntries) {
                if (ent.device.getAddress().equals(device.getAddress())) {
                    entry = ent;
                    break;
                }
            }
            if (entry == null) {
                DeviceEntry newDev = new DeviceEntry(device, 11);
                mDeviceEntries.add(newDev);
            }
            //布置连接成功广播
            EventBus.getDefault().post(new BusMessage(BusMessage.BluetoothConnected));
            createBluzManager();
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            //连接断开调用releaseManager（）；
            if (isActivityShowing())
                EventBus.getDefault().post(new BusMessage(BusMessage.BluetoothDisConnection));
            // Releasing sets mBluzManager to null. The rest of the class reads that as not linked:
            // onViewClicked shows the not-linked dialog and onResume posts a disconnect event.
            releaseManager();
        }
    };
    /**
     * Shared list of known devices. This class appends to it on each new connection and does not
     * clear it.
     */
    public static List<DeviceEntry> mDeviceEntries = new ArrayList<>();
    /**
     * Set between a connection and its release. Handlers throughout the class read null as "not
     * connected".
     */
    public static BluzManager mBluzManager;//参数管理者类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mBluetoothBoxControl = new ComponentName(getPackageName(), BluetoothBoxControl.class.getName());
        mAudioManager.registerMediaButtonEventReceiver(mBluetoothBoxControl);
        mAudioManager.abandonAudioFocus(this);
        // A null connector means the factory returned no device, and the app then shows a dialog
        // whose only button ends the process.
        mBluzConnector = getBluzConnector();
        if (mBluzConnector == null) {
            showNotSupportedDialog();
        } else {
            //蓝牙连接监听
            mBluzConnector.setOnConnectionListener(mOnConnectionListener);
            // M以上定位服务的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request is skipped only when both location and storage are already granted.
                // Otherwise both are requested together, and onRequestPermissionsResult carries on
                // with the same start-up steps.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //获取音乐信息
                    new Thread() {
                        @Override
                        public void run() {
                            // Gives the worker thread a Looper, which the Toast in getMusicList
                            // needs when the media query returns no cursor. The scan runs off the
                            // UI thread.
                            Looper.prepare();
                            getMusicList();
                        }
                    }.start();
                    // If Bluetooth is off, the enable request's result arrives in
                    // onActivityResult, which then moves on to the location-provider check.
                    if (!mBluzConnector.isEnabled()) {
                        // 如果蓝牙没有开启，就去开启蓝牙
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_ON);
                    } else {
                        //获取已连接的设备
                        BluetoothDevice connectedDevice = mBluzConnector.getConnectedA2dpDevice();
                        mBluzConnector.connect(connectedDevice);
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                }
            } else {
                // Below Android M there are no runtime permissions, so the Bluetooth step and the
                // music scan start at once without a permission check.
                if (!mBluzConnector.isEnabled()) {
                    // 如果蓝牙没有开启，就去开启蓝牙
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_ON);
                } else {
                    //获取已连接的设备
                    BluetoothDevice connectedDevice = mBluzConnector.getConnectedA2dpDevice();
                    mBluzConnector.connect(connectedDevice);
                }
                //获取音乐信息
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        getMusicList();
                    }
                }.start();

            }
            //更换ICON
            if (!isZh()) {
                // In locales that are not Chinese, the about button is hidden and the FM and
                // setting buttons become alarm and about buttons. onViewClicked checks isZh again
                // so each click matches its new label.
                mainAboutButton.setVisibility(View.GONE);
                mainFmButton.setText(getString(R.string.alarm_title));
                Drawable top = getResources().getDrawable(R.drawable.main_set_image);
                // setCompoundDrawables draws nothing unless the drawable has explicit bounds, so
                // each icon is sized to its minimum width and height first.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                mainFmButton.setCompoundDrawables(null, top, null, null);
                mainSettingButton.setText(getString(R.string.about_text));
                Drawable topMore = getResources().getDrawable(R.drawable.main_about);
                topMore.setBounds(0, 0, topMore.getMinimumWidth(), topMore.getMinimumHeight());
                mainSettingButton.setCompoundDrawables(null, topMore, null, null);
            }
        }

    }

    /**
     * Index into musicList of the current track. -1 means no track has been chosen yet. playMusic
     * wraps any value outside the list back into range before it uses it.
     */
    public static int play_id = -1;
    /**
     * Local tracks rebuilt by getMusicList and kept in MusicData's sort order. play_id counts
     * positions in this sorted list.
     */
    public static List<MusicData> musicList = new ArrayList<>();
    /**
     * Decides how play_id moves. List mode steps by one, random mode picks any index, and single
     * mode leaves play_id unchanged on next and previous, so the same track plays again.
     */
    public static MusicPlayCyclicEnum musicPlayCyclic = MusicPlayCyclicEnum.MusicPlayCyclicList;

    /**
     * Creates the connector on first use and caches it in the static field. Later calls return the
     * same instance until releaseDevice clears it.
     */
    public IBluzDevice getBluzConnector() {
        if (mBluzConnector == null)
            mBluzConnector = BluzDeviceFactory.getDevice(this);
        return mBluzConnector;
    }

    //获取本地音乐列表（只保留大于1MB的文件）
    private void getMusicList() {
        // Clearing first means a rescan after a permission grant replaces the list instead of
        // adding to it.
        musicList.clear();
        // Asks for every audio row on external storage with no selection and no sort order.
        // Filtering and sorting happen in Java below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ALBUM_ID
                }, null, null, null);
        if (cursor == null) {
            Toast.makeText(this, R.string.not_music, Toast.LENGTH_SHORT).show();
        } else {
            // The cursor starts before the first row, so calling moveToNext at the top of each
            // pass reads row i on pass i.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String musicName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String musicArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                File file = new File(path);
                // size / 1024 / 1024 uses integer division, so a file passes only from 2 MiB up.
                // For example, 1.9 MiB gives 1, which is not greater than 1, while 2 MiB gives 2.
                // The file must also still exist at the stored path.
                if (file.exists() && size / 1024 / 1024 > 1) {

                    MusicData msc = new MusicData();
                    msc.setMusicID(id);
                    msc.setMusicName(musicName);
                    msc.setMusicArtist(musicArtist);
                    msc.setFilePath(path);
                    msc.setMusicDuration(duration);
                    msc.setAlbumID(albumId);

                    // Spaces are removed so that the first pinyin character comes from the first
                    // real character of the title. That character becomes the track's index
                    // letter, and 'A' is used when the conversion gives nothing.
                    String pinyin = MusicData.hanzi2Pinyin.getStringPinYin(musicName.replaceAll(" ", ""));
                    if (pinyin.length() > 0) {
                        msc.setNameChar(pinyin.charAt(0));
                    } else {
                        msc.setNameChar('A');
                    }
                    musicList.add(msc);
                }
            }
            // Sorting relies on MusicData's natural ordering, and every play_id from then on
            // refers to this order.
            Collections.sort(musicList);
            cursor.close();
        }
    }

    public enum MusicPlayCyclicEnum {
        MusicPlayCyclicList,//列表循环
        MusicPlayCyclicRandom,//随机
        MusicPlayCyclicSingle//单曲循环
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length == 2) {
            // If storage is granted, the media scan starts. If it is denied, a dialog offers to
            // open the system settings.
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        getMusicList();
                    }
                }.start();
            } else {
                new MaterialDialog.Builder(MainActivity.this).title(getString(R.string.hint_text)).content(getString(R.string.permission_text)).positiveText(getString(R.string.ok_text)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 调用系统设置界面
                        Intent callSystemSetting = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(callSystemSetting);
                    }
                }).negativeText(getString(R.string.cancel_text)).show();
            }

            // The location result is checked separately from storage, so both dialogs can appear.
            // If location is granted, the same Bluetooth enable-or-connect step as in onCreate
            // runs.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new MaterialDialog.Builder(MainActivity.this).title(getString(R.string.hint_text)).content(getString(R.string.gps_permission_error)).positiveText(getString(R.string.ok_text)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 调用系统设置界面
                        Intent callSystemSetting = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(callSystemSetting);
                    }
                }).negativeText(getString(R.string.cancel_text)).show();
            } else {
                //判断蓝牙是否开启
                if (!mBluzConnector.isEnabled()) {
                    // 如果蓝牙没有开启，就去开启蓝牙
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_ON);
                } else {
                    //获取已连接的设备
                    BluetoothDevice connectedDevice = mBluzConnector.getConnectedA2dpDevice();
                    mBluzConnector.connect(connectedDevice);
                }
            }
        }
    }

    /**
     * Counts location as on if either the GPS or the network provider is enabled.
     */
    private final boolean isGpsEnable() {
        LocationManager lm = ((LocationManager) getSystemService(LOCATION_SERVICE));
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BLUETOOTH_ON) {
            // Bluetooth settings never return OK, so an adapter that is on counts as well.
            if (resultCode == RESULT_OK || mBluzConnector.isEnabled()) {
                if (!isGpsEnable()) {
                    Intent callSystemGPSSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(callSystemGPSSetting, REQUEST_ENABLE_GPS);
                }
            } else if (resultCode == RESULT_CANCELED) {
                new MaterialDialog.Builder(MainActivity.this).title(getString(R.string.hint_text)).content(getString(R.string.please_open_ble)).positiveText(getString(R.string.ok_text)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 调用系统蓝牙界面
                        Intent callSystemSetting = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(callSystemSetting, REQUEST_BLUETOOTH_ON);
                    }
                }).negativeText(getString(R.string.cancel_text)).show();
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {//判断gps
            // Location settings never return OK, so the provider state decides.
            if (!isGpsEnable()) {
                new MaterialDialog.Builder(MainActivity.this).title(getString(R.string.hint_text)).content(getString(R.string.gps_please_open)).positiveText(getString(R.string.ok_text)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 调用系统GPS界面
                        Intent callSystemGPSSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(callSystemGPSSetting, REQUEST_ENABLE_GPS);
                    }
                }).negativeText(getString(R.string.cancel_text)).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage mBusMessage) {
        // Media-button key codes from BluetoothBoxControl. Any other code is ignored.
        if (mBusMessage.getMessageCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {//播放
            playMusic(MusicPlayState.MusicPlayStatePlaying);
        } else if (mBusMessage.getMessageCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {//下一曲
            playMusic(MusicPlayState.MusicPlayStateNext);
        } else if (mBusMessage.getMessageCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {//上一曲
            playMusic(MusicPlayState.MusicPlayStatePrevious);
        } else if (mBusMessage.getMessageCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {//暂停
            playMusic(MusicPlayState.MusicPlayStatePause);
        }
    }

    /**
     * Set when a focus loss paused playback, so a later focus gain resumes only playback this
     * class paused itself.
     */
    private boolean isDisFocus;

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN://你已经得到了音频焦点
                // The Playing path restarts the paused player without reloading the track, because
                // play_id is already set while the flag is true.
                if (isDisFocus) {
                    playMusic(MusicPlayState.MusicPlayStatePlaying);
                    isDisFocus = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS://你已经失去了音频焦点很长的时间
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    isDisFocus = true;
                    playMusic(MusicPlayState.MusicPlayStatePause);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://你暂时失去了音频焦点，很快就会重新获得
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    playMusic(MusicPlayState.MusicPlayStatePause);
                    isDisFocus = true;
                }
                break;
            // Ducking is handled like a transient loss: playback pauses instead of continuing at
            // lower volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://你暂时失去了音频焦点但是你可以小声地继续播放音乐
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    playMusic(MusicPlayState.MusicPlayStatePause);
                    isDisFocus = true;
                }
                break;
        }
    }

    /**
     * A single listener slot. Setting a new listener replaces the old one, and null is allowed
     * because every call checks for it.
     */
    private static MusicChangeListener mMusicChangeListener;

    /**
     * musicPlayChangeListener fires once a newly loaded track has been prepared and started.
     * musicPlayStateChangeListener fires when the current track is paused or resumed.
     */
    public interface MusicChangeListener {
        public void musicPlayChangeListener(MusicData msc);

        public void musicPlayStateChangeListener();
    }

    public static void setMusicChangeListener(MusicChangeListener musicChangeListener) {
        MainActivity.mMusicChangeListener = musicChangeListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicPlayMessage mBusMessage) {
        switch (mBusMessage.getMessageCode()) {
            case MusicPlayMessage.MusicPlayStatePlaying://播放
                playMusic(MusicPlayState.MusicPlayStatePlaying);
                break;
            case MusicPlayMessage.MusicPlayStatePause://暂停
                playMusic(MusicPlayState.MusicPlayStatePause);
                break;
            case MusicPlayMessage.MusicPlayStateNext://下一曲
                playMusic(MusicPlayState.MusicPlayStateNext);
                break;
            case MusicPlayMessage.MusicPlayStatePrevious://上一曲
                playMusic(MusicPlayState.MusicPlayStatePrevious);
                break;
            case MusicPlayMessage.MusicPlayStatePlayNew://播放新歌曲
                playMusic(MusicPlayState.MusicPlayStatePlayNew);
                break;
        }
    }

    /**
     * Synchronized because it is called from views, EventBus, audio focus and player callbacks.
     * Playing and Pause act on the current player and return early, except that the first Playing
     * request picks a track. The other states choose play_id, wrap it into range, and then load
     * and prepare that file.
     */
    public synchronized void playMusic(MusicPlayState play_method) {
        // With an empty list there is nothing to index, so every request does nothing.
        if (musicList.size() == 0) {
            return;
        }
        switch (play_method) {
            case MusicPlayStatePlaying:
                // On the first play with no track chosen, random mode picks any index and the
                // other modes pick 0. Control then continues below to load that track.
                if (play_id == -1) {
                    if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else {
                        play_id = 0;
                    }
                } else {
                    // Resume restarts only a paused player and leaves a playing one alone. In both
                    // cases the method returns without reloading the track.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying() == false) {
                        mMediaPlayer.start();
                        Drawable dable = getResources().getDrawable(R.drawable.home_music_pause);
                        dable.setBounds(0, 0, dable.getMinimumWidth(), dable.getMinimumHeight());
                        mainPlayButton.setCompoundDrawables(null, dable, null, null);
                        mainPlayButton.setText(getString(R.string.pause_title));
                        if (mMusicChangeListener != null)
                            mMusicChangeListener.musicPlayStateChangeListener();
                    }
                    return;
                }
                break;
            case MusicPlayStatePause:
                // Pause acts only on a player that is playing, and it always returns, so it never
                // loads a track.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    Drawable dable = getResources().getDrawable(R.drawable.home_music_play);
                    dable.setBounds(0, 0, dable.getMinimumWidth(), dable.getMinimumHeight());
                    mainPlayButton.setCompoundDrawables(null, dable, null, null);
                    mainPlayButton.setText(getString(R.string.play_title));
                    if (mMusicChangeListener != null)
                        mMusicChangeListener.musicPlayStateChangeListener();
                }
                return;
            case MusicPlayStatePrevious:
                // In single mode neither branch below changes play_id, so previous and next reload
                // the current track.
                if (play_id == -1) {
                    if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else {
                        play_id = 0;
                    }
                } else {
                    if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicList) {
                        // The step can leave the valid range, and the wrap check after the switch
                        // corrects it. For example, previous at index 0 of five tracks gives -1,
                        // which list mode wraps to 4.
                        play_id -= 1;
                    }
                }
                break;
            case MusicPlayStateNext:
                if (play_id == -1) {
                    if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else {
                        play_id = 0;
                    }
                } else {
                    if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                        play_id = new Random().nextInt(musicList.size());
                    } else if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicList) {
                        // For example, next at index 4 of five tracks gives 5, which the check
                        // below wraps to 0 in list mode.
                        play_id += 1;
                    }
                }
                break;
            // PlayNew reloads whatever play_id holds. A value of -1 is caught by the wrap below,
            // which turns it into the last index in list or single mode, or a random index in
            // random mode.
            case MusicPlayStatePlayNew:
                break;
        }
        // This check also catches a play_id left too large after a rescan made the list shorter.
        if (play_id > musicList.size() - 1) {
            if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                play_id = new Random().nextInt(musicList.size());
            } else {
                play_id = 0;
            }
        } else if (play_id < 0) {
            if (musicPlayCyclic == MusicPlayCyclicEnum.MusicPlayCyclicRandom) {
                play_id = new Random().nextInt(musicList.size());
            } else {
                play_id = musicList.size() - 1;
            }
        }
        // Stop followed by reset puts the reused player back in the idle state that setDataSource
        // requires.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        } else
            mMediaPlayer = new MediaPlayer();
        MusicData msc = musicList.get(play_id);
        String path = msc.getFilePath();
        // The stored path has no scheme. The context overload of setDataSource treats a Uri
        // without a scheme as a local file path.
        Uri mUri = Uri.parse(path);
        try {
            mMediaPlayer.setDataSource(getApplicationContext(), mUri);
            // The player is started, the button is updated and the completion and error listeners
            // are attached inside onPrepared, so none of this happens before the file is ready.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    Drawable dable = getResources().getDrawable(R.drawable.home_music_pause);
                    dable.setBounds(0, 0, dable.getMinimumWidth(), dable.getMinimumHeight());
                    mainPlayButton.setCompoundDrawables(null, dable, null, null);
                    mainPlayButton.setText(getString(R.string.pause_title));
                    // Completion moves on through Next, so the play-order mode picks the following
                    // track.
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            // 播放完毕，播放下一首
                            playMusic(MusicPlayState.MusicPlayStateNext);
                        }
                    });
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            playMusic(MusicPlayState.MusicPlayStateNext);
                            // Handled, so the completion listener does not move on a second time.
                            return true;
                        }
                    });
                    // The listener receives the track at play_id as it stands when preparation
                    // finishes.
                    if (mMusicChangeListener != null)
                        mMusicChangeListener.musicPlayChangeListener(musicList.get(play_id));
                }
            });
            // prepare blocks while the file is opened. Any failure reaches the catch blocks below,
            // which only print the stack trace and return.
            mMediaPlayer.prepare();// 进行缓冲
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBluzManager == null) {
            EventBus.getDefault().post(new BusMessage(BusMessage.BluetoothDisConnection));
        }
        if (mAudioManager != null)
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Builds a manager over the current connector. Every listener is attached inside onReady,
     * because the manager can be used only from then on.
     */
    private void createBluzManager() {
        mBluzManager = new BluzManager(this, mBluzConnector, new BluzManagerData.OnManagerReadyListener() {
            @Override
            public void onReady() {
                //setSystemTime:向设备发送系统时间
                mBluzManager.setSystemTime();
                //setForeground:设备设置为前台，接收设备状态改变消息。（若设为后台，则不接收设备状态数据）
                mBluzManager.setForeground(true);
                mBluzManager.setOnHotplugChangedListener(new BluzManagerData.OnHotplugChangedListener() {
                    @Override
                    public void onCardChanged(boolean hasSDcard) {//SD卡存在状态
                        hasCard = hasSDcard;
                        // Each hotplug callback stores its flag before it posts, so a subscriber
                        // that reads the flag from this activity sees the new value.
                        EventBus.getDefault().post(new BusMessage(BusMessage.OnCardChanged));
                    }

                    @Override
                    public void onUhostChanged(boolean hasUhost) {//大容量存储设备存在状态
                        hasUsb = hasUhost;
                        EventBus.getDefault().post(new BusMessage(BusMessage.OnUhostChanged));
                    }

                    @Override
                    public void onUSBSoundChanged(boolean usbSound) {//大容量声卡设备存在状态

                    }

                    @Override
                    public void onLineinChanged(boolean hasLineIn) {//LINEIN设备存在状态
                        MainActivity.this.hasLineIn = hasLineIn;
                        EventBus.getDefault().post(new BusMessage(BusMessage.OnLineInChanged));

                    }
                });
                mBluzManager.setOnGlobalUIChangedListener(new BluzManagerData.OnGlobalUIChangedListener() {
                    @Override
                    public void onVolumeChanged(int volume, boolean muted) {//音量状态的通知
                        // Updates the home volume text and, if the volume sheet is open, its
                        // slider and label, so volume changes made on the device show up right
                        // away. For example, volume 7 is shown as "07".
                        currentSound = volume;
                        mainVolumeText.setText(String.format("%02d", volume));
                        if (volumeDialogPlus != null && volumeDialogPlus.isShowing()) {
                            TextView sound_text = (TextView) volumeDialogPlus.findViewById(R.id.current_sound_text);
                            SeekBar sound_bar = (SeekBar) volumeDialogPlus
                                    .findViewById(R.id.pop_sound_seekbar);
                            sound_bar.setProgress(volume);
                            sound_text.setText(getString(R.string.main_volume) + String.format("%02d", volume));
                        }
                        EventBus.getDefault().post(new BusMessage(BusMessage.OnVolumeChanged, volume));
                    }

                    @Override
                    public void onModeChanged(int mode) {//模式的通知
                        currentMode = mode;
                        EventBus.getDefault().post(new BusMessage(BusMessage.OnModeChanged, mode));
                        // Each mode change opens the screen for that mode: mode 8 opens the alarm
                        // screen, modes 1 and 2 open the card screen and mode 3 opens line-in.
                        // Mode 0 opens music only when isGoMusic shows the user asked for it.
                        if (mode == 8) {
                            Intent intent = new Intent(MainActivity.this, AlarmActivity.class);
                            startActivity(intent);
                        } else if (mode == 1) {
                            Intent intent = new Intent(MainActivity.this, CardActivity.class);
                            startActivity(intent);
                        } else if (mode == 2) {
                            Intent intent = new Intent(MainActivity.this, CardActivity.class);
                            startActivity(intent);
                        } else if (mode == 3) {
                            Intent intent = new Intent(MainActivity.this, LineInActivity.class);
                            startActivity(intent);
                        } else if (mode == 0) {
                            if (isGoMusic) {
                                Intent intent = new Intent(MainActivity.this, MusicActivity.class);
                                startActivity(intent);
                                isGoMusic = false;
                            }
                        }
                    }

                    @Override
                    public void onEQChanged(int eq) {//EQ的通知
                    }

                    @Override
                    public void onBatteryChanged(int battery, boolean isCharging) {//电池电量和充电状态的通知
                    }
                });

                mBluzManager.setOnDAEChangedListener(new BluzManagerData.OnDAEChangedListener() {
                    @Override
                    public void onDAEModeChanged(int daeMode) {//DAE模式的通知
                        // Only mode 2 is acted on. This listener sets isOpenDae to true and never
                        // clears it.
                        if (daeMode == 2)
                            isOpenDae = true;
                    }

                    @Override
                    public void onDAEOptionChanged(byte daeOptions) {//DAE选项的通知 daeOptions表示DAE的8个状态
                        //转换为Boolean状态存在boolean数组内
                        boolean[] mOptions = LittleEndian.getBooleanArray(daeOptions);
                        //倒序存入
                        for (int i = 0; i < mDaeChoose.length; i++) {
                            mDaeChoose[i] = mOptions[mOptions.length - 1 - i];
                        }
                    }
                });
                mBluzManager.setOnCustomCommandListener(new BluzManagerData.OnCustomCommandListener() {

                    @Override
                    public void onReady(int key, int arg1, int arg2, byte[] extras) {//自定义命令接口，返回命令所对应的回调key，arg1，arg2, extras
                        // Masking with ~0x4100 clears bits 0x4000 and 0x0100, so the reply key
                        // equals the command number that was sent. For example, 0x4181 masks to
                        // 0x81, which is 129.
                        if ((key & ~0x4100) == 129) {
                            // The value is stored before the check, so productType holds arg2 even
                            // when the check fails and the link is dropped.
                            productType = arg2;
                            //信息不符合则断开连接
                            if (arg2 == 1112289333 || arg2 == 1112289332 || arg2 == 1112289329) {
                                productID = arg1;
                                if (extras != null && extras.length > 0) {
                                    try {
                                        // The version is read from the extras as UTF-8 text. When
                                        // there are no extras, versionStr keeps its previous
                                        // value.
                                        versionStr = new String(extras, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // An accepted device is then asked for its light status, and the
                                // reply is handled by the 130 branch below.
                                mBluzManager.sendCustomCommand(BluzManager.buildKey(3, 130), 0, 0, new byte[0]);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.verification_fail, Toast.LENGTH_SHORT).show();
                                // Disconnecting leads to onDisconnected, which releases the
                                // manager.
                                mBluzConnector.disconnect(mBluzConnector.getConnectedDevice());
                            }
                        } else if ((key & ~0x4100) == 130) {
                            // arg1 packs four bytes: speed in the top byte, then bits 16-23, 8-15
                            // and 0-7 read into color_R, color_B and color_G. For example,
                            // 0x05112233 gives speed 5, color_R 0x11, color_B 0x22 and color_G
                            // 0x33, so mColor becomes rgb(0x11, 0x33, 0x22).
                            int color_R = (arg1 >> 16) & 0xFF;
                            int color_B = (arg1 >> 8) & 0xFF;
                            int color_G = (arg1) & 0xFF;
                            color_speed = (arg1 >> 24) & 0xFF;
                            // arg2 packs auto-close in the top byte, yellow in bits 16-23, white
                            // in bits 8-15 and the light type in the low byte.
                            color_white = (arg2 >> 8) & 0xFF;
                            color_yellow = (arg2 >> 16) & 0xFF;
                            color_type = (arg2) & 0xFF;
                            isAutoClose = (arg2 >> 24) & 0xFF;
                            mColor = Color.rgb(color_R, color_G, color_B);
                            // With type 0x50 the light counts as off only when the colour is black
                            // and white and yellow are both zero. Any other type counts as on.
                            if (color_type == 0x50) {
                                if ((mColor == 0 || mColor == Color.BLACK) && color_white == 0 && color_yellow == 0) {
                                    isOpenLight = false;
                                } else {
                                    isOpenLight = true;
                                }
                            } else {
                                isOpenLight = true;
                            }
                        }
                    }
                });
                // This command is sent last, after every listener is attached, so its reply cannot
                // arrive before the custom command listener is set.
                mBluzManager.sendCustomCommand(BluzManager.buildKey(3, 129), 0, 0, new byte[0]);
            }
        });
    }


    /**
     * Checks the importance of the whole app process, not of this activity. Returns true for
     * foreground or visible, and false when the process is not in the list.
     */
    public boolean isActivityShowing() {
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isAppRunning = true;
                }
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * The dialog has only a positive button, and pressing it ends the process with System.exit.
     */
    private void showNotSupportedDialog() {
        new MaterialDialog.Builder(MainActivity.this).title(getString(R.string.hint_text)).content(getString(R.string.no_exit)).positiveText(getString(R.string.ok_text)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                System.exit(0);
            }
        }).show();
    }

    /**
     * Releases the audio receiver, then the manager, then the connector, so the manager is
     * released while its connector still exists.
     */
    private void releaseAll() {
        releaseReceiver();
        releaseManager();
        releaseDevice();
    }

    private void releaseReceiver() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
            mAudioManager.unregisterMediaButtonEventReceiver(mBluetoothBoxControl);
        }
    }

    /**
     * Clears the global UI listener before release and then sets the field to null, which the rest
     * of the class reads as disconnected.
     */
    public void releaseManager() {
        if (mBluzManager != null) {
            mBluzManager.setOnGlobalUIChangedListener(null);
            mBluzManager.release();
            mBluzManager = null;
        }
    }

    /**
     * Clears the connection listener before release and sets the static field to null, so a later
     * getBluzConnector call creates a new connector.
     */
    private void releaseDevice() {
        if (mBluzConnector != null) {
            mBluzConnector.setOnConnectionListener(null);
            mBluzConnector.release();
            mBluzConnector = null;
        }
    }

    @OnClick({R.id.main_blue_button, R.id.main_music_button, R.id.main_fm_button, R.id.main_light_button, R.id.main_play_button, R.id.main_setting_button, R.id.main_scene_button, R.id.main_volume_button, R.id.main_about_button, R.id.main_switch_button})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.main_blue_button) {
            Intent intent = new Intent(this, ConnectActivity.class);
            startActivity(intent);
        } else {
            if (mBluzManager == null) {
                //当断开连接时屏蔽操作
                new MaterialDialog.Builder(this).title(getString(R.string.hint_text)).content(getString(R.string.not_link)).positiveText(getString(R.string.ok_text)).show();
            } else {
                switch (view.getId()) {
                    case R.id.main_music_button://音乐
                        // If any external source is present, the user picks one in a bottom sheet.
                        // Otherwise the device is switched to mode 0 and onModeChanged opens
                        // MusicActivity, or the screen opens directly when the device is already
                        // in mode 0.
                        if (hasCard || hasUsb || hasLineIn) {
                            showMusicDialogView();
                        } else {
                            if (currentMode != 0) {
                                isGoMusic = true;
                                mBluzManager.setMode(0);
                            } else {
                                Intent intent = new Intent(this, MusicActivity.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.main_fm_button://国内版
                        // In Chinese locales this button moves the device to mode 0, pauses local
                        // playback and opens the category browser. Elsewhere it is the alarm
                        // button: setMode(8) makes onModeChanged open AlarmActivity, so the
                        // activity is started here only when the device is already in mode 8.
                        if (isZh()) {
                            if (currentMode != 0) {
                                mBluzManager.setMode(0);
                            }
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                playMusic(MusicPlayState.MusicPlayStatePause);
                            }
                            Intent intent = new Intent(this, XMCategoriesActivity.class);
                            startActivity(intent);
                        } else {
                            if (currentMode != 8) {
                                mBluzManager.setMode(8);
                            } else {
                                Intent intent = new Intent(this, AlarmActivity.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.main_light_button:
                        Intent intent = new Intent(this, LightActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.main_play_button://播放
                        // With no player yet, PlayNew starts from play_id. At -1 that wraps to the
                        // last track, or to a random one in random mode.
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                playMusic(MusicPlayState.MusicPlayStatePause);
                            } else {
                                playMusic(MusicPlayState.MusicPlayStatePlaying);
                            }
                        } else {
                            if (musicList.size() > 0)
                                playMusic(MusicPlayState.MusicPlayStatePlayNew);
                            else
                                new MaterialDialog.Builder(this).title(getString(R.string.hint_text)).content(getString(R.string.not_music)).positiveText(getString(R.string.ok_text)).show();
                        }
                        break;
                    case R.id.main_setting_button://国内版
                        // Mirrors the FM button: in Chinese locales it is the alarm entry, and
                        // otherwise it opens About.
                        if (isZh()) {
                            if (currentMode != 8) {
                                mBluzManager.setMode(8);
                            } else {
                                Intent alarm_intent = new Intent(this, AlarmActivity.class);
                                startActivity(alarm_intent);
                            }
                        } else {
                            Intent about_intent = new Intent(this, AboutActivity.class);
                            startActivity(about_intent);
                        }
                        break;
                    case R.id.main_scene_button:
                        Intent scene_intent = new Intent(this, SceneActivity.class);
                        startActivity(scene_intent);
                        break;
                    case R.id.main_volume_button://音量
                        showSoundPopWind();
                        break;
                    case R.id.main_about_button://关于
                        Intent about_activity = new Intent(this, AboutActivity.class);
                        startActivity(about_activity);
                        break;
                    case R.id.main_switch_button:
                        //灯光开关  color_type:灯光类型
                        int dataKeyValue = BluzManager.buildKey(4, 131);
                        color_type = 0x50;
                        if (isOpenLight) {
                            // Sending colour 0 with arg2 0x50 gives zero colour, zero white and
                            // zero yellow, the combination the status reply reads as off.
                            mBluzManager.sendCustomCommand(dataKeyValue, 0, 0x50, new byte[0]);
                        } else {
                            // Turning the light on restores the last known state, packed
                            // differently for each accepted product type.
                            if (productType == 1112289333) {
                                if (color_white == 0 && color_yellow == 0) {
                                    if (mColor == 0 || mColor == Color.BLACK) {
                                        // A black colour with no white or yellow would read as off
                                        // again, so white is used in its place.
                                        mColor = Color.WHITE;
                                    }
                                    //设备的色彩值中G、B顺序是颠倒的,所以需要交换过来
                                    int mColorValue = mColor & 0xFFFF0000 | (mColor & 0x00FF00) >> 8 | (mColor & 0x0000FF) << 8;
                                    mBluzManager.sendCustomCommand(dataKeyValue, mColorValue, color_type, new byte[0]);
                                } else {
                                    // Uses the same layout as arg2 in the reply: yellow in bits
                                    // 16-23, white in bits 8-15 and the type in the low byte. For
                                    // example, yellow 0x10 and white 0x20 give 0x102050.
                                    int type = color_yellow << 16 | color_type | color_white << 8;
                                    mBluzManager.sendCustomCommand(dataKeyValue, 0, type, new byte[0]);
                                }
                            } else if (productType == 1112289332) {
                                if (mColor == 0 || mColor == Color.BLACK) {
                                    mColor = Color.WHITE;
                                }
                                //设备的色彩值中G、B顺序是颠倒的，所以需要交换过来
                                int mColorValue = mColor & 0xFFFF0000 | (mColor & 0x00FF00) >> 8 | (mColor & 0x0000FF) << 8;
                                mBluzManager.sendCustomCommand(dataKeyValue, mColorValue, color_type, new byte[0]);
                            } else {
                                // Other products use only the white level. A level of 0 becomes
                                // full 255, which is sent as 255 << 8 | 0x50 = 0xFF50.
                                if (color_white == 0) {
                                    color_white = 255;
                                }
                                mBluzManager.sendCustomCommand(dataKeyValue, 0, color_white << 8 | 0x50, new byte[0]);
                            }
                        }
                        // The flag is flipped locally right after sending, without waiting for a
                        // status reply from the device.
                        isOpenLight = !isOpenLight;
                        break;
                }
            }
        }
    }

    /**
     * Missing sources are greyed out but can still be clicked. Each choice switches the device
     * mode if needed and lets onModeChanged open the matching screen. The screen opens directly
     * when the device is already in that mode or no manager exists.
     */
    public void showMusicDialogView() {
        View view = LayoutInflater.from(this).inflate(R.layout.music_mode_view, null);
        TextView cd_view = view.findViewById(R.id.music_cd);
        TextView usb_view = view.findViewById(R.id.music_usb);
        TextView aux_view = view.findViewById(R.id.music_aux);
        if (!hasCard) {
            cd_view.setTextColor(Color.parseColor("#ADADAD"));
            cd_view
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tf_music_black),
                            null, null);
        }
        if (!hasUsb) {
            usb_view.setTextColor(Color.parseColor("#ADADAD"));
            usb_view
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.up_black),
                            null, null);
        }
        if (!hasLineIn) {
            aux_view.setTextColor(Color.parseColor("#ADADAD"));
            aux_view
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.line_in_black),
                            null, null);
        }
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM).setContentHolder(new ViewHolder(view)).setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The sheet is dismissed before the choice is handled, so it is gone
                        // whether or not a screen opens.
                        dialog.dismiss();
                        if (view.getId() == R.id.music_cd) {
                            if (mBluzManager != null) {
                                if (currentMode != 1)
                                    mBluzManager.setMode(1);
                                else {
                                    Intent mIntent = new Intent(MainActivity.this, CardActivity.class);
                                    startActivity(mIntent);
                                }
                            } else {
                                Intent mIntent = new Intent(MainActivity.this, CardActivity.class);
                                startActivity(mIntent);
                            }
                        } else if (view.getId() == R.id.music_usb) {
                            if (mBluzManager != null) {
                                if (currentMode != 2)
                                    mBluzManager.setMode(2);
                                else {
                                    Intent mIntent = new Intent(MainActivity.this, CardActivity.class);
                                    startActivity(mIntent);
                                }
                            } else {
                                Intent mIntent = new Intent(MainActivity.this, CardActivity.class);
                                startActivity(mIntent);
                            }
                        } else if (view.getId() == R.id.music_aux) {
                            if (mBluzManager != null) {
                                if (currentMode != 3)
                                    mBluzManager.setMode(3);
                                else {
                                    Intent mIntent = new Intent(MainActivity.this, LineInActivity.class);
                                    startActivity(mIntent);
                                }
                            } else {
                                Intent mIntent = new Intent(MainActivity.this,LineInActivity.class);
                                startActivity(mIntent);
                            }
                        } else if (view.getId() == R.id.music_phone) {
                            if (mBluzManager != null) {
                                if (currentMode != 0) {
                                    // Sets isGoMusic so onModeChanged opens MusicActivity once the
                                    // device reports mode 0.
                                    isGoMusic = true;
                                    mBluzManager.setMode(0);
                                } else {
                                    Intent mIntent = new Intent(MainActivity.this, MusicActivity.class);
                                    startActivity(mIntent);
                                }
                            } else {
                                Intent mIntent = new Intent(MainActivity.this, MusicActivity.class);
                                startActivity(mIntent);
                            }
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * Matches any language code that ends in "zh", which includes "zh" itself.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }

    /**
     * Kept in a field so onVolumeChanged can update the sheet while it is open. Each call to
     * showSoundPopWind replaces it.
     */
    private DialogPlus volumeDialogPlus;

    /**
     * The slider covers 0 to 31 with a two-digit label. The label follows the thumb while
     * dragging, but the volume goes to the device only on release, so one drag sends one command.
     */
    private void showSoundPopWind() {
        View popUpView = LayoutInflater.from(this).inflate(R.layout.sound_pop_windows, null);

        TextView sound_text = popUpView.findViewById(R.id.current_sound_text);
        SeekBar sound_bar = popUpView.findViewById(R.id.pop_sound_seekbar);
        sound_bar.setMax(31);
        sound_bar.setProgress(currentSound);
        sound_text.setText(getString(R.string.main_volume) + String.format("%02d", currentSound));
        sound_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sound_text.setText(getString(R.string.main_volume) + String.format("%02d", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBluzManager != null)
                    mBluzManager.setVolume(seekBar.getProgress());
            }
        });
        // The click listener is empty. The sheet closes through setCancelable(true).
        volumeDialogPlus = DialogPlus.newDialog(this).setCancelable(true).setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(popUpView)).setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                    }
                }).create();
        volumeDialogPlus.show();
    }

    /**
     * Time of the last back press that showed the exit hint. Its starting value of 0 makes the
     * first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {//屏蔽菜单键
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两秒内再按一次返回键退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                releaseAll();
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
