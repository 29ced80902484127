/*
 * Holds the OAM EFM loopback traffic counters of one Ethernet port: received and transmitted
 * frames and bytes. A static map ties each statistics property to a private field through
 * reflection, and the commands built here read the counters with RTRV and, for update, send INIT
 * rather than editing values. Setters pass the field and value to the inherited addSetCall.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.OamEfmStatisticsProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

/**
 * OAM EFM Statistics agent entity
 */
public final class OamEfmStatistics extends ConfigurableAgentEntity implements IOamEfmStatistics {

	/**
	 * Counters are stored as String, so their values are kept as text with no numeric parsing or
	 * range check in this class.
	 */
	private String rxFrames;
	private String rxBytes;
	private String txFrames;
	private String txBytes;
	
	public OamEfmStatistics(CEthAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	// get the update command
	@Override
	protected MetaLightCommand getUpdateCommand() {
      // Unlike OamEfm, the update command uses the INIT verb rather than ED, with the STATS and
      // OAM_EFM_LPBK modifiers and this port's aid.
      MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
      metalightCommand.setAidWithoutChangeModifier(getAid());
      return metalightCommand;
	}

   // get the refresh command
   @Override
   protected MetaLightCommand getRefreshCommand() {
      MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
      metalightCommand.setAidWithoutChangeModifier(getAid());
      return metalightCommand;
   }

   // properties
   private static final Map properties;
   // initialize the properties
   static {
      properties = new HashMap();
      try {
         // A name that does not match a declared field makes class loading fail with
         // InternalSoftwareException.
         associateProperty(properties, OamEfmStatisticsProperty.RXFRAMES, "rxFrames");
         associateProperty(properties, OamEfmStatisticsProperty.RXBYTES, "rxBytes");
         associateProperty(properties, OamEfmStatisticsProperty.TXFRAMES, "txFrames");
         associateProperty(properties, OamEfmStatisticsProperty.TXBYTES, "txBytes");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the EthernetPort fields not found");
      }
   }
   
   // associate the property with the field
   private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
      // Looks up the private field declared on this class and opens it for reflective access
      // before storing it under the property.
      AccessibleObject ao = OamEfmStatistics.class.getDeclaredField(fieldName);
      ao.setAccessible(true);
      map.put(prop, ao);
   }

   // get the properties
   @Override
   public Map getProperties() {
      return properties;
   }

   public String getRxBytes() 
   {
      return(rxBytes);   
   }

   public String getRxFrames() 
   {
      return(rxFrames);   
   }

   public String getTxBytes() 
   {
      return(txBytes);   
   }

   public String getTxFrames() 
   {
      return(txFrames);   
   }

   /**
    * Setters hand the field found by name and the value to addSetCall rather than assigning the
    * field directly.
    */
   public void setRxBytes(String val) 
   {
      addSetCall(getField("rxBytes"), val);
   }

   public void setRxFrames(String val) 
   {
      addSetCall(getField("rxFrames"), val);
   }

   public void setTxBytes(String val) 
   {
      addSetCall(getField("txBytes"), val);
   }

   public void setTxFrames(String val) 
   {
      addSetCall(getField("txFrames"), val);
   }

}
