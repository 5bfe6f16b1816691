/*
 * Holds the state of one device session and drives requests through a pluggable
 * CommunicationManager. communicate and getDataStorageInfo set operateState and errorCode, send a
 * command built by CommandBuilder, and arm a 5000 ms one-shot timer. If that timer fires before it
 * is cancelled, it reports a code to the fail callback and calls initData to return the session to
 * idle. Parsed results reach the caller through the notify methods and communicateCallback.
 * onDataReceived, cancelProcessThread and cancelResendTimer do nothing here, so byte parsing
 * happens only in a subclass that overrides them.
 */
package com.valberia.spo2.code.base;

import com.valberia.spo2.code.bean.DataTypeCode;
import com.valberia.spo2.code.bean.DayStepsData;
import com.valberia.spo2.code.bean.EcgData;
import com.valberia.spo2.code.bean.FiveMinStepsData;
import com.valberia.spo2.code.bean.PieceData;
import com.valberia.spo2.code.bean.SpO2PointData;
import com.valberia.spo2.code.bean.SystemParameter;
import com.valberia.spo2.code.callback.CommunicateCallback;
import com.valberia.spo2.code.callback.CommunicateFailCallback;
import com.valberia.spo2.code.callback.ConnectCallback;
import com.valberia.spo2.code.callback.DataStorageInfoCallback;
import com.valberia.spo2.code.callback.DeleteDataCallback;
import com.valberia.spo2.code.callback.GetStorageModeCallback;
import com.valberia.spo2.code.callback.RealtimeCallback;
import com.valberia.spo2.code.callback.RealtimeSpO2Callback;
import com.valberia.spo2.code.callback.StorageModeCallback;
import com.valberia.spo2.code.device.CommandBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Timer tasks run on each java.util.Timer's own background thread, so failure callbacks and the
 * initData they trigger run off the thread that started the request.
 */
public abstract class ValberiaDevice {
    /**
     * Set by communicate and cleared by initData. While it is true, communicate only swaps its
     * callback and getDataStorageInfo returns at once.
     */
    protected boolean communicating;
    protected boolean connected;
    /**
     * initData empties this queue but keeps the same instance. The concurrent queue lets a
     * receiving thread add bytes while another thread drains them.
     */
    protected ConcurrentLinkedQueue<Byte> receiveQueue;
    protected CommunicationManager manager;
    protected int operateState;
    /**
     * Reported when the info timeout fires. Each request sets it to a step-specific code before
     * waiting, so the failure names the step that got no reply. initData sets it back to -1.
     */
    protected int errorCode;
    protected int waveTimeoutCode;
    protected int dataTimeoutCode;
    /**
     * Transfer counters and scales. initData restores every one to its constructor value except
     * frameCount, which only the constructor sets.
     */
    protected int frameCount;
    protected int pieceIndex;
    protected int pointIndex;
    protected int ecgIndex;
    protected int stepIndex;
    protected int sequence;
    protected int retryLimit;
    protected int dayIndex;
    protected int fiveMinIndex;
    protected int spo2Index;
    protected int prIndex;
    protected int piIndex;
    protected int stepScale;
    protected int pointScale;
    protected int wavePeriod;
    protected int dataPeriod;
    /**
     * One-shot timeouts: infoTimer covers request replies, and the two realtime timers cover the
     * wave and value streams. A cancelled java.util.Timer cannot be scheduled again, so each start
     * builds a new one.
     */
    protected Timer infoTimer;
    protected Timer realtimeWaveTimer;
    protected Timer realtimeDataTimer;
    protected Timer resendTimer;
    protected Timer deviceTimer;
    /**
     * The info timeout nulls the five request callbacks after reporting. It leaves
     * realtimeCallback and realtimeSpO2Callback in place.
     */
    protected CommunicateCallback communicateCallback;
    protected StorageModeCallback storageModeCallback;
    protected GetStorageModeCallback getStorageModeCallback;
    protected DataStorageInfoCallback dataStorageInfoCallback;
    protected DeleteDataCallback deleteDataCallback;
    protected RealtimeCallback realtimeCallback;
    protected RealtimeSpO2Callback realtimeSpO2Callback;
    protected boolean finished;
    /**
     * While true, communicate returns without starting. initData clears it.
     */
    protected boolean suspended;
    /**
     * Sample buffers start null, and initData leaves them as they are.
     */
    protected int[] spo2Buffer;
    protected int[] prBuffer;
    protected int[] piBuffer;
    protected int[] waveBuffer;
    protected int[] rrBuffer;
    protected int[] moveBodyBuffer;
    protected int[] extraBuffer;
    protected int[] diffPrBuffer;
    protected int[] diffPiBuffer;
    protected int[] origSpo2Buffer;
    protected int[] origPrBuffer;
    protected int[] origPiBuffer;
    protected int[] ecgBuffer;
    protected int pointCount;
    protected int stepCount;
    protected int fiveMinCount;
    protected int dayCount;
    protected String lastDate;
    protected String lastTime;
    protected int lastValue;
    protected ArrayList<SpO2PointData> pointList;
    protected boolean pieceEnd;
    /**
     * Holds a DataTypeCode value chosen by setDataType. It is 0 before any call, and initData does
     * not reset it.
     */
    protected int dataType;
    protected SystemParameter.DataStorageInfo storageInfo;
    protected ArrayList<DayStepsData> daySteps;
    protected ArrayList<FiveMinStepsData> fiveMinSteps;
    protected FiveMinStepsData currentFiveMinSteps;
    protected short[] waveData;
    protected EcgData ecgData;
    protected int[] rrData;
    protected int pieceState;
    /**
     * These fields get no value in the constructor, so they start at Java defaults: 0, false or
     * null.
     */
    protected int protocolVersion;
    protected int lastCommand;
    protected int lastPieceFlag;
    protected boolean supportPi;
    protected boolean realtimeRunning;
    protected Timer stateTimer;
    protected int recordIndex;
    protected int recordLength;
    protected String recordStartTime;
    protected int[] recordSpo2Buffer;
    protected int[] recordPrBuffer;
    protected int[] recordPiBuffer;
    protected int[] wavePiBuffer;
    protected int[] moveBodyPrBuffer;
    protected int[] moveBodyPiBuffer;

    /**
     * Sets mostly the values initData restores. It also sets connected false, operateState -1, the
     * two realtime timeout codes and pieceState 1, which initData never touches.
     */
    public ValberiaDevice() {
        this.connected = false;
        this.operateState = -1;
        this.errorCode = -1;
        this.waveTimeoutCode = 10158336;
        this.dataTimeoutCode = 10158337;
        this.communicating = false;
        this.suspended = false;
        this.receiveQueue = new ConcurrentLinkedQueue<>();
        this.frameCount = 0;
        this.pieceIndex = 0;
        this.pointIndex = 0;
        this.ecgIndex = 0;
        this.stepIndex = 0;
        this.sequence = 1;
        this.retryLimit = 10;
        this.dayIndex = 0;
        this.fiveMinIndex = 0;
        this.spo2Index = 0;
        this.prIndex = 0;
        this.piIndex = 0;
        this.stepScale = 1;
        this.pointScale = 1;
        this.wavePeriod = 1;
        this.dataPeriod = 1;
        this.finished = false;
        this.spo2Buffer = null;
        this.prBuffer = null;
        this.piBuffer = null;
        this.waveBuffer = null;
        this.rrBuffer = null;
        this.moveBodyBuffer = null;
        this.extraBuffer = null;
        this.diffPrBuffer = null;
        this.diffPiBuffer = null;
        this.origSpo2Buffer = null;
        this.origPrBuffer = null;
        this.origPiBuffer = null;
        this.ecgBuffer = null;
        this.pointCount = 0;
        this.stepCount = 0;
        this.fiveMinCount = 0;
        this.dayCount = 0;
        this.lastDate = "";
        this.lastTime = "";
        this.lastValue = 0;
        this.pointList = null;
        this.pieceEnd = false;
        this.dataType = 0;
        this.storageInfo = null;
        this.daySteps = null;
        this.fiveMinSteps = null;
        this.currentFiveMinSteps = null;
        this.waveData = null;
        this.ecgData = null;
        this.rrData = null;
        this.pieceState = 1;
    }

    /**
     * Must be called before connect, sendData or disconnect can do anything. Without a manager
     * those calls return silently.
     */
    public void setCommunicationManager(CommunicationManager manager) {
        this.manager = manager;
    }

    /**
     * Only forwards the request. The connected flag changes only through setConnectStatus.
     */
    public void connect(ConnectCallback callback) {
        if (this.manager != null) {
            this.manager.connect(callback);
        }

    }

    /**
     * Stops all three timeouts before closing the link so none of them fires afterwards. It leaves
     * connected and the session state unchanged.
     */
    public void disconnect() {
        this.cancelTimer();
        this.cancelRealtimeWaveTimer();
        this.cancelRealtimeDataTimer();
        if (this.manager != null) {
            this.manager.close();
        }

    }

    public void setConnectStatus(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * A null type leaves dataType unchanged, and so does any constant the switch does not list.
     */
    public void setDataType(SystemParameter.DataType type) {
        if (type != null) {
            switch(type) {
                case CODEDATA:
                    this.dataType = DataTypeCode.CODE_DATA;
                    break;
                case ORIGINALDATA:
                    this.dataType = DataTypeCode.ORIGINAL_DATA;
                    break;
                case DIFFERENCEDATA:
                    this.dataType = DataTypeCode.DIFFERENCE_DATA;
                    break;
                case CONTINUEDATA:
                    this.dataType = DataTypeCode.CONTINUE_DATA;
                    break;
                case POINTDATA:
                    this.dataType = DataTypeCode.POINT_DATA;
                    break;
            }

        }
    }

    /**
     * Nulling the field after cancel makes startInfoTimeout create a fresh Timer.
     */
    public void cancelTimer() {
        if (this.infoTimer != null) {
            this.infoTimer.cancel();
            this.infoTimer = null;
        }

    }

    public void cancelRealtimeWaveTimer() {
        if (this.realtimeWaveTimer != null) {
            this.realtimeWaveTimer.cancel();
            this.realtimeWaveTimer = null;
        }

    }

    public void cancelRealtimeDataTimer() {
        if (this.realtimeDataTimer != null) {
            this.realtimeDataTimer.cancel();
            this.realtimeDataTimer = null;
        }

    }

    /**
     * With no manager the command is dropped without error. Any timeout already armed for it still
     * fires after 5000 ms.
     */
    public void sendData(byte[] data) {
        if (this.manager != null) {
            this.manager.write(data);
        }

    }

    /**
     * Blocks the calling thread. An interrupt ends the sleep early and is only printed, so the
     * caller cannot tell how long it actually slept.
     */
    protected void delay(int timeMillis) {
        try {
            Thread.sleep((long)timeMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any pending info timeout with a single run after 5000 ms. errorCode is read when
     * the timer fires, not when it is armed. With a null callback the timer still runs but does
     * nothing.
     */
    protected void startInfoTimeout(final CommunicateFailCallback callback) {
        this.cancelTimer();
        if (this.infoTimer == null) {
            this.infoTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    if (callback != null) {
                        ValberiaDevice.this.cancelProcessThread();
                        // The argument reads errorCode before initData on the next line resets it
                        // to -1. Swapping these two lines would report -1.
                        callback.onFail(ValberiaDevice.this.errorCode);
                        ValberiaDevice.this.initData();
                        ValberiaDevice.this.communicateCallback = null;
                        ValberiaDevice.this.getStorageModeCallback = null;
                        ValberiaDevice.this.storageModeCallback = null;
                        ValberiaDevice.this.deleteDataCallback = null;
                        ValberiaDevice.this.dataStorageInfoCallback = null;
                    }

                }
            };
            this.infoTimer.schedule(timerTask, 5000L);
        }

    }

    /**
     * Same pattern as the info timeout, but it reports waveTimeoutCode and keeps every callback.
     * The wave and data timers are separate fields, so both can be pending at once.
     */
    protected void startWaveTimeout(final CommunicateFailCallback callback) {
        this.cancelRealtimeWaveTimer();
        if (this.realtimeWaveTimer == null) {
            this.realtimeWaveTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    if (callback != null) {
                        ValberiaDevice.this.cancelProcessThread();
                        callback.onFail(ValberiaDevice.this.waveTimeoutCode);
                        ValberiaDevice.this.initData();
                    }

                }
            };
            this.realtimeWaveTimer.schedule(timerTask, 5000L);
        }

    }

    /**
     * Same as startWaveTimeout but reports dataTimeoutCode and uses realtimeDataTimer.
     */
    protected void startDataTimeout(final CommunicateFailCallback callback) {
        this.cancelRealtimeDataTimer();
        if (this.realtimeDataTimer == null) {
            this.realtimeDataTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    if (callback != null) {
                        ValberiaDevice.this.cancelProcessThread();
                        callback.onFail(ValberiaDevice.this.dataTimeoutCode);
                        ValberiaDevice.this.initData();
                    }

                }
            };
            this.realtimeDataTimer.schedule(timerTask, 5000L);
        }

    }

    /**
     * Each notify method forwards to communicateCallback. It does nothing when that field is null,
     * which is the case after an info timeout has fired.
     */
    protected void notifyEcgData(EcgData data) {
        if (this.communicateCallback != null) {
            this.communicateCallback.onEachEcgDataResult(data);
        }

    }

    protected void notifyPieceData(PieceData data) {
        if (this.communicateCallback != null) {
            this.communicateCallback.onEachPieceDataResult(data);
        }

    }

    protected void notifyPointData(ArrayList<SpO2PointData> data) {
        if (this.communicateCallback != null) {
            this.communicateCallback.onPointSpO2DataResult(data);
        }

    }

    protected void notifyDaySteps(ArrayList<DayStepsData> data) {
        if (this.communicateCallback != null) {
            this.communicateCallback.onDayStepsDataResult(data);
        }

    }

    protected void notifyFiveMinSteps(ArrayList<FiveMinStepsData> data) {
        if (this.communicateCallback != null) {
            this.communicateCallback.onFiveMinStepsDataResult(data);
        }

    }

    protected void notifyResultEnd() {
        if (this.communicateCallback != null) {
            this.communicateCallback.onDataResultEnd();
        }

    }

    protected void notifyEmptyResult() {
        if (this.communicateCallback != null) {
            this.communicateCallback.onDataResultEmpty();
        }

    }

    /**
     * Returns the session to idle: clears communicating, suspended and errorCode, resets the
     * counters, empties receiveQueue and drops the point and step lists. Connection state,
     * operateState, dataType, callbacks, timers and sample buffers stay unchanged.
     */
    public void initData() {
        this.errorCode = -1;
        this.communicating = false;
        this.suspended = false;
        this.sequence = 1;
        this.pieceIndex = 0;
        this.pointIndex = 0;
        this.ecgIndex = 0;
        this.stepIndex = 0;
        this.retryLimit = 10;
        this.dayIndex = 0;
        this.fiveMinIndex = 0;
        this.spo2Index = 0;
        this.prIndex = 0;
        this.piIndex = 0;
        this.stepScale = 1;
        this.pointScale = 1;
        this.wavePeriod = 1;
        this.dataPeriod = 1;
        this.finished = false;
        if (this.receiveQueue != null) {
            this.receiveQueue.clear();
        }

        if (this.pointList != null) {
            this.pointList = null;
        }

        if (this.daySteps != null) {
            this.daySteps = null;
        }

        if (this.fiveMinSteps != null) {
            this.fiveMinSteps = null;
        }

        this.pointCount = 0;
        this.stepCount = 0;
        this.fiveMinCount = 0;
        this.dayCount = 0;
        this.lastDate = "";
        this.lastTime = "";
        this.lastValue = 0;
        this.pieceEnd = false;
    }

    /**
     * Incoming bytes are ignored at this level. The two empty methods below mean the timeouts'
     * call to cancelProcessThread also does nothing unless a subclass overrides it.
     */
    public void onDataReceived(byte[] data) {
    }

    public void cancelProcessThread() {
    }

    public void cancelResendTimer() {
    }

    /**
     * Starts a stored-data read by requesting the product ID. A non-null callback replaces the
     * stored one even while a session is running. A null callback keeps the previous one. If the
     * device never answers, onFail receives 8454401 after 5000 ms.
     */
    public void communicate(CommunicateCallback callback) {
        if (callback != null) {
            this.communicateCallback = (new WeakReference<>(callback)).get();
        }

        if (!this.communicating) {
            if (this.suspended) {
                return;
            }

            // initData must run before the next two assignments, because running it afterwards
            // would clear communicating and errorCode again.
            this.initData();
            this.communicating = true;
            this.operateState = 3;
            this.errorCode = 8454401;
            this.startInfoTimeout(this.communicateCallback);
            this.sendData(CommandBuilder.buildProductIdCommand());
        }

    }

    public abstract void setDeviceStorageMode(SystemParameter.StorageMode mode, StorageModeCallback callback);

    public abstract void getDeviceStorageMode(GetStorageModeCallback callback);

    /**
     * Asks the device how much of one kind of data it stores, and returns at once while
     * communicating. Each kind sends command index 0 to 6 and sets errorCode to 9437440 plus that
     * index. For example, PULSEWAVEDATAINFO sends 4 and times out with 9437444. It never sets
     * communicating. A null info throws NullPointerException at the switch, after storageInfo has
     * been stored.
     */
    public void getDataStorageInfo(SystemParameter.DataStorageInfo info, DataStorageInfoCallback callback) {
        if (!this.communicating) {
            this.storageInfo = info;
            if (callback != null) {
                this.dataStorageInfoCallback = (new WeakReference<>(callback)).get();
            }

            this.operateState = 2;
            switch(info) {
                case POINTDATAINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(0));
                    this.errorCode = 9437440;
                    break;
                case DAYSTEPSINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(1));
                    this.errorCode = 9437441;
                    break;
                case DAYFIVEMINUTESSTEPSINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(2));
                    this.errorCode = 9437442;
                    break;
                case ECGDATAINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(3));
                    this.errorCode = 9437443;
                    break;
                case PULSEWAVEDATAINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(4));
                    this.errorCode = 9437444;
                    break;
                case WITHSTORAGEINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(5));
                    this.errorCode = 9437445;
                    break;
                case PIECESPO2DATAINFO:
                    this.sendData(CommandBuilder.buildStorageInfoCommand(6));
                    this.errorCode = 9437446;
                    break;
                // An unlisted kind returns with operateState already set to 2, nothing sent and no
                // timeout armed.
                default:
                    return;
            }

            this.startInfoTimeout(this.dataStorageInfoCallback);
        }

    }

    public abstract void deleteData(DeleteDataCallback callback);

    public abstract void startRealtime(RealtimeCallback callback);

    public abstract void stopRealtime();

    public abstract void startRealtimeSpO2(RealtimeSpO2Callback callback);
}
