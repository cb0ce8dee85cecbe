/*
 * Robolectric tests of the online radio screens in Chinese resources: the categories grid, a
 * category's tag tabs, an album's track list and the player. setUp bonds the speaker, clears the
 * player statics and the player manager's singleton, initialises the request singleton, and writes
 * a catalogue JSON file into the app's files folder. The screens get their data from that file, so
 * deleting or rewriting it between steps is how the tests make a load fail or succeed. start
 * builds an activity and idles the main looper so loads posted at creation have finished. Lists
 * grow by 20 rows per load, and scrollToEnd asks for the next load.
 */
package com.jalbebex.jbsmartpro.ximalya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalbebex.jbsmartpro.TestSpeaker.click;
import static com.jalbebex.jbsmartpro.TestSpeaker.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actions.ibluz.manager.Speaker;
import com.jalbebex.jbsmartpro.MainActivity;
import com.jalbebex.jbsmartpro.R;
import com.jalbebex.jbsmartpro.TestSpeaker;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class RadioTest {
    /**
     * The zh text of the load-failure toast, as the zh qualifier makes the app show it.
     */
    private static final String FAILED = "获取数据失败";
    private File file;

    @Before
    public void setUp() throws Exception {
        TestSpeaker.bond();
        // Player state is kept in statics and in XmPlayerManager's private static instance, set to
        // null by reflection; without this a player from an earlier test would be reused.
        FMOnlinePlayActivity.mPlayerManager = null;
        FMOnlinePlayActivity.trackArrayList = null;
        ReflectionHelpers.setStaticField(XmPlayerManager.class, "instance", null);
        // XMCategoriesActivity initialises the request singleton; later screens started alone need it too.
        CommonRequest.getInstanse().init(RuntimeEnvironment.getApplication(), "");
        // Same folder and name that CommonRequest reads, so deleting this file makes every
        // following load fail.
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), CommonRequest.CATALOGUE_FILE);
        // Zero Rock albums, so the Rock tab starts empty.
        catalogue(0);
    }

    /** Categories 1-5, each with tags Pop (25 albums: album 100 has 25 tracks, 101 has 2) and Rock. */
    private void catalogue(int rockAlbums) throws Exception {
        JSONArray tracks = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            String url = "/radio/" + i + ".mp3";
            // Each URL gets a 180000 ms duration and no preparation delay, so the player can
            // prepare it at once and shows 03:00 as its length.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 0));
            tracks.put(new JSONObject().put("track_title", "Track " + i).put("play_url", url));
        }
        JSONArray pop = new JSONArray();
        for (int i = 0; i < 25; i++) {
            // Ids run 100 to 124. Album 1 reuses the first two track objects of album 0, and the
            // other 23 albums are empty; 25 albums make one page of 20 plus one of 5.
            pop.put(new JSONObject().put("id", 100 + i).put("album_title", "Album " + i)
                    .put("tracks", i == 0 ? tracks : i == 1 ? new JSONArray().put(tracks.get(0)).put(tracks.get(1)) : new JSONArray()));
        }
        JSONArray rock = new JSONArray();
        for (int i = 0; i < rockAlbums; i++) {
            // Rock albums carry only an id, numbered from 200.
            rock.put(new JSONObject().put("id", 200 + i));
        }
        JSONArray tags = new JSONArray().put(new JSONObject().put("tag_name", "Pop").put("albums", pop))
                .put(new JSONObject().put("tag_name", "Rock").put("albums", rock));
        JSONArray categories = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            // All five categories share one tags array, so ids 1 to 5 give identical tabs and
            // unknown ids such as 99 fail.
            categories.put(new JSONObject().put("id", i).put("category_name", "C" + i).put("tags", tags));
        }
        write(categories);
    }

    private void write(JSONArray categories) throws Exception {
        try (FileWriter out = new FileWriter(file)) {
            // FileWriter truncates, so each call replaces the whole catalogue.
            out.write(new JSONObject().put("categories", categories).toString());
        }
    }

    /**
     * A null intent is accepted and used by the MainActivity starts.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible; the idle that
        // follows lets loads posted during creation finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSpeaker.idle();
        return activity;
    }

    private static XMMusicListActivity album(long id) {
        // The id is put as a long extra, the type the track list screen reads it with.
        return start(XMMusicListActivity.class, new Intent().putExtra("album_ids", id));
    }

    /** Stops scrolling with the last row in view, as the paging listeners wait for. */
    private static void scrollToEnd(ListView list) {
        // setSelection alone does not trigger paging. Idling lets layout bring the last row into
        // view, and the listener is then called with SCROLL_STATE_IDLE directly, as a finished
        // fling would.
        list.setSelection(list.getCount() - 1);
        TestSpeaker.idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSpeaker.idle();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Clearing the toast history lets the next assertion see only new toasts; the final null
        // check in the missing-catalogue test depends on this.
        ShadowToast.reset();
    }

    /** The next page fails to load; once the catalogue is back, the next scroll asks for it again. */
    private void failToLoadNextPage(ListView list) throws Exception {
        // true confirms the file existed before the failing load.
        assertTrue(file.delete());
        scrollToEnd(list);
        assertToast(FAILED);
        // The failed page added no rows.
        assertEquals(20, list.getCount());
        // The file is written again, so the caller's next scrollToEnd retries the same page and
        // succeeds.
        catalogue(0);
    }

    @Test
    public void fmButtonOpensCategoriesTwoToARow() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_fm_button);
        // getNextStartedActivity returns the intent MainActivity tried to start and removes it,
        // and the categories screen is built from that intent.
        XMCategoriesActivity categories = start(XMCategoriesActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = categories.findViewById(R.id.xm_categories_listView);
        // Five categories in pairs give three rows: C1 with C2, C3 with C4, and C5 alone.
        assertEquals(3, list.getCount());
        View last = list.getAdapter().getView(2, null, list);
        // The lone row hides its second button and image as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.x_track_two).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.x_image_two).getVisibility());
        Button fifth = last.findViewById(R.id.x_track_one);
        assertEquals("C5", fifth.getText().toString());
        fifth.performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(XMCategoriesListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("C5", intent.getStringExtra("category_name"));
        // The category id travels as a long.
        assertEquals(5, intent.getLongExtra("category_id", 0));
        // A recycled row with two categories shows its second one again.
        Button fourth = list.getAdapter().getView(1, last, list).findViewById(R.id.x_track_two);
        assertEquals(View.VISIBLE, fourth.getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.x_image_two).getVisibility());
        assertEquals("C4", fourth.getText().toString());
    }

    @Test
    public void scrolledCategoryRowsKeepTheirOwnHeaderOrPlainLayout() throws Exception {
        JSONArray categories = new JSONArray();
        // 40 categories without tags, that is 20 rows, enough to scroll.
        for (int i = 1; i <= 40; i++) {
            categories.put(new JSONObject().put("id", i).put("category_name", "C" + i));
        }
        write(categories);
        ListView list = start(XMCategoriesActivity.class, null).findViewById(R.id.xm_categories_listView);
        // Rows that leave at the top are recycled for those that come in at the bottom.
        list.scrollListBy(400);
        TestSpeaker.idle();
        // More than three children on screen means rows were recycled and rebound while scrolling.
        assertTrue(list.getChildCount() > 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            int row = list.getFirstVisiblePosition() + i;
            // A row built fresh with a null convertView has the padding its position should have,
            // so each recycled child must match it.
            assertEquals("row " + row, list.getAdapter().getView(row, null, list).getPaddingTop(), list.getChildAt(i).getPaddingTop());
        }
    }

    @Test
    public void categoryHasATabPerTagWhoseAlbumsLoadPageByPageUntilTheLast() throws Exception {
        // The id must be a long extra, hence 2L.
        XMCategoriesListActivity activity = start(XMCategoriesListActivity.class,
                new Intent().putExtra("category_id", 2L).putExtra("category_name", "C2"));
        assertEquals("C2", text(activity, R.id.xm_page_title));
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) ((ViewPager) activity.findViewById(R.id.xm_viewpager)).getAdapter();
        // One tab per tag: Pop and then Rock.
        assertEquals(2, tabs.getCount());
        assertEquals("Rock", tabs.getPageTitle(1));
        // Page 0 is the Pop fragment, whose view the pager has already created.
        ListView list = tabs.getPage(0).getView().findViewById(R.id.xm_categories_listView);
        // 20 of Pop's 25 albums are loaded at first.
        assertEquals(20, list.getCount());
        failToLoadNextPage(list);
        scrollToEnd(list);
        // The retried page adds the remaining 5.
        assertEquals(25, list.getCount());
        scrollToEnd(list);
        // Past the last page a scroll loads nothing more.
        assertEquals(25, list.getCount());
        // Position 1 is album id 101.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(101, intent.getLongExtra("album_ids", 0));
        assertEquals("Album 1", intent.getStringExtra("album_name"));
    }

    @Test
    public void albumTracksLoadPageByPageAndATapOpensThePlayerThere() throws Exception {
        XMMusicListActivity activity = album(100);
        ListView list = activity.findViewById(R.id.xm_music_listview);
        // Album 100 has 25 tracks, so 20 are loaded first.
        assertEquals(20, list.getCount());
        failToLoadNextPage(list);
        scrollToEnd(list);
        assertEquals(25, list.getCount());
        scrollToEnd(list);
        assertEquals(25, list.getCount());
        // Position 21 is Track 22; the player receives all 25 loaded tracks through the static
        // trackArrayList and starts at index 21.
        list.performItemClick(null, 21, 21);
        assertEquals(FMOnlinePlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(25, FMOnlinePlayActivity.trackArrayList.size());
        assertEquals(21, FMOnlinePlayActivity.selectIndex);
    }

    @Test
    public void missingCatalogueOrUnknownIdEndsInTheErrorToastAndAPullReloads() throws Exception {
        // With no catalogue at all, every first load fails.
        assertTrue(file.delete());
        start(XMCategoriesActivity.class, null);
        assertToast(FAILED);
        XMMusicListActivity music = album(100);
        assertToast(FAILED);
        SwipeRefreshLayout musicRefresh = music.findViewById(R.id.xm_categories_refresh);
        // The spinner is off after a failed first load.
        assertFalse(musicRefresh.isRefreshing());
        catalogue(0);
        // Called directly, as the pull gesture would call it; it reads the newly written file.
        music.onRefresh();
        TestSpeaker.idle();
        ListView tracks = music.findViewById(R.id.xm_music_listview);
        assertEquals(20, tracks.getCount());
        // The first track row shows the first track's title.
        assertEquals("Track 1", ((TextView) tracks.getAdapter().getView(0, null, tracks).findViewById(R.id.three_fm_content)).getText().toString());

        // An album id or category id that is not in the file ends in the same failure toast as a
        // missing file.
        album(999);
        assertToast(FAILED);
        start(XMCategoriesListActivity.class, new Intent().putExtra("category_id", 99L));
        assertToast(FAILED);

        // The Rock tab is empty; a pull while the file is missing fails and stops the spinner.
        XMCategoriesListActivity category = start(XMCategoriesListActivity.class, new Intent().putExtra("category_id", 1L));
        // Page 1 is the Rock fragment, empty under catalogue(0).
        XMCategoriesListFragment rock = (XMCategoriesListFragment) ((FragmentPagerItemAdapter) ((ViewPager) category.findViewById(R.id.xm_viewpager)).getAdapter()).getPage(1);
        SwipeRefreshLayout refresh = rock.getView().findViewById(R.id.xm_categories_refresh);
        assertTrue(file.delete());
        // A real pull shows the spinner before onRefresh is called, so the spinner is set here by
        // hand.
        refresh.setRefreshing(true);
        rock.onRefresh();
        TestSpeaker.idle();
        assertToast(FAILED);
        assertFalse(refresh.isRefreshing());
        // Three Rock albums, ids 200 to 202, for the successful pull.
        catalogue(3);
        refresh.setRefreshing(true);
        rock.onRefresh();
        TestSpeaker.idle();
        assertFalse(refresh.isRefreshing());
        assertEquals(3, ((ListView) rock.getView().findViewById(R.id.xm_categories_listView)).getCount());

        // The user pulls and leaves the screen before the failure comes back: no toast, no crash.
        catalogue(0);
        // The controller is kept so the activity can be taken down later.
        ActivityController<XMCategoriesListActivity> left = Robolectric.buildActivity(XMCategoriesListActivity.class,
                new Intent().putExtra("category_id", 1L)).setup();
        TestSpeaker.idle();
        rock = (XMCategoriesListFragment) ((FragmentPagerItemAdapter) ((ViewPager) left.get().findViewById(R.id.xm_viewpager)).getAdapter()).getPage(1);
        assertTrue(file.delete());
        // The failing refresh is only queued; pause, stop and destroy run before idle lets its
        // result arrive.
        rock.onRefresh();
        left.pause().stop().destroy();
        TestSpeaker.idle();
        // Null, because the earlier assertToast cleared the history and no toast came from the
        // destroyed screen.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    private static FMOnlinePlayActivity openPlayer(int track) {
        // Album 101 has two tracks, so track may be 0 or 1.
        XMMusicListActivity music = album(101);
        ((ListView) music.findViewById(R.id.xm_music_listview)).performItemClick(null, track, track);
        return start(FMOnlinePlayActivity.class, shadowOf(music).getNextStartedActivity());
    }

    @Test
    public void playerPlaysFromTheTappedTrackAndPausesStepsAndSeeksWithoutASpeaker() {
        FMOnlinePlayActivity player = openPlayer(1);
        XmPlayerManager manager = FMOnlinePlayActivity.mPlayerManager;
        // Playback starts at once at the tapped track: index 1 is Track 2.
        assertTrue(manager.isPlaying());
        assertEquals(1, manager.getCurrentIndex());
        assertEquals("Track 2", text(player, R.id.main_music_musicName));
        // 180000 ms is shown as 03:00.
        assertEquals("03:00", text(player, R.id.play_total_time));
        click(player, R.id.music_play_button);
        assertFalse(manager.isPlaying());
        click(player, R.id.music_play_button);
        assertTrue(manager.isPlaying());
        // At the last of two tracks, next leaves the index at 1.
        click(player, R.id.music_next_button);
        assertEquals(1, manager.getCurrentIndex());
        click(player, R.id.music_previous_button);
        assertEquals("Track 1", text(player, R.id.main_music_musicName));
        // At the first track, previous leaves the index at 0.
        click(player, R.id.music_previous_button);
        assertEquals(0, manager.getCurrentIndex());

        SeekBar seekBar = player.findViewById(R.id.play_seekBar);
        // 90000 ms is 01:30. setProgress does not call onStopTrackingTouch, so the listener is
        // called directly; the second of looper time lets the progress update reach the label.
        seekBar.setProgress(90000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:30", text(player, R.id.play_current_time));

        click(player, R.id.sound_image_button);
        // With no speaker connected in this test, the sound button shows a toast instead of
        // opening the volume popup.
        assertToast("请先连接蓝牙");
    }

    @Test
    public void aClosedPlayerScreenNoLongerFollowsThePlayer() {
        XMMusicListActivity music = album(101);
        ((ListView) music.findViewById(R.id.xm_music_listview)).performItemClick(null, 1, 1);
        ActivityController<FMOnlinePlayActivity> closed = Robolectric.buildActivity(FMOnlinePlayActivity.class,
                shadowOf(music).getNextStartedActivity()).setup();
        TestSpeaker.idle();
        // The first player screen is destroyed before a second one opens at track 0.
        closed.pause().stop().destroy();
        FMOnlinePlayActivity player = openPlayer(0);
        assertEquals("Track 1", text(player, R.id.main_music_musicName));
        // The destroyed screen still shows its last title, Track 2, because it no longer receives
        // player updates.
        assertEquals("Track 2", text(closed.get(), R.id.main_music_musicName));
    }

    @Test
    public void playerCyclesModesAndOpensTrackListAndVolumePopups() {
        // MainActivity runs first here, unlike the previous test; afterwards the sound button
        // opens a volume popup tied to Speaker.volume instead of the toast.
        start(MainActivity.class, null);
        FMOnlinePlayActivity player = openPlayer(1);
        XmPlayerManager manager = FMOnlinePlayActivity.mPlayerManager;
        // Each click moves to the next mode in this order, with a toast for each; three clicks
        // return to list play.
        PlayMode[] modes = {PlayMode.PLAY_MODEL_RANDOM, PlayMode.PLAY_MODEL_SINGLE, PlayMode.PLAY_MODEL_LIST};
        String[] toasts = {"随机播放", "单曲循环", "列表播放"};
        for (int i = 0; i < 3; i++) {
            click(player, R.id.play_mode_ieView);
            assertEquals(modes[i], manager.getPlayMode());
            assertToast(toasts[i]);
        }

        click(player, R.id.list_image_button);
        ListView tracks = player.getWindow().getDecorView().findViewById(R.id.x_track_listView);
        // The popup lists album 101's two tracks.
        assertEquals(2, tracks.getCount());
        tracks.performItemClick(null, 0, 0);
        TestSpeaker.idle();
        assertEquals("Track 1", text(player, R.id.main_music_musicName));
        // A touch outside closes the popup.
        player.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        click(player, R.id.sound_image_button);
        SeekBar volume = player.getWindow().getDecorView().findViewById(R.id.pop_sound_seekbar);
        assertEquals(Speaker.volume, volume.getProgress());
        // setProgress does not notify the listener, so onStopTrackingTouch is called to send the
        // value; the idle that follows runs the posted work, after which Speaker.volume is 9.
        volume.setProgress(9);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        TestSpeaker.idle();
        assertEquals(9, Speaker.volume);
    }
}
