/*
 * Lists the ETH ports detected by a network element in a single-selection table, with buttons for
 * CPE actions. The constructor registers the column renderers and binds every DynamicButton to the
 * table. setModelObject loads the rows from DetectedEthsListModel, and setVersionSupport applies
 * the columns and sets which buttons are visible. Each selection change reads the chosen
 * DetectedEth and enables or disables buttons from its state. Login and commit-software act on the
 * selected row directly, while configure, restart and details carry "invokedialog:" action
 * commands that name a dialog content class.
 */
package com.zalvaLix.pcgui.detectedEths.view;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;
import com.zalvaLix.pcgui.detectedEths.model.DetectedEthsListModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.util.DebugUtil;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <B>Description:</B> A <i>ConfigView</i> showing the list of DetectedEths.<BR>
 * 
 */

public class DetectedEthsListView extends ConfigView 
{

    // enterprise value that is shown by name in the enterprise column:
    private static final Integer DALMETRO_NETWORKS = new Integer(5468);
    
	/**
	 * Prefix for the column keys, so the port type column key becomes
	 * "DetectedEthListTable.Porttype".
	 */
	private static final String TABLE_NAME = "DetectedEthListTable";
	
	private static final String PORTTYPE_COLUMN = TABLE_NAME + ".Porttype";
	private static final String PORTID_COLUMN = TABLE_NAME + ".Portid";
	private static final String CHASSISTYPE_COLUMN = TABLE_NAME + ".Chassistype";
	private static final String CHASSISID_COLUMN = TABLE_NAME + ".Chassisid";
	private static final String SYSNAME_COLUMN = TABLE_NAME + ".Sysname";
    private static final String ENTERPRISE_COLUMN = TABLE_NAME + ".Enterprise";
    private static final String ETH_AID_COLUMN = TABLE_NAME + ".EthAid";
       
   	/**
   	 * Column order and widths add up to 595 pixels in total. They are applied in
   	 * setVersionSupport, not in the constructor.
   	 */
   	private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(ETH_AID_COLUMN, 71),
        new EntityTable.ColumnDescriptor(PORTTYPE_COLUMN, 82),
	new EntityTable.ColumnDescriptor(PORTID_COLUMN, 64),
	new EntityTable.ColumnDescriptor(CHASSISTYPE_COLUMN, 88),
	new EntityTable.ColumnDescriptor(CHASSISID_COLUMN, 80),
	new EntityTable.ColumnDescriptor(SYSNAME_COLUMN, 110),
	new EntityTable.ColumnDescriptor(ENTERPRISE_COLUMN, 100)
    };

    private final transient DynamicButton bConfigureIP = new DynamicButton();
    private final transient DynamicButton bRestart = new DynamicButton();
    private final transient DynamicButton bLogin = new DynamicButton();
    private final transient DynamicButton bCommitSoftware = new DynamicButton();
    private final transient DynamicButton bDetails = new DynamicButton();
    
    private final transient EntityTable table = new EntityTable();
    
    public DetectedEthsListView() {
		super(ConfigViewTypeSpecifier.DETECTEDETHLIST);
		
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedEthsListView.TreeLabelFormat")); 
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedEthsListView.TitleFormat")); 

		// The chassis ID and port ID columns both use ChassisRenderer, so both get the
		// 40-character wrapped tooltip.
		table.setColumnRenderer(CHASSISID_COLUMN, new ChassisRenderer());
		table.setColumnRenderer(PORTID_COLUMN, new ChassisRenderer());
		
		try {
            jbInit();
        }
	catch (Exception e) {
	    e.printStackTrace();
	}
		
		// Cell values must be Integers, because each non-null value is cast. 5468 is shown as its
		// localized name, any other number as its decimal string, and null as empty text.
		table.setColumnRenderer(ENTERPRISE_COLUMN, new DefaultTableCellRenderer() {
	    public void setValue(Object value) {
		if (value == null) {
		    setText("");
		} else if( ((Integer)value).equals(DALMETRO_NETWORKS) ){
		    setText(GlobalResources.getLocalString("DetectedEthsListView.DALMETRO_NETWORKS"));
		} else {
		    setText(value.toString());
		}
	    }
	});
	
	// Every button is bound to this same table with enable criterion 0.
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
     * The cell text is the whole string. The tooltip is HTML that breaks the string into
     * 40-character lines, padded with non-breaking spaces. The value must be a String.
     */
    private static class ChassisRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
	    	if(value != null) {
                setText((String)value);
		int toolTipLen = 40;
                // Arrange the ToolTip
		int len = ((String)value).length()/toolTipLen;
	        String str = "<HTML><BODY><FONT FACE='Arial' SIZE=-1>&nbsp;&nbsp;";
		int offset=0,line=0;
		// A value shorter than 40 characters gives len 0, so it goes into the tooltip whole on one
		// line.
		if (len==0){
		str = str + ((String)value).substring(offset,((String)value).length());
		}else {
		
	        // len full 40-character lines are emitted, each followed by a line break. For a
	        // 90-character value, len is 2: characters 0-39, then 40-79.
	        for (line=0; line<len; line++){
		   str = str + ((String)value).substring(offset,offset+toolTipLen);
                   str = str + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;";
	  	  offset = offset+toolTipLen; 
		}

		// The remainder follows the full lines, such as characters 80-89 in the 90-character
		// example. For an exact multiple of 40, the remainder is empty and the last line break is
		// followed by nothing.
		str = str + ((String)value).substring(offset,((String)value).length());
		}// else

		str = str + "&nbsp;&nbsp;</FONT></BODY></HTML>";
		// The built HTML is the single argument given to the localized tooltip pattern.
		setToolTipText(MessageFormat.format(GlobalResources.getLocalString("DetectedEthsListView.ChassisTooltipFormat"), str));

            } else {
                setText("");
				setToolTipText("");
			}
		}
    }
	
    /**
     * Shows the string as both the text and the tooltip, with no wrapping; null clears both.
     */
    private static class PortIdRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
	    	if(value != null) {
                setText((String)value);
                setToolTipText((String)value);
            } else {
                setText("");
				setToolTipText("");
			}
		}
    }
	
    private void jbInit() throws Exception
    {
        this.setLayout(new GridBagLayout());
	
        // With single selection, the first selected entity is the only one, which
        // getSelectedDetectedEth relies on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(
          new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                DetectedEth detectedEth = getSelectedDetectedEth();
               // When the selection is cleared, the result is null and the buttons keep their
               // previous state.
               if ( detectedEth != null ) setButtonAccessAccordingToCPECondition(detectedEth);
            }
        });

        bConfigureIP.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));
        // The invokedialog command carries the fully qualified dialog content class to open.
        // Restart opens DetectedCPERebootDialogContent from the detectedCpes package.
        bConfigureIP.setActionCommand("invokedialog:" + 
                                               "com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent");
        bRestart.setText(GlobalResources.getLocalString("DetectedCPEsListView.bRestart"));
        bRestart.setActionCommand("invokedialog:" +
                                              "com.zalvaLix.pcgui.detectedCpes.view.DetectedCPERebootDialogContent");
        bLogin.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    bLoginActionPerformed();
                }
            });
        bLogin.setText(GlobalResources.getLocalString("DetectedCPEsListView.bLogin"));

        bCommitSoftware.setText(GlobalResources.getLocalString("DetectedCPEsListView.bCommitSoftware"));
        bCommitSoftware.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                bCommitSoftwareActionPerformed();
            }
        });

        bDetails.setText(GlobalResources.getLocalString("DetectedEthsListView.button.Details"));
        bDetails.setActionCommand("invokedialog:" +
						  "com.zalvaLix.pcgui.detectedEths.view.DetectedEthDetailsDialogContent");
        
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.setOpaque(false);
        FlowLayout flowLayout1 = new FlowLayout();
        jPanelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	
        this.add(jScrollPane1,
                 new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0 ,GridBagConstraints.CENTER,
		 		GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
        // Only the login and details buttons are placed in the button panel; the other buttons are
        // not added to the layout here.
        this.add(jPanelButtons,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTHEAST,
                                             GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        jPanelButtons.add(bLogin);
        jPanelButtons.add(bDetails);
        jScrollPane1.setViewportView(table);
    }

    /**
     * Sets data to entity table and set enable disable button state
     */
    public void setModelObject(ConfigScreenModel model) {
				// The superclass stores the model before the rows are loaded. A null model clears
				// the table.
				super.setModelObject(model);
        table.setEntityTableData(model == null ? null : ((DetectedEthsListModel)model).getTableData());
        // Login starts enabled and stays usable on read-only access. Configure, restart and commit
        // are disabled for non-admin users.
        bLogin.setEnabled(true); // toggle for initial state
        bLogin.setEnabledOnReadOnly(true);
        bConfigureIP.setDisableIfNotAdmin(true);
        bRestart.setDisableIfNotAdmin(true);
        bCommitSoftware.setDisableIfNotAdmin(true);
    }
    
    public void setVersionSupport(MLSupport support) {
        bRestart.setVisible(true);
        bConfigureIP.setVisible(true);
	bLogin.setVisible(false);
	bCommitSoftware.setVisible(true);
        bCommitSoftware.setSupport(support.getSWBackupSupport());
        // The column set is applied only here, so the table has no columns until version support
        // is given.
        table.setColumns(columns);
    }
    
    
    /**
     * setButtonAccessAccordingToCPECondition-set Enable Disable state for buttons
     */  
    private void setButtonAccessAccordingToCPECondition(DetectedEth detectedEth) {
	// If the ETH cannot be configured, or its port is down, or its IP is already logged in, all
	// four action buttons are disabled. Otherwise each button is narrowed down by the further
	// checks below. bDetails is never changed by this method.
	if ( !detectedEth.canBeConfigured() ) {
      	    disableAllButtons();
	} else {
	    if ( detectedEth.isPortUP() && !detectedEth.isIPLoggedIn() ) {
		// This calls the superclass refresh, not this class's override, so table.refresh is not
		// run here.
		super.refreshFromModel();
		if ( ( !detectedEth.isIPTryingToConnect() ) &&
		     ( !detectedEth.getDetectedCpeIp().equals("0.0.0.0") ) &&
		     ( !detectedEth.getMetaLightNE().getPair().isSerialConnection() ) ) {
		    bLogin.setEnabled(bLogin.isEnabled());
		} else {
		    bLogin.setEnabled(false);
		}
		if ( detectedEth.isInvoked() ) {
		    // Commit software likewise keeps its current state only while a software invoke is
		    // pending; otherwise it is disabled.
		    bCommitSoftware.setEnabled(bCommitSoftware.isEnabled());
		} else {
		    bCommitSoftware.setEnabled(false);
		}
		// Without peer access, configure, restart and commit are all disabled, even if the checks
		// above kept them on.
		if ( !detectedEth.getAccessFromPeer() ) {   // disable in Peer Connection
		    bConfigureIP.setEnabled(false);
		    bRestart.setEnabled(false);
		    bCommitSoftware.setEnabled(false);
		}
	    } else {
		disableAllButtons();
	    }
	}
    }

    /**
     * Details is left out, so it stays usable whatever the state of the ETH.
     */
    private void disableAllButtons() {
        bConfigureIP.setEnabled(false);
        bRestart.setEnabled(false);
        bLogin.setEnabled(false);
        bCommitSoftware.setEnabled(false);
    }
    
    /**
     * bLoginActionPerformed- if CPE is selected then try to commonLogin
     */
    private void bLoginActionPerformed() {
	if (getSelectedDetectedEth() != null) {
		// Opens the network element's login dialog for the detected CPE's IP address.
		model.getNetworkElement().commonLoginDialog(getSelectedDetectedEth().getDetectedCpeIp());
	}
    }

    /**
     * refreshFromModel - refresh view according new model given by this.model
     */
    public void refreshFromModel() {
	DebugUtil.println("DetectedEthsListView:::refreshFromModel");
        super.refreshFromModel();
        // The table is re-enabled before refresh, so it reloads its rows from the current table
        // data.
        table.setEnabled(true);  // entity table can refresh
        table.refresh();
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    public DetectedEth getSelectedDetectedEth() {
        // Returns the first selected entity cast to DetectedEth, or null for an empty selection,
        // so every row must be a DetectedEth.
        IAgentEntity[] tmp = table.getSelectedEntities();
            if(tmp.length>0)
                return (DetectedEth)tmp[0];
            else
                return null;
    }

    private void bCommitSoftwareActionPerformed() {
	if (getSelectedDetectedEth() != null) {
		// Reads the selection again and sends the commit straight to that entity, without a dialog
		// or warning.
		getSelectedDetectedEth().sendCommitSoftware(); 
	}
    }

    /**A reference to the model is no longer needed*/
    public void destroy () {
        super.destroy();
        // The table drops its data after the superclass teardown, so it no longer holds the
        // model's rows.
        table.setEntityTableData(null); // release model
    }
    
}
