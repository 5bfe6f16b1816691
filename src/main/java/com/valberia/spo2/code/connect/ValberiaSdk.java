package com.valberia.spo2.code.connect;

// SHELL
public class ValberiaSdk {
}
