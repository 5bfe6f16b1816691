/*
 * Turns a SegmentDomain into an ISportView. It serializes the segment to JSON with GsonUtils and
 * reparses it through a cached polymorphic parser, which picks the concrete detail class from the
 * "viewType" field. It then wraps that detail in a matching view-domain object, fills the domain,
 * and picks a concrete view from the domain's getType() sub-type. A null segment, a missing
 * detail, an unmatched detail class, a failed transform and any unmatched sub-type each end in an
 * EmptyItemView. The parser lives in one static field shared by every call.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.viewcomponent.domain.ARActionViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.BaseViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.QuestionnaireViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.VideoViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;
import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.QuestionnaireDomain;
import cn.quateza.patient.sport.entity.TransitionDomain;
import cn.quateza.patient.sport.entity.ViewDataDomain;
import cn.quateza.patient.sport.entity.araction.ARActionDomain;
import cn.quateza.patient.sport.entity.data.ARVideoDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.goal.MultiTypeJsonParser;

import com.torsavel.android.utilslibrary.GsonUtils;

public final class ViewFactory {

    public static final String STAGE_TYPE_ID_WARM_UP = "WARM_UP";
    public static final String STAGE_TYPE_ID_STRETCHING = "STRETCHING";
    public static final String STAGE_TYPE_ID_AEROBIC = "AEROBIC";
    public static final String STAGE_TYPE_ID_RESISTANCE = "RESISTANCE";




    /**
     * Values of the "viewType" field in segment JSON, each registered with its own BaseDomain
     * subclass in getJsonParser.
     */
    public static final String VIDEO = "VIDEO";//视频
    public static final String QUESTIONNAIRE = "QUESTIONNAIRE";//问卷
    public static final String TRANSITION = "TRANSITION";//过渡页
    public static final String ARVIDEO = "ARVIDEO";//AR视频
    public static final String ARACTION = "ARACTION";//AR规范测试
    /**
     * Collects the five view-type values above in one array.
     */
    public static final String[] VIEWTYPES = {VIDEO, TRANSITION, QUESTIONNAIRE, ARVIDEO, ARACTION};



    /**
     * Video sub-types as returned by a view domain's getType() and matched in createView's switch.
     */
    public static final String VIDEO_INFINITE = "infinite";
    public static final String VIDEO_PREPARE = "VIDEOPREPARE";
    public static final String VIDEO_COUNTWITHTIME = "COUNTWITHTIME";
    public static final String VIDEO_TIME = "TIME";
    public static final String VIDEO_COUNT = "COUNT";
    public static final String VIDEO_ORIGINAL = "ORIGINAL";



    /**
     * Questionnaire sub-types; createView answers each of these with an EmptyItemView.
     */
    public static final String QUESTIONNAIRE_INPUT = "input";
    public static final String QUESTIONNAIRE_RADIO = "radio";
    public static final String QUESTIONNAIRE_CHECKBOX = "checkBox";
    public static final String QUESTIONNAIRE_WHEEL = "wheel";
    public static final String QUESTIONNAIRE_AUTOINCREMENTWHEEL = "autoIncrementWheel";






    /**
     * Transition sub-types; SPORTSTART and ASSESSMENTSTART share TransitionStartView in
     * createView.
     */
    public static final String TRANSITION_REST = "REST";//休息
    public static final String TRANSITION_SPORTSTART = "SPORTSTART";//运动准备
    public static final String TRANSITION_ASSESSMENTSTART = "ASSESSMENTSTART";//评测准备
    public static final String TRANSITION_ROUNDTRANSITION = "ROUNDTRANSITION";//轮次转换
    public static final String TRANSITION_ROUNDPREPARE = "ROUNDPREPARE";//轮次准备
    public static final String TRANSITION_ARPREPARE = "ARPREPARE";//AR视频准备
    public static final String TRANSITION_ASSESSMENTTRANSITION = "ASSESSMENTTRANSITION";//评测转换



    public static final String OTHER = "other";
    public static final String ANSWER_TYPE_TEXTAREA = "textarea";








    /**
     * Built on first use by getJsonParser and then reused by every later createView call.
     */
    private static MultiTypeJsonParser<BaseDomain> multiTypeJsonParser;



    /**
     * The parser reads "viewType" inside a ViewDataDomain and deserializes the BaseDomain field
     * with the class registered for that value, so a viewType of "VIDEO" yields a VideoDomain
     * detail.
     */
    private static MultiTypeJsonParser<BaseDomain> getJsonParser() {
        if (multiTypeJsonParser == null) {
            multiTypeJsonParser = new MultiTypeJsonParser.Builder<BaseDomain>()
                    .registerTypeElementName("viewType")//设置数据中类型字段的参数名
                    .registerTargetClass(BaseDomain.class)//参数类型
                    .registerTargetUpperLevelClass(ViewDataDomain.class)//参数上一级的类
                    .registerTypeElementValueWithClassType(TRANSITION, TransitionDomain.class)//参数对应的类型
                    .registerTypeElementValueWithClassType(VIDEO, VideoDomain.class)



                    .registerTypeElementValueWithClassType(QUESTIONNAIRE, QuestionnaireDomain.class)
                    .registerTypeElementValueWithClassType(ARVIDEO, ARVideoDomain.class)
                    .registerTypeElementValueWithClassType(ARACTION, ARActionDomain.class)
                    .build();
        }
        return multiTypeJsonParser;
    }



    /**
     * 通过数据实体生成view
     */
    public static ISportView createView(SegmentDomain data) {
        if (data == null) {
            return new EmptyItemView();
        }
        // The round trip through JSON lets the detail be read again with the concrete class chosen
        // by viewType instead of its declared type.
        String json = GsonUtils.toJson(data);
        ViewDataDomain viewDataDomain = getJsonParser().fromJson(json, ViewDataDomain.class);
        // With no detail, control falls through to the EmptyItemView at the end.
        if (viewDataDomain.viewDetail != null) {
            // The view-domain class follows the detail's runtime class, and null here also falls
            // through to the EmptyItemView at the end.
            BaseViewDomain viewDomain = viewDomainTransformer(viewDataDomain.viewDetail);
            if (viewDomain != null) {
                // Header fields come from the outer ViewDataDomain and are copied before
                // transform, which only receives the detail.
                viewDomain.setViewId(viewDataDomain.viewId);
                viewDomain.setViewName(viewDataDomain.viewName);
                viewDomain.setDisplayPositiveTime(viewDataDomain.displayPositiveTime);
                // transform fills the type-specific fields from the detail, and false means the
                // detail could not be read.
                boolean result = viewDomain.transform(viewDataDomain.viewDetail);
                if (!result) {
                    //数据解析失败
                    return new EmptyItemView();
                }
                // The assessment specification is set only once transform has succeeded.
                viewDomain.setAssessmentSpecification(viewDataDomain.assessmentSpecification);
                AbstractView view;
                // The switch uses the domain's sub-type, not viewType, so one sub-type can lead to
                // different views depending on viewType.
                switch (viewDomain.getType()) {
                    case VIDEO_COUNT:
                        //非带时间
                        return new EmptyItemView();
                    case VIDEO_COUNTWITHTIME:
                        //带时间
                        return new EmptyItemView();
                    // For "TIME" the outer viewType chooses the view: "VIDEO" gives
                    // TimeVideoItemView, "ARVIDEO" gives ARVideoView and "ARACTION" gives
                    // ARActionView; any other viewType breaks to the questionnaire view below.
                    case VIDEO_TIME:
                        if (viewDataDomain.viewType.equals(VIDEO)) {
                            view = new TimeVideoItemView();
                            view.setData(viewDomain);
                            return view;
                        } else if (viewDataDomain.viewType.equals(ARVIDEO)) {
                            view = new ARVideoView();
                            view.setData(viewDomain);
                            return view;
                        } else if (viewDataDomain.viewType.equals(ARACTION)) {
                            view = new ARActionView();
                            view.setData(viewDomain);
                            return view;
                        }
                        // 其他类型按问卷处理
                        break;
                    case VIDEO_ORIGINAL:
                        //纯视频
                        return new EmptyItemView();
                    case VIDEO_INFINITE:
                        //无限视频
                        view = new InfiniteVideoItemView();
                        view.setData(viewDomain);
                        return view;
                    case QUESTIONNAIRE_INPUT:
                        //输入
                        return new EmptyItemView();
                    case QUESTIONNAIRE_RADIO:
                        //单选
                        return new EmptyItemView();
                    case QUESTIONNAIRE_CHECKBOX:
                        //多选
                        return new EmptyItemView();
                    case QUESTIONNAIRE_WHEEL:
                        //轮盘输入
                        return new EmptyItemView();
                    case QUESTIONNAIRE_AUTOINCREMENTWHEEL:
                        //轮盘自增
                        return new EmptyItemView();
                    // Breaks to the shared questionnaire construction after the switch.
                    case QUESTIONNAIRE:
                        //问卷
                        break;


                    case TRANSITION_ROUNDTRANSITION:
                        //轮次结束
                        view = new TransitionRoundView();
                        view.setData(viewDomain);
                        return view;
                    case TRANSITION_ROUNDPREPARE:
                        //轮次开始
                        view = new RoundPrepareView();
                        view.setData(viewDomain);
                        return view;
                    case TRANSITION_REST:
                        //休息
                        view = new TransitionRestView();
                        view.setData(viewDomain);
                        return view;
                    case TRANSITION_SPORTSTART:
                    case TRANSITION_ASSESSMENTSTART:
                        view = new TransitionStartView();
                        view.setData(viewDomain);
                        return view;
                    case TRANSITION_ARPREPARE:
                        view = new ARPrepareView();
                        view.setData(viewDomain);
                        return view;
                    case TRANSITION_ASSESSMENTTRANSITION:
                        view = new TransitionAssessmentView();
                        view.setData(viewDomain);
                        return view;
                    default:
                        return new EmptyItemView();
                }
                // Reached only through a break: a "TIME" sub-type with another viewType, or the
                // "QUESTIONNAIRE" sub-type.
                view = new QuestionnaireSingleQuestionView();
                view.setData(viewDomain);
                return view;
            }
        }
        return new EmptyItemView();
    }


    /**
     * Returns an empty view domain matching the detail's runtime class; createView fills it. Any
     * other class, or null, gives null, which createView turns into an EmptyItemView.
     */
    private static BaseViewDomain viewDomainTransformer(BaseDomain detail) {
        if (detail instanceof VideoDomain) {
            return new VideoViewDomain();
        } else if (detail instanceof TransitionDomain) {
            return new TransitionViewDomain();
        } else if (detail instanceof QuestionnaireDomain) {
            return new QuestionnaireViewDomain();
        } else if (detail instanceof ARVideoDomain) {
            return new ARVideoViewDomain();
        } else if (detail instanceof ARActionDomain) {
            return new ARActionViewDomain();
        }
        return null;
    }





    /**
     * The body is empty, so the cached parser stays in multiTypeJsonParser.
     */
    public static void destoryInstances() {
    }
}
