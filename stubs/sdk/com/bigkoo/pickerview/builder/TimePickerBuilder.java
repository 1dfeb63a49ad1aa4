// Stand-in for Android-PickerView's TimePickerBuilder: collects the settings of a year/month/day TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private int mLayoutRes;
    private CustomListener mCustomListener;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private Calendar mDate;
    private int mContentTextSize;
    private float mLineSpacingMultiplier;
    private Integer mDividerColor;
    private Integer mTextColorCenter;
    private int mItemVisibleCount;
    private boolean mAlphaGradient;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** The custom layout is shown above the wheels; customListener binds its views. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        mLayoutRes = res;
        mCustomListener = customListener;
        return this;
    }

    /** Size of the wheel text, in sp. */
    public TimePickerBuilder setContentTextSize(int textSize) {
        mContentTextSize = textSize;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        mItemVisibleCount = count;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        return this;
    }

    public TimePickerView build() {
        TimePickerView pickerView = new TimePickerView(mContext, mLayoutRes, mCustomListener, mListener,
                mStartDate, mEndDate, mDate);
        for (WheelView wheel : pickerView.getWheels()) {
            if (mContentTextSize > 0) {
                wheel.setTextSize(mContentTextSize);
            }
            if (mLineSpacingMultiplier > 0) {
                wheel.setLineSpacingMultiplier(mLineSpacingMultiplier);
            }
            if (mDividerColor != null) {
                wheel.setDividerColor(mDividerColor);
            }
            if (mTextColorCenter != null) {
                wheel.setTextColorCenter(mTextColorCenter);
            }
            if (mItemVisibleCount > 0) {
                wheel.setItemsVisibleCount(mItemVisibleCount);
            }
            wheel.setAlphaGradient(mAlphaGradient);
        }
        return pickerView;
    }
}
