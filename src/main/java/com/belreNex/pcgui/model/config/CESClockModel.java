/*
 * Backs the CES clock configuration screen by reading its values on demand from the network
 * element's CES clock and system-parameter agents rather than caching them. setNE registers those
 * two agents with the base model, and initAgents calls it with the element the base model holds.
 * Every getter goes through metaLightNE, so it must be non-null or the call throws
 * NullPointerException. Several getters cast the clock agent to CESClock or the element to
 * COMetaLightNE, and any other implementation fails with ClassCastException. The screen's own
 * status follows the element's login state.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SystemParams;
import com.belreNex.mlenum.CESStatus;
import com.belreNex.mlenum.ClkPLLTrackingBW;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SWReason;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class CESClockModel extends ConfigScreenModel {

    public CESClockModel(MetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.CESCLOCK, newCoMetaLightNE, newNetworkElement);
        // The tree label pattern comes from this model's own resource entry instead of the base
        // default.
        treeLabelFormat = MessageFormatResources.CESClockModel;
    }
    
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Stores the element, then registers its CES clock and system-parameter agents, each only when
     * present; nothing added for an earlier element is removed here.
     */
    public void setNE(MetaLightNE newMetaLightNE) {
        metaLightNE = newMetaLightNE;
        
        if (metaLightNE != null) {
            if (metaLightNE.getICesClock() != null) addAgent(metaLightNE.getICesClock());
            if (metaLightNE.getISystemParams() != null) addAgent(metaLightNE.getISystemParams());
        }
        
    }

    @Override
    protected void recalculateSelfStatus() {
        // Accessible only when an element is set and its connection status is LOGGED_IN; no
        // element or any other status gives Inaccessible.
        setSelfStatus((metaLightNE != null) && (metaLightNE.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) ?
                      AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
    }

    /**
     * True when the element supports CES and the scan over CES ports finds an enabled DSx1 port or
     * an enabled external clock; without CES support the result is false. Ports are addressed
     * 1-based as (i + 1, j + 1). The break leaves only the inner loop, but ret is never reset, so
     * one hit makes the result true.
     */
    public boolean hasAvailableSources() {
        boolean ret = false;
        
        if (metaLightNE.isSupported(SupportItem.CES)) {
            for (int i = 0; i < metaLightNE.getCESPortCount(); i++) {
                for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++) {
                    if (metaLightNE.getIDSx1Port(i + 1, j + 1).isEnabled()) {
                        ret = true;
                        break;
                    }
                }
                // External clocks are numbered from 1 to the count inclusive, and a null clock at
                // an index is skipped rather than dereferenced; this scan repeats once per CES
                // port.
                for (int x = 1; x <= ((COMetaLightNE)metaLightNE).getExternlaClockCount(); x++) {
                    if (((COMetaLightNE)metaLightNE).getExternalClock(x) != null && ((COMetaLightNE)metaLightNE).getExternalClock(x).isEnabled()){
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
        return (TimingReference)metaLightNE.getICesClock().getSelected();
    }
    
    /**
     * The cast to CESClock throws ClassCastException if the element's clock agent is of another
     * type.
     */
    public Date getSwitchDate() {
        return ((CESClock)metaLightNE.getICesClock()).getSwitchDate();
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

    public DSx1TimingReference getReferenceType(CAid aid) {
        return ((CESClock)metaLightNE.getICesClock()).getReferenceType(aid);
    }

    public Integer getAcqfrq() {
        return metaLightNE.getICesClock().getAcqfrq();
    }

    public Integer getApsthfrqJump() {
        return metaLightNE.getICesClock().getApsthfrqJump();
    }

    public Integer getApsthfrqoFFSet() {
        return metaLightNE.getICesClock().getApsthfrqoFFSet();
    }

    public SWReason getSWReason() {
        return ((CESClock)metaLightNE.getICesClock()).getSWReason();
    }

    public CESStatus getStatus() {
        return ((CESClock)metaLightNE.getICesClock()).getStatus();
    }



    public Long getTime() {
        return metaLightNE.getICesClock().getTime();
    }

    public ClkSourceQuality getCesClkSourceQuality() {
        return ((CESClock)metaLightNE.getICesClock()).getClkSrcQuality();
    }
    

	public ClkPLLTrackingBW getClkPLLTrackingBW(){
		return ((CESClock)(metaLightNE.getICesClock())).getClkPLLTrackingBW();
	}


    public String getPrimaryFdn() {
        return ((CESClock)metaLightNE.getICesClock()).getPrimaryFdn();
    }
	
    public String getSecondaryFdn() {
        return ((CESClock)metaLightNE.getICesClock()).getSecondaryFdn();
    }


    
     public String getSSMQualityIn() {
        return ((CESClock)metaLightNE.getICesClock()).getPrimaryFdn();
    }
  

    public SSMQLevel getSsmQualityOut() {
        return (SSMQLevel)((CESClock)metaLightNE.getICesClock()).getSsmQualityOut();
    }

    /**
     * Always returns the stored DSx1 type from system parameters; the DSx1 screen instead derives
     * it from standard and framer.
     */
    public DSX1TYPE getDsx1Type() {
        return ((SystemParams)metaLightNE.getISystemParams()).getDsx1Type();
        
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

    

	
    /**
     * Returns true as soon as any HSL in the range from getFirstIndexOfHSL to getHSLCount
     * inclusive has site STU_C.
     */
    public boolean isSiteCo(){
		int isHSLExistCounter=0;
		if(metaLightNE.isSupported(SupportItem.PWE)){
			// with PWE, an NE whose HSLs all have no site is treated as CO as well
			for(int i=metaLightNE.getFirstIndexOfHSL(); i<=metaLightNE.getHSLCount(); i++){
				if(((COHSL)metaLightNE.getIHSL(i)).getSite()==null){
					isHSLExistCounter++;
				}
				if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null)
					if(((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C)){
						return true;
					}	
			}
			// Example: first index 1, two HSLs, neither with a site. The counter reaches 2, which
			// equals getHSLCount, so the result is true. Had either HSL been STU_C, the loop would
			// already have returned.
			if (isHSLExistCounter==metaLightNE.getHSLCount()){
				return true; 
			}
		}else{
		for(int i=metaLightNE.getFirstIndexOfHSL(); i<=metaLightNE.getHSLCount(); i++){
                    if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null)
                        if(((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C)){
                            return true;
                        }
		}
		}
		return false;
	}

	@Override
	public Object[] getTitleLabelArgs() {
		// Title arguments in order: the node configuration from system parameters, then the
		// element's TID.
		return new Object [] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	public SSMQLevel getPrimarySSMQualityIn(){
		return ((CESClock)metaLightNE.getICesClock()).getPriamarySSMQLevel();
	}
	public SSMQLevel getSecondarySSMQualityIn(){
		return ((CESClock)metaLightNE.getICesClock()).getSecondarySSMQLevel();
	}
	public Standard getStandard() {
		return (Standard)metaLightNE.getISystemParams().getStandard();
	}


    @Override
    public void clearAgents() {
        // Drops every registered agent, including the ones setNE added.
        removeAllAgents();
    }

    @Override
    public void initAgents() {
        // Re-registers the agents for the element the base model currently holds; the cast assumes
        // it is a MetaLightNE.
        setNE((MetaLightNE)getMetaLightNE());
        
    }
	
}
