/*
 * Mirrors a network element's clock settings: primary and secondary sources with their health, the
 * selected reference, switch details, frequency thresholds, status and source quality. The static
 * property map binds clock properties to private fields, so refreshes via RTRV-CLK and autonomous
 * CLK reports write values straight into those fields. Setters do not assign; they queue field and
 * value pairs through addSetCall for the SET-CLK update command. switchTo sends a sync switch
 * command and always refreshes afterward. The instance registers as an autonomous client on
 * construction and must be destroyed to unregister.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.OperateSyncSwitch;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.SyncProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CESStatus;
import com.zalvaLix.mlenum.ClkSourceQuality;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.SWReason;
import com.zalvaLix.mlenum.SwitchType;
import com.zalvaLix.mlenum.TimingReference;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CESClock extends ConfigurableAgentEntity implements ICESClock, AutonomousClient {

	/**
	 * Parses the switch date and time joined by a space; the pattern has no year field, so the
	 * year is left to SimpleDateFormatWithYear.
	 */
	private static final DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");

	private static Map prop = new HashMap();
	
	protected CAid primary;
	protected CAid secondary;
	protected BoolYN priOK;
	protected BoolYN secOK;
	protected TimingReference selected;
	protected BoolYN clkLock;
	private SwitchType swtype;
	private String swdate;
	private String swtime;
	private Integer acqfrq;
	private Integer apsthfrqJump;
	private Integer apsthfrqoFFSet;
	private SWReason swReason;
	private CESStatus status;
	private Long time;
	private ClkSourceQuality clkSrcQual;
	
	/**
	 * A property whose field name is missing from this class turns into InternalSoftwareException
	 * when the class loads.
	 */
	static
	{
		try
		{
			associateProperty(prop, SyncProperty.PRI, "primary");
			associateProperty(prop, SyncProperty.SEC, "secondary");
			associateProperty(prop, SyncProperty.SELECTED, "selected");
			associateProperty(prop, SyncProperty.PRIOK, "priOK");
			associateProperty(prop, SyncProperty.SECOK, "secOK");
			associateProperty(prop, SyncProperty.SWDAT, "swdate");
			associateProperty(prop, SyncProperty.SWTIME, "swtime");
			associateProperty(prop, SyncProperty.ACQFRQ, "acqfrq");
			associateProperty(prop, SyncProperty.APSTHFRQJUMP, "apsthfrqJump");
			associateProperty(prop, SyncProperty.APSTHFRQOFFSET, "apsthfrqoFFSet");
			associateProperty(prop, SyncProperty.SWREASON, "swReason");
			associateProperty(prop, SyncProperty.STATUS, "status");
			associateProperty(prop, SyncProperty.TIME, "time");
			associateProperty(prop, SyncProperty.CLKSRCQUAL, "clkSrcQual");
			
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}

	/**
	 * Stores the opened Field under its property key; setters later fetch the same fields by name
	 * through getField.
	 */
	private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException
	{
		Field field;
		try{
			field = CESClock.class.getDeclaredField(fieldName);
		}catch (Exception exc){
			field = CESClock.class.getDeclaredField(fieldName);
		}
		field.setAccessible(true);
		properties.put(prop, field);
	}

	public CESClock(MetaLightNE ne) {
		super(null, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public boolean accept(TL1Autonomous msg)
	{
		return ((msg.getReport() == AutonomousReport.CLK) && (msg.getSid().equals(getMetaLightNE().getTID())));
	}

	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		// Values from the report are written into the fields, and the result of applyValues
		// becomes the change flag that manageEvents acts on.
		entityChanged = msg.getLine().applyValues(this, prop);
		manageEvents();
	}

	/**
	 * Any database-change report routed here triggers a full RTRV-CLK refresh, whatever command it
	 * names.
	 */
	void handleDBCHG(TL1Autonomous msg)
	{
		refresh();
	}
	
	@Override
	public SwitchType getSwitchType() {
		return swtype;
	}

	/**
	 * Returns null unless both parts were reported; a malformed pair throws
	 * InternalSoftwareException instead of returning null.
	 */
	@Override
	public Date getSwitchDate() {
		if ((swdate != null) && (swtime != null))
			try{
				return format.parse(swdate + " " + swtime);
			}catch (ParseException exc){
				throw new InternalSoftwareException("Failed to parse clock switch date: " + swdate + " " +  swtime);
			}
		else
			return null;
	}

	@Override
	public CAid getPrimarySource() {
		return primary;
	}

	@Override
	public CAid getSecondarySource() {
		return secondary;
	}

	/**
	 * Turns the reported yes/no value into a Boolean, or null while nothing has been received.
	 */
	@Override
	public Boolean getPrimaryOK() {
		return priOK == null ? null : priOK.toBoolean();
	}

	@Override
	public Boolean getSecondaryOK() {
		return secOK == null ? null : secOK.toBoolean();
	}

	@Override
	public Boolean getClkLock() {
		return clkLock == null ? null : clkLock.toBoolean();
	}

	@Override
	public TimingReference getSelected() {
		return selected;
	}

	/**
	 * Compares by object identity, so it matches only the same CAid instance held as primary or
	 * secondary; primary is checked first.
	 */
	@Override
	public DSx1TimingReference getTimingReference(CAid aid) {
		if(getPrimarySource() == aid)
		{
			return DSx1TimingReference.PRI;
		}
		else if(getSecondarySource() == aid)
		{
			return DSx1TimingReference.SEC;
		}
		else
		{
			return null;
		}
	}

	@Override
	public ClkSourceQuality getClkSrcQuality() {
		return clkSrcQual;
	}

	/**
	 * False while no reference is selected or when ref is null.
	 */
	@Override
	public boolean isSelected(StringEnumeration ref) {
		return getSelected() != null && getSelected().equals(ref);
	}

	@Override
	public DSx1TimingReference getReferenceType(CAid aid) {
		// Uses equals; a source that is not yet set never matches.
		return (primary != null && primary.equals(aid)) ? DSx1TimingReference.PRI : (secondary != null && secondary.equals(aid)) ? DSx1TimingReference.SEC : null;
	}

	@Override
	public Integer getAcqfrq() {
		return acqfrq;
	}

	@Override
	public Integer getApsthfrqJump() {
		return apsthfrqJump;
	}

	@Override
	public Integer getApsthfrqoFFSet() {
		return apsthfrqoFFSet;
	}

	@Override
	public SWReason getSWReason() {
		return swReason;
	}

	@Override
	public CESStatus getStatus() {
		return status;
	}

	@Override
	public Long getTime() {
		return time;
	}

	/**
	 * Refresh runs in finally, so the cached state is re-read even when the switch command fails.
	 */
	public void switchTo(StringEnumeration ref)
	{
		MetaLightCommand cmd = new OperateSyncSwitch(); 
		cmd.setProperty(SyncProperty.CES_SWITCH_TO,ref);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}
	
	/**
	 * Queues the change for the next update instead of setting the field; the getter returns the
	 * old value until a refresh.
	 */
	public void setPrimarySource(Object src)
	{
		addSetCall(getField("primary"), src);
	}
	
	public void setSecondarySource(Object src)
	{
		addSetCall(getField("secondary"), src);
	}
	
	public void setAcqfrq(Integer value)
	{
		addSetCall(getField("acqfrq"), value);
	}
	
	public void setApsthfrqJump(Integer value)
	{
		addSetCall(getField("apsthfrqJump"), value);
	}
	
	public void setApsthfrqoFFSet(Integer value)
	{
		addSetCall(getField("apsthfrqoFFSet"), value);
	}
	
	public void setClkSrcQual(Object value)
	{
		addSetCall(getField("clkSrcQual"), value);
	}
	public Map getProperties() {
		return prop;
	}

	
	public void destroy()
	{
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		{
	        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
	}

	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
	}

	/**
	 * An aid that is neither source maps to null, which isSelected treats as not selected, so the
	 * result is false.
	 */
	public boolean isAidClockSource(Aid aid)
	{
		return isSelected(getReferenceType(aid));
	}

	public String toString()
	{
		return "CESClock:  pri='" + (primary == null ? "---" : primary.toString()) + 
		"' sec='" + (secondary == null ? "---" : secondary.toString()) + "' priok='" + priOK + "' secok='" +
		secOK + "' selected='" + selected + "'lock='" + clkLock + "'";
	}

	/**
	 * The remaining interface values have no data in this clock model and always return null.
	 */
	@Override
	public StringEnumeration getClkPLLTrackingBW() {
		return null;
	}

	@Override
	public StringEnumeration getSsmQualityOut() {
		return null;
	}

	@Override
	public String getPrimaryFdn() {
		return null;
	}

	@Override
	public String getSecondaryFdn() {
		return null;
	}

	@Override
	public StringEnumeration getPriamarySSMQLevel() {
		return null;
	}

	@Override
	public StringEnumeration getSecondarySSMQLevel() {
		return null;
	}

}
