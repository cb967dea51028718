/*
 * Binds published class notices into item_class_inform rows showing the sender's avatar, the
 * title, a formatted creation date and the sender's name. bindViewHolder casts each item to
 * PublishMessageBean and passes it to bindMessage. setData replaces the list and refreshes the
 * whole view.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.PublishMessageBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class ClassInformAdapter extends CommRecyclerAdapter {

    public ClassInformAdapter(Context context) {
        super(context, null, R.layout.item_class_inform);
    }

    protected void bindMessage(CommRecyclerHolder holder, PublishMessageBean bean, int position) {
        if (bean != null) {
            // The avatar view is tagged with the message id just before the check. The picture
            // comes from the server address plus the bean's inPicUrl, with the default user icon
            // as placeholder.
            holder.getView(R.id.msg_pic).setTag(bean.getUsmId());
            if (holder.getView(R.id.msg_pic).getTag().equals(bean.getUsmId())) {
                Glide.with(mContext)
                        .load(PrefUtils.getServerAddress() + bean.getInPicUrl())
                        .placeholder(R.mipmap.ic_default_user).centerCrop()
                        .into((CircleImageView) holder.getView(R.id.msg_pic));
            }
            holder.setText(R.id.edit_title, bean.getTitle());
            // When the create time is empty or null, the date view is not written and keeps
            // whatever text it already had. A non-numeric value makes Long.parseLong throw.
            if (!TextUtils.isEmpty(bean.getCreateTime()))
                holder.setText(R.id.text_date, DateUtils.formatDate(Long.parseLong(bean.getCreateTime())));
            holder.setText(R.id.inform_send, bean.getUserName());
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindMessage(holder, (PublishMessageBean) item, position);
    }

    @Override
    public void setData(List list) {
        super.setData(list);
        notifyDataSetChanged();
    }
}
