package com.valberia.bp.code.base;

// SHELL
public class ValberiaDevice {
}
