/*
 * Edits one DSx1 line's settings (framing, line code, line mode, line build-out and, for framed
 * types, the carried channels), checks them, and writes them back to a DSx1DialogModel.
 * getFromModel fills the combo boxes for the system's DSx1 type and selects either stored or
 * default values. changeEnabled then enables controls by that type and by the flag it stores.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the channel checks side by
 * side, each giving its own kind of result. performEdit copies the selections into the model,
 * building the channel string through provideChannels, and returns the model's own performEdit
 * result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.DSx11LBO;
import com.zalvaLix.mlenum.DSx1FormatSignal;
import com.zalvaLix.mlenum.DSx1LBOLong;
import com.zalvaLix.mlenum.DSx1LineCode;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DSx1DialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Inner content of a ControlDialog; each method casts the inherited model field to DSx1DialogModel
 * before reading the system's DSx1 type.
 */
public class DSx1DialogContent extends InnerDialogContent {
	
	private final DialogBoldLabel l_framing = new DialogBoldLabel();
	/**
	 * Its choices depend on the DSx1 type and are refilled by setCombobox on every getFromModel.
	 */
	private final DialogComboBox cb_framing = new DialogComboBox();
	
	private final DialogBoldLabel l_linecode = new DialogBoldLabel();
	private final DialogComboBox cb_linecode = new DialogComboBox();
	
	private final DialogBoldLabel l_LBO = new DialogBoldLabel();
	/**
	 * Holds either DSx11LBO (short) or DSx1LBOLong items, never both; setLineBO replaces the whole
	 * list whenever the line mode decides which set applies.
	 */
	private final DialogComboBox cb_LBO = new DialogComboBox();
	
	/**
	 * Groups the All, Range and List channel options; changeEnabled enables it only for the framed
	 * types T1F and E1F.
	 */
	private final SubGroupPanel subgroupPanelChannel = new SubGroupPanel();
	private final EnumerationRadioButton radioButtonListChannel = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRangeChannel = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonAllChannel = new EnumerationRadioButton();
	/**
	 * Makes the All, Range and List radio buttons mutually exclusive, so exactly one channel mode
	 * is read by provideChannels.
	 */
	private final EnumerationButtonGroup buttonGroupChannel = new EnumerationButtonGroup();
	/**
	 * Comma separated channel numbers; the document set in the constructor rejects any other
	 * characters on insertion.
	 */
	private final DialogTextField textFieldChannelList = new DialogTextField();
	
	private final DialogBoldLabel labelStartChannel = new DialogBoldLabel();
	private final DialogTextField textFieldStartChannel = new DialogTextField();
	private final DialogBoldLabel labelEndChannel = new DialogBoldLabel();
	private final DialogTextField textFieldEndChannel = new DialogTextField();
	/**
	 * Note shown beside the All option; cb_framing_actionPreformed sets its text from the DSx1
	 * type and framing.
	 */
	private final DialogNoteLabel textNoteRange = new DialogNoteLabel();

	
	private final DialogBoldLabel l_Feet = new DialogBoldLabel();
	
	private final DialogBoldLabel l_lineMode = new DialogBoldLabel();
	/**
	 * Built from the DSx1LineMode enum; whether SHORT is selected decides which LBO list setLineBO
	 * loads.
	 */
	private final DialogComboBox cb_lineMode = new DialogComboBox(DSx1LineMode.class);

	/**
	 * Separator for list entries, used both by the input filter and by the list checks in
	 * validation.
	 */
	private static final String COMMA = ",";
	private static final String  EMPTY="";
	private static final String AMPERSENT = "&";
	
	/**
	 * Inclusive channel bounds: T1F allows 1 to 24, E1F allows 1 to 31.
	 */
	private static final int MAX_CHANNELS_T1F = 24;
	private static final int MIN_CHANNELS_T1F = 1;
	private static final int MAX_CHANNELS_E1F = 31;
	private static final int MIN_CHANNELS_E1F = 1;

	/**
	 * Channel number that an E1F range may neither start nor end on while framing is MF or MFCRC.
	 */
	private static final int CHANNELS_MF	 		= 16;
	/**
	 * For E1F the range end must be at least 2, whatever the framing.
	 */
	private static final int MIN_END_VALUE_CHANNELS_E1F = 2;
	
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_26 = 26;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_13 = 13;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_9	= 9;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_7 	= 7;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_6 	= 6;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_5 	= 5;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_4 	= 4;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_3 	= 3;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_2 	= 2;
	private static final int CHANNEL_LIMITATION_LOAD_FRAMES_1 	= 1;
	
	/**
	 * Stored by changeEnabled and read by the three validation methods; it stays null until
	 * changeEnabled has been called.
	 */
	private Boolean enabled;
	
	/** Creates a new instance of DSx1Dialog. */
	public DSx1DialogContent(ControlDialog newControlDialog) {
		super( newControlDialog);
		// Layout failures are only printed, so construction carries on and the documents below are
		// still installed.
		try {
			jbInit();
			
		} catch (Exception e) { e.printStackTrace(); }
		
		// Range fields get IntegerDocument instances and four visible columns.
		textFieldStartChannel.setDocument(new IntegerDocument(2));
		textFieldEndChannel.setDocument(new IntegerDocument(2));
		
		textFieldStartChannel.setColumns(4);
		textFieldEndChannel.setColumns(4);
		
		// Filters insertions only; removing text goes through PlainDocument unchanged.
		textFieldChannelList.setDocument(new PlainDocument() {
			public void insertString( int offs, String str, AttributeSet a)
					throws BadLocationException
			{
				// Builds the text as it would be after the insertion and checks that, so a
				// character is judged in context rather than alone.
				String text_before = getText( 0, getLength());
				String text_after = text_before.substring( 0, offs) + str
				+ text_before.substring( offs);
				
				// A rejected insertion beeps and leaves the document as it was; an accepted one is
				// inserted normally.
				if( !check( text_after) )
					Toolkit.getDefaultToolkit().beep();
				else
					super.insertString( offs, str, a);
			}
			
			// Accepts only digits separated by commas.
			boolean check( String str) {
				
				// Drops every comma and requires what is left to be one or more digits: "1,,12"
				// gives "112" and passes, "1,a" gives "1a" and fails, and "," gives an empty
				// string and fails.
				StringTokenizer token = new StringTokenizer( str, COMMA);
				String numStr = EMPTY;
				while ( token.hasMoreTokens()) {
					String strToken = token.nextToken();
					numStr = numStr + strToken;
				}
				return numStr.matches( "[0-9]+");
}
		});
	}
	
	/**
	 * The channel panel can be enabled/disabled.
	 */
	public boolean isSupportEnabledCheckBox() {
		return true;
	}

	
	/**
	 * We disable the boxes.
	 */
	public void changeEnabled(Boolean enabled) {
		
		// Stores the flag first so hasInputErrors and the other checks see the latest state; a
		// null flag counts as disabled here.
		DSx1DialogModel model = (DSx1DialogModel)this.model;
		
		this.enabled = enabled;
		
		boolean isEnabled = false;
		if(model.isSiteCo()){
			isEnabled = (enabled != null && enabled.booleanValue());
		} else {
			isEnabled = (enabled != null && enabled.booleanValue());
		}
		
		// Only framed types carry channel selection and a choosable framing.
		boolean isDsx1Framed = (model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.E1F));
		
		l_framing.setEnabled(isEnabled);
		cb_framing.setEnabled(isEnabled && isDsx1Framed);
		l_linecode.setEnabled(isEnabled);
		cb_linecode.setEnabled(isEnabled);
		
		radioButtonAllChannel.setEnabled(isEnabled && isDsx1Framed);
		radioButtonListChannel.setEnabled(isEnabled && isDsx1Framed);
		radioButtonRangeChannel.setEnabled(isEnabled && isDsx1Framed);
		
		// Range labels and fields also require the Range option to be selected, matching what the
		// radio listeners do.
		labelEndChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected());
		labelStartChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected());
		textFieldEndChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected());
		textFieldStartChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected());
		
		subgroupPanelChannel.setEnabled(isEnabled && isDsx1Framed);
		
		l_lineMode.setEnabled(isEnabled);
		cb_lineMode.setEnabled(isEnabled);
		
		// LBO applies only to T1F and T1UNF; for other types the combo is disabled and loaded with
		// the long list.
		if( !model.getSystemDsx1Type().equals(DSX1TYPE.T1F) && !model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
			l_LBO.setEnabled(false);
			cb_LBO.setEnabled(false);
			setLineBO(false);
		}  else {
			// With no line mode selected the LBO list and its enabled state are left unchanged.
			if (cb_lineMode.getSelectedItem() != null) {
				if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)){
					cb_LBO.setEnabled(isEnabled);
					l_LBO.setEnabled(isEnabled);
					setLineBO(true);
				}
				else {
					cb_LBO.setEnabled(isEnabled);
      				l_LBO.setEnabled(isEnabled);
					setLineBO(false);
				}
			}
		}
		
		// Reselects the model's value after setLineBO cleared the list, preferring the long value,
		// then the short one, then a default chosen by line mode.
		DSx1LBOLong LBO =	(DSx1LBOLong) model.getEnumerationValue("LboLong");
		DSx11LBO lboShort =	(DSx11LBO) model.getEnumerationValue("LboShort");
		
		if(LBO != null) {
			cb_LBO.setSelectedItem(LBO);
		} else if(lboShort != null) {
			cb_LBO.setSelectedItem(lboShort);
		} else if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
			cb_LBO.setSelectedItem(DSx11LBO.DSX1_LBO_133);
		} else {
			cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
		}
		
	}


	/**
	 * Fills the LBO combobox with the short or the long values.
	 */
	private void setLineBO(boolean isShort) {
		
		// The list is cleared before refilling, so any selection made before the call is lost and
		// must be set again afterwards.
		cb_LBO.removeAllItems();
		
		if ( isShort) {
			cb_LBO.addItem(DSx11LBO.DSX1_LBO_133);
			cb_LBO.addItem(DSx11LBO.DSX1_LBO_266);
			cb_LBO.addItem(DSx11LBO.DSX1_LBO_399);
			cb_LBO.addItem(DSx11LBO.DSX1_LBO_533);
			cb_LBO.addItem(DSx11LBO.DSX1_LBO_655);
		} else {
			cb_LBO.addItem(DSx1LBOLong.LBO_NEG225DB);
			cb_LBO.addItem(DSx1LBOLong.LBO_NEG15DB);
			cb_LBO.addItem(DSx1LBOLong.LBO_NEG75DB);
			cb_LBO.addItem(DSx1LBOLong.LBO_0DB);
			// Only the long list selects an item explicitly, and it selects 0 dB.
			cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
		}
	}
	
	/**
	 * We add the possible values into the comboboxes.
	 */
	private void setCombobox() {
		
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		
		// Add the possible values into the comboboxes.
		cb_framing.removeAllItems();
		cb_linecode.removeAllItems();
		
		// Re-enabled on each call because an unframed type may have disabled it earlier.
		cb_framing.setEnabled(true);
		
		// FTM comboBox.
		if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
			cb_framing.addItem(DSx1FormatSignal.ESF);
			cb_framing.addItem(DSx1FormatSignal.SF);
		} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)
		|| model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)){
			cb_framing.addItem(DSx1FormatSignal.NONE);
			cb_framing.setEnabled(false);
		} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
			cb_framing.addItem(DSx1FormatSignal.E1);
			cb_framing.addItem(DSx1FormatSignal.E1CRC);
		}
		
		// AMI is always offered; B3ZS is added for T1 types and HDB3 for E1 types.
		cb_linecode.addItem(DSx1LineCode.AMI);
		if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
			cb_linecode.addItem(DSx1LineCode.B3ZS);
		} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F) || model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)){
			cb_linecode.addItem(DSx1LineCode.HDB3);
		}
		
	}
	
	
	/*
	 * The initial values from the model to
	 * the components.
	 */
	public void getFromModel() {
		
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		
		// Must run first, so that the setSelectedItem calls below find items to select.
		setCombobox();
		
		// FTM comboBox.
		DSx1FormatSignal framing = (DSx1FormatSignal) model.getEnumerationValue("FMT");
		if(framing != null) {
			cb_framing.setSelectedItem(framing);
		} else if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
			cb_framing.setSelectedItem(DSx1FormatSignal.MFCRC);
		} else {
			cb_framing.setSelectedItem(DSx1FormatSignal.NONE);
		}
		
		// With no stored line code the default is B3ZS for T1 types and HDB3 for E1 types.
		DSx1LineCode code =  (DSx1LineCode) model.getEnumerationValue("LineCode");
		if(code != null) {
			cb_linecode.setSelectedItem(code);
		} else if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
			cb_linecode.setSelectedItem(DSx1LineCode.B3ZS);
		} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F) ||
		model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)){
			cb_linecode.setSelectedItem(DSx1LineCode.HDB3);
		}

		// With no stored line mode SHORT is selected, which also decides the LBO list below.
		DSx1LineMode mode = (DSx1LineMode) model.getEnumerationValue("LineMode");
		if (mode != null) {
			cb_lineMode.setSelectedItem(mode);
		}
		else {
			cb_lineMode.setSelectedItem(DSx1LineMode.SHORT);
		}

		// Loads the LBO list after the line mode is known: short values only for a T1 type in
		// SHORT mode, otherwise the long values.
		if(!model.getSystemDsx1Type().equals(DSX1TYPE.T1F) && !model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
			setLineBO(false);
		}else {
			if (cb_lineMode.getSelectedItem() != null) {
				if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
					setLineBO(true);
				}
				else {
					setLineBO(false);
				}
			}
		}
		

		// For framed types the All option is selected first but disabled, so the user can only
		// switch to Range or List; the stored string then picks the shown mode.
		if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {			
			
			radioButtonListChannel.setEnabled(true);
			radioButtonAllChannel.setEnabled(false);
			radioButtonRangeChannel.setEnabled(true);
			
			radioButtonAllChannel.setSelected(true);			
			String channels = model.getChannelsAsString();
			
			// An empty string keeps All; "3-7" is split at its first dash into start 3 and end 7;
			// a value without a dash such as "5" fills both fields, giving range 5 to 5.
			if(channels.equals(EMPTY)){
				radioButtonAllChannel.setSelected(true);
			}else if(channels.indexOf("-") != -1){
				int index = channels.indexOf("-");
				radioButtonRangeChannel.setSelected(true);
				textFieldStartChannel.setText(channels.substring(0,index));
				textFieldEndChannel.setText(channels.substring(index+1,channels.length()));
			} else {
				radioButtonRangeChannel.setSelected(true);
				textFieldStartChannel.setText(channels);
				textFieldEndChannel.setText(channels);
			}
			
		}else {
			// Unframed types keep All selected and enabled.
			radioButtonAllChannel.setEnabled(true);
			radioButtonAllChannel.setSelected(true);
		}
		
		// Done last because setLineBO above replaced the list; the same preference order as in
		// changeEnabled applies.
		DSx1LBOLong LBO =	(DSx1LBOLong) model.getEnumerationValue("LboLong");
		DSx11LBO lboShort =	(DSx11LBO) model.getEnumerationValue("LboShort");
		
		if(LBO != null) {
			cb_LBO.setSelectedItem(LBO);
		} else if(lboShort != null) {
			cb_LBO.setSelectedItem(lboShort);
		} else if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
			cb_LBO.setSelectedItem(DSx11LBO.DSX1_LBO_133);
		} else {
			cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
		}
		
	}
	
	
	/**
	 * Methode must be override. Should return the class
	 * of the model from this dialog content.
	 */
	public Class<? extends DialogModel>	getModelClass() {
		// Tells the dialog framework which model class belongs to this content.
		return DSx1DialogModel.class;
	}
	
	/**
	 * Should return false if dialog don't need
	 * a warning and true if a warning should
	 * be displayed.
	 */
	public boolean needWarning() {
		return false;
	}
	
	/**
	 * Should return the warning message, which
	 * should be displayed.
	 */
	public String getWarningMessage() {
		return super.getWarningMessage();
	}
	
	/**
	 * Should return true if there are input errors in
	 * the dialog, otherwise false;
	 * Requires the enabled flag.
	 */
	public boolean hasInputErrors() {
		// Order matters: a disabled port still used by the clock is an error, any other disabled
		// port skips all channel checks, and only then are the fields checked.
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		
		if(!enabled && model.isUsedByClock()) {
			return true;
		}
		if (!enabled) {
			return false;
		}
		
		
		// Each comma token must parse as an int no higher than the type's maximum; a token that
		// does not parse is an error through the catch below.
		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer( textFieldChannelList.getText(), COMMA);
			try {
				int value;
				if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					
					String numStr = EMPTY;
					while ( token.hasMoreTokens()) {
											
							String strToken = token.nextToken();
							value = Integer.parseInt(strToken);
							if (value > MAX_CHANNELS_E1F) {
								return true;
							}
												
					}
				} else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
					
					String numStr = EMPTY;
					while ( token.hasMoreTokens()) {
											
							String strToken = token.nextToken();
							value = Integer.parseInt(strToken);
							if (value > MAX_CHANNELS_T1F) {
								return true;
							}
												
					}
				}
			}catch (NumberFormatException e) {
				return true;
			}
			
		}
		
		// Range checks, in order: both fields must parse, the bounds for the type must hold, and
		// then the load must be large enough.
		if (radioButtonRangeChannel.isSelected()) {
			try {
				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());
				
				// For E1F the start must be 1 to 31, the end must be 1 to 31, at least 2 and not
				// below the start, and under MF or MFCRC framing neither end may be 16.
				if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					if(cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC) 
					|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF)) {
						if (valueStart > MAX_CHANNELS_E1F 
						|| valueEnd > MAX_CHANNELS_E1F 
						|| valueEnd < valueStart 
						|| valueStart < MIN_CHANNELS_E1F 
						|| valueEnd < MIN_CHANNELS_E1F 
						|| valueStart == CHANNELS_MF 
						|| valueEnd == CHANNELS_MF 
						|| valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
						return true;
					}	
					} else {
			    		if (valueStart > MAX_CHANNELS_E1F 
					    || valueEnd > MAX_CHANNELS_E1F  
					    || valueEnd < valueStart 
						|| valueStart < MIN_CHANNELS_E1F 
						|| valueEnd < MIN_CHANNELS_E1F
						|| valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
						return true;
					} 
				}
					
			} else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F))
					if (valueStart > MAX_CHANNELS_T1F 
					|| valueEnd > MAX_CHANNELS_T1F 
					|| valueEnd < valueStart 
					|| valueStart < MIN_CHANNELS_T1F 
					|| valueEnd < MIN_CHANNELS_T1F) {
					return true;
				}
																
				// calc the ces load limitation according channel range
				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame == null) {
					return false;
				}

				int loadFrames = cesLoadByFrame.intValue();
				int calcCES = 0;
				// Load times channel count must reach 21: with load 4, range 3 to 7 gives 4 * 5 =
				// 20 and is an error, while range 1 to 6 gives 24 and passes.
				calcCES = loadFrames * (valueEnd - valueStart + 1);
				
				if(calcCES >= 21) {
					return false;
				} 
				
				else {
					return true;
				}
				
			} catch (NumberFormatException e) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Should return the error message, which
	 * belongs to the error in the dialog.
	 */
	public String getInputErrorMessage() {
		
		// Repeats the checks of hasInputErrors in a parallel order so that the message names the
		// failing rule.
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		
		// A list value over the maximum, or one that does not parse, gives the range message with
		// the type's minimum and maximum.
		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer( textFieldChannelList.getText(), COMMA);
			try {
				int value;
				if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					
					String numStr = EMPTY;
					while ( token.hasMoreTokens()) {
											
							String strToken = token.nextToken();
							value = Integer.parseInt(strToken);
							if (value > MAX_CHANNELS_E1F) {
								return MessageFormat.format(
										GlobalResources.getLocalString(
												"DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
												new Integer(MIN_CHANNELS_E1F),new Integer(MAX_CHANNELS_E1F));
							}
												
					}
				} else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
					
					String numStr = EMPTY;
					while ( token.hasMoreTokens()) {
											
							String strToken = token.nextToken();
							value = Integer.parseInt(strToken);
							if (value > MAX_CHANNELS_T1F) {
								return MessageFormat.format(
										GlobalResources.getLocalString(
												"DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
												new Integer(MIN_CHANNELS_T1F),new Integer(MAX_CHANNELS_T1F));
							}
												
					}
				}
			}catch (NumberFormatException e) {
				if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
					return MessageFormat.format(
					GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
					new Integer(MIN_CHANNELS_T1F),new Integer(MAX_CHANNELS_T1F));
				}else if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					return MessageFormat.format(
					GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
					new Integer(MIN_CHANNELS_E1F),new Integer(MAX_CHANNELS_E1F));
				}
			}
			
		}		
		else if (radioButtonRangeChannel.isSelected()) {
			try {
				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());
				
				// The MF message receives only the channel number 16; the general range message
				// receives minimum and maximum; the end message receives 2, 1 and 31.
				if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					if((cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC) 
					|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF))
					&& (valueStart > MAX_CHANNELS_E1F 
						|| valueEnd > MAX_CHANNELS_E1F 
						|| valueEnd < valueStart 
						|| valueStart < MIN_CHANNELS_E1F 
						|| valueEnd < MIN_CHANNELS_E1F 
						|| valueStart == CHANNELS_MF 
						|| valueEnd == CHANNELS_MF)) {
						return MessageFormat.format(
						GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidMFRangeChannel"),
							new Integer(CHANNELS_MF));
					}
					if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F  || valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F || valueEnd < MIN_CHANNELS_E1F) {
						return MessageFormat.format(
						GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),new Integer(MIN_CHANNELS_E1F),new Integer(MAX_CHANNELS_E1F));
					}
					if(valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
						return MessageFormat.format(
						GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidEndRangeChannel"),new Integer(MIN_END_VALUE_CHANNELS_E1F),new Integer(MIN_CHANNELS_E1F),new Integer(MAX_CHANNELS_E1F));
					}
				}
					
				else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F))
				
					if (valueStart > MAX_CHANNELS_T1F || valueEnd > MAX_CHANNELS_T1F 
					|| valueEnd < valueStart 
					|| valueStart < MIN_CHANNELS_T1F || valueEnd < MIN_CHANNELS_T1F) {
					return MessageFormat.format(
					GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
					new Integer(MIN_CHANNELS_T1F),new Integer(MAX_CHANNELS_T1F));
				}
					
				// calc the ces load limitation according channel range
				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame != null) {
					
					int loadFrames = cesLoadByFrame.intValue();
					int calcCES = 0;
					
					calcCES = loadFrames * (valueEnd-valueStart+1);
					
					// These are the numbers shown in the message. With loadFrames 4,
					// loadFrameChannel = ceil(21/4) = 6. numChannels divides 21 by the channel
					// count. For E1F 3-7 that is ceil(21/5) = 5.
					int loadFrameChannel = (int)Math.ceil(21.0F/loadFrames);
					int numChannels = (int)Math.ceil(21.0F/(valueEnd-valueStart+1));
					
					
					if(calcCES < 21) {
						return MessageFormat.format(
						GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.ChannelSizeBiggerThanLoadSize"),
						new Integer(loadFrameChannel),new Integer(numChannels));
					}
				
				}
			} catch (NumberFormatException e) {
				if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
					return MessageFormat.format(
					GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
					new Integer(MIN_CHANNELS_T1F),new Integer(MAX_CHANNELS_T1F));
				}else if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					return MessageFormat.format(
					GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
					new Integer(MIN_CHANNELS_E1F),new Integer(MAX_CHANNELS_E1F));
				}
			}
		}
		
		
		// Checked only after every channel check found nothing, so a channel message takes
		// precedence here.
		if(!enabled && model.isUsedByClock()) {
			return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.DisablePortWithClock");
		}
		// With no error found here the superclass message is returned.
		return super.getInputErrorMessage();
	}
	
	/**
	 * Should set the focus on the component, which
	 * has an input error.
	 */
	public void setFocusOnErrorField() {
		
		// Follows the checks of getInputErrorMessage: list errors focus the list field, bound, MF
		// and parse errors the start field, and the minimum end and load errors the end field.
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		
		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer( textFieldChannelList.getText(), COMMA);
			try {
				int value;
				if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					
					String numStr = EMPTY;
					while ( token.hasMoreTokens()) {
											
							String strToken = token.nextToken();
							value = Integer.parseInt(strToken);
							if (value > MAX_CHANNELS_E1F) {
								textFieldChannelList.requestFocus();
								return;
							}
												
					}
				} else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
					
					String numStr = EMPTY;
					while ( token.hasMoreTokens()) {
											
							String strToken = token.nextToken();
							value = Integer.parseInt(strToken);
							if (value > MAX_CHANNELS_T1F) {
								textFieldChannelList.requestFocus();
								return;
							}
												
					}
				}
			}catch (NumberFormatException e) {
				textFieldChannelList.requestFocus();
				return;
			}
			
		}
	
		else if (radioButtonRangeChannel.isSelected()) {
			try {
				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());
				
				if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
					if((cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC) 
					|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF))
					&& (valueStart > MAX_CHANNELS_E1F 
						|| valueEnd > MAX_CHANNELS_E1F 
						|| valueEnd < valueStart 
						|| valueStart < MIN_CHANNELS_E1F 
						|| valueEnd < MIN_CHANNELS_E1F 
						|| valueStart == CHANNELS_MF 
						|| valueEnd == CHANNELS_MF)) {
						textFieldStartChannel.requestFocus();
						return;
					}
					if(valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F  || valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F || valueEnd < MIN_CHANNELS_E1F) {
						textFieldStartChannel.requestFocus();
						return;
					}
					if(valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
						textFieldEndChannel.requestFocus();
						return;
					}

					
				} else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F))
				
					if (valueStart > MAX_CHANNELS_T1F || valueEnd > MAX_CHANNELS_T1F 
					|| valueEnd < valueStart 
					|| valueStart < MIN_CHANNELS_T1F || valueEnd < MIN_CHANNELS_T1F) {
					textFieldStartChannel.requestFocus();
					return;
				}
				
				// calc the ces load limitation according channel range
				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame != null) {
					int loadFrames = cesLoadByFrame.intValue();
					// The same channel count as hasInputErrors, end-start+1.
					int calcCES = loadFrames * (valueEnd-valueStart+1);
					if(calcCES < 21) {
						textFieldEndChannel.requestFocus();
						return;
					}
				}
			} catch (NumberFormatException e) {
				textFieldStartChannel.requestFocus();
				return;
			}
		}
		
		// A disabled port used by the clock has no field to focus, so the superclass is not asked.
		if(!enabled && model.isUsedByClock()) {
			return;
		}
		super.setFocusOnErrorField();
	}
	
	
	/**
	 * Builds the channel string from the selected channel option.
	 */
	public String provideChannels() {
		String channel = "";
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		// For framed types All is written as the full range, "1-24" for T1F or "1-31" for E1F;
		// other types get the text of AIDPrefix.ALL.
		if (radioButtonAllChannel.isSelected()) {
			channel = AIDPrefix.ALL.toString();
			if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
				channel = "1-24";
			}else if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
				channel = "1-31";
			}
		} else if(radioButtonListChannel.isSelected()){
			channel = textFieldChannelList.getText();
		} else if (radioButtonRangeChannel.isSelected()) {
			// Joins the two fields with a dash without checking them, so start 3 and end 7 give
			// "3-7"; validation is expected to have run before.
			channel = textFieldStartChannel.getText()+"-"+textFieldEndChannel.getText();
		}

		return channel;

	}
	
	/**
	 * Called when perform the edit.
	 */
	public boolean performEdit() {
		
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		// The framing is passed as the selected item, while line code and line mode are passed
		// through getEnumValue.
		model.setFTM(cb_framing.getSelectedItem());
		
		model.setLineCode(cb_linecode.getEnumValue());

		// Only framed types store channels.
		if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
			model.setChannels(provideChannels());
		}
			
		model.setLineMode(cb_lineMode.getEnumValue());
		// For T1 types the LBO selection goes to the short or long slot according to the line
		// mode, matching which list setLineBO loaded.
		if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
			if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
				model.setLboShort(cb_LBO.getSelectedItem());
			} else {
				model.setLboLong(cb_LBO.getSelectedItem());
			}
			
		}
		// The model's own result becomes the result of this edit.
		return model.performEdit();
		
	}
	
	/**
	 * This dialog never has comparing errors.
	 */
	public boolean hasComparingErrors() {
		// Always false for this content.
		return false;
	}
	
	/* ******************* */
	/* all layout stuff from this point on */
	/* ******************* */
	
	private void jbInit() throws Exception {
		
		// The content uses one GridBagLayout, and the channel options sit on a nested grid inside
		// subgroupPanelChannel.
		GridBagLayout gridBagLayout = new GridBagLayout();
		
		// Initiate all components.
		
		l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.FormatSignal"));
		
		setLayout(gridBagLayout);
		
		l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
		l_LBO.setText(GlobalResources.getLocalString("DSx1DialogContent.LBOLabel"));
		
		l_lineMode.setText(GlobalResources.getLocalString("DSx1DialogContent.label.LineMode"));//LineMode
		l_Feet.setText(GlobalResources.getLocalString("DSx1DialogContent.label.Feet"));//feet
		
		radioButtonListChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.ListChannels"));
		radioButtonRangeChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.RangeChannels"));
		radioButtonAllChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.AllChannels"));
		// All is the initial channel mode, so the range and list fields start disabled below.
		radioButtonAllChannel.setSelected(true);
		
		labelStartChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.From"));
		labelEndChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.To"));
		
		// Add the components to the buttonGroup.
		buttonGroupChannel.add(radioButtonAllChannel);
		buttonGroupChannel.add(radioButtonRangeChannel);
		buttonGroupChannel.add(radioButtonListChannel);
		
		textFieldChannelList.setEnabled(false);
		textFieldEndChannel.setEnabled(false);
		textFieldStartChannel.setEnabled(false);
		
		// Framing changes update the note beside the All option.
		cb_framing.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				cb_framing_actionPreformed();
			};
		});
		
		// Line mode changes swap the LBO list between its short and long values.
		cb_lineMode.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				cb_lineMode_actionPreformed();
			};
		});
		
		// Enables the range labels and fields while Range is selected.
		radioButtonRangeChannel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				textFieldChannelList.setEnabled(!radioButtonRangeChannel.isSelected());
				
				textFieldEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
				textFieldStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
				
				labelEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
				labelStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
			}
		});
		
		// Selecting All disables the range labels and fields, because Range is no longer selected.
		radioButtonAllChannel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
					
				textFieldEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
				textFieldStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
				labelStartChannel.setEnabled(radioButtonRangeChannel.isSelected());										
				labelEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
					
			}
		});
			
		// Choosing List enables its field and clears it, so earlier list text is discarded on
		// every switch.
		radioButtonListChannel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				textFieldChannelList.setEnabled(radioButtonListChannel.isSelected());
				textFieldChannelList.setText(EMPTY);		
			}
		});
		
		subgroupPanelChannel.setTitle(GlobalResources.getLocalString("DSx1DialogContent.ChannelsPanel"));
		
		// Rows start at 1: framing in row 1, the channel panel in row 2 spanning three columns,
		// then row jumps by two to line code, then line mode, then LBO with the feet label in
		// column 2.
		int row = 1;
		add(l_framing	,	new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 19, 0, 0), 0, 0));
		add(cb_framing	,	new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,	new Insets(5, 5, 0, 0), 0, 0));
		row++;	
		
		//**channels panel		
		add(subgroupPanelChannel,	new GridBagConstraints(0, row, 3, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		// Inside the panel, row 0 holds All with the note, row 1 holds Range with the from and to
		// fields, and row 2 holds List with its field across four columns.
		subgroupPanelChannel.add(radioButtonAllChannel,	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textNoteRange,	new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
		subgroupPanelChannel.add(radioButtonRangeChannel,	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(labelStartChannel,	new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textFieldStartChannel,	new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Horizontal weight 1.0 on the end label and field gives them the extra width when the
		// panel grows.
		subgroupPanelChannel.add(labelEndChannel,	new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textFieldEndChannel,	new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		subgroupPanelChannel.add(radioButtonListChannel	,	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textFieldChannelList,	new GridBagConstraints(1, 2, 4, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		
		
			
		row+=2;
		add(l_linecode	,	new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 19, 0, 0), 0, 0));
		add(cb_linecode	,	new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,	new Insets(5, 5, 0, 0), 0, 0));
		
		row++;		
		add(l_lineMode	,	new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 19, 0, 0), 0, 0));
		add(cb_lineMode	,	new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,	new Insets(5, 5, 0, 0), 0, 0));
		
		row++;		
		add(l_LBO	,	new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 19, 0, 0), 0, 0));
		add(cb_LBO	,	new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,	new Insets(5, 5, 0, 0), 0, 0));
		add(l_Feet	,	new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
	}
	

		/**
		 * Picks the note text: for E1F it depends on whether framing is E1/E1CRC or MF/MFCRC, T1F
		 * has a fixed note, and other types clear it.
		 */
		public void cb_framing_actionPreformed() {
		
			//note part
			DSx1DialogModel model = (DSx1DialogModel) this.model;
			if(model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
				if(cb_framing.getSelectedItem().equals(DSx1FormatSignal.E1) 
				|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.E1CRC)) {
					textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.E1"));
				} else if(cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF) 
						|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC)) {
					textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.MF"));
				}
			} else if(model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
					textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.T1"));
			} else 
				textNoteRange.setText(EMPTY);

		}
	
		/**
		 * For T1 types a selected line mode re-enables the LBO combo, reloads its list and selects
		 * a value; other types only disable it.
		 */
		public void cb_lineMode_actionPreformed() {
			
			DSx1DialogModel model = (DSx1DialogModel) this.model;
			if(!model.getSystemDsx1Type().equals(DSX1TYPE.T1F) && !model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
				cb_LBO.setEnabled(false);
			}  else {
				if (cb_lineMode.getSelectedItem() != null) {
					cb_LBO.setEnabled(true);
					if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
						setLineBO(true);
						cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
					} else {
						setLineBO(false);
						cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
					}	
				}
			}
			
		}
		
		/**
		 * Hides the list radio button and its field, leaving All and Range as the visible channel
		 * choices.
		 */
		public void setVersionSupport( MLSupport sup){
			
			radioButtonListChannel.setSupport( 1);
			textFieldChannelList.setSupport( 1);
			
			radioButtonListChannel.setVisible( false);
			textFieldChannelList.setVisible( false);
		} //set version support

		
	}
