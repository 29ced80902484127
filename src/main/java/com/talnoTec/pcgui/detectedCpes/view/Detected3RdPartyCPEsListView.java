/*
 * Shows the third-party CPEs detected on a network element in a single-selection table, with
 * Telnet, Ping, Browse, Configure IP buttons and a View HSL link that act on the selected row. The
 * constructor installs cell renderers, builds the layout in jbInit and binds the buttons to the
 * table; initButtonsActions then wires the click handlers. setModelObject and refreshFromModel
 * fill or refresh the table only when the element supports third-party CPEs, while
 * setVersionSupport sets the columns and decides whether the whole panel is shown. Each button
 * action reads the row through getSelected3RdPartyDetectedCPE at click time and hands its fields
 * to the screen model.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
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
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class Detected3RdPartyCPEsListView extends ConfigView {
	//EntityTable for 3rd Party CPEs
	private static final String TABLE_3RD_PARTY_NAME = "DetectedCPE3RdPartyListTable";
	/**
	 * Each column key is the table name followed by the CPE field shown in that column.
	 */
	private static final String CPE_3RD_PARTY_AID_COLUMN = TABLE_3RD_PARTY_NAME + ".DetectedCpe3RdPartyAid";
	private static final String CPE_3RD_PARTY_VENDOR_ID_COLUMN = TABLE_3RD_PARTY_NAME + ".DetectedCpe3RdPartyVendorId";
	private static final String CPE_3RD_PARTY_IP_COLUMN = TABLE_3RD_PARTY_NAME + ".DetectedCpe3RdPartyIP";
	private static final String CPE_3RD_PARTY_URL_COLUMN = TABLE_3RD_PARTY_NAME + ".DetectedCpe3RdPartyUrl";
	private static final String CPE_3RD_PARTY_PORT_COLUMN = TABLE_3RD_PARTY_NAME + ".DetectedCpe3RdPartyPort";
	private static final String NE_3RD_PARTY_DESCRIPTION_COLUMN = TABLE_3RD_PARTY_NAME + ".DetectedCpe3RdPartyDescription";

	/**
	 * The order of this array is the column order set on the table in setVersionSupport.
	 */
	private static final EntityTable.ColumnDescriptor[] columns3rdParty =
	{
		new EntityTable.ColumnDescriptor(
		Detected3RdPartyCPEsListView.CPE_3RD_PARTY_AID_COLUMN,57),
		new EntityTable.ColumnDescriptor(
		Detected3RdPartyCPEsListView.CPE_3RD_PARTY_VENDOR_ID_COLUMN, 67),
		new EntityTable.ColumnDescriptor(
		Detected3RdPartyCPEsListView.CPE_3RD_PARTY_IP_COLUMN, 90),
		new EntityTable.ColumnDescriptor(
		Detected3RdPartyCPEsListView.CPE_3RD_PARTY_URL_COLUMN, 153),
		new EntityTable.ColumnDescriptor(
		Detected3RdPartyCPEsListView.CPE_3RD_PARTY_PORT_COLUMN, 73),
		new EntityTable.ColumnDescriptor(
		Detected3RdPartyCPEsListView.NE_3RD_PARTY_DESCRIPTION_COLUMN, 155)};

	/**
	 * Holds the table and the button row, so hiding it in setVersionSupport hides both together.
	 */
	private final JPanel panel3RdParty = new JPanel();
	private final transient DynamicButton bConfigureIP3RdParty = new DynamicButton();
	private final transient DynamicButton bBrowse3RdParty = new DynamicButton();
	private final transient DynamicButton bTelnet3RdParty = new DynamicButton();
	private final transient DynamicButton bPing3RdParty = new DynamicButton();
	private final transient EntityTable table3RdParty = new EntityTable();
	private final transient LinkButton linkButtonViewHSL = new LinkButton();

	public Detected3RdPartyCPEsListView()
	{
		super(ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TitleFormat"));

		//set column renderers    3-rd Party table

		table3RdParty.setColumnRenderer(CPE_3RD_PARTY_VENDOR_ID_COLUMN, new DefaultTableCellRenderer()
		{
			@Override
			public void setValue(Object value)
			{
				// Null is shown blank; the one vendor code tested below is replaced by a localized
				// vendor name, and any other string is shown as it is.
				if (value == null)
					setText("");
				else if (value instanceof String)
				{
					if (value.toString().equals("ATNW"))
						setText(GlobalResources.getLocalString("DetectedCPE3RdPartyListTable.DalmetroCpeVendor"));
					else
						setText(value.toString());
				}
			}
		});

		table3RdParty.setColumnRenderer(CPE_3RD_PARTY_PORT_COLUMN, new DefaultTableCellRenderer()
		{
			@Override
			public void setValue(Object value)
			{
				// A missing port is shown as 23, the same default that
				// bTelnet3RdPartyActionPerformed sends when the CPE has no port.
				if (value == null)
					setText("23");
				else if (value instanceof Integer)
					setText(value.toString());
			}
		});

		// A failure while building the layout is only printed, so construction goes on and the
		// buttons below are still bound to the table.
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// init buttons
		bConfigureIP3RdParty.setEntityTable(table3RdParty);
		bConfigureIP3RdParty.setEnableCriterion(0);
		bBrowse3RdParty.setEntityTable(table3RdParty);
		bBrowse3RdParty.setEnableCriterion(0);
		bPing3RdParty.setEntityTable(table3RdParty);
		bPing3RdParty.setEnableCriterion(0);
		bTelnet3RdParty.setEntityTable(table3RdParty);
		bTelnet3RdParty.setEnableCriterion(0);

	}

	private void jbInit() throws Exception
	{
		JScrollPane jScrollPane13RdParty = EntityTable.createScrollPaneForEntityTable();

		setLayout(new GridBagLayout());
		panel3RdParty.setLayout(new GridBagLayout());

		//Set the listener for the table
		table3RdParty.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Runs on every selection change: with a CPE selected it sets the Configure IP action
		// command and, when the CPE has an HSL aid, points the link at it. Browse is re-evaluated
		// even when the selection is cleared, and isURLEmpty then disables it.
		table3RdParty.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent listSelectionEvent)
			{
				DetectedCPE selectedCPE = getSelected3RdPartyDetectedCPE();
				if (selectedCPE != null)
				{
					setButtonAccessAccordingTo3RdCPECondition(selectedCPE);
					if (selectedCPE.getHslAid() != null)
					{
						linkButtonViewHSL.setNavigateToAid(selectedCPE.getHslAid(), CommandOperationType.ATTACHED);
					}
				}
				//disable "Browse" if the URL is empty
				bBrowse3RdParty.setEnabled(!isURLEmpty());
			}
		});
		// insert buttons text
		bBrowse3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bBrowse"));
		bPing3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bPing"));
		bTelnet3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bTelnet"));
		bConfigureIP3RdParty.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));
		linkButtonViewHSL.setText(GlobalResources.getLocalString("DetectedCPEListView.Link.ViewHSL"));
		final JPanel panel3RdPartyButtons = new JPanel();
		panel3RdPartyButtons.setOpaque(false);
		panel3RdPartyButtons.setLayout(new FlowLayout());
		panel3RdParty.setOpaque(false);
		table3RdParty.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// The scroll pane spans both grid columns at row 0 and takes all extra space; the button
		// row goes below it at row 4 of the same panel.
		panel3RdParty.add(jScrollPane13RdParty, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
		                                                               GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

		add(panel3RdParty, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
		                                          GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));

		panel3RdParty.add(panel3RdPartyButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
		                                                               GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		// Buttons appear left to right in the order they are added.
		panel3RdPartyButtons.add(linkButtonViewHSL);
		panel3RdPartyButtons.add(bTelnet3RdParty);
		panel3RdPartyButtons.add(bPing3RdParty);
		panel3RdPartyButtons.add(bBrowse3RdParty);
		panel3RdPartyButtons.add(bConfigureIP3RdParty);
		jScrollPane13RdParty.setViewportView(table3RdParty);
	}


	/**
	 * super is called first so the base view holds the model before the null check. The cast needs
	 * a Detected3RdPartyCPEsListModel, and for elements without third-party CPE support the table
	 * is left untouched.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		if (model == null)
			return;
		// only NEs supporting 3rd party CPEs fill the table
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY))
			table3RdParty.setEntityTableData(model == null ? null : ((Detected3RdPartyCPEsListModel) model).getCpe3RdTableData());
	}

	/**
	 * Columns are set on every call; the panel is visible only when the reported support level
	 * equals 3, so any other level hides the table and its buttons.
	 */
	@Override
	public void setVersionSupport(MLSupport support)
	{
		table3RdParty.setColumns(columns3rdParty);
		panel3RdParty.setVisible(support.getCPE3RDPartySupport() == 3);
	}

	/**
	 * The table allows a single selection, so the first selected entity is the row; returns null
	 * when nothing is selected, and the cast expects the table to hold DetectedCPE entities.
	 */
	public DetectedCPE getSelected3RdPartyDetectedCPE()
	{
		IAgentEntity ent[] = table3RdParty.getSelectedEntities();
		if (ent.length > 0)
			return (DetectedCPE) ent[0];
		else
			return null;
	}

	/**
	 * Sends the selected CPE's URL to the model as a one-element array.
	 */
	private void bBrowse3RdPartyActionPerformed()
	{
		model.openURL(new String[]
		              {getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl()});
	}

	/**
	 * Sends the IP and the port as text; a null port becomes "23", so a CPE with port 8023 yields
	 * {ip, "8023"} and one without a port yields {ip, "23"}.
	 */
	private void bTelnet3RdPartyActionPerformed()
	{
		model.openTelnet(new String[]
		                 {getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyIP(), getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyPort() == null ? "23"
		                		 : getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyPort().toString()});
	}

	/**
	 * Sends only the selected CPE's IP to the model.
	 */
	private void bPing3RdPartyActionPerformed()
	{
		model.openPing(new String[]
		               {getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyIP()});
	}

	/**
	 * Check if the URL of the selected CPE is null or empty, to enable or disable the browse button
	 * @return true if no CPE is selected or its URL is null or empty
	 */
	private boolean isURLEmpty()
	{
		// Returns true when nothing is selected, so Browse is disabled with no selection.
		if (getSelected3RdPartyDetectedCPE() == null || getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl() == null || getSelected3RdPartyDetectedCPE().getDetectedCpe3RdPartyUrl().equals(""))
		{
			return true;
		}
		return false;
	}

	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		// Unlike setModelObject there is no null check here, so a model must already be set; the
		// same support gate keeps the table from refreshing for elements without third-party CPEs.
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY))
			table3RdParty.refresh();
	}

	/**
	 * The selected CPE is not read; every selection sets the same action command naming the
	 * configure dialog class.
	 */
	private void setButtonAccessAccordingTo3RdCPECondition(@SuppressWarnings("unused") DetectedCPE selectedCPE)
	{
		bConfigureIP3RdParty.setActionCommand("invokedialog:com.talnoTec.pcgui.detectedCpes.view.DetectedCPE3RDPartyConfigureContent");
	}

	@Override
	public void destroy()
	{
		// The base teardown runs first, then the table's rows are dropped by setting its data to
		// null.
		super.destroy();
		table3RdParty.setEntityTableData(null);
	}

	/**
	 * performs all the buttons actions association
	 */
	@Override
	public void initButtonsActions()
	{
		// The configure button opens DetectedCPE3RDPartyConfigureContent and carries that dialog's
		// own static TL1 command, so button and dialog use the same ED command.
		bConfigureIP3RdParty.setDialogToInvoke(DetectedCPE3RDPartyConfigureContent.class);
		bConfigureIP3RdParty.setTl1Commands(DetectedCPE3RDPartyConfigureContent.getTl1Command());
		linkButtonViewHSL.setEntityTable(table3RdParty);
		// The link is bound to the table here, so it follows the selection only after
		// initButtonsActions has run.
		linkButtonViewHSL.setEnableCriterion(1);
		bBrowse3RdParty.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				bBrowse3RdPartyActionPerformed();
			}
		});

		bTelnet3RdParty.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				bTelnet3RdPartyActionPerformed();
			}
		});

		// Check user permission
		if (bPing3RdParty.checkPermission(CommandVerb.PING.toString()))
		{
			// The Ping listener is attached only when the PING permission check passes; otherwise
			// clicking Ping triggers no action.
			bPing3RdParty.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent actionEvent)
				{
					bPing3RdPartyActionPerformed();
				}
			});
		}
	}
}
