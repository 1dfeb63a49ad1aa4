/*
 * Supplies two fixed style-1717 card groups that go in front of the first page of the 兵团号 list,
 * and recognizes them again later. isBingTuanHao decides whether the params describe that page,
 * and setData prepends the groups. Each group carries its label in its link, which isMyAttention
 * and isRecommendAttention compare against the two label constants.
 */
package com.selvezo.cardlistmodule.util;

import android.text.TextUtils;

import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：兵团号需求固定添加卡片工具类
 */
public class BingTuanHaoDataUtils {

    public static final String MY_ATTENTION = "我的关注";
    public static final String RECOMMEND_ATTENTION = "推荐关注";
    public static final String BING_TUN_HAO_TITLE = "兵团号";
    public static final String BING_TUN_HAO_ID = "Page1648123118834779";

    /**
     * Changes the given list in place and returns it, so the list must be non-null and modifiable.
     * The second insert at index 0 pushes the first one down, giving 我的关注, then 推荐关注, then the
     * original groups.
     */
    public static List<CardGroup> setData(List<CardGroup> cardGroupList) {
        cardGroupList.add(0, set1717Card(RECOMMEND_ATTENTION));
        cardGroupList.add(0, set1717Card(MY_ATTENTION));
        return cardGroupList;
    }

    private static CardGroup set329Card(String titleName) {
        CardGroup cardGroup = new CardGroup();
        Card card = new Card();
        card.setTitle(titleName);
        card.setStyle(329);
        List<Card> cards = new ArrayList<>();
        cards.add(card);
        cardGroup.setCards(cards);
        cardGroup.setStyle(329);
        return cardGroup;
    }

    /**
     * The label goes into the group's link, not into a title; the single card carries only its
     * style.
     */
    private static CardGroup set1717Card(String linkName) {
        CardGroup cardGroup = new CardGroup();
        Card card = new Card();
        card.setStyle(1717);
        List<Card> cards = new ArrayList<>();
        cards.add(card);
        cardGroup.setCards(cards);
        cardGroup.setStyle(1717);
        cardGroup.setLink(linkName);
        return cardGroup;
    }

    /**
     * 判断是否是兵团号，只在兵团号使用
     */
    public static boolean isBingTuanHao(CardListParams params) {
        if (params != null && !TextUtils.isEmpty(params.getTitle()) && !TextUtils.isEmpty(params.getPageNo())) {
            // Only page "1" matches, so later pages with the same title are left as they are.
            if (BING_TUN_HAO_TITLE.equals(params.getTitle()) && "1".equals(params.getPageNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是我的关注
     */
    public static boolean isMyAttention(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (MY_ATTENTION.equals(link)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是推荐关注
     */
    public static boolean isRecommendAttention(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (RECOMMEND_ATTENTION.equals(link)) {
            return true;
        } else {
            return false;
        }
    }
}
