/*
 * Hosts the local-resource screen: a fixed two-tab pager with a resource list and an upload list,
 * an edit mode for selecting and deleting items, and a photo path that captures or picks an image,
 * crops it and uploads it. mCurFragment follows the selected tab, and every footer action reaches
 * it through the UploadView interface. Edit mode is entered from the toolbar and left by the
 * toolbar's cancel, by Back or by switching tabs; a tab switch also reloads that tab's list. A
 * finished crop goes to the presenter, whose uploadResId and uploadPicResult callbacks lead to a
 * confirm dialog that opens CloudReviewActivity.
 */
package com.velderen.views.activitys.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.presenter.NativeResourcePresenter;
import com.velderen.mvp.presenter.impl.NativeResourcePresenterImpl;
import com.velderen.mvp.views.MySourceView;
import com.velderen.mvp.views.NativeResourceView;
import com.velderen.mvp.views.UploadView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.utils.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_native_res)
@MvpClass(mvpClass = NativeResourcePresenterImpl.class)
public class MyNativeActivity extends ToolbarActivity<NativeResourcePresenter>
        implements View.OnClickListener, IFragmentListener, MySourceView, NativeResourceView {

    @Override
    public int getDataType() {
        return 0;
    }

    @Bind(R.id.tabs)
    TabLayout mTlTab;//class tab   获取容器

    @Bind(R.id.vp_view)
    ViewPager mViewPage;//class tab

    @Bind(R.id.tv_all)
    TextView tvAll;

    @Bind(R.id.tv_delete)
    TextView tvDelete;

    @Bind(R.id.footer_root)
    LinearLayout footerRoot;

    @Bind(R.id.tv_other)
    TextView tvOther;

    @Bind(R.id.take_photo)
    TextView takePhoto;

    @Bind(R.id.choose_photo)
    TextView choosPhoto;

    @Bind(R.id.photo_root)
    LinearLayout photoRoot;

    private List<Fragment> mFragments;
    private BasicFragment mCurFragment;
    private SectionAdapter mSectionAdapter;
    /**
     * NORMAL while browsing and EDIT while the delete footer is shown; onBackPressed checks it to
     * leave edit mode instead of closing the screen.
     */
    private Choose_Mode mode = Choose_Mode.NORMAL;
    /**
     * Toggled by tv_all and reset to false on every tab change. It decides whether the next tap
     * selects or clears all items.
     */
    private boolean flagChoose = false; //全选标志
    private ConfirmDialog mConfirmDialog;
    /**
     * Reused for the camera, gallery and review intents; each use overwrites it.
     */
    private Intent mIntent;
    /**
     * 16 and 17 in decimal, distinct from each other and from the 18 that onActivityResult also
     * handles.
     */
    private static final int CAMERA_REQUEST_CODE = 0x10;
    private static final int MAP_DEPORT_REQUEST_CODE = 0x11;

    public static final String NATIVE_PHOTO_IMAGE_NAME = "NativePhotoImage.jpeg";
    /**
     * Crop target for both camera and gallery images, so each new photo overwrites the same file.
     */
    private Uri mDestinationUri;
    private Uri resultUri;
    /**
     * Set through uploadResId and sent as resourceId when the review screen opens. It is null
     * until that callback runs.
     */
    private String uploadResId;

    @Override
    protected int getTitleID() {
        return R.string.res_local;
    }

    /**
     * Leaves edit mode by restoring the toolbar's edit icon, returning the current fragment to
     * normal mode and clearing its selection. mCurFragment must implement UploadView or the cast
     * throws ClassCastException, and tab changes call this for both tabs.
     */
    public void hideFooterView() {
        mode = Choose_Mode.NORMAL;
        footerRoot.setVisibility(View.GONE);
        // The photo controls return only when the saved platform version is not "2.0.0", matching
        // the check in initView.
        if (!PrefUtils.getPref("version_platform_name").equals("2.0.0")) {
            photoRoot.setVisibility(View.VISIBLE);
        }
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.mipmap.ic_native_edit});
        UploadView lFragment = (UploadView) mCurFragment;
        lFragment.isEnterEditMode(ListDeleteListener.ListDeleteMode.Normal);

        lFragment.checkAllSource(false);
        Animation animation = AnimationUtils.loadAnimation(MyNativeActivity.this, R.anim.push_bottom_out);
        footerRoot.startAnimation(animation);
        footerRoot.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Binding must run before any use of the annotated fields below.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.mipmap.ic_native_edit});
        mToolbar.setToolbarThemeMode(Toolbar.themeBlue);


        mDestinationUri = Uri.fromFile(new File(FileUtils.getPictureDir().getAbsolutePath(), NATIVE_PHOTO_IMAGE_NAME));

        //标签标题
        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(R.string.source));
        list.add(ResUtils.getString(R.string.upload_list));

        mTlTab.setTabMode(TabLayout.MODE_FIXED);
        mTlTab.addTab(mTlTab.newTab().setText(list.get(0)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(1)));

        //add to fragment
        mFragments = new ArrayList<>();
        // Order must match the titles and tab positions. onTabSelected casts position 0 to the
        // resource fragment and position 1 to the upload fragment.
        mFragments.add(UploadResoureFragment.getInstance()); //资源列表
        mFragments.add(UploadingFragment.getInstance()); //上传列表


        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);
        mSectionAdapter.setTitles(list);

        mViewPage.setAdapter(mSectionAdapter);
        mTlTab.setupWithViewPager(mViewPage);
        mTlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch reloads that tab's list and resets select-all, then hideFooterView
                // drops any edit mode carried over from the other tab.
                mCurFragment = (BasicFragment) mFragments.get(tab.getPosition());
                if (tab.getPosition() == 0) {
                    ((UploadResoureFragment) mCurFragment).getList();
                    flagChoose = false;
                } else {
                    ((UploadingFragment) mCurFragment).getUploadList();
                    footerRoot.setVisibility(View.GONE);
                    photoRoot.setVisibility(View.GONE);
                    flagChoose = false;
                }
                tvDelete.setText(R.string.delete);
                hideFooterView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first tab is already selected before the listener is set, so it is made current
        // here.
        mCurFragment = (BasicFragment) mFragments.get(0);

        tvAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        photoRoot.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        choosPhoto.setOnClickListener(this);

        //判断是否为2.0内测启动，隐藏掉拍照上传功能
        if (PrefUtils.getPref("version_platform_name").equals("2.0.0")) {
            photoRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public void toolbacCallback(int id) {
        super.toolbacCallback(id);
        // The right icon enters edit mode. The right text, which reads cancel during edit, leaves
        // it.
        if (id == R.id.toolbar_right_add) {
            //进入编辑状态
            showFooterView();
        } else if (id == R.id.toolbar_right_text) {
            hideFooterView();
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only exits edit mode, through the same path as the toolbar cancel.
        if (mode == Choose_Mode.EDIT) {
            toolbacCallback(R.id.toolbar_right_text);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click casts the current fragment first, so mCurFragment must implement UploadView
        // even when a photo button is clicked.
        final UploadView lFragment = (UploadView) mCurFragment;
        switch (v.getId()) {
            case R.id.tv_all:
                // The label shows the next action: after selecting all it reads uncheck, and after
                // clearing it reads check.
                if (!flagChoose) {
                    tvAll.setText(R.string.uncheck);
                    lFragment.checkAllSource(true);
                    flagChoose = true;
                } else {
                    tvAll.setText(R.string.check);
                    lFragment.checkAllSource(false);
                    flagChoose = false;
                }
                break;
            case R.id.tv_delete:
                // The dialog appears only when at least one item is selected; otherwise a prompt
                // toast is shown.
                if (lFragment.getSelCount() > 0) {
                    showConfirmDialog();
                } else {
                    toast(R.string.choose);
                }
                break;
            case R.id.take_photo: //打开相机
                // Under platform version "2.0.0" the photo buttons only show a version toast, even
                // though initView also hides them.
                if (PrefUtils.getPref("version_platform_name").equals("2.0.0")) {
                    toast(R.string.version_error);
                } else {
                    mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera saves to mDestinationUri; whatever
                    // Intent it returns, onActivityResult crops that file.
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mDestinationUri);
                    startActivityForResult(mIntent, CAMERA_REQUEST_CODE);
                }
                break;
            case R.id.choose_photo: //选择本地图片
                if (PrefUtils.getPref("version_platform_name").equals("2.0.0")) {
                    toast(R.string.version_error);
                } else {
                    // Picks any image through a chooser; onActivityResult crops the result under
                    // MAP_DEPORT_REQUEST_CODE.
                    mIntent = new Intent();
                    mIntent.setType("image/*");
                    mIntent.setAction(Intent.ACTION_GET_CONTENT);
                    mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(mIntent, getString(R.string.personal_select_picture)), MAP_DEPORT_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void onHideFooter() {
        // Lets the hosted fragment end edit mode through the IFragmentListener callback.
        hideFooterView();
    }

    /**
     * 显示Confirm弹窗
     */
    public void showConfirmDialog() {

        // A new dialog is built on each call, so its message follows the current fragment's
        // selectResource() at that moment.
        mConfirmDialog = new ConfirmDialog(this, R.style.dialog_exit_style);
        mConfirmDialog.setTitle(getResources().getText(R.string.res_delete_resource_string));
        if (((UploadView) mCurFragment).selectResource()) {
            mConfirmDialog.setMessage(getResources().getText(R.string.res_delete_upload_string));
        } else {
            mConfirmDialog.setMessage(getResources().getText(R.string.res_delete_confim_string));
        }
        mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Confirm deletes the selection in the current fragment and then closes the dialog. The
        // cancel listener does nothing.
        mConfirmDialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UploadView) mCurFragment).removeCourseware();
                mConfirmDialog.cancel();
            }
        });
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    @Override
    public void netChanged(boolean isConnected) {
    }

    /**
     * Enters edit mode by showing the footer, hiding the photo controls, switching the toolbar to
     * a cancel text and telling the fragment to show selection. It also resets the select-all
     * label to check.
     */
    public void showFooterView() {
        mode = Choose_Mode.EDIT;
        footerRoot.setVisibility(View.VISIBLE);
        photoRoot.setVisibility(View.GONE);

        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.selector_back, R.string.cancel});

        ((UploadView) mCurFragment).isEnterEditMode(ListDeleteListener.ListDeleteMode.Edit);
        tvAll.setText(R.string.check);
    }

    @Override
    public void onFragmentCallback(int type, Object value, Object... args) {
        // The fragment's value is formatted into the delete button's label through
        // all_check_for_number; type and args are not used.
        tvDelete.setText(getString(R.string.all_check_for_number, value));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of all three requests are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // With EXTRA_OUTPUT the photo is already in the file, whatever data the camera
                // returns; that file is then cropped in place.
                UCrop.start(this, mDestinationUri, mDestinationUri);
            } else if (requestCode == MAP_DEPORT_REQUEST_CODE) {
                // A gallery result without a Uri is dropped. Otherwise the picked image is cropped
                // into the same destination file the camera uses.
                if (data.getData() != null) {
                    UCrop.start(this, data.getData(), mDestinationUri);
                }
            } else if (requestCode == 18) {
                // Results under request code 18 carry the crop output. A null Uri uploads nothing;
                // otherwise its string form goes to the presenter.
                resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    getPresenter().uploadNativePic(resultUri.toString());
                }
            }
        }
    }

    /**
     * 图片上传结果
     */
    @Override
    public void uploadPicResult(final String picUrl, int status) {
        // Any status other than 0 only shows an error toast.
        if (status == 0) {//上传成功
            mConfirmDialog = new ConfirmDialog(this, R.style.dialog_exit_style);
            mConfirmDialog.setTitle(getResources().getString(R.string.res_upload_success));
            mConfirmDialog.setMessage(getResources().getString(R.string.res_upload_pic_confirm));
            mConfirmDialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the review screen with a title from the current time, type "0", the id
                    // stored by uploadResId and the picture URL from this result.
                    mIntent = new Intent(MainApp.getInstance2(), CloudReviewActivity.class);
                    mIntent.putExtra("resourceTitle", DateUtils.formatFileTime(System.currentTimeMillis()));
                    mIntent.putExtra("resourceType", String.valueOf(0));
                    mIntent.putExtra("resourceId", uploadResId);
                    mIntent.putExtra("resourcePic", picUrl);
                    startActivity(mIntent);
                    if (mConfirmDialog.isShowing()) {
                        mConfirmDialog.dismiss();
                    }
                }
            });
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        } else {
            toast(R.string.res_native_upload_pic_error);
        }
    }

    @Override
    public void uploadResId(String resId) {
        // The id is read only when the user confirms the success dialog, so it must arrive before
        // that click.
        uploadResId = resId;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }
}
