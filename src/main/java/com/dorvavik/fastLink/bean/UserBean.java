/*
 * Plain data holder for one stored user, which UserBeanDao reads and writes field by field in the
 * order id, name, password, agree. Getters and setters do no checks, so any value, including a
 * null id, passes through unchanged.
 */
package com.dorvavik.fastLink.bean;

/**
 * The signed-in user kept for the next start: name, password and whether the agreements were
 * accepted.
 */
public class UserBean {

    /**
     * Stays null until the row is inserted. The DAO then writes the new row id here, and it treats
     * a null id as having no key.
     */
    private Long id;
    private String name;
    private String password;
    private boolean agree;

    public UserBean() {
    }

    public UserBean(Long id, String name, String password, boolean agree) {
        this.id = id;
        this.name = name;
        this.password = password;
        this.agree = agree;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean isAgree() {
        return this.agree;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
