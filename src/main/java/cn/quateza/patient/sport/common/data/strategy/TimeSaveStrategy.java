/*
 * Tracks how long an assessment has run and stores that time as the record's "totalTime" value.
 * recieve takes timestamps and remembers the first one. Once a later timestamp is more than one
 * minute past it, recieve calls save. save reads the stored "startTime" for the current user and
 * the record's mainId, writes the current time minus that start as dataValue, and persists the
 * record. It then clears the remembered timestamp, so the next timestamp opens a new window.
 */
package cn.quateza.patient.sport.common.data.strategy;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.commonlib.util.UserUtils;

import java.util.Calendar;

public class TimeSaveStrategy implements IDataStrategy<Long> {

    private final AssessmentDataDetailDomain jsonArray;
    private long timestmp;

    public TimeSaveStrategy(AssessmentDataDetailDomain param) {
        jsonArray = param;
        // Every record passed in is relabelled, so the caller's object is changed as well.
        jsonArray.dataType = "totalTime";
    }

    @Override
    public void recieve(Long param) {
        // Zero means no window is open, so the first value received becomes its start.
        if (timestmp == 0) {
            timestmp = param;
        }
        // For example, with a start of 1000, the values 61000 and below are ignored and 61001
        // triggers a save.
        if (param - timestmp > 60 * 1000) {
            save();
        }
    }

    @Override
    public void save() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        String startTimeStr = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, jsonArray.mainId, "startTime");
        try {
            // An empty start time skips the write, and a non-numeric one is caught below; in both
            // cases nothing is stored.
            if (!TextUtils.isEmpty(startTimeStr)) {
                Long startTime = Long.valueOf(startTimeStr);
                Calendar calendar = Calendar.getInstance();
                long endTime = calendar.getTimeInMillis();
                long t = endTime - startTime;
                jsonArray.dataValue = t + "";
                SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).setData(userId, jsonArray);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The window is cleared even when nothing was saved, so saving is retried a minute after
        // the next timestamp.
        timestmp = 0;

    }
}
