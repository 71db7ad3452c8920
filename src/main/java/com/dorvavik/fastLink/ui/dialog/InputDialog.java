/*
 * Opens a focused text field with the soft keyboard and turns each piece of typed text into an
 * action. Text that TextToKeyevent recognises is forwarded through copy2Cloud; anything else is
 * pushed to the SDK clipboard and reported through Callback.eventCopy. The field is cleared after
 * each insertion, so each onTextChanged call sees only the newly typed characters. Delete-key
 * presses reach Callback.eventBackspace as down and up events. A static flag records whether a
 * dialog is open: the constructor sets it and onDestroyView clears it.
 */
package com.dorvavik.fastLink.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BaseFragmentDialog;
import com.dorvavik.fastLink.util.TextToKeyevent;
import com.dorvavik.sdk.SwManager;

public class InputDialog extends BaseFragmentDialog {


    private EditText mContent;
    private Callback mCallback;

    /**
     * Static, so it reflects the most recently constructed or destroyed instance rather than any
     * particular dialog.
     */
    private static boolean mShow = false;

    public InputDialog() {
        mShow = true;
        mLayoutId = R.layout.dialog_input;
    }

    @Override
    protected void initView() {
        super.initView();
        // Removes the dimmed backdrop so the screen behind the dialog stays fully visible.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContent = findViewById(R.id.input_content);
        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
        mContent.requestFocus();
        mContent.addTextChangedListener(mContentWatcher);
        // The keyboard request is posted so it runs after the field is attached and focused;
        // showSoftInput on a view that is not yet attached can have no effect.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mContent, 0);
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        // Tapping the outer layout closes the dialog, in the same way as the touch-outside cancel
        // enabled above.
        findViewById(R.id.input_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mShow = false;
        Log.d("Fizz", "onDestroyView: ");
    }

    private TextWatcher mContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 监听键盘输入事件，分发到SDK处理
         */
        @Override
        public void onTextChanged(CharSequence c, int start, int before, int count) {
            Log.d("Fizz", "onTextChanged " +
                      "start" + start + " before:" + before + " count:" + count + "-" + c.toString());
            TextToKeyevent textToKeyevent = new TextToKeyevent();
            // 识别关键字，并分发到SDK接口
            if (count != 0) {
                String s = "";
                try {
                    // Takes only the inserted range; for example, typing "a" into the empty field
                    // gives start 0 and count 1, so s is "a".
                    s = c.subSequence(start, start + count).toString();
                    Log.d("Fizz", "onTextChanged: " + s);
                    if (s.length() > 0) {
                        if (textToKeyevent.isKeyEvent(s)) {
                            textToKeyevent.copy2Cloud(s);
                        } else {
                            SwManager.getInstance().updateClipboard(s);
                            if (mCallback != null) {
                                mCallback.eventCopy();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the field fires onTextChanged again with count 0, which the count
                    // check skips, so the reset does not recurse.
                    mContent.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("Fizz", "afterTextChanged: ");
        }
    };

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("Fizz", "onKey: " + keyCode + " " + event.getAction());
        // Only KEYCODE_DEL is reported: ACTION_DOWN maps to true and any other action to false,
        // and the event still goes on to the base handler.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mCallback.eventBackspace(true);
            } else {
                mCallback.eventBackspace(false);
            }
        }
        return super.onKey(dialog, keyCode, event);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void eventBackspace(boolean keydown);
        void eventCopy();
    }

    public static boolean isShow() {
        return mShow;
    }
}
