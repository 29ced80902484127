/*
 * Represents one power line (port) of a PFU: it holds the line's own fault, last fault with its
 * date and time, current and voltage values, filled through the property map. Card-wide values and
 * per-port status, command, dipswitch and operational characters are read from a PFU card of the
 * network element, using index 1 of the port's indexes. Methods without a number read PFU 1, those
 * with a number read that PFU; getCommands() alone picks the PFU named by the port. refresh does
 * nothing, so values change only when properties are applied from outside.
 */
package com.belreNex.metalight;

import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.PFUProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.mlenum.PFUPortAid;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PFULine extends AgentEntity {
	/**
	 * Shared by every instance and built lazily by getProperties on the first call.
	 */
	private static Map<Property, String> properties;
	
	/**
	 * Parses the joined date and time fields with the pattern "MM-dd,HH-mm-ss"; it is created per
	 * instance.
	 */
	private DateFormat formatter;
	
	private Aid aid;
	private PFUAlarmsType flt;
	private PFUAlarmsType lastFlt;
	private String lastTime;
	private String lastDate;
	private String port;
	private String curr;
	private String vop;
	private String von;
	private String vo;
	private String unb;
	
	private void initProperties() {
		try {
			properties = new HashMap<Property, String>();
			
			// The class argument is passed but not used; only the property-to-field-name pair is
			// stored.
			associateProperty(properties, PFULine.class, PFUProperty.PFU_PORT, "port");
			associateProperty(properties, PFULine.class, PFUProperty.FLT_PER_LINE, "flt");
			associateProperty(properties, PFULine.class, PFUProperty.LASTFLT_PER_LINE, "lastFlt");
			associateProperty(properties, PFULine.class, PFUProperty.LFTIME_PER_LINE, "lastTime");
			associateProperty(properties, PFULine.class, PFUProperty.LFDATE_PER_LINE, "lastDate");
			associateProperty(properties, PFULine.class, PFUProperty.CURR, "curr");
			associateProperty(properties, PFULine.class, PFUProperty.VOP, "vop");
			associateProperty(properties, PFULine.class, PFUProperty.VON, "von");
			associateProperty(properties, PFULine.class, PFUProperty.VO, "vo");
			associateProperty(properties, PFULine.class, PFUProperty.UNB, "unb");
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
		}
	}
	
	private static void associateProperty(Map<Property, String> map, Class<PFULine> c, Property prop, String field)
		throws NoSuchFieldException {
		map.put(prop, field);
	}
	
	public PFULine(Aid aid, MetaLightNE ne) {
		super(ne);
		this.aid = aid;
		formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	}
	
	public Aid getAid() {
		return aid;
	}
	
	
	public PFUAlarmsType getLastFlt() {
		return lastFlt;
	}
	
	public Date getLastTime() {
		try {
			// The date and time strings are joined with a comma to match the formatter's pattern;
			// text the formatter cannot parse yields null instead of an exception.
			return formatter.parse(lastDate + "," + lastTime);
		}
		catch (ParseException exc) {
			return null;
		}
	}
	
	public PFUAlarmsType getFlt() {
		return flt;
	}
	
	public String getCurr() {
		return curr;
	}
	
	public String getVop() {
		return vop;
	}
	
	public String getVon() {
		return von;
	}
	
	public String getVo() {
		return vo;
	}
	
	public String getUnb() {
		return unb;
	}
	
	public PFUPortAid getPort() {
		// The stored port string is parsed into a port AID on each call, so an unset or unknown
		// port string fails here and in every method that uses the port.
		return PFUPortAid.valueOf(port);
	}
	
	public String getPfuStatus() {
		// Index 1 of the port's indexes is the 1-based port position in the PFU's per-port
		// strings.
		return getMetaLightNE().getPFU(1).getStatus(getPort().getIndexes()[1]);
	}
	
	public String getPfuStatus(int number) {
		return getMetaLightNE().getPFU(number).getStatus(getPort().getIndexes()[1]);
	}
	
	public String getCommands() {
		// The card is chosen from the port itself, unlike the other no-argument getters, which
		// always read PFU 1.
		return getMetaLightNE().getPFU(getPort().getPfu()).getCommands(getPort().getIndexes()[1]);
	}
	
	public String getDipswitches(){
		return getMetaLightNE().getPFU(1).getDipswitches(getPort().getIndexes()[1]);
	}
	
	public String getOperational(){
		return getMetaLightNE().getPFU(1).getOperational(getPort().getIndexes()[1]);
	}
	
	public String getCommands(int number) {
		return getMetaLightNE().getPFU(number).getCommands(getPort().getIndexes()[1]);
	}
	
	public String getDipswitches(int number){
		return getMetaLightNE().getPFU(number).getDipswitches(getPort().getIndexes()[1]);
	}
	
	public String getOperational(int number){
		return getMetaLightNE().getPFU(number).getOperational(getPort().getIndexes()[1]);
	}
	
	public Float getPowerA() {
		return getMetaLightNE().getPFU(1).getPowerA();
	}
	
	public Float getPowerB() {
		return getMetaLightNE().getPFU(1).getPowerB();
	}
	
	public Float getReferenceVoltage() {
		return getMetaLightNE().getPFU(1).getReferenceVoltage();
	}
	
	public Integer getFanSpeed() {
		return getMetaLightNE().getPFU(1).getFanSpeed();
	}
	
	public Integer getTemperature() {
		return getMetaLightNE().getPFU(1).getTemperature();
	}
	
	public String getDescription() {
		return getMetaLightNE().getPFU(1).getFaultDescription();
	}
	
	public Float getPowerA(int number) {
		return getMetaLightNE().getPFU(number).getPowerA();
	}
	
	public Float getPowerB(int number) {
		return getMetaLightNE().getPFU(number).getPowerB();
	}
	
	public Float getReferenceVoltage(int number) {
		return getMetaLightNE().getPFU(number).getReferenceVoltage();
	}
	
	public Integer getFanSpeed(int number) {
		return getMetaLightNE().getPFU(number).getFanSpeed();
	}
	
	public Integer getTemperature(int number) {
		return getMetaLightNE().getPFU(number).getTemperature();
	}
	
	public String getDescription(int number) {
		return getMetaLightNE().getPFU(number).getFaultDescription();
	}
	
	
	@Override
	public void refresh() {
		// nothing to refresh
	}

	/**
	 * Lazily builds the shared map on first use.
	 */
	public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}
		
		return properties;
	}
	
	/**
	 * Intentionally empty; commands go through the PFU card instead.
	 */
	public void setCommands(String command) {
		// not supported
	}
}
