/*
 * Variant of the L3 priority dialog in which the user enters Tos values from 0 to 7. Each value is
 * expanded into its block of eight consecutive priorities before the list is sent.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;

public class L3TosToClassConfigDialogContent
		extends L3PrioConfigDialogContent {

	public L3TosToClassConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}
	
    /** @return the maximum value that may be used for priority. */
    protected int getMaxPriority() {
        return 7;
    }
    
	protected String getPriorityList() {
		if(isSinglePriority()){
            return convertTosToL3(getSinglePriority());
        }
		else {
			return convertTosToL3(getFromPriority(), getToPriority());
		}
	}

	private String convertTosToL3(int fromPriority, int toPriority) {
		String converted = "";
		// Example: 1 to 2 expands to 8&…&15&16&…&23. Trimming the last '&' needs at least one
		// pass, so From must not exceed To, as hasInputErrors ensures.
		for (int i = fromPriority; i <= toPriority; i++) {
			int actualPrio=i;	
			 converted += convertTosToL3(actualPrio) +"&";
		}
		converted = converted.substring(0, converted.length() - 1);
		return converted;
	}

	private String convertTosToL3(int singlePriority) {
		//convert Tos to L3 priorities
		int actualPrio=singlePriority*8;
		String converted = "";
		for (int i = 0; i < 8; i++) {
			int tempPrio = i + actualPrio;
			converted += tempPrio+"&";
		}
		converted = converted.substring(0, converted.length() - 1);
		return converted;
	}

}
