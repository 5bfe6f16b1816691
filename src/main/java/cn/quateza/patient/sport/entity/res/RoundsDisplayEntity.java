/*
 * One round shown in a list, with its id, name and cover image URL.
 */
package cn.quateza.patient.sport.entity.res;

import cn.quateza.patient.sport.entity.BaseDomain;

public class RoundsDisplayEntity extends BaseDomain {
    public String id;
    public String name;
    public String coverImageUrl;
}
