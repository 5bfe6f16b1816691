package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

/**
 * A question and its answers. Both IDs are uploaded by the client.
 */
public class SkipQuestionnaireDomain extends BaseDomain {

    public String questionId; // 问题 ID，客户端上传此 ID
    public ArrayList<SkipAnswerDomain> answers; // 问题答案

    public class SkipAnswerDomain extends BaseDomain{

        public String id; // 答案 id，客户端上传此id
        public String description; // 答案描述
    }
}
