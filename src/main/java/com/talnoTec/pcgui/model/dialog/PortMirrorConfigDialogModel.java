/*
 * Edits the network element's port-mirroring setup and answers whether a port is already used
 * elsewhere. The setters stage source and destination ports in fields. The getters read the
 * current values from the PortMirroring entity fetched in initFromView, so staged values are not
 * visible through them. performEdit packs the staged ports into Properties and passes them to
 * setMirror. The isAssignedAsTrigger, isPortInMep and isPortInMIPs checks scan LLCF trigger
 * strings, CFM MEPs and CFM domain MIP lists.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PortMirroring;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.Properties;

public class PortMirrorConfigDialogModel extends DialogModel
{

  /**
   * Compared against trigger strings, and used as the second title argument.
   */
  private static final String EMPTY = "";

  protected boolean isEditable;

  protected CAid srcPort;
  protected CAid destPort;
  protected CAid destPortTx;
  protected CAid destPortRx;

  /**
   * Set in initFromView, so the port getters need that call first.
   */
  protected PortMirroring portMirror;

  @Override
  public boolean needsInitialization()
  {
    return true;
  }

  @Override
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    portMirror = ne.getPortMirroring();
  }

  @Override
  public boolean performEdit()
  {
    // Properties is a Hashtable and rejects null values, so srcPort must be set before
    // performEdit. Each destination key is added only when its field is non-null: with only
    // destPort set, the map holds SRC_PORT and DEST_PORT.
    Properties props = new Properties();
    props.put(PortMirroring.SRC_PORT, srcPort);
    if (destPort != null)
    {
      props.put(PortMirroring.DEST_PORT, destPort);
    }
    if (destPortRx != null)
    {
      props.put(PortMirroring.DEST_PORT_RX, destPortRx);
    }
    if (destPortTx != null)
    {
      props.put(PortMirroring.DEST_PORT_TX, destPortTx);
    }

    // The mirroring entity is fetched again from the network element, and the result of setMirror
    // becomes the edit result.
    return ne.getPortMirroring().setMirror(props);
  }


  @Override
  public Object[] getTitleParams()
  {
    // Two title arguments: the node configuration and an empty string.
    return new Object[] {ne.getSystemParams().getNodeConfig(), EMPTY};
  }


  @Override
  public boolean isEdit()
  {
    return isEditable;
  }

  /**
   * Set whether the data can be edited.
   * @param isEdit is it editable
   */
  @Override
  public void setIsEdit(boolean isEdit)
  {
      isEditable = isEdit;
  }

  /**
   * Set a new value of source port.
   * @param newValue new value of source port
   */
  public void setSrcPort(CAid newValue)
  {
    srcPort = newValue;
  }

  /**
   * Set a new value of the destination port.
   * @param newValue new value of destination port
   */
  public void setDestPort(CAid newValue)
  {
    destPort = newValue;
  }

  /**
   * Get the source port.
   */
  public CAid getSrcPort()
  {
    return portMirror.getSrcPort();
  }

  /**
   * Get the destination port.
   */
  public CAid getDestPort()
  {
    return portMirror.getDestPort();
  }

  public CAid getDestPortTx()
  {
    return portMirror.getDestPortTx();
  }

  public void setDestPortTx(CAid destPortTx)
  {
    this.destPortTx = destPortTx;
  }

  public CAid getDestPortRx()
  {
    return portMirror.getDestPortRx();
  }

  public void setDestPortRx(CAid destPortRx)
  {
    this.destPortRx = destPortRx;
  }

  /**
   * Get the MetaLightNE.
   */
  @Override
  public MetaLightNE getMetaLightNE()
  {
    return this.ne;
  }

  /**
   * Refresh the L2CP MAC addresses used per port.
   */
  public void refreshL2CPPorts()
  {
    getMetaLightNE().getL2CP().refreshL2CPMacPorts();
  }


  /**
   * Check whether the port is assigned as a trigger of the CO LAN, Ethernet or HSL ports.
   */
  public boolean isAssignedAsTrigger(CAid aid)
  {
    try
    {
      // A trigger string matches when it contains the AID's text anywhere, tested with indexOf.
      String myself = aid.toString();

      // The CO LAN port is checked first, then Ethernet ports 1 to getEthPortCount, then HSL ports
      // from getFirstIndexOfHSL up to and including getHSLCount. The first hit returns true.
      if ((!getMetaLightNE().getCOLanPort().getLlcftrigger().equals(EMPTY) && getMetaLightNE().getCOLanPort().getLlcftrigger().indexOf(myself) != -1))
      {
        return true;
      }

      int maxEth = getMetaLightNE().getEthPortCount();
      for (int i = 0; i < maxEth; i++)
      {
        if ((!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().equals(EMPTY) && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().indexOf(myself) != -1))
        {
          return true;
        }
      }
      int maxhsl = getMetaLightNE().getHSLCount();
      for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++)
      {
        if ((!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(EMPTY) && getMetaLightNE().getHSLPort(i).getLlcftrigger().indexOf(myself) != -1))
        {
          return true;
        }
      }
      return false;
    }
    catch (NullPointerException e)
    {
      // A null anywhere along these chains, such as a missing port or trigger string, counts as
      // not assigned.
      return false;
    }
  }


  /**
   * Check if this port is associated to a MEP
   */
  public boolean isPortInMep(CAid port)
  {
    // A null MA list means there are no MEPs to match.
    IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
    if (allMAs == null)
    {
      return false;
    }

    for (int i = 0; i < allMAs.length; i++)
    {
      ICFMMA ma = (ICFMMA) allMAs[i];
      Integer[] allVIds = ma.getCFMMaVlansListArray();
      // Only MAs with at least one VLAN id are considered, and isPortMep decides for each of them.
      if ((allVIds != null) && (allVIds.length > 0))
      {
        for (int z = 0; z < allVIds.length; z++)
        {
          if (isPortMep(ma, port.toString()))
          {
            return true;
          }
        }
      }

    }
    return false;
  }

  public boolean isPortMep(ICFMMA cfmMA, String port)
  {
    if (cfmMA == null)
    {
      return false;
    }

    /*
     * port is a mep port only if there is a domain assigned to the port's ma
     * and one of the ma's meps uses the port
     */
    ICFMDomain domain = cfmMA.getDomainParent();
    if (domain != null)
    {
      // MEPs are looked up by the MA's AID, and the port text is compared ignoring case. An MA
      // with no parent domain never matches.
      ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
      if (allMEPs != null)
      {
        for (int i = 0; i < allMEPs.length; i++)
        {
          if (allMEPs[i].getMEPPort().equalsIgnoreCase(port))
          {
            return true;
          }
        }
      }
    }
    return false;
  }


  public boolean isPortInMIPs(CAid port)
  {
    ICFMDomainsSet cfmSet = getMetaLightNE().getCFMDomainSet();
    if (cfmSet != null)
    {
      // A port is a MIP when its AID text exactly equals an entry in any domain's MIP list. A null
      // domain set, domain array or list gives false.
      IAgentEntity[] domains = cfmSet.getEntities();
      if (domains != null)
      {
        for (int i = 0; i < domains.length; i++)
        {
          ICFMDomain domain = (ICFMDomain) domains[i];
          String[] mips = domain.getCFMMipStringArray();
          if (mips != null)
          {
            for (int z = 0; z < mips.length; z++)
            {
              if (mips[z].equals(port.toString()))
              {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }


    public EthernetPort getEthernetPort(CEthAid ethAid)
    {
        return getMetaLightNE().getEthernetPort(ethAid);
    }

}
