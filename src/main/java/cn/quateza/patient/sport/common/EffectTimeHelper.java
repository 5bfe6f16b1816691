/*
 * Returns the gap in milliseconds between two samples when it is under 3000, otherwise 0, so long
 * gaps add nothing to effective time; for example, 1000 and 0 give 1000, while 5000 and 0 give 0.
 */
package cn.quateza.patient.sport.common;

public class EffectTimeHelper {

    /**
     * 计算有效时长默认不能超过3秒
     */
    public static long caculateEffectTime(long post,long prev){
        long effectTime = post - prev;
        long lastEffectTime = 0;
        if(effectTime < 3000){
            lastEffectTime = effectTime;
        }else {
            lastEffectTime = 0;
        }
        return lastEffectTime;
    }
}
