/*
 * Fetches the latest app version record and downloads the apk, passing each result to the
 * presenter as a numbered handler message. init must run before either request, because it fetches
 * the CallServer singleton that both methods call. The handler given by setHandler is checked
 * before each send. The version record's code, content and path are saved to preferences, as is
 * the local path of the downloaded file, so they are still available after the message has been
 * handled.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okgo.callback.FileCallback;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.RecordBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.AboutModel;
import com.velderen.mvp.model.IModelCallback;
import com.velderen.utils.PrefUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class AboutModelImpl implements AboutModel {
    private CallServer callServer;

    private IModelCallback callback;

    private BasicHandler handler;

    /**
     * File name handed to FileCallback for the downloaded apk.
     */
    String apkFileName = "edu_client.apk";

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return false;
    }

    @Override
    public boolean release() {
        callback = null;
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public void checkVersion() {
        callServer.getAppVersionNewInfo(new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> getParser() {
                return new HttpGsonParse<RecordBean>("record"){};
            }

            @Override
            public void onResult(HttpResponse<RecordBean> response) {
                if(handler != null) {
                    // The three version fields are saved only when a handler is set, and before
                    // the message goes out, so preferences and message carry the same record.
                    PrefUtils.save("version_last_name", response.getData().getCode());
                    PrefUtils.save("version_last_info", response.getData().getContent());
                    PrefUtils.save("version_apk_path", response.getData().getPath());
                    handler.sendMessage(256, response.getData());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures go only to the base callback; no message is sent, so the presenter
                // hears nothing on error.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 下载apk文件
     */
    public void downloadApk() {
        callServer.downloadVersionApk(new FileCallback(apkFileName) {
            public void onFileDownloaded(File data, Call call, Response response) {
                String path = null;
                // Status stays -1 and path stays null unless the file is non-null, exists and is
                // non-empty; for example, a zero-byte file gives path null and status -1.
                int errorStatus = -1;
                if (data != null && data.exists() && data.length() > 0) {
                    path = data.getAbsolutePath();
                    errorStatus = 0;
                }
                // Saved on failure too, so a failed download replaces any earlier stored path with
                // null.
                PrefUtils.save("version_apk_local_path", path);

                // The presenter gets the outcome as message 257 (the path, or null on failure).
                if (handler != null) {
                    handler.sendMessage(257, path, errorStatus, 0);
                }
            }

            @Override
            public void onSuccess(File data, Call call, Response response) {
                // The library hands the File written under apkFileName.
                onFileDownloaded(data, call, response);
            }
        });
    }
}
