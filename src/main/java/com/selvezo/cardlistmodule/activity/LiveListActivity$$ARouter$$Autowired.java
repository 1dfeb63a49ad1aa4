/*
 * Copies the "link" and "title" string extras from the launching intent into the matching fields
 * of a LiveListActivity.
 */
package com.selvezo.cardlistmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the router's serialization service. The two string extras below are read straight
    // from the Bundle without it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveListActivity substitute = (LiveListActivity)target;
    // When the intent has no extras, or the key is absent, the field keeps its current value,
    // because that value is also the getString default.
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
