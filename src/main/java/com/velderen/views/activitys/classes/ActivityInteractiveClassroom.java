/*
 * Runs the interactive classroom screen: remote and local video, a bottom toolbar, a user list, a
 * subtitle overlay and a panoramic (VR) viewing mode. User actions go to an InterClsRoomPresenter,
 * and the presenter drives the screen through the view-update methods here. onCreate binds views
 * and reads preview sizes, asks the presenter to init, then creates the VRControlManager before
 * attaching the checkbox listeners. View angle, zoom and pan offsets are pushed to the shared
 * EngineAgent singleton. A main-thread Handler hides the toolbar after a delay, and it also turns
 * a press that is not followed by a scroll into a tap that toggles the toolbar.
 */
package com.velderen.views.activitys.classes;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.RoomUser;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.R;
import com.velderen.beans.SubtitleParam;
import com.velderen.mvp.presenter.InterClsRoomPresenter;
import com.velderen.mvp.presenter.impl.InterClsRoomPresenterImpl;
import com.velderen.mvp.views.InterClsRoomView;
import com.velderen.utils.AudioUtils;
import com.velderen.utils.MathUtils;
import com.velderen.views.adapters.InterClsRoomUserAdapter;
import com.velderen.views.custom_view.CameraLayoutView;
import com.velderen.views.custom_view.GestureControlView;
import com.velderen.views.custom_view.TextSurfaceView;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.nordarex.simopecontrol.VRControlManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.webrtc.videoengine.ViESurfaceRenderer;

/**
 * 互动课堂
 */
@MvpClass(mvpClass = InterClsRoomPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_interactive_classroom)
public class ActivityInteractiveClassroom extends BasicActivity<InterClsRoomPresenter>
        implements CompoundButton.OnCheckedChangeListener, InterClsRoomView, VRControlManager.OnEulerAngleChangeListener {
    /**
     * Container for the remote video; getRemoteVideoLayout returns it, as getLocalVideoLayout
     * returns mLocalVideo.
     */
    @Bind(R.id.video_view)
    FrameLayout mRemoteVideoView;
    @Bind(R.id.local_video)
    FrameLayout mLocalVideo;
    @Bind(R.id.camera_layout)
    CameraLayoutView mCameraLayout;
    @Bind(R.id.camera_switch)
    ImageView mCameraSwitch;

    @Bind(R.id.video)
    TextView mVideo;
    @Bind(R.id.audio)
    TextView mAudio;
    @Bind(R.id.mode)
    TextView mMode;
    @Bind(R.id.userlist)
    TextView mUserlist;
    @Bind(R.id.back)
    TextView mBack;

    @Bind(R.id.bottom)
    LinearLayout mBottomToolbar;
    @Bind(R.id.conf_sub_title)
    FrameLayout mConfSubTitle;
///////////全景////////////////////////////////////////////////////
    @Bind(R.id.vr_chebox)
    CheckBox vrChebox;
    @Bind(R.id.screen_chebox)
    CheckBox screenChebox;
    private GestureControlView mControlView;

    private GestureDetector mDetector;

    /**
     * True while the VR checkbox is checked. It lets sensor rotation through in changeEulerAngleBy
     * and turns off panning and the double-tap reset.
     */
    private boolean vrFlag = false;

    private VRControlManager mVRControlManager;

    @Bind(R.id.parent)
    RelativeLayout mParentView;

    @Bind(R.id.video_conver)
    RelativeLayout mVideoCover;

    private InterClsRoomUserAdapter mUserAdapter;
    private ListView user_list_view;

    /**
     * Pixel sizes for the local preview, filled from dimension resources in initView. They are 0
     * until then and, being static, are shared by every instance.
     */
    private static int PREVIEW_WIDTH_PX = 0;
    private static int PREVIEW_HEIGHT_PX = 0;
    private static int PREVIEW_WIDTH_MINI_PX = 0;
    private static int PREVIEW_HEIGHT_MINI_PX = 0;
    private static int MARGIN_PX = 0;

    /**
     * what code for the auto-hide message, which is posted with HIDE_BOTTOM_DELAY (10 000 ms).
     */
    private static final int HIDE_BOTTOM_MSG = 1;

    private static final int HIDE_BOTTOM_DELAY = 10 * 1000;

    private ConfirmDialog mConfirmDialog;

    private ConfirmDialog mKickDialog;

    private TextSurfaceView mTextSurfaceView;

    private LoadingDialog mReconnectDialog;

    private AudioUtils mAudioUtils;

    private static final int CONTROL_VOLUME = 2;

    /**
     * The down point is the reference for panning. After each processed move it is replaced by the
     * latest point, so every step measures only new travel.
     */
    private float downLocationX, downLocationY, nowLocationX, nowLocationY;
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * activity, where changing views is allowed.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_BOTTOM_MSG:
                    mBottomToolbar.setVisibility(View.GONE);
                    break;
                // what 10 is the delayed tap check that onDownTouch posts 200 ms after a press.
                case 10:
                    //按下后未滑动则视为单击
                    if (mTouchAction == 10) {
                        onClick();
                    }
                    break;
            }
        }
    };

    /**
     * When showing the toolbar, any pending hide message is removed first so an older one cannot
     * hide it early. A fresh 10 s hide is then scheduled.
     */
    private void changeVisibilityOfToolbar() {
        if (mBottomToolbar.getVisibility() == View.GONE) {
            mHandler.removeMessages(HIDE_BOTTOM_MSG);
            mBottomToolbar.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_MSG, HIDE_BOTTOM_DELAY);
        } else {
            mBottomToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each toolbar button its top icon and click handler. setCompoundDrawables draws nothing
     * without bounds, so each drawable is first sized to its minimum width and height. Presenter
     * calls are skipped when no presenter is attached.
     */
    private void initBottomToolbar() {
        Resources resources = getResources();
        //摄像头
        Drawable video = resources.getDrawable(R.mipmap.ic_video_nor);
        video.setBounds(0, 0, video.getMinimumWidth(), video.getMinimumHeight());
        mVideo.setCompoundDrawables(null, video, null, null);
        mVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickLocalPreview();
                }
            }
        });
        //音频
        Drawable audio = resources.getDrawable(R.mipmap.ic_audio_nor);
        audio.setBounds(0, 0, audio.getMinimumWidth(), audio.getMinimumHeight());
        mAudio.setCompoundDrawables(null, audio, null, null);
        mAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickAudio();
                }
            }
        });
        //mode
        Drawable mode = resources.getDrawable(R.mipmap.ic_video_mode);
        mode.setBounds(0, 0, mode.getMinimumWidth(), mode.getMinimumHeight());
        mMode.setCompoundDrawables(null, mode, null, null);
        mMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPresenter() != null) {
                    // The mode click passes the current VR state. Unchecking the screen box then
                    // fires onCheckedChanged if it was checked, which restores display mode 0.
                    getPresenter().onClickMode(vrChebox.isChecked());
                }
                screenChebox.setChecked(false);
            }
        });
        //用户列表
        Drawable userlist = resources.getDrawable(R.mipmap.ic_classroom_userlist);
        userlist.setBounds(0, 0, userlist.getMinimumWidth(), userlist.getMinimumHeight());
        mUserlist.setCompoundDrawables(null, userlist, null, null);
        mUserlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickUserList();
                }
            }
        });
        //退出按钮
        Drawable back = resources.getDrawable(R.mipmap.ic_back);
        back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
        mBack.setCompoundDrawables(null, back, null, null);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    /**
     * Builds a new exit dialog on every call. Cancelling clears the field. The confirm button
     * cancels first, which clears the field through the cancel listener, and then asks the
     * presenter to exit.
     */
    private void showConfirmDialog() {
        mConfirmDialog = new ConfirmDialog(this, R.style.dialog_exit_style);
        mConfirmDialog.setTitle(R.string.promt_exit_classroom);
        mConfirmDialog.setMessage(R.string.msg_exit_classroom);
        mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mConfirmDialog = null;
            }
        });
        mConfirmDialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfirmDialog.cancel();
                if (getPresenter() != null) {
                    getPresenter().onConfirmExit();
                }
            }
        });
        mConfirmDialog.show();
    }

    //开启重力感应
    private void startGestureListener() {
        // This activity receives the angle and zoom callbacks. The sensor starts disabled and is
        // enabled only while the VR box is checked. onStart and onStop start and stop the manager.
        mVRControlManager = new VRControlManager(this);
        mVRControlManager.setOnEulerAngleChangeListener(this);
        mVRControlManager.setSensorEnabled(false);
    }


    //缩放点
    private float mZoomFactor = 1f;
    //VR初始位置当前角度
    private float mCurrentYaw;
    /**
     * Angles accumulated from sensor deltas. Turning VR off resets yaw and pitch to 0.
     */
    private float mCurrentPitch;
    private float mCurrentRoll;

    /**
     * Deltas are added to the stored angles, so rotation accumulates: yaw 10 plus a delta of 5
     * becomes 15. Outside VR mode the deltas are dropped and the stored angles stay as they are.
     */
    @Override
    public void changeEulerAngleBy(float deltaYaw, float deltaPitch, float deltaRoll) {
        if(vrFlag){
            setEulerAngle(mCurrentYaw + deltaYaw, mCurrentPitch + deltaPitch, mCurrentRoll + deltaRoll);
        }

    }

    /**
     * The stored factor also bounds panning in touchEventListener, where the offset stays within
     * ±(factor − 1).
     */
    @Override
    public void changeZoomFactor(float factor) {
        mZoomFactor = factor;
        EngineAgent.getInstance().setZoomFactor(factor);
    }

    @Override
    public FrameLayout getLocalVideoLayout() {
        return mLocalVideo;
    }

    @Override
    public FrameLayout getRemoteVideoLayout() {
        return mRemoteVideoView;
    }

    /**
     * cancel runs the dialog's cancel listener, which clears the field and asks the presenter to
     * cancel reconnecting.
     */
    @Override
    public void hideReconnetDialog() {
        if (mReconnectDialog != null) {
            mReconnectDialog.cancel();
        }
    }

    /**
     * Must run before anything uses the bound fields or the static preview sizes, which is why
     * onCreate calls it first.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initBottomToolbar();

        // Looked up by hand rather than bound, so it is null if the layout has no such id.
        // isUserListShow allows for that.
        user_list_view = (ListView) findViewById(R.id.user_list_view);
        mCameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPresenter() != null) {
                    getPresenter().onSwichCamera();
                }
            }
        });

        Resources resources = getResources();
        // getDimensionPixelOffset truncates to whole pixels. showPreviewWindow switches between
        // the full and mini sizes read here.
        PREVIEW_WIDTH_PX = resources.getDimensionPixelOffset(R.dimen.local_preview_width);
        PREVIEW_HEIGHT_PX = resources.getDimensionPixelOffset(R.dimen.local_preview_height);
        PREVIEW_WIDTH_MINI_PX = resources.getDimensionPixelOffset(R.dimen.local_preview_mini_width);
        PREVIEW_HEIGHT_MINI_PX = resources.getDimensionPixelOffset(R.dimen.local_preview_mini_height);
        MARGIN_PX = resources.getDimensionPixelOffset(R.dimen.large_space);

    }

    @Override
    public boolean isUserListShow() {
        return user_list_view != null && user_list_view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void netChanged(boolean netAvailable) {

    }

    @Override
    public void onBackPressed() {

        // Back does not leave the screen directly. It opens the exit confirmation, and leaving
        // follows only from the presenter's onConfirmExit.
        showConfirmDialog();
    }

    /**
     * Turning VR on enables the orientation sensor and shows the screen toggle. Turning it off
     * disables the sensor, hides and unchecks the toggle, and sends yaw 0, pitch 0 and zoom 1 to
     * EngineAgent so the view returns to centre.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        switch (compoundButton.getId()) {
            /********全景模式开启与关闭*********************************************************************/
            case R.id.vr_chebox:
                if (flag) {
                    vrFlag = true;
                    //开启全景模式
                    if(getPresenter()!=null){
                        getPresenter().onClickVrVideo(vrFlag);
                    }
                    mVRControlManager.setSensorEnabled(true);
                    screenChebox.setVisibility(View.VISIBLE);
                } else {
                    vrFlag = false;
                    //关闭全景模式
                    if(getPresenter()!=null){
                        getPresenter().onClickVrVideo(vrFlag);
                    }
                    mVRControlManager.setSensorEnabled(false);
                    screenChebox.setVisibility(View.GONE);
                    // If the box was checked, unchecking it fires this method again for
                    // screen_chebox, which restores display mode 0.
                    screenChebox.setChecked(false);
                    mCurrentYaw = 0;
                    mCurrentPitch = 0;
                    mZoomFactor = 1f;
                    EngineAgent.getInstance().setZoomFactor(mZoomFactor);
                    EngineAgent.getInstance().setEularAngleXY(mCurrentYaw, mCurrentPitch);

                }
                break;
            /********单双屏切换*********************************************************************/
            case R.id.screen_chebox:
                // Checked selects renderer display mode 1 with the double-screen label; unchecked
                // selects mode 0 with the single-screen label.
                if (flag) {
                    ViESurfaceRenderer.setDisplayMode(1);
                    screenChebox.setText(getResources().getString(R.string.douable_screen_string));
                } else {
                    ViESurfaceRenderer.setDisplayMode(0);
                    screenChebox.setText(getResources().getString(R.string.single_screen_string));
                }
                break;
        }

    }

    int mControl;
    /**
     * 10 marks a press awaiting the tap check; onScollListener sets 9 to cancel it.
     */
    protected int mTouchAction;
    int mScrollTimes;

    /**
     * While the presenter reports that conference init is incomplete, taps leave the toolbar
     * alone. With no presenter they always toggle it.
     */
    void onClick() {
        if (getPresenter() == null || getPresenter().isConfInitCompleted()) {
            changeVisibilityOfToolbar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // A failed init calls finish, but the rest of onCreate still runs, so the VR manager and
        // listeners are set up in either case.
        if (getPresenter() != null && !getPresenter().init()) {
            this.finish();
        }
        // Hardware volume keys then adjust the voice-call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        //开启重力感应
        startGestureListener();
        // Attached after startGestureListener, so the VR branch of onCheckedChanged always finds
        // mVRControlManager set.
        vrChebox.setOnCheckedChangeListener(this);
        screenChebox.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the superclass's onDestroy.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Outside VR mode a double tap restores the unzoomed, unpanned view: zoom 1, and pan offsets
     * and angles 0. In VR mode it does nothing.
     */
    @Override
    public void onDoubleClick(MotionEvent e) {
        if (!vrFlag) {
            mCurrentYaw = 0;
            mCurrentPitch = 0;
            mZoomFactor = 1f;
            moveX = 0;
            moveY = 0;
            EngineAgent.getInstance().setZoomFactor(mZoomFactor);
            EngineAgent.getInstance().setEularAngleXY(mCurrentYaw, mCurrentPitch);
            mVRControlManager.setSensorEnabled(false);
        }

    }

    /**
     * Starts the tap check: if nothing sets mTouchAction to 9 within 200 ms, the handler calls
     * onClick. Every press also hides the user list, so user_list_view must exist.
     */
    @Override
    public void onDownTouch() {
        mTouchAction = 10;
        mHandler.sendEmptyMessageDelayed(10, 200);
        user_list_view.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake during class and queues the 10 s auto-hide each time the activity
        // resumes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_MSG, HIDE_BOTTOM_DELAY);
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void onScollListener(float distanceX, float distanceY) {

        // Only outside VR mode does a scroll cancel the pending tap.
        if (!vrFlag) {
            mTouchAction = 9;
        }
    }

    @Override
    public void onSingleClick(MotionEvent e) {

    }

    @Override
    protected void onStart() {
        // The manager runs only between onStart and onStop.
        super.onStart();
        if(mVRControlManager!=null){
            mVRControlManager.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mVRControlManager!=null){
            mVRControlManager.stop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the manager exists, its result decides whether the touch is consumed. The
        // superclass handles touches only before startGestureListener has run.
        if(mVRControlManager!=null){
            return mVRControlManager.handleTouchEvent(event);
        }
        return  super.onTouchEvent(event);
    }

    /**
     * When VR is available, the box is shown unchecked. Otherwise both boxes are hidden and
     * unchecked and the presenter closes VR video. Unchecking a checked box fires
     * onCheckedChanged, which also resets angles and zoom.
     */
    @Override
    public void openVRstate(boolean isVROpenState) {
        if (isVROpenState) {
            vrChebox.setVisibility(View.VISIBLE);
            vrChebox.setChecked(false);
            screenChebox.setChecked(false);
        } else {
            vrChebox.setVisibility(View.GONE);
            screenChebox.setVisibility(View.GONE);
            vrChebox.setChecked(false);
            screenChebox.setChecked(false);
            if(getPresenter()!=null){
                getPresenter().closeVrVideo();
            }
        }


    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {
        this.finish();
    }

    @Override
    public void setAudioBroadcastStatus(int jointType) {
        EduLog.logErrorTag("audio", "state:" + jointType);
        int resId = 0;
        int stringId = 0;
        // Values 0, 1 and 2 each pick an icon and a label. Any other value leaves resId at 0, so
        // the button stays as it was.
        switch (jointType) {
            case 0:
                resId = R.mipmap.ic_audio_nor;
                stringId = R.string.req_audio;
                break;
            case 1:
                resId = R.mipmap.ic_audio_waiting;
                stringId = R.string.waiting_audio;
                break;
            case 2:
                resId = R.mipmap.ic_audio_broadcast;
                stringId = R.string.audioing;
                break;
        }

        if (resId != 0) {
            Drawable audio = getResources().getDrawable(resId);
            audio.setBounds(0, 0, audio.getMinimumWidth(), audio.getMinimumHeight());
            mAudio.setCompoundDrawables(null, audio, null, null);
            mAudio.setText(stringId);
        }
    }

    @Override
    public void setBackgroundResource(boolean hasBackground) {
        // The cover over the video is visible only when there is no background.
        if (hasBackground) {
            mVideoCover.setVisibility(View.GONE);
        } else {
            mVideoCover.setVisibility(View.VISIBLE);
        }

    }

    /**
     * synchronized so callers cannot interleave the three field writes. EngineAgent receives roll
     * as its X argument and yaw as its Y argument.
     */
    public synchronized void setEulerAngle(float yaw, float pitch, float roll) {
        mCurrentYaw = yaw;
        mCurrentPitch = pitch;
        mCurrentRoll = roll;
        EngineAgent.getInstance().setEularAngleXY(mCurrentRoll, mCurrentYaw);
    }

    public void setLocalPreviewStatus(boolean isOpen) {
        mVideo.setText(isOpen?R.string.open_preview:R.string.close_preview);
    }

    @Override
    public void setMode(int mode) {
        Resources resources = getResources();
        // 2 selects the video-mode icon and label, and 3 the audio-mode ones. Any other value
        // changes nothing.
        if (mode == 2) {
            //视频模式
            Drawable video_mode = resources.getDrawable(R.mipmap.ic_video_mode);
            video_mode.setBounds(0, 0, video_mode.getMinimumWidth(), video_mode.getMinimumHeight());
            mMode.setCompoundDrawables(null, video_mode, null, null);
            mMode.setText(R.string.video_mode);
        } else if (mode == 3) {
            //音频模式
            Drawable audio_mode = resources.getDrawable(R.mipmap.ic_audio_mode);
            audio_mode.setBounds(0, 0, audio_mode.getMinimumWidth(), audio_mode.getMinimumHeight());
            mMode.setCompoundDrawables(null, audio_mode, null, null);
            mMode.setText(R.string.audio_mode);
        }
    }

    @Override
    public void setVideoBroadcastStatus(int jointType) {
        // Only jointType 2 picks the broadcast icon; every other value gets the normal icon. The
        // label text is not touched here.
        int resId = R.mipmap.ic_video_nor;
        switch (jointType) {
            case 2:
                resId = R.mipmap.ic_video_broadcast;
                break;
        }

        Drawable video = getResources().getDrawable(resId);
        video.setBounds(0, 0, video.getMinimumWidth(), video.getMinimumHeight());
        mVideo.setCompoundDrawables(null, video, null, null);
    }

    @Override
    public void showBottomToolbar() {
        mBottomToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKickDialog() {
        // No dialog appears here: the presenter exits at once, and a toast tells the user they
        // were removed.
        if (getPresenter() != null) {
            getPresenter().onConfirmExit();
        }
        toast(R.string.promt_kicked_classroom);
    }

    @Override
    public void showPreviewWindow(boolean shown) {
        // Full size places the preview MARGIN_PX from the top and right and shows the camera
        // controls. Mini size has no margins and hides them. The params are edited in place and
        // set again at the end so the layout applies the change.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLocalVideo.getLayoutParams();
        if (shown) {
            Drawable video = getResources().getDrawable(R.mipmap.ic_video_broadcast);
            video.setBounds(0, 0, video.getMinimumWidth(), video.getMinimumHeight());
            mVideo.setCompoundDrawables(null, video, null, null);
            mVideo.setText(R.string.close_preview);


            mCameraSwitch.setVisibility(View.VISIBLE);
            mCameraLayout.setVisibility(View.VISIBLE);

            params.width = PREVIEW_WIDTH_PX;
            params.height = PREVIEW_HEIGHT_PX;
            params.topMargin = MARGIN_PX;
            params.rightMargin = MARGIN_PX;
        } else {
            Drawable video = getResources().getDrawable(R.mipmap.ic_video_nor);
            video.setBounds(0, 0, video.getMinimumWidth(), video.getMinimumHeight());
            mVideo.setCompoundDrawables(null, video, null, null);
            mVideo.setText(R.string.open_preview);

            mCameraSwitch.setVisibility(View.GONE);
            mCameraLayout.setVisibility(View.GONE);

            params.width = PREVIEW_WIDTH_MINI_PX;
            params.height = PREVIEW_HEIGHT_MINI_PX;
            params.topMargin = 0;
            params.rightMargin = 0;

        }
        mLocalVideo.setLayoutParams(params);

    }

    @Override
    public void showReconnetDialog() {
        // At most one reconnect dialog exists at a time, so a call while one is showing does
        // nothing. Cancelling it, whether by the user or through hideReconnetDialog, clears the
        // field and asks the presenter to cancel reconnecting.
        if (mReconnectDialog == null) {
            mReconnectDialog =
                    new LoadingDialog(this, R.style.dialog_popup_style);
            mReconnectDialog.setLoadingText(R.string.reconnecting);
            mReconnectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mReconnectDialog.dismissLoading();
                    mReconnectDialog = null;
                    if (getPresenter() != null) {
                        getPresenter().cancelReconnect();
                    }
                }
            });
            mReconnectDialog.showLoading();
        }
    }

    @Override
    public void showSubtitle(SubtitleParam param) {
        // Emptying the container first means only the latest subtitle shows. One TextSurfaceView
        // is created once and reset before each later use.
        mConfSubTitle.removeAllViews();
        //参数封装一个类
        if (mTextSurfaceView == null) {
            mTextSurfaceView = new TextSurfaceView(this, true);
        } else {
            mTextSurfaceView.reset();
        }

        mTextSurfaceView.setTimeUpListener(new TextSurfaceView.TimeUpListener() {
            @Override
            public void onTimeUp() {
                //当时间到了以后清除内容
                mConfSubTitle.removeAllViews();
            }
        });

        mTextSurfaceView.setFontColor(param.mColor);
        mTextSurfaceView.getBackground().setAlpha(param.mAlpha);
        mTextSurfaceView.setContent(param.mText);
        mTextSurfaceView.setMove(param.isMove);
        mTextSurfaceView.setFontSize(param.mFontSize);
        mTextSurfaceView.setTimes(param.mTimes);
        mTextSurfaceView.setOrientation(param.mOrient);

        mConfSubTitle.addView(mTextSurfaceView);
        mTextSurfaceView.setZOrderOnTop(param.isZOnTop);

    }

    @Override
    public void showUserList(ArrayList<RoomUser> userList) {
        // When the list is already visible, only the data is refreshed. This relies on
        // mUserAdapter having been created by an earlier call that showed the list.
        if (isUserListShow()) {
            mUserAdapter.setData(userList);
            mUserAdapter.notifyDataSetChanged();
        } else {
            // The adapter is created on first use and reused afterwards. It is attached each time
            // the list is shown.
            if (mUserAdapter == null) {
                mUserAdapter = new InterClsRoomUserAdapter(this, userList);
            } else {
                mUserAdapter.setData(userList);
            }
            user_list_view.setAdapter(mUserAdapter);
            user_list_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Converts finger travel in pixels to pan units: 100 px moves the view 0.3.
     */
    private double moveScale = 0.003;
    private float moveX, moveY;

    @Override
    public void touchEventListener(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downLocationX = event.getX();
                downLocationY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!vrFlag) {
                    nowLocationX = event.getX();
                    nowLocationY = event.getY();
                    // Deltas are rounded to six decimals with US symbols, so the decimal point
                    // parses the same in any device locale.
                    DecimalFormat df = new DecimalFormat("##0.000000", new DecimalFormatSymbols(Locale.US));
                    float moveDx = Float.parseFloat(df.format(MathUtils.multiply2(MathUtils.subtract2((double) Double.parseDouble(String.valueOf(nowLocationX)), (double) Double.parseDouble(String.valueOf(downLocationX))), moveScale)));
                    float moveDy = Float.parseFloat(df.format(MathUtils.multiply2(MathUtils.subtract2((double) Double.parseDouble(String.valueOf(nowLocationY)), (double) Double.parseDouble(String.valueOf(downLocationY))), moveScale)));
                    // At zoom 1 or below there is nothing to pan. Returning here also leaves the
                    // reference point unchanged.
                    if(mZoomFactor<=1.0){
                        return;
                    }
                    // The horizontal offset is clamped to [1 − zoom, zoom − 1]. At zoom 1.5 that
                    // is −0.5 to 0.5: from 0, a 100 px drag right gives 0.3, and a second one
                    // gives 0.6, which is clamped to 0.5.
                    if (moveDx != 0){
                        //左滑
                        if(moveDx<0){
                            if(moveX+moveDx<=(1-mZoomFactor)){
                                moveX = 1-mZoomFactor;
                            }else {
                                moveX = moveX+moveDx;
                            }

                        }else {
                            if(moveX+moveDx>=(mZoomFactor-1)){
                                moveX = mZoomFactor-1;
                            }else {
                                moveX = moveX+moveDx;
                            }
                        }
                    }
                    // The vertical offset subtracts the delta, so dragging down lowers moveY. At
                    // zoom 1.5, 100 px down takes 0 to −0.3, within the same ±0.5 limits.
                    if (moveDy != 0){
                        //上滑
                        if(moveDy<0){
                            if(moveY-moveDy>=(mZoomFactor-1)){
                                moveY = mZoomFactor-1;
                            }else {
                                moveY = moveY-moveDy;
                            }

                        }else {
                            if(moveY-moveDy<(1-mZoomFactor)){
                                moveY = 1-mZoomFactor;
                            }else {
                                moveY = moveY-moveDy;
                            }
                        }
                    }
                    // The reference moves to the current point so the next event adds only new
                    // travel.
                    downLocationX = nowLocationX;
                    downLocationY = nowLocationY;
                    // The pan offsets go to EngineAgent through the same two-axis setter used for
                    // VR rotation.
                    EngineAgent.getInstance().setEularAngleXY(moveX, moveY);
                }
                break;

        }
    }
}
