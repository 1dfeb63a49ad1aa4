package com.selvezo.yunshangbingtuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.model.HttpParams;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.service_cms_module.http.appstart.SelvezoAppStart;
import com.selvezo.service_cms_module.http.cardlist.SelvezoCmsCardList;
import com.selvezo.service_cms_module.http.nav.SelvezoNavigation;
import com.selvezo.yunshangbingtuan.activity.MainActivity;
import com.selvezo.yunshangbingtuan.api.CmsApi;
import com.selvezo.yunshangbingtuan.config.SelvezoConfig;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Android creates the manifest's MyApplication; its onCreate finds the routes, readies
 * http, gives the start path its URLs and starts push, and until the privacy policy is agreed
 * it keeps the common request parameters and push data collection back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startConfiguresTheAppAndThePrivacyGateHoldsBack() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(app, MyApplication.getContext());

        Postcard main = ARouter.getInstance().build("/main_module/main_activity");
        LogisticsCenter.completion(main);
        assertEquals(MainActivity.class, main.getDestination());

        assertNotNull(SelvezoHttp.getInstance().getOkHttpClient());
        assertEquals(CmsApi.APP_START_URL, SelvezoAppStart.getUrl());
        assertEquals(CmsApi.APP_NAV_URL, SelvezoNavigation.getUrl());
        assertEquals(CmsApi.CARD_GROUP_URL, SelvezoCmsCardList.getUrl());

        assertTrue(JPushInterface.isInited());
        assertFalse(JCollectionAuth.getAuth(app));

        // The gate as a start meets it: the common parameters go on only once agreed.
        HttpParams common = SelvezoHttp.getInstance().getCommonParams();
        common.urlParamsMap.clear();
        SelvezoConfig.initApplication(app, false);
        assertFalse(common.urlParamsMap.containsKey("ap"));
        SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, true);
        SelvezoConfig.initApplication(app, false);
        assertEquals("android_phone", common.urlParamsMap.get("ap"));
    }
}
