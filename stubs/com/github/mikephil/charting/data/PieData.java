// Stand-in for MPAndroidChart (com.github.mikephil): the data of a pie chart and how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public float getYValueSum() {
        float sum = 0;
        for (PieEntry entry : dataSet.getEntries()) {
            sum += entry.getValue();
        }
        return sum;
    }

    /**
     * These value setters have empty bodies here, while MPAndroidChart's pass each setting on to
     * every data set.
     */
    public void setValueFormatter(PercentFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTypeface(Typeface typeface) {
    }
}
