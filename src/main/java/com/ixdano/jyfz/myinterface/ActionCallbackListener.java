/*
 * Generic callback that delivers either a typed result on success or an error message string.
 */
package com.ixdano.jyfz.myinterface;

public interface ActionCallbackListener<T> {
    void onSuccess(T data);
    void onError(String data);
}
