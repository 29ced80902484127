/*
 * Builds the bridge-wide spanning tree form: enable, STP type, three timers, bridge priority and,
 * when provider-bridge STP is supported, the BPDU address. getFromModel fills the boxes from a
 * StpConfigDialogModel and refreshes L2CP port tables. hasInputErrors and getInputErrorMessage run
 * the same checks in the same order, and needWarning builds the text that getWarningMessage
 * returns. performEdit copies every box into the model and then calls its performEdit. The
 * isBpduaddrChange flag is state shared between the item listener and the input checks.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.ProviderBridgeType;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.StpConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.logic.ProviderBridgeRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class StpConfigDialogContent extends DialogContent
{
  /**
   * The enum-backed boxes list BoolYN, STPTypes and ProviderBridgeType values, while the timer and
   * priority boxes start empty and are filled in jbInit.
   */
  private final DialogComboBox cb_enable            = new DialogComboBox( BoolYN.class );
  private final DialogComboBox cb_stpType           = new DialogComboBox( STPTypes.class );
  private final DialogComboBox cb_maxAge            = new DialogComboBox();
  private final DialogComboBox cb_helloTime         = new DialogComboBox();
  private final DialogComboBox cb_frwdDelay         = new DialogComboBox();
  private final DialogComboBox cb_bridgePrio        = new DialogComboBox();
  /**
   * Unlike the other labels, these are fields so that getFromModel can hide them when
   * provider-bridge STP is unsupported.
   */
  private final DialogBoldLabel   l_bpduaddr          = new DialogBoldLabel();
  private final DialogComboBox    cb_bpduaddr         = new DialogComboBox( ProviderBridgeType.class );
  /**
   * Written by needWarning and returned by getWarningMessage, so needWarning must run before the
   * message is read.
   */
  private String warningMessage = "";

  /**
   * This is set by the BPDU address listener. It is true only when the most recent item event was
   * a selection that differs from the model value, and hasInputErrors uses it to detect an address
   * change.
   */
  private boolean isBpduaddrChange = false;

  public StpConfigDialogContent( ControlDialog newControlDialog )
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
  public boolean needWarning()
  {
    boolean isWarningNeeded=false;
    StpConfigDialogModel model = (StpConfigDialogModel)this.model;
    warningMessage = "";
    // First case: the form switches STP from N to Y while the model reports L2CP support, and this
    // text starts the message.
    if ( ((BoolYN)cb_enable.getSelectedItem()).booleanValue() && !model.getStpEnable().booleanValue() && model.isL2CPSupported())
    {
      warningMessage=GlobalResources.getLocalString( "StpPortConfigDialogContent.Warning.L2CPConfigMessage" );
      isWarningNeeded=true;
    }

    // A changed STP type always needs a warning, and its text is appended after a newline. With
    // only this case the message begins with a newline; with the first case it reads L2CP text,
    // newline, type-change text.
    if( !cb_stpType.getSelectedItem().equals( model.getStpType()))
    {
      isWarningNeeded=true;
      warningMessage += "\n" +GlobalResources.getLocalString( "StpConfigDialogContent.StpTypeChange.Warnning" );
    }
    else if (isWarningNeeded)
    {
      // Reached only when the first case fired and the type is unchanged, so the continue prompt
      // follows the L2CP text.
      warningMessage +=GlobalResources.getLocalString( "StpPortConfigDialogContent.Warning.Continue" );
    }
    // When STP is being enabled and isSTPPortAndIsolatedPort is true, this text replaces
    // everything built above instead of appending to it.
    if ( ((BoolYN)cb_enable.getSelectedItem()).booleanValue() && !model.getStpEnable().booleanValue() && model.isSTPPortAndIsolatedPort() )
    {
      warningMessage =GlobalResources.getLocalString( "StpConfigDialogContent.Warning.STPAndProtected" );
      isWarningNeeded=true;
    }
    return isWarningNeeded;
  }

  @Override
  public String getWarningMessage()
  {
    return warningMessage;
  }

  @Override
  public boolean performEdit()
  {
    StpConfigDialogModel model = (StpConfigDialogModel)this.model;
    // Each cast relies on the box holding its own type; the timer and priority boxes hold Integer
    // because jbInit fills them that way.
    model.setStpEnable( (BoolYN)cb_enable.getSelectedItem() );
    model.setStpType( (STPTypes)cb_stpType.getSelectedItem() );
    model.setMaxAge( (Integer)cb_maxAge.getSelectedItem() );
    model.setHelloTime( (Integer)cb_helloTime.getSelectedItem() );
    model.setFrwdDelay( (Integer)cb_frwdDelay.getSelectedItem() );
    model.setBridgePrio( (Integer)cb_bridgePrio.getSelectedItem() );
    model.setBpduaddr( (ProviderBridgeType)cb_bpduaddr.getSelectedItem() );
    // The model's result is not used; the method returns true once the values are set.
    model.performEdit();
    return true;
  }

  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return StpConfigDialogModel.class;
  }

  @Override
  public void getFromModel()
  {
    StpConfigDialogModel model = (StpConfigDialogModel)this.model;
    cb_enable.setSelectedItem( model.getStpEnable() );
    // While the model's preset is on, enable shows its value but cannot be changed.
    cb_enable.setEnabled( !model.isPresetOn() );
    cb_stpType.setSelectedItem( model.getStpType() );
    cb_maxAge.setSelectedItem( model.getMaxAge() );
    cb_helloTime.setSelectedItem( model.getHelloTime() );
    cb_frwdDelay.setSelectedItem( model.getFrwdDelay() );
    cb_bridgePrio.setSelectedItem( model.getBridgePrio() );
    // Tables are refreshed only for supported features. The CDP and PVST tables also need
    // L2CP_TUNNEL_BY_MAC and sit inside the Cisco MAC branch, so without CISCO_MAC_TRANSPARENCY
    // none of the three is refreshed.
    if ( model.getMetaLightNE().isSupported( SupportItem.CISCO_MAC_TRANSPARENCY ))
    {
      model.getMetaLightNE().getL2CP().getL2CpCiscoMAC().refreshAllPorts();
      if( model.getMetaLightNE().isSupported( SupportItem.L2CP_TUNNEL_BY_MAC ))
      {
        model.getMetaLightNE().getL2CP().getL2CpCiscoMacCDP().refreshAllPorts();
        model.getMetaLightNE().getL2CP().getL2CpCiscoMacPVST().refreshAllPorts();
      }
    }

    if ( model.getMetaLightNE().isSupported( SupportItem.PROVIDER_BRIDGE_STP ))
    {
      cb_bpduaddr.setSelectedItem( model.getBpduaddr() );
      // Cleared after the stored value is shown, so filling the box never counts as a user change.
      isBpduaddrChange = false;
      // The table refreshed is the L2CP MAC entry that ProviderBridgeRenderer maps the model's
      // current BPDU address to.
      model.getMetaLightNE().getL2CP().getL2CPMAC(ProviderBridgeRenderer.getRenderer( model.getBpduaddr() )).refreshAllPorts();
      cb_bpduaddr.addItemListener( new ItemListener()
      {

        public void itemStateChanged( ItemEvent e )
        {
          // JComboBox fires DESELECTED for the old item and then SELECTED for the new one, so the
          // flag ends up matching the last selection. Choosing the model's own value again sets it
          // back to false.
          isBpduaddrChange=e.getStateChange()==ItemEvent.SELECTED && !e.getItem().equals( ((StpConfigDialogModel)StpConfigDialogContent.this.model).getBpduaddr() );
        }
      }
      );
    }

    else
    {
      // With both hidden, performEdit still passes the box's selection to setBpduaddr.
      l_bpduaddr.setVisible( false );
      cb_bpduaddr.setVisible( false );
    }

  }

  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_enable = new DialogBoldLabel();
    DialogBoldLabel l_stpType = new DialogBoldLabel();
    DialogBoldLabel l_maxAge = new DialogBoldLabel();
    DialogBoldLabel l_helloTime = new DialogBoldLabel();
    DialogBoldLabel l_frwdDelay = new DialogBoldLabel();
    DialogBoldLabel l_bridgePrio = new DialogBoldLabel();
    DialogNoteLabel l_note = new DialogNoteLabel();
    DialogPlainLabel l_sec1 = new DialogPlainLabel();
    DialogPlainLabel l_sec2 = new DialogPlainLabel();
    DialogPlainLabel l_sec3 = new DialogPlainLabel();
    this.setLayout( gridBagLayout1 );
    l_enable.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Enable" ) );
    l_stpType.setText( GlobalResources.getLocalString( "StpConfigDialogContent.StpType" ) );
    l_maxAge.setText( GlobalResources.getLocalString( "StpConfigDialogContent.MaxAge" ) );
    l_helloTime.setText( GlobalResources.getLocalString( "StpConfigDialogContent.HelloTime" ) );
    l_frwdDelay.setText( GlobalResources.getLocalString( "StpConfigDialogContent.FrwdDelay" ) );
    l_bridgePrio.setText( GlobalResources.getLocalString( "StpConfigDialogContent.BridgePrio" ) );
    l_note.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Note" ) );
    l_bpduaddr.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Bpduaddr" ) );
    l_sec1.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Sec" ) );
    l_sec2.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Sec" ) );
    l_sec3.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Sec" ) );

    // Max age runs 6 to 40, hello time 1 to 10 and forward delay 4 to 30, each row followed by the
    // Sec label. hasInputErrors further limits how these combine.
    for ( int i = 6; i <= 40; i++ )
    {
      cb_maxAge.addItem( new Integer( i ) );
    }
    for ( int i = 1; i <= 10; i++ )
    {
      cb_helloTime.addItem( new Integer( i ) );
    }
    for ( int i = 4; i <= 30; i++ )
    {
      cb_frwdDelay.addItem( new Integer( i ) );
    }
    // Steps of 0x1000 (4096) give 16 values: 0, 4096, 8192 and so on up to 61440.
    for ( int i = 0; i <= 61440; i += 0x1000 )
    {
      cb_bridgePrio.addItem( new Integer( i ) );
    }


    this.add( l_enable, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( cb_enable, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    this.add( l_stpType, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( cb_stpType, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    this.add( l_maxAge, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( cb_maxAge, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    this.add( l_sec1, new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 40 ), 0, 0 ) );
    this.add( l_helloTime, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( cb_helloTime, new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    this.add( l_sec2, new GridBagConstraints( 2, 4, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    this.add( l_frwdDelay, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( cb_frwdDelay, new GridBagConstraints( 1, 5, 1, 1, 0.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    this.add( l_sec3, new GridBagConstraints( 2, 5, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    this.add( l_bridgePrio, new GridBagConstraints( 0, 6, 1, 1, 0.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 5 ), 0, 0 ) );
    this.add( cb_bridgePrio, new GridBagConstraints( 1, 6, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    this.add( this.l_bpduaddr, new GridBagConstraints( 0, 7, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 5 ), 0, 0 ) );
    this.add( this.cb_bpduaddr, new GridBagConstraints( 1, 7, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
    // The note spans all three columns and is the only row that fills both ways.
    this.add( l_note, new GridBagConstraints( 0, 8, 3, 1, 1.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
  }

  @Override
  public void setModelObject( DialogModel model )
  {
    super.setModelObject( model );
  }

  @Override
  public boolean hasInputErrors()
  {
    StpConfigDialogModel model = (StpConfigDialogModel)this.model;
    // Checks run in a fixed order and the first hit returns. getInputErrorMessage repeats the same
    // conditions in the same order, so any change here must be mirrored there or the wrong message
    // appears. This first check rejects RSTP while isMacTunnellingHandler returns non-null.
    if ( model.getMetaLightNE().isSupported( SupportItem.L2CP_TUNNEL_BY_MAC ) && STPTypes.RSTP == cb_stpType.getSelectedItem() && model.isMacTunnellingHandler()!=null)
    {
      return true;
    }
    // The transparency check also needs STP enabled in the form, not just RSTP selected.
    if ( model.getMetaLightNE().isSupported( SupportItem.CISCO_MAC_TRANSPARENCY ) && STPTypes.RSTP == cb_stpType.getSelectedItem() && ((BoolYN)cb_enable.getSelectedItem()).booleanValue() && model.isTRANSPARENThandler()!=null)
    {
      return true;
    }
    // Rejects a BPDU address change while isPEERhandler is true; the flag comes from the listener
    // set up in getFromModel.
    if ( model.getMetaLightNE().isSupported( SupportItem.PROVIDER_BRIDGE_STP ) && isBpduaddrChange && model.isPEERhandler())
    {
      return true;
    }
    int forward_delay = ((Integer)cb_frwdDelay.getSelectedItem()).intValue();
    int max_age = ((Integer)cb_maxAge.getSelectedItem()).intValue();
    int hello_time = ((Integer)cb_helloTime.getSelectedItem()).intValue();
    // valid timers: 2*(forward delay - 1) >= max age >= 2*(hello time + 1)
    if( ((2*(forward_delay-1))>=max_age)&&(max_age>=(2*(hello_time+1))) )
    {
      return false;
    }
    return true;
  }

  @Override
  public String getInputErrorMessage()
  {
    StpConfigDialogModel model = (StpConfigDialogModel)this.model;
    if (model.getMetaLightNE().isSupported( SupportItem.L2CP_TUNNEL_BY_MAC ) && STPTypes.RSTP == cb_stpType.getSelectedItem() && model.isMacTunnellingHandler()!=null)
    {
      // The non-null handler value that triggered the check is inserted into the message.
      return MessageFormat.format( GlobalResources.getLocalString( "StpConfigDialogContent.Error.TUNNELING" ), model.isMacTunnellingHandler());
    }
    if (model.getMetaLightNE().isSupported( SupportItem.CISCO_MAC_TRANSPARENCY ) && STPTypes.RSTP == cb_stpType.getSelectedItem()  && ((BoolYN)cb_enable.getSelectedItem()).booleanValue() && model.isTRANSPARENThandler()!=null)
    {
      return MessageFormat.format( GlobalResources.getLocalString( "StpConfigDialogContent.Error.TRANSPARENT" ), model.isTRANSPARENThandler());
    }
    if ( model.getMetaLightNE().isSupported( SupportItem.PROVIDER_BRIDGE_STP ) && isBpduaddrChange && model.isPEERhandler())
    {
      // The message names the currently stored address as ProviderBridgeRenderer renders it, not
      // the new selection.
      return MessageFormat.format( GlobalResources.getLocalString( "StpConfigDialogContent.Error.PEER" ),ProviderBridgeRenderer.getRenderer( model.getBpduaddr()));
    }
    else
    {
      // Fallback when none of the three feature checks hold, which leaves the timer combination as
      // the failed rule.
      return GlobalResources.getLocalString( "StpConfigDialogContent.Combination.Error" );
    }
  }

  @Override
  public void setFocusOnErrorField()
  {
  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    return getTl1Command();
  }

  public static String[] getTl1Command()
  {
    // Two ED commands: one with STP and INSTPORT as modifiers, one with STP alone.
    return new String[]
    {
        Tl1CommandBuilder.getCommand( CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT ),
        Tl1CommandBuilder.getCommand( CommandVerb.ED, CommandModifier.STP ),
    };
  }

}
