/*
 * Shows the third-party detected CPEs of an NE in an EntityTable with Telnet, Ping, Browse and
 * Configure IP buttons. setVersionSupport sets the table columns and shows the panel only at
 * support level 3. setModelObject binds the model's third-party table data when the NE supports
 * CPE_3RD_PARTY, and refreshFromModel and destroy keep the table in step with that binding. A row
 * selection updates the Browse and Configure IP buttons. Each of the other buttons acts on the
 * selected CPE by asking the model to open its URL, a telnet session or a ping, while Configure IP
 * carries an action command naming a dialog.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.view.ConfigView;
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
 * Detected3RdPartyCPEsListView is a View class which handles all the displaying
 * functionalities for the third-party detected CPEs listing node
 */
public class Detected3RdPartyCPEsListView extends ConfigView {

	/**
	 * The table name prefixes every column key, giving keys such as
	 * DetectedCPE3RdPartyListTable.DetectedCpe3RdPartyAid.
	 */
	private static final String TABLE_3RD_PARTY_NAME = "DetectedCPE3RdPartyListTable";
	private static final String CPE_3RD_PARTY_AID_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyAid";
	private static final String CPE_3RD_PARTY_VENDOR_ID_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyVendorId";
	private static final String CPE_3RD_PARTY_IP_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyIP";
	private static final String CPE_3RD_PARTY_URL_COLUMN =TABLE_3RD_PARTY_NAME+ ".DetectedCpe3RdPartyUrl";
	private static final String CPE_3RD_PARTY_PORT_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyPort" ;
	private static final String NE_3RD_PARTY_DESCRIPTION_COLUMN = TABLE_3RD_PARTY_NAME+".DetectedCpe3RdPartyDescription";



	/**
	 * Column keys, each paired with a number, in the order given; the table receives them only in
	 * setVersionSupport, so it has no columns before that call.
	 */
	private static final EntityTable.ColumnDescriptor[] columns3rdParty =
		{
			new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_AID_COLUMN,57),
			new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_VENDOR_ID_COLUMN,67),
			new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_IP_COLUMN,90),
			new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_URL_COLUMN,153),
			new EntityTable.ColumnDescriptor(CPE_3RD_PARTY_PORT_COLUMN,73),
			new EntityTable.ColumnDescriptor(NE_3RD_PARTY_DESCRIPTION_COLUMN,155)
		};



	private final JPanel panel3RdParty = new JPanel();
	/**
	 * The buttons and the table are transient, so Java serialization skips them.
	 */
	private final transient DynamicButton bConfigureIP3RdParty = new DynamicButton();
	private final transient DynamicButton bBrowse3RdParty = new DynamicButton();
	private final transient DynamicButton bTelnet3RdParty = new DynamicButton();
	private final transient DynamicButton bPing3RdParty = new DynamicButton();
	private final transient EntityTable table3RdParty = new EntityTable();

	/**
	 * Constructs a new Detected3RdPartyCPEsListView.
	 */
	public Detected3RdPartyCPEsListView() {
		super(ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST);
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TitleFormat"));

		// Vendor cells: null shows empty text, the code ATNW shows a localized vendor name, and
		// any other string is shown as it is.
		table3RdParty.setColumnRenderer(CPE_3RD_PARTY_VENDOR_ID_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else if (value instanceof String) {
                    if (value.toString().equals("ATNW"))
                        setText(GlobalResources.getLocalString("DetectedCPE3RdPartyListTable.DalmetroCpeVendor"));
                    else
                        setText(value.toString());
                }
            }
        });


		// A null port is shown as 23, the same default that the Telnet action sends; an Integer
		// port is shown as its decimal text.
		table3RdParty.setColumnRenderer(CPE_3RD_PARTY_PORT_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
                if (value == null) {
                    setText("23");
                } else if (value instanceof Integer) {
                        setText(value.toString());
                }
            }
        });

		// If jbInit throws, the trace is printed and construction goes on, so the buttons are
		// still linked to the table below.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// All four buttons are linked to the same table with enable criterion 0.
		bConfigureIP3RdParty.setEntityTable(table3RdParty);
		bConfigureIP3RdParty.setEnableCriterion(0);
		bBrowse3RdParty.setEntityTable(table3RdParty);
		bBrowse3RdParty.setEnableCriterion(0);
		bPing3RdParty.setEntityTable(table3RdParty);
		bPing3RdParty.setEnableCriterion(0);
		bTelnet3RdParty.setEntityTable(table3RdParty);
		bTelnet3RdParty.setEnableCriterion(0);
	}

	private void jbInit() throws Exception {

		JScrollPane jScrollPane13RdParty = EntityTable.createScrollPaneForEntityTable();
		setLayout(new GridBagLayout());

		panel3RdParty.setLayout(new GridBagLayout());

		// Single selection means at most one row is selected, which getSelected3RdPartyDetectedCPE
		// reads as the first selected entity.
		table3RdParty.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table3RdParty.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				DetectedCPE selectedCPE =  getSelected3RdPartyDetectedCPE();
				if(selectedCPE != null){
					// The Configure IP command is reset only when a CPE is selected, but Browse is
					// recalculated on every change, including when the selection is cleared.
					setButtonAccessAccordingTo3RdCPECondition(selectedCPE);
				}

				// Browse is disabled when no CPE is selected or its URL is null or empty.
				bBrowse3RdParty.setEnabled(isURLEmpty()?false:true);
			}
		});

		bBrowse3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bBrowse"));
		bPing3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bPing"));
		bTelnet3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bTelnet"));
		bConfigureIP3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));

		bBrowse3RdParty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				bBrowse3RdPartyActionPerformed();
			}
		});

		bPing3RdParty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				bPing3RdPartyActionPerformed();
			}
		});

		bTelnet3RdParty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				bTelnet3RdPartyActionPerformed();
			}
		});

		// Configure IP gets no listener here; its action command names the dialog content class to
		// invoke.
		bConfigureIP3RdParty.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedCPE3RDPartyConfigureContent");
		JPanel panel3RdPartyButtons = new JPanel();
		panel3RdPartyButtons.setOpaque(false);
		panel3RdPartyButtons.setLayout(new FlowLayout());
		panel3RdParty.setOpaque(false);
		table3RdParty.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		// The scroll pane fills row 0 of the inner panel across two columns and takes all extra
		// space. The inner panel fills row 3 of the view, and the button row sits under the table,
		// anchored northeast without stretching.
		panel3RdParty.add(jScrollPane13RdParty, new
				GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		this.add(panel3RdParty,
				new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
		panel3RdParty.add(panel3RdPartyButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, -1), 0, 0));
		// FlowLayout keeps adding order, so buttons read Telnet, Ping, Browse, Configure IP from
		// left to right.
		panel3RdPartyButtons.add(bTelnet3RdParty, null);
		panel3RdPartyButtons.add(bPing3RdParty, null);
		panel3RdPartyButtons.add(bBrowse3RdParty, null);
		panel3RdPartyButtons.add(bConfigureIP3RdParty, null);
		jScrollPane13RdParty.setViewportView(table3RdParty);
	}

	public void setModelObject(ConfigScreenModel model) {

		super.setModelObject(model);
		// A null model returns after the superclass call, leaving the table binding as it was.
		if(model == null)
			return;

		if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)){
			// The model must be a Detected3RdPartyCPEsListModel, otherwise the cast throws
			// ClassCastException.
			table3RdParty.setEntityTableData(model == null ? null : ((Detected3RdPartyCPEsListModel)model).getCpe3RdTableData());
		}

	}

	public void setVersionSupport(MLSupport support) {
		table3RdParty.setColumns(columns3rdParty);
		// The panel is visible only when the support level equals 3, and hidden for any other
		// value.
		panel3RdParty.setVisible(support.getCPE3RDPartySupport() == 3);
	}

	public DetectedCPE getSelected3RdPartyDetectedCPE() {
		IAgentEntity[] selectedEntities = table3RdParty.getSelectedEntities();
		// Returns the first selected entity cast to DetectedCPE, or null when nothing is selected.
		if (selectedEntities.length > 0)
			return (DetectedCPE)selectedEntities[0];
		return null;
	}

	private void bBrowse3RdPartyActionPerformed() {
		// Browse is enabled only when a selected CPE has a non-empty URL, so the URL read here
		// comes from a selection.
		model.openURL(new String[]{getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl()});

	}

	private void bTelnet3RdPartyActionPerformed() {
		// a missing port means the default telnet port, as shown in the table
		model.openTelnet(
				new String[]{
						getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyIP(),
						getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyPort() == null ? "23"
								: getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyPort().toString()
				}

		);
	}

	private void bPing3RdPartyActionPerformed() {
		// Ping passes only the selected CPE's IP.
		model.openPing(new String[]{getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyIP()});

	}

	private boolean isURLEmpty() {
		 // True when no CPE is selected or its URL is null or empty.
		 if(getSelected3RdPartyDetectedCPE()==null ||
				(getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl() == null || getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl().equals(""))) {
			 return true;
		 }
		return false;
	}


	public void refreshFromModel() {
		super.refreshFromModel();
		// The table refreshes only under CPE_3RD_PARTY support, the same condition under which
		// setModelObject binds its data.
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)){
			table3RdParty.refresh();
		}

	}

	private void setButtonAccessAccordingTo3RdCPECondition(DetectedCPE selectedCPE) {

		// Sets the same dialog command that jbInit sets; the selected CPE passed in is not read.
		bConfigureIP3RdParty.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedCPE3RDPartyConfigureContent");

	}

	public void destroy() {
		super.destroy();
		// Clearing the table data after the superclass destroy leaves the table holding no model
		// data.
		table3RdParty.setEntityTableData(null);

	}
}
