/*
 * Copies launch-intent extras into the fields of ShortVideoPagerActivity when ARouter injects it.
 * A field keeps its current value when its key is absent.
 */
package com.selvezo.shortvideomodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortVideoPagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortVideoPagerActivity substitute = (ShortVideoPagerActivity)target;
    // The string fields check for a null extras bundle because getString is called on that bundle.
    // The boolean and int fields use the Intent getters, which return the given default when the
    // extra is missing.
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.pageID = substitute.getIntent().getExtras() == null ? substitute.pageID : substitute.getIntent().getExtras().getString("pageID", substitute.pageID);
    substitute.isResume = substitute.getIntent().getBooleanExtra("isResume", substitute.isResume);
    substitute.videoPosition = substitute.getIntent().getIntExtra("videoPosition", substitute.videoPosition);
    substitute.keyWord = substitute.getIntent().getExtras() == null ? substitute.keyWord : substitute.getIntent().getExtras().getString("keyWord", substitute.keyWord);
  }
}
