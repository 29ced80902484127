package com.belreNex.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.text.DoubleDocument;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.util.DMTPSDBreakpoint;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.text.Document;

/**
 * Breakpoint editor with one row per subcarrier breakpoint: an index field, a read-only frequency
 * label and a power value field. The three row lists are filled in step by createPanel, so
 * position i in each list belongs to row i.
 */
public class DMTPSDMaskPanel extends JPanel {

	// list of values

	private final List<DialogTextField> listTxtSubCarrierIndex = new ArrayList<DialogTextField>();
	/**
	 * Holds the computed tone frequency labels, one per row, matching listTxtSubCarrierIndex by
	 * position.
	 */
	private final List<DialogPlainLabel> listTxtFrequencyIndex = new ArrayList<DialogPlainLabel>();
	/**
	 * Value fields, one per row, matching listTxtSubCarrierIndex by position.
	 */
	private final List<DialogTextFieldDecimal> listTxtValue = new ArrayList<DialogTextFieldDecimal>();

	private final DialogSubGroupPanel subCarrierPane = new DialogSubGroupPanel();
	private final DialogSubGroupPanel frequencyPane = new DialogSubGroupPanel();
	private final DialogSubGroupPanel valuePane = new DialogSubGroupPanel();

	private final JPanel tablePanel = new JPanel();

	final DialogNoteLabel lblNote = new DialogNoteLabel();
	final DialogNoteLabel lblIndexEx = new DialogNoteLabel();
	final DialogNoteLabel lblValueEx = new DialogNoteLabel();
	public DialogPlainLabel lblNoteError;

	/**
	 * Chooses which note label the owner hands out. The one-argument constructor always asks for
	 * the non-upstream label.
	 */
	private boolean isUpstream = true;
	private final IDMTNoteInvalidMask owner;
	/**
	 * Fixed bounds used by isSubcarrierIndexValid. minScIndex and maxScIndex below only feed the
	 * column title.
	 */
	private static final int MIN_SUBCARRIER_INDEX = 0;
	private static final int MAX_SUBCARRIER_INDEX = 4095;

	// frequency step per subcarrier in kHz
	private static final float SUBCARRIER_KHZ_PRICE = (float) 4.3125;
	private int minScIndex = MIN_SUBCARRIER_INDEX;
	private int maxScIndex = MAX_SUBCARRIER_INDEX;

	public Component componentFocusError;
	/**
	 * One error flag per row, sized by createPanel. It stays null until then, and isInvalid treats
	 * null as no errors.
	 */
	private boolean[] flagsArray;
	/**
	 * Field that failed its last check. While any flag is set, focusLost pulls focus back here, so
	 * the user stays in the bad field until an edit clears the flags.
	 */
	private Component componentToFocus;

	/**
	 * Ctor
	 * 
	 * @param parent
	 *            The parent as an instance of IDMTNoteInvalidMask
	 */
	public DMTPSDMaskPanel(IDMTNoteInvalidMask parent) {
		this.owner = parent;
		// A null label from the owner is replaced by a local one, so lblNoteError is never null
		// after construction.
		lblNoteError = parent.getNoteLabel(false);

		if (lblNoteError == null) {
			lblNoteError = new DialogPlainLabel();
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ctor
	 * 
	 * @param parent
	 *            The parent as an instance of IDMTNoteInvalidMask
	 * @param args
	 *            The arguments
	 */
	public DMTPSDMaskPanel(IDMTNoteInvalidMask parent, String[] args) {
		this.owner = parent;
		// Only an "upstream" first argument, in any case, selects upstream. A null, empty or other
		// argument selects downstream.
		if (args != null && args.length > 0 && (args[0]).equalsIgnoreCase("upstream")) {
			isUpstream = true;
		} else {
			isUpstream = false;
		}

		lblNoteError = parent.getNoteLabel(isUpstream);
		if (lblNoteError == null) {
			lblNoteError = new DialogPlainLabel();
		}

		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * jbInit function
	 */
	private void jbInit() throws Exception {

		DialogBoldLabel lblOffsetBy = new DialogBoldLabel();

		setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		lblOffsetBy.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.OffsetBy"));

		// Whatever label the owner supplied is recoloured red here.
		lblNoteError.setForeground(java.awt.Color.RED);

		tablePanel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setOpaque(false);

		setLayout(new GridBagLayout());

		int row = 0;
		// tablePanel
		add(tablePanel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 5, 5, 0), 0, 0));

		row++;
		add(lblNote, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 0), 0, 0));
	}

	/**
	 * Empties the table, the row lists and the row fields of the group panels, so calling
	 * createPanel again builds the rows afresh; the value column title is kept.
	 */
	public void clearPanel() {
		tablePanel.removeAll();
		subCarrierPane.removeAll();
		frequencyPane.removeAll();
		for (DialogTextFieldDecimal txtValue : listTxtValue) {
			valuePane.remove(txtValue);
		}
		listTxtSubCarrierIndex.clear();
		listTxtFrequencyIndex.clear();
		listTxtValue.clear();
	}

	/**
	 * Init the titles on the panel
	 * 
	 * @param panel
	 *            The DialogSubGroupPanel
	 * @param title
	 *            The title string
	 */
	private void initPanelTitle(DialogSubGroupPanel panel, String title) {
		DialogNoteLabel lblTitle = new DialogNoteLabel();
		lblTitle.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		lblTitle.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		lblTitle.setText(title);
		// The blank title reserves room at the top of the group border. The real title label is
		// drawn into that room through the -16 top inset below.
		panel.setTitle("                               ");
		panel.add(lblTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(-16, 6, 10, 0), 0, 0));
	}

	/**
	 * check that panel is not invalid (by checking error flags)
	 * 
	 * @return true if any error flag is set
	 */
	private boolean isInvalid() {
		if (flagsArray != null) {
			for (int i = 0; i < flagsArray.length; i++) {
				if (flagsArray[i] == true) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Create the panel (table) according to the number of subcarriers
	 * 
	 * @param subCarrier
	 *            The number of Rows in the table
	 * @param parent
	 *            The parent as an instance of IDMTNoteInvalidMask
	 */
	public void createPanel(int subCarrier, IDMTNoteInvalidMask parent) {

		int subCarriersCount = subCarrier;

		// Replaces the flags array with a new one. Before a second call clearPanel empties the row
		// lists, so they keep one entry per flag.
		flagsArray = new boolean[subCarriersCount];
		int row = 0;

		// init SubcarrierIndex panel title
		initPanelTitle(subCarrierPane, MessageFormat.format(
				GlobalResources.getLocalString("DMTCurrentPSDMaskPanel.Title.SubcarrierIndex"),
				new Object[] { Integer.valueOf(minScIndex), maxScIndex + "" }));

		// init FrequencyTone panel title
		StringBuilder frequenctTitle = new StringBuilder();
		frequenctTitle.append(GlobalResources.getLocalString("DMTCurrentPSDMaskPanel.Title.FrequencyTone"));
		frequenctTitle.append(" (").append(GlobalResources.getLocalString(MeasurementUnit.KHZ)).append(")");
		frequenctTitle.append("                     ");
		initPanelTitle(frequencyPane, frequenctTitle.toString());

		// Row 0 of each column is taken by its title label, so data rows start at 1.
		row++;

		for (int i = 0; i < subCarriersCount; i++) {

			// Subcarrier index
			final DialogTextField txtSubIndex = new DialogTextField();
			// Column of frequency tone
			final DialogPlainLabel lblFreqIndex = new DialogPlainLabel();

			txtSubIndex.setColumns(5);
			txtSubIndex.setDocument(new IntegerDocument(4));
			// The row number is stored as the component name so that shared listener code can find
			// its row again with Integer.parseInt.
			txtSubIndex.setName(Integer.toString(i));
			txtSubIndex.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					try {
						// Checks the row only when no other row is in error. Otherwise focus
						// returns to the field already in error, and this row is left unchecked.
						if (!isInvalid()) {
							componentToFocus = null;
							String name = ((DialogTextField) e.getSource()).getName();
							int index = Integer.parseInt(name);
							isSubcarrierIndexValid(index);
						} else {
							if (componentToFocus != null) {
								componentToFocus.requestFocus();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});

			// keyReleased is used so the text already holds the new keystroke when the frequency
			// is recomputed.
			txtSubIndex.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {

					// init all the text fields to black when
					// user edits the text
					for (int i = 0; i < listTxtSubCarrierIndex.size(); i++) {
						listTxtSubCarrierIndex.get(i).setForeground(Color.BLACK);
					}
					// init the flags array
					resetFlags();
					// clear the note
					resetNote();
					String name = ((DialogTextField) e.getSource()).getName();
					int index = Integer.parseInt(name);
					setFrequencyTone(index);
				}
			});
			listTxtSubCarrierIndex.add(txtSubIndex);
			listTxtFrequencyIndex.add(lblFreqIndex);
			// value
			final DialogTextFieldDecimal txtValue = new DialogTextFieldDecimal(4, false, parent.getValueToMultiple());
			txtValue.setName(Integer.toString(i));
			txtValue.setColumns(5);
			txtValue.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					try {
						if (!isInvalid()) {
							componentToFocus = null;
							String name = ((DialogTextFieldDecimal) e.getSource()).getName();
							int index = Integer.parseInt(name);
							isValidValue(index);
						} else {
							if (componentToFocus != null) {
								componentToFocus.requestFocus();
							}
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
			// keyPressed fires before the text changes. Here it only clears error state, which is
			// all this listener needs.
			txtValue.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// init all the text fields to black when
					// user edits the text
					for (int i = 0; i < listTxtValue.size(); i++) {
						listTxtValue.get(i).setForeground(Color.BLACK);
					}
					// init the flags array
					resetFlags();
					// clear the note
					resetNote();
				}
			});
			listTxtValue.add(txtValue);

			// The index column is placed one grid row lower than the frequency and value columns.
			subCarrierPane.add(txtSubIndex, new GridBagConstraints(0, i + row + 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 5, 1, 1), 0, 0));
			frequencyPane.add(lblFreqIndex, new GridBagConstraints(0, i + row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(1, 15, 1, 1), 0, 0));
			valuePane.add(txtValue, new GridBagConstraints(0, i + row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(1, 20, 1, 50), 0, 0));
		}

		Insets insets = new Insets(5, 0, 0, 0);
		tablePanel.add(subCarrierPane, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));

		tablePanel.add(frequencyPane, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, insets, 0, 0));

		tablePanel.add(valuePane, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}

	/**
	 * Set the title for mask value panel
	 * 
	 * @param parent
	 * @param isUpstream
	 * @param maxValue
	 */
	public void setTitleMaskValuePanel(IDMTNoteInvalidMask parent, boolean isUpstream, double maxValue) {
		// Init value panel title
		String valueTitle = MessageFormat.format(GlobalResources.getLocalString("DMTCurrentPSDMaskPanel.Title.Value"),
				parent.getValueStr(), Double.valueOf(parent.getMinValue()), Double.valueOf(maxValue));

		initPanelTitle(valuePane, valueTitle);
	}

	/**
	 * Validation checking for transmission power breakpoint values. Validation done
	 * according to the owner IDMTNoteInvalidMask; a validation error is shown in
	 * lblNoteError
	 * 
	 * @param index
	 * 
	 * @return false if the value is invalid, true otherwise
	 */
	protected boolean isValidValue(int index) {
		if (index >= 0 && index < listTxtSubCarrierIndex.size()) {
			DialogTextFieldDecimal textField = listTxtValue.get(index);

			// get value from text field
			Integer textValue = textField.getValue();

			if (textValue != null) {
				// convert from integer to double for validation
				Double breakpoint = Double.parseDouble(textValue + "");
				boolean invalidValue = false;

				// validity of value

				// check the value matches validation range
				if (breakpoint % owner.getValidValueRange() != 0) {
					invalidValue = true;
				}
				// check the value matches validation min and max values
				if (textValue.intValue() < owner.getIDMTPSDMaskModel().getMinValue()
						|| textValue.intValue() > owner.getIDMTPSDMaskModel().getMaxValue()) {
					invalidValue = true;
				}

				if (invalidValue) {
					textField.setForeground(Color.RED);

					lblNoteError.setText(MessageFormat.format(
							GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.NoteError.InvalidValue"),

							owner.getValueStr(), Double.valueOf(owner.getMinValue()),

							Double.valueOf(owner.getMaxValue()), Double.valueOf(owner.getValidValueRange())));

					// Marks the row and records the field for the focus hold-back in focusLost.
					flagsArray[index] = true;
					componentToFocus = textField;
					textField.requestFocus();
					return false;
				} else {
					textField.setForeground(Color.BLACK);
				}

				// An empty value field skips all of this and still returns true.
				resetNote();
				flagsArray[index] = false;
			}
		}
		return true;
	}

	/**
	 * init the values (breakpoints) of frequency tones in the panel
	 * 
	 * @param subCarriersCount
	 */
	public void initFrequencyTone(int subCarriersCount) {
		for (int i = 0; i < subCarriersCount; i++) {
			setFrequencyTone(i);
		}
	}

	/**
	 * Initialization of the breakpoints in the panel
	 * 
	 * @param psdMask
	 *            The DMT's mask curve
	 */
	public void initBreakpoints(DMTPSDMask psdMask) {
		if (psdMask != null) {
			List<DMTPSDBreakpoint> list = psdMask.getAllBreakpoints();
			for (int index = 0; index < list.size(); index++) {
				if (index < listTxtSubCarrierIndex.size() && index < listTxtValue.size()) {
					// each breakpoint : subcarrier index and transmission
					// power value
					DMTPSDBreakpoint breakpoint = list.get(index);
					listTxtSubCarrierIndex.get(index).setText(breakpoint.getIndex() + "");
					listTxtValue.get(index).setValue(breakpoint.getValue());
				}
			}
			// Only the first list.size() rows get a frequency. Rows beyond that keep their old
			// label text.
			initFrequencyTone(list.size());

		}
	}

	/**
	 * Get PSD mask according to number of subcarriers values in lists that are
	 * initialized from the panel
	 * 
	 * @param length
	 *            The number of subcarriers
	 * @return psdMask as DMTPSDMask
	 */
	public DMTPSDMask getPSDMask(int length) {
		DMTPSDMask mask = new DMTPSDMask();

		// length must not exceed the number of rows, or get(i) throws.
		for (int i = 0; i < length; i++) {
			DialogTextField textFieldIndex = listTxtSubCarrierIndex.get(i);
			DialogTextFieldDecimal textFieldValue = listTxtValue.get(i);

			if (textFieldIndex != null && textFieldValue != null) {

				String indexStr = textFieldIndex.getText();
				Integer value = textFieldValue.getValue();

				// Rows with an empty index or no value are skipped, but the breakpoint slot still
				// uses the row number i rather than a packed count.
				if (!"".equals(indexStr.trim()) && value != null) {
					int index;
					try {
						// each breakpoint : subcarrier index and
						// transmission power value
						index = Integer.parseInt(indexStr);
						DMTPSDBreakpoint breakpoint = new DMTPSDBreakpoint(index, value);
						mask.addBrekpoint(i, breakpoint);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return mask;
	}

	/**
	 * Get the current PSD mask as a string according to the values of the panel
	 * 
	 * @param length
	 *            The number of subcarriers
	 * @return the "index&value" pairs joined by '-', or null if there are none
	 */
	public String getPSDMaskStr(int length) {
		StringBuilder stringBuilder = new StringBuilder();

		for (int i = 0; i < length; i++) {
			DialogTextField textFieldIndex = listTxtSubCarrierIndex.get(i);
			DialogTextFieldDecimal textFieldValue = listTxtValue.get(i);

			if (textFieldIndex != null && textFieldValue != null) {

				String indexStr = textFieldIndex.getText();
				Integer valueStr = textFieldValue.getValue();

				if (!"".equals(indexStr.trim()) && valueStr != null) {
					stringBuilder.append(indexStr).append("&").append(valueStr);
					stringBuilder.append("-");
				}
			}
		}
		// remove last char if exists
		if (!"".equals(stringBuilder.toString())) {
			// remove last '-'
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			return stringBuilder.toString();
		}
		return null;
	}

	/**
	 * Set PSD mask frequency tone according to the selected subcarrier index Tone
	 * frequency values recalculated On every key stroke in the subcarrier index
	 * editor
	 * 
	 * @param index
	 *            The row of the subcarrier
	 */
	protected void setFrequencyTone(int index) {
		if (index >= 0 && index < listTxtSubCarrierIndex.size()) {

			DialogTextField textField = listTxtSubCarrierIndex.get(index);
			String text = textField.getText();

			DialogPlainLabel label = listTxtFrequencyIndex.get(index);

			if (label != null) {
				if (!"".equals(text.trim())) {
					// IntegerDocument(4) limits the field to digits, so parsing as a float is
					// exact here.
					float subCarrierValue = Float.parseFloat(text);
					float frequencyValue = subCarrierValue * SUBCARRIER_KHZ_PRICE;
					// At least three integer digits and one decimal place, with US grouping. 10
					// gives 43.125, shown as "043.1". 4095 gives 17659.6875, shown as "17,659.7".
					String format1 = "#,000.0";
					DecimalFormat fm1 = new DecimalFormat(format1, new DecimalFormatSymbols(Locale.US));
					String freqStr = fm1.format(frequencyValue);
					label.setText(freqStr);
				} else {
					label.setText("");
				}
			}

		}
	}

	/**
	 * Set the extended info of the subcarrier index
	 * 
	 * @param text
	 */
	public void setTextLblIndexExt(String text) {
		lblIndexEx.setText(text);
	}

	/**
	 * Set the extended info of the value
	 * 
	 * @param text
	 */
	public void setTextLblValueExt(String text) {
		this.lblValueEx.setText(text);
	}

	/**
	 * Set the info text
	 * 
	 * @param text
	 *            The note text
	 */
	public void setTextNote(String text) {
		lblNote.setText(text);
	}

	/**
	 * true if subcarrier index valid and false if invalid; validates the range of
	 * the breakpoint and its order relative to the previous one
	 * 
	 * @param index
	 * @return false if the subcarrier index is invalid, true otherwise
	 */
	protected boolean isSubcarrierIndexValid(int index) {
		if (index >= 0 && index < listTxtSubCarrierIndex.size()) {

			DialogTextField textField = listTxtSubCarrierIndex.get(index);
			String text = textField.getText();

			if (!"".equals(text.trim())) {

				int breakpoint = Integer.parseInt(text);
				int prevBreakpoint = -1;
				boolean invalid = false;
				boolean invalidOrder = false;
				boolean isEmpty = false;

				if (breakpoint < MIN_SUBCARRIER_INDEX || breakpoint > MAX_SUBCARRIER_INDEX) {
					invalid = true;
				}

				// check breakpoints order
				if (!invalid && index > 0) {

					DialogTextField txtTemp = listTxtSubCarrierIndex.get(index - 1);
					String temp = txtTemp.getText();
					if ("".equals(temp.trim())) {
						isEmpty = true;
					} else {
						prevBreakpoint = Integer.parseInt(temp);
					}
					if (!isEmpty && prevBreakpoint != -1 && breakpoint <= prevBreakpoint) {
						invalidOrder = true;
					}
				}

				// Clears the frequency so that a rejected index never shows a tone.
				if (invalid || invalidOrder || isEmpty) {
					listTxtFrequencyIndex.get(index).setText("");
					textField.setForeground(Color.RED);

					flagsArray[index] = true;
					componentToFocus = textField;

					// When several checks fail, the range message wins over empty, and empty wins
					// over order.
					if (invalid) {
						lblNoteError
								.setText(MessageFormat
										.format(
												GlobalResources.getLocalString(
														"DMTPSDMaskDialogContent.Label.NoteError.InvalidSubcarrierIndex"),
												Integer.valueOf(MIN_SUBCARRIER_INDEX),
												Integer.valueOf(MAX_SUBCARRIER_INDEX)));
					} else if (isEmpty) {
						lblNoteError.setText(GlobalResources
								.getLocalString("DMTPSDMaskDialogContent.Label.NoteError.EmptySubcarrierIndex"));
					} else if (invalidOrder) {
						lblNoteError.setText(MessageFormat.format(
								GlobalResources.getLocalString(
										"DMTPSDMaskDialogContent.Label.NoteError.OrderSubcarrierIndex"),
								Integer.valueOf(breakpoint), Integer.valueOf(prevBreakpoint)));
					}
					textField.requestFocus();

					return false;
				} else {
					textField.setForeground(Color.BLACK);
				}
				// An empty index field leaves the flags untouched and returns true.
				resetNote();
				flagsArray[index] = false;
			}
		}
		return true;
	}

	/**
	 * Clear the lblNoteError label
	 */
	private void resetNote() {
		lblNoteError.setText("");

	}

	/**
	 * @return the listTxtIndex
	 */
	public List<DialogTextField> getListTxtIndex() {
		return listTxtSubCarrierIndex;
	}

	/**
	 * @return the listTxtValue
	 */
	public List<DialogTextFieldDecimal> getListTxtValue() {
		return listTxtValue;
	}

	/**
	 * Set the title of the subcarrier index panel
	 * 
	 * @param indexStr
	 *            The panel's title
	 */
	public void setIndexStr(String indexStr) {
		this.subCarrierPane.setTitle(indexStr);
	}

	/**
	 * Set the title of the transmission power value panel
	 * 
	 * @param valueStr
	 *            The panel's title
	 */
	public void setValueStr(String valueStr) {
		this.valuePane.setTitle(valueStr);
	}

	/**
	 * Sets whether the documents of the text fields should be signed or unsigned
	 * 
	 * @param signed
	 *            Defines whether the text fields documents should be signed or
	 *            unsigned values
	 */
	public void setUnsignedValues(boolean signed) {
		// The argument is passed straight through to setUnsigned. Documents of other types are
		// left alone.
		for (DialogTextFieldDecimal txtVal : listTxtValue) {
			Document document = txtVal.getDocument();
			if (document instanceof IntegerDocument) {
				((IntegerDocument) document).setUnsigned(signed);
			} else if (document instanceof DoubleDocument) {
				((DoubleDocument) document).setUnsigned(signed);
			}
		}
	}

	/**
	 * Sets maximum allowed number of digits in the value text fields
	 * 
	 * @param digitsNumber
	 *            Maximum allowed number of digits
	 */
	public void setNumDigitsValues(int digitsNumber) {
		for (DialogTextFieldDecimal txtVal : listTxtValue) {
			Document document = txtVal.getDocument();
			if (document instanceof IntegerDocument) {
				((IntegerDocument) document).setDigits(digitsNumber);
			} else if (document instanceof DoubleDocument) {
				((DoubleDocument) document).setDigits(digitsNumber);
			}
		}
	}

	/**
	 * Sets all the user define transmission power value attributes in the
	 * value/power text fields
	 * 
	 * @param numDigits
	 *            The maximum number of allowed digits
	 * @param unsigned
	 *            True if allowed only positive values and zero, false otherwise
	 */
	public void setValidValuesDocument(int numDigits, boolean unsigned) {
		for (DialogTextFieldDecimal txtVal : listTxtValue) {
			Document document = txtVal.getDocument();
			if (document instanceof IntegerDocument) {
				((IntegerDocument) document).setDigits(numDigits);
				((IntegerDocument) document).setUnsigned(unsigned);
			} else if (document instanceof DoubleDocument) {
				((DoubleDocument) document).setDigits(numDigits);
				((DoubleDocument) document).setUnsigned(unsigned);
			}
		}
	}

	/**
	 * Clear all the values of the current DMT mask
	 */
	public void clearAll() {
		for (DialogTextField txt : listTxtSubCarrierIndex) {
			txt.setText("");
			txt.setForeground(Color.BLACK);
		}
		for (DialogTextFieldDecimal txt : listTxtValue) {
			txt.setText("");
			txt.setForeground(Color.BLACK);
		}
		for (DialogPlainLabel txt : listTxtFrequencyIndex) {
			txt.setText("");
		}
		resetFlags();
		resetNote();
	}

	/**
	 * init the values of the boolean array
	 */
	private void resetFlags() {
		componentToFocus = null;
		if (flagsArray != null) {
			for (int i = 0; i < flagsArray.length; i++) {
				flagsArray[i] = false;
			}
		}
	}

	/**
	 * If all the text fields in the current panel are empty (have no data)
	 * 
	 * @return true if all the values of the panel are empty, false otherwise
	 */
	public boolean isEmpty() {
		// A row counts as filled if either field holds any non-blank text.
		for (int i = 0; i < listTxtSubCarrierIndex.size(); i++) {
			DialogTextField txtIndex = listTxtSubCarrierIndex.get(i);
			DialogTextFieldDecimal txtValue = listTxtValue.get(i);
			boolean containsIndex = !txtIndex.getText().trim().equals("");
			boolean containsValue = !txtValue.getText().trim().equals("");
			if (containsIndex || containsValue) {
				return false;
			}
		}
		return true;
	}

	/**
	 * If one of the text fields in the current panel are empty (have no data)
	 * 
	 * @return true if one or more of the values of the panel are empty, false
	 *         otherwise
	 */
	public boolean isNotValidPairs() {
		for (int i = 0; i < listTxtSubCarrierIndex.size(); i++) {
			DialogTextField txtIndex = listTxtSubCarrierIndex.get(i);
			DialogTextFieldDecimal txtValue = listTxtValue.get(i);
			boolean containsIndex = !txtIndex.getText().trim().equals("");
			boolean containsValue = !txtValue.getText().trim().equals("");
			// true : that is's not a valid pairs - because one of tne cells is
			// empty
			if ((containsIndex && !containsValue) || (!containsIndex && containsValue)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * If the first text field in the current panel have data and the second text
	 * field is empty (have no data)
	 * 
	 * @return true if the first value of the panel has data and the second is empty
	 */
	public boolean isNotValidEntries() {
		// Requires at least two rows. Compares the raw text, so whitespace counts as data here,
		// unlike the trimmed checks above.
		if (!listTxtSubCarrierIndex.get(0).getText().equals("") && (listTxtSubCarrierIndex.get(1).getText().equals(""))) {
			return true;
		}
		return false;
	}

	/**
	 * @return the listTxtFrequencyIndex
	 */
	public List<DialogPlainLabel> getListTxtFrequencyIndex() {
		return listTxtFrequencyIndex;
	}

	/**
	 * Set the minimal value of the subcarrier index
	 * 
	 * @param first
	 *            The minimal value of the subcarrier index
	 */
	public void setMinScIndex(int first) {
		this.minScIndex = first;
	}

	/**
	 * Set the maximal value of the subcarrier index (on the last one)
	 * 
	 * @param last
	 *            The maximal value of the subcarrier index
	 */
	public void setMaxScIndex(int last) {
		maxScIndex = last;
	}

	/**
	 * will check error using only entries and ranges, not a pre-parsed string with
	 * all these values.
	 * 
	 * @param subCarriesCount
	 * @param maxScIndex
	 * @param maxValue
	 * @param validValueRange
	 * @return true if there is an input error
	 */
	public boolean hasInputErrors(int subCarriesCount, int maxScIndex, double maxValue, double validValueRange) {
		if (isNotValidPairs()) {
			return true;
		} else if (isNotValidEntries()) {
			return true;
		}

		int subCarriersCount = maxScIndex;

		for (int i = 0; i < subCarriersCount; i++) {
			String indexText = getListTxtIndex().get(i).getText();
			String valueText = getListTxtValue().get(i).getText();
			Integer value = getListTxtValue().get(i).getValue();

			int index = -1;
			// Returns at the first failing row, so componentFocusError points at the earliest
			// problem found.
			if ("".equals(indexText) && !"".equals(valueText)) {
				componentFocusError = getListTxtIndex().get(i);
				return true;
			}
			// checking SC index
			boolean invalidIndex = false;
			try {
				if (!"".equals(indexText)) {
					index = Integer.parseInt(indexText);
					if (index < 0 || index > subCarriesCount) {
						invalidIndex = true;
					}
				}
			} catch (NumberFormatException e) {
				invalidIndex = true;
			}

			if (invalidIndex) {
				return true;
			}
			if ("".equals(valueText) && !"".equals(indexText)) {
				componentFocusError = getListTxtValue().get(i);
				return true;
			}
			// checking value
			boolean invalidValue = false;
			try {
				if (!"".equals(valueText) && valueText != null) {
					double valueD = Double.parseDouble(valueText);
					// Values below 0 are rejected here no matter what minimum the model allows.
					if (value.intValue() < 0 || valueD > maxValue) {
						invalidValue = true;
					}

					// Uses the integer value for the step test, so a decimal part in the text is
					// not considered.
					if ((value.intValue()) % validValueRange != 0) {
						invalidValue = true;
					}
				}

			} catch (NumberFormatException e) {
				invalidValue = true;
			}

			if (invalidValue) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if there is any error in one of the input mask breakpoint text fields
	 * 
	 * 
	 * @param subCarriesCount
	 *            The number of subcarriers
	 * @param maxValue
	 *            The maximum allowed transmission power value for the current mask
	 * @param minValue
	 *            The minimum allowed transmission power value for the current mask
	 * @param validValueRange
	 *            The transmission power value adjustment The range in which the
	 *            transmission power value is allowed moving
	 * @return error message (as String) | null if there are no input errors
	 */
	public String getInputErrorMessage(int subCarriesCount, double maxValue, double minValue,

			double validValueRange) {

		if (isNotValidPairs()) {
			return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.NotValidPairs");
		} else if (isNotValidEntries()) {
			return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.NotValidEntries");
		}

		int subCarriersCount = subCarriesCount;

		for (int i = 0; i < subCarriersCount; i++) {

			String indexText = getListTxtIndex().get(i).getText();
			String valueText = getListTxtValue().get(i).getText();

			int index = -1;
			if ("".equals(indexText) && !"".equals(valueText)) {

				componentFocusError = getListTxtIndex().get(i);
				return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.MissingIndex");
			}
			// checking SC index
			boolean invalidIndex = false;
			// Indices may go up to subCarriesCount itself, which is inclusive, and not up to
			// MAX_SUBCARRIER_INDEX.
			int maxAllowedIndex = subCarriesCount;
			try {
				if (!"".equals(indexText)) {
					index = Integer.parseInt(indexText);
					if (index < 0 || index > maxAllowedIndex) {
						invalidIndex = true;
					}
				}
			} catch (NumberFormatException e) {
				invalidIndex = true;
			}
			if (invalidIndex) {
				componentFocusError = getListTxtIndex().get(i);
				return MessageFormat.format(GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.InvalidIndex"),
						indexText, Integer.valueOf(MIN_SUBCARRIER_INDEX), Integer.valueOf(maxAllowedIndex));
			}
			if ("".equals(valueText) && !"".equals(indexText)) {
				componentFocusError = getListTxtValue().get(i);
				return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.MissingValue");
			}
			// checking value
			boolean invalidValue = false;
			double maxAllowedValue = maxValue;
			try {
				if (!"".equals(valueText)) {
					double value = Double.parseDouble(valueText);
					// The minValue argument is used only in the message. The real lower limit is
					// 0.
					if (value < 0 || value > maxAllowedValue) {
						invalidValue = true;
					}

					// With step 0.5, 2.25 % 0.5 = 0.25, so 2.25 is rejected and 2.5 is accepted.
					if (value % validValueRange != 0) {
						invalidValue = true;
					}
				}
			} catch (NumberFormatException e) {
				invalidValue = true;
			}
			if (invalidValue) {
				componentFocusError = getListTxtValue().get(i);
				return MessageFormat.format(
						GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.InvalidValue"), valueText,
						Double.valueOf(minValue), Double.valueOf(maxAllowedValue),
						Double.valueOf(validValueRange));
			}
		}
		return null;
	}

}
