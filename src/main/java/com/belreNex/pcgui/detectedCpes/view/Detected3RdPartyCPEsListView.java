/*
 * Shows detected third-party CPEs in a single-selection table, with Telnet, Ping, Browse and
 * Configure IP buttons and a link to the selected row's HSL. The constructor installs the cell
 * renderers and builds the layout through jbInit, then ties each button to the table.
 * initButtonsActions later adds the click handlers and the configure dialog. setVersionSupport
 * installs the columns and decides whether the panel shows. setModelObject and refreshFromModel
 * load and reload the table only when the NE supports CPE_3RD_PARTY, and a selection listener
 * keeps the link target, the configure command and the Browse state in step with the selected row.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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

public class Detected3RdPartyCPEsListView extends ConfigView {

	/**
	 * Each column id is the table name plus a suffix, for example
	 * "DetectedCPE3RdPartyListTable.DetectedCpe3RdPartyPort"; the renderers below are keyed by
	 * these same ids.
	 */
	private static final String TABLE_3RD_PARTY_NAME="DetectedCPE3RdPartyListTable";
	private static final String CPE_3RD_PARTY_AID_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyAid";
	private static final String CPE_3RD_PARTY_VENDOR_ID_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyVendorId";
	private static final String CPE_3RD_PARTY_IP_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyIP";
	private static final String CPE_3RD_PARTY_URL_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyUrl";
	private static final String CPE_3RD_PARTY_PORT_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyPort";
	private static final String NE_3RD_PARTY_DESCRIPTION_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyDescription";
	
	
	
	
/**
 * Column order and starting widths; they are installed only by setVersionSupport, not by the
 * constructor.
 */
private static final EntityTable.ColumnDescriptor columns3rdParty[] = new EntityTable.ColumnDescriptor[]
                                                   {
		  new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_AID_COLUMN, 57),
		  new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_VENDOR_ID_COLUMN, 67),
		  new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_IP_COLUMN, 90),
		  new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_URL_COLUMN, 153),
		  new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_PORT_COLUMN, 73),
		  new EntityTable.ColumnDescriptor(NE_3RD_PARTY_DESCRIPTION_COLUMN, 155),
	};
	
 private final JPanel panel3RdParty = new JPanel();
 
 private final transient DynamicButton bConfigureIP3RdParty = new DynamicButton();
 private final transient DynamicButton bBrowse3RdParty = new DynamicButton();
 private final transient DynamicButton bTelnet3RdParty = new DynamicButton();
 private final transient DynamicButton bPing3RdParty = new DynamicButton();
 
 private final transient EntityTable table3RdParty = new EntityTable();
 
 
 private final transient LinkButton linkButtonViewHSL = new LinkButton();
 
 
	public Detected3RdPartyCPEsListView() {
		super(ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST);
		
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TitleFormat"));
		
		
		// A null vendor renders blank, the String "ATNW" renders as a localized vendor name, and
		// any other String renders as it is.
		table3RdParty.setColumnRenderer(CPE_3RD_PARTY_VENDOR_ID_COLUMN, new DefaultTableCellRenderer () {
			public void setValue(Object value)  {
				if (value == null) {
					setText("");	
				} else if(value instanceof String){
					if(value.toString().equals("ATNW"))
						setText(GlobalResources.getLocalString("DetectedCPE3RdPartyListTable.DalmetroCpeVendor"));
					else 
						setText(value.toString());
				}
				
			}
		});
		
		// A null port renders as 23, the same default the telnet action sends; an Integer renders
		// as its decimal text.
		table3RdParty.setColumnRenderer(CPE_3RD_PARTY_PORT_COLUMN, new DefaultTableCellRenderer () {
			public void setValue(Object value)  {
				if (value == null) {
						setText("23");					
				} else if(value instanceof Integer){
						setText(value.toString());
				} 
			}
		});
		
		
		
		// Layout failures are printed and construction carries on, so the buttons below are still
		// bound to the table.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These four buttons use the SINGLE_SELECTION criterion, while the HSL link gets
		// NONEMPTY_SELECTION in initButtonsActions.
		bConfigureIP3RdParty.setEntityTable(table3RdParty);
		bConfigureIP3RdParty.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		
		bBrowse3RdParty.setEntityTable(table3RdParty);
		bBrowse3RdParty.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		
		bPing3RdParty.setEntityTable(table3RdParty);
		bPing3RdParty.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		
		bTelnet3RdParty.setEntityTable(table3RdParty);
		bTelnet3RdParty.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

	 }

	private void jbInit() throws Exception {
		// The scroll pane comes from EntityTable's factory, and the table is placed in its
		// viewport at the end of this method.
		JScrollPane jScrollPane13RdParty = EntityTable.createScrollPaneForEntityTable();
		setLayout(new GridBagLayout());

		panel3RdParty.setLayout(new GridBagLayout());

		
		

		// With single selection the first selected entity is the whole selection, which
		// getSelected3RdPartyDetectedCPE relies on.
		table3RdParty.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table3RdParty.getSelectionModel().addListSelectionListener(new
		          ListSelectionListener() {
		          public void valueChanged(ListSelectionEvent e) 
		          {
		        	  DetectedCPE sCPE = getSelected3RdPartyDetectedCPE();
		        	  if (sCPE != null) {
		 			       setButtonAccessAccordingTo3RdCPECondition(sCPE);
		        		   // The link target changes only when the new row has an HSL AID;
		        		   // otherwise it keeps the previous row's target.
		        		   if( sCPE.getHslAid() != null)
		        			 linkButtonViewHSL.setNavigateToAid(sCPE.getHslAid(), CommandOperationType.ATTACHED);
		        	   }
		        	   // Browse is re-evaluated even when nothing is selected; with no selection
		        	   // isURLEmpty returns true, so Browse is disabled.
		        	   bBrowse3RdParty.setEnabled(!isURLEmpty());	
		          }});

		
		
		bBrowse3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bBrowse"));
		bPing3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bPing"));
		bTelnet3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bTelnet"));
		
		
		bConfigureIP3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));
		  
	    

		linkButtonViewHSL.setText(GlobalResources.getLocalString("DetectedCPEListView.Link.ViewHSL"));
		
		JPanel panel3RdPartyButtons = new JPanel();
		panel3RdPartyButtons.setOpaque(false);
		panel3RdPartyButtons.setLayout(new FlowLayout());
		panel3RdParty.setOpaque(false);

		table3RdParty.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		// The table's scroll pane fills grid row 0, spans two columns and takes all extra space in
		// both directions.
		panel3RdParty.add(jScrollPane13RdParty,       new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		
		add(panel3RdParty,          new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
	            ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
		
		
		
		
		 
		// The button strip sits below the table, anchored to the right and not stretched.
		panel3RdParty.add(panel3RdPartyButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		
		  

		// FlowLayout lays these out left to right in this add order.
		panel3RdPartyButtons.add(linkButtonViewHSL);
		panel3RdPartyButtons.add(bTelnet3RdParty);
		panel3RdPartyButtons.add(bPing3RdParty);
		panel3RdPartyButtons.add(bBrowse3RdParty);
		panel3RdPartyButtons.add(bConfigureIP3RdParty);
	
		jScrollPane13RdParty.setViewportView(table3RdParty);
	}
	
	
	/**
	 * The super call happens even for null, and a null model returns before the NE support check;
	 * the cast assumes a Detected3RdPartyCPEsListModel.
	 */
	public void setModelObject(ConfigScreenModel modelObject) {
		super.setModelObject(modelObject);
		if (modelObject == null) return;
		
		if(modelObject.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)) {
			table3RdParty.setEntityTableData( modelObject == null ? null : ((Detected3RdPartyCPEsListModel)modelObject).getCpe3RdTableData() );
		}
		
	}
	
	
	/**
	 * Columns are reset on every call, and the panel shows only when the support level is exactly
	 * 3; any other value hides it.
	 */
	public void setVersionSupport(MLSupport version) {
		table3RdParty.setColumns(columns3rdParty);
	    panel3RdParty.setVisible(version.getCPE3RDPartySupport() == 3);
	}
	
	
	/**
	 * Returns the first selected entity cast to DetectedCPE, or null when no row is selected.
	 */
	public DetectedCPE getSelected3RdPartyDetectedCPE() {
		IAgentEntity sel[] = table3RdParty.getSelectedEntities();
		if (sel.length > 0) return (DetectedCPE)sel[0];
		return null;
	}
	
	private void bBrowse3RdPartyActionPerformed() {
		// The URL goes to the model as a one-element array.
		model.openURL(new String[] {getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl()} );
	}
	
	/**
	 * The port is passed as text; a null port is passed as 23, as the table shows it.
	 */
	private void bTelnet3RdPartyActionPerformed() {
		// Sends {ip, port}; a port of 8023 gives {ip, "8023"}, and a null port gives {ip, "23"}.
		model.openTelnet(new String[] { 
				getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyIP(),
				getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyPort() == null ? "23"
						: getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyPort().toString()});
	}
	
	private void bPing3RdPartyActionPerformed() {
		// The IP goes to the model as a one-element array.
		model.openPing(new String[] { getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyIP() });
	}
	
	 /**
	  * True when no row is selected or its URL is null or empty.
	  */
	 private boolean  isURLEmpty() {
		 if((getSelected3RdPartyDetectedCPE() == null || (getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl()==null
				 ||getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl().equals ("")))) {
			 return true;
		 }
		 return false;
	}
	
	/**
	 * Uses the same CPE_3RD_PARTY gate as setModelObject, so an NE without that support never
	 * reloads the table.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)) {
			table3RdParty.refresh();
		}
	}
	
	private void setButtonAccessAccordingTo3RdCPECondition(DetectedCPE sCPE) {
	     // The command is the same for every row: "invokedialog:" followed by the fully qualified
	     // name of DetectedCPE3RDPartyConfigureContent.
	     bConfigureIP3RdParty.setActionCommand("invokedialog:"+DetectedCPE3RDPartyConfigureContent.class.getName());		
   	     	
	}
	
	
	
	@Override
	public void destroy() {
		// Parent teardown runs first, and then the table's data is cleared.
		super.destroy();
		table3RdParty.setEntityTableData(null);
	}
	
	@Override
	public void initButtonsActions() {
		// The configure button opens the configure dialog and carries that dialog's ED command,
		// which is built with the HSL and CPE modifiers.
		bConfigureIP3RdParty.setDialogToInvoke(DetectedCPE3RDPartyConfigureContent.class);
		bConfigureIP3RdParty.setTl1Commands(DetectedCPE3RDPartyConfigureContent.getTl1Command());
		linkButtonViewHSL.setEntityTable(table3RdParty);
		linkButtonViewHSL.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		bBrowse3RdParty.addActionListener(new ActionListener() {
	        	    public void actionPerformed(ActionEvent ae) {
	        	        bBrowse3RdPartyActionPerformed();	  
			}	
		});

		bTelnet3RdParty.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent ae) {
    	    	bTelnet3RdPartyActionPerformed();
		}	
	});

		// Ping gets its click handler only when the PING verb passes checkPermission; otherwise
		// this method attaches no handler to it.
		if(bPing3RdParty.checkPermission(CommandVerb.PING.toString()))
		bPing3RdParty.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent ae) {
    	    	bPing3RdPartyActionPerformed();
			}	
		});
		
		
	}

	

}
