/*
 * A dialog fragment that shows a high heart rate warning with up to three buttons: continue, go
 * and end. Callers set each button's text, visibility and click listener through chained setters
 * and then call show. findView applies those values only when the view is created, so setters
 * called later do not change a dialog that is already shown. Each button dismisses the dialog
 * before calling its listener. onResume sizes the window to the screen width and orientation.
 */
package cn.quateza.patient.sport.common.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.quateza.patient.sport.R;

import com.torsavel.android.utilslibrary.ViewUtils;

/**
 * 心率过高提示框
 */

public class HeartRateHighTispDialog extends DialogFragment {

    /**
     * A null or empty text keeps the label defined in the layout (see findView).
     */
    private String textContinue;
    private String textGo;
    private String textEnd;
    /**
     * All three buttons are visible unless a setter turns them off.
     */
    private boolean shwoContinue = true;
    private boolean shwoGo = true;
    private boolean shwoEnd = true;
    private View.OnClickListener onClickContinue;
    private View.OnClickListener onClickGo;
    private View.OnClickListener onClickEnd;
    /**
     * Stored only for the caller to read back with getRoundId; the dialog itself never uses it.
     */
    private String roundId;
    /**
     * Reflects only calls to this class's show and dismiss overrides.
     */
    private boolean isShowing;

    public HeartRateHighTispDialog setOnClickContinue(View.OnClickListener onClickContinue) {
        this.onClickContinue = onClickContinue;
        return this;
    }

    public HeartRateHighTispDialog setOnClickGo(View.OnClickListener onClickGo) {
        this.onClickGo = onClickGo;
        return this;
    }

    public HeartRateHighTispDialog setOnClickEnd(View.OnClickListener onClickEnd) {
        this.onClickEnd = onClickEnd;
        return this;
    }

    public HeartRateHighTispDialog setShwoContinue(boolean shwoContinue) {
        this.shwoContinue = shwoContinue;
        return this;
    }

    public HeartRateHighTispDialog setShwoGo(boolean shwoGo) {
        this.shwoGo = shwoGo;
        return this;
    }

    public HeartRateHighTispDialog setShwoEnd(boolean shwoEnd) {
        this.shwoEnd = shwoEnd;
        return this;
    }

    public HeartRateHighTispDialog setTextContinue(String textContinue) {
        this.textContinue = textContinue;
        return this;
    }

    public HeartRateHighTispDialog setTextGo(String textGo) {
        this.textGo = textGo;
        return this;
    }

    public HeartRateHighTispDialog setTextEnd(String textEnd) {
        this.textEnd = textEnd;
        return this;
    }

    public String getRoundId() {
        return roundId;
    }

    public HeartRateHighTispDialog setRoundId(String roundId) {
        this.roundId = roundId;
        return this;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.exercise_dialog_heart_rate_high_tips, container, false);
        findView(rootView);
        return rootView;
    }

    /**
     * Reads the configured fields, so every setter must run before the view is created.
     */
    private void findView(View rootView) {
        TextView tvContinue = rootView.findViewById(R.id.tvContinue);
        if (!TextUtils.isEmpty(textContinue)) {
            tvContinue.setText(textContinue);
        }
        tvContinue.setVisibility(shwoContinue ? View.VISIBLE : View.GONE);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the listener already sees isShowing() as
                // false.
                dismiss();
                if (onClickContinue != null) {
                    onClickContinue.onClick(view);
                }
            }
        });

        TextView tvGo = rootView.findViewById(R.id.tvGo);
        if (!TextUtils.isEmpty(textGo)) {
            tvGo.setText(textGo);
        }
        tvGo.setVisibility(shwoGo ? View.VISIBLE : View.GONE);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the continue button: close, then notify.
                dismiss();
                if (onClickGo != null) {
                    onClickGo.onClick(view);
                }
            }
        });

        TextView tvEnd = rootView.findViewById(R.id.tvEnd);
        if (!TextUtils.isEmpty(textEnd)) {
            tvEnd.setText(textEnd);
        }
        tvEnd.setVisibility(shwoEnd ? View.VISIBLE : View.GONE);
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the other buttons: close, then notify.
                dismiss();
                if (onClickEnd != null) {
                    onClickEnd.onClick(view);
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The flag is set before the fragment transaction is requested.
        isShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In portrait the width is the screen width minus 50dp. For example, a 1080px screen at
        // density 3 gives 1080 − 150 = 930px.
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs an attached activity, which holds during onResume.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int dp50 = ViewUtils.dip2px(getContext(), 50);
        int x = widthPixels - dp50;

        // In landscape the width is a fixed 300dp instead, for example 900px at density 3.
        if (isScreenChange()) //横屏
        {
            x = ViewUtils.dip2px(getContext(),300);
        }

        // Only the width changes; the height is taken from the window's current attributes.
        getDialog().getWindow().setLayout(x, getDialog().getWindow().getAttributes().height);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.common_transparent_color);
    }

    /**
     * Despite its name, this reports only whether the current orientation is landscape.
     */
    public boolean isScreenChange() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
