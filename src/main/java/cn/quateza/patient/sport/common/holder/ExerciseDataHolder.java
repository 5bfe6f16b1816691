/*
 * Persists exercise-related state in shared preferences via SPUtils, converting objects to JSON
 * with GsonUtils. Fixed keys hold the latest result, post-exercise answers, the map of
 * not-standard actions and a JSON list of exercise ids. An interrupted session is kept in three
 * keys formed by prefixing a user id to fixed suffixes. The writer takes that id as a parameter,
 * while the readers and the cleaner use the current user's id, so a snapshot is only found when
 * the two match. getResultExerciseDomain joins the two areas by returning the snapshot when a
 * session is being resumed.
 */
package cn.quateza.patient.sport.common.holder;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.InsufficientSportsActionEntity;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseQuestionEntity;

import com.google.gson.reflect.TypeToken;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类描述 训练数据保存
 */
public class ExerciseDataHolder {

    public static final String EXERCISE = "exercise";
    /**
     * The three ORIGINAL_ constants are suffixes, not full keys; a user id is prepended to each,
     * so user "42" stores data under "42_exercise".
     */
    public static final String ORIGINAL_EXERCISE = "_exercise";
    public static final String ORIGINAL_ROUNDID = "_roundId";
    public static final String ORIGINAL_POSITION = "_position";
    public static final String EXERCISE_ID = "exercise_id";

    public static final String EXERCISE_AFTER_QUESTIONS = "exercise_after_questions";
    public static final String EXERCISE_ACTION_NOT_STANDARD = "exercise_action_not_standard";

    /**
     * Normally parses the shared result, but when the exercise context asks to continue and a
     * complete snapshot exists for the current user, the snapshot's JSON is parsed instead.
     */
    public static ResultExerciseDomain getResultExerciseDomain() {
        String originalData = SPUtils.get(EXERCISE, "");
        if (ExerciseContext.getInstance().isNeedContinueExercise() && hasExceptionExit()) {
            originalData = getExitExerciseData();
        }
        return GsonUtils.toDomain(originalData, ResultExerciseDomain.class);

    }

    public static void saveResultExerciseDomain(ResultExerciseDomain ExerciseEnity) {
        SPUtils.put(EXERCISE, GsonUtils.toJson(ExerciseEnity));

    }

    /**
     * The position is stored as its decimal string, so 3 is saved as "3" and read back as text by
     * getExitPosition.
     */
    public static void saveExceptionExitExerciseData(String uid, String roundId, int position,ResultExerciseDomain domain) {
        String key2 = uid + ORIGINAL_EXERCISE;
        String key3 = uid + ORIGINAL_ROUNDID;
        String key4 = uid + ORIGINAL_POSITION;


        SPUtils.put(key2, GsonUtils.toJson(domain));
        SPUtils.put(key3, roundId);
        SPUtils.put(key4, position+"");
    }

    /**
     * True only when the current user's snapshot, round id and position are all non-empty; with no
     * user or no id all three come back empty, so the result is false.
     */
    public static boolean hasExceptionExit() {
        String key2 = getExitExerciseData();
        String key3 = getExitRoundId();
        String key4 = getExitPosition();
        boolean bool2 = TextUtils.isEmpty(key2);
        boolean bool3 = !TextUtils.isEmpty(key3);
        boolean bool4 = !TextUtils.isEmpty(key4);
        if (bool2 || !bool3 || !bool4 ) {
            return false;
        }
        return true;
    }

    /**
     * Returns the raw snapshot JSON for the current user, or an empty string when there is no user
     * or the user has no id.
     */
    private static String getExitExerciseData() {
        UserEntity currentUser = UserUtils.getInstance().getUserEntity();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
            String key = currentUser.getId() + ORIGINAL_EXERCISE;
            String originalData = SPUtils.get(key, "");
            return originalData;
        }
        return "";
    }

    public static String getExitRoundId() {
        UserEntity currentUser = UserUtils.getInstance().getUserEntity();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
            String key = currentUser.getId() + ORIGINAL_ROUNDID;
            String exitRoundId = SPUtils.get(key, "");
            return exitRoundId;
        }
        return "";
    }
    public static String getExitPosition() {
        UserEntity currentUser = UserUtils.getInstance().getUserEntity();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
            String key1 = currentUser.getId() + ORIGINAL_POSITION;
            String position = SPUtils.get(key1, "");
            return position;
        }
        return "";
    }

    /**
     * Does nothing when there is no current user with an id, so a snapshot saved under another uid
     * is not touched.
     */
    public static void cleanExceptionExitExerciseData() {
        UserEntity currentUser = UserUtils.getInstance().getUserEntity();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
            String id = currentUser.getId();
            String key = id + ORIGINAL_EXERCISE;
            String key1 = id + ORIGINAL_ROUNDID;
            String key2 = id + ORIGINAL_POSITION;
            SPUtils.remove(key);
            SPUtils.remove(key1);
            SPUtils.remove(key2);
        }
    }

    public static void cleanResultExerciseDomain() {
        SPUtils.remove(EXERCISE);
    }


    /**
     * Reads the whole list, appends and writes it back; an id already in the list is added again,
     * so duplicates can be stored.
     */
    public static void saveExerciseId(String id) {
        List<String> cache = getExerciseIds();
        cache.add(id);
        SPUtils.put(EXERCISE_ID, GsonUtils.toJson(cache));
    }

    public static List<String> getExerciseIds() {
        // The "[]" default makes a missing key parse to an empty list, and a null parse result is
        // replaced by a new empty list, so callers always get a list they can modify.
        List<String> cache = GsonUtils.toList(SPUtils.get(EXERCISE_ID, "[]"), new TypeToken<List<String>>() {
        }.getType());
        if (cache == null) {
            cache = new ArrayList<>();
        }
        return cache;
    }


    public static boolean hasExerciseIds() {
        return getExerciseIds().size() > 0;


    }

    /**
     * List.remove with an object removes only the first match, so one call drops one copy of a
     * duplicated id.
     */
    public static synchronized void removeExerciseId(String id) {
        List<String> cache = getExerciseIds();
        if (cache.contains(id)) {
            cache.remove(id);
            SPUtils.put(EXERCISE_ID, GsonUtils.toJson(cache));

        }
    }

    public static AfterExerciseQuestionEntity getAfterExerciseQuestionEntity() {
        String originalData = SPUtils.get(EXERCISE_AFTER_QUESTIONS, "");
        AfterExerciseQuestionEntity entity = GsonUtils.toDomain(originalData, AfterExerciseQuestionEntity.class);
        return entity;
    }

    public static void saveAfterExerciseQuestionEntity(AfterExerciseQuestionEntity ExerciseEnity) {
        SPUtils.put(EXERCISE_AFTER_QUESTIONS, GsonUtils.toJson(ExerciseEnity));

    }

    public static void cleanAfterExerciseQuestionEntity() {

        SPUtils.remove(EXERCISE_AFTER_QUESTIONS);
    }


    /**
     * Parses the stored map of action entries and returns the ids of those whose state is 1; the
     * order follows HashMap key iteration, not the order in which the map was saved.
     */
    public static List<String> getAerobicActionList() {
        String originalData = SPUtils.get(EXERCISE_ACTION_NOT_STANDARD, "");
        HashMap<String, InsufficientSportsActionEntity> insufficientSportsActionEntityHashMap = GsonUtils.fromJson(originalData, new TypeToken<HashMap<String, InsufficientSportsActionEntity>>() {
        }.getType());
        List<String> actionIds = new ArrayList<>();
        if (insufficientSportsActionEntityHashMap != null && !insufficientSportsActionEntityHashMap.isEmpty()) {
            for (String key : insufficientSportsActionEntityHashMap.keySet()) {
                InsufficientSportsActionEntity originaInsufficientSportsActionEntity = insufficientSportsActionEntityHashMap.get(key);
                if (originaInsufficientSportsActionEntity.getActionState() == 1) {
                    LogUtils.d(originaInsufficientSportsActionEntity.getActionName() + "  " + originaInsufficientSportsActionEntity.getActionState());
                    actionIds.add(originaInsufficientSportsActionEntity.getActionId());
                }
            }
        }
        return actionIds;
    }


    /**
     * The whole map replaces any earlier value, so the next read reflects only this call.
     */
    public static void saveAerobicActionList(HashMap<String, InsufficientSportsActionEntity> ExerciseEnity) {
        SPUtils.put(EXERCISE_ACTION_NOT_STANDARD, GsonUtils.toJson(ExerciseEnity));

    }

    public static void cleanAerobicActionList() {

        SPUtils.remove(EXERCISE_ACTION_NOT_STANDARD);
    }

}
