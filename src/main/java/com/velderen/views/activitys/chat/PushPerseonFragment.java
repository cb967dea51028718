/*
 * Lists people for the person receiver page, with buttons to select all, invert the selection or
 * clear it, and a search field that filters the list by name. The fragment is its own TextWatcher:
 * every text change rebuilds the list from the full person list kept in mListPerson and gives the
 * result to the shared adapter. onActivityCreated asks the presenter for the person list, and
 * setData stores it and shows it in full. Only getPersonID returns a value, taken from the
 * adapter; the class and group getters return null.
 */
package com.velderen.views.activitys.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.PersonBean;
import com.velderen.mvp.presenter.PushGroupClassPresenter;
import com.velderen.mvp.presenter.impl.PushGroupClassPresenterImpl;
import com.velderen.mvp.views.PushGroupClassView;
import com.velderen.views.adapters.PushGroupClassAdapter;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = PushGroupClassPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_push_person)
public class PushPerseonFragment extends BasicFragment<PushGroupClassPresenter> implements TextWatcher, PushGroupClassView {

    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;
    @Bind(R.id.edit_input)
    EditText mEditInput;
    @Bind(R.id.all_check_btn)
    RadioButton allCheckBtn;
    @Bind(R.id.all_uncheck_btn)
    RadioButton allUncheckBtn;
    @Bind(R.id.all_cancle_btn)
    RadioButton allCancleBtn;
    private PushGroupClassAdapter pushGroupClassAdapter;
    /**
     * Holds the full, unfiltered list; filtering always starts from it, so deleting search text
     * brings back earlier matches.
     */
    private List<PersonBean> mListPerson;

    public static PushPerseonFragment getInstance() {
        PushPerseonFragment fragment = new PushPerseonFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty because this page needs no arguments.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, mFragmentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img,R.string.class_list_empty);
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        pushGroupClassAdapter = new PushGroupClassAdapter(getActivity());
        mRecyclerView.setAdapter(pushGroupClassAdapter);
        // Registers this fragment as the watcher, so onTextChanged runs on each edit.
        mEditInput.addTextChangedListener(this);
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result comes back through setData.
        getPresenter().reqPersonList();
    }

    @OnClick({R.id.all_check_btn, R.id.all_uncheck_btn, R.id.all_cancle_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_check_btn:
                pushGroupClassAdapter.selectAll();
                break;
            case R.id.all_uncheck_btn:
                pushGroupClassAdapter.invertSelection();
                break;
            case R.id.all_cancle_btn:
                pushGroupClassAdapter.deselectAll();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void setData(List mListPerson) {
        // The list is stored before display so that later filtering has the full set to start
        // from.
        this.mListPerson = mListPerson;
        pushGroupClassAdapter.setData(mListPerson);
    }

    @Override
    public String getPersonID() {
        // This is the only getter here that returns a value; PushActivity reads it when objectType
        // is 1.
        return pushGroupClassAdapter.getPersonIds();
    }

    @Override
    public String getClassID() {
        return null;
    }

    @Override
    public String getGroupID() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps each person whose member name contains the whole typed text, case-sensitively:
        // typing "an" keeps "Jane" but drops "Anna", and empty text keeps everyone because every
        // string contains "".
        List<BaseBean> list = new ArrayList<>();
        // If the person list hasn't arrived yet, typing leaves the adapter unchanged.
        if (mListPerson != null) {
            for (PersonBean personBean : mListPerson) {
                if (personBean.getMemberName().contains(s.toString())) {
                    list.add(personBean);
                }
            }
            pushGroupClassAdapter.setData(list);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
