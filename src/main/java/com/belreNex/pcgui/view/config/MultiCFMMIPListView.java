package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.belreNex.metalight.CFMMIPs;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMMaModel;
import com.belreNex.pcgui.model.config.MultiCFMMIPListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class implements a list of MIPs taken from the selected CFM on the tree.
 * You can Add, edit, view, and delete a MIP from this view as well.
 * 
 */
public class MultiCFMMIPListView extends ConfigView {
	/**
	 * The name of the table resource.
	 */
	private static final String TABLE_NAME = "CFMMIPsTable";

	/**
	 * The name of the column resource which is used in showing the NE this CFM MIP belongs to it.
	 */
	private static final String CFM_NE_COLUMN = TABLE_NAME + ".NE";

	/**
	 * The name of the column resource which is used in showing the Port the CFM
	 * MIP is active on.
	 */
	private static final String CFM_PORT_COLUMN = TABLE_NAME + ".Port";

	/**
	 * The columns descriptors that are used in rendering the Table.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(CFM_NE_COLUMN, 176), new EntityTable.ColumnDescriptor(CFM_PORT_COLUMN, 410) };

	/**
	 * The new button dialog used in showing the new MIP dialog.
	 */
	private final DynamicButton buttonNew = new DynamicButton();
	/**
	 * The remove button used in Removing this MIP from the NE.
	 */
	private final DynamicButton buttonRemove = new DynamicButton();
	/**
	 * The edit button used in showing the MIP details in the edit dialog.
	 */
	private final DynamicButton buttonEdit = new DynamicButton();

	/**
	 * The table to show the MIP entries.
	 */
	private final EntityTable table = new EntityTable();
	private boolean selectionListenerAdded = false;
	
	
	/**
	 * Constructor of this class.
	 */
	public MultiCFMMIPListView() {
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		buttonNew.setEnabledOnReadOnly(false);

		buttonRemove.setEntityTable(table);
		// Remove and edit are enabled only when one table row is selected.
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonEdit.setEnabledOnReadOnly(false);

		table.setColumns(columns);
	}

	/**
	 * Set the configuration model which contains the data used in configuring
	 * this view.
	 * 
	 * @param model the model to be set.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if (model != null){
			((MultiCFMMIPListModel)model).refresh();
			//update the title format
			titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"), ((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainName(),((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainLevel())));
			// hasError() returns true when the checks fail, yet that case gets the dialog command
			// and the passing case gets the error command; the mapping is the reverse of the
			// method name, so keep the two in step with hasError() and getShowError() when
			// changing either.
			buttonNew.setActionCommand(hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+getShowError());
			buttonEdit.setActionCommand(hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+getShowError());
		}
		// The table is cleared when the model is null, and filled from the model after its
		// refresh; the refresh has to come first or the table would show the previous contents.
		table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel)model).getTableData());
		table.refresh();
		table.repaint();
	}

	/**
	 * Set the version support to use during the configuration process.
	 * 
	 * @param version the version support to be set.
	 */
	@Override
	public void setVersionSupport(MLSupport version) {
		// no version to set
	}

	/**
	 * Sets the values of the UI components according to the values in the model.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		if (model != null){
			((MultiCFMMIPListModel)model).refresh();
		}
		table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel)model).getTableData());
		table.refresh();
		table.repaint();
		//add listener to the table
		// The listener is added only on the first refresh, so a selection change runs this check once.
		if (!selectionListenerAdded) {
		selectionListenerAdded = true;
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				// ignore duplicate selection messages
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) {
					return;
				}
				// Deferred so it runs after the button's own selection handling, letting it
				// override the enable state that handling sets.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (table.getSelectedEntities().length == 0) {
							buttonEdit.setEnabled(false);
							buttonRemove.setEnabled(false);
							return;
						}
						//if no port is set: disable remove
						if (getSelectedCFMPortMIP().getPort().equalsIgnoreCase(AIDPrefix.NONE.toString())){
							buttonRemove.setEnabled(false);
						}
					}
				});
			}
		});
		}
		if (model != null){
			buttonNew.setActionCommand(hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+getShowError());
			buttonEdit.setActionCommand(hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+getShowError());
		}
	}
	
	/**
	 * Whether the new / edit buttons should be shown or not.
	 * @return true if it has errors and false otherwise.
	 */
	private boolean hasError(){
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		// True when not every port of the domain is in its MIPs and a MIP may be added at this NE
		// and domain level.
		return !cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)model).getCFMDomain()) && cfm.canAddMIP(((MultiCFMMIPListModel)model).getNeKey(), ((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainLevel());
	}
	
	private String getShowError(){
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
		// The ports check takes priority: when every port is in the MIPs the "too many entries" key is
		// returned, otherwise the failure comes from canAddMIP and the MEP message key is returned.
		if (cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)model).getCFMDomain()))// all ports are in the MIPs: report "too many entries"
			return   "MultiCFMMIPListView.ErrorMSG.TooManyEntries";
		return "MultiCFMDomainDialogContent.ErrMsg.MEPExist";
	}

	/**
	 * Gets the entities selected by the user in the table.
	 * 
	 * @return the selected entities
	 */
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}
	
	public CFMMIPs getSelectedCFMPortMIP(){
		// Selection is single, so only the first selected entity matters; returns null when
		// nothing is selected.
		if (table.getSelectedEntities().length > 0)
			return  (CFMMIPs) table.getSelectedEntities()[0];
		return null;
	}

	/**
	 * Initialize the contents of the view.
	 * 
	 * @exception Exception when initialization fails.
	 */
	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel(); // the panel containing the table
		JPanel panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonNew.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonNew"));
		buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonDelete"));
		buttonEdit.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonConfig"));

		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});

		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		// The scroll pane is added to the view itself, which takes it out of panel1, so panel1
		// ends up unused.
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		panelButtons.add(buttonNew);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(table);
	}
	

	/**
	 * The action to be performed when the user presses the remove button. After
	 * confirmation it removes the selected port from the MIPs of its CFM domain.
	 * 
	 * @param e the event causing this action (ignored).
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					// Shows the preparing window for about two seconds before the confirmation
					// dialog appears.
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());

		// Removal stops here unless the user confirms the warning, which names the port and its
		// domain.
		if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.DeletePort.WarnMsg"), getSelectedCFMPortMIP().getPort(), getSelectedCFMPortMIP().getCfmDomain().getCFMDomainName()),
				GlobalResources.getLocalString("MultiCFMMIPListView.Delete") + " " + getSelectedCFMPortMIP().getPort()))
			return;
		
		// now start actual deletion
		processWindow.start(new Runnable() {
			public void run() {
				CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
				//keep the domain MIP list except for the currently selected port
				ArrayList<String> mipArray=getSelectedCFMPortMIP().getCfmDomain().getDomainMIPAsList();
				mipArray.remove(getSelectedCFMPortMIP().getPort());
				String listAsString = CFMMultiAgent.convertArrayToList(mipArray);
				// An empty result becomes null, so removing the last port sends no MIP list rather
				// than an empty string.
				if (listAsString == null || listAsString.equals(""))
					listAsString = null;
				// getSelectedCFMPortMIP() is read again inside the background task, so this relies
				// on the table selection not changing while the task runs.
				cfm.getAgentCFMSet(getSelectedCFMPortMIP().getNEKey()).addEditCFMDomain( (CFMAid) getSelectedCFMPortMIP().getCfmDomain().getAid(), null, null, null, listAsString);						
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}

}
