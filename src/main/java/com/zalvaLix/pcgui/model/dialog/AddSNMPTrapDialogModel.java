/*
 * Creates an SNMP trap destination on one element or on each element of a group. setParameters
 * stages the destination, community, version, enable flag and port. performEdit converts the first
 * four to strings and passes them with the port to updateTrapDestination on the bound SNMP object.
 * initFromView binds the SNMP of the view's element, while the group methods rebind it per passed
 * element and reuse the staged values.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ISNMP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.SNMPVer;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Model of the Add SNMP trap dialog (the SNMP view's Add button and the Multi menu's Add SNMP trap):
 * a new trap destination sent to the NE (ENT-TRAPDEST), or to each selected NE.
 */
public class AddSNMPTrapDialogModel extends DialogModel implements IMultiDialogModel
{
    private transient ISNMP snmp;
    private transient IPAddress destination;
    private transient String community;
    private transient SNMPVer snmpVersion;
    private transient BoolYN enable;
    private transient Integer port;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        snmp = ne.getSNMP();
    }

    /**
     * Only stores the values; performEdit sends them.
     */
    public void setParameters(IPAddress newDestination, String newCommunity, SNMPVer newSnmpVersion,
            BoolYN newEnable, Integer newPort)
    {
        destination = newDestination;
        community = newCommunity;
        snmpVersion = newSnmpVersion;
        enable = newEnable;
        port = newPort;
    }

    /** 162, the standard SNMP trap port. */
    public Integer getDeafultPort()
    {
        return Integer.valueOf(162);
    }

    public boolean exists(IPAddress dest)
    {
        // Reads the SNMP of ne directly, so it works before any binding; a non-null trap
        // destination for the address means it is already configured.
        return ne.getSNMP().getTrapDestination(dest) != null;
    }

    public boolean performEdit()
    {
        // destination, snmpVersion and enable are dereferenced here, so setParameters must have
        // supplied non-null values before the edit.
        snmp.updateTrapDestination(destination.toString(), community, snmpVersion.toString(), enable.toString(), port);
        return true;
    }

    public Object[] getTitleParams()
    {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE)
    {
        if (metaLightNE instanceof MetaLightNE)
            ne = (MetaLightNE) metaLightNE;
        snmp = metaLightNE.getISNMP();
        performEdit();
    }

    @Override
    public void delete(IMetaLightNE metaLightNE)
    {
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE)
    {
        // Unlike initAndPerformEdit, this leaves ne unchanged, so getTitleParams and exists still
        // refer to the previously bound element.
        snmp = metaLightNE.getISNMP();
        performEdit();
    }
}
