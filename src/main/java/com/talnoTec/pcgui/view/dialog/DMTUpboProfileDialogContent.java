/*
 * Builds and drives the form for one DMT upstream power back-off (UPBO) profile. getFromModel
 * copies the model into the widgets. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * repeat one chain of range checks. performEdit writes the fields back and hands off to the model.
 * The PBO checkbox, shown as the title of its group, enables or disables the mode combo, the EWL
 * row and both PSD groups, and the EWL row is live only when the mode is FORCE. The fields hold
 * integers: EWL in tenths and PSD in hundredths, divided by 10.0 or 100.0 only for display. Static
 * helpers give the ENT, ED and DLT TL1 command names for this profile type.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.DMTUpboModeEWL;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTUpboProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * This class will contain all the content elements, panel  and fields related to the 
 * DMT upbo profile dialog.
 */
public class DMTUpboProfileDialogContent extends DMTParentProfileDialogContent{
	
	private final DialogBoldLabel labelModeEwl = new DialogBoldLabel();
	/**
	 * Choices come from the DMTUpboModeEWL enum, and every listener casts the selected item back
	 * to that type.
	 */
	private final DialogComboBox comboModeEwl = new DialogComboBox(DMTUpboModeEWL.class);
	/**
	 * Its selection decides in performEdit whether the combo mode is used or AUTOCO is forced, and
	 * its action listener re-runs changeEnablePboState.
	 */
	protected final MultiValueCheckBox checkEnablePbo = new MultiValueCheckBox(true);
	
	private final DialogBoldLabel labelEwl = new DialogBoldLabel();
	/**
	 * Entry field for the EWL value, read back as an integer in tenths (355 is shown as 35.5); it
	 * is checked against EWL_MIN and EWL_MAX only while enabled.
	 */
	private final DialogTextFieldDecimal txtEwl = new DialogTextFieldDecimal(3, 0.1, 1);;
	private final DialogPlainLabel labelRangeEwl = new DialogPlainLabel();
	
	/**
	 * Holds the three A-band PSD rows; each row has its own minimum, and all three share
	 * getMaxUpboPsdAUS as the maximum.
	 */
	final DialogSubGroupPanel panelGroupPSDA = new DialogSubGroupPanel();
	/**
	 * Holds the three B-band PSD rows, which all share one min/max pair and also accept 0.
	 */
	final DialogSubGroupPanel panelGroupPSDB = new DialogSubGroupPanel();
	
	private final DialogBoldLabel labelPsdPerBandAUS1 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandAUS1 = new DialogTextFieldDecimal(2, 0.01,2);
	private final DialogPlainLabel labelRangePsdPerBandAUS1 = new DialogPlainLabel();
	
	private final DialogBoldLabel labelPsdPerBandAUS2 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandAUS2 = new DialogTextFieldDecimal(2, 0.01,2);
	private final DialogPlainLabel labelRangePsdPerBandAUS2 = new DialogPlainLabel();
	
	private final DialogBoldLabel labelPsdPerBandAUS3 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandAUS3 = new DialogTextFieldDecimal(2, 0.01,2);
	private final DialogPlainLabel labelRangePsdPerBandAUS3 = new DialogPlainLabel();
	
	private final DialogBoldLabel labelPsdPerBandBUS1 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandBUS1 = new DialogTextFieldDecimal(2, 0.01,2);
	private final DialogPlainLabel labelRangePsdPerBandBUS1 = new DialogPlainLabel();
	
	private final DialogBoldLabel labelPsdPerBandBUS2 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandBUS2 = new DialogTextFieldDecimal(2, 0.01,2);
	private final DialogPlainLabel labelRangePsdPerBandBUS2 = new DialogPlainLabel();
	
	private final DialogBoldLabel labelPsdPerBandBUS3 = new DialogBoldLabel();
	private final DialogTextFieldDecimal txtPsdPerBandBUS3 = new DialogTextFieldDecimal(2, 0.01,2);
	private final DialogPlainLabel labelRangePsdPerBandBUS3 = new DialogPlainLabel();
	
	/**
	 * Group panel whose title is the PBO checkbox; it holds the mode row, the EWL row, both PSD
	 * groups and a note.
	 */
	private final DialogSubGroupPanel enablePboPanel = new DialogSubGroupPanel();
	
	/**
	 * EWL bounds in tenths, so 0 to 1280 is shown to the user as 0.0 to 128.0.
	 */
	private static final Integer EWL_MIN = 0;
	private static final Integer EWL_MAX = 1280;
	/**
	 * One-decimal pattern used for values in tenths, e.g. 1280 / 10.0 formats as "128.0".
	 */
	public NumberFormat formatter_double10 = new DecimalFormat("0.0");

	public DMTUpboProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
		
		// jbInit runs after the superclass constructor, so inherited panels such as
		// aidAndNamePanel already exist when it places them.
		try {
			jbInit();
		} catch (Exception e) {
			// Any exception from the layout code is printed and swallowed, so the constructor
			// still returns.
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		// Tells the parent which model type to use; every cast of model in this file relies on it.
		return DMTUpboProfileDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		// The parent's result is not used; only the model's own performEdit decides the return
		// value.
		super.performEdit();
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		// Throws if no profile AID is selected, because toString is called on the selection
		// directly.
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
		myModel.setName(txtDescription.getText());
		DMTUpboModeEWL mode = null;
		// With PBO on, the chosen mode is stored, and only FORCE keeps an EWL. Any other mode
		// clears it. With PBO off, the mode is AUTOCO and the EWL is cleared.
		if(checkEnablePbo.isSelected()){
			mode = (DMTUpboModeEWL)comboModeEwl.getSelectedItem();
			if(DMTUpboModeEWL.FORCE.equals(mode)){
				// An empty EWL field under FORCE leaves whatever EWL the model already held.
				if(txtEwl.getText().length() > 0){
					myModel.setEwl(txtEwl.getValue());
				}
			}else{
				myModel.setEwl(null);
			}
		}else{
			mode = DMTUpboModeEWL.AUTOCO;
			myModel.setEwl(null);
		}
		myModel.setModeEwl(mode);
		// PSD values are copied whether or not PBO is enabled, so values from disabled fields
		// still reach the model.
		myModel.setUpboPsdAus1(txtPsdPerBandAUS1.getValue());
		myModel.setUpboPsdAus2(txtPsdPerBandAUS2.getValue());
		myModel.setUpboPsdAus3(txtPsdPerBandAUS3.getValue());
		myModel.setUpboPsdBus1(txtPsdPerBandBUS1.getValue());
		myModel.setUpboPsdBus2(txtPsdPerBandBUS2.getValue());
		myModel.setUpboPsdBus3(txtPsdPerBandBUS3.getValue());
		return myModel.performEdit();
	}

	@Override
	public void getFromModel() {
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		// The superclass fills the shared AID and name fields before the UPBO-specific values are
		// loaded.
		super.getFromModel();
		DMTUpboModeEWL mode = null;
		mode = myModel.getModeEwl();
		// Always true here, so on load the checkbox is selected and the PBO controls are enabled,
		// whatever the model holds.
		boolean enabled = true;
		String rangeAUS = null;
		String rangeBUS = null;

		// Range text for A-band 1 uses its own minimum and the shared A maximum; the stored
		// hundredths are divided by 100.0 first, so 1234 becomes 12.34 before formatting.
		rangeAUS = MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"), 
				formatter_double100.format(myModel.getMinUpboPsdAUS1().intValue()/(100.0)),
				formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue()/(100.0)));
		labelRangePsdPerBandAUS1.setText(rangeAUS);
		
		rangeAUS =MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"), 
				formatter_double100.format(myModel.getMinUpboPsdAUS2().intValue()/(100.0)),
				formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue()/(100.0)));
		labelRangePsdPerBandAUS2.setText(rangeAUS);
		

		rangeAUS = MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"), 
				formatter_double100.format(myModel.getMinUpboPsdAUS3().intValue()/(100.0)),
				formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue()/(100.0)));
		labelRangePsdPerBandAUS3.setText(rangeAUS);
		

		// All three B rows show the same range, because they share getMinUpboPsdB and
		// getMaxUpboPsdB.
		rangeBUS = MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"), 
				formatter_double100.format(myModel.getMinUpboPsdB().intValue()/(100.0)),
				formatter_double100.format(myModel.getMaxUpboPsdB().intValue()/(100.0)));
		labelRangePsdPerBandBUS1.setText(rangeBUS);
		
		rangeBUS = MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"), 
				formatter_double100.format(myModel.getMinUpboPsdB().intValue()/(100.0)),
				formatter_double100.format(myModel.getMaxUpboPsdB().intValue()/(100.0)));
		labelRangePsdPerBandBUS2.setText(rangeBUS);
		
		rangeBUS = MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangePsdPerBand"), 
				formatter_double100.format(myModel.getMinUpboPsdB().intValue()/(100.0)),
				formatter_double100.format(myModel.getMaxUpboPsdB().intValue()/(100.0)));
		labelRangePsdPerBandBUS3.setText(rangeBUS);

		// This runs before the combo gets the model's mode, so its FORCE test for the EWL row
		// reads the combo's earlier selection; the combo listeners update the EWL row when the
		// selection changes.
		changeEnablePboState(enabled);
		// The state is set directly, not by click, so the checkbox's action listener does not fire
		// here.
		checkEnablePbo.setSelected(enabled);
		
		comboModeEwl.setSelectedItem(mode);
		Integer ewl = myModel.getEwl();
		// With no stored EWL the field keeps its current text; a stored 355 is shown as "35.5".
		if(ewl != null){
			txtEwl.setText(formatter_double10.format(ewl.intValue()/10.0));
		}
		// Each PSD field falls back to the model's default when the model has no value.
		txtPsdPerBandAUS1.setValue((myModel.getUpboPsdAus1() == null) ? myModel.getDefaultUpboPsdA() : myModel.getUpboPsdAus1());
		txtPsdPerBandAUS2.setValue((myModel.getUpboPsdAus2() == null) ? myModel.getDefaultUpboPsdA() : myModel.getUpboPsdAus2());
		// The default for A-band 3 depends on the PBO state, so it takes the enabled flag.
		txtPsdPerBandAUS3.setValue((myModel.getUpboPsdAus3() == null) ? myModel.getDefaultUpboPsdA3(enabled) : myModel.getUpboPsdAus3());
		txtPsdPerBandBUS1.setValue((myModel.getUpboPsdBus1() == null) ? myModel.getDefaultUpboPsdB() : myModel.getUpboPsdBus1());
		txtPsdPerBandBUS2.setValue((myModel.getUpboPsdBus2() == null) ? myModel.getDefaultUpboPsdB() : myModel.getUpboPsdBus2());
		txtPsdPerBandBUS3.setValue((myModel.getUpboPsdBus3() == null) ? myModel.getDefaultUpboPsdB() : myModel.getUpboPsdBus3());
	}
	
	protected void jbInit() throws Exception {
		// Both the content and the two PSD groups use GridBagLayout, so every add below needs
		// explicit constraints.
		this.setLayout(new GridBagLayout());
	    this.setLayout(new GridBagLayout());
	    this.panelGroupPSDA.setLayout(new GridBagLayout());
	    this.panelGroupPSDB.setLayout(new GridBagLayout());
	    this.setOpaque(false);
	    this.panelGroupPSDA.setOpaque(false);
	    this.panelGroupPSDB.setOpaque(false);
	    this.panelGroupPSDA.setTitle(GlobalResources.getLocalString("DMTUpboProfileDialogContent.TitlePanel.PSDBandA"));
	    this.panelGroupPSDB.setTitle(GlobalResources.getLocalString("DMTUpboProfileDialogContent.TitlePanel.PSDBandB"));
	    
		checkEnablePbo.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.CheckBox.EnablePbo"));
	    // Toggling PBO re-enables or disables the whole group and may reset A-band 3 (see
	    // changeEnablePboState).
	    checkEnablePbo.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) {
				boolean enabled = checkEnablePbo.isSelected();
				changeEnablePboState(enabled);
	    	}
	    });
	    
		// First combo listener: enables the EWL row only for FORCE. A second listener is added at
		// the end of jbInit.
		comboModeEwl.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				enableEWLAssigned((DMTUpboModeEWL) comboModeEwl.getSelectedItem());
			}
		});
	    
		DialogNoteLabel lblNote = new DialogNoteLabel();
		lblNote.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Note.DisableUpstream"));
		
		enablePboPanel.setLayout(new GridBagLayout());
		enablePboPanel.setOpaque(false);
		// The checkbox sits in the group's title, so it stays reachable while the group's contents
		// are disabled.
		enablePboPanel.setComponentTitle(checkEnablePbo);
	    int rowEnable = 0;
	    // Row 0 is the mode label and combo, with the combo spanning columns 1 and 2.
	    enablePboPanel.add(labelModeEwl,new GridBagConstraints(0,rowEnable,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(7,20,0,0),0,0));
	    enablePboPanel.add(comboModeEwl,new GridBagConstraints(1,rowEnable,2,1,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(7,5,0,0),0,0));
	    rowEnable++;
	    // Row 1 is EWL label, field and range text in columns 0, 1 and 2.
	    enablePboPanel.add(labelEwl,new GridBagConstraints(0,rowEnable,1,1,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(7,20,7,0),0,0));
	    enablePboPanel.add(txtEwl, new GridBagConstraints(1, rowEnable, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 7, 0), 0, 0));
	    enablePboPanel.add(labelRangeEwl,new GridBagConstraints(2,rowEnable,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(7,5,7,0),0,0));
	    rowEnable++;
	    // The PSD groups and the note each span all three columns and fill their cells.
	    enablePboPanel.add(panelGroupPSDA,new GridBagConstraints(0,rowEnable,3,1,0,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,5,0),0,0));	
	    rowEnable++;
	    enablePboPanel.add(panelGroupPSDB,new GridBagConstraints(0,rowEnable,3,1,0,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,5,0),0,0));
	    rowEnable++;
	    enablePboPanel.add(lblNote,new GridBagConstraints(0,rowEnable,3,1,0,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,3,5,0),0,0));
	    
		labelModeEwl.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.ModeEwl"));
		labelEwl.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.Ewl"));
		labelRangeEwl.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.RangeEwl"));
		
		// The B labels below reuse the US1 to US3 keys of the A labels, so matching rows in both
		// groups read the same.
		labelPsdPerBandAUS1.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS1"));
		labelPsdPerBandAUS2.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS2"));
		
		labelPsdPerBandAUS3.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS3"));
		
		labelPsdPerBandBUS1.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS1"));
		labelPsdPerBandBUS2.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS2"));
		
		labelPsdPerBandBUS3.setText(GlobalResources.getLocalString("DMTUpboProfileDialogContent.Label.PsdPerBandUS3"));
		
		int row = 0;

		// Row 0 of the content holds the inherited AID and name panel; row 1 holds the PBO group.
		this.add(aidAndNamePanel,          new GridBagConstraints(0, row, 3, 1, 0, 1,  GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));
		
		row++;
	    this.add(enablePboPanel,
	            new GridBagConstraints(0, row, 3, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
	                    new Insets(10, 0, 5, 0), 0, 0));
		
	    // Shared top/left insets for PSD rows; the last row of each group uses its own insets with
	    // a 5-pixel bottom margin.
	    Insets insetsLabels = new Insets(10, 10, 0, 0);
	    int rowPSD = 0;
		panelGroupPSDA.add(labelPsdPerBandAUS1,new GridBagConstraints(0,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDA.add(txtPsdPerBandAUS1,new GridBagConstraints(1,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		// Only the first range label has x-weight 1, so that column takes the spare width of the
		// group.
		panelGroupPSDA.add(labelRangePsdPerBandAUS1,new GridBagConstraints(2,rowPSD,1,1,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		
		rowPSD++;	
		panelGroupPSDA.add(labelPsdPerBandAUS2,new GridBagConstraints(0,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDA.add(txtPsdPerBandAUS2,new GridBagConstraints(1,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDA.add(labelRangePsdPerBandAUS2,new GridBagConstraints(2,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		rowPSD++;
		panelGroupPSDA.add(labelPsdPerBandAUS3,new GridBagConstraints(0,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,5,0),0,0));
		panelGroupPSDA.add(txtPsdPerBandAUS3,new GridBagConstraints(1,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,5,0),0,0));
		panelGroupPSDA.add(labelRangePsdPerBandAUS3,new GridBagConstraints(2,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,5,0),0,0));

		// Row counter restarts because the B group is a separate grid.
		rowPSD = 0;
		panelGroupPSDB.add(labelPsdPerBandBUS1,new GridBagConstraints(0,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDB.add(txtPsdPerBandBUS1,new GridBagConstraints(1,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDB.add(labelRangePsdPerBandBUS1,new GridBagConstraints(2,rowPSD,1,1,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));

		rowPSD++;	
		panelGroupPSDB.add(labelPsdPerBandBUS2,new GridBagConstraints(0,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDB.add(txtPsdPerBandBUS2,new GridBagConstraints(1,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		panelGroupPSDB.add(labelRangePsdPerBandBUS2,new GridBagConstraints(2,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,insetsLabels,0,0));
		rowPSD++;
		panelGroupPSDB.add(labelPsdPerBandBUS3,new GridBagConstraints(0,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,5,0),0,0));
		panelGroupPSDB.add(txtPsdPerBandBUS3,new GridBagConstraints(1,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,5,0),0,0));
		panelGroupPSDB.add(labelRangePsdPerBandBUS3,new GridBagConstraints(2,rowPSD,1,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,10,5,0),0,0));
	
	    // Second combo listener: for a non-null selection it disables the EWL label, field and
	    // range when FORCE is chosen and enables them for any other mode. A null selection is
	    // ignored.
	    comboModeEwl.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				Object obj = comboModeEwl.getSelectedItem();
				if(obj != null){
					DMTUpboModeEWL mode = (DMTUpboModeEWL)obj;
					boolean enabled = true;
					if(DMTUpboModeEWL.FORCE.equals(mode)){
						enabled = false;	
					}
					labelEwl.setEnabled(enabled);
					txtEwl.setEnabled(enabled);
					labelRangeEwl.setEnabled(enabled);
				}
			}
		});
	}

	/**
	 * Enables the EWL row only for FORCE; a null mode counts as not FORCE, because
	 * FORCE.equals(null) is false.
	 */
	protected void enableEWLAssigned(DMTUpboModeEWL selectedMode) {
		boolean enabled = false;
		if (DMTUpboModeEWL.FORCE.equals(selectedMode)) {
			enabled = true;
		}
		labelEwl.setEnabled(enabled);
		txtEwl.setEnabled(enabled);
		labelRangeEwl.setEnabled(enabled);
	}

	/**
	 * Applies the PBO on/off state to the mode row, the EWL row and both PSD groups.
	 */
	private void changeEnablePboState(boolean enabled) {
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		labelModeEwl.setEnabled(enabled);
		comboModeEwl.setEnabled(enabled);
		// The EWL row needs PBO on and FORCE selected; with PBO off it is disabled whatever the
		// mode.
		labelEwl.setEnabled(enabled && DMTUpboModeEWL.FORCE.equals((DMTUpboModeEWL) comboModeEwl.getSelectedItem()) );
		txtEwl.setEnabled(enabled && DMTUpboModeEWL.FORCE.equals((DMTUpboModeEWL) comboModeEwl.getSelectedItem()) );
		labelRangeEwl.setEnabled(enabled && DMTUpboModeEWL.FORCE.equals((DMTUpboModeEWL) comboModeEwl.getSelectedItem()) );
		// When the model has no A-band 3 value, the field is reset to the default for the new
		// state on every toggle, overwriting what the user typed.
		txtPsdPerBandAUS3.setValue((myModel.getUpboPsdAus3() == null) ? myModel.getDefaultUpboPsdA3(enabled) : myModel.getUpboPsdAus3());
		panelGroupPSDA.setEnabledState(enabled);
	    panelGroupPSDB.setEnabledState(enabled);
	}

	/**
	 * Moves focus to the first field that fails the checks used by hasInputErrors; the field order
	 * and conditions must stay in step with that method and with getInputErrorMessage.
	 */
	@Override
	public void setFocusOnErrorField() {
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		// Empty fields are skipped. The EWL range applies only while the field is enabled, so a
		// FORCE-less mode or PBO off never blocks on EWL.
		if(txtEwl.getText().length() > 0){
			Integer ewl = txtEwl.getValue();
			if(txtEwl.isEnabled() && ((ewl.intValue() < EWL_MIN.intValue()) || (ewl.intValue() > EWL_MAX.intValue()))){
				txtEwl.requestFocus();
				return;
			}
		}
		if(txtPsdPerBandAUS1.getText().length() > 0){
			// getValue already gives an Integer; valueOf returns an Integer that is then unboxed
			// to int.
			int psdUS = Integer.valueOf(txtPsdPerBandAUS1.getValue());
			if((psdUS < myModel.getMinUpboPsdAUS1().intValue()) || (psdUS > myModel.getMaxUpboPsdAUS().intValue())){
				txtPsdPerBandAUS1.requestFocus();
				return;
			}
		}
		if(txtPsdPerBandAUS2.getText().length() > 0){	
			int psdUS = Integer.valueOf(txtPsdPerBandAUS2.getValue());
			if((psdUS < myModel.getMinUpboPsdAUS2().intValue()) || (psdUS > myModel.getMaxUpboPsdAUS().intValue())){
				txtPsdPerBandAUS2.requestFocus();
				return;
			}
		}
		if(txtPsdPerBandAUS3.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandAUS3.getValue());
			if((psdUS < myModel.getMinUpboPsdAUS3().intValue()) || (psdUS > myModel.getMaxUpboPsdAUS().intValue())){
				txtPsdPerBandAUS3.requestFocus();
				return;
			}
		}
		
		// B-band checks accept 0 even when 0 lies outside the B range: with a B minimum of 100,
		// input 0 passes and input 50 fails.
		if(txtPsdPerBandBUS1.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandBUS1.getValue());
			if(psdUS != 0 && 
					((psdUS < myModel.getMinUpboPsdB().intValue()) || (psdUS > myModel.getMaxUpboPsdB().intValue()))){
				txtPsdPerBandBUS1.requestFocus();
				return;
			}
		}
		if(txtPsdPerBandBUS2.getText().length() > 0){	
			int psdUS = Integer.valueOf(txtPsdPerBandBUS2.getValue());
			if(psdUS != 0 && 
					((psdUS < myModel.getMinUpboPsdB().intValue()) || (psdUS > myModel.getMaxUpboPsdB().intValue()))){
				txtPsdPerBandBUS2.requestFocus();
				return;
			}
		}
		if(txtPsdPerBandBUS3.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandBUS3.getValue());
			if(psdUS != 0 && 
					((psdUS < myModel.getMinUpboPsdB().intValue()) || (psdUS > myModel.getMaxUpboPsdB().intValue()))){
				txtPsdPerBandBUS3.requestFocus();
				return;
			}
		}
	}

	/**
	 * Returns true on the first failing field, in the order EWL, A1 to A3, then B1 to B3. It does
	 * not consult the superclass and returns false once all seven checks pass.
	 */
	@Override
	public boolean hasInputErrors() {
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		// Same EWL rule as in setFocusOnErrorField: non-empty, enabled, and outside 0 to 1280.
		if(txtEwl.getText().length() > 0){
			Integer ewl = txtEwl.getValue();
			if(txtEwl.isEnabled() && ((ewl.intValue() < EWL_MIN.intValue()) || (ewl.intValue() > EWL_MAX.intValue()))){
				return true;
			}
		}
		if(txtPsdPerBandAUS1.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandAUS1.getValue());
			if((psdUS < myModel.getMinUpboPsdAUS1().intValue()) || (psdUS > myModel.getMaxUpboPsdAUS().intValue())){
				return true;
			}
		}
		if(txtPsdPerBandAUS2.getText().length() > 0){	
			int psdUS = Integer.valueOf(txtPsdPerBandAUS2.getValue());
			if((psdUS < myModel.getMinUpboPsdAUS2().intValue()) || (psdUS > myModel.getMaxUpboPsdAUS().intValue())){
				return true;
			}
		}
		if(txtPsdPerBandAUS3.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandAUS3.getValue());
			if((psdUS < myModel.getMinUpboPsdAUS3().intValue()) || (psdUS > myModel.getMaxUpboPsdAUS().intValue())){
				return true;
			}
		}
		
		// Zero is exempt for B bands, exactly as in the other two validation methods.
		if(txtPsdPerBandBUS1.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandBUS1.getValue());
			if(psdUS != 0 && 
					((psdUS < myModel.getMinUpboPsdB().intValue()) || (psdUS > myModel.getMaxUpboPsdB().intValue()))){
				return true;
			}
		}
		if(txtPsdPerBandBUS2.getText().length() > 0){	
			int psdUS = Integer.valueOf(txtPsdPerBandBUS2.getValue());
			if(psdUS != 0 && 
					((psdUS < myModel.getMinUpboPsdB().intValue()) || (psdUS > myModel.getMaxUpboPsdB().intValue()))){
				return true;
			}
		}
		if(txtPsdPerBandBUS3.getText().length() > 0){
			int psdUS = Integer.valueOf(txtPsdPerBandBUS3.getValue());
			if(psdUS != 0 && 
					((psdUS < myModel.getMinUpboPsdB().intValue()) || (psdUS > myModel.getMaxUpboPsdB().intValue()))){
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds the message for the first failing field in the same order as hasInputErrors, with the
	 * limits shown in display units.
	 */
	@Override
	public String getInputErrorMessage() {
		DMTUpboProfileDialogModel myModel = (DMTUpboProfileDialogModel)model;
		if(txtEwl.getText().length() > 0){
			Integer ewl = txtEwl.getValue();
			if(txtEwl.isEnabled() && ((ewl.intValue() < EWL_MIN.intValue()) || (ewl.intValue() > EWL_MAX.intValue()))){
				// The EWL bounds are divided by 10.0, so the message shows 0.0 and 128.0.
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidEWL"), 
						formatter_double10.format(EWL_MIN.intValue()/10.0), formatter_double10.format(EWL_MAX.intValue()/10.0));
			}
		}
		// A-band messages use the band's own minimum with the shared A maximum, both divided by
		// 100.0.
		if(txtPsdPerBandAUS1.getText().length() > 0){
			int psdUSA = Integer.valueOf(txtPsdPerBandAUS1.getValue());
			if((psdUSA < myModel.getMinUpboPsdAUS1().intValue()) || (psdUSA > myModel.getMaxUpboPsdAUS().intValue())){
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandA"), 
						formatter_double100.format(myModel.getMinUpboPsdAUS1().intValue()/(100.0)), 
						formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue()/(100.0)));
			}
		}
		if(txtPsdPerBandAUS2.getText().length() > 0){	
			int psdUSA = Integer.valueOf(txtPsdPerBandAUS2.getValue());
			if((psdUSA < myModel.getMinUpboPsdAUS2().intValue()) || (psdUSA > myModel.getMaxUpboPsdAUS().intValue())){
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandA"), 
						formatter_double100.format(myModel.getMinUpboPsdAUS2().intValue()/(100.0)), 
						formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue()/(100.0)));
			}
		}
		if(txtPsdPerBandAUS3.getText().length() > 0){	
			int psdUSA = Integer.valueOf(txtPsdPerBandAUS3.getValue());
			if((psdUSA < myModel.getMinUpboPsdAUS3().intValue()) || (psdUSA > myModel.getMaxUpboPsdAUS().intValue())){
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandA"), 
						formatter_double100.format(myModel.getMinUpboPsdAUS3().intValue()/(100.0)),
						formatter_double100.format(myModel.getMaxUpboPsdAUS().intValue()/(100.0)));
			}
		}
		
		// B-band messages share one min/max pair, so all three B rows give the same text.
		if(txtPsdPerBandBUS1.getText().length() > 0){	
			int psdUSB = Integer.valueOf(txtPsdPerBandBUS1.getValue());
			if(psdUSB != 0 && 
					((psdUSB < myModel.getMinUpboPsdB().intValue()) || (psdUSB > myModel.getMaxUpboPsdB().intValue()))){
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandB"), 
						formatter_double100.format(myModel.getMinUpboPsdB().intValue()/(100.0)),
						formatter_double100.format(myModel.getMaxUpboPsdB().intValue()/(100.0)));	
			}
		}
		if(txtPsdPerBandBUS2.getText().length() > 0){	
			int psdUSB = Integer.valueOf(txtPsdPerBandBUS2.getValue());
			if(psdUSB != 0 && 
					((psdUSB < myModel.getMinUpboPsdB().intValue()) || (psdUSB > myModel.getMaxUpboPsdB().intValue()))){
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandB"), 
						formatter_double100.format(myModel.getMinUpboPsdB().intValue()/(100.0)), 
						formatter_double100.format(myModel.getMaxUpboPsdB().intValue()/(100.0)));
			}
		}
		if(txtPsdPerBandBUS3.getText().length() > 0){	
			int psdUSB = Integer.valueOf(txtPsdPerBandBUS3.getValue());
			if(psdUSB != 0 && 
					((psdUSB < myModel.getMinUpboPsdB().intValue()) || (psdUSB > myModel.getMaxUpboPsdB().intValue()))){
				return MessageFormat.format(GlobalResources.getLocalString("DMTUpboProfileDialogContent.ErrorMsg.invalidPsdPerBandB"), 
						formatter_double100.format(myModel.getMinUpboPsdB().intValue()/(100.0)), 
						formatter_double100.format(myModel.getMaxUpboPsdB().intValue()/(100.0)));
			}
		}

		// When no field here fails, the parent's message for the shared fields is returned.
		return super.getInputErrorMessage();
	}

	/**
	 * Reports all three TL1 commands this dialog may issue: ENT, ED and DLT for the UPBO profile.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	public static String[] getTl1Command(){
		return new String[] { 
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_UPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_UPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_UPBOPROFILE) };		
	}
	
	/**
	 * Picks the single command for a button: ADD gives ENT and EDIT gives ED. Any other option,
	 * including null, falls through to DLT.
	 */
	public static String[] getTl1Commands(ConfigView.ButtonOptions option){
		if (ConfigView.ButtonOptions.ADD.equals(option) ){
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_UPBOPROFILE)};	
		}else if(ConfigView.ButtonOptions.EDIT.equals(option) ){
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_UPBOPROFILE)};
		}else{
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_UPBOPROFILE)};
		}

	}
		

}
