/*
 * Supplies ViewPager pages that each show one image, loaded with Glide from the server address
 * plus a path taken from the item. Each page is inflated in instantiateItem, added to the
 * container and returned as its own key, so isViewFromObject compares by identity and destroyItem
 * removes that same view. CloudBean items use their folder name as the path and BlogAttachBean
 * items use their resource URL. Any other item type gets a page with no image loaded.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.BlogAttachBean;
import com.velderen.beans.CloudBean;
import com.velderen.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseBean> items = new ArrayList<>();

    public PhotoPreviewAdapter(Context context, List<BaseBean> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the layout's root params are not applied; the page size
        // comes from the WRAP_CONTENT params passed to addView below.
        View imageLayout = inflater.inflate(R.layout.item_banner, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.cour_pic);
        // A null or empty list skips loading but still adds an empty page.
        if (items != null && items.size() > 0) {
            BaseBean item = items.get(position);
            if (item instanceof CloudBean) {
                CloudBean cloudItem = (CloudBean) item;
                if (item != null)
                    Glide.with(context).load(PrefUtils.getServerAddress() + cloudItem.getFolName()).placeholder(R.mipmap.ic_courseware).centerCrop()
                            .into(imageView);
            } else if (item instanceof BlogAttachBean) {
                BlogAttachBean attachBean = (BlogAttachBean) item;
                if (item != null)
                    Glide.with(context).load(PrefUtils.getServerAddress() + attachBean.getResourceUrl()).placeholder(R.mipmap.ic_courseware).centerCrop()
                            .into(imageView);
            }

        }
        // The page has to be in the container before it is returned, since the pager only keeps
        // the returned object.
        container.addView(imageLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) o);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return v == obj;
    }

    @Override
    public int getCount() {
        // The page count follows the list given to the constructor.
        return this.items.size();
    }
}
