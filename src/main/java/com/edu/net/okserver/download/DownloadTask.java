/*
 * Runs one download on the shared pool. The constructor queues the task, and onPreExecute marks it
 * waiting on the caller's thread. doInBackground picks the target file, resumes from its length
 * with a Range header, streams the body to disk and ends in FINISH, PAUSE or ERROR. Every state
 * change goes through postMessage, which writes the row and posts listener callbacks to the main
 * thread. pause works with the worker through the cancelled flag and by cancelling the OkHttp
 * call.
 */
package com.edu.net.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okserver.listener.DownloadListener;
import com.edu.net.okserver.task.PriorityAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载的核心实现：按磁盘上已有的字节数发送 Range 请求续传，服务器不支持续传（返回 200）时从头下载。
 * 状态值：0 无，1 等待，2 下载中，3 暂停，4 完成，5 错误
 */
public class DownloadTask extends PriorityAsyncTask<Void, DownloadInfo, DownloadInfo> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int BUFFER_SIZE = 8192;
    /**
     * Progress is posted at most once every 300 ms during the copy; final state messages are
     * always posted.
     */
    private static final long REFRESH_INTERVAL = 300;

    private final DownloadInfo mDownloadInfo;
    /**
     * Volatile because pause reads it from another thread while the worker assigns it.
     */
    private volatile Call call;

    /** 创建即排队执行；listener 为 null 时保留任务原来的监听 */
    public DownloadTask(DownloadInfo downloadInfo, DownloadListener listener) {
        this.mDownloadInfo = downloadInfo;
        if (listener != null) downloadInfo.setListener(listener);
        // Queuing here means onPreExecute, and so onAdd, runs inside this constructor on the
        // caller's thread.
        executeOnExecutor(DownloadManager.getInstance().getThreadPool().getExecutor());
    }

    @Override
    protected void onPreExecute() {
        DownloadListener listener = mDownloadInfo.getListener();
        if (listener != null) listener.onAdd(mDownloadInfo);
        mDownloadInfo.setNetworkSpeed(0);
        mDownloadInfo.setState(DownloadManager.WAITING);
        postMessage(null, null);
    }

    @Override
    protected DownloadInfo doInBackground(Void... params) {
        // A task paused while queued already has state PAUSE from pause, so it simply returns.
        if (isCancelled()) return mDownloadInfo;
        mDownloadInfo.setNetworkSpeed(0);
        mDownloadInfo.setState(DownloadManager.DOWNLOADING);
        postMessage(null, null);

        if (TextUtils.isEmpty(mDownloadInfo.getTargetPath())) {
            String fileName = fileNameOf(mDownloadInfo.getUrl());
            // For a URL with no usable last path segment, including one ending in "/", the name
            // comes from the task key's hash.
            if (TextUtils.isEmpty(fileName)) fileName = String.valueOf(Math.abs(mDownloadInfo.getTaskKey().hashCode()));
            mDownloadInfo.setFileName(fileName);
            // The path is set once and saved by the next update, so later resumes write the same
            // file.
            mDownloadInfo.setTargetPath(new File(mDownloadInfo.getTargetFolder(), fileName).getAbsolutePath());
        }
        File file = new File(mDownloadInfo.getTargetPath());
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) folder.mkdirs();

        // The resume point is the real file length, not the saved downloadLength; for example,
        // with a 400-byte file the request asks for bytes=400-.
        long startPos = file.exists() ? file.length() : 0;
        long total = mDownloadInfo.getTotalLength();
        // A file that already matches the known total finishes without any network request.
        if (total > 0 && startPos == total) {
            finish(startPos);
            return mDownloadInfo;
        }
        // A file longer than the known total cannot be a prefix of it, so the download starts from
        // zero.
        if (total > 0 && startPos > total) startPos = 0;

        // Without a stored request, a plain GET of the URL is used.
        BaseRequest request = mDownloadInfo.getRequest() != null ? mDownloadInfo.getRequest() : OkGo.get(mDownloadInfo.getUrl());
        // header() replaces any Range header that the request already had.
        Request httpRequest = request.generateRequest().newBuilder().header("Range", "bytes=" + startPos + "-").build();
        Response response = null;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(httpRequest);
            // If pause ran before call was assigned, it found no call to cancel; cancelling here
            // makes execute fail with an IOException, which is handled as a pause.
            if (isCancelled()) call.cancel();
            response = call.execute();
            // For example, with 1000 bytes on disk a 416 for bytes=1000- means the file is
            // complete, so the task finishes with length 1000.
            if (response.code() == 416 && startPos > 0) {   //已下载的部分就是整个文件
                finish(startPos);
                return mDownloadInfo;
            }
            if (!response.isSuccessful()) {
                error("服务器数据错误：" + response.code(), null);
                return mDownloadInfo;
            }
            // A 200 carries the whole file, so writing restarts at 0 and download truncates the
            // old bytes.
            if (response.code() != 206) startPos = 0;  //服务器不支持续传，从头下载
            long bodyLength = response.body().contentLength();
            // An unknown body length (-1) gives total 0, and then any end counts as finished; with
            // startPos 400 and a 600-byte body the total is 1000.
            mDownloadInfo.setTotalLength(bodyLength < 0 ? 0 : startPos + bodyLength);
            long end = download(response.body().byteStream(), file, startPos);
            // Cancellation is checked first, so a pause that lands just as the body ends still
            // counts as PAUSE.
            if (isCancelled()) {
                paused();
            } else if (mDownloadInfo.getTotalLength() <= 0 || end >= mDownloadInfo.getTotalLength()) {
                finish(end);
            } else {
                error("下载的数据不完整", null);
            }
        } catch (IOException e) {
            // Cancelling the call makes a blocked read throw, and the cancelled flag turns that
            // into PAUSE instead of ERROR.
            if (isCancelled()) paused();
            else error("网络异常", e);
        } finally {
            // Closes the response on every path, including the early returns above.
            if (response != null) response.close();
        }
        return mDownloadInfo;
    }

    /** 从 startPos 起写入文件，返回结束时文件的长度 */
    private long download(InputStream in, File file, long startPos) throws IOException {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // Truncating to startPos drops any bytes beyond the resume point, so a 200 restart
            // leaves no stale tail.
            out.setLength(startPos);
            out.seek(startPos);
            byte[] buffer = new byte[BUFFER_SIZE];
            long startTime = System.currentTimeMillis();
            long lastRefresh = startTime;
            long downloaded = 0;
            int len;
            // The flag is checked between reads; a read blocked in the network is ended by the
            // call cancel in pause.
            while (!isCancelled() && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                long now = System.currentTimeMillis();
                mDownloadInfo.setDownloadLength(startPos + downloaded);
                // Average speed in bytes per second for this run only; max(1, …) avoids dividing
                // by zero, and 16384 bytes in 500 ms gives 32768.
                mDownloadInfo.setNetworkSpeed(downloaded * 1000 / Math.max(1, now - startTime));
                if (mDownloadInfo.getTotalLength() > 0) {
                    // A fraction from 0 to 1; 400 resumed plus 100 new of 1000 gives 0.5.
                    mDownloadInfo.setProgress((startPos + downloaded) * 1.0f / mDownloadInfo.getTotalLength());
                }
                if (now - lastRefresh >= REFRESH_INTERVAL) {
                    lastRefresh = now;
                    postMessage(null, null);
                }
            }
            // Writes are sequential from startPos, so this sum is the file length.
            return startPos + downloaded;
        } finally {
            out.close();
        }
    }

    private static String fileNameOf(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null || httpUrl.pathSize() == 0) return null;
        return httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
    }

    private void finish(long length) {
        mDownloadInfo.setDownloadLength(length);
        // Total is set to the real length so progress reads complete even when the server gave no
        // length.
        mDownloadInfo.setTotalLength(length);
        mDownloadInfo.setProgress(1.0f);
        mDownloadInfo.setNetworkSpeed(0);
        mDownloadInfo.setState(DownloadManager.FINISH);
        postMessage(null, null);
    }

    private void paused() {
        mDownloadInfo.setNetworkSpeed(0);
        mDownloadInfo.setState(DownloadManager.PAUSE);
        postMessage(null, null);
    }

    private void error(String errorMsg, Exception e) {
        mDownloadInfo.setNetworkSpeed(0);
        mDownloadInfo.setState(DownloadManager.ERROR);
        postMessage(errorMsg, e);
    }

    /** 保存进度到数据库，并在主线程按当时的状态通知监听 */
    private void postMessage(final String errorMsg, final Exception e) {
        // The row is written synchronously on the calling thread, and the state is captured now
        // because it may change before the posted runnable runs.
        DownloadDBManager.getInstance().update(mDownloadInfo);
        final int state = mDownloadInfo.getState();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the message runs, so one removed meanwhile gets
                // nothing.
                DownloadListener listener = mDownloadInfo.getListener();
                if (listener == null) return;
                listener.onProgress(mDownloadInfo);
                // onProgress always comes first, then onFinish or onError for the captured state.
                if (state == DownloadManager.FINISH) listener.onFinish(mDownloadInfo);
                else if (state == DownloadManager.ERROR) listener.onError(mDownloadInfo, errorMsg, e);
            }
        });
    }

    /** 暂停：等待中的任务直接置为暂停，下载中的任务取消请求后在下载线程置为暂停 */
    public void pause() {
        // A queued task returns early from doInBackground without setting a state, so PAUSE must
        // be set here.
        if (mDownloadInfo.getState() == DownloadManager.WAITING) {
            mDownloadInfo.setNetworkSpeed(0);
            mDownloadInfo.setState(DownloadManager.PAUSE);
            postMessage(null, null);
        }
        // No thread interrupt; stopping relies on the flag and on cancelling the call.
        cancel(false);
        Call current = call;
        if (current != null) current.cancel();
    }
}
