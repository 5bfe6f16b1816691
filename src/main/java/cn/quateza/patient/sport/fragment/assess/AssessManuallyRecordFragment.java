/*
 * On commit, the typed text is trimmed, parsed and range-checked before anything leaves the
 * fragment; only a value that passes reaches the view model through submitData. The submission is
 * rebuilt from the shared assessment each time and stamped with the current time, so every
 * accepted commit produces a fresh submission with its own start time.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.viewmodel.assess.AssessManuallyRecordViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;

import java.util.List;

/**
 * The resting heart rate recorded by hand from the assessment list: the value the user counted
 * (50 to 120 bpm) is committed for the list's resting heart rate item as one minute of samples,
 * marked as manual. The view model then hands the next item to the list, or opens the report.
 */
@Route(path = "/Assess/ManuallyRecord")
public class AssessManuallyRecordFragment extends BaseLiveDataFragment<AssessManuallyRecordViewModel> {

    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_manually_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvContent = findViewById(R.id.tvContent);
        // The explanation is two string resources joined directly, with no separator between them.
        tvContent.setText(getString(R.string.id_5fd6de9ae4b05aca394d9997).concat(getString(R.string.id_5fd6dedde4b05aca675ac4aa)));
        EditText input = findViewById(R.id.etRateInput);
        RxView.click(findViewById(R.id.tv_commit), view -> {
            // Trimming lets " 72 " through as 72. Text that is empty after trimming shows a prompt
            // and sends nothing.
            String rateInputStr = input.getText().toString().trim();
            if (TextUtils.isEmpty(rateInputStr)) {
                ToastUtils.showToast(getString(R.string.id_5fd87968e4b05aca675ac4ac));
                return;
            }
            // -1 is a sentinel: text that fails to parse keeps it and then fails the range check,
            // so one message covers both cases.
            int rate = -1;
            try {
                rate = Integer.parseInt(rateInputStr);
            } catch (NumberFormatException e) {
                // Too long for an int: out of range below.
            }
            // Both bounds are inclusive: 50 and 120 pass, while 49 and 121 show the range message
            // and nothing is submitted.
            if (rate < 50 || rate > 120) {
                ToastUtils.showToast(getString(R.string.id_rankof_rest_rate));
                return;
            }
            mViewModel.submitData(submitEntity(rate));
        });
    }

    /**
     * The list's assessment with its resting heart rate item, the item the list shows this entry on.
     */
    private AssessSubmitEntity submitEntity(int rate) {
        // The assessment shared with the list page supplies the process and user ids, and the item
        // to fill in.
        AssessEntity assessEntity = AssessmentDataHolder.getAssessEntity();
        AssessSubmitEntity submitEntity = new AssessSubmitEntity();
        submitEntity.setAssessmentProcessId(assessEntity.getId());
        submitEntity.setUserId(assessEntity.getUserId());
        // One instant serves as the start time of the submission and as the first sample's
        // timestamp.
        long now = System.currentTimeMillis();
        submitEntity.setStartTime(now);
        for (AssessItemEntity item : assessEntity.getAssessmentItems()) {
            // Every item whose name matches builds its own data. setAssessmentData replaces the
            // list each time, so with several matches the last one wins, and with no match the
            // submission carries no assessment data.
            if (item.getName().equals(getString(R.string.id_1575271533789900))) {
                AssessSubmitEntity.AssessmentDataBean data = new AssessSubmitEntity.AssessmentDataBean();
                data.setAssessmentId(item.getId());
                data.setKey(item.getKey());
                data.setDataType(item.getDataSubmissionTypes());
                List<HeartRateDataEntity> heartRates = ListUtils.newArrayList();
                // i runs 0, 1000, ..., 59000: sixty samples, now to now+59000 ms, all at the typed
                // rate. For example, 72 gives sixty readings of 72 spanning one minute.
                for (int i = 0; i < 60 * 1000; i += 1000) {
                    heartRates.add(new HeartRateDataEntity(now + i, rate));
                }
                data.setHeartRates(ListUtils.newArrayList(heartRates));
                // Marks the samples as typed in rather than measured, since they are one value
                // repeated.
                data.setIsManualHeartRate(true);
                submitEntity.setAssessmentData(ListUtils.newArrayList(data));
            }
        }
        return submitEntity;
    }
}
