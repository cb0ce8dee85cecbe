/*
 * Sends a light-color command to the connected device when one of twelve buttons is tapped, then
 * plays a short shrink-and-return animation on that button. Each case writes the chosen values
 * into static fields on MainActivity before sending through MainActivity.mBluzManager. Those
 * fields keep the last values sent. Two argument layouts are used: some cases pack type, white and
 * yellow into the third argument, and others send a fixed color value as the second. With no
 * manager, a dialog is shown instead, and nothing is sent, stored or animated. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.MaterialDialog;

public class SceneColorFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    Unbinder unbinder;
    /**
     * Built once per fragment instance, and the same key is used for every command in both
     * layouts.
     */
    private int key = BluzManager.buildKey(4, 131);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_color, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.color_01_button, R.id.color_02_button, R.id.color_03_button, R.id.color_04_button, R.id.color_05_button, R.id.color_06_button, R.id.color_07_button, R.id.color_08_button, R.id.color_09_button, R.id.color_10_button, R.id.color_11_button, R.id.color_12_button})
    public void onViewClicked(View view) {

        // A null manager is treated as no device link. The return to the caller comes after the
        // dialog, with no shared field changed.
        if (MainActivity.mBluzManager == null) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
        } else {
            switch (view.getId()) {
                case R.id.color_01_button:
                    MainActivity.color_type = 80;
                    MainActivity.color_white = 165;
                    MainActivity.color_yellow = 90;
                    // The third argument packs three bytes: type in bits 0-7, white in 8-15 and
                    // yellow in 16-23, as the 130 reply is read. Because << binds tighter than |,
                    // no parentheses are needed. Example: 80 | 165<<8 | 90<<16 = 5940560. Each
                    // value must stay within 0-255, or it spills into the next field.
                    MainActivity.mBluzManager.sendCustomCommand(key, 0, (MainActivity.color_type | MainActivity.color_white << 8 | MainActivity.color_yellow << 16), new byte[]{});
                    break;
                // This uses the packed layout of case 01 with white and yellow swapped: 80 | 90<<8
                // | 165<<16 = 10836560. The 0x00 below is the same 0 as in case 01.
                case R.id.color_02_button:
                    MainActivity.color_type = 80;
                    MainActivity.color_white = 90;
                    MainActivity.color_yellow = 165;
                    MainActivity.mBluzManager.sendCustomCommand(key, 0x00, (MainActivity.color_type | MainActivity.color_white << 8 | MainActivity.color_yellow << 16), new byte[]{});

                    break;
                case R.id.color_03_button:

                    // the device value is sent as a fixed constant, not as mColor
                    MainActivity.mColor = Color.rgb(0, 0, 128);
                    // The preset-color cases use a different layout: the color goes as the second
                    // argument and only the type as the third. color_white and color_yellow are
                    // cleared, so the light switches turn this color back on.
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 32768, MainActivity.color_type, new byte[]{});

                    break;
                case R.id.color_04_button:

                    // 0x50 equals 80, so both layouts carry the same type byte. mColor and the
                    // second argument are separate literals, and editing one does not change the
                    // other.
                    MainActivity.mColor = Color.rgb(225, 105, 180);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 14791785, MainActivity.color_type, new byte[]{});
                    break;
                case R.id.color_05_button:
                    MainActivity.mColor = Color.rgb(34, 139, 34);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 2237067, MainActivity.color_type, new byte[]{});
                    break;
                case R.id.color_06_button:
                    MainActivity.mColor = Color.rgb(112, 128, 144);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 7377024, MainActivity.color_type, new byte[]{});
                    break;
                // This is the packed layout at low levels: 80 | 25<<8 | 25<<16 = 1644880. Like
                // cases 01 and 02, it leaves mColor untouched, so mColor keeps the last preset
                // color chosen.
                case R.id.color_07_button:
                    MainActivity.color_type = 80;
                    MainActivity.color_white = 25;
                    MainActivity.color_yellow = 25;
                    MainActivity.mBluzManager.sendCustomCommand(key, 0, (MainActivity.color_type | MainActivity.color_white << 8 | MainActivity.color_yellow << 16), new byte[]{});
                    break;
                case R.id.color_08_button:
                    MainActivity.mColor = Color.rgb(220, 20, 60);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 14433300, MainActivity.color_type, new byte[]{});
                    break;
                case R.id.color_09_button:
                    MainActivity.mColor = Color.rgb(139, 0, 139);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 9145088, MainActivity.color_type, new byte[]{});
                    break;
                case R.id.color_10_button:
                    MainActivity.mColor = Color.rgb(85, 107, 47);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 5582699, MainActivity.color_type, new byte[]{});
                    break;
                case R.id.color_11_button:
                    MainActivity.mColor = Color.rgb(0, 255, 0);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 255, MainActivity.color_type, new byte[]{});
                    break;
                case R.id.color_12_button:
                    MainActivity.mColor = Color.rgb(255, 255, 0);
                    MainActivity.color_type = 0x50;
                    MainActivity.color_white = 0;
                    MainActivity.color_yellow = 0;
                    MainActivity.mBluzManager.sendCustomCommand(key, 16711935, MainActivity.color_type, new byte[]{});
                    break;

            }
            // This runs for every clicked id once a manager exists, after the command has been
            // handed to sendCustomCommand.
            scaleAnim(view);
        }
    }

    /**
     * Gives a press effect by scaling the view about its center.
     */
    private void scaleAnim(View v) {

        // The view shrinks from full size to 60% on both axes. Both pivots are 0.5 relative to the
        // view itself, so it shrinks toward its center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // REVERSE with one repeat plays the shrink and then plays it backwards, 300 ms each and
        // about 600 ms in all, so the view ends at full size.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        v.startAnimation(scaleAnimation);
    }


}
