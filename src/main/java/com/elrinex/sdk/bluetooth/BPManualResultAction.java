/*
 * Requests the manual-measurement records from the BP meter and reports the list the parser put in
 * the reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;

/**
 * Reads the results of the BP meter's manual measurements.
 */
public class BPManualResultAction extends CommandAction<ArrayList<BpResult>> {

    public BPManualResultAction(DeviceActionHandle handle) {
        super("Reads the results of the BP meter's manual measurements.", CommandCode.BP_MANUAL_RESULT, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Unchecked cast: the parser must store an ArrayList of BpResult under this key. A
            // missing key gives null, as does a timeout.
            callBackData((ArrayList<BpResult>) bundle.getSerializable("BpManualResult"), "");
        }
    }
}
