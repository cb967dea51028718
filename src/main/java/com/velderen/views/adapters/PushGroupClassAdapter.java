/*
 * Shows classes, groups and people in one selectable list and keeps a separate list of checked
 * items for each type. Tapping a row flips the bean's checked flag and adds it to or removes it
 * from the matching list. selectAll, invertSelection and deselectAll do the same in bulk, but only
 * for people. The getPersonIds, getClassIds and getGroupIds methods join the ids from those lists
 * into comma-separated strings and count only beans still marked checked.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.beans.GroupBean;
import com.velderen.beans.PersonBean;

import java.util.ArrayList;
import java.util.List;

public class PushGroupClassAdapter extends CommRecyclerAdapter<BaseBean> {

    /**
     * Checked items per type, filled by row taps and, for people, by the bulk selection methods.
     */
    private List<ClassBean> classes = new ArrayList<>();
    private List<GroupBean> groups = new ArrayList<>();
    private List<PersonBean> persons = new ArrayList<>();

    public PushGroupClassAdapter(Context context) {
        super(context, null, R.layout.item_push_group);
    }

    protected void bindItem(CommRecyclerHolder holder, final BaseBean bean, final int position) {
        if (bean instanceof ClassBean) {
            final ClassBean classBean = (ClassBean) bean;
            ((TextView) holder.getView(R.id.push_group_name)).setText(classBean.getClassName());
            // The check mark is set on every bind because holders are reused across rows.
            if (classBean.isChecked()) {
                ((ImageView) holder.getView(R.id.push_group_check)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.push_group_check)).setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so the bean it captures is always the one
            // shown in this row.
            holder.getView(R.id.item_group).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EduLog.logErrorTag("PushGroupAdapter", "----" + position);
                    // Flips the flag, keeps the class list in step with it, then redraws so the
                    // check mark follows.
                    classBean.setChecked(!classBean.isChecked());
                    if (classBean.isChecked())
                        classes.add(classBean);
                    else classes.remove(classBean);
                    notifyDataSetChanged();
                }
            });

        } else if (bean instanceof GroupBean) {
            final GroupBean groupBean = (GroupBean) bean;
            ((TextView) holder.getView(R.id.push_group_name)).setText(groupBean.getGroupName());
            if (groupBean.isChecked()) {
                ((ImageView) holder.getView(R.id.push_group_check)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.push_group_check)).setVisibility(View.GONE);
            }

            holder.getView(R.id.item_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The redraw is requested before the flag flips, but rows are rebound on the
                    // next layout pass, so they see the new flag.
                    notifyDataSetChanged();
                    groupBean.setChecked(!groupBean.isChecked());
                    if (groupBean.isChecked())
                        groups.add(groupBean);
                    else groups.remove(groupBean);
                }
            });
        } else if (bean instanceof PersonBean) {
            final PersonBean personBean = (PersonBean) bean;
            ((TextView) holder.getView(R.id.push_group_name)).setText(personBean.getMemberName());
            if (personBean.isChecked()) {
                ((ImageView) holder.getView(R.id.push_group_check)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.push_group_check)).setVisibility(View.GONE);
            }

            holder.getView(R.id.item_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();
                    personBean.setChecked(!personBean.isChecked());
                    if (personBean.isChecked())
                        persons.add(personBean);
                    else persons.remove(personBean);
                }
            });
        }
    }

    /**
     * Every item is cast to PersonBean, so this needs a list that holds only people. The person
     * list is rebuilt from scratch so it matches exactly the items checked here.
     */
    public void selectAll() {
        persons.clear();
        if (mDatas != null) {
            for (BaseBean temp : mDatas) {
                PersonBean personBean = (PersonBean) temp;
                personBean.setChecked(true);
                persons.add(personBean);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Example: with A checked and B not, after the call only B is checked and only B is in the
     * person list.
     */
    public void invertSelection() {
        persons.clear();
        if (mDatas != null) {
            for (BaseBean temp : mDatas) {
                PersonBean personBean = (PersonBean) temp;
                personBean.setChecked(!personBean.isChecked());
                if (personBean.isChecked())
                    persons.add(personBean);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing the list already empties getPersonIds; unchecking the beans also clears the check
     * marks on the rows.
     */
    public void deselectAll() {
        persons.clear();
        if (mDatas != null) {
            for (BaseBean temp : mDatas) {
                PersonBean personBean = (PersonBean) temp;
                personBean.setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, BaseBean t, int position) {
        bindItem(holder, (BaseBean) t, position);
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // Redraws all rows after the base class takes the new list.
        notifyDataSetChanged();
    }

    public String getPersonIds() {
        if (persons == null)
            return null;
        StringBuilder checkedIds = new StringBuilder();

        // Only beans still flagged checked count; for example, members 3 and 8 checked give "3,8",
        // and none give null.
        for (PersonBean temp : persons) {
            if (temp.isChecked()) {
                checkedIds.append(temp.getMemberId()).append(",");
            }
        }
        if (checkedIds.length() > 0)
            return checkedIds.substring(0, checkedIds.length() - 1);
        return null;
    }

    /**
     * Same joining as getPersonIds, over the checked classes.
     */
    public String getClassIds() {
        if (classes == null)
            return null;
        StringBuilder checkedIds = new StringBuilder();

        for (ClassBean temp : classes) {
            if (temp.isChecked()) {
                checkedIds.append(temp.getClassId()).append(",");
            }
        }
        if (checkedIds.length() > 0)
            return checkedIds.substring(0, checkedIds.length() - 1);
        return null;
    }

    /**
     * Same joining as getPersonIds, over the checked groups.
     */
    public String getGroupIds() {
        if (groups == null)
            return null;
        StringBuilder checkedIds = new StringBuilder();

        for (GroupBean temp : groups) {
            if (temp.isChecked()) {
                checkedIds.append(temp.getGroupId()).append(",");
            }
        }
        if (checkedIds.length() > 0)
            return checkedIds.substring(0, checkedIds.length() - 1);
        return null;
    }
}
