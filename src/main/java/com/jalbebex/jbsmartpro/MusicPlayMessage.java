/*
 * Carries one playback command code from the play screen over the event bus; the constants are the
 * codes a subscriber can receive.
 */
package com.jalbebex.jbsmartpro;

public class MusicPlayMessage {

    public static final int MusicPlayStatePlaying = 0x00;
    public static final int MusicPlayStatePause = 0x01;
    public static final int MusicPlayStateNext = 0x02;
    public static final int MusicPlayStatePrevious = 0x03;
    public static final int MusicPlayStatePlayNew = 0x04;

    private int messageCode;

    public int getMessageCode() {
        return messageCode;
    }

    public MusicPlayMessage(int messageCode) {
        this.messageCode = messageCode;
    }
}
