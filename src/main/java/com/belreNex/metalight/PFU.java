/*
 * Models a PFU card: it reads the card's status, power, voltage, temperature, fan and fault values
 * with a RTRV-PFU TL1 command and writes port commands with ED-PFU. The per-port strings pl, opwr,
 * cpwr and dpwr hold one character per port, read by 1-based index. Every TL1 call that may start
 * on the Swing thread is rescheduled onto the element's TL1 worker first. The constructor fills
 * the shared property map and creates a PFULineMonitoring subentity for the card.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EQPTProperty;
import com.belreNex.formatter.properties100e.PFUProperty;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PFU extends Card {
	/**
	 * Shared by every instance; each constructor re-puts the same keys, so the contents stay the
	 * same however many PFUs exist.
	 */
	private static HashMap<Property, String> properties = new HashMap<Property, String>();
	
	// SUBENTITIES
	private PFULineMonitoring lineMonitoring;
	
	// PROPERTIES:
	private Integer rl;
	private String cpwr;
	private String dpwr;
	private String opwr;
	private Integer cvs;
	private Integer dvs;
	private Integer ovs;
	private String pl;
	private String sl;
	private Integer lt;
	private Integer upt;
	private Float v48a;
	private Float v48b;
	private Float vref;
	private Integer t;
	private Integer fs;
	private PFUAlarmsType flt;
	private CAid sduAid;
	private BoolYN autoMapMlp;
	

	private void initFirst() {
		try {
			associateProperty(properties, PFUProperty.RL, "rl");
			associateProperty(properties, PFUProperty.CPWR, "cpwr");
			associateProperty(properties, PFUProperty.DPWR, "dpwr");
			associateProperty(properties, PFUProperty.OPWR, "opwr");
			associateProperty(properties, PFUProperty.CVS, "cvs");
			associateProperty(properties, PFUProperty.DVS, "dvs");
			associateProperty(properties, PFUProperty.OVS, "ovs");
			associateProperty(properties, PFUProperty.PL, "pl");
			associateProperty(properties, PFUProperty.SL, "sl");
			associateProperty(properties, PFUProperty.LT, "lt");
			associateProperty(properties, PFUProperty.UPT, "upt");
			associateProperty(properties, PFUProperty.V48A, "v48a");
			associateProperty(properties, PFUProperty.V48B, "v48b");
			associateProperty(properties, PFUProperty.VREF, "vref");
			associateProperty(properties, PFUProperty.T, "t");
			associateProperty(properties, PFUProperty.FS, "fs");
			associateProperty(properties, PFUProperty.FLT, "flt");
			// This key comes from the EQPT property set, not the PFU one, so the generic equipment
			// auto-map setting lands in the same object.
			associateProperty(properties, EQPTProperty.AUTOMAPMLP, "autoMapMlp");

		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
		}
	}
	
	/**
	 * Only records which field name a property maps to.
	 */
	private void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
		throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}
	
	public PFU(int slot, MetaLightNE ne) {
		super(EQPTAid.PFU(slot), ne);
		initFirst();
		// The subentity is created after initFirst, and it receives both this card and the network
		// element.
		lineMonitoring = new PFULineMonitoring(this, ne);
	
	}
	
	
	/**
	 * The changed AIDs are not inspected; any database change triggers a full refresh.
	 */
	void handleDBCHG(CAid[]  aids) {
		refresh();
	}

	@Override	
	public String toString() {
		return getAid()+": " + (isDisabled() ? "DISABLED" : super.toString());		
	}

	@Override
	public CardType getCTypeInventory() {
		boolean isEnabled = isEnabled(); 
		// HWFLT counts only when a status is present; a null status is treated as no hardware
		// fault.
		boolean isHwFlt = CardStatus.getCardStatus(this) != null && CardStatus.HWFLT.equals(CardStatus.getCardStatus(this));
		
		// A disabled card or one in hardware fault reports no inventory type.
		return (isEnabled && !isHwFlt) ? super.getCTypeInventory() : null;
	}
	
	public BoolYN getAutoMapMlp(){
		// An unset value reads as YES, so a card whose reply lacks the property defaults to auto
		// mapping.
		if(autoMapMlp==null){
			return BoolYN.YES;
		}else{
			return autoMapMlp;
		}
	}
	public void setAutoMapMlp(boolean autoMlp){
		// The local field is set at once so getAutoMapMlp reflects it before the queued set call
		// runs.
		this.autoMapMlp = BoolYN.valueOf(autoMlp);
		addSetCall("autoMapMlp", BoolYN.valueOf(autoMlp));
	}
	public void refresh() {
		
		super.refresh();
		
		// A disabled card sends no command; it only fires the accessibility event under the same
		// support conditions used at the end of this method.
		if (!isEnabled()) {
			if (getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP) && !getMetaLightNE().isSupported(SupportItem.PFU_CARD) && getMetaLightNE().isDualSDU()) {
				getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
			}
			return;
		}

		// The TL1 call below blocks for up to 90000, so on the Swing thread the refresh is queued
		// on the TL1 worker and run there.
		if (SwingUtilities.isEventDispatchThread()) {
			//In PFU case refresh may be called from Swing thread.
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {				
				public void run() {
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
		cmd.setAidWithoutChangeModifier(getAid());
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{90000});

		//TODO: Clear the status and alarm (as the card might be deleted from the NE)
		if (resp.getLines().length > 0) {
			// Only the first reply line is applied; its properties are copied into the fields
			// named in the shared map.
			resp.getLines()[0].applyProperties(this, properties);
		}
		else {
			// An empty reply clears only the port status string, so getStatus returns null while
			// the other values keep their last readings.
			clearPl();
		}
		if (getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP) && !getMetaLightNE().isSupported(SupportItem.PFU_CARD) && getMetaLightNE().isDualSDU()) {
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
		}
	}

	/**
	 * Same read as refresh, but with no enabled check, no thread switch and no accessibility
	 * event, so the caller must not be on the Swing thread.
	 */
	public void refreshPFU() {
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
		cmd.setAidWithoutChangeModifier(getAid());
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{90000});

		//TODO: Clear the status and alarm (as the card might be deleted from the NE)
		if (resp.getLines().length > 0) {
			resp.getLines()[0].applyProperties(this, properties);
		} else {
			clearPl();
		}
	}
	
	public String getStatus(int index) {
		if (index < 1) return null;
		if (pl == null) return null;
		// Returns one character; index 1 is the first port. An index beyond the string length
		// makes substring throw.
		return pl.substring(index-1, index);
	}
	
	public String getOperational(int index){
		if (index < 1) return null;
		if (opwr == null) return null;
		return opwr.substring(index-1, index);
	}
	
	public String getCommands(int index) {
		if (index < 1) return null;
		if (cpwr == null) return null;
		return cpwr.substring(index-1, index);
	}
	
	public String getCommands() {
		if (cpwr == null) return null;
		return cpwr;
	}
	
	/**
	 * Rebuilds cpwr with the character at index-1 replaced, e.g. cpwr "1010" with setCommand(2,
	 * "0") gives "1000". Nothing is sent; sendCommandPFUPortStatus or performEdit sends the
	 * result. An index outside the string leaves it unchanged.
	 */
	public void setCommand(int index, String command){
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < cpwr.length(); i++) {
				if (i == index-1) {
					buf.append(command);
				}
				else {
					buf.append(cpwr.charAt(i));
				}
			}
			cpwr = buf.toString();
	}
	public void sendCommandPFUPortStatus(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(PFUProperty.CPWR, cpwr);
		
		set(cmd);
	
	}
	
	
	/**
	 * Sends the given string as the whole CPWR value without changing the cached cpwr.
	 */
	public void setCommand(String command) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(PFUProperty.CPWR, command);
		
		set(cmd);
	}
	
	public void initFlt() {
		// INIT with FLT and PFU modifiers, sent with its own 80000 timeout.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU);
		cmd.setAidWithoutChangeModifier(getAid());
		
		set(cmd, new int[] {80000});
	}
	
	public String getDipswitches(int index){
		if (index < 1) return null;
		// Unlike the other per-port getters, a missing dipswitch string reads as "0" rather than
		// null.
		if (dpwr == null) return "0";
		return dpwr.substring(index-1, index);
	}
	
	public Integer getRemoteControlDipswitch(){
		return rl;
	}
	
	public Integer getCommandVoltage(){
		return cvs;
	}
	
	public Integer getDipSwitchVoltage(){
		return dvs;
	}
	
	public Integer getOperationalVoltage(){
		return ovs;
	}
	
	public Integer getUpTime(){
		return upt;
	}
	
	public String getStatusLED(){
		return sl;
	}
	
	public Integer getLampTest(){
		return lt;
	}
	
	public Float getPowerA() {
		return v48a;
	}
	
	public Float getPowerB() {
		return v48b;
	}
	
	public Float getReferenceVoltage() {
		return vref;
	}
	
	public Integer getTemperature() {
		return t;
	}
	
	public Integer getFanSpeed() {
		return fs;
	}
	
	public PFUAlarmsType getDescription() {
		return flt;
	}
	
	public PFULineMonitoring getLineMonitoring() {
		return lineMonitoring;
	}
		
	
	public void clearPl() {
		pl = null;
	}
	
	public void performEdit() {
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(PFUProperty.CPWR, cpwr);
		
		set(cmd);
	}
	
	/**
	 * Commands are executed on the TL1 worker: a call from the Swing thread reschedules itself
	 * there and returns without waiting.
	 */
	private void set(final MetaLightCommand cmd) {
		if (SwingUtilities.isEventDispatchThread()) {
			getNetworkElement().getTL1Worker().invokeLater(new Runnable() {				
				public void run() {
					set(cmd);
				}
			});
			return;
		}
		
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	private void set(final MetaLightCommand cmd, final int[] timeout) {
		if (SwingUtilities.isEventDispatchThread()) {
			getNetworkElement().getTL1Worker().invokeLater(new Runnable() {				
				public void run() {
					set(cmd, timeout);
				}
			});
			return;
		}
		
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeout);
	}

	public int getMLPCount() {	 return 0; 	}
	
	public CAid getSDUAid() {
		// The stored SDU AID is exposed only when the card is enabled and the element supports,
		// enables and has a mate for dual SDU with the SDU login active; otherwise null.
		return (isEnabled() &&
				getMetaLightNE().getProductSupport().isSupportedDualSDU() && 
				getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
				getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
				getMetaLightNE().getDetectedSDU().isSDULogInActive())	? sduAid : null;
	}
	
	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

	public void setSDUAid(CAid aid) {
		sduAid = aid;
		
	}

	public void setEnable(boolean enable) {
		isEnabled = enable;		
	}
	
	public CAid getAID(){
		return getAid();
	}

	public boolean isAccessible() {
		// Both the accessible flag and the enabled state must be true.
		return is_accessible && isEnabled();
	}
}
