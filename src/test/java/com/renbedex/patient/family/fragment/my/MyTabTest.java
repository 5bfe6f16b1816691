package com.renbedex.patient.family.fragment.my;

import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static com.renbedex.patient.family.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.activity.my.BindWXActivity;
import com.renbedex.patient.family.activity.my.ChangeNameActivity;
import com.renbedex.patient.family.activity.my.UpdateProfileActivity;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.torvania.app.patient.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private static MainHomeActivity my(String mobile) throws Exception {
        MainHomeActivity home = Screens.home(mobile);
        ((EasyBottomNavigationView) home.findViewById(R.id.bottomNavigation)).getNavigitionLayout().getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theProfileMenuLeadsToDoctorsServicesAndMaterial() throws Exception {
        MainHomeActivity home = my("13900000081");
        click(home.findViewById(R.id.tvMyDoctor));
        MyDoctorFragment doctors = followFragment(MyDoctorFragment.class);
        RecyclerView list = doctors.getView().findViewById(R.id.recyclerView);
        clickItem(list, 0);
        assertEquals("Dr. Ana Ruiz", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());

        click(home.findViewById(R.id.tvMyService));
        MyServiceFragment service = followFragment(MyServiceFragment.class);
        View content = service.getView().findViewById(R.id.llContent);
        BackendRule.await(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, service.getView().findViewById(R.id.llEmpty).getVisibility());

        click(home.findViewById(R.id.tvMaterial));
        MaterialListFragment material = followFragment(MaterialListFragment.class);
        clickItem(material.getView().findViewById(R.id.recyclerView), 0);
        assertEquals("com.torsavel.commonlib.activity.JSWebActivity", nextScreen());
    }

    @Test
    public void theNameIsChanged() throws Exception {
        MainHomeActivity home = my("13900000082");
        click(home.findViewById(R.id.rlUserInfo));
        UpdateProfileActivity profile = follow(UpdateProfileActivity.class);
        click(profile.findViewById(R.id.rl_name));
        Intent rename = next();
        ChangeNameActivity change = Screens.open(ChangeNameActivity.class, rename);
        ((EditText) change.findViewById(R.id.et_name)).setText("Ana Patient");
        click(change.findViewById(R.id.tvSave));
        BackendRule.await(change::isFinishing);
        shadowOf(profile).receiveResult(rename, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("Ana Patient", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theReferenceScreensShowTheirLists() throws Exception {
        MainHomeActivity home = my("13900000083");
        GlossaryFragment glossary = Screens.route(home, "/Profile/Glossary", GlossaryFragment.class);
        assertEquals(6, ((RecyclerView) glossary.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        IndexFragment index = Screens.route(home, "/Profile/Index", IndexFragment.class);
        assertEquals(7, ((RecyclerView) index.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Screens.route(home, "/Profile/Laboratory", LaboratoryFragment.class);

        // The messaging app is not installed: the screen shows the unbound state and asks nothing.
        ARouter.getInstance().build("/Profile/BindWx").navigation(home);
        BindWXActivity wechat = follow(BindWXActivity.class);
        click(wechat.findViewById(R.id.btnOpera));
        assertEquals(View.GONE, wechat.findViewById(R.id.llTips).getVisibility());
    }
}
