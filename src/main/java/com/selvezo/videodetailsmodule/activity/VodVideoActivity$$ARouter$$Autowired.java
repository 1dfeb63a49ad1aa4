/*
 * Copies routing arguments from the launching Intent into a VodVideoActivity's fields: the link,
 * title, page id, image-live id, custom value and comment-dialog flag. Whenever a key or the whole
 * extras bundle is missing, the field keeps the value it already held.
 */
package com.selvezo.videodetailsmodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VodVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on each inject call. When it is null, custom is
    // left untouched and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VodVideoActivity substitute = (VodVideoActivity)target;
    // The extras null check is needed because Bundle lookups would fail without a bundle. The
    // field's current value serves both as the no-extras result and as the missing-key default.
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    //Serializable
    if (null != serializationService) {
      // getStringExtra returns null when the key is absent, and that null is handed to
      // parseObject.
      substitute.custom = serializationService.parseObject(substitute.getIntent().getStringExtra("custom"), new TypeWrapper<Object>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'custom' in class 'VodVideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageId", substitute.pageId);
    substitute.liveImageId = substitute.getIntent().getExtras() == null ? substitute.liveImageId : substitute.getIntent().getExtras().getString("liveImageId", substitute.liveImageId);
    // getBooleanExtra already returns the default when the Intent has no extras, so no bundle
    // check is needed here.
    substitute.showCommentDialog = substitute.getIntent().getBooleanExtra("showCommentDialog", substitute.showCommentDialog);
  }
}
