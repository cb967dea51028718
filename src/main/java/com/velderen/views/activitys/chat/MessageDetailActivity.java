/*
 * Shows either a notice the current user published or one message from a chat list, chosen from
 * the intent extras in onCreate. For a notice, the paging and attachment areas are hidden and the
 * presenter is asked for the receivers, which come back through groupUsersResult. For a message
 * list, mMessages and mPosition hold the paging state. showMessage renders the current item,
 * builds clickable attachment rows and sends a receipt when one is due, while prev and next move
 * mPosition and render again. A tapped attachment asks the presenter for its courseware, which
 * arrives in coursewareResult and is opened through CheckCourseHelper.
 */
package com.velderen.views.activitys.chat;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.presenter.MessageDetailPresenter;
import com.velderen.mvp.presenter.impl.MessageDetailPresenterImpl;
import com.velderen.mvp.views.MessageDetailView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velderen.beans.MessageAttachmentBean;
import com.velderen.views.adapters.AttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情. 两种入口:
 * 通知管理 (extra PublishMessageBean): 显示自己发布的通知, 并列出接收人及回执状态;
 * 聊天页 (MessageBean 列表 + position_key): 显示一条消息, 需回执时发送回执, 可前后翻看;
 * 附件 (MessageAttachmentBean 列表) 逐条列出, 点击取课件详情后打开.
 */
@MvpClass(mvpClass = MessageDetailPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_message_detail)
public class MessageDetailActivity extends ToolbarActivity<MessageDetailPresenter> implements MessageDetailView, View.OnClickListener {

    private TextView mTitleView;
    private TextView mMetaView;
    private TextView mContentView;
    private LinearLayout mAttachView;
    private View mPrevView;
    private View mNextView;
    private TextView mReceiversTitle;
    private LinearLayout mReceiversView;
    private LoadingDialog mLoading;
    private CheckCourseHelper mCourseHelper;

    /**
     * Stays null in notice mode, which is why onClick checks it before paging. When set, mPosition
     * is kept within 0..size-1 by the clamp in onCreate and the bounds checks in onClick.
     */
    private ArrayList<MessageBean> mMessages;
    private int mPosition;

    @Override
    protected void initView() {
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, R.string.scr_msg_detail, R.drawable.selector_back);
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mTitleView = (TextView) findViewById(R.id.msg_detail_title);
        mMetaView = (TextView) findViewById(R.id.msg_detail_meta);
        mContentView = (TextView) findViewById(R.id.msg_detail_content);
        mAttachView = (LinearLayout) findViewById(R.id.msg_detail_attach);
        mPrevView = findViewById(R.id.msg_detail_prev);
        mNextView = findViewById(R.id.msg_detail_next);
        mReceiversTitle = (TextView) findViewById(R.id.msg_detail_receivers_title);
        mReceiversView = (LinearLayout) findViewById(R.id.msg_detail_receivers);
        mPrevView.setOnClickListener(this);
        mNextView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // The notice extra wins: if both extras are present, the notice is shown and the message
        // list is only stored, because showNotice hides the paging buttons.
        PublishMessageBean notice = extras.getParcelable(PublishMessageBean.class.getName());
        mMessages = extras.getParcelableArrayList(MessageBean.class.getName());
        if (notice != null) {
            showNotice(notice);
        } else if (mMessages != null && !mMessages.isEmpty()) {
            // Clamps the requested index into the list, e.g. position 7 with 5 messages gives
            // min(7, 4) = 4, and -3 gives max(0, -3) = 0.
            mPosition = Math.max(0, Math.min(extras.getInt(ChatActivity.MSG_POSITION_KEY, 0), mMessages.size() - 1));
            showMessage();
        } else {
            // Neither a notice nor a non-empty message list was passed, so there is nothing to
            // show.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and pending requests are cancelled before super.onDestroy, so no
        // late result tries to update this screen while it is torn down.
        hideWaitingDialog();
        if (getPresenter() != null) {
            getPresenter().cancelRequest();
            getPresenter().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * createTime is expected to hold epoch milliseconds as text. Any other text, e.g. "yesterday",
     * is shown unchanged. For null, Long.parseLong throws NumberFormatException and the result is
     * "".
     */
    private static String formatTime(String millis) {
        try {
            return DateUtils.formatDate(Long.parseLong(millis));
        } catch (NumberFormatException e) {
            return millis == null ? "" : millis;
        }
    }

    /**
     * Message and notice bodies may carry HTML markup, so it is rendered rather than shown as raw
     * tags. Null gives an empty string.
     */
    private static CharSequence html(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }

    private void showNotice(PublishMessageBean notice) {
        // A published notice has no paging and no attachment list on this screen.
        mPrevView.setVisibility(View.GONE);
        mNextView.setVisibility(View.GONE);
        mAttachView.setVisibility(View.GONE);
        mTitleView.setText(notice.getTitle());
        mMetaView.setText(notice.getUserName() + "  " + formatTime(notice.getCreateTime()));
        mContentView.setText(html(notice.getContent()));
        // 自己发布的通知: 查看接收人及回执情况
        if (getPresenter() != null && !TextUtils.isEmpty(notice.getUsmId())) {
            getPresenter().reqGroupUserList(notice.getUsmId());
        }
    }

    /** 附件字段为 MessageAttachmentBean 的 JSON 数组 (或单个对象); 无法解析时视为无附件 */
    private static List<MessageAttachmentBean> parseAttachments(String text) {
        List<MessageAttachmentBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return list;
        try {
            Gson gson = new Gson();
            // The format is chosen by the first non-blank character: "[{...},{...}]" is read as a
            // list, and "{...}" is read as a single attachment wrapped in a one-item list.
            if (text.trim().startsWith("[")) {
                List<MessageAttachmentBean> parsed = gson.fromJson(text,
                        new TypeToken<List<MessageAttachmentBean>>() {
                        }.getType());
                if (parsed != null) list.addAll(parsed);
            } else {
                MessageAttachmentBean one = gson.fromJson(text, MessageAttachmentBean.class);
                if (one != null) list.add(one);
            }
        } catch (RuntimeException e) {
            // A malformed body from Gson drops everything parsed so far, so the message is shown
            // with no attachments instead of failing.
            list.clear();
        }
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited. Entries without a resourceId are dropped because a click needs it to fetch the
        // courseware.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null || TextUtils.isEmpty(list.get(i).getResourceId())) list.remove(i);
        }
        return list;
    }

    /**
     * Uses the adapter only to build row views, each with no convertView, and puts them straight
     * into the LinearLayout. The tag on each row carries the attachment bean that onClick's
     * default branch reads.
     */
    private void showAttachments(List<MessageAttachmentBean> list) {
        mAttachView.removeAllViews();
        AttachmentAdapter adapter = new AttachmentAdapter(this, list);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, mAttachView);
            row.setTag(adapter.getItem(i));
            row.setOnClickListener(this);
            mAttachView.addView(row);
        }
        // An empty list hides the section, including after paging away from a message that had
        // attachments.
        mAttachView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showMessage() {
        MessageBean msg = mMessages.get(mPosition);
        mTitleView.setText(msg.getTitle());
        // Missing sender data falls back to an empty name instead of "null".
        String from = msg.getFromUser() == null ? "" : msg.getFromUser().getUserName();
        mMetaView.setText((from == null ? "" : from) + "  " + formatTime(msg.getCreateTime()));
        mContentView.setText(html(msg.getDesc()));
        // At the ends of the list the buttons stay visible but disabled. They are hidden only when
        // there is a single message.
        mPrevView.setEnabled(mPosition > 0);
        mNextView.setEnabled(mPosition < mMessages.size() - 1);
        mPrevView.setVisibility(mMessages.size() > 1 ? View.VISIBLE : View.GONE);
        mNextView.setVisibility(mMessages.size() > 1 ? View.VISIBLE : View.GONE);

        showAttachments(parseAttachments(msg.getAttachment()));

        // The receipt is sent only for messages marked MsgReceipt_Yes that have a usmID. Setting
        // the bean to MsgReceipt_No in mMessages keeps prev/next from sending it again during this
        // screen.
        if (msg.getReceipt() == MessageBean.MsgReceipt_Yes && getPresenter() != null && !TextUtils.isEmpty(msg.getUsmID())) {
            getPresenter().receiptMessageByUsmId(msg.getUsmID());
            // 回执只发一次
            msg.setReceipt(MessageBean.MsgReceipt_No);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_detail_prev:
                // The guards repeat the enabled-state rules, so a click that still gets through at
                // either end does nothing.
                if (mMessages != null && mPosition > 0) {
                    mPosition--;
                    showMessage();
                }
                break;
            case R.id.msg_detail_next:
                if (mMessages != null && mPosition < mMessages.size() - 1) {
                    mPosition++;
                    showMessage();
                }
                break;
            default:
                // Any other clicked view is an attachment row, identified only by its
                // MessageAttachmentBean tag.
                if (v.getTag() instanceof MessageAttachmentBean && getPresenter() != null) {
                    MessageAttachmentBean attach = (MessageAttachmentBean) v.getTag();
                    getPresenter().getCoursewareByResIDAndResType(attach.getResourceId(), attach.getResourceType());
                }
                break;
        }
    }

    @Override
    public void groupUsersResult(List<GroupCrewBean> beans) {
        // The result may arrive after the activity has started to close, so it is ignored then.
        if (isActivityExit) return;
        mReceiversView.removeAllViews();
        int read = 0;
        if (beans != null) {
            for (GroupCrewBean crew : beans) {
                TextView row = new TextView(this);
                row.setPadding(0, 8, 0, 8);
                // A receipt value of 1 counts as read. For example, three receivers with receipts
                // 1, 0, 1 give rows marked read, unread, read and a title built from read = 2 and
                // total = 3.
                boolean done = crew.getReceipt() == 1;
                if (done) read++;
                row.setText(crew.getUserName() + "  " + getString(done ? R.string.scr_msg_read : R.string.scr_msg_unread));
                mReceiversView.addView(row);
            }
        }
        int total = beans == null ? 0 : beans.size();
        mReceiversTitle.setText(getString(R.string.scr_msg_receivers, read, total));
        mReceiversTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void coursewareResult(CoursewareBean courseware) {
        if (isActivityExit) return;
        if (courseware == null) {
            toast(R.string.course_open_failed);
            return;
        }
        // The helper is created on first use and reused for later attachments.
        if (mCourseHelper == null) mCourseHelper = new CheckCourseHelper(this);
        mCourseHelper.onPlayCourseListener(courseware);
    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created once and reused for each later request.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.scr_loading);
        }
        mLoading.showLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) mLoading.dismissLoading();
    }
}
