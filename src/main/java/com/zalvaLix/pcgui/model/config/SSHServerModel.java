/*
 * Feeds a configuration screen with the SSH server settings and key list of one network element.
 * The constructor registers this model as a change listener on the element's SSH server and wraps
 * the server's key details in a table model. Each change event then reloads that table, and
 * destroy unregisters the listener. The plain accessors read the SSH server afresh on every call,
 * so they always show its current values, while the key table only changes when an event arrives.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SSHServer;
import com.zalvaLix.mlenum.KeyType;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class SSHServerModel extends ConfigScreenModel 
{
    /** Column name KeyId. */
    public static final String KEY_NAME = "KeyId";
    /** Column name AuthKey. */
    public static final String KEY_SIGN = "AuthKey";

    /**
     * Built once in the constructor and never replaced; doAgentChanged only swaps its entities, so
     * a view holding this object sees new keys. getTableData and getEntityTableData both return
     * it.
     */
    private EntityTableData tableData ;

    /**
     * Creates a new Model for the SSH server configuration.
     * @param newMetaLightNE MetaLightNE that this ConfigViewModel is for
     * @param newNetworkElement NetworkElement in which this MetaLightNE is
     */
    public SSHServerModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SSHSERVER, newMetaLightNE, newNetworkElement);

        SSHServer sshServer = ((MetaLightNE)metaLightNE).getSSHServer();
        sshServer.addAgentChangeListener(this);
        tableData = new EntityTableData(sshServer.getAllKeyDetails());
        
        treeLabelFormat = MessageFormatResources.SSHServerModel;
    }

    @Override
    protected void destroy() {
        // Checks for null first, because the element or its SSH server may already be gone when
        // the model is torn down.
        if(metaLightNE!=null && ((MetaLightNE)metaLightNE).getSSHServer()!=null)
            ((MetaLightNE)metaLightNE).getSSHServer().removeAgentChangeListener(this);

        super.destroy();
    }

    public int getKeyListCount(){
         // Counts a freshly fetched key array, so between a change on the server and its event
         // this can differ from the rows in tableData.
         return ((MetaLightNE)metaLightNE).getSSHServer().getAllKeyDetails().length;	
    }

    public EntityTableData getTableData(){
         return tableData;
    }

    @Override
    public void doRefreshFromNE() {
        ((MetaLightNE)metaLightNE).getSSHServer().refresh();
    }

    @Override
    protected void recalculateSelfStatus() {
        //As long as we are logged in as RWA, we will allow the SSHServer to be changed
        setSelfStatus((getPrivilege()==UserPrivilege.RWA)?AgentEntityStatus.Unchanging:AgentEntityStatus.Inaccessible);
    }

    /**
     * Whether or not the ACL is enabled on this MetaLightNE.
     * @return true if the ACL is enabled
     */
    public boolean isACLEnabled(){
        return ((MetaLightNE)metaLightNE).getACL().isEnabled();
    }

    public boolean isAuthEnabled() {
        return ((MetaLightNE)metaLightNE).getSSHServer().isAuthenEnabled();
    }

    public KeyType getKeyType() {
        return ((MetaLightNE)metaLightNE).getSSHServer().getkeyType();
    }

    public Integer getKeySize() {
        return ((MetaLightNE)metaLightNE).getSSHServer().getkeySize();
    }

    public ProgStatus getKeyGenStatus() {
        return ((MetaLightNE)metaLightNE).getSSHServer().getGenStatus();
    }

    public String getKeySign() {
        return ((MetaLightNE)metaLightNE).getSSHServer().getSign();
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    /**
     * A null generation status gives false, as does any status other than IN_PROGRESS.
     */
    public boolean isInProgress() {
        return getKeyGenStatus() == ProgStatus.IN_PROGRESS;
    }

    public Integer getPercentDone() {
        return ((MetaLightNE)metaLightNE).getSSHServer().percentDone();
    }


    public Object[] getTitleLabelArgs() 
    {
        return new Object [] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    /**
     * Lets the base class handle the event first, then reloads the key rows so the table matches
     * the server after each change.
     */
    protected void doAgentChanged(AgentChangeEvent evt){
        super.doAgentChanged(evt);
        tableData.setEntities(((MetaLightNE)metaLightNE).getSSHServer().getAllKeyDetails());
    }


}
