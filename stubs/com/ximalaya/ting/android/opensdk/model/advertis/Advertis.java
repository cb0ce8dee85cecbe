// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.advertis;

/** An ad; the stand-in never plays ads. */
public class Advertis {
}
