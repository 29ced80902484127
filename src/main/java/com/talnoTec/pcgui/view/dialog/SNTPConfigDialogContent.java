/*
 * Builds and runs the Swing panel for a network element's SNTP/NTP client settings: an auto-sync
 * checkbox, client type, broadcast or unicast mode, polling and timeout in seconds, and a primary
 * server address with an IPv4/IPv6 choice. getFromModel fills the widgets from an
 * SNTPConfigDialogModel, and item listeners keep fields enabled or disabled as auto-sync, mode and
 * client type change. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same
 * checks in the same order. performEdit copies the widget values back into the model and commits
 * them. The TL1 command reported for the operation is ED with the SNTP and CLIENT modifiers.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SNTPConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

@SuppressWarnings("serial")
public class SNTPConfigDialogContent extends DialogContent implements IIPv6FormatsChanges
{
   /**
    * Inclusive polling bounds in seconds, used by all three validation methods and by the polling
    * range label. For example, 59 is rejected and 60 is accepted.
    */
   private static final int 			MIN_POLLING_INTERVAL = 60;
   private static final int 			MAX_POLLING_INTERVAL = 10800;
   /**
    * Inclusive timeout bounds used by validation. Validation also requires the timeout to be
    * strictly greater than the polling interval.
    */
   private static final int 			MIN_TIMEOUT_INTERVAL = 60;
   private static final int 			MAX_TIMEOUT_INTERVAL = 86400;
   	

   /**
    * Master switch for the dialog: when it is cleared, validation is skipped and performEdit sends
    * nulls for polling, timeout and broadcast.
    */
   private final MultiValueCheckBox	ch_autoSync = new MultiValueCheckBox();
   private final DialogBoldLabel		l_mode = new DialogBoldLabel();

   /**
    * Holds BoolYN values. booleanValue() true (YES) means broadcast and false (NO) means unicast,
    * as the renderer labels them; only unicast needs polling, timeout and an address.
    */
   private final DialogComboBox		cb_mode = new DialogComboBox(BoolYN.class);
   private final DialogTextField		tf_polling = new DialogTextField();
   private final DialogTextField		tf_timeout = new DialogTextField();
   private final DialogTextField		tf_IP = new DialogTextField();
   private final DialogTextField		tf_backup1 = new DialogTextField();
   private final DialogTextField		tf_backup2 = new DialogTextField();
   private final DialogTextField		tf_backup3 = new DialogTextField();
   /**
    * Radio pair that picks the address format for tf_IP. A change reaches changeIPFormat, which
    * swaps tf_IP's document.
    */
   private       IPv4v6RBPanel        ipv4v6Panel = new IPv4v6RBPanel();	
   /**
    * Unit labels beside the polling and timeout fields. setLabelSecondsLimit overwrites their
    * plain "seconds" text with a range text.
    */
   final DialogPlainLabel            l_secPolling = new DialogPlainLabel();
   final DialogPlainLabel            l_secTimeout = new DialogPlainLabel();
   final DialogBoldLabel             labelClientType = new DialogBoldLabel(GlobalResources.getLocalString(
                                          "SNTPConfigDialogContent.Label.ClientType"));
   /**
    * Shown only when setVersionSupport receives a support level of 3. Its SNTP or NTP choice
    * drives cb_clientTypeItemListener.
    */
   private final DialogComboBox 	   cb_clientType = new DialogComboBox(S_NTPClientType.class);

   /**
    * Displays BoolYN.YES with the broadcast text and every other value, including NO, with the
    * unicast text, so the combo never shows the raw enum names.
    */
   private final ListCellRenderer		onoff_renderer = new DefaultListCellRenderer()
						
							{
								public       Component getListCellRendererComponent(JList list, Object value, 
													    int index, boolean isSelected,
													    boolean cellHasFocus)
								{
									JLabel		label = (JLabel)super.getListCellRendererComponent(list,
															   value,index,
															   isSelected,
															   cellHasFocus);
									
									label.setText((value == BoolYN.YES)?
										      GlobalResources.getLocalString("SNTPConfigDialogContent.Mode.Broadcast"):
										      GlobalResources.getLocalString("SNTPConfigDialogContent.Mode.Unicast"));
									return label;
								}
							};

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public		SNTPConfigDialogContent(ControlDialog newControlDialog)
    {
      // The superclass is built first. jbInit then creates the layout and listeners, and the
      // document settings below need the widgets it has set up.
      super(newControlDialog);
      try				{
	 jbInit();
					}
      catch(Exception e)		{
	 // A failure in jbInit is only printed, so construction continues with whatever layout was
	 // built before the exception.
	 e.printStackTrace();
				}

      ((TL1StringDocument)tf_backup1.getDocument()).setMaxLength(15);
      ((TL1StringDocument)tf_backup2.getDocument()).setMaxLength(15);
      ((TL1StringDocument)tf_backup3.getDocument()).setMaxLength(15);
      // Installed after jbInit so the combo shows the broadcast/unicast texts rather than the enum
      // values.
      cb_mode.setRenderer(onoff_renderer);
      // The polling and timeout fields get fresh IntegerDocument instances in place of their
      // default documents, so any text they held is discarded.
      tf_polling.setDocument(new IntegerDocument(5));
      tf_timeout.setDocument(new IntegerDocument(5));
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public void           setModelObject(DialogModel newModel)
   {
      // The superclass stores the model first. The radio button then follows the element's IPv6
      // capability, and getFromModel may later override it from the stored primary address.
      super.setModelObject(newModel);
      // set the ip panel selection
      ipv4v6Panel.setSelectedRadioButtonIPVersion(newModel.isNEHasIPv6());
   }   
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////2
   public boolean	needWarning()
   {
      // The dialog never raises input warnings, so callers should not go on to getWarningMessage.
      return false;
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////2
   public String		getWarningMessage()
   {
      // Reached only if a caller ignores needWarning returning false.
      throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////2
   public boolean	hasInputErrors()
   {
      // Checks run only with auto-sync on and unicast mode; broadcast or auto-sync off reports no
      // errors. The order is polling (empty, not numeric, out of range), then timeout (same three
      // checks), then timeout greater than polling, then the address. getInputErrorMessage and
      // setFocusOnErrorField repeat this order and must stay in step with it.
      IPAddress         ipAdd = null;

      if ((ch_autoSync.isSelected() == true) && 
          (((BoolYN)cb_mode.getSelectedItem()).booleanValue() == false))
      {
	 String		polling_str = tf_polling.getText();

	 if (polling_str.length() == 0)
	    return true;

	 int			polling = 0;

	 try				
         {
	    polling = Integer.parseInt(polling_str);
	    // For example, 30 or 20000 fails here, while 600 passes.
	    if ((polling < MIN_POLLING_INTERVAL) || (polling > MAX_POLLING_INTERVAL))
	       return true;
         }
	 catch(NumberFormatException e)	
         {
	   return true;
         }

	 String		timeout_str = tf_timeout.getText();

	 if (timeout_str.length() == 0)
	    return true;

	 int			timeout = 0;

	 try				   {
	    timeout = Integer.parseInt(timeout_str);
	    if ((timeout < MIN_TIMEOUT_INTERVAL) || (timeout > MAX_TIMEOUT_INTERVAL))
	       return true;
         		       			}
	 catch(NumberFormatException e)	   {
	   return true;
         				}

	 // With polling 600, a timeout of 600 fails and 601 passes, because the timeout must strictly
	 // exceed the polling interval.
	 if (timeout <= polling)
	    return true;
      
	 try                               {
	   // Any exception from parsing the field text counts as an error, including for empty text.
	   ipAdd = new IPAddress(tf_IP.getText(),false,true);
                                           }
	 catch (Exception e)               {
	   return true;
                                           }
	 if (ipAdd.equals("0.0.0.0"))
	 {
	     return true;
	 }
      }

      // Auto-sync is off, broadcast mode is selected, or every check passed.
      return false;
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////2
   public String	getInputErrorMessage()
   {
      // Returns the localized message for the first check that fails, in the same order as
      // hasInputErrors. The range messages are formatted with the min and max bounds as their
      // first two arguments.
      IPAddress         ipAdd = null;
      if ((ch_autoSync.isSelected() == true) && 
          (((BoolYN)cb_mode.getSelectedItem()).booleanValue() == false))
      {
	 String		polling_str = tf_polling.getText();

	 if (polling_str.length() == 0)
	    return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyPolling");

	 int			polling = 0;

	 try				{
	    polling = Integer.parseInt(polling_str);
						}
	 catch(NumberFormatException e)	{
	   return MessageFormat.format(GlobalResources.getLocalString(
            "SNTPConfigDialogContent.ErrorMsg.PollingInvalid"),
            new Integer(MIN_POLLING_INTERVAL), new Integer(MAX_POLLING_INTERVAL));
						}
	 if ((polling < MIN_POLLING_INTERVAL) || (polling > MAX_POLLING_INTERVAL))
	    return MessageFormat.format(GlobalResources.getLocalString(
            "SNTPConfigDialogContent.ErrorMsg.PollingValue"),
            new Integer(MIN_POLLING_INTERVAL), new Integer(MAX_POLLING_INTERVAL));

	 String		timeout_str = tf_timeout.getText();

	 if (timeout_str.length() == 0)
	    return MessageFormat.format(GlobalResources.getLocalString(
            "SNTPConfigDialogContent.ErrorMsg.EmptyTimeout"),
            new Integer(MIN_TIMEOUT_INTERVAL), new Integer(MAX_TIMEOUT_INTERVAL));

	 int			timeout = 0;

	 try				   {
	    timeout = Integer.parseInt(timeout_str);
			        	}
	 catch(NumberFormatException e)	   {
	   return MessageFormat.format(GlobalResources.getLocalString(
            "SNTPConfigDialogContent.ErrorMsg.TimeoutInvalid"),
            new Integer(MIN_TIMEOUT_INTERVAL), new Integer(MAX_TIMEOUT_INTERVAL));

          				   }
	 if ((timeout < MIN_TIMEOUT_INTERVAL) || (timeout > MAX_TIMEOUT_INTERVAL))
	    return MessageFormat.format(GlobalResources.getLocalString(
            "SNTPConfigDialogContent.ErrorMsg.TimeoutValue"),
            new Integer(MIN_TIMEOUT_INTERVAL), new Integer(MAX_TIMEOUT_INTERVAL));

	 if (timeout <= polling)
	    return GlobalResources.getLocalString(
	       "SNTPConfigDialogContent.ErrorMsg.TimeoutBiggerThanPolling");
      
         String            ipStr = tf_IP.getText();
         
         // An empty address gets its own message, ahead of the format check below.
         if (ipStr.length() == 0)
         {
            return GlobalResources.getLocalString(
               "SNTPConfigDialogContent.ErrorMsg.EmptyIP");
         }
            
	 try                               {
	   ipAdd = new IPAddress(ipStr,false,true);
                                           }
	 catch (Exception exc)             {
	   // The message is formatted with the text the user typed, so the rejected address is shown
	   // back to them.
	   return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"),ipStr);
                                           }

	 if (ipAdd.equals("0.0.0.0"))
	 {
	   return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"),ipStr);
	 }
      }

      // No SNTP-specific error was found, so the superclass message is used.
      return super.getInputErrorMessage();
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////2
   public void		setFocusOnErrorField()
   {
      // Moves focus to the field behind the first failing check, using the same order as
      // hasInputErrors, so focus lands where the error message points.
      IPAddress         ipAdd = null;

      if ((ch_autoSync.isSelected() == true) && 
          (((BoolYN)cb_mode.getSelectedItem()).booleanValue() == false))
      {
	 String		polling_str = tf_polling.getText();

	 if (polling_str.length() == 0)
	 {
	    tf_polling.requestFocus();
	    return;
	 }

	 int			polling = 0;

	 try				{
	    polling = Integer.parseInt(polling_str);
						}
	 catch(NumberFormatException e)	{
	   tf_polling.requestFocus();
	   return;
						}
	 if ((polling < MIN_POLLING_INTERVAL) || (polling > MAX_POLLING_INTERVAL))
	 {
	    tf_polling.requestFocus();
	    return;
	 }

	 String		timeout_str = tf_timeout.getText();

	 if (timeout_str.length() == 0)
	 {
	    tf_timeout.requestFocus();
	    return;
	 }

	 int			i_timeout = 0;

	 try				   {
	    i_timeout = Integer.parseInt(timeout_str);
			        	}
	 catch(NumberFormatException e)	   {
	    tf_timeout.requestFocus();
	    return;
          				   }
	 if ((i_timeout < MIN_TIMEOUT_INTERVAL) || (i_timeout > MAX_TIMEOUT_INTERVAL))
	 {
	    tf_timeout.requestFocus();
	    return;
	 }

	 if (i_timeout <= polling)
         {
	    tf_timeout.requestFocus();
	    return;
         }
            
      
	 try                               {
	   ipAdd = new IPAddress(tf_IP.getText(),false,true);
                                           }
	 catch (Exception exc)             {
	    tf_IP.requestFocus();
	    return;
                                           }

	 if (ipAdd.equals("0.0.0.0")) 
	 {
            tf_IP.requestFocus();
            return;
	 }
      }
      // With no failing SNTP field, the superclass chooses the focus target.
      super.setFocusOnErrorField();
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public  boolean       performEdit()
   {
      // Writes the widgets into the model in a fixed order: auto-sync and broadcast first, then
      // the client type when supported, then either the unicast values or nulls, and finally the
      // model's own performEdit.
      SNTPConfigDialogModel		model = (SNTPConfigDialogModel)this.model;
      IPAddress							ipAdd = null;
      model.setAutoSync(ch_autoSync.isSelected());
      // This broadcast value can be overwritten with null further down for the NTP client type or
      // when auto-sync is off.
      model.setBroadcast((BoolYN)cb_mode.getSelectedItem());
      
      S_NTPClientType	clientType = (S_NTPClientType)cb_clientType.getSelectedItem();

      // The client type is only written when the element supports NTP_CLIENT. Choosing NTP also
      // clears broadcast, because that client type runs without a broadcast mode.
      boolean              isSupportClientType = model.isSupported(SupportItem.NTP_CLIENT);
      
      if (isSupportClientType)
      {
         model.setClientType(clientType);
         if (S_NTPClientType.NTP.equals(clientType))
            model.setBroadcast(null);
      }
      
      if (ch_autoSync.isSelected() && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
      {
	 // Parses the address again without a catch, so this branch relies on hasInputErrors having
	 // passed first.
	 ipAdd = new IPAddress(tf_IP.getText(),false,true);
         model.setPrimIPAddr(ipAdd);
	 
         // An NTP client gets no polling value. Otherwise the field text is converted, for example
         // "600" becomes 600.
         if (isSupportClientType && S_NTPClientType.NTP.equals(clientType))
            model.setPolling(null);
         else            
	    model.setPolling(new Integer(tf_polling.getText()));	

         model.setTimeout(new Integer(tf_timeout.getText()));	
      }
      else
      {        
         // When not in unicast auto-sync, a typed all-zero address is kept as an explicit address
         // (surrounding blanks are trimmed first); any other text sends null.
         if (tf_IP.getText().trim().equals("0.0.0.0"))
            model.setPrimIPAddr(new IPAddress("0.0.0.0"));
         else
            model.setPrimIPAddr(null);
	 model.setPolling(null);	
	 model.setTimeout(null);
	 // Broadcast is cleared after being set above, so when auto-sync is off the model receives no
	 // broadcast value.
	 if (!ch_autoSync.isSelected())
	    model.setBroadcast(null);
      }
      
      // Hands the collected values to the model, which carries out the actual edit.
      model.performEdit();

      // Always reports success; failures are expected to surface from the model's performEdit.
      return true;
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public Class<? extends DialogModel>	getModelClass()
   {
      return SNTPConfigDialogModel.class;
   }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public boolean       skipEditWhenNoUserInput()
   {
      // Returning true tells the base dialog to skip the edit when the user made no input.
      return true;
   }

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public void		getFromModel()
   {
      // Fills the widgets from the model, then applies enable rules in layers: auto-sync first,
      // then the client type listener, then broadcast mode, and finally the NTP_CLIENT override.
      // Each later layer can undo an earlier one, so changes to enabling must respect this order.
      SNTPConfigDialogModel		model = (SNTPConfigDialogModel)this.model;
      IPAddress							iPAddress = model.getPrimIPAddr();
      if (iPAddress != null)
      {
          String        addrStr = iPAddress.toString();
          // The string form decides the address family: any colon selects IPv6, otherwise IPv4.
          // With no address at all, IPv4 is chosen.
          if(!addrStr.contains(":"))
          {
               ipv4v6Panel.getRadioButtonIPv4().setSelected(true);            
          }
          else
          {              
              ipv4v6Panel.getRadioButtonIPv6().setSelected(true);            
          }
          tf_IP.setText(iPAddress.toString());
      }
      else
      {
          ipv4v6Panel.getRadioButtonIPv4().setSelected(true);
      }
      tf_backup1.setText((model.getBackup1() != null)?model.getBackup1().toString():"");
      tf_backup2.setText((model.getBackup2() != null)?model.getBackup2().toString():"");
      tf_backup3.setText((model.getBackup3() != null)?model.getBackup3().toString():"");
      // Missing model values fall back to auto-sync on, unicast (NO), and the model's default
      // polling and timeout.
      ch_autoSync.setSelected((model.getAutoSync() != null)?model.getAutoSync().booleanValue():true);
      cb_mode.setSelectedItem((model.getBroadcast() != null)?model.getBroadcast():BoolYN.NO);
      tf_polling.setText((model.getPolling() != null)?model.getPolling().toString():model.getDefaultPolling().toString());
      tf_timeout.setText((model.getTimeout() != null)?model.getTimeout().toString():model.getDefaultTimeout().toString());
      cb_mode.setEnabled(ch_autoSync.isSelected());
      tf_polling.setEnabled(ch_autoSync.isSelected());
      tf_timeout.setEnabled(ch_autoSync.isSelected());
      tf_IP.setEnabled(ch_autoSync.isSelected());
      tf_backup1.setEnabled(ch_autoSync.isSelected());
      tf_backup2.setEnabled(ch_autoSync.isSelected());
      tf_backup3.setEnabled(ch_autoSync.isSelected());
     
      Object clientType = model.getClientType();
      // Defaults to SNTP. The listener is called directly because setSelectedItem fires no item
      // event when the selection does not change, and the range labels and enable states still
      // need updating.
      cb_clientType.setSelectedItem(clientType == null ? S_NTPClientType.SNTP : clientType);
      cb_clientTypeItemListener();
      
      // In broadcast mode, auto-sync on disables the unicast-only fields, overriding the auto-sync
      // enabling above.
      boolean	isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
      if (ch_autoSync.isSelected())
      {
	 tf_polling.setEnabled(!isBroadcast);
	 tf_timeout.setEnabled(!isBroadcast);
	 tf_IP.setEnabled(!isBroadcast);
	 tf_backup1.setEnabled(!isBroadcast);
	 tf_backup2.setEnabled(!isBroadcast);
	 tf_backup3.setEnabled(!isBroadcast);
      }
      
      // For elements with NTP_CLIENT, the client type has the last word: NTP disables mode and
      // polling even in unicast, and SNTP re-enables both.
      if (model.isSupported(SupportItem.NTP_CLIENT)) 
      {
         if (S_NTPClientType.NTP.equals(cb_clientType.getSelectedItem()))
         {
            cb_mode.setEnabled(false);
            tf_polling.setEnabled(false);
         }
         else
         {
            cb_mode.setEnabled(true);
            tf_polling.setEnabled(true);
         }
      }
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   private void jbInit() throws Exception
   {

      // Creates the labels, listeners and grid layout. The labels for polling, timeout and server
      // addresses are local, while the unit labels are fields so setLabelSecondsLimit can change
      // them later.
      GridBagLayout               gridBagLayout1 = new GridBagLayout();
      DialogBoldLabel             l_polling = new DialogBoldLabel();
      DialogBoldLabel             l_timeout = new DialogBoldLabel();
      DialogBoldLabel             l_ipAddr = new DialogBoldLabel();
      DialogBoldLabel             l_backup1 = new DialogBoldLabel();
      DialogBoldLabel             l_backup2 = new DialogBoldLabel();
      DialogBoldLabel             l_backup3 = new DialogBoldLabel();

      this.setLayout(gridBagLayout1);
      ch_autoSync.addItemListener(new ItemListener()
	 {
	    public void	itemStateChanged(ItemEvent evt)					
            {
	       // The mode and client type are read at event time, so the listener reflects the current
	       // combo selections and not the values at construction.
	       boolean	isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
               S_NTPClientType	clientType = (S_NTPClientType)cb_clientType.getSelectedItem();
               
	       // Mode can only be chosen with auto-sync on and a non-NTP client; the client type combo
	       // itself follows auto-sync alone.
	       cb_mode.setEnabled(ch_autoSync.isSelected() && !S_NTPClientType.NTP.equals(clientType));
               cb_clientType.setEnabled(ch_autoSync.isSelected());
	       if (ch_autoSync.isSelected())
	       {
		  tf_polling.setEnabled(!isBroadcast && !S_NTPClientType.NTP.equals(clientType));
		  tf_timeout.setEnabled(!isBroadcast);
		  tf_IP.setEnabled(!isBroadcast);
		  tf_backup1.setEnabled(!isBroadcast);
		  tf_backup2.setEnabled(!isBroadcast);
		  tf_backup3.setEnabled(!isBroadcast);   
		  ipv4v6Panel.getRadioButtonIPv4().setEnabled(!isBroadcast);
		  ipv4v6Panel.getRadioButtonIPv6().setEnabled(!isBroadcast);
                   if (!isBroadcast)
                   {
                    // Turning auto-sync back on in unicast mode resets the radio button and tf_IP
                    // text from the model's primary address, replacing what the user typed.
                    setIPPanelRadioButton();	 
                   }
	       }
	       else	  
               {
		  tf_polling.setEnabled(false);
                  tf_timeout.setEnabled(false);
		  tf_IP.setEnabled(false);
		  tf_backup1.setEnabled(false);
		  tf_backup2.setEnabled(false);
		  tf_backup3.setEnabled(false);   
		  ipv4v6Panel.getRadioButtonIPv4().setEnabled(false);
		  ipv4v6Panel.getRadioButtonIPv6().setEnabled(false);
               }
	    }
	 });
      cb_mode.addItemListener(new ItemListener()
      					  {
					    public void	itemStateChanged(ItemEvent evt)
					    {
					       // Unlike the auto-sync listener, this one does not consider the client
					       // type and changes nothing while auto-sync is off.
					       boolean	isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
					       if (ch_autoSync.isSelected())
					       {
						  tf_polling.setEnabled(!isBroadcast);
						  tf_timeout.setEnabled(!isBroadcast);
						  tf_IP.setEnabled(!isBroadcast);
						  tf_backup1.setEnabled(!isBroadcast);
						  tf_backup2.setEnabled(!isBroadcast);
						  tf_backup3.setEnabled(!isBroadcast);
                                                  ipv4v6Panel.getRadioButtonIPv4().setEnabled(!isBroadcast);
                                                  ipv4v6Panel.getRadioButtonIPv6().setEnabled(!isBroadcast);
					       }	  
					    }
					  });
      cb_clientType.addItemListener(new ItemListener()
      {
         // JComboBox sends one event for deselection and one for selection, so this runs twice per
         // change. That is harmless because the handler reads only the current selection.
         public void itemStateChanged(ItemEvent evt)
         {
            cb_clientTypeItemListener();
         }
      });

      ch_autoSync.setText(GlobalResources.getLocalString(
	 "SNTPConfigDialogContent.AutoSync"));
      l_mode.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Mode"));
      l_polling.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Polling"));
      l_timeout.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Timeout"));
      l_ipAddr.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.PriServerIP"));
      l_backup1.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.FirstServerIP"));
      l_backup2.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.SecondServerIP"));
      l_backup3.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.ThirdServerIP"));
      l_secPolling.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.seconds"));
      l_secTimeout.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.seconds"));
      tf_backup1.setMinimumSize(new Dimension(110, 21));
      tf_backup1.setColumns(10);
      tf_backup2.setMinimumSize(new Dimension(110, 21));
      tf_backup2.setColumns(10);
      tf_backup3.setMinimumSize(new Dimension(110, 21));
      tf_backup3.setColumns(10);
      tf_polling.setMinimumSize(new Dimension(110, 21));
      tf_polling.setColumns(10);
      tf_timeout.setMinimumSize(new Dimension(110, 21));
      tf_timeout.setColumns(10);
      // set render ip address
      this.ipv4v6Panel.setTextFieldIPsFreeText(this,this.tf_IP);
      
     
      // Labels get a wider left inset than the input fields so each field sits slightly apart from
      // its label.
      Insets insetsLabel = new Insets(3, 16, 0, 0);
      Insets insetsText = new Insets(3, 5, 0, 0);

      // The layout starts at column 1, row 0. Column 0 is used only by the IP version panel, which
      // spans four columns on its own row.
      GridBagConstraints gridbag = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          insetsLabel, 0, 0);
      
      add(ch_autoSync, gridbag); gridbag.gridy++;
      gridbag.insets = insetsLabel;
      add(labelClientType, gridbag); gridbag.gridx++;
      gridbag.insets = insetsText;
      add(cb_clientType, gridbag); gridbag.gridx = 1;gridbag.gridy++;
      gridbag.insets = insetsLabel;
      add(l_mode, gridbag); gridbag.gridx++;
      gridbag.insets = insetsText;
      add(cb_mode, gridbag); gridbag.gridx = 1; gridbag.gridy++;
      gridbag.insets = insetsLabel;
      add(l_polling, gridbag); gridbag.gridx++;
      gridbag.insets = insetsText;
      add(tf_polling, gridbag); gridbag.gridx++;
      gridbag.insets = insetsLabel;
      add(l_secPolling, gridbag); gridbag.gridx = 1; gridbag.gridy++;
      gridbag.insets = insetsLabel;
      add(l_timeout, gridbag); gridbag.gridx++;
      gridbag.insets = insetsText;
      add(tf_timeout, gridbag); gridbag.gridx++;
      gridbag.insets = insetsLabel; 
      add(l_secTimeout, gridbag); gridbag.gridx = 0; gridbag.gridy++;
      gridbag.insets = insetsLabel;
      // The IP version panel stretches horizontally across all four columns. The constraints are
      // reset right after it so later cells are not stretched.
      gridbag.gridwidth = 4;
      gridbag.weightx = 1;
      gridbag.fill = GridBagConstraints.HORIZONTAL;
      add(ipv4v6Panel, gridbag); gridbag.gridx = 1; gridbag.gridy++;
      gridbag.insets = insetsLabel;
      gridbag.fill = GridBagConstraints.NONE;
      gridbag.gridwidth = 1;
      gridbag.weightx = 0;
      add(l_ipAddr, gridbag); gridbag.gridx++;
      gridbag.insets = insetsText;
      gridbag.gridwidth = 2;
      gridbag.fill = GridBagConstraints.HORIZONTAL;
      // The primary address field spans two columns and fills them, so long IPv6 addresses have
      // room.
      add(tf_IP, gridbag);
      
      
   }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   protected void cb_clientTypeItemListener()
   {
      // Updates the range labels, then enables polling and mode for SNTP, or disables them and
      // forces unicast for any other type. It dereferences the model through setLabelSecondsLimit,
      // so it needs a model to be set.
      S_NTPClientType selectedObj = (S_NTPClientType) cb_clientType.getSelectedItem();
      setLabelSecondsLimit();
      if (S_NTPClientType.SNTP.equals(selectedObj))
      {  // selected SNTP
         tf_polling.setEnabled(true);
         cb_mode.setEnabled(true);
      }
      else  // selected NTP
      {
         tf_polling.setEnabled(false);
         // Forcing NO fires the mode listener when the previous value was YES, which re-evaluates
         // the unicast field enabling.
         cb_mode.setSelectedItem(BoolYN.NO); // not support broadcast on NTP client
         cb_mode.setEnabled(false);
      }
   }
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
   private void  setIPPanelRadioButton()
   {
       String        addrStr;
       // Without a model this does nothing. With a model, the radio button and tf_IP follow the
       // model's primary address, using the same colon test as getFromModel.
       SNTPConfigDialogModel	model = (SNTPConfigDialogModel)this.model;
   
       if (model != null)
       {
	   IPAddress iPAddress = model.getPrimIPAddr();
           
	   if (iPAddress != null)
	   {
	       addrStr = iPAddress.toString();
	       if(!addrStr.contains(":"))
	       {
		   ipv4v6Panel.getRadioButtonIPv4().setSelected(true);            
	       }
	       else
	       {              
		   ipv4v6Panel.getRadioButtonIPv6().setSelected(true);            
	       }

	       tf_IP.setText(iPAddress.toString());
	   }
	   else
	   {
	       ipv4v6Panel.getRadioButtonIPv4().setSelected(true);
	   }
       }
   }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   @Override
    public void changeIPFormat(ItemEvent e)
    {
        // Installs a new empty IPFormatDocument on tf_IP whenever the IP version changes, so any
        // typed address is cleared. The boolean argument is true for IPv4 and false for IPv6.
        boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
        if (isIPv6)
        {
            tf_IP.setDocument(new IPFormatDocument(false));
        }
        else
        {
            tf_IP.setDocument(new IPFormatDocument(true));
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public String getTitleFormat()
    {
       SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;
       
       // Elements with NTP_CLIENT support get a title built from this class name plus
       // ".TitleFormat.NTP"; all others keep the superclass title.
       if (model.isSupported(SupportItem.NTP_CLIENT))
       {
          return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.NTP");
       }
       return super.getTitleFormat();
    }   
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setVersionSupport(MLSupport ver)
    {
       // The support level both sets visibility (shown only at level 3) and is passed on to the
       // widgets' own setSupport.
       int        ntpClientSupport = ver.getNtpClientSupport();
       labelClientType.setVisible(ntpClientSupport == 3);
       labelClientType.setSupport(ntpClientSupport);
       cb_clientType.setVisible(ntpClientSupport == 3);
       cb_clientType.setSupport(ntpClientSupport);
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void setLabelSecondsLimit()
    {
       SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;
       S_NTPClientType clientType = (S_NTPClientType) cb_clientType.getSelectedItem();
       
       // The timeout range shown comes from the model for the selected client type, while the
       // polling range uses the class constants. Both texts are formatted with min, max and the
       // localized seconds unit.
       l_secTimeout.setText(MessageFormat.format(GlobalResources.getLocalString("Label.Range"),
          model.getTimeoutMinInterval(clientType), model.getTimeoutMaxInterval(clientType), 
          GlobalResources.getLocalString(MeasurementUnit.SEC)));

       l_secPolling.setText(MessageFormat.format(GlobalResources.getLocalString("Label.Range"),
          MIN_POLLING_INTERVAL, MAX_POLLING_INTERVAL, GlobalResources.getLocalString(MeasurementUnit.SEC)));
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public String[]            getTl1OperationConmmands()
   {
      // The operation uses exactly one TL1 command, the same one getTl1Command returns.
      return new String[]{getTl1Command()};
   }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   public static String         getTl1Command()
   {
      // Static so the command can be obtained without building the dialog.
      return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SNTP,CommandModifier.CLIENT);
   }
}
