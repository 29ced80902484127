/*
 * Builds the form for adding or editing an INP/delay profile and moves its values to and from a
 * DMTInpDelayProfileDialogModel. setCombo fills the value lists from ranges the model supplies,
 * and getFromModel selects the stored values. Both then hand over to comboMode_actionPerformed,
 * which rebuilds the mode-dependent lists, shows or hides rows, locks or unlocks the combos and
 * reselects values. The mode combo's listener runs the same routine on every mode change.
 * performEdit writes the selections back according to the chosen mode. The three validation
 * methods repeat one INP_9984 check so that the error flag, the message and the focused field
 * always agree.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.DMTInpMode;
import com.belreNex.mlenum.DMTMinInp;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.renderer.DMTNoValueRenderer;
import com.belreNex.pcgui.model.dialog.DMTInpDelayProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class DMTInpDelayProfileDialogContent extends DMTParentProfileDialogContent {

	/**
	 * Label for the mode selector, which sits in the AID/name panel rather than in a direction
	 * panel.
	 */
	final DialogBoldLabel lblMode = new DialogBoldLabel();
	/**
	 * Holds DMTInpMode constants. Its selection decides which rows are visible, what the max-delay
	 * and min-INP lists contain, and which model fields performEdit fills or clears.
	 */
	private final DialogComboBox comboMode = new DialogComboBox(DMTInpMode.class);
	/**
	 * Per-direction value combos hold Integer items added by fillComboBox, except the two min-INP
	 * combos, which hold DMTMinInp constants set by setCombos.
	 */
	private final DialogComboBox comboDSMaxDelay = new DialogComboBox();
	private final DialogComboBox comboDSMinDelay = new DialogComboBox();
	private final DialogComboBox comboDSMinINP = new DialogComboBox();
	private final DialogComboBox comboDSMinREIN = new DialogComboBox();
	private final DialogComboBox comboMaxDelayVariation = new DialogComboBox();
	private final DialogComboBox comboUSMaxDelay = new DialogComboBox();
	private final DialogComboBox comboUSMinDelay = new DialogComboBox();
	private final DialogComboBox comboUSMinINP = new DialogComboBox();
	private final DialogComboBox comboUSMinREIN = new DialogComboBox();
	final DialogBoldLabel lblForceINP = new DialogBoldLabel();
	final DialogBoldLabel lblDSMaxDelay = new DialogBoldLabel();
	final DialogBoldLabel lblDSMinDelay = new DialogBoldLabel();
	final DialogBoldLabel lblDSMinINP = new DialogBoldLabel();
	final DialogBoldLabel lblDSMinREIN = new DialogBoldLabel();
	final DialogBoldLabel lblMaxDelayVariation = new DialogBoldLabel();
	final DialogBoldLabel lblUSMaxDelay = new DialogBoldLabel();
	final DialogBoldLabel lblUSMinDelay = new DialogBoldLabel();
	final DialogBoldLabel lblUSMinINP = new DialogBoldLabel();
	final DialogBoldLabel lblUSMinREIN = new DialogBoldLabel();
	
	/**
	 * Unit captions shown in the third column beside the value combos: milliseconds for the delay
	 * fields and symbols for the REIN fields.
	 */
	final DialogPlainLabel lblDSMaxDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
	final DialogPlainLabel lblDSMinDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
	final DialogPlainLabel lblMaxDelayVariationEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
	final DialogPlainLabel lblDSMinREINEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.SYMBOLS));
	final DialogPlainLabel lblUSMaxDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
	final DialogPlainLabel lblUSMinDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
	final DialogPlainLabel lblUSMinREINEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.SYMBOLS));
	
	private final ListCellRenderer rendererForceINPYesNo = new BoolYesNoListCellRenderer(
				"DMTInpDelayProfileDialogContent.ForceINP.Yes","DMTInpDelayProfileDialogContent.ForceINP.No");
	
	/**
	 * Runs the parent setup first and then builds this form. An exception from jbInit is only
	 * printed, so construction still completes with whatever jbInit managed to build.
	 */
	public DMTInpDelayProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
		try {
			jbInit();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the model into the combos. Values are selected against the current lists, and then
	 * comboMode_actionPerformed rebuilds the max-delay and min-INP lists for the mode and
	 * reselects their values. Only the min-delay, REIN and delay-variation selections made here
	 * survive that step unchanged.
	 */
	@Override
	public void getFromModel() {
		super.getFromModel();
		DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel) this.model;
				
		Integer delay;
		// A profile with no stored mode opens in INP_DELAY mode.
		comboMode.setSelectedItem(model.getInpMode() == null ? DMTInpMode.INP_DELAY : model.getInpMode());
		// Reads the mode back from the combo so the mode-dependent getters below use exactly what
		// is selected, including the INP_DELAY default.
		DMTInpMode mode = (DMTInpMode) comboMode.getSelectedItem();
		comboDSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayDS(mode));
		comboDSMinDelay.setSelectedItem(model.getMinDelayDS());
		comboDSMinINP.setSelectedItem(model.getInpMinDS(mode));
		comboDSMinREIN.setSelectedItem(model.getInpMinReinDS());
		// Any exception from reading or selecting the delay variation is printed and ignored, and
		// a null value leaves the combo's current selection as it is.
		try {
			delay = model.getDvMax();
			if (delay != null)
				comboMaxDelayVariation.setSelectedItem(delay);
		} catch (Exception e) { e.printStackTrace(); }
		comboUSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayUS(mode));
		comboUSMinDelay.setSelectedItem(model.getMinDelayUS());
		comboUSMinINP.setSelectedItem(model.getInpMinUS(mode));
		comboUSMinREIN.setSelectedItem(model.getInpMinReinUS());
		// Applies the mode's visibility, enabled state and list contents, which the plain
		// selections above do not do.
		comboMode_actionPerformed();
	}
	
	/**
	 * Copies the form into the model and calls the model's own performEdit. It returns true
	 * whatever happens, so failures must surface from the model or from the validation methods
	 * called before it.
	 */
	@Override
	public boolean performEdit() {
		super.performEdit();
		DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel) this.model;
				
		// Requires a selected profile AID, since toString is called on the selection directly.
		model.setProfileAID(comboProfileAid.getSelectedItem().toString());
		model.setName(txtDescription.getText());
		// FAST_1_MS and FAST_0_MS are matched by TL1 value and saved as INP_DELAY. A profile saved
		// in a fast mode therefore reopens as INP_DELAY, with the preset values it was saved with.
		if (DMTInpMode.FAST_1_MS.getTl1value().equals(((DMTInpMode) comboMode.getSelectedItem()).getTl1value()) 
				|| DMTInpMode.FAST_0_MS.getTl1value().equals(((DMTInpMode) comboMode.getSelectedItem()).getTl1value()))
			model.setInpMode(DMTInpMode.INP_DELAY);
		else
			model.setInpMode((DMTInpMode) comboMode.getSelectedItem());
		// Half symbol is stored as 17 symbols
		DMTMinInp minInp= ((DMTMinInp) comboDSMinINP.getSelectedItem());
		if (DMTMinInp.HALF_SYMBOL.equals(minInp)) {
			model.setInpMinDS(DMTMinInp.SYMBOL_17);
		}else {
			model.setInpMinDS(minInp);
		}
		minInp= ((DMTMinInp) comboUSMinINP.getSelectedItem());
		if (DMTMinInp.HALF_SYMBOL.equals(minInp)) {
			model.setInpMinUS(DMTMinInp.SYMBOL_17);
		}else {
			model.setInpMinUS(minInp);
		}
		// Both max delays are written in every mode, unlike the fields handled in the branch
		// below.
		model.setMaxInterleaveDelayDS((Integer) comboDSMaxDelay.getSelectedItem());
		
		model.setMaxInterleaveDelayUS((Integer) comboUSMaxDelay.getSelectedItem());
		
		// The INP_DELAY family keeps delay variation and clears the min-delay and REIN fields.
		// Every other mode does the reverse and also clears forceInp, so the model never holds
		// values for rows the user could not see.
		if (DMTInpMode.INP_DELAY.equals((DMTInpMode) comboMode.getSelectedItem()) 
				||DMTInpMode.FAST_1_MS.equals((DMTInpMode) comboMode.getSelectedItem())
				|| DMTInpMode.FAST_0_MS.equals((DMTInpMode) comboMode.getSelectedItem())) {
			model.setDvMax((Integer) comboMaxDelayVariation.getSelectedItem());
			model.setMinDelayDS(null);
			model.setMinDelayUS(null);
			model.setInpMinReinDS(null);
			model.setInpMinReinUS(null);
		}else {
			model.setDvMax(null);
			model.setForceInp(null);
			model.setInpMinReinDS((Integer) comboDSMinREIN.getSelectedItem());
			model.setInpMinReinUS((Integer) comboUSMinREIN.getSelectedItem());
			model.setMinDelayDS((Integer) comboDSMinDelay.getSelectedItem());
			model.setMinDelayUS((Integer) comboUSMinDelay.getSelectedItem());
		}
		
		// Hands the filled model to its own edit step only after all fields are set.
		model.performEdit();
		
		return true;
	}

	/**
	 * Sizes the form and sets the label texts. It lays out three full-width rows: the AID/name
	 * panel, then the downstream panel, then the upstream panel. It also wires the listeners and
	 * starts in the non-INP layout until a mode is applied.
	 */
	protected void jbInit() throws Exception {
		setMinimumSize(new Dimension(559, 405));
		setSize(new Dimension(559, 405));
		setPreferredSize(new Dimension(559, 405));
		lblMode.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.Mode"));
		// Each mode change reruns the full mode routine, rebuilding lists and reselecting values
		// from the model or from the fast presets.
		comboMode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				comboMode_actionPerformed();
			}
		});
		comboMode.setPreferredSize(new Dimension(210, 21));
		comboMode.setMinimumSize(new Dimension(210, 21));
		
		lblForceINP.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.ForceINP"));
		lblDSMaxDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MaximumDelay"));
		lblDSMinDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumDelay"));
		lblDSMinINP.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumINP"));
		lblDSMinREIN.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumREIN"));
		lblMaxDelayVariation.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MaximumDelayVarition"));
		lblUSMaxDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MaximumDelay"));
		lblUSMinDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumDelay"));
		lblUSMinINP.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumINP"));
		lblUSMinREIN.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumREIN"));
		setLayout(new GridBagLayout());
		int row=0;
		JPanel panelDS = getDownstreamPanel();
		add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));
		row++;
		add(panelDS, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new java.awt.Insets(2, 2, 0, 0), 0, 0));
		row++;
		add(getUpstreamPanel(), new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new java.awt.Insets(2, 2, 0, 0), 0, 0));
		// Ties downstream min INP to downstream max delay. For example, choosing max delay 0
		// selects the first min-INP item and disables the combo. Choosing 4 re-enables it, unless
		// the mode is FAST_1_MS, where it stays locked. equals(0) works because the items are
		// boxed Integer values.
		comboDSMaxDelay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The selection is null while the list is empty, for example right after setCombos
				// clears it, so the listener does nothing then.
				if (comboDSMaxDelay.getSelectedItem() == null)
					return;
				if (comboDSMaxDelay.getSelectedItem().equals(0)) {
					if (comboDSMinINP.getItemCount() > 0) {
						comboDSMinINP.setSelectedIndex(0);
						comboDSMinINP.setEnabled(false);
					}
				}else {
					if (!DMTInpMode.FAST_1_MS.equals((DMTInpMode) comboMode.getSelectedItem())) {
						comboDSMinINP.setEnabled(true);
					}
				}
			}
		});
		// Same rule for upstream, with one extra condition: a non-zero delay does not re-enable
		// upstream min INP while the copy-downstream checkbox is ticked.
		comboUSMaxDelay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (comboUSMaxDelay.getSelectedItem() == null)
					return;
				if (comboUSMaxDelay.getSelectedItem().equals(0)) {
					if (comboUSMinINP.getItemCount() > 0) {
						comboUSMinINP.setSelectedIndex(0);
						comboUSMinINP.setEnabled(false);
					}
				}else {
					if (!cbCopyDownstream.isSelected() && !DMTInpMode.FAST_1_MS.equals((DMTInpMode) comboMode.getSelectedItem())) {
						comboUSMinINP.setEnabled(true);
					}
				}
			}
		});
		
		// Starts with the delay-variation row hidden and the min-delay and REIN rows shown, until
		// getFromModel or a mode change applies the real layout.
		setComponentsState(false);
		
		// Lets the user resize the dialog, which the weighted grid cells absorb.
		getControlDialog().setResizable(true);
	}
	
	/**
	 * Builds the downstream group from the DS components and gives it the localized downstream
	 * title.
	 */
	private DialogSubGroupPanel getDownstreamPanel() {
		String title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.Downstream");
		DialogSubGroupPanel panel = getPanel(lblDSMinINP, comboDSMinINP, lblDSMinREIN, comboDSMinREIN, lblDSMinREINEx,
				lblDSMaxDelay, comboDSMaxDelay, lblDSMaxDelayEx, lblDSMinDelay, comboDSMinDelay, lblDSMinDelayEx);

		panel.setTitle(title);
        
        return panel;
	}

	/**
	 * Lays out one direction's group as a three-column grid of label, combo and unit. The rows are
	 * min INP (with no unit), max delay, min delay and min REIN. This order differs from the
	 * parameter order. Every row has weighty 1.0, so extra height is shared evenly among the rows.
	 */
	private DialogSubGroupPanel getPanel(final DialogBoldLabel lblMinINP, final DialogComboBox comboMinINP,
			final DialogBoldLabel lblMinREIN,final DialogComboBox comboMinREIN, final DialogPlainLabel lblMinREINEx,
			final DialogBoldLabel lblMaxDelay, final DialogComboBox comboMaxDelay, final DialogPlainLabel lblMaxDelayEx, 
			final DialogBoldLabel lblMinDelay, final DialogComboBox comboMinDelay, final DialogPlainLabel lblMinDelayEx) {
		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridBagLayout());
		
		// Labels and combos share the same spacing, while unit captions get a wider left gap to
		// set them apart from the combo.
		Insets insetsLabel = new Insets(5, 5, 0, 0);
		Insets insetsValue = new Insets(5, 5, 0, 0);
		Insets insetsUnit = new Insets(5, 8, 0, 0);
		
		int row=0;
		panel.add(lblMinINP, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabel, 0, 0));
		panel.add(comboMinINP, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insetsValue, 0, 0));
		row++;
		panel.add(lblMaxDelay, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabel, 0, 0));
		panel.add(comboMaxDelay, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insetsValue, 0, 0));
		// Only the unit column has weightx 1.0, so extra width goes to its right and the labels
		// and combos keep their preferred widths.
		panel.add(lblMaxDelayEx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsUnit, 0, 0));
		row++;
		panel.add(lblMinDelay, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabel, 0, 0));
		panel.add(comboMinDelay, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insetsValue, 0, 0));
		panel.add(lblMinDelayEx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsUnit, 0, 0));
		row++;
		panel.add(lblMinREIN, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabel, 0, 0));
		panel.add(comboMinREIN, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insetsValue, 0, 0));
		panel.add(lblMinREINEx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsUnit, 0, 0));
		
		return panel;
	}
	
	/**
	 * Adds two rows to the parent's AID/name panel, starting one row below its current index: the
	 * mode selector, then the delay-variation combo. The same constraints object is reused, so
	 * gridx, gridy and insets are reset explicitly before each add.
	 */
	@Override
	protected void addExtraComponentBeforeDsCbx() {
		aidAndNamePanelRowIndex++;
		GridBagConstraints grid = new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				LABEL_INSETS, 0, 0);
		aidAndNamePanel.add(lblMode, grid);
		grid.gridx++;
		grid.insets = VALUE_INSETS;
		aidAndNamePanel.add(comboMode, grid);
		
		grid.gridx = 0;
		grid.gridy ++;
		grid.insets = LABEL_INSETS;
		aidAndNamePanel.add(lblMaxDelayVariation, grid);
		grid.gridx++;
		grid.insets = VALUE_INSETS;
		aidAndNamePanel.add(comboMaxDelayVariation, grid);
		// The unit caption goes into the same grid cell as the delay-variation combo, and the
		// 100-pixel left inset pushes it past the combo so the two do not overlap.
		grid.insets = new Insets(2, 100, 2, 5);
		aidAndNamePanel.add(lblMaxDelayVariationEx, grid);
		
		aidAndNamePanelRowIndex += grid.gridy;
	}
	
	@Override
	protected boolean needAddExtraComponent() {
		return true;
	}
	
	/**
	 * Returns the localized unit text in parentheses, for example "(U)" for a unit whose text is
	 * U.
	 */
	private String getValidValExample(final MeasurementUnit unit) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(").append(GlobalResources.getLocalString(unit)).append(")");
		return stringBuilder.toString();
	}
	
	/**
	 * Adds a float range to the unit text. Min 1, max 2.5 and unit text U give "(1.0 - 2.5 U)",
	 * because floats print with at least one decimal.
	 */
	private String getValidValExample(final MeasurementUnit unit, float minValue, float maxValue) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		stringBuilder.append(minValue).append(" - ").append(maxValue);
		stringBuilder.append(" ").append(GlobalResources.getLocalString(unit)).append(")");
		return stringBuilder.toString();
	}
	
	private DialogSubGroupPanel getUpstreamPanel() {
		String title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.Upstream");
		DialogSubGroupPanel panel = getPanel(lblUSMinINP, comboUSMinINP, lblUSMinREIN, comboUSMinREIN, lblUSMinREINEx,
				lblUSMaxDelay, comboUSMaxDelay, lblUSMaxDelayEx, lblUSMinDelay, comboUSMinDelay, lblUSMinDelayEx);

		panel.setTitle(title);
        
        return panel;
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTInpDelayProfileDialogModel.class;
	}

	/**
	 * isEdit picks the edit title. Otherwise the add title is used.
	 */
	@Override
	public String getTitle() {
		if (isEdit)
			return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.EditProfile");
		return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.AddProfile");
	}
	
	/**
	 * In add mode this returns the plain add title rather than a format, the same text that
	 * getTitle returns.
	 */
	@Override
	public String getTitleFormat() {
		if (isEdit)
			return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.TitleFormat");
		return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.AddProfile");
	}
	
	/**
	 * Fills a downstream/upstream pair with identical Integer items and gives both the same
	 * renderer instance. The range includes both ends: min 0 and max 3 add 0, 1, 2 and 3 to each
	 * combo, and min greater than max adds nothing. Items are appended, so callers must clear the
	 * combos first if they refill them.
	 */
	private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS,
									String noneValue, int minValue, int maxValue) {
		DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue);
		comboDS.setRenderer(newRenderer);
		comboUS.setRenderer(newRenderer);
		for (int i = minValue; i <= maxValue; i++) {
			comboDS.addItem(i);
			comboUS.addItem(i);
		}
	}
	
	private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS,
			String noneValue, int minValue, int maxValue,Map<Integer,String> mapValues) {
		DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue);
		// Registers only the first entry the map iterates, and an empty map makes toArray()[0]
		// throw.
		newRenderer.addValuePair((Integer) mapValues.keySet().toArray()[0], mapValues.values().toArray()[0].toString());
		comboDS.setRenderer(newRenderer);
		comboUS.setRenderer(newRenderer);
		for (int i = minValue; i <= maxValue; i++) {
			comboDS.addItem(i);
			comboUS.addItem(i);
		}
	}
	
	private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS, int noValue,
											String noneValue, int minValue, int maxValue) {
		DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue);
		// The renderer is additionally given a specific integer as its no-value marker.
		newRenderer.setNoValue(noValue);
		comboUS.setRenderer(newRenderer);
		comboDS.setRenderer(newRenderer);
		for (int i = minValue; i <= maxValue; i++) {
			comboDS.addItem(i);
			comboUS.addItem(i);
		}
	}
	
	private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS, int noValue,
			String noneValue, int minValue, int maxValue, double multiple, int rightDigits) {
		// Also passes the multiple and rightDigits arguments to the renderer, which shows the
		// integer items using them.
		DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue,multiple,rightDigits);
		newRenderer.setNoValue(noValue);
		comboUS.setRenderer(newRenderer);
		comboDS.setRenderer(newRenderer);
		for (int i = minValue; i <= maxValue; i++) {
			comboDS.addItem(i);
			comboUS.addItem(i);
		}
	}
	/**
	 * Single-combo version for a value that has no downstream/upstream pair, such as the delay
	 * variation.
	 */
	private void fillComboBox(DialogComboBox combo, int noValue,
			String noneValue, int minValue, int maxValue,double multiple, int rightDigits) {
		DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue,multiple,rightDigits);
		newRenderer.setNoValue(noValue);
		combo.setRenderer(newRenderer);
		for (int i = minValue; i <= maxValue; i++) {
			combo.addItem(i);
		}
	}
	
	/**
	 * Fills the lists whose contents do not depend on the mode once, from the model's ranges. It
	 * then builds the mode-dependent lists for INP_DELAY as the starting mode. super.setCombo runs
	 * first so the parent's own lists exist before these.
	 */
	@Override
	protected void setCombo() {
		DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel) this.model;
		
		super.setCombo();
		Map<Integer,String> mapMaxValues = new HashMap<Integer, String>();
		mapMaxValues.put(1, DMTNoValueRenderer.INP_FAST_LATENCY_PATH);
		// The REIN combos get no none text, unlike the delay combos, which show N_A.
		fillComboBox(comboUSMinREIN, comboDSMinREIN, null, model.getCounterMinRHIEN(), model.getCounterMaxRHIEN());
		fillComboBox(comboUSMinDelay , comboDSMinDelay, DMTNoValueRenderer.N_A , model.getCounterMinInpDelay(), model.getCounterMaximumMinDelay());
		// The delay-variation combo uses 255 as its no-value marker and passes 0.1 and 1 to the
		// renderer.
		fillComboBox(comboMaxDelayVariation, 255, DMTNoValueRenderer.N_A, model.getCounterMinInpDelayVariation(), model.getCounterMaxInpDelayVariation(), 0.1, 1);
		setCombos(DMTInpMode.INP_DELAY);
	}
		
	/**
	 * Rebuilds only the lists that vary by mode: both max-delay combos (whose lower bound the
	 * model gives per mode) and both min-INP combos. The min-delay, REIN and delay-variation lists
	 * and their selections are untouched.
	 */
	private void setCombos(final DMTInpMode mode) {
		// Clearing is required because fillComboBox appends. Without it, every mode change would
		// add another copy of the range.
		comboUSMaxDelay.removeAllItems();
		comboDSMaxDelay.removeAllItems();
		comboUSMinINP.removeAllItems();
		comboDSMinINP.removeAllItems();
		
		DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel) this.model;

		fillComboBox(comboUSMaxDelay, comboDSMaxDelay, DMTNoValueRenderer.INP_NO_DELAY, 
				model.getCounterMinimumMaxDelay(mode), model.getCounterMaximumMaxDelay());
		// INP_9984 offers every DMTMinInp value. All other modes offer only LIST_INTERLEAVE.
		if (DMTInpMode.INP_9984.equals(mode)) {
			comboUSMinINP.setItems(DMTMinInp.values());
			comboDSMinINP.setItems(DMTMinInp.values());
		}else {
			comboUSMinINP.setItems(DMTMinInp.LIST_INTERLEAVE);
			comboDSMinINP.setItems(DMTMinInp.LIST_INTERLEAVE);
		}
	}
	
	/**
	 * Pairs each downstream combo with its upstream counterpart for copy-downstream. Delay
	 * variation has no upstream twin and is not copied.
	 */
	@Override
	protected void fillCopyComponentsList() {
		addCopyComponent(comboDSMinINP, comboUSMinINP);
		addCopyComponent(comboDSMinREIN, comboUSMinREIN);
		addCopyComponent(comboDSMaxDelay, comboUSMaxDelay);
		addCopyComponent(comboDSMinDelay, comboUSMinDelay);
	}
	
	@Override
	protected void copyDownstramValues_actionPerformed() {
		// In FAST modes the mode rules are reapplied and upstream keeps its presets, so the
		// downstream values are not copied. Other modes copy the values currently shown.
		if (DMTInpMode.FAST_1_MS.equals((DMTInpMode) comboMode.getSelectedItem())
				|| DMTInpMode.FAST_0_MS.equals((DMTInpMode) comboMode.getSelectedItem())) {
			comboMode_actionPerformed();
		} else {
            super.copyDownstramValues_actionPerformed();
		}
    }
	
	/**
	 * Checked only in INP_9984 mode, matched by TL1 value. A direction fails when max delay is
	 * above 5 and no more than min INP divided by 4, using integer division. For example, with min
	 * INP 40 the limit is 10: max delay 8 fails, while 11 passes, and 5 always passes. Both combos
	 * in each direction must hold a selection, because the values are unboxed.
	 */
	@Override
	public boolean hasInputErrors() {
		if (DMTInpMode.INP_9984.getTl1value().equals(((DMTInpMode) comboMode.getSelectedItem()).getTl1value())) {
			Integer maxDelayDS = (Integer) comboDSMaxDelay.getSelectedItem();
			Integer minINPDS = ((DMTMinInp) comboDSMinINP.getSelectedItem()).getMinInpValue();
			if (maxDelayDS > 5 && maxDelayDS <= (minINPDS / 4))
				return true;

			Integer maxDelayUS = (Integer) comboUSMaxDelay.getSelectedItem();
			Integer minINPUS = ((DMTMinInp) comboUSMinINP.getSelectedItem()).getMinInpValue();
			if (maxDelayUS > 5 && maxDelayUS <= (minINPUS / 4))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the same tests in the same order as hasInputErrors, so a downstream failure is reported
	 * before an upstream one. With no failure, the parent's message is returned.
	 */
	@Override
	public String getInputErrorMessage() {
		if (DMTInpMode.INP_9984.getTl1value().equals(((DMTInpMode) comboMode.getSelectedItem()).getTl1value())) {
			Integer maxDelayDS = (Integer) comboDSMaxDelay.getSelectedItem();
			Integer minINPDS = ((DMTMinInp) comboDSMinINP.getSelectedItem()).getMinInpValue();
			if (maxDelayDS > 5 && maxDelayDS <= (minINPDS / 4))
				return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ErrMsg.DSMaxDelayCompareMinINP");

			Integer maxDelayUS = (Integer) comboUSMaxDelay.getSelectedItem();
			Integer minINPUS = ((DMTMinInp) comboUSMinINP.getSelectedItem()).getMinInpValue();
			if (maxDelayUS > 5 && maxDelayUS <= (minINPUS / 4))
				return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ErrMsg.USMaxDelayCompareMinINP");
		}
		
		return super.getInputErrorMessage();
	}
	
	/**
	 * Repeats the validation order and focuses the min-INP combo of the first failing direction
	 * rather than its max-delay combo.
	 */
	@Override
	public void setFocusOnErrorField() {
		if (DMTInpMode.INP_9984.getTl1value().equals(((DMTInpMode) comboMode.getSelectedItem()).getTl1value())) {
			Integer maxDelayDS = (Integer) comboDSMaxDelay.getSelectedItem();
			Integer minINPDS = ((DMTMinInp) comboDSMinINP.getSelectedItem()).getMinInpValue();
			if (maxDelayDS > 5 && maxDelayDS <= (minINPDS / 4)) {
				comboDSMinINP.requestFocus();
				return;
			}

			Integer maxDelayUS = (Integer) comboUSMaxDelay.getSelectedItem();
			Integer minINPUS = ((DMTMinInp) comboUSMinINP.getSelectedItem()).getMinInpValue();
			if (maxDelayUS > 5 && maxDelayUS <= (minINPUS / 4)) {
				comboUSMinINP.requestFocus();
				return;
			}
		}
	}
	
	/**
	 * Returns the model's max-delay preset for the two fast modes and 0 for any other mode. The
	 * result is boxed when passed to setSelectedItem.
	 */
	private int setSelectedMaxDelay(DMTInpMode selectedMode) {
		DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel) this.model;
		
		if (DMTInpMode.FAST_1_MS.equals(selectedMode)) {
			return model.getFastMaxDelay1ms();
		}else if (DMTInpMode.FAST_0_MS.equals(selectedMode)){
			return model.getFastMaxDelay0ms();
		}
		
		return 0;
	}
	
	/**
	 * Applies the selected mode in three cases. The fast modes load the model's presets and lock
	 * every value combo. INP_DELAY shows the delay-variation row and loads the stored per-mode
	 * values. Any other mode hides delay variation and shows and loads the min-delay and REIN
	 * rows. setCombos runs first because it empties the max-delay and min-INP lists.
	 */
	private void comboMode_actionPerformed() {
		DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel) this.model;
		
		DMTInpMode selectedMode = (DMTInpMode) comboMode.getSelectedItem();
		setCombos(selectedMode);
		DMTInpMode mode = (DMTInpMode) comboMode.getSelectedItem();
		// The fast modes use the INP-style layout but disable all value combos, so only the preset
		// values reach performEdit.
		if (DMTInpMode.FAST_1_MS.equals(selectedMode)
				|| DMTInpMode.FAST_0_MS.equals(selectedMode)) {
			setComponentsState(true);
			setDisableAllComponents(false);
			// HALF_SYMBOL is removed here and in the last branch but kept in INP_DELAY mode.
			// performEdit would store it as SYMBOL_17 in any case.
			comboDSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
			comboUSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
			comboUSMinINP.setSelectedItem(model.getFastInpMin());
			comboDSMinINP.setSelectedItem(model.getFastInpMin());
			comboUSMinINP.setSelectedItem(model.getFastInpMin());
			// Max delay is selected after min INP because the max-delay listeners react to it. A
			// preset of 0 resets min INP to its first item and disables it, overriding the preset
			// just chosen.
			comboDSMaxDelay.setSelectedItem(setSelectedMaxDelay(selectedMode));
			comboUSMaxDelay.setSelectedItem(setSelectedMaxDelay(selectedMode));
			comboMaxDelayVariation.setSelectedItem(model.getFastDvMax());
		}else if (DMTInpMode.INP_DELAY.equals(selectedMode)) {
			setDisableAllComponents(true);
			setComponentsState(true);
			comboDSMinINP.setSelectedItem(model.getInpMinDS(mode));
			comboUSMinINP.setSelectedItem(model.getInpMinUS(mode));
			comboDSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayDS(mode));
			comboUSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayUS(mode));
			comboMaxDelayVariation.setSelectedItem(model.getDvMax());
		}else {
			// Remaining modes unlock every combo and reload all per-direction fields from the
			// model, including min delay and REIN, which only these modes save.
			setDisableAllComponents(true);
			setComponentsState(false);
			comboDSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
			comboUSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
			comboDSMinINP.setSelectedItem(model.getInpMinDS(mode));
			comboUSMinINP.setSelectedItem(model.getInpMinUS(mode));
			comboDSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayDS(mode));
			comboUSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayUS(mode));
			comboDSMinDelay.setSelectedItem(model.getMinDelayDS());
			comboUSMinDelay.setSelectedItem(model.getMinDelayUS());
			comboDSMinREIN.setSelectedItem(model.getInpMinReinDS());
			comboUSMinREIN.setSelectedItem(model.getInpMinReinUS());
		}
	}
	
	/**
	 * Switches between the two layouts. With true, the force-INP label and delay-variation row are
	 * shown and the min-delay and REIN rows are hidden. With false, the reverse. Min INP and max
	 * delay stay visible in both.
	 */
	private void setComponentsState(boolean enableInp) {
		lblForceINP.setVisible(enableInp);
		comboDSMinINP.setVisible(true);
		comboUSMinINP.setVisible(true);
		comboDSMaxDelay.setVisible(true);
		comboUSMaxDelay.setVisible(true);
		lblMaxDelayVariation.setVisible(enableInp);
		lblMaxDelayVariationEx.setVisible(enableInp);
		comboMaxDelayVariation.setVisible(enableInp);
		lblDSMinDelayEx.setSupport(3);
		comboDSMinDelay.setSupport(3);
		lblUSMinDelay.setSupport(3);
		lblUSMinDelayEx.setSupport(3);
		comboUSMinDelay.setSupport(3);
		lblDSMinREIN.setSupport(3);
		lblDSMinREINEx.setSupport(3);
		comboDSMinREIN.setSupport(3);
		lblUSMinREIN.setSupport(3);
		lblUSMinREINEx.setSupport(3);
		comboUSMinREIN.setSupport(3);
		// The min-delay and REIN rows are always shown exactly when the delay-variation row is
		// hidden.
		lblDSMinDelay.setVisible(!enableInp);
		lblDSMinDelayEx.setVisible(!enableInp);
		comboDSMinDelay.setVisible(!enableInp);
		lblUSMinDelay.setVisible(!enableInp);
		lblUSMinDelayEx.setVisible(!enableInp);
		comboUSMinDelay.setVisible(!enableInp);
		lblDSMinREIN.setVisible(!enableInp);
		lblDSMinREINEx.setVisible(!enableInp);
		comboDSMinREIN.setVisible(!enableInp);
		lblUSMinREIN.setVisible(!enableInp);
		lblUSMinREINEx.setVisible(!enableInp);
		comboUSMinREIN.setVisible(!enableInp);
	}
	
	/**
	 * Despite the name, true enables and false disables all nine value combos. The mode combo is
	 * never affected, so the user can always leave a locked fast mode.
	 */
	private void setDisableAllComponents(boolean enable) {
		comboDSMinINP.setEnabled(enable);
		comboUSMinINP.setEnabled(enable);
		comboDSMaxDelay.setEnabled(enable);
		comboUSMaxDelay.setEnabled(enable);
		comboMaxDelayVariation.setEnabled(enable);
		comboDSMinDelay.setEnabled(enable);
		comboUSMinDelay.setEnabled(enable);
		comboDSMinREIN.setEnabled(enable);
		comboUSMinREIN.setEnabled(enable);
	}

	/**
	 * Supplies the add, edit and delete commands this dialog may issue.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return DMTInpDelayProfileDialogContent.getTl1Command();
	}
	
	/**
	 * Returns the ENT, ED and DLT commands for the INP/delay profile, in that order.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.DMT_INPDELAYPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.DMT_INPDELAYPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.DMT_INPDELAYPROFILE)};
	}
	
	/**
	 * Maps the button to one command. ADD gives ENT and EDIT gives ED. Any other option, including
	 * null (because equals on a constant returns false for null), gives DLT.
	 */
	public static String[] getTl1Commands(final ConfigView.ButtonOptions option) {
		if (ConfigView.ButtonOptions.ADD.equals(option))
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.DMT_INPDELAYPROFILE) };
		if (ConfigView.ButtonOptions.EDIT.equals(option))
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.DMT_INPDELAYPROFILE) };
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.DMT_INPDELAYPROFILE) };
	}
}
