/*
 * Screen model for one DSX1 port that wraps a DSx1Port and exposes its settings, status and
 * performance monitoring, with setters that write straight through to the port. The constructor
 * registers the port's near-end PM mode, the CES clock (only for a COMetaLightNE) and the port
 * itself as agents. The DSX1 type comes either from the system standard combined with the framer
 * or, when SYS_STANDARD isn't supported, from a type stored in the system parameters. The
 * timing-reference methods depend on the clock field, which stays null for non-CO elements.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.metalight.SystemParams;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.DSx11LBO;
import com.belreNex.mlenum.DSx1FormatSignal;
import com.belreNex.mlenum.DSx1LBOLong;
import com.belreNex.mlenum.DSx1LineCode;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.mlenum.DSx1LpbkType;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

public class DSX1Model extends AlarmedScreenModel {

	private DSx1Port port;
	private CESClock clock;
	private IConnection conn;


	public DSX1Model(DSx1Port newPort, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DSX1PORT, newPort, newNetworkElement);
		port = newPort;

		// Only the near-end (NEND) PM mode is registered as an agent, not the far end.
		addAgent(port.getPerformanceMonitoring().getPMMode(Location.NEND));
		if(metaLightNE instanceof COMetaLightNE){
			// clock is assigned only here, so on other element types it stays null and
			// getTimingReference returns null while isTimingReferenceInUse returns false.
			clock = ((MetaLightNE) metaLightNE).getCesClock();
			addAgent(clock);
		}
		addAgent(newPort);
	 		
		treeLabelFormat = MessageFormatResources.DSX1Model;
	}

	public void destroy() {
		super.destroy();
	}

	public PerformanceMonitoring getPM() {
		return port.getPerformanceMonitoring();
	}

	public DSX1TYPE getSystemDsx1Type() {

		// With SYS_STANDARD the type is derived from standard and framer and can be null;
		// otherwise the stored type is returned.
		if (metaLightNE.isSupported(SupportItem.SYS_STANDARD)){
			return getDSX1TypeFramerStandard();
		}
		return ((SystemParams)metaLightNE.getISystemParams()).getDsx1Type();
	}
	
	public Standard getStandard(){
		return (Standard) metaLightNE.getISystemParams().getStandard();
	}
	
	/**
	 * Maps standard and framer to a type: ANSI with FRM gives T1F, ANSI with UNFRM gives T1UNF,
	 * ETSI with FRM gives E1F, ETSI with UNFRM gives E1UNF. Any other pair, including a null
	 * standard or framer, returns null. Each test re-reads the system parameters.
	 */
	public DSX1TYPE getDSX1TypeFramerStandard(){
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer() )) {
			return DSX1TYPE.T1F;
		}
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())) {
			return DSX1TYPE.T1UNF;
		}
		if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer() )) {
			return DSX1TYPE.E1F;
		}
		if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())) {
			return DSX1TYPE.E1UNF;
		}		
		return null;
	}
	
	public Object getSsmQl() {
		return port.getSsmQl();
	}

	public boolean isMaintenance() {
		return port.isMaintenance();
	}

	public boolean isLoopback() {
		return port.isLoopback();
	}

	public DSx1FormatSignal getFMT() {
		return port.getFMT();
	}

	public DSx1LineCode getLineCode() {
		return port.getLineCode();
	}

	public DSx1LineMode getLineMode() {
		return port.getLineMode();
	}

	public String getChannels() {
		return port.getChannels();
	}
	public String getChannelsAsStr() {
		return port.getChannelsAsString();
	}
	
	public DSx1LBOLong getLBOLongSet() {
		return port.getLboLong();
	}
	
	public DSx11LBO getLBOShortSet() {
		return port.getLboShort();
	}

	public Integer getECId() {
		// PWE-capable elements keep the circuit id in the PWE field; other elements use the ECID
		// field.
		if (metaLightNE.isSupported(SupportItem.PWE)){
			return port.getPweCid();
		}
		return port.getECID();
	}

	public BoolYN getClockOnly() {
		return port.getClockOnly();
	}

	public DSx1TimingReference getTimingReference() {

		// Primary is tested first, so a port named as both primary and secondary source reports
		// PRI.
		if(clock != null){
			// Compares by value, so equal aids match even when they are separate objects.
			if (port.getAid().equals(clock.getPrimarySource())) {
				return DSx1TimingReference.PRI;
			} else if (port.getAid().equals(clock.getSecondarySource())) {
				return DSx1TimingReference.SEC;
			}
		}
		return null;
	}

	public boolean isTimingReferenceInUse() {
		// getTimingReference may be null when the port is neither source, and that null is passed
		// to isSelected as is.
		return (clock != null && clock.isSelected(getTimingReference()));
	}

	public boolean isEnabled() {
		return port.isEnabled();
	}

	public boolean isUsedInClock() {
		return port.isUsedInClock();
	}
	
    public DSx1LpbkType getLoopbackType() {
    	return port.getLoopbackType();
    }
    
	public Object getDSX1PortStatus() {
		return port.getDSX1PortStatus();
	}

	public void setLineCode(DSx1LineCode lineCode) {
		port.setLineCode(lineCode);	
	}

	public void setLineMode(DSx1LineMode value) {
		port.setLineMode(value);
	}

	public void setChannels(String value) {
		port.setChannels(value);
	}
	public void setLBOSet(DSx1LBOLong longB){
		port.setLboLong(longB);
	}
	public void setLBOShort(DSx11LBO longB){
		port.setLboShort(longB);
	}

	public Object[] getTreeLabelArgs() {
		return new Object[] { port.getAid()};
	}

	/**
	 * The tree label uses only the port aid, while the title adds the element's TID.
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[] { getAid(), metaLightNE.getTID()};
	}

	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return port.getPerformanceMonitoringThreshold();
	}

	public SSMFramer getDsx1Framer() {
		// The cast throws ClassCastException if the system parameters return a framer of another
		// type.
		return (SSMFramer) metaLightNE.getISystemParams().getDsx1Framer();
	}

}
