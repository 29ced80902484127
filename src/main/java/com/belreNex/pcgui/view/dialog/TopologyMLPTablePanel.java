/*
 * Shows one selected MLP as a labeled table of its own state, its near-end SRU line measurements
 * and the power feed unit and port that serve it. The constructor builds the table once through
 * jbInit and setMLPTablel; callers then call setValues with the network element, the dialog model
 * and an MLP AID to fill every field, and clearValues resets them. The COLUMN_ constants are
 * positions in the header array built by setMLPTablel, so the literal index ranges in setValues
 * and clearValues depend on that order. The two static maps turn PFU status codes into icons and
 * card types into voltage text.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.ParseUtil;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPanel;

public class TopologyMLPTablePanel extends JPanel {

	/**
	 * Holds the parameter table inside a GridBagLayout; jbInit puts this panel into the scroll
	 * pane.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());

	/**
	 * Declared before panelMLPParameters because field initializers run in textual order, so this
	 * view exists when it is passed to the table's constructor.
	 */
	private ConfigView parentView = new ConfigView();

	/**
	 * Public because callers reach the table directly; each value is addressed by a COLUMN_ index
	 * and the second index LOCATE (0), since the table is built with a single value slot.
	 */
	public LabelsToTablePanel panelMLPParameters = new LabelsToTablePanel(parentView);

	/**
	 * Placeholder shown for any value that is null or unavailable.
	 */
	private static final String EMPTY = "N/A";

	/**
	 * Doubles as the first column index and as the single value slot passed as the second index to
	 * every table call.
	 */
	private static final int LOCATE = 0;
	/**
	 * Indices run from 0 to 39 in the same order as the header array in setMLPTablel, giving 40
	 * entries; MLP fields are 0 to 10, PFU port fields 11 to 25 and PFU unit fields 26 to 39. The
	 * loops in setValues and clearValues use these numbers as literals, so inserting or moving a
	 * constant also means updating those loops and the header array.
	 */
	private static final int COLUMN_MLP_PORT_INFO = LOCATE;
	private static final int COLUMN_MLP_AID = COLUMN_MLP_PORT_INFO + 1;
	private static final int COLUMN_OPER_STATE = COLUMN_MLP_AID + 1;
	private static final int COLUMN_MLP_STATUS = COLUMN_OPER_STATE + 1;
	private static final int COLUMN_MLP_DUO = COLUMN_MLP_STATUS + 1;
	private static final int COLUMN_MLP_ADUO = COLUMN_MLP_DUO + 1;
	private static final int COLUMN_MLP_SNR = COLUMN_MLP_ADUO + 1;
	private static final int COLUMN_MLP_EWL = COLUMN_MLP_SNR + 1;
	private static final int COLUMN_MLP_ATTN = COLUMN_MLP_EWL + 1;
	private static final int COLUMN_MLP_ERR = COLUMN_MLP_ATTN + 1;
	private static final int COLUMN_MLP_PBO = COLUMN_MLP_ERR + 1;
	private static final int COLUMN_PFU_PORT_INFO = COLUMN_MLP_PBO + 1;
	private static final int COLUMN_PFU_PORT = COLUMN_PFU_PORT_INFO + 1;
	private static final int COLUMN_PFU_PORT_STATUS = COLUMN_PFU_PORT + 1;
	private static final int COLUMN_PFU_PORT_PWR_STATUS = COLUMN_PFU_PORT_STATUS + 1;
	private static final int COLUMN_PFU_PORT_PWR_REQUEST = COLUMN_PFU_PORT_PWR_STATUS + 1;
	private static final int COLUMN_PFU_PORT_PWR_DS = COLUMN_PFU_PORT_PWR_REQUEST + 1;
	private static final int COLUMN_PFU_RC_DS = COLUMN_PFU_PORT_PWR_DS + 1;
	private static final int COLUMN_PFU_PORT_CURR = COLUMN_PFU_RC_DS + 1;
	private static final int COLUMN_CURRENT_DURING_TEST = COLUMN_PFU_PORT_CURR + 1;
	private static final int COLUMN_PFU_PORT_VO = COLUMN_CURRENT_DURING_TEST + 1;
	private static final int COLUMN_PFU_PORT_VOP = COLUMN_PFU_PORT_VO + 1;
	private static final int COLUMN_PFU_PORT_VON = COLUMN_PFU_PORT_VOP + 1;
	private static final int COLUMN_PFU_PORT_UNB = COLUMN_PFU_PORT_VON + 1;
	private static final int COLUMN_PFU_PORT_FLT = COLUMN_PFU_PORT_UNB + 1;
	private static final int COLUMN_PFU_PORT_FLTIME = COLUMN_PFU_PORT_FLT + 1;
	private static final int COLUMN_PFU_UNIT_INFO = COLUMN_PFU_PORT_FLTIME + 1;
	private static final int COLUMN_PFU = COLUMN_PFU_UNIT_INFO + 1;
	private static final int COLUMN_PFU_STATUS_LED = COLUMN_PFU + 1;
	private static final int COLUMN_PFU_UP_TIME = COLUMN_PFU_STATUS_LED + 1;
	private static final int COLUMN_PFU_CARD_TYPE = COLUMN_PFU_UP_TIME + 1;
	private static final int COLUMN_PFU_HW_VER = COLUMN_PFU_CARD_TYPE + 1;
	private static final int COLUMN_PFU_SW_VER = COLUMN_PFU_HW_VER + 1;
	private static final int COLUMN_PFU_VOLTAGE = COLUMN_PFU_SW_VER + 1;
	private static final int COLUMN_PFU_POWER_A = COLUMN_PFU_VOLTAGE + 1;
	private static final int COLUMN_PFU_POWER_B = COLUMN_PFU_POWER_A + 1;
	private static final int COLUMN_PFU_REFERENCE_VOLTAGE = COLUMN_PFU_POWER_B + 1;
	private static final int COLUMN_PFU_TEMPERATURE = COLUMN_PFU_REFERENCE_VOLTAGE + 1;
	private static final int COLUMN_PFU_FAN_SPEED = COLUMN_PFU_TEMPERATURE + 1;
	private static final int COLUMN_PFU_DESCRIPTION = COLUMN_PFU_FAN_SPEED + 1;

	/** Map used to set the JLabel's icon */
	private static final HashMap<String, Icon> icons = new HashMap<>();
	static {
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}

	/** Map used to set the PFU voltage by card type */
	private static final HashMap<CardType, String> type = new HashMap<>();
	static {
		type.put(CardType.PFU_8, "120V");
		type.put(CardType.PFU_8E, "60V");
	}

	/**
	 * Exceptions from building the layout are only printed, so the panel is still created,
	 * possibly incomplete.
	 */
	public TopologyMLPTablePanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the header table first, then wraps panelMLP in a scroll pane placed in grid row 1
	 * that stretches horizontally.
	 */
	private void jbInit() throws Exception {

		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();

		this.setLayout(new GridBagLayout());

		panelMLP.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelMLP.setOpaque(true);
		panelMLP.setLayout(new GridBagLayout());

		setMLPTablel();

		scrollBottomPanel.setMinimumSize(new Dimension(130, 130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelMLP);
		scrollBottomPanel.getViewport().add(panelMLP);

		this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Builds the 40 header labels and one empty value slot per header; must run before setValues,
	 * which writes by index into these slots.
	 */
	public void setMLPTablel() {

		// The order of these keys must match the COLUMN_ constants; three of them are section
		// headings (indices 0, 11 and 26) that carry no data.
		String[] columnsSetupTable = { GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAID"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnOperState"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPStatus"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPDuo"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAduo"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPSnr"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPEql"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAttn"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPErr"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPPbo"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_STATUS"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_STATUS"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_REQUEST"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_DS"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_RC_DS"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_CURR"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_CURRENT_DURING_TEST"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VOP"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VON"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_UNB"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_FLT"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_FLTIME"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_STATUS_LED"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_UP_TIME"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_CARD_TYPE"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_HW_VER"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_SW_VER"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_VOLTAGE"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_A"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_B"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_REFERENCE_VOLTAGE"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_TEMPERATURE"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_FAN_SPEED"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_DESCRIPTION") };

		// Creates as many label rows as there are headers with one value slot each.
		panelMLPParameters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);

		panelMLPParameters
				.setMainColumnLabelText(GlobalResources.getLocalString("TopologyMLPTablePanel.MainColumnLabelText"));

		panelMLPParameters.setColumnsFields(columnsSetupTable);

		// setting the background color for the MLP,PFU,ALL INFOMrmation Labels
		for (int i = 0; i < panelMLPParameters.getLabelsColumns().length; i++) {
			if (panelMLPParameters.getLabelsColumns()[i].getText()
					.equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"))
					|| panelMLPParameters.getLabelsColumns()[i].getText()
							.equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"))
					|| panelMLPParameters.getLabelsColumns()[i].getText()
							.equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"))
					|| panelMLPParameters.getLabelsColumns()[i].getText()
							.equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))
					|| panelMLPParameters.getLabelsColumns()[i].getText()
							.equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))) {
				panelMLPParameters.getLabelsColumns()[i].setBackground(Color.lightGray);
			}

		}

		panelMLPParameters.setValueLabelBorder(
				com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelMLPParameters.setColumnLabelBorder(
				com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelMLP.add(panelMLPParameters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}

	/**
	 * Fills the table for the MLP found in the model under mlpAid, which must be a CAid or the
	 * cast fails. If the MLP is unknown, or no SRU lines exist in either the model or the NE,
	 * every field is reset through clearValues. Otherwise MLP fields are always written, line
	 * fields come from the near-end line, and PFU fields are filled only when the MLP's PFU port
	 * parses to an enabled PFU; otherwise indices 13 to 39 are set to placeholders.
	 */
	public void setValues(MetaLightNE ne, TopologyTestDialogModel model, Object mlpAid) {

		// Zero means no PFU number or port was parsed; both tests further down rely on this
		// default.
		int number = 0, port = 0;
		SRULine line = null;
		PFU pfu = null;

		MLP mlp = model.getMlp((CAid) mlpAid);

		if (mlp != null) {
			String operState = EMPTY;
			// Default status text; it is replaced below when a current rate is known or when the
			// MLP is syncing without one.
			String mlpStatus = GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp));

			// get SRULine for current MLP form model.
			SRULine[] lines = model.getLineData(mlp.getAid());

			// get SRULine for current MLP form NE if not exists in Model.
			if (lines == null) {
				// Lines missing from the model are fetched by refreshing the NE's SRU line data
				// for this AID only, then read back from the NE.
				ne.getSruLineSet().refreshLineData(new CAid[] { (CAid) mlpAid }, true, false);
				lines = ne.getSruLineSet().getSRULine(mlp.getAid());
			}

			// if exists Lines
			if (lines != null) {

				// get SRULine with NEND location.
				for (int count = 0; count < lines.length; count++) {
					// If several near-end lines exist, the last one in the array wins; if none,
					// line stays null and the line fields get N/A.
					if (lines[count] != null && lines[count].getLocation().equals(TerminationPoint.NEND)) {
						line = lines[count];
					}
				}

				// set MLP information on MLP panel data
				panelMLPParameters.setValueTextAndValueToolTip(LOCATE, LOCATE, "");
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_AID, LOCATE,
						mlp.getAid() != null ? mlp.getAid() : EMPTY);
				// The first true flag in this order decides the state: test, loopback, tone, test
				// access, TDR, maintenance, then enabled, else disabled. The chosen value is a
				// resource key, localized only when written.
				if (mlp.isTested()) {
					operState = "TopologyTestDialogContent.Suspended_Test";
				} else if (mlp.isLoopbackOperated()) {
					operState = "TopologyTestDialogContent.Suspended_Lpbk";
				} else if (mlp.isToneOperated()) {
					operState = "TopologyTestDialogContent.Suspended_Tone";
				} else if (mlp.isInTestAccess()) {
					operState = "TopologyTestDialogContent.Suspended_TestAccess";
				} else if (mlp.isTDROperated()) {
					operState = "TopologyTestDialogContent.Suspended_TDR";
				} else if (mlp.isMaintenance()) {
					operState = "PrimaryState.Suspended";
				} else if (mlp.isEnabled()) {
					operState = "MLPView.PrimaryStateEnabled";
				} else
					operState = "MLPView.PrimaryStateDisabled";
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_OPER_STATE, LOCATE,
						GlobalResources.getLocalString(operState));
				// set MLU status and protection
				if (mlp.getCurrentRate() != null) {
					// With a rate, the localized status pattern receives the rate, and that text
					// plus a protection flag of 1 or 0 fills the MLU status pattern.
					String status = MessageFormat.format(
							GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)), mlp.getCurrentRate());
					mlpStatus = MessageFormat.format(GlobalResources.getLocalString(
							"MLPDetailsDialog.Value.MLUStatusFormat"), status, MLPStatus.isProtected(mlp) ? 1 : 0);
				} else {
					// Without a rate, only SYNC and TRYSYNC are replaced by the no-rate text;
					// other statuses keep the default set above.
					if (MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)
							|| MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.TRYSYNC)) {
						mlpStatus = GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE);
					}
				}
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_STATUS, LOCATE, mlpStatus);
				// Indices 11 and 12 are written here as well because the PFU port AID comes from
				// the MLP, not from the PFU.
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_DUO, LOCATE,
						mlp.getDuo() != null ? mlp.getDuo() : EMPTY);
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ADUO, LOCATE,
						mlp.getAduo() != null ? mlp.getAduo() : EMPTY);
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_INFO, LOCATE, "");
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT, LOCATE,
						mlp.getPFUPort() != null ? mlp.getPFUPort() : EMPTY);

				// set LINE information on MLP panel data
				if (line != null) {
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_SNR, LOCATE,
							line.getSnrm() != null ? line.getSnrm() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_EWL, LOCATE,
							line.getEwl() != null ? line.getEwl() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ATTN, LOCATE,
							line.getAttn() != null ? line.getAttn() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ERR, LOCATE,
							line.getCrc() != null ? line.getCrc() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PBO, LOCATE,
							line.getPbo() != null ? line.getPbo() : EMPTY);
				} else
					for (int i = 6; i <= 10; i++)
						panelMLPParameters.setValueText(i, LOCATE, EMPTY);

				// parse PFU number and port from the PFU port AID
				String st_pfu = mlp.getPFUPort();
				// The AID is split on dashes and its second and third parts become the PFU number
				// and port; a value such as A-2-5 gives number 2 and port 5. Fewer than three
				// parts or a non-numeric part makes this throw; NONE, in any case, skips parsing
				// so both stay 0.
				if (st_pfu != null && !st_pfu.equalsIgnoreCase("NONE")) {
					String[] splitPFU = st_pfu.split("-");
					String pfuNumber = splitPFU[1];
					String pfuPort = splitPFU[2];
					number = new Integer(pfuNumber);
					port = new Integer(pfuPort);
				}

				// set current PFU by PFU AID
				if (number != 0) {
					// PFUs are numbered from 1 to the count; the one at the parsed number is used
					// only if it is enabled, so a number beyond the count or a disabled PFU leaves
					// pfu null.
					int pfuCount = ne.getPFUCount();
					for (int i = 1; i <= pfuCount; i++) {
						PFU pfu1 = ne.getPFU(i);
						if (pfu1 != null) {
							if (pfu1.isEnabled() && i == number)
								pfu = pfu1;
						}
					}
				}

				if (pfu != null) {

					// set PFU Unit information on MLP panel data
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU, LOCATE,
							pfu.getAID() != null ? pfu.getAID() : EMPTY);
					// The dipswitch value is converted to text and mapped to the on/off enum.
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_RC_DS, LOCATE,
							pfu.getRemoteControlDipswitch() != null ? ParseUtil.valueOfEnum(BoolOnOff.class,
									String.valueOf(pfu.getRemoteControlDipswitch())) : EMPTY);
					panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE,
							pfu.getStatusLED() != null ? icons.get(pfu.getStatusLED())
									: UIResources.ICON_ALARM_NA_TABLE);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_CARD_TYPE, LOCATE,
							pfu.getCTypeInventory() != null ? pfu.getCTypeInventory() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UP_TIME, LOCATE,
							pfu.getUpTime() != null ? pfu.getUpTime() : EMPTY);
					// The voltage text is looked up from the inventory card type, so only PFU_8
					// and PFU_8E have a mapped value.
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_VOLTAGE, LOCATE,
							pfu.getCTypeInventory() != null ? type.get(pfu.getCTypeInventory()) : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_A, LOCATE,
							pfu.getPowerA() != null ? pfu.getPowerA() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_B, LOCATE,
							pfu.getPowerB() != null ? pfu.getPowerB() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_REFERENCE_VOLTAGE, LOCATE,
							pfu.getReferenceVoltage() != null ? pfu.getReferenceVoltage() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_TEMPERATURE, LOCATE,
							pfu.getTemperature() != null ? pfu.getTemperature() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_FAN_SPEED, LOCATE,
							pfu.getFanSpeed() != null ? pfu.getFanSpeed() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_DESCRIPTION, LOCATE,
							pfu.getDescription() != null ? pfu.getDescription() : EMPTY);
					// Version fields also treat an empty string as missing, unlike the other PFU
					// fields.
					panelMLPParameters
							.setValueTextAndValueToolTip(COLUMN_PFU_HW_VER, LOCATE,
									pfu.getHWVersion() != null && !pfu.getHWVersion().equals("") ? pfu.getHWVersion()
											: EMPTY);
					panelMLPParameters
							.setValueTextAndValueToolTip(COLUMN_PFU_SW_VER, LOCATE,
									pfu.getSWVersion() != null && !pfu.getSWVersion().equals("") ? pfu.getSWVersion()
											: EMPTY);

					// set PFU Port information on MLP panel data

					if (port != 0) {

						// Port-level values are only read when a nonzero port was parsed; the
						// status is shown as an icon, the other three as on/off values.
						panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE,
								pfu.getStatus(port) != null ? icons.get(pfu.getStatus(port))
										: UIResources.ICON_ALARM_NA_TABLE);
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_STATUS, LOCATE,
								pfu.getOperational(port) != null
										? ParseUtil.valueOfEnum(BoolOnOff.class, pfu.getOperational(port)) : EMPTY);
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_REQUEST, LOCATE,
								pfu.getCommands(port) != null
										? ParseUtil.valueOfEnum(BoolOnOff.class, pfu.getCommands(port)) : EMPTY);
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_DS, LOCATE,
								pfu.getDipswitches(port) != null
										? ParseUtil.valueOfEnum(BoolOnOff.class, pfu.getDipswitches(port)) : EMPTY);

					} else {
						// Index 13 holds an icon and is reset with the N/A icon; 14 to 16 get N/A
						// text.
						for (int i = 13; i <= 16; i++) {
							if (i == 13)
								panelMLPParameters.setIcon(13, 0, UIResources.ICON_ALARM_NA_TABLE);
							else
								panelMLPParameters.setValueText(i, LOCATE, EMPTY);
						}

					}
					
					// Indices 18 to 25 are reset before matching so that a PFU with no line
					// matching this port shows N/A rather than values left from an earlier call.
					PFULine[] pfuLines=pfu.getLineMonitoring().getLineData();
					for (int j = 18; j <= 25; j++) {
						panelMLPParameters.setValueText(j, LOCATE, EMPTY);
					}
										
					if(pfuLines!=null){
						for(int i=0;i<pfuLines.length;i++){
							// The PFU line is matched by comparing its port text with the MLP's
							// PFU port AID exactly. If more than one line matches, the last match
							// overwrites the earlier ones. If none matches, columns 18 to 25 stay
							// N/A.
							if(pfuLines[i].getPort().toString().equals(mlp.getPFUPort())){
														
								// When the MLP's test has completed, this current is recorded in
								// its history under its line test source; the during-test field
								// itself is always set to N/A here.
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_CURR, LOCATE,
										pfuLines[i].getCurr()!= null ? pfuLines[i].getCurr() : EMPTY);
								if (mlp.isTestCompleted()) {
									mlp.setCurrentHistory(mlp.getLntestsrc(), pfuLines[i].getCurr());
								}
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_CURRENT_DURING_TEST, LOCATE,
										EMPTY);
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VOP, LOCATE,
										pfuLines[i].getVop() != null ? pfuLines[i].getVop() : EMPTY);
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VON, LOCATE,
										pfuLines[i].getVon() != null ? pfuLines[i].getVon() : EMPTY);
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VO, LOCATE,
										pfuLines[i].getVo() != null ? pfuLines[i].getVo() : EMPTY);
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_UNB, LOCATE,
										pfuLines[i].getUnb() != null ? pfuLines[i].getUnb() : EMPTY);
								// Shows the localized current fault and last fault separated by a
								// slash, with no null check on either.
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLT, LOCATE,
										GlobalResources.getLocalString(pfuLines[i].getFlt()) + "/" + 
										GlobalResources.getLocalString(pfuLines[i].getLastFlt()));
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLTIME, LOCATE,
										pfuLines[i].getLastTime() != null ? GlobalResources.getLocalString(pfuLines[i].getLastTime()) : EMPTY);
							}
						}
					}
					else {
						for (int j = 18; j <= 25; j++) {
							panelMLPParameters.setValueText(j, LOCATE, EMPTY);
						}
					}
					
					// The Vo field's label is rebuilt by inserting two card-specific numbers into
					// the localized pattern, matched by the configured card type's TL1 value;
					// other card types leave the label unchanged.
					if(pfu.getCTypeConfig()!=null){
						if(pfu.getCTypeConfig().getTl1value().equals(CardType.PFU_8.getTl1value()))
							panelMLPParameters.setColumnValueLabel(COLUMN_PFU_PORT_VO,MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_Value"),"228","257"));
						else if(pfu.getCTypeConfig().getTl1value().equals(CardType.PFU_8E.getTl1value()))
							panelMLPParameters.setColumnValueLabel(COLUMN_PFU_PORT_VO,MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_Value"),"104","122"));
					}
	
				} else {
					// With no usable PFU, every PFU field from 13 to 39 is reset: 13 and 28 are
					// icon fields, 26 is the unit heading kept blank, and the rest get N/A,
					// including 17, which is filled only from a PFU.
					for (int i = 13; i <= 39; i++) {
						if (i == 13)
							panelMLPParameters.setIcon(13, 0, UIResources.ICON_ALARM_NA_TABLE);
						else if (i == 28)
							panelMLPParameters.setIcon(28, 0, UIResources.ICON_ALARM_NA_TABLE);
						else if (i == 26)
							panelMLPParameters.setValueTextAndValueToolTip(26, LOCATE, "");
						else
							panelMLPParameters.setValueText(i, LOCATE, EMPTY);

					}
				}
			} else {
				clearValues();
			}

		} else {
			clearValues();

		}
	}

	/**
	 * Resets all 40 fields: the three section headings (0, 11, 26) are blanked, the two icon
	 * fields (13, 28) get the N/A icon, and everything else gets N/A text.
	 */
	public void clearValues() {

		for (int i = 0; i <= 39; i++) {
			if (i == 13) {
				panelMLPParameters.setIcon(13, 0, UIResources.ICON_ALARM_NA_TABLE);
			} else if (i == 28) {
				panelMLPParameters.setIcon(28, 0, UIResources.ICON_ALARM_NA_TABLE);
			} else if (i == LOCATE || i == 11 || i == 26) {
				panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE, "");
			} else {
				panelMLPParameters.setValueText(i, LOCATE, EMPTY);

			}
		}
	}
}
