/*
 * Show and hide pair for a blocking waiting dialog, implemented alongside BasicView by several
 * views here and called as a pair around a request.
 */
package com.velderen.mvp.views;

public interface IWaitingView {

    void showWaitingDialog();

    void hideWaitingDialog();
}
