/*
 * Shows one CFM domain as a Swing panel. The top part holds labels for the domain name, level, MA
 * CCM interval and MIP list. Below it is a single-selection table of the domain's MAs with New,
 * Edit and Remove buttons, plus a button that opens the MIP configuration dialog. The constructor
 * builds the layout through jbInit and then binds button enablement to the table. setModelObject
 * refreshes the model and fills the title, labels, table and New action, while refreshFromModel
 * re-reads only the table, interval and MIPs. Remove asks for confirmation, then deletes the
 * selected MA inside a ProcessWindow task.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CFMDomainModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A ConfigView of the CFM_SINGLE_DOMAIN kind; the model it holds is always cast to CFMDomainModel.
 */
public class CFMDomainView extends ConfigView {
    private static final String MA_TABLE_NAME = "MAListTable";
    private static final String CFM_MA_INTERVAL_COLUMN = "MAListTable.MACCMInterval";
    private static final String CFM_MA_NAME_COLUMN = "MAListTable.MAName";
    /**
     * Column keys are the table name, a dot and the column, so this gives
     * "MAListTable.AssociatedVlan", the same form as the literal keys above.
     */
    private static final String CFM_MA_VLANS_COLUMN = MA_TABLE_NAME + '.' + "AssociatedVlan";
    private static final String MIP_TABLE_NAME = "CFMMIPsTable";
    private static final String CFM_PORT_COLUMN = MIP_TABLE_NAME + '.' + "Port";
    private static final String CFM_ALL_PORTS_COLUMN = MIP_TABLE_NAME + '.' + "AllPorts";
    /**
     * Sorts MA rows by MA name with String.compareTo, so "Alpha" against "Beta" is negative and
     * Alpha comes first; if either name is null it returns -1, placing the first argument first
     * whatever its partner.
     */
    private static final Comparator MA_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            if (((ICFMMA) o1).getMAName() == null || ((ICFMMA) o2).getMAName() == null)
                return -1;

            return ((ICFMMA) o1).getMAName().compareTo(((ICFMMA) o2).getMAName());

        }

        // Reports false for every object passed in, this comparator itself included.
        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Kept as a field, with panelContinuityCheckMsg below, because setVersionSupport must reach
     * both after jbInit has finished.
     */
    private final GroupPanel panelLinkTraceMsg = new GroupPanel();
    private final GroupPanel panelContinuityCheckMsg = new GroupPanel();
    private final DynamicButton buttonNew = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();
    /**
     * Opens the domain edit dialog through its action command; it never takes a table binding, so
     * its state does not follow the MA selection.
     */
    private final DynamicButton buttonConfigureMips = new DynamicButton();
    private final ValueLabel valueDomainName = new ValueLabel();
    private final ValueLabel valueDomainLevel = new ValueLabel();
    /**
     * Despite its name it shows the model's MA CCM interval, written in both setModelObject and
     * refreshFromModel.
     */
    private final ValueLabel valueDomainCCMDest = new ValueLabel();
    /**
     * Shows the MIPs as a comma-joined list, or the localized NONE text when there are none.
     */
    private final ValueLabel valueDomainMips = new ValueLabel();
    /**
     * The single-selection MA table that drives the Edit and Remove buttons and getSelectedCfmMA.
     */
    private final EntityTable tableMAs = new EntityTable();

    // name, width, sorter
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(CFM_MA_NAME_COLUMN, 93, MA_COMPARATOR),

        new EntityTable.ColumnDescriptor(CFM_MA_VLANS_COLUMN, 295),

        new EntityTable.ColumnDescriptor(CFM_MA_INTERVAL_COLUMN, 199), };

    /** Creates new form CFMDomain */
    public CFMDomainView() {
        // The specifier passed up tells the ConfigView base which kind of config screen this is.
        super(ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN);
        // If jbInit or the column setup throws, the trace is printed and construction carries on,
        // so the view may be missing parts of its layout or its columns.
        try {
            jbInit();
            // init the entity table
            tableMAs.setColumns(columns);
            tableMAs.setDefaultSortingColumn(CFM_MA_NAME_COLUMN); // the default
            // sorting
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Edit starts disabled until the table binding below enables it from the selection.
        buttonEdit.setEnabled(false);
        buttonNew.setEnabledOnReadOnly(false);
        // Remove and Edit are both bound to tableMAs with enable criterion 1; they stay off for
        // disabled entities and in read-only mode.
        buttonRemove.setEntityTable(tableMAs);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonEdit.setEntityTable(tableMAs);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledWhenEntityDisabled(false);
        buttonEdit.setEnabledOnReadOnly(false);
        buttonConfigureMips.setEnabledWhenEntityDisabled(false);
        buttonConfigureMips.setEnabledOnReadOnly(false);
        // Custom renderers replace the default cells for the VLAN and name columns; the interval
        // column keeps the default.
        tableMAs.setColumnRenderer(CFM_MA_VLANS_COLUMN, new VlansPerNeRenderer1());
        tableMAs.setColumnRenderer(CFM_MA_NAME_COLUMN, new MaNameRenderer1());
    }

    /**
     * refresh the elements in the view from the model
     */
    @Override
    public void refreshFromModel() {
        // Base refresh runs first; if no model is set yet, the labels keep their current text.
        super.refreshFromModel();
        CFMDomainModel model = (CFMDomainModel) getModel();
        if (model == null)
            return;
        tableMAs.setEntityTableData(model == null ? null : model.getTableData());
        // Redraws the table once the new row data is in place.
        tableMAs.refresh();
        // A null interval clears the label to an empty string rather than restoring the "---"
        // placeholder from jbInit.
        this.valueDomainCCMDest.setText(model.getMACCMInterval() == null ? "" : model.getMACCMInterval());// MA
        // CCM interval
        String[] mipsList = model.getAssociatedMips();
        // An empty array shows the NONE text, as null does. Only the first element is checked for
        // null. A null in any later slot would fail inside convertArrayToString when toString is
        // called on it.
        if (mipsList == null || mipsList.length == 0 || mipsList[0] == null)
            this.valueDomainMips.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
        else
            this.valueDomainMips.setText(convertArrayToString(mipsList));
    }

    /**
     * set the model object
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The base stores the model first so that getModel, used by the other methods, returns it.
        super.setModelObject(model);
        CFMDomainModel thisModel = (CFMDomainModel) model;
        if (thisModel != null) {
            // The model is refreshed before any getter is read, so labels and table show current
            // data.
            thisModel.refresh(); // refresh the model
            // The domain name and AID are formatted into the localized pattern, and the result is
            // then wrapped as a new MessageFormat, so that text is itself read as a pattern.
            this.titleFormat = new MessageFormat(MessageFormat.format(GlobalResources
                .getLocalString("CFMDomainView.TitleFormat"), thisModel.getCFMDomainName(), model
                .getAid()));
            // Clearing the selection before new rows arrive keeps a row chosen under the previous
            // model from driving Edit or Remove.
            tableMAs.clearSelection();
            tableMAs.setEntityTableData(model == null ? null : thisModel.getTableData());
            valueDomainName.setText(thisModel.getCFMDomainName());// Domain name
            this.valueDomainCCMDest
                .setText(thisModel.getMACCMInterval() == null ? "" : thisModel.getMACCMInterval());
            this.valueDomainLevel.setText(thisModel.getCFMDomainLevel());
            // When isMAReachLimitAllNE is false, New opens the MA dialog content in ADD mode; when
            // it is true, New shows the TooManyEntries error instead of the dialog.
            buttonNew
                .setActionCommand(!thisModel.isMAReachLimitAllNE() ? "invokedialog:"
                    + "com.zalvaLix.pcgui.view.dialog.CFMMADialogContent" + ":ADD"
                    : "showerror:CFMDomainView.ErrorMSG.TooManyEntries");
        }

    }

    /**
     * return the cfm domain whose entity is contained in the view.
     *
     * @return The cfm domain
     */
    public ICFMDomain getSelectedCFMDomain() {
        // With no model set, thisModel is null and the call below throws NullPointerException.
        CFMDomainModel thisModel = (CFMDomainModel) getModel();
        return thisModel.getCFMDomain();
    }// end getSelectedCFMDomain()

    /**
     * @return The selected entities in the table
     */
    public IAgentEntity[] getSelectedEntities() {
        // Returns whatever the table reports, which may be null or empty when no row is chosen.
        return tableMAs.getSelectedEntities();

    }

    /**
     *
     * @return the first selected MA, or null if none is selected
     */
    public ICFMMA getSelectedCfmMA() {
        // Null and empty selections both give null; otherwise the first entity is cast, and with
        // single selection it is the only one.
        if (getSelectedEntities() == null || getSelectedEntities().length <= 0)
            return null;
        return (ICFMMA) tableMAs.getSelectedEntities()[0];

    }

    /**
     * initializes the GUI components
     *
     * @throws Exception
     *             encapsulate all exceptions from subcomponents
     */
    private void jbInit() throws Exception {
        // Labels and panels whose content never changes after setup are locals; only widgets
        // refreshed from the model are fields.
        GroupPanel panelParticepatingNe = new GroupPanel();
        GroupPanel panelMAListBottom = new GroupPanel();
        JPanel panelDomainValues = new JPanel();
        JPanel panelDomainValuesButton = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelMipsButtons = new JPanel();
        FieldLabel labelDomainName = new FieldLabel();
        FieldLabel labelDomainLevel = new FieldLabel();
        FieldLabel labelDomainLTMDest = new FieldLabel();
        ValueLabel valueDomainLTMDest = new ValueLabel();
        FieldLabel labelLTMEthernetType = new FieldLabel();
        ValueLabel valueLTMEthernetType = new ValueLabel();
        FieldLabel labelDomainCCMDest = new FieldLabel();
        FieldLabel labelCCMEthernetType = new FieldLabel();
        ValueLabel valueCCMEthernetType = new ValueLabel();
        FieldLabel labelDomainMips = new FieldLabel();
        // The scroll pane comes from the EntityTable factory rather than a plain JScrollPane.
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        FlowLayout flowLayout1 = new FlowLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        this.setLayout(gridBagLayout1);
        panelParticepatingNe.setLayout(new GridBagLayout());
        panelDomainValues.setLayout(new GridBagLayout());
        panelLinkTraceMsg.setLayout(new GridBagLayout());
        panelContinuityCheckMsg.setLayout(new GridBagLayout());
        panelMAListBottom.setLayout(new GridBagLayout());
        panelDomainValuesButton.setLayout(new GridBagLayout());
        panelMipsButtons.setLayout(new GridBagLayout());
        // Non-opaque panels paint no background of their own, so the enclosing GroupPanel shows
        // through.
        panelButtons.setOpaque(false);
        panelDomainValues.setOpaque(false);
        panelDomainValuesButton.setOpaque(false);
        panelMipsButtons.setOpaque(false);

        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        buttonNew.setEnabledOnReadOnly(false);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonEdit.setEnabledOnReadOnly(false);
        buttonNew.setText(GlobalResources.getLocalString("CFMDomainView.ButtonNewMA"));
        buttonRemove.setText(GlobalResources.getLocalString("CFMDomainView.ButtonDeleteMA"));
        buttonEdit.setText(GlobalResources.getLocalString("CFMDomainView.ButtonMaConfig"));
        buttonConfigureMips.setText(GlobalResources.getLocalString("CFMDomainView.ButtonMipsConfig"));
        panelParticepatingNe
            .setTitle(GlobalResources.getLocalString("CFMDomainView.Title.CFMDomain"));
        panelLinkTraceMsg.setTitle(GlobalResources.getLocalString("CFMDomainView.Title.LinkTraceMessage"));
        panelContinuityCheckMsg.setTitle(GlobalResources
            .getLocalString("CFMDomainView.Title.ContinuityCheckMessage"));
        panelMAListBottom.setTitle(GlobalResources.getLocalString("CFMDomainView.Title.AssociatedMAs"));
        labelDomainName.setText(GlobalResources.getLocalString("CFMDomainView.Name"));
        labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainView.Level"));
        labelDomainLTMDest.setText(GlobalResources.getLocalString("CFMDomainView.LTMDestAddress"));
        labelLTMEthernetType.setText(GlobalResources.getLocalString("CFMDomainView.EthernetType"));
        labelDomainCCMDest.setText(GlobalResources.getLocalString("CFMDomainView.CCMDestAddress"));
        labelCCMEthernetType.setText(GlobalResources.getLocalString("CFMDomainView.EthernetType"));
        labelDomainMips.setText(GlobalResources.getLocalString("CFMDomainView.Mips"));
        // "---" is the placeholder until a model fills the fields; the LTM address and both
        // Ethernet type labels are locals, so they keep it.
        valueLTMEthernetType.setText("---");
        valueDomainName.setText("---");
        valueCCMEthernetType.setText("---");
        valueDomainCCMDest.setText("---");
        valueDomainLevel.setText("---");
        valueDomainLTMDest.setText("---");
        valueDomainMips.setText("---");
        // Edit opens the MA edit dialog through its action command, while Remove below uses a
        // listener so it can confirm first.
        buttonEdit.setActionCommand("invokedialog:"
            + "com.zalvaLix.pcgui.view.dialog.CFMMAEditDialogContent");
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonRemove_actionPerformed(e);
            }
        });
        buttonConfigureMips.setActionCommand("invokedialog:"
            + "com.zalvaLix.pcgui.view.dialog.CFMDomainEditDialogContent");
        // Each info row puts the label in column 0 with a 19-pixel left inset and the value in
        // column 1, whose weightx of 1.0 takes the spare width.
        panelParticepatingNe.add(labelDomainName,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelParticepatingNe.add(valueDomainName,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelParticepatingNe.add(labelDomainLevel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelParticepatingNe.add(valueDomainLevel,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        panelParticepatingNe.add(labelDomainMips,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelParticepatingNe.add(valueDomainMips,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Fill 0 is GridBagConstraints.NONE, so the button keeps its preferred size, anchored
        // east.
        panelDomainValuesButton.add(buttonConfigureMips, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, 0, new Insets(5, 5, 5, 5), 0, 0));
        panelLinkTraceMsg.add(labelDomainLTMDest,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelLinkTraceMsg.add(valueDomainLTMDest,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelLinkTraceMsg.add(labelLTMEthernetType,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelLinkTraceMsg.add(valueLTMEthernetType,
            new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelContinuityCheckMsg.add(labelDomainCCMDest,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelContinuityCheckMsg.add(valueDomainCCMDest,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelContinuityCheckMsg.add(labelCCMEthernetType,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        panelContinuityCheckMsg.add(valueCCMEthernetType,
            new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Single selection is why getSelectedCfmMA needs only index 0.
        tableMAs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jScrollPane1.setViewportView(tableMAs);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
            .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

        // The table spans two columns with weight 1.0 both ways and fill BOTH, so it grows with
        // the panel.
        panelMAListBottom.add(jScrollPane1,
            new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        // The buttons sit south-east below the table at column 1, row 3.
        panelMAListBottom.add(panelButtons, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        // Adding order sets left-to-right order in the FlowLayout: New, Edit, Remove.
        panelButtons.add(buttonNew);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);
        panelDomainValues.add(panelParticepatingNe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        panelDomainValues.add(panelDomainValuesButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        this.add(panelDomainValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // The MA list is at gridy 7 below the domain values at 0; empty rows in between take no
        // height, and only this cell has weighty 1.0, so it gets all the spare vertical space.
        this.add(panelMAListBottom, new GridBagConstraints(0, 7, 2, 2, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

    }// end jbInit()

    /**
     * hides the link trace and continuity check panels.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        // ver is not read: both panels are hidden and given support level 1 for every version.
        this.panelLinkTraceMsg.setVisible(false);
        this.panelLinkTraceMsg.setSupport(1);
        this.panelContinuityCheckMsg.setVisible(false);
        this.panelContinuityCheckMsg.setSupport(1);
    }

    /**
     * Joins elements with ", ", so {"A", "B", "C"} gives "A, B, C", a single element gives just
     * that element, and an empty array gives "".
     */
    private String convertArrayToString(Object[] array) {
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i != 0)
                buff.append(", " + array[i].toString());
            else
                buff.append(array[i].toString());
        }
        return buff.toString();
    }

    /**
     * Asks the user to confirm deleting the selected MA, named in the warning text, and only on
     * confirmation runs the delete in a ProcessWindow with the "Editing" message.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {

        if (MessageDialog.showWarningDialog(
            GlobalResources.getComTopFrame(),
            MessageFormat.format(GlobalResources.getLocalString("CFMDomainView.WarnMsgDeleteAll"),
                this.getSelectedCfmMA().getMAName()))) {
            // The ProcessWindow is built for the network element held in the inherited model
            // field.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Model and selection are read again inside the task, and either being
                        // null ends it without deleting.
                        CFMDomainModel thisModel = (CFMDomainModel) CFMDomainView.this.getModel();
                        if (thisModel == null)
                            return;
                        ICFMMA cfmMA = CFMDomainView.this.getSelectedCfmMA();
                        if (cfmMA == null)
                            return;
                        // Deletes the MA on the network element by its AID, passing true as the
                        // second argument.
                        thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(cfmMA.getAid(), true);
                    } catch (TL1ErrorException e) {
                        // show OSSI errors to user
                        MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
                    } catch (Exception e) {
                        // Any failure that is not a TL1 error goes to ExcHandler; TL1 errors above
                        // show their description in an error dialog.
                        new ExcHandler().handle(e);
                    }

                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources
                .getComTopFrame());

        }

    }
}
