/*
 * Enums passed to spo2 ValberiaSdk's setDataType, setDeviceStorageMode and getDataStorageInfo.
 */
package com.valberia.spo2.code.bean;

/**
 * Choices the oximeter offers.
 */
public class SystemParameter {
    /**
     * The form of the data to download.
     */
    public enum DataType {
        CODEDATA,
        ORIGINALDATA,
        DIFFERENCEDATA,
        CONTINUEDATA,
        POINTDATA
    }

    public enum StorageMode {
        /**
         * The ordinals 0 and 1 match the mode numbers GetStorageModeCallback reports.
         */
        AUTOMATIC,
        MANUAL
    }

    /**
     * The kind of stored records to count.
     */
    public enum DataStorageInfo {
        /**
         * The same constant comes back in DataStorageInfoCallback.onSuccess.
         */
        POINTDATAINFO,
        DAYSTEPSINFO,
        DAYFIVEMINUTESSTEPSINFO,
        ECGDATAINFO,
        PULSEWAVEDATAINFO,
        WITHSTORAGEINFO,
        PIECESPO2DATAINFO
    }
}
