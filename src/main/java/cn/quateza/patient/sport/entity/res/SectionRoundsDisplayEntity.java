/*
 * Named section that holds the rounds displayed under it.
 */
package cn.quateza.patient.sport.entity.res;

import java.util.List;

public class SectionRoundsDisplayEntity {
    public String roundName;
    public List<RoundsDisplayEntity> roundsDisplay;
}
