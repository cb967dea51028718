/*
 * Shows a list of strings as plain text rows, each inflated from item_textview. getView reuses a
 * recycled row when it is given one and finds that row's TextView through the ViewHolder stored in
 * its tag, so the view lookup runs only once per inflated row.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velderen.R;

import java.util.List;

public class AnyvSpinnerAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public AnyvSpinnerAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public String getItemText(int position) {
		return items.get(position);
	}

	// 可显示的Item数
	@Override
	public int getCount() {
		// A null list reports zero rows, so the widget asks for no items.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// New rows are inflated with a null parent and get their holder as a tag. Recycled rows
		// are expected to carry that tag, so the cast in the else branch works only for rows that
		// came from this branch.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_textview, null);
			
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setText(getItemText(position));
		return convertView;
	}

	private class ViewHolder {
		TextView textView;

		public void bindViews(View view) {
			textView = (TextView) view.findViewById(R.id.textView);
		}

		public void setText(String value) {
			textView.setText(value);
		}

	}
}
