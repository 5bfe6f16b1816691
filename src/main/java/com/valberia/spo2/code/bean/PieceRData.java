package com.valberia.spo2.code.bean;

/**
 * A piece of body-movement values with their pulse rates.
 */
public class PieceRData extends PieceData {
}
