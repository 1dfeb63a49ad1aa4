/*
 * Creates the view holder for one card in a list from its integer view type. The single static
 * method logs the requested type and matches it against a fixed set of numbers. Each matched type
 * builds its own card class from the given context and parent. Two types also receive the
 * recommend JSON and one receives the news JSON. Any type not listed is logged as an error and
 * still gets a Card302, so callers never receive null.
 */
package com.selvezo.cardlistmodule;

import android.content.Context;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.local.Card1706;
import com.selvezo.cardlistmodule.local.Card1713;
import com.selvezo.cardlistmodule.local.Card1714;
import com.selvezo.cardlistmodule.local.Card1715;
import com.selvezo.cardlistmodule.local.Card1716;
import com.selvezo.cardlistmodule.local.Card1717;
import com.selvezo.cardlistmodule.local.Card1719;
import com.selvezo.cardlistmodule.local.Card1720;
import com.selvezo.cardlistmodule.local.CardCommentNoData;
import com.selvezo.cardlistmodule.local.CardNoData;
import com.selvezo.cardlistmodule.remote.Card300;
import com.selvezo.cardlistmodule.remote.Card301;
import com.selvezo.cardlistmodule.remote.Card302;
import com.selvezo.cardlistmodule.remote.Card304;
import com.selvezo.cardlistmodule.remote.Card305;
import com.selvezo.cardlistmodule.remote.Card307;
import com.selvezo.cardlistmodule.remote.Card313;
import com.selvezo.cardlistmodule.remote.Card314;
import com.selvezo.cardlistmodule.remote.Card320;
import com.selvezo.cardlistmodule.remote.Card322;
import com.selvezo.cardlistmodule.remote.Card323;
import com.selvezo.cardlistmodule.remote.Card324;
import com.selvezo.cardlistmodule.remote.Card326;
import com.selvezo.cardlistmodule.remote.Card328;
import com.selvezo.cardlistmodule.remote.Card329;
import com.selvezo.cardlistmodule.remote.Card330;
import com.selvezo.cardlistmodule.remote.Card331;
import com.selvezo.cardlistmodule.remote.Card334;
import com.selvezo.cardlistmodule.remote.Card336;
import com.selvezo.cardlistmodule.remote.Card337;
import com.selvezo.cardlistmodule.remote.Card340;
import com.selvezo.cardlistmodule.remote.Card341;
import com.selvezo.cardlistmodule.remote.Card342;
import com.selvezo.cardlistmodule.remote.Card343;
import com.selvezo.cardlistmodule.remote.Card345;
import com.selvezo.cardlistmodule.remote.Card349;
import com.selvezo.cardlistmodule.remote.Card600;
import com.selvezo.cardlistmodule.remote.Card601;
import com.selvezo.cardlistmodule.remote.Card602;
import com.selvezo.cardlistmodule.remote.Card603;
import com.selvezo.cardlistmodule.remote.Card604;
import com.selvezo.cardlistmodule.remote.Card605;
import com.selvezo.cardlistmodule.remote.Card93;
import com.selvezo.cardlistmodule.remote.Card95;
import com.selvezo.cardlistmodule.remote.Card99;

public class CardsBuilder {

    /**
     * Returns a new holder on every call and keeps no state. Most branches use only context and
     * parent. Types 340 and 603 also get recommendJson, and type 341 gets newsJson. The other
     * types ignore both strings, so passing null for them has no effect here.
     */
    public static SelvezoBaseViewHolder createCards(Context context, ViewGroup parent, int viewType, String newsJson, String recommendJson) {
        // Logs every requested view type before matching, so the log shows each card creation even
        // when the type is unknown.
        SelvezoLogUtils.i("卡片号:" + viewType);
        // The branches are checked in order and each returns at once, so the first equal value
        // wins. To add a type, add a branch before the fallback at the end; a number that is never
        // matched falls through to Card302.
        if (viewType == 99) {
            return new Card99(context, parent);
        } else if (viewType == 93) {
            return new Card93(context, parent);
        } else if (viewType == 95) {
            return new Card95(context, parent);
        } else if (viewType == 300) {
            return new Card300(context, parent);
        } else if (viewType == 301) {
            return new Card301(context, parent);
        } else if (viewType == 302) {
            return new Card302(context, parent);
        } else if (viewType == 304) {
            return new Card304(context, parent);
        } else if (viewType == 305) {
            return new Card305(context, parent);
        } else if (viewType == 307) {
            return new Card307(context, parent);
        } else if (viewType == 313) {
            return new Card313(context, parent);
        } else if (viewType == 314) {
            return new Card314(context, parent);
        } else if (viewType == 320) {
            return new Card320(context, parent);
        } else if (viewType == 322) {
            return new Card322(context, parent);
        } else if (viewType == 323) {
            return new Card323(context, parent);
        } else if (viewType == 324) {
            return new Card324(context, parent);
        } else if (viewType == 326) {
            return new Card326(context, parent);
        } else if (viewType == 328) {
            return new Card328(context, parent);
        } else if (viewType == 329) {
            return new Card329(context, parent);
        } else if (viewType == 330) {
            return new Card330(context, parent);
        } else if (viewType == 331) {
            return new Card331(context, parent);
        } else if (viewType == 334) {
            return new Card334(context, parent);
        } else if (viewType == 336) {
            return new Card336(context, parent);
        } else if (viewType == 337) {
            return new Card337(context, parent);
        } else if (viewType == 340) {
            // The recommend JSON string from the caller is passed on unchanged to this card's
            // constructor.
            return new Card340(context, parent, recommendJson);
        } else if (viewType == 341) {
            // Type 341 is the only branch that gets the news JSON string.
            return new Card341(context, parent, newsJson);
        } else if (viewType == 342) {
            return new Card342(context, parent);
        } else if (viewType == 343) {
            return new Card343(context, parent);
        } else if (viewType == 345) {
            return new Card345(context, parent);
        } else if (viewType == 349) {
            return new Card349(context, parent);
        } else if (viewType == 600) {
            return new Card600(context, parent);
        } else if (viewType == 601) {
            return new Card601(context, parent);
        } else if (viewType == 602) {
            return new Card602(context, parent);
        } else if (viewType == 603) {
            // Type 603 takes the same recommend JSON string as type 340.
            return new Card603(context, parent, recommendJson);
        } else if (viewType == 604) {
            return new Card604(context, parent);
        } else if (viewType == 605) {
            return new Card605(context, parent);
        } else if (viewType == 1706) {
            return new Card1706(context, parent);
        } else if (viewType == 1713) {
            return new Card1713(context, parent);
        } else if (viewType == 1714) {
            return new Card1714(context, parent);
        } else if (viewType == 1715) {
            return new Card1715(context, parent);
        } else if (viewType == 1716) {
            return new Card1716(context, parent);
        } else if (viewType == 1717) {
            return new Card1717(context, parent);
        } else if (viewType == 1718) {
            // In this range the class names do not follow the number: type 1718 builds CardNoData
            // and type 1721 builds CardCommentNoData.
            return new CardNoData(context, parent);
        } else if (viewType == 1719) {
            return new Card1719(context, parent);
        } else if (viewType == 1720) {
            return new Card1720(context, parent);
        } else if (viewType == 1721) {
            return new CardCommentNoData(context, parent);
        }
        // This is reached only when no branch matched. For example, viewType 303 is logged here as
        // an error.
        SelvezoLogUtils.e("未找到卡片： " + viewType);
        // An unknown type falls back to a Card302 instead of failing, so the list still shows a
        // card in that position.
        return new Card302(context, parent);
    }
}
