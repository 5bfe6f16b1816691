/*
 * View model for an AR action. transformHook copies the target-hit ranges, the skeleton-hit ranges
 * and the skeleton-line display flags from an ARActionDomain, and getType reports "ARACTION".
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.araction.ARActionDomain;
import cn.quateza.patient.sport.entity.araction.SkeletonHit;
import cn.quateza.patient.sport.entity.araction.SkeletonLineShow;
import cn.quateza.patient.sport.entity.araction.TargetHit;

import java.io.Serializable;
import java.util.ArrayList;

public class ARActionViewDomain extends BaseViewDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**靶子命中的难度范围 */
	public ArrayList<ArrayList<TargetHit>> targetHit;
	/**骨骼命中的难度范围 */
	public ArrayList<SkeletonHit> skeletonHit;
	/**是否显示骨骼线 */
	public ArrayList<SkeletonLineShow> skeletonLineShow;

	@Override
	public boolean transformHook(BaseDomain domain) {
		// A null domain returns false and changes nothing. Any other type throws, and the message
		// names VideoDomain even here.
		if(domain == null){
			return false;
		}
		if(!(domain instanceof ARActionDomain)){
			throw new IllegalArgumentException("转换出错,对象类型不是VideoDomain");
		}
		ARActionDomain _domain = (ARActionDomain) domain;
		// The lists are assigned by reference, so the view and the source domain share the same
		// list objects.
		targetHit = _domain.targetHit;
		skeletonHit = _domain.skeletonHit;
		skeletonLineShow = _domain.skeletonLineShow;
		return true;
	}

	@Override
	public String getType() {
		return "ARACTION";
	}
}
