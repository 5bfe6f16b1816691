package com.elrinex.sdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.EcgSdkRule;
import com.elrinex.sdk.R;
import com.elrinex.sdk.model.bp.BpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BpPlanSimulateActivityTest {

    @Test
    public void planResultsAreEditedSavedAndReadBack() throws Exception {
        EcgSdkRule.start();
        EcgSdkRule.authorised();
        Intent intent = new Intent().putExtra("userId", "m1");
        BpPlanSimulateActivity activity = Robolectric.buildActivity(BpPlanSimulateActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.bp_list);

        activity.findViewById(R.id.random_generate_bp).performClick();
        assertEquals("请先创建测量计划", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.select_start_time_button)).setText("2024-05-06 08:00:00");
        activity.findViewById(R.id.create_plan).performClick();
        assertEquals(1, DfthSDKManager.getManager().getDatabase().getBPPlan("m1").size());
        activity.findViewById(R.id.random_generate_bp).performClick();
        assertEquals(41, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_ssy)).setText("150");
        dialog.findViewById(R.id.save_bp_result).performClick();
        assertEquals(150, ((BpResult) list.getAdapter().getItem(0)).getSbp());

        activity.findViewById(R.id.save_bps).performClick();
        BpResult second = (BpResult) list.getAdapter().getItem(1);
        assertNotNull(DfthSDKManager.getManager().getDatabase().getBPResult(second.getMeasureTime()));

        activity.findViewById(R.id.save_bps_to_local).performClick();
        activity.findViewById(R.id.random_generate_bp).performClick();
        activity.findViewById(R.id.read_bps_to_local).performClick();
        assertEquals("读取数据到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(150, ((BpResult) list.getAdapter().getItem(0)).getSbp());
    }
}
