/*
 * Debug screen that drives BpPlanSimulate. The user enters a start time, creates a plan, generates
 * 41 random readings, edits any of them in a dialog, and stores the list in the database or a
 * local JSON file, or reloads it from that file. mResults is the one list the ListView shows.
 * Every button that changes it replaces its contents in place and then calls notifyDataSetChanged,
 * because the adapter reads mResults directly on each redraw. Generating results is blocked until
 * a plan exists.
 */
package com.elrinex.sdk.debug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.R;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;
import java.util.List;

public class BpPlanSimulateActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the current plan between clicks, so plan creation and result generation must happen in
     * this same activity instance.
     */
    private BpPlanSimulate mBpPlanSimulate = new BpPlanSimulate();

    private Button mSaveResultsButton, mCreateBpPlan, mGenerateBpResults, mSaveResultsLocalButton, mReadResultsLocalButton;

    private ListView mListView;

    private TextView mBpPlanCreateTimeView;

    /**
     * Backing list for mAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter's reference stays valid.
     */
    private List<BpResult> mResults = new ArrayList<>();

    /**
     * Stays null when the launching intent carries no userId extra, and is then passed on as null
     * to the plan and results.
     */
    private String mUserId;

    private void initUserId() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("userId"))
            mUserId = intent.getStringExtra("userId");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initUserId();
        setContentView(R.layout.bo_plan_simulate);
        // The plan's start time is read as text from this view and must match yyyy-MM-dd HH:mm:ss
        // when the plan is created.
        mBpPlanCreateTimeView = (TextView) findViewById(R.id.select_start_time_button);
        mCreateBpPlan = (Button) findViewById(R.id.create_plan);
        mGenerateBpResults = (Button) findViewById(R.id.random_generate_bp);
        mSaveResultsButton = (Button) findViewById(R.id.save_bps);
        mSaveResultsLocalButton = (Button) findViewById(R.id.save_bps_to_local);
        mReadResultsLocalButton = (Button) findViewById(R.id.read_bps_to_local);
        mCreateBpPlan.setOnClickListener(this);
        mGenerateBpResults.setOnClickListener(this);
        mSaveResultsButton.setOnClickListener(this);
        mReadResultsLocalButton.setOnClickListener(this);
        mSaveResultsLocalButton.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.bp_list);
        // mAdapter is a field initializer, so it already exists here even though it is declared
        // further down.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BpResult bpResult = (BpResult) mAdapter.getItem(i);
        showResultDialog(bpResult);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mCreateBpPlan)) {
            long startTime = TimeUtils.getTimeByStr(mBpPlanCreateTimeView.getText().toString(), "yyyy-MM-dd HH:mm:ss");
            // The day interval of 1800 and night interval of 3600 are fixed values; only the start
            // time comes from the screen.
            mBpPlanSimulate.createBpPlan(startTime, 1800, 3600, mUserId);
            Toast.makeText(BpPlanSimulateActivity.this, "创建计划成功", Toast.LENGTH_LONG).show();
        } else if (view.equals(mGenerateBpResults)) {
            // createBpResults reads the plan's start time and offsets, so generating without a
            // plan would dereference null.
            if (mBpPlanSimulate.mBpPlan == null) {
                Toast.makeText(BpPlanSimulateActivity.this, "请先创建测量计划", Toast.LENGTH_LONG).show();
                return;
            }
            mResults.clear();
            // 41 readings are requested, so the plan's offset array must have at least 41 entries.
            mResults.addAll(mBpPlanSimulate.createBpResults(41, mUserId));
            mAdapter.notifyDataSetChanged();
        } else if (view.equals(mSaveResultsButton)) {
            mBpPlanSimulate.saveBpResults(mResults);
            Toast.makeText(BpPlanSimulateActivity.this, "存储数据成功", Toast.LENGTH_LONG).show();
        } else if (view.equals(mSaveResultsLocalButton)) {
            mBpPlanSimulate.saveBpResultsToLocal(mResults);
            Toast.makeText(BpPlanSimulateActivity.this, "存储数据到本地成功", Toast.LENGTH_LONG).show();
        } else if (view.equals(mReadResultsLocalButton)) {
            // null covers both a missing file and a read or parse failure; in that case the shown
            // list is left unchanged.
            List<BpResult> results = mBpPlanSimulate.readBpResults();
            if (results == null) {
                Toast.makeText(BpPlanSimulateActivity.this, "读取数据到失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(BpPlanSimulateActivity.this, "读取数据到成功", Toast.LENGTH_LONG).show();
                mResults.clear();
                mResults.addAll(results);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Edits result in place. It is the same object held in mResults, so saving the dialog changes
     * the listed item directly and a redraw is enough.
     */
    private void showResultDialog(final BpResult result) {
        final Dialog dialog = new Dialog(BpPlanSimulateActivity.this);
        View alterView = getLayoutInflater().inflate(R.layout.bp_result_alter, null);
        final TextView selectTime = (TextView) alterView.findViewById(R.id.bp_start_time);

        final EditText ssy = (EditText) alterView.findViewById(R.id.input_ssy);
        final EditText szy = (EditText) alterView.findViewById(R.id.input_szy);
        final EditText hr = (EditText) alterView.findViewById(R.id.input_hr);
        final RadioGroup rg = (RadioGroup) alterView.findViewById(R.id.measure_type);

        ssy.setText(String.valueOf(result.getSbp()));
        szy.setText(String.valueOf(result.getDbp()));
        hr.setText(String.valueOf(result.getPulseRate()));

        // Type -1 selects the first radio button and any other type selects the second. Saving
        // maps back as first to -1 and otherwise to 2, so a generated reading of type 1 shows the
        // second button and is stored as 2 after saving.
        RadioButton button = (RadioButton) rg.getChildAt(result.getType() == -1 ? 0 : 1);
        button.setChecked(true);

        dialog.setContentView(alterView);
        dialog.show();
        alterView.findViewById(R.id.save_bp_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time field is parsed with the same pattern as the plan start time and
                // becomes the reading's measure start time.
                long startTime = TimeUtils.getTimeByStr(selectTime.getText().toString(), "yyyy-MM-dd HH:mm:ss");
                // These parses throw NumberFormatException on empty or non-numeric input, which
                // is reported with a toast and leaves the dialog open.
                int ssyInt, szyInt, pluseRat;
                try {
                    ssyInt = Integer.parseInt(ssy.getText().toString());
                    szyInt = Integer.parseInt(szy.getText().toString());
                    pluseRat = Integer.parseInt(hr.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(BpPlanSimulateActivity.this, "请输入有效的数字", Toast.LENGTH_LONG).show();
                    return;
                }

                RadioButton selectButton = (RadioButton) rg.getChildAt(0);
                int measureType = selectButton.isChecked() ? -1 : 2;
                result.setDbp(szyInt);
                result.setSbp(ssyInt);
                result.setMeasureStartTime(startTime);
                result.setPulseRate(pluseRat);
                result.setType(measureType);
                dialog.dismiss();
                // Redraws the list so the edited values appear in the row's text.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int i) {
            return mResults.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View conventView, ViewGroup viewGroup) {
            TextView notifyView;
            // Rows are plain TextViews, so a recycled view can be cast back and reused; each row
            // shows the result's toString().
            if (conventView == null) {
                notifyView = new TextView(BpPlanSimulateActivity.this);
            } else {
                notifyView = (TextView) conventView;
            }
            BpResult result = (BpResult) getItem(i);
            notifyView.setText(result.toString());
            return notifyView;
        }
    };
}
