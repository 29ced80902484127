/*
 * Exposes one network element's CES clock and system-parameter readings to a configuration screen,
 * reading each value live from the element's agents instead of keeping copies. initAgents calls
 * setNE, which registers the clock and system-parameter agents with the base model; clearAgents
 * removes them all. Many getters cast the clock agent to CESClock and only work when the element
 * supplies that class. hasAvailableSources and isSiteCo scan the element's ports, external clocks
 * and HSL entries to produce yes/no answers.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.mlenum.CESStatus;
import com.talnoTec.mlenum.ClkPLLTrackingBW;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SWReason;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class CESClockModel extends ConfigScreenModel {
    
    
    
    
    /** Creates a new instance of CESClockModel */
    public CESClockModel( MetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement) {
        super( ConfigViewTypeSpecifier.CESCLOCK, newCoMetaLightNE, newNetworkElement );
        treeLabelFormat = MessageFormatResources.CESClockModel;
    }
    
    @Override
    public void destroy() {
  	super.destroy();
    }
    
    public void setNE(MetaLightNE newMetaLightNE) {
		
		// Adds only the agents that are non-null. Agents of an element set earlier are not removed
		// here, unlike CESDsx1Model.setNE.
		metaLightNE = newMetaLightNE;
		if ( metaLightNE != null ) {
	    	if (metaLightNE.getICesClock() != null)
	    		addAgent(metaLightNE.getICesClock());
	    	if (metaLightNE.getISystemParams() != null)
	    		addAgent(metaLightNE.getISystemParams());
		}
    }
    
    @Override
    protected void recalculateSelfStatus() {
		// Accessible only while an element is set and logged in; a null element or any other
		// connection state gives Inaccessible.
		setSelfStatus( ( metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN ) ? AgentEntityStatus.Accessible : 
		    AgentEntityStatus.Inaccessible );
    }
    
    /**
     *check if cesClock Has Available Sources
     *@return true - if any of dsx1Ports or ExternalClock are enabled
     *        false - if none of dsx1Ports or ExternalClock enabled
     */
    public boolean hasAvailableSources(){
    	boolean ret = false;
    	// The scan runs only when the element supports CES, otherwise the result stays false. DSx1
    	// ports are addressed 1-based by (CES port, DSx1 port), hence i+1 and j+1.
    	if(metaLightNE.isSupported(SupportItem.CES)){
        	//Loop on CesPorts
			for (int i = 0; i < metaLightNE.getCESPortCount(); i++){
			    //Loop on DsPorts
				for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++){
				    //if DsxPorts is enabled - a source is available
					if ( metaLightNE.getIDSx1Port(i+1, j+1).isEnabled()){
					    ret = true;
					    // This break leaves only the DSx1 loop; the external clock loop still
					    // runs, but ret can only stay true once set.
					    break;//from for loop
					}
				}
                //Loop on External clock
                for (int x = 1; x <= ((COMetaLightNE)metaLightNE).getExternlaClockCount(); x++) {
                    // External clocks use 1-based indexes and are checked once per CES port, so
                    // with zero CES ports they are never checked and the result is false. A null
                    // clock at an index is skipped, and the cast requires the element to be a
                    // COMetaLightNE.
                    if(((COMetaLightNE)metaLightNE).getExternalClock(x) != null && 
                    		((COMetaLightNE)metaLightNE).getExternalClock(x).isEnabled()) { 
                    	ret = true;
                    	break;
                    }
                }
			}
    	}
    	return ret;
    }
    
	public CAid getPrimarySource() {
		return metaLightNE.getICesClock().getPrimarySource();
	}

	public CAid getSecondarySource() {
		return metaLightNE.getICesClock().getSecondarySource();
	}

	public TimingReference getSelectedSource() {
		// The selected source comes back untyped from the clock agent and is cast to
		// TimingReference here.
		return (TimingReference)metaLightNE.getICesClock().getSelected();
	}

	public Date getSwitchDate() {
		return ( (CESClock) metaLightNE.getICesClock()).getSwitchDate();
	}
	
	public Boolean getPrimaryOK() {
		return metaLightNE.getICesClock().getPrimaryOK();
	}

	public Boolean getSecondaryOK() {
		return metaLightNE.getICesClock().getSecondaryOK();
	}
	
	public Boolean getClkLock() {
		return metaLightNE.getICesClock().getClkLock();
    }
	
    public DSx1TimingReference getReferenceType(CAid aid){//REF_LINE_STATUS
    	return  ( (CESClock) metaLightNE.getICesClock()).getReferenceType(aid);
   }
    	
	public Integer getAcqfrq() {
		return  metaLightNE.getICesClock().getAcqfrq();
	}

	public Integer getApsthfrqJump() {
		return metaLightNE.getICesClock().getApsthfrqJump();
	}

	public Integer getApsthfrqoFFSet() {
		return  metaLightNE.getICesClock().getApsthfrqoFFSet();
	}
	
	public SWReason getSWReason() {
		return ( (CESClock) metaLightNE.getICesClock()).getSWReason();
	}
	
	public CESStatus getStatus() {
		return ( (CESClock) metaLightNE.getICesClock()).getStatus();
	}
	
	
	public Long getTime() {
		return metaLightNE.getICesClock().getTime();
	}
	
	public ClkSourceQuality getCesClkSourceQuality() {
		return ( (CESClock) metaLightNE.getICesClock()).getClkSrcQuality();
	}
	
	public ClkPLLTrackingBW getClkPLLTrackingBW() {
		return ( (CESClock) metaLightNE.getICesClock()).getClkPLLTrackingBW();
	}
	
	public String getPrimaryFdn() {
		return ( (CESClock) metaLightNE.getICesClock()).getPrimaryFdn();
	}
	
	public String getSecondaryFdn() {
		return ( (CESClock) metaLightNE.getICesClock()).getSecondaryFdn();
	}
	
	public String getSSMQualityIn() {
		return ( (CESClock) metaLightNE.getICesClock()).getPrimaryFdn();
	}
	
	public SSMQLevel getSsmQualityOut() {
		return (SSMQLevel)( (CESClock) metaLightNE.getICesClock()).getSsmQualityOut();
	}
	
	public DSX1TYPE getDsx1Type(){
		return  ((SystemParams) metaLightNE.getISystemParams()).getDsx1Type();
	}
    
    public Integer getCesJBufSize() {
        return metaLightNE.getISystemParams().getCesJBufSize();
    }

    public Integer getCesLoadByFrames() {
        return metaLightNE.getISystemParams().getCesLoadByFrames();
    }

    public Integer getCesLoadByBytes() {
        return metaLightNE.getISystemParams().getCesLoadByBytes();
    }

    public BoolYN getSysSSM() {
    	return metaLightNE.getISystemParams().getSSM();
    }
    
    public boolean isSiteCo() {
    	// With PWE support the result is true if any HSL from firstIndex to countHsl inclusive has
    	// site STU_C, or if the number of HSLs with no site equals getHSLCount. For example, with
    	// HSLs 1 and 2 both site-less, the counter reaches 2, matches a count of 2 and gives true.
    	if(metaLightNE.isSupported(SupportItem.PWE)){
    		int isHSLExistCounter =0;
    		int firstIndex = metaLightNE.getFirstIndexOfHSL();
    		int countHsl = metaLightNE.getHSLCount();
    		for (int i = firstIndex; i <=countHsl; i++){
	    		if(((COHSL)metaLightNE.getIHSL(i)).getSite()==null){
	    			isHSLExistCounter++;
	    		}
				if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null && ((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
					return true;
		    }
			if(isHSLExistCounter == metaLightNE.getHSLCount())
	    		return true;
    	}else{
    		// Without PWE support the result is true as soon as an HSL has site STU_C or is
    		// disabled, so only a run of enabled HSLs that are not STU_C reaches false.
    		int firstIndex = metaLightNE.getFirstIndexOfHSL();
    		int countHsl = metaLightNE.getHSLCount();
    		for (int i = firstIndex; i <=countHsl; i++){
    			COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
    			boolean isEnable = false;
    			if(hsl.getSite()!=null && ((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
    				return true;
    			if(hsl.isEnabled()){
    				isEnable = true;
    			}
    			if(isEnable == false){
    				return true;
    			}
		    }
    	}
		return false;
	}
 
    /** Supplies the node configuration and the TID as the title label arguments.
    */
    @Override
    public Object[] getTitleLabelArgs() {
    	return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }
   
    public SSMQLevel getPrimarySSMQualityIn() {
    	return ( (CESClock) metaLightNE.getICesClock()).getPriamarySSMQLevel();
    }
    public SSMQLevel getSecondarySSMQualityIn() {
    	return ( (CESClock) metaLightNE.getICesClock()).getSecondarySSMQLevel();
    }
    public Object getPrimaryAssmqlin() {
    	return ((CESClock) metaLightNE.getICesClock()).getPrimaryAssmqlin();
    }
    public Object getSecondaryAssmqlin() {
    	return ((CESClock) metaLightNE.getICesClock()).getSecondaryAssmqlin();
    }
    
	public Standard getStandard() {
		return  (Standard)metaLightNE.getISystemParams().getStandard();
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
	}
	
	@Override
	public void initAgents() {
		// Rebinds to the element held by the base model so that setNE registers its current agents
		// again.
		setNE((MetaLightNE)getMetaLightNE());
	}
	public void setExtraRefresh(boolean isExtraRefreshNeeded){
        ((CESClock) metaLightNE.getICesClock()).setExtraRefreshNeeded(isExtraRefreshNeeded);
    }
    
    public boolean isExtraRefreshNeeded(){
        return ((CESClock) metaLightNE.getICesClock()).isExtraRefreshNeeded();
    }
}
