/*
 * Custom RelativeLayout that inflates cctv_living_view into itself from each of its three
 * constructors, so it can be created from code or from XML.
 */
package com.selvezo.player_module.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvezo.player_module.R;

public class CCTVLivingView extends RelativeLayout {

    public CCTVLivingView(Context context){
        super(context);
        init(context);
    }

    public CCTVLivingView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public CCTVLivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.cctv_living_view, this);
        // The empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
