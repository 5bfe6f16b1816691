/*
 * Decides what a page does after the patient finishes a step in the enrollment progress. A
 * shared-preferences key, next_operation_flag, holds the pending action. The edit value means
 * refresh listeners and close the page, and the next value means fetch progress from the server
 * and open the next step. nextOperaction reads the flag. getNextProgerss and endAssessProcess both
 * request the same progress endpoint, then either navigate or close the activity. Either way they
 * post a ProgressEvent so listening screens can refresh. isNormalUser separates users by one
 * user-type value.
 */
package com.torsavel.commonlib.util.reciple;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.base.BaseFragment;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.entity.recipel.ProgressStepEntity;
import com.torsavel.commonlib.entity.recipel.RecipelProgressEntity;
import com.torsavel.commonlib.util.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class PageOperationUtil {
    /**
     * Compared with the logged-in user's type string in isNormalUser.
     */
    public static final String COVID190_USERTYPE = "2";
    public static final String PROGRESS_OPERATION_EDIT = "progress_operation_edit";
    public static final String PROGRESS_OPERATION_NEXT = "progress_operation_next";
    public static final String BUTTON_OPERATION_HIDE = "button_operation_hide";
    /**
     * Compared with a step's status field. A step with this status is not opened; the page closes
     * instead.
     */
    public static final int progressBlocked = 2;
    public static final int operationBlocked = -1;

    /**
     * All four setters write the same key, so each call overwrites the previous one. hasOperaction
     * and nextOperaction read it back.
     */
    public static void saveReturnOperatoinFlag() {
        SPUtils.put("next_operation_flag", PROGRESS_OPERATION_EDIT);
    }

    public static void saveProgressOperactionFlag() {
        SPUtils.put("next_operation_flag", PROGRESS_OPERATION_NEXT);
    }

    public static void saveBtnOperactionFlag() {
        SPUtils.put("next_operation_flag", BUTTON_OPERATION_HIDE);
    }

    /**
     * Stores an empty value, which neither hasOperaction nor nextOperaction acts on.
     */
    public static void cleanOperationFlag() {
        SPUtils.put("next_operation_flag", "");
    }

    /**
     * The event carries the fixed path "/Assess/Progress". The entity is null in the edit path and
     * after navigation, and carries the fetched progress when a step is blocked or progress is
     * finished.
     */
    public static void sendRefreshMessage(RecipelProgressEntity entity) {
        ProgressEvent progressEvent = new ProgressEvent("/Assess/Progress", entity);
        EventBus.getDefault().post(progressEvent);
    }

    /**
     * Returns true when there is no user, no user type, or any type other than "2". For example,
     * type "1" gives true and "2" gives false.
     */
    public static boolean isNormalUser() {
        UserEntity userEntity = UserUtils.getInstance().getUserEntity();
        if (userEntity != null && userEntity.getUserType() != null && userEntity.getUserType().equals(COVID190_USERTYPE)) {
            return false;
        }
        return true;
    }

    /**
     * Only the edit and next flags count. The hide flag and an empty value return false.
     */
    public static boolean hasOperaction() {
        String operation = SPUtils.get("next_operation_flag", "");
        if (operation.equals(PROGRESS_OPERATION_EDIT) || operation.equals(PROGRESS_OPERATION_NEXT)) {
            return true;
        }
        return false;
    }


    /**
     * The hide flag and an empty flag do nothing here. The flag is read but not cleared, so a
     * later call repeats the same action.
     */
    public static void nextOperaction(BaseFragment baseFragment) {

        String operation = SPUtils.get("next_operation_flag", "");
        if (operation.equals(PROGRESS_OPERATION_EDIT)) {
            PageOperationUtil.sendRefreshMessage(null);
            baseFragment.getActivity().finish();
        } else if (operation.equals(PROGRESS_OPERATION_NEXT)) {
            getNextProgerss(baseFragment.getBaseActivity());
        }
    }

    /**
     * Shows the progress indicator before the request. Each response path below hides it again.
     */
    public static void getNextProgerss(final BaseActivity baseActivity) {
        baseActivity.setProgressVisible(true);
        HttpHelper.getInstance().doGet("/api/patient/process/intogroup/progress", new CommonHttpCallBack<ResponseJson<RecipelProgressEntity>>() {
            @Override
            public void isSuccess(ResponseJson<RecipelProgressEntity> recipelProgressEntityResponseJson) {
                baseActivity.setProgressVisible(false);
                RecipelProgressEntity progressEntity = recipelProgressEntityResponseJson.data;
                // next is an index into steps. When steps is empty or next is not below its size,
                // only the indicator is hidden and the page stays open.
                if (progressEntity != null && progressEntity.next > -1) {
                    if (!ListUtils.isEmpty(progressEntity.steps)) {
                        if (progressEntity.next < progressEntity.steps.size()) {
                            ProgressStepEntity stepEntity = progressEntity.steps.get(progressEntity.next);
                            // A blocked step (status 2) closes the page without navigating, and
                            // sends the fetched progress with the refresh. A non-blocked step with
                            // an empty route does nothing.
                            if (stepEntity.status == progressBlocked) {
                                PageOperationUtil.sendRefreshMessage(progressEntity);
                                baseActivity.finish();
                            } else if (!TextUtils.isEmpty(stepEntity.route)) {
                                Uri uri = Uri.parse(stepEntity.route);
                                // Questionnaire routes open the web page instead, rebuilt from the
                                // query parameters. For example,
                                // "/Assess/Questionnaire?id=7&scope=a" becomes url
                                // "/patient-web/site/#/getQuestionnaire?id=7&scope=a&redo=false".
                                // A missing id or scope appears as the text "null".
                                if ("/Assess/Questionnaire".equals(uri.getPath())) {
                                    String id = uri.getQueryParameter("id");
                                    String scope = uri.getQueryParameter("scope");
                                    boolean redo = uri.getBooleanQueryParameter("redo", false);

                                    ARouter.getInstance().build("/Common/Web")
                                            .withString("url", "/patient-web/site/#/getQuestionnaire?id=" + id + "&scope=" + scope + "&redo=" + String.valueOf(redo))
                                            .navigation();
                                } else if ("/Assess/PerfectUserInfo".equals(uri.getPath())) {
                                    // Passes false to FragmentNavigationCallback, while every
                                    // other route passes true.
                                    ARouter.getInstance().build(Uri.parse(stepEntity.route))
                                            .navigation(baseActivity, new FragmentNavigationCallback(false));
                                } else {
                                    ARouter.getInstance().build(Uri.parse(stepEntity.route))
                                            .navigation(baseActivity, new FragmentNavigationCallback(true));
                                }
                                // Runs after any of the three navigations: listeners refresh
                                // without data and the current page closes.
                                PageOperationUtil.sendRefreshMessage(null);
                                baseActivity.finish();
                            }

                        }
                    }

                } else if (progressEntity != null && progressEntity.next == -1) {
                    PageOperationUtil.sendRefreshMessage(progressEntity);
                    baseActivity.finish();
                }
            }

            @Override
            public void isError(String s) {
                baseActivity.setProgressVisible(false);
                ToastUtils.showToast(s);
            }

            @Override
            public void onReload() {
                // Retrying repeats the whole request, so the indicator is shown again.
                getNextProgerss(baseActivity);
            }

            @Override
            public void onHideLoad() {
                baseActivity.setProgressVisible(false);
            }

            @Override
            public String setTag() {
                return "";
            }
        });
    }



    /**
     * Fetches the same progress as getNextProgerss but navigates to the caller's route rather than
     * the step's own route. This happens only when the next step is not blocked. It never shows
     * the indicator. Unlike getNextProgerss, next == -1, an empty step list or an out-of-range
     * index leaves the page open.
     */
    public static void endAssessProcess(final BaseActivity baseActivity, final String route) {
        HttpHelper.getInstance().doGet("/api/patient/process/intogroup/progress", new CommonHttpCallBack<ResponseJson<RecipelProgressEntity>>() {
            @Override
            public void isSuccess(ResponseJson<RecipelProgressEntity> recipelProgressEntityResponseJson) {
                RecipelProgressEntity progressEntity = recipelProgressEntityResponseJson.data;
                if (progressEntity != null && progressEntity.next >= 0) {
                    if (!ListUtils.isEmpty(progressEntity.steps)) {
                        if (progressEntity.next < progressEntity.steps.size()) {
                            ProgressStepEntity stepEntity = progressEntity.steps.get(progressEntity.next);
                            // A blocked next step closes the page and refreshes listeners with the
                            // progress, so the caller's route is skipped.
                            if (stepEntity.status == progressBlocked) {
                                PageOperationUtil.sendRefreshMessage(progressEntity);
                                baseActivity.finish();
                            } else {
                                ARouter.getInstance().build(Uri.parse(route))
                                        .navigation(baseActivity, new FragmentNavigationCallback(true));
                                baseActivity.finish();
                            }
                        }
                    }

                }
            }

            @Override
            public void isError(String s) {
                baseActivity.setProgressVisible(false);
                ToastUtils.showToast(s);
            }

            @Override
            public void onReload() {
                // Reload retries the same request with the given route.
                endAssessProcess(baseActivity, route);
            }

            @Override
            public void onHideLoad() {
                baseActivity.setProgressVisible(false);
            }

            @Override
            public String setTag() {
                return "";
            }
        });
    }
}
