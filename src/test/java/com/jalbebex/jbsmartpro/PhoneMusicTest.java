/*
 * Exercises the phone-music path. A media provider registered in setUp answers every query with
 * the rows cursor, song() adds rows and backing files that ShadowMediaPlayer can play, and start()
 * launches MainActivity and waits for its list-loading thread. Tests then act through the main
 * screen, MusicActivity and MusicPlayActivity while reading MainActivity's static player, play_id
 * and musicList. These statics and the default EventBus outlive a test, so clear() runs both
 * before and after each one.
 */
package com.jalbebex.jbsmartpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalbebex.jbsmartpro.TestSpeaker.image;
import static com.jalbebex.jbsmartpro.TestSpeaker.later;
import static com.jalbebex.jbsmartpro.TestSpeaker.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.actions.ibluz.manager.Speaker;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The phone's music: the list loaded at start, main-screen playback, MusicActivity and MusicPlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMusicTest {
    private static final int MIB = 1024 * 1024;
    /**
     * Every song lasts 60000 ms, both in its MediaStore row and in the info ShadowMediaPlayer
     * gets, so later(SONG_MS) is enough for a song to end.
     */
    private static final int SONG_MS = 60000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same cursor object answers every query. Rows added after the provider is registered are
     * therefore still seen when MainActivity loads its list.
     */
    private final MatrixCursor rows = new MatrixCursor(new String[]{"_id", "title", "artist", "duration", "_size", "_data", "album_id"});

    /** Activities stay registered on the default bus from test to test: each test gets a new bus. */
    @After
    public void clear() throws Exception {
        // EventBus keeps its default instance in a private static field. Setting it to null makes
        // the next getDefault() build a fresh bus with no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (MainActivity.mMediaPlayer != null) MainActivity.mMediaPlayer.release();
        MainActivity.mMediaPlayer = null;
        MainActivity.play_id = -1;
        MainActivity.musicList.clear();
        MainActivity.setMusicChangeListener(null);
    }

    @Before
    public void setUp() throws Exception {
        // Clearing here as well covers state left by other test classes that do not reset these
        // statics.
        clear();
        TestSpeaker.bond();
        // List cycling makes next and previous wrap around the list, which the expected song
        // orders below assume.
        MainActivity.musicPlayCyclic = MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicList;
        // Registered under the "media" authority so that MediaStore URIs resolve here. It ignores
        // projection, selection and order, so any filtering or sorting the tests check is
        // MainActivity's own.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** A MediaStore row; its file is made with that size unless missing. */
    private void song(String title, long size, boolean missing) throws Exception {
        // Each file is named by the row count before its row is added, so every song gets a
        // distinct file in the temporary folder.
        File file = new File(tmp.getRoot(), rows.getCount() + ".mp3");
        if (!missing) {
            try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
                // setLength gives the file its exact byte size without writing any content.
                f.setLength(size);
            }
        }
        // The _size column carries the size even when the file is missing. The Gone row therefore
        // claims 4 MiB although its file never exists.
        rows.addRow(new Object[]{rows.getCount() + 1, title, "By " + title, SONG_MS, size, file.getPath(), 1});
        // The registered media info lets ShadowMediaPlayer prepare and play this path with the 60
        // s duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    private void songs(String... titles) throws Exception {
        for (String title : titles) song(title, 2 * MIB, false);
    }

    /** Starts the main screen, waits for its music-list thread and lets the speaker connect. */
    private MainActivity start() throws Exception {
        // Threads are snapshotted before launch so that only threads started during setup are
        // joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // A new thread whose class is nested in MainActivity is joined, so musicList is filled
            // before idle and before the asserts.
            if (!before.contains(t) && t.getClass().getEnclosingClass() == MainActivity.class) t.join();
        }
        TestSpeaker.idle();
        return main;
    }

    private static void click(View view) {
        view.performClick();
        TestSpeaker.idle();
    }

    /** A tap on a SwitchButton (it takes no click listener), then its animation. */
    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A DOWN followed by an UP at (1, 1), inside the view, is what the switch treats as a
            // tap.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        later(1000);
    }

    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        click(from.findViewById(button));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the started screen's class before building it makes wrong navigation fail here,
        // rather than later as a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Main screen -> music button -> MusicActivity, with no card, USB or aux to choose from. */
    private MusicActivity openMusic(String... titles) throws Exception {
        songs(titles);
        Speaker.hasCard = Speaker.hasUsb = Speaker.hasLineIn = false;
        return open(start(), R.id.main_music_button, MusicActivity.class);
    }

    private static String playing() {
        // The assert makes playing() fail early when nothing is playing, before it reads the name
        // at play_id.
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        return MainActivity.musicList.get(MainActivity.play_id).getMusicName();
    }

    private void loadSortingSongs() throws Exception {
        // The four 2 MiB songs and apple at 3 MiB are kept. Small, one byte under 2 MiB, and Gone,
        // whose file is never made, are left out of the list.
        songs("Banana", "中文", "2046", " ");
        song("apple", 3 * MIB, false);
        song("Small", 2 * MIB - 1, false);
        song("Gone", 4 * MIB, true);
    }

    @Test
    public void musicListKeepsExistingFilesOfTwoMiBSortedByPinyin() throws Exception {
        loadSortingSongs();
        start();
        List<String> names = new ArrayList<>();
        StringBuilder chars = new StringBuilder();
        for (MusicData m : MainActivity.musicList) {
            names.add(m.getMusicName());
            chars.append(m.getNameChar());
        }
        // " " files under A, 2046 under its digit, apple keeps a lowercase a and sorts before
        // Banana's B, and 中文 comes last under Z.
        assertEquals(Arrays.asList(" ", "2046", "apple", "Banana", "中文"), names);
        assertEquals("A2aBZ", chars.toString());
    }

    @Test
    public void indexSectionsFindTheFirstSongOfTheirLetterOrOfAnEarlierOne() throws Exception {
        loadSortingSongs();
        start();
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        SectionIndexer index = (SectionIndexer) ((ListView) music.findViewById(R.id.index_music_listview)).getAdapter();
        assertEquals("#ABCDEFGHIJKLMNOPQRSTUVWXYZ", String.join("", (String[]) index.getSections()));
        int[] positions = new int[27];
        for (int s = 0; s < 27; s++) positions[s] = index.getPositionForSection(s);
        // # -> 2046, A -> " ", B..Y -> Banana, Z -> 中文
        int[] expected = new int[27];
        // Every section defaults to 3, Banana's position; only #, A and Z are overridden.
        Arrays.fill(expected, 3);
        expected[0] = 1;
        expected[1] = 0;
        expected[26] = 4;
        assertArrayEquals(expected, positions);
    }

    @Test
    public void mainPlayButtonPlaysPausesResumesAndMovesOnWhenASongEnds() throws Exception {
        songs("A", "B");
        MainActivity main = start();
        TextView play = main.findViewById(R.id.main_play_button);
        click(play);
        // The first press plays B and switches the button to the pause label. The second press
        // pauses, and the third resumes the same song.
        assertEquals("B", playing());
        assertEquals(main.getString(R.string.pause_title), play.getText().toString());
        click(play);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(main.getString(R.string.play_title), play.getText().toString());
        click(play);
        assertEquals("B", playing());
        // After SONG_MS the song ends, and list cycling wraps from B at index 1 to A at index 0.
        later(SONG_MS);
        assertEquals("A", playing());
    }

    @Test
    public void mediaButtonsAndAudioFocusDriveThePlayer() throws Exception {
        songs("A", "B", "C");
        MainActivity main = start();
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PREVIOUS}) {
            // Each key goes out as an ACTION_MEDIA_BUTTON broadcast. NEXT starts A, PAUSE stops,
            // PLAY resumes A, and PREVIOUS wraps from index 0 back to C.
            main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            TestSpeaker.idle();
            if (key == KeyEvent.KEYCODE_MEDIA_PAUSE) assertFalse(MainActivity.mMediaPlayer.isPlaying());
            else assertEquals(key == KeyEvent.KEYCODE_MEDIA_PREVIOUS ? "C" : "A", playing());
        }
        // The focus listener is taken from MainActivity's last request to AudioManager. Losing
        // focus pauses, and regaining it resumes the same song.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("C", playing());
    }

    @Test
    public void playModesWrapTheIndex() throws Exception {
        songs("A", "B", "C");
        MainActivity main = start();
        // With three songs, next from 2 gives 0 and previous from 0 gives 2. In single mode both
        // keep 2.
        MainActivity.play_id = 2;
        main.playMusic(MusicPlayState.MusicPlayStateNext);
        assertEquals(0, MainActivity.play_id);
        main.playMusic(MusicPlayState.MusicPlayStatePrevious);
        assertEquals(2, MainActivity.play_id);
        MainActivity.musicPlayCyclic = MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicSingle;
        main.playMusic(MusicPlayState.MusicPlayStateNext);
        main.playMusic(MusicPlayState.MusicPlayStatePrevious);
        assertEquals(2, MainActivity.play_id);
        MainActivity.musicPlayCyclic = MainActivity.MusicPlayCyclicEnum.MusicPlayCyclicRandom;
        // Random mode must return a valid index even when play_id is stale, whether past the end
        // (3) or negative (-2).
        for (int stale : new int[]{3, -2}) {
            MainActivity.play_id = stale;
            main.playMusic(MusicPlayState.MusicPlayStatePlayNew);
            assertTrue(MainActivity.play_id >= 0 && MainActivity.play_id < 3);
        }
    }

    @Test
    public void musicListTapsPlayPauseResumeNextAndOpenThePlayer() throws Exception {
        MusicActivity music = openMusic("A", "B", "C");
        ListView list = music.findViewById(R.id.index_music_listview);
        assertEquals(3, list.getAdapter().getCount());
        // Tapping row 1 plays B. A second tap on the playing row pauses it rather than restarting
        // it.
        list.performItemClick(null, 1, 1);
        TestSpeaker.idle();
        assertEquals("B", playing());
        assertEquals("B", text(music, R.id.list_music_name));
        assertEquals(R.drawable.btn_list_pause, image(music, R.id.play_music_btn));
        // Only the playing row shows the music_item_log indicator.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.music_item_log).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.music_item_log).getVisibility());
        list.performItemClick(null, 1, 1);
        TestSpeaker.idle();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_list_play, image(music, R.id.play_music_btn));
        click(music.findViewById(R.id.play_music_btn));
        assertEquals("B", playing());
        click(music.findViewById(R.id.next_music_btn));
        assertEquals("C", playing());
        assertEquals("C", text(music, R.id.list_music_name));
        open(music, R.id.music_play_state_layout, MusicPlayActivity.class);
    }

    @Test
    public void eqSwitchesSendOnlyTheirOwnBitAndTheMasterSendsTheDaeMode() throws Exception {
        songs("A");
        Speaker.daeMode = 2;
        // 0x8D sets bits 0, 2, 3 and 7. The six switches map to bits 0, 1, 4, 5, 6 and 7, so bits
        // 2 and 3 are never changed here.
        Speaker.daeOptions = (byte) 0x8D;
        MusicActivity music = openMusic();
        click(music.findViewById(R.id.music_eqset_Image));
        int[] switches = {R.id.eq_toggle_01, R.id.eq_toggle_02, R.id.eq_toggle_03, R.id.eq_toggle_04, R.id.eq_toggle_05, R.id.eq_toggle_06};
        int[] bits = {0, 1, 4, 5, 6, 7};
        int expected = 0x8D;
        for (int i = 0; i < switches.length; i++) {
            tap(music.findViewById(switches[i]));
            // Each tap must flip only its own bit: the first turns 0x8D into 0x8C, and after all
            // six the byte is 0x7E. The byte cast matters because 0x8D is above 127.
            expected ^= 1 << bits[i];
            assertEquals((byte) expected, Speaker.daeOptions);
        }
        // The master switch turns the DAE mode off, to 0, and back on to the earlier mode 2.
        tap(music.findViewById(R.id.eq_toggle_open));
        assertEquals(0, Speaker.daeMode);
        tap(music.findViewById(R.id.eq_toggle_open));
        assertEquals(2, Speaker.daeMode);
    }

    @Test
    public void daeOptionByteComesBackUnchangedFromTheSpeakersReport() throws Exception {
        start();
        // All 256 values, the negative signed bytes included, must come back unchanged from the
        // report into mDaeChoose and through LittleEndian.BitToByte.
        for (int b = 0; b < 256; b++) {
            MainActivity.mBluzManager.setDAEOption((byte) b);
            TestSpeaker.idle();
            assertEquals((byte) b, LittleEndian.BitToByte(MainActivity.mDaeChoose));
        }
    }

    @Test
    public void playerScreenPlaysSkipsSeeksCyclesModesAndSetsTheVolume() throws Exception {
        MusicActivity music = openMusic("A", "B", "C");
        MusicPlayActivity player = open(music, R.id.music_play_state_layout, MusicPlayActivity.class);
        View play = player.findViewById(R.id.music_play_button);
        click(play);
        // On this screen the first press plays C and shows the stop icon. Later, next wraps to A
        // and previous returns to C.
        assertEquals("C", playing());
        assertEquals("C", text(player, R.id.main_music_musicName));
        assertEquals(R.drawable.xm_music_stop, image(player, R.id.music_play_button));
        click(play);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.xm_music_play, image(player, R.id.music_play_button));
        click(play);
        assertEquals("C", playing());
        click(player.findViewById(R.id.music_next_button));
        assertEquals("A", text(player, R.id.main_music_musicName));
        click(player.findViewById(R.id.music_previous_button));
        assertEquals("C", playing());
        SeekBar seek = player.findViewById(R.id.play_seekBar);
        // The seek takes effect once onStopTrackingTouch runs, putting the player at 30000 ms,
        // halfway through the song.
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        TestSpeaker.idle();
        assertEquals(30000, MainActivity.mMediaPlayer.getCurrentPosition());
        int[] icons = {R.drawable.random_play, R.drawable.single_tune_circulation, R.drawable.loop_playback};
        for (int i = 0; i < 3; i++) {
            click(player.findViewById(R.id.play_mode_ieView));
            // Each tap moves to the next MusicPlayCyclicEnum constant and wraps after the third,
            // so three taps return to the list mode set in setUp.
            assertEquals(MainActivity.MusicPlayCyclicEnum.values()[(i + 1) % 3], MainActivity.musicPlayCyclic);
            assertEquals(icons[i], image(player, R.id.play_mode_ieView));
        }
        click(player.findViewById(R.id.sound_image_button));
        SeekBar volume = player.findViewById(R.id.pop_sound_seekbar);
        volume.setProgress(9);
        // As on the main screen, the level is sent when the drag ends and shown zero-padded, 9 as
        // "09".
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        TestSpeaker.idle();
        assertEquals(9, Speaker.volume);
        assertEquals(player.getString(R.string.main_volume) + "09", text(player, R.id.current_sound_text));
    }
}
