/*
 * Shows an Ethernet port's probe IP, subnet, VID and TWAMP settings from an EthernetPortModel, and
 * offers buttons that open the TWAMP statistics and ping dialogs. The constructor calls jbInit
 * once to build the layout. refreshFromModel then fills the value labels and shows or hides rows
 * and buttons for the current model. initButtonsActions attaches the listeners and dialog classes.
 * The init and refresh statistics actions pass a model call to a ProcessWindow with an editing
 * message and the top frame.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.talnoTec.pcgui.view.dialog.ETHTWAMPStatisticsDialogContent;
import com.talnoTec.pcgui.view.dialog.PingDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Shows IP Probe configuration
 * and invokes the TWAMP statistics and ping dialogs
 *
 */
@SuppressWarnings("serial")
public class EthernetPortIPProbeView
  extends ConfigView {
  
  /**
   * Each FieldLabel/ValueLabel pair is one row of the grid built in initPanelConfiguration, with
   * the label text read from localized resources when the view is constructed.
   */
  private final FieldLabel  labelProbeIp          = new FieldLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.ProbeIp"));
  private final ValueLabel  valueProbeIp          = new ValueLabel();
  private final FieldLabel  labelProbeSubnet      = new FieldLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.ProbeSubnet"));
  private final ValueLabel  valueProbeSubnet      = new ValueLabel();
  private final FieldLabel  labelProbeVid         = new FieldLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.ProbeVid"));
  private final ValueLabel  valueProbeVid         = new ValueLabel();

  /**
   * The two TWAMP rows are shown or hidden per model in refreshFromModel.
   */
  private final FieldLabel  labelTwampEnable      = new FieldLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampEnable"));
  private final ValueLabel  valueTwampEnable      = new ValueLabel();
  private final FieldLabel  labelTwampL4PortDa    = new FieldLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampL4PortDA"));
  private final ValueLabel  valueTwampL4PortDa    = new ValueLabel();
  private final NoteLabel   noteFrameSize         = new NoteLabel(GlobalResources.getLocalString("EthernetPortInventoryView.Note.PingFrameSize"));
  /**
   * initButtonsActions gives buttonInitStats and buttonRefreshStats action listeners, and gives
   * buttonLoadStats and b_Ping a dialog class to open.
   */
  private final DynamicButton buttonInitStats     = new DynamicButton();
  private final DynamicButton buttonRefreshStats  = new DynamicButton();
  private final DynamicButton buttonLoadStats     = new DynamicButton();
  private final DynamicButton b_Ping           = new DynamicButton();
  
// constructor
  public EthernetPortIPProbeView() {
    super(ConfigViewTypeSpecifier.ETHERNETPORT);
    // Any exception from jbInit is printed and swallowed, so the view is still constructed,
    // possibly with a partial layout.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void refreshFromModel() {
    super.refreshFromModel();
    EthernetPortModel myModel  = (EthernetPortModel)getModel();
    // With no model the method returns after the base refresh, and every label keeps its previous
    // text.
    if (myModel == null) {
      return;
    }
    // TWAMP rows and the statistics button are shown only for ports with TWAMP support.
    boolean twampSupport = myModel.isTwampSupport();
    labelTwampEnable.setVisible(twampSupport);
    valueTwampEnable.setVisible(twampSupport);
    labelTwampL4PortDa.setVisible(twampSupport);
    valueTwampL4PortDa.setVisible(twampSupport);
    // buttonLoadStats opens the TWAMP statistics dialog, so it is hidden together with the TWAMP
    // rows.
    buttonLoadStats.setVisible(twampSupport);
    // Ping is only offered from TL1 version 8.2.0 on
    b_Ping.setVisible(false);
   
    // Visibility is reset to false on every refresh and turned back on only when the network
    // element reports TL1 8.2.0 or later. Switching to an older element therefore hides the button
    // again.
    if (myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
      b_Ping.setVisible(true);
      b_Ping.setEnabled(true);
    }

    
    // When the model is disabled, the labels are greyed out and every value label is cleared
    // through setAllValueLabelsText.
    if(myModel.isEnabled()) {
      setAllFieldLabelsEnabled(true,this);
      // ON state
      String ip = myModel.getProbeIp();
      String subnet = myModel.getProbeSubnet();
      String vid = myModel.getProbeVid();
      
      // Group Probe
      valueProbeIp.setText(ip==null ? "":ip);
      valueProbeSubnet.setText(subnet==null ? "":subnet);
      // A VID equal to AIDPrefix.ANY ignoring case (e.g. "any" or "ANY") is replaced by the
      // localized text for ANY. Any other value is shown as it is, and null is shown as empty.
      if(AIDPrefix.ANY.toString().equalsIgnoreCase(vid))
        valueProbeVid.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
      else
        valueProbeVid.setText(vid==null ? "":vid);
      
      // Group TWAMP
      BoolYN twampState              = myModel.getTwampEnable();
      Integer twampPort              = myModel.getTwampL4PortDa();
      // There are three outcomes: null shows empty, true shows the localized Enabled text, and
      // false shows Disabled.
      valueTwampEnable.setText(twampState==null ? "":
        (twampState.booleanValue() ? GlobalResources.getLocalString("GeneralState.Enabled"):GlobalResources.getLocalString("GeneralState.Disabled")));
      // A null port shows empty; otherwise the Integer itself is passed to setText.
      valueTwampL4PortDa.setText(twampPort==null ? "":twampPort);
    }
    else { // OFF state
      setAllFieldLabelsEnabled(false,this);
      setAllValueLabelsText("",this);
    }
  }

  @Override
  public void setModelObject(ConfigScreenModel model) {
  super.setModelObject(model);
  }
  

// Called from constructor to initialize GUI
  private void jbInit() throws Exception {
    // Main grid: the probe/TWAMP panel sits at cell (0,0) and stretches horizontally, and the
    // button panel sits at (1,1), anchored south-east.
    GridBagLayout gridBagLayoutMain     = new GridBagLayout();
    setLayout(gridBagLayoutMain);

    // INTF
    GroupPanel  panelConfiguration      = new GroupPanel();
    JPanel      panelGroupProbeTwamp    = new JPanel();
	JPanel panelButtons				   = new JPanel();
    
	
    // frames
    panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));

// Group Probe Twamp Panel
    panelGroupProbeTwamp.setLayout(new GridBagLayout());
    // Both panels are non-opaque, so the view's own background shows through them.
    panelGroupProbeTwamp.setOpaque(false);
    panelButtons.setOpaque(false);


    
    // The init and refresh button texts reuse resource keys of HslPmStatsDialogContent.
    buttonInitStats.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.OKButton"));
    buttonRefreshStats.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.RefreshButton"));
    buttonLoadStats.setText(GlobalResources.getLocalString("EthernetPortIPProbeView.Button.TWAMPStatistics"));
	b_Ping.setText(GlobalResources.getLocalString("MgmtInterfacesView.Ping"));
	// Only the ping and TWAMP statistics buttons are placed in panelButtons, with ping first.
	panelButtons.add(b_Ping, null); 	
	panelButtons.add(buttonLoadStats, null);

	
    // Fills the probe/TWAMP rows and also adds noteFrameSize directly to this view.
    initPanelConfiguration(panelGroupProbeTwamp);

    // INTF
    add(panelGroupProbeTwamp,              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    // Buttons
    add(panelButtons,			       new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
    GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
  }


  /** Invoked from jbInit function */
  private void initPanelConfiguration(JPanel panelGroupProbeTwamp) {
    int insetx = 5;

    // Group Probe
    
    Insets insets = new Insets(3, insetx, 0, 0);
    // A single constraints object is reused for every row: gridx switches between 0 (label) and 1
    // (value) and gridy grows by one per row. This works because GridBagLayout stores its own copy
    // of the constraints on each add.
    GridBagConstraints gridBag = new GridBagConstraints(
        0, 0, 1, 1,	1, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        insets, 0, 0);

    panelGroupProbeTwamp.add(labelProbeIp, gridBag);
    gridBag.gridx = 1;
    panelGroupProbeTwamp.add(valueProbeIp, gridBag);
    
    gridBag.gridy++;
    gridBag.gridx = 0;
    panelGroupProbeTwamp.add(labelProbeSubnet, gridBag);
    gridBag.gridx = 1;
    panelGroupProbeTwamp.add(valueProbeSubnet, gridBag);
 
    gridBag.gridy++;
    gridBag.gridx = 0;
    panelGroupProbeTwamp.add(labelProbeVid, gridBag);
    gridBag.gridx = 1;
    panelGroupProbeTwamp.add(valueProbeVid, gridBag);
    
    // Group TWAMP
    gridBag.gridy++;
    gridBag.gridx = 0;
    panelGroupProbeTwamp.add(labelTwampEnable, gridBag);
    gridBag.gridx = 1;
    panelGroupProbeTwamp.add(valueTwampEnable, gridBag);
 
    gridBag.gridy++;
    gridBag.gridx = 0;
    panelGroupProbeTwamp.add(labelTwampL4PortDa, gridBag);
    gridBag.gridx = 1;
    // weighty 1.0 is set before the last row, so that row takes the spare vertical space and the
    // rows above stay packed at the top. The value remains 1.0 for the note added below.
    gridBag.weighty = 1.0;
    panelGroupProbeTwamp.add(valueTwampL4PortDa, gridBag);
    
    // gridy has been incremented four times from 0 to reach the TWAMP port row (4), so the note
    // gets gridy 5.
    gridBag.gridy++;
    gridBag.gridx = 0;
    gridBag.anchor = GridBagConstraints.SOUTHWEST;
    gridBag.fill = GridBagConstraints.HORIZONTAL;
    gridBag.insets = new Insets(2, 5, 0, 0);
    // The note is added to the view itself, not the panel, so it lands at (0,5) of the main grid,
    // anchored south-west and filling horizontally.
    add(noteFrameSize, gridBag );
  }

//Called on init statistics button
  protected void buttonResetStats_actionPerformed() {
    // The model is captured in a final local so the anonymous Runnable can use it.
    final EthernetPortModel myModel  = (EthernetPortModel)getModel();
    // The ProcessWindow is built from the inherited model field's networkElement.
    final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable() {
      public void run() {
        myModel.initIPProbeStats();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }

//Called on RefreshButton
  protected void buttonRefresStats_actionPerformed() {
    final EthernetPortModel myModel  = (EthernetPortModel)getModel();
    final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable() {
      public void run() {
        myModel.refreshIPProbeStats();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }

  @Override
  public void initButtonsActions() {
    // The listener is attached only when the permission check for the INIT IPPROBE STATS command
    // succeeds; otherwise no listener is added here.
    if(buttonInitStats.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.IPPROBE,CommandModifier.STATS))) {
      // Existing command and listeners are reset first, so calling initButtonsActions again
      // attaches only one listener.
      buttonInitStats.resetCommandAndListeners();
      buttonInitStats.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonResetStats_actionPerformed();
        }
      });
    }
    
    // The refresh button gets its listener without any permission check.
    buttonRefreshStats.resetCommandAndListeners();
    buttonRefreshStats.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonRefresStats_actionPerformed();
      }
    });
    // These two buttons open dialog classes instead of running a listener. b_Ping also takes its
    // TL1 commands from PingDialogContent.
    buttonLoadStats.setDialogToInvoke(ETHTWAMPStatisticsDialogContent.class);
    b_Ping.setDialogToInvoke(PingDialogContent.class);
    b_Ping.setTl1Commands(PingDialogContent.getTl1Command());
  }

  @Override
  public void destroy() {
    super.destroy();
  }
}
