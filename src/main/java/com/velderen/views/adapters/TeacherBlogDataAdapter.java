/*
 * Binds rows for lists of users or followed accounts with a caller-chosen layout, dispatching on
 * the runtime type of each item. bindViewHolder casts to BaseBean and bindBase picks bindUser for
 * UserBean and bindConcern for ConcernBean; items of any other BaseBean type leave the row as it
 * was. Both fill an avatar, a name and a date from the item's creation time.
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
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.UserBean;
import com.velderen.utils.PrefUtils;

public class TeacherBlogDataAdapter extends CommRecyclerAdapter {

    /**
     * resId is the row layout; it has to contain sdv_pic, text_name and text_date.
     */
    public TeacherBlogDataAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object data, int position) {
        bindBase(holder, (BaseBean) data, position);
    }

    protected void bindBase(CommRecyclerHolder holder, BaseBean base, int position) {
        if(base!=null){
            if(base instanceof UserBean){
                bindUser(holder, (UserBean) base, position);
            }else if(base instanceof ConcernBean){
                bindConcern(holder, (ConcernBean) base, position);
            }
        }
    }

    private void bindUser(CommRecyclerHolder holder, UserBean user, int position) {
        // The avatar view is tagged with the creation time before the image load.
        holder.getView(R.id.sdv_pic).setTag(user.getCreateTime());
        if (TextUtils.equals((CharSequence) holder.getView(R.id.sdv_pic).getTag(), user.getCreateTime())) {
            Glide.with(mContext).load(PrefUtils.getServerAddress() + user.getPicurl())
                    .placeholder(R.mipmap.ic_default_user).centerCrop().into(((CircleImageView) holder.getView(R.id.sdv_pic)));
        }
        holder.setText(R.id.text_name, user.getUserName());
        // A stored creation time is parsed as milliseconds; without one, the shown time is now
        // minus position squared hours, so position 0 shows now, 1 one hour ago and 3 nine hours
        // ago.
        if (!TextUtils.isEmpty(user.getCreateTime()))
            holder.setText(R.id.text_date, DateUtils.formatTime(Long.parseLong(user.getCreateTime())));
        else
            holder.setText(R.id.text_date, DateUtils.formatTime((long) (System.currentTimeMillis() - 3600
                    * 1000 * Math.pow(position, 2))));
    }

    private void bindConcern(CommRecyclerHolder holder, ConcernBean concern, int position) {
        holder.setText(R.id.text_name,concern.getUserName());
        // The creation time is parsed here without an emptiness check, so it must be a numeric
        // millisecond string; concerns show a date where users show a time.
        holder.setText(R.id.text_date,DateUtils.formatDate(Long.parseLong(concern.getCreateTime())));
        holder.getView(R.id.sdv_pic).setTag(concern.getCreateTime());
        if (holder.getView(R.id.sdv_pic).getTag().equals(concern.getCreateTime())) {
            Glide.with(mContext).load(PrefUtils.getServerAddress() + concern.getPicurl())
                    .placeholder(R.mipmap.ic_default_user).centerCrop().into(((CircleImageView) holder.getView(R.id.sdv_pic)));
        }
    }
}
