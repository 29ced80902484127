package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Dialog content for editing an extended MLNgn rule. Each value field has a companion mask combo
 * whose items come from the model's getCalculateCombo(value, maxRange). Choosing ANY disables or
 * collapses the matching mask controls.
 */
public class RuleExtendedMLNgnDialogContent extends DialogContent {

  private final DialogComboBox comboL2Template = new DialogComboBox();

  private final DialogComboBox comboExtCos = new DialogComboBox();
  private final DialogComboBox comboExtCosMask = new DialogComboBox();

  private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
  private final DialogTextField textFieldExtVid = new DialogTextField();
  private final DialogComboBox comboExtVidMask = new DialogComboBox();
  private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();

  private final DialogComboBox comboIntCos = new DialogComboBox();
  private final DialogComboBox comboIntCosMask = new DialogComboBox(); // MASK


  private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
  private final DialogComboBox comboIntVidMask = new DialogComboBox();
  private final DialogTextField textFieldIntVid = new DialogTextField();
  private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();


  private final DialogPlainLabel labelTransport = new DialogPlainLabel();
  private final DialogComboBox comboTransport = new DialogComboBox();
  private final DialogPlainLabel noteTransport = new DialogPlainLabel();
  private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
  private final DialogComboBox comboTransportMask = new DialogComboBox();


  private final DialogComboBox comboProtDest = new DialogComboBox();
  private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
  private final DialogComboBox comboProtDestMask = new DialogComboBox();
  private final DialogComboBox comboProtSrc = new DialogComboBox();
  private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
  private final DialogComboBox comboProtSrcMask = new DialogComboBox();


  private final DialogPlainLabel labelProtSrcCustMask = new DialogPlainLabel();
  final DialogPlainLabel labelExtVidHex = new DialogPlainLabel();
  private final DialogPlainLabel labelProtDestCustMask = new DialogPlainLabel();

  /**
   * Rebuilds the external CoS mask list from the selected CoS value, using a range limit of 7.
   * Unlike the internal CoS list, no ANY entry is offered next to a concrete value, and the first
   * calculated mask is preselected.
   */
  public void initComboExtCosMaskItem() {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    if (!(AIDPrefix.ANY.equals(comboExtCos.getSelectedItem()))) {
      // Items containing "*****" are not numeric and are skipped, so the mask list keeps its
      // previous contents. Any other non-ANY item must be a String holding an integer, or the cast
      // or parse throws.
      if (!comboExtCos.getSelectedItem().toString().contains("*****") ) {
        ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt((String) comboExtCos.getSelectedItem()), 7));
        comboExtCosMask.removeAllItems();
        for (int i = 0; i < listTo.size(); i++) {
          comboExtCosMask.addItem(listTo.get(i));
        }
        // This throws if getCalculateCombo returned an empty list, because index 0 would not
        // exist.
        comboExtCosMask.setSelectedIndex(0);
      }
    } else {
      comboExtCosMask.removeAllItems();
      comboExtCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
    }

  }

  /**
   * Rebuilds the external VID mask list, using a range limit of 4094. The mask combo starts
   * cleared and disabled, and is re-enabled only when a VID value is available to calculate from.
   */
  public void initComboExtVidMaskItem() {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    comboExtVidMask.removeAllItems();
    comboExtVidMask.setEnabled(false);
    if (checkBoxExtVidAny.isSelected()) {
      comboExtVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
    } else {
      {
        comboExtVidMask.setEnabled(true);

        // The typed text wins. When the field is empty, the model's getIntTagVid value is used,
        // unless it is null, empty or ANY in any letter case.
        if (textFieldExtVid.getText().length() > 0) {
          // The text must parse as an integer here. checkKey is meant to keep it digit-only.
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(textFieldExtVid.getText()), 4094));
          for (int i = 0; i < listTo.size(); i++) {
            comboExtVidMask.addItem(listTo.get(i));
          }
        } else if (myModel.getIntTagVid() != null &&
            !myModel.getIntTagVid().equals("") &&
            !myModel.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(myModel.getIntTagVid()), 4094));
          for (int i = 0; i < listTo.size(); i++) {
            comboExtVidMask.addItem(listTo.get(i));
          }
        } else {
          // With no value to calculate from, the mask stays empty and disabled even though ANY is
          // unchecked.
          comboExtVidMask.setEnabled(false);
        }
      }
    }
    // The VID field and its labels follow the ANY checkbox, so checking ANY locks the typed value
    // out.
    textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
    labelExtVidBitsMask.setEnabled(!checkBoxExtVidAny.isSelected());
    labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());
  }


  /**CoS List**/
  public void initComboIntCosMaskItem() {
    // With a concrete internal CoS, the list is ANY followed by the calculated masks, and index 1
    // (the first real mask) is selected. With ANY as the CoS, the list is ANY plus every mask from
    // 0 to 7, and no explicit selection is made.
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    {

      if (!comboIntCos.getSelectedItem().equals(AIDPrefix.ANY)) {
        if (!comboIntCos.getSelectedItem().toString().contains("*****")) {
          comboIntCosMask.removeAllItems();
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt((String) comboIntCos.getSelectedItem()), 7));
          comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
          for (int i = 0; i < listTo.size(); i++) {
            comboIntCosMask.addItem(listTo.get(i));
          }
          if (comboIntCosMask.getItemCount() > 1) {
            comboIntCosMask.setSelectedIndex(1);//one after Any
          }
        }
      } else {
        comboIntCosMask.removeAllItems();
        comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
        for (int i = 0; i <= 7; i++) {
          comboIntCosMask.addItem(i);
        }
      }
    }
  }

  /**
   * Same rules as initComboExtVidMaskItem, but for the internal VID. Here only the mask label
   * follows the checkbox; there is no hex label.
   */
  public void initComboIntVidMaskItem() {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    comboIntVidMask.removeAllItems();
    comboIntVidMask.setEnabled(false);
    if (checkBoxIntVidAny.isSelected()) {
      comboIntVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
    } else {
      {
        comboIntVidMask.setEnabled(true);

        if (textFieldIntVid.getText().length() > 0) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(textFieldIntVid.getText()), 4094));
          for (int i = 0; i < listTo.size(); i++) {
            comboIntVidMask.addItem(listTo.get(i));
          }
        } else if (myModel.getIntTagVid() != null &&
            !myModel.getIntTagVid().equals("") &&
            !myModel.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
          ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.valueOf(myModel.getIntTagVid()), 4094));
          for (int i = 0; i < listTo.size(); i++) {
            comboIntVidMask.addItem(listTo.get(i));
          }
        } else {
          comboIntVidMask.setEnabled(false);
        }
      }
    }
    textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
    labelIntVidMask.setEnabled(!checkBoxIntVidAny.isSelected());
  }

  /**Port List**/
  public void initComboMaskFreeText(DialogComboBox combobox, DialogComboBox comboboxMask, DialogPlainLabel labelMask) {
    RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
    try {
      String value = getValueFromCombobox(combobox);
      int maxRange = 254;
      if ("comboProtDest".equals(combobox.getName()) || "comboProtSrc".equals(combobox.getName())) {
        maxRange = 0xffff;
      }
      if (!value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
        comboboxMask.setEnabled(true);
        labelMask.setEnabled(true);
        try {
          if (value != null && !"".equals(value)) {
            // The old mask items are replaced only when the calculation yields something, so an
            // empty result leaves the previous masks in place. A non-numeric value is caught just
            // below, and the list is left untouched.
            ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt(value), maxRange));
            if (listTo.size() != 0) {
              comboboxMask.removeAllItems();
              for (int i = 0; i < listTo.size(); i++) {
                comboboxMask.addItem(listTo.get(i));
              }
            }
          }else{
                comboboxMask.removeAllItems();
                comboboxMask.setEnabled(false);
                labelMask.setEnabled(false);
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else {
        comboboxMask.setEnabled(false);
        labelMask.setEnabled(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs only when the selection is a predefined enumeration. Free text typed into the combo
   * arrives as a String and skips this method entirely. Port masks are calculated with a range
   * limit of 65535.
   */
  public void initComboProtDestMaskItem() {
    if (comboProtDest.getSelectedItem() instanceof ITL1Enumeration) {
      RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
      {
        if (!((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
          comboProtDestMask.setEnabled(true);
          labelProtDestMask.setEnabled(true);
          labelProtDestCustMask.setEnabled(true);
          try {
            ArrayList<Integer> listTo = new ArrayList(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value()), 65535));
            if (listTo.size() != 0) {
              comboProtDestMask.removeAllItems();
              for (int i = 0; i < listTo.size(); i++) {
                comboProtDestMask.addItem(listTo.get(i));
              }
            }
          } catch (NumberFormatException e) {
          }
        } else {
          comboProtDestMask.removeAllItems();
          comboProtDestMask.setEnabled(false);
          labelProtDestMask.setEnabled(false);
          labelProtDestCustMask.setEnabled(false);
        }

        // Runs after the mask has been rebuilt or cleared, so the dependent port state sees the
        // new mask.
        comboDestPortsItemStateChanged();
      }
    }
  }

  /**
   * Mirror of initComboProtDestMaskItem for the source port.
   */
  public void initComboProtSrcMaskItem() {
    if (comboProtSrc.getSelectedItem() instanceof ITL1Enumeration) {
      RuleMLNgnDialogModel myModel = (RuleMLNgnDialogModel) model;
      {
        if (!((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
          comboProtSrcMask.setEnabled(true);
          labelProtSrcMask.setEnabled(true);
          labelProtSrcCustMask.setEnabled(true);
          try {
            ArrayList<Integer> listTo =
                new ArrayList(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value()), 65535));
            if (listTo.size() != 0) {
              comboProtSrcMask.removeAllItems();
              for (int i = 0; i < listTo.size(); i++) {
                comboProtSrcMask.addItem(listTo.get(i));
              }
            }
          } catch (NumberFormatException e) {
          }
        } else {
          comboProtSrcMask.removeAllItems();
          comboProtSrcMask.setEnabled(false);
          labelProtSrcMask.setEnabled(false);
          labelProtSrcCustMask.setEnabled(false);
        }
        comboSrcPortsItemStateChanged();
      }

    }
  }

  /**Transport List**/
  private void comboTransportItemStateChanged() {
    // This throws if nothing is selected, because the code calls toString() on the selection
    // without checking for null.
    String selectedObj = comboTransport.getSelectedItem().toString();
    if (selectedObj.toString().equals(Transport.USER_DEFINITION.toString())) {
      labelTransport.setEnabled(true);
      noteTransport.setEnabled(true);
      labelTransportMask.setEnabled(true);
      if (comboProtDest.getItemCount() > 0) {
        comboProtDest.setSelectedIndex(0);
      }
      if (comboProtSrc.getItemCount() > 0) {
        comboProtSrc.setSelectedIndex(0);
      }
      comboProtDest.setEnabled(false);
      comboProtSrc.setEnabled(false);
    } else if (selectedObj.equals(Transport.TCP.toString())) {
      labelTransport.setEnabled(true);
      noteTransport.setEnabled(true);
      labelTransportMask.setEnabled(true);
      // true loads the TCP port list and false loads the UDP list.
      initProtocolPortsCombos(true);
      comboProtDest.setEnabled(true);
      comboProtSrc.setEnabled(true);
    } else if (selectedObj.equals(Transport.UDP.toString())) {
      labelTransport.setEnabled(true);
      noteTransport.setEnabled(true);
      labelTransportMask.setEnabled(true);
      initProtocolPortsCombos(false);
      comboProtDest.setEnabled(true);
      comboProtSrc.setEnabled(true);
    } else if (selectedObj.equals(Transport.ANY.toString())) {
      labelTransportMask.setEnabled(false);
      if (comboProtDest.getItemCount() > 0) {
        comboProtDest.setSelectedIndex(0);
      }
      if (comboProtSrc.getItemCount() > 0) {
        comboProtSrc.setSelectedIndex(0);
      }
    } else {
      comboProtDest.setEnabled(false);
      comboProtSrc.setEnabled(false);
    }
  }

  /**
   * For a numeric transport with a mask, the ports are enabled only if the UDP or TCP protocol
   * value falls inside the range from the transport value to the mask value. Example: with a
   * transport of 1 and a mask of 255, a protocol value of 17 lies in range, so the ports are
   * enabled. Non-numeric input, such as an enum name, disables the ports.
   */
  private void comboTransportMaskItemStateChanged() {
    int udpValue, tcpValue;
    Integer intTranspMask, intTransp;
    Object transMask;
    String selectedObj;
    try {
      transMask = comboTransportMask.getSelectedItem();
      selectedObj = comboTransport.getSelectedItem().toString();
      if (transMask != null) {
        intTranspMask = Integer.parseInt(transMask.toString());
        intTransp = Integer.parseInt(selectedObj);
        udpValue = Integer.parseInt(Transport.UDP.getTl1value());
        tcpValue = Integer.parseInt(Transport.TCP.getTl1value());
        if ((((udpValue >= intTransp) && (udpValue <= intTranspMask)) || ((tcpValue >= intTransp) && (tcpValue <= intTranspMask)))) {
          comboProtDest.setEnabled(true);
          comboProtSrc.setEnabled(true);
        } else {
          comboProtDest.setEnabled(false);
          comboProtSrc.setEnabled(false);
        }
      }
    } catch (NumberFormatException e) {
      comboProtDest.setEnabled(false);
      comboProtSrc.setEnabled(false);
    }
  }

  /**
   * Filters keystrokes in an editable combo's text field. The work is deferred with invokeLater so
   * that it sees the text after the key has been applied. Transport accepts up to 3 digits and
   * ports up to 5; any extra character is trimmed. For a key that is not a digit or an editing
   * key, the last character is removed.
   */
  void checkKey(final KeyEvent evt, final String comboField) {
    final JTextField jtf = (JTextField) evt.getSource();
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if ((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') || evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_CLEAR || evt.getKeyCode() == KeyEvent.VK_DELETE) {
            if (comboField.equals("Transport")) {
              if (jtf.getText().length() > 3) {
                Integer.parseInt(evt.getKeyChar() + "");
                jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                return;
              }
              String text = jtf.getText();
              jtf.setText(text);
              // The typed text is pushed into the combo as its selection, which triggers the
              // combo's item handlers.
              comboTransport.setSelectedItem(text);
            } else if (comboField.equals("ProtDest")) {
              if (jtf.getText().length() > 5) {
                Integer.parseInt(evt.getKeyChar() + "");
                jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                return;
              }
              String text = jtf.getText();
              jtf.setText(text);
              comboProtDest.setSelectedItem(text);
            } else if (comboField.equals("ProtSrc")) {
              if (jtf.getText().length() > 5) {
                Integer.parseInt(evt.getKeyChar() + "");
                jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                return;
              }
              String text = jtf.getText();
              jtf.setText(text);
              comboProtSrc.setSelectedItem(text);
            }
          } else {
            if (jtf.getText().length() > 0)
              jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
          }
        }
      });
    }
    catch (Exception e) {
      // Only exceptions thrown while scheduling reach this point. Exceptions thrown later inside
      // run() do not.
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * The selection must be an L2Template, or the cast throws. Templates are compared by getValue
   * rather than by identity.
   */
  public boolean isCESOETHTemplate() {
    return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOETH.getValue());
  }

  public boolean isCESPSNTemplate() {
    return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOPSN.getValue());
  }


  /**
   * Shows a service as "id, description", or just the id when it has no description. Unknown
   * values are shown as their own text. The tooltip repeats the label text, so long entries stay
   * readable.
   */
  class ServiceNameCellRenderer extends DefaultListCellRenderer {
    // This method finds the text corresponding
    // to the selected value and returns the label, set up
    // to display the text.
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // Get the renderer component from parent class
      JLabel label =
          (JLabel) super.getListCellRendererComponent(
              list, value, index, isSelected, cellHasFocus);
      String text = "";
      if (value != null) {
        RuleMLNgnDialogModel model = ((RuleMLNgnDialogModel) RuleExtendedMLNgnDialogContent.this.model);
        IService service = model.getService(value.toString().trim());
        if (service != null) {
          String descr = service.getDescription();
          if (descr != null) {
            text = service.getServiceId() + ", " + descr;
          } else {
            text = service.getServiceId();
          }
        } else {
          text = value.toString();
        }
      } else {
        text = "";
      }
      label.setText(text);
      label.setToolTipText(text);

      return label;
    }

  }

  public boolean isValueInRange(String fromValue, int valueMaxRange, int tl1MaskValue,int value) {
    RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
    return model.isValueInRange(fromValue, valueMaxRange, tl1MaskValue, value);
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return getTl1Command();
  }

  /**
   * Static, so the command list can be read without a dialog instance. ED comes first and INSERT
   * second.
   */
  public static String[] getTl1Command() {
    return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.IRULE),
        Tl1CommandBuilder.getCommand(CommandVerb.INSERT, CommandModifier.IRULE)};
  }

  /**
   * Like ServiceNameCellRenderer, but an AID with no matching rule is shown blank instead of as
   * its raw text.
   */
  class RuleNameCellRenderer extends BasicComboBoxRenderer {
    // This method finds the text corresponding
    // to the selected value and returns the label, set up
    // to display the text.
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // Get the renderer component from parent class
      JLabel label =
          (JLabel) super.getListCellRendererComponent(
              list, value, index, isSelected, cellHasFocus);

      if (value != null) {
        RuleMLNgnDialogModel model = ((RuleMLNgnDialogModel) RuleExtendedMLNgnDialogContent.this.model);
        IRule rule = model.getRuleByAid(value.toString().trim());
        if (rule != null) {
          String descr = rule.getDescription();
          if (descr != null) {
            label.setText(rule.getRuleId() + ", " + descr);
          } else {
            label.setText(rule.getRuleId());
          }
        } else {
          label.setText("");
        }
      } else {
        label.setText("");
      }
      label.setToolTipText(label.getText());
      return label;
    }

  }

  /**
   * The label text comes from a localized key made of this prefix plus the value in upper case. A
   * value with no matching key shows whatever getLocalString returns for a missing key.
   */
  public final class ColorAwareListCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(final JList<?> list,
                                                  final Object value,
                                                  final int index,
                                                  final boolean isSelected,
                                                  final boolean cellHasFocus) {
      final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value != null){
        label.setText(GlobalResources
                .getLocalString("RuleExtendedMLNgnDialogContent.renderer."+ value.toString().toUpperCase()));
      }
      return label;
    }
  }
}
