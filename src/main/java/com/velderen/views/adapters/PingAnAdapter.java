/*
 * Binds a list of PingAnBean items into the item_pingan layout and shows each bean's name in one
 * text view. The base adapter starts with no data. setData hands the list to the base class and
 * then redraws the whole list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.PingAnBean;

import java.util.List;

public class PingAnAdapter extends CommRecyclerAdapter {
	public PingAnAdapter(Context context) {
		super(context, null, R.layout.item_pingan);
	}
	
	protected void bindItem(CommRecyclerHolder holder, PingAnBean bean, int position) {
		// A null entry leaves the row's text as it was bound before.
		if (bean != null) {
			((TextView)holder.getView(R.id.tea_info)).setText(bean.getName());
		}
	}
	
	@Override
	protected void bindViewHolder(CommRecyclerHolder holder, Object bean, int position) {
		// The cast assumes every item set through setData is a PingAnBean.
		bindItem(holder, (PingAnBean)bean, position);
	}
	
	@Override
	public void setData(List mData) {
		super.setData(mData);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
	}
}
