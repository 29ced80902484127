/*
 * Provides the add/edit dialog content for a virtual-noise profile, with a downstream and an
 * upstream breakpoint mask editor shown side by side. jbInit builds the layout once, in the
 * constructor. getFromModel clears both editors, loads the common fields through the base class,
 * sets each editor's value limits and, in edit mode, fills the editors from the model's masks.
 * getInputErrorMessage and hasInputErrors check the downstream mask before the upstream one and
 * store the offending component in componentFocusError for setFocusOnErrorField. performEdit
 * writes each mask back to the model as a string and returns the model's own performEdit result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTVirtualNoiseProfileDialogModel;
import com.belreNex.pcgui.model.dialog.IDMTPSDMaskModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JScrollPane;

public class DMTVirtualNoiseProfileDialogContent extends DMTParentProfileDialogContent implements IDMTNoteInvalidMask {

	/**
	 * Note labels under each mask, handed to the mask panels through getNoteLabel, whose boolean
	 * selects the upstream one.
	 */
	private final DialogPlainLabel lblUsNote = new DialogPlainLabel();
	private final DialogPlainLabel lblDsNote = new DialogPlainLabel();
	final JScrollPane scrollPanelDS = new JScrollPane();
	final JScrollPane scrollPanelUS = new JScrollPane();
	//TODO To Find more accurate values
	private int WIDTH_SCROLL = 400;
	private int HEIGHT_SCROLL = 310;

	//panelDownStreamMask, panelUpStreamMask and componentFocusError are General panels in order to run over panels instead of
	//the sub-panels. Also componentFocusError used when Focus on error field is needed.
	private DMTPSDMaskPanel panelDownStreamMask = new DMTPSDMaskPanel(this, new String[] {"downstream"});
	private DMTPSDMaskPanel panelUpStreamMask = new DMTPSDMaskPanel(this, new String[] {"upstream"});
	final DialogSubGroupPanel subPanelDownstream = new DialogSubGroupPanel();
	final DialogSubGroupPanel subPanelUpstream = new DialogSubGroupPanel();

	/**
	 * Set by the checks to the field that failed and never cleared, so it keeps the last failure;
	 * only setFocusOnErrorField reads it.
	 */
	private Component componentFocusError;
	/**
	 * Localized stream names passed as argument 0 to every error message.
	 */
	public static final String DOWNSTREAM = GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Downstream");
	public static final String UPSTREAM = GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Upstream");

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTVirtualNoiseProfileDialogModel.class;
	}

	public DMTVirtualNoiseProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
		try {
			// Layout exceptions are printed and not rethrown, so the content object is still
			// created even if the layout is incomplete.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception {
		// Top and bottom spacing of 5 around each of the two stream sub-panels.
		Insets insets = new Insets(5, 0, 5, 0);
		int row = 0;
		final DynamicButton btnDSClearAll = new DynamicButton();
		btnDSClearAll.setText(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Button.ClearAll"));
		
		btnDSClearAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				panelDownStreamMask.clearAll();
			}
		});
		DynamicButton btnUSClearAll = new DynamicButton();
		btnUSClearAll.setText(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Button.ClearAll"));
		btnUSClearAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				panelUpStreamMask.clearAll();
			}
		});

		scrollPanelDS.getViewport().setOpaque(false);
		// Both scroll panes get the same minimum, preferred and maximum size, WIDTH_SCROLL by
		// HEIGHT_SCROLL, so more mask rows scroll inside the pane instead of enlarging it.
		scrollPanelDS.setMinimumSize(new Dimension(WIDTH_SCROLL, HEIGHT_SCROLL));
		scrollPanelDS.setPreferredSize(new Dimension(WIDTH_SCROLL, HEIGHT_SCROLL));
		scrollPanelDS.setMaximumSize(new Dimension(WIDTH_SCROLL, HEIGHT_SCROLL));
		scrollPanelUS.setMinimumSize(new Dimension(WIDTH_SCROLL, HEIGHT_SCROLL));
		scrollPanelUS.setMaximumSize(new Dimension(WIDTH_SCROLL, HEIGHT_SCROLL));
		scrollPanelUS.setPreferredSize(new Dimension(WIDTH_SCROLL, HEIGHT_SCROLL));

		scrollPanelDS.setViewportView(panelDownStreamMask);
		scrollPanelDS.getViewport().add(panelDownStreamMask);
		scrollPanelDS.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPanelDS.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		scrollPanelUS.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPanelUS.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);


		subPanelUpstream.setTitle(
				GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Title.UpstreamMask"));
		subPanelDownstream.setTitle(
				GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Title.DownstreamMask"));


		// Each editor is built with the model's breakpoint limit for its stream, the same count
		// performEdit later passes to getPSDMaskStr.
		panelUpStreamMask.createPanel(DMTVirtualNoiseProfileDialogModel.getMaxUsBreakpoints(), this);
		panelDownStreamMask.createPanel(DMTVirtualNoiseProfileDialogModel.getMaxDsBreakpoints(), this);
		subPanelDownstream.setLayout(new GridBagLayout());
		BorderLayout borderLayoutDS = new BorderLayout();
		BorderLayout borderLayoutUS = new BorderLayout();

		borderLayoutDS.setVgap(3);
		borderLayoutUS.setVgap(3);

		subPanelDownstream.setOpaque(false);
		subPanelUpstream.setOpaque(false);

		panelUpStreamMask.setOpaque(false);

		// Each sub-panel stacks the scroll pane at grid row 0, the note label at row 1 spanning
		// two columns, and its Clear All button at row 2 anchored east.
		subPanelDownstream.add(scrollPanelDS,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		subPanelDownstream.add(lblDsNote,
				new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 5), 0, 0));
		subPanelDownstream.add(btnDSClearAll,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

		subPanelUpstream.setLayout(new GridBagLayout());

		panelDownStreamMask.setOpaque(false);

		scrollPanelUS.getViewport().setOpaque(false);
		scrollPanelUS.getViewport().add(panelUpStreamMask);
		scrollPanelUS.setViewportView(panelUpStreamMask);

		scrollPanelDS.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPanelUS.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		subPanelUpstream.add(scrollPanelUS,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		subPanelUpstream.add(lblUsNote,
				new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 5), 0, 0));

		subPanelUpstream.add(btnUSClearAll,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

		setLayout(new GridBagLayout());

		row = 0;
		// The top row holds the AID and name panel across both columns; the next row puts
		// downstream in column 0 and upstream in column 1.
		add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));

		row++;
		add(subPanelDownstream, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

		add(subPanelUpstream, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
	}


	@Override
	public void getFromModel() {
		// Both editors are emptied before loading, so rows from a previously shown profile do not
		// remain; in add mode they stay empty.
		panelUpStreamMask.clearAll();
		panelDownStreamMask.clearAll();
		super.getFromModel();
		// The upstream editor gets the scaled upstream limit, the downstream editor the scaled
		// general limit.
		panelUpStreamMask.setTitleMaskValuePanel(this, true, getUSMaxValue());
		panelDownStreamMask.setTitleMaskValuePanel(this, false, getMaxValue());

		if (isEdit) {
			DMTVirtualNoiseProfileDialogModel model = (DMTVirtualNoiseProfileDialogModel)this.model;
			panelUpStreamMask.initBreakpoints(model.getUsVNMask());
			panelDownStreamMask.initBreakpoints(model.getDsVNMask());
		}

	}

	@Override
	public boolean performEdit() {
		// After the base edit, the AID and both mask strings are set on the model, whose
		// performEdit result is returned.
		super.performEdit();
		DMTVirtualNoiseProfileDialogModel model = (DMTVirtualNoiseProfileDialogModel)this.model;
		model.setProfileAID(comboProfileAid.getSelectedItem().toString());
		model.setDsVNMaskStr(panelDownStreamMask.getPSDMaskStr(DMTVirtualNoiseProfileDialogModel.getMaxDsBreakpoints()));
		model.setUsVNMaskStr(panelUpStreamMask.getPSDMaskStr(DMTVirtualNoiseProfileDialogModel.getMaxUsBreakpoints()));
		return model.performEdit();
	}

	public DMTVirtualNoiseProfileEntry getProfileEntry() {
		return (DMTVirtualNoiseProfileEntry)((DMTVirtualNoiseProfileDialogModel)model).getProfileEntry();
	}

	@Override
	public String getInputErrorMessage() {
		// Returns the first message found: downstream is checked before upstream, and the base
		// class checks run only when both masks pass.
		String error = showErrorMessage(false, panelDownStreamMask);
		if("".equals(error)) {
			error = showErrorMessage(true, panelUpStreamMask);
		}
		if(!"".equals(error)) {
			return error;
		}
		return super.getInputErrorMessage();
	}

	/**
	 * Checks, in order, for an empty mask, unpaired entries, and then, row by row: a value with no
	 * index; an index that is not an integer in 0..getMaxSubCarrierIndex(); an index with no
	 * value; and a value outside min..max or not a multiple of getValidValueRange(). Returns the
	 * first failing message, or an empty string when all pass.
	 */
	private String showErrorMessage(boolean isUpstream, DMTPSDMaskPanel panelPsdMask) {
		String stream = isUpstream ? UPSTREAM : DOWNSTREAM;

		if(panelPsdMask.isEmpty()) {
			return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.EmptyMask"), stream);
		}
		if(panelPsdMask.isNotValidPairs()) {
			return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.NotValidPairs"), stream);
		}

		int maxAllowedIndex = DMTVirtualNoiseProfileDialogModel.getMaxSubCarrierIndex();
		// The limit compared here is the model's maximum as stored, the upstream one when
		// isUpstream is true, without the getValueToMultiple scaling.
		double maxAllowedValue = ((IDMTPSDMaskModel)model).getMaxValue();
		if (isUpstream){
			maxAllowedValue = ((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue();
		}

		for (int i = 0; i < panelPsdMask.getListTxtIndex().size(); i++) {
			String indexText = panelPsdMask.getListTxtIndex().get(i).getText();
			Integer valueText = panelPsdMask.getListTxtValue().get(i).getValue();

			int index = -1;
			// A row with both fields empty passes every check below and is skipped.
			if ("".equals(indexText) && valueText != null) {
				componentFocusError = (Component)panelPsdMask.getListTxtIndex().get(i);
				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.MissingIndex"), stream);
			}

			boolean invalidIndex = false;
			try {
				if (!"".equals(indexText)) {
					index = Integer.parseInt(indexText);
					if (index < 0 || index > maxAllowedIndex) {
						invalidIndex = true;
					}
				}
			}
			catch (NumberFormatException e) {
				invalidIndex = true;
			}
			if (invalidIndex) {
				componentFocusError = (Component)panelPsdMask.getListTxtIndex().get(i);
				// Arguments are the stream name, the entered text, and the allowed range 0 to
				// maxAllowedIndex.
				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.InvalidIndex"), stream, indexText, 0, maxAllowedIndex);
			}

			if (valueText == null && !"".equals(indexText)) {
				componentFocusError = (Component)panelPsdMask.getListTxtValue().get(i);
				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.MissingValue"), stream);
			}

			boolean invalidValue = false;
			try {
				if (valueText != null) {
					if (valueText < ((IDMTPSDMaskModel)model).getMinValue() || valueText > maxAllowedValue) {
						invalidValue = true;
					}

					// Example: with a valid range of 5, a value of 12 leaves remainder 2 and is
					// rejected, while 15 leaves 0 and passes.
					if ((valueText % getValidValueRange()) != 0) {
						invalidValue = true;
					}
				}
			}
			catch (NumberFormatException e) {
				invalidValue = true;
			}
			if (invalidValue) {
				componentFocusError = (Component)panelPsdMask.getListTxtValue().get(i);
				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.InvalidValue"), stream, valueText, getMinValue(), maxAllowedValue, getValidValueRange());
			}
		}

		return "";
	}

	@Override
	public boolean hasInputErrors() {
		// Upstream is checked only when downstream passes.
		boolean isInvalid = isMaskInvalid(panelDownStreamMask, false);
		if(!isInvalid) {
			isInvalid = isMaskInvalid(panelUpStreamMask, true);
		}
		return isInvalid;
	}

	/**
	 * Returns true on the first failure among: an empty mask; unpaired entries; a value with no
	 * index; an index that is not an integer in 0..getMaxSubCarrierIndex(); an index with no
	 * value; or a value outside the model's minimum to maximum, using the upstream maximum when
	 * isUpstream is true.
	 */
	private boolean isMaskInvalid(DMTPSDMaskPanel psdMaskPanel, boolean isUpstream) {
		if(psdMaskPanel.isEmpty()) {
			return true;
		}

		if(psdMaskPanel.isNotValidPairs()) {
			return true;
		}

		for (int i = 0; i < psdMaskPanel.getListTxtIndex().size(); i++) {
			String indexText = psdMaskPanel.getListTxtIndex().get(i).getText();
			Integer valueText = psdMaskPanel.getListTxtValue().get(i).getValue();

			int index = -1;
			if ("".equals(indexText) && valueText != null) {
				componentFocusError = (Component)psdMaskPanel.getListTxtIndex().get(i);
				return true;
			}

			boolean invalidIndex = false;
			try {
				if (!"".equals(indexText)) {
					index = Integer.parseInt(indexText);
					if (index < 0 || index > DMTVirtualNoiseProfileDialogModel.getMaxSubCarrierIndex()) {
						invalidIndex = true;
					}
				}
			}
			catch (NumberFormatException e) {
				invalidIndex = true;
			}
			if (invalidIndex) {
				return true;
			}

			if (valueText == null && !"".equals(indexText)) {
				componentFocusError = (Component)psdMaskPanel.getListTxtValue().get(i);
				return true;
			}

			boolean invalidValue = false;
			try {
				if (!"".equals(valueText) && valueText != null) {
					double maxAllowedValue = ((IDMTPSDMaskModel)model).getMaxValue();
					if (isUpstream){
						maxAllowedValue = ((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue();
					}
					if (valueText < ((IDMTPSDMaskModel)model).getMinValue() || valueText > maxAllowedValue) {
						invalidValue = true;
					}

				}
			}
			catch (NumberFormatException e) {
				invalidValue = true;
			}
			if (invalidValue) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setFocusOnErrorField() {
		// Does nothing until a check has stored a component.
		if (componentFocusError != null) {
			componentFocusError.requestFocus();
		}
	}

	@Override
	public double getMaxValue() {
		// Returns the model maximum times getValueToMultiple, or 0 when there is no model or its
		// maximum is 0; for example, a model maximum of 40 with a multiplier of 0.5 gives 20.
		if (model != null && ((IDMTPSDMaskModel)model).getMaxValue() != 0) {
			return ((IDMTPSDMaskModel)model).getMaxValue() * getValueToMultiple();
		}

		return 0;
	}

	@Override
	public double getMinValue() {
		// Same scaling as getMaxValue, applied to the model minimum; a minimum of 0 returns 0
		// directly.
		if (model != null && ((IDMTPSDMaskModel)model).getMinValue() != 0) {
			return ((IDMTPSDMaskModel)model).getMinValue()*getValueToMultiple();
		}

		return 0;
	}

	public double getUSMaxValue(){
		// Upstream counterpart of getMaxValue, scaled the same way from the model's upstream
		// maximum.
		if (model != null && (((DMTVirtualNoiseProfileDialogModel) model).getUSMaxValue() != 0)) {
			return ((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue()*getValueToMultiple();
		}
		return 0;
	}

	@Override
	public double getValueToMultiple() {
		// Scale factor shared by getMaxValue, getMinValue and getUSMaxValue.
		return DMTVirtualNoiseProfileDialogModel.getValueToMultiple();
	}

	@Override
	public String getValueStr() {
		return GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Title.NoiseValue");
	}

	@Override
	public double getValidValueRange() {
		return DMTVirtualNoiseProfileDialogModel.getValidValueRange();
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.dialog.IDMTNoteInvalidMask#getNoteLabel(boolean)
	 */
	@Override
	public DialogPlainLabel getNoteLabel(boolean isupstream) {
		// true returns the upstream note label, false the downstream one.
		if (isupstream) {
			return lblUsNote;
		}
		return lblDsNote;
	}

	@Override
	public IDMTPSDMaskModel getIDMTPSDMaskModel() {
		return (IDMTPSDMaskModel)model;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	/**
	 * Lists the add, edit and delete command names for virtual-noise profiles, in that order.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_VNPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_VNPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_VNPROFILE)
		};
	}
	
	public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
		// ADD maps to ENT and EDIT to ED; any other option, including null, falls through to DLT.
		if(ConfigView.ButtonOptions.ADD.equals(option)) {
			return new String[] {
					Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_VNPROFILE)
			};
		}
		else if(ConfigView.ButtonOptions.EDIT.equals(option)) {
			return new String[] {
					Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_VNPROFILE)
			};
		}
		else {
			return new String[] {
					Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_VNPROFILE)
			};
		}
	}

}
