/*
 * Both texts have no setter and no constructor argument, so they stay null unless something writes
 * the private fields directly.
 */
package cn.quateza.patient.sport.entity.assess;

/**
 * The disclaimer page: its title and the text under it.
 */
public class DisclaimerEntity {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
