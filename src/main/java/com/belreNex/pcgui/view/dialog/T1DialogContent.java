/*
 * Dialog content for editing a T1 port's framing, line code and line build-out through three combo
 * boxes. getFromModel loads the boxes from a T1DialogModel, the warning and input-error checks
 * inspect them, and performEdit writes them back and commits through the model. Contents work in
 * pairs: createPeerContent builds a second instance, links it back, and shares one item listener
 * so framing or line-code changes on either side re-run checkCompatibility. The enabled flag set
 * by changeEnabled drives the warning, input-error and peer-comparison logic.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.mlenum.DS1FormatSignal;
import com.belreNex.mlenum.DS1LBO;
import com.belreNex.mlenum.DS1LineCode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.T1DialogModel;
import com.belreNex.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
   <p>Title: T1DialogContent</p>
   <p>Description: T1 port dialog content</p>
 */
@Deprecated
public class T1DialogContent extends InnerDualDialogContent
{
  //controls
  private final DialogBoldLabel     l_framing = new DialogBoldLabel();
  /**
   * Offers DS1FormatSignal values; its selection is written to the model through setFMT and
   * compared against the peer.
   */
  private final DialogComboBox      cb_framing = new DialogComboBox(DS1FormatSignal.class);
  private final DialogBoldLabel     l_linecode = new DialogBoldLabel();
  private final DialogComboBox      cb_linecode = new DialogComboBox(DS1LineCode.class);
  private final DialogBoldLabel     l_lbo = new DialogBoldLabel();
  private final DialogComboBox      cb_lbo = new DialogComboBox(DS1LBO.class);
  /**
   * Unit label shown to the right of the LBO box; fieldLabel1 is the section heading placed above
   * all rows.
   */
  private final DialogPlainLabel    fieldLabel4 = new DialogPlainLabel();
  private final DialogBoldLabel     fieldLabel1 = new DialogBoldLabel();
  /**
   * Starts false, so the checks below treat a new content as disabled until changeEnabled stores a
   * value.
   */
  private Boolean                   enabled = false;

  /**
    Constructor
   */
  public T1DialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      // Layout failures are only printed, so construction always completes even if some controls
      // were not added.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
    Creates dialog pair
   */
  @Override
  public InnerDualDialogContent createPeerContent()
  {
    // The peer shares the same ControlDialog, so both halves act on one dialog.
    T1DialogContent peerContent = new T1DialogContent(controlDialog);
    // One listener instance serves both sides; the LBO box is not registered, so LBO changes never
    // trigger a compatibility recheck.
    ItemListener    itemListener = new BoxListener();
    cb_framing.addItemListener(itemListener);
    peerContent.cb_framing.addItemListener(itemListener);
    cb_linecode.addItemListener(itemListener);
    peerContent.cb_linecode.addItemListener(itemListener);
    // Only the new instance's link is set here; it points back to the content that created it.
    peerContent.peerContent = this;
    return peerContent;
  }

  /**
   * Compatibility check
   */
  @Override
  public void checkCompatibility()
  {
  }

  /**
   * Enables or disables the dialog controls
   */
  @Override
  public void changeEnabled(Boolean enabled)
  {
  	this.enabled = enabled;
    // A null argument disables the widgets, while the raw value is still kept in the field.
    boolean isEnabled = enabled != null && enabled;

    this.setEnabled(isEnabled);
    l_framing.setEnabled(isEnabled);
    cb_framing.setEnabled(isEnabled);
    l_linecode.setEnabled(isEnabled);
    cb_linecode.setEnabled(isEnabled);
    l_lbo.setEnabled(isEnabled);
    cb_lbo.setEnabled(isEnabled);
    fieldLabel4.setEnabled(isEnabled);
    fieldLabel1.setEnabled(isEnabled);
    // Re-run after every state change so peer compatibility reflects the new state.
    checkCompatibility();
  }

  /**
    Gets data from model
   */
  @Override
  public void getFromModel()
  {
    T1DialogModel  model = (T1DialogModel)this.model;
    // Model values are looked up by the keys "FTM", "LineCode" and "LBOSet"; each cast must match
    // the enum the model stores under that key.
    DS1FormatSignal framing = (DS1FormatSignal)model.getEnumObjectValue("FTM");
    cb_framing.setSelectedItem(framing);
    DS1LineCode     code = (DS1LineCode)model.getEnumObjectValue("LineCode");
    cb_linecode.setSelectedItem(code);
    DS1LBO          lbo = (DS1LBO)model.getEnumObjectValue("LBOSet");
    cb_lbo.setSelectedItem(lbo);
  }

  /**
   * Returns model class to check model initialization
   * @return Class
   */
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return T1DialogModel.class;
  }

  /**
   * True if warning needed
   * @return boolean
   */
  @Override
  public boolean needWarning()
  {
    T1DialogModel model = (T1DialogModel)this.model;
    // Index 0 feeds the primary-clock messages and index 1 the secondary ones. The first three
    // clauses apply only while disabled; the line-code and framing clauses apply in either state.
    // Example: disabled, central office, clks = {A, null} gives true from the first clause alone.
    CAid[]          clks = model.getSelectedClockSources();

    //from enabled to disabled if x\o connections in port at central office or number of connections in big panel is greater than zero
    return (enabled.booleanValue() == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null)) || 
           (enabled.booleanValue() == Boolean.FALSE && model.isCO() && model.hasConnections()) ||
           (enabled.booleanValue() == Boolean.FALSE && !model.isCO() && model.hasActiveConnections()) ||
           model.willAffectByLineCodeChange((DS1LineCode)cb_linecode.getSelectedItem())  ||
           model.willAffectByFramingChange((DS1FormatSignal)cb_framing.getSelectedItem());
  }

  /**
   * Getting warning message
   * @return String
   */
  @Override
  public String getWarningMessage()
  {
    T1DialogModel model = (T1DialogModel)this.model;
    CAid[]        clks = model.getSelectedClockSources();

    // Checks run in a fixed priority. Example: disabled, central office, clks = {null, B} returns
    // DeleteSecClk with B, and the connection, line-code and framing messages are never reached in
    // that branch.
    if(enabled.booleanValue() == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null))
    {
      // When only the primary source is selected, the wording depends on whether the clock already
      // has a secondary source: none gives the internal-clock message, otherwise that secondary
      // source is named as the replacement.
      if(clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null)
      {
        return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
      }
      if(clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null)
      {
        return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getClock().getSecondarySource());
      }
      if(clks[0] == null && clks[1] != null)
      {
        return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeleteSecClk"), clks[1]);
      }
      if(clks[0] != null && clks[1] != null)
      {
        return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
      }
    }
    else
    {
      // Reached also while enabled, which is how line-code and framing warnings surface for an
      // enabled port.
      if(enabled.booleanValue() == Boolean.FALSE && !model.isCO() && model.hasActiveConnections())
      {
        return GlobalResources.getLocalString("T1DialogContent.WarnMsg.HasActiveConnections");
      }
      else
      {
        if(((T1DialogModel)this.model).willAffectByLineCodeChange((DS1LineCode)cb_linecode.getSelectedItem()))
        {
          return GlobalResources.getLocalString("T1DialogContent.WarnMsg.LineCodeChanged");
        }
        if(((T1DialogModel)this.model).willAffectByFramingChange((DS1FormatSignal)cb_framing.getSelectedItem()))
        {
          return GlobalResources.getLocalString("T1DialogContent.WarnMsg.FramingChanged");
        }
        // Checked after the line-code and framing cases, so those messages win when several
        // conditions hold.
        if(enabled.booleanValue() == Boolean.FALSE && model.isCO() && model.hasConnections())
        {
          return GlobalResources.getLocalString("T1DialogContent.WarnMsg.WillDeleteConnections");
        }
      }
    }
    // Falls through to the superclass when none of the conditions above produced a message.
    return super.getWarningMessage();
  }

  /**
   *  Whether input errors exist in dialog
   * @return boolean
   */
  @Override
  public boolean hasInputErrors()
  {
    // Empty boxes are errors only while enabled; a disabled port passes with any selection,
    // including none.
    return (enabled.booleanValue() == Boolean.TRUE && cb_lbo.getSelectedItem() == null) ||
        (enabled.booleanValue() == Boolean.TRUE && cb_framing.getSelectedItem() == null) ||
        (enabled.booleanValue() == Boolean.TRUE && cb_linecode.getSelectedItem() == null);
  }

  /**
   * Getting input error message
   * @return String
   */
  @Override
  public String getInputErrorMessage()
  {
    // Same framing, line code, LBO order as setFocusOnErrorField, so focus lands on the field the
    // message names.
    if(cb_framing.getSelectedItem() == null)
    {
      return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingFieldEmpty");
    }
    if(cb_linecode.getSelectedItem() == null)
    {
      return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LineCodeFieldEmpty");
    }
    if(cb_lbo.getSelectedItem() == null)
    {
      return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LBOFieldEmpty");
    }
    return super.getInputErrorMessage();
  }

  /**
   * Set focus on error field
   */
  @Override
  public void setFocusOnErrorField()
  {
    // The first empty box receives focus and the search stops there.
    if(cb_framing.getSelectedItem() == null)
    {
      cb_framing.requestFocus();
      return;
    }
    if(cb_linecode.getSelectedItem() == null)
    {
      cb_linecode.requestFocus();
      return;
    }
    if(cb_lbo.getSelectedItem() == null)
    {
      cb_lbo.requestFocus();
      return;
    }
    super.setFocusOnErrorField();
  }

  /**
    Performs edit operation
    @return boolean flag of succeeding of edit operation
   */
  @Override
  public boolean performEdit()
  {
    T1DialogModel model = (T1DialogModel)this.model;

    // All three selections are copied into the model before committing, and the result of
    // model.performEdit is returned unchanged.
    model.setFMT((DS1FormatSignal)cb_framing.getSelectedItem());
    model.setLBO((DS1LBO)cb_lbo.getSelectedItem());
    model.setLineCode((DS1LineCode)cb_linecode.getSelectedItem());
    return model.performEdit();
  }

  /**
   * Whether state or framing differ from the peer content
   * @return boolean
   */
  @Override
  public boolean hasComparingWarnings()
  {
    // Selections are compared by identity, so the same enum constant or null on both sides counts
    // as equal. Only enabled state and framing are compared; line code and LBO may differ between
    // the two sides.
    return (enabled.booleanValue() != ((T1DialogContent)peerContent).enabled.booleanValue()) || 
        (cb_framing.getSelectedItem() != ((T1DialogContent)peerContent).cb_framing.getSelectedItem());
  }

  /**
   * @return boolean
   */
  @Override
  public boolean hasComparingErrors()
  {
    // Mismatches with the peer are reported only as warnings, never as blocking errors.
    return false;
  }

  /**
   * Getting warning message of the comparison with the peer content
   * @return String
   */
  @Override
  public String getComparingWarningMessage()
  {
    // A state mismatch takes priority over a framing mismatch when both hold.
    if(enabled.booleanValue() != ((T1DialogContent)peerContent).enabled.booleanValue())
    {
      return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.StateIncompatible");
    }
    if(cb_framing.getSelectedItem() != ((T1DialogContent)peerContent).cb_framing.getSelectedItem())
    {
      return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingIncompatible");
    }
    return super.getComparingWarningMessage();
  }

  /**
   * Builds the layout and sets the label texts
   */
  private void jbInit() throws Exception
  {
    // Grid: row 0 holds the heading; rows 1 to 3 each have a label in column 0 (left inset 19) and
    // a box in column 1. The feet label in column 2 has weightx 1.0, so it takes the spare width
    // and keeps the other columns at their preferred sizes.
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    l_framing.setText(GlobalResources.getLocalString("T1DialogContent.FramingLabel"));
    this.setLayout(gridBagLayout1);
    l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
    l_lbo.setText(GlobalResources.getLocalString("T1DialogContent.LBOLabel"));
    fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
    fieldLabel1.setText(GlobalResources.getLocalString("T1DialogContent.PortParametersLabel"));
    this.add(l_framing,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_framing,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_linecode,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_linecode,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_lbo,     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_lbo,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(fieldLabel4,    new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(fieldLabel1,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Inner class, so its call goes to the content that created it in createPeerContent, whichever
   * side's box fired.
   */
  private class BoxListener implements ItemListener
  {
    /**
     * Rechecks compatibility when a selection changes
     */
    @Override
    public void itemStateChanged(ItemEvent evt)
    {
      // Runs on every item event from the registered boxes, with no check of the event type.
      checkCompatibility();
    }
  }

  /**
   * Wraps the static command in a one-element array; since getTl1Command returns null, that
   * element is null.
   */
  @Override
  public String[] getTl1OperationConmmands()
  {
    return new String[] { getTl1Command() };
  }
  
  /**
   * Static, so it returns the same value for every instance and needs no model.
   */
  public static String getTl1Command()
  {
      return null;
  }
}
