/*
 * Records one exercise session's heart rate per user into SharedPreferences and drives calorie
 * tracking. A lazily created singleton subscribes to BLE events on EventBus. While recording is
 * on, each heart-rate result is made relative to the session start and appended to an in-memory
 * batch, which is flushed to the stored JSON record every ten points; the result is also passed to
 * a CalorieCacheHelper. Effective time is accumulated per batch from the gaps between consecutive
 * points. stop flushes the rest, unregisters and discards the instance, and the static helpers
 * read and write the stored record and calorie total under the current user's id.
 */
package cn.quateza.patient.sport.common;

import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.entity.device.HeartRateRecordEntity;
import cn.quateza.patient.sport.oldlib.SpPathUtils;

import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateCacheHelper {
    private HeartRateRecordEntity recordDomain;
    /**
     * Gate checked on every event; startRecord and continueRecord set it, pauseRecord sets it to
     * the given value, and stop clears it.
     */
    private boolean isStartRecord = false;
    /**
     * Batch of up to ten points not yet copied into recordDomain; saveEffectTime reads its last
     * element as the previous point.
     */
    private List<HeartRatePointDomain> temp;
    /**
     * When non-null, a previous point below its lower bound contributes no effective time.
     */
    private TargetHeartRateDomain targetHeartRate;
    /**
     * Captured at construction, so the record is saved under the id of the user logged in when the
     * instance was created, while the static helpers read the current user afresh.
     */
    private String userId;
    private CalorieCacheHelper calorieCacheHelper;
    private OnViewChangeListener viewChangeListener;
    /**
     * Relays calorie totals from the CalorieCacheHelper to whichever view listener is set at that
     * moment, so views can attach and detach without rebuilding the calorie helper.
     */
    private CalorieCacheHelper.OnCalorieChangeListener listener = new CalorieCacheHelper.OnCalorieChangeListener() {
        @Override
        public void onChange(int currentCallore) {
            if (viewChangeListener != null) {
                viewChangeListener.onCalorieChange(currentCallore);
            }
        }
    };
    /**
     * Effective milliseconds gathered for the current batch; they are added to
     * recordDomain.effectTime and reset when the batch is flushed.
     */
    private long tempEffectTime; //临时有效时长数据变量，
    private static volatile HeartRateCacheHelper INSTANCE;

    /**
     * Double-checked locking on a volatile field gives one instance at a time; stop sets INSTANCE
     * to null, so a later call creates a new instance that registers with EventBus again.
     */
    public static HeartRateCacheHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (HeartRateCacheHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeartRateCacheHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Events arrive as soon as the instance exists but are ignored until recording starts. A
     * logged-in user is required, since the user entity's id is read directly.
     */
    private HeartRateCacheHelper() {
        EventBus.getDefault().register(this);
        recordDomain = new HeartRateRecordEntity();
        temp = new ArrayList<>();
        userId = UserUtils.getInstance().getUserEntity().getId();
    }

    /**
     * 设置view级别的回调
     */
    public void setViewChangeListener(OnViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
        // Pushes the stored calorie total right away, so a newly attached view shows the current
        // value without waiting for the next minute.
        viewChangeListener.onCalorieChange(getSpCalorieRecord());
    }

    public void destoryViewChangeListener() {
        viewChangeListener = null;
    }

    /**
     * 开启记录热量
     */
    public void startSaveCalorie(UserEntity user) {
        // Keeps the first helper and its user; a second call before stop is ignored, so a changed
        // user entity is not picked up.
        if (calorieCacheHelper == null) {
            calorieCacheHelper = new CalorieCacheHelper(user, listener);
        }
    }


    /**
     * 存储心率记录记录到文件
     */
    private void saveHeartRateToSp(HeartRatePointDomain pointEntity) {
        // Keeps the absolute timestamp for endTime before the point is rewritten to a relative
        // one.
        long post = pointEntity.getTimestamp();
        // stop sets recordDomain to null; here it is restored from the stored record before use.
        if (recordDomain == null) {
            recordDomain = getSpRecord();
        }
        pointEntity.setTimestamp(pointEntity.getTimestamp() -
                recordDomain.startTime); //点的时间 - 开始时间，得到相对时间
        //实时计算每断心率的有效时间
        saveEffectTime(pointEntity.getTimestamp());
        temp.add(pointEntity); //正常情况一秒会发送一个点 10s存一次文件
        if (temp.size() == 10) { //每10个点存一次
            recordDomain.endTime = post; //结束时间
            recordDomain.heartRates.addAll(temp); //把temp里面的值全放到heartRates上面
            recordDomain.effectTime += tempEffectTime; //有效时间累加
            recordDomain.userId = UserUtils.getInstance().getUserEntity()
                    .getId();
            tempEffectTime = 0l;
            temp.clear(); //清空
            // Writes the whole record each time, so storage holds a snapshot at most nine points
            // behind memory; for example, after 25 points, 20 are stored and 5 wait in temp.
            SPUtils.put(SpPathUtils.SP_HEART_RATE + userId, GsonUtils
                    .toJson(recordDomain));
        }
    }

    /**
     * 开始记录
     */
    public void startRecord(long time, String executionId) {
        // Wipes the stored record and calorie total for the current user, then stamps the
        // in-memory record. recordDomain itself is not replaced, so it must be fresh, as it is
        // right after construction.
        clearSpRecord();
        recordDomain.startTime = time; //存一个开始时间
        recordDomain.id = executionId;
        isStartRecord = true;
    }

    /**
     * 从已保存的记录继续开始记录
     */
    public void continueRecord() {
        // Replaces the in-memory record with the stored one, or an empty record if none parses;
        // points still in temp are kept and are appended on the next flush.
        recordDomain = getSpRecord();
        isStartRecord = true;
    }

    /**
     * 暂停运行
     */
    public void pauseRecord(boolean isRecord) {
        // Passing true resumes; events received while this is false are dropped, and their time is
        // not counted.
        isStartRecord = isRecord;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectEvent(BleConnEventObject event) {
        if (isStartRecord) {
            // Only heart-rate result events are handled; the result string is parsed as a decimal
            // integer, and a non-numeric string makes parseInt throw.
            if(event != null && event.getWhat()==BleConnEventObject.WHAT_HDP_RESULT){
                long timeStamp = event.getTimestamp();//时间戳
                String currentHeart = event.getResult();
                int heartRate = Integer.parseInt(currentHeart);
                // The stored point and the calorie sample start from the same absolute timestamp;
                // saveHeartRateToSp converts only the point to relative time.
                saveHeartRateToSp(new HeartRatePointDomain(timeStamp,
                        heartRate));
                if (calorieCacheHelper != null) {
                    //热量计算
                    calorieCacheHelper.recordHeartRate(heartRate, timeStamp);
                }
            }
        }
    }

    /**
     *
     * 计算心率有效时长
     * @param post 现在这一秒
     */
    private void saveEffectTime(long post) {
        // The previous point is the last one in the current batch or, right after a flush, the
        // last saved point; the first point of a session has none and adds nothing. Both kinds are
        // already relative, matching the relative post passed in. For example, points at 4000 and
        // 5000 ms add 1000, while a 4000 ms gap adds 0.
        HeartRatePointDomain lastEntity = null;
        if (temp.size() > 0) {
            lastEntity = temp.get(temp.size() - 1);
        } else if (recordDomain.heartRates.size() > 0) {
            lastEntity = recordDomain.heartRates.get(recordDomain.heartRates
                    .size() - 1);
        }else{
            lastEntity = null;
        }
        if (lastEntity == null) {
            return;
        }
        //低于靶心率下限不计入有效时长
        if (targetHeartRate != null && lastEntity.getHeartRate() < targetHeartRate.lower) {
            return;
        }

        long effectTime = EffectTimeHelper.caculateEffectTime(post,
                lastEntity.getTimestamp());
        tempEffectTime += effectTime;
    }

    /**
     * 记录停止
     */
    public void stop(long time) {
        // Events are cut off first, then leftover points are flushed and saved, then the calorie
        // helper flushes its partial minute before being dropped. Afterwards this instance cannot
        // record again, because temp and recordDomain are null; INSTANCE is cleared so getInstance
        // builds a new one.
        isStartRecord = false;
        EventBus.getDefault().unregister(this);
        //将缓存里面的值都存到sp
        recordDomain.heartRates.addAll(temp); //将剩下的10条以内的全部存在record里面
        recordDomain.endTime = time; //结束时间

        SPUtils.put(SpPathUtils.SP_HEART_RATE + userId, GsonUtils
                .toJson(recordDomain));
        //清除记录对象
        recordDomain = null;
        temp.clear();
        temp = null;
        tempEffectTime = 0;
        //清除卡路里统计对象
        if (calorieCacheHelper != null) {
            calorieCacheHelper.clean();
            calorieCacheHelper = null;
        }
        //清除缓存的屏幕相应对象
        destoryViewChangeListener();
        INSTANCE = null;
    }

    /**
     * Returns without change when no user is logged in; otherwise it empties the stored record and
     * resets the stored calorie total to 0.
     */
    public static void clearSpRecord() {
        UserEntity entity = UserUtils.getInstance().getUserEntity();
        if (entity == null) return;
        String userId = entity.getId();
        SPUtils.put(SpPathUtils.SP_HEART_RATE + userId, "");
        SPUtils.put(SpPathUtils.SP_CALORIE + userId, 0);
    }

    public static void saveCalorie(int mCaloric) {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        SPUtils.put(SpPathUtils.SP_CALORIE + userId, mCaloric);
    }

    /**
     * Falls back to a new empty record when parsing yields null, so callers never receive null.
     */
    public static HeartRateRecordEntity getSpRecord() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        HeartRateRecordEntity domain = GsonUtils.toDomain(SPUtils.get
                        (SpPathUtils.SP_HEART_RATE + userId,
                                ""), HeartRateRecordEntity
                        .class);
        if (domain == null) {
            domain = new HeartRateRecordEntity();
        }
        return domain;
    }

    /**
     * True only when a stored record parses and has at least one heart-rate point; an empty or
     * cleared record counts as none.
     */
    public static boolean hasRecord() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        HeartRateRecordEntity domain = GsonUtils.toDomain(SPUtils.get
                        (SpPathUtils.SP_HEART_RATE + userId,
                                ""), HeartRateRecordEntity
                        .class);
        return domain != null && ListUtils.isNotEmpty(domain.heartRates);
    }

    /**
     * Defaults to 0 when nothing is stored; CalorieCacheHelper adds each minute's increment to
     * this value.
     */
    public static int getSpCalorieRecord() {
        String userId = UserUtils.getInstance().getUserEntity().getId();
        return SPUtils.get
                (SpPathUtils.SP_CALORIE + userId, 0);
    }

    public interface OnViewChangeListener {
        void onCalorieChange(int calorie);
    }
}
