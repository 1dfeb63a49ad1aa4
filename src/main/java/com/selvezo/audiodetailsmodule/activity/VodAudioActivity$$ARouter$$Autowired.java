/*
 * Copies intent extras into the matching package-private fields of a VodAudioActivity when ARouter
 * injection runs for it. The string fields keep their current value when the extras bundle or that
 * key is absent, and showCommentDialog does the same through the boolean default. The custom field
 * is parsed from a string extra by the SerializationService found through ARouter. Without that
 * service the field is left unchanged and an error is logged.
 */
package com.selvezo.audiodetailsmodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VodAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, so the field only holds the result of the latest
    // lookup.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VodAudioActivity substitute = (VodAudioActivity)target;
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    if (serializationService != null) {
      substitute.custom = serializationService.parseObject(substitute.getIntent().getStringExtra("custom"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'custom' in class 'VodAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageId", substitute.pageId);
    substitute.showCommentDialog = substitute.getIntent().getBooleanExtra("showCommentDialog", substitute.showCommentDialog);
  }
}
