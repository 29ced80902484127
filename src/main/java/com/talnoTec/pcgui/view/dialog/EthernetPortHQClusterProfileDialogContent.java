/*
 * Shows one Ethernet port's queue cluster profiles as a two-level tree table and writes back only
 * the rows the user changed. Each top-level queue row can hold level-1 child queues, and each row
 * has a shaper rate or is marked unlimited. The constructor runs init, which lays out the
 * expand-all check box. getFromModel then builds the tree from the model's queue list with
 * createTable, installs the column renderers and adds the table, so it must run before validation,
 * expansion or performEdit, which all read treeTable or treeModel. performEdit turns every node
 * back into a profile and keeps only those that rowWasntChange reports as different. It stores
 * them in the model and then calls the model's own performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.CopyComponentsPair;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.renderer.CheckCellRenderer;
import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;
import com.talnoTec.pcgui.comp.treeTable.TreeTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetPortQClusterDialogModel;
import com.talnoTec.pcgui.model.treeModel.EthQClusterEditableTreeTableModel;
import com.talnoTec.pcgui.model.treeModel.EthQClusterViewTreeTableModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;
import com.talnoTec.pcgui.view.treeTable.renderer.EthQClusterTreeTableCellRenderer;
import com.talnoTec.pcgui.view.treeTable.trees.EthQClusterTreeTable;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Dialog content for editing the queue cluster shaper settings of one Ethernet port; the model
 * must be an EthernetPortQClusterDialogModel, since every accessor casts to it.
 */
public class EthernetPortHQClusterProfileDialogContent extends DialogContent {

	/** Max description length */
	protected final static int MAX_DESCRIPTION_LENGTH = 64;
	/** Number of columns for text entry fields */
	protected final int columnsLength = 40;
	// ===================================================================
	// Insets, Lays for all fields in the dialog
	// ===================================================================
	/** Insets to be used for Labels */
	protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
	/** Insets to be used for values */
	protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);
	// Insets and Lays for AID and Name labels
	protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);
	/** Table Object */
	private TreeTable treeTable;
	/** Check box to expand or collapse all tree nodes */
	private MultiValueCheckBox cbxExpandAll = new MultiValueCheckBox(
			GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Button.ExpandAll"));

	// ===================================================================
	// Panel-Component for all AID and name fields
	// ===================================================================
	/** Panel for the AID and name fields */
	protected final JPanel panelAidAndName = new JPanel();
	/** row index for the AID and name Panel */
	protected int aidAndNamePanelRowIndex = 0;
	/**
	 * Created in getFromModel around the root from createTable; performEdit walks its root to
	 * collect edits.
	 */
	private EthQClusterEditableTreeTableModel treeModel;
	/**
	 * createTable appends every level-1 profile it turns into a child node.
	 */
	private List<EthPortQClusterProfile> ethQueuesLv1 = new ArrayList<EthPortQClusterProfile>();
	/**
	 * Filled by addCopyComponent with downstream/upstream component pairs.
	 */
	private List<CopyComponentsPair> copyComponentsList = new ArrayList<CopyComponentsPair>();
	protected Container copyComponentsContainer;
	/**
	 * Yes/no list renderer whose two labels come from the On and Off resource keys.
	 */
	private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer(
			"SystemConfigDialogContent.On",
			"SystemConfigDialogContent.Off");

	/**
	 *
	 * @param dsComp
	 *            downstream component
	 * @param usComp
	 *            upstream component
	 */
	public void addCopyComponent(Component dsComp, Component usComp) {
		// A pair whose constructor throws for a null or mismatched component is only printed and
		// not added, so the list holds only pairs that were built.
		try {
			final CopyComponentsPair p = new CopyComponentsPair(dsComp, usComp);
			copyComponentsList.add(p);
		} catch (final NullPointerException e) {
			e.printStackTrace();
		} catch (final CopyComponentsPair.MismatchComponentsPairException e) {
			e.printStackTrace();
		}
	}

	public EthernetPortHQClusterProfileDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Layout errors from init are printed and swallowed, so the content is still created even
		// if init stops partway.
		try {
			init();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param intVal
	 *            value to convert
	 * @return the value multiplied by 10
	 */
	public static Integer getTl1ValueInteger(Integer intVal) {
		// Example: 5 becomes 50; a null argument throws when it is unboxed.
		return new Integer(intVal.intValue() * 10);
	}

	@Override
	public Class<? extends EthernetPortQClusterDialogModel> getModelClass() {
		return EthernetPortQClusterDialogModel.class;
	}

	@Override
	public void getFromModel() {
		final EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		setInit(true);

		// The tree must exist before the table and renderers, because the renderers find their
		// columns through the model's column names and column count.
		treeModel = new EthQClusterEditableTreeTableModel(createTable(), model);

		// The model's egress rates become the fixed choices of the shaper combo, shared by the
		// tree table and ShaperToBoxRenderer.
		final List<Object> shaperValuesList = model.getEgressRates();
		final Object[] shaperValues = new Object[shaperValuesList.size()];
		shaperValuesList.toArray(shaperValues);

		treeTable = new EthQClusterTreeTable(treeModel, shaperValues, true);
		treeTable.setTreeTableIconRenderer(new EthQClusterTreeTableCellRenderer());


		// The last column holds the "&"-joined service list, drawn by ServiceListRenderer.
		treeTable.setColumnRenderer(
				EthQClusterEditableTreeTableModel.COLUMN_NAMES[treeModel.getColumnCount() - 1],
				new ServiceListRenderer(model));
		treeTable.setColumnRenderer(
				EthQClusterEditableTreeTableModel.COLUMN_NAMES[EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX
						.intValue()],
				new CheckCellRenderer());

		treeTable.setColumnRenderer(
				EthQClusterEditableTreeTableModel.COLUMN_NAMES[EthQClusterEditableTreeTableModel.SHAPER_RATE_COLUMN_INDEX
						.intValue()],
				new ShaperToBoxRenderer(model, shaperValues));


		// Columns 4 and 5 share the CIR/EIR renderer of the read-only view model.
		treeTable.setColumnRenderer(EthQClusterEditableTreeTableModel.COLUMN_NAMES[4],
				EthQClusterViewTreeTableModel.cirEirRenderer);
		treeTable.setColumnRenderer(EthQClusterEditableTreeTableModel.COLUMN_NAMES[5],
				EthQClusterViewTreeTableModel.cirEirRenderer);


		treeTable.getColumnModel()
				.getColumn(EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX)
				.setPreferredWidth(55);
		treeTable.getColumnModel()
				.getColumn(0)
				.setPreferredWidth(105);
		treeTable.getTableHeader()
				.getColumnModel()
				.getColumn(EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX)
				.setPreferredWidth(55);
		treeTable.getColumnModel()
				.getColumn(EthQClusterEditableTreeTableModel.SHAPER_RATE_COLUMN_INDEX)
				.setPreferredWidth(80);
		// Table cell starts at grid row 2, spans three rows and fills both ways with weight 1, so
		// it takes the extra space; init put the check box panel at row 0.
		final GridBagConstraints grids = new GridBagConstraints(0, 2, 1, 3, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 0, 0, 0), 0, 0);
		final JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
		scrollPane.setAutoscrolls(true);
		scrollPane.setViewportView(treeTable);
		add(scrollPane, grids);

		treeTable.updateUI();
		treeTable.repaint();

		// Starts with all nodes shown collapsed as far as the check box state goes.
		cbxExpandAll.setSelected(false);
	}

	/**
	 * Builds a fresh profile holding only the AID, the two queue numbers and a shape size.
	 * Example: a node with shape size 300 gives 300 when limited and 0 when unlimited, because
	 * createTable reads 0 as "no limit".
	 */
	private EthPortQClusterProfile convertNodeToEthQCluster(QueuesDataNode node, boolean unlimited) {
		final EthPortQClusterProfile queueOrg = (EthPortQClusterProfile) node.getObject();
		EthPortQClusterProfile queue = new EthPortQClusterProfile(
				queueOrg.getAid());
		queue.setQueueNumer(queueOrg.getQueueNumer());
		queue.setQueueNumerLv1(queueOrg.getQueueNumerLv1());
		if (unlimited) {
			queue.setShapeSize(0);
		}
		else {
			queue.setShapeSize(node.getShapeSize());
		}
		return queue;
	}

	@Override
	public boolean performEdit() {
		// setInit(false) marks the edit phase, the opposite of setInit(true) in getFromModel.
		final EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		setInit(false);
		List<EthPortQClusterProfile> listOfQueues = new ArrayList<EthPortQClusterProfile>();
		List<EthPortQClusterProfile> listOfQueuesLv1 = new ArrayList<EthPortQClusterProfile>();
		// At this point the model still holds the original list that createTable built the tree
		// from; it has to be compared before setQueuesList replaces it below.
		final List<EthPortQClusterProfile> ethQueues = model.getQueuesList();
		final QueuesDataNode rootNode = (QueuesDataNode) treeModel.getRoot();
		final List<AbstractObjectRow> childrenLv0 = rootNode.getChildren();
		// Each top-level node is handled after its children: changed level-1 rows go to
		// listOfQueuesLv1 and changed top-level rows to listOfQueues.
		for (final AbstractObjectRow abstractObjectRow : childrenLv0) {
			final QueuesDataNode childNode = (QueuesDataNode) abstractObjectRow;
			final List<AbstractObjectRow> childrenLv1 = childNode.getChildren();
			for (final AbstractObjectRow abstractObjectRow2 : childrenLv1) {

				final EthPortQClusterProfile profile1 = convertNodeToEthQCluster(
						(QueuesDataNode) abstractObjectRow2,
						!((QueuesDataNode) abstractObjectRow2).isLimit());
				// check if row was changed
				if (!rowWasntChange(profile1, ethQueues)) {
					listOfQueuesLv1.add(profile1);
				}

			}

			final EthPortQClusterProfile profile = convertNodeToEthQCluster(
					(QueuesDataNode) abstractObjectRow,
					!((QueuesDataNode) abstractObjectRow).isLimit());
			// check if row was changed
			if (!rowWasntChange(profile, ethQueues)) {
				listOfQueues.add(profile);
			}
		}

		// Both lists hold only changed rows, so unchanged queues are not sent; an untouched table
		// leaves both lists empty.
		model.setQueuesList(listOfQueues);
		model.setQueuesLv1List(listOfQueuesLv1);

		model.performEdit();
		// Always reports success; the result of the model's edit is not checked here.
		return true;
	}

	/**
	 * Returns true only when an original profile with the same queue number has the same shape
	 * size; if none matches, it returns false and the row counts as changed. A level-1 profile
	 * with level-1 number n is compared with entry n-1 of its parent's level-1 list. Example:
	 * original queue 3 with children (1, size 100) and (2, size 200); profile queue 3, level-1 2,
	 * size 200 reads index 1, the numbers match and the sizes are equal, so the result is true. If
	 * that list is too short or the entry is null, the parent's shape size is compared instead.
	 */
	private boolean rowWasntChange(EthPortQClusterProfile profile, List<EthPortQClusterProfile> ethQueues) {
		for (final EthPortQClusterProfile ethPortQClusterProfile : ethQueues) {
			if (ethPortQClusterProfile.getQueueNumer()
					.equals(profile.getQueueNumer())) {
				if (profile.getQueueNumerLv1() != null) {
					final List<EthPortQClusterProfile> listQueue1 = ethPortQClusterProfile
							.getEthPortLv1List();
					if ((listQueue1.size() > (profile.getQueueNumerLv1() - 1)
							&& (listQueue1.get(profile.getQueueNumerLv1() - 1) != null))) {
						final EthPortQClusterProfile profile1 = listQueue1
								.get(profile.getQueueNumerLv1() - 1);
						if (profile1.getQueueNumerLv1()
								.equals(profile.getQueueNumerLv1())) {
							return profile1.getShapeSize()
									.equals(profile.getShapeSize());
						}
						else return false;
					}
					else return ethPortQClusterProfile.getShapeSize()
							.equals(profile.getShapeSize());
				}
				else if ((ethPortQClusterProfile.getQueueNumerLv1() == null)
						&& (profile.getQueueNumerLv1() == null)) {
					return ethPortQClusterProfile.getShapeSize()
							.equals(profile.getShapeSize());
				}
			}
		}
		return false;
	}

	/**
	 * Builds the node hierarchy root, then top-level queues, then level-1 children. A node's limit
	 * flag is set only for a non-zero shape size, so 0 stands for unlimited, as in
	 * convertNodeToEthQCluster. A null level-1 list yields a queue node with no children.
	 */
	private QueuesDataNode createTable() {
		final EthernetPortQClusterDialogModel myModel = (EthernetPortQClusterDialogModel) model;
		final List<EthPortQClusterProfile> ethQueues = myModel.getQueuesList();

		final List<AbstractObjectRow> rootNodes = new ArrayList<AbstractObjectRow>();

		for (final EthPortQClusterProfile ethPortQClusterProfile : ethQueues) {
			final List<EthPortQClusterProfile> listLv1 = ethPortQClusterProfile.getEthPortLv1List();

			final List<AbstractObjectRow> childrenNodes = new ArrayList<AbstractObjectRow>();
			if (listLv1 != null) {
				for (final EthPortQClusterProfile ethPortQClusterProfile2 : listLv1) {
					final QueuesDataNode node = new QueuesDataNode(ethPortQClusterProfile2, null);
					node.setLimit(ethPortQClusterProfile2.getShapeSize() != 0);
					node.setShapeSize(ethPortQClusterProfile2.getShapeSize());
					childrenNodes.add(node);

					ethQueuesLv1.add(ethPortQClusterProfile2);
				}
			}

			final QueuesDataNode parentNode = new QueuesDataNode(ethPortQClusterProfile, childrenNodes);
			parentNode.setLimit(ethPortQClusterProfile.getShapeSize() != 0);
			parentNode.setShapeSize(ethPortQClusterProfile.getShapeSize());

			rootNodes.add(parentNode);
		}

		// The root wraps a profile made only from the model's AID; its children are given both to
		// the constructor and through setChildren.
		final QueuesDataNode root = new QueuesDataNode(new EthPortQClusterProfile(myModel.getAid()), rootNodes);
		root.setChildren(rootNodes);

		return root;
	}

	/* Initializes the dialog */
	private void init() throws Exception {
		setLayout(new GridBagLayout());
		setResizable(true);

		panelAidAndName.setOpaque(false);
		panelAidAndName.setLayout(new GridBagLayout());

		// Any state change of the check box re-expands or re-collapses every row to match its new
		// state.
		cbxExpandAll
				.addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(ItemEvent e) {
						expandAllTreeNodes();
					}
				});

		// The check box goes into the first row of the AID panel, anchored west without
		// stretching.
		GridBagConstraints grids = new GridBagConstraints(
				0, aidAndNamePanelRowIndex, 1, 1, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				LABEL_INSETS, 0, 0);
		panelAidAndName.add(cbxExpandAll, grids);

		// The panel spans two columns at the top of the content, above the table that getFromModel
		// adds at row 2.
		grids = new GridBagConstraints(0, 0, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				PANELAID_INSETS, 0, 0);
		add(panelAidAndName, grids);
		grids.gridy++;
	}

	/**
	 * Skips row 0, the root row. getRowCount is read again on each pass: expanding row i adds its
	 * children right after it, and the loop then visits them; collapsing row i hides its
	 * descendants, so row i+1 becomes the next sibling.
	 */
	private void expandAllTreeNodes() {
		for (int i = 1; i < treeTable.getRowCount(); i++) {
			if (cbxExpandAll.isSelected()) {
				treeTable.getTree()
						.expandRow(i);
			}
			else {
				treeTable.getTree()
						.collapseRow(i);
			}
		}
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		final EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		// Each row after the root is checked, and the first invalid row returns its message.
		final int tableRows = treeTable.getRowCount();

		for (int i = 1; i < tableRows; i++) {
			final Object shaperSelectedVal = treeTable.getValueAt(i,
					EthQClusterEditableTreeTableModel.SHAPER_RATE_COLUMN_INDEX);
			final ShaperToBoxRenderer renderer = (ShaperToBoxRenderer) treeTable
					.getCellRenderer(i,
							EthQClusterEditableTreeTableModel.SHAPER_RATE_COLUMN_INDEX);
			// When a row's shaper cell is empty, the last item of the renderer's combo is used
			// instead.
			final Object shaperText = renderer.getItemAt(renderer.getItemCount() - 1);
			final Object selected = treeTable.getValueAt(i,
					EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX);

			Object shaperObj = null;
			if (shaperSelectedVal != null) {
				shaperObj = shaperSelectedVal;
			}
			else {
				shaperObj = shaperText;
			}


			final boolean selectedBoolean = new Boolean(((Boolean) selected).booleanValue());
			// Only rows whose assign column is false, the ones with a shaper limit, are
			// range-checked.
			if ((selected != null) && !selectedBoolean && (shaperObj != null)) {
				try {
					// A number is accepted from the model's minimum up to getMaxFineShaperSize for
					// the port's AID, both ends included. The message names the row's first-column
					// value and both bounds.
					final Integer shaper = Integer.parseInt(shaperObj.toString());
					if ((shaper >= model.getMinShaperSize())
							&& (shaper <= model.getMaxFineShaperSize(model.getPort()
									.getAid()))) {
						continue;
					}
					else {
						final InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(
								MessageFormat.format(GlobalResources
										.getLocalString(
												"QClusterProfileDialogContent.ErrMsg.OutOfRangeShaper"),
										treeTable.getValueAt(i, 0),
										model.getMinShaperSize(),
										model.getMaxFineShaperSize(model.getPort()
												.getAid())));
						return errMsg;
					}
				}
				catch (final NumberFormatException e) {
					// Text that is not a number produces the same out-of-range message, with the
					// upper bound taken from getMaxShaperSize.
					final InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(
							MessageFormat.format(
									GlobalResources.getLocalString(
											"QClusterProfileDialogContent.ErrMsg.OutOfRangeShaper"),
									treeTable.getValueAt(i, 0),
									model.getMinShaperSize(),
									model.getMaxShaperSize(model.getPort()
											.getAid())));
					return errMsg;
				}
			}
		}
		// null means every row passed.
		return null;
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// If different features are not supported in this version
		// update the relevant values here
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	@Override
	public String getTitle() {
		// The port's AID fills the localized title format, for example as placeholder {0}.
		final EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		final Object[] newTitle = { model.getPort()
				.getAid() };
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("EthernetPortQClusterDialogContent.TitleFormat");
	}

	/**
	 * Text is the value itself when it equals the localized NONE string, ignoring case. For a
	 * QClusterProfileEntity it is the profile AID, followed by a space and the description when
	 * there is one. Any other value gives empty text. The tooltip repeats the text.
	 */
	class ProfileNameCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(final JList list, final Object value,
				final int index, final boolean isSelected,
				final boolean cellHasFocus) {
			final JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
					index, isSelected, cellHasFocus);
			String text = "";
			if (value != null) {
				if (GlobalResources.getLocalString(AIDPrefix.NONE)
						.equalsIgnoreCase(value.toString())) {
					text = value.toString();
				}
				else if (value instanceof QClusterProfileEntity) {
					final QClusterProfileEntity profile = (QClusterProfileEntity) value;
					if (profile != null) {
						final String descr = profile.getDescription();
						if ((descr != null) && !descr.isEmpty()) {
							text = profile.getqClusterProfileAid() + " " + descr;
						}
						else {
							text = profile.getqClusterProfileAid();
						}
					}
				}
			}
			else {
				text = "";
			}
			label.setText(text);
			label.setToolTipText(text);
			return label;
		}
	}

	/**
	 * Table renderer for the service column, using the model to look up service descriptions for
	 * tooltips.
	 */
	private static class ServiceListRenderer extends DefaultTableCellRenderer {

		EthernetPortQClusterDialogModel model;

		public ServiceListRenderer(EthernetPortQClusterDialogModel model2) {
			this.model = model2;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row, int column) {
			if (isSelected) {
				setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			}
			else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}
			if ((row == 0) && (column == 0)) {
				return this;
			}

			// Path depth decides what is shown. A level-1 row's grandparent path is the root alone
			// (count 1), so it is a leaf and is never expanded, and it takes the first branch and
			// shows its services. An expanded top-level row (parent path is the root, with no
			// parent of its own) is left blank. A collapsed top-level row falls through and shows
			// its services.
			final TreePath treePath = ((TreeTable) table).getTree()
					.getPathForRow(row)
					.getParentPath();
			if (((TreeTable) table).getTree()
					.isCollapsed(row)
					&& (treePath != null)
					&& (treePath.getParentPath() != null)
					&& (treePath.getParentPath()
							.getPathCount() == 1)) {
				if (row != 0) {
					if (value != null) {
						setText(toString(value));
						setToolTipText(toolTipString(value, model));
					}
					else {
						setText("");
						setToolTipText("");
					}
					return this;
				}
			}
			else if (!((TreeTable) table).getTree()
					.isCollapsed(row)
					&& (treePath != null)
					&& ((treePath.getParentPath() != null
							&& treePath.getParentPath()
									.getPathCount() == 1)
							||
							(treePath.getParentPath() == null))) {
				setText("");
				setToolTipText("");
				return this;
			}

			if (value != null) {
				setText(toString(value));
				setToolTipText(toolTipString(value, model));
			}
			else {
				setText("");
				setToolTipText("");
			}
			return this;
		}

		/**
		 * Splits on "&" and joins with ", "; example: "A&B" becomes "A, B".
		 */
		private static String toString(Object value) {
			final Object[] serv = value.toString()
					.split("&");
			final StringBuffer buff = new StringBuffer();
			for (int i = 0; i < serv.length; i++) {
				if (serv[i] != null) {
					if (buff.length() > 0) {
						buff.append(", ");

					}
					buff.append(serv[i].toString());
				}
			}
			return buff.toString();
		}

		/**
		 * Builds an HTML tooltip listing each service, with the model's description in parentheses
		 * when it is non-empty. Entries are separated by a comma and a line break. A null value
		 * gives "".
		 */
		private static String toolTipString(Object value, EthernetPortQClusterDialogModel model) {
			final String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			final StringBuffer buffer = new StringBuffer();
			buffer.append(tooltip);
			if (value != null) {
				final String[] serv = value.toString()
						.split("&");
				for (int i = 0; i < serv.length; i++) {
					if (i > 0) {
						buffer.append(",&nbsp;&nbsp;<BR>&nbsp;");
					}
					final String desc = model.getServiceDescription(serv[i]);
					buffer.append(serv[i].toString());
					if ((desc != null) && !desc.isEmpty()) {
						buffer.append("(");
						buffer.append(desc);
						buffer.append(")");
					}
				}
			}
			else {
				return "";
			}
			buffer.append("</FONT></BODY></HTML>");
			return buffer.toString();
		}

	};

	/**
	 * Combo box used as the shaper column's renderer, seeded with the egress rates; one instance
	 * serves the whole column.
	 */
	private static final class ShaperToBoxRenderer extends DialogComboBox implements TableCellRenderer {
		EthernetPortQClusterDialogModel model;

		private ShaperToBoxRenderer(EthernetPortQClusterDialogModel model, Object[] values) {
			super(values);
			this.model = model;

		}

		@Override
		public Component getTableCellRendererComponent(final JTable table,
				final Object value,
				final boolean isSelected,
				final boolean hasFocus,
				final int row,
				final int column) {
			if (isSelected) {
				setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			}
			else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}
			// When the assign column is true, the row is unlimited and the combo shows no
			// selection; this returns before the row 0 and value handling.
			final Object isUnlimitedSelected = table.getValueAt(row,
					EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX);

			final boolean isUnlimitedSelectedBoolean = new Boolean(
					((Boolean) isUnlimitedSelected).booleanValue());
			if (isUnlimitedSelectedBoolean) {
				setSelectedItem(null);
				return this;
			}

			if (row == 0) {
				setVisible(false);
			}
			if (value == null) {
				setSelectedItem(null);
			}
			else if (value instanceof Integer) {
				// A rate of 0 shows blank. A rate missing from the list, for example 37, is
				// appended so it can be selected, and it stays in the list; validation's last-item
				// fallback reads this same list.
				if (((Integer) value).intValue() == 0) {
					setSelectedItem(null);
				}
				else {
					if (!containsValue(value)) {
						addItem(value);
						setSelectedItem(value);
					}

					setSelectedItem(value);
				}
			}

			// The tooltip shows the maximum shaper size for the model's AID.
			setToolTipText(MessageFormat.format(
					GlobalResources.getLocalString("QueuesClusterPanel.Label.NoteShaper"),
					model.getMaxShaperSize(model.getAid())));
			return this;
		}
	}

	@Override
	public void dispose() {
		// Drops the table reference before the parent tears the dialog down.
		treeTable = null;
		super.dispose();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	public static String[] getTl1Command() {
		// Two TL1 edit commands built from the verb ED: one for Ethernet queues and one for the
		// Ethernet port.
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH, CommandModifier.QUEUES),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH) };
	}

}
