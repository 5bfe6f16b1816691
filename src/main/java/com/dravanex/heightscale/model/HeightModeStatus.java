/*
 * Keeps three modes, fixed at construction, in a Serializable object; the enum fields serialise by
 * name, and workMode or storageMeaMode is null when built from a byte their factories do not know.
 */
package com.dravanex.heightscale.model;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;

import java.io.Serializable;

/**
 * Modes a height scale reported with a reading: live readings carry the user and work mode,
 * stored records the storage mode.
 */
public class HeightModeStatus implements Serializable {
    private final UserMode userMode;
    private final WorkMode workMode;
    private final StorageMeaMode storageMeaMode;

    public HeightModeStatus(UserMode userMode, WorkMode workMode, StorageMeaMode storageMeaMode) {
        this.userMode = userMode;
        this.workMode = workMode;
        this.storageMeaMode = storageMeaMode;
    }
}
