/*
 * Shows two share buttons for the bound card. A tap builds a WeiXinShareParam from the card's
 * link, id, title, content and thumbnail and hands it to WeiXinShareService. The two branches
 * differ only in setType: 0 for the wx button and 1 for the pyq button. setData only stores the
 * card that onClick later reads.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.basemodule.service.share.WeiXinShareUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.HDConstants;

/**
 * 分享按钮 单独放出组件
 */
public class Card1714 extends SelvezoBaseViewHolder<Card> implements View.OnClickListener {

    private ImageView wx, pyq;
    private Card card;

    public Card1714(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1714);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_wx_img) {
            /*微信分享*/
            WeiXinShareParam wxParam = new WeiXinShareParam();
            // The shared page URL is built from the card link, the card id and HDConstants.SOURCE.
            wxParam.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(card.getLink(), card.getId(), HDConstants.SOURCE));
            wxParam.setTitle(card.getTitle());
            wxParam.setDescription(card.getContent());
            // With no photo the thumbnail is left unset, and the share goes ahead without an
            // image.
            if (card.getPhoto() != null) {
                wxParam.setUrlImg(card.getPhoto().getThumb());
            }
            wxParam.setType(0);
            wxParam.setLink(card.getLink());
            wxParam.setCardId(card.getId());
            new WeiXinShareService().share(mContext, wxParam);
        } else if (id == R.id.share_pyq_img) {
            WeiXinShareParam pyqParam = new WeiXinShareParam();
            pyqParam.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(card.getLink(), card.getId(), HDConstants.SOURCE));
            pyqParam.setTitle(card.getTitle());
            pyqParam.setDescription(card.getContent());
            if (card.getPhoto() != null) {
                pyqParam.setUrlImg(card.getPhoto().getThumb());
            }
            pyqParam.setType(1);
            pyqParam.setLink(card.getLink());
            pyqParam.setCardId(card.getId());
            new WeiXinShareService().share(mContext, pyqParam);
        }
    }

    @Override
    public void findView(View itemView) {
        wx = itemView.findViewById(R.id.share_wx_img);
        pyq = itemView.findViewById(R.id.share_pyq_img);
        // Both buttons share this listener, and onClick tells them apart by view id.
        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
    }

    @Override
    public void setData(Card card) {
        this.card = card;
    }
}
