/*
 * Holds one device's transfer settings as a serializable record mapped to database columns: device
 * number, address, Wi-Fi name, password and type, and organisation id. defaultValue gives the
 * unset form.
 */
package com.elrinex.sdk.config;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Column;
import com.orm.dsl.Unique;

import java.io.Serializable;

public class RemoteTransDeviceConfig implements Serializable {
    /**
     * Gson leaves this field out of its output when Expose annotations are honoured; the column is
     * unique.
     */
    @Expose(serialize = false)
    @Column(name = "id")
    @Unique
    private int Id = 0;
    @Column(name = "dId")
    public String dId;
    @Column(name = "deviceNo")
    public int deviceNo;
    @Column(name = "macAddress")
    public String macAddress;
    @Column(name = "wifiName")
    public String wifiName;
    @Column(name = "wifiPass")
    public String wifiPass;
    @Column(name = "wifiType")
    public String wifiType;
    @Column(name = "orgId")
    public String orgId;

    public static RemoteTransDeviceConfig defaultValue() {
        RemoteTransDeviceConfig param = new RemoteTransDeviceConfig();
        // The default state is deviceNo -1 with a null Wi-Fi name.
        param.deviceNo = -1;
        param.wifiName = null;
        return param;
    }
}
