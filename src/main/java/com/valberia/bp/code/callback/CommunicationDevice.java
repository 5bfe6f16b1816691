package com.valberia.bp.code.callback;

// SHELL
public interface CommunicationDevice {
}
