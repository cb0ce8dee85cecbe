/*
 * Drives the light of a connected speaker. The controls are a color wheel, a brightness bar, a
 * warm/white bar, five saved favourite colors, an RGB slider dialog and a shake-for-random-color
 * dialog. Every path ends in mBluzManager.sendCustomCommand with one command key, carrying either
 * a packed RGB value or a packed white/yellow value, and mirrors the result into the statics
 * imported from MainActivity, so the screen rebuilds from them when reopened. Wheel and bar
 * changes go through an 800 ms throttle that runs between onStart and onStop; favourite taps, RGB
 * dialog releases and shakes send at once. A disconnection or mode-change event closes the screen.
 */
package com.jalbebex.jbsmartpro;

import static com.jalbebex.jbsmartpro.MainActivity.color_type;
import static com.jalbebex.jbsmartpro.MainActivity.color_white;
import static com.jalbebex.jbsmartpro.MainActivity.color_yellow;
import static com.jalbebex.jbsmartpro.MainActivity.isOpenLight;
import static com.jalbebex.jbsmartpro.MainActivity.mBluzManager;
import static com.jalbebex.jbsmartpro.MainActivity.mColor;
import static com.jalbebex.jbsmartpro.MainActivity.productType;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the light mode in MainActivity's statics rather than its own fields, so whichever of RGB
 * or white/yellow was last sent stays selected after this activity closes.
 */
public class LightActivity extends BaseActivity {

    @BindView(R.id.light_open_button)
    ImageView lightOpenButton;

    /**
     * Command key reused by every send here; the shake path builds the same pair again inline.
     */
    private int key = BluzManager.buildKey(0x04, 0x83);
    private Handler sendHandle = new Handler();
    // Throttles sending: pending changes are flushed every 800 ms
    private Runnable sendRunnable = new Runnable() {
        // One tick of the throttle: a change held back since the last send is flushed now,
        // otherwise the gate opens for the next change. The tick reposts itself, so it repeats
        // until onStop removes it.
        @Override
        public void run() {
            // isColor picks the payload: the RGB form from mColor or the white/yellow form from
            // the two levels.
            if (isRetention) {
                if (isColor) {
                    sendLightValue();
                } else {
                    sendYellowValue();
                }
                // The send methods clear canSend, so after a flush a new change still waits for a
                // later tick; while changes keep arriving, a drag sends about once every 800 ms.
                isRetention = false;
            } else {
                // Only a tick with nothing pending reopens the gate, so an immediate send is
                // possible at most once between quiet ticks.
                canSend = true;
            }
            sendHandle.postDelayed(sendRunnable, 800);
        }
    };
    /**
     * Sends mColor in RGB form, switches the shared state to RGB mode and marks the light on. With
     * no manager it does nothing, leaving canSend and isOpenLight unchanged. Called by the
     * throttle, the wheel and bar listeners, favourite taps and the RGB dialog.
     */
    private void sendLightValue() {
        if (mBluzManager != null) {
            color_type = 0x50;
            // Zero white and yellow mark RGB as the last mode for the power button.
            color_white = 0;
            color_yellow = 0;
            // Reorders the channels: red stays in bits 16–23, blue moves to bits 8–15, green to
            // bits 0–7, and alpha is dropped. Example: mColor 0xFF123456 gives 0x120000 | 0x34 |
            // 0x5600 = 0x125634.
            int color = mColor & 0xFF0000 | mColor >> 8 & 0xFF | (mColor & 0xFF) << 8;
            // The color goes in the second argument and type 0x50 in the third; the white/yellow
            // form swaps which argument carries data.
            mBluzManager.sendCustomCommand(key, color, color_type, new byte[]{});
            // Closes the gate even when called from a path that bypasses the throttle, so the next
            // wheel or bar change waits for a tick.
            canSend = false;
            // A color send also switches the light on in the UI, keeping the power button
            // consistent with what was sent.
            if (!isOpenLight) {
                isOpenLight = true;
                lightOpenButton.setImageResource(R.drawable.on_image_button);
            }
        }
    }
    /**
     * Sends the white/yellow form with a zero color argument; callers must set color_white and
     * color_yellow first. Unlike sendLightValue it leaves mColor and the levels untouched.
     */
    private void sendYellowValue() {
        if (mBluzManager != null) {
            color_type = 0x50;
            // Packs type in bits 0–7, white in 8–15 and yellow in 16–23, so levels must stay
            // within 0–255. Example: white 100, yellow 155 gives 0x50 | 0x6400 | 0x9B0000 =
            // 0x9B6450.
            int sendValue = color_type | color_white << 8 | color_yellow << 16;
            mBluzManager.sendCustomCommand(key, 0x00000000, sendValue, new byte[]{});
            canSend = false;
            if (!isOpenLight) {
                isOpenLight = true;
                lightOpenButton.setImageResource(R.drawable.on_image_button);
            }
        }
    }

    /**
     * Gate for immediate sends: true only after a throttle tick found nothing pending, and cleared
     * by every send. It starts false, so changes before the first tick are held.
     */
    private boolean canSend;
    /**
     * Set when a change arrived while the gate was closed. Only the latest values go out, because
     * the flush reads the shared state at tick time.
     */
    private boolean isRetention;

    @BindView(R.id.color_edit_imageView)
    ImageView editImage;
    @BindView(R.id.color_view_one)
    RoundnessView colorViewOne;
    @BindView(R.id.color_view_two)
    RoundnessView colorViewTwo;
    @BindView(R.id.color_view_three)
    RoundnessView colorViewThree;
    @BindView(R.id.color_view_four)
    RoundnessView colorViewFour;
    @BindView(R.id.color_view_five)
    RoundnessView colorViewFive;
    @BindView(R.id.white_light_whiteView)
    ColorPicker colorPickerView;
    @BindView(R.id.color_seekBar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.yellow_seekBar)
    ColorYellowSeekBar yellowSeekBar;
    /**
     * Edit mode for the favourites: when true, tapping a favourite first overwrites it with the
     * wheel's current color.
     */
    private boolean isAnimation;
    private SharedPreferences sharedPreferences;
    /**
     * True when the last choice was an RGB color, false after the warm/white bar moved; decides
     * how the brightness bar and the throttle interpret a change.
     */
    private boolean isColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // For this product type the warm/white bar is given a white start color.
        if (productType == 1112289333) {
            yellowSeekBar.setStartColor(Color.WHITE);
        }
        // Wheel moves select RGB mode and zero both levels so the power button later restores this
        // color; the send goes out now or on the next tick, depending on the gate.
        colorPickerView.setOnRoundnessWheelColorChangerListener(new ColorPicker.WheelColorChangerListener() {
            @Override
            public void onWheelColorChange(int currentColor) {
                mColor = currentColor;
                colorSeekBar.setColor(mColor);
                isColor = true;
                color_yellow = 0;
                color_white = 0;
                if (canSend) {
                    sendLightValue();
                } else {
                    isRetention = true;
                }
            }
        });
        // The brightness bar serves both modes: in RGB mode it supplies the dimmed color c and
        // updates the wheel's value; otherwise the fraction pro scales the levels taken from the
        // warm/white bar.
        colorSeekBar.setOnSeekBarValueChangeListener(new ColorSeekBar.OnSeekBarValueChangeListener() {
            @Override
            public void onValueChange(int c, float pro) {
                if (isColor) {
                    mColor = c;
                    colorPickerView.setColorHSVToV(pro);
                    if (canSend) {
                        sendLightValue();
                    } else {
                        isRetention = true;
                    }
                } else {
                    // Yellow and white split 255 between them, then both are scaled. Example: bar
                    // at 0.5 gives yellow 127 and white 128, and pro 0.5 turns these into 63 and
                    // 64.
                    if (productType == 1112289333) {
                        int yellow = (int) (yellowSeekBar.getLightNumber() * 255);
                        int white = 255 - yellow;
                        color_yellow = (int) (yellow * pro);
                        color_white = (int) (white * pro);
                    } else if (productType == 1112289332) {
                        int yellow = (int) (yellowSeekBar.getLightNumber() * 255);
                        color_yellow = (int) (yellow * pro);
                        color_white = color_yellow;
                    }
                    if (canSend) {
                        sendYellowValue();
                    } else {
                        isRetention = true;
                    }
                }
            }
        });
        // Moving the warm/white bar leaves RGB mode: mColor is cleared and the brightness bar is
        // shown yellow. Levels are set at full scale, without the brightness bar's current
        // position.
        yellowSeekBar.setOnSeekBarValueChangeListener(new ColorYellowSeekBar.OnSeekBarValueChangeListener() {
            @Override
            public void onValueChange(float fYellow) {
                isColor = false;
                mColor = 0;
                colorSeekBar.setColor(Color.YELLOW);
                // Example for this type: fYellow 0.2 gives yellow 51 and white 204. For the other
                // listed type both levels take fYellow × 255; any other type leaves them
                // unchanged.
                if (productType == 1112289333) {
                    color_yellow = (int) (fYellow * 255);
                    color_white = 255 - color_yellow;
                } else if (productType == 1112289332) {
                    color_white = (int) (fYellow * 255);
                    color_yellow = color_white;
                }
                if (canSend) {
                    sendYellowValue();
                } else {
                    isRetention = true;
                }
            }
        });
        // Zero and black both count as no saved color. A saved color reopens in RGB mode and is
        // shown on the bar and the wheel; otherwise isColor stays false and only the wheel is set
        // to yellow. Both updates run 500 ms later.
        if (mColor != 0 && mColor != Color.BLACK) {
            isColor = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    colorSeekBar.setColor(mColor);
                    colorPickerView.setColor(mColor);
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    colorPickerView.setColor(Color.YELLOW);
                }
            }, 500);
        }
        if (!isOpenLight) {
            lightOpenButton.setImageResource(R.drawable.off_image_button);
        }
        // Favourites live in the "usercolor" preferences under favcolor_01 to favcolor_05; unsaved
        // slots fall back to red, green, blue, yellow and magenta.
        sharedPreferences = getSharedPreferences("usercolor", Context.MODE_PRIVATE);
        colorViewOne.setWheelViewColor(sharedPreferences.getInt("favcolor_01", Color.RED));
        colorViewTwo.setWheelViewColor(sharedPreferences.getInt("favcolor_02", Color.GREEN));
        colorViewThree.setWheelViewColor(sharedPreferences.getInt("favcolor_03", Color.BLUE));
        colorViewFour.setWheelViewColor(sharedPreferences.getInt("favcolor_04", Color.YELLOW));
        colorViewFive.setWheelViewColor(sharedPreferences.getInt("favcolor_05", Color.MAGENTA));
    }

    /**
     * The throttle runs only between onStart and onStop, so no flushes happen while the screen is
     * hidden; canSend keeps its last value across that gap.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sendHandle.post(sendRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendHandle.removeCallbacks(sendRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no bus events reach a finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for every button; favourite taps send directly through sendLightValue instead of
     * waiting for the throttle.
     */
    @OnClick({R.id.light_back_button, R.id.light_open_button, R.id.color_edit_imageView, R.id.colors_button, R.id.yaoyiyao_button, R.id.color_view_one, R.id.color_view_two, R.id.color_view_three, R.id.color_view_four, R.id.color_view_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_back_button:
                finish();
                break;
            case R.id.light_open_button:
                // With the speaker gone nothing is sent and the state stays as it was.
                if (mBluzManager == null) {
                    break;
                }
                // The power button toggles isOpenLight only after a command has gone out.
                color_type = 0x50;
                if (isOpenLight) {
                    // Switching off sends type 0x50 with a zero color and zero levels.
                    mBluzManager.sendCustomCommand(key, 0x00000000, 0x00000050, new byte[]{});
                    lightOpenButton.setImageResource(R.drawable.off_image_button);
                } else {
                    // For this product type power-on always restores an RGB color, white when none
                    // is stored.
                    if (productType == 1112289331) {
                        if (mColor == 0 || mColor == Color.BLACK) {
                            mColor = Color.WHITE;
                        }
                        // Keeps the top two bytes (alpha and red) and swaps green and blue into
                        // the low bytes like sendLightValue. For Color.WHITE: 0xFFFF0000 | 0xFF |
                        // 0xFF00 = 0xFFFFFFFF.
                        int color = mColor & ~0xFFFF | mColor >> 8 & 0xFF | (mColor & 0xFF) << 8;
                        mBluzManager.sendCustomCommand(key, color, color_type, new byte[]{});
                    } else if (productType == 1112289333 || productType == 1112289332) {
                        // For these types both levels at zero mean RGB was the last mode, so the
                        // color is restored; otherwise the stored white/yellow levels are resent.
                        if (color_white == 0 && color_yellow == 0) {
                            if (mColor == 0 || mColor == Color.BLACK) {
                                mColor = Color.WHITE;
                            }
                            int color = mColor & ~0xFFFF | mColor >> 8 & 0xFF | (mColor & 0xFF) << 8;
                            mBluzManager.sendCustomCommand(key, color, color_type, new byte[]{});
                        } else {
                            int sendValue = color_type | color_white << 8 | color_yellow << 16;
                            mBluzManager.sendCustomCommand(key, 0x00000000, sendValue, new byte[]{});
                        }
                    } else {
                        // Any other product type is driven by the white level alone, defaulting to
                        // 255, which sends 0xFF50.
                        if (color_white == 0) {
                            color_white = 255;
                        }
                        mBluzManager.sendCustomCommand(key, 0x00000000, color_type | color_white << 8, new byte[]{});
                    }
                    lightOpenButton.setImageResource(R.drawable.on_image_button);
                }
                // Both branches have already set the matching image, so the flag and the button
                // agree.
                isOpenLight = !isOpenLight;
                break;
            case R.id.color_edit_imageView:
                // Toggles edit mode: the five favourites animate while editing and the edit icon
                // changes.
                if (isAnimation) {
                    colorViewOne.startAnimation(false);
                    colorViewTwo.startAnimation(false);
                    colorViewThree.startAnimation(false);
                    colorViewFour.startAnimation(false);
                    colorViewFive.startAnimation(false);
                    editImage.setImageResource(R.drawable.edit_image);
                } else {
                    colorViewOne.startAnimation(true);
                    colorViewTwo.startAnimation(true);
                    colorViewThree.startAnimation(true);
                    colorViewFour.startAnimation(true);
                    colorViewFive.startAnimation(true);
                    editImage.setImageResource(R.drawable.icon_top_tab);
                }
                isAnimation = !isAnimation;
                break;
            case R.id.colors_button:
                showColorSelectPop();
                break;
            case R.id.yaoyiyao_button:
                showYaoYiYaoPopView();
                break;
            case R.id.color_view_one:
                // In edit mode the slot is overwritten with the wheel's color and saved with
                // commit, a synchronous write; in either mode the slot's color is then selected
                // and sent.
                if (isAnimation) {
                    colorViewOne.setWheelViewColor(colorPickerView.getColor());
                    sharedPreferences.edit().putInt("favcolor_01", colorPickerView.getColor()).commit();
                } else {
                    colorViewOne.startClickAnimation();
                }
                isColor = true;
                mColor = colorViewOne.getWheelViewColor();
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
                // Sent straight away rather than through the gate; sendLightValue then closes the
                // gate.
                sendLightValue();
                break;
            case R.id.color_view_two:
                if (isAnimation) {
                    colorViewTwo.setWheelViewColor(colorPickerView.getColor());
                    sharedPreferences.edit().putInt("favcolor_02", colorPickerView.getColor()).commit();
                } else {
                    colorViewTwo.startClickAnimation();
                }
                isColor = true;
                mColor = colorViewTwo.getWheelViewColor();
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
                sendLightValue();
                break;
            case R.id.color_view_three:
                if (isAnimation) {
                    colorViewThree.setWheelViewColor(colorPickerView.getColor());
                    sharedPreferences.edit().putInt("favcolor_03", colorPickerView.getColor()).commit();
                } else {
                    colorViewThree.startClickAnimation();
                }
                isColor = true;
                mColor = colorViewThree.getWheelViewColor();
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
                sendLightValue();
                break;
            case R.id.color_view_four:
                if (isAnimation) {
                    colorViewFour.setWheelViewColor(colorPickerView.getColor());
                    sharedPreferences.edit().putInt("favcolor_04", colorPickerView.getColor()).commit();
                } else {
                    colorViewFour.startClickAnimation();
                }
                isColor = true;
                mColor = colorViewFour.getWheelViewColor();
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
                sendLightValue();
                break;
            case R.id.color_view_five:
                if (isAnimation) {
                    colorViewFive.setWheelViewColor(colorPickerView.getColor());
                    sharedPreferences.edit().putInt("favcolor_05", colorPickerView.getColor()).commit();
                } else {
                    colorViewFive.startClickAnimation();
                }
                isColor = true;
                mColor = colorViewFive.getWheelViewColor();
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
                sendLightValue();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a dialog with red, green and blue sliders seeded from mColor. Dragging only rebuilds
     * mColor and the preview. The light is updated when a slider is released, and closing the
     * dialog copies mColor onto the wheel and the bar.
     */
    private void showColorSelectPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.light_color_popview, null);
        final TextView redTxt = popView.findViewById(R.id.redToolTip);
        final TextView greenTxt = popView.findViewById(R.id.greenToolTip);
        final TextView blueTxt = popView.findViewById(R.id.blueToolTip);
        final SeekBar redSeekBar = popView.findViewById(R.id.redSeekBar);
        final SeekBar greenSeekBar = popView.findViewById(R.id.greenSeekBar);
        final SeekBar blueSeekBar = popView.findViewById(R.id.blueSeekBar);
        final View bgColorView = popView.findViewById(R.id.pop_color_view);
        // Seeded before the listeners are attached, so setting the initial progress does not
        // rewrite mColor.
        bgColorView.setBackgroundColor(mColor);
        redSeekBar.setProgress(Color.red(mColor));
        redTxt.setText("Red:" + redSeekBar.getProgress());
        blueSeekBar.setProgress(Color.blue(mColor));
        blueTxt.setText("Blue:" + blueSeekBar.getProgress());
        greenSeekBar.setProgress(Color.green(mColor));
        greenTxt.setText("Green:" + greenSeekBar.getProgress());
        redSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                redTxt.setText("Red:" + progress);
                // Color.rgb gives an opaque color from the three current slider positions.
                mColor = Color.rgb(progress, greenSeekBar.getProgress(), blueSeekBar.getProgress());
                bgColorView.setBackgroundColor(mColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent directly, bypassing the throttle, and without setting isColor.
                sendLightValue();
            }
        });
        greenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                greenTxt.setText("Green:" + progress);
                mColor = Color.rgb(redSeekBar.getProgress(), progress, blueSeekBar.getProgress());
                bgColorView.setBackgroundColor(mColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendLightValue();
            }
        });
        blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blueTxt.setText("Blue" + progress);
                mColor = Color.rgb(redSeekBar.getProgress(), greenSeekBar.getProgress(), progress);
                bgColorView.setBackgroundColor(mColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendLightValue();
            }
        });
        DialogPlus colorDialogPlus = DialogPlus.newDialog(LightActivity.this).setCancelable(true).setGravity(Gravity.CENTER).setContentBackgroundResource(R.drawable.pop_bg).setContentHolder(new ViewHolder(popView)).
                setInAnimation(R.anim.fade_in_center).setOutAnimation(R.anim.fade_out_center).setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // Brings the main controls in line with whatever color the dialog left in mColor.
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
            }
        }).create();
        colorDialogPlus.show();
    }

    /**
     * Opens a shake dialog. Each shake plays the split-image animation, vibrates and picks a
     * random color; 2 s later it sends the color and re-arms the listener. Closing the dialog
     * detaches the listener and clears the field shared with the pending re-arm.
     */
    private void showYaoYiYaoPopView() {
        View popView = LayoutInflater.from(this).inflate(R.layout.light_yaoyiyao_popview, null);
        final ImageView mImgUp = popView.findViewById(R.id.shakeImgUp);
        final ImageView mImgDn = popView.findViewById(R.id.shakeImgDown);
        final RelativeLayout mCanvas = popView.findViewById(R.id.color_backgd);
        // The upper image moves up half its own height over 1 s, then the second translation,
        // offset by 1 s, brings it back over the next second; the lower image mirrors this, 2 s in
        // total.
        final AnimationSet mUpAnim = new AnimationSet(true);
        TranslateAnimation mTranUpIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f);
        mTranUpIn.setDuration(1000);
        TranslateAnimation mTranUpOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        mTranUpOut.setDuration(1000);
        mTranUpOut.setStartOffset(1000);
        mUpAnim.addAnimation(mTranUpIn);
        mUpAnim.addAnimation(mTranUpOut);

        final AnimationSet mDnAnim = new AnimationSet(true);
        TranslateAnimation mTranDnIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        mTranDnIn.setDuration(1000);
        TranslateAnimation mTranDnOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f);
        mTranDnOut.setDuration(1000);
        mTranDnOut.setStartOffset(1000);
        mDnAnim.addAnimation(mTranDnIn);
        mDnAnim.addAnimation(mTranDnOut);

        final Vibrator mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                mImgUp.startAnimation(mUpAnim);
                mImgDn.startAnimation(mDnAnim);
                // Stopping here ignores further shakes until the delayed task restarts the
                // listener.
                shakeListener.stop();
                // The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms; -1
                // plays it once.
                mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
                Random mRandom = new Random();
                // nextInt(0xff) yields 0 to 254 for each channel.
                final int red = mRandom.nextInt(0xff);
                final int green = mRandom.nextInt(0xff);
                final int blue = mRandom.nextInt(0xff);
                mColor = Color.rgb(red, green, blue);
                mCanvas.setBackgroundColor(mColor);
                // The 2000 ms delay equals the animation's total length, so the send follows its
                // end.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluzManager != null) {
                            // Zero levels and type 0x50 put the shared state in RGB mode, as
                            // sendLightValue does, so the power button restores this color.
                            color_white = 0;
                            color_yellow = 0;
                            color_type = 0x50;
                            // Same byte layout as sendLightValue: red in bits 16–23, blue in 8–15,
                            // green in 0–7.
                            int color = (red << 16) | (green) | (blue << 8);
                            mBluzManager.sendCustomCommand(BluzManager.buildKey(0x04, 0x83), color, color_type, new byte[]{});
                            lightOpenButton.setImageResource(R.drawable.on_image_button);
                        }
                        // Stops any vibration still running from the pattern.
                        mVibrator.cancel();
                        // A dialog closed meanwhile has cleared the field; nothing is restarted.
                        if (shakeListener != null) {
                            shakeListener.start();
                        }
                    }
                }, 2000);
            }
        });
        DialogPlus yaoDialogPlus = DialogPlus.newDialog(LightActivity.this).setCancelable(true).setGravity(Gravity.CENTER).setContentBackgroundResource(R.drawable.pop_bg).setContentHolder(new ViewHolder(popView)).
                setInAnimation(R.anim.fade_in_center).setOutAnimation(R.anim.fade_out_center).setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                colorSeekBar.setColor(mColor);
                colorPickerView.setColor(mColor);
                // Detaches and stops the listener, so shakes after the dialog closes change
                // nothing. The field is cleared, so a pending restart is skipped.
                if (shakeListener != null) {
                    shakeListener.setOnShakeListener(null);
                    shakeListener.stop();
                    shakeListener = null;
                }
            }
        }).create();
        yaoDialogPlus.show();
    }

    /**
     * Shared by the shake dialog's listener, its delayed re-arm task and its dismiss handler; null
     * while no shake dialog is open.
     */
    private ShakeListener shakeListener;

    /**
     * Delivered on the main thread; either a lost Bluetooth connection or a mode change closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage message) {
        if (message.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (message.getMessageCode() == BusMessage.OnModeChanged) {
            finish();
        }
    }

}
