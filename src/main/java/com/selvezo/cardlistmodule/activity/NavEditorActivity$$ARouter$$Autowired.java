/*
 * Reads the "navigationEntity" Serializable extra from the intent into the activity's field.
 */
package com.selvezo.cardlistmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.entity_module.cms.nav.NavigationEntity;

public class NavEditorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NavEditorActivity substitute = (NavEditorActivity)target;
    // Leaves the field null when the extra is absent, because getSerializableExtra returns null
    // then. A value of another type fails at this cast.
    substitute.navigationEntity = (NavigationEntity) substitute.getIntent().getSerializableExtra("navigationEntity");
  }
}
