/*
 * Holds the shared state of a running exercise session: the current and next stage ids and names,
 * a plan id, the segment being shown with its lists and index, several control flags, and a
 * free-form parameter map. Most writers, including addParam and remove, do nothing until init()
 * has set the init flag, while every reader works at any time. The four flag setters and the two
 * list setters are not gated. clear() empties the map and lists and resets the current segment and
 * index, but keeps stage ids, flags and the init state.
 */
package cn.quateza.patient.sport.common.sport;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.data.SegmentDomain;

import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;

import java.util.List;
import java.util.Map;

public abstract class AbstractContext {
	private static final String TAG = "AbstractContext";
	/**
	 * Gate for most setters; nothing in this class sets it back to false, not even clear().
	 */
	private boolean isInit = false;
	private String currentStageId;
	private String currentSkipQuestionnaireId;
	private String nextStageId;
	private String nextStageName;
	private String mianId;
	private String currentStageName;
	private List<SegmentDomain> currentViewList; //存放View列表
	private List<SegmentDomain> loopViewList; //存放需要循环的view列表
	private Object currentStage; //存放状态
	private Map<String,Object> contextMap; //存放参数
	private int currentViewIndex; //存放循环/当前View在列表中的下标
	private boolean isDeleteCycleAction; //当前循环组是否删除
	private boolean isRemoveAction;//是否cancel掉
	private SegmentDomain currentViewData; //要播放的view
	private boolean needIntervention; //是否需要干预
	private boolean needContinueExercise; //当中做干预后是否还要继续未完成的运动

	public Class getClassType() {
		return this.getClass();
	}

	public boolean isInit() {
		return isInit;
	}

	public void init() {
		this.isInit = true;
	}

	/**
	 * Lists are cleared in place, so a list handed in through setCurrentViewList or
	 * setLoopViewList is also emptied for its caller. The references stay, so the getters return
	 * empty lists, not null.
	 */
	protected void clear(){
		if(contextMap != null) {
			contextMap.clear();
		}
		if(currentViewList != null) {
			currentViewList.clear();
		}
		if(loopViewList != null) {
			loopViewList.clear();
		}
		currentViewData = null;
		currentViewIndex = 0;
	}

	/**
	 * Created lazily, so get() never sees a null map; a read before init() also creates it.
	 */
	public Map<String, Object> getContextMap() {
		if (contextMap == null) {
			contextMap = new ArrayMap<String, Object>();
		}
		return this.contextMap;
	}

	public List<SegmentDomain> getCurrentViewList() {
		return currentViewList;
	}

	public void setCurrentViewList(List<SegmentDomain> currentViewList) {
		this.currentViewList = currentViewList;
	}

	public List<SegmentDomain> getLoopViewList() {
		return loopViewList;
	}

	public void setLoopViewList(List<SegmentDomain> loopViewList) {
		this.loopViewList = loopViewList;
	}

	public boolean getDeleteCycleAction() {
		return isDeleteCycleAction;
	}

	public void setDeleteCycleAction(boolean deleteCycleAction) {
		isDeleteCycleAction = deleteCycleAction;
	}

	/**
	 * Before init() the pair is dropped without any signal, so a later get(key) returns null.
	 */
	public void addParam(String key, Object val) {
		if (this.isInit) {
			getContextMap().put(key, val);
		}
	}

	public Object get(String key) {
		return getContextMap().get(key);
	}

	public void remove(String key) {
		if (this.isInit) {
			getContextMap().remove(key);
		}
	}

	public Object getCurrentStage() {
		return currentStage;
	}

	public void setCurrentStage(Object c) {
		if (this.isInit) {
			currentStage = c;
		}
	}

	public String getCurrentStageId() {
		return currentStageId;
	}

	public void setCurrentStageId(String id) {
		if (this.isInit) {
			LogUtils.d(TAG,"\"stageId\" : \""+id+"\"");
			currentStageId = id;
		}
	}
	public String getCurrentSkipQuestionnaireId() {
		return currentSkipQuestionnaireId;
	}

	public void setCurrentSkipQuestionnaireId(String currentSkipQuestionnaireId) {
		if (this.isInit) {
			this.currentSkipQuestionnaireId = currentSkipQuestionnaireId;
		}
	}

	public String getNextStageId() {
		return nextStageId;
	}

	public void setNextStageId(String id) {
		if (this.isInit) {
			Log.d(TAG,"\"nextStageId\" : \""+id+"\"");
			nextStageId = id;
		}
	}

	/**
	 * Never returns null: the stored id wins when non-empty, otherwise the first id from
	 * ExerciseDataHolder.getExerciseIds(), otherwise "". Example: with no stored id and holder ids
	 * ["a","b"], the result is "a".
	 */
	public String getMianId() {
		String id = "";
		if (!TextUtils.isEmpty(mianId)) {
			id = mianId;
		} else {
			List<String> ids = ExerciseDataHolder.getExerciseIds();
			if (!ListUtils.isEmpty(ids) && ids.size() > 0) {
				id = ids.get(0);
			}
		}
		return id;
	}

	public void setMianId(String mianId) {
		if (this.isInit) {
			Log.d(TAG,"\"mianId\" : \""+mianId+"\"");
			this.mianId = mianId;
		}
	}

	public String getCurrentStageName() {
		return currentStageName;
	}

	public void setCurrentStageName(String currentStageName) {
		if (this.isInit) {
			this.currentStageName = currentStageName;
		}
	}

	public String getNextStageName() {
		return nextStageName;
	}

	public void setNextStageName(String name) {
		if (this.isInit) {
			nextStageName = name;
		}
	}


	public int getCurrentViewIndex() {
		return currentViewIndex;
	}

	public void setCurrentViewIndex(int currentViewIndex) {
		if (this.isInit) {
			this.currentViewIndex = currentViewIndex;
		}
	}

	/**
	 * With no current segment, these readers fall back to null for the id and 0 for the unit and
	 * loop indexes; toString() prints the null id as "null".
	 */
	public String getCurrentViewId() {
		if (currentViewData != null) {
			return currentViewData.viewId;
		}
		return null;
	}

	public int getUnitIndex() {
		return currentViewData != null ? currentViewData.unitIndex : 0;
	}

	public int getLoopIndex() {
		return currentViewData != null ? currentViewData.loopIndex : 0;
	}

	public SegmentDomain getCurrentViewData() {
		return currentViewData;
	}

	/**
	 * Passing null after init clears the current segment, so the three readers above return their
	 * defaults.
	 */
	public void setCurrentViewData(SegmentDomain currentViewData) {
		if (this.isInit) {
			if (currentViewData != null) {
				Log.d(TAG, currentViewData.toString());
			}
			this.currentViewData = currentViewData;
		}
	}

	public boolean isNeedIntervention() {
		return needIntervention;
	}

	public void setNeedIntervention(boolean needIntervention) {
		this.needIntervention = needIntervention;
	}

	public void setIsRemoveAction(boolean isRemoveAction) {
		this.isRemoveAction = isRemoveAction;
	}

	public boolean getIsRemoveAction() {
		return isRemoveAction;
	}

	public boolean isNeedContinueExercise() {
		return needContinueExercise;
	}

	public void setNeedContinueExercise(boolean needContinueExercise) {
		this.needContinueExercise = needContinueExercise;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		sb.append("\"stageId\" : \"" + currentStageId + "\",");
		sb.append("\"mianId\" : \"" + mianId + "\",");
		sb.append("\"viewId\" : \"" + getCurrentViewId()+"\"");
		sb.append("\n}");
		return sb.toString();
	}
}
