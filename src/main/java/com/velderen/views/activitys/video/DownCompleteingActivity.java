/*
 * Shows the downloads the presenter loads, with one control item that pauses or starts all of
 * them, and an edit mode for checking rows and deleting them. onCreate takes the download manager
 * from the presenter, registers for the executor's all-tasks-ended event and requests the list.
 * The presenter hands the list back through setData, which fills the adapter and sets the control
 * label. isTaskRuning is shared by setData, initView and the control click, and decides whether
 * the item offers pause or start. Edit mode swaps the control item for the check bar, and
 * deleteComplete returns to normal mode and reloads the list.
 */
package com.velderen.views.activitys.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.task.ExecutorWithListener;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.SettingItemView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.presenter.DownCompletingPresenter;
import com.velderen.mvp.presenter.impl.DownCompletingPresenterImpl;
import com.velderen.mvp.views.DownCompletingView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.DownCompletingAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

@MvpClass(mvpClass = DownCompletingPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_down_completeing)
public class DownCompleteingActivity extends ToolbarActivity<DownCompletingPresenter> implements ExecutorWithListener.OnAllTaskEndListener, CommRecyclerAdapter.OnItemClickListener, ListDeleteListener, DownCompletingView<DownloadInfo> {
    @Bind(R.id.siv_down_control)
    SettingItemView mSivControlState;

    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;
    @Bind(R.id.check_root)
    RelativeLayout mCheckRoot;
    @Bind(R.id.text_check)
    TextView mTextCheck;
    @Bind(R.id.text_checknum)
    TextView mTextCheckNum;

    /**
     * Taken from the presenter in onCreate; if there is no presenter it stays null, and the
     * executor listener is never registered or removed.
     */
    private DownloadManager downloadManager;
    /**
     * True when at least one download is active as far as this screen knows. setData sets it from
     * the list, and each tap on the control item flips it.
     */
    private boolean isTaskRuning=false;
    private DownCompletingAdapter mDownCompletingAdapter;


    /**
     * Normal mode shows the control item and hides the check bar; any other mode, here Edit, does
     * the reverse. The adapter is told the mode first.
     */
    public void changeMode(ListDeleteMode mode) {
        if (mDownCompletingAdapter!=null){
            mDownCompletingAdapter.setDeleteMode(mode);
        }
        boolean mBoolean = mode==ListDeleteMode.Normal;
        mCheckRoot.setVisibility(mBoolean?View.GONE:View.VISIBLE);
        mSivControlState.setVisibility(mBoolean?View.VISIBLE:View.GONE);
    }

    /**
     * Checks every row. Only if the list is not empty does it switch the label to uncheck and
     * enable delete with the total, so with 4 rows the delete_for_number string is filled with 4.
     * With 0 rows the labels stay as they were.
     */
    public void allChecked() {
        if (mDownCompletingAdapter!=null){
            mDownCompletingAdapter.selectAll();
        }
        if (mDownCompletingAdapter.getItemCount()>0){
            mTextCheck.setText(R.string.uncheck);
            mTextCheckNum.setEnabled(true);
            mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_red_holo));
            mTextCheckNum.setText(ResUtils.getString(R.string.delete_for_number, mDownCompletingAdapter.getItemCount()));
        }
    }

    /**
     * Clears all checks and puts the check bar back to its idle state: check label, grey plain
     * delete text, delete disabled.
     */
    public void allUnchecked() {
        if (mDownCompletingAdapter!=null){
            mDownCompletingAdapter.deselectAll();
        }
        mTextCheck.setText(R.string.check);
        mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        mTextCheckNum.setText(R.string.delete);
        mTextCheckNum.setEnabled(false);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.drawable.selector_delete});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this,1));
        // Both pull gestures are turned off, so the list changes only through setData, row
        // removals and refreshes from this class.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setCanPullUp(false);
        mDownCompletingAdapter = new DownCompletingAdapter(this);
        mDownCompletingAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mDownCompletingAdapter);
        // When the adapter reports a download as finished, its row is dropped. RESULT_OK is also
        // set, so the screen that started this one gets an OK result when it closes.
        mDownCompletingAdapter.setFinishListener(new DownCompletingAdapter.DownLoadFinishListener() {
            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                mDownCompletingAdapter.removeItem(downloadInfo);
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
            }
        });
        // Uses isTaskRuning as it stands at this point; setData applies the same choice again once
        // the list arrives.
        if (isTaskRuning){
            mSivControlState.setMajorText(R.string.download_all_pause);
            mSivControlState.setLeftIcon(R.mipmap.ic_upload_pause);
        }else {
            mSivControlState.setMajorText(R.string.download_all_start);
            mSivControlState.setLeftIcon(R.mipmap.ic_download_list);
        }
    }

    @Override
    protected int getTitleID() {
        return R.string.res_down_ing;
    }

    @OnClick({R.id.siv_down_control, R.id.text_check, R.id.text_checknum})
    protected void onClick(View view){
        // Toggles between pausing and starting all tasks through the download manager, then
        // updates label and icon to offer the opposite action next.
        if (view.getId()==R.id.siv_down_control){
            if (isTaskRuning){
                downloadManager.pauseAllTask();
                mSivControlState.setMajorText(R.string.download_all_start);
                mSivControlState.setLeftIcon(R.mipmap.ic_download_list);
                isTaskRuning = false;
            }else {
                downloadManager.startAllTask();
                mSivControlState.setMajorText(R.string.download_all_pause);
                mSivControlState.setLeftIcon(R.mipmap.ic_upload_pause);
                isTaskRuning = true;
            }
        }else if (view.getId()==R.id.text_check){
            // If every row is checked the tap unchecks all; otherwise it checks all, so with 2 of
            // 5 checked it checks all 5.
            if (mDownCompletingAdapter.getCheckedCount()==mDownCompletingAdapter.getItemCount()){
                allUnchecked();
            }else {
                allChecked();
            }
        }else if (view.getId()==R.id.text_checknum){
            // Removal of the checked downloads is handed to the presenter.
            if (getPresenter()!=null){
                getPresenter().removeDownloadInfo();
            }
        }
    }


    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onAllTaskEnd() {
        if (getPresenter()!=null){
            getPresenter().onAllTaskEnd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPresenter()!=null){
            downloadManager = getPresenter().getDownloadManager();
        }
        if (downloadManager!=null){
            downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        }
        if (getPresenter() != null){
            getPresenter().getDownCompletingList();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed here so the executor no longer calls back into a destroyed
        // activity.
        ButterKnife.unbind(this);
        if (downloadManager!=null){
            downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int i) {
        // Outside edit mode a row tap changes nothing here. In edit mode the check bar is rebuilt
        // from the checked count. A count of 0 disables delete, and a count equal to the item
        // count offers uncheck. With 3 of 5 checked, the label stays check and delete shows 3.
        if (mDownCompletingAdapter.getDeleteMode() == ListDeleteMode.Edit){
            int checkedCount = mDownCompletingAdapter.getCheckedCount();
            if (checkedCount == 0) {
                mTextCheck.setText(R.string.check);
                mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
                mTextCheckNum.setText(R.string.delete);
                mTextCheckNum.setEnabled(false);
            } else {
                if (checkedCount == mDownCompletingAdapter.getItemCount()) {
                    mTextCheck.setText(R.string.uncheck);
                } else {
                    mTextCheck.setText(R.string.check);
                }
                mTextCheckNum.setEnabled(true);
                mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_red_holo));
                mTextCheckNum.setText(ResUtils.getString(R.string.delete_for_number, checkedCount));
            }
        }

    }

    @Override
    public void taskEndCallback() {
        // Re-renders the rows from the adapter's current data; the list itself is not reloaded.
        if (mDownCompletingAdapter!=null){
            mDownCompletingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toolbacCallback(int viewId) {
        super.toolbacCallback(viewId);
        // The delete icon enters edit mode and turns the toolbar's right side into a cancel text;
        // tapping that text leaves edit mode and restores the icon. Neither happens before the
        // adapter exists.
        if (viewId==R.id.toolbar_right_add){
            if (mDownCompletingAdapter!=null){
                changeMode(ListDeleteMode.Edit);
                mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.selector_back,R.string.cancel});
            }
        }else if (viewId==R.id.toolbar_right_text){
            if (mDownCompletingAdapter!=null){
                changeMode(ListDeleteMode.Normal);
                mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.drawable.selector_delete});
            }
        }
    }

    @Override
    public void setData(List<DownloadInfo> list) {
        // Reset before the scan, so an empty list, or one with no downloading item, leaves the
        // control offering start. The scan stops at the first downloading item.
        isTaskRuning = false;
        for (DownloadInfo info : list) {
            // state 2: task is downloading
            if (info.getState() == 2){
                isTaskRuning = true;
                break;
            }
        }
        if (mDownCompletingAdapter!=null) {
            mDownCompletingAdapter.setData(list);
        }

        if (isTaskRuning){
            mSivControlState.setLeftIcon(R.mipmap.ic_upload_pause);
            mSivControlState.setMajorText(R.string.download_all_pause);
        }else {
            mSivControlState.setLeftIcon(R.mipmap.ic_download_list);
            mSivControlState.setMajorText(R.string.download_all_start);
        }
    }

    @Override
    public void deleteComplete() {
        // Puts the screen back in normal mode with a cleared check bar, then asks the presenter
        // for a fresh list.
        toast(R.string.delete_micro_cw_success);
        changeMode(ListDeleteMode.Normal);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back,R.drawable.selector_delete});
        mTextCheck.setText(R.string.check);
        mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        mTextCheckNum.setText(R.string.delete);
        mTextCheckNum.setEnabled(false);
        if (getPresenter()!=null){
            getPresenter().getDownCompletingList();
        }
    }

    @Override
    public void netChanged(boolean netState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders all rows each time the screen returns to the foreground.
        if (mDownCompletingAdapter!=null){
            mDownCompletingAdapter.notifyDataSetChanged();
        }
    }
}
