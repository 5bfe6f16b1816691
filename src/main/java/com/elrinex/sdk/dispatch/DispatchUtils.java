/*
 * Static helpers that run work through RxJava: repeating and one-shot timers, posting to the
 * Android main thread, and running Action objects either synchronously or on a background thread.
 * sMaps groups Disposables under string keys so a caller can clear a group at once. sActions
 * records pending Actions so the two async runners ignore an equal action that is already queued;
 * entries leave after run finishes. The delay and async-action paths acquire a wake lock from
 * WakeLockUtils when scheduled and release it after the work.
 */
package com.elrinex.sdk.dispatch;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.bluetooth.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DispatchUtils {

    /**
     * A plain HashMap, unlike the synchronized sActions.
     */
    static private HashMap<String, CompositeDisposable> sMaps = new HashMap<>();
    /**
     * Membership uses the actions' equals, so two distinct objects that compare equal count as one
     * pending action.
     */
    private final static List<Action> sActions = Collections.synchronizedList(new ArrayList<Action>());

    public static void add(String key, Disposable disposable) {
        CompositeDisposable list = sMaps.get(key);
        if (list == null) {
            list = new CompositeDisposable();
            sMaps.put(key, list);
        }
        list.add(disposable);
    }

    /**
     * clear disposes every Disposable in the group but keeps the CompositeDisposable under its
     * key, so later add calls for that key reuse it.
     */
    public static void remove(String key) {
        CompositeDisposable list = sMaps.get(key);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * interval waits time ms before the first tick, then ticks every time ms until the returned
     * Disposable is disposed. Each tick calls getData afresh, so changes to the data between ticks
     * are seen. Returns null only if building the chain throws.
     */
    public static <T> Disposable performTimer(final DispatchTask<T> task, long time) {
        Disposable disposable;
        try {
            Observable<Long> observeServices = Observable.interval(time, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread());//在新线程执行
            disposable = observeServices.subscribeWith(new DfthObserver<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    Log.e("RxJavaTimer", "thread->" + Thread.currentThread().getName() + "@" + Thread.currentThread().getId());
                    task.accept(task.getData());
                }
            });
            return disposable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> Disposable performMainTimer(final DispatchTask<T> task, long time) {
        Disposable disposable;
        try {
            // Items hop to a new thread and then to the main thread, so accept always runs on the
            // main thread.
            Observable<Long> observeServices = Observable.interval(time, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread())//在新线程执行
                    .observeOn(AndroidSchedulers.mainThread());//在UI线程执行
            disposable = observeServices.subscribeWith(new DfthObserver<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    task.accept(task.getData());
                }
            });
            return disposable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> Disposable performDelay(final DispatchTask<T> task, long time) {
        Disposable disposable;
				// The wake lock is released after the task runs, or when disposed before it fires.
				WakeLockUtils.acquireWakeLock();
        // released lets only the first of the two release points act, so a task that runs and is
        // later disposed releases the lock once.
        final AtomicBoolean released = new AtomicBoolean(false);
        try {
            Observable<Long> observeServices = Observable.timer(time, TimeUnit.MILLISECONDS)
                    //Schedulers.trampoline()为与队列相同的线程。
                    .observeOn(Schedulers.trampoline())//在队列线程执行
                    .doOnDispose(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            if (released.compareAndSet(false, true)) {
                                WakeLockUtils.relaseWakeLock();
                            }
                        }
                    });
            disposable = observeServices.subscribeWith(new DfthObserver<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    Log.e("RxJavaDelay", "thread->" + Thread.currentThread().getName() + "@" + Thread.currentThread().getId());
                    task.accept(task.getData());
                    if (released.compareAndSet(false, true)) {
										WakeLockUtils.relaseWakeLock();
                    }
                }
            });
            return disposable;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * No Disposable is returned, so the task cannot be cancelled, and the wake lock is released
     * only after the task runs.
     */
    public static <T> void performMainThreadDelay(final DispatchTask<T> task, long time) {
				WakeLockUtils.acquireWakeLock();
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())//在UI线程执行
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    	task.accept(task.getData());
											WakeLockUtils.relaseWakeLock();
                    }
                });
    }

    /**
     * Returns true if an equal action is already pending; otherwise records the action and returns
     * false.
     */
    private static <T, E> boolean isExistAction(Action<T, E> action) {
        if (sActions.contains(action)) {
            return true;
        }
        sActions.add(action);
        return false;
    }

    /**
     * The task is queued to the main thread rather than run inline, even when called from it.
     */
    public static <T> void performMainThread(final DispatchTask<T> task) {
        // RxJava takes no null item, so the task travels and is handed its data, null or not.
        Observable.just(task).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DispatchTask<T>>() {
            @Override
            public void accept(DispatchTask<T> t) throws Exception {
                t.accept(t.getData());
            }
        });
    }

    /**
     * Runs the action on the caller's thread and packs its return data and error message into a
     * result. A null action gives null rather than a result object.
     */
    public static <T, E> DfthResult<E> perfromSyncAction(Action<T, E> action) {
        if (action == null) {
            return null;
        }
        action.run();
        return new DfthResult<E>(action.getReturnData(), action.getErrorMessage());
    }

    /**
     * Runs the action on the given scheduler. Nothing consumes the emitted action, so only its
     * side effects matter. A duplicate pending action returns before the wake lock is acquired.
     */
    public static <T, E> void performAsnycAction(final Action<T, E> action, Scheduler scheduler) {
        if (action == null) {
            return;
        }
        if (isExistAction(action)) {
            return;
        }
				WakeLockUtils.acquireWakeLock();
        Observable.create(new ObservableOnSubscribe<Action<T, E>>() {

            @Override
            public void subscribe(ObservableEmitter<Action<T, E>> e) throws Exception {
                Log.e("RxJavaScheduler", "thread->" + Thread.currentThread().getName() + "@" + Thread.currentThread().getId() + ",action->" + action.getClass().getName());
                action.run();
                e.onNext(action);
                // Removing the action after run lets an equal action be queued again once this one
                // finishes.
                sActions.remove(action);
								WakeLockUtils.relaseWakeLock();
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Always runs on a new thread and delivers a DfthResult to callBack on the main thread. The
     * wake lock is released in that main-thread consumer, after the callback.
     */
    public static <T, E> void performAsnycAction(final Action<T, E> action, final DfthCallBack<E> callBack) {
        if (action == null) {
            return;
        }
        if (isExistAction(action)) {
            return;
        }
				WakeLockUtils.acquireWakeLock();
        Observable.create(new ObservableOnSubscribe<Action<T, E>>() {
            @Override
            public void subscribe(ObservableEmitter<Action<T, E>> e) throws Exception {
                Log.e("RxJavaAsny", "thread->" + Thread.currentThread().getName() + "@" + Thread.currentThread().getId() + ",action->" + action.getClass().getName());
								action.run();
                e.onNext(action);
                // The action leaves sActions on the background thread before callBack sees the
                // result, so an equal action can start in the meantime.
                sActions.remove(action);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Action<T, E>>() {
            @Override
            public void accept(Action<T, E> action) throws Exception {
                callBack.onResponse(new DfthResult<E>(action.getReturnData(), action.getErrorMessage()));
								WakeLockUtils.relaseWakeLock();
            }
        });
    }

}
