/*
 * Shows detected Eth entities from a DetectedEthsListModel in a single-selection table, with
 * buttons whose enabled state follows the selected row. The constructor creates the components,
 * and jbInit lays them out and wires the selection listener. setModelObject loads the table data
 * and sets the admin and read-only flags on the buttons. setVersionSupport sets button visibility,
 * and it is the only place the table receives its column set, so it must run before columns
 * appear. Only the Login and Details buttons are placed in the button panel.
 */
package com.talnoTec.pcgui.detectedEths.view;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;
import com.talnoTec.pcgui.detectedEths.model.DetectedEthsListModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View screen for Detected Eths list.
 * 
 * @see com.talnoTec.pcgui.detectedEths.model.DetectedEthsListModel
 */
public class DetectedEthsListView extends ConfigView {

	private static final long serialVersionUID = -6861177157935856255L;
	
	/**
	 * Enterprise values equal to this constant are shown with a localized label instead of the
	 * number; the renderer compares with equals, so a different Integer object holding the same
	 * value still matches.
	 */
	private static final Integer DALMETRO_NETWORKS = new Integer(5468);

	private final transient DynamicButton bConfigureIP;
	private final transient DynamicButton bRestart;
	private final transient DynamicButton bLogin;
	private final transient DynamicButton bCommitSoftware;
	private final transient DynamicButton bDetails;
	private final transient EntityTable table;
	private static final String TABLE_NAME = "DetectedEthListTable";
	private static final String PORTTYPE_COLUMN = TABLE_NAME + ".Porttype";
	private static final String PORTID_COLUMN = TABLE_NAME + ".Portid";
	private static final String CHASSISTYPE_COLUMN = TABLE_NAME + ".Chassistype";
	private static final String CHASSISID_COLUMN = TABLE_NAME + ".Chassisid";	
	private static final String SYSNAME_COLUMN = TABLE_NAME + ".Sysname";
	private static final String ENTERPRISE_COLUMN = TABLE_NAME + ".Enterprise";
	private static final String ETH_AID_COLUMN = TABLE_NAME + ".EthAid";
	
	/**
	 * Static and shared by every instance; handed to the table only in setVersionSupport.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(ETH_AID_COLUMN, 71),
		new EntityTable.ColumnDescriptor(PORTTYPE_COLUMN, 82),
		new EntityTable.ColumnDescriptor(PORTID_COLUMN , 64),
		new EntityTable.ColumnDescriptor(CHASSISTYPE_COLUMN , 88),
		new EntityTable.ColumnDescriptor(CHASSISID_COLUMN , 80),
		new EntityTable.ColumnDescriptor(SYSNAME_COLUMN , 110),
		new EntityTable.ColumnDescriptor(ENTERPRISE_COLUMN , 100)
	};

	/**
	 * Class Constructor.
	 */
	public DetectedEthsListView() {
		super( ConfigViewTypeSpecifier.DETECTEDETHLIST);
		bConfigureIP = new DynamicButton();
		bRestart = new DynamicButton();
		bLogin = new DynamicButton();
		bCommitSoftware = new DynamicButton();
		bDetails = new DynamicButton();
		table = new EntityTable();
		// treeLabelFormat and titleFormat are inherited fields, built here from localized
		// patterns.
		treeLabelFormat = 
				new MessageFormat(
						GlobalResources.getLocalString(
								"DetectedEthsListView.TreeLabelFormat"));
		titleFormat = 
				new MessageFormat(
						GlobalResources.getLocalString(
								"DetectedEthsListView.TitleFormat"));
		
		// Both the chassis-id and port-id columns use ChassisRenderer, so long values in either
		// column get a wrapped tooltip.
		table.setColumnRenderer(CHASSISID_COLUMN, new ChassisRenderer());
		table.setColumnRenderer(PORTID_COLUMN, new ChassisRenderer());
		
		// A failure in jbInit is only printed, so the constructor finishes and the view may be
		// only partly laid out.
		try	{
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Casts each non-null value to Integer, so any other type throws ClassCastException; for
		// example, null shows "", the constant shows its localized label, and 42 shows "42".
		table.setColumnRenderer( ENTERPRISE_COLUMN, new DefaultTableCellRenderer() {	
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else if (((Integer)value).equals(DALMETRO_NETWORKS)) {
					setText(GlobalResources.getLocalString("DetectedEthsListView.DALMETRO_NETWORKS"));
				} else {
					setText(value.toString());
				}
			}
		});
		
		// Binds every button to the table and sets enable criterion 0 on each.
		bConfigureIP.setEntityTable(table);
		bConfigureIP.setEnableCriterion(0);
		bRestart.setEntityTable(table);
		bRestart.setEnableCriterion(0);
		bLogin.setEntityTable(table);
		bLogin.setEnableCriterion(0);
		bCommitSoftware.setEntityTable(table);
		bCommitSoftware.setEnableCriterion(0);
		bDetails.setEntityTable(table);
		bDetails.setEnableCriterion(0);
	}

	/**
	 * UI components Initialization.
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
		// With single selection, the first element of getSelectedEntities is the only selected
		// row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(
										new ListSelectionListener() {
					
					// Runs on every selection change; when the selection becomes empty, config is
					// null and the buttons keep their previous state.
					public void valueChanged(ListSelectionEvent lse) {
						DetectedEth config = getSelectedDetectedEth();
						if (config != null) {
							setButtonAccessAccordingToCPECondition(config);
						}
					}
		
				}
		);
		 
		bConfigureIP.setText(
				GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP")
		);
		bConfigureIP.setActionCommand(
				"invokedialog:com.talnoTec.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent"
		);
		
		bRestart.setText(GlobalResources.getLocalString("DetectedCPEsListView.bRestart"));
		bRestart.setActionCommand(
				"invokedialog:com.talnoTec.pcgui.detectedCpes.view.DetectedCPERebootDialogContent");
		
		bLogin.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				bLoginActionPerformed();
			}
		});
		
		bLogin.setText(GlobalResources.getLocalString("DetectedCPEsListView.bLogin"));
		
		bCommitSoftware.setText(GlobalResources.getLocalString("DetectedCPEsListView.bCommitSoftware"));
		bCommitSoftware.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				bCommitSoftwareActionPerformed();
			}
		} );
		
		bDetails.setText (
				GlobalResources.getLocalString("DetectedEthsListView.button.Details"));
		
		bDetails.setActionCommand( 
				"invokedialog:com.talnoTec.pcgui.detectedEths.view.DetectedEthDetailsDialogContent"
		);

		
		JPanel jPanelButtons = new JPanel();
		jPanelButtons.setOpaque( false );
		FlowLayout flowLayout1 = new FlowLayout();
		jPanelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(2);
		
		// The scroll pane spans two grid columns and takes all extra space; the button row has
		// weighty 0, so it keeps its height and sits at the top right of its cell.
		table.setAutoResizeMode( EntityTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS );
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		add(
			jScrollPane1,
			new GridBagConstraints(
				0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.BOTH
				,new Insets(5, 9, 4, 3), 0, 0
			)
		);
		add (
				jPanelButtons,
				new GridBagConstraints (
						0, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHEAST,
						GridBagConstraints.NONE,
						new Insets(5, 0, 4, -1), 0, 0));
		
		jPanelButtons.add (bLogin);
		jPanelButtons.add (bDetails);
		jScrollPane1.setViewportView(table);
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.ConfigView#setModelObject(com.talnoTec.pcgui.model.ConfigScreenModel)
	 */
	public void setModelObject( ConfigScreenModel model ) {
		// A null model clears the table; any other model must be a DetectedEthsListModel or the
		// cast throws. Login stays enabled even in read-only mode, while the other three buttons
		// are flagged to disable for non-admin users.
		super.setModelObject(model);
		table.setEntityTableData(	
				model == null ? null : ((DetectedEthsListModel)model).getTableData());
		bLogin.setEnabled(true);
		bLogin.setEnabledOnReadOnly(true);
		bConfigureIP.setDisableIfNotAdmin(true);
		bRestart.setDisableIfNotAdmin(true);
		bCommitSoftware.setDisableIfNotAdmin(true);
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.ConfigView#setVersionSupport(com.talnoTec.version.MLSupport)
	 */
	public void setVersionSupport( MLSupport support ) {
		// support must be non-null because getSWBackupSupport is called on it.
		bRestart.setVisible(true);
		bConfigureIP.setVisible(true);
		bLogin.setVisible(false);
		bCommitSoftware.setVisible(true);
		bCommitSoftware.setSupport( support.getSWBackupSupport() );
		table.setColumns(columns);
	}

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Returns the first selected entity, or null when nothing is selected; the cast assumes every
	 * row is a DetectedEth.
	 */
	public DetectedEth getSelectedDetectedEth() {
		IAgentEntity[] configs = table.getSelectedEntities();
		if (configs.length > 0) {
			return (DetectedEth)configs[0];
		}
		return null;
	}

	private void bLoginActionPerformed() {
		DetectedEth config = getSelectedDetectedEth();
		if (config != null) {
		}
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.ConfigView#refreshFromModel()
	 */
	public void refreshFromModel() {
		// Re-enables the table and redraws it from its current data after the base refresh.
		super.refreshFromModel();
		table.setEnabled( true );
		table.refresh();
	}

	/**
	 * Enables/Disables the buttons according to the state of the Eth.
	 * @param detectedEth
	 */
	private void setButtonAccessAccordingToCPECondition(DetectedEth detectedEth) {
		if( !detectedEth.canBeConfigured() ) {
			disableAllButtons();
			return;
		}
		else if ((detectedEth.isPortUP()) && !detectedEth.isIPLoggedIn()
		) {
			// Calls the base refresh, not this class's override, so the table is not refreshed
			// here.
			super.refreshFromModel();
			// Short-circuit order: getChassisid is read only when the Eth is not already trying to
			// connect, and it must then be non-null.
			if(detectedEth.isIPTryingToConnect() || detectedEth.getChassisid().equals("0.0.0.0") || detectedEth.getMetaLightNE().getPair().isSerialConnection()) {
				bLogin.setEnabled(false);
			} else {
				bLogin.setEnabled(bLogin.isEnabled());
			}
		}
		else {
			disableAllButtons();
		}
	}

	/**
	 * bDetails is left unchanged.
	 */
	private void disableAllButtons() {
		bConfigureIP.setEnabled(false);
		bRestart.setEnabled(false);
		bLogin.setEnabled(false);
		bCommitSoftware.setEnabled(false);
	}

	/**
	 * Sends the commit only when a row is selected; with no selection nothing happens.
	 */
	private void bCommitSoftwareActionPerformed() {
		DetectedEth config = getSelectedDetectedEth();
		if (config != null) {
			config.sendCommitSoftware();
		}

	}

	/**
	 * Renderer for Chassis Id table cells.
	 */
	private static class ChassisRenderer extends DefaultTableCellRenderer {

		/**
		 * Splits the text into 40-character lines joined by BR for the tooltip. For example,
		 * length 95 gives count 2, so the lines cover 0–40 and 40–80, then the remainder 80–95.
		 * Length 80 gives two full lines and an empty last line, and length 30 gives count 0, so
		 * the whole text goes on one line. The HTML is passed to the localized pattern as an
		 * argument, not as the pattern itself, so the single quotes in FACE='Arial' are not
		 * treated as MessageFormat quoting.
		 */
		public void setValue(Object value) {
			if (value != null) {				
				setText((String)value);
				int count = ((String)value).length()/40;
				String toolTip = "<HTML><BODY>" + 
				"<FONT FACE='Arial' SIZE=-1>&nbsp;&nbsp;";
				int i=0;
				
				if (count==0  ) {			
					toolTip += ((String)value).substring(i, ((String)value).length());
				}			
				else {		
					
					for (int j=0;j<count;j++) {
						toolTip += ((String)value).substring(i, 40+i);	
						toolTip += "&nbsp;&nbsp;<BR>&nbsp;&nbsp;";
						i+=40;											
					}
					toolTip += ((String)value).substring(i, ((String)value).length());	
				}
				toolTip +="&nbsp;&nbsp;</FONT></BODY></HTML>";
				setToolTipText(MessageFormat.format(
					GlobalResources.getLocalString("DetectedEthsListView.ChassisTooltipFormat"),
					toolTip));
			} else {
				setText("");
				setToolTipText("");
			}
		}
	}
	
	/**
	 * Renderer for Port Id table cells.
	 */
	private static class PortIdRenderer extends DefaultTableCellRenderer {

		/**
		 * Shows the full value as both the text and the tooltip, and blanks both for null.
		 */
		public void setValue(Object value) {
			if (value != null) {
				setText((String)value);
				setToolTipText((String)value);
			} else {
				setText("");
				setToolTipText("");
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.ConfigView#destroy()
	 */
	public void destroy() {
		// Detaches the table data after the base teardown.
		super.destroy();
		table.setEntityTableData(null);
	}

}
