/*
 * Receives an external link, rewrites its scheme prefix to an in-app route and hands it to
 * SelvezoCardGroups navigation. It then closes at once without showing any screen of its own.
 */
package com.aldera.weblibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_utils.content.SelvezoLogUtils;

public class BrowsableActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String completeUrl = uri.toString();
            SelvezoLogUtils.i("完整url: " + completeUrl);
            SelvezoCardGroups.navigation((!TextUtils.isEmpty(completeUrl)) ? (completeUrl.replace("ysbt://id=", "app://")) : completeUrl, "");
        }
        // Runs whether or not a URI was present, so this activity never stays on screen.
        finish();
    }

}
