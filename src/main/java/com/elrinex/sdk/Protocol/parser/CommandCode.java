/*
 * Keys shared by the parsers, which raise them as event codes through the command event listener,
 * and by the sending side, where getCommandBytes turns each key into a frame built by
 * CommandCreator. Some keys need a parameter whose type depends on the key.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;

import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

public enum  CommandCode {
    ECG_START,                      //心电测量
    ECG_STOP,                       //第一段ECG结束
    ECG_OPEN_SSC,                   //开启SSC，第二段ECG开始
    ECG_CLOSE_SSC,                  //关闭SSC，第二段ECG结束
    BP_START,                       //血压测量
    BP_STOP,                        //第一段BP结束
    BP_VOICE_STATUS,                //血压语音状态
    BP_OPEN_VOICE,                  //开启bp语音
    BP_CLOSE_VOICE,                 //关闭bp语音
    BP_CREATE_PLAN,                 //创建bp计划
    BP_MANUAL_RESULT,               //手动测量结果
    BP_MANUAL_RESULT_DELETE,       //删除手动测量结果
    BP_PLAN_RESULT,                 //计划测量结果
    BP_DEVICE_STATUS,               //bp状态信息
    BP_PLAN_STATUS,                 //bp计划状态

    HAND_SHOCK,         //握手
    QUERY_VERSION,      //查询版本
    BATTERY_QUERY,      //设备查电
    SYNC_TIME,          //同步时间
    GET_BACK_DATA,      //查询遗漏的数据
    ECG_OPEN_LED,
    ECG_CLOSE_LED,
    WIFI_CONFIG,
    WIFI_RESPONSE,
    USER_CONFIG,

    SECG_GET_FILE_SIZE, //获取文件大小
    SECG_GET_FILE_HEAD, //获取文件头
    SECG_QUERY_VERSION, //查询SECG设备版本
    SECG_ORDER_PLAN,    //下发ECG计划

    SECG_QUERY_PLAN,    //查询ECG计划信息
    SECG_MARK_UPLOADED,
    SECG_STOP_PLAN_MEASURE,

    SECG_STOP_TRANS_DATA,
    SECG_GET_FILE_CONTENT, //获取文件内容

    SECG_START_FILE_TRANS,

    QUERY_TRANS_CONFIG,   //查询转发配置
    DOWNLOAD_CONFIG,    //远程下载配置
    SHELL,
    CHECK_LED;

    /**
     * The type of param depends on the key. BP_CREATE_PLAN takes a BpPlan, GET_BACK_DATA a Short,
     * SECG_ORDER_PLAN an ECGMeasurePlan, SECG_GET_FILE_CONTENT a Bundle, and DOWNLOAD_CONFIG and
     * SHELL a String. WIFI_CONFIG and WIFI_RESPONSE pass param on uncast. A param of the wrong
     * type throws ClassCastException.
     */
    public byte[] getCommandBytes(Object param)
    {
        switch (this) {
            case ECG_START:
                return CommandCreator.createStartEcgMeasureCmd();
            case HAND_SHOCK:
                return CommandCreator.createHandShockCmd();
            case SYNC_TIME:
                return CommandCreator.createSyncTimeCmd();
            case ECG_STOP:
                return CommandCreator.createStopEcgMeasureCmd();
            case QUERY_VERSION:
                return CommandCreator.createQueryDeviceVersionCmd();
            case ECG_OPEN_SSC:
                return CommandCreator.createOpenSSCAckCmd();
            case ECG_CLOSE_SSC:
                return CommandCreator.createStopSSCCmd();
            case BP_START:
                return CommandCreator.createStartBpMeasureCmd();
            case BP_STOP:
                return CommandCreator.createStopBpMeasureCmd();
            case BP_MANUAL_RESULT:
                return CommandCreator.createQueryBpManualResultCmd();
            case BP_MANUAL_RESULT_DELETE:
                return CommandCreator.createDeleteBpManualResultCmd();
            case BP_PLAN_RESULT:
                return CommandCreator.createQueryPlanResultCmd();
            case BP_VOICE_STATUS:
                return CommandCreator.createQueryBpVoiceStatusCmd();
            case BP_OPEN_VOICE:
                // Open sends 0 and close sends 1, the same mapping BpCommandParser uses when it
                // reads the voice reply.
                return CommandCreator.createSetBpVoiceStatusCmd((byte)0);
            case BP_CLOSE_VOICE:
                return CommandCreator.createSetBpVoiceStatusCmd((byte)1);
            case BP_CREATE_PLAN:
                return CommandCreator.createSetBpPlanCmd((BpPlan)(param));
            case BP_DEVICE_STATUS:
                return CommandCreator.createQueryBpDeviceStatusCmd();
            case BP_PLAN_STATUS:
                return CommandCreator.createQueryBpPlanStatusCmd();
            case BATTERY_QUERY:
                return CommandCreator.createQueryECGBatteryCmd();
            case GET_BACK_DATA:
                return CommandCreator.createGetBackData((Short)param);
            case ECG_OPEN_LED:
                return CommandCreator.OpenECGLedControlCmd();
            case ECG_CLOSE_LED:
                return CommandCreator.CloseECGLedControlCmd();
            case WIFI_CONFIG:
                return CommandCreator.createWifiConfig(param);
            case WIFI_RESPONSE:
                return CommandCreator.createWifiResponse(param);
            // USER_CONFIG builds the same command as HAND_SHOCK.
            case USER_CONFIG:
                return CommandCreator.createHandShockCmd();
            case SECG_ORDER_PLAN:
                return CommandCreator.orderSECGPlan((ECGMeasurePlan) param);
            case SECG_QUERY_PLAN:
                return CommandCreator.querySECGPlan();
            case SECG_STOP_PLAN_MEASURE:
                return CommandCreator.stopSECGPlan();
            case SECG_GET_FILE_SIZE:
                return CommandCreator.getSECGFileSize();
            case SECG_GET_FILE_HEAD:
                return CommandCreator.getSECGFileHead();
            case SECG_STOP_TRANS_DATA:
                return CommandCreator.stopSECGTransData();
            case SECG_MARK_UPLOADED:
                return CommandCreator.markUploaded();
            case SECG_GET_FILE_CONTENT:
                // Reads ints "length" and "offset" from the Bundle, and missing keys read as 0. A
                // null param throws NullPointerException here.
                int length = ((Bundle)param).getInt("length");
                int offset = ((Bundle)param).getInt("offset");
                return CommandCreator.getSECGFileContent(offset, length);
            case QUERY_TRANS_CONFIG:
                return CommandCreator.queryTransConfig();
            case DOWNLOAD_CONFIG:
                return CommandCreator.downloadTransConfig((String) param);
            case SHELL:
                return CommandCreator.execShellContent((String)param);
            case CHECK_LED:
                return CommandCreator.checkLed();
            // SECG_QUERY_VERSION and SECG_START_FILE_TRANS have no case and reach this branch,
            // which returns 9 zero bytes.
            default:
                return new byte[9];
        }
    }

    /**
     * Passes null as param. It suits keys whose case ignores param; with SECG_GET_FILE_CONTENT it
     * throws NullPointerException.
     */
    public byte[] getCommandBytes(){
        return getCommandBytes(null);
    }
}
