/*
 * Shows user privilege profiles in a single-selection table with add, delete, details, save-as and
 * load-from buttons. setModelObject binds the table to the model's profile data. refreshFromModel
 * compares the row count with the model's maximum and sets the add button to either open the add
 * dialog or show a limit error. initButtonsActions gives every button the shared table, an enable
 * rule, and a dialog, action or TL1 commands. Delete refuses profiles that still have users, asks
 * for confirmation, then runs the model's deletion inside a ProcessWindow. Save-as writes the
 * model's privilege commands to a chosen .txt file as TL1 text.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.renderer.CellListWithCommaRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.UserPrivilegeListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ConfigPrivilegeDialogContent;
import com.belreNex.pcgui.view.dialog.PrivilegeFileLoadDialogContent;
import com.belreNex.util.DebugUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class UserPrivilegeListView extends ConfigView implements IMultiView{

	//Table properties
	private final static String PROFILES_TABLE_NAME="UsersProfilesTable";
	private final static String PROFILES_CAPAID_COLUMN=PROFILES_TABLE_NAME+".CapAid";
	private final static String PROFILES_NAME_COLUMN=PROFILES_TABLE_NAME+".ProfileName";
	private final static String PROFILES_DESCRIPTION_COLUMN=PROFILES_TABLE_NAME+".ProfileDescription";
	private final static String PROFILES_COPYFROM_COLUMN=PROFILES_TABLE_NAME+".ProfileBaseFrom";
	private final static String PROFILES_INCLUDE_COLUMN=PROFILES_TABLE_NAME+".ProfileIncludeList";
	private final static String PROFILES_EXCLUDE_COLUMN=PROFILES_TABLE_NAME+".ProfileExcludeList";
	
	/**
	 * Casts both rows to UsersProfiles and compares their CapAid strings, so the order is
	 * lexicographic: "10" sorts before "9". A row of any other type throws ClassCastException.
	 */
	private static final Comparator<Object> CAPAID_COMPARATOR = new Comparator<Object>() {
		public int compare(Object arg0, Object arg1) {
			return ((UserDB.UsersProfiles)arg0).getCapAid().compareTo(((UserDB.UsersProfiles)arg1).getCapAid());
		}
	};
	
	/**
	 * Sets the column order and pixel widths. Only CapAid has its own comparator; the include and
	 * exclude columns get comma-list renderers in the constructor.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsProfiles  = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(PROFILES_NAME_COLUMN, 59),
		new EntityTable.ColumnDescriptor(PROFILES_CAPAID_COLUMN,69,CAPAID_COMPARATOR),
		new EntityTable.ColumnDescriptor(PROFILES_DESCRIPTION_COLUMN, 101),
		new EntityTable.ColumnDescriptor(PROFILES_COPYFROM_COLUMN, 94),
		new EntityTable.ColumnDescriptor(PROFILES_INCLUDE_COLUMN, 134),
		new EntityTable.ColumnDescriptor(PROFILES_EXCLUDE_COLUMN, 133)
	};
	
	
	/**
	 * Used both as the save dialog's file filter and as the suffix doBrowse appends when the
	 * chosen name lacks it.
	 */
	private static final String FILE_TYPE=".txt";
	private final EntityTable tableProfiles = new EntityTable();
	private final JPanel panelButtonsProfiles = new JPanel();
	private final DynamicButton b_addProfile = new DynamicButton();
	private final DynamicButton b_deleteProfile = new DynamicButton();
	private final DynamicButton b_detailsProfile = new DynamicButton();
	private final DynamicButton b_saveAsProfile = new DynamicButton();
	private final DynamicButton b_loadFromProfile = new DynamicButton();
	private final GroupPanel panelProfiles = new GroupPanel();
	
	public UserPrivilegeListView() {		
		super(ConfigViewTypeSpecifier.USERPRIVILEGELIST);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("UserPrivilegeListView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("UserPrivilegeListView.TreeLabelFormat"));
		// A failure in jbInit is only printed, so construction goes on and the view may be partly
		// laid out.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		tableProfiles.setColumnRenderer(PROFILES_INCLUDE_COLUMN, new CellListWithCommaRenderer());
		tableProfiles.setColumnRenderer(PROFILES_EXCLUDE_COLUMN, new CellListWithCommaRenderer());
	}

	public void refreshFromModel() {
		super.refreshFromModel();
		UserPrivilegeListModel upModel = (UserPrivilegeListModel)super.getModel(); 
		// The limit is checked against the rows shown now: with a maximum of 10, nine rows arm the
		// add dialog in "ADD" mode, while ten rows make the button show the limit error instead.
		if (tableProfiles.getRowCount()<upModel.getMaxUsersProfiles().intValue())
		{
			b_addProfile.setDialogToInvoke(ConfigPrivilegeDialogContent.class);
			b_addProfile.setArgs("ADD");
		}
		else{
			b_addProfile.setErrorMessage("UserPrivilegeListView.ErrMsg.UserProfileReachLimit");
		}
		repaint();
	}
	
	/**
	 * Each non-null model resets the selection mode and columns before loading data; a null model
	 * only clears the table data.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if(model!=null) {
			tableProfiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableProfiles.setColumns(columnsProfiles);
			tableProfiles.setEntityTableData(((UserPrivilegeListModel)model).getTableDataProfiles());
			}
			else if(tableProfiles!=null)
				tableProfiles.setEntityTableData(null);
	}	
	
	private void jbInit() throws Exception {
		
		//Table
		JScrollPane jScrollPaneProfiles = EntityTable.createScrollPaneForEntityTable();
		
		//Layouts
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayoutButtonProfiles = new FlowLayout();
		GridLayout gridLayout2 = new GridLayout();
		JPanel jPanel2 = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		
		//Panels
		panelProfiles.setLayout(new GridBagLayout());
		panelProfiles.setTitle(GlobalResources.getLocalString("UserPrivilegeListView.Title.UserPrivileges"));
		this.setLayout(new GridBagLayout());
		panelButtonsProfiles.setOpaque(false);
		panelButtonsProfiles.setLayout(flowLayoutButtonProfiles);
		
		//Layouts(Managers)
		flowLayout1.setHgap(1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayoutButtonProfiles.setHgap(1);
		flowLayoutButtonProfiles.setAlignment(FlowLayout.RIGHT);
		jPanel2.setOpaque(false);
		jPanel2.setLayout(gridLayout2);
		gridLayout1.setHgap(4);
		
		//Set colors
		tableProfiles.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		
		//Sets Jbuttons Names
		b_addProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.AddProfile"));
		b_deleteProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.DeleteProfile"));
		b_saveAsProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.SaveAs"));
		b_saveAsProfile.setToolTipText(GlobalResources.getLocalString("UserPrivilegeListView.Button.SaveAs.Tooltip"));
		b_loadFromProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.LoadFrom"));
		b_loadFromProfile.setToolTipText(GlobalResources.getLocalString("UserPrivilegeListView.Button.LoadFrom.Tooltip"));
		b_detailsProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.DetailsProfile"));
		
	
		panelButtonsProfiles.add(b_addProfile);
		panelButtonsProfiles.add(b_deleteProfile);
		panelButtonsProfiles.add(b_detailsProfile);
		panelButtonsProfiles.add(b_saveAsProfile);
		panelButtonsProfiles.add(b_loadFromProfile);

		// Sorting by CapAid by default uses CAPAID_COMPARATOR from the column descriptor.
		tableProfiles.setDefaultSortingColumn(PROFILES_CAPAID_COLUMN);
		
		jScrollPaneProfiles.setViewportView(tableProfiles);
		
		// The group panel fills the whole view; inside it, grb is reused for both rows.
		add(panelProfiles, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
		GridBagConstraints grb = new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 9, 1, 3), 0, 0);		
		
		panelProfiles.add(jScrollPaneProfiles, grb);
		// Moves to the second row with weighty 0, so the button bar keeps its height and stretches
		// only sideways, while the table above takes the spare vertical space.
		grb.gridy ++; grb.gridheight = 1; grb.weighty = 0; grb.anchor = GridBagConstraints.SOUTHEAST; grb.fill = GridBagConstraints.HORIZONTAL; grb.insets = new Insets(0, 0, 0, 0);
		panelProfiles.add(panelButtonsProfiles, grb);

	}
	
	/**
	 * Offers a save dialog; its title and filter text reuse the CFMLinkTraceDialogContent resource
	 * keys.
	 */
	protected void doBrowse() {
		File file;
		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.Title"));
		browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
		browseDialog.addFileFilter(FILE_TYPE, GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.FileFilter"));
		int returnVal = browseDialog.showSaveDialog(this);
		if(returnVal==JFileChooser.APPROVE_OPTION)
		{
			file= browseDialog.getSelectedFile();
			String filename = file.getName();
			// The suffix check is case-sensitive: "profiles" becomes "profiles.txt", and "a.TXT"
			// becomes "a.TXT.txt".
			if (!filename.endsWith(FILE_TYPE))
				file = new File(file.getAbsolutePath() + FILE_TYPE);

			BufferedWriter writer = null;
			try {	
				writer = new BufferedWriter(new FileWriter(file));
				// Each model command becomes one TL1 string with ";" appended, one per line, in
				// the list's order.
				List<MetaLightCommand> list = ((UserPrivilegeListModel)model).getUserPrivilegesCommands();
				for (int i = 0; i < list.size(); i++)
				{
					writer.write(list.get(i).createTL1Command() + ";");
					writer.newLine();
				}
				writer.flush();
				writer.close();
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc,2);
				// Falls back to toString when the exception has no message, so the dialog is never
				// blank.
				MessageDialog.showErrorDialog(exc.getMessage() != null ? exc.getMessage() : exc.toString());
			}
			finally
			{
				// Runs on both success and failure, so a writer opened before an exception is
				// still flushed and closed; IOExceptions from this step are only printed.
				try {
					if(writer!=null)
					{
						writer.flush();
						writer.close();		
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
	}
	
	/**
	 * Returns the first selected entity. Callers need a selection, which the single-selection
	 * enable rule on the buttons that call this provides.
	 */
	public UserDB.UsersProfiles getSelectedUserProfile(){
		return (UserDB.UsersProfiles)tableProfiles.getSelectedEntities()[0];
	}
	
	public void bdeleteProfile_actionPerformed(ActionEvent e) {
		UserDB.UsersProfiles selectedProfilePref = getSelectedUserProfile();
		final String capAid = selectedProfilePref.getCapAid();
		// A profile that users are assigned to is refused with an error before any confirmation is
		// shown.
		if (((UserPrivilegeListModel)model).isUsersAssign(selectedProfilePref.getProfileName())){
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("UserPrivilegeListView.ErrMsg.cannotDeleteAssignUsers"),selectedProfilePref.getProfileName()));
			return;
		}
		// The warning names the profile and its CapAid, and its title reads "Delete" followed by
		// the CapAid.
		if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("UserPrivilegeListView.WarnMsg.DeleteUserProfile"),
						selectedProfilePref.getProfileName(),capAid),GlobalResources.getLocalString("MEFViewForAll.Delete")
				+" "+capAid))
		{
			// The TL1 deletion runs through a ProcessWindow with an editing message. A TL1 failure
			// is reported with the error's description; capAid is final so the anonymous Runnable
			// can read it.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable(){
				public void run() {
					try {
						((UserPrivilegeListModel)model).deleteUserProfile(capAid);
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					}
				}
			},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Clears the table's data after the parent's teardown.
	 */
	public void destroy() {
		super.destroy();
		if(tableProfiles!=null)
			tableProfiles.setEntityTableData(null);
	}

	/**
	 * All buttons share the profile table. Every button except add is enabled only when exactly
	 * one row is selected, and add's behaviour is set by refreshFromModel.
	 */
	public void initButtonsActions() {
		b_addProfile.setEntityTable(tableProfiles);
		b_deleteProfile.setEntityTable(tableProfiles);
		b_deleteProfile.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_detailsProfile.setEntityTable(tableProfiles);
		b_detailsProfile.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_saveAsProfile.setEntityTable(tableProfiles);
		b_saveAsProfile.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_loadFromProfile.setEntityTable(tableProfiles);
		b_loadFromProfile.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		Action save = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs")) {
			public void actionPerformed(ActionEvent event) {
				doBrowse();
			}
		};
		
	    b_addProfile.setTl1Commands(ConfigPrivilegeDialogContent.getTl1Command());
	    
	    // The delete listener is attached only if the permission check passes for the DLT CAP SECU
	    // command; otherwise the button has no action of its own here.
	    if(b_deleteProfile.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CAP, CommandModifier.SECU)))
			b_deleteProfile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					bdeleteProfile_actionPerformed(e);
				}				
	    	});
	  
	    // Details opens the same dialog class as add, but in "VIEW" mode instead of "ADD".
	    b_detailsProfile.setDialogToInvoke(ConfigPrivilegeDialogContent.class);
		b_detailsProfile.setArgs("VIEW");
		// setAction takes the button's text from the action's name, so the label set in jbInit is
		// replaced by the SaveAs resource string.
		b_saveAsProfile.setAction(save);
		// Load opens the file-load dialog and gives the button that dialog's TL1 commands.
		b_loadFromProfile.setDialogToInvoke(PrivilegeFileLoadDialogContent.class);
		b_loadFromProfile.setTl1Commands(PrivilegeFileLoadDialogContent.getTl1Command());
	}
}
