/*
 * Plain public fields with no accessors and no checks; each one is null until it is assigned.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;

/**
 * Who tested whom: the site and patient fields of an uploaded record.
 */
public class ResultAgencyInfo implements JsonInterface {
    public String surveyorPhone; //检测人员电话
    public String detectOrgName; //检测机构名称
    public String detectOrgBusLicense; //检测机构营业执照
    public String name; //患者姓名
    public String sex; //患者性别
    public String birthday; //患者生日
    public String uid; //患者手机号
}
