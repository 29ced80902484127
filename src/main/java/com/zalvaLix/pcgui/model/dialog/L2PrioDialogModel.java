/*
 * Stages priority settings for the selected L2 priority entities in the network element's shared
 * L2PrioSet and sends them. initFromView first points the set at the equipment AIDs of every
 * selected entity. setPrioList and setTrafficClass then stage values on it, and performEdit calls
 * update to apply them.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.L2Prio;
import com.zalvaLix.metalight.L2PrioSet;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class L2PrioDialogModel extends MultipleEntitiesDialogModel
{

   private L2PrioSet handler;

   public void initFromView(ConfigView view)
   {
      super.initFromView(view);
      handler = ne.getL2PrioSet();
      Aid[] aids = new Aid[entities.length];
      // Counts down from length-1 to 0; the post-decrement test stops after index 0, e.g. with
      // length 2 it visits 1 then 0.
      for (int i = aids.length; i-- > 0;)
         aids[i] = ((L2Prio)entities[i]).getEqpt();
      handler.setAIDs(aids);
   }

   public void destroy()
   {
      // After destroy, the setters and update cannot be used because handler is null.
      handler = null;
   }

   public void setPrioList(String prioList)
   {
      handler.setPrioList(prioList);
   }

   public void setTrafficClass(EthPriority trafficClass)
   {
      handler.setTrafficClass(trafficClass);
   }

   public boolean performEdit()
   {
      update();
      return true;
   }

   public void update()
   {
      handler.update();
   }

   public Object[] getTitleParams()
   {
      // The resource key is "L2PRIO.Multiple" or "L2PRIO.Single"; only a single selection also
      // adds the first entity's equipment AID.
      String prefix = GlobalResources.getLocalString("L2PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
      if (isMultiple())
         return new Object[]{prefix};

      return new Object[]{prefix, ((L2Prio)entities[0]).getEqpt()};
   }

}
