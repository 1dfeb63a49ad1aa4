/*
 * Pulls content out of HTML-like text with regular expressions and plain string search. It
 * extracts image source URLs from img tags, and splits text around <video>...</video> blocks into
 * an ordered list.
 */
package com.selvezo.basemodule.utils;

import android.text.TextUtils;

import com.selvezo.c_utils.content.SelvezoLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlContentUtils {

    /**
     * 正则表达式提取图片url
     */
    public static List<String> returnImageUrlsFromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        List<String> imageSrcList = new ArrayList<String>();
        // Group 2 holds the tag's attributes. For <img class="a" src="x.png"/> it is ' class="a"
        // src="x.png"', and the first src value in it, x.png, is kept. Tags without src are
        // skipped.
        Pattern imgTagPattern = Pattern.compile("<(img|IMG)(.*?)(>|></img>|/>)");
        Matcher matcher = imgTagPattern.matcher(html);
        boolean hasPic = matcher.find();
        String tempSrc;
        while (hasPic) {
            tempSrc = matcher.group(2);
            Pattern srcPattern = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
            Matcher srcMatcher = srcPattern.matcher(tempSrc);
            if (srcMatcher.find()) {
                imageSrcList.add(srcMatcher.group(3));
            }
            hasPic = matcher.find();
        }
        // Callers get null, not an empty list, both for empty input and when no src value was
        // found.
        if (imageSrcList.size() == 0) {
            return null;
        }
        return imageSrcList;
    }

    public static List<String> getContent(String s) {
        List<String> bodyList = new ArrayList<>();
        try {
            while (true) {
                // Example: "ab<video>u</video>cd" gives ["ab", "V_u", "cd"]. That is the text
                // before the tag, the tag content with a V_ prefix and spaces and newlines
                // removed, and the remainder added after the loop.
                int videoBeginIndex = s.indexOf("<video>");
                if (videoBeginIndex > -1)
                    videoBeginIndex = videoBeginIndex < 0 ? Integer.MAX_VALUE : videoBeginIndex;
                else videoBeginIndex = -1;
                if (videoBeginIndex <= -1) break;//-1找不到
                String txt = s.substring(0, videoBeginIndex);//取出文本关键字
                if (!TextUtils.isEmpty(txt)) {
                    bodyList.add(txt);// 分割文本
                    s = s.substring(videoBeginIndex);
                }
                if (s.startsWith("<video>")) {
                    // A missing closing tag makes i -1 and substring throw; the catch logs it and
                    // returns the items collected so far.
                    int i = s.indexOf("</video>");//截取到视频关键字之间的字符串
                    txt = "V_" + s.substring("<video>".length(), i);//截取出视频地址，添加标识"V_"
                    s = s.substring(i + "</video>".length());//进行定位
                }
                txt = txt.replaceAll("\n", "").replaceAll(" ", "");
                bodyList.add(txt);// 添加视频标识
            }
            if (!TextUtils.isEmpty(s)) {
                bodyList.add(s);
            }
        } catch (Exception e) {
            SelvezoLogUtils.e("ContentUtils  " + e.toString());
        }
        return bodyList;
    }
}
