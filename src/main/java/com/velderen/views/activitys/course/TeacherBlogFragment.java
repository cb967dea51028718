/*
 * Shows a teacher's blog posts with pull-down refresh and pull-up loading, and lets the user like,
 * comment on and delete posts through the adapter's item callbacks. Each action goes to the
 * presenter, which answers through the *Result methods that update the adapter in place. A flag
 * set by refresh or load-more decides whether the next request carries a createTime cursor taken
 * from the last post. A layout listener watches the visible window height and shows the bottom
 * comment box only while the keyboard takes up space. The host context has to implement
 * IFragmentListener, because the comment action calls back into it.
 */
package com.velderen.views.activitys.course;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.mvp.presenter.TeacherBlogPresenter;
import com.velderen.mvp.presenter.impl.TeacherBlogPresenterImpl;
import com.velderen.mvp.views.TeacherBlogView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.adapters.TeacherBlogAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.fragment_teacher_blog)
@MvpClass(mvpClass = TeacherBlogPresenterImpl.class)
public class TeacherBlogFragment extends BasicFragment<TeacherBlogPresenter> implements CommRecyclerAdapter.OnItemClickListener
        , ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, TeacherBlogView
        ,TeacherBlogAdapter.OnBlogItemListener,IUiListener {

    private String mFromUserID;
    private String mCreateTime;
    private EduRecyclerView mRecyclerView;
    /**
     * True after a pull refresh and false after a load-more, and eduReqParam() leaves out the
     * cursor when it is true. It starts out false, so any request made before the first refresh or
     * load-more carries createTime, which is still null at that point.
     */
    private boolean flagRefresh;
    private NetErrorView mErrorView;
    private EduSendMsgView mSmvView;//底部发送评论view
    private TeacherBlogAdapter mBlogAdapter;

    private ConfirmDialog confirmDialog;

    private IFragmentListener mFragmentCallback;

    /**
     * Only tea_id is read back in initData(). The name and picture are stored in the arguments but
     * not used in this fragment.
     */
    public static TeacherBlogFragment getInstance(String id,String name,String pic) {
        TeacherBlogFragment fragment = new TeacherBlogFragment();
        Bundle args = new Bundle();
        args.putString("tea_id", id);
        args.putString("tea_name", name);
        args.putString("tea_pic", pic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        mFromUserID = arg.getString("tea_id");
        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.list);
        mErrorView = (NetErrorView) mFragmentView.findViewById(R.id.net_error);
        mSmvView = (EduSendMsgView) mFragmentView.findViewById(R.id.send_msg);

        mSmvView.setMsgAddVisibility(false);//底部“＋”
        mSmvView.setMsgIconVisibility(false);//底部表情
        mSmvView.setMsgVoiceVisibility(false);//底部语音

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.empty_contidion_string);//空页面图片与字符串
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mBlogAdapter = new TeacherBlogAdapter(getContext(), mFromUserID);
        mBlogAdapter.setOnItemClickListener(this);
        mBlogAdapter.setOnBlogItemListener(this);
        mRecyclerView.setAdapter(mBlogAdapter);

        // The listener is not removed here, so it keeps running on every layout pass for the life
        // of the view.
        mFragmentView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(mFragmentView,null));
    }


    /**
     * Both values are in pixels. mScreenFreeHeight is the window's visible bottom edge the first
     * time it is measured, and mKeyBoradHeight is the last gap measured against that edge.
     */
    private int mKeyBoradHeight = 0;
    private int mScreenFreeHeight = 0;

    /**
     * Finds the keyboard height by comparing the current visible bottom edge with the first one
     * seen. If the first bottom is 1920 and the keyboard then cuts it to 1100, hid is 820 and the
     * send box is shown. When the bottom returns to 1920, hid is 0 and the box is hidden. The
     * scrollToView parameter is not read.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View root, final View scrollToView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                //获取可以使用屏幕的高度
                if (mScreenFreeHeight == 0) {
                    mScreenFreeHeight = r.bottom;
                }

                //获取当前屏幕的高度，即键盘的高度
                int hid = mScreenFreeHeight - (r.bottom);

                //若键盘状态发生变化
                if (mKeyBoradHeight != hid) {

                    if (Build.VERSION.SDK_INT <= 19) {
                    }

                    mKeyBoradHeight = hid;

                    if (hid == 0) {
                        mSmvView.setVisibility(View.GONE);
                    } else {
                        mSmvView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }



    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void showRefreshingView(boolean showing) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(showing);
        }
    }

    @Override
    public void refreshView() {
        flagRefresh = true;
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean state) {
        // 断网
        if (!state) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        KeyboardUtils.hideKeyboard(getContext(), mSmvView.getEditText());
    }

    @Override
    public void onRefresh() {
        flagRefresh = true;
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void onLoadMore() {
        flagRefresh = false;
        if (mBlogAdapter.getItemCount() == 0) {
            mCreateTime = null;
        } else {
            mCreateTime = ((TeacherBlogBean) mBlogAdapter.getItemWithIndex(mBlogAdapter.getItemCount() - 1)).getCreateTime();
        }
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }


    @Override
    public void onLikeClick(CommRecyclerHolder holder, TeacherBlogBean item, int postion) {
        if (getPresenter() != null) {
            getPresenter().updateStatuLike(holder,item.getUbdId(), item.getLstatus() == 1 ? 0 : 1, postion);
        }
    }

    @Override
    public void onCommentClick(final CommRecyclerHolder holder, final TeacherBlogBean item, final int position) {

        mSmvView.setOnSendMsgListener(new EduSendMsgView.OnSendMsgListener() {
            @Override
            public void onSendMsgListener(String content) {
                if (getPresenter() != null) {

                    getPresenter().commentBlog(holder, item.getUbdId(), content, 1, position);
                }
            }
        });

        mSmvView.setEditorActionListener(new EduSendMsgView.OnSendEditActionListener() {
            @Override
            public void onEditAction(String content) {
                if (getPresenter() != null) {
                    getPresenter().commentBlog(holder, item.getUbdId(), content, 1, position);
                }
            }
        });

        // This fails if onAttach() has not stored the host callback yet.
        mFragmentCallback.onFragmentCallback(261,null);
        KeyboardUtils.showKeyboard(getContext(), mSmvView.getEditText());
    }

    @Override
    public void onExtraClick(final CommRecyclerHolder holder, final TeacherBlogBean item, final int position) {
        confirmDialog = new ConfirmDialog(getContext(), R.style.CommonStyle);
        confirmDialog.setTitle(R.string.teacher_blog_delete_title);
        confirmDialog.setMessage(R.string.teacher_blog_delete_hint);

        // Clears the field whenever the dialog is cancelled. That includes the cancel() calls made
        // by both buttons, so the field is null again once the dialog closes.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                confirmDialog = null;
            }
        });

        confirmDialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmDialog.cancel();
            }
        });

        confirmDialog.setRightButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    // The presenter is called here without a null check, unlike the other actions.
                    getPresenter().delBlog(holder,item.getUbdId(), position);
                    confirmDialog.cancel();
                }

            }
        });

        confirmDialog.show();
    }


    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        eduReqParam.put("userId", mFromUserID);
        if (!flagRefresh) {
            eduReqParam.put("createTime", mCreateTime);
        }
        return eduReqParam;
    }

    @Override
    public void setData(List<TeacherBlogBean> baseBeanList) {
        if (mBlogAdapter != null) {
            // A null list shows the empty-list message as a toast, but the null is still passed to
            // the adapter.
            if (baseBeanList == null) {
                toast(R.string.empty_contidion_string);
            }
            mBlogAdapter.setData(baseBeanList);
        }
    }

    @Override
    public void updateLikeStatuResult(CommRecyclerHolder holder, int status, int position) {
        // The adapter flips the like only when the result status is 0, so any other status leaves
        // the icon and count unchanged.
        if (status == 0) {
            if (mBlogAdapter != null) {
                mBlogAdapter.toggleLike(holder,position);
            }
        }
    }

    @Override
    public void deleteBlogResult(CommRecyclerHolder holder, int status, int position) {
        if (status != 0) {
            toast(R.string.teacher_blog_delete);
        } else {
            if (mBlogAdapter != null) {
                mBlogAdapter.removeBlog(holder,position);
            }

        }
    }

    @Override
    public void commentBlogResult(CommRecyclerHolder holder, BlogCommentBean item, int position) {
        // The keyboard is closed and the input cleared whatever the result. The comment is added
        // under its post only when the server returns one.
        KeyboardUtils.hideKeyboard(getContext(), mSmvView.getEditText());
        mSmvView.getEditText().setText("");

        if (item != null) {
            if (mBlogAdapter != null) {
                mBlogAdapter.addComment(holder,position,item);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException if the host does not implement IFragmentListener.
        mFragmentCallback = (IFragmentListener)context;
    }
    //=----------------------<<<<<share

    @Override
    public void onComplete(Object o) {
        EduLog.logErrorTag("xfan", "onComplete");
    }

    @Override
    public void onError(UiError uiError) {
        EduLog.logErrorTag("xfan", "onError");
    }

    @Override
    public void onCancel() {
        EduLog.logErrorTag("xfan", "onCancel");
    }
    //=----------------------<<<<<share
}
