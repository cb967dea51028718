/*
 * Shows saved login records by user id, each with a clear button that opens a ConfirmDialog.
 * Confirming removes the record from the list, deletes it from the login record store by id,
 * deletes stored messages for that user id through MessageManager, then redraws the list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.provider.dao.LoginRecordDAO;
import com.velderen.provider.dao.impl.LoginRecordDaoImpl;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.List;

public class UserAdapter extends CommonAdapter<LoginRecordBean> {

    /**
     * Shared DAO instance used to delete confirmed records.
     */
    private LoginRecordDAO loginRecordDao;

    public UserAdapter(Context context, List<LoginRecordBean> data) {
        super(context, data, R.layout.item_city);
        loginRecordDao = LoginRecordDaoImpl.getInstance();
    }

    @Override
    protected void convert(ViewHolder holder, LoginRecordBean item, int position) {
        holder.setText(R.id.title, item.getUserId());
        // The more slot shows a clear icon and serves as the delete button.
        holder.setImageResource(R.id.more, R.drawable.selector_search_clear);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new click listener is attached on every getView call because the captured position
        // changes when a view is recycled.
        View view = super.getView(position, convertView, parent);
        View delete = view.findViewById(R.id.more);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context, R.style.CommonStyle);
                dialog.setTitle(R.string.account_delete);
                dialog.setMessage(R.string.account_delete_message);
                dialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when the row was drawn; the removed
                        // record supplies the id and user id used for the deletions.
                        LoginRecordBean loginRecordBean = data.remove(position);
                        loginRecordDao.delete(loginRecordBean.getId());
                        MessageManager.getInstance().getMessageDao().deleteByContact(loginRecordBean.getUserId());
                        dialog.dismiss();
                        UserAdapter.this.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }
}
