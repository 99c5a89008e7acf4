/*
 * A dialog docked at the bottom of the screen for typing a short text. onCreate inflates the
 * layout, wires the send button and sizes the window. A click on send passes the trimmed text to
 * the listener set through setmOnTextSendListener, clears the field and closes the dialog. The
 * listener is read at click time, so it may be set before or after show.
 */
package com.dortanex.xrs.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanex.xrs.R;

/**
 * 底部弹出的评论输入框：输入文字后点击发送，回调OnTextSendListener
 */
public class InputDialogForFeedBack extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private EditText mInput;
    private OnTextSendListener mOnTextSendListener;

    public InputDialogForFeedBack(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below find nothing until the layout is set here.
        setContentView(R.layout.dialog_input_feedback);
        mInput = (EditText) findViewById(R.id.feedback_input);
        TextView send = (TextView) findViewById(R.id.feedback_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text of only spaces arrives as an empty string; empty text is still
                // passed to the listener.
                String msg = mInput.getText().toString().trim();
                // Without a listener the text is dropped, but the field is still cleared and the
                // dialog closed.
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                // Cleared before dismiss so a later show of the same dialog object starts with an
                // empty field.
                mInput.setText("");
                dismiss();
            }
        });

        // Full width at the bottom, with the keyboard shown on open and the window resized so the
        // keyboard does not cover the input.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }
}
