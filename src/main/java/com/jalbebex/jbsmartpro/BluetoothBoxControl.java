/*
 * Receives media-button broadcasts and turns each key press into a BusMessage on the default
 * EventBus. The Android key code becomes the message code and the message value stays 0. Only
 * key-down events for play, pause, next and previous are forwarded. Key-up events, other keys and
 * other actions are ignored, so one press posts one message.
 */
package com.jalbebex.jbsmartpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.greenrobot.eventbus.EventBus;

public class BluetoothBoxControl extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();

        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {

            int keyCode = keyEvent.getKeyCode();

            int keyAction = keyEvent.getAction();


            // Filtering on ACTION_DOWN keeps the matching key-up from posting a second message for
            // the same press.
            if (keyAction == KeyEvent.ACTION_DOWN) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:

                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_PLAY));

                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_PAUSE));

                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:

                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_NEXT));

                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_PREVIOUS));

                        break;
                }
            }
        }

    }
}
