/*
 * Streams a response body to disk on the network thread and returns the written file as the
 * result. The folder and name come from the constructor when non-empty, otherwise from the app
 * directories and the url. Progress is posted to the main thread through OkGo's handler while
 * bytes are copied.
 */
package com.edu.net.okgo.callback;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.edu.net.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 把响应体写入文件并返回该文件。目录默认是应用的外部下载目录（不可用时为内部 files 目录），
 * 文件名默认取 url 的最后一段。下载进度通过 downloadProgress 在主线程回调。
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dirPath = destFileDir;
        if (TextUtils.isEmpty(dirPath)) {
            Context context = OkGo.getContext();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dirPath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }
        String fileName = destFileName;
        if (TextUtils.isEmpty(fileName)) {
            fileName = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            // getName() drops anything up to a separator left in the decoded segment.
            fileName = new File(fileName).getName();
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) fileName = "download_" + System.currentTimeMillis();
        }
        File dir = new File(dirPath);
        // mkdirs() can fail because another thread created the folder first, so isDirectory() is
        // checked before giving up.
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) throw new IOException("无法创建目录 " + dirPath);
        File file = new File(dir, fileName);
        if (file.exists() && !file.delete()) throw new IOException("无法删除旧文件 " + file);

        // -1 when the server sends no length; then progress is reported as 0 and only the 200 ms
        // check posts updates.
        final long total = response.body().contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastRefresh = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // lastRefresh starts at 0, so the first chunk always posts; later ones post at
                // most every 200 ms, plus once when the count reaches total.
                if (now - lastRefresh >= 200 || current == total) {
                    lastRefresh = now;
                    final long cur = current;
                    // For example 1,048,576 bytes after 2,000 ms gives 524,288 bytes per second;
                    // max(1, …) avoids dividing by zero in the first millisecond.
                    final long speed = cur * 1000 / Math.max(1, now - start);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(cur, total, total > 0 ? cur * 1.0f / total : 0, speed);
                        }
                    });
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
