// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

/**
 * The speaker connection. Connection states reported: 11 connected, 3 disconnected, 4 failed.
 */
public interface IBluzDevice {
    boolean isEnabled();

    void startDiscovery();

    void connect(BluetoothDevice device);

    void retry(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectedA2dpDevice();

    void setOnConnectionListener(OnConnectionListener listener);

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    void release();

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    interface OnDiscoveryListener {
        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onFound(BluetoothDevice device);
    }
}
