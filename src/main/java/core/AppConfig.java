/*
 * Static fields hold the values of the last FileData passed to update and are shared by the whole
 * process. update overwrites every field in one call. resEncrypt and physique can only be read
 * through their getters.
 */
package core;

import com.qn.device.bean.FileData;

import java.util.ArrayList;
import java.util.List;

/**
 * What the SDK keeps from the last accepted auth file. Empty until a file has passed the checks.
 */
public class AppConfig {
    public static String appId;
    public static long updateTimeStamp;
    /**
     * Update time of the file the current values came from; a stored file that is older is not
     * taken again.
     */
    public static long configUpdateTime;
    public static int fmf;
    public static List<FileData.ModelsBean> models = new ArrayList<>();
    private static boolean resEncrypt;
    private static boolean physique;

    public static void update(FileData fileData) {
        appId = fileData.getAppId();
        updateTimeStamp = fileData.getUpdateTimeStamp();
        configUpdateTime = fileData.getUpdateTimeStamp();
        fmf = fileData.getFmf();
        // A file without models yields an empty list, so models is never null after update and
        // callers can iterate it directly.
        models = fileData.getModels() == null ? new ArrayList<FileData.ModelsBean>() : fileData.getModels();
        resEncrypt = fileData.isResEncrypt();
        physique = fileData.isPhysique();
    }

    public static boolean isResEncryptEnabled() {
        return resEncrypt;
    }

    public static boolean isPhysiqueSupported() {
        return physique;
    }
}
