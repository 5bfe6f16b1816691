package com.renbedex.patient.family.fragment.my;

import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static com.renbedex.patient.family.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.activity.my.BindWXActivity;
import com.renbedex.patient.family.activity.my.ChangeNameActivity;
import com.renbedex.patient.family.activity.my.MaterialDetailActivity;
import com.renbedex.patient.family.activity.my.UpdateProfileActivity;
import com.renbedex.patient.family.entity.profile.WXBindEntity;
import com.renbedex.patient.family.model.BindWXModel;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.torvania.app.patient.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
    public void theProfileIsEdited() throws Exception {
        MainHomeActivity home = my("13900000082");
        click(home.findViewById(R.id.rlUserInfo));
        ActivityController<UpdateProfileActivity> screen = Robolectric.buildActivity(UpdateProfileActivity.class, next()).setup();
        UpdateProfileActivity profile = screen.get();
        click(profile.findViewById(R.id.rl_name));
        Intent rename = next();
        ChangeNameActivity change = Screens.open(ChangeNameActivity.class, rename);
        ((EditText) change.findViewById(R.id.et_name)).setText("Ana Patient");
        click(change.findViewById(R.id.tvSave));
        BackendRule.await(change::isFinishing);
        shadowOf(profile).receiveResult(rename, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("Ana Patient", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        // The sex picked in the wheel (its first entry) is saved to the account.
        click(profile.findViewById(R.id.rl_sex));
        Screens.clickDialog(R.id.footerConfirmButton);
        BackendRule.await(() -> UserUtils.getInstance().getUserEntity().getSex() == 1);

        // The contact is saved; the profile shows the stored user again when it comes back.
        click(profile.findViewById(R.id.rlMobile));
        UpdateMobileFragment mobile = followFragment(UpdateMobileFragment.class);
        ((EditText) mobile.getView().findViewById(R.id.etMobile)).setText("5550100");
        click(mobile.getView().findViewById(R.id.btnConfirm));
        BackendRule.await(mobile.getActivity()::isFinishing);
        screen.pause().resume();
        assertEquals("5550100", ((TextView) profile.findViewById(R.id.tvMobile)).getText().toString());

        // A photo from the album is cropped, uploaded and kept as the profile photo.
        Uri album = Screens.photo(new File(profile.getCacheDir(), "album.jpg"));
        click(profile.findViewById(R.id.rl_head));
        Screens.clickDialog(R.id.tvAlbum);
        shadowOf(profile).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(album));
        Intent crop = next();
        Screens.photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        BackendRule.await(() -> String.valueOf(UserUtils.getInstance().getUserEntity().getPhoto()).contains("/media/upload/photo-"));
    }

    @Test
    public void theReferenceScreensShowTheirLists() throws Exception {
        MainHomeActivity home = my("13900000083");
        GlossaryFragment glossary = Screens.route(home, "/Profile/Glossary", GlossaryFragment.class);
        assertEquals(6, ((RecyclerView) glossary.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        IndexFragment index = Screens.route(home, "/Profile/Index", IndexFragment.class);
        assertEquals(7, ((RecyclerView) index.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Screens.route(home, "/Profile/Laboratory", LaboratoryFragment.class);
        ARouter.getInstance().build("/Profile/MaterialDetail").withLong("id", 1).withString("title", "Breathing").navigation(home);
        assertEquals("Breathing", ((TextView) follow(MaterialDetailActivity.class).findViewById(R.id.tvTitle)).getText().toString());

        // The messaging app is not installed: the screen shows the unbound state and asks nothing.
        ARouter.getInstance().build("/Profile/BindWx").navigation(home);
        BindWXActivity wechat = follow(BindWXActivity.class);
        click(wechat.findViewById(R.id.btnOpera));
        assertEquals(View.GONE, wechat.findViewById(R.id.llTips).getVisibility());

        // Opened with the account bound at the server, the screen offers to unbind it; then to bind.
        WXBindEntity account = new WXBindEntity();
        account.openId = "wx-1";
        account.nickname = "Zhao";
        account.headimgurl = "media/image/wechat.png";
        boolean[] bound = new boolean[1];
        new BindWXModel().requestBindWX(account, new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                bound[0] = true;
            }
        });
        BackendRule.await(() -> bound[0]);
        ARouter.getInstance().build("/Profile/BindWx").withString(BindWXActivity.WX_BIND_NICKNAME, account.nickname)
                .withString(BindWXActivity.WX_BIND_HEADIMGURL, account.headimgurl).navigation(home);
        BindWXActivity linked = follow(BindWXActivity.class);
        TextView button = linked.findViewById(R.id.btnOpera);
        assertEquals("Unbind", button.getText().toString());
        click(button);
        Screens.clickDialog(R.id.tvConfirm);
        BackendRule.await(() -> "Bind".contentEquals(button.getText()));
        assertEquals("Not bound to WeChat", ((TextView) linked.findViewById(R.id.tvStatus)).getText().toString());
    }
}
