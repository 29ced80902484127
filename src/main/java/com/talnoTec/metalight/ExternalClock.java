/*
 * Models one external clock input of a network element. Its configurable attributes are plain
 * fields, and a static map ties each property to a field name. Each setter stores the value
 * locally and queues it through addSetCall under that same field name. On construction the object
 * registers with the interface's autonomous dispatcher, and destroy removes it again. accept
 * selects database-change reports that mention the external-clock modifier, and
 * notifyNewAutonomous then refreshes the data, alarms and events. Loopback operations send an OPR
 * or RLS LPBK command for this aid and refresh afterwards.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EXTClockProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.ExtClkAid;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An external clock input of the network element
 * 
 */
public class ExternalClock extends AlarmedAgentEntity implements IExteranlClock, AutonomousClient {
	
	/** A map from AGT properties to ConfigApplicator fields
	 */
	private static Map<Property, String> properties;

	/**
	 * Index given to the constructor; it builds the aid through ExtClkAid.EXTCLK and is returned
	 * unchanged by getClockIndex.
	 */
	private int clockIdx;
	
	private SSMQLevel ssmQL;
	
	private DSx1FormatSignal clkForm;
	
	private BoolYN rxOn;
	
	private DSx1FormatSignal fmt;
	
	private  DSx1LineCode lineCode;

	private DSx1LineMode lineMode;

	private DSx1LBOLong lboLong;
	
	private DSx11LBO lboShort;
		
	/**
	 * Rebuilds the shared static map each time it is called. SST_VER points at "sst", an inherited
	 * field that getIsLoopback reads. The other names must match the fields declared above.
	 */
	void init() {
		properties = new HashMap<Property, String>();
		properties.put(Property.SST_VER, "sst");
		try {
			associateProperty(properties, EXTClockProperty.SSMQL, "ssmQL");
			associateProperty(properties, EXTClockProperty.FMT, "fmt");
			associateProperty(properties, EXTClockProperty.CLKFORM, "clkForm");
			associateProperty(properties, EXTClockProperty.LBOLONG, "lboLong");
			associateProperty(properties, EXTClockProperty.LBOSHORT, "lboShort");
			associateProperty(properties, EXTClockProperty.LINECODE, "lineCode");
			associateProperty(properties, EXTClockProperty.LINEMODE, "lineMode");
			associateProperty(properties, EXTClockProperty.RXON, "rxOn");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the External clock fields not found");
		}
	}

	/**
	 * Registration comes last, after the aid, map and index are set, because from then on the
	 * dispatcher may call accept and notifyNewAutonomous on this object.
	 */
	public ExternalClock(int clockIdx, MetaLightNE ne) {
		super(ExtClkAid.EXTCLK(clockIdx), ne);
		init();
		this.clockIdx = clockIdx;
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	private void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}
	
	@Override
	public void destroy() {
    	// Each link in the chain is checked for null so that destroy can still reach super.destroy
    	// when the element or its interface has already gone.
    	if (getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null) {
    		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    	}
		super.destroy();
	}

	/**
	 * See interface documentation
	 * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
	 */
	@Override
	public boolean accept(TL1Autonomous message) {
		// Only database-change reports on elements that support external clocks pass. The logged
		// command text is upper-cased and must contain a hyphen followed by the EXTCLK modifier's
		// string form. The cast assumes the DBCHG_COMMAND property holds a String.
		if(ne != null && ne.isSupported(SupportItem.EXTERNAL_CLOCK) && message.getReport().equals(AutonomousReport.DBCHG)){
			String command = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if(command.indexOf("-"+CommandModifier.EXTCLK) >= 0){
				return true;
			}
		}
		return false;
	}

	/**
	 * See interface documentation
	 * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// A data refresh needs the EXTCLK modifier text, compared case-insensitively, at an index
		// above zero in the command. Alarms and events are refreshed for every message that
		// reaches this method.
		if (ne.isSupported(SupportItem.EXTERNAL_CLOCK) && message.getReport().equals(AutonomousReport.DBCHG)
				&& message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.EXTCLK.toString().toUpperCase()) > 0) {
			refresh();
		}
		refreshAlarms();
		manageEvents();
		
	}
	
	//##############################################################
	// From IExternalClock
	//##############################################################

	public int getClockIndex() {
		return this.clockIdx;
	}

	@Override
	public SSMQLevel getSsmQL() {
		return ssmQL;
	}

	/**
	 * The name passed to addSetCall is the same field name stored in the property map, so the
	 * queued value lines up with its property when the update is built.
	 */
	public void setSsmQL(SSMQLevel ssmQL) {
		this.ssmQL = ssmQL;
		addSetCall("ssmQL", ssmQL);
	}

	public DSx1FormatSignal getClkForm() {
		return clkForm;
	}

	public void setClkForm(DSx1FormatSignal clkForm) {
		this.clkForm = clkForm;
		addSetCall("clkForm", clkForm);
	}

	public BoolYN getRxOn() {
		return rxOn;
	}

	public void setRxOn(BoolYN rxOn) {
		this.rxOn = rxOn;
		addSetCall("rxOn", rxOn);
	}

	//############################################################
	// DSX1 Port attributes 
	//############################################################
	
	public DSx1FormatSignal getFmt() {
		return fmt;
	}

	public void setFmt(DSx1FormatSignal fmt) {
		this.fmt = fmt;
		addSetCall("fmt", fmt);
	}

	public DSx1LineCode getLineCode() {
		return lineCode;
	}

	public void setLineCode(DSx1LineCode lineCode) {
		this.lineCode = lineCode;
		addSetCall("lineCode", lineCode);
	}

	public DSx1LineMode getLineMode() {
		return lineMode;
	}

	public void setLineMode(DSx1LineMode lineMode) {
		this.lineMode = lineMode;
		addSetCall("lineMode", lineMode);
	}

	/**
	 * Returns lboShort for the short line mode, and lboLong otherwise.
	 */
	public Object getLbo() {
		// A lineMode of SHORT returns lboShort. LONG, or a null lineMode, returns lboLong.
		if (DSx1LineMode.SHORT.equals(lineMode)) {
			return lboShort;
		} else { // Long and none
			return lboLong;
		}
	}

	public DSx1LBOLong getLboLong() {
		return lboLong;
	}
	
	public void setLboLong(DSx1LBOLong lboLong) {
		this.lboLong = lboLong;
		addSetCall("lboLong", lboLong);
	}

	public DSx11LBO getLboShort() {
		return lboShort;
	}
	
	public void setLboShort(DSx11LBO lboShort) {
		this.lboShort = lboShort;
		addSetCall("lboShort", lboShort);
	}

	public Boolean getIsLoopback() {
		// Returns null while sst is unknown. Otherwise it returns TRUE when the upper-cased sst
		// contains "LPBK" anywhere, and FALSE when it does not.
		return sst == null ? null : (sst.toUpperCase().indexOf("LPBK") == -1 ? Boolean.FALSE : Boolean.TRUE);
	}

	public void activateLoopback() {
		// The finally block refreshes the entity even when executeCommand throws, so the local
		// state follows the equipment. The exception still reaches the caller.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK, getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	/**
	 * Sends RLS LPBK for this aid and, as with activateLoopback, refreshes in a finally block.
	 */
	public void releaseLoopback() {
		if (getAid().getAIDType().equals(AIDType.DSX1)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK, getAid());
			try {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally {
				refresh();
			}
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK, getAid());
			try {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally {
				refresh();
			}
		}
	}
	
	//##############################################################
	// From ConfigurableAgentEntity
	//##############################################################
	
	/**
	 * Returns the property map built in init().
	 * It is used when trying to create the configuration string of the equipment.
	 * @see com.talnoTec.metalight.ConfigurableAgentEntity#getProperties()
	 */
	@Override
	public Map<Property, String> getProperties() {
		// The map is built by init in the constructor, so it is non-null whenever any instance has
		// been created.
		return properties;
	}
	
	//##############################################################
	// From AlarmedAgentEntity
	//##############################################################

	@Override
	protected void doUpdateAgent() {
		super.doUpdateAgent();
	}
	
	//##############################################################
	// From Object
	//##############################################################

	@Override
	public String toString() {
		// A disabled clock prints as "aid: DISABLED". Otherwise the alarm status follows, then
		// either " No Alarms" or a newline and the superclass text.
		return getAid() + ": " + 
				(isDisabled() ? "DISABLED"
				:  "' Alarm Status='" + getAlarmStatus() + "'" +
						(getAlarmsCount() == 0 ? " No Alarms"
								: "\n" +  super.toString()));
	}


	@Override
	public Class<String> getSSTClass() {
		// SST is held as a String, which lets getIsLoopback call toUpperCase on it directly.
		return String.class;
	}
	
	@Override
	protected void clearProperties() {
		super.clearProperties();
		Map<Property, String> properties = getProperties();
		Iterator<String> fields = properties.values().iterator();
		while(fields.hasNext()){
			Object obj = fields.next();
			obj = "";
		}
	}
}
