/*
 * Shows and drives the detail pane for one HSL. jbInit builds a fixed Swing layout of captions,
 * value labels and buttons. setVersionSupport sets their support levels and visibility from the
 * element's feature levels, and refreshFromModel copies the COHSLModel's state into texts,
 * colours, enable flags and action command strings. setModelObject must run before
 * refreshFromModel so that getModel returns the current COHSLModel and the shared alarms table
 * points at it; destroy clears that binding again. Buttons hold "invokedialog:", "navigate:" or
 * "showerror:" command strings instead of doing work here.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProgressBarPanel;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.model.config.ConnectionsModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.util.Tokenizer;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * COHSLView is the view used to display HSL information in the
 * detailed window when a single HSL is selected in the
 * tree.
 */
public class COHSLView extends AlarmedConfigView
{
  /**
   * Zero constant reused wherever the code needs a 0: grid positions, insets and padding, the "no
   * lines" count, and the lower bound that the low-bandwidth, LLCF and restore-threshold values
   * are compared against.
   */
  private static final int START_LINE = 0;
  /**
   * Ninety, used both as the calibration progress bar maximum in jbInit and as the chunk length in
   * toolTipString.
   */
  private static final int WIDTH = 90;

  /**
   * Alarms panel taken from the superclass in jbInit; setVersionSupport removes and re-adds the PM
   * buttons on it, and setEnableComponenets enables it only for a CO-side HSL.
   */
  private AlarmsTablePanel p_Alm;

  private final DynamicButton b_calib = new DynamicButton();
  private final DynamicButton b_viewcalib = new DynamicButton();
  private final DynamicButton b_config = new DynamicButton();

  private final DynamicButton b_pmconfig = new DynamicButton();
  private final DynamicButton b_pminit = new DynamicButton();
  private final DynamicButton b_pmview = new DynamicButton();
  private final DynamicButton b_bwRestore = new DynamicButton();
  private final LinkButton b_ctc = new LinkButton();
  private final DynamicButton b_mlplist = new DynamicButton();
  private final DynamicButton b_replist = new DynamicButton();
  private final DynamicButton b_details = new DynamicButton();
  private final DynamicButton b_test = new DynamicButton();
  private final LinkButton b_conns = new LinkButton();
  /**
   * Progress holder that handleProgress makes visible and places into jPanel5 while a calibration
   * runs with a known percentage or is pending.
   */
  private final JPanel p_progress = new JPanel();
  private final JPanel jPanel5 = new JPanel();
  /**
   * Not final because destroy clears its children and then sets it to null.
   */
  private ProgressBarPanel calib_progress = new ProgressBarPanel();

  private final DynamicButton b_diag = new DynamicButton();

  private final ValueLabel v_ctc = new ValueLabel();
  private final FieldLabel l_interleaver = new FieldLabel();
  private final ValueLabel v_interleaver = new ValueLabel();
  private final FieldLabel l_lnkid = new FieldLabel();
  private final ValueLabel v_lnkid = new ValueLabel();
  private final FieldLabel l_sealcurr = new FieldLabel();
  private final ValueLabel v_sealcurr = new ValueLabel();
  private final FieldLabel l_state = new FieldLabel();
  private final ValueLabel v_state = new ValueLabel();

  private final ValueLabel v_site = new ValueLabel();
  private final ValueLabel v_lowbw = new ValueLabel();
  /**
   * One caption shared by two value labels: repeaterField shows a yes/no text and cofedrepnField a
   * CO-fed repeater type, and refreshFromModel decides which one to fill according to the
   * element's CO_FED_REPEATERS support.
   */
  private final FieldLabel repeaterLabel = new FieldLabel();
  private final ValueLabel repeaterField = new ValueLabel();
  private final ValueLabel cofedrepnField = new ValueLabel();
  private final ValueLabel v_vendor = new ValueLabel();
  private final ValueLabel v_linkstate = new ValueLabel();
  private final ValueLabel v_calibmode = new ValueLabel();
  private final FieldLabel l_requiredBW = new FieldLabel();
  private final ValueLabel v_requiredBW = new ValueLabel();
  private final FieldLabel l_allocatedBW = new FieldLabel();
  private final ValueLabel v_allocatedBW = new ValueLabel();
  private final ValueLabel v_status = new ValueLabel();
  private final ValueLabel v_linkdesc = new ValueLabel();
  private final DynamicButton b_hslstat = new DynamicButton();
  private final DynamicButton b_startCalib = new DynamicButton();
  private final FieldLabel l_autoCalib = new FieldLabel();
  private final ValueLabel v_autoCalib = new ValueLabel();
  private final FieldLabel jLabel1 = new FieldLabel();
  private final FieldLabel jLabel2 = new FieldLabel();
  private final FieldLabel l_longdesc = new FieldLabel();
  private final ValueLabel v_longdesc = new ValueLabel();
  private final FieldLabel l_restoreBwTh = new FieldLabel();
  private final ValueLabel v_restoreBwTh = new ValueLabel();
  private final FieldLabel l_restoreBwDate = new FieldLabel();
  private final ValueLabel v_restoreBwDate = new ValueLabel();

  /**
   * Shown only when the LLCF support level is exactly 3; refreshFromModel formats its value with
   * the same rules as low bandwidth.
   */
  private final FieldLabel l_llcfTrght = new FieldLabel();
  private final ValueLabel tf_llcfTrght = new ValueLabel();

  /**
   * File name looked up in the working directory by isTopologyTestSupport; the file's presence is
   * one of the conditions for enabling b_test.
   */
  private static final String TOPOLOGY_TEST_FILE = "MAV_XR239_TS.jar";


  public COHSLView()
  {
    // Registers the COHSL view type with the superclass and builds the tree label and title
    // formats from localized patterns before any widget is laid out.
    super( ConfigViewTypeSpecifier.COHSL );
    treeLabelFormat = new MessageFormat( GlobalResources.getLocalString(
      "COHSLView.TreeLabelFormat" ) );
    titleFormat = new MessageFormat( GlobalResources.getLocalString(
      "COHSLView.TitleFormat" ) );
    // Any exception from jbInit is only printed, so the view is still constructed, possibly with
    // only part of its layout.
    try
    {
      jbInit();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }

    // Per-button flags on the DynamicButton and LinkButton components, applied after jbInit has
    // created the layout. b_calib and b_config get the entity-disabled flag; for the read-only
    // flag, b_ctc is the only button set to false and every other listed button is set to true.
    b_calib.setEnabledWhenEntityDisabled( true );
    b_pmview.setEnabledOnReadOnly( true );
    b_viewcalib.setEnabledOnReadOnly( true );
    b_ctc.setEnabledOnReadOnly( false );
    b_pmconfig.setEnabledOnReadOnly( true );
    b_hslstat.setEnabledOnReadOnly( true );
    b_config.setEnabledWhenEntityDisabled( true );
    b_mlplist.setEnabledOnReadOnly( true );
    b_replist.setEnabledOnReadOnly( true );
    b_test.setEnabledOnReadOnly( true );
    b_details.setEnabledOnReadOnly( true );
    b_bwRestore.setEnabledOnReadOnly( true );
  }

  /**
   * The superclass call comes first so that getModel and the alarms table see the new model. The
   * model is then cast to AlarmsContainer, so any model passed here must implement that type. The
   * two dialog commands set afterwards are fixed strings and do not depend on the model's
   * contents.
   */
  @Override
  public void setModelObject( ConfigScreenModel model )
  {

    // need to refresh reference to model before calling refreshFromModel.
    // need to call super, in order to initialize alarms table
    super.setModelObject( model );

    // Alarms - Proper container needs to be set each time we switch cards
    super.getAlarmsTable().setContainer( ( AlarmsContainer ) model );

    COHSLModel myModel = ( COHSLModel ) model;

    if ( model == null )
    {
      return; // This should never happen.

    }
    if ( model != null )
    {
      // The command names a multiple-entities content class followed by the HSL configuration
      // content class, both as fully qualified names separated by colons after the "invokedialog:"
      // prefix.
      b_config.setActionCommand( "invokedialog:" +
          "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:" +
          "com.zalvaLix.pcgui.view.dialog.HSLConfigDialogContent" );


    }

    b_bwRestore.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.dialog.StartStopBwRestoreDialogContent" );

  }


  /**
   * Maps each level from MLSupport onto the widgets. Widgets with an "== 3" check are hidden
   * unless their level is exactly 3; the others only receive setSupport and keep their current
   * visibility. p_Alm must already be assigned by jbInit, because this method edits the alarms
   * panel's buttons.
   */
  @Override
  public void setVersionSupport( MLSupport ver )
  {
    FieldLabel l_ctc = new FieldLabel();

    // The level set on b_ctc here is replaced further down by the single-HSL support level,
    // because the later setSupport call on the same button wins.
    b_ctc.setSupport( ver.getCTCSupport() );
    b_pmconfig.setSupport( ver.getHSLPMSupport() );
    b_pminit.setSupport( ver.getHSLPMSupport() );
    l_interleaver.setSupport( ver.getHSLInterleaverSupport() );
    v_interleaver.setSupport( ver.getHSLInterleaverSupport() );

    l_interleaver.setVisible( ver.getHSLInterleaverSupport() == 3 );
    v_interleaver.setVisible( ver.getHSLInterleaverSupport() == 3 );

    l_ctc.setSupport( ver.getCTCSupport() );
    v_ctc.setSupport( ver.getCTCSupport() );

    repeaterLabel.setSupport( ver.getHslRepeaterSupport() );
    repeaterField.setSupport( ver.getHslRepeaterSupport() );
    cofedrepnField.setSupport( ver.getCOFedRepeaterSupport() );
    l_llcfTrght.setSupport( ver.getLlcftrgthSupport() );
    l_llcfTrght.setVisible( ver.getLlcftrgthSupport() == 3 );
    tf_llcfTrght.setSupport( ver.getLlcftrgthSupport() );
    tf_llcfTrght.setVisible( ver.getLlcftrgthSupport() == 3 );


    // With HSL PM statistics at level 3 the PM view button opens the statistics dialog; at any
    // other level it opens the generic PM view dialog.
    if ( ver.getHSLPMStatsSupport() == 3 )
    {
      b_pmview.setActionCommand(
          "invokedialog:com.zalvaLix.pcgui.view.dialog.HslPmStatsDialogContent" );
    }
    else
    {
      b_pmview.setActionCommand(
          "invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent" );
    }

    // The PM view button gets level 3 when either PM statistics or HSL PM is at level 3, and level
    // 1 otherwise. For example, statistics at 1 and HSL PM at 3 still gives 3.
    if(ver.getHSLPMStatsSupport() == 3 || (ver.getHSLPMSupport() == 3) ){

    b_pmview.setSupport( 3 );
    }
    else {
      b_pmview.setSupport( 1 );
    }
    // Link id and state are inverted against single-HSL support: a single-HSL level of 3 gives
    // them level 1, and any other level gives them 3. Sealing current and b_ctc take the
    // single-HSL level unchanged.
    l_lnkid.setSupport( ver.getHslSingleSupport() == 3 ? 1 : 3 );
    v_lnkid.setSupport( ver.getHslSingleSupport() == 3 ? 1 : 3 );
    l_state.setSupport( ver.getHslSingleSupport() == 3 ? 1 : 3 );
    v_state.setSupport( ver.getHslSingleSupport() == 3 ? 1 : 3 );
    l_sealcurr.setSupport( ver.getHslSingleSupport() );
    v_sealcurr.setSupport( ver.getHslSingleSupport() );
    b_ctc.setSupport( ver.getHslSingleSupport() );
    if ( ver.getRtAsPeerSupport() == 3 ) {
      l_ctc.setText( GlobalResources.getLocalString( "COHSLView.CTC" ) );
    }
    else {
      l_ctc.setText( GlobalResources.getLocalString( "COHSLView.CPECTC" ) );
    }

    // The three PM buttons are removed first so that each call rebuilds the set from the current
    // levels. With RtAsPeer at 3 and PM statistics at 3, only the view button returns. With
    // RtAsPeer at 3, statistics not at 3 and HSL PM at 3, all three return in init, view, config
    // order. In every other case none of them is on the panel.
    p_Alm.removeButton( b_pminit );
    p_Alm.removeButton( b_pmview );
    p_Alm.removeButton( b_pmconfig );
    if ( ver.getRtAsPeerSupport() == 3 ) {
      if( ver.getHSLPMStatsSupport() == 3 ) {
        p_Alm.addButton( b_pmview );
      }
      else {
        if ( ver.getHSLPMSupport() == 3 ) {
          p_Alm.addButton( b_pminit );
          p_Alm.addButton( b_pmview );
          p_Alm.addButton( b_pmconfig );
        }
      }
    }
    p_Alm.setTitle( GlobalResources.getLocalString( "AlarmsTablePanel.PMTitle" ) );

    b_startCalib.setSupport( ver.getForceInitHSLSupport() );
    l_autoCalib.setSupport( ver.getDipSwitchSupport() );
    v_autoCalib.setSupport( ver.getDipSwitchSupport() );
    l_autoCalib.setVisible( ver.getDipSwitchSupport() == 3 );
    v_autoCalib.setVisible( ver.getDipSwitchSupport() == 3 );
    jLabel1.setSupport( 1 );
    jLabel2.setSupport( 1 );

    l_longdesc.setSupport( ver.getLongDescriptionSupport() );
    v_longdesc.setSupport( ver.getLongDescriptionSupport() );
    l_longdesc.setVisible( ver.getLongDescriptionSupport() == 3 );
    v_longdesc.setVisible( ver.getLongDescriptionSupport() == 3 );

    // b_test is visible only at level 3; whether it is enabled, and what it does, is decided in
    // refreshFromModel.
    b_test.setVisible(ver.getTopologyTestSupport() == 3 );
    b_test.setSupport(ver.getTopologyTestSupport()

    );

    // The restore-bandwidth threshold, the schedule and the start/stop button share one support
    // level, and all of them are shown only when that level is 3.
    l_restoreBwTh.setSupport( ver.getRestoreBwSupport() );
    v_restoreBwTh.setSupport( ver.getRestoreBwSupport() );
    l_restoreBwTh.setVisible( ver.getRestoreBwSupport() == 3 );
    v_restoreBwTh.setVisible( ver.getRestoreBwSupport() == 3 );
    l_restoreBwDate.setSupport( ver.getRestoreBwSupport() );
    v_restoreBwDate.setSupport( ver.getRestoreBwSupport() );
    l_restoreBwDate.setVisible( ver.getRestoreBwSupport() == 3 );
    v_restoreBwDate.setVisible( ver.getRestoreBwSupport() == 3 );
    b_bwRestore.setSupport( ver.getRestoreBwSupport() );
    b_bwRestore.setVisible( ver.getRestoreBwSupport() == 3 );

  }

  /**
   * Rewrites every displayed value from the current COHSLModel; the cast succeeds only after
   * setModelObject has bound a COHSLModel. Enable flags are set in several passes, and later steps
   * override earlier ones: setEnableComponenets, the topology test block, the erates check and the
   * CO-only restore-bandwidth rule all revise states computed above them.
   */
  @Override
  public void refreshFromModel()
  {

    super.refreshFromModel();
    COHSLModel model = ( COHSLModel ) getModel();

    b_details.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.HSLDetailsDialogContent" );
    // Nullable Boolean values such as CPE CTC, sealing current and auto-calibration map true to
    // the ON (or Yes) key, false to OFF (or No), and null to an empty string.
    v_ctc.setText( model.getCPECTC() != null ? GlobalResources.
                  getLocalString( model.getCPECTC().booleanValue() ?
                                 "COHSLView.Value.Mode.ON" :
                                 "COHSLView.Value.Mode.OFF" ) : "" );
    v_interleaver.setText( GlobalResources.getLocalString( model.getInterLeaverActivation() ) );
    v_sealcurr.setText( model.getSealingCurrent() != null ? GlobalResources.
                       getLocalString(model.getSealingCurrent().booleanValue() ?
                                      "COHSLView.Value.Mode.ON" :
                                      "COHSLView.Value.Mode.OFF") : "");
    v_state.setText( model.isEnabled() ?  GlobalResources.getLocalString("COHSLView.state.enabled") :GlobalResources.getLocalString("COHSLView.state.disabled") );
    v_lnkid.setText( model.getLnkid() );
    v_lnkid.setToolTipText( model.getLnkid() );
    v_site.setText( GlobalResources.getLocalString( model.getSite() ) );
    // Low bandwidth above zero is formatted through the Kbps pattern, zero or below shows the
    // Unlimited text, and null gives an empty label. For example, 512 is passed as the Kbps
    // pattern's argument, while 0 shows Unlimited.
    if ( model.getLowBw() != null )
    {
      v_lowbw.setText( model.getLowBw().intValue() > START_LINE ?
          MessageFormat.format( GlobalResources.getLocalString(
          "COHSLView.Kbps" ),
                                new Integer( model.getLowBw().intValue() ) ) :
                      GlobalResources.getLocalString(
          "COHSLView.Unlimited" ) );
    }
    else
      v_lowbw.setText( "" );

    // With CO-fed repeater support, a CO HSL shows the repeater type from getCofedrepn when a
    // repeater is present and the NO type otherwise. Without that support, a CO HSL shows a
    // localized yes or no. A non-CO HSL hides the caption and the value label of whichever branch
    // applies.
    BoolYN repeaterAvailable = model.getRepeater();
    if ( model.getMetaLightNE().isSupported( SupportItem.CO_FED_REPEATERS ) )
    {
      if ( model.isCo() )
      {
        repeaterLabel.setVisible( true );
        cofedrepnField.setVisible( true );
        if ( repeaterAvailable != null && repeaterAvailable.booleanValue() )
        {
          cofedrepnField.setText( GlobalResources.getLocalString(
    	         COfedRepeatersType.valueOf( model.getCofedrepn() ) ) );
        }
        else
        {
          cofedrepnField.setText( GlobalResources.getLocalString(
              COfedRepeatersType.NO ) );
        }
      }
      else
      {
        cofedrepnField.setVisible( false );
        repeaterLabel.setVisible( false );
      }
    }
    else
    {
      if ( model.isCo() )
      {
        if ( repeaterAvailable != null && repeaterAvailable.booleanValue() )
        {
          repeaterField.setText( GlobalResources.getLocalString(
              "HSLListView.Repeater.Yes" ) );
        }
        else
        {
          repeaterField.setText( GlobalResources.getLocalString(
              "HSLListView.Repeater.No" ) );
        }
      }
      else
      {
        repeaterField.setVisible( false );
        repeaterLabel.setVisible( false );
      }
    }

    // WAITPEER and NOPEER use dedicated CPE link-state keys, and any other status is localized
    // from the status value itself. The result feeds the peer format and the link description
    // below.
    String info_status = null;

    if ( model.getStatus() == HSLStatus.WAITPEER )
    {
      info_status = GlobalResources.getLocalString("COHSLView.LinkStateCPE.HUNT");
    }
    else if ( model.getStatus() == HSLStatus.NOPEER )
    {
      info_status = GlobalResources.getLocalString("COHSLView.LinkStateCPE.NOPEER");
    }
    else
    {
      info_status = GlobalResources.getLocalString(model.getStatus());
    }

    // op_status starts as the localized operational status and may be replaced by a formatted peer
    // string. calib_status is itself used later as a MessageFormat pattern, with the formatted
    // calibration bandwidth as its argument.
    HSLOperationStatus hslOperationalStatus = model.getOperationalStatus();
    String op_status = GlobalResources.getLocalString(hslOperationalStatus);
    String calib_status = GlobalResources.getLocalString(model.getCalibMode());

    // Under a planning fault with operational status DOWN, the text is the operational status
    // combined with the planning-fault text. With any other status, the peer format (info_status,
    // CPE TID, peer AID) is used when both identifiers are non-empty, and otherwise the same
    // planning-fault format. In every branch, an active bandwidth restore appends " , " and the
    // start-restore text.
    if ( model.isPlanningFault() )
    {
      if ( hslOperationalStatus.equals( HSLOperationStatus.DOWN ) )
      {
        if ( model.isBwRestore() )
        {
          v_linkstate.setText(
              MessageFormat.format(
                  GlobalResources.getLocalString(
                  "COHSLView.Value.HSLStatus.Format" ), op_status,
                  GlobalResources.getLocalString(
                  "COHSLView.PlanningFault" ) ) +
                  " , " + GlobalResources.getLocalString(
              "COHSLView.StartBwRestore" ) );
        }
        else
        {
          v_linkstate.setText(
              MessageFormat.format(
                  GlobalResources.getLocalString(
                  "COHSLView.Value.HSLStatus.Format"
                  ), op_status, GlobalResources.getLocalString(
                  "COHSLView.PlanningFault" ) ) );
        }

      }
      else
      {
        // formatting of tid, slot, port (AID)
        String cpeTid = model.getCpeTid();
        // Only an empty string fails this test, so a null TID or AID still selects the peer
        // format.
        String peerHslAid = model.getPeerHslAid();
        if ( !"".equals( cpeTid ) && !"".equals( peerHslAid ) )
        {
          op_status = MessageFormat.format(GlobalResources.getLocalString(
              "COHSLView.Value.HSLStatus.Format.Peer"), info_status,
                                       model.getCpeTid(), model.getPeerHslAid());

        }
        else
        {
          op_status = MessageFormat.format(GlobalResources.getLocalString(
              "COHSLView.Value.HSLStatus.Format"), op_status, GlobalResources.getLocalString("COHSLView.PlanningFault"));
        }

        if ( model.isBwRestore() )
        {
          v_linkstate.setText( op_status +
                              " , " + GlobalResources.getLocalString(
              "COHSLView.StartBwRestore" ) );
        }
        else
        {
          v_linkstate.setText( op_status );
        }
      }

    }
    else
    {

      // Without a planning fault, an enabled HSL that is UP and has a non-empty TID and AID gets
      // the peer-up format with operational status, available bandwidth and CPE TID. In every
      // other case op_status stays the plain localized operational status.
      if ( model.isEnabled() && hslOperationalStatus.equals( HSLOperationStatus.UP ) ){

        // formatting of tid, slot, port (AID)
        String cpeTid = model.getCpeTid();
        String peerHslAid = model.getPeerHslAid();
        if ( !"".equals( cpeTid ) && !"".equals( peerHslAid ) )
        {
          op_status = MessageFormat.format(GlobalResources.getLocalString(
              "COHSLView.Value.HSLStatus.Format.Peer.up"), op_status,
                                      model.getBWAvailable(), cpeTid);

        }


      }
      if ( model.isBwRestore() )
      {
        v_linkstate.setText( op_status +
                            " , " + GlobalResources.getLocalString(
            "COHSLView.StartBwRestore" ) );
      }
      else
      {
        v_linkstate.setText( op_status );
      }

    }

    // handleProgress runs here and again from setEnableComponenets; both calls read the same model
    // state.
    handleProgress();

    // Calibration text is shown only for an enabled HSL at site STU_C and is cleared elsewhere.
    // CALIBRATED with a date uses the calibrated format with that date. CALIBRATING, in progress
    // and with a known percentage, uses the calibrating format with an empty middle argument and
    // the retry text. Every other case shows only the mode with its bandwidth.
    if ( model.isEnabled() && (model.getSite().equals(Site.STU_C)) )
    {

      if ( ( model.getCalibMode() == HSLCalibMode.CALIBRATED ) &&
          ( model.getCalibDate() != null ) )
      {
        v_calibmode.setText(
        		MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.CalibratedFormat"),  MessageFormat.format( calib_status,MessageFormat.format(
                  GlobalResources.getLocalString(
                  "HSLDetailsDialogContent.BW.Format" ),model.getBWCalibration())),GlobalResources.getLocalString(model.getCalibDate())));
      }
      else if ( ( model.getCalibMode() == HSLCalibMode.CALIBRATING )
                && (model.isInProgress()) && (model.percentDone() != null) )
      {
        // The retry text is produced only when both the count and the fault are known, and it is
        // formatted with the count alone; otherwise that argument is empty.
        String calibFltCount;
        if ( model.getCalibCount() != null && model.getCalibFlt() != null )
        {
          calibFltCount =
              MessageFormat.format( GlobalResources.getLocalString(
              "COHSLView.Value.HSLStatus.Retry" ), model.getCalibCount() );
        }
        else
        {
          calibFltCount = "";
        }

        v_calibmode.setText( MessageFormat.format( GlobalResources.
            getLocalString( "COHSLView.Value.HSLStatus.Calibrating" ),  MessageFormat.format( calib_status,MessageFormat.format(
                                  GlobalResources.getLocalString(
                                  "HSLDetailsDialogContent.BW.Format" ),model.getBWCalibration())), "",
                                                   calibFltCount ) );
      }
      else
      {
        v_calibmode.setText(  MessageFormat.format( calib_status,MessageFormat.format(
                                  GlobalResources.getLocalString(
                                  "HSLDetailsDialogContent.BW.Format" ),model.getBWCalibration())) );
      }


    }
    else
    {
      v_calibmode.setText( "" );

    }

    // During an in-progress calibration with percentage, fault and count all present, the
    // description shows the localized calibration fault. Otherwise it shows info_status, except
    // for CALIB and PLANFLT statuses, which leave it empty.
    if ( model.getCalibMode() == HSLCalibMode.CALIBRATING &&
        model.isInProgress() && model.percentDone() != null &&
        model.getCalibFlt() != null && model.getCalibCount() != null )
    {
      v_linkdesc.setText( GlobalResources.getLocalString(
          model.getCalibFlt() ) );
    }
      else if(model.getStatus() != HSLStatus.CALIB && model.getStatus() != HSLStatus.PLANFLT)
    {
      v_linkdesc.setText( info_status );
    }
    else
    {
      v_linkdesc.setText( "" );
    }

    // A null line count is treated as zero. The member list needs at least one line. The repeater
    // list also needs a non-CPE, enabled HSL, and the topology test additionally needs a privilege
    // other than R and the test file in the working directory.
    int count = model.getLines() != null ? model.getLines().intValue() : START_LINE;
    b_mlplist.setEnabled(count != START_LINE );
    b_replist.setEnabled(count != START_LINE &&
                             !model.isCpe() &&
                             model.isEnabled());
    b_test.setEnabled(count != START_LINE &&
                          !model.isCpe() &&
                          model.isEnabled() &&
                          !getModel().getPrivilege().equals(UserPrivilege.R) &&
                          isTopologyTestSupport());

    // Ethernet fields are updated only when the model supports Ethernet; otherwise they keep their
    // previous text, which starts as "---". Connection status is red unless ACTIVE. Allocated
    // bandwidth is red when it is below required: for example, 800 allocated against 1000 required
    // is red, while 1000 against 1000 uses the normal colour.
    if ( model.isEthernetSupported() )
    {
      v_status.setText( GlobalResources.getLocalString( model.getConnStatus() ) );
      v_status.setForeground(model.getConnStatus() != ConnStatus.ACTIVE ?
                              UIResources.getColorResource("ObjectArea.RedLabel.FG") :

                             UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
                              Integer value = model.getAllocatedETHBW();
      v_allocatedBW.setText(MessageFormat.format(GlobalResources.getLocalString(
                              "COHSLView.BW.Format"), value));
      value = model.getRequiredETHBW();

      v_requiredBW.setText( MessageFormat.format(GlobalResources.getLocalString(
          "COHSLView.BW.Format"), value));
      v_allocatedBW.setForeground(model.getAllocatedETHBW().
                                  intValue()
                                  >=
                                  model.getRequiredETHBW().
                                  intValue()
                                  ?
                                  UIResources.getColorResource(
                                      "ObjectArea.ValueLabel.FG")
                                  :
                                  UIResources.getColorResource(
                                      "ObjectArea.RedLabel.FG"));
    }

    // Calibration needs an editable model, at least one line and a non-CPE side; the erates check
    // further down can still turn it off.
    b_calib.setEnabled(model.isEditable() && (model.getLines() != null) &&
                       (model.getLines().intValue() > START_LINE) && !model.isCpe());

    // View calibration is enabled for an enabled HSL in any calibration mode other than NOTCALIB.
    b_viewcalib.setEnabled( model.isEnabled() && model.getCalibMode() != HSLCalibMode.NOTCALIB);

    // The CTC link is only ever narrowed here: if it is already enabled it follows isCTCEnabled,
    // and a disabled link stays disabled.
    if(b_ctc.isEnabled()) {
      b_ctc.setEnabled(model.isCTCEnabled());
    }

    // The prefix picks "attached" or "peer" from the element. For example, a peer element gives
    // "navigate:peer:" followed by the ConnectionsModel class name, a colon and the HSL AID string
    // for b_conns, and the SystemModel class name for b_ctc.
    String navigate = "navigate:" +
        (model.getMetaLightNE().isAttached() ? "attached" :
         "peer") +
        ":";
    b_conns.setActionCommand( navigate + ConnectionsModel.class.getName() +
                             ":" + model.getAid().toString() );

    b_ctc.setActionCommand( navigate + SystemModel.class.getName() );

    // Only the label changes with isInProgress; the command set in jbInit stays the same in both
    // states.
    if ( model.isInProgress() )
    {
      b_diag.setText( GlobalResources.getLocalString(
          "COHSLView.Button.StopCalib" ) );
    }
    else
    {
      b_diag.setText( GlobalResources.getLocalString( "COHSLView.Button.Diag" ) );
    }

    // The force-calibration button appears only for a CO HSL whose button support is 3, that is
    // up, has a calibration pending and has status NOTENOUGHLINES. A null status hides it.
    if ( model.isCo() && b_startCalib.getSupportType() == 3
        && model.isHSLUp() && model.isCalibPend() && (model.getStatus() != null && model.getStatus().equals(HSLStatus.NOTENOUGHLINES)) )

    {
      b_startCalib.setVisible( true );

    }
    else
    {
      b_startCalib.setVisible( false );
    }

    v_autoCalib.setText(
        model.getAutoCalib() != null ?
        GlobalResources.getLocalString(
        model.getAutoCalib().booleanValue() ?
        "COHSLView.AutoCalib.Yes" : "COHSLView.AutoCalib.No" ) :
        "" );

    // Diagnostics are enabled only while auto-calibration is null or false, and then also need an
    // editable, non-CPE model; setEnableComponenets disables them again for CPE.
    if ( model.getAutoCalib() == null || model.getAutoCalib().booleanValue() == false )
    {
      b_diag.setEnabled( model.isEditable() && !model.isCpe());
    }
    else
    {
      b_diag.setEnabled( false );
    }
    // A BW target of exactly 999999 appends BEST_EFFORT to the force-init dialog command; any
    // other value, including null, uses the plain command.
    if(model.getBWTarget() ==null || model.getBWTarget().intValue() != 999999)
 	 b_startCalib.setActionCommand(
     "invokedialog:com.zalvaLix.pcgui.view.dialog.ForceInitHSLDialogContent" );
	 else
 	 b_startCalib.setActionCommand(
     "invokedialog:com.zalvaLix.pcgui.view.dialog.ForceInitHSLDialogContent:BEST_EFFORT" );


    // The tooltip splits the long description into 60-character pieces joined by HTML breaks
    // inside a small Arial font block. For example, 130 characters gives length 2: two
    // 60-character pieces, each followed by a break, then the last 10 characters. Text under 60
    // characters is used whole. A null or empty description leaves the previous tooltip in place.
    if(model.getMetaLightNE().isSupported(SupportItem.HSL_LONG_DESCRIPTION)){
      v_longdesc.setText(model.getLongDesc());
      if(model.getLongDesc()!=null && !model.getLongDesc().equals("")){
        int length = (model.getLongDesc().length() / 60);
        String toolTip = "<HTML><BODY><FONT FACE='Arial' SIZE=-1>&nbsp;&nbsp;";
        int i = 0;
        if( length == 0 ){
          toolTip += model.getLongDesc().substring(i,model.getLongDesc().length());
        }else{
          for(int j=0; j < length; j++ ){
            toolTip += model.getLongDesc().substring(i,(i+60));
            toolTip += "&nbsp;&nbsp;<BR>&nbsp;&nbsp;";
            i += 60;
          }
          toolTip += model.getLongDesc().substring(i,model.getLongDesc().length());
        }
        toolTip += "&nbsp;&nbsp;</FONT></BODY></HTML>";
        v_longdesc.setToolTipText(toolTip);
     }
    }

    // A threshold above zero shows the no-trigger text when it is 999999, and the threshold
    // pattern for any other value; zero shows Unlimited. Null or negative thresholds leave both
    // labels untouched. Without RESTORE_BW support both labels are cleared.
    if(model.getMetaLightNE().isSupported(SupportItem.RESTORE_BW)) {

      if(model.getRestoreBwTh() != null && model.getRestoreBwTh().intValue() > 0){
        if (model.getRestoreBwTh().intValue() == 999999 ) {
           v_restoreBwTh.setText(GlobalResources.getLocalString(
          "COHSLView.RestoreBwTh.Label.NoTrigger"));
        }
        else{
          v_restoreBwTh.setText(
              MessageFormat.format(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label"),
                     model.getRestoreBwTh()));
        }
        // Day and time both ANY give the immediate text. Otherwise a day of ANY reads as every day
        // and any other day is localized through getDSTRestoreBwDay, while a time of ANY reads as
        // unspecific. The date label is set only when both day and time are non-null.
        if(model.getRestoreBwDay() != null && model.getRestoreBwTime() != null){
          if(model.getRestoreBwDay().equalsIgnoreCase(AIDPrefix.ANY.toString()) && model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString())){
            v_restoreBwDate.setText(GlobalResources.getLocalString("COHSLView.RestoreBwDate.Immediately"));
          } else {
            String dayTemp = "";
            if(model.getRestoreBwDay().equalsIgnoreCase(AIDPrefix.ANY.toString())){
              dayTemp = GlobalResources.getLocalString("COHSLView.RestoreBwDay.EveryDay");
            }else{
              dayTemp = GlobalResources.getLocalString(model.getDSTRestoreBwDay());
            }
            String timeTemp = "";
            if(model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString()))
              timeTemp = GlobalResources.getLocalString("COHSLView.RestoreBwTime.Unspecific");
            else{
              // A time such as "02-30" becomes "02:30", built from its first two '-' separated
              // tokens. With fewer than two tokens the time part stays empty, and the label ends
              // with "day , ".
              Tokenizer strToken = new Tokenizer(model.getRestoreBwTime(),"-");
              if(strToken.countTokens() > 1){
                timeTemp = strToken.getTokenAt(0);
                timeTemp += ":";
                timeTemp += strToken.getTokenAt(1);
              }
            }
            v_restoreBwDate.setText(dayTemp + " , " + timeTemp);
          }
        }

      }
      // For a zero threshold the date also reads Unlimited, but only when day and time are both
      // ANY; otherwise the date keeps whatever it showed before.
      if(model.getRestoreBwTh() != null && model.getRestoreBwTh().intValue() == START_LINE){
              v_restoreBwTh.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
              if(model.getRestoreBwTime() != null &&  model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString())
                      && model.getRestoreBwDay() != null && model.getRestoreBwDay().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                  v_restoreBwDate.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
              }
      }
    } else {
      v_restoreBwDate.setText("");
      v_restoreBwTh.setText("");
    }

    // Runs after the diagnostics, calibration and restore flags above, so its CPE and CO rules
    // take precedence over them.
    setEnableComponenets();

    // The topology test flag is narrowed again. MLU16 models disable it, other models keep the
    // earlier result only while the test file still exists, and elements without TOPOLOGY_TEST
    // support disable it.
    if(model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST)) {
      count = model.getLines() != null ? model.getLines().intValue() : START_LINE;
      if(model.isMLU16()){
        b_test.setEnabled(false);
      }else{
        b_test.setEnabled(b_test.isEnabled() && isTopologyTestSupport());
      }
    } else {
      b_test.setEnabled(false);
    }

    // The test dialog opens only for a CO HSL with a repeater present; with CO-fed repeater
    // support, the repeater type must also differ from NO. Every other case gets a "showerror:"
    // command with the COHSLView.ErrorMsg key instead.
    if(model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST)) {
      boolean isTestDialogOpen = true;
      if(model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)){
        if ( model.isCo()) {
          if(repeaterAvailable == null || !repeaterAvailable.booleanValue()){
        	  isTestDialogOpen = false;
          }else{
        	  isTestDialogOpen = !COfedRepeatersType.valueOf(model.getCofedrepn()).equals(COfedRepeatersType.NO);
          }
        }else{
        	isTestDialogOpen = false;
        }
      }else{
        if(model.isCo() ){
          if(repeaterAvailable == null || !repeaterAvailable.booleanValue()){
        	  isTestDialogOpen = false;
          }else{
        	  isTestDialogOpen = true;
          }
        }else{
        	isTestDialogOpen = false;
        }
      }

      if(!isTestDialogOpen){
        b_test.setActionCommand("showerror:COHSLView.ErrorMsg");
      }else{
        b_test.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TopologyTestDialogContent");
      }
    }

    // calibration is not allowed with repeaters when erates are allowed
    if( (model.getRepeater() != null) && (model.getAllowErates() != null) ) {
      if( model.getRepeater().equals(BoolYN.YES) && model.getAllowErates().equals(BoolYN.YES) ) {
        b_calib.setEnabled(false);
      }
    }

    // Uses the same rule as low bandwidth: above zero goes through the Kbps pattern, zero or below
    // shows Unlimited, and null gives an empty value.
    if(model.getMetaLightNE().isSupported(SupportItem.HSL_LLCFTRGTH)) {
      l_llcfTrght.setText( GlobalResources.getLocalString(
      "HSLConfigDialogContent.llcftrgth" ));
      if(model.getLlcftrgth() != null){
        tf_llcfTrght.setText(model.getLlcftrgth().intValue() > START_LINE ?
          MessageFormat.format( GlobalResources.getLocalString(
          "COHSLView.Kbps" ),
                                    new Integer( model.getLlcftrgth().intValue() ) ) :
                          GlobalResources.getLocalString(
              "COHSLView.Unlimited" ) );
      } else{
        tf_llcfTrght.setText("");
      }
    }

    if(model.isBwRestore()) {
      b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Stop"));
    }
    else{
      b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Start"));
    }

    // For a CO HSL the restore button also needs no modem being added, adjusted or single-synced,
    // the HSL up, and a non-null, non-zero threshold. For other sides it stays as
    // setEnableComponenets left it.
    if(model.isCo()) {
      b_bwRestore.setEnabled(model.isNoModemAdding() && model.isNoModemAdjustment()
                             && model.isNoSingleModemSync() && model.isHSLUp() && model.getRestoreBwTh()!=null && model.getRestoreBwTh().intValue() != 0);
    }

    // CPE vendor
    if(model.getCpeVendor()!=null){
      // Only the exact vendor string "ATNW" is replaced by a localized vendor label; any other
      // value is shown as is, and a null vendor leaves the label unchanged.
      if(model.getCpeVendor().toString().equals("ATNW")){

         v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
      }else{
        v_vendor.setText(model.getCpeVendor());
      }
    }

  }
  /**
   * Scans the items in order using each item's equals, returning true at the first match and false
   * when nothing matches or the combo is empty.
   */
  public boolean comboContainsValue( JComboBox combo, Object value )
  {
    for ( int i = 0; i < combo.getItemCount(); i++ )
    {
      if ( combo.getItemAt( i ).equals( value ) )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * For CPE, this first turns off diagnostics, calibration, force-calibration, view-calibration
   * and restore. Then, for any side, the alarms panel, force-calibration, the bandwidth captions
   * and values, and the restore button follow isCo, so those later calls decide the final state of
   * b_startCalib and b_bwRestore in this method.
   */
  private void setEnableComponenets()
  {
    COHSLModel model = ( COHSLModel ) getModel();
    boolean isCo = model.isCo();
    boolean isCpe = model.isCpe();

    if(isCpe){
      b_diag.setEnabled(false);
      b_calib.setEnabled(false);
      b_startCalib.setEnabled(false);
      b_viewcalib.setEnabled(false);
      b_bwRestore.setEnabled(false);
    }

    handleProgress();
    p_Alm.doEnable( isCo );
    b_startCalib.setEnabled( isCo );
    l_requiredBW.setEnabled( isCo );
    v_requiredBW.setEnabled( isCo );
    l_allocatedBW.setEnabled( isCo );
    v_allocatedBW.setEnabled( isCo );
    b_bwRestore.setEnabled(isCo);
  }

  /**
   * CPE hides the progress bar and returns early. Otherwise the bar is shown for an enabled HSL
   * that is either calibrating with a known percentage or has a calibration pending. The value is
   * the percentage while in progress and 0 when pending, drawn against the maximum of WIDTH set in
   * jbInit.
   */
  private void handleProgress()
  {
    COHSLModel model = ( COHSLModel ) getModel();

    if ( model.isCpe() )
    {
      calib_progress.setVisible( false );
      return;
    }

    if ( model.isEnabled() &&
             ((model.isInProgress() && model.percentDone() != null) ||
             (model.isCalibPend())) )
    {
      p_progress.setVisible( true );
      jPanel5.add( p_progress, null );
    }

    calib_progress.setVisible( model.isEnabled() &&
                              ((model.isInProgress() &&
                               model.percentDone() != null) ||
                              (model.isCalibPend())) );

    if ( model.isEnabled() && model.isInProgress() &&
        model.percentDone() != null )
    {
      calib_progress.setProgressValue( model.percentDone() );
    }
    else if ( model.isCalibPend() )
    {
      calib_progress.setProgressValue( 0 );
    }
  }

  /**
   * Sets the calibration button state from outside; the next refreshFromModel recomputes it from
   * the model.
   */
  public void setCalibButtonEnabled(boolean b){
    b_calib.setEnabled(b);
  }
  /**
   * Builds the widget tree once. Top-level grid rows, from the top: configuration group at 0-1,
   * configuration buttons at 2, alarms panel at 3-4, details group at 5, calibration buttons at 6,
   * and detail buttons at 7. It also sets the "---" placeholders and the command strings that
   * never change.
   */
  private void jbInit() throws Exception
  {
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_details = new GroupPanel();
    JPanel p_configLeft = new JPanel();
    JPanel p_configRight = new JPanel();
    JPanel p_details_buttons_calib = new JPanel();
    JPanel p_details_buttons_details = new JPanel();
    JPanel jPanel4 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridLayout gridLayout3 = new GridLayout();
    JPanel p_config_left = new JPanel();
    JPanel p_config_right = new JPanel();
    JPanel p_config_buttons = new JPanel();
    FieldLabel l_site = new FieldLabel();
    FieldLabel l_lowbw = new FieldLabel();
    FieldLabel l_linkstate = new FieldLabel();
    FieldLabel l_linkdesc = new FieldLabel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 3, 0);
    FieldLabel l_calibmode = new FieldLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    // Values that handleProgress passes to the bar are drawn against a maximum of 90.
    calib_progress.getProgressBar().setMaximum( WIDTH );
    setLayout( new GridBagLayout() );
    p_details.setLayout( new GridBagLayout() );
    // p_Alm must be assigned before the PM buttons are added below and before setVersionSupport
    // removes and re-adds them.
    p_Alm = super.getAlaramsPanel();
    // b_conns receives its text here; its navigation command is built in refreshFromModel.
    b_conns.setText(GlobalResources.getLocalString(
        "COHSLView.Title.Calibration" ));
    b_hslstat.setText(GlobalResources.getLocalString(
    "EthernetPortListView.Button.HSLEthStat" ));
    // Fixed command for the Ethernet statistics dialog, with HSL and 2 as extra parameters after
    // the class name.
    b_hslstat.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ETHStatsDialogContent:HSL:2");
    b_hslstat.setMargin(new Insets( -2, 2, -1, 2 ));

    b_ctc.setText( GlobalResources.getLocalString( "COHSLView.Link.CTC" ) );
    b_calib.setText( GlobalResources.getLocalString(
        "COHSLView.Button.Calib" ) );
    b_startCalib.setText(GlobalResources.getLocalString(
        "COHSLView.Button.ForceCalib" ));
    b_startCalib.setMargin(new Insets(1, 2, 1, 2));
    b_viewcalib.setText( GlobalResources.getLocalString(
        "COHSLView.Button.CalibView" ) );
    b_config.setText( GlobalResources.getLocalString(
        "COHSLView.Button.Config" ) );
    b_pmconfig.setText( GlobalResources.getLocalString(
        "COHSLView.Button.PMConfig" ) );
    b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString(
        "COHSLView.Button.ViewPMConfig" ));
    b_pminit.setText( GlobalResources.getLocalString(
        "COHSLView.Button.PMInit" ) );
    b_pmview.setText( GlobalResources.getLocalString(
        "COHSLView.Button.PMView" ) );
    b_diag.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.dialog.CancelInitHSLDialogContent" );
    b_diag.setText( GlobalResources.getLocalString( "COHSLView.Button.Diag" ) );
    b_calib.setText( GlobalResources.getLocalString(
        "COHSLView.Button.Calib" ) );
    b_calib.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.dialog.HSLInitDialogContent" );
    b_mlplist.setText( GlobalResources.getLocalString(
                      "COHSLView.Button.MLPList" ) );
    b_mlplist.setActionCommand(
   "invokedialog:com.zalvaLix.pcgui.view.dialog.MLPListDetailsDialogContent" );
    b_replist.setText(GlobalResources.getLocalString(
                 "COHSLView.Button.RepList" ));
    b_replist.setActionCommand(
         "invokedialog:com.zalvaLix.pcgui.view.dialog.RepeaterTopologyDialogContent" );
    b_details.setText(GlobalResources.getLocalString(
                 "COHSLView.Button.Details" ));
    b_test.setText(GlobalResources.getLocalString("COHSLView.Button.Test"));
    b_test.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TopologyTestDialogContent");

    l_linkstate.setText( GlobalResources.getLocalString(
        "COHSLView.LinkState" ) );
    l_linkdesc.setText( GlobalResources.getLocalString(
        "COHSLView.LinkDesc" ) );
    // Placeholders stay until refreshFromModel overwrites them, and any field that a refresh skips
    // under its conditions keeps "---".
    v_linkstate.setText( "---" );
    v_ctc.setText( "---" );
    v_site.setText( "---" );
    l_interleaver.setText( GlobalResources.getLocalString("COHSLView.Interleaver") );
    l_lnkid.setText(GlobalResources.getLocalString("COHSLView.Lnkid"));
    v_interleaver.setText( "---" );
    v_lnkid.setText( "---" );
    l_sealcurr.setText(GlobalResources.getLocalString("COHSLView.SealCurr"));
    v_sealcurr.setText( "---" );
    l_state.setText(GlobalResources.getLocalString("COHSLView.State"));
    v_state.setText( "---" );
    v_calibmode.setText( "---" );
    calib_progress.setText(GlobalResources.getLocalString(
        "COHSLView.CalibrationProgressTitle" ));
    p_config.setTitle(GlobalResources.getLocalString("COHSLView.Title.Config"));
    p_details.setTitle(GlobalResources.getLocalString(
        "COHSLView.Title.Details" ));
    p_progress.setLayout( gridBagLayout3 );
    p_progress.setOpaque( false );
    jPanel5.setLayout( gridLayout3 );
    jPanel5.setOpaque( false );
    l_calibmode.setText( GlobalResources.getLocalString(
        "COHSLView.CalibMode" ) );
    l_requiredBW.setText(GlobalResources.getLocalString(
        "COHSLView.ConnsRequiredBW" ));
    l_allocatedBW.setText(GlobalResources.getLocalString(
        "COHSLView.ConnsAllocatedBW" ));
    v_requiredBW.setText( "---" );
    v_allocatedBW.setText( "---" );
    v_status.setText( "---" );
    l_autoCalib.setText( GlobalResources.getLocalString(
          "COHSLView.AutoCalib" ));
    v_autoCalib.setText( "---" );
    l_longdesc.setText( GlobalResources.getLocalString(
    "COHSLView.LongDescription" ));
    l_restoreBwTh.setText(GlobalResources.getLocalString(
        "COHSLView.RestoreBwTh" ));
    l_restoreBwDate.setText(GlobalResources.getLocalString(
        "COHSLView.RestoreBwDate" ));
    p_details_buttons_calib.setOpaque( false );
    p_details_buttons_details.setOpaque( false );
    p_config_left.setOpaque( false );
    p_config_left.setLayout( gridBagLayout5 );
    p_config_right.setOpaque( false );
    p_config_right.setLayout( gridBagLayout6 );
    p_config_buttons.setOpaque( false );
    p_config_buttons.setLayout( flowLayout1 );
    // Commands for view calibration, PM config and PM init are fixed here; b_pmview gets its
    // command in setVersionSupport and b_details in refreshFromModel.
    b_viewcalib.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.dialog.HSLParamsDialogContent" );
    b_pmconfig.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent" );
    b_pminit.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent" );
    flowLayout1.setVgap( 0 );
    flowLayout2.setHgap( 4 );
    flowLayout2.setVgap( 0 );
    jLabel1.setText( "---" );
    jLabel2.setText( "---" );
    jPanel4.setLayout( new GridLayout() );
    jPanel4.setOpaque( false );
    p_configLeft.setLayout( new GridBagLayout() );
    p_configRight.setLayout( new GridBagLayout() );
    p_configLeft.setOpaque( false );
    p_configRight.setOpaque( false );
    l_site.setText( GlobalResources.getLocalString( "COHSLView.Site" ) );
    l_lowbw.setText( GlobalResources.getLocalString( "COHSLView.LowBw" ) );
    repeaterLabel.setText( GlobalResources.
                          getLocalString( "COHSLView.Repeater" ) );

    // Alarm-area buttons are right-aligned with a 3-pixel gap; the initial order is init, config,
    // view until setVersionSupport rebuilds the set.
    p_Alm.setButtonsLayout( alarmButtonsLayout );

    p_Alm.addButton( b_pminit );
    p_Alm.addButton( b_pmconfig );
    p_Alm.addButton( b_pmview );
    p_config_buttons.add(b_config);
    p_config_buttons.add(b_config);

    add( p_config,
        new GridBagConstraints( 0, START_LINE, 1, 2, 0.0, 1.0,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets( START_LINE, START_LINE, START_LINE,
        START_LINE ), START_LINE,
                                      START_LINE ) );
    p_config.add( jPanel4,
                 new GridBagConstraints( START_LINE, START_LINE, 6, 1, 1.0, 0.0
                                        ,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets( START_LINE,
        START_LINE, START_LINE,
        START_LINE ),
                                        START_LINE, START_LINE ) );
    jPanel4.add( p_configLeft, null );
    jPanel4.add( p_configRight, null );
    // Captions and values in the left panel all use gridx 0. A left inset of 19 for the caption
    // and 100 for the value places the value beside its caption instead of in a separate column;
    // the right panel uses 9 and 170 the same way.
    p_configLeft.add( l_state,
                     new GridBagConstraints( START_LINE,
                                            START_LINE, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets(2, 19, START_LINE,
        START_LINE), START_LINE,
        START_LINE ) );
    p_configLeft.add( v_state,
                     new GridBagConstraints( START_LINE,
                                            START_LINE, 2, 1, 1.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            HORIZONTAL,
                                            new Insets(2, 100, START_LINE,
        START_LINE), START_LINE,
        START_LINE ) );
    p_configLeft.add( l_site,
                     new GridBagConstraints( START_LINE,
                                            1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( v_site,
                     new GridBagConstraints( START_LINE,
                                            1, 2, 1, 1.0, START_LINE,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            HORIZONTAL,
                                            new Insets( 2, 100, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( l_lnkid,
                     new GridBagConstraints( START_LINE,
                                            2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( v_lnkid,
                     new GridBagConstraints( START_LINE,
                                            2, 2, 1, 1.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            HORIZONTAL,
                                            new Insets( 2, 100, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    // The interleaver pair occupies the same grid cell as the link id pair; setVersionSupport
    // shows the interleaver pair only at level 3.
    p_configLeft.add( l_interleaver,
                     new GridBagConstraints( START_LINE,
                                            2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( v_interleaver,
                     new GridBagConstraints( START_LINE,
                                            2, 2, 1, 1.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            HORIZONTAL,
                                            new Insets( 2, 100, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( l_longdesc,
                     new GridBagConstraints( START_LINE,
                                            3, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( v_longdesc,
                     new GridBagConstraints( START_LINE,
                                            3, 2, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 100, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );

    // repeaterField and cofedrepnField are placed in the same row-4 cell under one caption, and
    // refreshFromModel decides which of them is filled and shown.
    p_configLeft.add( repeaterLabel,
                     new GridBagConstraints( START_LINE,
                                            4, 1, 1, 0.0, 1.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configLeft.add( repeaterField,
                     new GridBagConstraints( START_LINE,
                                            4, 2, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            HORIZONTAL,
                                            new Insets( 2, 100, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );

    p_configLeft.add( cofedrepnField,
                     new GridBagConstraints( START_LINE,
                                            4, 2, 1, 0.0, 0.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            HORIZONTAL,
                                            new Insets( 2, 100, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    // An empty label with full weights takes the spare space, so the rows above stay at the top;
    // the right panel does the same at row 5.
    p_configLeft.add( new JLabel( ""),
                     new GridBagConstraints( START_LINE,
                                            6, 1, 1, 1.0, 1.0,
                                            GridBagConstraints.
                                            NORTHWEST,
                                            GridBagConstraints.
                                            NONE,
                                            new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                            START_LINE ) );
    p_configRight.add( l_lowbw,
                      new GridBagConstraints( START_LINE,
                                             START_LINE, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 9, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    p_configRight.add( v_lowbw,
                      new GridBagConstraints( START_LINE,
                                             START_LINE, 1, 1, 1.0, START_LINE,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             HORIZONTAL,
                                             new Insets( 2, 170, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );

    p_configRight.add( l_llcfTrght,
                      new GridBagConstraints( START_LINE,
                                             1, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 9, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    p_configRight.add( tf_llcfTrght,
                      new GridBagConstraints( START_LINE,
                                             1, 1, 1, 1.0, START_LINE,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             HORIZONTAL,
                                             new Insets( 2, 170, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );

    p_configRight.add( l_autoCalib,
                      new GridBagConstraints( START_LINE,
                                             2, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 9, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    p_configRight.add( v_autoCalib,
                      new GridBagConstraints( START_LINE,
                                             2, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 170, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );

    p_configRight.add( l_restoreBwTh,
                      new GridBagConstraints( START_LINE,
                                             3, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 9, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    p_configRight.add( v_restoreBwTh,
                      new GridBagConstraints( START_LINE,
                                             3, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 170, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );

    p_configRight.add( l_restoreBwDate,
                      new GridBagConstraints( START_LINE,
                                             4, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 9, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    p_configRight.add( v_restoreBwDate,
                      new GridBagConstraints( START_LINE,
                                             4, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 170, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    p_configRight.add( new JLabel( ""),
                      new GridBagConstraints( START_LINE,
                                             5, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.
                                             NORTHWEST,
                                             GridBagConstraints.
                                             NONE,
                                             new Insets( 2, 19, START_LINE,
        START_LINE ), START_LINE,
                                             START_LINE ) );
    add( p_config_buttons,
        new GridBagConstraints( START_LINE,
                               2, 1, 1, 0.0, 1.0,
                               GridBagConstraints.EAST,
                               GridBagConstraints.NONE,
        new Insets( START_LINE, START_LINE, START_LINE, START_LINE ), START_LINE,
        START_LINE ) );
    add( p_details_buttons_calib,
        new GridBagConstraints( START_LINE,
                               6, 1, 1, 0.0, 1.0,
                               GridBagConstraints.EAST,
                               GridBagConstraints.NONE,
        new Insets( START_LINE, START_LINE, 5,
        START_LINE ), START_LINE, START_LINE ) );
    // The negative top inset pulls the details button row up toward the calibration buttons above
    // it.
    add( p_details_buttons_details,
        new GridBagConstraints( START_LINE,
                               7, 1, 1, 0.0, 0.0,
                               GridBagConstraints.EAST,
                               GridBagConstraints.NONE,
        new Insets( -10, START_LINE, START_LINE, START_LINE ),
        START_LINE, START_LINE ) );

    // Calibration row order is restore, calibrate, diagnose; the details row holds repeater list,
    // topology test, member list and details.
    p_details_buttons_calib.add(b_bwRestore );
    p_details_buttons_calib.add(b_calib );
    p_details_buttons_calib.add(b_diag);
    p_details_buttons_details.add(b_replist);

    p_details_buttons_details.add(b_test);


    p_details_buttons_details.add(b_mlplist);
    p_details_buttons_details.add(b_details);
    p_details.add( l_linkstate,
                  new GridBagConstraints( START_LINE, START_LINE, 1, 1, 0.0, 1.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
        new Insets(2, 19, START_LINE, START_LINE), START_LINE, START_LINE ) );
    p_details.add( v_linkstate,
                  new GridBagConstraints( 1, START_LINE, 1, 1, 0.0, 1.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
        new Insets(2, 5, START_LINE, START_LINE), START_LINE, START_LINE ) );
    p_details.add( l_calibmode,
                  new GridBagConstraints( START_LINE, 1, 1, 1, 0.0, 1.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
        new Insets(2, 19, START_LINE, START_LINE), START_LINE, START_LINE ) );
    p_details.add( v_calibmode,
                  new GridBagConstraints( 1, 1, 1, 1, 0.0, 1.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
        new Insets(2, 5, START_LINE, START_LINE), START_LINE, START_LINE ) );
    p_details.add( l_linkdesc,
                  new GridBagConstraints( START_LINE, 2, 1, 1, 0.0, 1.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
        new Insets(2, 19, START_LINE, START_LINE), START_LINE, START_LINE ) );
    p_details.add( v_linkdesc,
                  new GridBagConstraints( 1, 2, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
        new Insets(2, 5, START_LINE, START_LINE), START_LINE, START_LINE ) );
    add( p_Alm,
        new GridBagConstraints( START_LINE,
                               3, 1, 2, 1.0, 1.0,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH,
        new Insets( 1, START_LINE, START_LINE,
        START_LINE ), START_LINE, START_LINE ) );
    add( p_details,
        new GridBagConstraints( START_LINE,
                               5, 1, 1, 1.0, 1.0,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL,
        new Insets( 1, START_LINE, START_LINE,
        START_LINE ), START_LINE, START_LINE ) );
    // The progress bar sits in column 3, spanning the three detail rows to the right of link
    // state, calibration mode and description.
    p_details.add( calib_progress,
                  new GridBagConstraints( 3, START_LINE, 1, 3, 1.0, START_LINE,
                                         GridBagConstraints.NORTHEAST,
                                         GridBagConstraints.NONE,
        new Insets( START_LINE,
        12, START_LINE, START_LINE ),
                                         START_LINE, START_LINE ) );
    // Shares the cell of the link description value, pushed right by a 70-pixel inset and anchored
    // north-east; refreshFromModel controls its visibility.
    p_details.add(b_startCalib, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(START_LINE, 70, START_LINE, START_LINE),
        START_LINE, START_LINE));
   }

  /**
   * Reads the superclass's model field directly and casts it, so a model of another type throws
   * ClassCastException.
   */
  public PerformanceMonitoring getPerformanceMonitoring()
  {
    return ( ( COHSLModel ) model ).getPM();
  }

  /**
   * Builds a new MessageFormat from the title key on each call instead of returning the
   * titleFormat created in the constructor.
   */
  @Override
  public MessageFormat getTitleFormat(){
    return new MessageFormat(GlobalResources.getLocalString("COHSLView.TitleFormat"
                                                            ));
  }

  /**
   * Casts the model's AID to HSLAid, so the bound model must carry an HSL AID.
   */
  public HSLAid getSelectedHsl(){
    COHSLModel model = (COHSLModel) getModel();
    HSLAid aid = (HSLAid) model.getAid();
    return aid;
  }

  /**
   * Clears and drops the progress bar, then lets the superclass clean up, and only after that
   * detaches the alarms table from this view's model. The null check lets destroy be called twice.
   */
  @Override
  public void destroy(){
    if(calib_progress != null){
      calib_progress.removeAll();
      calib_progress = null;
    }
    super.destroy();
    // Alarms - release the alarms table container
    super.getAlarmsTable().setContainer(null);
  }

  /**
   * Wraps text into 90-character chunks inside an HTML font block and returns an empty string for
   * null. The counter advances by WIDTH, which is divisible by 5, so every chunk after the first
   * is preceded by a break. For example, 200 characters gives chunks of 90, 90 and 20 with two
   * breaks.
   */
  private static String toolTipString( String value){
    String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
    if(value != null){
      int length = value.length();
      for(int counter = START_LINE; counter < length; counter+=WIDTH){
        if(counter > START_LINE && counter % 5 == START_LINE) tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
        String line = null;
        if(value.length() > WIDTH){
          line = value.substring(START_LINE,WIDTH);
          value = value.substring(WIDTH,value.length());
        } else
          line = value.substring(START_LINE,value.length());
        tooltip += line;
      }
      tooltip += "</FONT></BODY></HTML>";
    } else return "";
    return tooltip;
  }
 /**
  * True when the topology test file exists in the directory named by the user.dir system property.
  * The check runs on each call, so adding or removing the file changes the result of the next
  * refresh.
  */
 public boolean isTopologyTestSupport(){
  String userLib = System.getProperty("user.dir");
    if(new File(userLib, TOPOLOGY_TEST_FILE).exists())    {
    return true;
  }
  return false;
}
/**
 * Returns the vendor label's displayed text: either the localized label for the matched vendor
 * string or the raw vendor value, and it is left unchanged by a refresh whose vendor was null.
 */
public String getCpe(){
return   v_vendor.getText();
}

}
