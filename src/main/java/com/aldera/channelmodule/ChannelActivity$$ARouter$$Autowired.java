/*
 * ARouter injector for ChannelActivity: inject casts the target and fills its card field from the
 * intent.
 */
package com.aldera.channelmodule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.entity_module.cms.cardlist.Card;

public class ChannelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelActivity substitute = (ChannelActivity)target;
    // "channelBean" must match the caller's extra name; a missing extra leaves card null, and
    // onCreate then finishes.
    substitute.card = (Card) substitute.getIntent().getSerializableExtra("channelBean");
  }
}
