/*
 * Backs a list of search-history entries with its own HistoryBean list, overriding ArrayAdapter's
 * item storage so that counting, lookup, adding and removing all go through that list. Each row
 * inflates item_history_search and shows the bean's content text.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.HistoryBean;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter {
    private Context context;
    /**
     * Only setHistoryList assigns this; until then getCount returns 0 and the other accessors
     * would hit a null list.
     */
    private List<HistoryBean> historyList;

    public HistoryAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.context =  context;
    }

    public HistoryBean getBean(int position) {
        return historyList.get(position);
    }

    /**
     * Adds to the list without notifying, so notifyDataSetChanged must be called afterwards to
     * show the change.
     */
    public void addBean(HistoryBean bean) {
        historyList.add(bean);
    }

    /**
     * The caller's list is stored, not copied, so later changes the caller makes to it appear on
     * the next redraw.
     */
    public void setHistoryList(List<HistoryBean> historyList) {
        this.historyList = historyList;
        this.notifyDataSetChanged();
    }

    public void removeBean(HistoryBean bean) {
        historyList.remove(bean);
    }

    @Override
    public int getCount() {
        return historyList == null ?  0 : historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Routes ArrayAdapter's add through the bean list; an object that is not a HistoryBean fails
     * the cast.
     */
    @Override
    public void add(Object object) {
        this.addBean((HistoryBean) object);
    }

    @Override
    public void remove(Object object) {
        this.removeBean((HistoryBean) object);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; otherwise the old view is reused and only
        // its text is replaced.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_history_search, parent, false);
        }

        TextView textView = (TextView) ViewHolder.findView(convertView, R.id.textView);
        textView.setText(getBean(position).getContent());

        return convertView;
    }
}
