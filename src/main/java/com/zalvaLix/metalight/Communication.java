package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.ModemRoleType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** This class represents a Communication entity of a MetaLight based Network Element. */
public class Communication extends ConfigurableAgentEntity implements ICommunication {

    /**
    * Map style properties definition.
    */
   private static HashMap propertiesV21 = new HashMap();

   /**
    * Used for every product line other than 2.1 (the 100, 50 and 3000 formatter families all map
    * here); it adds craft, access-from-peer, modem role and craft2 rate on top of the 2.1 set.
    */
   private static HashMap propertiesV100E = new HashMap();

   // Property fields, bound by reflection through the property maps
   private BoolYN modem;
   private String ipAddress;
   private String gwAddress;
   private String subnetMask;
   private CraftRate craftRate;
   private BoolYN craft;
   private BoolYN accessFromPeer;
   private ModemRoleType modemRole;
   private CraftRate craft2Rate;

   static {
      // A misspelled field name makes associateProperty throw NoSuchFieldException, which is
      // rethrown here and aborts class initialisation, so the class cannot be used at all.
      try {
         associateProperty(propertiesV21, SystemProperty.IPADDR, "ipAddress");
         associateProperty(propertiesV21, SystemProperty.GATEWAYADDR, "gwAddress");
         associateProperty(propertiesV21, SystemProperty.SUBNETMASK, "subnetMask");
         associateProperty(propertiesV21, SystemProperty.CRAFTRATE, "craftRate");
         associateProperty(propertiesV21, SystemProperty.MODEM, "modem");

         associateProperty(propertiesV100E, SystemProperty.IPADDR, "ipAddress");
         associateProperty(propertiesV100E, SystemProperty.GATEWAYADDR, "gwAddress");
         associateProperty(propertiesV100E, SystemProperty.SUBNETMASK, "subnetMask");
         associateProperty(propertiesV100E, SystemProperty.CRAFTRATE, "craftRate");
         associateProperty(propertiesV100E, SystemProperty.CRAFT, "craft");
         associateProperty(propertiesV100E, SystemProperty.MODEM, "modem");
         associateProperty(propertiesV100E, SystemProperty.ACCESSFROMPEER, "accessFromPeer");
         associateProperty(propertiesV100E, SystemProperty.MODEMROLE, "modemRole");
         associateProperty(propertiesV100E, SystemProperty.CRAFT2RATE, "craft2Rate");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the UserDetails fields not found");
      }
   }

   /**
    * Method to associate properties keys with string fields
    * @param map - the related map object
    * @param prop - the related property enumeration
    * @param fieldname - String fieldname
    * @throws NoSuchFieldException
    */
   private static void associateProperty(HashMap map, Property prop, String fieldname)
      throws NoSuchFieldException {
      // Only fields declared directly on Communication are found; an inherited field name would
      // fail here.
      Field field = Communication.class.getDeclaredField(fieldname);

      // The property fields are private, so access must be opened before the map's Field objects
      // can be read or written reflectively.
      field.setAccessible(true);
      map.put(prop, field);
   }

   /**
    * Default constructor for Communication.<br>
    * @param ne - The container NetWork Element.
    */
   Communication(MetaLightNE ne) {

      super(null, ne);
   }

   /**
    * Sets the IP address of this network element.
    * @param ipAddress
    */
   public void setIPAddr(IPAddress ipAddress) {

      // A null address is queued as a null value; applyTransaction skips null values and
      // completeTransaction skips fields present in the transaction, so clearing an address sends
      // neither the old nor a new value.
      addSetCall((Field) getProperties().get(SystemProperty.IPADDR), ((ipAddress != null) ?
            ipAddress.toString() : null));
   }

   /**
    * Sets the gateway address of this network element.
    * @param gwAddress
    */
   public void setGatewayAddr(GWAddress gwAddress) {

      addSetCall((Field) getProperties().get(SystemProperty.GATEWAYADDR),
            ((gwAddress != null) ? gwAddress.toString() : null));
   }

   /**
    * Sets the subnet mask of this network element.
    * @param subnetMask
    */
   public void setSubnetMask(IPAddress subnetMask) {

      addSetCall((Field) getProperties().get(SystemProperty.SUBNETMASK), ((subnetMask != null) ?
            subnetMask.toString() : null));
   }

   /**
    * Sets the craft enabled flag of this network element.
    * @param craftEnabled
    */
   public void setCraftEnabled(boolean craftEnabled) {

      // On a 2.1 product CRAFT is not in the map, the lookup yields null and the change is stored
      // under a null key that no property ever reads, so it is silently dropped.
      addSetCall((Field) getProperties().get(SystemProperty.CRAFT), BoolYN.valueOf(craftEnabled));
   }

   /**
    * Sets the access from peer flag.
    */
   public void setAccessFromPeer(BoolYN accessFromPeer) {

      addSetCall((Field) getProperties().get(SystemProperty.ACCESSFROMPEER), accessFromPeer);
   }

   /**
    * Sets the craft rate of this network element.
    * @param craftRate
    */
   public void setCraftRate(CraftRate craftRate) {

      addSetCall((Field) getProperties().get(SystemProperty.CRAFTRATE), craftRate);
   }

   /**
    * Sets the craft2 rate of this network element.
    * @param craft2Rate
    */
   public void setCraft2Rate(CraftRate craft2Rate) {
		
   // CRAFT2RATE exists only in the V100E map; on a 2.1 product this setting is dropped the same
   // way.
   addSetCall((Field) getProperties().get(SystemProperty.CRAFT2RATE), craft2Rate);
    }

   /**
    * Sets if this network element modem is in dialup mode.
    * @param modem
    */
   public void setDialupModemStatus(BoolYN modem) {

      addSetCall((Field) getProperties().get(SystemProperty.MODEM), modem);
   }

   /**
    * Sets the modem role on the SPAN line
    * @param modemRole
    */
   public void setModemRole(StringEnumeration modemRole) {

      // The value is stored as given and later written to a ModemRoleType field, so a
      // StringEnumeration of another subtype fails when the field is set reflectively.
      addSetCall((Field) getProperties().get(SystemProperty.MODEMROLE), modemRole);
   }

   /**
    * @return the The modem role for the SPAN line
    */
	public ModemRoleType getModemRole() {
		return modemRole;
	}

   /**
    * @return the The craft modem rate.
    */
   public CraftRate getCraftRate() {

      return craftRate;
   }

   /**
    * @return the The craft2 modem rate.
    */
	public CraftRate getCraft2Rate() {
		
		return craft2Rate;
	}

   /**
    * @return Craft access status
    */
	public BoolYN getCraftEnabled() {
		
		return craft;
	}

   /**
    * @return Access from peer status
    */
	public BoolYN getAccessFromPeer() {
		
		return accessFromPeer;
	}

   /**
    * @return the The craft modem Subnet Mask.
    */
   public IPAddress getSubnetMask() {

      // The stored form is a String, converted on each call, so every call returns a freshly
      // parsed value.
      return IPAddress.valueOf(subnetMask);
   }

   /**
    * @return the The craft modem Gateway Addr.
    */
   public GWAddress getGatewayAddr() {

      return (GWAddress) GWAddress.valueOf(gwAddress);
   }

   /**
    * @return the The craft modem IP address.
    */
   public IPAddress getIPAddr() {

      return IPAddress.valueOf(ipAddress);
   }

   /**
    * Indication that this network element modem is in dialup mode
    * @return the boolean value
    */
   public BoolYN getDialupModemStatus() {

      return modem;
   }

   /**
    * This method returns The Command to be used for Updating the Agent's settings.
    * @return the returned command.
    */
   protected MetaLightCommand getUpdateCommand() {

      return new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
   }

   /**
    * This method returns the specific Command to use for RTRV (Refresh) command.
    * @return the returned command.
    */
   protected MetaLightCommand getRefreshCommand() {

      return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
   }

   /**
    * Actual implementation for updating this entity.
    */
   protected void doUpdateAgent() {

      // The edit is sent first at the current serial rate; the local rate may only change after
      // the device has accepted it, otherwise the command itself would be sent at the wrong speed.
      super.doUpdateAgent();

      // Check & update for speed change on serial port
      if (getMetaLightNE().isAttached() && getMetaLightNE().getPair().isSerialConnection() &&
            !getMetaLightNE().getSession().isCPEConnection()) {
         // get new rate from transaction
         CraftRate newRate = (CraftRate) getTransactionFieldValue(
               (Field) getProperties().get(SystemProperty.CRAFTRATE));

         // Null means the transaction holds no new craft rate (or it was cleared), so the link
         // keeps its current speed.
         if (newRate != null) {

            getMetaLightNE().getPair().setCraftRate(newRate);

            // The shared connection parameters are updated as well, so a later reconnect uses the
            // new rate rather than the old one.
            ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
            cp.setCom_rate(newRate.toString());
            getNetworkElement().setCommonConnectionParameters(cp);

            // Pause after the rate change
            try {
               // Gives the device 5 seconds to switch its port to the new rate before the refresh
               // that normally follows in updateAgent; an interrupt just shortens the wait.
               Thread.sleep(5000);
            } catch (Exception exc) {}
         }
      }

   }

   /**
    * Gets the property (field) map for this Agent Entity.<br>
    * This function must be implemented in all subclasses.
    * @return the property (field) map for this Agent Entity.<br>
    */
   public Map getProperties() {

      // Support items are checked in priority order; a product reporting several formatter levels
      // takes the 2.1 map first.
      IProductSupport productSupport = getMetaLightNE().getProductSupport();

      if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
          return propertiesV21;
       }

      if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
         return propertiesV100E;
      }

      if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
         return propertiesV100E;
      }

      if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
         return propertiesV100E;
      }

      // An unrecognised product gets null, and callers dereference the map without checking, so
      // every setter, update and refresh then throws NullPointerException.
      return null;
   }

   public String toString() {

      return "Communication: address='" + ipAddress + "' GW='" + gwAddress + "' mask='" +
      subnetMask + "' CraftRate='" + craftRate + "'";
   }

   /**
    * Refresh the Details of a specific Communication
    */
   public void refresh() {

      // Make sure that we are not running on the EDT
      if (SwingUtilities.isEventDispatchThread()) {

         // The TL1 exchange blocks, so from the Swing event thread the call is re-queued on the
         // TL1 worker and this invocation returns at once.
         getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

            public void run() {

               refresh();
            }
         });

         return;
      }

      // Refresh Communication properties
      super.refresh();

      IProductSupport productSupport = getMetaLightNE().getProductSupport();

      // Only products with CPE proxy management receive the extra CPE retrieve command.
      if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT)) {

         // Additional refresh for CPE Proxy
         refreshCpeProxy();
      }

   }

   /**
    * Refresh the CPE proxy details
    */
   private void refreshCpeProxy() {

      // Make sure that we are not running on the EDT
      if (SwingUtilities.isEventDispatchThread()) {

         getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

            public void run() {

               refreshCpeProxy();
            }
         });

         return;
      }

      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM,
            CommandModifier.CPE);

      TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

      // Walks the response lines from last to first; each line's Aid is read but not stored.
      for (int i = resp.getLines().length; i-- > 0;) {

         Aid aid = (Aid) resp.getLines()[i].getPropertyValue(SystemProperty.Aid);
      }
   }

   /**
    * This entity always reports IPv4, and the three accessors below always return null.
    */
   public boolean isIPV6() {
      return false;
   }

   @Override
   public BoolYN getCraft2() {
      return null;
   }

   @Override
   public StringEnumeration getCraftRole() {
      return  null;
   }

   @Override
   public BoolYN getIpForwarding() {
      return null;
   }

}// End_of= class Communication
