/*
 * Shows courseware beans as full-size banner pages in a PagerAdapter, loading each cover with
 * Glide from the server address plus the bean's cover path. instantiateItem inflates a new page
 * for each position, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it. A click on a page
 * passes its bean to the listener set through setPlayCourseListener. The listener is read only
 * when the click happens, so it can be set after the pages exist.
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
import com.velderen.beans.CoursewareBean;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<CoursewareBean> beans ;

    private IPlayCourseListener listener;

    private Context context;

    private LayoutInflater inflater;

    public BannerAdapter(Context context,
                         List<CoursewareBean> beans
    ) {
        this.context = context;
        this.beans = beans;
        if (context != null) {
            // The inflater is obtained only when a context is given.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public CoursewareBean getBean(int position) {
        // Returns null when the list is null or empty instead of indexing it; otherwise position
        // must be within the list.
        return beans != null && beans != null && beans.size() > 0 ? beans.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = inflater.inflate(R.layout.item_banner, null);
        ImageView picture;
        if (getBean(position) != null) {
            // Pages whose bean is null get no click handler. The handler captures the position and
            // looks the bean up again when the click happens.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlayCourseListener(getBean(position));
                    }
                }
            });
        }
        picture = (ImageView) v.findViewById(R.id.cour_pic);
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (beans != null && beans.size() > 0) {
            CoursewareBean bean = beans.get(position);
            Glide.with(context)
                    .load(PrefUtils.getServerAddress() + bean.getCover())
                    .placeholder(R.mipmap.ic_courseware_banner).centerCrop()
                    .into(picture);
        }

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setPlayCourseListener(IPlayCourseListener l) {
        this.listener = l;
    }
}
