package com.dorvavik.fastLink.core;

/**
 * 主机相关的默认值
 */
public class InputPara {

    /**
     * 控制被控端鼠标的逻辑显示分辨率的默认高度值
     * 注意是被控端的逻辑显示高度，不是实际物理分辨率的高度
     */
    public static int HOST_DISPLAY_HIGHT = 1080;
    /**
     * 控制被控端鼠标的逻辑显示分辨率的默认宽度值
     * 注意是被控端的逻辑显示宽度，不是实际物理分辨率的宽度
     */
    public static int HOST_DISPLAY_WIDTH = 1920;

    // 按键en_pressed的实参值（按下）
    public static int KEY_DOWN = 1;
    // 按键en_pressed的实参值（弹起）
    public static int KEY_UP = 0;
}
