// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model;

/** What the player plays; Track is one. */
public class PlayableModel {
}
