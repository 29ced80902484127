/*
 * Builds the panel of a dialog that applies an ASCII setup. It offers a factory checkbox and two
 * exclusive radio buttons that choose whether the apply stops at the first error or ignores
 * errors. On confirm, performEdit passes both choices to a SetupDialogModel and runs the model's
 * edit. When factory is ticked and the model is attached, it then calls rebootAttached on the
 * network element's connection manager. A warning is always requested first, worded by the
 * checkbox, and the dialog reports one SET ASETUP TL1 command as its operation.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.ASCIISetupError;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SetupDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class SetupAsciiApplyDialogContent extends DialogContent
{
  private final GridBagLayout gridBagLayout1           = new GridBagLayout();
  /**
   * Its state is sent to the model as a BoolYN, picks the warning text and decides whether a
   * reboot follows the edit.
   */
  private final JCheckBox              cb_factory            = new JCheckBox();
  private final EnumerationRadioButton r_ignoreErrors        = new EnumerationRadioButton();
  private final EnumerationRadioButton r_StopOnFirstError    = new EnumerationRadioButton();
  private final EnumerationButtonGroup buttonGroup           = new EnumerationButtonGroup();
  private final DialogSubGroupPanel    ignoreErrorsGroupPanel = new DialogSubGroupPanel();
  /**
   * Empty label used only as layout filler inside the group panel.
   */
  private final JLabel                 jLabel1               = new JLabel();

  public SetupAsciiApplyDialogContent( ControlDialog newControlDialog )
  {
    super( newControlDialog );
    try
    {
      jbInit();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean performEdit()
  {
    SetupDialogModel model = (SetupDialogModel)this.model;
    // Ignore errors maps to ASCIISetupError.LAST and stop on first error maps to FIRST. The
    // choices must reach the model before its performEdit runs, so this line stays ahead of the
    // next one.
    model.doApplyAsciiSetup( this.r_ignoreErrors.isSelected() ? ASCIISetupError.LAST : ASCIISetupError.FIRST, BoolYN.valueOf( cb_factory.isSelected() ));
    model.performEdit();
    // The reboot needs both the ticked box and an attached model. With the box clear, the edit
    // ends after the model's performEdit, and the method returns true in every case.
    if ( cb_factory.isSelected() && model.isAttached())
    {
      model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
    }
    return true;
  }

  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return SetupDialogModel.class;
  }

  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  @Override
  public void getFromModel()
  {
    // Nothing is read from the model, so each fill resets the choice to stop on first error.
    this.r_ignoreErrors.setSelected( false );
    this.r_StopOnFirstError.setSelected( true );
  }

  @Override
  public boolean needWarning()
  {
    return true;
  }

  @Override
  public String getWarningMessage()
  {
    // One of two resource keys, chosen by the checkbox state at the moment the warning is built.
    return GlobalResources.getLocalString( cb_factory.isSelected() ? "SetupAsciiApplyDialogContent.WarnMsg.factory" : "SetupAsciiApplyDialogContent.WarnMsg.notFactory" );
  }

  private void jbInit() throws Exception
  {
    this.setLayout( gridBagLayout1 );

    cb_factory.setText( GlobalResources.getLocalString( "SetupAsciiApplyDialogContent.cbx.Factory" ) );
    cb_factory.setOpaque( false );

    r_ignoreErrors.setText( GlobalResources.getLocalString( "SetupApplyDialogContent.RadioButton.IgnoreError" ) );
    r_StopOnFirstError.setText( GlobalResources.getLocalString( "SetupApplyDialogContent.RadioButton.StopOnFirstError" ) );

    ignoreErrorsGroupPanel.setTitle( GlobalResources.getLocalString( "SetupApplyDialogContent.ignoreErrorsGroupPanel.Title" ) );

    ignoreErrorsGroupPanel.setLayout( new GridBagLayout() );

    ignoreErrorsGroupPanel.add( r_StopOnFirstError, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    ignoreErrorsGroupPanel.add( r_ignoreErrors, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    // Row 3 with weighty 1.0 takes the spare height so the radio rows stay at the top, and the 300
    // right inset widens the group panel.
    ignoreErrorsGroupPanel.add( jLabel1, new GridBagConstraints( 0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 300 ), 0, 0 ) );

    // Sharing one group makes the buttons exclusive, which lets performEdit read only
    // r_ignoreErrors to know the choice.
    this.buttonGroup.add( r_ignoreErrors );
    this.buttonGroup.add( r_StopOnFirstError );

    this.add( cb_factory, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    this.add( ignoreErrorsGroupPanel, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    return new String[]{getTl1Command()};
  }

  /**
   * Static, so the command can be listed without building the dialog.
   */
  public static String getTl1Command()
  {
    return Tl1CommandBuilder.getCommand( CommandVerb.SET, CommandModifier.ASETUP );
  }

}
