/*
 * Model for the CO timing interface. Every clock getter reads the NE's clock through a cast to
 * MetaLightNE, and the switch date needs a further cast to COClock. initAgents registers that
 * clock as agent and clearAgents removes all agents. The self status is Inaccessible without an NE
 * and Unchanging otherwise.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Class represents model of the CO timing interface. 
 */
public class COClockModel extends ConfigScreenModel {
    /**
     * Creates a new instance of COClockModel.
     * @param newCoMetaLightNE The metalight entity which the carried component belongs to.
     * @param newNetworkElement Network element to which this model is bound.
     */
    public COClockModel(COMetaLightNE newCoMetaLightNE,VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.COTIMING, newCoMetaLightNE, newNetworkElement);

        // The tree label comes from a predefined format in MessageFormatResources.
        treeLabelFormat = MessageFormatResources.COClockModel;
    }

    public void destroy() {

        super.destroy();
    }

    public void recalculateSelfStatus() {
            setSelfStatus(this.metaLightNE == null ? AgentEntityStatus.Inaccessible: AgentEntityStatus.Unchanging);
    }
    
    public boolean hasAvailableSources()
    {
        boolean ret=false;
        
        // Without the external clock feature the answer is false, and no clocks are examined.
        if (this.metaLightNE.isSupported(SupportItem.EXT_CLK))
        {
            // External clocks are numbered from 1, so index i asks for clock i+1. With a count of
            // 2, clocks 1 and 2 are checked, stopping at the first enabled one.
            for (int i=0;i < ((COMetaLightNE)this.metaLightNE).getExternlaClockCount();i++)
                if (((COMetaLightNE)this.metaLightNE).getExternalClock(i+1).isEnabled())
                {
                    ret=true;
                    break;
                }
        }
        return ret;
    }

    public Aid getPrimarySource()
    { return ((MetaLightNE)this.metaLightNE).getClock().getPrimarySource();
    }

    public Aid getSecondarySource()
    { return ((MetaLightNE)this.metaLightNE).getClock().getSecondarySource();
    }
    
    public TimingReference getSelectedSource(){
    	return ((MetaLightNE)this.metaLightNE).getClock().getSelected();
    }

    public Date getSwitchDate()
    { return ((COClock)((MetaLightNE)this.metaLightNE).getClock()).getSwitchDate();
    }
    public Boolean getPrimaryOK()
    { return ((MetaLightNE)this.metaLightNE).getClock().getPrimaryOK();
    }
    
    public Boolean getSecondaryOK()
    { return ((MetaLightNE)this.metaLightNE).getClock().getSecondaryOK();
    }
    
    public Boolean getClkLock()
    { return ((MetaLightNE)this.metaLightNE).getClock().getClkLock();
    }
    
    public Object[] getTitleLabelArgs() {

        // Node configuration first, then the NE's TID, in this order for the title format.
        return new Object[] {
                this.metaLightNE.getISystemParams().getNodeConfig(), this.metaLightNE.getTID()
		};
    
    }
    
    /** @see com.talnoTec.pcgui.model.ConfigScreenModel#clearAgents()  */
    public void clearAgents() {
        removeAllAgents();
    }
    
    /** @see com.talnoTec.pcgui.model.ConfigScreenModel#initAgents() */
    public void initAgents() {
        // Without an NE, no agent is added.
        if (this.metaLightNE != null) {
            addAgent(((MetaLightNE)this.metaLightNE).getClock());
        }
    }
}
