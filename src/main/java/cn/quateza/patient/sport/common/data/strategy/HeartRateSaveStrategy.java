/*
 * Buffers heart-rate points. Every 20 points, or on an external save(), it appends them to the
 * text already stored for the record using TestingUtils.stringConcat and writes the result back
 * through SensorDataDBDAO. The buffer is cleared after each write.
 */
package cn.quateza.patient.sport.common.data.strategy;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.commonlib.util.TestingUtils;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率 存储
 */

public class HeartRateSaveStrategy implements IDataStrategy<HeartRatePointDomain> {

    private AssessmentDataDetailDomain jsonArray;
    private List<HeartRatePointDomain> tempHRList = new ArrayList<>();

    /**
     * The data type is not overwritten here, so the caller's value decides the stored key.
     */
    public HeartRateSaveStrategy(AssessmentDataDetailDomain jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public void recieve(HeartRatePointDomain data) {
        tempHRList.add(data);
        // With 20 points per flush, 45 points cause two writes and leave 5 buffered until save().
        if (tempHRList.size() >= 20) {
            save();
        }
    }


    @Override
    public void save() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(BaseApplication.getAppContext());
        String viewData = dao.getViewData(userId, jsonArray.mainId, jsonArray.stageId, jsonArray.viewId, jsonArray.dataType);
        // TextUtils.isEmpty treats null and empty alike, so both start from an empty base.
        String s = TextUtils.isEmpty(viewData) ? TestingUtils.stringConcat("", tempHRList) : TestingUtils.stringConcat(viewData, tempHRList);
        jsonArray.dataValue = s;
        SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, jsonArray);
        // save() with an empty buffer still does the read and the write.
        tempHRList.clear();
    }


}
