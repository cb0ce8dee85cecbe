/*
 * Event object passed over EventBus, holding an integer code (one of the constants below or a
 * media key code) and an optional integer value. The one-argument constructor leaves the value at
 * 0.
 */
package com.jalbebex.jbsmartpro;

public class BusMessage {

    /**
     * Connection and device-state codes; subscribers compare getMessageCode() against these.
     */
    public final static int BluetoothConnected = 1000;
    public final static int BluetoothDisConnection = 1001;
    public final static int BluetoothOpen = 1002;
    public final static int BluetoothClose = 1003;

    public final static int OnUhostChanged = 1004;
    public final static int OnCardChanged = 1005;
    public final static int OnVolumeChanged = 1006;
    public final static int OnModeChanged = 1007;
    public final static int OnLineInChanged = 1008;

    public int getMessageCode() {
        return messageCode;
    }

    public int getMessageValue() {
        return messageValue;
    }

    private int messageCode;

    private int messageValue;

    public BusMessage(int messageCode,int messageValue) {
        this.messageValue=messageValue;
        this.messageCode = messageCode;
    }

    public BusMessage(int messageCode) {
        this.messageCode = messageCode;
    }


}
