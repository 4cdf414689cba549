/*
 * Read-only result of a third-party sign-in, with identity, profile picture and two integer flags;
 * no field has a setter, so values can only be put in from within the class or by reflection.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 第三方登录结果 (threeLogin): isNewAccount 1 new, emailIsAuth 2 verified
 */
public class ThreeLoginEntity implements Serializable {
    private String userId;
    private String userName;
    private String email;
    private String password;
    private String userHeadPic;
    /**
     * An int flag missing from the data stays 0, which matches neither documented value.
     */
    private int isNewAccount;
    private int emailIsAuth;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public int getIsNewAccount() {
        return isNewAccount;
    }

    public int getEmailIsAuth() {
        return emailIsAuth;
    }
}
