package com.valberia.bp.code.connect;

// SHELL
public class ValberiaSdk {
}
