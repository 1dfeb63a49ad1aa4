/*
 * Copies intent extras into the fields of a VodVideoColumnActivity, following ARouter's ISyringe
 * contract for autowired fields. Each string field keeps its current value when the extras bundle
 * is null or lacks the key. custom is parsed from the string extra "custom" only when ARouter can
 * supply a SerializationService; otherwise an error is logged and the field is left unchanged.
 */
package com.selvezo.videodetailsmodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VodVideoColumnActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, not cached between targets.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VodVideoColumnActivity substitute = (VodVideoColumnActivity)target;
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    if (null != serializationService) {
      substitute.custom = serializationService.parseObject(substitute.getIntent().getStringExtra("custom"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'custom' in class 'VodVideoColumnActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageId", substitute.pageId);
    // getBooleanExtra already falls back to the default when there is no extras bundle, so this
    // line needs no null check.
    substitute.showCommentDialog = substitute.getIntent().getBooleanExtra("showCommentDialog", substitute.showCommentDialog);
  }
}
