/*
 * Groups a named list of video resource entries, held in a concrete ArrayList that is set
 * directly.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;

import java.util.ArrayList;

public class VideoMetaDomain extends BaseDomain {

    public String name;
    public ArrayList<ResVideoDomain> videos;
}
