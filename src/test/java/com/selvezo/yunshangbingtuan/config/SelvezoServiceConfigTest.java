package com.selvezo.yunshangbingtuan.config;

import static org.junit.Assert.assertEquals;

import com.selvezo.service_cms_module.http.cardlist.SelvezoCmsCardList;
import com.selvezo.service_cms_module.http.nav.SelvezoNavigation;
import com.selvezo.service_hd_module.http.login.SelvezoHdLogin;
import com.selvezo.yunshangbingtuan.api.CmsApi;
import com.selvezo.yunshangbingtuan.api.HdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the application start gives the start-path services their URLs, the rest wait for MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvezoServiceConfigTest {

    @Test
    public void applicationStartConfiguresStartPathOnly() {
        SelvezoServiceConfig.initApplication();
        assertEquals(CmsApi.APP_NAV_URL, SelvezoNavigation.getUrl());
        assertEquals(CmsApi.CARD_GROUP_URL, SelvezoCmsCardList.getUrl());

        SelvezoServiceConfig.initMain();
        assertEquals(HdApi.LOGIN, SelvezoHdLogin.getUrl());
    }
}
