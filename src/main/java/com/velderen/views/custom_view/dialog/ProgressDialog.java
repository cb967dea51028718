/*
 * Downloads the document behind the bean given to setItem and shows the percentage while the
 * download runs. show() builds the URL, resets the bar and starts an OkGo file download tagged
 * with the dialog. Success dismisses the dialog and hands the item to the IPlayCourseListener.
 * Failure dismisses it, deletes the file and shows a toast. The back key cancels the request by
 * that same tag.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.callback.FileCallback;
import com.edu.viewlibrary.basic.BasicActivity;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CloudBean;
import com.velderen.beans.CourseWareInfo;
import com.velderen.beans.CoursewareBean;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载文档到文档缓存目录并显示进度; 下载完成后回调 IPlayCourseListener 打开它。
 * 缓存文件名与 CheckCourseHelper 查找时一致: generateFileName(地址, 扩展名)
 */
public class ProgressDialog extends Dialog {

    private final BasicActivity mActivity;
    private final ProgressBar mProgress;
    private final TextView mText;
    private IPlayCourseListener mListener;
    private BaseBean mItem;

    public ProgressDialog(BasicActivity activity) {
        super(activity);
        mActivity = activity;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mText = new TextView(activity);
        mProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The bar runs from 0 to 100, matching the percent computed in downloadProgress.
        mProgress.setMax(100);
        root.addView(mText);
        root.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Matches tag(this) in show(), where this is also the dialog, so only this
                // dialog's request stops.
                OkGo.getInstance().cancelTag(ProgressDialog.this);
            }
        });
    }

    public void setPlayCourseListener(IPlayCourseListener listener) {
        mListener = listener;
    }

    public void setItem(BaseBean item) {
        mItem = item;
    }

    /**
     * Returns null for a null bean, for types other than the three handled here, or for a bean
     * without a path; otherwise returns the server address with the path appended.
     */
    private static String urlOf(BaseBean bean) {
        String path = null;
        if (bean instanceof CoursewareBean) path = ((CoursewareBean) bean).getResourceUrl();
        else if (bean instanceof CloudBean) path = ((CloudBean) bean).getFolName();
        else if (bean instanceof CourseWareInfo) path = ((CourseWareInfo) bean).getResourceUrl();
        return path == null ? null : PrefUtils.getServerAddress() + path;
    }

    @Override
    public void show() {
        final String url = urlOf(mItem);
        // Without a URL, nothing is shown or downloaded.
        if (url == null) return;
        // Resets the text and bar left over from an earlier download before the dialog appears.
        setProgress(0);
        super.show();
        // The item is captured now, so a setItem call during the download does not change what
        // onSuccess passes on.
        final BaseBean item = mItem;
        // The extension is the text after the last dot: a URL ending in a.pdf gives pdf; with no
        // dot, lastIndexOf returns -1 and the whole URL is used.
        String type = url.substring(url.lastIndexOf(".") + 1);
        final String dir = FileUtils.getDocCacheDownDir().getAbsolutePath();
        final String name = FileUtils.generateFileName(url, type);
        OkGo.get(url).tag(this).execute(new FileCallback(dir, name) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                dismiss();
                if (mListener != null) mListener.onPlayCourseListener(item);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismiss();
                // 不留下半截文件, 否则下次会被当作已缓存
                FileUtils.deleteFile(dir + File.separator + name);
                mActivity.toast(R.string.appmisc_download_failed);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction; 0.375 becomes 37 because the cast truncates.
                setProgress((int) (progress * 100));
            }
        });
    }

    private void setProgress(int percent) {
        mProgress.setProgress(percent);
        mText.setText(getContext().getString(R.string.appmisc_downloading, percent));
    }
}
