/*
 * Lists the detected CPEs of the current network element in a single-selection table and offers
 * Configure, Reboot, Ping and Browse actions plus a link to VLAN configuration. The constructor
 * builds the layout through jbInit and then binds the buttons to the table. setVersionSupport
 * installs the columns and shows or hides the whole panel, and setModelObject supplies the table
 * data and the VLAN link target. Each selection change updates selectedIp and the Browse and Ping
 * states, and Ping opens one PingDialog at a time for that IP.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.dialog.PingDialog;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/*
 *  View showing the list of all detected ML42 CPEs.
 */
public class  DetectedML42CPEListView extends ConfigView  {

	//Table name
	private static final String TABLE_ML42_NAME = "DetectedML42CPETable";

	//Columns Names
	// ML40 CPE 
	private static final String CPE_ML42_AID_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40HslAid";
	/**
	 * Each key is the table name plus a column suffix, e.g.
	 * "DetectedML42CPETable.DetectedCpeML40Tid", and the same string is used when the Tid renderer
	 * is registered in the constructor.
	 */
	private static final String CPE_ML42_TID_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40Tid";
	private static final String CPE_ML42_IP_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40IP";
	private static final String CPE_ML42_DEFAULT_GW_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40DefaultGW";
	private static final String CPE_ML42_SUBNET_MASK_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40SubnetMask";
	private static final String CPE_ML42_MGMT_VLAN_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40MgmtVlan";
	private static final String CPE_ML42_HSL_MEMBER_TYPE_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40HslMemberType";
	private static final String CPE_ML42_CARD_TYPE_COLUMN=TABLE_ML42_NAME+".DetectedCpeML40CardType";


	/*
	 * Columns for ML42 Cpe Table
	 */
	private static final EntityTable.ColumnDescriptor columnsML42Cpe[]=
	{
		new EntityTable.ColumnDescriptor(CPE_ML42_AID_COLUMN,54),
		new EntityTable.ColumnDescriptor(CPE_ML42_TID_COLUMN,41),
		new EntityTable.ColumnDescriptor(CPE_ML42_IP_COLUMN,77),
		new EntityTable.ColumnDescriptor(CPE_ML42_SUBNET_MASK_COLUMN,85),
		new EntityTable.ColumnDescriptor(CPE_ML42_DEFAULT_GW_COLUMN,79),
		new EntityTable.ColumnDescriptor(CPE_ML42_MGMT_VLAN_COLUMN,81),
		new EntityTable.ColumnDescriptor(CPE_ML42_HSL_MEMBER_TYPE_COLUMN,111),
		new EntityTable.ColumnDescriptor(CPE_ML42_CARD_TYPE_COLUMN,67),

	};
	
	//Panel
	private final JPanel panelML42Cpe=new JPanel();
	
	//Button 
	private final transient DynamicButton b_configureML42Cpe=new DynamicButton();  //Configure button
	/**
	 * Each button is bound to the table in the constructor; Ping and Browse are also enabled and
	 * disabled by the selection listener.
	 */
	private final transient DynamicButton b_browseML42Cpe=new DynamicButton();  //Browse button
	private final transient DynamicButton b_pingML42Cpe=new DynamicButton();  //Ping button
	private final transient DynamicButton b_restartML42Cpe=new DynamicButton();  //Reboot button

	//Entity Table
	private final transient EntityTable tableML42Cpe=new EntityTable();
	
	//VLANs link
	private final LinkButton linkButtonConfigVlans=new LinkButton();
	
	/**
	 * Ping dialog object
	 */
	private PingDialog pingDialog;
	
	/**
	 * IP of the last selected row, handed to a new PingDialog; a cleared selection does not reset
	 * it.
	 */
	protected String selectedIp;

	public DetectedML42CPEListView() {
		super(ConfigViewTypeSpecifier.DETECTEDML42CPELIST);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat"));

		// Null shows as an empty cell, and a String value also becomes the tooltip, so a long Tid
		// can be read in full when the column is narrow.
		tableML42Cpe.setColumnRenderer("DetectedML42CPETable.DetectedCpeML40Tid", new DefaultTableCellRenderer(){
			public void setValue( Object value )
			{
				if ( value == null )
					setText( "" );
				else if ( value instanceof String )
				{
					setText( value.toString() );
					setToolTipText( value.toString() );
				}
			}
		});
		//Initialize GUI
		try {
			// A failure here is only printed, so the view is still built but may be only partly
			// laid out.
			jbInit();
		}	catch(Exception ex) {
			ex.printStackTrace();
		}

		// All four buttons get the same table and enable criterion 0, so their state follows the
		// same table.
		b_configureML42Cpe.setEntityTable(tableML42Cpe);
		b_configureML42Cpe.setEnableCriterion(0);
		b_browseML42Cpe.setEntityTable(tableML42Cpe);
		b_browseML42Cpe.setEnableCriterion(0);
		b_pingML42Cpe.setEntityTable(tableML42Cpe);
		b_pingML42Cpe.setEnableCriterion(0);
		b_restartML42Cpe.setEntityTable(tableML42Cpe);
		b_restartML42Cpe.setEnableCriterion(0);
		linkButtonConfigVlans.setEnabledOnReadOnly( true );

	}
	
	/**
	 * Button Ping event handler - open PING dialog
	 */
	public void btnPing_actionPerformed()
	{
		// Only one ping dialog exists at a time; pressing Ping again raises the open one instead
		// of opening a second.
		if ( pingDialog == null)
		{
			// The dialog gets the network element from the model's pair and the IP captured at the
			// last selection.
			pingDialog=new PingDialog(this, model.getMetaLightNE().getPair().getNetworkElement(),selectedIp);
			pingDialog.setVisible(true);
		}
		else
		{
			pingDialog.toFront();
		}
	}
	
	public void destroyPingDialog()
	{
		if ( pingDialog != null )
		{
			// Hiding and dropping the reference lets the next Ping create a new dialog, possibly
			// for another IP.
			pingDialog.setVisible( false );
			pingDialog = null;
		}
	}

	/**
	 * GUI definition
	 */
	private void jbInit() throws Exception	{

		JScrollPane jScrollPane1ML42Cpe=EntityTable.createScrollPaneForEntityTable();

		//Set Layout for this view
		setLayout(new GridBagLayout());  

		//Set Layout for ML42 Cpe Panel
		panelML42Cpe.setLayout(new GridBagLayout());
		
		// Single selection means getSelectedML42DetectedCPE, which reads only the first selected
		// entity, sees the one chosen row.
		tableML42Cpe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableML42Cpe.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent) {
				DetectedCPE selectedCPE = getSelectedML42DetectedCPE();
				if (selectedCPE != null) {	
					setButtonAccessAccordingToML42CPECondition(selectedCPE);
					// Updated only when a row is selected, so after a cleared selection the
					// previous IP stays.
					selectedIp = getSelectedML42DetectedCPE().getDetectedCpeML40IP();
				}
				
				// Runs on every selection change, including a cleared selection. With no row
				// selected isIPEmpty() returns true, so Browse and Ping are disabled.
				b_browseML42Cpe.setEnabled(!isIPEmpty());
				b_pingML42Cpe.setEnabled(!isIPEmpty());
			}
		});

		//Ping button action listener
		b_pingML42Cpe.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
			btnPing_actionPerformed();
		}
		});

		b_browseML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bBrowse"));
		b_pingML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bPing"));
		b_restartML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bRestart"));
		b_configureML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bConfig"));

		b_browseML42Cpe.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				bBrowseML42CpeActionPerformed();
			}
		});

		// Restart and Configure get no listener here; their action command holds an
		// "invokedialog:" prefix and the dialog content class to open.
		b_restartML42Cpe.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPERebootDialogContent");

		b_configureML42Cpe.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEConfigureContent");
		
		linkButtonConfigVlans.setText( GlobalResources.getLocalString("DetectedML42CPEListView.Link.ConfigVLANs") );

		JPanel panelML42CpeButtons=new JPanel();
		panelML42CpeButtons.setOpaque(false); 
		panelML42CpeButtons.setLayout(new FlowLayout());

		panelML42Cpe.setOpaque(false);

		tableML42Cpe.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		//Add the JScrollPane1 to the panelML42Cpe
		panelML42Cpe.add(jScrollPane1ML42Cpe,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

		//Add the panelML42Cpe to this view
		add(panelML42Cpe, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
			,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));

		//Add the panelML42CpeButtons to the panelML42Cpe
		panelML42Cpe.add(panelML42CpeButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));

		// FlowLayout puts the components left to right in this order: VLAN link, Restart, Ping,
		// Browse, Configure.
		panelML42CpeButtons.add(linkButtonConfigVlans);
		panelML42CpeButtons.add(b_restartML42Cpe);
		panelML42CpeButtons.add(b_pingML42Cpe);
		panelML42CpeButtons.add(b_browseML42Cpe);
		panelML42CpeButtons.add(b_configureML42Cpe);
		
		jScrollPane1ML42Cpe.setViewportView(tableML42Cpe);
	}

	/**
	 * This method is called by controller when model object that is passed as parameter is to be assigned to the view object.
	 * @param model The model class of the view
	 */
	public void setModelObject(ConfigScreenModel model)	{
		// The superclass is called first so the inherited model field holds the new model before
		// it is used below.
		super.setModelObject( model );
		
		if ( model == null )
			return;

		// Table data is loaded only when the network element supports ML40_CPE; otherwise the
		// table keeps whatever data it already had.
		if ( model.getMetaLightNE().isSupported( SupportItem.ML40_CPE ) )
		{
			tableML42Cpe.setEntityTableData(model == null ? null : 
				((DetectedML42CPEListModel)model).getCpeML42CpeTableData());
		}
		// E.g. an element that is not attached gives
		// "navigate:peer:com.zalvaLix.pcgui.model.config.VLANModel".
		String navigate = "navigate:" +
			(model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
		linkButtonConfigVlans.setActionCommand( navigate + VLANModel.class.getName() );
	}

	public void setVersionSupport( MLSupport support )
	{
		// The columns are set on every call, before the panel's visibility is chosen.
		tableML42Cpe.setColumns( columnsML42Cpe );
		
		// The table and its buttons are shown only when the ML40 CPE support level is exactly 3;
		// any other value hides the whole panel.
		panelML42Cpe.setVisible(support.getML40CPESupport() == 3);
	}

	/*
	 * Method get selected ML42 CPE
	 */
	public DetectedCPE getSelectedML42DetectedCPE() {
		// Returns the first selected entity cast to DetectedCPE, or null when no row is selected.
		IAgentEntity[] entities = tableML42Cpe.getSelectedEntities();
		if (entities.length > 0) {
			return (DetectedCPE)entities[0];
		}		
		return null;
	}

	/**
	 * Browse Button event handler
	 */
	private void bBrowseML42CpeActionPerformed()
	{
		// Assumes a selected row; Browse is disabled while none is selected.
		model.openURL(new String[]{getSelectedML42DetectedCPE().getDetectedCpeML40IP()});
	}
	
	private boolean isIPEmpty() {
		if ( (getSelectedML42DetectedCPE() == null) || ( (getSelectedML42DetectedCPE().getDetectedCpeML40IP() == null) || ((getSelectedML42DetectedCPE().getDetectedCpeML40IP()).equals("0.0.0.0") ) ) ) {
			return true;	
		}
		else {
			return false;
		}
		
		
	}

	/**
	 * Refreshes the content of the view. The method accesses the data in the model.
	 * Small refresh - only tables.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();

		// Same support check as setModelObject, so the table is refreshed only when it was given
		// data.
		if ( model.getMetaLightNE().isSupported( SupportItem.ML40_CPE ) )
		{
			tableML42Cpe.refresh();
		}
	}

	private void setButtonAccessAccordingToML42CPECondition(DetectedCPE selectedCPE) {
		// Sets Configure to the same dialog command that jbInit set, whatever the selected CPE is.
		b_configureML42Cpe.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEConfigureContent");

		
	}

	public void destroy()
	{
		super.destroy();
		// Runs after the superclass teardown and drops the table's data.
		tableML42Cpe.setEntityTableData( null );			
	}
}
