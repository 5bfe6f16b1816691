package com.torsavel.blelib.entity;

// SHELL
public class SpO2DataEntity {
}
