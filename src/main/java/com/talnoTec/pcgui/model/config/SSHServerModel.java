/*
 * Backs the SSH server configuration screen. It reads authentication state, key type and size,
 * key-generation progress and signature from the element's SSH server object, and ACL state from
 * the ACL object. It feeds all key details into one table model. initAgents registers the SSH
 * server agent and builds the table. doAgentChanged then reloads the whole key list on every
 * event, and clearAgents unregisters the agent and empties the table.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SSHServer;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class SSHServerModel extends ConfigScreenModel {

    /**
     * Mib group MibVarObject name - Key Name in key details
     */
    public static final String KEY_NAME = "KeyId";
    /**
     * Mib group MibVarObject name - Key Signature in key details
     */
    public static final String KEY_SIGN = "AuthKey";

    /**
     * Created in initAgents from all key details; getTableData and getEntityTableData both return
     * this same instance.
     */
    private EntityTableData tableData;

    /**
     * @param newMetaLightNE
     *            ne object.
     * @param newNetworkElement
     *            the folder or null for direct child folders of network
     */
    public SSHServerModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {

        super(ConfigViewTypeSpecifier.SSHSERVER, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SSHServerModel;

    }

    @Override
    protected void destroy() {

        super.destroy();
    }

    public int getKeyListCount() {

        // Counts keys live from the agent, not from the table, so the two can differ until the
        // next change event reloads the table.
        return ((MetaLightNE) metaLightNE).getSSHServer().getAllKeyDetails().length;

    }

    /**
     * @return the tableData
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    protected void recalculateSelfStatus() {

        // Accessible only when the SSH, SSH key and ACL retrieve commands are permitted
        AgentEntityStatus status = this.isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY),
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL)) ? AgentEntityStatus.Unchanging
                : AgentEntityStatus.Inaccessible;
        this.setSelfStatus(status);

    }

    /**
     *
     * @return true if ACL is enabled
     */
    public boolean isACLEnabled() {
        return metaLightNE.getIACL().isEnabled();
    }

    /**
     *
     * @return true if SSH authentication is enabled
     */
    public boolean isAuthEnabled() {

        return ((MetaLightNE) metaLightNE).getSSHServer().isAuthenEnabled();
    }

    /**
     *
     * @return type of keys
     */
    public KeyType getKeyType() {

        return ((MetaLightNE) metaLightNE).getSSHServer().getkeyType();
    }

    /**
     *
     * @return key size
     */
    public Integer getKeySize() {

        return ((MetaLightNE) metaLightNE).getSSHServer().getkeySize();
    }

    /**
     *
     * @return key generation status
     */
    public ProgStatus getKeyGenStatus() {

        return ((MetaLightNE) metaLightNE).getSSHServer().getGenStatus();
    }

    /**
     *
     * @return key generated signature
     */
    public String getKeySign() {

        return ((MetaLightNE) metaLightNE).getSSHServer().getSign();
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    public boolean isInProgress() {
        // A null generation status gives false, so a missing status reads as not in progress.
        return this.getKeyGenStatus() == ProgStatus.IN_PROGRESS;
    }

    public Integer getPercentDone() {

        return ((MetaLightNE) metaLightNE).getSSHServer().percentDone();
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);
        // Reloads the full key list after base handling, whatever the event source; tableData must
        // already exist, so initAgents has to run first.
        tableData.setEntities(((MetaLightNE) metaLightNE).getSSHServer().getAllKeyDetails());

    }

    @Override
    public void initAgents() {
        SSHServer sshServer = ((MetaLightNE) metaLightNE).getSSHServer();
        addAgent(sshServer);

        // The table starts from the keys present at registration; later changes arrive through
        // doAgentChanged.
        tableData = new EntityTableData(sshServer.getAllKeyDetails());
    }

    @Override
    public void clearAgents() {
        removeAllAgents();
        // tableData is null until initAgents runs, so clearAgents checks it before emptying the
        // table.
        if (tableData != null)
            tableData.setEntities(null);
    }

}
