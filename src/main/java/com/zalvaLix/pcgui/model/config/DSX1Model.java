package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.CESClock;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.DSx11LBO;
import com.zalvaLix.mlenum.DSx1FormatSignal;
import com.zalvaLix.mlenum.DSx1LBOLong;
import com.zalvaLix.mlenum.DSx1LineCode;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.mlenum.DSx1LpbkType;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

/**
 * DS1/E1 port screen data model
 *
 */
public class DSX1Model extends AlarmedScreenModel {

    // Entities
    private DSx1Port port;
    private CESClock clock;
    private IConnection conn;

    /**
     * Creates the data model. CES ports and clock are added to the model as reportable entities.
     * @param newPort ports
     * @param newNetworkElement network element that contains the port
     */
    public DSX1Model(DSx1Port newPort, VersionNetworkElement newNetworkElement) {
        // The port is passed as the model's reported entity, so its alarms drive this screen's
        // alarm status.
        super(ConfigViewTypeSpecifier.DSX1PORT, newPort, newNetworkElement);
        port = newPort;
        // Listening to the near-end PM mode makes PM mode changes update this screen as well as
        // changes to the port itself.
        port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        // A clock is only attached on a CO. Elsewhere it stays null, so getTimingReference returns
        // null and isTimingReferenceInUse returns false.
        if (metaLightNE instanceof COMetaLightNE) { 
            clock = ((MetaLightNE)metaLightNE).getCesClock();
            clock.addAgentChangeListener(this);
        }
        newPort.addAgentChangeListener(this);
        treeLabelFormat = MessageFormatResources.DSX1Model;
    }

    /**
     * Removes the model from listening on the entities except the network element.
     * Call this method  before discarding the model.
     */
    public void destroy() {
        // Each entity is null-checked because an entity that was never attached was never
        // registered as a listener. The superclass then releases the rest.
        if (conn != null) conn.removeAgentChangeListener(this);
        if (clock != null) clock.removeAgentChangeListener(this);
        if (port != null) port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
        if (port != null) port.removeAgentChangeListener(this);
        super.destroy();
    }

    public PerformanceMonitoring getPM() {
        return port.getPerformanceMonitoring();
    }

    /**
     * Ask the NE for the latest data for the port
     */
    public void doRefreshFromNE() {
        port.refresh();
        // The clock is refreshed only on a CO, so a non-CO refresh touches the port alone.
        if (clock != null) clock.refresh();
    }

    /**
     * @return the DSX1 type of the system as configured
     */
    public DSX1TYPE getSystemDsx1Type() {
        // This cast requires the network element to be a MetaLightNE.
        return ((MetaLightNE)metaLightNE).getSystemParams().getDsx1Type();
    }

    /**
     * @return true if the port is in MAINTENANCE mode, false otherwise
     */
    public boolean isMaintenance() {
        return port.isMaintenance();
    }
    
    /**
     * @return true if the port is in LOOPBACK mode, false if it's NORMAL mode.
     */
    public boolean isLoopback() {
        return port.isLoopback();
    }

    /**
     * @return the DS1/E1 format setting of the port.
     */
    public DSx1FormatSignal getFMT() {
        return port.getFMT();
    }

    /**
     * @return the DS1/E1 line code setting of the port.
     */
    public DSx1LineCode getLineCode() {
        return port.getLineCode();
    }

    /**
     * @return the DSX1 line mode setting of the port.
     */
    public DSx1LineMode getLineMode() {
        return port.getLineMode();
    }
    

    /**
     * @return a string indication which time slots (of DSX1 frame) are associated with the port. 
     */
    public String getChannels() {
        return port.getChannels();
    }
    
    /**
     * @return a string of the channels enabled by this port.
     */
    public String getChannelsAsStr() {
        return port.getChannelsAsString();
    }

    /**
     * @return The DS1 LBO setting of the port.
     */
    public DSx1LBOLong getLBOLongSet() {
        return port.getLboLong();
    }

    /**
     * @return The E1 LBO setting of the port.
     */
    public DSx11LBO getLBOShortSet() {
        return port.getLboShort();
    }

    /**
     * @return the EC ID of the port
     */
    public Integer getECId() {
        return port.getECID();
    }

    /**
     * @return the timing source priority of the port,
     * PRI for primary source, SEC for secondary source, and null if not a clock source.
     */
    public DSx1TimingReference getTimingReference() {
        if (clock != null) {
            // Sources are matched by value. If the port is both primary and secondary, PRI wins.
            if (port.getAid().equals(clock.getPrimarySource()))
                return DSx1TimingReference.PRI;
            else if (port.getAid().equals(clock.getSecondarySource()))
                return DSx1TimingReference.SEC;
        }
        return null;
    }

    /**
     * @return true if the port is selected as the master for the NE timing, false otherwise
     */
    public boolean isTimingReferenceInUse() {
        // When the port is not a source, getTimingReference gives null and that null is passed on
        // to isSelected.
        return ((clock == null) ? false : clock.isSelected(getTimingReference()));
    }
    
    /**
     * @return true if the port is ENABLED, false if it's DISABLED
     */
    public boolean isEnabled() {
        return port.isEnabled();
    }
    
    /**
     * @return Returns True if the port is configured as clock source
     */
    public boolean isUsedInClock() {
        return port.isUsedInClock();
    }
    
    /**
     * @return the loopback type of the port, this method is valid
     * if the port is in LOOPBACK mode.
     */
    public DSx1LpbkType getLoopbackType() {
        return port.getLoopbackType();
    }
    
    /**
     * @return the secondary status of the port
     */
    public StringEnumeration getDSX1PortStatus() {
        return port.getDSX1PortStatus();
    }
     
    /**
     * Sets the DSX1 line code setting.
     * @param lineCode the desired setting
     */
    public void setLineCode(DSx1LineCode lineCode) {
        port.setLineCode(lineCode);
    }

    /**
     * Sets the DSX1 line mode setting.
     * @param value the desired setting
     */
    public void setLineMode(DSx1LineMode value) {
        port.setLineMode(value);
    }

    /**
     * Sets the DS1 channel string.
     * @param value the desired setting
     */
    public void setChannels(String value) {
        port.setChannels(value);
    }

    /**
     * Sets the DS1 LBO setting.
     * @param longB the desired setting
     */
    public void setLBOSet(DSx1LBOLong longB) {
        port.setLboLong(longB);
    }
    
    /**
     * Sets the E1 LBO setting.
     * @param longB the desired setting
     */
    public void setLBOShort(DSx11LBO longB) {
        port.setLboShort(longB);
    }

    // Implemented abstract
    public Object[] getTreeLabelArgs() {
        // The tree label shows only the port Aid. The title also adds the NE TID.
        return new Object[] {port.getAid()};
    }

    // Implemented abstract
    public Object[] getTitleLabelArgs() {
        return new Object[] {getAid(), metaLightNE.getTID()};
    }

    /**
     * @return the performance monitoring thresholds of the port
     */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return port.getPerformanceMonitoringThreshold();
    }
}
