package com.valberia.bp.code.tools;

// SHELL
public class Utils {
}
