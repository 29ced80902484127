/*
 * Turns an MLP's secondary-state (SST) text, primary state, qualification (Qual) value, alarms and
 * its HSL's state into status constants. The SST is split on "&" into tokens, and each token test
 * goes through ParseUtil.findString, where a result other than -1 means the token is present.
 * getOperationalStatus and getQualificationStatus each pick one constant by walking an ordered
 * if/else chain, so the first matching rule wins. getInformationStatus instead collects every
 * matching flag into a list. The MLPAid overloads only fetch the entity and delegate, and the
 * boolean helpers compare a derived status with one constant.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.MLPSecondaryState;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.XSDLInitResultStatus;
import com.belreNex.util.ParseUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MLPStatus
	extends StringEnumeration
{
	/**
	 * Results of getOperationalStatus and, for the Q-prefixed names, of getQualificationStatus.
	 */
	public static final MLPStatus SYNC             = new MLPStatus("SYNC");
	public static final MLPStatus NOSYNC           = new MLPStatus("NOSYNC");
	public static final MLPStatus TRYSYNC          = new MLPStatus("TRYSYNC");
	public static final MLPStatus UNKNOWN          = new MLPStatus("UNKNOWN");
	public static final MLPStatus MAINT            = new MLPStatus("MAINT");
	public static final MLPStatus DEACT            = new MLPStatus("DEACT");
	public static final MLPStatus IDLE             = new MLPStatus("IDLE");
	public static final MLPStatus TRYSYNCWITHOUTRATE = new MLPStatus("TRYSYNCWITHOUTRATE");
	public static final MLPStatus QUAL             = new MLPStatus("QUAL");
	public static final MLPStatus QFIXRATE         = new MLPStatus("QFIXRATE");
	public static final MLPStatus QNOTQUAL         = new MLPStatus("QNOTQUAL");
	public static final MLPStatus QNOSYNC          = new MLPStatus("QNOSYNC");
	public static final MLPStatus QLOWRATE         = new MLPStatus("QLOWRATE");
	public static final MLPStatus QEXCCROSSTALK    = new MLPStatus("QEXCCROSSTALK");
	public static final MLPStatus QRATEREDUCED     = new MLPStatus("QRATEREDUCED");
	public static final MLPStatus QUALIFYING       = new MLPStatus("QUALIFYING");
	public static final MLPStatus QADJUSTING       = new MLPStatus("QADJUSTING");
	public static final MLPStatus QADDING          = new MLPStatus("QADDING");
	public static final MLPStatus QBADRATIO        = new MLPStatus("QBADRATIO");
	public static final MLPStatus QBWRESTORE       = new MLPStatus("QBWRESTORE");

	/**
	 * getInformationStatus fills its list from this group, together with MAINT, DEACT and NOSYNC
	 * from above.
	 */
	public static final MLPStatus EQPTOUT          = new MLPStatus("EQPTOUT");
	public static final MLPStatus CARDINIT         = new MLPStatus("CARDINIT");
	public static final MLPStatus NOSIGNAL         = new MLPStatus("NOSIGNAL");
	public static final MLPStatus LOSSYNC          = new MLPStatus("LOSSYNC");
	public static final MLPStatus LOSW             = new MLPStatus("LOSW");
	public static final MLPStatus CVL              = new MLPStatus("CVL");
	public static final MLPStatus ACTIVE           = new MLPStatus("ACTIVE");
	public static final MLPStatus FAILURE          = new MLPStatus("FAILURE");
	public static final MLPStatus SWAPPED          = new MLPStatus("SWAPPED");
	public static final MLPStatus AINS             = new MLPStatus("AINS");
	public static final MLPStatus LOSSFRAME        = new MLPStatus("LOSSFRAME");
	public static final MLPStatus LOSSPOWER        = new MLPStatus("LOSSPOWER");
	public static final MLPStatus QUARANTINE       = new MLPStatus("QUARANTINE");
	public static final MLPStatus BWRESTORE        = new MLPStatus("BWRESTORE");
	public static final MLPStatus ACT_AINS         = new MLPStatus("ACT_AINS");

	/**
	 * Private, so the constants declared above are the only instances and results can be compared
	 * against them with equals.
	 */
	private MLPStatus(String s)
	{
		super(s);
	}

	/**
	 * Casts the entity found for id to MLP, so an entity of another type throws
	 * ClassCastException. If getEntity returns null, the delegate's first call to isEnabled throws
	 * NullPointerException.
	 */
	public static MLPStatus getOperationalStatus(MLPAid id, MetaLightNE ne)
	{
		MLP mlp = (MLP) ne.getEntity(id);
		return getOperationalStatus(mlp);
	}

	public static MLPStatus getQualificationStatus(MLPAid id, MetaLightNE ne)
	{
		MLP mlp = (MLP) ne.getEntity(id);
		return getQualificationStatus(mlp);
	}

	public static java.util.ArrayList<Object> getInformationStatus(MLPAid id, MetaLightNE ne)
	{
		MLP mlp = (MLP) ne.getEntity(id);
		return getInformationStatus(mlp);
	}

	/*
	 * Primary Operation Status (MAINT, DEACT, NOSYNC, SYNC, UNKNOWN, IDLE, TRYSYNC)
	 */

	public static MLPStatus getOperationalStatus(IMLP mlp)
	{
		if (mlp.isEnabled())
		{
			String sst = mlp.getSST();
			// Checked before tokenizing because StringTokenizer rejects a null string; an enabled
			// MLP without an SST reads as NOSYNC.
			if (sst == null)
			{
				return MLPStatus.NOSYNC;
			}

			// Delimiters are not returned, so "SYNC&ACTIVE" becomes {"SYNC", "ACTIVE"}; the array
			// is sized from countTokens before any token is consumed.
			StringTokenizer t = new StringTokenizer(sst, "&", false);
			String[] sstStates = new String[t.countTokens()];

			for (int i = 0; i < sstStates.length; i++)
			{
				sstStates[i] = t.nextToken();
			}

			IMetaLightNE ne = mlp.getMetaLightNE();
			// Uses the first index of the MLP's HSL aid, or HSL 1 when the MLP has none; the HSL's
			// SST feeds the IDLE and NOSYNC rules below.
			IHSL hsl = ne.getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]);

			// Rule order sets precedence: the maintenance state wins over every SST token, and
			// SYNC is tested before FLT, so tokens {"SYNC", "FLT"} give SYNC.
			if (mlp.getPrimaryState() == PrimaryState.OOS_MT)
			{
				// When MAINT_WARNING is supported, the same OOS_MT state is reported as DEACT
				// instead of MAINT; getInformationStatus applies the same rule.
				if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING))
				{
					return MLPStatus.DEACT;
				}
				return MLPStatus.MAINT;
			}

			else if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), sstStates, true) != -1)
			{
				return MLPStatus.SYNC;
			}
			else if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), sstStates, true) != -1)
			{
				return MLPStatus.UNKNOWN;
			}
			else if (ParseUtil.findString(MLPSecondaryState.FLT.toString(), sstStates, true) != -1)
			{
				return MLPStatus.NOSYNC;
			}
			else if ( (hsl.getSST() != null && hsl.getSST().contains(MLPSecondaryState.IDLE.toString()))
					 || ParseUtil.findString(MLPSecondaryState.IDLE.toString(), sstStates, true) != -1)
			{
				// Reached when the HSL SST contains the IDLE text as a substring, or the MLP
				// tokens include IDLE; unlike the MLP SST, the HSL text is not split into tokens.
				return MLPStatus.IDLE;
			}
			else if (mlp.getQual() == Qual.FLTEXCT ||
					 mlp.getQual() == Qual.FLTLOWRATE ||
					 mlp.getQual() == Qual.FLTNOSYNC ||
					 mlp.getQual() == Qual.NONE && (hsl.getSST() == null || (hsl.getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) == -1 && hsl.getSST().indexOf(HSLSecondaryState.DIAG.toString()) == -1 && hsl.getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) == -1)))
			{
				// && binds tighter than ||, so the HSL condition applies only to Qual.NONE. The
				// three fault Quals always give NOSYNC, and NONE gives NOSYNC unless the HSL SST
				// mentions FIXRATE, DIAG or CALIBPEND, in which case it falls through to TRYSYNC.
				return MLPStatus.NOSYNC;
			}
			else
			{
				// Reached for any other Qual, for example EXEC or OK, when no SYNC, SGEO, FLT or
				// IDLE token is present.
				return MLPStatus.TRYSYNC;
			}
		}
		else
		{
			return MLPStatus.NOSYNC;
		}
	}

	/*
	 * Secondary Qualification Status (QUAL, QFIXRATE, QNOTQUAL, QNOSYNC, QLOWRATE,
	 * QEXCCROSSTALK, QRATEREDUCED, QUALIFYING, QADDING, QBADRATIO, QBWRESTORE, QADJUSTING)
	 */

	public static MLPStatus getQualificationStatus(MLP mlp)
	{
		// A disabled MLP, or any Qual value not named below (null included), falls through to the
		// null at the end.
		if (mlp.isEnabled())
		{
			Qual qual = mlp.getQual();
			if (qual == Qual.FLTEXCT)
			{
				return MLPStatus.QEXCCROSSTALK;
			}
			else if (qual == Qual.FLTNOSYNC)
			{
				return MLPStatus.QNOSYNC;
			}
			else if (qual == Qual.FLTLOWRATE)
			{
				return MLPStatus.QLOWRATE;
			}
			else if (qual == Qual.EXEC)
			{
				return MLPStatus.QUALIFYING;
			}
			else if (qual == Qual.ADD)
			{
				return MLPStatus.QADDING;
			}
			else if (qual == Qual.BADRATIO)
			{
				return MLPStatus.QBADRATIO;
			}
			else if (qual == Qual.OK)
			{
				String sst = mlp.getSST();
				// A null SST is tokenized as an empty string, giving zero tokens and therefore
				// QUAL.
				StringTokenizer t = new StringTokenizer(sst == null ? "" : sst, "&", false);
				String[] sstStates = new String[t.countTokens()];

				for (int i = 0; i < sstStates.length; i++)
				{
					sstStates[i] = t.nextToken();
				}

				// Tested in the order BWRESTORE, ADJUST, LOWRATE, so an SST holding both ADJUST
				// and LOWRATE tokens gives QADJUSTING.
				if (ParseUtil.findString(MLPSecondaryState.BWRESTORE.toString(), sstStates, true) != -1)
				{
					return MLPStatus.QBWRESTORE;
				}
				else if (ParseUtil.findString(MLPSecondaryState.ADJUST.toString(), sstStates, true) != -1)
				{
					return MLPStatus.QADJUSTING;
				}
				else if (ParseUtil.findString(MLPSecondaryState.LOWRATE.toString(), sstStates, true) != -1)
				{
					return MLPStatus.QRATEREDUCED;
				}
				else
				{
					return MLPStatus.QUAL;
				}
			}
			else if (qual == Qual.NONE)
			{
				// Uses the MLP's HSL (index 1 when it has no HSL aid) and that HSL's calibration
				// mode: FIXRATE gives QFIXRATE, and any other mode gives QNOTQUAL.
				HSLCalibMode calibMode = HSLCalibMode.getCalibMode(mlp.getMetaLightNE().getHSL( mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]));
				if (calibMode == HSLCalibMode.FIXRATE)
				{
					return MLPStatus.QFIXRATE;
				}
				else
				{
					return MLPStatus.QNOTQUAL;
				}
			}
		}
		return null;
   }

   /*
	* Secondary Information States
	*/

   public static java.util.ArrayList<Object> getInformationStatus(MLP mlp)
   {
	   // Typed as Object because it mixes MLPStatus constants, MLPSecondaryState.ANCHOR and an
	   // XSDLInitResultStatus.
	   ArrayList<Object> infoStateList = new ArrayList<Object>();
	   if (mlp.isEnabled())
	   {
			// The maintenance state returns a one-entry list at once, skipping the SST, alarm,
			// anchor and DMT checks.
			if (mlp.getPrimaryState() == PrimaryState.OOS_MT)
			{
				if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING))
				{
					infoStateList.add(MLPStatus.DEACT);
				} else {
					infoStateList.add(MLPStatus.MAINT);
				}
				return infoStateList;
			}

			String sst = mlp.getSST();

			// A null SST likewise returns just NOSYNC before tokenizing, so no anchor or DMT
			// entries are added.
			if (sst == null)
			{
			   infoStateList.add(MLPStatus.NOSYNC);
			   return infoStateList;
			}

			mlp.getMetaLightNE().getIProductSupport().isModel700();

			StringTokenizer t = new StringTokenizer(sst, "&", false);
			String[] sstStates = new String[t.countTokens()];
			for (int i = 0; i < sstStates.length; i++)
			{
				sstStates[i] = t.nextToken();
		   }

		   // SGEO and INIT each add one entry and suppress every fault check in the else branch.
		   // Otherwise the checks are independent and can repeat entries: an SST with both LOS and
		   // LOSFE tokens yields NOSIGNAL twice.
		   if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), sstStates, true) != -1)
		   {
			   infoStateList.add(MLPStatus.EQPTOUT);
		   }
		   else if (ParseUtil.findString(MLPSecondaryState.INIT.toString(), sstStates, true) != -1)
		   {
			   infoStateList.add(MLPStatus.CARDINIT);
		   }
		   else
		   {
			   if (ParseUtil.findString(MLPSecondaryState.SWAPPED.toString(), sstStates, true) != -1)
			   {
				   infoStateList.add(MLPStatus.SWAPPED);
			   }

			   // Each signal check accepts either the SST token or a raised alarm of the matching
			   // condition type.
			   if ((ParseUtil.findString(MLPSecondaryState.LOS.toString(), sstStates, true) != -1) || (mlp.isAlarmed(ConditionType.LOS)))
			   {
				   infoStateList.add(MLPStatus.NOSIGNAL);
			   }

			   if ((ParseUtil.findString(MLPSecondaryState.LOSFE.toString(), sstStates, true) != -1) || (mlp.isAlarmed(ConditionType.LOSFE)))
			   {
				   infoStateList.add(MLPStatus.NOSIGNAL);
			   }

			   if ((ParseUtil.findString(MLPSecondaryState.LOF.toString(), sstStates, true) != -1) || (mlp.isAlarmed(ConditionType.LOF)))
			   {
				   infoStateList.add(MLPStatus.LOSSFRAME);
			   }

			   if ((ParseUtil.findString(MLPSecondaryState.LOFFE.toString(), sstStates, true) != -1) || (mlp.isAlarmed(ConditionType.LOFFE)))
			   {
				   infoStateList.add(MLPStatus.LOSSFRAME);
			   }

			   if ((ParseUtil.findString(MLPSecondaryState.LPR.toString(), sstStates, true) != -1) || (mlp.isAlarmed(ConditionType.LPR)))
			   {
				   infoStateList.add(MLPStatus.LOSSPOWER);
			   }

			   if ((ParseUtil.findString(MLPSecondaryState.LPRFE.toString(), sstStates, true) != -1) || (mlp.isAlarmed(ConditionType.LPRFE)))
			   {
				   infoStateList.add(MLPStatus.LOSSPOWER);
			   }

			   // LOSYNC, LOSW and CVL come from alarms only, with no SST token test.
			   if (mlp.isAlarmed(ConditionType.LOSYNC))
			   {
				   infoStateList.add(MLPStatus.LOSSYNC);
			   }

			   if (mlp.isAlarmed(ConditionType.LOSW))
			   {
				   infoStateList.add(MLPStatus.LOSW);
			   }

			   if (mlp.isAlarmed(ConditionType.CVL))
			   {
				   infoStateList.add(MLPStatus.CVL);
			   }

			   if (ParseUtil.findString(MLPSecondaryState.QUARANTINE.toString(), sstStates, true) != -1)
			   {
				   infoStateList.add(MLPStatus.QUARANTINE);
			   }

			   if (ParseUtil.findString(MLPSecondaryState.BWRESTORE.toString(), sstStates, true) != -1)
			   {
				   infoStateList.add(MLPStatus.BWRESTORE);
			   }

			   if (ParseUtil.findString(MLPSecondaryState.FLT.toString(), sstStates, true) != -1)
			   {
				   infoStateList.add(MLPStatus.FAILURE);
			   }
			}

			// Outside the SGEO/INIT branch, so ACTIVE is reported even when SGEO or INIT matched;
			// ACT_AINS is only ever added right after ACTIVE.
			if (ParseUtil.findString(MLPSecondaryState.ACTIVE.toString(), sstStates, true) != -1)
			{
				infoStateList.add(MLPStatus.ACTIVE);

				if (ParseUtil.findString(MLPSecondaryState.AINS.toString(), sstStates, true) != -1)
				{
					infoStateList.add(MLPStatus.ACT_AINS);
				}
			}

			// Added as the MLPSecondaryState constant itself, not as an MLPStatus.
			if (mlp.isAnchor())
			{
				infoStateList.add(MLPSecondaryState.ANCHOR);
			}

			// The line-init result is appended only when DMT is on, the DMT object exists and its
			// result is non-null.
			if (mlp.isDMTOn() && mlp.getMlpDmt() != null)
			{
				XSDLInitResultStatus initResult = mlp.getMlpDmt().getLineInitResult();
				if (initResult != null)
				{
					infoStateList.add(initResult);
				}
			}

			return infoStateList;
	   }

	   // A disabled MLP gets null rather than an empty list.
	   return null;
   }

   /*
	* Check if a circuit is in Qualified status or not.
	*/

   public static boolean isQual(MLP mlp)
   {
	   // Only QUAL counts. QRATEREDUCED, QADJUSTING and QBWRESTORE also come from Qual.OK but
	   // return false, as does a null status.
	   MLPStatus sst = getQualificationStatus(mlp);
	   if (sst == null)
	   {
		   return false;
	   }
	   else
	   {
		   return sst.equals(QUAL);
	   }
   }

	/*
	* Check if a circuit is Synchronized or not.
	*/

	public static boolean isSynchronized(MLP mlp)
	{
		// The comparison is made against the value returned by getOperationalStatus; a null
		// result gives false.
		MLPStatus sst = getOperationalStatus(mlp);
		if (sst == null)
		{
			return false;
		}
		else
		{
			return sst.equals(SYNC);
		}
	}
	/*
	* Check if a circuit is Adjusting or not.
	*/

	public static boolean isAdjusting(MLP mlp)
	{
		// True only for Qual.OK with an ADJUST token and no BWRESTORE token, following the
		// precedence in getQualificationStatus.
		MLPStatus sst = getQualificationStatus(mlp);
		if (sst == null)
		{
			return false;
		}
		else
		{
			return sst.equals(QADJUSTING);
		}
	}

	/*
	 * Check if protection is on.
	 */

	public static boolean isProtected(MLP mlp)
	{
		if (mlp.isEnabled())
		{
			String st = mlp.getSST();
			if (st != null) {
				// The SST is uppercased and searched as a substring rather than split into tokens;
				// a disabled MLP or a null SST gives false.
				st = st.toUpperCase();
				return (st.indexOf(MLPSecondaryState.SGES.toString()) >= 0);
			}
		}

		return false;
	}
}
