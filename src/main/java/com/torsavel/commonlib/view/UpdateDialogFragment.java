/*
 * Shows an app-update dialog with the new version, its release notes and cancel/update buttons,
 * and drives the download and install of the new APK. setUpdateInfo must be called before the view
 * is created, or findView is skipped and neither button is wired. Pressing update reuses a valid
 * APK already in the app's DownloadAPK folder, or downloads one through HttpHelper. Download
 * callbacks are posted as messages to the shared static updateHandler, which moves the progress
 * bar and then launches the system installer. mUpdateState and the views kept by findView are
 * shared by startUpdate, updateState and the handler.
 */
package com.torsavel.commonlib.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.download.DownloadCallBack;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.entity.UpdateInfoEntity;
import com.torsavel.commonlib.util.LocalUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class UpdateDialogFragment extends DialogFragment {

    //更新动作
    private static final int UPDATE_PROGRESS = 0;//更新进度
    /**
     * These are the Message.what codes that the download callbacks send to UpdateHandler.
     */
    private static final int UPDATE_OK = 1;//下载完成
    private static final int UPDATE_ERROR = 2;//更新出错

    /**
     * Called only when the update is not forced and the user cancels, just before dismiss.
     */
    private OnUpdateAppListener onUpdateAppListener;//自动升级接口
    /**
     * When this is null at onCreateView, the layout is inflated but nothing is bound and no click
     * listener is set.
     */
    private UpdateInfoEntity updateInfo;

    /**
     * The three view fields are assigned only in findView, and updateState dereferences all of
     * them.
     */
    private TextView tvUpdateTips;
    private UpdateProgressBar mUpdateProgressBar;
    private LinearLayout llButton;
    /**
     * File names are built as prefix + version + suffix, so release version 2.3.0 becomes
     * patient_2.3.0.apk.
     */
    private final String APK_File_NAME_PREFIX = "patient_";
    private final String APK_File_NAME_SUFFIX = ".apk";

    /**
     * True from updateState(true) until completion or error, so a second tap on update shows a
     * toast instead of starting another download.
     */
    private boolean mUpdateState = false;
    /**
     * Static, and replaced by startNotice on every download start; the callbacks post to whichever
     * instance is current when they fire.
     */
    private static UpdateHandler updateHandler;

    /**
     * 设置升级信息
     *
     * @param updateInfo     升级信息
     */
    public void setUpdateInfo(UpdateInfoEntity updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setOnUpdateAppListener(OnUpdateAppListener onUpdateAppListener) {
        this.onUpdateAppListener = onUpdateAppListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Makes the window background transparent and its width match the parent; onResume later
        // narrows the width.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置window背景
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the locale before inflating, so the layout's strings resolve in the chosen
        // language.
        LocalUtils.initLanguage(getActivity());
        View view = inflater.inflate(R.layout.common_dialog_update, container, false);
        if (updateInfo != null) {
            findView(view);
        }
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private mDismissed to false and mShownByMe to true, the values
            // its own show would set. If a field is missing, the exception is only printed and the
            // fragment is still added.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //在维护mDismissed和mShownByMe的值的同时，自行调用FragmentTransaction的commitAllowingStateLoss()方法。
        FragmentTransaction ft = manager.beginTransaction();
        // Adds the fragment directly and commits with state loss allowed, so calling show after
        // the host's state is saved does not throw.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void findView(View view) {
        ((TextView) view.findViewById(R.id.tvUpdataCode)).setText(updateInfo.getReleaseVersion());
        TextView tvUpdataContent = (TextView) view.findViewById(R.id.tvUpdataContent);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
        tvUpdataContent.setText(updateInfo.getReleaseNote());
        //设置TextView可滑动
        tvUpdataContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        //强制升级则隐藏取消按钮
        if (updateInfo.isForceUpdate()) {
            // With a forced update there is no visible cancel, and the dialog cannot be dismissed
            // any other way (see setCancelable below).
            tvCancel.setVisibility(View.GONE);
        }
        // These views are kept in fields so updateState can swap the buttons for the progress
        // area.
        llButton = (LinearLayout) view.findViewById(R.id.llButton);
        tvUpdateTips = (TextView) view.findViewById(R.id.tvUpdateTips);
        mUpdateProgressBar = (UpdateProgressBar) view.findViewById(R.id.updateProgressBar);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a forced update, cancel exits the whole app through AppManager instead of
                // closing the dialog.
                if (updateInfo.isForceUpdate()) {
                    //点击取消按钮,退出程序
                    AppManager.getAppManager().AppExit(getActivity());
                } else {
                    if (onUpdateAppListener != null) {
                        onUpdateAppListener.cancel();
                    }
                    dismiss();
                }
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });

        // Back press and outside touches cannot close the dialog, so only the two buttons end it.
        setCancelable(false);
        //自定义头部
        ImageView ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
        // Only "zh" and "es" get their own title image, and every other language falls back to the
        // English one.
        String language = LocalUtils.getLocalLanguage();
        switch (language) {
            case "zh": //中文
                ivTitle.setImageResource(R.mipmap.dialog_updata_title_zh_ic);
                break;
            case "es": //西班牙语
                ivTitle.setImageResource(R.mipmap.dialog_updata_title_es_ic);
                break;
            default:
                ivTitle.setImageResource(R.mipmap.dialog_updata_title_en_ic);
                break;
        }
    }

    private void startUpdate() {
        StringBuffer apkFilePath = new StringBuffer();
        //如果当前已经在升级状态
        if (mUpdateState) {
            // A download is already running.
            ToastUtils.showToast(getString(R.string.id_5de0e93be4b0c0c4f5a38936));
            return;
        }else if(TextUtils.isEmpty(updateInfo.getDownloadUrl())){
            // An empty URL or an empty version aborts the update, since the version forms the file
            // name.
            ToastUtils.showToast(getString(R.string.id_1574496698365614));
            return;
        }else if(TextUtils.isEmpty(updateInfo.getReleaseVersion())){
            ToastUtils.showToast(getString(R.string.id_1574496698365614));
            return;
        }
        // Builds the folder as <external files dir>/DownloadAPK/ with a trailing separator, so a
        // file name can be appended directly.
        apkFilePath.append(getContext().getExternalFilesDir(null));
        apkFilePath.append(File.separator);
        apkFilePath.append("DownloadAPK");
        apkFilePath.append(File.separator);
        //删除当前已安装版本的升级包
        StringBuffer oldVersionName = new StringBuffer(apkFilePath).append(APK_File_NAME_PREFIX).append(DeviceInfoConfig.getInstance().appVersion).append(APK_File_NAME_SUFFIX);

        // Deletes the package named after the running version from DeviceInfoConfig. With version
        // 2.2.0 running, patient_2.2.0.apk is removed.
        File file = new File(oldVersionName.toString());
        if (file.exists()) {
            file.delete();
        }

        StringBuffer apkFileName = new StringBuffer();
        apkFileName.append(APK_File_NAME_PREFIX);
        apkFileName.append(updateInfo.getReleaseVersion());
        apkFileName.append(APK_File_NAME_SUFFIX);
        // Rejects a release version whose file name resolves outside the download folder, for
        // example one containing "../".
        if (!isInsideFolder(apkFilePath.toString(), apkFilePath.toString() + apkFileName.toString())) {
            ToastUtils.showToast(getString(R.string.id_1574496698365614));
            return;
        }
        // Installs an archive already on disk directly and skips the download.
        if (checkApkExsit(apkFilePath.toString() + apkFileName.toString())) {
            installAPK(new File(apkFilePath.toString() + apkFileName.toString()));
        } else {
            //开始下载对话框的显示
            updateState(true);
            // The handler is created before the download starts, so every callback has a target.
            startNotice();
            HttpHelper.getInstance().downloadFile(updateInfo.getDownloadUrl(), apkFileName.toString()
                    , apkFilePath.toString(), new DownloadCallBack() {
                        @Override
                        public String setTag() {
                            // The tag is the context's toString.
                            return getContext().toString();
                        }

                        @Override
                        public void onError(String e) {
                            LogUtils.d(e);
                            // Resets the state so the buttons come back and update can be tapped
                            // again. The error toast is shown through the handler.
                            updateState(false);
                            Message message = Message.obtain();
                            message.what = UPDATE_ERROR;
                            updateHandler.sendMessage(message);
                        }

                        @Override
                        public void onSuccess(long bytesRead, long contentLength, float progress, String filePath) {
                            Message message = Message.obtain();
                            // The float progress is truncated to an int for arg1, so 57.9 becomes
                            // 57.
                            message.arg1 = (int) progress;
                            message.what = UPDATE_PROGRESS;
                            updateHandler.sendMessage(message);
                        }

                        @Override
                        public void onCompleted(long contentLength, String path) {
                            Message message = Message.obtain();
                            message.obj = new File(path);
                            message.what = UPDATE_OK;
                            updateHandler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * The trailing separator on the canonical base stops a sibling folder from matching.
     * /x/DownloadAPK2/a.apk does not start with /x/DownloadAPK/. An IOException counts as outside.
     */
    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * While true, the buttons are hidden and the tip text and progress bar are shown; false
     * restores the buttons.
     */
    private void updateState(boolean state) {
        mUpdateState = state;
        llButton.setVisibility(state ? View.GONE : View.VISIBLE);
        tvUpdateTips.setVisibility(mUpdateState ? View.VISIBLE : View.GONE);
        mUpdateProgressBar.setVisibility(mUpdateState ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when the file exists and PackageManager can parse it as a package archive.
     * A file that fails to parse, or any exception, gives false, and the file is downloaded again.
     */
    private boolean checkApkExsit(String path) {
        if (!FileUtils.isExistInSDCard(path)) {
            return false;
        }
        boolean result = false;
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置对话框宽度为屏幕宽度减去50dp
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width in pixels minus 50dp in pixels, and height keeps the window's
        // current value.
        getDialog().getWindow().setLayout((dm.widthPixels - ViewUtils.dip2px(getContext(), 50))
                , getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.common_transparent_color);
    }

    private void startNotice() {
        // Handler() with no arguments binds to the calling thread's Looper. It is created from the
        // click path, so handleMessage can touch the views.
        updateHandler = new UpdateHandler();
    }

    class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case UPDATE_PROGRESS:
                        // Sets the bar to the truncated progress carried in arg1.
                        mUpdateProgressBar.setProgress(msg.arg1);
                        break;
                    case UPDATE_OK://下载结束之后安装apk
                        // Clears the downloading state before handing the finished file to the
                        // installer.
                        updateState(false);
                        installAPK((File) msg.obj);
                        break;
                    case UPDATE_ERROR:
                        // Only shows a toast, because onError has already reset the state.
                        ToastUtils.showToast(getString(R.string.id_5de0bc57e4b0c0c4f5a388da));
                        break;
                }
            }
        }
    }

    int notificationId = 0;

    //安装apk
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 setFlags replaces all flags with the URI read grant so the installer can
        // read the file's URI. Below that, only NEW_TASK is added.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Uri uri = FileUtils.getUriOfFile(file);
        LogUtils.e(uri.getAuthority());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        getActivity().startActivity(intent);
        // Records that the installer was launched; it does not confirm the install finished.
        SPUtils.put("ApkInstalled", true);
    }

    /**
     * Implemented by the host to hear that a non-forced update was declined.
     */
    public interface OnUpdateAppListener {
        void cancel();//取消更新
    }
}
