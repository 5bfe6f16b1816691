/*
 * Drives a dialog where the user records one or two readings for a health item, with an optional
 * photo, and hands the result to RecordIndexViewMode. showRecordDialog builds the dialog on the
 * first call and only clears and reshows it after that; its record button calls submit, which
 * validates each field with isEmpty and checkConstraint before dismissing and submitting. The
 * photo path runs showPhotoDialog, then requestPermissions if needed, then selectPhoto; the host
 * activity must forward results to onActivityResult, which compresses the picture. The compressed
 * file's path is kept in imagePath, which submit sends and deleteImage removes.
 */
package com.renbedex.patient.family.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.utilslibrary.AppUtils;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.PhotoUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.compress.compresscore.CompressImage;
import com.torsavel.android.utilslibrary.compress.interf.OnCompressListener;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DecimalDigitsInputFilter;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.renbedex.patient.family.viewmodel.healthy.RecordIndexViewMode;

import java.io.File;
import java.util.List;

/**
 * description: 记录指标
 */
public class RecordIndexManage {

    /** 脂肪秤 */
    public static final int SCALE_CATEGORY = 1;
    /** 血压计 */
    public static final int BP_CATEGORY = 3;
    /** 空腹血糖 */
    public static final int BG_CATEGORY_FASTING = 4;
    /** 餐后血糖 */
    public static final int BG_CATEGORY_POSTPRANDIAL = 5;
    /** 血糖 */
    public static final int BG_CATEGORY = 6;
    /** 静息心率 */
    public static final int PEACE_HEART_RATE_CATEGORY = 60;
    /** 血氧 */
    public static final int SPO2_CATEGORY = 18;

    private BaseActivity context;
    private RecordIndexViewMode viewModel;
    private HealthyDataEntity entity;
    /**
     * Created lazily by the first showRecordDialog call and kept for every later call, so labels,
     * input types and click handlers are set up only once.
     */
    private CommonDialog dialog;

    /** 拍照工具类 */
    private PhotoUtils photoUtils;
    /** 图片显示 */
    private ImageView mIvPhoto;
    /** 图片路径 */
    private String imagePath;

    public RecordIndexManage(BaseActivity context, HealthyDataEntity entity, RecordIndexViewMode viewModel) {
        this.context = context;
        this.entity = entity;
        this.viewModel = viewModel;

        // Sets the photo folder to one named after the app inside the public DCIM directory before
        // the PhotoUtils instance is created.
        PhotoUtils.initPhotoRoute(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + AppUtils.getAppName(context) + File.separator);
        photoUtils = new PhotoUtils();
    }

    /** 显示记录 */
    public void showRecordDialog() {
        // On reuse only the two fields and the photo are reset; labels and input rules set at
        // creation stay valid because entity does not change.
        if (dialog != null) {
            EditText etValueOne = dialog.findViewById(R.id.tvValueOne);
            EditText etValueTwo = dialog.findViewById(com.torvania.app.patient.R.id.tvValueTwo);
            etValueOne.setText("");
            etValueTwo.setText("");
            imagePath = "";
            // Passing the cleared path makes the photo view fall back to common_default_ic_photo.
            GlideImageUtils.displayImage(context, imagePath, mIvPhoto, R.mipmap.common_default_ic_photo);
            dialog.show();
        } else {
            dialog = new CommonDialog(context);
            dialog.contentView(com.torvania.app.patient.R.layout.healthy_data_details_fragment_dialog).gravity(Gravity.CENTER).animType(CommonDialog.AnimInType.CENTER).canceledOnTouchOutside(true).show();

            TextView tvDialogTitle = dialog.findViewById(com.torvania.app.patient.R.id.tvDialogTitle);
            tvDialogTitle.setText(entity.getName());

            EditText etValueOne = dialog.findViewById(R.id.tvValueOne);
            TextView tvNameOne = dialog.findViewById(com.torvania.app.patient.R.id.tvNameOne);
            TextView tvUnitOne = dialog.findViewById(com.torvania.app.patient.R.id.tvUnitOne);

            EditText etValueTwo = dialog.findViewById(com.torvania.app.patient.R.id.tvValueTwo);
            TextView tvNameTwo = dialog.findViewById(com.torvania.app.patient.R.id.tvNameTwo);
            TextView tvUnitTwo = dialog.findViewById(com.torvania.app.patient.R.id.tvUnitTwo);

            List<HealthyDataEntity.ValueInfoBean> valueInfos = entity.getValueInfos();
            // Needs at least one value entry: get(0) throws on an empty list.
            HealthyDataEntity.ValueInfoBean valueInfoBean = valueInfos.get(0);
            // 按数值类型设置输入方式
            switch (valueInfoBean.getValueType()) {
                // Both fields take the input rule of the first entry: -1 allows text, 0 whole
                // numbers, and 1 or 2 decimals limited by DecimalDigitsInputFilter with that
                // argument. Any other type keeps the layout's default.
                case -1: {
                    etValueOne.setInputType(InputType.TYPE_CLASS_TEXT);
                    etValueTwo.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                }
                case 0: {
                    etValueOne.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                case 1: {
                    etValueOne.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
                    etValueTwo.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
                    etValueOne.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    etValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                }
                case 2: {
                    etValueOne.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                    etValueTwo.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                    etValueOne.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    etValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                }
            }

            // One entry hides the name label and the whole second row, so the title alone names
            // the value; otherwise each row is labelled from its own entry.
            if (entity.getValueInfos().size() == 1) {
                tvNameOne.setVisibility(View.GONE);
                tvUnitOne.setText(valueInfoBean.getUnit());
                dialog.findViewById(com.torvania.app.patient.R.id.llTwo).setVisibility(View.GONE);
            } else {
                tvNameOne.setText(valueInfoBean.getValueName());
                tvUnitOne.setText(valueInfoBean.getUnit());
                HealthyDataEntity.ValueInfoBean valueInfoBeanTwo = entity.getValueInfos().get(1);
                tvNameTwo.setText(valueInfoBeanTwo.getValueName());
                tvUnitTwo.setText(valueInfoBeanTwo.getUnit());
                dialog.findViewById(com.torvania.app.patient.R.id.llTwo).setVisibility(View.VISIBLE);
            }

            // The photo row is shown only when the item allows uploading an image.
            dialog.findViewById(com.torvania.app.patient.R.id.llPhoto).setVisibility(entity.isCanUploadImage() ? View.VISIBLE : View.GONE);
            mIvPhoto = dialog.findViewById(com.torvania.app.patient.R.id.ivPhoto);
            if (!TextUtils.isEmpty(imagePath)) {
                GlideImageUtils.displayImage(context, imagePath, mIvPhoto, R.mipmap.common_default_ic_photo);
            }
            // Tapping the photo starts the permission check and source picker.
            RxView.click(mIvPhoto, view -> showPhotoDialog());

            // The lambda reads both fields at click time, so submit always sees the text currently
            // typed.
            RxView.click(dialog.findViewById(com.torvania.app.patient.R.id.btnDialogRecord), view -> submit(etValueOne.getText().toString(), etValueTwo.getText().toString()));

            RxView.click(dialog.findViewById(com.torvania.app.patient.R.id.ivClose), view -> dialog.dismiss());
        }

    }


    /**
     * 提交数据
     */
    private void submit(String strValueOne, String strValueTwo) {
        // Builds the list of values in entry order: one float for a single-value item, or the
        // first then the second for a two-value item.
        RecordIndexValueEntity recordEntity = new RecordIndexValueEntity();

        List<Float> list = ListUtils.newArrayList();
        if (entity.getValueInfos().size() == 1) {
            HealthyDataEntity.ValueInfoBean valueBean = entity.getValueInfos().get(0);
            // Returns early after a prompt whenever a field is blank or is not a number. The text
            // is then parsed with Float.valueOf.
            if (isEmpty(strValueOne, entity.getName())) {
                return;
            }
            // Parsing cannot throw here because isEmpty has already rejected blank or non-numeric
            // text.
            Float valueOne = Float.valueOf(strValueOne);

            // checkConstraint returns true on a violation, after showing its own toast, so submit
            // just stops.
            if (checkConstraint(entity.getName(), valueOne, valueBean)) {
                return;
            }
            list.add(valueOne);
        } else {
            HealthyDataEntity.ValueInfoBean valueBeanOne = entity.getValueInfos().get(0);
            if (isEmpty(strValueOne, valueBeanOne.getValueName())) {
                return;
            }
            Float valueOne = Float.valueOf(strValueOne);

            if (checkConstraint(valueBeanOne.getValueName(), valueOne, valueBeanOne)) {
                return;
            }

            HealthyDataEntity.ValueInfoBean valueBeanTwo = entity.getValueInfos().get(1);
            if (isEmpty(strValueTwo, valueBeanTwo.getValueName())) {
                return;
            }
            Float valueTwo = Float.valueOf(strValueTwo);

            if (checkConstraint(valueBeanTwo.getValueName(), valueTwo, valueBeanTwo)) {
                return;
            }

            //第一项数值必须大于第二项
            if (valueOne <= valueTwo) {
                // For example 120 then 80 passes, while 80 then 120 or 90 then 90 shows this toast
                // and keeps the dialog open.
                CustomToastUtil.showToast(valueBeanOne.getValueName() + " " + context.getResources().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979) + " " + valueBeanTwo.getValueName());
                return;
            }
            list.add(valueOne);
            list.add(valueTwo);
        }

        // The record time is the moment of submission, not of measurement.
        recordEntity.setRecordTime(System.currentTimeMillis());
        recordEntity.setValues(list);

        // The dialog closes only after every check has passed, so a rejected entry stays on screen
        // for correction.
        if (dialog != null) {
            dialog.dismiss();
        }
        // imagePath is empty when no photo was taken since the last reset.
        viewModel.submitIndexData(entity.getFollowupItemId(), String.valueOf(entity.getCategory()), "", recordEntity, imagePath);
    }

    /**
     * 回调（1001 拍照，1002 相册）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is the camera: the file written by PhotoUtils is compressed and its
        // original deleted. Request 1002 is the album: the picked file is resolved from the
        // returned Uri and compressed, but its original is kept.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            compressImage(true);
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            photoUtils.mAvatarFile = FileUtils.getFileOfUri(context, data.getData());
            compressImage(false);
        }
    }

    /**
     * 检查范围
     */
    private boolean checkConstraint(String name, Float value, HealthyDataEntity.ValueInfoBean valueBean) {
        // The range is checked only when a constraint exists and its max is above 0; with a max of
        // 0 or less, neither bound applies. For example with min 30 and max 250, 260 and 20 are
        // rejected and 100 passes.
        if (valueBean.getInputConstraint() != null && valueBean.getInputConstraint().getMax() > 0 &&
                (value > valueBean.getInputConstraint().getMax() || value < valueBean.getInputConstraint().getMin())) {
            String constraint = String.valueOf(valueBean.getInputConstraint().getMin()) + " ~ " + valueBean.getInputConstraint().getMax();
            CustomToastUtil.showToast(name + " " + context.getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, constraint));
            return true;
        }
        return false;
    }

    /**
     * 是否为空判断
     */
    private boolean isEmpty(String strValue, String name) {
        // Text that is not blank but cannot be parsed, such as "." or "1.2.3", counts as invalid
        // as well, and the same prompt is shown.
        boolean invalid = TextUtils.isEmpty(strValue);
        if (!invalid) {
            try {
                Float.valueOf(strValue);
            } catch (NumberFormatException e) {
                invalid = true;
            }
        }
        if (invalid) {
            ToastUtils.showImgToast(context.getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + name);
            return true;
        }
        return false;
    }


    /**
     * 显示拍照框
     */
    private void showPhotoDialog() {
        boolean isCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // All three permissions are needed; below Android M a missing one leaves the tap with no
        // effect.
        if (!isCamera || !isRead || !isWrite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocalPermissionUtils.showPermissionsDialog(context, R.string.id_permission_record_index_tips, v -> requestPermissions());
            }
        } else {
            //已获得所需权限，直接选择图片
            selectPhoto();
        }
    }

    /**
     * 请求拍照及读写权限
     */
    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionHelper.getInstance().requestEach(context, (granted, deniedList, shouldShowRequestPermissionRationaleList) -> {
            // The picker opens only if nothing was denied; a request error is ignored.
            if (ListUtils.isEmpty(deniedList) && ListUtils.isEmpty(shouldShowRequestPermissionRationaleList)) {
                selectPhoto();
            }
        }, throwable -> {

        }, permissions);

    }

    /**
     * 选择来源并拍照
     */
    private void selectPhoto() {
        // The camera gets a new timestamped file name; the album is opened with an empty argument.
        DialogUtils.selectPhoto(context, view -> photoUtils.doCamers(context, getPhotoName()), view -> photoUtils.doAlbum(context, ""));
    }

    /**
     * 压缩图像
     *
     * @param isDelete 是否删除原图
     */
    private void compressImage(final boolean isDelete) {
        // Nothing happens when there is no source file or it no longer exists.
        if (photoUtils.mAvatarFile != null && photoUtils.mAvatarFile.exists()) {
            // Compresses into the photo folder under a fresh name from getPhotoName, and the
            // filter skips GIF files.
            CompressImage.with(context).load(photoUtils.mAvatarFile).maxSize(200).setTargetDir(photoUtils.photoRoute).setRenameListener(filePath -> {
                return getPhotoName();
            }).filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    // A camera original is deleted only when compression produced a different
                    // file, so the shown picture is never removed.
                    if (file != null && file.exists()) {
                        //压缩成功
                        if (isDelete && (!file.getAbsolutePath().equals(photoUtils.mAvatarFile.getAbsolutePath())))
                            photoUtils.mAvatarFile.delete();//删除磁盘原图
                    } else {
                        // If no compressed file exists, the original is used.
                        file = photoUtils.mAvatarFile;//压缩失败，使用原图
                    }
                    // The previous picture is removed before imagePath is replaced, so only the
                    // latest compressed image is kept on disk.
                    deleteImage();
                    imagePath = file.getAbsolutePath();
                    GlideImageUtils.displayImage(context, file, mIvPhoto, R.mipmap.common_default_ic_photo);
                }

                @Override
                public void onError(Throwable e) {
                    // On a compression error the uncompressed file is used, and nothing is
                    // deleted.
                    imagePath = photoUtils.mAvatarFile.getAbsolutePath();
                    GlideImageUtils.displayImage(context, photoUtils.mAvatarFile, mIvPhoto, R.mipmap.common_default_ic_photo);
                }
            }).launch();
        }
    }

    /**
     * 获取文件名称
     */
    private String getPhotoName() {
        // Names differ only by the current time in milliseconds, so two calls in the same
        // millisecond give the same name.
        return "body_data_record_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 删除图片缓存
     */
    public void deleteImage() {
        // Only paths containing /Images/body_data_record_ are deleted; any other path, such as an
        // uncompressed original, is left alone.
        if (!TextUtils.isEmpty(imagePath) && imagePath.contains("/Images/body_data_record_")) {
            File file = new File(imagePath);
            file.delete();
        }
    }

}
