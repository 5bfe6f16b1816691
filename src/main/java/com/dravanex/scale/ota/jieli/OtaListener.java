/*
 * Callbacks for one upgrade, each naming the scale; progress also reports the step, and failure an
 * error code.
 */
package com.dravanex.scale.ota.jieli;

import com.dravanex.scale.model.BleScale;

/**
 * Progress of a firmware upgrade of a scale.
 */
public interface OtaListener {
    void onOtaStart(BleScale bleScale);

    void onOtaEnd(BleScale bleScale);

    void onOtaFail(BleScale bleScale, int errorCode);

    void onOtaProgress(BleScale bleScale, int progress, JieLiOtaStep step);

    void onOtaUpgrading(BleScale bleScale);
}
