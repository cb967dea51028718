/*
 * Binds ContactBean rows that show a name, an avatar background for some contact types, and a
 * radio icon whose behaviour depends on mode. In mode 1 the checked row is the one at
 * selectedPosition, and binding writes that result back into each bean's checked flag. In mode 2
 * the bean's own flag is shown, and any other mode hides the icon.
 */
package com.velderen.views.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ImageViewUtil;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.ContactBean;

public class ContactAdapter extends CommRecyclerAdapter {

    private int mode;
    private int selectedPosition;

    /**
     * The avatar background is set only when picUrl is empty. Type 10 gets the school icon, 12 and
     * 13 get the group icon, and other types keep whatever the view already had.
     */
    protected void bindContactItem(CommRecyclerHolder holder, ContactBean bean, int position) {
        if (bean != null) {
            if (TextUtils.isEmpty(bean.getPicUrl())) {
                switch (bean.getType()) {
                    case 10:
                        ((CircleImageView) holder.getView(R.id.contact_img)).setBackgroundResource(R.mipmap.ic_msg_school);
                        break;
                    case 12:
                    case 13:
                        ((CircleImageView) holder.getView(R.id.contact_img)).setBackgroundResource(R.mipmap.ic_msg_group);
                        break;
                }
            }

            holder.setText(R.id.text_name, bean.getUserName());
            boolean isSelect = false;
            final ImageView view = (ImageView) holder.getView(R.id.contact_check);
            switch (mode) {
                case 1:
                    view.setVisibility(View.VISIBLE);
                    // Overwriting the bean's flag here means that in mode 1, once rows are bound,
                    // only the bean at selectedPosition stays checked.
                    isSelect = (selectedPosition == position);
                    bean.setChecked(isSelect);
                    if (bean.isChecked()) {
                        view.setImageResource(R.mipmap.ic_radio_checked);
                    }else {
                        view.setImageResource(R.mipmap.ic_radio_normal);
                    }
                    break;
                case 2:
                    view.setVisibility(View.VISIBLE);
                    if (bean.isChecked()) {
                        view.setImageResource(R.mipmap.ic_radio_checked);
                    }else {
                        view.setImageResource(R.mipmap.ic_radio_normal);
                    }
                    break;
                // The hidden icon's bitmap is handed to ImageViewUtil.recycleBitmap.
                default:
                    view.setVisibility(View.GONE);
                    ImageViewUtil.recycleBitmap(view);
                    break;
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object bean, int position) {
        bindContactItem(holder, (ContactBean) bean, position);
    }

    protected ContactAdapter() {
        super(null, null, 0);
    }

}
