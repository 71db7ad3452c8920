/*
 * Converts text into keyboard events sent through MouseAndKeyEvent. The constructor fills map with
 * the key codes for each supported character. copy2Cloud looks up each character and hands its
 * code list to doKeyEvent, which presses the keys in order and releases them in reverse.
 * isKeyEvent is a separate regex test that does not consult the map, so adding a character to one
 * means updating the other.
 */
package com.dorvavik.fastLink.util;

import android.view.KeyEvent;

import com.dorvavik.fastLink.core.InputPara;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class TextToKeyevent {

    /**
     * Keyed by character; each value lists key codes in press order, with one code for unshifted
     * keys and SHIFT_LEFT followed by the base key for shifted ones.
     */
    HashMap<Character, List<Integer>> map = new HashMap<>();
    /**
     * Each constructor call rebuilds the whole table, so keeping one instance avoids repeating
     * that work for every string.
     */
    public  TextToKeyevent(){
        super();
        // 字符到键码的映射
        map.put('a', Arrays.asList(KeyEvent.KEYCODE_A));
        // Uppercase letters reuse the lowercase key with left Shift held, since key codes name
        // physical keys, not letters.
        map.put('A', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_A));
        map.put('b', Arrays.asList(KeyEvent.KEYCODE_B));
        map.put('B', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_B));
        map.put('c', Arrays.asList(KeyEvent.KEYCODE_C));
        map.put('C', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_C));
        map.put('d', Arrays.asList(KeyEvent.KEYCODE_D));
        map.put('D', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_D));
        map.put('e', Arrays.asList(KeyEvent.KEYCODE_E));
        map.put('E', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_E));
        map.put('f', Arrays.asList(KeyEvent.KEYCODE_F));
        map.put('F', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_F));
        map.put('g', Arrays.asList(KeyEvent.KEYCODE_G));
        map.put('G', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_G));
        map.put('h', Arrays.asList(KeyEvent.KEYCODE_H));
        map.put('H', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_H));
        map.put('i', Arrays.asList(KeyEvent.KEYCODE_I));
        map.put('I', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_I));
        map.put('j', Arrays.asList(KeyEvent.KEYCODE_J));
        map.put('J', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_J));
        map.put('k', Arrays.asList(KeyEvent.KEYCODE_K));
        map.put('K', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_K));
        map.put('l', Arrays.asList(KeyEvent.KEYCODE_L));
        map.put('L', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_L));
        map.put('m', Arrays.asList(KeyEvent.KEYCODE_M));
        map.put('M', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_M));
        map.put('n', Arrays.asList(KeyEvent.KEYCODE_N));
        map.put('N', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_N));
        map.put('o', Arrays.asList(KeyEvent.KEYCODE_O));
        map.put('O', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_O));
        map.put('p', Arrays.asList(KeyEvent.KEYCODE_P));
        map.put('P', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_P));
        map.put('q', Arrays.asList(KeyEvent.KEYCODE_Q));
        map.put('Q', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_Q));
        map.put('r', Arrays.asList(KeyEvent.KEYCODE_R));
        map.put('R', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_R));
        map.put('s', Arrays.asList(KeyEvent.KEYCODE_S));
        map.put('S', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_S));
        map.put('t', Arrays.asList(KeyEvent.KEYCODE_T));
        map.put('T', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_T));
        map.put('u', Arrays.asList(KeyEvent.KEYCODE_U));
        map.put('U', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_U));
        map.put('v', Arrays.asList(KeyEvent.KEYCODE_V));
        map.put('V', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_V));
        map.put('w', Arrays.asList(KeyEvent.KEYCODE_W));
        map.put('W', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_W));
        map.put('x', Arrays.asList(KeyEvent.KEYCODE_X));
        map.put('X', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_X));
        map.put('y', Arrays.asList(KeyEvent.KEYCODE_Y));
        map.put('Y', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_Y));
        map.put('z', Arrays.asList(KeyEvent.KEYCODE_Z));
        map.put('Z', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_Z));

        map.put('`', Arrays.asList(KeyEvent.KEYCODE_GRAVE));
        // Shifted symbols follow the US layout, where for example '@' is Shift+2 and '~' is Shift
        // plus the grave key.
        map.put('~', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_GRAVE));
        map.put('1', Arrays.asList(KeyEvent.KEYCODE_1));
        map.put('!', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_1));
        map.put('2', Arrays.asList(KeyEvent.KEYCODE_2));
        map.put('@', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_2));
        map.put('3', Arrays.asList(KeyEvent.KEYCODE_3));
        map.put('#', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_3));
        map.put('4', Arrays.asList(KeyEvent.KEYCODE_4));
        map.put('$', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_4));
        map.put('5', Arrays.asList(KeyEvent.KEYCODE_5));
        map.put('%', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_5));
        map.put('6', Arrays.asList(KeyEvent.KEYCODE_6));
        map.put('^', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_6));
        map.put('7', Arrays.asList(KeyEvent.KEYCODE_7));
        map.put('&', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_7));
        map.put('8', Arrays.asList(KeyEvent.KEYCODE_8));
        map.put('*', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_8));
        map.put('9', Arrays.asList(KeyEvent.KEYCODE_9));
        map.put('(', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_9));
        map.put('0', Arrays.asList(KeyEvent.KEYCODE_0));
        map.put(')', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_0));
        map.put('-', Arrays.asList(KeyEvent.KEYCODE_MINUS));
        map.put('_', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_MINUS));
        // '=' and '+' share the equals key, with '+' as its shifted form.
        map.put('=', Arrays.asList(KeyEvent.KEYCODE_EQUALS));
        map.put('+', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_EQUALS));
        map.put('[', Arrays.asList(KeyEvent.KEYCODE_LEFT_BRACKET));
        map.put('{', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_LEFT_BRACKET));
        map.put(']', Arrays.asList(KeyEvent.KEYCODE_RIGHT_BRACKET));
        map.put('}', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_RIGHT_BRACKET));
        // '\\' is the Java escape for a single backslash, mapped to the backslash key, and '|' is
        // that key's shifted form.
        map.put('\\', Arrays.asList(KeyEvent.KEYCODE_BACKSLASH));
        map.put('|', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_BACKSLASH));
        map.put(';', Arrays.asList(KeyEvent.KEYCODE_SEMICOLON));
        map.put(':', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SEMICOLON));
        map.put('\'', Arrays.asList(KeyEvent.KEYCODE_APOSTROPHE));
        map.put('"', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_APOSTROPHE));
        map.put(',', Arrays.asList(KeyEvent.KEYCODE_COMMA));
        map.put('<', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_COMMA));
        map.put('.', Arrays.asList(KeyEvent.KEYCODE_PERIOD));
        map.put('>', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_PERIOD));
        map.put('/', Arrays.asList(KeyEvent.KEYCODE_SLASH));
        map.put('?', Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SLASH));
        // Space and newline are the only whitespace with entries; a tab or the '\r' of a Windows
        // line ending is dropped, so "a\r\nb" types a, Enter, b.
        map.put(' ', Arrays.asList(KeyEvent.KEYCODE_SPACE));
        map.put('\n', Arrays.asList(KeyEvent.KEYCODE_ENTER));
    }

    /**
     * 传递字符串到云主机
     *
     *
     * @param str
     */
    public void copy2Cloud(String str){
        // Characters without a mapping, such as non-ASCII text, are skipped silently.
        char[] strArray = str.toCharArray();

        // Characters are sent strictly in string order, each fully pressed and released before the
        // next one begins.
        for(int i =0;i<strArray.length;i++ ){
            char cp = strArray[i];
            if(map.containsKey(cp)){
                this.doKeyEvent(map.get(cp));
            }
        }
    }

    /**
     * Public entry for a prepared code list; the list must hold at least one code, since an empty
     * one throws IndexOutOfBoundsException at get(0).
     */
    public void doKeyEvent(List<Integer> keyList){
        this.doKeyEvent(keyList,0);
    }

    /**
     * Recursing between key-down and key-up nests each press inside the previous one, so a
     * modifier stays down until all later keys are released; recursion depth equals the list size,
     * at most two for map entries.
     */
    private void doKeyEvent(List<Integer> keyList, int pos){
        int key = keyList.get(pos);

        // 键盘按下
        MouseAndKeyEvent.sendKeyboardEvent(key, InputPara.KEY_DOWN);
        //去检测下一个按键
        if(pos + 1 < keyList.size()){
            doKeyEvent(keyList,pos + 1);
        }
        //键盘弹起
        MouseAndKeyEvent.sendKeyboardEvent(key, InputPara.KEY_UP);
    }

    public boolean isKeyEvent(String keyStr){
        // The class holds the key map's characters less space and newline; the whole string must
        // match, and an empty string never does.
        String reg = "^[A-Za-z0-9`~!@#$%^&*()_+\\-=+$\\[\\]\\\\{}|;':\\\",./<>?]+$";
        Pattern pattern = Pattern.compile(reg);
        // find() with both anchors acts as a whole-string match: "x=1" gives true, but "café"
        // gives false because é is outside the class.
        return pattern.matcher(keyStr).find();
    }
}
