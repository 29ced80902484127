/*
 * Shows the network element's EVC list in a sortable, single-selection table, with Add, Edit and
 * Remove buttons and a link to the VLAN configuration. setModelObject hands the table its data
 * from an EVCListModel, and refreshFromModel then reloads it, selects the first row, decides
 * whether Add opens the EVC dialog or reports too many entries, and builds the link's navigation
 * command. setVersionSupport chooses a three- or four-column layout, the fourth column being the
 * service connection. Removal checks the DLT EVC permission, refuses EVCs still tied to a VLAN or
 * service, asks for confirmation and runs the delete in a process window.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.EVC;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EVCListModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.EVCConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class EVCView extends ConfigView {
    /**
     * Prefix for the column keys, so for example EVC_AID_COLUMN is "EVCTable.EvcAid"; the same
     * keys pick the default sort column and the column renderers.
     */
    private static final String TABLE_NAME = "EVCTable";

    private static final String EVC_AID_COLUMN = TABLE_NAME + ".EvcAid";
    private static final String EVC_ID_DESCRIPTION_COLUMN = TABLE_NAME + ".EvcId";
    private static final String EVC_VLAN_COLUMN = TABLE_NAME + ".EVCVlanConnection";
    private static final String EVC_SERVICE_COLUMN = TABLE_NAME + ".EVCServiceConnection";

    /**
     * Its action command is set in refreshFromModel, once the model can say whether the element is
     * attached or a peer.
     */
    private final LinkButton linkToVlan = new LinkButton();

    // ------ Details Links ------------
    final JPanel p_details_links = new JPanel();

    /**
     * Orders rows by the number getNumberFromStrAId takes from each AID, compared as Integers, so
     * an AID numbered 2 sorts before one numbered 10. If either argument is null the result is 1,
     * whichever side it is on.
     */
    private static final Comparator EVCID_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null || (EVC) o1 == null || (EVC) o2 == null)
                return 1;
            else
                return new Integer(((EVC) o1).getNumberFromStrAId(((EVC) o1).getEvcAid())).compareTo(new Integer(((EVC) o2).getNumberFromStrAId(((EVC) o2).getEvcAid())));
        }

        // Returning false means this comparator never reports itself equal to any other object,
        // itself included.
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Three-column layout chosen when service support is 1; widths add up to 434.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
            {new EntityTable.ColumnDescriptor(EVC_AID_COLUMN, 50, EVCID_COMPARATOR),
                    new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN, 218),
                    new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN, 166)};

    /**
     * Four-column layout with the service connection, widths adding up to 595; chosen for any
     * other service support value.
     */
    private static final EntityTable.ColumnDescriptor[] columnsSupportService =
            {new EntityTable.ColumnDescriptor(EVC_AID_COLUMN, 51, EVCID_COMPARATOR),
                    new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN, 60),
                    new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN, 242),
                    new EntityTable.ColumnDescriptor(EVC_SERVICE_COLUMN, 242)};


    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();
    private final EntityTable table = new EntityTable();

    /**
     * Layout errors from jbInit are printed and construction goes on, so the sort column and
     * renderers are still set. The VLAN column gets the array-joining renderer and the description
     * column the plain one.
     */
    public EVCView() {
        super(ConfigViewTypeSpecifier.EVC_LIST);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TitleFormat"));
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        table.setDefaultSortingColumn(EVC_AID_COLUMN);
        table.setColumnRenderer(EVC_VLAN_COLUMN, new ToolTipRenderer());
        table.setColumnRenderer(EVC_ID_DESCRIPTION_COLUMN, new ToolTip());
    }

    /**
     * A non-null model is cast to EVCListModel, so another ConfigScreenModel type would throw
     * ClassCastException; null clears the table data.
     */
    public void setModelObject(ConfigScreenModel m) {
        super.setModelObject(m);
        table.setEntityTableData(m == null ? null : ((EVCListModel) m).getTableData());
    }

    /**
     * verSpp must not be null. The service column's renderer is registered after setColumns, since
     * that column exists only in the four-column layout.
     */
    public void setVersionSupport(MLSupport verSpp) {
        if (verSpp.getServiceSupport() != 1) {
            table.setColumns(columnsSupportService);
            table.setColumnRenderer(EVC_SERVICE_COLUMN, new ToolTipRenderer());
        } else
            table.setColumns(columns);
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        // Selects the first row after every reload so the selection listener can enable Remove.
        table.getSelectionModel().setSelectionInterval(0, 0);

        // Compares the rows shown with the model's EVC limit: with 5 rows and a limit of 8, Add
        // opens the EVC dialog in ADD mode; at 8 rows, Add is given the TooManyEntries error
        // message instead.
        if (table.getEntityTableData().getEntityCount() < ((EVCListModel) model).getEVCCount()) {
            buttonAdd.setDialogToInvoke(EVCConfigDialogContent.class);
            buttonAdd.setArgs("ADD");
        } else
            buttonAdd.setErrorMessage("EVCView.ErrorMSG.TooManyEntries");

        // Dynamic enablement of remove button when a selection is made
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            // Acts only on the last event of a selection change. The update is posted to the event
            // thread, and the branch that disables Edit and Remove runs only if the selection has
            // emptied by the time it runs.
            public void valueChanged(final ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    if (table.getSelectedEntities().length != 0)
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                if (table.getSelectedEntities().length == 0) {
                                    buttonEdit.setEnabled(false);
                                    buttonRemove.setEnabled(false);
                                } else
                                    buttonRemove.setEnabled(getModel().isEditable());
                            }
                        });
                }
            }
        });
        // Gives "navigate:attached:" or "navigate:peer:" followed by VLANModel's class name,
        // depending on whether the element is attached.
        linkToVlan.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + VLANModel.class.getName());
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * Needs at least one selected row; with none, indexing element 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public EVC getSelectedEVC() {
        return (EVC) table.getSelectedEntities()[0];
    }

    /**
     * Returns the first selected EVC, or null when nothing is selected.
     */
    public Object getSelectedTreeNode() {
        if (getSelectedEntities() != null && getSelectedEntities().length > 0)
            return (EVC) getSelectedEntities()[0];
        else
            return null;
    }

    /**
     * Grid layout: the table's scroll pane sits in row 0, spans two columns and takes the extra
     * space. The buttons go in row 1 and the link in row 2, both anchored north-east.
     */
    private void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel panelButtons = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        this.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("EVCView.Add"));
        buttonRemove.setText(GlobalResources.getLocalString("EVCView.Delete"));
        buttonEdit.setText(GlobalResources.getLocalString("EVCView.Edit"));
        linkToVlan.setText(GlobalResources.getLocalString("EVCView.linkButtonAssignToVLAN"));
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        p_details_links.setOpaque(false);
        p_details_links.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        this.add(p_details_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);
        p_details_links.add(linkToVlan);
        // Single selection makes the first selected entity the only one, which getSelectedEVC
        // relies on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white);
    }

    /**
     * Checks run in order: a VLAN tie, then a service tie, then user confirmation. Each refusal
     * returns before any process window is made.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        if (getSelectedEVC().getEVCVlanConnection() != null) {
            MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.ErrMsg.AssignedToVlan"), new Object[]{getSelectedEVC().getEvcAid()}));
            return;
        } else if (getSelectedEVC().getEVCServiceConnection() != null) {
            MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.ErrMsg.AssignedToService"), new Object[]{getSelectedEVC().getEvcAid()}));
            return;
        }
        if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.WarnMsgDelete"), new Object[]{getSelectedEVC().getEvcAid()}), GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedEVC().getEvcAid()))
            return;
        // The delete runs through a ProcessWindow showing the editing message over the top frame;
        // the runnable reads the selected EVC's AID when it runs, not when it is built.
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        Runnable delete = new Runnable() {
            public void run() {
                ((EVCListModel) model).getEVSSet().deleteEVC(getSelectedEVC().getEvcAid());
            }
        };
        processWindow.start(delete, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * The confirmation text is formatted with the selected EVC's AID, so a row must be selected;
     * deleteAll runs only if the user confirms.
     */
    public void buttonDeleteAll_actionPerformed(ActionEvent e) {
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.WarnMsgDeleteAll"), new Object[]{getSelectedEVC().getEvcAid()})))
            ((EVCListModel) model).getEVSSet().deleteAll();
    }

    /**
     * Shows an array value as comma-joined text, with an HTML tooltip listing the same elements.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            setText(toString(value));
            setToolTipText(TooltipString(value));
            return;
        }

        private String toString(Object value) {
            if (value != null) {
                // A null element adds no value, and a separator is added only once the buffer
                // holds text: {1, null, 3} gives "1, , 3", while {null, 2} gives "2".
                if (value instanceof Integer[]) {
                    Integer[] intArray = (Integer[]) value;
                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < intArray.length; i++) {
                        if (buff.length() > 0)
                            buff.append(", ");
                        if (intArray[i] != null)
                            buff.append(intArray[i].intValue());
                    }
                    return buff.toString();
                } else {
                    // Any other non-null value is cast to String[], so a value of another type
                    // throws ClassCastException.
                    String[] strArray = (String[]) value;
                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < strArray.length; i++) {
                        if (buff.length() > 0)
                            buff.append(", ");
                        if (strArray[i] != null)
                            buff.append(strArray[i]);
                    }
                    return buff.toString();
                }
            } else
                return "";
        }

        private String TooltipString(Object value) {
            int i;
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
            // Values that are not Integer[] or String[] get an empty tooltip string.
            if (value != null && (value instanceof Integer[] || value instanceof String[])) {
                Object[] intArray = (Object[]) value;
                for (i = 0; i < intArray.length; i++) {
                    if (i > 0) {
                        tooltip += ", ";
                        // Starts a new tooltip line after every 15 elements: elements 0 to 14 fill
                        // the first line, and element 15 follows a BR after its comma.
                        if (i % 15 == 0)
                            tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                    }
                    // For an Integer[], a null element adds no value, as in the plain-text form.
                    if (value instanceof Integer[])
                        tooltip += (intArray[i] == null ? "" : intArray[i].toString());
                    else
                        tooltip += intArray[i];
                }
                return tooltip + "</FONT></BODY></HTML>";
            } else
                return "";
        }
    }

    /**
     * Shows the value's toString both as the cell text and as its tooltip.
     */
    private class ToolTip extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            // A null value clears the text and shows no tooltip.
            if (value != null) {
                setText(value.toString());
                setToolTipText(value.toString());
            } else {
                setText("");
                setToolTipText(null);
            }
            return;
        }
    }

    /**
     * Clears the table's data after the superclass cleanup.
     */
    public void destroy() {
        super.destroy();
        table.setEntityTableData(null);
    }

    /**
     * Remove and Edit follow the table's selection through enable criterion 1, and Add and Edit
     * stay disabled in read-only mode. Add and Edit carry the EVC dialog's TL1 commands. Add's
     * dialog is chosen in refreshFromModel, and Remove runs its handler only when the DLT EVC
     * command is permitted.
     */
    public void initButtonsActions() {
        buttonAdd.setEnabledOnReadOnly(false);
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledOnReadOnly(false);
        buttonAdd.setTl1Commands(EVCConfigDialogContent.getTl1Command());
        buttonAdd.setArgs("ADD");
        buttonEdit.setDialogToInvoke(EVCConfigDialogContent.class);
        buttonEdit.setArgs("EDIT");
        buttonEdit.setTl1Commands(EVCConfigDialogContent.getTl1Command());
        buttonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.EVC)))
                    buttonRemove_actionPerformed(e);
            }
        });

    }
}
