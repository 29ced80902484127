package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;

/**
 * <p>Title: L3TosToClassConfigDialogContent</p>

 * <p>Description: Configures TosToClass</p>
 */
public class L3TosToClassConfigDialogContent
    extends L3PrioConfigDialogContent {
    /**
     * Constructor
     * @param newControlDialog the parent dialog
     */
    public L3TosToClassConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }

    /**
     * Gets maximum priority value for range selection
     * @return the maximum possible priority value
     */
    protected int getMaxPriority() {
        // TOS values run from 0 to 7; each one stands for 8 consecutive L3 priorities, 0..63 in
        // total.
        return 7;
    }

    /**
    * Returns the priority list
    * @return priority list
    */
   protected String getPriorityList() {
       if (isSinglePriority()) {
           return convertTosToL3(getSinglePriority());
       }
       else {
           // Unlike the parent, the single value here is also expanded into eight L3 priorities.
           return convertTosToL3(getFromPriority(), getToPriority());
       }


   }

   /**
    * Convert TOS format to l3 format from/in range
    * @param fromPriority from which priority
    * @param toPriority to which priority
    * @return range list of l3prio
    */
   private String convertTosToL3(int fromPriority, int toPriority) {
       // Joins the eight-value block of each TOS value in from..to; for example, 1 to 2 gives
       // 8&9&...&23. Needs from <= to, otherwise the empty string makes substring throw.
       String converted = "";
       for (int i = fromPriority; i <= toPriority; i++) {
           int actualPrio = i;
           converted = converted+convertTosToL3(actualPrio)+"&";
       }
       // Removes the trailing '&' added by the last iteration.
       converted = converted.substring(0,converted.length()-1);
       return converted;
   }

   /**
    * Convert a tos priority (0-7) to l3 format
    * @param singlePriority the single priority value
    * @return l3 priority of a single value
    */
   private String convertTosToL3(int singlePriority) {
       // TOS value n covers L3 priorities 8n through 8n+7; for example, 2 gives
       // "16&17&18&19&20&21&22&23".
       int actualPrio = singlePriority * 8;
       String converted ="";
       for (int i=0;i<8;i++){
           int tempPrio = i + actualPrio;
           converted = converted+tempPrio+"&";
       }
       converted = converted.substring(0,converted.length()-1);
       return converted;
   }

}
