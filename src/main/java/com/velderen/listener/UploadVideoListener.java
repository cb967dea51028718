/*
 * Upload listener that reports each server reply to the upload handle call, keeps the stored state
 * of local videos in step with upload states, and relays events to the adapter's UploadInterface.
 * parseNetworkResponse takes the data object of the reply and passes it to
 * CallServer.handleUpload. onProgress and onError write the local state before notifying the
 * interface. onFinish closes the upload database once no task in UploadManager's list is still
 * uploading. The CallServer instance is fetched once in the constructor and reused.
 */
package com.velderen.listener;

import com.edu.net.okserver.listener.UploadListener;
import com.edu.net.okserver.upload.UploadDBManager;
import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.views.adapters.UploadAdapter;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传过程中唯一性监听实例对象,不可多重创建
 *
 */

public class UploadVideoListener extends UploadListener {
    /**
     * May be null, so each callback checks it before calling it.
     */
    private UploadAdapter.UploadInterface uploadInterface;
    /**
     * Counts tasks still in UPLOADING state and is recounted from zero on every finish.
     */
    private int finishedCount = 0;
    private CallServer callServer;

    public UploadVideoListener(UploadAdapter.UploadInterface uploadInterface) {
        super();
        this.callServer = CallServer.getInstance();
        this.uploadInterface = uploadInterface;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws IOException, JSONException {
        // The body can be read only once, and a non-object body or a missing or non-object data
        // member throws JSONException, which propagates to the caller.
        String strJSON = response.body().string();
        JSONObject jsonVideoInfo = new JSONObject(strJSON);
        JSONObject dataObj = jsonVideoInfo.getJSONObject("data");
        callServer.handleUpload(dataObj, new HttpCallback<UploadHandlerBean>() {
            @Override
            public HttpGsonParse<UploadHandlerBean> getParser() {
                // The empty braces make an anonymous subclass, which HttpGsonParse needs to find
                // UploadHandlerBean as its type argument.
                return new HttpGsonParse<UploadHandlerBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<UploadHandlerBean> response) {
                if (response.getCode() == 0) {

                }
            }
        });
        return null;
    }

    @Override
    public void onFinish(Object data) {
        finishedCount = 0;
        for (int i = 0; i < UploadManager.getInstance().getUploadInfoList().size(); i++) {
            if (UploadManager.getInstance().getUploadInfoList().get(i).getState() == UploadManager.UPLOADING) {
                finishedCount++;
            }
        }
        if (finishedCount == 0) {
            UploadDBManager.getInstance().closeDatabase();
        }
        if (null != uploadInterface) {
            uploadInterface.onFailed();
        }
    }

    @Override
    public void onProgress(UploadInfo UploadInfo) {
        EduLog.logErrorTag("UploadVideoListener", " onProgress-- " + UploadInfo.getState());
        updateLocalVideoState(UploadInfo);
        if (null != uploadInterface) {
            uploadInterface.onStateChanged(UploadInfo);
        }
    }

    @Override
    public void onError(UploadInfo UploadInfo, String errorMsg, Exception e) {
        updateLocalVideoState(UploadInfo);
        if (uploadInterface != null) {
            uploadInterface.onDataChanged();
        }
    }

    /**
     * Maps upload state to stored state by file name: PAUSE and ERROR are both stored as PAUSE,
     * FINISH and UPLOADING are stored unchanged, and any other state writes nothing.
     */
    private void updateLocalVideoState(UploadInfo uploadInfo) {
        LocalVideoBean LocalVideoBean = new LocalVideoBean();
        if (LocalVideoBean.getState() != uploadInfo.getState()) {
            if (uploadInfo.getState() == UploadManager.PAUSE || uploadInfo.getState() == UploadManager.ERROR) {
                LocalVideoBean.setState(UploadManager.PAUSE);
                LocalVideoDaoImpl.getInstance().updateState(LocalVideoBean, uploadInfo.getFileName());
            } else if (uploadInfo.getState() == UploadManager.FINISH) {
                LocalVideoBean.setState(UploadManager.FINISH);
                LocalVideoDaoImpl.getInstance().updateState(LocalVideoBean, uploadInfo.getFileName());
            } else if (uploadInfo.getState() == UploadManager.UPLOADING) {
                LocalVideoBean.setState(UploadManager.UPLOADING);
                LocalVideoDaoImpl.getInstance().updateState(LocalVideoBean, uploadInfo.getFileName());
            }
        }
    }
}
