/*
 * Hosts a CardListFragment for the anniversary card group. onCreateView inflates the layout,
 * builds the child from request parameters and puts it into R.id.frame. Hidden-state changes are
 * passed on to the child so it can react to being shown or hidden.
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
import com.selvezo.cardlistmodule.fragment.CardListFragment;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.yunshangbingtuan.R;

public class AnniversaryFragment extends Fragment {

    private View mRoomView;
    private CardListFragment mCardListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoomView = inflater.inflate(R.layout.fragment_anniversary,
                container, false);
        // A new child is built on each onCreateView, replacing any earlier one in the frame.
        mCardListFragment = createCardListFragment(SelvezoConstants.StationaryPageID.ANNIVERSARY);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frame,
                mCardListFragment);
        // Allows the commit even after the activity state is saved, at the cost of losing this
        // change if the state is restored.
        ft.commitAllowingStateLoss();
        return mRoomView;
    }

    public CardListFragment createCardListFragment(String id) {
        CardListParams params = new CardListParams();
        params.setCacheMode("FIRST_REMOTE");
        params.setCardgroups(id);
        // The user id is added only when someone is logged in.
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        // This fragment's own tag is passed along with the two flags.
        return CardListFragment.newInstance(params,
                true,
                true,
                getTag());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The child exists only after onCreateView has run, so it is checked for null first.
        if (mCardListFragment != null)
            mCardListFragment.onHiddenChanged(hidden);
        SelvezoLogUtils.i("autoPlay ServiceFragment onHiddenChanged hidden = " + hidden);
    }
}
