package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.L2PriorityMarkingModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.L2PriorityMarkingEgressConfigDialogContent;
import com.belreNex.pcgui.view.dialog.L2PriorityMarkingIngressConfigDialogContent;
import com.belreNex.version.MLSupport;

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

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * This is a view of L2 priority marking.
 * It has two tables : one for ingress
 * (or a per-HSL ingress table when supported)
 * and one for egress.
 * It also contains buttons to edit parameters:
 * a config and an init button for each table,
 * and an init-all button for ingress.
 * @see com.belreNex.pcgui.view.dialog.L2PriorityMarkingIngressConfigDialogContent
 * @see com.belreNex.pcgui.view.dialog.L2PriorityMarkingEgressConfigDialogContent
 */
public class L2PriorityMarkingView extends ConfigView {

    /**
     * Name of ingress table. Used to define retrieve column names.
     */
    private static final String TABLE_NAME_INGRESS = "L2PriorityMarkingIngressTable";

    /**
     * Name of column for priority in ingress table. Used to define table, select values to edit and to refresh.
     */
    private static final String PRIO_IN_INGRESS = "FromPriority";

    /**
     * Name of column for priority out ingress table. Used to define table, select values to edit and to refresh.
     */
    private static final String PRIO_OUT_INGRESS = "ToPriority";

    /**
     * Name of column for priority in. Used to define table.
     */
    private static final String PRIO_IN_COLUMN_INGRESS = TABLE_NAME_INGRESS + "." + PRIO_IN_INGRESS;

    /**
     * Name of column for priority out ingress table. Used to define table.
     */
    private static final String PRIO_OUT_COLUMN_INGRESS = TABLE_NAME_INGRESS + "." + PRIO_OUT_INGRESS;

    /**
     * Name of egress table. Used to define retrieve column names.
     */
    private static final String TABLE_NAME_EGRESS = "L2PriorityMarkingEgressTable";

    /**
     * Name of column for priority in in egress table. Used to define table, select values to edit and to refresh
     */
    private static final String PRIO_IN_EGRESS = "FromPriority";

    /**
     * Name of column for priority out egress table. Used to define table, select values to edit and to refresh.
     */
    private static final String PRIO_OUT_EGRESS = "ToPriority";


    /**
     * Name of column for priority in. Used to define table.
     */
    private static final String PRIO_IN_COLUMN_EGRESS = TABLE_NAME_EGRESS + "." + PRIO_IN_EGRESS;

    /**
     * Name of column for priority out egress table. Used to define table.
     */
    private static final String PRIO_OUT_COLUMN_EGRESS = TABLE_NAME_EGRESS + "." + PRIO_OUT_EGRESS;

    /**
     * Name of  table. Used to define retrieve column names.
     */
    private static final String TABLE_NAME = "L2PriorityMarkingIngressTablePerHSL";

    /**
     * Name of AID Column
     */
    private static final String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
    /**
     * Name of From0 column
     */
    private static final String FROM_0_COLUMN = TABLE_NAME + ".From0";

    /**
     * Name of From1 column
     */
    private static final String FROM_1_COLUMN = TABLE_NAME + ".From1";

    /**
     * Name of From2 column
     */
    private static final String FROM_2_COLUMN = TABLE_NAME + ".From2";

    /**
     * Name of From3 column
     */
    private static final String FROM_3_COLUMN = TABLE_NAME + ".From3";

    /**
     * Name of From4 column
     */
    private static final String FROM_4_COLUMN = TABLE_NAME + ".From4";

    /**
     * Name of From5 column
     */
    private static final String FROM_5_COLUMN = TABLE_NAME + ".From5";

    /**
     * Name of From6 column
     */
    private static final String FROM_6_COLUMN = TABLE_NAME + ".From6";

    /**
     * Name of From7 column
     */
    private static final String FROM_7_COLUMN = TABLE_NAME + ".From7";

    /**
     * Columns for table.
     * @see com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor
     */
    private static final EntityTable.ColumnDescriptor[] columnsIngress = {
        new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_INGRESS, 40),
        new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_INGRESS, 40)
    };

    /**
     * Columns for table.
     * @see com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor
     */
    private static final EntityTable.ColumnDescriptor[] columnsEgress = {
        new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_EGRESS, 40),
        new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_EGRESS, 40)
    };

    /**
     * Columns for table.
     * @see com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(HSL_AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(FROM_0_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_1_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_2_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_3_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_4_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_5_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_6_COLUMN, 80),
        new EntityTable.ColumnDescriptor(FROM_7_COLUMN, 80)
    };
    /**
     * Scroll pane for ingress table
     */
    private final JScrollPane jScrollPaneIngress = EntityTable.createScrollPaneForEntityTable();

    private final GroupPanel panelEgress = new GroupPanel();
    private final DynamicButton buttonConfigIngress = new DynamicButton();
    private final DynamicButton buttonConfigEgress = new DynamicButton();
    private final DynamicButton buttonInitIngress = new DynamicButton();
    private final DynamicButton buttonInitEgress = new DynamicButton();
    private final DynamicButton buttonInitIngressAll = new DynamicButton();
    private final EntityTable tableIngress = new EntityTable();
    private final EntityTable tableEgress = new EntityTable();
    private final EntityTable tableIngressHSL = new EntityTable();
    /**
     * Output priorities saved at the last refresh, one per row, used to undo edits when a
     * configure dialog is cancelled.
     */
    private final ArrayList<Integer> valueListIngress = new ArrayList<Integer>();
    private final ArrayList<Integer> valueListEgress = new ArrayList<Integer>();
    private final GroupPanel panelIngress = new GroupPanel();

    /**
     * Constructor
     */
    public L2PriorityMarkingView() {
        super(ConfigViewTypeSpecifier.L2PRIOMARKING);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingView.TitleFormat"));
        // Multiple-interval selection lets the ingress init act on several HSL rows at once; see
        // buttonInitIngressActionPerformed.
        tableIngressHSL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        try {
            // A layout failure is only printed and construction continues, so the view may appear
            // partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fixed 15-pixel rows for both fixed tables. The per-HSL table keeps its default row
        // height.
        tableIngress.setRowHeight(15);
        tableEgress.setRowHeight(15);
       

    }

    /**
     * Inits components.
     * @throws Exception on failure to init
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout = new GridBagLayout();
        JScrollPane jScrollPaneEgress = EntityTable.createScrollPaneForEntityTable();
        JPanel panelButtonsIngress = new JPanel();
        JPanel panelButtonsEgress = new JPanel();
        FlowLayout layoutButtonsIngress = new FlowLayout();
        FlowLayout layoutButtonsEgress = new FlowLayout();
        this.setLayout(gridBagLayout);
        // Row selection is turned off on both fixed tables. Editing goes through the configure
        // dialogs, not through a selected row.
        tableIngress.setRowSelectionAllowed(false);
        tableEgress.setRowSelectionAllowed(false);
        panelEgress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Egress"));
        jScrollPaneIngress.getViewport().setBackground(Color.white);
        jScrollPaneIngress.setMinimumSize(new Dimension(200, 141));
        jScrollPaneIngress.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPaneIngress.setViewportView(tableIngress);
        buttonInitIngress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
        buttonConfigIngress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));
        buttonInitIngressAll.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.InitAll"));
        jScrollPaneEgress.getViewport().setBackground(Color.white);
        jScrollPaneEgress.setMinimumSize(new Dimension(200, 141));
        // The egress table never scrolls vertically. Its rows must fit within the pane's height.
        jScrollPaneEgress.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPaneEgress.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPaneEgress.setViewportView(tableEgress);
        buttonInitEgress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
        buttonConfigEgress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));
        panelButtonsIngress.setOpaque(false);
        panelButtonsIngress.setLayout(layoutButtonsIngress);
        layoutButtonsIngress.setVgap(0);
        // Button order, left to right, is init-all, init, then configure.
        panelButtonsIngress.add(buttonInitIngressAll, null);
        panelButtonsIngress.add(buttonInitIngress, null);
        panelButtonsIngress.add(buttonConfigIngress, null);
        panelIngress.add(
                jScrollPaneIngress,
                new GridBagConstraints(
                0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(4, 9, 0, 2), 0, 0));
        panelButtonsEgress.setOpaque(false);
        panelButtonsEgress.setLayout(layoutButtonsEgress);
        layoutButtonsEgress.setVgap(0);
        panelButtonsEgress.add(buttonInitEgress, null);
        panelButtonsEgress.add(buttonConfigEgress, null);
        panelEgress.add(
                jScrollPaneEgress,
                new GridBagConstraints(
                0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(4, 9, 0, 2), 0, 0));
        // Ingress sits in grid row 0 and egress in row 1. Both fill only horizontally and are
        // anchored northwest.
        this.add(panelIngress, new GridBagConstraints(
                0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        this.add(panelEgress, new GridBagConstraints(
                0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 0, 2), 0, 0));
        // The button rows go below each table in grid row 1 of their group, anchored to the right
        // and not stretched.
        panelIngress.add(panelButtonsIngress,
                new GridBagConstraints(
                0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 3), 0, 0));
        panelEgress.add(panelButtonsEgress,
                new GridBagConstraints(
                0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 3), 0, 0));
    }
    /**
     * Refreshes tables and stores the current output priorities of ingress and egress tables.
     * @see com.belreNex.pcgui.model.config.L2PriorityMarkingModel
     */

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        L2PriorityMarkingModel model = (L2PriorityMarkingModel) this.model;
        // The egress group is hidden entirely when the network element lacks egress marking
        // support. In that case tableEgress is not refreshed either.
        panelEgress.setVisible(model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS));

        if (model.getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            tableIngressHSL.refresh();
        } else {
            tableIngress.refresh();
            if (model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
                tableEgress.refresh();
            }
        }
        // The output priorities are captured after the refresh so the Cancel handlers can put them
        // back. The lists are indexed by table row, so they stay valid only while the row count
        // and order are unchanged until the next refresh.
        if (!valueListIngress.isEmpty()) {
            valueListIngress.clear();
        }
        // When per-HSL translation is supported, tableIngress is not refreshed above. It then
        // holds whatever data it was last bound to, and its row count decides how many values are
        // stored.
        for (int i = 0; i < tableIngress.getRowCount(); i++) {
            valueListIngress.add((Integer) tableIngress.
                    getEntityTableData().getEntityProperty(i,
                    PRIO_OUT_INGRESS));
        }
        if (!valueListEgress.isEmpty()) {
            valueListEgress.clear();

        }
        for (int i = 0; i < tableEgress.getRowCount(); i++) {
            valueListEgress.add((Integer) tableEgress.
                    getEntityTableData().getEntityProperty(i,
                    PRIO_OUT_EGRESS));
        }
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // The init-all button is shown only when the version reports exactly this per-HSL
        // translation support value. It is hidden for every other value.
        buttonInitIngressAll.setVisible(ver.getTranslationPerHSLSupport() == 3);
    }

    public IAgentEntity[] getSelectedEntities() {
        return tableIngressHSL.getSelectedEntities();
    }

    public L2PriorityMarkingIngressSet.L2PriorityMarkingEntry getSelectedHSL() {
        // Only the first selected row is returned. With no selection, index 0 does not exist and
        // this throws, so callers must make sure a row is selected first.
        return (L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) tableIngressHSL.getSelectedEntities()[0];
    }

    /**
     * Sets model.
     * <BR>
     * Also binds the tables to the model data, using the per-HSL ingress table when supported.
     * <BR>
     * @param model
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            // Per-HSL support swaps the ingress scroll pane's content from tableIngress to
            // tableIngressHSL. The pane's minimum height is raised from 141 to 325 because the
            // per-HSL table has nine columns and one row per HSL. The egress table gets no columns
            // or data in this branch.
            if (model.getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {

                // This must come before setViewportView so the new minimum size applies to the
                // pane that shows the per-HSL table.
                jScrollPaneIngress.setMinimumSize(new Dimension(200, 325));
                jScrollPaneIngress.setViewportView(tableIngressHSL);

                tableIngressHSL.setColumns(columns);
                tableIngressHSL.setEntityTableData(model == null ? null : ((L2PriorityMarkingModel) model).getTableData());
                
            } else {
                tableIngress.setColumns(columnsIngress);
                tableEgress.setColumns(columnsEgress);

                tableIngress.setEntityTableData(model == null ? null : ((L2PriorityMarkingModel) model).getTableDataIngress());
                tableEgress.setEntityTableData(model == null ? null : ((L2PriorityMarkingModel) model).getTableDataEgress());
            }

            // The ingress title is set only when a model is present. With a null model the group
            // stays untitled.
            panelIngress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress"));
        }

    }

    /**
     * Does network initialization for ingress.
     * @see com.belreNex.pcgui.model.config.L2PriorityMarkingModel#initIngress
     */
    public void buttonInitIngressActionPerformed() {

        // The ingress init runs inside a ProcessWindow rather than directly on the event thread,
        // with the "Editing" message shown while it works. The model is cast once here, so the
        // Runnable uses the L2PriorityMarkingModel bound at the time of the click.
        final ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;
        processWindow.start(new Runnable() {

            public void run() {
                // The branch matches setModelObject. When per-HSL translation is supported, only
                // the rows selected in the per-HSL table are initialized, one entry at a time. An
                // empty selection initializes nothing. Otherwise the whole ingress mapping is
                // initialized through the model.
                if (model.getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
                    IAgentEntity[] entities = tableIngressHSL.getSelectedEntities();

                    for (int i = 0; i < entities.length; i++) {
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)

                                entities[i]).init();

                    }

                } else {
                    myModel.initIngress();
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Does network initialization for egress.
     * @see com.belreNex.pcgui.model.config.L2PriorityMarkingModel#initEgress
     */
    public void buttonInitEgressActionPerformed() {
        final ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;

        processWindow.start(new Runnable() {

            public void run() {
                myModel.initEgress();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Unlike the per-HSL path of buttonInitIngressActionPerformed, this always initializes the
     * whole ingress mapping through the model, whatever is selected.
     */
    public void buttonInitIngressActionPerformedAll() {

        final ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;
        processWindow.start(new Runnable() {

            public void run() {
                myModel.initIngress();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

    }

    /**
     * Restores the ingress table output priorities
     * stored on the last refresh.
     *
     */
    public void setValuesIngressIfPressCancelButton() {
        // Row i is restored from element i of the list filled on the last refresh. If the table
        // now has more rows than were stored, get(i) goes past the end of the list.
        for (int i = 0; i < tableIngress.getRowCount(); i++) {
            tableIngress.getEntityTableData().setEntityProperty(
                    valueListIngress.get(i), i,
                    PRIO_OUT_INGRESS);

        }
    }

    /**
     * Restores the egress table output priorities
     * stored on the last refresh.
     *
     */
    public void setValuesEgressIfPressCancelButton() {
        // Egress rows are restored the same way, from the list filled on the last refresh. The row
        // count must not have grown since then.
        for (int i = 0; i < tableEgress.getRowCount(); i++) {
            tableEgress.getEntityTableData().setEntityProperty(
                    valueListEgress.get(i), i,
                    PRIO_OUT_EGRESS);
        }
    }

    /**
     * Destroys the view. Sets entity data object to {@code null}.
     */
    @Override
    public void destroy() {
        super.destroy();
        // All three tables are unbound from the model data, whichever ingress table was actually
        // in use.
        tableIngressHSL.setEntityTableData(null);
        tableEgress.setEntityTableData(null);

        tableIngress.setEntityTableData(null);
    } // public void destroy ()

    /**
     * Inits actions of buttons
     */
    @Override
    public void initButtonsActions() {
        // The configure buttons open their dialog class and carry that dialog's TL1 commands, so
        // the button's own permission handling applies to them.
        buttonConfigIngress.setDialogToInvoke(L2PriorityMarkingIngressConfigDialogContent.class);
        buttonConfigIngress.setTl1Commands(L2PriorityMarkingIngressConfigDialogContent.getTl1Command());

        // The init listeners are attached only when the user holds permission for the matching TL1
        // INIT command. Without it, pressing the button does nothing. Ingress init and init-all
        // are both gated by the same L2INOUT command.
        if (buttonInitIngress.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT,
                CommandModifier.L2INOUT))) {
            buttonInitIngress.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    buttonInitIngressActionPerformed();
                }
            });
        }
        buttonConfigEgress.setDialogToInvoke(L2PriorityMarkingEgressConfigDialogContent.class);
        buttonConfigEgress.setTl1Commands(L2PriorityMarkingEgressConfigDialogContent.getTl1Command());
        // Egress init is gated by the QUEUEL2OUTPRIO INIT command rather than the ingress one.
        if (buttonInitEgress.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.QUEUEL2OUTPRIO))) {
            buttonInitEgress.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    buttonInitEgressActionPerformed();
                }
            });
        }
        if (buttonInitIngressAll.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L2INOUT))) {
            buttonInitIngressAll.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    buttonInitIngressActionPerformedAll();
                }
            });
        }
    } // public void initButtonsActions

} // public class L2PriorityMarkingView extends ConfigView
