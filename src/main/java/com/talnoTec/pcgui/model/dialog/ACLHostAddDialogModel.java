/*
 * Collects a host IP and four service flags (HTTP, SSH, Telnet, SNMP), then writes them to the
 * target ACL with updateACLHost. The values come from doUpdateACLHost or from the individual
 * setters. performEdit sends whatever is stored: ip starts null and the flags start false. Group
 * entry points retarget acl at the passed node before editing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IACL;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class ACLHostAddDialogModel extends DialogModel implements IMultiDialogModel {

    private transient IACL acl;
    protected transient String ip;

    protected transient boolean http;
    protected transient boolean ssh;
    protected transient boolean telnet;
    protected transient boolean snmp;
    protected IMetaLightNE iMetaLightNE;

    public ACLHostAddDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        acl = ne.getACL();

    }

    @Override
    public boolean performEdit() {
        // All five stored values go in one call, so any that were not set go out as null or false.
        acl.updateACLHost(ip, http, ssh, telnet, snmp);
        return true;
    }

    /**
     * Sets all values at once, replacing anything the single setters stored earlier.
     */
    public void doUpdateACLHost(String ip, boolean http, boolean ssh, boolean telnet, boolean snmp) {
        this.ip = ip;
        this.http = http;
        this.ssh = ssh;
        this.telnet = telnet;
        this.snmp = snmp;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{
            ne.getSystemParams().getNodeConfig(),
            ne.getTID()};
    }

    public void setIP(IPAddress ip) {
        // Stores the address's string form; a null address throws here.
        this.ip = ip.toString();

    }
    public void setHttp(boolean isHttpEnabled) {
    http=isHttpEnabled;
    }

    public void setTelnet(boolean isTelnetEnabled) {
      telnet = isTelnetEnabled;  
    }
    public void setSnmp(boolean isSnmpEnabled) {
        snmp=isSnmpEnabled;
    }
    
    public void setSsh(boolean isSshEnabled) {
        ssh=isSshEnabled;
        
    }
    
    public boolean existsOnLocalNode(String ip) {
        // Looks up the host in ne's ACL, not in the acl field, so after a group edit on another
        // node it still checks ne.
        return this.ne.getACL().getACLHost(ip) != null;
    }
    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }
    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne is updated only for a MetaLightNE node, while acl is always taken from the passed
        // node.
        if (metaLightNE instanceof MetaLightNE) {
            ne = (MetaLightNE) metaLightNE;
        }

        this.acl = metaLightNE.getIACL();
        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        this.iMetaLightNE = newMetaLightNE;
        // acl is refreshed from the passed node, so the edit goes to its ACL.
        this.acl = newMetaLightNE.getIACL();
        performEdit();
    }

}
