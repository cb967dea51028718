/*
 * Shows class names as a multiple-choice list inside a dialog; updateSelection checks or clears
 * every row at once.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velderen.R;
import com.velderen.beans.ClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选班级列表
 */
public class ClassListDialog extends Dialog {

    private final ListView mList;

    public ClassListDialog(Context context, List<ClassBean> classes) {
        super(context);
        setTitle(R.string.appmisc_class_select);
        List<String> names = new ArrayList<>();
        // Names keep the order of classes, so list position i stands for classes.get(i).
        for (ClassBean bean : classes) names.add(bean.getClassName());
        mList = new ListView(context);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        setContentView(mList);
    }

    /** 全选或全部取消 */
    public void updateSelection(boolean checked) {
        // getCount is the adapter's row count, one per class; an empty class list leaves this loop
        // doing nothing.
        for (int i = 0; i < mList.getCount(); i++) mList.setItemChecked(i, checked);
    }
}
