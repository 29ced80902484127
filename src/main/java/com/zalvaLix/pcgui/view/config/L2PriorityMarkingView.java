/*
 * Builds the Swing screen for layer-2 priority marking: an ingress group and an egress group, each
 * with a table and a row of buttons. setModelObject decides which tables to use: the per-HSL
 * ingress table if the element supports per-HSL translation, otherwise the plain ingress and
 * egress tables, each bound to table data from the model. refreshFromModel reloads the chosen
 * tables and takes snapshots of their values into valueList and valueArray;
 * setValuesIfPressCancelButton writes those snapshots back, and setValuesIfPressOkButton takes the
 * per-HSL snapshot again. The init buttons run model or entry init calls inside a ProcessWindow.
 * setModelObject must run before refreshFromModel or any button handler, because those cast and
 * use the inherited model.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2PriorityMarkingIngressSet;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.L2PriorityMarkingModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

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
 * <p>
 * Title: L2 Priority Marking View
 * </p>
 * <p>
 * Description: View Class for Layer 2 Priority Marking Screen
 * </p>
 */

public class L2PriorityMarkingView extends ConfigView {

	// - - - - - Private Members - - - - - - - -

	private static final String TABLE_NAME_INGRESS = "L2PriorityMarkingIngressTable";
	/**
	 * Ingress and egress use the same property names; each full column id adds the table name in
	 * front, e.g. "L2PriorityMarkingIngressTable.FromPriority".
	 */
	private static final String PRIO_IN_INGRESS = "FromPriority";
	private static final String PRIO_OUT_INGRESS = "ToPriority";
	private static final String PRIO_IN_COLUMN_INGRESS = TABLE_NAME_INGRESS + "." + PRIO_IN_INGRESS;
	private static final String PRIO_OUT_COLUMN_INGRESS = TABLE_NAME_INGRESS + "." + PRIO_OUT_INGRESS;

	private static final String TABLE_NAME_EGRESS = "L2PriorityMarkingEgressTable";
	private static final String PRIO_IN_EGRESS = "FromPriority";
	private static final String PRIO_OUT_EGRESS = "ToPriority";
	private static final String PRIO_IN_COLUMN_EGRESS = TABLE_NAME_EGRESS + "." + PRIO_IN_EGRESS;
	private static final String PRIO_OUT_COLUMN_EGRESS = TABLE_NAME_EGRESS + "." + PRIO_OUT_EGRESS;

	/**
	 * The per-HSL table has one row per HSL, with an HslAid column and eight columns From0 to
	 * From7, one for each priority slot in the second dimension of valueArray.
	 */
	private static final String TABLE_NAME = "L2PriorityMarkingIngressTablePerHSL";

	private static final String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
	private static final String FROM_0_COLUMN = TABLE_NAME + ".From" + 0;
	private static final String FROM_1_COLUMN = TABLE_NAME + ".From" + 1;
	private static final String FROM_2_COLUMN = TABLE_NAME + ".From" + 2;
	private static final String FROM_3_COLUMN = TABLE_NAME + ".From" + 3;
	private static final String FROM_4_COLUMN = TABLE_NAME + ".From" + 4;
	private static final String FROM_5_COLUMN = TABLE_NAME + ".From" + 5;
	private static final String FROM_6_COLUMN = TABLE_NAME + ".From" + 6;
	private static final String FROM_7_COLUMN = TABLE_NAME + ".From" + 7;

	/**
	 * Each plain table has two columns, 40 wide: the incoming priority and the priority it is
	 * marked to.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsIngress = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_INGRESS, 40),
			new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_INGRESS, 40) };

	private static final EntityTable.ColumnDescriptor[] columnsEgress = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_EGRESS, 40),
			new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_EGRESS, 40) };

	/**
	 * The AID column is 53 wide and sorts with AID_COMPARATOR; the eight From columns are 80 wide
	 * each.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]

	{ new EntityTable.ColumnDescriptor(HSL_AID_COLUMN, 53, EntityTable.AID_COMPARATOR), // aid needs to be user readable so need to do
																						// a comparator for aid
			new EntityTable.ColumnDescriptor(FROM_0_COLUMN, 80), new EntityTable.ColumnDescriptor(FROM_1_COLUMN, 80),
			new EntityTable.ColumnDescriptor(FROM_2_COLUMN, 80), new EntityTable.ColumnDescriptor(FROM_3_COLUMN, 80),
			new EntityTable.ColumnDescriptor(FROM_4_COLUMN, 80), new EntityTable.ColumnDescriptor(FROM_5_COLUMN, 80),
			new EntityTable.ColumnDescriptor(FROM_6_COLUMN, 80), new EntityTable.ColumnDescriptor(FROM_7_COLUMN, 80) };

	/**
	 * Kept as a field because setModelObject later swaps its viewport view to the per-HSL table
	 * and changes its size.
	 */
	private final JScrollPane jScrollPaneIngress = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Kept as a field so refreshFromModel can show or hide the whole egress group.
	 */
	private final GroupPanel panelEgress = new GroupPanel();

	private final DynamicButton buttonConfigIngress = new DynamicButton();
	private final DynamicButton buttonConfigEgress = new DynamicButton();
	private final DynamicButton buttonInitIngress = new DynamicButton();
	private final DynamicButton buttonInitEgress = new DynamicButton();
	/**
	 * Whether this button is visible is set in setVersionSupport.
	 */
	private final DynamicButton buttonInitIngressAll = new DynamicButton();

	private final EntityTable tableIngress = new EntityTable();
	private final EntityTable tableEgress = new EntityTable();
	/**
	 * In per-HSL mode this table takes the place of tableIngress inside jScrollPaneIngress.
	 */
	private final EntityTable tableIngressHSL = new EntityTable();

	// - - - - - For Changing Value in Table - - - - -

	private final ArrayList<Integer> valueList = new ArrayList<Integer>();

	public static final int HSL_COUNT_16 = 16;
	/**
	 * Rows are indexed by table row and columns by priority 0 to 7. A slot stays null until a
	 * non-null From value is read for it.
	 */
	private Integer[][] valueArray = new Integer[HSL_COUNT_16][8];

	// - - - - - Constructor - - - - - - - -

	public L2PriorityMarkingView() {
		// Passes this screen's view type to ConfigView.
		super(ConfigViewTypeSpecifier.L2PRIO_MARKING);

		// treeLabelFormat and titleFormat are inherited fields, built here from localized
		// patterns.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
				"L2PriorityMarkingView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString(
				"L2PriorityMarkingView.TitleFormat"));

		// Several HSL rows can be selected at once, so the ingress init can act on all selected
		// entries.
		tableIngressHSL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// If jbInit fails, the exception is only printed and the constructor goes on with the
		// button and row-height settings, so the layout may be only partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each button that changes configuration gets false for setEnabledOnReadOnly.
		buttonConfigIngress.setEnabledOnReadOnly(false);
		buttonInitIngress.setEnabledOnReadOnly(false);

		buttonConfigEgress.setEnabledOnReadOnly(false);
		buttonInitEgress.setEnabledOnReadOnly(false);

		buttonInitIngressAll.setEnabledOnReadOnly(false);

		tableIngress.setRowHeight(15);
		tableEgress.setRowHeight(15);

	}

	/**
	 * Places two GroupPanels in grid rows 0 and 1. Each panel holds a scroll pane in its row 0 and
	 * a right-aligned button row in its row 1.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		// A local is enough for the egress scroll pane, since nothing changes it after setup.
		JScrollPane jScrollPaneEgress = EntityTable.createScrollPaneForEntityTable();

		GroupPanel panelIngress = new GroupPanel();

		JPanel panelButtonsIngress = new JPanel();
		JPanel panelButtonsEgress = new JPanel();
		FlowLayout layoutButtonsIngress = new FlowLayout();
		FlowLayout layoutButtonsEgress = new FlowLayout();

		setLayout(gridBagLayout1);

		// Each listener only hands off to a public handler method, so the same actions can be
		// called directly.
		buttonInitIngress.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				buttonInitIngressActionPerformed();
			}

		});
		buttonInitEgress.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				buttonInitEgressActionPerformed();
			}

		});
		buttonInitIngressAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				buttonInitIngressActionPerformedAll();
			}

		});
		// Row selection is off in the plain tables; only the per-HSL table is selectable, and the
		// ingress init reads that table's selection.
		tableIngress.setRowSelectionAllowed(false);
		tableEgress.setRowSelectionAllowed(false);

		panelIngress.setTitle(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Group.Ingress"));
		panelEgress.setTitle(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Group.Egress"));

		jScrollPaneIngress.getViewport().setBackground(Color.white);
		jScrollPaneIngress.setMinimumSize(new Dimension(200, 141));
		jScrollPaneIngress.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPaneIngress.setViewportView(tableIngress);

		buttonInitIngress.setText(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Button.Init"));

		buttonConfigIngress.setText(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Button.Configure"));

		buttonInitIngressAll.setText(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Button.InitAll"));

		// No listener is added here for the Configure buttons. They carry only this action
		// command, which names a dialog content class.
		buttonConfigIngress.setActionCommand(
				"invokedialog:com.zalvaLix.pcgui.view.dialog.L2PriorityMarkingIngressConfigDialogContent");

		jScrollPaneEgress.getViewport().setBackground(Color.white);
		jScrollPaneEgress.setMinimumSize(new Dimension(200, 141));
		// The egress table never shows a vertical scrollbar.
		jScrollPaneEgress.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPaneEgress.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPaneEgress.setViewportView(tableEgress);

		buttonInitEgress.setText(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Button.Init"));

		buttonConfigEgress.setText(GlobalResources.getLocalString(
				"L2PriorityMarkingView.Button.Configure"));

		buttonConfigEgress.setActionCommand(
				"invokedialog:com.zalvaLix.pcgui.view.dialog.L2PriorityMarkingEgressConfigDialogContent");

		panelButtonsIngress.setOpaque(false);
		panelButtonsIngress.setLayout(layoutButtonsIngress);
		layoutButtonsIngress.setVgap(0);

		// Buttons appear left to right in the order they are added: InitAll, Init, Configure.
		panelButtonsIngress.add(buttonInitIngressAll, null);
		panelButtonsIngress.add(buttonInitIngress, null);
		panelButtonsIngress.add(buttonConfigIngress, null);

		panelIngress.add(jScrollPaneIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));

		panelButtonsEgress.setOpaque(false);
		panelButtonsEgress.setLayout(layoutButtonsEgress);
		layoutButtonsEgress.setVgap(0);

		panelButtonsEgress.add(buttonInitEgress, null);
		panelButtonsEgress.add(buttonConfigEgress, null);

		panelEgress.add(jScrollPaneEgress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));

		// HORIZONTAL fill stretches both groups to the full width but not to the full height.
		add(panelIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		add(panelEgress, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 2), 0, 0));
		panelIngress.add(panelButtonsIngress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
		panelEgress.add(panelButtonsEgress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));

	}

	// - - - - - Public Methods - - - - - - - -

	@Override
	public void refreshFromModel() {
		// The superclass refresh runs first, before this screen's own tables are updated.
		super.refreshFromModel();

		L2PriorityMarkingModel model = (L2PriorityMarkingModel) this.model;

		// The egress group is hidden when the element lacks the egress support item.
		panelEgress.setVisible(model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS));

		// Only one set of tables is reloaded: the per-HSL table, or the plain ingress table plus
		// egress if supported.
		if (model.getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.COS_TRANSLATION_PER_HSL)) {
			tableIngressHSL.refresh();
		} else {
			tableIngress.refresh();
			if (model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
				tableEgress.refresh();
			}
		}

		// The list is rebuilt on each refresh so that index i matches row i of the current
		// tableIngress.
		if (!valueList.isEmpty()) {
			valueList.clear();
		}

		// valueList index i holds row i's ToPriority; setValuesIfPressCancelButton reads it back
		// by the same index.
		for (int i = 0; i < tableIngress.getRowCount(); i++) {
			valueList.add((Integer) tableIngress.getEntityTableData().getEntityProperty(i,
					PRIO_OUT_INGRESS));
		}

		// A null From value is skipped and leaves the old slot value. For example, if row 2 has
		// From5 null, valueArray[2][5] keeps its earlier value.
		for (int i = 0; i < tableIngressHSL.getRowCount(); i++) {
			for (int j = 0; j < 8; j++) {

				if (tableIngressHSL.getEntityTableData().getEntityProperty(i,
						"From" + j) != null) {

					valueArray[i][j] = (Integer) tableIngressHSL.getEntityTableData().getEntityProperty(i,
							"From" + j);
				}

			}

		}

	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// The InitAll button is shown only when the per-HSL translation support level equals 3.
		buttonInitIngressAll.setVisible(ver.getTranslationPerHSLSupport() == 3);
	}

	/**
	 * Returns the selection from the per-HSL table only.
	 */
	public IAgentEntity[] getSelectedEntities() {

		return tableIngressHSL.getSelectedEntities();
	}

	/**
	 * Casts the first selected entry; with nothing selected the [0] access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public L2PriorityMarkingIngressSet.L2PriorityMarkingEntry getSelectedHSL() {

		return (L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) tableIngressHSL.getSelectedEntities()[0];

	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		// With a null model, the tables keep their earlier columns and data.
		if (model != null) {

			// For example, 24 HSLs is more than 16, so the array becomes 32 by 8. The new array
			// drops the earlier snapshot values, and nothing here shrinks it back.
			if (model.getMetaLightNE().getHSLCount() > HSL_COUNT_16) {
				valueArray = new Integer[HSL_COUNT_16 * 2][8];
			}

			if (model.getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.COS_TRANSLATION_PER_HSL)) {

				// In per-HSL mode the ingress pane gets a fixed 200 by 325 minimum and maximum
				// size, so it can hold more rows.
				jScrollPaneIngress.setMinimumSize(new Dimension(200, 325));
				jScrollPaneIngress.setMaximumSize(new Dimension(200, 325));

				// The per-HSL table takes the ingress pane's place in the view; tableIngress stays
				// unbound in this mode.
				jScrollPaneIngress.setViewportView(tableIngressHSL);

				tableIngressHSL.setColumns(columns);

				// model is non-null inside this branch, so the ternary always uses the model's
				// per-HSL table data.
				tableIngressHSL.setEntityTableData(model == null ? null : ((L2PriorityMarkingModel) model).getTableData());

			} else {

				tableIngress.setColumns(columnsIngress);

				tableEgress.setColumns(columnsEgress);

				tableIngress.setEntityTableData(model == null ? null : ((L2PriorityMarkingModel) model).getTableDataIngress());
				tableEgress.setEntityTableData(model == null ? null : ((L2PriorityMarkingModel) model).getTableDataEgress());
			}

		}

	}

	/**
	 * Runs inside a ProcessWindow for the model's network element, with the localized editing
	 * message.
	 */
	public void buttonInitIngressActionPerformed() {

		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

		// A final local is needed so the anonymous Runnable can call the model's ingress init.
		final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;

		processWindow.start(new Runnable() {

			@Override
			public void run() {

				// In per-HSL mode, init is called on each selected entry only; otherwise the model
				// initializes the whole ingress table. getSelectedEntities is called again on each
				// loop pass.
				if (model.getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.COS_TRANSLATION_PER_HSL)) {

					for (int i = 0; i < tableIngressHSL.getSelectedEntities().length; i++) {

						((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) tableIngressHSL.getSelectedEntities()[i])
								.init();

					}

				} else {

					myModel.initIngress();
				}

			}
		},

				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

	}

	public void buttonInitEgressActionPerformed() {

		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

		final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;

		processWindow.start(new Runnable() {

			@Override
			public void run() {

				// After the egress init, the per-HSL snapshot in valueArray is taken again.
				myModel.initEgress();
				setValuesIfPressOkButton();
			}

		},

				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

	}

	public void buttonInitIngressActionPerformedAll() {

		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

		final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;

		processWindow.start(new Runnable() {

			@Override
			public void run() {

				// Initializes all ingress through the model, whatever is selected, then takes the
				// per-HSL snapshot again.
				myModel.initIngress();
				setValuesIfPressOkButton();
			}

		},

				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

	}

	/**
	 * Writes the snapshots from the last refresh back into the tables' data.
	 */
	public void setValuesIfPressCancelButton() {

		for (int i = 0; i < tableIngress.getRowCount(); i++) {
			// valueList.get(i) needs at least as many entries as there are rows. That holds while
			// the row count has not changed since refreshFromModel; otherwise it throws
			// IndexOutOfBoundsException.
			tableIngress.getEntityTableData().setEntityProperty(valueList.get(i), i,
					PRIO_OUT_INGRESS);
		}

		for (int i = 0; i < tableIngressHSL.getRowCount(); i++) {
			for (int j = 0; j < 8; j++) {
				// Only slots that have a snapshot are written, and they go to the "To" property of
				// the same index.
				if (valueArray[i][j] != null) {
					tableIngressHSL.getEntityTableData().setEntityProperty(valueArray[i][j], i,
							"To" + j);
				}

			}

		}

	}

	/**
	 * Reads the same From0 to From7 values as refreshFromModel, again skipping nulls, so the
	 * current per-HSL values become the new restore point.
	 */
	public void setValuesIfPressOkButton() {

		for (int i = 0; i < tableIngressHSL.getRowCount(); i++) {
			for (int j = 0; j < 8; j++) {
				if (tableIngressHSL.getEntityTableData().getEntityProperty(i,
						"From" + j) != null) {
					valueArray[i][j] = (Integer) tableIngressHSL.getEntityTableData().getEntityProperty(i,
							"From" + j);
				}

			}
		}

	}

	@Override
	public void destroy() {
		// After the superclass cleanup, all three tables are unbound from the model's data.
		super.destroy();

		tableIngressHSL.setEntityTableData(null);
		tableEgress.setEntityTableData(null);
		tableIngress.setEntityTableData(null);

	}

}
