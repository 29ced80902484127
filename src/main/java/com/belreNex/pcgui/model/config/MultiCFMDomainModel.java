/*
 * Builds the screen model for one CFM domain seen across all network elements. Its main table
 * holds the domain's MAs merged from every NE. After refresh, a second table holds the per-NE
 * copies of the domain whose MIP list is set and is not NONE. All data is read from the
 * CFMMultiAgent that MultiAgentManager returns, fetched anew in each method. The tree label is
 * rebuilt from a localized pattern on every request, and toString returns it. destroy drops the
 * domain and both tables, after which the domain getters fall back to empty, zero or null values.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MultiCFMDomainModel extends ConfigScreenModel implements IMultiDialogModel {
    /**
     * Property name strings. None of them is read inside this class.
     */
    public static final String CFM_MA_NAME = "MAName";
    public static final String CFM_MA_VLANS = "AssociatedVlanToNE";
    public static final String CFM_MA_CCM_INTERVAL = "AssociatedCCMIntervalToNE";
    public static final String CFM_NE_PROPERTY = "NE";
    public static final String CFM_PORT_PROPERTY = "Port";
    public static final String CFM_ALL_PORT_PROPERTY = "AllPorts";
    private ICFMDomain cfmDomain;
    private ICFMMA cfmMa;
    private EntityTableData tableData;
    /**
     * Created eagerly but filled only by initMipsEntities, so it stays empty until the first
     * refresh. destroy sets it to null.
     */
    private EntityTableData tableDataMips = new EntityTableData();
    protected IMetaLightNE iMetaLightNE;

    /**
     * newCfmDomain may be null. The label setup is then skipped, and the domain getters return
     * their defaults.
     */
    public MultiCFMDomainModel(ICFMDomain newCfmDomain, IMetaLightNE newMetaLightNE, IVersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN, newMetaLightNE, newNetworkElement);
        cfmDomain = newCfmDomain;
        // The quoted domain name is used as the label pattern, so braces or quotes in it stay
        // literal.
        if (cfmDomain != null && cfmDomain.getCFMDomainName()!=null){
            // Any failure while building the pattern or setting the aid is printed and swallowed,
            // so construction still completes and the MA table is still filled.
            try {
                treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(cfmDomain.getCFMDomainName()));
                setAid(cfmDomain.getAid());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Filled even when the domain is null. The MIP table is not filled here; that waits for
        // refresh.
        tableData = new EntityTableData(getMergedMAsFromAllNEsAsEntity());
    }

    /**
     * Re-reads both tables. tableData is null only after destroy, so the else branch recreates it.
     * initMipsEntities then returns early because the domain is null as well.
     */
    public void refresh() {
        if (tableData != null)
            tableData.setEntities(getMergedMAsFromAllNEsAsEntity());
        else
            tableData = new EntityTableData(getMergedMAsFromAllNEsAsEntity());
        initMipsEntities();
    }

    @Override
    public String toString() {
        // getTreeLabelFormat builds a new format on each call, and getTreeLabelArgs returns an
        // array in both branches, so the label is recomputed every time. The format holds quoted
        // literal text, so applying the args again leaves that text unchanged.
        if (getTreeLabelFormat() != null && getTreeLabelArgs() != null) {
            return getTreeLabelFormat().format(getTreeLabelArgs());
        }

        return "";
    }

    /**
     * Asks the shared multi-agent for this domain's MAs from every NE as agent entities. The cast
     * requires the manager to return a CFMMultiAgent.
     */
    public IAgentEntity[] getMergedMAsFromAllNEsAsEntity(){
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        return cfm.getMergedMAsFromAllNEsAsAgent(cfmDomain);    
    }

    public ICFMDomain getCFMDomain() {
        return cfmDomain;
    }

    /**
     * Falls back to 0 when there is no domain, so equals sees level 0 for a destroyed model.
     */
    public Integer getCFMDomainLevel() {
        if (cfmDomain != null)
            return cfmDomain.getCFMDomainLevel();
        else
            return new Integer(0);
    }

    public String getCFMDomainName() {
        if (cfmDomain != null)
            return cfmDomain.getCFMDomainName();
        else
            return "";
    }

    public String getCFMDomainNameType() {
        if (cfmDomain != null)
            return cfmDomain.getCFMDomainNameType();
        else
            return "";
    }

    /**
     * Delegates to the domain's list across all NEs. It returns null, not an empty array, when
     * there is no domain.
     */
    public String[] getCFMDomainParticepating() {
        if (cfmDomain != null)
            return cfmDomain.getAllNesCFMDomains();
        else
            return null;
    }




    public String getNeCFMDomains() {
        if (cfmDomain != null)
            return cfmDomain.getNeCFMDomains();
        else
            return "";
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

    public EntityTableData getTableData() {
        return tableData;
    }

    public EntityTableData getTableDataMips() {
        return tableDataMips;
    }

    /**
     * Keeps each per-NE domain that equals this model's domain and whose MIP list is non-null and
     * differs, ignoring case, from the NONE prefix text. Example: three matching copies whose MIP
     * lists are the NONE text, null and anything else give one row. The full domain list is
     * fetched before the null-domain check, but a destroyed model returns before touching
     * tableDataMips.
     */
    private void initMipsEntities() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain[] domainsObj = cfm.getAllCFMDomainsNEs();
        ArrayList<ICFMDomain>mipsDomains = new ArrayList<ICFMDomain>();
        if(getCFMDomain() == null) {
            return;
        }
        for (int i = 0; i < domainsObj.length; i++) {
                if (domainsObj[i] != null && getCFMDomain() != null && getCFMDomain().equals(domainsObj[i]) && domainsObj[i].getCFMDomainMIPList() != null && !domainsObj[i].getCFMDomainMIPList().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                    mipsDomains.add(domainsObj[i]);
                }
        }

        // The array is typed CAgentEntity, so each matched domain must be a CAgentEntity, or
        // toArray throws ArrayStoreException.
        CAgentEntity []tempDomains= new CAgentEntity[mipsDomains.size()];
        mipsDomains.toArray(tempDomains);
        tableDataMips.setEntities(tempDomains);
    }


    /**
     * Index 0 is the name and index 1 the level, matching {0} and {1} in the localized pattern.
     */
    public Object[] getTreeLabelArgs() {
        if (cfmDomain != null) {
            return new Object[]{cfmDomain.getCFMDomainName(), cfmDomain.getCFMDomainLevel()};
        }
        return new Object[0];
    }

    /**
     * Formats the localized pattern with the name and level, then wraps the result as a new
     * pattern. The result is stored in treeLabelFormat on every call, replacing the one set in the
     * constructor. Braces and quotes in the formatted text are escaped, so the outer
     * MessageFormat keeps them as literal characters.
     */
    public MessageFormat getTreeLabelFormat() {
        return treeLabelFormat = new MessageFormat(
            CFMMaModel.quotePattern(MessageFormat.format(
                GlobalResources.getLocalString("MultiCFMDomainView.TreeLabelFormat"),
                getTreeLabelArgs()
            ))
        );
    }

    /**
     * Holds the same values as the tree args, but returns null instead of an empty array when
     * there is no domain.
     */
    public Object[] getTitleLabelArgs() {
        if (cfmDomain != null) {
            return new Object[]{cfmDomain.getCFMDomainName(), cfmDomain.getCFMDomainLevel()};
        }
        return null;
    }

    /**
     * Identity comparison: only the exact domain object given to the constructor matches, not an
     * equal copy.
     */
    public boolean isModelFor(AgentEntity entity) {
        return (entity == cfmDomain);
    }

    /**
     * The status stays Unchanging whatever happens to the domain.
     */
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public String[] getAllNesCFMDomains() {
        ArrayList<String> stringArray = new ArrayList<String>();
        if (stringArray.size() == 0) {
            return null;
        } else {
            String[] ret = new String[stringArray.size()];
            stringArray.toArray(ret);
            return ret;

        }
    }

    /**
     * Fields are cleared before the superclass teardown. Afterwards the domain getters return
     * their empty defaults.
     */
    public void destroy() {
        cfmDomain = null;
        cfmMa = null;
        tableData = null;
        tableDataMips = null;
        super.destroy();
    }

    /**
     * Refreshes the whole shared multi-agent, not only this domain. This model's tables are
     * rebuilt only by refresh.
     */
    public void doRefreshFromNE() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        cfm.refreshAgent();
    }

    protected void doAgentChanged(AgentChangeEvent evt) {
    }

    //============== Implementations of IMultiDialogModel =============================

    @Override
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        // Only records the NE in the inherited field, and no edit is sent. The cast throws
        // ClassCastException unless the argument is a MetaLightNE.
        metaLightNE=(MetaLightNE) newMetaLightNE;
    }

    /**
     * Always reports RWA, whatever the NE or domain.
     */
    public UserPrivilege getPrivilege() {
        return UserPrivilege.RWA;
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
        metaLightNE=(MetaLightNE) newMetaLightNE;
    }

    public boolean performEdit() {
        return true;
    }

    public void delete() {
    }

    /**
     * Requires this model to have a domain. Two models then match when their levels and names are
     * equal: level 5 "D1" equals another level 5 "D1" even if the domain objects differ. If either
     * level is null, the superclass decides. Objects of other classes give false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof MultiCFMDomainModel && cfmDomain!=null) {
            if(getCFMDomainLevel()==null || ((MultiCFMDomainModel) obj).getCFMDomainLevel()==null)
                return super.equals(obj);
            if (getCFMDomainLevel().intValue() == ((MultiCFMDomainModel) obj).getCFMDomainLevel().intValue() && getCFMDomainName().equals(((MultiCFMDomainModel) obj).getCFMDomainName()))
                return true;
        }
        return false;
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Stores the NE without the cast that initAndPerformEdit uses, then calls performEdit.
        // performEdit only returns true, and its result is discarded.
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
