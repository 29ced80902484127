/*
 * Builds the dialog panel for editing a DMT RFI profile. It holds sixteen rows of subcarrier start
 * and stop fields, each with a label showing the matching frequency range in kHz, plus a Clear All
 * button and a red note label for errors. getFromModel clears the table, runs the parent's
 * loading, then fills the rows from the model's bands and creates the per-row error flags. While
 * the user types, focus-lost listeners check each field; on failure they set a row flag and keep
 * sending focus back to the bad field until a key is pressed or a check passes. A whole-table
 * check runs through hasInputErrors, and performEdit then writes the bands to the model as one
 * string; the static methods give the TL1 commands for add, edit and delete.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTRfiProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTRfiBand;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pop-up window to display 'DMT RFI Profile' view details in add/edit mode.
 */
public class DMTRfiProfileDialogContent extends DMTParentProfileDialogContent {

	/**
	 * Holds the four column panels built in createTablePanel; the instance created here is
	 * replaced in jbInit before use.
	 */
	private JPanel tablePanel = new JPanel();
	/**
	 * Start fields for the sixteen rows, position i being row i+1; this list, the stop list and
	 * the label list stay index-aligned and are refilled together in createTablePanel.
	 */
	private List<DialogTextField> listTxtStart = new ArrayList<DialogTextField>();
	private List<DialogTextField> listTxtStop = new ArrayList<DialogTextField>();
	/**
	 * Frequency labels, one per row, at the same positions as the start and stop fields.
	 */
	private List<DialogPlainLabel> listLblFreq = new ArrayList<DialogPlainLabel>();
	/**
	 * Shows the latest inline validation message in red; it is cleared when a field passes, on any
	 * key press in a table field, and by clearAll.
	 */
	public final DialogPlainLabel lblNoteError = new DialogPlainLabel();
	
	/**
	 * Inclusive bounds for every start and stop subcarrier value, used by the inline checks and by
	 * isNotValidPairs.
	 */
	private static final int MIN_VALUE = 0;
	private static final int MAX_VALUE = 4095;
	
	/**
	 * Message and field of the first problem found by isNotValidPairs, read by
	 * getInputErrorMessage and setFocusOnErrorField; both are set to null when the table passes.
	 */
	private String errorMessage;
	private Component componentError;
	/**
	 * One flag per row, true while that row holds a value the inline checks rejected; created in
	 * initTablePanel, so it is null until getFromModel has run, and the checks that write to it
	 * rely on that.
	 */
	private boolean[] flagsArray;
	/**
	 * Field that focus is sent back to while any row flag is set; set by markInvalidValue and
	 * cleared by resetFlags or by a passing focus-lost check.
	 */
	private Component componentToFocus;
	

	/**
	 * Constructor.
	 * 
	 * @param newControlDialog
	 *            - Reference to the ControlDialog.
	 * @param args
	 *            - parameter(s) passed to the command.
	 */
	public DMTRfiProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);

		// Any exception from building the layout is printed and not rethrown, so the panel can
		// come back partly built.
		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Position all the components and add listeners.
	 */
	protected void jbInit() throws Exception {

		DynamicButton btnClearAll = new DynamicButton();
		btnClearAll.setText(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Button.ClearAll"));
		btnClearAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearAll();
			}
		});
		lblNoteError.setForeground(Color.RED);

		tablePanel = new JPanel();
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setOpaque(false);

		int cell = 0;
		this.setLayout(new GridBagLayout());

		// The layout is one column of stacked rows: the AID and name panel, the table, the error
		// note, then Clear All at the right in column 1.
		this.add(aidAndNamePanel, new GridBagConstraints(0, cell, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));
		cell++;

		// The table must be built before it is added, since createTablePanel fills tablePanel with
		// its column panels.
		createTablePanel();
		this.add(tablePanel, new GridBagConstraints(0, cell, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 2, 5), 0, 0));
		cell++;
		this.add(lblNoteError, new GridBagConstraints(0, cell, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 2, 5), 0, 0));
		cell++;
		this.add(btnClearAll, new GridBagConstraints(1, cell, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 2, 5), 0, 0));
		cell++;
	}

	/**
	 * Creates a table panel with 16 RFI rows. Each row constitutes start and
	 * stop text fields and a label with the corresponding frequency tone range.
	 */
	private void createTablePanel() {
		// Each column is its own vertically stacked GridBagLayout panel, so rows line up across
		// columns only through equal row counts and matching insets.
		Insets txtInsets = new Insets(3,5,0,8);
		Insets labelInsets = new Insets(6,5,4,8);
		// Clearing the lists keeps them at exactly sixteen entries if the table is rebuilt.
		listTxtStart.clear();
		listTxtStop.clear();
		listLblFreq.clear();
		JPanel rfiIndPanel = new JPanel();
		JPanel startPanel = new JPanel();
		JPanel stopPanel = new JPanel();
		JPanel freqPanel = new JPanel();
		
		rfiIndPanel.setOpaque(false);
		startPanel.setOpaque(false);
		stopPanel.setOpaque(false);
		freqPanel.setOpaque(false);
		
		rfiIndPanel.setLayout(new GridBagLayout());
		startPanel.setLayout(new GridBagLayout());
		stopPanel.setLayout(new GridBagLayout());
		freqPanel.setLayout(new GridBagLayout());
		
		DialogBoldLabel lblStart = new DialogBoldLabel();
		DialogBoldLabel lblStop  = new DialogBoldLabel();
		DialogBoldLabel lblFreq  = new DialogBoldLabel();
		DialogNoteLabel lblExample1 = new DialogNoteLabel();
		DialogNoteLabel lblExample2 = new DialogNoteLabel();
		
		lblStart.setText(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.SubcarrierStart"));
		lblStop .setText(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.SubcarrierStop"));
		StringBuilder freqTitle = new StringBuilder(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.FrequencyTone"));
		//Frequency is in kilo hertzs.
		freqTitle.append(" (").append(GlobalResources.getLocalString(MeasurementUnit.KHZ)).append(")");
		lblFreq.setText(freqTitle.toString());
		// The same hint, filled with the 0 and 4095 bounds, goes under both the start and stop
		// headers.
		String example = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.Example"), "0","4095");
		lblExample1.setText(example);
		lblExample2.setText(example);
		
		int row = 0;
		// Row 0 holds the headers; the blank label keeps the RFI column's first row level with the
		// others.
		rfiIndPanel.add(new DialogBoldLabel(""), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,2,8), 0, 0));
		startPanel.add(lblStart, new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,2,8), 0, 0));
		stopPanel .add(lblStop , new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,2,8), 0, 0));
		
		freqPanel .add(lblFreq , new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,2,55), 0, 0));
		
		// Row 1 holds the range hints; blank labels fill the RFI and frequency columns.
		row ++;
		rfiIndPanel.add(new DialogBoldLabel(""), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,5,8), 0, 0));
		startPanel.add(lblExample1, new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,5,8), 0, 0));
		stopPanel .add(lblExample2, new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,5,8), 0, 0));
		freqPanel.add(new DialogBoldLabel(""), new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3,5,2,8), 0, 0));
		
		row ++;
		// Rows are numbered 1 to 16 for display, while the fields are named with the zero-based
		// index i-1 so the listeners can parse the name straight into a list position.
		for(int i=1; i<=16;i++){
			DialogBoldLabel lblRfi = new DialogBoldLabel();
			lblRfi.setText(MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.RFI"),i));
			
			DialogTextField txtStart = new DialogTextField();
			// Both fields use IntegerDocument(4) as their document; the 0 to 4095 range is checked
			// separately by isValidValue.
			txtStart.setDocument(new IntegerDocument(4));
			txtStart.setColumns(5);
			txtStart.setName(Integer.toString(i-1));
			DialogTextField txtStop = new DialogTextField();
			txtStop.setDocument(new IntegerDocument(4));
			txtStop.setColumns(5);
			txtStop.setName(Integer.toString(i-1));
			
			DialogPlainLabel lblFreqVal = new DialogPlainLabel();
			
			// On leaving a start field, if no row is flagged, it checks the range and that the
			// start is not below the previous row's stop, then refreshes that row's frequency
			// label; if a row is flagged, it sends focus back to the flagged field instead of
			// checking.
			txtStart.addFocusListener(new FocusAdapter() {
			    public void focusLost(FocusEvent e) {
			    	
			    	try{
			    	if(!isInvalid()){
			    		componentToFocus = null;
				    	String name = ((DialogTextField)e.getSource()).getName();
				    	int index = Integer.parseInt(name);
				    	if(isValidValue(listTxtStart, listTxtStop, index)){
				    		setFrequencyTone(index);
				    	}
			    	  }else if(componentToFocus != null) {
					    	    componentToFocus.requestFocus();
					    }
					}catch(Exception e1){
					e1.printStackTrace();
					}
			    }
			});
			
			// The same gating applies to stop fields; the row's label is refreshed only after both
			// the range check and isValidStopValue pass.
			txtStop.addFocusListener(new FocusAdapter() {
			    public void focusLost(FocusEvent e) {
			    	try{
				    	if(!isInvalid()){	
			    		componentToFocus = null;
				    	String name = ((DialogTextField)e.getSource()).getName();
				    	int index = Integer.parseInt(name);
				    	// Passing the stop list as the start list applies the range check to
				    	// this field and skips the previous-stop check. The stop-specific rules
				    	// in isValidStopValue then apply to this field.
				    	if(isValidValue(listTxtStop, null, index)){
				    		if(isValidStopValue(index)){
					    		setFrequencyTone(index);
				    		}
				    	}
				    	}else if(componentToFocus != null) {
				    	    componentToFocus.requestFocus();
				    		}
			    	}catch(Exception e1){
						e1.printStackTrace();
					}
			    }
			});
			
			// Any key press in a start field turns every start field black and clears the note and
			// all row flags, which releases the focus hold set by a failed check.
			txtStart.addKeyListener(new KeyAdapter() {
			    public void keyPressed(KeyEvent e) {
			    	for (int i = 0; i < listTxtStart.size(); i++) {
			    		listTxtStart.get(i).setForeground(Color.BLACK);
					}
			    	lblNoteError.setText("");
			    	resetFlags();
			    }
			});
			
			// Same reset for stop fields, except only the stop column is recoloured.
			txtStop.addKeyListener(new KeyAdapter() {
			    public void keyPressed(KeyEvent e) {
			    	for (int i = 0; i < listTxtStop.size(); i++) {
			    	listTxtStop.get(i).setForeground(Color.BLACK);
			    	}
			    	lblNoteError.setText("");
			    	resetFlags();
			    }
			});			
			
			listTxtStart.add(txtStart);
			listTxtStop.add(txtStop);
			listLblFreq.add(lblFreqVal);
			
			// Table rows start at grid row 2, after the header and hint rows: for i = 1 the row is
			// 1-1+2 = 2.
			rfiIndPanel.add(lblRfi, new GridBagConstraints(0, i-1+row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, labelInsets, 0, 0));
			startPanel.add(txtStart, new GridBagConstraints(0, i-1+row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, txtInsets, 0, 0));
			stopPanel .add(txtStop , new GridBagConstraints(0, i-1+row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, txtInsets, 0, 0));
			freqPanel.add(lblFreqVal, new GridBagConstraints(0, i-1+row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, labelInsets, 0, 0));
		}
		
		Insets insets = new Insets(3,5,0,8);
		// The four columns sit side by side in a single grid row of tablePanel.
		tablePanel.add(rfiIndPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		tablePanel.add(startPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		tablePanel.add(stopPanel, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		tablePanel.add(freqPanel, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		
	}
	
	/**
	 * Clears the focus hold and every row flag; flagsArray may still be null before getFromModel
	 * has created it.
	 */
	private void resetFlags() {
		componentToFocus = null;
		if(flagsArray != null){
			for (int i = 0; i < flagsArray.length; i++) {
				flagsArray[i] = false;
			}
		}

		
	}

	/**
	 * Initialize rows of the table.Fill text fields with starting and ending break point values
	 * and respective frequency tone label. 
	 */
	private void initTablePanel() {

		// Bands are fetched by 1-based row number while the lists use 0-based positions; a null
		// band leaves that row as getFromModel's clearAll left it.
		DMTRfiProfileDialogModel model = (DMTRfiProfileDialogModel)this.model;

		// A fresh flag array discards any error state from a previous load.
		flagsArray = new boolean[16];
		
		for (int i = 1; i <= 16; i++) {
			DialogTextField txtStart = listTxtStart.get(i-1);
			DialogTextField txtStop = listTxtStop.get(i-1);
			DialogPlainLabel lblFreq = listLblFreq.get(i-1);
			DMTRfiBand rfiBand = model.getRfiBand(i);
			
			if(rfiBand != null){
				if(txtStart != null){
					txtStart.setText(String.valueOf(rfiBand.getStartValue()));
				}
				
				if (txtStop != null) {
					txtStop.setText(String.valueOf(rfiBand.getStopValue()));
				}

				if (lblFreq != null) {
					// The label uses the band's own frequency values rather than recomputing them
					// from the subcarrier numbers; the pattern pads to at least three integer
					// digits with one decimal in US symbols, so 34.5 shows as 034.5.
					String format1 = "#,000.0";
					DecimalFormat fm1 = new DecimalFormat(format1, new DecimalFormatSymbols(Locale.US));

					String start = fm1.format(rfiBand.getFrequencyToneStartValue());
					String stop = fm1.format(rfiBand.getFrequencyToneStopValue());
					String freqValue = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.FrequencyToneValue"), start,stop);
					lblFreq.setText(freqValue);
				}
			}
		}
	}
	/**
	 * Calculates the frequency tone value for a row and sets corresponding label.
	 * @param index
	 */
	protected void setFrequencyTone(int index) {
	
		// Negative indexes are ignored.
		if(index >= 0){
			DialogTextField textFieldStart = listTxtStart.get(index);
			String textStart = textFieldStart.getText().trim();
			DialogTextField textFieldStop = listTxtStop.get(index);
			String textStop = textFieldStop.getText().trim();
			DialogPlainLabel lblFreq = listLblFreq.get(index);
			String start = "";
			String stop = "";
			
			if(!"".equals(textStart.trim())){
				float subCarrierValue = Float.parseFloat(textStart);
				// Frequency is the subcarrier number times 4.3125 kHz: start 8 gives 34.5, shown
				// as 034.5, and stop 4095 gives 17659.6875, shown as 17,659.7.
				float frequencyValue = subCarrierValue *(float)4.3125;
				String format1 = "#,000.0";
				DecimalFormat fm1 = new DecimalFormat(format1, new DecimalFormatSymbols(Locale.US));
				start = fm1.format(frequencyValue);
			}
			
			if(!"".equals(textStop.trim())){
				float subCarrierValue = Float.parseFloat(textStop);
				float frequencyValue = subCarrierValue *(float)4.3125;
				String format1 = "#,000.0";
				DecimalFormat fm1 = new DecimalFormat(format1, new DecimalFormatSymbols(Locale.US));
				stop = fm1.format(frequencyValue);
			}
			
			// If both fields are blank the label is emptied; if only one is filled, the formatted
			// range gets an empty string for the other end.
			if("".equals(start.trim()) && "".equals(stop.trim())){
				lblFreq.setText("");
			}else{
				String freqValue = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.FrequencyToneValue"), start,stop);
				lblFreq.setText(freqValue);
			}
			
		}
		
		
	}
	
	/**
	 * Calculates frequency tone values for the first length rows.
	 * @param length
	 */
	protected void initFrequencyTone(int length) {
		// Recomputes labels for rows 0 to length-1 from the current field text; length must not
		// exceed sixteen, the size of the lists.
		for (int i = 0; i < length; i++) {
			setFrequencyTone(i);
		}
	}
	

	/**
	 * Check if the stop value at the given index is not below the start value
	 * at that index, and the stop value of the previous row is not above the
	 * start value at the given index.
	 * @param index
	 * @return true if the values are valid.
	 */
	protected boolean isValidStopValue(int index) {
		
		// First rule: this row's stop may not be below its start; for example, start 100 with stop
		// 90 fails and the stop field is flagged.
		if(index >= 0){
			if (listTxtStart != null && listTxtStop != null ) {
				
				 DialogTextField textFieldStart = listTxtStart.get(index);
				 DialogTextField textFieldStop = listTxtStop.get(index);
				
				if (textFieldStart != null && textFieldStop != null) {
					
					String textStart = textFieldStart.getText().trim();
					String textStop = textFieldStop.getText().trim();

					int startValue;
					int stopValue;
					
					// Blank fields skip the comparison, so a half-filled row passes here and is
					// caught later by isNotValidPairs.
					if (!"".equals(textStart) && !"".equals(textStop)) {
						startValue = Integer.parseInt(textStart);
						stopValue = Integer.parseInt(textStop);
						if(stopValue < startValue){
							textFieldStop.setForeground(Color.RED);
							String message = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStopValue"), stopValue,startValue);
							markInvalidValue(message, textFieldStop, index);
							return false;
						}
					}

					// Second rule, for rows after the first: the previous row's stop may not
					// exceed this row's start; for example, previous stop 200 with start 150
					// fails.
					if (listTxtStop.size() >= index-1  && index > 0 ) {
						
						// From here textFieldStop refers to row index-1. A failure therefore
						// colours and focuses that row's stop field while the flag is stored under
						// index, and the black reset below also applies to that field.
						textFieldStop = listTxtStop.get(index-1);
						
						if (textFieldStart != null && textFieldStop != null) {
							textStop = textFieldStop.getText().trim();
							if (!"".equals(textStart) && !"".equals(textStop)) {
								startValue = Integer.parseInt(textStart);
								stopValue = Integer.parseInt(textStop);
								if(stopValue > startValue){
									textFieldStop.setForeground(Color.RED);
									String message = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStartValue"), stopValue,startValue);
									markInvalidValue(message, textFieldStop, index);
									return false;
								}
							}
						}
					}
					// Reached when both rules pass or were skipped for blanks: the note and this
					// row's flag are cleared.
					textFieldStop.setForeground(Color.BLACK);
					lblNoteError.setText("");
					flagsArray[index] = false;
				}
			}
	}
		return true;
	}

	/**
	 * Clear all the table text fields and respective frequency tone labels.
	 */
	private void clearAll(){
		for (DialogTextField textField : listTxtStart) {
			textField.setText("");
		}
		for (DialogTextField textField : listTxtStop) {
			textField.setText("");
		}
		for (DialogPlainLabel label : listLblFreq) {
			label.setText("");
		}
		lblNoteError.setText("");
		
		// Resetting after emptying the fields releases any focus hold, since no field is left
		// holding a rejected value.
		resetFlags();
	}
	
	private void markInvalidValue(String message, JTextField textField, int index) {
		// Shows the message, colours and focuses the field, then sets the row flag and remembers
		// the field. Later focus-lost events in any table field send focus back here until a key
		// press or a passing check.
		lblNoteError.setText(message);
		textField.setForeground(Color.RED);
		textField.requestFocus();
		
		flagsArray[index] = true;
		componentToFocus = textField;
	}
	
	/**
	 * Check if given start value is in the range [0-4095] and start value is 
	 * not below the previous stop value. 
	 * @param listTxStart
	 * @param listTxStop
	 * @param index
	 * @return true if the value is valid.
	 */
	protected boolean isValidValue(List<DialogTextField> listTxStart, 
			List<DialogTextField> listTxStop, int index) {

		// The first list supplies the field to test; passing null as the second list drops the
		// comparison with the previous row's stop.
		if(index >= 0 && listTxStart != null ){
			DialogTextField textField = listTxStart.get(index);
			if(textField != null){
				// The text is parsed without trimming; a blank field counts as valid and clears
				// the row flag.
				String stratText = textField.getText();
				int value;
				if(!"".equals(stratText))
				{
					value = Integer.parseInt(stratText);
					
					// The range is inclusive: 4095 passes and 4096 fails.
					if(value < MIN_VALUE || value > MAX_VALUE){
						String message = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.Invalid"), stratText,MIN_VALUE,MAX_VALUE);
						markInvalidValue(message, textField, index);
						return false;
					}else if(listTxStop != null && index > 0 && listTxStop.size() > index-1 ){
						String stopStr = listTxStop.get(index-1).getText().trim();

						if(!"".equals(stopStr))
						{
							int stopValue = Integer.parseInt(stopStr);
							if(value < stopValue) {
								String message = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStartValue"), value,stopStr);
								markInvalidValue(message, textField, index);
								return false;
							}
						}	
					}	
				}
			}
			// On the passing path the field turns black and the note and this row's flag are
			// cleared.
			textField.setForeground(Color.BLACK);
			lblNoteError.setText("");
			flagsArray[index] = false;
		}
		return true;
	}
	
	/**
	 * True while any row flag is set; false before initTablePanel has created the flags.
	 */
	private boolean isInvalid() {
		if(flagsArray != null){
			for (int i = 0; i < flagsArray.length; i++) {
				if(flagsArray[i]){
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public void getFromModel() {
		// Order matters: the table is emptied first so rows without a band stay blank, the
		// parent's loading runs next, and only then are the rows filled and the flags created.
		clearAll();
		super.getFromModel();
		initTablePanel();
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTRfiProfileDialogModel.class;
	}

	@Override
	public String getInputErrorMessage() {
		// The message from the last isNotValidPairs run takes priority over the parent's.
		if(errorMessage != null){
			return errorMessage;
		}
		
		return super.getInputErrorMessage();
	}

	@Override
	public boolean hasInputErrors() {
		// The table check runs first and stops at its first problem; only a table that passes
		// falls through to the parent's checks.
		if (isNotValidPairs() ) {
			return true;
		}
		
		return super.hasInputErrors();
	}
	
	@Override
	public void setFocusOnErrorField() {
		// Focus goes to the field named by the last table check, and then the parent's handler
		// runs as well.
		if(componentError != null){
			componentError.requestFocus();
		}
		
		super.setFocusOnErrorField();
	}
	
	@Override
	public boolean performEdit() {
		// The parent's result is not used; the returned value comes from the model after the AID,
		// the name and the band string have been set.
		super.performEdit();
		DMTRfiProfileDialogModel myModel = (DMTRfiProfileDialogModel)model;
		
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
		myModel.setName(txtDescription.getText());
		
		myModel.setRfiBand(getRfiBand());
		
		return myModel.performEdit();
	}
	
	private boolean isBandEmpty(int index){
		DialogTextField textFieldStart = listTxtStart.get(index);
		DialogTextField textFieldStop = listTxtStop.get(index);
		
		// A row counts as empty only when both fields are blank after trimming; a missing field
		// also makes it count as empty.
		if (textFieldStart != null && textFieldStop != null ) {
			if(!"".equals(textFieldStart.getText().trim()) 
					|| !"".equals(textFieldStop.getText().trim())){
				return false;
			}
		}
		
		return true;
	}
	
	private boolean isNotValidPairs() {
		
				// Rows are checked top to bottom, and the first failure sets errorMessage and
				// componentError and returns true; fully blank rows are skipped. The checks for
				// each row run in this order: start missing, stop missing, previous row empty,
				// start out of range, stop out of range, start below previous stop, stop below
				// start.
				for(int i=0; i<listTxtStart.size();i++){
				
					DialogTextField textFieldStart = listTxtStart.get(i);
					DialogTextField textFieldStop = listTxtStop.get(i);
						
					if (textFieldStart != null && textFieldStop != null ) {
						String textStart = textFieldStart.getText().trim();
						String textStop = textFieldStop.getText().trim();
						
						boolean startEmpty = "".equals(textStart);
						boolean stopEmpty = "".equals(textStop);
						
						if (startEmpty && !stopEmpty) {
							errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.MissingStartValue"), String.valueOf(i+1));
							componentError = textFieldStart;
							return true;
						} else if(!startEmpty && stopEmpty) {
							errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.MissingStopValue"), String.valueOf(i+1));
							componentError = textFieldStop;
							return true;
						} else if (!startEmpty && !stopEmpty){
							// Filled rows must follow a filled row: if row 1 is blank and row 2 is
							// filled, the check fails on row 2's start.
							if(i>0 && isBandEmpty(i-1)){
								errorMessage = GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.KeepOrder");
								componentError = textFieldStart;
								return true;
							}
							
							int startValue = Integer.parseInt(textStart);
							int stopValue = Integer.parseInt(textStop);
							
							if(startValue < MIN_VALUE || startValue > MAX_VALUE){
								errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.Invalid"), textStart,MIN_VALUE,MAX_VALUE);
								componentError = textFieldStart;
								return true;
							}
							if(stopValue < MIN_VALUE || stopValue > MAX_VALUE){
								errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.Invalid"), textStop,MIN_VALUE,MAX_VALUE);
								componentError = textFieldStop;
								return true;
							}
							if(i>0){
								// prevStop is never blank here: a blank previous row fails the
								// order check above, and a previous row with only a start would
								// already have failed as a missing stop on the earlier pass.
								String prevStop = listTxtStop.get(i-1).getText().trim();
								if(startValue < Integer.parseInt(prevStop)){
									errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStartValue"), startValue,prevStop);
									componentError = textFieldStart;
									return true;
								}
							}
							
							if(stopValue < startValue){
								errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.InvalidStopValue"), String.valueOf(i+1),startValue);
								componentError = textFieldStop;
								return true;
							}
						}
					}
				}
				// No row failed, so error state left from an earlier run is cleared.
				componentError = null;
				errorMessage = null;
		return false;
	}
	
	
	/**
	 * Returns rfi band as a {@link String}.
	 * @return rfi band as a {@link String}.
	 */
	private String getRfiBand() {
		StringBuilder stringBuilder = new StringBuilder();
		DMTRfiProfileDialogModel model = (DMTRfiProfileDialogModel)this.model;

		model.getMaxBreakpoints();
		
		// Complete rows are joined as start&stop with a '-' after each, and rows with a blank
		// field are left out. For example, rows (10,20) and (30,40) give 10&20-30&40-, and the
		// final '-' is then removed.
		for(int i=0; i < listTxtStart.size(); i++) {
			DialogTextField textFieldStart = listTxtStart.get(i);
			DialogTextField textFieldStop = listTxtStop.get(i);
			
			if (textFieldStart != null && textFieldStop != null ) {
				String textStart = textFieldStart.getText().trim();
				String textStop = textFieldStop.getText().trim();
				
				if(!"".equals(textStart) && !"".equals(textStop)) {
					stringBuilder.append(textStart);
					stringBuilder.append("&");
					stringBuilder.append(textStop);
					stringBuilder.append("-");
				}
			}
		}
		
		// With no complete row the result is null rather than an empty string.
		if(!"".equals(stringBuilder.toString())) {
			stringBuilder.deleteCharAt(stringBuilder.length()-1);
			return stringBuilder.toString();
		}
		else
			return null;
		
	}
	
	@Override
	public void buttonPasteApply_action() {
		// Clearing first also resets the row flags and the focus hold before the parent's paste
		// handling runs.
		clearAll();
		super.buttonPasteApply_action();
	}
	
	/**
	 * Commands ENT,ED,DLT are required for this context.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// Returns the same three commands as the static getTl1Command.
		return getTl1Command();
	}
	
	
	
	/**
	 * Static method which returns array of TL1 commands which are permitted in
	 * this view.
	 * 
	 * @return array of TL1 commands.
	 */
	public static String[] getTl1Command() {
		// The order is ENT, ED, DLT, each with the DMT_RFIPROFILE modifier.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_RFIPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_RFIPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_RFIPROFILE) };
	}
	
	/**
	 * Static method which returns TL1 commands corresponding to requested button
	 * action type.
	 * 
	 * @param option
	 *            - action type of button.
	 * @return TL1 command.
	 */
	public static String[] getTl1Commands(ConfigView.ButtonOptions option) {

		// Any option other than ADD or EDIT, null included, maps to the DLT command.
		if (ConfigView.ButtonOptions.ADD.equals(option)) {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_RFIPROFILE) };
		} else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_RFIPROFILE) };
		} else {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_RFIPROFILE) };
		}
	}

}
