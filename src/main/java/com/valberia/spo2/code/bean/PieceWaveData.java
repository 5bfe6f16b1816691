package com.valberia.spo2.code.bean;

/**
 * A piece of pulse-wave values with their RR intervals.
 */
public class PieceWaveData extends PieceData {
}
