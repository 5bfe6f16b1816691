/*
 * Holds one region's name and code for a sortable list. The region name is also the text shown for
 * each entry, and no sort key is supplied.
 */
package com.renbedex.patient.family.entity.start;

import com.torsavel.commonlib.view.sortlist.SortModel;

import java.io.Serializable;

public class AreaCodeEntity extends SortModel implements Serializable {

    private String region; // 区域
    private String regionCode; // 编码

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * The list shows the region name, not the code.
     */
    @Override
    public String getExhibition() {
        return region;
    }

    @Override
    public String getSort() {
        return null;
    }
}
