/*
 * Turns software download progress objects into string-valued status constants. The
 * CopyRevProgress overload picks its source from the network element's product support. With
 * simple download supported, it reads the failed, in-progress and completed flags. Otherwise it
 * maps the upgrade state onto the same-named constant. The CopySWProgress overload asks the same
 * kind of flags for the object's own software type and adds IDLE for deleted software. Both
 * overloads return null when no case matches.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CopyRevProgress;
import com.belreNex.metalight.CopySWProgress;
import com.belreNex.mlenum.UpgState;

public class SWStatus extends StringEnumeration 
{
   public static final SWStatus COMMITING = new SWStatus("COMMITING");
   public static final SWStatus COMMITED = new SWStatus("COMMITED");
   /**
    * The string values use hyphens where the field names use underscores, so valueOf must be
    * given, for example, "COMMIT-FAILED" to get COMMIT_FAILED.
    */
   public static final SWStatus COMMIT_FAILED = new SWStatus("COMMIT-FAILED");
   public static final SWStatus LOADING = new SWStatus("LOADING");
   public static final SWStatus LOADED = new SWStatus("LOADED");
   public static final SWStatus LOAD_FAILED = new SWStatus("LOAD-FAILED");
   public static final SWStatus INVOKING = new SWStatus("INVOKING");
   public static final SWStatus INVOKED = new SWStatus("INVOKED");
   public static final SWStatus INVOKE_FAILED = new SWStatus("INVOKE-FAILED");
   public static final SWStatus CANC_INVOKE = new SWStatus("CANC-INVOKE");
   public static final SWStatus CANC_LOAD = new SWStatus("CANC-LOAD");
   public static final SWStatus OK = new SWStatus("OK");
   public static final SWStatus IDLE = new SWStatus("IDLE");
   public static final SWStatus STOPPEDLOAD = new SWStatus("STOPPEDLOAD");
   public static final SWStatus CANCELLING_LOAD = new SWStatus("CANCELLING-LOAD");
   public static final SWStatus CANCELLING_INVOKE = new SWStatus("CANCELLING-INVOKE");
   
   
	private SWStatus(String value) 
	{
		super(value);
	}
   
	public static SWStatus valueOf(String s)
	{
		// Looks up the registered constant by its hyphenated string value through the base class.
		return (SWStatus)getByValue(s, SWStatus.class);
	}
   
   public static SWStatus getSWStatus(CopyRevProgress copyRev)
   {
	  SWStatus ret = null;
	  // In simple-download mode only the three load statuses can result. Failure is checked first,
	  // so a progress object that reports both failed and in progress gives LOAD_FAILED.
	  if(copyRev.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE) == true)
	  {
	      if(copyRev.isFailed() == true) ret = LOAD_FAILED; 
	      else if (copyRev.isInProgress() == true) ret = LOADING;
	      else if (copyRev.isCompleted() == true) ret = LOADED;

	  }
	  else
	  {
         // Any upgrade state not listed below leaves ret null.
         UpgState state = copyRev.getUpgradeState();
         if(state == UpgState.LOADING) ret = LOADING;
         else if(state == UpgState.LOADED) ret = LOADED;
         else if(state == UpgState.LOAD_FAILED) ret = LOAD_FAILED;
         else if(state == UpgState.CANC_LOAD) ret = CANC_LOAD;
         else if(state == UpgState.INVOKING) ret = INVOKING;
         else if(state == UpgState.INVOKED) ret = INVOKED;
         else if(state == UpgState.INVOKE_FAILED) ret = INVOKE_FAILED;
         else if(state == UpgState.CANC_INVOKE) ret = CANC_INVOKE;
         else if(state == UpgState.COMMITING) ret = COMMITING;
         else if(state == UpgState.COMMITED) ret = COMMITED;
	  }
	  return ret;
   }

   public static SWStatus getSWStatus(CopySWProgress copySW)
   {
      SWStatus ret = null;
      // Each query is passed the object's own software type. The precedence is failed, then in
      // progress, then completed, then deleted.
      if(copySW.isFailed(copySW.getSwType()) == true) ret = LOAD_FAILED; 
      else if (copySW.isInProgress(copySW.getSwType()) == true) ret = LOADING;
      else if (copySW.isCompleted(copySW.getSwType()) == true) ret = LOADED;
      else if (copySW.isDelete(copySW.getSwType()) == true) ret = IDLE;
      return ret;
   }
}
