/*
 * Stand-in for the Tencent open SDK (tauth, not served by any registry): the share result listener.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
