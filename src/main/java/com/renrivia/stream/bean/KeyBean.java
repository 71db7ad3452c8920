/*
 * Holds one on-screen control of a configurable key layout: its kind, key id, labels, background
 * name, size step, and a position and size stored as fractions of the screen. The View-based
 * setters capture geometry from a placed view, and the keyboard views later turn it back into
 * pixels. The hot-key methods build and trim a chained key combination, kept as a comma-separated
 * id string alongside a plus-separated name.
 */
package com.renrivia.stream.bean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import java.text.MessageFormat;

@Keep
public class KeyBean {
    private String bgName;
    private int type;
    private String name;
    private int id;
    private String title;
    private float w;
    private float h;
    private float x;
    private float y;
    private String hotKey;
    /**
     * Size step; it starts at 5, and after clear() it is null, which getSize reports as 0.
     */
    private Integer size = 5;

    public KeyBean() {

    }

    public KeyBean(int type) {
        this.type = type;
    }

    public KeyBean(int type, String bgName, String name) {
        this.type = type;
        this.bgName = bgName;
        this.name = name;
    }

    /**
     * Copies everything except hotKey, which starts null in the copy.
     */
    public KeyBean(KeyBean key) {
        this.type = key.type;
        this.id = key.id;
        this.title = key.title;
        this.x = key.x;
        this.y = key.y;
        this.w = key.w;
        this.h = key.h;
        this.bgName = key.bgName;
        this.name = key.name;
        this.size = key.size;
    }

    public KeyBean(int id, String keyName) {
        this.id = id;
        this.name = keyName;
    }

    public KeyBean(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Views that are not a TextView leave the title unchanged.
     */
    public void setTitle(View view) {
        if (view instanceof TextView) {
            setTitle(((TextView) view).getText().toString());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getX() {
        return x;
    }

    /**
     * Stores the translation as fractions: on a 2000x1000 screen, a view translated by (500, 250)
     * gets x 0.25 and y 0.25.
     */
    public void setXAndY(View view, int screenWidth, int screenHeight) {
        setX(view.getTranslationX() / screenWidth);
        setY(view.getTranslationY() / screenHeight);
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    /**
     * Width as a fraction of screen width; for example, a 200 px view on a 2000 px screen gives
     * 0.1.
     */
    public void setW(View view, int screenWidth) {
        setW((1.0f * view.getWidth() / screenWidth));
    }

    public float getH() {
        return h;
    }

    /**
     * Must run after setW, since h is derived from w times the view's height/width ratio; a
     * zero-width view gives an infinite ratio.
     */
    public void setH(View view) {
        // A 200x100 view with w 0.1 gives factor 0.5 and h 0.05, which is its height over screen
        // width; this is why the views multiply h by screen width.
        float factor = 1.0f * view.getHeight() / view.getWidth();
        setH(getW() * factor);
    }

    public void setH(float h) {
        this.h = h;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void clear() {
        size = null;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The first call starts the chain and later calls append to it, so ids 7 then 9 with names
     * Ctrl then C give hotKey "7,9" and a name and title of "Ctrl+C".
     */
    public void addHotKey(int keyId, String name) {
        if (hotKey == null) {
            hotKey = String.valueOf(keyId);
            this.name = name;
            this.title = name;
        } else {
            hotKey += MessageFormat.format(",{0}", keyId);
            this.name += MessageFormat.format("+{0}", name);
            this.title = this.name;
        }
    }

    public void cancel() {
        hotKey = null;
        name = null;
        title = null;
    }

    /**
     * Adding is allowed while fewer than four ids are chained, so a chain holds at most four.
     */
    public boolean canAddHotKey() {
        if (hotKey == null) {
            return true;
        }
        String[] split = hotKey.split(",");
        return split.length < 4;
    }

    /**
     * Drops the last id and its name; with a single id nothing is left, so hotKey, name and title
     * all become null.
     */
    public void removeHotKey() {
        if (canRemoveHotKey()) {
            hotKey = hotKey.substring(0, hotKey.lastIndexOf(","));
            name = name.substring(0, name.lastIndexOf("+"));
        } else {
            hotKey = null;
            name = null;
        }
        title = name;
    }

    public boolean canRemoveHotKey() {
        return hotKey != null && hotKey.contains(",");
    }

    public String getHotKey() {
        return hotKey;
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public int getSize() {
        return size == null ? 0 : size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
