/*
 * Reassembles a cardio device's result printout from BLE packets into a DeviceDetectionData
 * holding one glucose value or five lipid values. parse appends each packet as hex to the static
 * BUFFER and passes the whole buffer through ByteUtils. It then picks the unit with matchUnit and
 * waits, via isIncomplete, until the record looks whole. After that it splits the text on quotes
 * and colons and hands the fields to buildResult, and success empties the buffer through
 * resetBuffer. Meanwhile startCheckThread keeps one ClearThread alive that empties the buffer
 * after a quiet spell, the two coordinating through the running and checkPending flags.
 */
package app.cardio.parser;

import android.text.TextUtils;

import app.device.util.ByteUtils;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.ResutInfo;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CardioParser {

    public static final CardioParser INSTANCE = new CardioParser();
    /**
     * Holds the unit text last matched by matchUnit. It is null before the first match and keeps
     * its old value when the current buffer holds none of the units.
     */
    public String unitDesc;

    /**
     * True from just before a ClearThread starts until that thread sets it false on exit.
     */
    public boolean running = false;
    public ClearThread clearThread;
    /**
     * Static, so every instance shares it; holds the hex of all bytes received since the last
     * clear.
     */
    public static StringBuilder BUFFER = new StringBuilder();
    public long elapsed = 0;
    /**
     * Time in ms of the last packet, 0 until the first one arrives; elapsed holds the gap since
     * the previous packet.
     */
    public long lastTime = 0;


    /**
     * Set by each packet that passes the debounce and cleared by ClearThread after each sleep, so
     * finding it false means a whole 3 s passed with no new packet.
     */
    public Boolean checkPending = false;
    public final List<Unit> units = new ArrayList<>();
    public int idleCount=0;
    /**
     * Holds "P" plus the character after it, taken from the buffered text; it marks the end of the
     * data slice and defaults to "P1".
     */
    public String pageMarker="P1";

    public CardioParser() {
        units.add(new Unit("00"));
        units.add(new Unit("22"));
        units.add(new Unit("55"));
    }

    /**
     * INSTANCE is set when the class loads, so this returns the one shared parser that the BLE
     * callback relies on.
     */
    public static CardioParser getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        return new CardioParser();

    }



    public DeviceDetectionData parse(byte[] bytes){
        DeviceDetectionData baseData;
        // Past 2100 hex characters (1050 bytes) the old buffer is dropped before the new packet is
        // added.
        if (BUFFER.length() > 2100) {
            BUFFER.setLength(0);
        }
        if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            startCheckThread();
            int realDataIndex;
            int realDataEndIndex;
            BUFFER.append(toHex(bytes));
            String bufferAll = ByteUtils.toHexBytesSafe(ByteUtils.hexToBytes(BUFFER.toString()));
            baseData=null;
            // The unit is chosen before the completeness check, so stripUnit later sees the unit
            // from the current buffer.
            matchUnit(bufferAll);
            // On an incomplete record the packet stays buffered and null is returned.
            if (isIncomplete(bufferAll)) return null;
            realDataIndex = bufferAll.indexOf("000040");
            realDataEndIndex = bufferAll.lastIndexOf(pageMarker);
            // Data runs from the first "000040" up to, but not including, the last page marker.
            String realData = slice(bufferAll, realDataIndex, realDataEndIndex);
            String[] dataArray = realData.split("\"|:");
            if (dataArray == null) {
                LogUtils.i("CardioCbekBlack", "-----parse: failed ---dataArray null ");
            } else {
                LogUtils.d("CardioCbekBlack", "parse: ---allString---=" + bufferAll);
                // Only 20 fields (glucose) or 32 or 36 fields (lipids) are accepted. Any other
                // count keeps the buffer for later packets or for the clear thread.
                if (dataArray.length != 32 && dataArray.length != 20 && dataArray.length != 36) {
                    LogUtils.i("CardioCbekBlack", "-----parse: failed ---dataArray short ");
                } else {
                    LogUtils.d("CardioCbekBlack", "-----parse: dataArray.length= " + dataArray.length);
                    // Field 5 must hold a date in three space-separated parts.
                    String[] date = dataArray[5].trim().split(" ");
                    if (date.length != 3) {
                        LogUtils.i("CardioCbekBlack", "-----parse: failed ---date error ");
                    } else {
                        baseData = buildResult(dataArray, date);
                        resetBuffer();
                        LogUtils.d("CardioCbekBlack", "parse: success -------baseData---=" + baseData.toString());
                    }
                }
            }
        }

        return baseData;
    }

    /**
     * Also restores the "P1" default so that the next record does not search for an old page
     * marker.
     */
    public final void resetBuffer() {
        LogUtils.d("CardioCbekBlack", "closeCheckDataThread: ---bufferAll.length=" + BUFFER.length());
        BUFFER.setLength(0);
        pageMarker="P1";
    }

    public final DeviceDetectionData buildResult(String[] dataArray, String[] date) {
        int index;
        DeviceDetectionData baseData;
        baseData = new DeviceDetectionData();
        IndicatorResultsInfo results = new IndicatorResultsInfo();
        // Example: date parts a, b, c with fields 8 = h and 9 = m give "a-b-c h:m".
        String time = date[0] + "-" + date[1] + "-" + date[2] + " " + dataArray[8] + ":" + dataArray[9];
        baseData.setTestTime(time);
        if (dataArray.length == 20) {
            index = 18;
            results.setGLU(buildIndicator(stripUnit(dataArray[index]), unitDesc));
            baseData.setType(ProjectType.GUL.getName());
        } else {
            // Lipid values sit every third field from 18: 18 CHOL, 21 HDLC, 24 TG, 27 LDLC and 30
            // TCHDLC, which fits both 32- and 36-field arrays.
            index = 18;
            baseData.setType(ProjectType.LIP.getName());
            results.setCHOL(buildIndicator(stripUnit(dataArray[index]), unitDesc));
            results.setHDLC(buildIndicator(stripUnit(dataArray[index + 3]), unitDesc));
            results.setTG(buildIndicator(stripUnit(dataArray[index + 6]), unitDesc));
            results.setLDLC(buildIndicator(stripUnit(dataArray[index + 9]), unitDesc));
            results.setTCHDLC(buildIndicator(stripUnit(dataArray[index + 12]), unitDesc));
        }
        baseData.setResult(results);
        return baseData;
    }

    /**
     * Returns null only when the value is empty and no unit is known; otherwise the unit is
     * attached when present.
     */
    public final ResutInfo buildIndicator(String value, String unitDesc) {
        if (TextUtils.isEmpty(value) && unitDesc == null)
            return null;
        ResutInfo indicator = new ResutInfo();
        indicator.setValue(value);
        if (unitDesc != null) indicator.setUnit(unitDesc);
        return indicator;
    }

    /**
     * Later entries overwrite earlier ones, so when both "00" and "55" appear in the buffer, "55"
     * wins.
     */
    public final void matchUnit(String bufferAll) {
        for (Unit unit : units) {
            if (bufferAll.contains(unit.getDesc())) {
                this.unitDesc = unit.getDesc();
            }
        }
    }

    /**
     * Relies on matchUnit having set unitDesc. Example: " 4.8 55" with unit "55" is cut before
     * "55" and loses its spaces, giving "4.8".
     */
    public final String stripUnit(String s) {
        if (s.contains(unitDesc)) {
            int endIndex = s.indexOf(unitDesc);
            return slice(s, 0, endIndex).replace(" ", "");
        }
        return s.trim();
    }

    public final String slice(String indexing, int start, int end) {
        return indexing.substring(start, end);

    }

    // Returns true while the buffered text does not yet hold a complete record.
    public final boolean isIncomplete(String bufferAll) {
        // A "P" right after a newline starts a page marker, and that "P" plus the next character
        // replaces pageMarker.
        if (bufferAll.contains("P")) {
            int indexP = bufferAll.lastIndexOf("P");
            String hasN = bufferAll.substring(indexP - 1, indexP);
            if (hasN.equals("\n")) {
                 pageMarker = bufferAll.substring(indexP, indexP + 2);
            }
        }
        // The page ends count as malformed unless there is one "000440", at least two each of
        // "000040" and "000400", and the page marker.
        boolean malformedPageEnds = !bufferAll.contains("000440") || countOccurrences(bufferAll, "000040") < 2
                || countOccurrences(bufferAll, "000400") < 2 || !bufferAll.contains(pageMarker);
        // The record counts as complete as soon as any result label appears, or when the page ends
        // are well formed.
        boolean notAllData = !bufferAll.contains("TC/HDL") && !bufferAll.contains("TRIG") && !bufferAll.contains("CALC LDL")&& !bufferAll.contains("HDL CHOL")&& !bufferAll.contains("CHOL")&& malformedPageEnds
                && !bufferAll.contains("GLUCOSE") && malformedPageEnds;
        if (notAllData) {
            LogUtils.d("CardioCbekBlack", "-----parse: failed ---not all =");
        }
        return notAllData;
    }


    // Clears the shared buffer once a whole sleep interval passes without new data.
    public class ClearThread extends Thread {
        @Override
        public void run() {
            while (isRunning(CardioParser.this)) {
                try {
                    Thread.sleep(3000);
                    idleCount++;
                    // Because every packet sets checkPending again, only a sleep with no packet at
                    // all leads to a clear.
                    if (!getCheckPending(CardioParser.this)) {
                        // This clear leaves pageMarker as it is, unlike resetBuffer.
                        getBuffer().setLength(0);
                        LogUtils.d("CardioCbekBlack", "run: ------clear---count=" + idleCount);
                        idleCount = 0;
                        // After it stops, the next packet starts a new thread.
                        setRunning(CardioParser.this, false);
                        return;
                    } else {
                        setCheckPending(CardioParser.this, false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Debounces arming: with packets at 0 ms and 50 ms, the second one only moves lastTime and
     * does not set checkPending.
     */
    public final void startCheckThread() {
        if (lastTime != 0) {
            elapsed = System.currentTimeMillis() - lastTime;
            if (elapsed < 100) {
                lastTime = System.currentTimeMillis();
                return;
            }
        }
        lastTime = System.currentTimeMillis();
        if (checkPending)
            return;
        checkPending = true;
        // At most one clear thread runs at a time.
        if (running)
            return;
        running = true;
        clearThread = new ClearThread();
        clearThread.start();
    }
    /**
     * These static accessors let the inner ClearThread read and write the outer instance's flags
     * and buffer.
     */
    public static boolean isRunning(CardioParser mInstance) {
        return mInstance.running;
    }

    public static Boolean getCheckPending(CardioParser mInstance) {
        return mInstance.checkPending;
    }

    public static boolean setRunning(CardioParser mInstance, boolean b) {
        mInstance.running = b;
        return b;
    }

    public static Boolean setCheckPending(CardioParser mInstance, Boolean c) {
        mInstance.checkPending = c;
        return c;
    }

    public static StringBuilder getBuffer() {
        return BUFFER;
    }


    /**
     * Counts by removal. Example: "000040AB000040" has length 14 and shrinks to "AB" (length 2),
     * giving (14 - 2) / 6 = 2.
     */
    public static int countOccurrences(String s1, String pattern) {
        int lengthBeforeRemove = s1.length();

        int num = (lengthBeforeRemove - s1.replace(pattern, "").length()) / pattern.length();
        return num;
    }
    /**
     * Writes each byte as two uppercase hex digits, with negative bytes shown unsigned, so -1
     * gives "FF" and 10 gives "0A".
     */
    public final String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

}
