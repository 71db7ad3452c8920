/*
 * Names the numeric attribute ids that the streaming service passes to StreamSDK.setOption, for
 * example 201 for render scale, 202 for render translate and 300 for the clipboard. The ids have
 * gaps (3–15, 100–106, 201–202, 300), so a constant's position in the list is not its id.
 */
package com.dorvavik.sdk;

public enum StreamAttrId {
    /**
     * 流显示帧率
     */
    ATTRIBUTE_DISPLAY_FPS(3),
    /**
     * 流显示分辨率
     */
    ATTRIBUTE_DISPLAY_RESOLUTION(4),
    /**
     * 流显示码率
     */
    ATTRIBUTE_DISPLAY_BITRATE(5),
    /**
     * 流日志保存路径
     */
    ATTRIBUTE_LOG_DIRCTORY(6),
    /**
     * 日志保存天数
     */
    ATTRIBUTE_LOG_RESERVEDAYS(7),
    /**
     * 日志级别
     */
    ATTRIBUTE_LOG_lEVEL(8),
    /**
     * 日志存储类型
     */
    ATTRIBUTE_LOG_STORAGE_TYPE(9),
    /**
     * 视频编码最小qp
     */
    ATTRIBUTE_ENCODE_MIN_QP(10),
    /**
     * 视频编码最大qp
     */
    ATTRIBUTE_ENCODE_MAX_QP(11),
    /**
     * 是否显示默认鼠标
     */
    ATTRIBUTE_CURSOR_SHOW(14),
    /**
     * 最大bitrate配置项
     */
    ATTRIBUTE_DISPLAY_MAX_BITRATE(15),

    /**
     * 添加视频解码
     */
    ATTRIBUTE_ADD_VIDEO_SETTING_ACCESS(100),
    /**
     * 添加视频渲染
     */
    ATTRIBUTE_ADD_VIDEO_PLAYER_ACCESS(101),
    /**
     * 添加音频采集
     */
    ATTRIBUTE_ADD_AUDIO_RECORD_ACCESS(102),
    /**
     * 添加音频渲染
     */
    ATTRIBUTE_ADD_AUDIO_PLAYER_ACCESS(103),
    /**
     * 添加鼠标输入处理
     */
    ATTRIBUTE_ADD_INPUT_MOUSE_ACCESS(104),
    /**
     * 添加键盘输入处理
     */
    ATTRIBUTE_ADD_INPUT_KEYBORAD_ACCESS(105),
    /**
     * 添加游戏手柄输入处理
     */
    ATTRIBUTE_ADD_INPUT_GAMEPAD_ACCESS(106),

    /**
     * 设置渲染视频缩放
     */
    ATTRIBUTE_RENDER_SCALE(201),
    /**
     * 设置渲染视频偏移
     */
    ATTRIBUTE_RENDER_TRANSLATE(202),
    /**
     * 更新剪切板内容
     */
    ATTRIBUTE_UPDATE_CLIPBOARD(300),

    ;
    /**
     * The numeric option id given to the stream engine, returned by getValue.
     */
    private final int value;

    private StreamAttrId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up by declaration position, not by id. indexOf(0) returns ATTRIBUTE_DISPLAY_FPS, whose
     * value is 3, and indexOf(3) returns ATTRIBUTE_LOG_DIRCTORY, whose value is 6. A negative
     * argument or one of 21 or more throws ArrayIndexOutOfBoundsException.
     */
    public static StreamAttrId indexOf(int value) {
        return StreamAttrId.values()[value];
    }
}
