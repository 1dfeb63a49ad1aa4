/*
 * Shows a full-height bottom popup with a three-tab AddressSelector for picking a region at up to
 * three levels, then reports the chosen names through a LocationCallBack and closes. The
 * constructor loads the region tree from a JSON string cached in shared preferences, or from an
 * asset file if none is cached, and gives the top level to the selector. Each item pick stores
 * that level's name and code and loads the picked entry's children as the next list, and each tab
 * tap shows the list kept for its level again. The callback lives in a static field. showUp2
 * restores it from this instance's own copy, and the dismiss listener clears it only if it still
 * holds that copy, so setLocationCallBack has to be called before showUp2.
 */
package com.selvezo.tipsmodule.selector;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.utils.FileUtils;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.getaddress.CityInterface;
import com.selvezo.entity_module.cms.getaddress.LocationJsonEntity;
import com.selvezo.tipsmodule.R;

import java.util.ArrayList;

public class LocationPopWindow extends PopupWindow {
    private View contentView;
    private Activity mContext;
    private ImageView textBack;
    private AddressSelector addressSelector;
    /**
     * Asset file read for the region JSON when no cached string is stored in shared preferences.
     */
    private final String CITY_JSON_FILE = "location_code.json";


    /**
     * Top-level entries; the constructor replaces this with the parsed list, and if parsing fails
     * it stays empty.
     */
    private ArrayList<LocationJsonEntity.LoactionCity> cities1 = new ArrayList();
    /**
     * Children of the picked top-level entry, shown on the second tab; empty until a first pick.
     */
    private ArrayList<LocationJsonEntity.Loaction> cities2 = new ArrayList();
    /**
     * Children of the picked second-level entry; it is null-checked after a second pick before it
     * is shown.
     */
    private ArrayList<LocationJsonEntity.City> cities3 = new ArrayList();

    /**
     * Names picked at each level; the third stays unset and is reported as an empty string when
     * the second-level entry has no children.
     */
    private String nameCity1;
    private String nameCity2;
    private String nameCity3;

    /**
     * Codes of the picked entries, found by matching names; they are not passed to the callback.
     */
    private String codeCity1;
    private String codeCity2;
    private String codeCity3;

    /**
     * Static, so every instance shares it; the item click handler calls this field, not
     * ownCallBack.
     */
    private static LocationCallBack locationCallBack;
    /**
     * This instance's own callback, so showUp2 can reinstall it and dismissal clears the shared
     * field only when it still holds this one.
     */
    private LocationCallBack ownCallBack;

    public LocationPopWindow(final Activity mContext) {
        this.mContext = mContext;
        ThemeUtils.setMournColorStyle(mContext, null);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.location_popwindow, null);
        // Width is the full display width in pixels, and height fills the parent.
        int h = mContext.getWindowManager().getDefaultDisplay().getHeight();
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(contentView);
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Clears the shared callback on dismissal only if no other instance has replaced it since,
        // so one popup closing leaves another popup's callback in place.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (locationCallBack == ownCallBack) {
                    locationCallBack = null;
                }
            }
        });

        // With nothing stored, the default value makes isEmpty true and the bundled asset JSON is
        // parsed instead.
        String addressString = (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.CITY_ADDRESS, "");
        String json = "";
        if(TextUtils.isEmpty(addressString)){
            json = FileUtils.getFromAssets(this.mContext, CITY_JSON_FILE);
        }else {
            json = addressString;
        }

        // Any exception while parsing is logged, and cities1 keeps the empty list it was created
        // with.
        try {
            LocationJsonEntity locationJsonEntity = SelvezoJsonUtils.jsonToBean(json, LocationJsonEntity.class);
            cities1 = locationJsonEntity.getCityall();
        } catch (Exception e){
            Log.e("LocationPopWindow", "Failed to parse address json", e);
        }

        addressSelector = contentView.findViewById(R.id.address);
        textBack = contentView.findViewById(R.id.textBack);
        textBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPopWindow.this.dismiss();
            }
        });

        // One tab per level, matching the three cases handled below.
        addressSelector.setTabAmount(3);
        addressSelector.setCities(cities1);
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, CityInterface city, int titleSize) {

                // titleSize is used as the level of the clicked item: 0 top level, 1 second, 2
                // third.
                switch (titleSize){
                    case 0:
                        nameCity1 = city.getCityName();
                        // Entries are matched by name, and the loop does not stop at a match, so
                        // if two entries share a name the last one's code and children win.
                        for (int i = 0; i < cities1.size(); i++) {
                            if(nameCity1.equals(cities1.get(i).getName())) {
                                codeCity1 = cities1.get(i).getCode();
                                cities2 = cities1.get(i).getChildren();
                            }
                        }

                        addressSelector.setCities(cities2);
                        break;

                    case 1:
                        nameCity2 = city.getCityName();
                        for (int i = 0; i < cities2.size(); i++) {
                            if(nameCity2.equals(cities2.get(i).getName())) {
                                codeCity2 = cities2.get(i).getCode();
                                cities3 = cities2.get(i).getChildren();
                            }
                        }
                        // A second-level entry without children ends the pick here: the callback
                        // gets an empty third name and the popup closes. Otherwise the third list
                        // is shown.
                        if (cities3 != null && cities3.size() > 0) {
                            addressSelector.setCities(cities3);
                        } else {
                            locationCallBack.locationBack(nameCity1, nameCity2, "");
                            dismiss();
                        }

                        break;

                    case 2:
                        // Removing the listener before reporting means later clicks on the
                        // selector are not handled by this popup.
                        addressSelector.setOnItemClickListener(null);
                        nameCity3 = city.getCityName();
                        // codeCity3 changes only when a name matches; otherwise it keeps its
                        // earlier value.
                        for (int i = 0; i < cities3.size(); i++) {
                            if(nameCity3.equals(cities3.get(i).getName()))
                            codeCity3 = cities3.get(i).getCode();
                        }
                        locationCallBack.locationBack(nameCity1, nameCity2, nameCity3);
                        dismiss();
                        break;
                }
            }
        });

        // Tab taps show the list stored for that level without clearing earlier picks. For
        // example, after two picks, tapping tab 0 shows cities1 again while cities2 and cities3
        // keep their contents.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                int index = tab.getIndex();
                switch (index){
                    case 0:
                        selector.setCities(cities1);
                        break;

                    case 1:
                        selector.setCities(cities2);
                        break;

                    case 2:
                        selector.setCities(cities3);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
    }



    /**
     * measure(0, 0) measures with unspecified size specs. The shared callback is reinstalled from
     * ownCallBack if another popup's dismissal cleared it, and then the popup is shown anchored to
     * the bottom.
     */
    public void showUp2() {
        contentView.measure(0, 0);
        if (locationCallBack == null) {
            locationCallBack = ownCallBack;
        }
        this.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets both the shared static field and this instance's copy; across instances, the latest
     * call decides which callback the shared field holds.
     */
    public void setLocationCallBack(LocationCallBack locationCallBack) {
        this.locationCallBack = locationCallBack;
        this.ownCallBack = locationCallBack;
    }

}
