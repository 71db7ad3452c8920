/*
 * Builds a fixed virtual gamepad layout in code from thirteen child views: six rounded-rectangle
 * buttons, four circle buttons, two sticks and a direction pad. Each child gets a constant ID and
 * RelativeLayout rules that place it against the parent or against siblings named by those IDs.
 * Every constructor runs the same init sequence. All sizes and margins are given in dp and
 * converted to pixels with dp2px. This class adds no drawing or touch handling of its own.
 */
package com.dorvavik.fastLink.ui.view.VirtualGamePad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class GamePad extends RelativeLayout {
    private final int mBaseViewID = 10000;

    /**
     * Sibling rules refer to these IDs, so if an ID is renumbered, every addRule that names it
     * must change with it.
     */
    private final int mLTViewID = 10001;
    private RoundRectView mRectViewLT;

    private final int mLBViewID = 10002;
    private RoundRectView mRectViewLB;

    private final int mRTViewID = 10003;
    private RoundRectView mRectViewRT;

    private final int mRBViewID = 10004;
    private RoundRectView mRectViewRB;

    private final int mStartViewID = 10005;
    private RoundRectView mRectViewStart;

    private final int mBackViewID = 10006;
    private RoundRectView mRectViewBack;

    private final int mXViewID = 10007;
    private CircleView mCircleViewX;

    private final int mYViewID = 10008;
    private CircleView mCircleViewY;

    private final int mAViewID = 10009;
    private CircleView mCircleViewA;

    private final int mBViewID = 10010;
    private CircleView mCircleViewB;

    private final int mleftRockerViewID = 10011;
    private RockerView mRockerViewLeft;

    private final int mRightRockerViewID = 10012;
    private RockerView mRockerViewRight;

    private final int mDirectionPadViewID = 10013;
    private DirectionPadView mDirectionPadView;


    public GamePad(Context context) {
        super(context);
        init();
    }

    public GamePad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GamePad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative input to the nearest pixel. At density
     * 2.75, 10 dp gives 27.5 + 0.5 = 28 px and 100 dp gives 275 px.
     */
    public static int dp2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The rules name siblings by ID and are resolved at layout time, so this order only sets the
     * child order. Later children draw above earlier ones where they overlap.
     */
    private void init() {
        initLT();
        initLB();
        initLeftRocker();
        initRT();
        initRB();
        initA();
        initB();
        initY();
        initX();
        initDirectionPad();
        initRightRocker();
        initStart();
        initBack();
    }

    private void initLT() {
        mRectViewLT = new RoundRectView(getContext(), "LT");
        mRectViewLT.setId(mLTViewID);
        // LT anchors the left column and the top row, placed 10 dp from the left and 8 dp from the
        // top with no parent rules.
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(50, getContext()));
        layoutParams.setMargins(dp2px(10, getContext()),
                dp2px(8, getContext()),
                0,
                0);
        mRectViewLT.setLayoutParams(layoutParams);
        addView(mRectViewLT);
    }

    private void initLB() {
        mRectViewLB = new RoundRectView(getContext(), "LB");
        mRectViewLB.setId(mLBViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(50, getContext()));
        layoutParams.addRule(RelativeLayout.BELOW, mLTViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLTViewID);
        layoutParams.setMargins(0, dp2px(15, getContext()), 0, 0);
        mRectViewLB.setLayoutParams(layoutParams);
        addView(mRectViewLB);
    }

    private void initLeftRocker() {
        mRockerViewLeft = new RockerView(getContext(), "leftThumb");
        mRockerViewLeft.setId(mleftRockerViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(150, getContext()), dp2px(150, getContext()));
        // For ALIGN_PARENT_* rules the subject only needs to be non-zero, so 1 switches the rule
        // on. The stick shares LT's left edge and sits 10 dp above the bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLTViewID);
        layoutParams.setMargins(0, 0, 0, dp2px(10, getContext()));
        mRockerViewLeft.setLayoutParams(layoutParams);
        addView(mRockerViewLeft);

    }

    private void initRT() {
        mRectViewRT = new RoundRectView(getContext(), "RT");
        mRectViewRT.setId(mRTViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(50, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, mLTViewID);
        layoutParams.setMargins(0, 0, dp2px(10, getContext()), 0);
        mRectViewRT.setLayoutParams(layoutParams);
        addView(mRectViewRT);
    }

    private void initRB() {
        mRectViewRB = new RoundRectView(getContext(), "RB");
        mRectViewRB.setId(mRBViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(50, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mRTViewID);
        // RB has no margins. Its top comes from LB, so it already carries LB's 15 dp gap below the
        // top row.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, mLBViewID);
        mRectViewRB.setLayoutParams(layoutParams);
        addView(mRectViewRB);
    }

    /**
     * The four face buttons roughly form a diamond measured from the bottom-right corner. A spans
     * 60–120 dp from the right, with its bottom level with the left stick's (10 dp up). B spans
     * 8–68 dp from the right and 60–120 dp from the bottom. Y shares A's column, with its bottom
     * at 110 dp. X shares B's bottom and spans 110–170 dp from the right.
     */
    private void initA() {
        mCircleViewA = new CircleView(getContext(), "A");
        mCircleViewA.setId(mAViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(60, getContext()), dp2px(60, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mleftRockerViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.setMargins(0, 0, dp2px(60, getContext()), 0);
        mCircleViewA.setLayoutParams(layoutParams);
        addView(mCircleViewA);
    }

    private void initB() {
        mCircleViewB = new CircleView(getContext(), "B");
        mCircleViewB.setId(mBViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(60, getContext()), dp2px(60, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.setMargins(0, 0, dp2px(8, getContext()), dp2px(60, getContext()));
        mCircleViewB.setLayoutParams(layoutParams);
        addView(mCircleViewB);

    }

    private void initY() {
        mCircleViewY = new CircleView(getContext(), "Y");
        mCircleViewY.setId(mYViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(60, getContext()), dp2px(60, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mAViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mBViewID);
        // With ALIGN_BOTTOM, the bottom margin is measured up from B's bottom edge. The 50 dp
        // therefore lifts Y rather than adding space below it.
        layoutParams.setMargins(0, 0, 0, dp2px(50, getContext()));
        mCircleViewY.setLayoutParams(layoutParams);
        addView(mCircleViewY);
    }

    private void initX() {
        mCircleViewX = new CircleView(getContext(), "X");
        mCircleViewX.setId(mXViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(60, getContext()), dp2px(60, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mBViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mAViewID);
        layoutParams.setMargins(0, 0, dp2px(50, getContext()), 0);
        mCircleViewX.setLayoutParams(layoutParams);
        addView(mCircleViewX);
    }

    private void initDirectionPad() {
        // The pad is built without a name, so its presenter receives the empty default name.
        mDirectionPadView = new DirectionPadView(getContext());
        mDirectionPadView.setId(mDirectionPadViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(100, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mleftRockerViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mleftRockerViewID);
        // With ALIGN_LEFT, the 200 dp margin is added to the stick's left edge, which puts the pad
        // 210 dp from the parent's left, bottom-aligned with the stick.
        layoutParams.setMargins(dp2px(200, getContext()), 0, 0, 0);
        mDirectionPadView.setLayoutParams(layoutParams);
        addView(mDirectionPadView);
    }

    private void initRightRocker() {
        mRockerViewRight = new RockerView(getContext(), "rightThumb");
        mRockerViewRight.setId(mRightRockerViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(100, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mDirectionPadViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mXViewID);
        // The right edge is X's right edge less 90 dp, which is 200 dp from the parent's right,
        // close to a mirror of the pad's 210 dp from the left. Its bottom follows the pad.
        layoutParams.setMargins(0, 0, dp2px(90, getContext()), 0);

        mRockerViewRight.setLayoutParams(layoutParams);
        addView(mRockerViewRight);
    }

    private void initStart() {
        mRectViewStart = new RoundRectView(getContext(), "START");
        mRectViewStart.setId(mStartViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(40, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, mLTViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mRTViewID);
        // START's right edge sits 150 dp inside RT's, at 160 dp from the right. BACK's left edge
        // sits 150 dp inside LT's, at 160 dp from the left, so the pair is symmetric. Both are 40
        // dp tall, lower than the 50 dp shoulder buttons.
        layoutParams.setMargins(0, 0, dp2px(150, getContext()), 0);
        mRectViewStart.setLayoutParams(layoutParams);
        addView(mRectViewStart);
    }

    private void initBack() {
        mRectViewBack = new RoundRectView(getContext(), "BACK");
        mRectViewBack.setId(mBackViewID);
        LayoutParams layoutParams = new LayoutParams(dp2px(100, getContext()), dp2px(40, getContext()));
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, mLTViewID);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLTViewID);
        layoutParams.setMargins(dp2px(150, getContext()), 0, 0, 0);
        mRectViewBack.setLayoutParams(layoutParams);
        addView(mRectViewBack);
    }

}
