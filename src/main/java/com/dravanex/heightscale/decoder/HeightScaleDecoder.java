/*
 * Lets a service feed characteristic bytes to decode and push Wi-Fi settings or a QR code URL,
 * with its user mode, to the scale.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;

import java.util.UUID;

/**
 * A height scale's decoder as its service drives it.
 */
public interface HeightScaleDecoder {
    void decode(UUID uuid, byte[] data);

    boolean sendWIFIInfo(HeightScaleWiFIInfo wiFIInfo);

    boolean sendQrCodeUrl(UserMode userMode, String url);
}
