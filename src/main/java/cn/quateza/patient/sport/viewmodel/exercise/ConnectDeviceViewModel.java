/*
 * Gives its caller direct, synchronous access to the current exercise data held by ExerciseModel;
 * no request is sent and nothing is posted to LiveData.
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;

import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.model.ExerciseModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;

public class ConnectDeviceViewModel extends BaseViewModel<ExerciseModel> {

    public ConnectDeviceViewModel(Application application) {
        super(application);
    }

    /**
     * 获取当前运动数据
     */
    public ResultExerciseDomain getExerciseData() {
        // The model's result is returned as is, possibly null, without the checks that
        // BrogScoreViewModel applies to the same call.
        return mModel.queryExerciseData();
    }

}
