/*
 * Models one CFM MA across all NEs, with a table of that MA's MEPs from every NE read through the
 * shared CFMMultiAgent. The table starts empty. refresh fills it by asking for the MEPs as agent
 * entities, while an agent change event fills it by casting the MEP array instead. In both paths a
 * null answer leaves the previous rows. The MA and its parent domain are fixed at construction and
 * feed the label, the MA getters and the MEP query.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Map;

public class MultiCFMMaModel extends ConfigScreenModel implements IMultiDialogModel {
    public static final String NE_ID = "NETID";
    public static final String CFM_MEP_AID = "Aid";
    public static final String CFM_MEP_ID = "MEPId";
    public static final String CFM_MEP_PORT = "MEPPort";
    public static final String CFM_MEP_DIRECTION = "MEPDirection";
    public static final String CFM_MEP_PRIMARY_VID = "MEPPrimaryVid";
    /**
     * Each MEP getter and isModelFor read this field. The getters return null while it is null.
     */
    private CfmMEP cfmMep;
    private ICFMMA cfmMa;
    private EntityTableData tableData;
    private ICFMDomain cfmDomainParent;
    protected IMetaLightNE iMetaLightNE;
    

    /**
     * newCfmMa and newNetworkElement must be non-null, because getAid and getMetaLightNE are
     * called on them before any check. The NE must be a VersionNetworkElement and its MetaLightNE
     * a MetaLightNE, or the casts throw ClassCastException.
     */
    public MultiCFMMaModel(ICFMMA newCfmMa, ICFMDomain cfmDomain, IVersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA, (MetaLightNE) newNetworkElement.getMetaLightNE(),(VersionNetworkElement) newNetworkElement);
        cfmMa = newCfmMa;
        setAid(newCfmMa.getAid());
        cfmDomainParent = cfmDomain;
        // Sets the initial label from the MA name. getTreeLabelFormat replaces it on each call.
        if (cfmMa != null && cfmMa.getMAName() != null)
            treeLabelFormat = new MessageFormat(cfmMa.getMAName().toString());
        // Stays empty until refresh or doAgentChanged fills it.
        tableData =new EntityTableData();
    }

    public UserPrivilege getPrivilege() {
        return UserPrivilege.RWA;
    }

    /**
     * Only the MEP is cleared. The MA and parent domain stay set, so the MA getters keep answering
     * after destroy.
     */
    public void destroy() {
       
        cfmMep = null;
        super.destroy();
    }

    public void doRefreshFromNE() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        cfm.refreshAgent();
    }

    public String toString() {
        if (getTreeLabelFormat() != null && getTreeLabelArgs() != null) {
            return getTreeLabelFormat().format(getTreeLabelArgs());
        }
        return "";
    }

    /**
     * The MEP array is cast to IAgentEntity[]. This needs its runtime type to be an IAgentEntity
     * array, or ClassCastException is thrown.
     */
    protected void doAgentChanged(AgentChangeEvent evt) {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMMep []allMeps=cfm.getAllNEsCFMMepOfMA(getDomainParent(), getCFMMA());
        if(allMeps!=null)
            tableData.setEntities((IAgentEntity[]) allMeps);
    }

    public CfmMEP getCFMMep() {
        return cfmMep;
    }
    public void refresh() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        // Runs the same MEP query as doAgentChanged but gets agent entities directly. A null
        // result keeps the old rows.
        IAgentEntity []allMeps=cfm.getAllNEsCFMMepOfMAAsAgent(getDomainParent(), getCFMMA());
        if(allMeps!=null)
            tableData.setEntities(allMeps);
    }

    public ICFMMA getCFMMA() {
        return cfmMa;
    }

    public ICFMDomain getDomainParent() {
        return cfmDomainParent;
    }

    public Integer getMEPId() {
        return (cfmMep != null ? cfmMep.getMEPId() : null);
    }

    public String getNETID() {
        return (cfmMep != null ? cfmMep.getNETID() : null);
    }

    public String getMEPPort() {
        return (cfmMep != null ? cfmMep.getMEPPort() : null);
    }

    public Integer getMEPPrimaryVid() {
        return (cfmMep != null ? cfmMep.getMEPPrimaryVid() : null);
    }

    public CCFMDirection getMEPDirection() {
        return (cfmMep != null ? cfmMep.getMEPDirection() : null);
    }

    public Integer getMACCMInterval() {
        if (cfmMa == null) {
            return null;
        }
        return cfmMa.getMACCMInterval();
    }

    public CFMAid getCfmMAAid() {
        if (cfmMa == null) {
            return null;
        }
        return (CFMAid) cfmMa.getAid();
    }

    public Integer getMAName() {
        if (cfmMa == null) {
            return null;
        }
        return cfmMa.getMAName();
    }

    public String getMAVlans() {
        if (cfmMa == null) {
            return null;
        }
        return cfmMa.getMAVlans();
    }

    public Integer[] getCFMMaVlansListArray(){
        if (cfmMa == null) {
            return null;
        }
        return cfmMa.getCFMMaVlansListArray();
    }

    public Map getAssociatedVlanToNE(){
        if (cfmMa == null) {
            return null;
        }
        return cfmMa.getAssociatedVlanToNE();
    }

    public Map getAssociatedCCMIntervalToNE(){
        if (cfmMa == null) {
            return null;
        }
        return cfmMa.getAssociatedCCMIntervalToNE();
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    
    /**
     * Returns the MA name as text, so MA name 12 gives {"12"}. Without a name it returns an empty
     * array.
     */
    public Object[] getTreeLabelArgs() {
        if (cfmMa != null && cfmMa.getMAName() != null) {
            return new Object[]{cfmMa.getMAName().toString()};
        }
        return new Object[0];
    }

    /**
     * Formats the localized pattern with the MA name, then parses the result as a new pattern
     * without quoting it. Quotes or braces in the localized text are therefore read as pattern
     * syntax a second time. toString formats that pattern again with the same args.
     */
    public MessageFormat getTreeLabelFormat() {
        return treeLabelFormat = new MessageFormat(
            MessageFormat.format(
                GlobalResources.getLocalString("MultiCFMMaView.TreeLabelFormat"),
                getTreeLabelArgs()
            )
        );
    }

    public Object[] getTitleLabelArgs() {
        // No null check: cfmMa comes from the constructor's non-null argument, and destroy leaves
        // it set.
        return new Object[]{cfmMa.getCfmMAAidName()};
    }

    /**
     * Identity test against the MEP field.
     */
    public boolean isModelFor(AgentEntity entity) {
        return (entity == cfmMep);
    }

    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

   //============== Implementations of IMultiDialogModel =============================

    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        // Only records the NE. ClassCastException is thrown if it is not a MetaLightNE.
        metaLightNE = (MetaLightNE) newMetaLightNE;
    }

    public void delete(IMetaLightNE newMetaLightNE) {
        metaLightNE = (MetaLightNE) newMetaLightNE;
    }

    public boolean performEdit() {
        return true;
    }

   public void delete() {
    }

    /**
     * Two models are equal when their MA names have the same int value. The parent domain is not
     * compared, so MA 12 in two different domains matches. If either name is null, the superclass
     * decides, and other classes give false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof MultiCFMMaModel) {
            if (getMAName() == null || ((MultiCFMMaModel) obj).getMAName() == null)
                return super.equals(obj);
            if (getMAName().intValue() == ((MultiCFMMaModel) obj).getMAName().intValue())
                return true;
        }
        return false;
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Stores the NE uncast and calls performEdit, which returns true without acting.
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
