/*
 * Binds course list rows in one of two shapes, picked once by the type given to the constructor.
 * Type 8 treats rows as CourseAlbumBean and shows an album name with a formatted count line. Every
 * other type treats rows as CoursewareBean and shows cover, title, teacher, score, study count and
 * a resource-type label. bindViewHolder casts each item to BaseBean and bindBaseItem routes it, so
 * the list must hold the bean class that matches the type or the cast fails.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class CourseInfoAdapter extends CommRecyclerAdapter {

    private int type;
    public CourseInfoAdapter(Context context, int layoutResId, int type) {
        super(context, null, layoutResId);
        this.type = type;
    }

    /**
     * The five counts fill course_number in the order all, video, mini, doc, picture, so the
     * string's placeholders must follow that order.
     */
    private void bindAlbumItem(CommRecyclerHolder holder, CourseAlbumBean albumBean, int position) {
        holder.setText(R.id.text_name, albumBean.getAlbumName());
        holder.setText(R.id.text_count, ResUtils.formatString(R.string.course_number,
                albumBean.getAllCount(),
                albumBean.getVideoCount(),
                albumBean.getMiniCount(),
                albumBean.getDocCount(),
                albumBean.getPicCount()
        ));
    }

    private void bindCoursewareItem(CommRecyclerHolder holder, CoursewareBean coursewareBean, int position) {
        holder.getView(R.id.cour_pic).setTag(coursewareBean.getResourceId());
        holder.setText(R.id.text_body, coursewareBean.getResourceName());
        holder.setText(R.id.text_load_memory, coursewareBean.getTeaName());
        // The divider is hidden on every courseware row.
        holder.getView(R.id.item_line).setVisibility(View.GONE);

        if (holder.getView(R.id.cour_pic).getTag().equals(coursewareBean.getResourceId()))
            Glide.with(mContext).load(PrefUtils.getBaseUrl() + coursewareBean.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));


        // Score and kick count become strings before formatting, then each text goes to AnimUtils
        // together with the item text colour and its target TextView.
        String str1 = String.format(mContext.getResources().getString(R.string.comment_score_hint),
                String.valueOf(coursewareBean.getScore()));
        AnimUtils.highlightUpToLastMarker(str1, mContext.getResources().getColor(R.color.color_item_textcolor),(TextView) holder.getView(R.id.text_evalute));
        String str2 =String.format(mContext.getResources().getString(R.string.comment_study_hint),
                String.valueOf(coursewareBean.getKickCount()));
        AnimUtils.highlightUpToFirstMarker(str2, mContext.getResources().getColor(R.color.color_item_textcolor),(TextView) holder.getView(R.id.text_study));
        //0:图片，1:文档，2:微课程，3:精品课程
        if(coursewareBean.getResourceType() == 1){
            holder.setText(R.id.course_type,  mContext.getResources().getString(R.string.lesson_plan));
        }else if(coursewareBean.getResourceType() == 0){
            holder.setText(R.id.course_type, mContext.getResources().getString(R.string.picture));
        }else if(coursewareBean.getResourceType() == 2){
            holder.setText(R.id.course_type, mContext.getResources().getString(R.string.main_center_micro));
        }else{
            holder.setText(R.id.course_type,  mContext.getResources().getString(R.string.main_center_best));
        }

    }


    protected void bindBaseItem(CommRecyclerHolder holder, BaseBean baseBean, int position) {
        // A null bean leaves the row as it was bound before.
        if(baseBean != null){
            if(this.type == 8)
                bindAlbumItem(holder,(CourseAlbumBean) baseBean,position);
            else
                bindCoursewareItem(holder,(CoursewareBean) baseBean,position);
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object bean, int position) {
        bindBaseItem(holder, (BaseBean) bean, position);
    }
    @Override
    public void setData(List bean) {
        // The base class stores the list first, then every row is repainted.
        super.setData(bean);
        notifyDataSetChanged();
    }
}
