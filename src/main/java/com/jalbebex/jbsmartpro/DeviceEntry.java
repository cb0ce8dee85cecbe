/*
 * Plain holder pairing a Bluetooth device with an int state; both fields are public and non-final,
 * so the state can be changed in place.
 */
package com.jalbebex.jbsmartpro;

import android.bluetooth.BluetoothDevice;

/**
 * A listed speaker and its connection state as shown by DeviceListAdapter (11 connected,
 * 3 disconnected, 5 pairing, 12 SPP connected, 2 A2DP connected).
 */
public class DeviceEntry {
    public BluetoothDevice device;
    public int state;

    public DeviceEntry(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }
}
