/*
 * Copies the string extras WEB_VIEW_URL and WEB_VIEW_TITLE and the boolean extra WEB_VIEW_SHARE
 * from the launching Intent into an H5Activity's url, title and showShareUI fields, keeping each
 * field's current value when its extra is absent.
 */
package com.aldera.weblibrary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5Activity substitute = (H5Activity)target;
    // A null extras Bundle leaves url unchanged rather than failing on getString.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("WEB_VIEW_URL", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("WEB_VIEW_TITLE", substitute.title);
    // getBooleanExtra copes with missing extras itself, so no null check is needed here.
    substitute.showShareUI = substitute.getIntent().getBooleanExtra("WEB_VIEW_SHARE", substitute.showShareUI);
  }
}
