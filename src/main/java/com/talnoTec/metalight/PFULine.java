/*
 * Holds the values for one PFU port line: fault, last fault and its date and time, current, and
 * voltages. The line monitor fills these fields from one response line through the lazily built
 * property-to-field map. The remaining getters read from a PFU card on the network element, either
 * card 1 or a given card number, and use the port's second index as the 1-based position in that
 * card's status strings.
 */
package com.talnoTec.metalight;

import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.PFUProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.mlenum.PFUPortAid;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PFULine extends AgentEntity {

    /**
     * Built once, on the first `getProperties` call, and shared by all lines.
     */
    private static Map<Property, String> properties;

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
            // Writes the static map through `this`, so the first instance to ask builds it for all
            // instances.
            this.properties = new HashMap<Property, String>();
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.PFU_PORT, "port");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.FLT_PER_LINE, "flt");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.LASTFLT_PER_LINE, "lastFlt");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.LFTIME_PER_LINE, "lastTime");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.LFDATE_PER_LINE, "lastDate");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.CURR, "curr");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.VOP, "vop");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.VON, "von");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.VO, "vo");
            associateProperty(this.properties, com.talnoTec.metalight.PFULine.class, PFUProperty.UNB, "unb");


        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
        }

    }

    /**
     * Only stores the property-to-field pair; the class argument is not read.
     */
    private static void associateProperty(Map<Property, String> map, Class<com.talnoTec.metalight.PFULine> pfuClass, Property pfuProperty, String fieldName)
            throws NoSuchFieldException {
        map.put(pfuProperty, fieldName);
    }

    public PFULine(Aid aid, MetaLightNE ne) {
        super(ne);
        this.aid = aid;
        // The date-and-time pattern uses "MM-dd,HH-mm-ss" with a comma between date and time,
        // which matches how `getLastTime` joins `lastDate` and `lastTime`.
        formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    }

    /**
     * A no-op: values change only when `PFULineMonitoring` replaces this object with a newly
     * filled one.
     */
    @Override
    public void refresh() {
    }

    @Override
    public Aid getAid() {
        return aid;
    }

    public PFUAlarmsType getLastFlt() {
        return lastFlt;
    }

    public Date getLastTime() {
        try {
            // The date and the time are joined with a comma to match the formatter's pattern; any
            // text the formatter can't parse yields null instead of an exception.
            return formatter.parse(lastDate + "," + lastTime);
        } catch (ParseException exc) {
            return null;
        }
    }

    public PFUAlarmsType getFlt() {
        return flt;
    }

    public String getCurr() {
        return this.curr;
    }

    public String getVop() {
        return this.vop;
    }

    public String getVon() {
        return this.von;
    }

    public String getVo() {
        return this.vo;
    }

    public String getUnb() {
        return this.unb;
    }

    public PFUPortAid getPort() {
        // Turns the stored port text into a port AID, whose indexes drive every per-port lookup
        // below.
        return PFUPortAid.valueOf(port);
    }



    public String getPfuStatus() {
        // Always reads PFU 1; the port's second index is the 1-based character position in that
        // card's `pl` string.
        return getMetaLightNE().getPFU(1).getStatus(getPort().getIndexes()[1]);
    }
    public String getPfuStatus(int number) {
        return getMetaLightNE().getPFU(number).getStatus(getPort().getIndexes()[1]);
    }

    public String getCommands() {
        // The only no-argument lookup that picks the card from the port itself (`getPfu()`) rather
        // than using PFU 1.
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
        // The card-level readings without a number always come from PFU 1; the numbered overloads
        // below use the given card.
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

    public Map<Property, String> getProperties() {
        // The map is built only on first use, which is why `PFULineMonitoring` obtains it through
        // this method and not from the field.
        if (this.properties == null) {
            initProperties();
        }
        return properties;
    }

    public void setCommands(String command) {

    }
}
