/*
 * Detail model for one external clock. It registers both the external clock and the NE's CES clock
 * as agents, and most getters pass straight through to the external clock. getTimingReference
 * compares the clock's Aid with the CES clock's primary and secondary sources, giving PRI, SEC or
 * null when it is neither. isTimingReferenceInUse then asks the CES clock whether that reference
 * is currently selected. Tree label arguments come from the Aid and the NE, and the title
 * arguments depend on EXTCLOCK_SDU support.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

public class CESExtClkModel extends AlarmedScreenModel
{
    private ExternalClock ext_clock;
    private CESClock clock;
    /**
     * Creates a new instance of this class.
     * @param ext_clock the external clock to show.
     */
    public CESExtClkModel(ExternalClock ext_clock, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.CESEXTCLK, ext_clock, newNetworkElement);
        this.ext_clock = ext_clock;
        clock = ((MetaLightNE)metaLightNE).getCesClock();
        // Both agents are registered, so a change on the CES clock, such as a new primary source,
        // reaches this model as well as changes on the clock itself.
        addAgent(clock);
        addAgent(ext_clock);
        treeLabelFormat = MessageFormatResources.CESExtClkModel;
    }


    public Boolean getIsLoopback()
    {
        return ext_clock.getIsLoopback();
    }
    
    public TimingReference getTimingReference()
    {
      // Primary is tested first, so an Aid that is both primary and secondary source reports PRI.
      if(clock.getPrimarySource() == ext_clock.getAid())
        return TimingReference.PRI;
      if(clock.getSecondarySource() == ext_clock.getAid())
        return TimingReference.SEC;
      return null;
    }
    
    public boolean isTimingReferenceInUse(){
      // When this clock is neither source, getTimingReference returns null and that null is what
      // gets passed to isSelected.
      return clock.isSelected(getTimingReference());
    }
    
    
    public boolean isEnabled(){
        return ext_clock.isEnabled();
    	
    }

    public SSMQLevel getSsmQL()
    {
        return ext_clock.getSsmQL();
    }

    public DSx1FormatSignal getClkForm()
    {
        return ext_clock.getClkForm();
    }

    public BoolYN getRxOn()
    {
        return ext_clock.getRxOn();
    }

    public DSx1FormatSignal getFmt()
    {
        return ext_clock.getFmt();
    }

    public DSx1LineCode getLineCode()
    {
        return ext_clock.getLineCode();
    }

    public DSx1LineMode getLineMode()
    {
        return ext_clock.getLineMode();
    }

    public DSx1LBOLong getLboLong()
    {
        return ext_clock.getLboLong();
    }

    public DSx11LBO getLboShort()
    {
        return ext_clock.getLboShort();
    }
    
    @Override
    public Object[] getTreeLabelArgs()
    {
        // The tree label uses the Aid, the node configuration and the TID, in that order.
        return new Object[] { getAid(), metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    @Override
    public Object[] getTitleLabelArgs()
    {
        if(isSupported(SupportItem.EXTCLOCK_SDU))
            return new Object[] { getAid() };
        // Without EXTCLOCK_SDU support a second argument is added from the first Aid index. Index
        // 1 gives "3", and any other index gives "4".
        if(getAid().getIndexes()[0] == 1)
            return new Object[] { getAid(), "3" };
        return new Object[] { getAid(), "4" };
    }

}
