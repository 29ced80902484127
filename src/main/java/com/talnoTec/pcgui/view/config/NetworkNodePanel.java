/*
 * Builds a fixed-size Swing panel summarizing one network node, the one identified by the
 * NodeConfig given at construction, and fills it from a NetworkModel. The constructor lays out
 * every label through jbInit, then starts the panel disabled and blanked. setModelObject must be
 * called before refreshFromModel, setLinksStatus or setVersionSupport's companions, since they all
 * dereference the model field. refreshFromModel then sets navigation action commands, tooltips,
 * link enablement and displayed values in that order. setData chooses between a blanked panel and
 * a filled one from node accessibility and HSL state, while setVersionSupport and addFilterCpe
 * adjust visibility and add a control from outside.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.ActionLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkNodePanel
	extends JPanel {
	/**
	 * Title strip holding l_TitleTid; setAllDataEnabled switches its background between the
	 * enabled and disabled title colors.
	 */
	private final JPanel monitoringPanel = new JPanel();
	private final JPanel modemDataPanel = new JPanel();
	private final JPanel cardsDataPanel = new JPanel();
	/**
	 * Holds the physical connection rows (l_SessionSDU and l_SessionDetSDU with their values),
	 * placed last in the panel's column.
	 */
	private final JPanel jPanel4 = new JPanel();
	/**
	 * Holds the CPES label in column 0; column 1 is left for the combo box added by addFilterCpe.
	 */
	private final JPanel jPanel5 = new JPanel();
	/**
	 * Holds the TID, model, SDU and revision rows.
	 */
	private final JPanel detailsPanel = new JPanel();

	/**
	 * Title label; when linking is enabled it navigates to the system model of this node.
	 */
	private final ActionLabel l_TitleTid = new ActionLabel();
	private final LinkLabel l_SessionSDU = new LinkLabel();
	private final ValueLabel v_SessionSDU = new ValueLabel();
	/**
	 * Second connection row, meaningful only when the model is SDU; it shows the detected IP.
	 */
	private final LinkLabel l_SessionDetSDU = new LinkLabel();
	private final ValueLabel v_SessionDetSDU = new ValueLabel();
	private final ValueLabel v_Login = new ValueLabel();
	private final LinkLabel l_Alarms = new LinkLabel();
	private final FieldLabel l_Model = new FieldLabel();
	private final ValueLabel v_Model = new ValueLabel();
	private final FieldLabel l_Sdu = new FieldLabel();
	private final ValueLabel v_Sdu = new ValueLabel();
	private final LinkLabel l_Rev = new LinkLabel();
	private final ValueLabel v_Rev = new ValueLabel();
	private final LinkLabel l_Eqpt = new LinkLabel();
	private final ValueLabel v_Eqpt = new ValueLabel();
	private final LinkLabel l_Modems = new LinkLabel();
	private final ValueLabel v_Modems = new ValueLabel();
	private final LinkLabel l_Repeater = new LinkLabel();
	private final ValueLabel v_Repeater = new ValueLabel();
	private final LinkLabel l_EthPorts = new LinkLabel();
	private final ValueLabel v_EthPorts = new ValueLabel();
	private final ValueLabel v_Tid = new ValueLabel();

	/**
	 * Null until setModelObject; every data method reads it, so calling them earlier throws
	 * NullPointerException.
	 */
	private NetworkModel model;
	/**
	 * Compared by reference with model.getLocalNodeConfig() to decide whether this panel shows the
	 * attached node or its peer.
	 */
	private final NodeConfig nodeConfig;

	public NetworkNodePanel(NodeConfig nodeConfig) {
		this.nodeConfig = nodeConfig;
		try {
			// A failure inside jbInit is printed and construction carries on, so the panel can end
			// up only partly laid out.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Starts disabled with every value label blanked, until setData decides otherwise.
		setAllDataEnabled(false);
		// Support level 1 is a starting value for the Ethernet ports row; setVersionSupport
		// replaces it with the level the node reports.
		l_EthPorts.setSupport(1);
		v_EthPorts.setSupport(1);
	}

	public void setModelObject(ConfigScreenModel model) {
		// The cast throws ClassCastException for any ConfigScreenModel that is not a NetworkModel.
		this.model = (NetworkModel) model;
		setLinksStatus();
	}

	public void refreshFromModel() {
		// For SDU models the detected-session row is hidden first; setData shows it again only
		// when the node is accessible, so an inaccessible SDU node keeps it hidden.
		if (model.isSDU()) {
			l_SessionDetSDU.setVisible(false);
			v_SessionDetSDU.setVisible(false);
		}
		// Link status runs after the action commands and before setData; setData later disables
		// linking on the title label, so after each refresh the title is never a live link.
		setLinksActionCommand();
		setToolTipTexts();
		setLinksStatus();
		setData();
	}

	public void setLinksStatus() {
		// Without a top frame nothing is changed, leaving the links in whatever state they already
		// had.
		if (model.getNetworkElement().getTopFrame() == null) {
			return;
		}
		// Links are disabled while the top frame is in wizard mode.
		boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
		l_Alarms.setLinkingEnabled(isLink);
		l_Rev.setLinkingEnabled(isLink);
		l_Eqpt.setLinkingEnabled(isLink);
		l_EthPorts.setLinkingEnabled(isLink);
		l_Modems.setLinkingEnabled(isLink);
		l_Repeater.setLinkingEnabled(isLink);
		// Session and title links additionally require the node to be accessible, since their
		// targets need a logged-in node.
		l_SessionSDU.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
		l_SessionDetSDU.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
		l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
		// Any exception from the product support query is ignored, which leaves the modem and CPES
		// panels visible.
		try {
			// Nodes without L1 support lose the modem panel and the CPES row; nothing here shows
			// them again once hidden.
			if (model.getIProductSupport().isMLNotSupportL1()) {
				modemDataPanel.setVisible(false);
				jPanel5.setVisible(false);
			}
		}
		catch (Exception ex) {
		}
	}

	private void setLinksActionCommand() {
		// Commands are only written for accessible nodes; for an inaccessible one the links keep
		// their earlier commands.
		if (model.isNodeAccessible(nodeConfig)) {
			// action command: "navigate:<attached|peer>:<model class name>"
			String prefix = "navigate:" +
				(model.getLocalNodeConfig() == nodeConfig ? "attached" : "peer") +
				":";
			l_TitleTid.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.SystemModel");
			l_Alarms.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.AlarmsModel");
			l_Eqpt.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.EQPTListModel");
			// The revision link target depends on whether the product supports TL1 6.1 and up.
			if (model.getIProductSupport().isTl1VerSupport_6_1andUp()) {
				l_Rev.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.SWReleaseMainModel");
			}
			else {
				l_Rev.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.SWReleaseModel");
			}
			l_EthPorts.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.EthernetPortListModel");
			l_Modems.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.MLPListModel");
			// Both session rows lead to the same management interfaces model.
			l_SessionSDU.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.MgmtInterfacesModel");
			l_SessionDetSDU.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.MgmtInterfacesModel");
			l_Repeater.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.HSLListModel");
		}
	}

	private void setToolTipTexts() {
		final String tid = model.getTID(nodeConfig);
		// Each tooltip pattern receives the node config as argument {0} and its TID as {1}.
		final Object[] param = new Object[] {nodeConfig, tid};
		l_TitleTid.setToolTipText(MessageFormat.format(
			GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param));
		l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.ToolTip.GotoAlarms"), param));
		l_SessionSDU.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.ToolTip.GotoMgmtInterface"), param));
		l_SessionDetSDU.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.ToolTip.GotoMgmtInterface"), param));
		l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"),
			param));
		l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.ToolTip.GotoSWRelease"), param));
		l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.ToolTip.GotoEthPorts"), param));
		l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"),
			param));
	}

	public void setVersionSupport(MLSupport mlSupport) {
		// The same Ethernet support level goes to both the label and its value; only the label's
		// visibility depends on it, shown only at level 3.
		l_EthPorts.setSupport(mlSupport.getEthernetSupport());
		v_EthPorts.setSupport(mlSupport.getEthernetSupport());
		l_EthPorts.setVisible(mlSupport.getEthernetSupport() == 3);
		// The CPES row always gets support level 3, whatever the node reports.
		l_CPES.setSupport(3);
		v_CPES.setSupport(3);
		// The cards panel is hidden when the card support level equals 3.
		cardsDataPanel.setVisible(mlSupport.getMlxxCardSupport() != 3);
		// The repeater row is hidden here, and setData can only keep or clear visibility (it ANDs
		// it with isSiteCo), so nothing in this class shows it again.
		l_Repeater.setVisible(false);
		v_Repeater.setVisible(false);
	}

	private void setData() {
		boolean accessible = model.isNodeAccessible(nodeConfig);

		// Only a node that is both inaccessible and has HSL down is blanked; an inaccessible node
		// with HSL up still shows partial data with its labels disabled.
		if (!accessible && !model.isHSLUp()) {
			setAllDataEnabled(false);
			return;
		}
		setAllDataEnabled(true);


		// Labels follow accessibility even though setAllDataEnabled(true) just enabled them all.
		l_Alarms.setEnabled(accessible);
		l_Model.setEnabled(accessible);
		l_Sdu.setEnabled(accessible);
		l_Rev.setEnabled(accessible);
		l_Eqpt.setEnabled(accessible);
		l_CPES.setEnabled(accessible);
		l_Modems.setEnabled(accessible);
		l_Repeater.setEnabled(accessible);
		l_EthPorts.setEnabled(accessible);
		l_SessionSDU.setEnabled(accessible);
		l_SessionDetSDU.setEnabled(accessible);
		// The title text depends on whether the model is SDU.
		l_TitleTid.setText(model.isSDU() ? GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe.sdu") :
						   GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe"));

		// The TID is argument {0} of the title pattern; the tooltip repeats the same text.
		v_Tid.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"),
										   model.getTID(nodeConfig)));
		v_Tid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"),
												  model.getTID(nodeConfig)));
		l_TitleTid.setLinkingEnabled(false);

		// Session text has three cases: remote access shows the pair's network element key, the
		// local node shows its own connection, and any other node shows the via-HSL text.
		if (model.getMetaLightNE().isRemoteAccess()) {
			final String session = MessageFormat.format(GlobalResources.getLocalString(
				"NetworkView.Value.PhyConnRemote"), model.getMetaLightNE().getPair().getNetworkElement().getKey());
			v_SessionSDU.setText(session);
		}
		else if (model.getLocalNodeConfig() == nodeConfig) {
			String session;
			// Serial connections show the baud rate, SSH and plain TCP show the attached IP, each
			// with its own pattern.
			if (model.isSerialConnection()) {
				session = MessageFormat.format(GlobalResources.getLocalString(
					"NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());

			}
			else if (model.isSSHConnection()) {
				session = MessageFormat.format(GlobalResources.getLocalString(
					"NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
			}
			else {
				session = MessageFormat.format(GlobalResources.getLocalString(
					"NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
				// For SDU over TCP the detected IP also fills the second row; a null detected IP
				// is formatted as an empty string.
				if (model.isSDU()) {
					final String sessionSDU = MessageFormat.format(GlobalResources.getLocalString(
						"NetworkView.Value.PhyConnTCPFormat"),
																   model.getDetectedIP() != null ? model.getDetectedIP() :
																   "");
					v_SessionDetSDU.setText(sessionSDU);
				}
			}
			v_SessionSDU.setText(session);
		}
		else {
			v_SessionSDU.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
		}
		// The tooltip mirrors the session text so long values stay readable.
		v_SessionSDU.setToolTipText(v_SessionSDU.getText());



		// Accessible nodes show user and privilege as {0} and {1}; others show the no-login text.
		v_Login.setText(accessible ? MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"),
			model.getUser(nodeConfig), model.getUserPrivilege(nodeConfig)) : GlobalResources.getLocalString(
			"NetworkView.Value.UserNoLogin"));
		// The model value returned by NetworkModel is used as a resource key, not shown directly.
		v_Model.setText(GlobalResources.getLocalString(model.getModel(nodeConfig)));
		// A node that has an SDU is shown as Slave, otherwise Master.
		v_Sdu.setText(model.hasSDU(nodeConfig) ? GlobalResources.getLocalString("DetectedSDU.Slave") :
					  GlobalResources.getLocalString("DetectedSDU.Master"));
		v_Rev.setText(model.getRevision(nodeConfig));

		if (accessible) {
			int mlus = 0;
			boolean mluprot = false;
			// Without L1 support mlus stays 0 and protection stays off, so the equipment text gets
			// no MLU part.
			if (!model.getIProductSupport().isMLNotSupportL1()) {
				mlus = model.getMLUEnabled(nodeConfig);
				mluprot = model.isMLUProtectionON(nodeConfig);
			}
			boolean sduprot = model.isSDUProtectionON(nodeConfig);
			boolean sduRedundant = model.isSDURedundant();

			v_Sdu.setVisible(model.isSDU());
			l_Sdu.setVisible(model.isSDU());
			l_SessionDetSDU.setVisible(model.isSDU());
			v_SessionDetSDU.setVisible(model.isSDU());

			// With protection the count shown is one less, since one unit is counted as
			// protection: mlus = 3 with protection formats 2 with the Prot pattern, without
			// protection 3 with NOProt.
			final String mlusubstr = mluprot
				? MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), new Integer(
				mlus - 1))
				: MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), new Integer(
				mlus));
			String sdusubstr;
			// SDU protection takes precedence over redundancy, which takes precedence over the
			// unprotected text.
			if (sduprot) {
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
			}
			else if (sduRedundant) {
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDURedundant");
			}
			else {
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
			}
			// Example: mlus = 0 gives just the SDU text; mlus = 2 gives the SDU text followed by
			// ", " and the MLU part.
			v_Eqpt.setText(sdusubstr + (mlus == 0 ? "" : ", " + mlusubstr));
			int count = model.getEthPortCount(nodeConfig);
			// A count of zero or less shows the ZeroValue resource instead of a number.
			v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));

			// The CPES value shows the Ethernet port count.
			v_CPES.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
			if (!model.getIProductSupport().isMLNotSupportL1()) {
				// count is reused here for the enabled MLP count.
				count = model.getMLPEnabled(nodeConfig);
				v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
			}

			// This can only keep or clear visibility: the row stays visible only if it already was
			// and the site is CO.
			v_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());
			l_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());

			// With CO-fed repeater support, a CO site that is not a repeater shows
			// COfedRepeatersType.NO, a repeater shows its CO-fed value when that is non-null
			// (otherwise the previous text stays), and a non-CO site hides the value.
			if (model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)) {
				if (model.isSiteCo()) {
					if (!model.isRepeater()) {
						v_Repeater.setText(COfedRepeatersType.NO);
					}
					else if (model.getCoFedrepn() != null) {
						v_Repeater.setText(model.getCoFedrepn());
					}
				}
				else {
					v_Repeater.setVisible(false);
					v_Repeater.setVisible(false);
				}
			}
			else {
				// Without that support the row falls back to a plain yes/no repeater text.
				v_Repeater.setText(model.isRepeater() ? GlobalResources.getLocalString("HSLListView.Repeater.Yes") :
								   GlobalResources.getLocalString("HSLListView.Repeater.No"));
			}

		}
		else {
			// Inaccessible nodes reach here only with HSL up; their count values are blanked
			// rather than left stale.
			v_Eqpt.setText("");
			v_EthPorts.setText("");
			v_Modems.setText("");
		}


		if (model.isSDU()) {

			// With an SDU model, hasSDU swaps which row carries the Master label and which the
			// NonMaster one.
			l_SessionSDU.setText(model.hasSDU(nodeConfig) ? GlobalResources.getLocalString(
				"NetworkView.Label.PhyConnection.NonMaster") :
								 GlobalResources.getLocalString("NetworkView.Label.PhyConnection.Master"));

			l_SessionDetSDU.setText(model.hasSDU(nodeConfig) ? GlobalResources.getLocalString(
				"NetworkView.Label.PhyConnection.Master") :
									GlobalResources.getLocalString("NetworkView.Label.PhyConnection.NonMaster"));

		}
		else {
			l_SessionSDU.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
		}
		v_SessionSDU.setToolTipText(v_SessionSDU.getText());
	}

	private void setAllDataEnabled(boolean enabled) {

		// The NetworkView helpers walk this container to enable or disable every field and action
		// label at once.
		NetworkView.setAllFieldLabelsEnabled(enabled, this);
		NetworkView.setAllActionLabelsEnabled(enabled, this);
		modemDataPanel.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		cardsDataPanel.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		detailsPanel.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
		monitoringPanel.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);

		// Only disabling clears values; enabling leaves the text for setData to fill.
		if (!enabled) {
			NetworkView.setAllValueLabelsText("", this);
		}

	}

	/**
	 * Declared late, but field initializers all run before the constructor body, so these exist
	 * when jbInit uses them.
	 */
	private final FieldLabel l_CPES = new FieldLabel();
	private final ValueLabel v_CPES = new ValueLabel();

	void jbInit()
		throws Exception {
		// The one GridBagLayout instance is set as layout on this panel and on five sub-panels.
		GridBagLayout gridBagLayout = new GridBagLayout();
		FieldLabel l_Login = new FieldLabel();
		JPanel p_Alarms = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();
		FieldLabel l_Tid = new FieldLabel();

		this.setLayout(gridBagLayout);
		modemDataPanel.setLayout(gridBagLayout);
		cardsDataPanel.setLayout(gridBagLayout);
		jPanel4.setLayout(gridBagLayout);
		jPanel5.setLayout(gridBagLayout);
		detailsPanel.setLayout(gridBagLayout);

		l_Tid.setText(GlobalResources.getLocalString("NetworkNodePanel.Tid"));
		l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
		// Fixed 210 by 270 size; minimum and preferred are the same.
		this.setMinimumSize(new Dimension(210, 270));
		this.setPreferredSize(new Dimension(210, 270));
		this.setOpaque(false);
		modemDataPanel.setOpaque(false);
		cardsDataPanel.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel5.setOpaque(false);
		detailsPanel.setOpaque(false);

		l_CPES.setMaximumSize(new Dimension(65, 21));
		l_CPES.setMinimumSize(new Dimension(65, 21));
		l_CPES.setPreferredSize(new Dimension(65, 21));

		l_CPES.setText(GlobalResources.getLocalString("NetworkView.Label.CPES"));
		// "---" is the placeholder each value shows until setData or setAllDataEnabled replaces
		// it.
		v_CPES.setText("---");

		monitoringPanel.setLayout(new GridBagLayout());
		monitoringPanel.add(l_TitleTid, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Rows of this panel from top: title (0), details (1), cards (2), modems (3), CPES (4),
		// sessions (5) with 25 pixels of bottom inset.
		this.add(monitoringPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(detailsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cardsDataPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(modemDataPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel5, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// CPES label takes column 0; addFilterCpe fills column 1 of the same row.
		jPanel5.add(l_CPES, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		this.add(jPanel4, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 25, 0), 0, 0));
		// Label columns get 14 pixels of internal horizontal padding (ipadx); value columns take
		// the horizontal weight.
		detailsPanel.add(l_Tid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		detailsPanel.add(v_Tid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		detailsPanel.add(l_Model, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		detailsPanel.add(v_Model, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		detailsPanel.add(l_Sdu, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		detailsPanel.add(v_Sdu, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		detailsPanel.add(l_Rev, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		detailsPanel.add(v_Rev, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		cardsDataPanel.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		cardsDataPanel.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

		modemDataPanel.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		modemDataPanel.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		modemDataPanel.add(l_Repeater, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		modemDataPanel.add(v_Repeater, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));


		monitoringPanel.setPreferredSize(new Dimension(27, 35));
		monitoringPanel.setMinimumSize(new Dimension(27, 35));
		l_Modems.setMaximumSize(new Dimension(62, 19));
		l_Modems.setMinimumSize(new Dimension(62, 19));
		l_Modems.setPreferredSize(new Dimension(62, 19));
		l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
		v_Modems.setText("---");
		l_Eqpt.setMaximumSize(new Dimension(62, 19));
		l_Eqpt.setMinimumSize(new Dimension(62, 19));
		l_Eqpt.setPreferredSize(new Dimension(62, 19));
		l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
		v_Eqpt.setText("---");
		l_Repeater.setMaximumSize(new Dimension(62, 19));
		l_Repeater.setMinimumSize(new Dimension(62, 19));
		l_Repeater.setPreferredSize(new Dimension(62, 19));
		l_Repeater.setText(GlobalResources.getLocalString("NetworkView.Label.Repeater"));
		v_Repeater.setText("---");
		v_SessionSDU.setText("---");
		l_Login.setMaximumSize(new Dimension(62, 15));
		l_Login.setMinimumSize(new Dimension(62, 15));
		l_Login.setPreferredSize(new Dimension(62, 15));
		l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
		v_Login.setText("---");
		l_Alarms.setMaximumSize(new Dimension(62, 19));
		l_Alarms.setMinimumSize(new Dimension(62, 19));
		l_Alarms.setPreferredSize(new Dimension(62, 19));
		l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
		p_Alarms.setOpaque(false);
		p_Alarms.setLayout(borderLayout1);
		l_Model.setMaximumSize(new Dimension(62, 15));
		l_Model.setMinimumSize(new Dimension(62, 15));
		l_Model.setPreferredSize(new Dimension(62, 15));
		l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
		v_Model.setText("---");
		l_Sdu.setMaximumSize(new Dimension(62, 15));
		l_Sdu.setMinimumSize(new Dimension(62, 15));
		l_Sdu.setPreferredSize(new Dimension(62, 15));
		l_Sdu.setText(GlobalResources.getLocalString("NetworkView.Label.Sdu"));
		v_Sdu.setText("---");
		l_Rev.setMaximumSize(new Dimension(62, 19));
		l_Rev.setMinimumSize(new Dimension(62, 19));
		l_Rev.setPreferredSize(new Dimension(62, 19));
		l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
		v_Rev.setText("---");
		l_EthPorts.setMaximumSize(new Dimension(62, 19));
		l_EthPorts.setMinimumSize(new Dimension(62, 19));
		l_EthPorts.setPreferredSize(new Dimension(62, 19));
		l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
		v_EthPorts.setText("---");
		// Session rows start at gridy 1; row 0 of jPanel4 holds nothing.
		jPanel4.add(l_SessionSDU, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		jPanel4.add(v_SessionSDU, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		jPanel4.add(l_SessionDetSDU, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		jPanel4.add(v_SessionDetSDU, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));


	}

	public void addFilterCpe(DialogComboBox c) {
		// Each call adds another component to the same cell, next to the CPES label.
		jPanel5.add(c, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));

	}
}
