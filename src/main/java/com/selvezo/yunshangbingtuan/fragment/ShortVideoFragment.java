/*
 * Shows the short video tab by placing a StaggeredListFragment, built for the fixed SHORT_VIDEO
 * card-group id, into the frame container of its own layout. Every onCreateView inflates a new
 * view and replaces the child with a fresh list, and the parent's hide or show changes are passed
 * down to it.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.fragment.StaggeredListFragment;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.yunshangbingtuan.R;

public class ShortVideoFragment extends Fragment {
    private View mRoomView;
    /**
     * The staggered list child currently in the frame; it is null until the first onCreateView and
     * is replaced on each new view.
     */
    private StaggeredListFragment mCardListFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomView = inflater.inflate(R.layout.fragment_short_video, container, false);
        //栏目id或专题id
        mCardListFragment = createCardListFragment(SelvezoConstants.StationaryPageID.SHORT_VIDEO);

        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.frame, mCardListFragment);
        // Allows the replace even after state has been saved, in which case the change is not kept
        // if that state is restored.
        beginTransaction.commitAllowingStateLoss();
        return mRoomView;
    }

    /**
     * 创建StaggeredListFragment
     *
     * @param cardgroups 卡片组id
     */
    public StaggeredListFragment createCardListFragment(String cardgroups) {
        CardListParams cardListParams = new CardListParams();
        // The list starts in FIRST_REMOTE cache mode. The user id is set only when user info is
        // present, so a request without user info carries no user id.
        cardListParams.setCacheMode("FIRST_REMOTE");
        cardListParams.setCardgroups(cardgroups);
        if (SelvezoUserInfo.getUserInfo() != null) {
            cardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        return StaggeredListFragment.newInstance(cardListParams, true, true, getTag());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mCardListFragment != null) {
            // Passes the hidden state down by hand, because hiding this fragment does not call
            // onHiddenChanged on its child.
            mCardListFragment.onHiddenChanged(hidden);
        }
        SelvezoLogUtils.i("autoPlay " + "sf onHiddenChanged hidden = " + hidden);
    }
}
