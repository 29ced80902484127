/*
 * Backs an init dialog for one or more L2Prio entries. initFromView loads each entry's equipment
 * AID into the network element's L2PrioSet, and performEdit calls init on that set for those AIDs.
 * The title combines the single-or-multiple prefix with the node configuration and the TID of the
 * network element.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.L2Prio;
import com.belreNex.metalight.L2PrioSet;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class L2PrioInitDialogModel extends MultipleEntitiesDialogModel {
     private L2PrioSet handler;

     /**
      * Default constructor
      */
     public L2PrioInitDialogModel() {
     }

     @Override
     public void initFromView(ConfigView view) {
          super.initFromView(view);
          handler = ne.getL2PrioSet();
          Aid[] aids = new Aid[entities.length];
          int i = aids.length;
          // Fills aids from the end, entry by entry; an empty selection yields an empty array.
          while(i-- > 0)
               aids[i] = ((L2Prio)entities[i]).getEqpt();
          handler.setAIDs(aids);
     }

     public void destroy() {
          handler = null;
     }

     public boolean performEdit() {
          handler.init();
          return true;
     }
     public Object[] getTitleParams() {
          String prefix = GlobalResources.getLocalString("L2PRIO" +
               (isMultiple() ? ".Multiple" : ".Single"));
          return new Object[]{prefix,
                              ne.getSystemParams().getNodeConfig(),
                              ne.getTID()};
     }
     /**
      * Reports that this dialog can be skipped in every case.
      */
     public boolean canBeSkipped() {
          return true;
     }
}
