/*
 * Builds the dialog form for editing a third-party CPE entry's IP address, URL, port and
 * description. getFromModel copies the model's values into the four text fields, and performEdit
 * copies them back before delegating to the model's own performEdit. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order: IP format,
 * then port range or empty port, then whether the model reports the IP as already existing. Keep
 * the three methods in step so that the message shown and the focused field match the error that
 * was detected.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPE3RDConfigureDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DetectedCPE3RDPartyConfigureContent extends DialogContent
{
  /**
   * Inclusive bounds for the port field, used both in the range checks and as the two arguments to
   * the port error messages.
   */
  private static final Integer LIMIT_MIN_PORT = new Integer(1);  
  private static final Integer LIMIT_MAX_PORT =   new Integer(65535);
  
  
  
  private GridBagLayout   gridBagLayout1   = new GridBagLayout();
  private DialogBoldLabel labelIPAddress   = new DialogBoldLabel();
  private DialogTextField valueIpAddress   = new DialogTextField();
  private DialogBoldLabel labelURL     = new DialogBoldLabel();
  private final DialogTextField valueURL           = new DialogTextField();
  private DialogBoldLabel labelPort    = new DialogBoldLabel();
  private DialogTextField valuePort    = new DialogTextField();
  private DialogBoldLabel labelDescription     = new DialogBoldLabel();
  private final DialogTextField valueDescription   = new DialogTextField();
    
  /**
   * The constructor lays out the form before the fields are sized, so layout failures are only
   * printed and the field setup still runs.
   */
  public DetectedCPE3RDPartyConfigureContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    // Column counts only set each field's preferred width; the documents installed below are what
    // govern the field contents.
    valueIpAddress.setColumns(9);
    valueURL.setColumns(42);
    valuePort.setColumns(4);
    valueDescription.setColumns(42);
    
    // Replacing a field's document discards any text it held, so getFromModel must run after
    // construction for the model values to appear.
    valueIpAddress.setDocument(new TL1StringDocument(15));
    valueURL.setDocument(new TL1StringDocument(64));
    valuePort.setDocument(new IntegerDocument(5));
    valueDescription.setDocument(new TL1StringDocument(64));
   
  
  }
  

  /**
   * Assumes hasInputErrors has already passed. An empty port is stored as null rather than parsed,
   * and the IP text is passed untrimmed here, while the validation trims it.
   */
  public boolean performEdit()
  {
    DetectedCPE3RDConfigureDialogModel model = 
      (DetectedCPE3RDConfigureDialogModel)this.model;

    // The IPAddress is built before the model's setters run, so an unparsable address stops before
    // any field is written to the model.
    model.setDetectedCpe3RDIPAddr(new IPAddress(valueIpAddress.getText()));
    model.setDetectedCpe3RDPort((valuePort.getText() !=null && valuePort.getText().length() > 0) ? new Integer (valuePort.getText()) : null);
    model.setDetectedCpe3RDURL(valueURL.getText());
    model.setDetectedCpe3RDDescription(valueDescription.getText());
    
    
    
    return model.performEdit();
  }  
  
  public Class getModelClass()
  {
    return DetectedCPE3RDConfigureDialogModel.class;
  }
    
  
  /**
   * The fields are only overwritten for non-null model values, so a null description, URL or port
   * leaves whatever text the field already shows.
   */
  public void getFromModel()
  {
    DetectedCPE3RDConfigureDialogModel model = 
      (DetectedCPE3RDConfigureDialogModel)this.model;


    String desc = model.getDetectedCpe3RDDescription();
    Integer port = model.getDetectedCpe3RDPort();
    String url = model.getDetectedCpe3RDURL();
    String ip = model.getDetectedCpe3RDIPAddr().toString();
    
    
    if (desc != null)
      valueDescription.setText(desc);
    
    if (ip != null)
    	valueIpAddress.setText(ip);
    
    if (url != null)
    	valueURL.setText(url);
    
    if(port !=null)
    	valuePort.setText(""+port.intValue());
  }


  /**
   * The checks stop at the first failure. For example, a valid address with port text "70000"
   * fails the upper bound of 65535, and "0" fails the lower bound of 1. An empty port is also an
   * error, even though performEdit would accept it as null.
   */
  public boolean hasInputErrors()
  {
	  
	  DetectedCPE3RDConfigureDialogModel myModel = 
	      (DetectedCPE3RDConfigureDialogModel)this.model;
	  
	try
	{
	  // Only the constructor's exception matters here, since any exception counts as a bad address
	  // format.
	  new IPAddress(valueIpAddress.getText().trim());
	}
	catch(Exception exc)
	{
	  return true;
	}
	  
    String strPort = valuePort.getText();
    if(strPort != null && !strPort.equals(""))
    {
      Integer port = new Integer(strPort);
      if(port.intValue() < LIMIT_MIN_PORT.intValue() || port.intValue() > LIMIT_MAX_PORT.intValue())
      {
        return true;
      }
    }
    else if(strPort.length()==0)
    { 
      return true;
    }

    String strIP = valueIpAddress.getText();
    // The duplicate check runs only after format and port pass, using the untrimmed field text.
    if(myModel != null && myModel.isIpExist(strIP))
    {
      return true;
    }
    
    return false;
  }

  /**
   * Must return the message for the same first failure that hasInputErrors finds. If no custom
   * check fails, the base class message is used.
   */
  public String getInputErrorMessage()
  {
	  
	  DetectedCPE3RDConfigureDialogModel myModel = 
	      (DetectedCPE3RDConfigureDialogModel)this.model;
	  
	try
	{
	  new IPAddress(valueIpAddress.getText().trim());
	}
	catch(Exception exc)
	{
	  // The trimmed IP text is inserted into the shared invalid-format message taken from the
	  // network configuration dialog's resources.
	  return MessageFormat.format(
             GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
	     valueIpAddress.getText().trim());
	}
	
    String strPort = valuePort.getText();
    if(strPort != null && !strPort.equals(""))
    {
      Integer port = new Integer(strPort);
      if(port.intValue() < LIMIT_MIN_PORT.intValue() || port.intValue() > LIMIT_MAX_PORT.intValue())
      {
        return MessageFormat.format(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.IllegalPort"),
        	    LIMIT_MIN_PORT,LIMIT_MAX_PORT);
      }
    }
    else if(strPort.length()==0)
    { 
      return MessageFormat.format(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.PortEmpty"),
    		  LIMIT_MIN_PORT,LIMIT_MAX_PORT);
    }

    String strIP = valueIpAddress.getText();
    if(myModel != null && myModel.isIpExist(strIP))
    {
      return GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.IpIsExist");
    }
    
    return super.getInputErrorMessage();
  }

  /**
   * Every failing check requests focus in turn, so when several fail, the request made last
   * applies.
   */
  public void setFocusOnErrorField()
  {
	  
	  DetectedCPE3RDConfigureDialogModel myModel = 
	      (DetectedCPE3RDConfigureDialogModel)this.model;
	  
	try
	{
	  new IPAddress(valueIpAddress.getText().trim());
	}
	catch(Exception exc)
	{
	  valueIpAddress.requestFocus();
	}
	
    String strPort = valuePort.getText();
    if(strPort != null && !strPort.equals(""))
    {
      Integer port = new Integer(strPort);
      if(port.intValue() < LIMIT_MIN_PORT.intValue() || port.intValue() > LIMIT_MAX_PORT.intValue())
      {
        valuePort.requestFocus();
      }
    }
    else if(strPort.length()==0)
    { 
      valuePort.requestFocus();
    }
    
    String strIP = valueIpAddress.getText();
    if(myModel != null && myModel.isIpExist(strIP))
    {
      // On a duplicate address, the field is reset to the model's current address before it
      // receives focus.
      valueIpAddress.setText(myModel.getDetectedCpe3RDIPAddr().toString());
      valueIpAddress.requestFocus();
    }
  }
  
  
  /**
   * Lays the form out as a two-column grid with labels in column 0 and fields in column 1, rows 0
   * to 3 for IP, URL, port and description. Every row after the first has a top gap of 5, and each
   * field has a left gap of 5 from its label.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    labelIPAddress.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.IpAddress"));
    labelURL.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.URL"));
    labelDescription.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Description"));
    labelPort.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Port"));
    labelDescription.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Description"));
    this.add(labelIPAddress,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));      
    this.add(valueIpAddress,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    
    this.add(labelURL,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));      
      this.add(valueURL,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      this.add(labelPort,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));      
        this.add(valuePort,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        
        this.add(labelDescription,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));      
          this.add(valueDescription,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    
  }

}
