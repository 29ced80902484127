/*
 * Models the clock (timing synchronization) settings of a CES network element and keeps them
 * current from TL1 traffic. The constructor registers the object with the NE's autonomous
 * dispatcher. accept admits only CLK and CLKSW reports from this NE's TID, and each accepted
 * message triggers a full refresh through the RTRV-CLK command. The property map ties each
 * SyncProperty to one of the fields below by name and is handed out through getProperties, and the
 * getters read those fields, some after conversion. The setters only queue changes for the SET-CLK
 * update command, while switchTo sends a switch at once, and destroy removes the dispatcher
 * registration.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.OperateSyncSwitch;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.SyncProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CESStatus;
import com.belreNex.mlenum.ClkPLLTrackingBW;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SWReason;
import com.belreNex.mlenum.SwitchType;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CESClock extends ConfigurableAgentEntity implements ICESClock, AutonomousClient {
	/**
	 * Parses swdate and swtime once they are joined by a space; the field is static, so every
	 * instance shares this one formatter.
	 */
	private static final DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");

	/**
	 * Static and built lazily by the first getProperties call, then reused by all instances; keys
	 * are SyncProperty values and values are field names of this class.
	 */
	private static Map<Property, String> prop;
	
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
			associateProperty(prop, SyncProperty.CLKSRCQUAL,"clkSrcQual");
			associateProperty(prop, SyncProperty.PLLTRKBW,"clkPllTrkBW");
			associateProperty(prop, SyncProperty.PRIFDN,"priFdn");
			associateProperty(prop, SyncProperty.SECFDN,"secFdn");
			associateProperty(prop, SyncProperty.SSMQLOUT,"ssmQlOut");
			
			
		} catch (NoSuchFieldException exc) {
			// The checked exception from associateProperty becomes an unchecked
			// InternalSoftwareException, so getProperties needs no throws clause.
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}
	
	/**
	 * Only records the pair; the field name is not checked against the class here.
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}
	
	/**
	 * Source AIDs and their OK flags as reported by the NE; they stay null until a refresh fills
	 * them.
	 */
	protected CAid primary;
	protected CAid secondary;
	protected BoolYN priOK;
	protected BoolYN secOK;
	
	protected TimingReference selected;
	/**
	 * clkLock is not in the property map, so in this class only getClkLock and toString read it.
	 */
	protected BoolYN clkLock;
	
	private SwitchType swtype;
	/**
	 * Switch date and time are kept as the NE's raw strings and are combined only in
	 * getSwitchDate.
	 */
	private String swdate;
	private String swtime;
	private Integer acqfrq;
	private Integer apsthfrqJump;
	private Integer apsthfrqoFFSet;
	private SWReason swReason;
	private CESStatus status;
	private Long time;
	private ClkSourceQuality clkSrcQual;
	private ClkPLLTrackingBW clkPllTrkBW;
	
	private String priFdn;
	private String secFdn;
	private SSMQLevel ssmQlOut;
	
	public CESClock(MetaLightNE ne) {
		super(null, ne);
		// Registration needs getMetaLightNE() and its interface to exist already; destroy undoes
		// it.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	@Override
	public boolean accept(TL1Autonomous msg) {
		// Both report types must also carry a SID equal to this NE's TID, so messages from other
		// NEs on the same dispatcher are rejected.
		return (msg.getReport() == AutonomousReport.CLK && msg.getSid().equals(getMetaLightNE().getTID()) ||
				msg.getReport() == AutonomousReport.CLKSW && msg.getSid().equals(getMetaLightNE().getTID()));
	}
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// The message content is ignored; the whole clock state is re-read instead.
		refresh();
	}
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	@Override
	public SwitchType getSwitchType() {
		return swtype;
	}
	
	@Override
	public Date getSwitchDate() {
		// Returns null if either part is missing. For example, swdate "03-15" and swtime
		// "12-30-00" are parsed as "03-15 12-30-00", and text that does not fit the pattern throws
		// InternalSoftwareException.
		if (swdate == null || swtime == null)
			return null;
		try {
			return format.parse(swdate + " " + swtime);
		} catch (ParseException exc) {
			throw new InternalSoftwareException("Failed to parse clock switch date: " + swdate + " " + swtime);
		}
	}
	@Override
	public CAid getPrimarySource() {
		return primary;
	}
	@Override
	public CAid getSecondarySource() {
		return secondary;
	}
	@Override
	public Boolean getPrimaryOK() {
		// A null flag stays null, so callers can tell "not retrieved" from false.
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
	
	@Override
	public DSx1TimingReference getTimingReference(CAid aid) {
		// Matches the AID by reference identity and tests primary first, so an AID used as both
		// sources gives PRI; getReferenceType does the same lookup with equals.
		if (getPrimarySource() == aid)
			return DSx1TimingReference.PRI;
		else if (getSecondarySource() == aid)
			return DSx1TimingReference.SEC;
		return null;
	}
	
	@Override
	public ClkSourceQuality getClkSrcQuality() {
		// On an NE that supports PWE, the stored quality is translated to its PWE counterpart for
		// the caller; the field itself is not changed.
		if (ne.isSupported(SupportItem.PWE))
			return convertClkSourceQualityToPWE();
		else
			return clkSrcQual;
	}

	@Override
	public ClkPLLTrackingBW getClkPLLTrackingBW() {
		return clkPllTrkBW;
	}
	/**
	 * @return the ssmQlOut
	 */
	@Override
	public StringEnumeration getSsmQualityOut() {
		return ssmQlOut;
	}
	@Override
	public String getPrimaryFdn() {
		return priFdn;
	}
	@Override
	public String getSecondaryFdn() {
		return secFdn;
	}
	
	@Override
	public boolean isSelected(StringEnumeration ref) {
		// False when nothing is selected, whatever ref is.
		return getSelected() != null && getSelected().equals(ref);
	}
	
	@Override
	public DSx1TimingReference getReferenceType(CAid aid) {
		return (primary != null && primary.equals(aid)) ? 
				DSx1TimingReference.PRI : 
				(secondary != null && secondary.equals(aid)) ?
					DSx1TimingReference.SEC :
					null;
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
	
	@Override
	public void switchTo(StringEnumeration ref) {
		MetaLightCommand cmd = new OperateSyncSwitch();
		cmd.setProperty(SyncProperty.CES_SWITCH_TO, ref);
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}
	
	/**
	 * These setters change no field here; they queue the value under its mapped field name through
	 * addSetCall for the SET-CLK update.
	 */
	public void setPrimarySource(Object src){
		addSetCall("primary", src);
	}
    public void setSecondarySource(Object src){
    	addSetCall("secondary", src);
	}
    
    public void setAcqfrq(Integer value){
    	addSetCall("acqfrq", value);
	}
    public void setApsthfrqJump(Integer value){
    	addSetCall("apsthfrqJump", value);
	}
    
    public void setApsthfrqoFFSet(Integer value){
    	addSetCall("apsthfrqoFFSet", value);
   	}
    
    public void setClkSrcQual(Object value){
    	addSetCall("clkSrcQual", value);
    }
    public void setClkPllTrkBW(ClkPLLTrackingBW value){
    	addSetCall("clkPllTrkBW", value);
    }
	
	@Override
	public Map<Property, String> getProperties() {
		if (prop == null)
			initProperties();
		return prop;
	}
	@Override
	public void destroy() {
		// Each link is checked for null so that destroy still reaches super.destroy when the NE is
		// partly torn down.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && 
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}
	@Override
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
	}
	@Override
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
	}

	public boolean isAidClockSource(Aid aid)
	{
		// The AID is turned into PRI, SEC or null and then compared with the selected reference,
		// so the result is true only when the AID is the currently selected source.
		DSx1TimingReference ref = getReferenceType(aid);
		return isSelected(ref);
	}	
	
	@Override
	public String toString() {
		// Null sources print as "---"; the other values print through string concatenation, so
		// nulls appear as "null".
		return "CESClock:  pri='"+((primary==null)?"---":primary.toString()) + "' sec='"+((secondary==null)?"---":secondary.toString()) + 
				"' priok='"+priOK + "' secok='"+secOK + "' selected='"+selected + "'lock='"+clkLock +"'";
	}

	@Override
	public SSMQLevel getPriamarySSMQLevel() 	  //get pri ssmQl
	{
	// Looks up the entity behind the primary source AID and reads its SSM quality level according
	// to which of three port types it is; no entity, or any other type, gives null.
	CAgentEntity primaryAgent=	 	ne.getEntity(getPrimarySource());
	if (primaryAgent!=null){
	if (primaryAgent instanceof DSx1Port)
		return (SSMQLevel)((DSx1Port)primaryAgent).getSsmQl();
	else if(primaryAgent instanceof EthernetPort)
		return (SSMQLevel)((EthernetPort)primaryAgent).getSsmql();
	else if(primaryAgent instanceof ExternalClock)
		return (((ExternalClock)primaryAgent).getSsmQL());
		}
	return null;
	}

	@Override
	public SSMQLevel getSecondarySSMQLevel() 	//get sec ssmQl
	{
	CAgentEntity seconAgent=	 	ne.getEntity(getSecondarySource());
	if (seconAgent!=null){
		// Same type dispatch as the primary case, applied to the secondary source.
		if (seconAgent instanceof DSx1Port)
			 return (SSMQLevel)((DSx1Port)seconAgent).getSsmQl();
		  else if(seconAgent instanceof EthernetPort)
			 return (SSMQLevel)((EthernetPort)seconAgent).getSsmql();
		 else if(seconAgent instanceof ExternalClock)
			 return (((ExternalClock)seconAgent).getSsmQL());	 
		}
			return null;
	
	
	}
	
	private ClkSourceQuality convertClkSourceQualityToPWE()
	{
		// E1, T1, SMC and ST3 are mapped to their PWE forms; any other value is returned
		// unchanged, and null stays null.
		if (clkSrcQual!=null){
			if (clkSrcQual.equals(ClkSourceQuality.E1))
				return ClkSourceQuality.E1_PWE;
			else if (clkSrcQual.equals(ClkSourceQuality.T1))
				return ClkSourceQuality.T1_PWE;
			else if (clkSrcQual.equals(ClkSourceQuality.SMC))
				return ClkSourceQuality.SMC_PWE;
			else if (clkSrcQual.equals(ClkSourceQuality.ST3))
				return ClkSourceQuality.ST3_PWE;
		}
		return clkSrcQual;
	}




}
