/*
 * Robolectric tests that open each speaker screen from MainActivity, act on it with clicks,
 * slides, touches and sensor events, and check the result in the static fields of Speaker (mode,
 * playIndex, volume, alarms, lightArg1, lightArg2, commands and others). Every test first calls
 * start() so that main is a resumed MainActivity. follow() then takes the intent the main screen
 * just fired and builds the target activity from it. TestSpeaker.idle() or later() runs after each
 * action so that the app's queued work and the speaker's replies complete before an assertion.
 * Helpers rebuild light colours in the speaker's byte order and find the x position of a bar's
 * drawn thumb.
 */
package com.jalbebex.jbsmartpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalbebex.jbsmartpro.TestSpeaker.click;
import static com.jalbebex.jbsmartpro.TestSpeaker.image;
import static com.jalbebex.jbsmartpro.TestSpeaker.later;
import static com.jalbebex.jbsmartpro.TestSpeaker.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.Speaker;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.suke.widget.SwitchButton;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The speaker's screens (card/USB, aux, alarms, lights, scenes, about), opened from the main screen
 * and driven through the stand-in speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {
    /**
     * The main screen that start() builds; tests reach every other screen through it and use it as
     * the source of follow().
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from TestSpeaker.bond() before any activity
        // exists; tests that preset Speaker fields do so after this and before start().
        TestSpeaker.bond();
    }

    /** The app as it opens, connected to the stand-in speaker. */
    private void start() {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out and measured when the test touches them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the connection and the first replies settle before the test inspects or clicks
        // anything.
        TestSpeaker.idle();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent that the last click fired; it returns null if no activity was started,
        // and the next line then fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Confirms the click opened the expected screen before building it, so a wrong target
        // fails here and not later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from the same intent so that any extras the main screen put on it
        // arrive.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSpeaker.idle();
        return activity;
    }

    /** Flips a switch as a tap does (animated; the change is reported at the end). */
    private static void flip(Activity activity, int id) {
        ((SwitchButton) activity.findViewById(id)).toggle();
        // The toggle animates, and the switch reports its change only when the animation ends, so
        // time is advanced past it before anything is asserted.
        later(1000);
    }

    private static boolean checked(Activity activity, int id) {
        // Reads the switch's own state, so it shows what the screen set from the speaker's data or
        // from a flip.
        return ((SwitchButton) activity.findViewById(id)).isChecked();
    }

    /** Moves a seek bar as a finger would: progress, then release. */
    private static void slide(Activity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        // A setProgress call from code reaches the listener as a change not made by the user, so
        // the next line also delivers the release that the screens act on.
        bar.setProgress(progress);
        // Calls the screen's listener directly through the shadow, because no real touch happened.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSpeaker.idle();
    }

    private CardActivity openCard() {
        click(main, R.id.main_music_button);
        click(main, R.id.music_cd);
        // Choosing the card source switches the speaker to mode 1 before the card screen opens.
        assertEquals(1, Speaker.mode);
        return follow(main, CardActivity.class);
    }

    @Test
    public void cardScreenLoadsTheListAndDrivesThePlayer() {
        start();
        CardActivity card = openCard();
        ListView list = card.findViewById(R.id.tf_music_listView);
        // The speaker reports 12 tracks, and the list shows all of them.
        assertEquals(12, list.getAdapter().getCount());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The loading dialog is already closed; its message is the last one it was given, partway
        // through loading at 10 of 12.
        assertFalse(progress.isShowing());
        assertEquals("Tracks: 12\nLoaded: 10\nLoading the track list…", shadowOf(progress).getMessage().toString());

        // Position 2 is the third row, and the speaker counts tracks from 1, so it must be told to
        // play track 3.
        list.performItemClick(null, 2, 2);
        TestSpeaker.idle();
        assertEquals(3, Speaker.playIndex);
        TextView row = list.getAdapter().getView(2, null, list).findViewById(R.id.card_list_musicName);
        // The playing row is shown in white.
        assertEquals(Color.WHITE, row.getCurrentTextColor());
        assertEquals("03:00", text(card, R.id.play_total_time));
        // The speaker reports 65000 ms; after the 1000 ms tick the screen reads it and shows 65 s
        // as 01:05.
        Speaker.position = 65000;
        later(1000);
        assertEquals("01:05", text(card, R.id.play_current_time));

        // Play toggles: the first tap sets playState 2 and shows the xm_music_play image, and the
        // second tap sets it back to 1.
        click(card, R.id.music_play);
        assertEquals(2, Speaker.playState);
        assertEquals(R.drawable.xm_music_play, image(card, R.id.music_play));
        click(card, R.id.music_play);
        assertEquals(1, Speaker.playState);
        click(card, R.id.card_music_next);
        assertEquals(4, Speaker.playIndex);
        // From track 4, two taps on previous go to 3 and then to 2.
        click(card, R.id.card_music_previous);
        click(card, R.id.card_music_previous);
        assertEquals(2, Speaker.playIndex);

        // The mode button steps through loopMode 3, 1 and 0 in that order, with the random,
        // single-track and loop images.
        click(card, R.id.play_mode_imageView);
        assertEquals(3, Speaker.loopMode);
        assertEquals(R.drawable.random_play, image(card, R.id.play_mode_imageView));
        click(card, R.id.play_mode_imageView);
        assertEquals(1, Speaker.loopMode);
        assertEquals(R.drawable.single_tune_circulation, image(card, R.id.play_mode_imageView));
        click(card, R.id.play_mode_imageView);
        assertEquals(0, Speaker.loopMode);
        assertEquals(R.drawable.loop_playback, image(card, R.id.play_mode_imageView));

        // Opens the volume popup; its seek bar and text are found through the card activity.
        click(card, R.id.card_sound_imageView);
        slide(card, R.id.pop_sound_seekbar, 25);
        assertEquals(25, Speaker.volume);
        assertEquals("Volume: 25", text(card, R.id.current_sound_text));
    }

    @Test
    public void auxScreenSetsVolumeAndMutes() {
        // Sets the speaker's aux state before launch so that the screen opens showing line_in_off.
        Speaker.auxState = 1;
        start();
        click(main, R.id.main_music_button);
        click(main, R.id.music_aux);
        LineInActivity aux = follow(main, LineInActivity.class);
        assertEquals(R.drawable.line_in_off, image(aux, R.id.aux_play));
        slide(aux, R.id.lineIn_seekBar, 9);
        assertEquals(9, Speaker.volume);
        // The play button toggles auxState between 1 and 2 and swaps the line_in_play and
        // line_in_off images with it.
        click(aux, R.id.aux_play);
        assertEquals(2, Speaker.auxState);
        assertEquals(R.drawable.line_in_play, image(aux, R.id.aux_play));
        click(aux, R.id.aux_play);
        assertEquals(1, Speaker.auxState);
        assertEquals(R.drawable.line_in_off, image(aux, R.id.aux_play));
    }

    /**
     * Builds an alarm as the speaker would report it: no repeat days (seven false entries) and
     * ringId left at its default.
     */
    private static BluzManagerData.AlarmEntry alarm(int index, int hour, int minute, boolean on) {
        BluzManagerData.AlarmEntry entry = new BluzManagerData.AlarmEntry();
        entry.index = index;
        entry.hour = hour;
        entry.minute = minute;
        entry.state = on;
        entry.repeat = new boolean[7];
        return entry;
    }

    private static BluzManagerData.AlarmEntry speakerAlarm(int index) {
        // Searches by slot index, not list position; it returns null when the slot was never sent,
        // and the caller's field access then fails.
        for (BluzManagerData.AlarmEntry entry : Speaker.alarms) if (entry.index == index) return entry;
        return null;
    }

    @Test
    public void alarmScreenShowsSetsAndAnswersTheRinging() {
        // Only slots 1 and 3 exist on the speaker before launch, so slots 2 and 4 start with the
        // screen's own defaults.
        Speaker.alarms.add(alarm(1, 7, 5, true));
        Speaker.alarms.add(alarm(3, 22, 30, false));
        start();
        click(main, R.id.main_fm_button);
        // The alarm button switches the speaker to mode 8 before opening the alarm screen.
        assertEquals(8, Speaker.mode);
        AlarmActivity screen = follow(main, AlarmActivity.class);
        assertEquals("07:05", text(screen, R.id.alarm_01_txt));
        assertTrue(checked(screen, R.id.alarm_01_switch));
        assertEquals("22:30", text(screen, R.id.alarm_03_txt));
        assertFalse(checked(screen, R.id.alarm_03_switch));

        // Turning slot 3 on keeps its reported time (22:30) and changes only its state.
        flip(screen, R.id.alarm_03_switch);
        assertTrue(speakerAlarm(3).state);
        assertEquals(22, speakerAlarm(3).hour);
        // A slot the speaker did not report is sent whole from its default.
        flip(screen, R.id.alarm_02_switch);
        assertTrue(speakerAlarm(2).state);
        assertEquals(1, speakerAlarm(2).ringId);

        // Tapping the row of slot 4 opens the editor; hour, minute and the repeat buttons are set
        // before OK.
        click(screen, R.id.alarm_04_layout);
        TimePicker picker = screen.findViewById(R.id.alarm_timePicker);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(45);
        // Repeat buttons 01 and 07 map to the first and last of the seven repeat flags.
        click(screen, R.id.repeat_button_01);
        click(screen, R.id.repeat_button_07);
        click(screen, R.id.alarm_ok_button);
        BluzManagerData.AlarmEntry set = speakerAlarm(4);
        assertEquals(6, set.hour);
        assertEquals(45, set.minute);
        assertTrue(set.state);
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, true}, set.repeat);
        assertEquals("06:45", text(screen, R.id.alarm_04_txt));
        assertTrue(checked(screen, R.id.alarm_04_switch));

        // The speaker signals a ringing alarm; 600 ms later the screen has shown its popup on the
        // application window.
        Speaker.ringAlarm();
        later(600);
        PopupWindow ringing = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ringing.isShowing());
        // Delay leaves the speaker's alarmState at 2 and closes the popup; close on a second
        // ringing sets it to 0.
        ringing.getContentView().findViewById(R.id.alarm_delay_button).performClick();
        TestSpeaker.idle();
        assertEquals(2, Speaker.alarmState);
        assertFalse(ringing.isShowing());
        Speaker.ringAlarm();
        later(600);
        // Fetched again because a new popup is shown for the second ringing.
        ringing = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ringing.getContentView().findViewById(R.id.alarm_close_button).performClick();
        TestSpeaker.idle();
        assertEquals(0, Speaker.alarmState);
        assertFalse(ringing.isShowing());
    }

    @Test
    public void alarmRowAndSwitchBeforeTheSpeakerAnswersDoNothing() {
        start();
        click(main, R.id.main_fm_button);
        // Created, the speaker's alarm list not in yet.
        var controller = Robolectric.buildActivity(AlarmActivity.class, shadowOf(main).getNextStartedActivity()).create();
        // The row tap and the switch toggle land before the speaker's alarm list has arrived; the
        // empty alarm list after resume shows that neither sent an alarm.
        controller.get().findViewById(R.id.alarm_01_layout).performClick();
        ((SwitchButton) controller.get().findViewById(R.id.alarm_02_switch)).toggle();
        controller.start().resume().visible();
        TestSpeaker.idle();
        assertTrue(Speaker.alarms.isEmpty());
    }

    @Test
    public void alarmScreenWorksWhenTheSpeakerHasNoRings() {
        // With no ring tones from the speaker, the screen must still be able to send slot 2.
        Speaker.rings.clear();
        start();
        click(main, R.id.main_fm_button);
        AlarmActivity screen = follow(main, AlarmActivity.class);
        flip(screen, R.id.alarm_02_switch);
        assertTrue(speakerAlarm(2).state);
    }

    @Test
    public void auxChosenAfterTheSpeakerDroppedOpensItsScreen() {
        start();
        click(main, R.id.main_music_button);
        // The connection drops while the music menu is open, and only then is aux chosen.
        MainActivity.mBluzConnector.disconnect(null);
        TestSpeaker.idle();
        click(main, R.id.music_aux);
        LineInActivity aux = follow(main, LineInActivity.class);
        click(aux, R.id.aux_play);
        // The aux screen stays open when play is tapped with no speaker.
        assertFalse(aux.isFinishing());
    }

    /**
     * The command key that the light switch, the effects and the auto-close switch are all
     * expected to use.
     */
    private static final int LIGHT = BluzManager.buildKey(4, 131);

    /** A finger down at (x, y) in the view's own pixels. */
    private static void touch(View view, float x, float y) {
        // Down time and event time are both 0; dispatchTouchEvent delivers the event straight to
        // the view, so x and y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        TestSpeaker.idle();
    }

    /** A touch at fraction f of a bar's track (the track is inset by half the height at both ends). */
    private static void touchBar(Activity activity, int id, float f) {
        View bar = activity.findViewById(id);
        // For example, a bar 200 wide and 20 high has an inset of 10 and a track of 180, so f =
        // 0.75 touches x = 10 + 135 = 145, at mid-height.
        float inset = bar.getHeight() / 2f;
        touch(bar, inset + f * (bar.getWidth() - 2 * inset), inset);
    }

    private static Speaker.Command lastCommand() {
        // The command the speaker received most recently; this throws if none was sent.
        return Speaker.commands.get(Speaker.commands.size() - 1);
    }

    /** The colour as the light command carries it: red, blue, green from the high byte down. */
    private static int deviceColor(int color) {
        // For example, Color.rgb(200, 0x34, 0x56) becomes 0xC8 << 16 | 0x56 << 8 | 0x34, which is
        // 0xC85634.
        return Color.red(color) << 16 | Color.blue(color) << 8 | Color.green(color);
    }

    @Test
    public void lightScreenSwitchesFavouritesRgbAndWheel() {
        // Stored before launch so that the light screen loads it as its second favourite.
        RuntimeEnvironment.getApplication().getSharedPreferences("usercolor", Context.MODE_PRIVATE).edit()
                .putInt("favcolor_02", 0xFF123456).commit();
        start();
        click(main, R.id.main_light_button);
        LightActivity light = follow(main, LightActivity.class);
        assertEquals(R.drawable.off_image_button, image(light, R.id.light_open_button));
        click(light, R.id.light_open_button);
        assertEquals(LIGHT, lastCommand().key);
        // Switching on sends a full 0xFFFFFFFF first argument; switching off sends 0.
        assertEquals(0xFFFFFFFF, Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
        assertEquals(R.drawable.on_image_button, image(light, R.id.light_open_button));
        click(light, R.id.light_open_button);
        assertEquals(0, Speaker.lightArg1);
        assertEquals(R.drawable.off_image_button, image(light, R.id.light_open_button));

        later(500);
        click(light, R.id.color_view_two);
        // The stored favourite 0xFF123456 has red 0x12, green 0x34 and blue 0x56, so the speaker
        // gets 0x125634 in its red, blue, green order.
        assertEquals(0x125634, Speaker.lightArg1);
        // In edit mode, tapping favourite one saves the current colour (the one just sent from
        // favourite two) under favcolor_01 instead of sending it.
        click(light, R.id.color_edit_imageView);
        click(light, R.id.color_view_one);
        assertEquals(0xFF123456, light.getSharedPreferences("usercolor", Context.MODE_PRIVATE).getInt("favcolor_01", 0));

        click(light, R.id.colors_button);
        slide(light, R.id.redSeekBar, 200);
        // Only red changes; green 0x34 and blue 0x56 stay from the favourite.
        assertEquals(deviceColor(Color.rgb(200, 0x34, 0x56)), Speaker.lightArg1);

        later(800); // past the 800 ms since the last command
        View wheel = light.findViewById(R.id.white_light_whiteView);
        touch(wheel, wheel.getWidth() / 4f, wheel.getHeight() / 2f);
        // The wheel stores the colour it picked in MainActivity.mColor, and that colour is what is
        // sent.
        assertEquals(deviceColor(MainActivity.mColor), Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
    }

    @Test
    public void lightCommandsGoAtMostOncePer800msKeepingTheLast() {
        start();
        click(main, R.id.main_light_button);
        LightActivity light = follow(main, LightActivity.class);
        View wheel = light.findViewById(R.id.white_light_whiteView);
        int before = Speaker.commands.size();
        touch(wheel, wheel.getWidth() / 4f, wheel.getHeight() / 2f);
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 4f);
        touch(wheel, wheel.getWidth() * 3 / 4f, wheel.getHeight() / 2f);
        // Three touches in a row send only one command at once; the others wait.
        assertEquals(before + 1, Speaker.commands.size());
        later(800);
        // After 800 ms one more command goes out, and it carries the colour of the last touch, so
        // the middle touch is dropped.
        assertEquals(before + 2, Speaker.commands.size());
        assertEquals(deviceColor(MainActivity.mColor), Speaker.lightArg1);
    }

    @Test
    public void brightnessScalesTheWarmWhiteMixTheSameEachTime() {
        start();
        click(main, R.id.main_light_button);
        LightActivity light = follow(main, LightActivity.class);
        touchBar(light, R.id.yellow_seekBar, 0.75f);
        // The warm-white bar at 0.75 gives yellow 191 (0.75 of 255, rounded down) in bits 16-23
        // and white 64 (the rest of 255) in bits 8-15.
        assertEquals(0x50 | 64 << 8 | 191 << 16, Speaker.lightArg2);
        later(800);
        touchBar(light, R.id.color_seekBar, 0.5f);
        // Half brightness halves each part: 64 gives 32, and 191 gives 95, rounded down.
        assertEquals(0x50 | 32 << 8 | 95 << 16, Speaker.lightArg2);
        later(800);
        touchBar(light, R.id.color_seekBar, 0.5f);
        // Repeating the same brightness gives the same values, not 16 and 47, so the scaling
        // starts from the stored mix and not from the last value sent.
        assertEquals(0x50 | 32 << 8 | 95 << 16, Speaker.lightArg2);
    }

    @Test
    public void lightSwitchOfAWhiteOnlyProductSendsFullWhite() {
        // With this product type, the switch sends no colour and 0xFF50 as the second argument.
        Speaker.productType = 1112289329;
        start();
        click(main, R.id.main_light_button);
        LightActivity light = follow(main, LightActivity.class);
        click(light, R.id.light_open_button);
        assertEquals(0, Speaker.lightArg1);
        assertEquals(0xFF50, Speaker.lightArg2);
    }

    @Test
    public void shakeSendsARandomColour() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must be registered before the screens start so that the shake mode can
        // find it and listen.
        shadowOf(sensors).addSensor(accelerometer);
        start();
        click(main, R.id.main_light_button);
        LightActivity light = follow(main, LightActivity.class);
        // Turns on the shake mode, which registers the sensor listener.
        click(light, R.id.yaoyiyao_button);
        int before = Speaker.commands.size();
        // A reading at rest followed by one with x at 15 is the jump that counts as a shake; after
        // 2000 ms exactly one colour command has gone out.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{15, 0, 9.8f}).build());
        later(2000);
        assertEquals(before + 1, Speaker.commands.size());
        assertEquals(deviceColor(MainActivity.mColor), Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
    }

    @Test
    public void sceneScreenKeepsPagerAndTabsInStepAndSendsEffectsAndPresets() {
        start();
        click(main, R.id.main_scene_button);
        SceneActivity scene = follow(main, SceneActivity.class);
        ViewPager pager = scene.findViewById(R.id.scene_vPager);
        RadioGroup tabs = scene.findViewById(R.id.scene_segmented);
        // Paging to item 1 checks the colour tab, and checking the effect tab pages back to 0, so
        // each control follows the other.
        pager.setCurrentItem(1);
        TestSpeaker.idle();
        assertEquals(R.id.color_Button, tabs.getCheckedRadioButtonId());
        tabs.check(R.id.effect_Button);
        TestSpeaker.idle();
        assertEquals(0, pager.getCurrentItem());

        click(scene, R.id.color_04_button);
        // The preset 225, 105, 180 is sent as 0xE1B469.
        assertEquals(deviceColor(Color.rgb(225, 105, 180)), Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
        // Speed 0 before the effect, so that the effect command carries 30 in its top byte and
        // 0x51 as the second argument.
        slide(scene, R.id.speed_seekBar, 0);
        click(scene, R.id.effect_01_button);
        assertEquals(LIGHT, lastCommand().key);
        assertEquals(30 << 24, Speaker.lightArg1);
        assertEquals(0x51, Speaker.lightArg2);
        // A second tap on the same effect turns it off and resends the last preset colour with
        // 0xFF in the top byte.
        click(scene, R.id.effect_01_button);
        assertEquals(deviceColor(Color.rgb(225, 105, 180)) | 0xFF000000, Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);

        // White in bits 8-15 and yellow in 16-23, as the speaker's 130 answer is read back.
        click(scene, R.id.color_01_button);
        // Preset 01 is a warm-white mix, so it goes out in the second argument.
        assertEquals(0x50 | 165 << 8 | 90 << 16, Speaker.lightArg2);
    }

    // The light and scene screens.
    private LightActivity openLight() {
        start();
        click(main, R.id.main_light_button);
        return follow(main, LightActivity.class);
    }

    /** The x where a bar draws its thumb (its first circle). */
    private static float thumbX(View bar) {
        // A one-element array because the anonymous Canvas can only change a captured local
        // through an array; NaN marks that no circle has been drawn yet.
        final float[] x = {Float.NaN};
        // Draws onto a canvas with no bitmap that only records calls, so nothing is rendered and
        // only the first circle's centre is kept.
        bar.draw(new android.graphics.Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                if (Float.isNaN(x[0])) {
                    x[0] = cx;
                }
            }
        });
        return x[0];
    }

    @Test
    public void lightSwitchWithTheSpeakerGoneSendsNothingAndKeepsItsState() {
        LightActivity light = openLight();
        // The speaker is gone before the tap; the command count and the off image show that
        // nothing was sent and the switch state did not change.
        MainActivity.mBluzConnector.disconnect(null);
        TestSpeaker.idle();
        int before = Speaker.commands.size();
        click(light, R.id.light_open_button);
        assertEquals(before, Speaker.commands.size());
        assertEquals(R.drawable.off_image_button, image(light, R.id.light_open_button));
    }

    @Test
    public void aFavouriteAfterWarmWhiteIsWhatTheSwitchTurnsBackOn() {
        LightActivity light = openLight();
        // A warm-white mix is set first, then favourite two; switching off and on resends green
        // with 0xFF on top and the plain 0x50, so the favourite replaced the mix.
        touchBar(light, R.id.yellow_seekBar, 0.75f);
        click(light, R.id.color_view_two);
        click(light, R.id.light_open_button);
        click(light, R.id.light_open_button);
        assertEquals(deviceColor(Color.GREEN) | 0xFF000000, Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
    }

    @Test
    public void brightnessBarKeepsTheSetColourOnResizeAndReportsTheDraggedOne() {
        // Preset before launch so that the screen reads it: blue 102 is 0.4 of 255, and the
        // brightness bar starts at 0.4.
        Speaker.lightArg1 = deviceColor(Color.rgb(0, 0, 102)); // blue at brightness 0.4
        LightActivity light = openLight();
        later(500);
        ColorSeekBar bar = light.findViewById(R.id.color_seekBar);
        int w = bar.getWidth() / 2, h = bar.getHeight();
        // Halving the width forces a new layout; the thumb must move to inset h/2 plus 0.4 of the
        // shorter track w - h, to within one pixel.
        bar.layout(0, 0, w, h);
        assertEquals(h / 2f + 0.4f * (w - h), thumbX(bar), 1);
        touchBar(light, R.id.color_seekBar, 0.5f);
        // After a drag, the bar reports the colour that was sent, which is also stored in
        // MainActivity.mColor.
        assertEquals(MainActivity.mColor, bar.getColor());
    }

    @Test
    public void aRestoredWarmWhitePositionSurvivesAResizeAndIsWhatBrightnessScales() {
        LightActivity light = openLight();
        ColorYellowSeekBar yellow = light.findViewById(R.id.yellow_seekBar);
        // Progress 0.5 with the inset rule puts the thumb at h/2 + 0.5(w - h), which is w/2 after
        // the resize below.
        yellow.setProgress(0.5f);
        yellow.layout(0, 0, yellow.getWidth() / 2, yellow.getHeight());
        assertEquals(yellow.getWidth() / 2f, thumbX(yellow), 1);
        touchBar(light, R.id.color_seekBar, 1f);
        // Full brightness of the half-way mix gives yellow 127 (0.5 of 255, rounded down) and
        // white 128.
        assertEquals(0x50 | 128 << 8 | 127 << 16, Speaker.lightArg2);
    }

    @Test
    public void sceneTextBackButtonClosesTheScreen() {
        start();
        click(main, R.id.main_scene_button);
        SceneActivity scene = follow(main, SceneActivity.class);
        click(scene, R.id.scene_back_Button);
        assertTrue(scene.isFinishing());
    }

    @Test
    public void scenePresetSendsItsRedAndIsWhatTheSwitchTurnsBackOn() {
        start();
        click(main, R.id.main_scene_button);
        SceneActivity scene = follow(main, SceneActivity.class);
        click(scene, R.id.color_01_button);
        // Preset 10 after the warm-white preset 01 is sent as the colour 85, 107, 47, and the main
        // switch then turns that colour back on.
        click(scene, R.id.color_10_button);
        assertEquals(deviceColor(Color.rgb(85, 107, 47)), Speaker.lightArg1);
        // The switch is on the main screen, which is still live behind the scene screen.
        click(main, R.id.main_switch_button);
        assertEquals(deviceColor(Color.rgb(85, 107, 47)) | 0xFF000000, Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
    }

    private static MaterialDialog dialog() {
        // The latest dialog shown by any screen; tests dismiss a dialog, or open a new one, before
        // reading this again.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private AboutActivity openAbout() {
        start();
        click(main, R.id.main_setting_button);
        return follow(main, AboutActivity.class);
    }

    private static void rename(AboutActivity about, String name) {
        click(about, R.id.rename_bluetooth);
        // Fills in the dialog's text field and presses its positive button, as a user confirming
        // the new name would.
        dialog().getInputEditText().setText(name);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestSpeaker.idle();
    }

    @Test
    public void aboutScreenShowsTheProductSwitchesAutoCloseAndRenames() {
        AboutActivity about = openAbout();
        // The product's number shown on the about screen.
        assertEquals("1001", text(about, R.id.set_tv_xuliehao));
        flip(about, R.id.auto_close_switch);
        assertEquals(LIGHT, lastCommand().key);
        // The auto-close switch sends 89 with 1 in the top byte when it turns on and plain 89 when
        // it turns off, and the speaker's autoClose follows it.
        assertEquals(89 | 1 << 24, lastCommand().arg2);
        assertEquals(1, Speaker.autoClose);
        flip(about, R.id.auto_close_switch);
        assertEquals(89, lastCommand().arg2);
        assertEquals(0, Speaker.autoClose);

        rename(about, "ab");
        assertEquals(BluzManager.buildKey(4, 0x80), lastCommand().key);
        // The rename command carries 57 extra bytes, the first of which is 3.
        assertEquals(57, lastCommand().extras.length);
        assertEquals(3, lastCommand().extras[0]);
        // The speaker's name, and the name shown on screen, is "ab" followed by five spaces.
        assertEquals("ab     ", Speaker.name);
        assertEquals("ab     ", text(about, R.id.set_tv_name));

        click(about, R.id.linear_xuliehao);
        // The version dialog shows the version with the same device number shown above.
        assertEquals("Version:1.0\nDevice ID:1001", dialog().getContentView().getText().toString());
        click(about, R.id.linear_Email);
        assertEquals(about.getString(R.string.thanks_content), dialog().getContentView().getText().toString());
    }

    @Test
    public void renameOver56BytesShowsTheErrorAndSendsNothing() {
        AboutActivity about = openAbout();
        int before = Speaker.commands.size();
        // 57 ASCII digits, one byte each, are rejected with the error dialog and nothing is sent;
        // 56 digits send exactly one command.
        rename(about, "012345678901234567890123456789012345678901234567890123456");
        assertEquals(before, Speaker.commands.size());
        assertEquals(about.getString(R.string.name_blue_error), dialog().getContentView().getText().toString());
        rename(about, "01234567890123456789012345678901234567890123456789012345");
        assertEquals(before + 1, Speaker.commands.size());
    }

    @Test
    public void aboutWithTheSpeakerGoneShowsNotLinkAndSendsNothing() {
        AboutActivity about = openAbout();
        MainActivity.mBluzConnector.disconnect(null);
        TestSpeaker.idle();
        int before = Speaker.commands.size();
        flip(about, R.id.auto_close_switch);
        // With the speaker gone, flipping the switch only shows the not-linked dialog.
        assertEquals(about.getString(R.string.not_link), dialog().getContentView().getText().toString());
        // Closed so that the rename tap can open its own dialog, which dialog() then returns.
        dialog().dismiss();
        click(about, R.id.rename_bluetooth);
        assertEquals(about.getString(R.string.not_link), dialog().getContentView().getText().toString());
        assertEquals(before, Speaker.commands.size());
    }
}
