/*
 * Video segment that loops with no practical limit unless the domain asks to stay on the last
 * frame, in which case the loop count is 1 and that frame is held; its hooks are empty.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

/**
 * 说明：无限循环视频
 * <p>
 */

public class InfiniteVideoItemView extends AbstractVideoItemView {
    @Override
    protected boolean isStayLastFrame() {
        return domain.getStayLastFrame();
    }


    @Override
    protected void whenPlayVideo() {

    }


    @Override
    protected void pauseVideo() {

    }


    @Override
    protected void resumeVideo() {

    }


    @Override
    protected int videoLoop() {
        // Staying on the last frame forces a loop count of 1; otherwise Integer.MAX_VALUE is used.
        if (domain.getStayLastFrame()) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void afterCompleted() {
        super.afterCompleted();
    }

    @Override
    public void beforeStart() {

    }
}
