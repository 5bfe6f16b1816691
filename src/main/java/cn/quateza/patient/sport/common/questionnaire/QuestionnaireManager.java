/*
 * Walks a list of questionnaire problems one at a time and reports each step to a listener. start
 * numbers the problems by position and opens the first one. Moving forward either jumps to the
 * problem named by the chosen option's next id or takes the following index. Each problem it
 * enters records the id of the one before it, which previous uses to step back. The listener is
 * told when a problem begins and when the questionnaire ends; it survives clear, while the
 * problems and the current problem do not.
 */
package cn.quateza.patient.sport.common.questionnaire;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.questionnaire.interf.IQuestionnaireManager;
import cn.quateza.patient.sport.common.questionnaire.interf.QuestionnaireStareListener;
import cn.quateza.patient.sport.common.questionnaire.model.OptionsEntityModel;
import cn.quateza.patient.sport.common.questionnaire.model.ProblemEntityModel;

import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;

import java.util.List;

public class QuestionnaireManager implements IQuestionnaireManager {

    /**
     * Current problem; its index and previous id drive both forward and backward moves.
     */
    private ProblemEntityModel mProblemEntity;
    private List<? extends ProblemEntityModel> mProblems;
    private QuestionnaireStareListener mListener;

    @Override
    public void start(List<? extends ProblemEntityModel> problemEntityList) {
        // An empty list or a null first entry ends the questionnaire at once, and the list is not
        // stored.
        if (ListUtils.isEmpty(problemEntityList) || problemEntityList.get(0) == null) {
            LogUtils.e("问卷问题列表不能为空");

            if (mListener != null) {
                mListener.onComplete();
            }
            return;
        }
        this.mProblems = problemEntityList;
        // Indexes must be assigned before any move, because nextIndex reads the current problem's
        // index to find the following one.
        initProblems();

        if (mListener != null) {
            mListener.beginProblem(mProblemEntity);
        }
    }

    private void initProblems() {
        for (int i = 0; i < mProblems.size(); i++) {
            mProblems.get(i).setIndex(i);
        }

        mProblemEntity = mProblems.get(0);
        // The first problem is marked checked but gets no previous id here, so previous from it
        // finds nothing unless one was set earlier.
        mProblemEntity.setChecked(true);
    }

    @Override
    public void next(OptionsEntityModel optionsEntity) {
        // A non-empty next id that matches no problem ends the questionnaire rather than falling
        // back to the following index.
        if (!TextUtils.isEmpty(optionsEntity.getNextId())) {
            String nextId = optionsEntity.getNextId();
            ProblemEntityModel targetProblem = lookupProblem(nextId);

            if (targetProblem != null) {
                beginProblem(targetProblem);
            } else {
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        } else {
            //没有跳转的下一题，就加1
            nextIndex();
        }
    }

    @Override
    public void nextIndex() {
        // With three problems and the current at index 2, next is 3, which is not below 3, so the
        // questionnaire completes; a null entry at a valid index also completes.
        int next = mProblemEntity.getIndex() + 1;
        if (next < mProblems.size()) {
            ProblemEntityModel nextProblem = mProblems.get(next);
            if (nextProblem != null) {
                beginProblem(nextProblem);
                return;
            }
        }
        //如果下一题不存在，说明到末尾了
        if (mListener != null) {
            mListener.onComplete();
        }
    }


    /**
     * Sets the target's previous id to the current problem's id before switching, overwriting any
     * previous id it had from an earlier visit.
     */
    private void beginProblem(ProblemEntityModel targetProblem) {
        String previousId = mProblemEntity.getId();
        targetProblem.setPreviousId(previousId);
        mProblemEntity = targetProblem;
        mProblemEntity.setChecked(true);
        if (mListener != null) {
            mListener.beginProblem(mProblemEntity);
        }
    }

    @Override
    public void previous() {
        // Steps back by id lookup; the current problem is unchecked and the earlier one keeps the
        // checked flag it got when it was entered.
        ProblemEntityModel previous = lookupProblem(mProblemEntity.getPreviousId());
        if (previous != null) {
            mProblemEntity.setChecked(false);
            mProblemEntity = previous;
            if (mListener != null) {
                mListener.beginProblem(previous);
            }
        } else {
            LogUtils.e("没有上一题");
        }
    }

    @Override
    public void clear() {
        // The listener is left in place, so the same manager can be started again with a new list.
        mProblemEntity = null;
        mProblems = null;
    }

    @Override
    public void setQuestionnaireStareListener(QuestionnaireStareListener listener) {
        mListener = listener;
    }

    /**
     * Returns the first problem whose id equals the given id, or null when the list is empty, the
     * id is empty, or nothing matches.
     */
    private ProblemEntityModel lookupProblem(String id) {
        if (ListUtils.isNotEmpty(mProblems) && !TextUtils.isEmpty(id)) {
            for (ProblemEntityModel entity : mProblems) {
                if (id.equals(entity.getId())) {
                    return entity;
                }
            }
        }
        return null;
    }
}
