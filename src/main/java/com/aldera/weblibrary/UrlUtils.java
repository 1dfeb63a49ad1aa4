package com.aldera.weblibrary;

public class UrlUtils {
    public static String getValueFromUrl(String url, String key){
        if (url != null && url.length() > 0) {
            int t = url.indexOf("?");
            if (t >= 0) {
                url = url.substring(t + 1);
            }
            String tmp[] = url.split("&");
            key = key + "=";
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i].indexOf(key) == 0) {
                    return tmp[i].substring(key.length());
                }
            }
        }
        return null;
    }
}
