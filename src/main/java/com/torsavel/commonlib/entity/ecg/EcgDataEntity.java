package com.torsavel.commonlib.entity.ecg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One ECG sample frame. The voltage of a point is data value times adunit; 250 points span one
 * second when pts is 250.
 */
public class EcgDataEntity implements Serializable {
//    "ECG": {
//        "chan": 1,
//                "pts": 250,
//                "adunit": 312.5,
//                "heartRate": 255,
//                "data": [
//        99,
//                156,
//                ],
//        "time": 2200
//    }


    public int chan;//导联 I Ⅱ Ⅲ
    public int pts;//1s点数
    public float adunit;//ad单位（每个点位的电压）

    public int heartRate;//心率
    /**
     * Samples are boxed Shorts, so each value must fit in 16 bits.
     */
    public ArrayList<Short> data;//波形数据

    public long time;


}
