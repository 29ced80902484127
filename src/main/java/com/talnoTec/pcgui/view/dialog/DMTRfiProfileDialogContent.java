/*
 * Builds and validates a dialog panel for an RFI profile of up to sixteen bands, each a start and
 * stop subcarrier number with a derived kHz range label. getFromModel fills the rows from the
 * model, and each field is checked as focus leaves it. hasInputErrors runs a full pass whose
 * message and target field feed getInputErrorMessage and setFocusOnErrorField. While any row flag
 * is set, leaving a field sends focus back to the flagged field until a key press in a column
 * resets the flags. performEdit joins the filled rows into one string for the model, and the
 * static helpers return the TL1 command names for add, edit and delete.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTRfiProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTRfiBand;
import com.talnoTec.util.text.IntegerDocument;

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
 * Rows share a zero-based index across the three lists and flagsArray; each text field carries
 * that index as its component name so the listeners can find their row.
 */
public class DMTRfiProfileDialogContent extends DMTParentProfileDialogContent {

  /**
   * Replaced by a fresh panel in jbInit before createTablePanel fills it, so this first instance
   * is never added to the layout.
   */
  private JPanel tablePanel = new JPanel();
  /**
   * Parallel lists: element i of each belongs to row i (0 to 15), filled in createTablePanel.
   */
  private List<DialogTextField> listTxtStart = new ArrayList<>();
  private List<DialogTextField> listTxtStop = new ArrayList<>();
  private List<DialogPlainLabel> listLblFreq = new ArrayList<>();

  /**
   * Shows the latest field-level error in red below the table; cleared by any key press in a
   * column, by a passing check and by clearAll.
   */
  public final DialogPlainLabel lblNoteError = new DialogPlainLabel();

  /**
   * Inclusive bounds for a subcarrier number; the example note passes 0 and 4095 as literal
   * strings, so that text does not follow these constants.
   */
  private final static int MIN_VALUE = 0;
  private final static int MAX_VALUE = 4095;

  /**
   * Set by isNotValidPairs on the first failing row and reset to null only when every row passes;
   * getInputErrorMessage prefers it over the parent's message.
   */
  private String errorMessage;
  /**
   * Field to focus for the failure found by isNotValidPairs, used by setFocusOnErrorField.
   */
  private Component componentError;
  /**
   * One flag per row, true while a focus-lost check has marked that row invalid; null until
   * initTablePanel allocates sixteen entries, and resetFlags and isInvalid skip a null array.
   */
  private boolean flagsArray[];
  /**
   * Field that markInvalidValue last marked; the focus listeners send focus back here while any
   * flag is set.
   */
  private Component componentToFocus;

  /**
   * Any exception from building the layout is printed and swallowed, so the object is still
   * returned with whatever part of the layout was added before it.
   */
  public DMTRfiProfileDialogContent(final ControlDialog newControlDialog, final String[] args) {
    super(newControlDialog, args);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stacks four grid rows: the parent's AID and name panel, the band table, the red error note,
   * and a Clear All button right-aligned in the second column.
   */
  protected void jbInit() throws Exception {
    final DynamicButton btnClearAll = new DynamicButton();
    btnClearAll.setText(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Button.ClearAll"));
    btnClearAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clearAll();
      }
    });

    lblNoteError.setForeground(Color.RED);
    this.tablePanel = new JPanel();
    this.tablePanel.setLayout(new GridBagLayout());
    this.tablePanel.setOpaque(false);
    this.setLayout(new GridBagLayout());
    int row = 0;
    this.add(this.aidAndNamePanel,
             new GridBagConstraints(0, row, 2, 1, 0.00, 0.00,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, PANELAID_INSETS,
                                    0, 0));
    row++;
    createTablePanel();
    this.add(this.tablePanel,
             new GridBagConstraints(0, row, 2, 1, 0.00, 0.00,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(5,
            5, 2, 5), 0, 0));
    row++;
    this.add(this.lblNoteError,
             new GridBagConstraints(0, row, 2, 1, 0.00, 0.00,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(5,
            5, 2, 5), 0, 0));
    row++;

    this.add(btnClearAll,
             new GridBagConstraints(1, row, 1, 1, 0.00, 0.00,
                                    GridBagConstraints.EAST,
                                    GridBagConstraints.NONE, new Insets(5, 5, 2,
            5), 0, 0));
    row++;
  }

  /**
   * Builds four side-by-side column panels (RFI label, start, stop, frequency), each with a title
   * row, an example row and sixteen band rows. Each column has its own layout, so rows line up
   * across columns only while corresponding cells keep equal heights; the label and field insets
   * differ for that reason.
   */
  private void createTablePanel() {

    Insets txtInsets = new Insets(3, 5, 0, 8);
    Insets labelInsets = new Insets(6, 5, 4, 8);

    // Emptied so that list index i matches the i-th row created below.
    this.listTxtStart.clear();
    this.listTxtStop.clear();
    this.listLblFreq.clear();

    final JPanel rfiIndPanel = new JPanel();
    JPanel startPanel = new JPanel();
    JPanel stopPanel = new JPanel();
    final JPanel freqPanel = new JPanel();

    rfiIndPanel.setOpaque(false);
    startPanel.setOpaque(false);
    stopPanel.setOpaque(false);
    freqPanel.setOpaque(false);

    rfiIndPanel.setLayout(new GridBagLayout());
    startPanel.setLayout(new GridBagLayout());
    stopPanel.setLayout(new GridBagLayout());
    freqPanel.setLayout(new GridBagLayout());

    DialogBoldLabel lblStart = new DialogBoldLabel();
    DialogBoldLabel lblStop = new DialogBoldLabel();
    DialogBoldLabel lblFreq = new DialogBoldLabel();
    DialogNoteLabel lblExample1 = new DialogNoteLabel();
    DialogNoteLabel lblExample2 = new DialogNoteLabel();
    
    lblStart.setText(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.SubcarrierStart"));
    lblStop.setText(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.SubcarrierStop"));
    // The frequency header appends the localized kHz unit in parentheses.
    StringBuilder freqTitle=new StringBuilder (GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.FrequencyTone"));
    freqTitle.append(" (").append(GlobalResources.getLocalString(MeasurementUnit.KHZ)).append(")");
    lblFreq.setText(freqTitle.toString());
    // Both example notes show the same range hint, built from the Example pattern with the two
    // bounds.
    String example=MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.Example"),"0","4095");
    lblExample1.setText(example);
    lblExample2.setText(example);

    // Row 0 holds the titles and row 1 the example notes, so after the increments row is 2 and
    // band i sits at grid row i+1.
    int row = 0;
    // Blank labels fill header cells in columns without a title so every column keeps the same
    // number of rows.
    rfiIndPanel.add(new DialogBoldLabel(""),
                    new GridBagConstraints(0, row, 1, 1, 1.00, 1.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 5, 2, 8), 0, 0));
    startPanel.add(lblStart,
                   new GridBagConstraints(0, row, 1, 1, 1.0, 0.00,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(3, 5, 2, 8), 0, 0));
    stopPanel.add(lblStop,
                  new GridBagConstraints(0, row, 1, 1, 1.0, 0.00,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(3, 5, 2, 8), 0, 0));
    freqPanel.add(lblFreq,
                  new GridBagConstraints(0, row, 1, 1, 1.0, 0.00,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(3, 5, 2, 55), 0, 0));
    row++;

    rfiIndPanel.add(new DialogBoldLabel(""),
                    new GridBagConstraints(0, row, 1, 1, 1.00, 1.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 5, 5, 8), 0, 0));
    startPanel.add(lblExample1,
                   new GridBagConstraints(0, row, 1, 1, 1.0, 0.00,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(3, 5, 5, 8), 0, 0));
    stopPanel.add(lblExample2,
                  new GridBagConstraints(0, row, 1, 1, 1.0, 0.00,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(3, 5, 5, 8), 0, 0));
    freqPanel.add(new DialogBoldLabel(""),
                  new GridBagConstraints(0, row, 1, 1, 1.0, 0.00,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(3, 5, 2, 8), 0, 0));
    row++;
    // Rows are numbered 1 to 16 for display and stored at index i-1.
    for (int i = 1; i <= 16; i++) {
      final DialogBoldLabel lblRfi = new DialogBoldLabel();
      lblRfi.setText(MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.RFI"),i));
      final DialogTextField txtStart = new DialogTextField();
      txtStart.setDocument(new IntegerDocument(4));
      txtStart.setColumns(5);
      // The name holds the zero-based row index that the focus listeners parse back to find this
      // row.
      txtStart.setName(Integer.toString(i - 1));
      final DialogTextField txtStop = new DialogTextField();
      txtStop.setDocument(new IntegerDocument(4));
      txtStop.setColumns(5);
      txtStop.setName(Integer.toString(i - 1));
      final DialogPlainLabel lblFreqVal = new DialogPlainLabel();

      // On leaving a start field: if any row is already flagged, focus is pulled back to the
      // flagged field and nothing is checked; otherwise the value is range-checked and compared
      // with the previous row's stop, and the kHz label is refreshed only when that passes.
      txtStart.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
          try {
            if (!isInvalid()) {
              // Cleared before checking, so a passing check leaves no stale focus target.
              componentToFocus = null;
              String name = ((DialogTextField)e.getSource()).getName();
              int index = Integer.parseInt(name);
              if (isValidValue(listTxtStart, listTxtStop, index)) {
                setFrequencyTone(index);
              }
            } else {
              if (componentToFocus != null) {
                componentToFocus.requestFocus();
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });
      // Same focus-lost flow as the start field, but the check covers the range plus ordering
      // against this row's start and the previous row's stop.
      txtStop.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
          try {
            if (!isInvalid()) {
              componentToFocus = null;
              String name = ((DialogTextField)e.getSource()).getName();
              int index = Integer.parseInt(name);
              // isValidValue receives the stop list as the start list, so it applies the range
              // check to this field. Ordering checks for the stop field come from isValidStopValue.
              if (isValidValue(listTxtStop, null, index) && isValidStopValue(index)) {
                setFrequencyTone(index);
              }
            } else {
              if (componentToFocus != null) {
                componentToFocus.requestFocus();
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

      });
      // Any key press in any start field turns every start field black, clears the note and all
      // flags, which ends the focus lock; stop fields keep their colour.
      txtStart.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          for (int i = 0; i < listTxtStart.size(); i++) {
            listTxtStart.get(i).setForeground(Color.BLACK);
          }
          lblNoteError.setText("");
          resetFlags();
        }
      });
      // Mirror of the start-field handler for the stop column.
      txtStop.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          for (int i = 0; i < listTxtStop.size(); i++) {
            listTxtStop.get(i).setForeground(Color.BLACK);
          }
          lblNoteError.setText("");
          resetFlags();
        }
      });
      this.listTxtStart.add(txtStart);
      this.listTxtStop.add(txtStop);
      this.listLblFreq.add(lblFreqVal);

      // Every column places band i at grid row i-1+row, keeping the four panels in step.
      rfiIndPanel.add(lblRfi,
                      new GridBagConstraints(0, i - 1+row, 1, 1, 1.00, 0.00,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             labelInsets,
                                             0, 0));
      startPanel.add(txtStart,
                     new GridBagConstraints(0, i - 1+row, 1, 1, 1.00, 0.00,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            txtInsets,
                                            0, 0));
      stopPanel.add(txtStop,
                    new GridBagConstraints(0, i - 1+row, 1, 1, 1.00, 0.00,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           txtInsets,
                                           0, 0));
      freqPanel.add(lblFreqVal,
                    new GridBagConstraints(0, i - 1+row, 1, 1, 1.00, 0.00,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           labelInsets,
                                           0, 0));


    }
    Insets insets = new Insets(3, 5, 0, 8);
    // The four column panels sit side by side in one grid row of tablePanel, columns 0 to 3.
    tablePanel.add(rfiIndPanel, new GridBagConstraints(0, 0, 1, 1, 1.00, 0.00,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       insets, 0, 0));
    tablePanel.add(startPanel, new GridBagConstraints(1, 0, 1, 1, 1.00, 0.00,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      insets, 0, 0));
    tablePanel.add(stopPanel, new GridBagConstraints(2, 0, 1, 1, 1.00, 0.00,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     insets, 0, 0));
    tablePanel.add(freqPanel, new GridBagConstraints(3, 0, 1, 1, 1.00, 0.00,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     insets, 0, 0));

  }
  
  /**
   * Clears the focus target and every row flag so isInvalid returns false afterwards; a null
   * flagsArray is skipped.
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
   * Allocates the sixteen row flags and loads each row from model.getRfiBand, asked with the
   * one-based row number. A null band leaves the row as clearAll left it. The kHz label here comes
   * from the band's own frequency values rather than being computed from the field text.
   */
  private void initTablePanel() {
    DMTRfiProfileDialogModel model = (DMTRfiProfileDialogModel)this.model;
    flagsArray = new boolean[16];
    for (int i = 1; i <= 16; i++) {
      DialogTextField txtStart = this.listTxtStart.get(i - 1);
      DialogTextField txtStop = this.listTxtStop.get(i - 1);
      DialogPlainLabel lblFreq = this.listLblFreq.get(i - 1);
      DMTRfiBand rfiBand = model.getRfiBand(i);
      if (rfiBand != null) {
        if (txtStart != null) {
          txtStart.setText(String.valueOf(rfiBand.getStartValue()));
        }
        if (txtStop != null) {
          txtStop.setText(String.valueOf(rfiBand.getStopValue()));
        }
        if (lblFreq != null) {
          // Pattern keeps at least three integer digits, one decimal and comma grouping with US
          // symbols: 43.125 becomes 043.1 and 17659.6875 becomes 17,659.7.
          String pattern = "#,000.0";
          DecimalFormat formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
          String start = formatter.format(rfiBand.getFrequencyToneStartValue());
          String stop = formatter.format(rfiBand.getFrequencyToneStopValue());
          String freqValue =
            MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.FrequencyToneValue"),start,stop);
          lblFreq.setText(freqValue);
        }
      }
    }
  }


  /**
   * Recomputes the kHz label of row index from its fields: each non-blank value is multiplied by
   * 4.3125 and formatted, so start 100 gives 431.25, shown as 431.2 under DecimalFormat's default
   * half-even rounding. Both blank clears the label; one blank still fills the pattern, with an
   * empty string for that side. A negative index does nothing.
   */
  protected void setFrequencyTone(int index) {

    if (index >= 0) {
      DialogTextField textFieldStart = listTxtStart.get(index);
      String textStart = textFieldStart.getText().trim();
      DialogTextField textFieldStop = listTxtStop.get(index);
      String textStop = textFieldStop.getText().trim();
      DialogPlainLabel lblFreq = listLblFreq.get(index);
      String start = "";
      String stop = "";
      if (!"".equals(textStart.trim())) {
        float subCarrierValue = Float.parseFloat(textStart);
        // subcarrier spacing of 4.3125 kHz
        float frequencyValue = subCarrierValue * 4.3125F;
        String pattern = "#,000.0";
        DecimalFormat formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        start = formatter.format(frequencyValue);
      }

      if (!"".equals(textStop.trim())) {
        float subCarrierValue = Float.parseFloat(textStop);
        float frequencyValue = subCarrierValue * 4.3125F;
        String pattern = "#,000.0";
        DecimalFormat formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        stop = formatter.format(frequencyValue);
      }
      if("".equals(start.trim()) && "".equals(stop.trim())){
          lblFreq.setText("");
      }else{
        String freqValue =
            MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.FrequencyToneValue"),start,stop);
          lblFreq.setText(freqValue);
      }
    }
  }

  /**
   * Refreshes the labels of rows 0 to length-1; length must not exceed the sixteen rows in the
   * lists.
   */
  protected void initFrequencyTone(int length) {
    for (int i = 0; i < length; i++) {

      setFrequencyTone(i);

    }
  }

  /**
   * Checks a stop field in two steps: it must not be below this row's start, and the previous
   * row's stop must not exceed this row's start. A blank field skips the comparison it takes part
   * in, and a negative index returns true with no change. For example start 200 with stop 150
   * fails with the InvalidStopValue message given 150 and 200.
   */
  protected boolean isValidStopValue(int index) {
    if (index >= 0 && this.listTxtStart != null && this.listTxtStop != null) {
      DialogTextField textFieldStart = this.listTxtStart.get(index);
      DialogTextField textFieldStop = this.listTxtStop.get(index);
      if (textFieldStart != null && textFieldStop != null) {
        String textStart = textFieldStart.getText().trim();
        String textStop = textFieldStop.getText().trim();
        int startValue;
        int stopValue;

        if (!"".equals(textStart) && !"".equals(textStop)) {
          startValue = Integer.parseInt(textStart);
          stopValue = Integer.parseInt(textStop);
          if (stopValue < startValue) {
            textFieldStop.setForeground(Color.RED);
            String message =
              MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStopValue"), stopValue,
                                   startValue);
            markInvalidValue(message, textFieldStop, index);
            return false;
          }
        }
        // Row 0 has no previous band, so only the first comparison applies there; previous stop
        // 300 with this start 250 fails, marking the previous row's stop field while setting this
        // row's flag.
        if (this.listTxtStop.size() >= index - 1 && index > 0) {
          textFieldStop = this.listTxtStop.get(index - 1);
          if (textFieldStart != null && textFieldStop != null) {
            textStop = textFieldStop.getText().trim();
            if (!"".equals(textStart) && !"".equals(textStop)) {
              startValue = Integer.parseInt(textStart);
              stopValue = Integer.parseInt(textStop);
              if (stopValue > startValue) {
                textFieldStop.setForeground(Color.RED);
                String message =
                  MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStartValue"), stopValue,
                                       startValue);
                markInvalidValue(message, textFieldStop, index);
                return false;
              }

            }
          }
        }
        // Reached only when both comparisons pass; clears the note and this row's flag.
        textFieldStop.setForeground(Color.BLACK);
        this.lblNoteError.setText("");
        flagsArray[index] = false;
      }
    }
    return true;
  }

  /**
   * Blanks every start, stop and kHz cell, clears the note and unlocks focus; the model is not
   * touched.
   */
  private void clearAll() {
    for (DialogTextField textField : this.listTxtStart) {
      textField.setText("");
    }
    for (DialogTextField textField : this.listTxtStop) {
      textField.setText("");
    }
    for (DialogPlainLabel label : this.listLblFreq) {
      label.setText("");
    }
    this.lblNoteError.setText("");
    resetFlags();
  }

  /**
   * Shows the message, turns the field red and focuses it, and records both the row flag and the
   * field so later focus-lost events return here; flagsArray must already be allocated.
   */
  private void markInvalidValue(String message, JTextField textField, int index) {
    this.lblNoteError.setText(message);
    textField.setForeground(Color.RED);
    textField.requestFocus();
    flagsArray[index] = true;
    componentToFocus = textField;
  }

  /**
   * Range-checks row index of the first list and, when a second list is given and index is above
   * 0, requires the value to be at least that list's entry at index-1. Start fields pass (starts,
   * stops); stop fields pass (stops, null), so only the range applies. Start 100 after a previous
   * stop of 150 fails with the InvalidStartValue message. A blank field passes and clears its row
   * flag.
   */
  protected boolean isValidValue(List<DialogTextField> listTxStart, List<DialogTextField> listTxStop, int index) {
    if (index >= 0 && listTxStart != null) {
      DialogTextField textField = listTxStart.get(index);
      if (textField != null) {
        String stratText = textField.getText();
        if (!"".equals(stratText)) {
          int value = Integer.parseInt(stratText);
          if (value < MIN_VALUE || value > MAX_VALUE) {
            String message =
              MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.Invalid"), stratText, MIN_VALUE,
                                   MAX_VALUE);
            markInvalidValue(message, textField, index);
            return false;
          }
          if (listTxStop != null && index > 0) {
            if (listTxStop.size() > index - 1) {
              String stopStr = listTxStop.get(index - 1).getText().trim();
              if (!"".equals(stopStr)) {
                int stopValue = Integer.parseInt(stopStr);
                if (value < stopValue) {
                  String message =
                    MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStartValue"), value,
                                         stopStr);
                  markInvalidValue(message, textField, index);
                  return false;
                }
              }
            }
          }
        }
      }

      textField.setForeground(Color.BLACK);
      this.lblNoteError.setText("");
      flagsArray[index] = false;
    }
    return true;
  }

  /**
   * True when any row flag is set; the focus listeners use it to choose between checking the field
   * and returning focus to the flagged one.
   */
  private boolean isInvalid() {
    if (flagsArray != null) {
      for (int i = 0; i < flagsArray.length; i++) {
        if (flagsArray[i]) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Clearing first empties any row the model leaves unset, then the parent's load runs, and
   * initTablePanel reallocates the flags and fills the bands.
   */
  public void getFromModel() {
    clearAll();
    super.getFromModel();
    initTablePanel();
  }

  /**
   * Tells the parent which model type this content edits.
   */
  public Class<? extends DMTParentProfileDialogModel> getModelClass() {
    return DMTRfiProfileDialogModel.class;
  }

  /**
   * Returns the message from the last isNotValidPairs run when it found a failure, else the
   * parent's message; current only after hasInputErrors has run.
   */
  public String getInputErrorMessage() {
    if (errorMessage != null) {
      return errorMessage;
    }
    return super.getInputErrorMessage();
  }

  /**
   * Runs the full row check first, which also records errorMessage and componentError; only when
   * every row passes does the parent's check decide.
   */
  public boolean hasInputErrors() {
    if (isNotValidPairs()) {
      return true;
    }
    return super.hasInputErrors();
  }

  /**
   * Focuses the field recorded by the last row check, then still lets the parent apply its own
   * focus handling.
   */
  public void setFocusOnErrorField() {
    if (componentError != null) {
      componentError.requestFocus();
    }
    super.setFocusOnErrorField();
  }

  /**
   * The parent's result is ignored; the selected profile AID, the description and the joined band
   * string are copied into the model, and the model's performEdit result is returned.
   */
  public boolean performEdit() {
    super.performEdit();
    DMTRfiProfileDialogModel myModel = (DMTRfiProfileDialogModel)this.model;

    myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
    myModel.setName(txtDescription.getText());
    myModel.setRfiBand(getRfiBand());

    return myModel.performEdit();
  }

  /**
   * Empty means both fields are blank after trimming; a row with a null field also counts as
   * empty.
   */
  private boolean isBandEmpty(int index) {
    DialogTextField textFieldStart = this.listTxtStart.get(index);
    DialogTextField textFieldStop = this.listTxtStop.get(index);
    if (textFieldStart != null && textFieldStop != null) {
      if (!"".equals(textFieldStart.getText().trim()) || !"".equals(textFieldStop.getText().trim())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Scans rows in order and stops at the first failure, recording its message and field: one value
   * without the other, a filled row after an empty one, a value outside 0 to 4095, a start below
   * the previous row's stop, or a stop below its own start. Equal values pass, so start 100 after
   * a previous stop of 100 is allowed.
   */
  private boolean isNotValidPairs() {

    for (int i = 0; i < this.listTxtStart.size(); i++) {
      DialogTextField textFieldStart = this.listTxtStart.get(i);
      DialogTextField textFieldStop = this.listTxtStop.get(i);
      if (textFieldStart != null && textFieldStop != null) {
        String textStart = textFieldStart.getText().trim();
        String textStop = textFieldStop.getText().trim();
        boolean startEmpty = "".equals(textStart);
        boolean stopEmpty = "".equals(textStop);
        int startValue;
        int stopValue;
        if (startEmpty && !stopEmpty) {
          // Row numbers in these messages are one-based.
          errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.MissingStartValue"), String.valueOf(i+1));
          componentError = textFieldStart;
          return true;
        }

        if (!startEmpty && stopEmpty) {
          errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.MissingStopValue"), String.valueOf(i+1));
          componentError = textFieldStop;
          return true;
        }

        if (!startEmpty && !stopEmpty) {
          // Filled rows must be contiguous from the first row: rows 1 and 3 filled with row 2
          // blank fails on row 3 with the KeepOrder message.
          if (i > 0) {
            if (isBandEmpty(i - 1)) {
              errorMessage = GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.KeepOrder");
              componentError = textFieldStart;
              return true;
            }
          }
          startValue = Integer.parseInt(textStart);
          stopValue = Integer.parseInt(textStop);
          if (startValue < MIN_VALUE || startValue > MAX_VALUE) {
            errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.Invalid"), textStart, MIN_VALUE, MAX_VALUE);
            componentError = textFieldStart;
            return true;
          }
          if (stopValue < MIN_VALUE || stopValue > MAX_VALUE) {
            errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.Invalid"), textStop, MIN_VALUE, MAX_VALUE);
            componentError = textFieldStop;
            return true;
          }
          // The band may not start below the previous band's stop value.
          if (i > 0) {
            // Reaching here means the previous row is not empty and passed its own pair check, so
            // its stop text is non-blank and already parsed as an integer once.
            String prevStop = this.listTxtStop.get(i - 1).getText().trim();
            if (startValue < Integer.parseInt(prevStop)) {
              errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.NoteError.InvalidStartValue"), startValue, prevStop);
              componentError = textFieldStart;
              return true;
            }
          }
          if (stopValue < startValue) {
            errorMessage = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.ErrorMsg.InvalidStopValue"), String.valueOf(i+1), startValue);
            componentError = textFieldStop;
            return true;
          }
        }
      }
    }
    componentError = null;
    errorMessage = null;
    return false;
  }

  /**
   * Joins each fully filled row as start&stop, separated by '-': rows (10,20) and (30,40) give
   * 10&20-30&40. Half-filled rows are skipped, and with no filled row the result is null rather
   * than an empty string.
   */
  private String getRfiBand() {

    StringBuilder stringBuilder = new StringBuilder();
    DMTRfiProfileDialogModel model = (DMTRfiProfileDialogModel)this.model;
    model.getMaxBreakpoints();
    for (int i = 0; i < this.listTxtStart.size(); i++) {
      DialogTextField textFieldStart = this.listTxtStart.get(i);
      DialogTextField textFieldStop = this.listTxtStop.get(i);
      if (textFieldStart != null && textFieldStop != null) {
        String textStart = textFieldStart.getText().trim();
        String textStop = textFieldStop.getText().trim();
        if (!"".equals(textStart) && !"".equals(textStop)) {
          stringBuilder.append(textStart);
          stringBuilder.append("&");
          stringBuilder.append(textStop);
          stringBuilder.append("-");
        }
      }
    }
    if (!"".equals(stringBuilder.toString())) {
      // Drops the '-' appended after the last pair.
      stringBuilder.deleteCharAt(stringBuilder.length() - 1);
      return stringBuilder.toString();
    }

    return null;
  }

  /**
   * Empties all rows and flags before the parent applies the pasted data.
   */
  public void buttonPasteApply_action() {
    clearAll();
    super.buttonPasteApply_action();
  }
  
  
  /**
   * Returns the same three commands as the static getTl1Command.
   */
  public String[] getTl1OperationConmmands() {
    return getTl1Command();
  }

  /**
   * Command names for entering, editing and deleting an RFI profile, in that order.
   */
  public static String[] getTl1Command() {
    return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_RFIPROFILE),
                        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_RFIPROFILE),
                        Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_RFIPROFILE)};
  }

  /**
   * ADD maps to the enter command and EDIT to the edit command; any other option, null included,
   * maps to delete.
   */
  public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
        if (ConfigView.ButtonOptions.ADD.equals(option)) {
          return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_RFIPROFILE) };
        } else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
          return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_RFIPROFILE) };
        } else {
          return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_RFIPROFILE) };
        }
  }

}
