/*
 * A mutable bean for one entry in the share dialog. The first fields control what the entry looks
 * like and what it does, and the rest carry the content to share. HttpCollect changes the icon and
 * text of the first entry in place when the collect state changes.
 */
package com.selvezo.tipsmodule.dialog.bean;

import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;

/**
 * <p>描述：分享弹窗的一项。iconResource、type、dialogTitle 决定图标、类型与文字；
 * 操作列表第一项可带收藏参数 addCollectParams；其余为分享内容</p>
 */
public class ShareInfo {

    /**
     * A drawable resource id. It is replaced with the collected icon while the item is collected.
     */
    private int iconResource;
    /**
     * Passed to ShareItemClickListener as shareType when the entry is tapped.
     */
    private String type;
    /**
     * The label shown under the icon. For the collect entry it switches between the original text
     * and the collected text.
     */
    private String dialogTitle;
    /**
     * Used only by the first entry in the operation list, the one HttpCollect manages.
     */
    private AddCollectParams addCollectParams;
    /**
     * Together with the fields below, describes what is shared. None of them are read by the shown
     * dialog code.
     */
    private String link;
    private String title;
    private String content;
    private String introduction;
    private String image;
    private String channel;
    private String source;

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public AddCollectParams getAddCollectParams() {
        return addCollectParams;
    }

    public void setAddCollectParams(AddCollectParams addCollectParams) {
        this.addCollectParams = addCollectParams;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
