package com.valberia.bp.code.callback;

// SHELL
public interface CommunicateCallback {
}
