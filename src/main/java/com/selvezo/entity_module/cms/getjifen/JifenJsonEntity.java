/*
 * Holds rulelist, a list of JifenRule items, each a pair of name and content strings with no logic
 * beyond getters and setters; the list stays null until set.
 */
package com.selvezo.entity_module.cms.getjifen;

import java.util.List;

/**
 * <p>描述：积分规则</p>
 */
public class JifenJsonEntity {
    private List<JifenRule> rulelist;

    public List<JifenRule> getRulelist() {
        return rulelist;
    }

    public void setRulelist(List<JifenRule> rulelist) {
        this.rulelist = rulelist;
    }

    /**
     * <p>描述：积分规则项</p>
     */
    public static class JifenRule {
        private String name;
        /**
         * content is free text kept exactly as sent.
         */
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
