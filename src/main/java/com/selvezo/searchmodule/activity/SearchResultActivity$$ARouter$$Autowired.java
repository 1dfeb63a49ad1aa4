/*
 * Fills SearchResultActivity.keyWord from the launching intent's "search_keyword" extra when
 * ARouter injects that activity.
 */
package com.selvezo.searchmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    // When there are no extras, or the key is absent, keyWord keeps its current value, which is
    // null unless it was set earlier.
    substitute.keyWord = substitute.getIntent().getExtras() == null ? substitute.keyWord : substitute.getIntent().getExtras().getString("search_keyword", substitute.keyWord);
  }
}
