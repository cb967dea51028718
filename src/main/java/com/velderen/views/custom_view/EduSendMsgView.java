/*
 * A chat input bar inflated from a layout, with a text box, a send button, a voice toggle, and
 * emoji and add icons. A text watcher enables the send button only while the box is non-empty. The
 * send button and Enter key-down both go through sendMessage, which clears the box and hands the
 * text to OnSendMsgListener. The IME send action instead passes the trimmed text to
 * OnSendEditActionListener. Voice mode swaps the text box for a voice button, and toggleKeyboard
 * compares the parent's height with the height recorded at first layout to judge whether the soft
 * keyboard is showing.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velderen.R;
import com.velderen.utils.KeyboardUtils;

public class EduSendMsgView extends RelativeLayout {

    private ImageView voiceIcon;
    private Button voiceContentButton;
    private EditText messageInput;
    private ImageView emojiIcon;
    private ImageView addIcon;
    private Button sendButton;
    /**
     * The bar starts in text mode; only toggleVoiceMode flips this flag.
     */
    private boolean isVoiceMode = false;

    private Context context;

    /**
     * Holds the bottom edge from the first layout, used as the height when no keyboard is showing;
     * 0 means it has not been recorded yet.
     */
    private int baseHeight = 0;

    private OnSendMsgListener sendMsgListener;

    private OnSendEditActionListener editActionListener;


    public EduSendMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void bindListeners() {
        voiceIcon.setOnClickListener(clickListener);
        emojiIcon.setOnClickListener(clickListener);
        addIcon.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        messageInput.setOnEditorActionListener(editorActionListener);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also runs when sendMessage clears the box, so the send button is disabled
                // after every send.
                setSendState(editable.toString());
            }
        });

        messageInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Fires for both key down and key up; only key down sends, so one Enter press
                // sends once. Returning false lets the editor handle the key too.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    sendMessage(messageInput.getText().toString());
                }
                return false;
            }
        });
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_send_msg, this);
        voiceIcon = (ImageView) findViewById(R.id.msg_voice);
        voiceContentButton = (Button) findViewById(R.id.msg_voice_content);
        messageInput = (EditText) findViewById(R.id.text_msginfo);
        emojiIcon = (ImageView) findViewById(R.id.msg_ico);
        addIcon = (ImageView) findViewById(R.id.msg_add);
        sendButton = (Button) findViewById(R.id.msg_send);
        bindListeners();
        // A null content counts as empty, so the send button starts disabled.
        setSendState(null);
    }

    private void sendMessage(String content) {
        // The text was already read by the caller, so clearing the box first still delivers it.
        // The clear fires the watcher, which disables the send button.
        messageInput.setText(null);
        if (sendMsgListener != null) {
            sendMsgListener.onSendMsgListener(content);
        }
    }

    private void toggleVoiceMode() {
        isVoiceMode = !isVoiceMode;

        // The keyboard is hidden only when entering voice mode; leaving voice mode does not bring
        // it back.
        if (isVoiceMode) toggleKeyboard(false);
        voiceIcon.setImageResource(isVoiceMode ? R.mipmap.ic_main_app_normal : R.mipmap.ic_main_app_pressed);
        messageInput.setVisibility(isVoiceMode ? GONE : VISIBLE);
        voiceContentButton.setVisibility(isVoiceMode ? VISIBLE : GONE);
        // On leaving voice mode the button is enabled whatever the box holds; the watcher sets it
        // again on the next edit.
        sendButton.setEnabled(!isVoiceMode);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.msg_voice:
                    toggleVoiceMode();
                    break;
                case R.id.msg_ico:
                    showToast("msg_ico");
                    break;
                case R.id.msg_add:
                    showToast("msg_add");
                    break;
                case R.id.msg_send:
                    // The keyboard is hidden before the text is read and cleared.
                    KeyboardUtils.hideKeyboard(context, messageInput);
                    sendMessage(messageInput.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    private void showToast(String content) {
        Toast.makeText(getContext(), "widget:" + content, Toast.LENGTH_SHORT).show();
    }

    private void setSendState(String content) {
        // Null and empty both disable the button. Whitespace-only text enables it, because the
        // text is not trimmed here.
        sendButton.setEnabled(!TextUtils.isEmpty(content));
    }

    /**
     * If the bar sits at the bottom of its parent, a parent height that differs from baseHeight
     * means the keyboard has shrunk it. toggleSoftInput flips the keyboard's state, so each branch
     * runs only when the current state differs from the one asked for. For example, with
     * baseHeight 1800 and a parent height of 1100, a hide request toggles the keyboard away.
     */
    public void toggleKeyboard(boolean isShow) {
        View view = (View) getParent();
        int viewHeight = view.getHeight();
        if (!isShow && viewHeight != baseHeight) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (isShow && viewHeight == baseHeight) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public EditText getEditText() {
        return messageInput;
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        return editorActionListener;
    }

    public String getInputContent() {
        return messageInput.getText().toString();
    }

    public OnSendMsgListener getOnSendMsgListener() {
        return sendMsgListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first layout is recorded, so later shrinking from the keyboard does not change
        // the reference height.
        if (baseHeight == 0)
            baseHeight = bottom;
        super.onLayout(changed, left, top, right, bottom);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            boolean handled = false;
            // The text is trimmed here, so whitespace-only input never reaches the edit-action
            // listener.
            String msg = messageInput.getText().toString().trim();
            if ((actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    && !TextUtils.isEmpty(msg) && editActionListener != null) {
                editActionListener.onEditAction(msg);
                handled = true;
            }
            return handled;
        }
    };

    public void setEditorActionListener(OnSendEditActionListener editActionListener) {
        this.editActionListener = editActionListener;
    }

    /**
     * Passing false keeps the text box from taking focus.
     */
    public void setFocus(boolean focus) {
        messageInput.setFocusable(focus);
    }

    public void setMsgAddVisibility(boolean visibility) {
        addIcon.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setMsgIconVisibility(boolean visibility) {
        emojiIcon.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setMsgSendVisibility(boolean visibility) {
        sendButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setMsgVoiceVisibility(boolean visibility) {
        voiceIcon.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setOnSendMsgListener(OnSendMsgListener sendMsgListener) {
        this.sendMsgListener = sendMsgListener;
    }

    public interface OnSendMsgListener {
        void onSendMsgListener(String content);
    }

    public interface OnSendEditActionListener {
        void onEditAction(String content);
    }
}
