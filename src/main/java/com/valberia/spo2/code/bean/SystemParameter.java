package com.valberia.spo2.code.bean;

// SHELL
public class SystemParameter {
    public enum DataType {}
    public enum StorageMode {}
    public enum DataStorageInfo {}
}
