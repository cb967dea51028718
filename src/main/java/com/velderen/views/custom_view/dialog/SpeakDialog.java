/*
 * A dialog for speech input. startListening shows it and sends asr.start, recognizer events arrive
 * in a(), and the first final result goes to the SpeakCompleteListener once the dialog closes.
 * mListening tracks whether a session is running and gates the done button, the result callback
 * and release. The back key ends the session with asr.cancel.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.velderen.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音输入框: 通过百度语音识别 ("asr") 听写, 得到最终结果后回调 SpeakCompleteListener
 */
public class SpeakDialog extends Dialog implements EventListener {

    public interface SpeakCompleteListener {
        void speakComplete(CharSequence text);
    }

    private final EventManager mAsr;
    private final TextView mHint;
    private SpeakCompleteListener mListener;
    /**
     * True from startListening until a final result or an asr.finish event arrives.
     */
    private boolean mListening;

    public SpeakDialog(Context context) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mHint = new TextView(context);
        mHint.setGravity(Gravity.CENTER);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView done = new TextView(context);
        done.setText(R.string.appmisc_speak_done);
        done.setGravity(Gravity.CENTER);
        done.setPadding(0, pad, 0, 0);
        done.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While listening, the button sends asr.stop; once a session is over, the same
                // button starts a new one.
                if (mListening) send("asr.stop");
                else startListening();
            }
        });
        root.addView(mHint);
        root.addView(done);
        setContentView(root);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                send("asr.cancel");
            }
        });
        mAsr = EventManagerFactory.a(context, "asr");
        mAsr.a(this);
    }

    public void setCompleteListener(SpeakCompleteListener listener) {
        mListener = listener;
    }

    public void startListening() {
        mHint.setText(R.string.appmisc_speak_hint);
        show();
        // The flag is set after show() and before the start event, so a() accepts results from
        // this session.
        mListening = true;
        send("asr.start");
    }

    private void send(String event) {
        // Every event goes out with an empty JSON object as its parameters and no data.
        mAsr.a(event, "{}", null, 0, 0);
    }

    /** 识别器事件 */
    @Override
    public void a(String event, String params, byte[] data, int offset, int length) {
        try {
            JSONObject json = new JSONObject(params == null ? "{}" : params);
            // Only partial events whose result_type is final_result count; interim results are
            // ignored.
            if ("asr.partial".equals(event) && "final_result".equals(json.optString("result_type"))) {
                JSONArray results = json.optJSONArray("results_recognition");
                if (results != null && results.length() > 0 && mListening) {
                    // The flag is cleared before dismiss and the callback, so a repeated final
                    // result cannot reach the listener twice; with results ["a","b"] the listener
                    // gets "a".
                    mListening = false;
                    dismiss();
                    if (mListener != null) mListener.speakComplete(results.optString(0));
                }
            } else if ("asr.finish".equals(event) && mListening) {
                mListening = false;
                // A nonzero error code shows the failure hint, but only while the dialog is still
                // on screen.
                if (json.optInt("error") != 0 && isShowing()) mHint.setText(R.string.appmisc_speak_failed);
            }
        } catch (Exception e) {
            // Params that are not valid JSON end up here and show the failure hint.
            mHint.setText(R.string.appmisc_speak_failed);
        }
    }

    public void release() {
        if (mListening) send("asr.cancel");
        mAsr.b(this);
        dismiss();
    }
}
