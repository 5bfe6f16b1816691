/*
 * Downloads exercise audio and video files into the app's external files folder and records each
 * finished file in a local media database. A single lazily created instance holds an in-memory
 * copy of the database's media records, a busy flag and a count of files already up to date.
 * prepareDownload uses these to choose which entities go into a DownloadFileList batch. The
 * batch's per-file events go to one listener set through setDownloadListCallBack, with counts
 * offset by the up-to-date files, and reset clears the flag and count when the batch ends or
 * closeDownload stops it. Static helpers compare files on disk with stored records and look up
 * audio by business type.
 */
package cn.quateza.patient.sport.utils;

import androidx.collection.ArrayMap;

import cn.quateza.patient.sport.common.Constants;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.ExerciseSourceDomain;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.res.MediaResDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileList;
import com.torsavel.android.httplibrary.proxy.download.DownloadListCallBack;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 音频视频 下载管理类
 */
public class ResDownloadManager {

    /**
     * Published through double-checked locking in getInstance; volatile makes other threads see
     * the instance only after its constructor has finished.
     */
    private static volatile ResDownloadManager instance  = null;

    /**
     * Built once as "<external files dir>/Resources/" and handed out by getFileStoragePath; the
     * downloads here take their paths from the entities themselves.
     */
    private String fileStoragePath;

    /**
     * Media records keyed by resource id, read from the database when the instance is created and
     * extended in onThisFileCompleted, so prepareDownload can check each id without querying the
     * database.
     */
    private Map<String , MediaResDomain> mediaMap;

    /**
     * Number of files prepareDownload found already up to date, added to the batch's finishCount
     * and totalCount so the listener sees progress over the whole request; zeroed by reset.
     */
    private int downloadCurrent;

    private DownloadFileList download;

    /**
     * Set while a batch runs; prepareDownload and singleDownload return immediately while it is
     * true, so a request made during a download is dropped rather than queued.
     */
    private boolean isDownloading = false;

    private DownloadListCallBack downloadListCallBack;

    /**
     * Cache from audio business type to resource id, read by getAudio and filled by both getAudio
     * and prepareDownload.
     */
    static Map<String, String> staticAudioMap = new ArrayMap<>();

    private ResDownloadManager(){
        MediaResDBDAO resDBDAO = MediaResDBDAO.getInstance(BaseApplication.getAppContext());
        // Loaded once here; later database changes reach this map only through
        // onThisFileCompleted.
        mediaMap = resDBDAO.getMediaMap();

        fileStoragePath = new StringBuffer()
                .append(BaseApplication.getAppContext().getExternalFilesDir(null))
                .append(File.separator)
                .append("Resources")
                .append(File.separator)
                .toString();
    }

    public static ResDownloadManager getInstance(){
        if(instance == null){
            synchronized (ResDownloadManager.class){
                if(instance == null){
                    instance = new ResDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up audio by business type, caching type to id so later calls fetch by id; when the
     * database has no audio for the type, null is returned and nothing is cached, so the next call
     * queries by type again.
     */
    public static ResAudioDomain getAudio(String bussinessType){
        // Recreates the cache when it is null, seeding it with this type only if a record was
        // found.
        if (null == staticAudioMap) {
            ResAudioDomain resAudioDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioResWithBussinessType(bussinessType);
            if (null != resAudioDomain) {
                staticAudioMap = new ArrayMap<>();
                staticAudioMap.put(bussinessType, resAudioDomain.id);
            }
            return resAudioDomain;
        } else if (staticAudioMap.containsKey(bussinessType)) {
            // A cached id is fetched directly and whatever the database returns for it is passed
            // back.
            String id = staticAudioMap.get(bussinessType);
            ResAudioDomain resAudioDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioRes(id);
            return resAudioDomain;
        } else {
            // Cache miss: query by type and remember the id for next time.
            ResAudioDomain resAudioDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioResWithBussinessType(bussinessType);
            if (null != resAudioDomain) {
                staticAudioMap.put(bussinessType, resAudioDomain.id);
            }
            return resAudioDomain;
        }
    }


    /**
     * 下载Resource音频图
     *
     * @param audios
     * @param videos
     */
    public void prepareDownload(List<ResAudioDomain> audios, List<ResVideoDomain> videos , boolean skipHasDownload){

        // A second call while a batch runs does nothing and gets no callback.
        if(isDownloading) return;

        // Receives only the entities that still need downloading; audio and video domains are
        // added directly as download entities.
        List< DownloadFileEntity > downloadList = new ArrayList<>();

        if( ListUtils.isNotEmpty( audios ) ){
            for(ResAudioDomain audio : audios){

                // For audio types listed in Constants.localAudioType, one record per type is kept:
                // a stored record with a different id is deleted from the database, and the cache
                // points the type at the incoming id.
                if (Constants.localAudioType.contains(audio.audioType)) {
                    // 本地音频 判断是否需要 移除
                    ResAudioDomain localAudio = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioResWithBussinessType(audio.audioType);
                    if (null != localAudio && !audio.id.equals(localAudio.id)){
                        MediaResDBDAO.getInstance(BaseApplication.getAppContext()).delRes(localAudio.id);
                    }
                    staticAudioMap.put(audio.audioType, audio.id);
                }

                // A file is skipped only when the database has a record for its id, the file
                // exists at getFilePath()+getFileName(), and the stored lastModifiedTime equals
                // the incoming one; any other case queues it, e.g. stored 100 against incoming 120
                // deletes the file and queues it.
                if( mediaMap.containsKey(audio.id) ){
                    MediaResDomain res = mediaMap.get(audio.id);
                    //数据库有记录 判断文件是否存在
                    File audioFile = new File(audio.getFilePath()+audio.getFileName());
                    // With skipHasDownload false, a skipped file still counts toward progress: 3
                    // up-to-date files and 2 queued make the listener see a total of 5.
                    if(audioFile.exists()){
                        //文件存在 比较更新时间 更新时间失效 说明资源已过期 删除文件
                        if(res.lastModifiedTime == audio.lastModifiedTime){
                            //时间相同，略过，统计个数加1
                            if( !skipHasDownload ) downloadCurrent ++;
                            continue;
                        }else{
                            // The outdated file is removed before the entity is queued for a fresh
                            // download.
                            audioFile.delete();
                        }
                    }
                }
                //没有文件记录照常下载
                downloadList.add(audio);
            }
        }

        // Videos follow the same record, file and time check, without the per-type handling done
        // for audio.
        if( ListUtils.isNotEmpty( videos ) ){
            for(ResVideoDomain video : videos){
                if( mediaMap.containsKey(video.id) ){
                    MediaResDomain res = mediaMap.get(video.id);
                    //数据库有记录 判断文件是否存在
                    File videoFile = new File(video.getFilePath()+video.getFileName());
                    if(videoFile.exists()){
                        //存在 比较更新时间 更新时间失效
                        if(res.lastModifiedTime == video.lastModifiedTime){
                            //时间相同，略过，统计个数加1
                            if( !skipHasDownload ) downloadCurrent ++;
                            continue;
                        }else{
                            videoFile.delete();
                        }
                    }
                }

                downloadList.add(video);
            }
        }

        if( ListUtils.isNotEmpty( downloadList ) ){

            // Set before the batch starts so calls made while it runs are rejected.
            isDownloading = true;

            // Wraps the listener so each per-file count is shifted by downloadCurrent.
            download = DownloadFileList.build(downloadList, new DownloadListCallBack() {
                @Override
                public String setTag() {
                    // Falls back to the tag "Resources" when no listener is set.
                    return downloadListCallBack != null ? downloadListCallBack.setTag() : "Resources";
                }

                @Override
                public void onThisFileError(int finishCount, int totalCount, DownloadFileEntity entity) {
                    LogUtils.d("ResDownload", "下载失败："+entity.getDownloadUrl());
                    // Example: with downloadCurrent 3, finishCount 1 and totalCount 2, the
                    // listener receives 4 and 5.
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
                    MediaResDomain res = new MediaResDomain();

                    if(entity instanceof ResAudioDomain){
                        ResAudioDomain audio = (ResAudioDomain) entity;
                        // The full local path is stored on the entity before transform copies it
                        // into the database record.
                        audio.audioPath = audio.getFilePath()+audio.getFileName();
                        res.transform(audio);
                    }else if(entity instanceof ResVideoDomain){
                        ResVideoDomain video = (ResVideoDomain) entity;
                        video.videoPath = video.getFilePath() + video.getFileName();
                        res.transform(video);
                    }

                    MediaResDBDAO dbdao = MediaResDBDAO.getInstance(BaseApplication.getAppContext());
                    // The record is saved and then put into mediaMap, so a later prepareDownload
                    // in this process skips the file without rereading the database.
                    dbdao.setData(res);

                    mediaMap.put(res.id, res);

                    if(downloadListCallBack != null) downloadListCallBack.onThisFileCompleted(downloadCurrent + finishCount, downloadCurrent + totalCount, entity);
                }

                @Override
                public void onCompleted(List successList, List failList, List skipList) {
                    // State is cleared before the listener is told, so the listener may start
                    // another download from onCompleted.
                    reset();
                    if(downloadListCallBack != null) downloadListCallBack.onCompleted(successList, failList, skipList);
                }
            }).download();
        }else{
            // Nothing to fetch: state is cleared and the listener receives three empty lists.
            reset();
            if(downloadListCallBack != null) downloadListCallBack.onCompleted(ListUtils.newArrayList(), ListUtils.newArrayList(), ListUtils.newArrayList());
        }
    }

    /**
     * Downloads one entity through the same batch and listener forwarding, without the record and
     * time check and without saving a database record or updating mediaMap when it completes.
     */
    public void singleDownload(DownloadFileEntity downloadFileEntity, boolean skipHasDownload){
        if(isDownloading) return;
        List< DownloadFileEntity > downloadList = new ArrayList<>();
        downloadList.add(downloadFileEntity);

            if( ListUtils.isNotEmpty( downloadList ) ){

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
                        if(downloadListCallBack != null) downloadListCallBack.onThisFileCompleted(downloadCurrent + finishCount, downloadCurrent + totalCount, entity);
                    }

                    @Override
                    public void onCompleted(List successList, List failList, List skipList) {
                        // Cleared before forwarding, as in prepareDownload, so a new download can
                        // start from the listener.
                        reset();
                        if(downloadListCallBack != null) downloadListCallBack.onCompleted(successList, failList, skipList);
                    }
                }).download();
            }else{
                downloadListCallBack.onCompleted(ListUtils.newArrayList(), ListUtils.newArrayList(), ListUtils.newArrayList());
        }
    }

    /**
     * 当前返回的动作数据 视频文件是否存在
     * @return
     */
    public static boolean exerciseVodeoIsExist(){
        // Reads the records fresh from the database rather than the singleton's mediaMap, so no
        // instance is needed.
        Map<String , MediaResDomain> mediaMap = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getMediaMap();
        ResultExerciseDomain resultExerciseDomain = ExerciseDataHolder.getResultExerciseDomain();
        // Returns true only when every video and audio of the current exercise in
        // ExerciseDataHolder has a record, an existing file and a matching lastModifiedTime; the
        // first failed check returns false, and a missing exercise or detail also gives false.
        if(resultExerciseDomain == null) return false;
        ExerciseSourceDomain exerciseSourceDomain = resultExerciseDomain.exerciseDetail;
        if(exerciseSourceDomain == null) return false;

        // A missing or empty video list passes with no checks; if both lists are empty the result
        // is true.
        if(exerciseSourceDomain.videoMetas != null
                && ListUtils.isNotEmpty(exerciseSourceDomain.videoMetas.videos)){
            for(ResVideoDomain video : exerciseSourceDomain.videoMetas.videos){
                if( mediaMap.containsKey(video.id) ){
                    MediaResDomain res = mediaMap.get(video.id);
                    //数据库有记录 判断文件是否存在
                    File videoFile = new File(video.getFilePath()+video.getFileName());
                    if(videoFile.exists()){
                        //存在 比较更新时间 更新时间失效
                        if(res.lastModifiedTime == video.lastModifiedTime){
                            //时间相同，略过
                            continue;
                        }else{
                            return false;
                        }
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }

        if(exerciseSourceDomain.audioMetas != null
                && ListUtils.isNotEmpty(exerciseSourceDomain.audioMetas.audios)){
            // Audio gets the same three checks as video.
            for(ResAudioDomain audio : exerciseSourceDomain.audioMetas.audios){
                if( mediaMap.containsKey(audio.id) ){
                    MediaResDomain res = mediaMap.get(audio.id);
                    //数据库有记录 判断文件是否存在
                    File audioFile = new File(audio.getFilePath()+audio.getFileName());
                    if(audioFile.exists()){
                        //文件存在 比较更新时间 更新时间失效 说明资源已过期
                        if(res.lastModifiedTime == audio.lastModifiedTime){
                            //时间相同，略过
                            continue;
                        }else{
                            return false;
                        }
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 单个视频
     * @return
     */
    public static boolean isVideoHasDownload(DownloadFileEntity downloadFileEntity){
        // Checks only that the file exists at getFilePath()+getFileName(); no database record or
        // time is compared.
        File videoFile = new File(downloadFileEntity.getFilePath()+downloadFileEntity.getFileName());
        if(videoFile.exists()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Clears the busy flag and offset; the download field keeps the last batch.
     */
    private void reset(){
        isDownloading = false;
        downloadCurrent = 0;
    }

    /**
     * One listener shared by every download; the wrappers read this field at each event, so
     * replacing it redirects events of a batch already running, and null makes events only logged.
     */
    public void setDownloadListCallBack(DownloadListCallBack downloadListCallBack) {
        this.downloadListCallBack = downloadListCallBack;
    }

    public String getFileStoragePath() {
        return fileStoragePath;
    }

    /**
     * Stops the last built batch, if any, and clears the busy flag so a new download can start.
     */
    public void closeDownload() {
        if(download != null) {
            download.closeDownload();
        }

        reset();
    }
}
