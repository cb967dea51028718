/*
 * Binds message attachment beans into item_msg_attachment rows. Each row gets a file suffix, an
 * icon and a category title chosen from the bean's resource type. CommonAdapter supplies the row
 * holder and calls convert for each position.
 */
package com.velderen.views.adapters;

import android.content.Context;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.MessageAttachmentBean;

import java.util.List;

public class AttachmentAdapter extends CommonAdapter<MessageAttachmentBean> {

    public AttachmentAdapter(Context context, List<MessageAttachmentBean> list) {
        super(context, list, R.layout.item_msg_attachment);
    }

    @Override
    protected void convert(ViewHolder holder, MessageAttachmentBean item, int position) {

        // Types 0 to 3 each set the name suffix, icon and title; for example, type 1 with the name
        // "unit1" shows "unit1.pdf". Types 2 and 3 share the .mp4 suffix and icon and differ only
        // in the title. Any other type writes nothing, so the row's views keep whatever values
        // they already held.
        switch (item.getResourceType()) {
            case 0:
                holder.setText(R.id.tv_minor, item.getResourceName() + ".jpg");
                holder.setImageResource(R.id.iv_left_icon, R.mipmap.fdd);
                holder.setText(R.id.tv_title, R.string.other);
                break;
            case 1:
                holder.setText(R.id.tv_minor, item.getResourceName() + ".pdf");
                holder.setImageResource(R.id.iv_left_icon, R.mipmap.fcz);
                holder.setText(R.id.tv_title, R.string.lesson_plan);
                break;
            case 2:
                holder.setText(R.id.tv_minor, item.getResourceName() + ".mp4");
                holder.setText(R.id.tv_title, R.string.main_center_micro);
                holder.setImageResource(R.id.iv_left_icon, R.mipmap.fdc);
                break;
            case 3:
                holder.setText(R.id.tv_minor, item.getResourceName() + ".mp4");
                holder.setText(R.id.tv_title, R.string.main_center_best);
                holder.setImageResource(R.id.iv_left_icon, R.mipmap.fdc);
                break;
            default:
                break;
        }
    }
}
