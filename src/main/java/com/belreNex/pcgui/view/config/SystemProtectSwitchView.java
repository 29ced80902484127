/*
 * Shows a system's protection switch settings and the result of its last switch, all read from a
 * SystemProtectSwitchModel. The constructor builds the layout once through jbInit, and
 * setVersionSupport then shows the configuration group only when the facility redundant support
 * level is 3. refreshFromModel copies model values into labels, formats the switch timestamp, and
 * shows or hides the failure rows by pass status. setModelObject starts a background thread that
 * re-reads the block count every second for a non-null model and stops it for null; destroy also
 * stops it. initButtonsActions ties the three buttons to their dialogs.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.ProtectSwitchReason;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SystemProtectSwitchModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.EthTestPeerDialogContent;
import com.belreNex.pcgui.view.dialog.ProtSwitchDialogContent;
import com.belreNex.pcgui.view.dialog.RedundantTriggerDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The Class SystemProtectSwitchView.
 * 
 * This class handles the view of Protection Switch.
 * 
 */
public class SystemProtectSwitchView extends ConfigView implements Runnable {
	
	/** Delimeter Signs */
	private static final String						AND_SIGN					= "&";
	/**
	 * Replaces AND_SIGN when trigger lists are shown, so "X&Y" is displayed as "X, Y"; the
	 * ampersand has no special meaning in the regex that replaceAll uses.
	 */
	private static final String						COMMA 						= ", ";
	
	/**
	 * Configuration group; setVersionSupport hides it as a whole, which also hides the block time
	 * row that has no support check of its own.
	 */
	final GroupPanel panelConfig = new GroupPanel();
	
	final GroupPanel panelDetails = new GroupPanel();
	
	/**
	 * Status rows inside the details group; jbInit gives it its title and a grid of result,
	 * status, reason and per-trigger fault rows.
	 */
	final SubGroupPanel panelStatusDetails = new SubGroupPanel();
	
	/**
	 * Written both by refreshFromModel and by the polling thread through refreshBlochCount.
	 */
	private final ValueLabel v_BlockCount = new ValueLabel();
	private final FieldLabel l_BlockCount = new FieldLabel();
	private final ValueLabel v_BlockTime = new ValueLabel();
	private final FieldLabel l_BlockTime = new FieldLabel();
	
	private final FieldLabel l_seconds = new FieldLabel();
	
	private final FieldLabel l_ApsTriggerAll = new FieldLabel();
	private final ValueLabel v_ApsTriggerAll = new ValueLabel();
	private final FieldLabel l_ApsTriggerAny = new FieldLabel();
	private final ValueLabel v_ApsTriggerAny = new ValueLabel();
	
	/**
	 * Switch summary line; refreshFromModel clears it when the model timestamp is empty.
	 */
	private final ValueLabel  v_DetailsStatus = new ValueLabel();
	/**
	 * This and the four fields below show only when the pass status is present and not a pass;
	 * otherwise they are hidden.
	 */
	private final ValueLabel  v_DetailsFailedStatus = new ValueLabel();
	private final FieldLabel l_AllPortFailedStatus = new FieldLabel();
	private final ValueLabel  v_AllPortFailedStatus = new ValueLabel();
	private final FieldLabel l_AnyPortFailedStatus = new FieldLabel();
	private final ValueLabel  v_AnyPortFailedStatus = new ValueLabel();
	
	
	private final DynamicButton b_TestEthPeer = new DynamicButton();
	private final DynamicButton b_Config = new DynamicButton();
	final DynamicButton b_ProtSwitch = new DynamicButton();
	
	final DialogNoteLabel l_Note = new DialogNoteLabel();
	/**
	 * Holds loss-of-signal detail, filled only for a facility-triggered switch on an element that
	 * passes the product version check; otherwise set to empty.
	 */
	private final ValueLabel  v_Status = new ValueLabel();
	
	/**
	 * Volatile because the worker thread reads it in its loop while start and stop write it from
	 * other threads.
	 */
	private volatile Thread blockCountThread;
	
	private volatile boolean killThread = true;
	
	/**
	 * Instantiates a new system protect switch view.
	 */
	public SystemProtectSwitchView() {
		super(ConfigViewTypeSpecifier.SYSTEM_PROTECTION_SWITCH);
		// Both formats come from localized resource patterns looked up once per view.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SysProtectionSwitchView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SysProtectionSwitchView.TitleFormat"));
		
		// A layout failure is only printed, so the view still exists but may be partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setModelObject(final ConfigScreenModel model) {
		// The superclass stores the model first, so the polling thread's getModel calls find the
		// new one; a null model ends polling instead.
		super.setModelObject(model);
		if (null != model) {
			start();
		} else {
			stop();
		}
	}
	
	@Override
	public void setVersionSupport(final MLSupport support) {
		
		// Each component is told the support level and shown only when it equals 3; the level is
		// read again for each call, so it is taken to stay the same during this method.
		b_TestEthPeer.setSupport(support.getFacilityRedundantSupport());
		b_TestEthPeer.setVisible(support.getFacilityRedundantSupport() == 3);
		v_BlockCount.setSupport(support.getFacilityRedundantSupport());
		v_BlockCount.setVisible(support.getFacilityRedundantSupport() == 3);
		l_BlockCount.setSupport(support.getFacilityRedundantSupport());
		l_BlockCount.setVisible(support.getFacilityRedundantSupport() == 3);
		
		l_ApsTriggerAll.setSupport(support.getFacilityRedundantSupport());
		l_ApsTriggerAll.setVisible(support.getFacilityRedundantSupport() == 3);
		v_ApsTriggerAll.setSupport(support.getFacilityRedundantSupport());
		v_ApsTriggerAll.setVisible(support.getFacilityRedundantSupport() == 3);
		l_ApsTriggerAny.setSupport(support.getFacilityRedundantSupport());
		l_ApsTriggerAny.setVisible(support.getFacilityRedundantSupport() == 3);
		v_ApsTriggerAny.setSupport(support.getFacilityRedundantSupport());
		v_ApsTriggerAny.setVisible(support.getFacilityRedundantSupport() == 3);
		b_Config.setSupport(support.getFacilityRedundantSupport());
		b_Config.setVisible(support.getFacilityRedundantSupport() == 3);
		
		panelConfig.setVisible(support.getFacilityRedundantSupport() == 3);
		panelConfig.setSupport(support.getFacilityRedundantSupport());
	}
	
	@Override
	public void agentChanged(final AgentChangeEvent evt) {
		// Any agent change re-reads the whole model rather than only the part that changed.
		refreshFromModel();
	}
	
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The model must be a non-null SystemProtectSwitchModel; this method dereferences it with
		// no check.
		SystemProtectSwitchModel model = (SystemProtectSwitchModel) getModel();
		// The switch and peer test buttons are enabled only when the model reports both units
		// present.
		b_ProtSwitch.setEnabled(model.isBothSDUsPresents());
		b_TestEthPeer.setEnabled(model.isBothSDUsPresents());
		v_BlockCount.setText(model.getBlkCount());
		
		l_Note.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Note"));
		// The block time is put into the localized seconds pattern, so the unit is shown next to
		// the value.
		v_BlockTime.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.label.seconds"), model.getBlkTime()));
		
		String trigerAny = model.getApsTriggerAny();
		String trigerAll = model.getApsTriggerAll();
		// A null trigger list keeps the previous text; a value equal to NONE's name, ignoring
		// case, shows the localized NONE, and anything else has its ampersands turned into
		// comma-space.
		if (null != trigerAll) {
			if (trigerAll.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				v_ApsTriggerAll.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			} else {
				v_ApsTriggerAll.setText(trigerAll.replaceAll(AND_SIGN, COMMA));
			}
		}
		if (null != trigerAny) {
			if (trigerAny.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				v_ApsTriggerAny.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			} else {
				v_ApsTriggerAny.setText(trigerAny.replaceAll(AND_SIGN, COMMA));
			}
		}
		// Time stamp is "year-month-day-h-m-s..."; turn it into "month/day/year" plus a colon-separated time
		String timeStamp = model.getTimeStamp();
		// The timestamp must not be null. Splitting "a-b-c-d-e" gives five parts, which become
		// date "b/c/a" and time "d:e".
		String[] spliter = timeStamp.split("-");
		String date = new String();
		StringBuffer time = new StringBuffer();
		boolean convertTime = false;
		String year = "";
		String month = "";
		String day = "";
		// With fewer than three parts, including an empty timestamp that splits to one empty part,
		// convertTime stays false and the raw timestamp is used later.
		if (spliter.length > 2) {
			for (int i = 0; i <= 2; i++) {
				if (i == 2) {
					day = spliter[i];
				}
				if (i == 1) {
					month = spliter[i];
				}
				if (i == 0) {
					year = spliter[i];
				}
			}
			
			date = month + "/" + day + "/" + year;
			
			// Parts from index 3 on are joined by colons; with exactly three parts the time is
			// empty and the summary ends in the date followed by ", ".
			for (int i = 3; i < spliter.length; i++) {
				
				if (i == spliter.length - 1) {
					time.append(spliter[i]);
				} else {
					time.append(spliter[i] + ":");
				}
			}
			convertTime = true;
			
		}
		
		// A null pass status skips the whole summary update and only hides the failure rows in the
		// final else.
		BoolYN pass = model.getPassStatus();
		String statusPass = "";
		if (null != pass) {
			// Any value other than YES counts as failed here.
			statusPass = (pass == BoolYN.YES) ? GlobalResources.getLocalString("GeneralStatus.Succeeded") : GlobalResources.getLocalString("GeneralStatus.Failed");
			ProtectSwitchReason reason = model.getSwitchReason();
			String switchReason = "";
			// MAN is matched by its TL1 value and the other two reasons by equality; any other
			// reason leaves switchReason empty, and a null reason would throw here.
			if (reason.getTl1value().equals(ProtectSwitchReason.MAN.getTl1value())) {
				switchReason = ProtectSwitchReason.MAN.toString();
			}
				
			else if (reason.equals(ProtectSwitchReason.A_EQPT)) {
				switchReason = ProtectSwitchReason.A_EQPT.toString();
			}
				
			else if (reason.equals(ProtectSwitchReason.A_FAC)) {
				switchReason = ProtectSwitchReason.A_FAC.toString();
			}
			
			// For this case the any-port loss list takes priority over the all-port list; both
			// getters must return non-null strings, since equals is called on them.
			if ((model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_1_2_FixandUp()) && (reason.equals(ProtectSwitchReason.A_FAC))) {
				if (!model.getAnyPortLos().equals("")) {// not empty
					v_Status.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.value.StatusAny"), model.getAnyPortLos()));
				} else if (!model.getAllPortLos().equals("")) {// not empty
					v_Status.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.value.StatusAll"), model.getAllPortLos()));
				} else {
					v_Status.setText("");
				}

			} else {
				v_Status.setText("");
			}
			
			// An empty timestamp clears the summary; otherwise it is given, in order, reason, date
			// and time (or the raw timestamp), standby AID, active AID and pass text.
			if (timeStamp.equals("")) {
				v_DetailsStatus.setText("");
			} else if (convertTime) {
				v_DetailsStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.value.SwitchStatusTime"), switchReason, date + ", " + time.toString(),
						model.getStbyAid(), model.getActiveAid(), statusPass));
			} else {
				v_DetailsStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.value.SwitchStatusTime"), switchReason, timeStamp, model.getStbyAid(),
						model.getActiveAid(), statusPass));
			}
			
			// On a pass the failure rows are hidden, and their previous text remains but is not
			// shown.
			if (pass.booleanValue()) {
				v_DetailsFailedStatus.setVisible(false);
				v_AllPortFailedStatus.setVisible(false);
				v_AnyPortFailedStatus.setVisible(false);
				l_AllPortFailedStatus.setVisible(false);
				l_AnyPortFailedStatus.setVisible(false);
			}

			else {
				v_DetailsFailedStatus.setVisible(true);
				v_AllPortFailedStatus.setVisible(true);
				v_AnyPortFailedStatus.setVisible(true);
				l_AllPortFailedStatus.setVisible(true);
				l_AnyPortFailedStatus.setVisible(true);
				
				v_DetailsFailedStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.value.SwitchStatusReason"), switchReason));
				// Both arrays must be non-null; an empty array produces an empty row.
				String[] allFault = model.getAllTriggerListFault();
				String[] anyFault = model.getAnyTriggerListFault();
				StringBuffer buff = new StringBuffer();
				// Joins with comma-space and no trailing separator, so {"X","Y","Z"} becomes "X,
				// Y, Z".
				for (int i = 0; i < allFault.length; i++) {
					if (i == allFault.length - 1) {
						buff.append(allFault[i]);
					} else {
						buff.append(allFault[i] + COMMA);
					}
				}
				v_AllPortFailedStatus.setText(buff.toString());
				buff = new StringBuffer();
				for (int i = 0; i < anyFault.length; i++) {
					if (i == anyFault.length - 1) {
						buff.append(anyFault[i]);
					} else {
						buff.append(anyFault[i] + COMMA);
					}
				}
				v_AnyPortFailedStatus.setText(buff.toString());
			}
		} else {
			v_DetailsFailedStatus.setVisible(false);
			v_AllPortFailedStatus.setVisible(false);
			v_AnyPortFailedStatus.setVisible(false);
			l_AllPortFailedStatus.setVisible(false);
			l_AnyPortFailedStatus.setVisible(false);
		}
		
	}
	
	/**
	 * Builds the panels and lays out the components.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void jbInit() throws Exception {
		// The view's own grid stacks three rows: the configuration group at row 0, the details
		// group at row 1, and the note at row 2 with a large top inset that pushes it down.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel panelConfigButtons = new JPanel();
		JPanel panelDetailsButtons = new JPanel();
		FieldLabel l_LastBoot = new FieldLabel();
		GridLayout gridLayout1 = new GridLayout();
		JPanel panelConfiguration = new JPanel();
		GridLayout gridLayout2 = new GridLayout();
		JPanel panelConfigLeft = new JPanel();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		JPanel panelConfigRight = new JPanel();
		JPanel panelDetailsLeft = new JPanel();
		
		panelStatusDetails.setTitle(GlobalResources.getLocalString("SystemProtectSwitchView.label.Status"));
		
		setLayout(gridBagLayout1);
		panelConfigButtons.setLayout(new FlowLayout());
		panelDetailsButtons.setLayout(new FlowLayout());
		panelStatusDetails.setLayout(new GridBagLayout());
		panelConfig.setTitle(GlobalResources.getLocalString("SystemView.ConfigurationSectionTitle"));
		panelDetails.setTitle(GlobalResources.getLocalString("SystemView.DetailsSectionTitle"));
		l_LastBoot.setText(GlobalResources.getLocalString("SystemView.LastSystemReboot"));
		
		b_Config.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Button.Config"));
		b_ProtSwitch.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Button.ProtSwitch"));
		b_TestEthPeer.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Button.TestEthPeer"));
		l_AllPortFailedStatus.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.SwitchStatusAllTrigger"));
		l_AnyPortFailedStatus.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.SwitchStatusAnyTrigger"));
		panelConfigButtons.setOpaque(false);
		panelDetailsButtons.setOpaque(false);
		panelDetails.setOpaque(false);
		panelDetails.setLayout(gridLayout1);
		panelDetailsLeft.setOpaque(false);
		panelDetailsLeft.setLayout(new GridBagLayout());
		panelConfiguration.setOpaque(false);
		panelConfiguration.setLayout(gridLayout2);
		panelConfigLeft.setLayout(gridBagLayout4);
		l_BlockCount.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.BlockCount"));
		l_ApsTriggerAll.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.AllTrigger"));
		l_ApsTriggerAny.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.AnyTrigger"));
		l_BlockTime.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.BlockTime"));
		l_seconds.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.seconds"));
		panelConfigLeft.setOpaque(false);
		panelDetails.setLayout(new GridBagLayout());
		panelConfigRight.setLayout(new GridBagLayout());
		panelConfigRight.setOpaque(false);
		// The peer test and config buttons share one flow panel placed below the configuration
		// rows, so hiding panelConfig hides them too.
		panelConfigButtons.add(b_TestEthPeer);
		panelConfigButtons.add(b_Config);
		
		panelDetailsButtons.add(b_ProtSwitch, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
		panelConfig.add(panelConfigButtons, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
		panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Labels go in column 0 and values in column 1 for each configuration row: block time,
		// all-trigger list, any-trigger list.
		panelConfigLeft.add(l_BlockTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigLeft.add(v_BlockTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigLeft.add(l_ApsTriggerAll, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigLeft.add(v_ApsTriggerAll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigLeft.add(l_ApsTriggerAny, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigLeft.add(v_ApsTriggerAny, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfig.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(l_BlockCount, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelDetailsLeft.add(v_BlockCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// rowIndex moves down one row per status line; the two fault rows put a label in column 0
		// and the joined list in column 1 of the same row.
		int rowIndex = 0;
		panelStatusDetails.add(v_DetailsStatus, new GridBagConstraints(0,  rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));  rowIndex++;
		panelStatusDetails.add(v_Status, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));  rowIndex++;
		panelStatusDetails.add(v_DetailsFailedStatus, new GridBagConstraints(0,rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));  rowIndex++;
		panelStatusDetails.add(l_AllPortFailedStatus, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		panelStatusDetails.add(v_AllPortFailedStatus, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0)); rowIndex++;
		panelStatusDetails.add(l_AnyPortFailedStatus, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		panelStatusDetails.add(v_AnyPortFailedStatus, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		
		// Details group layout: block count at the top left, the status subgroup spanning two
		// columns below, and the switch button at the bottom right.
		panelDetails.add(panelDetailsLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 19, 0, 0), 0, 0));
		panelDetails.add(panelStatusDetails, new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 17, 0, 0), 0, 0));
		panelDetails.add(panelDetailsButtons, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
		add(panelConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(panelDetails, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(l_Note, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(105, 13, 0, 5), 0, 0));
	}
	
	/**
	 * Refreshes the block count once a second until stopped.
	 */
	@Override
	public void run() {
		// Stops run from doing work on any thread other than the one start created, for example if
		// it is called directly.
		if (Thread.currentThread() != blockCountThread) {
			throw new RuntimeException("Can't call run from there!");
		}
		
		// killThread is true while polling should continue; stop() sets it false and the loop ends
		// after its current sleep. The loop also ends once a newer thread has replaced this one.
		while (killThread && Thread.currentThread() == blockCountThread) {
			// The loop refreshes first and then sleeps, so the first count is fetched as soon as
			// the thread starts.
			refreshBlochCount();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				// An interrupt is only printed and the loop goes on; only stop or a newer thread
				// ends it.
				ex.printStackTrace();
			}
		}
	}
	
	private void refreshBlochCount() {
		SystemProtectSwitchModel model = (SystemProtectSwitchModel) getModel();
		// Polling is skipped until the model has a block count, then the model is refreshed and
		// the new count is shown.
		if ((model != null) && (model.getBlkCount() != null)) {
			model.refreshProt();
			v_BlockCount.setText(model.getBlkCount());
		}
	}
	
	/**
	 * Synchronized with stop so the flag and the thread reference change together; calling it
	 * again while a thread runs only sets the flag and never starts a second thread.
	 */
	public synchronized void start() {
		killThread = true;
		if (blockCountThread == null) {
			blockCountThread = new Thread(this);
			blockCountThread.start();
		}
	}
	
	/**
	 * Clears the reference without joining; the old worker may still be sleeping. A start() right
	 * after this creates a new thread, and the old one still ends, since it is no longer
	 * blockCountThread.
	 */
	public synchronized void stop() {
		killThread = false;
		blockCountThread = null;
	}
	
	@Override
	public void destroy() {
		/*
		 * Stop refresh thread.
		 */
		stop();
		// The refresh thread is told to end before the superclass tears the view down.
		super.destroy();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void initButtonsActions() {
		// Each button is given the dialog class it opens; the switch and config buttons also get
		// the TL1 commands that their dialog classes provide.
		b_TestEthPeer.setDialogToInvoke(EthTestPeerDialogContent.class);
		b_ProtSwitch.setDialogToInvoke(ProtSwitchDialogContent.class);
		b_ProtSwitch.setTl1Commands(ProtSwitchDialogContent.getTl1Command());
		
		b_Config.setDialogToInvoke(RedundantTriggerDialogContent.class);
		b_Config.setTl1Commands(RedundantTriggerDialogContent.getTl1Command());
	}
	
}
