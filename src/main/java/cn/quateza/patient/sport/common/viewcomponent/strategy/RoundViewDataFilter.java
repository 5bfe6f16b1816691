/*
 * Filters segments down to those whose view type matches an entry in ViewFactory.VIEWTYPES,
 * keeping their input order.
 */
package cn.quateza.patient.sport.common.viewcomponent.strategy;

import cn.quateza.patient.sport.common.viewcomponent.interf.IViewDataFilter;
import cn.quateza.patient.sport.common.viewcomponent.view.ViewFactory;
import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.util.LinkedList;
import java.util.List;

public class RoundViewDataFilter implements IViewDataFilter {


    @Override

    public List<SegmentDomain> checkDataValid(List<SegmentDomain> list) {
        List<SegmentDomain> domains = new LinkedList<>();
        // A null input yields an empty list, never null.
        if (list != null) {
            for (SegmentDomain domain : list) {
                // The inner loop does not break, so if VIEWTYPES held the same string twice a
                // matching segment would be added twice; a null view type never matches.
                for (String viewType : ViewFactory.VIEWTYPES) {
                    if (viewType.equals(domain.getViewType())) {
                        domains.add(domain);
                    }
                }
            }
        }
        return domains;
    }
}
