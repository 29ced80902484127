/*
 * Shows the setup parameters of one chosen service on each of the two NEs of a logical connection,
 * side by side under a shared column of headers. The constructor builds the layout, setServices
 * fills each NE's service combo, and refresh reads both combo selections. For each side, refresh
 * either blanks that side's values through clearValues or fills them through
 * setSetupValuesNeAccordingService. Changing a combo selection triggers refresh, but only while
 * the view is showing. The parent LogicalConnectionView supplies the selected EVC and NEs, and
 * each refresh also rebuilds the action commands of the two rule link buttons.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.EVC;
import com.zalvaLix.metalight.Service;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JPanel;

/**
 * LogicalConnectivityEVCSetupView shows the EVC setup parameters of the selected services on both
 * NEs of a logical connection.
 */
public class LogicalConnectivityEVCSetupView extends ConfigView {
    /**
     * Holds the header column and the two NE value panels in a single GridBag row. It is the
     * scroll pane's view, so the three columns scroll as one block.
     */
    private final JPanel panelBottomEVCSetup = new JPanel(new FlowLayout());
    /**
     * Rule link buttons, one per NE. Their action commands are rebuilt on every refresh. They
     * start disabled and become enabled only when the model reports that the NE supports rules.
     */
    private final LinkButton buttonRuleLinkNE1 = new LinkButton();
    private final LinkButton buttonRuleLinkNE2 = new LinkButton();
    /**
     * Value panels for the two NEs. neIndex 1 writes to panelNE1EVCSetupParamaters, and any other
     * neIndex writes to panelNE2EVCSetupParamaters.
     */
    public LabelsToTablePanel panelNE1EVCSetupParamaters = new LabelsToTablePanel(this);
    public LabelsToTablePanel panelNE2EVCSetupParamaters = new LabelsToTablePanel(this);
    /**
     * Shows only the column header labels. Its height is copied from the NE1 value panel so the
     * header cells line up with the value cells.
     */
    public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
    /**
     * Holds the service items added by setServices, or a single disabled AIDPrefix.NONE entry when
     * there is nothing to choose. The selected item decides what refresh shows for that NE.
     */
    private final DialogComboBox comboBoxNE1Service = new DialogComboBox();
    private final DialogComboBox comboBoxNE2Service = new DialogComboBox();
    /**
     * Column indices into the value panels. They must match the order of the header strings built
     * in setSetupTabPanel; for example, index 3 is the fourth header, the CIR entry. There are 11
     * columns, indexed 0 to 10.
     */
    private static final int COLUMN_EVC_ID = 0;
    private static final int COLUMN_SERV_DESCRIPTION = 1;
    private static final int COLUMN_SERV_AID = 2;
    private static final int COLUMN_SERV_BWPROFILE_CIR = 3;
    private static final int COLUMN_SERV_BWPROFILE_CBS = 4;
    private static final int COLUMN_SERV_BWPROFILE_EIR = 5;
    private static final int COLUMN_SERV_BWPROFILE_EBS = 6;
    private static final int COLUMN_SERV_BWPROFILE_QUEUE_ID = 7;
    private static final int COLUMN_SERV_BWPROFILE_WEIGHT = 8;
    private static final int COLUMN_SERV_BWPROFILE_SHAPER = 9;
    private static final int COLUMN_SERV_BWPROFILE_RULES = 10;
    /**
     * Height shared by the cells of the description row and the rule button row.
     */
    private static final int HEIGHT_DESCRIPTION = 30;
    /**
     * Used as the preferred, minimum and maximum width of columnsPanel, so the header column never
     * stretches.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;
    /**
     * Minimum height of the scroll pane that holds the three tables.
     */
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
    /**
     * Parent view. It is read for the selected EVC, the selected NEs and the NE1 combo, and none
     * of these are stored here.
     */
    private final LogicalConnectionView logicalViewParanet;

    /**
     * Builds the localized title format and keeps the parent before building the UI. Any exception
     * from jbInit is printed and swallowed, so construction still returns a view, possibly only
     * partly built.
     */
    public LogicalConnectivityEVCSetupView(LogicalConnectionView newLogicalViewParanet) {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        titleFormat =
                new MessageFormat(GlobalResources
                        .getLocalString("LogicalConnectivityEVCSetupView.TitleFormat"));
        logicalViewParanet = newLogicalViewParanet;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three stacked rows: the service label with the two service combos, the scrolling
     * tables, and the rule link buttons. Column widths and insets in the first and third rows are
     * set to match, so each rule button sits under its NE's combo.
     */
    private void jbInit() throws Exception {
        FlowLayout flowLayout1 = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();
        JPanel panelDescription = new JPanel();
        JPanel panelServiceLabel = new JPanel();
        JPanel panelServiceCombo1 = new JPanel();
        JPanel panelServiceCombo2 = new JPanel();
        JPanel panelRulesButton0 = new JPanel();
        JPanel panelRulesButton1 = new JPanel();
        JPanel panelRulesButton2 = new JPanel();
        JPanel panelButtonBottom = new JPanel(new FlowLayout());
        FieldLabel labelService = new FieldLabel();
        setLayout(new GridBagLayout());
        panelButtonBottom.setLayout(new GridBagLayout());
        // Every panel gets the same dialog background colour from the resource key
        // "Dialog.Window.BG".
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomEVCSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelDescription.setLayout(new GridBagLayout());
        panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelRulesButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelRulesButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelRulesButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        flowLayout1.setHgap(10);

        panelBottomEVCSetup.setOpaque(true);
        panelBottomEVCSetup.setLayout(new GridBagLayout());
        buttonRuleLinkNE1.setText(GlobalResources
                .getLocalString("LogicalConnectivityEVCSetupView.Link.Rule"));
        buttonRuleLinkNE2.setText(GlobalResources
                .getLocalString("LogicalConnectivityEVCSetupView.Link.Rule"));
        labelService.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.labelService"));
        // Fills panelBottomEVCSetup with the header panel and both value panels before it becomes
        // the scroll pane's view.
        setSetupTabPanel();
        scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
        // The viewport is made non-opaque so that the bottom panel's background shows through.
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomEVCSetup);
        scrollBottomPanel.getViewport().add(panelBottomEVCSetup);

        // Description row cells are 120, 205 and 205 pixels wide, and the button row cells are 45,
        // 120 and 120. Both rows use the same 8-pixel and 20/20 insets in columns 1 and 2.
        panelServiceLabel.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelServiceLabel.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelServiceCombo1.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo1.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo2.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo2.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelRulesButton0.setPreferredSize(new Dimension(45, HEIGHT_DESCRIPTION));
        panelRulesButton0.setMinimumSize(new Dimension(45, HEIGHT_DESCRIPTION));
        panelRulesButton1.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelRulesButton1.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelRulesButton2.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelRulesButton2.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        comboBoxNE1Service.setMinimumSize(new Dimension(120, 19));
        comboBoxNE2Service.setMinimumSize(new Dimension(120, 19));

        panelServiceLabel.setLayout(new GridBagLayout());
        panelServiceCombo1.setLayout(new GridBagLayout());
        panelServiceCombo2.setLayout(new GridBagLayout());
        panelRulesButton0.setLayout(new GridBagLayout());
        panelRulesButton1.setLayout(new GridBagLayout());
        panelRulesButton2.setLayout(new GridBagLayout());

        // Both buttons stay disabled until setSetupValuesNeAccordingService finds that the NE
        // supports rules.
        buttonRuleLinkNE1.setEnabled(false);
        buttonRuleLinkNE2.setEnabled(false);
        // Each wrapper panel holds one component in its own GridBagLayout, stretched horizontally
        // and with a small right inset.
        panelServiceLabel.add(labelService, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 1), 0, 0));
        panelServiceCombo1.add(comboBoxNE1Service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
        panelServiceCombo2.add(comboBoxNE2Service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));

        panelRulesButton1.add(buttonRuleLinkNE1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
        panelRulesButton2.add(buttonRuleLinkNE2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));

        // In the description row, x 0 holds the label, x 1 the NE1 combo and x 2 the NE2 combo,
        // mirroring the three columns of the tables below.
        panelDescription.add(panelServiceLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelDescription.add(panelServiceCombo1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        panelDescription.add(panelServiceCombo2, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));

        panelButtonBottom.add(panelRulesButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelButtonBottom.add(panelRulesButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        panelButtonBottom.add(panelRulesButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));

        // Only the scroll pane row has weighty 1.0, so extra vertical space goes to the tables.
        // The top and bottom rows keep their preferred heights, and the button row is anchored to
        // the east.
        add(panelDescription, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
        // Both combos send their actions to handlers that do nothing while the view is not
        // showing. Filling the combos while the view is hidden therefore triggers no refresh.
        comboBoxNE1Service.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1Service_actionPerformed();
            }
        });
        comboBoxNE2Service.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2Service_actionPerformed();
            }
        });

    }

    /**
     * Creates the 11 header strings whose order defines the COLUMN_ constants. It sets up the
     * header-only panel and both value panels with that count, then places the three panels side
     * by side in panelBottomEVCSetup.
     */
    public void setSetupTabPanel() {
        String[] columnsSetupTable =
                {
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.EVCID"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.ServDescription"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.ServAid"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.CIR"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.CBS"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.EIR"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.EBS"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.QueueId"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Weight"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Shaper"),
                        GlobalResources
                                .getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Rules"),};
        // The header panel is created for labels only, with one label per header string, which
        // gives 11 labels.
        columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);
        columnsPanel.setColumnsFields(columnsSetupTable);
        columnsPanel.setColumnLabelBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        // Both value panels are given the same column count as the headers, so a COLUMN_ index
        // means the same field on either side.
        panelNE1EVCSetupParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false,
                null);
        panelNE2EVCSetupParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false,
                null);
        // The NE1 panel's preferred height is read only after initLabelsInTables has run, so the
        // fixed-width header column takes the height of the initialised value labels.
        columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,
                panelNE1EVCSetupParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,
                panelNE1EVCSetupParamaters.getPreferredSize().height));
        columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL,
                panelNE1EVCSetupParamaters.getPreferredSize().height));
        panelNE1EVCSetupParamaters.setColumnsFields(columnsSetupTable);
        panelNE1EVCSetupParamaters.setValueLabelBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1EVCSetupParamaters.setColumnLabelBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE2EVCSetupParamaters.setValueLabelBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        // In the bottom row, x 0 is the headers, x 1 is NE1 and x 2 is NE2. The 20-pixel left
        // inset on NE2 matches the gap before the NE2 combo in the description row.
        panelBottomEVCSetup.add(
                columnsPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelBottomEVCSetup.add(
                panelNE1EVCSetupParamaters,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelBottomEVCSetup.add(
                panelNE2EVCSetupParamaters,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
    }

    /**
     * Names the model class this view works with. refresh, setSetupValuesNeAccordingService and
     * clearValues cast getModel() to this type.
     */
    public Class getModelClass() {
        return MultiNeConnectionTreeModel.class;
    }

    /**
     * Runs the inherited refresh first, then updates the displayed values only if the view is on
     * screen. A hidden view skips that work.
     */
    @Override
    public void refreshFromModel() {
        /*
         * Refreshes the displayed data from the data in the model.
         */
        super.refreshFromModel();
        if (isShowing()) {
            refresh();
        }
    }

    /**
     * Fills the combo for one NE. When evc equals AIDPrefix.NONE by its string form, the combo
     * lists the key's services that have no EVC. In every other case it lists the services the
     * agent returns for that EVC. neIndex 1 fills the NE1 combo, and any other value fills the NE2
     * combo.
     */
    public void setServices(String key, Object evc, int neIndex) {
        // The multi-agent is looked up on every call, using the package jar from GlobalResources.
        IMultiAgent mef = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());

        // Comparing by toString lets the NONE marker match whether evc is the enum itself or an
        // object with the same string form.
        if (evc != null && evc.toString().equals(AIDPrefix.NONE.toString())) {
            Map evcService = mef.getServiceAgentsMap();
            // The map is raw, so its value is cast. The lookup gives null when no service set
            // exists for the key, and that case leads to the disabled branches below.
            IServiceSet servSet = (IServiceSet)evcService.get(key);
            if (neIndex == 1) {
                if (servSet != null) {
                    IService[] services = servSet.getServicesWithNotEVC();
                    comboBoxNE1Service.removeAllItems();
                    // When the set holds no services, the combo is emptied but not enabled. The
                    // final check in this method then adds NONE and disables it.
                    if (services.length != 0) {
                        comboBoxNE1Service.setEnabled(true);
                        for (int i = 0; i < services.length; i++) {
                            comboBoxNE1Service.addItem(services[i]);
                        }
                    }
                }
                else {
                    comboBoxNE1Service.setEnabled(false);
                    comboBoxNE1Service.removeAllItems();
                }

            }

            else {
                if (servSet != null) {
                    IService[] services = servSet.getServicesWithNotEVC();
                    comboBoxNE2Service.removeAllItems();
                    if (services.length != 0) {
                        comboBoxNE2Service.setEnabled(true);
                        for (int i = 0; i < services.length; i++) {
                            comboBoxNE2Service.addItem(services[i]);
                        }
                    }
                }
                else {
                    comboBoxNE2Service.setEnabled(false);
                    comboBoxNE2Service.removeAllItems();
                }
            }
        }
        else {
            // In this branch a non-null evc must be an IEVC, or the cast throws.
            IService[] services = mef.getServicesOfEVC(key, (IEVC)evc);
            if (neIndex == 1) {
                comboBoxNE1Service.removeAllItems();
                // A null service array leaves the combo empty, and the checks at the end of the
                // method then turn it into a lone disabled NONE entry.
                if (services != null) {
                    comboBoxNE1Service.setEnabled(true);
                    for (int i = 0; i < services.length; i++) {
                        comboBoxNE1Service.addItem(services[i]);
                    }
                }

            }

            else {
                comboBoxNE2Service.removeAllItems();
                if (services != null) {
                    comboBoxNE2Service.setEnabled(true);
                    for (int i = 0; i < services.length; i++) {
                        comboBoxNE2Service.addItem(services[i]);
                    }
                }

            }
        }
        // Both combos are checked, not only the one for neIndex. Any combo left empty, including
        // one never filled, ends up holding a single disabled NONE item.
        if (comboBoxNE1Service.getItemCount() == 0) {
            comboBoxNE1Service.addItem(AIDPrefix.NONE);
            comboBoxNE1Service.setEnabled(false);
        }

        if (comboBoxNE2Service.getItemCount() == 0) {
            comboBoxNE2Service.addItem(AIDPrefix.NONE);
            comboBoxNE2Service.setEnabled(false);
        }

    }

    /**
     * Needs a model and a selected EVC from the parent, and returns without changes if either is
     * missing. It rebuilds the rule link commands and then updates each NE side on its own: a null
     * or NONE combo selection blanks that side, and any other selection fills it.
     */
    public void refresh() {
        String neKey, tidToKey;
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();

        if ((model == null) || (logicalViewParanet.getSelectedEVC() == null)) {
            return;
        }

        // The command has the form navigatePhysical:<version key>:attached:<model version for
        // RuleListModel>. With version key K and version V it reads
        // "navigatePhysical:K:attached:V".
        String navigate = "navigatePhysical:";
        // NE1's key comes from the NE combo of the parent's first panel, and NE2's key comes from
        // getSelectedNE2. The NE2 command is left unchanged when no NE2 is selected.
        neKey = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
        tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
        buttonRuleLinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"
                + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));

        if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
            neKey = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
            tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
            buttonRuleLinkNE2.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"
                    + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));
        }
        if (comboBoxNE1Service.getSelectedItem() == null) {
            clearValues(1);
        }
        else {
            // NONE is matched by appending "" to the selected item, which compares its toString
            // with the marker's string form.
            if (comboBoxNE1Service.getSelectedItem() != null
                    && AIDPrefix.NONE.toString().equals(comboBoxNE1Service.getSelectedItem() + "")) {
                clearValues(1);
            }
            else {

                // A real selection must be a Service for this cast. The values are written at
                // position 0, the same position that clearValues blanks.
                setSetupValuesNeAccordingService(
                        (String)logicalViewParanet.logicalViewPanel.getSelectedNE1(),
                        1,
                        0,
                        logicalViewParanet.getSelectedEVC(),
                        (Service)comboBoxNE1Service.getSelectedItem());
            }
        }
        if (comboBoxNE2Service.getSelectedItem() == null) {
            clearValues(2);
        }
        else {
            // Same handling for NE2, using the NE2 key from the parent and the NE2 combo.
            if (comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                clearValues(2);
            }
            else {
                setSetupValuesNeAccordingService(
                        (String)logicalViewParanet.logicalViewPanel.getSelectedNE2(),
                        2,
                        0,
                        logicalViewParanet.getSelectedEVC(),
                        (Service)comboBoxNE2Service.getSelectedItem());
            }
        }

    }

    /**
     * Ignores events while the view is hidden, or while the selection is null, for example when
     * the combo has just been emptied. Selecting NONE blanks only the NE1 side, and any other
     * selection refreshes both sides.
     */
    private void comboBoxNE1Service_actionPerformed() {
        if (isShowing()) {
            if (comboBoxNE1Service.getSelectedItem() == null) {
                return;
            }
            if (!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                refresh();
            }
            else {
                clearValues(1);
            }
        }
    }

    /**
     * Mirrors the NE1 handler. Selecting NONE blanks only the NE2 side, and any other selection
     * runs a full refresh of both sides.
     */
    private void comboBoxNE2Service_actionPerformed() {
        if (isShowing()) {
            if (comboBoxNE2Service.getSelectedItem() == null) {
                return;
            }
            if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                refresh();
            }
            else {
                clearValues(2);
            }

        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }

    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    @Override
    public void setVersionSupport(MLSupport ver) {

    }

    /**
     * key is the NE key used for every model query, neIndex chooses the side, locate is the
     * position written in that side's panel, and evc is either the NONE marker or an EVC. A
     * missing model or service only clears the side. Otherwise the method rebuilds both rule link
     * commands, adjusts the NE2 combo, and writes each column of the chosen side.
     */
    public void setSetupValuesNeAccordingService(String key, int neIndex, int locate, Object evc,
            Service serv) {

        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
        String navigate, neKey, tidToKey;
        navigate = "navigatePhysical:";
        if (model == null || serv == null) {
            clearValues(neIndex);
            return;
        }
        neKey = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
        tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
        buttonRuleLinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"
                + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));

        // When an NE2 is selected, its combo is enabled unless it holds NONE. That check uses
        // equals against the enum constant, not the string comparison used in refresh.
        if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
            neKey = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
            tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
            buttonRuleLinkNE2.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"
                    + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));
            if (AIDPrefix.NONE.equals(comboBoxNE2Service.getSelectedItem())) {
                comboBoxNE2Service.setEnabled(false);
            }
            else {
                comboBoxNE2Service.setEnabled(true);
            }
        }
        else {
            // With no NE2 selected, the NE2 combo is reset to a single disabled NONE entry and its
            // values are blanked. This happens even when neIndex is 1.
            comboBoxNE2Service.removeAllItems();
            comboBoxNE2Service.addItem(AIDPrefix.NONE);
            comboBoxNE2Service.setEnabled(false);
            clearValues(2);

        }
        if (neIndex == 1) {
            // The NE1 button is shown only if the model reports rule support for the parent's
            // selected NE1.
            buttonRuleLinkNE1.setVisible(model.isNESupportRule(logicalViewParanet.getSelectedNE1()
                    .toString()));

            // When evc is the NONE marker, the EVC ID cell is not written. Otherwise evc must be
            // an EVC for the cast.
            if (!evc.equals(AIDPrefix.NONE)) {
                String evcId = ((EVC)evc).getEvcId();
                panelNE1EVCSetupParamaters.setValueText(COLUMN_EVC_ID, locate, evcId);

            }

            String description = serv.getDescription();
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, locate, description);
            String servAid = serv.getServiceId();
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_AID, locate, servAid);

            // Each bandwidth getter returns -1 when no value exists, and that case shows the
            // model's not-available text. Any other value is formatted by setBWProfileValue, so
            // 2000 shows "2000" and 999999 shows the localized unlimited text.
            int cbs = model.getBWProfileCBS(key, serv);
            if (cbs == -1) {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
                        setBWProfileValue(cbs));
            }
            int cir = model.getBWProfileCIR(key, serv);
            if (cir == -1) {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
                        setBWProfileValue(cir));

            }
            int eir = model.getBWProfileEIR(key, serv);
            if (eir == -1) {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
                        setBWProfileValue(eir));

            }
            int ebs = model.getBWProfileEBS(key, serv);
            if (ebs == -1) {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
                        setBWProfileValue(ebs));
            }
            // The shaper has three outcomes: null shows not-available, YES shows the localized On
            // text, and any other value shows Off.
            BoolYN shaper = model.getServiceShaper(key, serv);
            String boolShaper = "";

            if (shaper == null) {
                boolShaper = model.getNotAvailableString();
            }
            else if (shaper == BoolYN.YES) {
                boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.On");
            }
            else {
                boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
            }
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, locate,
                    boolShaper);
            // A null queue ID shows the not-available text.
            String queueId = model.getServiceQueueID(key, serv);
            if (queueId == null) {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
                        queueId);
            }
            // The weight column always shows the not-available text, and no model value is read
            // for it.
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, locate,
                    model.getNotAvailableString());
            // Rules are fetched only for NEs that support them. The text is also set as the
            // tooltip, so a long rule list can be read in full. When rules are not supported, the
            // button is disabled and the rules cell is not written.
            if (model.isNESupportRule(key)) {
                String rules = model.getServiceRulesAsString(key, serv);
                buttonRuleLinkNE1.setEnabled(true);
                panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
                panelNE1EVCSetupParamaters.setLabelValueToolTip(COLUMN_SERV_BWPROFILE_RULES,
                        locate, rules);
            }
            else {
                buttonRuleLinkNE1.setEnabled(false);
            }
        }
        else {
            // The NE2 side follows the NE1 steps, but it updates the button's visibility only when
            // the parent has an NE2 selected.
            if (logicalViewParanet.getSelectedNE2() != null) {
                buttonRuleLinkNE2.setVisible(model.isNESupportRule(logicalViewParanet
                        .getSelectedNE2().toString()));
            }
            if (!AIDPrefix.NONE.equals(evc)) {
                String evcId = ((EVC)evc).getEvcId();
                panelNE2EVCSetupParamaters.setValueText(COLUMN_EVC_ID, locate, evcId);

            }
            String description = serv.getDescription();
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, locate, description);
            String servAid = serv.getServiceId();
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_AID, locate, servAid);

            int cbs = model.getBWProfileCBS(key, serv);
            if (cbs == -1) {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate,
                        setBWProfileValue(cbs));
            }
            int cir = model.getBWProfileCIR(key, serv);
            if (cir == -1) {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate,
                        setBWProfileValue(cir));

            }
            int eir = model.getBWProfileEIR(key, serv);
            if (eir == -1) {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate,
                        setBWProfileValue(eir));
            }
            int ebs = model.getBWProfileEBS(key, serv);
            if (ebs == -1) {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate,
                        setBWProfileValue(ebs));
            }
            BoolYN shaper = model.getServiceShaper(key, serv);
            String boolShaper = "";

            if (shaper == null) {
                boolShaper = model.getNotAvailableString();
            }
            else if (shaper == BoolYN.YES) {
                boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.On");
            }
            else {
                boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
            }
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, locate,
                    boolShaper);
            String queueId = model.getServiceQueueID(key, serv);
            if (queueId == null) {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
                        model.getNotAvailableString());
            }
            else {
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate,
                        queueId);
            }
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, locate,
                    model.getNotAvailableString());
            if (model.isNESupportRule(key)) {
                String rules = model.getServiceRulesAsString(key, serv);
                buttonRuleLinkNE2.setEnabled(true);
                panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
                panelNE2EVCSetupParamaters.setLabelValueToolTip(COLUMN_SERV_BWPROFILE_RULES,
                        locate, rules);
            }

        }

    }

    /**
     * Blanks the value cells at position 0 for one side. It also sets the side's rule button
     * visibility from the model's rule support for the selected NE, and hides the button when no
     * NE is selected. It always writes position 0, which is the only position refresh passes.
     */
    public void clearValues(int neIndex) {
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
        if (neIndex == 1) {
            if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null) {
                buttonRuleLinkNE1.setVisible(model.isNESupportRule((String)logicalViewParanet.logicalViewPanel
                        .getSelectedNE1()));
            }
            else {
                buttonRuleLinkNE1.setVisible(false);
            }
            panelNE1EVCSetupParamaters.setValueText(COLUMN_EVC_ID, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_AID, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, 0, "");
            panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, 0, "");
        }
        else {
            if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
                buttonRuleLinkNE2.setVisible(model.isNESupportRule(logicalViewParanet
                        .getSelectedNE2().toString()));
            }
            else {
                buttonRuleLinkNE2.setVisible(false);
            }
            panelNE2EVCSetupParamaters.setValueText(COLUMN_EVC_ID, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_AID, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, 0, "");
            panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, 0, "");

        }

    }

    /**
     * Converts a bandwidth value to display text. null gives "", the value 999999 gives the
     * localized BWProfileView.Unlimited text, and any other value gives its plain number, for
     * example 500 gives "500". A non-null value must be an Integer, or the cast throws.
     */
    public String setBWProfileValue(Object value) {
        if (value != null) {
            Integer integerValue = ((Integer)value);
            // 999999 marks an unlimited bandwidth value
            if (integerValue.intValue() == 999999) {
                return GlobalResources.getLocalString("BWProfileView.Unlimited");
            }
            else {
                return value.toString();
            }
        }
        else {
            return "";
        }
    }

}
