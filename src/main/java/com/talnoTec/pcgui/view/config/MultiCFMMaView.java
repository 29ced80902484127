/*
 * Displays one CFM maintenance association (MA) that spans several network elements, and lets the
 * user add, edit and remove its MEPs. The MA name, VLANs, CCM intervals and participating NEs come
 * from a MultiCFMMaModel and from the CFMMultiAgent returned by MultiAgentManager. setModelObject
 * and refreshFromModel refresh the model, reload the MEP table and fill the value labels.
 * refreshFromModel also sets the New button's action command through hasError, which combines
 * hasVlan, hasPorts, canAddMEP and the agent's MEP-limit check; getShowError picks the matching
 * message key in the same order. Removing a MEP shows a ProcessWindow, asks for confirmation, then
 * deletes the selected MEP through the agent.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.MultiCFMMaModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Lays the MA values out above a single-selection MEP table, with the MEP action buttons
 * underneath; the buttons and labels are fields because the refresh methods update them after
 * construction.
 */
public class MultiCFMMaView extends ConfigView
{

    /**
     * Prefix for every column key, so each key reads "MEPTable.<field>", for example
     * "MEPTable.MEPId"; the keys also identify columns for setColumnRenderer.
     */
    private static final String TABLE_NAME = "MEPTable";
    private static final String NE_KEY_COLUMN = TABLE_NAME + ".NETID";
    private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + ".MEPId";
    private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + ".MEPPort";
    private static final String CFM_MEP_DIRECTION_COLUMN =
        TABLE_NAME + ".MEPDirection";
    private static final String CFM_MEP_PRIMARY_ID_COLUMN =
        TABLE_NAME + ".MEPPrimaryVid";
    /**
     * Its action command is not fixed here; refreshFromModel sets it to either an ADD dialog or an
     * error message on every refresh.
     */
    private final DynamicButton buttonNew = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonConfigure = new DynamicButton();
    private final DynamicButton buttonMEPConfigure = new DynamicButton();
    /**
     * The four value labels show "---" from jbInit until a model fills them.
     */
    private final ValueLabel valueCCMInterval = new ValueLabel();
    private final ValueLabel valueMaName = new ValueLabel();
    private final ValueLabel valueMaVlans = new ValueLabel();
    private final ValueLabel valueParticepatingNe = new ValueLabel();
    /**
     * Single-selection table whose selected row drives buttonRemove, buttonMEPConfigure and
     * getSelectedCfmMEP.
     */
    private final EntityTable tableMEPs = new EntityTable();
    /**
     *Columns of the MEP table.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
        {
            new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 47)
            , new EntityTable.ColumnDescriptor(NE_KEY_COLUMN, 166)
            , new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94)
            , new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80)
            , new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100)
            , new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100)
        };

    /**
     * Creates a new MultiCFMMaView.
     */
    public MultiCFMMaView()
    {
        // Registers this view under the multi-NE single-MA view type before any components are
        // built.
        super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA);
        try
        {
            // jbInit must run before setColumns so that the table already sits in its scroll pane.
            // If jbInit throws, the trace is printed, setColumns is skipped, and construction
            // still goes on with the button setup below.
            jbInit();
            tableMEPs.setColumns(columns);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The MA configure button starts disabled and is excluded in read-only mode or when the
        // entity is disabled.
        buttonConfigure.setEnabled(false);
        buttonNew.setEnabledOnReadOnly(false);
        // The remove and MEP-configure buttons are tied to tableMEPs with the same criterion
        // value, so both follow the table's selection in the same way.
        buttonRemove.setEntityTable(tableMEPs);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonMEPConfigure.setEntityTable(tableMEPs);
        buttonMEPConfigure.setEnableCriterion(1);
        buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
        buttonMEPConfigure.setEnabledOnReadOnly(false);
        buttonConfigure.setEnabledWhenEntityDisabled(false);
        buttonConfigure.setEnabledOnReadOnly(false);
        // Renders the MEP id column as the plain toString of its value.
        tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN, new MepNameRenderer());
    }

    /**
     * to refresh the data in the view according to the model.
     */
    public void refreshFromModel()
    {
        // Lets the base view refresh first; nothing below runs when no model is set.
        super.refreshFromModel();

        MultiCFMMaModel model = (MultiCFMMaModel) getModel();
        if (model == null)
        {
            return;
        }

        if (model != null)
        {
            // Refreshes the model so that getTableData and the map getters below read current
            // agent data.
            model.refresh();
        }
        // Clears the selection before the data is replaced, so an old row index is not applied to
        // the new rows.
        tableMEPs.clearSelection();
        tableMEPs.setEntityTableData((model == null) ? null : model.getTableData());
        tableMEPs.refresh();
        if (model != null)
        {
            // When hasError is false, New opens CFMMepDialogContent in ADD mode. Otherwise the
            // command is "showerror:" plus a resource key; for example, an MA with no VLAN on any
            // NE gives "showerror:CFMMepDialogContent.noVlansOnMA.WarnMsg".
            buttonNew
                .setActionCommand((hasError() == false) ?
                                      "invokedialog:com.talnoTec.pcgui.view.dialog.CFMMepDialogContent:ADD" :
                                      "showerror:" + getShowError());
            // Editing always opens the same dialog class in EDIT mode; which MEP is edited depends
            // on the table selection.
            buttonMEPConfigure.setActionCommand(
                "invokedialog:com.talnoTec.pcgui.view.dialog.CFMMepDialogContent:EDIT");

            // The name label changes only when the model has a name; otherwise the previous text
            // stays.
            if (model.getMAName() != null)
            {
                valueMaName.setText(model.getMAName().toString());
            }
            String ccmInterval = "";
            if (model.getMACCMInterval() != null)
            {
                ccmInterval = MessageFormat.format(GlobalResources.getLocalString(
                    "MultiCFMMaView.IntervalView"), model.getMACCMInterval());
            }
            // Here the CCM label lists the interval of every NE joined by getAllCCMs, not the
            // single MA interval that setModelObject shows.
            valueCCMInterval.setText(getAllCCMs(model.getAssociatedCCMIntervalToNE()));
            // Maps each NE to its VLANs; getAllVLANs merges them and getVlansAsString renders the
            // result.
            Map mapVlans = model.getAssociatedVlanToNE();
            valueMaVlans.setText(getVlansAsString(getAllVLANs(mapVlans)));

            // The participating NEs are the NE TIDs on which the agent finds this MA under the
            // parent domain.
            CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
            valueParticepatingNe.setText(getParticepateNes(cfm
                                                               .getNesExistMA(model.getDomainParent(),
                                                                              model.getCFMMA())));
        }

    }

    /**
     * True when adding a MEP is blocked: the agent reports the MEP limit reached on all NEs, no NE
     * has a VLAN, no NE has a usable port, or no NE accepts a new MEP. Each helper queries the
     * agent afresh, so one refresh walks the NE list several times.
     */
    private boolean hasError()
    {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

        return (cfm.isMepReachLimitAllNE(((MultiCFMMaModel) model).getCFMMA()) ||
                !hasVlan() || !hasPorts() || !canAddMEP());
    }

    /**
     * Tests the blocking causes in the same order as hasError. TooManyEntries is returned only
     * when VLANs, ports and MEP capacity all pass, which in hasError leaves the MEP-limit check as
     * the only remaining cause.
     */
    private String getShowError()
    {

        if (!hasVlan())
        {

            return "CFMMepDialogContent.noVlansOnMA.WarnMsg";
        }
        else if (!hasPorts())
        {
            return "CFMMepDialogContent.noPorts.WarnMsg";
        }
        else if (!canAddMEP())
        {
            return "MultiCFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
        }

        return "MultiCFMMaView.ErrorMSG.TooManyEntries";
    }

    /**
     * Counts the NEs that both resolve by TID to an element with a MetaLight NE and accept a MEP
     * in their domain. An exception stops the loop, is printed, and the count reached so far
     * decides the result. One qualifying NE is enough for true.
     */
    private boolean canAddMEP()
    {

        int count = 0;
        try
        {
            CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
            String[] nes = cfm.getNesExistMA(((MultiCFMMaModel) model).getDomainParent(),
                                             ((MultiCFMMaModel) model).getCFMMA());
            for (int i = 0; i < nes.length; i++)
            {
                IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[i]);
                if ((verElement != null) && (verElement.getMetaLightNE() != null))
                {

                    // Resolves this NE's domain from the model's parent domain and MA, because
                    // canAddMEP is asked per NE and per domain.
                    ICFMDomain domain = cfm.getParentDomainPerNE(nes[i], ((MultiCFMMaModel) model)
                        .getDomainParent(), ((MultiCFMMaModel) model)
                                                                     .getCFMMA());
                    if (cfm.canAddMEP(nes[i], domain))
                    {
                        count++;
                    }

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (count != 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true at the first resolvable NE whose VLAN list is non-empty and does not start with
     * 0. A leading 0 counts as no VLAN, matching getVlansAsString, which shows 0 as the NONE text.
     * An exception gives false.
     */
    private boolean hasVlan()
    {

        try
        {
            CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
            String[] nes = cfm.getNesExistMA(((MultiCFMMaModel) model)
                                                 .getDomainParent(), ((MultiCFMMaModel) model)
                                                 .getCFMMA());

            for (int i = 0; i < nes.length; i++)
            {
                IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[i]);
                if ((verElement != null) && (verElement.getMetaLightNE() != null))
                {
                    ICFMDomain domain = cfm.getParentDomainPerNE(nes[i],
                                                                 ((MultiCFMMaModel) model)
                                                                     .getDomainParent(),
                                                                 ((MultiCFMMaModel) model)
                                                                     .getCFMMA());
                    Map vlansMap = cfm.getAssociatedVlanToNE(domain, ((MultiCFMMaModel) model)
                        .getCFMMA());
                        ArrayList<Integer> allVlans=cfm.getAllVLANs(vlansMap);
                        // This NE has no usable VLAN, so the loop moves on to the next NE.
                        if(allVlans==null || allVlans.isEmpty() || allVlans.get(0)==0)
                        {
                            continue;
                        }
                        else
                        {
                            return true;
                        }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while querying the agent counts as no VLAN, so New then shows the
            // no-VLAN message.
            return false;

        }
        return false;
    }

    /**
     * Returns true as soon as any MA VLAN on any resolvable NE has a tagged port that the agent
     * does not report as a MIP port in that NE's domain package. Untagged ports, MIP ports and
     * VLANs without ports do not count. Exceptions give false.
     */
    private boolean hasPorts()
    {

        try
        {
            CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
            String[] nes = cfm.getNesExistMA(((MultiCFMMaModel) model)
                                                 .getDomainParent(), ((MultiCFMMaModel) model)
                                                 .getCFMMA());
            for (int i = 0; i < nes.length; i++)
            {

                IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[i]);
                if ((verElement != null) && (verElement.getMetaLightNE() != null))
                {
                    ICFMDomain domain = cfm.getParentDomainPerNE(nes[i],
                                                                 ((MultiCFMMaModel) model)
                                                                     .getDomainParent(),
                                                                 ((MultiCFMMaModel) model)
                                                                     .getCFMMA());

                    Map vlansMap = cfm.getAssociatedVlanToNE(domain, ((MultiCFMMaModel) model)
                        .getCFMMA());
                        // Skips NEs whose entry is not an Integer array, such as the String
                        // entries that getAllVLANs turns into 0.
                        if( !(vlansMap.get(nes[i]) instanceof Integer[]))
                        {
                            continue;
                        }
                    Integer[] maVlans = (Integer[]) vlansMap.get(nes[i]);
                    if ((maVlans != null) && (maVlans.length > 0))
                    {
                        // Walks the VLANs from last to first; the order does not change the
                        // result, because any match returns at once.
                        for (int x = maVlans.length - 1; x >= 0; x--)
                        {

                            // Looks the VLAN id up in this NE's own MetaLight VLAN set, since
                            // ports belong to a VLAN on a specific NE.
                            IVLAN vlan = verElement.getMetaLightNE().getIVLANSet()
                                .getVLAN(maVlans[x]);
                            if (vlan.getPorts() != null)
                            {
                                for (int z = 0; z < vlan.getPorts().length; z++)
                                {
                                    // Only tagged ports can qualify.
                                    if (vlan.isTagged(vlan.getPorts()[z]))
                                    {

                                        ICFMDomain domainParent = cfm
                                            .getParentDomainPerNE(nes[i],
                                                                  ((MultiCFMMaModel) model)
                                                                      .getDomainParent(),
                                                                  ((MultiCFMMaModel) model)
                                                                      .getCFMMA());
                                        // The port is passed by its toString name, together with
                                        // the domain and its package, to check whether it already
                                        // carries a MIP.
                                        boolean isPortMip = cfm.isPortMip(nes[i],
                                                                          domainParent,
                                                                          vlan.getPorts()[z]
                                                                              .toString(),
                                                                          domainParent
                                                                              .getDomainPackage());
                                        if (isPortMip == false)
                                        {
                                            return true;
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Runs when a new model is attached. After the base class stores it, the model is refreshed,
     * the table is loaded, and the title format and labels are filled. A null model returns right
     * after super.setModelObject, leaving the previous labels in place.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        
        MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();

        if (model == null) {
            return;
        }

        if (thisModel != null)
        {
            if (model!=null)
            ((MultiCFMMaModel) model).refresh();
            tableMEPs.clearSelection();
            tableMEPs.setEntityTableData((model == null) ? null : ((MultiCFMMaModel) model).getTableData());
         
            if (thisModel.getMAName() != null)
            {
                // The MA name is wrapped in single quotes, with any inner quotes doubled, so that
                // the resulting title pattern treats it as literal text. For example, MA'1 becomes
                // 'MA''1', and braces in a name are not parsed as placeholders.
                titleFormat = new MessageFormat(MessageFormat.format(GlobalResources.getLocalString(
                    "MultiCFMMaView.TitleFormat"), "'" + thisModel.getMAName().toString().replace("'", "''") + "'"));
                valueMaName.setText(thisModel.getMAName().toString());
            }
            String ccmInterval = "";
            if (thisModel.getMACCMInterval() != null)
            {
                ccmInterval = MessageFormat.format(GlobalResources.getLocalString(
                    "MultiCFMMaView.IntervalView"), thisModel.getMACCMInterval());
            }
            // Shows the single MA interval formatted with the IntervalView pattern, or an empty
            // string when the model has none.
            valueCCMInterval.setText(ccmInterval);
            Map mapVlans = ((MultiCFMMaModel) model).getAssociatedVlanToNE();
            CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
            valueMaVlans.setText(getVlansAsString(getAllVLANs(mapVlans)));
            // Fills the participating-NE label from the same agent lookup that refreshFromModel
            // uses.
            valueParticepatingNe.setText(getParticepateNes(cfm.getNesExistMA(((MultiCFMMaModel) model)
                                                                                 .getDomainParent(),
                                                                             thisModel.getCFMMA())));

        }
    }

    /**
     * Joins the TIDs with ", ", so {"NE1","NE2"} gives "NE1, NE2" and an empty array gives "".
     */
    private String getParticepateNes(String[] Nes)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < Nes.length; i++)
        {
            if (i != 0)
            {
                buf.append(", ");
            }
            buf.append(Nes[i]);
        }
        return buf.toString();
    }

    /**
     * Get the Node of the CFM MA.
     *
     * @return CFM MA Node.
     */
    public ICFMMA getTreeNodeCFMMa()
    {
        // Requires a model to be set; the cast and call fail when getModel returns null.
        MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();
        return thisModel.getCFMMA();
    }

    /**
     * Get the parent Domain Node.
     *
     * @return Domain Node.
     */
    public ICFMDomain getParentDomain()
    {
        MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();
        return thisModel.getDomainParent();
    }

    /**
     * Get the selected entities.
     *
     * @return array of entities.
     */
    public IAgentEntity[] getSelectedEntities()
    {
        return tableMEPs.getSelectedEntities();
    }

    /**
     * Get the selected CFM MEP.
     *
     * @return CFM MEP.
     */
    public ICFMMep getSelectedCfmMEP()
    {
        // Returns the first selected MEP or null. With single selection there is at most one, and
        // the cast assumes every table row is an ICFMMep.
        if ((getSelectedEntities() != null) && (getSelectedEntities().length > 0))
        {
            return (ICFMMep) tableMEPs.getSelectedEntities()[0];
        }
        else
        {
            return null;
        }

    }

    /**
     * To init this Panel.
     *
     * @throws Exception Exception.
     */
    private void jbInit() throws Exception
    {
        // Builds the view: the MA values group at grid row 0, the MEP list at rows 1 to 4, and the
        // New, Configure and Remove buttons at row 5. Only the fields are kept; the panels and
        // labels stay local.
        GroupPanel panelGroupMAValues = new GroupPanel();
        GroupPanel panelMEPListBottom = new GroupPanel();
        JPanel panelMAValues = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelValuesButton = new JPanel();
        FieldLabel labelCCMInterval = new FieldLabel();
        FieldLabel labelMaName = new FieldLabel();
        FieldLabel labelMaVlans = new FieldLabel();
        FieldLabel labelParticepatingNe = new FieldLabel();
        // Uses the EntityTable factory so the scroll pane matches the other entity tables; the
        // table itself is set as its viewport further down.
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();;
        FlowLayout flowLayout1 = new FlowLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        setLayout(gridBagLayout1);
        panelGroupMAValues.setLayout(new GridBagLayout());
        panelMAValues.setLayout(new GridBagLayout());
        panelMEPListBottom.setLayout(new GridBagLayout());
        panelValuesButton.setLayout(new GridBagLayout());

        panelButtons.setOpaque(false);
        panelMAValues.setOpaque(false);
        panelMEPListBottom.setOpaque(false);
        panelValuesButton.setOpaque(false);

        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);

        buttonNew.setEnabledOnReadOnly(false);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonConfigure.setEnabledOnReadOnly(false);
        buttonMEPConfigure.setEnabledOnReadOnly(false);

        buttonNew.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonNewMEP"));
        buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonDeleteMEP"));
        buttonConfigure.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonConfig"));
        buttonMEPConfigure.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonMEPConfig"));

        panelGroupMAValues.setTitle(GlobalResources.getLocalString("MultiCFMMaView.Title.MA"));
        panelMEPListBottom
            .setTitle(GlobalResources.getLocalString("MultiCFMMaView.Title.AssociatedMeps"));

        labelCCMInterval.setText(GlobalResources.getLocalString("MultiCFMMaView.CCMInterval"));
        labelMaName.setText(GlobalResources.getLocalString("MultiCFMMaView.Name"));
        labelMaVlans.setText(GlobalResources.getLocalString("MultiCFMMaView.VLANs"));
        labelParticepatingNe
            .setText(GlobalResources.getLocalString("MultiCFMDomainView.ParticipatingNEs"));

        // Placeholder text until setModelObject or refreshFromModel fills in values.
        valueCCMInterval.setText("---");
        valueMaName.setText("---");
        valueMaVlans.setText("---");
        valueCCMInterval.setText("---");
        valueParticepatingNe.setText("---");

        // MA configuration uses a fixed dialog command. Remove uses the listener below instead, so
        // that it can confirm and run the deletion itself.
        buttonConfigure
            .setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMAEditDialogContent");
        buttonRemove.addActionListener
        (

            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonRemove_actionPerformed(e);
                }
            }
        );
        // Labels take column 0 with a 19-pixel left inset, and values take column 1 with weight
        // 1.0, so the values column absorbs extra width.
        panelMAValues.add(labelMaName, new GridBagConstraints(
            0, 0, 1, 1, 0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0
        )
        );
        panelMAValues.add(valueMaName, new GridBagConstraints(
            1, 0, 2, 1, 1.0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0
        )
        );
        panelMAValues.add(labelMaVlans, new GridBagConstraints(
            0, 1, 1, 1, 0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0
        )
        );
        panelMAValues.add(valueMaVlans, new GridBagConstraints(
            1, 1, 1, 1, 1.0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0
        )
        );
        panelMAValues.add(labelCCMInterval, new GridBagConstraints(
            0, 2, 1, 1, 0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0
        )
        );
        panelMAValues.add(valueCCMInterval, new GridBagConstraints(
            1, 2, 1, 1, 1.0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0
        )
        );

        panelMAValues.add(labelParticepatingNe, new GridBagConstraints(
            0, 3, 1, 1, 0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0
        )
        );

        panelMAValues.add(valueParticepatingNe, new GridBagConstraints(
            1, 3, 1, 1, 1.0, 0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0
        )
        );
        // buttonConfigure is added again to panelValuesButton further down. A Swing component has
        // only one parent, so that later add moves it and it appears there.
        panelMAValues.add(buttonConfigure, new GridBagConstraints(
            4, 2, 1, 1, 1.0, 0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0
        )
        );

        // Single selection keeps getSelectedCfmMEP and the remove action working on one MEP.
        tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tableMEPs);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(
            BorderFactory.createLineBorder(UIResources
                                               .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)
        );
        // The same 452 by 140 size is used as the group's minimum and the scroll pane's preferred
        // size, so the table keeps a usable height.
        panelMEPListBottom.setMinimumSize(new Dimension(452, 140));
        jScrollPane1.setPreferredSize(new Dimension(452, 140));
        panelMEPListBottom.add(jScrollPane1, new GridBagConstraints(
            0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0
        )
        );

        panelButtons.add(buttonNew);
        panelButtons.add(buttonMEPConfigure);
        panelButtons.add(buttonRemove);

        panelValuesButton.add(buttonConfigure, new GridBagConstraints(
            4, 1, 1, 1, 1.0, 0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0
        )
        );

        panelGroupMAValues.add(panelMAValues,
                               new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 5, 5), 0, 0));
        panelGroupMAValues.add(panelValuesButton,
                               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 5, 5), 0, 0));

        add(panelGroupMAValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0)
        );
        // Spans four rows with weights 1.0 and BOTH fill, so the MEP list takes all extra space
        // when the view grows.
        add(panelMEPListBottom, new GridBagConstraints(0, 1, 2, 4, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0)
        );
        // Anchors the MEP buttons bottom-right and does not let them stretch.
        add(panelButtons, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0)
        );

    }

    /**
     * Set the version support object. Not in use on this view.
     *
     * @param ver VersionSupport.
     */
    public void setVersionSupport(MLSupport ver)
    {
    }

    /**
     * Merges the VLAN arrays of all NEs into a list without duplicates, in key iteration order. A
     * String value adds 0 each time it is met, without a duplicate check. For example,
     * {NE1:[10,20], NE2:[20,30], NE3:"x"} iterated in that order gives [10,20,30,0]. Keys must be
     * Strings and other values Integer arrays, or the casts throw.
     */
    private Integer[] getAllVLANs(Map mapVlans)
    {
        ArrayList<Integer> vlansList = new ArrayList<Integer>();
        Iterator keys = mapVlans.keySet().iterator();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            if (mapVlans.get(key) instanceof String)
            {
                vlansList.add(new Integer(0));
                continue;
            }
            Integer[] vlansINT = (Integer[]) mapVlans.get(key);
            for (int j = 0; j < vlansINT.length; j++)
            {
                if (!vlansList.contains(vlansINT[j]))
                {
                    vlansList.add(vlansINT[j]);
                }
            }
        }
        Integer[] allVlans = new Integer[vlansList.size()];
        return vlansList.toArray(allVlans);
    }

    /**
     * Joins the ids with ", " and renders 0 as the localized NONE text; for example, [10,0,30]
     * gives "10, <NONE text>, 30", and an empty array gives "".
     */
    private String getVlansAsString(Integer[] vlans)
    {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < vlans.length; i++)
        {
            if (i != 0)
            {
                if (vlans[i] == 0)
                {
                    buff.append(", " + GlobalResources.getLocalString(AIDPrefix.NONE));
                }
                else
                {
                    buff.append(", " + vlans[i].toString());
                }
            }
            else
            {
                if (vlans[i] == 0)
                {
                    buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
                }
                else
                {
                    buff.append(vlans[i].toString());
                }
            }
        }
        return buff.toString();
    }

    /**
     * Formats each Integer value with the IntervalView pattern and joins the results with ", ".
     * Non-Integer values are skipped, and String keys and other keys are treated the same way.
     * Equal intervals on different NEs each appear, so two NEs with the same interval list it
     * twice.
     */
    private String getAllCCMs(Map mapCCMs)
    {
        ArrayList<String> ccmList = new ArrayList<String>();
        Iterator keys = mapCCMs.keySet().iterator();
        while (keys.hasNext())
        {
            Object key = keys.next();
            if (key instanceof String)
            {
                if (mapCCMs.get(key) instanceof Integer)
                {
                    String mes = MessageFormat.format(GlobalResources.getLocalString(
                        "MultiCFMMaView.IntervalView"), mapCCMs.get(key));
                    ccmList.add(mes);
                }
                continue;
            }
            if (mapCCMs.get(key) instanceof Integer)
            {
                String mes = MessageFormat.format(GlobalResources.getLocalString(
                    "MultiCFMMaView.IntervalView"), mapCCMs.get(key));
                ccmList.add(mes);
            }
        }
        StringBuffer buff = new StringBuffer();

        for (int i = 0; i < ccmList.size(); i++)
        {
            if (i == 0)
            {
                buff.append(ccmList.get(i));
            }
            else
            {
                buff.append(", " + ccmList.get(i));
            }
        }
        return buff.toString();
    }

    /**
     * Runs in two ProcessWindow steps around a confirmation. A two-second preparing step comes
     * first, then a warning that shows the selected MEP id. Only if the user confirms does the
     * second step delete that MEP from the MEP set of the NE that owns it, using its aid as a
     * CFMAid. The selection is read again inside the runnable, so the MEP selected when it runs is
     * the one deleted.
     */
    public void buttonRemove_actionPerformed(ActionEvent e)
    {
        // The progress window is tied to the network element of the model's MetaLight NE.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair()
                                                            .getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Only holds the preparing message on screen; an interruption ends the wait
                    // early and is ignored.
                    Thread.sleep(2000);
                }
                catch (InterruptedException e)
                {
                }

            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                            GlobalResources.getComTopFrame());

        // The dialog text and title both carry the MEP id; getSelectedCfmMEP must return a MEP
        // here, or the id lookup fails.
        if (MessageDialog.showStandAloneWarningDialog(
            MessageFormat.format(GlobalResources
                                     .getLocalString(
                                         "MultiCFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),
                                 getSelectedCfmMEP().getMEPId().toString()),
            GlobalResources
                .getLocalString("MEFViewForAll.Delete") + " " +
            getSelectedCfmMEP().getMEPId().toString()
        ))
        {
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    CFMMultiAgent cfm =
                        (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
                    cfm.getCfmMepSet(getSelectedCfmMEP().getNETid())
                        .deleteCfmMep(
                            (CFMAid) getSelectedCfmMEP().getAid());

                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame());
        }

    }

    /**
     * Cell renderer for the MEP id column that shows the value's toString.
     */
    class MepNameRenderer extends DefaultTableCellRenderer

    {
        public MepNameRenderer()
        {
        }

        public void setValue(Object value)
        {
            // A null cell value sets null text, so the cell shows nothing.
            setText(toString(value));
        }

        private String toString(Object value)
        {
            if (value != null)
            {
                return (value.toString());
            }
            else
            {
                return (null);
            }
        }
    }

}
