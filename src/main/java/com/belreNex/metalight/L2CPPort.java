/*
 * Models one L2CP reserved-MAC entry on a network element: its handler behavior plus the egress
 * port, outgoing MAC, VLAN id and tag that the handler uses. Commands are built for three verbs:
 * INIT resets the entry, ED writes the current fields and RTRV reads them back. Each command
 * carries the stripped reserved MAC and, when the owning L2CPMAC has one, its protocol. Calls that
 * reach the device are moved off the Swing event thread onto the element's TL1 worker. refresh
 * then copies the response's first line back into the fields on the event thread, using the
 * property-to-field-name map.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.L2CPProperty;
import com.belreNex.metalight.logic.L2CPLimitationManager;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class L2CPPort extends ConfigurableAgentEntity implements AutonomousClient {

   private static final String COMMA = ",";
   private static final String AMPERSENT = "&";

   /**
    * Static, so one map is shared by every port. It is built lazily by getProperties and maps each
    * L2CPProperty to the name of the field that a response line fills.
    */
   private static Map<Property, String> properties;

   /**
    * Each value must match a field name in this class, so renaming a field means changing the
    * string here too. Any NoSuchFieldException from an association becomes an
    * InternalSoftwareException.
    */
   private void initProperties() {
      try {
         properties = new HashMap<Property, String>();
         associateProperty(properties, L2CPProperty.HANDLER, "behaviorType");
         associateProperty(properties, L2CPProperty.EGRPORT, "egPort");
         associateProperty(properties, L2CPProperty.MACOUT, "macOut");
         associateProperty(properties, L2CPProperty.VIDOUT, "vidOut");
         associateProperty(properties, L2CPProperty.TAGOUT, "tagOut");
      }

      catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException(
                 "One of the L2CPPorts fields not found");
      }
   }

   /**
    * getInitCommand, getUpdateCommandWithoutAid and getRefreshCommand all call
    * ownerMac.getProtocol(). They therefore need an instance built with the three-argument
    * constructor.
    */
   private final L2CPMAC ownerMac;

   /**
    * Starts as DISCARD until a setter or a refresh changes it. With DISCARD, the ED command
    * carries no egress, MAC, VID or tag fields.
    */
   L2CPHandlerType behaviorType = L2CPHandlerType.DISCARD;
   MACAddress macAddress;
   MACAddress macOut;
   Integer vidOut;
   String tagOut;
   String egPort;

   /**
    * Leaves both ownerMac and macAddress null.
    */
   public L2CPPort(CAid aid, MetaLightNE ne) {
      super(aid, ne);
      ownerMac = (L2CPMAC) null;
   }

   public L2CPPort(CAid aid, MetaLightNE ne, L2CPMAC ownerAddress) {
      super(aid, ne);
      ownerMac = ownerAddress;
      // The reserved MAC is read from the owner here and is not assigned anywhere else in this
      // class.
      macAddress = ownerAddress.getMACAddress();
   }

   public L2CPMAC getOwnerMac() {
      return ownerMac;
   }
   
   public String getMacAddressString(){
	   return macAddress.toString();
   }

   /**
    * Stores the list with commas turned into '&', so "1,2,3" is kept as "1&2&3". A null value
    * stays null.
    */
   public void setEgPort(String newEgPort) {
   	egPort = newEgPort;
		if (egPort != null)
			egPort = egPort.replace(COMMA, AMPERSENT);
   }

   public String getEgPort() {
   	// Returns a copy in the comma form; the field keeps its stored '&' form.
   	if (egPort != null)
			return egPort.replace(AMPERSENT, COMMA);
      return egPort;
   }
   
   /**
    * Splits the stored form on '&', so "1&2&3" gives {"1","2","3"}. When no port is set, it
    * returns an empty array rather than null.
    */
   public String[] getEgPorts() {
   	if (egPort != null)
			return egPort.split(AMPERSENT);
		return new String[0];
   }

   public void setTag(String newTag) {
   	tagOut = newTag;
   }

   /**
    * Drops the first two characters of the stored tag, so a stored "0x8100" reads back as "8100".
    * setTag stores its argument unchanged. A stored tag shorter than two characters makes
    * substring throw.
    */
   public String getTag() {
	 if(tagOut!=null)
		 return tagOut.substring(2);
      return null;
   }

   public void setVId(Integer newVId) {
   	vidOut = newVId;
   }

   public Integer getVId() {
      return vidOut;
   }

   public void setMacOut(MACAddress newMacOut) {
   	macOut = newMacOut;
   }

   public MACAddress getMacOut() {
      return macOut;
   }

   /**
    * Only puts the pair into the map. The throws clause lets callers keep their
    * NoSuchFieldException handling.
    */
   private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
           throws NoSuchFieldException {
      properties.put(prop, fieldName);
   }

   /**
    * Any message passed here triggers a full refresh, which reschedules itself if called on the
    * event thread.
    */
   public void notifyNewAutonomous(TL1Autonomous msg) {
      refresh();
   }

   public boolean accept(TL1Autonomous msg) {
      return (false);
   }


   public L2CPHandlerType getBehaviorType() {
      return behaviorType;
   }

   public void setBehaviorType(L2CPHandlerType newType) {
      behaviorType = newType;
   }

   /**
    * On the event thread this re-queues itself on the TL1 worker and returns, so the blocking
    * command never runs on the GUI thread. Off that thread, it builds one ED command from this
    * port's current fields and aims it at every AID given.
    */
   public void editL2Ports(final CAid[] aids) {
      if (SwingUtilities.isEventDispatchThread()) {
         getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
               editL2Ports(aids);
            }
         });
         return;
      }

      MetaLightCommand cmd = getUpdateCommandWithoutAid();
      cmd.setAIDWithoutChangeModifier(aids);
      ne.getInterface().executeCommand(cmd.createTL1Command());
   }

   @Override
   protected MetaLightCommand getUpdateCommand() {
      // Same command as for a list of ports, but aimed only at this port's own AID.
      MetaLightCommand cmd = getUpdateCommandWithoutAid();
      cmd.setAidWithoutChangeModifier(getAid());
      return(cmd);
   }


   /**
    * Carries only the reserved MAC, the protocol and the AID, and no handler settings.
    */
   protected MetaLightCommand getInitCommand(){
     MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
     cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMacAddress()));
     if (ownerMac.getProtocol() != null)
        cmd.setProperty(L2CPProperty.PROTOCOL, ownerMac.getProtocol());
       cmd.setAidWithoutChangeModifier(getAid());

     return cmd;
   }

   /**
    * The fields sent depend on behaviorType. TRANSP sends the egress port. TUNNELBYMAC sends the
    * MAC out and egress port. TUNNELBYTAG sends egress port, VID and tag. TUNNELBYMACANDVID sends
    * egress port, VID and MAC out. Any other type sends only the reserved MAC, handler and
    * protocol.
    */
   public MetaLightCommand getUpdateCommandWithoutAid() {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2CP);
      cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMacAddress()));
      cmd.setProperty(L2CPProperty.HANDLER, behaviorType);

      if (ownerMac.getProtocol() != null)
         cmd.setProperty(L2CPProperty.PROTOCOL, ownerMac.getProtocol());

      if (behaviorType == L2CPHandlerType.TRANSP) {
         // egPort goes out in its stored '&' form, not the comma form that getEgPort returns.
         cmd.setProperty(L2CPProperty.EGRPORT, egPort);
      }
      else if (behaviorType == L2CPHandlerType.TUNNELBYMAC) {
         cmd.setProperty(L2CPProperty.MACOUT, macOut);
         cmd.setProperty(L2CPProperty.EGRPORT, egPort);
      }
      else if (behaviorType == L2CPHandlerType.TUNNELBYTAG) {
         cmd.setProperty(L2CPProperty.EGRPORT, egPort);
         cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
         // The tag is sent whole, unlike getTag, which strips two characters.
         cmd.setProperty(L2CPProperty.TAGOUT, tagOut);
      }
      else if (behaviorType == L2CPHandlerType.TUNNELBYMACANDVID){
         cmd.setProperty(L2CPProperty.EGRPORT, egPort);
         cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
         cmd.setProperty(L2CPProperty.MACOUT, macOut);
      }

      return cmd;
   }

   /**
    * Runs synchronously on the calling thread with no event-thread check, and applies the response
    * on that same thread.
    */
   public void refreshPort() {
      MetaLightCommand cmd = getRefreshCommand();
      TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());

      resp.getLines()[0].applyProperties(this, getProperties());
   }

   @Override
   public void refresh() {
      if (SwingUtilities.isEventDispatchThread()) {
         getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
               refresh();
            }
         });
         return;
      }

      MetaLightCommand cmd = getRefreshCommand();
      // The command runs on the worker thread. Fields are then written on the event thread through
      // invokeAndWait, which blocks the worker until the write finishes.
      final TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
      final Map<Property, String> prop = getProperties();
      final L2CPPort thisPort = this;

      try {
         SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
               // Only the first response line is applied to the fields.
               resp.getLines()[0].applyProperties(thisPort, prop);
            }
         });
      }catch (Exception e){

      }
   }

   /**
    * After the INIT, refresh reloads the values the device now holds. Because this point is
    * already off the event thread, refresh runs at once without another hop.
    */
   public void performInit() {
      if (SwingUtilities.isEventDispatchThread()){
         getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
            public void run(){
               performInit();
            }
         });
         return;
      }

      MetaLightCommand cmd = getInitCommand();
      ne.getInterface().executeCommand(cmd.createTL1Command());
      refresh();

   }

   @Override
   protected MetaLightCommand getRefreshCommand() {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
      cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMacAddress()));
      if (ownerMac.getProtocol() != null)
         cmd.setProperty(L2CPProperty.PROTOCOL, ownerMac.getProtocol());
      cmd.setAidWithoutChangeModifier(getAid());


      return cmd;
   }

   public MACAddress getMacAddress() {
      return macAddress;
   }

   /**
    * Built on the first call and reused afterwards, because the map is static.
    */
   @Override
   public Map<Property, String> getProperties() {
      if (properties == null) {
         initProperties();
      }


      return properties;
   }

   /**
    * Which handlers are enabled, and which one is the default, is decided by L2CPLimitationManager
    * for the owning MAC.
    */
   public L2CPHandlerType[] getEnabledHandlers() {
      return L2CPLimitationManager.getInstance().getEnabledHandlerTypes(ownerMac);
   }

   public L2CPHandlerType getDefaultHandlerType(){
      return L2CPLimitationManager.getInstance().getDefaultHandler(ownerMac);
   }
}
