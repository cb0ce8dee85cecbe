/*
 * Shared set-up and view helpers for the Robolectric tests. bond must be called before any
 * activity is built; the other helpers act on an activity that is already running. idle runs only
 * main-looper work that is due now, while later also moves the looper's clock forward, so delayed
 * sends and animations need later. click idles after the press so work posted by the click has run
 * before the caller checks.
 */
package com.jalbebex.jbsmartpro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.actions.ibluz.manager.Speaker;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up: the stand-in speaker bonded to a Bluetooth adapter that is on, the permissions
 * MainActivity asks for granted, and MainActivity's shared statics cleared.
 */
public final class TestSpeaker {
    private TestSpeaker() {
    }

    public static BluetoothDevice bond() {
        Speaker.reset();
        // These statics outlive a single test in the same sandbox, so each run starts with no
        // connector or manager, no device entries, mode -1 and the light off.
        MainActivity.mBluzConnector = null;
        MainActivity.mBluzManager = null;
        MainActivity.mDeviceEntries.clear();
        MainActivity.currentMode = -1;
        MainActivity.isOpenLight = false;
        Application app = RuntimeEnvironment.getApplication();
        // Granting them up front keeps MainActivity from stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(Speaker.address);
        shadowOf(device).setName("Speaker");
        // The bonded set is the only source of devices that discovery reports, so the speaker at
        // Speaker.address is the one device listed.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        return device;
    }

    public static void idle() {
        // Runs tasks that are already due, and those they post for now, but leaves delayed tasks
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        // Throws NullPointerException if the id is not in the activity's current view tree.
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource id the ImageView's drawable was made from. */
    public static int image(Activity activity, int id) {
        // Only meaningful when the drawable was inflated from a resource that Robolectric's shadow
        // recorded.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the main looper's clock run on: animations, delayed sends, the player's progress. */
    public static void later(long ms) {
        // Runs every task due within the span in time order, advancing the clock as it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
