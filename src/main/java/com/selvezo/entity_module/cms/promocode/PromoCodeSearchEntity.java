/*
 * Models the reply to a promo-code lookup: a top-level succeed string and message, plus an
 * InfoBean holding one user's profile, login, invitation and delivery-address details. Every value
 * is a String, so numbers, flags and times arrive as text and any parsing is left to callers. Both
 * classes only store and return what a deserializer or caller sets. Nothing is checked, defaulted
 * or derived, and each field stays null until it is set.
 */
package com.selvezo.entity_module.cms.promocode;

public class PromoCodeSearchEntity {

    /**
     * Kept as text rather than a boolean or number, so a success check has to compare strings. Its
     * possible values are not fixed anywhere in this class.
     */
    private String succeed;
    private String message;
    /**
     * The field is spelled Info with a capital letter, while getInfo and setInfo imply the bean
     * property info. A mapper that binds by field name looks for the key Info, and one that binds
     * through accessors looks for info. Renaming either the field or the accessors changes which
     * JSON key fills it.
     */
    private InfoBean Info;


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

    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    /**
     * Static nested class, so it can be created on its own, without an enclosing
     * PromoCodeSearchEntity instance, when it is built as the Info value.
     */
    public static class InfoBean {

        /**
         * status, sex, issetpwd and iscomment are flag-like values held as strings. Their codes
         * are not interpreted in this class, so a caller comparing them must match the exact text
         * sent.
         */
        private String status;
        private String nickname;
        private String password;
        private String uid;
        /**
         * promocode, invitcode and invitedcode are three independent fields. Nothing here derives
         * one from another or checks that they agree.
         */
        private String promocode;
        private String appsource;
        private String deviceid;
        private String userlogo;
        private String username;
        private String sex;
        private String phone;
        private String introduce;
        /**
         * birthday, logintime and createtime are plain strings with no enforced format. Sorting or
         * comparing them as dates needs parsing by the caller, because string order matches time
         * order only for fixed-width formats.
         */
        private String birthday;
        private String issetpwd;
        private String logintime;
        private String createtime;  // 用户创建时间
        private String oauthid;
        private String mark;
        private String invitcode;//	邀请码
        private String oauthsource;//	第三方来源
        /**
         * The five consignee fields together make up one delivery record stored as separate
         * strings. Setting one does not clear or update the others, so replacing an address means
         * setting all five.
         */
        private String consignee; // 收货人
        private String consigneephone;// 收货电话
        private String consigneeaddress; // 收货地址
        private String consigneeId;//收货id
        private String consigneelocation;//收货地区
        /**
         * unionid, oauthid and oauthsource are stored side by side, and no accessor here checks or
         * combines them.
         */
        private String unionid;//微信组合id

        private String loginIP; //本次登录的IP地址
        private String invitedcode;// 被邀请码

        private String iscomment; // 是否已经评论
        private String loginname; //名称（和username不一样）

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * uid is returned exactly as stored. This class never generates or parses it, so it stays
         * null until a deserializer or caller sets it.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPromocode() {
            return promocode;
        }

        public void setPromocode(String promocode) {
            this.promocode = promocode;
        }

        public String getAppsource() {
            return appsource;
        }

        public void setAppsource(String appsource) {
            this.appsource = appsource;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIssetpwd() {
            return issetpwd;
        }

        public void setIssetpwd(String issetpwd) {
            this.issetpwd = issetpwd;
        }

        public String getLogintime() {
            return logintime;
        }

        public void setLogintime(String logintime) {
            this.logintime = logintime;
        }

        public String getOauthid() {
            return oauthid;
        }

        public void setOauthid(String oauthid) {
            this.oauthid = oauthid;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getInvitcode() {
            return invitcode;
        }

        public void setInvitcode(String invitcode) {
            this.invitcode = invitcode;
        }

        public String getOauthsource() {
            return oauthsource;
        }

        public void setOauthsource(String oauthsource) {
            this.oauthsource = oauthsource;
        }

        public String getConsigneephone() {
            return consigneephone;
        }

        public void setConsigneephone(String consigneephone) {
            this.consigneephone = consigneephone;
        }

        public String getConsigneeaddress() {
            return consigneeaddress;
        }

        public void setConsigneeaddress(String consigneeaddress) {
            this.consigneeaddress = consigneeaddress;
        }

        public String getConsigneeId() {
            return consigneeId;
        }

        public void setConsigneeId(String consigneeId) {
            this.consigneeId = consigneeId;
        }

        /**
         * The accessors appear in a different order than the fields. Only the get/set name pairs
         * matter to bean-style mapping, so reordering them changes nothing.
         */
        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getConsigneelocation() {
            return consigneelocation;
        }

        public void setConsigneelocation(String consigneelocation) {
            this.consigneelocation = consigneelocation;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getLoginIP() {
            return loginIP;
        }

        public void setLoginIP(String loginIP) {
            this.loginIP = loginIP;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getInvitedcode() {
            return invitedcode;
        }

        public void setInvitedcode(String invitedcode) {
            this.invitedcode = invitedcode;
        }

        public String getIscomment() {
            return iscomment;
        }

        public void setIscomment(String iscomment) {
            this.iscomment = iscomment;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }
    }
}
