/*
 * Shows the finished downloads in a list, with a storage bar and a shortcut row to downloads still
 * in progress, and runs select-and-delete through the presenter. initData binds and looks up the
 * views, then initdata fills the storage row and creates the adapter. Item clicks and the check
 * and delete labels keep the footer in step with the adapter's checked count. The list is reloaded
 * on resume, after a deletion and when a download's listener asks for a refresh, and results
 * arrive through setData, downCompleting and deleteComplete. The host activity is cast to
 * MyDownLoadView on attach, which means the fragment can only be attached to an activity of that
 * type.
 */
package com.velderen.views.activitys.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.listener.DownVideoListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.presenter.DownCompletePresenter;
import com.velderen.mvp.presenter.impl.DownCompletePresenterImpl;
import com.velderen.mvp.views.DownCompleteView;
import com.velderen.mvp.views.MyDownLoadView;
import com.velderen.utils.FileUtils;
import com.velderen.views.adapters.DownCompleteAdapter;

import java.util.List;

@MvpClass(mvpClass = DownCompletePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_down_complete)
public class DownCompleteFragment extends BasicFragment<DownCompletePresenter> implements View.OnClickListener,CommRecyclerAdapter.OnItemClickListener, ListDeleteListener, DownCompleteView {

    @Bind(R.id.download_num_text)
    TextView mDownloadNumText;
    /**
     * The same view is looked up again into mCacheRoot in initData, so both fields refer to one
     * row.
     */
    @Bind(R.id.item_downuncomplete)
    RelativeLayout itemDownuncomplete;
    private EduRecyclerView mRecyclerView;
    private DownCompleteAdapter mCompleteAdapter;

    private RelativeLayout mFreeRoot;
    private TextView mTextFreeDetail;
    private View mViFreeProgress;

    private RelativeLayout mCacheRoot;
    private RelativeLayout mCheckRoot;
    private TextView mTextCheck;
    private TextView mTextCheckNum;
    private MyDownLoadView myDownLoadView;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    /**
     * Request code sent with the launch of DownCompleteingActivity.
     */
    public  static  final int REQUEST_DOWNLOAD_FINISH=10;

    public static DownCompleteFragment getInstance() {
        return new DownCompleteFragment();
    }

    @Override
    protected void initData() {
        // Binding must run first, because downCompleting writes to mDownloadNumText and
        // itemDownuncomplete.
        ButterKnife.bind(this, mFragmentView);
        mCacheRoot = (RelativeLayout) mFragmentView.findViewById(R.id.item_downuncomplete);
        mCacheRoot.setOnClickListener(this);
        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.list);
        // Pull-down and pull-up are both off, so the list changes only when the presenter calls
        // are made.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(),1));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.res_upload_empty);

        mFreeRoot = (RelativeLayout) mFragmentView.findViewById(R.id.text_phone_free_root);
        mViFreeProgress = (View) mFragmentView.findViewById(R.id.view_phone_free_ram_progress);
        mTextFreeDetail = (TextView) mFragmentView.findViewById(R.id.text_phone_free_ram);
        mCheckRoot= (RelativeLayout) mFragmentView.findViewById(R.id.check_root);
        mTextCheck = (TextView) mFragmentView.findViewById(R.id.text_check);
        mTextCheckNum = (TextView) mFragmentView.findViewById(R.id.text_checknum);
        mTextCheck.setOnClickListener(this);
        mTextCheckNum.setOnClickListener(this);
        // Runs after every lookup above, since it writes to mFreeRoot, mTextFreeDetail and
        // mViFreeProgress.
        initdata();
    }


    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    private void initdata() {
        final String freeStr= FileUtils.getFreeSpaceText();
        final String totalStr=FileUtils.getTotalSpaceText();
        // The storage row is shown only when both the free and total texts are non-empty;
        // otherwise it is hidden.
        if(!TextUtils.isEmpty(freeStr)&&!TextUtils.isEmpty(totalStr)){
            mFreeRoot.setVisibility(View.VISIBLE);
            mTextFreeDetail.setText(ResUtils.getString(R.string.download_free_hint,freeStr,totalStr));
            float progress=FileUtils.getSpaceRatio();
            // The bar width is the ratio times the screen width, truncated to an int. For example,
            // 0.25 on a 1080 px screen gives 270 px.
            mViFreeProgress.getLayoutParams().width= (int) (progress*DensityUtils.getInstance().getScreenWidth());
        }else{
            mFreeRoot.setVisibility(View.GONE);
        }
        // The adapter exists only from this point on, which is why the click and check methods
        // test it for null.
        mCompleteAdapter=new DownCompleteAdapter(getContext());
        mCompleteAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCompleteAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, both @Bind fields are null again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        if(mCompleteAdapter!=null){
            mCompleteAdapter.handleItemClick(v,position);
            // The footer labels change only in Edit mode; in any other mode, only the adapter
            // reacts to the click.
            if(mCompleteAdapter.getDeleteMode()==ListDeleteMode.Edit){
                int checkCount=mCompleteAdapter.getCheckedCount();
                // With nothing checked, the toggle shows R.string.check and the delete label is
                // grey, plain and disabled.
                if(checkCount==0){
                    mTextCheck.setText(R.string.check);
                    mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
                    mTextCheckNum.setText(R.string.delete);
                    mTextCheckNum.setEnabled(false);
                }else{
                    // When every item is checked, the toggle reads "uncheck"; this matches
                    // onClick, which clears the selection when the counts are equal. For example,
                    // 3 of 3 checked makes the delete label show 3.
                    if(checkCount==mCompleteAdapter.getItemCount()){
                        mTextCheck.setText(R.string.uncheck);
                    }else{
                        mTextCheck.setText(R.string.check);
                    }
                    mTextCheckNum.setEnabled(true);
                    mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_red_holo));
                    mTextCheckNum.setText(ResUtils.getString(R.string.delete_for_number,checkCount));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_check:
                // If every item is checked, the selection is cleared; in any other case, including
                // a partial selection, all items are selected.
                if(mCompleteAdapter.getCheckedCount()==mCompleteAdapter.getItemCount()){
                    allUnchecked();
                }else {
                    allChecked();
                }
                break;
            case R.id.text_checknum:
                if(getPresenter()!=null){
                    // The presenter removes the checked downloads and reports back through
                    // deleteComplete.
                    getPresenter().removeDownloadInfo();
                }
                break;
            case R.id.item_downuncomplete:
                startActivityForResult(new Intent(getContext(), DownCompleteingActivity.class),
                        REQUEST_DOWNLOAD_FINISH);
                break;
        }
    }

    /**
     * Entering Edit mode resets the delete label to disabled. The footer is shown outside Normal
     * mode, and the in-progress row only in Normal mode while a task is running.
     */
    public void changeMode(ListDeleteMode mode) {
        if(mode==ListDeleteMode.Edit){
            mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
            mTextCheckNum.setText(R.string.delete);
            mTextCheckNum.setEnabled(false);
        }
        if(mCompleteAdapter!=null){
            mCompleteAdapter.setDeleteMode(mode);
        }
        boolean normalByMode=mode== ListDeleteMode.Normal;
        mCheckRoot.setVisibility(normalByMode?View.GONE:View.VISIBLE);

        // Short-circuiting means isTaskruning is asked only in Normal mode, and there
        // getPresenter() is used without a null test.
        if(normalByMode&&getPresenter().isTaskruning()){
            mCacheRoot.setVisibility(View.VISIBLE);
        }else {
            mCacheRoot.setVisibility(View.GONE);
        }
    }

    /**
     * The labels change only when the list is non-empty. For example, with 5 items the delete
     * label is formatted with 5; with 0 items, nothing visible changes.
     */
    public void allChecked() {
        if(mCompleteAdapter!=null){
            mCompleteAdapter.selectAll();
        }
        if(mCompleteAdapter.getItemCount()>0){
            mTextCheck.setText(R.string.uncheck);
            mTextCheckNum.setEnabled(true);
            mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_red_holo));
            mTextCheckNum.setText(ResUtils.getString(R.string.delete_for_number,mCompleteAdapter.getItemCount()));
        }
    }

    /**
     * Unlike allChecked, this resets both labels even when the list is empty.
     */
    public void allUnchecked() {
        if(mCompleteAdapter!=null){
            mCompleteAdapter.deselectAll();
        }
        mTextCheck.setText(R.string.check);
        mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        mTextCheckNum.setText(R.string.delete);
        mTextCheckNum.setEnabled(false);
    }

    @Override
    public void deleteComplete() {
        toast(R.string.delete_micro_cw_success);
        mCompleteAdapter.deselectAll();
        mTextCheckNum.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        mTextCheckNum.setText(R.string.delete);
        mTextCheckNum.setEnabled(false);
        myDownLoadView.changeModeNormal();
        if(getPresenter()!=null){
            getPresenter().getDowmCompleteList();
        }
    }

    @Override
    public void downCompleting(final List<DownloadInfo> infos) {
        if(infos!=null){
            if(infos.size()==0){
                itemDownuncomplete.setVisibility(View.GONE);
            }
            else
            {
                itemDownuncomplete.setVisibility(View.VISIBLE);
            }
            // The format string gets the list size, so 4 pending downloads fill in 4.
            mDownloadNumText.setText(String.format(getResources().getString(R.string.download_video_allnum_string),infos.size()));
            //循环遍历所有下载监听
            for (DownloadInfo downloadInfo:infos){
                DownVideoListener  videoListener=new DownVideoListener();
                videoListener.setStateObserverListener(new DownVideoListener.DownStateObserverListener() {
                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {

                    }
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onRefresh() {
                       // A refresh from any watched download reloads the whole completed list.
                       getPresenter().getDowmCompleteList();
                    }

                });
                downloadInfo.setListener(videoListener);
            }

        }
    }

    public void downloadFinish() {
        getPresenter().getDowmCompleteList();
    }
    @Override
    public void setData(List<DownloadInfo> infos) {
        // A null list keeps whatever the adapter already shows.
        if(infos!=null){
            mCompleteAdapter.setData(infos);
        }
    }

    @Override
    public void netChanged(boolean available) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement MyDownLoadView;
        // deleteComplete relies on this field being set.
        myDownLoadView= (MyDownLoadView) activity;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from
        // DownCompleteingActivity.
        if(getPresenter()!=null){
            getPresenter().getDowmCompleteList();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, and the fragment's own teardown runs after it.
        getPresenter().onDestroy();
        super.onDestroy();
    }
}
