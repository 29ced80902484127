/*
 * Shows the MIP ports of one CFM domain in a single-selection table, with buttons to add, edit and
 * delete a port. setModelObject and refreshFromModel both refresh the MultiCFMMIPListModel, reload
 * the table and pick each button's action command from the CFM multi-agent's state. A selection
 * listener, registered once, turns Remove off for the NONE placeholder port. Deleting rebuilds the
 * domain's MIP list without the selected port and sends it through the agent inside a process
 * window.
 */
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
 * List of CFMMIP entries.
 *
 */
public class CFMMIPListView extends ConfigView {

	private static final String TABLE_NAME = "CFMMIPsTable";
	/**
	 * Column keys are the table name plus a suffix, for example "CFMMIPsTable.NE".
	 */
	private static final String CFM_NE_COLUMN = TABLE_NAME + ".NE";
	private static final String CFM_PORT_COLUMN = TABLE_NAME + ".Port";
    
	

	/**
	 * Column definitions
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(CFM_NE_COLUMN, 176),
		new EntityTable.ColumnDescriptor(CFM_PORT_COLUMN, 410),
	};
	
	private final DynamicButton buttonNew = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final EntityTable table = new EntityTable();
	/**
	 * Set by the first refreshFromModel call, so later refreshes do not add another listener to
	 * the same selection model.
	 */
	private boolean selectionListenerAdded = false;
	
	/**
	 * Constructor.
	 */
	public CFMMIPListView() {
		super(ConfigViewTypeSpecifier.CFM_MIP_LIST);
		// This title pattern has no domain values yet; setModelObject replaces it once a model is
		// known.
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"));
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat"));
		try {
			// A layout failure is only printed, and the view is still built with whatever jbInit
			// finished.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The New button gets no table or enable criterion; it is only switched off in read-only
		// mode.
		this.buttonNew.setEnabledOnReadOnly(false);
		
		this.buttonRemove.setEntityTable(table);
		// Remove and Edit follow the table selection and are enabled only while at least one row
		// is selected.
		this.buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		this.buttonRemove.setEnabledOnReadOnly(false);
		
		this.buttonEdit.setEntityTable(table);
		this.buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		this.buttonEdit.setEnabledOnReadOnly(false);
		
		this.table.setColumns(columns);
	}
    
	

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.ConfigView#setModelObject(com.belreNex.pcgui.model.ConfigScreenModel)
	 */
	public void setModelObject(ConfigScreenModel model) {
		// hasError and getShowError read the inherited model field, not this parameter.
		super.setModelObject(model);
		
		// A non-null model must be a MultiCFMMIPListModel, or the casts throw ClassCastException.
		if(model != null) {
			((MultiCFMMIPListModel) model).refresh();
			// The title is rebuilt with the domain name and level filled in. The resulting string is
			// quoted and becomes the new MessageFormat pattern, so apostrophes or braces stay literal.
			this.titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"), 
					((MultiCFMMIPListModel) model).getCFMDomain().getCFMDomainName(), 
					((MultiCFMMIPListModel) model).getCFMDomain().getCFMDomainLevel())));
			
			// The command is either an invokedialog string naming the dialog class and its ADD or
			// EDIT mode, or showerror followed by the message key from getShowError.
			buttonNew.setActionCommand(this.hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+getShowError());
			buttonEdit.setActionCommand(this.hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+getShowError());
		}
		
		// A null model clears the table instead of keeping the old rows.
		table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel) model).getTableData());
		table.refresh();
		table.repaint();
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.ConfigView#setVersionSupport(com.belreNex.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport vs) {
		// Version support is ignored by this view.
		return;
	}
	

	/**
	 * Refreshes the table from the model and updates
	 * the button state.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		
		if(model != null) {
			((MultiCFMMIPListModel) model).refresh();
		}
		
		table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel) model).getTableData());
		table.refresh();
		table.repaint();
		// The listener is added only on the first refresh, so the check runs once per selection.
		if(!selectionListenerAdded) {
		selectionListenerAdded = true;
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate drag events and empty selections are skipped.
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) {
					return;
				}
				// The button check is queued on the event thread, so it runs after the current
				// selection event has finished dispatching.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (table.getSelectedEntities().length == 0) {
							buttonEdit.setEnabled(false);
							buttonRemove.setEnabled(false);
						} else {
							CFMMIPs selectedMIP = getSelectedCFMPortMIP();
							// A row whose port matches the NONE prefix cannot be deleted, so only
							// Remove is turned off and Edit stays as it was.
							if (selectedMIP.getPort().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
								buttonRemove.setEnabled(false);
							}
						}
					}
				});
			}
		});
		}
		// The same command choice as in setModelObject runs again, because the agent's port and
		// MIP state may have changed since then.
		if(model != null) {
			buttonNew.setActionCommand(this.hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+getShowError());
			buttonEdit.setActionCommand(this.hasError() ? "invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+getShowError());
		}
	}
	
	/**
	 * True only when the domain's ports are not all MIPs yet and the agent reports that a MIP can
	 * be added for this NE key at the domain's level.
	 */
	private boolean hasError() {
		CFMMultiAgent cfmMultiAgent = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		return !cfmMultiAgent.isAllPortsInMIPs(((MultiCFMMIPListModel) model).getCFMDomain()) &&
		cfmMultiAgent.canAddMIP(((MultiCFMMIPListModel) model).getNeKey(), ((MultiCFMMIPListModel) model).getCFMDomain().getCFMDomainLevel());
	}

	/**
	 * Get the error to be shown based on the different errors.
	 * @return Key of the error to be shown.
	 */
	private String getShowError() {
		// get the CFM MultiAgent
		CFMMultiAgent cfmMultiAgent = (CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
		// Picks the message key for the showerror command: the too-many-entries key when every
		// port is already a MIP, otherwise the MEP key.
		if(cfmMultiAgent.isAllPortsInMIPs(((MultiCFMMIPListModel) model).getCFMDomain()))
		{
			return "MultiCFMMIPListView.ErrorMSG.TooManyEntries";
		}
		else // this error means that there are MEPs present in a NE which belongs to this domain
		{
			return "MultiCFMDomainDialogContent.ErrMsg.MEPExist";
		}
	}
	
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}
	/**
	 * Get the selected CFMMIP.
	 * @return CFMMIP object reference selected in the table if exists.
	 * Else null is returned.
	 */
	public CFMMIPs getSelectedCFMPortMIP() {
		// The table is in single-selection mode, so the first selected entity is the only one; it
		// is cast to CFMMIPs, and null comes back when nothing is selected.
		return table.getSelectedEntities().length > 0 ? (CFMMIPs) table.getSelectedEntities()[0] : null;
	}
	
	/**
	 * Initialize the GUI elements.
	 * @throws Exception
	 */

	private void jbInit() throws Exception {
		// Builds the grid-bag layout, with the table's scroll pane filling row 0 and the button
		// row in row 1.
		JPanel panel1 = new JPanel();
		JPanel panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		
		this.setLayout(gridBagLayout1);
		
		// Panel to hold the table
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		
		buttonNew.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonNew"));
		buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonDelete"));
		buttonEdit.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonConfig"));
		// Listeners
		buttonRemove.addActionListener(new ActionListener()
		{
			// Only Remove gets a listener here; New and Edit act through their action commands.
			public void actionPerformed(ActionEvent e)
			{buttonRemove_actionPerformed(e); }
		});
		
		
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		// Sets the table area's starting size; the grid-bag weights of 1.0 let it grow with the
		// view.
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		
		// Add the elements to the panel
		panel1.add(jScrollPane1,  BorderLayout.CENTER);

		// Layout the component panels for this view
		
		// Top panel
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		
		// Bottom panel with buttons
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		
		// Buttons
		panelButtons.add(buttonNew);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		
		// Table
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table goes into the scroll pane last, after the pane has been styled and placed.
		jScrollPane1.setViewportView(table);
	}
	
	public void buttonRemove_actionPerformed(ActionEvent e) {
		// Removes selected port
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		// The first process window only waits two seconds under the "Preparing" message before the
		// confirmation dialog appears.
		processWindow.start(new Runnable() {
			public void run() {
				try {
					// An interrupt just ends the wait early.
					Thread.sleep(2000);
				}
				catch(InterruptedException ie) { }
			}
		}, 
		GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
		GlobalResources.getComTopFrame());
		
		// The warning shows the port and its domain name, and its title is "Delete" plus the port;
		// the delete runs only if the user confirms.
		if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.DeletePort.WarnMsg"),
				this.getSelectedCFMPortMIP().getPort(), this.getSelectedCFMPortMIP().getCfmDomain().getCFMDomainName()),
				GlobalResources.getLocalString("MultiCFMMIPListView.Delete")
				+ " " + this.getSelectedCFMPortMIP().getPort())
		) {
			processWindow.start(new Runnable() {
				public void run() {
					CFMMultiAgent cfmMultiAgent = 
						((CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY));
					// The domain's MIP list is read again from the selected row's domain inside
					// the task.
					ArrayList<String> currMIPListArray = getSelectedCFMPortMIP().getCfmDomain().getDomainMIPAsList();
					// remove(Object) drops the first string equal to the port; if the port is not
					// in the list, the list is unchanged.
					currMIPListArray.remove(getSelectedCFMPortMIP().getPort());
					String newMIPsList = CFMMultiAgent.convertArrayToList(currMIPListArray);
					
					// Removing the last port, for example ["1-1"] becoming [], leaves an empty
					// string, which is sent as null.
					if ((newMIPsList == null) || (newMIPsList.equals(""))) {
						newMIPsList = null;
					}
					// The domain is edited on the agent set for the row's NE key, passing the
					// domain's CFMAid, three null arguments and the new MIP list.
					cfmMultiAgent.getAgentCFMSet(getSelectedCFMPortMIP().getNEKey())
					.addEditCFMDomain((CFMAid)getSelectedCFMPortMIP().getCfmDomain().getAid(),
							null, null, null, newMIPsList);
				}
			},
			GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
			GlobalResources.getComTopFrame());
		}
	}
}
