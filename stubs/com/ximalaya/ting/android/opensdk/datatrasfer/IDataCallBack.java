// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.datatrasfer;

/** Reply of a CommonRequest call, delivered on the main looper. */
public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
