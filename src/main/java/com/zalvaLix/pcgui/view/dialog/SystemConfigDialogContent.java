/*
 * Builds the System Configuration panel, a grid of labelled combo boxes, and edits a system
 * configuration held in a SystemConfigDialogModel. The constructor lays out the components and
 * installs renderers that set each option's text. setVersionSupport decides which rows exist and
 * show from an MLSupport. getFromModel loads the current values and enables or disables boxes. The
 * remaining overrides answer the host dialog's checks: availability, input errors, warnings and an
 * optional MLP deletion. They compare the combo selections against the model's getters, and
 * hasInputErrors also uses the total rate saved at load in local_save. performEdit then writes the
 * selections back and may request a reboot.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.AlarmLedMode;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SystemConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This is the class for the content of the System Configuration dialog.
 * 
 */
public class SystemConfigDialogContent extends DialogContent
{
  /**
   * Labels paired with the combo boxes below. setVersionSupport gives each label the same support
   * value as its box, and addComponentsToGrid places each pair on one grid row.
   */
  private final DialogBoldLabel      l_nodeType        = new DialogBoldLabel();
  private final DialogBoldLabel      l_ds3type         = new DialogBoldLabel();
  
  private final DialogBoldLabel      l_mluprov         = new DialogBoldLabel();
  private final DialogBoldLabel      l_ctc             = new DialogBoldLabel();
  private final DialogBoldLabel      l_outRelays       = new DialogBoldLabel();
  private final DialogBoldLabel      l_mluprot         = new DialogBoldLabel();
  private final DialogBoldLabel      l_sduprot         = new DialogBoldLabel();
  /**
   * Note texts; l_note's text and visibility are decided in getFromModel, and l_noteSealing is
   * shown only for model 68D.
   */
  private final DialogNoteLabel      l_note            = new DialogNoteLabel();
  private final DialogNoteLabel      l_noteSealing     = new DialogNoteLabel();

  /**
   * Each box is built from an enum class. getFromModel later removes single constants from some
   * lists, and the renderers set in the constructor supply the displayed text.
   */
  private final DialogComboBox       cb_nodetype       = new DialogComboBox( NodeConfig.class );
  private final DialogComboBox       cb_ds3type        = new DialogComboBox( DS3Type.class );
  private final DialogComboBox       cb_outRelays      = new DialogComboBox( BoolYN.class );
  private final DialogComboBox       cb_sduprot        = new DialogComboBox( BoolYN.class );
  private final DialogComboBox       cb_mluprot        = new DialogComboBox( BoolYN.class );
  private final DialogComboBox       cb_mluauto        = new DialogComboBox( BoolYN.class );
  private final DialogComboBox       cb_ctc            = new DialogComboBox( BoolYN.class );

  private final DialogComboBox       cb_sealing        = new DialogComboBox( BoolYN.class );
  private final DialogBoldLabel      l_sealing         = new DialogBoldLabel();

  private final DialogComboBox       cb_hrates         = new DialogComboBox( BoolYN.class );
  private final DialogBoldLabel      l_hrates          = new DialogBoldLabel();
  private final DialogNoteLabel      l_noteHrates      = new DialogNoteLabel();

  private final DialogComboBox       cb_alarmLed       = new DialogComboBox( AlarmLedMode.class );
  private final DialogBoldLabel      l_alarmLed        = new DialogBoldLabel();

  private final DialogBoldLabel      l_totalrate       = new DialogBoldLabel();
  private final DialogComboBox       cb_totalrate      = new DialogComboBox( TotalRateType.class );
  /**
   * Total rate read from the model in getFromModel. hasInputErrors compares the current selection
   * against it; it stays null until getFromModel runs on a TOTAL_RATE model.
   */
  private TotalRateType              local_save;


  public SystemConfigDialogContent( ControlDialog newControlDialog )
  {
    super( newControlDialog );
    // If jbInit throws, the stack trace is printed and construction goes on, so the renderers are
    // still installed.
    try
    {
      jbInit();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    // Create the node type list cell renderer
    ListCellRenderer nodetype_renderer = new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus )
      {
        // The default renderer runs first so selection colours and focus border are kept; only the
        // text is replaced.
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

        // Values are compared by identity. Anything other than CO or RT, null included, gets the
        // CPE text.
        if( value == NodeConfig.CO )
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.CO" ) );
        }
        else if( value == NodeConfig.RT )
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.RT" ) );
        }
        else
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.CPE" ) );
        }
        return label;
      }
    };

    // Create the DS3 type list cell renderer
    ListCellRenderer ds3type_renderer = new DefaultListCellRenderer()
    {

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
      {
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        // CHANN, UNCHANN and ATM get their own text; NONE, null and any other value fall through
        // to the NONE text.
        if( value == DS3Type.CHANN )
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Channelized" ) );
        }
        else if( value == DS3Type.UNCHANN )
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Unchannelized" ) );
        }
        else if( value == DS3Type.ATM )
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.ATM" ) );
        }
        else
        {
          label.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.NONE" ) );
        }
        return label;
      }

    };
    
    // Create the output relays list cell renderer
    ListCellRenderer relays_renderer = new DefaultListCellRenderer()
    {

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
      {
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        // YES shows the external-controls text; NO, null or any other value shows the
        // office-alarms text.
        label.setText( ( value == BoolYN.YES ) ? GlobalResources.getLocalString( "SystemConfigDialogContent.ExternalControls" ) : GlobalResources
          .getLocalString( "SystemConfigDialogContent.OfficeAlarms" ) );
        return label;
      }
    };
         
    // Create the on/off list cell renderer
    ListCellRenderer onoff_renderer = new DefaultListCellRenderer()
    {

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
      {
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        // Shared On/Off text: YES is On, every other value, null included, is Off.
        label.setText( ( value == BoolYN.YES ) ? GlobalResources.getLocalString( "SystemConfigDialogContent.On" ) : GlobalResources
          .getLocalString( "SystemConfigDialogContent.Off" ) );
        return label;
      }
    };

    // Create the auto/manual provisioning list cell renderer
    ListCellRenderer autoPriv_renderer = new DefaultListCellRenderer()
    {

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
      {
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        // YES reads as automatic provisioning, anything else as manual.
        label.setText( ( value == BoolYN.YES ) ? GlobalResources.getLocalString( "SystemConfigDialogContent.AutoProv.Auto" ) : GlobalResources
          .getLocalString( "SystemConfigDialogContent.AutoProv.Manual" ) );
        return label;
      }
    };

    // Create the High rates (On/Off) list cell renderer
    ListCellRenderer hRates_renderer = new DefaultListCellRenderer()
    {

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
      {
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        // Uses separate resource keys from the plain On/Off renderer, so the high-rates texts can
        // differ.
        label.setText( ( value == BoolYN.YES ) ? GlobalResources.getLocalString( "SystemConfigDialogContent.HighRates.On" ) : GlobalResources
          .getLocalString( "SystemConfigDialogContent.HighRates.Off" ) );
        return label;
      }
    };

    // Set the renderers
    cb_nodetype.setRenderer( nodetype_renderer );
    cb_ds3type.setRenderer( ds3type_renderer );
    cb_outRelays.setRenderer( relays_renderer );
    // One onoff_renderer instance serves cb_sduprot, cb_mluprot and cb_ctc; it resets its text on
    // every call, so no value carries over between lists.
    cb_sduprot.setRenderer( onoff_renderer );
    cb_mluprot.setRenderer( onoff_renderer );
    cb_mluauto.setRenderer( autoPriv_renderer );
    cb_ctc.setRenderer( onoff_renderer );
    // cb_sealing gets its own renderer, but it uses the same On/Off keys as onoff_renderer.
    cb_sealing.setRenderer( new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
      {
        JLabel label = ( JLabel ) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        label.setText( ( value == BoolYN.YES ) ? GlobalResources.getLocalString( "SystemConfigDialogContent.On" ) : GlobalResources
          .getLocalString( "SystemConfigDialogContent.Off" ) );
        return label;
      }
    } );

    cb_hrates.setRenderer( hRates_renderer );
  }



  /**
   * Set the version support for the components and show or hide them accordingly.
   * 
   * @param ver
   *          the version of the NetworkElement
   */
  @Override
  public void setVersionSupport( MLSupport ver )
  {
    // Support values from the version go unchanged to each label and box pair; visibility is
    // decided separately further down from the same values.
    l_ctc.setSupport( ver.getCTCSupport() );
    cb_ctc.setSupport( ver.getCTCSupport() );

    // The DS3 pair gets support 1 whatever the version reports, and both are hidden further down.
    l_ds3type.setSupport(1);
    cb_ds3type.setSupport(1);
    
    l_mluprov.setSupport( ver.getMLUAutoProvSupport() );
    cb_mluauto.setSupport( ver.getMLUAutoProvSupport() );
    l_mluprot.setSupport( ver.getMLUProtSupport() );
    cb_mluprot.setSupport( ver.getMLUProtSupport() );
    l_sduprot.setSupport( ver.getSDUProtSupport() );
    cb_sduprot.setSupport( ver.getSDUProtSupport() );
    l_outRelays.setSupport( ver.getExtCTRLSupport() );
    cb_outRelays.setSupport( ver.getExtCTRLSupport() );
    l_nodeType.setSupport( ver.getNdoeTypeConfigSupport() );
    cb_nodetype.setSupport( ver.getNdoeTypeConfigSupport() );
    // Sealing support is inverted: an RtAsPeer value of 3 gives the pair support 1, and any other
    // value gives 3.
    l_sealing.setSupport( (ver.getRtAsPeerSupport() == 3)? 1 : 3);
    cb_sealing.setSupport(  (ver.getRtAsPeerSupport() == 3)? 1 : 3);
    l_alarmLed.setSupport( ver.getDipSwitchSupport() );
    cb_alarmLed.setSupport( ver.getDipSwitchSupport() );
    l_hrates.setSupport( ver.getMlpHRatesSupport() );
    cb_hrates.setSupport( ver.getMlpHRatesSupport() );
    l_totalrate.setSupport( ver.getTotalRateSupport() );
    cb_totalrate.setSupport( ver.getTotalRateSupport() );

    // For these pairs a support value of 1 hides the row and any other value shows it.
    l_ctc.setVisible( !(ver.getCTCSupport() == 1) );
    cb_ctc.setVisible( !(ver.getCTCSupport() == 1) );
    l_ds3type.setVisible(false);
    cb_ds3type.setVisible(false);
    l_mluprov.setVisible( !(ver.getMLUAutoProvSupport() == 1) );
    cb_mluauto.setVisible( !(ver.getMLUAutoProvSupport() == 1) );
    // Auto-provisioning can stay visible but is disabled when either the ML50 or the ML58R card
    // support equals 3.
    cb_mluauto.setEnabled( !((ver.getMl50CardSupport() == 3) || (ver.getMl58RCardSupport() == 3)) );
    l_outRelays.setVisible( !(ver.getExtCTRLSupport() == 1) );
    cb_outRelays.setVisible( !(ver.getExtCTRLSupport() == 1) );
    l_sduprot.setVisible( !(ver.getSDUProtSupport() == 1) );
    cb_sduprot.setVisible( !(ver.getSDUProtSupport() == 1) );
    l_mluprot.setVisible( !(ver.getMLUProtSupport() == 1) );
    cb_mluprot.setVisible( !(ver.getMLUProtSupport() == 1) );
    l_nodeType.setVisible( !(ver.getNdoeTypeConfigSupport() == 1) );
    cb_nodetype.setVisible( !(ver.getNdoeTypeConfigSupport() == 1) );
    // Sealing is shown only when RtAsPeer is exactly 1, which is also the case where its support
    // was set to 3 above.
    l_sealing.setVisible( (ver.getRtAsPeerSupport() == 1) );
    cb_sealing.setVisible( (ver.getRtAsPeerSupport() == 1) );
    // From here on, only a value of exactly 3 shows a row.
    l_alarmLed.setVisible( (ver.getDipSwitchSupport() == 3) );
    cb_alarmLed.setVisible( (ver.getDipSwitchSupport() == 3) );
    l_hrates.setVisible( (ver.getMlpHRatesSupport() == 3) );
    // cb_hrates also needs total-rate support 1, while cb_totalrate needs 3. The two boxes share
    // one grid cell, so at most one of them is ever visible.
    cb_hrates.setVisible( (ver.getMlpHRatesSupport() == 3) && (ver.getTotalRateSupport() == 1));
    l_noteHrates.setVisible( (ver.getMlpHRatesSupport() == 3) );
    l_totalrate.setVisible( (ver.getTotalRateSupport() == 3) );
    cb_totalrate.setVisible( (ver.getTotalRateSupport() == 3) );
  }


  /**
   * Function called to test if it is necessary to show a warning message to the user if changes are made to a device before
   * these changes are applied.
   * 
   * @return true if a warning message should be shown, false if no warning message should be shown.
   */
  @Override
  public boolean needWarning()
  {
    // The cast relies on the model being the class that getModelClass declares.
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;
    // Any one of four differences asks for a warning. They are a DS3 type change while the DS3 box
    // has support 3, a different node config, a CTC change while l_ctc has support 3, and a
    // visible total-rate box whose selection is not equal to the model's. Example: model total
    // rate _64x80, user picks _56x89, box visible gives true.
    if( ( model.getDS3Type() != null && (( cb_ds3type.getSupport() == 3 ) && model.getDS3Type() != null && ( model
          .getDS3Type() != cb_ds3type.getSelectedItem() )) ) 
        || ( model.getNodeConfig() != cb_nodetype.getSelectedItem() )
        || ( ( l_ctc.getSupport() == 3 ) && ( model.getCTC() != cb_ctc.getSelectedItem() ) ) 
        || ( cb_totalrate.isVisible() && cb_totalrate.getSelectedItem() != null && !cb_totalrate.getSelectedItem().equals( model.getTotalRate() ) ) )
    {
      return true;
    }
    return false;
  }



  /**
   * Function called to get the warning message to show to the user if needWarning() returned true;
   * 
   * @return the message to show in a warning dialog before applying the changes
   */
  @Override
  public String getWarningMessage()
  {
    // Precedence: DS3 with port enabled, then the reboot group, then node config, then the
    // superclass default.
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;

    // A DS3 change while the DS3 port is enabled gets the delete-and-reboot text, which outranks
    // the plain reboot text below.
    if( model.getDS3Type() != null && model.getDS3Type() != cb_ds3type.getSelectedItem() && model.isDS3PortEnabled() )
    {
      return GlobalResources.getLocalString( "SystemConfigDialogContent.WarnMsg.DeleteDS3AndReboot" );
    }
    else if( ( model.getDS3Type() != null && model.getDS3Type() != cb_ds3type.getSelectedItem() )
      || ( ( cb_ctc.getSupport() == 3 ) && ( model.getCTC() != cb_ctc.getSelectedItem() ) )
      || ( cb_totalrate.isVisible() && cb_totalrate.getSelectedItem() != null && !cb_totalrate.getSelectedItem().equals(
        model.getTotalRate() ) ) )
    {
      return GlobalResources.getLocalString( "SystemConfigDialogContent.WarnMsg.SystemReboot" );
    }
    // Only a node config change reaches this point; the text depends on MLxx_CARD support.
    if( model.getNodeConfig() != cb_nodetype.getSelectedItem() )
    {
      if( model.isSupported( SupportItem.MLxx_CARD ) )
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.WarnMsg.NodeChangeToCPE" );
      }
      else
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.WarnMsg.NodeChange" );
      }
    }
    return super.getWarningMessage();
  }



  /**
   * Function called to check if there are errors in the user's input and therefore an error MUST be shown before
   * applying.
   * 
   * @return true if an error should be shown, false otherwise.
   */
  @Override
  public boolean hasInputErrors()
  {
    // Rules run in a fixed order and the first match returns true. getInputErrorMessage repeats
    // the same tests in the same order, so its message belongs to the rule that fired.
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;

    // A model that supports only ATM must have ATM selected as the DS3 type.
    if( model.isSupported( SupportItem.ATM_ONLY ) && !cb_ds3type.getSelectedItem().equals( DS3Type.ATM ) )
    {
      return true;
    }
    // MLU protection may be turned on only when the model reports it possible.
    if( !model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES )
    {
      return true;
    }
    // Any CTC change from the model's value is refused unless model.isAllHslsInDiag() holds.
    if( cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag() )
    {
      return true;
    }
    // This rule applies only to models with MLP_HRATES but without TOTAL_RATE, and only when the
    // selection differs from model.getHRates(). Turning high rates on needs isLastMlpsDisabled,
    // and turning them off needs isAllHslDiag.
    if( !model.isSupported( SupportItem.TOTAL_RATE ) && model.isSupported( SupportItem.MLP_HRATES )
      && !( ( BoolYN ) cb_hrates.getSelectedItem() ).equals( model.getHRates() ) )
    {
      if( ( ( BoolYN ) cb_hrates.getSelectedItem() ).booleanValue() && !model.isLastMlpsDisabled() )
      {
        return true;
      }
      else if( !( ( BoolYN ) cb_hrates.getSelectedItem() ).booleanValue() && !model.isAllHslDiag() )
      {
        return true;
      }
    }

    // With TOTAL_RATE, choosing _56x89 needs isLastMlpsDisabled. Any other change from local_save
    // needs isAllHslDiag. Example: loaded _64x80, user picks _56x89 with last MLPs disabled but
    // isAllHslDiag false. The first test fails, the second matches, and the result is true.
    if( model.isSupported( SupportItem.TOTAL_RATE ) )
    {
      if( ( ( TotalRateType ) cb_totalrate.getSelectedItem() ).equals( TotalRateType._56x89 ) && !model.isLastMlpsDisabled() )
      {
        return true;
      }
      else if( !( ( TotalRateType ) cb_totalrate.getSelectedItem() ).equals( local_save ) && !model.isAllHslDiag() )
      {
        return true;
      }
    }
    return false;
  }



  /**
   * @return the error message to show to the user if hasInputErrors() returned true.
   */
  @Override
  public String getInputErrorMessage()
  {
    // Same rule order as hasInputErrors; only the message key varies within a rule.
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;

    if( model.isSupported( SupportItem.ATM_ONLY ) && !cb_ds3type.getSelectedItem().equals( DS3Type.ATM ) )
    {
      return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.NotSupported" );
    }
    if( !model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES )
    {
      return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.MLUProtection" );
    }
    if( cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag() )
    {
      // The CTC message has a separate key for models with MLxx_CARD support.
      if( model.isSupported( SupportItem.MLxx_CARD ) )
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp.50" );
      }
      else
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp" );
      }
    }
    if( !model.isSupported( SupportItem.TOTAL_RATE ) && model.isSupported( SupportItem.MLP_HRATES )
      && !( ( BoolYN ) cb_hrates.getSelectedItem() ).equals( model.getHRates() ) )
    {
      if( ( ( BoolYN ) cb_hrates.getSelectedItem() ).booleanValue() && !model.isLastMlpsDisabled() )
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted" );
      }
      else if( !( ( BoolYN ) cb_hrates.getSelectedItem() ).booleanValue() && !model.isAllHslDiag() )
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag" );
      }
    }

    if( model.isSupported( SupportItem.TOTAL_RATE ) )
    {
      if( ( ( TotalRateType ) cb_totalrate.getSelectedItem() ).equals( TotalRateType._56x89 ) && !model.isLastMlpsDisabled() )
      {
        // For the _56x89 case, MLU32 models get their own message key.
        if( model.isMLU32() )
        {
          return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.LastMlps32NotDeleted" );
        }
        else
        {
          return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted" );
        }
      }
      else if( !( ( TotalRateType ) cb_totalrate.getSelectedItem() ).equals( local_save ) && !model.isAllHslDiag() )
      {
        return GlobalResources.getLocalString( "SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag" );
      }
    }
    // No rule matched, so the superclass message is returned.
    return super.getInputErrorMessage();
  }



  /**
   * Set the focus to the component on which the error is based.
   */
  @Override
  public void setFocusOnErrorField()
  {
    // Mirrors only the first three rules of hasInputErrors; high-rate and total-rate errors leave
    // focus where it is.
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;

    if( model.isSupported( SupportItem.ATM_ONLY ) && !cb_ds3type.getSelectedItem().equals( DS3Type.ATM ) )
    {// ATM only
      cb_ds3type.requestFocus();
      return;
    }
    if( !model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES )
    {
      cb_mluprot.requestFocus();
      return;
    }
    if( cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag() )
    {
      cb_ctc.requestFocus();
      return;
    }
  }



  /**
   * Returns whether or not the operation is available according to the current state of this dialog
   * 
   * @return true if the operation is available, false if it's not.
   */
  @Override
  public boolean isOperationAvailable()
  {
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;

    // Edits are refused while the model reports a download, an invoke or a restore. getDenyReason
    // tests the same three flags in the same order.
    if( model.isDownloading() )
    {
      return false;
    }

    if( model.isInvoking() )
    {
      return false;
    }

    if( model.isRestoring() )
    {
      return false;
    }
    return true;
  }



  /**
   * Returns the reason why the operation is not available in order to show it to the user.
   * 
   * @return the message to show when isOperationAvailable() returned false, null otherwise
   */
  @Override
  public String getDenyReason()
  {
    if( ( ( SystemConfigDialogModel ) model ).isDownloading() )
    {
      return GlobalResources.getLocalString( "DialogContent.ErrorMSG.DownloadInProgress" );
    }

    if( ( ( SystemConfigDialogModel ) model ).isInvoking() )
    {
      return GlobalResources.getLocalString( "DialogContent.ErrorMSG.InvokeInProgress" );
    }

    // A restore in progress is reported with the cancel-invoke message key.
    if( ( ( SystemConfigDialogModel ) model ).isRestoring() )
    {
      return GlobalResources.getLocalString( "DialogContent.ErrorMSG.CancelInvokeInProgress" );
    }
    // Null means no reason, matching a true result from isOperationAvailable.
    return null;
  }



  /**
   * Return an option message in order to perform those operations only if the user enabled the option. (Same as
   * confirmation, but the action is cancelled in the case of No)
   * 
   * @return the message to show to the user, or null if no option is necessary
   */
  @Override
  public String getOptionMessage()
  {
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;
    // The option is offered only when MLU protection is switched from the model's value to YES
    // while MLPs are defined on EQPTAid.MLU(4). Any other case returns null and no option is
    // shown.
    BoolYN mluprot = ( BoolYN ) cb_mluprot.getSelectedItem();
    if( ( model.getMLUProt() != mluprot && mluprot == BoolYN.YES && model.hasMLPsDefined( EQPTAid.MLU( 4 ) ) ) )
    {
      return GlobalResources.getLocalString( "SystemConfigDialogContent.OptionMsg.MLUProtection" );
    }
    else
    {
      return null;
    }
  }



  /**
   * The operation to perform if the user accepts the option
   */
  @Override
  public void performOptionalEdit()
  {
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;
    // Deletes the MLPs on the same EQPTAid.MLU(4) that getOptionMessage checked, before the main
    // edit is applied.
    model.deleteMLPs( EQPTAid.MLU( 4 ) );
  }



  /**
   * Function called when Apply button is pressed. Should call perform edit on Model.
   * 
   * @return
   *         true if the apply was successful.
   */
  @Override
  public boolean performEdit()
  {
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;
    final NodeConfig newConfig = ( NodeConfig ) cb_nodetype.getSelectedItem();
    // The SDU peer flag comes from the checkbox getFromModel may have added, and it is set whether
    // or not the model is attached.
    model.setSDUPeer( getControlDialog().isCbxSduSelected() );

    boolean typeChanged = false;
    // These flags capture the differences before the model is written; after a successful write
    // they decide whether a reboot is requested.
    boolean configChanged = model.getNodeConfig() != newConfig;
    boolean ctcChanged = l_ctc.getSupport() == 3 && model.getCTC() != cb_ctc.getSelectedItem();
    LinkedList<Exception> excList = null;
    // A detached model skips all writes and reboots and the method returns true.
    if( model.isAttached() )
    {
      try
      {
        if( l_ds3type.getSupport() == 3 )
        {
          DS3Type newType = ( DS3Type ) cb_ds3type.getSelectedItem();
          model.setDS3Type( newType );
          // typeChanged is true only if, after setDS3Type, the model still reports a type other
          // than newType.
          typeChanged = model.getDS3Type() != newType;
        }
        else
        {
          typeChanged = false;
        }
        model.setMLUAutoProv( ( BoolYN ) cb_mluauto.getSelectedItem() );
        model.setCTC( ( BoolYN ) cb_ctc.getSelectedItem() );
        model.setSDUProt( ( BoolYN ) cb_sduprot.getSelectedItem() );
        model.setMLUProt( ( BoolYN ) cb_mluprot.getSelectedItem() );
        model.setExternalControl( ( BoolYN ) cb_outRelays.getSelectedItem() );
        model.updateDs3();
        model.setAlarmLed( ( AlarmLedMode ) cb_alarmLed.getSelectedItem() );
        // Total rate and high rates are exclusive: whichever the model does not use is set to null
        // before doEditSystem.
        if( model.isSupported( SupportItem.TOTAL_RATE ) )
        {
          model.setTotalRate( ( TotalRateType ) cb_totalrate.getSelectedItem() );
          model.setHRates( null );
        }
        else
        {
          if( model.isSupported( SupportItem.MLP_HRATES ) )
          {
            model.setHRates( ( BoolYN ) cb_hrates.getSelectedItem() );
          }
          else
          {
            model.setHRates( null );
          }
          model.setTotalRate( null );
        }
        model.setSealCurr( ( BoolYN ) cb_sealing.getSelectedItem() );
        // A TL1 error or timeout anywhere in this block skips the remaining setters and lands in
        // the catches below.
        model.doEditSystem();
      }
      catch( TL1ErrorException e )
      {
        e.printStackTrace();
        // The list is created on first use. Only one catch can run per call, so it holds at most
        // one exception.
        if( excList == null )
        {
          excList = new LinkedList<Exception>();
        }
        excList.addLast( e );
      }
      catch( TimeoutException e )
      {
        if( excList == null )
        {
          excList = new LinkedList<Exception>();
        }
        excList.addLast( e );
      }
    }
    if( excList != null )
    {
      // The exception is unchecked, since the method declares no throws. Throwing here also means
      // no reboot is attempted after a failed write.
      throw new OperationFailedException( excList, "A failure occured during this operation" );
    }
    // A DS3, node config or CTC change requests rebootAttached. With MLxx_CARD support, a node
    // config change also disconnects afterwards.
    if( (typeChanged || configChanged || ctcChanged) && model.isAttached() )
    {
      if( model.isSupported( SupportItem.MLxx_CARD ) )
      {
        model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
        if( configChanged )
        {
          model.getMetaLightNE().getPair().getNetworkElement().initiatedDisconnect();
        }
      }
      else
      {
        model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
      }
    }
    return true;
  }



  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    // Tells the framework which model class this content expects; every method here casts to it.
    return SystemConfigDialogModel.class;
  }



  @Override
  public void getFromModel()
  {
    SystemConfigDialogModel model = ( SystemConfigDialogModel ) this.model;
    // On MLxx_CARD models the node type is editable only for RWA users, with no hsl up and presets
    // disabled; other models always allow it.
    cb_nodetype.setSelectedItem( model.getNodeConfig() );
    if( model.isSupported( SupportItem.MLxx_CARD ) )
    {
      if( model.getMetaLightNE().getSession()
          .getPrivilege()
          .equals( UserPrivilege.RWA ) )
      {
        cb_nodetype.setEnabled( !model.isHslUp() && !model.isPresetEnabled() );
      }
      else
      {
        cb_nodetype.setEnabled( false );
      }
    }
    else
    {
      cb_nodetype.setEnabled( true );
    }

    // The selection is set before the list is trimmed. NONE is always removed, and ATM is removed
    // when the model lacks ATM support.
    cb_ds3type.setSelectedItem( model.getDS3Type() );
    if( !model.isATMSupported() )
    {
      cb_ds3type.removeItem( DS3Type.ATM );
    }
    cb_ds3type.removeItem( DS3Type.NONE );

    // A null auto-provisioning value is shown as NO.
    cb_mluauto.setSelectedItem( model.getMLUAutoProv() != null ? BoolYN.valueOf( model.getMLUAutoProv().booleanValue() ) : BoolYN.NO );
    boolean enableCTC;
    // Without MLxx_CARD, CTC is editable only when CTC is supported and there are no non-CTC MLUs;
    // l_note is shown when it is not editable.
    enableCTC = !model.hasNonCTCMLUs() && model.isSupported( SupportItem.CTC );
    if( model.isSupported( SupportItem.MLxx_CARD ) )
    {
      cb_ctc.setEnabled( model.isSupported( SupportItem.MLU_CARD_CTC ) );
      l_note.setVisible( !model.isSupported( SupportItem.MLU_CARD_CTC ) );
    }
    else
    {
      cb_ctc.setEnabled( enableCTC );
      l_note.setVisible( !enableCTC );
    }
    // This call fixes l_note's final visibility: it is shown exactly when MLP_HRATES is supported.
    l_note.setVisible( model.isSupported( SupportItem.MLP_HRATES ) );

    boolean isAllCPENonCTC = model.isAllHslNotCTC();
    // CTC also stays editable only if isAllHslNotCTC holds, on top of the rules above.
    cb_ctc.setEnabled( cb_ctc.isEnabled() && isAllCPENonCTC );
    cb_ctc.setSelectedItem( model.getCTC() );

    cb_mluprot.setSelectedItem( model.getMLUProt() );
    cb_sduprot.setSelectedItem( model.getSDUProt() );
    cb_sealing.setSelectedItem( model.getSealCurr() );
    cb_outRelays.setSelectedItem( model.getExternalControl() );
    l_noteHrates.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.HighRates" ) );
    // The note text follows card support: 100E or 21 with MLU_CARD_CTC, otherwise 50, 60 or 100L.
    if( model.isSupported( SupportItem.MLU_CARD_CTC ) )
    {
      if( model.isSupported( SupportItem.MLU_CARD_SINGLE ) )
      {
        l_note.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.100E" ) );
      }
      else
      {
        l_note.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.21" ) );
      }
    }
    else
    {
      if( model.isSupported( SupportItem.ML50_CARD ) || model.isSupported(SupportItem.ML58R_CARD) )
      {
        l_note.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.50" ) );
      }
      else if ( model.isSupported( SupportItem.ML60_CARD ))
      {
        l_note.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.60" ) );
      }
      else
      {
        l_note.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.100L" ) );
      }
      // Without MLU_CARD_CTC the CTC box always ends up disabled, whatever the earlier steps set.
      cb_ctc.setEnabled( false );
    }
    cb_alarmLed.setSelectedItem( model.getAlarmLed() );
    cb_alarmLed.setEnabled( model.isAlarmLedEnabled() );

    // The total-rate list is trimmed before selecting. _64x89 goes when unsupported and _64x80
    // goes on x30-only products. The loaded value is kept in local_save for hasInputErrors.
    if( model.isSupported( SupportItem.TOTAL_RATE ) )
    {
      if( !model.isTotalRate64x89Support() )
      {
        cb_totalrate.removeItem( TotalRateType._64x89 );
      }
      if (model.getProductSupport().isModelx30Only())
      {
        cb_totalrate.removeItem( TotalRateType._64x80);
      }
      cb_totalrate.setSelectedItem( model.getTotalRate() );
      local_save = model.getTotalRate();
    }
    else
    {
      cb_hrates.setSelectedItem( model.getHRates() );
    }

    cb_sealing.setEnabled( model.isSealingCurrentAvailable() );
    l_noteSealing.setVisible( model.isModel68D() );
    if( model.isModel68D() )
    {}

    // Panel size: 540x140 for model 68D and 330x140 for other models when neither high rates nor
    // total rate is supported, and 390x180 when either one is.
    if( (!model.isSupported( SupportItem.MLP_HRATES ) && !model.isSupported( SupportItem.TOTAL_RATE )) )
    {
      if( model.isModel68D() )
      {
        setSize( new Dimension( 540, 140 ) );
      }
      else
      {
        setSize( new Dimension( 330, 140 ) );
      }
    }
    else
    {
      setSize( new Dimension( 390, 180 ) );
    }
    l_mluprov.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.MLUAutoProv50" ) );
    
    // The SDU checkbox is added only on a dual-SDU product with dual SDU switched on and a
    // detected SDU. Its initial state is isSDULogInActive.
    if ( model.getMetaLightNE().getProductSupport().isSupportedDualSDU() )
    {
      if ( model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() )
      {
        boolean sduActive = false;
        if ( model.getMetaLightNE().getDetectedSDU() != null )
        {
          sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
          getControlDialog().addCheckboxToDialog( sduActive );
        }
      }
    }
  }



  private void jbInit() throws Exception
  {
    // Sets the layout and the static label texts. l_note's text here is only a default that
    // getFromModel replaces.
    this.setLayout( new GridBagLayout() );

    l_nodeType.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.NodeConfiguration" ) );
    l_ds3type.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.DS3Type" ) );
    l_ctc.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.CTC" ) );
    l_outRelays.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.OutputRelays" ) );
    l_mluprot.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.MLUProtection" ) );
    l_sduprot.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.SDUProtection" ) );
    l_note.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.21" ) );
    l_sealing.setText( GlobalResources.getLocalString( "HSLConfigDialogContent.SealCurr" ) );
    l_alarmLed.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.AlarmLed" ) );
    l_hrates.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.HRates" ) );
    l_noteSealing.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.Note.Sealing" ) );
    l_totalrate.setText( GlobalResources.getLocalString( "SystemConfigDialogContent.TotalRate" ) );

    // Row counts for the note labels; the high-rates note gets two rows.
    l_note.setRows( 1 );
    l_noteSealing.setRows( 1 );
    l_noteHrates.setRows( 2 );
    addComponentsToGrid();
  }

  @Override
  public void setSize( Dimension size )
  {
    // Minimum, maximum and preferred sizes are all pinned to the same value, so a parent's layout
    // manager cannot stretch or shrink the panel.
    super.setSize( size );
    this.setMaximumSize( size );
    this.setMinimumSize( size );
    this.setPreferredSize( size );
  }

  private void addComponentsToGrid()
  {
    // Column 0 holds the labels, column 1 the boxes with a 5-pixel left inset, and column 2 only
    // the sealing note. Rows advance one pair at a time.
    int row = 0;
    this.add( l_ds3type, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_ds3type, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    row++;
    this.add( l_mluprov, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_mluauto, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    row++;
    this.add( l_outRelays, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_outRelays, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    row++;

    this.add( l_sealing, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_sealing, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    this.add( l_noteSealing, new GridBagConstraints( 2, row, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
      new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    row++;

    this.add( l_alarmLed, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_alarmLed, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    row++;
    this.add( l_sduprot, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_sduprot, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    row++;
    this.add( l_mluprot, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_mluprot, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );
    row++;

    // The high-rates and total-rate pairs share row 7 and the same cells; setVersionSupport never
    // shows both boxes at once.
    this.add( l_hrates, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_hrates, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );

    this.add( l_totalrate, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      0, 0, 0 ), 0, 0 ) );
    this.add( cb_totalrate, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,
      5, 0, 0 ), 0, 0 ) );

    row++;
    // The CTC pair is on row 8, the last counted row.
    this.add( l_ctc, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0,
      0 ), 0, 0 ) );
    this.add( cb_ctc, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0,
      0 ), 0, 0 ) );

    // Fixed at row 13 and spanning three columns, so the high-rates note lies below every counted
    // row; GridBagLayout gives the empty rows between no height.
    this.add( l_noteHrates, new GridBagConstraints( 0, 13, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets( 5, 0, 0, 0 ), 0, 0 ) );

  }

  @Override
  public void setModelObject( DialogModel model )
  {
    // After the model is set, RT is taken out of the node type list, so getFromModel selects among
    // the remaining choices.
    super.setModelObject( model );
    cb_nodetype.removeItem( NodeConfig.RT );
  }
}
