/*
 * Lists teachers with avatar, name, role, taught courses, a follow button and a blog marker.
 * bindTeacher fills each row from a TopTeacherBean; the follow button's click listener is set once
 * per holder and reports the current item to an OnConcernListener. After the follow request, the
 * caller passes the new state to updateConcern, which writes it into mDatas and redraws the list
 * so the button reflects it.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.CourseBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class TopTeacherAdapter extends CommRecyclerAdapter {

    /**
     * Public, so it can also be assigned directly instead of through setOnConcernListener.
     */
    public OnConcernListener listener;

    public interface OnConcernListener {
        void onConcern(TopTeacherBean teacher, int position);
    }

    public TopTeacherAdapter(Context context) {
        super(context, null, R.layout.item_teacher);
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object data, int position) {
        bindTeacher(holder, (TopTeacherBean) data, position);
    }

    protected void bindTeacher(CommRecyclerHolder holder, TopTeacherBean teacher, int position) {
        if (teacher != null) {
            // The avatar is tagged with the teacher id, and the picture path is joined to the
            // server address.
            holder.getView(R.id.cour_pic).setTag(teacher.getTeaId());
            if (holder.getView(R.id.cour_pic).getTag().equals(teacher.getTeaId())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + teacher.getPicurl()).placeholder(R.mipmap.ic_default_user).centerCrop()
                        .into(((CircleImageView) holder.getView(R.id.cour_pic)));
            }
            holder.setText(R.id.text_body, teacher.getTeaName());
            // The role name is preferred; when it is empty the sex text is shown in its place.
            if (TextUtils.isEmpty(teacher.getRoleName())) {
                holder.setText(R.id.tea_info, teacher.getSex());
            } else {
                holder.setText(R.id.tea_info, teacher.getRoleName());
            }
            /** 设置教师可教课程 **/
            if (teacher.getCourseList() != null) {
                // A null course list leaves text_load_memory unset; an empty one shows the
                // no-subject text.
                List<CourseBean> courseBeanList = teacher.getCourseList();
                if (courseBeanList.size() == 0) {
                    holder.setText(R.id.text_load_memory, R.string.teacher_no_subject);
                } else {
                    // Each course name is followed by the separator, then the last separator is
                    // cut off and a closing bracket added: courses Math and Art give "[Math、Art]".
                    StringBuffer cour = new StringBuffer("[");
                    for (CourseBean course : courseBeanList) {
                        cour.append(course.getCourseName()).append("、");
                    }
                    String courName = cour.substring(0, cour.length() - 1) + "]";
                    holder.setText(R.id.text_load_memory, courName);
                }
            }
            TextView t_concern = (TextView) holder.getView(R.id.tea_concern);
            // A concern value of 1 means already followed, so the button offers cancel in the
            // minor color; any other value shows the follow label with the checked style.
            if (teacher.getConcern() == 1) {
                t_concern.setText(R.string.cancel);
                t_concern.setTextColor(ResUtils.getColor(R.color.common_text_minor));
                holder.getView(R.id.tea_concern).setBackgroundResource(R.drawable.shape_item_click_text_normal);
            } else {
                t_concern.setText(R.string.concern);
                t_concern.setTextColor(ResUtils.getColor(R.color.item_click_text_checked));
                holder.getView(R.id.tea_concern).setBackgroundResource(R.drawable.shape_item_click_text_checked);
            }
            /** 是否开通了微博 **/
            if(teacher.getBlog()!=null && teacher.getBlog()>0){
                // The blog marker is shown only when the blog count is non-null and above zero.
                holder.getView(R.id.tea_blog).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tea_blog).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setData(List datas) {
        super.setData(datas);
        notifyDataSetChanged();
    }

    /**
     * position has to be within mDatas; the whole list is redrawn, not just the one row.
     */
    public void updateConcern(int position, int concern) {
        ((TopTeacherBean) mDatas.get(position)).setConcern(concern);
        notifyDataSetChanged();
    }

    public void setOnConcernListener(OnConcernListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final CommRecyclerHolder holder = (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.tea_concern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set; the position is read at click time so
                // recycled holders report the teacher they currently show.
                if (listener != null) {
                    int position = holder.getLayoutPosition();
                    listener.onConcern((TopTeacherBean) mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

}
