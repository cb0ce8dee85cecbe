/*
 * Drives twelve lighting-effect buttons and a speed slider, turning each button press into a
 * custom command sent through the BluzManager held on MainActivity. All state is shared through
 * MainActivity statics: color_speed (the slider value), color_type (the active mode code), mColor,
 * color_white and color_yellow; this fragment reads all of them and writes only speed and type.
 * Releasing the slider only stores the speed, which is sent with the next effect press. Pressing a
 * button whose mode is not active switches to that mode, with the speed packed into the top byte
 * of the first data word. Pressing the active button again drops back to mode 0x50 and resends the
 * static colour or the white/yellow levels, and each press that gets past the connection check
 * then plays a shrink-and-return animation on the button.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The view exists from onCreateView until onDestroyView, and the bound slider may only be touched
 * in that window.
 */
public class SceneEffectFragment extends Fragment {


    /**
     * Injected by ButterKnife.bind in onCreateView, so it is unusable before that call and after
     * unbind in onDestroyView.
     */
    @BindView(R.id.speed_seekBar)
    SeekBar speedSeekBar;

    /**
     * Holds the binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    /**
     * Built once per fragment from a fixed pair, and used for every command this fragment sends,
     * both effect and static-colour ones.
     */
    private int key = BluzManager.buildKey(0x04, 0x83);

    /**
     * Inflates the effect layout, binds views, restores the slider from the shared speed and
     * installs the listener that stores new speeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Zero counts as never set: the shared speed is seeded with 123 while the bar keeps its
        // layout progress. A slider released at 0 also stores 0, so on the next visit it is
        // reseeded to 123.
        if (MainActivity.color_speed == 0) {
            //初始化 低速
            MainActivity.color_speed = 123;
        } else {
            // Any nonzero shared speed is written back into the bar, so returning to this screen
            // shows the last committed value.
            speedSeekBar.setProgress(MainActivity.color_speed);
        }


        // Only the end of a drag is recorded; intermediate progress is ignored, and nothing is
        // sent to the device from this listener.
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored for the next effect press; an effect that is already running keeps its
                // old speed until a button is pressed again.
                MainActivity.color_speed = seekBar.getProgress();
            }
        });
        return view;
    }

    /**
     * Releases the ButterKnife binding when the view goes away so the fragment stops holding its
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all twelve buttons; the view id picks the mode code and how its speed and
     * colour are packed.
     */
    @OnClick({R.id.effect_01_button, R.id.effect_02_button, R.id.effect_03_button, R.id.effect_04_button, R.id.effect_05_button, R.id.effect_06_button, R.id.effect_07_button, R.id.effect_08_button, R.id.effect_09_button, R.id.effect_10_button, R.id.effect_11_button, R.id.effect_12_button})
    public void onViewClicked(View view) {

        // A null manager means no device link exists yet: a hint dialog is shown and the early
        // return leaves color_type untouched and skips the animation.
        if (MainActivity.mBluzManager == null) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
            return;
        }

        // Every case uses the same toggle: if the shared mode differs from this button's code,
        // that mode is set and sent; if it already matches, the mode becomes 0x50 and the static
        // state is resent.
        switch (view.getId()) {
            case R.id.effect_01_button://青春活力
                // Switching straight from one effect to another takes this branch, since
                // color_type holds the other button's code.
                if (MainActivity.color_type != 0x51) {
                    MainActivity.color_type = 0x51;
                    // Maps the speed onto 30 down to 0 when progress runs 0 to 255, so a higher
                    // slider gives a smaller number; for 123, 123/255*30 = 14.47 truncates to 14,
                    // giving 16.
                    int speed = 30 - (int) ((MainActivity.color_speed / 255f) * 30);
                    // Speed fills the top byte and the lower three bytes stay zero, so this mode
                    // sends no colour; for 16 this is 0x10000000, with the mode code as the second
                    // word.
                    int data1 = speed << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data1, MainActivity.color_type, new byte[0]);
                } else {
                    // Pressing the active button again turns its effect off by switching to mode
                    // 0x50.
                    MainActivity.color_type = 0x50;
                    // White or yellow levels take precedence over mColor whenever either of them
                    // is nonzero.
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        // Packs mode, white and yellow into bytes 0, 1 and 2 of the second word
                        // while the first word is zero; white 0x40 and yellow 0x20 give
                        // 0x00204050.
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        // Swaps the two low bytes of mColor and keeps its top two bytes unchanged:
                        // 0x00123456 becomes 0x00125634, and 0xFF123456 becomes 0xFF125634.
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_02_button://梦幻呼吸
                if (MainActivity.color_type != 0x52) {
                    MainActivity.color_type = 0x52;
                    // Scales the speed onto 15 down to 0; for 123, 123/255*15 = 7.23 truncates to
                    // 7, giving 8, and a full slider at 255 gives 0.
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);
                    // Moves the 0 to 15 value into the high nibble and copies its bits 3 and 2
                    // into bits 1 and 0: 8 becomes 0x82, 15 becomes 0xF3 and 0 stays 0, so the
                    // result always fits in one byte.
                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    int data1 = MainActivity.mColor;
                    // Uses the same low-byte swap as the static form, but masks only byte 2 of
                    // mColor so the top byte is left free for the speed.
                    data1 = ((data1 & 0xff00) >> 8);
                    data1 |= ((MainActivity.mColor & 0xff) << 8);
                    data1 |= ((MainActivity.mColor & 0xff0000));
                    // 0x82 shifted up gives 0x82000000, a negative int that is sent as raw bits;
                    // with colour 0x00123456 the first word becomes 0x82125634.
                    speed = speed << 24;
                    data1 |= speed;
                    MainActivity.mBluzManager.sendCustomCommand(key, data1, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_03_button://彩虹旋转
                if (MainActivity.color_type != 0x53) {
                    MainActivity.color_type = 0x53;
                    // The rainbow mode uses the same speed byte as mode 0x52 but carries no
                    // colour.
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);
                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    // The speed is the whole first word here and mColor is not read; modes 0x58,
                    // 0x5c, 0x61, 0x5d, 0x5e and 0x5f follow the same pattern.
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_04_button://闪烁跳跃
                if (MainActivity.color_type != 0x54) {
                    MainActivity.color_type = 0x54;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);
                    speed = speed << 4 | ((speed >> 2) & 0x3);

                    // Packs colour and speed exactly as mode 0x52 does, differing only in the mode
                    // code.
                    int data1 = MainActivity.mColor;
                    data1 = ((data1 & 0xff00) >> 8);
                    data1 |= ((MainActivity.mColor & 0xff) << 8);
                    data1 |= ((MainActivity.mColor & 0xff0000));
                    speed = speed << 24;
                    data1 |= speed;
                    MainActivity.mBluzManager.sendCustomCommand(key, data1, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_05_button://心跳
                if (MainActivity.color_type != 0x56) {
                    MainActivity.color_type = 0x56;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);
                    // Unlike the other 15-step modes, the low nibble stays zero, so 8 becomes 0x80
                    // instead of 0x82.
                    speed = speed << 4;

                    int data1 = MainActivity.mColor;
                    data1 = ((data1 & 0xff00) >> 8);
                    data1 |= ((MainActivity.mColor & 0xff) << 8);
                    data1 |= ((MainActivity.mColor & 0xff0000));
                    speed = speed << 24;
                    data1 |= speed;
                    MainActivity.mBluzManager.sendCustomCommand(key, data1, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_06_button://自动衰减
                if (MainActivity.color_type != 0x58) {
                    MainActivity.color_type = 0x58;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);

                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_07_button://走光速度
                if (MainActivity.color_type != 0x5a) {
                    MainActivity.color_type = 0x5a;
                    // Uses a reversed 0 to 60 scale instead of the 15-step form: progress 0 gives
                    // 60, 255 gives 0, and 123 gives 132/255*60 = 31.06, truncated to 31 (0x1F).
                    int speed = (int) ((0xff - MainActivity.color_speed) / 255f * 60);

                    int data1 = MainActivity.mColor;
                    data1 = ((data1 & 0xff00) >> 8);
                    data1 |= ((MainActivity.mColor & 0xff) << 8);
                    data1 |= ((MainActivity.mColor & 0xff0000));
                    speed = speed << 24;
                    // With speed 31 and colour 0x00123456 the first word becomes 0x1F125634, which
                    // carries both speed and colour.
                    data1 |= speed;
                    MainActivity.mBluzManager.sendCustomCommand(key, data1, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_08_button://海洋冲浪
                if (MainActivity.color_type != 0x5c) {
                    MainActivity.color_type = 0x5c;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);

                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_09_button://梦幻呼吸RGB
                if (MainActivity.color_type != 0x61) {
                    MainActivity.color_type = 0x61;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);
                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    // Mode 0x61 sends only the speed byte, even though it follows the same toggle
                    // as the coloured modes.
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_10_button://激情
                if (MainActivity.color_type != 0x5d) {
                    MainActivity.color_type = 0x5d;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);

                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_11_button://疾光
                if (MainActivity.color_type != 0x5e) {
                    MainActivity.color_type = 0x5e;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);

                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
            case R.id.effect_12_button://灯红酒绿
                if (MainActivity.color_type != 0x5f) {
                    MainActivity.color_type = 0x5f;
                    int speed = 15 - (int) ((MainActivity.color_speed / 255f) * 15);
                    speed = speed << 4 | ((speed >> 2) & 0x3);
                    speed = speed << 24;
                    // The last case follows the same speed-only pattern; an id outside the twelve
                    // annotated buttons would skip the switch and only animate.
                    MainActivity.mBluzManager.sendCustomCommand(key, speed, MainActivity.color_type, new byte[0]);
                } else {
                    MainActivity.color_type = 0x50;
                    if (MainActivity.color_white != 0 || MainActivity.color_yellow != 0) {
                        int data1 = 00;
                        int data2 = (MainActivity.color_type |  //b10
                                (MainActivity.color_white << 8)  //b11
                                | (MainActivity.color_yellow << 16));//b12
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    } else {
                        int data2 = MainActivity.color_type;
                        int data1 = (MainActivity.mColor & 0xff00) >> 8; //g
                        data1 |= ((MainActivity.mColor & 0xff) << 8);   //r
                        data1 |= (MainActivity.mColor & 0xffff0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, data1, data2, new byte[0]);
                    }
                }
                break;
        }
        // Runs after any case, including the turn-off branch, so every press that reached the
        // switch gives the same visual feedback.
        scaleAnim(view);
    }

    /**
     * Gives the pressed button a brief press effect; it only animates the view and changes no
     * state.
     */
    private void scaleAnim(View v) {
        // Shrinks the view to 60 percent on both axes around its own centre, since both pivots are
        // 0.5 relative to self.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // Reverse mode with one repeat plays the shrink and then the same motion backwards, so
        // over about 600 milliseconds the view returns to full size.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        v.startAnimation(scaleAnimation);

    }
}
