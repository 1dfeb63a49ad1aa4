/*
 * Holds one reading card item, with id, type, title, brief, content, source, thumb, publish date
 * and ifZan, all filled through setters with no checks.
 */
package com.selvezo.entity_module.cms.cardread;

/**
 * <p>描述：阅读卡片</p>
 */
public class ReadDataPage {
    private String id;
    private String type;
    private String title;
    private String brief;
    /**
     * content and brief are independent strings, and nothing here derives one from the other.
     */
    private String content;
    private String source;
    private String thumb;
    /**
     * publishDate is stored as text exactly as sent and is not parsed into a date type.
     */
    private String publishDate;
    /**
     * ifZan is a primitive int, so an item without the value reads as 0 rather than null.
     */
    private int ifZan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getIfZan() {
        return ifZan;
    }

    public void setIfZan(int ifZan) {
        this.ifZan = ifZan;
    }
}
