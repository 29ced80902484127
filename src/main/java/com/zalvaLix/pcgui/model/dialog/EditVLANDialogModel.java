package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.VLANView;

/**
 * The EditVLANDialogModel class.
 * This class contains the logic for the Edit VLAN dialog, i.e.
 * provide access to the local and peer entities which are to be
 * updated according to user requested changes.
 *
 */
public class EditVLANDialogModel extends AddVLANDialogModel
{
    /**
     * the selected VLAN from the list view.
     */
    protected IVLAN vlan;

    /**
     * the peer's VLAN clone of the edited VLAN.
     */
    protected IVLAN peerVLAN;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // Only the first selected VLAN is edited, so the view must have at least one entity
        // selected.
        vlan = (IVLAN)((VLANView)view).getSelctedEntities()[0];
        // The parent's check is used here on purpose, because this class's own override depends on
        // peerVLAN, which is still unset at this point.
        if(super.isPeerEditable())
        {
            // The peer VLAN is found by the same VID, and it stays null when the peer has no such
            // VLAN.
            peerVLAN = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vlan.getVID());
        }
    }

    @Override
    public boolean isPeerEditable()
    {
        // Peer editing also needs a matching VLAN on the peer, so the peer getters below only run
        // when this is true.
        return super.isPeerEditable() && (peerVLAN != null);
    }

    @Override
    public Object[] getTitleParams()
    {
        return new Object[]{vlan.getVID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public Integer getVID()
    {
        return vlan.getVID();
    }

    @Override
    public CAid getPort()
    {
        // This scans from the last port to the first and returns the last Ethernet port that is
        // neither an HSL port nor the COLAN port. It returns null if there is none.
        CAid[] ports = (Aid[])vlan.getPorts();
        // The post-decrement test means that with 3 ports the loop visits 2, 1 and 0, then stops.
        for(int i = ports.length; i-- > 0; )
        {
            // COLAN is matched by reference, so this relies on CEthAid.COLAN() returning the same
            // instance each time.
            if((ports[i].getAIDType() == AIDType.ETH) && (ports[i].getPrefix() != AIDPrefix.HSL) &&(ports[i] != CEthAid.COLAN()))
            {
                return ports[i];
            }
        }
        return null;
    }

    @Override
    public Aid[] getPorts()
    {
        return (Aid[])vlan.getPorts();
    }

    @Override
    public Aid[] getUports()
    {
        return (Aid[])vlan.getUntaggedPorts();
    }

    @Override
    public Aid[] getSports()
    {
        return (Aid[])vlan.getStackedPorts();
    }

    @Override
    public String getName()
    {
        return vlan.getName();
    }

    /** is the selected port untagged?.
     * @param port the selected port.
     * @return is the selected port untagged?.
     */
    public boolean isUntagged(Aid port)
    {
        // A null port counts as not untagged rather than being passed on.
        if(port != null)
        {
            return vlan.isUntagged(port);
        }
        return false;
    }

    /** is the selected port stacked?.
     * @param port the selected port.
     * @return is the selected port stacked?.
     */
    public boolean isStacked(Aid port)
    {
        if(port != null)
        {
            return vlan.isStacked(port);
        }
        return false;
    }

    /** get the peer's network port aid.
     * @return the peer's network port aid, or null if none.
     */
    public CAid getPeerPort()
    {
        // This uses the same network-port rule as getPort, but on the peer VLAN. It must only be
        // called when isPeerEditable() is true, otherwise peerVLAN is null.
        CAid[] ports = peerVLAN.getPorts();
        for(int i = ports.length; i-- > 0; )
        {
            if((ports[i].getAIDType() == AIDType.ETH) && (ports[i].getPrefix() != AIDPrefix.HSL) &&(ports[i] != CEthAid.COLAN()))
            {
                return ports[i];
            }
        }
        return null;
    }

    /** get the peer VLAN name.
     * @return the peer VLAN name.
     */
    public String getPeerName()
    {
        return peerVLAN.getName();
    }

    /** is the selected peer port untagged?.
     * @param port the selected peer port.
     * @return is the selected peer port untagged?.
     */
    public boolean isPeerUntagged(Aid port)
    {
        if(port != null)
        {
            return peerVLAN.isUntagged(port);
        }
        return false;
    }

    /** is the selected peer port stacked?.
     * @param port the selected peer port.
     * @return is the selected peer port stacked?.
     */
    public boolean isPeerStacked(Aid port)
    {
        if(port != null)
        {
            return peerVLAN.isStacked(port);
        }
        return false;
    }

    /** is the VID value the same as the management VLAN VID?.
     * @param vid the VID value
     * @return is the VID value the same as the management VLAN VID?.
     */
    public boolean isSameAsMgmtVlan(Integer vid)
    {
        // A null vid throws NullPointerException when it is unboxed.
        return (ne.getVLANSet().getMGMTVLAN().getVID().intValue() == vid.intValue());
    }

    @Override
    public VlanMode getVlanMode()
    {
        return ne.getBridge().getVlanMode();
    }
}
