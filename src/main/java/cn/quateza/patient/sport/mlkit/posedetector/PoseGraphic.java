/*
 * Draws one detected pose on the camera overlay. draw() returns early when the pose has no
 * landmarks, and only while ARActionManager.isPoseOk is set does it draw the configured bone
 * lines, then the target-hit circles, then the skeleton-to-skeleton hit circles. Each drawing step
 * turns a configured skeleton id into an ML Kit landmark type with KeyPointUtils.getPoseLandmark
 * and skips points whose in-frame likelihood is below LIKE_LIHOOD_VALUE. translateX/translateY map
 * image coordinates to overlay coordinates. The lists and hit data come in through the constructor
 * and are only read while drawing.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.entity.araction.Skeleton;
import cn.quateza.patient.sport.entity.araction.SkeletonHit;
import cn.quateza.patient.sport.entity.araction.SkeletonLineShow;
import cn.quateza.patient.sport.entity.araction.SkeletonMove;
import cn.quateza.patient.sport.entity.araction.TargetHit;
import cn.quateza.patient.sport.mlkit.ARActionManager;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;

import com.google.common.primitives.Ints;
import com.google.mlkit.vision.common.PointF3D;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseLandmark;
import com.torsavel.android.utilslibrary.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw the detected pose in preview.
 */
public class PoseGraphic extends GraphicOverlay.Graphic {

    private static final float DOT_RADIUS = 50.0f;//点的半径
    private static final float STROKE_WIDTH = 25.0f;//线的宽度
    private static final float RECTANGLE_STROKE_WIDTH = 10.0f;
    // 关键点是否可用临界值
    public static final float LIKE_LIHOOD_VALUE = 0.5f;
    //离开摄像框的临界值
    public static final float LIKE_LIHOOD_VALUE_LEAVE = 0.75f;
    public static final float LIKE_LIHOOD_VALUE_POSE = 0.35f;
    private final Pose pose;
    private final boolean showInFrameLikelihood;
    private final boolean visualizeZ;
    private final boolean rescaleZForVisualization;
    private float zMin = Float.MAX_VALUE;
    private float zMax = Float.MIN_VALUE;
    private String skeletonHitColor = "#67F4FF";
    /**
     * Holds a color resource id, not a color value; the constructor resolves it through the
     * application context's resources.
     */
    private int targetHitColor = R.color.common_color_primary;
    private final Paint skeletonHitPaint;
    private final Paint targetHitPaint;
    /**
     * Used as the circle radius for bone-line endpoints in drawSkeletons.
     */
    private static final float SKELETON_DOT_RADIUS = 25;
    /**
     * Vertical shift for knee and elbow circles in drawSkeletonsHitSkeletons.
     */
    private static final float SKELETON_DOT_OFFSET = 25;
    /**
     * Shared radius for every target-hit, skeleton-hit and move circle.
     */
    private static final float TARGET_HIT_SKELETON_DOT_RADIUS = 72;

    private String lineColor = "#FF8000";

    private final Paint linePaint;
    private String rectAngleColor = "#07FFFD";

    /**
     * Filled once in the constructor from the caller's list; holds pairs of skeleton ids that form
     * bone lines.
     */
    private ArrayList<SkeletonLineShow> skeletonLineShow = new ArrayList<>();
    private List<TargetHit> targetGroup = new ArrayList<>();
    /**
     * May be null, in which case drawSkeletonsHitSkeletons draws nothing.
     */
    private SkeletonHit skeletonHit;
    /**
     * Kept by reference to the caller's list rather than copied, unlike the two lists above.
     */
    private ArrayList<SkeletonMove> skeletonMoves;

    PoseGraphic(
            GraphicOverlay overlay,
            Pose pose,
            boolean showInFrameLikelihood,
            boolean visualizeZ,
            boolean rescaleZForVisualization,
            List<String> rectangles,
            ArrayList<SkeletonLineShow> skeletonLineShow,
            List<TargetHit> targetGroup,
            SkeletonHit skeletonHit,
            ArrayList<SkeletonMove> skeletonMoves) {
        super(overlay);
        this.pose = pose;
        this.showInFrameLikelihood = showInFrameLikelihood;
        this.visualizeZ = visualizeZ;
        this.rescaleZForVisualization = rescaleZForVisualization;

        //骨骼线
        if (this.skeletonLineShow.isEmpty() && ListUtils.isNotEmpty(skeletonLineShow)) {
            // The field is a fresh empty list for each instance, so the copy happens whenever the
            // argument is non-empty; later changes to the caller's list do not reach this copy.
            this.skeletonLineShow.addAll(skeletonLineShow);
        }

        // A null or empty argument leaves targetGroup empty, so drawTargetHitSkeletons returns
        // without drawing.
        if (ListUtils.isNotEmpty(targetGroup)) {
            this.targetGroup.addAll(targetGroup);
        } else {
            this.targetGroup.clear();
        }

        this.skeletonHit = skeletonHit;
        this.skeletonMoves = skeletonMoves;

        //骨骼打击点
        skeletonHitPaint = new Paint();
        skeletonHitPaint.setAntiAlias(true);
        // The hex string is parsed once here; the paint keeps the default fill style, so its
        // circles are solid.
        skeletonHitPaint.setColor(Color.parseColor(skeletonHitColor));

        //骨骼跟靶点碰撞点
        targetHitPaint = new Paint();
        targetHitPaint.setAntiAlias(true);
        // Resolves the color resource id into an actual ARGB color.
        targetHitPaint.setColor(getApplicationContext().getResources().getColor(targetHitColor));

        //画线
        linePaint = new Paint();
        // The stroke width matters only for drawLine calls; circles drawn with this paint use its
        // default fill style.
        linePaint.setStrokeWidth(STROKE_WIDTH);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor(lineColor));
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty list means no person was detected in this frame, so nothing is drawn.
        List<PoseLandmark> landmarks = pose.getAllPoseLandmarks();
        if (landmarks.isEmpty()) {
            return;
        }

        // A shared global flag gates all three overlays; while it is false the frame shows no pose
        // graphics.
        if (ARActionManager.isPoseOk) {
            //骨骼线
            drawSkeletonLine(canvas);
            //骨骼跟靶点碰撞点
            drawTargetHitSkeletons(canvas);
            // Drawn last so hit circles sit above the bone lines drawn first.
            drawSkeletonsHitSkeletons(canvas);
        }
    }

    /**
     * 画线
     */
    void drawLine(Canvas canvas, PoseLandmark startLandmark, PoseLandmark endLandmark, Paint paint) {
        PointF3D start = startLandmark.getPosition3D();
        PointF3D end = endLandmark.getPosition3D();
        // Tints the caller's paint by the mean depth of the two endpoints, for example z values
        // -40 and 20 give -10; the color change stays on that paint for later draws.
        maybeUpdatePaintColor(paint, canvas, (start.getZ() + end.getZ()) / 2);
        canvas.drawLine(
                translateX(start.getX()),
                translateY(start.getY()),
                translateX(end.getX()),
                translateY(end.getY()),
                paint);
    }

    /**
     * 画骨骼线端点
     */
    void drawSkeletons(Canvas canvas) {
        List<PoseLandmark> list = pose.getAllPoseLandmarks();
        // Returns when there are no landmarks or no configured bone lines.
        if (list.isEmpty() || !ListUtils.isNotEmpty(skeletonLineShow)) {
            return;
        }

        //取出所有点的位置
        for (PoseLandmark poseLandmark : list) {
            // A landmark that is an endpoint of several configured pairs is drawn once per pair,
            // at the same spot each time.
            for (SkeletonLineShow skeletonLineShowBean : skeletonLineShow) {

                int startSkeleton = KeyPointUtils.getPoseLandmark(skeletonLineShowBean.startSkeleton);
                int endSkeleton = KeyPointUtils.getPoseLandmark(skeletonLineShowBean.endSkeleton);
                if (!(
                        (poseLandmark.getLandmarkType() == startSkeleton) ||
                                (poseLandmark.getLandmarkType() == endSkeleton)
                )) {
                    continue;
                }

                PointF3D pointF3D = poseLandmark.getPosition3D();
                canvas.drawCircle(translateX(pointF3D.getX()),
                        translateY(pointF3D.getY()),
                        SKELETON_DOT_RADIUS,
                        linePaint);
            }
        }
    }

    /**
     * 画骨骼线
     */
    void drawSkeletonLine(Canvas canvas) {
        // Returns when no bone lines were configured.
        if (!ListUtils.isNotEmpty(skeletonLineShow)) {
            return;
        }

        for (SkeletonLineShow skeletonLineShowBean : skeletonLineShow) {
            int startSkeleton = KeyPointUtils.getPoseLandmark(skeletonLineShowBean.startSkeleton);
            // Looks each endpoint up directly by type instead of scanning all landmarks as the
            // circle methods do.
            PoseLandmark startPoseLandmark = pose.getPoseLandmark(startSkeleton);
            int endSkeleton = KeyPointUtils.getPoseLandmark(skeletonLineShowBean.endSkeleton);
            PoseLandmark endPoseLandmark = pose.getPoseLandmark(endSkeleton);
            // Both endpoints must reach 0.5; for example likelihoods 0.9 and 0.4 drop that line
            // while other pairs still draw.
            if (startPoseLandmark.getInFrameLikelihood() < LIKE_LIHOOD_VALUE || endPoseLandmark.getInFrameLikelihood() < LIKE_LIHOOD_VALUE) {
                continue;
            }

            PointF3D start = startPoseLandmark.getPosition3D();//取得起点的位置
            PointF3D end = endPoseLandmark.getPosition3D();//取得终点的位置
            // Uses linePaint as is, with no depth tinting.
            canvas.drawLine(
                    translateX(start.getX()),
                    translateY(start.getY()),
                    translateX(end.getX()),
                    translateY(end.getY()),
                    linePaint);
        }
    }//end 画骨骼线

    /**
     * 骨骼跟靶点碰撞
     */
    void drawTargetHitSkeletons(Canvas canvas) {
        List<PoseLandmark> landmarks = pose.getAllPoseLandmarks();
        // Returns when there are no landmarks or no targets.
        if (landmarks.isEmpty() || !ListUtils.isNotEmpty(targetGroup)) {
            return;
        }

        //取出所有点的位置
        for (PoseLandmark poseLandmark : landmarks) {
            for (TargetHit targetHit : targetGroup) {
                int skeletonNumber = KeyPointUtils.getPoseLandmark(targetHit.skeletonNumber);
                if (!(poseLandmark.getLandmarkType() == skeletonNumber)) {
                    continue;
                }

                // Low-confidence points are skipped even when they match a target.
                if (poseLandmark.getInFrameLikelihood() < LIKE_LIHOOD_VALUE) {
                    continue;
                }

                PointF3D pointF3D = poseLandmark.getPosition3D();
                // Draws a solid circle of radius 72 in the resolved primary color; a landmark
                // named by several targets is drawn once per target.
                canvas.drawCircle(translateX(pointF3D.getX()),
                        translateY(pointF3D.getY()),
                        TARGET_HIT_SKELETON_DOT_RADIUS,
                        targetHitPaint);
            }
        }
    }

    /**
     * 骨骼跟骨骼碰撞
     */
    void drawSkeletonsHitSkeletons(Canvas canvas) {
        List<PoseLandmark> landmarks = pose.getAllPoseLandmarks();

        // Returns when no skeleton-hit pair was given or the pose is empty.
        if (skeletonHit == null || landmarks.isEmpty()) {
            return;
        }

        Skeleton skeletonA = skeletonHit.skeletonA;
        Skeleton skeletonB = skeletonHit.skeletonB;

        if (skeletonA == null || skeletonB == null) {
            return;
        }

        // Both ids are mapped before the display check, and both landmarks are found in one pass
        // below.
        int landmarkA = KeyPointUtils.getPoseLandmark(skeletonA.id);
        int landmarkB = KeyPointUtils.getPoseLandmark(skeletonB.id);

        // If either skeleton is hidden, neither circle is drawn.
        if (!skeletonA.isDisplay || !skeletonB.isDisplay) {
            return;
        }

        //取出所有点的位置
        for (PoseLandmark poseLandmark : landmarks) {
            int skeletonNum = poseLandmark.getLandmarkType();
            // Only the two landmarks of the pair are drawn.
            if (!(skeletonNum == landmarkA || skeletonNum == landmarkB)) {
                continue;
            }

            if (poseLandmark.getInFrameLikelihood() < LIKE_LIHOOD_VALUE) {
                continue;
            }

            PointF3D pointF3D = poseLandmark.getPosition3D();

            float skeletonOffset = 0.0f;
            //膝盖
            if (skeletonNum == PoseLandmark.LEFT_KNEE || skeletonNum == PoseLandmark.RIGHT_KNEE) {
                // The knee offset is subtracted from the image y before translation, so the circle
                // moves up by 25 image pixels scaled by the overlay mapping.
                skeletonOffset = SKELETON_DOT_OFFSET;
                canvas.drawCircle(translateX(pointF3D.getX()),
                        translateY(pointF3D.getY() - skeletonOffset),
                        TARGET_HIT_SKELETON_DOT_RADIUS,
                        skeletonHitPaint);
            } else if (skeletonNum == PoseLandmark.LEFT_ELBOW || skeletonNum == PoseLandmark.RIGHT_ELBOW) {//手肘
                // The elbow offset is added after translation, so the circle moves down by a fixed
                // 25 overlay pixels, whatever the scaling.
                skeletonOffset = SKELETON_DOT_OFFSET;
                canvas.drawCircle(translateX(pointF3D.getX()),
                        translateY(pointF3D.getY()) + skeletonOffset,
                        TARGET_HIT_SKELETON_DOT_RADIUS,
                        skeletonHitPaint);
            } else {
                // Other landmarks are drawn centered with no offset.
                canvas.drawCircle(translateX(pointF3D.getX()),
                        translateY(pointF3D.getY()),
                        TARGET_HIT_SKELETON_DOT_RADIUS,
                        skeletonHitPaint);
            }
        }
    }

    /**
     * 骨骼移动点
     */
    void drawSkeletonMoves(Canvas canvas) {
        List<PoseLandmark> landmarks = pose.getAllPoseLandmarks();

        // Returns when there are no landmarks or no move pairs.
        if (ListUtils.isEmpty(landmarks) || ListUtils.isEmpty(skeletonMoves)) {
            return;
        }

        //取出所有点的位置
        for (PoseLandmark poseLandmark : landmarks) {
            // Each move contributes two landmarks; a landmark in several moves is drawn repeatedly
            // at the same spot.
            for (SkeletonMove skeletonMove : skeletonMoves) {
                int landmarkA = KeyPointUtils.getPoseLandmark(skeletonMove.skeletonA);
                int landmarkB = KeyPointUtils.getPoseLandmark(skeletonMove.skeletonB);

                if (!(poseLandmark.getLandmarkType() == landmarkA || poseLandmark.getLandmarkType() == landmarkB)) {
                    continue;
                }

                if (poseLandmark.getInFrameLikelihood() < LIKE_LIHOOD_VALUE) {
                    continue;
                }

                PointF3D pointF3D = poseLandmark.getPosition3D();
                canvas.drawCircle(translateX(pointF3D.getX()),
                        translateY(pointF3D.getY()),
                        TARGET_HIT_SKELETON_DOT_RADIUS,
                        skeletonHitPaint);
            }
        }
    }

    /**
     * Maps a depth value to a color: white at zero, shading toward red for negative z and toward
     * blue for positive z, when visualizeZ is on.
     */
    private void maybeUpdatePaintColor(Paint paint, Canvas canvas, float zInImagePixel) {
        if (!visualizeZ) {
            return;
        }

        float zLowerBoundInScreenPixel;
        float zUpperBoundInScreenPixel;

        if (rescaleZForVisualization) {
            // The bounds stay at least 0.001 away from zero, so the divisions below never divide
            // by zero.
            zLowerBoundInScreenPixel = Math.min(-0.001f, scale(zMin));
            zUpperBoundInScreenPixel = Math.max(0.001f, scale(zMax));
        } else {
            // By default, assume the range of Z is [-canvasWidth, canvasWidth].
            float defaultRangeFactor = 1f;
            // Without rescaling, the depth range is plus or minus the canvas width, for example
            // -1080 to 1080.
            zLowerBoundInScreenPixel = -defaultRangeFactor * canvas.getWidth();
            zUpperBoundInScreenPixel = defaultRangeFactor * canvas.getWidth();
        }

        float zInScreenPixel = scale(zInImagePixel);

        // Both values are negative here, so the ratio is positive; with width 1000 and z -500, v
        // is 127 and the color is (255,128,128); z -2000 gives 510, clamped to 255, which is pure
        // red.
        if (zInScreenPixel < 0) {
            // Sets the color based on the z value.
            int v = (int) (zInScreenPixel / zLowerBoundInScreenPixel * 255);
            // Range of v: [0, 255].
            v = Ints.constrainToRange(v, 0, 255);
            // Color: white at zero z towards red for negative z values.
            paint.setARGB(255, 255, 255 - v, 255 - v);
        } else {
            // With width 1000 and z 1000, v is 255 and the color is pure blue (0,0,255).
            int v = (int) (zInScreenPixel / zUpperBoundInScreenPixel * 255);
            v = Ints.constrainToRange(v, 0, 255);
            // Color: white at zero z towards blue for positive z values.
            paint.setARGB(255, 255 - v, 255 - v, 255);
        }
    }
}
