/*
 * Copies intent extras into an ArticleActivity's package-visible fields when ARouter injection
 * runs on it, and any field whose extra is absent keeps its current value.
 */
package com.selvezo.articledetailsmodule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleActivity substitute = (ArticleActivity)target;
    // If the intent has no extras bundle, link is left unchanged; otherwise the "link" extra
    // replaces it, and the current value is the fallback when the key is missing. The title line
    // works the same way.
    substitute.link = substitute.getIntent().getExtras() == null ? substitute.link : substitute.getIntent().getExtras().getString("link", substitute.link);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // getBooleanExtra returns the default itself when there are no extras, so this line needs no
    // null check.
    substitute.showCommentDialog = substitute.getIntent().getBooleanExtra("showCommentDialog", substitute.showCommentDialog);
  }
}
