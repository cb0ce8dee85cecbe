package com.jalbebex.jbsmartpro;

/**
 * This request is posted on the EventBus. Codes 0 to 4 follow the order of MusicPlayState.
 */
public class MusicPlayMessage {

    public static int MusicPlayStatePlaying = 0x00;
    public static int MusicPlayStatePause = 0x01;
    public static int MusicPlayStateNext = 0x02;
    public static int MusicPlayStatePrevious = 0x03;
    public static int MusicPlayStatePlayNew = 0x04;

    private int messageCode;

    public int getMessageCode() {
        return messageCode;
    }

    public MusicPlayMessage(int messageCode) {
        this.messageCode = messageCode;
    }
}
