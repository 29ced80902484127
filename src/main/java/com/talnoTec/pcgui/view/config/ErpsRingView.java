/*
 * Shows the ERPS rings of one network element in a single-selection table, with an alarms panel
 * under it and a panel for the ERPS VLAN at the bottom. The constructor builds the layout through
 * jbInit and adds a selection listener that copies the selected ring's AID into the inherited
 * model. setModelObject binds the table data and alarms container, and refreshFromModel then
 * re-reads the model to update the selection, maintenance state, VLAN labels and whether each add
 * button opens a dialog or shows an error message. initButtonsActions gives each DynamicButton its
 * TL1 commands, dialog, arguments and enable rules. The ring and VLAN delete handlers ask for
 * confirmation, run the deletion through a ProcessWindow and show any TL1 error in a dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.ERPSRingSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ErpsRingListModel;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ErpsRingDialogContent;
import com.talnoTec.pcgui.view.dialog.ErpsRingSwitchOverDialogContent;
import com.talnoTec.pcgui.view.dialog.VLANERPSDialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Relies on fields inherited from ConfigView: model, treeLabelFormat and titleFormat are all used
 * here without being declared in this class.
 */
public class ErpsRingView extends ConfigView {

    /**
     * Created in jbInit rather than at declaration, so it stays null until the constructor has run
     * jbInit; setModelObject and refreshFromModel both dereference it.
     */
    private AlarmsTablePanel p_Alm;

    // The name of the table within the translation
    // properties. Used to define the names of all ring entity related components
    private static final String TABLE_NAME_ERING = "ErpsRingTable"; // $NON-NLS$

    // The columns of ring entity in the ring table
    private static final String ERPS_RING_ID_COLUMN = TABLE_NAME_ERING + ".ErpsRingId"; // $NON-NLS$
    /**
     * Each key is a translation key prefixed with the table name, and the same string identifies
     * the column when a renderer is attached in jbInit.
     */
    private static final String ERPS_RING_VID_COLUMN = TABLE_NAME_ERING + ".Vid"; // $NON-NLS$
    private static final String ERPS_RING_MEL_COLUMN = TABLE_NAME_ERING + ".Mel"; // $NON-NLS$
    private static final String ERPS_RING_GUARD_COLUMN = TABLE_NAME_ERING + ".Guard"; // $NON-NLS$
    private static final String ERPS_RING_WTR_COLUMN = TABLE_NAME_ERING + ".Wtr"; // $NON-NLS$
    private static final String ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN = TABLE_NAME_ERING + ".ErpsStatusAndRplRole"; // $NON-NLS$
    private static final String ERPS_RING_HOLDOFF_COLUMN = TABLE_NAME_ERING + ".HoldOff"; // $NON-NLS$
    private static final String ERPS_RING_EASTLINK_COLUMN = TABLE_NAME_ERING + ".EastLink"; // $NON-NLS$
    private static final String ERPS_RING_WESTLINK_COLUMN = TABLE_NAME_ERING + ".WestLink"; // $NON-NLS$
    private static final String ERPS_RING_RPLPORT_COLUMN = TABLE_NAME_ERING + ".RplPort"; // $NON-NLS$

    /**
     * Placed in row 3 of the ring group under the buttons, and laid out with the same FlowLayout
     * instance as panelButtonsEring, so gap changes in jbInit apply to both.
     */
    private final JPanel p_ering_details_links = new JPanel();

    /**
     * Display order comes from this array, not from the constant order above; the second arguments
     * add up to 863 (53+110+52+66+75+75+75+112+119+126), just under the 865-wide scroll pane set
     * in jbInit.
     */
    private static final EntityTable.ColumnDescriptor[] columnsEring = {
            new EntityTable.ColumnDescriptor(ERPS_RING_ID_COLUMN, 53),
            new EntityTable.ColumnDescriptor(ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN, 110),
            new EntityTable.ColumnDescriptor(ERPS_RING_VID_COLUMN, 52),
            new EntityTable.ColumnDescriptor(ERPS_RING_MEL_COLUMN, 66),
            new EntityTable.ColumnDescriptor(ERPS_RING_EASTLINK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(ERPS_RING_WESTLINK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(ERPS_RING_RPLPORT_COLUMN, 75),
            new EntityTable.ColumnDescriptor(ERPS_RING_WTR_COLUMN, 112),
            new EntityTable.ColumnDescriptor(ERPS_RING_GUARD_COLUMN, 119),
            new EntityTable.ColumnDescriptor(ERPS_RING_HOLDOFF_COLUMN, 126) };

    /**
     * Set to single selection in jbInit; the ring buttons are bound to it in initButtonsActions,
     * and its selection listener moves the model's AID.
     */
    private final EntityTable tableEring = new EntityTable();

    private final DynamicButton buttonAddEring = new DynamicButton();
    private final DynamicButton buttonEditEring = new DynamicButton();
    private final DynamicButton buttonDeleteEring = new DynamicButton();
    /**
     * The operate and release switch-over buttons open the same dialog class; only release is
     * given an argument ("RELEASE") in initButtonsActions.
     */
    private final DynamicButton b_OperateSwitchOverEring = new DynamicButton();
    private final DynamicButton b_ReleaseSwitchOverEring = new DynamicButton();
    private final DynamicButton buttonEditVlan = new DynamicButton();
    private final DynamicButton buttonDeleteVlan = new DynamicButton();
    private final DynamicButton buttonAddVlan = new DynamicButton();

    private final LinkButton erpsLinkButton = new LinkButton();

    private final FieldLabel l_vidErps = new FieldLabel();
    /**
     * Its text is the source of the VID for getVIDErps and for the VLAN delete action, so it must
     * hold a plain integer whenever a VID is present.
     */
    private final ValueLabel v_vidErps = new ValueLabel();
    private final FieldLabel l_nameVlanErps = new FieldLabel();
    private final ValueLabel v_nameVlanErps = new ValueLabel();
    private final FieldLabel l_portsVlanErps = new FieldLabel();
    private final ValueLabel v_portsVlanErps = new ValueLabel();
    /**
     * Its text switches between restore and remove in refreshFromModel, according to whether the
     * selected ring is in maintenance.
     */
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton() {

        @Override
        public void refresh() {
            super.refresh();
            this.setEnabled(buttonRemoveRestore.isEnabled());
        }

    };
    private final ValueLabel l_warning = new ValueLabel();

    /** Constructs the view */
    public ErpsRingView() {
        // Registers the view under the ERPS ring type before any components are built.
        super(ConfigViewTypeSpecifier.ERPS_RING);
        try {
            // Any exception from building the layout is printed and swallowed, so construction
            // continues and the listener below is still added.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A listener that sets the user selection (provided in Ring table)
        // as the new rings data
        tableEring.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Skips the intermediate events fired while a selection is still being dragged, so
                // the model is updated once per final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                if (tableEring.getSelectedEntities().length != 0) {
                    // The AID update is deferred to the event queue, and the selection is checked
                    // again at run time because it may have been cleared since the event fired.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (tableEring.getSelectedEntities().length == 0)
                                return;
                            // Pushes the selected ring's AID into the shared model;
                            // refreshFromModel's first-row selection also ends up here.
                            model.setAid(getSelectedErpsRing().getAid());
                        }
                    });
                }
            }
        });
    }

    // ConfigView implementation

    /**
     * Sets the local rings model and displays it
     *
     * @param model is the model that should
     *              be set.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // The cast means any model passed in must be an ErpsRingListModel or null; a null model
        // clears the table.
        ErpsRingListModel thisModel = (ErpsRingListModel) model;
        tableEring.setEntityTableData(thisModel == null ? null : thisModel.getTableData());
        if (thisModel != null) {
            // The same model object must also implement AlarmsContainer, because it feeds the
            // alarms table directly.
            p_Alm.getAlaramsTable().setContainer((AlarmsContainer) model);
            erpsLinkButton.setNavigateToConnectivityView(3);
        }
    }

    /** Refreshes the entire view with the content of the current model. */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Without a model there is nothing to show, so the table and panels keep their previous
        // content.
        if (model == null) {
            return;
        }

        tableEring.refresh();
        // Every refresh resets the selection to the first row, so a ring chosen earlier is not
        // kept across refreshes.
        tableEring.getSelectionModel().setSelectionInterval(0, 0);
        p_Alm.getAlaramsTable().setContainer((AlarmsContainer) model);
        p_Alm.getAlaramsTable().refresh();

        // All of the steps below share one catch, so an exception at any step prints a stack trace
        // and leaves the remaining buttons and labels as they were.
        try {
            // This local shadows the inherited model field for the rest of the block.
            ErpsRingListModel model = (ErpsRingListModel) getModel();
            String vidStr = model.getVidErps();

            // With a selected ring, the alarms panel follows its maintenance flag; with an empty
            // table it is forced off; with rows but no selection it is left unchanged.
            if (model != null && getSelectedErpsRing() != null) {
                p_Alm.setMaintenanceMode(getSelectedErpsRing().isMaintenance());
            } else if (tableEring.getRowCount() == 0) {
                p_Alm.setMaintenanceMode(false);
            }

            if (getSelectedErpsRing() != null) {
                // A ring in maintenance offers restore, and any other ring offers remove.
                if (getSelectedErpsRing().isMaintenance()) {
                    buttonRemoveRestore.setText(buttonRemoveRestore.getRestoreText());
                } else {
                    buttonRemoveRestore.setText(buttonRemoveRestore.getRemoveText());
                }
            }

            // A non-empty VID enables VLAN edit and delete only when the model's isReadable()
            // returns false; an empty or null VID clears the label and disables both.
            if (vidStr != null && !vidStr.isEmpty()) {
                v_vidErps.setText(vidStr);
                buttonDeleteVlan.setEnabled(!getModel().isReadable());
                buttonEditVlan.setEnabled(!getModel().isReadable());
            } else {
                v_vidErps.setText("");
                buttonDeleteVlan.setEnabled(false);
                buttonEditVlan.setEnabled(false);
            }

            v_nameVlanErps.setText(model.getNameVlanErps());
            v_portsVlanErps.setText(model.getPortsVlanErps());

            // The add-VLAN button is reconfigured on every refresh, overriding the setup done in
            // initButtonsActions.
            buttonAddVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(false));
            buttonAddVlan.setDialogToInvoke(VLANERPSDialogContent.class);
            buttonAddVlan.setArgs("ADD");

            // At or above the limit the button gets an error message key instead, e.g. a count of
            // 4 against a maximum of 4 takes this branch, while 3 takes the dialog branch.
            if (model.getVLANsErpsCount() >= model.getMaxVlanErps()) {
                buttonAddVlan.setErrorMessage("ErpsRingView.ErrorMSG.TooManyVLANs");
            } else {
                buttonAddVlan.setDialogToInvoke(VLANERPSDialogContent.class);
                buttonAddVlan.setArgs("ADD");
            }

            // Three cases: an empty VID string gives the no-VLAN error; table data with fewer
            // rings than ERPSRing.getID_MAX() opens the add dialog; anything else gives the
            // maximum-rings error. A null VID is not equal to "", so it falls through to the count
            // check.
            if ("".equals(model.getVidErps()))
                buttonAddEring.setErrorMessage("ErpsRingView.AddError.Message.NoVlanErps");
            else if ((tableEring.getEntityTableData() != null) &&
                    (tableEring.getEntityTableData().getEntityCount() < ERPSRing.getID_MAX())) {
                buttonAddEring.setDialogToInvoke(ErpsRingDialogContent.class);
                buttonAddEring.setArgs("ADD");
            } else {
                buttonAddEring.setErrorMessage("ErpsRingView.AddError.Message.MaxErpsRing");
                buttonAddEring.setArgs(GlobalResources.getLocalString("ErpsRingView.AddError.Args"));
            }

            // The alarms button is enabled only while the table holds at least one ring.
            if (tableEring.getEntityTableData().getEntityCount() != 0) {
                p_Alm.setButtonAlarmsEnabled(true);
            } else {
                p_Alm.setButtonAlarmsEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns views reference for rings.
     */
    public IAgentEntity[] getSelectedEntitiesEring() {
        return tableEring.getSelectedEntities();
    }

    /**
     * Returns views highlighted entity for rings.
     */
    public ERPSRing getSelectedErpsRing() {
        // Single selection means at most one entity is selected, so the first element is the
        // selection; null is returned when nothing is selected.
        if (tableEring.getSelectedEntities() != null && tableEring.getSelectedEntities().length > 0) {
            return (ERPSRing) tableEring.getSelectedEntities()[0];
        }
        return null;
    }

    /**
     * Builds three stacked rows in this view (ring group, alarms panel, VLAN group), then sets up
     * the table columns and renderers.
     */
    private void jbInit() throws Exception {
        this.addComponentListener(
                new ComponentAdapter() {

                    /**
                     * Invoked when the component's size changes.
                     */
                    @Override
                    public void componentResized(ComponentEvent e) {
                        int width = ErpsRingView.this.getWidth();
                        // Below 855 pixels, columns keep their descriptor widths and the table
                        // scrolls sideways; at 855 or wider they stretch to fill, e.g. a width of
                        // 800 turns auto-resize off and 900 turns it on.
                        if (width < 855) {
                            tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                        } else {
                            tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                        }
                    }

                });

        // These inherited formats are filled from translation keys specific to this view.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingView.TitleFormat")); // $NON-NLS-1$

        // Initialise the alarms panel.
        p_Alm = new AlarmsTablePanel();
        // Gives the alarms button the ERING AID type and prefix as its alternate AID.
        p_Alm.getB_alarms().setAlternateAid(AIDType.ERING.toString(), AIDPrefix.ERING.toString());
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle")); // $NON-NLS-1$

        // Create panels and layout managers

        GroupPanel panelEring = new GroupPanel();
        JPanel panelButtonsEring = new JPanel();
        GridBagLayout gridBagLayoutEring = new GridBagLayout();
        FlowLayout flowLayoutEring = new FlowLayout();

        JScrollPane jScrollPaneEring = EntityTable.createScrollPaneForEntityTable();
        JPanel panelVlanErps = new JPanel();

        JPanel panelButtonsVlan = new JPanel();
        FlowLayout flowLayoutVlan = new FlowLayout();

        // Set the panels
        this.setLayout(gridBagLayoutEring);

        panelEring.setOpaque(false);
        panelEring.setLayout(new GridBagLayout());
        GridBagLayout gridBagLayoutVlan;
        GroupPanel panelVlan;
        FieldLabel l_vlanCountVlan;
        panelVlan = new GroupPanel();
        l_vlanCountVlan = new FieldLabel();
        gridBagLayoutVlan = new GridBagLayout();
        JPanel p_details_linksVlan = new JPanel();
        FieldLabel l_filterVlan = new FieldLabel();

        panelEring.setTitle(GlobalResources.getLocalString("ErpsRingView.PanelEring")); // $NON-NLS-0$

        buttonAddEring.setText(GlobalResources.getLocalString("ErpsRingView.Add")); // $NON-NLS-0$
        buttonEditEring.setText(GlobalResources.getLocalString("ErpsRingView.Edit")); // $NON-NLS-0$
        buttonDeleteEring.setText(GlobalResources.getLocalString("ErpsRingView.Delete")); // $NON-NLS-0$

        l_vidErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.VidErps")); // $NON-NLS-0$
        l_nameVlanErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.NameVlanErps")); // $NON-NLS-0$
        l_portsVlanErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.PortsVlanErps")); // $NON-NLS-0$

        b_OperateSwitchOverEring
                .setText(GlobalResources.getLocalString("ErpsRingView.OperateSwitchOver")); // $NON-NLS-0$
        b_ReleaseSwitchOverEring
                .setText(GlobalResources.getLocalString("ErpsRingView.ReleaseSwitchOver")); // $NON-NLS-0$

        erpsLinkButton.setText(GlobalResources.getLocalString("ErpsRingView.Link.ERPS"));

        panelButtonsEring.setOpaque(false);
        panelButtonsEring.setLayout(flowLayoutEring);
        p_ering_details_links.setOpaque(false);
        // Shares flowLayoutEring with panelButtonsEring, so the zero vertical gap and 4-pixel
        // horizontal gap set next apply to both panels.
        p_ering_details_links.setLayout(flowLayoutEring);
        flowLayoutEring.setVgap(0);
        flowLayoutEring.setHgap(4);
        jScrollPaneEring.getViewport().setBackground(Color.white);
        jScrollPaneEring.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                1)); // $NON-NLS-0$
        // Preferred size of 865 by 291, slightly wider than the 863 total of the column widths.
        jScrollPaneEring.setPreferredSize(new Dimension(865, 291));
        tableEring.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneEring.setViewportView(tableEring);
        jScrollPaneEring.getViewport().setBackground(Color.white);
        // Auto-resize starts off and changes only when the first resize event runs the listener
        // above.
        tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        panelButtonsVlan.setLayout(flowLayoutVlan);
        panelButtonsVlan.setOpaque(false);
        // Right-aligned layout for the VLAN detail-links row, with gaps set below.
        FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
        p_details_linksVlan.setOpaque(false);
        p_details_linksVlan.setLayout(flowLayout2);
        panelVlan.setOpaque(false);
        panelVlan.setLayout(gridBagLayoutVlan);
        panelVlanErps.setOpaque(false);
        panelVlanErps.setLayout(new GridBagLayout());
        panelVlan.setTitle(GlobalResources.getLocalString("ErpsRingView.Vlan.PanelVlan")); // $NON-NLS-0$
        l_vlanCountVlan
                .setText(GlobalResources.getLocalString("ErpsRingView.Vlan.VlanCountLabel")); // $NON-NLS-0$
        l_filterVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.Filter")); // $NON-NLS-0$
        buttonEditVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.EditVLAN"));
        buttonEditVlan.setWritePermissionText(
                GlobalResources.getLocalString("ErpsRingView.Vlan.EditVLAN"));
        buttonDeleteVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.DeleteVLAN"));
        buttonAddVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.AddVLAN"));
        flowLayoutVlan.setAlignment(FlowLayout.RIGHT);
        flowLayoutVlan.setHgap(2);
        flowLayoutVlan.setVgap(0);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(0);
        l_warning.setText("---"); // $NON-NLS-0$
        l_warning.setForeground(
                UIResources.getColorResource("ObjectArea.RedLabel.FG")); // $NON-NLS-0$

        // Connect the panels and layout managers.
        panelButtonsEring.add(erpsLinkButton);

        // FlowLayout places buttons in the order they are added, so the row reads link,
        // remove/restore, operate, release, delete, edit, add from left to right.
        panelButtonsEring.add(buttonRemoveRestore);
        panelButtonsEring.add(b_OperateSwitchOverEring);
        panelButtonsEring.add(b_ReleaseSwitchOverEring);
        panelButtonsEring.add(buttonDeleteEring);
        panelButtonsEring.add(buttonEditEring);
        panelButtonsEring.add(buttonAddEring);

        // Passing null constraints to a FlowLayout panel is the same as a plain add.
        panelButtonsVlan.add(buttonAddVlan, null);
        panelButtonsVlan.add(buttonEditVlan, null);
        panelButtonsVlan.add(buttonDeleteVlan, null);

        // Only the table row has vertical weight in the ring group, so extra height goes to the
        // table while the button rows keep their preferred size.
        panelEring.add(jScrollPaneEring,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(9, 10, 0, 3), 0, 0));
        panelEring.add(panelButtonsEring,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        panelEring.add(p_ering_details_links,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        panelVlan.add(panelVlanErps,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(9, 0, 14, 3), 0, 0));
        panelVlan.add(panelButtonsVlan,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));

        panelVlan.add(p_details_linksVlan, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2),
                0, 0));

        // Within the view, only the ring group has weighty 1.0; the alarms panel and the VLAN
        // group keep their preferred height when the window grows.
        this.add(panelEring,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_Alm,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(panelVlan,
                new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

        // Label and value pairs sit in two columns; the value labels take weightx 1.0 and fill
        // horizontally, so they absorb extra width.
        panelVlanErps.add(l_vidErps,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelVlanErps.add(v_vidErps,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        panelVlanErps.add(l_nameVlanErps,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelVlanErps.add(v_nameVlanErps,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        panelVlanErps.add(l_portsVlanErps,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelVlanErps.add(v_portsVlanErps,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

        tableEring.setColumns(columnsEring);

        // Guard and hold-off cells both use a DecimalValueRenderer with unit SEC, factor 0.001 and
        // 2 as the last argument; WTR and RPL port get the custom renderers defined below.
        tableEring.setColumnRenderer(ERPS_RING_GUARD_COLUMN,
                new DecimalValueRenderer(MeasurementUnit.SEC, 0.001, 2)); // $NON-NLS$
        tableEring.setColumnRenderer(ERPS_RING_HOLDOFF_COLUMN,
                new DecimalValueRenderer(MeasurementUnit.SEC, 0.001, 2)); // $NON-NLS$

        tableEring.setColumnRenderer(ERPS_RING_RPLPORT_COLUMN, new ErpsRingRplPortRenderer());
        tableEring.setColumnRenderer(ERPS_RING_WTR_COLUMN, new ErpsRingWtrRenderer());

    }

    /**
     * Gets the VIDErps.
     *
     * @return the instance of {@code Integer} representing the VIDErps.
     */
    public Integer getVIDErps() {
        // Parses the value label's text: "100" returns 100, while empty, null or non-numeric text
        // such as "abc" returns null, with the parse error printed.
        if (v_vidErps.getText() != null && !v_vidErps.getText().isEmpty())
            try {
                return Integer.valueOf(v_vidErps.getText());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        else
            return null;
    }

    /**
     * Handles the delete ERPS ring action.
     */
    public void buttonDeleteEring_actionPerformed(ActionEvent e) {
        // This uses the selected ring, so it needs a selection; the enable criterion set in
        // initButtonsActions keeps the button disabled without one. It is read once, so the
        // confirmed ring is the one deleted.
        final ERPSRing selectedRing = getSelectedErpsRing();
        // Only a confirmed warning goes ahead; the ring id fills the message pattern and is added
        // to the dialog title after the delete text.
        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(
                GlobalResources.getLocalString("ErpsRingView.WarnMsgDelete"),
                selectedRing.getErpsRingId()),
                GlobalResources.getLocalString("ErpsRingView.Delete") + " "
                        + selectedRing.getErpsRingId())) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            // The deletion runs inside the ProcessWindow with an editing message, and a TL1 error
            // from the device is shown as an error dialog with its description.
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((ERPSRingSet) ((ErpsRingListModel) model).getErpsRingSet())
                                .deleteErpsRing(selectedRing.getErpsRingId());
                    } catch (TL1ErrorException e) {
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                    GlobalResources.getComTopFrame());
        }
    }

    @Override
    public void destroy() {
        // Clearing the table data after the parent's teardown drops the table's reference to the
        // model's data.
        super.destroy();
        tableEring.setEntityTableData(null);
    }

    /**
     * JTable calls setValue while preparing each cell, so this override decides the text: a null
     * RPL port shows the localized not-available text, and any other value shows its toString.
     */
    class ErpsRingRplPortRenderer extends DefaultTableCellRenderer {

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null)
                return value.toString();
            else
                return GlobalResources.getLocalString("GeneralState.NotAvailable");
        }
    }

    class ErpsRingWtrRenderer extends DefaultTableCellRenderer {

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            // A WTR of null or Integer 0 shows the not-available text, e.g. 0 shows not-available
            // and 300 shows "300"; equals(0) compares against an Integer, so a Long zero or the
            // string "0" is shown as is.
            if (value != null && !value.equals(0))
                return value.toString();
            else
                return GlobalResources.getLocalString("GeneralState.NotAvailable");
        }
    }

    public void updateButtonsVisibilityVlan(final boolean isVisibile) {
        // Runs on the Swing event thread through invokeLater, so it may be called from any thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // When visible and a model exists, it only turns on dynamic refresh for the three
                // VLAN buttons; otherwise it disables them and also turns their dynamic refresh
                // off.
                if (isVisibile && getModel() != null) {
                    buttonAddVlan.setDynamicRefreshEnabled(true);
                    buttonEditVlan.setDynamicRefreshEnabled(true);
                    buttonDeleteVlan.setDynamicRefreshEnabled(true);
                } else {
                    buttonEditVlan.setEnabled(false);
                    buttonDeleteVlan.setEnabled(false);
                    buttonAddVlan.setEnabled(false);
                    buttonAddVlan.setDynamicRefreshEnabled(false);
                    buttonEditVlan.setDynamicRefreshEnabled(false);
                    buttonDeleteVlan.setDynamicRefreshEnabled(false);
                }
            }
        });
    }

    public void deleteButtonVlan_actionPerformed(ActionEvent e) {
        // The process window targets the network element of the model's MetaLightNE pair, and it
        // is created before the user confirms.
        final ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        final ErpsRingListModel thisModel = (ErpsRingListModel) model;
        if (MessageDialog.showStandAloneWarningDialog(
                MessageFormat.format(
                        GlobalResources.getLocalString("ErpsRingView.Vlan.Delete.WarnMsg"),
                        v_vidErps.getText()),
                GlobalResources.getLocalString("ErpsRingView.Vlan.Delete"))) {
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The VID is parsed from the label text when the task runs, after
                        // confirmation, so it deletes whatever VID the label shows at that moment.
                        thisModel.deleteVlanErps(Integer.valueOf(v_vidErps.getText()));
                    } catch (TL1ErrorException e) {
                        MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                    GlobalResources.getComTopFrame());
        }

    }

    @Override
    public void initButtonsActions() {
        // The click handler is attached only if the user has permission for the delete command, so
        // without permission clicking does nothing.
        buttonDeleteEring.setTl1Commands(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ERPS));
        if (buttonDeleteEring.checkPermission(buttonDeleteEring.getTl1Commands()))
            buttonDeleteEring.addActionListener(new ActionListener() {
    
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonDeleteEring_actionPerformed(e);
                }
    
            });
        // Each action button is set not to enable in read-only mode; ring-level buttons are bound
        // to the table with enable criterion 1.
        buttonAddEring.setEnabledOnReadOnly(false);
        buttonAddEring.setEntityTable(tableEring);
        buttonEditEring.setEntityTable(tableEring);
        buttonEditEring.setEnableCriterion(1);
        buttonEditEring.setEnabledOnReadOnly(false);
        buttonDeleteEring.setEntityTable(tableEring);
        buttonDeleteEring.setEnableCriterion(1);
        buttonDeleteEring.setEnabledOnReadOnly(false);
        b_OperateSwitchOverEring.setEnabledOnReadOnly(false);
        b_OperateSwitchOverEring.setEntityTable(tableEring);
        b_OperateSwitchOverEring.setEnableCriterion(1);
        b_ReleaseSwitchOverEring.setEnabledOnReadOnly(false);
        b_ReleaseSwitchOverEring.setEntityTable(tableEring);
        b_ReleaseSwitchOverEring.setEnableCriterion(1);
        buttonRemoveRestore.setEnabledOnReadOnly(false);
        buttonRemoveRestore.setEntityTable(tableEring);
        buttonRemoveRestore.setEnableCriterion(1);
        buttonAddVlan.setEnabledOnReadOnly(false);
        // This initial add-VLAN setup is repeated and possibly replaced by an error message on
        // each refreshFromModel.
        buttonAddVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(false));

        buttonAddVlan.setDialogToInvoke(VLANERPSDialogContent.class);
        buttonAddVlan.setArgs("ADD");

        // Editing a ring reuses the same dialog class as adding, told apart by the "EDIT"
        // argument.
        buttonEditEring.setDialogToInvoke(ErpsRingDialogContent.class);
        buttonEditEring.setArgs("EDIT");
        buttonEditEring.setTl1Commands(ErpsRingDialogContent.getTl1Command());
        buttonEditVlan.setDialogToInvoke(VLANERPSDialogContent.class);
        buttonEditVlan.setArgs("EDIT");
        buttonEditVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(true));

        b_ReleaseSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
        b_ReleaseSwitchOverEring.setArgs("RELEASE");
        b_ReleaseSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());

        // Unlike release, operate sets no argument for the shared switch-over dialog.
        b_OperateSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
        b_OperateSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());

        buttonAddEring.setTl1Commands(ErpsRingDialogContent.getTl1Command());

        // The VLAN edit and delete buttons use criterion 0 and are not bound to the ring table,
        // because they act on the single ERPS VLAN shown in the labels.
        buttonEditVlan.setEnableCriterion(0);
        buttonDeleteVlan.setEnableCriterion(0);

        buttonEditVlan.setEnabledOnReadOnly(false);
        buttonDeleteVlan.setEnabledOnReadOnly(false);

        // Delete VLAN carries two commands, DLT VLAN ERPS and DLT VLAN, and its handler is
        // attached only if the permission check over both passes.
        buttonDeleteVlan.setTl1Commands(
                Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS),
                Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN));
        if (buttonDeleteVlan.checkPermission(buttonDeleteVlan.getTl1Commands()))
            buttonDeleteVlan.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    deleteButtonVlan_actionPerformed(e);
                }
            });
    }
}
