/*
 * Extends Clock with clock-switch data for one NE's CO clock and with operations to switch or set
 * its timing sources. Two static maps tie TL1 keys to fields: prop210 covers the retrieved
 * sources, their status, the selection and the lock, while rept_prop covers the CLKSW autonomous
 * report, which also carries the switch type. Field lookup tries COClock first and then Clock. The
 * constructor registers with the NE's autonomous dispatcher and destroy unregisters; switchTo
 * sends the switch command and then refreshes.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.OperateSyncSwitch;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties210.SyncProperty;
import com.zalvaLix.mlenum.Aid;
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

public class COClock extends Clock implements AutonomousClient {
	/**
	 * getSwitchDate joins the NE's date and time with a space and parses the result with this
	 * pattern.
	 */
	private final static DateFormat format = new SimpleDateFormatWithYear(
			"MM-dd"+" HH-mm-ss");

	// properties from 210
	static private Map prop210 = new HashMap();
	// properties carried by the clock switch autonomous report
	static private Map rept_prop = new HashMap(); 

	static {
		// The maps are declared above this block, so they already exist when it runs, because
		// static initializers run in text order; a missing field makes class initialization fail.
		try {
			// Report and retrieve keys share the selected, swdate, swtime and clkLock fields, so
			// either source updates the same state.
			associateProperty(rept_prop, SyncProperty.REPT_SRC, "selected");
			associateProperty(rept_prop, SyncProperty.REPT_SWTYPE, "swtype");
			associateProperty(rept_prop, SyncProperty.REPT_SWDATE, "swdate");
			associateProperty(rept_prop, SyncProperty.REPT_SWTIME, "swtime");
			associateProperty(rept_prop, SyncProperty.REPT_CLKLOCK, "clkLock");

			associateProperty(prop210, SyncProperty.PRI, "primary");
			associateProperty(prop210, SyncProperty.SEC, "secondary");
			associateProperty(prop210, SyncProperty.SELECTED, "selected");
			associateProperty(prop210, SyncProperty.PRIOK, "priOK");
			associateProperty(prop210, SyncProperty.SECOK, "secOK");
			associateProperty(prop210, SyncProperty.SWDATE, "swdate");
			associateProperty(prop210, SyncProperty.SWTIME, "swtime");
			associateProperty(prop210, SyncProperty.CLKLOCK, "clkLock");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the Clock fields not found");
		}
	}

	private static void associateProperty(Map properties, Property prop,
			String fieldName) throws NoSuchFieldException {
		Field field;
		// Any lookup failure in COClock falls back to Clock, and if Clock lacks the field too,
		// NoSuchFieldException reaches the caller; for example "swtype" is declared here, while
		// "primary" is not and is looked up in Clock.
		try {
			field = COClock.class.getDeclaredField(fieldName);
		} catch (Exception exc) {
			field = Clock.class.getDeclaredField(fieldName);
		}
		field.setAccessible(true);
		properties.put(prop, field);
	}

	private SwitchType swtype;
	private String swdate;
	private String swtime;

	public COClock(MetaLightNE ne) {
		super(ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				this);		
	}

	@Override
	public boolean accept(TL1Autonomous msg) { 
		return msg.getReport() == AutonomousReport.CLKSW
				&& msg.getSid().equals(getMetaLightNE().getTID()); 
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		// entityChanged is overwritten with whatever applyValues returns, not only set to true,
		// before manageEvents runs.
		entityChanged = msg.getLine().applyValues(this, rept_prop);
		manageEvents();
	}

	/**
	 * Any database change on the NE triggers a full refresh of the clock.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}
	
	public SwitchType getSwitchType() {
		return swtype;
	}

	public Date getSwitchDate() {
		// Returns null unless both parts are present; for example, swdate "03-15" and swtime
		// "10-20-30" join to "03-15 10-20-30", which fits the pattern.
		if (swdate != null && swtime != null)
			try {
				return format.parse(swdate + " " + swtime);
			} catch (ParseException exc){
				// A value that does not fit the pattern becomes an unchecked error instead of
				// null.
				throw new InternalSoftwareException(
						"Failed to parse clock switch date: " 
								+ swdate + " " + swtime);
			}
		return null;
	}

	public void switchTo(TimingReference ref) {
		MetaLightCommand cmd = new OperateSyncSwitch(); 
		
		cmd.setProperty(com.zalvaLix.formatter.properties.SyncProperty.SWITCH_TO, ref);
		
		try {
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} finally {
			// Runs whether or not the command throws, so the clock state is read again even after
			// a failed switch; any exception still propagates.
			refresh();
		}
	}
 
	/**
	 * No local field is written here; the new source is only recorded through addSetCall.
	 */
	public void setPrimarySource(Aid src) {
		addSetCall(getField("primary"), src);
	}

	public void setSecondarySource(Aid src) {
		addSetCall(getField("secondary"), src);
	}
	 
	/**
	 * A shared static map, the same for every COClock instance.
	 */
	public Map getProperties() {
		return prop210;
	}
	@Override
	public void destroy() {
		// Unregisters only if the NE, its interface and its dispatcher are all present;
		// super.destroy runs regardless.
		if (getMetaLightNE() != null && 
			getMetaLightNE().getInterface() != null && 
			getMetaLightNE().getInterface().getAutonomousDispatcher() != null)

			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	
	@Override
	public String toString() {
		// A missing primary or secondary shows as "---"; the other values print as they are, null
		// included.
		return "COClock:  pri='"
				+ (primary == null ? "---" : primary.toString()) + "' sec='"
				+ (secondary == null ? "---" : secondary.toString()) + "' priok='"
				+ priOK + "' secok='" + secOK + "' selected='" + selected
				+ "'lock='" + clkLock + "'";
	}
	
}
