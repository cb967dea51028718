package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.chat.MessageManager;

/**
 * Conversation list; each row's icon, name and badge count depend on the contact type.
 */
public class MessageAdapter extends CommRecyclerAdapter<ContactBean> {
    private MessageDao messageDao = MessageManager.getInstance().getMessageDao();

    public MessageAdapter(Context context) {
        super(context, null, R.layout.item_message);
    }

    public ContactBean getContact(int position) {
        return mDatas.get(position);
    }

    protected void bindContact(CommRecyclerHolder holder, ContactBean bean, int position) {
        // Reads the contact from the list by position and ignores the bean argument.
        ContactBean contactBean = this.mDatas.get(position);
        // Called before the null check below, so a null contact throws here first.
        MessageBean message = contactBean.getLastMessage();

        if (contactBean != null) {
            int unread;
            int drawableId;

            switch (contactBean.getType()) {
                // Type -1 counts unread messages with argument 4, and type 10 with argument 2;
                // types 11 to 13 use countMessages per user id.
                case -1:
                    unread = messageDao.countUnread(4);
                    drawableId = R.mipmap.ic_msg_class;
                    holder.setText(R.id.text_msgname, contactBean.getUserName());
                    break;
                case 11:
                    unread = messageDao.countMessages(contactBean.getUserId());
                    drawableId = R.mipmap.ic_msg_person;
                    // Needs the last message and its sender to be non-null.
                    holder.setText(R.id.text_msgname, message.getFromUser().getUserName());
                    break;
                case 12:
                    unread = messageDao.countMessages(contactBean.getUserId());
                    drawableId = R.mipmap.ic_msg_group;
                    holder.setText(R.id.text_msgname, contactBean.getUserName());
                    break;
                case 13:
                    unread = messageDao.countMessages(contactBean.getUserId());
                    drawableId = R.mipmap.ic_msg_group;
                    holder.setText(R.id.text_msgname, contactBean.getUserName());
                    break;
                case 10:
                    unread = messageDao.countUnread(2);
                    drawableId = R.mipmap.ic_msg_school;
                    holder.setText(R.id.text_msgname, contactBean.getUserName());
                    break;
                // Unknown types leave the name text unchanged, so a recycled row keeps its old
                // name.
                default:
                    unread = 0;
                    drawableId = R.mipmap.ic_msg_person;
                    break;
            }

            holder.setImageResource(R.id.img_msgicon, drawableId);

            if (unread > 0) {
                holder.getView(R.id.tab_num).setVisibility(View.VISIBLE);
                // Counts above 99 show as "99+", for example 150 becomes "99+".
                holder.setText(R.id.tab_num, String.valueOf(unread > 99 ? "99+" : unread));
            } else {
                holder.getView(R.id.tab_num).setVisibility(View.GONE);
            }
            // With no last message, only types -1 and 10 get placeholder text; other types keep
            // whatever the recycled row showed.
            if (message == null) {
                if (contactBean.getType() == -1) {
                    holder.setText(R.id.text_msginfo, R.string.msg_classinform_empty);
                } else if (contactBean.getType() == 10){
                    holder.setText(R.id.text_msginfo, R.string.msg_schoolnotify_empty);
                }
            } else {
                if (message.getFromUser() != null) {
                    holder.setText(R.id.text_msginfo, message.getFromUser().getUserName() + ":" + message.getTitle());
                }
            }
        }
    }

    public void refresh() {
        // Locks only this call; binding is not synchronized.
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, ContactBean contactBean, int position) {
        bindContact(holder, contactBean, position);
    }
}
