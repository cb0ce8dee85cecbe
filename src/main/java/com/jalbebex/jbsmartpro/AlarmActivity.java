/*
 * Shows and edits eight timed entries on a connected Bluetooth device: four alarms and four auto
 * light and music on/off timers, each shown as a time text and an on/off switch. onCreate asks
 * MainActivity.mBluzManager for an alarm manager. Its ready callback sorts the device's entries
 * into eight fields by index, fills the rows and builds blank entries for the slots the device did
 * not send. Switch toggles and the bottom time-picker dialog change those same entry objects in
 * place and push them to the device with mAlarmManager.set. The manager's UI-change callback opens
 * or closes a full-screen popup with snooze and off buttons, and EventBus messages about
 * disconnection or mode changes close the screen.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAlarmManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.suke.widget.SwitchButton;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each row is tied to one slot index. The alarm rows 01 to 04 use indices 1 to 4, and the auto
 * open light, close light, open music and close music rows use 5, 6, 7 and 8. That mapping is
 * written out by hand in onReady, the switch listener, onViewClicked and the dialog's OK branch,
 * so adding a row means changing all four places.
 */
public class AlarmActivity extends BaseActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.alarm_01_txt)
    TextView alarm01Txt;
    @BindView(R.id.alarm_01_switch)
    SwitchButton alarm01Switch;
    @BindView(R.id.alarm_02_txt)
    TextView alarm02Txt;
    @BindView(R.id.alarm_02_switch)
    SwitchButton alarm02Switch;
    @BindView(R.id.alarm_03_txt)
    TextView alarm03Txt;
    @BindView(R.id.alarm_03_switch)
    SwitchButton alarm03Switch;
    @BindView(R.id.alarm_04_txt)
    TextView alarm04Txt;
    @BindView(R.id.alarm_04_switch)
    SwitchButton alarm04Switch;
    @BindView(R.id.auto_open_light_txt)
    TextView autoOpenLightTxt;
    @BindView(R.id.auto_open_light_switch)
    SwitchButton autoOpenLightSwitch;
    @BindView(R.id.auto_close_light_txt)
    TextView autoCloseLightTxt;
    @BindView(R.id.auto_close_light_switch)
    SwitchButton autoCloseLightSwitch;
    @BindView(R.id.auto_open_music_txt)
    TextView autoOpenMusicTxt;
    @BindView(R.id.auto_open_music_switch)
    SwitchButton autoOpenMusicSwitch;
    @BindView(R.id.auto_close_music_txt)
    TextView autoCloseMusicTxt;
    @BindView(R.id.auto_close_music_switch)
    SwitchButton autoCloseMusicSwitch;

    /**
     * These eight entries are filled in onReady and are non-null only after it has run. Until then
     * the switch and click handlers leave them alone.
     */
    private BluzManagerData.AlarmEntry alarm_01_entry;
    private BluzManagerData.AlarmEntry alarm_02_entry;
    private BluzManagerData.AlarmEntry alarm_03_entry;
    private BluzManagerData.AlarmEntry alarm_04_entry;
    private BluzManagerData.AlarmEntry alarm_05_entry;
    private BluzManagerData.AlarmEntry alarm_06_entry;
    private BluzManagerData.AlarmEntry alarm_07_entry;
    private BluzManagerData.AlarmEntry alarm_08_entry;
    /**
     * The first ring reported by the device, and only getAlarmEntry reads it. onReady assigns it
     * before building any default entries, so those defaults can copy its source and id.
     */
    private BluzManagerData.RingEntry mRingEntry;
    /**
     * Holds the most recent ringing popup. It is dismissed by the state callback, by its own two
     * buttons, or by onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned from the getAlarmManager return value in onCreate. Every handler checks it for null
     * before sending anything to the device.
     */
    private IAlarmManager mAlarmManager;
    /**
     * The most recent time-picker dialog, kept so onDestroy can dismiss it if it is still showing.
     */
    private DialogPlus settingPlus;

    /**
     * The order matters here. Views are bound and the EventBus registration is made before the
     * manager is requested, so the ready callback and the event handler always find bound views.
     * The switch listeners are attached last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The ready listener runs once the device's alarm data is available, and only then are the
        // eight entry fields filled.
        mAlarmManager = MainActivity.mBluzManager.getAlarmManager(new BluzManagerData.OnManagerReadyListener() {
            @Override
            public void onReady() {
                // Only the first ring is used. getAlarmEntry reads its source and id, so defaults
                // for missing slots keep ring 0 when this list is empty.
                if (mAlarmManager.getRingList().size() != 0) {
                    mRingEntry = mAlarmManager.getRingList().get(0);
                }
                // Indices 1-4 are plain alarms, 5-8 are auto light/music on/off timers
                List<BluzManagerData.AlarmEntry> alarmList = mAlarmManager.getList();
                // Entries with an index outside 1 to 8 are ignored. If two entries share an index,
                // the later one in the list replaces the earlier one.
                for (int i = 0; i < alarmList.size(); i++) {
                    if (alarmList.get(i).index == 1) {
                        alarm_01_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 2) {
                        alarm_02_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 3) {
                        alarm_03_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 4) {
                        alarm_04_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 5) {
                        alarm_05_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 6) {
                        alarm_06_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 7) {
                        alarm_07_entry = alarmList.get(i);
                    } else if (alarmList.get(i).index == 8) {
                        alarm_08_entry = alarmList.get(i);
                    }
                }
                // A slot the device sent shows its time as zero-padded HH:MM: hour 7 and minute 5
                // give "07:05". Its switch is turned on only when state is true, and no switch is
                // turned off here. A slot the device did not send gets a blank entry, and its row
                // keeps the values from the layout.
                if (alarm_01_entry != null) {
                    alarm01Txt.setText(String.format("%02d:%02d", alarm_01_entry.hour, alarm_01_entry.minute));
                    if (alarm_01_entry.state) {
                        alarm01Switch.setChecked(true);
                    }
                } else {
                    alarm_01_entry = getAlarmEntry(1);
                }
                if (alarm_02_entry != null) {
                    alarm02Txt.setText(String.format("%02d:%02d", alarm_02_entry.hour, alarm_02_entry.minute));
                    if (alarm_02_entry.state) {
                        alarm02Switch.setChecked(true);
                    }
                } else {
                    alarm_02_entry = getAlarmEntry(2);
                }
                if (alarm_03_entry != null) {
                    alarm03Txt.setText(String.format("%02d:%02d", alarm_03_entry.hour, alarm_03_entry.minute));
                    if (alarm_03_entry.state) {
                        alarm03Switch.setChecked(true);
                    }
                } else {
                    alarm_03_entry = getAlarmEntry(3);
                }
                if (alarm_04_entry != null) {
                    alarm04Txt.setText(String.format("%02d:%02d", alarm_04_entry.hour, alarm_04_entry.minute));
                    if (alarm_04_entry.state) {
                        alarm04Switch.setChecked(true);
                    }
                } else {
                    alarm_04_entry = getAlarmEntry(4);
                }
                if (alarm_05_entry != null) {
                    autoOpenLightTxt.setText(String.format("%02d:%02d", alarm_05_entry.hour, alarm_05_entry.minute));
                    if (alarm_05_entry.state) {
                        autoOpenLightSwitch.setChecked(true);
                    }
                } else {
                    alarm_05_entry = getAlarmEntry(5);
                }
                if (alarm_06_entry != null) {
                    autoCloseLightTxt.setText(String.format("%02d:%02d", alarm_06_entry.hour, alarm_06_entry.minute));
                    if (alarm_06_entry.state) {
                        autoCloseLightSwitch.setChecked(true);
                    }
                } else {
                    alarm_06_entry = getAlarmEntry(6);
                }
                if (alarm_07_entry != null) {
                    autoOpenMusicTxt.setText(String.format("%02d:%02d", alarm_07_entry.hour, alarm_07_entry.minute));
                    if (alarm_07_entry.state) {
                        autoOpenMusicSwitch.setChecked(true);
                    }
                } else {
                    alarm_07_entry = getAlarmEntry(7);
                }
                if (alarm_08_entry != null) {
                    autoCloseMusicTxt.setText(String.format("%02d:%02d", alarm_08_entry.hour, alarm_08_entry.minute));
                    if (alarm_08_entry.state) {
                        autoCloseMusicSwitch.setChecked(true);
                    }
                } else {
                    alarm_08_entry = getAlarmEntry(8);
                }
            }
        });

        // The device reports state changes here. State 1 schedules the ringing popup, and any
        // other value closes the popup if it is showing.
        mAlarmManager.setOnAlarmUIChangedListener(new BluzManagerData.OnAlarmUIChangedListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 1) {
                    // The popup opens 600 ms after the callback. The isDestroyed check stops it
                    // from being shown on a screen that has closed in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) showAlarmPlayPopView();
                        }
                    }, 600);

                } else {
                    // popupWindow is still null if no ringing popup has been shown yet, hence the
                    // null check before isShowing.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // All eight switches share one listener, which tells them apart by view id.
        alarm01Switch.setOnCheckedChangeListener(checkedChangeListener);
        alarm02Switch.setOnCheckedChangeListener(checkedChangeListener);
        alarm03Switch.setOnCheckedChangeListener(checkedChangeListener);
        alarm04Switch.setOnCheckedChangeListener(checkedChangeListener);
        autoOpenLightSwitch.setOnCheckedChangeListener(checkedChangeListener);
        autoCloseLightSwitch.setOnCheckedChangeListener(checkedChangeListener);
        autoOpenMusicSwitch.setOnCheckedChangeListener(checkedChangeListener);
        autoCloseMusicSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Writes the new checked state into the matching entry and sends the whole entry, including
     * its time and repeat flags, to the device. A toggle made while the entry is still null
     * changes only the switch and sends nothing.
     */
    private SwitchButton.OnCheckedChangeListener checkedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.alarm_01_switch:
                    if (mAlarmManager != null && alarm_01_entry != null) {
                        alarm_01_entry.state = isChecked;
                        mAlarmManager.set(alarm_01_entry);
                    }
                    break;
                case R.id.alarm_02_switch:
                    if (mAlarmManager != null && alarm_02_entry != null) {
                        alarm_02_entry.state = isChecked;
                        mAlarmManager.set(alarm_02_entry);
                    }
                    break;
                case R.id.alarm_03_switch:
                    if (mAlarmManager != null && alarm_03_entry != null) {
                        alarm_03_entry.state = isChecked;
                        mAlarmManager.set(alarm_03_entry);
                    }
                    break;
                case R.id.alarm_04_switch:
                    if (mAlarmManager != null && alarm_04_entry != null) {
                        alarm_04_entry.state = isChecked;
                        mAlarmManager.set(alarm_04_entry);
                    }
                    break;
                case R.id.auto_open_light_switch:
                    if (mAlarmManager != null && alarm_05_entry != null) {
                        alarm_05_entry.state = isChecked;
                        mAlarmManager.set(alarm_05_entry);
                    }
                    break;
                case R.id.auto_close_light_switch:
                    if (mAlarmManager != null && alarm_06_entry != null) {
                        alarm_06_entry.state = isChecked;
                        mAlarmManager.set(alarm_06_entry);
                    }
                    break;
                case R.id.auto_open_music_switch:
                    if (mAlarmManager != null && alarm_07_entry != null) {
                        alarm_07_entry.state = isChecked;
                        mAlarmManager.set(alarm_07_entry);
                    }
                    break;
                case R.id.auto_close_music_switch:
                    if (mAlarmManager != null && alarm_08_entry != null) {
                        alarm_08_entry.state = isChecked;
                        mAlarmManager.set(alarm_08_entry);
                    }
                    break;
            }
        }
    };

    /**
     * Builds an empty entry for a slot index the device did not return. It has a fixed title,
     * seven repeat flags all off, state off, and the first ring's source and id if there is one.
     */
    private BluzManagerData.AlarmEntry getAlarmEntry(int index) {
        // Each call builds a new object, so no two slots share an entry.
        BluzManagerData.AlarmEntry alarm_entry = new BluzManagerData.AlarmEntry();
        alarm_entry.title = "闹钟2";
        // Seven flags, one for each repeat button in showAlarmPopOnWindows, which reads repeat[0]
        // to repeat[6] without a length check.
        alarm_entry.repeat = new boolean[]{false, false, false, false, false, false, false};
        if (mRingEntry != null) {
            alarm_entry.ringType = mRingEntry.source;
            alarm_entry.ringId = mRingEntry.id;
        }
        alarm_entry.state = false;
        // The index decides which row the dialog's OK branch updates and which slot set writes on
        // the device.
        alarm_entry.index = index;
        return alarm_entry;
    }

    /**
     * Sends each row tap to the time-picker dialog for that row's entry, and the back button
     * closes the screen.
     */
    @OnClick({R.id.alarm_01_layout, R.id.alarm_02_layout, R.id.alarm_03_layout, R.id.alarm_04_layout, R.id.alarm_back_button,
            R.id.auto_open_light_layout, R.id.auto_close_light_layout, R.id.auto_open_music_layout, R.id.auto_close_music_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_01_layout:
                showAlarmPopOnWindows(alarm_01_entry);
                break;
            case R.id.alarm_02_layout:
                showAlarmPopOnWindows(alarm_02_entry);
                break;
            case R.id.alarm_03_layout:
                showAlarmPopOnWindows(alarm_03_entry);
                break;
            case R.id.alarm_04_layout:
                showAlarmPopOnWindows(alarm_04_entry);
                break;
            case R.id.alarm_back_button:
                finish();
                break;
            case R.id.auto_open_light_layout:
                showAlarmPopOnWindows(alarm_05_entry);
                break;
            case R.id.auto_close_light_layout:
                showAlarmPopOnWindows(alarm_06_entry);
                break;
            case R.id.auto_open_music_layout:
                showAlarmPopOnWindows(alarm_07_entry);
                break;
            case R.id.auto_close_music_layout:
                showAlarmPopOnWindows(alarm_08_entry);
                break;
        }
    }

    /**
     * Builds a full-screen popup showing the phone's current time and date, with snooze and off
     * buttons. The time comes from Calendar at build time, not from the alarm entry, and it is not
     * refreshed while the popup is open.
     */
    private void showAlarmPlayPopView() {
        final View popView = LayoutInflater.from(AlarmActivity.this).inflate(R.layout.alarm_play_pop, null);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added: January gives 0 + 1 = 1.
        int mMonth = (c.get(Calendar.MONTH) + 1);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). It indexes weekDayNames at mWeekDay - 1,
        // so 1 picks the first entry and 4 picks weekDayNames[3].
        int mWeekDay = c.get(Calendar.DAY_OF_WEEK);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The order follows DAY_OF_WEEK minus one, so the R.string.sev entry is used for
        // DAY_OF_WEEK 1.
        String[] weekDayNames = {getString(R.string.sev),
                getString(R.string.one),
                getString(R.string.two),
                getString(R.string.thr),
                getString(R.string.four),
                getString(R.string.fiv),
                getString(R.string.six)};
        // Starts empty and is replaced by the weekday name picked from the array.
        String weekDayName = "";
        // The bound check keeps the index inside the seven-element array. Since DAY_OF_WEEK never
        // exceeds 7, weekDayName is always filled.
        if (mWeekDay <= weekDayNames.length) weekDayName = weekDayNames[mWeekDay - 1];

        TextView currentTimeText = popView.findViewById(R.id.current_time_text);
        TextView currentWeekText = popView.findViewById(R.id.current_week_text);
        // Hour and minute are padded separately, so 9:03 in the 24-hour clock shows as "09:03".
        currentTimeText.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
        // Joins the month number, the show_month label, the day number, R.string.sev, a space, the
        // show_week label and the weekday name. On month 3, day 14 the text therefore begins "3",
        // then the month label, then "14".
        currentWeekText.setText(mMonth + getString(R.string.show_month) + mDay
                + getString(R.string.sev) + " " + getString(R.string.show_week) + weekDayName);

        // Snooze and off both close the popup first, then send their command to the device if the
        // manager exists.
        popView.findViewById(R.id.alarm_delay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (mAlarmManager != null) {
                    mAlarmManager.snooze();
                }
            }
        });
        // Uses the same pattern as the snooze button, but sends off instead of snooze.
        popView.findViewById(R.id.alarm_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (mAlarmManager != null) {
                    mAlarmManager.off();
                }
            }
        });

        // A focusable popup sized to fill the window. It replaces the field, so a popup that is
        // still open from an earlier call can no longer be reached through popupWindow.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(popView);
    }

    /**
     * Opens a bottom sheet holding a 24-hour time picker and seven repeat buttons for one entry. A
     * repeat tap changes entry.repeat straight away. If the dialog is cancelled those flag changes
     * stay in the object, although nothing reaches the device until OK or a later switch toggle
     * sends the entry.
     */
    private void showAlarmPopOnWindows(final BluzManagerData.AlarmEntry entry) {
        if (entry == null) return;
        View popView = LayoutInflater.from(AlarmActivity.this).inflate(R.layout.alarm_pop_window, null);

        final TimePicker alarm_pop_Picker = popView.findViewById(R.id.alarm_timePicker);
        // This is only the display mode. getCurrentHour returns 0 to 23 in either mode, and that
        // value is written back to entry.hour.
        alarm_pop_Picker.setIs24HourView(true);
        alarm_pop_Picker.setCurrentHour(entry.hour);
        alarm_pop_Picker.setCurrentMinute(entry.minute);

        // Button ids are listed in the same order as the entry.repeat indices 0 to 6.
        int[] alarm_id = {R.id.repeat_button_01,
                R.id.repeat_button_02,
                R.id.repeat_button_03,
                R.id.repeat_button_04,
                R.id.repeat_button_05,
                R.id.repeat_button_06,
                R.id.repeat_button_07};

        // Holds the seven repeat views so the click listener can change their backgrounds. A
        // button starts with the checked background only when its flag is on, and the others keep
        // the background from the layout.
        final TextView[] openButton = new TextView[7];
        for (int i = 0; i < alarm_id.length; i++) {
            openButton[i] = popView.findViewById(alarm_id[i]);
            if (entry.repeat[i]) {
                openButton[i].setBackgroundResource(R.drawable.alarm_check_bg);
            }
        }

        // The click listener receives the clicked view from the dialog's content and branches on
        // its id.
        settingPlus = DialogPlus.newDialog(AlarmActivity.this)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(popView))
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // OK turns the entry on, copies the picker time into it, updates the
                        // matching row and sends the entry. For example, choosing 6:30 for slot 5
                        // shows "06:30" on the auto open light row and turns that row's switch on.
                        if (view.getId() == R.id.alarm_ok_button) {
                            entry.state = true;
                            entry.hour = alarm_pop_Picker.getCurrentHour();
                            entry.minute = alarm_pop_Picker.getCurrentMinute();
                            // The entry index selects the row to update. An index outside 1 to 8
                            // updates no row, but the entry is still sent.
                            switch (entry.index) {
                                case 1:
                                    alarm01Switch.setChecked(true);
                                    alarm01Txt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 2:
                                    alarm02Switch.setChecked(true);
                                    alarm02Txt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 3:
                                    alarm03Switch.setChecked(true);
                                    alarm03Txt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 4:
                                    alarm04Switch.setChecked(true);
                                    alarm04Txt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 5:
                                    autoOpenLightSwitch.setChecked(true);
                                    autoOpenLightTxt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 6:
                                    autoCloseLightSwitch.setChecked(true);
                                    autoCloseLightTxt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 7:
                                    autoOpenMusicSwitch.setChecked(true);
                                    autoOpenMusicTxt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                                case 8:
                                    autoCloseMusicSwitch.setChecked(true);
                                    autoCloseMusicTxt.setText(String.format("%02d:%02d", entry.hour, entry.minute));
                                    break;
                            }
                            if (mAlarmManager != null) {
                                mAlarmManager.set(entry);
                            }
                            // Only OK closes the dialog from here, so repeat taps leave it open.
                            dialog.dismiss();
                        } else {
                            // Each repeat button sets its background to the opposite of its
                            // current flag and then flips the flag. This keeps the button and
                            // entry.repeat in step across any number of taps.
                            switch (view.getId()) {
                                case R.id.repeat_button_01:
                                    if (entry.repeat[0]) {
                                        openButton[0].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[0].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    entry.repeat[0] = entry.repeat[0] ? false : true;
                                    break;
                                case R.id.repeat_button_02:
                                    if (entry.repeat[1]) {
                                        openButton[1].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[1].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    // The same toggle as the other six cases, written as a negated
                                    // test.
                                    entry.repeat[1] = !entry.repeat[1] ? true : false;
                                    break;
                                case R.id.repeat_button_03:
                                    if (entry.repeat[2]) {
                                        openButton[2].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[2].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    entry.repeat[2] = entry.repeat[2] ? false : true;
                                    break;
                                case R.id.repeat_button_04:
                                    if (entry.repeat[3]) {
                                        openButton[3].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[3].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    entry.repeat[3] = entry.repeat[3] ? false : true;
                                    break;
                                case R.id.repeat_button_05:
                                    if (entry.repeat[4]) {
                                        openButton[4].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[4].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    entry.repeat[4] = entry.repeat[4] ? false : true;
                                    break;
                                case R.id.repeat_button_06:
                                    if (entry.repeat[5]) {
                                        openButton[5].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[5].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    entry.repeat[5] = entry.repeat[5] ? false : true;
                                    break;
                                case R.id.repeat_button_07:
                                    if (entry.repeat[6]) {
                                        openButton[6].setBackgroundResource(R.drawable.alarm_normal_bg);
                                    } else {
                                        openButton[6].setBackgroundResource(R.drawable.alarm_check_bg);
                                    }
                                    entry.repeat[6] = entry.repeat[6] ? false : true;
                                    break;
                            }
                        }
                    }
                })
                .create();
        // The dialog is kept in settingPlus before it is shown, so onDestroy can close it.
        settingPlus.show();
    }

    /**
     * Closes both popups and removes the UI-change listener, so ringing callbacks no longer reach
     * this activity. It also unregisters from EventBus, which matches the registration in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (settingPlus != null && settingPlus.isShowing()) {
            settingPlus.dismiss();
        }
        if (mAlarmManager != null) {
            mAlarmManager.setOnAlarmUIChangedListener(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A disconnection always closes this screen. A mode change closes it only when
     * MainActivity.currentMode is not 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage message) {
        // Messages arrive on the main thread, so finish can be called directly. Message codes
        // other than these two are ignored.
        if (message.getMessageCode() == BusMessage.BluetoothDisConnection) {
            finish();
        } else if (message.getMessageCode() == BusMessage.OnModeChanged) {
            if (MainActivity.currentMode != 8) {
                finish();
            }
        }
    }
}
