/*
 * Text view that works as a button and, once start is called, counts down each second while
 * refusing clicks, then goes back to its default text. The counting flag ties start, onFinish and
 * setButtonEnabled together, so calls to enable or disable the view during a countdown are
 * ignored.
 */
package com.renrivia.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时的文字控件，没有倒计时的时候，是普通的按钮效果
 */
public class CountDownText extends AppCompatTextView {

    public String defaultText = "发送验证码";

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean counting = false;

    public CountDownTimer countDownTimer;

    /**
     * 设置按钮状态，倒计时中不改变
     */
    public void setButtonEnabled(boolean enable) {
        // Returns early while counting, so outside code cannot re-enable the view in the middle of
        // a countdown.
        if(counting) return;
        this.setClickable(enable);
        this.setAlpha(enable ? 1 : 0.5f);

        if (enable) {
            this.setText(defaultText);
        }
    }
    /**
     * 开始倒计时，每秒显示剩余的秒数和单位，结束后恢复按钮
     */
    public void start(int seconds, String unit) {
        // A second call to start cancels the running timer, so two timers never write the text at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        counting = true;
        this.setClickable(false);
        this.setAlpha(0.5f);
        this.setText(seconds + unit);
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4980 ms left shows 5, 4000 shows 4, and 1 shows 1.
                setText((millisUntilFinished + 999) / 1000 + unit);
            }

            @Override
            public void onFinish() {
                // counting must be cleared first, or setButtonEnabled would return without
                // restoring the view.
                counting = false;
                countDownTimer = null;
                setButtonEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window, so it stops writing text into a
        // detached view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
