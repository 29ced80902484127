package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SetupBackup;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Backs the setup backup dialog; the work is done by the copy and apply calls, so performEdit does
 * nothing.
 */
public class SetupDialogModel extends DialogModel {

    private SetupBackup setupBackup;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        setupBackup = this.ne.getSetupBackup();
    }

    /**
     * returns whether the first HSL is active.
     *
     * @return true if the first HSL is up
     */
    public boolean isHSLActive() {
        // Checks only the HSL at the first index, not all of them.
        return setupBackup.getMetaLightNE().getHSL(setupBackup.getMetaLightNE().getFirstIndexOfHSL()).isUp();
    }

    public String getHostIpAddr() {
        return this.ne.getCommunication().getIPAddr().toString();
    }

    public String getUser() {
        return this.ne.getPair().getUser(ne);
    }

    public String getPasswd() {
        // Returns the stored password of the pair for this NE, for prefilling the transfer form.
        return this.ne.getPair().getPassword(ne);
    }

    public ProgStatus getStatus() {
        return setupBackup.getStatus();
    }

    /**
     * start a copy setup operation, save or merge
     *
     * @param oper copy operation, save or merge
     * @param ipAddr address of the file server
     * @param file file name in the server to use
     * @param protocol transfer protocol
     * @param user user name in the server
     * @param password password for the user
     */
    public void doCopySetup(SetupCopyOperation oper, IPAddress ipAddr, String file,
                            Protocol protocol, String user, String password) {
        // Starts the transfer; progress is read afterwards through getStatus.
        this.setupBackup.copySetup(oper, ipAddr, file, protocol, user, password);
    }

    /**
     * start an apply operation
     *
     * @param boot boot phase to use
     */
    public void doApplySetup(BootPhase boot) {
        this.setupBackup.applySetup(boot);
    }

    public boolean isACLEnabled() {
        return ne.getACL().isEnabled();

    }

    @Override
    public boolean performEdit() {
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getActiveSDU().getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }
}
