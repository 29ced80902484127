/*
 * Shows a single external clock: its enabled state, timing reference and loopback setting, an
 * alarms table, and buttons for configuration, loopback and navigating to the clock view. jbInit
 * builds three stacked panels once. setModelObject binds the alarms table to the model, which must
 * also be an AlarmsContainer, and refreshFromModel copies the model's values into the labels and
 * relabels the loopback button. destroy unbinds the alarms table after the superclass teardown,
 * and initButtonsActions attaches dialogs and TL1 commands to the buttons.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ExtClkModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ExtClkDialogContent;
import com.talnoTec.pcgui.view.dialog.LoopbackDialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ExtClkView extends AlarmedConfigView {

  //Fields
  
  private final FieldLabel l_StateLabel = new FieldLabel();
  /**
   * refreshFromModel writes this label after any clearing, so after a refresh it shows Enabled or
   * Disabled.
   */
  private final ValueLabel l_State      = new ValueLabel();
  private final ValueLabel v_lpbk = new ValueLabel();
  private final ValueLabel v_clock = new ValueLabel();

  //Buttons
  private final DynamicButton b_Loopback        = new DynamicButton();
  private final DynamicButton b_Configuration   = new DynamicButton();
  private final LinkButton b_viewClock       = new LinkButton();

  public ExtClkView() {
      // Registers the view as the EXTCLK type and loads the localized tree label and title
      // patterns; errors in jbInit are only printed.
      super(ConfigViewTypeSpecifier.EXTCLK);
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
      titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TitleFormat"));
      try {
          jbInit();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  public void refreshFromModel() {
      super.refreshFromModel();

      // The model must be an ExtClkModel; it is read again on every refresh and is not cached.
      ExtClkModel model = (ExtClkModel) getModel();
      // For an enabled clock, the field labels are turned on and the loopback and timing values
      // are filled in; for a disabled clock, the field labels are dimmed and every value label is
      // blanked.
      if (model.isEnabled()) {
          AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
          // A null loopback flag shows empty text, otherwise On or Off; the timing reference
          // string is itself used as the resource key for its display text.
          v_lpbk.setText(model.getIsLoopback()== null ? "" : model.getIsLoopback().booleanValue() ? "On" : "Off");
          v_clock.setText(model.getTimingReference()== null ? "" : GlobalResources.getLocalString(model.getTimingReference()));
      } else {
          AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
          // This also blanks l_State, which is rewritten below.
          AlarmedConfigView.setAllValueLabelsText("", this);
      }
      // The state label is re-enabled after the disabling above so the state row stays readable
      // for a disabled clock, and l_State is set after the blanking for the same reason.
      l_StateLabel.setEnabled(true);
      l_State.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : 
                                          GlobalResources.getLocalString("PrimaryState.Disabled"));

      // Only a flag equal to TRUE shows Release; FALSE or null shows Activate, so a clock with no
      // loopback data offers Activate.
      b_Loopback.setText(Boolean.TRUE.equals(model.getIsLoopback()) 
                         ? GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback") 
                         : GlobalResources.getLocalString("ExtClkView.Button.ActivateLoopback"));
  }

  public void setModelObject (ConfigScreenModel model) {
      super.setModelObject(model);
      // The model is cast to AlarmsContainer, so every model passed in must implement that
      // interface as well as being a ConfigScreenModel.
      getAlarmsTable().setContainer((AlarmsContainer) model);
  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_Conf = new GroupPanel();
    GroupPanel p_Details = new GroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FieldLabel l_lpbk = new FieldLabel();
    FieldLabel l_clock = new FieldLabel();

    //Layout
    this.setLayout(gridBagLayout1);

    // The alarms panel comes from the base class; here it only gets a title and a grid cell.
    AlarmsTablePanel p_Alm = super.getAlaramsPanel();
    p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
    p_Conf.setTitle(GlobalResources.getLocalString("ExtClkView.TitleConf"));
    p_Details.setTitle(GlobalResources.getLocalString("ExtClkView.TitleDetails"));
    b_viewClock.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewClock"));
    p_Conf.setLayout(gridBagLayout2);
    p_Details.setLayout(gridBagLayout3);
    l_StateLabel.setText(GlobalResources.getLocalString("ExtClkView.Enabled"));
    l_lpbk.setText(GlobalResources.getLocalString("ExtClkView.Loopback"));
    l_clock.setText(GlobalResources.getLocalString("ExtClkView.TimingReference"));
    // The preferred and minimum sizes are both 151 by 19, so the layout does not shrink the button
    // below that.
    b_Loopback.setPreferredSize(new Dimension(151, 19));
    b_Loopback.setMinimumSize(new Dimension(151, 19));
    // The view starts with the Release text and the --- placeholders until the first
    // refreshFromModel replaces them.
    b_Loopback.setText(GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback"));
    b_Configuration.setText(GlobalResources.getLocalString("ExtClkView.Button.Config"));
    l_State.setText("---");
    v_lpbk.setText("---");
    v_clock.setText("---");
    b_viewClock.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.COClockModel");
    
    // The configuration panel sits at row 0, the alarms panel at row 1, where it takes all spare
    // height through weighty 1.0, and the details panel at row 2.
    this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0
            ,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    // Inside p_Conf, state is on row 0 and timing reference on row 1; row 2 holds the view-clock
    // link at column 1 and the configuration button at column 2, both anchored east.
    p_Conf .add(b_Configuration,new GridBagConstraints(2, 2, 1, 1, 0.0
            ,0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    p_Conf.add(l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0
        ,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
    p_Conf.add(l_State, new GridBagConstraints(1, 0, 2, 1, 1.0
        ,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 0), 0, 0));
    p_Conf.add(l_clock,     new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Conf.add(v_clock,     new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_Conf.add(b_viewClock, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0
            ,0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // The details panel uses rows 1 and 3 only; GridBagLayout gives the empty rows no height, so
    // the loopback row and the button sit directly one under the other.
    p_Details.add(l_lpbk, new GridBagConstraints(0, 1, 1, 1, 0.0
        ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
    p_Details.add(v_lpbk, new GridBagConstraints(1, 1, 1, 1, 1.0
        ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
    p_Details.add(b_Loopback, new GridBagConstraints(1, 3, 1, 1, 0.0
        ,1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));

    this.add(p_Alm,       new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
  }
  
  public void destroy() {
      super.destroy();
      // The alarms table is released from the model only after the superclass teardown.
      getAlarmsTable().setContainer(null);
  }
  
  public void initButtonsActions() {
      // Configuration stays enabled for disabled entities, and the view-clock link stays enabled
      // for read-only and disabled entities; the loopback button gets neither flag.
      b_Configuration.setEnabledWhenEntityDisabled(true);
      b_viewClock.setEnabledOnReadOnly(true);
      b_viewClock.setEnabledWhenEntityDisabled(true);
      b_Loopback.setDialogToInvoke(LoopbackDialogContent.class);
      b_Loopback.setTl1Commands(LoopbackDialogContent.getTl1Command());
      // As in the list view, configuration opens the generic multiple-entities dialog with the
      // ExtClkDialogContent class name as its argument.
      b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
      b_Configuration.setArgs(ExtClkDialogContent.class.getName());
      b_Configuration.setTl1Commands(ExtClkDialogContent.getTl1Command());
  }
}
