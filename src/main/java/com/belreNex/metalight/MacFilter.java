package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.MacFilterProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * One unicast allowed-MAC filter entry, keyed by its MAC address.
 */
public class MacFilter extends ConfigurableAgentEntity
{

  /**
   * Shared by all instances and built lazily on the first getProperties call.
   */
  private static Map<Property, String> prop;
  /**
   * MAC address label
   */
  private String macAddress;
  /**
   * MAC address mask
   */
  private String mask;


  /**
   * Initialize the properties map
   */
  private void initProperties()
  {
    try
    {
      prop = new HashMap<Property, String>();
      prop.put(MacFilterProperty.MAC_ADDRESS, "macAddress");
      prop.put(MacFilterProperty.MASK, "mask");
    }
    catch(Exception exc)
    {
      throw new InternalSoftwareException("One of the MAC Filter fields not found");
    }
  }


  /**
   * if true - send ED command, otherwise send ENT command
   */
  private boolean isEdit = true;
  /**
   * Instantiates a new instance of the MacFilter class.
   * @param ne Meta Light NE
   */
  public MacFilter(MetaLightNE ne)
  {
    // Created with a null aid; the filter is identified by its MAC address.
    super(null, ne);
  }

  @Override
  /**
   * Overrides the super method to return the RTRV command.
   */
  protected MetaLightCommand getRefreshCommand()
  {
    MetaLightCommand command = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
    command.setAidWithoutChangeModifier(getAid());

    return command;
  }

  /**
   * Delete the MAC Filter
   */
  public void delete()
  {
    try
    {
      MetaLightCommand command = new MetaLightCommand(CommandVerb.DLT, CommandModifier.UCAST,
              CommandModifier.ALLOWFILTER);
      command.setProperty(MacFilterProperty.MAC_ADDRESS, macAddress);

      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    }
    finally
    {
      //refresh this entity
      cancelTransaction();
      refresh();
      manageEvents();
    }
  }

  /**
   * Overrides the super method to return the ENT / ED command.
   */
  protected MetaLightCommand getUpdateCommand()
  {
    // if it's a new MAC Filter we should send ENT, otherwise ED
    CommandVerb verb = isEdit ? CommandVerb.ED : CommandVerb.ENT;
    MetaLightCommand command = new MetaLightCommand(verb, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
    return command;
  }

  /**
   * returns the properties map
   */
  public Map<Property, String> getProperties()
  {
    if(prop == null)
    {
      initProperties();
    }

    return prop;
  }

  public final String getMacAddress()
  {
    return macAddress;
  }

  public final void setMacAddress(String macAddress)
  {
    // Values are queued with addSetCall, so getMacAddress keeps its old value until the agent
    // update applies it.
    addSetCall("macAddress", macAddress);
  }

  public final String getMask()
  {
    return mask;
  }

  public final void setMask(String mask)
  {
    addSetCall("mask", mask);
  }


  /**
   * Sets the isEdit indicator
   *
   * @param isEdit indicate if to send ENT or ED
   */
  public final void setIsEdit(boolean isEdit)
  {
    this.isEdit = isEdit;
  }

}
