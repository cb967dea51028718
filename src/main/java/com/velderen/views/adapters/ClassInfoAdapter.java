/*
 * Binds class members into item_class_person rows, using one layout for two bean kinds. Students
 * show their sex and their parent's name and phone; teachers show their subject list and mobile
 * number. bindViewHolder casts each item to BaseBean, and bindInfo branches on its runtime type; a
 * bean of any other type leaves the row as it was. Missing text values show the R.string.nothing
 * text held in emptyValue, which is read once in the constructor. Avatars come from the server
 * address plus the bean's picurl, loaded with Glide.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseBean;
import com.velderen.beans.ParentClassBean;
import com.velderen.beans.StudentClassBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class ClassInfoAdapter extends CommRecyclerAdapter{

    private String emptyValue;

    public ClassInfoAdapter(Context context){
        super(context, null, R.layout.item_class_person);
        // mContext is set by the base constructor, so it can only be read after super.
        emptyValue = mContext.getString(R.string.nothing);
    }

    protected void bindInfo(CommRecyclerHolder holder, BaseBean bean, int position){
        if (bean != null) {
            if(bean instanceof StudentClassBean){
                StudentClassBean studentClassBean = (StudentClassBean)bean;
                // The image view is tagged with the student id just before the check below, so the
                // check compares that id with itself.
                holder.getView(R.id.sdv_pic).setTag(studentClassBean.getStuId());
                holder.setText(R.id.text_name, studentClassBean.getStuName());
                //sex
                holder.setText(R.id.user_cour, mContext.getString(R.string.class_info_sex, studentClassBean.getSex()));
                //parent info
                ParentClassBean parentClassBean = studentClassBean.getParentInfo();
                String parName;
                String phone;
                // With no parent bean, both the name and the phone fall back to emptyValue.
                // Otherwise each empty or null field falls back on its own, so a parent with a
                // name but no phone shows the name next to the placeholder.
                if(parentClassBean == null){
                    parName = emptyValue;
                    phone = emptyValue;
                    holder.setText(R.id.user_mobile, mContext.getString(R.string.class_info_parent_mobile, parName, phone));
                }else{
                    parName = TextUtils.isEmpty(parentClassBean.getParName()) ? emptyValue : parentClassBean.getParName();
                    phone = TextUtils.isEmpty(parentClassBean.getTelephone()) ? emptyValue : parentClassBean.getTelephone();
                    holder.setText(R.id.user_mobile, mContext.getString(R.string.class_info_parent_mobile, parName, phone));
                }
                //图片
                if(holder.getView(R.id.sdv_pic).getTag().equals(studentClassBean.getStuId())){
                    Glide.with(mContext)
                            .load(PrefUtils.getServerAddress() + studentClassBean.getPicurl())
                            .placeholder(R.mipmap.ic_default_user).centerCrop()
                            .into((CircleImageView) holder.getView(R.id.sdv_pic));
                }
            }else if(bean instanceof TopTeacherBean){
                TopTeacherBean item = (TopTeacherBean) bean;
                holder.getView(R.id.sdv_pic).setTag(item.getTeaId());
                holder.setText(R.id.text_name, item.getTeaName());

                /**教师科目**/
                List<CourseBean> list = item.getCourseList();
                String subjects ;
                // A null or empty course list shows the no-subject text instead of brackets.
                if(list == null||list.size() == 0){
                    subjects = ResUtils.getString(R.string.teacher_no_subject);
                }else{
                    // Each course name is followed by "、", and the last character is cut before
                    // the closing bracket is added. For example, Math and Art build "[ Math、Art、",
                    // which becomes "[ Math、Art ]".
                    StringBuffer sb = new StringBuffer("[ ");
                    for (CourseBean bean2 : list) {
                        sb.append(bean2.getCourseName() + "、");
                    }
                    subjects =  sb.substring(0, sb.length() - 1)+" ]";
                }
                holder.setText(R.id.user_cour, subjects);
                // An empty or null mobile number is formatted with emptyValue, so the label is
                // always written.
                if(!TextUtils.isEmpty(item.getMobile())){
                    holder.setText(R.id.user_mobile, mContext.getString(R.string.class_info_mobile,item.getMobile()));
                }else{
                    holder.setText(R.id.user_mobile, mContext.getString(R.string.class_info_mobile,emptyValue));
                }

                if(holder.getView(R.id.sdv_pic).getTag().equals(item.getTeaId())){
                    Glide.with(mContext)
                            .load(PrefUtils.getServerAddress() + item.getPicurl())
                            .placeholder(R.mipmap.ic_default_user).centerCrop()
                            .into((CircleImageView) holder.getView(R.id.sdv_pic));
                }
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindInfo(holder, (BaseBean) item ,position);
    }

    @Override
    public void setData(List list) {
        super.setData(list);
        notifyDataSetChanged();
    }
}
