/*
 * Edits the DSx1 system settings of a network element in a Swing dialog: line type, CES load per
 * packet, jitter buffer size and, when PWE is supported, protocol, retiming, own IP, COS, TOS and
 * UDP source, plus an option to apply the change to the HSL peer. getFromModel fills the widgets
 * from a DSX1SystemConfigDialogModel, and only afterwards attaches the type, protocol and retiming
 * listeners, so loading stored values does not trigger a rebuild of the load list. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * first failure yields both a message and a field to focus. performEdit copies the widgets back
 * into the model and commits through the model's performEdit. The flags isInit, isFirstTime and
 * isExist are shared by the load-list builders and the load combo listener, so that a stored load
 * missing from the generated choices is still shown.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.PweProtocol;
import com.talnoTec.mlenum.PweRetiming;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DSX1SystemConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ComboBoxEditor;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Bound to DSX1SystemConfigDialogModel through getModelClass; every method that needs
 * model-specific calls casts the inherited model field to that type first.
 */
public class DSx1SystemConfigDialogContent extends DialogContent {

	/** The Combo box for DSx1 type.*/ 
	private final DialogComboBox cb_dsx1Type =  new DialogComboBox(DSX1TYPE.class);
	/** The Label for DSx1 type.*/ 
	private final DialogBoldLabel l_dsx1Type = new DialogBoldLabel();
	/** The Label for number of cells loaded into each CES packet.*/ 
	private final DialogBoldLabel l_ceload = new DialogBoldLabel();
	/** The Combo box for number of cells loaded into each CES packet.*/ 
	private final DialogComboBox cb_ceload = new DialogComboBox();
	/** The Label for ceload By.*/ 
	private final DialogBoldLabel l_celoadBy = new DialogBoldLabel();
	/** The Combo box for CES Jitter BUF size.*/ 
	private final DialogComboBox cb_cesJBufSize = new DialogComboBox();
	/** The Label for CES Jitter BUF size.*/ 
	private final DialogBoldLabel l_cesJBufSize = new DialogBoldLabel();
	/** The unit Label for CES Jitter BUF size.*/ 
	private final DialogBoldLabel l_cesJBufSizeMs = new DialogBoldLabel();
	/** The CheckBox to apply configure also HSL.*/ 
	private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
	/** The label for applying the changes to the HSl side in addition to the E1/T1 side.*/ 
	private DialogNoteLabel l_applyToHSLNote = new DialogNoteLabel();
	/** The Label for aditional note.*/ 
	private final DialogNoteLabel labelNote = new DialogNoteLabel();
	/** The Label for PWE protocol.*/ 
	private final DialogBoldLabel l_pweProtocol = new DialogBoldLabel();
	/** The Combo box for PWE protocol.*/ 
	private final DialogComboBox cb_pweProtocol   = new DialogComboBox(PweProtocol.class);
	/** The Label for PWE retiming.*/ 
	private final DialogBoldLabel l_pweRetiming = new DialogBoldLabel();
	/** The field for the combo box of the PWE retiming.*/ 
	private final DialogComboBox cb_pweRetiming = new DialogComboBox();
	/** PWE own IP field Label. */
	private final DialogBoldLabel l_pweOwnIp = new DialogBoldLabel();
	/** The field for PWE own IP.*/ 
	private final DialogTextField tf_pweOwnIp = new DialogTextField();
	/** PWE Cos field Label. */
	private final DialogBoldLabel l_pweCos = new DialogBoldLabel();
	/** Pwe Cos combo box.*/ 
	private final DialogComboBox cb_pweCos = new DialogComboBox();
	
	/** PWE Tos field Label. */
	private final DialogBoldLabel l_pweTos = new DialogBoldLabel();
	/** PWE Tos range field Label. */
	private final DialogPlainLabel l_pweTosRange = new DialogPlainLabel();
	/** The field for Tos.*/ 
	private final DialogTextField tf_pweTos = new DialogTextField();
	/** PWE Udp Sa Field Label. */
	private final DialogBoldLabel    l_pweUdpSa   = new DialogBoldLabel();
	/** PWE Udp Sa Range Field Label. */
	private final DialogPlainLabel    l_pweUdpSaRange   = new DialogPlainLabel();
	/** The field for Udp Sa.*/ 
	private final DialogTextField tf_pweUdpSa = new DialogTextField();
	
	/** The panel for system settings.*/ 
	private final JPanel panelSys = new JPanel();
	/** Flag if the ceload is existed in the combo box.*/ 
	private  boolean isExist = false;
	/** Flag if first it time.*/ 
	private  boolean isFirstTime = true;
	
	/** Flag set while the dialog is being filled from the model.*/ 
	private boolean isInit = true;
	
	/**
	 * Set to true by getFromModel when it finds an enabled DSx1 port on any CES port; the
	 * validation methods query the model's isDSX1PortEnable rather than this field.
	 */
	private boolean dsx1PortEnable=false;
	
	
	/**
	 * Largest jitter buffer choice: getFromModel adds powers of two from 1 up to this value,
	 * giving 1, 2, 4, 8 and 16, and the checks reject this size when it is paired with the
	 * smallest load of the selected type.
	 */
	private static int CESJBUFSIZE = 16;
	
	  
	/** PWE Cos Max.*/ 
	private static int           PWE_COS_MAX   = 7;

  
	/**
	 * Limit passed to the own-IP field's document; 15 characters fit a dotted IPv4 address such as
	 * 255.255.255.255.
	 */
	private static final int PWE_IP_MAX_LENGTH = 15;
	/** PWE COS Max lenth.*/ 
	private static final int PWE_COS_MAX_LENGTH = 2;
	/** PWE Udp Sa Max lenth.*/ 
	private static final int PWE_UDPSA_MAX_LENGTH =5;
	/** PWE Tos Max.*/ 
	private static final int MAX_PWE_TOS =   63;
	/** PWE UdpSA Max.*/ 
	private static final int MAX_PWE_UDPSA = 65535;

	/** Minimum version supporting the first parameters setting.*/ 
	public static final double R_7_0_FIRST_VERSION_TL1_REV = 7.0;

	
	/**
	 * Builds and lays out every widget through jbInit, then pins the type combo to 100 by 21
	 * pixels; an exception during setup is printed, not rethrown, so the object is still created.
	 */
	public DSx1SystemConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	    try  {
	    	jbInit();
			cb_dsx1Type.setMinimumSize(new Dimension(100, 21));
			cb_dsx1Type.setPreferredSize(new Dimension(100, 21));
			cb_dsx1Type.setMaximumSize(new Dimension(100, 21));

	     } catch (Exception e) {
	        e.printStackTrace();
	     }
    }
	
	  
	/**
	 * Returns true at the first failing check. In order: a type change while a DSx1 port is
	 * enabled, a load below the model minimum or above its maximum, the largest jitter buffer
	 * combined with the smallest load, a per-port payload that is too small, then TOS, UDP source
	 * and own IP when PWE is supported. The min and max are computed from the selected type, and
	 * with PWE also from the selected retiming and protocol; without PWE both are passed as null.
	 */
	public boolean hasInputErrors()
	  {
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
		
		// With PWE, the model's isFramerChange judges whether the selected type is a change;
		// without PWE, a visible type combo whose selection differs from the stored type counts as
		// one. Either way the check fails only while the model reports an enabled DSx1 port.
		if(model.isSupported(SupportItem.PWE))
		  {
			//check DSx1Type changes only if enabled dsx1 port exist
			if(model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem()))
				return true;
		  }else {
			  // The comparison uses != on enum constants, that is identity, and is skipped
			  // entirely when setVersionSupport has hidden the type combo.
			  if(model.isDSX1PortEnable() && cb_dsx1Type.isVisible())
				  // cannot change the type while a dsx1 port is enabled
				if(cb_dsx1Type.getSelectedItem() != model.getDsx1Type())
					return true;
		}//end if pwe

		
		//check if the ceload is in range:
		if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < 
				model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
										model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
										model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)||
		   Integer.parseInt(cb_ceload.getSelectedItem().toString()) > 
		   		model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
		   								model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
		   								model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)	   
		  )
		  	return true;
		
		//check if The JITBuffer Size need smaller CELOAD	
		  if (Integer.valueOf( CESJBUFSIZE ).equals( cb_cesJBufSize.getSelectedItem() ))
		  {
			// With the largest buffer selected, the smallest load of the selected type is
			// rejected: CELLOADBYFRAME_MIN for framed T1 or E1, and the per-type byte minimum for
			// unframed T1 or E1. equals compares the combo item with the constant, so a match
			// needs both to be equal objects of the same boxed type.
			if((((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F) || ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)) && cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN ))
				  return true;
			else if (((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF ) && (cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN  )))
					  return true;
			else if (((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF ) && (cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN  )))
					  return true;			  
		  }
		  
		// Unless the model reports CES_V35_ONLY, every DSx1 port of every CES port is checked: the
		// part of its channel string after the first "-" is multiplied by the selected load, and a
		// product below getValidPayloadChannel for the chosen retiming and protocol is an error.
		// For example, a channel string "1-4" with a load of 8 gives 4 times 8, which is 32.
		if(!model.isSupported(SupportItem.CES_V35_ONLY)){
			//check if CESPayload is validate:
			for(int cesPort=1; cesPort<=model.getMetaLightNE().getCESPortCount(); cesPort++)
				for(int port=1; port<=model.getMetaLightNE().getDSx1PortCount(); port++){
					// Ports are addressed by 1-based CES port number and DSx1 port number.
					DSx1Port dsx=model.getMetaLightNE().getDSx1Port(cesPort, port);
					// A port whose channel string is null is skipped before the split.
					if((dsx.getChannelsAsString()!= null) && (dsx.getChannelsAsString()!= "")) 
						if((Integer.valueOf(dsx.getChannelsAsString().split("-")[1]))*(Integer)cb_ceload.getSelectedItem() < model.getValidPayloadChannel((PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem()))
							return true;
				}
		}
		
		// PWE fields are checked only when PWE is supported, and an empty field passes. TOS above
		// MAX_PWE_TOS (63) and UDP source above MAX_PWE_UDPSA (65535) fail.
		if (model.isSupported(SupportItem.PWE))
		{
			if(tf_pweTos.getText().length() != 0)
				if(Integer.valueOf(tf_pweTos.getText()).intValue() > MAX_PWE_TOS)
					return true;
			if(tf_pweUdpSa.getText().length() != 0)
				if(Integer.valueOf(tf_pweUdpSa.getText()).intValue() > MAX_PWE_UDPSA)
					return true;
			// The own IP is judged only by constructing an IPAddress from the text; an
			// IllegalArgumentException from that constructor marks it invalid, and the created
			// object is not kept.
			if(tf_pweOwnIp.getText().length() != 0)
			{
				try{
					IPAddress ipPweOwn = new IPAddress(tf_pweOwnIp.getText());
				}catch(IllegalArgumentException exc){
					return true;
				}
			}		 
		}
	  // Every check passed, so the controller may go on to performEdit.
	  return false;
  }

	/** 
     * Gets the error message that will appear as dialog.
     * After the controller calls {@link #hasInputErrors}, it uses this method to retriev the error message.  
     * May be null, in which case only the abstract datafield specific error messages will appear.
     * <br> if there is support for pwe only if in dsx1 Ports disable.
     * @return the error message of the first failed check, otherwise the super class message
     * @see #hasInputErrors
     */
	public String getInputErrorMessage()
	{
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;

		// Mirrors hasInputErrors check by check, returning a localized text for the first failure;
		// for range messages MessageFormat fills the pattern's arguments with the numbers passed
		// after the key.
		if(model.isSupported(SupportItem.PWE))
		  {
			//check DSx1Type changes only if enabled dsx1 port exist
			if(model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem()))
				 return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
		  }else {
			  if(model.isDSX1PortEnable() && cb_dsx1Type.isVisible())
				  // cannot change the type while a dsx1 port is enabled
				if(cb_dsx1Type.getSelectedItem() != model.getDsx1Type())
					return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
		}//end if pwe

		
		//check if the ceload is in range:
		if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < 
				model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
										model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
										model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)||
		   Integer.parseInt(cb_ceload.getSelectedItem().toString()) > 
		   		model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
		   								model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
		   								model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)	   
		  )
		  { 
			// The message receives the minimum and then the maximum load, recomputed with the same
			// type, retiming and protocol arguments as the check, so the bounds shown are exactly
			// the bounds tested.
			return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesLoad"), 
										new Integer(model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
											model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
											model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)), 
												new Integer(model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
													model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
													model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)));

		  }
		  

		
		//check if The JITBuffer Size need smaller CELOAD	
		  if (Integer.valueOf( CESJBUFSIZE ).equals( cb_cesJBufSize.getSelectedItem() ))
		  {
			if((((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F) || ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)) && cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN ))
			{
	        	// Arguments are the selected buffer size, parsed from the item's text, and the
	        	// minimum load that cannot be combined with it; the two unframed branches below
	        	// differ only in which minimum they pass.
	        	return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"), new Integer (Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())),new Integer(DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN));
			}else if (((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF ) && (cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN  )))
			{
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"), new Integer (Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())),new Integer(DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN));	
			}else if (((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF ) && (cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN  )))
			{
				return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"), new Integer (Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())),new Integer(DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN));	
			}
		  }
		
			//check if CESPayload is validate:
			for(int cesPort=1; cesPort<=model.getMetaLightNE().getCESPortCount(); cesPort++)
				for(int port=1; port<=model.getMetaLightNE().getDSx1PortCount(); port++){
					// payLoad is computed for each port before the channel test and reused as the
					// second message argument, with 0 as the first.
					DSx1Port dsx=model.getMetaLightNE().getDSx1Port(cesPort, port);
					int payLoad=model.getValidPayloadChannel((PweRetiming)cb_pweRetiming.getSelectedItem(),(PweProtocol)cb_pweProtocol.getSelectedItem());		
					if((dsx.getChannelsAsString()!= null) && (dsx.getChannelsAsString()!= "")) 
						if((Integer.valueOf(dsx.getChannelsAsString().split("-")[1]))*(Integer)cb_ceload.getSelectedItem() < payLoad)
							return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesPayloadInvalid"), new Integer(0), new Integer(payLoad));
				}

	  
		// Same TOS, UDP source and own-IP rules as in hasInputErrors; each failure has its own
		// resource key, and the range messages pass 0 as the lower bound.
		if (model.isSupported(SupportItem.PWE))
		{
			if(tf_pweTos.getText().length() != 0)
				if(Integer.valueOf(tf_pweTos.getText()).intValue() > MAX_PWE_TOS)
					return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.PweTosInvalidRange"), new Integer(0), new Integer(MAX_PWE_TOS));
			if(tf_pweUdpSa.getText().length() != 0)
				if(Integer.valueOf(tf_pweUdpSa.getText()).intValue() > MAX_PWE_UDPSA)
					return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.PweUdpSaInvalidRange"), new Integer(0), new Integer(MAX_PWE_UDPSA));
			if(tf_pweOwnIp.getText().length() != 0)
			{
				try{
					IPAddress ipPweOwn = new IPAddress(tf_pweOwnIp.getText());
				}catch(IllegalArgumentException exc){
					return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.PweOwnIpInvalid");
				}
			}		 
		}
	  
	  // When no check here fails, the superclass provides the message, which may be null.
	  return super.getInputErrorMessage();
	}

  
	/** 
	 * The controller must know for which field he can start to edit.
	 * This is based on the hasInputErrors() method. in terms trv that not all models can have this property
	 * the implementation is provided by the providing class itself.
	 * @see com.talnoTec.pcgui.view.ViewItem#setFocusOnErrorField()
	 */
	public void setFocusOnErrorField(){
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;

		// With PWE, an enabled DSx1 port sends focus to the type combo and ends the method,
		// whatever type is selected.
		if(model.isSupported(SupportItem.PWE))
		  {
			//check DSx1Type changes only if enabled dsx1 port exist
			if(model.isDSX1PortEnable())
			{
				cb_dsx1Type.requestFocus();
				return;
			}
			else if(model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem()))
			  {
				cb_dsx1Type.requestFocus();
			        return;
			  }
		  }else {
			  // Without PWE, focus goes to the type combo only when the visible selection differs
			  // from the stored type.
			  if(model.isDSX1PortEnable() && cb_dsx1Type.isVisible())
			  // cannot change the type while a dsx1 port is enabled
				if(cb_dsx1Type.getSelectedItem() != model.getDsx1Type()){
					cb_dsx1Type.requestFocus();
				        return;
				}
		}//end if pwe

		
		//check if the ceload is in range:
		if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) < 
				model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
										model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
										model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)||
		   Integer.parseInt(cb_ceload.getSelectedItem().toString()) > 
		   		model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), 
		   								model.isSupported(SupportItem.PWE) ? (PweRetiming)cb_pweRetiming.getSelectedItem() : null, 
		   								model.isSupported(SupportItem.PWE) ? (PweProtocol)cb_pweProtocol.getSelectedItem() : null)	   
		  )
		  {
		      // An out-of-range load moves focus to the load combo and stops the search.
		      cb_ceload.requestFocus();
		      return;
		  }
		
		
		  // When the stored load was inserted at index 0 because it was missing from the generated
		  // choices (isExist false) and is still selected, the method returns here without moving
		  // focus. The frames value is consulted first, the bytes value only when no frames value
		  // is stored.
		  if(model.getCesLoadByBytes() != null)
		    {
		       if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals( model.getCesLoadByBytes())) 
			  return;
		    }else if( model.getCesLoadByFrames() != null)
		      { 
			 if(!isExist && cb_ceload.getSelectedIndex() == 0 && cb_ceload.getSelectedItem().equals( model.getCesLoadByFrames()) ) 
			    return;
		      }
		//check if The JITBuffer Size need smalle CELOAD	
		  if (Integer.valueOf( CESJBUFSIZE ).equals( cb_cesJBufSize.getSelectedItem() ))
		  {
			if((((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F) || ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)) && cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN ))
				  return ;
			else if (((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF ) && (cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN  )))
					  return;
			else if (((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF ) && (cb_ceload.getSelectedItem().equals( DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN  )))
					  return;			  
		  }
		  //check if the payload is validate
			for(int cesPort=1; cesPort<=model.getMetaLightNE().getCESPortCount(); cesPort++)
				for(int port=1; port<=model.getMetaLightNE().getDSx1PortCount(); port++){
					// The same per-port payload test as in hasInputErrors; a shortfall on any port
					// moves focus to the load combo.
					DSx1Port dsx=model.getMetaLightNE().getDSx1Port(cesPort, port);
					if((dsx.getChannelsAsString()!= null) && (dsx.getChannelsAsString()!= "")) 
						if((Integer.valueOf(dsx.getChannelsAsString().split("-")[1]))*(Integer)cb_ceload.getSelectedItem() < model.getValidPayloadChannel((PweRetiming)cb_pweRetiming.getSelectedItem(),(PweProtocol)cb_pweProtocol.getSelectedItem()))
						{
							cb_ceload.requestFocus();
							return;
						}
				}
		  


		// For the PWE fields the offending text is cleared right after focus is requested, so the
		// user starts that field over.
		if (model.isSupported(SupportItem.PWE))
		{
			if(tf_pweTos.getText().length() != 0)
				if(Integer.valueOf(tf_pweTos.getText()).intValue() > MAX_PWE_TOS)
				{
					tf_pweTos.requestFocus();
					tf_pweTos.setText("");
					return;
				}
			if(tf_pweUdpSa.getText().length() != 0)
				if(Integer.valueOf(tf_pweUdpSa.getText()).intValue() > MAX_PWE_UDPSA)
				{
					tf_pweUdpSa.requestFocus();
					tf_pweUdpSa.setText("");					
					return;
				}
			if(tf_pweOwnIp.getText().length() != 0)
			{
				try{
					IPAddress ipPweOwn = new IPAddress(tf_pweOwnIp.getText());
				}catch(IllegalArgumentException exc){
					tf_pweOwnIp.requestFocus();
					tf_pweOwnIp.setText("");					
					return;
				}
			}		 
		}
	  
	 }


	/**
	 * Returns true when PWE is supported, at least one detected CPE lacks PWE support, and either
	 * the selected protocol is not CESOETH or, where MLE16E_CARD is not supported, the selected
	 * retiming is not DIFF_ENH. getWarningMessage applies the same conditions to build its text.
	 */
	public boolean needWarning()
	{
		if(model.isSupported(SupportItem.PWE)){
			int noPweCounter = 0;
			int cpeSize = 0;
			// A null CPE list counts as zero CPEs; the array is fetched again from the list on
			// every iteration.
			if(model.getMetaLightNE().getDetectedCPEsList() != null)
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			for(int i=0;i<cpeSize;i++)
			{
				IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
				if(!detectedCpe.isSupported(SupportItem.PWE))
				{
					noPweCounter++;
				}
			}
			// Only whether the count is nonzero matters: one CPE without PWE support is enough to
			// test the settings.
			if(noPweCounter != 0){
				if(!PweProtocol.CESOETH.equals((PweProtocol)cb_pweProtocol.getSelectedItem()))
					return true;

				if(!model.isSupported(SupportItem.MLE16E_CARD) && !PweRetiming.DIFF_ENH.equals((PweRetiming)cb_pweRetiming.getSelectedItem()))
					return true;
			}
		}	
		
		return false;
	}

	/**
	 * Appends one localized warning per failing condition, so both may appear together. Returns
	 * null when PWE is unsupported or every detected CPE supports PWE, and an empty string when
	 * CPEs lack PWE but protocol and retiming both match.
	 */
	public String getWarningMessage()
	{
		if(model.isSupported(SupportItem.PWE)){
			int noPweCounter = 0;

			int cpeSize = 0;
			if(model.getMetaLightNE().getDetectedCPEsList() != null)
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			for(int i=0;i<cpeSize;i++)
			{
				IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
				if(!detectedCpe.isSupported(SupportItem.PWE))
				{
					noPweCounter++;
				}
			}
			StringBuffer tempBuff = new StringBuffer();
			if(noPweCounter!=0)
			{
				if(!PweProtocol.CESOETH.equals((PweProtocol)cb_pweProtocol.getSelectedItem()))
					tempBuff.append(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.WarnMsg.CPE658InteropPweProtocol"));

				if(!model.isSupported(SupportItem.MLE16E_CARD) && !PweRetiming.DIFF_ENH.equals((PweRetiming)cb_pweRetiming.getSelectedItem()))
					tempBuff.append(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.WarnMsg.CPE658InteropPweRetiming"));

				return tempBuff.toString();
			}
		}	
		return null;
	}
	
	
	/**
	 * Tells the data field to write the edited data to the model.
	 * @return Typically returns true.
	 */
	public boolean performEdit(){
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;

		// Without SYS_STANDARD support the selected type is stored directly; with it,
		// getDSX1TypeFramerStandard maps the type to an array, and its element at index 1 is
		// stored as the SSM framer.
		if(!model.isSupported(SupportItem.SYS_STANDARD))
			{
				model.setDsx1Type((DSX1TYPE)cb_dsx1Type.getSelectedItem());
			}
		else{
			// the model saves frame type also - resupond to dsx1type change - need to save framer type to sys
			StringEnumeration[] dSX1TypeFramerStandard=model.getDSX1TypeFramerStandard((DSX1TYPE)cb_dsx1Type.getSelectedItem());
				// Only index 1 of the returned array is read, and it is cast to SSMFramer.
				model.setDsx1Framer((SSMFramer)dSX1TypeFramerStandard[1]);
		}
		
		// Load values are written only for product models other than the three excluded here;
		// getFromModel hides the load and buffer widgets for the same three checks.
		if(!model.getProductSupport().isModel2316() && !model.getProductSupport().isModel6916EN() && !model.getProductSupport().isModel65xx() )
		{
			// A selection other than the empty string is stored as frames or bytes: with PWE the
			// model's isUnframedType decides, without PWE framed T1 or E1 means frames and any
			// other type means bytes. An empty selection clears the matching value to null, chosen
			// by the same framed or unframed rule.
			if(!cb_ceload.getSelectedItem().equals(""))
			{
				if( model.isSupported(SupportItem.PWE) )
				{
					if(model.isUnframedType())
						model.setCesLoadByBytes(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
					else
						model.setCesLoadByFrames(Integer.parseInt(cb_ceload.getSelectedItem().toString()));	
				}else if(  ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F) || ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)  )
				{
					model.setCesLoadByFrames(Integer.parseInt(cb_ceload.getSelectedItem().toString()));	
				}else{
					model.setCesLoadByBytes(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
				}	
			}else if( ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F  ) || ((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)   )
			{
				model.setCesLoadByFrames(null);
			}else {
				model.setCesLoadByBytes(null);
			}
		}
		
		// The buffer size is written only when the product supports CES, the same condition under
		// which getFromModel fills cb_cesJBufSize.
		if(!model.getProductSupport().isModel2316() && !model.getProductSupport().isModel6916EN() && !model.getProductSupport().isModel65xx() && model.getProductSupport().isSupported(SupportItem.CES)){
				model.setCesJBufSize((Integer)cb_cesJBufSize.getSelectedItem());
		}
		
		// With PWE, protocol and COS are always written; retiming, TOS and UDP source only when
		// neither V35 nor MLE16E_CARD is supported, and an empty TOS or UDP field is stored as
		// null.
		if( model.isSupported(SupportItem.PWE) ){
			model.setPweProtocol((PweProtocol)cb_pweProtocol.getSelectedItem());
			model.setPweCos((Integer)cb_pweCos.getSelectedItem());
			if(!model.isSupported(SupportItem.V35) && !model.isSupported(SupportItem.MLE16E_CARD)){
				model.setPweRetiming((PweRetiming)cb_pweRetiming.getSelectedItem());
				model.setPweTos(tf_pweTos.getText().length()>0?Integer.valueOf(tf_pweTos.getText()):null);
				model.setPweUdpSa(tf_pweUdpSa.getText().length()>0?Integer.valueOf(tf_pweUdpSa.getText()):null);
			}
		}	
		
		
		// The HSL peer flag and the peer list built by the network element are set only when the
		// checkbox is both enabled and visible; in every other case the flag is forced to false.
		if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible())
		{
			model.setHSLPeer(cb_applyToHSL.isSelected());
			model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
		}else{
	        	model.setHSLPeer(false);
	         }

		
		// First commit. A TL1 error whose trimmed description contains the enabled-DSx1-port text
		// is shown as a localized error dialog and the method carries on; any other TL1 error is
		// rethrown to the caller. The HSL flag is cleared before the description is inspected.
		try{
			model.performEdit();
			}catch(TL1ErrorException e){
				model.setHSLPeer(false);
					String errorString = e.getTL1Error().getErrorDescription().trim();
					if(errorString.contains("at least one DSX1 ports is enabled"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable"));
					}else{
						throw e;
						}
			}

		// Clearing the flag after the first commit means the second commit runs with the HSL peer
		// flag false.
		model.setHSLPeer(false);
		if( model.isSupported(SupportItem.PWE) )
		{
			// Own IP is set after the first commit, only for hardware without V35, CES_DSX1_ONLY
			// or MLE16E_CARD support; the second performEdit below runs in every PWE case and
			// handles TL1 errors the same way as the first.
			if(!model.isSupported(SupportItem.V35) && !model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.MLE16E_CARD))
				model.setPweOwnIp(tf_pweOwnIp.getText());
			try{
				model.performEdit();
				}catch(TL1ErrorException e){
					String errorString = e.getTL1Error().getErrorDescription().trim();
					if(errorString.contains("at least one DSX1 ports is enabled"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable"));
					}else{
						throw e;
						}
				}
		}
		// Returns true even when an enabled-port error was shown in a dialog.
		return true;
	}
	
	/**
	 * Supplies to the ControlDialog the DialogModel class this one matches.
	 */
	public Class<? extends DialogModel> getModelClass(){
		return DSX1SystemConfigDialogModel.class;
	}
	
	
	/**
	 * Tells the DialogContent to set itself according to the DialogModel data.
	 */
	public void getFromModel(){
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;

		// With SYS_STANDARD support the type list is narrowed to one family: E1 models lose the
		// two T1 entries, all others lose the two E1 entries.
		if( model.getMetaLightNE().isSupported(SupportItem.SYS_STANDARD) )
		{
			if(model.isTypeE1()) 
			{
				cb_dsx1Type.removeItem(DSX1TYPE.T1F);
				cb_dsx1Type.removeItem(DSX1TYPE.T1UNF);
			}
			else 
			{
				cb_dsx1Type.removeItem(DSX1TYPE.E1F);	
				cb_dsx1Type.removeItem(DSX1TYPE.E1UNF);
			}

		}
		// A null stored type falls back to the first remaining entry.
		if(model.getDsx1Type() != null)
			cb_dsx1Type.setSelectedItem(model.getDsx1Type());
		else
			cb_dsx1Type.setSelectedIndex(0);
		
		// The type listener is attached after the initial selection, so loading the stored type
		// does not run comboboxDsx1TypeAction.
		cb_dsx1Type.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) { comboboxDsx1TypeAction() ;  } }); 
		
		if(model.getProductSupport().isSupported(SupportItem.CES))
		{
			// Doubling from 1 up to CESJBUFSIZE gives 1, 2, 4, 8, 16; with no stored size, index
			// 2, the value 4, is selected.
			for(int i = 1; i<=CESJBUFSIZE; i = i*2 )
				cb_cesJBufSize.addItem(new Integer(i));

			if(model.getCesJBufSize()!= null)
				cb_cesJBufSize.setSelectedItem(model.getCesJBufSize());
			else
				cb_cesJBufSize.setSelectedIndex(2);
		}
		
		boolean hasCpes = false;
		if(model.getMetaLightNE().getDetectedCPEsList() != null)
			hasCpes =  model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length>0;

		
		// For each HSL index from getFirstIndexOfHSL through getHSLCount, a non-null HSL sets the
		// checkbox both enabled and selected exactly when its site is STU_C. Each later HSL
		// overwrites the earlier result, so the last non-null HSL decides.
		for(int i = model.getMetaLightNE().getFirstIndexOfHSL(); i<= model.getMetaLightNE().getHSLCount(); i++){
			if(model.getMetaLightNE().getHSL(i)!=null)
			{
				cb_applyToHSL.setEnabled(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
				cb_applyToHSL.setSelected(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
			}	
		}
		if(model.isSupported(SupportItem.PWE))
		{
			String tl1VerCpe = "";
			// As in the PWE checks elsewhere, a null detected CPE list counts as no CPEs.
			int cpeSize = 0;
			if(model.getMetaLightNE().getDetectedCPEsList() != null)
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			// With PWE and no detected CPEs, the HSL option is disabled and unselected, and the
			// note explains why.
			if(cpeSize==0)
			{
				cb_applyToHSL.setEnabled(false);
				cb_applyToHSL.setSelected(false);
				l_applyToHSLNote.setEnabled(false);
				l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));

			}else{
				// cesCounter counts CPEs that support CES; pweCounter counts CPEs that do not
				// support PWE.
				int cesCounter = 0;
				int pweCounter = 0;

				for(int i=0;i<cpeSize;i++)
				{
					IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
					if(detectedCpe.isSupported(SupportItem.CES))
						cesCounter++;
					if(!detectedCpe.isSupported(SupportItem.PWE))
					{
						pweCounter++;
					}
				}


				// When no detected CPE supports CES, the HSL option is disabled and unselected
				// with a not-applicable note, overriding whatever the HSL scan above set.
				if(cesCounter == 0 && cpeSize != 0)
				{
					cb_applyToHSL.setEnabled(false);
					cb_applyToHSL.setSelected(false);
					l_applyToHSLNote.setEnabled(false);
					l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNotApplicableCPENote"));

				}
				// The bottom note changes to an interoperation text when any CPE lacks PWE, and
				// otherwise keeps the text jbInit set.
				if(pweCounter !=0)
					labelNote.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.labelNote.ML658InteroptAsCPE"));
				else
					labelNote.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.labelNote.AllButIP"));
			}

			// CES ports and DSx1 ports are walked with 1-based numbers; break leaves only the
			// inner loop, so later CES ports are still scanned, which cannot undo a flag already
			// set to true.
			if(!model.getMetaLightNE().isSupported(SupportItem.CES_V35_ONLY)){
				for(int i=0;i<model.getMetaLightNE().getCESPortCount();i++)
					for(int j=0;j<model.getMetaLightNE().getDSx1PortCount();j++)
						if(model.getMetaLightNE().getDSx1Port(i+1,j+1).isEnabled()){
							dsx1PortEnable= true;
							break;
						}
			}
				
		}
		
		if( model.isSupported(SupportItem.PWE) )
		{		  
			// Retiming choices: ADAPTIVE and DIFF_ENH always, DIFF_BASIC only when both the TL1
			// version check and the product model check pass, DIFF_INDEP only when
			// getDiffIndepStatus is true.
			cb_pweRetiming.addItem(PweRetiming.ADAPTIVE);
			cb_pweRetiming.addItem(PweRetiming.DIFF_ENH);
			
			if((model.getProductSupport().isTl1VerSupport_7_4_5andUp()) && 
					(model.getProductSupport().isModel650S()))
				cb_pweRetiming.addItem(PweRetiming.DIFF_BASIC);
			
			if(model.getDiffIndepStatus())
				cb_pweRetiming.addItem(PweRetiming.DIFF_INDEP);
	
			// The stored protocol is selected first, then CESOPSN and SATOP are removed for V35,
			// CES_DSX1_ONLY or MLE16E_CARD hardware.
			cb_pweProtocol.setSelectedItem(model.getPweProtocol());
			if ((model.isSupported(SupportItem.V35)) || (model.isSupported(SupportItem.CES_DSX1_ONLY)) || (model.isSupported(SupportItem.MLE16E_CARD)))
			{
				cb_pweProtocol.removeItem(PweProtocol.CESOPSN);
				cb_pweProtocol.removeItem(PweProtocol.SATOP);
			}

			cb_pweRetiming.setSelectedItem(model.getPweRetiming());
	  
			// The own-IP field takes at most PWE_IP_MAX_LENGTH characters, restricted to the
			// IP-address character set that TL1StringDocument supplies.
			tf_pweOwnIp.setDocument(new TL1StringDocument(PWE_IP_MAX_LENGTH));
			((TL1StringDocument) tf_pweOwnIp.getDocument()).setAllowedChars(TL1StringDocument.getAllowIpAddressChars());
	  
			tf_pweTos.setDocument(new IntegerDocument(2));
			tf_pweUdpSa.setDocument(new IntegerDocument(PWE_UDPSA_MAX_LENGTH));
	  
			// COS choices run from 0 through PWE_COS_MAX, that is 0 to 7.
			for(int i =0; i <= PWE_COS_MAX; i++)
					cb_pweCos.addItem(new Integer(i));
	  
			tf_pweOwnIp.setText(model.getPweOwnIp());
	  
			cb_pweCos.setSelectedItem(model.getPweCos());
			
			tf_pweTos.setText(String.valueOf(model.getPweTos()));
			tf_pweUdpSa.setText(String.valueOf(model.getPweUdpSa()));
		
			l_ceload.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCeload"));
			l_cesJBufSize.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCesJBufSize"));
		}
		// The load list is built here while isFirstTime is still true, so the stored load is
		// selected or inserted. The protocol and retiming listeners are attached afterwards, and
		// each later change rebuilds the list and selects the model default instead.
		comboBoxCesPayloadAction();
		cb_pweProtocol.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent evt) { comboBoxCesPayloadAction(); }});
		cb_pweRetiming.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent evt) { comboBoxCesPayloadAction(); }});

		//Set PWE Cos Tos strings as appropriate for TL1 Version 7.0 and higher
		if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
		{
			l_pweCos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCosPriority"));
			l_pweTos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweTosPriority"));
		}

		
		// Without SYS_STANDARD support the content is fixed at 330 by 110 pixels through the
		// overridden setSize.
		if(!model.isSupported(SupportItem.SYS_STANDARD))
		{
			setSize(new Dimension(330, 110));
		}
		
		//Hide Label and command field in case of 2316/6916EN/65xx
		if(model.getProductSupport().isModel2316() || model.getProductSupport().isModel6916EN() || model.getProductSupport().isModel65xx() )
		{
			l_ceload.setVisible(false); 
			cb_ceload.setVisible(false);
			l_celoadBy.setVisible(false);
			cb_cesJBufSize.setVisible(false);
			l_cesJBufSize.setVisible(false);
			l_cesJBufSizeMs.setVisible(false);
		}
		// Clearing isInit lets comboboxDCeloadAction act on later load selections.
		isInit = false;
	}
	
	/**
	 * Initializes the dialog. Called by constructor.
	 */
	private void jbInit() throws Exception {	
		// The load listener is attached before any items exist; isInit keeps it from acting until
		// getFromModel finishes.
		cb_ceload.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) { comboboxDCeloadAction() ;  } }); 
		this.setLayout(new GridBagLayout());
		panelSys.setLayout(new GridBagLayout());
		panelSys.setOpaque(false);


		
		l_dsx1Type.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.dsx1Type"));
		l_ceload.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ceload"));
		l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
		l_cesJBufSize.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSize"));
		l_cesJBufSizeMs.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
		cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
		l_pweProtocol.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.PweProtocol"));
		l_pweRetiming.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.PweRetiming"));
		l_pweOwnIp.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweOwnIp"));
		l_pweCos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCos"));
		l_pweTos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweTos"));
		l_pweUdpSa.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweUdpSa"));
		// Default note text; getFromModel may replace it once detected CPEs are known.
		labelNote.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.labelNote.AllButIP"));
		
		// Starting state only; getFromModel's HSL scan and CPE checks may change both the
		// selection and the enabled state.
		cb_applyToHSL.setSelected(true);

        addComponentsToGrid();
        // The custom editor is installed after layout; it displays the text before the first space
        // of the selected item.
        cb_ceload.setEditor(new PayLoadComboBoxEditor());

    }
	
	/**
	 * Action performed after changing dsx1 type
	 */
	private void comboboxDsx1TypeAction() 
	{  
		DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
		
		// Each type gets its own load list and unit label: framed T1 uses frames 2, 4, 8, 16, 32,
		// framed E1 frames 1 to 32 by doubling, and unframed E1 bytes 32, 64, 128, 256, 512.
		// Framed types select CELLOADBYFRAME_DEFAULT and unframed types select the model default
		// for the type.
		if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F)
		{
			l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
			cb_ceload.removeAllItems();
			for(int i = 2; i <= 32; i*=2 )
				cb_ceload.addItem(i);
			cb_ceload.setSelectedItem(DSX1SystemConfigDialogModel.CELLOADBYFRAME_DEFAULT);
		}else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F)
		    {
		     	l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
		     	cb_ceload.removeAllItems();
		     	for(int i = 1; i <= 32; i*=2 )
					cb_ceload.addItem(i);
		     	cb_ceload.setSelectedItem(DSX1SystemConfigDialogModel.CELLOADBYFRAME_DEFAULT);
            }else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF)
            {
         	   l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
         	   cb_ceload.removeAllItems();

         	   // Unframed T1 gets 36 followed by 48, 96, 192, 384, 768 when
         	   // isTl1VerSupport_6_2_0andUp is true, and otherwise 24, 48, 96, 192, 384, 768.
         	   if(model.getProductSupport().isTl1VerSupport_6_2_0andUp())
			   {
				   cb_ceload.addItem(36);

				   for(int i = 48; i <= 768; i*=2 )
					   cb_ceload.addItem(i);
			   }else{
				   for(int i = 24; i <= 768; i*=2 )
					   cb_ceload.addItem(i);
			   }

         	   cb_ceload.setSelectedItem(model.getDefaultCesLoad((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null));
            }else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF)
            {
          	   l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
          	   cb_ceload.removeAllItems();
	   			for(int i = 32; i <= 512; i*=2 )
					cb_ceload.addItem(i);
          	   cb_ceload.setSelectedItem(model.getDefaultCesLoad((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null));
            }
		// A stored load that is not in the new list (frames first, then bytes) is inserted at
		// index 0 and selected, so the stored value stays visible. isExist is only ever set to
		// true, here and in comboBoxCesPayloadAction, so once a stored value has been found in a
		// list, later rebuilds do not insert it.
		if(model.getCesLoadByFrames() != null)
	    {
	            if(cb_ceload.containsValue(model.getCesLoadByFrames()))
	                    isExist=true;
	            if(!isExist)
	            {
	                    cb_ceload.insertItemAt(model.getCesLoadByFrames(),0);
	                    cb_ceload.setSelectedIndex(0);
	            }
	    }else if(model.getCesLoadByBytes() != null )
	    {
	            if(cb_ceload.containsValue(model.getCesLoadByBytes()))
	                    isExist=true;
	            if(!isExist)
	            {
	                    cb_ceload.insertItemAt(model.getCesLoadByBytes(),0);
	                    cb_ceload.setSelectedIndex(0);
	            }
	    }
		
	}
	/**
	 * Action performed after changing dsx1 ceload
	 */
	private void comboboxDCeloadAction() 
	{  
	    DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
	    // After initialization, while the stored load has not been found in a generated list,
	    // every load-combo action removes the model's stored value from the list, the frames value
	    // if set, otherwise the bytes value.
	    if(!isExist && !isInit)
	      {
	         if(model.getCesLoadByFrames() != null)
	           cb_ceload.removeItem(model.getCesLoadByFrames());
		  else if(model.getCesLoadByBytes() != null)
		         cb_ceload.removeItem(model.getCesLoadByBytes());
	      }
	}
	
	
     /** 
     * Sets the dialog size. 
     */
    public void setSize(Dimension size){
	// Pins minimum, maximum and preferred size to the same value so the layout keeps the content
	// at exactly this size.
	super.setSize(size);
	setMaximumSize(size);
	setMinimumSize(size);
	setPreferredSize(size);    
    }

    /**
     * Lays out one labelled row per setting inside panelSys, with column 2 holding unit or range
     * labels; GridBagLayout skips invisible components, so rows hidden by setVersionSupport take
     * no space.
     */
    private void addComponentsToGrid()
    {
    	cb_ceload.setMinimumSize(new Dimension(100, 21));
    	cb_pweRetiming.setMinimumSize(new Dimension(100, 21));
    	
    	// The range texts are passed through getLocalString using the text itself as the key.
    	l_pweUdpSaRange.setText(GlobalResources.getLocalString("1 - 65,535"));
    	l_pweTosRange.setText(GlobalResources.getLocalString("0 - 63"));
    	
        int rowIndex = 0;
        
    	panelSys.add(l_dsx1Type, new GridBagConstraints(0,rowIndex, 1,1, 1.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(cb_dsx1Type, new GridBagConstraints(1,rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++;
    	
    	panelSys.add(l_pweProtocol, new GridBagConstraints(0, rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(cb_pweProtocol, new GridBagConstraints(1, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++;
    	
    	panelSys.add(l_pweRetiming, new GridBagConstraints(0, rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(cb_pweRetiming, new GridBagConstraints(1, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++ ;
    	
    	panelSys.add(l_ceload, new GridBagConstraints(0,rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(cb_ceload, new GridBagConstraints(1,rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(l_celoadBy, new GridBagConstraints(2,rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,5), 0,0) );
    	rowIndex ++;

    	panelSys.add(l_cesJBufSize, new GridBagConstraints(0,rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(cb_cesJBufSize, new GridBagConstraints(1,rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(l_cesJBufSizeMs, new GridBagConstraints(2,rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++;

    	panelSys.add(l_pweOwnIp, new GridBagConstraints(0, rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(tf_pweOwnIp, new GridBagConstraints(1, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++;
    	
    	panelSys.add(l_pweUdpSa, new GridBagConstraints(0, rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(tf_pweUdpSa, new GridBagConstraints(1, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(l_pweUdpSaRange, new GridBagConstraints(2, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++;
    	
    	panelSys.add(l_pweCos, new GridBagConstraints(0, rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(cb_pweCos, new GridBagConstraints(1, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	rowIndex ++;


    	panelSys.add(l_pweTos, new GridBagConstraints(0, rowIndex, 1,1, 1.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(tf_pweTos, new GridBagConstraints(1, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0,0) );
    	panelSys.add(l_pweTosRange, new GridBagConstraints(2, rowIndex, 1,1, 0.0,1.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0) );
    	
    	
    	// panelSys spans two columns in row 0; the HSL checkbox and its note share row 2 and the
    	// general note fills row 3, so row 1 stays empty.
    	this.add(panelSys, new GridBagConstraints(0,0, 2,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0) );
    	
	this.add(cb_applyToHSL, new GridBagConstraints(0, 2, 1,1, 0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(15,5,0,0), 0,0) );
	this.add(l_applyToHSLNote, new GridBagConstraints(1, 2, 2,1, 0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(15,5,0,0), 0,0) );
	this.add(labelNote, new GridBagConstraints(0, 3, 2,1, 0.0,0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(15,5,0,0), 0,0) );
     }


	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	public void setVersionSupport(MLSupport ver)
	{
		// Widgets are shown from the MLSupport levels: the jitter buffer row needs
		// getCesJBufSizeSupport equal to 3, the type row needs getSysStandardSupport equal to 1,
		// protocol and COS need getPWESupport equal to 3. Retiming, own IP, UDP source, TOS and
		// both range labels also need getML65xxSupport and getMLESupport to differ from 3.
		boolean isSupportML65xx = ver.getML65xxSupport()==3;
		boolean isSupportMLE = ver.getMLESupport()==3;
		l_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		cb_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		l_cesJBufSize.setVisible(ver.getCesJBufSizeSupport()==3);
		cb_cesJBufSize.setVisible(ver.getCesJBufSizeSupport()==3);
		l_dsx1Type.setVisible(ver.getSysStandardSupport()==1);
		cb_dsx1Type.setVisible(ver.getSysStandardSupport()==1);
		l_pweProtocol.setVisible(ver.getPWESupport()==3);
		cb_pweProtocol.setVisible(ver.getPWESupport()==3);
		l_pweRetiming.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		cb_pweRetiming.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		l_pweOwnIp.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		tf_pweOwnIp.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		l_pweUdpSa.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		tf_pweUdpSa.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		l_pweCos.setVisible(ver.getPWESupport()==3 );
		cb_pweCos.setVisible(ver.getPWESupport()==3);
		l_pweTos.setVisible(ver.getPWESupport()==3  && !isSupportML65xx && !isSupportMLE);
		tf_pweTos.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		// The HSL checkbox and both notes are hidden when either of those two levels is 3; the
		// checkbox also needs getVerSupport_6_20Support equal to 3, and setSupport receives the
		// raw levels.
		cb_applyToHSL.setSupport(ver.getVerSupport_6_20Support());
	    cb_applyToHSL.setVisible(ver.getVerSupport_6_20Support()==3 && !isSupportMLE && !isSupportML65xx);
	    labelNote.setSupport(ver.getPWESupport());
	    labelNote.setVisible(ver.getPWESupport()==3 && !isSupportMLE && !isSupportML65xx);
	    l_applyToHSLNote.setSupport(ver.getPWESupport());
	    l_applyToHSLNote.setVisible(ver.getPWESupport()==3 && !isSupportMLE && !isSupportML65xx);
		l_pweUdpSaRange.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
		l_pweTosRange.setVisible(ver.getPWESupport()==3 && !isSupportML65xx && !isSupportMLE);
	}
	
	
	// action after changing Retiming Protocol
	   public void comboBoxCesPayloadAction() 
	   {  
	     DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
	     // Rebuilds the load list from scratch on every call; the unit label follows whichever
	     // stored load the model holds, frames first, and is left unchanged when neither is
	     // stored.
	     cb_ceload.removeAllItems();
	     
	     if(model.getCesLoadByFrames() != null)
	       l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
	     else if( model.getCesLoadByBytes() != null)
	            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));

	     
	     int maxLoad;
	     int minLoad;

		 // With PWE the range uses the model's stored type plus the current retiming and protocol;
		 // without PWE it uses the visible type combo, or the stored type when that combo is
		 // hidden.
		 if(model.isSupported(SupportItem.PWE))
		   {
		      maxLoad=model.getMaxCesLoadByte(model.getDsx1Type(), (PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem());
		      minLoad=model.getMinCesLoadByte(model.getDsx1Type(), (PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem());
		   }
	     else 
	         {
	       	    if(cb_dsx1Type.isVisible())
	       	    {
			    	maxLoad=model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), null, null);
			        minLoad=model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null,null );
	       	    }else{
	            maxLoad=model.getMaxCesLoadByte(model.getDsx1Type(),null,null);
	            minLoad=model.getMinCesLoadByte(model.getDsx1Type(),null,null);
	       	    }
			 } 

		   	// Without PWE and with isTl1VerSupport_6_1_2andUp true, an unframed T1 model gets 36
		   	// as an extra first choice ahead of the doubling sequence.
		   	if(model.getProductSupport().isTl1VerSupport_6_1_2andUp() && (!model.isSupported(SupportItem.PWE)))
		   	{
		   		if( model.isTypeT1() && model.isUnframedType() )
		   		{
		   			cb_ceload.addItem(36);
		   		}
		   	}

	  
	   boolean flag = true;	  
	     // Values double from minLoad up to maxLoad. With PWE, after the first value is added,
	     // DIFF_ENH retiming on an unframed T1 model resets i to 24, so the next value is 48; flag
	     // limits this to the first pass. For example, with a minLoad of 36 the list reads 36, 48,
	     // 96, 192 and so on up to maxLoad.
	     for(int i = minLoad; i <= maxLoad; i*=2 )
	    {
            cb_ceload.addItem(i);

            if(flag && model.isSupported(SupportItem.PWE))
            {
                if( PweRetiming.DIFF_ENH.equals((PweRetiming)cb_pweRetiming.getSelectedItem()) )
                {
                	if( model.isTypeT1() && model.isUnframedType() )
                		i = 24;
                }
                flag = false;
            }
	     }
	     
	     // On the first call the stored load is selected when present in the list, or else
	     // inserted at index 0 and selected; isFirstTime is then cleared even when no load is
	     // stored.
	     if(isFirstTime)    
	     {
	       if(model.getCesLoadByFrames() != null)
	         {      
	           if(cb_ceload.containsValue(model.getCesLoadByFrames()))
	              { 
	                 isExist=true;
	                 cb_ceload.setSelectedItem(model.getCesLoadByFrames());
	              }
		   if(!isExist)
	            { 
	              cb_ceload.insertItemAt(model.getCesLoadByFrames(),0);
		      cb_ceload.setSelectedIndex(0);
	            }
	         }else if(model.getCesLoadByBytes() != null )
	                  {
	                    if(cb_ceload.containsValue(model.getCesLoadByBytes()))
	                      {
	                        isExist=true;
	                        cb_ceload.setSelectedItem(model.getCesLoadByBytes());
	                      }
	                     if(!isExist)
	                      {
	                        cb_ceload.insertItemAt(model.getCesLoadByBytes(),0);
		                    cb_ceload.setSelectedIndex(0);
	                      }    
	                  }
	           isFirstTime = false; 
	     }else {
	    	 // Later calls, from protocol or retiming changes, select the model default: with PWE
	    	 // it is computed from the stored type and current retiming, without PWE from the type
	    	 // combo's selection.
	    	 if ((model.isSupported(SupportItem.PWE)))
	    	 {
			     cb_ceload.setSelectedItem( model.getDefaultCesLoad(model.getDsx1Type(),(PweRetiming)cb_pweRetiming.getSelectedItem()) );
			 }
	    	 else {
	    		 cb_ceload.setSelectedItem( model.getDefaultCesLoad((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null) );
	    	 }
	         }
	   }

	   
   /**
    * Specify how to construct the CESLOAD cb
    */   
   class PayLoadComboBoxEditor extends JTextField implements ComboBoxEditor {
	   /**
	    * Read-only, borderless text with a TL1StringDocument of length 20.
	    */
	   public PayLoadComboBoxEditor() {
		   super();
		   
		   this.setEditable(false);
		   this.setDocument(new TL1StringDocument(20));
		   this.setBorder(null);
	   }
	   public Component getEditorComponent(){
		   return this;
	   }
	   /**
	    * Null items are ignored; otherwise the text is trimmed and cut before its first space, so
	    * an item whose text is "96 bytes" shows as "96".
	    */
	   public void setItem(Object aObject){
	       if (aObject == null) return;
	       
	       // show only the text before the first space
	       String orig = aObject.toString().trim();
	       int end;
	       if( (end = orig.indexOf(" ")) != - 1)
	    	   this.setText(orig.substring(0, end).trim());
	       else
	    	   this.setText(orig);		    	   
	   }	   
	   /**
	    * Returns the trimmed displayed text as a String, not the original Integer item.
	    */
	   public Object getItem(){
	       return getText().trim();
	   }
	   /**
	    * selectAll and addActionListener do nothing, so the editor never selects its text and
	    * never passes actions to the combo.
	    */
	   public void selectAll() {}
	   public void addActionListener(ActionListener aListener){}	   
   }   

   
  	/** 
	 * Provides the title format of the ControlDialog.
 	 */
	public String getTitleFormat()
	{
		// The title key depends on whether the network element supports PWE.
		if(model.getMetaLightNE().isSupported(SupportItem.PWE))
			return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.DSx1SystemConfigDialogContent.TitleFormatPwe");
		else
			return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.DSx1SystemConfigDialogContent.TitleFormat");
	}
	
	
	/** 
	 * Return TL1 command for ED-SYS.
	 * @return tl1Command
	 * @see #getTl1Command()   
	 */ 
	public String[] getTl1OperationConmmands()  { return new String[]{getTl1Command()};}
	
	
	/**
	 * Return TL1 command for ED-SYS.
	 * @return tl1Command
	 * @see #getTl1OperationConmmands()     
	 */ 
	public static String getTl1Command()
	{ return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS); }
	   
	public boolean skipEditWhenNoUserInput(){
		return true;
	}	
}
