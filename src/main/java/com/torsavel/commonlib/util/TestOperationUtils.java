/*
 * Asks the server which environment stage it runs in, with a GET to /patient/api/sys/stage, and
 * adjusts views from the env string in the reply. Each method sends its own request and acts only
 * in isSuccess, and only when data is non-null. The error, reload and hide-loading callbacks are
 * empty, so after a failure the view keeps its current state. DEV, FAT and UAT count as test
 * stages, which are shown on screen; PRO and FPRO hide the view or switch it off.
 */
package com.torsavel.commonlib.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.entity.StageEntity;

import java.util.HashMap;

public class TestOperationUtils {
    public static void seeSysStage(View view) {
        // A new request is sent on every long press, not once when the listener is installed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                HttpHelper.getInstance().doGet("/patient/api/sys/stage", new CommonHttpCallBack<ResponseJson<StageEntity>>() {
                    @Override
                    public void isSuccess(ResponseJson<StageEntity> updateInfo) {
                        if(updateInfo.data != null){
                            String env = updateInfo.data.getEnv();

                            HashMap<String,Object> envConfig = updateInfo.data.getEnvConfig();//环境配置
                            switch (env) {
                                case "DEV":
                                case "FAT":
                                case "UAT":
                                    // The stage name is the dialog title and the env config map's
                                    // toString is the message; the single button has no click
                                    // handler (null).
                                    DialogUtils.createOneButton(v.getContext(), env, envConfig.toString(), null);
                                    break;
                                case "PRO":
                                case "FPRO":
                                    // On a production stage the listener removes itself, so later
                                    // long presses send no more requests.
                                    view.setOnLongClickListener(null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onReload() {
                    }

                    @Override
                    public void isError(String errorMsg) {
                    }

                    @Override
                    public void onHideLoad() {
                    }
                });

                // Returning false leaves the long click unconsumed, so the view can still receive
                // its normal click.
                return false;
            }
        });

    }

    /**
     * Sends one request at once; the reply decides whether the label is visible and what it says.
     */
    public static void seeSysStage(TextView view) {


        HttpHelper.getInstance().doGet("/patient/api/sys/stage", new CommonHttpCallBack<ResponseJson<StageEntity>>() {
            @Override
            public void isSuccess(ResponseJson<StageEntity> updateInfo) {
                if(updateInfo.data != null){
                    String env = updateInfo.data.getEnv();

                    //存储环境值
                    if (!TextUtils.isEmpty(env)) {
                        // A non-empty stage is saved under "sys_stage_flag" before the view is
                        // updated, so other code can read it without a request.
                        SPUtils.put("sys_stage_flag", env);
                    }
                    switch (env) {
                        case "DEV":
                        case "FAT":
                        case "UAT":
                            view.setVisibility(View.VISIBLE);
                            view.setText(env);
                            break;
                        case "PRO":
                        case "FPRO":
                            view.setVisibility(View.GONE);
                            break;
                        default:
                            // Unknown stage names hide the label in the same way as production
                            // stages.
                            view.setVisibility(View.GONE);
                            break;
                    }
                }

            }

            @Override
            public void onReload() {
            }

            @Override
            public void isError(String errorMsg) {
            }

            @Override
            public void onHideLoad() {
            }
        });

    }

    /**
     * The view is shown only when the server stage equals enviroment exactly (case-sensitive). An
     * empty stage hides it, and null data leaves it unchanged.
     */
    public static void showViewByEnviroment(View view, String enviroment) {


        HttpHelper.getInstance().doGet("/patient/api/sys/stage", new CommonHttpCallBack<ResponseJson<StageEntity>>() {
            @Override
            public void isSuccess(ResponseJson<StageEntity> updateInfo) {
                if(updateInfo.data != null){
                    String env = updateInfo.data.getEnv();
                    if (!TextUtils.isEmpty(env)) {
                        if (env.equals(enviroment)) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReload() {
            }

            @Override
            public void isError(String errorMsg) {

            }

            @Override
            public void onHideLoad() {
            }
        });


    }
}
