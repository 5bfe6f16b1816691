package com.valberia.spo2.code.device;

// SHELL
public class CommandBuilder {
}
