/*
 * Feeds a swipe-menu list of messages of one group type. Each row shows a relative date, the
 * description as plain text, a title whose format depends on msgType, and an unread dot. The
 * messages live in the base class's dataList; sortMessages orders them by MessageBean's own
 * comparison and removeMessage removes by index, each followed by a full redraw. The current user
 * from AccountManager decides whether the unread dot applies.
 */
package com.velderen.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.views.activitys.account.AccountManager;

import java.util.Collections;
import java.util.List;

public class MsgGroupAdapter extends SwipeMenuAdapter<MessageBean> {
    private AccountManager accountManager;
    /**
     * Set once at construction; bindItem uses it to choose how the title is built.
     */
    private int msgType;

    public MsgGroupAdapter(int msgType) {
        super();
        this.msgType = msgType;
        accountManager = AccountManager.getInstance();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_group, parent, false);
    }

    @Override
    public CommRecyclerHolder onCreateItemHolder(View convertView, int viewType) {
        // Creating every row's holder here is what lets onBindViewHolder cast to
        // CommRecyclerHolder.
        return CommRecyclerHolder.get(convertView);
    }

    public MessageBean getMessage(int position) {
        return dataList.get(position);
    }

    public List<MessageBean> getMessages() {
        return dataList;
    }

    public void bindItem(CommRecyclerHolder holder, int position) {
        MessageBean bean = getMessage(position);
        if (bean != null) {
            UserBean user = accountManager.getUser();
            MessageBean message = bean;
            if (!TextUtils.isEmpty(message.getCreateTime())) {
                // createTime is parsed as a long, so it must be numeric; an empty value leaves the
                // date text as it was.
                holder.setText(R.id.text_msgdate, DateUtils.formatRelativeNow(Long.parseLong(message.getCreateTime())));
            }
            // Html.fromHtml followed by toString strips the markup; for example, <b>Hi</b> becomes
            // Hi.
            holder.setText(R.id.text_msginfo, Html.fromHtml(message.getDesc()).toString());

            // Types -1, 12 and 13 build the title from the sender's user name and the message
            // title using msg_group_title; type 10 and any other type use the title alone.
            switch (msgType) {
                case -1:
                    holder.setText(R.id.text_msgname, ResUtils.getString(R.string.msg_group_title, bean.getFromUser().getUserName(), bean.getTitle()));
                    break;
                case 10:
                    holder.setText(R.id.text_msgname, bean.getTitle());
                    break;
                case 12:
                case 13:
                    if (bean.getType() == 3) {
                        holder.setText(R.id.text_msgname, ResUtils.getString(R.string.msg_group_title, bean.getFromUser().getUserName(), bean.getTitle()));
                    } else {
                        holder.setText(R.id.text_msgname, ResUtils.getString(R.string.msg_group_title, bean.getFromUser().getUserName(), bean.getTitle()));
                    }
                    break;
                default:
                    holder.setText(R.id.text_msgname, bean.getTitle());
                    break;
            }
            // The dot shows only when the receipt is nonzero and the message came from someone
            // other than the current user.
            if (bean.getReceipt() != 0 && !bean.getFromUser().getUserId().equals(user.getUserId())) {
                holder.getView(R.id.iv_unread).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_unread).setVisibility(View.GONE);
            }

        }
    }

    public void sortMessages() {
        if (dataList != null) {
            // Sorts in place using MessageBean's natural ordering.
            Collections.sort(dataList);
            this.notifyDataSetChanged();
        }
    }

    public void removeMessage(int position) {
        if (dataList != null) {
            // Removes by index, so position must be within the list.
            dataList.remove(position);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((CommRecyclerHolder) holder, position);
    }
}
