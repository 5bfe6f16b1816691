/*
 * Keeps one stored flag under "normal_user_checked". When it is true, isToHome opens /Main/Home
 * through ARouter, finishes the given activity and returns true so the caller can skip its own
 * screen; saveChecked and cleanCheck set the flag.
 */
package cn.quateza.patient.sport.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.utilslibrary.SPUtils;

public class LoginJumpUtils {
    public static boolean isToHome(BaseActivity activity) {
        if (SPUtils.get("normal_user_checked", false)) {
            ARouter.getInstance().build("/Main/Home").navigation();
            activity.finish();
            return true;
        }
        return false;
    }

    public static void saveChecked() {
        SPUtils.put("normal_user_checked", true);
    }

    public static void cleanCheck() {
        SPUtils.put("normal_user_checked", false);
    }
}
