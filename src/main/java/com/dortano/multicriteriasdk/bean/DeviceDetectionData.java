/*
 * Holds one reading as a flat set of public string fields plus an IndicatorResultsInfo, filled
 * field by field through setters. Every field starts null and stays null unless it is set.
 */
package com.dortano.multicriteriasdk.bean;

import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.utils.JsonInterface;
import com.dortano.multicriteriasdk.utils.NoProguard;

/**
 * One reading: its ProjectType name, test time (yyyy-MM-dd HH:mm:ss), the indicator values and,
 * as the meter gives them, sample type, error, history position and record flags.
 */
public class DeviceDetectionData implements JsonInterface, NoProguard {
    /**
     * The indicator values. toString prints this object's own text, or "null" when it is unset.
     */
    public IndicatorResultsInfo result;
    /**
     * Only result, testTime, hematocrit and calibrationCode have getters. The other fields are
     * read directly as public fields.
     */
    public String type;
    /**
     * Kept as text. In the stated format, string order matches time order, so readings sort
     * correctly without parsing as long as every writer keeps that format.
     */
    public String testTime;
    public String sampleType;
    public String errorCode;
    public String errorMsg;
    /**
     * Counts, serial numbers and order numbers are strings, so compare them only after parsing. As
     * text, "10" sorts before "9".
     */
    public String currentNumber;
    public String totalNumber;
    public String temperature;
    public String hematocrit;
    public String calibrationCode;
    public String predictorFlag;
    public String timeCalibrationFlags;
    public String firstDataFlagAfterPowerFailure;
    public String historyTimeCalibrationFlags;
    /**
     * The start and end values are independent strings; nothing here checks that a start comes
     * before its end.
     */
    public String startSerialNumber;
    public String endSerialNumber;
    public String startOrderNumber;
    public String endOrderNumber;

    public IndicatorResultsInfo getResult() {
        return result;
    }

    public void setResult(IndicatorResultsInfo result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setSampleType(String sampleType) {
        this.sampleType = sampleType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHematocrit() {
        return hematocrit;
    }

    public void setHematocrit(String hematocrit) {
        this.hematocrit = hematocrit;
    }

    public String getCalibrationCode() {
        return calibrationCode;
    }

    public void setCalibrationCode(String calibrationCode) {
        this.calibrationCode = calibrationCode;
    }

    public void setPredictorFlag(String predictorFlag) {
        this.predictorFlag = predictorFlag;
    }

    public void setTimeCalibrationFlags(String timeCalibrationFlags) {
        this.timeCalibrationFlags = timeCalibrationFlags;
    }

    public void setFirstDataFlagAfterPowerFailure(String firstDataFlagAfterPowerFailure) {
        this.firstDataFlagAfterPowerFailure = firstDataFlagAfterPowerFailure;
    }

    public void setHistoryTimeCalibrationFlags(String historyTimeCalibrationFlags) {
        this.historyTimeCalibrationFlags = historyTimeCalibrationFlags;
    }

    public void setStartSerialNumber(String startSerialNumber) {
        this.startSerialNumber = startSerialNumber;
    }

    public void setEndSerialNumber(String endSerialNumber) {
        this.endSerialNumber = endSerialNumber;
    }

    public void setStartOrderNumber(String startOrderNumber) {
        this.startOrderNumber = startOrderNumber;
    }

    public void setEndOrderNumber(String endOrderNumber) {
        this.endOrderNumber = endOrderNumber;
    }

    @Override
    public String toString() {
        // Prints only type, testTime, sampleType, errorCode and result. The count, calibration,
        // flag and serial fields do not appear in logs made with it.
        return "DeviceDetectionData{type='" + type + "', testTime='" + testTime + "', sampleType='" + sampleType
                + "', errorCode='" + errorCode + "', result=" + result + '}';
    }
}
