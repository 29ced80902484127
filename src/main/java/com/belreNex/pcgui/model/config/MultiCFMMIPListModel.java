/*
 * Lists the MIPs of one CFM domain, gathered from every NE copy of that domain held by the shared
 * CFMMultiAgent. The constructor calls refresh, which rebuilds the entity array and hands it to
 * the table. Every agent change event triggers the same refresh, so the table follows the agent.
 * The NE key and TID come from the domain object given at construction.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.CFMDomain;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MultiCFMMIPListModel extends ConfigScreenModel implements IMultiDialogModel {

    public static final String CFM_NE_PROPERTY = "NE";
    public static final String CFM_PORT_PROPERTY = "Port";

    private CFMDomain cfmDomain;
    /**
     * Created at declaration, so it already exists when the constructor's refresh runs.
     */
    private EntityTableData tableData=  new EntityTableData();
    /**
     * Holds the last array built by initEntities. Each refresh replaces it rather than merging
     * into it.
     */
    private AgentEntity[] entities;
    protected IMetaLightNE iMetaLightNE;
    public MultiCFMMIPListModel(CFMDomain newCfmDomain, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST, newMetaLightNE, newNetworkElement);
        this.cfmDomain = newCfmDomain;
        refresh();
    }

    /**
     * Uses the localized pattern as it is. No domain values are inserted here.
     */
    public MessageFormat getTreeLabelFormat() {
        return treeLabelFormat = new MessageFormat(
            GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat")
        );
    }

    public void destroy() {
        // Only the domain is cleared. A later refresh matches no domain and so sets an empty
        // table.
        cfmDomain = null;
        super.destroy();
    }

    public void doRefreshFromNE() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        cfm.refreshAgent();
    }

    public CFMDomain getCFMDomain(){
        return cfmDomain;
    }

    /**
     * Casts each domain to CFMDomain and, for those equal to this model's domain, adds each MIP
     * not already collected. contains uses equals, so a MIP shared by two NE copies appears once:
     * copies with [a, b] and [b, c] give [a, b, c].
     */
    private void initEntities() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        Object[] domainsObj = cfm.getAllCFMDomainsNEs();
        ArrayList<ICFMMips>listEntity = new ArrayList<ICFMMips>();
        int x;
        for (int i = 0; i < domainsObj.length; i++) {
            for (x = 0; x < ((CFMDomain) domainsObj[i]).getAllMips().length; x++) {
                if (getCFMDomain() != null && domainsObj[i] != null && getCFMDomain().equals(((CFMDomain) domainsObj[i])) && ! listEntity.contains(((CFMDomain) domainsObj[i]).getAllMips()[x]))
                    listEntity.add(((CFMDomain) domainsObj[i]).getAllMips()[x]);
            }
        }
        // toArray fills the exactly sized array in place. Each MIP must be an AgentEntity, or
        // ArrayStoreException is thrown.
        entities = new AgentEntity[listEntity.size()];
        entities = listEntity.toArray(entities);
    }

    public void refresh() {
        initEntities();
        tableData.setEntities(entities);
    }

    /**
     * Both NE getters dereference the domain directly, so they throw NullPointerException after
     * destroy.
     */
    public String getNeKey() {
        return cfmDomain.getNEKey();
    }

    public String getNeTID() {
        return cfmDomain.getNETid();
    }

    public EntityTableData getTableData() {
        return (tableData);
    }

    /**
     * Identity test against the domain object given to the constructor.
     */
    public boolean isModelFor(AgentEntity entity) {
        return (entity == cfmDomain);
    }

    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * Any agent change rebuilds the list, whatever the event holds.
     */
    protected void doAgentChanged(AgentChangeEvent evt) {
        refresh();
    }

    public UserPrivilege getPrivilege() {
        return UserPrivilege.RWA;
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        // Only records the NE. A non-MetaLightNE argument throws ClassCastException.
        this.metaLightNE =(MetaLightNE) newMetaLightNE;
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
        this.metaLightNE =(MetaLightNE) newMetaLightNE;
    }

    public boolean performEdit() {
        return true;
    }

    public void delete() {
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Keeps the NE uncast and calls performEdit, whose true result is ignored.
        iMetaLightNE=newMetaLightNE;
       performEdit();
    }

    @Override
    public void clearAgents() {
        
    }

    @Override
    public void initAgents() {
      
    }
}
