/*
 * Exercises the healthy tab for patients signed in with Screens.home: the doctor's task list and
 * its paging, a follow-up task that opens indicator details, a dose marked as taken, and manual
 * weight records, one with an album photo. The tests wait with BackendRule.await wherever a screen
 * fills from a server answer, and assert only after that. Tasks are opened by title through
 * openTask, which expects the list to hold exactly two tasks. Clicks that start a new screen are
 * picked up with followFragment before its views are read.
 */
package com.renbedex.patient.family.fragment.healthy;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.entity.healthy.DoctorTaskEntity;
import com.renbedex.patient.family.viewmodel.healthy.DoctorTaskViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torsavel.android.utilslibrary.PhotoUtils;
import com.torsavel.commonlib.BackendRule;
import com.torvania.app.patient.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthyTabTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    /** Opens the doctor's task whose title starts so, from the healthy tab of a new patient. */
    private static void openTask(String mobile, String title) throws Exception {
        // The doctor's task list is the first child fragment of the healthy tab.
        openTask(Screens.healthy(Screens.home(mobile)).getChildFragmentManager().getFragments().get(0), title);
    }

    private static void openTask(Fragment doctorTasks, String title) throws Exception {
        RecyclerView list = doctorTasks.getView().findViewById(R.id.recyclerView);
        // Any count other than 2 keeps the await from passing, so the row picked below is always 0
        // or 1.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        List<?> tasks = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Only the first title is checked: for "Weekly", row 0 is clicked if its title starts so,
        // and otherwise row 1 is clicked without checking it.
        clickItem(list, ((DoctorTaskEntity) tasks.get(0)).getTitle().startsWith(title) ? 0 : 1);
    }

    @Test
    public void aFollowUpOpensTheIndicatorsItAsksFor() throws Exception {
        Fragment tasks = Screens.healthy(Screens.home("13900000061")).getChildFragmentManager().getFragments().get(0);
        // Both tasks fit on the first page: the next page is empty and leaves the list as it is.
        DoctorTaskViewModel model = new ViewModelProvider(tasks).get(DoctorTaskViewModel.class);
        // The first page has to arrive before load-more starts, so that the empty list below can
        // only come from the second page.
        BackendRule.await(() -> model.getDoctorTaskMutable().getValue() != null);
        SmartRefreshLayout pages = tasks.getView().findViewById(R.id.refreshLayout);
        pages.autoLoadMore();
        // The live value turning into an empty list shows that the second page came back with
        // nothing.
        BackendRule.await(() -> model.getDoctorTaskMutable().getValue().isEmpty());
        // One second lets the footer finish, after which the layout must be back in None rather
        // than still loading.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, pages.getState());
        openTask(tasks, "Weekly");
        FollowupTaskFragment followup = followFragment(FollowupTaskFragment.class);
        clickItem(followup.getView().findViewById(R.id.recyclerView), 0);
        HealthyDataDetailsFragment details = followFragment(HealthyDataDetailsFragment.class);
        // The indicator reaches the details screen serialized in a bundle under KEY_PARAMS, and
        // that bundle is itself an extra under the same key.
        HealthyDataEntity indicator = (HealthyDataEntity) details.getActivity().getIntent()
                .getBundleExtra("KEY_PARAMS").getSerializable("KEY_PARAMS");
        assertEquals("Blood pressure", indicator.getName());
    }

    @Test
    public void aMedicationIsPunched() throws Exception {
        openTask("13900000062", "Take");
        MedicationTaskListFragment doses = followFragment(MedicationTaskListFragment.class);
        RecyclerView list = doses.getView().findViewById(R.id.recyclerView);
        clickItem(list, 0);
        // An open dose shows its planned time, 08:00 today.
        String planned = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()) + " 08:00";
        // endsWith allows other text before the time in the same TextView.
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTime)).getText().toString().endsWith(planned));
        MedicationDetailFragment dose = followFragment(MedicationDetailFragment.class);
        // Waits for the dose data to fill the count field before marking the dose as used and
        // saving.
        BackendRule.await(() -> ((EditText) dose.getView().findViewById(R.id.etCount)).length() > 0);
        ((RadioButton) dose.getView().findViewById(R.id.rbUsed)).setChecked(true);
        dose.getView().findViewById(R.id.tvSave).performClick();
        // The screen finishes only after the save answer comes back, and the toast is compared
        // with the app's own string resource, not with literal text.
        BackendRule.await(() -> dose.getActivity().isFinishing());
        assertEquals(dose.getString(R.string.id_6143078ee4b05aca9f524ed5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualEntriesAreSavedWithTheirPhotoAndCanBeDeleted() throws Exception {
        // Screens.indicator opens the details of the indicator at index 0 for this patient.
        HealthyDataDetailsFragment weight = Screens.indicator("13900000052", 0);
        RecyclerView records = weight.getView().findViewById(R.id.recyclerView);
        for (String value : new String[]{"72.5", "71.8"}) {
            weight.getView().findViewById(R.id.manuAdd).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.tvValueOne)).setText(value);
            // Only the second record goes through the photo path, so the two records can be told
            // apart by their photo.
            if (value.equals("71.8")) {
                // Screens.photo writes an image file and returns its Uri, which is handed back
                // below as the album's pick.
                Uri photo = Screens.photo(new File(weight.getContext().getCacheDir(), "scale.jpg"));
                dialog.findViewById(R.id.ivPhoto).performClick();
                clickDialog(R.id.tvAlbum);
                // next() is the intent the album option started; answering it with RESULT_OK and
                // the Uri delivers the pick to the owning activity.
                shadowOf(weight.getActivity()).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(photo));
                // The photo is compressed into the photo folder first.
                File folder = new File(PhotoUtils.photoRoute);
                // The compressed copy appears under the body_data_record_ prefix in
                // PhotoUtils.photoRoute before the record is saved.
                BackendRule.await(() -> folder.list((dir, name) -> name.startsWith("body_data_record_")).length > 0);
                // The sleep gives the background work time to finish after the file appears, and
                // the idle then runs what it posted to the main thread.
                Thread.sleep(200);
                ShadowLooper.idleMainLooper();
            }
            dialog.findViewById(R.id.btnDialogRecord).performClick();
            // One second of looper time lets the dialog close and the list reload after each save.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The header row comes first, then the records, the newest (with its photo) on top.
        BackendRule.await(() -> records.getAdapter().getItemCount() == 3);
        // Row 2 is the older record, below the header and the newest one.
        clickItem(records, 2);
        // The chart above the list plots both records.
        Canvas chart = new Canvas();
        weight.getView().findViewById(R.id.indexLineCartView).draw(chart);
        // Each plotted point is drawn as a circle, so two circle draws mean both records reached
        // the chart.
        assertEquals(2, shadowOf(chart).getCirclePaintHistoryCount());
        // The older record, saved without a photo, hides ivBack, while the newer one with the
        // photo shows it.
        assertEquals(View.INVISIBLE, records.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivBack).getVisibility());
        assertEquals(View.VISIBLE, records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivBack).getVisibility());

        weight.getView().findViewById(R.id.tvEdit).performClick();
        // Idling lets the list rebind in edit mode before row 1 is clicked.
        ShadowLooper.idleMainLooper();
        clickItem(records, 1);
        // Edit shows each record's Delete button.
        assertEquals(View.VISIBLE, records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).getVisibility());
        records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        // Confirming the dialog deletes the record, leaving the header and one record: 2 rows.
        clickDialog(com.torsavel.commonlib.R.id.tvConfirm);
        BackendRule.await(() -> records.getAdapter().getItemCount() == 2);
    }
}
