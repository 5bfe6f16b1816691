/*
 * Walks the profile tab: the doctor, service and material screens, profile editing, the reference
 * screens opened through ARouter, the about screen, WeChat binding and unbinding, and logging out.
 * my() opens the home screen and then selects position 2 of the bottom bar. click idles one second
 * after each tap so the started screen can be read with next, nextScreen or followFragment.
 * Screens that answer with a result are built from the intent next() returns and answered with
 * receiveResult. The WeChat test fills ShadowNetworkUtil.ANSWERS so the app's calls to that web
 * API get fixed replies.
 */
package com.renbedex.patient.family.fragment.my;

import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static com.renbedex.patient.family.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.renbedex.patient.family.activity.start.LoginActivity;
import com.renbedex.patient.family.uikit.ShadowNetworkUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.BaseConfig;
import com.torsavel.commonlib.common.UrlPath;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.torvania.app.patient.R;
import com.torvania.app.patient.wxapi.WXEntryActivity;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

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
        // The first row shows the doctor's name as the server sent it.
        assertEquals("Dr. Ana Ruiz", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());

        click(home.findViewById(R.id.tvMyService));
        MyServiceFragment service = followFragment(MyServiceFragment.class);
        View content = service.getView().findViewById(R.id.llContent);
        // The content appears only when the service answer arrives; the empty view must stay gone
        // for a patient who has a service.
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
        // The profile activity is built from the intent the tap started and kept in a controller
        // so that it can be paused and resumed later.
        ActivityController<UpdateProfileActivity> screen = Robolectric.buildActivity(UpdateProfileActivity.class, next()).setup();
        UpdateProfileActivity profile = screen.get();
        click(profile.findViewById(R.id.rl_name));
        // The rename intent is kept because the result below has to answer this same request.
        Intent rename = next();
        ChangeNameActivity change = Screens.open(ChangeNameActivity.class, rename);
        ((EditText) change.findViewById(R.id.et_name)).setText("Ana Patient");
        click(change.findViewById(R.id.tvSave));
        BackendRule.await(change::isFinishing);
        // The change screen's result code and intent are handed back to the profile as the answer
        // to the rename request, and that is how the new name reaches tv_name.
        shadowOf(profile).receiveResult(rename, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("Ana Patient", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        // The sex picked in the wheel (its first entry) is saved to the account.
        click(profile.findViewById(R.id.rl_sex));
        Screens.clickDialog(R.id.footerConfirmButton);
        // The await passes once the user kept by UserUtils has sex 1.
        BackendRule.await(() -> UserUtils.getInstance().getUserEntity().getSex() == 1);

        // The contact is saved; the profile shows the stored user again when it comes back.
        click(profile.findViewById(R.id.rlMobile));
        UpdateMobileFragment mobile = followFragment(UpdateMobileFragment.class);
        ((EditText) mobile.getView().findViewById(R.id.etMobile)).setText("5550100");
        click(mobile.getView().findViewById(R.id.btnConfirm));
        BackendRule.await(mobile.getActivity()::isFinishing);
        // The mobile screen hands no result back, so only this pause and resume make the profile
        // read the stored mobile again.
        screen.pause().resume();
        assertEquals("5550100", ((TextView) profile.findViewById(R.id.tvMobile)).getText().toString());

        // A photo from the album is cropped, uploaded and kept as the profile photo.
        Uri album = Screens.photo(new File(profile.getCacheDir(), "album.jpg"));
        click(profile.findViewById(R.id.rl_head));
        Screens.clickDialog(R.id.tvAlbum);
        shadowOf(profile).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(album));
        // The album result makes the profile start a crop, whose intent carries the output Uri in
        // MediaStore.EXTRA_OUTPUT.
        Intent crop = next();
        // An image is written where the crop was told to write, so the OK result below finds a
        // file to upload.
        Screens.photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // String.valueOf turns a null photo into text instead of throwing, so the await keeps
        // polling until the uploaded path is stored.
        BackendRule.await(() -> String.valueOf(UserUtils.getInstance().getUserEntity().getPhoto()).contains("/media/upload/photo-"));
    }

    @Test
    public void theReferenceScreensShowTheirLists() throws Exception {
        MainHomeActivity home = my("13900000083");
        // Screens.route opens the path and returns the fragment of the given class, whose list is
        // then counted.
        GlossaryFragment glossary = Screens.route(home, "/Profile/Glossary", GlossaryFragment.class);
        assertEquals(6, ((RecyclerView) glossary.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        IndexFragment index = Screens.route(home, "/Profile/Index", IndexFragment.class);
        assertEquals(7, ((RecyclerView) index.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Screens.route(home, "/Profile/Laboratory", LaboratoryFragment.class);
        // The detail screen takes id and title as extras and shows the title unchanged.
        ARouter.getInstance().build("/Profile/MaterialDetail").withLong("id", 1).withString("title", "Breathing").navigation(home);
        assertEquals("Breathing", ((TextView) follow(MaterialDetailActivity.class).findViewById(R.id.tvTitle)).getText().toString());

        // The messaging app is not installed: the screen shows the unbound state and asks nothing.
        ARouter.getInstance().build("/Profile/BindWx").navigation(home);
        BindWXActivity wechat = follow(BindWXActivity.class);
        assertEquals("Bind", ((TextView) wechat.findViewById(R.id.btnOpera)).getText().toString());
        // Tapping Bind without the messaging app installed leaves the tips hidden.
        click(wechat.findViewById(R.id.btnOpera));
        assertEquals(View.GONE, wechat.findViewById(R.id.llTips).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() throws Exception {
        MainHomeActivity home = my("13900000084");
        click(home.findViewById(R.id.tvAboutUs));
        AboutUsFragment about = followFragment(AboutUsFragment.class);
        assertEquals("Current version V1.0.0", ((TextView) about.getView().findViewById(R.id.tvVersion)).getText().toString());
        click(about.getView().findViewById(R.id.tvPrivacy));
        assertEquals(UrlPath.URL_USER_PRIVACY_POLICY_PATH + "en-US", next().getStringExtra("url"));
    }

    @Test
    public void settingsShowTheWeChatBindingThatWeChatsAnswerMakesAndUnbindingRemoves() throws Exception {
        MainHomeActivity home = my("13900000085");
        click(home.findViewById(R.id.ivSetting));
        // The settings fragment is hosted in FragmentParentActivity, kept as a controller so it
        // can be paused and resumed to reload the binding status.
        ActivityController<FragmentParentActivity> host = Robolectric.buildActivity(FragmentParentActivity.class, next()).setup();
        TextView status = host.get().findViewById(R.id.tvWxStatus);
        BackendRule.await(() -> status.length() > 0);
        // Before any binding, the status shows the app's unbound string.
        assertEquals(host.get().getString(R.string.id_655c5fa0e4b0b1563e5653d2), status.getText().toString());

        click(host.get().findViewById(R.id.llBindWx));
        ActivityController<BindWXActivity> bind = Robolectric.buildActivity(BindWXActivity.class, next()).setup();
        // WeChat signs the patient in and hands the app a code; its web API answers for that code.
        Map<String, String> api = ShadowNetworkUtil.ANSWERS;
        // The replies answer three calls in turn: exchanging code c0de for a token, checking that
        // token with errcode 0, and reading the user info, whose photo address is built on the
        // value Backend.start() returns.
        api.put("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=c0de",
                "{\"openid\":\"o1\",\"unionid\":\"u1\",\"access_token\":\"t1\",\"refresh_token\":\"r1\",\"scope\":\"snsapi_userinfo\"}");
        api.put("https://api.weixin.qq.com/sns/auth?access_token=t1&openid=o1", "{\"errcode\":0}");
        api.put("https://api.weixin.qq.com/sns/userinfo?access_token=t1&openid=o1",
                "{\"nickname\":\"Ana\",\"headimgurl\":\"" + Backend.start() + "media/wx.png\"}");
        // The SDK response carries only the code, and toBundle writes it into the bundle sent to
        // this app's package.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = home.getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // The SDK's token key is added to the bundle before send, which starts the app's
        // WXEntryActivity.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(home, answer);
        // WXEntryActivity handles the answer and starts the next screen; that intent is delivered
        // to the open bind screen through newIntent.
        Robolectric.buildActivity(WXEntryActivity.class, next()).setup();
        bind.newIntent(next());
        // The tips become visible once binding has gone through.
        BackendRule.await(() -> bind.get().findViewById(R.id.llTips).getVisibility() == View.VISIBLE);

        // Resuming settings reloads the status, which then shows the nickname from the user info
        // reply.
        host.pause().resume();
        BackendRule.await(() -> status.getText().toString().equals("Ana"));
        click(host.get().findViewById(R.id.llBindWx));
        // A second tap opens a new bind screen that reads the stored binding, so it shows the
        // nickname and offers Unbind.
        BindWXActivity bound = follow(BindWXActivity.class);
        assertEquals("Ana", ((TextView) bound.findViewById(R.id.tvStatus)).getText().toString());
        TextView button = bound.findViewById(R.id.btnOpera);
        assertEquals("Unbind", button.getText().toString());
        click(button);
        Screens.clickDialog(com.torsavel.commonlib.R.id.tvConfirm);
        // Confirming the unbind dialog hides the tips, sets the button back to Bind and shows the
        // unbound status.
        BackendRule.await(() -> bound.findViewById(R.id.llTips).getVisibility() == View.GONE);
        assertEquals("Bind", button.getText().toString());
        assertEquals("Not bound to WeChat", ((TextView) bound.findViewById(R.id.tvStatus)).getText().toString());
        host.pause().resume();
        // After another resume, the settings status no longer shows the nickname.
        BackendRule.await(() -> !status.getText().toString().equals("Ana"));
    }

    @Test
    public void settingsLogOut() throws Exception {
        MainHomeActivity home = my("13900000086");
        click(home.findViewById(R.id.ivSetting));
        SettingFragment setting = followFragment(SettingFragment.class);
        click(setting.getView().findViewById(R.id.btnLogout));
        // Logout starts the login screen and finishes home.
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // With the empty default, this passes only if the stored access token was cleared or set
        // to empty.
        assertEquals("", SPUtils.get(BaseConfig.USER_ACCESS_TOKEN, ""));
        assertTrue(home.isFinishing());
    }
}
