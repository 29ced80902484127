/*
 * Shows the SNMP settings of a device: the agent identity (system name, physical location,
 * contact), the read and write community strings, a table of trap destinations, and the
 * supported-MIB text in a trap section. The constructor builds the layout through jbInit and binds
 * the edit and delete buttons to the table. setModelObject loads the table rows and
 * setVersionSupport picks the columns and feature support. refreshFromModel then copies the model
 * values into the labels and turns buttons off by privilege. Buttons hold no click logic; each
 * carries an action-command string naming a dialog class, an error message key or a navigation
 * target.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.SNMP;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTable.ColumnDescriptor;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.SNMPModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class SNMPView extends ConfigView implements IMultiView {

	/**
	 * Prefix for every column key, so IP_COLUMN becomes "SNMPTrapTable.Destination" and the other
	 * keys follow the same pattern.
	 */
	private final static String			TABLE_NAME					= "SNMPTrapTable"						;
	private final static String			IP_COLUMN					= TABLE_NAME+'.'+"Destination"			;
	private final static String			COMMUNITY_COLUMN			= TABLE_NAME+'.'+"CommunityStr"			;
	private final static String			SNMPVER_COLUMN				= TABLE_NAME+'.'+"SNMPVersion"			;
	private final static String			STATE_COLUMN				= TABLE_NAME+'.'+"State"				;
	private final static String			PORT_COLUMN					= TABLE_NAME+'.'+"Port"					;

	/**
	 * Full column set, given as key and width pairs; it is the only set that has the 60-wide port
	 * column.
	 */
	private final static ColumnDescriptor[]	columns					= {new ColumnDescriptor(IP_COLUMN,120),
																	   new ColumnDescriptor(COMMUNITY_COLUMN,120),
																	   new ColumnDescriptor(SNMPVER_COLUMN,120),
							   										   new ColumnDescriptor(PORT_COLUMN,60),
							   										   new ColumnDescriptor(STATE_COLUMN,160)} ;
	/**
	 * Same columns without the port; setVersionSupport chooses between this set and the full one.
	 */
	private final static ColumnDescriptor[]	columnsPTP				= {new ColumnDescriptor(IP_COLUMN,120),
																	   new ColumnDescriptor(COMMUNITY_COLUMN,120),
																	   new ColumnDescriptor(SNMPVER_COLUMN,120),
																	   new ColumnDescriptor(STATE_COLUMN,160)} ;


	private final EntityTable			table						= new EntityTable()						;
	private final  ValueLabel			v_sysname					= new ValueLabel()						;
	private final  ValueLabel			v_phyloc					= new ValueLabel()						;

	/**
	 * Kept as a field rather than a local in jbInit because setVersionSupport must give it the
	 * same write support as v_private_community.
	 */
	private final FieldLabel			l_private_community			= new FieldLabel()						;
	private final ValueLabel			v_contact					= new ValueLabel()						;
	private final ValueLabel			v_private_community			= new ValueLabel()						;
	private final ValueLabel			v_public_community			= new ValueLabel()						;

	private final DynamicButton			b_Config					= new DynamicButton()					;
	private final DynamicButton			b_add						= new DynamicButton()					;
	private final DynamicButton			b_edit 						= new DynamicButton()					;
	private final DynamicButton			b_delete					= new DynamicButton()					;
	private final LinkButton			b_viewpeer  				= new LinkButton()						;
	private final DynamicButton			b_TrapConfig				= new DynamicButton()					;

	/**
	 * Despite its name, this note label shows the text of model.getSupportedMibs(), set in
	 * refreshFromModel; the override gives it a plain 11-point Tahoma font.
	 */
	private final DialogNoteLabel 		trapCounterValue 			= new DialogNoteLabel(){
		@Override
		public void setLabelFontAndForeground(){
	    	setFont(new Font("Tahoma", 0, 11));
	    }
	};


	//***********************************
	//       Construction                         
	//***********************************

	/**
	 * Constructor 
	 */
	public SNMPView() {
		super(ConfigViewTypeSpecifier.SNMP);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TitleFormat")); 
    	treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TreeLabelFormat")); 
		// Single selection guarantees that getSelectedTrapDestination, which reads only element 0,
		// sees the one chosen row.
		table .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table .setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		// Any exception from jbInit is printed and construction carries on, so the button wiring
		// below still runs.
		try  {
			jbInit(); 
			} 
		catch(Exception e) { 
			e.printStackTrace(); 
			} 
		// Edit and delete are bound to the table here; refreshFromModel sets that binding back to
		// null for users without RWA privilege.
		b_edit  .setEntityTable(table); 
		b_delete.setEntityTable(table); 
		b_edit  .setEnableCriterion(0); 
		b_delete.setEnableCriterion(0); 
		// Lets the peer link stay usable in read-only mode, unlike the editing buttons.
		b_viewpeer.setEnabledOnReadOnly(true);
	}


	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// Casts without a check, so a model of any other type throws ClassCastException here;
		// super.refreshFromModel runs first.
		SNMPModel     model  = (SNMPModel)getModel();

		trapCounterValue.setRows(5);
		trapCounterValue.setText(model.getSupportedMibs());
		trapCounterValue.setVisible(true);

		v_sysname          .setText(model.getSysName());   
		v_phyloc           .setText(model.getPhyLocation());   
		v_contact          .setText(model.getContactName());
		// A null write community is shown as an empty string; the other values are passed on as
		// they are.
		v_private_community.setText(model.getWriteCommunity()==null?"":model.getWriteCommunity());   
		v_public_community .setText(model.getReadCommunity());       
		// Any privilege other than RWA disables all five editing buttons and unbinds edit and
		// delete from the table. Nothing in this class enables them again on a later refresh.
		if (model.getPrivilege()!=UserPrivilege.RWA) {
			b_edit.setEntityTable(null);
			b_delete.setEntityTable(null);
			b_Config.setEnabled(false);
			b_TrapConfig.setEnabled(false);
			b_add.setEnabled(false);
			b_edit.setEnabled(false);
			b_delete.setEnabled(false);
		}
		// Chosen again on every refresh: once the maximum is reached the button shows the
		// MaxEntriesReached error, otherwise it opens the add-trap dialog.
		b_add      .setActionCommand(model.isMaxEntriesReached()? "showerror:SNMPView.ErrorMsg.MaxEntriesReached" : 
																  "invokedialog:com.zalvaLix.pcgui.view.dialog.AddSNMPTrapDialogContent"); 
		// ANDs with the current state, so once this line turns the link off, a later refresh here
		// cannot turn it back on.
		b_viewpeer .setEnabled      (b_viewpeer.isEnabled()&&model.isPeerAccessible());
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:"+((model.getMetaLightNE().isAttached()) ? "peer" : "attached")+":com.zalvaLix.pcgui.model.config.SNMPModel");
		b_viewpeer .setText         (GlobalResources.getLocalString("SNMPView.Button.ViewInPeer"));          
	}


	public SNMP.TrapDestination getSelectedTrapDestination() {
		// Reads element 0 without a check, so callers must make sure a row is selected.
		return (SNMP.TrapDestination)table.getSelectedEntities()[0];
	}

	

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table instead of being cast.
		table.setEntityTableData(model==null?null:((SNMPModel)model).getEntityTableData());   
	}

	
	@Override
	public void setVersionSupport(MLSupport ver) {
		// peer support value 3: the port column is not shown
		if (ver.getRtAsPeerSupport()==3)
			table.setColumns(columnsPTP);
		else
			table.setColumns(columns);
		// The label and the value get the same write-support value, so the write-community row is
		// handled as one pair.
		l_private_community.setSupport(ver.getSnmpWriteSupport());
		v_private_community.setSupport(ver.getSnmpWriteSupport());
		// The peer-support value both chooses the columns above and sets the support of the peer
		// link.
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
	}

	

	//***********************************
	//       Component Initialization
	//***********************************

	/**
	 * Component Initialization 
	 */
	private void jbInit() throws Exception {

		// Containers and static labels are locals because nothing refers to them after the layout
		// is built.
		GroupPanel          p_Config          = new GroupPanel()              ;
		GroupPanel          p_Data            = new GroupPanel()              ;
		FieldLabel          l_phyloc          = new FieldLabel()              ;
		FieldLabel          l_sysname         = new FieldLabel()              ;
		FieldLabel          l_contact         = new FieldLabel()              ;
		FieldLabel          l_public_community= new FieldLabel()              ;
		JPanel              jPanel3           = new JPanel()         			;
		// The scroll pane comes from EntityTable's own factory; the table is placed into its
		// viewport at the end of this method.
		JScrollPane         p_table           = EntityTable.createScrollPaneForEntityTable();
		GridLayout          gridLayout1       = new GridLayout()              ;
		GroupPanel          p_TrapConfig	  = new GroupPanel()              ;
		ValueLabel          tarpCounterLabel  = new ValueLabel()         	  ;        
		
		
		//p_Config		   ->0,0     	p_data			 ->0,1 	     p_TrapConfig    ->0,2
		//         p_table ->0,0				 
		//				   	  	              jPanel3	 ->1,1
		//								b_viewpeer	     ->0,1
		this.setLayout(new GridBagLayout());

	    p_TrapConfig.setLayout(new GridBagLayout());
		l_phyloc          .setText(GlobalResources.getLocalString("SNMPView.PhyLocation"));
		l_sysname         .setText(GlobalResources.getLocalString("SNMPView.SysName"));
		l_contact         .setText(GlobalResources.getLocalString("SNMPView.Contact"));
		l_private_community.setText(GlobalResources.getLocalString("SNMPView.WriteCommunity"));
		l_public_community.setText(GlobalResources.getLocalString("SNMPView.ReadCommunity"));
		// "---" placeholders remain until refreshFromModel fills in the real values.
		v_sysname         .setText("---");                      
		v_phyloc          .setText("---");
		b_Config          .setText(GlobalResources.getLocalString("SNMPView.Button.Configure"));
		p_Config          .setTitle(GlobalResources.getLocalString("SNMPView.Title.Config"));
		p_TrapConfig      .setTitle(GlobalResources.getLocalString("SNMPView.Title.TrapConfig"));
		p_Data            .setTitle(GlobalResources.getLocalString("SNMPView.Title.TRAP"));
		b_add             .setText(GlobalResources.getLocalString("SNMPView.Button.Add"));
		b_edit            .setText(GlobalResources.getLocalString("SNMPView.Button.Edit"));
		b_delete          .setText(GlobalResources.getLocalString("SNMPView.Button.Delete"));
		
		
		
		// Bold 11-point caption with a fixed colour, set here instead of in a subclass as
		// trapCounterValue is.
		tarpCounterLabel  .setFont(new Font("Tahoma", 1, 11)); 
		tarpCounterLabel  .setForeground(new Color(98, 103, 130)); 
		tarpCounterLabel  .setText(GlobalResources.getLocalString("SNMPView.tarpCounterLabel"));
		
		// Each invokedialog command names the dialog content class it opens; edit and delete use
		// these fixed commands, while add's command is replaced in refreshFromModel.
		b_Config          .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SNMPConfigDialogContent");
		b_Config          .setHorizontalAlignment(SwingConstants.RIGHT);
		b_edit            .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.EditSNMPTrapDialogContent");
		b_delete          .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.DeleteSNMPTrapDialogContent");
		
		b_TrapConfig      .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SNMPTrapConfigDialogContent");
		b_TrapConfig      .setHorizontalAlignment(SwingConstants.RIGHT);
		b_TrapConfig	  .setText(GlobalResources.getLocalString("SNMPView.Button.Configure"));
		jPanel3           .setOpaque(false); 
		jPanel3           .setLayout(new FlowLayout());   
		gridLayout1       .setHgap(5);
		v_contact         .setText("---");
		v_private_community.setText("---");
		v_public_community.setText("---");
		
		trapCounterValue  .setFont(new java.awt.Font("Tahoma", 0, 11));
		
		
		// The table spans both columns of row 0 and takes all spare space (weights 1.0, fill
		// BOTH). Row 1 holds the peer link on the left and the add, edit and delete buttons on the
		// right.
		p_Data.add(p_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 9, 0, 3), 0, 0));
        p_Data.add(jPanel3, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 3), 0, 0));
        p_Data.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 9, 0, 0), 0, 0));
       
				
        // Null constraints suit FlowLayout, which lays out the three buttons left to right in the
        // order they are added.
        jPanel3.add(b_add,    null); 
        jPanel3.add(b_edit,   null); 
        jPanel3.add(b_delete, null); 
		
		 // A grid width of 0 is GridBagConstraints.REMAINDER, so the configuration group fills the
		 // rest of row 0 and stretches only horizontally.
		 this.add(p_Config,    new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		 
		 // Only this group has weighty 1.0, so the trap table gets all extra vertical space while
		 // the other two groups keep their preferred height.
		 this.add(p_Data,      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 4, 0), 0, 0));
		 
		 this.add(p_TrapConfig,    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		        
		 // Width and height 0 (REMAINDER) make the configure button the last cell in both
		 // directions; it is anchored EAST so it sits on the right below the rows 1 to 5.
		 p_Config.add(b_Config, new GridBagConstraints(0, 7, 0, 0, 0.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 1));
		 
		 // Column 1 takes the extra width (weightx 1.0 on most value cells), so labels stay
		 // compact in column 0 and values start at the same left edge.
		 p_Config.add(v_contact, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(l_contact, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(l_sysname,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(v_sysname, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(l_phyloc,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(v_phyloc, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(l_public_community, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(v_public_community, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		
		 p_Config.add(l_private_community, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 p_Config.add(v_private_community, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 
		 // Caption and MIB text share row 0; the text fills horizontally so long lists wrap within
		 // the group width.
		 p_TrapConfig .add(tarpCounterLabel     , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
		 p_TrapConfig .add(trapCounterValue     , new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 5), 0, 0));
		
		 // Row 3 with weighty 1.0 pushes the trap configure button to the bottom right of its
		 // group.
		 p_TrapConfig .add(b_TrapConfig , new GridBagConstraints(0, 3, 0, 0, 0.0, 1.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		 
		 p_table  .setViewportView(table); 
		 
		
	}

	@Override
	public void destroy() {
		super.destroy();
		// Clears the table rows after the parent's cleanup, matching the null case of
		// setModelObject.
		table.setEntityTableData(null);
	}	
}
