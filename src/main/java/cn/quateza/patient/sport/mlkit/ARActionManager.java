/*
 * Runs an exercise game on top of camera pose detection. The game has three modes: target groups
 * to strike with one body landmark, a line between two landmarks to bring together, and whole-body
 * moves measured by the distance between two landmarks. A parse* method must be called first: it
 * stores the activity, the container views and the processor that every later method uses, lays
 * out Lottie views, and registers one success listener on the processor. On each analysed pose
 * that listener first updates the "no pose" overlay in poseMonitor. Only while the overlay is gone
 * does it run the target, skeleton-line and move checks. Each hit adds to totalScore, and each
 * item loaded adds to fullScore; both are persisted through SPUtils.
 */
package cn.quateza.patient.sport.mlkit;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.entity.araction.HitArea;
import cn.quateza.patient.sport.entity.araction.PositionPoint;
import cn.quateza.patient.sport.entity.araction.SkeletonHit;
import cn.quateza.patient.sport.entity.araction.SkeletonLineShow;
import cn.quateza.patient.sport.entity.araction.SkeletonMove;
import cn.quateza.patient.sport.entity.araction.TargetHit;
import cn.quateza.patient.sport.mlkit.posedetector.KeyPointUtils;
import cn.quateza.patient.sport.mlkit.posedetector.LottieAnimationUtils;
import cn.quateza.patient.sport.mlkit.posedetector.PoseDetectorProcessor;
import cn.quateza.patient.sport.mlkit.posedetector.PoseWithClassification;

import com.airbnb.lottie.LottieAnimationView;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseLandmark;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.util.SoundPoolUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示骨骼关键点
 */
public class ARActionManager {

    /**
     * 骨骼线
     */
    private SkeletonHit skeletonHit;
    /**
     * Used for inflating views and for reading screen size, including inside getPosPoint. It stays
     * null until one of the parse* methods has run.
     */
    private Activity activity;
    /**
     * Hint overlay for a missing or partial body. While it is visible, the success listener skips
     * all three hit checks.
     */
    private RelativeLayout noPose;
    private RelativeLayout rlHitTargets; //展示增强现实的关键点，包括击退目标展示
    private RelativeLayout rlTargetAnimations; //目标点的爆炸动画
    private RelativeLayout rlSkeletonAnimations; //骨骼线的展示
    private TextView tvScore; //总得分
    private LottieAnimationView scoreLevelAnimation;
    /**
     * Receives the line, target and skeleton data to draw. It also gets the listener that delivers
     * each analysed pose back to this class.
     */
    private PoseDetectorProcessor processor;
    private ArrayList<SkeletonMove> skeletonMoves;
    /**
     * The group of targets currently on screen, taken from targetHitList at targetHitGroupIndex.
     * targetHitMonitor walks it on every frame.
     */
    private List<TargetHit> targetGroup;
    /**
     * Skeleton-line targets used one at a time; skeletonHitGroupIndex points at the current one in
     * skeletonHit.
     */
    private ArrayList<SkeletonHit> skeletonHitList;
    //动作
    private RelativeLayout rlMoveAnimations;
    /**
     * 击退目标列表
     */
    private ArrayList<ArrayList<TargetHit>> targetHitList;
    /**
     * 击退第几组中的关键点
     */
    private int targetHitGroupIndex = 0;
    /**
     * Set once the listener has been registered from parseSekeletonMove. That method is entered
     * again at the end of every move animation, and this flag stops it from registering the
     * listener a second time.
     */
    private boolean hasSkeletonMoveProcessor = false;
    /**
     * Index into skeletonHitList; showNextHitSkeletons wraps it back to 0 after the last entry.
     */
    private int skeletonHitGroupIndex = 0;

    /**
     * SPUtils key for the points earned so far.
     */
    public static String KEY_TOTAL_SCORE = "key_total_score";
    /**
     * SPUtils key for the sum of the scores of every item loaded so far.
     */
    public static String KEY_FULL_SCORE = "key_full_score";

    /**
     * Field initialisers run before the constructor body, so both scores continue from the
     * persisted values until cleanScores is called. The level counters in the constructor are then
     * based on that loaded total.
     */
    private int totalScore = getTotalScore();
    private int fullScore = getFullScore();

    /**
     * 击退的图片,尺寸固定130dp * 130dp
     */
    private int targetDPSize = 130;
    /**
     * 爆炸的图片，尺寸固定为180
     */
    private int boomDPSize = 180;
    /**
     * 手骨骼线与关键目标点的距离偏移量(dp)
     */
    private int distanceOffset = 50;

    /**
     * 击退的目标点动画集合
     */
    private Map<TargetHit, LottieAnimationView> targetAnimationsMap = new HashMap<>();
    /**
     * Maps each move to its hidden animation view. initMoveAnimation fills it, and
     * startMoveAnimation looks the view up when the move fires.
     */
    private Map<SkeletonMove, LottieAnimationView> moveAnimationMap = new HashMap<>();

    /**
     * Set to true when a struck target's closing animation ends. targetHitMonitor reads it and
     * resets it once it advances to the next group.
     */
    private boolean showNextGroupTargets = false;

    /**
     * Shared by all skeleton-line hits, so at least 700 ms must pass between any two of them. It
     * starts at construction time, so no line hit can land in the first 700 ms.
     */
    private long skeletonHitTimeStamp = System.currentTimeMillis();

    /**
     * Records whether the current skeleton hit has an area. If it does, the four range flags below
     * must all hold for a hit.
     */
    private boolean hasPosition = false;
    /**
     * The four range flags are fields, so they keep their last values across frames. They are only
     * read when hasPosition was set on the same frame, and that same frame also reassigns them.
     */
    private boolean skeletonAArchivedXRangle = false;
    private boolean skeletonAArchivedYRangle = false;
    private boolean skeletonBArchivedXRangle = false;
    private boolean skeletonBArchivedYRangle = false;

    /**
     * Length of each move's sliding window of distances.
     */
    private int maxFramesInTwoSeconds = 40;
    /**
     * standOffset is the mean of this many largest distances in that window. It must not exceed
     * maxFramesInTwoSeconds, or subList would run past the end.
     */
    private int maxTop15 = 15;
    /**
     * Minimum time in ms between two recomputations of a move's standOffset.
     */
    private long maxSTime = 2000;
    /**
     * Start of the pose-status window, reset while the history list is empty. poseTime is the
     * length of that window in ms.
     */
    private long initTime = System.currentTimeMillis();
    private long poseTime = 2000;
    /**
     * Per-frame results of the full-body check. The list grows for the first poseTime ms and keeps
     * a fixed size after that.
     */
    private ArrayList<Boolean> poseStatusInLastSecond = new ArrayList<>();
    /**
     * Status used as the overlay's starting state on each frame. It is only reassigned while the
     * history is empty.
     */
    boolean defaultPoseStatu = true;
    /**
     * Share of frames in the history that must agree before the overlay is switched: 0.9 means
     * 90%.
     */
    private float percentInLastScecond = 0.9f;
    /**
     * Points per "good" level step (minLevelItem) and per "perfect" step (maxLevelItem). The two
     * counts below hold the steps already celebrated.
     */
    int minLevelItem = 20;
    int maxLevelItem = 100;
    int minLevelCount;
    int maxLevelCout;
    /**
     * Static and public, so it reflects the result of the last pose check from any instance.
     */
    public static boolean isPoseOk = false;

    /**
     * Works out how many level steps the loaded total already covers, so a restored score does not
     * replay old level animations. For example, a stored total of 250 gives minLevelCount 12 and
     * maxLevelCout 2.
     */
    public ARActionManager() {
        int totalScore1 = totalScore;
        minLevelCount = totalScore1 / minLevelItem;
        maxLevelCout = totalScore1 / maxLevelItem;
    }

    public void parseSkeletonLine(ArrayList<SkeletonLineShow> skeletonHitShows, PoseDetectorProcessor processor) {
        // An empty or null list is not forwarded, so the processor keeps whatever line it had
        // before.
        if (ListUtils.isNotEmpty(skeletonHitShows)) {
            processor.setSkeletonLine(skeletonHitShows);
        }
    }

    /**
     * 骨骼线中就需要爆点的
     *
     * @param activity
     * @param noPose
     * @param skeletonAnimation
     * @param scoreLevelAnimation
     * @param tvScore
     * @param data
     * @param processor
     */
    public void parseSekeletonHit(Activity activity, RelativeLayout noPose, RelativeLayout skeletonAnimation, LottieAnimationView scoreLevelAnimation, TextView tvScore, ArrayList<SkeletonHit> data, PoseDetectorProcessor processor) {
        // Initialisation must come first: loopskeletonHits needs processor, and
        // setTargetHitProcessor needs noPose and the containers.
        initSkeletonHit(activity, noPose, skeletonAnimation, scoreLevelAnimation, tvScore, data, processor);
        loopskeletonHits();
        //骨骼的移胆--1
        setTargetHitProcessor();
    }

    /**
     * Makes the entry at skeletonHitGroupIndex the active skeleton hit and hands it to the
     * processor. fullScore grows by its score on every load, so cycling back to an entry counts it
     * again. If the list is empty or the index is out of range, the previous skeletonHit stays
     * active.
     */
    private void loopskeletonHits() {
        if (ListUtils.isNotEmpty(skeletonHitList) && skeletonHitGroupIndex < skeletonHitList.size()) {
            skeletonHit = skeletonHitList.get(skeletonHitGroupIndex);
            //满分
            fullScore += skeletonHit.score;
            saveFullScore();
            processor.setHitSkeleton(skeletonHit);
        }
    }

    /**
     * Stores the views and data for skeleton-line mode and shows the current persisted total in
     * the score text.
     */
    private void initSkeletonHit(Activity activity, RelativeLayout noPose, RelativeLayout skeletonAnimation, LottieAnimationView scoreLevelAnimation, TextView tvScore, ArrayList<SkeletonHit> data, PoseDetectorProcessor processor) {
        this.activity = activity;
        this.noPose = noPose;
        this.rlSkeletonAnimations = skeletonAnimation;
        this.scoreLevelAnimation = scoreLevelAnimation;
        this.tvScore = tvScore;
        this.skeletonHitList = data;
        this.processor = processor;

        if (tvScore != null) {
            tvScore.setText(totalScore + "");
        }
    }

    /**
     * 创建骨骼击中动画
     *
     * @param x
     * @param y
     */
    private void showSkeletonHitBoom(SkeletonHit skeletonHit, int x, int y) {
        //上一个手骨骼点动画展示时，暂时出现点击无效的情况
        if (skeletonHit.hitAnimationDisable) {
            // hitAnimationDisable is set when the explosion starts and cleared by
            // skeletonHitMonitor once the two landmarks move apart. One continuous touch therefore
            // scores only once.
            return;
        }
        // The score is added before the view exists, so the points count even if
        // rlSkeletonAnimations is null.
        monitorScore(skeletonHit.score);

        View itemView = LayoutInflater.from(activity).inflate(R.layout.sport_item_araction_lottie, null);
        if (rlSkeletonAnimations != null) {
            rlSkeletonAnimations.addView(itemView);
        }
        LottieAnimationView lottieAnimation = itemView.findViewById(R.id.lottieAnimation);
        if (lottieAnimation != null) {

            // Screen height, used to keep the explosion on screen.
            int i = ViewUtils.getScreenHeight(activity);

            int boomDPPixelSize = ViewUtils.dip2px(boomDPSize);//爆炸的图片

            ViewGroup.LayoutParams layoutParams = lottieAnimation.getLayoutParams();
            layoutParams.width = boomDPPixelSize;
            layoutParams.height = boomDPPixelSize;
            lottieAnimation.setLayoutParams(layoutParams);
            // Pulls the view up so its bottom sits at the screen bottom. For example, on a 1080 px
            // screen with a 540 px explosion (180 dp at density 3), y = 700 becomes 540.
            if ((y + boomDPPixelSize) > i) {
                setLayout(lottieAnimation, x, (i - boomDPPixelSize));
            } else {
                setLayout(lottieAnimation, x, y);
            }


            // Plays the chosen explosion once; repeat count 0 means a single run.
            lottieAnimation.clearAnimation();
            lottieAnimation.setAnimation(LottieAnimationUtils.getBoomAnimation(skeletonHit.hitAnimation));
            lottieAnimation.setRepeatCount(0);
            lottieAnimation.playAnimation();

        }
        // On start, the listener blocks further explosions for this entry. On end, it removes this
        // explosion's own item view from the container.
        lottieAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                skeletonHit.hitAnimationDisable = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                {
                    if (rlSkeletonAnimations != null) {
                        if (rlSkeletonAnimations.getChildCount() != 0)
                            rlSkeletonAnimations.removeView(itemView);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * 瞄准目标的训练
     *
     * @param activity
     * @param noPose
     * @param rlHitTargets
     * @param targetAnimation
     * @param scoreLevelAnimation
     * @param tvScore
     * @param data
     * @param processor
     */
    public void parseTargetHit(Activity activity, RelativeLayout noPose, RelativeLayout rlHitTargets, RelativeLayout targetAnimation, LottieAnimationView scoreLevelAnimation, TextView tvScore, ArrayList<ArrayList<TargetHit>> data, PoseDetectorProcessor processor) {
        // Same order as for skeleton hits: store the views first, then lay out the first group,
        // then register the listener.
        initTargetHitInfos(activity, noPose, rlHitTargets, targetAnimation, scoreLevelAnimation, tvScore, data, processor);
        loopTargets();
        //骨骼的移胆--1
        setTargetHitProcessor();
    }

    /**
     * Makes the group at targetHitGroupIndex current and gives it to the processor. For each
     * target it adds the score to fullScore, persists it and creates the target view. An empty or
     * out-of-range index changes nothing.
     */
    private void loopTargets() {
        if (ListUtils.isNotEmpty(targetHitList) && targetHitGroupIndex < targetHitList.size()) {
            targetGroup = targetHitList.get(targetHitGroupIndex);
            if (ListUtils.isNotEmpty(targetGroup)) {
                //骨骼的移胆--2
                processor.setTargetHitSkeleton(targetGroup);
                for (int i = 0; i < targetGroup.size(); i++) {
                    TargetHit targetHit = targetGroup.get(i);
                    fullScore += targetHit.score;
                    saveFullScore();
                    createTarget(targetHit);
                }
            }

        }
    }

    /**
     * Stores the views and data for target mode and shows the current persisted total.
     */
    private void initTargetHitInfos(Activity activity, RelativeLayout noPose, RelativeLayout rlHitTargets, RelativeLayout targetAnimation, LottieAnimationView scoreLevelAnimation, TextView tvScore, ArrayList<ArrayList<TargetHit>> data, PoseDetectorProcessor processor) {
        this.activity = activity;
        this.rlHitTargets = rlHitTargets;
        this.rlTargetAnimations = targetAnimation;
        this.noPose = noPose;
        this.scoreLevelAnimation = scoreLevelAnimation;
        this.tvScore = tvScore;
        this.targetHitList = data;
        this.processor = processor;

        if (tvScore != null) {
            tvScore.setText(totalScore + "");
        }
    }

    /**
     * 创建击中目标动画
     *
     * @param targetHit
     */
    private void createTarget(TargetHit targetHit) {

        // Each target gets its own inflated Lottie view, keyed by the target in
        // targetAnimationsMap. targetsDissmiss finds the view through that map.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.sport_item_araction_lottie, null);
        LottieAnimationView lottieAnimation = itemView.findViewById(R.id.lottieAnimation);
        targetAnimationsMap.put(targetHit, lottieAnimation);

        if (rlHitTargets != null) {
            rlHitTargets.addView(itemView);
        }

        //获取屏幕的高度
        int i = ViewUtils.getScreenHeight(activity);

        //动画大小
        int size = ViewUtils.dip2px(targetDPSize);//dp转成对应的分辨率
        // The target is centred on its design point by subtracting half its size. For example, at
        // density 3, 130 dp is 390 px and the half is 195, so a centre of (960, 540) gives a
        // top-left of (765, 345).
        int height = ViewUtils.dip2px(targetDPSize);
        //视图的做坐标差
        int xParams = ViewUtils.dip2px(targetDPSize) / 2;
        PositionPoint posPoint = getPosPoint(targetHit.targetPosition.x, targetHit.targetPosition.y);
        int titleX = posPoint.pointX - xParams;
        int titleY = posPoint.pointY - xParams;

        //超出屏幕时贴底
        if ((titleY + height) > i) {
            // Pushes the view up so it ends at the screen bottom instead of running past it.
            titleY = i - height;
        }
        ViewGroup.LayoutParams layoutParams = lottieAnimation.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = height;
        // Targets of type 1 are drawn twice as wide and three times as tall as a normal target.
        if (targetHit.type != null && targetHit.type == 1) {//如果是停球目标
            layoutParams.width = size * 2;
            layoutParams.height = height * 3;
        }
        lottieAnimation.setLayoutParams(layoutParams);
        if (targetHit.type != null && targetHit.type == 1) {//如果是停球目标
            // A type 1 target is moved another half target to the left. Its top sits two target
            // heights above the screen bottom, so with its triple height the last third lies below
            // the screen edge.
            itemView.setX(titleX - xParams);
            itemView.setY((i - (height * 2)));
        } else {
            setLayout(lottieAnimation, titleX, titleY);
        }


        // A repeat count of -1 loops the animation until targetsDissmiss replays it once. If no
        // asset name is resolved, the view is left empty.
        String targetAnimation = LottieAnimationUtils.getTargetAnimation(targetHit.targetAnimation);
        if (!TextUtils.isEmpty(targetAnimation)) {
            lottieAnimation.setAnimation(targetAnimation);
            lottieAnimation.setRepeatCount(-1);
            lottieAnimation.playAnimation();
        }

    }

    /**
     * 创建爆炸动画,以目标为中心爆炸
     *
     * @param targetHit
     */
    private void showTargetBoom(TargetHit targetHit) {
        //上一个点爆炸暂时不可用
        if (targetHit.hitAnimationDisable) {
            // The flag is set by targetHitMonitor right after a hit and cleared once the landmark
            // leaves the target. Each stay on a target therefore scores once.
            return;
        }
        // The score is added before the null and type checks below, so targets with no hit
        // animation and type 1 targets still score without showing an explosion.
        monitorScore(targetHit.score);

        if (targetHit.hitAnimation == null) return;
        if (targetHit.hitAnimation == 4) {//背景爆炸隐藏，暂时用增强现实代替

        } else {
            if (targetHit.type != null && targetHit.type == 1) {//如果是停球目标，背景爆炸暂时不做
                return;
            }
            View itemView = LayoutInflater.from(activity).inflate(R.layout.sport_item_araction_lottie, null);
            LottieAnimationView lottieAnimation = itemView.findViewById(R.id.lottieAnimation);

            if (rlTargetAnimations != null) {
                rlTargetAnimations.addView(itemView);
            }

            // Same centring and bottom clamping as createTarget, but with the 180 dp explosion
            // size, so the explosion shares the target's centre.
            int i = ViewUtils.getScreenHeight(activity);

            //动画大小
            int size = ViewUtils.dip2px(boomDPSize);//dp转成对应的分辨率
            int height = ViewUtils.dip2px(boomDPSize);

            //视图的做坐标差
            int xParams = ViewUtils.dip2px(boomDPSize) / 2;
            PositionPoint posPoint = getPosPoint(targetHit.targetPosition.x, targetHit.targetPosition.y);

            int titleX = posPoint.pointX - xParams;
            int titleY = posPoint.pointY - xParams;
            //超出屏幕时贴底
            if ((titleY + height) > i) {
                titleY = i - height;
            }
            ViewGroup.LayoutParams layoutParams = lottieAnimation.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = height;
            lottieAnimation.setLayoutParams(layoutParams);
            setLayout(lottieAnimation, titleX, titleY);

            String boomAnimation = LottieAnimationUtils.getBoomAnimation(targetHit.hitAnimation);
            if (!TextUtils.isEmpty(boomAnimation)) {
                lottieAnimation.setAnimation(boomAnimation);
                lottieAnimation.setRepeatCount(0);
                lottieAnimation.playAnimation();
            }

            // Removes only this explosion's item view once it finishes playing.
            lottieAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    {
                        if (rlTargetAnimations != null) {
                            if (rlTargetAnimations.getChildCount() != 0)
                                rlTargetAnimations.removeView(itemView);
                        }
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

        }
    }

    /**
     * Adds every move's score to fullScore and inflates one hidden view per move. This method is
     * called again from startMoveAnimation after each move animation, so both steps repeat on each
     * call.
     */
    public void parseSekeletonMove(Activity activity, RelativeLayout noPose, RelativeLayout rlMoves, LottieAnimationView scoreLevelAnimation, TextView tvScore, ArrayList<SkeletonMove> data, PoseDetectorProcessor processor) {
        //初始化常量
        initSkeletonMoves(activity, noPose, rlMoves, scoreLevelAnimation, tvScore, data, processor);
        if (ListUtils.isNotEmpty(skeletonMoves)) {
            for (int i = 0; i < skeletonMoves.size(); i++) {
                SkeletonMove skeletonMove = skeletonMoves.get(i);
                fullScore += skeletonMove.score;
                saveFullScore();
                initMoveAnimation(skeletonMove);
            }
        }
        // Keeps the pose listener from being registered again when this method is re-entered.
        if (!hasSkeletonMoveProcessor) {//确保只能设置１次
            hasSkeletonMoveProcessor = true;
            //骨骼的移胆--1
            setTargetHitProcessor();
        }
    }

    /**
     * 初始化动作常量
     *
     * @param activity
     * @param noPose
     * @param rlMoves
     * @param tvScore
     * @param data
     * @param processor
     */
    private void initSkeletonMoves(Activity activity, RelativeLayout noPose, RelativeLayout rlMoves, LottieAnimationView scoreLevelAnimation, TextView tvScore, ArrayList<SkeletonMove> data, PoseDetectorProcessor processor) {
        this.activity = activity;
        this.noPose = noPose;
        this.rlMoveAnimations = rlMoves;
        this.scoreLevelAnimation = scoreLevelAnimation;
        this.tvScore = tvScore;
        this.skeletonMoves = data;
        this.processor = processor;

        if (tvScore != null) {
            tvScore.setText(totalScore + "");
        }
    }

    /**
     * Creates a hidden view for the move and records it in moveAnimationMap. A later call with the
     * same move replaces the map entry.
     */
    private void initMoveAnimation(SkeletonMove skeletonMove) {
        //初始化动作动画
        View moveAnimationView = LayoutInflater.from(activity).inflate(R.layout.sport_item_araction_lottie, null);
        if (rlMoveAnimations != null) {
            rlMoveAnimations.addView(moveAnimationView);
        }
        LottieAnimationView moveLottieAnimation = moveAnimationView.findViewById(R.id.lottieAnimation);
        // Kept GONE until startMoveAnimation positions and shows it.
        moveLottieAnimation.setVisibility(View.GONE);
        moveAnimationMap.put(skeletonMove, moveLottieAnimation);
    }


    /**
     * Registers the listener that runs for each analysed pose. poseMonitor runs first because it
     * decides the overlay visibility the next check reads. All three monitors then run on the same
     * frame, and each does nothing when its own data is empty or null.
     */
    private void setTargetHitProcessor() {
        processor.setSuccessListener(new PoseDetectorProcessor.PoseSuccessListener() {
            @Override
            public void analysisPose(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay) {
                poseMonitor(poseWithClassification, graphicOverlay);
                if (noPose != null) {
                    if (noPose.getVisibility() == View.GONE) {
                        targetHitMonitor(poseWithClassification, graphicOverlay);
                        skeletonHitMonitor(poseWithClassification, graphicOverlay);
                        moveMonitor(poseWithClassification, graphicOverlay);
                    }
                }
            }
        });
    }


    /**
     * 命中目标点的处理(停球目标的处理)
     *
     * @param graphicOverlay
     */
    private void targetHitMonitor(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay) {
        // Checks every target of the current group against its chosen landmark on this frame.
        if (!ListUtils.isEmpty(targetGroup)) {
            for (final TargetHit targetHit : targetGroup) {

                // KeyPointUtils turns the target's skeletonNumber into a landmark type.
                // getPoseLandmark returns null when the pose lacks it, and that target is then
                // skipped.
                int i1 = KeyPointUtils.getPoseLandmark(targetHit.skeletonNumber);
                PoseLandmark skeletonLandmark = poseWithClassification.pose.getPoseLandmark(i1);

                //视图的做坐标差
                int xParams = ViewUtils.dip2px(targetDPSize) / 2;
                PositionPoint posPoint = getPosPoint(targetHit.targetPosition.x, targetHit.targetPosition.y);
                int titleX = posPoint.pointX - xParams;
                int titleY = posPoint.pointY - xParams;

                if (skeletonLandmark != null) {
                    LogUtils.e("lh", "skeletonLandmark : " + skeletonLandmark.getLandmarkType());
                    int xMax = titleX + ViewUtils.dip2px(targetDPSize);
                    int yMax = titleY + ViewUtils.dip2px(targetDPSize);

                    // Converts the landmark from image pixels to overlay pixels, the same space as
                    // the target box.
                    float xPos = translateX(graphicOverlay, skeletonLandmark.getPosition().x);
                    float yPos = translateY(graphicOverlay, skeletonLandmark.getPosition().y);

                    // These bounds equal xMax and yMax, so outArchived is the exact opposite of
                    // the inclusive inArchived test.
                    int xErrAMax = titleX + ViewUtils.dip2px(targetDPSize);
                    int yErrAMax = titleY + ViewUtils.dip2px(targetDPSize);

                    LogUtils.e("lh", "x : " + titleX + " xmax: " + xMax + " y: " + titleY + " ymax: " + yMax + " poseX: " + xPos + "  poseY: " + yPos);
                    boolean inArchived = ((titleX <= xPos && xPos <= xMax) && (titleY <= yPos && yPos <= yMax));
                    boolean outArchived = ((xPos < titleX || xPos > xErrAMax) || (yPos < titleY || yPos > yErrAMax));
                    if (targetHit.type != null && targetHit.type == 1) {//如果是停球目标

                        // For type 1 only the x position counts, within half a target on each side
                        // of the design point. For example, a centre of 960 with a 390 px target
                        // accepts 765 to 1155.
                        int targetDPPixelSize = ViewUtils.dip2px(targetDPSize);//目标必中的范围点(targetDPSize*targetDPSize),此区域会向左右分别延伸targetDPSize/2

                        //由于手，头部与目标点在其背后是完全可以重合的，建议停球的状态只检测其x轴的位置
                        PositionPoint posPoint1 = getPosPoint(targetHit.targetPosition.x, targetHit.targetPosition.y);
                        int offset_index = targetDPPixelSize / 2;
                        int xMinPos = posPoint1.pointX - offset_index;
                        int xMaxPos = posPoint1.pointX + offset_index;
                        //是否在点击的范围
                        inArchived = (xMinPos <= xPos && xPos <= xMaxPos);
                        //是否在未点击的范围
                        outArchived = ((xPos < xMinPos) || (xPos > xMaxPos));
                    }
                    //打击成功的延迟处理
                    long currentTimeMillis = System.currentTimeMillis();
                    // A new hit needs more than 800 ms since this target's last hit. The leave
                    // branch needs 500 ms. Both use the target's own hitTimestamp.
                    boolean hitTime = (currentTimeMillis - targetHit.hitTimestamp) > 800;
                    //非打击成功的延迟处理
                    boolean nonHitTime = (currentTimeMillis - targetHit.hitTimestamp) > 500;


                    // The hit sets hitAnimationDisable after showTargetBoom, so on the following
                    // frames the boom returns early and adds no score while the landmark stays
                    // inside.
                    if (inArchived && hitTime) {
                        //击中目标点的处理
                        targetsDissmiss(targetHit);
                        targetHit.hitTimestamp = currentTimeMillis;
                        //爆点处理
                        showTargetBoom(targetHit);
                        //播放音效
                        playPoseArchiveSound(activity, targetHit);

                        targetHit.hitAnimationDisable = true;

                    } else if (outArchived && nonHitTime) {
                        if (ListUtils.isNotEmpty(targetHitList)) {
                            if (showNextGroupTargets) {
                                if (isNextTargetsShow()) {
                                    showNextGroupTargets = false;
                                    showNextGroupHitTarget(targetHit);
                                }
                            }
                        }
                        //当前目标用用动画置为可操作的状态
                        targetHit.hitAnimationDisable = false;
                        targetHit.soundDisable = false;
                    }
                }
            }
        }
    }

    /**
     * 为了解决目标动画消失的速度同下一组目标点出现的速度，实际效果中可能出现即将消失的点消失了动画，下一组的点就出现动画的情况
     *
     * @return
     */
    private boolean isNextTargetsShow() {
        boolean flag = false;
        if (ListUtils.isNotEmpty(targetGroup)) {
            for (TargetHit targetHit : targetGroup) {
                if (targetHit.hitAnimationDisable) {
                    flag = false;
                    return flag;
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 当前目标点消失
     *
     * @param targetHit
     */
    private void targetsDissmiss(TargetHit targetHit) {
        // Replays the looping target animation once at ten times its speed, so it runs out
        // quickly. When it ends, showNextGroupTargets is raised, every view in rlHitTargets is
        // removed (the whole group, not just this target), and the map is cleared. Targets with no
        // entry in the map are ignored.
        if (targetAnimationsMap != null && targetAnimationsMap.containsKey(targetHit)) {
            LottieAnimationView lottieAnimationView = targetAnimationsMap.get(targetHit);
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.setSpeed(10f);
            lottieAnimationView.playAnimation();
            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    showNextGroupTargets = true;
                    if (ListUtils.isNotEmpty(targetGroup)) {
                        if (targetGroup.contains(targetHit)) {
                            if (rlHitTargets != null && rlHitTargets.getChildCount() != 0)
                                rlHitTargets.removeAllViews();
                        }
                        if (targetAnimationsMap != null) {
                            targetAnimationsMap.clear();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * 显示下一组的动画
     */
    private void showNextGroupHitTarget(TargetHit targetHit) {
        // Acts only if the target still belongs to the current group, so a target from an older
        // group cannot advance the index. The index wraps past the end: with three groups, index 2
        // moves to 3 and then back to 0. Groups therefore repeat without end, and loopTargets adds
        // their scores to fullScore again.
        if (ListUtils.isNotEmpty(targetGroup)) {
            if (targetGroup.contains(targetHit)) {
                targetHitGroupIndex++;
                //轮询出现在几组目标中
                if (ListUtils.isNotEmpty(targetHitList) && targetHitGroupIndex >= targetHitList.size()) {
                    targetHitGroupIndex = 0;
                }
                loopTargets();
            }
        }

    }

    /**
     * 骨骼线需要击中的判断
     * 手与骷骨线重合(手骨骼基本不同步)
     *
     * @param poseWithClassification
     * @param graphicOverlay
     */
    private void skeletonHitMonitor(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay) {
        // Both landmarks of the active line must be found on this frame; otherwise nothing is
        // checked.
        if (skeletonHit != null) {
            int i1 = KeyPointUtils.getPoseLandmark(skeletonHit.skeletonA.id);
            PoseLandmark skeletonLandmark = poseWithClassification.pose.getPoseLandmark(i1);

            int i2 = KeyPointUtils.getPoseLandmark(skeletonHit.skeletonB.id);
            PoseLandmark poseLandmark = poseWithClassification.pose.getPoseLandmark(i2);

            if (skeletonLandmark != null && poseLandmark != null) {

                float xPos = translateX(graphicOverlay, skeletonLandmark.getPosition().x);
                float yPos = translateY(graphicOverlay, skeletonLandmark.getPosition().y);
                float bXPos = translateX(graphicOverlay, poseLandmark.getPosition().x);
                float bYPos = translateY(graphicOverlay, poseLandmark.getPosition().y);

                //手骨骼要在这个范围附近
                int xyOffSet = ViewUtils.dip2px(distanceOffset * 2);

                HitArea area = skeletonHit.area;
                boolean outArchived = false;

                // With an area, the landmarks count as "out" once they are more than radius apart
                // on either axis. Both landmarks must also fall in a box around the area point.
                // For example, with the area point at (600, 400), a margin of 300 and a radius of
                // 100, the box is x 350 to 550 and y 0 to 200.
                if (area != null && area.position != null) {
                    hasPosition = true;
                    PositionPoint posPoint1 = getPosPoint(area.position.x, area.position.y);
                    int radius = area.radius;//范围的半径
                    //规则只要有一个骨骼移除就认为是在未击中的状态
                    outArchived = (Math.abs(xPos - bXPos) > radius) || (Math.abs(yPos - bYPos) > radius);//注意图片有偏移量
                    //只要有一个是没有进入点击范围
                    int xMinPos = posPoint1.pointX - xyOffSet / 2;
                    int yMinPos = posPoint1.pointY - xyOffSet;

                    int xMaxPos = xMinPos + radius;
                    int xMinMin = xMinPos - radius;
                    int yMaxPos = yMinPos + radius;
                    int yMinMin = yMinPos - radius;
                    skeletonAArchivedXRangle = (xMinMin <= xPos && xPos <= xMaxPos);
                    skeletonAArchivedYRangle = (yMinMin <= yPos && yPos <= yMaxPos);
                    skeletonBArchivedXRangle = (xMinMin <= bXPos && bXPos <= xMaxPos);
                    skeletonBArchivedYRangle = (yMinMin <= bYPos && bYPos <= yMaxPos);
                } else {
                    // Without an area, only the distance between the two landmarks matters. They
                    // count as apart beyond 1.5 times the margin, for example 450 px.
                    hasPosition = false;
                    //手骨骼要在这个范围附近
                    outArchived = (Math.abs(xPos - bXPos) > (xyOffSet * 1.5)) || (Math.abs(yPos - bYPos) > (xyOffSet * 1.5));
                }


                boolean archived = skeletonAArchivedXRangle && skeletonAArchivedYRangle && skeletonBArchivedXRangle && skeletonBArchivedYRangle;
                //骨骼在点击的范围
                boolean mXCirclePos = ((xPos - xyOffSet) <= bXPos && bXPos <= (xPos + xyOffSet));
                boolean mYCirclePos = ((yPos - xyOffSet) <= bYPos && bYPos <= (yPos + xyOffSet));

                long currentTimeMillis = System.currentTimeMillis();

                // Uses the shared timestamp, so a new hit on the next line must also wait 700 ms.
                boolean isAllow = currentTimeMillis - skeletonHitTimeStamp > 700;

                // The explosion's top-left is set one margin above and to the left of landmark B.
                int xExplode = (int) bXPos - xyOffSet;
                int yExplode = (int) bYPos - xyOffSet;
                if (hasPosition) {
                    //打中动画显示
                    //打中动作
                    if (archived && mXCirclePos && mYCirclePos && isAllow) {
                        skeletonHitTimeStamp = currentTimeMillis;
                        showSkeletonHitBoom(skeletonHit, xExplode, yExplode);
                        //声音处理
                        playSkeletonHitSound(activity, skeletonHit);
                        // Moves to the next line at once, so later frames are tested against the
                        // new skeletonHit while this explosion is still playing.
                        showNextHitSkeletons();
                    } else {
                        // Once the landmarks separate, this line can play its explosion and sound
                        // again.
                        if (outArchived) {
                            skeletonHit.hitAnimationDisable = false;
                            skeletonHit.soundDisable = false;
                        }
                    }
                } else {//后续需要重新写
                    if (mXCirclePos && mYCirclePos && isAllow) {
                        skeletonHitTimeStamp = currentTimeMillis;
                        showSkeletonHitBoom(skeletonHit, xExplode, yExplode);
                        //声音处理
                        playSkeletonHitSound(activity, skeletonHit);
                        showNextHitSkeletons();
                    } else {
                        if (outArchived) {
                            skeletonHit.hitAnimationDisable = false;
                            skeletonHit.soundDisable = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * 击中骨骼后自身寻找下一组数据，并移胆
     */
    private void showNextHitSkeletons() {
        // Wraps to the first line after the last one, so the lines repeat. Each reload adds that
        // line's score to fullScore.
        skeletonHitGroupIndex++;
        //轮询出现在几组目标中
        if (ListUtils.isNotEmpty(skeletonHitList) && skeletonHitGroupIndex >= skeletonHitList.size()) {
            skeletonHitGroupIndex = 0;
        }
        loopskeletonHits();
    }


    /**
     * 全身动作检测
     *
     * @param poseWithClassification
     * @param graphicOverlay
     */
    private void moveMonitor(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay) {
        // Each move is checked separately on every frame. Its distance window, standOffset,
        // timestamps and flags live on the SkeletonMove itself.
        if (!ListUtils.isEmpty(skeletonMoves)) {
            //核心需要完成各个状态的切换
            for (final SkeletonMove skeletonMove : skeletonMoves) {

                float noseX = 0;
                float xPos = 0;
                float yPos = 0;
                float bXPos = 0;
                float bYPos = 0;
                //当两个骨骼中有个是鼻子时
                PoseLandmark nose = poseWithClassification.pose.getPoseLandmark(0);//鼻子
                if (nose != null) {
                    noseX = translateX(graphicOverlay, nose.getPosition().x);
                }
                //走路时
                if (skeletonMove.skeletonA == 101) {//起始点
                    //需要获取鼻子的坐标，同hi起始点坐标对比
                    xPos = noseX;
                    int i2 = KeyPointUtils.getPoseLandmark(skeletonMove.skeletonB);
                    PoseLandmark poseLandmark = poseWithClassification.pose.getPoseLandmark(i2);
                    if (poseLandmark != null) {
                        bXPos = translateX(graphicOverlay, poseLandmark.getPosition().x);
                        bYPos = translateY(graphicOverlay, poseLandmark.getPosition().y);
                    }
                } else if (skeletonMove.skeletonB == 101) {//起始点
                    //需要获取鼻子的坐标，同hi起始点坐标对比
                    int i1 = KeyPointUtils.getPoseLandmark(skeletonMove.skeletonA);
                    PoseLandmark poseLandmark = poseWithClassification.pose.getPoseLandmark(i1);
                    if (poseLandmark != null) {
                        xPos = translateX(graphicOverlay, poseLandmark.getPosition().x);
                        yPos = translateY(graphicOverlay, poseLandmark.getPosition().y);
                    }
                    bXPos = noseX;
                } else {
                    //其他骨骼之间的处理
                    int i1 = KeyPointUtils.getPoseLandmark(skeletonMove.skeletonA);
                    PoseLandmark skeletonLandmark = poseWithClassification.pose.getPoseLandmark(i1);
                    int i2 = KeyPointUtils.getPoseLandmark(skeletonMove.skeletonB);
                    PoseLandmark poseLandmark = poseWithClassification.pose.getPoseLandmark(i2);
                    if (skeletonLandmark != null && poseLandmark != null) {
                        xPos = translateX(graphicOverlay, skeletonLandmark.getPosition().x);
                        yPos = translateY(graphicOverlay, skeletonLandmark.getPosition().y);
                        bXPos = translateX(graphicOverlay, poseLandmark.getPosition().x);
                        bYPos = translateY(graphicOverlay, poseLandmark.getPosition().y);
                    }
                }

                //视图的做坐标差
                int xParams = ViewUtils.dip2px(targetDPSize) / 2;
                float xAnimationSkele = 0;
                float yAnimationSkele = 0;
                // For 102, the anchor is the nose x minus half a target, with y half a target
                // above the screen bottom. Otherwise it is the chosen landmark, or (0, 0) if that
                // landmark is missing.
                if (skeletonMove.animationSkeleton == 102) {
                    xAnimationSkele = noseX - xParams;
                    int i = ViewUtils.getScreenHeight(activity);
                    yAnimationSkele = i - xParams;
                } else {
                    int animationPose = KeyPointUtils.getPoseLandmark(skeletonMove.animationSkeleton);
                    PoseLandmark skeletonLandmark = poseWithClassification.pose.getPoseLandmark(animationPose);
                    if (skeletonLandmark != null) {
                        xAnimationSkele = translateX(graphicOverlay, skeletonLandmark.getPosition().x) - xParams;

                        yAnimationSkele = translateY(graphicOverlay, skeletonLandmark.getPosition().y);
                    }
                }

                //计算距离
                float skeAx = Math.abs(xPos - bXPos);//横坐标距离
                float skeAy = Math.abs(yPos - bYPos);//纵坐标距离
                skeletonMove.offset = Math.sqrt(skeAx * skeAx + skeAy * skeAy);

                if (skeletonMove.maxSList == null) {//最近两秒内的总数据量
                    skeletonMove.maxSList = new ArrayList<>();
                }
                //只保留最近maxFramesInTwoSeconds帧的数据
                if (skeletonMove.maxSList != null) {
                    // Drops the oldest entry before adding, so the window never holds more than 40
                    // distances.
                    if (skeletonMove.maxSList.size() >= maxFramesInTwoSeconds) {
                        skeletonMove.maxSList.remove(0);
                    }
                    skeletonMove.maxSList.add(skeletonMove.offset);
                }

                //对两秒内的骨骼数据计次
                long currentTimeMillis1 = System.currentTimeMillis();
                boolean isSTimeDelay = false;
                // More than maxSTime (2000 ms) since the last recompute of standOffset.
                if ((currentTimeMillis1 - skeletonMove.maxOffsetTimeStamp) > maxSTime) {//静止时有超时标识
                    isSTimeDelay = true;
                }
                if (!ListUtils.isEmpty(skeletonMove.maxSList)) {
                    // Recomputes only when the window is full. The copy is sorted, reversed to
                    // descending order, and its first 15 entries are averaged. A full window has
                    // at least 40 entries, so subList(0, 15) stays in range.
                    if (skeletonMove.maxSList.size() >= maxFramesInTwoSeconds) {
                        if (skeletonMove.copyList == null) {
                            skeletonMove.copyList = new ArrayList<>();
                        }
                        if (isSTimeDelay && skeletonMove.copyList != null) {
                            skeletonMove.maxOffsetTimeStamp = currentTimeMillis1;//判断一下最近两秒数据的最大值
                            skeletonMove.copyList.clear();

                            skeletonMove.copyList.addAll(skeletonMove.maxSList);

                            Collections.sort(skeletonMove.copyList);

                            Collections.reverse(skeletonMove.copyList);

                            List<Double> doubles = skeletonMove.copyList.subList(0, maxTop15);

                            float offset = 0f;
                            for (double val : doubles) {
                                offset += val;
                            }
                            skeletonMove.standOffset = offset / maxTop15;
                        }
                    }
                }

                //核心逻辑
                float mSpaceOffset = skeletonMove.standOffset * skeletonMove.moveScope;//静止的距离区间
                float v = skeletonMove.standOffset - mSpaceOffset;//静谧距离
                long currentTimeMillis = System.currentTimeMillis();
                long spaceTime = currentTimeMillis - skeletonMove.moveTimeStamp;
                // At least 600 ms must pass since the move last fired before it can fire or
                // re-arm.
                boolean isDurTime = spaceTime > 600;


                //总权重离大于静止距离，动作重时移动大于区间、静止时小动作移动场景
                boolean mMoveStart = skeletonMove.offset > skeletonMove.standOffset * (1 - skeletonMove.moveScope) && isDurTime;
                //静止状态广
                boolean mMoveStop = skeletonMove.offset <= v;
                //大动作的状态，用于限制小动作多次触发
                boolean loopStart = skeletonMove.offset >= skeletonMove.standOffset * (1 - skeletonMove.moveScope);

                // Records that the body has been still since the last firing. Moment 2 needs this
                // before it fires again.
                if (mMoveStop) {//静止状态
                    if (!skeletonMove.hasArchived) {
                        skeletonMove.hasArchived = true;
                        //静止统一时候这状态
                    }
                }

                // Moment 1 fires when the distance falls to the still threshold. It re-arms once
                // the distance rises past the threshold after 600 ms. moveTimeStamp is updated
                // even when startMoveAnimation returns early because the animation is still
                // blocked.
                if (skeletonMove.animationMoment == 1) {
                    if (mMoveStop && isDurTime) {//当是静止状态并且有时距离大于
                        skeletonMove.moveTimeStamp = currentTimeMillis;
                        startMoveAnimation(skeletonMove, (int) xAnimationSkele, (int) yAnimationSkele);
                        playMoveSound(activity, skeletonMove);
                    } else {
                        if (mMoveStart) {
                            skeletonMove.hitAnimationDisable = false;
                            skeletonMove.soundDisable = false;
                        }
                    }
                } else if (skeletonMove.animationMoment == 2) {
                    spaceTime = currentTimeMillis - skeletonMove.moveTimeStamp;
                    if (spaceTime > 0 && skeletonMove.hasArchived && loopStart && isDurTime) {//延长操作的时长
                        skeletonMove.hasArchived = false;
                        skeletonMove.moveTimeStamp = currentTimeMillis;

                        float mAnimationMax = Math.max(yPos, bYPos);
                        startMoveAnimation(skeletonMove, (int) xAnimationSkele, (int) yAnimationSkele);
                        //播放音效
                        playMoveSound(activity, skeletonMove);
                    } else {
                        skeletonMove.hitAnimationDisable = false;
                        skeletonMove.soundDisable = false;
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the previous animation for this move is still blocking. The score is
     * added before the view lookup, so it counts even without a view.
     */
    private void startMoveAnimation(final SkeletonMove skeletonMove, int x, int y) {
        if (skeletonMove.hitAnimationDisable) return;

        monitorScore(skeletonMove.score);
        if (moveAnimationMap == null) return;
        final LottieAnimationView lottieAnimationView = moveAnimationMap.get(skeletonMove);
        if (lottieAnimationView != null) {
            ViewGroup.LayoutParams layoutParams = lottieAnimationView.getLayoutParams();
            // The move view is drawn at twice the target size on each side.
            layoutParams.width = ViewUtils.dip2px(targetDPSize) * 2;
            layoutParams.height = ViewUtils.dip2px(targetDPSize) * 2;
            lottieAnimationView.setLayoutParams(layoutParams);

            int xParams = ViewUtils.dip2px(targetDPSize) / 2;
            //y与x坐标相同的高度
            x = x - xParams;

            // Lifts the view by one target size for moment 1, and for moment 2 when anchored at
            // 102. Moment 2 animations also play at double speed.
            if (skeletonMove.animationMoment == 1) {
                y = y - ViewUtils.dip2px(targetDPSize);
            } else if (skeletonMove.animationMoment == 2) {
                if (skeletonMove.animationSkeleton == 102) {
                    y = y - ViewUtils.dip2px(targetDPSize);
                }
                //速率需要放快
                lottieAnimationView.setSpeed(2f);
            }
            setLayout(lottieAnimationView, x, y);
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.clearAnimation();
            lottieAnimationView.setAnimation(LottieAnimationUtils.getBoomAnimation(skeletonMove.hitAnimation));
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.playAnimation();
        }
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                skeletonMove.hitAnimationDisable = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                {
                    // The end listener removes every move view in the container, not just this
                    // one. It then re-enters parseSekeletonMove, which inflates fresh hidden
                    // views, refills moveAnimationMap and adds each move's score to fullScore
                    // again.
                    if (lottieAnimationView != null) {
                        if (rlMoveAnimations.getChildCount() != 0)
                            rlMoveAnimations.removeAllViews();
                        //上一个动画处理完后再处理下一个
                    }
                }
                parseSekeletonMove(activity, noPose, rlMoveAnimations, scoreLevelAnimation, tvScore, skeletonMoves, processor);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 打开后进行身体的监测，当检测到不是全身时，暂停，并弹出提示
     *
     * @param poseWithClassification
     */
    public void monitorPose(PoseWithClassification poseWithClassification) {
        // Shows the overlay unless the nose, both shoulders and both hips are all in the detected
        // landmark list. An empty list also shows it.
        Pose pose = poseWithClassification.pose;

        PoseLandmark nose = pose.getPoseLandmark(PoseLandmark.NOSE);//鼻子
        PoseLandmark leftShoulder = pose.getPoseLandmark(PoseLandmark.LEFT_SHOULDER);//左肩
        PoseLandmark rightShoulder = pose.getPoseLandmark(PoseLandmark.RIGHT_SHOULDER);//右肩
        PoseLandmark leftHip = pose.getPoseLandmark(PoseLandmark.LEFT_HIP);//左胯
        PoseLandmark rightHip = pose.getPoseLandmark(PoseLandmark.RIGHT_HIP);//右胯
        PoseLandmark leftAnkle = pose.getPoseLandmark(PoseLandmark.LEFT_ANKLE);//左脚跟
        PoseLandmark rightAnkle = pose.getPoseLandmark(PoseLandmark.RIGHT_ANKLE);//右脚跟
        List<PoseLandmark> allPoseLandmarks = pose.getAllPoseLandmarks();
        if (ListUtils.isEmpty(allPoseLandmarks)) {
            if (noPose != null)
                noPose.setVisibility(View.VISIBLE);
        } else {
            boolean contains = allPoseLandmarks.contains(nose) && allPoseLandmarks.contains(leftShoulder) && allPoseLandmarks.contains(rightShoulder) && allPoseLandmarks.contains(leftHip) && allPoseLandmarks.contains(rightHip);
            if (contains) {
                if (noPose != null)
                    noPose.setVisibility(View.GONE);
            } else {
                if (noPose != null)
                    noPose.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Judges from the nose and ankles whether the whole body is in view. The overlay only switches
     * when 90% of the recent frames agree, so single noisy frames do not make it flicker.
     */
    private void poseMonitor(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay) {

        Pose pose = poseWithClassification.pose;

        PoseLandmark nose = pose.getPoseLandmark(PoseLandmark.NOSE);//鼻子
        PoseLandmark leftAnkle = pose.getPoseLandmark(PoseLandmark.LEFT_ANKLE);//左脚跟
        PoseLandmark rightAnkle = pose.getPoseLandmark(PoseLandmark.RIGHT_ANKLE);//右脚跟


        List<PoseLandmark> allPoseLandmarks = pose.getAllPoseLandmarks();

        // With no landmarks at all, the overlay is shown and the method returns before recording
        // the frame. isPoseOk is only cleared when noPose exists.
        if (ListUtils.isEmpty(allPoseLandmarks)) {
            if (noPose != null) {
                noPose.setVisibility(View.VISIBLE);
                isPoseOk = false;
            }
            return;
        }
        int width = ViewUtils.getScreenWidth(activity);//屏幕宽度

        int height = ViewUtils.getScreenHeight(activity);

        //这个个值由具体的标注后定
        float standValue = 0.75f;
        // The contains test runs first, so a null landmark is not dereferenced as long as the list
        // has no null entry. Each landmark must also report an in-frame likelihood of at least
        // 0.75.
        boolean noseSuccessInFrame = (allPoseLandmarks.contains(nose)) && nose.getInFrameLikelihood() >= standValue;
        boolean leftAnkleSuccessInFrame = (allPoseLandmarks.contains(leftAnkle)) && leftAnkle.getInFrameLikelihood() >= standValue;
        boolean rightAnkleSuccessInFrame = (allPoseLandmarks.contains(rightAnkle)) && rightAnkle.getInFrameLikelihood() >= standValue;

        boolean noseRangeLimit = false;
        if (noseSuccessInFrame) {//在屏幕的范围内
            float noseX = translateX(graphicOverlay, nose.getPosition().x);
            float noseY = translateY(graphicOverlay, nose.getPosition().y);
            // The bounds are strict, so a point exactly on a screen edge counts as outside.
            noseRangeLimit = (0 < noseX && noseX < width) && (0 < noseY && noseY < height);
        }

        boolean leftRangeLimit = false;
        if (leftAnkleSuccessInFrame) {//在屏幕的范围内
            float x = translateX(graphicOverlay, leftAnkle.getPosition().x);
            float y = translateY(graphicOverlay, leftAnkle.getPosition().y);
            leftRangeLimit = (0 < x && x < width) && (0 < y && y < height);
        }

        boolean rightRangeLimit = false;
        if (rightAnkleSuccessInFrame) {
            float x = translateX(graphicOverlay, rightAnkle.getPosition().x);
            float y = translateY(graphicOverlay, rightAnkle.getPosition().y);
            rightRangeLimit = (0 < x && x < width) && (0 < y && y < height);
        }

        boolean successCompleted = false;
        // A frame passes when the nose and at least one ankle are inside the screen.
        if ((leftRangeLimit || rightRangeLimit) && noseRangeLimit) {
            successCompleted = true;
        }


        // The history only empties before the first recorded frame, so defaultPoseStatu keeps the
        // first frame's result. Each frame starts the overlay from it, and the ratio check below
        // may then flip it.
        if (ListUtils.isEmpty(poseStatusInLastSecond)) {
            defaultPoseStatu = successCompleted;
        }

        if (noPose != null) {
            if (defaultPoseStatu) {
                noPose.setVisibility(View.GONE);
                isPoseOk = true;
            } else {
                noPose.setVisibility(View.VISIBLE);
                isPoseOk = false;
            }
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (ListUtils.isEmpty(poseStatusInLastSecond)) {
            initTime = currentTimeMillis;
        }
        //最近两秒内统计
        if ((currentTimeMillis - initTime) <= poseTime) {
            poseStatusInLastSecond.add(successCompleted);
        } else {
            if (ListUtils.isNotEmpty(poseStatusInLastSecond)) {
                poseStatusInLastSecond.remove(0);
                poseStatusInLastSecond.add(successCompleted);
            }
        }


        LogUtils.e("tmd", "list : " + poseStatusInLastSecond.toString());
        // Both tests can fail at once, for example with 27 passing frames out of 30. That is 0.9,
        // so "archived" is true, while three failing frames are only 0.1, so "not archived" is
        // false.
        boolean archived = isStatusArchived(poseStatusInLastSecond, true, percentInLastScecond);
        boolean notArchived = isStatusArchived(poseStatusInLastSecond, false, percentInLastScecond);
        if (noPose != null) {
            // A visible overlay is hidden only by a 90% passing history. A hidden overlay is shown
            // only by a 90% failing history.
            if (noPose.getVisibility() == View.VISIBLE) {
                if (archived) {
                    noPose.setVisibility(View.GONE);
                    isPoseOk = true;
                }
            } else if (noPose.getVisibility() == View.GONE) {
                if (notArchived) {
                    noPose.setVisibility(View.VISIBLE);
                    isPoseOk = false;
                }
            }
        }
    }

    /**
     * Returns whether at least `standard` of the entries equal `status`. An empty list, or no
     * matching entry, gives false.
     */
    private boolean isStatusArchived(ArrayList<Boolean> list, boolean status, float standard) {
        boolean arhcived = false;
        if (!ListUtils.isEmpty(list)) {
            int size = list.size();
            float archivedCounts = 0;
            for (Boolean aBoolean : list) {
                if (aBoolean == status) {
                    archivedCounts += 1;
                }
            }
            if (archivedCounts > 0 && size > 0) {
                Float f1 = Float.valueOf(archivedCounts + "");
                Float f2 = Float.valueOf(size + "");
                float rate = f1 / f2;
                LogUtils.e("tmd", "archivedCounts : " + f1 + "  - size: " + f2 + " -- rate : " + rate);
                if (rate >= standard) {
                    arhcived = true;
                }
            }
        }
        return arhcived;
    }


    /**
     * 播放骨骼击中音效
     *
     * @param activity
     * @param skeletonHit
     */
    private void playSkeletonHitSound(Activity activity, SkeletonHit skeletonHit) {
        // soundDisable latches after one play. skeletonHitMonitor clears it when the landmarks
        // separate. A hitAudio of -1 plays nothing, and any exception from SoundPoolUtil is
        // printed and swallowed.
        if (skeletonHit.soundDisable) return;
        if (skeletonHit.hitAudio != -1) {
            skeletonHit.soundDisable = true;

            try {
                SoundPoolUtil.getInstance().playHitAudio(skeletonHit.hitAudio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放动作音效动态
     *
     * @param activity
     * @param skeletonMove
     */
    private void playMoveSound(Activity activity, SkeletonMove skeletonMove) {
        // Same latch as for skeleton hits. moveMonitor re-arms it according to the move's
        // animationMoment.
        if (skeletonMove.soundDisable) return;

        if (skeletonMove.hitAudio != -1) {
            skeletonMove.soundDisable = true;

            try {
                SoundPoolUtil.getInstance().playHitAudio(skeletonMove.hitAudio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按屏幕宽高比例换算坐标
     *
     * @param point
     * @param isX
     * @return
     */
    private int getLandScreenXY(float point, boolean isX) {
        int devWidth = ViewUtils.getScreenWidth(activity);
        int deviceHeight = ViewUtils.getScreenHeight(activity);
        Log.e("nm", " deviceWidth : " + devWidth + "   deviceHeight: " + deviceHeight);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float rate;
        float length;
        if (isX) {
            rate = Float.parseFloat(decimalFormat.format(point / deviceHeight));
            length = devWidth;
        } else {
            rate = Float.parseFloat(decimalFormat.format(point / devWidth));
            length = deviceHeight;
        }
        return (int) (rate * length);
    }


    /**
     * 获取处理好的位置坐标，主要是计算策略
     *
     * @param point
     * @param isX
     * @return
     */
    public int getPosition(Activity activity, int point, boolean isX) {
        // Scales one design coordinate to the screen along a single axis, using 1920 for x and
        // 1080 for y. The ratio is rounded to two decimals first: x = 960 gives 0.50, so on a 2400
        // px wide screen the result is 1200.
        int devWidth = ViewUtils.getScreenWidth(activity);
        int deviceHeight = ViewUtils.getScreenHeight(activity);
        LogUtils.e("lh", "devWidth : " + devWidth + "  deviceHeight : " + deviceHeight);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        int PositionPoint = 0;
        if (isX) {
            //该x坐标在
            String format = decimalFormat.format(point / 1920f);

            PositionPoint = (int) (devWidth * Float.parseFloat(format));
        } else {
            String format = decimalFormat.format(point / 1080f);
            PositionPoint = (int) (deviceHeight * Float.parseFloat(format));
        }
        return PositionPoint;
    }

    /**
     * 进行中的分数统计处理
     *
     * @param score
     */
    private void monitorScore(int score) {
        // Adds the points, persists the new total and refreshes the text. The text then slides up
        // from twice its own height below into place over 200 ms and stays there.
        totalScore += score;
        saveTotalScore();
        if (tvScore != null) {
            tvScore.setText(totalScore + "");
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 2.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);
            tvScore.startAnimation(translateAnimation);
        }

        // Counts how many steps of 20 and of 100 the total now covers, to compare with the steps
        // already celebrated.
        int currentMinFormCount = totalScore / minLevelItem;
        int currentMaxItemCount = totalScore / maxLevelItem;


        if (scoreLevelAnimation != null) {
            boolean isShowCool = false;
            boolean isShowPerfect = false;
            // "Good" plays when a new step of 20 is passed without passing a new step of 100.
            // "Perfect" takes priority when a new step of 100 is passed. For example, from 0 a
            // total of 20 shows "good", and a total of 100 shows "perfect" and resets both counts.
            boolean isLevel = currentMinFormCount > minLevelCount && currentMaxItemCount <= maxLevelCout;
            if (isLevel) {
                isShowCool = true;
            }
            if (currentMaxItemCount > maxLevelCout) {
                isShowPerfect = true;
            }
            if (isShowPerfect) {
                minLevelCount = currentMinFormCount;
                maxLevelCout = currentMaxItemCount;
                scoreLevelAnimation.clearAnimation();
                String scoreLevelAnimation1 = LottieAnimationUtils.getScoreLevelAnimation("score_level_perfect");
                if (!TextUtils.isEmpty(scoreLevelAnimation1)) {
                    scoreLevelAnimation.setAnimation(scoreLevelAnimation1);
                    scoreLevelAnimation.setVisibility(View.VISIBLE);
                    // Repeat count 3 plays the perfect animation four times in total.
                    scoreLevelAnimation.setRepeatCount(3);
                    scoreLevelAnimation.playAnimation();
                }
            } else if (isShowCool) {
                minLevelCount = currentMinFormCount;
                scoreLevelAnimation.clearAnimation();
                String scoreLevelAnimation1 = LottieAnimationUtils.getScoreLevelAnimation("score_level_good");
                if (!TextUtils.isEmpty(scoreLevelAnimation1)) {
                    scoreLevelAnimation.setAnimation(scoreLevelAnimation1);
                    scoreLevelAnimation.setVisibility(View.VISIBLE);
                    scoreLevelAnimation.setRepeatCount(0);
                    scoreLevelAnimation.playAnimation();
                }
            }
            // Hides the level view whenever an animation on it finishes.
            scoreLevelAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    scoreLevelAnimation.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * 保存最终的分数
     */
    private void saveFullScore() {
        // Stores the current fullScore under KEY_FULL_SCORE.
        SPUtils.put(KEY_FULL_SCORE, fullScore);
    }

    /**
     * 存储至本地
     */
    private void saveTotalScore() {
        SPUtils.put(KEY_TOTAL_SCORE, totalScore);
    }

    /**
     * 获取最终分数
     *
     * @return
     */
    public static int getFullScore() {
        // Returns 0 when nothing has been stored yet.
        return SPUtils.get(KEY_FULL_SCORE, 0);
    }

    /**
     * 获取本地存储的分数
     *
     * @return
     */
    public static int getTotalScore() {
        return SPUtils.get(KEY_TOTAL_SCORE, 0);
    }

    /**
     * 清空分数
     */
    public static void cleanScores() {
        // Only a manager created after this call starts from zero. An existing instance keeps its
        // in-memory totals and writes them back on its next save.
        SPUtils.remove(KEY_FULL_SCORE);
        SPUtils.remove(KEY_TOTAL_SCORE);
    }

    /**
     * 播放击中目标音效
     */
    private void playPoseArchiveSound(Activity activity, TargetHit targetHit) {
        // Same latch as the other sounds. targetHitMonitor clears soundDisable when the landmark
        // leaves the target.
        if (targetHit.soundDisable) return;

        if (targetHit.hitAudio != -1) {
            targetHit.soundDisable = true;

            try {
                SoundPoolUtil.getInstance().playHitAudio(targetHit.hitAudio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Maps a point from the 1920x1080 design space onto the screen. Both axes use the larger of
     * the two scale ratios, each rounded to two decimals, and the overflow on the other axis is
     * cropped evenly. For example, on a 2400x1080 screen the ratios are 1.25 and 1.00, so (960,
     * 540) becomes (1200, 675). The y overflow of (1350 - 1080) / 2 = 135 is then subtracted,
     * leaving (1200, 540), the screen centre.
     */
    public PositionPoint getPosPoint(int x, int y) {
        int devWidth = ViewUtils.getScreenWidth(activity);
        int deviceHeight = ViewUtils.getScreenHeight(activity);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        String formatX = decimalFormat.format(devWidth / 1920f);
        String formatY = decimalFormat.format(deviceHeight / 1080f);
        float findW = Float.parseFloat(formatX);
        float findH = Float.parseFloat(formatY);

        float multiD = Math.max(findW, findH);
        float diffX = x * multiD;
        float diffY = y * multiD;

        //按1920*1080等比放大后居中裁剪
        if (findW > findH) {
            float diff = (1080 * multiD - deviceHeight) / 2;
            diffY -= diff;
        } else {
            float diff = (1920 * multiD - devWidth) / 2;
            diffX -= diff;
        }
        PositionPoint chooseP = new PositionPoint();
        chooseP.pointX = (int) diffX;
        chooseP.pointY = (int) diffY;
        return chooseP;
    }

    /**
     * Replaces the view's params with RelativeLayout params that copy its current size and set the
     * margins. The left and top margins place the view inside its RelativeLayout parent.
     */
    private void setLayout(View view, int x, int y) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Converts a landmark x from image pixels to overlay pixels: scale it, then remove the width
     * offset. A flipped image is mirrored across the overlay width. For example, x = 100 with
     * scale 2 and offset 40 gives 160, or 920 on a flipped overlay 1080 px wide.
     */
    public float translateX(GraphicOverlay graphicOverlay, float x) {
        if (graphicOverlay.isImageFlipped) {
            return graphicOverlay.getWidth() - (scale(graphicOverlay, x) - graphicOverlay.postScaleWidthOffset);
        } else {
            return scale(graphicOverlay, x) - graphicOverlay.postScaleWidthOffset;
        }
    }

    /**
     * Same conversion for y, which is never mirrored.
     */
    public float translateY(GraphicOverlay graphicOverlay, float y) {
        return scale(graphicOverlay, y) - graphicOverlay.postScaleHeightOffset;
    }

    /**
     * Multiplies an image-pixel length by the overlay's scaleFactor.
     */
    public float scale(GraphicOverlay graphicOverlay, float imagePixel) {
        return imagePixel * graphicOverlay.scaleFactor;
    }
}
