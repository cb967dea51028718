/*
 * Backs an expandable list with an array of group names and a matching two-dimensional child
 * array, where childNames[g] holds the children of groupNames[g]. Group and child rows are plain
 * centred TextViews built in code from dimension and colour resources. A row is built only when no
 * view is recycled; after that, only its text changes, plus the arrow icon for group rows. Ids are
 * the raw positions and are declared stable.
 */
package com.velderen.views.adapters;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velderen.R;

public class ClassifyLevelThreeAdapter extends BaseExpandableListAdapter{
    private String []groupNames;
    private String[][] childNames;
    private Context context;

    @Override
    public int getGroupCount() {
        return groupNames==null?0:groupNames.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child array gives zero children for every group; otherwise the count is the
        // length of that group's row.
        return childNames==null?0:childNames[groupPosition].length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so a child id is unique only together with its
        // group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childNames==null?null:childNames[groupPosition][childPosition];
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A recycled view is cast on the assumption that this method built it as a TextView. Only
        // a new view gets padding, centring, colour and text size. The size resource is read in
        // pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
        TextView textView = (TextView) convertView;
        if (textView==null){
            Resources resources =context.getResources();
            textView = new TextView(context);
            int padding = resources.getDimensionPixelOffset(R.dimen.normal_space);
            int largeTopPadding = resources.getDimensionPixelOffset(R.dimen.large_space);
            int textSize = resources.getDimensionPixelOffset(R.dimen.font_size_small);
            int textColor = resources.getColor(R.color.common_black);
            textView.setPadding(padding,largeTopPadding,padding,largeTopPadding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            textView.setTextSize(COMPLEX_UNIT_PX,textSize);
        }
        textView.setText(childNames[groupPosition][childPosition]);
        return textView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames==null?null:groupNames[groupPosition];
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Resources are fetched before the null check because the expand icon below is chosen on
        // every call, not only for new views.
        Resources resources =context.getResources();
        if (textView==null){
            textView = new TextView(context);
            int padding = resources.getDimensionPixelOffset(R.dimen.normal_space);
            int largeTopPadding = resources.getDimensionPixelOffset(R.dimen.large_space);
            int textSize = resources.getDimensionPixelOffset(R.dimen.font_size_small);
            int textColor = resources.getColor(R.color.common_black);
            textView.setPadding(padding,largeTopPadding,padding,largeTopPadding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            textView.setTextSize(COMPLEX_UNIT_PX,textSize);
        }
        // The arrow points up for an expanded group and down for a collapsed one. It sits at the
        // end of the text, sized to its intrinsic bounds.
        Drawable drawable = isExpanded?
                resources.getDrawable(R.mipmap.ic_expand_up):
                resources.getDrawable(R.mipmap.ic_expand_down);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setText(groupNames[groupPosition]);
        return textView;
    }
}
