/*
 * Shows a configuration screen for DSx1 ports with CES and PWE settings: a system settings group,
 * a table of ports with their pseudowire connection values, and a group describing the PWE VLAN.
 * The constructor fixes the table's default columns and calls jbInit to build the panels.
 * setModelObject attaches the CESDsx1Model, setVersionSupport hides or shows widgets by support
 * level, and refreshFromModel copies model values into the labels and table. On NEs with TL1 7.0
 * and up, refreshFromModel swaps in a second column set, retitles panels, moves buttons and
 * installs a selection listener that picks between the connection dialog and an error.
 * initButtonsActions binds the three dialog buttons to their dialog classes and TL1 commands.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.metalight.IEnabledAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CESDsx1Model;
import com.belreNex.pcgui.model.config.DSx1PortListModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AddVLANDialogContent;
import com.belreNex.pcgui.view.dialog.DSx1SystemConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PweDSx1ConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Contains a table of all the DSx1 ports of the equipment.
 */
@SuppressWarnings({"serial"})
public class CESDsx1View extends ConfigView {

	// Table name that prefixes every column key below, so for example the AID column key becomes
	// DSx1PortPweListTable.Aid.
	private static final String TABLE_NAME_PWE = "DSx1PortPweListTable";  
	
	private static final String DSX1_AID_COLUMN = TABLE_NAME_PWE+".Aid";
	private static final String PWE_CID_COLUMN = TABLE_NAME_PWE+".PweCid";
	private static final String PWE_ACUDPDA_COLUMN= TABLE_NAME_PWE+".PweAUdspDa";
	private static final String PWE_UDPDA_COLUMN = TABLE_NAME_PWE+".UdpDestAddress";
	private static final String PWE_PEER_MAC_COLUMN = TABLE_NAME_PWE+".PwePeerMac";
	private static final String PWE_PEER_IP_COLUMN  = TABLE_NAME_PWE+".PwePeerIp";
	
	// Column widths passed to EntityTable.ColumnDescriptor; for example the AID column gets 35 and
	// the connection ID column 50.
	private static final int AID_PWE_SIZE = 35;
	private static final int CONTENT_PWE_SIZE = 70;
	private static final int ECID_PWE_SIZE = 50;
	private static final int MACSA_PWE_SIZE = 90;
	private static final int MACDA_PWE_SIZE = 70;
	private static final int IPSA_PWE_SIZE = 65;
	
	// Column set used when the NE supports TL1 7.0 and up; refreshFromModel switches to it. It
	// puts peer MAC and IP ahead of the connection ID and shows UdpDestAddress where the default
	// set has PweAUdspDa, so the PweAUdspDa column the constructor renders with ToolTipRenderer is
	// absent here.
	private static final EntityTable.ColumnDescriptor[] columnsDSX1PWEFor7_0  =
	{
		    new EntityTable.ColumnDescriptor(DSX1_AID_COLUMN, AID_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_PEER_MAC_COLUMN, CONTENT_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_PEER_IP_COLUMN, IPSA_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_CID_COLUMN, ECID_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_UDPDA_COLUMN, MACSA_PWE_SIZE),
		};

	// Default column set installed by the constructor; it stays in use unless refreshFromModel
	// finds TL1 7.0 support.
	private static final EntityTable.ColumnDescriptor[] columnsDSX1PWE =
	{
		    new EntityTable.ColumnDescriptor(DSX1_AID_COLUMN, AID_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_CID_COLUMN, ECID_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_ACUDPDA_COLUMN, MACSA_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_PEER_MAC_COLUMN, CONTENT_PWE_SIZE),
		    new EntityTable.ColumnDescriptor(PWE_PEER_IP_COLUMN, IPSA_PWE_SIZE),
		};
	
	// Titled groups for the PWE VLAN details and the port table; setVersionSupport shows both only
	// when the PWE support level is 3.
	private final GroupPanel p_vlanPwe = new GroupPanel();
	private final GroupPanel p_dsx1PortsPWEList = new GroupPanel();
	
	// Label/value pairs for the current PWE VLAN, filled in refreshFromModel after
	// model.setCurrentVlanPwe().
	private final FieldLabel l_vidPwe = new FieldLabel();
	private final ValueLabel v_vidPwe = new ValueLabel();
	private final FieldLabel l_nameVlanPwe = new FieldLabel();
	private final ValueLabel v_nameVlanPwe = new ValueLabel();
	private final FieldLabel l_portsVlanPwe = new FieldLabel();
	private final ValueLabel v_portsVlanPwe = new ValueLabel();
	private final FieldLabel l_uportsVlanPwe = new FieldLabel();
	private final ValueLabel v_uportsVlanPwe = new ValueLabel();
	private final FieldLabel l_evcAidVlanPwe = new FieldLabel();
	private final ValueLabel v_evcAidVlanPwe = new ValueLabel();
	
	// Opens AddVLANDialogContent in EDIT mode, as set by initButtonsActions.
	private final DynamicButton b_configVlanPWE = new DynamicButton();
	// Single-selection table of DSx1 ports whose rows come from the model's getTableDataPWE().
	private final EntityTable tableDSX1PWE = new EntityTable();
	/** The selection listener installed on the DSX1 PWE table for TL1 7.0 and up */
	private ListSelectionListener pweSelectionListener;
	// Opens the PWE port dialog; on TL1 7.0 and up the selection listener decides per selected row
	// between that dialog and an error message.
	private final DynamicButton b_configDsx1PWE = new DynamicButton();
	private final DynamicButton b_sysConfig = new DynamicButton();
	// Navigation link to the port list; its action command is set in refreshFromModel, and jbInit
	// places it in panelSysButtons, from which the 7.0 branch moves it into panelConfButton.
	private final LinkButton b_viewDSPorts = new LinkButton();
    // Label/value pairs of the system settings group; setVersionSupport shows the pwe ones only at
    // PWE support level 3 and dsx1Type only at system standard support level 1.
    private final ValueLabel v_dsx1Type = new ValueLabel();
    private final FieldLabel l_dsx1Type = new FieldLabel();
    private final ValueLabel v_ceload = new ValueLabel();
    private final FieldLabel l_ceload = new FieldLabel();
    private final ValueLabel v_cesJBufSize = new ValueLabel();
    private final FieldLabel l_cesJBufSize = new FieldLabel();
    private final ValueLabel v_pweProtocol = new ValueLabel();
    private final FieldLabel l_pweProtocol = new FieldLabel();
    private final ValueLabel v_pweRetiming = new ValueLabel();
    private final FieldLabel l_pweRetiming = new FieldLabel();
    private final FieldLabel l_pweOwnIp = new FieldLabel();
    private final ValueLabel v_pweOwnIp = new ValueLabel();
    private final FieldLabel l_pweCos = new FieldLabel();
    private final ValueLabel v_pweCos = new ValueLabel();
    private final FieldLabel l_pweTos = new FieldLabel();
    private final ValueLabel v_pweTos = new ValueLabel();
    private final FieldLabel l_pweUdpSa = new FieldLabel();
    private final ValueLabel v_pweUdpSa = new ValueLabel();
    private final FieldLabel l_pweOwnAMac = new FieldLabel();
    private final ValueLabel v_pweOwnAMac = new ValueLabel();

    // Navigation link to the VLAN screen; removed from panelVlanButtons on TL1 7.0 and up.
    private final LinkButton b_viewVLAN = new LinkButton();

    // Button rows are kept as fields, not locals, because refreshFromModel rearranges their
    // children after jbInit built them.
    private final JPanel panelSysButtons = new JPanel();
    private final JPanel panelConfButton = new JPanel();
    private final JPanel panelVlanButtons = new JPanel();
    
	/**
	 * Create the panel
	 */
	public CESDsx1View() {
		// Column set, renderer and selection mode are fixed before jbInit places the table in its
		// scroll pane; SINGLE_SELECTION lets the user pick one row at a time.
		super(ConfigViewTypeSpecifier.CESDSX1);
		tableDSX1PWE.setColumns(columnsDSX1PWE);
		tableDSX1PWE.setColumnRenderer(PWE_ACUDPDA_COLUMN, new ToolTipRenderer());
		tableDSX1PWE.getTableHeader().setResizingAllowed(true);
		tableDSX1PWE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Layout failures are printed and swallowed, so the view is still constructed, possibly
		// with widgets missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Copies the current CESDsx1Model state into the widgets and table. It casts getModel() to
	// CESDsx1Model and calls getMetaLightNE() on it right away, so a CESDsx1Model must be attached
	// before this runs.
	public void refreshFromModel() {
		super.refreshFromModel();

		// The CID column renderer is replaced on every refresh with a new ECIDRenderer that reads
		// row data from the model at render time.
		tableDSX1PWE.setColumnRenderer(PWE_CID_COLUMN, new ECIDRenderer());
		CESDsx1Model model = (CESDsx1Model) getModel();
        // TL1 7.0 and up: switch to the alternative column set, change titles and labels, and
        // rearrange the buttons.
        if ( model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) { //TL1 version 7.0 and up
        	tableDSX1PWE.setColumns(columnsDSX1PWEFor7_0);
        	p_vlanPwe.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsPWEVlanListPanel"));
        	p_dsx1PortsPWEList.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsPWEConnectionListPanel"));
        	l_pweCos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCosPriority"));
        	l_pweTos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweTosPriority"));
        	l_nameVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.VlanNamePwe"));
        	l_portsVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.VlanPortsPwe"));
			b_configVlanPWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigVlan"));
			b_configDsx1PWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigConnection"));
			// Removing before adding moves b_viewDSPorts out of the system button row and puts it
			// ahead of b_configDsx1PWE, so the connection row reads link then button; AWT's add
			// first detaches a component from its current parent, so repeating this on later
			// refreshes keeps one copy of each.
			panelSysButtons.remove(b_viewDSPorts);
			panelConfButton.remove(b_configDsx1PWE);
			panelConfButton.add(b_viewDSPorts);
			panelConfButton.add(b_configDsx1PWE);
			panelVlanButtons.remove(b_viewVLAN);
			// a disabled port shows an error instead of the config dialog; the previous listener is
			// removed first, so repeated refreshes keep a single one
			tableDSX1PWE.getSelectionModel().removeListSelectionListener(pweSelectionListener);
			pweSelectionListener = new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {
					// With no selection, or a null first entry, isEnabled stays true and the
					// dialog is armed; otherwise the first selected row is cast to
					// IEnabledAgentEntity, so row entities must implement it.
					IAgentEntity[] selectedEntities = tableDSX1PWE.getSelectedEntities();
					boolean isEnabled = true;
					if ((selectedEntities.length > 0) && (selectedEntities[0] != null)){
						IConfigurableAgentEntity row = (IEnabledAgentEntity)selectedEntities[0];
						isEnabled = row.isEnabled();
					}
					if (isEnabled){						
						b_configDsx1PWE.setDialogToInvoke(PweDSx1ConfigDialogContent.class);				
					}
					else {
						b_configDsx1PWE.setErrorMessage("CESDsx1View.ErrorMsg.Dsx1Disable");
					}
				}
			};
			tableDSX1PWE.getSelectionModel().addListSelectionListener(pweSelectionListener);			
		}
		else
			b_configDsx1PWE.setEntityTable(tableDSX1PWE);
		// Builds a prefix of navigate:attached: or navigate:peer: from isAttached(); appending the
		// model class name gives, for example,
		// navigate:attached:com.belreNex.pcgui.model.config.DSx1PortListModel.
		String navigate = "navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
		b_viewDSPorts.setActionCommand(navigate+DSx1PortListModel.class.getName());
		b_viewVLAN.setActionCommand(navigate+VLANModel.class.getName());
		
		// The DSx1 type is localized and shown only when PWE is not supported and the model has a
		// type; in other cases the label keeps whatever text it had.
		if(!model.getMetaLightNE().isSupported(SupportItem.PWE)){
			if(model.getDsx1Type() != null){
		        v_dsx1Type.setText(GlobalResources.getLocalString(model.getDsx1Type()));
			}
		}
		
		// Frames take priority over bytes: a frame count of 8 gives 8 followed by the localized
		// Frame word even if a byte count is also set; with neither, the label is cleared.
		if(model.getCesLoadByFrames() != null){
			v_ceload.setText(model.getCesLoadByFrames() + " " + GlobalResources.getLocalString("CESDsx1View.label.Frame"));
		}
		else if(model.getCesLoadByBytes() != null){
			v_ceload.setText(model.getCesLoadByBytes() + " " + GlobalResources.getLocalString("CESDsx1View.label.Byte"));
		}
		else{
			v_ceload.setText("");
		}

		// The buffer size gets the localized MS suffix, e.g. 16 becomes 16 followed by that word,
		// and is written only when set and CES is supported; otherwise the old text remains.
		if(model.getCesJBufSize() != null && model.getMetaLightNE().isSupported(SupportItem.CES)){
			v_cesJBufSize.setText(model.getCesJBufSize() + " " + GlobalResources.getLocalString("CESDsx1View.label.MS"));
		}
		
		// Protocol and retiming values pass through localization; the own IP, priorities, UDP
		// source and own MAC are shown as the model returns them.
		if(model.getMetaLightNE().isSupported(SupportItem.PWE)){
		    v_pweProtocol.setText(GlobalResources.getLocalString(model.getPweProtocol()));
		    v_pweProtocol.setToolTipText(GlobalResources.getLocalString(model.getPweProtocol()));
		    v_pweRetiming.setText(GlobalResources.getLocalString(model.getPweRetiming()));
	        v_pweOwnIp.setText(model.getPweOwnIp());
	        v_pweCos.setText(model.getPweCos());
	        v_pweTos.setText(model.getPweTos());
	        v_pweUdpSa.setText(model.getPweUdpSa());
	        v_pweOwnAMac.setText(model.getPweOwnAMac());
		}
		// Called before the VLAN getters below so that they reflect the model's current PWE VLAN.
		model.setCurrentVlanPwe();
		if(model != null && model.getMetaLightNE().isSupported(SupportItem.PWE)){
			v_vidPwe.setText(model.getVidPwe());
			v_nameVlanPwe.setText(model.getNameVlanPwe());
			v_portsVlanPwe.setText(model.getPortsVlanPwe());
			v_uportsVlanPwe.setText(model.getUportsVlanPwe());
			v_evcAidVlanPwe.setText(model.getEvcAidVlanPwe());
		}
		
		// Table data is replaced and then refreshed, so the rows, and the ECIDRenderer that reads
		// the same data by row index, match the model.
		tableDSX1PWE.setEntityTableData(model == null ? null : model.getTableDataPWE());
		tableDSX1PWE.refresh();
	}

	// Renders the connection ID column; it is an inner class because it reads the enclosing view's
	// model field to find the DSx1Port behind each row.
	private class ECIDRenderer extends DefaultTableCellRenderer{
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {		
			// Start from the default label for the value, then override colours, font and text.
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			if (isSelected) {
				// Selected cells use the shared selection background, which is also pushed to the
				// table; unselected cells are forced white.
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else{
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			String id = "";
			// rowIndex is used directly as an index into the model's PWE data, so rows must appear
			// in that data's order; with a null value or no data the text set by the superclass
			// stays.
			if(value != null && ((CESDsx1Model)model).getTableDataPWE() != null){
				IAgentEntity agentEntity = ((CESDsx1Model)model).getTableDataPWE().getEntityAt(rowIndex);
				if(agentEntity != null) {
					DSx1Port dsx1Port = (DSx1Port)agentEntity;
					// Integer IDs: a clock-only port shows the localized ClockOnly text in place
					// of the number, any other port shows the ID with its AID, e.g. value 7 with
					// AID 1-1 gives 7 (1-1).
					if (value instanceof Integer) {
						if(dsx1Port.getClockOnly() != null && dsx1Port.getClockOnly().equals(BoolYN.YES)) {
							if(dsx1Port.getClockOnly().equals(BoolYN.YES)) id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
							if(!dsx1Port.getClockOnly().equals(BoolYN.YES)) id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
						}
						else {
							id = value + " (" + dsx1Port.getAid() + ")";
						}
						setText(id);
						setToolTipText(id);
					}
					else {
						// Non-integer values are replaced by ClockOnly or ClockAndData text chosen
						// from the port's clock-only flag; with no flag the cell is blanked.
						if(dsx1Port.getClockOnly() != null) {
							if(dsx1Port.getClockOnly().equals(BoolYN.YES)) {
								id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
							}
							else {
								id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
							}
							setText(id);
							setToolTipText(id);
						}
						else{
							setText(id);
						}
					}
				} 
			}
			// The renderer itself is returned, since DefaultTableCellRenderer extends JLabel.
			return this;
		}
	}

	// Renders the PweAUdspDa column with the cell text also as its tool tip, so long values can be
	// read on hover.
	private static final class ToolTipRenderer extends DefaultTableCellRenderer {

		/* (non-Javadoc)
		 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
		 */
		protected void setValue(Object value) {
			// null gives an empty cell; SSMQLevel values are localized, other values use
			// toString().
			if (value == null){
				setText("");
			}
			else if (value instanceof SSMQLevel) {
				setText(GlobalResources.getLocalString(value));
				setToolTipText(GlobalResources.getLocalString(value));
			}
			else{
				setText(value.toString());
				setToolTipText(value.toString());
			}
		}
	}
	
	// Builds the fixed layout: the configuration group at grid row 0, the port table group at row
	// 2 and the VLAN group at row 3 of this view, with row 1 unused. Texts set here are defaults
	// that refreshFromModel and setModelObject may replace.
	private void jbInit() throws Exception {
		final JScrollPane jScrollPaneDSX1PWE = EntityTable.createScrollPaneForEntityTable();
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final GroupPanel p_Conf = new GroupPanel();
		final JPanel jPanel = new JPanel();
		final JPanel p_rightConf = new JPanel(); 
		final JPanel p_leftConf = new JPanel(); 
		final GridBagLayout gridBagLayout2 = new GridBagLayout();
		setLayout(gridBagLayout1);
		// The connection button row is right-aligned with 2-pixel gaps, like panelVlanButtons.
		panelConfButton.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		p_Conf.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleConf"));
		p_vlanPwe.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsVlanListPanel"));
		p_dsx1PortsPWEList.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsPWEListPanel"));
		p_Conf.setLayout(gridBagLayout2);
		p_vlanPwe.setLayout(new GridBagLayout());
		p_rightConf.setLayout(new GridBagLayout());
		p_leftConf.setLayout(new GridBagLayout());
		p_vlanPwe.setOpaque(false);
		jPanel.setLayout(new GridBagLayout());
		jPanel.setOpaque(false);
		p_dsx1PortsPWEList.setLayout(new GridBagLayout());
		p_dsx1PortsPWEList.setOpaque(false);
		b_configVlanPWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigVlanPWE"));
		b_configDsx1PWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigDsx1PWE"));
		l_vidPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.VidPwe"));
		l_nameVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.NameVlanPwe"));
		l_portsVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.PortsVlanPwe"));
		l_uportsVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.UPortsVlanPwe"));
		l_evcAidVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.EvcAidVlanPwe"));
		jScrollPaneDSX1PWE.setOpaque(false);
		jScrollPaneDSX1PWE.setViewportView(tableDSX1PWE);
		// The table scroll pane gets an 840 by 68 pixel preferred and minimum size, so the
		// GridBagLayout does not shrink it below that.
		jScrollPaneDSX1PWE.setPreferredSize(new Dimension(840, 68));
		jScrollPaneDSX1PWE.setMinimumSize(new Dimension(840, 68));
		b_viewVLAN.setText(GlobalResources.getLocalString("CESDsx1View.linkLabel.viewVlan"));
		b_viewDSPorts.setText(GlobalResources.getLocalString("CESDsx1View.linkLabel.viewPorts"));
		b_sysConfig.setText(GlobalResources.getLocalString("CESDsx1View.Button.EditConfig"));		
		l_dsx1Type.setText(GlobalResources.getLocalString("CESDsx1View.label.dsx1Type"));
        l_ceload.setText(GlobalResources.getLocalString("CESDsx1View.label.ceload"));
        l_cesJBufSize.setText(GlobalResources.getLocalString("CESDsx1View.label.cesJBufSize"));
        l_pweProtocol.setText(GlobalResources.getLocalString("CESDsx1View.label.pweProtocol"));
        l_pweRetiming.setText(GlobalResources.getLocalString("CESDsx1View.label.pweRetiming"));
        l_pweOwnIp.setText(GlobalResources.getLocalString("CESDsx1View.label.pweOwnIp"));
        l_pweCos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCosPriority"));
        l_pweTos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweTosPriority"));
        l_pweUdpSa.setText(GlobalResources.getLocalString("CESDsx1View.label.pweUdpSa"));
        l_pweOwnAMac.setText(GlobalResources.getLocalString("CESDsx1View.label.pweOwnAMac"));
		panelSysButtons.setOpaque(false);
		p_rightConf.setOpaque(false);
		p_leftConf.setOpaque(false);
		// panelSysButtons starts with the port-list link and the edit button; the TL1 7.0 branch
		// of refreshFromModel later takes the link out.
		panelSysButtons.add(b_viewDSPorts, null);
		panelSysButtons.add(b_sysConfig, null);
		// Pane Settings	
		add(p_Conf, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		// p_rightConf is placed in grid column 0 and p_leftConf in column 1, each with equal
		// horizontal weight.
		jPanel.add(p_rightConf, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
		jPanel.add(p_leftConf, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
		p_Conf.add(jPanel, new GridBagConstraints(0,0,6,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
		p_Conf.add(panelSysButtons, new GridBagConstraints(0,3,1,1,1.0,1.0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));
        // Each row pairs a FieldLabel in column 0, indented 19 pixels, with a ValueLabel in column
        // 1 that takes the extra width.
        p_rightConf.add(l_dsx1Type, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_dsx1Type, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        p_rightConf.add(l_pweProtocol, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_pweProtocol, new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        p_rightConf.add(l_pweRetiming, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_pweRetiming, new GridBagConstraints(1,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        p_rightConf.add(l_ceload, new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_ceload, new GridBagConstraints(1,3,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));	        
        p_rightConf.add(l_cesJBufSize, new GridBagConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_cesJBufSize, new GridBagConstraints(1,4,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));	        
        p_leftConf.add(l_pweOwnAMac, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweOwnAMac, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        p_leftConf.add(l_pweOwnIp, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweOwnIp, new GridBagConstraints(1,1,2,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
        p_leftConf.add(l_pweUdpSa, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweUdpSa, new GridBagConstraints(1,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        p_leftConf.add(l_pweCos, new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweCos, new GridBagConstraints(1,3,2,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        p_leftConf.add(l_pweTos, new GridBagConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweTos, new GridBagConstraints(1,4,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
		// Empty filler label with weights 1.0 in row 5 takes the spare space so the rows above
		// stay packed at the top.
		p_leftConf.add(new JLabel(""), new GridBagConstraints(0,5,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
		// VLAN section
		final JPanel panelVlans = new JPanel();
		panelVlans.setOpaque(false);
		panelVlans.setLayout(new GridBagLayout());
		panelVlanButtons.setOpaque(false);
		panelVlanButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        // VLAN fields form two rows: VID, ports and EVC AID on row 0, name and uports on row 1.
        panelVlans.add(l_vidPwe, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0), 0, 0));
		panelVlans.add(v_vidPwe, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
		panelVlans.add(l_portsVlanPwe, new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 13, 0, 0), 0, 0));
		panelVlans.add(v_portsVlanPwe, new GridBagConstraints(3,0,2,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
        panelVlans.add(l_evcAidVlanPwe, new GridBagConstraints(5,0,1,1,0.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3, 13, 0, 0), 0, 0));
		panelVlans.add(v_evcAidVlanPwe, new GridBagConstraints(6,0,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
		panelVlans.add(l_nameVlanPwe, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 19, 0, 0), 0, 0));
		panelVlans.add(v_nameVlanPwe, new GridBagConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
        panelVlans.add(l_uportsVlanPwe, new GridBagConstraints(2,1,1,1,0.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2, 13, 0, 0), 0, 0));
		panelVlans.add(v_uportsVlanPwe, new GridBagConstraints(3,1,2,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2, 5, 0, 0), 0, 0));
		panelVlanButtons.add(b_viewVLAN, null);
        panelVlanButtons.add(b_configVlanPWE, null);			
		// The VLAN fields span 7 columns, and the right-aligned button row sits below them.
		p_vlanPwe.add(panelVlans, new GridBagConstraints(0,0,7,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 0, 0, 5),0,0));
		p_vlanPwe.add(panelVlanButtons, new GridBagConstraints(2,1,7,1,1.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 2),0,0));
		// PWE port list section
		p_dsx1PortsPWEList.add(jScrollPaneDSX1PWE, new GridBagConstraints(0,0,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,9,0,3),0,0));
		panelConfButton.setOpaque(false);
		// b_configDsx1PWE is the only child here until the 7.0 branch inserts the port-list link
		// before it.
		panelConfButton.add(b_configDsx1PWE);
		// The button row sits in grid row 2 under the scroll pane, which spans rows 0 and 1.
		p_dsx1PortsPWEList.add(panelConfButton, new GridBagConstraints(0,2,1,2,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 3),0,0));
		add(p_dsx1PortsPWEList, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
		add(p_vlanPwe, new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Toggles the visibility of the PWE view widgets according to the
	 * support in the given version object.
	* @param ver The version object
	*/
	public void setVersionSupport(MLSupport ver)
	{
		// Each widget gets the raw support level from ver and is made visible only when that level
		// is 3; the DSx1 type pair below instead depends on the system standard level being 1.
		l_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		v_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		l_cesJBufSize.setVisible(ver.getCesJBufSizeSupport() == 3);
		v_cesJBufSize.setVisible(ver.getCesJBufSizeSupport() == 3);
		// Both PWE groups follow the PWE level, so at any level other than 3 the port table and
		// VLAN details are hidden together.
		p_vlanPwe.setSupport(ver.getPWESupport());
		p_vlanPwe.setVisible(ver.getPWESupport() == 3);
		p_dsx1PortsPWEList.setSupport(ver.getPWESupport());
		p_dsx1PortsPWEList.setVisible(ver.getPWESupport() == 3);
		v_dsx1Type.setVisible(ver.getSysStandardSupport() == 1);
		l_dsx1Type.setVisible(ver.getSysStandardSupport() == 1);
		// enable PWE related fields
	    l_pweProtocol.setSupport( ver.getPWESupport());
	    l_pweRetiming.setSupport(ver.getPWESupport());
	    l_pweOwnIp.setSupport(ver.getPWESupport());
	    l_pweCos.setSupport(ver.getPWESupport());
	    l_pweTos.setSupport(ver.getPWESupport());
	    l_pweUdpSa.setSupport(ver.getPWESupport());
	    l_pweOwnAMac.setSupport(ver.getPWESupport());
	    v_pweProtocol.setSupport( ver.getPWESupport());
	    v_pweRetiming.setSupport(ver.getPWESupport());
	    v_pweOwnIp.setSupport(ver.getPWESupport());
	    v_pweCos.setSupport(ver.getPWESupport());
	    v_pweTos.setSupport(ver.getPWESupport());
	    v_pweUdpSa.setSupport(ver.getPWESupport());
	    v_pweOwnAMac.setSupport(ver.getPWESupport());
	    l_pweProtocol.setVisible(ver.getPWESupport() == 3);
	    l_pweRetiming.setVisible(ver.getPWESupport() == 3);
	    l_pweOwnIp.setVisible(ver.getPWESupport() == 3);
	    l_pweCos.setVisible(ver.getPWESupport() == 3);
	    l_pweTos.setVisible(ver.getPWESupport() == 3);
	    l_pweUdpSa.setVisible(ver.getPWESupport() == 3);
	    l_pweOwnAMac.setVisible(ver.getPWESupport() == 3);
	    v_pweProtocol.setVisible(ver.getPWESupport() == 3);
	    v_pweRetiming.setVisible(ver.getPWESupport() == 3);
	    v_pweOwnIp.setVisible(ver.getPWESupport() == 3);
	    v_pweCos.setVisible(ver.getPWESupport() == 3);
	    v_pweTos.setVisible(ver.getPWESupport() == 3);
	    v_pweUdpSa.setVisible(ver.getPWESupport() == 3);
	    v_pweOwnAMac.setVisible(ver.getPWESupport() == 3);	    
	}
	
	// Attaches the model and, on PWE-capable NEs, loads the port table at once and switches the
	// load and buffer labels to their PWE wording; casting before the null check is allowed
	// because casting null yields null.
	public void setModelObject(ConfigScreenModel model){
		super.setModelObject(model);
		CESDsx1Model myModel = (CESDsx1Model)model;
		if(model != null ){
			if(model.getMetaLightNE().isSupported(SupportItem.PWE)){
				tableDSX1PWE.setEntityTableData(model == null ? 
						null : myModel.getTableDataPWE());
				l_ceload.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCeload"));
				l_cesJBufSize.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCesJBufSize"));
			}
		}
	}

	// Returns the selected port only when exactly one row is selected, otherwise null;
	// getSelectedPWEDsx1Port instead takes the first of any selection.
	public DSx1Port getSelectedDsx1PWE() {
		final IAgentEntity[] entities = tableDSX1PWE.getSelectedEntities();
		return entities.length == 1 ? (DSx1Port)entities[0] : null;
	}
	
	// Uses the PWE tree label format when the NE supports PWE; a missing model or NE falls back to
	// the plain format.
	public MessageFormat getTitleFormat(){
		if (model != null && model.getMetaLightNE() != null) {
			if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
				return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat.PWE"));
			}
			else{
				return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));
			}
		}
		else {
			return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));
		}
	}
	
	// Requires the attached model to be a CESDsx1Model; with a null model the call throws
	// NullPointerException.
	public VLAN getPWEVlan(){
		return ((CESDsx1Model)model).getVLANPwe();
	}
	
	// Accepts a null selection array and returns the first selected port, or null when nothing is
	// selected.
	public DSx1Port getSelectedPWEDsx1Port() {
		final IAgentEntity[] selectedEntities = tableDSX1PWE.getSelectedEntities();
		return selectedEntities != null && selectedEntities.length > 0 ? (DSx1Port) selectedEntities[0] : null;
	}
	
	// Clears the table's data after the base cleanup so it no longer holds the model's entities.
	public void destroy(){
		super.destroy();
		tableDSX1PWE.setEntityTableData(null);
	}
	
	// The VLAN button opens AddVLANDialogContent with argument EDIT and the command built from the
	// ED verb with VLAN and PWE modifiers; the port and system buttons use their dialogs' own TL1
	// commands. On TL1 7.0 and up, the selection listener later resets the port button's dialog or
	// error per row.
	public void initButtonsActions(){
		String command = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE);
		b_configVlanPWE.setDialogToInvoke(AddVLANDialogContent.class);
		b_configVlanPWE.setTl1Commands(command);
		b_configVlanPWE.setArgs("EDIT");
		b_configDsx1PWE.setDialogToInvoke(PweDSx1ConfigDialogContent.class);
		b_configDsx1PWE.setTl1Commands(PweDSx1ConfigDialogContent.getTl1Command());
		b_sysConfig.setDialogToInvoke(DSx1SystemConfigDialogContent.class);
		b_sysConfig.setTl1Commands(DSx1SystemConfigDialogContent.getTl1Command());
	}
}
