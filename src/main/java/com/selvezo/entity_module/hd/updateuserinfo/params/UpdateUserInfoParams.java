/*
 * Profile update request bean: five text fields plus two avatar fields, one a device File and one
 * a String. Callers set only what they change, and every unset field stays null.
 */
package com.selvezo.entity_module.hd.updateuserinfo.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

import java.io.File;

/**
 * 类描述：修改用户信息请求参数；userlogos 不为空时不上传 userlogo 文件
 */
public class UpdateUserInfoParams extends CommonRequestHdParams {

    private String nickname;
    private String sex;
    private String birthday;
    private String introduce;
    private String consigneelocation;
    /**
     * The only field that is not a String; it points at a file on the device, which must still
     * exist when the request is sent.
     */
    private File userlogo;
    /**
     * A non-empty value here causes the file in userlogo to be ignored, so leave this empty
     * whenever a newly picked picture should be uploaded.
     */
    private String userlogos;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getConsigneelocation() {
        return consigneelocation;
    }

    public void setConsigneelocation(String consigneelocation) {
        this.consigneelocation = consigneelocation;
    }

    public File getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(File userlogo) {
        this.userlogo = userlogo;
    }

    public String getUserlogos() {
        return userlogos;
    }

    public void setUserlogos(String userlogos) {
        this.userlogos = userlogos;
    }
}
