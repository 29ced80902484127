/*
 * Entity for one unicast allow-filter entry holding a MAC address and a mask. Setters record
 * pending changes through addSetCall under the field names in the shared property map.
 * getUpdateCommand then picks ED or ENT from isEdit to apply them, while delete sends DLT by MAC
 * address directly.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.MacFilterProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class MacFilter extends ConfigurableAgentEntity
{
  /**
   * Shared by every instance and built on the first getProperties call. Its values must match the
   * field names passed to addSetCall, and they let response lines be applied onto the fields.
   */
  private static Map<Property, String> prop;

  private void initProperties()
  {
    try {
      prop = new HashMap<Property, String>();
      prop.put(MacFilterProperty.MAC_ADDRESS, "macAddress");
      prop.put(MacFilterProperty.MASK, "mask");
    }
    catch (Exception exc) {
      throw new InternalSoftwareException("One of the MAC Filter fields not found");

    }
  }

  private String macAddress;
  private String mask;

  /**
   * Defaults to true, so updates use ED unless setIsEdit(false) selects ENT for a new entry.
   */
  private boolean isEdit = true;

  public MacFilter(MetaLightNE ne)
  {
    super(null,ne);
  }

  @Override
  protected MetaLightCommand getRefreshCommand()
  {
    MetaLightCommand command = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
    command.setAidWithoutChangeModifier(getAid());
    return command;
  }

  public void delete() {
    try {
      MetaLightCommand command = new MetaLightCommand(CommandVerb.DLT, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
      command.setProperty(MacFilterProperty.MAC_ADDRESS, macAddress);
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    } finally {
      // Runs in finally, so the pending transaction is dropped and events are raised even when the
      // DLT command throws.
      cancelTransaction();
      manageEvents();
    }
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    CommandVerb verb = isEdit ? CommandVerb.ED : CommandVerb.ENT;
    MetaLightCommand command = new MetaLightCommand(verb, CommandModifier.UCAST, CommandModifier.ALLOWFILTER);
    return command;
  }

  @Override
  public Map<Property, String> getProperties()
  {
    if (prop == null)
      initProperties();
    return prop;
  }

  public final String getMacAddress()
  {
    return macAddress;
  }

  public final void setMacAddress(String macAddress)
  {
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

  public final void setIsEdit(boolean isEdit)
  {
    this.isEdit = isEdit;
  }
}
