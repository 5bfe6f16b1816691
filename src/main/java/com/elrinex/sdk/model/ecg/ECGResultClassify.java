/*
 * Reads the per-beat analysis records stored beside an ECG recording, derives beat types when mode
 * is 0, and then computes heart-rate figures and groups beat indices by rhythm. All of this runs
 * in the constructor. It fills the result array from the peak file and hands it to statistic2,
 * which calls addRhythm for each usable beat to fill the shared rhythm lists and ST_HEART. Any
 * exception is only logged, leaving whatever had been set by then.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ecg.ECGPeakFile;

import java.util.ArrayList;

/**
 * 心电异常分类
 */
public class ECGResultClassify {
    int ST_HEART;
    int mean_hr, //平均心率
            min_hr, //最小心率
            max_hr, //最大心率
            beat_count, //心跳总次数 beat_count
            max_hr_time, //最大心率发生时间
            min_hr_time; //最小心率发生时间
    int ecg_length;    // ECG文件时长


    ArrayList<Integer> single_pvc; // 单发室性早搏序号
    ArrayList<Integer> pair_pvc_count; // 成对室性早搏序号
    ArrayList<Integer> BIGEMINY; // 二联律室性早搏序号
    ArrayList<Integer> TRIGEMINY; // 三联律室性早搏序号
    ArrayList<Integer> VT;  // 阵发性室性心动过速序号
    ArrayList<Integer> single_SP; // 单发房性早搏序号
    ArrayList<Integer> AT; // 阵发性房性心动过速
    ArrayList<Integer> ST;  // 异位心动过速
    ArrayList<Integer> AV; // 房室传导阻滞序号
    ArrayList<Integer> non_beat; //停搏节律序号
    ArrayList<Integer> leak_beat; //漏搏节律序号
    ECGStroageResult result[] = null; //逐搏分析结果

    ArrayList<Integer> AS; // 窦性心动过缓、过速、不齐
    ArrayList<Integer> AHS; //房性逸搏节律
    ArrayList<Integer> SS; //交界性逸搏节律
    ArrayList<Integer> AF; //心房扑动
    ArrayList<Integer> VR; //:室性逸搏节律
    ArrayList<Integer> R_On_T_PVC; //R-on-T PVC

    private String mPath; // 文件路径

    long ecg_start_time;

    public ECGResultClassify(String path, int mode, long start_time) {
        //逐搏逐点分析数据
        try {
            single_pvc = new ArrayList<>();
            pair_pvc_count = new ArrayList<>();
            BIGEMINY = new ArrayList<>();
            TRIGEMINY = new ArrayList<>();
            VT = new ArrayList<>();
            single_SP = new ArrayList<>();
            AT = new ArrayList<>();
            ST = new ArrayList<>();
            AV = new ArrayList<>();
            non_beat = new ArrayList<>();
            leak_beat = new ArrayList<>();
            result = null;

            AS = new ArrayList<>();
            AHS = new ArrayList<>();
            SS = new ArrayList<>();
            AF = new ArrayList<>();
            VR = new ArrayList<>();
            R_On_T_PVC = new ArrayList<>();
            ST_HEART = 0;

            mPath = path;
            ecg_start_time = start_time;

            DescriptionFile des = DescriptionFileUtils.getFile(path);
            int dat_data_block_size = des.getDatDataBlockSize();
            boolean is_haveTwice;
            // A description file that cannot answer isHaveTwice is treated as false, so beat types
            // are derived below when mode is 0.
            try {
                is_haveTwice = des.isHaveTwice();
            } catch (Exception e) {
                is_haveTwice = false;
            }
            ECGPeakFile peak = new ECGPeakFile(path + ECGFileFormat.DAT.toString(), dat_data_block_size);
            result = new ECGStroageResult[peak.size()];
            for (int k = 0; k < result.length; k++) {
                result[k] = peak.read(k);
                if (mode == 0) {
                    // A 0x55aa value in _Classify2 within k 0 to 10 turns derivation off for that
                    // record and every later one. For example, a match at k 5 leaves records 0 to
                    // 4 with derived types and the rest as read.
                    if (k <= 10 && result[k]._Classify2 == 0x55aa)
                        is_haveTwice = true;

                    if (!is_haveTwice) {
                        // 按节律类型推算搏动类型：1 室早，2 房早，-1 不参与统计，0 正常
                        if (result[k]._Rhythm > 0x0b && result[k]._Rhythm < 0x15) {
                            // The bounds are exclusive, so rhythm codes 12 through 20 give type 1;
                            // for example, 15 gives 1, while 11 and 21 fall through to the later
                            // tests.
                            result[k]._beat_type = 1;
                        } else if (result[k]._Rhythm == 3 || result[k]._Rhythm == 8) {
                            result[k]._beat_type = 2;
                        } else if (result[k]._Rhythm == 0x36) {
                            result[k]._beat_type = -1;
                        } else {
                            result[k]._beat_type = 0;
                        }
                    }
                    if (k == 0 || k == 1) {//第一个点肯定是跳变点，第二个点可能是跳变点,据此将第一个点和第二个点是否用于统计
                        // With _hr at 0, statistic2 skips these two beats entirely, so they reach
                        // neither the heart-rate figures nor the rhythm lists.
                        result[k]._hr = 0;
                    }
                }
            }
            peak.close();
            statistic2(result);
        } catch (Exception e) {
            Logger.e("生成ECGLocal-->%s", e.getMessage());
        }
    }

    /**
     * beat_count is the full array length, including null and zero-rate records, while the mean,
     * minimum and maximum use only the counted beats.
     */
    public void statistic2(ECGStroageResult result[]) {
        mean_hr = 0;
        min_hr = 0;
        max_hr = 0;
        beat_count = result.length;
        int div = 0;
        int ns_pos = Integer.MAX_VALUE;
        for (int k = 0; k < result.length; k++) {
            if (result[k] == null || result[k]._hr == 0)
                continue;
            if (result[k]._beat_type == -1)
                ns_pos = k;
            // A -1 beat excludes itself and the next ten positions. For example, a -1 at 40 keeps
            // 40 to 50 out, and 51 is counted and clears the window; another -1 inside the window
            // restarts it. Excluded beats still go through addRhythm below.
            if (k - ns_pos > 10 || ns_pos == Integer.MAX_VALUE) {
                div++;
                if (min_hr == 0) {
                    min_hr = result[k]._hr;
                    min_hr_time = result[k]._Peak;
                } else {
                    if (result[k]._hr < min_hr) {
                        min_hr = result[k]._hr;
                        min_hr_time = result[k]._Peak;
                    }
                }

                // Rates of 300 or more never become the maximum, though they still feed the
                // minimum and the mean.
                if (result[k]._hr > max_hr && result[k]._hr < 300) {
                    max_hr = result[k]._hr;
                    max_hr_time = result[k]._Peak;
                }

                mean_hr += result[k]._hr;
                ns_pos = Integer.MAX_VALUE;
            }
            // Called with k possibly 0, and addRhythm then treats the beat as having no
            // previous beat.
            addRhythm(result, k, 1);
        }
        // The cast truncates; for example, rates summing to 151 over 2 beats give 75. With no
        // counted beat, mean, minimum and maximum all stay 0.
        if (div != 0)
            mean_hr = (int) ((float) mean_hr / div);
    }

    /**
     * Records beat k in the lists for its rhythm and returns whether it begins a new episode. ch 0
     * uses _Rhythm and any other value uses _Rhythm2. At k 0 there is no previous beat.
     */
    private boolean addRhythm(ECGStroageResult result[], int k, int ch) {
        // The previous beat's rhythm is read straight from the array even if statistic2 skipped
        // that beat, and at k 0 the comparison is made against -1.
        int rhythm0, rhythm1;
        if (ch == 0) {
            rhythm0 = k > 0 ? result[k - 1]._Rhythm : -1;
            rhythm1 = result[k]._Rhythm;
        } else {
            rhythm0 = k > 0 ? result[k - 1]._Rhythm2 : -1;
            rhythm1 = result[k]._Rhythm2;
        }
        boolean isNewNum = true; // 是否新的一次
        if (result[k]._beat_type == -1) {
            //不处理
            isNewNum = false;
        } else {
            if (result[k]._beat_type == 1) {//统计PVC
                single_pvc.add(k);
            }
            if (result[k]._beat_type == 2) {//统计房性早搏
                single_SP.add(k);
            }
            // Episode lists take only the first beat of a run. For example, rhythm 15 at beats 30,
            // 31 and 32, then another rhythm, then 15 at 34 adds 30 and 34 to BIGEMINY.
            switch (rhythm1) {
                case 2: //异位心动过速
                    if (ST.size() == 0 || rhythm1 != rhythm0) {
                        ST.add(k);
                    }
                    break;
                case 3: //阵发性房性心动过速
                    if (AT.size() == 0 || rhythm1 != rhythm0) {
                        AT.add(k);
                    }
                    break;
                case 6: //交界性逸搏
                    if (SS.size() == 0 || rhythm1 != rhythm0) {
                        SS.add(k);
                    }
                    break;
                case 7: //房性逸搏
                    if (AHS.size() == 0 || rhythm1 != rhythm0) {
                        AHS.add(k);
                    }
                    break;
                case 9: //漏搏
                    // Missed beats, paired PVCs and AV block record every beat rather than the
                    // first of a run, and report no new episode.
                    leak_beat.add(k);
                    isNewNum = false;
                    break;
                case 10: //停搏
                    if (non_beat.size() == 0 || rhythm1 != rhythm0) {
                        non_beat.add(k);
                    }
                    break;
                case 14: //成对pvc
                    pair_pvc_count.add(k);
                    isNewNum = false;
                    break;
                case 15: //二联律
                    if (BIGEMINY.size() == 0 || rhythm1 != rhythm0) {
                        BIGEMINY.add(k);
                    }
                    break;
                case 16: //三联律
                    if (TRIGEMINY.size() == 0 || rhythm1 != rhythm0) {
                        TRIGEMINY.add(k);
                    }
                    break;
                case 20: //R-on-T PVC
                    if (R_On_T_PVC.size() == 0 || rhythm1 != rhythm0) {
                        R_On_T_PVC.add(k);
                    }
                    break;
                case 22: //房室传导阻滞
                    AV.add(k);
                    isNewNum = false;
                    break;
                case 23: //心房扑动
                    if (AF.size() == 0 || rhythm0 != rhythm1) {
                        AF.add(k);
                    }
                    break;
                case 24: //室性逸搏
                    if (VR.size() == 0 || rhythm0 != rhythm1) {
                        VR.add(k);
                    }
                    break;
                case 27:
                    ST_HEART = 27;
                    break;
                case 29:
                    ST_HEART = 29;
                    break;
                // An unlisted rhythm adds nothing here and reports no new episode, though the beat
                // may already be in single_pvc or single_SP.
                default:
                    isNewNum = false;
                    break;
            }
        }
        return isNewNum;
    }

    // 获取ECG文件时长
    public int getEcgLength() {
        ECGFormat ecgFormat;
        // Only a non-zero length is cached, so after a failed read or a 0 result the next call
        // reads the file again.
        if (ecg_length == 0) {
            try {
                ecgFormat = new ECGFormat(mPath + ECGFileFormat.ECG.toString());
                ecg_length = ecgFormat.timeLength();
                ecgFormat.close();
            } catch (Exception e) {
                Logger.e("读取ECG文件长度-->%s", e.getMessage());
            }
        }
        return ecg_length;
    }
}
