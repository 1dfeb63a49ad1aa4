/*
 * A plain holder for one report option: its title and whether it is checked, which default to null
 * and false.
 */
package com.selvezo.tipsmodule.dialog.bean;

/**
 * <p>描述：举报选项：标题与是否选中</p>
 */
public class InformBean {

    private String title;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
