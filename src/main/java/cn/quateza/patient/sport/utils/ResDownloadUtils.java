/*
 * Downloads generic resources described by ResourcesEntity, each carrying its URL, storage path
 * and last-modified time, and records finished downloads in a database table looked up by URL. A
 * single lazily created instance keeps a busy flag, an offset of resources already up to date and
 * one listener. prepareDownload filters the input against the table and then runs a
 * DownloadFileList batch whose events are forwarded with offset counts. checkResExist runs the
 * same comparison without downloading, and batch completion or closeDownload resets the state.
 */
package cn.quateza.patient.sport.utils;

import cn.quateza.patient.sport.entity.common.ResourcesEntity;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileList;
import com.torsavel.android.httplibrary.proxy.download.DownloadListCallBack;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.commonlib.db.AppDatabase;
import com.torsavel.commonlib.db.dao.ResDao;
import com.torsavel.commonlib.db.entity.ResEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResDownloadUtils {

    private static volatile ResDownloadUtils instance;

    /**
     * Built once as "<external files dir>/Resources/" and only returned by getFileStoragePath;
     * each resource supplies its own storage path.
     */
    private String fileStoragePath;

    /**
     * Resources found up to date by prepareDownload, added to the batch counts reported to the
     * listener and zeroed by reset.
     */
    private int downloadCurrent;

    private boolean isDownloading = false;

    private DownloadListCallBack downloadListCallBack;

    private DownloadFileList download;

    private ResDownloadUtils(){
        fileStoragePath = new StringBuffer()
                .append(BaseApplication.getAppContext().getExternalFilesDir(null))
                .append(File.separator)
                .append("Resources")
                .append(File.separator)
                .toString();
    }

    public static ResDownloadUtils getInstance(){
        if(instance == null){
            synchronized (ResDownloadUtils.class){
                if(instance == null){
                    instance = new ResDownloadUtils();
                }
            }
        }
        return instance;
    }

    public void prepareDownload(List<ResourcesEntity> resources, boolean skipHasDownload){

        // Returns without calling the listener when busy or given an empty list.
        if(isDownloading || ListUtils.isEmpty(resources)) return;

        List< DownloadFileEntity > downloadList = new ArrayList<>();
        AppDatabase appDatabase = AppDatabase.getInstance(BaseApplication.getAppContext());
        // The same DAO is used by the filtering loop and by the completion callback that saves new
        // records.
        ResDao resDao = appDatabase.resDao();
        for(ResourcesEntity resource : resources){
            // A record counts as current only when both storage path and lastModifiedTime match;
            // e.g. the same URL with the path moved from a to b deletes the file at a and queues
            // the resource.
            ResEntity resEntity = resDao.loadUrl(resource.getResourceUrl());
            if(resEntity != null){
                if(resEntity.getStoragePath().equals(resource.getStoragePath()) &&
                        resEntity.getLastModifiedTime() == resource.getLastModifiedTime()){// 数据库中已存在，路径和更新时间一致
                    if( !skipHasDownload ) downloadCurrent ++;
                    continue;
                }else{// 路径改变了或在服务器上有更新
                    // Removes the file at the stored path, which may differ from the new target
                    // path.
                    File oldFile = new File(resEntity.getStoragePath());
                    if(oldFile.exists()){
                        oldFile.delete();
                    }
                }
            }
            // Runs for every queued resource, including those with no record, so any file already
            // at the target path is removed first.
            File file = new File(resource.getStoragePath());// 确保本地要存贮的地方不存在
            if(file.exists()){
                file.delete();
            }
            downloadList.add(resource);
        }

            if( ListUtils.isNotEmpty( downloadList ) ){

                // Set before the batch starts so calls made while it runs are rejected.
                isDownloading = true;

                download = DownloadFileList.build(downloadList, new DownloadListCallBack() {
                    @Override
                    public String setTag() {
                        return downloadListCallBack != null ? downloadListCallBack.setTag() : "Resources";
                    }

                    @Override
                    public void onThisFileError(int finishCount, int totalCount, DownloadFileEntity entity) {
                        LogUtils.d("ResDownload", "下载失败："+entity.getDownloadUrl());
                        if(downloadListCallBack != null) downloadListCallBack.onThisFileError(downloadCurrent + finishCount, downloadCurrent + totalCount, entity);
                    }

                    @Override
                    public void onThisFileSuccess(long total, long downloaded, int finishCount, int totalCount, DownloadFileEntity entity) {
                        if(downloadListCallBack != null) {
                            downloadListCallBack.onThisFileSuccess(total, downloaded, downloadCurrent + finishCount, downloadCurrent + totalCount, entity);
                        }
                    }

                    @Override
                    public void onThisFileCompleted(int finishCount, int totalCount, DownloadFileEntity entity) {
                        LogUtils.d("ResDownload", "下载完成："+entity.getDownloadUrl());
                        // The list holds only ResourcesEntity objects, so this cast matches every
                        // entity the batch reports.
                        ResourcesEntity resEntity = (ResourcesEntity) entity;
                        ResEntity successEntity = new ResEntity(resEntity.getResourceUrl(), resEntity.getStoragePath(), resEntity.getLastModifiedTime());
                        // Saves URL, path and time, the three values the next prepareDownload or
                        // checkResExist compares.
                        resDao.insert(successEntity);
                        if(downloadListCallBack != null) downloadListCallBack.onThisFileCompleted(downloadCurrent + finishCount, downloadCurrent + totalCount, entity);
                    }

                    @Override
                    public void onCompleted(List successList, List failList, List skipList) {
                        // State is cleared before the listener is told, so it may start a new
                        // download from onCompleted.
                        reset();
                        if(downloadListCallBack != null) downloadListCallBack.onCompleted(successList, failList, skipList);
                    }
                }).download();
            }else{
                // Every resource was up to date: state is cleared and the listener receives three
                // empty lists.
                reset();
                if(downloadListCallBack != null) downloadListCallBack.onCompleted(ListUtils.newArrayList(), ListUtils.newArrayList(), ListUtils.newArrayList());
            }
    }

    /**
     * Returns true only when every resource has a record with the same storage path and
     * lastModifiedTime, and false for an empty list; like prepareDownload it compares database
     * records only and never looks at the file itself.
     */
    public boolean checkResExist(List<ResourcesEntity> resources){
        if(ListUtils.isEmpty(resources)){
            return false;
        }
        AppDatabase appDatabase = AppDatabase.getInstance(BaseApplication.getAppContext());
        ResDao resDao = appDatabase.resDao();
        for(ResourcesEntity resource : resources) {
            ResEntity resEntity = resDao.loadUrl(resource.getResourceUrl());
            if (resEntity != null) {
                if (resEntity.getStoragePath().equals(resource.getStoragePath()) &&
                        resEntity.getLastModifiedTime() == resource.getLastModifiedTime()) {// 数据库中已存在，路径和更新时间一致
                    continue;
                }
            }
            return false;
        }
        return true;
    }

    private void reset(){
        isDownloading = false;
        downloadCurrent = 0;
    }

    public String getFileStoragePath() {
        return fileStoragePath;
    }

    /**
     * Stops the last built batch, if any, and clears the busy flag and offset.
     */
    public void closeDownload() {
        if(download != null) {
            download.closeDownload();
        }

        reset();
    }

    /**
     * The wrappers read this field at each event, so a listener set during a batch receives its
     * remaining events.
     */
    public void setDownloadListCallBack(DownloadListCallBack downloadListCallBack) {
        this.downloadListCallBack = downloadListCallBack;
    }
}
