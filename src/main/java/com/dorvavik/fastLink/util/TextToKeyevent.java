package com.dorvavik.fastLink.util;

import com.dorvavik.fastLink.core.InputPara;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class TextToKeyevent {

    /**
     * Maps each typeable character to the key codes pressed together; a two-element list means the
     * first key is held while the second is pressed.
     */
    HashMap<Character, List<Integer>> map = new HashMap<>();
    public  TextToKeyevent(){
        super();
        // 字符到键码的映射，59 为左 Shift
        map.put('a', Arrays.asList(29));
        map.put('A', Arrays.asList(59, 29));
        map.put('b', Arrays.asList(30));
        map.put('B', Arrays.asList(59, 30));
        map.put('c', Arrays.asList(31));
        map.put('C', Arrays.asList(59, 31));
        map.put('d', Arrays.asList(32));
        map.put('D', Arrays.asList(59, 32));
        map.put('e', Arrays.asList(33));
        map.put('E', Arrays.asList(59, 33));
        map.put('f', Arrays.asList(34));
        map.put('F', Arrays.asList(59, 34));
        map.put('g', Arrays.asList(35));
        map.put('G', Arrays.asList(59, 35));
        map.put('h', Arrays.asList(36));
        map.put('H', Arrays.asList(59, 36));
        map.put('i', Arrays.asList(37));
        map.put('I', Arrays.asList(59, 37));
        map.put('j', Arrays.asList(38));
        map.put('J', Arrays.asList(59, 38));
        map.put('k', Arrays.asList(39));
        map.put('K', Arrays.asList(59, 39));
        map.put('l', Arrays.asList(40));
        map.put('L', Arrays.asList(59, 40));
        map.put('m', Arrays.asList(41));
        map.put('M', Arrays.asList(59, 41));
        map.put('n', Arrays.asList(42));
        map.put('N', Arrays.asList(59, 42));
        map.put('o', Arrays.asList(43));
        map.put('O', Arrays.asList(59, 43));
        map.put('p', Arrays.asList(44));
        map.put('P', Arrays.asList(59, 44));
        map.put('q', Arrays.asList(45));
        map.put('Q', Arrays.asList(59, 45));
        map.put('r', Arrays.asList(46));
        map.put('R', Arrays.asList(59, 46));
        map.put('s', Arrays.asList(47));
        map.put('S', Arrays.asList(59, 47));
        map.put('t', Arrays.asList(48));
        map.put('T', Arrays.asList(59, 48));
        map.put('u', Arrays.asList(49));
        map.put('U', Arrays.asList(59, 49));
        map.put('v', Arrays.asList(50));
        map.put('V', Arrays.asList(59, 50));
        map.put('w', Arrays.asList(51));
        map.put('W', Arrays.asList(59, 51));
        map.put('x', Arrays.asList(52));
        map.put('X', Arrays.asList(59, 52));
        map.put('y', Arrays.asList(53));
        map.put('Y', Arrays.asList(59, 53));
        map.put('z', Arrays.asList(54));
        map.put('Z', Arrays.asList(59, 54));

        map.put('`', Arrays.asList(68));
        map.put('~', Arrays.asList(59, 68));
        map.put('1', Arrays.asList(8));
        map.put('!', Arrays.asList(59, 8));
        map.put('2', Arrays.asList(9));
        map.put('@', Arrays.asList(59, 9));
        map.put('3', Arrays.asList(10));
        map.put('#', Arrays.asList(59, 10));
        map.put('4', Arrays.asList(11));
        map.put('$', Arrays.asList(59, 11));
        map.put('5', Arrays.asList(12));
        map.put('%', Arrays.asList(59, 12));
        map.put('6', Arrays.asList(13));
        map.put('^', Arrays.asList(59, 13));
        map.put('7', Arrays.asList(14));
        map.put('&', Arrays.asList(59, 14));
        map.put('8', Arrays.asList(15));
        map.put('*', Arrays.asList(59, 15));
        map.put('9', Arrays.asList(16));
        map.put('(', Arrays.asList(59, 16));
        map.put('0', Arrays.asList(7));
        map.put(')', Arrays.asList(59, 7));
        map.put('-', Arrays.asList(69));
        map.put('_', Arrays.asList(59, 69));
        map.put('=', Arrays.asList(70));
        map.put('+', Arrays.asList(59, 70));
        map.put('[', Arrays.asList(71));
        map.put('{', Arrays.asList(59, 71));
        map.put(']', Arrays.asList(72));
        map.put('}', Arrays.asList(59, 72));
        map.put('\\', Arrays.asList(73));
        map.put('|', Arrays.asList(59, 73));
        map.put(';', Arrays.asList(74));
        map.put(':', Arrays.asList(59, 74));
        map.put('\'', Arrays.asList(75));
        map.put('"', Arrays.asList(59, 75));
        map.put(',', Arrays.asList(55));
        map.put('<', Arrays.asList(59, 55));
        map.put('.', Arrays.asList(56));
        map.put('>', Arrays.asList(59, 56));
        map.put('/', Arrays.asList(76));
        map.put('?', Arrays.asList(59, 76));
        map.put(' ', Arrays.asList(62));
        map.put('\n', Arrays.asList(66));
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

        for(int i =0;i<strArray.length;i++ ){
            char cp = strArray[i];
            if(map.containsKey(cp)){
                this.doKeyEvent(map.get(cp));
            }
        }
    }

    /**
     * An empty list throws IndexOutOfBoundsException at the first get.
     */
    public void doKeyEvent(List<Integer> keyList){
        this.doKeyEvent(keyList,0);
    }

    /**
     * Presses keys in list order and releases them in reverse, so Shift goes down first and up
     * last: for 'A' the order is 59 down, 29 down, 29 up, 59 up.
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
        // The pattern is compiled on every call; callers in tight loops pay that cost each time.
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(keyStr).find();
    }
}
