/*
 * Injects routing arguments into TipOffBrowseActivity: inject casts the target and copies the
 * serializable intent extra under "TIP_OFF_BROWSE" into its dataBean field. The field stays null
 * when the intent carries no such extra.
 */
package com.selvezo.mymodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.entity_module.hd.tipoff.TipOffEntity;

public class TipOffBrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TipOffBrowseActivity substitute = (TipOffBrowseActivity)target;
    substitute.dataBean = (TipOffEntity.DataBean) substitute.getIntent().getSerializableExtra("TIP_OFF_BROWSE");
  }
}
