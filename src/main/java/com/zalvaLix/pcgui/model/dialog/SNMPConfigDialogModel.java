/*
 * Edits the basic SNMP agent settings of a network element: system name, read and write community
 * strings, contact and physical location. One of the init methods binds snmp (and, in some cases,
 * ne) and copies the current system name. setParametersValues and setSysName stage new values in
 * fields. performEdit writes all five values into the SNMP object and then calls updateAgent.
 * Getters read the agent's current values, not the staged ones.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.SnmpTrapSourceOid;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class SNMPConfigDialogModel extends DialogModel implements IMultiDialogModel
{
  /**
   * Bound by whichever init method ran last; performEdit and every getter dereference it.
   */
  private transient ISNMP snmp;

  private transient String contactName;
  private transient String physicalLocation;
  private transient String readCommunity;
  private transient String writeCommunity;
  private transient String sysName;


  public void initFromView(ConfigView aView)
  {
    super.initFromView(aView);
    snmp = ne.getSNMP();
    // Seeding sysName with the current value means performEdit rewrites the same name unless
    // setSysName is called in between.
    sysName = snmp.getSysName();
  }

  public void initFromDialog(IVersionNetworkElement aVer)
  {
    if (aVer != null)
    {
      // The cast requires the pair model's attached object to be a MetaLightNE; with a null aVer
      // nothing is rebound.
      ne = (MetaLightNE) aVer.getPairModel().getAttached();
      snmp = ne.getSNMP();
      sysName = snmp.getSysName();
    }
  }

  public boolean performEdit()
  {
    // All five staged values are written, including null for any that setParametersValues never
    // set.
    snmp.setSysName(sysName);
    snmp.setReadCommunityStr(readCommunity);
    snmp.setWriteCommunityStr(writeCommunity);
    snmp.setContact(contactName);
    snmp.setPhyLocation(physicalLocation);

    // Runs after all five setters, so it sees the complete new set.
    snmp.updateAgent();
    return true;
  }

  public Object[] getTitleParams()
  {
    return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }


  public void setParametersValues(String aNewContact, String aPhyLocation,
                                  String aReadCommunity, String aWriteCommunity)
  {
    contactName = aNewContact;
    physicalLocation = aPhyLocation;

    readCommunity = aReadCommunity;
    writeCommunity = aWriteCommunity;

  }

  public String getReadCommunity()
  {
    return snmp.getReadCommunityStr();
  }

  public String getWriteCommunity()
  {
    return snmp.getWriteCommunityStr();
  }

  public String getContactName()
  {
    return snmp.getContact();
  }

  public String getPhysicalLocation()
  {
    return snmp.getPhyLocation();
  }

  public SnmpTrapSourceOid getTrapSourceOid()
  {
    return SnmpTrapSourceOid.valueOf(snmp.getTrapSourceOidString());
  }


  public void setSysName(String aSysName)
  {
    sysName = aSysName;
  }

  public String getSysName()
  {
    return snmp.getSysName();
  }

  public void initAndPerformEdit(IMetaLightNE aMetaLightNE)
  {
    // ne is replaced only for a MetaLightNE; otherwise the previous ne stays and getTitleParams
    // still describes that earlier element.
    if (aMetaLightNE instanceof MetaLightNE)
    {
      ne = (MetaLightNE) aMetaLightNE;
    }
    snmp = aMetaLightNE.getISNMP();
    sysName = snmp.getSysName();
    // Edits with the staged fields, so setParametersValues must be called beforehand or the new
    // element gets null community, contact and location values.
    performEdit();
  }

  public void delete(IMetaLightNE aNewMetaLightNE)
  {
  }

  /**
   * Set only by initAndPerformEditIMetalighNE; nothing in this class reads it.
   */
  protected IMetaLightNE iMetaLightNE;

  /**
   * Stores the element and edits its SNMP agent.
   */
  public void initAndPerformEditIMetalighNE(IMetaLightNE aIMetaLightNE)
  {
    // Unlike initAndPerformEdit, this leaves ne as it was.
    iMetaLightNE = aIMetaLightNE;
    snmp = aIMetaLightNE.getISNMP();
    sysName = snmp.getSysName();
    performEdit();
  }
}
