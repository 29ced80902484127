/*
 * Shows one external clock and its role as a timing reference. The model listens to both the
 * external clock and the element's clock, so it updates when either changes. getTimingReference
 * compares the clock's primary and secondary sources with this clock's AID. isTimingReferenceInUse
 * feeds that result to the clock's selection check.
 */
package com.zalvaLix.pcgui.model.config;

import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.ExternalClock;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

public class ExtClkModel extends AlarmedScreenModel {

    private ExternalClock ext_clock;
    private Clock clock;
    private Connection conn;

    public ExtClkModel(ExternalClock ext_clock, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EXTCLK, ext_clock, newNetworkElement);
        this.ext_clock = ext_clock;
        clock = ((MetaLightNE)metaLightNE).getClock();
        clock.addAgentChangeListener(this);
        ext_clock.addAgentChangeListener(this);
 		treeLabelFormat = MessageFormatResources.ExtClkModel;
    }

    public void doRefreshFromNE() {
        ext_clock.refresh();
        clock.refresh();
    }
    
    public Boolean getIsLoopback(){
        return ext_clock.getIsLoopback();
    }
    
    /**
     * PRI when the clock's primary source is this clock's AID, SEC when the secondary source is,
     * otherwise null; primary is checked first.
     */
    public TimingReference getTimingReference(){
 
       if(clock.getPrimarySource()==ext_clock.getAid())
           return TimingReference.PRI;
       else if(clock.getSecondarySource()==ext_clock.getAid())
           return TimingReference.SEC;
       else
           return null;
            
            
    }
    
    /**
     * Passes on whatever getTimingReference yields, including null when this clock is neither
     * source.
     */
    public boolean isTimingReferenceInUse(){
        return clock.isSelected(getTimingReference());
        
    }

    public boolean isEnabled(){
        return ext_clock.isEnabled();
        
    }
    
    public Object[] getTreeLabelArgs() {
        return new Object[] {getAid()};    
    }
    
    public Object[] getTitleLabelArgs() {
        return new Object[] {getAid(),((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
                            metaLightNE.getISystemParams().getNodeConfig(),
                            metaLightNE.getTID()};
    }
    
}
