/*
 * Binds routed intent data into BindPhoneActivity when that activity calls ARouter inject. inject
 * reads the "WX_LOGIN_PARAMS" serializable extra into weiXinInfoEntity. The field is left null
 * when the extra is absent, and that null selects the plain bind path.
 */
package com.selvezo.mymodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.userpreferencemodule.weixin.login.entity.WeiXinInfoEntity;

public class BindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindPhoneActivity substitute = (BindPhoneActivity)target;
    substitute.weiXinInfoEntity = (com.selvezo.userpreferencemodule.weixin.login.entity.WeiXinInfoEntity) substitute.getIntent().getSerializableExtra("WX_LOGIN_PARAMS");
  }
}
