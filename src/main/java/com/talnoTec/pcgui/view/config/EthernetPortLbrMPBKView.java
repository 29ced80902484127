/*
 * Shows a port's LBR loopback state and its MAC loopback frame and byte counters. It lets the user
 * operate or release the loopback, refresh the counters, and reset them. setModelObject starts a
 * polling thread when the view is visible and the port state reports LBR loopback. That thread
 * calls refreshLbrLbmLPBK on the model every 15 seconds until isRunning is cleared. kicker and
 * isRunning are written in the synchronized start and stop, read by run, and stop is also called
 * from destroy and for a null model. Button actions pass model calls to a ProcessWindow, and
 * refreshFromModel reflects the results in labels and button text.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class EthernetPortLbrMPBKView
  extends ConfigView implements Runnable
{
  
  /**
   * kicker is the polling thread started by start, and run refuses to loop on any other thread.
   * isRunning is the loop's continue flag.
   */
  private Thread kicker = null;
  private boolean isRunning = false;
  
  /**
   * Time passed to the process window when operating or releasing the LBR loopback
   */
  private static final int OPERATE_TIME = 3000;
  /**
   * panelLpbkValues holds the LBR status row, and panelButtons holds all three buttons in jbInit.
   */
  private final JPanel          panelLpbkValues       = new JPanel();
  private final JPanel          panelButtons          = new JPanel();
  private final JPanel          panelMACLBMLpbkValues    = new JPanel();
  private final JPanel          panelMACLBMLpbkButtons   = new JPanel();
  private final DynamicButton buttonResetMACLoopback = new DynamicButton();
  private final DynamicButton buttonRefreshMACLoopback = new DynamicButton();
  private final DynamicButton buttonLBRLoopback = new DynamicButton();
  private final FieldLabel    labelStatusMACLoopback     = new FieldLabel();
  private final ValueLabel   valueStatusMACLoopback   = new ValueLabel();
  private final FieldLabel    labelMACLoopbackBytes  = new FieldLabel();
  private final ValueLabel   valueMACLoopbackBytes = new ValueLabel();
  private final FieldLabel    labelMACLoopbackFrames  = new FieldLabel();
  private final ValueLabel   valueMACLoopbackFrames = new ValueLabel();
  private final NoteLabel     note    = new NoteLabel();
  private final ValueLabel     valueLBRLpbk  = new ValueLabel();
  private final FieldLabel    labelLBRLpbk      = new FieldLabel();

  protected void buttonResetMACLoopback_actionPerformed(ActionEvent e)
  {
    // Resets the LBR statistics through initLbrRLBKStats inside a ProcessWindow.
    // initButtonsActions wires this action only when the reset permission check passes.
    final EthernetPortModel myModel = (EthernetPortModel) getModel();
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable()
    {
      public void run()
      {
        myModel.initLbrRLBKStats();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }
  
  public EthernetPortLbrMPBKView()
  {
    super(ConfigViewTypeSpecifier.ETHERNETPORT);
    // Tree label and title patterns are assigned to inherited fields, using the EthernetPortView
    // resource keys.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));
    try
    {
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
    EthernetPortModel myModel = (EthernetPortModel)getModel();
    if (myModel == null)
    {
      return;
    }
    // The loopback state is derived from the port AID and network element, not from a stored
    // field.
    boolean isLbrLpbk = EthernetPortStatus.isPortSstLbrLpbk(myModel.getAid(), myModel.getMetaLightNE());
    // The status and button text change only while the view is visible; a hidden view keeps its
    // last text. In loopback the status shows RUN and the button offers Release; otherwise the
    // status shows IDLE and the button offers Operate.
    if (isVisible() && isLbrLpbk)
    {
      valueLBRLpbk.setText(ProgStatus.RUN);
      buttonLBRLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.ReleaseLBRLoopback"));
    }
    else
      if (isVisible())
      {
        buttonLBRLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OperateLBRLoopback"));
        valueLBRLpbk.setText(ProgStatus.IDLE);
      }
      
    // The counters are refreshed whether or not the view is visible, and a null count shows as
    // empty.
    ProgStatus progStatus = myModel.getLoopbackStatus();
    valueStatusMACLoopback.setText(progStatus);
    Long rxFrames = myModel.getRxFramesLbr();
    valueMACLoopbackFrames.setText(rxFrames == null ? "" : rxFrames);
    Long rxBytes = myModel.getRxBytesLbr();
    valueMACLoopbackBytes.setText(rxBytes == null ? "" : rxBytes);
  }
  
  @Override
  public void setModelObject(ConfigScreenModel model)
  {
    // The base class stores the model first, so getModel and the model field refer to the new
    // model before polling starts.
    super.setModelObject(model);
    // A null model stops polling and skips the label updates.
    if (model == null)
    {
      stop();
      return;
    }
    // This method can only start polling. A thread that is already running keeps going until stop
    // is called, either for a null model or from destroy.
    if (isVisible() && EthernetPortStatus.isPortSstLbrLpbk(model.getAid(), model.getMetaLightNE()))
    {
      start();
    }
    // The swap title is formatted into the localized patterns, replacing the plain texts set in
    // jbInit. The cast requires an EthernetPortModel.
    labelStatusMACLoopback.setText(MessageFormat.format(
      GlobalResources.getLocalString("EthernetPortView.StatusMACLoopback"),
      ((EthernetPortModel)model).getSwapTitle()));
    note.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Note"),
      ((EthernetPortModel)model).getSwapTitle()));
    // Each new model switches both MAC loopback buttons to the ".All" texts.
    buttonRefreshMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.RefreshMACLoopback.All"));
    buttonResetMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.ResetMACLoopback.All"));
  }
  
  private void jbInit() throws Exception
  {
    // Layout: the loopback group sits at (0,0), statistics at (1,0), and buttons at (0,2) spanning
    // two columns, anchored south-east.
    GroupPanel panelGroupLpbk = new GroupPanel();
    GroupPanel panelGroupLpbkStatistics = new GroupPanel();
    panelGroupLpbk.setTitle(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Title.LBRLpbkPanel"));
    panelGroupLpbkStatistics.setTitle(GlobalResources
        .getLocalString("EthernetPortMACSwapLPBKView.Title.MACLbpkStatsPanel"));
    
    // loopback
    panelGroupLpbk.setLayout(new GridBagLayout());
    // loopback statistics
    panelGroupLpbkStatistics.setLayout(new GridBagLayout());
    labelStatusMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.StatusMACLoopback"));
    labelMACLoopbackFrames.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackFrames"));
    labelMACLoopbackBytes.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackBytes"));
    buttonRefreshMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.RefreshMACLoopback"));
    buttonResetMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.ResetMACLoopback"));
    
    labelLBRLpbk.setText(GlobalResources.getLocalString("EthernetPortView.LBRLpbk"));
    
    setLayout(new GridBagLayout());
    panelLpbkValues.setOpaque(false);
    panelLpbkValues.setLayout(new GridBagLayout());
    panelButtons.setOpaque(false);
    panelButtons.setLayout(new FlowLayout());
    panelMACLBMLpbkValues.setOpaque(false);
    panelMACLBMLpbkValues.setLayout(new GridBagLayout());
    panelMACLBMLpbkButtons.setOpaque(false);
    panelMACLBMLpbkButtons.setLayout(new FlowLayout());
    Insets insets = new Insets(2, 5, 0, 0);
    // The same constraints object is reused for both panels, which is possible because
    // GridBagLayout copies the constraints on each add.
    GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, insets, 0, 0);
    panelLpbkValues.add(labelLBRLpbk, gridBagLabels);
    gridBagLabels.gridx++;
    panelLpbkValues.add(valueLBRLpbk, gridBagLabels);
    // gridy goes back to 0 because the statistics panel is a separate grid. Bytes go in row 0 at
    // columns 0 and 1, and frames in row 1.
    gridBagLabels.gridy = 0;
    gridBagLabels.gridx = 0;
    panelGroupLpbkStatistics.add(labelMACLoopbackBytes, gridBagLabels);
    gridBagLabels.gridx++;
    panelGroupLpbkStatistics.add(valueMACLoopbackBytes, gridBagLabels);
    gridBagLabels.gridy++;
    gridBagLabels.gridx = 0;
    panelGroupLpbkStatistics.add(labelMACLoopbackFrames, gridBagLabels);
    gridBagLabels.gridx++;
    panelGroupLpbkStatistics.add(valueMACLoopbackFrames, gridBagLabels);
    // Replaces the FlowLayout set earlier with one that has no vertical gap.
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setVgap(0);
    panelButtons.setLayout(flowLayout);
    
    panelButtons.add(buttonLBRLoopback, null);
    panelButtons.add(buttonRefreshMACLoopback, null);
    panelButtons.add(buttonResetMACLoopback, null);
    
    panelGroupLpbk.add(panelLpbkValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    
    add(panelGroupLpbk, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    add(panelGroupLpbkStatistics, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    // weightx 0 keeps the button panel from taking spare horizontal width.
    add(panelButtons, new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST,
      GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
  }
  
  @Override
  public void destroy()
  {
    // Stopping first clears isRunning. The polling thread is not interrupted, so it exits only
    // after its current sleep of up to 15 seconds ends.
    stop();
    super.destroy();
  }
  
  public synchronized void start()
  {
    // isRunning is set even if a thread exists, and a new thread is created only when kicker is
    // null, so repeated calls keep a single thread.
    isRunning = true;
    if (kicker == null)
    {
      kicker = new Thread(this);
      kicker.start();
    }
  }
  
  public synchronized void stop()
  {
    isRunning = false;
    // Clearing kicker lets the next start create a fresh thread.
    kicker = null;
  }
  
  public void run()
  {
    // Run only loops on the thread created by start; a direct call from any other thread throws.
    if (Thread.currentThread() != kicker)
    {
      throw new RuntimeException("Can't call run from there!");
    }
    while (isRunning)
    {
      ((EthernetPortModel)model).refreshLbrLbmLPBK();
      // An interrupt only cuts the current wait short, and the loop carries on while isRunning is
      // true.
      try
      {
        Thread.sleep(15 * 1000);
      }
      catch (InterruptedException ex)
      {
      }
    }
  }
  
  private void buttonLBRLoopback_actionPerformed()
  {
    final EthernetPortModel myModel = (EthernetPortModel)getModel();
    // The text is reset to Operate before the action is chosen; refreshFromModel later sets it
    // from the port state.
    buttonLBRLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OperateLBRLoopback"));
    // A port already in LBR loopback is released, otherwise the loopback is operated. Both calls
    // pass OPERATE_TIME (3000) to the ProcessWindow.
    if (EthernetPortStatus.isPortSstLbrLpbk(myModel.getAid(), myModel.getMetaLightNE()))
    {
      ProcessWindow processWindow = new ProcessWindow(myModel.networkElement);
      processWindow.start(new Runnable()
      {
        public void run()
        {
          myModel.releasLBRLPBK();
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), OPERATE_TIME);
    }
    else
    {
      ProcessWindow processWindow = new ProcessWindow(myModel.networkElement);
      processWindow.start(new Runnable()
      {
        public void run()
        {
          myModel.operateLBRLPBK();
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), OPERATE_TIME);
    }
  }
  
  protected void buttonRefreshMACLoopback_actionPerformed(ActionEvent e)
  {
    final EthernetPortModel myModel = (EthernetPortModel)getModel();
    // A manual refresh makes the same model call as one polling cycle.
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable()
    {
      public void run()
      {
        myModel.refreshLbrLbmLPBK();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }
  
  @Override
  public void initButtonsActions()
  {
    // The reset listener is attached only when the INIT MACLPBK STATS permission check passes.
    if (buttonResetMACLoopback.checkPermission(Tl1CommandBuilder.getCommand(
      CommandVerb.INIT, CommandModifier.MACLPBK,CommandModifier.STATS)))
    {
      buttonResetMACLoopback.resetCommandAndListeners();
      buttonResetMACLoopback.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          buttonResetMACLoopback_actionPerformed(e);
        }
      });
    }
    
    // The refresh and LBR loopback buttons get their listeners without a permission check.
    buttonRefreshMACLoopback.resetCommandAndListeners();
    buttonRefreshMACLoopback.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonRefreshMACLoopback_actionPerformed(e);
      }
    });
    
    buttonLBRLoopback.resetCommandAndListeners();
    buttonLBRLoopback.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonLBRLoopback_actionPerformed();
      }
    });
  }
}
