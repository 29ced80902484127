/*
 * Shows the CPEs detected on a network element in a filterable table, with buttons to configure
 * IP, restart, commit software and log in, and links to the HSL and VLAN screens.
 * setVersionSupport installs the seven base columns, and setModelObject loads the model's rows and
 * appends a DHCP column for TL1 7.3.0 and up. Each selection change recomputes which buttons are
 * enabled from the first selected CPE's flags, and refreshes the HSL link target.
 * initButtonsActions binds TL1 commands and dialogs to the command buttons. Login uses a single
 * address for one CPE, or a list for several selected CPEs.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DetectedCPEsListView extends ConfigView {

	private static final String TABLE_NAME = "DetectedCPEListTable";
	/**
	 * These keys name the columns, both in the column descriptors and when a renderer is attached
	 * to a column.
	 */
	private static final String HSL_AID_COLUMN = "DetectedCPEListTable.HslAid";
	private static final String CPE_TID_COLUMN = "DetectedCPEListTable.DetectedCpeTid";
	private static final String CPE_IP_COLUMN = "DetectedCPEListTable.DetectedCpeIp";
	private static final String CPE_MANAGEMENT_VLAN_COLUMN = "DetectedCPEListTable.DetectedCpeManagementVlan";
	private static final String CPE_BRIDGE_MODE_COLUMN = "DetectedCPEListTable.DetectedCpeBridgeMode";
	private static final String CPE_SOFTWARE_STATUS_COLUMN = "DetectedCPEListTable.DetectedCpeSwVerAndStatus";
	private static final String NE_TYPE_COLUMN = "DetectedCPEListTable.DetectedCpeCardModel";
	private static final String DHCP_COLUMN = "DetectedCPEListTable.DetectedCpeDhcp";
	/**
	 * DHCP_COLUMN is missing here on purpose: setModelObject appends it only when the NE supports
	 * TL1 7.3.0 and up.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor( HSL_AID_COLUMN, 76 ),
		new EntityTable.ColumnDescriptor( CPE_TID_COLUMN, 86 ),
		new EntityTable.ColumnDescriptor( CPE_IP_COLUMN, 77 ),
		new EntityTable.ColumnDescriptor( CPE_MANAGEMENT_VLAN_COLUMN, 81 ),
		new EntityTable.ColumnDescriptor( CPE_BRIDGE_MODE_COLUMN, 84 ),
		new EntityTable.ColumnDescriptor( CPE_SOFTWARE_STATUS_COLUMN, 126 ),
		new EntityTable.ColumnDescriptor( NE_TYPE_COLUMN, 65 ) 
	};

	private final transient DynamicButton bConfigureIP = new DynamicButton();
	private final transient DynamicButton bRestart = new DynamicButton();
	private final transient DynamicButton bLogin = new DynamicButton();
	private final transient DynamicButton bCommitSoftware = new DynamicButton();
	private final GroupPanel panelDalmetro = new GroupPanel();
	private final transient EntityTable table = new EntityTable();
	private final LinkButton linkButtonConfigVlans = new LinkButton();
	private final LinkButton linkButtonViewHSL = new LinkButton();
	/**
	 * Filters rows by HSL AID, TID, software version and model, and getFilterPanel hands it to the
	 * superclass.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.HSLAID, FilterKey.TID, FilterKey.SW_VER, FilterKey.MODEL);


	public DetectedCPEsListView()	{
		super( ConfigViewTypeSpecifier.DETECTEDCPELIST );
		// Only Integer values are shown: a VLAN of 100 renders as "100", while null or any other
		// type renders blank.
		table.setColumnRenderer(
				CPE_MANAGEMENT_VLAN_COLUMN,
				new DefaultTableCellRenderer() {
					@Override
					public void setValue(Object value) {
						if( value == null )
							setText( "" );
						else if( value instanceof Integer )
							setText( String.valueOf( value ) );
						else
							setText( "" );
					}
				}
			);
		// A null DHCP value renders as the localized "not supported" text instead of an empty
		// cell.
		table.setColumnRenderer(
				DHCP_COLUMN,
				new DefaultTableCellRenderer() {
					@Override
					public void setValue(Object value) {
						if( value == null )
							setText( GlobalResources.getLocalString( "GeneralState.NotSupported" ) );
						else
							setText( value.toString() );
					}
				}
			);
		// A layout failure is printed and swallowed, so the buttons below are still bound to the
		// table.
		try	{
			jbInit();
		}	catch( Exception e )	{
			e.printStackTrace();
		}
		// The login button gets a different enable criterion from the three command buttons;
		// DynamicButton decides what each criterion means.
		bConfigureIP.setEntityTable( table );
		bConfigureIP.setEnableCriterion( 0 );
		bRestart.setEntityTable( table );
		bRestart.setEnableCriterion( 0 );
		bLogin.setEntityTable( table );
		bLogin.setEnableCriterion( 1 );
		bCommitSoftware.setEntityTable( table );
		bCommitSoftware.setEnableCriterion( 0 );
		
		// The VLAN link stays usable when the view is read-only.
		linkButtonConfigVlans.setEnabledOnReadOnly(true);
	}


	/**
	 * Builds a three-row grid: the filter panel, then the table, then a right-aligned row of links
	 * and buttons.
	 */
	private void jbInit() throws Exception	{
	  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	  setLayout( new GridBagLayout() );
		panelDalmetro.setLayout( new GridBagLayout() );

		// Only the first selected CPE drives the button rules and the HSL link; the multi-select
		// check runs afterwards on purpose.
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
        @Override
        public void valueChanged( ListSelectionEvent ev ){
          final DetectedCPE selectedCPE = getSelectedDetectedCPE();
          if( selectedCPE != null ){
            setButtonAccessAccordingToCPECondition( selectedCPE );
            if (selectedCPE.getHslAid() != null)
            	linkButtonViewHSL.setNavigateToAid(selectedCPE.getHslAid(), CommandOperationType.ATTACHED);
          }
          // This runs after the single-CPE rules, so selecting two or more rows re-enables login
          // even when those rules disabled it.
          if (getSelectedEntities().length > 1)
            bLogin.setEnabled(true);
        }
      });
		bConfigureIP.setText( GlobalResources.getLocalString( "DetectedCPEsListView.bConfigIP" ) );
		bRestart.setText( GlobalResources.getLocalString( "DetectedCPEsListView.bRestart" ) );
		// Only login and commit software get listeners here; configure IP and restart get their
		// dialogs in initButtonsActions.
		bLogin.addActionListener(
			new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed( final ActionEvent ev ) {
					bLoginActionPerformed();
				}
			}
		);
		bLogin.setText( GlobalResources.getLocalString( "DetectedCPEsListView.bLogin" ) );
		bCommitSoftware.setText( GlobalResources.getLocalString( "DetectedCPEsListView.bCommitSoftware" ) );
		bCommitSoftware.addActionListener(
			new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed( final ActionEvent ev ) {
					bCommitSoftwareActionPerformed();
				}
			}
		);
		linkButtonConfigVlans.setText( GlobalResources.getLocalString( "DetectedCPEsListView.Link.ConfigVLANs" ) );
		linkButtonViewHSL.setText( GlobalResources.getLocalString( "DetectedCPEListView.Link.ViewHSL" ) );
	  JPanel jPanelButtons = new JPanel();
	  jPanelButtons.setOpaque( false );
		panelDalmetro.setOpaque( false );
    FlowLayout flowLayout1 = new FlowLayout();
    jPanelButtons.setLayout( flowLayout1 );
    flowLayout1.setVgap( 0 );
    flowLayout1.setHgap( 2 );
		table.setAutoResizeMode( JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS );
		panelDalmetro.add(
			jScrollPane1,
			new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 3, 0, 0, 0 ), 0, 0 )
		);
    add(
    	filterPanel,
    	new GridBagConstraints( 0, 0, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 3, 5, 0, 0 ), 0, 0 )
    );
    // A Swing component has a single parent, so this add moves the scroll pane out of panelDalmetro
    // and into this view.
    add(
    	jScrollPane1,
    	new GridBagConstraints( 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 9, 4, 3 ), 0, 0 )
    );
    // Column 0 with NORTHEAST anchor and no fill keeps the buttons at their natural size on the
    // right.
    add(
    	jPanelButtons,
    	new GridBagConstraints( 0, 2, 1, 1, 1.0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 5, 0, 10, -1 ), 0, 0 )
    );
    jPanelButtons.add(linkButtonViewHSL);
    jPanelButtons.add( linkButtonConfigVlans);
    jPanelButtons.add( bRestart );
    jPanelButtons.add( bCommitSoftware );
    jPanelButtons.add( bLogin );
		jPanelButtons.add( bConfigureIP );
		jScrollPane1.setViewportView( table );
	}


	@Override
	public void setModelObject( final ConfigScreenModel model )	{
		super.setModelObject( model );
		// The cast requires the model to be a DetectedCPEsListModel.
		table.setEntityTableData( model == null ? null : ((DetectedCPEsListModel)model).getTableData() );
		if( model == null )
			return;
		filterPanel.setModel(model);
		filterPanel.setOwnerView(this);
		// Login stays enabled even in read-only mode, while the three command buttons are disabled
		// for non-admin users.
		bLogin.setEnabled(true);
		bLogin.setEnabledOnReadOnly(true);
		bConfigureIP.setDisableIfNotAdmin( true );
		bRestart.setDisableIfNotAdmin( true );
		bCommitSoftware.setDisableIfNotAdmin( true );
		panelDalmetro.setTitle( "" );
		
		// linkButtonConfigVlans navigates to attached or peer, depending on how the NE was accessed
		String strStart = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"; 
		// For an attached NE the command is "navigate:attached:" followed by the VLANModel class
		// name; otherwise it uses "peer".
		linkButtonConfigVlans.setActionCommand(strStart + VLANModel.class.getName());
		// add DHCP column to table
		if( model.getIProductSupport().isTl1VerSupport_7_3_0andUp() ){
			EntityTable.ColumnDescriptor[] dummy = new EntityTable.ColumnDescriptor[] {
					new EntityTable.ColumnDescriptor( DHCP_COLUMN, 46 ) 
				};
			table.addColumns( dummy );
		}
	}


	@Override
	public void setVersionSupport( MLSupport ver ){
		bRestart.setVisible( true );
		bConfigureIP.setVisible( true );
		bLogin.setVisible( true );
		bCommitSoftware.setVisible( true );

		bCommitSoftware.setSupport( ver.getSWBackupSupport() );		
		
	  table.setColumns( columns );
	}


	public IAgentEntity[] getSelectedEntities()	{
		return table.getSelectedEntities();
	}


	/**
	 * Returns the first selected row's entity cast to DetectedCPE, or null when nothing is
	 * selected.
	 */
	public DetectedCPE getSelectedDetectedCPE()	{
		final IAgentEntity[] sel = table.getSelectedEntities();
		if( sel.length > 0 )
			return (DetectedCPE)sel[0];
		return null;
	}


	/**
	 * With several rows selected, gathers an address for each CPE that is not logged in, not
	 * trying to connect, and not reached over a serial connection. With one row, it opens the NE's
	 * login dialog for that CPE alone.
	 */
	private void bLoginActionPerformed()	{
		IAgentEntity[] entities = getSelectedEntities();
		if( entities.length > 1 ){
			List<String> ip = new ArrayList<String>();
			for( IAgentEntity dcpe : entities ){
				if( ! ((DetectedCPE)dcpe).isIPLoggedIn()
						&& ! ((DetectedCPE)dcpe).isIPTryingToConnect()
						&& ! ((DetectedCPE)dcpe).getMetaLightNE().getPair().isSerialConnection() ){
					String strIp = ((DetectedCPE)dcpe).getDetectedCpeIp();
					if( "0.0.0.0".equals( strIp ) ){
						strIp = ((DetectedCPE)dcpe).getHslAid().toString();
					}
					ip.add( strIp );
				}
			}
			// The list can be empty if every selected CPE was skipped; the dialog still opens with
			// it and the NE key.
			LoginDialog.getInstance().setTheParametersForConnect( false, ip, model.getNetworkElement().getKey() );
			LoginDialog.getInstance().setVisible( true );
		}
		else if ((getSelectedDetectedCPE() != null) && (getSelectedDetectedCPE().getDetectedCpeIp() != null)) {
			String strIP = getSelectedDetectedCPE().getDetectedCpeIp(); 
			if( "0.0.0.0".equals( strIP ) ){
				model.getNetworkElement().commonLoginDialog(getSelectedDetectedCPE().getHslAid().toString());
			}
			else{
				model.getNetworkElement().commonLoginDialog(strIP);		
			}
		}
	}


	@Override
  public void refreshFromModel(){
		super.refreshFromModel();
		// Reloads the rows from the model, re-enables the table and redraws it; a null model
		// clears the table.
		table.setEntityTableData( model == null ? null : ((DetectedCPEsListModel)model).getTableData() );
		table.setEnabled( true );
		table.refresh();
  }
	
	
	private void setButtonAccessAccordingToCPECondition( final DetectedCPE selectedCPE ){
			// A CPE that supports a DHCP client passes "DHCP" to the configure dialog; otherwise
			// the arguments are cleared.
			if( selectedCPE.isSupportedDHCPClient() ){
				// allow configuring the CPE port in DHCP
				bConfigureIP.setArgs( "DHCP" );
			}
			else{
				bConfigureIP.setArgs( (String[]) null );
			}

		// CPE cannot be configured: only "Configure IP" and "Login" stay enabled
		if( ! selectedCPE.canBeConfigured() ){
			disableAllButtons();
			bConfigureIP.setEnabled( true );
			bLogin.setEnabled( true );
			return;
		}

		// HSL is up and the CPE is not logged in: buttons depend on the CPE state, otherwise all are disabled
    if( selectedCPE.isHSLUP() && ! selectedCPE.isIPLoggedIn() ){
			// The state left by super.refreshFromModel() is the baseline: each check below either
			// keeps a button's current state or forces it off, and never turns one on.
			super.refreshFromModel();
			if( ! selectedCPE.isIPTryingToConnect()
					&& ! selectedCPE.getMetaLightNE().getPair().isSerialConnection() )
				 bLogin.setEnabled( bLogin.isEnabled() );
			else
				 bLogin.setEnabled( false );
			// Commit software stays as the baseline left it only while the CPE is invoked.
			if( selectedCPE.isInvoked() )
				bCommitSoftware.setEnabled( bCommitSoftware.isEnabled() );
			else
				bCommitSoftware.setEnabled( false );
      // no access from peer
			if( ! selectedCPE.getAccessFromPeer() ){
				bConfigureIP.setEnabled( false );
				bRestart.setEnabled( false );
				bCommitSoftware.setEnabled( false );
			}
    }
    else{
      // HSL down or CPE already logged in: all four buttons are disabled, though the multi-select
      // check can still re-enable login.
      disableAllButtons();
    }
	}


	/**
	 * Used both for CPEs that cannot be configured, before two buttons are re-enabled, and for the
	 * HSL-down or logged-in case.
	 */
	private void disableAllButtons(){
			bConfigureIP.setEnabled( false );
			bRestart.setEnabled( false );
    	bLogin.setEnabled( false );
			bCommitSoftware.setEnabled( false );
	}


	/**
	 * Sends commit software only to the first selected CPE, even when several rows are selected.
	 */
	private void bCommitSoftwareActionPerformed(){
		if( getSelectedDetectedCPE() != null ){
			getSelectedDetectedCPE().sendCommitSoftware();
		}
	}


	@Override
	public MessageFormat getTreeLabelFormat() {
		if (model.getIProductSupport().isTl1VerSupport_7_2_5andUp() )
			return new MessageFormat( GlobalResources.getLocalString( "DetectedCPEsListView.TreeLabelFormat.AutoLogin" ) );
		return new MessageFormat( GlobalResources.getLocalString( "DetectedCPEsListView.TreeLabelFormat" ) );
	}


	@Override
	public MessageFormat getTitleFormat() {
		if (model.getIProductSupport().isTl1VerSupport_7_2_5andUp() )
			return new MessageFormat( GlobalResources.getLocalString( "DetectedCPEsListView.TitleFormat.AutoLogin" ) );
		return new MessageFormat( GlobalResources.getLocalString( "DetectedCPEsListView.TitleFormat" ) );
	}


	@Override
	public void initButtonsActions() {
		bCommitSoftware.setTl1Commands( Tl1CommandBuilder.getCommand( CommandVerb.CMMT, CommandModifier.SW ) );
		bRestart.setDialogToInvoke( DetectedCPERebootDialogContent.class );
		bRestart.setTl1Commands( DetectedCPERebootDialogContent.getTl1Command() );
		bConfigureIP.setDialogToInvoke( DetectedCPEConfigureDialogContent.class );
		bConfigureIP.setTl1Commands( DetectedCPEConfigureDialogContent.getTl1Command() );
		linkButtonViewHSL.setEntityTable( table );
		linkButtonViewHSL.setEnableCriterion( 1 );
	}

	@Override
	protected FilterPanel getFilterPanel() {
		return filterPanel;
	}

	@Override
	protected int getTableRowCount() {
		return table.getRowCount();
	}
}
