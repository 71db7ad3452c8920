/*
 * Builds an on-screen PC-style keyboard as a vertical stack of horizontal rows, one row per key
 * table in KeyboardManager.layoutList. init creates one view per KeyboardBean, using the key code
 * as the view id and the bean as the view tag. Key labels and icons are set only in refreshKey,
 * which runs on each size change and whenever the Caps Lock check box toggles. Taps on the two
 * hide codes set the keyboard to GONE, and every other tap goes to a single listener held in a
 * static field. Because that field is static, the listener set last applies to every keyboard
 * instance.
 */
package com.dorvavik.fastLink.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dorvavik.fastLink.R;

import java.util.ArrayList;
import java.util.List;

import org.zalrilor.lib.util.RsUtil;

public class VirtualKeyboard extends LinearLayout {

    /**
     * Shared by all instances and set only through setOnClickListener; while it is null, taps on
     * ordinary keys do nothing.
     */
    static View.OnClickListener onClickKeyListener;
    /**
     * Assigned in init when a table holds a KEYCODE_CAPS_LOCK key (table four does), and read in
     * onSizeChanged, so the layout needs that key; if several existed, the last one built would
     * win.
     */
    CheckBox capslockView;

    /**
     * Each constructor builds the full key grid right away through init.
     */
    public VirtualKeyboard(Context context) {
        super(context);
        init();
    }

    public VirtualKeyboard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VirtualKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast, which rounds positive results
     * to the nearest pixel; for example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Icon keys are centred from their measured width, which is still 0 during init, so icons
        // are placed again once a real size exists. Text labels are set again for the Caps Lock
        // state.
        refreshKey(capslockView.isChecked());
    }

    private void init() {
        setGravity(Gravity.BOTTOM);
        // Every key has a fixed 32dp height; width comes from weights.
        int keyHeight = dp2px(32, getContext());
        int margin = dp2px(3, getContext());
        // The outer edges get twice the 3dp gap between keys.
        int padding = margin * 2;
        setOrientation(VERTICAL);

        // One LayoutParams instance is reused for every row; all rows share the same full-width,
        // wrap-height settings.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < KeyboardManager.layoutList.size(); i++) {

            KeyboardBean[] keyRow = KeyboardManager.layoutList.get(i);

            // A new LinearLayout is horizontal by default. Each table must hold at least one key,
            // because the first and last children are fetched after the loop to widen their outer
            // margins.
            LinearLayout row = new LinearLayout(getContext());
            // The colour string includes an alpha byte, so the row is partly see-through.
            row.setBackgroundColor(Color.parseColor("#88E7E8EC"));
            for (int j = 0; j < keyRow.length; j++) {
                KeyboardBean bean = keyRow[j];
                // A zero width with a weight splits the row's remaining width by weight; in table
                // six the weights total 15, so Space, at weight 8, takes 8/15 of what is left
                // after margins.
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, bean.weight);
                keyParams.rightMargin = margin;

                TextView tv;
                // The Caps Lock key is built as a CheckBox so it keeps a checked state, and the
                // listener swaps the labels.
                if (bean.id != KeyEvent.KEYCODE_CAPS_LOCK)  //除去 大写切换按钮以外的按钮
                    tv = new TextView(getContext());
                else {
                    tv = new CheckBox(getContext());
                    capslockView = (CheckBox) tv;
                    // Removing the check box button drawable makes the Caps Lock key look like the
                    // other keys, with only its text and background.
                    capslockView.setButtonDrawable(null);
                    capslockView.setOnCheckedChangeListener(onCapslockCheckedChangeListener);
                }

                // The id is the Android key code, or a negative hide code, and OnClickKeyListener
                // switches on it.
                tv.setId(bean.id);
                tv.setTextSize(bean.textSize);
                tv.setTextColor(getResources().getColor(R.color.txt_4));
                tv.setLayoutParams(keyParams);
                // Padding starts at zero; refreshKey later sets a left padding on icon keys to
                // centre the icon.
                tv.setPadding(0, 0, 0, 0);

                tv.setBackgroundResource(R.drawable.bg_key);


                tv.setGravity(Gravity.CENTER);
                // Each key gets its own listener holding its bean, although onClick uses only the
                // view id.
                tv.setOnClickListener(new OnClickKeyListener(bean));
                // refreshKey reads this tag back and casts it to KeyboardBean, so every child of a
                // row must be a key view built here.
                tv.setTag(bean);
                row.addView(tv);
            }
            ((LayoutParams) row.getChildAt(0).getLayoutParams()).leftMargin = padding;
            ((LayoutParams) row.getChildAt(row.getChildCount() - 1).getLayoutParams()).rightMargin = padding;
            // The top padding adds the vertical gap between rows.
            row.setPadding(0, margin, 0, 0);
            // A clickable row consumes taps that land in the gaps between keys, so they do not
            // pass through to views behind the keyboard.
            row.setClickable(true);
            addView(row, rowParams);
        }
        // The first row gets double top padding and the last row gets extra bottom padding; with a
        // single row, both calls hit the same view, and the second setPadding replaces the first.
        getChildAt(0).setPadding(0, padding, 0, 0);
        getChildAt(getChildCount() - 1).setPadding(0, margin, 0, padding);
    }

    /**
     * Instance field initializers run after the superclass constructor and before init, so this
     * listener is already set when init attaches it to the Caps Lock check box, even though it is
     * declared later.
     */
    CompoundButton.OnCheckedChangeListener onCapslockCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            refreshKey(isChecked);
        }
    };

    /**
     * Walks every row and key. Keys with an icon get the drawable and a centring padding; all
     * others get text. For text, capslockName is used only when Caps Lock is checked and
     * capslockName is non-empty. For example, "q" shows "Q", "1" shows "!", and "Tab", which has
     * no capslockName, stays "Tab".
     */
    private void refreshKey(boolean isCapslockChecked) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView tv = (TextView) row.getChildAt(j);
                KeyboardBean bean = (KeyboardBean) tv.getTag();
                // An iconRes of 0 means no icon.
                if (bean.iconRes > 0) {
                    Drawable drawable = getDrawable(getContext(), bean.iconRes);
                    // setCompoundDrawables uses the drawable's own bounds, which getDrawable has
                    // already set to the minimum size; without bounds the icon would not show.
                    tv.setCompoundDrawables(drawable, null, null, null);
                    // Centres the icon horizontally: a key measured at 60px with a 24px icon gets
                    // (60 - 24) / 2 = 18px left padding.
                    int left = (tv.getMeasuredWidth() - drawable.getBounds().width()) / 2;
                    int top = 0;
                    tv.setPadding(left, top, 0, 0);
                } else
                    tv.setText(isCapslockChecked && !TextUtils.isEmpty(bean.capslockName) ? bean.capslockName : bean.name);
            }
        }
    }


    /**
     * The listener is not attached to this view; it is kept in the static field and called by each
     * key's OnClickKeyListener with the tapped key view, whose id is the key code.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickKeyListener = l;
    }

    /**
     * Static, so it holds no reference to the keyboard; it reaches the keyboard through the view
     * tree and the static listener.
     */
    private static class OnClickKeyListener implements OnClickListener {
        KeyboardBean bean;

        public OnClickKeyListener(KeyboardBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both hide codes go up two parents, key to row to keyboard, and set the keyboard
                // to GONE without calling the external listener.
                case KeyboardManager.KEYCODE_HIDE:
                case KeyboardManager.KEYCODE_KEYBOARD:
                    ((View) v.getParent().getParent()).setVisibility(GONE);
                    break;
                default:
                    // Every other key, including Caps Lock, is forwarded only when a listener has
                    // been set.
                    if (onClickKeyListener != null)
                        onClickKeyListener.onClick(v);
                    break;

            }
        }
    }

    /**
     * Uses the theme-aware overload from Lollipop onward and the older overload before that.
     * Bounds are set to the minimum size because refreshKey both places the drawable with
     * setCompoundDrawables and centres it using these bounds.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(resId, context.getTheme());
        } else {
            drawable = context.getResources().getDrawable(resId);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * Describes one key: its key code, its labels, its weight in the row and an optional icon.
     */
    private static class KeyboardBean {
        /**
         * Each bean starts with the text size that RsUtil gives for R.dimen.txt_10; setTextSize
         * replaces it for the letter and digit keys.
         */
        float textSize = RsUtil.getTextSize(R.dimen.txt_10);
        int id;
        String name;
        /**
         * When null or empty, the normal name is shown even with Caps Lock on.
         */
        String capslockName;
        float weight;
        /**
         * A mipmap resource id, or 0 when the key shows text.
         */
        int iconRes;

        public KeyboardBean(int id, String name, float weight) {
            this.id = id;
            this.weight = weight;
            this.name = name;
        }

        public KeyboardBean(int id, String name, float weight, int iconRes) {
            this.id = id;
            this.name = name;
            this.weight = weight;
            this.iconRes = iconRes;
        }

        public KeyboardBean(int id, String name, float weight, String capslockName) {
            this.id = id;
            this.weight = weight;
            this.name = name;
            this.capslockName = capslockName;
        }

        /**
         * Returns this so the tables can chain it onto the constructor.
         */
        public KeyboardBean setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    /**
     * Holds the static key tables and the two custom key codes; the tables and their beans are
     * shared by every keyboard instance.
     */
    static class KeyboardManager {
        /**
         * Negative values fall outside Android key codes, so these ids cannot clash with a real
         * key.
         */
        static final int KEYCODE_KEYBOARD = -1001;
        static final int KEYCODE_HIDE = -1000;

        /**
         * The rows appear on screen top to bottom in the order they are added here.
         */
        static List<KeyboardBean[]> layoutList = new ArrayList<>();

        /**
         * The top row has twenty equal-width keys, Esc through End, plus a hide icon key.
         */
        static KeyboardBean[] one = new KeyboardBean[]{
                new KeyboardBean(KeyEvent.KEYCODE_ESCAPE, "Esc", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F1, "F1", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F2, "F2", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F3, "F3", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F4, "F4", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F5, "F5", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F6, "F6", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F7, "F7", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F8, "F8", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F9, "F9", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F10, "F10", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F11, "F11", 1),
                new KeyboardBean(KeyEvent.KEYCODE_F12, "F12", 1),
                new KeyboardBean(KeyEvent.KEYCODE_INSERT, "Ins", 1),
                new KeyboardBean(KeyEvent.KEYCODE_FORWARD_DEL, "Del", 1),
                new KeyboardBean(KeyEvent.KEYCODE_PAGE_UP, "PgUp", 1),
                new KeyboardBean(KeyEvent.KEYCODE_PAGE_DOWN, "PgDn", 1),
                new KeyboardBean(KeyEvent.KEYCODE_MOVE_HOME, "Home", 1),
                new KeyboardBean(KeyEvent.KEYCODE_MOVE_END, "End", 1),
                new KeyboardBean(KEYCODE_HIDE, "Hide", 1, R.mipmap.ic_key_hide)
        };

        /**
         * Digit and punctuation keys carry their shifted symbol as capslockName, and Back takes
         * double width with an icon.
         */
        static KeyboardBean[] two = new KeyboardBean[]{
                new KeyboardBean(KeyEvent.KEYCODE_GRAVE, "`", 1, "~"),
                new KeyboardBean(KeyEvent.KEYCODE_1, "1", 1, "!").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_2, "2", 1, "@").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_3, "3", 1, "#").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_4, "4", 1, "$").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_5, "5", 1, "%").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_6, "6", 1, "^").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_7, "7", 1, "&").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_8, "8", 1, "*").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_9, "9", 1, "(").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_0, "0", 1, ")").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_MINUS, "-", 1, "_"),
                new KeyboardBean(KeyEvent.KEYCODE_EQUALS, "=", 1, "+"),
                new KeyboardBean(KeyEvent.KEYCODE_DEL, "Back", 2, R.mipmap.ic_key_back)
        };

        /**
         * Tab is one and a half keys wide, followed by the letter keys q to p and three bracket
         * and slash keys.
         */
        static KeyboardBean[] three = new KeyboardBean[]{
                new KeyboardBean(KeyEvent.KEYCODE_TAB, "Tab", 1.5f),
                new KeyboardBean(KeyEvent.KEYCODE_Q, "q", 1, "Q").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_W, "w", 1, "W").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_E, "e", 1, "E").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_R, "r", 1, "R").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_T, "t", 1, "T").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_Y, "y", 1, "Y").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_U, "u", 1, "U").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_I, "i", 1, "I").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_O, "o", 1, "O").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_P, "p", 1, "P").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_LEFT_BRACKET, "[", 1, "{"),
                new KeyboardBean(KeyEvent.KEYCODE_RIGHT_BRACKET, "]", 1, "}"),
                new KeyboardBean(KeyEvent.KEYCODE_BACKSLASH, "\\", 1, "|")
        };
        /**
         * Contains the Caps Lock key, which init builds as a check box and whose state drives the
         * labels of the whole keyboard.
         */
        static KeyboardBean[] four = new KeyboardBean[]{
                new KeyboardBean(KeyEvent.KEYCODE_CAPS_LOCK, "Caps Lock", 2.5f),
                new KeyboardBean(KeyEvent.KEYCODE_A, "a", 1, "A").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_S, "s", 1, "S").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_D, "d", 1, "D").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_F, "f", 1, "F").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_G, "g", 1, "G").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_H, "h", 1, "H").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_J, "j", 1, "J").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_K, "k", 1, "K").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_L, "l", 1, "L").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_SEMICOLON, ";", 1, ":"),
                new KeyboardBean(KeyEvent.KEYCODE_APOSTROPHE, "'", 1, "\""),
                new KeyboardBean(KeyEvent.KEYCODE_ENTER, "Enter", 2)
        };
        /**
         * The up arrow is an icon key, and the right Shift key is a plain text key.
         */
        static KeyboardBean[] five = new KeyboardBean[]{
                new KeyboardBean(KeyEvent.KEYCODE_SHIFT_LEFT, "Shift", 2.5f),
                new KeyboardBean(KeyEvent.KEYCODE_Z, "z", 1, "Z").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_X, "x", 1, "X").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_C, "c", 1, "C").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_V, "v", 1, "V").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_B, "b", 1, "B").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_N, "n", 1, "N").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_M, "m", 1, "M").setTextSize(RsUtil.getTextSize(R.dimen.txt_15)),
                new KeyboardBean(KeyEvent.KEYCODE_COMMA, ",", 1, "<"),
                new KeyboardBean(KeyEvent.KEYCODE_PERIOD, ".", 1, ">"),
                new KeyboardBean(KeyEvent.KEYCODE_SLASH, "/", 1, "?"),
                new KeyboardBean(KeyEvent.KEYCODE_DPAD_UP, "up", 1, R.mipmap.ic_key_up),
                new KeyboardBean(KeyEvent.KEYCODE_SHIFT_RIGHT, "Shift", 1)
        };
        /**
         * Space has weight 8 of the row's 15. KEYCODE_KEYBOARD hides the keyboard in the same way
         * as KEYCODE_HIDE.
         */
        static KeyboardBean[] six = new KeyboardBean[]{
                new KeyboardBean(KeyEvent.KEYCODE_CTRL_LEFT, "Ctrl", 1),
                new KeyboardBean(KEYCODE_KEYBOARD, "Hide", 1, R.mipmap.ic_key_keyboard),
                new KeyboardBean(KeyEvent.KEYCODE_ALT_LEFT, "Alt", 1),
                new KeyboardBean(KeyEvent.KEYCODE_WINDOW, "Win", 1, R.mipmap.ic_key_win),
                new KeyboardBean(KeyEvent.KEYCODE_SPACE, "Space", 8),
                new KeyboardBean(KeyEvent.KEYCODE_DPAD_LEFT, "left", 1, R.mipmap.ic_key_left),
                new KeyboardBean(KeyEvent.KEYCODE_DPAD_DOWN, "down", 1, R.mipmap.ic_key_down),
                new KeyboardBean(KeyEvent.KEYCODE_DPAD_RIGHT, "right", 1, R.mipmap.ic_key_right)
        };

        static {
            // Static initializers run in text order, so the tables above are already built here;
            // moving this block above them would add null rows.
            layoutList.add(one);
            layoutList.add(two);
            layoutList.add(three);
            layoutList.add(four);
            layoutList.add(five);
            layoutList.add(six);
        }

    }
}
