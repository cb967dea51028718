/*
 * Fills each row of a course search result list from a CoursewareBean, using the shared recycler
 * base that holds the data list and inflates item_course_info for every row. The base calls
 * bindViewHolder for each position, which casts the item and hands it to bindCourseware. That
 * method sets the cover, name, teacher, score and study count lines, and a type label. Replacing
 * the list through setData also redraws every row.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class SearchAdapter extends CommRecyclerAdapter {

    /**
     * Starts with no data; rows appear once setData supplies a list.
     */
    public SearchAdapter(Context context) {
        super(context, null, R.layout.item_course_info);
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object data, int position) {
        // Every item must be a CoursewareBean, or this cast fails.
        bindCourseware(holder, (CoursewareBean) data, position);
    }

    protected void bindCourseware(CommRecyclerHolder holder, CoursewareBean courseware, int position) {
        if (courseware != null) {
            // The cover view is tagged with the resource id of the item it shows, and the cover
            // path from the bean is appended to the saved server address.
            holder.getView(R.id.cour_pic).setTag(courseware.getResourceId());
            if (holder.getView(R.id.cour_pic).getTag().equals(courseware.getResourceId())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + courseware.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
            }
            holder.setText(R.id.text_body, courseware.getResourceName());
            holder.setText(R.id.text_load_memory, courseware.getTeaName());
            // The divider is always hidden in this list.
            holder.getView(R.id.item_line).setVisibility(View.GONE);
            // The score is turned into text, placed into the score hint string, and passed with
            // the item text color to the highlight helper; the study count below goes through the
            // same steps with the study hint.
            AnimUtils.highlightUpToLastMarker(String.format(mContext.getResources().getString(R.string.comment_score_hint), String.valueOf(courseware.getScore())),
                    mContext.getResources().getColor(R.color.color_item_textcolor), (TextView) holder.getView(R.id.text_evalute));
            AnimUtils.highlightUpToFirstMarker(String.format(mContext.getResources().getString(R.string.comment_study_hint), String.valueOf(courseware.getKickCount())),
                    mContext.getResources().getColor(R.color.color_item_textcolor), (TextView) holder.getView(R.id.text_study));
            // Type 1 shows the lesson plan label, 0 the picture label and 2 the micro course
            // label; any other value, negatives included, falls through to the best label.
            if (courseware.getResourceType() == 1) {
                holder.setText(R.id.course_type, mContext.getResources().getString(R.string.lesson_plan));
            } else if (courseware.getResourceType() == 0) {
                holder.setText(R.id.course_type, mContext.getResources().getString(R.string.picture));
            } else if (courseware.getResourceType() == 2) {
                holder.setText(R.id.course_type, mContext.getResources().getString(R.string.main_center_micro));
            } else {
                holder.setText(R.id.course_type, mContext.getResources().getString(R.string.main_center_best));
            }
        }
    }

    @Override
    public void setData(List datas) {
        // The base stores the new list first, then every row is redrawn.
        super.setData(datas);
        notifyDataSetChanged();
    }
}
