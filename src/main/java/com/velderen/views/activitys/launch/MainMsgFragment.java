/*
 * Shows the user's recent conversations as a list with a search row at the top and a swipe-left
 * delete button on each row, and keeps that list current through a MessagePresenter. The presenter
 * fills the list through setContactlist. onActivityCreated and pull-to-refresh both load data
 * through initCreate. Chat messages that arrive through the MessageManager are passed on to the
 * presenter's addMessage. Tapping a row opens ChatActivity, and tapping the search row opens
 * MessageSearchActivity. onAttach stores the host as a MainView, and the host is told to refresh
 * after each data change. onDestroyView unregisters the chat listener and then destroys the
 * presenter.
 */
package com.velderen.views.activitys.launch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.swipe.Closeable;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.OnSwipeMenuItemClickListener;
import com.edu.viewlibrary.view.swipe.SwipeMenu;
import com.edu.viewlibrary.view.swipe.SwipeMenuCreator;
import com.edu.viewlibrary.view.swipe.SwipeMenuItem;
import com.edu.viewlibrary.view.swipe.SwipeMenuRecyclerView;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.presenter.MessagePresenter;
import com.velderen.mvp.presenter.impl.MessagePresenterImpl;
import com.velderen.mvp.views.MainView;
import com.velderen.mvp.views.MessageView;
import com.velderen.service.PreserverService;
import com.velderen.views.activitys.chat.ChatActivity;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.activitys.chat.MessageSearchActivity;
import com.velderen.views.activitys.chat.OnChatListener;
import com.velderen.views.adapters.MessageAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.List;

@MvpClass(mvpClass = MessagePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_message)
public class MainMsgFragment extends BasicFragment<MessagePresenter> implements View.OnClickListener,
        CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnRefreshListener, MessageView, OnChatListener {

    private EduRecyclerView mRecyclerView;
    private MessageAdapter mLatelyMsgAdapter;
    private View searchView;
    private RelativeLayout mSearchRoot;
    /**
     * The host activity, cast in onAttach; a host that does not implement MainView throws
     * ClassCastException there.
     */
    private MainView mMainView;
    /**
     * Taken from PreserverService and may be null, so every use checks for null first.
     */
    private MessageManager messageManager;
    private GestureDetector gestureDetector;
    private String mSideText;
    /**
     * These three menu sizes stay 0 until initData computes them, and swipeMenuCreator reads them
     * whenever it builds a menu.
     */
    private int menuTextSize;
    private int menuWidthSize;
    private int menuHeightSize;
    /**
     * Built lazily by getConfirmDialog; null means no dialog is currently open, and the cancel
     * listener sets it back to null.
     */
    private ConfirmDialog mConfirmDialog;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        mSideText = getString(R.string.delete);

        searchView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_msg, null);
        gestureDetector = new GestureDetector(getActivity(), onGestureListener);

        menuHeightSize = DensityUtils.id2px(getContext(), R.dimen.common_item_small_space);
        // The width is twice the measured width of the delete label at subtitle size, which leaves
        // room around the text; a label measuring 60px gives a 120px button.
        menuWidthSize = (int) (DensityUtils.calculateTextWidth(getResources().getDimension(R.dimen.common_subtitle_size), mSideText) * 2);
        // The subtitle dimension is in pixels, so it is converted to sp before being passed to
        // setTextSize.
        menuTextSize = DensityUtils.px2sp(getContext(), getResources().getDimension(R.dimen.common_subtitle_size));

        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.list);
        mSearchRoot = (RelativeLayout) searchView.findViewById(R.id.search_body);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SwipeMenuRecyclerView swipeMenuRecyclerView = mRecyclerView.getRecyclerView();
        swipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeMenuRecyclerView.setHasFixedSize(true);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mSearchRoot.setOnClickListener(this);

        mLatelyMsgAdapter = new MessageAdapter(getContext());
        mRecyclerView.setAdapter(mLatelyMsgAdapter);
        // Pull-up loading is turned off because the whole recent list comes from initCreate.
        mRecyclerView.setCanPullUp(false);
        mLatelyMsgAdapter.setOnItemClickListener(this);
        mLatelyMsgAdapter.setHeaderView(mSearchRoot);

        // Registers for incoming chat messages; onDestroyView removes this same listener.
        messageManager = PreserverService.getMessageManager();
        if (messageManager != null) {
            messageManager.addChatListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mMainView = (MainView) context;
    }

    /**
     * Every row gets the same single delete item on its right-side menu, whatever its viewType.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            //滑动按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundDrawable(R.drawable.selector_error_del)
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setTextSize(menuTextSize)
                    .setWidth(menuWidthSize)
                    .setHeight(menuHeightSize);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * Only menu index 0 with direction -1 starts a delete; any other combination just closes the
     * menu.
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu(); // 关闭被点击的菜单。
            if (direction == -1 && menuPosition == 0) { // 任意操作 都是删除
                if (menuPosition == 0) {
                    // The adapter position counts the search header; getItemWithIndex maps it to
                    // the contact.
                    getPresenter().removeLatelyContact(mLatelyMsgAdapter.getItemWithIndex(adapterPosition));
                }
            }
        }
    };


    /**
     * A downward fling (end Y greater than start Y) shows the search row and an upward fling hides
     * it; for example, 300 to 500 gives an offset of +200 and shows it. Missing events are still
     * reported as consumed.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e2 == null || e1 == null) return true;
            float offsetY = e2.getY() - e1.getY();
            if (offsetY > 0) {
                if (mSearchRoot.getVisibility() == View.GONE) {
                    mSearchRoot.setVisibility(View.VISIBLE);
                }
            } else if (offsetY < 0) {
                if (mSearchRoot.getVisibility() == View.VISIBLE) {
                    mSearchRoot.setVisibility(View.GONE);
                }
            }
            return true;
        }

    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getPresenter can return null, so every presenter call in this class is guarded the same
        // way.
        if (getPresenter() != null) {
            getPresenter().initCreate();
        }
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void releaseView() {


    }

    @Override
    public void refreshUserInterface() {
        // Redraws the adapter's current data and then lets the host refresh its own interface.
        mLatelyMsgAdapter.refresh();
        if (mMainView != null) {
            mMainView.refreshUserInterface();
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the presenter is destroyed, so onChatListener stops
        // passing messages to a presenter that is shutting down.
        if (messageManager != null) {
            messageManager.removeChatListener(this);
        }
        if(getPresenter() != null) {
            getPresenter().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void setContactlist(List<ContactBean> contactlist) {

        // Replaces the adapter's list with the presenter's contacts, then notifies the host.
        mLatelyMsgAdapter.setData(contactlist);
        if (mMainView != null) {
            mMainView.refreshUserInterface();
        }

    }

    @Override
    public void netChanged(boolean isNetOn) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_body:
                Intent intent1 = new Intent(getActivity(), MessageSearchActivity.class);
                startActivity(intent1);
                break;
        }

    }

    /**
     * Builds the "no messages" confirmation once and reuses it while it is open. Both buttons
     * close it through cancel(), and the cancel listener clears the field so that the next
     * msgEmpty builds a new dialog.
     */
    private ConfirmDialog getConfirmDialog() {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(getActivity(), R.style.CommonStyle);
            mConfirmDialog.setTitle(R.string.msg_blog_msg_empty_hint);
            mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mConfirmDialog = null;
                }
            });
            mConfirmDialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfirmDialog.cancel();
                }
            });
            mConfirmDialog.setRightButton(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming asks the presenter to delete messages before the dialog closes.
                    if (getPresenter() != null) {
                        getPresenter().deleteMessage();
                    }
                    mConfirmDialog.cancel();
                }
            });
        }
        return mConfirmDialog;

    }

    @Override
    public void onItemClick(View view, int position) {
        // The chat screen gets the contact's user id and receive type under the keys "user_id" and
        // "receive_type".
        ContactBean latelyMsgBean = mLatelyMsgAdapter.getContact(position);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", latelyMsgBean.getUserId());
        bundle.putInt("receive_type", latelyMsgBean.getType());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads through the same initCreate call used on the first load.
        if (getPresenter() != null) {
            getPresenter().initCreate();
        }
    }

    public void msgEmpty() {
        // Only shown when no dialog is open yet
        if (mConfirmDialog == null) {
            getConfirmDialog().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            // Passes the resume event on to the presenter each time the fragment becomes visible.
            getPresenter().onResume();
        }
    }

    @Override
    public void onChatListener(MessageBean messageBean, boolean isMymsg) {
        if (getPresenter() != null) {
            // Each incoming message, whether sent by this user or received, goes to the presenter,
            // which updates the list.
            getPresenter().addMessage(messageBean);
        }
    }
}
