/*
 * Dialog content for an E1 port's framing and line code, built as one side of a dual dialog that
 * pairs it with a peer instance. createPeerContent makes the peer, points the peer back at this
 * instance, and puts one listener on all four combo boxes so any change calls this instance's
 * checkCompatibility. changeEnabled stores the port's enabled state in the enabled field and greys
 * the controls, and warnings and input errors depend on that stored state. Warnings cover
 * disabling a port that has clock sources or connections, and framing or line code changes the
 * model says will affect something. Comparing warnings flag differences in enabled state or
 * framing between the two sides.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.mlenum.E1FormatSignal;
import com.belreNex.mlenum.E1LineCode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.E1DialogModel;
import com.belreNex.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

@Deprecated
public class E1DialogContent extends InnerDualDialogContent {

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogBoldLabel l_framing = new DialogBoldLabel();
  private DialogComboBox cb_framing = new DialogComboBox(E1FormatSignal.class);
  private DialogBoldLabel l_linecode = new DialogBoldLabel();
  private DialogComboBox cb_linecode = new DialogComboBox(E1LineCode.class);
  private DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
  /**
   * Holds the last value passed to changeEnabled and starts as FALSE; the warning, error and
   * comparing checks read it.
   */
  private Boolean enabled = Boolean.FALSE;

  public E1DialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public InnerDualDialogContent createPeerContent() {
    // The peer shares this dialog's control dialog.
    E1DialogContent peerContent = new E1DialogContent(controlDialog);

    // set listeners as well
    ItemListener itemListener = new BoxListener();

    cb_framing.addItemListener(itemListener);
    peerContent.cb_framing.addItemListener(itemListener);

    cb_linecode.addItemListener(itemListener);
    peerContent.cb_linecode.addItemListener(itemListener);

    // This gives the new peer a reference back to this side, so its comparing checks can read this
    // side's fields.
    peerContent.peerContent = this;
    return peerContent;
  }

  @Override
  public void checkCompatibility() {

  }

  @Override
  public void changeEnabled(Boolean enabled) {
    this.enabled = enabled;
    // A null value is treated as disabled for the widgets.
    boolean isEnabled = (enabled != null && enabled.booleanValue());
    setEnabled(isEnabled);
    l_framing.setEnabled(isEnabled);
    cb_framing.setEnabled(isEnabled);
    l_linecode.setEnabled(isEnabled);
    cb_linecode.setEnabled(isEnabled);

    checkCompatibility();
  }


  @Override
  public void getFromModel() {
    E1DialogModel model = (E1DialogModel) this.model;

    // The framing and line code are read by the keys "FTM" and "LineCode", and the casts rely on
    // the model returning these enum types.
    E1FormatSignal framing = (E1FormatSignal) model.getEnumObjectValue("FTM");
    cb_framing.setSelectedItem(framing);

    E1LineCode code = (E1LineCode) model.getEnumObjectValue("LineCode");
    cb_linecode.setSelectedItem(code);
  }

  @Override
  public Class< ? extends DialogModel> getModelClass() {
    return E1DialogModel.class;
  }

  @Override
  public boolean needWarning() {
    E1DialogModel model = (E1DialogModel) this.model;
    CAid[] clks = model.getSelectedClockSources();
    // Since && binds tighter than ||, this is five alternatives. The first three need a disabled
    // port: a CO port with either clock source set, a CO port with connections, or a non-CO port
    // with active connections. The other two are affecting line code or framing changes. For
    // example, a disabled CO port with clocks {X, null} returns true from the first alternative
    // alone.
    return  enabled.booleanValue() == Boolean.FALSE.booleanValue()
           && model.isCO()
           && (clks[0] != null || clks[1] != null)
          || enabled.booleanValue() == Boolean.FALSE.booleanValue()
             && model.isCO()
             && model.hasConnections()
          || enabled.booleanValue() == Boolean.FALSE.booleanValue()
             && !model.isCO()
             && model.hasActiveConnections()
          || model.willAffectByLineCodeChange((E1LineCode)cb_linecode.getSelectedItem())
          || model.willAffectByFramingChange((E1FormatSignal)cb_framing.getSelectedItem());
  }

  @Override
  public String getWarningMessage() {
    E1DialogModel model = (E1DialogModel) this.model;
    CAid[] clks = model.getSelectedClockSources();
    // The order of checks here differs from needWarning, so the WillDeleteConnections message
    // comes last. For example, a disabled CO port with a primary clock source and connections gets
    // a clock message, not the connections message.
    if (enabled.booleanValue() == Boolean.FALSE.booleanValue()
        && model.isCO()
        && (clks[0] != null || clks[1] != null)) {
      // A primary source with no selected secondary splits in two ways: the clock has no secondary
      // source (the switch-to-internal message), or the clock has one, which that message then
      // names.
      if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null)
        return MessageFormat.format(GlobalResources.getLocalString(
            "E1DialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
      else if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null)
        return MessageFormat.format(GlobalResources.getLocalString(
            "E1DialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0],
            model.getClock().getSecondarySource());
      else if (clks[0] == null && clks[1] != null)
        return MessageFormat.format(GlobalResources.getLocalString(
            "E1DialogContent.WarnMsg.DeleteSecClk"), clks[1]);
      else if (clks[0] != null && clks[1] != null)
        return MessageFormat.format(GlobalResources.getLocalString(
            "E1DialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
    }
    else if (enabled.booleanValue() == Boolean.FALSE.booleanValue()
        && !model.isCO()
        && model.hasActiveConnections()) {
      return GlobalResources.getLocalString("E1DialogContent.WarnMsg.HasActiveConnections");
    }
    else if(((E1DialogModel) this.model).willAffectByLineCodeChange(
        (E1LineCode)cb_linecode.getSelectedItem())) {
      return GlobalResources.getLocalString("E1DialogContent.WarnMsg.LineCodeChanged");
    }
    else if(((E1DialogModel) this.model).willAffectByFramingChange(
        (E1FormatSignal)cb_framing.getSelectedItem())) {
      return GlobalResources.getLocalString("E1DialogContent.WarnMsg.FramingChanged");
    }
    else if (enabled.booleanValue() == Boolean.FALSE.booleanValue()
             && model.isCO()
             && model.hasConnections()) {
      return GlobalResources.getLocalString("E1DialogContent.WarnMsg.WillDeleteConnections");
    }
    return super.getWarningMessage();
  }

  @Override
  public boolean hasInputErrors() {
    // Empty selections count as errors only while the port is enabled.
    return (enabled.booleanValue() == Boolean.TRUE.booleanValue()
           && cb_framing.getSelectedItem() == null)
          || (enabled.booleanValue() == Boolean.TRUE.booleanValue()
              && cb_linecode.getSelectedItem() == null);
  }

  @Override
  public String getInputErrorMessage() {
    // Framing is checked before line code, in the same order as setFocusOnErrorField, so the
    // message and the focused field refer to the same box.
    if(cb_framing.getSelectedItem() == null) {
      return GlobalResources.getLocalString
          ("E1DialogContent.ErrorMsg.FramingFieldEmpty");
    }
    if(cb_linecode.getSelectedItem() == null) {
      return GlobalResources.getLocalString
          ("E1DialogContent.ErrorMsg.LineCodeFieldEmpty");
    }
    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField() {
    if(cb_framing.getSelectedItem() == null) {
      cb_framing.requestFocus();
      return;
    }
    if(cb_linecode.getSelectedItem() == null) {
      cb_linecode.requestFocus();
      return;
    }
    super.setFocusOnErrorField();
  }


  @Override
  public boolean performEdit() {
    E1DialogModel model = (E1DialogModel) this.model;
    model.setFMT((E1FormatSignal)cb_framing.getSelectedItem());
    model.setLineCode((E1LineCode)cb_linecode.getSelectedItem());
    return model.performEdit();
  }

  @Override
  public boolean hasComparingWarnings() {
    // The framing items are compared with !=, which is identity; line code is not compared between
    // the sides.
    return enabled.booleanValue() !=
                ((E1DialogContent) peerContent).enabled.booleanValue()
           || cb_framing.getSelectedItem() !=
                ((E1DialogContent) peerContent).cb_framing.getSelectedItem();
  }

  @Override
  public boolean hasComparingErrors() {
    return false;
  }

  @Override
  public String getComparingWarningMessage() {
    // An enabled-state mismatch is reported before a framing mismatch.
    if(enabled.booleanValue() !=
        ((E1DialogContent) peerContent).enabled.booleanValue()) {
      return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.StateIncompatible");
    }
    if(cb_framing.getSelectedItem() !=
       ((E1DialogContent) peerContent).cb_framing.getSelectedItem()) {
      return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.FramingIncompatible");
    }
    return super.getComparingWarningMessage();
  }

  private void jbInit() throws Exception {
    l_framing.setText(GlobalResources.getLocalString("E1DialogContent.FramingLabel"));
    setLayout(gridBagLayout1);
    l_linecode.setText(GlobalResources.getLocalString("E1DialogContent.LineCodeLabel"));
    fieldLabel1.setText(GlobalResources.getLocalString("E1DialogContent.PortParametersLabel"));
    add(l_framing, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 19, 0, 0), 0, 0));
    add(cb_framing, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    add(l_linecode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 19, 0, 0), 0, 0));
    add(cb_linecode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    // A header label in row 0, above the framing and line code rows.
    add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  public static String getTl1Command() {
    return null;
  }

  /**
   * This is the shared listener that createPeerContent adds to both sides' combo boxes.
   */
  private class BoxListener implements ItemListener {

    public BoxListener() {
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
      checkCompatibility();
    }
  }

}
