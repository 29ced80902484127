/*
 * Shows the L2CP MAC entries of the model in a single-selection table sorted by MAC address. It
 * also has a button that opens a port dialog. On elements that support automatic Cisco MAC
 * transparency, it adds a label, a value and a button for that setting. setModelObject hands the
 * model's table data to the table, and refreshFromModel redraws it, sets whether the Cisco widgets
 * show and picks the ports button's action command from the model's flag. Selecting a row, or
 * calling cisco_Enabled, picks that command again for the selected row, so the error command
 * replaces the dialog command only for three listed addresses while the Cisco value shows the
 * rendering for NO.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.pcgui.ConfigScreenPanel;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.L2CPMACListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.logic.L2CPCiscoMacRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class L2CPMACListView extends ConfigView {
    /**
     * Column ids are the table name plus a suffix; they name the column descriptors and the
     * default sort column.
     */
    private static final String TABLE_NAME = "L2CPMACListTable";
    private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".macAddress";
    private static final String PROTOCOL_COLUMN = TABLE_NAME + ".protocol";
    private static final String DESCRIPTION_COLUMN = TABLE_NAME + ".description";

    private final EntityTable table = new EntityTable();
    private final FieldLabel labelCisco = new FieldLabel();
    private final ValueLabel valueCisco = new ValueLabel();
    private final DynamicButton viewCiscoButton = new DynamicButton();

    /**
     * Builds the layout first; if jbInit fails, the exception is printed and construction goes on,
     * so the selection listener is still attached.
     */
    public L2CPMACListView() {
        super(ConfigViewTypeSpecifier.L2PCMACVIEW);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Re-picks the ports button command once each selection settles; events while the
        // selection is still adjusting, or with nothing selected, keep the current command.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {

                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) {
                    return;
                } else {
                    // The check runs later on the event thread, after the selection change is
                    // fully processed; the selection is tested again because it may have been
                    // cleared by then.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (table.getSelectedEntities().length == 0) return;
                            // retrieve the L2CPMAC object and act accordingly:
                            IAgentEntity ent[] = getSelctedEntities();

                            // In single selection mode only the first selected entity matters; the
                            // cast assumes every row of this table is an L2CPMAC.
                            L2CPMAC mac = (L2CPMAC) ent[0];
                            // The error command is chosen only when all three conditions hold: the
                            // Cisco value shows the rendering for NO, the selected address string
                            // equals one of the three listed strings exactly, and the Cisco value
                            // is visible, which refreshFromModel ties to element support; every
                            // other case gets the port dialog.
                            if (valueCisco.getText().equals(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer(BoolYN.NO)) &&
                                    (mac.getMACAddressString().equals("01-00-0C-00-00-00") || mac.getMACAddressString().equals("01-00-0C-CC-CC-CC") || mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")) &&
                                    valueCisco.isVisible()) {
                                viewPortsButton.setActionCommand("showerror:L2CPMACListView.Error");
                            } else {
                                viewPortsButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2CPPortDialogContent");
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Orders rows by MAC address string and then by protocol text; it serves as the sorter for the
     * address column.
     */
    private static final Comparator MAC_COMPARATOR = new Comparator() {
        public boolean equals(Object obj) {
            return false;
        }

        public int compare(Object o1, Object o2) {

            if (((L2CPMAC) o1).getMACAddressString() == null && ((L2CPMAC) o2).getMACAddress() == null) return 0;
            // A row whose address string is null sorts after any row with a non-null string.
            if (((L2CPMAC) o2).getMACAddressString() == null) return -1;
            if (((L2CPMAC) o1).getMACAddressString() == null) return 1;

            int result = ((L2CPMAC) o1).getMACAddressString().compareTo(((L2CPMAC) o2).getMACAddressString().toString());


            // Rows with equal addresses are ordered by their protocols' toString values, so two
            // entries for one address keep a fixed order by protocol.
            if (result == 0) {
                result = ((L2CPMAC) o1).getProtocol().toString().compareTo(((L2CPMAC) o2).getProtocol().toString());

            }
            return result;
        }
    };

    /**
     * Three columns, 580 pixels wide in total; only the address column has its own comparator.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 112, MAC_COMPARATOR),
            new EntityTable.ColumnDescriptor(PROTOCOL_COLUMN, 101),
            new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 367),

    };


    /**
     * Declared after the constructor, but as an instance field it is set up before the constructor
     * body runs, so jbInit and the listener can use it.
     */
    private final DynamicButton viewPortsButton = new DynamicButton();

    /**
     * Puts the table in a scroll pane on row 0, which takes all spare space, and a transparent
     * panel on row 1 that holds the ports button above the Cisco label, value and button.
     */
    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultSortingColumn(MAC_ADDRESS_COLUMN);

        titleFormat = new MessageFormat(GlobalResources.getLocalString("L2CPMACListView.TitleFormat"));
        this.setLayout(gridBagLayout2);
        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ConfigurePorts"));
        labelCisco.setText(GlobalResources.getLocalString("L2CPMACListView.LabelCiscoMAC"));
        viewCiscoButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.Cisco"));
        jScrollPane1.getViewport().add(table);


        add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 102, 0));
        jPanel1.add(labelCisco, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
        add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        jPanel1.add(valueCisco, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 40, 0));
        jPanel1.add(viewCiscoButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(viewPortsButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        table.setColumns(columns);
        jScrollPane1.setViewportView(table);
        // The ports button stays usable for read-only users; refreshFromModel relabels it as a
        // view action for privilege R.
        viewPortsButton.setEnabledOnReadOnly(true);
        // Unlike the ports button, the Cisco button's command is fixed here and never changed
        // afterwards.
        viewCiscoButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CiscoChangeDialogContent");
    }

    /**
     * Runs on each model refresh: redraws the table, tells the config screen panel that the agent
     * changed with a null argument, then recomputes the Cisco widgets and the ports button
     * command.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        L2CPMACListModel model = (L2CPMACListModel) this.model;
        // Only privilege R changes the label; other privileges keep the configure text set in
        // jbInit.
        if (model.getPrivilege().equals(UserPrivilege.R))
            viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ViewPorts"));
        table.setColumns(columns);
        table.refresh();

        
        ((ConfigScreenPanel) model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);
        
        // All three Cisco widgets use the same support check, so they show or hide together.
        labelCisco.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        valueCisco.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        viewCiscoButton.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));


        // Without the feature the button always opens the port dialog; with it the model's flag
        // decides, e.g. a false flag gives the error command until a row selection picks the
        // command again for that row.
        if (!model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
            viewPortsButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2CPPortDialogContent");
        } else {

            // This text is what the selection listener and cisco_Enabled compare against the
            // rendering for NO.
            valueCisco.setText(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer(model.getCiscoctrlby2cp()));
            if (model.getCiscoctrlby2cp().booleanValue()) {
                viewPortsButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2CPPortDialogContent");
            } else {
                viewPortsButton.setActionCommand("showerror:L2CPMACListView.Error");
            }


        }
    }

    /**
     * Passes the model's table data to the table, or null when the model is cleared; the cast
     * assumes a non-null model is an L2CPMACListModel.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        table.setEntityTableData(model == null ? null : ((L2CPMACListModel) model).getTableData());

    }

    /**
     * Has the model update the agent, then picks the ports command for the selected row using the
     * listener's address rule but without the visibility test; it does nothing while no model is
     * set.
     */
    void cisco_Enabled() {
        L2CPMACListModel thisModel = (L2CPMACListModel) this.model;
        if (thisModel == null) return;

        thisModel.updateAgent();

        // Any exception falls back to the port dialog command, for example indexing a null result
        // when the table has no rows or an empty array when nothing is selected.
        try {
            IAgentEntity ent[] = getSelctedEntities();

            L2CPMAC mac = (L2CPMAC) ent[0];
            if (valueCisco.getText().equals(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer(BoolYN.NO)) &&
                    (mac.getMACAddressString().equals("01-00-0C-00-00-00") || mac.getMACAddressString().equals("01-00-0C-CC-CC-CC") || mac.getMACAddressString().equals("01-00-0C-CC-CC-CD"))) {

                viewPortsButton.setActionCommand("showerror:L2CPMACListView.Error");
            } else {
                viewPortsButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2CPPortDialogContent");
            }

        } catch (Exception e) {
            viewPortsButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.L2CPPortDialogContent");
        }
    }

    /**
     * Returns null when the table holds no rows, otherwise the table's current selection, which
     * may be empty.
     */
    public IAgentEntity[] getSelctedEntities() {
        if (table.getEntityTableData().getEntityCount() == 0) return null;
        return table.getSelectedEntities();
    }
    /**
     * Detaches the table data after the base cleanup so the table no longer refers to the model's
     * data.
     */
    @Override
    public void destroy() {
        super.destroy();
        table.setEntityTableData(null);
    }
}
