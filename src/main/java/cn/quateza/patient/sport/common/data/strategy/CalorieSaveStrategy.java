/*
 * Buffers heart-rate points, turns their average into a calorie figure with a sex-specific formula
 * using the user's weight and age, and adds that figure to the running total stored through
 * SensorDataDBDAO for the record's main, stage and view ids and data type. recieve() flushes once
 * the buffer spans more than 60 seconds, and any external save() also flushes. Each successful
 * flush posts a CalorieChangeEvent with the new total, and the buffer is emptied either way.
 */
package cn.quateza.patient.sport.common.data.strategy;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.event.sport.CalorieChangeEvent;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消耗卡路里 存储
 */

public class CalorieSaveStrategy implements IDataStrategy<HeartRatePointDomain> {
    private AssessmentDataDetailDomain jsonArray;
    private List<HeartRatePointDomain> tempHrList = new ArrayList<>();

    public CalorieSaveStrategy(AssessmentDataDetailDomain jsonArray) {
        this.jsonArray = jsonArray;
        // Forces the data type to calorie on the passed record, overriding whatever the caller
        // set.
        jsonArray.dataType = "calorie";
    }

    @Override
    public void recieve(HeartRatePointDomain data) {
        tempHrList.add(data);
        //心率数据 当当前数据与第一个数据相差60s的时候 立刻提交
        if (tempHrList.size() > 0) {
            HeartRatePointDomain first = tempHrList.get(0);
            long temp = tempHrList.get(tempHrList.size() - 1).getTimestamp() - first.getTimestamp();
            if (temp > 60000) {
                save();
            }
        }
    }

    @Override
    public void save() {
        //用户信息获取
        UserEntity user = UserUtils.getInstance().getUserEntity();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(BaseApplication.getAppContext());
        String viewData = dao.getViewData(user.getId(), jsonArray.mainId, jsonArray.stageId, jsonArray.viewId, jsonArray.dataType);
        // caculateCalorie also clears the list it receives, which is this buffer.
        int calorie = caculateCalorie(user.getSex(), (float) user.getWeight(), UserUtils.getInstance().getAge(), tempHrList);
        try {
            // A null or empty stored value counts as 0. A non-numeric one skips the write and the
            // event, but the buffer is still cleared below.
            Integer temp = (Integer.valueOf(TextUtils.isEmpty(viewData) ? "0" : viewData));
            int integTemp = (temp == null ? 0 : temp.intValue()) + calorie;
            jsonArray.dataValue = "" + integTemp;
            SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(user.getId(), jsonArray);
            EventBus.getDefault().post(new CalorieChangeEvent(integTemp));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tempHrList.clear();
    }


    /**
     * 根据HeartRateInfo List 计算卡路里
     */
    private int caculateCalorie(int sex, float weight, int age, List<HeartRatePointDomain> hrList) {
        if (hrList == null) {
            return 0;
        }
        if (hrList.size() == 0) {
            return 0;
        }
        int total = 0;
        for (HeartRatePointDomain domain : hrList) {
            total += domain.getHeartRate();
        }
        // Integer division truncates the average: readings 70 and 71 give 141 / 2 = 70.
        int arvg = total / hrList.size();
        hrList.clear();
        //sex==1: 能量=(0.4472×心率-20.4022-0.1263×体重+0.074×年龄)×0.238
        //其他:   能量=(0.6309×心率-55.0969+0.1988×体重+0.2017×年龄)×0.238
        float first = 0.4472f * arvg;
        LogUtils.d("Calorie", "0.4472f*arvg:" + first);
        float second = 0.1263f * weight;
        LogUtils.d("Calorie", "0.1263f*user.weight:" + second);
        float thr = 0.074f * age;
        LogUtils.d("Calorie", "0.074f*user.age:" + thr);
        LogUtils.d("Calorie", "----------:" + ((first + (-20.4022f) + second + thr) * 0.238f));
        // Sex 1 subtracts the weight term. Example: avg 120, weight 70, age 40 gives (53.664 -
        // 20.4022 - 8.841 + 2.96) * 0.238 ≈ 6.52, rounded to 7. The other branch gives (75.708 -
        // 55.0969 + 13.916 + 8.068) * 0.238 ≈ 10.14, rounded to 10.
        int tempCalorie = sex == 1 ? Math.round((first + (-20.4022f) - second + thr) * 0.238f) : Math.round((0.6309f * arvg + (-55.0969f) + 0.1988f * weight + 0.2017f * age) * 0.238f);
        LogUtils.d("Calorie", "tempCalorie:" + tempCalorie);
        // Low averages can make either formula negative; for example, sex 1 with avg 40, weight 70
        // and age 40 rounds to -2, which is clamped to 0.
        if (tempCalorie < 0) {
            tempCalorie = 0;
        }
        return tempCalorie;
    }
}
