/*
 * JSON body for sendCode, carrying only the phone number.
 */
package com.dorvavik.fastLink.request.body;

/**
 * 发送验证码
 */
public class Request {
    public String phone;
}
