/*
 * Holds the extra key that carries a search keyword between screens.
 */
package com.selvezo.searchmodule;

//与搜索有关常量
public class SelvezoSearchConstants {
    public static final String SEARCH_KEYWORD = "search_keyword";//搜索关键词
}
