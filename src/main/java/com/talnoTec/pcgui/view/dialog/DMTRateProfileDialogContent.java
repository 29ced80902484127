/*
 * A Swing form for a DMT rate profile that edits downstream and upstream minimum and maximum rates
 * plus a downstream and upstream ratio. It builds on the parent profile content, which provides
 * the AID and name panel, the profile AID combo, the description field and the shared model.
 * getFromModel fills the fields and the range hints from a DMTRateProfileDialogModel, and
 * performEdit writes them back and delegates the edit to that model. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * first failing field gets both the message and the focus. Static helpers return the TL1 command
 * names for entering, editing and deleting this profile type.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTRateProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * This is the concrete class for the dialog that is to prompt the user for all
 * the information that is specific to a DMT rate profile.
 */
public class DMTRateProfileDialogContent extends
		DMTParentProfileDialogContent {

	/**
	 * Each rate row is three components in one grid row: a bold caption, the editable value, and a
	 * plain label that getFromModel fills with the allowed range.
	 */
	private final DialogBoldLabel		labelDSMinRate			= new DialogBoldLabel();
	private final DialogTextField		txtDSMinRate			= new DialogTextField();
	/* shows the range for the min data rate */
	private final DialogPlainLabel		labelRangeDSMinRate		= new DialogPlainLabel();
	private final DialogBoldLabel		labelDSMaxRate			= new DialogBoldLabel();
	private final DialogTextField		txtDSMaxRate			= new DialogTextField();
	/* shows the range for the max data rate */
	private final DialogPlainLabel		labelRangeDSMaxRate		= new DialogPlainLabel();
	/**
	 * The upstream rows mirror the downstream ones and are placed in their own sub-group panel by
	 * jbInit.
	 */
	private final DialogBoldLabel labelUSMinRate = new DialogBoldLabel();
	private final DialogTextField txtUSMinRate = new DialogTextField();
	
	/* shows the range for the min data rate */	
	private final DialogPlainLabel labelRangeUSMinRate = new DialogPlainLabel();
	private final DialogBoldLabel labelUSMaxRate = new DialogBoldLabel();
	private final DialogTextField txtUSMaxRate = new DialogTextField();
	
	/* shows the range for the max data rate */
	private final DialogPlainLabel labelRangeUSMaxRate = new DialogPlainLabel();
	/**
	 * Ratio captions and fields share one row in subGroupRatio; their bounds come from getMinRatio
	 * and getMaxRatio, not from the rate limits.
	 */
	private final DialogBoldLabel	labelDSRatio			= new DialogBoldLabel();
	private final DialogTextField	txtDSRatio				= new DialogTextField();
	private final DialogPlainLabel	labelRangeDSRatio		= new DialogPlainLabel();
	private final DialogBoldLabel	labelUSRatio			= new DialogBoldLabel();
	private final DialogTextField	txtUSRatio				= new DialogTextField();
	private final DialogPlainLabel	labelRangeUSRatio		= new DialogPlainLabel();
	
	/**
	 * Three titled panels, each with its own GridBagLayout, stacked under the AID and name panel
	 * in the order downstream, upstream, ratio.
	 */
	private final DialogSubGroupPanel	subGroupRatio			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	subGroupDS				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	subGroupUS				= new DialogSubGroupPanel();
	
	/**
	 * Construct a DMT rate profile dialog.
	 * 
	 * @param newControlDialog
	 *            the control dialog
	 * @param identifiedList
	 *            the arguments passed to the parent dialog content
	 */
	public DMTRateProfileDialogContent(final ControlDialog newControlDialog,
			final String[] identifiedList) {
		// The parent constructor must run first, because jbInit adds the inherited aidAndNamePanel
		// to this container.
		super(newControlDialog, identifiedList);
		// Any exception from jbInit is printed and swallowed, so the constructor still returns
		// even if the layout was only partly built.
		try {
			jbInit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names the model type for this content; every cast of this.model to DMTRateProfileDialogModel
	 * in this class relies on the model being of this class, otherwise it fails with
	 * ClassCastException.
	 */
	@Override
	public Class< ? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTRateProfileDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		// Copies the parent-held AID and description into the model before the rate values, so the
		// model carries the full profile when its edit runs.
		super.performEdit();
		final DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel) this.model;
		myModel.setProfileAID(this.comboProfileAid.getSelectedItem()
				.toString());
		myModel.setName(this.txtDescription.getText());
		// A rate field left empty keeps the value the model already holds.
		if (this.txtDSMaxRate.getText().length() > 0) myModel.setDsMaxRate(Integer.valueOf(this.txtDSMaxRate.getText()));
		// Integer.valueOf throws NumberFormatException if the text is not a decimal integer, so
		// the field contents are expected to be plain digits here.
		if (this.txtDSMinRate.getText().length() > 0) myModel.setDsMinRate(Integer.valueOf(this.txtDSMinRate.getText()));
		if (this.txtUSMaxRate.getText().length() > 0) myModel.setUsMaxRate(Integer.valueOf(this.txtUSMaxRate.getText()));
		if (this.txtUSMinRate.getText().length() > 0) myModel.setUsMinRate(Integer.valueOf(this.txtUSMinRate.getText()));
		// Unlike the rates, the ratio strings are always copied, even when empty, so an empty
		// ratio field overwrites the model value with an empty string.
		myModel.setUsRatio(this.txtUSRatio.getText());
		myModel.setDsRatio(this.txtDSRatio.getText());
		
		// The edit itself, including any device command, happens in the model; this method only
		// gathers input.
		return myModel.performEdit();
	}

	@Override
	public void getFromModel() {
		// The parent fills the AID and name fields first; this class then fills only its own
		// components.
		super.getFromModel();
		final DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel) this.model;
		// Rates are shown through String.valueOf, so a rate the model reports as 0 appears as "0"
		// rather than as an empty field.
		this.txtDSMaxRate.setText(String.valueOf(myModel.getDsMaxRate()));
		this.txtDSMinRate.setText(String.valueOf(myModel.getDsMinRate()));
		this.txtUSMaxRate.setText(String.valueOf(myModel.getUsMaxRate()));
		this.txtUSMinRate.setText(String.valueOf(myModel.getUsMinRate()));
		this.txtUSRatio.setText(myModel.getUsRatio());
		this.txtDSRatio.setText(myModel.getDsRatio());
														
		// Min rows use getMinMinimumRate as their lower bound and max rows use getMinMaximumRate,
		// while both share getMaxRate as the upper bound. For example, with a minimum floor of 32,
		// a maximum floor of 64 and a top rate of 8000, the min labels show 32 and 8000 and the
		// max labels show 64 and 8000. These are the same bounds that hasInputErrors enforces.
		this.labelRangeDSMinRate.setText(MessageFormat
				.format(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.Range"), Integer.valueOf(myModel.getMinMinimumRate()),
						Integer.valueOf(myModel.getMaxRate())));
		this.labelRangeDSMaxRate.setText(MessageFormat
				.format(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.Range"), Integer.valueOf(myModel.getMinMaximumRate()),
						Integer.valueOf(myModel.getMaxRate())));
									    
		this.labelRangeUSMinRate.setText(MessageFormat
				.format(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.Range"), Integer.valueOf(myModel.getMinMinimumRate()),
						Integer.valueOf(myModel.getMaxRate())));
		this.labelRangeUSMaxRate.setText(MessageFormat
				.format(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.Range"), Integer.valueOf(myModel.getMinMaximumRate()),
						Integer.valueOf(myModel.getMaxRate())));		    
		
	    // Both ratio hints use one message pattern with the same model bounds, because the checks
	    // below apply a single ratio range to both directions.
	    this.labelRangeDSRatio.setText(MessageFormat
				.format(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.RatioRange"),
						Integer.valueOf(myModel.getMinRatio()), 
						Integer.valueOf(myModel.getMaxRatio())));
			
				this.labelRangeUSRatio.setText(MessageFormat
				.format(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.RatioRange"),
						Integer.valueOf(myModel.getMinRatio()), 
						Integer.valueOf(myModel.getMaxRatio())));

	}

	/**
	 * Initiate the GUI of the dialog, and this method is called by the
	 * constructor.
	 * 
	 * @throws Exception
	 *             if any exception occurs
	 */
	protected void jbInit() throws Exception {
		// Every panel uses GridBagLayout, and all placement below goes through explicit
		// GridBagConstraints.
		this.setLayout(new GridBagLayout());
		this.subGroupDS.setLayout(new GridBagLayout());
		this.subGroupUS.setLayout(new GridBagLayout());
		this.subGroupRatio.setLayout(new GridBagLayout());
		
		// Titles, captions and tooltips all come from GlobalResources lookups, so the wording can
		// change without touching this layout code.
		this.subGroupDS
				.setTitle(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.SubGroup.DS")); 
		this.subGroupUS
				.setTitle(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.SubGroup.US"));
		this.subGroupRatio.setTitle(GlobalResources
				.getLocalString("DMTRateProfileDialogContent.SubGroup.Ratio")); 
		this.labelDSMinRate
		.setText(GlobalResources
				.getLocalString("DMTRateProfileDialogContent.Label.DSMinRate")); //$NON-NLS-1$
		this.labelDSMaxRate
				.setText(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.DSMaxRate"));
				
		this.labelUSMinRate
				.setText(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.USMinRate"));
								
		this.labelUSMaxRate
				.setText(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.USMaxRate"));
		this.labelDSRatio
				.setText(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.Label.DS"));
		this.labelUSRatio
			    .setText(GlobalResources
				    .getLocalString("DMTRateProfileDialogContent.Label.US"));
		
								
		// All four rate captions share one tooltip; the ratio captions get none.
		this.labelDSMinRate
				.setToolTipText(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
		this.labelDSMaxRate
				.setToolTipText(GlobalResources
						.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
		this.labelUSMinRate
		.setToolTipText(GlobalResources
				.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
		this.labelUSMaxRate
		.setToolTipText(GlobalResources
				.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
				    
		// Main grid: row 0 holds the AID and name panel and rows 1 to 3 hold the three sub-groups.
		// Each spans two columns, is anchored west and gets a vertical weight of 1.0.
		int row = 0;
		this.add(this.aidAndNamePanel, new GridBagConstraints(0, row, 2, 1,
				0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				PANELAID_INSETS, 0, 0));
		row++;
		// The sub-groups use fill BOTH with a 10-pixel top inset, so they stretch to the dialog
		// width and stay visibly separated.
		this.add(this.subGroupDS, new GridBagConstraints(0, row, 2, 1, 0.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0), 0, 0));
		row++;
		this.add(this.subGroupUS, new GridBagConstraints(0, row, 2, 1, 0.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0), 0, 0));
		row++;
		this.add(this.subGroupRatio, new GridBagConstraints(0, row, 2, 1, 0.0,
						1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(10, 0, 0, 0), 0, 0));	    

		row++;

		// Labels and values use equal insets, but they are kept as separate objects so either
		// spacing can be changed alone.
		final Insets insetsLabels = new Insets(5, 10, 0, 0);
		final Insets insetsValues = new Insets(5, 10, 0, 0);
											    
		// All ratio components sit on row 0 across columns 0 to 4. Only the last cell has a
		// horizontal weight of 1.0, so it takes up the extra width and keeps the fields packed to
		// the left.
		this.subGroupRatio.add(this.labelDSRatio, new GridBagConstraints(0, 0,1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));	    
		this.subGroupRatio.add(this.txtDSRatio, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,insetsValues, 0, 0));
		this.subGroupRatio.add(this.labelUSRatio, new GridBagConstraints(2, 0,1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,insetsLabels, 0, 0));
		this.subGroupRatio.add(this.txtUSRatio, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,insetsValues, 0, 0));
		this.subGroupRatio.add(this.labelRangeUSRatio, new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.NONE,insetsValues, 0, 0));
																																		        
		// rowPSD counts rows inside one sub-group; it is reset to 0 for the upstream panel because
		// each panel has its own grid.
		int rowPSD = 0;
		this.subGroupDS.add(this.labelDSMinRate, new GridBagConstraints(0,
				rowPSD, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsLabels, 0, 0));
		this.subGroupDS.add(this.txtDSMinRate, new GridBagConstraints(1, rowPSD,
				1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
		// The range label again carries the only horizontal weight in the row, so the caption and
		// field columns keep their preferred widths.
		this.subGroupDS.add(this.labelRangeDSMinRate, new GridBagConstraints(2,
				rowPSD, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
		rowPSD++;
		this.subGroupDS.add(this.labelDSMaxRate, new GridBagConstraints(0,
				rowPSD, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsLabels, 0, 0));
		this.subGroupDS.add(this.txtDSMaxRate, new GridBagConstraints(1,
				rowPSD, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
		this.subGroupDS.add(this.labelRangeDSMaxRate, new GridBagConstraints(2,
				rowPSD, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
																	    
		//US
		rowPSD = 0;
		this.subGroupUS.add(this.labelUSMinRate, new GridBagConstraints(0,
				rowPSD, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsLabels, 0, 0));
		this.subGroupUS.add(this.txtUSMinRate, new GridBagConstraints(1, rowPSD,
				1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
		this.subGroupUS.add(this.labelRangeUSMinRate, new GridBagConstraints(2,
				rowPSD, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
		rowPSD++;
		this.subGroupUS.add(this.labelUSMaxRate, new GridBagConstraints(0,
				rowPSD, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsLabels, 0, 0));
		this.subGroupUS.add(this.txtUSMaxRate, new GridBagConstraints(1,
				rowPSD, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));
		this.subGroupUS.add(this.labelRangeUSMaxRate, new GridBagConstraints(2,
				rowPSD, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsValues, 0, 0));		    
																											
		// Each rate field gets its own IntegerDocument instance, because a Swing Document holds
		// the text of one component and sharing it would mirror text between fields.
		this.txtDSMinRate.setDocument(new IntegerDocument(6));
		this.txtDSMaxRate.setDocument(new IntegerDocument(6));
		this.txtUSMinRate.setDocument(new IntegerDocument(6));
		this.txtUSMaxRate.setDocument(new IntegerDocument(6));

		// setColumns only sets the preferred width used by the layout; it does not limit how many
		// characters can be entered.
		this.txtDSMinRate.setColumns(8);
		this.txtDSMaxRate.setColumns(8);
		this.txtUSMinRate.setColumns(8);
		this.txtUSMaxRate.setColumns(8);	    
									    
		this.txtDSRatio.setColumns(8);
		this.txtUSRatio.setColumns(8);	
		// The ratio fields get an IntegerDocument with argument 2, while the rate fields use 6.
		this.txtDSRatio.setDocument(new IntegerDocument(2));
		this.txtUSRatio.setDocument(new IntegerDocument(2));
	}

	@Override
	public boolean hasInputErrors() {
		final DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel) this.model;
		// With a minimum floor of 32 and a top rate of 8000, an upstream minimum of "20" fails
		// because 20 < 32, and "9000" fails because 9000 > 8000.
		if (this.txtUSMinRate.getText().length() > 0
				&& (Integer.valueOf(this.txtUSMinRate.getText()).intValue() < myModel
						.getMinMinimumRate()
				|| Integer.valueOf(this.txtUSMinRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return true;
		}
		// Max fields are checked against getMinMaximumRate, not getMinMinimumRate, so a max field
		// can have a higher floor than a min field.
		if (this.txtUSMaxRate.getText().length() > 0
				&& (Integer.valueOf(this.txtUSMaxRate.getText()).intValue() < myModel
						.getMinMaximumRate()
				|| Integer.valueOf(this.txtUSMaxRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return true;
		}
		if (this.txtDSMinRate.getText().length() > 0
				&& (Integer.valueOf(this.txtDSMinRate.getText()).intValue() < myModel
						.getMinMinimumRate()
				|| Integer.valueOf(this.txtDSMinRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return true;
		}
		if (this.txtDSMaxRate.getText().length() > 0
				&& (Integer.valueOf(this.txtDSMaxRate.getText()).intValue() < myModel
						.getMinMaximumRate()
				|| Integer.valueOf(this.txtDSMaxRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return true;
		}
		// These checks compare boxed Integers with equals, so they test value equality rather than
		// identity; if the model returns null, equals is false and the check never fires.
		if (this.txtUSMinRate.getText().length() > 0
				&& Integer.valueOf(this.txtUSMinRate.getText()).equals(myModel
						.getInvalidUSMinRate())) {
			return true;
		}
		if (this.txtDSMinRate.getText().length() > 0
				&& Integer.valueOf(this.txtDSMinRate.getText()).equals(myModel
						.getInvalidDSMinRate())) {
			return true;
		}
		// Upstream and downstream max rates share one invalid value, while the two min rates each
		// have their own.
		if (this.txtUSMaxRate.getText().length() > 0
				&& Integer.valueOf(this.txtUSMaxRate.getText()).equals(myModel
						.getInvalidMaxRate())) {
			return true;
		}
		if (this.txtDSMaxRate.getText().length() > 0
				&& Integer.valueOf(this.txtDSMaxRate.getText()).equals(myModel
						.getInvalidMaxRate())) {
			return true;
		}
		// The ratio bounds are read once and applied to both directions.
		final int minimunRatio = myModel.getMinRatio();					          
		final int maximunRatio = myModel.getMaxRatio();
		if (this.txtDSRatio.getText().length() > 0
				&& (Integer.valueOf(this.txtDSRatio.getText()).intValue() < minimunRatio
				|| Integer.valueOf(this.txtDSRatio.getText()).intValue() > maximunRatio)) {
			return true;
		}
		
		if (this.txtUSRatio.getText().length() > 0
				&& (Integer.valueOf(this.txtUSRatio.getText()).intValue() < minimunRatio
				|| Integer.valueOf(this.txtUSRatio.getText()).intValue() > maximunRatio)) {
			return true;
		}

		return false;

	}

	@Override
	public String getInputErrorMessage() {
		// This method must keep exactly the same check order as hasInputErrors and
		// setFocusOnErrorField; otherwise the message could describe a different field from the
		// one that caused the rejection or received focus.
		final DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel) this.model;

		if (this.txtUSMinRate.getText().length() > 0
				&& (Integer.valueOf(this.txtUSMinRate.getText()).intValue() < myModel
						.getMinMinimumRate() || Integer.valueOf(
						this.txtUSMinRate.getText()).intValue() > myModel
						.getMaxRate())) {
			// Out-of-range messages get the lower bound as {0} and the top rate as {1}, using the
			// same floor that the matching check used.
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.USMinRateOutRange"), Integer.valueOf(myModel.getMinMinimumRate()),
							Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtUSMaxRate.getText().length() > 0
				&& (Integer.valueOf(this.txtUSMaxRate.getText()).intValue() < myModel
						.getMinMaximumRate() || Integer.valueOf(
						this.txtUSMaxRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.USMaxRateOutRange"),
						         Integer.valueOf(myModel.getMinMaximumRate()), Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtDSMinRate.getText().length() > 0
				&& (Integer.valueOf(this.txtDSMinRate.getText()).intValue() < myModel
						.getMinMinimumRate() || Integer.valueOf(
						this.txtDSMinRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.DSMinRateOutRange"), //$NON-NLS-1$
							Integer.valueOf(myModel.getMinMinimumRate()), Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtDSMaxRate.getText().length() > 0
				&& (Integer.valueOf(this.txtDSMaxRate.getText()).intValue() < myModel
						.getMinMaximumRate() || Integer.valueOf(
						this.txtDSMaxRate.getText()).intValue() > myModel
						.getMaxRate())) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.DSMaxRateOutRange"),
							Integer.valueOf(myModel.getMinMaximumRate()), Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtUSMinRate.getText().length() > 0
				&& Integer.valueOf(this.txtUSMinRate.getText()).equals(myModel
						.getInvalidUSMinRate())) {
			// Invalid-value messages get three arguments: the rejected value, then the floor and
			// the top rate for that field.
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.USMinRateInvalidValue"),
						        new Integer(myModel.getInvalidUSMinRate().intValue()), Integer.valueOf(myModel.getMinMinimumRate()),
							Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtDSMinRate.getText().length() > 0
				&& Integer.valueOf(this.txtDSMinRate.getText()).equals(myModel
						.getInvalidDSMinRate())) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.DSMinRateInvalidValue"),
							new Integer(myModel.getInvalidDSMinRate().intValue()), Integer.valueOf(myModel.getMinMinimumRate()),
							Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtUSMaxRate.getText().length() > 0
				&& Integer.valueOf(this.txtUSMaxRate.getText()).equals(myModel
						.getInvalidMaxRate())) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.USMaxRateInvalidValue"),
							new Integer(myModel.getInvalidMaxRate().intValue()), Integer.valueOf(myModel.getMinMaximumRate()),
							Integer.valueOf(myModel.getMaxRate()));
		}
		if (this.txtDSMaxRate.getText().length() > 0
				&& Integer.valueOf(this.txtDSMaxRate.getText()).equals(myModel
						.getInvalidMaxRate())) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.DSMaxRateInvalidValue"), //$NON-NLS-1$
							new Integer(myModel.getInvalidMaxRate().intValue()), Integer.valueOf(myModel.getMinMaximumRate()),
							Integer.valueOf(myModel.getMaxRate()));
		}

		final int minimunRatio = myModel.getMinRatio();					          
		final int maximunRatio = myModel.getMaxRatio();
		if (this.txtDSRatio.getText().length() > 0
				&& (Integer.valueOf(this.txtDSRatio.getText()).intValue() < minimunRatio
				|| Integer.valueOf(this.txtDSRatio.getText()).intValue() > maximunRatio)) {
			// One shared ratio message is used for both directions; the localized direction word
			// is passed as {0} and the bounds as {1} and {2}.
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.RatioOutRange"), //$NON-NLS-1$
							GlobalResources.getLocalString("GeneralState.Downstream"),  //$NON-NLS-1$
							Integer.valueOf(minimunRatio), Integer.valueOf(maximunRatio));
		}
		if (this.txtUSRatio.getText().length() > 0
				&& (Integer.valueOf(this.txtUSRatio.getText()).intValue() < minimunRatio
				|| Integer.valueOf(this.txtUSRatio.getText()).intValue() > maximunRatio)) {
			return MessageFormat
					.format(GlobalResources
							.getLocalString("DMTRateProfileDialogContent.MsgError.RatioOutRange"), //$NON-NLS-1$
							GlobalResources.getLocalString("GeneralState.Upstream"),  //$NON-NLS-1$
							Integer.valueOf(minimunRatio), Integer.valueOf(maximunRatio));
		}

		// Reached only when none of this class's checks match, so any error found by the parent's
		// own checks is reported from there.
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		// Moves focus to the first field that fails, in the same order as hasInputErrors. If no
		// check matches, it returns without moving focus and without calling the parent.
		final DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel) this.model;

		if (this.txtUSMinRate.getText().length() > 0
				&& (Integer.valueOf(this.txtUSMinRate.getText()).intValue() < myModel
						.getMinMinimumRate() || Integer.valueOf(
						this.txtUSMinRate.getText()).intValue() > myModel
						.getMaxRate())) {
			// Each branch returns right after requesting focus, so at most one field is focused
			// even when several are wrong.
			this.txtUSMinRate.requestFocus();
			return;
		}
		if (this.txtUSMaxRate.getText().length() > 0
				&& (Integer.valueOf(this.txtUSMaxRate.getText()).intValue() < myModel
						.getMinMaximumRate() || Integer.valueOf(
						this.txtUSMaxRate.getText()).intValue() > myModel
						.getMaxRate())) {
			this.txtUSMaxRate.requestFocus();
			return;
		}
		if (this.txtDSMinRate.getText().length() > 0
				&& (Integer.valueOf(this.txtDSMinRate.getText()).intValue() < myModel
						.getMinMinimumRate() || Integer.valueOf(
						this.txtDSMinRate.getText()).intValue() > myModel
						.getMaxRate())) {
			this.txtDSMinRate.requestFocus();
			return;
		}
		if (this.txtDSMaxRate.getText().length() > 0
				&& (Integer.valueOf(this.txtDSMaxRate.getText()).intValue() < myModel
						.getMinMaximumRate() || Integer.valueOf(
						this.txtDSMaxRate.getText()).intValue() > myModel
						.getMaxRate())) {
			this.txtDSMaxRate.requestFocus();
			return;
		}
		if (this.txtUSMinRate.getText().length() > 0
				&& Integer.valueOf(this.txtUSMinRate.getText()).equals(myModel
						.getInvalidUSMinRate())) {
			this.txtUSMinRate.requestFocus();
			return;
		}
		if (this.txtDSMinRate.getText().length() > 0
				&& Integer.valueOf(this.txtDSMinRate.getText()).equals(myModel
						.getInvalidDSMinRate())) {
			this.txtDSMinRate.requestFocus();
			return;
		}
		if (this.txtUSMaxRate.getText().length() > 0
				&& Integer.valueOf(this.txtUSMaxRate.getText()).equals(myModel
						.getInvalidMaxRate())) {
			this.txtUSMaxRate.requestFocus();
			return;
		}
		if (this.txtDSMaxRate.getText().length() > 0
				&& Integer.valueOf(this.txtDSMaxRate.getText()).equals(myModel
						.getInvalidMaxRate())) {
			this.txtDSMaxRate.requestFocus();
			return;
		}

		final int minimunRatio = myModel.getMinRatio();					          
		final int maximunRatio = myModel.getMaxRatio();
		if (this.txtDSRatio.getText().length() > 0
				&& (Integer.valueOf(this.txtDSRatio.getText()).intValue() < myModel.getMinRatio()
				|| Integer.valueOf(this.txtDSRatio.getText()).intValue() > myModel.getMaxRatio())) {
			this.txtDSRatio.requestFocus();
			return;
		}
		if (this.txtUSRatio.getText().length() > 0
				&& (Integer.valueOf(this.txtUSRatio.getText()).intValue() < myModel.getMinRatio()
						|| Integer.valueOf(this.txtUSRatio.getText()).intValue() > myModel.getMaxRatio())) {
			this.txtUSRatio.requestFocus();
			return;
		}
	}

	/**
	 * Delegates to the static list, so instance callers and static callers see the same commands.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Builds a new array on each call, always in ENT, ED, DLT order for the DMT rate profile
	 * modifier; callers may change the returned array without affecting later calls.
	 */
	public static String[] getTl1Command() {
		final String[] ret = {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT,
						CommandModifier.DMT_RATEPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED,
						CommandModifier.DMT_RATEPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT,
						CommandModifier.DMT_RATEPROFILE) };
		return ret;
	}

	/**
	 * Picks a single command by button: ADD gives ENT and EDIT gives ED. Any other option,
	 * including null (since ADD.equals(null) is false), falls through to DLT.
	 */
	public static String[] getTl1Commands(final ConfigView.ButtonOptions option) {
	    if (ConfigView.ButtonOptions.ADD.equals(option)) {
		final String[] add = {
			Tl1CommandBuilder.getCommand(CommandVerb.ENT,
				CommandModifier.DMT_RATEPROFILE), };
		return add;
	    } else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
		final String[] edit = { Tl1CommandBuilder.getCommand(	CommandVerb.ED,
					CommandModifier.DMT_RATEPROFILE), };
		return edit;
	    } else {
		final String[] delete = { Tl1CommandBuilder.getCommand(CommandVerb.DLT,
					CommandModifier.DMT_RATEPROFILE), };
		return delete;
	    }
	}
}
