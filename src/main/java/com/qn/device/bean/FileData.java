/*
 * A plain bean holding the parsed auth file. It has only getters and setters with no checks, so
 * any field can be null or zero when the source lacks it. Each model pairs an internal model name
 * with a model name.
 */
package com.qn.device.bean;

import java.util.List;

/**
 * Content of an auth file: the app id and packages it allows, and the scale models it covers.
 */
public class FileData {
    private String appId;
    private String packageNameArray;
    private int serverType;
    private long updateTimeStamp;
    private int fmf;
    private boolean resEncrypt;
    private boolean physique;
    private List<ModelsBean> models;

    /**
     * One covered scale, given by two model names; nothing here ties either name to a connected
     * device.
     */
    public static class ModelsBean {
        private String internalModel;
        private String model;

        public String getInternalModel() {
            return internalModel;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The allowed package names, comma separated; empty means any package.
     */
    public String getPackageNameArray() {
        return packageNameArray;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public int getFmf() {
        return fmf;
    }

    public void setFmf(int fmf) {
        this.fmf = fmf;
    }

    public boolean isResEncrypt() {
        return resEncrypt;
    }

    public void setResEncrypt(boolean resEncrypt) {
        this.resEncrypt = resEncrypt;
    }

    public boolean isPhysique() {
        return physique;
    }

    public void setPhysique(boolean physique) {
        this.physique = physique;
    }

    /**
     * Returns the stored list itself, so changes made to it show in this object.
     */
    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    @Override
    public String toString() {
        // Leaves out fmf, resEncrypt, physique and models, so a logged FileData does not show
        // which scales it covers.
        return "FileData{appId='" + appId + "', packageNameArray='" + packageNameArray + "', serverType=" + serverType
                + ", updateTimeStamp=" + updateTimeStamp + "}";
    }
}
