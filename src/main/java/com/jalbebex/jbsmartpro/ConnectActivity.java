/*
 * Lets the user find a Bluetooth device and connect to it. Scans run through
 * MainActivity.mBluzConnector, and its discovery listener fills and updates the shared entry list.
 * A DeviceListAdapter, wrapped in a scale-in animation adapter, shows that list. A scan starts
 * from onCreate, from the search icon or a swipe, or when the enable-Bluetooth or location
 * settings screens return; every one of these paths goes through startDiscovery, which resets the
 * retry count and rebuilds the list before the connector scans. Tapping a row connects to that
 * device, or offers to disconnect when the row's state is 11. A broadcast receiver reacts to the
 * adapter turning off or on, and a BluetoothConnected bus message closes the screen.
 */
package com.jalbebex.jbsmartpro;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.factory.IBluzDevice;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.skyfishjy.library.RippleBackground;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that scans for and lists devices. The list is the shared MainActivity.mDeviceEntries, so
 * every change to it here is followed by deviceListAdapter.notifyDataSetChanged().
 */
public class ConnectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The four view fields are filled by ButterKnife.bind in onCreate and stay null before that
     * call.
     */
    @BindView(R.id.fragment_bluetooth_list)
    ListView mDeviceListView;
    @BindView(R.id.start_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.im_search)
    ImageView im_search;
    @BindView(R.id.scan_wave_back)
    RippleBackground rippleBackground;
    /**
     * The ListView holds this outer adapter; setAbsListView in onCreate gives it the list whose
     * rows it animates in.
     */
    public ScaleInAnimationAdapter deviceListAdapter;


    /**
     * Both request codes are reused by the dialogs and settings screens that reopen, so
     * onActivityResult handles each retry through the same branch.
     */
    private static final int REQUEST_BLUETOOTH_ON = 101;
    private static final int REQUEST_ENABLE_GPS = 2;
    private Animation operatingAnim;
    /**
     * Caps the connector.retry calls that retry allows before it gives up and resets
     * mConnectRetryTimes to 0.
     */
    private static final int MAX_RETRY_TIMES = 5;
    private int mConnectRetryTimes;
    /**
     * False from startDiscovery until the scan's first onFound; while it is false, initEntry
     * empties the list.
     */
    private boolean mDiscoveryStarted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect);
        // Must follow setContentView, since binding looks the views up in the decor view.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);


        DeviceListAdapter listAdapter = new DeviceListAdapter(MainActivity.mDeviceEntries);
        deviceListAdapter = new ScaleInAnimationAdapter(listAdapter);
        deviceListAdapter.setAbsListView(mDeviceListView);
        mDeviceListView.setAdapter(deviceListAdapter);
        mDeviceListView.setOnItemClickListener(mOnItemClickListener);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        operatingAnim.setInterpolator(new LinearInterpolator());
        // Discovery callbacks reach this screen until onDestroy sets the listener back to null.
        MainActivity.mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Only ACTION_STATE_CHANGED is registered, which is the one action mReceiver checks.
        registerReceiver(mReceiver, filter);

        // With Bluetooth off, the scan waits for onActivityResult. With Bluetooth on, a scan
        // starts here only when MainActivity.mBluzManager is null.
        if (!MainActivity.mBluzConnector.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_BLUETOOTH_ON);

        } else {
            if (MainActivity.mBluzManager == null) {
                // On API 23 and up, a location provider must also be on; otherwise the dialog
                // sends the user to location settings, and the REQUEST_ENABLE_GPS result starts
                // the scan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!isGpsEnable()) {
                        new MaterialDialog.Builder(this)
                                .title(getString(R.string.hint_text))
                                .content(getString(R.string.gps_please_open))
                                .positiveText(getString(R.string.ok_text))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, REQUEST_ENABLE_GPS);
                                    }
                                })
                                .build().show();
                    } else {
                        startDiscovery();
                    }
                } else {
                    startDiscovery();
                }
            }
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Defaults to ERROR when the extra is missing, which matches neither branch.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // The dialog shows only while the app's process is foreground or visible, and its
                // button asks the system to turn Bluetooth back on.
                if (state == BluetoothAdapter.STATE_OFF) {
                    if (isActivityShowing()) {
                        new MaterialDialog.Builder(ConnectActivity.this)
                                .title(getString(R.string.hint_text))
                                .content(getString(R.string.please_open_ble))
                                .positiveText(getString(R.string.ok_text))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_ON);
                                    }
                                }).show();
                    }
                } else if (state == BluetoothAdapter.STATE_ON) {
                    // Only the spinner is shown here; no scan is started.
                    refreshLayout.setRefreshing(true);
                }
            }
        }
    };


    /**
     * Returns the state of the first listed entry that equals device, or defState when none does.
     * Unlike findEntry, it compares with equals rather than by address.
     */
    private int getEntryState(BluetoothDevice device, int defState) {
        for (DeviceEntry entry : MainActivity.mDeviceEntries) {
            if (entry.device.equals(device)) {
                defState = entry.state;
                break;
            }
        }
        return defState;
    }

    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            if (device != null) {
                // An unknown device is added with its raw state, which the assignment after the
                // branches then replaces.
                DeviceEntry entry = findEntry(device);
                if (entry == null) {
                    entry = new DeviceEntry(device, state);
                    MainActivity.mDeviceEntries.add(entry);
                }

                // State 4 is stored as 3 and state 14 as 1, and both retry the connection. Once
                // retry refuses, state 4 offers the Bluetooth settings and state 14 shows a
                // connection-failure dialog.
                if (state == 4) {
                    state = 3;
                    if (!retry(device)) {
                        showSetting();
                    }
                } else if (state == 14) {
                    state = 1;
                    if (!retry(device)) {
                        new MaterialDialog.Builder(ConnectActivity.this)
                                .title(getString(R.string.hint_text))
                                .content(getString(R.string.connection_connect_data_fail))
                                .positiveText(getString(R.string.ok_text))
                                .show();
                    }
                }
                entry.state = state;
                deviceListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDiscoveryStarted() {
            im_search.setImageDrawable(getResources().getDrawable(R.drawable.seaching_image));
            if (operatingAnim != null) {
                im_search.startAnimation(operatingAnim);
                rippleBackground.startRippleAnimation();
            }
            refreshLayout.setRefreshing(true);
            // initEntry keeps the list if a device was already found since the last
            // startDiscovery, and clears it otherwise.
            initEntry();
        }

        @Override
        public void onDiscoveryFinished() {
            im_search.clearAnimation();
            rippleBackground.stopRippleAnimation();
            // Undoes each visual change from onDiscoveryStarted.
            im_search.setImageDrawable(getResources().getDrawable(R.drawable.search_image));
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFound(BluetoothDevice device) {
            // A device is added only when it is not null, not yet listed and has a name.
            if (device != null && findEntry(device) == null && device.getName() != null) {
                // New finds start in state 3.
                MainActivity.mDeviceEntries.add(new DeviceEntry(device, 3));
                deviceListAdapter.notifyDataSetChanged();
            }
            // Set even when the device was skipped, so later initEntry calls in this scan keep the
            // list.
            mDiscoveryStarted = true;
        }
    };

    /**
     * Time of the last refresh the timer accepted. Starting at 0 makes the first interval equal
     * the whole clock value, so the first press never shows the dialog.
     */
    private long refreshTime = 0;

    /**
     * Worked example with reset set and an empty list. The first press at clock T gives an
     * interval of T, far above 5 s, so refreshTime becomes T and no dialog appears. A press at T+1
     * s gives 1 s and leaves the timer untouched. A press at T+3 s gives 3 s, so refreshTime
     * becomes T+3 s and the settings dialog shows.
     */
    public void refresh(boolean reset) {
        if (MainActivity.mBluzConnector.isEnabled()) {
            if (reset && MainActivity.mDeviceEntries.size() == 0) {
                long interval = System.currentTimeMillis() - refreshTime;
                if (interval > 2 * 1000) {
                    refreshTime = System.currentTimeMillis();
                    if (interval < 5 * 1000)
                        showSetting();
                }
            }
            // The scan starts whatever the timer decided.
            startDiscovery();
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_BLUETOOTH_ON);
        }
    }

    private void showSetting() {
        new MaterialDialog.Builder(ConnectActivity.this)
                .title(getString(R.string.go_setting_msg))
                .content(getString(R.string.go_setting_msg))
                .positiveText(getString(R.string.go_setting))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        // NEW_TASK opens the system Bluetooth settings in their own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .negativeText(getString(R.string.cancel_text)).build().show();
    }

    /**
     * Returns true and asks the connector to retry while fewer than five retries were made. With
     * counts 0 to 4 it retries; at count 5 it returns false and resets the count to 0, so the next
     * failure again gets five retries.
     */
    private boolean retry(BluetoothDevice device) {
        boolean ret = false;
        if (mConnectRetryTimes < MAX_RETRY_TIMES) {
            MainActivity.mBluzConnector.retry(device);
            ++mConnectRetryTimes;
            ret = true;
        } else {
            mConnectRetryTimes = 0;
        }
        return ret;
    }

    /**
     * Matches by address and returns null when nothing matches; device must not be null.
     */
    private DeviceEntry findEntry(BluetoothDevice device) {
        DeviceEntry deviceEntry = null;
        for (DeviceEntry entry : MainActivity.mDeviceEntries) {
            if (entry.device.getAddress().equals(device.getAddress())) {
                deviceEntry = entry;
                break;
            }
        }
        return deviceEntry;
    }

    /**
     * Adds the currently connected device if it isn't listed yet: the one from getConnectedDevice
     * with default state 11, or else the connected A2DP device with default state 1. When neither
     * exists, only the list refresh happens.
     */
    private void initEntry() {
        int state = 3;
        if (!mDiscoveryStarted) {
            MainActivity.mDeviceEntries.clear();
        }
        BluetoothDevice device = MainActivity.mBluzConnector.getConnectedDevice();
        if (device != null) {
            state = getEntryState(device, 11);
        } else {
            device = MainActivity.mBluzConnector.getConnectedA2dpDevice();
            if (device != null) {
                state = getEntryState(device, 1);
            }
        }
        if (device != null && findEntry(device) == null) {
            MainActivity.mDeviceEntries.add(new DeviceEntry(device, state));
        }
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * The order matters: clearing mDiscoveryStarted first makes initEntry empty the list before
     * the connector scans, and the retry budget restarts for the new scan.
     */
    private void startDiscovery() {
        mDiscoveryStarted = false;
        mConnectRetryTimes = 0;
        initEntry();
        MainActivity.mBluzConnector.startDiscovery();
    }

    /**
     * Checks the app's process, not this activity. It stops at the first process named like the
     * package and is true only when that process's importance is foreground or visible.
     */
    public boolean isActivityShowing() {
        boolean isActivityShowing = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runnings = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo running : runnings) {
            if (running.processName.equals(this.getPackageName())) {
                if (running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isActivityShowing = true;
                }
                break;
            }
        }

        return isActivityShowing;
    }

    /**
     * On OK, disconnects whatever device the connector reports as connected at that moment.
     */
    public void showDisconnectDialog() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.hint_text))
                .content(getString(R.string.disconnect_msg))
                .positiveText(getString(R.string.ok_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MainActivity.mBluzConnector.disconnect(MainActivity.mBluzConnector.getConnectedDevice());
                    }
                })
                .negativeText(getString(R.string.cancel_text)).build().show();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DeviceEntry deviceEntry = (DeviceEntry) parent.getItemAtPosition(position);
            // A state-11 row offers a disconnect. Any other row stops the spinner and asks the
            // connector to connect, and the result comes back through onConnectionStateChanged.
            if (deviceEntry.state == 11) {
                showDisconnectDialog();
            } else {
                refreshLayout.setRefreshing(false);
                MainActivity.mBluzConnector.connect(deviceEntry.device);
            }
        }
    };

    /**
     * The back image closes the screen; the search icon runs the same timed refresh as a swipe.
     */
    @OnClick({R.id.bluetooth_back_Button_Image, R.id.im_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bluetooth_back_Button_Image:
                finish();
                break;
            case R.id.im_search:
                refresh(true);
                break;
        }
    }

    /**
     * True when either the GPS or the network location provider is on.
     */
    private final boolean isGpsEnable() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch checks location on every API level, unlike onCreate.
        if (requestCode == REQUEST_BLUETOOTH_ON) {
            // Bluetooth settings never return OK, so an adapter that is on counts as well.
            if (resultCode == Activity.RESULT_OK || MainActivity.mBluzConnector.isEnabled()) {
                if (this.isGpsEnable()) {
                    startDiscovery();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_ENABLE_GPS);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Bluetooth settings are opened under REQUEST_BLUETOOTH_ON, so their return goes
                // through the isEnabled check above.
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.please_open_ble))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivityForResult(intent, REQUEST_BLUETOOTH_ON);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text)).show();
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // Location settings never return OK, so the provider state decides.
            if (this.isGpsEnable()) {
                // Reached on every API level; a location provider turned on from the dialog leads
                // here.
                startDiscovery();
            } else {
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.hint_text))
                        .content(getString(R.string.gps_please_open))
                        .positiveText(getString(R.string.ok_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_ENABLE_GPS);
                            }
                        })
                        .negativeText(getString(R.string.cancel_text)).show();
            }
        }
    }


    /**
     * Undoes onCreate's registrations. Clearing the listener stops the shared connector from
     * calling into this destroyed screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        MainActivity.mBluzConnector.setOnDiscoveryListener(null);
    }

    /**
     * Delivered on the main thread; every code except BluetoothConnected is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage bean) {
        int code = bean.getMessageCode();
        switch (code) {
            // A new connection closes this screen.
            case BusMessage.BluetoothConnected:
                finish();
                break;
        }
    }

    /**
     * A swipe runs the same timed refresh as the search icon.
     */
    @Override
    public void onRefresh() {
        refresh(true);
    }
}
