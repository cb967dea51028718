/*
 * Binds blog comment beans into recycler rows showing the commenter's name, the comment text, a
 * formatted creation time and an avatar loaded with Glide. The base CommRecyclerAdapter calls
 * bindViewHolder, which casts each item to BlogCommentBean and passes it to bindComment. setData
 * replaces the list and then asks for a full refresh.
 */
package com.velderen.views.adapters;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.BlogCommentBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class BlogCommentAdapter extends CommRecyclerAdapter {

    protected void bindComment(CommRecyclerHolder holder, BlogCommentBean bean, int position){
        if (bean != null) {
            holder.setText(R.id.text_name, bean.getUserName());
            holder.setText(R.id.user_comment_content, bean.getContent());
            // The create time is a numeric string read with Long.parseLong, and a non-numeric
            // value throws NumberFormatException. An empty or null value writes an empty date, so
            // the row shows no earlier date.
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                holder.setText(R.id.cour_date, DateUtils.formatDate(Long.parseLong(bean.getCreateTime())));
            }else{
                holder.setText(R.id.cour_date, "");
            }
            // The avatar view is tagged with the user name just before the comparison. The picture
            // URL is the server address followed by the bean's picurl, with the default user icon
            // as placeholder.
            holder.getView(R.id.cour_pic).setTag(bean.getUserName());
            if(TextUtils.equals((CharSequence) holder.getView(R.id.cour_pic).getTag(), bean.getUserName())){
                Glide.with(mContext)
                        .load(PrefUtils.getServerAddress() + bean.getPicurl())
                        .placeholder(R.mipmap.ic_default_user).centerCrop()
                        .into((CircleImageView) holder.getView(R.id.cour_pic));
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindComment(holder, (BlogCommentBean) item, position);
    }

    @Override
    public void setData(List list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    /**
     * Only subclasses or classes in this package can call this constructor. It passes a null
     * context, no data and layout 0 to the base adapter.
     */
    protected BlogCommentAdapter() {
        super(null, null, 0);
    }
}
