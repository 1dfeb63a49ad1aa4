/*
 * Shows the comment area of a live stream: a list of comments, a comment input bar and a floating
 * heart animation. Older comments are fetched page by page from the push service and inserted at
 * the top, while a websocket appends live comments at the bottom. The same socket updates the host
 * activity's viewer count, closes the screen when the stream ends, sends danmaku to the player
 * view and sends raffle commands to the activity. mCommentList is shared with the adapter, and
 * commentId and page form the paging cursor. A timer posts a heart to the main thread every 500 ms
 * until the view is destroyed.
 */
package com.selvezo.videolivedetailsmodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshHeader;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.hd.push.CommentEntity;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;
import com.selvezo.entity_module.hd.push.LiveRaffleEntity;
import com.selvezo.entity_module.hd.push.params.LiveCommentParams;
import com.selvezo.player_module.VideoLiveView;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.http.push.service.SelvezoPushService;
import com.selvezo.videolivedetailsmodule.R;
import com.selvezo.videolivedetailsmodule.activity.VideoLiveActivity;
import com.selvezo.videolivedetailsmodule.adapter.LiveCommentAdapter;
import com.selvezo.videolivedetailsmodule.socket.LiveDanmuSocket;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveDanmuListener;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveRaffleListener;
import com.selvezo.videolivedetailsmodule.wight.PeriscopeLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CommentFragment extends Fragment {
    private View mRootView;
    private SelvezoCommentInputView inputView;
    private SelvezoTextView mCommentNewView;
    private PeriscopeLayout periscope;
    /**
     * True while the list counts as scrolled to the end. Any scroll movement clears it. It is set
     * again only when scrolling stops with the last item fully visible after a downward move.
     * While true, new live comments scroll into view; otherwise they raise the new-message badge.
     */
    private boolean mIsRecyclerViewBottom = true;
    private boolean mIsFirstLoadingComment = true;
    private RecyclerView mRecyclerView;
    private SelvezoRefreshLayout mRefreshLayout;
    private SelvezoRefreshHeader comment_header;
    private LiveCommentAdapter mCommentAdapter;
    /**
     * Backing list shared with the adapter, oldest comment first. Fetched history is inserted at
     * index 0 and live comments are appended at the end.
     */
    private List<LiveCommentEntity.LiveCommentData> mCommentList = new ArrayList<>();
    private LiveDanmuSocket liveDanmuSocket;
    private VideoLiveView videoLiveView;
    /**
     * Starts at 1 and goes up by one for each non-empty page of history, so it never moves on an
     * empty or failed response.
     */
    private int page = 1;
    //分页用的评论Id（列表中最早一条）
    private String commentId;
    /**
     * Kept as a string because the request parameters take strings.
     */
    private String pageSize = "10";
    /**
     * Counts live comments that arrived while the user was scrolled away from the end. It resets
     * when the badge is tapped or the end is reached again.
     */
    private int newMessageNumber = 0;
    private Timer periscopeTimer;
    private TimerTask timerTaskPeriscope;
    private String vid;
    private String title;
    private String link;
    private LiveEntity.LiveData liveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // vid is read from the "uid" key; title, link and the serialized live data are also used
        // by the input bar.
        if (getArguments() != null) {
            vid = getArguments().getString("uid");
            title = getArguments().getString("title");
            link = getArguments().getString("link");
            liveData = (LiveEntity.LiveData) getArguments().getSerializable("livedata");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView builds the input bar from the arguments read in onCreate.
        // initData then starts the history request, setListener creates the adapter over
        // mCommentList, and finally the heart timer and the socket start.
        mRootView = inflater.inflate(R.layout.fragment_comment, container, false);
        initView();
        initData();
        setListener();
        startTimePeriscope();
        setLiveComment();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the heart ticks so the handler no longer animates a view that is going away.
        setCancelTimer();
        // onCreateView connects a new socket, so the one of the view going away is closed.
        if (liveDanmuSocket != null) {
            liveDanmuSocket.onDisconnect();
        }
        super.onDestroyView();
    }

    private void initView() {
        mRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
        comment_header = mRootView.findViewById(R.id.comment_header);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRecyclerView = mRootView.findViewById(R.id.comment_recycleview);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        inputView = mRootView.findViewById(R.id.inputView);
        setInputData();
        periscope = mRootView.findViewById(R.id.periscope);
        mCommentNewView = mRootView.findViewById(R.id.comment_live_new_text);
        // Vertical and not reversed, so index 0 (the oldest comment) is at the top and new
        // comments go to the bottom.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        comment_header.setTvTipsBackgroundColor(SelvezoResUtils.getColor(R.color.color_000000));
    }

    private void setListener() {
        mCommentAdapter = new LiveCommentAdapter(getContext(), mCommentList);
        mRecyclerView.setAdapter(mCommentAdapter);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mCommentNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the badge clears the unread count, hides the badge and scrolls to the
                // newest comment.
                newMessageNumber = 0;
                mCommentNewView.setVisibility(View.GONE);
                mCommentAdapter.refreshData();
                mRecyclerView.smoothScrollToPosition(mCommentList.size());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the most recent scroll delta moved toward the end of the list.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int itemCount = manager.getItemCount();
                    // Example: with 20 items, the bottom state is restored only when position 19
                    // is fully visible and the last delta had dy > 0. Landing at the end after
                    // scrolling up does not count.
                    if (lastVisibleItemPosition == (itemCount - 1) && isSlidingToLast) {
                        mIsRecyclerViewBottom = true;
                        mCommentNewView.setVisibility(View.GONE);
                        newMessageNumber = 0;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx（X轴）:手指向左是>0,向右是<0;
                //dy（Y轴）:手指向上是>0,向下是<0
                if (dy > 0) {
                    //向列表底部滑动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

                // Any nonzero delta marks the list as away from the end, so user scrolling stops
                // auto-scroll.
                if (dy != 0) {
                    //手指抬起时，dx,dy都为0
                    mIsRecyclerViewBottom = false;
                }
            }
        });
    }

    public void setVideoLiveView(VideoLiveView videoLiveView) {
        this.videoLiveView = videoLiveView;
    }

    /**
     * 下拉刷新监听器
     */
    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        /**
         * 下拉加载更早的评论
         */
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // page and commentId were already advanced by the previous successful load, so each
            // pull asks for the next older page.
            initParams();
            initData();
            // Runs right away rather than in the request callback, so the header closes before the
            // response arrives.
            mRefreshLayout.finishRefresh();
        }
    };

    /**
     * Builds the history request from the current cursor. comment_id is the oldest loaded comment
     * id (null before anything has loaded), and results come newest first.
     */
    private LiveCommentParams initParams(){
        LiveCommentParams params = new LiveCommentParams();
        params.setComment_id(commentId);
        params.setPage(page+"");
        params.setPage_size(pageSize);
        params.setVid(vid);
        params.setOrder("desc");
        return params;
    }

    //拉取评论列表
    private void initData() {
        // Example: the server returns ids 30..21 in descending order. Reversing gives 21..30,
        // commentId becomes 21, the block goes in front of the existing comments and page goes
        // from 1 to 2. A null, unsuccessful or empty response changes nothing.
        new SelvezoPushService().execute(initParams(), new SelvezoSimpleCallback<LiveCommentEntity>() {
            @Override
            public void onSuccess(LiveCommentEntity data) {
                super.onSuccess(data);
                if (data != null && "1".equals(data.getSucceed())) {
                    List<LiveCommentEntity.LiveCommentData> list = data.getList();
                    if (list != null && list.size() != 0) {
                        Collections.reverse(list);
                        page++;
                        commentId = list.get(0).getComment_id();
                        mCommentList.addAll(0, list);
                        mCommentAdapter.refreshData();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are passed only to the base callback; the list and cursor stay as they
                // were.
                super.onError(code, msg);
            }
        });
    }



    /**
     * 接收拉流时的弹幕、评论
     */
    private void setLiveComment() {
        // Each call creates a fresh socket for this view's stream id; onDestroyView disconnects
        // it.
        liveDanmuSocket = new LiveDanmuSocket();
        liveDanmuSocket.setLiveID(vid);
        liveDanmuSocket.setRetryConnectCount(100);// 重连100次
        liveDanmuSocket.setRetryConnectDelay(5000);
        liveDanmuSocket.setHeartBeat(30000);
        liveDanmuSocket.connect();
        liveDanmuSocket.setSimpleMessageListener(new SelvezoSimpleLiveDanmuListener() {

            @Override
            public void onSendComment(LiveCommentEntity.LiveCommentData commentData) {
                super.onSendComment(commentData);
                SelvezoLogUtils.i("我的直播：onSendComment" + SelvezoJsonUtils.beanToJson(commentData));
                //在线人数推送
                if ("0".equals(commentData.getType())) {
                    if (getActivity() instanceof VideoLiveActivity) {
                        ((VideoLiveActivity) getActivity()).setLivePvNumber(commentData.getNum());
                    }
                } else if ("2".equals(commentData.getType())) {
                    if ("2".equals(commentData.getStatus())) {
                        SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.live_over)).show();
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                } else if ("1".equals(commentData.getType()) || "6".equals(commentData.getType()) || "7".equals(commentData.getType())) {
                    if (mCommentAdapter != null) {
                        mCommentList.add(commentData);
                        // The adapter gets the same list instance that it was built with.
                        mCommentAdapter.setCommentList(mCommentList);
                        // Resets the cursor to the oldest loaded comment. When the list was empty,
                        // the first live comment becomes the cursor for the next pull.
                        commentId = mCommentList.get(0).getComment_id();
                        mCommentAdapter.refreshData();
                        // Example: while scrolled away, three arrivals set the badge text to 3
                        // followed by the new-message label.
                        if (mIsRecyclerViewBottom) {
                            mCommentNewView.setVisibility(View.GONE);
                            mRecyclerView.smoothScrollToPosition(mCommentList.size());
                        } else {
                            mCommentNewView.setVisibility(View.VISIBLE);
                            newMessageNumber = newMessageNumber + 1;
                            mCommentNewView.setText(newMessageNumber + "条新消息");
                        }
                    }
                }
            }

            @Override
            public void onSendDanmu(CommentEntity commentData) {
                super.onSendDanmu(commentData);
                SelvezoLogUtils.i("我的直播：onSendDanmu" + SelvezoJsonUtils.beanToJson(commentData));
                // Only type "7" danmaku reach the player, and only after setVideoLiveView has
                // supplied a view; otherwise they are dropped.
                if ("7".equals(commentData.getType())) {
                    if (videoLiveView != null) {
                        videoLiveView.getDanmuManager().addDanmaku(commentData);
                    }
                }
            }

            @Override
            public void onConnect() {
                super.onConnect();
                SelvezoLogUtils.i("直播启停：连接成功");
            }
            @Override
            public void onTermination() {
                super.onTermination();
                SelvezoLogUtils.i("直播启停：断开连接");
            }
        });

        liveDanmuSocket.setLiveRaffleListener(new SelvezoSimpleLiveRaffleListener() {
            @Override
            public void onMessage(LiveRaffleEntity.CommandDTO commandDTO) {
                super.onMessage(commandDTO);
                // Raffle commands are sent on only when the host is a VideoLiveActivity.
                if (getActivity() instanceof VideoLiveActivity) {
                    ((VideoLiveActivity) getActivity()).showVideoWebButton(commandDTO);
                }
            }

            @Override
            public void onConnect() {
                super.onConnect();
                //发送连接成功反馈
                Map<String, String> map = new HashMap<>();
                // On connect, the socket sends a JSON object with liveId, userId and machineId.
                // userId is empty when no user info is available, and machineId is always empty.
                map.put("liveId", vid);
                map.put("userId", SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
                map.put("machineId", "");
                String mapToJson = new JSONObject(map).toString();
                liveDanmuSocket.getWebSocket().send(mapToJson);
            }
        });
    }

    /**
     * Bound to the main looper, so addHeart runs on the UI thread even though the timer ticks on
     * its own thread. Any exception from addHeart is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                periscope.addHeart();
            } catch (Exception e) {
            }
        }
    };

    //启动横屏动画定时器
    public void startTimePeriscope() {
        // The timer fires once immediately and then every 500 ms. Each tick only posts message 1,
        // so the view is touched only from the handler.
        periscopeTimer = new Timer();
        timerTaskPeriscope = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        periscopeTimer.schedule(timerTaskPeriscope, 0, 500);
        SelvezoLogUtils.i("横屏动画开始：");
    }

    //移除横屏动画定时器
    public void setCancelTimer() {
        // Both the timer and its task are cancelled and cleared, so repeated calls do nothing but
        // log.
        if (periscopeTimer != null) {
            periscopeTimer.cancel();
            periscopeTimer = null;
        }
        if (timerTaskPeriscope != null) {
            timerTaskPeriscope.cancel();
            timerTaskPeriscope = null;
        }
        SelvezoLogUtils.i("横屏动画结束：");
    }

    //设置评论所需参数
    private void setInputData() {
        // Wraps the live stream's link, title, ids, channel and follow flag into a Card, with the
        // stream image as the photo. The input bar posts comments against this card.
        Card card = new Card();
        card.setLink(link);
        card.setTitle(title);
        card.setId(liveData.getUuid());
        card.setChannelId(liveData.getChannelid());
        card.setChannelname(liveData.getTenancyname());
        card.setIfConcrened(liveData.getIfConcrened());

        Photo photo = new Photo();
        photo.setThumb(liveData.getImage());

        card.setPhoto(photo);
        inputView.setData(card, false);
        inputView.setType(0);
        inputView.setLiveParams(vid, title);
        inputView.setLiveData(liveData);
        //设置是否禁评
        inputView.setProhibitComment(liveData != null && "0".equals(liveData.getIfcomment()));
    }

    /**
     * Passes a like refresh on to the input bar; does nothing before the view has been created.
     */
    public void refreshLikeData() {
        if(inputView != null){
            inputView.refreshLikeData();
        }
    }
}
