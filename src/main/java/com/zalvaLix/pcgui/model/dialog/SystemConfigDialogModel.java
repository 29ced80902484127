package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.AlarmLedMode;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * Model for the system configuration dialog
 *
 */
public class SystemConfigDialogModel extends DialogModel
{
    /**
     * Hardware revision thresholds for the 64x89 total rate check; compared against the number
     * built in isTotalRate64x89Support, where a letter suffix C, D or E adds 100, 200 or 300.
     */
    private static final int B13 = 13;
    private static final int B14 = 14;
    private static final int B15 = 15;
    /**
     * Stays true only while no change to node config, DS3 type or CTC has altered a value; once
     * false it never becomes true again for this model, and it is passed to doEditSystem.
     */
    private boolean refresh = true;
    /**
     * Stays true only while the DS3 type changes with the DS3 port enabled and node config is
     * unchanged; once any setter clears it, it stays false.
     */
    private boolean deleteDS3 = true;

    public boolean isATMSupported()
    {
        return true;
    }

    public NodeConfig getNodeConfig ()
    {
        return getMetaLightNE().getSystemParams().getNodeConfig();
    }
    
    public void setNodeConfig (NodeConfig nc)
    {
        // Compared before the new value is written, so a call that repeats the current config
        // leaves both flags as they were.
        refresh=refresh && (nc==getNodeConfig());
        deleteDS3=deleteDS3 && (nc==getNodeConfig());
        getMetaLightNE().getSystemParams().setNodeConfig(nc);
    }
    
    public DS3Type getDS3Type ()
    {
        return getMetaLightNE().getSystemParams().getDS3Type();
    }
    
    public void setDS3Type (DS3Type type)
    {
        refresh=refresh && (type==getDS3Type());
        // Unlike refresh, this is kept only when the type actually changes and port 1 of the DS3
        // is enabled; setting the same type clears it.
        deleteDS3= deleteDS3 && (type!=getDS3Type()&&isDS3PortEnabled());
        getMetaLightNE().getSystemParams().setDS3Type(type);
    }

    public Boolean getMLUAutoProv()
    {
    	// A null auto-provisioning setting is passed on as null rather than false, so callers must
    	// handle three states.
    	if( getMetaLightNE().getSystemParams().getMLUAutoProv() != null  )
    		return getMetaLightNE().getSystemParams().getMLUAutoProv().toBoolean();
    	else
    		return null;
    }

    public void setMLUAutoProv(BoolYN b)
    {
        getMetaLightNE().getSystemParams().setMLUAutoProv(b);
    }
    
    public BoolYN getMLUProt()
    {
        return getMetaLightNE().getSystemParams().getMLUProt();
    }
    
    public void setMLUProt (BoolYN b)
    {
        getMetaLightNE().getSystemParams().setMLUProt(b);
    }
    
    public BoolYN getSDUProt()
    {
        return getMetaLightNE().getSystemParams().getSDUProt();
    }
    
    public BoolYN getSealCurr()
    {
        return getMetaLightNE().getSystemParams().getSealCurr();
    }
    public void setSDUProt (BoolYN b)
    {
        getMetaLightNE().getSystemParams().setSDUProt(b);
    }
    
    public boolean isDS3PortEnabled  ()
    {
        // Port 1 is the only DS3 port checked; a missing port counts as disabled.
        return getMetaLightNE().getT3Port(1)!=null && getMetaLightNE().getT3Port(1).isEnabled();
    }

    public BoolYN getCTC()
    {
        return getMetaLightNE().getSystemParams().getCTC();
    }
    
    public BoolYN getPeerCTC()
    {
        return getMetaLightNE().getPair().getPeer().getISystemParams().getCTC();
    }
    
    public BoolYN getAttCTC()
    {
        return getMetaLightNE().getPair().getAttached().getISystemParams().getCTC();
    }
    
    public AlarmLedMode getAlarmLed()
    {
        return (AlarmLedMode)getMetaLightNE().getPair().getAttached().getISystemParams().getAlarmLed();
    }
    
    public void setCTC(BoolYN b)
    {
        // A null new value or a null current value never clears refresh; only a real true/false
        // change does.
        refresh=refresh && (b==null|| (getCTC()==null)|| (b.booleanValue()==getCTC().booleanValue()));
        getMetaLightNE().getSystemParams().setCTC(b);
    }
    
    public void setCTCInPeer(BoolYN b)
    {
        refresh=refresh && (b==null|| (getPeerCTC()==null)|| (b.booleanValue()==getPeerCTC().booleanValue()));
        getMetaLightNE().getPair().getPeer().getISystemParams().setCTC(b);
    }
    
    public void setCTCInAtt(BoolYN b)
    {
        refresh=refresh && (b==null|| (getAttCTC()==null)||(b.booleanValue()==getAttCTC().booleanValue()));
        getMetaLightNE().getPair().getAttached().getISystemParams().setCTC(b);
    }

    public BoolYN getExternalControl()
    {
        return getMetaLightNE().getSystemParams().getExternalControl();
    }
    
    public void setExternalControl(BoolYN b)
    {
        getMetaLightNE().getSystemParams().setExternalControl(b);
    }
    
    public void setSealCurr(BoolYN b)
    {
        // Throws if b is null, because booleanValue is called on it directly.
        getMetaLightNE().getSystemParams().setSealCurr(new Boolean(b.booleanValue()));
    }

    public void setAlarmLed(AlarmLedMode mode)
    {
        getMetaLightNE().getPair().getAttached().getISystemParams().setAlarmLed(mode);
    }
    
    public DSX1TYPE getDsx1Type()
    {
        return getMetaLightNE().getSystemParams().getDsx1Type();
    }

    /**
     * update the DsX1Type
     */
    public void setDsx1Type( DSX1TYPE type )
    {
        getMetaLightNE().getSystemParams().setDsx1Type( type );
    }
    
    /**
     * get the AAL load by frames
     */
    public Integer getCesLoadByFrames()
    {
        return getMetaLightNE().getSystemParams().getCesLoadByFrames();
    }

    /**
     * update the AAL load by frames
     */
    public void setCesLoadByFrames( Integer type )
    {
        getMetaLightNE().getSystemParams().setCesLoadByFrames( type );
    }
    
    /**
     * get the AAL load in bytes
     */
    public Integer getCesLoadByBytes()
    {
        return getMetaLightNE().getSystemParams().getCesLoadByBytes();
    }

    /**
     * update the AAL load in bytes
     */
    public void setCesLoadByBytes( Integer type )
    {
        getMetaLightNE().getSystemParams().setCesLoadByBytes( type );
    }
    
    
    /**
     * checks if system contains non CTC MLU cards
     * @return true if the network element (system) contains a card which is non CTC, false otherwise
     */
    public boolean hasNonCTCMLUs()
    {
    	// The upper bound is inclusive, so MLU indexes run from the first index up to and
    	// including the count.
    	for( int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount(); i++ )
    	{
            MLU mlu=ne.getMLU(i);
            // Any enabled card other than the three C types counts as non CTC, including card
            // types added later.
            if ((mlu!=null) && mlu.isEnabled() && (mlu.getCTypeConfig()!=CardType.MLU_16C)&&(mlu.getCTypeConfig()!=CardType.MLU_4C)&&(mlu.getCTypeConfig()!=CardType.MLU_8C) )
                return true;
    	}
    	
    	return false;
    }
    
    /**
     * checks if the system contains CTC MLU cards
     * @return true if the system contains a card which is CTC, false otherwise
     */
    public boolean hasCTCMLUs()
    {
    	for( int i=ne.getFirstIndexOfMLU(); i<=getMetaLightNE().getMLUsCount(); i++ )
    	{
            MLU mlu=getMetaLightNE().getMLU(i);
            if ((mlu!=null) && mlu.isEnabled() && mlu.isCtcSupported() )
                return true;
    	}
    	
    	return false;
    }
    
    /**
     * check if all the HSLs in the system, that are enabled, are in Diagnostics
     * @return true if all the enabled HSLs in the system are in Diagnostics, false otherwise.
     */
    public boolean isAllHslsInDiag()
    {
    	for( int i=ne.getFirstIndexOfHSL(); i<=ne.getHSLCount(); i++ )
    	{
            HSL hsl=getMetaLightNE().getHSL(i);
            // Disabled or missing HSLs are ignored, so a system with no enabled HSL returns true.
            if ( (hsl!=null) && hsl.isEnabled() && !hsl.isDiagnostic()  )
            	return false;
    	}
    	
    	return true;
    }
    
    /**
     * check if all the HSLs in the system are NOT CTC
     * @return true if all HSLs in the system are non CTC, false otherwise
     */
    public boolean isAllHslNotCTC()
    {
    	for( int i=ne.getFirstIndexOfHSL(); i<=ne.getHSLCount(); i++ )
    	{
            COHSL hsl=(COHSL) getMetaLightNE().getHSL(i);
            // A null CPE CTC value is treated as not CTC.
            if ( (hsl!=null) && hsl.isEnabled()	&& (hsl.getCPECTC() != null) && (hsl.getCPECTC().booleanValue()) )
            	return false;
    	}
    	
    	return true;
    }
    
    /**
     * check if the HSL of the system is UP
     * @return true if the HSL of the system is UP, false otherwise
     */
    public boolean isHslUp()
    {

    	// Only the HSL at the first index is checked; other HSLs do not affect the result.
    	HSL hsl = getMetaLightNE().getHSL( getMetaLightNE().getFirstIndexOfHSL() );

    	if ( (hsl!=null) && hsl.isEnabled() && hsl.isUp() )
    	{
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * check if the MLU (with index in the system) has a defined (and enabled) MLP
     * @param mluAid
     * @return true if the MLU at the given index (from system mlu list) contains an enabled MLP,
     * false otherwise
     */
    public boolean hasMLPsDefined( EQPTAid mluAid )
    {
    	
    	// Throws if the aid does not resolve to an entity, and also if any MLP entity is missing.
    	MLU mlu = (MLU) getMetaLightNE().getEntity(mluAid);
    	
    	// Counts down from the MLP count; MLP numbers are 1-based, so index i maps to MLP i + 1.
    	for (int i = (mlu.getMLPCount()); i-- > 0;)
    	{
    		MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(
                mlu.getSlotNumber(), i + 1));
    		if (mlp.isEnabled() )
    		{
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * delete all the MLPs of the given MLU according to the given index (in system list)
     * @param mluAid
     */
    public void deleteMLPs( EQPTAid mluAid )
    {
		MLPsGroup handler = new MLPsGroup(ne);

    	
    	MLU mlu = (MLU) getMetaLightNE().getEntity(mluAid);
   		// Every MLP of the card is collected into one group so that a single update disables all
   		// of them.
   		CAid[] mlps = new CAid[mlu.getMLPCount()];
    
    	for (int i = (mlu.getMLPCount()); i-- > 0;)
    	{
    		mlps[i] = MLPAid.MLP(mlu.getSlotNumber(), i + 1);
    	}
		
    	handler.setAIDs(mlps);
		handler.setEnabled(false);
		handler.update();
    }
    
    /**
     * check if the user can choose MLU protection
     *  - the 4th MLU must be enabled
     *  - the 4th MLU must have at least as many MLPs as every other MLU
     * @return true if the user is allowed to set MLU protection, and false otherwises
     */
    public boolean isMLUProtPossible()
    {
		MLU mlu4 = getMetaLightNE().getMLU(4);
		
		if ( (mlu4 != null) && mlu4.isEnabled() )
		{
			int i=getMetaLightNE().getMLUsCount();
			
			// The post-decrement visits i + 1 from the MLU count down to the first index, checking
			// every MLU including slot 4 itself. Empty MLU slots in that range are skipped.
			while( i-- >= ne.getFirstIndexOfMLU() ) 
			{
				if ( getMetaLightNE().getMLU(i + 1) != null && mlu4.getMLPCount() < getMetaLightNE().getMLU(i + 1).getMLPCount() )
				{
					return false;
				}
			}
			
			// all tests passed...
			return true;
		}
		else
		{
			// 4th MLU is NOT enabled
			return false;
		}
    }
    
    
    
    /**
     * {@inheritDoc}
     */
    @Override
	public String getTID()
    {
        return getMetaLightNE().getSystemParams().getTID();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performEdit ()
    {
        // Sends the accumulated refresh flag; deleteDS3 is never read in this class.
        getMetaLightNE().getSystemParams().doEditSystem(refresh);
        return true;
    }
    
	public void updateDs3() {
	}

    public void doEditSystem()
    {
        getMetaLightNE().getPair().getAttached().getISystemParams().doEditSystem(refresh);
    }
    
    public void doEditPeerSystem()
    {
        getMetaLightNE().getPair().getPeer().getISystemParams().doEditSystem(refresh);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getTitleParams()
    {
    	return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
    }
    
	public boolean isDownloading () 
    {
        // Loading is the only status that counts as downloading.
        return SWStatus.getSWStatus(getMetaLightNE().getCopyRevProgress())==SWStatus.LOADING;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
	public boolean canBeSkipped()
    {
        return isDownloading() || isInvoking() || isRestoring();
    }

    
    
    public NodeConfig getPeerConfig ()
    {
        // Unlike getPeerCTC, this looks up the peer relative to ne.
        return (NodeConfig) getMetaLightNE().getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public String getPeerTID()
    {
        return getMetaLightNE().getPair().getPeer(ne).getTID();
    }

    /**
     * check if the preset is enabled (in case of the CTC system)
     * @return true if the preset is enabled (in case of CTC system), false otherwise
     */
    public boolean isPresetEnabled()
    {
        if (getMetaLightNE().getSystemParams().getPreset() != null)
            return getMetaLightNE().getSystemParams().getPreset().booleanValue();
        else
            return false;
    }

    /**
     * checks if the edited alarm LED is enabled or disabled
     * used for the case of CTC system
     * @return  true if the alarm LED is enabled, false otherwise
     */
    public boolean isAlarmLedEnabled()
    {
        // The LED is enabled exactly when the preset is off; a null preset makes both this and
        // isPresetEnabled false.
        if (getMetaLightNE().getSystemParams().getPreset() != null)
            return !getMetaLightNE().getSystemParams().getPreset().booleanValue();
        else
            return false;
    }
    
    
    public BoolYN getHRates()
    {
        return getMetaLightNE().getSystemParams().getHrates();
    }
    
    public void setHRates(BoolYN mode)
    {
        ne.getPair().getAttached().getISystemParams().setHrates(mode);
    }

    public TotalRateType getTotalRate()
    {
        return getMetaLightNE().getSystemParams().getTotalRate();
        
    }
    
    public void setTotalRate(TotalRateType rate)
    {
        getMetaLightNE().getPair().getAttached().getISystemParams().setTotalRate(rate);
    }

    public boolean isModel68D()
    {
        NEModel neModel=ne.getISystemParams().getModel();
        return (neModel.equals(NEModel.ML68D) || neModel.equals(NEModel.ML688));
    }

    public boolean isAllHslDiag()
    {
        for( int i=ne.getFirstIndexOfHSL(); i<=ne.getHSLCount(); i++ )
        {
            // Unlike isAllHslsInDiag, only enabled STU_C HSLs count here; a null HSL or a null
            // site throws.
            if((getMetaLightNE().getHSL(i).isEnabled()) && (((COHSL) getMetaLightNE().getHSL(i)).getSite().equals(Site.STU_C)) && (!((COHSL) ne.getHSL(i)).isDiagnostic()))
                return false;
        }
        return true;
    }

    public boolean isLastMlpsDisabled()
    {
        // check the MLU card in slot 4
        // checks if the last 8 mlps (of 16) are disabled
        if (getMetaLightNE().getMLU(4) != null && getMetaLightNE().getMLU(4).isEnabled())
        {
            // MLPs 9 to 16 are the upper half of a 16-MLP card in slot 4.
            for (int i = 9; i <= 16; i++)
            {
                if ((getMetaLightNE().getEntity(MLPAid.MLP(4, i))) != null && (((MLP) ne.getEntity(MLPAid.MLP(4, i))).isEnabled()))
                {
                    return false;
                }

            }
        }
        
        // check the second mlu card if it was an MLU_32
        // checks if the last 8 mlps (of 32) are disabled
        
        if (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS))
        {
            if (ne.getMLU(2) != null && ne.getMLU(2).isEnabled() && CardType.isMLU32(ne.getMLU(2).getCTypeConfig()))
            {
                // MLPs 25 to 32 are the last eight on a 32-MLP card in slot 2.
                for (int i = 25; i <= 32; i++)
                {
                    if ((ne.getEntity(MLPAid.MLP(2, i))) != null && (((MLP) ne.getEntity(MLPAid.MLP(2, i))).isEnabled()))
                    {
                        return false;
                    }

                }
            }
        }

        
        // last 8 mlps of the MLU 4 and of MLU2 (if it was MLU_32)
        // are disabled  - return true!!!
        
        

        return true;
    }

    public boolean isSealingCurrentAvailable()
    {
        if (!systemHasCo())
        {
            return false;
        }
        else
        {
            // we need to enable the Sealing config if there are HSLs with repeaters
            // with MLxx card support, the system must not be 68D
            if (isSupported(SupportItem.HSL_REPEATER) && hasHslWithRepeaters())
                return true;            
            else if (isSupported(SupportItem.MLxx_CARD) && !isModel68D())
                return systemHasCo() || (getSealCurr().booleanValue());
            else
                return true;
        }
    }

    /**
     * 
     * @return true if the system has HSLs with side co, false otherwise
     */
    private boolean systemHasCo()
    {
        if (ne == null)
            return false;
        else
        {
            int numOfHsls = ne.getHSLCount();
            for (int i = ne.getFirstIndexOfHSL(); i <= numOfHsls; i++)
            {
                int hslIndex = i;
                // A null HSL in the range is skipped, as in hasHslWithRepeaters.
                if (ne.getHSL(hslIndex) != null && ne.getHSL(hslIndex).isEnabled() && (((COHSL) ne.getHSL(hslIndex)).getSite() != null) && ((((COHSL) ne.getHSL(hslIndex)).getSite().equals(Site.STU_C))))

                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * @return returns true if the system has HSLs with repeaters that are enabled
     */
    private boolean hasHslWithRepeaters()
    {
        if (ne == null)
            return false;
        else
        {
            int numOfHsls = ne.getHSLCount();
            COHSL hsl = null;
            for (int i = ne.getFirstIndexOfHSL(); i <= numOfHsls; i++)
            {
                hsl = (COHSL) ne.getHSL(i);
                if (hsl != null && hsl.isEnabled() && hsl.getSite() != null && hsl.getSite().equals(Site.STU_C) && hsl.getRepeater() != null && hsl.getRepeater().booleanValue())
                    return true;

            }
            return false;
        }
    }
    
	/**
	 * checks if the first enabled MLU card of the system is an MLU32 card
	 * @return true if the first enabled MLU card is an MLU32 card, false otherwise
	 */
	public boolean isMLU32() 
	{
		try
		{
			// Only the first enabled MLU decides the result; a null MLU is skipped.
			for( int i=ne.getFirstIndexOfMLU(); i<=ne.getMLUsCount(); i++ )
			{
				if ( ne.getMLU(i) != null && ne.getMLU(i).isEnabled() )
				{
					CardType card = ne.getMLU(i).getCTypeConfig();
					
					return CardType.isMLU32(card);
				} // if is enabled
			} // for
		}
		catch (NullPointerException e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * checks if the version of the HW supports TotalRate 64x89
	 * @return true if the hw version support TotalRate
	 */
	public boolean isTotalRate64x89Support()
	{
		try
		{
			// get the hw version
			if (ne.getSDU( ne.getSDUIndex() ).getHWVersion() == null)
				return false;
			String versionHw = ne.getSDU( ne.getSDUIndex() ).getHWVersion().trim();
	        // Only the first space-separated word is used; for example "B14 rev2" gives "B14".
	        String[] verSplit = versionHw.split(" ");
	        String version = versionHw;
	        if( verSplit.length > 1 )
	        {        
				version = verSplit[0];
	        }
	
				
			// get the chassis type
			CardType chassis = ne.getBPL().getCTypeInventory();
			
			// get the SDU type
			CardType sdu = ne.getSDU( ne.getSDUIndex() ).getCTypeInventory();
			
			
			// check the version
			StringBuffer buf = new StringBuffer();
			char charVersion = ' ';
			int versionNumber;
	        
	        // Digits are joined in order and the last non-digit character becomes the letter
	        // suffix; for example "C12" gives 12 + 100 = 112. A string with no digits is not
	        // supported.
	        for( int i=0; i<version.length(); i++ )
	        {
	        	if( Character.isDigit(version.charAt(i)) )
	        	{
	        		buf.append( version.charAt(i) );
	        	}
	        	else
	        	{
	        		charVersion = version.charAt(i);
	        	}
	        } // for each char in the string of the HW version
	        
	        if( buf.length() == 0 )
	        	return false;
	        versionNumber = new Integer (buf.toString()); 
	        
	        switch (charVersion )
	        {
	        	case 'C' :
	        	case 'c' :
	        		versionNumber += 100;
	        	break;
	        	
	        	case 'D' :
	        	case 'd' :
	        		versionNumber += 200;
	        	break;
	        	
	        	case 'E' :
	        	case 'e' :
	        		versionNumber += 300;
	        	break;	
	        } // switch
	        
	        // Each SDU type has its own minimum revision, and the check applies only on CHS1000 or
	        // CHS2000 chassis with an MLU32 as the first enabled card.
	        if( (isMLU32()) && 
	        	( CardType.isCHS1000(chassis) || CardType.isCHS2000(chassis) ) )
	        {
	        	if ( (versionNumber >= this.B13) && (sdu.equals(CardType.SDU_320G)) )
					return true;
	        	
	        	if ( (versionNumber >= this.B14) && (sdu.equals(CardType.SDU_340G)) )
					return true;
	        	
	        	if ( (versionNumber >= this.B15) && (sdu.equals(CardType.SDU_320)) )
					return true;
	        }
		} // try 
		catch (NullPointerException e)
		{
			e.printStackTrace();
		} // catch
		
		return false;
	}
}
