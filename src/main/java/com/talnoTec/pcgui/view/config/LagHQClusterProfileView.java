/*
 * Shows a LAG model's queue-cluster profile as a name label above a tree table of queues.
 * setModelObject creates the TreeTable and puts it in the scroll pane, so it must run before
 * refreshFromModel, which swaps in a fresh tree model on each refresh. Both build their trees with
 * createTable, which reads the queue count and HQ flag from the model. The nested renderers turn
 * raw cell values into display text and tooltips.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;
import com.talnoTec.pcgui.comp.treeTable.TreeTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.LAGModel;
import com.talnoTec.pcgui.model.treeModel.EthQClusterViewTreeTableModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;
import com.talnoTec.pcgui.view.treeTable.renderer.EthQClusterTreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LagHQClusterProfileView extends ConfigView {
	/**
	 * Column keys handed to every EthQClusterViewTreeTableModel this view builds.
	 */
	private static final String[] COLUMNS_NAMES = { "QClusterTreeTableModel.queueNumer",
			"QClusterTreeTableModel.schedualeWeight" };
	private final JPanel panelConfigurationLeft = new JPanel();

	private TreeTable treeTable;

	private JPanel panelTotalQueues = new JPanel();

	private final FieldLabel labelQClustProfile = new FieldLabel();

	private final ValueLabel valueQClustProfile = new ValueLabel();

	/**
	 * Created up front so jbInit can lay it out before any TreeTable exists; setModelObject later
	 * fills its viewport.
	 */
	private JScrollPane scrollTable = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Replaced on every setModelObject and refreshFromModel call.
	 */
	private EthQClusterViewTreeTableModel treeModel;

	public LagHQClusterProfileView() {
		super(ConfigViewTypeSpecifier.LAG);

		try {
			// If layout setup throws, the trace is printed and the view stays partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description -ovevride from Configview
	 * @See com.talnoTec.pcgui.view.ConfigView.refreshFromModel()
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		LAGModel myModel = (LAGModel) getModel();
		// With no model, the labels and table keep whatever they showed before.
		if (myModel == null) {
			return;
		}

		// prepare enabled view
		if (myModel.isEnabled()) {
			// The tooltip repeats the text because the value label has a fixed width and may cut
			// off long names.
			valueQClustProfile.setText(myModel.getQClusterProfileWithName());
			valueQClustProfile.setToolTipText(valueQClustProfile.getText());

			// Rebuilding the tree picks up any change in queue count or HQ flag; updateUI makes
			// the table repaint with the new model.
			treeModel = new EthQClusterViewTreeTableModel(createTable(), myModel, COLUMNS_NAMES);
			treeTable.setTreeTableModel(treeModel);
			treeTable.updateUI();

			// enable all field labels
			setAllFieldLabelsEnabled(true, this);
		} else {
			// disable all labels
			setAllFieldLabelsEnabled(false, this);

			// clear all labels
			setAllValueLabelsText("", this);

			// The disabled branch still rebuilds the tree from the same model, so only the labels
			// differ between the two states.
			treeModel = new EthQClusterViewTreeTableModel(createTable(), myModel, COLUMNS_NAMES);
			treeTable.setTreeTableModel(treeModel);
			treeTable.updateUI();
		}
	}

	// end refreshFromModel
	/**
	 * Sets model object to view
	 *
	 * @param model
	 *            target model object
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// Casting before the null check is harmless, since casting null yields null.
		LAGModel myModel = (LAGModel) model;
		super.setModelObject(model);

		if (model == null) {
			return;
		}

		// createTable reads the inherited model field, not the myModel parameter.
		treeModel = new EthQClusterViewTreeTableModel(createTable(), myModel, COLUMNS_NAMES);
		try {
			// A new TreeTable is made per model; if construction throws, the earlier treeTable
			// (possibly null) goes into the viewport.
			treeTable = new TreeTable(treeModel);
			treeTable.setTreeTableIconRenderer(new EthQClusterTreeTableCellRenderer());
		} catch (Exception e) {
			e.printStackTrace();
		}
		scrollTable.setViewportView(treeTable);
	}

	/**
	 * Builds a root, one node per queue numbered 1 to getQClusterSize(), and for HQ clusters eight
	 * sub-queue leaves under each. Example: size 4 with HQ gives 4 parents of 8 leaves each, 32
	 * leaves; without HQ, 4 parents with empty child lists; size 0 gives a root with no children.
	 */
	private QueuesDataNode createTable() {

		LAGModel myModel = (LAGModel) model;

		int queuesSize = myModel.getQClusterSize();
		List<AbstractObjectRow> rootNodes = new ArrayList<AbstractObjectRow>();

		for (int lv0 = 1; lv0 < queuesSize + 1; lv0++) {
			List<AbstractObjectRow> childrenNodes = new ArrayList<AbstractObjectRow>();
			if (myModel.isHQCluster()) {
				// Sub-queue numbers run 1 through 8.
				for (int lv1 = 1; lv1 < 9; lv1++) {
					EthPortQClusterProfile ethPortQClusterProfile = new EthPortQClusterProfile();
					ethPortQClusterProfile.setAid(myModel.getAid());
					ethPortQClusterProfile.setQueueNumer(lv0);
					ethPortQClusterProfile.setQueueNumerLv1(lv1);
					childrenNodes.add(new QueuesDataNode(ethPortQClusterProfile, null));
				}
			}

			EthPortQClusterProfile ethPortQClusterProfile = new EthPortQClusterProfile();
			ethPortQClusterProfile.setAid(myModel.getAid());
			ethPortQClusterProfile.setQueueNumer(lv0);
			// Non-HQ parents still get a list, just an empty one.
			QueuesDataNode parentNode =new QueuesDataNode(ethPortQClusterProfile, childrenNodes );
			
			rootNodes.add(parentNode);
		}
		QueuesDataNode root = new QueuesDataNode(new EthPortQClusterProfile(myModel.getAid()), rootNodes);
		root.setChildren(rootNodes);
		return root;
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		setLayout(gridBagLayoutMain);

		// create the static labels and values

		// labels
		labelQClustProfile.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));

		// create panel 1 panel configuration left
		panelConfigurationLeft.setLayout(new GridBagLayout());
		panelConfigurationLeft.setOpaque(false);
		panelTotalQueues.setLayout(new GridBagLayout());
		panelTotalQueues.setOpaque(false);

		// size
		Dimension dime;
		// A fixed 370 by 19 minimum and preferred size keeps the value width stable whatever the
		// text length.
		dime = new Dimension(370, 19);
		valueQClustProfile.setMinimumSize(dime);
		valueQClustProfile.setPreferredSize(dime);

		GridBagConstraints gridBag;

		// Queues Profile name
		gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		panelConfigurationLeft.add(labelQClustProfile, gridBag);
		// The value sits in column 1 of the same row and stretches horizontally.
		gridBag.gridx++;
		gridBag.insets = new Insets(3, 5, 0, 0);
		gridBag.fill = GridBagConstraints.HORIZONTAL;
		panelConfigurationLeft.add(valueQClustProfile, gridBag);

		// add the left panel to main panel
		gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
		add(panelConfigurationLeft, gridBag);

		// add up and down panels
		gridBag.gridy++;
		gridBag.gridheight = 2;
		// Fresh constraints place the scroll pane on rows 1 to 4 with weight 1.0 both ways, so it
		// takes any extra space.
		gridBag = new GridBagConstraints(0, 1, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0);
		add(scrollTable, gridBag);
		// Row 5 (1 + 4) holds panelTotalQueues with no vertical weight, anchored top-left.
		gridBag.gridy += 4;
		gridBag.gridheight = 1;
		gridBag.weighty = 0.0;
		gridBag.anchor = GridBagConstraints.NORTHWEST;
		gridBag.fill = GridBagConstraints.NONE;
		add(panelTotalQueues, gridBag);
	}

	/**
	 * Renders a value of '&'-separated items as a comma list, with an HTML tooltip that adds each
	 * item's description from the LAG model.
	 */
	private static class ServiceListRenderer extends DefaultTableCellRenderer {
		LAGModel model;

		public ServiceListRenderer(LAGModel model) {
			super();
			this.model = model;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			if (isSelected) {
				setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			} else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}

			// The top-left cell returns with only its colors set.
			if (row == 0 && column == 0) { return this; }
			// A parent path count of 1 means the row's parent is the root, so these branches
			// handle top-level queue rows: a collapsed one shows its own value.
			if (((TreeTable) table).getTree().isCollapsed(row)
					&& ((TreeTable) table).getTree().getPathForRow(row).getParentPath() != null
					&& ((TreeTable) table).getTree().getPathForRow(row).getParentPath().getPathCount() == 1) {
				if (row != 0) {
					if (value != null) {
						setText(toString(value));
						setToolTipText(toolTipString(value, model));
					} else {
						setText("");
						setToolTipText("");
					}

					return this;
				}
			} else if (!((TreeTable) table).getTree().isCollapsed(row)
					&& ((TreeTable) table).getTree().getPathForRow(row).getParentPath() != null
					&& ((TreeTable) table).getTree().getPathForRow(row).getParentPath().getPathCount() == 1) {
				// expanded top-level node: its children show the values
				setText("");
				setToolTipText("");
				return this;
			}

			// Deeper rows, and top-level rows in other cases, show their value directly.
			if (value != null) {
				setText(toString(value));
				setToolTipText(toolTipString(value, model));
			} else {
				setText("");
				setToolTipText("");
			}

			return this;
		}

		/**
		 * Example: "a&b&c" becomes "a, b, c".
		 */
		private static String toString(Object value) {
			String[] serv = value.toString().split("&");

			StringBuffer buff = new StringBuffer();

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
		 * Example: "a&b" where only b has description "x" gives the HTML header, "a", a comma and
		 * line break, then "b(x)" and the closing tags. A null value yields an empty string.
		 */
		private static String toolTipString(Object value, LAGModel model) {
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

			StringBuffer buffer = new StringBuffer();
			buffer.append(tooltip);

			if (value != null) {
				String[] serv = value.toString().split("&");

				for (int i = 0; i < serv.length; i++) {
					if (i > 0) {
						buffer.append(",&nbsp;&nbsp;<BR>&nbsp;");
					}

					String desc = model.getServiceDescription(serv[i]);

					buffer.append(serv[i].toString());

					// Items with a null or empty description get no parentheses.
					if (desc != null && !desc.isEmpty()) {
						buffer.append("(");
						buffer.append(desc);
						buffer.append(")");
					}
				} // end for (int i=0 ; i<serv.length ; i++)

				buffer.append("</FONT></BODY></HTML>");

				return buffer.toString();
			}

			return "";
		}
	}

	/**
	 * Shows a value of "0" as the localized unlimited label.
	 */
	private class ShaperRenderer extends DefaultTableCellRenderer {

		protected void setValue(Object value) {
			if (value != null) {
				if (value.toString().equals("0")) {
					setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				} else {
					setText(value.toString());
				}
			} else {
				setText("");
			}
		}
	}

	/**
	 * Matches "UNLIMITED" in any letter case and shows the localized unlimited label.
	 */
	private class CirEirRenderer extends DefaultTableCellRenderer {

		protected void setValue(Object value) {
			if (value != null) {
				if (value.toString().equalsIgnoreCase("UNLIMITED")) {
					setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				} else {
					setText(value.toString());
				}
			} else {
				setText("");
			}
		}
	}

	@Override
	public void destroy() {
		// Adds no cleanup beyond the superclass.
		super.destroy();
	}
}
