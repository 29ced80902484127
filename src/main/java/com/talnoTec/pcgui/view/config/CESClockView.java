/*
 * Shows and refreshes the CES clock settings and status of one network element in a Swing screen.
 * The constructor builds the layout once through jbInit. setModelObject then attaches a
 * CESClockModel and sets up an optional 15‑second Swing timer that pulls fresh data from the
 * element. refreshFromModel copies the model's values into the value labels and switches buttons
 * and rows on or off by site role and feature support. setVersionSupport and initButtonsActions
 * are overrides that the base class calls to hide the SSM rows and to bind the two buttons to
 * their dialogs. The timer field and the checkbox are the state shared between setModelObject, the
 * checkbox listener and the timer callback.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SWReason;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CESClockModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CESTimingReferenceDialogContent;
import com.talnoTec.pcgui.view.dialog.CesClockSwitchDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.Timer;

public class CESClockView extends ConfigView
{

  /**
   * Configuration sub-panel: holds the primary and secondary sources, clock quality, the SSM
   * on/off row and the config button.
   */
  private final SubGroupPanel  panelConfigurationCesClock = new SubGroupPanel();
  /**
   * Status sub-panel: holds the reference OK flags, the selected reference, the clock state, the
   * switch reason, the time, the last switch and the switch button.
   */
  private final SubGroupPanel  panelDetailsCesClock       = new SubGroupPanel();
  /**
   * SSM quality sub-panel; setVersionSupport shows it only when the SSM support level is 3.
   */
  private final SubGroupPanel  panelDetailsSSM            = new SubGroupPanel();

  /**
   * refreshFromModel enables this button only when the model is site-co, and disables it
   * otherwise.
   */
  private final DynamicButton b_switchClk   = new DynamicButton();
  /**
   * Enabled for site-co models. For other models it is disabled only when the element lacks SSM
   * support; with SSM support it keeps whatever enabled state it already had.
   */
  private final DynamicButton b_clkConfig   = new DynamicButton();

  /**
   * Kept as a field because refreshFromModel replaces its caption with the failure-criteria text
   * when PWE or EXTCLOCK_SDU is supported.
   */
  private final FieldLabel  l_ClkQuality       = new FieldLabel();
  private final FieldLabel  l_clkPLLTrackingBW    = new FieldLabel();
  private final ValueLabel  v_primary  = new ValueLabel();
  private final ValueLabel  v_secondary      = new ValueLabel();
  private final ValueLabel  v_ClkQuality        = new ValueLabel();
  private final ValueLabel  v_clkPLLTrackingBW  = new ValueLabel();
  private final ValueLabel  v_selected      = new ValueLabel();
  private final ValueLabel  v_clkState      = new ValueLabel();
  /**
   * This label and v_lastsw are visible only for site-co models; refreshFromModel toggles both on
   * each refresh.
   */
  private final FieldLabel  l_lastsw        = new FieldLabel();
  private final ValueLabel  v_lastsw        = new ValueLabel();
  private final ValueLabel  v_primaryOk     = new ValueLabel();
  private final ValueLabel  v_secondaryOk   = new ValueLabel();
  private final ValueLabel  v_time          = new ValueLabel();
  private final ValueLabel  v_swReason      = new ValueLabel();
  //PWE  -panel for SSM
  private final ValueLabel v_primarySSMQualityIn = new ValueLabel();
  private final ValueLabel v_secondarySSMQualityIn = new ValueLabel();
  private final ValueLabel v_ssmQualityOut = new ValueLabel();
  /**
   * Shown, together with v_ssmConfig, only when the SSM support level is 3.
   */
  private final FieldLabel l_ssmConfig = new FieldLabel();
  private final FieldLabel  v_ssmConfig     = new FieldLabel();

  /**
   * Checking the box starts the refresh timer and unchecking it stops it; setModelObject restores
   * its state from the model's extra-refresh flag.
   */
  private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

  /**
   * Null until the first non-null model arrives. After that, each non-null model replaces it with
   * a new, not yet started timer.
   */
  private Timer timer;

  /**
   * Passed to javax.swing.Timer, which uses it as both the first delay and the repeat delay in
   * milliseconds.
   */
  public final int FIFTEEN_SECOND = 15000; //15 seconds


  /**
   * Default constructor
   */
  public CESClockView()
  {
    // Registers the view under the CES clock view type, and builds the title and tree-label
    // formats from localized patterns.
    super(ConfigViewTypeSpecifier.CESCLOCK);
    titleFormat     = new MessageFormat(GlobalResources.getLocalString("CESClockView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CESClockView.TreeLabelFormat"));
    // jbInit runs right after this and sets the checkbox text again from another key, so the text
    // set there is the one shown.
    refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPDetailsDialog.RefreshEvery15sec"));
    try
    {
      // Any exception from building the layout is printed and swallowed. The object is still
      // constructed, possibly with a partly built screen.
      jbInit();
    }
    catch (Exception e)
    {
      //noinspection CallToPrintStackTrace
      e.printStackTrace();
    }
  }

  /**
   * Adds the single item listener that ties the checkbox to the timer. The listener reads the
   * timer field when each event arrives, so it needs a timer to exist before the first event.
   */
  private void addRefresh15Listener(){
    final CESClockModel model = (CESClockModel)this.getModel();
    refreshEvery15CheckBox.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent evt)
      {
        // Any state change other than SELECTED, which in practice is DESELECTED, stops the timer.
        int sate = evt.getStateChange();
        if (sate == ItemEvent.SELECTED)
          timer.start();
        else
          timer.stop();
      }
    });
  }

  /**
   * Attaches a new model and sets up the auto-refresh for it. A null model only stops any running
   * timer and returns, keeping the listener and the old timer object.
   */
  @Override
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    // Casting a null reference yields null without an exception, so doing the cast before the null
    // check is harmless.
    CESClockModel myModel = (CESClockModel) getModel();
    if (model == null){
       if (timer != null)
          timer.stop();
       return;
    }
    // The listener and the timer are created before setSelected, so restoring the saved refresh
    // choice can start the timer straight away. The listener is added once, and each non-null
    // model stops the old timer and replaces the timer field. The listener looks up the field on
    // each event, so it always drives the newest timer.
    if (timer != null)
      timer.stop();
    else
      addRefresh15Listener();
    createTimer();
    // Sets the checkbox from the model's saved flag; if the state changes, the listener starts or
    // stops the new timer.
    refreshEvery15CheckBox.setSelected(myModel.isExtraRefreshNeeded());
    // If setting the checkbox fired no start, for example because it was already checked, the
    // fresh timer would stay idle. This starts it, and the isRunning check skips the case where
    // the listener already did.
    if (refreshEvery15CheckBox.isSelected() && !timer.isRunning())
      timer.start();
  }

  /**
   * Builds a timer but does not start it. Each tick runs on the Swing event thread and asks the
   * view's model field to reload from the element. If that field is null at tick time, the timer
   * stops itself.
   */
  private void createTimer(){
    timer = new Timer(FIFTEEN_SECOND, new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        if (model != null)
          model.doRefreshFromNE();
        else
          timer.stop();
      }

    });
  }



  /**
   * Copies the current model into every label. It needs a model to be set, because the model
   * returned by getModel is used without a null check. Fields whose model value is null are mostly
   * cleared, but some keep their old text; the comments below mark which.
   */
  @Override
  public void refreshFromModel()
  {
    super.refreshFromModel();
    CESClockModel model = (CESClockModel) getModel();
    // Only site-co models may switch the clock and show the last switch time.
    if (!model.isSiteCo() ){
        if(!model.getMetaLightNE().isSupported(SupportItem.SSM)){
            b_clkConfig.setEnabled(false);
        }
        b_switchClk.setEnabled(false);
        v_lastsw.setVisible(false);
        l_lastsw.setVisible(false);
    } else {
        b_switchClk.setEnabled(true);
        b_clkConfig.setEnabled(true);
        v_lastsw.setVisible(true);
        l_lastsw.setVisible(true);
    }

    // PRI maps to the primary source and SEC to the secondary source; any other selection leaves
    // the entity null.
    Object selectedEntity = null;
    if (model.getSelectedSource() == TimingReference.PRI)
    {
      selectedEntity = model.getPrimarySource();
    }
    else
      if (model.getSelectedSource() == TimingReference.SEC)
      {
        selectedEntity = model.getSecondarySource();
      }


    // With no entity, only the localized reference name is shown. Otherwise the selected-clock
    // pattern combines that name with the entity, e.g. PRI with primary source X gives the pattern
    // filled with localized PRI and X.
    if (selectedEntity == null)
    {
      v_selected.setText(GlobalResources.getLocalString(model.getSelectedSource()));
    }
    else
    {
      v_selected.setText(MessageFormat.format(
          GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),
          GlobalResources.getLocalString(model.getSelectedSource()),
          selectedEntity));
    }

    if (model.getStatus() != null)
    {
      v_clkState.setText(model.getStatus());
    }
    else
    {
      v_clkState.setText("");
    }

    // getSysSSM is unboxed here, so it must be non-null whenever the element supports SSM.
    if(model.getMetaLightNE().isSupported(SupportItem.SSM)){
         v_ssmConfig.setText(model.getSysSSM().booleanValue()? GlobalResources.getLocalString("GeneralState.On") : GlobalResources.getLocalString("GeneralState.Off"));
    }


    // Three-way result: a null flag gives an empty string, true gives the localized OK text and
    // false gives the localized Not OK text. The secondary flag is handled the same way.
    String priRefStatus = (model.getPrimaryOK()!=null)?(model.getPrimaryOK())? GlobalResources.getLocalString("DSx1TimingReference.OK") : GlobalResources.getLocalString("DSx1TimingReference.NotOK"):"";
    String secRefStatus = (model.getSecondaryOK()!=null)?(model.getSecondaryOK())? GlobalResources.getLocalString("DSx1TimingReference.OK") : GlobalResources.getLocalString("DSx1TimingReference.NotOK"):"";

    // A source whose string form equals AIDPrefix.NONE shows the localized NONE text; a null
    // source shows nothing; any other source is shown as itself.
    v_primary.setText((model.getPrimarySource()!=null)? (model.getPrimarySource().toString().equals(AIDPrefix.NONE.toString()))? GlobalResources.getLocalString(AIDPrefix.NONE) : model.getPrimarySource():"");
    v_secondary.setText((model.getSecondarySource()!=null)?(model.getSecondarySource().toString().equals(AIDPrefix.NONE.toString()))? GlobalResources.getLocalString(AIDPrefix.NONE) : model.getSecondarySource() :"");

    // When PWE or EXTCLOCK_SDU is supported, the quality is first mapped through getPweClkSource
    // before it is localized. A null quality clears the label, and the non-site-co branch at the
    // end of this method may overwrite the text.
    ClkSourceQuality clkSourceQual = model.getCesClkSourceQuality();
    if (clkSourceQual != null)
    {
      if (model.isSupported(SupportItem.PWE) ||
          model.isSupported(SupportItem.EXTCLOCK_SDU))
      {
        v_ClkQuality.setText(GlobalResources.getLocalString(ClkSourceQuality.getPweClkSource(clkSourceQual)));
      }
      else
      {
        v_ClkQuality.setText(GlobalResources.getLocalString(clkSourceQual));
      }
    }
    else
    {
      v_ClkQuality.setText("");
    }

    v_primaryOk.setText(priRefStatus);
    v_secondaryOk.setText(secRefStatus);
    
    SWReason swReason = model.getSWReason();
    String priFdn = model.getPrimaryFdn();
    String secFdn = model.getSecondaryFdn();
    
    // Removes every "SSM-" from each FDN, e.g. "SSM-A" becomes "A". The stripped values are used
    // only in the AUTO_SSM message below.
    if(priFdn!=null && !"".equals(priFdn)){
        priFdn = priFdn.replace("SSM-","");
    }
    if(secFdn!=null && !"".equals(secFdn)){
       secFdn = secFdn.replace("SSM-","");
    }
    
    // Only an automatic SSM switch includes both FDNs in the reason text. Every other reason is
    // shown as its localized name alone.
    if(SWReason.AUTO_SSM.equals(swReason)){
         v_swReason.setText(MessageFormat.format(GlobalResources.getLocalString("CESClockView.label.SwitchReasonWithFDN"),
         GlobalResources.getLocalString(swReason), priFdn, secFdn));
     }
    else
         v_swReason.setText(GlobalResources.getLocalString(swReason));

    // When the bandwidth is null, the label keeps whatever it showed before.
    if (model.getClkPLLTrackingBW() != null)
    {
      v_clkPLLTrackingBW.setText(GlobalResources.getLocalString(model.getClkPLLTrackingBW()));
    }

    //SSM values
    if (model.getMetaLightNE().isSupported(SupportItem.SSM))
    {
      // For each reference, a configured level other than AUTO is shown through the "not auto"
      // pattern. An AUTO or null level falls back to the value reported by the element, shown
      // through the "auto" pattern. If that reported value is also null, the label is left
      // unchanged.
      Object ssmQlIn;
      SSMQLevel ssmlevel = model.getPrimarySSMQualityIn();
      if (ssmlevel != null)
      {
          if (!ssmlevel.equals(SSMQLevel.AUTO))
          {
              String text = MessageFormat.format(
                      GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"),
                      GlobalResources.getLocalString(ssmlevel));
              v_primarySSMQualityIn.setText(text);
          }
          else
          {
              ssmQlIn = model.getPrimaryAssmqlin();
              if (ssmQlIn != null)
              {
                  String text =  MessageFormat.format(
                          GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
                          ssmQlIn);
                   v_primarySSMQualityIn.setText(text);
              }
          }
      }
      else
      {
          ssmQlIn = model.getPrimaryAssmqlin();
          if (ssmQlIn != null)
          {
              String text = MessageFormat.format(
                      GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
                      ssmQlIn);
              v_primarySSMQualityIn.setText(text);
          }
      }

      // The secondary reference follows the same rules as the primary, using its own configured
      // level and reported value.
      SSMQLevel ssm2Level = model.getSecondarySSMQualityIn();
      if (ssm2Level != null)
      {
          if (!ssm2Level.equals(SSMQLevel.AUTO))
          {
              String text = MessageFormat.format(
                      GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"),
                      GlobalResources.getLocalString(ssm2Level));
              v_secondarySSMQualityIn.setText(text);
          }
          else
          {
              ssmQlIn = model.getSecondaryAssmqlin();
              if (ssmQlIn != null)
              {
                  String text = MessageFormat.format(
                          GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
                          ssmQlIn);
                  v_secondarySSMQualityIn.setText(text);
              }
          }
      }
      else
      {
          ssmQlIn = model.getSecondaryAssmqlin();
          if (ssmQlIn != null)
          {
              String text = MessageFormat.format(
                      GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
                      ssmQlIn);
              v_secondarySSMQualityIn.setText(text);
          }
      }

      //ssmQLevelOut
      if (model.getSsmQualityOut() != null)
      {
        v_ssmQualityOut.setText(GlobalResources.getLocalString(model.getSsmQualityOut()));
      }
    }


    // The model time is treated as seconds and multiplied by 1000 to get the milliseconds that
    // Date expects, e.g. 90 becomes 90000 ms. The raw value is also passed to the formatter. Any
    // exception is printed, and the label then keeps its previous text.
    try {

    Long time = model.getTime();
    if (model.getTime() != null)
    {
      long lastSyncMinute = time.longValue() * 1000L;
      v_time.setText(GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), time));
    }
    else
    {
          v_time.setText("");
    }
    }
    catch(Exception e)
    {
      //noinspection CallToPrintStackTrace
      e.printStackTrace();
    }
    //show only to SSM
    if (model.getMetaLightNE().isSupported(SupportItem.SSM))
    {

      try
      {

        Long time = model.getTime();
        if (model.getTime() != null)
        {
          long lastSyncMinute = time.longValue() * 1000L;
          v_time.setText(GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), time));
        }
        else
        {
          v_time.setText("");
        }
      }
      catch (Exception e)
      {
        //noinspection CallToPrintStackTrace
        e.printStackTrace();
      }

    }

    // PWE and EXTCLOCK_SDU elements relabel the quality row as failure criteria. This label is
    // never set back here, so the caption stays changed for later models.
    if (model.isSupported(SupportItem.PWE) ||
        model.isSupported(SupportItem.EXTCLOCK_SDU))
    {
      l_ClkQuality.setText(GlobalResources.getLocalString("CESClockView.label.ClkSrcFailureCriteria"));
    }

    // The last switch date is written only for site-co models. A null date leaves the old text in
    // place.
    if (model.isSiteCo())
    {
      Date swdate = model.getSwitchDate();
      if (swdate != null)
      {
        v_lastsw.setText(GlobalResources.fullFormatDate(swdate));
      }
    }
    else
    {
      // Runs after the quality text was set above. So for non-site-co elements with TL1 7.0 or
      // later, the quality always shows the E1_PWE text, whatever the model holds.
      if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
        v_ClkQuality.setText(GlobalResources.getLocalString(ClkSourceQuality.E1_PWE));
    }

  }

  /**
   * Setup View
   * @throws Exception if failed to create UI objects
   */
  private void jbInit() throws Exception
  {
    // This one layout instance is used by the view itself and by both the configuration and status
    // sub-panels; the SSM panel gets its own.
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    // The dummy panel is transparent and has weighty 1.0 over rows 3 and 4, so it takes up spare
    // height and keeps the content at the top. The checkbox is also placed in row 4.
    JPanel p_Dummy = new JPanel();
    GroupPanel groupPanelCesClk = new GroupPanel();
    
    JPanel panelClkButtons = new JPanel();
    JPanel panelDetailsButtons = new JPanel();
    this.setLayout(gridBagLayout1);

    groupPanelCesClk.setTitle(GlobalResources.getLocalString("CESClockView.CESConfPanelTitle"));
    p_Dummy.setOpaque(false);

    FieldLabel l_primary  = new FieldLabel();
    FieldLabel l_secondary      = new FieldLabel();
    FieldLabel l_selected     = new FieldLabel();
    FieldLabel l_clkState       = new FieldLabel();
    FieldLabel l_primaryOk    = new FieldLabel();
    FieldLabel l_secondaryOk  = new FieldLabel();
    FieldLabel l_time         = new FieldLabel();
    FieldLabel l_swReason     = new FieldLabel();
    FieldLabel l_swTime       = new FieldLabel();
    FieldLabel l_swDate       = new FieldLabel();
    FieldLabel l_clkSwitchReason  = new FieldLabel();
    // additional labels for SSM
    FieldLabel l_primarySSMQualityIn = new FieldLabel();
    FieldLabel l_secondarySSMQualityIn = new FieldLabel();
    FieldLabel l_ssmQualityOut = new FieldLabel();

    this.setLayout(gridBagLayout1);
    panelConfigurationCesClock.setLayout(gridBagLayout1);
    panelDetailsCesClock.setLayout(gridBagLayout1);
    panelDetailsSSM.setLayout(new GridBagLayout());
    refreshEvery15CheckBox.setText(GlobalResources.getLocalString("BridgeTracerView.AutoRefresh"));
    
    panelConfigurationCesClock.setTitle(GlobalResources.getLocalString("CESClockView.Panel.TitleConf"));
    panelDetailsCesClock.setTitle(GlobalResources.getLocalString("CESClockView.Panel.TitleDetails"));
    panelDetailsSSM.setTitle(GlobalResources.getLocalString("CESClockView.Panel.TitleDetailsSSM"));

    b_switchClk.setText(GlobalResources.getLocalString("COClockView.SwitchTimingReference"));
    b_clkConfig.setText(GlobalResources.getLocalString("COClockView.EditConfig"));
    l_secondary.setText(GlobalResources.getLocalString("COClockView.DetailsSecondaryReference"));
    l_selected.setText(GlobalResources.getLocalString("CESClockView.CurrentlySelectedReference"));
    l_clkState.setText(GlobalResources.getLocalString("CESClockView.ClkState"));
    l_clkSwitchReason.setText(GlobalResources.getLocalString("CESClockView.label.ClockSwitchReason"));
    l_lastsw.setText(GlobalResources.getLocalString("CESClockView.LastClockSwitch"));
    l_primary.setText(GlobalResources.getLocalString("COClockView.DetailsPrimaryReference"));
    l_ClkQuality.setText(GlobalResources.getLocalString("CESClockView.label.ClkSrcQuality"));
    l_clkPLLTrackingBW.setText(GlobalResources.getLocalString("CESClockView.ClkPllTrkBW"));
    l_primarySSMQualityIn.setText(GlobalResources.getLocalString("CESClockView.label.PrimarySSMQualityIn"));
    l_secondarySSMQualityIn.setText(GlobalResources.getLocalString("CESClockView.label.SecondarySSMQualityIn"));
    l_ssmQualityOut.setText(GlobalResources.getLocalString("CESClockView.label.SsmQualityOut"));
    l_ssmConfig.setText(GlobalResources.getLocalString("CESClockView.label.SSM"));

    // Value labels start empty until the first refreshFromModel call.
    v_lastsw.setText("");
    v_primary.setText("");
    v_selected.setText("");
    v_secondary.setText("");
    v_clkState.setText("");
    v_ssmConfig.setText("");
    v_primaryOk.setText("");
    v_secondaryOk.setText("");
    v_time.setText("");
    v_swReason.setText("");
    v_ClkQuality.setText("");

    l_primaryOk.setText(GlobalResources.getLocalString("CESClockView.label.PrimaryOk"));
    l_secondaryOk.setText(GlobalResources.getLocalString("CESClockView.label.SecOk"));
    l_time.setText(GlobalResources.getLocalString("CESClockView.label.Time"));
    l_swReason.setText(GlobalResources.getLocalString("CESClockView.label.SwReason"));
    l_swTime.setText(GlobalResources.getLocalString("CESClockView.label.SWTime"));
    l_swDate.setText(GlobalResources.getLocalString("CESClockView.label.SwDate"));

    panelClkButtons.setOpaque(false);
    panelDetailsButtons.setOpaque(false);
    this.add(groupPanelCesClk,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    this.add(p_Dummy,              new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
    this.add(refreshEvery15CheckBox,            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

    groupPanelCesClk.add(panelConfigurationCesClock, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 3, 0, 3), 0, 0));
    groupPanelCesClk.add(panelDetailsCesClock,        new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(4, 3, 3, 3), 0, 0));
    groupPanelCesClk.add(panelDetailsSSM,             new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, 3, 3, 3), 0, 0));

    panelConfigurationCesClock.add(panelClkButtons,     new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 2, 3), 0, 0));
    panelConfigurationCesClock.add(l_primary,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    panelConfigurationCesClock.add(l_secondary,       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelConfigurationCesClock.add(l_ClkQuality,       new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelConfigurationCesClock.add(l_ssmConfig,       new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(3, 10, 0, 0), 0, 0));
    // The negative left inset of 70 moves each value closer to its label in the column to its
    // left.
    panelConfigurationCesClock.add(v_primary,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -70, 0, 0), 0, 0));
    panelConfigurationCesClock.add(v_secondary,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, -70, 0, 0), 0, 0));
    panelConfigurationCesClock.add(v_ClkQuality,   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, -70, 0, 0), 0, 0));
    panelConfigurationCesClock.add(v_ssmConfig,   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, -70, 0, 0), 0, 0));
    
    panelDetailsCesClock.add(l_primaryOk,       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_primaryOk,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_secondaryOk,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_secondaryOk,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_selected,        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_selected,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_clkState,          new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_clkState,        new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_clkPLLTrackingBW, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_clkPLLTrackingBW,       new GridBagConstraints(3, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    panelDetailsCesClock.add(l_clkSwitchReason,   new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_swReason,           new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_time,  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_time,        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_lastsw,                new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_lastsw,                 new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(panelDetailsButtons,         new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 2, 3), 0, 0));

    // Each SSM label and its value share the same grid cell. The value's left inset of 170 places
    // it to the right of the label text.
    panelDetailsSSM.add(l_primarySSMQualityIn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsSSM.add(v_primarySSMQualityIn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 170, 0, 0), 0, 0));
    panelDetailsSSM.add(l_secondarySSMQualityIn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsSSM.add(v_secondarySSMQualityIn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 170, 0, 0), 0, 0));
    panelDetailsSSM.add(l_ssmQualityOut, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsSSM.add(v_ssmQualityOut, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 170, 0, 0), 0, 0));

    // Passing null constraints adds each button with the plain JPanel's default flow layout.
    panelDetailsButtons.add(b_switchClk, null);
    panelClkButtons.add(b_clkConfig, null);
  }

  /**
   * The SSM support level decides the SSM rows. The whole SSM panel and the SSM on/off row are
   * visible only when the level is 3, and are hidden for any other value. The level is also handed
   * to each of these components.
   */
  @Override
  public void setVersionSupport(MLSupport sup)
  {
    panelDetailsSSM.setSupport(sup.getSSMSupport());
    panelDetailsSSM.setVisible(sup.getSSMSupport() == 3);
    v_ssmConfig.setVisible(sup.getSSMSupport() == 3);
    v_ssmConfig.setSupport(sup.getSSMSupport());
    l_ssmConfig.setVisible(sup.getSSMSupport() == 3);
    l_ssmConfig.setSupport(sup.getSSMSupport());
  }
  /**
   * Gives each button its dialog content class and the TL1 commands returned by that dialog
   * class's static getTl1Command.
   */
  @Override
  public void initButtonsActions()
  {
    b_clkConfig.setDialogToInvoke(CESTimingReferenceDialogContent.class);
    b_clkConfig.setTl1Commands(CESTimingReferenceDialogContent.getTl1Command());

    b_switchClk.setDialogToInvoke(CesClockSwitchDialogContent.class);
    b_switchClk.setTl1Commands(CesClockSwitchDialogContent.getTl1Command());
  }
}
