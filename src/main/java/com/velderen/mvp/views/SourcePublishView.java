/*
 * Reports whether publishing a resource succeeded, as a single boolean.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface SourcePublishView extends BasicView {
    void publishSourceState(boolean result);
}
