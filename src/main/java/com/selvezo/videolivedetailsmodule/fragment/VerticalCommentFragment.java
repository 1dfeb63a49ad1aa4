/*
 * Shows the comment list, heart animation and comment bar of a vertical live stream. Older
 * comments come a page at a time over HTTP and newer ones arrive over a socket. History pages are
 * reversed and put at the front, while pushed comments go at the back, so the list runs oldest at
 * the top to newest at the bottom. Scroll callbacks keep a flag saying whether the list rests at
 * its end. That flag decides whether a pushed comment scrolls the list down or adds to the unread
 * counter shown in mCommentNewView. The socket's raffle channel sends its commands to the hosting
 * activity.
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
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.http.push.service.SelvezoPushService;
import com.selvezo.videolivedetailsmodule.R;
import com.selvezo.videolivedetailsmodule.activity.VerticalVideoLiveActivity;
import com.selvezo.videolivedetailsmodule.adapter.LiveCommentAdapter;
import com.selvezo.videolivedetailsmodule.socket.LiveDanmuSocket;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveDanmuListener;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveRaffleListener;
import com.selvezo.videolivedetailsmodule.verticalliveplayer.VerticalVideoLiveView;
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

/**
 * 类描述： 类似于微视评论列表
 */
public class VerticalCommentFragment extends Fragment {
    private SelvezoRefreshLayout mRefreshLayout;
    private SelvezoRefreshHeader comment_header;
    private RecyclerView mRecyclerView;
    private View mRootView;
    private LiveCommentAdapter mCommentAdapter;
    /**
     * True while the list rests on its last item; only then do pushed comments scroll it down. Any
     * vertical scroll clears it; it is set again only when a downward scroll settles on the last
     * item.
     */
    private boolean mIsRecyclerViewBottom = true;
    private boolean mIsFirstLoadingComment = true;
    private String vid;
    private String title;
    /**
     * The adapter gets this same list object, so history loads and pushed comments change it in
     * place and then only call refreshData.
     */
    private List<LiveCommentEntity.LiveCommentData> mCommentList = new ArrayList<>();
    /**
     * Number of the next history page to ask for; it starts at 1 and goes up only after a page
     * that is not empty.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Id of the comment at index 0, the oldest one shown. It is sent as comment_id so the next
     * history page continues from it. It is null until something loads.
     */
    private String commentId;
    private SelvezoCommentInputView inputView;
    private LiveEntity.LiveData liveData;
    private SelvezoTextView mCommentNewView;
    /**
     * Pushed comments that came in while the list was away from its end; tapping the banner or
     * scrolling back down resets it to zero.
     */
    private int newMessageNumber = 0;
    private String link;
    private PeriscopeLayout periscope;
    private Timer periscopeTimer;
    private TimerTask timerTaskPeriscope;
    private VerticalVideoLiveView videoLiveView;
    /**
     * Created anew in each onCreateView and closed in onDestroyView.
     */
    private LiveDanmuSocket liveDanmuSocket;

    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // The params built here are thrown away, since initData builds its own from the same
            // page and commentId.
            initParams();
            initData();
            // finishRefresh runs as soon as the request starts, not when its callback returns.
            mRefreshLayout.finishRefresh();
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "uid" argument is stored as vid; it names the live stream in history requests,
            // in the socket and in the raffle auth message.
            vid = getArguments().getString("uid");
            title = getArguments().getString("title");
            // setInputData reads liveData, link and title, and onCreateView runs it later, so
            // these must be read here first.
            liveData = (LiveEntity.LiveData) getArguments().getSerializable("livedata");
            link = getArguments().getString("link");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_vertical_comment, container, false);
        // The order matters: initView (with setInputData) needs the arguments, and setListener
        // creates the adapter that the load and socket callbacks refresh.
        initView();
        initData();
        setListener();
        startTimePeriscope();
        setLiveComment();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The timer stops first so no more heart messages are queued for a view that is being
        // destroyed.
        setCancelTimer();
        // onCreateView connects a new socket, so the one of the view going away is closed.
        if (liveDanmuSocket != null) {
            liveDanmuSocket.onDisconnect();
        }
        super.onDestroyView();
    }

    /**
     * Bound to the main looper so that Timer ticks, which run on the timer's own thread, add
     * hearts on the UI thread. Each message adds one heart whatever its what value.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                periscope.addHeart();
            } catch (Exception e) {

            }
        }
    };

    /**
     * 初始化控件
     */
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
        // Vertical and not reversed, so index 0 of mCommentList is drawn at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        comment_header.setTvTipsBackgroundColor(SelvezoResUtils.getColor(R.color.transparent));
    }

    /**
     * 添加监听事件
     */
    private void setListener() {
        mCommentAdapter = new LiveCommentAdapter(getContext(), mCommentList);
        mRecyclerView.setAdapter(mCommentAdapter);

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        //点击之后自动滑动到最底部
        mCommentNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter and banner are cleared here. mIsRecyclerViewBottom comes back only
                // when the smooth scroll settles at the end.
                newMessageNumber = 0;
                mCommentNewView.setVisibility(View.GONE);
                mCommentAdapter.refreshData();
                mRecyclerView.smoothScrollToPosition(mCommentList.size());
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前停留最后一项为末尾Item
                    if (manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1) && isSlidingToLast) {
                        // 设置标志，让recyclerView一直处于最底端
                        mIsRecyclerViewBottom = true;
                        mCommentNewView.setVisibility(View.GONE);
                        newMessageNumber = 0;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 表示向下滑动
                if (dy > 0) {
                    // Records the direction of the latest scroll step only, so a small upward step
                    // just before the scroll stops blocks the reset above.
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
                // dy不等于0 ，说明滑动了，但是不一定是手指拖动滑动
                if (dy != 0) {
                    // 设置标志让recyclerView不再自动滚动
                    mIsRecyclerViewBottom = false;
                }
            }
        });
    }

    public void setVideoLiveView(VerticalVideoLiveView videoLiveView) {
        this.videoLiveView = videoLiveView;
    }

    private LiveCommentParams initParams() {
        // The page size is fixed at "10" and the order is "desc". Example: after two non-empty
        // loads page is 3 and comment_id is the oldest id seen so far.
        LiveCommentParams params = new LiveCommentParams();
        //刚进来评论是空的，所以此处没有commentId
        params.setComment_id(commentId);
        params.setPage(page + "");
        params.setPage_size(pageSize);
        params.setVid(vid);
        params.setOrder("desc");
        return params;
    }

    /**
     * 获取历史数据
     */
    private void initData() {
        SelvezoPushService service = new SelvezoPushService();
        service.execute(initParams(), new SelvezoSimpleCallback<LiveCommentEntity>() {
            @Override
            public void onSuccess(LiveCommentEntity liveCommentEntity) {
                super.onSuccess(liveCommentEntity);
                if (liveCommentEntity != null) {
                    if ("1".equals(liveCommentEntity.getSucceed())) {
                        List<LiveCommentEntity.LiveCommentData> commentList = liveCommentEntity.getList();
                        if (commentList != null && commentList.size() != 0) {
                            // The request asks for descending order, so each page is reversed to
                            // oldest-first before it goes in front of the current list. Example: a
                            // page [30..21] becomes [21..30], commentId becomes 21, and the ten go
                            // before the existing items.
                            Collections.reverse(commentList);
                            page++;
                            commentId = commentList.get(0).getComment_id();
                            mCommentList.addAll(0, commentList);
                            mCommentAdapter.refreshData();
                            // The list scrolls to its end after each history load, even on a
                            // pull-to-refresh that added older items at the top.
                            mRecyclerView.smoothScrollToPosition(mCommentList.size());
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
            }
        });

    }

    /**
     * 推送弹幕和评论
     */
    private void setLiveComment() {
        liveDanmuSocket = new LiveDanmuSocket();
        // vid is the live id; it must be set before connect(). The listeners are attached just
        // after the call.
        liveDanmuSocket.setLiveID(vid);
        // Reconnects up to 100 times, 5 s apart, with a 30 s heartbeat; all delays are in
        // milliseconds.
        liveDanmuSocket.setRetryConnectCount(100);
        liveDanmuSocket.setRetryConnectDelay(5*1000);
        liveDanmuSocket.setHeartBeat(30*1000);
        liveDanmuSocket.connect();
        liveDanmuSocket.setSimpleMessageListener(new SelvezoSimpleLiveDanmuListener() {//消息的响应//汇总，每个不同的消息都会到这里
            @Override
            public void onSendComment(LiveCommentEntity.LiveCommentData data) {
                super.onSendComment(data);
                SelvezoLogUtils.i("我的直播：onSendComment"+ SelvezoJsonUtils.beanToJson(data));
                // The type code picks the action: "0" updates the viewer count, "2" with status
                // "2" ends the live and closes the activity, and "1", "6" and "7" add a comment.
                // Any other type is only logged.
                if ("0".equals(data.getType())) {//观看人数
                    if (getActivity() instanceof VerticalVideoLiveActivity) {
                        ((VerticalVideoLiveActivity) getActivity()).setLivePvNumber(data.getNum());
                    }
                } else if ("2".equals(data.getType())) {
                    if ("2".equals(data.getStatus())) {
                        SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.live_over)).show();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else if ("1".equals(data.getType()) || "6".equals(data.getType()) || "7".equals(data.getType())) {
                    // 弹幕
                    if (mCommentAdapter != null) {
                        // Ignored until setListener has made the adapter, so pushes before then
                        // are dropped.
                        mCommentList.add(data);
                        mCommentAdapter.setCommentList(mCommentList);
                        // Adding at the end leaves index 0 as it was. It changes only when the
                        // list was empty, and then the pushed comment becomes the anchor for the
                        // next history page.
                        commentId = mCommentList.get(0).getComment_id();
                        mCommentAdapter.refreshData();
                        // Example: three pushes while the user is scrolled up make the banner read
                        // "3条新消息". At the end, the list scrolls down and the banner stays hidden.
                        if (mIsRecyclerViewBottom) {
                            mCommentNewView.setVisibility(View.GONE);
                            mRecyclerView.smoothScrollToPosition(mCommentList.size());
                        } else {
                            mCommentNewView.setVisibility(View.VISIBLE);
                            newMessageNumber++;
                            mCommentNewView.setText(newMessageNumber + "条新消息");
                        }
                    }
                }
            }

            @Override
            public void onSendDanmu(CommentEntity data) {
                super.onSendDanmu(data);
                SelvezoLogUtils.i("我的直播：onSendDanmu"+ SelvezoJsonUtils.beanToJson(data));
                // Only type "7" danmu reach the player overlay, and only after setVideoLiveView
                // has given the view.
                if ("7".equals(data.getType())) {
                    if(videoLiveView!=null) videoLiveView.getDanmuManager().addDanmaku(data);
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

        liveDanmuSocket.setLiveRaffleListener(new SelvezoSimpleLiveRaffleListener(){
            @Override
            public void onMessage(LiveRaffleEntity.CommandDTO commandDTO) {
                super.onMessage(commandDTO);
                if (getActivity() instanceof VerticalVideoLiveActivity) {
                    ((VerticalVideoLiveActivity) getActivity()).showVideoWebButton(commandDTO);
                }
            }

            @Override
            public void onConnect() {
                // Sends an auth JSON with liveId, userId and machineId as soon as the raffle link
                // connects. userId is an empty string when no user info exists.
                super.onConnect();
                // 立即发送认证
                Map<String, String> authParams = new HashMap<>();
                authParams.put("liveId", vid);
                authParams.put("userId", SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
                authParams.put("machineId", "");

                JSONObject jsonObject = new JSONObject(authParams);
                // Sent on the same socket object that carries the danmu messages.
                liveDanmuSocket.getWebSocket().send(jsonObject.toString());
            }
        });
    }

    /**
     * The task runs at once and then every 500 ms on the Timer thread, so it only posts to the
     * main-thread handler. Each call makes a new Timer, and setCancelTimer stops only the one held
     * in the fields.
     */
    public void startTimePeriscope() {//启动周期爱心动画
        // 定义定时器
        periscopeTimer = new Timer();
        timerTaskPeriscope = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        //开启定时器，每间隔500毫秒刷新一次
        periscopeTimer.schedule(timerTaskPeriscope, 0, 500);
        SelvezoLogUtils.i("横屏动画开始：");
    }

    /**
     * 销毁定时器
     */
    public void setCancelTimer() {
        if (periscopeTimer != null) {
            // A cancelled Timer cannot be used again, so the field is cleared and
            // startTimePeriscope must make a new one.
            periscopeTimer.cancel();
            periscopeTimer = null;
        }

        if (timerTaskPeriscope != null) {
            timerTaskPeriscope.cancel();
            timerTaskPeriscope = null;
        }
        SelvezoLogUtils.i("横屏动画结束：");
    }

    /**
     * 设置评论框默认值
     */
    private void setInputData() {
        // Builds a Card from the arguments and liveData so the input bar can act on this live
        // stream. Commenting is blocked when liveData's ifcomment is "0".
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
        inputView.setData(card,false);
        inputView.setType(0);
        inputView.setLiveParams(vid,title);
        inputView.setLiveData(liveData);
        inputView.setProhibitComment(liveData != null && "0".equals(liveData.getIfcomment()));
    }

    /**
     * Passes the like refresh on to the input bar; before onCreateView it does nothing because
     * inputView is still null.
     */
    public void refreshLikeData() {
        if(inputView!=null)inputView.refreshLikeData();
    }

}
