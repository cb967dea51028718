/*
 * Stand-in for the Tencent open SDK (tauth, not served by any registry): an error passed to IUiListener.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
