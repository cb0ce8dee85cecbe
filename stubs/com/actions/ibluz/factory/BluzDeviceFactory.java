// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.manager.Speaker;

/**
 * Gives the speaker connection over the phone's real BluetoothAdapter. The speaker is the bonded
 * device whose address is Speaker.address. Every report is posted to the main looper.
 */
public class BluzDeviceFactory {
    public static IBluzDevice getDevice(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : new Device();
    }

    private static class Device implements IBluzDevice {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnConnectionListener connectionListener;
        private OnDiscoveryListener discoveryListener;
        private BluetoothDevice connected;
        private boolean released;

        /** Looked up on each use, so a test's fresh adapter is the one asked. */
        private BluetoothAdapter adapter() {
            return BluetoothAdapter.getDefaultAdapter();
        }

        private void post(Runnable r) {
            handler.post(() -> {
                if (!released) r.run();
            });
        }

        private void reportState(BluetoothDevice device, int state) {
            post(() -> {
                if (discoveryListener != null) discoveryListener.onConnectionStateChanged(device, state);
            });
        }

        public boolean isEnabled() {
            return adapter().isEnabled();
        }

        /** Reports started, then each bonded device as found, then finished. */
        public void startDiscovery() {
            post(() -> {
                if (discoveryListener != null) discoveryListener.onDiscoveryStarted();
            });
            for (BluetoothDevice d : adapter().getBondedDevices()) {
                post(() -> {
                    if (discoveryListener != null) discoveryListener.onFound(d);
                });
            }
            post(() -> {
                if (discoveryListener != null) discoveryListener.onDiscoveryFinished();
            });
        }

        /** Does nothing for null or the device already connected. */
        public void connect(BluetoothDevice device) {
            if (device != null && !device.equals(connected)) retry(device);
        }

        /** Succeeds (11, onConnected) when Speaker.connectSucceeds and it is the speaker; else 4. */
        public void retry(BluetoothDevice device) {
            if (Speaker.connectSucceeds && device.getAddress().equalsIgnoreCase(Speaker.address)) {
                connected = device;
                reportState(device, 11);
                post(() -> {
                    if (connectionListener != null) connectionListener.onConnected(device);
                });
            } else {
                reportState(device, 4);
            }
        }

        /** Drops the connected device, whichever is passed: reports 3 and onDisconnected. */
        public void disconnect(BluetoothDevice device) {
            BluetoothDevice d = connected;
            if (d == null) return;
            connected = null;
            reportState(d, 3);
            post(() -> {
                if (connectionListener != null) connectionListener.onDisconnected(d);
            });
        }

        public BluetoothDevice getConnectedDevice() {
            return connected;
        }

        /** The bonded speaker while Speaker.a2dpConnected, otherwise null. */
        public BluetoothDevice getConnectedA2dpDevice() {
            if (Speaker.a2dpConnected) {
                for (BluetoothDevice d : adapter().getBondedDevices()) {
                    if (d.getAddress().equalsIgnoreCase(Speaker.address)) return d;
                }
            }
            return null;
        }

        public void setOnConnectionListener(OnConnectionListener listener) {
            connectionListener = listener;
        }

        public void setOnDiscoveryListener(OnDiscoveryListener listener) {
            discoveryListener = listener;
        }

        public void release() {
            released = true;
            connected = null;
        }
    }
}
