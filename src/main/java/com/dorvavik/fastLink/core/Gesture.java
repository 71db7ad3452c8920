/*
 * Turns touch events into remote mouse input and video zoom and pan. onTouch records press timing
 * and the start point, and it passes on only moves past the threshold. dealEvent then dispatches
 * on the finger count. One finger moves the cursor or pans a zoomed video. Two fingers scroll,
 * pinch-zoom, right-click or drag, and three fingers raise the callback. The handlers share
 * mLastMotionEvent, the coordinates, the press duration and the scale fields. Each gesture must
 * open with ACTION_DOWN, which resets the finger count to one.
 */
package com.dorvavik.fastLink.core;

import android.util.Log;
import android.view.MotionEvent;

import com.dorvavik.fastLink.util.MouseAndKeyEvent;
import com.dorvavik.sdk.SwManager;

public class Gesture {
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private Callback mCallback;

    /**
     * 手势回调
     */
    public interface Callback {
        void onThreeFingerEvent();
    }

    /**
     * 记录上一次event
     */
    private final int LAST_MOTION_EVENT_LEAVE = 0;
    private final int LAST_MOTION_EVENT_DOWN = 1;
    private final int LAST_MOTION_EVENT_MOVE = 2;
    private final int LAST_MOTION_EVENT_UP = 3;

    /**
     * Only ACTION_DOWN and handled moves and releases update this. A second finger landing leaves
     * it at DOWN, which is how a two-finger tap with no movement becomes a right click on release.
     */
    private int mLastMotionEvent = LAST_MOTION_EVENT_LEAVE;

    /**
     * 两指缩放phone
     */
    private double mFingerDistance = 0;
    /**
     * Zero means the baseline ratio is not yet taken; twoFingerScale sets it from the second pinch
     * sample after the finger distance is recorded.
     */
    private double mFirstScale = 1;
    /**
     * Accumulated zoom, kept between 1 and 3. oneFinger also reads it and pans instead of moving
     * the cursor whenever it is not 1.
     */
    private double mCurrentScale = 1;
    /**
     * Last value passed to videoScale; an unchanged scale falls through to wheel scrolling
     * instead.
     */
    private double mLastScale = 1;
    /**
     * True while a two-finger long press holds the left button down, so that the release sends the
     * button-up once.
     */
    private boolean mTwoFingerDown = false;

    /**
     * 单指，双指转移阀值，达到改阀值，视为移动手指
     */
    private final double MOVE_THRESHOLD = 50;

    /**
     * 手指数量，用于event转发逻辑划分
     */
    private int mFingerNum = 0;

    /**
     * 长按侦测
     */
    private long mPressBegin;
    /**
     * Microseconds from ACTION_DOWN to the first move past the threshold, or to the release if
     * there was none; it stays fixed for the rest of the gesture.
     */
    private long mPressDuration;

    /**
     * 滚轮event采样控制
     */
    private long mLastWheelEventTime = 0;

    /**
     * 记录最近一次坐标
     */
    private Coordinate mFirstCoordinate = new Coordinate();
    /**
     * Position of the previous handled move, the base for per-event deltas; mFirstCoordinate keeps
     * the ACTION_DOWN point for the threshold test.
     */
    private Coordinate mLastCoordinate = new Coordinate();

    /**
     * 触屏事件类型，分发
     * @param event
     * @return true:消耗, false:不处理
     */
    public boolean onTouch(MotionEvent event) {
        int count = event.getPointerCount();
        // Gestures with four or more pointers are left unconsumed.
        if (count > 3) {
            return false;
        }

        // getAction is not masked, so the pointer-down cases match only pointers with index 1 and
        // 2. Pointer-up actions match no case, and mFingerNum keeps its value until the next
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_3_DOWN:
                mFingerNum = event.getPointerCount();
                // 多点钟，视为压下
                if (dealEvent(event)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends as the release below does, but sends no click.
                mLastMotionEvent = LAST_MOTION_EVENT_LEAVE;
            case MotionEvent.ACTION_UP:
                pressEnd();
                if (dealEvent(event)) {
                    mLastMotionEvent = LAST_MOTION_EVENT_UP;
                    Log.d("Fizz", "onTouch: ACTION_UP");
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                pressBegin(event);
                mLastMotionEvent = LAST_MOTION_EVENT_DOWN;
                Log.d("Fizz", "onTouch: ACTION_DOWN");
                return true;

            case MotionEvent.ACTION_MOVE:
                // 记录移动距离，超过阀值，才处理
                if (OverMoveThreshold(event)) {
                    // Only the first crossing records a duration, because pressEnd clears
                    // mPressBegin; later moves leave the duration unchanged.
                    pressEnd();
                    if (dealEvent(event)) {
                        mLastMotionEvent = LAST_MOTION_EVENT_MOVE;
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 按手指数量分发event
     * @param event
     * @return true:已处理, false:手指数量不支持
     */
    private boolean dealEvent(MotionEvent event) {
        // mFingerNum comes from ACTION_DOWN or the latest pointer-down, not from this event, so a
        // release after two fingers is still handled as two fingers.
        switch (mFingerNum) {
            case 1:
                oneFinger(event);
                break;
            case 2:
                twoFingers(event);
                break;
            case 3:
                threeFingers(event);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 接触屏幕，按压开始事件
     * @param event
     */
    private void pressBegin(MotionEvent event) {
        mPressDuration = 0;
        if (0 == mPressBegin)
            mPressBegin = System.nanoTime() / 1000;

        mFirstCoordinate.setX(event.getX());
        mFirstCoordinate.setY(event.getY());

        mFingerNum = 1;
    }

    private void pressEnd() {

        if (0 != mPressBegin) {
            // nanoTime divided by 1000 gives microseconds, so the one-second checks compare
            // against 1000 * 1000.
            mPressDuration = System.nanoTime() / 1000 - mPressBegin;

            mPressBegin = 0;
        }
    }

    /**
     * 按压持续事件
     * @return
     */
    private long pressDuration() {
        return mPressDuration;
    }

    /**
     * 判断是否超过硬阈值
     * @param event
     * @return
     */
    private boolean OverMoveThreshold(MotionEvent event) {
        // 如过是move状态，无问题
        if (mLastMotionEvent == LAST_MOTION_EVENT_MOVE)
            return true;

        // 三指不做移动阀值检查
        if (event.getPointerCount() == 3)
            return true;

        // Straight-line distance from the ACTION_DOWN point, with each coordinate cut to int. A
        // move from (100,100) to (130,140) gives exactly 50, which does not pass the threshold.
        Distance distance = new Distance();
        distance.setXOffset((int)event.getX() - (int)mFirstCoordinate.getX());
        distance.setYOffset((int)event.getY() - (int)mFirstCoordinate.getY());
        double result = Math.sqrt(Math.pow(distance.getXOffset(), 2) + Math.pow(distance.getYOffset(), 2));
        if (result > MOVE_THRESHOLD) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算新旧坐标position偏移
     * @param event
     * @return Distance
     */
    private Distance moveDistance(MotionEvent event) {
        Distance distance = new Distance();

        // 处于移动状态，计算偏移量
        if (mLastMotionEvent == LAST_MOTION_EVENT_MOVE) {
            // The first move after a down, release or pointer-down yields zero offsets and only
            // records the position, so that move sends no motion.
            distance.setXOffset((int)event.getX() - (int)mLastCoordinate.getX());
            distance.setYOffset((int)event.getY() - (int)mLastCoordinate.getY());
        }

        // 记录上次坐标
        mLastCoordinate.setX(event.getX());
        mLastCoordinate.setY(event.getY());

        return distance;
    }

    /**
     * 计算放大缩小值
     * @param event
     * @return
     */
    private double twoFingerScale(MotionEvent event) {
        double xOffset = Math.pow((event.getX(0) - event.getX(1)), 2);
        double yOffset = Math.pow((event.getY(0) - event.getY(1)), 2);
        // A pinch starts over after a release or resetScale. The current finger distance becomes
        // the reference, the baseline ratio is cleared, and the unchanged scale is returned.
        if (mLastMotionEvent == LAST_MOTION_EVENT_UP || mFingerDistance == 0) {
            // 手势停止，重置
            mFingerDistance = Math.sqrt(xOffset + yOffset);
            mFirstScale = 0;
        } else {
            double currentDistance = Math.sqrt(xOffset + yOffset);
            double scale = currentDistance / mFingerDistance;

            // The second sample fixes the baseline ratio that every later sample is measured
            // against.
            if (mFirstScale == 0) {
                mFirstScale = scale;
                return mCurrentScale;
            }

            // The offset is measured from that fixed baseline, not from the previous sample, so
            // each event with the fingers held apart adds again. With a 200 px reference, a
            // baseline ratio of 1.0 and fingers at 240 px, every event adds 0.2 / 4 = 0.05.
            double scaleOffset = scale - mFirstScale;
            double absOffset = Math.abs(scaleOffset);
            double plus = scaleOffset > 0 ? 1 : -1;

            // Spreads under 0.08 are ignored, while pinching in is applied at any size.
            if (absOffset < 0.08 && plus > 0) {
                // 过滤绽放的乱抖
                return mCurrentScale;
            } else {
                // 按比例，合理的缩小，放大
                absOffset /= 4;
                absOffset *= plus;
                mCurrentScale += absOffset;
            }

            // 不允许缩小会原始，导致变小
            if (mCurrentScale < 1) {
                mCurrentScale = 1;
            }

            // 最多只允许放大3倍
            if (mCurrentScale > 3) {
                mCurrentScale = 3;
            }
        }
        return mCurrentScale;
    }

    /**
     * 复位手势距离，供下次进行双指伸缩判断
     */
    private void resetScale() {
        mFingerDistance = 0;
    }

    /**
     * 采样控制，产生z轴值
     * @param distance
     * @return
     */
    private int getZValue(Distance distance) {
        // At most one wheel step per 100 ms; events inside that window return 0 and do not restart
        // the window.
        if ((System.nanoTime()/1000 - mLastWheelEventTime) < (100 * 1000))
            return 0;

        mLastWheelEventTime = System.nanoTime()/1000;
        // A yOffset of 5 gives 1 and -3 gives -1, while any magnitude under 2, including 0, gives
        // 0.
        int result = distance.getYOffset() > 0 ? 1 : -1;
        result *= (Math.abs(distance.getYOffset()) >= 2 ? 1 : 0);

        return result;
    }

    /**
     * 单指event处理
     * @param event
     */
    private void oneFinger(MotionEvent event) {

        boolean isUp = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (isUp) {
            // 压放事件（1:左键按下, 2:左键弹起）
            if (mLastMotionEvent == LAST_MOTION_EVENT_DOWN) {
                // A tap, meaning a down and then a release with no handled move between them,
                // sends a left press and a left release.
                MouseAndKeyEvent.sendMouseState(0, 0, 0, 1);
                MouseAndKeyEvent.sendMouseState(0, 0, 0, 2);
            }
        } else {
            // 移动
            Distance distance = moveDistance(event);

            // A press held over one second before moving pans the video, but only while it is
            // zoomed; otherwise the delta moves the cursor.
            if (pressDuration() > (1000 * 1000) && mCurrentScale != 1) {
                // 移动画面
                Integer xoffset = distance.getXOffset();
                Integer yoffset = distance.getYOffset();

                if (xoffset == 0 && yoffset == 0)
                    return;
                SwManager.getInstance().videoTranslate(xoffset, yoffset);
            } else {
                // 移动鼠标
                MouseAndKeyEvent.sendMouseState(distance.getXOffset(), distance.getYOffset(), 0, 0);
            }
        }
    }

    /**
     * 双指event处理
     * @param event
     */
    private void twoFingers(MotionEvent event) {
        // up处理
        boolean isUp = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (isUp) {
            // 抬起，判定右键（4:右键按下, 8:右键弹起）
            if (mLastMotionEvent == LAST_MOTION_EVENT_DOWN) {
                MouseAndKeyEvent.sendMouseState(0, 0, 0, 4);
                MouseAndKeyEvent.sendMouseState(0, 0, 0, 8);
            }

            // 放开左键
            if (mTwoFingerDown) {
                MouseAndKeyEvent.sendMouseState(0, 0, 0, 2);
                mTwoFingerDown = false;
            }

            // 放开后，复位缩放状态
            resetScale();

            mTwoFingerDown = false;
        } else if (event.getPointerCount() == 2) {

            // 移动处理
            Distance distance = moveDistance(event);
            // Two fingers held over one second before moving start a left-button drag, and the
            // button stays down until release.
            if (pressDuration() > (1000 * 1000)) {
                // 长按鼠标左键
                if (!mTwoFingerDown) {
                    MouseAndKeyEvent.sendMouseState(0, 0, 0, 1);
                    mTwoFingerDown = true;
                }
                MouseAndKeyEvent.sendMouseState(distance.getXOffset(), distance.getYOffset(), 0, 0);

            } else {
                // 双指放大操作
                double scale = twoFingerScale(event);

                // 缩放级别不小于1且发生变化时缩放，否则按滚轮处理
                if (scale >= 1 && mLastScale != scale) {
                    // 缩放页面
                    SwManager.getInstance().videoScale((float) scale);
                    if (scale == 1) {
                        // 回原始大小后，将偏移值置零
                        SwManager.getInstance().videoTranslate(0, 0);
                    }

                    // 记录当前缩放等级
                    mLastScale = scale;
                } else {
                    int zValue = getZValue(distance);

                    if (zValue != 0) {
                        // 滚轮轴
                        MouseAndKeyEvent.sendMouseState(0, 0, zValue, 0);
                    }
                }
            }
        }
    }

    /**
     * 三指事件处理
     * @param event
     */
    private void threeFingers(MotionEvent event) {
        Log.d("Fizz", "threeFingers: " );
        // Only the third finger landing fires it, not the moves and release that follow.
        if (mCallback != null && event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
            mCallback.onThreeFingerEvent();
    }

    private class Coordinate {
        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        private float x;
        private float y;
    }

    private class Distance {
        private int mXOffset = 0;
        private int mYOffset = 0;

        public void setXOffset(int xOffset) {
            this.mXOffset = xOffset;
        }

        public void setYOffset(int yOffset) {
            this.mYOffset = yOffset;
        }

        public int getXOffset() {
            return mXOffset;
        }

        public int getYOffset() {
            return mYOffset;
        }
    }
}
