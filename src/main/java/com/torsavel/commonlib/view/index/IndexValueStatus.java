/*
 * Being Serializable, a status can be put into a Bundle or Intent extra.
 */
package com.torsavel.commonlib.view.index;

import java.io.Serializable;

/**
 * 一个指标值的状态，displayColor 为显示颜色，如 "#E20000"
 */
public class IndexValueStatus implements Serializable {

    public String displayColor;
}
