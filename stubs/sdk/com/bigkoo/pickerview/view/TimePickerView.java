// Stand-in for Android-PickerView's TimePickerView: a bottom dialog with year, month and day wheels within a date range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView {
    private final Dialog mDialog;
    private final View mRootView;
    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, OnTimeSelectListener listener,
                          Calendar startDate, Calendar endDate, Calendar date) {
        mListener = listener;
        mStartDate = startDate != null ? startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        mEndDate = endDate != null ? endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        Calendar selected = date != null ? date : Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYearWheel = new WheelView(context, null);
        mMonthWheel = new WheelView(context, null);
        mDayWheel = new WheelView(context, null);
        for (WheelView wheel : getWheels()) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels);
        mRootView = root;

        fill(mYearWheel, mStartDate.get(Calendar.YEAR), mEndDate.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        fillMonths(selected.get(Calendar.MONTH) + 1);
        fillDays(selected.get(Calendar.DAY_OF_MONTH));
        mYearWheel.setOnItemSelectedListener(index -> {
            fillMonths(value(mMonthWheel));
            fillDays(value(mDayWheel));
        });
        mMonthWheel.setOnItemSelectedListener(index -> fillDays(value(mDayWheel)));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public List<WheelView> getWheels() {
        return Arrays.asList(mYearWheel, mMonthWheel, mDayWheel);
    }

    /** Months of the chosen year that lie in the range, 1-based. */
    private void fillMonths(int keep) {
        int year = value(mYearWheel);
        int from = year == mStartDate.get(Calendar.YEAR) ? mStartDate.get(Calendar.MONTH) + 1 : 1;
        int to = year == mEndDate.get(Calendar.YEAR) ? mEndDate.get(Calendar.MONTH) + 1 : 12;
        fill(mMonthWheel, from, to, keep);
    }

    /** Days of the chosen month that lie in the range. */
    private void fillDays(int keep) {
        int year = value(mYearWheel);
        int month = value(mMonthWheel);
        boolean startMonth = year == mStartDate.get(Calendar.YEAR) && month == mStartDate.get(Calendar.MONTH) + 1;
        boolean endMonth = year == mEndDate.get(Calendar.YEAR) && month == mEndDate.get(Calendar.MONTH) + 1;
        int from = startMonth ? mStartDate.get(Calendar.DAY_OF_MONTH) : 1;
        int to = endMonth ? mEndDate.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(mDayWheel, from, to, keep);
    }

    private static void fill(WheelView wheel, int from, int to, int keep) {
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(values));
        wheel.setCurrentItem(Math.max(from, Math.min(keep, to)) - from);
    }

    private static int value(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Hands the date on the wheels to the listener. */
    public void returnData() {
        if (mListener != null) {
            // The date is built from the year, month and day wheels alone, so its time of day is
            // always midnight in this stub, whereas the library's TimePickerView can also show
            // hour, minute and second wheels and puts their values in the date.
            Calendar date = new GregorianCalendar(value(mYearWheel), value(mMonthWheel) - 1, value(mDayWheel));
            mListener.onTimeSelect(date.getTime(), mRootView);
        }
    }
}
