/*
 * Renders an article card whose HTML body is split into an ordered column of text, image and video
 * views. setData runs fillterContent on the card content to collect video sources, posters and
 * image URLs, then createContentList splits the result into segments. Each segment becomes an
 * ImageView, a video block built by setVideoUI, or a WebView built by createWebView. Video blocks
 * read the poster and cdUrl lists by a running counter, so the n-th video segment pairs with the
 * n-th video tag. One player per context is kept by CCTVVideoManager and is recreated on each play
 * tap. A TextSizeEvent rebuilds the whole body.
 */
package com.selvezo.cardlistmodule.local;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvezo.basemodule.PhotoJavascriptInterface;
import com.selvezo.basemodule.PhotoWebViewClient;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.TextSizeUtils;
import com.selvezo.basemodule.utils.HtmlContentUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.CCTVVideoManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.NewsDetailsVideoView;
import com.selvezo.tipsmodule.eventbus.TextSizeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图文
 */
public class Card1713 extends SelvezoBaseViewHolder<Card> implements View.OnClickListener {
    private SelvezoTextView cardTitle;
    private SelvezoTextView cardNickname;
    private SelvezoTextView cardTime;
    private SelvezoImageView attentionIcon, cardHead;
    private Card card;
    /**
     * Every image URL found in the HTML, or just the card thumbnail when none match; passed to
     * each WebView's JavaScript bridge, so fillterContent must fill it before any WebView is
     * created.
     */
    private String[] imageUrls;
    /**
     * Parallel to cdUrl: index i holds the poster for the i-th video tag. Both lists are cleared
     * and refilled on every fillterContent call.
     */
    private List<String> poster = new ArrayList();
    private List<String> cdUrl = new ArrayList();
    private SelvezoLinearLayout contentLayout;
    /**
     * Shared with other views of the same context through CCTVVideoManager; replaced by
     * initVideoView on every play or replay tap.
     */
    private NewsDetailsVideoView mVideoView;

    public Card1713(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1713);
        // EventBus throws if an already registered subscriber registers again, so the check is
        // needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The subscription lasts as long as the screen that shows this card.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EventBus.getDefault().unregister(Card1713.this);
                }
            });
        }
        // Reuses the player already stored for this context; a new one is created and stored only
        // when none exists.
        mVideoView = (NewsDetailsVideoView) CCTVVideoManager.getInstance().getPlayerInstance(mContext);
        if (mVideoView == null) {
            initVideoView();
        }
    }

    @Override
    public void findView(View itemView) {
        contentLayout = itemView.findViewById(R.id.content_layout);
        cardTitle = itemView.findViewById(R.id.article_title);
        cardNickname = itemView.findViewById(R.id.article_small_title);
        cardTime = itemView.findViewById(R.id.article_small_time);
        attentionIcon = itemView.findViewById(R.id.article_focus);
        cardHead = itemView.findViewById(R.id.article_loge);

        cardNickname.setOnClickListener(this);
        cardHead.setOnClickListener(this);
        attentionIcon.setOnClickListener(this);
    }

    @Override
    public void setData(Card cardd) {
        // A null card is ignored and the views keep showing the previous card.
        if (cardd == null) {
            return;
        }
        // Kept so the code can tell when the same card object is bound again.
        Card previousCard = card;
        card = cardd;
        String content = card.getContent();
        cardTitle.setText(card.getTitle());
        cardNickname.setText(card.getChannelname());
        // The cast requires the context to be an Activity; no logo load starts once that activity
        // is destroyed.
        if (!SelvezoAppUtils.isDestroy((Activity) mContext)) {
            SelvezoImageLoader.builderCircle(mContext)
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(card.getChannelLogo())
                    .into(cardHead);
        }
        cardTime.setText(SelvezoTimeUtils.format(card.getDate(), "yyyy/MM/dd HH:mm"));
        // Compares by reference. Rebinding the same card with content already built only refreshes
        // the follow icon and skips rebuilding the WebViews. needRefreshData empties the layout
        // first so that it gets past this shortcut.
        if (previousCard == cardd && contentLayout.getChildCount() > 0) {
            initUserPreference();
            return;
        }
        contentLayout.removeAllViews();
        // Index into poster and cdUrl; it grows only after a video block has been added.
        int videoCount = 0;
        // fillterContent has to run before the loop because it fills poster, cdUrl and imageUrls,
        // which the video and WebView branches read.
        List<String> segments = createContentList(fillterContent(card.getPhoto().getThumb(), content));
        for (String segment : segments) {
            if (segment.startsWith("I_http://")) {
                //图片
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(lp);
                String url = segment.substring(2, segment.length());
                Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                contentLayout.addView(imageView);
            } else if (segment.startsWith("V_")) {
                //视频
                try {
                    // If there are more video segments than video tags, the list lookup throws.
                    // The exception is logged and that segment is left out.
                    View videoView = setVideoUI(card.getLink(), card.getTitle(), cdUrl.get(videoCount), poster.get(videoCount), videoCount);
                    contentLayout.addView(videoView);
                    videoCount += 1;
                } catch (Exception e) {
                    SelvezoLogUtils.i("图文视频加载失败：" + e);
                }
            } else {
                WebView webView = createWebView(segment);
                contentLayout.addView(webView);
            }
        }
        initUserPreference();
    }

    /*视频*/
    private View setVideoUI(final String link, final String title, final String cdUrl, String poster, final int position) {
        RelativeLayout contentImg = (RelativeLayout) View.inflate(mContext, R.layout.view_news_details_video, null);
        final FrameLayout playerContainer = contentImg.findViewById(R.id.playerContainer);
        final LinearLayout playCompleteLayout = contentImg.findViewById(R.id.playCompleteLayout);
        final RelativeLayout titleLayout = contentImg.findViewById(R.id.titleLayout);
        final TextView titleTxt = contentImg.findViewById(R.id.title);
        final ImageView imgView = contentImg.findViewById(R.id.img);
        ImageView playerBtn = contentImg.findViewById(R.id.player);
        ImageView replayBtn = contentImg.findViewById(R.id.replay);
        titleLayout.setVisibility(View.GONE);
        List<ImageView> views = new ArrayList<>();
        views.add(imgView);
        // The completion layer carries a list holding the poster view as its tag.
        playCompleteLayout.setTag(views);
        titleTxt.setText(title);
        SelvezoImageLoader.builder(mContext).load(poster).into(imgView);
        // The block and the player container both take the player's own height, so the video fits
        // with no resizing.
        int videoHeight = mVideoView.getVideoViewHeight();
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        contentImg.setLayoutParams(relativeParams);
        ViewGroup.LayoutParams paramsTmp = playerContainer.getLayoutParams();
        // The height is changed on the existing params object before the block is attached, so the
        // first layout uses it.
        paramsTmp.height = videoHeight;
        replayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap does nothing and the block stays unchanged.
                if (!SelvezoNetUtils.isNetworkAvailable()) {
                    return;
                }
                // The new player replaces the one stored for this context, so any other block that
                // was playing loses it.
                initVideoView();
                mVideoView.initPlayerInfo(link, title, cdUrl);
                // Releases any media player the new view already holds before playback starts.
                if (mVideoView.getPlayerView().getMediaPlayer() != null) {
                    mVideoView.getPlayerView().getMediaPlayer().release();
                }
                imgView.setVisibility(View.GONE);
                playCompleteLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                // Re-showing the play layer is skipped when this same block was the last one
                // played.
                if (position != CCTVVideoManager.getInstance().getPlayPosition(mContext)) {
                    /** 将播放层隐藏，重新装入播放器,所以要把播放层显示 */
                    CCTVVideoManager.getInstance().showOrHiddenPlayLayerView(mContext, 0);
                }
                CCTVVideoManager.getInstance().addPlayer(playerContainer, mVideoView);
                CCTVVideoManager.getInstance().putPlayPosition(mContext, position);
                CCTVVideoManager.getInstance().putPlayLayerView(mContext, playCompleteLayout);
                // Replay passes false here, while the play button passes true.
                mVideoView.verify4gPlay(false);
            }
        });

        playerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SelvezoNetUtils.isNetworkAvailable()) {
                    return;
                }
                initVideoView();
                mVideoView.initPlayerInfo(link, title, cdUrl);
                if (mVideoView.getPlayerView().getMediaPlayer() != null) {
                    mVideoView.getPlayerView().getMediaPlayer().release();
                }
                imgView.setVisibility(View.GONE);
                // The play button hides itself; replay instead hides the completion layer.
                playerBtn.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                // Audio playback and its floating window are stopped before video starts.
                SelvezoAudioManager.releaseAudioView(); //释放音频组件
                AudioWindowView.getInstance().removeWindowView();
                CCTVVideoManager.getInstance().showOrHiddenPlayLayerView(mContext, 0);
                CCTVVideoManager.getInstance().addPlayer(playerContainer, mVideoView);
                CCTVVideoManager.getInstance().putPlayPosition(mContext, position);
                CCTVVideoManager.getInstance().putPlayLayerView(mContext, playCompleteLayout);
                mVideoView.verify4gPlay(true);
            }
        });
        return contentImg;
    }

    /**
     * 初始化播放器
     */
    private void initVideoView() {
        // The old player's controller is destroyed before the field is replaced. The new instance
        // is then stored so later getPlayerInstance calls return it.
        if (mVideoView != null) {
            mVideoView.getMediaController().onDestroy();
            mVideoView = null;
        }
        mVideoView = new NewsDetailsVideoView(mContext);
        CCTVVideoManager.getInstance().putPlayerInstance(mContext, mVideoView);
    }

    /**
     * 将标签内容解析成一个文字部分一个图片部分的有序结构
     */
    private List<String> createContentList(String content) {
        // Segments come back in document order; image entries carry the "I_" prefix and video
        // entries the "V_" prefix that setData checks.
        List<String> contentList = HtmlContentUtils.getContent(content);
        return contentList;
    }

    /**
     * 获取详文中所有图片的url，便于整个文章的图片浏览
     */
    private String fillterContent(String photoPoster, String content) {
        // Changes are made to the parsed document, and its serialized form is returned, not the
        // original string.
        Document doc = Jsoup.parse(content);
        Elements videoElements = doc.getElementsByTag("Video");
        poster.clear();
        cdUrl.clear();
        for (Element element : videoElements) {

            String postr = element.attr("poster");
            String cdUr = element.attr("src");
            // A video tag with an empty or missing poster falls back to the card thumbnail passed
            // in as photoPoster.
            poster.add(TextUtils.isEmpty(postr) ? photoPoster : postr);
            cdUrl.add(cdUr);
            // All attributes are removed from each video tag, which leaves a bare video element in
            // the returned HTML; the source and poster survive only in the two lists.
            List<Attribute> attributes = element.attributes().asList();
            if (null != attributes && attributes.size() > 0) {
                for (int j = 0; j < attributes.size(); j++) {
                    element.removeAttr(attributes.get(j).getKey());
                }
            }
            SelvezoLogUtils.i("图文视频：" + element.toString());
        }
        // Image URLs are read from the original content string, not from the changed document.
        List<String> imgs = HtmlContentUtils.returnImageUrlsFromHtml(content);
        if (imgs == null || imgs.size() == 0) {
            SelvezoLogUtils.i("中未匹配到图片链接");
            // With no image found, the bridge still gets a one-element array holding the
            // thumbnail.
            imgs = new ArrayList();
            imgs.add(photoPoster);
        }
        imageUrls = imgs.toArray(new String[imgs.size()]);
        return doc.toString();
    }

    /**
     * Each text segment gets its own WebView. Zoom follows the user's text size setting, and
     * focus, clicks and scrollbars are off, so the outer list does the scrolling.
     */
    private WebView createWebView(String content) {
        String newContent = getNewContent(content);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        WebView webView = new WebView(mContext);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        webView.setClickable(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(lp);
        webView.getSettings().setTextZoom(TextSizeUtils.getTextSize());
        // Captures imageUrls as they stand now, so images tapped in this page browse the current
        // card's list.
        webView.addJavascriptInterface(new PhotoJavascriptInterface(mContext, imageUrls), "CCTVNewsImageListener");
        // Once injected, starting one audio element pauses every other audio element on the page.
        String mHtmlJsAudio = "javascript:var audios = document.getElementsByTagName(\"audio\");\n" +
                "function pauseAll() {\n" +
                "\u00a0\u00a0\u00a0\u00a0var self = this;\n" +
                "\u00a0\u00a0\u00a0" +
                "\u00a0[].forEach.call(audios, function (i) {\n" +
                "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0i !== self && i.pause();\n" +
                "\u00a0\u00a0\u00a0\u00a0})\n" +
                "}\n" +
                "[].forEach.call(audios, function (i) {\n" +
                "\u00a0\u00a0\u00a0\u00a0i.addEventListener(\"play\", pauseAll.bind(i));\n" +
                "})\n";

        /* 隐藏网页音频控件的下载按钮 */
        String html5NoVideo = "javascript:var audios = document.getElementsByTagName(\"audio\");\n" +
                "HTMLCollection.prototype.toArray = function(){return [].slice.call(this); };" +
                "audios.toArray().forEach(function(item){item.controlsList.add(\"nodownload\");});";
        webView.setWebViewClient(new PhotoWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //此方法中只拦截点击链接进行处理，点击图片处理无效，需要在拦截js代码中处理
                SelvezoCardGroups.navigation(url, card.getTitle());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //初始化页面后调用
                view.loadUrl(mHtmlJsAudio);
                view.loadUrl(html5NoVideo);
            }
        });

        webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
        return webView;
    }

    private String getNewContent(String htmltext) {
        // Empty or null input gives an empty string, so an empty WebView page.
        if (TextUtils.isEmpty(htmltext)) {
            return "";
        }
        StringBuffer buffer;

        // The style attribute's opening quote sits here and closes after lineHeight, giving <span
        // style="font-size:18px;line-height: 1.75;"> around the segment.
        String fontSize = "\"font-size:" + 18 + "px";
        String lineHeight = "line-height: 1.75;";
        String div = "<span style=" + fontSize + ";" + lineHeight + "\">" + htmltext + "</span>";

        buffer = new StringBuffer();
        buffer.append("<head><link rel=\"stylesheet\" href=\"file:///android_asset/webview_font.css\" type=\"text/css\"></head>");
        div = div.replace("<html>", "");
        int index = div.indexOf("<html>");
        if (index != -1) {
            div = div.replace("<html>", buffer.toString());
        } else {
            div += buffer.toString();
        }
        // Jsoup wraps the fragment in a full html document before the anchors are rewritten.
        Document doc = Jsoup.parse(div);
        Elements as = doc.getElementsByTag("a");
        String alt;
        String href;
        for (Element e : as) {
            alt = e.attr("alt");
            href = e.attr("href");
            href = TextUtils.isEmpty(href) ? "" : href;
            if ("点击查看大图".equals(alt) && !href.startsWith("http")) {
                e.attr("href", "#");
            }
        }
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        // The follow icon runs the follow check. The logo or channel name opens channel details,
        // passing the whole card as "channelBean".
        int id = v.getId();
        if (id == R.id.article_focus) {
            setAttentionListener();
        } else if (id == R.id.article_loge || id == R.id.article_small_title) {
            ARouter.getInstance().build("/channel_module/details").withSerializable("channelBean", card).navigation();
        }
    }

    private void initUserPreference() {
        // "0" shows unfollowed and "1" shows followed; null or any other value leaves the icon as
        // it was.
        if (card.getIfConcrened() == null) {
            return;
        }
        if (card.getIfConcrened().equals("0")) {
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }
    }

    private void setAttentionListener() {
        // A new helper is made for each tap. Its callbacks write the new flag back into the card,
        // so a later rebind of the same card shows the updated state.
        SelvezoAttentionUtils selvezoAttentionUtils = new SelvezoAttentionUtils();
        selvezoAttentionUtils.checkAttention(mContext, card);
        selvezoAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                card.setIfConcrened("1");
                setAttentionStatus(true);

            }

            @Override
            public void cancelSucceed() {
                card.setIfConcrened("0");
                setAttentionStatus(false);
            }

            @Override
            public void loginSucceedRefresh() {

            }
        });


    }

    private void setAttentionStatus(boolean status) {
        if (status) {
            attentionIcon.setImageResource(R.drawable.attention_img2);
        } else {
            attentionIcon.setImageResource(R.drawable.attention_img);
        }
    }


    /**
     * Emptying the layout gets past the same-card shortcut in setData, so every WebView is rebuilt
     * with the new text zoom. If no card has been bound yet, setData returns and the layout stays
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefreshData(TextSizeEvent event) {
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        setData(card);
    }

}
