/*
 * Runs when ARouter injects into BPMeasureActivity and copies two intent extras into its public
 * route fields, leaving each field at its current value when its extra is absent.
 */
package com.renbedex.patient.family.activity.healthy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BPMeasureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BPMeasureActivity substitute = (BPMeasureActivity)target;
    // The getExtras null check is needed only for the string lookup, because getIntExtra on the
    // next line already falls back to its default when no extras exist.
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
  }
}
