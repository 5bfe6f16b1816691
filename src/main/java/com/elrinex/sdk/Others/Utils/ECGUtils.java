/*
 * Static helpers for ECG recordings: they turn clock strings, sample indexes and durations into
 * times or text, build zero-filled or placeholder sample buffers, and write or check the 100-byte
 * header that starts a recording file. A recording is named by a base path plus suffixes from
 * ECGFileFormat for the sample (.ECG), peak (.DAT) and description (.INI) files. The repair path
 * checks that the sample and peak files exist, writes the description file, and then writes a
 * header only if the magic marker is missing. The other shared state is the SDK database, reached
 * through DfthSDKManager, which the result-repair and interval heart-rate methods update.
 */
package com.elrinex.sdk.Others.Utils;

import android.util.Log;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ecg.ECGPeakFile;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.user.FileUser;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ECGUtils {

  /**
   * Takes "HH:mm" and returns that time today in local time, with seconds and milliseconds at
   * zero, e.g. "08:30" gives 08:30:00.000 today. An empty string gives 0; fewer than two fields or
   * non-numeric parts throw.
   */
  public static long getLongTimeByStr(String strTime, String format){
    if("".equals(strTime)){
      return 0;
    }
    String[] time = strTime.split(":");
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    Date date = new Date(year-1900, month, day, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
    return date.getTime();
  }

  public static long getLongTimeByweekDay(int weekDay,int hour,int minute){
    // Sets the weekday inside the current calendar week, so the result can fall before now;
    // seconds and milliseconds keep their current values.
    Calendar  cc = Calendar.getInstance();
    cc.set(Calendar.DAY_OF_WEEK,weekDay);
    cc.set(Calendar.HOUR_OF_DAY,hour);
    cc.set(Calendar.MINUTE,minute);
    Log.e("Test","---currenttime = "+System.currentTimeMillis());
    Log.e("Test","---getLongTimeByweekDay  time =" + cc.getTimeInMillis());
    return cc.getTimeInMillis();
  }
  /**
   * 将数组所有元素置为指定值
   */
  static public void clearBoolean(boolean[] data, boolean v) {
    // A null array is ignored.
    if (data == null) return;
    for(int i=0; i<data.length; i++) data[i] = v;
  }
  /**
   * 判断数组所有元素是否都等于指定值
   */
  static public boolean judgeBooleanIs(boolean[] data, boolean v) {
    // A null array throws; an empty one returns true.
    for (int i=0; i<data.length; i++) {
      if(data[i] != v) {
        return false;
      }
    }

    return true;
  }
  /**
   * 获取ECG开始时间
   */
  static public String getECGStartTime(long start){
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    return sdf.format(new Date(start));
  }

  /**
   * 获取ECG记录时间
   */
  static public String getECGRecordTime(long time){
    // Splits milliseconds into h:m:s with no 24-hour wrap, e.g. 3725000 gives 3725 s, then 5 s, 2
    // min, 1 h, "01:02:05".
    time = time / 1000;
    long s = time % 60;
    time = time / 60;
    long m = time % 60;
    time = time / 60;
    long h = time;
    String hour = (h < 10) ? "0" + h : h+"";
    hour = (m < 10) ? hour + ":0" + m : hour + ":" + m;
    hour = s < 10 ? hour + ":0" + s : hour + ":" + s;
    return hour;
  }
  /**
   * 传入第i个点，与采样率，换算成时间
   */
  public static String getSampingTimeString(int ptsNo, int samplingRate){
    return getSampingTimeString(0,ptsNo,samplingRate);
  }

  /**
   * 传入第i个点，与采样率，换算成时间
   */
  public static String getSampingTimeString(long ms, int ptsNo,int samplingRate){
    // ptsNo/samplingRate is integer division, so partial seconds drop, and ms is added to that
    // second count as is, e.g. 7600 points at 250 Hz give 30 s, "00:00:30".
    int time=(int) (ms+ptsNo/samplingRate);
    long second = time%60;
    long min = (time/60)%60;
    long hour= (time/60)/60;
    return String.format("%02d:%02d:%02d", hour,min,second);
  }

  /**
   * 生成全组数据,默认初始值为0
   */
  static public short[] createGroupEcgData(int chan, int sampling, int length){
    // Point count per channel is duration times rate, truncated, e.g. 2000 ms at 250 Hz gives 500,
    // so 2 channels need 1000 shorts.
    int data_num = (int) (length*1.0/1000.0 * sampling );

    short[] ecgData = new short[data_num*chan];
    for (int i = 0; i < chan; i++ ){
      for (int j = 0; j < data_num; j++){
        ecgData[i * chan + j] = 0;
      }
    }
    return ecgData;
  }
  /**
   *  生成全组数据, 默认初始值为 -100
   */
  static public void createGroupEcgData(ECGMeasureData ecgData){
    // Writes -100 into every point of every channel, overwriting whatever the buffer held.
    int length = ecgData.pts();
    for (int i = 0; i < ecgData.chan(); i++ ){
      for (int j = 0; j < length; j++){
        ecgData.setData(i, j, (short) -100);
      }
    }
  }
  /**
   * 生成全组步数数据,默认初始值为0
   */
  static public short[] createGroupSportData(int sampling, int length){
    // Three shorts are kept per sample, e.g. 1000 ms at 10 Hz gives 10 samples and a 30-element
    // array.
    int data_num = (int) (length*1.0/1000 * sampling );

    short[] ecgData = new short[data_num*3];
    for (int i = 0; i < data_num; i++){
      ecgData[i]=(short) 0;
    }
    return ecgData;
  }

  static public EcgDataTransmitted createData(EcgConfig config, long measureTime){
    // Example: 10100 ms at 250 Hz gives 2525 points; 2525 % 50 is 25, not under 25, so it rounds
    // up to 2550, while 2510 rounds down to 2500.
    int numAllPts = (int)(measureTime * 1.0/1000.0 * config.getSampling());
    // 按 50 个点四舍五入对齐
    numAllPts = (numAllPts % 50 < 25) ? numAllPts / 50 * 50 : numAllPts / 50 * 50 + 50;

    ECGMeasureData ecgData = new ECGMeasureData(config.getLeadCount(), numAllPts, (float)config.getAdUnit(), config.getSampling());
    createGroupEcgData(ecgData);
    EcgDataTransmitted obj = EcgDataTransmitted.create();
    obj.setEcgData(ecgData);
    obj.setHeartRate(0);
    return obj;
  }

  static public long getEcgMeasureTime(long dataLen, EcgConfig config){
    // Drops the 100-byte header, then divides by lead count and rate, e.g. 150100 with 1 lead at
    // 250 Hz gives 150000 * 1000 / 250 = 600000 ms.
    return (dataLen - 100 )/config.getLeadCount()*1000/config.getSampling();
  }
  /**
   * 通过bytes疾病结果数据转换成String
   */
  public static String diseaseBytestransformString(byte[] versiondata) {
    JsonArray resultArr = new JsonArray();
    // Reads exactly the first 39 bytes, so shorter input throws; each non-zero byte is added as
    // its signed decimal text, e.g. {0,5,0,12,…} gives ["5","12"].
    for (int vsPos = 0; vsPos < 39; vsPos++) {
      if (versiondata[vsPos] != 0x00) {
        //abnormalresult给的结果直接放到return中传出去
        resultArr.add(String.valueOf(versiondata[vsPos]));
      }
    }
    // When no byte is set, the array holds the single code "1".
    if(resultArr.size() == 0){
      resultArr.add("1");
    }
    return resultArr.toString();
  }
  static public boolean fixECGResult(ECGResult ecgResult) {
    // Only finished results whose end time is not after their start are repaired; any other result
    // returns false untouched.
    if ((ecgResult.getProcessDone() == 1) && (ecgResult.getMeasureEndTime() <= ecgResult.getMeasureStartTime())) {
      try {
        ECGFormat ecgFormat = new ECGFormat(ecgResult.getPath() + ECGFileFormat.ECG.toString());
        ecgResult.setMeasureEndTime(ecgResult.getMeasureStartTime() + ecgFormat.timeLength());
        DfthSDKManager.getManager().getDatabase().updateECGResult(ecgResult);
      } catch (Exception e) {
        // If the sample file cannot be read or the update fails, the result row is removed by its
        // start time; the method still returns true.
        DfthSDKManager.getManager().getDatabase().deleteECGResult(ecgResult.getMeasureStartTime());
      }
      return true;
    }
    return false;
  }
  public static String toString(ECGStroageResult _ecgstroageresult){
    if(_ecgstroageresult == null)return "null";
    // Fields are joined with no separator between a value and the next label.
    return "rhythm="+(int)_ecgstroageresult._Rhythm+"peak="+_ecgstroageresult._Peak+"st="+ArrayUtils.toString(_ecgstroageresult._ST)+"hr="+(int)_ecgstroageresult._hr;
  }

  public static byte[] generateECGHeader(int chan, int sampling, long recordTime, float adUnit) {
    byte[] buf = new byte[100];
    //magic
    buf[0] = 'D';
    buf[1] = 'F';
    buf[2] = 'T';
    buf[3] = 'H';
    buf[4] = 'E';
    buf[5] = 'C';
    buf[6] = 'G';
    // Bytes 7 to 9 stay zero; pos then advances 2, 2 and 4, so channels go at 10, sampling rate at
    // 12, duration in seconds at 14 and the AD unit from 18; the rest of the 100 bytes stay zero.
    int pos = 10;
    //chan
    MathUtils.int2bytes(chan, buf, pos, true);
    pos += 2;
    //sampling
    MathUtils.int2bytes(sampling, buf, pos, true);
    pos += 2;
    //appxTime
    MathUtils.int2bytes((int)(recordTime / 1000), buf, pos, true);
    pos += 4;
    //ADUNUIT
    MathUtils.float2bytes(adUnit, buf, pos, true);
    return buf;
  }

  public static void generateIniFile(String deviceName, long startTime, float adUnit, int chan, int sampling, String filePath, String userId) {
      try {
          // Any exception here, including a null user, is logged and swallowed; if createFile
          // returns null nothing is written.
          FileUser user = DfthSDKManager.getManager().getInterfaction().getCurrentFileUser(userId);
          DescriptionFile descriptionFile = DescriptionFileUtils.createFile(filePath);
          if (descriptionFile != null) {
              descriptionFile.setUserName(user.getName());
              descriptionFile.setGender(user.getGender());
              descriptionFile.setAge(String.valueOf(user.getBirth()/1000));
              descriptionFile.setUserHeight(user.getHeight());
              descriptionFile.setUserWeight(user.getWeight());
              descriptionFile.setTelNumber(user.getMobile());
              descriptionFile.setAdunit(adUnit);
              descriptionFile.setChan(chan);
              // Measure time is stored in whole seconds, as is the last-modify time below.
              descriptionFile.setMeasureTime((int)(startTime/1000));
              descriptionFile.setSampling(sampling);
              descriptionFile.setDeviceName(deviceName == null ? "" : deviceName);
              descriptionFile.setAlgorithmVersion("V1.0.0");
              descriptionFile.setLastModifyTime(String.valueOf(System.currentTimeMillis() / 1000));
              descriptionFile.setLastModifyUser("Phone");
              descriptionFile.setSportSamplingRate(10);
              descriptionFile.setSportCompress("similar");
              descriptionFile.generateFile();
          }
      }catch (Exception e){
          Logger.e(e.getMessage());
      }
  }
  public static void checkFileValid(ECGResult result){
    float adUnit;
    // Single-lead results take one AD-unit constant and all other lead counts the other; sampling
    // is fixed at 250.
    if (result.getLeaders() == 1) {
      adUnit = 81.243f;
    }else{
      adUnit = 54.611668f;
    }
    checkFileValid(result.getPath(), result.getMeasureStartTime(), adUnit, result.getLeaders(), 250, result.getUserId());
   }
  public static boolean checkHeaderExists(String path){
    // Without the description file the header is not checked at all.
    if (!new File(path+ ECGFileFormat.INI.toString()).exists()) { // .ini 文件不存在。返回无效化
      return false;
    }
    RandomAccessFile rf = null;
    try {
      // Opening in "rw" mode creates an empty file if none exists; then nothing is read, the
      // buffer stays zero and the check fails.
      rf = new RandomAccessFile(path+ECGFileFormat.ECG.toString(), "rw");
      byte[] rawByteData = new byte[7];
      rf.read(rawByteData);
      String result = new String(rawByteData, "utf-8");
      if(result.equals("DFTHECG")){
        return true;
      }else{
        return false;
      }
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      IOUtils.closeSlient(rf);
    }
    // Reached only when opening or reading throws, so an I/O error counts as a valid header.
    return true;
  }
  public static void checkFileValid(String path, long startTime, float adUnit, int chan, int sampling, String userId){
    // Both the sample and peak files must exist, otherwise nothing is repaired.
    if(!checkECGFile(path)){
      return;
    }
    if(new File(path+ ECGFileFormat.INI.toString()).exists()){ // .ini 文件存在。认为是有效的, 直接返回
      return;
    }
    //如果 .ini 不存在， 检查Ecg 是否存在文件头，如果不存在文件头，修正为文件头
    generateIniFile("", startTime, adUnit, chan, sampling, path, userId);
    RandomAccessFile rf = null;
    try {
      rf = new RandomAccessFile(path+ ECGFileFormat.ECG.toString(), "rw");
      byte[] rawByteData = new byte[7];
      rf.read(rawByteData);
      String result = new String(rawByteData, "utf-8");
      if(!result.equals("DFTHECG")){
          // The header overwrites the first 100 bytes in place; existing data is not shifted.
          rf.seek(0);
          rf.write(generateECGHeader(chan, sampling, startTime, adUnit));
        }
      }catch (Exception e){
        e.printStackTrace();
    }finally {
      IOUtils.closeSlient(rf);
    }
  }

  public static boolean checkHeaderFile(String LocalPath) {
    File dir = new File(LocalPath+ECGFileFormat.INI);
    if(dir.exists()){
      return true;
    }
    return false;
  }
  public static boolean checkECGFile(String filePath){
    File ecgFile = new File(filePath + ECGFileFormat.ECG.toString());
    File datFile = new File(filePath + ECGFileFormat.DAT.toString());
    return ecgFile.exists() && datFile.exists();
  }


  public static void addECGHeader(String path) {
    RandomAccessFile rf = null;
    try {
      rf = new RandomAccessFile(path+ECGFileFormat.ECG.toString(), "rw");
      byte[] rawByteData = new byte[7];
      rf.read(rawByteData);
      String result = new String(rawByteData, "utf-8");
      if(!result.equals("DFTHECG")){
        rf.seek(0);
        // Header defaults: one lead, 250 Hz, the current time and the single-lead AD unit.
        int chan = 1;
        int sampling = 250;
        long recordTime = System.currentTimeMillis();
        float adUnit = 81.243f;
        rf.write(generateECGHeader(chan, sampling, recordTime, adUnit));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      IOUtils.closeSlient(rf);
    }
  }
  private static long getIntervalTime(ECGResult result) {
    long curTime = System.currentTimeMillis();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(curTime);
    int minute = calendar.get(Calendar.MINUTE);
    // Floors the current minute to a multiple of the interval, e.g. interval 15 at 10:37:42 gives
    // 10:30:00.000; an interval of 0 throws.
    minute = minute / result.getInterval() * result.getInterval();
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND,0);
    calendar.set(Calendar.MILLISECOND,0);
    return calendar.getTimeInMillis();
  }
  public static List<ECGStroageResult> getECGResults(ECGResult result, long endTime, long millisTime) {
    List<ECGStroageResult> resultList = new ArrayList<ECGStroageResult>();
    ECGPeakFile peakFile = null;
    try {
      // Opens the peak file with 40 passed as its second argument, and it is closed in finally.
      peakFile = new ECGPeakFile(result.getPath() + ECGFileFormat.DAT.toString(), 40);
      //动态小区去最后一个点的最后一个心率
      long intervalTime = getIntervalTime(result);
      // Recomputes only when the boundary is after the measurement start and either the stored
      // boundary differs or no rate was found (-1).
      if (intervalTime > result.getMeasureStartTime() && ((result.getIntervalHeartRateTime() != intervalTime) || (result.getIntervalHeartRate() == -1))) {
        result.setIntervalHeartRateTime(intervalTime);
        result.setIntervalHeartRate(-1);
        // Milliseconds since start divided by 4 give the peak position to match, e.g. 60000 ms
        // gives 15000.
        int intervalAnotTime = (int) ((intervalTime - result.getMeasureStartTime()) / 4L);
        // Walks peaks from the end; each peak within 1250 units before the target overwrites the
        // rate, so the rate kept comes from the lowest-index match, and the walk stops at the
        // first peak more than 1250 units earlier.
        for (int i = peakFile.size() - 1; i >= 0; i--) {
          ECGStroageResult r = peakFile.read(i);
          int diffTime = r._Peak - intervalAnotTime;
          if(diffTime <= 0 && diffTime >= -1250){
            result.setIntervalHeartRate(r._hr);
          }
          if (diffTime < -1250) {
            break;
          }
        }
        // The database is updated even when no peak matched, storing -1.
        DfthSDKManager.getManager().getDatabase().updateECGResult(result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      IOUtils.closeSlient(peakFile);
    }
    return resultList;
  }
}
