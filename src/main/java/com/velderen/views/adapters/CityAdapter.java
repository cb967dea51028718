/*
 * Lists region entries in item_city rows and lets an indexed list jump to a section by sort
 * letter. convert shows a city's name with the "more" view visible; any other item is treated as a
 * school and has that view hidden. getPositionForSection and getSectionForPosition both use the
 * first character of each item's sort letters as the section number.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.PinyinComparatorBean;
import com.velderen.beans.RegionCityBean;
import com.velderen.beans.RegionSchoolInfoBean;

import java.util.List;

public class CityAdapter extends CommonAdapter<PinyinComparatorBean> implements SectionIndexer {

    public CityAdapter(Context context) {
        super(context, null, R.layout.item_city);
    }

    @Override
    protected void convert(ViewHolder holder, PinyinComparatorBean item, int position) {
        // Any item that is not a RegionCityBean is cast to RegionSchoolInfoBean.
        if (item instanceof RegionCityBean) {
            RegionCityBean bean = (RegionCityBean) item;
            holder.getView(R.id.more).setVisibility(View.VISIBLE);
            holder.setText(R.id.title, bean.getName());
        } else {
            holder.setText(R.id.title, ((RegionSchoolInfoBean) item).getSchoolName());
            holder.getView(R.id.more).setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(List list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        // Scans rows from the top and returns the first row whose upper-cased first sort letter
        // equals the section code. For example, section 'B' (66) matches a row whose letters start
        // with "b". If no row matches, the method returns -1.
        for (int i = 0, count = getCount(); i < count; i++) {
            String sortStr = data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Unlike getPositionForSection, this method does not upper-case the character.
        return data.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
