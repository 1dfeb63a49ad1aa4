/*
 * Wraps a page of card groups in a result entity and adds a Paged marker whose more string
 * accompanies the list; cardgroups and paged are filled separately, and either may be null if it
 * is never set.
 */
package com.selvezo.entity_module.cms.cardlist;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：卡片组列表</p>
 */
public class CardGroupEntity extends CommonResultEntity implements Serializable {
    private List<CardGroup> cardgroups;
    private Paged paged;

    public List<CardGroup> getCardgroups() {
        return cardgroups;
    }

    public void setCardgroups(List<CardGroup> cardgroups) {
        this.cardgroups = cardgroups;
    }

    public Paged getPaged() {
        return paged;
    }

    public void setPaged(Paged paged) {
        this.paged = paged;
    }

    /**
     * <p>描述：分页信息</p>
     */
    public static class Paged implements Serializable {
        /**
         * more is kept as a raw string, and nothing here parses or checks it.
         */
        private String more;

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }
    }
}
