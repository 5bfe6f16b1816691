/*
 * Prepares assessment items and their video resources for the video list screen and reports which
 * item is current. initData reads the stored assessment through the model, builds one comma-joined
 * source id string per item, filters the resources to show, and saves the next assessment id. If
 * the data or either list is missing, it toasts and finishes instead. isNeedHeartRate and
 * is6mwtAsssess pick the current item the same way: the first item by default, or the matching
 * item when assess_need_continue is set and a positive saved next id matches one. getAssessDate
 * fetches and holds the assessment like the prepare step, and getStartAssess posts success once
 * the server accepts the start.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.model.AssessModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AssessmentVideoListViewModel extends BaseViewModel<AssessModel> {
    /**
     * Null until initData runs; while it is null or has no items, both check methods return false.
     */
    private AssessEntity assessmentData;

    /**
     * 评估的所有资源
     */
    private List<ResourcesEntity> multimediaResources;
    /**
     * 评估要展示的资源
     */
    private ArrayList<ResourcesEntity> showResources;
    /**
     * 评估项目
     */
    private List<AssessItemEntity> assessList;
    /**
     * 每个评估项目的动作资源id，以逗号拼接
     */
    private ArrayList<String> assessSourceList;

    public AssessmentVideoListViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<AssessEntity> getAssessVideoListDataMutable() {
        return subscribe("getAssessVideoListDataMutable");
    }

    public MutableLiveData<String> getAssessStartDataMutable() {
        return subscribe("getAssessStartDataMutable");
    }

    /**
     * Must run before the list getters, which return null until it completes. On the early return
     * every list stays null, although assessmentData may already be set.
     */
    public void initData() {
        assessmentData = mModel.queryAssessData();
        if (assessmentData == null || ListUtils.isEmpty(assessmentData.getMultimediaResources()) || ListUtils.isEmpty(assessmentData.getAssessmentItems())) {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
            return;
        }
        multimediaResources = assessmentData.getMultimediaResources();
        assessList = assessmentData.getAssessmentItems();
        // Rebuilt from scratch on each call, in item order, so getSourceList index i describes
        // getAssessList index i.
        assessSourceList = new ArrayList<>();
        for (AssessItemEntity assessItemEntity : assessList) {
            List<AssessOperateEntity> assessmentViewsList = assessItemEntity.getAssessmentViews();
            StringBuilder assessSourceIds = new StringBuilder("");
            // An item without views adds an empty string, so both lists stay aligned.
            if (assessmentViewsList != null) {
                for (AssessOperateEntity assessmentViewsBean : assessmentViewsList) {
                    // Each id is followed by a comma, so an item whose views have source ids 12
                    // and 15 yields the string 12,15, including the trailing comma.
                    assessSourceIds.append(assessmentViewsBean.getSourceId()).append(",");
                }
            }
            assessSourceList.add(assessSourceIds.toString());
        }
        // Keeps the original order of the resources; the result can be empty even when initData
        // succeeds.
        showResources = new ArrayList<>();
        for (ResourcesEntity resourcesEntity : multimediaResources) {
            //AssessmentVideoList页面只展示评估视频
            if (3 == resourcesEntity.getCategory() && 2 == resourcesEntity.getType()) {
                showResources.add(resourcesEntity);
            }
        }
        //保存AssessmentId
        SPUtils.put("assess_next_assessment_id", assessmentData.getNextAssessmentId());
    }

    public List<ResourcesEntity> getMultimediaResources() {
        return multimediaResources;
    }

    public List<ResourcesEntity> getShowResources() {
        return showResources;
    }

    public List<AssessItemEntity> getAssessList() {
        return assessList;
    }

    public List<String> getSourceList() {
        return assessSourceList;
    }

    /**
     * Reports whether the current item's submission types include heartRate. Example: with
     * continuation on, saved id 42 and items with ids 41 and 42, item 42 is checked. With saved id
     * 0 or continuation off, the first item is checked.
     */
    public boolean isNeedHeartRate() {
        AssessItemEntity needHeart = null;
        if (assessmentData != null && !ListUtils.isEmpty(assessmentData.getAssessmentItems())) {
            needHeart = assessmentData.getAssessmentItems().get(0);
        }
        if (assessmentData != null && !ListUtils.isEmpty(assessmentData.getAssessmentItems())
                && SPUtils.get("assess_need_continue", false)
                && (long) SPUtils.get("assess_next_assessment_id", 0L) > 0) {
            // Skipped when initData has not loaded any items.
            for (AssessItemEntity assessItem : assessmentData.getAssessmentItems()) {
                // Every item is compared, so if ids repeat the last match wins; when none matches,
                // the first item stays selected.
                if (assessItem.getId() == (long) SPUtils.get("assess_next_assessment_id", 0L)) {
                    needHeart = assessItem;
                }
            }
        }
        // An item with no submission types counts as not needing heart rate.
        if (needHeart != null && ListUtils.isNotEmpty(needHeart.getDataSubmissionTypes()) && needHeart.getDataSubmissionTypes().contains("heartRate")) {
            return true;
        } else {
            return false;
        }
    }
        /**
         * Uses the same item choice as isNeedHeartRate. It returns true only when that item has
         * views and its action type is exactly 6MWT or 1MSTST; a null or empty type gives false.
         */
        public boolean is6mwtAsssess() {
            AssessItemEntity needHeart = null;
            if (assessmentData != null && !ListUtils.isEmpty(assessmentData.getAssessmentItems())) {
                needHeart = assessmentData.getAssessmentItems().get(0);
            }
            if (assessmentData != null && !ListUtils.isEmpty(assessmentData.getAssessmentItems())
                    && SPUtils.get("assess_need_continue", false)
                    && (long) SPUtils.get("assess_next_assessment_id", 0L) > 0) {
                for (AssessItemEntity assessItem : assessmentData.getAssessmentItems()) {
                    if (assessItem.getId() == (long) SPUtils.get("assess_next_assessment_id", 0L)) {
                        needHeart = assessItem;
                    }
                }
            }
            if (needHeart != null && ListUtils.isNotEmpty(needHeart.getAssessmentViews())
                    && !TextUtils.isEmpty(needHeart.assessmentActionType)
                    && (needHeart.assessmentActionType.equals("6MWT")
                    ||needHeart.assessmentActionType.equals("1MSTST"))) {
                return true;
            } else {
                return false;
            }
        }

    /**
     * Applies the same completeness checks as the preparation step and saves the entity to the
     * holder before posting. The fields built by initData are not updated here.
     */
    public void getAssessDate(String assessmentId, boolean isGetFromLocal) {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestPrepareRemind(assessmentId, isGetFromLocal, new CommonHttpCallBack<ResponseJson<AssessEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AssessEntity> result) {
                AssessEntity data = result.data;
                if (data != null && ListUtils.isNotEmpty(data.getMultimediaResources()) && ListUtils.isNotEmpty(data.getAssessmentItems()) && data.getAssessmentItems().get(0) != null && data.getAssessmentProcessPreparation() != null) {
                    AssessmentDataHolder.saveAssessEntity(data);
                    getAssessVideoListDataMutable().postValue(data);
                } else {
                    onError(result.status, result.message);
                }
            }

            @Override
            public void onReload() {
                getAssessDate(assessmentId, isGetFromLocal);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }

    /**
     * Posts the fixed string success whatever the body holds; errors switch to ErrorPage instead
     * of posting.
     */
    public void getStartAssess(String assessmentId) {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestStartAssess(assessmentId, new CommonHttpCallBack<ResponseJson<Objects>>() {
            @Override
            public void isSuccess(ResponseJson<Objects> result) {
                getAssessStartDataMutable().postValue("success");
            }

            @Override
            public void onReload() {
                // Reload resends the same assessment id captured by the callback.
                getStartAssess(assessmentId);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }
}
