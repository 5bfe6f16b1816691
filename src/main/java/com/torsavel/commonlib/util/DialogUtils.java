/*
 * Builds, shows and returns the app's modal dialogs: date and time pickers, confirm prompts, wheel
 * pickers, an image viewer, goal and account prompts, an agreement prompt and an exit-reason list.
 * Two dialog toolkits are used. CommonDialog chains contentView, gravity, animType,
 * canceledOnTouchOutside and show, and then wires views found by id. DialogPlus is built with one
 * click listener that branches on the clicked view's id, is created, has its holder view set up,
 * and is then shown. The numeric wheel pickers first turn a min/max/rate range into a list of
 * strings plus a default index, then hand both to a shared picker builder that passes the chosen
 * item to an RxJava Consumer.
 */
package com.torsavel.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.dialog.DialogPlus;
import com.torsavel.android.commonlibrary.dialog.OnClickListener;
import com.torsavel.android.commonlibrary.dialog.ViewHolder;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.entity.recipel.WheelPickerDatasEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Only static factories and private helpers, with no fields, so calls share no state; each public
 * factory shows a new dialog and returns it so the caller can dismiss it later.
 */
public class DialogUtils {


    /**
     * Opens the date sheet with no upper or lower bound; because defaultDate is 0 the picker
     * starts on the epoch day as read in UTC (see the main overload).
     */
    public static DialogPlus selectDate(Activity context, final View.OnClickListener listener) {
        return selectDate(context, 0, 0, 0,listener);
    }

    /**
     * maxDate is epoch milliseconds; a value of 0 means no upper bound, and the picker again
     * starts on the epoch day.
     */
    public static DialogPlus selectMaxDate(Activity context, long maxDate, final View.OnClickListener listener) {
        return selectDate(context, maxDate,0,0, listener);
    }
    /**
     * Same as above, but the picker starts on the UTC day containing defaultDate instead of the
     * epoch day.
     */
    public static DialogPlus selectMaxDate(Activity context, long maxDate,long defaultDate, final View.OnClickListener listener) {
        return selectDate(context, maxDate,0,defaultDate, listener);
    }

    /**
     * minDate is epoch milliseconds; a value of 0 means no lower bound.
     */
    public static DialogPlus selectMinDate(Activity context, long minDate, final View.OnClickListener listener) {
        return selectDate(context, 0, minDate,0, listener);
    }

    /**
     * Lower bound plus a starting day; a 0 for either argument falls back as described in the main
     * overload.
     */
    public static DialogPlus selectMinDate(Activity context, long minDate,long defaultDate, final View.OnClickListener listener) {
        return selectDate(context, 0, minDate,defaultDate, listener);
    }
    /**
     * Main date overload. Zero for maxDate or minDate means that bound is not applied. defaultDate
     * is taken as epoch milliseconds and is not treated as a sentinel, so 0 selects the epoch day.
     * On confirm the listener receives the DatePicker itself as its View argument, and the sheet
     * is dismissed even when the listener is null.
     */
    public static DialogPlus selectDate(Activity context,long maxDate,long minDate,long defaultDate, final View.OnClickListener listener) {

        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.common_dialog_date_select))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        // The DialogPlus listener fires for clicks on views in the holder, so ids
                        // other than the confirm button are ignored here and the sheet stays open.
                        if (view.getId() == R.id.btnDateConfirm) {
                            if (listener != null) {
                                // The picker is looked up again at click time, so the listener
                                // sees the user's final choice; callers cast the View and read
                                // getYear, getMonth (zero-based) and getDayOfMonth.
                                DatePicker dpDate = (DatePicker) dialog.getHolderView().findViewById(R.id.dpDate);
                                listener.onClick(dpDate);
                            }
                            dialog.dismiss();

                        }

                    }
                })
                .setOverlayBackgroundResource(R.color.common_alpha_15_black_color)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();



        // Bounds and the starting day are set after create() and before show(), so the first frame
        // already shows them.
        DatePicker timepicker = (DatePicker) dialog.getHolderView().findViewById(R.id.dpDate);
        // Only a nonzero value is applied, so 0 cannot be used as a real bound.
        if(maxDate!=0){
            timepicker.setMaxDate(maxDate);
        }
        if(minDate!=0){
            timepicker.setMinDate(minDate);
        }
        // The instant is fixed by setTime before the zone changes. Switching to UTC then makes the
        // YEAR, MONTH and DAY_OF_MONTH fields reflect the UTC day. For example, an instant at
        // 23:30 UTC read on a device at UTC+2 would fall on the next local day, but the picker
        // shows the UTC day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(defaultDate));
        TimeZone gmt = TimeZone.getTimeZone("UTC");
        cal.setTimeZone(gmt);
        // MONTH is zero-based in both Calendar and DatePicker, so it passes straight through. The
        // null listener means nothing reacts to scrolling; the value is read only on confirm.
        timepicker.init(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH), null);
        dialog.show();
        return dialog;
    }

    /**
     * CommonDialog variant of the 24-hour time sheet. On confirm the listener receives the confirm
     * button with the TimePicker stored in its tag, unlike createTimePicker, which passes the
     * picker itself.
     */
    public static CommonDialog createTimeDialog(Activity activity, int hour, int minute, final View.OnClickListener listener) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_time_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();

        // This runs after show(), once the content view is attached. Dropping the decor padding
        // and forcing MATCH_PARENT width makes the bottom sheet reach both screen edges.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        // Setting a minimum width equal to the screen width keeps the sheet full-width even when
        // the layout measures narrower.
        window.getDecorView().setMinimumWidth(ViewUtils.getScreenWidth(activity));

        TimePicker timepicker = (TimePicker) dialog.findViewById(R.id.timepicker);
        Button btnTimeConfirm = (Button) dialog.findViewById(R.id.btnTimeConfirm);
        // Blocking descendant focus keeps the picker's inner text fields from taking focus, so the
        // values change only by scrolling.
        timepicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timepicker.setIs24HourView(true);
        // setCurrentHour takes 0–23 whatever the display mode, so hour should be given on the
        // 24-hour clock.
        timepicker.setCurrentHour(hour);
        timepicker.setCurrentMinute(minute);
        btnTimeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The tag is set before the callback so the listener can read ((TimePicker)
                    // v.getTag()); no tag is set when the listener is null.
                    v.setTag(timepicker);
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * DialogPlus variant of the 24-hour time sheet; here the listener receives the TimePicker as
     * its View argument.
     */
    public static DialogPlus createTimePicker(Activity context,int hour, int minute, final View.OnClickListener listener) {

        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.common_dialog_time_picker))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        // Only the confirm id is handled; any other click inside the holder leaves
                        // the sheet open.
                        if (view.getId() == R.id.btnTimeConfirm) {
                            if (listener != null) {
                                TimePicker timepicker = (TimePicker) dialog.getHolderView().findViewById(R.id.timepicker);
                                listener.onClick(timepicker);
                            }
                            dialog.dismiss();

                        }

                    }
                })
                .setOverlayBackgroundResource(R.color.common_alpha_15_black_color)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        // The picker is set up after create() and before show(), in the same order as in
        // selectDate.
        TimePicker timepicker = (TimePicker) dialog.getHolderView().findViewById(R.id.timepicker);
        timepicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timepicker.setIs24HourView(true);
        timepicker.setCurrentHour(hour);
        timepicker.setCurrentMinute(minute);
        dialog.show();
        return dialog;
    }


    /**
     * 12-hour time sheet that refuses a time later than now. When dateTime is 0 it compares the
     * time of day only. Otherwise dateTime is epoch milliseconds to which the picked hours and
     * minutes are added. An accepted pick reaches the listener as the button with the picker in
     * its tag.
     */
    public static CommonDialog create12HoursPicker(Activity context, long dateTime,int hour, int minute, final View.OnClickListener listener) {

        final CommonDialog dialog = new CommonDialog(context);
        dialog.contentView(R.layout.common_dialog_time_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setMinimumWidth(ViewUtils.getScreenWidth(context));

        TimePicker timepicker = (TimePicker) dialog.findViewById(R.id.timepicker);
        Button btnTimeConfirm = (Button) dialog.findViewById(R.id.btnTimeConfirm);
        timepicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only the display switches to AM/PM; the hour and minute arguments are still 24-hour
        // values, as setCurrentHour requires.
        timepicker.setIs24HourView(false);
        timepicker.setCurrentHour(hour);
        timepicker.setCurrentMinute(minute);
        btnTimeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCurrentHour returns 0–23 even in 12-hour view, so 2:10 PM reads as 14 and the
                // comparisons below use the 24-hour clock.
                int realHour = timepicker.getCurrentHour();
                int realMinute = timepicker.getCurrentMinute();

                // "Now" is read at tap time, not when the dialog opened, so a sheet left open for
                // a while compares against the current clock.
                Calendar cal = Calendar.getInstance();
                int realCurrentHour = cal.get(Calendar.HOUR_OF_DAY);
                int realCurrentMinute = cal.get(Calendar.MINUTE);

                // a picked time later than now is rejected
                if(dateTime == 0) {
                    // Worked case with now at 14:30: 15:00 is refused by the hour test, 14:31 by
                    // the minute test, and 14:30 or 09:00 pass. No date is involved, so any
                    // earlier hour of the day passes.
                    if (realHour > realCurrentHour) {
                        // A refusal shows a toast and returns without dismissing, so the user can
                        // pick again.
                        CustomToastUtil.showToast(context.getString(R.string.id_64afbacfe4b0b156572cb91b));
                        return;
                    } else if (realHour == realCurrentHour) {
                        if (realMinute > realCurrentMinute) {
                            CustomToastUtil.showToast(context.getString(R.string.id_64afbacfe4b0b156572cb91b));
                            return;
                        }

                    }
                } else {
                    long currentTime = cal.getTimeInMillis();
                    // The offset is computed in int before the long addition: at most
                    // (23*60+59)*60*1000 = 86,340,000, well below Integer.MAX_VALUE. For example,
                    // picking 09:15 adds 33,300,000 ms to dateTime. A result equal to now passes;
                    // only a strictly later one is refused.
                    if(dateTime + (realHour * 60 + realMinute) * 60 * 1000 > currentTime) {
                        CustomToastUtil.showToast(context.getString(R.string.id_64afbacfe4b0b156572cb91b));
                        return;
                    }
                }

                if (listener != null){
                    // The tag is set only when a listener exists. The dialog is dismissed after an
                    // accepted pick whether or not a listener is present.
                    v.setTag(timepicker);
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Photo source sheet. v1 runs for the camera row and v2 for the album row; each runs before
     * the dismiss, and a null listener just closes the sheet. The third button only dismisses.
     */
    public static CommonDialog selectPhoto(Activity activity, final View.OnClickListener v1, final View.OnClickListener v2) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_photo_select)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();


        // Same full-width bottom-sheet window setup as the time dialogs, applied after show().
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setMinimumWidth(ViewUtils.getScreenWidth(activity));


        TextView tvCamera = (TextView) dialog.findViewById(R.id.tvCamera);
        tvCamera.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v1 != null)
                    v1.onClick(v);
                dialog.dismiss();
            }
        });

        TextView tvAlbum = (TextView) dialog.findViewById(R.id.tvAlbum);
        tvAlbum.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v2 != null)
                    v2.onClick(v);
                dialog.dismiss();
            }
        });

        // This button has no callback; it only closes the sheet.
        Button btnPhotoConfirm = (Button) dialog.findViewById(R.id.btnPhotoConfirm);
        btnPhotoConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Empty button texts keep the labels defined in the layout, and touching outside closes the
     * dialog without calling either listener.
     */
    public static CommonDialog createTwoButton(Context activity, String title, String content, final View.OnClickListener cancle, final View.OnClickListener conform) {
        return createTwoButton(activity,title,content,"","",cancle,conform);
    }

    /**
     * Passes true, so touching outside the dialog cancels it.
     */
    public static CommonDialog createTwoButton(Context activity, String title, String content, String cancleText, String conformText, final View.OnClickListener cancle, final View.OnClickListener conform) {
        return createTwoButton(activity,title,content,cancleText,conformText,cancle,conform,true);
    }

    /**
     * Centered confirm dialog. An empty title hides the title row. Content is parsed as HTML. Each
     * button runs its listener, if any, and then always dismisses. cancel controls whether an
     * outside touch closes the dialog, which calls neither listener.
     */
    public static CommonDialog createTwoButton(Context activity, String title, String content, String cancleText, String conformText, final View.OnClickListener cancle, final View.OnClickListener conform, boolean cancel) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_two_button)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(cancel)
                .show();


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the view.
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }


        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        if(!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            // Html.fromHtml renders tags such as <b>, and a plain newline is read as whitespace,
            // so line breaks need <br>.
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        // An empty or null cancleText keeps the layout's default label; the same applies to
        // conformText below.
        if(!TextUtils.isEmpty(cancleText)) {
            tvCancle.setText(cancleText);
        }

        // The caller's listener runs first, so it can still read dialog views before the dismiss.
        tvCancle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cancle != null)
                    cancle.onClick(v);
                dialog.dismiss();
            }
        });

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
        if(!TextUtils.isEmpty(conformText)) {
            tvConfirm.setText(conformText);
        }


        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null)
                    conform.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Blue-styled confirm dialog. The cancel button only dismisses and has no callback, and both
     * button labels come from the layout. The content is parsed as HTML, as in createTwoButton.
     */
    public static CommonDialog blueTwoButton(Context activity, String title, String content,  final View.OnClickListener conform,boolean cancel) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_blue_two_button)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(cancel)
                .show();


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        if(!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }


        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        if(!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);

        tvCancle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);

        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null)
                    conform.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Same layout and button wiring as createTwoButton, but the content is set as plain text, so
     * "<b>" is shown literally rather than rendered.
     */
    public static CommonDialog createNoHtmlDialog(Context activity, String title, String content, String cancleText, String confirmText, final View.OnClickListener cancle, final View.OnClickListener conform,boolean canceledOnTouchOutside) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_two_button)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(canceledOnTouchOutside)
                .show();


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        if(!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }


        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        if(!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            // No Html.fromHtml here, so newlines in content show as line breaks.
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        if(!TextUtils.isEmpty(cancleText)) {
            tvCancle.setText(cancleText);
        }

        tvCancle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cancle != null)
                    cancle.onClick(v);
                dialog.dismiss();
            }
        });

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
        if(!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }


        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null)
                    conform.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }



    /**
     * Title-less confirm dialog. Outside touches never cancel it, so only the two buttons close
     * it. Both buttons keep their layout labels, and the content is parsed as HTML.
     */
    public static CommonDialog twoButtonNoTitle(Context activity,  String content, final View.OnClickListener cancle, final View.OnClickListener conform) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_two_button_no_title)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show();

        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        if(!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);


        tvCancle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cancle != null)
                    cancle.onClick(v);
                dialog.dismiss();
            }
        });

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);


        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null)
                    conform.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }



    /**
     * Empty confirmText keeps the layout's label.
     */
    public static CommonDialog createOneButton(Context activity, String title, String content, final View.OnClickListener conform) {
        return createOneButton(activity,title,content,"",conform);
    }

    /**
     * Single-button notice. Content is plain text, not HTML. An outside touch closes the dialog
     * without calling conform, so callers cannot assume the callback runs.
     */
    public static CommonDialog createOneButton(Context activity, String title, String content, String confirmText, final View.OnClickListener conform) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_one_button)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        if(!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }


        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        if(!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }


        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
        if(!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }

        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null)
                    conform.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Builds the value list for one wheel and delegates to the List overload. In the integral
     * branch max is excluded from the list, unlike getRangesData, which includes it.
     */
    public static CommonDialog createWheelPicker(Context context,String tittle,int min,int max,float rate,int defaultPos, final Consumer consumer) {
        List<String> mDatas = ListUtils.newArrayList();
        int defaultPosition = 0;
        boolean isFloat = false;
        // A rate with no fractional part only selects this branch; the step is always 1, so rate 1
        // and rate 2 give the same list.
        if ((int) rate == rate) {
            // Example: min 30, max 33 gives "30", "31", "32"; if max is not above min, the list is
            // empty.
            for (int i = min; i < max; i++) {
                mDatas.add(String.valueOf(i));
            }
        } else {
            // fractional step: values from min to max in steps of rate
            isFloat = true;
            float first = min;
            float last = max;
            // The step is kept in whole tenths and truncated. Rate 0.5 gives 5, rate 0.25 gives 2
            // (so the real step is 0.2), and a rate below 0.1 gives 0, which makes the division on
            // the next line throw ArithmeticException.
            int height = (int) (rate * 10);
            // The cast applies to (last - first) before the multiply. For min 30, max 33, rate 0.5
            // this is 3*10/5 = 6, so slots 0..6 give seven entries: "30.0", "30.5", ..., "32.5",
            // "33.0".
            int num = (int) (last - first) * 10 / height;
            for (int i = 0; i <= num; i++) {
                // The first slot is always min and the last slot is always exactly max. The
                // middle slots are worked out from the scaled integer step.
                if (i == 0)
                    mDatas.add(String.valueOf(first));
                else if (i == num)
                    mDatas.add(String.valueOf(last));
                else {
                    // Slot i holds min + i*rate, e.g. "30.3" for min 30, rate 0.1 and i 3.
                    first = (min * 10 + i * height) / 10f;
                    mDatas.add(String.valueOf(first));
                }
            }

        }

        // The fractional list holds float strings, so the default is looked up as "31.0" rather
        // than "31"; for the 30–33 by 0.5 list above that is index 2. A default not in the list
        // selects index 0.
        if (isFloat) {
            defaultPosition = (mDatas != null && !ListUtils.isEmpty(mDatas) && mDatas.contains(String.valueOf((float)defaultPos))) ? mDatas.indexOf(String.valueOf((float)defaultPos)) : 0;
        } else {
            // In the integer branch a missing default falls back to defaultPos - min when
            // defaultPos is above min, else to 1. For min 30: a defaultPos of 40 gives 10 even
            // though the list above has three entries, and a defaultPos of 0 gives 1, the second
            // entry.
            defaultPosition = (mDatas != null && !ListUtils.isEmpty(mDatas) && mDatas.contains(String.valueOf(defaultPos))) ? mDatas.indexOf(String.valueOf(defaultPos)) : (defaultPos > min) ? (defaultPos - min) : 1;
        }
        return createWheelPicker(context, tittle, mDatas,defaultPosition,consumer);
    }

    /**
     * Two side-by-side wheels built from independent ranges with inclusive max. On done the
     * consumer receives a List holding the two picked strings in wheel order. listener runs when
     * the clear button is tapped.
     */
    public static CommonDialog createTwoWheelPicker(Context context,String title1,int min1,int max1,float rate1,int defaultPos1, String title2,int min2,int max2,float rate2,int defaultPos2, final Consumer consumer, final View.OnClickListener listener) {
        WheelPickerDatasEntity entity1 = getRangesData(min1,max1,rate1,defaultPos1);
        WheelPickerDatasEntity entity2 = getRangesData(min2,max2,rate2,defaultPos2);
        return createTwoWheelPicker(context, title1,entity1, title2,entity2,consumer,listener);
    }

    /**
     * Decimal picker: the first wheel holds the whole part from the range, and the second holds
     * ".0" to ".9". The consumer gets both strings, for example ["36", ".5"], and joins them
     * itself.
     */
    public static CommonDialog createFloatWheelPicker(Context context, String title1, int min1, int max1, float rate1, float defaultPos1, final Consumer consumer, final View.OnClickListener listener) {
        // The cast truncates toward zero, so a default of 36.5 preselects "36" when rate is
        // integral. With a fractional rate the lookup is for "36.0", and if that is absent the
        // first wheel starts at index 0.
        WheelPickerDatasEntity entity1 = getRangesData(min1,max1,rate1,(int) defaultPos1);
        WheelPickerDatasEntity entity2 = getFloatData(defaultPos1);
        return createFloatWheelPicker(context, title1,entity1, entity2,consumer,listener);
    }

    /**
     * Single wheel over an inclusive range: min 30, max 33 gives four entries, one more than
     * createWheelPicker would. The clear button calls listener before dismissing.
     */
    public static CommonDialog createOneWheelPicker(Context context,String tittle,int min,int max,float rate,int defaultPos, final Consumer consumer, final View.OnClickListener listener) {

        WheelPickerDatasEntity entity = getRangesData(min,max,rate,defaultPos);

        return creatOneWheelPicker(context, tittle, entity.datas,entity.defaultPosition,consumer,listener);
    }

    /**
     * Same list building and default rules as the int createWheelPicker, except that max is
     * included in the integral branch. The list and index are returned together so two-wheel
     * dialogs can use one helper per wheel.
     */
    private static WheelPickerDatasEntity getRangesData(int min1, int max1, float rate1, int defaultPos1) {
        ArrayList<String> mDatas = ListUtils.newArrayList();
        int defaultPosition = 0;
        boolean isFloat = false;
        if ((int) rate1 == rate1) {
            // Example: min1 30, max1 33 gives "30" to "33", four entries.
            for (int i = min1; i <= max1; i++) {
                mDatas.add(String.valueOf(i));
            }
        } else {
            // fractional step: values from min1 to max1 in steps of rate1
            isFloat = true;
            float first = min1;
            float last = max1;
            int height = (int) (rate1 * 10);
            // Same tenths arithmetic as in createWheelPicker: a rate below 0.1 makes height 0 and
            // this division throws.
            int num = (int) (last - first) * 10 / height;
            for (int i = 0; i <= num; i++) {
                if (i == 0)
                    mDatas.add(String.valueOf(first));
                else if (i == num)
                    mDatas.add(String.valueOf(last));
                else {
                    first = (min1 * 10 + i * height) / 10f;
                    mDatas.add(String.valueOf(first));
                }
            }

        }

        if (isFloat) {
            defaultPosition = (mDatas != null && !ListUtils.isEmpty(mDatas) && mDatas.contains(String.valueOf((float)defaultPos1))) ? mDatas.indexOf(String.valueOf((float)defaultPos1)) : 0;
        } else {
            // The fallback can point past the end of the list. For example, min1 30 with
            // defaultPos1 40 gives 10 while a 30–33 list has four entries; that index is passed to
            // setSelectedItemPosition unchanged.
            defaultPosition = (mDatas != null && !ListUtils.isEmpty(mDatas) && mDatas.contains(String.valueOf(defaultPos1))) ? mDatas.indexOf(String.valueOf(defaultPos1)) : (defaultPos1 > min1) ? (defaultPos1 - min1) : 1;
        }
        WheelPickerDatasEntity entity1 = new WheelPickerDatasEntity();
        entity1.datas = mDatas;
        entity1.defaultPosition = defaultPosition;
        return entity1;
    }

    /**
     * Fixed decimal wheel with ten entries, ".0" through ".9". The default index comes from the
     * last two characters of the float's string form.
     */
    private static WheelPickerDatasEntity getFloatData(float defaultPos1) {
        ArrayList<String> mDatas = ListUtils.newArrayList();
        int defaultPosition = 0;
        for (int i = 0; i <= 9; i++) {
            mDatas.add("."+i);
        }
        String temp = String.valueOf(defaultPos1);
        // String.valueOf(36.5f) is "36.5"; its last two characters ".5" match index 5. A value
        // such as 36.55f ends in "55", which matches nothing, so index 0 is used.
        if(temp.contains(".") && temp.length() >= 2) {
            temp = temp.substring(temp.length() - 2);
            defaultPosition = (mDatas != null && !ListUtils.isEmpty(mDatas) && mDatas.contains(temp)) ? mDatas.indexOf(temp) : 0;
        }
        WheelPickerDatasEntity entity = new WheelPickerDatasEntity();
        entity.datas = mDatas;
        entity.defaultPosition = defaultPosition;
        return entity;
    }


    /**
     * Double-valued wheel with step 1 and max excluded: min 35.0, max 38.0 gives 35.0, 36.0, 37.0.
     * The consumer receives a Double, not a String.
     */
    public static CommonDialog createWheelPicker(Context context,String tittle,double min,double max,double defaultPos, final Consumer consumer) {
        List<Double> mDatas = ListUtils.newArrayList();

        for (double i = min; i < max; i++) {
            mDatas.add(i);
        }

        // The offset is truncated: default 36.5 with min 35.0 gives 1. A default equal to or below
        // min also gives 1, not 0.
        int defaultPosition = defaultPos > min ? (int)(defaultPos - min) : 1;


        return createWheelPicker(context,tittle,mDatas,defaultPosition,consumer);
    }


    /**
     * Two-item wheel whose labels come from string resources. The consumer receives the selected
     * position (0 or 1), not the label, so callers map positions in this insertion order.
     * defaultId is used directly as that position.
     */
    public static DialogPlus createSexPicker(Context context, int defaultId , final Consumer consumer) {

        List<String> mDatas = new ArrayList<>();
        mDatas.add(context.getString(R.string.id_1574496698316753));
        mDatas.add(context.getString(R.string.id_1574496698316316));

        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.common_dialog_sex_picker))
                .setFooter(R.layout.common_dialog_footer)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The footer provides the close and confirm buttons; any other id inside
                        // the dialog is ignored.
                        if (view.getId() == R.id.footerCloseButton) {
                            dialog.dismiss();
                        } else if (view.getId() == R.id.footerConfirmButton) {
                            WheelPicker mWheelPicker = (WheelPicker) dialog.getHolderView().findViewById(R.id.wheelPicker);
                            // RxJava's Consumer.accept declares throws Exception, so the call
                            // needs a try. A null consumer's NullPointerException is caught here
                            // as well, and the dialog is still dismissed afterwards.
                            try {
                                consumer.accept(mWheelPicker.getCurrentItemPosition());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.common_alpha_15_black_color)
                .setGravity(Gravity.BOTTOM)
                .create();




        WheelPicker wheelPicker = (WheelPicker) dialog.getHolderView().findViewById(R.id.wheelPicker);
        wheelPicker.setData(mDatas);
        // The false argument selects without animation, so the wheel opens already on the default.
        wheelPicker.setSelectedItemPosition(defaultId, false);

        dialog.show();
        return dialog;
    }

    /**
     * Shared single-wheel builder used by the numeric overloads. Items come from mDatas, and the
     * consumer receives the element at the selected position, so its type follows the list: String
     * or Double. The clear button only dismisses.
     */
    public static CommonDialog createWheelPicker(Context activity, String title, final List mDatas, int defaultPosition, final Consumer consumer) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_wheel_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();

        TextView mWheelTitle = (TextView) dialog.findViewById(R.id.wheelTitle);
        if(!TextUtils.isEmpty(title)) {
            mWheelTitle.setVisibility(View.VISIBLE);
            mWheelTitle.setText(title);
        } else {
            mWheelTitle.setVisibility(View.GONE);
        }

        final WheelPicker wheelPicker = (WheelPicker) dialog.findViewById(R.id.wheelPicker);
        wheelPicker.setData(mDatas);
        wheelPicker.setSelectedItemPosition(defaultPosition, false);

        // Here clear has no callback, unlike creatOneWheelPicker and the two-wheel builders.
        dialog.findViewById(R.id.tvClear).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvDone).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog closes before the consumer runs, so exceptions thrown by the consumer
                // are printed but cannot keep the dialog open.
                dialog.dismiss();
                try {
                    consumer.accept(mDatas.get(wheelPicker.getCurrentItemPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return dialog;
    }



    /**
     * One-wheel sheet whose clear button calls listener before dismissing; done passes the
     * selected element of mDatas to the consumer.
     */
    public static CommonDialog creatOneWheelPicker(Context context, String title, final List mDatas, int defaultPosition, final Consumer consumer, final View.OnClickListener listener) {
        final CommonDialog oneWheelDialog = new CommonDialog(context);
        // The attributes are replaced with a fresh LayoutParams before contentView and show. Any
        // other window attributes are reset to the LayoutParams defaults, and the width becomes
        // MATCH_PARENT with WRAP_CONTENT height.
        Window window = oneWheelDialog.getWindow();
        if (window != null) {
            Rect dialogRect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(dialogRect);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //Dialog的宽设置为整个屏幕

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        oneWheelDialog.contentView(R.layout.common_dialog_one_wheel_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();



        TextView mWheelTitle = (TextView) oneWheelDialog.findViewById(R.id.wheelTitle);
        if(!TextUtils.isEmpty(title)) {
            mWheelTitle.setVisibility(View.VISIBLE);
            mWheelTitle.setText(title);
        } else {
            mWheelTitle.setVisibility(View.GONE);
        }

        final WheelPicker wheelPicker = (WheelPicker) oneWheelDialog.findViewById(R.id.wheelPicker);
        wheelPicker.setData(mDatas);
        wheelPicker.setSelectedItemPosition(defaultPosition, false);

        oneWheelDialog.findViewById(R.id.tvClear).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // listener is given the clear button view; a null listener just dismisses.
                if (listener != null)
                    listener.onClick(v);
                oneWheelDialog.dismiss();
            }
        });

        oneWheelDialog.findViewById(R.id.tvDone).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                oneWheelDialog.dismiss();
                try {
                    consumer.accept(mDatas.get(wheelPicker.getCurrentItemPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return oneWheelDialog;
    }

    /**
     * Builds a two-wheel sheet from two prepared entities. Each wheel gets its list and its
     * default index, and done sends both picked strings to the consumer as one list.
     */
    private static CommonDialog createTwoWheelPicker(Context context, String title1, WheelPickerDatasEntity entity1, String title2, WheelPickerDatasEntity entity2, final Consumer consumer,final View.OnClickListener listener) {
        final CommonDialog twoWheelDialog = new CommonDialog(context);
        Window window = twoWheelDialog.getWindow();
        if (window != null) {
            Rect dialogRect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(dialogRect);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //Dialog的宽设置为整个屏幕

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        twoWheelDialog.contentView(R.layout.common_dialog_two_wheel_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();

        TextView mWheelTitle = (TextView) twoWheelDialog.findViewById(R.id.wheelTitle);
        // Both titles present gives "title1/title2"; only title1 shows title1; a title2 without
        // title1 hides the title row.
        if(!TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            mWheelTitle.setVisibility(View.VISIBLE);
            mWheelTitle.setText(title1 + "/" + title2);
        } else if(!TextUtils.isEmpty(title1)){
            mWheelTitle.setVisibility(View.VISIBLE);
            mWheelTitle.setText(title1);
        } else {
            mWheelTitle.setVisibility(View.GONE);
        }

        final WheelPicker wheelPicker1 = (WheelPicker) twoWheelDialog.findViewById(R.id.wheelPicker1);
        wheelPicker1.setData(entity1.datas);
        wheelPicker1.setSelectedItemPosition(entity1.defaultPosition, false);

        final WheelPicker wheelPicker2 = (WheelPicker) twoWheelDialog.findViewById(R.id.wheelPicker2);
        wheelPicker2.setData(entity2.datas);
        wheelPicker2.setSelectedItemPosition(entity2.defaultPosition, false);

        twoWheelDialog.findViewById(R.id.tvClear).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null)
                    listener.onClick(v);
                twoWheelDialog.dismiss();
            }
        });

        twoWheelDialog.findViewById(R.id.tvDone).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                twoWheelDialog.dismiss();
                try {
                    // The raw List keeps wheel order: index 0 is the first wheel, index 1 the
                    // second. An index outside either list throws here, the exception is printed,
                    // and the consumer is not called.
                    List list = new ArrayList();
                    list.add(entity1.datas.get(wheelPicker1.getCurrentItemPosition()));
                    list.add(entity2.datas.get(wheelPicker2.getCurrentItemPosition()));
                    consumer.accept(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return twoWheelDialog;
    }


    /**
     * Same structure as the two-wheel builder, but with a single title and the decimal-picker
     * layout.
     */
    private static CommonDialog createFloatWheelPicker(Context context, String title1, WheelPickerDatasEntity entity1, WheelPickerDatasEntity entity2, final Consumer consumer, final View.OnClickListener listener) {
        final CommonDialog twoWheelDialog = new CommonDialog(context);
        Window window = twoWheelDialog.getWindow();
        if (window != null) {
            Rect dialogRect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(dialogRect);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //Dialog的宽设置为整个屏幕

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        twoWheelDialog.contentView(R.layout.common_dialog_float_wheel_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();
        // title1 alone drives the title row; an empty value hides it.
        TextView mWheelTitle = (TextView) twoWheelDialog.findViewById(R.id.wheelTitle);
        if(!TextUtils.isEmpty(title1)) {
            mWheelTitle.setVisibility(View.VISIBLE);
            mWheelTitle.setText(title1);
        } else {
            mWheelTitle.setVisibility(View.GONE);
        }

        final WheelPicker wheelPicker1 = (WheelPicker) twoWheelDialog.findViewById(R.id.wheelPicker1);
        wheelPicker1.setData(entity1.datas);
        wheelPicker1.setSelectedItemPosition(entity1.defaultPosition, false);

        final WheelPicker wheelPicker2 = (WheelPicker) twoWheelDialog.findViewById(R.id.wheelPicker2);
        wheelPicker2.setData(entity2.datas);
        wheelPicker2.setSelectedItemPosition(entity2.defaultPosition, false);

        twoWheelDialog.findViewById(R.id.tvClear).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null)
                    listener.onClick(v);
                twoWheelDialog.dismiss();
            }
        });

        twoWheelDialog.findViewById(R.id.tvDone).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                twoWheelDialog.dismiss();
                try {
                    // The result is [whole part, decimal part], for example ["36", ".5"]; the
                    // strings are not joined or parsed here.
                    List list = new ArrayList();
                    list.add(entity1.datas.get(wheelPicker1.getCurrentItemPosition()));
                    list.add(entity2.datas.get(wheelPicker2.getCurrentItemPosition()));
                    consumer.accept(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return twoWheelDialog;
    }


    /**
     * Same sheet as the List createWheelPicker, but the consumer receives the selected position
     * instead of the element, so callers that keep their own parallel data can look it up.
     */
    public static CommonDialog createWheelPickerReturnPosition(Context activity, String title, final List mDatas, int defaultPosition, final Consumer<Integer> consumer) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_wheel_picker)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show();

        TextView mWheelTitle = (TextView) dialog.findViewById(R.id.wheelTitle);
        if(!TextUtils.isEmpty(title)) {
            mWheelTitle.setVisibility(View.VISIBLE);
            mWheelTitle.setText(title);
        } else {
            mWheelTitle.setVisibility(View.GONE);
        }

        final WheelPicker wheelPicker = (WheelPicker) dialog.findViewById(R.id.wheelPicker);
        wheelPicker.setData(mDatas);
        wheelPicker.setSelectedItemPosition(defaultPosition, false);

        dialog.findViewById(R.id.tvClear).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvDone).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
                try {
                    // The position comes straight from the wheel and is not checked against
                    // mDatas.
                    consumer.accept(wheelPicker.getCurrentItemPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return dialog;
    }

    /**
     * Centered image preview with a close icon; outside touches also dismiss. The image is loaded
     * by GlideImageUtils with a center-inside transform.
     */
    public static CommonDialog createImage(Context context, String url) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.contentView(R.layout.common_dialog_image)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();

        // Glide's center-inside scaling fits the whole image inside the view without cropping and
        // does not enlarge images smaller than the view.
        RequestOptions centerInside = RequestOptions.centerInsideTransform()
                .centerInside();

        ImageView ivContent = (ImageView) dialog.findViewById(R.id.ivContent);
        // The minimum size is the screen width less ViewUtils.dip2px(50), with a height 1.5 times
        // that width. For example, if the screen is 1080 px and dip2px returns 150, the view is at
        // least 930 by 1395 px.
        int width = ViewUtils.getScreenWidth(context) - ViewUtils.dip2px(50);
        int height = (int) (width * 1.5);
        ivContent.setMinimumWidth(width);
        ivContent.setMinimumHeight(height);
        GlideImageUtils.displayImage(context, url, ivContent, centerInside);

        dialog.findViewById(R.id.ivClose).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Weekly-goal dialog that only the close icon or share button can dismiss. The background
     * image is picked by language. Share calls listener and then closes.
     */
    public static CommonDialog showWeekGoalDialog(Activity context, final View.OnClickListener listener) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.contentView(R.layout.common_dialog_week_goal)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show();


        ImageView ivBg = (ImageView) dialog.findViewById(R.id.ivBg);
        TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        // This is an exact string match, so any value other than "zh-CN", "zh-TW" included, shows
        // the English image.
        if(LocalUtils.getDefaultLanguageCountry().equals("zh-CN")) {
            ivBg.setImageResource(R.mipmap.common_week_goal_zh);
        } else {
            ivBg.setImageResource(R.mipmap.common_week_goal_en);
        }

        ivClose.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        // On tablets the share button is hidden, so its click handler set below is never reached.
        if(DeviceInfoUtils.isTablet(context)) {
            tvShare.setVisibility(View.GONE);
        }

        tvShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Same as showWeekGoalDialog but with the daily layout and no language-dependent image.
     */
    public static CommonDialog showTodayGoalDialog(Activity context, final View.OnClickListener listener) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.contentView(R.layout.common_dialog_today_goal)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show();

        TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        if(DeviceInfoUtils.isTablet(context)) {
            tvShare.setVisibility(View.GONE);
        }

        tvShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }



    /**
     * Two-choice dialog on the three-button layout. tv_first acts as cancel and tv_second as
     * confirm, and title is written into the content view. Empty strings keep the layout's text,
     * and cancel controls outside-touch dismissal.
     */
    public static CommonDialog createExpireDialog(Context activity, String title, String cancleText, String conformText, final View.OnClickListener cancle, final View.OnClickListener conform, boolean cancel) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_three_button)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(cancel)
                .show();


        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tv_first);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_second);
        if(!TextUtils.isEmpty(title)) {
            tvContent.setText(title);
        }
        if(!TextUtils.isEmpty(cancleText)) {
            tvCancle.setText(cancleText);
        }
        if(!TextUtils.isEmpty(conformText)) {
            tvConfirm.setText(conformText);
        }

        tvCancle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cancle != null)
                    cancle.onClick(v);
                dialog.dismiss();
            }
        });


        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null)
                    conform.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }




    /**
     * Notice that can be closed only by the close icon or OK. It holds two underlined links: one
     * opens the web route, the other opens a confirm prompt that can place a call.
     */
    public static CommonDialog showAccountNotExistDialog(Context context) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.contentView(R.layout.common_dialog_account_not_exist)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show();

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        TextView tvAboutUs = (TextView) dialog.findViewById(R.id.tvAboutUs);
        TextView tvPhone = (TextView) dialog.findViewById(R.id.tvPhone);
        TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);

        // setFlags replaces the whole flag set with UNDERLINE_TEXT_FLAG, clearing anti-aliasing,
        // so the next line turns anti-aliasing back on; swapping the two lines would lose it.
        tvAboutUs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAboutUs.getPaint().setAntiAlias(true);

        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);

        // Click handling goes through RxView.click, and the page opens through ARouter's
        // "/Common/Web" route with a fixed url extra.
        RxView.click(tvAboutUs, v -> {
                    ARouter.getInstance()
                            .build("/Common/Web")
                            .withString("url","https://www.vendor.example/")
                            .navigation();

                });

        RxView.click(tvPhone, v -> {
            // A second confirm dialog opens on top while this one stays open. Its cancel listener
            // is null, so cancel just closes it, and outside touches are ignored.
            DialogUtils.createTwoButton(context, context.getString(R.string.id_601a1360e4b05acaa2c897b9),
                    context.getString(R.string.id_customer_service_us), "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number dialed is the same resource string shown as the prompt's
                            // content, so changing that text changes the number.
                            CallUtils.callDialPhone(context, context.getString(R.string.id_customer_service_us));
                        }
                    }, false);
        });

        RxView.click(ivClose, v -> {
                    dialog.dismiss();

                });

        // OK only dismisses; no result is reported to the caller.
        tvOK.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }




    /**
     * Bottom sheet with a tappable content line and a cancel row. Tapping the content calls
     * conform but leaves the sheet open; only cancel or a cancel gesture closes it when cancel is
     * true.
     */
    public static DialogPlus createBottomCall(Context activity, String title, String content, final View.OnClickListener conform,boolean cancel) {
        DialogPlus dialog = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(R.layout.common_dialog_bottom_call))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Nothing dismisses the sheet here, so conform must close it through the
                        // returned DialogPlus if needed.
                        if (view.getId() == R.id.tvContent) {
                            if(conform != null) {
                                conform.onClick(view);
                            }
                        } else if (view.getId() == R.id.tv_cancel) {
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(cancel)
                .setGravity(Gravity.BOTTOM)
                .create();

        View view = dialog.getHolderView();
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

        // Empty title or content keeps the layout's text.
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if(!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        dialog.show();

        return dialog;
    }


    /**
     * Bottom menu with two options and a cancel row. Each option runs its listener and then closes
     * the sheet; the cancel row only closes it.
     */
    public static CommonDialog createBottomDialog(Context activity, String opt1, String opt2, final View.OnClickListener conform1, final View.OnClickListener conform2, boolean hide1, boolean cancel) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_bottom_opts)
                .gravity(Gravity.BOTTOM)
                .animType(CommonDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(cancel)
                .show();


        TextView tvOpt1 = (TextView) dialog.findViewById(R.id.tvOpt1);
        TextView tvOpt2 = (TextView) dialog.findViewById(R.id.tvOpt2);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        if(!TextUtils.isEmpty(opt1)) {
            tvOpt1.setText(opt1);
        }
        if(!TextUtils.isEmpty(opt2)) {
            tvOpt2.setText(opt2);
        }

        tvOpt1.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dismiss is inside the null check, so with a null listener tapping the option
                // does nothing and the sheet stays open.
                if (conform1 != null) {
                    conform1.onClick(v);
                    dialog.dismiss();
                }
            }
        });

        tvOpt2.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform2 != null) {
                    conform2.onClick(v);
                    dialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Centered text-entry dialog. Confirm passes the typed text to conform through the clicked
     * view's tag, then closes. The close icon dismisses without a callback.
     */
    public static CommonDialog createInputDialog(Context activity,String title,final View.OnClickListener conform) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_input)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();

        ImageView close = (ImageView) dialog.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        EditText tvInput = (EditText) dialog.findViewById(R.id.tvInput);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);

        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conform != null) {
                    // The tag is set only for non-empty input; otherwise it is left unchanged,
                    // which is null unless it was set earlier, so conform has to handle a missing
                    // tag.
                    if(!TextUtils.isEmpty(tvInput.getText().toString())) {
                        v.setTag(tvInput.getText().toString());
                    }
                    // With a null conform the whole block is skipped, so confirm neither reports
                    // nor closes.
                    conform.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }


    /**
     * Centered loading dialog that outside touches cannot cancel; the caller keeps the returned
     * dialog and dismisses it when the work ends.
     */
    public static CommonDialog createLoadingDialog(Context activity,String title){

        final CommonDialog dialog = new CommonDialog(activity);
        dialog.contentView(R.layout.common_dialog_loading)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show();

        return dialog;
    }


    /**
     * Non-cancelable agreement prompt whose content is the styled text from initPolicyCheckbox.
     * Confirm runs conform and closes. The cancel text runs cancel and closes only when needShow
     * is false.
     */
    public static DialogPlus createUserAgrementDialog(Context context, String title, final View.OnClickListener conform, final View.OnClickListener cancel, final boolean needShow) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentBackgroundResource(context.getResources().getColor(R.color.common_transparent_color))
                .setContentHolder(new ViewHolder(R.layout.common_dialog_user_agreement))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.btnConfirm) {
                            if(conform != null) {
                                conform.onClick(view);
                            }
                            dialog.dismiss();
                        } else if (view.getId() == R.id.tvCancle) {
                            if(cancel != null) {
                                cancel.onClick(view);
                            }
                            // With needShow true the prompt stays up after the cancel callback, so
                            // the agreement is still shown until confirm.
                            if(!needShow) {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .setCancelable(false)
                .setOverlayBackgroundResource(R.color.common_alpha_15_black_color)
                .setGravity(Gravity.CENTER)
                .create();

        View holderView = dialog.getHolderView();
        TextView tvContent = (TextView) holderView.findViewById(R.id.tvContent);
        // The spans are attached before show(), so the links already work when the prompt appears.
        initPolicyCheckbox(context,tvContent);
        dialog.show();
        return dialog;
    }

    /**
     * Non-cancelable permission-style prompt: deny and accept each run their listener, if any, and
     * then dismiss, so only these two views close it.
     */
    public static DialogPlus createLocationAlertDialog(Context context, final View.OnClickListener cancel, final View.OnClickListener conform) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentBackgroundResource(context.getResources().getColor(R.color.common_transparent_color))
                .setContentHolder(new ViewHolder(R.layout.common_dialog_location_alert))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.tvDeny) {
                            if(cancel != null) {
                                cancel.onClick(view);
                            }
                            dialog.dismiss();
                        } else if (view.getId() == R.id.tvAccept) {
                            if(conform != null) {
                                conform.onClick(view);
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(false)
                .setOverlayBackgroundResource(R.color.common_alpha_15_black_color)
                .setGravity(Gravity.CENTER)
                .create();

        View holderView = dialog.getHolderView();
        dialog.show();
        return dialog;
    }

    /**
     * Fills textView with the agreement sentence. Selected pieces are shown bold and dark, and
     * three of them are tappable links that open the web route. Each span's range is found by
     * adding up piece lengths in the same order the text is concatenated.
     */
    private static void initPolicyCheckbox(final Context context, TextView textView){

        String first = context.getResources().getString(R.string.id_649d2829e4b0b156572cb902);
        String middle = context.getResources().getString(R.string.id_625cede1e4b0ebc957883539);
        String middle1 = context.getResources().getString(R.string.id_649d2829e4b0b156572cb903);
        String middle2 = context.getResources().getString(R.string.id_625cee01e4b05aca53807bff);
        String middle3= context.getResources().getString(R.string.id_649d2829e4b0b156572cb905);
        String middle4= context.getResources().getString(R.string.id_649d2829e4b0b156572cb906);
        String middle5 = context.getResources().getString(R.string.id_625cee17e4b05aca53807c00);
        String middle6 = context.getResources().getString(R.string.id_649d2829e4b0b156572cb907);
        String middle7= context.getResources().getString(R.string.id_user_agrement_and);
        String middle8 = context.getResources().getString(R.string.id_625cee32e4b05aca53807c01);
        String middle9 = context.getResources().getString(R.string.id_625cee42e4b05aca53807c02);
        String middle10= context.getResources().getString(R.string.id_649d2829e4b0b156572cb908);
        String middle11= context.getResources().getString(R.string.id_625cee53e4b05aca53807c03);
        String middle12= context.getResources().getString(R.string.id_649d2829e4b0b156572cb909);
        String middle13= context.getResources().getString(R.string.id_625cee66e4b05aca53807c04);
        String middle14= context.getResources().getString(R.string.id_625cee75e4b05aca53807c05);
        String middle15= context.getResources().getString(R.string.id_649d2829e4b0b156572cb90a);
        String last = context.getResources().getString(R.string.id_649d2829e4b0b156572cb90b);
        // Some pieces repeat: middle2 and middle5 twice each, and middle7 four times. Every offset
        // below depends on this exact order, so adding, removing or moving a piece means redoing
        // the offset arithmetic.
        String mTotal = first + middle + middle1 + middle2 + middle3 + middle2 + middle4 + middle5 + middle6
                + middle5 + middle7 + middle8 + middle7 + middle9 + middle10+ middle11+ middle12+ middle13 + middle7+ middle14+ middle7+ middle15+ last;

        SpannableString spannableString = new SpannableString(mTotal);
        // If first is 10 characters and middle is 6, the first styled range is [10, 16).
        int one = first.length() + 0;
        int two = one + middle.length();
        // SPAN_INCLUSIVE_EXCLUSIVE grows the span over text inserted at its start but not at its
        // end.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), one, two, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), one, two, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色
        // Skipping middle1 unstyled, three to four covers the first middle2.
        int three = two + middle1.length();
        int four = three + middle2.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), three, four, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), three, four, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色
        // Skipping middle3, five to six covers the second copy of middle2; each copy needs its own
        // span.
        int five = four + middle3.length();
        int six = five + middle2.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), five, six, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), five, six, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色
        // Skipping middle4, this covers the first middle5.
        int seven = six + middle4.length();
        int eight = seven + middle5.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), seven, eight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), seven, eight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色
        // Skipping middle6, this covers the second middle5.
        int nine = eight + middle6.length();
        int ten = nine + middle5.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), nine, ten, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), nine, ten, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色

        // From here eleven and twelve are reused as a running pair: each step skips one unstyled
        // piece and then spans the next. This step skips middle7 and covers middle8.
        int eleven = ten + middle7.length();
        int twelve = eleven + middle8.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色

        // Skips the second middle7 and covers middle9.
        eleven = twelve + middle7.length();
        twelve = eleven + middle9.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色

        // Skips middle10 and covers middle11.
        eleven = twelve + middle10.length();
        twelve = eleven + middle11.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2B2F")), eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//填充颜色

        // Skips middle12; middle13 becomes the first link.
        eleven = twelve + middle12.length();
        twelve = eleven + middle13.length();
        // updateDrawState styles the link: primary color, bold, no underline and a transparent
        // background, which replaces the default link look.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.common_color_primary));
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }

            @Override
            public void onClick(View widget) {
                // The route opens the page without a web header and passes the page title from a
                // string resource.
                ARouter.getInstance().build("/Common/Web").withBoolean("webview_no_header",true)
                        .withString("url","https://download.vendor.example/agreement/app/patient-userService.html?lang=")
                        .withString("title",context.getResources().getString(R.string.id_1574828129764414))
                        .navigation(context);
            }
        }, eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Skips the third middle7; middle14 becomes the second link.
        eleven = twelve + middle7.length();
        twelve = eleven + middle14.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.common_color_primary));
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }

            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/Common/Web").withBoolean("webview_no_header",true)
                        .withString("url","https://download.vendor.example/agreement/app/patient-privacy.html?lang=")
                        .withString("title",context.getResources().getString(R.string.id_5de0e8b2e4b0c0c4f5a38932))
                        .navigation(context);
            }
        }, eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Skips the fourth middle7; middle15 becomes the third link. The final piece, last, stays
        // unstyled.
        eleven = twelve + middle7.length();
        twelve = eleven + middle15.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.common_color_primary));
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }

            @Override
            public void onClick(View widget) {
                // This link appends the value of LocalUtils.getZHorEN() to the lang query
                // parameter.
                ARouter.getInstance().build("/Common/Web").withBoolean("webview_no_header",true)
                        .withString("url","https://download.vendor.example/agreement/app/patient-personal.html?lang="+ LocalUtils.getZHorEN())
                        .withString("title",context.getResources().getString(R.string.id_6258e9a8e4b0ebc957883531))
                        .navigation(context);
            }
        }, eleven, twelve, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod; without this
        // line the three links would render but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Non-cancelable list of exit reasons, built with one row per string in answersList. Tapping a
     * row tags it with the reason's index, calls conform, and closes; the close icon calls cancle
     * and closes.
     */
    public static CommonDialog createExitReasonDialog(Activity activity, final ArrayList<String> answersList, final View.OnClickListener cancle, final View.OnClickListener conform) {
        final CommonDialog dialog = new CommonDialog(activity);
        int contentViewId = R.layout.common_dialog_exit_reason;
        int childrenContentViewId = R.layout.common_dialog_item_exit_reason;
        // Tablets use the landscape layouts for both the dialog and its rows.
        if (DeviceInfoUtils.isTablet(activity)) {
            contentViewId = R.layout.common_dialog_exit_reason_land;
            childrenContentViewId = R.layout.common_dialog_item_exit_reason_land;
        }

        dialog.contentView(contentViewId)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false)
                .show();

        ImageView ivExit = dialog.findViewById(R.id.iv_cancle);
        ivExit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cancle != null) {
                    cancle.onClick(v);
                }
                dialog.dismiss();
            }
        });

        LinearLayout llContent = dialog.findViewById(R.id.ll_answer_content);
        // Any children already in the container are removed, so it holds only the rows added
        // below, in list order.
        llContent.removeAllViews();
        for (String answer : answersList) {
            // Inflating with a null parent drops the root's XML layout params, so params are
            // assigned by hand on the next lines.
            View childrenView = LayoutInflater.from(activity).inflate(childrenContentViewId,null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            childrenView.setLayoutParams(params);
            LinearLayout llParent = childrenView.findViewById(R.id.ll_parent);
            TextView tv = childrenView.findViewById(R.id.tv_text);
            tv.setText(answer);
            llParent.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (conform != null) {
                        // indexOf returns the first match, so duplicate reasons report the same
                        // index: for ["A", "B", "A"] the third row tags 0.
                        v.setTag(answersList.indexOf(answer));
                        conform.onClick(v);
                    }
                    // The dialog closes even when conform is null, so a tap on a row always ends
                    // the dialog.
                    dialog.dismiss();
                }
            });
            llContent.addView(childrenView);
        }
        return dialog;
    }
}
