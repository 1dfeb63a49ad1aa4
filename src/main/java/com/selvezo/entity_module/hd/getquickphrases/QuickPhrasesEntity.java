/*
 * Carries the quick phrases offered for comments as a list of single-string entries, read in list
 * order through getData().
 */
package com.selvezo.entity_module.hd.getquickphrases;

import java.util.List;

/**
 * 类描述：评论快捷短语
 */
public class QuickPhrasesEntity {

    /**
     * Stays null until set, so a missing list and an empty list are different states for callers
     * to check.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 快捷短语
     */
    public static class DataEntity {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
