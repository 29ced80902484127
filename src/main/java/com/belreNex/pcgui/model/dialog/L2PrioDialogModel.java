/*
 * Backs an edit dialog for one or more L2Prio entries through the network element's shared
 * L2PrioSet. initFromView loads every entry's equipment AID into that set. The setters stage the
 * priority list and traffic class on it, and performEdit sends them with update. The setters and
 * update use the set that initFromView stores, so they must follow it.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.L2Prio;
import com.belreNex.metalight.L2PrioSet;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class L2PrioDialogModel extends MultipleEntitiesDialogModel {

     private L2PrioSet handler;

     /**
      * Default constructor
      */
     public L2PrioDialogModel() {
     }

     @Override
     public void initFromView(ConfigView view) {
          super.initFromView(view);

          handler = ne.getL2PrioSet();
          Aid[] aids = new Aid[entities.length];
          // Walks from the last index down; the post-decrement reaches every index down to 0, and
          // an empty selection leaves the loop without running it.
          int i = aids.length;
          while(i-- > 0)
               aids[i] = ((L2Prio) entities[i]).getEqpt();
          handler.setAIDs(aids);
     }

     public void destroy() {
          handler = null;
     }
     public void setPrioList(String prioList) {
          handler.setPrioList(prioList);
     }

     public void setTrafficClass(EthPriority trafficClass) {
          handler.setTrafficClass(trafficClass);
     }

     public boolean performEdit() {
          update();
          return true;
     }
     public void update() {
          handler.update();
     }

     @Override
     public Object[] getTitleParams() {
          // The resource key ends in .Multiple or .Single; a single selection also passes its
          // equipment AID as a second title parameter.
          String prefix = GlobalResources.getLocalString("L2PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
          if(isMultiple())
               return new Object[] { prefix};
          return new Object[] { prefix, ((L2Prio) entities[0]).getEqpt() };
    }
}
