/*
 * Fills LoginActivity's route fields from the Intent that launched it, when LoginActivity calls
 * ARouter.getInstance().inject(this). hideSwitchOneKeyLogin comes from the boolean extra
 * HIDE_SWITCH_ONKEYLOGIN. activityData is parsed from the LOGIN_DATA string extra into a Map
 * through ARouter's SerializationService.
 */
package com.selvezo.mymodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // The field's current value is the fallback, so a missing extra leaves it false.
    substitute.hideSwitchOneKeyLogin = substitute.getIntent().getBooleanExtra("HIDE_SWITCH_ONKEYLOGIN", substitute.hideSwitchOneKeyLogin);
    // With no SerializationService available, activityData is not assigned and only an error is
    // logged.
    if (null != serializationService) {
      substitute.activityData = serializationService.parseObject(substitute.getIntent().getStringExtra("LOGIN_DATA"), new TypeWrapper<Map<String, Object>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'activityData' in class 'LoginActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
