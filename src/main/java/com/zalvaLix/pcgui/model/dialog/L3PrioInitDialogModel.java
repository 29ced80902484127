/*
 * Runs the L3 priority init command on the selected entities' equipment. initFromView loads the
 * shared L3PrioSet with their AIDs, and performEdit calls init on it.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.L3Prio;
import com.zalvaLix.metalight.L3PrioSet;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class L3PrioInitDialogModel extends MultipleEntitiesDialogModel {

   private L3PrioSet handler;
   
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler = ne.getL3PrioSet();
        Aid []aids = new Aid[entities.length];
        for (int i=aids.length; i-->0;) {
            aids[i] = ((L3Prio) entities[i]).getEqpt();
        }
        handler.setAIDs(aids);
    }
     
    public void destroy() {
        handler = null;
    }

    @Override
    public boolean performEdit() {
        // Applies init to every AID set in initFromView and always reports success.
        handler.init();
        return true;
    }
    
	@Override
	public boolean canBeSkipped() {
		// Reports that this dialog may be skipped.
		return true;
	}
	@Override
	public Object[] getTitleParams() {
		String prefix = GlobalResources.getLocalString("L3PRIO"+(isMultiple()?".Multiple" : ".Single"));
		// Title parameters are the localized prefix, the node configuration and the element's TID.
		return new Object[]{prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}
