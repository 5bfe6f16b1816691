package com.valberia.spo2.code.tools;

// SHELL
public class PacketParser {
}
