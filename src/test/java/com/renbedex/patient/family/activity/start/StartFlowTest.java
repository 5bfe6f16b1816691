/*
 * Drives the launch flow in Robolectric. Each test builds SplashActivity from a launcher intent
 * and lets its fade pass on the main looper, then checks one of four outcomes: the privacy dialog,
 * device registration, server routing or an old database being opened. Screens.begin runs before
 * every test. Tests that need the privacy flag or a signed-in account write them before calling
 * splash(), because the splash reads them as it starts. tap and clickDialog act on the dialog
 * shown last, so the taps have to follow the order in which dialogs open.
 */
package com.renbedex.patient.family.activity.start;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import cn.quateza.patient.sport.utils.sql.AppDatabaseHelper;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.main.WelfareFragment;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private SplashActivity splash() {
        // The launcher action and category start the activity as the home screen would; setup()
        // takes it through create, start and resume before the looper is advanced.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The fade runs three seconds before anything else happens.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        return splash;
    }

    /** Taps the button of the dialog shown last that bears the label. */
    private static void tap(String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches every view whose text contains the label, ignoring case, so
        // this can return more than the wanted button.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Only exact matches are kept; if none is left, get(0) throws IndexOutOfBoundsException
        // and the test fails at the tap.
        found.removeIf(view -> !label.contentEquals(((TextView) view).getText()));
        found.get(0).performClick();
        // Idling runs the work the click posted, such as dismissing this dialog or showing the
        // next, before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refusingThePrivacyPolicyExits() {
        SplashActivity splash = splash();
        Dialog policy = ShadowDialog.getLatestDialog();
        // Cancelling the policy opens a second dialog that offers to read again or to exit.
        clickDialog(R.id.tvCancle);
        // "Read again" leaves the policy up; refused again, "Exit" ends the app.
        tap("Read again");
        assertTrue(policy.isShowing());
        assertFalse(splash.isFinishing());
        // The policy dialog held from before is clicked directly, because the latest dialog was
        // the confirmation; refusing again raises the confirmation once more.
        policy.findViewById(R.id.tvCancle).performClick();
        tap("Exit");
        // The default of true would make this fail if nothing were stored, so it proves that Exit
        // saved the flag as false.
        assertFalse(SPUtils.get("agreePrivacyFlag", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingRegistersTheDeviceThenAsksToLogIn() throws Exception {
        splash();
        clickDialog(R.id.btnConfirm);
        LoginActivity login = follow(LoginActivity.class);
        // The false default means the flag must have been stored as true by the confirm click.
        assertTrue(SPUtils.get("agreePrivacyFlag", false));
        // The empty default cannot start with dt, so this passes only if registration stored a
        // token.
        assertTrue(SPUtils.get("X-Ca-Device-Token", "").startsWith("dt"));
        assertFalse(login.isEmail);
    }

    @Test
    public void aSignedInUserGoesWhereTheServerRoutes() throws Exception {
        // With the flag already true, the splash skips the policy dialog; signIn leaves a session
        // so the splash routes instead of asking to log in.
        SPUtils.put("agreePrivacyFlag", true);
        BackendRule.signIn("13900000001");
        splash();
        // A new user has no doctor yet: the server's /Start/CorrelationDoctor becomes the welfare choice.
        followFragment(WelfareFragment.class);
    }

    @Test
    public void aVersionTwoDatabaseIsUpgradedSoItsMediaRecordsCanBeRead() throws Exception {
        // An install at database version 2: its media table has no lastModifiedTime yet.
        for (String name : new String[]{"singleton", "dbInstance"}) {
            Field field = AppDatabaseHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        File file = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabaseHelper.DATABASE_NAME);
        // The databases folder may not exist yet in a fresh run, and openOrCreateDatabase needs
        // it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table account_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, token text, userId text, isLogin integer)");
        old.execSQL("create table user_table (_id text PRIMARY KEY, userId text, json_str text)");
        old.execSQL("create table media_res_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, resId text NOT NULL UNIQUE, "
                + "resType text, businessType text, json_str text, extInfo text)");
        // The row with resId 11 is the one the final assertion looks for through MediaResDBDAO.
        old.execSQL("insert into media_res_table (resId, resType, json_str) values ('11', 'video', '{}')");
        // Stamping version 2 makes the helper treat the file as an older schema when the splash
        // opens it.
        old.setVersion(2);
        old.close();
        splash();
        assertTrue(MediaResDBDAO.getInstance(RuntimeEnvironment.getApplication()).getMediaMap().containsKey("11"));
    }
}
