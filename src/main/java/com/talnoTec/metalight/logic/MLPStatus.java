package com.talnoTec.metalight.logic;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.MLPSecondaryState;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.XSDLInitResultStatus;
import com.talnoTec.util.ParseUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * StringEnumeration class for GUI service status descriptions ('Operational Status', 'Qualification Status').
 */
public class MLPStatus extends StringEnumeration {
	public static final MLPStatus SYNC		= new MLPStatus("SYNC");
	public static final MLPStatus NOSYNC	= new MLPStatus("NOSYNC");
	public static final MLPStatus TRYSYNC	= new MLPStatus("TRYSYNC");
	public static final MLPStatus UNKNOWN	= new MLPStatus("UNKNOWN");
	public static final MLPStatus MAINT		= new MLPStatus("MAINT");
	public static final MLPStatus DEACT		= new MLPStatus("DEACT");
	public static final MLPStatus IDLE		= new MLPStatus("IDLE");
	public static final MLPStatus TRYSYNCWITHOUTRATE = new MLPStatus("TRYSYNCWITHOUTRATE");
	public static final MLPStatus QUAL		= new MLPStatus("QUAL");
	public static final MLPStatus QFIXRATE	= new MLPStatus("QFIXRATE");
	public static final MLPStatus QNOTQUAL	= new MLPStatus("QNOTQUAL");
	public static final MLPStatus QNOSYNC	= new MLPStatus("QNOSYNC");
	public static final MLPStatus QLOWRATE	= new MLPStatus("QLOWRATE");
	public static final MLPStatus QEXCCROSSTALK	= new MLPStatus("QEXCCROSSTALK");
	public static final MLPStatus QRATEREDUCED	= new MLPStatus("QRATEREDUCED");
	public static final MLPStatus QUALIFYING	= new MLPStatus("QUALIFYING");
	public static final MLPStatus QADJUSTING	= new MLPStatus("QADJUSTING");
	public static final MLPStatus QADDING	= new MLPStatus("QADDING");
	public static final MLPStatus QBADRATIO	= new MLPStatus("QBADRATIO");
	public static final MLPStatus QBWRESTORE	= new MLPStatus("QBWRESTORE");
	public static final MLPStatus EQPTOUT	= new MLPStatus("EQPTOUT");
	public static final MLPStatus CARDINIT	= new MLPStatus("CARDINIT");
	public static final MLPStatus NOSIGNAL	= new MLPStatus("NOSIGNAL");
	public static final MLPStatus LOSSYNC	= new MLPStatus("LOSSYNC");
	public static final MLPStatus LOSW	= new MLPStatus("LOSW");
	public static final MLPStatus CVL	= new MLPStatus("CVL");
	public static final MLPStatus ACTIVE	= new MLPStatus("ACTIVE");
	public static final MLPStatus FAILURE	= new MLPStatus("FAILURE");
	public static final MLPStatus SWAPPED	= new MLPStatus("SWAPPED");
	public static final MLPStatus AINS	= new MLPStatus("AINS");
	public static final MLPStatus LOSSFRAME	= new MLPStatus("LOSSFRAME");
	public static final MLPStatus LOSSPOWER	= new MLPStatus("LOSSPOWER");
 	public static final MLPStatus QUARANTINE	= new MLPStatus("QUARANTINE");
	public static final MLPStatus BWRESTORE	= new MLPStatus("BWRESTORE");
	public static final MLPStatus ACT_AINS = new MLPStatus("ACT_AINS");
	
	/**
	 * Constructs the MLPStatus instance with the specified string value.
	 * 
	 * @param value the string value
	 */
	private MLPStatus(String value){
		super(value);
	}

	/**
	 * Returns the operational status for the entity with the specified MLP AID.
	 * 
	 * @param aid the AID of the MLP dependent entity
	 * @param ne The MetaLight NE class.
	 * @return the operational status for the entity with the specified MLP AID
	 */
	public static MLPStatus getOperationalStatus(MLPAid aid, MetaLightNE ne)
	{
		// The entity at aid must be an MLP, otherwise the cast throws.
		return getOperationalStatus((MLP)ne.getEntity(aid));
	}

	/**
	 * Returns the qualification status for the entity with the specified  MLP AID.
	 * 
	 * @param aid the AID of the MLP dependent entity
	 * @param ne The MetaLight NE class.
	 * 
	 * @return the qualification status for the entity with the specified MLP AID
	 */
	public static MLPStatus getQualificationStatus(MLPAid aid, MetaLightNE ne)
	{
		return getQualificationStatus((MLP)ne.getEntity(aid));
	}

	/**
	 * Returns the information status for the entity with the specified  MLP AID.
	 * 
	 * @param aid the AID of the MLP dependent entity
	 * @param ne The MetaLight NE class.
	 * 
	 * @return list of information status values for the entity with the specified MLP AID
	 */
	public static ArrayList<Object> getInformationStatus(MLPAid aid, MetaLightNE ne)
	{
		return getInformationStatus((MLP)ne.getEntity(aid));
	}

	/**
	 * Returns the operational state status for the specified MLP.
	 * @param mlp the specified MLP instance
	 * @return the operational state status for the specified MLP
	 */
	public static MLPStatus getOperationalStatus(IMLP mlp){
		// A disabled MLP or a null SST reports NOSYNC.
		if(mlp.isEnabled()){
			String sst = mlp.getSST(); 
			if(sst == null)
				return NOSYNC;
			else{
				// SST is an "&"-separated list of tokens; empty tokens are dropped by
				// StringTokenizer.
				StringTokenizer t = new StringTokenizer(sst, "&", false);
		        String[] tokens = new String[t.countTokens()]; 
		        for (int i=0; i<tokens.length; i++)
		        	tokens[i] = t.nextToken();
	        
		        IMetaLightNE ne = mlp.getMetaLightNE();
		        // Without an HSL AID, HSL index 1 is used.
		        IHSL hsl = ne.getIHSL(mlp.getHSLAid()==null? 1 : mlp.getHSLAid().getIndexes()[0]);

		        // Order sets priority: maintenance first, then SYNC, then SGEO, then IDLE. The
		        // first match wins even if later tokens are present.
		        if(mlp.getPrimaryState() == PrimaryState.OOS_MT){
		        	if(mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING))
		        		return DEACT;
		        	else
		        		return MAINT;
		        }
		        else if(ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true)!=-1)
					return SYNC;
		        else if(ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true)!=-1)
		        	return UNKNOWN;
		        else if(hsl.getSST()!=null && hsl.getSST().contains(MLPSecondaryState.IDLE.toString()) || 
		        		ParseUtil.findString(MLPSecondaryState.IDLE.toString(), tokens, true)!=-1)
					return IDLE;
		        else{
		        	// && binds tighter than ||, so the HSL FIXRATE, DIAG and CALIBPEND checks
		        	// apply only to Qual.NONE. A NONE MLP whose HSL is in one of those states
		        	// reports TRYSYNC.
		        	if(mlp.getQual() == Qual.FLTEXCT || mlp.getQual() == Qual.FLTLOWRATE || mlp.getQual() == Qual.FLTNOSYNC ||
		        			mlp.getQual() == Qual.NONE && (hsl.getSST() == null || (hsl.getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) == -1
		        											&&
		        										   hsl.getSST().indexOf(HSLSecondaryState.DIAG.toString()) == -1									
		        											&&
		        						 				   hsl.getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) == -1 
		        						 				  ))							
		        	   )
		        		return NOSYNC;
		        	else
		        		return TRYSYNC;
		        }
			}
		}
		else 
			return NOSYNC;
	}

	/**
	 * Returns the qualification status for the specified MLP.
	 * 
	 * @param mlp the specified MLP instance
	 * @return the qualification status for the specified MLP
	 */
	public static MLPStatus getQualificationStatus(MLP mlp){
		// Returns null for a disabled MLP and for any Qual value not listed below.
		if(mlp.isEnabled()){
			Qual qual = mlp.getQual();
			if(qual == Qual.FLTEXCT)
				return QEXCCROSSTALK;
			else if(qual == Qual.FLTNOSYNC)
				return QNOSYNC;
			else if(qual == Qual.FLTLOWRATE)
				return QLOWRATE;
			else if(qual == Qual.EXEC)
				return QUALIFYING;
			else if(qual == Qual.ADD)
				return QADDING;
			else if(qual == Qual.BADRATIO)
				return QBADRATIO;
			else if(qual == Qual.OK){
				// check MLP SST attributes
				String sst = mlp.getSST(); 
		        // A null SST is treated as an empty token list.
		        StringTokenizer t = new StringTokenizer(sst == null ? "" : sst, "&", false);
		        String[] tokens = new String[t.countTokens()]; 
		        for (int i=0; i<tokens.length; i++)
		        	tokens[i] = t.nextToken();
	        
		        // Among the OK sub-states, BWRESTORE takes precedence over ADJUST, which takes
		        // precedence over LOWRATE.
		        if(ParseUtil.findString(MLPSecondaryState.BWRESTORE.toString(), tokens, true)!=-1)
		        	return QBWRESTORE;
		        else if(ParseUtil.findString(MLPSecondaryState.ADJUST.toString(), tokens, true)!=-1)
		        	return QADJUSTING;
		        else if(ParseUtil.findString(MLPSecondaryState.LOWRATE.toString(), tokens, true)!=-1)
					return QRATEREDUCED;
		        else                 
		        	return QUAL;
			}
			else if(qual == Qual.NONE){
				// check HSL calibration mode
				HSLCalibMode status = HSLCalibMode.getCalibMode(mlp.getMetaLightNE().getHSL(mlp.getHSLAid()==null? 1 : mlp.getHSLAid().getIndexes()[0]));
				// An unqualified MLP whose HSL is in fixed-rate calibration reports QFIXRATE
				// instead of QNOTQUAL.
				if(status == HSLCalibMode.FIXRATE)
					return QFIXRATE;
				else
					return QNOTQUAL;
			}
			else
				return null;
		}
		return null;
	}

	/**
	 * Returns the 'Information Status' list for the specified MLP.
	 * 
	 * @param mlp the specified MLP instance
	 * @return the information status values for the specified MLP, or null if the MLP is disabled
	 */
	public static ArrayList<Object> getInformationStatus(MLP mlp){
		// Entries may be MLPStatus, MLPSecondaryState or XSDLInitResultStatus values, hence the
		// Object element type.
		ArrayList<Object> infoStateList = new ArrayList<Object>();
		if(mlp.isEnabled()){
			// Maintenance short-circuits: the list then holds exactly one entry.
			if(mlp.getPrimaryState() == PrimaryState.OOS_MT){
				if(mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING))
					infoStateList.add(DEACT);
				else
					infoStateList.add(MAINT);
				return infoStateList;
			}
			
			String sst = mlp.getSST();
			if(sst == null){
				infoStateList.add(NOSYNC);
				return infoStateList;
			}
			mlp.getMetaLightNE().getIProductSupport().isModel700();
        
			// check MLP SST attributes
	        StringTokenizer t = new StringTokenizer(sst, "&", false);
	        String[] tokens = new String[t.countTokens()]; 
	        for (int i=0; i<tokens.length; i++)
	        	tokens[i] = t.nextToken();
        
	        // SGEO and INIT each suppress all the fault entries in the else block, but ACTIVE,
	        // anchor and DMT entries are still added.
	        if(ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true)!=-1)
	        	infoStateList.add(EQPTOUT);
	        else if(ParseUtil.findString(MLPSecondaryState.INIT.toString(), tokens, true)!=-1)
	        	infoStateList.add(CARDINIT);
	        else{
	        	if(ParseUtil.findString(MLPSecondaryState.SWAPPED.toString(), tokens, true)!=-1)
					infoStateList.add(SWAPPED);
	    
	        	// NOSIGNAL
		    	if(ParseUtil.findString(MLPSecondaryState.LOS.toString(), tokens, true)!=-1 || mlp.isAlarmed(ConditionType.LOS))
					infoStateList.add(NOSIGNAL);
		    	if(ParseUtil.findString(MLPSecondaryState.LOSFE.toString(), tokens, true)!=-1 || mlp.isAlarmed(ConditionType.LOSFE))
					infoStateList.add(NOSIGNAL);
				
		    	// LOSS FRAME
				if(ParseUtil.findString(MLPSecondaryState.LOF.toString(), tokens, true)!=-1 || mlp.isAlarmed(ConditionType.LOF))
					infoStateList.add(LOSSFRAME);
		    	if(ParseUtil.findString(MLPSecondaryState.LOFFE.toString(), tokens, true)!=-1 || mlp.isAlarmed(ConditionType.LOFFE))
					infoStateList.add(LOSSFRAME);
				
		    	// LOSS POWER
				if(ParseUtil.findString(MLPSecondaryState.LPR.toString(), tokens, true)!=-1 || mlp.isAlarmed(ConditionType.LPR))
					infoStateList.add(LOSSPOWER);
		    	if(ParseUtil.findString(MLPSecondaryState.LPRFE.toString(), tokens, true)!=-1 || mlp.isAlarmed(ConditionType.LPRFE))
					infoStateList.add(LOSSPOWER);
				
				if(mlp.isAlarmed(ConditionType.LOSYNC))
					infoStateList.add(LOSSYNC);
				
				if(mlp.isAlarmed(ConditionType.LOSW))
					infoStateList.add(LOSW);
				
				if(mlp.isAlarmed(ConditionType.CVL))
					infoStateList.add(CVL);
				
				if(ParseUtil.findString(MLPSecondaryState.QUARANTINE.toString(), tokens, true)!=-1)
					infoStateList.add(QUARANTINE);
				
				// bandwidth restore in progress
				if(ParseUtil.findString(MLPSecondaryState.BWRESTORE.toString(), tokens, true)!=-1)
					infoStateList.add(BWRESTORE);
				
				if(ParseUtil.findString(MLPSecondaryState.FLT.toString(), tokens, true)!=-1)
					infoStateList.add(FAILURE);
	        }
	    
			// ACT_AINS is added only together with ACTIVE.
			if(ParseUtil.findString(MLPSecondaryState.ACTIVE.toString(), tokens, true)!=-1){
				infoStateList.add(ACTIVE);
				if(ParseUtil.findString(MLPSecondaryState.AINS.toString(), tokens, true)!=-1)
					infoStateList.add(ACT_AINS);
			}
			
			if (mlp.isAnchor())
					infoStateList.add(MLPSecondaryState.ANCHOR);
			
			// add DMT line init result
			if(mlp.isDMTOn() && mlp.getMlpDmt()!=null)
			{
				XSDLInitResultStatus initResult = mlp.getMlpDmt().getLineInitResult();
				if(initResult != null)
				{
					infoStateList.add(initResult);
				}
			}
		}
		else 
			infoStateList = null;

		return infoStateList;
	}
	
	/**
	 * Returns whether the specified MLP instance is qualified.
	 * 
	 * @param mlp the specified MLP instance
	 * @return true if the specified MLP instance is qualified
	 */
	public static boolean isQual(MLP mlp){
		// A null qualification status (disabled or unlisted Qual) counts as not qualified.
		MLPStatus sst = getQualificationStatus(mlp);
		if(sst == null) return false;
		return sst.equals(QUAL);
	}

	/**
	 * Returns whether the specified MLP instance is synchronized.
	 * 
	 * @param mlp the specified MLP instance
	 * 
	 * @return true if the specified MLP instance is synchronized
	 */
	public static boolean isSynchronized(MLP mlp){
		// Synchronized means an operational status of SYNC.
		MLPStatus sst = getOperationalStatus(mlp);
		if(sst == null) return false;
		return sst.equals(SYNC);
	}

	/**
	 * Returns whether the specified MLP instance is adjusting.
	 * 
	 * @param mlp the specified MLP instance
	 * 
	 * @return true if the specified MLP instance is adjusting
	 */
	public static boolean isAdjusting(MLP mlp){
		MLPStatus sst = getQualificationStatus(mlp);
		if(sst == null) return false;
		return sst.equals(QADJUSTING);
	}

	/**
	 * Returns whether the specified MLP instance is protected.
	 * 
	 * @param mlp the specified MLP instance
	 * 
	 * @return true when the MLP have lines that are protected.
	 */
	public static boolean isProtected(MLP mlp){
		if(mlp.isEnabled())
		{
			String sst = mlp.getSST(); 
			if(sst != null)
			{
				// The SST is upper-cased before the search, so the SGES match does not depend on
				// case; it is a substring test, not a token test.
				sst = sst.toUpperCase();
				return sst.indexOf(MLPSecondaryState.SGES.toString()) >= 0;
			}
		}
		return false;
	}
}
