/*
 * Binds one of four list kinds in a swipe-menu RecyclerView; the kind is fixed by the type given
 * at construction. Every row is inflated from the same layoutResId. bindItemAt reads the item at a
 * position and routes it to the share, publish, concern or collect binder, which casts it to the
 * bean class it expects. Items live in the base class dataList: removeItem shrinks it with an
 * item-removed notice, and getItemCount reports zero when the list is absent.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.CourseBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class DataTypeAdapter extends SwipeMenuAdapter implements View.OnClickListener{
    private Context context;
    private int layoutResId = 0;
    private int type;

    public DataTypeAdapter(Context context, int layoutResId, int type) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.type = type;
    }

    /**
     * Shows the teacher's name, concern count, subjects and avatar.
     */
    private void bindConcernItem(CommRecyclerHolder holder,ConcernBean bean) {
        holder.setText(R.id.text_name,bean.getUserName());
        holder.setText(R.id.text_desc,context.getString(R.string.teacher_concern_count, bean.getConcernCount()));

        // The subject text joins course names with "、" inside brackets. With Math and Art the
        // buffer reaches "[ Math、Art、", the last character is dropped and " ]" is added, giving "[
        // Math、Art ]". An empty course list uses the no-subject string instead.
        List<CourseBean> info = bean.getCourseInfo();
        holder.getView(R.id.sdv_pic).setTag(bean.getUserId());
        String subject ;

        if (bean == null || (info.size() == 0)) {
            subject = ResUtils.getString(R.string.teacher_no_subject);
        }else {
            StringBuffer sb = new StringBuffer("[ ");
            for (CourseBean n : info) {
                sb.append(n.getCourseName()).append("、");
            }
            subject = sb.substring(0, sb.length()-1) + " ]";
        }
        if (!TextUtils.isEmpty(subject))
            holder.setText(R.id.text_hint, context.getString(R.string.source_subject,subject));
        // The avatar goes into a CircleImageView with the default user icon as placeholder.
        if (holder.getView(R.id.sdv_pic).getTag().equals(bean.getUserId()))
            Glide.with(context).load(PrefUtils.getBaseUrl() + bean.getPicurl()).placeholder(R.mipmap.ic_default_user).centerCrop().into((CircleImageView) holder.getView(R.id.sdv_pic));
    }

    /**
     * Shows cover, name, teacher and time; createTime must parse as a long.
     */
    private void bindCollectItem(CommRecyclerHolder holder,CoursewareCollectBean bean) {
        holder.getView(R.id.cour_pic).setTag(bean.getResourceId());
        if (holder.getView(R.id.cour_pic).getTag().equals(bean.getResourceId()))
            Glide.with(context).load(PrefUtils.getBaseUrl() + bean.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
        holder.setText(R.id.text_body,bean.getResourceName());
        holder.setText(R.id.cour_share, bean.getTeaName());
        holder.setText(R.id.cour_time, DateUtils.formatTime(Long.parseLong(bean.getCreateTime())));
    }

    /**
     * The cover view is tagged with the user id, not a resource id. The score text goes into the
     * cour_time view and the study count into text_study.
     */
    private void bindShareItem(CommRecyclerHolder holder,CoursewareShareBean coursewareBean) {
        holder.getView(R.id.cour_pic).setTag(coursewareBean.getUserId());
        holder.setText(R.id.text_body, coursewareBean.getResourceName());
        holder.setText(R.id.cour_share,  coursewareBean.getShareObjectName());
        String str1 = String.format(context.getResources().getString(R.string.comment_score_hint),
                String.valueOf(coursewareBean.getScore()));
        String str2 =String.format(context.getResources().getString(R.string.comment_study_hint),
                String.valueOf(coursewareBean.getKickCount()));
        AnimUtils.highlightUpToLastMarker(str1, context.getResources().getColor(R.color.color_item_textcolor),(TextView) holder.getView(R.id.cour_time));
        AnimUtils.highlightUpToFirstMarker(str2, context.getResources().getColor(R.color.color_item_textcolor),(TextView) holder.getView(R.id.text_study));

        if (holder.getView(R.id.cour_pic).getTag().equals(coursewareBean.getUserId()))
            Glide.with(context).load(PrefUtils.getBaseUrl() + coursewareBean.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
    }

    /**
     * Publish rows use a fixed courseware icon instead of a loaded cover, show title and date, and
     * hide the ll_utils area.
     */
    private void bindPublishItem(CommRecyclerHolder holder, Object obj) {
        if(obj != null){
            PublishInfoEntity publish = (PublishInfoEntity) obj;
            holder.setImageResource(R.id.cour_pic,R.mipmap.ic_courseware);
            holder.setText(R.id.text_body, publish.getTitle());
            holder.setText(R.id.cour_date, DateUtils.formatTime(publish.getDate()));
            holder.getView(R.id.ll_utils).setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public CommRecyclerHolder onCreateItemHolder(View view, int viewType) {
        return CommRecyclerHolder.get(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemAt((CommRecyclerHolder) holder, position);
    }

    /**
     * Items are cast to BaseBean. A missing list yields null, while an out-of-range position still
     * reaches get.
     */
    public Object getItem(int position) {
        return dataList == null ? null : (BaseBean) dataList.get(position);
    }

    /**
     * Types other than 1 to 4 bind nothing, leaving the recycled row as it was bound before.
     */
    public void bindItemAt(CommRecyclerHolder holder, int position) {

        Object obj = dataList.get(position);
        if (obj != null) {
            switch (type) {
                case 1://分享数据
                    bindShareItem(holder,(CoursewareShareBean) obj);
                    break;
                case 3://关注列表
                    bindConcernItem(holder,(ConcernBean) obj);
                    break;
                case 4://我的收藏
                    bindCollectItem(holder,(CoursewareCollectBean) obj);
                    break;
                case 2://我发布的
                    bindPublishItem(holder,obj);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * notifyItemRemoved lets the RecyclerView animate just that row and shift the rest up instead
     * of rebinding everything; the position must be inside the list.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

}
