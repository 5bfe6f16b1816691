package com.torsavel.commonlib.entity.measuredevice;

import java.io.Serializable;

/**
 * Glucose meter error. errorCode is required, while errorMsg and testTime may be absent.
 */
public class BloodErrorEntity implements Serializable {

//    errorCode	String	是	见5错误代码表
//errorMsg	String	否	错误信息
//testTime	String	否	测试时间

    public String errorCode;
    public String errorMsg;
    public String testTime;


}
