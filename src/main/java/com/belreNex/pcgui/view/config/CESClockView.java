/*
 * A Swing configuration view for the CES clock: it lays out labels for the primary and secondary
 * timing sources, their status and quality, the switch reason, times and SSM details, and fills
 * them from a CESClockModel. The constructor builds the whole component tree through jbInit, so
 * refreshFromModel can then only set text, visibility and enabled state on fields that already
 * exist. refreshFromModel reads the model and decides, by whether the site is CO and which
 * features the network element supports, what to show and which buttons to enable.
 * setVersionSupport shows or hides the SSM widgets by the support level, and initButtonsActions
 * binds each button to a dialog class and its TL1 commands.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SWReason;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.CESClockModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CESTimingReferenceDialogContent;
import com.belreNex.pcgui.view.dialog.CesClockSwitchDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class CESClockView extends ConfigView
{ 
  /**
   * Three titled sub-panels hold the configuration rows, the detail rows and the SSM rows; all
   * three are placed inside one GroupPanel in jbInit.
   */
  private final SubGroupPanel panelConfigurationCesClock = new SubGroupPanel();
  private final SubGroupPanel panelDetailsCesClock = new SubGroupPanel();
  private final SubGroupPanel panelDetailsSSM = new SubGroupPanel();
  /**
   * The two action buttons get their dialogs in initButtonsActions and their enabled state in
   * refreshFromModel, depending on whether the site is CO.
   */
  private final DynamicButton b_switchClk = new DynamicButton();
  private final DynamicButton b_clkConfig = new DynamicButton();
  /**
   * Kept as a field, unlike most field labels, because refreshFromModel swaps its text when PWE is
   * supported.
   */
  private final FieldLabel l_ClkQuality = new FieldLabel();
  private final FieldLabel l_clkPLLTrackingBW = new FieldLabel();
  private final ValueLabel v_primary = new ValueLabel();
  private final ValueLabel v_secondary = new ValueLabel();
  private final ValueLabel v_ClkQuality = new ValueLabel();
  private final ValueLabel v_clkPLLTrackingBW = new ValueLabel();
  private final ValueLabel v_selected = new ValueLabel();
  private final ValueLabel v_clkState = new ValueLabel();
  /**
   * The last-switch label and value are fields so that refreshFromModel can hide both on non-CO
   * sites.
   */
  private final FieldLabel l_lastsw = new FieldLabel();
  private final ValueLabel v_lastsw = new ValueLabel();
  private final ValueLabel v_primaryOk = new ValueLabel();
  private final ValueLabel v_secondaryOk = new ValueLabel();
  private final ValueLabel v_time = new ValueLabel();
  private final ValueLabel v_swReason = new ValueLabel();
  private final ValueLabel v_primarySSMQualityIn = new ValueLabel();
  private final ValueLabel v_secondarySSMQualityIn = new ValueLabel();
  private final ValueLabel v_ssmQualityOut = new ValueLabel();
  /**
   * Both SSM configuration widgets are fields so setVersionSupport can show or hide them;
   * v_ssmConfig is a FieldLabel even though it shows a value.
   */
  private final FieldLabel l_ssmConfig = new FieldLabel();
  private final FieldLabel v_ssmConfig = new FieldLabel();
  
  public CESClockView()
  {
    super(ConfigViewTypeSpecifier.CESCLOCK);
    // titleFormat and treeLabelFormat come from ConfigView; this view only supplies its own
    // localized patterns.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("CESClockView.TitleFormat"));
    treeLabelFormat =  new MessageFormat(GlobalResources.getLocalString("CESClockView.TreeLabelFormat"));
    try
    {
      // If building the layout throws, the stack trace is printed and the constructor still
      // returns, leaving a partly built view.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void refreshFromModel()
  {
    // The superclass refresh runs first; everything below reads the CESClockModel that getModel
    // returns, so the model must be set before this is called.
    super.refreshFromModel();
    CESClockModel model = (CESClockModel)getModel();
    // On non-CO sites the switch button is disabled and the last-switch row is hidden; the config
    // button is disabled only when SSM is not supported, otherwise its enabled state is left as it
    // was.
    if (!model.isSiteCo())
    {
      if(!model.getMetaLightNE().isSupported(SupportItem.SSM))
      {
        b_clkConfig.setEnabled(false);
      }
      b_switchClk.setEnabled(false);
      v_lastsw.setVisible(false);
      l_lastsw.setVisible(false);
    }
    else
    {
       b_switchClk.setEnabled(true); 
       b_clkConfig.setEnabled(true);
       v_lastsw.setVisible(true);
       l_lastsw.setVisible(true);
    }
    Object selectedEntity = null;
    // The source entity is chosen from the selected reference: PRI picks the primary source, SEC
    // the secondary; any other value leaves it null.
    if (model.getSelectedSource() == TimingReference.PRI)
      selectedEntity = model.getPrimarySource();
    else if (model.getSelectedSource() == TimingReference.SEC)
      selectedEntity = model.getSecondarySource();

    // With no entity only the localized reference name is shown; otherwise the pattern gets the
    // name as {0} and the entity as {1}, e.g. PRI with primary source X gives the pattern filled
    // with the PRI text and X.
    if (selectedEntity == null)
      v_selected.setText(GlobalResources.getLocalString(model.getSelectedSource()));
    else
      v_selected.setText(MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"), 
    		  GlobalResources.getLocalString(model.getSelectedSource()), selectedEntity));

    // A null status clears the label so stale text from an earlier refresh does not remain.
    if(model.getStatus()!=null)
      v_clkState.setText(model.getStatus());
    else
      v_clkState.setText("");
    
    //Set SSM configuration output 
    if(model.getMetaLightNE().isSupported(SupportItem.SSM))
    {
      // The on/off text is written only when SSM is supported; otherwise v_ssmConfig keeps the
      // empty text set in jbInit.
      v_ssmConfig.setText(model.getSysSSM().booleanValue()?
          GlobalResources.getLocalString("GeneralState.On"):GlobalResources.getLocalString("GeneralState.Off"));
    }
    
    // Each reference status starts empty, so a null OK flag in the model shows as a blank field
    // rather than OK or NotOK.
    String priRefStatus = "";
    String secRefStatus = "";
    if (model.getPrimaryOK()!=null)
    {
      priRefStatus = model.getPrimaryOK().booleanValue() ?
    		  GlobalResources.getLocalString("DSx1TimingReference.OK"):GlobalResources.getLocalString("DSx1TimingReference.NotOK");
    }
    if (model.getSecondaryOK()!=null)
    {
      secRefStatus = model.getSecondaryOK().booleanValue() ?
    		  GlobalResources.getLocalString("DSx1TimingReference.OK"):GlobalResources.getLocalString("DSx1TimingReference.NotOK");
    }
    
    // A source whose string form equals AIDPrefix.NONE is shown as the localized NONE text, any
    // other source is shown as is, and a null source gives an empty string.
    v_primary.setText((model.getPrimarySource()!=null)?
        (model.getPrimarySource().toString().equals(AIDPrefix.NONE.toString())?GlobalResources.getLocalString(AIDPrefix.NONE):model.getPrimarySource()):"");
    v_secondary.setText((model.getSecondarySource()!=null)?
        (model.getSecondarySource().toString().equals(AIDPrefix.NONE.toString())?GlobalResources.getLocalString(AIDPrefix.NONE):model.getSecondarySource()):"");

    // This quality text can be replaced near the end of the method for non-CO sites on TL1 7.0 and
    // up, so that override must stay after this line.
    if(model.getCesClkSourceQuality()!=null)
      v_ClkQuality.setText(GlobalResources.getLocalString(model.getCesClkSourceQuality()));
    else
      v_ClkQuality.setText("");
    
    v_primaryOk.setText(priRefStatus);
    v_secondaryOk.setText(secRefStatus);
    
    // In case of SSM changes, need to join FDN with the SWR 
    SWReason swReason = model.getSWReason();
    String priFdn = model.getPrimaryFdn();
    String secFdn = model.getSecondaryFdn();
    
    //Extract SSM addition if needed.
    if(priFdn !=  null && !"".equals(priFdn))
    {
      // String.replace removes every occurrence of the prefix, e.g. "SSM-ABC" becomes "ABC"; only
      // these local copies are stripped, and the SSM detail rows below read the unstripped FDNs
      // from the model again.
      priFdn = priFdn.replace("SSM-", "");
    }
    if(secFdn !=  null && !"".equals(secFdn))
    {
      secFdn = secFdn.replace("SSM-", "");
    }
    
    // The constant is on the left of equals, so a null reason goes to the else branch instead of
    // throwing here.
    if(SWReason.AUTO_SSM.equals(swReason))
    {
      // For an automatic SSM switch the pattern gets the localized reason as {0}, the stripped
      // primary FDN as {1} and the stripped secondary FDN as {2}.
      v_swReason.setText(MessageFormat.format(GlobalResources.getLocalString("CESClockView.label.SwitchReasonWithFDN"),GlobalResources.getLocalString(swReason), priFdn, secFdn));
    }
    else
    {
      v_swReason.setText(GlobalResources.getLocalString(swReason));
    }
    // When the bandwidth is null the label is not cleared, so it keeps the text of the previous
    // refresh.
    if (model.getClkPLLTrackingBW()!=null)
      v_clkPLLTrackingBW.setText(GlobalResources.getLocalString(model.getClkPLLTrackingBW()));
    
    /**
     * If SSM is supported there are extra properties to show
     */
    if(model.getMetaLightNE().isSupported(SupportItem.SSM))
    {
      // For each reference: a set level other than AUTO is shown through the NotAuto pattern with
      // its localized name; AUTO, or no level at all, falls back to the Auto pattern with the FDN,
      // and if the FDN is also null the label keeps its old text.
      if (model.getPrimarySSMQualityIn()!=null)
      {
        if(!model.getPrimarySSMQualityIn().equals(SSMQLevel.AUTO))
        {
          String text = MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto")
              ,GlobalResources.getLocalString(model.getPrimarySSMQualityIn()));
          v_primarySSMQualityIn.setText(text); // Quality level = <Quality Level Name>
        }
        else
        {
          if(model.getPrimaryFdn() != null)
          {
            String text = MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto")
                ,model.getPrimaryFdn());
            v_primarySSMQualityIn.setText(text); // Quality level = auto, source = <primary FDN>
          }
        }
      }
      else
      {
        if (model.getPrimaryFdn() != null)
        {
          String text = MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto")
              ,model.getPrimaryFdn());
          v_primarySSMQualityIn.setText(text); // FDN field contain the FDN of primary
        }
      }
      
      // Same three cases as the primary block, using the secondary level and secondary FDN.
      if (model.getSecondarySSMQualityIn()!=null)
      {
        if (!model.getSecondarySSMQualityIn().equals(SSMQLevel.AUTO))
        {
          String text = MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto")
              ,GlobalResources.getLocalString(model.getSecondarySSMQualityIn()));
          v_secondarySSMQualityIn.setText(text); // Quality level = <Quality Level Name>
        }
        else
        {
          if (model.getSecondaryFdn() != null)
          {
            String text = MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto")
                ,model.getSecondaryFdn());
            v_secondarySSMQualityIn.setText(text); // Quality level = auto, source = <secondary FDN>
          }
        }
      }
      else
      {
        if (model.getSecondaryFdn() != null)
        {
          String text = MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto")
              ,model.getSecondaryFdn());
          v_secondarySSMQualityIn.setText(text); //FDN field contain the FDN of secondary
        }
      }
      // A null output level leaves v_ssmQualityOut unchanged instead of blanking it.
      if (model.getSsmQualityOut() != null) //show SSM quality level text from enum
        v_ssmQualityOut.setText(GlobalResources.getLocalString(model.getSsmQualityOut()));
    }

    try
    {
      // The model time is multiplied by 1000 to get the milliseconds a Date expects, so 90 becomes
      // 90000; the raw value is also passed to the formatter along with the Date.
      Long time = model.getTime();
      if (model.getTime()!=null)
      {
        long lastSyncMinute = time.longValue()*1000L;
        v_time.setText(GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), time));
      }
      else
        v_time.setText("");
    }
    catch (Exception e)
    {
      // Any failure while formatting the time is printed and the rest of the refresh continues.
      e.printStackTrace();
    }
    
    if(model.getMetaLightNE().isSupported(SupportItem.SSM))
    {
      try
      {
        Long time = model.getTime();
        if (model.getTime()!=null)
        {
          long lastSyncMinute = time.longValue()*1000L;
          v_time.setText(GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), time));
        }
        else
          v_time.setText("");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    
    
    // On PWE support the quality row keeps the v_ClkQuality value but is relabelled as the
    // failure-criteria field.
    if(model.getMetaLightNE().isSupported(SupportItem.PWE)){
    	l_ClkQuality.setText(GlobalResources.getLocalString("CESClockView.label.ClkSrcFailureCriteria"));
    }
    
    // CO sites show the last switch date when the model has one; a null date leaves the previous
    // text.
    if (model.isSiteCo())
    {
      Date swdate = model.getSwitchDate();
      if (swdate!=null)
        v_lastsw.setText(GlobalResources.fullFormatDate(swdate));
    }
    // Non-CO site on TL1 7.0 and up: show E1 PWE as clock source quality
    else if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
      // Overrides the quality value set earlier in this method with the localized E1_PWE constant,
      // whatever the model reported.
      v_ClkQuality.setText(GlobalResources.getLocalString(ClkSourceQuality.E1_PWE));
    }

  }
  
  /**
   * Runs once from the constructor; it creates the local field labels, sets every static text,
   * blanks the value labels and places everything with GridBagConstraints.
   */
  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    // p_Dummy is a transparent filler that soaks up extra vertical space so the group panel stays
    // at the top.
    JPanel p_Dummy = new JPanel();
    GroupPanel groupPanelCesClk = new GroupPanel(); 
    JPanel panelClkButtons = new JPanel();
    JPanel panelDetailsButtons = new JPanel();
    // The same GridBagLayout instance is installed on this view and on the configuration and
    // detail panels; the SSM panel gets its own.
    this.setLayout(gridBagLayout1);
    groupPanelCesClk.setTitle(GlobalResources.getLocalString("CESClockView.CESConfPanelTitle"));
    p_Dummy.setOpaque(false);
    FieldLabel l_primary = new FieldLabel();
    FieldLabel l_secondary = new FieldLabel();
    FieldLabel l_selected = new FieldLabel();
    FieldLabel l_clkState = new FieldLabel();
    FieldLabel l_primaryOk = new FieldLabel();
    FieldLabel l_secondaryOk = new FieldLabel();
    FieldLabel l_time = new FieldLabel();
    FieldLabel l_swReason = new FieldLabel();
    FieldLabel l_swTime = new FieldLabel();
    FieldLabel l_swDate = new FieldLabel();
    FieldLabel l_clkSwitchReason = new FieldLabel();  
    FieldLabel l_primarySSMQualityIn = new FieldLabel();
    FieldLabel l_secondarySSMQualityIn = new FieldLabel();
    FieldLabel l_ssmQualityOut = new FieldLabel();
    this.setLayout(gridBagLayout1);
    panelConfigurationCesClock.setLayout(gridBagLayout1);
    panelDetailsCesClock.setLayout(gridBagLayout1);
    panelDetailsSSM.setLayout(new GridBagLayout());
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
    // Initialize all labels to be empty and later fill them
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
    
    // The group sits in row 1 with vertical weight 0; the filler below it in row 3 has weight 1.0
    // and BOTH fill, so it takes all remaining height.
    this.add(groupPanelCesClk, 
             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
                                    new Insets(1, 0, 0, 0), 0, 0));
    this.add(p_Dummy, 
             new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0, 
                                    GridBagConstraints.NORTH, GridBagConstraints.BOTH, 
                                    new Insets(2, 0, 0, 0), 0, 0));
    // Inside the group the configuration panel is row 0, the details panel row 4 and the SSM panel
    // row 5; the empty rows between them take no space.
    groupPanelCesClk.add(panelConfigurationCesClock,
            new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                    new Insets(4, 3, 0, 3), 0, 0));

    groupPanelCesClk.add(panelDetailsCesClock,
            new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                    new Insets(4, 3, 3, 3), 0, 0));
    groupPanelCesClk.add(panelDetailsSSM,
            new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 3, 3, 3), 0, 0));
    
    // The config button panel sits at column 2, row 4, spanning two columns and anchored
    // NORTHEAST, so the button lines up at the right under the value rows.
    panelConfigurationCesClock.add(panelClkButtons,              
             new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                    new Insets(3, 0, 2, 3), 0, 0));
    
    // Configuration rows 0 to 3 put labels in column 0 with a 10 pixel left inset.
    panelConfigurationCesClock.add(l_primary,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(5, 10, 0, 0), 0, 0));
    panelConfigurationCesClock.add(l_secondary,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    panelConfigurationCesClock.add(l_ClkQuality,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    panelConfigurationCesClock.add(l_ssmConfig,
             new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    // Values go in column 1 with a left inset of -70, which pulls each value 70 pixels left,
    // toward its label.
    panelConfigurationCesClock.add(v_primary,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(5, -70, 0, 0), 0, 0));
    panelConfigurationCesClock.add(v_secondary,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, -70, 0, 0), 0, 0));
    panelConfigurationCesClock.add(v_ClkQuality,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, -70, 0, 0), 0, 0));
    panelConfigurationCesClock.add(v_ssmConfig,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(3, -70, 0, 0), 0, 0));
    
    
    // The details panel has two label/value column pairs: columns 0 and 1 hold reference status,
    // selection and state, and columns 2 and 3 hold switch reason, time, last switch and PLL
    // bandwidth.
    panelDetailsCesClock.add(l_primaryOk,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST, GridBagConstraints.NONE,
                                     new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_primaryOk,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_secondaryOk,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_secondaryOk,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_selected,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_selected,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_clkState,
             new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_clkState,
             new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 5, 0, 0), 0, 0));
    // The bandwidth pair has a vertical weight of 1.0, so row 3 takes any extra height in the
    // details panel.
    panelDetailsCesClock.add(l_clkPLLTrackingBW,
             new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_clkPLLTrackingBW,
             new GridBagConstraints(3, 3, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_clkSwitchReason,
            new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_swReason,
            new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(3, 5, 0, 0), 0, 0));
    panelDetailsCesClock.add(l_time,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsCesClock.add(v_time,
            new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(3, 5, 0, 0), 0, 0));  
    // This row pair is the one refreshFromModel hides on non-CO sites.
    panelDetailsCesClock.add(l_lastsw,
                    new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(3, 10, 0, 0), 0, 0));
   panelDetailsCesClock.add(v_lastsw,
                   new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(3, 5, 0, 0), 0, 0));

    // An empty-looking button panel that later holds the switch button, placed like the config
    // button panel but in the details panel.
    panelDetailsCesClock.add(panelDetailsButtons,              
             new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                    new Insets(3, 0, 2, 3), 0, 0));
    
    // Each SSM label and its value share one grid cell; the value's 170 pixel left inset moves it
    // right so it appears beside the label rather than on top of it.
    panelDetailsSSM.add(l_primarySSMQualityIn, 
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsSSM.add(v_primarySSMQualityIn, 
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(3, 170, 0, 0), 0, 0));
    panelDetailsSSM.add(l_secondarySSMQualityIn, 
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 10, 0, 0), 0, 0));
    panelDetailsSSM.add(v_secondarySSMQualityIn, 
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(3, 170, 0, 0), 0, 0));
    panelDetailsSSM.add(l_ssmQualityOut, 
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 10, 0, 0), 0, 0));
    // The output value has vertical weight 1.0, so the last SSM row takes the panel's spare
    // height.
    panelDetailsSSM.add(v_ssmQualityOut, 
            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 170, 0, 0), 0, 0));
    // Null constraints mean the button is added under the JPanel's default layout manager.
    panelDetailsButtons.add(b_switchClk,null);
    panelClkButtons.add(b_clkConfig,null);
    
    
  }
  /**
   * Called with the version support data; the SSM panel and the SSM configuration pair are visible
   * only when getSSMSupport returns 3, and every one of them also receives the raw support value.
   */
  @Override
  public void setVersionSupport(MLSupport sup) {
    panelDetailsSSM.setSupport(sup.getSSMSupport());
    panelDetailsSSM.setVisible(sup.getSSMSupport() == 3);
    v_ssmConfig.setVisible(sup.getSSMSupport() == 3);
    v_ssmConfig.setSupport(sup.getSSMSupport());
    l_ssmConfig.setVisible(sup.getSSMSupport() == 3);
    l_ssmConfig.setSupport(sup.getSSMSupport());
  }
  
  /**
   * Each button is bound to a dialog class and to the TL1 commands that the same class's static
   * getTl1Command returns, so what each button does is set by that dialog class.
   */
  @Override
  public void initButtonsActions()
  {
  	this.b_clkConfig.setDialogToInvoke(CESTimingReferenceDialogContent.class);
  	this.b_clkConfig.setTl1Commands(CESTimingReferenceDialogContent.getTl1Command());
  	this.b_switchClk.setDialogToInvoke(CesClockSwitchDialogContent.class);
  	this.b_switchClk.setTl1Commands(CesClockSwitchDialogContent.getTl1Command());
  }
  
}
