/*
 * Turns intervention messages from the default EventBus into layout events, result events and
 * audio playback for the current exercise stage and view. A GoalsHandler registers on the bus when
 * built, and start() passes the goal list, serialized to JSON, to a ConditionHandler; later
 * enable, disable, heart-rate and exit calls go to that handler once it exists. Each
 * TargetMessageDomain is parsed into an InterventionDomain whose detail class is chosen by its
 * "interventionType" value. A HandleSuccessEvent is posted for it, then it is dispatched by type.
 * destroy() stops audio, exits the condition handler and unregisters from the bus.
 */
package cn.quateza.patient.sport.goal.handler;

import cn.quateza.patient.sport.common.audio.AudiosController;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioTypeDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioViewDomain;
import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.goal.GoalDomain;
import cn.quateza.patient.sport.entity.goal.InterventionDomain;
import cn.quateza.patient.sport.entity.goal.PauseInterventionDomain;
import cn.quateza.patient.sport.entity.goal.PlayAudioInterventionDomain;
import cn.quateza.patient.sport.entity.goal.ShowResultViewInterventionDomain;
import cn.quateza.patient.sport.entity.res.AudioDetailDomain;
import cn.quateza.patient.sport.entity.res.AudioDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.RoundOrAssessmentCompletedEvent;
import cn.quateza.patient.sport.event.SportCompletedEvent;
import cn.quateza.patient.sport.event.goal.HandleSuccessEvent;
import cn.quateza.patient.sport.event.goal.TargetMessageDomain;
import cn.quateza.patient.sport.goal.MultiTypeJsonParser;

import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoalsHandler {

    /**
     * The first three type values are the ones the parser maps to detail subclasses; the switch
     * cases for the public values below read only the type, never the detail.
     */
    private static final String INTERVENTION_PLAYAUDIO = "playAudio";
    private static final String INTERVENTION_SHOW_RESULT_VIEW = "showResultView";
    private static final String INTERVENTION_PAUSEEXERCISE = "pauseExercise";
    public static final String INTERVENTION_RESTART_TEST = "reTest";
    public static final String INTERVENTION_SHOW_FIFTEEN_SECONDS_EXCEPTION_VIEW = "showFifteenSecondsExceptionView";
    public static final String INTERVENTION_SHOW_FIVE_SECONDS_EXCEPTION_VIEW = "showFiveSecondsExceptionView";


    /**
     * Values of ShowResultViewInterventionDomain.resultView; any other value makes the
     * showResultView case post nothing.
     */
    private static final String RESULT_VIEW_NORMAL = "resultViewWithBar";
    private static final String RESULT_VIEW_EXCEPTION = "resultViewWithRestingException";

    private List<GoalDomain> goals;

    /**
     * Boxed so null means interventions are not dispatched. Each message overwrites it from
     * ExerciseContext when that context is initialized, so a value from setNeedIntervention lasts
     * only until such a message.
     */
    private Boolean isNeedIntervention;


    /**
     * Created on the first playAudio intervention that yields at least one audio group, then
     * reused for later ones.
     */
    private AudiosController audiosController;

    private ConditionHandler conditionHandler;

    private MultiTypeJsonParser<BaseDomain> multiTypeJsonParser;

    /**
     * Builds the parser once; it reads the "interventionType" element to pick the detail subclass.
     * The constructor calls this, so the field is set before any message can arrive.
     */
    private MultiTypeJsonParser<BaseDomain> getJsonParser(){
        if(multiTypeJsonParser==null){
            multiTypeJsonParser = new MultiTypeJsonParser.Builder<BaseDomain>()
                    .registerTypeElementName("interventionType")
                    .registerTargetClass(BaseDomain.class)
                    .registerTargetUpperLevelClass(InterventionDomain.class)
                    .registerTypeElementValueWithClassType(INTERVENTION_SHOW_RESULT_VIEW, ShowResultViewInterventionDomain.class)
                    .registerTypeElementValueWithClassType(INTERVENTION_PLAYAUDIO, PlayAudioInterventionDomain.class)
                    .registerTypeElementValueWithClassType(INTERVENTION_PAUSEEXERCISE, PauseInterventionDomain.class)
                    .build();

        }
        return multiTypeJsonParser;
    }


    /**
     * init() registers on the bus here, so messages can be handled before start() has created the
     * condition handler.
     */
    public GoalsHandler(List<GoalDomain> goals){
        this.goals = goals;
        multiTypeJsonParser = getJsonParser();
        init();
    }
    /**
     * 连接并监控HandleConditon
     */
    public void start(){

        // Until this runs conditionHandler is null, so setHeartRate, interrputConditionHandler and
        // connectConditionHandler do nothing.
        conditionHandler = ConditionHandler.createConditionHandler(GsonUtils.toJson(goals));


    }

    public void init(){

        EventBus.getDefault().register(this);
    }



    /**
     * POSTING delivers on the poster's thread, so audio start and the events posted below run on
     * that same thread.
     */
    @Subscribe(threadMode= ThreadMode.POSTING)
    public void receiveInterventions(TargetMessageDomain targetMessageDomain){
        if(targetMessageDomain == null){
            return;
        }

        // The typed parser is tried first; if it returns null, plain Gson conversion is used so
        // the intervention type can still be read.
        InterventionDomain interventionDomain = getJsonParser().fromJson(targetMessageDomain.interventionJson,InterventionDomain.class);

        if(interventionDomain == null){
            interventionDomain = GsonUtils.toDomain(targetMessageDomain.interventionJson,InterventionDomain.class);
        }

        // Without an initialized context, stage and view ids stay empty strings and
        // isNeedIntervention keeps its previous value.
        String stageId = "",viewId = "";
        AbstractContext context = ExerciseContext.getInstance();
        if(context.isInit()){
            isNeedIntervention = context.isNeedIntervention();
            stageId = context.getCurrentStageId();
            viewId =context.getCurrentViewId();
        }

        if (isNeedIntervention != null && isNeedIntervention) {
            // Posted before the switch, so every intervention type gets it, including unknown
            // types and the playAudio cases that return early.
            sendMessageToConditionHandler(interventionDomain.interventionType,targetMessageDomain.goalType);

            switch (interventionDomain.interventionType){
                case INTERVENTION_RESTART_TEST:
                    EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId).setType(INTERVENTION_RESTART_TEST));
                    break;
                case INTERVENTION_PAUSEEXERCISE:
                    PauseInterventionDomain pauseInterventionDomain = (PauseInterventionDomain)interventionDomain.detail;
                    // The pause operations ride along as event data under a fixed layout type
                    // string.
                    EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId).setType("layout_pause_operation_and_doit").setData(pauseInterventionDomain.pauseOperations));
                    break;
                case INTERVENTION_SHOW_FIFTEEN_SECONDS_EXCEPTION_VIEW:
                    //展示15秒的动作错误提示
                    EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId).setType(INTERVENTION_SHOW_FIFTEEN_SECONDS_EXCEPTION_VIEW));
                    break;
                case INTERVENTION_SHOW_FIVE_SECONDS_EXCEPTION_VIEW:
                    //展示5秒的动作错误提示
                    EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId).setType(INTERVENTION_SHOW_FIVE_SECONDS_EXCEPTION_VIEW));
                    break;
                case INTERVENTION_PLAYAUDIO:
                    PlayAudioInterventionDomain domain = (PlayAudioInterventionDomain) interventionDomain.detail;
                    // Returning here ends handling just as break would, since nothing follows the
                    // switch.
                    if(domain == null){
                        return;
                    }
                    List<AudioTypeDomain> audios = transformAudios(domain.audios);
                    if(audios==null || audios.size() <= 0){
                        return;
                    }

                    // A reused controller is destroyed before it gets the new list, so the
                    // previous audio set is stopped before the new one starts.
                    if (audiosController == null) {
                        audiosController = new AudiosController(audios);
                    } else {
                        audiosController.destroy();
                        audiosController.setData(audios);
                    }
                    audiosController.start();
                    break;
                case INTERVENTION_SHOW_RESULT_VIEW:
                    ShowResultViewInterventionDomain showResultViewInterventionDomain = (ShowResultViewInterventionDomain)interventionDomain.detail;

                    // The constant is the receiver, so a null resultView matches neither branch.
                    // The exception view posts an errored, not completed round event; the bar view
                    // posts a completed sport event.
                    if(RESULT_VIEW_EXCEPTION.equals(showResultViewInterventionDomain.resultView)){
                        EventBus.getDefault().post(new RoundOrAssessmentCompletedEvent(stageId,viewId).setError(true).setCompleted(false));
                    }else if(RESULT_VIEW_NORMAL.equals(showResultViewInterventionDomain.resultView)){

                        EventBus.getDefault().post(new SportCompletedEvent(stageId,viewId).setCompleted(true));

                    }

                    break;
                default:
                    break;

            }
        }


    }

    /**
     * The true flag marks the intervention as handled for this goal type.
     */
    private void sendMessageToConditionHandler(String interventionType,String goalType) {
        HandleSuccessEvent handleSuccessEvent = new HandleSuccessEvent(true,
                interventionType,goalType);

        EventBus.getDefault().post(handleSuccessEvent);


    }

    public void setNeedIntervention(Boolean needIntervention){
        isNeedIntervention = needIntervention;
    }

    public void setHeartRate(boolean isEnableHeartRate) {
        if(conditionHandler != null){
            this.conditionHandler.setHeartRate(isEnableHeartRate);
        }

    }

    /**
     * Builds one AudioTypeDomain per input entry, keeping its play type. Only upper-cased INORDER,
     * TIME and COUNT copy details; any other type still adds an entry with an empty detail list. A
     * detail that throws while transforming is skipped and the loop goes on.
     */
    protected List<AudioTypeDomain> transformAudios(List<AudioDomain> audiosArr) {
        List<AudioTypeDomain> result = new ArrayList<>();

        for (AudioDomain audiosArr1 : audiosArr) {
            AudioTypeDomain audiotypeNode = new AudioTypeDomain();
            audiotypeNode.audioPlayType = audiosArr1.audioPlayType;
            audiotypeNode.audioDetail = new ArrayList<>();
            switch (audiosArr1.audioPlayType.toUpperCase()) {
                case "INORDER":
                case "TIME":
                case "COUNT":

                    for (AudioDetailDomain audiosArr1_audio : audiosArr1.audioDetail) {
                        try {
                            // This check is case-sensitive while the switch is not: "inOrder"
                            // passes the switch and copies details but keeps their propertyValue.
                            // An exact "INORDER" sets it to -1.
                            if ("INORDER".equals(audiosArr1.audioPlayType)) {
                                // This writes to the input AudioDetailDomain itself, not a copy.
                                audiosArr1_audio.propertyValue = -1;
                            }
                            AudioViewDomain viewAudioNode = new AudioViewDomain();

                            viewAudioNode.transform(audiosArr1_audio);
                            audiotypeNode.audioDetail.add(viewAudioNode);

                        } catch (Exception ignored) {
                        }
                    }

                    break;
            }
            result.add(audiotypeNode);
        }

        return result;

    }

    /**
     * Forwarded only once start() has created the handler.
     */
    public void interrputConditionHandler() {
        if (conditionHandler != null) {
            conditionHandler.setConditionHandlerDisenable();
        }
    }
    public void connectConditionHandler() {
        if (conditionHandler != null) {
            conditionHandler.setConditionHandlerEnable();
        }
    }

    /**
     * audiosController is cleared so a later playAudio builds a new one. Unregistering stops
     * further messages reaching this object.
     */
    public void destroy() {
        if (conditionHandler != null) {
            conditionHandler.exit();
        }

        if (audiosController != null) {
            audiosController.destroy();
            audiosController = null;
        }
        EventBus.getDefault().unregister(this);
    }


}
