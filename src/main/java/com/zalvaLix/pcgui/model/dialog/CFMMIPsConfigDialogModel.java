/*
 * Backs a dialog that edits the MIP list of a CFM domain, and can replay the same edit on other
 * NEs through IMultiDialogModel. initFromView takes the domain from the port MIP selected in a
 * CFMMIPListView and derives the NE from that MIP's agent entity. The dialog supplies the new list
 * through setCFMDomainMipList, and performEdit sends it to the inherited ne's domain set.
 * initAndPerformEdit and initAndPerformEditIMetalighNE retarget ne and replay that edit, using the
 * same domain AID and list.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMMIPListView;

public class CFMMIPsConfigDialogModel extends DialogModel implements IMultiDialogModel {

    protected boolean isEditable;
    protected CFMAid cfmDomainAid;
    protected String cfmDomainMipList;
    protected String cfmDomainName;
    protected String selectedPort;
    /**
     * The MIP selected in the list view. cfmDomain is always taken from this MIP.
     */
    protected ICFMMips cfmDomainMIPs;
    protected ICFMDomain cfmDomain;
    /**
     * The NE that the getters and the title use. Each initAndPerformEdit replaces it.
     */
    private IMetaLightNE metaLightNE;
    private String neKey;
    protected IMetaLightNE iMetaLightNE;

    public ICFMDomain getCFMDomain() {
        return cfmDomain;
    }

    public ICFMMips getCFMMIPs() {
        return cfmDomainMIPs;
    }

    public void setKey(String key) {
        neKey = key;
    }

    public String getKey() {
        return neKey;
    }

    @Override
    public void initFromView(ConfigView view) {
        if (view instanceof CFMMIPListView) {
            // With no selected MIP, cfmDomainMIPs and cfmDomain keep their earlier values, which
            // are null on a fresh model.
            if (((CFMMIPListView) view).getSelectedCFMPortMIP() != null) {
                cfmDomainMIPs = ((CFMMIPListView) view).getSelectedCFMPortMIP();
                cfmDomain = cfmDomainMIPs.getCfmDomain();
            }
        }
        if (cfmDomainMIPs != null) {
            // The NE is reached through the MIP's agent entity.
            metaLightNE = cfmDomainMIPs.getAgentEntity().getIMetaLightNE();
        }
        super.initFromView(view);
    }

    @Override
    public boolean performEdit() {
        // only the MIP list is changed, the other domain attributes are left as they are
        ne.getICFMDomainSet().addEditCFMDomain(cfmDomain.getCfmDomainAid(), null,
                                               null,
                                               null,
                                               cfmDomainMipList);
        // Always reports success. The edit carries the domain AID from cfmDomain and whatever list
        // was last set.
        return true;
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        // Casts the incoming NE to MetaLightNE, then refreshes ne through getMetaLightNE, so
        // performEdit edits this NE's domain set.
        this.metaLightNE = (MetaLightNE) newMetaLightNE;
        ne = getMetaLightNE();
        performEdit();
    }

    @Override
    public Object[] getTitleParams() {
        // Without a known NE, both title parameters are empty.
        if (metaLightNE != null) {
            return new Object[] {
                getMetaLightNE().getSystemParams().getNodeConfig(), ""
            };
        } else {
            return new Object[] {
                "", ""
            };
        }
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.model.ViewModel#isEdit()
     */
    @Override
    public boolean isEdit() {
        return isEditable;
    }

    @Override
    public void setIsEdit(boolean isEdit) {
        isEditable = isEdit;
        // The flag is also pushed to the domain when one is bound.
        if (cfmDomain != null) {
            cfmDomain.setEdit(isEdit);
        }
    }

    public String getNEKey() {
        // Needs metaLightNE, which is set from the selected MIP or by initAndPerformEdit.
        return metaLightNE.getNEKey();
    }

    public String getNETid() {
        return metaLightNE.getTID();
    }

    public void setCFMDomainAid(CFMAid newValue) {
        cfmDomainAid = newValue;
    }

    public void setSelectedPort(String port) {
        selectedPort = port;
    }

    public void setCFMDomainMipList(String mipList) {
        cfmDomainMipList = mipList;
    }

    public void setCFMDomainName(String name) {
        cfmDomainName = name;
    }

    public CFMAid getCFMDomainAId() {
        return (CFMAid) cfmDomain.getCfmDomainAid();
    }

    public Integer getCFMDomainLevel() {
        return cfmDomain.getCFMDomainLevel();
    }

    public String getCFMDomainName() {
        return cfmDomain.getCFMDomainName();
    }

    public String[] getCFMDomainMIPList() {
        // Read from the domain itself, so this shows the stored list rather than a value passed to
        // setCFMDomainMipList.
        return cfmDomain.getCFMMipStringArray();
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return (MetaLightNE) metaLightNE;
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
    }

    public boolean isContainCfmMA() {
        // Needs a bound domain.
        return cfmDomain.isContainCfmMA();
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Stores the NE in iMetaLightNE, not metaLightNE, so getMetaLightNE() and the title still
        // use the earlier NE; a MetaLightNE also becomes ne so performEdit edits it.
        this.iMetaLightNE = newMetaLightNE;
        if (newMetaLightNE instanceof MetaLightNE) {
            ne = (MetaLightNE) newMetaLightNE;
        }
        performEdit();
    }
}
