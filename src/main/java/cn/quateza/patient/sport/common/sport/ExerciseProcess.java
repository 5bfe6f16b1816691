/*
 * Runs one exercise session. The constructor stores the player, the motion-preparation holder, the
 * exercise data, the heart-rate target and the exercise id, and creates the heart-rate, time and
 * operation data handlers. load resets the shared ExerciseContext, stores the target and id there
 * and in ExerciseDataHolder, then builds the RoundController from the rounds, so the controller is
 * assigned only once load has run. onStart starts the three handlers. destroy completes and
 * releases each handler, then runs the base teardown, cleans the preparation holder and destroys
 * the player.
 */
package cn.quateza.patient.sport.common.sport;

import cn.quateza.patient.sport.common.data.HeartRateDataHandler;
import cn.quateza.patient.sport.common.data.OperationDataHandler;
import cn.quateza.patient.sport.common.data.TimeDataHandler;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.exercise.RoundController;
import cn.quateza.patient.sport.entity.ExerciseDomain;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;

import com.torsavel.actionplay.exo.CustomExoPlayer;

/**
 * 运动流程
 */

public class ExerciseProcess extends AbstractSportProcess<RoundController> {
     //视频播放器
     private CustomExoPlayer videoPlayer;
     //Rounds
     private ExerciseDomain exerciseDomain;
     //心率数据处理
     private HeartRateDataHandler heartRateDataHandler;
     //储存运动Id
     private String exerciseId;
     //时间处理
     private TimeDataHandler timeDataHandler;
     //Step(动作)操作记录操作
     private OperationDataHandler operationDataHandler;
     private MotionPreparationViewHolder motionPreparation;
     private TargetHeartRateDomain targetHeartRateDomain;
    public ExerciseProcess(CustomExoPlayer player, MotionPreparationViewHolder motionPreparation, ExerciseDomain exerciseDomain, TargetHeartRateDomain targetHeartRateDomain, String exerciseId) {
        // exerciseDomain is dereferenced here to pass its goals to the base process, so it must
        // not be null.
        super(exerciseDomain.exerciseGoals);
        this.exerciseDomain = exerciseDomain;
        this.videoPlayer = player;
        this.motionPreparation = motionPreparation;
        this.targetHeartRateDomain = targetHeartRateDomain;
        this.exerciseId = exerciseId;
        this.heartRateDataHandler = new HeartRateDataHandler(true);
        this.timeDataHandler = new TimeDataHandler();
        this.operationDataHandler = new OperationDataHandler();
    }

    @Override
    public void load() {
        super.load();
        // The context is initialised before the target and id are stored in it and before the
        // controller is built from the rounds.
        ExerciseContext.getInstance().init();
        ExerciseContext.getInstance().setTargetHeartRate(targetHeartRateDomain);
        ExerciseContext.getInstance().setMianId(exerciseId);
        ExerciseDataHolder.saveExerciseId(exerciseId);
        // Assigns the controller field inherited from the base process, which getController
        // returns.
        controller = RoundController.createController(videoPlayer, motionPreparation, this.exerciseDomain.rounds);
    }

    @Override
    protected void onStart() {
        heartRateDataHandler.start();
        timeDataHandler.start();
        operationDataHandler.start();
    }

    @Override
    protected void completedProcess() {
        
    }

    @Override
    public RoundController getController() {
        return this.controller;
    }

    @Override
    public void destroy() {
        // Each handler is completed before it is destroyed and then set to null, so a repeated
        // destroy call skips the handlers.
        if (heartRateDataHandler != null) {
            heartRateDataHandler.completed();
            heartRateDataHandler.destroy();
            heartRateDataHandler = null;
        }
        if (timeDataHandler != null) {
            timeDataHandler.completed();
            timeDataHandler.destroy();
            timeDataHandler = null;
        }
        if (operationDataHandler != null) {
            operationDataHandler.completed();
            operationDataHandler.destroy();
            operationDataHandler = null;
        }
        super.destroy();
        if(motionPreparation != null){
            motionPreparation.clean();
        }
        videoPlayer.onDestroy();
    }


}
