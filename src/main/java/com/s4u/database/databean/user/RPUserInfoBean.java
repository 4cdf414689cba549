/*
 * Holds a user's profile fields, with a getter for each and no setter or constructor, so its
 * values can only arrive by reflection or deserialization.
 */
package com.s4u.database.databean.user;

import java.io.Serializable;

/**
 * 用户信息 (getPersonDetail): emailIsAuth 2 verified
 */
public class RPUserInfoBean implements Serializable {
    private String userId;
    private String userName;
    private String userHeadPic;
    private String email;
    private String password;
    private String sexFlag;
    private String birthday;
    private String facebook;
    /**
     * String fields left unassigned read as null, while emailIsAuth reads as 0, which is not the
     * verified value 2.
     */
    private int emailIsAuth;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getSexFlag() {
        return sexFlag;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFacebook() {
        return facebook;
    }

    public int getEmailIsAuth() {
        return emailIsAuth;
    }
}
