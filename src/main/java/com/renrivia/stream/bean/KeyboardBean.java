/*
 * Describes a whole control layout: a kind, a title and a list of key entries, read from JSON with
 * Gson. A layout comes from a stored config string, from a built-in JSON preset, or starts empty.
 * copy() gives an independent layout whose key entries are fresh KeyBean objects, so edits to the
 * copy leave the source untouched.
 */
package com.renrivia.stream.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import com.dorvavik.fastLink.bean.KeyboardListBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyboardBean {

    // 配置
    public static final int CONFIG_TYPE = 0;
    // 游戏手柄
    public static final int GAME_PAD_TYPE = 1;
    // 键盘
    public static final int KEYBOARD_TYPE = 2;
    // lol
    public static final int LOL_TYPE = 3;

    /**
     * Null for a layout built by the two-argument constructor or parsed from JSON without a keys
     * array.
     */
    public List<KeyBean> keys;
    public int type;
    // 标题
    public String title;

    public KeyboardBean() {

    }

    public KeyboardBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Gson maps JSON names straight onto these fields and onto KeyBean's fields. Because KeyBean
     * has a no-argument constructor, keys parsed without a size keep its default of 5.
     */
    public static KeyboardBean get(KeyboardListBean bean) {
        return new Gson().fromJson(bean.getConfig(), KeyboardBean.class);
    }

    /**
     * Parses a fixed layout on every call, so each caller gets its own mutable object. Its fifteen
     * keys carry a type, a name and fractional geometry, its arrow-cluster entry uses type 123,
     * which DirectionView handles, and its layout type 1 equals GAME_PAD_TYPE.
     */
    public static KeyboardBean getGamepad() {
        String gamepadConfig = "{\"keys\":[{\"h\":0.24700855,\"type\":122,\"name\":\"摇杆-左\",\"w\":0.24700855,\"x\":0.013246951,\"y\":0.2828464},{\"h\":0.22435898,\"type\":121,\"name\":\"摇杆-右\",\"w\":0.22435898,\"x\":0.52835876,\"y\":0.47467503},{\"h\":0.17948718,\"name\":\"上下左右组合键\",\"type\":123,\"w\":0.17948718,\"x\":0.25817496,\"y\":0.5386276},{\"h\":0.06282052,\"name\":\"BACK\",\"title\":\"BACK\",\"type\":101,\"w\":0.06282052,\"x\":0.011155544,\"y\":0.024074074},{\"h\":0.06282052,\"name\":\"START\",\"title\":\"START\",\"type\":102,\"w\":0.06282052,\"x\":0.09947573,\"y\":0.024074074},{\"h\":0.06282052,\"name\":\"LT\",\"title\":\"LT\",\"type\":103,\"w\":0.06282052,\"x\":0.011111111,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"LB\",\"title\":\"LB\",\"type\":104,\"w\":0.06282052,\"x\":0.100792415,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"LS\",\"title\":\"LS\",\"type\":107,\"w\":0.06282052,\"x\":0.19047372,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RS\",\"title\":\"RS\",\"type\":108,\"w\":0.06282052,\"x\":0.74670576,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RB\",\"title\":\"RB\",\"type\":106,\"w\":0.06282052,\"x\":0.836387065,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RT\",\"title\":\"RT\",\"type\":105,\"w\":0.06282052,\"x\":0.92606837,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"X\",\"title\":\"X\",\"type\":111,\"w\":0.06282052,\"x\":0.76824796,\"y\":0.55081546},{\"h\":0.06282052,\"name\":\"Y\",\"title\":\"Y\",\"type\":112,\"w\":0.06282052,\"x\":0.8336046,\"y\":0.3936376},{\"h\":0.06282052,\"name\":\"B\",\"title\":\"B\",\"type\":114,\"w\":0.06282052,\"x\":0.90195143,\"y\":0.55359066},{\"h\":0.06282052,\"name\":\"A\",\"title\":\"A\",\"type\":113,\"w\":0.06282052,\"x\":0.8365949,\"y\":0.7127026}],\"title\":\"虚拟手柄\",\"type\":1}";
        return new Gson().fromJson(gamepadConfig, KeyboardBean.class);
    }

    /**
     * Only the kind and title are set here; keys stay null.
     */
    public static KeyboardBean getKeyboard() {
        return new KeyboardBean(KEYBOARD_TYPE, "全键盘");
    }

    /**
     * Built the same way as getGamepad, for a nine-key layout of type 3 (LOL_TYPE). All but one
     * entry set an id and no type, so their type is 0; the remaining entry sets type 4 and a
     * background name instead of an id.
     */
    public static KeyboardBean getLol() {
        String lolKeys = "{\"keys\":[{\"h\":0.06282052,\"id\":111,\"name\":\"Esc\",\"title\":\"ESC\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.03239969},{\"h\":0.06282052,\"id\":51,\"name\":\"w\",\"title\":\"上下场\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.18263781},{\"h\":0.06282052,\"id\":33,\"name\":\"e\",\"title\":\"出售\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.33527425},{\"bgName\":\"ic_key_mouse_switch\",\"h\":0.06282052,\"type\":4,\"name\":\"切换鼠标\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.49346116},{\"h\":0.06282052,\"id\":32,\"name\":\"d\",\"title\":\"刷新\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.6454182},{\"h\":0.06282052,\"id\":34,\"name\":\"f\",\"title\":\"升级\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.80743736},{\"h\":0.06282052,\"id\":10,\"name\":\"3\",\"title\":\"上一家\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.23536676},{\"h\":0.06282052,\"id\":8,\"name\":\"1\",\"title\":\"下一家\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.43703184},{\"h\":0.06282052,\"id\":62,\"name\":\"Space\",\"title\":\"本家\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.6340717}],\"title\":\"云顶之奕键盘\",\"type\":3}";
        return new Gson().fromJson(lolKeys, KeyboardBean.class);
    }

    /**
     * Each key is copied through the KeyBean copy constructor, so hot-key chains are not carried
     * over; a null key list stays null.
     */
    public KeyboardBean copy() {
        KeyboardBean keyboard = new KeyboardBean();
        keyboard.type = type;
        keyboard.title = title;
        if (keys != null) {
            List<KeyBean> keyCopies = new ArrayList<>();
            for (KeyBean key : keys) {
                keyCopies.add(new KeyBean(key));
            }
            keyboard.keys = keyCopies;
        }
        return keyboard;
    }

    public List<KeyBean> getKeys() {
        return keys;
    }

    public void setKeys(List<KeyBean> keys) {
        this.keys = keys;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
