/*
 * Checks that launching the main screen with a bonded speaker shows its buttons, creates the Bluz
 * manager, and copies the speaker's product id and volume into the activity.
 */
package com.jalbebex.jbsmartpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.actions.ibluz.manager.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsButtonsAndConnectsTheSpeaker() {
        TestSpeaker.bond();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSpeaker.idle();
        assertNotNull(activity.findViewById(R.id.main_blue_button));
        assertNotNull(activity.findViewById(R.id.main_music_button));
        assertNotNull(MainActivity.mBluzManager);
        assertEquals(Speaker.productID, MainActivity.productID);
        // The volume button shows the level zero-padded to two digits, for example a volume of 7
        // as "07".
        assertEquals(String.format("%02d", Speaker.volume), ((TextView) activity.findViewById(R.id.main_volume_button)).getText().toString());
    }
}
