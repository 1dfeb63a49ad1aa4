/*
 * Response bean for the user info request: succeed reports the outcome and Info holds the profile
 * as an InfoDTO. Every profile value, including sex and birthday, is a String, so any number or
 * date handling is left to the caller.
 */
package com.selvezo.entity_module.hd.userinfo;

/**
 * 类描述：用户信息，succeed 为 "1" 表示成功
 */
public class UserInfoEntity {

    private String succeed;
    // 与 PromoCodeSearchEntity 同一接口（newGetuserInfo）的同一字段 "Info"
    private InfoDTO Info;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    /**
     * Null until set, so check succeed and null before reading the profile through it.
     */
    public InfoDTO getInfo() {
        return Info;
    }

    /**
     * The parameter is lower-case info while the field keeps its capital I; only the field name
     * matches the response key noted above.
     */
    public void setInfo(InfoDTO info) {
        this.Info = info;
    }

    /**
     * 用户信息
     */
    public static class InfoDTO {

        /**
         * The id is a String, so compare it with equals, not ==.
         */
        private String uid;
        private String nickname;
        private String userlogo;
        private String sex;
        private String birthday;
        private String consigneelocation;
        private String phone;
        /**
         * Same name as the unionid field that WeiXinLoginParams sends.
         */
        private String unionid;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }
}
