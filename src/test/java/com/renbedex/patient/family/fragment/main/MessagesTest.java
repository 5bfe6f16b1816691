/*
 * Opens the messages screen from the home toolbar for a new patient. It checks that the three
 * notices start unread, that opening one marks it read, and that the toolbar's first menu action
 * marks them all read. unread recounts from the adapter data on each call, so the awaits pass only
 * after the list has been refreshed with the new read states.
 */
package com.renbedex.patient.family.fragment.main;

import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.entity.profile.NoticeItemEntity;
import com.torsavel.commonlib.BackendRule;
import com.torvania.app.patient.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private static int unread(RecyclerView list) {
        int unread = 0;
        for (Object notice : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Adds one for each notice whose isRead is false; an empty list gives 0.
            unread += ((NoticeItemEntity) notice).isRead ? 0 : 1;
        }
        return unread;
    }

    @Test
    public void noticesAreReadOneByOneOrAllAtOnce() throws Exception {
        MainHomeActivity home = Screens.home("13900000071");
        home.findViewById(R.id.ivMessage).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MessageFragment messages = followFragment(MessageFragment.class);
        Toolbar toolbar = messages.getActivity().findViewById(com.torsavel.commonlib.R.id.toolbar);
        // The title is compared with the app's own string resource.
        assertEquals(messages.getString(R.string.id_1574496698343670), toolbar.getTitle().toString());
        RecyclerView list = messages.getView().findViewById(R.id.recyclerView);
        // Prescription ready, doctor linked, welcome.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, unread(list));

        clickItem(list, 0);
        // The first notice opens a web page for an exercise prescription; the id after the query
        // mark is not checked.
        assertTrue(next().getStringExtra("url").startsWith("/patient-web/site/#/exercisePrescription?id="));
        BackendRule.await(() -> unread(list) == 2);
        // The row's tvSpot is hidden once its notice is read.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSpot).getVisibility());

        // Runs the first toolbar menu item directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        BackendRule.await(() -> unread(list) == 0);
    }
}
