/*
 * Swing dialog content for editing one DMT UPBO profile: the EWL mode, the EWL value and six
 * upstream PSD values split into an A group and a B group. getFromModel fills the fields and range
 * labels from the model, and performEdit writes them back before handing off to the model's own
 * performEdit. setFocusOnErrorField, hasInputErrors and getInputErrorMessage check the same fields
 * against the same limits in the same order, so the focused field is the one whose error is
 * reported. The PBO check box and the mode combo drive which widgets are enabled. Static helpers
 * supply the TL1 command strings for add, edit and delete.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.DMTUpboModeEWL;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTUpboProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Fields such as model, comboProfileAid, txtDescription, aidAndNamePanel, PANELAID_INSETS and
 * formatter_double100 are not declared here and are reached through the parent profile dialog
 * content.
 */
public class DMTUpboProfileDialogContent extends DMTParentProfileDialogContent
{
	private final DialogBoldLabel labelModeEwl = new DialogBoldLabel();
	/**
	 * The combo is filled from the DMTUpboModeEWL enum, and every reader of it casts the selected
	 * item back to that enum.
	 */
	private final DialogComboBox comboModeEwl = new DialogComboBox(DMTUpboModeEWL.class);
	/**
	 * Shown as the title component of enablePboPanel rather than as a grid row; its selected state
	 * is what changeEnablePboState and performEdit act on.
	 */
	protected final MultiValueCheckBox checkEnablePbo = new MultiValueCheckBox(true);
	private final DialogBoldLabel labelEwl = new DialogBoldLabel();
	/**
	 * The EWL value is kept in tenths of dB: getValue is compared against EWL_MIN and EWL_MAX, and
	 * getFromModel fills the text by dividing the model value by 10.
	 */
	private final DialogTextFieldDecimal txtEwl = new DialogTextFieldDecimal(3,0.1, 1);
	/**
	 * Its text comes from a resource string set in jbInit, not from EWL_MIN and EWL_MAX.
	 */
	private final DialogPlainLabel labelRangeEwl = new DialogPlainLabel();
	// PBO group for US-A
	final DialogSubGroupPanel panelGroupPSDA = new DialogSubGroupPanel();
	/**
	 * Both PSD group panels sit inside enablePboPanel and are switched together through
	 * setEnabledState when PBO is toggled.
	 */
	final DialogSubGroupPanel panelGroupPSDB = new DialogSubGroupPanel();
	private final DialogBoldLabel labelPsdPerBandAUS1 = new DialogBoldLabel();
	/**
	 * Each PSD field holds hundredths of a unit in its getValue result, which is what the model
	 * bounds are compared against; the matching range label shows those bounds divided by 100.0.
	 */
	private final DialogTextFieldDecimal txtPsdPerBandAUS1 = new DialogTextFieldDecimal(2,0.01, 2);
	private final DialogPlainLabel labelRangePsdPerBandAUS1 = new DialogPlainLabel();

	private final DialogBoldLabel labelPsdPerBandAUS2 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandAUS2 = new DialogTextFieldDecimal(2,0.01, 2);
	private final DialogPlainLabel labelRangePsdPerBandAUS2 = new DialogPlainLabel();

	private final DialogBoldLabel labelPsdPerBandAUS3 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandAUS3 = new DialogTextFieldDecimal(2,0.01, 2);
	private final DialogPlainLabel labelRangePsdPerBandAUS3 = new DialogPlainLabel();

	// PBO group for US-B
	private final DialogBoldLabel labelPsdPerBandBUS1 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandBUS1 = new DialogTextFieldDecimal(2,0.01, 2);
	private final DialogPlainLabel labelRangePsdPerBandBUS1 = new DialogPlainLabel();

	private final DialogBoldLabel labelPsdPerBandBUS2 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandBUS2 = new DialogTextFieldDecimal(2,0.01, 2);
	private final DialogPlainLabel labelRangePsdPerBandBUS2 = new DialogPlainLabel();

	private final DialogBoldLabel labelPsdPerBandBUS3 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandBUS3 = new DialogTextFieldDecimal(2,0.01, 2);
	private final DialogPlainLabel labelRangePsdPerBandBUS3 = new DialogPlainLabel();

	/**
	 * Holds the mode row, the EWL row, both PSD groups and the note, so one check box governs the
	 * whole UPBO section.
	 */
	private final DialogSubGroupPanel enablePboPanel = new DialogSubGroupPanel();

	//Default EWL MIN
	private static final Integer EWL_MIN = 0; //0.0 dB
	//Default EWL MAX
	private static final Integer EWL_MAX = 1280; // 128.0 dB


	/**
	 * Formats tenths of dB with one decimal digit: 1280 / 10.0 gives "128.0" and 25 / 10.0 gives
	 * "2.5".
	 */
	public NumberFormat formatter_double10 = new DecimalFormat("0.0");

	/**
	 * Construct a dialog content to configure DMT UPBO profiles.
	 * @param newControlDialog The application manageable dialog that will contain this content.
	 * @param args The arguments array.
	 * @see ControlDialog
	 */
	public DMTUpboProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		// The parent is built first so the inherited AID and name panel exists before jbInit
		// places it in row 0.
		super(newControlDialog, args);
		// Any exception from jbInit is printed and swallowed, so the constructor still returns an
		// object even if the layout is only partly built.
		try {	jbInit();  }
		catch(Exception e) { e.printStackTrace(); }
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		// The parent uses this class to create the model; every method here casts model to
		// DMTUpboProfileDialogModel, so the two must match.
		return DMTUpboProfileDialogModel.class;
	}

	/**
	 * Implementation of {@link DialogContent#performEdit()}.<br>
	 * This method will store the user changes in the model.
	 */
	@Override
	public boolean performEdit()
	{
		// The parent stores its own changes first, then the AID and description are set again from
		// this panel's widgets.
		super.performEdit();
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
		myModel.setName(this.txtDescription.getText());
		// AUTOCO is the mode stored whenever PBO is unticked, whatever the combo currently shows.
		DMTUpboModeEWL mode = DMTUpboModeEWL.AUTOCO;
		if(checkEnablePbo.isSelected())
		{
			mode = (DMTUpboModeEWL)comboModeEwl.getSelectedItem();
			// An EWL value is stored only in FORCE mode; if the field is empty, setEwl is not
			// called and the model keeps its previous EWL, while any other mode clears it to null.
			if(DMTUpboModeEWL.FORCE.equals(mode))
			{
				if(txtEwl.getText().length() > 0)
				{
					myModel.setEwl(txtEwl.getValue());
				}
			}
			else
				myModel.setEwl(null);
		}
		else //disable PBO, set EWL to null
			myModel.setEwl(null);
		// The six PSD values are copied even when PBO is unticked, so they are kept in the model
		// across a disable.
		myModel.setModeEwl(mode);
		myModel.setUpboPsdAus1(txtPsdPerBandAUS1.getValue());
		myModel.setUpboPsdAus2(txtPsdPerBandAUS2.getValue());
		myModel.setUpboPsdAus3(txtPsdPerBandAUS3.getValue());
		myModel.setUpboPsdBus1(txtPsdPerBandBUS1.getValue());
		myModel.setUpboPsdBus2(txtPsdPerBandBUS2.getValue());
		myModel.setUpboPsdBus3(txtPsdPerBandBUS3.getValue());

		// The model's own performEdit result becomes the result of this method.
		return myModel.performEdit();
	}

	/**
	 * Implementation of {@link DialogContent#getFromModel()}.<br>
	 * This method is used to fill in the fields with data from model.
	 */
	@Override
	public void getFromModel()
	{
		// The cast comes before super.getFromModel, so a model of any other type fails here before
		// anything is filled in.
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		super.getFromModel();

		DMTUpboModeEWL mode = myModel.getModeEwl();
		// enabled is never changed in this method, so after loading the check box is ticked and
		// the PBO widgets are enabled whatever mode the model holds.
		boolean enabled = true;

		//update US-A ranges
		labelRangePsdPerBandAUS1.setText(MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"),
				formatter_double100.format(myModel.getMinUpboPsdAUS1().intValue() / 100.0),
				formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue() / 100.0)));
		// Like the AUS1 label, each A range is the model bound in hundredths divided by 100.0
		// before formatter_double100 formats it, so a bound of 4050 becomes 40.5; each A band has
		// its own minimum but all share getMaxUpboPsdAUS.
		labelRangePsdPerBandAUS2.setText(MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"),
				formatter_double100.format(myModel.getMinUpboPsdAUS2().intValue() / 100.0),
				formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue() / 100.0)));
		labelRangePsdPerBandAUS3.setText(MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"),
				formatter_double100.format(myModel.getMinUpboPsdAUS3().intValue() / 100.0),
				formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue() / 100.0)));

		//update US-B ranges
		labelRangePsdPerBandBUS1.setText(MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"),
				formatter_double100.format(myModel.getMinUpboPsdB().intValue() / 100.0),
				formatter_double100.format(myModel.getMaxUpboPsdB().intValue() / 100.0)));
		// All three B labels use the same getMinUpboPsdB and getMaxUpboPsdB pair, so the three B
		// ranges always read the same.
		labelRangePsdPerBandBUS2.setText(MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"),
				formatter_double100.format(myModel.getMinUpboPsdB().intValue() / 100.0),
				formatter_double100.format(myModel.getMaxUpboPsdB().intValue() / 100.0)));
		labelRangePsdPerBandBUS3.setText(MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"),
				formatter_double100.format(myModel.getMinUpboPsdB().intValue() / 100.0),
				formatter_double100.format(myModel.getMaxUpboPsdB().intValue() / 100.0)));

		// This runs before the combo is set to the model's mode, so the EWL widgets are enabled
		// here from whatever the combo selected until now; it also resets AUS3 to its default when
		// the model holds none.
		changeEnablePboState(enabled);

		checkEnablePbo.setSelected(enabled);
		comboModeEwl.setSelectedItem(mode);
		// A null EWL leaves whatever text txtEwl already had.
		Integer ewl = myModel.getEwl();
		if(ewl != null)
		{
			txtEwl.setText(formatter_double10.format(ewl.intValue() / 10.0));//model holds tenths of dB
		}
		// Null model values fall back to defaults: A1 and A2 share getDefaultUpboPsdA, A3 takes a
		// default that depends on the enabled flag, and every B band uses getDefaultUpboPsdB.
		txtPsdPerBandAUS1.setValue(myModel.getUpboPsdAus1() == null ?
				myModel.getDefaultUpboPsdA() : myModel.getUpboPsdAus1());
		txtPsdPerBandAUS2.setValue(myModel.getUpboPsdAus2() == null ?
				myModel.getDefaultUpboPsdA() : myModel.getUpboPsdAus2());
		txtPsdPerBandAUS3.setValue(myModel.getUpboPsdAus3() == null ?
				myModel.getDefaultUpboPsdA3(enabled) : myModel.getUpboPsdAus3());
		txtPsdPerBandBUS1.setValue(myModel.getUpboPsdBus1() == null ?
				myModel.getDefaultUpboPsdB() : myModel.getUpboPsdBus1());
		txtPsdPerBandBUS2.setValue(myModel.getUpboPsdBus2() == null ?
				myModel.getDefaultUpboPsdB() : myModel.getUpboPsdBus2());
		txtPsdPerBandBUS3.setValue(myModel.getUpboPsdBus3() == null ?
				myModel.getDefaultUpboPsdB() : myModel.getUpboPsdBus3());
	}

	protected void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		this.setLayout(new GridBagLayout());
		// Each PSD group has its own grid bag, so its rows are numbered from 0 independently of
		// the outer panels.
		panelGroupPSDA.setLayout(new GridBagLayout());
		panelGroupPSDB.setLayout(new GridBagLayout());

		this.setOpaque(false);
		panelGroupPSDA.setOpaque(false);
		panelGroupPSDB.setOpaque(false);

		//set titles
		panelGroupPSDA.setTitle(GlobalResources.getLocalString("DMTUpboProfileDialogContent.TitlePanel.PSDBandA"));
		panelGroupPSDB.setTitle(GlobalResources.getLocalString("DMTUpboProfileDialogContent.TitlePanel.PSDBandB"));

		checkEnablePbo.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.CheckBox.EnablePbo"));

		// Ticking or unticking the box re-derives every PBO widget's enabled state and the AUS3
		// default.
		checkEnablePbo.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				boolean enabled = checkEnablePbo.isSelected();
				changeEnablePboState(enabled);
			}
		});

		// Changing the mode calls enableEWLAssigned; another listener added at the end of jbInit
		// also reacts to this combo.
		comboModeEwl.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableEWLAssigned((DMTUpboModeEWL)comboModeEwl.getSelectedItem());
			}
		});

		DialogNoteLabel lblNote = new DialogNoteLabel();
		lblNote.setText(com.belreNex.pcgui.GlobalResources.getLocalString("DMTUpboProfileDialogContent.Note.DisableUpstream"));

		enablePboPanel.setLayout(new GridBagLayout());
		enablePboPanel.setOpaque(false);
		// The check box is drawn as the panel's title, not placed in the grid below.
		enablePboPanel.setComponentTitle(checkEnablePbo);
		// Rows of enablePboPanel: mode, EWL with field and range, PSD group A, PSD group B, then
		// the note; columns run 0 to 2 and the groups span all three.
		int rowEnable = 0;
		enablePboPanel.add(labelModeEwl, new GridBagConstraints(0, rowEnable, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 20, 0, 0), 0, 0));

		enablePboPanel.add(comboModeEwl, new GridBagConstraints(1, rowEnable, 2, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));

		rowEnable++;
		enablePboPanel.add(labelEwl, new GridBagConstraints(0, rowEnable, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 20, 7, 0), 0, 0));
		enablePboPanel.add(txtEwl, new GridBagConstraints(1, rowEnable, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 7, 0), 0, 0));

		enablePboPanel.add(labelRangeEwl, new GridBagConstraints(2, rowEnable, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 7, 0), 0, 0));
		rowEnable++;
		enablePboPanel.add(panelGroupPSDA, new GridBagConstraints(0, rowEnable, 3, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		rowEnable++;
		enablePboPanel.add(panelGroupPSDB, new GridBagConstraints(0, rowEnable, 3, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		rowEnable++;
		enablePboPanel.add(lblNote, new GridBagConstraints(0, rowEnable, 3, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 5, 0), 0, 0));


		labelModeEwl.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.ModeEwl"));
		labelEwl.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.Ewl"));

		labelRangeEwl.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangeEwl"));

		labelPsdPerBandAUS1.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS1"));
		labelPsdPerBandAUS2.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS2"));
		labelPsdPerBandAUS3.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS3"));

		labelPsdPerBandBUS1.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS1"));
		labelPsdPerBandBUS2.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS2"));
		labelPsdPerBandBUS3.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS3"));

		int row = 0;
		// The outer layout has two rows: the AID and name panel in row 0 and enablePboPanel in row
		// 1.
		this.add(aidAndNamePanel, new GridBagConstraints(0, row, 3, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));

		row++;
		this.add(enablePboPanel, new GridBagConstraints(0, row, 3, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 5, 0), 0, 0));

		// The first two rows of each PSD group share these insets; the third row uses a bottom
		// inset of 5 to pad the end of the group.
		Insets insetsLabels = new Insets(10, 10, 0, 0);
		int rowPSD = 0;
		panelGroupPSDA.add(labelPsdPerBandAUS1, new GridBagConstraints(0, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDA.add(txtPsdPerBandAUS1, new GridBagConstraints(1, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));

		// Only the first row's range label has weightx 1.0, which gives column 2 the spare width
		// and keeps the label and field columns packed to the left.
		panelGroupPSDA.add(labelRangePsdPerBandAUS1, new GridBagConstraints(2, rowPSD, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		rowPSD++;
		panelGroupPSDA.add(labelPsdPerBandAUS2, new GridBagConstraints(0, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDA.add(txtPsdPerBandAUS2, new GridBagConstraints(1, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDA.add(labelRangePsdPerBandAUS2, new GridBagConstraints(2, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		rowPSD++;
		panelGroupPSDA.add(labelPsdPerBandAUS3, new GridBagConstraints(0, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
		panelGroupPSDA.add(txtPsdPerBandAUS3, new GridBagConstraints(1, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
		panelGroupPSDA.add(labelRangePsdPerBandAUS3, new GridBagConstraints(2, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));

		// The row counter is reset so group B is laid out in the same three-row, three-column
		// pattern as group A.
		rowPSD = 0;
		panelGroupPSDB.add(labelPsdPerBandBUS1, new GridBagConstraints(0, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDB.add(txtPsdPerBandBUS1, new GridBagConstraints(1, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDB.add(labelRangePsdPerBandBUS1, new GridBagConstraints(2, rowPSD, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));

		rowPSD++;
		panelGroupPSDB.add(labelPsdPerBandBUS2, new GridBagConstraints(0, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDB.add(txtPsdPerBandBUS2, new GridBagConstraints(1, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelGroupPSDB.add(labelRangePsdPerBandBUS2, new GridBagConstraints(2, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		rowPSD++;
		panelGroupPSDB.add(labelPsdPerBandBUS3, new GridBagConstraints(0, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
		panelGroupPSDB.add(txtPsdPerBandBUS3, new GridBagConstraints(1, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
		panelGroupPSDB.add(labelRangePsdPerBandBUS3, new GridBagConstraints(2, rowPSD, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));

		// A null selection is ignored; otherwise the EWL label, field and range are disabled when
		// FORCE is chosen and enabled for any other mode.
		this.comboModeEwl.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				Object obj = comboModeEwl.getSelectedItem();
				if (obj != null)
				{
					DMTUpboModeEWL mode = (DMTUpboModeEWL)obj;
					boolean enabled = true;
					if(DMTUpboModeEWL.FORCE.equals(mode))
						enabled = false;
					labelEwl.setEnabled(enabled);
					txtEwl.setEnabled(enabled);
					labelRangeEwl.setEnabled(enabled);
				}
			}
		});

	}

	/**
	 * Enables the EWL label, field and range only for FORCE; a null mode leaves them disabled
	 * because FORCE.equals(null) is false.
	 */
	protected void enableEWLAssigned(DMTUpboModeEWL selectedMode) {
		boolean enabled = false;
		if (DMTUpboModeEWL.FORCE.equals(selectedMode))
			enabled = true;
		labelEwl.setEnabled(enabled);
		txtEwl.setEnabled(enabled);
		labelRangeEwl.setEnabled(enabled);
	}

	/**
	 * Enables/disables the PBO fields according to the checkEnablePbo state.
	 * @param enabled
	 */
	private void changeEnablePboState(boolean enabled)
	{
		// Reads the model, so it relies on model being set, as it is by the time getFromModel
		// calls this.
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		labelModeEwl.setEnabled(enabled);
		comboModeEwl.setEnabled(enabled);
		// The EWL widgets need both PBO enabled and FORCE selected; for example, PBO ticked with
		// AUTOCO leaves them disabled.
		labelEwl.setEnabled(enabled && DMTUpboModeEWL.FORCE.equals((DMTUpboModeEWL)comboModeEwl.getSelectedItem()));
		txtEwl.setEnabled(enabled && DMTUpboModeEWL.FORCE.equals((DMTUpboModeEWL)comboModeEwl.getSelectedItem()));
		labelRangeEwl.setEnabled(enabled && DMTUpboModeEWL.FORCE.equals((DMTUpboModeEWL)comboModeEwl.getSelectedItem()));
		// When the model has no AUS3 value, each toggle overwrites the field with the default for
		// the new state, replacing any text the user typed there.
		txtPsdPerBandAUS3.setValue(myModel.getUpboPsdAus3() == null ?
				myModel.getDefaultUpboPsdA3(enabled) : myModel.getUpboPsdAus3());
		// The group panels are switched as wholes, so their labels, fields and range labels follow
		// the check box together.
		panelGroupPSDA.setEnabledState(enabled);
		panelGroupPSDB.setEnabledState(enabled);
	}

	@Override
	public void setFocusOnErrorField()
	{
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		// An empty field is skipped, and the EWL field is checked only while enabled; with an EWL
		// of 1281 against EWL_MAX of 1280, focus moves to txtEwl and no later field is checked.
		if(this.txtEwl.getText().length() > 0)
		{
			Integer ewl = txtEwl.getValue();
			if(txtEwl.isEnabled() && (ewl.intValue() < EWL_MIN.intValue()
					|| ewl.intValue() > EWL_MAX.intValue()))
			{
				txtEwl.requestFocus();
				return;
			}
		}

		// A bands have no zero exemption: any value below that band's minimum or above the shared
		// A maximum is an error.
		if(this.txtPsdPerBandAUS1.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandAUS1.getValue().intValue();
			if(psdUS < myModel.getMinUpboPsdAUS1().intValue() ||
					psdUS > myModel.getMaxUpboPsdAUS().intValue())
			{
				txtPsdPerBandAUS1.requestFocus();
				return;
			}
		}
		if(this.txtPsdPerBandAUS2.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandAUS2.getValue().intValue();
			if(psdUS < myModel.getMinUpboPsdAUS2().intValue() ||
					psdUS > myModel.getMaxUpboPsdAUS().intValue())
			{
				txtPsdPerBandAUS2.requestFocus();
				return;
			}
		}
		if(this.txtPsdPerBandAUS3.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandAUS3.getValue().intValue();
			if(psdUS < myModel.getMinUpboPsdAUS3().intValue() ||
					psdUS > myModel.getMaxUpboPsdAUS().intValue())
			{
				txtPsdPerBandAUS3.requestFocus();
				return;
			}
		}
		// US-B
		if(this.txtPsdPerBandBUS1.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandBUS1.getValue().intValue();
			// A zero in a B field is always accepted; with a minimum of 1000, a value of 0 passes
			// while 500 fails.
			if(psdUS != 0 && (psdUS < myModel.getMinUpboPsdB().intValue() ||
					psdUS > myModel.getMaxUpboPsdB().intValue()))
			{
				txtPsdPerBandBUS1.requestFocus();
				return;
			}
		}
		if(this.txtPsdPerBandBUS2.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandBUS2.getValue().intValue();
			if(psdUS != 0 && (psdUS < myModel.getMinUpboPsdB().intValue() ||
					psdUS > myModel.getMaxUpboPsdB().intValue()))
			{
				txtPsdPerBandBUS2.requestFocus();
				return;
			}
		}
		if(this.txtPsdPerBandBUS3.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandBUS3.getValue().intValue();
			if(psdUS != 0 && (psdUS < myModel.getMinUpboPsdB().intValue() ||
					psdUS > myModel.getMaxUpboPsdB().intValue()))
			{
				txtPsdPerBandBUS3.requestFocus();
				return;
			}
		}
	}

	/**
	 * Returns true at the first field out of range, using exactly the conditions and order of
	 * setFocusOnErrorField.
	 */
	@Override
	public boolean hasInputErrors()
	{
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;

		// A disabled EWL field never counts as an error, even if its text is out of range.
		if(this.txtEwl.getText().length() > 0)
		{
			Integer ewl = txtEwl.getValue();
			if(txtEwl.isEnabled() && (ewl.intValue() < EWL_MIN.intValue()
					|| ewl.intValue() > EWL_MAX.intValue()))
			{
				return true;
			}
		}

		// US-A
		if(this.txtPsdPerBandAUS1.getText().length() > 0)
		{
			// Each A band compares against its own minimum and the shared A maximum.
			int psdUS = txtPsdPerBandAUS1.getValue().intValue();
			if(psdUS < myModel.getMinUpboPsdAUS1().intValue() ||
					psdUS > myModel.getMaxUpboPsdAUS().intValue())
			{
				return true;
			}
		}
		if(this.txtPsdPerBandAUS2.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandAUS2.getValue().intValue();
			if(psdUS < myModel.getMinUpboPsdAUS2().intValue() ||
					psdUS > myModel.getMaxUpboPsdAUS().intValue())
			{
				return true;
			}
		}
		if(this.txtPsdPerBandAUS3.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandAUS3.getValue().intValue();
			if(psdUS < myModel.getMinUpboPsdAUS3().intValue() ||
					psdUS > myModel.getMaxUpboPsdAUS().intValue())
			{
				return true;
			}
		}
		// US-B
		if(this.txtPsdPerBandBUS1.getText().length() > 0)
		{
			// As with focus handling, a zero B value is exempt from the range check.
			int psdUS = txtPsdPerBandBUS1.getValue().intValue();
			if(psdUS != 0 && (psdUS < myModel.getMinUpboPsdB().intValue() ||
					psdUS > myModel.getMaxUpboPsdB().intValue()))
			{
				return true;
			}
		}
		if(this.txtPsdPerBandBUS2.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandBUS2.getValue().intValue();
			if(psdUS != 0 && (psdUS < myModel.getMinUpboPsdB().intValue() ||
					psdUS > myModel.getMaxUpboPsdB().intValue()))
			{
				return true;
			}
		}
		if(this.txtPsdPerBandBUS3.getText().length() > 0)
		{
			int psdUS = txtPsdPerBandBUS3.getValue().intValue();
			if(psdUS != 0 && (psdUS < myModel.getMinUpboPsdB().intValue() ||
					psdUS > myModel.getMaxUpboPsdB().intValue()))
			{
				return true;
			}
		}
		// Reached only when every non-empty field here is within range.
		return false;
	}

	@Override
	public String getInputErrorMessage()
	{
		// Builds the message for the first failing field in the same order as the other two
		// checks, so the text matches the field that got focus.
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		if(this.txtEwl.getText().length() > 0)
		{
			Integer ewl = txtEwl.getValue();
			if(txtEwl.isEnabled() && (ewl.intValue() < EWL_MIN.intValue()
					|| ewl.intValue() > EWL_MAX.intValue()))
			{
				// The limits are shown in dB: 0 / 10.0 gives "0.0" and 1280 / 10.0 gives "128.0".
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidEWL"),
						formatter_double10.format(EWL_MIN.intValue() / 10.0),
						formatter_double10.format(EWL_MAX.intValue() / 10.0));
			}
		}
		// US-A
		if(this.txtPsdPerBandAUS1.getText().length() > 0)
		{
			int psdUSA = txtPsdPerBandAUS1.getValue().intValue();
			if(psdUSA < myModel.getMinUpboPsdAUS1().intValue() ||
					psdUSA > myModel.getMaxUpboPsdAUS().intValue())
			{
				// The A messages show that band's own minimum with the shared A maximum, the same
				// pair its range label shows.
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandA"),
						formatter_double100.format(myModel.getMinUpboPsdAUS1().intValue() / 100.0),
						formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue() / 100.0));
			}
		}
		// US-A
		if(this.txtPsdPerBandAUS2.getText().length() > 0)
		{
			int psdUSA = txtPsdPerBandAUS2.getValue().intValue();
			if(psdUSA < myModel.getMinUpboPsdAUS2().intValue() ||
					psdUSA > myModel.getMaxUpboPsdAUS().intValue())
			{
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandA"),
						formatter_double100.format(myModel.getMinUpboPsdAUS2().intValue() / 100.0),
						formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue() / 100.0));
			}
		}
		if(this.txtPsdPerBandAUS3.getText().length() > 0)
		{
			int psdUSA = txtPsdPerBandAUS3.getValue().intValue();
			if(psdUSA < myModel.getMinUpboPsdAUS3().intValue() ||
					psdUSA > myModel.getMaxUpboPsdAUS().intValue())
			{
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandA"),
						formatter_double100.format(myModel.getMinUpboPsdAUS3().intValue() / 100.0),
						formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue() / 100.0));
			}
		}
		// US-B
		if(this.txtPsdPerBandBUS1.getText().length() > 0)
		{
			int psdUSB = txtPsdPerBandBUS1.getValue().intValue();
			if(psdUSB != 0 && (psdUSB < myModel.getMinUpboPsdB().intValue() ||
					psdUSB > myModel.getMaxUpboPsdB().intValue()))
			{
				// Every B message shows the same minimum and maximum, since the three B bands
				// share one range.
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandB"),
						formatter_double100.format(myModel.getMinUpboPsdB().intValue() / 100.0),
						formatter_double100.format(myModel.getMaxUpboPsdB().intValue() / 100.0));
			}
		}
		// US-B
		if(this.txtPsdPerBandBUS2.getText().length() > 0)
		{
			int psdUSB = txtPsdPerBandBUS2.getValue().intValue();
			if(psdUSB != 0 && (psdUSB < myModel.getMinUpboPsdB().intValue() ||
					psdUSB > myModel.getMaxUpboPsdB().intValue()))
			{
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandB"),
						formatter_double100.format(myModel.getMinUpboPsdB().intValue() / 100.0),
						formatter_double100.format(myModel.getMaxUpboPsdB().intValue() / 100.0));
			}
		}
		if(this.txtPsdPerBandBUS3.getText().length() > 0)
		{
			int psdUSB = txtPsdPerBandBUS3.getValue().intValue();
			if(psdUSB != 0 && (psdUSB < myModel.getMinUpboPsdB().intValue() ||
					psdUSB > myModel.getMaxUpboPsdB().intValue()))
			{
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandB"),
						formatter_double100.format(myModel.getMinUpboPsdB().intValue() / 100.0),
						formatter_double100.format(myModel.getMaxUpboPsdB().intValue() / 100.0));
			}
		}
		// With no error found here, the parent supplies the message.
		return super.getInputErrorMessage();
	}

	/**
	 * The implementation of {@link DialogContent#getTl1OperationConmmands()}.
	 * @return The returned array contains:
	 * <ul>
	 *	<li>(0): the ENT command<br>
	 *  <li>(1): the ED command<br>
	 *  <li>(2): the DLT command<br>
	 * </ul>
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// Delegates to the static getTl1Command so instance and static callers get the same three
		// commands.
		return getTl1Command();
	}

	static public String[] getTl1Command() {
		// A new array is built on each call, so a caller that changes it does not affect other
		// callers.
		return new String[]{
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_UPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_UPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_UPBOPROFILE)
		};
	}

	/**
	 * Returns a single command for the button: ADD gives ENT, EDIT gives ED, and any other option,
	 * including null, gives DLT.
	 */
	static public String[] getTl1Commands(ConfigView.ButtonOptions option) {
		if (ConfigView.ButtonOptions.ADD.equals(option))
			return new String[] {
					Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_UPBOPROFILE)
			};
		else if (ConfigView.ButtonOptions.EDIT.equals(option))
			return new String[] {
					Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_UPBOPROFILE)
			};
		else
			return new String[] {
					Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_UPBOPROFILE)
			};
	}
}
