/*
 * Maps a support level onto an MLSupportable control's enabled state and, for FUTURE and ALWAYS,
 * its visibility.
 */
package com.talnoTec.version;

public class MLSupportUtil {

	
	public static void setSupport(MLSupportable comp, int mode){

		  switch (mode)
		  {
		    case MLSupport.NEVER:
		      comp.doEnable(false);
		      break;
		    case MLSupport.FUTURE:
		      comp.doEnable(false);
		      ((java.awt.Component)comp).setVisible(true);
		      break;
		    case MLSupport.ALWAYS:
		      comp.doEnable(true);
		      ((java.awt.Component)comp).setVisible(true);
		      break;
		    default:
		      break;
		  }

		
	}


	/**
	 * Only ALWAYS passes enable through; NEVER and FUTURE leave the control unchanged.
	 */
	public static void setEnabled(MLSupportable comp, int mode, boolean enable){

		  switch (mode)
		  {
		    case MLSupport.ALWAYS:
		      comp.doEnable(enable);
		      break;
		    default:
		      break;
		  }		
	}
}
