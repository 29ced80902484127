/*
 * Holds a pending ACL enable flag and writes it to a node's ACL. In the dialog flow, initFromView
 * takes the ACL from ne, setACLEnabled stores the choice, and performEdit applies it. The two
 * group entry points point acl at the node they are given and then run performEdit with the stored
 * flag.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IACL;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Model of the ACL configuration dialog.
 * Provides functionality  (get/set) for changing the ACL enable property.
 */
public class ACLConfigDialogModel extends DialogModel implements IMultiDialogModel {

    private transient IACL acl;

    /**
     * The pending value; it stays false until setACLEnabled is called.
     */
    private transient boolean aclEnabled;
    protected IMetaLightNE iMetaLightNE;

    public ACLConfigDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        acl = ne.getACL();
    }

    public boolean getACLEnabled() {
        // Reads the node's current setting, not the pending value set by setACLEnabled.
        return ne.getACL().isEnabled();
    }

    public void setACLEnabled(boolean enabled) {
       aclEnabled = enabled;
           
    }

    @Override
    public boolean performEdit() {
       // The value is set on the ACL first, then updateAgent is called on it.
       acl.setEnabled(aclEnabled);
       acl.updateAgent();
       return true;
    }

 
    @Override
    public Object[] getTitleParams() {
        return new Object[]{
            ne.getSystemParams().getNodeConfig(),
            ne.getTID()};
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne is replaced only when the node is a MetaLightNE, but acl always comes from the passed
        // node.
        if (metaLightNE instanceof MetaLightNE) {
            ne = (MetaLightNE) metaLightNE;
        }

        acl = metaLightNE.getIACL();
        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        this.iMetaLightNE = newMetaLightNE;
        // The node is stored and acl is taken from it, so the passed node's ACL is the one edited.
        acl = newMetaLightNE.getIACL();
        performEdit();
    }
}
