/*
 * Builds a fixed on-screen controller in code from thirteen child views: four CircleView face
 * buttons, six RoundRectView buttons, one DirectionPadView and two RockerView sticks, placed with
 * RelativeLayout rules. Each child gets an id from 10001 to 10013, and later children point their
 * rules at those ids. Each rule reads its anchor's id through getId(), so the anchor's setId call
 * must come first, and the creation order in buildLayout matters. All sizes and margins are given
 * in dp and converted to pixels with dpToPx.
 */
package com.renrivia.stream.ui.view.gamepad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class GamePad extends RelativeLayout {
    public CircleView aButton;
    public CircleView bButton;
    public CircleView xButton;
    public CircleView yButton;

    public RoundRectView lbButton;
    public RoundRectView ltButton;
    public RoundRectView rbButton;
    public RoundRectView rtButton;

    public RoundRectView startButton;
    public RoundRectView backButton;

    public DirectionPadView dpad;
    public RockerView leftRocker;
    public RockerView rightRocker;

    /**
     * Both inflation constructors build all the children at once, so the controller is complete as
     * soon as it is constructed.
     */
    public GamePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout();
    }

    public GamePad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildLayout();
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds positive
     * values to the nearest pixel: 50 dp at density 2.625 is 131.25 and becomes 131, while 100 dp
     * gives 262.5 + 0.5 = 263.
     */
    public static int dpToPx(float dp, Context context){
        return (int)((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Adds the rule and returns the margin in pixels.
     */
    private static int addRuleAndDpToPx(RelativeLayout.LayoutParams params, int verb, int subject, View view, float dp) {
        // The rule is added as a side effect, so a rule can be attached from inside a setMargins
        // argument list; the view only supplies the context for the density lookup.
        params.addRule(verb, subject);
        return dpToPx(dp, view.getContext());
    }

    public final void buildLayout() {
        ltButton = new RoundRectView(getContext(), "LT");
        ltButton.setId(10000 + 1);
        LayoutParams ltButtonLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(50.0f, getContext()));
        // LT has no rules, so it sits in the top-left corner, 10 dp in from the left and 8 dp down
        // from the top; most other children are anchored to it directly or through another child.
        ltButtonLayoutParams.setMargins(dpToPx(10.0f, getContext()), dpToPx(8.0f, getContext()), 0, 0);
        ltButton.setLayoutParams(ltButtonLayoutParams);
        addView(ltButton);


        lbButton = new RoundRectView(getContext(), "LB");
        lbButton.setId(10000 + 2);
        LayoutParams lbButtonLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(50.0f, getContext()));
        lbButtonLayoutParams.addRule(RelativeLayout.BELOW, ltButton.getId());
        // The helper adds ALIGN_LEFT to LT and returns 15 dp as the top margin, which puts LB
        // below LT with a 15 dp gap and the same left edge.
        lbButtonLayoutParams.setMargins(0, addRuleAndDpToPx(lbButtonLayoutParams, RelativeLayout.ALIGN_LEFT, ltButton.getId(), this, 15.0f), 0, 0);
        lbButton.setLayoutParams(lbButtonLayoutParams);
        addView(lbButton);

        leftRocker = new RockerView(getContext(), "leftThumb");
        leftRocker.setId(10000 + 11);
        LayoutParams leftRockerLayoutParams = new LayoutParams(
                dpToPx(150.0f, getContext()),
                dpToPx(150.0f, getContext()));
        leftRockerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        // The left stick is aligned to the parent's bottom with a 10 dp bottom margin and shares
        // LT's left edge.
        leftRockerLayoutParams.setMargins(0, 0, 0, addRuleAndDpToPx(leftRockerLayoutParams, RelativeLayout.ALIGN_LEFT, ltButton.getId(), this, 10.0f));
        leftRocker.setLayoutParams(leftRockerLayoutParams);
        addView(leftRocker);


        rtButton = new RoundRectView(getContext(), "RT");
        rtButton.setId(10000 + 3);
        LayoutParams rtButtonLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(50.0f, getContext()));
        rtButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        // RT mirrors LT: its right edge is 10 dp in from the parent's right edge and its top lines
        // up with LT's top.
        rtButtonLayoutParams.setMargins(0, 0, addRuleAndDpToPx(rtButtonLayoutParams, RelativeLayout.ALIGN_TOP, ltButton.getId(), this, 10.0f), 0);
        rtButton.setLayoutParams(rtButtonLayoutParams);
        addView(rtButton);

        rbButton = new RoundRectView(getContext(), "RB");
        rbButton.setId(10000 + 4);
        LayoutParams rbButtonLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(50.0f, getContext()));
        rbButtonLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, rtButton.getId());
        // No margins are set, so RB takes RT's left edge and LB's top, which already includes LB's
        // 15 dp gap.
        rbButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, lbButton.getId());
        rbButton.setLayoutParams(rbButtonLayoutParams);
        addView(rbButton);

        aButton = new CircleView(getContext(), "A");
        aButton.setId(10000 + 9);
        LayoutParams aButtonLayoutParams = new LayoutParams(
                dpToPx(60.0f, getContext()),
                dpToPx(60.0f, getContext()));
        aButtonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, leftRocker.getId());
        // A's bottom lines up with the left stick's bottom, and its right edge is 60 dp in from
        // the parent's right edge.
        aButtonLayoutParams.setMargins(0, 0, addRuleAndDpToPx(aButtonLayoutParams, RelativeLayout.ALIGN_PARENT_RIGHT, 1, this, 60.0f), 0);
        aButton.setLayoutParams(aButtonLayoutParams);
        addView(aButton);

        bButton = new CircleView(getContext(), "B");
        bButton.setId(10000 + 10);
        LayoutParams bButtonLayoutParams = new LayoutParams(
                dpToPx(60.0f, getContext()),
                dpToPx(60.0f, getContext()));
        bButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        bButtonLayoutParams.setMargins(0, 0, addRuleAndDpToPx(bButtonLayoutParams, RelativeLayout.ALIGN_PARENT_RIGHT, 1, this, 8.0f), dpToPx(60.0f, getContext()));
        bButton.setLayoutParams(bButtonLayoutParams);
        addView(bButton);

        yButton = new CircleView(getContext(), "Y");
        yButton.setId(10000 + 8);
        LayoutParams yButtonLayoutParams = new LayoutParams(
                dpToPx(60.0f, getContext()),
                dpToPx(60.0f, getContext()));
        yButtonLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, aButton.getId());
        // Y shares A's left edge; ALIGN_BOTTOM with a 50 dp bottom margin puts Y's bottom 50 dp
        // above B's bottom.
        yButtonLayoutParams.setMargins(0, 0, 0, addRuleAndDpToPx(yButtonLayoutParams, RelativeLayout.ALIGN_BOTTOM, bButton.getId(), this, 50.0f));
        yButton.setLayoutParams(yButtonLayoutParams);
        addView(yButton);

        xButton = new CircleView(getContext(), "X");
        xButton.setId(10000 + 7);
        LayoutParams xButtonLayoutParams = new LayoutParams(
                dpToPx(60.0f, getContext()),
                dpToPx(60.0f, getContext()));
        xButtonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, bButton.getId());
        // X's bottom matches B's, and its right edge sits 50 dp left of A's right edge; because A
        // is 60 dp wide, X's right edge ends 10 dp past A's left edge.
        xButtonLayoutParams.setMargins(0, 0, addRuleAndDpToPx(xButtonLayoutParams, RelativeLayout.ALIGN_RIGHT, aButton.getId(), this, 50.0f), 0);
        xButton.setLayoutParams(xButtonLayoutParams);
        addView(xButton);

        dpad = new DirectionPadView(getContext());
        dpad.setId(10000 + 13);
        LayoutParams dpadLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(100.0f, getContext()));
        dpadLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, leftRocker.getId());
        // The pad's left edge is 200 dp right of the left stick's left edge; the stick is 150 dp
        // wide, which leaves a 50 dp gap.
        dpadLayoutParams.setMargins(addRuleAndDpToPx(dpadLayoutParams, RelativeLayout.ALIGN_LEFT, leftRocker.getId(), this, 200.0f), 0, 0, 0);
        dpad.setLayoutParams(dpadLayoutParams);
        addView(dpad);

        rightRocker = new RockerView(getContext(), "rightThumb");
        rightRocker.setId(10000 + 12);
        LayoutParams rightRockerLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(100.0f, getContext()));
        rightRockerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dpad.getId());
        // The right stick is 100 dp square, bottom-aligned with the pad, with its right edge 90 dp
        // left of X's right edge.
        rightRockerLayoutParams.setMargins(0, 0,
                addRuleAndDpToPx(rightRockerLayoutParams, RelativeLayout.ALIGN_RIGHT, xButton.getId(), this, 90.0f), 0);
        rightRocker.setLayoutParams(rightRockerLayoutParams);
        addView(rightRocker);

        startButton = new RoundRectView(getContext(), "START");
        startButton.setId(10000 + 5);
        LayoutParams startButtonLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(40.0f, getContext()));
        startButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ltButton.getId());
        // START and BACK sit on LT's top line, each 150 dp in from the outer edge of RT or LT;
        // since those buttons are 100 dp wide, this leaves a 50 dp gap beside each.
        startButtonLayoutParams.setMargins(0, 0, addRuleAndDpToPx(startButtonLayoutParams, RelativeLayout.ALIGN_RIGHT, rtButton.getId(), this, 150.0f), 0);
        startButton.setLayoutParams(startButtonLayoutParams);
        addView(startButton);

        backButton = new RoundRectView(getContext(), "BACK");
        backButton.setId(10000 + 6);
        LayoutParams backButtonLayoutParams = new LayoutParams(
                dpToPx(100.0f, getContext()),
                dpToPx(40.0f, getContext()));
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ltButton.getId());
        backButtonLayoutParams.setMargins(addRuleAndDpToPx(backButtonLayoutParams, RelativeLayout.ALIGN_LEFT, ltButton.getId(), this, 150.0f), 0, 0, 0);
        backButton.setLayoutParams(backButtonLayoutParams);
        addView(backButton);
    }
}
