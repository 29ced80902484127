/*
 * Shows the OAM EFM state, loopback counters and LLCF trigger details of one Ethernet port model,
 * and polls OAM statistics on a background thread. refreshFromModel uses the port's AID prefix and
 * the network element's support items to choose which rows are visible, then fills their values
 * from the EthernetPortModel. setVersionSupport sets support levels and visibility for the LLCF
 * rows from an MLSupport. setModelObject and destroy start and stop the polling thread through
 * start and stop, which share statisticsThread and killThread; run checks both on each pass and
 * sleeps 4000 ms between refreshes. initButtonsActions wires the buttons after permission checks,
 * and their handlers run model operations inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.OamEfmDetailsDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Implements Runnable only for the statistics polling loop; run rejects any thread other than the
 * one start() created.
 */
public class EthernetPortOAMView extends ConfigView implements Runnable
{
  private final JPanel panelOamEfmButtons = new JPanel();

  private final JPanel panelConfigurationLeft = new JPanel();
  private final JPanel panelConfigurationRight = new JPanel();

  // Buttons
  private final DynamicButton buttonOamEfmDetails = new DynamicButton();
  private final DynamicButton buttonOamEfmRemoteLoopback = new DynamicButton();
  private final DynamicButton buttonOamEfmRefreshStatistics = new DynamicButton();
  private final DynamicButton buttonOamEfmResetStatistics = new DynamicButton();

  // Panel Configuration
  // OAM EFM
  private final FieldLabel labelOamEfmEnabled = new FieldLabel();
  private final ValueLabel valueOamEfmEnabled = new ValueLabel();

  private final FieldLabel labelOamEfmOperateStatus = new FieldLabel();
  private final ValueLabel valueOamEfmOperateStatus = new ValueLabel();

  private final FieldLabel labelOamEfmLoopbackStatus = new FieldLabel();
  private final ValueLabel valueOamEfmLoopbackStatus = new ValueLabel();

  private final FieldLabel labelOamEfmMode = new FieldLabel();
  private final ValueLabel valueOamEfmMode = new ValueLabel();

  private final FieldLabel labelOamEfmTimeOut = new FieldLabel();
  private final ValueLabel valueOamEfmTimeOut = new ValueLabel();

  private final FieldLabel labelOamEfmLoopbackFrames = new FieldLabel();
  private final ValueLabel valueOamEfmLoopbackFrames = new ValueLabel();

  private final FieldLabel labelOamEfmLoopbackBytes = new FieldLabel();
  private final ValueLabel valueOamEfmLoopbackBytes = new ValueLabel();

  private final FieldLabel labelLlcf = new FieldLabel();
  private final ValueLabel valueLlcf = new ValueLabel();

  // LLCF Specifics
  private final FieldLabel labelLlcfTrigger = new FieldLabel();
  private final ValueLabel valueLlcfTrigger = new ValueLabel();

  private final FieldLabel labelLlcfMepTrigger = new FieldLabel();
  private final ValueLabel valueLlcfMepTrigger = new ValueLabel();

  private final FieldLabel labelLlcfUpMepTrigger = new FieldLabel();
  private final ValueLabel valueLlcfUpMepTrigger = new ValueLabel();

  private final FieldLabel labelLlcfStatus = new FieldLabel();
  private final ValueLabel valueLlcfStatus = new ValueLabel();

  /**
   * The three LLCF strings are fields, not locals, and are assigned only inside their support-item
   * branches of refreshFromModel. When an item is unsupported, the status logic reads whatever an
   * earlier refresh left there, or null.
   */
  String llcfPorts;      // ethernet ports that are defined "as the llcf ports"
  String llcfMeps;       // meps ids that were defined as llcf meps
  String llcfUpMeps;     // meps ids that were defined as llcf up meps (version >= 8.1.4)
  /**
   * Set only while computing a triggered LLCF status, and read only in that same pass.
   */
  boolean mepHasAtLeastOneErr;
  boolean isPortsNotUp;

  /**
   * Volatile, so a run loop on another thread sees stop() set it to null and leaves the loop at
   * its next check.
   */
  private volatile Thread statisticsThread;
  /**
   * True means the loop may run. start() sets it and stop() clears it, and the loop condition
   * tests it together with the thread identity.
   */
  private boolean killThread = true;

  /**
   * If jbInit throws, the stack trace is printed and the view is left with whatever layout was
   * built before the failure.
   */
  public EthernetPortOAMView()
  {
    super(ConfigViewTypeSpecifier.ETHERNETPORT);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Runs in two stages. First it sets row visibility from the port type (HSL, COLAN) and the NE
   * support items. Then, only when the model is enabled, it fills the OAM EFM, LLCF and loopback
   * counter values. A disabled model greys all field labels and blanks all values instead.
   */
  @Override
  public void refreshFromModel()
  {
    super.refreshFromModel();
    // Assumes the model is an EthernetPortModel. With no model, the method returns and every label
    // keeps its current visibility and text.
    EthernetPortModel myModel = (EthernetPortModel)getModel();
    if (myModel == null)
    {
      return;
    }

    // Determine whether the displayed port is HSL Port or not
    boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);

    // Decide LLCF trigger labels visibility according to LLCF trigger support
    boolean isLLCFTriggerVisible = myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER);    
    // For x300 models, the LLCF trigger is shown only on HSL ports
    if (isLLCFTriggerVisible && myModel.getMetaLightNE().getIProductSupport().isModelx300()) {
      // Example: an x300 NE with trigger support shows the trigger row on an HSL port but hides it
      // on a non-HSL port.
      isLLCFTriggerVisible = isHSLView;
    }
    
    labelLlcfTrigger.setVisible(isLLCFTriggerVisible);
    valueLlcfTrigger.setVisible(isLLCFTriggerVisible);

    // Show the LLCF label only for non-HSL ports that support LLCF without LLCF trigger support
    if (!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF) &&
        !myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER))
    {
      // The plain LLCF row needs trigger support to be absent, while the trigger row needs it
      // present. So this method never makes both rows visible at once.
      labelLlcf.setVisible(true);
      valueLlcf.setVisible(true);
    }
    else
    {
      labelLlcf.setVisible(false);
      valueLlcf.setVisible(false);
    }
    // LLCF MEP trigger label visibility is according to LLCF MEP support, for non-HSL and non-COLAN ports
    boolean isLLCFMepTriggerVisible = (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER) && 
                                       !isHSLView &&
                                       !myModel.isColan());
    // ML700 from version 8.1.4, others from version 8.2.0: use LLCF downMep trigger label, add LLCF upMep trigger label
    if ((myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_1_4andUp() &&
        myModel.getMetaLightNE().getIProductSupport().isModel700()) ||
        (myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp())
       )
    {
      // On these versions the MEP row is relabelled and the up-MEP row follows the MEP row's
      // visibility. On older versions the up-MEP row's visibility is not touched here, so it keeps
      // its earlier state.
      labelLlcfMepTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfDownMepTrigger"));
      labelLlcfUpMepTrigger.setVisible(isLLCFMepTriggerVisible);
      valueLlcfUpMepTrigger.setVisible(isLLCFMepTriggerVisible);
    }
    labelLlcfMepTrigger.setVisible(isLLCFMepTriggerVisible);
    valueLlcfMepTrigger.setVisible(isLLCFMepTriggerVisible);

    // The status row appears only when both trigger rows are visible. For example, an HSL port
    // hides the MEP trigger row, so its status row is hidden too, even with full support.
    labelLlcfStatus.setVisible(isLLCFTriggerVisible && isLLCFMepTriggerVisible);
    valueLlcfStatus.setVisible(isLLCFTriggerVisible && isLLCFMepTriggerVisible);

    if (myModel.isEnabled())
    {
      setAllFieldLabelsEnabled(true, this);
      
      if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT))
      {
        // When OAM_EFM_ETH_PORT is unsupported, the enabled value is not set and keeps its earlier
        // text.
        valueOamEfmEnabled.setText(myModel.isOamEfmEnabled() ? GlobalResources.getLocalString("OamEfm.Enabled")
                                                             : GlobalResources.getLocalString("OamEfm.Disabled"));
      }
      if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS))
      {
        valueOamEfmMode.setText(GlobalResources.getLocalString(myModel.getOamEfmMode()));

        // A null timeout and a zero timeout both show the localized "disabled" text. Any other
        // value, such as 5, is shown as its number, "5".
        if (myModel.getOamEfmTimeout() == null)
        {
          valueOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled"));
        }
        else
        {
          valueOamEfmTimeOut.setText(myModel.getOamEfmTimeout() == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled")
                                                                     : myModel.getOamEfmTimeout().toString());
        }
      }
      // This check goes through getIProductSupport, while the one above asks the NE directly; both
      // gate on the same support item.
      if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
      {
        valueOamEfmOperateStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmOperateStatus()));
        valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmLoopbackStatus()));

        // The details button opens the OAM EFM dialog only while OAM EFM is enabled. Otherwise it
        // is switched to show an error message, and the enabled branch restores the dialog on a
        // later refresh.
        if (myModel.isOamEfmEnabled())
        {
          buttonOamEfmDetails.setDialogToInvoke(MultipleEntitiesDialogContent.class);
          buttonOamEfmDetails.setArgs(OamEfmDetailsDialogContent.class.getName());
        }
        else
        {
          buttonOamEfmDetails.setErrorMessage("EthernetPortOAMView.ErrorMsg.ShowDetailsOnDisabledOAM");
        }

        // The button text follows the loopback state that buttonOamEfmLoopbackAction checks.
        // Release runs at once, while operate first asks the user to confirm.
        if (myModel.isOamEfmLoopbackActivated())
        {
          buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.ReleaseRemoteLoopback"));
        }
        else
        {
          buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));
        }
      }
      // A null LLCF value or anything other than YES is shown as Off.
      if ((myModel.getLLCF() != null) && myModel.getLLCF().equals(BoolYN.YES))
      {
        valueLlcf.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
      }
      else
      {
        valueLlcf.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
      }

      // handle LLCF trigger on ETH ports
      if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER))
      {        
        llcfPorts = myModel.getLlcfTrigger(true);
        // The port list arrives joined by "&" and is shown comma-separated, e.g. "P1&P2" becomes
        // "P1,P2". The same text also goes into the tooltip because the value cell has a fixed
        // width.
        llcfPorts = llcfPorts.replace("&", ","); // replace every "&" with a ","
        valueLlcfTrigger.setText(llcfPorts);
        valueLlcfTrigger.setToolTipText(llcfPorts);
      }

      // for ETH-LLCF-MEP-TRIGGER
      if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER))
      {
        llcfMeps = myModel.getLlcfMepTrigger(true);
        // Converts the "&"-joined MEP AIDs into "id (aid)" entries; AIDs without a matching MEP
        // are dropped.
        llcfMeps = parseLLCFMeps(llcfMeps);
        valueLlcfMepTrigger.setText(llcfMeps);
        valueLlcfMepTrigger.setToolTipText(llcfMeps);
        if (myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_1_4andUp()) // for TL1 version >= 8.1.4
        {
          // The up-MEP list is shown as returned, without the id lookup applied to the MEP list,
          // and may be null.
          llcfUpMeps = myModel.getLlcfUpMepTrigger();
          if (llcfUpMeps != null)
          {
          }
          valueLlcfUpMepTrigger.setText(llcfUpMeps);
          valueLlcfUpMepTrigger.setToolTipText(llcfUpMeps);
        }
      }
      // handle the status of LLCF
      if (!myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER) &&
          !myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER))
      {
        // neither LLCF trigger nor LLCF MEP trigger is supported
        valueLlcfStatus.setText("");
      }
      else   // when there is ETH_LLCF_TRIGGER or ETH_LLCF_MEP_TRIGGER support
      {
        // Determine the reason for LLCF trigger,
        // and print the appropriate message in the LLCF status.
        boolean hasLLCFMeps = (llcfMeps != null && !llcfMeps.isEmpty());
        // The up-MEP list counts only on TL1 8.1.4 and later; on older versions hasLLCFUpMeps
        // stays false, even if the field holds a value.
        boolean hasLLCFPort = (llcfPorts != null && !llcfPorts.isEmpty());
        boolean hasLLCFUpMeps = false;
        if (myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_1_4andUp())
        {
          hasLLCFUpMeps = (llcfUpMeps != null && !llcfUpMeps.isEmpty());
        }

        // no LLCF triggers
        if (!hasLLCFMeps && !hasLLCFPort && !hasLLCFUpMeps)
        {
          valueLlcfStatus.setText("");
        }
        else
        {
          // When any trigger is defined, a port that is UP and not in AINS shows "not triggered".
          // Otherwise the cause is chosen from MEP errors and port states: both, MEPs only, ports
          // only, or neither. In the last case the attached-NE message appears only in AINS.
          boolean isAins = EthernetPortStatus.isPortSstAins(myModel.getAid(), myModel.getMetaLightNE());
          if (myModel.getStatus() == EthernetPortStatus.UP && !isAins)
          {
            valueLlcfStatus.setText(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.NotTriggered"));
          }
          else // Ethernet port is not up or is in AINS, have LLCF ports/meps
          {
            // Check MEP error
            if (hasLLCFUpMeps) // version >= 8.1.4
            {
              // With up MEPs defined, only those listed MEPs are checked for errors. Otherwise the
              // model's own MEP error check is used.
              mepHasAtLeastOneErr = myModel.isAtLeastUpMepHasErr(llcfUpMeps);
            }
            else
            {
              mepHasAtLeastOneErr = myModel.isAtLeastMepHasErr();
            }
            
            // Check ETH ports
            isPortsNotUp = myModel.isAllPortsNotUp();

            // Example: one MEP in error and all trigger ports not up shows the ports-and-MEPs
            // message. The same MEP error with a port up falls to the MEP-only branch.
            if (mepHasAtLeastOneErr && isPortsNotUp)
            {
              valueLlcfStatus.setText(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByPortsAndMEPs"));
            }
            else if (mepHasAtLeastOneErr) // meps has at least one err
            {
              if (hasLLCFUpMeps) // version >= 8.1.4
              {
                // The MEP cause is inserted into the localized pattern with MessageFormat: "CSF"
                // when the MEP error is CSF, "SIGFLT" for any other error.
                if (myModel.isMepErrCSF(llcfUpMeps))
                {
                  valueLlcfStatus.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByUpMEPs"),"CSF"));
                }
                else
                {
                  valueLlcfStatus.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByUpMEPs"),"SIGFLT"));
                }
              }
              else // no LLCF up meps
              {
                if (myModel.isMepErrCSF())
                {
                  valueLlcfStatus.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByMEPs"), "CSF"));
                }
                else
                {
                  valueLlcfStatus.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByMEPs"), "SIGFLT"));
                }
              }
            }
            // meps are all no err, port has at least one not up
            else if (isPortsNotUp)
            {
              valueLlcfStatus.setText(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByPorts"));
            }
            // no mep errors and no ports down
            else
            {
              // shown only when LLCF meps or ports are defined and the port is in AINS
              if ((hasLLCFMeps || hasLLCFPort) && isAins)
              {
                valueLlcfStatus.setText(GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByAttachedNE"));
              }
              else
              {
                valueLlcfStatus.setText("");
              }
            }
          }
        }
      }
      // The counters are shown as "rx/tx", with null treated as empty. For example, rx "10" and tx
      // null gives "10/", and both empty gives a blank cell. run() formats them the same way on
      // each poll.
      String rxFrames = myModel.getRxFrames();
      String txFrames = myModel.getTxFrames();
      String rxBytes = myModel.getRxBytes();
      String txBytes = myModel.getTxBytes();
      
      if (rxFrames == null) rxFrames = "";
      if (txFrames == null) txFrames = "";
      if (rxBytes == null) rxBytes = "";
      if (txBytes == null) txBytes = "";
      
      if ("".equals(rxFrames) && "".equals(txFrames))
      {
          valueOamEfmLoopbackFrames.setText("");
      }
      else
      {
          valueOamEfmLoopbackFrames.setText(rxFrames + "/" + txFrames);
      }
      if ("".equals(rxBytes) && "".equals(txBytes))
      {
          valueOamEfmLoopbackBytes.setText("");
      }
      else
      {
          valueOamEfmLoopbackBytes.setText(rxBytes + "/" + txBytes);
      }
    }
    else
    {
      // A disabled entity clears every value label, including the LLCF status and the counters.
      setAllFieldLabelsEnabled(false, this);
      setAllValueLabelsText("", this);      
    }
  }

  /**
   * Splits the "&"-joined AIDs and looks each one up in the NE's CFM MEP set through the model
   * field. Each found MEP adds "id (aid), ", then the last comma is removed. A null argument would
   * throw on split.
   */
  private String parseLLCFMeps(String meps)
  {
    // Example: "M1&M2" with MEP ids 3 and 7 builds "3 (M1), 7 (M2), ", which is returned as "3
    // (M1), 7 (M2) ".
    String[] values = meps.split("&");
    StringBuilder result = new StringBuilder();

    for (String value : values)
    {
      // get the mep id according its aid
      CAid mepAid = CfmMEP.getCfmMepAidFromString(value);
      // An AID that matches no MEP gives null here and is left out of the result without any
      // message.
      CfmMEP cfmmep = (CfmMEP)model.getMetaLightNE().getICFMMEPSet().getEntity(mepAid);
      if (cfmmep != null)
      {
        Integer mepID = cfmmep.getMEPId();
        // add mepID followed by the MEP Aid in "()" to result
        result.append(mepID);
        result.append(" (");
        result.append(value.toString());
        result.append("), ");
      }
    }

      // delete the last "," character
      if (!result.toString().isEmpty())
      {
        // Each entry ends in ", ", so length-2 is the final comma. The trailing space stays in the
        // returned text.
        result.deleteCharAt(result.length()-2);
      }
      return result.toString();
  }

  /**
   * Stores the model first, then manages the poller. A null model stops it; a non-null model on a
   * visible view starts it.
   */
  @Override
  public void setModelObject(ConfigScreenModel model)
  {
    EthernetPortModel myModel = (EthernetPortModel)model;
    super.setModelObject(model);
    if (model == null)
    {
      // The thread is not interrupted. It notices the cleared reference on its next loop check,
      // which can be up to one 4000 ms sleep later.
      stop(); // stop OAM stats thread
    }
    // start() creates a thread only when none is recorded, so repeated calls with a live thread
    // add no second poller.
    if ((myModel != null) && isVisible())
    {
      start(); // re-start the thread
    }
  }

  /**
   * An MLSupport value of 3 makes the LLCF and MEP trigger rows visible. The status row gets
   * support 3 and is shown when either trigger value is 3; otherwise it gets support 1 and is
   * hidden.
   */
  @Override
  public void setVersionSupport(MLSupport ver)
  {
    labelLlcf.setSupport(ver.getLlcfTriggerSupport());
    labelLlcf.setVisible(ver.getLlcfTriggerSupport() == 3);
    valueLlcfTrigger.setSupport(ver.getLlcfTriggerSupport());
    valueLlcfTrigger.setVisible(ver.getLlcfTriggerSupport() == 3);
    labelLlcfMepTrigger.setSupport(ver.getLlcfMepTriggerSupport());
    labelLlcfMepTrigger.setVisible(ver.getLlcfMepTriggerSupport() == 3);
    valueLlcfMepTrigger.setSupport(ver.getLlcfMepTriggerSupport());
    valueLlcfMepTrigger.setVisible(ver.getLlcfMepTriggerSupport() == 3);
    // Example: trigger support 3 and MEP trigger support 1 give the status row support 3, and the
    // row is visible.
    if ((ver.getLlcfTriggerSupport() != 3) && (ver.getLlcfMepTriggerSupport() != 3))
    {
      labelLlcfStatus.setSupport(1);
      valueLlcfStatus.setSupport(1);
    }
    else
    {
      labelLlcfStatus.setSupport(3);
      valueLlcfStatus.setSupport(3);
    }

    labelLlcfStatus.setVisible((ver.getLlcfTriggerSupport() == 3)
                               || (ver.getLlcfMepTriggerSupport() == 3));
    valueLlcfStatus.setVisible((ver.getLlcfTriggerSupport() == 3)
                               || (ver.getLlcfMepTriggerSupport() == 3));
  }

  /**
   * Sets the button and label texts and places "---" in values that refreshFromModel later
   * replaces, then builds the panels starting at grid row 0.
   */
  private void jbInit() throws Exception
  {
    // Layouts
    GridBagLayout gridBagLayoutMain = new GridBagLayout();

    this.setLayout(gridBagLayoutMain);

    // ******************** Button Decorations ********************

    // OAM Details
    buttonOamEfmDetails.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfmDetails"));
    // By default the details button opens the multi-entity dialog with the OAM EFM details
    // content. refreshFromModel may swap this for an error message.
    buttonOamEfmDetails.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    buttonOamEfmDetails.setArgs(OamEfmDetailsDialogContent.class.getName());

    // OAM Remote Loopback
    buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));

    // Refresh Statistics
    buttonOamEfmRefreshStatistics.setText(GlobalResources.getLocalString("ETHStatsDialogContent.Button.Refresh"));

    // Reset Statistics
    buttonOamEfmResetStatistics.setText(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Button.OK"));

    // ********** Configuration Panel **********
    // LLCF label and value
    labelLlcf.setText(GlobalResources.getLocalString("EthernetPortView.LLCF"));
    valueLlcf.setText("---");

    // LLCF mep triggers
    labelLlcfMepTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfMepTrigger"));
    labelLlcfUpMepTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfUpMepTrigger"));

    // LLCF status
    labelLlcfStatus.setText(GlobalResources.getLocalString("EthernetPortView.LlcfStatus"));

    // Details
    labelOamEfmEnabled.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Enabled"));
     
    labelOamEfmOperateStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.OperateStatus"));
    
    labelOamEfmLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.LoopbackStatus"));
    labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Mode"));
    valueOamEfmMode.setText("---");

    labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Timeout"));
    valueOamEfmTimeOut.setText("---");

    // LLCF Trigger
    labelLlcfTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfTrigger"));
    valueLlcfTrigger.setText("---");

    labelOamEfmLoopbackBytes.setText(GlobalResources.getLocalString("EthernetPortOAMView.Label.RxTxBytes"));
    labelOamEfmLoopbackFrames.setText(GlobalResources.getLocalString("EthernetPortOAMView.Label.RxTxFrame"));

    // Row of the main grid where the configuration panel goes; the button panel takes the next
    // row.
    int panelsRow = 0;

    initPanelConfiguration(panelsRow);
  }

  /**
   * The main grid has two rows. The left configuration panel takes all extra height, and the
   * button panel below it stays at its preferred size.
   */
  private void initPanelConfiguration(int panelsRow)
  {
    // Variables
    JPanel panelConfigurationValues = new JPanel();
    GridBagLayout layoutConfigLeft = new GridBagLayout();
    GridBagLayout layoutConfigRight = new GridBagLayout();
    FlowLayout flowLayoutButtonsOam = new FlowLayout();

    // Layouts
    flowLayoutButtonsOam.setHgap(2);
    flowLayoutButtonsOam.setVgap(0);
    panelConfigurationLeft.setLayout(layoutConfigLeft);
    panelConfigurationRight.setLayout(layoutConfigRight);
    panelConfigurationValues.setLayout(new GridBagLayout());

    // ********** Transparency **********
    panelConfigurationRight.setOpaque(false);
    panelConfigurationValues.setOpaque(false);
    panelConfigurationLeft.setOpaque(false);
    panelOamEfmButtons.setOpaque(false);

    // ******************** Initialize the Panel ********************
    panelOamEfmButtons.setLayout(flowLayoutButtonsOam);

    // Insertion order sets the left-to-right button order in the flow layout.
    panelOamEfmButtons.add(buttonOamEfmRemoteLoopback, null);
    panelOamEfmButtons.add(buttonOamEfmDetails, null);
    panelOamEfmButtons.add(buttonOamEfmResetStatistics, null);
    panelOamEfmButtons.add(buttonOamEfmRefreshStatistics, null);

    // Vertical weight 1.0 here and 0.0 on the button row gives all spare height to the
    // configuration panel.
    add(panelConfigurationLeft, new GridBagConstraints(0, panelsRow, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    panelsRow++;

    // Anchored to the bottom right and not stretched; the -20 left inset lets the row reach
    // slightly left of its cell.
    add(panelOamEfmButtons, new GridBagConstraints(0, panelsRow, 1, 1, 1.0D, 0.0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, -20, 0, 0), 0, 0));
    initPanelConfigurationLeft();
  }

  /**
   * Lays out a two-column label/value grid by reusing one constraints object per column and
   * raising gridy before each pair. GridBagLayout copies the constraints on each add, so later
   * changes do not move rows already added.
   */
  private void initPanelConfigurationLeft()
  {
    // Margin
    Insets insets = new Insets(3, 5, 0, 0);

    // Constraints
    GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST,
                                                              GridBagConstraints.NONE, insets, 0, 0);
    // Values sit in column 1 with the same insets and anchor as the labels, so each pair lines up
    // on one row.
    GridBagConstraints gridBagValues = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST,
                                                              GridBagConstraints.NONE, insets, 0, 0);

    // ********** Add First Labels ***********
    panelConfigurationLeft.add(labelOamEfmEnabled, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmEnabled, gridBagValues);

    // The label and value constraints must advance together, or a value would land on the wrong
    // row.
    gridBagLabels.gridy += 1;
    gridBagValues.gridy += 1;
    panelConfigurationLeft.add(labelOamEfmMode, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmMode, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelOamEfmTimeOut, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmTimeOut, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelOamEfmOperateStatus, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmOperateStatus, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelOamEfmLoopbackStatus, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmLoopbackStatus, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelOamEfmLoopbackFrames, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmLoopbackFrames, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;
    // From the bytes row onward every row has vertical weight 1, so any extra height is spread
    // over these lower rows.
    gridBagLabels.weighty = 1;
    gridBagValues.weighty = 1;

    panelConfigurationLeft.add(labelOamEfmLoopbackBytes, gridBagLabels);
    panelConfigurationLeft.add(valueOamEfmLoopbackBytes, gridBagValues);

    // Add LLCF label and value
    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelLlcf, gridBagLabels);
    panelConfigurationLeft.add(valueLlcf, gridBagValues);

    // Add LLCF trigger labels and values
    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;
    // From the trigger rows onward, labels get no horizontal weight, so extra width goes to the
    // value column.
    gridBagLabels.weightx = 0;
    gridBagValues.weighty = 1;
    gridBagLabels.weighty = 1;

    panelConfigurationLeft.add(labelLlcfTrigger, gridBagLabels);
    panelConfigurationLeft.add(valueLlcfTrigger, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelLlcfMepTrigger, gridBagLabels);
    panelConfigurationLeft.add(valueLlcfMepTrigger, gridBagValues);

    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelLlcfUpMepTrigger, gridBagLabels);
    panelConfigurationLeft.add(valueLlcfUpMepTrigger, gridBagValues);

    // Fixed size for the LLCF trigger values
    valueLlcfTrigger.setPreferredSize(new Dimension(350, 16));
    valueLlcfMepTrigger.setPreferredSize(new Dimension(350, 16));
    valueLlcfUpMepTrigger.setPreferredSize(new Dimension(350, 16));

    // Add LLCF status label and value
    gridBagValues.gridy += 1;
    gridBagLabels.gridy += 1;

    panelConfigurationLeft.add(labelLlcfStatus, gridBagLabels);
    panelConfigurationLeft.add(valueLlcfStatus, gridBagValues);
  }

  /**
   * Releasing an active loopback runs at once. Operating one needs the warning dialog to return
   * true, and a declined dialog does nothing.
   */
  private void buttonOamEfmLoopbackAction()
  {
    final EthernetPortModel myModel = (EthernetPortModel)model;

    // The model must be set; this cast and call fail with no model.
    if (myModel.isOamEfmLoopbackActivated())
    {
      performOamEfmLoopback(myModel);
    }
    // Prompt warning message for Activate:
    else if (MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("EthernetPortView.Message.OamEfm.OperateLoopback")))
    {
      performOamEfmLoopback(myModel);
    }
  }

  /**
   * Runs the model's loopback toggle inside a ProcessWindow tied to the model's network element,
   * with the localized editing message and the top frame as parent.
   */
  private void performOamEfmLoopback(final EthernetPortModel myModel)
  {
    ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
    processWindow.start(new Runnable()
    {
      @Override
      public void run()
      {
        myModel.performOamEfmLoopback();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }

  /**
   * A TL1 error from the refresh is shown as an error dialog with the TL1 error description; no
   * other exception is caught here.
   */
  private void buttonOamEfmRefreshStat_actionPerformed()
  {
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          ((EthernetPortModel)model).performOamEfmStatRefresh();
        }
        catch (TL1ErrorException e)
        {
          // The dialog shows only the description text from the TL1 error.
          MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
        }
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }

  /**
   * The reset runs only while OAM EFM is enabled; when it is disabled, the click does nothing and
   * shows no message.
   */
  private void buttonOamEfmResetStat_actionPerformed()
  {
    EthernetPortModel myModel = (EthernetPortModel)model;

    // Checked on the model held at click time; the runnable casts the model field again when it
    // runs.
    if (myModel.isOamEfmEnabled())
    {
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);

      processWindow.start(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            ((EthernetPortModel)model).performOamEfmStatReset();
          }
          catch (TL1ErrorException e)
          {
            MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
          }
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
  }

  /**
   * Sets killThread before the null check, so a start after stop creates a new thread. The old
   * thread, if still sleeping, ends because it no longer matches statisticsThread.
   */
  public synchronized void start()
  {
    killThread = true;
    // Both methods are synchronized, so start and stop cannot interleave their updates of the two
    // fields.
    if (statisticsThread == null)
    {
      statisticsThread = new Thread(this);
      statisticsThread.start();
    }
  }

  /**
   * Clearing the reference is what ends the loop; killThread also goes false so the loop condition
   * fails on both tests.
   */
  public synchronized void stop()
  {
    killThread = false;
    statisticsThread = null;
  }

  @Override
  public void run()
  {
    // Only the thread created in start() may run this loop. Once stop() clears statisticsThread, a
    // thread still looping no longer matches it and ends at its next check.
    if (Thread.currentThread() != statisticsThread)
    {
      throw new RuntimeException("Can't call run from there!");
    }
    // The model is read again at the start of each pass, so the refresh and the displayed
    // counters use the same, current model.
    EthernetPortModel myModel = (EthernetPortModel)getModel();
    // Both tests must hold on each pass, so either stop() or a newer start() ends this thread's
    // loop.
    while (killThread && Thread.currentThread() == statisticsThread)
    {
      myModel = (EthernetPortModel)getModel();
      // Asks the model to refresh its OAM counters before reading them, then formats them the same
      // way as refreshFromModel.
      myModel.refreshOamStatistics();
      String rxFrames = myModel.getRxFrames();
      String txFrames = myModel.getTxFrames();
      String rxBytes = myModel.getRxBytes();
      String txBytes = myModel.getTxBytes();
      
      if (rxFrames == null) rxFrames = "";
      if (txFrames == null) txFrames = "";
      if (rxBytes == null) rxBytes = "";
      if (txBytes == null) txBytes = "";
      
      if ("".equals(rxFrames) && "".equals(txFrames))
      {
          valueOamEfmLoopbackFrames.setText("");
      }
      else
      {
          valueOamEfmLoopbackFrames.setText(rxFrames + "/" + txFrames);
      }
      if ("".equals(rxBytes) && "".equals(txBytes))
      {
          valueOamEfmLoopbackBytes.setText("");
      }
      else
      {
          valueOamEfmLoopbackBytes.setText(rxBytes + "/" + txBytes);
      }
      
      try
      {
        // Waits 4000 ms between polls. An interrupt only prints its stack trace, and the loop goes
        // on while its condition holds.
        Thread.sleep(4000);
      }
      catch (InterruptedException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * The first matching case wins: ML card support, a COLAN port, an HSL port, a first index past
   * the first SFP offset, a dual-SDU system with a detected SDU, and otherwise the plain ETH
   * title. With no model, the parent's format is used.
   */
  @Override
  public MessageFormat getTitleFormat()
  {
    if (model == null)
    {
      return super.getTitleFormat();
    }
    else if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
    {
      return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
    }
    else if (((CEthAid)model.getAid()).getPrefix().equals(AIDPrefix.COLAN))
    {
      return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
    }
    else if (((CEthAid)model.getAid()).isPrefixHSL())
    {
      return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
    }
    else if (((CEthAid)model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset())
    {
      // The comparison is strict; for example, an offset of 4 makes index 5 a giga port but not
      // index 4.
      return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
    }
    else if ((model.getMetaLightNE().getIProductSupport().isSupportedDualSDU()) 
            && (model.getMetaLightNE().getISystemParams().isDualSDU()).booleanValue() 
            && (model.getMetaLightNE().getIDetectedSDU() != null) ) 
    {
      // All three conditions must hold: product support for dual SDU, the dual-SDU system flag,
      // and a detected SDU.
      return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));        
    }
    else
    {
      return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));
    }
  }

  /**
   * Calls the model first, so a null model throws before the polling thread is stopped.
   */
  @Override
  public void destroy()
  {
    ((EthernetPortModel)model).destroyOamEfmStatistics();
    // Stops the poller before the parent's destroy runs.
    stop(); // Stop the thread
    super.destroy();
  }

  /**
   * Loopback and details are disabled for disabled entities and in read-only mode. Loopback and
   * reset get their listeners only when their TL1 permission checks pass, while refresh is always
   * wired.
   */
  @Override
  public void initButtonsActions()
  {
    // ******************** Set Components Permissions ********************
    buttonOamEfmRemoteLoopback.setEnabledWhenEntityDisabled(false);
    buttonOamEfmRemoteLoopback.setEnabledOnReadOnly(false);
    
    buttonOamEfmDetails.setEnabledWhenEntityDisabled(false);
    buttonOamEfmDetails.setEnabledOnReadOnly(false);
    
    // Loopback needs permission for both the operate and release remote loopback commands, since
    // one button does both.
    if (buttonOamEfmRemoteLoopback.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.RLPBK),
                                                   Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.RLPBK)))
    {
      buttonOamEfmRemoteLoopback.resetCommandAndListeners();
      buttonOamEfmRemoteLoopback.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          buttonOamEfmLoopbackAction();
        }
      });
    }
    // Refresh has no permission check and always gets its listener.
    buttonOamEfmRefreshStatistics.resetCommandAndListeners();
    buttonOamEfmRefreshStatistics.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        buttonOamEfmRefreshStat_actionPerformed();
      }
    });
    // Reset needs permission for the INIT STATS command with the OAM EFM loopback modifier.
    if (buttonOamEfmResetStatistics.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,
                                                                                 CommandModifier.OAM_EFM_LPBK)))
    {
      buttonOamEfmResetStatistics.resetCommandAndListeners();
      buttonOamEfmResetStatistics.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          buttonOamEfmResetStat_actionPerformed();
        }
      });
    }
  }
}
