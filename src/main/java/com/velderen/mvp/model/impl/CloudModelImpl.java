/*
 * Holds a paged list of cloud-space items for a list presenter. init must run first, because
 * reqData reads the user id and server client that init stores. reqData adds the user id and an
 * uploadStatus of 0 to the caller's parameters, fetches the "resList" array, and stores it in
 * cloudList. Replies are kept only while a handler is set, and each one is sent to it as message
 * 1038 with the whole list. release clears the handler, so replies that arrive afterwards change
 * nothing.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CloudModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CloudModelImpl implements CloudModel{

    private UserBean user;
    private CallServer callServer;
    private ModelHandler handler;

    /**
     * Stays null until the first reply. getCount treats null as zero, but getCloud and getItem
     * dereference it directly, so callers should check getCount first.
     */
    private List cloudList = null;

    public CloudModelImpl() {

    }

    public CloudBean getCloud(int postion){
        return (CloudBean) cloudList.get(postion);
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return cloudList == null ? 0 : cloudList.size();
    }

    @Override
    public List<CloudBean> getData() {
        // Returns the live field, so a caller holding it sees later MORE pages appended in place.
        return cloudList;
    }

    @Override
    public BasicBean getItem(int position) {
        return getCloud(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int postion) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {

        param.getReqParams().put("userId",user.getUserId());
        param.getReqParams().put("uploadStatus",0);

        callServer.getSpaceList(param, new HttpCallback<List<CloudBean>>(){

            @Override
            public HttpGsonParse<List<CloudBean>> getParser() {
                return new HttpGsonParse<List<CloudBean>>("resList"){};
            }

            @Override
            public void onResult(HttpResponse<List<CloudBean>> response) {
                if (handler != null) {
                    // A MORE reply appends: 20 stored items plus a page of 10 give 30. Any other
                    // mode, or no earlier list, replaces the list, which becomes null when the
                    // reply has no data.
                    if (mode == CommListPresenter.RefreshMode.MORE && cloudList != null) {
                        if (response.getData() != null) {
                            cloudList.addAll(response.getData());
                        }
                    } else {
                        cloudList = (List) response.getData();
                    }
                }

                if (handler != null) {
                    handler.sendMessage(1038, cloudList);
                }

            }
        });

    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
