/*
 * Lets the signed-in user file a resource for cloud review with a cover image, a title, an
 * introduction and a chain of categories. The grade, subject, textbook and page rows ask the
 * presenter for a list, and the reply returns through one of the result callbacks. The material
 * and knowledge rows instead show lists cached from the last subject reply. All of these paths end
 * in setCondition, which opens a bottom popup, and the type field records which kind of list it
 * holds. Picking an item calls onItemListener, which stores the id and resets every level below
 * it. Submit on the toolbar checks the title, grade and subject before handing everything to the
 * presenter, and reviewCloudResult closes the screen on success.
 */
package com.velderen.views.activitys.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.DialogLoadingView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.KnowledgeInfos;
import com.velderen.beans.MaterialInfos;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.mvp.presenter.CloudReviewPresenter;
import com.velderen.mvp.presenter.impl.CloudReviewPresenterImpl;
import com.velderen.mvp.views.CloudReviewView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.HeadPortraitDialog;
import com.velderen.views.custom_view.popup.CloudReviewPopupWindow;
import com.velderen.views.utils.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = CloudReviewPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_cloud_review)
public class CloudReviewActivity extends ToolbarActivity<CloudReviewPresenter> implements CloudReviewView,
        CloudReviewPopupWindow.CloudReviewItemListener {

    /**
     * The one file in the picture directory used as both camera output and crop destination, so
     * each new photo overwrites the last.
     */
    public static final String CLOUD_REVIEW_IMAGE_NAME = "CloudReviewImage.jpeg";
    /**
     * Both codes must differ from each other and from 18, which onActivityResult tests as a third
     * case.
     */
    private static final int CAMERA_REQUEST_CODE = 16;
    private static final int MAP_DEPORT_REQUEST_CODE = 17;
    /**
     * Set before finishing on success, so the caller can tell a submitted review from a back
     * press, which finishes without setting a result.
     */
    public static final int RESULT_CLOUD = 100;

    /**
     * initView reads all four extras; resourceType must be present because equals is called on it,
     * and the value "0" disables the cover image.
     */
    public static final String Intent_KEY_ResourceId = "resourceId";
    public static final String Intent_KEY_ResourceType = "resourceType";
    public static final String Intent_KEY_ResourceTitle = "resourceTitle";
    public static final String Intent_KEY_ResourcePic = "resourcePic";

    /**
     * -1 means not chosen; every guard tests < 0, so a chosen id must be non-negative to count as
     * set.
     */
    private int gradeId = -1;
    private int courseId = -1;

    /**
     * materialId gates the textbook list and staId gates the page list.
     */
    private int materialId = -1;
    private int staId = -1;

    /**
     * Optional on submit: when they are not picked, these go to the presenter as -1.
     */
    private int chapterListId = -1;
    private int knowledgeId = -1;

    @Bind(R.id.edit_introduction)
    EditText editIntroduction;
    @Bind(R.id.siv_subject)
    SettingItemView sivSubject;
    @Bind(R.id.siv_teacher)
    SettingItemView sivTeacher;
    @Bind(R.id.siv_page)
    SettingItemView sivPage;
    @Bind(R.id.siv_grade)
    SettingItemView sivGrade;
    @Bind(R.id.siv_material)
    SettingItemView sivMaterial;
    @Bind(R.id.siv_textbook)
    SettingItemView sivTextbook;
    @Bind(R.id.siv_know)
    SettingItemView sivKnow;
    @Bind(R.id.title_image)
    ImageView titleImage;
    @Bind(R.id.edit_title)
    EditText editTitle;

    private HeadPortraitDialog mHeadDialog;
    /**
     * Built in initView from the fixed file name; the camera writes into it and the crop writes
     * back into it.
     */
    private Uri mDestinationUri;
    // which condition list the popup currently shows (0 grade ... 5 knowledge)
    private int type;
    private CloudReviewPopupWindow mCloudReviewPopupWindow;
    private Dialog mDialog;

    /**
     * Holds the server path of the current cover from the intent; on submit it becomes the local
     * path of the cropped file if one exists.
     */
    private String resultUrl = "";
    private Uri resultUri;
    private String strIntroduction, strTitle;
    private String resId;
    private String resourceTitle;
    private String resourceType;
    /**
     * Tells submitReview that a new cover was picked; it turns true once the crop result arrives
     * and is never reset.
     */
    private boolean flagPic = false;


    /**
     * The dialog is built once and reused; its callbacks start the picker or the camera, and the
     * answer returns through onActivityResult under the matching request code.
     */
    private void chooseTitleImage() {
        if (mHeadDialog == null) {
            mHeadDialog = new HeadPortraitDialog(this);
            mHeadDialog.setPhotoCallback(new HeadPortraitDialog.OnPhotoCallback() {

                @Override
                public void photoFromAlumnCallback() {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // CATEGORY_OPENABLE limits the picker to content that can be opened as a
                    // stream, which the crop step reads from.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.personal_select_picture)),
                            MAP_DEPORT_REQUEST_CODE);
                }

                @Override
                public void photographCallback() {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mDestinationUri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            });
        }
        mHeadDialog.show();
    }

    /**
     * Dims the window to alpha 0.2, fills the popup with the list tagged by itemType and shows it
     * at the bottom of main_layout; initView must already have created the popup.
     */
    private void setCondition(List<BaseBean> list, int itemType) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mCloudReviewPopupWindow.bindItems(list, itemType);
        mCloudReviewPopupWindow.showAtLocation(this.findViewById(R.id.main_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Setting the listener on each show replaces the previous one, so a single dismiss
        // restores the alpha to 1 once.
        mCloudReviewPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    @Override
    public void chapterResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.empty_chapterlist_string);
        } else {
            setCondition(list, type);
        }
    }

    @Override
    protected int getTitleID() {
        return R.string.cloud_review_title;
    }

    /**
     * These hold the material and knowledge lists from the last subject query. They start empty,
     * and an empty or null reply empties them.
     */
    private List materialList;
    private List mKnowledgeList;

    /**
     * The order matters: views are bound before the rows are labelled, and the popup and caches
     * exist before any click can reach setCondition.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        materialList = new ArrayList();
        mKnowledgeList = new ArrayList();
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_cloudreview_condition, null);
        mCloudReviewPopupWindow = new CloudReviewPopupWindow(this, contentView);
        // A background drawable together with focus and outside touch lets a tap outside the
        // popup, or back, dismiss it.
        mCloudReviewPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mCloudReviewPopupWindow.setFocusable(true);
        mCloudReviewPopupWindow.setOutsideTouchable(true);
        mCloudReviewPopupWindow.setItemListener(this);

        // The back and submit taps both reach toolbacCallback, as toolbar_back and
        // toolbar_right_text.
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.selector_back, R.string.submit});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        sivGrade.setMinorText(R.string.choose);
        sivSubject.setMinorText(R.string.choose);
        sivTextbook.setMinorText(R.string.choose);
        sivMaterial.setMinorText(R.string.choose);
        sivPage.setMinorText(R.string.choose);
        sivKnow.setMinorText(R.string.choose);
        // The teacher row shows the user's name in green with no arrow; onClick lists its id but
        // has no case for it, so taps do nothing.
        sivTeacher.setRightVisible(false);
        sivTeacher.setMinorText(AccountManager.getInstance().getUser().getUserName());
        sivTeacher.setMinorTextColor(R.color.color_00a527);

        mDestinationUri = Uri.fromFile(new File(FileUtils.getPictureDir().getAbsolutePath(), CLOUD_REVIEW_IMAGE_NAME));
        resourceTitle = getIntent().getStringExtra(Intent_KEY_ResourceTitle);
        resourceType = getIntent().getStringExtra(Intent_KEY_ResourceType);
        resId = getIntent().getStringExtra(Intent_KEY_ResourceId);
        resultUrl = getIntent().getStringExtra(Intent_KEY_ResourcePic);
        if (!TextUtils.isEmpty(resultUrl)) {
            // The intent holds a relative path, so the existing cover is loaded from the server
            // address joined with that path.
            Glide
                    .with(this)
                    .load(PrefUtils.getServerAddress() + resultUrl)
                    .centerCrop()
                    .into(titleImage);
        }
        if (!TextUtils.isEmpty(resourceTitle)) {
            editTitle.setText(resourceTitle);
            // Places the cursor after the prefilled title so typing appends to it.
            editTitle.setSelection(resourceTitle.length());
        }
        if (resourceType.equals(String.valueOf(0))) {
            titleImage.setEnabled(false);
        }
    }

    @Override
    public void materialKnowledgeResult(MaterialInfosBean bean) {
        // An empty or missing list clears the previous one, so a new subject never shows the
        // material or knowledge items of the subject chosen before it.
        if (bean.getKnowledgeInfos() != null && bean.getKnowledgeInfos().size() > 0) {
            mKnowledgeList = bean.getKnowledgeInfos();
        } else {
            mKnowledgeList = new ArrayList();
        }
        if (bean.getMaterialInfos() != null && bean.getMaterialInfos().size() > 0) {
            materialList = bean.getMaterialInfos();
        } else {
            materialList = new ArrayList();
        }

    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // When EXTRA_OUTPUT is given, the camera writes the photo to that file, whatever data
            // it returns. The captured file is cropped in place.
            if (requestCode == CAMERA_REQUEST_CODE) {//拍照
                UCrop.start(this, mDestinationUri, mDestinationUri);
            } else if (requestCode == MAP_DEPORT_REQUEST_CODE) {//打开相册
                // Without a content Uri there is nothing to crop, so the pick is dropped without a
                // message.
                if (data.getData() != null) {
                    UCrop.start(this, data.getData(), mDestinationUri);
                }
            } else if (requestCode == 18) {//裁剪完成的回调
                // flagPic turns true as soon as this result arrives; the cropped file is then read
                // back through the content resolver and shown, and a read failure is only logged.
                resultUri = UCrop.getOutput(data);
                flagPic = true;
                if (resultUri != null) {
                    try {
                        Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        titleImage.setImageBitmap(bitmap1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Each row checks the level above it before opening: subject needs gradeId, material and
     * knowledge need courseId, textbook needs materialId and page needs staId. type is set before
     * the request so the reply passes the right kind to the popup. For example, with gradeId 3 and
     * courseId -1, tapping material only shows the empty_string_course toast.
     */
    @OnClick({R.id.title_image, R.id.siv_grade, R.id.siv_subject, R.id.siv_teacher, R.id.siv_material,
            R.id.siv_textbook, R.id.siv_page, R.id.siv_know})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_image:
                chooseTitleImage();
                break;
            case R.id.siv_grade:
                type = 0;
                getPresenter().reqStudySection();
                break;
            case R.id.siv_subject:
                if (gradeId < 0) {
                    toast(R.string.empty_string_grade);
                } else {
                    type = 1;
                    getPresenter().reqSubject(gradeId);
                }
                break;
            case R.id.siv_material:
                if (courseId < 0) {
                    toast(R.string.empty_string_course);
                } else {
                    type = 2;
                    // The cache fills only when materialKnowledgeResult arrives, so a tap right
                    // after picking a subject, before that reply, toasts as empty.
                    if (materialList != null && materialList.size() == 0) {
                        toast(R.string.empty_material_string);
                    } else {
                        setCondition(materialList, type);
                    }
                }
                break;
            case R.id.siv_textbook:
                if (materialId < 0) {
                    toast(R.string.empty_string_material);
                } else {
                    type = 3;
                    getPresenter().reqTextBook(materialId);
                }
                break;
            case R.id.siv_page:
                if (staId < 0) {
                    toast(R.string.empty_string_material);
                } else {
                    type = 4;
                    getPresenter().reqChapter(staId);
                }
                break;
            case R.id.siv_know:
                if (courseId < 0) {
                    toast(R.string.empty_string_course);
                } else {
                    type = 5;
                    if (mKnowledgeList != null && mKnowledgeList.size() == 0) {
                        toast(R.string.empty_knowledge_string);
                    } else {
                        setCondition(mKnowledgeList, type);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding runs before super so the field references are cleared while the activity is
        // still being torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onItemListener(BaseBean bean) {
        if (bean instanceof PhaseInfosBean) {
            gradeId = ((PhaseInfosBean) bean).getId();
            sivGrade.setMinorText(((PhaseInfosBean) bean).getPhName());
            sivSubject.setMinorText(R.string.choose);
            sivTextbook.setMinorText(R.string.choose);
            sivMaterial.setMinorText(R.string.choose);
            sivPage.setMinorText(R.string.choose);
            sivKnow.setMinorText(R.string.choose);
            courseId = -1;
            materialId = -1;
            knowledgeId = -1;
            staId = -1;
            chapterListId = -1;
        } else if (bean instanceof CourseInfosBean) {
            courseId = ((CourseInfosBean) bean).getId();
            sivSubject.setMinorText(((CourseInfosBean) bean).getCouName());
            // Starts the material and knowledge fetch at once; the caches keep the old subject's
            // lists until the reply replaces them.
            getPresenter().reqMaterialKnowledge(courseId);
            sivTextbook.setMinorText(R.string.choose);
            sivMaterial.setMinorText(R.string.choose);
            sivPage.setMinorText(R.string.choose);
            sivKnow.setMinorText(R.string.choose);
            materialId = -1;
            knowledgeId = -1;
            staId = -1;
            chapterListId = -1;
        } else if (bean instanceof MaterialInfos) {
            materialId = ((MaterialInfos) bean).getId();
            sivMaterial.setMinorText(((MaterialInfos) bean).getMatName());
            sivTextbook.setMinorText(R.string.choose);
            sivPage.setMinorText(R.string.choose);
            staId = -1;
            chapterListId = -1;
        } else if (bean instanceof KnowledgeInfos) {
            knowledgeId = ((KnowledgeInfos) bean).getId();
            sivKnow.setMinorText(((KnowledgeInfos) bean).getKnoName());
        } else if (bean instanceof StageInfosBean) {
            staId = ((StageInfosBean) bean).getId();
            sivTextbook.setMinorText(((StageInfosBean) bean).getStaName());
            sivPage.setMinorText(R.string.choose);
            chapterListId = -1;
        } else if (bean instanceof ChaptersBean) {
            chapterListId = ((ChaptersBean) bean).getId();
            sivPage.setMinorText(((ChaptersBean) bean).getName());
        }
        // Dismissing here also runs the dismiss listener that restores the window alpha.
        mCloudReviewPopupWindow.dismiss();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void reviewCloudResult(int resutl) {
        if (mDialog != null) {
            DialogLoadingView.dismiss(mDialog);
        }
        if (resutl == 0) {
            toast(R.string.cloud_review_success_string);
            setResult(RESULT_CLOUD, new Intent());
            finish();
        } else {
            toast(R.string.cloud_review_error_string);
        }
    }

    @Override
    public void studySectionResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.empty_grade_string);
        } else {
            setCondition(list, type);
        }
    }

    @Override
    public void subjectResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.empty_course_string);
        } else {
            setCondition(list, type);
        }
    }

    @Override
    public void textBookResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.empty_textbook_string);
        } else {
            setCondition(list, type);
        }

    }

    @Override
    public void toolbacCallback(int viewId) {
        if (viewId == R.id.toolbar_right_text) {
            strTitle = editTitle.getText().toString().trim();
            strIntroduction = editIntroduction.getText().toString().trim();
            if (resultUri != null) {
                // Turns the crop's file Uri into a plain filesystem path before it is handed to
                // the presenter.
                resultUrl = Uri.parse(resultUri.toString()).getPath();
            }
            if (TextUtils.isEmpty(strTitle)) {
                toast(R.string.empty_cloud_review_edit_title);
            } else if (gradeId < 0) {
                toast(R.string.empty_string_grade);
            } else if (courseId < 0) {
                toast(R.string.empty_string_course);
            } else {
                // The loading dialog stays up until reviewCloudResult dismisses it.
                mDialog = DialogLoadingView.show(this, "加载中...");
                getPresenter().submitReview(resId, resultUrl, strTitle, strIntroduction, gradeId,
                        courseId, materialId, staId, chapterListId, knowledgeId, resourceTitle, resourceType,
                        flagPic);
            }
        } else if (viewId == R.id.toolbar_back) {
            finish();
        }
    }

}
