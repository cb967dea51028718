/*
 * Lets the user type a post body, toggle whether comments are allowed, attach items picked in
 * CloudActivity, then send it all through the presenter. initView wires a text watcher that
 * enables the publish button only for non-blank text and updates a length counter. It also sets up
 * a four-column grid whose adapter, drag callback and click handler all share the one mBeans list,
 * plus a bottom delete bar driven by drag state. Picked items come back through onActivityResult
 * and replace the list. Publishing joins the item ids with commas and calls publishBlog;
 * publishBlogResult reports the outcome and closes the screen after success.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.presenter.PublishBlogPresenter;
import com.velderen.mvp.presenter.impl.PublishBlogPresenterImpl;
import com.velderen.mvp.views.PublishBlogView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.adapters.PictureAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.utils.MyCallBack;
import com.velderen.views.utils.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = PublishBlogPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_teacher_blogpublish)
public class TeacherBlogPublishActivity extends ToolbarActivity<PublishBlogPresenter> implements TextWatcher, AdapterView.OnItemClickListener, PublishBlogView {


    @Bind(R.id.tiv_comment)
    TextImageView mTivComment;
    @Bind(R.id.edit_body)
    EditText mEditBody;
    @Bind(R.id.text_length)
    TextView mTextLength;
    @Bind(R.id.ll_addextra)
    LinearLayout mLlAddExtra;
    @Bind(R.id.iv_addextra)
    ImageView mIvAddExtra;
    @Bind(R.id.gridview)
    RecyclerView mGridView;
    @Bind(R.id.text_bottom)
    TextView textBottom;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.tv_type)
    TextView mTvType;
    /**
     * A single list instance shared by the adapter, MyCallBack and the grid click handler. It is
     * only mutated in place (cleared and refilled), never reassigned, so every holder sees the
     * current items.
     */
    private List<CloudBean> mBeans;

    private MyCallBack myCallBack;
    private ItemTouchHelper itemTouchHelper;
    private PictureAdapter mPictureAdapter;
    private CheckCourseHelper mCourseHelper;
    private LoadingDialog mLoading;

    @Override
    protected int getTitleID() {
        return R.string.teacher_blog_publish;
    }

    /**
     * Side length in pixels of each grid cell and of the add-extra image; set once in initView.
     */
    private int imageSize = 0;


    /**
     * Request code used by both paths that open CloudActivity; onActivityResult acts only on this
     * code.
     */
    public static final int REQUEST_ACTION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mBeans = new ArrayList<>();
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.selector_back, R.string.publish});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        // Publish starts disabled because the body is empty; afterTextChanged turns it on once
        // there is non-blank text.
        mToolbar.setToolbarTextEnable(false);
        // Subtracts the two outer margins and the three gaps between four columns, then splits the
        // rest four ways. For example, width 1080 with margin 30 and gap 10 gives (1080 - 60 - 30)
        // / 4 = 247 after integer division.
        imageSize = (DensityUtils.getInstance().getScreenWidth() - DensityUtils.id2px(this, R.dimen.common_space_item_horizontal) * 2 - DensityUtils.id2px(this, R.dimen.small_space) * 3) / 4;
        mIvAddExtra.getLayoutParams().width = imageSize;
        mIvAddExtra.getLayoutParams().height = imageSize;
        mEditBody.addTextChangedListener(this);
        // Comments start allowed, so toolbacCallback sends iscommit 1 unless the user turns this
        // off.
        mTivComment.setChecked(true);
        mPictureAdapter = new PictureAdapter(this, imageSize, mBeans);
        mGridView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mGridView.setAdapter(mPictureAdapter);
        // Both list arguments are the same mBeans instance.
        myCallBack = new MyCallBack(this, mPictureAdapter, mBeans, mBeans);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(mGridView);
        mGridView.addOnItemTouchListener(new OnRecyclerItemClickListener(mGridView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Position mBeans.size() has no bean behind it, so long-pressing that cell never
                // starts a drag.
                if (vh.getLayoutPosition() != mBeans.size()) {
                    //拖拽
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The last adapter position opens the picker; any other position is used directly
                // as an index into mBeans.
                if (vh.getAdapterPosition() == mPictureAdapter.getItemCount() - 1) {
                    //添加
                    Intent intentVr = new Intent(TeacherBlogPublishActivity.this, CloudActivity.class);
                    startActivityForResult(intentVr, REQUEST_ACTION);
                } else {
                    if (mCourseHelper == null) {
                        mCourseHelper = new CheckCourseHelper(TeacherBlogPublishActivity.this);
                    }
                    mCourseHelper.onPlayCourseListener(mBeans.get(vh.getAdapterPosition()));
                }
            }
        });
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void onDragStateChanged(boolean visibility) {
                // The delete bar is visible only while a drag is in progress.
                if (visibility == true) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRemoveAreaChanged(boolean isDrag) {
                // When the flag is true the bar shows the open delete icon, the darker red and one
                // text; otherwise it shows the closed icon, the lighter red and the other text.
                if (isDrag) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.delete_publish_open);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textBottom.setCompoundDrawables(null, drawable, null, null);
                    textBottom.setBackgroundResource(R.color.holo_red_dark);
                    textBottom.setText(getResources().getString(R.string.post_delete_tv_s));

                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.delete_publish_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textBottom.setCompoundDrawables(null, drawable, null, null);
                    textBottom.setText(getResources().getString(R.string.post_delete_tv_d));
                    textBottom.setBackgroundResource(R.color.holo_red_light);
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request code, leaves the current list
        // untouched.
        if (requestCode == REQUEST_ACTION && resultCode == RESULT_OK) {
            // The picked items replace the old ones rather than being appended. The list is
            // cleared and refilled in place so the adapter and callback keep the same reference.
            if (mBeans != null) mBeans.clear();
            ArrayList<CloudBean> cloudBeans = data.getParcelableArrayListExtra("cloudbeans");
            // Once items arrive, the empty-state add row is hidden and the grid is shown.
            mLlAddExtra.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mBeans.addAll(cloudBeans);
            mPictureAdapter.notifyDataSetChanged();
            myCallBack.setData(mBeans, mPictureAdapter);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed text, so a body of only spaces counts as zero and keeps publish
        // disabled. For example, "  hi " shows "2/100".
        int size = s.toString().trim().length();
        if (TextUtils.isEmpty(s) || size == 0) {
            mToolbar.setToolbarTextEnable(false);
        } else {
            mToolbar.setToolbarTextEnable(true);
        }
        mTextLength.setText(size + "/100");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 联网回调
     */
    @Override
    public void netChanged(boolean connect) {

    }

    @OnClick({R.id.iv_addextra, R.id.tiv_comment})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tiv_comment:
                // Flips the allow-comments state that toolbacCallback reads when publishing.
                mTivComment.setChecked(!mTivComment.isChecked());
                break;
            // Same request code as the grid's last cell, so both pickers land in onActivityResult.
            case R.id.iv_addextra:
                Intent intent = new Intent(this, CloudActivity.class);
                startActivityForResult(intent, REQUEST_ACTION);
                break;
        }
    }


    @Override
    public void toolbacCallback(int id) {
        super.toolbacCallback(id);
        switch (id) {
            case R.id.toolbar_right_text:
                // Publish is disabled here until the presenter reports back; publishBlogResult
                // enables it again after a failure if the body still has text.
                mToolbar.setToolbarTextEnable(false);
                String content = mEditBody.getEditableText().toString();
                // 1 when comments are allowed, 0 otherwise.
                int iscommit = mTivComment.isChecked() == true ? 1 : 0;
                // isres stays 0 when there are attachments and becomes 1 when the list is empty or
                // null.
                int isres = 0;
                StringBuffer sb = new StringBuffer();
                if (mBeans != null && mBeans.size() > 0) {
                    for (CloudBean cloudBean : mBeans) {
                        // Each id is followed by a comma; for ids 12, 40 and 7 this builds
                        // "12,40,7,".
                        sb.append(cloudBean.getResId()).append(",");
                    }
                } else {
                    isres = 1;//表示没有列表信息
                }
                // Drops the trailing comma, giving "12,40,7". With no items the buffer is empty
                // and an empty string is sent.
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                if (getPresenter() != null) {
                    getPresenter().publishBlog(content, isres, iscommit, sb.toString());
                }
                break;
        }
    }

    @Override
    public void publishBlogResult(int result) {
        // After success publish stays disabled, so it cannot be sent twice during the one-second
        // delay. After any failure it is re-enabled only if the body still holds non-blank text.
        mToolbar.setToolbarTextEnable(result != 0 && mEditBody.getText().toString().trim().length() > 0);
        // 0 means success and -1 gets its own message; every other value shows the generic failure
        // text.
        if (result == 0) {
            toast(R.string.teacher_blog_publish_success);
            // Waits 1000 ms on the body view's message queue so the toast can be read, then
            // returns RESULT_OK with an empty intent and closes the screen.
            mEditBody.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    TeacherBlogPublishActivity.this.setResult(RESULT_OK, intent);
                    TeacherBlogPublishActivity.this.finish();
                }
            }, 1000);
        } else if (result == -1) {
            toast(R.string.teacher_blog_publish_has_emoil);
        } else {
            toast(R.string.teacher_blog_publish_failed);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created on first use and reused for later publishes.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.teacher_blog_publish_dialog);
        }
        mLoading.showLoading();
    }

    @Override
    public void hideWaitingDialog() {
        // Does nothing if the dialog was never created.
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void releaseView() {

    }

}
