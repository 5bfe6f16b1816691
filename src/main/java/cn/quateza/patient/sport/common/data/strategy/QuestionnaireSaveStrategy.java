/*
 * Collects question lists and, only when save() is called, appends every collected question to the
 * stored text for the record and writes it back. recieve() never writes on its own, and save()
 * with nothing collected returns before touching the database. The data type is left as the caller
 * set it.
 */
package cn.quateza.patient.sport.common.data.strategy;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.QuestionDomain;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.commonlib.util.TestingUtils;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷存储
 */

public class QuestionnaireSaveStrategy implements IDataStrategy<ArrayList<QuestionDomain>> {

    private AssessmentDataDetailDomain jsonArray;

    private List<QuestionDomain> tempQuestions = new ArrayList<>();

    public QuestionnaireSaveStrategy(AssessmentDataDetailDomain jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public void recieve(ArrayList<QuestionDomain> data) {
        // Every element of the list is copied in; a null list throws NullPointerException from
        // addAll.
        tempQuestions.addAll(data);
    }

    @Override
    public void save() {
        // An empty buffer returns early, skipping a needless read and write.
        if (tempQuestions.size() <= 0) {
            return;
        }
        String userId = UserUtils.getInstance().getUserEntity().getId();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(BaseApplication.getAppContext());
        String viewData = dao.getViewData(userId, jsonArray.mainId, jsonArray.stageId, jsonArray.viewId, jsonArray.dataType);
        String s = TextUtils.isEmpty(viewData) ? TestingUtils.stringConcat("", tempQuestions) : TestingUtils.stringConcat(viewData, tempQuestions);
        jsonArray.dataValue = s;
        SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, jsonArray);
        tempQuestions.clear();
    }
}
