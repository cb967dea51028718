/*
 * Lists classes and groups as selectable labels and joins the ids of the checked ones into one
 * comma-separated string. convert picks a binder by item type, and both binders style the label as
 * checked or normal from the bean's flag. setData also reports the new item count to an optional
 * listener. That listener has to be registered with setListener before setData for it to hear of
 * the change.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.widget.TextView;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.GroupBean;

import java.util.List;

public class PushGroupAdapter extends CommonAdapter<Object> {
	private OnEventMainListener listener;
	
	public PushGroupAdapter(Context context) {
		super(context, null, R.layout.item_share_class);
	}
	
	private void bindClass(ViewHolder holder, ClassBean bean, int position) {
		TextView tvClass = holder.getView(R.id.class_name);
		tvClass.setText(bean.getClassName());
		// Checked items get the filled shape with white text; others get the normal shape with the
		// major text color.
		if (bean.isChecked()) {
			tvClass.setBackgroundResource(R.drawable.shape_class_checked);
			tvClass.setTextColor(ResUtils.getColor(R.color.common_white));
		} else {
			tvClass.setBackgroundResource(R.drawable.shape_class_normal);
			tvClass.setTextColor(ResUtils.getColor(R.color.common_text_major));
		}
	}
	
	private void bindGroup(ViewHolder holder, GroupBean bean, int position) {
		TextView tvGroup = holder.getView(R.id.class_name);
		tvGroup.setText(bean.getGroupName());
		if (bean.isChecked()) {
			tvGroup.setBackgroundResource(R.drawable.shape_class_checked);
			tvGroup.setTextColor(ResUtils.getColor(R.color.common_white));
		} else {
			tvGroup.setBackgroundResource(R.drawable.shape_class_normal);
			tvGroup.setTextColor(ResUtils.getColor(R.color.common_text_major));
		}
	}
	
	public String getCheckedIds() {
		// With no data there is nothing to collect, so the method returns null rather than an
		// empty string.
		if (data == null) 
			return null;
		StringBuilder checkedIds = new StringBuilder();
		// Items that are neither ClassBean nor GroupBean are skipped.
		for (Object temp : data) {
			if (temp instanceof ClassBean) {
				ClassBean classBean = (ClassBean) temp;
				if (classBean.isChecked()) {
					checkedIds.append(classBean.getClassId()).append(",");
				}
			} else if (temp instanceof GroupBean) {
				GroupBean groupBean = (GroupBean) temp;
				if (groupBean.isChecked()) {
					checkedIds.append(groupBean.getGroupId()).append(",");
				}
			}
		}
		// Drops the trailing comma; for example, class 5 and group 7 checked give "5,7". When
		// nothing is checked the result is null.
		if (checkedIds.length() > 0)
			return checkedIds.substring(0, checkedIds.length() - 1);
		return null;
	}

	@Override
	protected void convert(ViewHolder holder, Object bean, int position) {
		if (bean instanceof ClassBean) {
			bindClass(holder, (ClassBean)bean, position);
		} else if (bean instanceof GroupBean){
			bindGroup(holder, (GroupBean)bean, position);
		}
	}
	
	@Override
	public void setData(List<Object> mData) {
		super.setData(mData);
		if (listener != null) {
			// A null list is reported as -1, so the listener can tell it apart from an empty list,
			// which reports 0.
			listener.onEventMainListener(mData != null ? mData.size() : -1);
		}
	}

	public void setListener(OnEventMainListener listener) {
		this.listener = listener;
	}

	public interface OnEventMainListener {
		void onEventMainListener(int count);
	}
}
