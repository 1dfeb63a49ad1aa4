/*
 * Holds one search result row as a plain mutable bean: every field starts as null (style as 0) and
 * is set and read only through its getter and setter pair, with no checks or conversions in
 * between. Unlike the request params in this package, it does not implement Serializable.
 */
package com.selvezo.entity_module.cms.search;

/**
 * <p>描述：搜索结果条目</p>
 */
public class SearchRowEntity {
    private String id;
    /**
     * style is the only int field, so a row that never had it set reports 0 rather than null.
     */
    private int style;
    private String title;
    private String content;
    private String link;
    private String thumb;
    private String source;
    /**
     * publishDate is kept as raw text; no format is checked or parsed here.
     */
    private String publishDate;
    /**
     * The three channel fields are independent; setting channelId does not fill channelName or
     * channelLogo.
     */
    private String channelId;
    private String channelName;
    private String channelLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }
}
