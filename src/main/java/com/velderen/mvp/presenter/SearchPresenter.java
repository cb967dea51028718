/*
 * Declares the search presenter contract over CourseSearchModelImpl and SearchView: loading and
 * clearing search history, and running paged keyword searches in two flavours.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.CourseSearchModelImpl;
import com.velderen.mvp.views.SearchView;

public abstract class SearchPresenter extends BasicPresenter<CourseSearchModelImpl,SearchView> {

    public abstract void historySearch();

    public abstract void deleteAll();

    /**
     * keyWord, pageSize and nowPage together pick one page of matches; albumSearch takes the same
     * three values.
     */
    public abstract void startSearch(String keyWord,int pageSize,int nowPage);

    public abstract void albumSearch(String keyWord,int pageSize,int nowPage);
}
