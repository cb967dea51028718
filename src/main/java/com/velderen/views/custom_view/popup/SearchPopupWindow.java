/*
 * Shows a drop-down of horizontal filter rows whose titles and options depend on the page type,
 * and rebuilds the search parameters each time any option is tapped. The constructor always sets
 * up the first three rows, then wires three, four or five row adapters from the condition bean
 * according to pageType. Every row starts with its first item selected, and index 0 counts as no
 * filter when the parameters are built. Showing and dismissing toggle the expanded flag and notify
 * the collapsible listener.
 */
package com.velderen.views.custom_view.popup;

import android.content.Context;
import android.support.v7.view.CollapsibleActionView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.LabelBean;

import java.util.List;

public class SearchPopupWindow extends PopupWindow {
    private Context context;
    private ConditionBean condition;
    /**
     * Selects both the row layout and which keys buildRequestParam sends: pages 2, 3 and 8 use
     * four rows, pages -1, 0 and 1 use five, and page 7 uses three.
     */
    private int pageType;
    private TextView title1Text, title2Text, title3Text;
    private LinearLayout line4Layout, line5Layout;
    private TextView title4Text, title5Text;

    private RecyclerView recycler1, recycler2, recycler3, recycler4, recycler5;

    /**
     * Only the adapters for the rows that pageType sets up are created; the rest stay null.
     */
    private SearchRecyclerAdater gradeAdapter, courseAdapter, chapterAdapter, knowledgeAdapter, resourceTypeAdapter;
    private OnSearchListener onSearchListener;
    private boolean expanded = false;
    private CollapsibleActionView collapsibleListener;

    public SearchPopupWindow(Context context, ConditionBean condition, int pageType, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.condition = condition;
        this.pageType = pageType;

        title1Text = (TextView) contentView.findViewById(R.id.tv_1);
        title2Text = (TextView) contentView.findViewById(R.id.tv_2);
        title3Text = (TextView) contentView.findViewById(R.id.tv_3);

        recycler1 = (RecyclerView) contentView.findViewById(R.id.recycler_1);
        recycler2 = (RecyclerView) contentView.findViewById(R.id.recycler_2);
        recycler3 = (RecyclerView) contentView.findViewById(R.id.recycler_3);

        recycler1.setLayoutManager(createHorizontalManager());
        recycler2.setLayoutManager(createHorizontalManager());
        recycler3.setLayoutManager(createHorizontalManager());
        // A pageType outside the listed cases sets up no adapters.
        switch (pageType) {
            case 2:
            case 3:
                setupFourFilters(contentView);
                break;
            case -1:
            case 0:
            case 1:
                setupFiveFilters(contentView);
                break;
            case 7:
                setupConcernFilters();
                break;
            case 8:
                setupFourFilters(contentView);
                break;
        }
    }

    /**
     * Shows the fourth row and fills the rows with grade, subject, chapter and knowledge options;
     * the fourth row's views are looked up only here and in the five-row setup, since only those
     * pages use them.
     */
    private void setupFourFilters(View contentView) {
        line4Layout = (LinearLayout) contentView.findViewById(R.id.line_root4);
        title4Text = (TextView) contentView.findViewById(R.id.tv_4);
        recycler4 = (RecyclerView) contentView.findViewById(R.id.recycler_4);
        recycler4.setLayoutManager(createHorizontalManager());
        line4Layout.setVisibility(View.VISIBLE);
        title1Text.setText(R.string.grade);
        title2Text.setText(R.string.subject);
        title3Text.setText(R.string.page);
        title4Text.setText(R.string.search_title_knowledge);
        gradeAdapter = new SearchRecyclerAdater(context, condition.getGradeInfo());
        courseAdapter = new SearchRecyclerAdater(context, condition.getCourseInfo());
        chapterAdapter = new SearchRecyclerAdater(context, condition.getChapterList());
        knowledgeAdapter = new SearchRecyclerAdater(context, condition.getKnowledgeInfo());

        gradeAdapter.setOnItemClickListener(new OnSearchItemClickListener(gradeAdapter));
        courseAdapter.setOnItemClickListener(new OnSearchItemClickListener(courseAdapter));
        chapterAdapter.setOnItemClickListener(new OnSearchItemClickListener(chapterAdapter));
        knowledgeAdapter.setOnItemClickListener(new OnSearchItemClickListener(knowledgeAdapter));
        recycler1.setAdapter(gradeAdapter);
        recycler2.setAdapter(courseAdapter);
        recycler3.setAdapter(chapterAdapter);
        recycler4.setAdapter(knowledgeAdapter);
    }

    /**
     * Uses only the three rows that are always present; concern statuses go into chapterAdapter,
     * which buildRequestParam reads as the concern value for page 7.
     */
    private void setupConcernFilters() {
        title1Text.setText(R.string.grade);
        title2Text.setText(R.string.subject);
        title3Text.setText(R.string.concern);
        gradeAdapter = new SearchRecyclerAdater(context, condition.getGradeInfo());
        courseAdapter = new SearchRecyclerAdater(context, condition.getCourseInfo());
        chapterAdapter = new SearchRecyclerAdater(context, condition.getConcernStatusList());
        gradeAdapter.setOnItemClickListener(new OnSearchItemClickListener(gradeAdapter));
        courseAdapter.setOnItemClickListener(new OnSearchItemClickListener(courseAdapter));
        chapterAdapter.setOnItemClickListener(new OnSearchItemClickListener(chapterAdapter));

        recycler1.setAdapter(gradeAdapter);
        recycler2.setAdapter(courseAdapter);
        recycler3.setAdapter(chapterAdapter);
    }

    /**
     * The four-row setup plus a fifth row of resource types.
     */
    private void setupFiveFilters(View contentView) {
        line4Layout = (LinearLayout) contentView.findViewById(R.id.line_root4);
        line5Layout = (LinearLayout) contentView.findViewById(R.id.line_root5);

        line4Layout.setVisibility(View.VISIBLE);
        line5Layout.setVisibility(View.VISIBLE);

        title4Text = (TextView) contentView.findViewById(R.id.tv_4);
        title5Text = (TextView) contentView.findViewById(R.id.tv_5);

        recycler4 = (RecyclerView) contentView.findViewById(R.id.recycler_4);
        recycler5 = (RecyclerView) contentView.findViewById(R.id.recycler_5);

        recycler4.setLayoutManager(createHorizontalManager());
        recycler5.setLayoutManager(createHorizontalManager());


        title1Text.setText(R.string.grade);
        title2Text.setText(R.string.subject);
        title3Text.setText(R.string.page);
        title4Text.setText(R.string.search_title_knowledge);
        title5Text.setText(R.string.type);

        gradeAdapter = new SearchRecyclerAdater(context, condition.getGradeInfo());
        courseAdapter = new SearchRecyclerAdater(context, condition.getCourseInfo());
        chapterAdapter = new SearchRecyclerAdater(context, condition.getChapterList());
        knowledgeAdapter = new SearchRecyclerAdater(context, condition.getKnowledgeInfo());
        resourceTypeAdapter = new SearchRecyclerAdater(context, condition.getResourceTypeList());

        gradeAdapter.setOnItemClickListener(new OnSearchItemClickListener(gradeAdapter));
        courseAdapter.setOnItemClickListener(new OnSearchItemClickListener(courseAdapter));
        chapterAdapter.setOnItemClickListener(new OnSearchItemClickListener(chapterAdapter));
        knowledgeAdapter.setOnItemClickListener(new OnSearchItemClickListener(knowledgeAdapter));
        resourceTypeAdapter.setOnItemClickListener(new OnSearchItemClickListener(resourceTypeAdapter));

        recycler1.setAdapter(gradeAdapter);
        recycler2.setAdapter(courseAdapter);
        recycler3.setAdapter(chapterAdapter);
        recycler4.setAdapter(knowledgeAdapter);
        recycler5.setAdapter(resourceTypeAdapter);
    }


    public void setCollapsibleActionView(CollapsibleActionView listener) {
        collapsibleListener = listener;
    }

    /**
     * Each row needs its own manager, since a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private LinearLayoutManager createHorizontalManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        expanded = true;
        collapsibleListener.onActionViewExpanded();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        expanded = false;
        collapsibleListener.onActionViewCollapsed();
    }

    private class SearchRecyclerAdater extends CommRecyclerAdapter {
        /**
         * Index of the highlighted label; it starts at 0, the entry that buildRequestParam treats
         * as no filter.
         */
        private int selectedPosition;

        public SearchRecyclerAdater(Context context, List<LabelBean> labels) {
            super(context, labels, R.layout.item_flitrate);
            selectedPosition = 0;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Reads from the adapter's data list and casts to LabelBean, so the list given to the
         * constructor must hold only labels.
         */
        public LabelBean getItemAt(int index) {
            return (LabelBean) mDatas.get(index);
        }

        @Override
        protected void bindViewHolder(CommRecyclerHolder holder, Object itemData, int position) {
            bindLabel(holder, (LabelBean) itemData, position);
        }

        protected void bindLabel(CommRecyclerHolder holder, LabelBean data, int position) {
            TextView contentText = (TextView) holder.getView(R.id.text);

            // Both branches set text color and background, so a recycled row never keeps the
            // highlight of the item it showed before; resource 0 removes the background.
            if (selectedPosition == position) {
                contentText.setTextColor(ResUtils.getColor(R.color.common_white));
                contentText.setBackgroundResource(R.drawable.shape_search_check);
            } else {
                contentText.setTextColor(ResUtils.getColor(R.color.common_black));
                contentText.setBackgroundResource(0);
            }
            holder.setText(R.id.text, data.getPropName());
        }

        public LabelBean getSelectedItem() {
            return getItemAt(selectedPosition);
        }

        /**
         * Rebinds every row rather than only the old and new positions, which clears the previous
         * highlight.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * 选择变换，触发筛选结果接口回调
     */
    private class OnSearchItemClickListener implements CommRecyclerAdapter.OnItemClickListener {
        private SearchRecyclerAdater adapter;

        private OnSearchItemClickListener(SearchRecyclerAdater adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // The highlight is updated first so buildRequestParam reads the new choice; the
            // listener then gets a full parameter set built from every row, not only the tapped
            // one.
            adapter.setSelectedPosition(position);
            if (onSearchListener != null) {
                onSearchListener.onSearchListener(buildRequestParam());
            }
        }
    }

    /**
     * grade and courseId are always present, as -1 when position 0 is selected; the other keys are
     * added only for a non-zero selection. Example: on page 7 with grade at position 2 and the
     * other rows at 0, the result holds grade set to that label's propVal, courseId -1 and no
     * concern key.
     */
    private EduReqParam buildRequestParam() {
        EduReqParam param = new EduReqParam();
        if (gradeAdapter.getSelectedPosition() != 0)
            param.put("grade", gradeAdapter.getSelectedItem().getPropVal());
        else
            param.put("grade", "-1");
        if (courseAdapter.getSelectedPosition() != 0)
            param.put("courseId", courseAdapter.getSelectedItem().getPropVal());
        else
            param.put("courseId", "-1");
        // Each case reads only the adapters that the same pageType created in the constructor.
        switch (pageType) {
            // Pages -1, 0 and 1 send chapter, knowledge and resource type.
            case -1:
            case 0:
            case 1:
                if (chapterAdapter.getSelectedPosition() != 0)
                    param.put("chapterId", chapterAdapter.getSelectedItem().getPropVal());
                if (knowledgeAdapter.getSelectedPosition() != 0)
                    param.put("knowledgeId", knowledgeAdapter.getSelectedItem().getPropVal());
                if (resourceTypeAdapter.getSelectedPosition() != 0)
                    param.put("resourceType", resourceTypeAdapter.getSelectedItem().getPropVal());
                break;
            case 2:
            // For these pages the third row's value is sent as "keyword", and the fourth as knowledge.
            case 8:
            case 3:
                if (chapterAdapter.getSelectedPosition() != 0)
                    param.put("keyword", chapterAdapter.getSelectedItem().getPropVal());
                if (knowledgeAdapter.getSelectedPosition() != 0)
                    param.put("knowledgeId", knowledgeAdapter.getSelectedItem().getPropVal());
                break;
            // Page 7 sends the third row's value as concern.
            case 7:
                if (chapterAdapter.getSelectedPosition() != 0)
                    param.put("concern", chapterAdapter.getSelectedItem().getPropVal());
                break;
        }
        return param;
    }

    public interface OnSearchListener {
        void onSearchListener(EduReqParam param);

        void onSearchOrder(int order);
    }
}
