/*
 * Turns recorded operations into numeric form for later use. Each operation type string maps to a
 * code from 0 to 13, or -1 when unknown. getTransformList rewrites the given list in place: each
 * entry with a non-empty type gets t as its timestamp minus the first entry's timestamp, plus its
 * code. getEndTimeByOHs takes the later of the last operation timestamp and the last heart-rate
 * timestamp.
 */
package cn.quateza.patient.sport.utils;

import android.text.TextUtils;

import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;

import com.torsavel.android.utilslibrary.ListUtils;

import java.util.HashMap;
import java.util.List;

public class OperationTransformUtils {

    public static final String OPERATION_PROCESSLOAD_KEY = "processLoad";
    public static final int OPERATION_PROCESSLOAD_VALUE = 0;

    public static final String OPERATION_PROCESSSTART_KEY = "processStart";
    public static final int OPERATION_PROCESSSTART_VALUE = 1;

    public static final String OPERATION_STAGELOAD_KEY = "stageLoad";
    public static final int OPERATION_STAGELOAD_VALUE = 2;

    public static final String OPERATION_STAGESTART_KEY = "stageStart";
    public static final int OPERATION_STAGESTART_VALUE = 3;

    public static final String OPERATION_VIEWLOAD_KEY = "viewLoad";
    public static final int OPERATION_VIEWLOAD_VALUE = 4;

    public static final String OPERATION_VIEWSTART_KEY = "viewStart";
    public static final int OPERATION_VIEWSTART_VALUE = 5;

    public static final String OPERATION_VIEWCOMPLETE_KEY = "viewComplete";
    public static final int OPERATION_VIEWCOMPLETE_VALUE = 6;

    public static final String OPERATION_STAGECOMPLETE_KEY = "stageComplete";
    public static final int OPERATION_STAGECOMPLETE_VALUE = 7;

    public static final String OPERATION_PROCESSPAUSE_KEY = "processPause";
    public static final int OPERATION_PROCESSPAUSE_VALUE = 8;

    public static final String OPERATION_PROCESSRESUME_KEY = "processResume";
    public static final int OPERATION_PROCESSRESUME_VALUE = 9;

    public static final String OPERATION_SWITCHTOLEFT_KEY = "switchToLeft";
    public static final int OPERATION_SWITCHTOLEFT_VALUE = 10;

    public static final String OPERATION_SWITCHTORIGHT_KEY = "switchToRight";
    public static final int OPERATION_SWITCHTORIGHT_VALUE = 11;

    public static final String OPERATION_GOTOROUND_KEY = "gotoRound";
    public static final int OPERATION_GOTOROUND_VALUE = 12;

    public static final String OPERATION_PROCESSCOMPLETE_KEY = "processComplete";
    public static final int OPERATION_PROCESSCOMPLETE_VALUE = 13;


    /**
     * Filled once by the static block below; the KEY/VALUE constant pairs above are its only
     * entries.
     */
    private static HashMap<String, Integer> operationMap = new HashMap<>();

    static {
        operationMap.put(OPERATION_PROCESSLOAD_KEY, OPERATION_PROCESSLOAD_VALUE);
        operationMap.put(OPERATION_PROCESSSTART_KEY, OPERATION_PROCESSSTART_VALUE);
        operationMap.put(OPERATION_STAGELOAD_KEY, OPERATION_STAGELOAD_VALUE);
        operationMap.put(OPERATION_STAGESTART_KEY, OPERATION_STAGESTART_VALUE);
        operationMap.put(OPERATION_VIEWLOAD_KEY, OPERATION_VIEWLOAD_VALUE);
        operationMap.put(OPERATION_VIEWSTART_KEY, OPERATION_VIEWSTART_VALUE);
        operationMap.put(OPERATION_VIEWCOMPLETE_KEY, OPERATION_VIEWCOMPLETE_VALUE);
        operationMap.put(OPERATION_STAGECOMPLETE_KEY, OPERATION_STAGECOMPLETE_VALUE);
        operationMap.put(OPERATION_PROCESSPAUSE_KEY, OPERATION_PROCESSPAUSE_VALUE);
        operationMap.put(OPERATION_PROCESSRESUME_KEY, OPERATION_PROCESSRESUME_VALUE);
        operationMap.put(OPERATION_SWITCHTOLEFT_KEY, OPERATION_SWITCHTOLEFT_VALUE);
        operationMap.put(OPERATION_SWITCHTORIGHT_KEY, OPERATION_SWITCHTORIGHT_VALUE);
        operationMap.put(OPERATION_GOTOROUND_KEY, OPERATION_GOTOROUND_VALUE);
        operationMap.put(OPERATION_PROCESSCOMPLETE_KEY, OPERATION_PROCESSCOMPLETE_VALUE);
    }

    public static int getOperationValue(String operation) {
        // Unknown keys, including null, fall through to -1.
        if (!operationMap.isEmpty()){
            Integer result = operationMap.get(operation);
            if (result != null) {
                return result.intValue();
            }
        }
        return -1;
    }

    public static List<OperationInfoDomain> getTransformList(List<OperationInfoDomain> operationList) {
        if(ListUtils.isEmpty(operationList)){
            // A list that ListUtils.isEmpty treats as empty is returned unchanged.
            return operationList;
        }
        for (OperationInfoDomain operationInfoDomain : operationList) {
            if (!TextUtils.isEmpty(operationInfoDomain.operationType)) {
                // Example: timestamps 1000, 1500 and 3200 give t values 0, 500 and 2200; if the
                // first timestamp is 0 or less, the start is 0 and t equals the raw timestamp.
                // Entries with an empty type keep their old t and type.
                operationInfoDomain.t = operationInfoDomain.timeStamp - getStartTimeByOperations(operationList);
                operationInfoDomain.type = getOperationValue(operationInfoDomain.operationType);
            }
        }
        return operationList;
    }

    public static long getStartTimeByOperations(List<OperationInfoDomain> operationList){
        if(ListUtils.isEmpty(operationList)){
            return 0;
        }

        // Reads the first element only, not the smallest timestamp in the list.
        if(operationList.get(0).timeStamp > 0){
            return operationList.get(0).timeStamp;
        }

        return 0;
    }

    public static long getEndTimeByOHs(List<OperationInfoDomain> operationList,List<HeartRatePointDomain> heartRatePointDomainList){
        long maxOperations = 0,maxOHs = 0;

        if(!ListUtils.isEmpty(operationList)){
            // Each list's last element is used, not a scan for the largest value. Example: last
            // operation 5000 and last heart-rate point 4800 give 5000; two empty lists give 0.
            maxOperations = operationList.get(operationList.size() - 1).timeStamp;
        }

        if(!ListUtils.isEmpty(heartRatePointDomainList)){
            maxOHs = heartRatePointDomainList.get(heartRatePointDomainList.size() - 1).getTimestamp();
        }

        return maxOperations > maxOHs ? maxOperations : maxOHs;
    }
}
