/*
 * Hosts a three-page pager of live, audio and activity lists with a custom tab strip above it.
 * onCreateView registers for event-bus events, finds the views, then builds the pages and tabs.
 * Switching tabs restyles the tab text and pauses list playback. Showing or hiding this fragment
 * is passed on to the live and audio lists, and a like event plays an animation over the layout.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.cardlistmodule.adapter.MainPageAdapter;
import com.selvezo.cardlistmodule.entity.NavEntity;
import com.selvezo.cardlistmodule.fragment.ActivityListFragment;
import com.selvezo.cardlistmodule.fragment.AudioListFragment;
import com.selvezo.cardlistmodule.fragment.LiveListFragment;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.yunshangbingtuan.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends Fragment {

  private View mRootView;
  /**
   * Page order here must match mTitles, because tab index i and pager position i are treated as
   * the same page.
   */
  private List<NavEntity> mNavList = new ArrayList<>();
  private TabLayout tabLayout;
  private ViewPager mViewPager;
  private String[] mTitles = {"电视直播", "音频直播", "活动直播"};
  private ActivityListFragment activityListFragment;
  private RelativeLayout mIvLikeAnim;
  private LiveListFragment liveListFragment;
  private AudioListFragment audioListFragment;


  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_live, container, false);
    // The guard matters because onCreateView can run again on the same instance when its view is
    // recreated, while onDestroy unregisters only once.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    initView(mRootView);
    addFragment();
    return mRootView;
  }




  private void initView(View mRootView) {
    mViewPager = mRootView.findViewById(R.id.view_pager);
    tabLayout = mRootView.findViewById(R.id.tab_layout);
    mIvLikeAnim = mRootView.findViewById(R.id.iv_like_anim);
    // A limit of 3 covers every page: from the first page the other two are within range, so no
    // list fragment is torn down when switching tabs.
    mViewPager.setOffscreenPageLimit(3);
  }

  private void addFragment() {

    mNavList.clear();

    NavEntity liveEntity = new NavEntity();
    liveListFragment = new LiveListFragment();
    liveEntity.setFragment(liveListFragment);
    mNavList.add(liveEntity);

    NavEntity audioEntity = new NavEntity();
    audioListFragment = new AudioListFragment();
    audioEntity.setFragment(audioListFragment);
    mNavList.add(audioEntity);

    NavEntity activityEntity = new NavEntity();
    activityListFragment = new ActivityListFragment();
    activityEntity.setFragment(activityListFragment);
    mNavList.add(activityEntity);


    setViewPage(mNavList);
    // This runs after setupWithViewPager, so it replaces the tabs the pager created with
    // custom-view tabs, and the first title starts highlighted.
    addTabs(mTitles,mTitles[0]);

    // The listener is added only after the tabs exist: adding the first tab to an empty TabLayout
    // selects it, and this order keeps that from calling onTabSelected during setup.
    tabLayout.addOnTabSelectedListener(onTabSelectedListener);

  }

  private void setViewPage(List<NavEntity> navList) {
    MainPageAdapter fragmentAdapter =
      new MainPageAdapter(getChildFragmentManager(), navList);
    mViewPager.setAdapter(fragmentAdapter);
    tabLayout.setupWithViewPager(mViewPager);
  }


  public void refreshData(boolean switchViewPager) {
    // The pager position indexes mNavList directly, which works because the adapter was built from
    // this same list in the same order.
    Fragment fragment = mNavList.get(mViewPager.getCurrentItem()).getFragment();
    if (fragment instanceof LiveListFragment){
      LiveListFragment listFragment = (LiveListFragment)fragment;
    }
    if (fragment instanceof AudioListFragment){
      AudioListFragment audiolListFragment  = (AudioListFragment)fragment;

    }
    if (fragment instanceof ActivityListFragment){
      ActivityListFragment activityListFragment = (ActivityListFragment)fragment;

    }
  }


  private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      tabSelect(tab, true);
      // Every tab switch pauses live and video list playback. Leaving for the third tab (index 2)
      // also releases the audio view and removes the floating audio window.
      CCTVListLiveManager.getInstance().pauseAll();
      SelvezoLogUtils.i("YWY2 TAB选中：" + tab.getPosition());
      if(tab.getPosition()==2){
        //音频视频 暂停
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
      }
      CCTVListVideoManager.getInstance().pauseAll();
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      tabSelect(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
      refreshData(false);
    }
  };


  private void addTabs(String[] titleArray, String selectTitle) {
    tabLayout.removeAllTabs();
    for (int i = 0; i < titleArray.length; i++) {
      View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_ywy_2, null);
      TextView tabText = inflate.findViewById(R.id.tab_title);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabText.getLayoutParams();
      // Three tabs share the screen width minus 60 dp. For example, with a 1080 px screen and
      // dpToPx(60) returning 180, each title is (1080 - 180) / 3 = 300 px wide.
      layoutParams.width = (SelvezoScreenUtils.getWidth() - SelvezoDensityUtils.dpToPx(60)) / 3;
      tabText.setLayoutParams(layoutParams);

      String curTitle = titleArray[i];
      tabText.setText(curTitle);
      // Selection is matched by title text, not index, so duplicate titles would all be
      // highlighted.
      if (curTitle.equals(selectTitle)) {
        tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E42417));
        tabText.setTextSize(15);
      } else {
        tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        tabText.setTextSize(12);
      }
      TabLayout.Tab tab = tabLayout.newTab();
      tab.setCustomView(inflate);
      tabLayout.addTab(tab);
    }
  }


  public void tabSelect(TabLayout.Tab tab, boolean select) {
    View customView = tab.getCustomView();
    // Tabs without a custom view, such as those created by setupWithViewPager before addTabs
    // replaces them, are left unstyled.
    if (customView != null) {
      TextView tabText = customView.findViewById(R.id.tab_title);
      if (select) {
        tabText.setTextSize(15);
      } else {
        tabText.setTextSize(12);
      }
      if (select) {
        tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E42417));
      } else {
        tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
      }
    }
  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SelvezoLogUtils.i("llf-parent onHiddenChanged = " + hidden);
    if(liveListFragment!=null){
      // The activity list is not told about the hidden state. Only the live and audio lists
      // receive it.
      liveListFragment.setParentHiddenChanged(hidden);
    }
    if(audioListFragment!=null){
      audioListFragment.setParentHiddenChanged(hidden);
    }
    if (!hidden){
      // When shown again, playback restarts in at most one child. The live list wins if it is
      // resumed, and otherwise the audio list is tried.
      if(liveListFragment!=null&&liveListFragment.isResumed()){
        liveListFragment.startPlay();
      }else if(audioListFragment!=null&&audioListFragment.isResumed()){
        audioListFragment.startPlay();
      }
    }

  }




  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }


  /**
   * MAIN thread mode delivers the event on the UI thread, which the view animation requires. The
   * null check skips it while the container view has not been found.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshData(LikeEvent likeEvent) {
    SelvezoLogUtils.i("LikeEvent --- ");
    if (mIvLikeAnim != null) {
      SelvezoLikeUtils.showLikeAnima(getContext(), mIvLikeAnim);
    }
  }
}
