/*
 * Shows one external clock as a detail screen: a configuration group with the enabled state,
 * timing reference, a configure button and a clock link, then the alarms panel inherited from
 * AlarmedConfigView, then a details group with the loopback value and loopback button.
 * setModelObject points the inherited alarms table at the model as an AlarmsContainer, and destroy
 * detaches it after the base destroy. refreshFromModel reads the ExtClkModel and fills in values
 * only while the clock is enabled, blanking them otherwise. Value labels show "---" until the
 * first refresh.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.ExtClkModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ExtClkView extends AlarmedConfigView {
  /**
   * The state field label is kept as a field because refreshFromModel re-enables it; the other
   * field labels are locals of jbInit.
   */
  private final FieldLabel l_StateLabel = new FieldLabel();
  private final ValueLabel l_State = new ValueLabel();
  private final ValueLabel v_lpbk = new ValueLabel();
  private final ValueLabel v_clock = new ValueLabel();

  private final DynamicButton b_Loopback = new DynamicButton();
  private final DynamicButton b_Configuration = new DynamicButton();
  private final LinkButton b_viewClock = new LinkButton();


  public ExtClkView() {
    super(ConfigViewTypeSpecifier.EXTCLK);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TitleFormat"));
    // A failure in jbInit is only printed, so the view may be partly laid out while the button
    // settings below still apply.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // The configuration button is set to be allowed for a disabled clock, and the clock link is
    // allowed in read-only mode as well.
    b_Configuration.setEnabledWhenEntityDisabled(true);
    b_viewClock.setEnabledOnReadOnly(true);
    b_viewClock.setEnabledWhenEntityDisabled(true);

  }

  public void refreshFromModel() {
    super.refreshFromModel();
    // Assumes a model has been set; a null model would fail at the isEnabled call.
    ExtClkModel m = (ExtClkModel)getModel();
    if (m.isEnabled()) {
      AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
      // Three cases: a null loopback gives empty text, true gives On, and false gives Off.
      v_lpbk.setText(m.getIsLoopback() == null ? "" : (m.getIsLoopback().booleanValue() ? "On" : "Off"));
      // The timing reference value is used as a resource key, so the label shows its localized
      // text.
      v_clock.setText(m.getTimingReference() == null ? "" : GlobalResources.getLocalString(m.getTimingReference()));
    }
    else {
      // For a disabled clock, every field label is greyed out and every value label is emptied.
      AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
      AlarmedConfigView.setAllValueLabelsText("", this);
    }
    // Re-enables the state label after the blanket call above, so the enabled or disabled state
    // stays readable.
    l_StateLabel.setEnabled(true);
    l_State.setText(m.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
    // Outside the if, so the loopback button is relabeled for disabled clocks too; only the
    // Boolean.TRUE instance selects the release text.
    b_Loopback.setText((m.getIsLoopback() == Boolean.TRUE) ? GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback") : GlobalResources.getLocalString("ExtClkView.Button.ActivateLoopback"));
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // The model must implement AlarmsContainer or the cast throws; a null model passes through the
    // cast as null.
    super.getAlarmsTable().setContainer((AlarmsContainer)model);
  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    // The alarms panel is supplied by the base class rather than created here, and this method
    // only titles and places it.
    AlarmsTablePanel pAlarms  = super.getAlaramsPanel();
    GroupPanel pConf = new GroupPanel();
    GroupPanel pDetails = new GroupPanel();

    GridBagLayout layout1 = new GridBagLayout();
    GridBagLayout layout2 = new GridBagLayout();
    FieldLabel l_lpbk = new FieldLabel();
    FieldLabel l_clock = new FieldLabel();

    this.setLayout(gridBagLayout1);
    pAlarms.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
    pConf.setTitle(GlobalResources.getLocalString("ExtClkView.TitleConf"));
    pDetails.setTitle(GlobalResources.getLocalString("ExtClkView.TitleDetails"));
    b_viewClock.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewClock"));
    pConf.setLayout(layout1);
    pDetails.setLayout(layout2);
    l_StateLabel.setText(GlobalResources.getLocalString("ExtClkView.Enabled"));
    l_lpbk.setText(GlobalResources.getLocalString("ExtClkView.Loopback"));
    l_clock.setText(GlobalResources.getLocalString("ExtClkView.TimingReference"));
    // Giving the minimum size the same 151 by 19 pixels stops GridBagLayout from shrinking the
    // button below its preferred width.
    b_Loopback.setPreferredSize(new Dimension(151, 19));
    b_Loopback.setMinimumSize(new Dimension(151, 19));
    // Starting label only; refreshFromModel sets it from the model's loopback value.
    b_Loopback.setText(GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback"));
    b_Configuration.setText(GlobalResources.getLocalString("ExtClkView.Button.Config"));
    l_State.setText("---");
    v_lpbk.setText("---");
    v_clock.setText("---");

    b_Loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
    b_Configuration.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.ExtClkDialogContent");
    b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
    // The outer grid places configuration at row 0, alarms at row 1 and details at row 2, whatever
    // order they are added in.
    this.add(pConf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    // Inside the configuration group, row 0 holds the state, row 1 the timing reference, and row 2
    // the clock link in column 1 and the configure button in column 2.
    pConf.add(b_Configuration, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    pConf.add(l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
    pConf.add(l_State, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                              ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 0), 0, 0));
    // The weighty of 1.0 on row 1 takes the group's spare height, so the button row stays directly
    // below it.
    pConf.add(l_clock, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    pConf.add(v_clock, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0
                                              ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    pConf.add(b_viewClock, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    this.add(pDetails, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // The details group uses only rows 1 and 3; GridBagLayout gives empty rows no height, so only
    // their relative order matters.
    pDetails.add(l_lpbk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
    pDetails.add(v_lpbk, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
    pDetails.add(b_Loopback, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
                                                    ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
    // Added last but placed at row 1, and it is the only outer child with weighty 1.0, so it takes
    // all spare vertical space.
    this.add(pAlarms, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
  }

  public void destroy() {
    super.destroy();
    // Releases the alarms table's link to the model after the base teardown has run.
    super.getAlarmsTable().setContainer(null);
  }

}
