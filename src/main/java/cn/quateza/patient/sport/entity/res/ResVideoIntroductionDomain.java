/*
 * Titled text block, used as one entry in a video's introduction list.
 */
package cn.quateza.patient.sport.entity.res;

import java.io.Serializable;

public class ResVideoIntroductionDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String content;
}
