/*
 * Builds the network settings panel for a dialog (IP address, subnet mask, gateway and an optional
 * DHCP checkbox), fills it from an AbstractNetworkConfigDialogModel and checks what the user typed
 * against that model. The constructor flags are stored before jbInit runs, because jbInit reads
 * them once to choose the layout, whether the DHCP checkbox is added and the gateway field's
 * inset. Subclasses add their own widgets through addComponentToDialog and
 * addComponentTIDToDialog. getInputErrorMessage records the failing field for
 * setFocusOnErrorField. getWarningMessage throws whenever needWarning would return false, so it
 * belongs after a true needWarning.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.DHCP;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ParentNetworkConfigDialogContent extends DialogContent
{
	/**
	 * Set by getInputErrorMessage to the field whose check failed, or null once all of its own
	 * checks pass; read by setFocusOnErrorField.
	 */
	protected Component componentToFocusForError;
	private final DialogBoldLabel ipLabel = new DialogBoldLabel();
	private final DialogBoldLabel gwAddressLabel = new DialogBoldLabel();
	private final DialogBoldLabel subnetMaskLabel = new DialogBoldLabel();
	protected DialogTextField dialogTextFieldIpAddress = new DialogTextField();
	protected DialogTextField dialogTextFieldGwAddress = new DialogTextField();
	protected DialogTextField dialogTextFieldSubnetMask = new DialogTextField();
	/**
	 * Added to the IP panel only when isDhcpSupport is true at construction; each toggle runs
	 * changeCbxDhcpState, which enables or disables the address fields.
	 */
	protected MultiValueCheckBox cb_Dhcp = new MultiValueCheckBox();
	private final JPanel ipPanel = new JPanel();
	private final JPanel nonIpPanel = new JPanel();
	/**
	 * Holds widgets added with addComponentTIDToDialog; it is placed on the main panel only when
	 * isML40Cpe is true, so otherwise those widgets are not shown.
	 */
	private final JPanel tidPanel = new JPanel();
    private boolean isNotDetectedCPE;
    private boolean isML40Cpe;
    public boolean isDhcpSupport() {
		return isDhcpSupport;
	}

	/**
	 * Read once in jbInit, so changing it later through setDhcpSupport neither adds nor removes
	 * the checkbox.
	 */
	public boolean isDhcpSupport = false;

    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		// Exceptions from jbInit are printed and not rethrown, so construction completes even if
		// the layout was only partly built.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog, boolean isNotDetectedCPE)
	{
		super(newControlDialog);

		try
		{
			this.isNotDetectedCPE = isNotDetectedCPE;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog, boolean isNotDetectedCPE, boolean isML40Cpe)
	{
		super(newControlDialog);

		try
		{
			this.isML40Cpe = isML40Cpe;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog, boolean isNotDetectedCPE, boolean isML40Cpe, boolean isDHCP){
    	super(newControlDialog);
    	try
		{
    		this.isML40Cpe = isML40Cpe;
			this.isNotDetectedCPE = isNotDetectedCPE;
			this.isDhcpSupport = isDHCP;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Stacks the panels vertically in a GridBag: with isML40Cpe the TID panel takes row 0 and the
	 * IP and non-IP panels move to rows 1 and 2, otherwise they take rows 0 and 1. Only the non-IP
	 * panel has horizontal weight, so it absorbs extra width. Each address field is capped at 15
	 * characters, the length of the longest dotted IPv4 form, 255.255.255.255.
	 */
	private void jbInit() throws Exception
	{
		JPanel mainPanel=new JPanel();
		initializePanel(mainPanel);
		initializePanel(ipPanel);
		initializePanel(nonIpPanel);
		initializePanel(tidPanel);
		this.add(mainPanel, null);
		ipLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
		gwAddressLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
		subnetMaskLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
		cb_Dhcp.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.Label.Dhcp"));

		if(isML40Cpe){
			mainPanel.add(tidPanel, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
			mainPanel.add(getIpPanel(), new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
			mainPanel.add(nonIpPanel, new GridBagConstraints(0,2,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		} else {
			mainPanel.add(getIpPanel(), new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
			mainPanel.add(nonIpPanel, new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		}

		int topMargin = 4;

		// The checkbox takes row 0 of the IP panel and the labels and fields start at row 1, so
		// the grid is laid out the same whether or not the checkbox is added.
		if (isDhcpSupport){
			addComponentToIpSection(cb_Dhcp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		}

		addComponentToIpSection(getIpLabel(),                 new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,5,0,0), 0, 0));
		addComponentToIpSection(dialogTextFieldIpAddress,     new GridBagConstraints(1, 1, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,0,0,0), 0, 0));
		addComponentToIpSection(getSubnetMaskLabel(),         new GridBagConstraints(0, 2, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,5,0,0), 0, 0));
		addComponentToIpSection(dialogTextFieldSubnetMask,    new GridBagConstraints(1, 2, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,0,0,0), 0, 0));
		addComponentToIpSection(getGwAddressLabel(),           new GridBagConstraints(0, 3, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,5,0,0), 0, 0));

		// For a not-detected CPE the gateway field gets a 70-pixel right inset, which widens the
		// IP panel; otherwise it uses the same top margin as the other fields.
		if (isNotDetectedCPE)
			addComponentToIpSection(dialogTextFieldGwAddress,          new GridBagConstraints(1, 3, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4,0,0,70), 0, 0));
		else
			addComponentToIpSection(dialogTextFieldGwAddress,          new GridBagConstraints(1, 3, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,0,0,0), 0, 0));

		((TL1StringDocument)dialogTextFieldIpAddress.getDocument()).setMaxLength(15);
		((TL1StringDocument)dialogTextFieldGwAddress.getDocument()).setMaxLength(15);
		((TL1StringDocument)dialogTextFieldSubnetMask.getDocument()).setMaxLength(15);
		// Every check or uncheck runs changeCbxDhcpState, which overwrites whatever the user typed
		// in the three fields.
		cb_Dhcp.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				changeCbxDhcpState();
			}
		});
	}
	private void changeCbxDhcpState(){
		getGwAddressLabel().setEnabled(!cb_Dhcp.isSelected());
		getIpLabel().setEnabled(!cb_Dhcp.isSelected());
		getSubnetMaskLabel().setEnabled(!cb_Dhcp.isSelected());
		dialogTextFieldIpAddress.setEnabled(!cb_Dhcp.isSelected());
		dialogTextFieldSubnetMask.setEnabled(!cb_Dhcp.isSelected());
		dialogTextFieldGwAddress.setEnabled(!cb_Dhcp.isSelected());
		AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
		if (!cb_Dhcp.isSelected()){
			String ip="0.0.0.0";
			String mask= "0.0.0.0";
			String gw= "0.0.0.0";
			// Show the stored static addresses only when the device is not currently using DHCP
			if (model != null) {
				Object dhcpState=model.getDHCP();
				if (DHCP.OFF.equals(dhcpState) ||dhcpState == null|| BoolYN.NO.equals(dhcpState)) {
					ip = model.getIPAddr().toString();
					mask = model.getSubnetMask().toString();
					gw = model.getGatewayAddr().toString();
				}
			}
				dialogTextFieldIpAddress.setText(ip);
				dialogTextFieldSubnetMask.setText(mask);
				dialogTextFieldGwAddress.setText(gw);

		}else {
			dialogTextFieldIpAddress.setText("");
			dialogTextFieldSubnetMask.setText("");
			dialogTextFieldGwAddress.setText("");
		}
	}
	private void initializePanel(JPanel panel)
	{
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);
	}

	private void addComponentToIpSection(Component component, Object constraints)
	{
		getIpPanel().add(component,constraints);
	}

    /**
     * Lets subclasses place widgets below the IP section, in the non-IP panel.
     */
    protected void addComponentToDialog(Component component, Object constraints)
    {
        nonIpPanel.add(component, constraints);
    }

    protected void addComponentTIDToDialog(Component component, Object constraints)
    {
        tidPanel.add(component, constraints);
    }

	/**
	 * If the product reports DHCP support, it always warns. Otherwise it warns when the model
	 * marks the IP for deletion or when any typed address differs from the model's. The mask text
	 * is also parsed with IPAddress.valueOf and compared with the model's subnet mask.
	 */
	public boolean needWarning()
	{
		AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) super.getModelObject();
            if(model.getProductSupport().isSupported(SupportItem.DHCP)){
            return true;
        }
		return
		model.isDeleteIP() ||
		IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(model.getIPAddr()) == false ||
		IPAddress.valueOf(dialogTextFieldGwAddress.getText().trim()).equals(model.getGatewayAddr()) == false ||
		IPAddress.valueOf(dialogTextFieldSubnetMask.getText().trim()).equals(model.getSubnetMask()) == false;
	}

	/**
	 * Follows the same branches as needWarning: DHCP support gives the DHCP-client message, IP
	 * deletion picks the local or the peer delete message, and a changed address gives the
	 * other-users message.
	 */
	public String getWarningMessage()
	{
		AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) super.getModelObject();
		String result = null;
		if(model.getProductSupport().isSupported(SupportItem.DHCP)){
			return GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPisClient");
        }

		if (model.isDeleteIP())
		{
			// The local delete message is used only when the element is attached and not reached
			// through a craft connection; every other combination gets the peer message.
			if (model.isAttached() && !model.isConnectCraft())
			{
				result = GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfiguration");
			}
			else
			{
				result = GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfigurationPeer");
			}
		}
		else if (IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(model.getIPAddr()) == false ||
				 IPAddress.valueOf(dialogTextFieldGwAddress.getText().trim()).equals(model.getGatewayAddr()) == false ||
				 IPAddress.valueOf(dialogTextFieldSubnetMask.getText().trim()).equals(model.getSubnetMask()) == false)
		{
			result = GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.OtherUsers");
		}
		else
		{
			throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
		}

		return result;
	}

	/**
	 * Runs the same parse, mask, subnet and duplicate checks as getInputErrorMessage, returning at
	 * the first failure without a message. It returns false at once when the IP is marked for
	 * deletion, or when the DHCP checkbox is both visible and checked.
	 */
	public boolean hasInputErrors()
	{
		AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
		IPAddress ipa = null;
        SubnetMask mask = null;
        GWAddress gwa = null;
        boolean isIpCleared;
	
		isIpCleared = model.isDeleteIP();
        if (isIpCleared) return false;

		if(cb_Dhcp.isVisible() && cb_Dhcp.isSelected())
		{
			return false;
		}

		// Any exception thrown while parsing the three fields counts as an input error.
		try
		{
			ipa = new IPAddress(dialogTextFieldIpAddress.getText().trim());
			mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
			gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
			
			if (mask.equals(SubnetMask.FULL_MASK)) return true;
			if ( (mask.equals(SubnetMask.EMPTY_MASK)) && (!isIpCleared)) return true;
			if (  (!gwa.equals(model.getGatewayAddr())) && (isIpCleared)) return true;
		}
		catch (Exception exc)
		{
			return true;
		}

		// Requires the typed IP and gateway to fall in the subnet given by the typed mask.
		if ( (!isIpCleared) && (!SubnetMask.isOnSameSubnet(new IPAddress[]{ipa,gwa},mask)) )
			return true;

		// Rejects an IP that the network element reports as already in use for the source returned
		// by getSourceIPToCheck.
		if (getNetworkElement().commonIPAlreadyExists(this.getSourceIPToCheck(), ipa.toString()))
			return true;

		return false;
	}

    /**
     * Returns the network element's key; subclasses can override it to change the source passed to
     * commonIPAlreadyExists.
     */
    protected String getSourceIPToCheck() {
    return getNetworkElement().getKey();
      }

	/**
	 * Checks in the order IP, mask, gateway, subnet match, duplicate IP, and returns the localized
	 * message for the first failure; format messages include the trimmed text the user typed.
	 * Before each parse it points componentToFocusForError at that field, so a failure leaves the
	 * field to focus recorded.
	 */
	public String getInputErrorMessage()
	{
		AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
		String result = null;
		IPAddress ipa = null;
		SubnetMask mask = null;
		GWAddress gwa = null;
		boolean isIpCleared;

		isIpCleared = model.isDeleteIP();

		try
		{
			componentToFocusForError = dialogTextFieldIpAddress;
			ipa = new IPAddress(dialogTextFieldIpAddress.getText().trim());
		}
		catch (Exception exc)
		{
			return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),dialogTextFieldIpAddress.getText().trim());
		}
		try
		{
			componentToFocusForError = dialogTextFieldSubnetMask;
			mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
			if (mask.equals(SubnetMask.FULL_MASK))
			{
				return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),dialogTextFieldSubnetMask.getText().trim());
			}
			// An empty mask is accepted only when the model marks the IP for deletion.
			if (mask.equals(SubnetMask.EMPTY_MASK)&&(!isIpCleared))        
			{
                return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.IPIsNotEmpty");
			}

		}
		catch (Exception exc)
		{
			return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),dialogTextFieldSubnetMask.getText().trim());
		}
		try
		{
			componentToFocusForError = dialogTextFieldGwAddress;
			gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
			// While the IP is marked for deletion, the gateway must stay equal to the model's.
			if (  (!gwa.equals(model.getGatewayAddr())) && (isIpCleared))   
                return GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.GWChangeWhenIPIsEmpty");
		}
		catch (Exception exc)
		{
			return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),dialogTextFieldGwAddress.getText().trim());
		}

		if ( (!isIpCleared) && (!SubnetMask.isOnSameSubnet(new IPAddress[]{ipa,gwa},mask)) )
			return GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.IPAndGatewayConflict");

		if (getNetworkElement().commonIPAlreadyExists(this.getSourceIPToCheck(), ipa.toString()))
			    return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.DuplicateIP"),dialogTextFieldIpAddress.getText().trim());

		// Once all of its own checks pass, both the focus target and any further message come from
		// DialogContent.
		componentToFocusForError = null;
		result = super.getInputErrorMessage();

		return result;
	}

	/**
	 * Focuses the field recorded by the last getInputErrorMessage call; if none was recorded, it
	 * defers to DialogContent.
	 */
	public void setFocusOnErrorField()
	{
		if (componentToFocusForError != null)
		{
			componentToFocusForError.requestFocus();
		}
		else
		{
			super.setFocusOnErrorField();
		}
	}

	/**
	 * Copies the model's three addresses into the fields; it leaves the DHCP checkbox state
	 * unchanged.
	 */
	public void getFromModel()
	{
		AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;

		dialogTextFieldIpAddress.setText(model.getIPAddr().toString());
		dialogTextFieldSubnetMask.setText(model.getSubnetMask().toString());
		dialogTextFieldGwAddress.setText(model.getGatewayAddr().toString());
	}

	protected JPanel getIpPanel()
	{
		return ipPanel;
	}

	protected JLabel getIpLabel()
	{
		return ipLabel;
	}

	protected JLabel getGwAddressLabel()
	{
		return gwAddressLabel;
	}

	protected JLabel getSubnetMaskLabel()
	{
		return subnetMaskLabel;
	}
	public void setDhcpSupport(boolean isSupport){
		isDhcpSupport =isSupport;
	}
	/**
	 * Visibility matters to hasInputErrors, which skips validation only when the checkbox is both
	 * visible and checked.
	 */
	public void setCheckboxDHCPVisible(boolean visible){
		cb_Dhcp.setVisible(visible);
	}



}
