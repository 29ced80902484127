/*
 * A Swing form that edits one DSX1 port. It copies settings from a DSx1DialogModel into combo
 * boxes, radio buttons and text fields, checks what the user enters, and writes the result back.
 * jbInit builds the fixed layout and listeners once from the constructor. getFromModel fills the
 * choices and selections, and changeEnabled and setVersionSupport decide which controls are active
 * or shown. getInputErrorMessageIfNeeded, needWarning and performEdit run on the entered values.
 * The choices offered depend on the model's supported items (PWE, CES_DSX1_ONLY, V35, MLE16E_CARD,
 * SYS_STANDARD, SSM) and on the system DSX1 type, or its framer and standard. changeEnabled must
 * run before validation, because validation unboxes the flag that changeEnabled stores.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DSx1DialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DSx1DialogContent extends InnerDialogContent
{
  /**
   * Marker text compared with equals against the selected item of the single VLAN combo and of
   * each per-channel combo. performEdit treats a combo showing it as unused when it builds the
   * VLAN list.
   */
  final static String NONE = "None";
  private final SubGroupPanel subgroupPanelDSX1 = new SubGroupPanel();
  private final SubGroupPanel subgroupPanelCESPwe = new SubGroupPanel();
  private final SubGroupPanel subgroupPanelMLE = new SubGroupPanel();
  private final SubGroupPanel subgroupPanelFractional = new SubGroupPanel();
  private final DialogBoldLabel l_framing = new DialogBoldLabel();
  private final DialogComboBox cb_framing = new DialogComboBox();
  private final DialogBoldLabel l_linecode = new DialogBoldLabel();
  private final DialogComboBox cb_linecode = new DialogComboBox();
  private final DialogBoldLabel l_LBO = new DialogBoldLabel();
  private final DialogComboBox cb_LBO = new DialogComboBox();
  /**
   * Selected means the port is mapped rather than clock only. getFromModel sets it to the inverse
   * of the model's clock-only value, and performEdit stores NO when it is ticked.
   */
  private final MultiValueCheckBox cb_clockOnly = new MultiValueCheckBox();
  private final SubGroupPanel subgroupPanelChannel = new SubGroupPanel();
  private final EnumerationRadioButton radioButtonListChannel = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonRangeChannel = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonAllChannel = new EnumerationRadioButton();
  private final EnumerationButtonGroup buttonGroupChannel = new EnumerationButtonGroup();
  private final DialogTextField textFieldChannelList = new DialogTextField();
  private final DialogBoldLabel labelStartChannel = new DialogBoldLabel();
  private final DialogTextField textFieldStartChannel = new DialogTextField();
  private final DialogBoldLabel labelEndChannel = new DialogBoldLabel();
  private final DialogTextField textFieldEndChannel = new DialogTextField();
  private final DialogNoteLabel textNoteRange = new DialogNoteLabel();
  private final DialogBoldLabel l_Feet = new DialogBoldLabel();
  private final DialogBoldLabel l_lineMode = new DialogBoldLabel();
  private final DialogComboBox cb_lineMode = new DialogComboBox(DSx1LineMode.class);
  private final DialogBoldLabel l_pweCid = new DialogBoldLabel();
  private final DialogTextField tf_pweCid = new DialogTextField();
  private final JLabel l_pweCidRange = new JLabel();
  private final DialogBoldLabel l_ssmQl = new DialogBoldLabel();
  private final DialogComboBox cb_ssmQl = new DialogComboBox();
  /**
   * Channel bounds: T1F uses 1 to 24, while E1F stops at 31 and takes its lower bound from the
   * model. On E1F with MF or MFCRC framing, channel 16 is refused at either end of a range.
   * MIN_CHANNELS_T1F also serves as the lower bound printed in several E1F range messages.
   */
  private final static int MAX_CHANNELS_T1F = 24;
  private final static int MIN_CHANNELS_T1F = 1;
  private final static int MAX_CHANNELS_E1F = 31;
  private final static int CHANNELS_MF = 16;
  /**
   * Two CID ranges apply. A PWE CID outside 0 to 16383 is an input error. The 0 to 4 range only
   * produces a warning, and only when a detected CPE lacks PWE support.
   */
  private final static int MAX_PWE_CID = 16383;
  private final static int MIN_PWE_CID = 0;
  private final static int MAX_CES_CID = 4;
  private final static int MIN_CES_CID = 0;
  /**
   * Last value passed to changeEnabled. It is null until that call and is unboxed in
   * getInputErrorMessageIfNeeded.
   */
  private Boolean enabled;
  /**
   * performEdit reads this box only while it is both enabled and visible; otherwise it stores the
   * HSL peer flag as false.
   */
  private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
  private DialogNoteLabel l_applyToHSLNote = new DialogNoteLabel();
  /**
   * Stays empty unless getFromModel finds at least one detected CPE with PWE support while the NE
   * supports CES.
   */
  private DialogNoteLabel l_Interopt658Note = new DialogNoteLabel();
  /**
   * These two radio buttons are not in a ButtonGroup, so each one's handler deselects the other by
   * hand.
   */
  private final EnumerationRadioButton radioButtonFractionalYes = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonFractionalNo = new EnumerationRadioButton();
  /**
   * One label and combo pair per channel, numbered 1 to 15 and 17 to 31; no pair exists for
   * channel 16.
   */
  private final DialogBoldLabel l_ch1 = new DialogBoldLabel();
  private final DialogComboBox cb_ch1 = new DialogComboBox();
  private final DialogBoldLabel l_ch2 = new DialogBoldLabel();
  private final DialogComboBox cb_ch2 = new DialogComboBox();
  private final DialogBoldLabel l_ch3 = new DialogBoldLabel();
  private final DialogComboBox cb_ch3 = new DialogComboBox();
  private final DialogBoldLabel l_ch4 = new DialogBoldLabel();
  private final DialogComboBox cb_ch4 = new DialogComboBox();
  private final DialogBoldLabel l_ch5 = new DialogBoldLabel();
  private final DialogComboBox cb_ch5 = new DialogComboBox();
  private final DialogBoldLabel l_ch6 = new DialogBoldLabel();
  private final DialogComboBox cb_ch6 = new DialogComboBox();
  private final DialogBoldLabel l_ch7 = new DialogBoldLabel();
  private final DialogComboBox cb_ch7 = new DialogComboBox();
  private final DialogBoldLabel l_ch8 = new DialogBoldLabel();
  private final DialogComboBox cb_ch8 = new DialogComboBox();
  private final DialogBoldLabel l_ch9 = new DialogBoldLabel();
  private final DialogComboBox cb_ch9 = new DialogComboBox();
  private final DialogBoldLabel l_ch10 = new DialogBoldLabel();
  private final DialogComboBox cb_ch10 = new DialogComboBox();
  private final DialogBoldLabel l_ch11 = new DialogBoldLabel();
  private final DialogComboBox cb_ch11 = new DialogComboBox();
  private final DialogBoldLabel l_ch12 = new DialogBoldLabel();
  private final DialogComboBox cb_ch12 = new DialogComboBox();
  private final DialogBoldLabel l_ch13 = new DialogBoldLabel();
  private final DialogComboBox cb_ch13 = new DialogComboBox();
  private final DialogBoldLabel l_ch14 = new DialogBoldLabel();
  private final DialogComboBox cb_ch14 = new DialogComboBox();
  private final DialogBoldLabel l_ch15 = new DialogBoldLabel();
  private final DialogComboBox cb_ch15 = new DialogComboBox();
  private final DialogBoldLabel l_ch17 = new DialogBoldLabel();
  private final DialogComboBox cb_ch17 = new DialogComboBox();
  private final DialogBoldLabel l_ch18 = new DialogBoldLabel();
  private final DialogComboBox cb_ch18 = new DialogComboBox();
  private final DialogBoldLabel l_ch19 = new DialogBoldLabel();
  private final DialogComboBox cb_ch19 = new DialogComboBox();
  private final DialogBoldLabel l_ch20 = new DialogBoldLabel();
  private final DialogComboBox cb_ch20 = new DialogComboBox();
  private final DialogBoldLabel l_ch21 = new DialogBoldLabel();
  private final DialogComboBox cb_ch21 = new DialogComboBox();
  private final DialogBoldLabel l_ch22 = new DialogBoldLabel();
  private final DialogComboBox cb_ch22 = new DialogComboBox();
  private final DialogBoldLabel l_ch23 = new DialogBoldLabel();
  private final DialogComboBox cb_ch23 = new DialogComboBox();
  private final DialogBoldLabel l_ch24 = new DialogBoldLabel();
  private final DialogComboBox cb_ch24 = new DialogComboBox();
  private final DialogBoldLabel l_ch25 = new DialogBoldLabel();
  private final DialogComboBox cb_ch25 = new DialogComboBox();
  private final DialogBoldLabel l_ch26 = new DialogBoldLabel();
  private final DialogComboBox cb_ch26 = new DialogComboBox();
  private final DialogBoldLabel l_ch27 = new DialogBoldLabel();
  private final DialogComboBox cb_ch27 = new DialogComboBox();
  private final DialogBoldLabel l_ch28 = new DialogBoldLabel();
  private final DialogComboBox cb_ch28 = new DialogComboBox();
  private final DialogBoldLabel l_ch29 = new DialogBoldLabel();
  private final DialogComboBox cb_ch29 = new DialogComboBox();
  private final DialogBoldLabel l_ch30 = new DialogBoldLabel();
  private final DialogComboBox cb_ch30 = new DialogComboBox();
  private final DialogBoldLabel l_ch31 = new DialogBoldLabel();
  private final DialogComboBox cb_ch31 = new DialogComboBox();
  /**
   * The single VLAN choice used when fractional is No. getFromModel fills it with the same time
   * slots as the per-channel combos.
   */
  private final DialogComboBox cb_pwe_vlan = new DialogComboBox();
  /**
   * Number of per-channel VLAN combos, matching the thirty pairs declared above.
   */
  private final int CB_COUNTER = 30;
  /**
   * Holds the channel combos in display order. Indexes 0 to 14 are channels 1 to 15 and indexes 15
   * to 29 are channels 17 to 31, so channel 17 sits at index 15. jbInit fills it; getFromModel,
   * performEdit and rbFractionalNoActionPerformed walk it by index.
   */
  private DialogComboBox[] cb_list = new DialogComboBox[CB_COUNTER];

  /**
   * Builds the layout first, then installs the documents for the channel fields. An exception from
   * jbInit is printed, and construction continues with whatever layout was built.
   */
  public DSx1DialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // setDocument replaces the field's content, so the documents are installed before any text is
    // set. getFromModel later writes range values into these fields.
    textFieldStartChannel.setDocument(new IntegerDocument(2));
    textFieldEndChannel.setDocument(new IntegerDocument(2));

    // setColumns only sets the preferred width; it does not limit how many characters can be
    // typed.
    textFieldStartChannel.setColumns(4);
    textFieldEndChannel.setColumns(4);

    // The list field accepts an insert only if the whole resulting text passes check. A rejected
    // insert beeps and leaves the text unchanged. Only insertString is overridden, so deleting
    // characters is never blocked.
    textFieldChannelList.setDocument(new PlainDocument() {
      public void insertString(int offs, String str, AttributeSet attr)
                       throws BadLocationException {
        // Builds the text as it would look after the insert, so check sees the full value rather
        // than the typed fragment. Example: text "1," with "5" inserted at offset 2 gives "1,5".
        String text_before = getText(0,getLength());
        String text_after = text_before.substring(0,offs) + str + text_before.substring(offs);

                if (!check(text_after)) Toolkit.getDefaultToolkit().beep();
                else super.insertString(offs, str, attr);
      }
      // To support things like 1,2,3,4 ...
      boolean check(String str){
        // Drops the commas and requires what remains to be one or more digits. Example: "1,2,30"
        // becomes "1230" and passes, and "1,a" becomes "1a" and fails. A lone "," yields no
        // tokens, leaves an empty string, and fails. Empty items such as "1,,2" pass because the
        // tokenizer skips them. Channel bounds are checked later, in getInputErrorMessageIfNeeded.
        String strToken = null;
        StringTokenizer token = new StringTokenizer(str, ",");
        try{
          String numStr = "";
          while(token.hasMoreTokens()){
            strToken = token.nextToken();
            numStr = numStr + strToken;
          }
          if(!numStr.matches("[0-9]+"))
            return false;
        }catch(NumberFormatException e){
          return false;
        }
        return true;
      }

    });

  }

  /**
   * Returns true for every model and support level.
   */
  public boolean isSupportEnabledCheckBox() {
    return true;
  }

  /**
   * Recomputes which controls are active from three inputs: the enable flag, whether the system
   * DSX1 is framed, and whether the port is clock only. It then reloads the LBO list and its
   * selection. Channel radio buttons need all three conditions: enabled, framed and not clock
   * only. The from/to fields and labels also need the Range button selected.
   */
  public void changeEnabled(Boolean enabled) {
    DSx1DialogModel model = (DSx1DialogModel) this.model;
    this.enabled = enabled;
    // Both site branches give the same result. The controls are active only when enabled is
    // non-null and true, so null counts as disabled.
    boolean isEnabled = false;
    if (model.isSiteCo()) {
      isEnabled = enabled != null && enabled;
    } else {
      isEnabled = enabled != null && enabled;
    }

    // Without PWE support, framed means DSX1 type T1F or E1F. With PWE support, it means the
    // system framer is FRM.
    boolean isDsx1Framed = false;
    if (!model.isSupported(SupportItem.PWE)) {
      isDsx1Framed = DSX1TYPE.T1F.equals(model.getSystemDsx1Type()) || DSX1TYPE.E1F.equals(model.getSystemDsx1Type());
    } else {
      isDsx1Framed = (SSMFramer.FRM.equals(model.getSystemDsx1Framer()));
    }
    // A null clock-only value from the model counts as not clock only, which leaves the channel
    // controls eligible.
    boolean isClockOnly = model.getClokOnly() != null ? model.getClokOnly().booleanValue() : false;

    l_framing.setEnabled(isEnabled);
    cb_framing.setEnabled(isEnabled);
    l_linecode.setEnabled(isEnabled);
    cb_linecode.setEnabled(isEnabled);
    radioButtonAllChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
    radioButtonListChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
    radioButtonRangeChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
    labelEndChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected() && !isClockOnly);
    labelStartChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected() && !isClockOnly);
    textFieldEndChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected() && !isClockOnly);
    textFieldStartChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected() && !isClockOnly);
    // Ports supporting CES_DSX1_ONLY or V35 get no channel selection and no PWE CID: the channel
    // panel is hidden and the CID controls are disabled. Otherwise the CID field follows
    // cb_clockOnly, which is ticked when the port is mapped.
    if (!model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35)) {
      subgroupPanelChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
      tf_pweCid.setEnabled(isEnabled && cb_clockOnly.isSelected());
      l_pweCidRange.setEnabled(isEnabled);
      l_pweCid.setEnabled(isEnabled);
    }
    else {
      subgroupPanelChannel.setEnabled(false);
      subgroupPanelChannel.setVisible(false);
      tf_pweCid.setEnabled(false);
      l_pweCidRange.setEnabled(false);
      l_pweCid.setEnabled(false);
    }
    l_lineMode.setEnabled(isEnabled);
    cb_lineMode.setEnabled(isEnabled);
    l_ssmQl.setEnabled(isEnabled);
    cb_ssmQl.setEnabled(isEnabled);

    // Without SYS_STANDARD, the DSX1 type drives the LBO list. T1F and T1UNF get the short or long
    // list according to line mode. Other types leave the combo disabled and its list untouched.
    // With SYS_STANDARD, the ANSI standard plays that role, and any other standard disables label
    // and combo and loads the long list. Neither T1 nor ANSI case reloads anything while no line
    // mode is selected.
    if (!model.isSupported(SupportItem.SYS_STANDARD)) {
      if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
        if (cb_lineMode.getSelectedItem() != null) {
          if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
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
      else {
        // For non-T1 types the label is only switched off here; when the port is enabled, the
        // label keeps whatever state it had.
        if (!isEnabled) {
          l_LBO.setEnabled(false);
        }
        cb_LBO.setEnabled(false);
      }
    }
    else {
      if (Standard.ANSI.equals(model.getSystemSSMStandard())) {
        if (cb_lineMode.getSelectedItem() != null) {
          if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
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
      else {
        l_LBO.setEnabled(false);
        cb_LBO.setEnabled(false);
        setLineBO(false);
      }
    }

    // Selection order: a stored long LBO wins, then a stored short LBO, else a default chosen by
    // line mode. This runs after setLineBO, so it overrides the LBO_0DB that setLineBO(false)
    // selects. The default branch reads the line mode without a null check, so a line mode must be
    // selected by this point.
    DSx1LBOLong LBO = (DSx1LBOLong) model.getEnumerationValue("LboLong");
    DSx11LBO lboShort = (DSx11LBO) model.getEnumObjectValue("LboShort");

    if (LBO != null) {
      cb_LBO.setSelectedItem(LBO);
    }
    else if (lboShort != null) {
      cb_LBO.setSelectedItem(lboShort);
    }
    else {
      if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
        cb_LBO.setSelectedItem(DSx11LBO.MAX133);
      } else {
        cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
      }
    }

    // CES_DSX1_ONLY ports keep the map box disabled whatever the enable flag says.
    if (model.isSupported(SupportItem.CES_DSX1_ONLY)) {
      cb_clockOnly.setEnabled(false);
    }
    else {
      cb_clockOnly.setEnabled(isEnabled);
    }
    // The fractional buttons and the single VLAN combo follow the enable flag alone, without the
    // framed or clock-only conditions.
    radioButtonFractionalYes.setEnabled(isEnabled);
    radioButtonFractionalNo.setEnabled(isEnabled);
    cb_pwe_vlan.setEnabled(isEnabled);
  }

  /**
   * Replaces the LBO choices: five DSx11LBO values for short line mode, four DSx1LBOLong values
   * for long. Only the long list sets a selection, LBO_0DB. Callers that want a stored or default
   * value select it afterwards, as changeEnabled and getFromModel do.
   */
  private void setLineBO(boolean isShort)
  {
    // Clearing first stops repeated calls from stacking duplicate entries.
    cb_LBO.removeAllItems();
    if (isShort) {
      cb_LBO.addItem(DSx11LBO.MAX133);
      cb_LBO.addItem(DSx11LBO.MAX266);
      cb_LBO.addItem(DSx11LBO.MAX399);
      cb_LBO.addItem(DSx11LBO.MAX533);
      cb_LBO.addItem(DSx11LBO.MAX655);
    }
    else {
      cb_LBO.addItem(DSx1LBOLong.LBO_NEG225DB);
      cb_LBO.addItem(DSx1LBOLong.LBO_NEG15DB);
      cb_LBO.addItem(DSx1LBOLong.LBO_NEG75DB);
      cb_LBO.addItem(DSx1LBOLong.LBO_0DB);
      cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
    }

  }

  /**
   * Refills the framing and line code choices from the system configuration. Without SYS_STANDARD,
   * the DSX1 type decides: T1F offers ESF and SF, T1UNF and E1UNF offer NONE, and E1F offers E1
   * and E1CRC. Line code is B3ZS for T1 types and HDB3 for E1 types. With SYS_STANDARD, framer and
   * standard decide in the same way. A combination that matches no branch leaves the combo empty.
   */
  private void setCombobox()
  {
    DSx1DialogModel model = (DSx1DialogModel) this.model;
    cb_framing.removeAllItems();
    cb_linecode.removeAllItems();
    // Framing is switched on at every refill, regardless of the enable flag.
    cb_framing.setEnabled(true);
    if (!model.isSupported(SupportItem.SYS_STANDARD)) {
      if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
        cb_framing.addItem(DSx1FormatSignal.ESF);
        cb_framing.addItem(DSx1FormatSignal.SF);
      }
      else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF) || model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
        cb_framing.addItem(DSx1FormatSignal.NONE);
      }
      else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
        cb_framing.addItem(DSx1FormatSignal.E1);
        cb_framing.addItem(DSx1FormatSignal.E1CRC);
      }

      if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F) || model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
        cb_linecode.addItem(DSx1LineCode.B3ZS);
      }
      else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F) || model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)) {
        cb_linecode.addItem(DSx1LineCode.HDB3);
      }

    }
    else {
      // FRM with ANSI gets the T1F choices, FRM with ETSI the E1F choices, and UNFRM with either
      // standard the unframed NONE choice.
      if (SSMFramer.FRM.equals(model.getSystemDsx1Framer()) && Standard.ANSI.equals(model.getSystemSSMStandard())) {
        cb_framing.addItem(DSx1FormatSignal.ESF);
        cb_framing.addItem(DSx1FormatSignal.SF);
      }
      else if (SSMFramer.UNFRM.equals(model.getSystemDsx1Framer()) &&
               (Standard.ANSI.equals(model.getSystemSSMStandard()) || Standard.ETSI.equals(model.getSystemSSMStandard())))
      {
        cb_framing.addItem(DSx1FormatSignal.NONE);
      }
      else if (SSMFramer.FRM.equals(model.getSystemDsx1Framer()) && Standard.ETSI.equals(model.getSystemSSMStandard())){
        cb_framing.addItem(DSx1FormatSignal.E1);
        cb_framing.addItem(DSx1FormatSignal.E1CRC);
      }


      if (Standard.ANSI.equals(model.getSystemSSMStandard())) {
        cb_linecode.addItem(DSx1LineCode.B3ZS);
      }
      else if (Standard.ETSI.equals(model.getSystemSSMStandard())) {
        cb_linecode.addItem(DSx1LineCode.HDB3);
      }

    }
    // Ports with CES_DSX1_ONLY, V35 or MLE16E_CARD lose the LONG line mode and get no AMI. All
    // other ports keep LONG and get AMI added after the type-specific code. Example: a T1F system
    // without these items ends with B3ZS and AMI.
    if (model.isSupported(SupportItem.CES_DSX1_ONLY) || model.isSupported(SupportItem.V35) || model.isSupported(SupportItem.MLE16E_CARD)){
      cb_lineMode.removeItem(DSx1LineMode.LONG);
    }
    else {
       cb_linecode.addItem(DSx1LineCode.AMI);
    }
  }

  /**
   * Loads the model into the controls in a fixed order. The order is: panel titles and VLAN
   * combos; framing and line code through setCombobox; line mode; the LBO list; the map box;
   * channels; the LBO value; HSL and CPE notes; the clock-only listener; SSM QL; and finally the
   * PWE CID. The LBO list must be built before the stored LBO is selected, and the CID field gets
   * its new document before its text.
   */
  public void getFromModel()
  {
    DSx1DialogModel model = (DSx1DialogModel) this.model;

    // PWE ports get PWE titles. On an MLE16E_CARD, the VLAN panel, which shares the CES/PWE
    // panel's grid cell, replaces that panel.
    if (model.isSupported(SupportItem.PWE)){
      subgroupPanelCESPwe.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.DSX1OverPWE"));
      subgroupPanelChannel.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.ChannelsPWE"));
      if (model.isSupported(SupportItem.MLE16E_CARD)){
        l_applyToHSLNote.setVisible(false);
        subgroupPanelMLE.setVisible(true);
        subgroupPanelMLE.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.PWEvlans"));
        subgroupPanelFractional.setVisible(true);
        l_ch1.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH1"));
        l_ch2.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH2"));
        l_ch3.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH3"));
        l_ch4.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH4"));
        l_ch5.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH5"));
        l_ch6.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH6"));
        l_ch7.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH7"));
        l_ch8.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH8"));
        l_ch9.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH9"));
        l_ch10.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH10"));
        l_ch11.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH11"));
        l_ch12.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH12"));
        l_ch13.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH13"));
        l_ch14.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH14"));
        l_ch15.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH15"));
        l_ch17.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH17"));
        l_ch18.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH18"));
        l_ch19.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH19"));
        l_ch20.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH20"));
        l_ch21.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH21"));
        l_ch22.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH22"));
        l_ch23.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH23"));
        l_ch24.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH24"));
        l_ch25.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH25"));
        l_ch26.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH26"));
        l_ch27.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH27"));
        l_ch28.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH28"));
        l_ch29.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH29"));
        l_ch30.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH30"));
        l_ch31.setText(GlobalResources.getLocalString("DSx1DialogContent.label.CH31"));

        // Every channel combo and the single VLAN combo receive the same time-slot list from the
        // model, in the model's order.
        ArrayList<String> timeSlots = model.getTimeSlots();
        for (String timeSlot : timeSlots) {
        cb_ch1.addItem(timeSlot);
        cb_ch2.addItem(timeSlot);
        cb_ch3.addItem(timeSlot);
        cb_ch4.addItem(timeSlot);
        cb_ch5.addItem(timeSlot);
        cb_ch6.addItem(timeSlot);
        cb_ch7.addItem(timeSlot);
        cb_ch8.addItem(timeSlot);
        cb_ch9.addItem(timeSlot);
        cb_ch10.addItem(timeSlot);
        cb_ch11.addItem(timeSlot);
        cb_ch12.addItem(timeSlot);
        cb_ch13.addItem(timeSlot);
        cb_ch14.addItem(timeSlot);
        cb_ch15.addItem(timeSlot);
        cb_ch17.addItem(timeSlot);
        cb_ch18.addItem(timeSlot);
        cb_ch19.addItem(timeSlot);
        cb_ch20.addItem(timeSlot);
        cb_ch21.addItem(timeSlot);
        cb_ch22.addItem(timeSlot);
        cb_ch23.addItem(timeSlot);
        cb_ch24.addItem(timeSlot);
        cb_ch25.addItem(timeSlot);
        cb_ch26.addItem(timeSlot);
        cb_ch27.addItem(timeSlot);
        cb_ch28.addItem(timeSlot);
        cb_ch29.addItem(timeSlot);
        cb_ch30.addItem(timeSlot);
        cb_ch31.addItem(timeSlot);

        cb_pwe_vlan.addItem(timeSlot);
      }
      // Fractional Yes: the stored VLANs go into cb_list in order, so the first lands on channel 1
      // and the sixteenth on channel 17. The list may hold at most CB_COUNTER entries, one per
      // combo. Each value is selected by its string form.
      if (model.getFractional() != null && model.getFractional().booleanValue()) {
          radioButtonFractionalYes.setSelected(true);
          cb_pwe_vlan.setEnabled(false);
          Integer[] vlanList = model.getAllVlans();
          if (vlanList != null) {
            for (int i = 0; i < vlanList.length; i++) {
              cb_list[i].setSelectedItem(vlanList[i].toString());
            }
          }
        }
        else {
          // Fractional No: the single VLAN combo shows the stored VLAN, or None when there is
          // none. Channel 1 is disabled, so no per-channel list can be started.
          radioButtonFractionalNo.setSelected(true);
          if (model.getVlan() == null) {
            cb_pwe_vlan.setSelectedItem(NONE);
          }
          else {
            cb_pwe_vlan.setSelectedItem(model.getVlan());
          }
          cb_ch1.setEnabled(false);
        }

        // Hiding the CES/PWE panel also hides the map box, the CID and the channel controls, which
        // performEdit skips for MLE16E_CARD.
        subgroupPanelCESPwe.setVisible(false);
        cb_applyToHSL.setVisible(false);
      }
      else{
        subgroupPanelMLE.setVisible(false);
        subgroupPanelFractional.setVisible(false);
      }

    }
    else {
      subgroupPanelCESPwe.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.DSX1OverCES"));
    }
    // setCombobox must run before the stored framing and line code are selected, because it clears
    // both combos.
    setCombobox();
    // When no framing is stored, the default is MFCRC for E1F and NONE otherwise.
    DSx1FormatSignal framing = (DSx1FormatSignal) model.getEnumObjectValue("FMT");
    if (framing != null)
      cb_framing.setSelectedItem(framing);
    else {
      if (model.isTypeE1F())
        cb_framing.setSelectedItem(DSx1FormatSignal.MFCRC);
      else
        cb_framing.setSelectedItem(DSx1FormatSignal.NONE);
    }

    // Line code falls back to B3ZS for T1 or HDB3 for E1. A type that is neither keeps whatever
    // selection the refill left.
    DSx1LineCode code = (DSx1LineCode) model.getEnumerationValue("LineCode");

    if (code != null)
      cb_linecode.setSelectedItem(code);
    else {

      if (model.isTypeT1())
        cb_linecode.setSelectedItem(DSx1LineCode.B3ZS);
      else if (model.isTypeE1())
        cb_linecode.setSelectedItem(DSx1LineCode.HDB3);

    }
    // SHORT is the default line mode. It is selected before the LBO list is built, because the
    // choice of list below depends on it.
    DSx1LineMode mode = (DSx1LineMode) model.getEnumerationValue("LineMode");
    if (mode != null) {
      cb_lineMode.setSelectedItem(mode);
    }
    else {
      cb_lineMode.setSelectedItem(DSx1LineMode.SHORT);
    }

    // Non-T1 types always get the long LBO list. For T1 with no line mode selected, the list stays
    // as it was.
    if (model.isTypeT1()) {
      if (cb_lineMode.getSelectedItem() != null) {
        if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
          setLineBO(true);

        }
        else {
          setLineBO(false);
        }
      }
    }
    else {
      setLineBO(false);
    }

    // the check box maps the port, so it is selected when the port is not clock only
    if (model.getClokOnly() != null)
      cb_clockOnly.setSelected(!model.getClokOnly().booleanValue());

    // Decodes the stored channel string: empty means All; "a-b" is a range; a single number
    // becomes a range from that number to itself. A range is shown as All when it runs from the
    // type's lowest to its highest channel (for example "1-24" for T1F).
    if (model.isTypeFramed()) {
      // All starts disabled but selected and is re-enabled only when the stored range covers the
      // whole span. Range and List stay available for editing.
      radioButtonListChannel.setEnabled(true);
      radioButtonAllChannel.setEnabled(false);
      radioButtonRangeChannel.setEnabled(true);
      radioButtonAllChannel.setSelected(true);
      String channels = model.getChannelsAsString();

      // Example for T1F: "" selects All; "1-24" selects and enables All; "3-9" selects Range with
      // 3 and 9; "7" selects Range with 7 and 7.
      if (channels.equals("")) {
        radioButtonAllChannel.setSelected(true);
      }
      else if (channels.indexOf("-") != -1) {
        // The E1F full span starts at the model's minimum E1F channel, so only that start followed
        // by "-31" counts as All. Any other start is shown as a Range.
        if ( ( (model.getSystemDsx1Type() != null) && (model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) && channels.equals("1-24")) || ( (model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) && channels.equals(model.getMinChannelE1F() + "-31"))) {
          radioButtonAllChannel.setEnabled(true);
          radioButtonAllChannel.setSelected(true);
        }
        else {
          // The split happens at the first hyphen, so "3-9" gives start "3" and end "9".
          int index = channels.indexOf("-");
          radioButtonRangeChannel.setSelected(true);
          textFieldStartChannel.setText(channels.substring(0, index));
          textFieldEndChannel.setText(channels.substring(index + 1, channels.length()));

        }

      }
      else {
        radioButtonRangeChannel.setSelected(true);
        textFieldStartChannel.setText(channels);
        textFieldEndChannel.setText(channels);
      }

    }
    else {
      // Unframed types have no channel choice, so All is enabled and selected as the only option.
      radioButtonAllChannel.setEnabled(true);
      radioButtonAllChannel.setSelected(true);
    }
    // Same order as in changeEnabled: stored long LBO, then stored short LBO, then a default by
    // line mode, now applied to the list just built.
    DSx1LBOLong LBO = (DSx1LBOLong) model.getEnumerationValue("LboLong");
    DSx11LBO lboShort = (DSx11LBO) model.getEnumObjectValue("LboShort");
    if (LBO != null) {
      cb_LBO.setSelectedItem(LBO);
    }
    else if (lboShort != null) {
      cb_LBO.setSelectedItem(lboShort);
    }
    else {
      if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
        cb_LBO.setSelectedItem(DSx11LBO.MAX133);
      }
      else {
        cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
      }
    }

    // Walks HSL indexes from the first index up to and including the count. Each HSL that has a
    // site overwrites the box state, so the last such HSL decides. The box is enabled and ticked
    // only when that site is STU_C.
    for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++) {
      if (model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).getSite() != null) {
        cb_applyToHSL.setEnabled(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
        cb_applyToHSL.setSelected(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
      }
    }

    // With no detected CPE list, the count stays 0. That disables and clears the HSL box and shows
    // the no-CPE note, overriding the HSL loop above.
    int cpeSize = 0;
    if (model.getMetaLightNE().getDetectedCPEsList() != null) {
      cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
    }
    if (cpeSize == 0) {
      cb_applyToHSL.setEnabled(false);
      cb_applyToHSL.setSelected(false);
      l_applyToHSLNote.setEnabled(false);
      l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
    }
    else {
      // CPE capabilities are examined only when the NE itself supports CES. If no CPE supports
      // CES, the HSL box is disabled and cleared and its own note is shown. Any PWE-capable CPE
      // sets the interop note text.
      if (model.isSupported(SupportItem.CES)) {

        int cesCounter = 0;
        int pweCounter = 0;
        for (int i = 0; i < cpeSize; i++) {
          IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
          if (detectedCpe.isSupported(SupportItem.CES)) {
            cesCounter++;
          }
          if (detectedCpe.isSupported(SupportItem.PWE)){
            pweCounter++;
          }
        }

        if (cesCounter == 0 && cpeSize != 0) {
          cb_applyToHSL.setEnabled(false);
          cb_applyToHSL.setSelected(false);
          l_applyToHSLNote.setEnabled(false);
          l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNotApplicableCPENote"));
        }
        if (pweCounter != 0)  {
          l_Interopt658Note.setText(GlobalResources.getLocalString("DSx1DialogContent.CPEInteropt.Note"));
         }
      }
    }
    // Re-evaluates the channel and CID controls when the map box is toggled; unlike changeEnabled,
    // it does not consult the enable flag. For PWE, a ticked box fills the CID with the stored
    // value or a default, and an unticked box empties it. The listener is added on each
    // getFromModel call.
    cb_clockOnly.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        boolean isDsx1Framed = model.isTypeFramed();
        radioButtonAllChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
        radioButtonListChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
        radioButtonRangeChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
        labelEndChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected() && cb_clockOnly.isSelected());
        labelStartChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected() && cb_clockOnly.isSelected());
        textFieldEndChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected() && cb_clockOnly.isSelected());
        textFieldStartChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected() && cb_clockOnly.isSelected());
        subgroupPanelChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
        tf_pweCid.setEnabled(cb_clockOnly.isSelected());
        if (model.isSupported(SupportItem.PWE)) {
          if (cb_clockOnly.isSelected()) {
            if (model.getPweCid() != null) {
              tf_pweCid.setText(model.getPweCid() + "");
            }
            else {
              // The default CID is the second AID index, offered only if the model does not report
              // it in use. Example: AID indexes {1, 7} give "7", or an empty field if 7 is already
              // taken.
              int defaultPweCid = model.getEntity().getAid().getIndexes()[1];
              tf_pweCid.setText(model.isPWECidInUse(defaultPweCid + "") ? "" : defaultPweCid + "");
            }
          }
          else {
            tf_pweCid.setText("");
          }
        }
      }
    });
    // SSM QL choices come from the ANSI list for T1 and the ETSI list for any other type. A stored
    // value takes precedence over the default for the matching standard.
    if (model.isTypeT1()) {
      ObjectEnumerationType[] objArr = SSMQLevel.getSSMQLevelExtClkDSX1ANSIStandard();
      for (int i = 0; i < objArr.length; i++) {
        SSMQLevel temp = (SSMQLevel) objArr[i];
        cb_ssmQl.addItem(temp);
      }

    }
    else {
      ObjectEnumerationType[] objArr = SSMQLevel.getSSMQLevelExtClkDSX1ETSIStandard();
      for (int i = 0; i < objArr.length; i++) {
        SSMQLevel temp = (SSMQLevel) objArr[i];
        cb_ssmQl.addItem(temp);
      }
    }
    SSMQLevel ssmQl = (SSMQLevel) model.getEnumerationValue("SsmQl");
    if (ssmQl != null) {
      cb_ssmQl.setSelectedItem(ssmQl);
    }else if (model.isTypeT1()) {
      cb_ssmQl.setSelectedItem(SSMQLevel.getAnsiDsx1ExtClkDefaultValue());
    }
    else {
      cb_ssmQl.setSelectedItem(SSMQLevel.getEtsiDsx1ExtClkDefaultValue());
    }

    // The CID field gets a fresh document before its text is set, because setDocument discards any
    // text already in the field. The field is filled only while the map box is ticked, using the
    // same default rule as the listener.
    if (model.isSupported(SupportItem.PWE)) {
      l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.Format"));
      tf_pweCid.setDocument(new IntegerDocument(5));
      if (cb_clockOnly.isSelected()) {
        if (model.getPweCid() != null) {
          tf_pweCid.setText(model.getPweCid() + "");
        }
        else {
          int defaultPweCid = model.getEntity().getAid().getIndexes()[1];
          tf_pweCid.setText(model.isPWECidInUse(defaultPweCid + "") ? "" : defaultPweCid + "");
        }
      }
      else {
        tf_pweCid.setText("");
			}
			// The map box label depends on whether PWE is supported.
			cb_clockOnly.setText(GlobalResources.getLocalString("DSx1DialogContent.label.MApDsxToPwe"));
		}
		else {
			cb_clockOnly.setText(GlobalResources.getLocalString("DSx1DialogContent.label.MApDsxToCes"));
		}
	}

	/**
	 * Model type this content works with. The methods that read the model cast this.model to
	 * DSx1DialogModel, so the two must agree.
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return DSx1DialogModel.class;
	}

	/**
	 * Warns only on PWE ports outside CES_DSX1_ONLY, V35 and MLE16E_CARD, when at least one
	 * detected CPE lacks PWE support and the CID field is enabled and non-empty. It then warns if
	 * the CID lies outside 0 to 4 or differs from the second AID index. Example with AID index 3:
	 * "3" passes, "9" is above 4, and "2" is in range but differs; both of the last two warn.
	 * getWarningMessage repeats these tests and must stay in step.
	 */
	public boolean needWarning()
	{

		DSx1DialogModel model = (DSx1DialogModel) this.model;
		// check ecid conflict
		if (!model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35) && !model.isSupported(SupportItem.MLE16E_CARD)) {
			if (model.isSupported(SupportItem.PWE)) {
				int noPweCounter = 0;
				int cpeSize = 0;
				if (model.getMetaLightNE().getDetectedCPEsList() != null) {
					cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
				}
					for (int i = 0; i < cpeSize; i++) {
						IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
						if (!detectedCpe.isSupported(SupportItem.PWE)) {
							noPweCounter++;
						}
					}
				if (noPweCounter != 0 && tf_pweCid.isEnabled() && tf_pweCid.getText().length() != 0) {
					if (tf_pweCid.getText().length() > 0) {
						// Integer.valueOf throws NumberFormatException on text that is not a whole
						// number; this method does not catch it.
						if (tf_pweCid.getText() != null && ((Integer.valueOf(tf_pweCid.getText())).intValue() > MAX_CES_CID || (Integer.valueOf(tf_pweCid.getText())).intValue() < MIN_CES_CID)) {
							return true;
						}
						else {
							// Inside 0 to 4 the CID must still match the AID's second index
							// exactly, compared as trimmed text.
							if (!(tf_pweCid.getText().trim()).equals(model.getEntity().getAid().getIndexes()[1] + "")) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the CPE CID warning under exactly the conditions for which needWarning reports true,
	 * and otherwise the superclass message. Both cases return the same text, so the out-of-range
	 * and mismatch cases are not told apart.
	 */
	public String getWarningMessage()
	{
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		// check ecid conflict
		if (!model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35) && !model.isSupported(SupportItem.MLE16E_CARD)) {
			if (model.isSupported(SupportItem.PWE)) {
				int noPweCounter = 0;
				int cpeSize = 0;
				if (model.getMetaLightNE().getDetectedCPEsList() != null) {
					cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
				}
				for (int i = 0; i < cpeSize; i++) {
					IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
					if (!detectedCpe.isSupported(SupportItem.PWE)) {
						noPweCounter++;
					}
				}
			if (noPweCounter != 0 && tf_pweCid.isEnabled() && tf_pweCid.getText().length() != 0) {
				if (tf_pweCid.getText().length() > 0) {
					if (tf_pweCid.getText() != null && ((Integer.valueOf(tf_pweCid.getText())).intValue() > MAX_CES_CID || (Integer.valueOf(tf_pweCid.getText())).intValue() < MIN_CES_CID)) {
						return (GlobalResources.getLocalString("DSx1DialogContent.WarnMsg.CPENotSupportECIDRange"));
					}
					else {
						if (!(tf_pweCid.getText().trim()).equals(model.getEntity().getAid().getIndexes()[1] + "")) {
							return (GlobalResources.getLocalString("DSx1DialogContent.WarnMsg.CPENotSupportECIDRange"));
						}
					}
				}
			}
			}
		}
		return super.getWarningMessage();
	}


	/**
	 * Returns the first input problem found, or null when all input is accepted. The checks run in
	 * order: the channel list or range, whichever radio button is selected; then the enable flag
	 * against clock use; then the PWE CID. Each failure returns at once, so one message is
	 * reported per attempt.
	 */
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		// List mode checks only upper bounds: above 31 for E1F or above 24 for T1F. Example for
		// T1F: "3,25" fails on 25. A token that does not parse as an int falls to the catch and
		// reports the type's range. Types other than E1F and T1F skip the list check.
		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer(textFieldChannelList.getText(), ",");
			try {
				int value = 0;
				String strToken = null;
				String numStr = "";
				if (model.isTypeE1F()) {
					while (token.hasMoreTokens()) {
						strToken = token.nextToken();
						value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_E1F) {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(model.getMinChannelE1F()), new Integer(MAX_CHANNELS_E1F)));
							return errMsg;
						}
					}
				}
				else if (model.isTypeT1F()) {
					while (token.hasMoreTokens()) {
						strToken = token.nextToken();
						value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_T1F) {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F)));
							return errMsg;
						}
					}
				}
			}
			catch (NumberFormatException e) {
				if (model.isTypeT1F()) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F)));
					return errMsg;
				}
				else if (model.isTypeE1F()) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), model.getMinChannelE1F(), new Integer(MAX_CHANNELS_E1F)));
					return errMsg;
				}
			}
		}
		else if (radioButtonRangeChannel.isSelected()) {
			try {
				// Empty fields are checked before parsing, so the message names the missing end
				// rather than reporting a number error.
				if (textFieldStartChannel.getText().length() == 0 && textFieldEndChannel.getText().length() == 0) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.MissingValues"));
					return errMsg;
				}
				if (textFieldStartChannel.getText().length() == 0) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.MissingFromValue"));
					return errMsg;
				}
				if (textFieldEndChannel.getText().length() == 0) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.MissingToValue"));
					return errMsg;
				}
				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());

				// On E1F with MF or MFCRC framing, this test rejects channel 16 at either end,
				// along with any out-of-range or reversed pair, using the MF message. Example:
				// 10-16 fails here; 10-20 passes this test because only the two ends are compared
				// with 16.
				if (model.isTypeE1F()) {
					if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC) || cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF)) {
						if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F || valueEnd < valueStart || valueStart < model.getMinChannelE1F() || valueEnd < model.getMinChannelE1F() || valueStart == CHANNELS_MF || valueEnd == CHANNELS_MF) {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidMFRangeChannel"), new Integer(CHANNELS_MF)));
							return errMsg;
						}
					}
					// General E1F test: a reversed pair such as 9-3 gets the from/to message, and
					// other out-of-range values get the range message. A valid pair whose end is
					// below the model's minimum end channel gets the end-range message.
					if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F || valueEnd < valueStart || valueStart < model.getMinChannelE1F() || valueEnd < model.getMinChannelE1F()) {
						if (valueEnd < valueStart) {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.ChannelFrom"));
							return errMsg;
						}
						else {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_E1F)));
							return errMsg;
						}
					}
					else if (valueEnd < model.getMinEndChannelE1F()) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidEndRangeChannel"), model.getMinEndChannelE1F(), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_E1F)));
						return errMsg;
					}
				}
				else if (model.isTypeT1F()) {
					// T1F accepts 1 to 24 with start not above end. Example: 0-5 and 20-25 get the
					// range message, and 9-3 gets the from/to message.
					if (valueStart > MAX_CHANNELS_T1F || valueEnd > MAX_CHANNELS_T1F || valueEnd < valueStart || valueStart < MIN_CHANNELS_T1F || valueEnd < MIN_CHANNELS_T1F) {
						if (valueEnd < valueStart) {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.ChannelFrom"));
							return errMsg;
						}
						else {
							InputErrorMessage errMsg = new InputErrorMessage();
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F)));
							return errMsg;
						}
					}
				}
				// Payload check, run only when the model gives a load by frames. calc1, the frames
				// times the channel count, must reach the minimum payload size. Example with load
				// 8, minimum payload 40, MPLS and range 1-4: calc1 = 8 * 4 = 32 < 40, so the check
				// fails. The message arguments are loadFrameChannel = ceil(40/8) = 5 and
				// numChannels = ceil(40/4) = 10.
				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame != null) {
					int loadFrames = (cesLoadByFrame).intValue();
					int loadFrameChannel = (int) (Math.ceil( (float) model.getMinPayLoadSize() / loadFrames));
					int values = valueEnd - valueStart;
					// With MPLS the divisor is the channel count, end - start + 1. Otherwise it is
					// end - start, raised to 1 for a single channel such as 5-5, so the division
					// never uses 0.
					if (model.isSupportPWEMPLS()) {
						values = valueEnd - valueStart + 1;
					}
					else if (values == 0) {
						values = 1;
					}
					int numChannels = (int) (Math.ceil( (float) model.getMinPayLoadSize() / values));
					int calc1 = loadFrames * (valueEnd - valueStart + 1);
					// Non-MPLS E1F counts one extra channel in both the payload and the suggested
					// channel count. Example with load 8, minimum 40 and range 1-3: calc1 = 8 * 4
					// = 32, still below 40, and numChannels = ceil(40/4) = 10.
					if(!model.isSupportPWEMPLS() && model.isTypeE1F()){
						calc1 = loadFrames * (valueEnd - valueStart + 2);
						numChannels = (int) (Math.ceil((float) model.getMinPayLoadSize() / (valueEnd - valueStart + 2)));
					}



					if (calc1 < model.getMinPayLoadSize()) {
						String msgError = GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.ChannelSizeBiggerThanLoadSize");
						if (model.isSupported(SupportItem.PWE))
							msgError = GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.PWEChannelSizeBiggerThanLoadSize");

						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(msgError, new Integer(loadFrameChannel), new Integer(numChannels)));
						return errMsg;
					}
				}
			}
			catch (NumberFormatException e) {
				// An unparsable start or end gets the type's range message. Other types return
				// nothing here and fall through to the later checks.
				if (model.isTypeT1F()) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F)));
					return errMsg;
				}
				else if (model.isTypeE1F()) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"), new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_E1F)));
					return errMsg;
				}
			}
		}

		// enabled is unboxed here, so changeEnabled must have been called with a non-null value
		// before validation. Disabling a port that the model reports as used by a clock is
		// refused.
		if (!enabled && model.isUsedByClock()) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.DisablePortWithClock"));
			return errMsg;
		}

		// The CID checks apply only to PWE ports outside CES_DSX1_ONLY, V35 and MLE16E_CARD. An
		// enabled but empty field is an error. A non-empty value must lie in 0 to 16383 and,
		// unless it equals the stored CID, must not be in use. Example: stored 12 with text "12"
		// passes even if 12 is in use, while text "13" fails if the model reports 13 in use.
		if (model.isSupported(SupportItem.PWE) && !model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35) && !model.isSupported(SupportItem.MLE16E_CARD) ) {
			if (tf_pweCid.isEnabled() && tf_pweCid.getText().length() == 0) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.PweCidIsEmpty"), new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID)));
				return errMsg;
			}
			else {
				if (tf_pweCid.getText().length() > 0) {
					if (tf_pweCid.getText() != null && (tf_pweCid.isInvalidRange(MIN_PWE_CID, MAX_PWE_CID))) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangePweCid"), new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID)));
						return errMsg;
					}
					else {
						if ((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText())) || ( (model.getPweCid() != null) && !model.getPweCid().toString().equals(tf_pweCid.getText()) && model.isPWECidInUse(tf_pweCid.getText()))) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.PweCidInUse"), new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID)));
						return errMsg;
					}
				}
					}
	}
		}
		return null;
	}

	/**
	 * Turns the channel radio buttons into the channel string that performEdit stores. All becomes
	 * "1-24" for T1F, "0-31" for E1F with MPLS, "1-31" for E1F without it, and the ALL prefix text
	 * for other types. List returns the raw text, and Range joins the two fields, so "3" and "9"
	 * give "3-9". With no button selected, the result is empty.
	 */
	public String provideChannels()
	{
		String channel = "";
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		if (radioButtonAllChannel.isSelected()) {
			channel = AIDPrefix.ALL.toString();
			if (model.isTypeT1F()) {
				channel = (MIN_CHANNELS_T1F + "-" + MAX_CHANNELS_T1F);
			}
			else if (model.isTypeE1F()) {
				if (model.isSupportPWEMPLS()) {
					channel = ("0-" + MAX_CHANNELS_E1F);
				}
				else {
					channel = (MIN_CHANNELS_T1F + "-" + MAX_CHANNELS_E1F);
				}
			}
		}
		else if (radioButtonListChannel.isSelected()) {
			channel = textFieldChannelList.getText();

		}
		else if (radioButtonRangeChannel.isSelected()) {
			channel = textFieldStartChannel.getText() + "-" + textFieldEndChannel.getText();
		}
		return channel;
	}

	/**
	 * Copies the controls into the model, then returns the result of the model's performEdit.
	 * Several writes are gated. Channels need a framed type outside CES_DSX1_ONLY, V35 and
	 * MLE16E_CARD. LBO is written only for T1, the CID only when its field is enabled and
	 * non-empty, and VLANs only for MLE16E_CARD.
	 */
	public boolean performEdit()
	{
		DSx1DialogModel model = (DSx1DialogModel) this.model;
      model.setFTM(cb_framing.getSelectedItem());
      model.setLineCode(cb_linecode.getEnumValue());

      // Inverted mapping: a ticked map box stores clock-only NO, and an unticked one stores YES.
      if (cb_clockOnly.isSelected())
        model.setClokOnly(BoolYN.NO);
      else
        model.setClokOnly(BoolYN.YES);
      if (!model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35) && !model.isSupported(SupportItem.MLE16E_CARD)) {
        if (model.isTypeFramed()) {
          model.setChannels(provideChannels());
        }
      }
      model.setLineMode(cb_lineMode.getEnumValue());
      if (model.isTypeT1()) {
        // The LBO goes to the short or long slot according to line mode; the other slot keeps its
        // previous value.
        if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
          model.setLboShort(cb_LBO.getSelectedItem());
        }
        else
          model.setLboLong(cb_LBO.getSelectedItem());
      }
      // The NE builds an HSL peer list only when the box is usable. Otherwise the peer flag is
      // cleared and no list is set.
      if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
        model.setHSLPeer(cb_applyToHSL.isSelected());
        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
      }
      else {
        model.setHSLPeer(false);
      }
      if (model.isSupported(SupportItem.SSM)) {
      model.setSsmQl((SSMQLevel) cb_ssmQl.getSelectedItem());
    }
    if (model.isSupported(SupportItem.PWE)) {
      if (!model.isSupported(SupportItem.MLE16E_CARD)) {
        if (tf_pweCid.getText().length() != 0 && tf_pweCid.isEnabled()) {
        model.setPweCid(tf_pweCid.getText());
      }
      }
    }
    // Fractional Yes joins the non-None channel choices with "&", starting from channel 1.
    // Example: channel 1 "100", channel 2 "200" and the rest None give "100&200". If channel 1 is
    // None, the list stays null. Fractional No stores the single VLAN's text, which may be "None".
    if (model.isSupported(SupportItem.MLE16E_CARD)) {
      String valnList = null;
      if (radioButtonFractionalYes.isSelected()) {
        model.setFractional(BoolYN.YES);
        if (!cb_ch1.getSelectedItem().equals(NONE)) {
          valnList = cb_ch1.getSelectedItem().toString();
          for (int i = 1; i < CB_COUNTER; i++) {
            if (!cb_list[i].getSelectedItem().equals(NONE)) {
              valnList = valnList + "&" + cb_list[i].getSelectedItem().toString();
            }
          }

        }
      }
      else {
        model.setFractional(BoolYN.NO);
        valnList = cb_pwe_vlan.getSelectedItem().toString();
      }
      model.setVlan(valnList);
    }
    return model.performEdit();
  }

  /**
   * Returns false for every input; no cross-field comparison is made here.
   */
  public boolean hasComparingErrors()
  {
    return false;
  }

  /**
   * Builds the static layout and wires listeners; the constructor calls it once. It sets label
   * texts and default selections (All channels, HSL box ticked, map box ticked). It also groups
   * the three channel radio buttons, fills cb_list, and lays four sub-panels out on grid bags.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.Framing"));
    setLayout(gridBagLayout1);
    l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
    l_LBO.setText(GlobalResources.getLocalString("DSx1DialogContent.LBOLabel"));
    l_lineMode.setText(GlobalResources.getLocalString("DSx1DialogContent.label.LineMode"));
    l_pweCid.setText(GlobalResources.getLocalString("DSx1DialogContent.label.PweCid"));
    l_pweCidRange.setText(MessageFormat.format(GlobalResources.getLocalString("DSx1DialogContent.PweCIDRange"), new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID)));
    l_Feet.setText(GlobalResources.getLocalString("DSx1DialogContent.label.Feet"));
    radioButtonFractionalYes.setText( GlobalResources.getLocalString("DSx1DialogContent.label.FractionalYes"));
    radioButtonFractionalNo.setText( GlobalResources.getLocalString("DSx1DialogContent.label.FractionalNo"));
    radioButtonListChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.ListChannels"));
    radioButtonRangeChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.RangeChannels"));
    radioButtonAllChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.AllChannels"));
    radioButtonAllChannel.setSelected(true);
    cb_applyToHSL.setSelected(true);
    labelStartChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.From"));
    labelEndChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.To"));
    cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
    l_ssmQl.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.SsmQL"));
    cb_clockOnly.setSelected(true);
    // The channel radio buttons share one group, so selecting one deselects the others.
    buttonGroupChannel.add(radioButtonAllChannel);
    buttonGroupChannel.add(radioButtonRangeChannel);
    buttonGroupChannel.add(radioButtonListChannel);
    textFieldChannelList.setEnabled(false);
    textFieldEndChannel.setEnabled(false);
    textFieldStartChannel.setEnabled(false);
    // The framing and line mode handlers read this.model, so they rely on a model being set by the
    // time these combos change.
    cb_framing.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_framing_actionPreformed();
      }
    });

    cb_lineMode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_lineMode_actionPreformed();
      }
    });

    // Range toggles the from/to fields and labels and turns the list field off. All updates only
    // the from/to controls and leaves the list field as it was. List enables the list field and
    // clears its text.
    radioButtonRangeChannel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textFieldChannelList.setEnabled(!radioButtonRangeChannel.isSelected());
        textFieldEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
        textFieldStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
        labelEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
        labelStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
      }
    });
    radioButtonAllChannel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textFieldEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
        textFieldStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
        labelStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
        labelEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
      }
    });
    radioButtonListChannel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textFieldChannelList.setEnabled(radioButtonListChannel.isSelected());
        textFieldChannelList.setText("");
      }
    });
    // Adapters forward the fractional buttons to rbFractionalYesActionPerformed and
    // rbFractionalNoActionPerformed.
    radioButtonFractionalYes.addActionListener(new DSx1DialogContent_rb_FractionalYes_actionAdapter(this));
    radioButtonFractionalNo.addActionListener(new DSx1DialogContent_rb_FractionalNo_actionAdapter(this));
    // Each channel combo from 1 to 30 notifies its handler, which enables or resets the next
    // combo. Channel 31 has no handler because no combo follows it.
    cb_ch1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch1_actionPreformed();
      }
    });
    cb_ch2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch2_actionPreformed();
      }
    });
    cb_ch3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch3_actionPreformed();
      }
    });
    cb_ch4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch4_actionPreformed();
      }
    });
    cb_ch5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch5_actionPreformed();
      }
    });
    cb_ch6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch6_actionPreformed();
      }
    });
    cb_ch7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch7_actionPreformed();
      }
    });
    cb_ch8.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch8_actionPreformed();
      }
    });
    cb_ch9.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch9_actionPreformed();
      }
    });
    cb_ch10.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch10_actionPreformed();
      }
    });
    cb_ch11.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch11_actionPreformed();
      }
    });
    cb_ch12.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch12_actionPreformed();
      }
    });
    cb_ch13.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch13_actionPreformed();
      }
    });
    cb_ch14.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch14_actionPreformed();
      }
    });
    cb_ch15.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch15_actionPreformed();
      }
    });
    cb_ch17.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch17_actionPreformed();
      }
    });
    cb_ch18.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch18_actionPreformed();
      }
    });
    cb_ch19.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch19_actionPreformed();
      }
    });
    cb_ch20.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch20_actionPreformed();
      }
    });
    cb_ch21.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch21_actionPreformed();
      }
    });
    cb_ch22.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch22_actionPreformed();
      }
    });
    cb_ch23.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch23_actionPreformed();
      }
    });
    cb_ch24.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch24_actionPreformed();
      }
    });
    cb_ch25.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch25_actionPreformed();
      }
    });
    cb_ch26.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch26_actionPreformed();
      }
    });
    cb_ch27.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch27_actionPreformed();
      }
    });
    cb_ch28.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch28_actionPreformed();
      }
    });
    cb_ch29.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch29_actionPreformed();
      }
    });
    cb_ch30.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cb_ch30_actionPreformed();
      }
    });
    // Index i holds the (i+1)th combo in display order, skipping channel 16. Index 14 is channel
    // 15 and index 15 is channel 17.
    cb_list[0] = cb_ch1;
    cb_list[1] = cb_ch2;
    cb_list[2] = cb_ch3;
    cb_list[3] = cb_ch4;
    cb_list[4] = cb_ch5;
    cb_list[5] = cb_ch6;
    cb_list[6] = cb_ch7;
    cb_list[7] = cb_ch8;
    cb_list[8] = cb_ch9;
    cb_list[9] = cb_ch10;
    cb_list[10] = cb_ch11;
    cb_list[11] = cb_ch12;
    cb_list[12] = cb_ch13;
    cb_list[13] = cb_ch14;
    cb_list[14] = cb_ch15;
    cb_list[15] = cb_ch17;
    cb_list[16] = cb_ch18;
    cb_list[17] = cb_ch19;
    cb_list[18] = cb_ch20;
    cb_list[19] = cb_ch21;
    cb_list[20] = cb_ch22;
    cb_list[21] = cb_ch23;
    cb_list[22] = cb_ch24;
    cb_list[23] = cb_ch25;
    cb_list[24] = cb_ch26;
    cb_list[25] = cb_ch27;
    cb_list[26] = cb_ch28;
    cb_list[27] = cb_ch29;
    cb_list[28] = cb_ch30;
    cb_list[29] = cb_ch31;
    subgroupPanelChannel.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.Channels"));
    subgroupPanelDSX1.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.DSX1"));
    subgroupPanelDSX1.setLayout(new GridBagLayout());
    subgroupPanelCESPwe.setLayout(new GridBagLayout());
      subgroupPanelMLE.setLayout(new GridBagLayout());
      // Four rows of fifteen cells: labels 1 to 15, their combos, labels 17 to 31, then their
      // combos. GridLayout fills row by row in the order components are added.
      subgroupPanelFractional.setLayout(new GridLayout(4,15));
      subgroupPanelFractional.add(l_ch1);
      subgroupPanelFractional.add(l_ch2);
      subgroupPanelFractional.add(l_ch3);
      subgroupPanelFractional.add(l_ch4);
      subgroupPanelFractional.add(l_ch5);
      subgroupPanelFractional.add(l_ch6);
      subgroupPanelFractional.add(l_ch7);
      subgroupPanelFractional.add(l_ch8);
      subgroupPanelFractional.add(l_ch9);
      subgroupPanelFractional.add(l_ch10);
      subgroupPanelFractional.add(l_ch11);
      subgroupPanelFractional.add(l_ch12);
      subgroupPanelFractional.add(l_ch13);
      subgroupPanelFractional.add(l_ch14);
      subgroupPanelFractional.add(l_ch15);
      subgroupPanelFractional.add(cb_ch1);
      subgroupPanelFractional.add(cb_ch2);
      subgroupPanelFractional.add(cb_ch3);
      subgroupPanelFractional.add(cb_ch4);
      subgroupPanelFractional.add(cb_ch5);
      subgroupPanelFractional.add(cb_ch6);
      subgroupPanelFractional.add(cb_ch7);
      subgroupPanelFractional.add(cb_ch8);
      subgroupPanelFractional.add(cb_ch9);
      subgroupPanelFractional.add(cb_ch10);
      subgroupPanelFractional.add(cb_ch11);
      subgroupPanelFractional.add(cb_ch12);
      subgroupPanelFractional.add(cb_ch13);
      subgroupPanelFractional.add(cb_ch14);
      subgroupPanelFractional.add(cb_ch15);

      subgroupPanelFractional.add(l_ch17);
      subgroupPanelFractional.add(l_ch18);
      subgroupPanelFractional.add(l_ch19);
      subgroupPanelFractional.add(l_ch20);
      subgroupPanelFractional.add(l_ch21);
      subgroupPanelFractional.add(l_ch22);
      subgroupPanelFractional.add(l_ch23);
      subgroupPanelFractional.add(l_ch24);
      subgroupPanelFractional.add(l_ch25);
      subgroupPanelFractional.add(l_ch26);
      subgroupPanelFractional.add(l_ch27);
      subgroupPanelFractional.add(l_ch28);
      subgroupPanelFractional.add(l_ch29);
      subgroupPanelFractional.add(l_ch30);
      subgroupPanelFractional.add(l_ch31);
      subgroupPanelFractional.add(cb_ch17);
      subgroupPanelFractional.add(cb_ch18);
      subgroupPanelFractional.add(cb_ch19);
      subgroupPanelFractional.add(cb_ch20);
      subgroupPanelFractional.add(cb_ch21);
      subgroupPanelFractional.add(cb_ch22);
      subgroupPanelFractional.add(cb_ch23);
      subgroupPanelFractional.add(cb_ch24);
      subgroupPanelFractional.add(cb_ch25);
      subgroupPanelFractional.add(cb_ch26);
      subgroupPanelFractional.add(cb_ch27);
      subgroupPanelFractional.add(cb_ch28);
      subgroupPanelFractional.add(cb_ch29);
      subgroupPanelFractional.add(cb_ch30);
      subgroupPanelFractional.add(cb_ch31);


    // The VLAN panel puts the No button and the single VLAN combo on its first row, and the Yes
    // button with the fractional grid on its second.
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    c.insets = new Insets(10, 10, 0, 0);
    subgroupPanelMLE.add(radioButtonFractionalNo,c);
    subgroupPanelMLE.add(cb_pwe_vlan,c);
    c.gridy = 1;
      c.ipadx = 0;
      c.gridwidth = 1;
    subgroupPanelMLE.add(radioButtonFractionalYes,c);
    subgroupPanelMLE.add(subgroupPanelFractional,c);

    // CES/PWE panel rows: the map box across three columns, then the CID label, field and range
    // text, then the channel panel. The 19-pixel left inset sets the CID and channel rows further
    // in than the map box.
    int row = 1;
    subgroupPanelCESPwe.add(cb_clockOnly, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
    row++;
    subgroupPanelCESPwe.add(l_pweCid, new GridBagConstraints(0, row, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 19, 0, 0), 0, 0));
        subgroupPanelCESPwe.add(tf_pweCid, new GridBagConstraints(1, row, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
        subgroupPanelCESPwe.add(l_pweCidRange, new GridBagConstraints(2, row, 1, 1, 0.0,
            0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));

    row++;
    subgroupPanelCESPwe.add(subgroupPanelChannel, new GridBagConstraints(0, row, 3, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(5, 19, 0, 0), 0, 0));

    // Channel panel grid, one row each: All with the range note, Range with the from/to pairs, and
    // List with the list field.
    subgroupPanelChannel.add(radioButtonAllChannel, new GridBagConstraints(0, 0, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
    subgroupPanelChannel.add(textNoteRange, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0,
        GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 0), 0, 0));
        subgroupPanelChannel.add(radioButtonRangeChannel, new GridBagConstraints(0, 1, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                                 new Insets(0, 5, 0, 0), 0, 0));
        subgroupPanelChannel.add(labelStartChannel, new GridBagConstraints(1, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
        subgroupPanelChannel.add(textFieldStartChannel, new GridBagConstraints(2, 1, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
        subgroupPanelChannel.add(labelEndChannel, new GridBagConstraints(3, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 15, 0, 0), 0, 0));
        subgroupPanelChannel.add(textFieldEndChannel, new GridBagConstraints(4, 1, 1, 1, 1.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
    subgroupPanelChannel.add(radioButtonListChannel, new GridBagConstraints(0, 2, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
        subgroupPanelChannel.add(textFieldChannelList, new GridBagConstraints(1, 2, 4, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 5, 0, 0), 0, 0));
    // DSX1 panel rows 0 to 4 hold line code, line mode, LBO with the feet label, framing, and SSM
    // QL. row ends at 4 and is reused below for the outer layout.
    row = 0;
    subgroupPanelDSX1.add(l_linecode,
                          new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(5, 10, 0, 0), 0, 0));
    subgroupPanelDSX1.add(cb_linecode,
                          new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 5, 0, 0), 0, 0));
    row++;
    subgroupPanelDSX1.add(l_lineMode,
                          new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(5, 10, 0, 0), 0, 0));
    subgroupPanelDSX1.add(cb_lineMode,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    row++;
    subgroupPanelDSX1.add(l_LBO,
                          new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(5, 10, 0, 0), 0, 0));
    subgroupPanelDSX1.add(cb_LBO,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    subgroupPanelDSX1.add(l_Feet,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));

    row++;
    subgroupPanelDSX1.add(l_framing,
                          new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(5, 10, 0, 0), 0, 0));
    subgroupPanelDSX1.add(cb_framing,
                          new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 5, 0, 0), 0, 0));

    row++;
    subgroupPanelDSX1.add(l_ssmQl,
                          new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(5, 10, 0, 0), 0, 0));
    subgroupPanelDSX1.add(cb_ssmQl,
                          new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 5, 0, 0), 0, 0));
    // The CES/PWE and VLAN panels share grid row 1, and getFromModel hides one of them on PWE
    // ports. The HSL box and its note share row 4, with the note pushed right and down by its
    // insets. The interop note sits on row 5.
    this.add(subgroupPanelDSX1,
             new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    this.add(subgroupPanelCESPwe,
             new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    this.add(subgroupPanelMLE,
             new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    this.add(cb_applyToHSL,
             new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
    this.add(l_applyToHSLNote,
             new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(25, 115, 0, 0), 0, 0));
    row++;
    this.add(l_Interopt658Note,
             new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 0), 0, 0));
  }

  /**
   * The channel combos form a chain. Choosing None in one disables the next and sets it to None. A
   * JComboBox selection change fires that combo's handler in turn, so the reset runs down to
   * channel 31. Choosing a VLAN enables only the next combo. Example: setting channel 3 to None
   * disables and clears channels 4 to 31.
   */
  public void cb_ch1_actionPreformed() {
    if (cb_ch1.getSelectedItem().equals(NONE)) {
      cb_ch2.setEnabled(false);
      cb_ch2.setSelectedItem(NONE);

    }
    else {
      cb_ch2.setEnabled(true);
    }
  }
  public void cb_ch2_actionPreformed() {
    if (cb_ch2.getSelectedItem().equals(NONE)) {
      cb_ch3.setEnabled(false);
      cb_ch3.setSelectedItem(NONE);

    }
    else {
      cb_ch3.setEnabled(true);
    }
  }
  public void cb_ch3_actionPreformed() {
    if (cb_ch3.getSelectedItem().equals(NONE)) {
      cb_ch4.setEnabled(false);
      cb_ch4.setSelectedItem(NONE);
    }
    else {
      cb_ch4.setEnabled(true);
    }
  }
  public void cb_ch4_actionPreformed() {
    if (cb_ch4.getSelectedItem().equals(NONE)) {
      cb_ch5.setEnabled(false);
      cb_ch5.setSelectedItem(NONE);
      }
    else {
      cb_ch5.setEnabled(true);
    }
  }
  public void cb_ch5_actionPreformed() {
    if (cb_ch5.getSelectedItem().equals(NONE)) {
      cb_ch6.setEnabled(false);
      cb_ch6.setSelectedItem(NONE);
      }
    else {
      cb_ch6.setEnabled(true);
    }
  }
  public void cb_ch6_actionPreformed() {
    if (cb_ch6.getSelectedItem().equals(NONE)) {
      cb_ch7.setEnabled(false);
      cb_ch7.setSelectedItem(NONE);
      }
    else {
      cb_ch7.setEnabled(true);
    }
  }
  public void cb_ch7_actionPreformed() {
    if (cb_ch7.getSelectedItem().equals(NONE)) {
      cb_ch8.setEnabled(false);
      cb_ch8.setSelectedItem(NONE);
      }
    else {
      cb_ch8.setEnabled(true);
    }
  }
  public void cb_ch8_actionPreformed() {
    if (cb_ch8.getSelectedItem().equals(NONE)) {
      cb_ch9.setEnabled(false);
      cb_ch9.setSelectedItem(NONE);
      }
    else {
      cb_ch9.setEnabled(true);
    }
  }
  public void cb_ch9_actionPreformed() {
    if (cb_ch9.getSelectedItem().equals(NONE)) {
      cb_ch10.setEnabled(false);
      cb_ch10.setSelectedItem(NONE);
      }
    else {
      cb_ch10.setEnabled(true);
    }
  }
  public void cb_ch10_actionPreformed() {
    if (cb_ch10.getSelectedItem().equals(NONE)) {
      cb_ch11.setEnabled(false);
      cb_ch11.setSelectedItem(NONE);
      }
    else {
      cb_ch11.setEnabled(true);
    }
  }
  public void cb_ch11_actionPreformed() {
    if (cb_ch11.getSelectedItem().equals(NONE)) {
      cb_ch12.setEnabled(false);
      cb_ch12.setSelectedItem(NONE);
      }
    else {
      cb_ch12.setEnabled(true);
    }
  }
  public void cb_ch12_actionPreformed() {
    if (cb_ch12.getSelectedItem().equals(NONE)) {
      cb_ch13.setEnabled(false);
      cb_ch13.setSelectedItem(NONE);
      }
    else {
      cb_ch13.setEnabled(true);
    }
  }
  public void cb_ch13_actionPreformed() {
    if (cb_ch13.getSelectedItem().equals(NONE)) {
      cb_ch14.setEnabled(false);
      cb_ch14.setSelectedItem(NONE);
      }
    else {
      cb_ch14.setEnabled(true);
    }
  }
  public void cb_ch14_actionPreformed() {
    if (cb_ch14.getSelectedItem().equals(NONE)) {
      cb_ch15.setEnabled(false);
      cb_ch15.setSelectedItem(NONE);
      }
    else {
      cb_ch15.setEnabled(true);
    }
  }
  /**
   * Channel 15's successor is channel 17, since no channel 16 combo exists.
   */
  public void cb_ch15_actionPreformed() {
    if (cb_ch15.getSelectedItem().equals(NONE)) {
      cb_ch17.setEnabled(false);
      cb_ch17.setSelectedItem(NONE);
      }
    else {
      cb_ch17.setEnabled(true);
    }
  }

  public void cb_ch17_actionPreformed() {
    if (cb_ch17.getSelectedItem().equals(NONE)) {
      cb_ch18.setEnabled(false);
      cb_ch18.setSelectedItem(NONE);
      }
    else {
      cb_ch18.setEnabled(true);
    }
  }

  public void cb_ch18_actionPreformed() {
    if (cb_ch18.getSelectedItem().equals(NONE)) {
      cb_ch19.setEnabled(false);
      cb_ch19.setSelectedItem(NONE);
      }
    else {
      cb_ch19.setEnabled(true);
    }
  }

  public void cb_ch19_actionPreformed() {
    if (cb_ch19.getSelectedItem().equals(NONE)) {
      cb_ch20.setEnabled(false);
      cb_ch20.setSelectedItem(NONE);
      }
    else {
      cb_ch20.setEnabled(true);
    }
  }

  public void cb_ch20_actionPreformed() {
    if (cb_ch20.getSelectedItem().equals(NONE)) {
      cb_ch21.setEnabled(false);
      cb_ch21.setSelectedItem(NONE);
      }
    else {
      cb_ch21.setEnabled(true);
    }
  }
  public void cb_ch21_actionPreformed() {
    if (cb_ch21.getSelectedItem().equals(NONE)) {
      cb_ch22.setEnabled(false);
      cb_ch22.setSelectedItem(NONE);
      }
    else {
      cb_ch22.setEnabled(true);
    }
  }
  public void cb_ch22_actionPreformed() {
    if (cb_ch22.getSelectedItem().equals(NONE)) {
      cb_ch23.setEnabled(false);
      cb_ch23.setSelectedItem(NONE);
      }
    else {
      cb_ch23.setEnabled(true);
    }
  }
  public void cb_ch23_actionPreformed() {
    if (cb_ch23.getSelectedItem().equals(NONE)) {
      cb_ch24.setEnabled(false);
      cb_ch24.setSelectedItem(NONE);
      }
    else {
      cb_ch24.setEnabled(true);
    }
  }
  public void cb_ch24_actionPreformed() {
    if (cb_ch24.getSelectedItem().equals(NONE)) {
      cb_ch25.setEnabled(false);
      cb_ch25.setSelectedItem(NONE);
      }
    else {
      cb_ch25.setEnabled(true);
    }
  }
  public void cb_ch25_actionPreformed() {
    if (cb_ch25.getSelectedItem().equals(NONE)) {
      cb_ch26.setEnabled(false);
      cb_ch26.setSelectedItem(NONE);
      }
    else {
      cb_ch26.setEnabled(true);
    }
  }
  public void cb_ch26_actionPreformed() {
    if (cb_ch26.getSelectedItem().equals(NONE)) {
      cb_ch27.setEnabled(false);
      cb_ch27.setSelectedItem(NONE);
      }
    else {
      cb_ch27.setEnabled(true);
    }
  }
  public void cb_ch27_actionPreformed() {
    if (cb_ch27.getSelectedItem().equals(NONE)) {
      cb_ch28.setEnabled(false);
      cb_ch28.setSelectedItem(NONE);
      }
    else {
      cb_ch28.setEnabled(true);
    }
  }
  public void cb_ch28_actionPreformed() {
    if (cb_ch28.getSelectedItem().equals(NONE)) {
      cb_ch29.setEnabled(false);
      cb_ch29.setSelectedItem(NONE);
      }
    else {
      cb_ch29.setEnabled(true);
    }
  }
  public void cb_ch29_actionPreformed() {
    if (cb_ch29.getSelectedItem().equals(NONE)) {
      cb_ch30.setEnabled(false);
      cb_ch30.setSelectedItem(NONE);
      }
    else {
      cb_ch30.setEnabled(true);
    }
  }
  /**
   * Last link of the chain; channel 31 itself has no handler.
   */
  public void cb_ch30_actionPreformed() {
    if (cb_ch30.getSelectedItem().equals(NONE)) {
      cb_ch31.setEnabled(false);
      cb_ch31.setSelectedItem(NONE);
      }
    else {
      cb_ch31.setEnabled(true);
    }
  }
  /**
   * Sets the note beside All to the range text for the current framing. On E1F, E1 or E1CRC get
   * one text and MF or MFCRC another. T1F gets a single text, and other types get an empty note.
   * An E1F framing in neither pair leaves the note unchanged.
   */
  public void cb_framing_actionPreformed() {
    DSx1DialogModel model = (DSx1DialogModel) this.model;
    if (model.isTypeE1F()) {
      if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.E1) || cb_framing.getSelectedItem().equals(DSx1FormatSignal.E1CRC)) {
        textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.E1"));
      }
      else if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF) || cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC)) {
        textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.MF"));
      }
    }
    else if (model.isTypeT1F()) {
      textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.T1"));
    }
    else {
      textNoteRange.setText("");
    }

  }

  /**
   * For T1, a line mode change enables the LBO combo and reloads the list that matches the mode.
   * Long mode also selects LBO_NEG15DB. For other types the combo is disabled.
   */
  public void cb_lineMode_actionPreformed() {
    DSx1DialogModel model = (DSx1DialogModel) this.model;
    if (model.isTypeT1()) {
      if (cb_lineMode.getSelectedItem() != null) {
        cb_LBO.setEnabled(true);
        if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
          setLineBO(true);
          cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);

        }
        else {
          setLineBO(false);
          cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
        }
      }
    }
    else {
      cb_LBO.setEnabled(false);
    }
  }

  /**
   * Applies the version's support levels. The channel list button and field are hidden
   * unconditionally. The HSL box, the map box, the CID controls and SSM QL appear only when their
   * reported level is 3. SSM QL follows the PWE level. The LBO and feet controls appear only at
   * ML65xx level 1.
   */
  public void setVersionSupport(MLSupport sup) {
    radioButtonListChannel.setSupport(1);
    textFieldChannelList.setSupport(1);
    radioButtonListChannel.setVisible(false);
    textFieldChannelList.setVisible(false);
    cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
    cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
    cb_clockOnly.setSupport(sup.getClockOnlySupport());
    cb_clockOnly.setVisible(sup.getClockOnlySupport() == 3);
    l_pweCid.setVisible(sup.getPWESupport() == 3);
    tf_pweCid.setVisible(sup.getPWESupport() == 3);
    l_pweCidRange.setVisible(sup.getPWESupport() == 3);
    l_ssmQl.setVisible(sup.getPWESupport() == 3);
    cb_ssmQl.setVisible(sup.getPWESupport() == 3);
    l_LBO.setSupport(sup.getML65xxSupport());
      l_LBO.setVisible(sup.getML65xxSupport() == 1);
      cb_LBO.setSupport(sup.getML65xxSupport());
      cb_LBO.setVisible(sup.getML65xxSupport() == 1);
      l_Feet.setSupport(sup.getML65xxSupport());
      l_Feet.setVisible(sup.getML65xxSupport() == 1);
    }

    /**
     * Instance entry point that delegates to the static getTl1Command.
     */
    public String[] getTl1OperationConmmands() {
      return getTl1Command();
    }

    /**
     * Three TL1 commands with the DSX1 modifier, in the order ENT, DLT, ED, built by
     * Tl1CommandBuilder. Being static, it can be used without an instance.
     */
    public static String[] getTl1Command() {
      return new String[] {
          Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DSX1),
          Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DSX1),
          Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DSX1)
      };
    }

    /**
     * Fractional Yes enables the grid and channel 1 so a list can be started. It sets the single
     * VLAN to None and disables it, since performEdit reads only the grid while Yes is selected.
     * The No button is deselected by hand because the pair shares no ButtonGroup.
     */
    void rbFractionalYesActionPerformed(ActionEvent evt) {
      subgroupPanelFractional.setEnabled(true);
      cb_ch1.setEnabled(true);
      cb_pwe_vlan.setEnabled(false);
      cb_pwe_vlan.setSelectedItem(NONE);
      radioButtonFractionalNo.setSelected(false);

    }

    /**
     * Forwards the Yes button's events to the handler on the outer instance.
     */
    class DSx1DialogContent_rb_FractionalYes_actionAdapter implements ActionListener {
      private DSx1DialogContent adaptee;
      DSx1DialogContent_rb_FractionalYes_actionAdapter(DSx1DialogContent adaptee) {
        this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent evt) {
        adaptee.rbFractionalYesActionPerformed(evt);
      }
    }

    /**
     * Fractional No clears all CB_COUNTER channel combos to None and disables them. It re-enables
     * the single VLAN combo and deselects Yes by hand.
     */
    void rbFractionalNoActionPerformed(ActionEvent evt) {
      cb_pwe_vlan.setEnabled(true);
      subgroupPanelFractional.setEnabled(false);
      for (int i = 0; i < CB_COUNTER; i++) {
        cb_list[i].setSelectedItem(NONE);
        cb_list[i].setEnabled(false);
      }
      radioButtonFractionalYes.setSelected(false);
    }


    /**
     * Forwards the No button's events to the handler on the outer instance.
     */
    class DSx1DialogContent_rb_FractionalNo_actionAdapter implements ActionListener {
      private DSx1DialogContent adaptee;
      DSx1DialogContent_rb_FractionalNo_actionAdapter(DSx1DialogContent adaptee) {
        this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent evt) {
        adaptee.rbFractionalNoActionPerformed(evt);
      }
    }

  }
