/*
 * Buffers operation records and appends them to the stored text for the record, forcing the data
 * type to operation_info. A write happens on every second record received and on any external
 * save(). Each write reads the existing value, concatenates the buffer onto it with
 * TestingUtils.stringConcat, stores the result and clears the buffer.
 */
package cn.quateza.patient.sport.common.data.strategy;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.commonlib.util.TestingUtils;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作信息 存储
 */

public class OperationInfoSaveStrategy implements IDataStrategy<OperationInfoDomain> {

    private AssessmentDataDetailDomain jsonArray;
    private List<OperationInfoDomain> tempVideoInfoList = new ArrayList<>();

    public OperationInfoSaveStrategy(AssessmentDataDetailDomain jsonArray) {
        this.jsonArray = jsonArray;
        jsonArray.dataType = "operation_info";
    }

    @Override
    public void recieve(OperationInfoDomain data) {
        tempVideoInfoList.add(data);
        // Flushing at 2 means an odd last record waits in the buffer until save() is called, as
        // OperationDataHandler.completed() does.
        if (tempVideoInfoList.size() >= 2) {
            save();
        }
    }

    @Override
    public void save() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(BaseApplication.getAppContext());
        String viewData = dao.getViewData(userId, jsonArray.mainId, jsonArray.stageId, jsonArray.viewId, jsonArray.dataType);
        // A null or empty stored text starts from an empty base.
        String s = TextUtils.isEmpty(viewData) ? TestingUtils.stringConcat("", tempVideoInfoList) : TestingUtils.stringConcat(viewData, tempVideoInfoList);
        jsonArray.dataValue = s;
        SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, jsonArray);
        tempVideoInfoList.clear();
    }
}
