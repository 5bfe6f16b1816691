/*
 * Turns a stream of heart-rate samples into per-minute calorie increments. recordHeartRate buffers
 * non-zero samples. When a sample's minute-of-hour differs from that of the last buffered sample,
 * the buffer is averaged, converted to calories with a sex-specific formula using the user's
 * weight and birthday field, and cleared. The increment is added to the stored calorie total on
 * the main handler, which then notifies the listener. clean flushes the remaining buffer before
 * dropping the user, listener and list, so the helper must not be used after it.
 */
package cn.quateza.patient.sport.common;

import cn.quateza.patient.sport.utils.MainHandler;

import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.commonlib.db.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalorieCacheHelper {
    private List<CalorieHeartRate> everyMinsValue = new ArrayList<>();
    private UserEntity user;
    private OnCalorieChangeListener listener;

    public CalorieCacheHelper(UserEntity user, OnCalorieChangeListener
            listener) {
        this.user = user;
        this.listener = listener;
    }

    /**
     * Synchronized so the minute check, the possible flush and the append happen as one step. The
     * flush runs before the append, so the new sample starts the next minute's buffer instead of
     * joining the previous one. Zero readings are dropped and never count toward an average.
     */
    public synchronized void recordHeartRate(int heartRate, long time) {
        if (heartRate == 0) return;
        CalorieHeartRate calorieHeartRate = new CalorieHeartRate(
                heartRate,
                time);
        caculateCalorie(calorieHeartRate);
        everyMinsValue.add(calorieHeartRate);
    }

    /**
     * Compares only the minute-of-hour field "mm", so samples at 10:05:59 and 10:06:00 differ and
     * trigger a flush, while samples exactly one hour apart format alike and do not. An empty
     * buffer has nothing to flush.
     */
    private void caculateCalorie(CalorieHeartRate mapHeart) {
        if (everyMinsValue.size() == 0) {
            return;
        } else {
            SimpleDateFormat sr = new SimpleDateFormat("mm");
            String nowTimeMins = sr.format(new
                    Date(mapHeart.time));
            String timeMins = sr.format(new
                    Date(everyMinsValue.get(everyMinsValue.size() - 1).time));
            if (!nowTimeMins.equals(timeMins)) {
                caculateCalorie();
            }
        }
    }

    private void caculateCalorie() {
        // nothing recorded since the last minute, no average to compute
        if (everyMinsValue.isEmpty()) {
            return;
        }
        int allHeart = 0;
        for (CalorieHeartRate mMap : everyMinsValue) {
            allHeart += mMap.value;
        }
        // Integer division truncates, so samples 80, 81 and 81 sum to 242 and average to 80.
        int averageHeart = allHeart /
                everyMinsValue.size();
        long tempCalorie = 0;
        if (user != null) {
            if (user.getSex() == 1) {
                tempCalorie = Math.round((-20.4022f + 0.4472f *
                        averageHeart - 0.1263f * user.getWeight() +
                        0.074f * user.getBirthday()) * 0.238f);
            } else {
                tempCalorie = Math.round((-55.0969f + 0.6309f *
                        averageHeart + 0.1988f * user.getWeight()
                        + 0.2017f * user.getBirthday()) * 0.238f);
            }
            LogUtils.d("Calorie", "tempCalorie:" + tempCalorie);
            // Negative results are clamped to 0 so the stored total never decreases.
            if (tempCalorie < 0) tempCalorie = 0;
            long finalCalorie = tempCalorie;
            // The read-add-save of the stored total and the listener callback run on the main
            // handler, so updates coming from the background event thread are applied there in
            // posting order.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    int totalCalorie = HeartRateCacheHelper
                            .getSpCalorieRecord() + (int) finalCalorie;
                    HeartRateCacheHelper.saveCalorie(totalCalorie);
                    if (listener != null) {
                        listener.onChange(totalCalorie);
                    }
                }
            });
        }

        // The buffer is cleared even when user is null, so with no user the minute's samples are
        // discarded without a calorie increment.
        everyMinsValue.clear();

    }

    /**
     * Flushes whatever the current partial minute holds before detaching. The posted update may
     * run after listener is nulled, and in that case the total is saved but no callback fires.
     */
    public void clean() {
        caculateCalorie();
        user = null;
        listener = null;
        everyMinsValue.clear();
        everyMinsValue = null;
    }

    public static class CalorieHeartRate {
        public int value;
        public long time;

        public CalorieHeartRate(int value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    public interface OnCalorieChangeListener {
        void onChange(int currentCallore);
    }
}
