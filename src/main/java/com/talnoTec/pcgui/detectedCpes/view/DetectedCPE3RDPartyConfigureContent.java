/*
 * Dialog content for editing one third-party CPE's IP address, URL, port and description.
 * getFromModel copies the DetectedCPE3RDConfigureDialogModel values into the text fields, and
 * performEdit writes the fields back and lets the model perform the edit. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each repeat the same three checks in the same
 * order: IP format, port range or emptiness, then an IP already in use. The TL1 command is built
 * statically so the list view's configure button can register it without a dialog instance.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPE3RDConfigureDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DetectedCPE3RDPartyConfigureContent extends DialogContent {

	/**
	 * Inclusive port range shared by all three validation methods: 0 and 65536 fail, 1 and 65535
	 * pass, and both bounds are passed into the port error messages.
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

	public DetectedCPE3RDPartyConfigureContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		// The layout is built first and failures are only printed; column counts and input
		// documents are applied afterwards either way.
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		valueIpAddress.setColumns(9);
		valueURL.setColumns(42);
		valuePort.setColumns(4);
		valueDescription.setColumns(42);
		valueIpAddress.setDocument(new TL1StringDocument(15));
		valueURL.setDocument((new TL1StringDocument(64)));
		valuePort.setDocument(new IntegerDocument(5));
		valueDescription.setDocument(new TL1StringDocument(64));
	}

	@Override
	public boolean performEdit()
	{
		DetectedCPE3RDConfigureDialogModel model = (DetectedCPE3RDConfigureDialogModel) this.model;
		//setting all the values on the model
		model.setDetectedCpe3RDIPAddr(new IPAddress(valueIpAddress.getText()));
		// An empty port field becomes null in the model; any other text is parsed as an integer,
		// so "8080" gives 8080.
		model.setDetectedCpe3RDPort(((valuePort.getText() == null) || (valuePort.getText().length() <= 0)) ? null : new Integer(valuePort.getText()));
		model.setDetectedCpe3RDURL(valueURL.getText());
		model.setDetectedCpe3RDDescription(valueDescription.getText());
		//then let the model perform the edit
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return DetectedCPE3RDConfigureDialogModel.class;
	}

	@Override
	public void getFromModel()
	{
		DetectedCPE3RDConfigureDialogModel model = (DetectedCPE3RDConfigureDialogModel) this.model;
		String desc = model.getDetectedCpe3RDDescription();
		Integer port = model.getDetectedCpe3RDPort();
		String url = model.getDetectedCpe3RDURL();
		String ip = model.getDetectedCpe3RDIPAddr() == null ? null : model.getDetectedCpe3RDIPAddr().toString();

		// Only non-null values overwrite a field, so a null in the model leaves that field's
		// current text as it is.
		if (desc != null)
			valueDescription.setText(desc);
		if (ip != null)
			valueIpAddress.setText(ip);
		if (url != null)
			valueURL.setText(url);
		if (port != null)
			valuePort.setText(port + "");
	}

	@Override
	public boolean hasInputErrors()
	{
		DetectedCPE3RDConfigureDialogModel myModel = (DetectedCPE3RDConfigureDialogModel) model;
		Integer port;
		String strIP;
		String strPort;
		try
		{
			// The trimmed IP text must parse as an IPAddress; any exception counts as an input
			// error.
			new IPAddress(valueIpAddress.getText().trim());
		} catch (Exception exc)
		{
			return true;
		}

		strPort = valuePort.getText();
		// For example "70000" parses to 70000, above 65535, and fails; an empty string falls to
		// the else branch and is also an error, so a port must be entered.
		if ((strPort != null) && (!strPort.equals("")))
		{
			port = new Integer(strPort);
			if (port < LIMIT_MIN_PORT || port > LIMIT_MAX_PORT)
				return true;
		}
		else if ((strPort != null) && (strPort.length() == 0))
			return true;

		// The duplicate check uses the untrimmed text and is skipped when no model is attached.
		strIP = valueIpAddress.getText();
		if ((myModel != null) && (myModel.isIpExist(strIP)))
			return true;
		return false;
	}

	/**
	 * Follows hasInputErrors check by check so the message matches the first failing check; with
	 * no failure the base class message is returned.
	 */
	@Override
	public String getInputErrorMessage()
	{
		DetectedCPE3RDConfigureDialogModel myModel = (DetectedCPE3RDConfigureDialogModel) model;
		Integer port;
		String strIP;
		String strPort;

		try
		{
			new IPAddress(valueIpAddress.getText().trim());
		} catch (Exception exc)
		{
			return
					MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
							             valueIpAddress.getText().trim());
		}

		strPort = valuePort.getText();
		if ((strPort != null) && (!strPort.equals("")))
		{
			port = new Integer(strPort);
			if (port < LIMIT_MIN_PORT || port > LIMIT_MAX_PORT)
			return MessageFormat.format
					(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.IllegalPort")
							, LIMIT_MIN_PORT
							, LIMIT_MAX_PORT);
		}
		else if ((strPort != null) && (strPort.length() == 0))
			return MessageFormat.format
					(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.PortEmpty")
							, LIMIT_MIN_PORT
							, LIMIT_MAX_PORT);

		strIP = valueIpAddress.getText();
		if ((myModel != null) && ( myModel.isIpExist(strIP)))
			return GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.ErrorMsg.IpIsExist");

		return super.getInputErrorMessage();
	}

	/**
	 * Runs the same checks but does not stop at the first failure, so when several fail, the last
	 * requestFocus call made decides which field gets focus; the duplicate-IP check comes last.
	 */
	@Override
	public void setFocusOnErrorField()
	{
		DetectedCPE3RDConfigureDialogModel myModel = (DetectedCPE3RDConfigureDialogModel) model;
		Integer port;
		String strIP;
		String strPort;

		try
		{
			new IPAddress(valueIpAddress.getText().trim());
		} catch (Exception exc)
		{
			valueIpAddress.requestFocus();
		}

		strPort = valuePort.getText();
		if ((strPort != null) && (!strPort.equals("")))
		{
			port = new Integer(strPort);
			if (port < LIMIT_MIN_PORT || port > LIMIT_MAX_PORT)
				valuePort.requestFocus();
		}
		else if ((strPort != null) && (strPort.length() == 0))
			valuePort.requestFocus();


		strIP = valueIpAddress.getText();
		if ((myModel != null) && ( myModel.isIpExist(strIP)))
		{
			//the IP address is already in use, so restore the model's address
			valueIpAddress.setText(myModel.getDetectedCpe3RDIPAddr().toString());
			valueIpAddress.requestFocus();
		}
	}

	private void jbInit() throws Exception
	{
		// Four rows with the label in column 0 and the field in column 1 after a 5-pixel left gap;
		// each row after the first gets a 5-pixel top gap.
		setLayout(gridBagLayout1);
		labelIPAddress.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.IpAddress"));
		labelURL.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.URL"));
		labelDescription.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Description"));
		labelPort.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Port"));
		labelDescription.setText(GlobalResources.getLocalString("DetectedCPE3RDPartyConfigureContent.Description"));

		add(labelIPAddress, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(valueIpAddress, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		add(labelURL, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(valueURL, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		add(labelPort, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(valuePort, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		add(labelDescription, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(valueDescription, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * The dialog sends one command, the same one the list view's configure button registers.
	 */
	@Override
	public String[] getTl1OperationConmmands()
	{
		return new String[]
		       {getTl1Command()};
	}

	/**
	 * Static so the list view can register the command before any dialog exists; it is built from
	 * the ED verb with the HSL and CPE modifiers.
	 */
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.ED,
		                                    CommandModifier.HSL,
		                                    CommandModifier.CPE);
	}
}
