/*
 * Names the same five playback commands as MusicPlayMessage's code constants.
 */
package com.jalbebex.jbsmartpro;

public enum MusicPlayState {
    MusicPlayStatePlaying,MusicPlayStatePause,MusicPlayStateNext,MusicPlayStatePrevious,MusicPlayStatePlayNew
}
