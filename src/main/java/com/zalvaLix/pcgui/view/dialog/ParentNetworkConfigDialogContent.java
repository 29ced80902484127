/*
 * Builds the IP part of a dialog content: labelled fields for IP address, subnet mask and gateway,
 * an optional TID panel used when the ML40 flag is set, and a lower panel that subclasses fill
 * through addComponentToDialog. The constructors store their flags before jbInit because the
 * layout branches on them. getFromModel loads the fields from the network-config model.
 * hasInputErrors and getInputErrorMessage run the same checks in the same order, and the latter
 * also records the field that setFocusOnErrorField focuses. needWarning and getWarningMessage
 * compare the edited text with the model to decide whether, and with which text, the user is
 * warned.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * DialogContent which contains panels to choose the IP configuration
 * and a placeholder panel the content of which will be determined by the
 * subclass using this.
 */
public class ParentNetworkConfigDialogContent extends DialogContent {

    /**
     * Field to focus after an error; set by getInputErrorMessage and null until it first runs, so
     * setFocusOnErrorField must be called after it.
     */
    protected Component componentToFocusForError;
    private final DialogBoldLabel ipLabel = new DialogBoldLabel();
    private final DialogBoldLabel gwAddressLabel = new DialogBoldLabel();
    private final DialogBoldLabel subnetMaskLabel = new DialogBoldLabel();
    /**
     * Protected so subclasses can read and fill the IP text; each of the three fields is limited
     * to 15 characters, the length of 255.255.255.255.
     */
    protected DialogTextField dialogTextFieldIpAddress = new DialogTextField();
    protected DialogTextField dialogTextFieldGwAddress = new DialogTextField();
    protected DialogTextField dialogTextFieldSubnetMask = new DialogTextField();
    private final JPanel ipPanel = new JPanel();
    private final JPanel nonIpPanel = new JPanel();
    private final JPanel tidPanel = new JPanel();
    /**
     * When true, the gateway field gets a 70 pixel right inset.
     */
    private boolean isNotDetectedCPE;
    /**
     * When true, the TID panel is placed above the IP section and the other rows shift down by
     * one.
     */
    private boolean isML40Cpe;
    
	/**
     * @param newControlDialog
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog) {
        // This form leaves both flags false, so there is no TID panel and no extra gateway inset.
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * @param newControlDialog
     * @param isNotDetectedCPE
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog,boolean isNotDetectedCPE) {
        super(newControlDialog);
        try {
        	// Stored before jbInit because it reads the flag; a later change would not alter the
        	// built layout.
        	this.isNotDetectedCPE=isNotDetectedCPE;
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * @param newControlDialog
     * @param isNotDetectedCPE
     * @param isML40Cpe
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog,
			boolean isNotDetectedCPE, boolean isML40Cpe) {
    	   super(newControlDialog);
           try {
           	this.isNotDetectedCPE=isNotDetectedCPE;
           	this.isML40Cpe=isML40Cpe;
               jbInit();
           } catch (Exception exception) {
               exception.printStackTrace();
           }
	}

	/**
     * @exception java.lang.Exception
     */
    private void jbInit() throws Exception {

        final JPanel mainPanel = new JPanel();
        initializePanel(mainPanel);

        initializePanel(ipPanel);
        initializePanel(nonIpPanel);
        initializePanel(tidPanel);
        // Only mainPanel is added to this content; the other panels are placed inside it below.
        this.add(mainPanel, null);

        ipLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
        gwAddressLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
        subnetMaskLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));

        // ML40 layout: TID in row 0, IP in row 1, other content in row 2. Otherwise tidPanel is
        // never added, so components given to addComponentTIDToDialog are not shown.
        if(isML40Cpe)
        {
        	mainPanel.add(tidPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        			GridBagConstraints.WEST, GridBagConstraints.BOTH,
        			new Insets(0, 0, 0, 0), 0, 0));	        	
        	mainPanel.add(getIpPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        			GridBagConstraints.WEST, GridBagConstraints.BOTH,
        			new Insets(0, 0, 0, 0), 0, 0));
        	mainPanel.add(nonIpPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        			new Insets(0, 0, 0, 0), 0, 0));
        }
        else
        {
        	mainPanel.add(getIpPanel(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        			GridBagConstraints.WEST, GridBagConstraints.BOTH,
        			new Insets(0, 0, 0, 0), 0, 0));
        	mainPanel.add(nonIpPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        			new Insets(0, 0, 0, 0), 0, 0));

        }                


        // Each IP row is a label in column 0 and its field in column 1, in the order IP address,
        // subnet mask, gateway, each with a 4 pixel top gap.
        final int topMargin = 4;
        addComponentToIpSection(getIpLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0),
                0, 0));
        addComponentToIpSection(dialogTextFieldIpAddress, new GridBagConstraints(1, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        topMargin, 0, 0, 0), 0, 0));

        addComponentToIpSection(getSubnetMaskLabel(), new GridBagConstraints(0, 1, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin, 0, 0,
                0), 0, 0));
        addComponentToIpSection(dialogTextFieldSubnetMask, new GridBagConstraints(1, 1, 1, 1,
                0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,
                0, 0, 0), 0, 0));

        addComponentToIpSection(getGwAddressLabel(), new GridBagConstraints(0, 2, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin, 0, 0,
                0), 0, 0));
        
        // Both branches use the same cell; they differ only in the 70 pixel right inset for an
        // undetected CPE.
        if(isNotDetectedCPE)
        	addComponentToIpSection(dialogTextFieldGwAddress, new GridBagConstraints(1, 2, 1, 1,
                0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,
                0, 0, 70), 0, 0));
        else
        	addComponentToIpSection(dialogTextFieldGwAddress, new GridBagConstraints(1, 2, 1, 1,
                0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(topMargin,
                0, 0, 0), 0, 0));

        ((TL1StringDocument) dialogTextFieldIpAddress.getDocument()).setMaxLength(15);
        ((TL1StringDocument) dialogTextFieldGwAddress.getDocument()).setMaxLength(15);
        ((TL1StringDocument) dialogTextFieldSubnetMask.getDocument()).setMaxLength(15);
    }

    
    /**
     * Initialization of the given panel.
     * @param panel to initialize
     */
    private void initializePanel(JPanel panel) {
        panel.setLayout(new GridBagLayout());
        panel.setOpaque(false);
    }
    
   

    private void addComponentToIpSection(Component component, Object constraints) {
        // Goes through getIpPanel, so an override of that getter also moves the IP rows; it runs
        // during construction, before subclass fields are set.
        getIpPanel().add(component, constraints);
    }

    /**
     * Adds the content to the dialog
     * @param component
     * @param constraints
     */
    protected void addComponentToDialog(Component component, Object constraints) {
        // nonIpPanel uses GridBagLayout, so constraints must be a GridBagConstraints or null; any
        // other type makes the add throw IllegalArgumentException.
        nonIpPanel.add(component, constraints);
    }

    /**
     * Adds the content to the dialog
     * @param component
     * @param constraints
     */
    protected void addComponentTIDToDialog(Component component, Object constraints) {
    	// Components land in tidPanel, which is shown only when the content was built with
    	// isML40Cpe true.
    	tidPanel.add(component, constraints);
    }
    /**
     * needWarning - Returns true if a warning should be displayed
     * 
     * @return boolean
     */
    public boolean needWarning() {
        // True when the model marks the IP for deletion or any trimmed field, parsed with
        // IPAddress.valueOf, differs from the model's value; for example, deleting the IP warns
        // even with every field unchanged.
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) super
                .getModelObject();
        return model.isDeleteIP()
                || !IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(
                        model.getIPAddr())
                || !IPAddress.valueOf(dialogTextFieldGwAddress.getText().trim()).equals(
                        model.getGatewayAddr())
                || !IPAddress.valueOf(dialogTextFieldSubnetMask.getText().trim()).equals(
                        model.getSubnetMask());
    }

    /**
     * getWarningMessage - Returns the warning to display for deleting or changing the IP configuration
     * 
     * @return String
     */
    public String getWarningMessage() {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) super
                .getModelObject();
        // Deletion is tested before any field comparison, so it always gives a delete text: the
        // LAN text when attached and not on the craft connection, the peer text otherwise.
        if (model.isDeleteIP()) {
            if (model.isAttached() && !model.isConnectCraft()) {
                return GlobalResources
                        .getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfiguration");
            } else {
                return GlobalResources
                        .getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfigurationPeer");
            }
        } else if (IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim())
                .equals(model.getIPAddr())
                && IPAddress.valueOf(dialogTextFieldGwAddress.getText().trim()).equals(
                        model.getGatewayAddr())
                && IPAddress.valueOf(dialogTextFieldSubnetMask.getText().trim()).equals(
                        model.getSubnetMask())) {
            // Reached only when nothing is deleted or changed, which is when needWarning returns
            // false, so call this only after needWarning returned true.
            throw new InternalSoftwareException(
                    "getWarningMessage called while no input warnings encountered");
        } else {
            return GlobalResources
                    .getLocalString("NetworkConfigDialogContent.WarnMsg.OtherUsers");
        }
    }

    /**
     * @see com.zalvaLix.pcgui.view.DialogContent#hasInputErrors()
     */
    public boolean hasInputErrors() {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        IPAddress ipa = null;
        SubnetMask mask = null;
        GWAddress gwa = null;
        boolean isIpCleared = model.isDeleteIP();

        // A parse failure, or an exception from the checks inside the block, counts as an input
        // error.
        try {
            ipa = new IPAddress(dialogTextFieldIpAddress.getText().trim());
            mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
            gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
            // A full mask is always rejected, an empty mask is accepted only when the IP is being
            // deleted, and while deleting, the gateway must equal the model's gateway.
            if (mask.equals(SubnetMask.FULL_MASK)) {
                return true;
            } else if (mask.equals(SubnetMask.EMPTY_MASK) && !isIpCleared) {
                return true;
            } else if (!gwa.equals(model.getGatewayAddr()) && isIpCleared) {
                return true;
            }
        } catch (Exception exc) {
            return true;
        }
        // Trace with the IP marked for deletion and an empty mask: the empty-mask rule is skipped,
        // the gateway must match the model, and the subnet test is skipped, but the duplicate
        // check still runs on the parsed IP.
        if (!isIpCleared && !SubnetMask.isOnSameSubnet(new IPAddress[] { ipa, gwa }, mask)) {
            return true;
        } else if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(),
                ipa.toString())) {
            return true;
        }
        return false;
    }
    
    /**
     * Provides the source passed to the duplicate IP check; by default the key of the
     * current network element.
     * 
     * @return source passed to the duplicate IP check
     */
    protected String getSourceIPToCheck() {
        // Called by both validators, so an override changes the duplicate check in hasInputErrors
        // and getInputErrorMessage alike.
        return getNetworkElement().getKey();
    }

    /**
     * @see com.zalvaLix.pcgui.view.DialogContent#getInputErrorMessage()
     */
    public String getInputErrorMessage() {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        IPAddress ipa = null;
        SubnetMask mask = null;
        GWAddress gwa = null;
        boolean isIpCleared = model.isDeleteIP();

        try {
            // Each field becomes the focus target before its parse, so a failing parse or check
            // leaves the target on the field that caused it.
            componentToFocusForError = dialogTextFieldIpAddress;
            ipa = new IPAddress(dialogTextFieldIpAddress.getText().trim());
        } catch (Exception exc) {
            return MessageFormat
                    .format(
                            GlobalResources
                                    .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                            new Object[] { dialogTextFieldIpAddress.getText().trim() });
        }
        try {
            componentToFocusForError = dialogTextFieldSubnetMask;
            mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
            // Same mask rules as hasInputErrors; a full mask reuses the invalid-format text with
            // the typed mask as its argument.
            if (mask.equals(SubnetMask.FULL_MASK)) {
                return MessageFormat
                        .format(
                                GlobalResources
                                        .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
                                new Object[] { dialogTextFieldSubnetMask.getText().trim() });
            } else if (mask.equals(SubnetMask.EMPTY_MASK) && !isIpCleared) {
                return GlobalResources
                        .getLocalString("NetworkConfigDialogContent.ErrorMsg.IPIsNotEmpty");
            }
        } catch (Exception exc) {
            return MessageFormat
                    .format(
                            GlobalResources
                                    .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
                            new Object[] { dialogTextFieldSubnetMask.getText().trim() });
        }
        try {
            componentToFocusForError = dialogTextFieldGwAddress;
            gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
            // While the IP is being deleted, any gateway other than the model's is refused.
            if (!gwa.equals(model.getGatewayAddr()) && isIpCleared) {
                return GlobalResources
                        .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.GWChangeWhenIPIsEmpty");
            }
        } catch (Exception exc) {
            return MessageFormat
                    .format(
                            GlobalResources
                                    .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
                            new Object[] { dialogTextFieldGwAddress.getText().trim() });
        }
        // The cross-field checks below leave the gateway field as the focus target, since it was
        // set last.
        if (!isIpCleared && !SubnetMask.isOnSameSubnet(new IPAddress[] { ipa, gwa }, mask)) {
            return GlobalResources
                    .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.IPAndGatewayConflict");
        } else if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(),
                ipa.toString())) {
            return MessageFormat
                    .format(
                            GlobalResources
                                    .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.DuplicateIP"),
                            new Object[] { dialogTextFieldIpAddress.getText().trim() });
        }
        // No error found here, so the result comes from DialogContent's own getInputErrorMessage.
        return super.getInputErrorMessage();
    }

    /**
     * @see com.zalvaLix.pcgui.view.DialogContent#setFocusOnErrorField()
     */
    public void setFocusOnErrorField() {
        // Focuses the field recorded by the last getInputErrorMessage call; after the user fixes
        // one error, that method must run again to move the target.
        componentToFocusForError.requestFocus();
    }

    /**
     * @see com.zalvaLix.pcgui.view.DialogContent#getFromModel()
     */
    public void getFromModel() {
        // Each model value is written with toString, so the model must supply a non-null IP, mask
        // and gateway.
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        dialogTextFieldIpAddress.setText(model.getIPAddr().toString());
        dialogTextFieldSubnetMask.setText(model.getSubnetMask().toString());
        dialogTextFieldGwAddress.setText(model.getGatewayAddr().toString());
    }

    /**
     * Gets ipPanel
     * @return Returns the ipPanel.
     */
    protected JPanel getIpPanel() {
        // Also used by jbInit and addComponentToIpSection to place the IP rows.
        return ipPanel;
    }

    /**
     * Gets ipLabel
     * @return Returns the ipLabel.
     */
    protected JLabel getIpLabel() {
        return ipLabel;
    }

    /**
     * Gets gwAddressLabel
     * @return Returns the gwAddressLabel.
     */
    protected JLabel getGwAddressLabel() {
        return gwAddressLabel;
    }

    /**
     * Gets subnetMaskLabel
     * @return Returns the subnetMaskLabel.
     */
    protected JLabel getSubnetMaskLabel() {
        return subnetMaskLabel;
    }
    
    
}
