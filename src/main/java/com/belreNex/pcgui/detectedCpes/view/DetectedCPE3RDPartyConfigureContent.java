/*
 * Dialog content for editing a third-party CPE's IP address, URL, port and description.
 * getFromModel copies the model's values into the text fields. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField repeat the same three checks in the same order: IP
 * format, then port presence and range, then whether the IP already exists. performEdit writes the
 * fields back to a DetectedCPE3RDConfigureDialogModel and returns that model's performEdit result.
 * The static getTl1Command supplies the edit command that the list view gives its configure
 * button.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPE3RDConfigureDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DetectedCPE3RDPartyConfigureContent extends DialogContent {
	/**
	 * Inclusive port bounds, used by all three validation methods and shown in the range and
	 * empty-port messages.
	 */
	private static final Integer LIMIT_MIN_PORT = 1;
	private static final Integer LIMIT_MAX_PORT = 65535;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel labelIPAddress = new DialogBoldLabel();
    private DialogTextField valueIpAddress = new DialogTextField();
    private DialogBoldLabel labelURL = new DialogBoldLabel();
    private final DialogTextField valueURL = new DialogTextField();
  	private DialogBoldLabel labelPort = new DialogBoldLabel();
    private DialogTextField valuePort = new DialogTextField();
    private DialogBoldLabel labelDescription = new DialogBoldLabel();
    private final DialogTextField valueDescription = new DialogTextField();
    
    
    
  /**
   * After layout, the port field gets an IntegerDocument built with 5, and the other fields get
   * TL1StringDocument instances built with 15 or 64.
   */
  public DetectedCPE3RDPartyConfigureContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    valueIpAddress.setColumns(9);
    valueURL.setColumns(42);
    valuePort.setColumns(4);
    valueDescription.setColumns(42);
    
    valueIpAddress.setDocument(new TL1StringDocument(15));
    valueURL.setDocument(new TL1StringDocument(64));
    valuePort.setDocument(new IntegerDocument(5));
    valueDescription.setDocument(new TL1StringDocument(64));
 	
  }
  
	@Override
	public boolean performEdit() {
		DetectedCPE3RDConfigureDialogModel model = (DetectedCPE3RDConfigureDialogModel)this.model;
		model.setDetectedCpe3RDIPAddr(new IPAddress(valueIpAddress.getText()));
        // An empty or null port text stores a null port; any other text is parsed, so "8023"
        // stores 8023.
        model.setDetectedCpe3RDPort(valuePort.getText()!=null && valuePort.getText().length()>0? new Integer(valuePort.getText()): null);
		model.setDetectedCpe3RDURL(valueURL.getText());
		model.setDetectedCpe3RDDescription(valueDescription.getText());
		
		// The dialog's result is whatever the model's own performEdit returns.
		return model.performEdit();
		
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DetectedCPE3RDConfigureDialogModel.class;
	}
  
	@Override
	public void getFromModel() {
		DetectedCPE3RDConfigureDialogModel model = (DetectedCPE3RDConfigureDialogModel)this.model;
		String desc = model.getDetectedCpe3RDDescription();
		Integer port = model.getDetectedCpe3RDPort();
		String url = model.getDetectedCpe3RDURL();
		// toString is called on the model's IP before any check, so the model must hold a non-null
		// IP address here.
		String ip = model.getDetectedCpe3RDIPAddr().toString();
		
		
		// Each field is written only when its model value is non-null, so a null value leaves that
		// field's current text; port 23 shows as "23".
		if (desc != null)  valueDescription.setText(desc);
		if (ip != null)    valueIpAddress.setText(ip);
		if (url != null)    valueURL.setText(url);
		if (port != null)  valuePort.setText("" + port.intValue());
	
	}
	
	/**
	 * input validations.
	 */
	@Override
	public boolean hasInputErrors() {
		// Returns true at the first failure. The IP text must build an IPAddress after trimming. A
		// non-empty port must lie in 1..65535, so "0" and "70000" fail, and an empty port also
		// fails. Finally, an IP that isIpExist reports fails, a check skipped when there is no
		// model.
		DetectedCPE3RDConfigureDialogModel myModel = (DetectedCPE3RDConfigureDialogModel)model;
		
		try {
			new IPAddress(valueIpAddress.getText().trim());
		} 
		catch (Exception exc) {
			return true; // invalid format
		}
		
		String strPort = valuePort.getText();
		if(strPort!=null && !(strPort.equals(""))){
			Integer port = new Integer(strPort);

			if (port < LIMIT_MIN_PORT || port > LIMIT_MAX_PORT) return true;
		} else if(strPort!=null && strPort.length()==0){
			return true;
		}

		String strIP = valueIpAddress.getText();
		// add validation for to be sure ip not exist
		if(myModel != null && myModel.isIpExist(strIP))
			return true;
		
		return false;
	}
	
	
	@Override
	public String getInputErrorMessage() {
		// Mirrors hasInputErrors check for check and returns the localized message for the first
		// failure; when every check passes it falls back to the parent's message.
		DetectedCPE3RDConfigureDialogModel myModel = (DetectedCPE3RDConfigureDialogModel)model;
		
		try {
			new IPAddress(valueIpAddress.getText().trim());
		} catch (Exception exc) {
			return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
					valueIpAddress.getText().trim());
		}
		String strPort = valuePort.getText();
		if(strPort!=null && !(strPort.equals(""))){
			Integer port = new Integer(strPort);

			if (port < LIMIT_MIN_PORT || port > LIMIT_MAX_PORT) {
				// Formats the message with both bounds, 1 and 65535.
				return MessageFormat.format(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.IllegalPort"),
						LIMIT_MIN_PORT, LIMIT_MAX_PORT);
			}
		} else if(strPort!=null && strPort.length()==0){
			return MessageFormat.format(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.PortEmpty"),
					LIMIT_MIN_PORT, LIMIT_MAX_PORT);
		}
		
		String strIP = valueIpAddress.getText();
		// add validation for to be sure ip not exist
		if(myModel != null && myModel.isIpExist(strIP))
			return GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.IpIsExist");

		
	    return super.getInputErrorMessage();
	}
	
	
	@Override
	public void setFocusOnErrorField() {
		// Unlike the other two validators it does not stop at the first failure, so several fields
		// can request focus in one call.
		DetectedCPE3RDConfigureDialogModel myModel = (DetectedCPE3RDConfigureDialogModel)model;

		try {
			new IPAddress(valueIpAddress.getText().trim());
		} catch (Exception exc) {
			valueIpAddress.requestFocus();
		}
		String strPort = valuePort.getText();
		if(strPort!=null && !(strPort.equals(""))){
			Integer port = new Integer(strPort);

			if (port < LIMIT_MIN_PORT || port > LIMIT_MAX_PORT) valuePort.requestFocus();
		} else if(strPort!=null && strPort.length()==0){
			valuePort.requestFocus();
		}

		
		String strIP = valueIpAddress.getText();
		// add validation for to be sure ip not exist
		if(myModel != null && myModel.isIpExist(strIP)){
			// For an IP that already exists, the field is first reset to the model's current IP
			// and then given focus.
			valueIpAddress.setText(myModel.getDetectedCpe3RDIPAddr().toString());
			valueIpAddress.requestFocus();
		}
	}



  private void jbInit() throws Exception {
    // Two-column grid with labels in column 0 and fields in column 1 behind a 5-pixel left gap;
    // the rows are IP, URL, Port and Description, and each row after the first has a 5-pixel top
    // inset.
    this.setLayout(gridBagLayout1);
    labelIPAddress.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.IpAddress"));
    labelURL.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.URL"));
    labelDescription.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Description"));
    labelPort.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Port"));
    labelDescription.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Description"));
    
    
    this.add(labelIPAddress, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(valueIpAddress, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(labelURL, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(valueURL, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(labelPort, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(valuePort, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(labelDescription, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(valueDescription, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    
    
    
  }
  
  
  public String[] getTl1OperationConmmands() {
		// Wraps getTl1Command in a one-element array.
		return new String[] {getTl1Command()};
	}
  
  public static String getTl1Command() {
		// Static, so the list view's initButtonsActions can read it without a dialog instance; it
		// is built from the ED verb with the HSL and CPE modifiers.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL, CommandModifier.CPE); 
	}

 }
