/*
 * Image-cropping screen configured by intent extras. initView binds views and sets the toolbar. It
 * then calls readLogoColor, which also runs setupViews to get the crop image view and overlay from
 * the UCropView, and then readIntentExtras, which applies the crop options and loads the input
 * image. A confirm click crops and saves to the output Uri. Success finishes with RESULT_OK plus
 * the Uri and aspect ratio. A crop or load failure finishes with result code 19 and the throwable.
 * setupViews must run before readIntentExtras, because applyCropOptions uses gestureCropImageView
 * and overlayView.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.view.ucrop.GestureCropImageView;
import com.edu.viewlibrary.view.ucrop.OverlayView;
import com.edu.viewlibrary.view.ucrop.TransformImageView;
import com.edu.viewlibrary.view.ucrop.UCropView;
import com.edu.viewlibrary.view.ucrop.callback.BitmapCropCallback;
import com.velderen.R;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

public class UCropPictureActivity extends ToolbarActivity {
    @Bind(R.id.tv_confirm)
    protected TextView mTvConfirm;
    /**
     * JPEG is used whenever the intent gives no compression format name.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private int logoColor;
    private GestureCropImageView gestureCropImageView;
    private OverlayView overlayView;
    @Bind(R.id.ucrop)
    protected UCropView mUCropView;
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    /**
     * Default quality passed to cropAndSaveImage; the CompressionQuality extra can replace it.
     */
    private int compressQuality = 90;
    /**
     * Replaced only by an AllowedGestures extra of exactly three elements.
     */
    private int[] allowedGestures = {1, 2, 3};

    /**
     * Set from the intent, then used both as the save target and as the Uri returned on success.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
    }


    /**
     * The logo colour falls back to a colour resource when the extra is missing. This method also
     * calls setupViews, so the crop views are ready before readIntentExtras runs.
     */
    private void readLogoColor(@NonNull Intent intent) {
        logoColor = intent.getIntExtra("com.directionsa.UcropLogoColor", ContextCompat.getColor(this, R.color.ucrop_color_default_logo));
        setupViews();
    }

    private void setupViews() {
        // Looks up the UCropView directly, writing the view for the same id into the field
        // ButterKnife already filled.
        mUCropView = (UCropView) findViewById(R.id.ucrop);
        gestureCropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();
        gestureCropImageView.setTransformImageListener(transformImageListener);
        ((ImageView) findViewById(R.id.image_view_logo)).setColorFilter(logoColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Reacts to image loading: fades the view in when loading completes and finishes with an error
     * on failure; rotate and scale events are ignored.
     */
    private TransformImageView.TransformImageListener transformImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // Animates the crop view's alpha to fully opaque over 300 ms with an accelerating
            // curve.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onRotate(float v) {

        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            setResultError(e);
        }

        @Override
        public void onScale(float v) {

        }

    };

    /**
     * Both Uris must be present. A missing one, or an exception from setImageUri, finishes with an
     * error. finish() does not return early, so the aspect and size steps below still run.
     */
    private void readIntentExtras(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.directionsa.InputUri");
        outputUri = intent.getParcelableExtra("com.directionsa.OutputUri");
        // Runs before setImageUri, so limits such as the maximum bitmap size are set before the
        // image is loaded.
        applyCropOptions(intent);
        if (inputUri != null && outputUri != null) {
            try {
                gestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
            }
        } else {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
        }
        if (intent.getBooleanExtra("com.directionsa.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.directionsa.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.directionsa.AspectRatioY", 0);
            // Both parts must be positive. For example, X=16 and Y=9 give a target of 16/9 ≈ 1.78,
            // while 0 for either part sends 0.0F instead.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                gestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                gestureCropImageView.setTargetAspectRatio(0.0F);
            }
        }
        if (intent.getBooleanExtra("com.directionsa.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.directionsa.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.directionsa.MaxSizeY", 0);
            // Both limits must be positive. Otherwise only a warning is logged and the limits keep
            // their current values.
            if (maxSizeX > 0 && maxSizeY > 0) {
                gestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                gestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("set image data", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void applyCropOptions(@NonNull Intent intent) {
        final String compressFormatName = intent.getStringExtra("com.directionsa.CompressionFormatName");
        // A null or empty name falls back to JPEG. A non-empty name that is not a CompressFormat
        // constant makes Enum.valueOf throw IllegalArgumentException.
        final Bitmap.CompressFormat compressFormat = !TextUtils.isEmpty(compressFormatName)
                ? Bitmap.CompressFormat.valueOf(compressFormatName) : null;
        this.compressFormat = compressFormat == null ? DEFAULT_COMPRESS_FORMAT : compressFormat;
        compressQuality = intent.getIntExtra("com.directionsa.CompressionQuality", 90);
        int[] allowedGestures = intent.getIntArrayExtra("com.directionsa.AllowedGestures");
        // An array of any other length, or a missing one, keeps the current gestures.
        if (allowedGestures != null && allowedGestures.length == 3) {
            this.allowedGestures = allowedGestures;
        }
        // Each option below takes its intent extra when present, otherwise the literal default:
        // max bitmap size 0, max scale 10, wrap animation 500 ms. The overlay defaults are
        // freestyle off, oval off, frame and grid shown, a 2×2 grid, and colours and stroke widths
        // from resources.
        gestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.directionsa.MaxBitmapSize", 0));
        gestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.directionsa.MaxScaleMultiplier", 10.f));
        gestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.directionsa.ImageToCropBoundsAnimDuration", 500));
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.directionsa.FreeStyleCrop", false));
        overlayView.setDimmedColor(intent.getIntExtra("com.directionsa.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setOvalDimmedLayer(intent.getBooleanExtra("com.directionsa.OvalDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.directionsa.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.directionsa.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.directionsa.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("com.directionsa.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.directionsa.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.directionsa.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.directionsa.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.directionsa.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
    }

    protected void cropImage() {
        supportInvalidateOptionsMenu();
        // Saves with the current format, quality and output Uri. The result comes back only
        // through the callback, which finishes the screen either way.
        gestureCropImageView.cropAndSaveImage(compressFormat, compressQuality, outputUri, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped() {
                setResultOk(outputUri, gestureCropImageView.getTargetAspectRatio());
            }

            @Override
            public void onCropFailure(@NonNull Exception e) {
                setResultError(e);
            }
        });
    }

    protected void setResultOk(Uri uri, float ratio) {
        // Returns the output Uri and the crop view's target aspect ratio under the same key prefix
        // the input extras use.
        setResult(RESULT_OK, new Intent().putExtra("com.directionsa.OutputUri", uri).putExtra("com.directionsa.CropAspectRatio", ratio));
        EduLog.logErrorTag("uCrop", "result_okresult uri " + uri);
        finish();
    }

    protected void setResultError(Throwable throwable) {
        // Uses the custom result code 19, which differs from RESULT_OK (-1) and RESULT_CANCELED
        // (0), so the caller can tell a failure from a plain back press; the throwable goes in the
        // Error extra.
        setResult(19, new Intent().putExtra("com.directionsa.Error", throwable));
        EduLog.logErrorTag("uCrop", "result_oksetResultException");
        finish();
    }

    @Override
    protected int getTitleID() {
        return R.string.move_or_zoom;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        Intent intent = getIntent();
        readLogoColor(intent);
        readIntentExtras(intent);
    }

    @OnClick(R.id.tv_confirm)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                cropImage();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop before setupViews has assigned the crop image view.
        if (gestureCropImageView != null) {
            gestureCropImageView.cancelAllAnimations();
        }
    }

}
