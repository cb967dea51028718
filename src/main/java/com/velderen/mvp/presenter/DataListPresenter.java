/*
 * Abstract list presenter over BaseBean items that declares removal-style actions on entries of
 * the list.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.DataListModelImpl;
import com.velderen.mvp.views.DataListView;

public abstract class DataListPresenter extends CommListPresenter<DataListModelImpl, DataListView, BaseBean> {
    /**
     * The first three actions take a position next to their ids, so the caller can point at the
     * affected row; deletePublish takes only an int id.
     */
    public abstract void cancelCollect(String id, int type, int position);
    public abstract void deleteShare(String id, String sharedPersonIDs, int position);
    public abstract void cancelConcern(String schoolIDs, int position);
    public abstract void deletePublish(int id);
}
