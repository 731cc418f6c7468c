/*
 * Result callback with two outcomes: onSuccess carries a typed value, onFail carries none.
 */
package com.obmetro.sdk.callback;

public interface OkCallBackEcho<T> {
    void onSuccess(T data);

    void onFail();
}
