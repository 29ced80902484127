/*
 * Builds a Swing configuration screen for L2 priority marking on a network element and keeps it in
 * step with an L2PriorityMarkingModel. setModelObject picks the layout from the element's support
 * flags: a per-HSL table with one row per HSL aid and eight From columns, or a pair of two-column
 * ingress and egress tables. refreshFromModel then reloads whichever tables apply and snapshots
 * each row's ToPriority, which the cancel-restore methods write back by row index. The Init
 * buttons run model or entity init calls inside a ProcessWindow. initButtonsActions attaches those
 * handlers only where a TL1 permission check passes.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.L2PriorityMarkingModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.L2PriorityMarkingEgressConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.L2PriorityMarkingIngressConfigDialogContent;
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The view keeps no model of its own; the model field and the refresh and destroy lifecycle come
 * from ConfigView, and this class adds the table wiring and the button handlers.
 */
public class L2PriorityMarkingView extends ConfigView {
	private static final String TABLE_NAME_INGRESS = "L2PriorityMarkingIngressTable";
	private static final String PRIO_IN_INGRESS = "FromPriority";
	private static final String PRIO_OUT_INGRESS = "ToPriority";
	/**
	 * Column ids are the table name, a dot and the property name, e.g.
	 * "L2PriorityMarkingIngressTable.FromPriority". The bare property names are what
	 * refreshFromModel and the restore methods use to read and write cells.
	 */
	private static final String PRIO_IN_COLUMN_INGRESS = TABLE_NAME_INGRESS + "." + PRIO_IN_INGRESS;
	private static final String PRIO_OUT_COLUMN_INGRESS = TABLE_NAME_INGRESS + "." + PRIO_OUT_INGRESS;
	/**
	 * Two columns, each 40 wide: the incoming priority and the priority it is marked to.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsIngress =
			{new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_INGRESS, 40),
					new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_INGRESS, 40)};

	private static final String TABLE_NAME_EGRESS = "L2PriorityMarkingEgressTable";
	/**
	 * The egress property names match the ingress ones; only the table prefix makes the egress
	 * column ids different.
	 */
	private static final String PRIO_IN_EGRESS = "FromPriority";
	private static final String PRIO_OUT_EGRESS = "ToPriority";
	private static final String PRIO_IN_COLUMN_EGRESS = TABLE_NAME_EGRESS + "." + PRIO_IN_EGRESS;
	private static final String PRIO_OUT_COLUMN_EGRESS = TABLE_NAME_EGRESS + "." + PRIO_OUT_EGRESS;
	private static final EntityTable.ColumnDescriptor[] columnsEgress =
			{new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_EGRESS, 40),
					new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_EGRESS, 40)};


	/**
	 * This table replaces the ingress table when the element supports COS_TRANSLATION_PER_HSL.
	 */
	private static final String TABLE_NAME = "L2PriorityMarkingIngressTablePerHSL";
	private static final String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
	private static final String FROM_0_COLUMN = TABLE_NAME + ".From0";
	private static final String FROM_1_COLUMN = TABLE_NAME + ".From1";
	private static final String FROM_2_COLUMN = TABLE_NAME + ".From2";
	private static final String FROM_3_COLUMN = TABLE_NAME + ".From3";
	private static final String FROM_4_COLUMN = TABLE_NAME + ".From4";
	private static final String FROM_5_COLUMN = TABLE_NAME + ".From5";
	private static final String FROM_6_COLUMN = TABLE_NAME + ".From6";
	private static final String FROM_7_COLUMN = TABLE_NAME + ".From7";


	/**
	 * The first column sorts rows with the AID comparator. It is followed by eight 80-wide
	 * columns, From0 to From7, one per incoming priority value.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
			{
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
	 * The ingress pane is a field because setModelObject may swap its viewport to the per-HSL
	 * table and enlarge it. The egress pane is built locally in jbInit.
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
	 * These lists hold the ToPriority snapshots taken in refreshFromModel, indexed by table row.
	 * The restore methods read them back by the same index.
	 */
	private final ArrayList<Integer> valueListIngress = new ArrayList<Integer>();
	private final ArrayList<Integer> valueListEgress = new ArrayList<Integer>();
	private final GroupPanel panelIngress = new GroupPanel();

	public L2PriorityMarkingView() {
		super(ConfigViewTypeSpecifier.L2PRIOMARKING);
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("L2PriorityMarkingView.TreeLabelFormat"));
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("L2PriorityMarkingView.TitleFormat"));
		// Multiple selection lets one Init press initialise several HSL entries; getSelectedHSL
		// still returns only the first of them.
		tableIngressHSL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// If jbInit throws, the stack trace is printed and construction goes on, leaving the
		// layout partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		tableIngress.setRowHeight(15);
		tableEgress.setRowHeight(15);
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPaneEgress = EntityTable.createScrollPaneForEntityTable();
		JPanel panelButtonsIngress = new JPanel();
		JPanel panelButtonsEgress = new JPanel();
		FlowLayout layoutButtonsIngress = new FlowLayout();
		FlowLayout layoutButtonsEgress = new FlowLayout();

		this.setLayout(gridBagLayout1);

		// Row selection is off for the two-column tables. Only the per-HSL table needs selected
		// rows, because the Init handler acts on them.
		tableIngress.setRowSelectionAllowed(false);
		tableEgress.setRowSelectionAllowed(false);

		panelEgress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Egress"));

		jScrollPaneIngress.getViewport().setBackground(Color.white);
		jScrollPaneIngress.setMinimumSize(new Dimension(200, 141)); // Size and Position Area EntityTableData
		jScrollPaneIngress.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPaneIngress.setViewportView(tableIngress);

		buttonInitIngress
				.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
		buttonConfigIngress
				.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));
		buttonInitIngressAll
				.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.InitAll"));

		jScrollPaneEgress.getViewport().setBackground(Color.white);
		// Size and Position Area EntityTableData
		jScrollPaneEgress.setMinimumSize(new Dimension(200, 141));
		// With no vertical scroll bar, the egress rows have to fit in the height the layout gives
		// this pane.
		jScrollPaneEgress.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jScrollPaneEgress.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPaneEgress.setViewportView(tableEgress);

		buttonInitEgress
				.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
		buttonConfigEgress
				.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));

		panelButtonsIngress.setOpaque(false);
		panelButtonsIngress.setLayout(layoutButtonsIngress);
		layoutButtonsIngress.setVgap(0);
		// FlowLayout keeps insertion order, so the buttons read Init All, Init, Configure from
		// left to right.
		panelButtonsIngress.add(buttonInitIngressAll, null);
		panelButtonsIngress.add(buttonInitIngress, null);
		panelButtonsIngress.add(buttonConfigIngress, null);

		// Each group panel holds its table in grid row 0, filling both ways. Its button strip goes
		// in row 1, anchored to the top right without stretching.
		panelIngress.add(jScrollPaneIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));

		panelButtonsEgress.setOpaque(false);
		panelButtonsEgress.setLayout(layoutButtonsEgress);
		layoutButtonsEgress.setVgap(0);
		panelButtonsEgress.add(buttonInitEgress, null);
		panelButtonsEgress.add(buttonConfigEgress, null);

		panelEgress.add(jScrollPaneEgress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));

		// Ingress sits above egress with equal weights. Both stretch horizontally only, so each
		// keeps its preferred height.
		add(panelIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(panelEgress, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));

		panelIngress.add(panelButtonsIngress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
		panelEgress.add(panelButtonsEgress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
	}


	public void refreshFromModel() {
		super.refreshFromModel();
		L2PriorityMarkingModel model = (L2PriorityMarkingModel) this.model;
		// The egress group is shown only when the element reports support for
		// L2PRIO_MARKING_ENGRESS.
		panelEgress.setVisible(
				model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS));
		// The per-HSL table and the two-column tables are mutually exclusive, matching the choice
		// made in setModelObject. Egress is refreshed only when it is supported.
		if (model.getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
			tableIngressHSL.refresh();
		} else {
			tableIngress.refresh();
			if (model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
				tableEgress.refresh();
		}
		//Save values if press cell editor and click by mouse on other tab before the cancel button is pressed.
		//Add new value to value list
		if (!valueListIngress.isEmpty())
			valueListIngress.clear();
		// Each ToPriority cell is cast to Integer and appended in row order. For rows holding 5, 3
		// and 0, the list becomes [5, 3, 0], and a later cancel writes 5 back to row 0, 3 to row 1
		// and 0 to row 2.
		for (int i = 0; i < tableIngress.getRowCount(); i++) {
			valueListIngress.add((Integer) tableIngress.getEntityTableData()
					.getEntityProperty(i, PRIO_OUT_INGRESS)); //ToPriority
		}
		if (!valueListEgress.isEmpty())
			valueListEgress.clear();
		for (int i = 0; i < tableEgress.getRowCount(); i++) {
			valueListEgress.add((Integer) tableEgress.getEntityTableData()
					.getEntityProperty(i, PRIO_OUT_EGRESS)); //ToPriority
		}
	}

	/*
	 * The "init all" button is shown only when translation per HSL is supported
	 */
	public void setVersionSupport(MLSupport ver) {
		// The button is visible only when getTranslationPerHSLSupport returns exactly 3; any other
		// value hides it.
		buttonInitIngressAll.setVisible(ver.getTranslationPerHSLSupport() == 3);
	}

	/**
	 * @return The entities which are selected in the per-HSL table.
	 */
	public IAgentEntity[] getSelectedEntities() {
		return tableIngressHSL.getSelectedEntities();
	}

	/**
	 * Requires at least one selected row. With none, indexing the empty array throws
	 * ArrayIndexOutOfBoundsException. The cast assumes every per-HSL row is an
	 * L2PriorityMarkingEntry.
	 */
	public L2PriorityMarkingIngressSet.L2PriorityMarkingEntry getSelectedHSL() {
		return (L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)
				tableIngressHSL.getSelectedEntities()[0];
	}

	public void setModelObject(final ConfigScreenModel model) {
		super.setModelObject(model);

		if (model != null) {
			if (model.getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
				// The per-HSL table needs a minimum height of 325 instead of 141. It takes the
				// place of tableIngress in the same ingress pane.
				jScrollPaneIngress.setMinimumSize(new Dimension(200, 325)); // Size and Position Area EntityTableData
				jScrollPaneIngress.setViewportView(tableIngressHSL);
				tableIngressHSL.setColumns(columns);
				tableIngressHSL.setEntityTableData((model == null) ? null : ((L2PriorityMarkingModel) model).getTableData());
			} else {
				// Only the layout chosen here gets columns and data, so the other tables keep
				// whatever they held before.
				tableIngress.setColumns(columnsIngress);
				tableEgress.setColumns(columnsEgress);
				tableIngress.setEntityTableData((model == null) ? null : ((L2PriorityMarkingModel) model).getTableDataIngress());
				tableEgress.setEntityTableData((model == null) ? null : ((L2PriorityMarkingModel) model).getTableDataEgress());
			}
			// The ingress group title depends on the product type: one resource string for SDU
			// products and another for all others.
			if (model.getIProductSupport().isSDU())
				panelIngress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress.SDU"));
			else
				panelIngress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress.ML6xx"));
		}

	}

	/**
	 * The work runs through ProcessWindow.start with the editing message and this view as the
	 * parent. In per-HSL mode, each selected entry's init is called in turn, and an empty
	 * selection does nothing. Otherwise the whole ingress table is initialised through the model.
	 */
	public void buttonInitIngressActionPerformed() {
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

		// The model is cast and captured as a final local so the anonymous Runnable can use it.
		final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;
		processWindow.start(new Runnable() {
			public void run() {
				if (model.getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
					IAgentEntity[] entities = tableIngressHSL.getSelectedEntities();
					for (int i = 0; i < entities.length; i++) {
						((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) entities[i]).init();
					}
				} else {
					myModel.initIngress();

				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				this);
	}

	public void buttonInitEgressActionPerformed() {
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

		final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;
		processWindow.start(new Runnable() {
			public void run() {
				myModel.initEgress();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				this);
	}

	/**
	 * Unlike the plain Init button, this ignores the per-HSL selection and always calls
	 * initIngress on the whole model.
	 */
	public void buttonInitIngressActionPerformedAll() {
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

		final L2PriorityMarkingModel myModel = (L2PriorityMarkingModel) model;
		processWindow.start(new Runnable() {
			public void run() {
				myModel.initIngress();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				this);
	}

	//Restore values for Ingress table
	public void setValuesIngressIfPressCancelButton() {
		// Row i gets valueListIngress[i]. The table must not have more rows than were snapshotted
		// at the last refreshFromModel, or get(i) fails.
		for (int i = 0; i < tableIngress.getRowCount(); i++) {
			tableIngress.getEntityTableData().setEntityProperty(valueListIngress.get(i), i, PRIO_OUT_INGRESS);
		}
	}

	//Restore values for Egress table
	public void setValuesEgressIfPressCancelButton() {
		// Works like the ingress restore, using the egress snapshot and the egress ToPriority
		// column.
		for (int i = 0; i < tableEgress.getRowCount(); i++) {
			tableEgress.getEntityTableData().setEntityProperty(valueListEgress.get(i), i, PRIO_OUT_EGRESS);
		}
	}


	/**
	 * @see ConfigView#destroy()
	 */
	public void destroy() {
		// After the superclass teardown, all three tables are detached from their data, whichever
		// layout was in use.
		super.destroy();
		tableIngressHSL.setEntityTableData(null);
		tableEgress.setEntityTableData(null);
		tableIngress.setEntityTableData(null);
	}

	public void initButtonsActions() {
		// The Configure buttons always get their dialog class and its TL1 commands. Their own
		// permission handling is left to DynamicButton.
		buttonConfigIngress.setDialogToInvoke(L2PriorityMarkingIngressConfigDialogContent.class);
		buttonConfigIngress.setTl1Commands(
				L2PriorityMarkingIngressConfigDialogContent.getTl1Command());

		// Init and Init All both check the INIT verb with L2INOUT; egress Init checks
		// QUEUEL2OUTPRIO. Without permission, no listener is added, so pressing the button does
		// nothing.
		if (buttonInitIngress.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L2INOUT))) {
			// Each call adds a new listener, so this method should run once per view or one press
			// will start the init more than once.
			buttonInitIngress.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonInitIngressActionPerformed();
				}
			});

		}
		buttonConfigEgress.setDialogToInvoke(L2PriorityMarkingEgressConfigDialogContent.class);
		buttonConfigEgress.setTl1Commands(
				L2PriorityMarkingEgressConfigDialogContent.getTl1Command());

		if (buttonInitEgress.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.QUEUEL2OUTPRIO))) {

			buttonInitEgress.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonInitEgressActionPerformed();
				}
			});
		}
		if (buttonInitIngressAll.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L2INOUT))) {

			buttonInitIngressAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonInitIngressActionPerformedAll();
				}
			});
		}
	}
}
