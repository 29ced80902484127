/*
 * Edits the L3 priority settings of one or more selected entities through the network element's
 * shared L3PrioSet. initFromView loads that set with every entity's equipment AID, the setters
 * stage a priority list and traffic class on it, and performEdit sends them.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.L3Prio;
import com.zalvaLix.metalight.L3PrioSet;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class L3PrioDialogModel extends MultipleEntitiesDialogModel {

    private L3PrioSet handler;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler = ne.getL3PrioSet();
        Aid []aids = new Aid[entities.length];
        // Counts down from the last index to 0; an empty selection leaves an empty array.
        for (int i=aids.length; i-->0;) {
            aids[i] = ((L3Prio) entities[i]).getEqpt();
        }
        handler.setAIDs(aids);
    }
     
    public void destroy() {
        handler = null;
    }

    /**
     * Staged on the set; it is sent only by update.
     */
    public void setPrioList(String prioList) {
        handler.setPrioList(prioList);
    }

    public void setTrafficClass(EthPriority trafficClass) {
        handler.setTrafficClass(trafficClass);
    }

    @Override
    public boolean performEdit() {
        update();
        return true;
    }

    public void update() {
        handler.update();
    } 
    
    @Override
	public Object[] getTitleParams() {
		// Picks the Multiple or Single resource key; a single selection also adds the first
		// entity's equipment AID.
		String prefix = GlobalResources.getLocalString("L3PRIO"+(isMultiple()?".Multiple" : ".Single"));
		if (isMultiple()) {
		    return new Object[]{prefix};
		}
        return new Object[]{prefix, ((L3Prio) entities[0]).getEqpt()};
	}
 }
