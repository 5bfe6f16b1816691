/*
 * Describes a measuring device and holds static helpers for choosing a brand for each health
 * indicator. The default brand for an indicator category is kept in SPUtils under the category
 * number as a string, so the save, get and clean methods share that key. navToChooseDevicePage
 * opens the device list for an indicator. navToMeasurePreparePage first stores the chosen brand as
 * that indicator's default and then routes to a prepare page for that brand. getSubmitDeviceName
 * maps a brand constant to a string from resources.
 */
package com.renbedex.patient.family.entity.healthy;

import android.content.Context;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.base.BaseFragment;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.FragmentNavigationCallback;

import java.io.Serializable;
import java.util.HashMap;

public class MeasureDeviceEntity implements Serializable {

    //血氧仪-康泰
    public static final int DEVICE_BRAND_CATEGORY_SPO2_VALBERIA = 1;
    //血氧仪-AOJ
    public static final int DEVICE_BRAND_CATEGORY_SPO2_AOJ = 2;
    //血压仪-康泰
    public static final int DEVICE_BRAND_CATEGORY_BP_VALBERIA = 3;
    //血压仪-阿尔法
    public static final int DEVICE_BRAND_CATEGORY_BP_ALPHAGOMED = 4;
    //血糖仪-Dortano
    public static final int DEVICE_BRAND_CATEGORY_BG_DORTANO = 5;
    //体重秤-Yolanda
    public static final int DEVICE_BRAND_CATEGORY_SCALE_YOLANDA = 6;


    /**
     * These public instance fields are not read or written by any of the static helpers below.
     */
    public String brandName;
    //品牌
    public int brandCategory;

    //图标
    public int iconResId;

    //指标
    public int indicatorCategory;


    /**
     * The key is only the category number, so indicator category 2 with brand 4 is stored as key
     * "2" with value 4.
     */
    public static void saveDefaultDeviceByCategory(int indicatorCategory, int brandCategory) {
        SPUtils.put(String.valueOf(indicatorCategory), brandCategory);
    }

    /**
     * 获取默认品牌
     */
    public static int getDefaultDeviceByCategory(int indicatorCategory) {
        // 0 is passed as the fallback value, and no brand constant above is 0, so a result of 0
        // cannot be mistaken for a real brand.
        return SPUtils.get(String.valueOf(indicatorCategory), 0);
    }

    /**
     * Removes the same key that saveDefaultDeviceByCategory writes for this category.
     */
    public static void cleanDefaultDeviceByCategory(int indicatorCategory) {
        SPUtils.remove(String.valueOf(indicatorCategory));
    }

    /**
     * Passes the calling fragment's class name as the return route, plus the indicator category,
     * follow-up item id and the whole entity, and navigates from the fragment's activity;
     * indicatorEntity must be non-null because its getters run before navigation.
     */
    public static void navToChooseDevicePage(BaseFragment fragment, HealthyDataEntity indicatorEntity) {
        ARouter.getInstance().build("/Main/MeasureDeviceList")
                .withString("KeyParamsRoutePath", fragment.getClass().getName())
                .withInt("indicator_category", indicatorEntity.getCategory())
                .withString("indicator_followup_itme_id", indicatorEntity.getFollowupItemId())
                .withSerializable("indicator_entity", indicatorEntity)
                .navigation(fragment.getActivity(), new FragmentNavigationCallback(false));

    }

    public static void navToMeasurePreparePage(BaseActivity activity, HealthyDataEntity indicatorEntity, int brandCategory) {
        // Reads the public category field and saves before the switch, so the default is stored
        // for every brandCategory value, including values that no case handles.
        saveDefaultDeviceByCategory(indicatorEntity.category, brandCategory);
        // Only the two Valberia brands, AOJ and Alphagomed open a prepare page. Dortano, Yolanda
        // and any unknown value only save the default.
        switch (brandCategory) {
            case DEVICE_BRAND_CATEGORY_SPO2_VALBERIA:
            case DEVICE_BRAND_CATEGORY_BP_VALBERIA:
                // Both Valberia brands share one prepare page, which also needs the category and
                // follow-up item id and hides the no-device option.
                ARouter.getInstance().build("/Indecator/Prepare")
                        .withString("KeyParamsRoutePath", activity.getClass().getName())
                        .withInt("indicator_category", indicatorEntity.getCategory())
                        .withString("indicator_followup_itme_id", indicatorEntity.getFollowupItemId())
                        .withSerializable("indicator_entity", indicatorEntity)
                        .withBoolean("indicator_hide_no_devices", true)
                        .navigation(activity, new FragmentNavigationCallback(false));
                break;
            // AOJ and Alphagomed each open their own page, and each receives only the return route
            // and the entity, without the category or the follow-up item id.
            case DEVICE_BRAND_CATEGORY_SPO2_AOJ:
                ARouter.getInstance().build("/Main/SpO2Prepare")
                        .withString("KeyParamsRoutePath", activity.getClass().getName())
                        .withSerializable("indicator_entity", indicatorEntity)
                        .navigation(activity, new FragmentNavigationCallback(false));
                break;
            case DEVICE_BRAND_CATEGORY_BP_ALPHAGOMED:
                ARouter.getInstance().build("/Main/BPPrepare")
                        .withString("KeyParamsRoutePath", activity.getClass().getName())
                        .withSerializable("indicator_entity", indicatorEntity)
                        .navigation(activity, new FragmentNavigationCallback(false));
                break;
        }

    }

    /**
     * Builds the map from string resources on each call and looks up brandCategory. For example, 4
     * returns the string put for DEVICE_BRAND_CATEGORY_BP_ALPHAGOMED, while 0 or any other
     * unmapped value returns null from HashMap.get.
     */
    public static String getSubmitDeviceName(Context context, int brandCategory) {
        HashMap<Integer, String> data = new HashMap<>();
        if (data.isEmpty()) {
            data.put(DEVICE_BRAND_CATEGORY_SPO2_VALBERIA, context.getString(R.string.id_6474277ce4b020572fe30cf7));
            data.put(DEVICE_BRAND_CATEGORY_SPO2_AOJ, context.getString(R.string.id_6474277ce4b020572fe30cf8));
            data.put(DEVICE_BRAND_CATEGORY_BP_VALBERIA, context.getString(R.string.id_6474277ce4b020572fe30cf5));
            data.put(DEVICE_BRAND_CATEGORY_BP_ALPHAGOMED, context.getString(R.string.id_6474277ce4b020572fe30cf6));
            data.put(DEVICE_BRAND_CATEGORY_BG_DORTANO, context.getString(R.string.id_6474277ce4b020572fe30cf9));
            data.put(DEVICE_BRAND_CATEGORY_SCALE_YOLANDA, context.getString(R.string.id_6474591fe4b020572fe30cfa));
        }
        return data.get(brandCategory);

    }
}
