/*
 * A RelativeLayout subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package com.renrivia.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardConfigLayout extends RelativeLayout {

    public KeyboardConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
