/*
 * Turns rotation-vector sensor readings and touch gestures into view-angle and zoom changes for
 * one listener. Sensor events become per-event yaw, pitch and roll deltas in degrees. One-finger
 * drags become yaw and pitch deltas at a fixed rate, and pinches update a clamped running zoom
 * factor. The sensor is registered only while both start() and setSensorEnabled(true) are in
 * effect, and updateRegistration re-checks that on every change. The owner must forward its
 * touches to handleTouchEvent.
 */
package com.nordarex.simopecontrol;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 全景画面控制: 旋转矢量传感器的姿态变化 (角度, 度) 与触摸手势 (单击, 双击, 拖动, 双指缩放)
 * 转交给监听者; 拖动同时折算为视角变化 (changeEulerAngleBy)。传感器只在 start 之后且 setSensorEnabled(true) 时注册。
 */
public class VRControlManager implements SensorEventListener {

    public interface OnEulerAngleChangeListener {
        void changeEulerAngleBy(float deltaYaw, float deltaPitch, float deltaRoll);

        void changeZoomFactor(float factor);

        void onSingleClick(MotionEvent e);

        void onDoubleClick(MotionEvent e);

        void onDownTouch();

        void onScollListener(float distanceX, float distanceY);

        void touchEventListener(MotionEvent event);
    }

    /**
     * Bounds of the running factor sent to changeZoomFactor.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 4f;
    /** 拖动一像素转过的角度 */
    private static final float DEGREES_PER_PIXEL = 0.2f;

    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrixf4x4 rotation = new Matrixf4x4();
    /**
     * Reused for every sensor event and overwritten in place by getOrientation.
     */
    private final float[] angles = new float[3];
    /**
     * Null right after registering, so the first reading only sets the baseline and sends no
     * delta.
     */
    private float[] lastAngles;
    private OnEulerAngleChangeListener listener;
    private boolean sensorEnabled;
    private boolean started;
    /**
     * Holds what registerListener returned, so a failed registration is tried again on the next
     * start or enable call.
     */
    private boolean registered;
    private float zoomFactor = 1f;

    public VRControlManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // No sensor service or no rotation-vector sensor leaves this null, which keeps
        // updateRegistration from ever registering.
        rotationSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) listener.onDownTouch();
                // onDown must return true for the detector to go on reporting scrolls and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleClick(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击复位, 缩放从 1 重新开始
                zoomFactor = 1f;
                // The listener learns of the reset only through onDoubleClick, not
                // changeZoomFactor; the next pinch starts from 1.
                if (listener != null) listener.onDoubleClick(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the step since the last scroll call; a step of 50 px
                // gives deltaYaw -10 degrees, and touch never changes roll.
                if (listener != null) {
                    listener.onScollListener(distanceX, distanceY);
                    // 画面随手指转动: 左右拖动改变方位, 上下拖动改变俯仰
                    listener.changeEulerAngleBy(-distanceX * DEGREES_PER_PIXEL, -distanceY * DEGREES_PER_PIXEL, 0f);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies into the running factor and clamps: at 3.5 a pinch factor of 1.5
                // would give 5.25, sent as 4.
                zoomFactor = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomFactor * detector.getScaleFactor()));
                if (listener != null) listener.changeZoomFactor(zoomFactor);
                return true;
            }
        });
    }

    public void setOnEulerAngleChangeListener(OnEulerAngleChangeListener listener) {
        this.listener = listener;
    }

    public void setSensorEnabled(boolean enabled) {
        sensorEnabled = enabled;
        updateRegistration();
    }

    public void start() {
        started = true;
        updateRegistration();
    }

    public void stop() {
        started = false;
        updateRegistration();
    }

    /**
     * 所有触摸都交给监听者与手势识别, 始终消费事件以收到完整手势
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (listener != null) listener.touchEventListener(event);
        scaleDetector.onTouchEvent(event);
        // The scale detector sees every event, but the gesture detector is skipped during a pinch
        // so two-finger movement is not also read as a drag.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void updateRegistration() {
        // rotationSensor is non-null only when sensorManager is, so a null sensorManager is never
        // used.
        boolean want = started && sensorEnabled && rotationSensor != null;
        if (want && !registered) {
            // Clearing the baseline keeps a turn made while unregistered from arriving as one
            // jump.
            lastAngles = null;
            registered = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        } else if (!want && registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // rotation.values receives the matrix built from the sensor vector, which getOrientation
        // then reads.
        SensorManager.getRotationMatrixFromVector(rotation.values, event.values);
        SensorManager.getOrientation(rotation.values, angles);
        // angles: 方位 (yaw), 俯仰 (pitch), 横滚 (roll), 弧度
        if (lastAngles != null && listener != null) {
            listener.changeEulerAngleBy(delta(angles[0], lastAngles[0]),
                    delta(angles[1], lastAngles[1]), delta(angles[2], lastAngles[2]));
        }
        // A copy is kept because angles is overwritten by the next event.
        lastAngles = angles.clone();
    }

    /** 两个弧度角之差, 折算为 -180..180 度 */
    private static float delta(float now, float before) {
        float d = (float) Math.toDegrees(now - before);
        // Wraps across the ±180 boundary: now 3.1 rad and before -3.1 rad differ by about 355.2
        // degrees, returned as about -4.8.
        if (d > 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
