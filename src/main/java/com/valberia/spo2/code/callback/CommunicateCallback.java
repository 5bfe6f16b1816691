/*
 * Receives a download started by spo2 ValberiaSdk.communicate. Point and step data arrive as whole
 * lists, pieces and ECG records as one object per call, and failures arrive through the inherited
 * onFail.
 */
package com.valberia.spo2.code.callback;

import com.valberia.spo2.code.bean.DayStepsData;
import com.valberia.spo2.code.bean.EcgData;
import com.valberia.spo2.code.bean.FiveMinStepsData;
import com.valberia.spo2.code.bean.PieceData;
import com.valberia.spo2.code.bean.SpO2PointData;

import java.util.ArrayList;

/**
 * Results of downloading the data stored on the oximeter.
 */
public interface CommunicateCallback extends CommunicateFailCallback {
    void onPointSpO2DataResult(ArrayList<SpO2PointData> points);

    void onDayStepsDataResult(ArrayList<DayStepsData> days);

    void onFiveMinStepsDataResult(ArrayList<FiveMinStepsData> fiveMinSteps);

    void onEachPieceDataResult(PieceData pieceData);

    void onEachEcgDataResult(EcgData ecgData);

    void onDataResultEmpty();

    void onDataResultEnd();

    /**
     * Delete outcome reported inside the download itself, separate from DeleteDataCallback.
     */
    void onDeleteSuccess();

    void onDeleteFail();
}
