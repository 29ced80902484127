/*
 * Represents one DSx1 port (a port index plus channel) on a network element, and keeps its
 * provisioned attributes in private fields. Static maps tie each DSx1Property to the field it
 * fills, so the values can be written by reflection. The port registers with the element's
 * autonomous dispatcher when it is built. Matching reports update only the secondary-state string
 * or refresh alarms. Setters queue changes through addSetCall rather than writing fields. Loopback
 * commands are sent as TL1 commands and are always followed by refresh.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.Tokenizer;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.CESLoopbackProperty;
import com.zalvaLix.formatter.properties100e.DSx1Property;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.DSX1SecondaryState;
import com.zalvaLix.mlenum.DSx11LBO;
import com.zalvaLix.mlenum.DSx1FormatSignal;
import com.zalvaLix.mlenum.DSx1LBOLong;
import com.zalvaLix.mlenum.DSx1LineCode;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.mlenum.DSx1LpbkType;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

public class DSx1Port extends AlarmedAgentEntity implements IDSX1Port, AutonomousClient, PerformanceMonitoredEntity, PerformanceThresholdMonitoredEntity {
    private static final DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");
    /**
     * Shared by every instance and returned by getProperties; maps each provisioned DSx1Property
     * to the Field it fills.
     */
    private static Map prop = new HashMap();
    /**
     * Holds only the REPT_SST mapping, so an autonomous DSX1 report can change sst_str and nothing
     * else.
     */
    private static final Map rept_prop = new HashMap();
    static {
        // Runs once when the class loads; a misspelled field name raises NoSuchFieldException,
        // which is turned into an InternalSoftwareException so class initialisation fails.
        try {
            associateProperty(prop,DSx1Property.SST,"sst_str");
            associateProperty(prop,DSx1Property.CHANNELS,"channels");
            associateProperty(prop,DSx1Property.FMT,"fmt");
            associateProperty(prop,DSx1Property.LINECODE,"lineCode");
            associateProperty(prop,DSx1Property.LINEMODE,"lineMode");
            associateProperty(prop,DSx1Property.LBOLONG,"lboLong");
            associateProperty(prop,DSx1Property.LBOSHORT,"lboShort");
            associateProperty(prop,DSx1Property.ECID,"ecId");
            associateProperty(rept_prop,DSx1Property.REPT_SST,"sst_str");

        }
        catch(NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Clock fields not found");
        }
    }

    private String channels;

    private DSx1FormatSignal fmt;

    private DSx1LineCode lineCode;

    private DSx1LineMode lineMode;

    private DSx1LBOLong lboLong;

    private DSx11LBO lboShort;

    private Integer ecId;

    private String sst_str;

    private PerformanceMonitoring pm;
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;

    /**
     * Looks up a declared field of this class by name and makes it accessible, so private fields
     * can be written reflectively, then stores it under the property. If the first lookup throws,
     * the catch repeats the same lookup, and a second NoSuchFieldException propagates to the
     * caller.
     */
    private static void associateProperty(Map properties,Property prop,String fieldName) throws NoSuchFieldException {
        Field field;
        try {
            field = DSx1Port.class.getDeclaredField(fieldName);
        }
        catch(Exception exc) {
            field = DSx1Port.class.getDeclaredField(fieldName);
        }
        field.setAccessible(true);
        properties.put(prop,field);
    }

    public DSx1Port(int portIndex, int channel, MetaLightNE ne) {
        // The port's AID is derived from portIndex and channel, and accept and notifyNewAutonomous
        // compare reports against it.
        super(DSFacilityAid.DSx1(portIndex, channel), ne);
        // Registration has to be undone in destroy, or the dispatcher keeps a reference to this
        // port.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        pm = new PerformanceMonitoring(this, ne);
        performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, ne);
    }

    /**
     * Returns true only when the message sid equals the element's TID and the report is DSX1 or
     * EVT_DSX1; the AID is not checked here.
     */
    public boolean accept(TL1Autonomous message) {
        if (message.getSid().equals(getMetaLightNE().getTID())) {
            if (message.getReport() == AutonomousReport.DSX1) {
                return true;
            }
            if (message.getReport() == AutonomousReport.EVT_DSX1) {
                return true;
            }
        }
        return false;
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            if (msg.getReport() == AutonomousReport.DSX1) {
                // One dispatcher serves every port, so a DSX1 report is applied only when its
                // entity AID equals this port's AID.
                CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAid().equals(aid)) {
                    // Only rept_prop is used, so sst_str is the only field touched; the result is
                    // stored in entityChanged before manageEvents runs.
                    entityChanged = msg.getLine().applyValues(this, rept_prop);
                    manageEvents();
                }
            }
            if (msg.getReport() == AutonomousReport.EVT_DSX1) {
                // EVT_DSX1 refreshes alarms for any report from this element, without an AID
                // check.
                refreshAlarms();
            }
        }
    }


    public void handleDBCHG() {
        refresh();
    }

    public String getChannels() {
        return channels;
    }

    public DSx1FormatSignal getFMT() {
        return fmt;
    }

    public DSx1LineCode getLineCode() {
        return lineCode;
    }

    public DSx1LineMode getLineMode() {
        return lineMode;
    }

    public DSx1LBOLong getLboLong() {
        return lboLong;
    }

    public DSx11LBO getLboShort() {
        return lboShort;
    }

    /**
     * Prefers the short LBO over the long one; returns null when both are null.
     */
    public Object getLBO() {
        if (lboShort != null) {
            return lboShort;
        }
        return lboLong;
    }

    public Integer getECID() {
        return ecId;
    }

    // collapses the first "&&" into a single "&" before splitting the channel list
    public Integer[] getAllChannels() {
        String chan = getChannels();
        // Null or empty channels give null. For example, "1&&5" has x=1, so s1="1&" and s2="5",
        // which join into "1&5" and yield [1, 5]. Only the first "&&" is collapsed, and a
        // non-numeric token throws NumberFormatException.
        if(chan!=null&&chan.length()>0){
            int x = chan.indexOf("&&");
            if(x != -1){
                String s1 = chan.substring(0,x+1);
                String s2 = chan.substring(x+2);
                chan = s1+s2;
            }
        Tokenizer t = new Tokenizer(chan,"&");

        Integer[] aids = new Integer[t.countTokens()];
        // countTokens is read once to set i, and the array is filled from the last index down.
        for(int i=t.countTokens(); i-- >0; ){
            aids[i] = Integer.parseInt(t.getTokenAt(i));
        }
        return aids;}
        return null;
    }

    public String getChannelsAsString() {

        String chanelsStr = getChannels();
        String channel = "";
        // "1&&5" returns "1-5", with every "&&" replaced; "1&3&7" returns "1,3,7"; null or empty
        // returns "". Because the "&&" case returns early, getAllChannels never sees a "&&" when
        // called from here.
        if(chanelsStr != null && chanelsStr.length() > 0) {
            int x = chanelsStr.indexOf("&&");
            if (x != -1) {
                return chanelsStr.replace("&&","-");
            }
            Integer[] chan = getAllChannels();
            if (chan != null) {
                for (int i= 0; i < chan.length; i++){
                    channel =channel+chan[i]+",";
                }
                // Removes the trailing comma that the loop leaves after the last channel.
                return channel.substring(0,channel.length()-1);
            }
        }
        return channel;
    }

    /**
     * Like every setter in this class, this hands the named field and the value to addSetCall
     * rather than assigning the field directly.
     */
    public void setChannels(String src) {
        addSetCall(getField("channels"),src);
    }

    public void setFMT(DSx1FormatSignal src) {
        addSetCall(getField("fmt"),src);
    }

    public void setLineCode(DSx1LineCode src) {
        addSetCall(getField("lineCode"),src);
    }

    public void setLineMode(DSx1LineMode src) {
        addSetCall(getField("lineMode"),src);
    }

    public void setLboLong(DSx1LBOLong value) {
        addSetCall(getField("lboLong"), value);
    }

    public void setLboShort(DSx11LBO value) {
        addSetCall(getField("lboShort"), value);
    }

    public void setECID(Integer value) {
        addSetCall(getField("ecId"), value);
    }

    /**
     * This port always returns null for the time slot; getSsmQl and getPweCid do the same for
     * their values.
     */
    public String getTimeSlot() {
        return null;
    }

    public StringEnumeration getSsmQl() {
        return null;
    }

    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return performanceMonitoringThreshold;
    }

    public Map getProperties() {
        return prop;
    }

    public Integer getPweCid() {
            return null;
    }

    public void destroy() {
        // The client is removed and pm and the threshold are cleared only when the element, its
        // interface and its dispatcher are all non-null; super.destroy runs in every case.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
            pm = null;
            performanceMonitoringThreshold = null;
        }
        super.destroy();
    }

    public Class getSSTClass() {
        // The secondary state is held as a plain String in sst_str, matching getSST.
        return String.class;
    }

    public void activateLoopback(DSx1LpbkType type) {
        // Sends OPR-LPBK for this port's AID with the requested loopback type. The finally block
        // re-reads state whether the command succeeds or throws, and any exception still
        // propagates.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,CommandModifier.LPBK,getAid());
        command.setAidWithoutChangeModifier(getAid());
        command.setProperty(CESLoopbackProperty.LPBKTYPE, type);
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        finally {
            refresh();
        }
    }

    public void releaseLoopback() {
        // Sends RLS-LPBK with no loopback type and refreshes in the finally block, as
        // activateLoopback does.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,CommandModifier.LPBK,getAid());
        command.setAidWithoutChangeModifier(getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        finally {
            refresh();
        }
    }

    public boolean isLoopback() {
        if (getSST()!=null) {
        // The check is a substring search of the SST text; either the inward or the line loopback
        // token makes this true.
        return (getSST().indexOf(DSX1SecondaryState.LPBK_INWARD.toString()) != -1) || (getSST().indexOf(DSX1SecondaryState.LPBK_LINE.toString()) != -1);
        } else {
            return false;
        }
    }

    public StringEnumeration getDSX1PortStatus(){
        return DSX1SecondaryState.getDSX1SecondaryState(getSST());
    }

    public DSx1LpbkType getLoopbackType() {
        if (getSST()!=null) {
            // Inward is tested first, so if the SST contains both tokens the result is INWARD;
            // with neither token, or no SST, the result is null.
            if (getSST().indexOf(DSX1SecondaryState.LPBK_INWARD.toString()) != -1) {
                return DSx1LpbkType.INWARD;
            }
            if (getSST().indexOf(DSX1SecondaryState.LPBK_LINE.toString()) != -1) {
                return DSx1LpbkType.LINE;
            }
        }
        return null;
    }

    public boolean isUsedInClock(){
        if (getSST()!=null) {
            // True when the SST text contains the CLK token.
            return (getSST().indexOf(DSX1SecondaryState.CLK.toString()) != -1);
        } else {
            return false;
        }
    }

    public String getSST() {
        return sst_str;
    }

    public boolean isDSX1PortE1(){
        if (getFMT()!=null) {
            // The E1 family is E1, E1UNF, E1CRC, MF and MFCRC; a null format gives false.
            return (getFMT().equals(DSx1FormatSignal.E1) || getFMT().equals(DSx1FormatSignal.E1UNF) || getFMT().equals(DSx1FormatSignal.E1CRC) || getFMT().equals(DSx1FormatSignal.MF) || getFMT().equals(DSx1FormatSignal.MFCRC));
        } else {
            return false;
        }
    }

    public boolean isDSX1PortT1(){
        if (getFMT()!=null) {
            // The T1 family is T1UNF, ESF and SF. A format in neither list makes both this method
            // and isDSX1PortE1 return false.
            return (getFMT().equals(DSx1FormatSignal.T1UNF) || getFMT().equals(DSx1FormatSignal.ESF) || getFMT().equals(DSx1FormatSignal.SF));
        } else {
            return false;
        }
    }

}
