/*
 * Configures the PWE settings of DSx1 ports (CID, peer MAC, peer IP) in a dual dialog that has a
 * peer model. Reads come from the first entity when it is a DSx1Port and use fallbacks otherwise.
 * Writes go through a PortsGroup built over all entities, which performEdit applies with update.
 * initPeerModel gives the peer its own PortsGroup over its own entities, and setEnabled sets both
 * the group and the model's flag.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class PweDSx1ConfigDialogModel extends DualDialogModel
{
    private PortsGroup handler;


    @Override
    public void initFromView(ConfigView view)
    {
	super.initFromView(view);
	// The handler covers all entities, so the setters apply to every selected port while the
	// getters show only the first.
	handler = new PortsGroup(ne);
	handler.setEntities(entities);
    }

    @Override
    public Object[] getTitleParams()
    {
        return new Object[] { entities[0].getAid() };
    }

    @Override
    public Object[] getInnerTitleParams()
    {
	return new Object[] { entities[0].getAid() };
    }

    public SSMQLevel getDefaultSsmql()
    {
        return SSMQLevel.ST3;
    }

    public Integer getPweCid()
    {
      if (getEntity() != null)
      {
        return getEntity().getPweCid();
      }
      return null;
    }

    public String getPwePeerMac()
    {
      if (getEntity() != null)
      {
        return getEntity().getPwePeerMac();
      }

      // With no DSx1Port as the first entity, the peer MAC default depends on TL1 version support:
      // the fixed value from 7.4.5 on, an empty string before that.
      if (getProductSupport().isTl1VerSupport_7_4_5andUp())
      {
        return "0xFFFFFFFFFF";// default value from TL1 version 7.4.5 on
      }
      return "";
    }

    public String getPwePeerIp()
    {
      if (getEntity() != null)
      {
        return getEntity().getPwePeerIp();
      }
      return "";
    }

    public Integer getPwePeerUdp()
    {
      if (getEntity() != null)
      {
        // The peer UDP value is read from the entity's getPweAUdspDa.
        return getEntity().getPweAUdspDa();
      }
      return null;
    }

    private DSx1Port getEntity()
    {
      if (entities[0] instanceof DSx1Port)
      {
        return (DSx1Port) entities[0];
      }
      return null;
    }

    public void setPweCid(String pweCid)
    {
	handler.setPweCid(pweCid);
    }

    public void setPwePeerMac(String pwePeerMac)
    {
	handler.setPwePeerMac(pwePeerMac);
    }

    public void setPwePeerIp(String pwePeerIp)
    {
	handler.setPwePeerIp(pwePeerIp);
    }

    @Override
    public boolean performEdit()
    {
        handler.update();
        return true;
    }

    @Override
    public void initPeerModel(DualDialogModel peermodel)
    {
        // Builds the peer's handler from the peer's own network element and entities, so each side
        // updates its own ports.
        super.initPeerModel(peermodel);
        ((PweDSx1ConfigDialogModel) peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
        ((PweDSx1ConfigDialogModel) peermodel).handler.setEntities(peermodel.getEntities());
    }

    @Override
    public void setEnabled(Boolean b)
    {
	handler.setEnabled(b);
	enabled = b;
    }

  public boolean isTypeT1()
  {
    // T1 type means the network element's standard is ANSI.
    return Standard.ANSI.equals(ne.getSystemParams().getStandard());
  }

  /**
   * check if the requested ECID is already in use.
   * @param ecid id to be checked
   * @return true if the ecid is currently in use
   */
  public boolean isPWECidInUse(String ecid)
  {
      // Checks every CES port i and DSx1 port j, both numbered from 1, so 2 CES ports and 4 DSx1
      // ports give 8 comparisons. A null or empty ecid never matches, and the match compares the
      // text form of each port's CID.
      for (int i = 0; i < ne.getCESPortCount(); i++)
      {
          for (int j = 0; j < ne.getDSx1PortCount(); j++)
          {
              if (ne.getIDSx1Port(i + 1, j + 1).getPweCid() != null && ecid != null && !"".equals(ecid)
                      && ecid.equals(ne.getIDSx1Port(i + 1, j + 1).getPweCid().toString()))
              {
                  return true;
              }
          }
      }
      return false;
  }
}
