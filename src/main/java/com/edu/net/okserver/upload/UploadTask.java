/*
 * Uploads one file by reading it from its target path in blocks of BUFFER_SIZE bytes and sending
 * each block as its own multipart POST to the record's URL, resuming from the stored offset. The
 * constructor attaches the listener and starts the task on the manager's executor. onPreExecute
 * marks it waiting, and doInBackground checks offset, path and file, calls upload and maps the
 * outcome to state 4, 5, 3 or 0. Every state change goes through postMessage, which saves the
 * record and hands it to the UI handler, while pause and stop only set a flag or a state and
 * cancel.
 */
package com.edu.net.okserver.upload;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.exception.ProgressException;
import com.edu.net.okserver.listener.UploadListener;
import com.edu.net.okserver.task.ExecutorWithListener;
import com.edu.net.okserver.task.PriorityAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描    述：上传的核心实现类，具体实现了断点上传的功能
 * 状态值：0 无，1 等待，2 上传中，3 暂停，4 完成，5 错误
 */
public class UploadTask<T> extends PriorityAsyncTask<Void, UploadInfo, UploadInfo> {

    // 上传文件key,使用默认值为uploadFile
    public static final String DEFAULT_FILEKEY = "uploadFile";
    /**
     * 1024*1000 = 1,024,000 bytes per request, so a 2,500,000-byte file is sent as 1,024,000 +
     * 1,024,000 + 452,000.
     */
    private static final int BUFFER_SIZE = 1024*1000;
    private UploadUIHandler mUploadUIHandler;
    private UploadInfo mUploadInfo;
    private boolean isPause;
    private boolean isRestartTask;
    // 上传记录的起始位置
    long lastUploadLength;
    // 用于计算上传的网络速度
    private long mPreviousTime;
    /**
     * Bytes sent by this run only, unlike lastUploadLength, which starts at the resumed offset;
     * the speed is computed from it.
     */
    long curUploadLength = 0;
    private long lastRefreshUiTime;
    private Response result;

    /**
     * Computed once when the class loads, so every task in the process shares the same boundary
     * string.
     */
    static String BOUNDARY = "----------" + System.currentTimeMillis(); // 边界标识 按时间生成
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
    // 上传是否完成
    boolean uploadComplete = false;
    // 上传文件时需要使用key
    private String fileKey;
    /**
     * One buffer per task, reused for every block; len holds the size of the latest read.
     */
    byte[] buffer = new byte[BUFFER_SIZE];
    int len = 0;

    public UploadTask(UploadInfo uploadInfo, boolean isReStart, UploadListener<T> listener) {
        this(uploadInfo, isReStart, listener, DEFAULT_FILEKEY);
    }

    public UploadTask(UploadInfo uploadInfo, boolean isReStart, UploadListener<T> listener, String fileKey) {
        this.mUploadInfo = uploadInfo;
        this.isRestartTask = isReStart;
        this.fileKey = fileKey;
        this.mUploadInfo.setListener(listener);
        this.mUploadUIHandler = UploadManager.getInstance().getHandler();
        ExecutorWithListener executor = UploadManager.getInstance().getThreadPool().getExecutor();
        // The task is executed from its own constructor, so building an UploadTask is enough to
        // start it, and every field it reads must already be set above.
        executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(UploadInfo uploadInfo) {

    }

    /**
     * 进行分发回调
     */
    private void postMessage(T data, String errorMsg, Exception e) {
        try {
            // The record is saved before each UI update, and if saving throws the task pauses
            // itself.
            UploadDBManager.getInstance().update(mUploadInfo);    //更新数据库
        } catch (Exception ex) {
            pause();
            Log.e("Exception", ex.getMessage());
        }
        UploadUIHandler.MessageBean msg = new UploadUIHandler.MessageBean();//信息实体
        msg.uploadInfo = mUploadInfo;
        msg.errorMsg = errorMsg;
        msg.data = data;
        msg.e = e;
        Message message = mUploadUIHandler.obtainMessage();
        message.obj = msg;
        mUploadUIHandler.sendMessage(message);
        Log.e("UploadTask", "postMessage   error +" + errorMsg);
    }

    @Override
    protected UploadInfo doInBackground(Void... params) {
        // A task cancelled while still queued returns without touching its state, which is why
        // pause and stop set the state themselves in that case.
        if (isCancelled())
            return mUploadInfo;
        mPreviousTime = System.currentTimeMillis();
        mUploadInfo.setNetworkSpeed(0);
        mUploadInfo.setState(2);
        postMessage(null, null, null);

        long requestStartPos = mUploadInfo.getUploadLength();   //断点上传的进度

        // A stored offset past the total length no longer fits the file, so the task fails.
        if (requestStartPos > mUploadInfo.getTotalLength()) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "\u65ad\u70b9\u6587\u4ef6\u5f02\u5e38\uff0c\u9700\u8981\u91cd\u65b0\u4e0a\u4f20", null);
            return mUploadInfo;
        } else if (requestStartPos == mUploadInfo.getTotalLength() && requestStartPos > 0) {
            mUploadInfo.setProgress(1.0f);
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(4);
            postMessage(null, null, null);
            return mUploadInfo;
        }
        // 先获取文件路径
        if (TextUtils.isEmpty(mUploadInfo.getTargetPath())) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "\u6587\u4ef6\u8def\u5f84\u4e3anull\uff0c\u9700\u8981\u5220\u9664\u8be5\u4efb\u52a1\uff0c\u91cd\u65b0\u4e0a\u4f20", null);
            return mUploadInfo;
        }
        File file = new File(mUploadInfo.getTargetPath());
        if (!file.exists()) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u9700\u8981\u5220\u9664\u4efb\u52a1", null);
            return mUploadInfo;
        }
        RandomAccessFile randomAccessFile = null;
        Response uploadResponse = null;
        try {
            // The file is only read, so it is opened read-only after the existence check.
            randomAccessFile = new RandomAccessFile(file, "r");
            // Seeks to the resume offset; for example, offset 1,024,000 starts the next request at
            // the second block.
            randomAccessFile.seek(requestStartPos);//定位文件上传位置
        } catch (Exception e) {
            e.printStackTrace();
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "\u6ca1\u6709\u627e\u5230\u5df2\u5b58\u5728\u7684\u65ad\u70b9\u6587\u4ef6", null);
            return mUploadInfo;
        }
        // A total of 0 (a new task, or one cleared by a restart) is taken from the file's length,
        // so progress has a denominator during upload.
        if (mUploadInfo.getTotalLength() == 0) mUploadInfo.setTotalLength(file.length());

        try {
            // An exception from reading or sending ends the task in state 5 with a message.
            uploadResponse = upload(randomAccessFile, requestStartPos);
        } catch (ProgressException e) {
            e.printStackTrace();
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "\u8fdb\u5ea6\u5f02\u5e38", e);
            return mUploadInfo;
        } catch (IOException e) {
            e.printStackTrace();
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(5);
            postMessage(null, "\u7f51\u7edc\u5f02\u5e38", e);
            return mUploadInfo;
        }
        // Only the final response of a complete upload arrives here. The listener turns it into T,
        // and any exception there, including a missing listener, ends in state 5.
        if (uploadResponse != null && uploadResponse.isSuccessful()) {  //上传服务器响应成功
            T data = null;
            try {
                UploadListener listener = mUploadInfo.getListener();
                data = (T) listener.parseNetworkResponse(uploadResponse);
                mUploadInfo.setNetworkSpeed(0);
                mUploadInfo.setState(4);
                postMessage(data, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                mUploadInfo.setNetworkSpeed(0);
                mUploadInfo.setState(5);
                postMessage(null, "\u89e3\u6790\u6570\u636e\u5bf9\u8c61\u51fa\u9519", e);
            }
        } else {
            // A null response while cancelled came from pause or stop: isPause, set by pause,
            // gives 3, and otherwise the state is 0.
            if (isCancelled()) {    //取消之后修改状态
                mUploadInfo.setNetworkSpeed(0);
                if (isPause)    //暂停
                    mUploadInfo.setState(3);
                else    //停止
                    mUploadInfo.setState(0);
                postMessage(null, null, null);
                return mUploadInfo;
            } else {    //服务器返回失败
                // A null response without cancellation means a block request failed or the file
                // ended without completing. An empty file is one case: the loop sends nothing and
                // the task ends in state 5.
                mUploadInfo.setNetworkSpeed(0);
                mUploadInfo.setState(5);
                postMessage(null, "\u6570\u636e\u8fd4\u56de\u5931\u8d25", null);
            }
        }
        return mUploadInfo;
    }

    /**
     * 执行上传请求
     */
    private Response upload(RandomAccessFile randomAccessFile, long startPos) throws IOException {
        Response response;
        if (randomAccessFile == null) return null;
        try {
            // lastUploadLength starts at the resume offset, grows by each accepted block and is
            // stored as the record's uploadLength.
            lastUploadLength = startPos;
            long contentLength = 0;
            lastRefreshUiTime = System.currentTimeMillis();
            // The loop ends at end of file or on cancellation. A block read just before
            // cancellation is not sent, and the offset stays put because it only advances after a
            // successful response.
            while ((len = randomAccessFile.read(buffer, 0, buffer.length)) != -1 && !isCancelled()) { //通过buffer上传文件
                // 请求体拼装
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // Only the len bytes just read are sent, as a part named by fileKey that carries
                // the file name.
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, buffer, 0, len);
                multipartBodyBuilder.addFormDataPart(fileKey, mUploadInfo.getFileName(), fileBody);

                Request.Builder requestBuilder = new Request.Builder();
                // 对 Request 进行封装
                requestBuilder
                        .url(mUploadInfo.getUrl())
                        .post(multipartBodyBuilder.build());

                Request requestLast = requestBuilder.build();
                // 通过 Request 创建 Call
                Call call = OkGo.getInstance().getOkHttpClient().newCall(requestLast);
                // The previous block's response is closed before the next request, so only the
                // latest one stays open.
                if (result != null) result.close();
                result = call.execute();
                if (result != null && result.isSuccessful()) {
                    // 计算网络速度
                    lastUploadLength = lastUploadLength + len;
                    curUploadLength = curUploadLength + len;
                    // 上传进度
                    contentLength = lastUploadLength;
                    mUploadInfo.setUploadLength(contentLength);
                    long nowTime = System.currentTimeMillis();
                    // Whole seconds since the run began, at least 1. For example, 3,072,000 bytes
                    // after 2,500 ms gives 3,072,000 / 2 = 1,536,000 bytes per second.
                    long time = (nowTime - mPreviousTime) / 1000;
                    if (time == 0) time += 1;
                    long speed = curUploadLength / time;
                    mUploadInfo.setNetworkSpeed(speed);

                    // For example, 1,024,000 of 2,500,000 bytes gives 0.4096.
                    float progress = (contentLength * 1.0f / mUploadInfo.getTotalLength());
                    // 上传文件进度
                    mUploadInfo.setProgress(progress);
                    // 防止频繁请求UI更新情况
                    if (System.currentTimeMillis() - lastRefreshUiTime >= 1500 || progress == 1.0f) {
                        // Progress 1.0 bypasses the 1500 ms limit, so the last block is always
                        // reported.
                        postMessage(null, null, null);
                        lastRefreshUiTime = System.currentTimeMillis();
                    }
                } else {
                    // A failed block ends the upload with null. The offset stays at the last
                    // accepted block, so a later run resends from there.
                    if (result != null) result.close();
                    return null;
                }
                // Checked after each block; completion means the saved offset has reached the
                // total length.
                uploadComplete = mUploadInfo.getUploadLength() >= mUploadInfo.getTotalLength();
            }
        } finally {
            try {
                // Closes the file on every exit, including exceptions and the failed-block return.
                randomAccessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a complete upload hands back the last block's response for doInBackground to parse.
        // Otherwise that response is closed, and null signals cancellation or failure.
        if (uploadComplete) {
            response = result;
        } else {
            if (result != null) result.close();
            response = null;
        }
        return response;
    }

    public String getFileKey() {
        return fileKey;
    }

    @Override
    protected void onPreExecute() {
        // For a restart, progress, offset and total are cleared so doInBackground starts at offset
        // 0 and takes the total from the file again. The flag is then reset so the clearing
        // happens once.
        UploadListener listener = mUploadInfo.getListener();
        if (listener != null) listener.onAdd(mUploadInfo);
        if (isRestartTask) {
            mUploadInfo.setProgress(0);
            mUploadInfo.setUploadLength(0);
            mUploadInfo.setTotalLength(0);
            isRestartTask = false;
        }
        mUploadInfo.setNetworkSpeed(0);
        mUploadInfo.setState(1);   //状态等待
        postMessage(null, null, null);
    }

    public void pause() {
        // A waiting task will not set its own state after cancel, so it becomes 3 here. A running
        // task records isPause instead, so its cancelled branch picks 3.
        if (mUploadInfo.getState() == 1) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(3);
            postMessage(null, null, null);
        } else {
            isPause = true;
        }
        super.cancel(false);
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /** 异常、暂停、等待状态时直接置为停止，其他状态在取消后置为停止 */
    public void stop() {
        // In states 3, 5 and 1 no later background pass sets the state, so 0 is set here.
        // Otherwise isPause is cleared, so a running upload's cancelled branch picks 0 rather than
        // 3.
        if (mUploadInfo.getState() == 3 ||
                mUploadInfo.getState() == 5 || mUploadInfo.getState() == 1) {
            mUploadInfo.setNetworkSpeed(0);
            mUploadInfo.setState(0);
            postMessage(null, null, null);
        }else {
            isPause = false;    //一般停止之后状态也是0
        }
        super.cancel(false);    //不中断正在执行的线程
    }
}
