package com.selvezo.basemodule.cardgroups;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.entity_module.cms.cardlist.Card;

public class ToSpecificActivity {
    /**
     * 跳转专题、标签列表
     */
    public static void toPageTagList(Card card) {
        if (card == null) {
            return;
        }
        String link = card.getLink();
        String title = card.getTitle();
        if (link == null) {
            link = "";
        }
        if (title == null) {
            title = "";
        }

        if (link.startsWith("app://Page")) {
            String poutPath;
            // Styles 342 and 349 go to the tag-list route; every other style uses the plain page
            // list.
            if (card.getStyle() == 342 || card.getStyle() == 349) {
                poutPath = "/page_list_module/page_tag_list";
            } else {
                poutPath = "/page_list_module/page_list";
            }
            Postcard postcard = ARouter.getInstance()
                    .build(poutPath)
                    .withString("link", link)
                    .withString("title", title);
            // This branch is gated by AppUtils.isFastClick, not the SelvezoCardGroups throttle;
            // the postcard is built either way.
            if (AppUtils.isFastClick()) {
                postcard.navigation();
            }
        } else {
            SelvezoCardGroups.navigation(link, title);
        }
    }

}
