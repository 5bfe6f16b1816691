package com.valberia.spo2.code.callback;

// SHELL
public interface DeleteDataCallback {
}
