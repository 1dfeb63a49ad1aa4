/*
 * Picks which style-341 card in a list should autoplay, using the items a LinearLayoutManager
 * shows completely, and stops playback once the playing card leaves that range. On scroll,
 * linearLayoutManagerScrollListener scans the fully visible items. The first matching card that is
 * not already playing causes every video and live player to be paused and an AutoPlayEvent to be
 * posted on the default EventBus, whose subscribers start playback. The playing position is read
 * from CCTVListVideoManager, so that manager's state is what stops repeat events.
 * linearLayoutManagerScrollStopPlayListener checks the same position against the visible range and
 * pauses both managers when it falls outside.
 */
package com.selvezo.player_module.autoplay;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.CCTVListVideoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoPlayManager {
    // 自动播放卡片的style
    private static final int AUTO_PLAY_CARD_STYLE = 341;

    /**
     * The tag is copied into the posted event unchanged, so subscribers can tell which list sent
     * it. Nothing happens for a null manager or an empty list.
     */
    public static void linearLayoutManagerScrollListener(LinearLayoutManager mLayoutManager, List<SelvezoBaseViewType> list, String autoTag) {
        if (mLayoutManager != null && list != null && list.size() > 0) {
            // 检测是否需要进行自动播放
            int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
            // 先查找是否满屏都是可以自动播放的列表
            SelvezoLogUtils.i("autoPlay  AutoPlayManager firstCompletelyVisibleItemPosition = " + firstCompletelyVisibleItemPosition
                    + "; lastCompletelyVisibleItemPosition = " + lastCompletelyVisibleItemPosition);

            // The scan runs only when at least two items are fully visible. For example, first = 3
            // and last = 6 checks items 3 through 6. When first equals last, or either is -1, the
            // fallback below handles it.
            if (firstCompletelyVisibleItemPosition != -1 && lastCompletelyVisibleItemPosition != -1
                    && lastCompletelyVisibleItemPosition > firstCompletelyVisibleItemPosition) {
                // The bound is inclusive of the last fully visible item. The first autoplay card
                // wins; if it is already playing, nothing changes.
                for (int i = firstCompletelyVisibleItemPosition; i < lastCompletelyVisibleItemPosition + 1; i++) {
                    // The cast requires every element in the checked range to be a CardGroup; any
                    // other view type would throw here.
                    if (((CardGroup)list.get(i)).getStyle() == AUTO_PLAY_CARD_STYLE) {
                        // 如果当前卡片已经是播放状态，直接返回
                        if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() == i) {
                            return;
                        }

                        sendAutoPlayEventBus(i, autoTag);
                        return;
                    }

                }
            }

            // 如果没有（自动播放卡片不是连着排列或者下拉时只有一部分可见的情况），判断第一条卡片是否是自动播放的卡片
            if (firstCompletelyVisibleItemPosition != -1 && list.get(firstCompletelyVisibleItemPosition) != null) {
                CardGroup cardGroup = (CardGroup) list.get(firstCompletelyVisibleItemPosition);
                if (cardGroup != null && (cardGroup.getStyle() == AUTO_PLAY_CARD_STYLE)) {
                    // 如果当前卡片已经是播放状态，直接返回
                    if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() == firstCompletelyVisibleItemPosition) {
                        return;
                    }

                    sendAutoPlayEventBus(firstCompletelyVisibleItemPosition, autoTag);
                }
            }
        }
    }

    public static void linearLayoutManagerScrollStopPlayListener(LinearLayoutManager mLayoutManager, List<SelvezoBaseViewType> list) {
        if (mLayoutManager != null && list != null && list.size() != 0) {
            int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
            SelvezoLogUtils.i("autoPlay AutoPlayManager linearLayoutManagerScrollStopPlayListener first = " + firstCompletelyVisibleItemPosition
                    + "; lastCompletelyVisibleItemPosition = " + lastCompletelyVisibleItemPosition
                    + "; playing = " + CCTVListVideoManager.getInstance().getAutoPlayerPosition());

            // 超出当前屏幕停止播放
            if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() != -1) {
                // When no item is fully visible, both bounds are -1, so any playing position of 0
                // or more is greater than last and playback stops.
                if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() < firstCompletelyVisibleItemPosition
                || CCTVListVideoManager.getInstance().getAutoPlayerPosition() > lastCompletelyVisibleItemPosition) {
                    stopAutoPlay();
                }
            }


        }
    }

    private static void sendAutoPlayEventBus(int position, String autoTag) {
        // Every player is paused before the event is posted, so the previous card stops before the
        // new position is requested.
        stopAutoPlay();
        SelvezoLogUtils.i("autoPlay  AutoPlayManager autoPlayCardStyle的第"+ position +"个卡片自动播放吧！");
        AutoPlayEvent autoPlayEvent = new AutoPlayEvent();
        autoPlayEvent.setPosition(position);
        autoPlayEvent.setAutoTag(autoTag);
        EventBus.getDefault().post(autoPlayEvent);
    }

    /**
     * 停止自动播放
     */
    public static void stopAutoPlay() {
        SelvezoLogUtils.i("autoPlay AutoPlayManager endPlay 停止播放");
        CCTVListVideoManager.getInstance().pauseAll();
        CCTVListLiveManager.getInstance().pauseAll();
    }

}
