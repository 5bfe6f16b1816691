package com.valberia.spo2.code.bean;

/**
 * A piece of SpO2 values with their pulse rates.
 */
public class PieceSpo2Data extends PieceData {
}
