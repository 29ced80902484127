/*
 * Keeps a cached view of a network element's clock synchronization state and lets callers read it,
 * queue changes to it and command a source switch. The constructor registers the object with the
 * element's autonomous dispatcher, so CLK and CLKSW reports for the element's own TID each trigger
 * a refresh, and destroy removes that registration. Retrieval and setting go through the RTRV CLK
 * and SET CLK commands built here, while the static property map ties each SyncProperty key to the
 * name of the field that holds its value. Several getters also look up the entity behind a timing
 * source and read its SSM quality.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.OperateSyncSwitch;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SyncProperty;
import com.talnoTec.mlenum.ASSMQLevelIn;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CESStatus;
import com.talnoTec.mlenum.ClkPLLTrackingBW;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SWReason;
import com.talnoTec.mlenum.SwitchType;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ICESClock implementation
 */
public class CESClock extends ConfigurableAgentEntity implements ICESClock,
                                                                 AutonomousClient {

    /* MM-dd HH-mm-ss */
    private  static final DateFormat        format = new SimpleDateFormatWithYear(
        "MM-dd HH-mm-ss");


    /* KEEP ALL THESE FELDS IN THESE GROUPS */
    /* They are accessed by reflection */
    @SuppressWarnings("unused")
    protected CAid               primary;
    @SuppressWarnings("unused")
    protected CAid               secondary;
    @SuppressWarnings("unused")
    protected BoolYN             priOK;
    @SuppressWarnings("unused")
    protected BoolYN             secOK;
    @SuppressWarnings("unused")
    protected TimingReference    selected;
    @SuppressWarnings("unused")
    protected BoolYN             clkLock;

    private SwitchType           swtype;
    /**
     * The switch date and time are kept as separate strings and are only combined into a Date by
     * getSwitchDate.
     */
    private String               swdate;
    private String               swtime;
    
    /**
     * These three integers are readable through getters and writable only through the queued
     * setters below.
     */
    private Integer acqfrq;
    private Integer apsthfrqJump;
    private Integer apsthfrqoFFSet;
    
    private SWReason swReason;
    private CESStatus status;
    private Long  time;
    
    private ClkSourceQuality clkSrcQual; 
    private ClkPLLTrackingBW clkPllTrkBW;
    
    /**
     * Source identifiers kept as plain strings, returned unchanged by getPrimaryFdn and
     * getSecondaryFdn.
     */
    private String  priFdn;
    private String  secFdn;
    
    private SSMQLevel ssmQlOut; 
    
    /* END OF PROTECTED FIELDS */

    private static Map<Property, String> prop;
    /**
     * Builds the map from SyncProperty keys to field-name strings. The map is static, so every
     * instance shares it, and it is created lazily by getProperties.
     */
    private void initProperties() {
        prop = new HashMap<Property, String>();
        try {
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
            associateProperty(prop, SyncProperty.PLLTRKBW, "clkPllTrkBW");
            associateProperty(prop, SyncProperty.PRIFDN, "priFdn");
            associateProperty(prop, SyncProperty.SECFDN, "secFdn");
            associateProperty(prop, SyncProperty.SSMQLOUT, "ssmQlOut");
           
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Clock fields not found");
        }
    }
    
    /**
     * Only stores the pair, so associating a Property a second time replaces the earlier field
     * name.
     */
    private static void associateProperty(Map<Property, String> properties,
                                          Property prop, String fieldName)
            throws NoSuchFieldException{
        properties.put(prop, fieldName);
    }

    /**
     * The first constructor argument is null. Registering with the autonomous dispatcher is what
     * makes accept and notifyNewAutonomous receive reports for this element.
     */
    public CESClock(MetaLightNE ne) {
        super(null, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Matches only CLK or CLKSW reports whose SID equals this element's TID. For example, a CLKSW
     * report from another element's TID is rejected.
     */
    public boolean accept(TL1Autonomous msg) {
        return (msg.getReport() == AutonomousReport.CLK && msg.getSid().equals(
            getMetaLightNE().getTID())) ||
                (msg.getReport() == AutonomousReport.CLKSW && msg.getSid().equals(
                    getMetaLightNE().getTID()));
    }

    /**
     * Any accepted report causes a full refresh; the message content itself is not read.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        refresh();
    }
    
    /**
     * A database-change report is also handled by a plain refresh.
     */
    void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    public SwitchType getSwitchType() {
        return swtype;
    }

    /**
     * Both strings must be present, otherwise the result is null. They are joined with a space, so
     * "03-15" and "12-30-45" are parsed as "03-15 12-30-45" with the shared "MM-dd HH-mm-ss"
     * pattern. A parse failure is rethrown as InternalSoftwareException.
     */
    public Date getSwitchDate() {
        if (swdate != null && swtime != null) {
            try {
                return format.parse(swdate+" "+swtime);
            } catch (ParseException exc) {
                throw new InternalSoftwareException("Failed to parse clock switch date: "+swdate+" "+swtime);
            }
        }
        return null;
    }

    public CAid getPrimarySource() {
        return primary;
    }

    public CAid getSecondarySource() {
        return secondary;
    }

    /**
     * Returns null while the flag has not been filled in; otherwise the BoolYN is converted to a
     * Boolean.
     */
    public Boolean getPrimaryOK() {
        return priOK == null ? null : priOK.toBoolean();
    }

    public Boolean getSecondaryOK() {
        return secOK == null ? null : secOK.toBoolean();
    }

    public Boolean getClkLock() {
        return clkLock == null ? null : clkLock.toBoolean();
    }

    public TimingReference getSelected() {
        return selected;
    }

    /**
     * Compares with ==, so only the same CAid object matches, and an equal but separate instance
     * gives null. When the primary and secondary sources are the same object, PRI wins because it
     * is checked first.
     */
    public DSx1TimingReference getTimingReference(CAid aid) {
        if (getPrimarySource() == aid)
            return DSx1TimingReference.PRI;
        if (getSecondarySource() == aid)
            return DSx1TimingReference.SEC;
        
        return null;
    }
    
    /**
     * On elements that support PWE, the stored quality is translated to its PWE variant before it
     * is returned.
     */
    public ClkSourceQuality getClkSrcQuality(){
        if (ne.isSupported(SupportItem.PWE)){
            return convertClkSourceQualityToPWE();
        }

        return clkSrcQual;
    }
    
    public ClkPLLTrackingBW getClkPLLTrackingBW(){
        return clkPllTrkBW;
    }
    
    public StringEnumeration getSsmQualityOut(){
        return ssmQlOut;
    }
    
    public String getPrimaryFdn(){
        return priFdn;
    }
    
    public String getSecondaryFdn(){
        return secFdn;
    }

    /**
     * Returns false when no reference has been selected yet, instead of failing on null.
     */
    public boolean isSelected(StringEnumeration ref){
        return getSelected() != null && getSelected().equals(ref);
    }

    /**
     * Unlike getTimingReference, this uses equals. The primary source is checked first, and null
     * is returned when neither source matches.
     */
    public DSx1TimingReference getReferenceType(CAid aid) {
        return (primary != null) && primary.equals(aid) ? DSx1TimingReference.PRI :
               (secondary != null) && secondary.equals(aid) ? DSx1TimingReference.SEC : null;
    }
    
    public Integer getAcqfrq() {
        return acqfrq;
    }

    public Integer getApsthfrqJump() {
        return apsthfrqJump;
    }

    public Integer getApsthfrqoFFSet() {
        return apsthfrqoFFSet;
    }

    public SWReason getSWReason() {
        return swReason;
    }
    
    public CESStatus getStatus(){
    	return status;
    }
    
    public Long getTime() {
    	return time;
    }

    /**
     * Builds an OperateSyncSwitch command with CES_SWITCH_TO set to the requested reference and
     * sends it. The finally block refreshes the cached state even when the command throws, and the
     * exception still reaches the caller.
     */
    public void switchTo(StringEnumeration ref) {
        MetaLightCommand cmd = new OperateSyncSwitch();
        cmd.setProperty(SyncProperty.CES_SWITCH_TO, ref);
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally {
            refresh();
        }
    }
    
    /**
     * Setters do not change the fields directly. Each one queues the field name and value through
     * addSetCall, so the names must match the field names used in the property map.
     */
    public void setPrimarySource(Object src) {
        addSetCall("primary", src);
    }
    
    public void setSecondarySource(Object src) {
        addSetCall("secondary", src);
    }
    
    public void setAcqfrq(Integer value) {
        addSetCall("acqfrq", value);
    }
    
    public void setApsthfrqJump(Integer value) {
        addSetCall("apsthfrqJump", value);
    }
    
    public void setApsthfrqoFFSet(Integer value) {
        addSetCall("apsthfrqoFFSet", value);
    }
    
    public void setClkSrcQual(Object value) {
        addSetCall("clkSrcQual", value);
    }
    
    public void setClkPllTrkBW(ClkPLLTrackingBW value) {
        addSetCall("clkPllTrkBW", value);
    }
    
    /**
     * Builds the shared map on first use and returns the same static map on every later call.
     */
    public Map<Property, String> getProperties() {
        if (prop == null)
            initProperties();
        return prop;
    }
    
    /**
     * Checks each link in the chain for null before it deregisters, so destroy still reaches
     * super.destroy when the element or its interface is already gone.
     */
    public void destroy() {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
            getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().
                deleteClient(this);

        super.destroy();
    }

    /**
     * Retrieves the clock state with a RTRV command using the CLK modifier.
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
    }

    /**
     * Setting uses the matching SET command with the CLK modifier.
     */
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
    }

    /**
     * Turns the aid into PRI or SEC with getReferenceType, then asks whether that reference is the
     * selected one.
     */
    public boolean isAidClockSource(Aid aid) {
        return isSelected(getReferenceType(aid));
    }

    /**
     * Null sources are shown as "---", while the flags and the selection are printed as they are,
     * including null.
     */
    public String toString() {
        
        return "CESClock:" + "  pri='" + (primary == null ? "---" : primary.toString()) +
               "' sec='" + (secondary == null ? "---" : secondary.toString()) +
               "' priok='" + priOK + "' secok='" + secOK + "' selected='" + selected +
               "'lock='" + clkLock + "'";
    }
    
    /**
     * Looks up the entity behind the primary source and reads its SSM level. DSx1 ports use
     * getSsmQl, Ethernet ports use getSsmql and external clocks use getSsmQL. Any other entity
     * type, or no entity at all, gives null.
     */
    public SSMQLevel getPriamarySSMQLevel() {
        CAgentEntity primaryAgent = ne.getEntity(getPrimarySource());
        
        if(primaryAgent != null) {        
	        if(primaryAgent instanceof DSx1Port)           
	            return (SSMQLevel)((DSx1Port)primaryAgent).getSsmQl();
	        else if(primaryAgent instanceof EthernetPort)
	            return (SSMQLevel)((EthernetPort)primaryAgent).getSsmql();
	        else if(primaryAgent instanceof ExternalClock)
	            return ((ExternalClock)primaryAgent).getSsmQL();
	        else 
	            return null;
        }
        else {
        	return null;
        }
            
    }
    
    /**
     * Same lookup as the primary version, applied to the secondary source.
     */
    public SSMQLevel getSecondarySSMQLevel() {
        CAgentEntity seconAgent = ne.getEntity(getSecondarySource());
        
        if(seconAgent != null) {  
            if(seconAgent instanceof DSx1Port)                
                return (SSMQLevel)((DSx1Port)seconAgent).getSsmQl();
            else if(seconAgent instanceof EthernetPort)
                return (SSMQLevel)((EthernetPort)seconAgent).getSsmql();
            else if(seconAgent instanceof ExternalClock)
                return ((ExternalClock)seconAgent).getSsmQL();
            else 
                return null;
        }
        else{
            return null;
        }
    }
    
    /**
     * Same as the primary SSM lookup, except that Ethernet ports return their ASSMQLevelIn value
     * from getAssmqlin. Because the result can be one of two enum types, the return type is
     * Object.
     */
    public Object getPrimaryAssmqlin() {
        CAgentEntity agent = ne.getEntity(getPrimarySource());
        
        if(agent != null) {  
            if(agent instanceof DSx1Port)                
                return (SSMQLevel)((DSx1Port)agent).getSsmQl();
            else if(agent instanceof EthernetPort)
                return (ASSMQLevelIn)((EthernetPort)agent).getAssmqlin();
            else if(agent instanceof ExternalClock)
                return ((ExternalClock)agent).getSsmQL();
            else 
                return null;
        }
        else{
            return null;
        }
    }
    
    /**
     * Secondary counterpart of getPrimaryAssmqlin, using the same per-type branches.
     */
    public Object getSecondaryAssmqlin() {
        CAgentEntity seconAgent = ne.getEntity(getSecondarySource());
        
        if(seconAgent != null) {  
            if(seconAgent instanceof DSx1Port)                
                return (SSMQLevel)((DSx1Port)seconAgent).getSsmQl();
            else if(seconAgent instanceof EthernetPort)
                return (ASSMQLevelIn)((EthernetPort)seconAgent).getAssmqlin();
            else if(seconAgent instanceof ExternalClock)
                return ((ExternalClock)seconAgent).getSsmQL();
            else 
                return null;
        }
        else{
            return null;
        }
    }
    
    /**
     * Maps E1, T1, SMC and ST3 to their PWE variants; for example, T1 becomes T1_PWE. Any other
     * quality, or null, is returned unchanged.
     */
    private ClkSourceQuality convertClkSourceQualityToPWE() {
        if (clkSrcQual != null) {
            if (clkSrcQual.equals(ClkSourceQuality.E1)) {
                return ClkSourceQuality.E1_PWE;
            } else if (clkSrcQual.equals(ClkSourceQuality.T1)) {
                return ClkSourceQuality.T1_PWE;
            } else if (clkSrcQual.equals(ClkSourceQuality.SMC)) {
                return ClkSourceQuality.SMC_PWE;
            } else if (clkSrcQual.equals(ClkSourceQuality.ST3)) {
                return ClkSourceQuality.ST3_PWE;
            }
        }
        return clkSrcQual;
    }
}
