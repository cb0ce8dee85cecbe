// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays a copy of the list it is given through android.media.MediaPlayer (the track's play_url
 * as data source). Listener events are posted to the main looper; while playing, onPlayProgress
 * is reported every second. Ads never play: ads listeners are only kept.
 */
public class XmPlayerManager {
    private static XmPlayerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new ArrayList<>();
    private final List<IXmAdsStatusListener> adsListeners = new ArrayList<>();
    private final Random random = new Random();
    private IConnectListener connectListener;
    private List<Track> tracks = new ArrayList<>();
    private int index = -1;
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST;
    private MediaPlayer player;
    private boolean playing;

    public interface IConnectListener {
        void onConnected();
    }

    private interface Event {
        void send(IXmPlayerStatusListener listener);
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            final int pos = player.getCurrentPosition();
            final int duration = player.getDuration();
            for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                l.onPlayProgress(pos, duration);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The context is ignored: playback runs in this process through one MediaPlayer, while the
     * real SDK uses the context to bind its own player service.
     */
    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /** Connects, then calls the connect listener (posted, so it may be set after this call). */
    public void init() {
        handler.post(() -> {
            if (connectListener != null) {
                connectListener.onConnected();
            }
        });
    }

    public void setOnConnectedListerner(IConnectListener listener) {
        connectListener = listener;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (!adsListeners.contains(listener)) {
            adsListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
        adsListeners.remove(listener);
    }

    public void setPlayMode(PlayMode mode) {
        playMode = mode;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void playList(List<Track> list, int startIndex) {
        tracks = list == null ? new ArrayList<Track>() : new ArrayList<>(list);
        index = -1;
        play(startIndex);
    }

    /** Plays the track at that index of the list; an index outside it is ignored. */
    public void play(int i) {
        if (i < 0 || i >= tracks.size()) {
            return;
        }
        PlayableModel last = index >= 0 && index < tracks.size() ? tracks.get(index) : null;
        release();
        index = i;
        final Track track = tracks.get(i);
        fire(l -> l.onSoundSwitch(last, track));
        fire(l -> l.onBufferingStart());
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(track.getPlayUrl());
            mp.prepare();
        } catch (Exception e) {
            mp.release();
            fire(l -> l.onBufferingStop());
            fire(l -> l.onError(new XmPlayerException("cannot play " + track.getPlayUrl() + ": " + e)));
            return;
        }
        mp.setOnCompletionListener(m -> complete());
        mp.setOnErrorListener((m, what, extra) -> {
            playing = false;
            handler.removeCallbacks(progress);
            fire(l -> l.onError(new XmPlayerException("player error " + what + "/" + extra)));
            return true;
        });
        player = mp;
        fire(l -> l.onBufferingStop());
        fire(l -> l.onSoundPrepared());
        play();
    }

    /** Resumes the current track, or starts it when none is loaded. */
    public void play() {
        if (player == null) {
            play(index);
        } else if (!playing) {
            player.start();
            playing = true;
            fire(l -> l.onPlayStart());
            handler.post(progress);
        }
    }

    public void pause() {
        if (playing) {
            player.pause();
            playing = false;
            handler.removeCallbacks(progress);
            fire(l -> l.onPlayPause());
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentIndex() {
        return index;
    }

    public boolean hasPreSound() {
        return step(-1) >= 0;
    }

    public boolean hasNextSound() {
        return step(1) >= 0;
    }

    public void playPre() {
        play(step(-1));
    }

    public void playNext() {
        play(step(1));
    }

    public void seekToByPercent(float percent) {
        if (player != null && player.getDuration() > 0 && percent >= 0 && percent <= 1) {
            player.seekTo((int) (percent * player.getDuration()));
        }
    }

    /** The index before (dir -1) or after (dir 1) the current one, or -1 at the list's end. */
    private int step(int dir) {
        if (playMode == PlayMode.PLAY_MODEL_RANDOM && tracks.size() > 1) {
            int i;
            do {
                i = random.nextInt(tracks.size());
            } while (i == index);
            return i;
        }
        int i = index + dir;
        return i >= 0 && i < tracks.size() ? i : -1;
    }

    private void complete() {
        playing = false;
        handler.removeCallbacks(progress);
        fire(l -> l.onSoundPlayComplete());
        int next = playMode == PlayMode.PLAY_MODEL_SINGLE ? index : step(1);
        if (next >= 0) {
            play(next);
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
            playing = false;
            fire(l -> l.onPlayStop());
        }
    }

    private void fire(final Event event) {
        handler.post(() -> {
            for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                event.send(l);
            }
        });
    }
}
