/*
 * Runs the line-in screen. Volume goes to MainActivity.mBluzManager, and mute goes through the aux
 * manager that mBluzManager hands out. A mute tap swaps the icon at once and calls mute(). The
 * device's later onStateChanged report then sets mMuteState and the icon again, so the stored
 * state follows the device rather than the tap. The aux listener and the EventBus registration
 * made in onCreate are both undone in onDestroy.
 */
package com.jalbebex.jbsmartpro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAuxManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for the line-in (aux) source: a volume slider and a mute toggle. It closes itself on a
 * disconnection, or on a mode change once MainActivity.currentMode is no longer 3.
 */
public class LineInActivity extends BaseActivity {

    @BindView(R.id.lineIn_seekBar)
    SeekBar lineInSeekBar;
    @BindView(R.id.aux_play)
    ImageView auxPlay;

    private IAuxManager mIAuxManager;
    /**
     * Last mute state reported by the device. It starts at 1 and changes only in
     * updateStateChanged. State 2 shows the play icon; any other value shows the off icon.
     */
    public int mMuteState = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linein);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // Volume steps run from 0 to 31, and the slider starts at the shared
        // MainActivity.currentSound.
        lineInSeekBar.setMax(31);
        lineInSeekBar.setProgress(MainActivity.currentSound);

        lineInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The volume is sent once, when the finger lifts, not on each progress step. A drag
            // from 5 to 20 makes a single setVolume(20) call.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MainActivity.mBluzManager != null)
                    MainActivity.mBluzManager.setVolume(seekBar.getProgress());
            }
        });

        // Aux function. Without a manager (the speaker dropped) the mute button does nothing.
        if (MainActivity.mBluzManager != null) {
            mIAuxManager = MainActivity.mBluzManager.getAuxManager(null);
            mIAuxManager.setOnAuxUIChangedListener(mOnAuxUIChangedListener);
        }
    }

    private BluzManagerData.OnAuxUIChangedListener mOnAuxUIChangedListener = new BluzManagerData.OnAuxUIChangedListener() {
        @Override
        public void onStateChanged(int state) {
            updateStateChanged(state);
        }
    };

    private void updateStateChanged(int state) {
        mMuteState = state;
        if (mMuteState == 2)
            auxPlay.setImageResource(R.drawable.line_in_play);
        else
            auxPlay.setImageResource(R.drawable.line_in_off);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIAuxManager != null) {
            // Detaching the listener stops the manager from calling updateStateChanged on the
            // views of a destroyed screen.
            mIAuxManager.setOnAuxUIChangedListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lineIn_back_button, R.id.aux_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lineIn_back_button:
                finish();
                break;
            case R.id.aux_play:
                if (mIAuxManager != null) {
                    // The icon flips ahead of the device reply: from state 1 the play icon shows,
                    // otherwise the off icon. mMuteState itself waits for onStateChanged.
                    if (mMuteState == 1)
                        auxPlay.setImageResource(R.drawable.line_in_play);
                    else
                        auxPlay.setImageResource(R.drawable.line_in_off);

                    mIAuxManager.mute();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (busMessage.getMessageCode() == BusMessage.OnModeChanged) {
            if (MainActivity.currentMode != 3) {
                finish();
            }
        }
    }
}
