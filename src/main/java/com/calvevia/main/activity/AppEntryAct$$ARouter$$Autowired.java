/*
 * Fills AppEntryAct.isFromOut from the "is_fromout" intent extra when the router injects the
 * activity. The field's current value is the default when the extra is absent.
 */
package com.calvevia.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.prirato.strategy.base.router.Router;

public class AppEntryAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppEntryAct substitute = (AppEntryAct)target;
    substitute.isFromOut= substitute.getIntent().getBooleanExtra("is_fromout", substitute.isFromOut);
  }
}
