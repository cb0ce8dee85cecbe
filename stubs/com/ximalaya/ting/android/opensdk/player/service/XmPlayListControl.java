// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    /** LIST: next in order, stop at the end; RANDOM: any other track; SINGLE: repeat the track. */
    public enum PlayMode {
        PLAY_MODEL_LIST, PLAY_MODEL_RANDOM, PLAY_MODEL_SINGLE
    }
}
