package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecommendBean;

import java.util.List;

/**
 * 首页->轮播图（主导航）接口
 */
public interface MainCenterView extends BasicView, IWaitingView {
    /**
     * 轮播图列表
     * @param bannerlists
     */
    void bannerListResult(List<CoursewareBean> bannerlists);

    /**
     * 检测版本结果
     * @param code 0无新版本，1有新版本，2未强制更新并有新版本
     * @param updateLog
     */
    void checkVersion(String code, String updateLog);

    /**
     * 有新版本，进入下载
     * @param filePath 文件下载路径
     */
    void downloadResult(String filePath);

    /**
     * Delivers the recommendation data.
     */
    void recommendListResult(RecommendBean recommendBean);

    /**
     * 剧新完成
     */
    void refreshComplete();
}
