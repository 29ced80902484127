/*
 * Stores the settings for one SNMP trap destination and writes them to a network element's SNMP
 * interface. setParameters stores the values, and performEdit passes them to
 * updateTrapDestination. The SNMP handle is set in one of two ways. In the single dialog,
 * initFromView sets it. For group operations, the initAndPerformEdit methods bind it and then
 * write at once.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ISNMP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.SNMPVer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model class to support {@code AddSNMPTrapDialog}
 *
 */
public class AddSNMPTrapDialogModel extends DialogModel  implements IMultiDialogModel{
    private transient ISNMP snmp;
    private transient IPAddress destination;
    private transient String community;
    private transient SNMPVer snmpVersion;
    private transient BoolYN enable;
    private transient Integer port = null;

    protected IMetaLightNE iMetaLightNE;

    public void setParameters(IPAddress newDestination, String newCommunity, SNMPVer newSnmpVersion, BoolYN shouldEnabled, Integer newPort){
        this.destination = newDestination;
        this.community = newCommunity;
        this.snmpVersion = newSnmpVersion;
        this.enable = shouldEnabled;
        this.port = newPort;
    }

    @Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.snmp = ne.getSNMP();
	}    
	
    public Integer getDeafultPort(){
    	// Parses the string on every call and returns 162, the standard SNMP trap port.
    	return Integer.valueOf("162");
    }
    
	public boolean exists(IPAddress dest) {
		// Queries the dialog's own element rather than the cached snmp handle, and is true when a
		// trap destination already exists for dest.
		return (ne.getSNMP().getTrapDestination(dest)!=null);
	}

    public boolean performEdit(){
        // Requires setParameters first, because destination, snmpVersion and enable are converted
        // with toString here and a null in any of them throws NullPointerException; it always
        // reports success.
        snmp.updateTrapDestination(destination.toString(), community, snmpVersion.toString(), enable.toString(), this.port);
        return true;
    }

    public Object[] getTitleParams(){
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne is replaced only for the concrete MetaLightNE type, while snmp is always taken from
        // the argument.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        this.snmp = metaLightNE.getISNMP();
        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
        //do nothing
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Records the element and takes the snmp handle from it for performEdit.
        this.iMetaLightNE = newMetaLightNE;
        this.snmp = newMetaLightNE.getISNMP();
        performEdit();
    }
}
