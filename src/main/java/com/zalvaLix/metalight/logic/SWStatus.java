/*
 * Both factories turn progress objects into one of these constants. Neither throws when nothing
 * matches; each returns null instead, so callers must allow for a null status. The revision path
 * branches on the NE's product support, while the software copy path reads only the copy's own
 * flags. Several string values use hyphens where the field names use underscores.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CopyRevProgress;
import com.zalvaLix.metalight.CopySWProgress;
import com.zalvaLix.mlenum.UpgState;

/**
 * Software status shown for a software copy: the load, invoke and commit states, from the NE's
 * upgrade state or from the progress of a software copy.
 */
public class SWStatus extends StringEnumeration
{
   public static final SWStatus COMMITING = new SWStatus("COMMITING");
   public static final SWStatus COMMITED = new SWStatus("COMMITED");
   public static final SWStatus LOADING = new SWStatus("LOADING");
   public static final SWStatus LOADED = new SWStatus("LOADED");
   /**
    * The value is "LOAD-FAILED" with a hyphen, so lookups by string must use that form.
    */
   public static final SWStatus LOAD_FAILED = new SWStatus("LOAD-FAILED");
   public static final SWStatus INVOKING = new SWStatus("INVOKING");
   public static final SWStatus INVOKED = new SWStatus("INVOKED");
   public static final SWStatus INVOKE_FAILED = new SWStatus("INVOKE-FAILED");
   public static final SWStatus CANC_INVOKE = new SWStatus("CANC-INVOKE");
   public static final SWStatus CANC_LOAD = new SWStatus("CANC-LOAD");
   public static final SWStatus IDLE = new SWStatus("IDLE");
   public static final SWStatus STOPPEDLOAD = new SWStatus("STOPPEDLOAD");
   public static final SWStatus CANCELLING_LOAD = new SWStatus("CANCELLING-LOAD");
   public static final SWStatus CANCELLING_INVOKE = new SWStatus("CANCELLING-INVOKE");

   /**
    * Private, so the constants declared above are the only instances built here.
    */
   private SWStatus(String value)
   {
      super(value);
   }

   public static SWStatus valueOf(String s)
   {
      // The base class looks the string up among SWStatus values, and the result is cast back.
      return (SWStatus)getByValue(s, SWStatus.class);
   }

   /**
    * With simple download only the load results are known; else the NE's upgrade state tells.
    * Null when neither gives a status.
    */
   public static SWStatus getSWStatus(CopyRevProgress copyRev)
   {
      SWStatus ret = null;
      // The product support of the copy's NE picks which source gives the status.
      if (copyRev.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE))
      {
         // Failure is tested before progress, so a copy flagged both failed and in progress
         // reports LOAD_FAILED. If none of the three flags is set, the result is null.
         if (copyRev.isFailed()) ret = LOAD_FAILED;
         else if (copyRev.isInProgress()) ret = LOADING;
         else if (copyRev.isCompleted()) ret = LOADED;
      }
      else
      {
         // Each UpgState constant is compared by identity with the one of the same name. A state
         // not listed here, or a null state, leaves the result null.
         UpgState state = copyRev.getUpgradeState();
         if (state == UpgState.LOADING) ret = LOADING;
         else if (state == UpgState.LOADED) ret = LOADED;
         else if (state == UpgState.LOAD_FAILED) ret = LOAD_FAILED;
         else if (state == UpgState.CANC_LOAD) ret = CANC_LOAD;
         else if (state == UpgState.INVOKING) ret = INVOKING;
         else if (state == UpgState.INVOKED) ret = INVOKED;
         else if (state == UpgState.INVOKE_FAILED) ret = INVOKE_FAILED;
         else if (state == UpgState.CANC_INVOKE) ret = CANC_INVOKE;
         else if (state == UpgState.COMMITING) ret = COMMITING;
         else if (state == UpgState.COMMITED) ret = COMMITED;
      }
      return ret;
   }

   /** Failure first, then progress, completion and deletion; null when none holds. */
   public static SWStatus getSWStatus(CopySWProgress copySW)
   {
      SWStatus ret = null;
      // isDelete is consulted only when the copy is not failed, in progress or completed, and it
      // then maps to IDLE.
      if (copySW.isFailed()) ret = LOAD_FAILED;
      else if (copySW.isInProgress()) ret = LOADING;
      else if (copySW.isCompleted()) ret = LOADED;
      else if (copySW.isDelete()) ret = IDLE;
      // Null when no flag is set.
      return ret;
   }
}
