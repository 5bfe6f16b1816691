/*
 * Sends the current wall-clock time to a TimeSaveStrategy once a second on a new thread, for a
 * record keyed only by the main id. start() builds the strategy and starts the ticker if none is
 * running. completed() saves and stops it, and destroy() only stops it.
 */
package cn.quateza.patient.sport.common.data;

import cn.quateza.patient.sport.common.data.interf.IDataStrategy;
import cn.quateza.patient.sport.common.data.strategy.TimeSaveStrategy;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 时间处理
 */

public class TimeDataHandler {
    private IDataStrategy strategy;

    private Disposable disposable;

    public TimeDataHandler() {

    }

    public void start() {
        //创建存储对象
        String mianId = ExerciseContext.getInstance().getMianId();
        this.strategy = new TimeSaveStrategy(new AssessmentDataDetailDomain(mianId, "", "", "totalTime", null));
        // The null check keeps a second start() from stacking tickers. The strategy is still
        // replaced, and because the running ticker reads the field, it feeds the new strategy.
        if (disposable == null) {
            // Initial delay 0, so the first tick fires at once and then every 1000 ms.
            disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.newThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long time) throws Exception {
                    strategy.recieve(Calendar.getInstance().getTimeInMillis());
                }
            });
        }

    }

    public void completed() {
        if (strategy != null) {
            strategy.save();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    public void destroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


}
