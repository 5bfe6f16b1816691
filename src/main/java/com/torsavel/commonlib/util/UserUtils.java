/*
 * Caches the signed-in user's UserEntity in a singleton, backed by the app database and the stored
 * "userId" preference, and handles logout. getUserEntity reloads from the database by that id when
 * the cache is missing or has no id, and decrypts after loading. setUserEntity updates the cache,
 * the stored id and an encrypted database row together. existAndLogin clears the token
 * preferences, opens the login route and closes the main home activity.
 */
package com.torsavel.commonlib.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.encryptlib.Aes256SerializableObject;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.db.AppDatabase;
import com.torsavel.commonlib.db.entity.UserEntity;

import java.util.Calendar;
import java.util.Date;

/**
 * Des   : 用户信息
 */
public class UserUtils {

    private static UserUtils instance;
    //用户实体类
    private UserEntity userEntity;

    public static UserUtils getInstance() {
        if (instance == null) {
            synchronized (UserUtils.class) {
                if (instance == null) {
                    instance = new UserUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserEntity getUserEntity() {
        // Returns a non-null entity: if the database has no row for the id, an empty UserEntity is
        // cached instead.
        if (userEntity == null || TextUtils.isEmpty(userEntity.getId())) {
            // The row is looked up by the id saved under "userId", with "" when none has been
            // saved.
            userEntity = AppDatabase.getInstance(BaseApplication.getAppContext()).userDao().loadUrl(SPUtils.get("userId", ""));
            Aes256SerializableObject.decrypt(userEntity);
            if (userEntity == null) {
                userEntity = new UserEntity();
            }
        }
        return userEntity;
    }

    /**
     * 设置用户信息
     *
     * @param userEntity
     */
    public void setUserEntity(final UserEntity userEntity) {
        // A null argument is ignored, leaving the cache and the stored id as they were.
        if (userEntity == null) {
            return;
        }
        try {
            // The cache and the stored id are set before encryption and insert, so they stay
            // updated even if those steps throw and the exception is caught below.
            this.userEntity = userEntity;
            SPUtils.put("userId", userEntity.getId());
            UserEntity userEntityTemp = (UserEntity) Aes256SerializableObject.encryptObject(userEntity);
            AppDatabase.getInstance(BaseApplication.getAppContext()).userDao().insert(userEntityTemp);
            // The cached entity goes through decrypt after the insert, matching the decrypt
            // applied when loading.
            Aes256SerializableObject.decrypt(userEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空token并跳转到登录页
     */
    public void existAndLogin() {
        /**
         * 清空token
         */
        SPUtils.remove("userAuthorizationToken");//用户token
        SPUtils.remove("userRefreshToken");//刷新token


        // The login-mode flag is read and passed as a route extra, so the login screen opens in
        // the same mode.
        boolean loginModeIsEmail = (boolean) SPUtils.get("loginModeIsEmail", false);
        ARouter.getInstance().build("/Start/Login").withBoolean("loginModeIsEmail",loginModeIsEmail).navigation();

        // With an empty id, setJPushAlias returns without doing anything.
        setJPushAlias("");
        try {
            // The main activity class is looked up by name; if it is not on the classpath, the
            // exception is logged and logout still completes.
            AppManager.getAppManager().finishActivity(Class.forName("com.renbedex.patient.family.activity.main.MainHomeActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取已填信息的年龄
     *
     * @return
     */
    public int getAge() {
        return getAgeFromBirthTime(getUserEntity().getBirthday());
    }

    /**
     * 根据出生时间计算年龄
     *
     * @param birthTimeMilles 出生时间的毫秒数
     * @return
     */
    public int getAgeFromBirthTime(long birthTimeMilles) {
        // 传入的时间
        Date date = new Date(birthTimeMilles);
        // 当前时间
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        // The current date fields are read before setTime, because the same Calendar is then
        // reused for the birth date.
        now.setTime(date);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int age = nowYear - year;
        // 周岁计算
        int monthVal = nowMonth - month;
        int dayVal = nowDay - day;
        age = age < 0 ? 0 : age;
        //当前月份小于出生月份，或同月但日期未到
        if (monthVal < 0
                || (monthVal == 0 && dayVal < 0)) {
            age--;
        }
        return age;

    }

    public void setJPushAlias(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            final String spStartThisEnv = SPUtils.get("startThisEnv", "");
        }
    }

}
