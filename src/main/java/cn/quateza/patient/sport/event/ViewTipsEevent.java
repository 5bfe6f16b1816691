/*
 * Holds one flag, written by setIsShow and read back by isShowTips, false until set.
 */
package cn.quateza.patient.sport.event;

public class ViewTipsEevent {
    private boolean isShow;

    public boolean isShowTips() {
        return isShow;
    }

    public ViewTipsEevent setIsShow(boolean isShowTips) {
        this.isShow = isShowTips;
        return this;
    }
}
