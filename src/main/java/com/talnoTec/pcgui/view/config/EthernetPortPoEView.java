/*
 * Shows the Power-over-Ethernet settings of one Ethernet port: a grid of state, status, configured
 * mode and actual mode, with a description note for each mode, plus two buttons that open PoE
 * dialogs. The constructor builds the layout once through jbInit. After that, refreshFromModel
 * rewrites the texts and button states from the EthernetPortModel each time it runs.
 * initButtonsActions and setVersionSupport set which dialogs, rules and support level the buttons
 * use, and a port whose entity is disabled shows no PoE values.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.EthernetPoEDialogContent;
import com.talnoTec.pcgui.view.dialog.EthernetPoEEnableDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The PoE view of an Ethernet port
 */
public class EthernetPortPoEView extends ConfigView implements Runnable {

	// ---------------------- instance variables--------------------------------

	// ************ the different panels we refresh ########################
	private final JPanel panelPoEValues = new JPanel();
	// buttons
	private final JPanel panelButtons = new JPanel();
	/**
	 * Opens the PoE configuration dialog; its dialog class and TL1 commands are set in
	 * initButtonsActions and again on every refresh of an enabled port.
	 */
	private final DynamicButton buttonConfiguration = new DynamicButton();
	/**
	 * One button serves both directions: its text switches between operate and release according
	 * to the port's PSE enable flag.
	 */
	private final DynamicButton buttonEnable = new DynamicButton();

	// poe panel labels
	private final ValueLabel valuePoEState = new ValueLabel();
	private final FieldLabel labelPoEState = new FieldLabel();

	private final ValueLabel valuePoEStatus = new ValueLabel();
	private final FieldLabel labelPoEStatus = new FieldLabel();

	private final ValueLabel valuePoEMode = new ValueLabel();
	private final FieldLabel labelPoEMode = new FieldLabel();

	private final ValueLabel valueAPoEMode = new ValueLabel();
	private final FieldLabel labelAPoEMode = new FieldLabel();

	/**
	 * These two notes sit in a third grid column beside the mode rows and show the description
	 * text of the configured and the actual PoE mode.
	 */
	private final ValueLabel notePoEMode = new ValueLabel();
	private final ValueLabel notePoEAMode = new ValueLabel();

	// ------------------------------------constructor-----------------
	/**
	 * constructor
	 */
	public EthernetPortPoEView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));

		// A layout failure is only printed, so the view is still constructed with whatever layout
		// was done before the failure.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ************** update the view from the model object
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		EthernetPortModel myModel = (EthernetPortModel) getModel();
		// Returns before touching any component, so the texts from jbInit or from the last refresh
		// stay on screen.
		if (myModel == null)
			return; // no model yet

		// Both buttons follow the entity's enabled flag, so a disabled port offers no PoE action
		// from this view.
		buttonConfiguration.setEnabled(myModel.isEnabled());
		buttonEnable.setEnabled(myModel.isEnabled());

		if (myModel.isEnabled() == true) // only show data if entity is enabled
		{
			ConfigView.setAllFieldLabelsEnabled(true, this);
			// buttons
			if (myModel.getPseEnable().equals(BoolYN.NO)) {
				// A PSE enable of NO means PoE is off: the button offers to operate it and the
				// state reads disabled; any other value reads enabled and offers release.
				buttonEnable.setText(GlobalResources.getLocalString("EthernetPortPoEView.Button.OperatePoE"));
				valuePoEState.setText(GlobalResources.getLocalString("EthernetPortPoEView.Disable"));
			} else {
				buttonEnable.setText(GlobalResources.getLocalString("EthernetPortPoEView.Button.ReleasePoE"));
				valuePoEState.setText(GlobalResources.getLocalString("EthernetPortPoEView.Enable"));
			}
			buttonConfiguration.setDialogToInvoke(EthernetPoEDialogContent.class);
			buttonConfiguration.setTl1Commands(EthernetPoEDialogContent.getTl1Command());
			valuePoEMode.setText(myModel.getPseMode());
			notePoEMode.setText(myModel.getPseMode().getDesc());
			valueAPoEMode.setText(myModel.getPseActualMode());
			notePoEAMode.setText(myModel.getPseActualMode().getDesc());

			// Status is derived from the actual mode, not the configured one: an actual mode of
			// Mode_None reads as not applied, and any other mode reads as applied.
			if (myModel.getPseActualMode().equals(PoEMode.Mode_None))
				valuePoEStatus.setText(GlobalResources.getLocalString("EthernetPortPoEView.NotApplied"));
			else
				valuePoEStatus.setText(GlobalResources.getLocalString("EthernetPortPoEView.Applied"));
		} else // disabled entity--grey out all panels
		{
			ConfigView.setAllFieldLabelsEnabled(false, this);
			// Blanks every value label so that PoE data from an earlier refresh of the enabled
			// port does not stay visible.
			ConfigView.setAllValueLabelsText("", this);
		}
	}// refreshFromModel

	@Override
	public void setModelObject(final ConfigScreenModel model) {
		super.setModelObject(model);

	}// setModelObject

	// **************************** GUI related *********************************
	// ------------------------------------ jbInit ---------------------------------
	private void jbInit() throws Exception {

		// configuration panel
		// - create the panels
		GroupPanel panelPoE = new GroupPanel();
		panelPoE.setTitle(GlobalResources.getLocalString("EthernetPortPoEView.Title.PoEPanel"));
		panelPoE.setLayout(new java.awt.GridBagLayout());

		// txt
		labelPoEState.setText(GlobalResources.getLocalString("EthernetPortPoEView.PoE.State"));
		labelPoEStatus.setText(GlobalResources.getLocalString("EthernetPortPoEView.PoE.Status"));
		labelPoEMode.setText(GlobalResources.getLocalString("EthernetPortPoEView.PoE.Mode"));
		labelAPoEMode.setText(GlobalResources.getLocalString("EthernetPortPoEView.PoE.ActualMode"));
		this.setLayout(new java.awt.GridBagLayout());
		panelPoEValues.setOpaque(false);
		panelPoEValues.setLayout(new java.awt.GridBagLayout());
		panelButtons.setOpaque(false);
		panelButtons.setLayout(new FlowLayout());

		// insert labels and values into configuration panel
		Insets insets = new Insets(3, 5, 0, 0);
		// The three constraint objects share rows and differ only in column (labels in 0, values
		// in 1, notes in 2), and each row's gridy is advanced on all of them together.
		GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insets, 0, 0);
		GridBagConstraints gridBagValues = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insets, 0, 0);
		GridBagConstraints gridBagNote = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, insets, 0, 0);

		// fill out values panel
		panelPoEValues.add(labelPoEState, gridBagLabels);
		panelPoEValues.add(valuePoEState, gridBagValues);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		gridBagNote.gridy++;

		panelPoEValues.add(labelPoEStatus, gridBagLabels);
		panelPoEValues.add(valuePoEStatus, gridBagValues);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		gridBagNote.gridy++;

		panelPoEValues.add(labelPoEMode, gridBagLabels);
		panelPoEValues.add(valuePoEMode, gridBagValues);
		gridBagLabels.gridwidth = 2;
		// Worked trace: the mode row is at gridy 2, and notePoEMode goes to column 2 of that row.
		// gridBagNote then moves to 3 for notePoEAMode, and labels and values move to 3, so the
		// actual mode row lines up with its note.
		panelPoEValues.add(notePoEMode, gridBagNote);
		gridBagNote.gridy++;
		panelPoEValues.add(notePoEAMode, gridBagNote);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;

		panelPoEValues.add(labelAPoEMode, gridBagLabels);
		panelPoEValues.add(valueAPoEMode, gridBagValues);

		// - set texts for buttons
		buttonConfiguration.setText(GlobalResources.getLocalString("EthernetPortPoEView.Button.Config"));

		// Replaces the FlowLayout set earlier with one that has no vertical gap, so the buttons
		// sit flush in their row.
		FlowLayout flowLayout1 = new FlowLayout();
		flowLayout1.setVgap(0);
		panelButtons.setLayout(flowLayout1);
		panelButtons.add(buttonEnable, null);
		panelButtons.add(buttonConfiguration, null);

		// - insert into view
		panelPoE.add(panelPoEValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelPoE, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

		// The button row goes in grid row 2, anchored bottom right below the PoE group panel in
		// row 0.
		this.add(panelButtons, new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
	}// jbInit

	/**
	 * initButtonsActions
	 */
	@Override
	public void initButtonsActions() {
		buttonConfiguration.setDialogToInvoke(EthernetPoEDialogContent.class);
		buttonConfiguration.setTl1Commands(EthernetPoEDialogContent.getTl1Command());
		// Both buttons are configured to stay disabled while the entity is disabled or the screen
		// is read-only.
		buttonConfiguration.setEnabledWhenEntityDisabled(false);
		buttonConfiguration.setEnabledOnReadOnly(false);

		buttonEnable.setEnabledWhenEntityDisabled(false);
		buttonEnable.setEnabledOnReadOnly(false);
		// The enable button only gets a dialog class here; no TL1 commands are set on it anywhere
		// in this class.
		buttonEnable.setDialogToInvoke(EthernetPoEEnableDialogContent.class);
	}// initButtonsActions

	@Override
	public void setVersionSupport(final MLSupport ver) {

		// Only the enable button follows the version, taking its support level from the version's
		// maintenance warning support.
		buttonEnable.setSupport(ver.getMaintenanceWarnningSupport());
	}

	// ----------------- implements Runnable methods --------------------------

	@Override
	public void run() {
	}// end implements Runnable methods

}// EthernetPortPoEView
