/*
 * Holds the values of one PFU port as reported by one line of an RTRV-PFU-PORT response. A static
 * map ties each port property to a private field, and PFULineMonitoring passes that map to
 * applyProperties to fill a new instance. Per-port values come from these fields. PDU status,
 * commands, dipswitches and card readings are looked up on a PFU of the owning NE, using index 1
 * of the parsed port AID as the 1-based PDU number. The lookups without a number argument use PFU
 * 1, except getCommands, which takes the PFU named in the port.
 */
package com.zalvaLix.metalight;

import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.PFUProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.zalvaLix.mlenum.PFUPortAid;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PFULine extends AgentEntity {
    /**
     * Static and shared by all instances: it is built once when the class loads, and getProperties
     * returns this same map.
     */
    private static final Map properties = new HashMap();

    static {
        // If a field name is not found, class initialisation fails with the wrapped
        // InternalSoftwareException, so no PFULine can be created.
        try {
            associateProperty(properties, PFULine.class, PFUProperty.PFU_PORT,
                    "port");
            associateProperty(properties, PFULine.class,
                    PFUProperty.FLT_PER_LINE, "flt");
            associateProperty(properties, PFULine.class,
                    PFUProperty.LASTFLT_PER_LINE, "lastFlt");
            associateProperty(properties, PFULine.class,
                    PFUProperty.LFTIME_PER_LINE, "lastTime");
            associateProperty(properties, PFULine.class,
                    PFUProperty.LFDATE_PER_LINE, "lastDate");
            
            associateProperty(properties, PFULine.class, PFUProperty.CURR, "curr");
            associateProperty(properties, PFULine.class, PFUProperty.VOP, "vop");
            associateProperty(properties, PFULine.class, PFUProperty.VON, "von");
            associateProperty(properties, PFULine.class, PFUProperty.VO, "vo");
            associateProperty(properties, PFULine.class, PFUProperty.UNB, "unb");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the PerformanceMonitoring fields not found");
        }
    }

    /**
     * Takes the class as a parameter but only reads fields declared directly in it.
     */
    private static void associateProperty(Map map, Class c, Property prop,
            String field) throws NoSuchFieldException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        map.put(prop, f);
    }

    private DateFormat formatter;
    private Aid aid;

    // These fields are filled in via reflection from the properties map.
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

    public PFULine(Aid aid, MetaLightNE ne) {
        super(ne);
        this.aid = aid;
        // The pattern expects a date part and a time part separated by a comma, which is how
        // getLastTime joins lastDate and lastTime.
        this.formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    }

    public Aid getAid() {
        return aid;
    }

    public PFUAlarmsType getLastFlt() {
        return lastFlt;
    }

    /**
     * Joins lastDate and lastTime with a comma and parses the result, returning null on a
     * ParseException. If either field was never filled, the joined text contains "null" and fails
     * to parse.
     */
    public Date getLastTime() {
        try {
            return formatter.parse(lastDate + "," + lastTime);
        } catch (ParseException exc) {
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
    
    /**
     * Parses the raw port text from the response again on every call.
     */
    public PFUPortAid getPort() {
        return PFUPortAid.valueOf(port);
    }

    public String getPfuStatus() {
    	// Index 1 of the parsed port indexes is the 1-based PDU position inside PFU 1's pl string.
    	return getMetaLightNE().getPFU(1).getStatus(getPort().getIndexes()[1]);
    }
    
    public String getPfuStatus(int number) {
        return getMetaLightNE().getPFU(number).getStatus(getPort().getIndexes()[1]);
    }

    
	public String getCommands() {
    	// Chooses the PFU from the port itself through getPfu, unlike the other no-argument
    	// lookups, which always use PFU 1.
    	return getMetaLightNE().getPFU(getPort().getPfu()).getCommands(getPort().getIndexes()[1]);
	}

	public String getDipswitches() {
    	return getMetaLightNE().getPFU(1).getDipswitches(getPort().getIndexes()[1]);
	}
	
	public String getOperational() {
	    return getMetaLightNE().getPFU(1).getOperational(getPort().getIndexes()[1]);
	}
	
    public String getCommands(int number) {
        return getMetaLightNE().getPFU(number).getCommands(getPort().getIndexes()[1]);
    }

    public String getDipswitches(int number) {
        return getMetaLightNE().getPFU(number).getDipswitches(getPort().getIndexes()[1]);
    }
    
    public String getOperational(int number) {
        return getMetaLightNE().getPFU(number).getOperational(getPort().getIndexes()[1]);
    }	
	
    public Float getPowerA() {
        // This is a card-wide reading, so every line returns the same value from PFU 1.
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
        // number selects which PFU of the NE to read; the port is not consulted.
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
    
    public Map getProperties() {
        // Returns the shared static map that applyProperties uses to fill this line's fields.
        return properties;
    }

    public void refresh() {
    }

    public void setCommands(String command) {
    }
}
