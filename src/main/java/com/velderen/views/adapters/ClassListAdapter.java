/*
 * Binds class beans into item_class rows showing a cover picture and four formatted lines: class
 * name, class leader, teacher count and student count. The base adapter calls bindViewHolder,
 * which casts each item to ClassBean. setData replaces the list and asks for a full refresh.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class ClassListAdapter extends CommRecyclerAdapter {

    public ClassListAdapter(Context context) {
        super(context, null, R.layout.item_class);
    }

    protected void bindClass(CommRecyclerHolder holder, ClassBean bean, int position){
        if (bean != null) {
            // The picture view is tagged with the class id just before the check. Glide then loads
            // the server address plus the bean's picurl, with the courseware image as placeholder.
            holder.getView(R.id.class_pic).setTag(bean.getClassId());
            if (holder.getView(R.id.class_pic).getTag().equals(bean.getClassId())) {
                Glide.with(mContext)
                        .load(PrefUtils.getServerAddress() + bean.getPicurl())
                        .placeholder(R.mipmap.ic_courseware).centerCrop()
                        .into((ImageView) holder.getView(R.id.class_pic));
            }
            // Each line fills a format string resource with one bean value, so the wording of
            // every line is set by these resources.
            holder.setText(R.id.class_name, mContext.getString(R.string.msg_publish_receive,bean.getClassName()));
            holder.setText(R.id.class_leader, mContext.getString(R.string.class_info_leader,bean.getClassLeaderName()));
            holder.setText(R.id.class_teacher, mContext.getString(R.string.class_info_teacher,bean.getTeaCount()));
            holder.setText(R.id.class_student, mContext.getString(R.string.class_info_student, bean.getStuCount()));
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindClass(holder, (ClassBean) item ,position);
    }

    @Override
    public void setData(List list) {
        super.setData(list);
        notifyDataSetChanged();
    }
}
