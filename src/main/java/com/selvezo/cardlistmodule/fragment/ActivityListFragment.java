/*
 * Hosts a single CardListFragment for the fixed activity-live page. onCreateView builds the child
 * through createCardListFragment and places it in the frame container, and onHiddenChanged passes
 * hide and show on to it. A fresh child is created each time the view is created.
 */
package com.selvezo.cardlistmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;

/**
 * <p>描述：活动直播：直播页的活动直播卡片列表（固定页面id ACTIVITY_LIVE）</p>
 */
public class ActivityListFragment extends Fragment {
    private View mRootView;
    private CardListFragment mCardListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_activity_list, container, false);
        mCardListFragment = createCardListFragment(SelvezoConstants.StationaryPageID.ACTIVITY_LIVE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, mCardListFragment);
        // Allows the commit even after state was saved, accepting that this transaction may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        return mRootView;
    }

    /**
     * 创建CardListFragment
     *
     * @param cardgroups 卡片组id
     */
    public CardListFragment createCardListFragment(String cardgroups) {
        CardListParams params = new CardListParams();
        params.setCacheMode("FIRST_REMOTE");
        params.setCardgroups(cardgroups);
        // A guest request carries no user id; the user id is set only when user info exists.
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        return CardListFragment.newInstance(params, true, true, getTag());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding a parent fragment does not notify its children, so the hidden flag is forwarded
        // by hand. The null check covers calls made before onCreateView.
        if (mCardListFragment != null) {
            mCardListFragment.onHiddenChanged(hidden);
        }
        SelvezoLogUtils.i("autoPlay ActivityListFragment onHiddenChanged hidden = " + hidden);
    }
}
