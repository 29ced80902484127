/*
 * Models one L2CP entry of a network element, identified by a reserved MAC taken from its owning
 * L2CPMAC, and turns its handler settings into TL1 commands. getInitCommand,
 * getUpdateCommandWithoutAid and getRefreshCommand build INIT, ED and RTRV commands that carry the
 * stripped reserved MAC, plus the owner's protocol when it is set. refresh sends the RTRV and
 * writes the first response line back into the fields through the reflective property map built in
 * the static block. refresh and performInit re-queue themselves on the element's TL1 worker when
 * called on the Swing event thread, and the response is then applied back on that thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.L2CPProperty;
import com.zalvaLix.metalight.logic.L2CPLimitationManager;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class L2CPPort extends ConfigurableAgentEntity implements AutonomousClient,IConfigurableAgentEntity{
	/**
	 * Egress port lists are stored with ampersands in place of commas; see setEgPort and
	 * getEgPort.
	 */
	private  static final String COMMA = ",";
	private static final String AMPERSENT = "&";
	
	/**
	 * Shared by all instances: it maps each L2CPProperty to the field a response line is written
	 * into. The field names given below must match the declarations, or class loading fails with
	 * InternalSoftwareException.
	 */
	private static final Map properties = new HashMap();
	
	MACAddress macOut;
	Integer vidOut;
	String tagOut;
	String egPort;

	/**
	 * Null only after the two-argument constructor; the three command builders call
	 * ownerMac.getProtocol(), so they need an entry built with an owner.
	 */
	private final L2CPMAC ownerMac;
	/**
	 * Starts as DISCARD and decides which extra fields getUpdateCommandWithoutAid sends.
	 */
	L2CPHandlerType behaviorType = L2CPHandlerType.DISCARD;
	
	/**
	 * The reserved MAC that keys every command; only the three-argument constructor sets it.
	 */
	MACAddress macAddress;
	
	static {

		  // Runs once, at class load, so a wrong field name surfaces as an
		  // InternalSoftwareException on first use of the class.
		  try {
		  associateProperty(properties, L2CPProperty.HANDLER, "behaviorType");
		  associateProperty(properties, L2CPProperty.EGRPORT, "egPort");
		  associateProperty(properties, L2CPProperty.MACOUT, "macOut");		  
		  associateProperty(properties, L2CPProperty.VIDOUT, "vidOut");
		  associateProperty(properties, L2CPProperty.TAGOUT, "tagOut");	  
		  }
		  catch (NoSuchFieldException exc) {
			  throw new InternalSoftwareException("One of the L2CPPorts fields not found");
		  }
	  }
	
    public L2CPPort(CAid aid, MetaLightNE ne) {
		super(aid, ne);
		ownerMac=null;
	}

	public L2CPPort(CAid aid, MetaLightNE ne, L2CPMAC ownerAddress) {
		super(aid, ne);
		ownerMac=ownerAddress;
		// Copies the owner's MAC so that every command can send it as the reserved MAC.
		macAddress = ownerAddress.getMACAddress();
	}

	public L2CPMAC getOwnerMac(){
    	return ownerMac;
    }

	/**
	 * returns macAddress as String
	 * @return String
	 */
	public String getMacAddressString() {
		return macAddress.toString();
	}
	
	
	public void setEgPort(String newEgPort){
		// For example "1,2" is stored as "1&2", and null stays null; getEgPort turns it back, so
		// callers see commas while ED commands send the ampersand form.
		egPort=newEgPort;
		if (egPort!=null)
		    egPort = egPort.replace(COMMA, AMPERSENT);
	}
	public String getEgPort(){
		if (egPort!=null)
			return egPort.replace(AMPERSENT, COMMA);
		return egPort;
	}
	
	public void setTag(String newTag){
		tagOut=newTag;
	}
	/**
	 * Null when no tag is stored; throws if tagOut is shorter than two characters.
	 */
	public String getTag(){
		// skips the first two characters of the stored tag
		if (tagOut!=null)
			return tagOut.substring(2);
		return null;
	}
	
	
	public void setVId(Integer newVId){
		vidOut=newVId;
	}
	public Integer getVId(){
		return vidOut;
	}
	
	
	public void setMacOut(MACAddress newMacOut){
		macOut=newMacOut;
	}
	public MACAddress getMacOut(){
		return macOut;
	}
	
	private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
        // Uses the field declared on this class and makes it accessible, so applyProperties can
        // write non-public fields by reflection.
        AccessibleObject ao = L2CPPort.class.getDeclaredField(fieldName);

       ao.setAccessible(true);
       
        properties.put(prop, ao);
 
    }

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Re-reads the whole entry from the element rather than reading anything from the message
		// itself.
		refresh();

	}

	@Override
	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	public L2CPHandlerType getBehaviorType() {
		return behaviorType;
	}
	
	public void setBehaviorType(L2CPHandlerType newType) {
		
		behaviorType = newType;
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand(){ 
		// The aid is attached without altering the command modifier, which stays L2CP.
		MetaLightCommand cmd = getUpdateCommandWithoutAid();
	
		cmd.setAidWithoutChangeModifier(getAid());
		
		return cmd;
	}
	
	protected MetaLightCommand getInitCommand(){ 
		// INIT sends only the reserved MAC, the optional protocol and the aid, with no handler
		// settings.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC,  MACAddress.getStripMAC(getMacAddress()));
		if (ownerMac.getProtocol()!=null)
			cmd.setProperty(L2CPProperty.PROTOCOL,  ownerMac.getProtocol());

		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	
	/**
	 * The reserved MAC and handler are always set, and the protocol only when it is non-null. By
	 * handler, TRANSP adds the egress port; TUNNELBYMAC adds MAC out and egress; TUNNELBYTAG adds
	 * egress, VID and tag; TUNNELBYMACANDVID adds egress, VID and MAC out; any other handler, such
	 * as DISCARD, adds nothing more. No aid is set here; getUpdateCommand adds it.
	 */
	public MetaLightCommand getUpdateCommandWithoutAid(){ 
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2CP);
			cmd.setProperty(L2CPProperty.RSRVMAC,  MACAddress.getStripMAC(getMacAddress()));

			cmd.setProperty(L2CPProperty.HANDLER,  behaviorType);
			if (ownerMac.getProtocol()!=null)
				cmd.setProperty(L2CPProperty.PROTOCOL,  ownerMac.getProtocol());
			if (behaviorType==L2CPHandlerType.TRANSP)
				cmd.setProperty(L2CPProperty.EGRPORT,egPort);
			else if (behaviorType==L2CPHandlerType.TUNNELBYMAC){
				cmd.setProperty(L2CPProperty.MACOUT,  macOut);
				cmd.setProperty(L2CPProperty.EGRPORT,egPort);
			}
			else if (behaviorType==L2CPHandlerType.TUNNELBYTAG){
				cmd.setProperty(L2CPProperty.EGRPORT,egPort);	
				cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
				cmd.setProperty(L2CPProperty.TAGOUT, tagOut);
			}
			else if (behaviorType==L2CPHandlerType.TUNNELBYMACANDVID){
				cmd.setProperty(L2CPProperty.EGRPORT,egPort);
				cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
				cmd.setProperty(L2CPProperty.MACOUT, macOut);
			}
		return cmd;
	}
	
	public void refreshPort() { 
		// Unlike refresh, this sends the RTRV and applies the reply on the calling thread,
		// whatever thread that is.
		MetaLightCommand cmd = getRefreshCommand();
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		
		resp.getLines()[0].applyProperties(this, getProperties());
	}

    @Override
    public void refresh() {
        
        // the TL1 command must not run on the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
       
            // Queues the same call on the TL1 worker and returns at once; on the worker the call
            // takes the branch below instead.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()  {
                public void run() {
                    refresh() ;
                }
            }
                    );
            return;
        }

        MetaLightCommand cmd = getRefreshCommand();
    	
    	TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
        Map prop = getProperties();

        final L2CPPort thisPort = this;
        
        try {
            // invokeAndWait makes the field writes happen on the event thread while this worker
            // waits for them to finish.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Only the first response line is applied.
                    resp.getLines()[0].applyProperties(thisPort, prop);
                }
            });
        }
        catch (Exception e) {
        }
    }

	
	
    public void performInit() {
        
        // Same thread hand-off as refresh: INIT and the following RTRV both run on the TL1 worker.
        if (SwingUtilities.isEventDispatchThread()) {
       
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()  {
                public void run() {
                    performInit() ;
                }
            }
                    );
            return;
        }
    	MetaLightCommand cmd = getInitCommand();
    	ne.getInterface().executeCommand(cmd.createTL1Command());
    	
       	// Called from the worker thread, so refresh goes straight to its RTRV without re-queuing.
       	refresh();
    }

	
	/* (non-Javadoc)
	 * @see com.zalvaLix.metalight.ConfigurableAgentEntity#getRefreshCommand()
	 */
	@Override
	protected MetaLightCommand getRefreshCommand() {
		// RTRV is keyed by the stripped reserved MAC and the optional protocol, like INIT and ED.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC,  MACAddress.getStripMAC(getMacAddress()));
		if (ownerMac.getProtocol()!=null)
			cmd.setProperty(L2CPProperty.PROTOCOL,  ownerMac.getProtocol());
		cmd.setAidWithoutChangeModifier(getAid());		
		return cmd;
	}

	public MACAddress getMacAddress() {
		return macAddress;
	}
	

	@Override
	public Map getProperties() {
		return properties;
	}

    @Override
	public boolean isEnabled() {
        return false;
    }
    /**
     * 
     * @return always null
     */
    @Override
    public Boolean getMaintenance(){
    	return null;
    }
	
	public L2CPHandlerType[] getEnabledHandlers(){
		// The allowed handlers depend on the owning reserved MAC, as L2CPLimitationManager decides
		// for it.
		return L2CPLimitationManager.getInstance().getEnabledHandlerTypes(ownerMac);
	}
	
	public L2CPHandlerType getDefaultHandlerType(){
		return L2CPLimitationManager.getInstance().getDefaultHandler(ownerMac);
	}
}
