/*
 * Shows a timed transition page between stages. createView inflates and attaches the page and
 * keeps an outside label and button, which start() hides before running a countdown of the given
 * milliseconds. Each tick posts a PlayTimeEvent with the elapsed time and updates tvTime in the
 * last three seconds. When the countdown finishes, the page is hidden and the OnCompleteListener
 * is called once per start.
 */
package cn.quateza.patient.sport.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.event.resplay.PlayTimeEvent;

import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.base.BaseViewHolder;
import com.torsavel.commonlib.view.DownTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * 过渡页
 */
public class TransitionPageViewViewHolder extends BaseViewHolder {
    /**
     * Set per holder by its createView call; a null one is skipped in start().
     */
    private TextView goneView;
    private Button button;
    private TextView tvTime;
    private boolean isStart;
    private OnCompleteListener mCompleteListener;
    private DownTimer mCountDownTimer;//页面计时器
    /**
     * Tick interval in milliseconds, and also the divisor that gives the whole seconds left.
     */
    private long timeBase = 1000;

    public static TransitionPageViewViewHolder createView(ViewGroup viewGroup, TextView view, Button btn) {
        View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_transition_page_1_layout, viewGroup, false);
        viewGroup.addView(view1);
        TransitionPageViewViewHolder viewHolder=new TransitionPageViewViewHolder(view1);
        viewHolder.tvTime=view1.findViewById(R.id.tvTime);
        viewHolder.goneView = view;
        viewHolder.button = btn;
        return viewHolder;
    }


    private TransitionPageViewViewHolder(View view) {
        super(view);
        RxView.click(mItemView, view1 -> {

        });
        mCountDownTimer = new DownTimer(0, timeBase);
        mCountDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long timer) {
                //发送事件
                EventBus.getDefault().post(new PlayTimeEvent(timer));
                // Only the last three seconds are shown. For example, 2600 ms left gives 2, while
                // 4200 ms gives 4 and leaves the previous text; below 1000 ms a fixed string
                // resource replaces the number.
                long temp = millisUntilFinished / timeBase;
                if (temp == 0) {
                    tvTime.setText(R.string.id_5ddb8497e4b0c0c41ac5dfa7);
                } else {
                    if (temp <= 3) {
                        tvTime.setText(String.valueOf(temp));
                    }
                }
            }

            @Override
            public void onFinish() {
                end();
            }
        });
    }


    /**
     * Posts a PlayTimeEvent of 0 before the timer starts and presets the label to "3" before the
     * first tick. It must not be called after clean(), which nulls the timer that this method and
     * complete() use without a check.
     */
    public void start(long time) {
        if (goneView != null) {
            goneView.setVisibility(View.GONE);
        }
        if (button != null) {
            button.setVisibility(View.GONE);
        }


        EventBus.getDefault().post(new PlayTimeEvent(0));
        isStart = true;
        setVisibility(true);
        tvTime.setText("3");
        mCountDownTimer.setMillisInFuture(time);
        mCountDownTimer.start();

    }

    public void complete() {
        mCountDownTimer.completed();
    }

    public void clean() {
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
            mCountDownTimer = null;
        }
    }


    /**
     * isStart keeps the listener to one call per start(); the page is hidden even when the holder
     * was not started.
     */
    private void end() {
        if (isStart) {
            isStart = false;
            if (mCompleteListener != null) {
                mCompleteListener.onComplete();
            }
        }

        setVisibility(false);


    }

    /**
     * 设置结束回调
     */
    public TransitionPageViewViewHolder setCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
        return this;
    }


    public interface OnCompleteListener {
        /**
         * 阶段结束
         */
        void onComplete();
    }
}
