/*
 * Models one CFM MA as a tree node under its domain, with MEP child nodes and a table of the MEPs
 * filed under the MA's aid. The constructor registers the model as a change listener on the MA
 * itself and on the NE's MA and MEP sets. doAgentChanged swaps in the current MA object from
 * whichever set fired, and destroy unregisters all three listeners. refresh fills the table from
 * the MEP set, while doRefreshFromNE reloads the MA and then asks the MEP set to refresh the child
 * MEPs. The static quotePattern helper, which the domain model also uses, escapes text so that it
 * can serve as a literal MessageFormat pattern.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.CfmMASet;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.CfmMEPSet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that expects CFMMepModel children; isParentOf decides which MEP models belong under
 * it.
 */
public class CFMMaModel extends ConfigScreenModel implements IMultiDialogModel {
    public static final String NE_ID = "NETID";
    public static final String CFM_MEP_AID = "Aid";
    public static final String CFM_MEP_ID = "MEPId";
    public static final String CFM_MEP_PORT = "MEPPort";
    public static final String CFM_MEP_DIRECTION = "MEPDirection";
    public static final String CFM_MEP_PRIMARY_VID = "MEPPrimaryVid";

    /**
     * The mep about which we want to show details.
     */
    private CfmMEP cfmMep;
    /**
     * Current MA object; doAgentChanged may replace it with another instance that has the same
     * aid.
     */
    private ICFMMA cfmMa;
    /**
     * Empty until refresh is called, and cleared by destroy.
     */
    private EntityTableData tableData;
    /**
     * Fixed at construction; unlike cfmMa, change events never replace it.
     */
    private ICFMDomain cfmDomainParent;
    protected IMetaLightNE iMetaLightNE;


    /**
     * newNetworkElement must be a VersionNetworkElement whose getMetaLightNE gives a MetaLightNE,
     * since both are cast for the base constructor. newCfmMa must not be null, because its aid
     * becomes this model's aid.
     */
    public CFMMaModel(ICFMMA newCfmMa, ICFMDomain cfmDomain, IVersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.CFM_SINGLE_MA, (MetaLightNE) newNetworkElement.getMetaLightNE(), (VersionNetworkElement) newNetworkElement);


        cfmMa = newCfmMa;

        setAid(newCfmMa.getAid());
        cfmDomainParent = cfmDomain;
        if ((cfmMa != null) && (cfmMa.getMAName() != null)) {
            // The initial label is the quoted MA name; getTreeLabelFormat later replaces it.
            treeLabelFormat = new MessageFormat(quotePattern(cfmMa.getMAName().toString()));
            }

        tableData = new EntityTableData();

        if (cfmMa != null) {
            cfmMa.addAgentChangeListener(this);
            }
        // These two set listeners and the MA listener above are the three that destroy removes.
        getMetaLightNE().getICFMMASet().addAgentChangeListener(this);
        getMetaLightNE().getICFMMEPSet().addAgentChangeListener(this);

        }

    /**
     * Unregisters from the MA and both sets before clearing references and calling the base
     * destroy; cfmDomainParent is kept.
     */
    @Override
    public void destroy() {
        if (cfmMa != null) {
            cfmMa.removeAgentChangeListener(this);
            }
        if (getMetaLightNE() != null) {
            getMetaLightNE().getICFMMASet().removeAgentChangeListener(this);
            getMetaLightNE().getICFMMEPSet().removeAgentChangeListener(this);
            }
        cfmMa = null;
        cfmMep = null;
        tableData = null;

        super.destroy();
        }

    @Override
    public void doRefreshFromNE() {
        // The MA reloads first. Then each child, cast to CFMMepModel without a check, contributes
        // its MEP in child order to one MEP set refresh scoped to this MA.
        cfmMa.refresh();

        // send refresh command to all my children
        ArrayList<IAgentEntity> arraysMeps = new ArrayList<IAgentEntity>();
        for (int i = 0; i < getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getChildAt(i);
            arraysMeps.add(((CFMMepModel) node).getCFMMep());
            }
        metaLightNE.getICFMMEPSet().refreshTree(arraysMeps, cfmMa);
        }

    @Override
    public String toString() {

        // The format already holds the filled text with its braces quoted, so the arguments do not
        // change the output.
        if ((getTreeLabelFormat() != null) && (getTreeLabelArgs() != null)) {
            return getTreeLabelFormat().format(getTreeLabelArgs());
            }
        return "";
        }

    /**
     * Only events from the MA set or the MEP set replace the MA; events from the MA itself go
     * straight to the base class. The table is not rebuilt here; refresh does that.
     */
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {

        if (evt.getSource() instanceof CfmMASet) {
            CfmMASet cfmMaSet = (CfmMASet) evt.getSource();

            if (cfmMa != null) {
                // If the set no longer holds an MA with this aid, the current one stays in place.
                ICFMMA temp = cfmMaSet.getCfmMA(cfmMa.getAid());
                if (temp != null) {
                    cfmMa = temp;
                    }
                }
            } else if (evt.getSource() instanceof CfmMEPSet) {
            CfmMEPSet cfmMepSet = (CfmMEPSet) evt.getSource();

            if (cfmMa != null) {
                // take the MA from the first MEP whose parent has this MA's aid
                List<ICFMMep> cfmMepList = cfmMepSet.getCFMMepList();
                // Aids are compared by their string form, and the first match wins; every MEP must
                // have a non-null MA parent, and with no match the MA is unchanged.
                for (ICFMMep cfmMepVar : cfmMepList) {
                    ICFMMA maParent = cfmMepVar.getCFMMAParent();
                    if (maParent.getAid().toString().equals(cfmMa.getAid().toString())) {
                        cfmMa = maParent;
                        break;
                        }
                    }

                }
            }

        super.doAgentChanged(evt);
        }

    public CfmMEP getCFMMep() {
        return cfmMep;
        }

    /**
     * Refresh the tableData
     */
    public void refresh() {
        // The MEP set gives the MEPs filed under this MA's aid; cfmMa must be set, and destroy
        // must not yet have cleared tableData.
        IAgentEntity[] allMeps = (getMetaLightNE().getICFMMEPSet()).getAllCfmMEPPerMAAsAgent(cfmMa.getAid());
        tableData.setEntities(allMeps);
        }

    public ICFMMA getCFMMA() {
        return cfmMa;
        }

    public ICFMDomain getDomainParent() {
        return cfmDomainParent;
        }

    /**
     * Each MEP getter gives null when no MEP is held.
     */
    public Integer getMEPId() {

        return cfmMep != null ? cfmMep.getMEPId() : null;
        }

    public String getNETID() {

        return cfmMep != null ? cfmMep.getNETID() : null;
        }

    public String getMEPPort() {
        return cfmMep != null ? cfmMep.getMEPPort() : null;
        }

    public Integer getMEPPrimaryVid() {
        return cfmMep != null ? cfmMep.getMEPPrimaryVid() : null;
        }

    public CCFMDirection getMEPDirection() {
        return cfmMep != null ? cfmMep.getMEPDirection() : null;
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
        // The aid is cast to CFMAid, so an aid of another type throws ClassCastException.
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

    public Integer[] getCFMMaVlansListArray() {
        if (cfmMa == null) {
            return null;
            }
        return cfmMa.getCFMMaVlansListArray();
        }

    public Integer[] getAssociatedVlan() {
        if (cfmMa == null) {
            return null;
            }
        return cfmMa.getAssociatedVlan();

        }

    /**
     * Asks the domain set whether a MEP can be added to the parent domain of this MA.
     */
    public boolean canAddMEP() {
        try {
            // The check uses the domain parent reported by the MA itself, not cfmDomainParent. Any
            // exception, for example with no MA held, is printed and treated as false.
            return (getMetaLightNE().getICFMDomainSet().canAddMEP(cfmMa.getDomainParent()));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
                }
        }

    /*
     * returns true when no new MEPs can be created in this MA
     */
    public boolean isMepReachLimit() {

        // The MEP set, cast to CfmMEPSet, applies its per-MA limit to this MA's aid.
        return ((CfmMEPSet) (getMetaLightNE().getICFMMEPSet())).isMepReachLimitPerMA(cfmMa.getAid());

        }

    public EntityTableData getTableData() {
        return tableData;
        }

    @Override
    public Object[] getTreeLabelArgs() {
        if ((cfmMa != null) && (cfmMa.getMAName() != null)) {
            // The Integer name is passed in string form, so MessageFormat prints 1000 as "1000"
            // rather than with locale grouping such as "1,000".
            return new Object[] { cfmMa.getMAName().toString() };
            }
        return new Object[0];
        }

    /**
     * If the localized pattern were "MA {0}" and the name were 5, the text "MA 5" has nothing to
     * quote and becomes a pattern that formats to itself. With no name, the placeholder stays as
     * literal text.
     */
    @Override
    public MessageFormat getTreeLabelFormat() {
        // The localized pattern is filled with the MA name and the result is parsed again as a
        // pattern, so braces and quotes in it are quoted to stay literal.
        return treeLabelFormat = new MessageFormat(quotePattern(MessageFormat.format(
                                                                       GlobalResources.getLocalString("CFMMaView.TreeLabelFormat"), getTreeLabelArgs())));
        }

    /** The text quoted so that a MessageFormat built from it shows it literally. */
    public static String quotePattern(String text) {
        // Quotes are doubled before the braces are wrapped, because the reverse order would also
        // double the quotes added around braces; for example a{b}'c becomes a'{'b'}'''c.
        return text.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
        }

    @Override
    public Object[] getTitleLabelArgs() {
        // cfmMa must not be null here; the title shows the MA's aid name.
        return new Object[] { cfmMa.getCfmMAAidName() };

        }

    /**
     * Identity test, whereas the IAgentEntity overload below uses equals.
     */
    public boolean isModelFor(AgentEntity entity) {
        // Matches the MA entity this model currently holds.
        return (entity == cfmMa);
        }

    @Override
    protected void recalculateSelfStatus() {
        // Status is always Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);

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


    public void deleteCfmMep(CFMAid mepAid) throws TL1ErrorException {
        // A TL1ErrorException from the MEP set reaches the caller unchanged; the table is not
        // refreshed here.
        getMetaLightNE().getICFMMEPSet().deleteCfmMep(mepAid);
        }


    /**
     * temp implementation do nothing.
     */
    public void delete() {

        }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        iMetaLightNE = newMetaLightNE;
        // Stored apart from metaLightNE; the result of performEdit is ignored.
        performEdit();
        }

    /**
     * return true if the model param is of type CFMMepModel and belong to this MA
     */
    @Override
    public boolean isParentOf(ConfigScreenModel model) {
        if (model instanceof CFMMepModel && model.getMetaLightNE() == this.getMetaLightNE()) {
            // The NE must be the very same object, and the MEP model's parent value must equal, by
            // equals, this model's aid, which was taken from the MA in the constructor.
            return ((CFMMepModel) model).getCFMMepParent().equals(getAid());
            }
        return false;
        }

    /**
     * return true if the param given is the same as the entity associated with this model.
     */
    @Override
    public boolean isModelFor(IAgentEntity ent) {
        // ent must not be null, since equals is called on it.
        return ent.equals(cfmMa);
        }

    @Override
    public boolean isRefreshModel() {
        return false;
        }

    @Override
    public void destroyAllChildren() {
        this.removeAllChildren();

        }

    }
