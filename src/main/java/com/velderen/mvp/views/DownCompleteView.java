/*
 * View for finished downloads: it receives the DownloadInfo list, a signal that deletion finished,
 * and the list of downloads still in progress.
 */
package com.velderen.mvp.views;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.mvp.view.BasicView;

import java.util.List;

public interface DownCompleteView extends BasicView {
    void setData(List<DownloadInfo> itemList);

    void deleteComplete();

    void downCompleting(List<DownloadInfo> mDownloadInfoList);
}
