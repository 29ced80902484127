package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.E1Port;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.E1FormatSignal;
import com.zalvaLix.mlenum.E1LineCode;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.LpbkType;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

/**
 * E1 port screen data model
 *
 */
public class E1Model extends AlarmedScreenModel {

    // Entities
    private E1Port port;
    private Clock clock;
    private IConnection conn;

    /**
     * Creates the data model. A E1 port is added to the model as a reportable entity.
     * @param newPort E1 port
     * @param newNetworkElement network element that contains the port
     */
    public E1Model(E1Port newPort, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.E1PORT, newPort, newNetworkElement);
        port = newPort;

        // The clock exists only on a CO. Elsewhere it stays null and the timing methods return
        // null or false.
        if (metaLightNE instanceof COMetaLightNE) { 
            clock = ((MetaLightNE)metaLightNE).getClock();
            clock.addAgentChangeListener(this);
        }
        // The CO connection is keyed by the port Aid cast to EFacilityAid. The listener is
        // attached only if the CO was logged in at this moment.
        if (isCOAccessible()) {
            conn = metaLightNE.getPair().getCO().getConnection((EFacilityAid)port.getAid());
            conn.addAgentChangeListener(this);
        }
        port.addAgentChangeListener(this);
        // Near-end PM mode changes also update this screen.
        port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        treeLabelFormat = MessageFormatResources.E1Model;
    }

    /**
     * Removes the model from listening on the entities except the network element.
     * Call this method  before discarding the model.
     */
    public void destroy() {
        // Both fields may be null, depending on what the constructor attached.
        if (conn != null) conn.removeAgentChangeListener(this);
        if (clock != null) clock.removeAgentChangeListener(this);
        super.destroy();
    }

    /**
     * @return true if the CO in the "current" system is accessible
     */
    public boolean isCOAccessible() {
        return (metaLightNE.getPair().getCO() != null)? ( metaLightNE.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN):false;
    }
    
    /**
     * @return true if the active NE is a CO
     */
    public boolean isEntityInCO() {
        return metaLightNE instanceof COMetaLightNE;
    }

    public PerformanceMonitoring getPM() {
        return port.getPerformanceMonitoring();
    }

    /**
     * Ask the NE for the latest data for the port
     */
    public void doRefreshFromNE() {
        port.refresh();
        if (clock != null) clock.refresh();
        // Accessibility is checked again at refresh time, and the connection is looked up again
        // instead of using the stored one. That way a CO that logged in later is still refreshed.
        if (isCOAccessible()) {
            metaLightNE.getPair().getCO().getConnection((EFacilityAid)port.getAid()).refresh();
        }
    }

    /**
     * @return the loopback type of the port, this method is valid
     * if the port is in LOOPBACK mode.
     */
    public LpbkType getLoopbackType() {
        return port.getLoopbackType();
    }
    
    /**
     * @return the E1 format setting of the port
     */
    public E1FormatSignal getFTM() {
        return port.getFTM();
    }

    /**
     * @return the E1 line code setting of the port
     */
    public E1LineCode getLineCode() {
        return port.getLineCode();
    }
    
    /**
     * @return the timing source priority of the port,
     * PRI for primary source, SEC for secondary source, and null if not a clock source.
     */
    public TimingReference getTimingReference() {
        if (clock != null) {
            // Aids are compared by reference. If the port is both primary and secondary, PRI is
            // returned.
            if (clock.getPrimarySource() == port.getAid())
                return TimingReference.PRI;
            else if (clock.getSecondarySource() == port.getAid())
                return TimingReference.SEC;
        }
        return null;
    }

    /**
     * @return true if the port is selected as the master for the NE timing, false otherwise
     */
    public boolean isTimingReferenceInUse() {
        // When the port is not a source, null is passed to isSelected.
        return ((clock == null) ? false : clock.isSelected(getTimingReference()));
    }
    
    /**
     * @return true if the port is ENABLED, false if it's DISABLED
     */
    public boolean isEnabled() {
        return port.isEnabled();
    }

    // Implemented abstract
    public Object[] getTreeLabelArgs() {
        return new Object[] {port.getAid()};
    }
    
    // Implemented abstract
    public Object[] getTitleLabelArgs() {
        // Title arguments are, in order: port Aid, active SDU Aid, node config, and TID.
        return new Object[] {getAid(), ((MetaLightNE) metaLightNE).getActiveSDU().getAid(),metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }
    
    /**
     * @return The E1 connection priority setting, null if the CO is not accessible
     */
    public ConnPriority getConnPrio() {
        // These three connection getters return null rather than failing when the CO is not logged
        // in.
        return isCOAccessible()?(ConnPriority)metaLightNE.getPair().getCO().getConnection((EFacilityAid)port.getAid()).getPriority():null;
    }

    /**
     * Returns Whether the connection is in suspension state
     * @return the connection state suspension
     */
    public Boolean getIsSuspended() {
        return isCOAccessible()?metaLightNE.getPair().getCO().getConnection((EFacilityAid)port.getAid()).getIsSuspended():null;
    }

    /**
     * Returns the Priority connection status
     * @return the Priority status
     */
    public ConnStatus getConnStatus() {
        return isCOAccessible()?(ConnStatus)metaLightNE.getPair().getCO().getConnection((EFacilityAid)port.getAid()).getStatus():null;
    }

    /**
     * Returns the peer Aid of this Aid
     * @return the same Aid if the peer is accessible, null otherwise
     */
    public CAid getPeerAID() {
        // aid is the inherited entity Aid. The peer shares it, so it is returned as is.
        return isPeerAccessible()?aid:null;
    }
    
    /**
     * Return true if the channel is not disabled
     * @return true if accessible, false if not
     */
    public boolean isPeerChannelAccessible() {
        // The && order matters: the CO connection is only read after the peer is confirmed
        // accessible.
        return isPeerAccessible() && metaLightNE.getPair().getCO().getConnection((EFacilityAid) aid).isEnabled();
    }

}
