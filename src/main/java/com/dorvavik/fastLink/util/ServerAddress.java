/*
 * Holds one base address and builds the agreement, privacy and help-page addresses by appending
 * paths to it, so changing the base moves all four.
 */
package com.dorvavik.fastLink.util;

/**
 * 服务地址配置
 */

public class ServerAddress {
    public static final String BUSINESS_PLATFORM_SERVER_ADDRESS = "https://fastlink.example";
    public static final String USER_PROTOCOL_SERVER_ADDRESS = BUSINESS_PLATFORM_SERVER_ADDRESS + "/regist";//用户协议
    public static final String SECRETE_PROTOCOL_SERVER_ADDRESS = BUSINESS_PLATFORM_SERVER_ADDRESS + "/msecret";//隐私协议
    public static final String PC_TIPS = BUSINESS_PLATFORM_SERVER_ADDRESS + "/question/?v=mobile";

}
