/*
 * Copies intent extras into the package-visible fields of a RadioListActivity when ARouter's
 * inject is called on it. Each string field keeps its current value when the intent has no extras
 * bundle or lacks that key. The custom object is parsed from its string extra only when a
 * SerializationService is registered; otherwise an error is logged and the field is left
 * unchanged.
 */
package com.selvezo.audiodetailsmodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RadioListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so a service registered after an
    // earlier call is used on the next one.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RadioListActivity substitute = (RadioListActivity)target;
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    if (null != serializationService) {
      substitute.custom = serializationService.parseObject(substitute.getIntent().getStringExtra("custom"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field '" + "custom" + "' in class '" + "RadioListActivity" + "' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageId", substitute.pageId);
    // getBooleanExtra falls back to the field's current value, so this line needs no null-bundle
    // check.
    substitute.showCommentDialog = substitute.getIntent().getBooleanExtra("showCommentDialog", substitute.showCommentDialog);
  }
}
