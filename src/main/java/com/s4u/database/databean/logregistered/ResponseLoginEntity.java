/*
 * Login response that carries the user's account record and a token string, extending BaseData for
 * shared response fields. The account is a non-static inner class, so each tbUserAccount instance
 * is tied to an enclosing ResponseLoginEntity, and Java serialization of the account also writes
 * that enclosing object. Gson annotations name the JSON keys for the account fields; both the
 * public fields and the getter and setter pairs can read or change the same values.
 */
package com.s4u.database.databean.logregistered;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.BaseData;

import java.io.Serializable;

public class ResponseLoginEntity extends BaseData implements Serializable{

    /**
     * The field has the same name as its type; Java tells them apart by context, so
     * tbUserAccount.userId reads the field of this instance.
     */
    public tbUserAccount tbUserAccount;
    /**
     * Held as given; nothing here checks or refreshes it.
     */
    public String token;

    public tbUserAccount getTbUserAccount() {
        return tbUserAccount;
    }

    public void setTbUserAccount(tbUserAccount tbUserAccount) {
        this.tbUserAccount = tbUserAccount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Being an inner class, new instances need an enclosing object, as in response.new
     * tbUserAccount().
     */
    public class tbUserAccount  implements Serializable{

        /**
         * Each annotation gives the same key as the field name, so renaming a field leaves the
         * JSON key unchanged as long as its annotation stays.
         */
        @SerializedName("accountStatus")
        public Integer accountStatus;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("email")
        public String email;
        /**
         * All dates and times in this class are strings in whatever format the response supplies;
         * nothing parses or compares them.
         */
        @SerializedName("lastLoginTime")
        public String lastLoginTime;
        @SerializedName("lastTelBrand")
        public String lastTelBrand;
        @SerializedName("lastTelImsi")
        public String lastTelImsi;
        @SerializedName("lastUpdatetime")
        public String lastUpdatetime;
        @SerializedName("password")
        public String password;
        @SerializedName("regDatetime")
        public String regDatetime;
        /**
         * Sex is kept as a String flag, not a number or enum; no values are checked.
         */
        @SerializedName("sexFlag")
        public String sexFlag;
        @SerializedName("telphone")
        public String telphone;
        @SerializedName("userId")
        public String userId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("facebook")
        public String facebook;
        @SerializedName("userHeadPic")
        public String userHeadPic;
        @SerializedName("firstUpdatetime")
        public String firstUpdatetime;
        /**
         * Unannotated and private, so Gson maps it by its field name emailIsAuth under its default
         * naming; as an int it reads 0 when the key is absent.
         */
        private int emailIsAuth;

        public int getEmailIsAuth() {
            return emailIsAuth;
        }

        public void setEmailIsAuth(int emailIsAuth) {
            this.emailIsAuth = emailIsAuth;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSexFlag() {
            return sexFlag;
        }

        public void setSexFlag(String sexFlag) {
            this.sexFlag = sexFlag;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getFacebook() {
            return facebook;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public String getRegDatetime() {
            return regDatetime;
        }

        public void setRegDatetime(String regDatetime) {
            this.regDatetime = regDatetime;
        }
        /**
         * Integer rather than int, so a missing accountStatus comes back as null; assigning it to
         * an int, as in int s = getAccountStatus(), then throws NullPointerException.
         */
        public Integer getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(Integer accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getLastTelImsi() {
            return lastTelImsi;
        }

        public void setLastTelImsi(String lastTelImsi) {
            this.lastTelImsi = lastTelImsi;
        }

        public String getLastTelBrand() {
            return lastTelBrand;
        }

        public void setLastTelBrand(String lastTelBrand) {
            this.lastTelBrand = lastTelBrand;
        }

        public String getUserHeadPic() {
            return userHeadPic;
        }

        public void setUserHeadPic(String userHeadPic) {
            this.userHeadPic = userHeadPic;
        }

        public String getFirstUpdatetime() {
            return firstUpdatetime;
        }

        public void setFirstUpdatetime(String firstUpdatetime) {
            this.firstUpdatetime = firstUpdatetime;
        }

        public String getLastUpdatetime() {
            return lastUpdatetime;
        }

        public void setLastUpdatetime(String lastUpdatetime) {
            this.lastUpdatetime = lastUpdatetime;
        }
    }

}
