/*
 * Shows one medication task and lets the user record whether it was taken, how much, when, and why
 * not. initView(Bundle) reads the task id from the activity's KEY_PARAMS bundle and finishes with
 * a toast when the bundle is absent or the id is empty. Otherwise it fills the unit list, wires
 * the listeners, observes the detail LiveData and requests the detail. When the entity arrives,
 * initView(MedicationTaskEntity) fills the form and seeds takeTime and the default hour and
 * minute. The date and time dialogs and the save handler then share takeTime, hour and minute to
 * build the submitted timestamp.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.healthy.MedicationTaskEntity;
import com.renbedex.patient.family.viewmodel.healthy.MedicationTaskViewMode;

import java.util.ArrayList;
import java.util.Calendar;

@Route(path = "/Medication/TaskDetail")
public class MedicationDetailFragment extends BaseLiveDataFragment<MedicationTaskViewMode> {
    /**
     * Key for the task id in the KEY_PARAMS bundle; the list page sends each entry's id under the
     * same "id" string.
     */
    public static final String TASK_ID = "id";
    /**
     * Pattern for the time shown when the detail loads; after the user confirms a time, the text
     * is built by hand instead.
     */
    public static final String DATE_FORMAT = "yyyy/MM/dd  HH:mm";

    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.etCount) EditText etCount;
    @BindView(R.id.tvUnit) TextView tvUnit;
    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.rbUsed) RadioButton rbUsed;
    @BindView(R.id.llReason) LinearLayout llReason;
    @BindView(R.id.etReason) EditText etReason;
    @BindView(R.id.tvSave) TextView tvSave;

    private String taskId;
    /**
     * Taken from the loaded entity, then overwritten with the parsed count just before each
     * submit.
     */
    private double dosageValue;
    /**
     * Unit labels looked up by the entity's dosageUnit, so the order set in initUnitData must
     * match those codes.
     */
    private ArrayList<String> units = new ArrayList<String>();
    /**
     * Start of the day picked in the date dialog, held until the time dialog is confirmed.
     */
    private long date;
    /**
     * Holds the chosen day at local midnight once the time dialog is confirmed; the save handler
     * adds hour and minute on top of it.
     */
    private long takeTime = System.currentTimeMillis();
    private String dateStr = "";
    private String timeStr = "";
    /**
     * Hour and minute confirmed in the time dialog; both stay 0 until then, so a save without a
     * pick submits takeTime unchanged.
     */
    private int hour, minute;
    /**
     * Preset for the time dialog: first the loaded entity's local time, then the last confirmed
     * pick.
     */
    private int defHour, defMinute;

    @Override
    protected int initContentView() {
        return R.layout.fragment_medication_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        setTitle(getString(com.torsavel.commonlib.R.string.id_6136c477e4b05aca2ce4cb08));

        Bundle bd = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (null != bd) {
            taskId = bd.getString(TASK_ID);
            if (TextUtils.isEmpty(taskId)) {
                ToastUtils.showImgToast(R.string.id_1574496698365614);
                finish();
            } else {
                initUnitData();
                initClick();
                // this::initView resolves to the MedicationTaskEntity overload, which matches the
                // observer's value type.
                mViewModel.getMedicDetailMutable().observe(this, this::initView);
                onNetReload(null);
            }
        } else {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
        }
    }

    /**
     * Adds seven labels, indexes 0 to 6; a dosageUnit outside that range makes units.get throw in
     * initView.
     */
    private void initUnitData() {
        units.add(getString(com.torsavel.commonlib.R.string.id_5de205bae4b0c0c4f5a389a5));
        units.add(getString(com.torsavel.commonlib.R.string.id_5de20566e4b0c0c4f5a389a4));
        units.add(getString(com.torsavel.commonlib.R.string.id_5de1f536e4b0c0c4f5a389a0));
        units.add(getString(com.torsavel.commonlib.R.string.id_60cc457be4b0ddf7aafbb52b));
        units.add(getString(com.torsavel.commonlib.R.string.id_5de20625e4b0c0c4f5a389a6));
        units.add(getString(com.torsavel.commonlib.R.string.id_6455b527e4b0b1568dbd521a));
        units.add("mEq");
    }

    private void initClick() {
        tvTime.setOnClickListener(v -> {
            // Date first, then time: the time dialog opens only from the date callback, so date
            // and dateStr are always set before the time callback reads them.
            DialogUtils.selectMaxDate(getActivity(), 0L, takeTime, time -> {
                DatePicker datePicker = (DatePicker) time;
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                Calendar calendar = Calendar.getInstance();
                // Zeroing hour, minute and second gives local midnight; milliseconds keep whatever
                // Calendar.getInstance() set.
                calendar.set(year, month, day, 0, 0, 0);
                date = calendar.getTime().getTime();
                dateStr = TimeUtils.format(date, getString(cn.quateza.patient.sport.R.string.common_date_pattern));
                DialogUtils.createTimeDialog(getActivity(), defHour, defMinute, dialog -> {
                    TimePicker timePicker = (TimePicker) dialog.getTag();
                    // Only here does takeTime switch from the entity's full timestamp to a
                    // midnight value, matching the hour and minute that save adds.
                    takeTime = date;
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                    defHour = hour;
                    defMinute = minute;
                    // Pads only the minute: 9 h 5 min gives "9:05" and 14 h 30 min gives "14:30";
                    // the hour is not padded.
                    if (minute < 10) {
                        timeStr = hour + ":0" + minute;
                    } else {
                        timeStr = hour + ":" + minute;
                    }
                    String timeStamp = dateStr + "  " + timeStr;
                    tvTime.setText(timeStamp);
                });

            });
        });

        rbUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The reason row is visible only while "used" is not checked.
                if (isChecked) {
                    llReason.setVisibility(View.GONE);
                } else {
                    llReason.setVisibility(View.VISIBLE);
                }
            }
        });

        RxView.click(tvSave, v -> {
            boolean isUsed = rbUsed.isChecked();
            // Adds the picked clock time in ms: 8:05 adds (8*60+5)*60*1000 = 29,100,000, and the
            // largest, 23:59, adds 86,340,000, so the int product cannot overflow.
            long takenTime = takeTime + (hour * 60 + minute) * 60 * 1000;
            String reason = "";
            // A reason is read only for a not-taken record; a taken record always sends an empty
            // string.
            if (!isUsed) {
                reason = etReason.getText().toString();
            }
            if (TextUtils.isEmpty(reason)) {
                reason = "";
            }
            String count = etCount.getText().toString();
            double d;
            try {
                d = TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count);
            } catch (NumberFormatException e) {
                d = 0;
            }
            // Rejects empty, zero and negative counts; !(x > 0) also rejects NaN. Text that is not
            // a number counts as 0.
            if (!(d > 0)) {
                ToastUtils.showToast(com.torsavel.commonlib.R.string.id_61504b7de4b05aca9f524edb);
            } else {
                dosageValue = d;
                // dosageValue keeps the last submitted dose; the view model receives task id,
                // taken flag, dose, time and reason.
                mViewModel.submitRecord(taskId, isUsed, dosageValue, takenTime, reason);
            }
        });
    }

    private void initView(MedicationTaskEntity entity) {
        // Fills the form from the loaded record and resets it to "used" with the reason row
        // hidden.
        dosageValue = entity.dosageValue;
        takeTime = entity.takeTime;
        tvName.setText(entity.name);
        etCount.setText(entity.dosageValue + "");
        // dosageUnit is used directly as an index into units.
        tvUnit.setText(units.get(entity.dosageUnit));
        tvTime.setText(TimeUtils.format(entity.takeTime, DATE_FORMAT));

        radioGroup.check(R.id.rbUsed);
        llReason.setVisibility(View.GONE);
        // A saved reason is placed in the hidden field, so it shows if the user switches to not
        // taken.
        if (!TextUtils.isEmpty(entity.reason)) {
            etReason.setText(entity.reason);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(takeTime);
        // Seeds the time dialog with the loaded record's local hour and minute.
        defHour = calendar.getTime().getHours();
        defMinute = calendar.getTime().getMinutes();
    }

    @Override
    public void onNetReload(View v) {
        // Serves both the first load and the reload hook; it refetches by taskId.
        mViewModel.getMedicDetail(taskId);
    }
}
