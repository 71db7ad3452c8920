/*
 * JSON body shared by login and register; Gson omits fields left null.
 */
package com.dorvavik.fastLink.request.body;

/**
 * 登录、注册
 */
public class ReqLogin {
    public String userName;
    public String password;
    public String password2;
    public String phone;
    public String code;
}
