/*
 * Shows the images of one picture live stream as a two-column staggered grid and lets a logged-in
 * user upload new pictures to it. The list is filled page by page from the images-list service,
 * and pull-to-refresh or load-more re-runs that request with the shared mParams. A live socket
 * then keeps the same mDataList current, inserting, replacing and deleting entries by id and
 * sorting after each change. Uploads go from the bottom picker dialog to SelvezoTakePhoto, then
 * back through setPhotoList, then to the upload service and the add service for each file. The
 * pending-upload counter decides when the shared loading dialog closes.
 */
package com.selvezo.videolivedetailsmodule.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.dialog.LoadingDialog;
import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshHeader;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.push.LiveImagesListEntity;
import com.selvezo.entity_module.hd.push.LiveImgAddEntity;
import com.selvezo.entity_module.hd.push.LiveImgUploadEntity;
import com.selvezo.entity_module.hd.push.params.LiveImgAddParams;
import com.selvezo.entity_module.hd.push.params.LiveImgUploadParams;
import com.selvezo.entity_module.hd.push.params.liveImagesListParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.push.service.SelvezoLiveImadgesListService;
import com.selvezo.service_hd_module.http.push.service.SelvezoLiveImgAddService;
import com.selvezo.service_hd_module.http.push.service.SelvezoLiveImgAiTaskService;
import com.selvezo.service_hd_module.http.push.service.SelvezoLiveImgUploadService;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.selvezo.ue_takephoto.SelvezoTakePhoto;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoCallBack;
import com.selvezo.videolivedetailsmodule.R;
import com.selvezo.videolivedetailsmodule.adapter.PictureLiveAdapter;
import com.selvezo.videolivedetailsmodule.socket.LiveDanmuSocket;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveImagesListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @desc :图文直播
 */
public class PictureLiveFragment extends Fragment implements View.OnClickListener, SelvezoOnTakePhotoCallBack {


    private View mRootView;
    private RecyclerView mRvImglive;
    private ImageButton mIbUpload;
    private SelvezoRefreshLayout mImgliveRefreshLayout;
    private SelvezoRefreshHeader mImgLiveHeader;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private PictureLiveAdapter mAdapter;
    private PageStateView pageStateView;
    /**
     * Request state shared by toRefresh, which rebuilds it at page 1, and onLoadMore, which bumps
     * its page; getImagesList compares its page with the returned page count.
     */
    private liveImagesListParams mParams;
    /**
     * Set only from a successful list response: true while the server reports more pages than the
     * current page number, so load-more asks for a page only while this holds.
     */
    private boolean hasMore;
    /**
     * Delay passed to finishRefresh in onComplete; 0 for a normal refresh, 1000 when
     * toRefresh(true) is used.
     */
    private int mFinishRefreshDelayed;
    private LiveDanmuSocket mLiveSocket;
    private SelvezoCommentInputView inputView;
    private LoadingDialog loadingDialog;
    /**
     * Number of uploads started but not yet completed, summed over every batch; for example two
     * files sent while one is still pending make it 3.
     */
    private int mPendingUploads;
    /**
     * The order matters: showPhotoDialog treats position 0 as the camera and position 1 as the
     * gallery.
     */
    private final String[] selectData = {
            SelvezoResUtils.getString(com.selvezo.mymodule.R.string.my_open_camera),
            SelvezoResUtils.getString(com.selvezo.mymodule.R.string.my_select_pic_phone)
    };

    /**
     * The same list instance is handed to the adapter and then passed back through setData, so the
     * page loader and the socket listener both edit the list the grid shows.
     */
    private ArrayList<LiveImagesListEntity.LiveImagesListData> mDataList = new ArrayList<>();
    private String vid;
    private String link;
    private String title;
    private LiveEntity.LiveData liveData;
    /**
     * Lets only the first list request show the loading state; later refreshes rely on the refresh
     * header instead.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The live id is read from the "uid" argument and used both as the list filter and as
            // the socket room.
            vid = getArguments().getString("uid");
            title = getArguments().getString("title");
            link = getArguments().getString("link");
            liveData = (LiveEntity.LiveData) getArguments().getSerializable("livedata");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // liveData is read again here from the arguments; the upload path later reads its title to
        // name the live stream.
        mRootView = inflater.inflate(R.layout.fragment_picture_live, container, false);
        if (getArguments() != null) {
            liveData = (LiveEntity.LiveData) getArguments().getSerializable("livedata");
        }
        // Views must be bound before initData, because initData starts the first request, which
        // writes to the state view and the refresh layout.
        initView();
        initData();
        // The socket is opened last, so its messages land on an adapter and list that already
        // exist.
        setLiveSocket();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // onCreateView connects a new socket, so the one of the view going away is closed.
        if (mLiveSocket != null) {
            mLiveSocket.onDisconnect();
        }
        super.onDestroyView();
    }

    private void initView() {
        mRvImglive = mRootView.findViewById(R.id.rv_imglive);
        mIbUpload = mRootView.findViewById(R.id.ib_upload);
        mImgliveRefreshLayout = mRootView.findViewById(R.id.imglive_refresh_layout);
        mImgLiveHeader = mRootView.findViewById(R.id.imglive_header);
        pageStateView = mRootView.findViewById(R.id.page_state);
        inputView = mRootView.findViewById(R.id.inputView);
        mIbUpload.setOnClickListener(this);
        mImgLiveHeader.setTvTipsBackgroundColor(SelvezoResUtils.getColor(R.color.color_000000));
    }

    private void initData() {
        //设置布局管理器为2列，瀑布流排列
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //不做间隙处理
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mRvImglive.setLayoutManager(mStaggeredGridLayoutManager);//填充布局
        mAdapter = new PictureLiveAdapter(getContext(), mDataList);
        ((DefaultItemAnimator)mRvImglive.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)mRvImglive.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvImglive.setPadding(0, 0, 0, 0);
        mRvImglive.setItemAnimator(null);
        mRvImglive.setAdapter(mAdapter);//设置适配器
        mRvImglive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Making the manager recompute span assignments when scrolling settles lets items
                // move to fill gaps; GAP_HANDLING_NONE does not do this by itself.
                mStaggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mImgliveRefreshLayout.setEnableRefresh(true);
        mImgliveRefreshLayout.setEnableLoadMore(true);
        mImgliveRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    // The page is kept as a string: "1" becomes 2 and is stored as "2" before the
                    // same params are sent again, so the new page appends to mDataList.
                    int currPage = Integer.parseInt(mParams.getPage());
                    currPage += 1;
                    mParams.setPage(currPage + "");
                    reqData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull always restarts from page 1 and drops the current list.
                toRefresh();
            }
        });

        toRefresh();
    }

    private void toRefresh() {
        // Plain refresh: resets paging and reloads.
        toRefresh(false);
    }


    /**
     * With true it only sets a longer finish delay and a smaller header drag rate, then calls
     * autoRefresh, which plays the header and reaches onRefresh through the listener set in
     * initData; with false it resets params to page 1, size 20 for this live id, clears both the
     * list and the adapter, and fetches.
     */
    public void toRefresh(final boolean isLoadMore) {
        if (isLoadMore) {
            mFinishRefreshDelayed = 1000;
            mImgliveRefreshLayout.setHeaderMaxDragRate(1F);
            mImgliveRefreshLayout.autoRefresh();
        } else {
            mImgliveRefreshLayout.setHeaderMaxDragRate(2F);
            mFinishRefreshDelayed = 0;
            mParams = new liveImagesListParams();
            mParams.setLiveid(vid);
            mParams.setSize("20");
            mParams.setPage("1");
            // Both the shared list and the adapter are cleared, so page 1 never mixes with old
            // entries.
            mDataList.clear();
            if (mAdapter != null) {
                mAdapter.clear();
            }
            getImagesList(mParams);
        }
    }

    private void reqData() {
        getImagesList(mParams);
    }

    private void getImagesList(liveImagesListParams params) {
        // Every list load, first page or later, goes through this request; results are merged into
        // mDataList, not swapped in.
        new SelvezoLiveImadgesListService().execute(params, new SelvezoSimpleCallback<LiveImagesListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The flag is cleared on the first start, so later loads never show the full-page
                // loading view.
                if (isFirstLoad) {
                    pageStateView.setVisibility(View.VISIBLE);
                    pageStateView.LoadingView();
                    isFirstLoad = false;
                }
            }

            @Override
            public void onSuccess(LiveImagesListEntity entity) {
                super.onSuccess(entity);
                // An empty grid plus an empty or missing reply means there is nothing to show; a
                // missing reply while items are already on screen is ignored in the next branch so
                // the old content stays.
                if (mAdapter.getItemCount() == 0
                        && (entity == null || entity.getData() == null || entity.getData().size() == 0)) {
                    showNoData();
                    mDataList.clear();
                } else if (entity == null || entity.getData() == null) {
                    // 保留已显示的内容
                } else if ("1".equals(entity.getSucceed())) {
                    pageStateView.setVisibility(View.GONE);
                    // 显示内容
                    List<LiveImagesListEntity.LiveImagesListData> data = entity.getData();
                    // New page rows are appended and then the whole list is sorted again, so the
                    // rows of a page can land anywhere in the grid.
                    mDataList.addAll(data);
                    // 普通消息 top_time = 0
                    for (LiveImagesListEntity.LiveImagesListData item : mDataList) {
                        // Entries that are not pinned get top_time "0" so that pinned ones, with a
                        // real time, sort ahead of them.
                        if ("0".equals(item.getIs_top())) {
                            item.setTop_time("0");
                        }
                    }
                    // Sort order is newest first: top_time descending, then review_time
                    // descending; e.g. A(top 0, review 200), B(top 500, review 100), C(top 0,
                    // review 300) give B, C, A. A time that cannot be parsed makes Long.parseLong
                    // throw, and the exception is dropped here, so the list is shown without a
                    // completed sort.
                    try {
                        //排序
                        Collections.sort(mDataList, new Comparator<LiveImagesListEntity.LiveImagesListData>() {
                            @Override
                            public int compare(LiveImagesListEntity.LiveImagesListData d1, LiveImagesListEntity.LiveImagesListData d2) {
                                if (d1.getTop_time() != null && d2.getTop_time() != null) {
                                    // 时间戳比较
                                    long time1 = Long.parseLong(d1.getTop_time());
                                    long time2 = Long.parseLong(d2.getTop_time());
                                    int ret = Long.compare(time2, time1);
                                    // Only when the top times tie does review_time break the tie;
                                    // if either review_time is null the pair is treated as equal.
                                    if (ret != 0) {
                                        return ret;
                                    }
                                }
                                if (d1.getReview_time() != null && d2.getReview_time() != null) {
                                    // 时间戳比较
                                    long time1 = Long.parseLong(d1.getReview_time());
                                    long time2 = Long.parseLong(d2.getReview_time());
                                    return Long.compare(time2, time1);
                                }
                                return 0;
                            }
                        });
                    } catch (Exception ignored) {
                    }


                    JSON.toJSONString(mDataList);
                    mAdapter.setData(mDataList);
                    // Both page values are strings parsed here; e.g. sumpage "3" with page "1"
                    // keeps load-more on, page "3" turns it off and marks the footer as having no
                    // more data.
                    if (Integer.parseInt(entity.getSumpage()) > Integer.parseInt(mParams.getPage())) {
                        hasMore = true;
                        mImgliveRefreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        mImgliveRefreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A reply whose succeed flag is not "1" shows the empty state but leaves the
                    // current list in place.
                    showNoData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both the refresh and the load-more indicators are finished, whichever one
                // started the request.
                mImgliveRefreshLayout.finishRefresh(mFinishRefreshDelayed);
                mImgliveRefreshLayout.finishLoadMore();
                // Checked again after every request, so a failed first load also ends on the empty
                // state rather than on the loading view.
                if (mAdapter.getItemCount() == 0) {
                    showNoData();
                }
            }
        });
    }

    /**
     * 建立socket连接
     */
    private void setLiveSocket() {
        //创建连接
        mLiveSocket = new LiveDanmuSocket();
        //参数设置
        mLiveSocket.setLiveID(vid);
        // Reconnect up to 100 times, 5000 apart, with a heartbeat interval of 30000, as passed to
        // the socket.
        mLiveSocket.setRetryConnectCount(100);
        mLiveSocket.setRetryConnectDelay(5000);
        mLiveSocket.setHeartBeat(30000);
        //连接服务器
        mLiveSocket.connect();

        // The listener is set after connect, so nothing in this code handles a message that
        // arrives before this line runs.
        mLiveSocket.setLiveImagesListener(new SelvezoSimpleLiveImagesListener() {
            @Override
            public void onMessage(LiveImagesListEntity.LiveImagesListData liveImagesListData) {
                super.onMessage(liveImagesListData);
                Log.i("TAG", "onMessage: liveImages  = " + JSONObject.toJSONString(liveImagesListData));
                // Types 8, 10 and 11 are treated as add-or-update and type 9 as delete; every
                // other type changes no data but still updates the empty state below.
                String liveImageType = liveImagesListData.getType();
                // 普通消息
                if ("8".equals(liveImageType)
                        || "10".equals(liveImageType)
                        || "11".equals(liveImageType)) {

                    // 删除本地 id 相同消息
                    Iterator<LiveImagesListEntity.LiveImagesListData> iterator = mDataList.iterator();
                    // Any local entry with the same id is removed first, so a repeated message
                    // replaces the older copy instead of adding a second one; a message with a
                    // null id removes nothing and is simply appended.
                    while (iterator.hasNext()) {
                        LiveImagesListEntity.LiveImagesListData next = iterator.next();
                        if (liveImagesListData.getId() != null) {
                            if(liveImagesListData.getId().equals( next.getId())){
                                iterator.remove();
                            }
                        }
                    }

                    // Same normalisation as in the page loader, so socket entries and page entries
                    // sort by the same rule.
                    if ("0".equals(liveImagesListData.getIs_top())) {
                        liveImagesListData.setTop_time("0");
                    }
                    // 全新添加
                    mDataList.add(liveImagesListData);
                    try {
                        // Same comparator as the page loader: pinned by top_time descending, then
                        // review_time descending, with parse failures dropped.
                        Collections.sort(mDataList, new Comparator<LiveImagesListEntity.LiveImagesListData>() {
                            @Override
                            public int compare(LiveImagesListEntity.LiveImagesListData d1, LiveImagesListEntity.LiveImagesListData d2) {
                                if (d1.getTop_time() != null && d2.getTop_time() != null) {
                                    // 时间戳比较
                                    long time1 = Long.parseLong(d1.getTop_time());
                                    long time2 = Long.parseLong(d2.getTop_time());
                                    int ret = Long.compare(time2, time1);
                                    if (ret != 0) {
                                        return ret;
                                    }
                                }
                                if (d1.getReview_time() != null && d2.getReview_time() != null) {
                                    // 时间戳比较
                                    long time1 = Long.parseLong(d1.getReview_time());
                                    long time2 = Long.parseLong(d2.getReview_time());
                                    return Long.compare(time2, time1);
                                }
                                return 0;
                            }
                        });
                    } catch (Exception ignored) {
                    }
                    mAdapter.setData(mDataList);
                }
                // 删除消息 id
                else if ("9".equals(liveImageType)) {
                    // Removes every entry whose id matches; a delete message with a null id leaves
                    // the list unchanged.
                    Iterator<LiveImagesListEntity.LiveImagesListData> iterator = mDataList.iterator();
                    while (iterator.hasNext()) {

                        LiveImagesListEntity.LiveImagesListData next = iterator.next();
                        if (liveImagesListData.getId() != null) {
                            if (liveImagesListData.getId().equals(next.getId())) {
                                iterator.remove();
                            }
                        }
                    }
                    mAdapter.setData(mDataList);
                }
                // Toggles between the empty state and the grid after every socket change, so
                // deleting the last entry shows the empty state.
                if (mAdapter.getItemCount() == 0) {
                    showNoData();
                } else {
                    pageStateView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onConnect() {
                super.onConnect();
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_upload) {
            // 未登录时先一键登录
            if (SelvezoUserInfo.isLogin()) {
                showPhotoDialog();
            } else {
                new LoginOneKeyService().oneKeyLogin(getContext(), new OneKeyLoginListener() {
                    @Override
                    public void success() {
                        showPhotoDialog();
                    }

                    @Override
                    public void failed() {

                    }
                });
            }

        }

    }

    /**
     * 选择拍照或从相册选择弹窗
     */
    private void showPhotoDialog() {
        new BottomDialog.Builder(getContext())
                .setDataList(Arrays.asList(selectData))
                .setOnClickListener(new BottomDialog.OnClickListener() {
                    @Override
                    public void onItemClick(BottomDialog dialog, int position, String string) {
                        //确定权限
                        if (position == 0) {
                            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (EasyPermissions.hasPermissions(SelvezoUtils.getContext(), perms)) {
                                openCamera();
                            }else {
                                showPermissionTips(position);
                            }
                        } else if (position == 1) {
                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (EasyPermissions.hasPermissions(SelvezoUtils.getContext(), perms)) {
                                openPhoto();
                            }else {
                                showPermissionTips(position);
                            }
                        }
                        // The bottom sheet is dismissed after either choice, whichever branch ran.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(BottomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
    private void showPermissionTips(int position){
        // Position 0 selects the camera wording and action; any other position uses the gallery
        // ones.
        boolean isCamera=position==0;//否则为图库
        new MyDialog.Builder(getContext())
                .setTitle(getString(isCamera?R.string.camera_and_file_permission:R.string.photo_permission))
                .setMessage(SelvezoAppUtils.getAppName() + getString(isCamera?R.string.need_file_and_camera_permission_to_header_image:com.selvezo.mymodule.R.string.need_file_permission_to_header_image))
                .setButtonNOText(getString(R.string.permission_refuse))
                .setButtonYesText(getString(R.string.to_allow))
                .setPositiveButton((dialog, view, s) -> {
                    //去获取图片或视频
                    toChoose(isCamera);
                    dialog.dismiss();
                }).setNegativeButton((dialog, view, s) -> {
            dialog.dismiss();
        }).build().show();
    }

    //去选择图片或视频
    private void toChoose(boolean isCamera) {
        if (isCamera) {
            openCamera();
        } else {
            openPhoto();
        }
    }

    /**
     * @desc :打开照相机
     */
    private void openCamera() {
        // Camera mode, one image, compressed, no crop; the result is delivered to this fragment's
        // setPhotoList because the fragment is passed as the callback.
        SelvezoTakePhoto
                .getInstance().setType(1).setContentType(1).setMaxSelectNum(1).setMultipleOrSingle(true).setIsEnableCrop(false).setIsCamera(false).setIsCompress(true).init(getContext(), PictureLiveFragment.this);
    }

    private void openPhoto() {
        // Gallery mode with up to 10 images, compressed, no crop; all picked paths come back
        // together in one setPhotoList call.
        SelvezoTakePhoto
                .getInstance().setType(2).setContentType(1).setMaxSelectNum(10).setMultipleOrSingle(false).setIsEnableCrop(false).setIsCamera(false).setIsCompress(true).init(getContext(), PictureLiveFragment.this);
    }

    /**
     * 加载
     */
    private void showLoading() {
        // One dialog is created lazily and reused for every later batch of uploads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void setPhotoList(List<String> flieList) {
        SelvezoLogUtils.i("图片地址：" + flieList);
        // A null list from the picker does nothing; a non-null list goes on to upload after a
        // short delay.
        if (flieList == null) {
            return;
        }
        // The Handler is bound to the calling thread's looper, and the uploads start 100 ms later
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取上传的图片
                upLoadAll(flieList);
            }
        }, 100);

    }

    /**
     * 上传图片（多次
     *
     * @param list 图片地址
     */
    private void upLoadAll(List<String> list) {
        // One dialog is shared by all uploads, and it is dismissed once the last pending upload
        // completes.
        showLoading();
        // The counter is raised by the whole batch before any request starts, so an early
        // completion cannot bring it to zero while files of this batch are still waiting.
        mPendingUploads += list.size();
        for (String s : list) {
            upLoadImg(s);
        }
    }

    /**
     * 上传图片（单次
     *
     * @param filePath 图片地址
     */
    private void upLoadImg(String filePath) {
        // Each file has two steps: the upload service returns a hosted URL, and only then is the
        // add service called with that URL.
        LiveImgUploadParams params = new LiveImgUploadParams();
        params.setImages(filePath);
        new SelvezoLiveImgUploadService().execute(params, new SelvezoHDSimpleCallback<LiveImgUploadEntity>() {
            @Override
            public void onSuccess(LiveImgUploadEntity entity) {
                super.onSuccess(entity);
                // A null reply adds nothing and shows no message; the counter is still lowered in
                // onComplete.
                if (entity == null) {
                    return;
                }
                if ("1".equals(entity.getSucceed())) {
                    LiveImgAddParams params = new LiveImgAddParams();
                    // The poster's uid, nickname and phone come from the stored user, which the
                    // click handler has ensured is logged in.
                    UserInfoGetEntity.DataDTO userInfo = SelvezoUserInfo.getUserInfo();
                    params.setUid(userInfo.getUid());
                    params.setNickname(userInfo.getNickname());
                    params.setMobile(userInfo.getPhone());
                    params.setLiveid(PictureLiveFragment.this.vid);
                    // The live name comes from the liveData argument read in onCreate and
                    // onCreateView.
                    params.setLivename(liveData.getTitle());

                    params.setImages(entity.getUrl());
                    addImg(params);
                } else {
                    ToastUtils.showToast(getContext(), entity.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(getContext(), msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Lowered once per upload request in onComplete, not in onSuccess or onError, and
                // the dialog closes only when it reaches zero or below; e.g. with 3 pending, the
                // third completion brings it to 0 and dismisses it.
                mPendingUploads--;
                if (mPendingUploads <= 0 && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void addImg(LiveImgAddParams params) {
        // A successful add does not touch the list; the toast says the image appears after review,
        // and it reaches the grid later through the list reload or the socket.
        new SelvezoLiveImgAddService().execute(params, new SelvezoHDSimpleCallback<LiveImgAddEntity>() {
            @Override
            public void onSuccess(LiveImgAddEntity entity) {
                super.onSuccess(entity);
                ToastUtils.showToast(getContext(), "提交成功，审核通过后展示");
                // After each successful add, the AI task service is called once with empty add
                // params; only its errors are shown to the user.
                new SelvezoLiveImgAiTaskService().execute(new LiveImgAddParams(), new SelvezoHDSimpleCallback<LiveImgAddEntity>() {
                    @Override
                    public void onSuccess(LiveImgAddEntity entity) {
                        super.onSuccess(entity);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Errors from the add step are shown as toasts only; the loading dialog is
                // governed by the upload counter, not by this call.
                ToastUtils.showToast(getContext(), msg);
            }

        });
    }


    private void showNoData() {
        // Shared empty state used by the list loader, its completion check and the socket
        // listener; it is hidden again only when data arrives.
        pageStateView.setVisibility(View.VISIBLE);
        pageStateView.noDataView(R.drawable.liveimage_state_no_data, "");
        pageStateView.setNoDataImgSize(300, 200);
    }
}
