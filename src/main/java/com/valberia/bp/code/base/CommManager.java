package com.valberia.bp.code.base;

// SHELL
public abstract class CommManager {
}
