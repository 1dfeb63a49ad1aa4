/*
 * Returns the value of the first key=value pair that starts with key plus '=' in the text after
 * the first '?', or in the whole string if there is none. It returns null for empty input or no
 * match.
 */
package com.aldera.weblibrary;

public class UrlUtils {
    public static String getValueFromUrl(String url, String key){
        if (url != null && url.length() > 0) {
            int queryStart = url.indexOf("?");
            if (queryStart >= 0) {
                url = url.substring(queryStart + 1);
            }
            String pairs[] = url.split("&");
            key = key + "=";
            for (int i = 0; i < pairs.length; i++) {
                // Example: "a?x=1&y=2" with key y gives "2", still encoded.
                if (pairs[i].indexOf(key) == 0) {
                    return pairs[i].substring(key.length());
                }
            }
        }
        return null;
    }
}
