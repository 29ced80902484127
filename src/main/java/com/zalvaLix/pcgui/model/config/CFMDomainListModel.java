/*
 * Backs a CFM domain list screen. It copies the domains held by the NE's CFM domain set into an
 * array of agent entities and hands that array to an EntityTableData for display. The model
 * listens for changes on the domain set, and each change or refresh rebuilds the array and pushes
 * it into the table data. Its tree children are CFMDomainModel nodes, whose domains are passed
 * back to the set on refresh. Status is fixed as Unchanging, and the limit check compares the
 * domain count across the NE with a fixed maximum of 8.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.CfmMASet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class CFMDomainListModel extends ConfigScreenModel
{
    /*===========================================================================================*/

    // Static Members

    public static final String CFM_AID_PROPERTY = "CFMDomainAID";

    public static final String CFM_DOMAIN_LEVEL_NAME = "CFMDomainLevel";

    public static final String CFM_DOMAIN_NAME_TYPE = "CFMDomainNameType";

    public static final String CFM_DOMAIN_NAME = "CFMDomainName";

    public static final String CFM_DOMAIN_MIP = "CFMMipListArray";

    /*===========================================================================================*/

    private IAgentEntity[] entities;

    /**
     * Holds the table contents for the screen. It is created once in the constructor and refilled
     * with a new entity array after each rebuild.
     */
    private EntityTableData tableData;

    public CFMDomainListModel(IMetaLightNE metalightNe, IVersionNetworkElement newVersionNetworkElement)
    {
        super(ConfigViewTypeSpecifier.CFM_DOMAIN_LIST, metalightNe, newVersionNetworkElement);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
        // The table data must exist before initEntities, so the built array can be handed to it.
        // If the NE or its domain set is null, entities stays null at this point.
        tableData = new EntityTableData();
        initEntities();
        tableData.setEntities(entities);
        // Registers for domain set changes, which arrive through doAgentChanged.
        metaLightNE.getICFMDomainSet().addAgentChangeListener( this );
    }

    @Override
    // Only CFM domain models are children of this model
    public boolean isParentOf(ConfigScreenModel model)
    {
        return (model instanceof CFMDomainModel);
    }


    @Override
    public String toString()
    {
        // Returns an empty label instead of formatting when either the format or the argument
        // array is missing.
        if ((getTreeLabelFormat() == null) || (getTreeLabelArgs() == null))
        {
            return "";
        }
        return getTreeLabelFormat().format(getTreeLabelArgs());
    }

    private void initEntities()
    {
        // With no NE or no domain set, the previous array is kept unchanged.
        if ((metaLightNE != null) && (metaLightNE.getICFMDomainSet() != null))            {
            Object[] domainsObj = ((CFMDomainsSet) metaLightNE.getICFMDomainSet()).getCFMDomains();
            // Builds a fresh array on each call, one element per domain object, each cast to
            // IAgentEntity. An empty domain set gives a zero-length array.
            entities = new IAgentEntity[domainsObj.length];
            for(int i = 0; i < domainsObj.length; i++)            {
                entities[i] = (IAgentEntity) domainsObj[i];
            }
        }
    }

    @Override
    public void destroy(){
        if (metaLightNE != null )     {
            metaLightNE.getICFMDomainSet( ).removeAgentChangeListener( this );
        }
        // The reference is cleared only after the listener is removed from the domain set, because
        // that removal needs the NE.
        metaLightNE = null;
        super.destroy();
    }
    @Override
    protected void recalculateSelfStatus(){
        // Status does not depend on connection state.
        setSelfStatus( AgentEntityStatus.Unchanging );
    }

    // Invoke Refresh from model
    @Override
    public void doRefreshFromNE()
    {
        // Any exception from refresh is printed and swallowed. If refreshTree throws, the table
        // keeps its previous contents.
        try {
            refresh();
        }
        catch( Exception e ) { e.printStackTrace(); }
    }

    public void refresh()
    {
        ArrayList<IAgentEntity> arraysDomain = new ArrayList<>();
        // Each child is cast to CFMDomainModel, the only child type isParentOf accepts. The
        // collected domains go to refreshTree with null as its second argument.
        for( int i = 0; i < getChildCount(); i++){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)getChildAt(i);
            arraysDomain.add(((CFMDomainModel)node).getCFMDomain());
        }
        metaLightNE.getICFMDomainSet().refreshTree( arraysDomain, null );
        initEntities();
        // The table is updated only when an entity array exists.
        if (entities != null){
            tableData.setEntities(entities);
        }
    }

    public EntityTableData getTableData(){
        return tableData;
    }

    @Override
    protected void doAgentChanged( AgentChangeEvent evt )
    {
        // The array and table are rebuilt before the superclass handles the event, so they already
        // reflect the change when that handling runs.
        initEntities();
        tableData.setEntities(entities);
        super.doAgentChanged(evt);
    }

    public void setPair(MetaLightPair pair){
        if (pair != null){
            // The pair's attached NE becomes this model's NE, and a null pair clears it. Status is
            // then recalculated, which always yields Unchanging.
            setMetaLightNE((MetaLightNE) pair.getAttached());
        }
        else{
            setMetaLightNE(null);
        }
        recalculateSelfStatus();
    }

    public boolean isDomainsReachLimitAllNE(){
        int domainCount = ((CFMDomainsSet)getMetaLightNE().getICFMDomainSet()).getAllCfmDomainCount();
        // Reaching the limit exactly counts as reached: with 8 domains across the NE the result is
        // true, and with 7 it is false.
        if (domainCount >= getMaxDomains()){
            return true;
        }
        return false;
    }
    public int getMaxDomains(){
        return 8;
    }

    @Override
    public boolean isRefreshModel(){
        return false;
    }
    public int getMAsPerDomainCount(ICFMMA selectedMA) {
        // Counts the MAs assigned to the domain that owns the given MA, looked up by that domain's
        // AID in the NE's MA set.
        ICFMDomain domain = selectedMA.getDomainParent();
        return ((CfmMASet)getMetaLightNE().getICFMMASet()).getCFMMaCountAssignedToDomain(domain.getAid());
    }

    @Override
    public void destroyAllChildren(){
        // Removes the child nodes only. Unlike destroy, it leaves the listener and the NE
        // reference in place.
        removeAllChildren();
    }
}
