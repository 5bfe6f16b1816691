/*
 * Lets the user view and edit their profile: photo, name, sex, birthday and contact. Values are
 * loaded from the stored user entity in initProfile, which runs on create and on every resume.
 * Name and contact are edited in other screens opened for a result. Sex and birthday are edited in
 * dialogs and sent through the view model's updateProfile as a key and a string value. A new photo
 * goes through camera or album, crop, compression and upload, and the uploaded URL observed from
 * the view model is then saved as the photo field.
 */
package com.renbedex.patient.family.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.DialogPlus;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.utilslibrary.AppUtils;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.PhotoUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.compress.compresscore.CompressImage;
import com.torsavel.android.utilslibrary.compress.interf.OnCompressListener;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.TimeUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.viewmodel.profile.UpdateProfileViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 个人信息
 */
@Route(path = "/Profile/Update")
public class UpdateProfileActivity extends BaseLiveDataActivity<UpdateProfileViewModel> {
    /**
     * Request codes for the name and contact editors. They share one switch in onActivityResult
     * with the request codes from PhotoUtils.
     */
    private final static int ALTER_NAME = 111;
    private final static int ALTER_CONTACT = 112;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tvMobile)
    TextView tvMobile;

    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    private DialogPlus sexOption;

    /**
     * Working copy of the profile, refreshed from the stored user in initProfile. photoName names
     * the file that the camera or album step writes.
     */
    private String photoName, photo, name, contact;
    private int sex;
    private long birthday;
    /**
     * The last compressed or cropped avatar shown. It is deleted when the next one replaces it.
     */
    private File oldPhoto;
    private PhotoUtils photoUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // initUi already calls initProfile, and onResume calls it again, so on first start the
        // fields are loaded twice.
        initUi();
        initPhoto();
    }

    /* 初始化拍照相关 */
    private void initPhoto() {
        // 拍照的图片的存放位置
        PhotoUtils.initPhotoRoute(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + File.separator + AppUtils.getAppName(UpdateProfileActivity.this) + File.separator);
        photoUtils = new PhotoUtils();// 初始化操作类
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the screen from the stored user when returning from
        // the editing screens.
        initProfile();
    }

    /**
     * When no user is stored, the fields keep their earlier values, which are null or 0 on the
     * first load.
     */
    private void initProfile() {
        UserEntity user = UserUtils.getInstance().getUserEntity();
        if (user != null) {
            photo = user.getPhoto();
            name = user.getName();
            sex = user.getSex();
            birthday = user.getBirthday();
            contact = user.getContact();
        }

        // A null photo is passed as an empty string, and the mipmap is given as the default image.
        GlideImageUtils.displayCircleImage(this, GlideImageUtils.getImageUrlThumb(photo != null ? photo : ""), ivHead, R.mipmap.res_head_photo);

        tvName.setText(name);
        tvMobile.setText(!TextUtils.isEmpty(contact) ? contact : "");
        // Sex codes 1 and 2 each map to their own label. Any other value, including 0 when unset,
        // uses a third label.
        int temp = 0;
        if (sex == 1) {
            temp = R.string.id_1574496698316753;
        } else if (sex == 2) {
            temp = R.string.id_1574496698316316;
        } else {
            temp = R.string.id_5ddbb2e1e4b0c0c43fc90f27;
        }
        tvSex.setText(temp);

        String time = TimeUtils.getLocalTimeStr(this, birthday);
        tvBirth.setText(time);
    }


    private void initUi() {
        initProfile();

        // The upload result carries the stored URL. It is saved as the photo field only when the
        // result is non-null.
        mViewModel.getUploadResultMutable().observe(this, entity -> {
            if (entity != null) {
                photo = entity.url;
                mViewModel.updateProfile("photo", photo);
            }
        });
    }


    /**
     * Dispatches on the clicked view's id. Ids without a case are ignored.
     */
    @OnClick({R.id.ivBack, R.id.tvSave, R.id.rl_head, R.id.rl_name, R.id.rl_sex, R.id.rl_birth,R.id.rlMobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlMobile:
                setContact();
                break;
            case R.id.rl_head:
                setProfilePhoto();
                break;
            case R.id.rl_name:
                setName();
                break;
            case R.id.rl_sex:
                setSex();
                break;
            case R.id.rl_birth:
                setBirthDay();
                break;
        }
    }

    private void setProfilePhoto() {
        // All three permissions must already be granted to go straight to the photo picker.
        // Otherwise, on API 23 and up an explanation dialog leads to the request; below that,
        // nothing happens.
        boolean isCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (isCamera && isStorage && isWStorage) {
            setPhoto();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocalPermissionUtils.showPermissionsDialog(getActivity(), R.string.id_permission_update_head_tips, v -> requestPermissions());
            }
        }
    }

    private void requestPermissions() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Moves on to the picker only when no permission was denied or marked never-ask-again. The
        // second callback does nothing.
        PermissionHelper.getInstance().requestEach(this, (grantedPermissions, deniedPermissions, neverAskAgainPermissions) -> {
            if (ListUtils.isEmpty(deniedPermissions) && ListUtils.isEmpty(neverAskAgainPermissions)) {
                LogUtils.i(TAG, "全部同意：启动");
                setPhoto();
            }
        }, (name) -> {
        }, permissions);
    }

    private void setPhoto() {
        // The timestamped name gives each capture its own file, as in
        // user_head_portrait_<millis>.jpg.
        photoName = "user_head_portrait_" + System.currentTimeMillis() + ".jpg";
        DialogUtils.selectPhoto(this, v -> photoUtils.doCamers(UpdateProfileActivity.this, photoName),
                v -> photoUtils.doAlbum(UpdateProfileActivity.this, photoName));
    }

    /**
     * 修改姓名
     */
    private void setName() {
        // Opens the name editor with the shown name. The result comes back under ALTER_NAME with a
        // "name" extra.
        ARouter.getInstance()
                .build("/Profile/Changename")
                .withString("name", tvName.getText().toString())
                .navigation(this, ALTER_NAME);
    }

    /**
     * 修改性别
     */
    private void setSex() {
        if (sexOption == null) {
            sexOption = DialogUtils.createSexPicker(this, 0, (obj) -> {
                // The picker's index starts at 0, so index 0 becomes sex 1 and index 1 becomes 2.
                // Any value other than 1 gets the second label.
                sex = ((int) obj) + 1;
                if (sex == 1) {
                    tvSex.setText(getString(R.string.id_1574496698316753));
                } else {
                    tvSex.setText(getString(R.string.id_1574496698316316));
                }
                mViewModel.updateProfile("sex", "" + sex);
            });
        }
        sexOption.show();
    }

    private void setBirthDay() {
        DialogUtils.selectMaxDate(this, System.currentTimeMillis(), birthday, v -> {
            DatePicker datePicker = (DatePicker) v;
            // The picked date is built in UTC at hour, minute and second 0. This keeps the stored
            // millis independent of the device zone. DatePicker months start at 0, the same as
            // Calendar.
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            calendar.set(datePicker.getYear()
                    , datePicker.getMonth()
                    , datePicker.getDayOfMonth()
                    , 0
                    , 0
                    , 0);
            // The formatter uses the same UTC zone, so the label shows the picked day rather than
            // one shifted by the local offset.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.id_5ddb9bd1e4b0c0c43fc90ee5));
            sdf.setTimeZone(timeZone);
            birthday = calendar.getTime().getTime();
            tvBirth.setText(sdf.format(calendar.getTime()));
            mViewModel.updateProfile("birthday", "" + birthday);
        });

    }

    /**
     * 修改手机号码
     */
    private void setContact() {
        // This local shadows the contact field. The editor receives the text currently shown.
        String contact = tvMobile.getText().toString();
        ARouter.getInstance()
                .build("/Profile/UpdateMobile")
                .withString("contact", contact)
                .navigation(this, ALTER_CONTACT, new FragmentNavigationCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves everything unchanged, including any photo step in progress.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ALTER_NAME:   //修改姓名
                if (data == null) {
                    return;
                }
                name = data.getStringExtra("name");
                tvName.setText(data.getStringExtra("name"));
                break;
            case ALTER_CONTACT:   //修改手机号码
                if (data != null) {
                    tvMobile.setText(data.getStringExtra("contact"));
                }
                break;
            case PhotoUtils.REQUEST_CAMERA:  // 拍照修改头像
                // After a camera shot the intent is not read. PhotoUtils crops the file it wrote
                // itself.
                photoUtils.photoClip(this);
                break;
            case PhotoUtils.REQUEST_ALBUM:  // 直接从相册获取
                if (data != null) {
                    // The album file is recorded as the avatar before cropping, so it is known
                    // even if the crop step fails.
                    photoUtils.mAvatarFile = FileUtils.getFileOfUri(this, data.getData());
                    photoUtils.photoClipFromGallery(this, data.getData());
                }
                break;
            case PhotoUtils.REQUEST_CROP: // 剪切图片返回
                // Like the other cases this one allows data to be null, as a crop written to a
                // preset file may return no intent.
                Uri dataUri = data != null ? data.getData() : null;
                // Some crop results carry the output URI in the action string instead of the data.
                // It is parsed as a fallback, and a parse failure leaves dataUri null for
                // getCropFile.
                if (dataUri == null && data != null && !TextUtils.isEmpty(data.getAction())) {
                    try {
                        dataUri = Uri.parse(data.getAction());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                File file = photoUtils.getCropFile(this, dataUri);
                if (file != null && file.exists()) {
                    photoUtils.mAvatarFile = file;

                    // Compresses with maxSize 200 into the photo folder. The filter skips GIFs and
                    // empty paths.
                    CompressImage.with(this)
                            .load(photoUtils.mAvatarFile)             //传入要压缩的图片
                            .maxSize(200)
                            .setTargetDir(photoUtils.photoRoute)
                            .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                    LogUtils.e("压缩开始");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Falls back to the uncompressed crop when compression yields
                                    // no file.
                                    if (file == null || !file.exists()) {
                                        file = photoUtils.mAvatarFile;
                                    }

                                    LogUtils.i("成功");
                                    // Deleting the previous avatar stops repeated changes from
                                    // piling up files in the photo folder.
                                    if (oldPhoto != null && oldPhoto.exists()) {
                                        oldPhoto.delete();
                                    }
                                    oldPhoto = file;
                                    //压缩成功后调用，返回压缩后的图片文件
                                    GlideImageUtils.displayCircleImage(UpdateProfileActivity.this, file, ivHead, R.mipmap.res_head_photo);
                                    uploadAvater(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //当压缩过程出现问题时调用
                                    LogUtils.e(e.getLocalizedMessage());
                                    if (oldPhoto != null && oldPhoto.exists()) {
                                        oldPhoto.delete();
                                    }
                                    // On error the uncompressed file is shown but not uploaded, so
                                    // the stored photo URL does not change.
                                    oldPhoto = photoUtils.mAvatarFile;
                                    GlideImageUtils.displayCircleImage(UpdateProfileActivity.this, photoUtils.mAvatarFile, ivHead, R.mipmap.res_head_photo);
                                }
                            }).launch();    //启动压缩


                } else {
                    // No usable crop file was found, so the user is shown a message and the avatar
                    // stays as it was.
                    ToastUtils.showToast(R.string.id_1574496698365614);
                }

                break;
        }
    }


    /**
     * 上传头像
     */
    private void uploadAvater(File file) {
        // Uploads only an existing file with a non-empty path. The result arrives through the
        // LiveData observed in initUi.
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                mViewModel.uploadImage(path);
            }
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.profile_activity_update_profile;
    }
}
