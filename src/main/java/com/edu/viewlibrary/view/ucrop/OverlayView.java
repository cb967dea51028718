/*
 * Builds the crop frame layer that sits over the image. cropRect is recomputed whenever the view
 * size or the target aspect ratio changes. In freestyle mode a corner drag also edits it. Every
 * change goes through cropChanged, which rebuilds the dim path, redraws and notifies the linked
 * GestureCropImageView. That image view reads the same RectF through getCropRect, so it sees each
 * edit in place.
 */
package com.edu.viewlibrary.view.ucrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框层：框外变暗（矩形或椭圆），画边框和网格线。开启自由裁剪时可拖动四角改变裁剪框。
 */
public class OverlayView extends View {

    /**
     * Set by UCropView; while null, crop changes are only redrawn, not reported.
     */
    GestureCropImageView imageView;
    /**
     * In view pixels; stays empty until the view is larger than twice padding both ways, and
     * onDraw and onTouchEvent do nothing while it is empty.
     */
    private final RectF cropRect = new RectF();
    /**
     * Rebuilt only in cropChanged, so it must follow every cropRect change.
     */
    private final Path dimPath = new Path();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All three are pixels fixed at construction from dp values: the margin kept around the frame,
     * the radius a touch may be from a corner, and the smallest side a drag may leave.
     */
    private final float padding, touchArea, minSize;
    /**
     * Width divided by height; 0 or less means no fixed ratio, so the frame fills the whole padded
     * area.
     */
    private float targetAspectRatio;
    private boolean freestyle, ovalDimmed, showFrame = true, showGrid = true;
    private int gridRows = 2, gridColumns = 2;
    /** Corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 none. */
    private int dragCorner = -1;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3, padding is 48 px, the corner touch radius 90 px and the minimum
        // frame side 180 px.
        padding = 16 * density;
        touchArea = 30 * density;
        minSize = 60 * density;
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density);
    }

    /**
     * Returns the live rectangle, not a copy, so edits made through it reach the dim path only at
     * the next layout or drag.
     */
    RectF getCropRect() {
        return cropRect;
    }

    void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        // Re-centres the frame, discarding any freestyle drag.
        layoutCropRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout is redone from scratch on every size change, so a dragged frame is reset.
        layoutCropRect();
    }

    /** Largest frame of the target ratio (or the whole padded area for ratio 0), centred. */
    private void layoutCropRect() {
        float availW = getWidth() - 2 * padding, availH = getHeight() - 2 * padding;
        // A view too small leaves cropRect as it was (empty at first), so nothing is drawn.
        if (availW <= 0 || availH <= 0) {
            return;
        }
        float w = availW, h = availH;
        if (targetAspectRatio > 0) {
            // Wider than the ratio keeps the full height and narrows the width, otherwise the full
            // width is kept and the height shortened; e.g. a 1080 x 1920 view at density 3 has 984
            // x 1824 free, 984/1824 is below ratio 1, so the height becomes 984.
            if (availW / availH > targetAspectRatio) {
                w = availH * targetAspectRatio;
            } else {
                h = availW / targetAspectRatio;
            }
        }
        // Centring in the whole view leaves exactly padding on the limiting sides; in the example
        // above the frame sits at left 48, top 468.
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        cropRect.set(left, top, left + w, top + h);
        cropChanged();
    }

    private void cropChanged() {
        dimPath.reset();
        // With EVEN_ODD the area covered by both the full-view rectangle and the crop shape counts
        // twice and stays unfilled, so only the outside of the crop gets dimPaint.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The oval is inscribed in cropRect; grid and border still follow the rectangle.
        if (ovalDimmed) {
            dimPath.addOval(cropRect, Path.Direction.CW);
        } else {
            dimPath.addRect(cropRect, Path.Direction.CW);
        }
        invalidate();
        if (imageView != null) {
            imageView.onCropRectChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing before the first layout.
        if (cropRect.isEmpty()) {
            return;
        }
        canvas.drawPath(dimPath, dimPaint);
        if (showGrid) {
            for (int i = 1; i <= gridRows; i++) {
                // Lines split the height into gridRows + 1 equal bands; with 2 rows they sit at
                // one third and two thirds.
                float y = cropRect.top + cropRect.height() * i / (gridRows + 1);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumns; i++) {
                float x = cropRect.left + cropRect.width() * i / (gridColumns + 1);
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            }
        }
        if (showFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN makes Android send the rest of that gesture elsewhere, so
        // no drag can start when freestyle is off or before layout.
        if (!freestyle || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                // Order matches dragCorner's numbering.
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
                // Two corners can both match only when a side is shorter than twice touchArea; the
                // higher index then wins.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) < touchArea) {
                        dragCorner = i;
                    }
                }
                // Touches away from the corners go on to the image below.
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return false;
                }
                // The finger is clamped into the padded area first, so the frame never enters the
                // margins.
                x = Math.max(padding, Math.min(getWidth() - padding, x));
                y = Math.max(padding, Math.min(getHeight() - padding, y));
                // Corners 0 and 3 own the left edge, 1 and 2 the right, and min/max keep the width
                // at least minSize; e.g. with right at 900 and minSize 180, dragging corner 0 to x
                // 800 sets left to 720.
                if (dragCorner == 0 || dragCorner == 3) {
                    cropRect.left = Math.min(x, cropRect.right - minSize);
                } else {
                    cropRect.right = Math.max(x, cropRect.left + minSize);
                }
                // Likewise 0 and 1 move the top, 2 and 3 the bottom.
                if (dragCorner == 0 || dragCorner == 1) {
                    cropRect.top = Math.min(y, cropRect.bottom - minSize);
                } else {
                    cropRect.bottom = Math.max(y, cropRect.top + minSize);
                }
                // A drag does not keep targetAspectRatio.
                cropChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and consumes the event only if this view owned it.
                boolean dragging = dragCorner >= 0;
                dragCorner = -1;
                return dragging;
            default:
                // Other actions, such as a second pointer, are consumed only during a drag.
                return dragCorner >= 0;
        }
    }

    /**
     * Takes effect from the next ACTION_DOWN; the current frame is unchanged.
     */
    public void setFreestyleCropEnabled(boolean enabled) {
        freestyle = enabled;
    }

    public void setDimmedColor(int color) {
        dimPaint.setColor(color);
        invalidate();
    }

    public void setOvalDimmedLayer(boolean oval) {
        ovalDimmed = oval;
        // Before layout there is nothing to rebuild; the first layoutCropRect builds the path with
        // the new shape.
        if (!cropRect.isEmpty()) {
            cropChanged();
        }
    }

    public void setShowCropFrame(boolean show) {
        showFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        // Raw pixels, unlike the default of one density unit set in the constructor.
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int count) {
        // Zero or less draws no row lines, since the loop starts at 1.
        gridRows = count;
        invalidate();
    }

    public void setCropGridColumnCount(int count) {
        gridColumns = count;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }
}
