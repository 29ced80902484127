/*
 * Shows a network element's Ethernet ports in a multi-select EntityTable, with action buttons and
 * navigation links below it. The constructor installs the cell renderers, builds the layout
 * through jbInit and ties the buttons to the table. A selection listener then adjusts the edit,
 * restart and clear-statistics buttons, with the final adjustment deferred onto the Swing event
 * queue. setModelObject loads table rows and navigation targets from an EthernetPortListModel, and
 * refreshFromModel further limits the links using the model's accessibility checks.
 * setVersionSupport picks one of four column layouts and shows or hides buttons by support level;
 * the model must be an EthernetPortListModel, since several methods cast it.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.EthernetPortListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel to display multiple entities in tabular form
 */

public class EthernetPortListView extends ConfigView implements IMultiView {
    private static final String SUFFIX = "...";
    /**
     * Prefix for every column key, so each key reads like "EthernetPortListTable.Aid".
     */
    private static final String TABLE_NAME = "EthernetPortListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
    private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
    private static final String SCHEDULE_COLUMN = TABLE_NAME + ".Schedule";
    private static final String STPSTATE_COLUMN = TABLE_NAME + ".StpState";
    /**
     * Full layout of eight columns, used by setVersionSupport only when none of the peer, card or
     * 5.1 support levels equals 3.
     */
    private static final EntityTable.ColumnDescriptor[] columns1300 = {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, 44),
	    new EntityTable.ColumnDescriptor(STATE_COLUMN, 55),
	    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 60),
	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
	    new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
	    new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
	    new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95),
	    new EntityTable.ColumnDescriptor(SCHEDULE_COLUMN, 107)};
    /**
     * The columns1300 layout minus the Schedule column, chosen when getVerSupport_5_1Support()
     * equals 3 and neither earlier check matched.
     */
    private static final EntityTable.ColumnDescriptor[] columns1300for5_1 = {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, 44),
	    new EntityTable.ColumnDescriptor(STATE_COLUMN, 55),
	    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 60),
	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
	    new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
	    new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
	    new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95)};
    /**
     * Same seven columns as columns1300for5_1 but with different numbers, chosen whenever
     * getMlxxCardSupport() equals 3 and the peer check did not match.
     */
    private static final EntityTable.ColumnDescriptor[] columns50 = {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, 45),
	    new EntityTable.ColumnDescriptor(STATE_COLUMN, 57),
	    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 66),
	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 66),
	    new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 95),
	    new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
	    new EntityTable.ColumnDescriptor(PRIO_COLUMN, 73)};
    /**
     * Drops the StpState, Priority and Schedule columns and adds ConnStatus; it takes precedence
     * over every other layout when getRtAsPeerSupport() equals 3.
     */
    private static final EntityTable.ColumnDescriptor[] columnsPTP = {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
	    new EntityTable.ColumnDescriptor(STATE_COLUMN, 48),
	    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 78),
	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 46),
	    new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
	    new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 103)};
    /**
     * Shared by the buttons given it through setEntityTable, by the selection listener and by the
     * selection getters.
     */
    private final EntityTable table = new EntityTable();
    /**
     * Its action command is rewritten by setModelObject and by each deferred updateButtons run,
     * which may turn it into an error message for mixed selections.
     */
    private final DynamicButton b_editConf = new DynamicButton();
    private final DynamicButton b_stat = new DynamicButton();
    private final DynamicButton b_hslstat = new DynamicButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    /**
     * These three links are visible only when getRtAsPeerSupport() equals 3.
     */
    private final LinkButton b_viewpeer = new LinkButton();
    private final LinkButton b_viewvlans = new LinkButton();
    private final LinkButton b_viewconns = new LinkButton();

    private final DynamicButton b_restart = new DynamicButton();
    private final DynamicButton bwProfileButton = new DynamicButton();
    private final DynamicButton b_clearStat = new DynamicButton();
    private final LinkButton link_cpePortList = new LinkButton();

    /**
     * Construct an <code>EthernetPortListView</code>.
     */
    public EthernetPortListView() {
	super(ConfigViewTypeSpecifier.ETHERNETPORTS);
	treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat"));
	titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TitleFormat"));
	table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
	table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
	// The MODE column's cell value is the whole EthernetPort, not just its mode. AUTO with a known
	// auto mode is shown through the ModeFormat pattern with both localized names; any other mode,
	// or AUTO without an auto mode, shows only the mode name, and a null cell shows empty text.
	table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer() {

	    @Override
	    public void setValue(Object value) {
		String text = "";
		if (value != null) {
		    EthernetPort port = ((EthernetPort) value);
		    EthMode mode = port.getMode();
		    EthMode amode = port.getAutoMode();
		    if (mode == EthMode.AUTO) {
			if (amode == null)
			    text = GlobalResources.getLocalString(mode);
			else
			    text = MessageFormat.format(GlobalResources.getLocalString("EthernetPortListView.ModeFormat"),
			    	new Object[] {GlobalResources.getLocalString(mode), GlobalResources.getLocalString(amode)});
		    } else
			text = GlobalResources.getLocalString(mode);
		}
		setText(text);
	    }

	});
	// Several ports can be selected at once, which is why getSelectedPort, getSelectedTreeNode and
	// updateButtons each handle counts above one.
	table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	// A layout failure is only printed, so the button wiring below still runs and the view is
	// still constructed.
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	b_stat.setEnableCriterion(0);
	// Statistics stay available to read-only users.
	b_stat.setEnabledOnReadOnly(true);
	b_stat.setEntityTable(table);
	b_editConf.setEntityTable(table);
	b_editConf.setEnableCriterion(1);
	// Lets editing be offered for disabled ports; the selection listener resets this on each
	// change, or ties it to the model's preset flag when COLAN is selected.
	b_editConf.setEnabledWhenEntityDisabled(true);
	b_alarms.setEntityTable(table);
	b_alarms.setEnableCriterion(0);
	b_viewpeer.setEnabledOnReadOnly(true);
	b_viewpeer.setEnableCriterion(0);
	b_hslstat.setEnabledOnReadOnly(true);
	b_hslstat.setEnableCriterion(0);
	b_restart.setEntityTable(table);
	b_restart.setEnableCriterion(0);
	// Each selection change enables it again (whatever the ports' state) before updateButtons
	// turns it off for several ports.
	b_clearStat.setEntityTable(table);
	b_clearStat.setEnabledWhenEntityDisabled(true);

	// Only the first selected entity decides both the COLAN rule and whether updateButtons is told
	// the selection is HSL.
	table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

	    @Override
	    public void valueChanged(ListSelectionEvent listSelectionEvent) {
		// The length check keeps index 0 from being read on an empty selection.
		if (table.getSelectedEntities().length > 0 && ((EthernetPort) table.getSelectedEntities()[0]).getAid().equals(CEthAid.COLAN()))
		    setConfigurationStateWhenColanIsSelected();
		else
		    b_editConf.setEnabledWhenEntityDisabled(true);

		if (table.getSelectedEntities().length > 0 && ((EthernetPort) table.getSelectedEntities()[0]).getAid().getPrefix().equals(
		        AIDPrefix.HSL))
		    updateButtons(true);
		else
		    updateButtons(false);

	    }
	});

    }

    /**
     * Runs later on the event thread, so it reads the selection as it stands then and overrides
     * enable states already set for this event. HSL: edit needs an enabled first port and a
     * session privilege other than R, and restart is off. Non-HSL on an editable model: restart
     * follows the first port's enabled state; with no model, or one not editable, restart is left
     * as it was.
     */
    private void updateButtons(final boolean isHSL) {
	SwingUtilities.invokeLater(new Runnable() {

	    @Override
	    public void run() {
		// An empty selection skips to the else branch, which disables edit and restart.
		if (table.getSelectedEntities().length > 0) {
		    if (isHSL) {
			b_editConf.setEnabled(((EnabledAgentEntity) table.getSelectedEntities()[0]).isEnabled()
			        && !((EnabledAgentEntity) table.getSelectedEntities()[0]).getMetaLightNE().getSession().getPrivilege().equals(
			                UserPrivilege.R));
			b_restart.setEnabled(false);
		    } else if (getModel() != null && getModel().isEditable()) {
			b_restart.setEnabled(((EnabledAgentEntity) table.getSelectedEntities()[0]).isEnabled());
		    }
		    // Resets the single-type dialog command first, so a previous mixed-selection error
		    // command does not linger.
		    b_editConf.setActionCommand("invokedialog" + ":"
			    + "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":"
			    + "com.zalvaLix.pcgui.view.dialog.EthernetDialogContent");
		    // With more than one port selected, restart and clear-statistics are forced off even
		    // after the earlier enables.
		    if (table.getSelectedEntities().length > 1) {
			b_restart.setEnabled(false);
			b_clearStat.setEnabled(false);
			// Mixed HSL and non-HSL selections cannot be edited together
			Boolean ifHslPort = null;
			// The first port fixes the HSL flag, and any later mismatch clears it and stops the
			// scan. Example: HSL, HSL, non-HSL gives true, true, then a mismatch, so ifHslPort
			// becomes null and the button shows the error.
			for (int i = 0; i < table.getSelectedEntities().length; i++) {
			    Boolean hslPort = ((EthernetPort) table.getSelectedEntities()[i]).getAid().getPrefix().equals(AIDPrefix.HSL);
			    if (ifHslPort == null) {
				if (hslPort != null)
				    ifHslPort = hslPort;
			    } else if (!ifHslPort.equals(hslPort)) {
				ifHslPort = null;
				break;
			    }

			}

			b_editConf.setActionCommand(ifHslPort != null ? "invokedialog" + ":"
			        + "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":"
			        + "com.zalvaLix.pcgui.view.dialog.EthernetDialogContent"
			        : "showerror" + ":" + "EthCpePortListView.ErrorMSG.DifferentSelectedEntries");

		    }

		} else {
		    b_editConf.setEnabled(false);
		    b_restart.setEnabled(false);
		}

	    }
	});

    }

    /**
     * Get currently selected port or <code>null</code> if none or more than one are selected.
     * @return the selected port
     */
    public EthernetPort getSelectedPort() {
	// Returns null for both an empty selection and a selection of two or more.
	IAgentEntity[] entities = table.getSelectedEntities();
	if (entities.length == 1)
	    return (EthernetPort) entities[0];
	else
	    return null;
    }

    /**
     * Get the AID of the selected port if any.
     * @return the AID or <code>null</code>
     */
    @Override
    public Object getSelectedTreeNode() {
	// With several ports selected this still returns the first one's AID, whereas getSelectedPort
	// would give null.
	if (getSelectedPort() == null) {
	    if (table.getSelectedEntities().length > 0) {
		return ((EthernetPort) table.getSelectedEntities()[0]).getAid();
	    } else {
		return null;
	    }
	} else {
	    return getSelectedPort().getAid();
	}
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
	super.setModelObject(model);
	// A null model clears the rows; any non-null model is cast to EthernetPortListModel, so
	// another model type throws ClassCastException.
	table.setEntityTableData(model == null ? null : ((EthernetPortListModel) model).getTableData());
	if (model != null) {
	    // The VLAN link's target is "attached" when the element is attached and "peer" otherwise.
	    b_viewvlans.setActionCommand("navigate" + ":" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
		        + "com.zalvaLix.pcgui.model.config.VLANModel");
	    b_editConf.setActionCommand("invokedialog" + ":"
		    + "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":"
		    + "com.zalvaLix.pcgui.view.dialog.EthernetDialogContent");
	}
    }

    /**
     * Refresh the display.
     */
    @Override
    public void refreshFromModel() {
	super.refreshFromModel();
	EthernetPortListModel model = (EthernetPortListModel) this.model;
	// Each link can only keep or lose its current enabled state here: the peer link stays on only
	// if the model reports the peer accessible.
	b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
	// The connections link stays on if the entity is in the CO or the CO is accessible.
	b_viewconns.setEnabled(b_viewconns.isEnabled() && (model.isEntityInCO() || model.isCOAccessible()));
	table.refresh();
	if (b_viewpeer.isEnabled())
	    b_viewpeer.setActionCommand("navigate" + ":"
		    + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":" + EthernetPortListModel.class.getName());
	// Casts the model's element to MetaLightNE; VLAN navigation stays enabled only when it already
	// was and the bridge is not in DOT1D mode.
	if (b_viewvlans.isEnabled() && ((MetaLightNE) model.getMetaLightNE()).getBridge().getVlanMode() != VlanMode.DOT1D)
	    b_viewvlans.setEnabled(true);
	else
	    b_viewvlans.setEnabled(false);

	b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
    }

    /**
     * Grid layout: the table's scroll pane fills row 0 across two columns, the button panel sits
     * right-aligned from row 1, and the link panel sits left-aligned in row 2.
     */
    private void jbInit() throws Exception {

	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel p_buttons = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel p_links = new JPanel();
	this.setLayout(gridBagLayout1);
	p_buttons.setLayout(flowLayout2);
	b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
	b_viewconns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
	b_viewvlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
	b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
	b_stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
	b_hslstat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.HSLEthStat"));
	// Action commands are colon-separated strings; the statistics buttons share one dialog class
	// and differ only by the final HSL or ETH part.
	b_hslstat.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ETHStatsDialogContent:HSL");
	p_buttons.setOpaque(false);
	jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
	jPanel1.setOpaque(false);
	jPanel1.setLayout(borderLayout1);
	b_stat.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ETHStatsDialogContent:ETH");
	b_editConf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.EthernetDialogContent");
	b_clearStat.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ClearETHStatsDialogContent");
	bwProfileButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.bandwidthProfile.view.BwProfileDialogContent");
	b_viewconns.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
	// The peer link starts disabled.
	b_viewpeer.setEnabled(false);
	link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));
	b_restart.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Restart"));
	b_restart.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		b_restart_actionPerformed(e);
	    }

	});
	b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
	bwProfileButton.setText(GlobalResources.getLocalString("EthernetPortListView.Button.BandwidthProfile"));
	// With right alignment the buttons keep their add order from left to right, which leaves the
	// configuration button rightmost.
	flowLayout2.setAlignment(FlowLayout.RIGHT);
	flowLayout2.setHgap(4);
	flowLayout2.setVgap(0);
	p_links.setOpaque(false);
	this.add(p_buttons, new GridBagConstraints(0, 1, 1, 2, 1, 0, GridBagConstraints.NORTHEAST,
	        GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
	// The 30-pixel top inset keeps the links below the button row, since the button panel also
	// spans row 2.
	this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0,
	        0), 0, 0));

	p_buttons.add(bwProfileButton, null);
	p_buttons.add(b_clearStat, null);
	p_buttons.add(b_hslstat, null);
	p_buttons.add(b_stat, null);
	p_buttons.add(b_restart, null);
	p_buttons.add(b_alarms, null);
	p_buttons.add(b_editConf, null);
	p_links.add(b_viewpeer);
	p_links.add(b_viewvlans);
	p_links.add(b_viewconns);

	jScrollPane1.setViewportView(table);
	this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	        new Insets(5, 9, 7, 3), 0, 0));

	link_cpePortList.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		getModel().getNetworkElement().getTopFrame().navigate(getNavModel());

	    }

	});

    }

    /**
     * Acts on getSelectedPort, so it expects exactly one selected port; updateButtons turns
     * restart off for larger selections. The port's init and refresh run inside a ProcessWindow
     * for the network element, with the editing message, the top frame and 6000 passed to start.
     */
    void b_restart_actionPerformed(ActionEvent e) {
	final EthernetPort port = getSelectedPort();
	ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
	processWindow.start(new Runnable() {

	    @Override
	    public void run() {
		// init runs before refresh on the same port.
		port.init();
		port.refresh();
	    }

	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),
	        6000);
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
	// Precedence example: peer support 1 with card support 3 gives columns50; peer support 3 gives
	// columnsPTP whatever the other levels are.
	if (ver.getRtAsPeerSupport() == 3) {
	    table.setColumns(columnsPTP);

	} else {
	    if (ver.getMlxxCardSupport() == 3)
		table.setColumns(columns50);
	    else if(ver.getVerSupport_5_1Support() == 3) {
		table.setColumns(columns1300for5_1);
	    }else {
		table.setColumns(columns1300);
	    }
	}
	b_viewpeer.setVisible(ver.getRtAsPeerSupport() == 3);
	b_viewvlans.setVisible(ver.getRtAsPeerSupport() == 3);
	b_viewconns.setVisible(ver.getRtAsPeerSupport() == 3);
	if (ver.getRtAsPeerSupport() == 1 && ver.getMl50CardSupport() == 1)
	    link_cpePortList.setVisible(true);
	else
	    link_cpePortList.setVisible(false);
	// The button receives the raw support level but is shown only when both HSL statistics support
	// and peer support equal 3.
	b_hslstat.setSupport(ver.getHSLPMStatsSupport());
	b_hslstat.setVisible(ver.getHSLPMStatsSupport() == 3 && ver.getRtAsPeerSupport() == 3);
	bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
	// Shown only when bandwidth profile support equals 3.
	bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);

    }

    private void setConfigurationStateWhenColanIsSelected() {
	EthernetPortListModel model = (EthernetPortListModel) this.model;
	// When COLAN is selected, editing while the entity is disabled is allowed only if the model
	// reports a preset as enabled.
	b_editConf.setEnabledWhenEntityDisabled(model.isPresetEnabled());
    }

    /**
     * Always returns null here; it is the value link_cpePortList's listener passes to navigate.
     */
    public ConfigScreenModel getNavModel() {
	return null;
    }

    @Override
    public void destroy() {
	super.destroy();
	// Clears the table rows after the superclass teardown.
	table.setEntityTableData(null);
    }

    private ConfigScreenModel findModel(ConfigScreenModel node) {
	if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS)
	    return node;
	int i = node.getChildCount();
	while (i-- > 0) {
	    ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
	    ConfigScreenModel ret = findModel(child);
	    if (ret != null)
		return ret;
	}
	return null;
    }

}
