/*
 * Lists CourseWareInfo items in a swipe-menu RecyclerView using the item_course_ware layout. Each
 * bound row shows cover, name, type label, date and evaluate and kick counts. Its push button
 * hands that row's item to the ClickListener given at construction. playCourse plays an item
 * through one CheckCourseHelper, created on first use and reused afterwards.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.CourseWareInfo;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;

public class CourseWareAdapter extends SwipeMenuAdapter<CourseWareInfo> {
    private Context context;
    /**
     * Called with no null check on each push tap, so it must be non-null.
     */
    private ClickListener listener;
    public CourseWareAdapter(Context context,ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_ware, parent, false);
    }

    @Override
    public CommRecyclerHolder onCreateItemHolder(View view, int viewType) {
        return CommRecyclerHolder.get(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CommRecyclerHolder) holder, position);
    }


    public CourseWareInfo getItem(int position) {
        // A position at or past the end gives null instead of throwing; a negative position still
        // reaches dataList.get.
        return position < getItemCount() ? dataList.get(position) : null;
    }

    public void bindItemView(final CommRecyclerHolder holder, int positon) {
        final CourseWareInfo info = dataList.get(positon);
        if (info != null) {
             holder.getView(R.id.cour_pic).setTag(info.getId());
            holder.setText(R.id.text_body, info.getResourceName());
            // resourceType is a string, parsed again on each comparison, so it must be numeric.
            // Values outside 0 to 3 leave the cour_type text as it was.
            if(Integer.parseInt(info.getResourceType()) == 0) {
                holder.setText(R.id.cour_type, R.string.picture);
            }else if(Integer.parseInt(info.getResourceType()) == 1){
                holder.setText(R.id.cour_type, R.string.lesson_plan);
            }else if (Integer.parseInt(info.getResourceType()) == 2) {
                holder.setText(R.id.cour_type, R.string.main_center_micro);
            }else if (Integer.parseInt(info.getResourceType()) == 3) {
                holder.setText(R.id.cour_type, R.string.main_center_best);
            }
            // createTime must parse as a long before it reaches DateUtils.formatDate.
            holder.setText(R.id.cour_date, DateUtils.formatDate(Long.parseLong(info.getCreateTime())));
            holder.setText(R.id.cour_msg, String.valueOf(info.getEvaluateCount()));
            holder.setText(R.id.cour_play, String.valueOf(info.getKickCount()));

            if (holder.getView(R.id.cour_pic).getTag().equals(info.getId()))
            Glide.with(context).load(PrefUtils.getBaseUrl() + info.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
            // A new listener is set on each bind, so the button carries the item the row shows
            // now, not one the holder showed earlier.
            holder.getView(R.id.course_push).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickListener(info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private CheckCourseHelper courseHelper;
    /**
     * The context is cast to BasicActivity when the helper is first built, so the adapter must be
     * created with such an activity.
     */
    public void playCourse(int position){
        CourseWareInfo courseWareInfo = dataList.get(position);
        if(courseHelper == null)
            courseHelper = new CheckCourseHelper((BasicActivity) context);
        courseHelper.onPlayCourseListener(courseWareInfo);
    }

    public interface ClickListener{
        void clickListener(CourseWareInfo info);
    }
}
