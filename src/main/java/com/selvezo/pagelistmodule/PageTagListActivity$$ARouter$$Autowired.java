/*
 * Fills the activity's title and link fields from the launching intent's extras when it is created
 * through the router. Each field is read as a string under its own key, and it keeps its current
 * value when there are no extras or the key is absent.
 */
package com.selvezo.pagelistmodule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PageTagListActivity$$ARouter$$Autowired implements ISyringe  {
  private SerializationService serializationService;

  @Override

  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PageTagListActivity substitute = (PageTagListActivity)target;
    substitute.link =  substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title =  substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
