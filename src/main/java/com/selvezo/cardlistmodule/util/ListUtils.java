/*
 * Two list helpers: a test that treats null like an empty list, and a copy of the elements from
 * fromIndex to the end.
 */
package com.selvezo.cardlistmodule.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：列表相关工具类
 */
public class ListUtils {
    public static boolean isListNull(List list){
        if (list==null){
            return true;
        }
        return list.isEmpty();
    }

    /**
     * A fromIndex at or beyond the list size gives an empty list.
     */
    public static List createList(List list,int fromIndex){
        List result=new ArrayList();
        for (int i=fromIndex;i<list.size();i++){
            result.add(list.get(i));
        }
        return result;
    }
}
