/*
 * Builds an on-screen PC-style keyboard as a vertical stack of rows, one horizontal LinearLayout
 * for each Key array in KeyLayouts.rows. Each key is a TextView, or a CheckBox for Caps Lock,
 * whose id is its key code and whose tag is its Key. A press goes through KeyClickListener to the
 * listener given to setOnClickListener, and while caps lock is on that call is wrapped in
 * right-shift events sent through MouseAndKeyEvent. Caps lock state is a static flag shared by all
 * instances, while labels are redrawn per instance by updateLabels on each size change and caps
 * lock toggle.
 */
package com.renrivia.stream.ui.view;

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

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.util.MouseAndKeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.zalrilor.lib.util.RsUtil;

/**
 * Both constructors take an AttributeSet and build all rows at once, so the key views exist as
 * soon as construction returns.
 */
public class VirtualKeyboard extends LinearLayout {

    /**
     * Each keyboard keeps its own listeners, which its keys' KeyClickListeners call.
     */
    public KeyboardListener keyboardListener;
    /**
     * Receives each key press except the two closing ids. The clicked view is passed in, so
     * v.getId() gives the key code and v.getTag() gives the Key. When this is null, presses are
     * dropped, apart from the shift events sent while caps lock is on.
     */
    public OnClickListener globalClickListener;
    /**
     * Static, so toggling caps lock on one keyboard changes the shift behaviour of every instance.
     * Only the keyboard whose box changed is relabelled at once; the others catch up on their next
     * onSizeChanged.
     */
    public static boolean capsLockOn;
    /**
     * Assigned in buildLayout to the Caps Lock key view. If the rows held more than one Caps Lock
     * key, only the last one built would be kept here.
     */
    public CheckBox capsLockBox;
    /**
     * Labels are drawn from isChecked directly, so they are right even though the static flag is
     * written afterwards.
     */
    public CompoundButton.OnCheckedChangeListener capsLockListener = (buttonView, isChecked) -> {
        updateLabels(isChecked);
        capsLockOn = isChecked;
    };

    /**
     * Called only after a click on id -1001 or -1000 has hidden the keyboard.
     */
    public interface KeyboardListener {
        void onKeyAction();
    }

    /**
     * Data for one key. weight sets its width relative to the other keys in the same row, an
     * iconRes above 0 makes it an icon key, and shiftLabel replaces label while caps lock is on.
     */
    public static class Key {
        public int keyCode;
        public String label;
        /**
         * Stays 0 when the two-argument constructor is used. buildLayout gives every key a width
         * of 0 plus this weight, so a key with weight 0 gets no share of the row.
         */
        public float weight;
        /**
         * When this is above 0, updateLabels draws the drawable and never sets the text, so label
         * is not shown for such keys.
         */
        public int iconRes;
        public String shiftLabel;
        public boolean highlighted;
        /**
         * Resolved through RsUtil from txt_10 when each Key is constructed, then passed to
         * TextView.setTextSize in buildLayout.
         */
        public float textSize = RsUtil.getTextSize(R.dimen.txt_10);

        public Key(int keyCode, String label) {
            this.keyCode = keyCode;
            this.label = label;
        }

        public Key(int keyCode, String label, float weight) {
            this.keyCode = keyCode;
            this.weight = weight;
            this.label = label;
        }

        public Key(int keyCode, String label, float weight, int iconRes) {
            this.keyCode = keyCode;
            this.label = label;
            this.weight = weight;
            this.iconRes = iconRes;
        }

        public Key(int keyCode, String label, float weight, String shiftLabel) {
            this.keyCode = keyCode;
            this.weight = weight;
            this.label = label;
            this.shiftLabel = shiftLabel;
        }
    }

    /**
     * One instance per key view, holding no state of its own. It reads the outer keyboard's
     * listeners and the static flag at click time, so listeners set after buildLayout still take
     * effect.
     */
    public class KeyClickListener implements OnClickListener {

        /**
         * The key argument is not used.
         */
        public KeyClickListener(VirtualKeyboard.Key key) {
        }

        @Override
        public void onClick(View v) {
            // For key views built here, the id is the key code set in buildLayout.
            int id = v.getId();
            // Ids -1001 and -1000 close the keyboard instead of sending a key
            if (id == -1001 || id == -1000) {
                ((View) v.getParent().getParent()).setVisibility(GONE);
                if (keyboardListener != null) {
                    keyboardListener.onKeyAction();
                }
            } else {
                // With caps lock on, the key is sent while right shift is held
                if (capsLockOn) {
                    // CompoundButton changes its checked state before calling its click listener.
                    // By the time the Caps Lock key reaches this code, capsLockOn already holds
                    // the new state, so the shift events surround only the press that turns caps
                    // lock on.
                    MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_SHIFT_RIGHT, 1);
                }

                if (globalClickListener != null) {
                    globalClickListener.onClick(v);
                }

                // The release comes after the listener has run, so shift stays down for the whole
                // listener call.
                if (capsLockOn) {
                    MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_SHIFT_RIGHT, 0);
                }
            }
        }
    }

    public VirtualKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout();
    }

    public VirtualKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildLayout();
    }

    /**
     * Static key tables shared by every keyboard. Views keep a reference to their Key as a tag, so
     * a change to a Key shows on every keyboard at its next updateLabels.
     */
    public static class KeyLayouts {
        /**
         * Nineteen keys with weight 1 each, so each one gets 1/19 of the row width, less margins.
         */
        public static Key[] functionRow = {
                new Key(KeyEvent.KEYCODE_ESCAPE, "Esc", 1),
                new Key(KeyEvent.KEYCODE_F1, "F1", 1),
                new Key(KeyEvent.KEYCODE_F2, "F2", 1),
                new Key(KeyEvent.KEYCODE_F3, "F3", 1),
                new Key(KeyEvent.KEYCODE_F4, "F4", 1),
                new Key(KeyEvent.KEYCODE_F5, "F5", 1),
                new Key(KeyEvent.KEYCODE_F6, "F6", 1),
                new Key(KeyEvent.KEYCODE_F7, "F7", 1),
                new Key(KeyEvent.KEYCODE_F8, "F8", 1),
                new Key(KeyEvent.KEYCODE_F9, "F9", 1),
                new Key(KeyEvent.KEYCODE_F10, "F10", 1),
                new Key(KeyEvent.KEYCODE_F11, "F11", 1),
                new Key(KeyEvent.KEYCODE_F12, "F12", 1),
                new Key(KeyEvent.KEYCODE_INSERT, "Ins", 1),
                new Key(KeyEvent.KEYCODE_FORWARD_DEL, "Del", 1),
                new Key(KeyEvent.KEYCODE_PAGE_UP, "PgUp", 1),
                new Key(KeyEvent.KEYCODE_PAGE_DOWN, "PgDn", 1),
                new Key(KeyEvent.KEYCODE_MOVE_HOME, "Home", 1),
                new Key(KeyEvent.KEYCODE_MOVE_END, "End", 1),
        };

        /**
         * Weights add up to 15, so Back (weight 2) gets 2/15 of the row. The digit keys are
         * anonymous subclasses only so that setTextSize can be chained inside the array
         * initializer.
         */
        public static Key[] numberRow = new Key[]{
                new Key(KeyEvent.KEYCODE_GRAVE, "`", 1, "~"),
                new Key(KeyEvent.KEYCODE_1, "1", 1, "!"){
                    // Replaces the txt_10 size set by the field initializer and returns this, so
                    // the whole expression yields the Key to store in the array.
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_2, "2", 1, "@"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_3, "3", 1, "#"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_4, "4", 1, "$"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_5, "5", 1, "%"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_6, "6", 1, "^"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_7, "7", 1, "&"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_8, "8", 1, "*"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_9, "9", 1, "("){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_0, "0", 1, ")"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_MINUS, "-", 1, "_"),
                new Key(KeyEvent.KEYCODE_EQUALS, "=", 1, "+"),
                new Key(KeyEvent.KEYCODE_DEL, "Back", 2, R.mipmap.ic_key_back),
        };

        /**
         * Weights add up to 14.5, so Tab at 1.5 takes about 10% of the row.
         */
        public static Key[] qwertyRow = new Key[]{
                new Key(KeyEvent.KEYCODE_TAB, "Tab", 1.5F),
                new Key(KeyEvent.KEYCODE_Q, "q", 1, "Q"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_W, "w", 1, "W"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_E, "e", 1, "E"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_R, "r", 1, "R"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_T, "t", 1, "T"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_Y, "y", 1, "Y"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_U, "u", 1, "U"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_I, "i", 1, "I"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_O, "o", 1, "O"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_P, "p", 1, "P"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_LEFT_BRACKET, "[", 1, "{"),
                new Key(KeyEvent.KEYCODE_RIGHT_BRACKET, "]", 1, "}"),
                new Key(KeyEvent.KEYCODE_BACKSLASH, "\\", 1, "|"),
        };

        /**
         * Weights add up to 15.5. The KEYCODE_CAPS_LOCK entry becomes a CheckBox in buildLayout
         * rather than a plain TextView.
         */
        public static Key[] homeRow = new Key[]{
                new Key(KeyEvent.KEYCODE_CAPS_LOCK, "Caps Lock", 2.5F),
                new Key(KeyEvent.KEYCODE_A, "a", 1, "A"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_S, "s", 1, "S"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_D, "d", 1, "D"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_F, "f", 1, "F"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_G, "g", 1, "G"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_H, "h", 1, "H"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_J, "j", 1, "J"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_K, "k", 1, "K"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_L, "l", 1, "L"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_SEMICOLON, ";", 1, ":"),
                new Key(KeyEvent.KEYCODE_APOSTROPHE, "'", 1, "\""),
                new Key(KeyEvent.KEYCODE_ENTER, "Enter", 2),
        };

        /**
         * Weights add up to 14.5. The up arrow sits here as an icon key, between the slash and the
         * right Shift.
         */
        public static Key[] zxcvRow = new Key[]{
                new Key(KeyEvent.KEYCODE_SHIFT_LEFT, "Shift", 2.5F),
                new Key(KeyEvent.KEYCODE_Z, "z", 1, "Z"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_X, "x", 1, "X"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_C, "c", 1, "C"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_V, "v", 1, "V"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_B, "b", 1, "B"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_N, "n", 1, "N"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_M, "m", 1, "M"){
                    public Key setTextSize(int id){
                        textSize = RsUtil.getTextSize(id);
                        return this;
                    }
                }.setTextSize(R.dimen.txt_15),
                new Key(KeyEvent.KEYCODE_COMMA, ",", 1, "<"),
                new Key(KeyEvent.KEYCODE_PERIOD, ".", 1, ">"),
                new Key(KeyEvent.KEYCODE_SLASH, "/", 1, "?"),
                new Key(KeyEvent.KEYCODE_DPAD_UP, "up", 1, R.mipmap.ic_key_up),
                new Key(KeyEvent.KEYCODE_SHIFT_RIGHT, "Shift", 1),
        };

        /**
         * Weights add up to 14, so Space at 8 takes about 57% of the row.
         */
        public static Key[] bottomRow = new Key[]{
                new Key(KeyEvent.KEYCODE_CTRL_LEFT, "Ctrl", 1),
                new Key(KeyEvent.KEYCODE_ALT_LEFT, "Alt", 1),
                new Key(KeyEvent.KEYCODE_WINDOW, "Win", 1, R.mipmap.ic_key_win),
                new Key(KeyEvent.KEYCODE_SPACE, "Space", 8),
                new Key(KeyEvent.KEYCODE_DPAD_LEFT, "left", 1, R.mipmap.ic_key_left),
                new Key(KeyEvent.KEYCODE_DPAD_DOWN, "down", 1, R.mipmap.ic_key_down),
                new Key(KeyEvent.KEYCODE_DPAD_RIGHT, "right", 1, R.mipmap.ic_key_right),
        };

        /**
         * Rows are listed top to bottom in build order. buildLayout reads the first and last child
         * of each row, so every row must hold at least one key.
         */
        public static List<Key[]> rows;

        static {
            // The static block follows the array fields, and Java runs static initializers in text
            // order, so each add sees a filled array rather than null.
            rows = new ArrayList<>();
            rows.add(functionRow);
            rows.add(numberRow);
            rows.add(qwertyRow);
            rows.add(homeRow);
            rows.add(zxcvRow);
            rows.add(bottomRow);
        }
    }

    public final void buildLayout() {
        setGravity(Gravity.BOTTOM);
        // 32 dp rounded to the nearest pixel; at density 2.0 this is 64.5, truncated to 64 px.
        int keyHeight = (int) (32 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        // Gap between keys, 3 dp; at density 2.0 this is 6 px, and doubleMargin is then 12 px.
        int margin = (int) (3 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        // Used for the outer edges: the top of the first row and the bottom of the last row.
        int doubleMargin = margin * 2;

        setOrientation(VERTICAL);

        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < KeyLayouts.rows.size(); i++) {
            Key[] keys = KeyLayouts.rows.get(i);
            LinearLayout cont = new LinearLayout(getContext());
            cont.setBackgroundColor(Color.parseColor("#ffE7E8EC"));

            for (int j = 0; j < keys.length; j++) {
                Key key = keys[j];
                // A width of 0 with a weight makes the row's horizontal LinearLayout split its
                // width in proportion to the weights.
                LayoutParams p = new LayoutParams(0, keyHeight, key.weight);
                p.rightMargin = margin;

                TextView view;

                // A CheckBox keeps a checked state for caps lock. Removing its button drawable
                // makes it look like the other keys.
                if (key.keyCode == KeyEvent.KEYCODE_CAPS_LOCK) {
                    capsLockBox = new CheckBox(getContext());
                    view = capsLockBox;
                    capsLockBox.setButtonDrawable(null);
                    capsLockBox.setOnCheckedChangeListener(capsLockListener);
                } else {
                    view = new TextView(getContext());
                }
                // The key code doubles as the view id. This id is what the global listener reads
                // and what the close test in KeyClickListener compares.
                view.setId(key.keyCode);
                view.setTextSize(key.textSize);
                view.setTextColor(getResources().getColor(R.color.txt_4));
                view.setLayoutParams(p);
                view.setPadding(0, 0, 0, 0);
                view.setBackgroundResource(R.drawable.bg_key);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(new KeyClickListener(key));
                // updateLabels reads this tag to pick the text or icon for the view.
                view.setTag(key);
                cont.addView(view);
            }

            LayoutParams firstKeyParams = (LayoutParams) cont.getChildAt(0).getLayoutParams();
            // The outer edges get twice the inner gap; at density 2.0 that is 12 px at each side
            // and 6 px between keys.
            firstKeyParams.leftMargin = margin * 2;

            LayoutParams lastKeyParams = (LayoutParams) cont.getChildAt(cont.getChildCount() - 1).getLayoutParams();
            lastKeyParams.rightMargin = margin * 2;

            // The top padding of each row is the vertical gap between rows.
            cont.setPadding(0, margin, 0, 0);
            // Being clickable, the row takes touches that land in the gaps between keys, instead
            // of letting them pass to views behind.
            cont.setClickable(true);

            addView(cont, rowParams);
        }
        // Replaces the first row's top padding with 2 * margin and gives the last row 2 * margin
        // at the bottom. With only one row, the second call would win and leave a single margin on
        // top.
        getChildAt(0).setPadding(0, doubleMargin, 0, 0);
        getChildAt(getChildCount() - 1).setPadding(0, margin, 0, doubleMargin);
    }

    /**
     * Expects every child to be a row LinearLayout of TextViews tagged with a Key, as buildLayout
     * makes them; any other child would fail the casts.
     */
    public final void updateLabels(boolean upperCase) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout cont = (LinearLayout) getChildAt(i);
            for (int j = 0; j < cont.getChildCount(); j++) {
                TextView view = (TextView) cont.getChildAt(j);
                Key key = (Key) view.getTag();
                if (key.iconRes > 0) {
                    Context context = getContext();
                    int iconRes = key.iconRes;
                    Drawable d;
                    // From API 21 the theme-aware overload is used; older versions fall back to
                    // the one-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        d = context.getResources().getDrawable(iconRes, context.getTheme());
                    } else {
                        //noinspection deprecation
                        d = context.getResources().getDrawable(iconRes);
                    }
                    if (d != null)
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    view.setCompoundDrawables(d, null, null, null);
                    // Left padding centres the icon: for a view measured at 100 px and an icon 40
                    // px wide, the padding is 30 px. Before measuring, the width is 0 and the
                    // padding would be negative, which is why onSizeChanged calls this method.
                    view.setPadding((view.getMeasuredWidth() - d.getBounds().width()) / 2, 0, 0, 0);
                } else {
                    // With caps lock on, "a" shows "A" and "1" shows "!". Keys with no shiftLabel,
                    // such as Tab, keep their plain label.
                    if (upperCase) {
                        String shownLabel = key.label;
                        if (!TextUtils.isEmpty(key.shiftLabel)) {
                            shownLabel = key.shiftLabel;
                        }
                        view.setText(shownLabel);
                    } else {
                        view.setText(key.label);
                    }
                }
            }
        }
    }

    /**
     * Labels are first set here, once the views have a size, so the icon padding can use measured
     * widths. They follow caps lock, as the keys sent do.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLabels(capsLockOn);
    }

    /**
     * Overrides the view's own click handling: the listener is kept by this keyboard and called
     * by every key press instead of being attached to this view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        globalClickListener = l;
    }

    /**
     * The listener is only called after a click on id -1001 or -1000 has hidden the keyboard.
     */
    public void setOnKeyboardListener(KeyboardListener l) {
        keyboardListener = l;
    }
}
