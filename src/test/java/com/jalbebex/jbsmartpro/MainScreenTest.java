/*
 * Drives MainActivity and ConnectActivity under Robolectric. Each test sets Speaker's static
 * fields, launches the screen, acts on views or listeners, then asserts on MainActivity's static
 * state, on started intents, dialogs and toasts, and on what Speaker recorded. TestSpeaker.bond
 * runs before every launch and TestSpeaker.idle after every action, before any assert reads state.
 * Some tests wrap the real IBluzDevice in a Proxy that forwards every call, so they can count or
 * capture calls without changing behaviour.
 */
package com.jalbebex.jbsmartpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.Speaker;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen driving the stand-in speaker: connect, product check, volume, light switch, sources, back key, locale. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSpeaker.bond();
        // MainActivity's product, version and light fields are static and keep values written by
        // earlier tests, so they are cleared here. Without this, an assert could pass on a value
        // that another test's connect stored.
        MainActivity.productType = MainActivity.productID = 0;
        MainActivity.versionStr = null;
        MainActivity.mColor = MainActivity.color_speed = MainActivity.color_white = MainActivity.color_yellow = MainActivity.color_type = 0;
        MainActivity.isAutoClose = -1;
        MainActivity.currentSound = 0;
    }

    private void start() {
        // setup() takes the activity through create, start and resume. The idle that follows lets
        // the work those steps trigger run before the test looks at the result.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSpeaker.idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        TestSpeaker.idle();
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Class<?> started() {
        // getNextStartedActivity removes the intent it returns. Each call therefore sees only
        // activities started since the previous call, and null means none.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private ConnectActivity openConnect() {
        click(R.id.main_blue_button);
        // Robolectric does not launch the started activity itself, so a ConnectActivity is built
        // from the intent MainActivity sent.
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSpeaker.idle();
        return connect;
    }

    private String rowState(ConnectActivity connect) {
        ListView list = connect.findViewById(R.id.fragment_bluetooth_list);
        // Every test expects exactly one row, the bonded device. A null or repeated discovery must
        // not add another.
        assertEquals(1, list.getAdapter().getCount());
        return text(list.getAdapter().getView(0, null, list), R.id.deviceState);
    }

    private void tapRow(ConnectActivity connect) {
        ListView list = connect.findViewById(R.id.fragment_bluetooth_list);
        // performItemClick passes a null view, so the item listener must work from the position
        // alone.
        list.performItemClick(null, 0, 0);
        TestSpeaker.idle();
    }

    private String dialogContent() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void connectScreenScansConnectsOnTapAndDisconnectsAConnectedOne() {
        Speaker.a2dpConnected = false;
        start();
        ConnectActivity connect = openConnect();
        // With a2dpConnected false, start() does not connect. The row therefore reads as
        // disconnected, and tapping it connects.
        assertEquals(main.getString(R.string.device_disconnect), rowState(connect));
        tapRow(connect);
        assertTrue(connect.isFinishing());
        assertNotNull(MainActivity.mBluzManager);
        // The first command sent after connecting is expected to carry key 129. The mask reads the
        // byte key as unsigned.
        assertEquals(129, Speaker.commands.get(0).key & 0xFF);

        // The reopened screen shows the row as connected. Tapping a connected row asks for
        // confirmation, and the positive button disconnects and drops the manager.
        connect = openConnect();
        assertEquals(main.getString(R.string.device_connected), rowState(connect));
        tapRow(connect);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestSpeaker.idle();
        assertNull(MainActivity.mBluzManager);
        assertNull(MainActivity.mBluzConnector.getConnectedDevice());
        assertEquals(main.getString(R.string.device_disconnect), rowState(connect));
    }

    @Test
    public void failedConnectIsRetriedFiveTimesThenShowsSettingsDialog() {
        Speaker.a2dpConnected = false;
        Speaker.connectSucceeds = false;
        start();
        IBluzDevice real = MainActivity.mBluzConnector;
        int[] retries = {0};
        // The proxy is installed after start(), so the main screen's own connect used the real
        // connector. The test relies on ConnectActivity reading mBluzConnector when it opens, and
        // the one-element array lets the lambda update the count.
        MainActivity.mBluzConnector = (IBluzDevice) Proxy.newProxyInstance(IBluzDevice.class.getClassLoader(), new Class<?>[]{IBluzDevice.class}, (p, m, a) -> {
            if (m.getName().equals("retry")) retries[0]++;
            return m.invoke(real, a);
        });
        ConnectActivity connect = openConnect();
        tapRow(connect);
        // With connectSucceeds false, the tap must lead to exactly five retry calls and then the
        // settings dialog. The connect screen stays open and no manager is created.
        assertEquals(5, retries[0]);
        assertEquals(main.getString(R.string.go_setting_msg), dialogContent());
        assertFalse(connect.isFinishing());
        assertNull(MainActivity.mBluzManager);
    }

    @Test
    public void aNullFoundDeviceIsNotListed() {
        Speaker.a2dpConnected = false;
        start();
        IBluzDevice real = MainActivity.mBluzConnector;
        IBluzDevice.OnDiscoveryListener[] discovery = {null};
        MainActivity.mBluzConnector = (IBluzDevice) Proxy.newProxyInstance(IBluzDevice.class.getClassLoader(), new Class<?>[]{IBluzDevice.class}, (p, m, a) -> {
            // Calls that clear the listener pass null and are skipped, so the captured listener is
            // the last real one set.
            if (m.getName().equals("setOnDiscoveryListener") && a[0] != null) discovery[0] = (IBluzDevice.OnDiscoveryListener) a[0];
            return m.invoke(real, a);
        });
        ConnectActivity connect = openConnect();
        // Reporting a null device must leave the one row in place with its state unchanged.
        discovery[0].onFound(null);
        assertEquals(main.getString(R.string.device_disconnect), rowState(connect));
    }

    /** The user switches Bluetooth and location on in settings screens, which return cancelled. */
    private void switchOnInSettings(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The first request started for a result is answered RESULT_CANCELED. The screen then
        // shows a dialog whose positive button opens a settings screen.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        // Bluetooth is switched on before that settings screen returns. The screen must then move
        // on to the location settings.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        location(true);
        // The dialog count is taken before the last result. The assert can then show that
        // returning with both switched on opens no further dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        TestSpeaker.idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private void location(boolean on) {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    @Test
    public void bluetoothAndLocationSwitchedOnInSettingsCarryOnToTheScan() {
        Speaker.a2dpConnected = false;
        // Bluetooth and location start off, so the main screen goes through the settings flow.
        // They are switched off again before the connect screen opens, so it runs the same flow
        // and then scans.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        location(false);
        start();
        switchOnInSettings(main);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        location(false);
        ConnectActivity connect = openConnect();
        switchOnInSettings(connect);
        assertEquals(main.getString(R.string.device_disconnect), rowState(connect));
    }

    @Test
    public void connectStoresProductAndDecodesLightState() {
        Speaker.productID = 7;
        Speaker.version = "2.5".getBytes();
        // The light words are packed. For lightArg1 0x10FF8040 the test expects speed 0x10 = 16
        // and colour rgb(255, 64, 128), so 0xFF is red, 0x40 green and 0x80 blue. For lightArg2
        // 0x408050 it expects yellow 0x40 = 64, white 0x80 = 128 and type 0x50.
        Speaker.lightArg1 = 0x10FF8040;
        Speaker.lightArg2 = 0x408050;
        Speaker.autoClose = 1;
        start();
        assertEquals(1112289333, MainActivity.productType);
        assertEquals(7, MainActivity.productID);
        assertEquals("2.5", MainActivity.versionStr);
        // The second command after connecting carries key 130. An unsupported product never gets
        // that far.
        assertEquals(130, Speaker.commands.get(1).key & 0xFF);
        assertEquals(Color.rgb(255, 64, 128), MainActivity.mColor);
        assertEquals(16, MainActivity.color_speed);
        assertEquals(128, MainActivity.color_white);
        assertEquals(64, MainActivity.color_yellow);
        assertEquals(0x50, MainActivity.color_type);
        assertEquals(1, MainActivity.isAutoClose);
        assertTrue(MainActivity.isOpenLight);
    }

    @Test
    public void unsupportedProductShowsVerificationFailAndDisconnects() {
        Speaker.productType = 1234;
        start();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.verification_fail)));
        assertNull(MainActivity.mBluzManager);
        assertNull(MainActivity.mBluzConnector.getConnectedDevice());
        // Only the first command goes out before the unsupported product is rejected and the
        // connection is dropped.
        assertEquals(1, Speaker.commands.size());
    }

    @Test
    public void volumePopupSendsOnReleaseAndShowsReports() {
        start();
        click(R.id.main_volume_button);
        SeekBar bar = main.findViewById(R.id.pop_sound_seekbar);
        // The popup's bar starts at the level the speaker reported, 16 here.
        assertEquals(16, bar.getProgress());
        // Dragging alone sends nothing: the speaker stays at 16 until onStopTrackingTouch, and
        // then only the final position, 7, is sent.
        bar.setProgress(5);
        bar.setProgress(7);
        TestSpeaker.idle();
        assertEquals(16, Speaker.volume);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSpeaker.idle();
        assertEquals(7, Speaker.volume);
        assertEquals("07", text(R.id.main_volume_button));
        // A change reported by the speaker itself, here 3, must update the button, the popup text
        // and the bar. The text forms are padded to "03".
        MainActivity.mBluzManager.setVolume(3);
        TestSpeaker.idle();
        assertEquals("03", text(R.id.main_volume_button));
        assertEquals(main.getString(R.string.main_volume) + "03", text(R.id.current_sound_text));
        assertEquals(3, bar.getProgress());
    }

    @Test
    public void lightSwitchSendsOnThenOff() {
        start();
        assertFalse(MainActivity.isOpenLight);
        click(R.id.main_switch_button);
        // Switching on sends white with type byte 0x50; switching off sends 0 with the same 0x50.
        assertEquals(Color.WHITE, Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
        assertTrue(MainActivity.isOpenLight);
        click(R.id.main_switch_button);
        assertEquals(0, Speaker.lightArg1);
        assertEquals(0x50, Speaker.lightArg2);
        assertFalse(MainActivity.isOpenLight);
    }

    @Test
    public void lightSwitchOnCommandFollowsProductTypeAndStoredWhite() {
        Speaker.lightArg2 = 0x408050;
        start();
        click(R.id.main_switch_button);
        click(R.id.main_switch_button);
        // After on and then off, the off command carries the light word read at connect, 0x408050.
        // The stored white and yellow are kept rather than replaced by plain 0x50.
        assertEquals(0, Speaker.lightArg1);
        assertEquals(0x408050, Speaker.lightArg2);

        // A second connect uses another product type. Here the on command sends 0 and 0xFF50
        // instead of white and 0x50.
        TestSpeaker.bond();
        Speaker.productType = 1112289329;
        start();
        click(R.id.main_switch_button);
        assertEquals(0, Speaker.lightArg1);
        assertEquals(0xFF50, Speaker.lightArg2);
    }

    @Test
    public void sourceDialogSetsModeAndModeReportOpensScreen() {
        start();
        assertNull(started());
        int[] choices = {R.id.music_cd, R.id.music_usb, R.id.music_aux, R.id.music_phone};
        // Each choice sets its mode, and the mode report opens a screen: card 1 and USB 2 share
        // CardActivity, aux 3 opens LineInActivity, and phone 0 opens MusicActivity. A mode 8
        // report with no tap opens AlarmActivity.
        int[] modes = {1, 2, 3, 0};
        Class<?>[] screens = {CardActivity.class, CardActivity.class, LineInActivity.class, MusicActivity.class};
        for (int i = 0; i < choices.length; i++) {
            click(R.id.main_music_button);
            click(choices[i]);
            assertEquals(modes[i], Speaker.mode);
            assertEquals(screens[i], started());
        }
        MainActivity.mBluzManager.setMode(8);
        TestSpeaker.idle();
        assertEquals(AlarmActivity.class, started());
    }

    @Test
    public void musicButtonWithoutSourcesSetsPhoneMode() {
        Speaker.hasCard = Speaker.hasUsb = Speaker.hasLineIn = false;
        // Starting in mode 3 opens LineInActivity on connect. started() consumes that intent, so
        // the next check sees only what the music button did.
        Speaker.mode = 3;
        start();
        assertEquals(LineInActivity.class, started());
        click(R.id.main_music_button);
        // With no card, USB or aux, the source dialog is skipped: its choices are absent and phone
        // mode 0 is set directly.
        assertNull(main.findViewById(R.id.music_cd));
        assertEquals(0, Speaker.mode);
        assertEquals(MusicActivity.class, started());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast. The second, with no clock change in
        // between, finishes the activity and clears the shared connector.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertNull(MainActivity.mBluzConnector);
    }

    @Test
    public void outsideChineseFmAndSettingAreAlarmAndAbout() {
        start();
        // In the default locale the FM button is labelled and used as the alarm, and the setting
        // button as about. The separate about button is hidden.
        assertEquals(main.getString(R.string.alarm_title), text(R.id.main_fm_button));
        assertEquals(main.getString(R.string.about_text), text(R.id.main_setting_button));
        assertEquals(View.GONE, main.findViewById(R.id.main_about_button).getVisibility());
        click(R.id.main_fm_button);
        assertEquals(8, Speaker.mode);
        assertEquals(AlarmActivity.class, started());
        click(R.id.main_setting_button);
        assertEquals(AboutActivity.class, started());
    }

    @Test
    @Config(qualifiers = "zh")
    public void inChineseSettingIsAlarm() {
        start();
        // Under the zh qualifier the FM button reads "FM", the about button is visible, and the
        // setting button takes over the alarm role.
        assertEquals("FM", text(R.id.main_fm_button));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_about_button).getVisibility());
        click(R.id.main_setting_button);
        assertEquals(8, Speaker.mode);
        assertEquals(AlarmActivity.class, started());
    }

    @Test
    public void withoutSpeakerEveryButtonButBluetoothShowsNotLink() {
        // Without a connected speaker each tap adds one more dialog. After the i-th button the
        // count is i + 1 and the newest dialog says not_link; only the Bluetooth button still
        // opens ConnectActivity.
        Speaker.a2dpConnected = false;
        start();
        int[] ids = {R.id.main_music_button, R.id.main_fm_button, R.id.main_light_button, R.id.main_play_button, R.id.main_setting_button,
                R.id.main_scene_button, R.id.main_volume_button, R.id.main_about_button, R.id.main_switch_button};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(main.getString(R.string.not_link), dialogContent());
            assertNull(started());
        }
        click(R.id.main_blue_button);
        assertEquals(ConnectActivity.class, started());
    }
}
