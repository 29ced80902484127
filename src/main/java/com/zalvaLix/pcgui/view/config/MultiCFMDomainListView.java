/*
 * Shows the CFM domains defined across network elements as a sortable table and lets the user add,
 * edit or remove them. Setting or refreshing the model asks the MultiCFMDomainListModel to
 * refresh, then loads its table data into the EntityTable. Each refresh also picks the New
 * button's action from whether the CFM multi-agent reports the domain limit as reached. Remove
 * asks for confirmation, then, inside a progress window, deletes the selected domain from every
 * network element listed in it.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.CFMDomain;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.MultiCFMDomainListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class MultiCFMDomainListView extends ConfigView implements IMultiView {
	private static final String TABLE_NAME = "CFMDomainTable";
	private static final String CFM_DOMAIN_NAME = TABLE_NAME + ".CFMDomainName";
	private static final String CFM_DOMAIN_MIP_COLUMN = TABLE_NAME + ".CFMMipListArray";
	private static final String CFM_DOMAIN_LEVEL_COLUMN = TABLE_NAME + ".CFMDomainLevel";
	private static final String CFMDOMAIN_PARTICEPATE_COLUMN = TABLE_NAME + "." + "AllNesCFMDomains";

	/**
	 * Orders domains by the string form of their names, so the sort is lexicographic: "D10" sorts
	 * before "D2".
	 */
	private static final Comparator CFM_NAME_COMPARATOR = new Comparator() {

		@Override
		public int compare(Object obj1, Object obj2) {
			return ((CFMDomain) obj1).getCFMDomainName().toString()
					.compareTo(((CFMDomain) obj2).getCFMDomainName().toString());
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}

	};

	/**
	 * Three visible columns (name, level and participating network elements), with widths 176, 80
	 * and 329. Only the name column has a comparator.
	 */
	private static final EntityTable.ColumnDescriptor columns[] = { new EntityTable.ColumnDescriptor(CFM_DOMAIN_NAME, 176, CFM_NAME_COMPARATOR),
			new EntityTable.ColumnDescriptor(CFM_DOMAIN_LEVEL_COLUMN, 80),
			new EntityTable.ColumnDescriptor(CFMDOMAIN_PARTICEPATE_COLUMN, 329) };

	private final DynamicButton buttonNew = new DynamicButton();

	private final DynamicButton buttonRemove = new DynamicButton();

	private final DynamicButton buttonEdit = new DynamicButton();

	private final EntityTable table = new EntityTable();

	/**
	 * The tree-label and title formats are set before jbInit builds the layout. A failure in
	 * jbInit is printed and construction still goes on.
	 */
	public MultiCFMDomainListView() {
		super(ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST);

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMDomainListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMDomainListView.TitleFormat"));

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// New is disabled in read-only mode. Remove and Edit are bound to the table, so their
		// enabled state follows the table selection under criterion 1, and they are also disabled
		// in read-only mode.
		buttonNew.setEnabledOnReadOnly(false);
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledOnReadOnly(false);

		table.setColumns(columns);
		table.setDefaultSortingColumn(CFM_DOMAIN_NAME);
		// The participating-NE cell can hold a long list, so its renderer puts the same text in a
		// tooltip.
		table.setColumnRenderer(CFMDOMAIN_PARTICEPATE_COLUMN, new ToolTipRenderer());
	}

	/**
	 * The model is refreshed before its table data is read, so the table shows current domains. A
	 * null model clears the table.
	 */
	public void setModelObject(final ConfigScreenModel model) {
		super.setModelObject(model);
		if (model != null)
			((MultiCFMDomainListModel) model).refresh();

		table.setEntityTableData(model == null ? null : ((MultiCFMDomainListModel) model).getTableData());
		table.refresh();
		table.repaint();
	}

	public void setVersionSupport(MLSupport support) {
	}

	/**
	 * Refreshes the view based on the updated model.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		if (model == null)
			return;
		if (model != null)
			((MultiCFMDomainListModel) model).refresh();

		table.setEntityTableData(model == null ? null : ((MultiCFMDomainListModel) model).getTableData());
		table.refresh();
		table.repaint();
		// Recomputed on each refresh. While the limit is not reached across all NEs, New opens the
		// add dialog; otherwise it shows the too-many-entries error.
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		buttonNew.setActionCommand(cfm.isDomainsReachLimitAllNE() == false
				? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMDomainDialogContent:ADD"
				: "showerror:MultiCFMDomainListView.ErrorMSG.TooManyEntries");
		// Events are ignored while the selection is still adjusting or once it is empty. The
		// queued check then disables Edit and Remove if the selection has emptied by the time it
		// runs.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				if ((e.getValueIsAdjusting()) || (table.getSelectedEntities().length == 0))
					return;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (table.getSelectedEntities().length == 0) {
							buttonEdit.setEnabled(false);
							buttonRemove.setEnabled(false);
						}
					}
				});
			}
		});

	}

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Returns the first selected entity cast to ICFMDomain, or null when nothing is selected.
	 */
	public ICFMDomain getSelectedCFMDomain() {
		if (table.getSelectedEntities().length > 0)
			return (ICFMDomain) table.getSelectedEntities()[0];
		return null;
	}

	private void jbInit() throws Exception {
		JPanel panel = new JPanel();
		DialogBoldLabel noteLabel = new DialogBoldLabel();
		noteLabel.setText(GlobalResources.getLocalString("MultiCFMDomainListView.Note.RemoveToPhysical"));

		setLayout(new GridBagLayout());

		add(noteLabel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 99, 0, 3), 0, 0));

	}

	/**
	 * getSelectedCFMDomain is read here before confirmation, to put the domain name in the warning
	 * text.
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {

		if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), MessageFormat
				.format(GlobalResources.getLocalString("MultiCFMDomainListView.WarnMsgDeleteAll"), getSelectedCFMDomain().getCFMDomainName())) == true) {

			ProcessWindow processWindow = new ProcessWindow(
					LogicalTreeManager.getInstance().getVersionNetworkElement());

			processWindow.start(new Runnable() {
				public void run() {

					// Runs under the progress window, so the model and selection are read again.
					// The method returns quietly if either is gone.
					MultiCFMDomainListModel thisModel = (MultiCFMDomainListModel) getModel();

					if (thisModel == null)
						return;

					CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
					ICFMDomain domain = getSelectedCFMDomain();
					if (domain == null)
						return;
					if (domain != null && domain.getAllNesCFMDomains() != null) {
						// The agent is told how many NEs to expect a refresh from, one per key in
						// the domain.
						cfm.setNeToRefresh(domain.getAllNesCFMDomains().length);
						// Walks the NE keys from last to first. Keys [a, b, c] give a count of 3
						// and delete in the order c, b, a. Each NE's own copy of the domain is
						// looked up by key and deleted through that NE's agent set.
						for (int i = domain.getAllNesCFMDomains().length - 1; i >= 0; i--) {
							String key = domain.getAllNesCFMDomains()[i];
							ICFMDomain neDomain = cfm.getCFMDomain(key, domain);
							try {
								cfm.getAgentCFMSet(key).deleteCFMDomain(neDomain);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}

	}

	/**
	 * Renders a value as plain text and uses the same text as its tooltip.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			setText(toString(value));
			setToolTipText(toString(value));
		}

		/**
		 * Integer and String arrays are joined with ", ". A null element adds no text, but a
		 * separator is still added whenever the buffer is non-empty: {1, null, 3} gives "1, , 3",
		 * while {null, 2} gives "2". Any other value is cast to String, and null renders as "".
		 */
		private String toString(Object value) {
			if (value != null) {
				if (value instanceof Integer[]) {
					Integer[] intArray = (Integer[]) value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < intArray.length; i++) {
						if (buff.length() > 0)
							buff.append(", ");
						if (intArray[i] != null) {
							buff.append(intArray[i]);
						}
					}
					return buff.toString();
				} else if (value instanceof String[]) {
					String[] strArray = (String[]) value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < strArray.length; i++) {
						if (buff.length() > 0)
							buff.append(", ");
						if (strArray[i] != null) {
							buff.append(strArray[i]);
						}
					}
					return buff.toString();
				} else {
					String text = (String) value;

					return text;
				}
			} else
				return "";
		}
	}

}
