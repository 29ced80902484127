/*
 * Shows the MIP ports of one CFM domain in a single-selection table with New, Configure and Delete
 * buttons. setModelObject and refreshFromModel both refresh the MultiCFMMIPListModel, reload the
 * table from its data and reset the action commands of New and Configure. Those commands open the
 * MIP dialog when hasError() returns true; otherwise they show the error message chosen by
 * getShowError. A selection listener, registered on the first refreshFromModel call, disables
 * Delete for the NONE port entry. Delete confirms with the user and then rewrites the domain's MIP
 * list without the selected port.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.talnoTec.metalight.CFMMIPs;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.MultiCFMMIPListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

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
 * View of a Multi-NE CFM MIP List
 */
public class CFMMIPListView extends ConfigView
{
	// ---------------- Static initialization ----------------

	/**
	 * Name of this table.
	 */
	private static final String TABLE_NAME = "CFMMIPsTable";

	/**
	 * Column keys share the table-name prefix, giving for example "CFMMIPsTable.NE", and are
	 * paired below with widths of 176 and 410.
	 */
	private static final String CFM_NE_COLUMN = TABLE_NAME + ".NE";
	private static final String CFM_PORT_COLUMN = TABLE_NAME + ".Port";

	/**
	 * CFM MIP Table columns descriptors
	 */
	private static final EntityTable.ColumnDescriptor columns[] =
	        {new EntityTable.ColumnDescriptor((CFM_NE_COLUMN),
	                176), // NE
	                new EntityTable.ColumnDescriptor((CFM_PORT_COLUMN),
	                        410) // PORT
	        };


	//---------------- Field declaration ----------------

	// Buttons
	private final DynamicButton buttonNew = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();

	private final EntityTable table = new EntityTable();
	/**
	 * Set on the first refreshFromModel call so that repeated refreshes register only one
	 * selection listener on the table.
	 */
	private boolean selectionListenerAdded = false;

	public CFMMIPListView()
	{

		super(ConfigViewTypeSpecifier.CFM_MIP_LIST);
		this.titleFormat = new MessageFormat(GlobalResources.
		        getLocalString("MultiCFMMIPListView.TitleFormat"));
		this.treeLabelFormat = new MessageFormat(GlobalResources.
		        getLocalString("MultiCFMMIPListView.TreeLabelFormat"));

		// jbInit builds the layout; an exception there is printed and construction continues with
		// whatever was built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// buttons
		buttonNew.setEnabledOnReadOnly(false);

		// Remove and Edit are bound to the table with enable criterion 1, and none of the three
		// buttons is enabled in read-only mode.
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledOnReadOnly(false);

		table.setColumns(columns);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		//set title and tree label when model is set
		if (model != null) {
			((MultiCFMMIPListModel) model).refresh();
			// The title is rebuilt from the domain name and level. The pattern passed to
			// MessageFormat is the already formatted text, quoted so the name stays literal.
			this.titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(
			        GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"),
			        ((MultiCFMMIPListModel) model).getCFMDomain().
			                getCFMDomainName(),
			        ((MultiCFMMIPListModel) model).getCFMDomain().
			                getCFMDomainLevel())));

			// When hasError() is true the command names the MultiCFMMIPsDialogContent class and
			// the ADD or EDIT mode; otherwise it is "showerror:" followed by the message key from
			// getShowError.
			this.buttonNew.setActionCommand(hasError() ? "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+ getShowError());
			this.buttonEdit.setActionCommand(hasError() ? "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+ getShowError());
		}
		// A null model clears the table; refresh and repaint make the new data visible at once.
		table.setEntityTableData((model == null) ? null : ((MultiCFMMIPListModel) model).getTableData());
		table.refresh();
		table.repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setVersionSupport(MLSupport mlSupport)
	{
		// do nothing
	}

	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();

		// Refreshing the model first ensures getTableData returns current entries before the table
		// is reloaded.
		if (model != null)
		{
			((MultiCFMMIPListModel) model).refresh();
		}
		table.setEntityTableData((model == null) ? null : ((MultiCFMMIPListModel) model).getTableData());
		table.refresh();
		table.repaint();
		if (!selectionListenerAdded)
		{
		selectionListenerAdded = true;
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips intermediate drag events and empty selections, so clearing the selection
				// alone leaves the button states unchanged here.
				if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0)
				{
					// update the button states after the selection change has been processed
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// The selection is read again when the deferred task runs, because it
							// may have been cleared since the event fired.
							if(table.getSelectedEntities().length==0)
							{
								buttonEdit.setEnabled(false);
								buttonRemove.setEnabled(false);
							}
							else if(getSelectedCFMPortMIP().getPort().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							{
								buttonRemove.setEnabled(false);
							}
						}
					});
				}
			}
		});
		}

		// The commands are recomputed on every refresh because whether all ports are MIPs can
		// change after an add or delete.
		if (model != null)
		{
			this.buttonNew.setActionCommand(hasError() ? "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+ getShowError());
			this.buttonEdit.setActionCommand(hasError() ? "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+ getShowError());
		}

	}

	/**
	 * Returns true when not every domain port is already in MIPs and canAddMIP accepts the
	 * model's NE at the domain level. The model must be non-null and a MultiCFMMIPListModel.
	 */
	private boolean hasError()
	{
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		// Short-circuits, so canAddMIP is consulted only when at least one domain port is not yet
		// a MIP.
		return !cfm.isAllPortsInMIPs(((MultiCFMMIPListModel) model).getCFMDomain()) &&
				cfm.canAddMIP(((MultiCFMMIPListModel) model).getNeKey(),
				                     ((MultiCFMMIPListModel) model).getCFMDomain().getCFMDomainLevel());
	}

	/**
	 * Returns a resource key rather than text, and it is embedded in the showerror command. If
	 * every port is already a MIP, the key is TooManyEntries; any other failure yields the
	 * MEPExist key from the domain dialog.
	 */
	private String getShowError()
	{
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
		if(cfm.isAllPortsInMIPs(((MultiCFMMIPListModel) model).getCFMDomain()))
		{
			return "MultiCFMMIPListView.ErrorMSG.TooManyEntries";
		}
		return "MultiCFMDomainDialogContent.ErrMsg.MEPExist";
	}

	public IAgentEntity [] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}

	/**
	 * Returns the first selected entity, which with single selection is the only one, or null when
	 * nothing is selected; callers that dereference it must check the selection first.
	 */
	public CFMMIPs getSelectedCFMPortMIP()
	{
		if(table.getSelectedEntities().length>0)
		{
			return (CFMMIPs) table.getSelectedEntities()[0];
		}
		return null;
	}

	/**
	 * Sets up a grid: the table's scroll pane spans two columns in row 0 and stretches both ways,
	 * and the button row sits in row 1 anchored north-east without stretching.
	 */
	private void jbInit() throws Exception
	{
		//------------ Object declaration ---------------
		JPanel panel1 = new JPanel();

		JPanel panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();

		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonNew.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonNew"));
		buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonDelete"));
		buttonEdit.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonConfig"));

		buttonRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonRemove_actionPerformed(e);
			}
		});

		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		// The preferred size of 452 by 291 sets the table area's initial size before the grid
		// distributes extra space.
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(jScrollPane1,  BorderLayout.CENTER);
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		panelButtons.add(buttonNew);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);

		/* ---------- Code to handle the table ---------------*/
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(table);
	}

	/**
	 * Remove the selected MIP port from its CFM domain
	 *
	 * @param e event object
	 */
	public void buttonRemove_actionPerformed(ActionEvent e)
	{
		// The progress window belongs to the network element of the view's model, so a model must
		// be set before Delete is pressed.
		ProcessWindow processWindow = new ProcessWindow(
		        model.getMetaLightNE().getPair().getNetworkElement());

		// The first task only sleeps for two seconds under the Preparing message before the
		// confirmation dialog appears.
		processWindow.start(new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(2000);
				} catch (InterruptedException e)
				{
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
		        GlobalResources.getComTopFrame());

		// The warning text is formatted with the port and the domain name, and the title is the
		// localized Delete label followed by the port.
		if (MessageDialog.showStandAloneWarningDialog(
		        java.text.MessageFormat.format(
		                GlobalResources.getLocalString("MultiCFMMIPListView.DeletePort.WarnMsg"),
		                getSelectedCFMPortMIP().getPort(),
		                getSelectedCFMPortMIP().getCfmDomain().getCFMDomainName()),
		                GlobalResources.getLocalString(
		                "MultiCFMMIPListView.Delete") + " " + getSelectedCFMPortMIP().getPort()))
		{
			processWindow.start(new Runnable()
			{
				public void run()
				{
					CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
					// The selection is read inside the task, and the domain's current MIP list has
					// the selected port removed by value.
					ArrayList<String>  mipArray = getSelectedCFMPortMIP().getCfmDomain().getDomainMIPAsList();
					mipArray.remove(getSelectedCFMPortMIP().getPort());
					String listAsString = CFMMultiAgent.convertArrayToList(mipArray);
					// Removing the only MIP leaves an empty list; an empty or null string becomes
					// null so the domain is sent no MIP list at all.
					if(listAsString==null || listAsString.equals(""))
					{
						listAsString = null;
					}
					// Only the MIP list argument is given; the other three edit arguments are
					// passed as null, and the domain is identified by its CFMAid on the selected
					// MIP's NE.
					cfm.getAgentCFMSet(getSelectedCFMPortMIP().getNEKey()).addEditCFMDomain((CFMAid) getSelectedCFMPortMIP().getCfmDomain().getAid(),
					                                                                                     null, null, null, listAsString);
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
			        GlobalResources.getComTopFrame());
		}
	}
}
