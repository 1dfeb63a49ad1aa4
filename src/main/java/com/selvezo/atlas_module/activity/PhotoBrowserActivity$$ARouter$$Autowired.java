/*
 * Copies intent extras into PhotoBrowserActivity's package-visible fields when ARouter injects it.
 * link and title come from the extras bundle, showCommentDialog is read as a boolean, and custom
 * is parsed from a JSON string extra through an ARouter-provided SerializationService. link, title
 * and showCommentDialog keep their current values when their extra is absent.
 */
package com.selvezo.atlas_module.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization provider is looked up again on every inject call, not cached across
    // instances.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoBrowserActivity substitute = (PhotoBrowserActivity)target;
    // getExtras() is checked first because with no bundle there is nothing to call getString on;
    // in that case the field is left unchanged.
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // Without a registered SerializationService, custom is not assigned and only an error is
    // logged.
    if (null != serializationService) {
      substitute.custom = serializationService.parseObject(substitute.getIntent().getStringExtra("custom"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'custom' in class 'PhotoBrowserActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.showCommentDialog = substitute.getIntent().getBooleanExtra("showCommentDialog", substitute.showCommentDialog);
  }
}
