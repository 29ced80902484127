/*
 * Builds and validates a Swing table of PSD mask breakpoints, one row per breakpoint, holding a
 * subcarrier index field, a computed frequency label and a value field, laid out as three group
 * panels side by side. createPanel builds the rows, and focus-lost listeners check each field as
 * the user leaves it, recording failures in a per-row flag array that holds focus on the bad field
 * until a key press clears the flags. initBreakpoints fills the rows from a mask, while getPSDMask
 * and getPSDMaskStr read them back. hasInputErrors and getInputErrorMessage recheck the whole
 * table in a fixed order for a caller before it accepts the data.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.text.DoubleDocument;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.util.DMTPSDBreakpoint;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.text.IntegerDocument;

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

@SuppressWarnings("serial")
public class DMTPSDMaskPanel extends JPanel 
{

	/**
	 * The three row lists are parallel: entry i of each belongs to table row i, and each row's
	 * fields are named with i as text so listeners can parse their row back from the event source.
	 */
	private final List<DialogTextField> listTxtSubCarrierIndex  = new ArrayList<DialogTextField>();

	private final List<DialogPlainLabel> listTxtFrequencyIndex     = new ArrayList<DialogPlainLabel>();
	private final List<DialogTextFieldDecimal> listTxtValue      = new ArrayList<DialogTextFieldDecimal>();

	/**
	 * The three group panels form the index, frequency and value columns of tablePanel.
	 */
	private final DialogSubGroupPanel subCarrierPane = new DialogSubGroupPanel();
	private final DialogSubGroupPanel frequencyPane  = new DialogSubGroupPanel();
	private final DialogSubGroupPanel valuePane      = new DialogSubGroupPanel();

	private final JPanel tablePanel                 = new JPanel();
	/**
	 * Shown under the table (see jbInit); its text comes from setTextNote.
	 */
	final DialogNoteLabel lblNote                   = new DialogNoteLabel();
	final DialogNoteLabel lblIndexEx                = new DialogNoteLabel();
	final DialogNoteLabel lblValueEx                = new DialogNoteLabel();
	/**
	 * Validation messages are written here; it is the owner's label when getNoteLabel returns one,
	 * else a private fallback so later setText calls never meet null.
	 */
	public DialogPlainLabel lblNoteError;

	/**
	 * Set only by the second constructor and passed to the owner's getNoteLabel.
	 */
	private boolean isUpstream = true;

	private final IDMTNoteInvalidMask owner;

	/**
	 * The constants bound the per-field index check; minScIndex and maxScIndex only feed the
	 * subcarrier column title built in createPanel.
	 */
	private final static int MIN_SUBCARRIER_INDEX = 0;
	private final static int MAX_SUBCARRIER_INDEX = 4095;
	private int minScIndex = MIN_SUBCARRIER_INDEX;
	private int maxScIndex = MAX_SUBCARRIER_INDEX;

	/**
	 * Set by hasInputErrors and getInputErrorMessage to the field a caller should focus after a
	 * whole-table check fails; it is never cleared when a check passes.
	 */
	public Component componentFocusError;

	/**
	 * One flag per row, sized by createPanel; true while that row's last focus-lost check failed.
	 * Any true flag stops other fields from being checked and pulls focus back to
	 * componentToFocus.
	 */
	private boolean[] flagsArray;
	/**
	 * The field whose check failed most recently; cleared by resetFlags and before each new check.
	 */
	private Component componentToFocus;

	/**
	 * Asks the owner for its note label with false; a failure in jbInit is printed and the panel
	 * is still built.
	 */
	public DMTPSDMaskPanel(final IDMTNoteInvalidMask parent)	{
		this.owner    = parent;
		this.lblNoteError = this.owner.getNoteLabel(false);
		if (this.lblNoteError == null) {
			this.lblNoteError = new DialogPlainLabel();
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only a first argument equal to "upstream", ignoring case, sets isUpstream; null, empty or
	 * any other first argument leaves it false.
	 */
	public DMTPSDMaskPanel(final IDMTNoteInvalidMask parent, final String[] args) {
		this.owner    = parent;
		if (args != null && args.length > 0 && args[0].equalsIgnoreCase("upstream"))
			this.isUpstream = true;
		else
			this.isUpstream = false;
		this.lblNoteError = this.owner.getNoteLabel(this.isUpstream);
		if (this.lblNoteError == null) {
			this.lblNoteError = new DialogPlainLabel();
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out two grid rows: the table panel at row 0 and the note label at row 1, both anchored
	 * west.
	 */
	private void jbInit() throws Exception	{

		final DialogBoldLabel lblOffsetBy = new DialogBoldLabel();

		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		lblOffsetBy.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.OffsetBy"));

		// Recolours the label even when the owner supplied it, so every message written here shows
		// red.
		this.lblNoteError.setForeground(Color.RED);

		this.tablePanel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.tablePanel.setLayout(new GridBagLayout());
		// Non-opaque, so the background set just above is not painted and the parent's shows
		// through.
		this.tablePanel.setOpaque(false);

		this.setLayout(new GridBagLayout());
		int row = 0;
		this.add(this.tablePanel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 5, 0), 0, 0));
		row++;

		this.add(this.lblNote, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 0), 0, 0));
	}

	public void clearPanel() {
		// The table, the row lists and the row fields of the group panels are emptied, so calling
		// createPanel again builds the rows afresh; the value column title is kept.
		this.tablePanel.removeAll();
		this.subCarrierPane.removeAll();
		this.frequencyPane.removeAll();
		// Only the value fields are removed because createPanel never rebuilds the value column
		// title; removing everything would lose the title set by setTitleMaskValuePanel.
		for (DialogTextFieldDecimal txtValue : this.listTxtValue) {
			this.valuePane.remove(txtValue);
		}
		this.listTxtSubCarrierIndex.clear();
		this.listTxtFrequencyIndex.clear();
		this.listTxtValue.clear();
	}

	/**
	 * Puts the title label at grid cell (0,0) of the group; the group's own title gets only
	 * spaces, so the visible text comes from the label, which the negative top inset of -16 pulls
	 * upward.
	 */
	private void initPanelTitle(final DialogSubGroupPanel panel, final String title)	{
		final DialogNoteLabel lblTitle = new DialogNoteLabel();
		lblTitle.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		lblTitle.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		lblTitle.setText(title);
		panel.setTitle("                               ");
		panel.add(lblTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
				,new Insets(-16, 6, 10, 0), 0, 0));
	}

	/**
	 * False before createPanel has run, since flagsArray is then null.
	 */
	private boolean isInvalid() {
		if (this.flagsArray != null) {
			for (int i = 0; i < this.flagsArray.length; i++) {
				if (this.flagsArray[i])
					return true;
			}
		}
		return false; 
	}

	/**
	 * subCarrier is the number of rows to build; parent supplies the multiple passed to each value
	 * field. Call clearPanel first when rebuilding, since the lists otherwise keep the old rows
	 * while flagsArray is sized to the new count only.
	 */
	public void createPanel(final int subCarrier, IDMTNoteInvalidMask parent) {
		int subCarriersCount = subCarrier;
		this.flagsArray = new boolean[subCarriersCount];
		// Row 0 holds the column titles. The subcarrier title passes maxScIndex as a string so
		// MessageFormat prints it unformatted, 4095 rather than a grouped 4,095, while minScIndex
		// goes through number formatting.
		int row = 0;

		//title
		initPanelTitle(this.subCarrierPane, MessageFormat.format(GlobalResources.getLocalString("DMTCurrentPSDMaskPanel.Title.SubcarrierIndex")
				,this.minScIndex,this.maxScIndex+""));

		// Frequency title is the localized label plus the localized kHz unit in parentheses,
		// padded with trailing spaces.
		StringBuilder frequenctTitle = new StringBuilder();
		frequenctTitle.append(GlobalResources.getLocalString("DMTCurrentPSDMaskPanel.Title.FrequencyTone"));
		frequenctTitle.append(" (").append(GlobalResources.getLocalString(MeasurementUnit.KHZ)).append(")");
		frequenctTitle.append("                     ");
		initPanelTitle(this.frequencyPane, frequenctTitle.toString());

		// Data rows start below the title row.
		row++;

		for (int i = 0; i < subCarriersCount; i++)
		{
			final DialogTextField txtSubIndex    = new DialogTextField();
			final DialogPlainLabel lblFreqIndex  = new DialogPlainLabel();

			txtSubIndex.setColumns(5);
			txtSubIndex.setDocument(new IntegerDocument(4));
			txtSubIndex.setName(Integer.toString(i));
			// Checks this row's index only while no row is flagged; otherwise it sends focus back
			// to the field that failed, so the user cannot leave a bad entry until a key press
			// clears the flags.
			txtSubIndex.addFocusListener(new FocusAdapter(){
				public void focusLost(final FocusEvent e) {
					try {
						if (!isInvalid()) {
							// Cleared before the check so a passing check leaves no field waiting
							// for focus.
							componentToFocus = null; 	
							final String name = ((DialogTextField)e.getSource()).getName();

							final int index = Integer.parseInt(name);
							isSubcarrierIndexValid(index);
						} else if (componentToFocus != null) {
							componentToFocus.requestFocus();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
			// Uses keyReleased because the typed character is already in the document then, so the
			// frequency label recomputed below matches the new text. Any key also clears every
			// index field's red colour, all flags and the note.
			txtSubIndex.addKeyListener(new KeyAdapter() {
				public void keyReleased(final KeyEvent e){
					for (int i = 0; i < listTxtSubCarrierIndex.size(); i++) {
						listTxtSubCarrierIndex.get(i).setForeground(Color.BLACK);
					}
					resetFlags();
					resetNote();
					final String name = ((DialogTextField)e.getSource()).getName();
					final int index = Integer.parseInt(name);
					setFrequencyTone(index);
				}
			});

			this.listTxtSubCarrierIndex.add(txtSubIndex);
			this.listTxtFrequencyIndex.add(lblFreqIndex);

			// Value fields get their digit and sign rules from their own document; see
			// setValidValuesDocument.
			final DialogTextFieldDecimal txtValue = new DialogTextFieldDecimal(4, false, parent.getValueToMultiple());
			txtValue.setName(Integer.toString(i));
			txtValue.setColumns(5);
			// Same locking pattern as the index field, but runs the value check.
			txtValue.addFocusListener(new FocusAdapter(){

				public void focusLost(FocusEvent e) {
					try {
						if (!isInvalid()) {
							componentToFocus = null;
							final String name = ((DialogTextFieldDecimal)e.getSource()).getName();

							final int index = Integer.parseInt(name);
							isValidValue(index);
						} else if (componentToFocus != null){
							componentToFocus.requestFocus();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
			// keyPressed fires before the text changes, which is enough here because nothing is
			// recomputed; only value field colours, flags and the note are reset.
			txtValue.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(final KeyEvent e)
				{
					for (int i = 0; i < listTxtValue.size(); i++) {
						listTxtValue.get(i).setForeground(Color.BLACK);
					}
					resetFlags();
					resetNote();
				}
			});

			this.listTxtValue.add(txtValue);

			// The index column starts at grid row 2 and the others at row 1; GridBagLayout gives
			// an empty row no height, so the columns still line up under their titles.
			this.subCarrierPane.add(txtSubIndex, new GridBagConstraints(0, i + row + 1, 1, 1, 1.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 5, 1, 1), 0, 0));

			this.frequencyPane.add(lblFreqIndex, new GridBagConstraints(0, i + row, 1, 1, 1.0, 1.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 15, 1, 1), 0, 0));

			this.valuePane.add(txtValue, new GridBagConstraints(0, i + row, 1, 1, 1.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 20, 1, 50), 0, 0));
		}

		// Three columns in one row of tablePanel; the frequency column fills both ways, the other
		// two only horizontally.
		final Insets insets = new Insets(5, 0, 0, 0);
		this.tablePanel.add(this.subCarrierPane, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		this.tablePanel.add(this.frequencyPane, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
		this.tablePanel.add(this.valuePane, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}

	/**
	 * Gives the value column its title, which createPanel does not build; the pattern gets the
	 * owner's value name, the owner's minimum and the given maximum.
	 */
	public void setTitleMaskValuePanel(IDMTNoteInvalidMask parent, boolean isUpstream,final double maxValue) {
		final String valueTitle = MessageFormat.format(GlobalResources.getLocalString("DMTCurrentPSDMaskPanel.Title.Value"), 
				parent.getValueStr(), parent.getMinValue(), maxValue);
		initPanelTitle(this.valuePane, valueTitle);
	}

	/**
	 * Returns true for an out-of-range row or an empty value. Otherwise the value must be a
	 * multiple of the owner's step and within the model's min and max; for example with step 5, a
	 * value of 12 leaves 12 % 5 = 2 and fails.
	 */
	protected boolean isValidValue(final int index) {
		if (index >= 0 &&  index < this.listTxtSubCarrierIndex.size()) {
			final DialogTextFieldDecimal textField = this.listTxtValue.get(index);
			Integer textValue               = textField.getValue();
			if (textValue != null) {
				Double breakpoint = Double.parseDouble(textValue + "");
				boolean invalidValue = false;

				if (breakpoint % owner.getValidValueRange() != 0.0) {
					invalidValue = true;
				}
				if (textValue < owner.getIDMTPSDMaskModel().getMinValue()  || textValue > owner.getIDMTPSDMaskModel().getMaxValue()) {
					invalidValue = true;
				}

				if (invalidValue) {
					textField.setForeground(Color.RED);
					this.lblNoteError.setText(MessageFormat.format(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.NoteError.InvalidValue"), 
							this.owner.getValueStr(), this.owner.getMinValue(), this.owner.getMaxValue(), this.owner.getValidValueRange()));
					this.flagsArray[index] = true;
					this.componentToFocus = textField;
					textField.requestFocus();
					return false;
				} else {
					textField.setForeground(Color.BLACK);
					// Clearing the shared note is fine here because a check only runs while no row
					// is flagged.
					resetNote();
					this.flagsArray[index] = false;
				}
			}
		}
		return true;
	}

	/**
	 * Counts larger than the row count are harmless, since setFrequencyTone ignores indexes out of
	 * range.
	 */
	public void initFrequencyTone(final int subCarriersCount) {
		for (int i = 0; i < subCarriersCount; i++) {
			setFrequencyTone(i);
		}
	}

	/**
	 * Copies breakpoints in list order into rows; breakpoints beyond the row count are dropped,
	 * rows beyond the list keep their text, and a null mask changes nothing.
	 */
	public void initBreakpoints(final DMTPSDMask psdMask) {
		if (psdMask != null) {
			final List<DMTPSDBreakpoint> list = psdMask.getAllBreakpoints();
			for (int index = 0; index < list.size(); index++) {
				if (index < this.listTxtSubCarrierIndex.size() && index < this.listTxtValue.size()) {
					final DMTPSDBreakpoint breakpoint = list.get(index);
					this.listTxtSubCarrierIndex.get(index).setText(breakpoint.getIndex()+"");
					this.listTxtValue.get(index).setValue(breakpoint.getValue());
				} 
			}
			initFrequencyTone(list.size());
		}
	}

	/**
	 * Reads the first length rows, so length must not exceed the row count or List.get throws.
	 * Rows with an empty index or no value are skipped, and each breakpoint is added with its row
	 * number, so rows 0 and 2 filled give positions 0 and 2.
	 */
	public DMTPSDMask getPSDMask(final int length)
	{
		final DMTPSDMask mask = new DMTPSDMask();

		for (int i = 0; i < length; i++)
		{
			final DialogTextField textFieldIndex = this.listTxtSubCarrierIndex.get(i);
			final DialogTextFieldDecimal textFieldValue = this.listTxtValue.get(i);

			if (textFieldIndex != null && textFieldValue != null)
			{
				final String indexStr = textFieldIndex.getText();
				final Integer value = textFieldValue.getValue();

				if ("".equals(indexStr.trim()) || value == null) continue;
				else 
				{
					try {
						// Index text that does not parse is printed and that row is skipped.
						final int index = Integer.parseInt(indexStr);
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
	 * Joins complete rows as index&value separated by "-", e.g. rows (10, 5) and (20, 7) give
	 * "10&5-20&7"; returns null when no row is complete. The index text is used as typed, since
	 * only the emptiness test trims it.
	 */
	public String getPSDMaskStr(final int length)
	{
		final StringBuilder stringBuilder = new StringBuilder();

		for (int i = 0; i < length; i++)
		{
			final DialogTextField textFieldIndex = this.listTxtSubCarrierIndex.get(i);
			final DialogTextFieldDecimal textFieldValue = this.listTxtValue.get(i);

			if (textFieldIndex != null && textFieldValue != null)
			{
				final String indexStr = textFieldIndex.getText();
				final Integer valueStr = textFieldValue.getValue();

				if ("".equals(indexStr.trim()) || valueStr == null) continue;
				else 
				{
					stringBuilder.append(indexStr).append("&").append(valueStr);
					stringBuilder.append("-");
				}
			}
		}
		if (!"".equals(stringBuilder.toString()))
		{
			// Drops the separator added after the last pair.
			stringBuilder.deleteCharAt(stringBuilder.length()-1);
			return stringBuilder.toString();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Shows the index times 4.3125 in the row's label, formatted with US symbols, at least three
	 * integer digits, one decimal and grouping: index 1 gives "004.3", 32 gives "138.0" and 300
	 * gives "1,293.8". A blank index clears the label.
	 */
	protected void setFrequencyTone(final int index) {
		if (index >= 0 &&  index < this.listTxtSubCarrierIndex.size()) {
			final DialogTextField textField = this.listTxtSubCarrierIndex.get(index);

			String text = textField.getText();
			final DialogPlainLabel label = this.listTxtFrequencyIndex.get(index);
			if (label != null) {
				if (!"".equals(text.trim())) {
					final float subCarrierValue = Float.parseFloat(text);
					float frequencyValue = subCarrierValue * 4.3125f;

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

	public void setTextLblIndexExt(String text)
	{
		this.lblIndexEx.setText(text);
	}

	public void setTextLblValueExt(String text)
	{
		this.lblValueEx.setText(text);
	}

	public void setTextNote(String text)
	{
		this.lblNote.setText(text);
	}

	/**
	 * A blank field passes. Otherwise the index must be within 0 to 4095 and, after row 0, the
	 * previous row must be non-empty and hold a strictly smaller index; e.g. 100 after 100 fails
	 * on order. Messages are chosen in that order: range, then empty previous, then order.
	 */
	protected boolean isSubcarrierIndexValid(final int index) {
		if (index >= 0 && index < this.listTxtSubCarrierIndex.size()) {
			final DialogTextField textField = this.listTxtSubCarrierIndex.get(index);
			String text = textField.getText();
			if (!"".equals(text.trim())) {
				int breakpoint                  = Integer.parseInt(text);

				// Stays -1 when there is no previous value to compare against.
				int prevBreakpoint          = -1;
				boolean invalid     = false;
				boolean invalidOrder        = false;
				boolean isEmpty         = false;

				// each index is in range
				if (breakpoint < MIN_SUBCARRIER_INDEX || breakpoint > MAX_SUBCARRIER_INDEX) {
					invalid = true;
				}
				// The neighbour is checked only when the range passed, and row 0 has no neighbour.
				if (!invalid && index > 0) {
					final DialogTextField txtTemp = this.listTxtSubCarrierIndex.get(index-1);
					final String temp = txtTemp.getText();
					if ("".equals(temp.trim())) {
						isEmpty = true;
					} else {
						prevBreakpoint = Integer.parseInt(temp);
					}
					if (!isEmpty && prevBreakpoint != -1) {
						if (breakpoint <= prevBreakpoint) {
							invalidOrder = true;
						}
					}
				}

				if (invalid || invalidOrder || isEmpty) {
					// A rejected index also blanks its frequency label.
					this.listTxtFrequencyIndex.get(index).setText("");
					textField.setForeground(Color.RED);
					this.flagsArray[index] = true;
					this.componentToFocus = textField;
					if (invalid) {
						this.lblNoteError.setText(MessageFormat.format(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.NoteError.InvalidSubcarrierIndex"), 
								MIN_SUBCARRIER_INDEX, MAX_SUBCARRIER_INDEX));
					}
					else if (isEmpty) {
						this.lblNoteError.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.NoteError.EmptySubcarrierIndex"));
					} else if (invalidOrder) {
						this.lblNoteError.setText(MessageFormat.format(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.NoteError.OrderSubcarrierIndex"), 
								breakpoint, prevBreakpoint));
					}
					textField.requestFocus();
					return false;
				} else {
					textField.setForeground(Color.BLACK);
					resetNote();
					this.flagsArray[index] = false;
				}
			}
		}
		return true;
	}

	private void resetNote() {
		this.lblNoteError.setText("");
	}

	/**
	 * Returns the live list, not a copy, so callers see and can change the panel's rows.
	 */
	public List<DialogTextField> getListTxtIndex() {
		return this.listTxtSubCarrierIndex;
	}

	public List<DialogTextFieldDecimal> getListTxtValue() {
		return this.listTxtValue;
	}

	/**
	 * Overwrites the blank title that initPanelTitle gave this group.
	 */
	public void setIndexStr(final String indexStr) {
		this.subCarrierPane.setTitle(indexStr);
	}

	public void setValueStr(final String valueStr) {
		this.valuePane.setTitle(valueStr);
	}

	/**
	 * Affects only current value fields whose document is one of the two known types, so call it
	 * after createPanel; rows built later keep their defaults.
	 */
	public void setUnsignedValues(final boolean unsigned) {
		for (DialogTextFieldDecimal textField: this.listTxtValue) {
			Document document = textField.getDocument();
			if (document instanceof IntegerDocument) {
				((IntegerDocument)document).setUnsigned(unsigned);
			} else if (document instanceof DoubleDocument) {
				((DoubleDocument)document).setUnsigned(unsigned);
			} 
		}
	}

	public void setNumDigitsValues(final int digits) {
		for (DialogTextFieldDecimal textField: this.listTxtValue) {
			Document document = textField.getDocument();
			if (document instanceof IntegerDocument) {
				((IntegerDocument)document).setDigits(digits);
			} else if (document instanceof DoubleDocument) {
				((DoubleDocument)document).setDigits(digits);
			} 
		}
	}

	/**
	 * Same as calling setNumDigitsValues and setUnsignedValues together, in one pass over the
	 * value fields.
	 */
	public void setValidValuesDocument(final int digits, final boolean unsigned) {
		for (DialogTextFieldDecimal textField: this.listTxtValue) {
			Document document = textField.getDocument();
			if (document instanceof IntegerDocument) {
				((IntegerDocument)document).setDigits(digits);
				((IntegerDocument)document).setUnsigned(unsigned);
			} else if (document instanceof DoubleDocument) {
				((DoubleDocument)document).setDigits(digits);
				((DoubleDocument)document).setUnsigned(unsigned);
			} 
		}
	}

	/**
	 * Empties every row and restores black text without removing any row, then drops all flags and
	 * the error note.
	 */
	public void clearAll() {
		for (DialogTextField textField: this.listTxtSubCarrierIndex) {
			textField.setText("");
			textField.setForeground(Color.BLACK);
		}
		for (DialogTextFieldDecimal textField: this.listTxtValue) {
			textField.setText("");
			textField.setForeground(Color.BLACK);
		}
		for (DialogPlainLabel label : this.listTxtFrequencyIndex) {
			label.setText("");
		}
		resetFlags();
		resetNote();
	}

	/**
	 * Also drops componentToFocus, so no focus-lost listener pulls focus back afterwards.
	 */
	private void resetFlags() {
		this.componentToFocus = null;
		if (this.flagsArray != null) {
			for (int i = 0; i < this.flagsArray.length; i++) {
				this.flagsArray[i] = false;
			}
		}
	}

	/**
	 * True only when every row has blank index and value text, after trimming; also true when
	 * there are no rows.
	 */
	public boolean isEmpty() {
		for (int i = 0; i < this.listTxtSubCarrierIndex.size(); i++){
			final DialogTextField txtIndex = this.listTxtSubCarrierIndex.get(i);
			final DialogTextFieldDecimal txtValue = this.listTxtValue.get(i);

			final boolean containsIndex = !txtIndex.getText().trim().equals("");
			final boolean containsValue = !txtValue.getText().trim().equals("");

			if(containsIndex || containsValue) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True at the first row where exactly one of index and value has non-blank text.
	 */
	public boolean isNotValidPairs() {
		for (int i = 0; i < this.listTxtSubCarrierIndex.size(); i++){
			final DialogTextField txtIndex = this.listTxtSubCarrierIndex.get(i);
			final DialogTextFieldDecimal txtValue = this.listTxtValue.get(i);

			final boolean containsIndex = !txtIndex.getText().trim().equals("");
			final boolean containsValue = !txtValue.getText().trim().equals("");

			if((containsIndex && !containsValue) || (!containsIndex && containsValue)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Once row 0 has an index, row 1 must have one too; needs at least two rows. Unlike
	 * isNotValidPairs it does not trim, so a field of spaces counts as filled.
	 */
	public boolean isNotValidEntries() {
		if(!this.listTxtSubCarrierIndex.get(0).getText().equals("")) {
			if(this.listTxtSubCarrierIndex.get(1).getText().equals(""))
				return true;
		}
		return false;
	}

	public List<DialogPlainLabel> getListTxtFrequencyIndex() {
		return listTxtFrequencyIndex;
	}

	/**
	 * Only used in the subcarrier title, so set it before createPanel.
	 */
	public void setMinScIndex(int minScIndex) {
		this.minScIndex = minScIndex;
	}

	public void setMaxScIndex(int maxScIndex) {
		this.maxScIndex = maxScIndex;
	}

	/**
	 * Checks in order: unpaired rows, the two-entry rule, then for each row a missing index, an
	 * index outside 0 to subCarriesCount inclusive, a missing value, and a value below 0, above
	 * maxValue or not a multiple of validValueRange. The row count comes from maxScIndex, which
	 * must not exceed the row count.
	 */
	public boolean hasInputErrors(int subCarriesCount, int maxScIndex, double maxValue, double validValueRange) {

		if(this.isNotValidPairs())
			return true;

		if(this.isNotValidEntries())
			return true;

		int subCarriersCount = maxScIndex;
		for (int i = 0; i < subCarriersCount; i++)
		{
			String indexText = this.getListTxtIndex().get(i).getText();
			String valueText = this.getListTxtValue().get(i).getText();
			Integer value = this.getListTxtValue().get(i).getValue();
			int index = -1;

			if("".equals(indexText) && !"".equals(valueText)){
				this.componentFocusError = this.getListTxtIndex().get(i);
				return true;
			}

			boolean invalidIndex = false;
			try {
				if (!"".equals(indexText))
				{
					index = Integer.parseInt(indexText);
					if (index < 0 || index > subCarriesCount)
						invalidIndex = true;
				}
			} catch (NumberFormatException e) {
				invalidIndex = true;
			}

			// Unlike the missing-field cases, this return leaves componentFocusError unchanged.
			if(invalidIndex){
				return true;
			}

			if("".equals(valueText) && !"".equals(indexText)){
				this.componentFocusError = this.getListTxtValue().get(i);
				return true;
			}

			boolean invalidValue = false;
			try {
				if (!"".equals(valueText) && valueText != null)
				{
					double valueD = Double.parseDouble(valueText);
					if (value < 0 || valueD > maxValue)
						invalidValue = true;

					if (value % validValueRange != 0)
						invalidValue = true;
				}
			} catch (NumberFormatException e) {
				invalidValue = true;
			}

			if(invalidValue){
				return true;
			}

		}

		return false;
	}

	/**
	 * Runs the same checks in the same order as hasInputErrors but returns the localized message
	 * for the first problem, or null if none. subCarriesCount is both the number of rows checked
	 * and the largest allowed index: with 8, an index of "9" yields the InvalidIndex message with
	 * 9, 0 and 8.
	 */
	public String getInputErrorMessage(int subCarriesCount, double maxValue, double minValue, double validValueRange) {

		if(this.isNotValidPairs())
			return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.NotValidPairs");

		if(this.isNotValidEntries())
			return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.NotValidEntries");

		int subCarriersCount = subCarriesCount;
		for (int i = 0; i < subCarriersCount; i++)
		{
			String indexText = this.getListTxtIndex().get(i).getText();
			String valueText = this.getListTxtValue().get(i).getText();
			int index = -1;

			if("".equals(indexText) && !"".equals(valueText)){
				this.componentFocusError = this.getListTxtIndex().get(i);
				return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.MissingIndex");
			}

			boolean invalidIndex = false;
			int maxAllowedIndex = subCarriesCount;

			try {
				if (!"".equals(indexText))
				{
					index = Integer.parseInt(indexText);
					if (index < 0 || index > maxAllowedIndex)
						invalidIndex = true;
				}
			} catch (NumberFormatException e) {
				invalidIndex = true;
			}

			if(invalidIndex){
				this.componentFocusError = this.getListTxtIndex().get(i);
				return MessageFormat.format(GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.InvalidIndex")
						, indexText, 0, maxAllowedIndex); 
			}

			if("".equals(valueText) && !"".equals(indexText)){
				this.componentFocusError = this.getListTxtValue().get(i);
				return GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.MissingValue");
			}

			boolean invalidValue = false;
			double maxAllowedValue = maxValue;
			try {
				if (!"".equals(valueText))
				{
					double value = Double.parseDouble(valueText);
					// The lower bound checked is 0; minValue only appears in the message below.
					if (value < 0 || value > maxAllowedValue)
						invalidValue = true;

					// Floating-point remainder: with a step of 0.5, a value of 2.25 leaves 0.25
					// and is rejected.
					if (value % validValueRange != 0)
						invalidValue = true;
				}
			} catch (NumberFormatException e) {
				invalidValue = true;
			}

			if(invalidValue){
				this.componentFocusError = this.getListTxtValue().get(i);
				return MessageFormat.format(GlobalResources.getLocalString("DMTPSDMaskDialogContent.ErrorMsg.InvalidValue") 
						, valueText, minValue, maxAllowedValue, validValueRange);
			}

		}

		return null;
	}

}
