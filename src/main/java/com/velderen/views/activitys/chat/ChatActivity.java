/*
 * Shows the messages of one contact, picked by the "user_id" extra, and lets the user open, page
 * through and delete them. initView reads the extras and looks up the contact. Only when the
 * contact is found does it set the toolbar, empty text and adapter according to the receive type.
 * The presenter loads pages through getMessageListByUserId and answers through setMessageList,
 * removeMessageResult and detailMessage. page and isMore hold the paging state: a page of exactly
 * 20 items means more may follow. onResume reloads the current page on every resume and re-sorts
 * the list from the second resume on.
 */
package com.velderen.views.activitys.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.mvp.presenter.MsgGroupPresenter;
import com.velderen.mvp.presenter.impl.MsgGroupPresenterImpl;
import com.velderen.mvp.views.ChatView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.classes.InformPublishActivity;
import com.velderen.views.adapters.MsgGroupAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_chat)
@MvpClass(mvpClass = MsgGroupPresenterImpl.class)
public class ChatActivity extends ToolbarActivity<MsgGroupPresenter> implements ISwipeRefresh.OnLoadMoreListener, SwipeMenuAdapter.OnItemClickListener, SwipeMenuAdapter.OnLongClickListener, ChatView {

    /**
     * Bundle key for the index of the opened message within the list passed to
     * MessageDetailActivity.
     */
    public final static String MSG_POSITION_KEY = "position_key";

    /**
     * False until the first onResume has run, so only later resumes re-sort the list.
     */
    private boolean fristRefresh = false;
    /**
     * Page last requested. It starts at 0, and onLoadMore raises it before asking the presenter
     * for that page.
     */
    private int page = 0;
    /**
     * Recomputed by setMessageList from the size of each page received; false makes onLoadMore
     * just stop its spinner.
     */
    private boolean isMore = true;

    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;
    private ConfirmDialog mConfirmDialog;
    private ContactBean mContactBean;
    private String mSideText;
    private MsgGroupAdapter mMsgGroupAdapter;
    /**
     * Picks the toolbar title, the empty-state text and the adapter mode. It is 11 when the intent
     * carries no "receive_type".
     */
    private int receiveType;

    @Override
    public void detailMessage(MessageBean message) {
        if (message != null) {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(MSG_POSITION_KEY, mMsgGroupAdapter.getMessages().indexOf(message));
            bundle.putParcelableArrayList(MessageBean.class.getName(), (ArrayList) mMsgGroupAdapter.getMessages());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    public int getReceiveType() {
        return receiveType;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        String userID = getIntent().getStringExtra("user_id");
        receiveType = getIntent().getIntExtra("receive_type", 11);
        // If no contact is found, nothing below runs: the toolbar and list stay unset,
        // mMsgGroupAdapter stays null and onResume skips loading.
        mContactBean = MessageManager.getInstance().getMessageDao().findContact(userID);
        if (mContactBean != null) {
            switch (receiveType) {
                case -1:
                    // user type 2 is a teacher
                    if (AccountManager.getInstance().getAccountType() == 2) {
                        // The cast relies on account type 2 always going with a TeacherUserBean
                        // user.
                        TeacherUserBean teacher = (TeacherUserBean) AccountManager.getInstance().getUser();
                        // Only a leader gets the right-hand publish text, which toolbacCallback
                        // turns into a launch of InformPublishActivity.
                        if (teacher.getIsLeader() == 1) {
                            mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, R.string.msg_classinform, R.drawable.selector_back, R.string.publish);
                        } else {
                            mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, R.string.msg_classinform, R.drawable.selector_back);
                        }
                    } else {
                        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, R.string.msg_classinform, R.drawable.selector_back);
                    }
                    break;
                case 10:
                    mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, R.string.msg_schoolnotify, R.drawable.selector_back);
                    break;
                // Types 12 and 13 are titled with the contact's own name.
                case 12:
                case 13:
                    mToolbar.setToolbarModeTitle(Toolbar.ToolBarMode.LeftBack, mContactBean.getUserName(), R.drawable.selector_back);
                    break;
                default:
                    // Every other type, 11 included, is titled with the name of the sender of the
                    // contact's last message.
                    mToolbar.setToolbarModeTitle(Toolbar.ToolBarMode.LeftBack, mContactBean.getLastMessage().getFromUser().getUserName(), R.drawable.selector_back);
                    break;
            }

            mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
            mSideText = getString(R.string.delete);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
            mRecyclerView.setOnLoadMoreListener(this);
            // Pull-down refresh is off; more items only come in through load-more paging.
            mRecyclerView.setCanPullDown(false);
            // Only types -1, 10 and 11 get an empty-state text; 12, 13 and others keep whatever
            // the list shows by default.
            if (receiveType == -1) {
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.msg_classinform_empty);
            } else if (receiveType == 10) {
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.msg_schoolnotify_empty);
            } else if (receiveType == 11) {
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.msg_person_empty);
            }
            mRecyclerView.getRecyclerView().setHasFixedSize(true);
            mMsgGroupAdapter = new MsgGroupAdapter(receiveType);
            mMsgGroupAdapter.setOnItemClickListener((SwipeMenuAdapter.OnItemClickListener) this);
            mMsgGroupAdapter.setOnLongClickListener((SwipeMenuAdapter.OnLongClickListener) this);
            mRecyclerView.setAdapter(mMsgGroupAdapter);
        }
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receive type is handed over only after super.onCreate returns. It holds the extra's
        // value only if initView has run by then; otherwise it is still 0.
        if (getPresenter() != null)
            getPresenter().setReceiveType(receiveType);
    }



    @Override
    protected void onDestroy() {
        // The views are unbound before the presenter is released, so presenter callbacks that
        // arrive later find mRecyclerView null.
        ButterKnife.unbind(this);
        if (getPresenter() != null)
            getPresenter().release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        final MessageBean messageBean = mMsgGroupAdapter.getMessage(position);
        if (messageBean != null && getPresenter() != null) {
            // The presenter looks up the full message and hands it back through detailMessage,
            // which opens the detail screen.
            getPresenter().findDetailMessage(messageBean);
        }
        // Re-sorts at once on every tap, whether or not a message was found at that position.
        mMsgGroupAdapter.sortMessages();
    }

    @Override
    public void onLoadMore() {
        // Example: page 0 returns 20 items, so isMore is true and the next load asks for page 1.
        // If that returns 7 items, isMore turns false and the next load only ends the spinner.
        if (isMore) {
            this.page = page + 1;
            if (getPresenter() != null) {
                getPresenter().getMessageListByUserId(page, mContactBean.getUserId());
            }
        } else {
            mRecyclerView.finishLoadMore();
        }
    }

    @Override
    public void onLongClick(final int index) {
        final MessageBean messageBean = mMsgGroupAdapter.getMessage(index);
        // Only one dialog exists at a time. While it is open, more long presses are ignored; once
        // it is cancelled, the next press builds a new one for its own index and message.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, R.style.CommonStyle);
            mConfirmDialog.setTitle(R.string.msg_blog_delete_hint);
            mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Setting the field to null here is what lets the next long press build a
                    // fresh dialog.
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
                    if (messageBean != null) {
                        if (getPresenter() != null) {
                            // The same index comes back in removeMessageResult, so the adapter
                            // removes the row that was pressed.
                            getPresenter().removeMessageByMsgID(index, messageBean.getId());
                        }
                        // Dialog.cancel() also runs the OnCancelListener above, which sets
                        // mConfirmDialog to null.
                        mConfirmDialog.cancel();
                    }
                }
            });
            mConfirmDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getPresenter() != null && mContactBean != null) {
            // The current page is reloaded on every resume; the first resume is also the first
            // load of the list.
            getPresenter().getMessageListByUserId(page, mContactBean.getUserId());
        }
        // The first resume only sets the flag. Later ones, for example after coming back from the
        // detail screen, re-sort the list.
        if (fristRefresh) {
            refreshMainUI();
        } else {
            fristRefresh = true;
        }


    }

    @Override
    public void receiptMessageResult(int result) {

    }

    @Override
    public void refreshMainUI() {
        if (mMsgGroupAdapter != null) {
            mMsgGroupAdapter.sortMessages();
        }

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void removeMessageResult(boolean isSuccess, int index) {
        if (isSuccess) {
            toast(R.string.msg_remove_success);
            if (mMsgGroupAdapter != null) {
                mMsgGroupAdapter.removeMessage(index);
            }
        } else {
            toast(R.string.msg_remove_failed);
        }
    }

    @Override
    public void setMessageList(List<MessageBean> list) {
        if (list != null) {
            // A full page is taken to be 20 items: 20 gives true, 19 or fewer gives false.
            this.isMore = list.size() == 20;
            mMsgGroupAdapter.setItems(list);
        }
    }

    @Override
    public void toolbacCallback(int menuId) {
        super.toolbacCallback(menuId);
        // This right-hand text is only set for leaders on receive type -1.
        if (menuId == R.id.toolbar_right_text) {
            startActivity(new Intent(this, InformPublishActivity.class));
        }
    }
}
