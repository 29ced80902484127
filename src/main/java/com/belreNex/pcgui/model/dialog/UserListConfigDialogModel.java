/*
 * Edits a node's password and login policy, which is kept in its user database. The getters read
 * current values from ne's user DB on each call. updateParameters stages new values in transient
 * fields, and performEdit writes all five to userDB and then calls updateAgent. For group
 * operations, the initAndPerformEdit entry points point userDB at another node and apply the same
 * staged values, so updateParameters must run before them.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IUserDB;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class UserListConfigDialogModel extends DialogModel implements IMultiDialogModel {

    /**
     * Staged values; they stay null until updateParameters runs, and performEdit passes them on as
     * they are.
     */
    private transient Integer defaultPasswordAging;
    private transient Integer defaultPasswordFlip;
    private transient String duration;
    private transient Integer maxInvalid;
    private transient boolean passwordComplex;

    protected IMetaLightNE iMetaLightNE;
    /**
     * The target that performEdit writes to. It is set from ne in initFromView or replaced by the
     * group-operation entry points, while the getters always use ne's user DB.
     */
    private transient IUserDB userDB;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        userDB = ne.getUserDB();
    }

    public Integer getDeafultPasswordAging() {
        return ne.getUserDB().getDeafultPasswordAging();
    }

    public Integer getDeafultPasswordFlip() {
        return ne.getUserDB().getDeafultPasswordFlip();
    }

    public Integer getMaxInvalid() {
        return ne.getUserDB().getMaxInvalid();
    }

    public String getDuration() {
        return ne.getUserDB().getDuration();
    }

    public Boolean getPasswordComplex() {
        return ne.getUserDB().getPasswordComplex();
    }

    public void updateParameters(Integer newDefaultPasswordAging, Integer newDefaultPasswordFlip, String newDuration, Integer newMaxInvalid, boolean newPasswordComplex) {

        // Only stores the values; nothing reaches the node until performEdit.
        defaultPasswordAging = newDefaultPasswordAging;
        defaultPasswordFlip = newDefaultPasswordFlip;
        duration = newDuration;
        maxInvalid = newMaxInvalid;
        passwordComplex = newPasswordComplex;

    }

    @Override
    public boolean performEdit() {
        userDB.setDeafultPasswordAging(defaultPasswordAging);
        userDB.setDeafultPasswordFlip(defaultPasswordFlip);
        userDB.setDuration(duration);
        userDB.setMaxInvalid(maxInvalid);
        userDB.setPasswordComplex(passwordComplex);
        // updateAgent runs only after all five setters, so it sees the full staged set.
        userDB.updateAgent();
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    public NodeConfig getPeerConfig() {
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public String getPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }

    @Override
    public boolean isPeerAvailable() {
        // The order of the checks matters: ne is tested for null before use. Both the local node
        // and the peer must be present and LOGGED_IN, so a logged-in local node with a logged-out
        // peer gives false.
        return ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && ne.getPair().getPeer(ne) != null && ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    @Override
    @Deprecated
    public boolean isPeerEditable() {
        // Editable means any peer privilege other than R; isPeerAdminable below requires exactly
        // RWA.
        return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
    }

    @Override
    @Deprecated
    public boolean isPeerAdminable() {
        return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() == UserPrivilege.RWA;
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne is replaced only for a MetaLightNE; other kinds keep the previous ne, so the title
        // and peer checks may refer to a different node than userDB.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        userDB = metaLightNE.getIUserDB();
        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Stores the node in iMetaLightNE and leaves ne unchanged.
        this.iMetaLightNE = newMetaLightNE;
        userDB = newMetaLightNE.getIUserDB();
        performEdit();
    }

}
