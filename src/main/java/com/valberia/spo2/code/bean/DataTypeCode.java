package com.valberia.spo2.code.bean;

// SHELL
public class DataTypeCode {
}
