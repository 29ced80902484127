/*
 * Backs a table of the MIP entries of one CFM domain. The constructor stores the domain and calls
 * refresh, which copies the domain's MIP list into an array and hands it to the table.
 * doAgentChanged repeats that refresh on every change event. doRefreshFromNE only asks the domain
 * to reload itself and does not touch the table. The multi-dialog hooks store the NE they are
 * given; performEdit returns true and delete() does nothing.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.CFMDomain;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CFMMIPListModel extends ConfigScreenModel implements IMultiDialogModel {
    public static final String CFM_NE_PROPERTY = "NE";
    public static final String CFM_PORT_PROPERTY = "Port";

    /**
     * The domain about which we want to show details.
     */
    private CFMDomain cfmDomain;
    /**
     * Created at declaration, so it already exists when the constructor body calls refresh;
     * destroy keeps it, and only its entities are replaced.
     */
    private EntityTableData tableData = new EntityTableData();
    /**
     * Snapshot of the MIP list taken by the latest initEntities call.
     */
    private AgentEntity[] entities;
    protected IMetaLightNE iMetaLightNE;


    /**
     * newCfmDomain must not be null, because refresh reads its MIP list at once.
     */
    public CFMMIPListModel(CFMDomain newCfmDomain, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST, newMetaLightNE, newNetworkElement);


        cfmDomain = newCfmDomain;
        refresh();


        }

    @Override
    public MessageFormat getTreeLabelFormat() {
        // Builds a fresh format from the localized pattern on each call and stores it in
        // treeLabelFormat; no arguments are filled in here.
        return treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMMIPListView.TreeLabelFormat"));
        }


    @Override
    public void destroy() {
        // Only the domain reference is cleared; refresh, doRefreshFromNE and the NE getters need
        // it and must not run afterwards.
        cfmDomain = null;

        super.destroy();
        }

    /**
     * Starts a communication with New metaLight NE, read the current configuration from NE and update view as necessary.
     */
    @Override
    public void doRefreshFromNE() {
        cfmDomain.refresh();

        }

    public CFMDomain getCFMDomain() {
        return cfmDomain;
        }

    private void initEntities() {


        // The raw list is copied into an array of its size; every element must be an AgentEntity,
        // or toArray throws ArrayStoreException.
        ArrayList listEntity = cfmDomain.getMipList();
        entities = new AgentEntity[listEntity.size()];
        entities = (AgentEntity[]) listEntity.toArray(entities);
        }

    public void refresh() {
        // initEntities runs first so that the table receives the current list.
        initEntities();
        tableData.setEntities(entities);
        }

    public String getNeKey() {
        return cfmDomain.getNEKey();

        }

    public String getNETid() {
        return cfmDomain.getNETid();

        }

    public EntityTableData getTableData() {
        return tableData;
        }

    public boolean isModelFor(AgentEntity entity) {
        // Identity match with the held domain.
        return (entity == cfmDomain);
        }

    @Override
    protected void recalculateSelfStatus() {
        // Status is always Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);

        }


    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // Any change event rebuilds the table; the event is not passed on to the base class.
        refresh();
        }


    /**
     * A set of methods from the IMultiDailog Model
     */
    @Override
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        // Only stores the NE, cast to MetaLightNE; no edit is made.
        metaLightNE = (MetaLightNE) newMetaLightNE;

        }


    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
        metaLightNE = (MetaLightNE) newMetaLightNE;

        }


    /**
     * temp implementation just returns true.
     */
    public boolean performEdit() {

        return true;
        }

    /**
     * temp implementation do nothing.
     */
    public void delete() {

        }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Stored apart from metaLightNE; the result of performEdit is ignored.
        iMetaLightNE = newMetaLightNE;
        performEdit();
        }

    }
