/*
 * Shows the VLANs of a network element in a sortable table, with a port filter, mode and count
 * labels, and buttons that open add, edit, delete, delete-all, ERPS and management-VLAN dialogs.
 * setVersionSupport picks the column set and which optional buttons are shown. setModelObject
 * binds a VLANModel, rebuilds the filter combo and installs the row-selection listener.
 * refreshFromModel updates the labels and decides whether the add buttons open a dialog or show a
 * limit error. A change in the filter combo or a refresh calls filter(), which filters the model
 * and selects the first row; that selection drives the listener that sets up the edit, delete and
 * set buttons for the chosen VLAN.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.model.config.EVCListModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AddVLANDialogContent;
import com.belreNex.pcgui.view.dialog.DeleteVLANDialogContent;
import com.belreNex.pcgui.view.dialog.SetMgmtVLANDialogContent;
import com.belreNex.pcgui.view.dialog.VLANERPSDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class VLANView extends ConfigView
{

    /**
     * Every column id is this prefix plus a field name, for example "VLANTable.VID"; renderers,
     * descriptors and the default sort column all refer to these same constants, so an id must
     * stay identical on both sides.
     */
    private static final String    TABLE_NAME             = "VLANTable";
    private static final String    VID_COLUMN             = TABLE_NAME + ".VID";
    private static final String    TYPE_COLUMN            = TABLE_NAME + ".Type";
    private static final String    NAME_COLUMN            = TABLE_NAME + ".Name";
    private static final String    PORT_COLUMN            = TABLE_NAME + ".Ports";
    private static final String    UNTAGGED_PORT_COLUMN   = TABLE_NAME + ".UntaggedPorts";
    private static final String    STACKED_PORT_COLUMN    = TABLE_NAME + ".StackedPorts";
    private static final String    EVCAID_COLUMN          = TABLE_NAME + ".EvcAid";
    private static final String    ISOLATEDPORT_COLUMN    = TABLE_NAME + ".IsolatedPorts";
    private static final String    IGMP_SNOOP_COLUMN      = TABLE_NAME + ".IgmpSnooping";

    /**
     * Port the table is filtered by; setModelObject copies it from the model's filter port, or
     * uses ALL when the model has none, and then reselects it in the combo.
     */
    private CEthAid                selectedAidFilter      = CEthAid.ALL();

    private final LinkButton       linkToEVC              = new LinkButton();

    /**
     * Orders rows by VID in natural order. If either row or either VID is null it returns -1
     * whatever the argument order, so such rows do not get a consistent place. Each argument is
     * cast to VLAN, so any other row type throws ClassCastException.
     */
    private static final Comparator<Object>VID_COMPARATOR = new Comparator<Object>() {

                                                              @Override
                                                              public int compare(
                                                                      Object o1,
                                                                      Object o2)
                                                              {
                                                                  if (o2 == null
                                                                          || o1 == null
                                                                          || ((VLAN) o2)
                                                                                  .getVID() == null
                                                                          || ((VLAN) o1)
                                                                                  .getVID() == null)
                                                                      return -1;
                                                                  return ((VLAN) o1)
                                                                          .getVID()
                                                                          .compareTo(((VLAN) o2)
                                                                                  .getVID());
                                                              }

                                                              // Always false, so this comparator is not equal to
                                                              // any object, itself included.
                                                              @Override
                                                              public boolean equals(
                                                                      Object obj)
                                                              {
                                                                  return false;
                                                              }
                                                          };

    /**
     * Compares the text form of each VLAN's type, so the order is alphabetical by that text; a
     * null type throws NullPointerException.
     */
    private static final Comparator<Object>TYPE_COMPARATOR = new Comparator<Object>() {

                                                               @Override
                                                               public int compare(
                                                                       Object o1,
                                                                       Object o2)
                                                               {
                                                                   return ((VLAN) o1)
                                                                           .getType()
                                                                           .toString()
                                                                           .compareTo(
                                                                                   ((VLAN) o2)
                                                                                           .getType()
                                                                                           .toString());
                                                               }

                                                               @Override
                                                               public boolean equals(
                                                                       Object obj)
                                                               {
                                                                   return false;
                                                               }
                                                           };

    /**
     * Compares names through NameRenderer.toString, so a null name is treated as "" and sorts
     * before every non-empty name, in the same form the cell shows.
     */
    static final private Comparator<Object>NAME_COMPARATOR = new Comparator<Object>() {

                                                               @Override
                                                               public int compare(
                                                                       Object o1,
                                                                       Object o2)
                                                               {
                                                                   return NameRenderer
                                                                           .toString(((VLAN) o1)
                                                                                   .getName())
                                                                           .compareTo(
                                                                                   NameRenderer.toString(((VLAN) o2)
                                                                                           .getName()));
                                                               }

                                                               @Override
                                                               public boolean equals(
                                                                       Object obj)
                                                               {
                                                                   return false;
                                                               }
                                                           };

    /**
     * Compares the comma-joined port text the cell displays, so the order is character by
     * character on that text rather than by port number; a value that is not a CAid array becomes
     * "" and sorts first.
     */
    static private final Comparator<Object>PORT_COMPARATOR = new Comparator<Object>() {

                                                               @Override
                                                               public int compare(
                                                                       Object o1,
                                                                       Object o2)
                                                               {
                                                                   return PortListRenderer
                                                                           .toString(((VLAN) o1)
                                                                                   .getPorts())
                                                                           .compareTo(
                                                                                   PortListRenderer.toString(((VLAN) o2)
                                                                                           .getPorts()));
                                                               }

                                                               @Override
                                                               public boolean equals(
                                                                       Object obj)
                                                               {
                                                                   return false;
                                                               }
                                                           };

    /**
     * Same text comparison as the port column, applied to the untagged port lists.
     */
    static private final Comparator<Object>UPORT_COMPARATOR = new Comparator<Object>() {

                                                               @Override
                                                               public int compare(
                                                                       Object o1,
                                                                       Object o2)
                                                               {
                                                                   return PortListRenderer.toString(((VLAN) o1)
                                                                           .getUntaggedPorts()).
                                                                           compareTo(PortListRenderer.toString(((VLAN) o2).
                                                                                   getUntaggedPorts()));
                                                               }

                                                               @Override
                                                               public boolean equals(
                                                                       Object obj)
                                                               {
                                                                   return false;
                                                               }
                                                           };

    /**
     * Same text comparison as the port column, applied to the stacked port lists.
     */
    static private final Comparator<Object>SPORT_COMPARATOR = new Comparator<Object>() {

                                                               @Override
                                                               public int compare(
                                                                       Object o1,
                                                                       Object o2)
                                                               {
                                                                   return PortListRenderer.toString(((VLAN) o1)
                                                                           .getStackedPorts()).
                                                                           compareTo(PortListRenderer.toString(((VLAN) o2).
                                                                                   getStackedPorts()));
                                                               }

                                                               @Override
                                                               public boolean equals(
                                                                       Object obj)
                                                               {
                                                                   return false;
                                                               }
                                                           };

    /**
     * Each descriptor is a column id, a width and an optional comparator; setVersionSupport uses
     * this set when EVC support is not 3.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithStacked = {
    new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 55, TYPE_COMPARATOR),
    new EntityTable.ColumnDescriptor(NAME_COLUMN, 50, NAME_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 129, PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111,
            UPORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 100,
            SPORT_COMPARATOR)};

    private static final EntityTable.ColumnDescriptor[] columnsWithoutStacked = {
    new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
    new EntityTable.ColumnDescriptor(NAME_COLUMN, 139, NAME_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 179, PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111,
            UPORT_COMPARATOR)};

    /**
     * Set used when EVC support is 3: narrower widths to make room for the EVC column, which has
     * no comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithStackedAndEvc = {
    new EntityTable.ColumnDescriptor(VID_COLUMN, 49, VID_COMPARATOR),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 80, TYPE_COMPARATOR),
    new EntityTable.ColumnDescriptor(NAME_COLUMN, 49, NAME_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 124, PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 107,
            UPORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 94, SPORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(EVCAID_COLUMN, 57)};

    /** The listener that filters the table when a port is selected in the filter box */
    private final ItemListener     listener               = new ItemListener() {

                                                              // Changing the selection also fires a DESELECTED
                                                              // event for the old item; acting only on SELECTED
                                                              // filters once per change.
                                                              @Override
                                                              public void itemStateChanged(
                                                                      final ItemEvent e)
                                                              {
                                                                  if (e.getStateChange() == ItemEvent.SELECTED)
                                                                  {
                                                                      // Waits 500 ms and then filters; this runs through
                                                                      // the process window, which shows an editing message
                                                                      // meanwhile.
                                                                      Runnable process = new Runnable() {

                                                                          @Override
                                                                          public void run()
                                                                          {
                                                                              try
                                                                              {
                                                                                  // An interrupt is ignored and the filter still runs.
                                                                                  Thread.sleep(500);
                                                                              }
                                                                              catch (InterruptedException ex)
                                                                              {
                                                                              }

                                                                              filter();
                                                                          }
                                                                      };
                                                                      ProcessWindow processWindow = new ProcessWindow(
                                                                              model.networkElement);
                                                                      // Starts the filter task with the localized
                                                                      // "editing" message; the last two arguments are
                                                                      // passed on to ProcessWindow unchanged.
                                                                      processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                                                                              null, 200);
                                                                  }
                                                              }
                                                          };

    private final EntityTable      table                  = new EntityTable();
    /**
     * Part of the button gate in refreshFromModel; setModelObject clears it when the model is
     * null.
     */
    private boolean                isTransp;
    /**
     * True while no model is bound; refreshFromModel resets it to false, and the selection
     * listener and delete-all logic keep delete buttons off while it is true.
     */
    private boolean                isVlanMis;
    /**
     * Kept so setModelObject can detach the listener of the previous model before attaching a new
     * one.
     */
    private ListSelectionListener  selectionListener;

    private final DynamicButton    editButton             = new DynamicButton();
    private final DynamicButton    deleteButton           = new DynamicButton();
    private final DynamicButton    addButton              = new DynamicButton();
    private final DynamicButton    addERPSButton          = new DynamicButton();
    private final DynamicButton    setButton              = new DynamicButton();
    private final DynamicButton    deleteAllButton        = new DynamicButton();
    private final ValueLabel       v_vlanMode             = new ValueLabel();
    private final ValueLabel       v_vlanCount            = new ValueLabel();
    private final LinkButton       b_viewBridgeLink       = new LinkButton();
    /**
     * Cleared on each refreshFromModel; starts as "---" in red.
     */
    private final ValueLabel       l_warning              = new ValueLabel();
    /**
     * After jbInit its first two items are ALL and COLAN; setModelObject keeps those two and
     * rebuilds the rest, and index 0 means no filter.
     */
    private final DialogComboBox   cb_filter              = new DialogComboBox();

    public VLANView()
    {
        // Registers the view under the VLAN specifier before any component is set up.
        super(ConfigViewTypeSpecifier.VLAN);
        b_viewBridgeLink.setEnabledOnReadOnly(false);

        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TitleFormat"));
        // Renderers are looked up by column id, so they are registered here even for the
        // isolated-port and IGMP columns, which setModelObject and setVersionSupport add later
        // only when the element supports them.
        this.table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
        this.table.setColumnRenderer(NAME_COLUMN, new NameRenderer());
        this.table.setColumnRenderer(UNTAGGED_PORT_COLUMN, new PortListRenderer());
        this.table.setColumnRenderer(STACKED_PORT_COLUMN, new PortListRenderer());
        // Rows start sorted by VID with VID_COMPARATOR.
        this.table.setDefaultSortingColumn(VID_COLUMN);
        table.setColumnRenderer(ISOLATEDPORT_COLUMN, new IsolatedPortRenderer());
        table.setColumnRenderer(IGMP_SNOOP_COLUMN, new VlanRenderer());
        try
        {
            // A layout failure is only printed; the view is still built, with whatever jbInit had
            // done up to that point.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // One row at a time, matching the listener and getSelectedTreeNode, which read only the
        // first selected entity.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Enables or disables the add, edit, delete and ERPS buttons and their
     * dynamic refresh.
     * 
     * @param isVisibile whether the buttons should be active
     */
    public void updateButtonsVisibility(final boolean isVisibile)
    {
        // Posted to the Swing event thread, so the change runs after the current event; several
        // calls run in the order they were posted.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run()
            {
                // Active branch: dynamic refresh lets add, edit and ERPS recompute their own
                // enabled state. The delete button is not touched here; its state comes from the
                // selection listener.
                if (isVisibile && getModel() != null)
                {
                    addButton.setDynamicRefreshEnabled(true);
                    editButton.setDynamicRefreshEnabled(true);
                    addERPSButton.setDynamicRefreshEnabled(true);
                    editButton.refresh();
                    addButton.refresh();
                    addERPSButton.refresh();
                }
                else
                {
                    // Inactive branch: all four buttons are disabled and their dynamic refresh is
                    // turned off so a later refresh cannot re-enable them.
                    editButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    addButton.setEnabled(false);
                    addERPSButton.setEnabled(false);
                    addButton.setDynamicRefreshEnabled(false);
                    editButton.setDynamicRefreshEnabled(false);
                    deleteButton.setDynamicRefreshEnabled(false);
                    addERPSButton.setDynamicRefreshEnabled(false);
                }
            }

        });

    }

    @Override
    public void refreshFromModel()
    {
        try
        {
            // Without a model there is nothing to show; labels and buttons keep their previous
            // state.
            if (this.model == null)
                return;

            super.refreshFromModel();
            VLANModel model = (VLANModel) super.getModel();
            // Builds a navigation command such as "navigate:attached:" followed by the BridgeModel
            // class name, or with "peer" when the element is not attached.
            b_viewBridgeLink.setActionCommand("navigate:"
                    + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
                    + BridgeModel.class.getName());
            VlanMode vlanMode = model.getVlanMode();
            this.v_vlanMode.setText(vlanMode);
            this.v_vlanCount.setText(model.getVLANsCount() + "");
            isVlanMis = false;
            l_warning.setText("");

            isVlanMis = false;
            // ERPS limit: with, say, 8 ERPS VLANs and a maximum of 8 the button shows the too-many
            // error instead of opening the dialog; at 7 it opens the ERPS dialog in ADD mode.
            if (model.getVLANsErpsCount() >= model.getMaxVlanErps())
            {
                // The button receives a message key, built by joining the two literals.
                addERPSButton.setErrorMessage("ErpsRingView.ErrorMSG"
                        + ".TooManyVLANs");

            }
            else
            {
                addERPSButton.setDialogToInvoke(VLANERPSDialogContent.class);
                addERPSButton.setArgs("ADD");
            }

            // General VLAN limit: with 10 VLANs and a maximum of 10 the add button only shows the
            // too-many error.
            if (model.getVLANsCount() >= model.getMaxVLAN())
            {
                addButton.setErrorMessage("VLANView.ErrorMSG"
                        + ".TooManyVLANs");
            }
            else
            {
                if (model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)
                        && model.isLimit() && model.getVLANsCount() >= model.getMaxVLAN())
                {
                    addButton.setErrorMessage("VLANView.ErrorMSG"
                            + ".TooManyVLANs");
                }
                else
                {
                    // Below the limit the add button opens the add dialog in ADD mode.
                    addButton.setDialogToInvoke(AddVLANDialogContent.class);
                    addButton.setArgs("ADD");
                }
            }

            // isVlanMis was just reset to false, so here the buttons are activated unless isTransp
            // is set.
            updateButtonsVisibility((!isTransp) && (!isVlanMis));

            // Delete-all is off for read-only models and when exactly one VLAN exists, e.g. a
            // count of 1; otherwise it follows isVlanMis.
            if (!model.isEditable())
                deleteAllButton.setEnabled(false);
            else if (model.getVLANsCount() == 1)
                deleteAllButton.setEnabled(false);
            else
                deleteAllButton.setEnabled(!isVlanMis);

            // Read-only model: the edit button turns into a View button that uses RTRV. Both this
            // task and updateButtonsVisibility's go to the event thread in posting order, so this
            // one runs after the disable or refresh queued above.
            if (!model.isEditable())
            {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run()
                    {
                        // if we have no permission same format as read
                        // only
                        editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                        editButton.setEnabled(true);
                        editButton.setTl1Commands("RTRV");
                    }

                });
            }
            // Same navigation format as the bridge link, targeting the EVC list model.
            this.linkToEVC.setActionCommand("navigate:"
                    + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
                    + EVCListModel.class.getName());
            this.linkToEVC.setEnabled(true);
            // Reapplies the current port filter and selects the first row, which makes the
            // selection listener set up the edit and delete buttons.
            this.filter();
        }
        catch (Exception e)
        {
            // Any failure during the refresh is printed and the view keeps what it had already
            // updated.
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(final ConfigScreenModel model)
    {
        // The base class stores the model first; this.model and getModel() are read from it below.
        super.setModelObject(model);

        final VLANModel myModel = (VLANModel) this.model;
        // Detaching the old listener first means no handler bound to an earlier model keeps
        // running.
        if (selectionListener != null)
        {
            table.getSelectionModel().removeListSelectionListener(selectionListener);
            selectionListener = null;
        }
        // With no model the flags block the buttons and the method stops; the table data and combo
        // items are left as they were.
        if (model == null)
        {
            isVlanMis = true;
            isTransp = false;
            return;
        }
        // The isolated-port column is appended only when the element supports it.
        if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
        {
            table.addColumns(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(
                    ISOLATEDPORT_COLUMN, 110)});
        }
        // The listener from an earlier call was removed above, so only the current model's
        // handler runs.
        selectionListener = new ListSelectionListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e)
            {
                // Waits for the final event of a selection gesture instead of reacting to each
                // intermediate one.
                if (e.getValueIsAdjusting())
                    return;
                if (table.getSelectedEntities().length == 0)
                    return;
                // While the element is adding a range of VLANs the buttons are not reconfigured.
                if (model.getMetaLightNE().getIVLANSet().isAddingInRange())
                    return;
                if (table.getSelectedEntities().length == 0)
                    return;
                // Single selection mode makes the first selected entity the only one.
                VLAN vlan = (VLAN) table.getSelectedEntities()[0];
                // Delete is off for read-only models and for VLANs of MGMT or PWE type; otherwise
                // it follows isVlanMis.
                if (!model.isEditable())
                    deleteButton.setEnabled(false);
                else if (vlan.isTypeMGMTorPWE())
                    deleteButton.setEnabled(false);
                else
                    deleteButton.setEnabled(!isVlanMis);

                // Same delete-all rule as in refreshFromModel, reapplied on every selection.
                if (!model.isEditable())
                    deleteAllButton.setEnabled(false);
                else if (((VLANModel) model).getVLANsCount() == 1)
                    deleteAllButton.setEnabled(false);
                else
                    deleteAllButton.setEnabled(!isVlanMis);

                // ERPS VLANs are edited in the ERPS dialog, other VLANs in the add dialog in EDIT
                // mode.
                if (VLANType.ERPS.equals(vlan.getType()))
                {
                    editButton.setDialogToInvoke(VLANERPSDialogContent.class);
                    editButton.setArgs("EDIT");
                    editButton.setTl1Commands(VLANERPSDialogContent.getTl1Command());
                    editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));

                    // Permission is checked against the ED command built from the VLAN and ERPS
                    // modifiers; when the model is read-only or that command is not allowed, the
                    // button falls back to a View button with RTRV.
                    if (!(model.isEditable() && editButton
                            .checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.ED,
                                    CommandModifier.VLAN, CommandModifier.ERPS))))
                    {
                        // no permission same as read - only
                        editButton.resetCurrentCommand();
                        editButton.setDialogToInvoke(VLANERPSDialogContent.class);
                        editButton.setArgs("VIEW");
                        editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                        editButton.setTl1Commands("RTRV");
                    }
                    else
                    {
                        // Editable and permitted: the button keeps the ERPS dialog's own command
                        // list.
                        if (model.isEditable())
                            editButton.setTl1Commands(VLANERPSDialogContent
                                    .getTl1Command());
                    }

                }
                else
                {
                    // Same edit-or-view choice for other VLAN types, checked against the ED
                    // command with only the VLAN modifier.
                    editButton.setDialogToInvoke(AddVLANDialogContent.class);
                    editButton.setArgs("EDIT");
                    editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
                    if (!(model.isEditable() && editButton
                            .checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.ED,
                                    CommandModifier.VLAN))))
                    {
                        editButton.resetCurrentCommand();
                        editButton.setDialogToInvoke(AddVLANDialogContent.class);
                        editButton.setArgs("VIEW");
                        editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                        editButton.setTl1Commands("RTRV");
                    }
                    else
                    {
                        if (model.isEditable())
                            editButton.setTl1Commands(AddVLANDialogContent.getTl1Command());
                    }
                }
                // A PWE VLAN on an element without PWE support makes the edit button show an error
                // instead of its dialog.
                if (VLANType.PWE.equals(vlan.getType()))
                {
                    if (!model.isSupported(SupportItem.PWE))
                        editButton.setErrorMessage("VLANView.ErrorMsg.IllegalVLANForCES");
                }
                // Enabled only for traffic VLANs in DOT1Q mode, and only when the model is
                // editable.
                setButton.setEnabled(((VLANModel) model).getVlanMode() == VlanMode.DOT1Q
                        && vlan.getType() == VLANType.TRFC && model.isEditable());
            }
        };
        // Attached only after the old one was removed, so exactly one selection listener is
        // active.
        table.getSelectionModel().addListSelectionListener(selectionListener);
        // The table shows the model's data; the model is never null at this point.
        this.table.setEntityTableData(model == null ? null
                : ((VLANModel) model).getTableData());
        if (model != null)
        {
            VLANModel vlanModel = (VLANModel) model;
            // Restores the model's remembered port filter, or ALL when it has none.
            if (vlanModel.getFilterPort() == null)
                this.selectedAidFilter = CEthAid.ALL();
            else
                this.selectedAidFilter = vlanModel.getFilterPort();
            // Removes from the end down to index 2, so indexes of items still to be removed do not
            // shift and ALL and COLAN stay; with 6 items it removes indexes 5, 4, 3 and 2.
            for (int i = cb_filter.getItemCount() - 1; i >= 2; i--)
            {
                cb_filter.removeItemAt(i);
            }
            // One Ethernet entry per port, numbered from 1: an element with 4 ports gets Eth 1 to
            // Eth 4.
            int maxEth = model.getMetaLightNE().getEthPortCount();
            for (int i = 1; i <= maxEth; i++)
            {
                cb_filter.addItem(CEthAid.Eth(i));
            }

            // LAG entries 1 to the LAG count, only when LAG ports are supported.
            if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS))
            {
                int maxLag = model.getMetaLightNE().getLAGCount();
                for (int i = 1; i <= maxLag; i++)
                {
                    cb_filter.addItem(CEthAid.Lag(i));
                }
            }
            // The loop body runs once, adding only GBE 1.
            if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
            {
                for (int i = 0; i < 1; i++)
                {
                    cb_filter.addItem(CEthAid.GBE(i + 1));
                }
            }
            // HSL entries run from the first HSL index to the CPE count inclusive; if the first
            // index is above the count, none are added.
            int maxCpes = model.getMetaLightNE().getCPECount();
            int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
            for (int i = hslFirst; i <= maxCpes; i++)
            {
                cb_filter.addItem(CEthAid.Hsl(i));
            }

            // If selecting the restored filter throws, the combo falls back to index 0, which is
            // ALL.
            try
            {
                cb_filter.setSelectedItem(selectedAidFilter);
            }
            catch (Exception e)
            {
                cb_filter.setSelectedIndex(0);
            }
        }
    }

    @Override
    public void setVersionSupport(final MLSupport ver)
    {
        // Columns are replaced here, so a later isolated-port column from setModelObject is added
        // on top of this set.
        if (ver.getEVCSupport() == 3)
        {
            this.table.setColumns(columnsWithStackedAndEvc);
        }
        else
        {
            this.table.setColumns(columnsWithStacked);
        }
        // The IGMP snooping column is appended only when IGMP support is 3.
        if (ver.getIGMPSupport() == 3)
        {
            table.addColumns(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(
                    IGMP_SNOOP_COLUMN, 93)});
        }

        // Support values are passed to the buttons; delete-all and ERPS are visible only when
        // their value is exactly 3.
        setButton.setSupport(ver.getVlanModeUrestSupport());
        deleteAllButton.setSupport(ver.getVlanDeleteAllSupport());
        deleteAllButton.setVisible(ver.getVlanDeleteAllSupport() == 3);
        addERPSButton.setSupport(ver.getERPSSupport());
        addERPSButton.setVisible(ver.getERPSSupport() == 3);
    }

    private void jbInit() throws Exception
    {
        // Builds the layout: config panel, details panel with filter and count, table, button row
        // and link row, in that vertical order.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel panelButtons1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        GroupPanel p_config = new GroupPanel();
        GroupPanel p_details = new GroupPanel();
        FieldLabel l_vlanMode = new FieldLabel();
        FieldLabel l_vlanCount = new FieldLabel();

        JPanel p_details_links = new JPanel();
        FieldLabel l_filter = new FieldLabel();
        // ALL becomes index 0 and COLAN index 1; setModelObject and getSelectedPortFilter rely on
        // these positions.
        cb_filter.addItem(CEthAid.ALL());

        cb_filter.addItem(CEthAid.COLAN());
        cb_filter.setSelectedItem(CEthAid.ALL());
        // The listener is added after ALL is selected, so setting the initial item does not
        // trigger a filter.
        cb_filter.addItemListener(listener);
        this.selectedAidFilter = CEthAid.ALL();
        this.setLayout(gridBagLayout1);
        this.table.setBackground(Color.white);

        jScrollPane1.setViewportView(table);
        panelButtons1.setLayout(flowLayout1);
        panelButtons1.setOpaque(false);
        FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
        p_details_links.setOpaque(false);
        p_details_links.setLayout(flowLayout2);
        p_details.setOpaque(false);
        p_details.setLayout(new GridBagLayout());
        cb_filter.setMinimumSize(new Dimension(70, 20));
        p_config.setLayout(new GridBagLayout());
        p_config.setTitle(GlobalResources.getLocalString("VLANView.ConfigPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("VLANView.DetailsPanelTitle"));
        l_vlanMode.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
        l_vlanCount.setText(GlobalResources.getLocalString("BridgeView.VlanCountLabel"));
        l_filter.setText(GlobalResources.getLocalString("VLANView.Filter"));
        this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
        this.editButton.setWritePermissionText(GlobalResources.getLocalString("VLANView.EditVLAN"));
        this.deleteButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
        this.deleteAllButton.setText(GlobalResources.getLocalString("VLANView.DeleteAllVLAN"));
        this.addButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
        this.addERPSButton.setText(GlobalResources.getLocalString("VLANView.AddVLANERPS"));
        this.setButton.setText(GlobalResources.getLocalString("VLANView.SetVLAN"));
        this.b_viewBridgeLink.setText(GlobalResources.getLocalString("VLANView.ViewBridge"));
        this.linkToEVC.setText(GlobalResources.getLocalString("VLANView.AssignToEVC"));
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(2);
        flowLayout1.setVgap(0);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(0);
        this.v_vlanMode.setToolTipText("");
        this.v_vlanMode.setText("---");
        this.v_vlanCount.setText("---");
        this.l_warning.setText("---");
        this.l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));

        panelButtons1.add(this.addERPSButton, null);
        panelButtons1.add(this.addButton, null);
        panelButtons1.add(this.editButton, null);
        panelButtons1.add(this.deleteButton, null);
        panelButtons1.add(this.deleteAllButton, null);
        p_details_links.add(this.linkToEVC, null);
        // Config panel: mode label and value on row 0, the bridge link on row 1 of column 2,
        // taking the spare width.
        p_config.add(l_vlanMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        19, 0, 0), 0, 0));
        p_config.add(v_vlanMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        p_config.add(b_viewBridgeLink, new GridBagConstraints(2, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        9, 0, 0), 0, 0));
        // A grid width of 0 is GridBagConstraints.REMAINDER, so the combo takes the rest of its
        // row.
        p_details.add(cb_filter, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));

        // The count label shares grid cell (1,0) with the combo and is moved right by a left inset
        // of 120.
        p_details.add(l_vlanCount, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        120, 0, 0), 0, 0));
        p_details.add(v_vlanCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        this.add(p_config, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_details, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(20, 0, 0, 0), 0, 0));
        // The table is the only component with vertical weight 1.0, so it takes all extra height.
        this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(9, 9, 14, 3), 0, 0));
        this.add(panelButtons1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 2), 0, 0));
        this.add(p_details_links, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 2), 0, 0));
    }

    /**
     * Gets the selected entities of the table.
     * 
     * @return the selected entities, or null if the table has no data
     */
    public IAgentEntity[] getSelctedEntities()
    {
        // Returns null both when there is no data and when the data has no entities, so callers
        // must check for null before indexing.
        if (table.getEntityTableData() == null)
            return null;
        if (table.getEntityTableData().getEntityCount() == 0)
            return null;
        return table.getSelectedEntities();
    }

    /**
     * Returns the VID of the first selected VLAN as the tree node
     */
    @Override
    public Object getSelectedTreeNode()
    {
        // Returns the VID of the selected VLAN, or null when nothing is selected or there is no
        // data.
        if (this.getSelctedEntities() != null
                && this.getSelctedEntities().length > 0)
        {
            return (Object) (((VLAN) this.getSelctedEntities()[0]).getVID());
        }
        return null;
    }

    private CEthAid getSelectedPortFilter()
    {
        // Index 0 is ALL, mapped to null, meaning no port filter.
        if (cb_filter.getSelectedIndex() == 0)
            return null;
        return (CEthAid) cb_filter.getSelectedItem();
    }

    public void filter()
    {
        VLANModel model = (VLANModel) super.getModel();
        if (model != null)
        {
            // A null filter shows every VLAN; after filtering the first row is selected.
            model.filter(getSelectedPortFilter());
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Shows a port array as comma-separated text and, for a non-empty array, as an HTML tooltip.
     */
    private static class PortListRenderer extends DefaultTableCellRenderer
    {
        @Override
        public void setValue(final Object value)
        {
            try
            {
                setText(toString(value));
                // A zero-length array clears the tooltip so a previous row's tooltip does not
                // remain.
                if (value instanceof CAid[])
                {
                    if (((CAid[])value).length > 0)
                    {
                        setToolTipText(toolTipString(value));
                    }
                    else
                        setToolTipText("");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Joins the text of the non-null entries with ", ": an array of a, null, b gives "a, b";
         * anything that is not a CAid array gives "".
         */
        private static String toString(final Object value)
        {
            if (!(value instanceof CAid[]) || value == null)
                return "";
            CAid[] aids = (CAid[]) value;
            CAid hsl = null;
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < aids.length; i++)
            {
                if (aids[i] == null)
                    continue;
                if (buff.length() > 0)
                    buff.append(", ");

                buff.append(aids[i].toString());
            }

            if ((hsl != null) && (buff.length() > 0))
            {
                return MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports"), buff, hsl);
            }
            else if (hsl != null)
                return ("(" + hsl + ")");

            return buff.toString();
        }

        private static String toolTipString(final Object value)
        {
            // The opening tag and a leading space are built first, but null or non-array input
            // returns "" without them.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
            if (value == null || !(value instanceof CAid[]))
                return "";
            CAid[] aids = (CAid[]) value;
            int shown = 0;
            for (int i = 0; i < aids.length; i++)
            {
                // As in toString, null entries are skipped.
                if (aids[i] == null)
                    continue;
                if (shown > 0)
                {
                    tooltip += ", ";
                    // A line break is inserted after each fifth shown port: with 7 ports the first
                    // line holds 5 ending with a comma, the second holds 2.
                    if (shown % 5 == 0)
                        tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                }
                tooltip += aids[i].toString();
                shown++;
            }
            return tooltip + "</FONT></BODY></HTML>";
        }
    } // Ends Renderer of ports

    /**
     * Shows the VLAN name as is, with "" for null.
     */
    private static class NameRenderer extends DefaultTableCellRenderer
    {
        @Override
        public void setValue(final Object value)
        {
            setText(toString(value));
        }

        private static String toString(final Object value)
        {
            if (value == null)
                return "";
            return ((String) value);
        }

        private static String toolTipString(final Object value)
        {
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
            if (value != null)
            {
                tooltip += (String) value;
                return tooltip + "</FONT></BODY></HTML>";
            }
            return "";
        }

    }

    /**
     * Shows a BoolYN isolated-port flag: true gives the all-HSL text, false the localized text for
     * AIDPrefix.NONE, and any other value "".
     */
    private static class IsolatedPortRenderer extends DefaultTableCellRenderer
    {
        @Override
        public void setValue(final Object value)
        {
            try
            {
                setText(toString(value));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private static String toString(final Object value)
        {
            if ((!(value instanceof BoolYN)) || value == null)
                return "";
            BoolYN temp = (BoolYN) value;
            if (temp.booleanValue())
                return GlobalResources.getLocalString("GeneralState.AllHSL");
            return GlobalResources.getLocalString(AIDPrefix.NONE);
        }
    } // Ends Renderer of Isolated Ports

    /**
     * Renders the IGMP snooping column: Enabled for a true BoolYN, Disabled for false, null or any
     * other value.
     */
    private static class VlanRenderer extends DefaultTableCellRenderer
    {
        @Override
        public void setValue(final Object value)
        {
            try
            {
                setText(toString(value));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private static String toString(final Object value)
        {
            if ((!(value instanceof BoolYN)) || value == null)
                return GlobalResources.getLocalString("GeneralState.Disabled");
            BoolYN temp = (BoolYN) value;
            if (temp.booleanValue())
                return GlobalResources.getLocalString("GeneralState.Enabled");
            return GlobalResources.getLocalString("GeneralState.Disabled");
        }
    }

    /**
     * Requires data and a selection: getSelctedEntities returns null when there is no data, and
     * the first entity is read without a check.
     */
    @Override
    protected Object getSelectedTableAid()
    {
        return this.getSelctedEntities()[0];
    }

    @Override
    public boolean useProcessWindowWithCancelButton()
    {
        // Asks the framework for a process window that includes a cancel button.
        return true;
    }

    @Override
    public void destroy()
    {
        // The table data is dropped after the base class is destroyed, so the table no longer
        // shows the old rows.
        super.destroy();
        table.setEntityTableData(null);

    }

    @Override
    public void initButtonsActions()
    {
        // Edit, delete and set are enabled only with exactly one selected row.
        this.editButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        this.deleteButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        this.setButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

        // Each button gets the TL1 commands of the dialog it opens; the buttons check permission
        // against these.
        addButton.setTl1Commands(AddVLANDialogContent.getTl1Command());
        deleteAllButton.setDialogToInvoke(DeleteVLANDialogContent.class);
        deleteAllButton.setArgs("DELETEALL");
        deleteAllButton.setTl1Commands(DeleteVLANDialogContent.getTl1Command());

        deleteButton.setDialogToInvoke(DeleteVLANDialogContent.class);
        deleteButton.setArgs("DELETE");
        deleteButton.setTl1Commands(DeleteVLANDialogContent.getTl1Command());

        // The set button opens the management-VLAN dialog; the selection listener limits it to
        // traffic VLANs in DOT1Q mode.
        setButton.setDialogToInvoke(SetMgmtVLANDialogContent.class);
        setButton.setTl1Commands(SetMgmtVLANDialogContent.getTl1Command());

        addERPSButton.setTl1Commands(VLANERPSDialogContent.getTl1Command());

    }

}
