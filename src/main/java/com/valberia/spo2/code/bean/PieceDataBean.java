package com.valberia.spo2.code.bean;

/**
 * A recorded series (SpO2 and pulse rate, and perfusion index when supported).
 */
public class PieceDataBean extends PieceData {
}
