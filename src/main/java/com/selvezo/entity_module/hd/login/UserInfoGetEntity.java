/*
 * Holds a login or registration response: a status string, a message and a nested DataDTO with the
 * user's profile. The same class serves every login route named above it. Callers check succeed
 * first and only then read data, because data stays null until set.
 */
package com.selvezo.entity_module.hd.login;

/**
 * 类描述：登录（账号、一键、微信、注册）返回结果：succeed 为 "1" 表示成功，message 为提示信息，data 为用户信息
 */
public class UserInfoGetEntity {

    private String succeed;
    private String message;
    /**
     * Null until set. A failed login may leave it null, so data should be read only after the
     * succeed check passes.
     */
    private DataDTO data;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * 登录用户信息
     */
    public static class DataDTO {

        /**
         * Every profile value is a String, including uid, so comparing users means String.equals
         * and not numeric comparison.
         */
        private String uid;
        private String nickname;
        private String userlogo;
        private String phone;
        /**
         * Kept as a plain String in memory for as long as this object lives, exactly as the
         * response delivered it.
         */
        private String password;
        private String unionid;
        /**
         * sex, birthday and consigneelocation are all raw strings, so any coded values or date
         * formats are read by the caller, not here.
         */
        private String sex;
        private String birthday;
        private String consigneelocation;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConsigneelocation() {
            return consigneelocation;
        }

        public void setConsigneelocation(String consigneelocation) {
            this.consigneelocation = consigneelocation;
        }
    }
}
