/*
 * Lets the user record a sport-stage health indicator. goToDetailByCategory fetches the indicator
 * definition for a category, stores the first result in the static entity with the exercise id and
 * stage, and opens the details route. showRecordDialog then builds an input dialog from that
 * entity's value infos. submit validates the typed values, and submitIndicator uploads them with
 * any photo as multipart, then posts an UpdateViewDataEvent. The static entity must be set by a
 * successful goToDetailByCategory before the dialog or submitIndicator will act; otherwise they
 * show a toast and return.
 */
package cn.quateza.patient.sport.common.sport.indicator;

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

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.utilslibrary.AppUtils;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.PhotoUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.compress.compresscore.CompressImage;
import com.torsavel.android.utilslibrary.compress.interf.OnCompressListener;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DecimalDigitsInputFilter;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the BaseActivity constructor sets context and photoUtils, which the dialog, validation
 * toasts and photo flow all use; an instance from getInstance has neither.
 */
public class SportIndicatorRecorder {
    public static final String INDICATOR_HIDE_NO_DEVICES = "indicator_hide_no_devices";
    public static final String INDICATOR_ENTITY = "indicator_entity";
    /**
     * Extra key that carries the indicator category into the details route built by navToDetails.
     */
    public static final String INDICATOR_CATEGORY = "indicator_category";
    public static final String INDICATOR_FOLLOWUP_ITME_ID = "indicator_followup_itme_id";
    /**
     * Lazily created by getInstance through the no-arg constructor, with no synchronization.
     */
    private static SportIndicatorRecorder recorder;
    /**
     * Kept between calls so showRecordDialog can reopen the same dialog instead of inflating it
     * again.
     */
    private CommonDialog dialog;
    /**
     * Entity the current dialog was built for; showRecordDialog compares it by reference with the
     * static entity.
     */
    private HealthyDataEntity dialogEntity;
    private BaseActivity context;
    /**
     * Photo preview inside the dialog, assigned when the dialog is built and updated by
     * compressImage.
     */
    private ImageView mIvPhoto;
    /**
     * Path of the photo to upload; an empty value means no photo, so submitIndicator sends an
     * empty image list.
     */
    private String imagePath;
    private PhotoUtils photoUtils;

    /**
     * Returns the shared instance, creating it with the no-arg constructor on first call.
     */
    public static SportIndicatorRecorder getInstance(){
        if (recorder == null){
            recorder = new SportIndicatorRecorder();
        }
        return recorder;
    }
    public SportIndicatorRecorder(){}
    public SportIndicatorRecorder(BaseActivity context) {
        this.context = context;
        // Sets the DCIM/<app name>/ folder as the photo route before PhotoUtils is created;
        // compressImage later writes its output into photoUtils.photoRoute.
        PhotoUtils.initPhotoRoute(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+
                File.separator + AppUtils.getAppName(context)+File.separator);
        photoUtils = new PhotoUtils();
    }

    /**
     * Static so every instance sees the indicator fetched last, whichever instance fetched it;
     * showRecordDialog, submit and submitIndicator all read it.
     */
    private static HealthyDataEntity entity;
    /**
     * Passes this class name, the category, the sport-process flag set to true and the whole
     * entity as a serializable extra.
     */
    private void navToDetails(BaseActivity activity, HealthyDataEntity entity){
        ARouter.getInstance().build("/Main/RecordIndexDetails")
                .withString("KeyParamsRoutePath", getClass().getName())
                .withInt(INDICATOR_CATEGORY,entity.getCategory())
                .withBoolean(SPORT_PROCESS_INDICATOR,true)
                .withSerializable("KEY_PARAMS",  entity)
                .navigation(activity, new FragmentNavigationCallback(true));
    }

    /**
     * Requests the indicator list for one category and acts on the first entry. For example,
     * category 12 with stage STAGE_SPORT_BEFORE (0) stores the first returned entity with that
     * exerciseId and stage 0, then navigates.
     */
    public void goToDetailByCategory(final BaseActivity context, final String exerciseId, int category, final int stage){
        context.setProgressVisible(true);
        HttpHelper.getInstance().doGet("/api/patient/health/indicator/list?categories="+category, new CommonHttpCallBack<ResponseJson<List<HealthyDataEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<HealthyDataEntity>> success) {
                if (context != null) {
                    context.setProgressVisible(false);
                }
                // An empty or null list only hides the progress; nothing navigates and the static
                // entity keeps its earlier value.
                if (ListUtils.isNotEmpty(success.data)){
                    // Each success assigns a new object, so a later showRecordDialog sees a
                    // different reference and builds a new dialog.
                    entity = success.data.get(0);
                    entity.exerciseId = exerciseId;
                    entity.stage = stage;
                    navToDetails(context,entity);
                }
            }

            @Override
            public void isError(String error) {
                context.setProgressVisible(false);
                ToastUtils.showToast(error);
            }

            @Override
            public void onReload() {

            }

            @Override
            public String setTag() {
                return "";
            }

            @Override
            public void onHideLoad() {

            }
        });
    }

    public void showRecordDialog() {
        if (entity == null || TextUtils.isEmpty(entity.exerciseId)){
            ToastUtils.showToast("entity is null");
            return;
        }

        // The dialog is reused while the entity stays the same. Later calls clear both fields and
        // the photo, and a different entity gets a newly built dialog.
        if (dialog != null){
            EditText tvValueOne =  dialog.findViewById(R.id.tvValueOne);
            EditText tvValueTwo =  dialog.findViewById(R.id.tvValueTwo);
            tvValueOne.setText("");
            tvValueTwo.setText("");
            imagePath = "";
            // Passing an empty path shows the placeholder photo.
            GlideImageUtils.displayImage(context, "", mIvPhoto, R.mipmap.common_default_ic_photo);
            // Reference comparison: the cached dialog is reused only for the exact same object,
            // not for an equal indicator fetched again.
            if (dialogEntity == entity) {
                dialog.show();
                return;
            }
        }

        dialogEntity = entity;
        // A fresh dialog is inflated for a new entity; the old dialog object is simply replaced.
        dialog = new CommonDialog(context);
        dialog.contentView(R.layout.sport_process_indicatior_dialog)
                .gravity(Gravity.CENTER)
                //设置弹窗窗口方向
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();
        ((TextView)dialog.findViewById(R.id.tvDialogTitle)).setText(entity.getName());
        EditText tvValueOne =  dialog.findViewById(R.id.tvValueOne);
        TextView tvNameOne = dialog.findViewById(R.id.tvNameOne);
        TextView tvUnitOne = dialog.findViewById(R.id.tvUnitOne);
        EditText tvValueTwo =  dialog.findViewById(R.id.tvValueTwo);
        TextView tvNameTwo = dialog.findViewById(R.id.tvNameTwo);
        TextView tvUnitTwo = dialog.findViewById(R.id.tvUnitTwo);
        // Expects at least one value info; the first one's value type configures both fields.
        List<HealthyDataEntity.ValueInfoBean> infos = entity.getValueInfos();
        HealthyDataEntity.ValueInfoBean one = infos.get(0);
        // A type outside 0, 1, 2 and -1 leaves the layout's default input settings on both fields.
        switch (one.getValueType()) {
            case 0: //整数

                tvValueOne.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1://一位小数

                tvValueOne.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(1)});
                tvValueTwo.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(1)});
                tvValueOne.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tvValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 2:
                tvValueOne.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
                tvValueTwo.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
                tvValueOne.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tvValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case -1: //文本输入
                tvValueOne.setInputType(InputType.TYPE_CLASS_TEXT);
                tvValueTwo.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // A single-value indicator hides the name label and the whole second row, so only one
        // field and its unit show.
        if (entity.getValueInfos().size() == 1) {
            tvNameOne.setVisibility(View.GONE);
            tvUnitOne.setText(one.getUnit());
            dialog.findViewById(R.id.llTwo).setVisibility(View.GONE);
        }else{
            tvNameOne.setText(one.getValueName());
            tvUnitOne.setText(one.getUnit());
            HealthyDataEntity.ValueInfoBean two = entity.getValueInfos().get(1);
            tvNameTwo.setText(two.getValueName());
            tvUnitTwo.setText(two.getUnit());
            dialog.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
        }
        // The photo row appears only when the entity allows uploading an image.
        dialog.findViewById(R.id.llPhoto).setVisibility(entity.isCanUploadImage()?View.VISIBLE:View.GONE);

        mIvPhoto =  dialog.findViewById(R.id.ivPhoto);
        // Shows a photo already chosen before this dialog was built.
        if (!TextUtils.isEmpty(imagePath)){
            GlideImageUtils.displayImage(context, imagePath, mIvPhoto, R.mipmap.common_default_ic_photo);
        }
        RxView.click(mIvPhoto, v -> showPhotoDialog());
        // Both field texts are read at click time; the second is empty when its row is hidden and
        // is ignored by submit in that case.
        RxView.click(dialog.findViewById(R.id.btnDialogRecord), v -> submit(tvValueOne.getText().toString(),tvValueTwo.getText().toString()));
        // Dismissing keeps the dialog object, so showRecordDialog can show it again.
        RxView.click(dialog.findViewById(R.id.ivClose), v -> dialog.dismiss());

    }

    /**
     * Validates in order (empty, parse, range) and stops at the first failure, leaving the dialog
     * open. With two values the first must be strictly greater: 120 and 80 pass, while 80 and 120
     * or 90 and 90 show the ordering toast.
     */
    private void submit(String valueOne,String valueTwo){
        // This local shadows the static field, so the static indicator is reached as this.entity
        // below.
        RecordIndexValueEntity entity = new RecordIndexValueEntity();

        List<Float> values = ListUtils.newArrayList();
        if (this.entity.getValueInfos().size() == 1) {
            HealthyDataEntity.ValueInfoBean one = this.entity.getValueInfos().get(0);
            // A single value is labelled in toasts by the indicator's name; two values use each
            // value's own name.
            if (isEmpty(valueOne, this.entity.getName())) {
                return;
            }

            // parseValue rejects text that Float.valueOf cannot parse, such as "." or
            // letters. The value type -1 lets the field take plain text.
            Float valueOneF = parseValue(valueOne, this.entity.getName());
            if (valueOneF == null || checkConstraint(this.entity.getName(), valueOneF, one)) {
                return;
            }
            values.add(valueOneF);
        }else{
            HealthyDataEntity.ValueInfoBean one = this.entity.getValueInfos().get(0);

            if (isEmpty(valueOne, one.getValueName())) {
                return;
            }
            Float valueOneF = parseValue(valueOne, one.getValueName());
            if (valueOneF == null || checkConstraint(one.getValueName(), valueOneF, one)){
                return;
            }

            HealthyDataEntity.ValueInfoBean two = this.entity.getValueInfos().get(1);
            if (isEmpty(valueTwo, two.getValueName())) {
                return;
            }

            Float valueTwoF = parseValue(valueTwo, two.getValueName());
            if (valueTwoF == null || checkConstraint(two.getValueName(), valueTwoF, two)){
                return;
            }
            if (valueOneF <= valueTwoF){
                ToastUtils.showImgToast(one.getValueName()+ " "+context.getResources().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979)+" "+two.getValueName());
                return;
            }
            values.add(valueOneF);
            values.add(valueTwoF);
        }

        entity.setRecordTime(System.currentTimeMillis());
        entity.setValues(values);
        // The dialog closes only after every check has passed.
        if (dialog != null) {
            dialog.dismiss();
        }
        // An empty sourceEquipment makes submitIndicator leave that parameter out.
        submitIndicator(entity,"");
    }

    /**
     * Joins the values with commas and strips the trailing one, so [120.0, 80.0] gives
     * "120.0,80.0"; a null entity or empty list gives "".
     */
    private String getValueStr(RecordIndexValueEntity entity){
        String valueStr = "";
        if (entity == null || ListUtils.isEmpty(entity.getValues())){
           return valueStr;
        }

        for (Float value: entity.getValues()){
            valueStr += value+",";
        }

        if (!TextUtils.isEmpty(valueStr)) {
            valueStr = valueStr.substring(0, valueStr.length()- 1);
        }
        return valueStr;
    }

    /**
     * 拍照、相册处理
     *
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity has to pass its results here. Code 1001 compresses the file already
        // held in mAvatarFile as a camera shot; code 1002 first resolves the picked URI into
        // mAvatarFile.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            compressImage(true);
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            photoUtils.mAvatarFile = FileUtils.getFileOfUri(context, data.getData());
            compressImage(false);
        }
    }
    /**
     * Returns true to reject. The range is checked only when a constraint exists and its max is
     * above zero, and both bounds are inclusive; with min 30 and max 250, 250 passes and 251 shows
     * a toast with the text "30 ~ 250".
     */
    private boolean checkConstraint(String name,Float value, HealthyDataEntity.ValueInfoBean info){
        if (info.getInputConstraint() != null && info.getInputConstraint().getMax() > 0  && (value > info.getInputConstraint().getMax() || value < info.getInputConstraint().getMin())){
            String tip = String.valueOf(info.getInputConstraint().getMin())+" ~ "+info.getInputConstraint().getMax();
            ToastUtils.showImgToast(name + " "+context.getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927,tip));
            return true;
        }
        return false;
    }

    /**
     * Returns true and shows a toast with the value name appended when the text is null or empty.
     */
    private boolean isEmpty(String value,String name){
        if (TextUtils.isEmpty(value)){
            ToastUtils.showImgToast(context.getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a)+name);
            return true;
        }
        return  false;
    }

    /**
     * Returns null after the same toast that isEmpty shows; callers treat null as a stop.
     */
    private Float parseValue(String value, String name){
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            ToastUtils.showImgToast(context.getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a)+name);
            return null;
        }
    }



    private void showPhotoDialog(){
        boolean isCameraGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isReadGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWriteGranted =  ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // All three permissions are needed before the picker opens. If any is missing, API 23 and
        // above shows an explanation dialog whose confirm starts requestPermissions; older
        // versions just return.
        if (!isCameraGranted || !isReadGranted  || !isWriteGranted){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocalPermissionUtils.showPermissionsDialog(context,R.string.id_permission_record_index_tips, v -> requestPermissions());
            }
            return;
        }
        selectPhoto();
    }

    private void requestPermissions(){
        String[] PERMISSIONS_STORAGE = new String[] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        // The picker opens only when no permission was denied or marked never-ask-again; the
        // second callback does nothing.
        PermissionHelper.getInstance().requestEach(context, (granted, denied, neverAskAgain) -> {
            if (!ListUtils.isEmpty(denied) || !ListUtils.isEmpty(neverAskAgain)){
                return;
            }
            selectPhoto();
        },result -> {

        } , PERMISSIONS_STORAGE);
    }

    private void selectPhoto(){
        // The camera option writes to a name from getPhotoName; the album option's result comes
        // back through onActivityResult.
        DialogUtils.selectPhoto(context, v -> photoUtils.doCamers(context,getPhotoName()), v -> photoUtils.doAlbum(context,""));
    }

    private void compressImage(boolean isFromCamera){
        // Does nothing when no source file exists, so imagePath keeps its previous value.
        if (photoUtils.mAvatarFile ==null || !photoUtils.mAvatarFile.exists()){
            return;
        }
        // Output goes to the photo route under a body_data_record_ name; empty paths and GIFs are
        // filtered out of compression.
        CompressImage.with(context).load(photoUtils.mAvatarFile).maxSize(200).setTargetDir(photoUtils.photoRoute).setRenameListener(
                filePath -> getPhotoName()).filter(filePath -> !(TextUtils.isEmpty(filePath) || filePath.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.e("压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("压缩成功");
                        // A missing result falls back to the source file. For a camera shot, the
                        // source is deleted once a separate compressed file exists.
                        if (file == null || !file.exists()){
                            file = photoUtils.mAvatarFile;
                        }else{
                            if (isFromCamera){
                                if (!file.getAbsolutePath().equals(photoUtils.mAvatarFile.getAbsolutePath())){
                                    photoUtils.mAvatarFile.delete();
                                }
                            }
                        }
                        // Runs before imagePath is reassigned, so it removes the previously chosen
                        // photo rather than the new one.
                        deleteImage();
                        imagePath = file.getAbsolutePath();
                        GlideImageUtils.displayImage(context,file,mIvPhoto,R.mipmap.common_default_ic_photo);

                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("压缩失败："+e.getLocalizedMessage());
                        // On failure the uncompressed source file is used as the photo.
                        imagePath = photoUtils.mAvatarFile.getAbsolutePath();
                        GlideImageUtils.displayImage(context,photoUtils.mAvatarFile,mIvPhoto,R.mipmap.common_default_ic_photo);

                    }
                }).launch();
    }

    private String getPhotoName(){
        // Names look like body_data_record_<current millis>.jpg; deleteImage matches this prefix.
        return "body_data_record_"+System.currentTimeMillis()+".jpg";
    }

    public void deleteImage(){
        // Deletes only paths containing "/Images/body_data_record_", so files outside that
        // pattern, such as album originals used as a fallback, are kept.
        if (TextUtils.isEmpty(imagePath) || !imagePath.contains("/Images/body_data_record_")){
            return;
        }
        new File(imagePath).delete();
    }
    /**
     * 体征指标
     */
    public static final int SCALE_CATEGORY = 1;
    /**
     * 血压类型
     */
    public static final int BP_CATEGORY = 3;
    /**
     * 血糖类型
     */
    public static final int BG_CATEGORY = 6;
    /**
     * 运动前
     */
    public static final int STAGE_SPORT_BEFORE = 0;
    /**
     * 运动中
     */
    public static final int STAGE_SPORT_MIDDLE = 1;
    /**
     * 运动后
     */
    public static final int STAGE_SPORT_AFTER = 2;

    /**
     * Used both as the route flag key in navToDetails and as the tag of the event posted after a
     * successful commit.
     */
    public  static String SPORT_PROCESS_INDICATOR = "sport_process_indicator";
    /**
     * 运动前 血压
     */
    public  static final int BP_CATEGORY_SPORT_BEFORE = 12;
    /**
     * 运动中 血压
     */
    public  static final int BP_CATEGORY_SPORT_MIDDLE = 13;
    /**
     *  运动后 血压
     */
    public  static final int BP_CATEGORY_SPORT_AFTER = 14;
    /**
     * 运动前 血糖
     */
    public  static final int BG_CATEGORY_SPORT_BEFORE = 16;
    /**
     * 运动中 血糖
     */
    public  static final int BG_CATEGORY_SPORT_MIDDLE = 70;
    /**
     * 运动后 血糖
     */
    public  static final int BG_CATEGORY_SPORT_AFTER = 17;
    /**
     * 运动前 血氧
     */
    public  static final int SPO2_CATEGORY_SPORT_BEFORE = 30;
    /**
     * 运动中 血氧
     */
    public  static final int SPO2_CATEGORY_SPORT_MIDDLE = 32;
    /**
     * 运动后 血氧
     */
    public  static final int SPO2_CATEGORY_SPORT_AFTER = 31;
    /**
     * 静息心率
     */
    public static final int  PEACE_HEART_RATE_CATEGORY= 60;
    /**
     * 血氧
     */
    public static final int SPO2_CATEGORY = 18;


    /**
     * Public so callers can submit values directly, for example with a device name in
     * sourceEquipment. It always relies on the static entity for exerciseId, stage and category.
     */
    public void submitIndicator(RecordIndexValueEntity requestEntity,String sourceEquipment){
        Map<String,String> params = new HashMap<>();
        if (entity == null || TextUtils.isEmpty(entity.exerciseId)){
            ToastUtils.showToast("exerciseId is null");
            return;
        }
        params.put("exerciseId", entity.exerciseId);
        params.put("stage", String.valueOf(entity.stage));
        // The category is sent in its transformed form; for example, 13 (mid-sport blood pressure)
        // is sent as 1.
        params.put("category", String.valueOf(transformCategory(entity.category)));
        params.put("values", getValueStr(requestEntity));
        if (!TextUtils.isEmpty(sourceEquipment)) {
            params.put("sourceEquipment", sourceEquipment);
        }
        List<String> images = ListUtils.newArrayList();
        // Attaches whatever photo path the dialog last left; showRecordDialog clears it when it
        // reopens an existing dialog.
        if (!TextUtils.isEmpty(imagePath)){
            images.add(imagePath);
        }
        if (context != null) {
            context.setProgressVisible(true);
        }
        HttpHelper.getInstance().uploadFilesWithParams("/api/patient/exercise/indicators/commit",  "images",params, images, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> success) {
                if (context != null) {
                    context.setProgressVisible(false);
                }
                ToastUtils.showToast(R.string.id_5de0edb2e4b0c0c4f5a3894e);
                // The false flag and the shared tag go to any EventBus subscriber listening for
                // this indicator update.
                EventBus.getDefault().post(new UpdateViewDataEvent(SPORT_PROCESS_INDICATOR,false));
            }

            @Override
            public void isError(String error) {
                if (context != null) {
                    context.setProgressVisible(false);
                }
                ToastUtils.showToast(error);
            }

            @Override
            public void onReload() {

            }

            @Override
            public String setTag() {
                return "";
            }

            @Override
            public void onHideLoad() {
                // Hides the progress here as well as in the success and error callbacks.
                if (context != null) {
                    context.setProgressVisible(false);
                }
            }
        });
    }
   /**
    * Static, so the flag is shared by every instance and is only reached through these accessors.
    */
   private static boolean isSportProcess;
    public void setSportProcess(boolean sportProcess) {
        isSportProcess = sportProcess;
    }
    public boolean isSportProcess() {
        return isSportProcess;
    }

    /**
     * Folds each sport-stage and general category into a group code: blood pressure (3, 12, 13,
     * 14) gives 1, blood glucose (6, 16, 70, 17) gives 2, SpO2 (18, 30, 31, 32) gives 3, and
     * anything else, such as 60 or 1, gives 0.
     */
    private int transformCategory(int category){
        switch (category){
            case BP_CATEGORY_SPORT_BEFORE:
            case BP_CATEGORY_SPORT_MIDDLE:
            case BP_CATEGORY_SPORT_AFTER:
                category = 1;
                break;
            case BG_CATEGORY_SPORT_BEFORE:
            case BG_CATEGORY_SPORT_MIDDLE:
            case BG_CATEGORY_SPORT_AFTER:
                category = 2;
                break;
            case SPO2_CATEGORY:
            case SPO2_CATEGORY_SPORT_BEFORE:
            case SPO2_CATEGORY_SPORT_MIDDLE:
            case SPO2_CATEGORY_SPORT_AFTER:
                category = 3;
                break;
            case BP_CATEGORY:
                category = 1;
                break;
            case BG_CATEGORY:
                category = 2;
                break;
            default:
                category = 0;
                break;
        }
        return category;
    }
}
