/*
 * Shows the CFM domains of the current model in a single-selection EntityTable, with New and
 * Remove buttons below it. The constructor builds the layout in jbInit and sets the columns.
 * setModelObject loads the table data and re-wires the Remove listener. refreshFromModel then
 * applies the columns, the AID sort, the panel title and the New button's action command. Remove
 * asks for confirmation, then deletes the first selected domain through the model's network
 * element inside a ProcessWindow, so it needs a model and a selected row.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CFMDomainListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// //////////////////////////////////////////////////////////////////////////////
// //
// // Class for CFMDomain
// //
// //////////////////////////////////////////////////////////////////////////////
public class CFMDomainListView extends ConfigView
{
	/**
	 * Each column key is this prefix plus a dot and a field, so CFM_DOMAIN_NAME_COLUMN becomes
	 * "CFMDomainTable.CFMDomainName".
	 */
	private static final String TABLE_NAME = "CFMDomainTable"; //$NON-NLS-1$

	private static final String CFM_DOMAIN_NAME_COLUMN = TABLE_NAME+".CFMDomainName"; //$NON-NLS-1$
	private static final String CFM_DOMAIN_MIP_COLUMN = TABLE_NAME+".CFMMipListArray"; //$NON-NLS-1$
	private static final String CFM_DOMAIN_LEVEL_COLUMN = TABLE_NAME+".CFMDomainLevel"; //$NON-NLS-1$
	private static final String CFM_DOMAIN_AID_COLUMN = TABLE_NAME+".CFMDomainAID"; //$NON-NLS-1$
	/**
	 * The names are compared as plain strings, so the order is case-sensitive, and a null name
	 * throws.
	 */
	private static final Comparator<Object> CFM_DOMAIN_NAME_COMPARATOR = 
			new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					return ((ICFMDomain)obj1).getCFMDomainName().toString().compareTo(
							((ICFMDomain)obj2).getCFMDomainName().toString());
				}
				
				@SuppressWarnings("unused")
				public boolean equals(Object obj){
					return false;
				}
	};
	
	/** Orders the domains by AID. */
	private static final Comparator<Object> CFM_AID_COMPARATOR = 
		new Comparator<Object>() {
			// The AID text is compared lexically, character by character, so for example "D-10"
			// sorts before "D-9".
			public int compare(Object obj1, Object obj2) {
				return ((ICFMDomain)obj1).getCfmDomainAid().toString().compareTo(
						((ICFMDomain)obj2).getCfmDomainAid().toString());
			}
		
			@SuppressWarnings("unused")
			public boolean equals(Object obj){
				return false;
			}
	};

	
	
	/** The columns in display order: AID, name, level. */
	private final static EntityTable.ColumnDescriptor columns[] = 
		{
			new EntityTable.ColumnDescriptor(CFM_DOMAIN_AID_COLUMN, 100,
					CFM_AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(CFM_DOMAIN_NAME_COLUMN, 176,
					CFM_DOMAIN_NAME_COMPARATOR),
				new EntityTable.ColumnDescriptor(CFM_DOMAIN_LEVEL_COLUMN, 80),
		};
	
	private final DynamicButton buttonNew = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	/**
	 * Remembered so that setModelObject can detach the previous listener before attaching a new
	 * one.
	 */
	private java.awt.event.ActionListener buttonRemoveListener;
	
	/**
	 * Selection in this table drives both the Remove button's enabled state and
	 * getSelectedCFMDomain.
	 */
	private final EntityTable table = new EntityTable();

	/**
	 * The title of this panel is set in refreshFromModel, not when it is built.
	 */
	final GroupPanel panelGroupTable = new GroupPanel();

	// //////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	// //////////////////////////////////////////////////////////////////////////

	public CFMDomainListView()
	{
		super(ConfigViewTypeSpecifier.CFM_DOMAIN_LIST);
		// A failure in jbInit is only printed, so construction continues with a partly built
		// layout, and the columns are still set afterwards.
		try
		{
			jbInit();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		table.setColumns(columns);
	}
	
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// Casting a null model yields null without throwing, and the next line checks for null
		// before calling getTableData.
		final CFMDomainListModel thisModel = (CFMDomainListModel) model;

		// A null model clears the table data.
		table.setEntityTableData(model == null ? null : thisModel.getTableData());
		table.refresh();
		table.repaint();

		// Without this removal, every model change would stack another listener, and one click
		// would run the remove action once per stacked listener.
		if (buttonRemoveListener != null)
			buttonRemove.removeActionListener(buttonRemoveListener);
		buttonRemoveListener = new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e){
				buttonRemove_actionPerformed(e);
			}
		};
		buttonRemove.addActionListener(buttonRemoveListener);
	}

	public void setVersionSupport(MLSupport support)
	{
	}
	
	/**
	 * Reapplies the columns, sort, title, New command and data for the current model, and does
	 * nothing more when no model is set.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
		if (model == null)
			return;

		// This local variable shadows the field with the concrete model type, so later calls in
		// this method use CFMDomainListModel.
		CFMDomainListModel model = (CFMDomainListModel)this.model;
		
		table.setColumns(columns);
		// The initial ordering uses CFM_AID_COMPARATOR, the comparator attached to the AID column.
		table.setDefaultSortingColumn(CFM_DOMAIN_AID_COLUMN);
		table.repaint();
		panelGroupTable.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.Domains"));

		// The New button opens the add dialog until all elements together reach the domain limit.
		buttonNew.setActionCommand(model.isDomainsReachLimitAllNE() == false
				? "invokedialog:com.zalvaLix.pcgui.view.dialog.CFMDomainDialogContent:ADD"
				: "showerror:MultiCFMDomainListView.ErrorMSG.TooManyEntries");

		table.setEntityTableData(model.getTableData());
		table.refresh();
		table.repaint();
		// Enable the table selection listener
		ListSelectionListener tableSelectionListener = 
			new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips events while the selection is still changing, and also when nothing is
				// selected.
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0){
					return;
				}
				// The selection is checked again later on the event thread, and Remove is disabled
				// only if it has become empty by then.
				SwingUtilities.invokeLater(new Runnable(){

					public void run() {
						if (table.getSelectedEntities().length == 0) {
							buttonRemove.setEnabled(false);
							return;
						}
					}
				});

			}
		};

		table.getSelectionModel().addListSelectionListener(tableSelectionListener);
	}

	public IAgentEntity[] getSelectedEntities(){
		return table.getSelectedEntities();
	}
	
	/**
	 * Returns the first selected entity only when it is an ICFMDomain, and null otherwise; under
	 * single selection that is the only selected row.
	 */
	public ICFMDomain getSelectedCFMDomain(){
		if (table.getSelectedEntities().length > 0 && table.getSelectedEntities()[0] instanceof  ICFMDomain)
			return (ICFMDomain) table.getSelectedEntities()[0];
		return null;
	}
	
	// //////////////////////////////////////////////////////////////////////////
	//
	// Initialization
	//
	// //////////////////////////////////////////////////////////////////////////

	private void jbInit() throws Exception
	{
		JPanel		panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		// The scroll pane comes from EntityTable so its viewport and header match the other entity
		// tables.
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		setLayout(gridBagLayout1);

		panelGroupTable.setOpaque(false);
		// The group panel gets its own GridBagLayout so the scroll pane can fill it in both
		// directions.
		panelGroupTable.setLayout(new GridBagLayout());

		flowLayout1.setVgap(0);
		flowLayout1.setHgap(1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);

		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));

		panelGroupTable.add(jScrollPane1,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

		// The table takes all extra height; the buttons sit below it, right-aligned in column 1.
		add(panelGroupTable, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		
		// The buttons panel sits in column 1 of row 1 with no vertical weight, and an ipadx of 160
		// adds 160 pixels to its minimum width.
		add(panelButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 160, 0));
		
		buttonNew.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonNew"));
		buttonRemove.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonDelete"));

		panelButtons.add(buttonNew);
		panelButtons.add(buttonRemove);
		
		// Single selection is used because the remove action acts only on the first selected
		// entity.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table is set as the viewport view of the scroll pane, so the scroll pane supplies
		// its scrolling.
		jScrollPane1.setViewportView(table);
		// An enable criterion of 1 ties the remove button to the table selection.
		buttonRemove.setEntityTable(table);
		// The enable criterion is tied to the table given on the line above.
		buttonRemove.setEnableCriterion(1);
	}

    public void buttonRemove_actionPerformed(ActionEvent e){
    	// This assumes a selected row; with no selection getSelectedCFMDomain returns null and the
    	// next line throws.
    	ICFMDomain selectedDomain = getSelectedCFMDomain();
    	String temp = selectedDomain.getCFMDomainName();
    	// The label starts from getCfmDomainAidName, not from getCfmDomainAid, which the AID
    	// column sorts on.
    	StringBuilder domainAid = new StringBuilder(selectedDomain.getCfmDomainAidName());
    	// The name is added in parentheses only when it is non-blank. For example, an AID of "D-1"
    	// with the name "core" gives "D-1 (core)", while a blank name leaves just "D-1".
    	if ((temp != null) && (!("".equals(temp.trim())))) {
    		domainAid.append(" (").append(temp).append(")");
    	}
    	// The label built above is passed as argument 0 of the localized warning pattern.
    	String warning = MessageFormat.format(
    			GlobalResources.getLocalString("CFMDomainListView.WarnMsgDeleteAll"),
    				domainAid.toString());
    	
		// Nothing happens unless the warning dialog returns true.
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warning)){
			// ProcessWindow is given the network element from LogicalTreeManager and runs the
			// Runnable below under the localized "editing" message, with the top frame as parent.
			ProcessWindow processWindow=new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
			processWindow.start(new Runnable(){

				public void run() {
					// The model is read when the task runs, so a model cleared in the meantime
					// ends the task without error.
					CFMDomainListModel thisModel = (CFMDomainListModel) getModel();
					if (thisModel == null)
						return;
					// The domain is read again after the warning is confirmed, so deletion stops
					// quietly if the selection was cleared while the dialog was open.
					ICFMDomain domain = getSelectedCFMDomain();
					if (domain == null){
						return;
					}
					try {
						// Only the device-side set is asked to delete; this method does not change
						// the table itself.
						thisModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
					} catch (TL1ErrorException e1) {
						// A TL1 failure shows its error description in a dialog, while any other
						// exception is printed and then passed to ExcHandler.
						MessageDialog.showErrorDialog(e1.getTL1Error().getDescription());
					}  catch (Exception e1) {
						e1.printStackTrace();
						new ExcHandler().handle(e1);
					}
				}
				
			},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}

	}
    
	@Override
	public MessageFormat getTitleFormat() {
		// With no model the title is empty.
		if(model == null)
			return new MessageFormat("");
		// When a model is set, the title pattern comes from the localized resource
		// "CFMDomainListView.TitleFormat", and a new MessageFormat is built on every call.
		return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TitleFormat"));
	}
}
