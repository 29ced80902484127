/*
 * Presents one CFM domain as a tree node and a table model: it holds the domain, lists the MAs
 * filed under the domain's aid, and labels itself with the domain name and level. The constructor
 * registers the model as a change listener on the NE's domain set and MA set. doAgentChanged then
 * swaps in the current domain object and rebuilds the table whenever a set or a domain reports a
 * change. refresh and doRefreshFromNE gather the MA entities of the child nodes in child order and
 * ask the MA set to refresh them under this domain. destroy unregisters the listeners and drops
 * the held state, while the multi-dialog hooks only store the NE they are given.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.CFMDomain;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.CfmMASet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that expects CFMMaModel children; isParentOf decides which MA models belong under it.
 */
public class CFMDomainModel extends ConfigScreenModel implements IMultiDialogModel {

    public static final String CFM_MA_NAME = "MAName";
    public static final String CFM_MA_VLANS = "AssociatedVlan";
    public static final String CFM_MA_CCM_INTERVAL = "MACCMInterval";
    public static final String CFM_NE_PROPERTY = "NE";
    public static final String CFM_PORT_PROPERTY = "Port";
    public static final String CFM_ALL_PORT_PROPERTY = "AllPorts";

    /**
     * The domain about which we want to show details.
     */
    private ICFMDomain cfmDomain;

    private ICFMMA cfmMa;

    /**
     * Table of this domain's MAs: built in the constructor, refilled by refresh and doAgentChanged
     * (which recreate it if it was cleared), and set to null by destroy.
     */
    private EntityTableData tableData;

    /**
     * In this class it is written only by initAndPerformEditIMetalighNE, apart from the base
     * class's metaLightNE field that the other hooks set.
     */
    protected IMetaLightNE iMetaLightNE;
    
    /**
     * The domain's aid becomes this model's aid, which isParentOf later matches against each MA
     * model's parent aid. If building the label format from the quoted domain name fails, the
     * error is printed and treeLabelFormat is left unchanged.
     */
    public CFMDomainModel(ICFMDomain newCfmDomain, IMetaLightNE newMetaLightNE, IVersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN, newMetaLightNE, newNetworkElement);


        cfmDomain = newCfmDomain;

        setAid(cfmDomain.getAid());

        if ((cfmDomain != null) && (cfmDomain.getCFMDomainName() != null)) {
            try {
                treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(cfmDomain.getCFMDomainName()));
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            }
        // Both sets report to doAgentChanged; destroy removes these two listeners again.
        newMetaLightNE.getICFMDomainSet().addAgentChangeListener(this);
        newMetaLightNE.getICFMMASet().addAgentChangeListener(this);
        // The table is filled only after the domain is stored, because getMAsAsEntity looks the
        // MAs up by the domain's aid.
        tableData = new EntityTableData(getMAsAsEntity());
        }

    /**
     * Refreshes the MAs of this domain in their current tree order and updates the table data.
     */
    public void refresh() {

        //send refresh command to Meta
        ArrayList<IAgentEntity> arrayMa = new ArrayList<IAgentEntity>();
        // Each child is cast to CFMMaModel without a type check, so every child must be an MA
        // model; the list keeps child order.
        for (int i = 0; i < getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getChildAt(i);
            arrayMa.add(((CFMMaModel) node).getCFMMA());
            }
        // The MA set refreshes the collected MAs in the context of this domain.
        metaLightNE.getICFMMASet().refreshTree(arrayMa, cfmDomain);

        IAgentEntity[] nas = this.getMAsAsEntity();
        // An existing table is refilled unless the lookup gave null, in which case its old rows
        // stay; a table cleared by destroy is created anew.
        if (tableData != null) {
            if (nas != null) {
                tableData.setEntities(nas);
                }
            } else {
            tableData = new EntityTableData(this.getMAsAsEntity());
            }

        }

    @Override
    public String toString() {
        // getTreeLabelFormat returns a pattern whose text is fully quoted, so formatting it
        // ignores the arguments and gives back the already filled-in label.
        if ((getTreeLabelFormat() != null) && (getTreeLabelArgs() != null)) {
            return getTreeLabelFormat().format(getTreeLabelArgs());
            }
        return "";
        }

    /**
     * Gives an empty array when the domain, the NE or its MA set is missing; otherwise the MA set,
     * cast to CfmMASet, returns the MAs filed under this domain's aid.
     */
    public IAgentEntity[] getMAsAsEntity() {
        if ((cfmDomain != null) && (getMetaLightNE() != null) && (getMetaLightNE().getICFMMASet() != null)) {
            IAgentEntity[] cfmMa = ((CfmMASet) getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomainAsAgent(cfmDomain.getAid());
            return cfmMa;
            }
        return new IAgentEntity[0];
        }

    public ICFMDomain getCFMDomain() {
        return cfmDomain;
        }

    /**
     * With no domain this gives level 0, and the string getters below give the empty string.
     */
    public Integer getCFMDomainLevel() {
        if (cfmDomain != null) {
            return cfmDomain.getCFMDomainLevel();
            }
        return new Integer(0);
        }

    public String getCFMDomainName() {
        if (cfmDomain != null) {
            return cfmDomain.getCFMDomainName();
            }
        return "";
        }

    public String getCFMDomainNameType() {
        if (cfmDomain != null) {
            return cfmDomain.getCFMDomainNameType();
            }
        return "";
        }

    public String getNeCFMDomains() {
        if (cfmDomain != null) {
            return cfmDomain.getNeCFMDomains();
            }
        return "";
        }

    /**
     * Gives null when no MA is held.
     */
    public Integer getMACCMInterval() {
        if (cfmMa == null) {
            return null;
            }
        return cfmMa.getMACCMInterval();
        }

    public EntityTableData getTableData() {
        return tableData;
        }

    /**
     * Argument 0 is the domain name and argument 1 its level; with no domain the array is empty.
     */
    @Override
    public Object[] getTreeLabelArgs() {
        if (cfmDomain != null) {
            return new Object[] { cfmDomain.getCFMDomainName(), cfmDomain.getCFMDomainLevel() };
            }
        return new Object[0];
        }

    /**
     * Builds a new format on each call and stores it in treeLabelFormat. If the localized pattern
     * were "{0} level {1}" and the domain were a{b at level 3, the filled text "a{b level 3" is
     * quoted to "a'{'b level 3", which formats back to exactly that label. With no domain the
     * arguments are empty, so placeholders stay in the text as literals.
     */
    @Override
    public MessageFormat getTreeLabelFormat() {
        // The localized pattern is filled with the domain name and level first, and the result
        // becomes a new pattern; quotes and braces in it are quoted so they stay literal text.
        return treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(
                                                                       GlobalResources.getLocalString("CFMDomainView.TreeLabelFormat"), getTreeLabelArgs())));
        }

    /**
     * Unlike getTreeLabelArgs, gives null rather than an empty array when no domain is held.
     */
    @Override
    public Object[] getTitleLabelArgs() {
        if (cfmDomain != null) {
            return new Object[] { cfmDomain.getCFMDomainName(), cfmDomain.getCFMDomainLevel() };
            }
        return null;

        }

    /**
     * Gives the domain's ports, or null when no domain is held.
     */
    public String[] getAssociatedMips() {
        if (cfmDomain == null) {
            return null;
            }
        return cfmDomain.getAllPorts();

        }

    /**
     * Identity comparison with the held domain; the IAgentEntity overload below uses equals
     * instead.
     */
    public boolean isModelFor(AgentEntity entity) {
        return (entity == cfmDomain);
        }

    /**
     * Status is always Unchanging, whatever the state of the domain.
     */
    @Override
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);

        }

    public String[] getAllNesCFMDomains() {
        ArrayList<String> stringArray = new ArrayList<String>();

        if (stringArray.size() == 0) {
            return null;
            }
        String[] ret = new String[stringArray.size()];
        stringArray.toArray(ret);
        return ret;
        }

    /**
     * Listeners are removed through getMetaLightNE first. Then the held entities and the table are
     * cleared, and finally the base class tears down its own state. Methods that dereference
     * cfmDomain, such as doRefreshFromNE, must not run afterwards.
     */
    @Override
    public void destroy() {
        if (cfmDomain != null) {
            cfmDomain.removeAgentChangeListener(this);
            }
        if (getMetaLightNE() != null) {
            getMetaLightNE().getICFMDomainSet().removeAgentChangeListener(this);
            getMetaLightNE().getICFMMASet().removeAgentChangeListener(this);
            }
        cfmDomain = null;
        cfmMa = null;
        tableData = null;
        super.destroy();
        }

    /**
     * Starts a communication with New metaLight NE, read the current configuration from NE and update view as necessary.
     */
    @Override
    public void doRefreshFromNE() {
        // The domain reloads itself first, then only its MA children are refreshed.
        cfmDomain.refresh();

        /*
         * send the refresh only for the MA children of this domain.
         */
        ArrayList<IAgentEntity> arrayMa = new ArrayList<IAgentEntity>();
        for (int i = 0; i < getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getChildAt(i);
            // Children of other types are skipped here, whereas refresh casts every child.
            if (node instanceof CFMMaModel) {
                arrayMa.add(((CFMMaModel) node).getCFMMA());
                }

            }
        metaLightNE.getICFMMASet().refreshTree(arrayMa, cfmDomain);
        }

    /**
     * The domain object is replaced according to the event source. From the domain set it is
     * looked up by aid, and the old object is kept if the set lacks it. When a domain fires, that
     * domain is taken directly. For an MA set event, the domain becomes the parent of the first MA
     * whose parent aid matches this domain's.
     */
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        if (evt.getSource() instanceof CFMDomainsSet) {
            CFMDomainsSet cfmDomainSet = (CFMDomainsSet) evt.getSource();


            if (cfmDomain != null) {
                ICFMDomain temp = cfmDomainSet.getCFMDomain(cfmDomain.getAid());
                if (temp != null) {
                    cfmDomain = temp;
                    }
                }
            } else if (evt.getSource() instanceof CFMDomain) {
            cfmDomain = (ICFMDomain) evt.getSource();

            } else if (evt.getSource() instanceof CfmMASet) {
            CfmMASet maSet = (CfmMASet) evt.getSource();
            // I need to update the domain here..
            ICFMMA[] cfmMa = maSet.getAllCfmMA();
            // Aids are compared by their string form; cfmDomain and every MA's domain parent must
            // be non-null here, and with no match the domain stays as it was.
            for (int i = 0; i < cfmMa.length; i++) {
                // to get the right domain i need to compare the aid
                if (cfmMa[i].getDomainParent().getAid().toString().equals(cfmDomain.getAid().toString())) {
                    cfmDomain = cfmMa[i].getDomainParent();
                    break;
                    }
                }
            }

        // The table is rebuilt from the possibly replaced domain before the base class handles the
        // event.
        if (tableData != null) {
            tableData.setEntities(getMAsAsEntity());
            } else {
            tableData = new EntityTableData(getMAsAsEntity());
            }

        super.doAgentChanged(evt);
        }

    /**
     * A set of methods from the IMultiDailog Model
     */
    @Override
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        // Only records the NE; the cast throws ClassCastException for any other IMetaLightNE
        // implementation.
        metaLightNE = (MetaLightNE) newMetaLightNE;

        }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
        // Records the NE the same way as initAndPerformEdit; nothing is deleted.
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
        iMetaLightNE = newMetaLightNE;
        // The boolean from performEdit is ignored.
        performEdit();
        }


    /**
     * return true if the model param is of type CFMMaModel and belong to this domain
     */
    @Override
    public boolean isParentOf(ConfigScreenModel model) {
        // The NE must be the very same object, and the MA model's parent aid must equal this
        // model's aid, which was taken from the domain in the constructor.
        if (model instanceof CFMMaModel && model.getMetaLightNE() == this.getMetaLightNE()) {

            return ((CFMMaModel) model).getDomainParent().getAid().equals(getAid());
            }
        return false;
        }

    /**
     * return true if the param given is the same as the entity associated with this model.
     */
    @Override
    public boolean isModelFor(IAgentEntity ent) {
        // ent must not be null, since equals is called on it.
        return ent.equals(cfmDomain);
        }

    //*******************************************************************
    // get all the MA under this domain and compare to the max
    // per domain to see if you can add new MAs
    //*******************************************************************
    public boolean isMAReachLimitAllNE() {


        // True only when the domain holds exactly 256 MAs; a null list, any other count, or no
        // domain gives false.
        if (cfmDomain != null) {
            ICFMMA[] allMAs = ((CfmMASet) this.getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid());
            if (allMAs == null) {
                return false;
                }
            else if (allMAs.length == 256)
            {
                return true;
                }
            }
        return false;

        }

    @Override
    public boolean isRefreshModel() {
        return false;
        }

    @Override
    public void destroyAllChildren() {
        removeAllChildren();

        }
}
