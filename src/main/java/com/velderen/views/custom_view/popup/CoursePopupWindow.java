/*
 * Builds a side popup of cascading course filters laid out as rows of tappable chips, fetches each
 * row's options through the presenter, and reports the chosen ids when the user confirms. Picking
 * a chip in one row stores its id and asks the presenter for the next row: study section to
 * subject, subject to material and knowledge, material to textbook, textbook to chapter. Each
 * result callback clears its own row and the rows below it, resets the matching ids to -1 and
 * builds new chips, so a choice made under an earlier parent does not carry over. The window is
 * 300 dp wide; showing it at a location dims the host activity, and dismissing restores it.
 */
package com.velderen.views.custom_view.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.CollapsibleActionView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicPopupWindow;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.CourseTypeBean;
import com.velderen.beans.KnowledgeInfos;
import com.velderen.beans.MaterialInfos;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.mvp.presenter.CoursePwPresenter;
import com.velderen.mvp.presenter.impl.CoursePwPresenterImpl;
import com.velderen.mvp.views.CoursePwView;
import com.velderen.utils.AnimUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = CoursePwPresenterImpl.class)
public class CoursePopupWindow extends BasicPopupWindow<CoursePwPresenter> implements View.OnClickListener,
        CoursePwView {

    private FlexboxLayout textbook_layout;
    private FlexboxLayout chapter_layout;
    private FlexboxLayout type_layout;
    private FlexboxLayout knowledge_layout;
    private FlexboxLayout subject_layout;
    private FlexboxLayout grade_layout, material_layout;
    /**
     * The edit_ labels are placeholders for empty rows; each result callback hides its own label
     * only when its list is non-empty and shows the labels of the rows it clears. type_text is the
     * title of the type row and is only hidden by goneType.
     */
    private TextView edit_material, edit_textbook, edit_chapter, edit_subject, edit_knowledge, type_text;
    private Button confirm_btn, reset_btn;

    private OnSearchListener onSearchListener;

    /**
     * Chips of the row currently being built. Each result callback replaces this with a new list
     * before adding chips, and every chip keeps the list it was created with, so a click only
     * resets chips of its own row.
     */
    private List<TextView> textViewList;
    private Context mContext;

    /**
     * True while the popup is shown; both show methods set it and dismiss clears it.
     */
    private boolean isExpand = false;

    /**
     * Current selection per level; -1 means nothing was chosen in that row and is passed unchanged
     * to the search listener. grade holds the id picked in the textbook row (chip type 3).
     */
    private int studyId = -1, courseId = -1, matId = -1, grade = -1, chapterId = -1, knowledgeId = -1, resourceType = -1;

    /**
     * Called by showAtLocation and dismiss without a null check, so it must be set before either
     * runs.
     */
    private CollapsibleActionView mCollapsibleListener;

    public CoursePopupWindow(View contentView, Context context) {
        // The width is 300 dp converted to pixels, so at density 2.0 it is 600 px; the height
        // fills the parent.
        super(contentView, (int) (300 * DensityUtils.getDensity(context)), ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = context;
        initData(contentView);

    }

    /**
     * Creates one chip for a row with its label and option id, and a click handler that marks it
     * selected and acts by type: 0 study section, 1 subject, 2 material, 3 textbook, 4 chapter, 5
     * knowledge, 6 resource type.
     */
    private TextView createNewFlexItemTextView(String text, int id, int type, final List<TextView> textViews) {
        TextView textView = new TextView(mContext);
        final FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(mContext.getResources().getColor(R.color.common_black));
        textView.setBackgroundResource(R.drawable.shape_course_white);
        textView.setTag(id);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every chip in the list captured when this chip was made, so only one chip
                // in that list looks selected at a time. The list is shared by all chips of the
                // same row.
                for (TextView t : textViews) {
                    t.setBackgroundResource(R.drawable.shape_course_white);
                    t.setTextColor(mContext.getResources().getColor(R.color.common_black));
                }

                // Highlighting after the reset loop leaves this chip as the only green one in its
                // row.
                textView.setTextColor(mContext.getResources().getColor(R.color.common_white));
                textView.setBackgroundResource(R.drawable.shape_course_green);
                // Types 0 to 3 store the id and ask the presenter for the dependent row, whose
                // result callback then clears the lower rows; types 4 to 6 are leaves and only
                // store the id.
                switch (type) {
                    case 0:
                        studyId = id;
                        getPresenter().reqSubject(id);
                        break;
                    case 1:
                        courseId = id;
                        getPresenter().reqMaterialKnowledge(id);
                        break;
                    case 2:
                        matId = id;
                        getPresenter().reqTextBook(id);
                        break;
                    case 3:
                        grade = id;
                        getPresenter().reqChapter(id);
                        break;
                    case 4:
                        chapterId = id;
                        break;
                    case 5:
                        knowledgeId = id;
                        break;
                    case 6:
                        resourceType = id;
                        break;
                }
            }
        });

        // Padding is 20 dp on the sides and 10 dp on top and bottom, converted to pixels for this
        // device.
        int paddingTop = AnimUtils.dipToPx(mContext, 10);
        int paddingLeft = AnimUtils.dipToPx(mContext, 20);

        ViewCompat.setPaddingRelative(textView, paddingLeft, paddingTop, paddingLeft, paddingTop);

        int content_margin = AnimUtils.dipToPx(mContext, 6);

        // A 6 dp gap on the left, right and top with none at the bottom, so chips that wrap to a
        // new line still have vertical spacing.
        layoutParams.setMargins(content_margin, AnimUtils.dipToPx(mContext, 6), content_margin, 0);
        textView.setLayoutParams(layoutParams);
        // Callers pass this same field as textViews, so adding here puts the chip into the group
        // that its own click loop resets.
        textViewList.add(textView);
        return textView;
    }

    /**
     * Looks up the rows, placeholders and buttons from the content view, then requests the two
     * independent rows: study sections and course types.
     */
    private void initData(View contentView) {
        grade_layout = (FlexboxLayout) contentView.findViewById(R.id.grade_layout);
        subject_layout = (FlexboxLayout) contentView.findViewById(R.id.subject_layout);
        material_layout = (FlexboxLayout) contentView.findViewById(R.id.material_layout);
        knowledge_layout = (FlexboxLayout) contentView.findViewById(R.id.knowledge_layout);
        textbook_layout = (FlexboxLayout) contentView.findViewById(R.id.textbook_layout);
        chapter_layout = (FlexboxLayout) contentView.findViewById(R.id.chapter_layout);
        type_layout = (FlexboxLayout) contentView.findViewById(R.id.type_layout);
        edit_subject = (TextView) contentView.findViewById(R.id.edit_subject);
        edit_material = (TextView) contentView.findViewById(R.id.edit_material);
        edit_textbook = (TextView) contentView.findViewById(R.id.edit_textbook);
        edit_chapter = (TextView) contentView.findViewById(R.id.edit_chapter);
        edit_knowledge = (TextView) contentView.findViewById(R.id.edit_knowledge);
        type_text = (TextView) contentView.findViewById(R.id.type_text);
        reset_btn = (Button) contentView.findViewById(R.id.reset_btn);
        confirm_btn = (Button) contentView.findViewById(R.id.confirm_btn);

        reset_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        getPresenter().reqStudySection();
        getPresenter().reqCourseType();
    }

    @Override
    public void toast(CharSequence msg) {

    }

    @Override
    public void toast(@StringRes int msgId) {

    }

    @Override
    public void studySectionResult(List<PhaseInfosBean> phaseInfosBeans) {
        // A null list is ignored and leaves the rows as they were. Otherwise this is the top of
        // the cascade, so every lower row is emptied and its placeholder shown again.
        if (phaseInfosBeans != null) {
            textViewList = new ArrayList<>();
            if (grade_layout != null) {
                grade_layout.removeAllViews();
            }
            if (subject_layout != null) {
                edit_subject.setVisibility(View.VISIBLE);
                subject_layout.removeAllViews();
            }
            if (material_layout != null) {
                edit_material.setVisibility(View.VISIBLE);
                material_layout.removeAllViews();
            }
            if (knowledge_layout != null) {
                edit_knowledge.setVisibility(View.VISIBLE);
                knowledge_layout.removeAllViews();
            }
            if (textbook_layout != null) {
                edit_textbook.setVisibility(View.VISIBLE);
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            // Every level id is cleared except resourceType, which belongs to the separate type
            // row.
            studyId = -1;
            courseId = -1;
            matId = -1;
            grade = -1;
            chapterId = -1;
            knowledgeId = -1;
            if (phaseInfosBeans != null && phaseInfosBeans.size() > 0) {
                for (int i = 0; i < phaseInfosBeans.size(); i++) {
                    // Chips use type 0, so tapping one stores studyId and requests subjects.
                    grade_layout.addView(createNewFlexItemTextView(phaseInfosBeans.get(i).getPhName(), phaseInfosBeans.get(i).getId(), 0, textViewList));
                }
            }
        }
    }

    @Override
    public void courseTypeResult(List<CourseTypeBean> courseTypeBeans) {
        // Rebuilds only the type row and leaves the cascading rows and their ids alone.
        if (courseTypeBeans != null) {
            textViewList = new ArrayList<>();
            if (type_layout != null) {
                type_layout.removeAllViews();
            }
            if (courseTypeBeans != null && courseTypeBeans.size() > 0) {
                for (int i = 0; i < courseTypeBeans.size(); i++) {
                    type_layout.addView(createNewFlexItemTextView(courseTypeBeans.get(i).getName(), courseTypeBeans.get(i).getId(), 6, textViewList));
                }
            }
        }
    }

    @Override
    public void subjectResult(List<CourseInfosBean> courseInfosBeans) {
        if (courseInfosBeans != null) {
            textViewList = new ArrayList<>();
            if (subject_layout != null) {
                subject_layout.removeAllViews();
            }
            if (material_layout != null) {
                edit_material.setVisibility(View.VISIBLE);
                material_layout.removeAllViews();
            }
            if (knowledge_layout != null) {
                edit_knowledge.setVisibility(View.VISIBLE);
                knowledge_layout.removeAllViews();
            }
            if (textbook_layout != null) {
                edit_textbook.setVisibility(View.VISIBLE);
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            // studyId is kept because the study-section chip that led to this request is still
            // selected.
            courseId = -1;
            matId = -1;
            grade = -1;
            chapterId = -1;
            knowledgeId = -1;
            if (courseInfosBeans != null && courseInfosBeans.size() > 0) {
                // The placeholder is hidden only when at least one subject exists; an empty list
                // leaves it visible above an empty row.
                edit_subject.setVisibility(View.GONE);
                for (int i = 0; i < courseInfosBeans.size(); i++) {
                    subject_layout.addView(createNewFlexItemTextView(courseInfosBeans.get(i).getCouName(), courseInfosBeans.get(i).getId(), 1, textViewList));
                }
            }
        }
    }

    @Override
    public void materialKnowledgeResult(MaterialInfosBean materialInfosBean) {
        // One response fills two rows: materials as type 2 and knowledge points as type 5.
        if (materialInfosBean != null) {
            textViewList = new ArrayList<>();
            if (material_layout != null) {
                material_layout.removeAllViews();
            }
            if (knowledge_layout != null) {
                knowledge_layout.removeAllViews();
            }
            if (textbook_layout != null) {
                edit_textbook.setVisibility(View.VISIBLE);
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            matId = -1;
            grade = -1;
            chapterId = -1;
            knowledgeId = -1;
            if (materialInfosBean.getMaterialInfos() != null && materialInfosBean.getMaterialInfos().size() > 0) {
                edit_material.setVisibility(View.GONE);
                for (int i = 0; i < materialInfosBean.getMaterialInfos().size(); i++) {
                    // Each item is cast to MaterialInfos, so the bean's list must hold that type.
                    material_layout.addView(createNewFlexItemTextView(((MaterialInfos) materialInfosBean.getMaterialInfos().get(i)).getMatName(), ((MaterialInfos) materialInfosBean.getMaterialInfos().get(i)).getId(), 2, textViewList));
                }
            }
            if (materialInfosBean.getKnowledgeInfos() != null && materialInfosBean.getKnowledgeInfos().size() > 0) {
                edit_knowledge.setVisibility(View.GONE);
                // A fresh list makes the knowledge chips a selection group separate from the
                // material chips built above.
                textViewList = new ArrayList<>();
                for (int i = 0; i < materialInfosBean.getKnowledgeInfos().size(); i++) {
                    knowledge_layout.addView(createNewFlexItemTextView(((KnowledgeInfos) materialInfosBean.getKnowledgeInfos().get(i)).getKnoName(), ((KnowledgeInfos) materialInfosBean.getKnowledgeInfos().get(i)).getId(), 5, textViewList));
                }
            }
        }
    }

    @Override
    public void textBookResult(List<StageInfosBean> stageInfosBeans) {
        if (stageInfosBeans != null) {
            textViewList = new ArrayList<>();
            if (textbook_layout != null) {
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            // matId and knowledgeId are kept, because the material chip that led here stays
            // selected and the knowledge row is not rebuilt.
            grade = -1;
            chapterId = -1;
            if (stageInfosBeans != null && stageInfosBeans.size() > 0) {
                edit_textbook.setVisibility(View.GONE);
                for (int i = 0; i < stageInfosBeans.size(); i++) {
                    // Chips of type 3 store their id in grade and request the chapter row.
                    textbook_layout.addView(createNewFlexItemTextView(stageInfosBeans.get(i).getStaName(), stageInfosBeans.get(i).getId(), 3, textViewList));
                }
            }
        }
    }

    @Override
    public void chapterResult(List<ChaptersBean> chapter) {
        if (chapter != null) {
            textViewList = new ArrayList<>();
            if (chapter_layout != null) {
                chapter_layout.removeAllViews();
            }
            // Chapter is the last level, so only this row is rebuilt and only chapterId is
            // cleared.
            chapterId = -1;
            if (chapter != null && chapter.size() > 0) {
                edit_chapter.setVisibility(View.GONE);
                for (int i = 0; i < chapter.size(); i++) {
                    chapter_layout.addView(createNewFlexItemTextView(chapter.get(i).getName(), chapter.get(i).getId(), 4, textViewList));
                }
            }
        }
    }

    @Override
    public void netChanged(boolean netState) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requests the first two rows again; their callbacks rebuild the chips and clear the
            // lower rows. The ids are also cleared here directly, including resourceType, which
            // studySectionResult keeps.
            case R.id.reset_btn:
                getPresenter().reqStudySection();
                getPresenter().reqCourseType();
                studyId = -1;
                courseId = -1;
                matId = -1;
                grade = -1;
                chapterId = -1;
                knowledgeId = -1;
                resourceType = -1;
                break;
            case R.id.confirm_btn:
                // Sends all seven ids, -1 for any unselected level; the popup closes whether or
                // not a listener is set.
                if (onSearchListener != null) {
                    onSearchListener.courseSearchResult(studyId, courseId, matId, grade, chapterId, knowledgeId, resourceType);
                }
                dismiss();
                break;
        }
    }

    public interface OnSearchListener {

        void courseSearchResult(int studyId, int courseId, int matId, int grade, int chapterId, int knowledgeId, int resourceType);

        void courseSearchOrder(int order);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setCollapsibleActionView(CollapsibleActionView listener) {
        mCollapsibleListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Marks the popup expanded but, unlike showAtLocation, neither dims the activity nor
        // notifies the collapsible listener.
        isExpand = true;
        super.showAsDropDown(anchor);
    }

    /**
     * Hides the resource type title and row; resourceType is still sent on confirm, as -1 unless a
     * type chip had been picked.
     */
    public void goneType() {
        type_text.setVisibility(View.GONE);
        type_layout.setVisibility(View.GONE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the host window to 20% alpha while the popup is shown; mContext must be an Activity
        // for these casts.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.2f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
        isExpand = true;
        mCollapsibleListener.onActionViewExpanded();
    }

    @Override
    public void dismiss() {
        // Undoes showAtLocation: clears the flag, notifies the listener and restores full window
        // alpha before the base class closes the popup.
        isExpand = false;
        mCollapsibleListener.onActionViewCollapsed();
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
        super.dismiss();
    }
}
