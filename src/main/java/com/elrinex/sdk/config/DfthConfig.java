/*
 * Holds one process-wide settings object, loaded lazily by getConfig through DfthConfigReadAndSave
 * and split into ECG and device sections. All values are public mutable fields, so every holder of
 * the object sees changes made by any other. reset forces the next getConfig to load again.
 */
package com.elrinex.sdk.config;

/**
 * The SDK's working settings. The values here are the defaults; the server's app configuration,
 * once fetched, replaces the parts it sends (see DfthConfigReadAndSave).
 */
public class DfthConfig {
    /**
     * Guarded by the class lock through the two synchronized static methods.
     */
    private static DfthConfig sConfig;

    public ECGConfig ecgConfig = new ECGConfig();
    public DeviceConfig deviceConfig = new DeviceConfig();

    public static synchronized DfthConfig getConfig() {
        // getConfig is synchronized, so concurrent first calls load only once and all get the same
        // object.
        if (sConfig == null) {
            sConfig = DfthConfigReadAndSave.read();
        }
        return sConfig;
    }

    /**
     * Drops the loaded settings so that the next getConfig reads the saved ones again.
     */
    static synchronized void reset() {
        // Package-private, so only code in this package can force a reload.
        sConfig = null;
    }

    /**
     * ECG settings grouped by stage: measuring, uploading, analysing and downloading.
     */
    public static class ECGConfig {
        public ECGMeasureConfig ecgMeasureConfig = new ECGMeasureConfig();
        public ECGUploadConfig ecgUploadConfig = new ECGUploadConfig();
        public ECGAnalysisConfig ecgAnalysisConfig = new ECGAnalysisConfig();
        public ECGDownloadConfig ecgDownloadConfig = new ECGDownloadConfig();
    }

    /**
     * Settings for keeping a measurement going when the link drops; all times are in ms.
     */
    public static class ECGMeasureConfig {
        /** Keep a measurement going through a dropped connection and reconnect. */
        public boolean disconnectReconnect = true;
        /** ms of silence after which a dropped device is checked again. */
        public long disconnetWakeUpCheckTime = 60 * 1000L;
        /** ms between two fills of a dropped connection's gap with empty data. */
        public long supplementData = 10 * 1000L;
    }

    public static class ECGAnalysisConfig {
        /** Run the analysis library's 60 Hz filter over the samples. */
        public boolean filter = true;
        /** Run the beat results through the analysis a second time when a recording ends. */
        public boolean twiceAnalysis = false;
    }

    public static class ECGDownloadConfig {
        /** Take the server's analysis into the local record when it is downloaded. */
        public boolean updateServerAnalysisData = true;
    }

    /**
     * All times are in ms. With reCheckTime at 600000, unsent recordings are looked for every 10
     * minutes. From ecgSegmentTime, the third and every later segment wait is 600000 ms. From
     * ecgPieceReUploadTime, the fourth and every later retry of a piece waits 300000 ms.
     */
    public static class ECGUploadConfig {
        /** Upload every finished recording and its segments while it runs. */
        public boolean uploadAllECG = true;
        /** Upload the short pieces around abnormal beats. */
        public boolean uploadPieceECG = true;
        /** Send short files whole, as a multipart upload. */
        public boolean raalECG = false;
        /** Ask the server for an analysis task for every uploaded recording. */
        public boolean allECGTask = true;
        /** ms between two checks for recordings not yet uploaded. */
        public long reCheckTime = 10 * 60 * 1000L;
        /** Extra attempts after a failed upload. */
        public int reUploadCount = 3;
        /** Waits, in ms, before the 1st, 2nd, ... retry of a piece; the last one repeats. */
        public long[] ecgPieceReUploadTime = {10 * 1000L, 30 * 1000L, 60 * 1000L, 5 * 60 * 1000L};
        /** Waits, in ms, between the 1st, 2nd, ... segment uploads; the last one repeats. */
        public long[] ecgSegmentTime = {60 * 1000L, 5 * 60 * 1000L, 10 * 60 * 1000L};
        /** ms into a recording before abnormal beats are reported. */
        public long startUploadEmergencyECGTime = 30 * 1000L;
        /**
         * Template pieces are sent starting 60000 ms into the recording, each 10000 ms long.
         */
        public UploadItemConfig ecgTemplateConfig = new UploadItemConfig(true, 60 * 1000L, 10 * 1000L);
        /**
         * Symptom pieces are sent from the start of the recording, each 30000 ms long.
         */
        public UploadItemConfig physicalSymptomConfig = new UploadItemConfig(true, 0L, 30 * 1000L);
        public EmergencyECGConfig emergencyECGConfig = new EmergencyECGConfig();
    }

    /**
     * Settings for one kind of uploaded piece: whether it is sent, when it starts and how long it
     * is.
     */
    public static class UploadItemConfig {
        /**
         * false turns off the upload of this kind of piece.
         */
        public boolean upload;
        /** ms into the recording before the piece is sent. */
        public long startUploadTime;
        /** Length in ms of the piece sent. */
        public long intervalTime;

        public UploadItemConfig(boolean upload, long startUploadTime, long intervalTime) {
            this.upload = upload;
            this.startUploadTime = startUploadTime;
            this.intervalTime = intervalTime;
        }
    }
}
