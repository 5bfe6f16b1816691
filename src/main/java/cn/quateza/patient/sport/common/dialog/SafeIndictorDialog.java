/*
 * Builds and shows an alert dialog from an AlertData: a title, HTML content, and either one plain
 * button or two styled action buttons. Before showing, it registers the given context with the
 * default EventBus so the context can receive the IndictorDialogEvent posts made by button
 * actions. With two buttons, each button's operationType chooses its action: dial, navigate to a
 * link, post a "next" event, close, or open a nested dialog by calling this method again. With one
 * button, an optional countdown shows the remaining time on it. The returned dialog is already
 * shown and cannot be cancelled.
 */
package cn.quateza.patient.sport.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;
import cn.quateza.patient.sport.event.IndictorDialogEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.CallUtils;
import com.torsavel.commonlib.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class SafeIndictorDialog {
    public static AlertDialog showIndictorsDialog(Context context, SafetyIndicatorSubmitResult.AlertData alertData) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // EventBus throws on a second register of the same subscriber, so an already registered
        // context is unregistered and registered again. This matters for the nested dialogs opened
        // from case 5.
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        } else {
            EventBus.getDefault().unregister(context);
            EventBus.getDefault().register(context);
        }
        // The dialog is shown before its window content is replaced, and all view lookups below
        // run on the shown window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_dialog_safety_indictors);
        // The close icon always dismisses, whatever the buttons are.
        ImageView close = window.findViewById(R.id.iv_close);
        TextView tvTitle = window.findViewById(R.id.tvTitle);
        TextView tvTips = window.findViewById(R.id.tvTips);
        Button buttonNext = window.findViewById(R.id.buttonRest);
        LinearLayout ll_buttons = window.findViewById(R.id.llButtons);
        Button firstButton = window.findViewById(R.id.firstButton);
        Button secondButton = window.findViewById(R.id.secondButton);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // An empty title hides the title view. An empty content leaves the layout's tips text as
        // it is.
        if (!TextUtils.isEmpty(alertData.title)) {
            tvTitle.setText(alertData.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(alertData.content)) {
            tvTips.setText(Html.fromHtml(alertData.content));
        }
        // With a null or empty list, or three or more buttons, neither button area has its
        // visibility changed, so the layout's defaults apply.
        if (alertData.buttons != null && !alertData.buttons.isEmpty()) {
            if (alertData.buttons.size() == 1) {
                // The single button only closes the dialog. Its text may be rewritten by the
                // countdown set up below.
                buttonNext.setText(alertData.buttons.get(0).buttonText);
                buttonNext.setVisibility(View.VISIBLE);
                ll_buttons.setVisibility(View.GONE);
                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else if (alertData.buttons.size() == 2) {
                // Two buttons replace the single button with the paired row; entry 0 goes on the
                // left and entry 1 on the right.
                buttonNext.setVisibility(View.GONE);
                ll_buttons.setVisibility(View.VISIBLE);
                SafetyIndicatorSubmitResult.OperationButton leftOperation = alertData.buttons.get(0);
                SafetyIndicatorSubmitResult.OperationButton rightOperation = alertData.buttons.get(1);
                firstButton.setText(leftOperation.buttonText);
                secondButton.setText(rightOperation.buttonText);

                // Only styles 1, 2 and 3 are handled; any other value keeps the layout's
                // background and text colour.
                switch (leftOperation.buttonStyle) {
                    case 1: //红色填充
                        firstButton.setBackground(context.getResources().getDrawable(R.drawable.common_btn_red_5_bg));
                        firstButton.setTextColor(context.getResources().getColor(R.color.common_white_color));
                        break;
                    case 2: //红色边框
                        firstButton.setBackground(context.getResources().getDrawable(R.drawable.common_button_red_stroke));
                        firstButton.setTextColor(context.getResources().getColor(R.color.common_color_primary));
                        break;
                    case 3://灰色边框
                        firstButton.setBackground(context.getResources().getDrawable(R.drawable.common_button_gray_stroke));
                        firstButton.setTextColor(context.getResources().getColor(R.color.common_color_DDDDDD));
                        break;
                }
                // The same style mapping, applied to the right button.
                switch (rightOperation.buttonStyle) {
                    case 1: //红色填充
                        secondButton.setBackground(context.getResources().getDrawable(R.drawable.common_btn_red_5_bg));
                        secondButton.setTextColor(context.getResources().getColor(R.color.common_white_color));
                        break;
                    case 2: //红色边框
                        secondButton.setBackground(context.getResources().getDrawable(R.drawable.common_button_red_stroke));
                        secondButton.setTextColor(context.getResources().getColor(R.color.common_color_primary));
                        break;
                    case 3://灰色边框
                        secondButton.setBackground(context.getResources().getDrawable(R.drawable.common_button_gray_stroke));
                        secondButton.setTextColor(context.getResources().getColor(R.color.common_color_DDDDDD));
                        break;
                }
                firstButton.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Only operation types 1 to 5 are handled. Any other value does nothing
                        // and leaves the dialog open.
                        switch (leftOperation.operationType) {

                            case 3://打电话
                                // This dialog closes and a bottom call sheet opens with operation
                                // as the number; dialing happens only through that sheet's
                                // callback. An empty operation does nothing.
                                if (!TextUtils.isEmpty(leftOperation.operation)) {
                                    dialog.dismiss();
                                    DialogUtils.createBottomCall(context, context.getString(R.string.id_601a1360e4b05acaa2c897b9),
                                            leftOperation.operation, (call) -> CallUtils.callDialPhone(context, leftOperation.operation), false);
                                }
                                break;
                            case 2://发送link字段
                            {
                                // The event carrying this button is posted only for style 2. It is
                                // posted before the link check, so it goes out even when no
                                // navigation follows.
                                if (leftOperation.buttonStyle==2){
                                    EventBus.getDefault().post(new IndictorDialogEvent(leftOperation, false));
                                }
                                if (leftOperation != null && !TextUtils.isEmpty(leftOperation.operation)) {
                                    // operation is parsed as a URI and passed to ARouter. The
                                    // dialog closes only when a link was present.
                                    Uri uri = Uri.parse(leftOperation.operation);
                                    ARouter.getInstance().build(uri).navigation();
                                    dialog.dismiss();
                                }
                            }
                            break;
                            case 4://下一步 alertData 为空
                            {
                                // Posts the "next" event with no button and true, then closes.
                                EventBus.getDefault().post(new IndictorDialogEvent(null, true));

                                dialog.dismiss();
                            }
                            break;
                            case 1: //关闭弹框
                                // Only closes the dialog; nothing is posted.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                break;
                            case 5://alertData
                            {
                                // Opens a new dialog for the nested data with the same context. If
                                // the nested data is null, nothing happens and this dialog stays
                                // open.
                                if (leftOperation.alertData != null) {
                                    dialog.dismiss();
                                    showIndictorsDialog(context, leftOperation.alertData);
                                }
                            }
                            break;
                        }
                    }
                });

                secondButton.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Same mapping of operationType to actions as the left button, using the
                        // right button's data.
                        switch (rightOperation.operationType) {

                            case 3://打电话
                                if (!TextUtils.isEmpty(rightOperation.operation)) {
                                    dialog.dismiss();
                                    DialogUtils.createBottomCall(context, context.getString(R.string.id_601a1360e4b05acaa2c897b9),
                                            rightOperation.operation, (call) -> CallUtils.callDialPhone(context, rightOperation.operation), false);
                                }
                                break;
                            case 2://发送link字段
                            {
                                if (rightOperation.buttonStyle==2){
                                    // As on the left, the event is posted only for style 2,
                                    // whether or not a link follows.
                                    EventBus.getDefault().post(new IndictorDialogEvent(rightOperation, false));
                                }
                                if (rightOperation != null && !TextUtils.isEmpty(rightOperation.operation)) {
                                    Uri uri = Uri.parse(rightOperation.operation);
                                    ARouter.getInstance().build(uri).navigation();
                                    dialog.dismiss();
                                }
                            }
                            break;
                            case 4://下一步 alertData 为空
                            {
                                EventBus.getDefault().post(new IndictorDialogEvent(null, true));
                                dialog.dismiss();
                            }
                            break;
                            case 1: //关闭弹框
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                break;

                            case 5://alertData
                            {
                                if (rightOperation.alertData != null) {
                                    dialog.dismiss();
                                    // Recursion: the new dialog re-registers the context and is
                                    // returned nowhere, so the caller holds only the first dialog.
                                    showIndictorsDialog(context, rightOperation.alertData);
                                }
                            }
                            break;
                        }
                    }
                });
            }
        }

        // The countdown applies only when there is exactly one button; countdown is the total time
        // in milliseconds.
        if (alertData.buttons != null && alertData.buttons.size() == 1) {
            SafetyIndicatorSubmitResult.OperationButton operationButton = alertData.buttons.get(0);
            //初始化倒计时方法
            if (operationButton.countdown > 0) {
                // Ticks come once a second. For example, a countdown of 5000 shows the remaining
                // time on the button about five times before onFinish.
                CountDownTimer timer = new CountDownTimer(operationButton.countdown, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left. Below one second, for example 800ms giving 0, the
                        // plain label is shown instead of the timed one.
                        int l = (int) (millisUntilFinished / 1000);
                        String format = TimeUtils.format(millisUntilFinished, ":", "");
                        if (l > 0) {
                            buttonNext.setText(operationButton.buttonText + "(" + format + ")");
                        } else {
                            buttonNext.setText(operationButton.buttonText);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Restores the plain label once the time has run out.
                        buttonNext.setText(operationButton.buttonText);
                    }
                };
                timer.start();//启动倒计时
            }
        }
        // Not cancelable, so the back key and touches outside do not close it; only the close icon
        // and the buttons do.
        dialog.setCancelable(false);
        // The dialog is returned already shown, so the caller can dismiss it or check whether it
        // is showing.
        return dialog;
    }

}
