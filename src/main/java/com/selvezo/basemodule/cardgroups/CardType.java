/*
 * Reports whether a link opens as a video card, checking prefixes in order. Audio links also ask
 * the shared audio window for permission and still return false, and any link that matches no
 * prefix returns false.
 */
package com.selvezo.basemodule.cardgroups;

import com.selvezo.basemodule.window.AudioWindowView;

public class CardType {
    public static boolean isVideoCard(String link) {
        if (link.startsWith("app://ARTI")) {
            return false;
        } else if (link.startsWith("app://VIDE")) {
            return true;
        } else if (link.startsWith("videolive://")) {
            return true;
        } else if (link.startsWith("app://PHOA")) {
            return false;
        } else if (link.startsWith("app://AUDI")) {
            // Side effect only: the permission result is ignored and execution falls through to
            // false.
            AudioWindowView.getInstance().requestPremission();
        }
        return false;
    }
}
