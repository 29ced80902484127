/*
 * Shows the Q-cluster profiles as a single-selection table and lets the user add, edit and delete
 * them. The model set by setModelObject supplies the table rows, and setModelObject also sets the
 * column renderers. Each refreshFromModel call re-applies the columns, selects the first row and
 * decides whether Add opens the dialog or shows an error. initButtonsActions wires Edit and Remove
 * to the table's selection and sets the TL1 commands they need. Remove asks for confirmation and
 * then deletes the selected profile through the model's profile set.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.CellMergeRenderer;
import com.talnoTec.pcgui.comp.renderer.TableToolTipRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.QClusterProfileListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.QClusterProfileDialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class QClusterProfileListView extends ConfigView {

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// * */ ********************** CLASS ATTRIBUTES ********************** */
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Name of table.
	 */
	private static final String TABLE_NAME = "QClusterTable";

	/**
	 * Column keys are the table name plus a property suffix; their order here must match the
	 * columns array, because setModelObject renames a column by index.
	 */
	public static final String PROFILE_ID_COLUMN = TABLE_NAME+".qClusterProfileAid";
	public static final String SCHEDULE_COLUMN = TABLE_NAME+".Schedule";
	public static final String WEIGHT_COLUMN = TABLE_NAME+".WeightsNoZeros";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME+".Description";
	public static final String QUEUE_ID_COLUMN = TABLE_NAME+".QueueIdString";
	public static final String CALCULATED_WEIGHT_COLUMN = TABLE_NAME+".CalcualteWeight";
	public static final String USED_BY_PORT_COLUMN = TABLE_NAME+".UsedByPort";

	/**
	 * Comparator used to compare between profiles by profile id.
	 */
	private static final Comparator<Object> PROFILEID_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			if (o1 == null || o2 == null || (QClusterProfileEntity)o1 == null || (QClusterProfileEntity)o2 == null)
				return 1;
			return  new Integer(((QClusterProfileEntity)o1).getNumberFromStrAId(((QClusterProfileEntity)o1).getqClusterProfileAid())).
					compareTo(new Integer(((QClusterProfileEntity)o2).getNumberFromStrAId(((QClusterProfileEntity)o2).getqClusterProfileAid())));
		}
		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Array of column descriptors.
	 */
	public static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 150, PROFILEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 89),
		new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 129),
		new EntityTable.ColumnDescriptor(SCHEDULE_COLUMN, 77),
		new EntityTable.ColumnDescriptor(WEIGHT_COLUMN, 85),
		new EntityTable.ColumnDescriptor(CALCULATED_WEIGHT_COLUMN, 62),
		new EntityTable.ColumnDescriptor(USED_BY_PORT_COLUMN , 72),
		};

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// * */ ***************************** ATTRIBUTES ********************* */
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();

	/**
	 * The view's only table; the Remove and Edit buttons both take their selection from it in
	 * initButtonsActions.
	 */
	private final EntityTable table = new EntityTable();

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// * */ ********************** CONSTRUCTOR *************************** */
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	public QClusterProfileListView() {
		super(ConfigViewTypeSpecifier.QCLUSTERPROFILE_LIST);

		// Both formats are read from localized resources once, at construction, before jbInit lays
		// out the components.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("QClusterProfileModel.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("QClusterProfileModel.TitleFormat"));

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate drag events and empty selections are ignored, so only a settled,
				// non-empty selection gets past this check.
				if(e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
				{
					return;
				}

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						if(table.getSelectedEntities().length == 0)
						{
							return;
						}

					}
				});

			}});
		// Profile id is the default sort column, so rows start in the numeric order given by
		// PROFILEID_COMPARATOR.
		table.setDefaultSortingColumn(PROFILE_ID_COLUMN);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// * */ **************** PUBLIC METHODS & ACCESSORS ****************** */
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The model must be a QClusterProfileListModel; a null model clears the table data and
		// skips the renderer setup below.
		table.setEntityTableData(model==null ? null : ((QClusterProfileListModel)model).getTableData());
		if(model!=null)
		{
			if (model.isSupported(SupportItem.QCSETPROFILE)) {
				// Index 4 is WEIGHT_COLUMN, so when the element supports QCSETPROFILE, its header
				// key changes from WeightsNoZeros to Weights.
				table.setColumnName(4, TABLE_NAME+".Weights");
			}
			table.setColumnRenderer(WEIGHT_COLUMN, new CellMergeRenderer(false, 0));
			table.setColumnRenderer(SCHEDULE_COLUMN, new CellMergeRenderer(false, 0));
			table.setColumnRenderer(QUEUE_ID_COLUMN, new CellMergeRenderer(true, 0));
			table.setColumnRenderer(CALCULATED_WEIGHT_COLUMN, new CellMergeRenderer(false, 0));
			table.setColumnRenderer(USED_BY_PORT_COLUMN, new TableToolTipRenderer());
			// The profile id column uses the inner renderer, which can add in-use lines below the
			// aid.
			table.setColumnRenderer(PROFILE_ID_COLUMN, new QClusterProfileNameCellRenderer());
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();

		// Columns are set again before the data is reloaded, so the table follows the static
		// descriptor array after every refresh.
		table.setColumns(columns);
		table.setEntityTableData(model==null ? null : ((QClusterProfileListModel)model).getTableData());
		table.refresh();

		// first entry should be selected
		if(table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0)
		{
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
		// Add is allowed only below 8 profiles. For example, with 7 rows Add opens the dialog in
		// ADD mode; with 8 rows it is given the TooManyEntries error message instead.
		if(table.getEntityTableData().getEntityCount() < 8)
		{
			buttonAdd.setDialogToInvoke(QClusterProfileDialogContent.class);
			buttonAdd.setArgs("ADD");
		}
		else
			buttonAdd.setErrorMessage("QClusterProfileListView.ErrorMSG.TooManyEntries");
	}

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Reads element 0 of the selected entities, so at least one row must be selected; the table is
	 * single-selection, so that element is the only one.
	 */
	public QClusterProfileEntity getSelectedProfile() {
		return (QClusterProfileEntity) table.getSelectedEntities()[0];
	}

	/**
	 * Builds the layout: row 0 holds an empty rate panel spanning two columns, row 1 holds the
	 * table scroll pane, and row 2 holds the Add, Edit and Remove buttons anchored to the
	 * south-east. A single GridBagConstraints object is changed between add calls, so each field
	 * change carries over to every later component.
	 */
	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel panelButtons = new JPanel();
		JPanel panelRate = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);

		panel1.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());

		buttonAdd.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Add"));

		buttonRemove.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Delete"));

		buttonEdit.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Edit"));
		panelRate.setOpaque(false);
		panelRate.setLayout(new GridBagLayout());
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

		scrollPane1.setPreferredSize(new Dimension(452, 291));

		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		panel1.add(scrollPane1, BorderLayout.CENTER);

		GridBagConstraints gridbag = new GridBagConstraints(0, 0, 2, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 7, 0, -2), 0, 0);
		this.add(panelRate, gridbag);
		gridbag.anchor=(GridBagConstraints.CENTER);
		gridbag.insets=(new Insets(9, 9, 0, 3));
		gridbag.gridy++;
		// Only the table row gets vertical weight, so it takes all extra height when the view
		// grows.
		gridbag.weighty=(1.0);
		this.add(scrollPane1, gridbag);
		gridbag.gridwidth=(1);
		gridbag.gridy++;
		gridbag.anchor=(GridBagConstraints.SOUTHEAST);
		gridbag.fill=(GridBagConstraints.NONE);
		gridbag.insets=(new Insets(7, 9, 0, 3));
		gridbag.weighty=(0.0);
		this.add(panelButtons, gridbag);

		table.setColumns(columns);
		// Single selection keeps getSelectedProfile and Remove working on exactly one profile.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);

		scrollPane1.getViewport().setBackground(Color.white);

	}

	/**
	 * The aid is read before the confirmation dialog opens and is held as a final local, so the
	 * Runnable deletes the profile that was confirmed even if the selection changes afterwards.
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {
		final String profileID = getSelectedProfile().getqClusterProfileAid();

		if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("QClusterProfileListView.WarnMsg.DeleteQueue"), profileID),
				GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + profileID)) {

			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			// ProcessWindow runs the deletion with an editing message over the top frame; a TL1
			// error is shown to the user as its error description and is not rethrown.
			processWindow.start(new Runnable() {

				@Override
				public void run() {
					try {
						((QClusterProfileListModel)model).getQClusterProfileSet().deleteQClusterProfile(profileID);
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Table data is cleared after the superclass teardown so the table no longer holds the
		// model's entities.
		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions() {
		buttonAdd.setEnabledOnReadOnly(false);
		buttonAdd.setTl1Commands(QClusterProfileDialogContent.getTl1Command());
		buttonEdit.setDialogToInvoke(QClusterProfileDialogContent.class);
		buttonEdit.setTl1Commands(QClusterProfileDialogContent.getTl1Command());
		buttonEdit.setArgs("EDIT");

		buttonRemove.setEntityTable(table);
		// Remove and Edit are tied to the table with an enable criterion of 1 and are not enabled
		// for disabled entities.
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledWhenEntityDisabled(false);
		buttonRemove.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The remove handler runs only if the user has permission for the DLT
				// QCLUSTERPROFILE TL1 command.
				if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT,
						CommandModifier.QCLUSTERPROFILE)))
					buttonRemove_actionPerformed(e);
			}

		});
		buttonEdit.setEntityTable(table);
	    buttonEdit.setEnableCriterion(1);
	    buttonEdit.setEnabledWhenEntityDisabled(false);
	}

	/**
	 * Renders the profile id cell as multi-line text: the aid alone, or, when
	 * getUsedByQCSetProfile is not empty, the aid followed by the localized InUse and HQ lines,
	 * three lines in all. Values that are not profiles, or that have a null aid, render as empty
	 * text.
	 */
	private class QClusterProfileNameCellRenderer extends JTextArea implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The background follows the selection state, because the same component instance is
			// reused for every cell.
			if (isSelected) {
				setBackground(table.getSelectionBackground());
			}
			else {
				setBackground(Color.white);
			}

			StringBuilder builder  = new StringBuilder();
			if (value instanceof QClusterProfileEntity) {
				QClusterProfileEntity setProfileEntity = (QClusterProfileEntity)value;
				if (setProfileEntity != null && setProfileEntity.getqClusterProfileAid() != null) {
					String usedByHQ;

					setProfileEntity.getDescription();
					builder.append(setProfileEntity.getqClusterProfileAid());
					usedByHQ = setProfileEntity.getUsedByQCSetProfile();
					if (!usedByHQ.isEmpty()) {
						builder.append("\n");
						builder.append(GlobalResources.getLocalString("QClusterProfileListView.Renderer.InUse"));
						builder.append("\n");
						builder.append(GlobalResources.getLocalString("QClusterProfileListView.Renderer.HQ"));
					}
				}
			}
			setText(builder.toString());

			setLineWrap(false);
			setWrapStyleWord(false);
			setAlignmentY(5.0F);
			return this;
		}

	}

	/**
	 * Both format getters only delegate to the superclass, which returns the formats set in the
	 * constructor.
	 */
	@Override
	public MessageFormat getTreeLabelFormat() {
		return super.getTreeLabelFormat();
	}

	@Override
	public MessageFormat getTitleFormat() {
		return super.getTitleFormat();
	}


}
