/*
 * Two nested holders, each built from one ECGSlice by its create factory. ECGPiece copies the
 * slice's metadata along with the appid, and ECGFile names and sizes the file. Both read the slice
 * once, at creation, so later changes to the slice are not reflected.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.ecg.ECGSlice;

/**
 * The parts of a piece upload besides the file: the piece and the file's description.
 */
public class CreateECGPieceRequestBody {

    public static class ECGPiece {
        public String appid;
        public int line;
        public long measuringBegin;
        public long pieceTime;
        public int heartRate;
        public int rhythm;
        public int type;
        public String diseases;
        public String symptom;
        public String symptomLast;
        public String mac;
        public String isExperience;
        public String timeZone;

        /**
         * line takes the lead count. Every other field is a straight copy with no checks, so null
         * strings from the slice stay null.
         */
        public static ECGPiece create(ECGSlice slice, String appid) {
            ECGPiece piece = new ECGPiece();
            piece.appid = appid;
            piece.line = slice.getLeaderCount();
            piece.measuringBegin = slice.getStartTime();
            piece.pieceTime = slice.getSliceTime();
            piece.heartRate = slice.getHeartRate();
            piece.rhythm = slice.getRhythm();
            piece.type = slice.getType();
            piece.diseases = slice.getDiseases();
            piece.symptom = slice.getSymptom();
            piece.symptomLast = slice.getSymptomLast();
            piece.mac = slice.getMac();
            piece.isExperience = slice.getIsExperence();
            piece.timeZone = slice.getTimeZone();
            return piece;
        }
    }

    /**
     * The file holds a 12-byte header and the piece's samples.
     */
    public static class ECGFile {
        public String fileName;
        public long fileSize;

        public static ECGFile create(ECGSlice slice) {
            ECGFile file = new ECGFile();
            // For example, a slice time of 1500000000000 gives the name 1500000000000.ecgpiece.
            file.fileName = slice.getSliceTime() + ".ecgpiece";
            // Adds the 12 header bytes to the slice's size; for example, a size of 3000 gives
            // 3012.
            file.fileSize = 12 + slice.getSize();
            return file;
        }

        /**
         * Only the name has a getter; fileSize is read through the public field.
         */
        public String getFileName() {
            return fileName;
        }
    }
}
