// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.advertis;

/** Ads of a track; the stand-in never plays ads. */
public class AdvertisList {
}
