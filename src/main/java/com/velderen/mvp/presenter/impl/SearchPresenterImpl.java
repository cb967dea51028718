/*
 * Backs a search screen with history and paged search. historySearch and deleteAll ask the model
 * to load or change history, while startSearch and albumSearch both run the model's search with
 * content, page size and index. The handler from onCreate maps code 0 to the model's history list,
 * 34 to a null history, 1024 to search results and 1041 to album results, the last two also hiding
 * the waiting indicator and ending the refresh. Messages are dropped while mSearchView is null.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.CourseSearchModelImpl;
import com.velderen.mvp.presenter.SearchPresenter;
import com.velderen.mvp.views.SearchView;

import java.util.List;

@MvpClass(mvpClass = CourseSearchModelImpl.class)
public class SearchPresenterImpl extends SearchPresenter {

    /**
     * Same object as basicView once onCreate succeeds; gates handler messages and shows the
     * waiting indicator.
     */
    private SearchView mSearchView;

    @Override
    public boolean onCreate(final com.velderen.mvp.views.SearchView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            mSearchView = view;
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {
                    if(mSearchView != null) {
                        if(msgCode == 0) {
                            // Code 0 carries no payload; the list is read straight from the model,
                            // which must be a CourseSearchModelImpl for the cast to hold.
                            basicView.historySearch(((CourseSearchModelImpl) basicModel).getHistoryList());
                        }else if(msgCode == 34){
                            basicView.historySearch(null);
                        }else if(msgCode == 1024) {
                            basicView.hideWaiting();
                            basicView.searchResult((List) msg.obj);
                            basicView.refreshComplete();
                        }else if(msgCode == 1041) {
                            basicView.hideWaiting();
                            basicView.albumResult((List) msg.obj);
                            basicView.refreshComplete();
                        }
                    }
                }
            });
        }
        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void historySearch() {
        if(basicModel != null) {
            basicModel.loadHistory();
        }
    }

    @Override
    public void deleteAll() {
        if(basicModel != null) {
            basicModel.notifyHistoryState();
        }
    }

    @Override
    public void startSearch(String content, int pageSize, int index) {
        if(basicModel != null) {
            basicModel.search(content, pageSize, index);
            // Shown after the request is sent; hidden again when code 1024 or 1041 arrives.
            mSearchView.showWaiting();
        }
    }

    @Override
    public void albumSearch(String content, int pageSize, int index){
        // No model null check and no waiting indicator here, though the handler still hides the
        // indicator when a 1041 result arrives.
        basicModel.search(content, pageSize, index);
    }

}
