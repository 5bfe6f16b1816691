/*
 * Records one user or system operation during exercise: where it happened (view, round, group,
 * action), its kind and reason code, optional skip reasons, and its absolute and relative times.
 */
package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

public class OperationInfoDomain extends BaseDomain{

    public String viewId;
    public String roundId;
    public String groupId; // 动作 ID（子运动 ID）
    public String actionId;
    public String operationType; // （主动性，非主动性）
    public int type; // <主动性操作的原因（0），非主动性操作的原因（1: 界面的显示或关闭，2: 网络断开，3：应用崩溃），第三方强制关闭> 的类型
    public ArrayList<SkipReasonDomain> skipReasons;
    public long timeStamp; // 记录的时间（绝对时间）
    public long t; // 相对时间
    private int loopIndex; //动作所处的组数
    private int unitIndex; //动作所处的小节数量


   /**
    * Takes groupId before roundId, unlike the field order, so swapping the two arguments still
    * compiles but stores them crossed; actionId, type, t, the skip reasons and both indexes keep
    * their defaults until set.
    */
   public OperationInfoDomain(String viewId, String groupId,String roundId, long timeStamp, String operationType) {
        this.viewId = viewId;
        this.groupId = groupId;
        this.roundId = roundId;
        this.timeStamp = timeStamp;
        this.operationType = operationType;
    }


    public void setActionId(String actionId){
        this.actionId = actionId;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show here.
     */
    public void setSkipReasons(ArrayList<SkipReasonDomain> reasonDomains){
        skipReasons = reasonDomains;

    }

    public void setUnitIndex(int unitIndex) {
       this.unitIndex = unitIndex;
    }

    public void setLoopIndex(int loopIndex) {
        this.loopIndex = loopIndex;
    }
}
