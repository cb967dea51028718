/*
 * Searches the local message store as the user types and lists the matching conversations. Every
 * text change runs search with the trimmed input. Empty input clears the list locally, and
 * anything else is sent to the presenter, whose answer comes back through setContactlist. Tapping
 * a result opens ChatActivity for that contact.
 */
package com.velderen.views.activitys.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.mvp.presenter.MsgSearchPresenter;
import com.velderen.mvp.presenter.impl.MsgSearchPresenterImpl;
import com.velderen.mvp.views.MsgSearchView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.MessageAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 消息搜索: 输入关键字即在本地消息库中按标题/内容查找会话, 点击结果进入对应聊天.
 */
@MvpClass(mvpClass = MsgSearchPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_message_search)
public class MessageSearchActivity extends ToolbarActivity<MsgSearchPresenter> implements MsgSearchView,
        CommRecyclerAdapter.OnItemClickListener {

    private EditText mInputView;
    private TextView mEmptyView;
    private MessageAdapter mAdapter;

    @Override
    protected void initView() {
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, R.string.scr_msg_search, R.drawable.selector_back);
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mInputView = (EditText) findViewById(R.id.msg_search_input);
        mEmptyView = (TextView) findViewById(R.id.msg_search_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.msg_search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(this);
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces behaves like empty input and clears the
                // list.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    private void search(String key) {
        if (key.length() == 0) {
            // Setting null data empties the list. The empty-result view is also hidden, since no
            // search is running.
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.GONE);
        } else if (getPresenter() != null && !isActivityExit) {
            getPresenter().searchMsg(key);
        }
    }

    @Override
    public void setContactlist(List<ContactBean> contacts) {
        if (isActivityExit) return;
        // 结果返回前输入已被清空时不再显示
        if (mInputView.length() == 0) return;
        mAdapter.setData(contacts);
        mAdapter.notifyDataSetChanged();
        // The "no results" view appears only for a non-empty query whose result list is null or
        // empty.
        mEmptyView.setVisibility(contacts == null || contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // ChatActivity receives the contact's user id and receive type under the ContactBean key
        // constants.
        ContactBean contact = mAdapter.getContact(position);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(ContactBean.UserID, contact.getUserId());
        intent.putExtra(ContactBean.ReceiveType, contact.getType());
        startActivity(intent);
    }
}
