/*
 * Common Serializable base for the domain classes, with a fixed serialVersionUID.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;
}
