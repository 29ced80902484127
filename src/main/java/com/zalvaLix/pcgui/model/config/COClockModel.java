package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Screen model for a CO NE's timing clock; it listens to the NE's clock for changes.
 */
public class COClockModel extends ConfigScreenModel {


    public COClockModel(COMetaLightNE newCoMetaLightNE,
                        VersionNetworkElement newNetworkElement) {

        super(ConfigViewTypeSpecifier.COTIMING, newCoMetaLightNE, newNetworkElement);
        // metaLightNE is set by the superclass; with no NE no listener is registered, and the
        // status becomes Inaccessible.
        if (this.metaLightNE != null) {
            ((MetaLightNE)metaLightNE).getClock().addAgentChangeListener(this);
        }
        treeLabelFormat = MessageFormatResources.COClockModel;
    }
    public void destroy () {
        // Checks the clock for null as well, so destroy works even if the NE has no clock.
        if (this.metaLightNE != null  && ((MetaLightNE)metaLightNE).getClock() != null) {
            ((MetaLightNE)metaLightNE).getClock().removeAgentChangeListener(this);
        }
        super.destroy();
    }

    /**
     * Recalculate the status indicator for this entity: inaccessible when there is no NE,
     * otherwise unchanging.
     */
    public void recalculateSelfStatus() {
        setSelfStatus(metaLightNE == null ? AgentEntityStatus.Inaccessible :
                      AgentEntityStatus.Unchanging);
    }

    /**
     *    does the system  have available external clock sources.
     */
    public boolean hasAvailableSources () {
        boolean ret = false;

        // Only when the NE supports external clocks are they scanned; the indexes used are 1 to
        // the count, so there is nothing at index 0.
        if (((MetaLightNE)metaLightNE).isSupported(SupportItem.EXT_CLK)) {
            for (int i = 0; i < ((COMetaLightNE)(MetaLightNE)metaLightNE).getExternlaClockCount(); i++) {
                if (((COMetaLightNE)(MetaLightNE)metaLightNE).getExternlaClock(i + 1).isEnabled()) {
                    ret = true;
                    // The first enabled source is enough to answer true.
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Get the primary source for the clock
     *
     * @return Aid
     */
    public Aid getPrimarySource () {
        // The getters below assume metaLightNE is non-null and has a clock; only the refresh and
        // destroy methods guard against null.
        return ((MetaLightNE)metaLightNE).getClock().getPrimarySource();
    }

    /**
     * get the secondary source aid
     * @return Aid
     */
    public Aid getSecondarySource () {
        return ((MetaLightNE)metaLightNE).getClock().getSecondarySource();
    }

    /**
     * Get the selected clock for the NE.
     *
     * @return TimingReference
     */
    public TimingReference getSelectedSource () {
        return ((MetaLightNE)metaLightNE).getClock().getSelected();
    }
    /**
     * get the current switchDate
     */
    public Date getSwitchDate() {
        // Switch date exists only on COClock, so the NE's clock must be of that type.
        return ((COClock)(((MetaLightNE)metaLightNE).getClock())).getSwitchDate();
    }

    /**
     * is the Primary reference ok ?
     */
    public Boolean getPrimaryOK() {
        return ((MetaLightNE)metaLightNE).getClock().getPrimaryOK();
    }
    /**
     * is the Secondary reference ok ?
     */
    public Boolean getSecondaryOK() {
        return ((MetaLightNE)metaLightNE).getClock().getSecondaryOK();
    }

    /**
     * is clk lock active ?
     */
    public Boolean getClkLock () {
        return ((MetaLightNE)metaLightNE).getClock().getClkLock();
    }
    /**
     * Refresh the clock data of the NE.
     */
    public void doRefreshFromNE() {
        if (((MetaLightNE)metaLightNE)!= null) {
            ((MetaLightNE)metaLightNE).getClock().refresh();
        }
    }

    public Object[] getTitleLabelArgs() {
        // Title args in order: node configuration, then the NE TID.
        return new Object[] {((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(),
                             ((MetaLightNE)metaLightNE).getTID()};

    }
}
