/*
 * Converts ML Kit pose detection results into the app's key-point entities and writes strings to
 * files on external storage. getPoseLandmark turns a 0–16 joint index into an ML Kit landmark type
 * through a static map that is filled on first use. getKPJsonEntity copies landmark positions from
 * one Pose into a single-person KPJsonEntity tree. saveJsonToFile and saveLogToFile each write a
 * string to a file named after a timestamp under a fixed sdcard folder. Apart from the map, the
 * methods share no state, and none has to be called before another.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import android.os.Environment;
import android.text.TextUtils;

import cn.quateza.patient.sport.mlkit.entity.BodyPartsEntity;
import cn.quateza.patient.sport.mlkit.entity.KPJsonEntity;
import cn.quateza.patient.sport.mlkit.entity.KeyPoint;
import cn.quateza.patient.sport.mlkit.entity.PersonInfoEntity;

import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseLandmark;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KeyPointUtils {

    /**
     * Maps a joint index to an ML Kit landmark type. It is filled on the first getPoseLandmark
     * call and not changed afterwards, holding 17 entries with keys 0 to 16.
     */
    private static Map<Integer, Integer> skeletonMap = new HashMap<Integer, Integer>();

    /**
     * Returns the ML Kit PoseLandmark type for a joint in the 17-point order used by the keys, so
     * the result can be passed to Pose.getPoseLandmark; for example, idx 11 gives 23, the left
     * hip.
     */
    public static int getPoseLandmark(int idx) {

        // The map is filled only while it is empty, so later calls skip the seventeen puts and
        // just look up the value.
        if (skeletonMap.isEmpty()) {
            skeletonMap.put(0, 0);//LANDMARK_ID_NOSE,   人体所有0
            skeletonMap.put(1, 2);//LANDMARK_ID_LEFT_EYE,人体所有1对应
            skeletonMap.put(2, 5);//LANDMARK_ID_RIGHT_EYE,人体所有2对应
            skeletonMap.put(3, 7);//LANDMARK_ID_LEFT_EAR,人体所有3对应
            skeletonMap.put(4, 8);//LANDMARK_ID_RIGHT_EAR,人体所有4对应
            skeletonMap.put(5, 11);//LANDMARK_ID_LEFT_SHOULDER,人体所有5对应
            skeletonMap.put(6, 12);//LANDMARK_ID_RIGHT_SHOULDER,人体所有6对应
            skeletonMap.put(7, 13);//LANDMARK_ID_LEFT_ELBOW,人体所有7对应
            skeletonMap.put(8, 14);//LANDMARK_ID_RIGHT_ELBOW,人体所有8对应
            skeletonMap.put(9, 15);//LANDMARK_ID_LEFT_WRIST,人体所有9对应
            skeletonMap.put(10, 16);//LANDMARK_ID_RIGHT_WRIST,人体所有10对应
            skeletonMap.put(11, 23);//LANDMARK_ID_LEFT_HIP,人体所有11对应
            skeletonMap.put(12, 24);//LANDMARK_ID_RIGHT_HIP,人体所有12对应
            skeletonMap.put(13, 25);//LANDMARK_ID_LEFT_KNEE,人体所有13对应
            skeletonMap.put(14, 26);//LANDMARK_ID_RIGHT_KNEE,人体所有14对应
            skeletonMap.put(15, 27);//LANDMARK_ID_LEFT_ANKLE,人体所有15对应
            skeletonMap.put(16, 28);//LANDMARK_ID_RIGHT_ANKLE,人体所有16对应
        }

        // Only keys 0 to 16 exist. Any other idx makes get return null, and unboxing that null
        // into the int return value throws NullPointerException.
        return skeletonMap.get(idx);
    }

    /**
     * Builds a one-person key-point record from a detected pose. Each body part is set only if the
     * Pose returned its landmark, so a part that was not found keeps whatever value the new
     * BodyPartsEntity starts with. Only the x and y of each landmark's image position are kept;
     * depth and in-frame likelihood are not carried over.
     */
    public static KPJsonEntity getKPJsonEntity(Pose pose) {
        // Landmarks are looked up by their ML Kit type constants. Pose.getPoseLandmark returns
        // null for a landmark the pose lacks, which is why every copy below is guarded by a null
        // check.
        PoseLandmark poseLandmarkLeftShoulder = pose.getPoseLandmark(PoseLandmark.LEFT_SHOULDER);
        PoseLandmark poseLandmarkRightShoulder = pose.getPoseLandmark(PoseLandmark.RIGHT_SHOULDER);
        PoseLandmark poseLandmarkLeftElbow = pose.getPoseLandmark(PoseLandmark.LEFT_ELBOW);
        PoseLandmark poseLandmarkRightElbow = pose.getPoseLandmark(PoseLandmark.RIGHT_ELBOW);
        PoseLandmark poseLandmarkLeftWrist = pose.getPoseLandmark(PoseLandmark.LEFT_WRIST);
        PoseLandmark poseLandmarkRightWrist = pose.getPoseLandmark(PoseLandmark.RIGHT_WRIST);
        PoseLandmark poseLandmarkLeftHip = pose.getPoseLandmark(PoseLandmark.LEFT_HIP);
        PoseLandmark poseLandmarkRightHip = pose.getPoseLandmark(PoseLandmark.RIGHT_HIP);
        PoseLandmark poseLandmarkLeftKnee = pose.getPoseLandmark(PoseLandmark.LEFT_KNEE);
        PoseLandmark poseLandmarkRightKnee = pose.getPoseLandmark(PoseLandmark.RIGHT_KNEE);
        PoseLandmark poseLandmarkLeftAnkle = pose.getPoseLandmark(PoseLandmark.LEFT_ANKLE);
        PoseLandmark poseLandmarkRightAnkle = pose.getPoseLandmark(PoseLandmark.RIGHT_ANKLE);
        PoseLandmark poseLandmarkLeftPinky = pose.getPoseLandmark(PoseLandmark.LEFT_PINKY);
        PoseLandmark poseLandmarkRightPinky = pose.getPoseLandmark(PoseLandmark.RIGHT_PINKY);
        PoseLandmark poseLandmarkLeftIndex = pose.getPoseLandmark(PoseLandmark.LEFT_INDEX);
        PoseLandmark poseLandmarkRightIndex = pose.getPoseLandmark(PoseLandmark.RIGHT_INDEX);
        PoseLandmark poseLandmarkLeftThumb = pose.getPoseLandmark(PoseLandmark.LEFT_THUMB);
        PoseLandmark poseLandmarkRightThumb = pose.getPoseLandmark(PoseLandmark.RIGHT_THUMB);
        PoseLandmark poseLandmarkLeftHeel = pose.getPoseLandmark(PoseLandmark.LEFT_HEEL);
        PoseLandmark poseLandmarkRightHeel = pose.getPoseLandmark(PoseLandmark.RIGHT_HEEL);
        PoseLandmark poseLandmarkLeftFootIndex = pose.getPoseLandmark(PoseLandmark.LEFT_FOOT_INDEX);
        PoseLandmark poseLandmarkRightFootIndex = pose.getPoseLandmark(PoseLandmark.RIGHT_FOOT_INDEX);

        PoseLandmark poseLandmarkNose = pose.getPoseLandmark(PoseLandmark.NOSE);
        PoseLandmark poseLandmarkLeftEyeInner = pose.getPoseLandmark(PoseLandmark.LEFT_EYE_INNER);
        PoseLandmark poseLandmarkLeftEye = pose.getPoseLandmark(PoseLandmark.LEFT_EYE);
        PoseLandmark poseLandmarkLeftEyeOuter = pose.getPoseLandmark(PoseLandmark.LEFT_EYE_OUTER);
        PoseLandmark poseLandmarkRightEyeInner = pose.getPoseLandmark(PoseLandmark.RIGHT_EYE_INNER);
        PoseLandmark poseLandmarkRightEye = pose.getPoseLandmark(PoseLandmark.RIGHT_EYE);
        PoseLandmark poseLandmarkRightEyeOuter = pose.getPoseLandmark(PoseLandmark.RIGHT_EYE_OUTER);
        PoseLandmark poseLandmarkLeftEar = pose.getPoseLandmark(PoseLandmark.LEFT_EAR);
        PoseLandmark poseLandmarkRightEar = pose.getPoseLandmark(PoseLandmark.RIGHT_EAR);
        PoseLandmark poseLandmarkLeftMouth = pose.getPoseLandmark(PoseLandmark.LEFT_MOUTH);
        PoseLandmark poseLandmarkRightMouth = pose.getPoseLandmark(PoseLandmark.RIGHT_MOUTH);

        // Fixed header values: an empty log id, a person count of one and a null location, because
        // a Pose describes one person and supplies no bounding box.
        KPJsonEntity kpjsonEntity = new KPJsonEntity();
        kpjsonEntity.log_id = "";
        kpjsonEntity.person_num = 1;
        ArrayList<PersonInfoEntity> person_info = new ArrayList<PersonInfoEntity>();
        PersonInfoEntity personInfoEntity = new PersonInfoEntity();
        personInfoEntity.location = null;

        BodyPartsEntity bodyPartsEntity = new BodyPartsEntity();
        // Only the nose, eyes, ears, mouth corners, shoulders, elbows, wrists, hips, knees and
        // ankles are copied, nineteen parts in all. Each KeyPoint takes the landmark's position in
        // image coordinates; for example, a left ankle found at (412.5, 880.0) becomes left_ankle
        // (412.5, 880.0).
        if (poseLandmarkLeftAnkle != null) {
            bodyPartsEntity.left_ankle = new KeyPoint(poseLandmarkLeftAnkle.getPosition().x, poseLandmarkLeftAnkle.getPosition().y);
        }
        if (poseLandmarkLeftEar != null) {
            bodyPartsEntity.left_ear = new KeyPoint(poseLandmarkLeftEar.getPosition().x, poseLandmarkLeftEar.getPosition().y);
        }
        if (poseLandmarkLeftElbow != null) {
            bodyPartsEntity.left_elbow = new KeyPoint(poseLandmarkLeftElbow.getPosition().x, poseLandmarkLeftElbow.getPosition().y);
        }
        if (poseLandmarkLeftEye != null) {
            bodyPartsEntity.left_eye = new KeyPoint(poseLandmarkLeftEye.getPosition().x, poseLandmarkLeftEye.getPosition().y);
        }
        if (poseLandmarkLeftHip != null) {
            bodyPartsEntity.left_hip = new KeyPoint(poseLandmarkLeftHip.getPosition().x, poseLandmarkLeftHip.getPosition().y);
        }
        if (poseLandmarkLeftKnee != null) {
            bodyPartsEntity.left_knee = new KeyPoint(poseLandmarkLeftKnee.getPosition().x, poseLandmarkLeftKnee.getPosition().y);
        }
        if (poseLandmarkLeftMouth != null) {
            bodyPartsEntity.left_mouth_corner = new KeyPoint(poseLandmarkLeftMouth.getPosition().x, poseLandmarkLeftMouth.getPosition().y);
        }
        if (poseLandmarkLeftShoulder != null) {
            bodyPartsEntity.left_shoulder = new KeyPoint(poseLandmarkLeftShoulder.getPosition().x, poseLandmarkLeftShoulder.getPosition().y);
        }
        if (poseLandmarkLeftWrist != null) {
            bodyPartsEntity.left_wrist = new KeyPoint(poseLandmarkLeftWrist.getPosition().x, poseLandmarkLeftWrist.getPosition().y);
        }
        if (poseLandmarkNose != null) {
            bodyPartsEntity.nose = new KeyPoint(poseLandmarkNose.getPosition().x, poseLandmarkNose.getPosition().y);
        }

        if (poseLandmarkRightAnkle != null) {
            bodyPartsEntity.right_ankle = new KeyPoint(poseLandmarkRightAnkle.getPosition().x, poseLandmarkRightAnkle.getPosition().y);
        }
        if (poseLandmarkRightEar != null) {
            bodyPartsEntity.right_ear = new KeyPoint(poseLandmarkRightEar.getPosition().x, poseLandmarkRightEar.getPosition().y);
        }
        if (poseLandmarkRightElbow != null) {
            bodyPartsEntity.right_elbow = new KeyPoint(poseLandmarkRightElbow.getPosition().x, poseLandmarkRightElbow.getPosition().y);
        }
        if (poseLandmarkRightEye != null) {
            bodyPartsEntity.right_eye = new KeyPoint(poseLandmarkRightEye.getPosition().x, poseLandmarkRightEye.getPosition().y);
        }
        if (poseLandmarkRightHip != null) {
            bodyPartsEntity.right_hip = new KeyPoint(poseLandmarkRightHip.getPosition().x, poseLandmarkRightHip.getPosition().y);
        }
        if (poseLandmarkRightKnee != null) {
            bodyPartsEntity.right_knee = new KeyPoint(poseLandmarkRightKnee.getPosition().x, poseLandmarkRightKnee.getPosition().y);
        }
        if (poseLandmarkRightMouth != null) {
            bodyPartsEntity.right_mouth_corner = new KeyPoint(poseLandmarkRightMouth.getPosition().x, poseLandmarkRightMouth.getPosition().y);
        }
        if (poseLandmarkRightShoulder != null) {
            bodyPartsEntity.right_shoulder = new KeyPoint(poseLandmarkRightShoulder.getPosition().x, poseLandmarkRightShoulder.getPosition().y);
        }
        if (poseLandmarkRightWrist != null) {
            bodyPartsEntity.right_wrist = new KeyPoint(poseLandmarkRightWrist.getPosition().x, poseLandmarkRightWrist.getPosition().y);
        }

        if (poseLandmarkRightWrist != null) {
            bodyPartsEntity.right_wrist = new KeyPoint(poseLandmarkRightWrist.getPosition().x, poseLandmarkRightWrist.getPosition().y);
        }


        // Links the parts into the person and the person into the single-element list, so
        // person_info always has exactly one entry, matching person_num.
        personInfoEntity.body_parts = bodyPartsEntity;
        person_info.add(personInfoEntity);
        kpjsonEntity.person_info = person_info;
        return kpjsonEntity;
    }

    /**
     * Writes content to a file named <timerStamp>.json under /mnt/sdcard/AAACamera, inside a
     * subfolder named by tag when tag is non-empty. For example, tag "squat" and timerStamp 12345
     * give /mnt/sdcard/AAACamera/squat/12345.json, while a null or empty tag gives
     * /mnt/sdcard/AAACamera/12345.json. A file with the same name is replaced.
     */
    public static void saveJsonToFile(String content, String tag, long timerStamp) {
        String filename = "/" + timerStamp + ".json";
        StringBuffer strBuffer = new StringBuffer(content);
        // When external storage is not mounted, nothing is written and the call returns without
        // any signal to the caller.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //文件路径
            String dirPath = "/mnt/sdcard/AAACamera";
            if (!TextUtils.isEmpty(tag)) {
                dirPath = dirPath + "/" + tag;
            }
            File dir = new File(dirPath);
            // Creates any missing folders first, because FileOutputStream does not create
            // directories and would fail with FileNotFoundException.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream outputStream;
            try {
                // Opens the file in overwrite mode. The bytes written come from getBytes with the
                // platform default charset, which is UTF-8 on Android.
                outputStream = new FileOutputStream(dirPath + filename);
                //输出内容
                outputStream.write(strBuffer.toString().getBytes());
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps as saveJsonToFile with a fixed folder and extension: content goes to
     * /mnt/sdcard/AAACamera/Log/<timerStamp>.log, so 12345 gives
     * /mnt/sdcard/AAACamera/Log/12345.log. It writes only when external storage is mounted,
     * replaces a file with the same name, and prints errors rather than throwing them.
     */
    public static void saveLogToFile(String content, long timerStamp) {
        String filename = "/" + timerStamp + ".log";
        StringBuffer strBuffer = new StringBuffer(content);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //文件路径
            String dirPath = "/mnt/sdcard/AAACamera/Log";
            File dir = new File(dirPath);
            // mkdirs also creates the AAACamera folder above Log when it is missing.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dirPath + filename);
                //输出内容
                outputStream.write(strBuffer.toString().getBytes());
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
