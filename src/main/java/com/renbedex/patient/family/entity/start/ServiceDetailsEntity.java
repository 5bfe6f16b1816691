/*
 * Describes one service: its name, code, a numeric service time, a conversion start and stop, a
 * status and a usable flag. The fields are public and also have getters. Only the usable flag has
 * a setter, so it is the one value meant to change after loading.
 */
package com.renbedex.patient.family.entity.start;

import java.io.Serializable;

public class ServiceDetailsEntity implements Serializable {
    public String name; // 当前服务名称
    public String code; // 当前服务代码
    public int serviceDate; // 服务时间（数字）
    public long conversionStart; // 转换起始时间
    public long conversionStop; // 转换结束时间
    public int status; // 服务状态
    public boolean isUsable; // 是否有效

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The int field is widened to long on return, so callers always get a long.
     */
    public long getServiceDate() {
        return serviceDate;
    }

    public long getConversionStart() {
        return conversionStart;
    }

    public long getConversionStop() {
        return conversionStop;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUsable() {
        return isUsable;
    }

    public void setUsable(boolean usable) {
        isUsable = usable;
    }
}
