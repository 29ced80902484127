/*
 * Shows one clock's settings as a titled group holding two sub-panels: a configuration panel with
 * the primary source, the secondary source and the source quality, and a details panel with
 * reference status, the selected reference, clock state, switch reason, time and last switch date.
 * The constructor loads localized title and tree label patterns, then builds the whole layout
 * once. Each refreshFromModel call reads the CESClockModel from getModel, rewrites the value
 * labels and resets which controls are enabled or visible. The two buttons only carry
 * "invokedialog:" action commands, and this class registers no listener for them.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.CESClockModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class CESClockView extends ConfigView {
	/**
	 * Both sub-panels get the same GridBagLayout instance as the view itself, which works because
	 * each component is added with its own constraints.
	 */
	private final SubGroupPanel panelConfigurationCesClock = new SubGroupPanel();
	private final SubGroupPanel panelDetailsCesClock = new SubGroupPanel();
	/**
	 * Enabled only when the model reports isSiteCo. Its action command names the clock switch
	 * dialog content.
	 */
	private final DynamicButton b_switchClk = new DynamicButton();
	/**
	 * Enabled only when isSiteCo is true and the model also reports available sources, because
	 * refreshFromModel ANDs the two conditions at its end.
	 */
	private final DynamicButton b_clkConfig = new DynamicButton();
	/**
	 * Kept as a field, unlike most labels, which are locals of the layout builder, because
	 * refreshFromModel shows or hides it together with v_ClkQuality.
	 */
	private final FieldLabel l_ClkQuality = new FieldLabel();

	private final ValueLabel v_primary = new ValueLabel();
	private final ValueLabel v_secondary = new ValueLabel();
	private final ValueLabel v_ClkQuality = new ValueLabel();
	private final ValueLabel v_selected = new ValueLabel();
	private final ValueLabel v_clkState = new ValueLabel();
	/**
	 * Kept as a field so refreshFromModel can hide it together with v_lastsw when the model is not
	 * site co.
	 */
	private final FieldLabel l_lastsw = new FieldLabel();
	private final ValueLabel v_lastsw = new ValueLabel();
	private final ValueLabel v_primaryOk = new ValueLabel();
	private final ValueLabel v_secondaryOk = new ValueLabel();
	private final ValueLabel v_time = new ValueLabel();
	private final ValueLabel v_swReason = new ValueLabel();

	/**
	 * An exception from the layout builder is printed and swallowed, so a failure leaves a partly
	 * built view instead of failing construction.
	 */
	public CESClockView() {
		super(ConfigViewTypeSpecifier.CESCLOCK);
		titleFormat = new MessageFormat(
				GlobalResources
						.getLocalString("CESClockView.TitleFormat")); //$NON-NLS-1$
		treeLabelFormat = new MessageFormat(
				GlobalResources
						.getLocalString("CESClockView.TreeLabelFormat")); //$NON-NLS-1$
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls super first, then casts the model, so a model that is not a CESClockModel throws
	 * ClassCastException. Every call recomputes enabled and visible state from scratch, so each
	 * if/else branch must set every flag it touches.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		CESClockModel model = (CESClockModel) getModel();
		// disable switch button and other settable items - if not site co
		if (!model.isSiteCo()) {
			b_switchClk.setEnabled(false);
			b_clkConfig.setEnabled(false);
			v_lastsw.setVisible(false);
			l_lastsw.setVisible(false);
		}
		else {
			b_switchClk.setEnabled(true);
			b_clkConfig.setEnabled(true);
			v_lastsw.setVisible(true);
			l_lastsw.setVisible(true);
		}
		
		// Picks the primary or the secondary source to match the selected reference. For any other
		// reference value, or when that source is null, it stays null and only the localized
		// reference name is shown. For example, PRI with primary source "X" fills the
		// SelectedClkFormat pattern with the localized PRI name and "X".
		Object selectedEntity = null;
		if (model.getSelectedSource() == TimingReference.PRI) {
			selectedEntity = model.getPrimarySource();
		} else if (model.getSelectedSource() == TimingReference.SEC) {
			selectedEntity = model.getSecondarySource();
		}
		if (selectedEntity == null) {
			v_selected.setText(GlobalResources.getLocalString(model
					.getSelectedSource()));
		} else {
			v_selected
					.setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("COClockView.Value.SelectedClkFormat"), //$NON-NLS-1$
									GlobalResources.getLocalString(model
											.getSelectedSource()),
									selectedEntity));
		}
		// A null status shows an empty string instead of being passed to getLocalString.
		if (model.getStatus() != null) {
			v_clkState.setText(GlobalResources.getLocalString(model.getStatus()));
		} else {
			v_clkState.setText("");
		}
		// The switch date is written only for site co with a non-null date. Otherwise v_lastsw
		// keeps whatever text it had before.
		if (model.isSiteCo()) {
			Date swdate = model.getSwitchDate();
			if (swdate != null) {
				v_lastsw.setText(GlobalResources.fullFormatDate(swdate));
			}
			v_ClkQuality.setVisible(true);
			l_ClkQuality.setVisible(true);
		}
		else {
			v_ClkQuality.setVisible(false);
			l_ClkQuality.setVisible(false);
		}

		// Tri-state Boolean: null gives an empty string, true gives the localized OK text and
		// false gives NotOK. The null check comes first, so unboxing cannot throw.
		String priRefStatus = (model.getPrimaryOK() != null) ? 
		(model.getPrimaryOK() ? GlobalResources.getLocalString("DSx1TimingReference.OK")
				: GlobalResources.getLocalString("DSx1TimingReference.NotOK")) : ""; 			
		String secRefStatus = (model.getSecondaryOK() != null) ? 
		(model.getSecondaryOK() ? GlobalResources.getLocalString("DSx1TimingReference.OK")
				: GlobalResources.getLocalString("DSx1TimingReference.NotOK")) : "";
		
		// A null source shows empty. A source whose toString equals AIDPrefix.NONE's is replaced
		// by the localized NONE text. Any other source is shown as it is.
		v_primary.setText(model.getPrimarySource() != null ? (model.getPrimarySource().toString().equals(AIDPrefix.NONE.toString())?
				GlobalResources.getLocalString(AIDPrefix.NONE) : model.getPrimarySource()) : "");
		v_secondary.setText(model.getSecondarySource() != null ? (model.getSecondarySource().toString().equals(AIDPrefix.NONE.toString())?
				GlobalResources.getLocalString(AIDPrefix.NONE) : model.getSecondarySource()) : "");
		
		// A null quality shows empty; otherwise the localized text is shown. The label may still
		// be hidden by the site co check above.
		if(model.getCesClkSourceQuality()!=null)
			v_ClkQuality.setText(GlobalResources.getLocalString(model.getCesClkSourceQuality()));
		else
			v_ClkQuality.setText("");
		v_primaryOk.setText(priRefStatus);
		v_secondaryOk.setText(secRefStatus);
		// The switch reason goes to getLocalString without the null check that status and quality
		// get.
		v_swReason.setText(GlobalResources.getLocalString(model.getSWReason()));
		// The model time is taken as seconds. For example, 90 becomes 90000 ms for the Date, and
		// the raw seconds are passed as well. Any exception is printed, and v_time keeps its
		// previous text.
		try {
			Long time = model.getTime();
			if(model.getTime() != null) {
				// seconds to milliseconds
				long lastSyncMinute = time.longValue() * 1000;
				v_time.setText(GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), time));
			} else
				v_time.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Must run after the isSiteCo branch, which has already set the button state. When the
		// model is not site co the button stays disabled; when it is, the button is disabled if no
		// sources are available.
		b_clkConfig.setEnabled(b_clkConfig.isEnabled() && model.hasAvailableSources());
	}

	/**
	 * Creates the layout and the local labels, sets the texts from resources, clears the value
	 * labels and places every component. Throws nothing itself, but the constructor catches
	 * Exception around it.
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel p_Dummy = new JPanel();
		GroupPanel groupPanelCesClk = new GroupPanel();
		JPanel panelClkButtons = new JPanel();
		JPanel panelDetailsButtons = new JPanel();

		setLayout(gridBagLayout1);

		groupPanelCesClk
				.setTitle(GlobalResources
						.getLocalString("CESClockView.CESConfPanelTitle")); //$NON-NLS-1$
		// A non-opaque filler at row 3 with weighty 1.0 takes up the extra vertical space, which
		// keeps the group panel pinned to the top.
		p_Dummy.setOpaque(false);
		
		FieldLabel l_primary = new FieldLabel();
		FieldLabel l_secondary = new FieldLabel();
		FieldLabel l_selected = new FieldLabel();
		FieldLabel l_clkState = new FieldLabel();
		FieldLabel l_primaryOk = new FieldLabel();
		FieldLabel l_secondaryOk = new FieldLabel();
		FieldLabel l_time = new FieldLabel();
		FieldLabel l_swReason = new FieldLabel();
		FieldLabel l_swTime = new FieldLabel();
		FieldLabel l_swDate = new FieldLabel();
		
		FieldLabel l_clkSwitchReason = new FieldLabel();

		setLayout(gridBagLayout1);

		panelConfigurationCesClock.setLayout(gridBagLayout1);
		panelDetailsCesClock.setLayout(gridBagLayout1);

		panelConfigurationCesClock
		.setTitle(GlobalResources.getLocalString("CESClockView.Panel.TitleConf"));
		panelDetailsCesClock
		.setTitle(GlobalResources.getLocalString("CESClockView.Panel.TitleDetails"));
		
		b_switchClk.setText(GlobalResources.getLocalString("COClockView.SwitchTimingReference"));
		b_clkConfig.setText(GlobalResources.getLocalString("COClockView.EditConfig"));
		
		l_secondary.setText(GlobalResources.getLocalString("COClockView.DetailsSecondaryReference"));
		l_selected.setText(GlobalResources.getLocalString("CESClockView.CurrentlySelectedReference"));
		l_clkState.setText(GlobalResources.getLocalString("CESClockView.ClkState"));
		l_clkSwitchReason.setText(GlobalResources.getLocalString("CESClockView.label.ClockSwitchReason"));
		l_lastsw.setText(GlobalResources.getLocalString("CESClockView.LastClockSwitch"));
		l_primary.setText(GlobalResources.getLocalString("COClockView.DetailsPrimaryReference"));
		l_ClkQuality.setText(GlobalResources.getLocalString("CESClockView.label.ClkSrcQuality"));
		b_clkConfig
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CESTimingReferenceDialogContent"); //$NON-NLS-1$
		b_switchClk
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CesClockSwitchDialogContent"); //$NON-NLS-1$
		// Value labels start empty until the first refreshFromModel.
		v_lastsw.setText("");
		v_primary.setText("");
		v_selected.setText("");
		v_secondary.setText("");
		v_clkState.setText("");
		v_primaryOk.setText("");
		v_secondaryOk.setText("");
		v_time.setText("");
		v_swReason.setText("");
		v_ClkQuality.setText("");
		l_primaryOk.setText(GlobalResources.getLocalString("CESClockView.label.PrimaryOk"));
		l_secondaryOk.setText(GlobalResources.getLocalString("CESClockView.label.SecOk"));
		l_time.setText(GlobalResources.getLocalString("CESClockView.label.Time"));
		l_swReason.setText(GlobalResources.getLocalString("CESClockView.label.SwReason"));
		l_swTime.setText(GlobalResources.getLocalString("CESClockView.label.SWTime"));
		l_swDate.setText(GlobalResources.getLocalString("CESClockView.label.SwDate"));
		
		panelClkButtons.setOpaque(false);
		panelDetailsButtons.setOpaque(false);

		// The group sits at row 1 with weighty 0, so it fills the width but never grows taller.
		add(groupPanelCesClk, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(1, 0, 0, 0), 0, 0));
		add(p_Dummy, new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(
						2, 0, 0, 0), 0, 0));
		groupPanelCesClk.add(panelConfigurationCesClock, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 3, 0, 3), 0, 0));
		groupPanelCesClk.add(panelDetailsCesClock, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 3, 3, 3), 0, 0));
		
		// The config button panel sits at column 2, row 4, spans two columns and is anchored
		// northeast, so it lands below the three source rows.
		panelConfigurationCesClock.add(panelClkButtons, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 2, 3), 0, 0));
		panelConfigurationCesClock.add(l_primary, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelConfigurationCesClock.add(l_secondary, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationCesClock.add(l_ClkQuality, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		
		// The negative left inset of -70 pulls the value column toward the labels, which are
		// indented by 19. Changing it shifts all three configuration values.
		panelConfigurationCesClock.add(v_primary, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -70, 0, 0), 0, 0));
		panelConfigurationCesClock.add(v_secondary, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, -70, 0, 0), 0, 0));
		panelConfigurationCesClock.add(v_ClkQuality, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, -70, 0, 0), 0, 0));

		// The details grid has two label/value column pairs: columns 0–1 hold rows 0–3, and
		// columns 2–3 hold rows 0–2, with the button panel at row 4.
		panelDetailsCesClock.add(l_primaryOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_primaryOk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(l_secondaryOk, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_secondaryOk, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(l_selected, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_selected, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(l_clkState, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_clkState, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(l_clkSwitchReason, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_swReason, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(l_time, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_time, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(l_lastsw, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsCesClock.add(v_lastsw, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDetailsCesClock.add(panelDetailsButtons, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 2, 3), 0, 0));
		
		// The null constraint is passed to the JPanel's default FlowLayout, so the buttons are
		// simply laid out in order.
		panelDetailsButtons.add(b_switchClk, null);
		panelClkButtons.add(b_clkConfig, null);
	}

}
