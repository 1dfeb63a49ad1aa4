/*
 * Shows a live stream's title and brief text, read from a serialized LiveEntity.LiveData passed in
 * the fragment arguments under the key "livedata".
 */
package com.selvezo.videolivedetailsmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.videolivedetailsmodule.R;

public class BriefFragment extends Fragment {
    private SelvezoTextView title_view;
    private SelvezoTextView subTitle;
    private LiveEntity.LiveData liveData;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_brief, container, false);
        //获取外部传递参数，设置内部参数
        if (getArguments() != null) {
            // Missing arguments or a missing key leave liveData null. The cast throws if another
            // Serializable type was stored under that key.
            liveData = (LiveEntity.LiveData) getArguments().getSerializable("livedata");
        }

        title_view = mRootView.findViewById(R.id.title_view);
        subTitle = mRootView.findViewById(R.id.subTitle);
        //设置默认值
        if (liveData != null) {
            title_view.setText(liveData.getTitle());
            subTitle.setText(liveData.getBrief());
        }
        return mRootView;
    }
}
