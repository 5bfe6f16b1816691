/*
 * Option list for a wheel picker plus the initially selected index, which stays 0 unless set.
 */
package com.torsavel.commonlib.entity.recipel;

import java.io.Serializable;
import java.util.ArrayList;

public class WheelPickerDatasEntity implements Serializable {

    public ArrayList<String> datas;

    public int defaultPosition;
}
