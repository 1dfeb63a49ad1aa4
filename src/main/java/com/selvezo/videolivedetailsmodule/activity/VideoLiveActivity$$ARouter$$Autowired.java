/*
 * Fills VideoLiveActivity's link and title fields from the intent extras of the same names. It
 * runs when onCreate calls ARouter.getInstance().inject(this). It must run before anything reads
 * those fields, because both stay at their current values until it has run.
 */
package com.selvezo.videolivedetailsmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoLiveActivity substitute = (VideoLiveActivity)target;
    // With no extras, or no such key, the field keeps its current value rather than becoming null.
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    // title follows the same rule as link: it is overwritten only when the extra is present.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
