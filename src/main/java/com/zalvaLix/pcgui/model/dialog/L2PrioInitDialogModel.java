/*
 * Runs init on the network element's shared L2PrioSet for the selected L2 priority entities. The
 * AIDs are loaded the same way as for editing, and performEdit calls init instead of update.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.L2Prio;
import com.zalvaLix.metalight.L2PrioSet;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class L2PrioInitDialogModel extends MultipleEntitiesDialogModel
{

   private L2PrioSet handler;

   public void initFromView(ConfigView view)
   {
      super.initFromView(view);
      handler = ne.getL2PrioSet();
      Aid[] aids = new Aid[entities.length];
      for (int i = aids.length; i-- > 0;)
         aids[i] = ((L2Prio)entities[i]).getEqpt();
      handler.setAIDs(aids);
   }

   public void destroy()
   {
      handler = null;
   }

   public boolean performEdit()
   {
      handler.init();
      return true;
   }

   public Object[] getTitleParams()
   {
      String prefix = GlobalResources.getLocalString("L2PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
      // The title carries the prefix, node configuration and TID whether one or many entities are
      // selected.
      return new Object[]{prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()};
   }

   public boolean canBeSkipped()
   {
      // Returns true in every case, so this dialog is always marked as skippable.
      return true;
   }

}
