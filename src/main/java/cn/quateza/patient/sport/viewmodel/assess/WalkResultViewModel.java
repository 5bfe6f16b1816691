/*
 * Submits the results of two exercise assessments, the walk result and the 1MSTST result, and
 * supplies the limit values ("indicators") their input screens use. Each submit method shows
 * progress, sends readings plus medication record ids and a remark through WalkResultModel, and
 * posts the server reply to a LiveData channel from subscribe. On error, each shows the server's
 * message as a toast. The 6MWT indicators are looked up in the assessment held by
 * AssessmentDataHolder, while the 1MSTST indicators are built locally on every call with fixed
 * ranges.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessIndicators;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitResultEntity;
import cn.quateza.patient.sport.entity.assess.ViewDetail;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.model.WalkResultModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.util.CustomToastUtil;

import java.util.List;

public class WalkResultViewModel extends BaseViewModel<WalkResultModel>{

    public WalkResultViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Object> getSubmitResultMutable(){
        return subscribe("submit");
    }

    public MutableLiveData<AssessSubmitResultEntity> getSubmit1MSTSTResultMutable() {
        // Typed channel for the 1MSTST result; only a non-null result is ever posted to it.
        return subscribe("submit1MSTST");
    }


    /**
     * 提交运动结果
     */
    public void submitWalkResult(long processId, String distance, String sysValue, String diaValue, String bgValue, String spo2Value, List<Long> medicationRecords, String remark) {
        showProgressVisible(true);
        mModel.submitWalkResult(processId, distance, sysValue, diaValue, bgValue, spo2Value, medicationRecords, remark, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> data) {
                // data.data is posted even when it is null, unlike the 1MSTST submit, which checks
                // first.
                getSubmitResultMutable().postValue(data.data);
            }

            @Override
            public void isError(String message) {
                ToastUtils.cancelToast();
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {
                // A retry re-sends the captured values, including the same medication list object,
                // so changes made to that list in the meantime are sent too.
                submitWalkResult(processId, distance, sysValue, diaValue, bgValue, spo2Value, medicationRecords, remark);
            }

            @Override
            protected void onHideLoad() {
                requestComplete(true);
            }
        });
    }

    /**
     * 提交起身坐下结果
     */
    public void submit1MSTSTResult(long processId, String sysValue, String diaValue, String spo2Value, List<Long> medicationRecords, String remark) {
        showProgressVisible(true);
        mModel.submit1MSTSTResult(processId, sysValue, diaValue, spo2Value, medicationRecords, remark, new CommonHttpCallBack<ResponseJson<AssessSubmitResultEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AssessSubmitResultEntity> data) {
                if(data.data != null) {
                    getSubmit1MSTSTResultMutable().postValue(data.data);
                } else {
                    // A success reply without a body is turned into an error through the
                    // callback's onError, using the reply's status and a fixed message, so
                    // observers of the 1MSTST channel never receive null.
                    onError(data.status, "data is null");
                }
            }

            @Override
            public void isError(String message) {
                ToastUtils.cancelToast();
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {
                submit1MSTSTResult(processId, sysValue, diaValue, spo2Value, medicationRecords, remark);
            }

            @Override
            protected void onHideLoad() {
                requestComplete(true);
            }
        });
    }

    /**
     * 获取6mwt指标
     */
    public AssessIndicators get6MWTIndicators(){
        // The assessment is read from AssessmentDataHolder at call time, so the result reflects
        // whatever assessment is stored there now; a null there gives null here.
        AssessEntity assessEntity = AssessmentDataHolder.getAssessEntity();
        if(assessEntity == null){
            return null;
        }
        List<AssessItemEntity> items = assessEntity.getAssessmentItems();
        if(ListUtils.isEmpty(items)) {
            return null;
        }
        // Walks the items in order and returns from the first view whose item type is "6MWT",
        // whose view type is "6mwt_audio" and whose viewDetail has indicators. Items or views with
        // an empty type, another type or no indicators are skipped, so a matching audio view with
        // null indicators is passed over in favour of the next one.
        for(AssessItemEntity temp : items) {
            if(TextUtils.isEmpty(temp.assessmentActionType)) {
                continue;
            }
            if(!temp.assessmentActionType.equals("6MWT")) {
                continue;
            }
            List<AssessOperateEntity> views = temp.getAssessmentViews();
            if(ListUtils.isEmpty(views)) {
                continue;
            }
            for(AssessOperateEntity temp2 : views) {
                if(TextUtils.isEmpty(temp2.getViewType())) {
                    continue;
                }
                if(!temp2.getViewType().equals("6mwt_audio")) {
                    continue;
                }
                ViewDetail viewDetail = temp2.viewDetail;
                if(viewDetail == null || viewDetail.indicators == null) {
                    continue;
                }

                return viewDetail.indicators;
            }
        }
        // Reached when no item and view pair qualifies; callers must handle null.
        return null;
    }

    /**
     * 获取起身坐下指标
     */
    public AssessIndicators get1MSTSTndicators() {
        //本地创建起身坐下指标
        AssessIndicators indicators = new AssessIndicators();

        // Each bean gets two ranges: constraint (for systolic pressure, 90 to 130 mmHg) and a
        // wider inputConstraint (0 to 300). A fresh AssessIndicators is built on each call, so one
        // caller's changes never reach another's copy.
        indicators.sbp = createValueBean("收缩压", "mmHg", 0, 90, 130, 0, 300);
        indicators.dbp = createValueBean("舒张压", "mmHg", 0, 60, 80, 0, 150);
        indicators.oxygen = createValueBean("血氧饱和度", "%", 0, 95, 100, 0, 100);

        return indicators;
    }

    /**
     * 创建ValueInfoBean实例
     */
    private HealthyDataEntity.ValueInfoBean createValueBean(String valueName, String unit, int valueType, float min,
                                                            float max, float inputMin, float inputMax) {
        // Separate ConstraintBean instances are created for constraint and inputConstraint, so the
        // two ranges never share an object. min and max are stored as given, with no check that
        // min is below max.
        HealthyDataEntity.ValueInfoBean bean = new HealthyDataEntity.ValueInfoBean();
        bean.valueName = valueName;
        bean.unit = unit;
        bean.valueType = valueType;

        HealthyDataEntity.ValueInfoBean.ConstraintBean constraintBean = new HealthyDataEntity.ValueInfoBean.ConstraintBean();
        constraintBean.min = min;
        constraintBean.max = max;
        bean.constraint = constraintBean;

        HealthyDataEntity.ValueInfoBean.ConstraintBean inputConstraintBean = new HealthyDataEntity.ValueInfoBean.ConstraintBean();
        inputConstraintBean.min = inputMin;
        inputConstraintBean.max = inputMax;
        bean.inputConstraint = inputConstraintBean;

        return bean;
    }

}
