/*
 * Builds the Swing dialog content for editing a network element's IP address, subnet mask (or IPv6
 * prefix length) and gateway, with a DHCP checkbox, an IPv4/IPv6 radio panel and an IPv6 format
 * combo. The constructors run jbInit to create panels, labels, styles and listeners.
 * setModelObject then lays the fields into the IP panel and main panel, picks the IP version from
 * the model's address and clears the init flag. getFromModel copies model values into the fields
 * and sets that flag, which blocks changeIpv6Format until the flag is cleared again. Version or
 * format changes swap the text documents, restyle the text and rebind Backspace/Delete. The two
 * get...MessageIfNeeded methods check the entered text against the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.IPV6Formats;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.DialogTextPane;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TextAction;

/**
 * Base for subclasses, which reach the protected fields and add their own components through
 * addComponentToDialog and addComponentTIDToDialog; jbInit also passes this object, with the three
 * address fields, to the IPv4v6RBPanel.
 */
public class ParentNetworkConfigDialogContent extends DialogContent implements IIPv6FormatsChanges {

    private static final long serialVersionUID = 3610295859765280955L;
    private final DialogBoldLabel gwAddressLabel = new DialogBoldLabel();
    private final DialogBoldLabel subnetMaskLabel = new DialogBoldLabel();
    /**
     * A styled pane rather than a plain field, so parts of an IPv6 template can be painted with
     * the "Gray" and "Black" styles; the gateway is a pane for the same reason, while the mask
     * field is plain.
     */
    protected DialogTextPane dialogTextFieldIpAddress = new DialogTextPane();
    protected DialogTextPane dialogTextFieldGwAddress = new DialogTextPane();
    protected DialogTextField dialogTextFieldSubnetMask = new DialogTextField();
    /**
     * When selected, the three address fields and their labels are disabled and emptied, and
     * getInputErrorMessageIfNeeded returns null at once.
     */
    protected MultiValueCheckBox cb_Dhcp = new MultiValueCheckBox();
    private final JPanel ipPanel = new JPanel();
    /**
     * Radio selection between IPv4 and IPv6; it decides which documents, labels, key bindings and
     * validation paths apply to the fields.
     */
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
    final JPanel mainPanel = new JPanel();
    private final DialogBoldLabel ipForamtLabel = new DialogBoldLabel();
    private final DialogBoldLabel ipLabel = new DialogBoldLabel();
    /**
     * Lists IPV6Formats values; changeIpv6Format acts on a selection only when the combo is
     * enabled and visible and IPv6 is selected.
     */
    private final DialogComboBox combIPFormat = new DialogComboBox(IPV6Formats.class);
    /**
     * Holds the last text built from a format template; setTextFieldsMappedIPv6 writes it into the
     * IP field, so with no MAC address the previous value (initially empty) is written again.
     */
    String formatText = "";
    /**
     * Set to the mask field and then to the gateway field as getInputErrorMessageIfNeeded moves
     * through its checks, and readable by subclasses because it is protected.
     */
    protected  Component componentToFocusForError;
    /**
     * Chooses between the two layouts in setModelObject; when true the tid panel goes on top and
     * the IPv6 radio panel and format row are not added.
     */
    private boolean isML40Cpe;
    private boolean isNotDetectedCPE;
    /**
     * Receives components added through addComponentToDialog; both layouts place it below the IP
     * panel.
     */
    private final JPanel nonIpPanel = new JPanel();
    /**
     * Receives components added through addComponentTIDToDialog; only the isML40Cpe layout places
     * it in the main panel.
     */
    private final JPanel tidPanel = new JPanel();
    /**
     * Only reported by isDhcpSupport; the checkbox's visibility is set separately through
     * setCheckboxDHCPVisible.
     */
    private boolean isDhcpSupport =false;

	/**
	 * setModelObject sets this to true before testing it, so the standard layout there always
	 * includes the radio panel and the format row.
	 */
	private boolean isSupportIPv6;
	/**
	 * Passed to ipFieldHasError for the IP field, letting callers decide how an empty IP is
	 * treated; the gateway check always passes false instead.
	 */
	protected boolean validateEmptyIP = false;

    public boolean isDhcpSupport() {
        return isDhcpSupport;
    }

    /**
     * Every constructor calls the parent with the dialog and then jbInit; an exception while
     * building the UI is printed and swallowed, leaving the content partly built.
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        //@formatter:off
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores isNotDetectedCPE before jbInit; isML40Cpe keeps its default false, so setModelObject
     * uses the standard layout.
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog,
            boolean isNotDetectedCPE) {
        super(newControlDialog);

        try {
            this.isNotDetectedCPE = isNotDetectedCPE;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores isML40Cpe before jbInit, so setModelObject later puts the tid panel in the top row.
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog,
            boolean isNotDetectedCPE, boolean isML40Cpe) {
        super(newControlDialog);

        try {

            this.isML40Cpe = isML40Cpe;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all three flags before jbInit, and DHCP support is reported by isDhcpSupport from then
     * on.
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog,
            boolean isNotDetectedCPE, boolean isML40Cpe, boolean isDHCP) {
        super(newControlDialog);

        try {
            this.isML40Cpe = isML40Cpe;
            this.isNotDetectedCPE = isNotDetectedCPE;
            isDhcpSupport = isDHCP;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the parts that do not depend on a model: all four panels get a GridBagLayout and are
     * made transparent, the IPv6 controls start hidden, labels and borders are set, and the
     * listeners are attached last.
     */
    private void jbInit() throws Exception {
        //@formatter:on
        initializePanel(this.mainPanel);
        initializePanel(ipPanel);
        initializePanel(this.nonIpPanel);
        initializePanel(this.tidPanel);

        // Only the main panel is added here; the IP, non-IP and tid panels reach it in
        // setModelObject, so the layout is incomplete until a model is set.
        this.add(mainPanel, null);

        // Both IPv6 controls start hidden; the setVisible methods show them later, and
        // setTextFieldsMappedIPv6 also makes the radio panel visible.
        this.setVisibleIPv6Format(false);
        setVisibleIPv6Panel(false);

        // Registers the named styles that changeIpv6Format and changeIPFormat later fetch with
        // getStyle("Gray") and getStyle("Black").
        setStyldeDocument();

        ipLabel
                .setText(GlobalResources
                        .getLocalString("GUINetworkConfigDialogContent.IPAddress"));
        gwAddressLabel
                .setText(GlobalResources
                        .getLocalString("GUINetworkConfigDialogContent.GWAddress"));
        subnetMaskLabel
                .setText(GlobalResources
                        .getLocalString("GUINetworkConfigDialogContent.SubnetMask"));

        cb_Dhcp.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.Label.Dhcp"));

        ipForamtLabel.setText(GlobalResources
                .getLocalString("NetworkConfigDialogContent.Label.IPv6Foramt"));
        ipv4v6Panel.setVisibleEUI64(true);
        // The radio panel gets this content and the same three fields, so ipFieldHasError and its
        // version handling work on the fields shown here.
        ipv4v6Panel.setTextFieldIPs(this, dialogTextFieldIpAddress, dialogTextFieldSubnetMask,
                dialogTextFieldGwAddress);
        dialogTextFieldIpAddress.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        dialogTextFieldGwAddress.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        dialogTextFieldSubnetMask.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

        // All three fields share the gateway pane's preferred width and a fixed height of 20
        // pixels.
        Dimension dime = new Dimension(dialogTextFieldGwAddress.getPreferredSize().width, 20);
        dialogTextFieldGwAddress.setPreferredSize(dime);
        dialogTextFieldSubnetMask.setPreferredSize(dime);
        dialogTextFieldIpAddress.setPreferredSize(dime);

        // network parameter listeners
        this.cb_Dhcp.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changeCbxDhcpState();
            }
        });

        // Any selection in the format combo runs changeIpv6Format, which makes its own checks
        // before acting.
        combIPFormat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeIpv6Format();
            }
        });
    }

    /**
     * Adds the styles to the documents the IP and gateway panes hold now; because styles belong to
     * a document, setStyleIPv6Text and changeIPFormat call this again after each setDocument.
     */
    private void setStyldeDocument() {
        StyledDocument doc = dialogTextFieldIpAddress.getStyledDocument();
        StyledDocument docGw = dialogTextFieldGwAddress.getStyledDocument();

        // color text return document.addStyle(name, parent)
        Style styleGray = doc.addStyle("Gray", null);
        StyleConstants.setForeground(styleGray, Color.LIGHT_GRAY);

        Style styleGrayg = docGw.addStyle("Gray", null);
        StyleConstants.setForeground(styleGrayg, Color.LIGHT_GRAY);

        Style styleBlack = doc.addStyle("Black", null);
        StyleConstants.setForeground(styleBlack, Color.BLACK);

        Style styleBlackg = docGw.addStyle("Black", null);
        StyleConstants.setForeground(styleBlackg, Color.BLACK);

        // The "background" style colour depends on whether the gateway pane is enabled when this
        // runs: white if enabled, else the "Dialog.TextField.BG" colour; it is not updated when
        // the enabled state changes later.
        boolean enable = dialogTextFieldGwAddress.isEnabled();
        if (enable) {
            Style styleBackgroundEnable = doc.addStyle("background", null);
            Style styleBackgroundEnableg = doc.addStyle("background", null);
            StyleConstants.setBackground(styleBackgroundEnable, Color.white);
            StyleConstants.setBackground(styleBackgroundEnableg, Color.white);
        } else {
            Style styleBackgroundDisable = doc.addStyle("background", null);
            Style styleBackgroundDisbleg = doc.addStyle("background", null);
            StyleConstants.setBackground(styleBackgroundDisable, UIResources
                    .getColorResource("Dialog.TextField.BG"));
            StyleConstants.setBackground(styleBackgroundDisbleg, UIResources
                    .getColorResource("Dialog.TextField.BG"));

        }

    }

    /**
     * Runs only when the init flag is clear, IPv6 is selected and the combo is enabled and
     * visible. It first installs new documents and fills the IP field from the MAC-based template.
     * For a non-CUSTOM format it paints both panes black and then grays the uneditable part; for
     * CUSTOM it replaces the template text with the model's stored addresses. It ends by rebinding
     * the delete keys to match the new documents.
     */
    protected void changeIpv6Format() {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        
        boolean isIpv6 = ipv4v6Panel.getRadioButtonIPv6().isSelected();

        // The init flag is set by getFromModel and cleared at the end of setModelObject; while it
        // is set, format selections change nothing.
        if (!isInit() && isIpv6) {
            IPV6Formats format = (IPV6Formats) combIPFormat.getSelectedItem();

            if (combIPFormat.isEnabled() && combIPFormat.isVisible()) {
                // The documents must be replaced before setTextFieldsMappedIPv6 writes text,
                // because setDocument swaps in the document that the new text goes into.
                setStyleIPv6Text(format);
                setTextFieldsMappedIPv6(model, format);

                StyledDocument doc = dialogTextFieldIpAddress.getStyledDocument();
                StyledDocument docGw = dialogTextFieldGwAddress.getStyledDocument();

                if (!format.equals(IPV6Formats.CUSTOM)) {
                    if (!format.equals(IPV6Formats.CUSTOM)) {

                        // Everything is painted black first, so gray left from an earlier format
                        // is removed before the new uneditable part is grayed.
                        doc.setCharacterAttributes(0, dialogTextFieldIpAddress.getText().length(),
                                dialogTextFieldIpAddress.getStyle("Black"), true);
                        docGw.setCharacterAttributes(0, dialogTextFieldGwAddress.getText().length(),
                                dialogTextFieldGwAddress.getStyle("Black"), true);

                        // color
                        doc.setCharacterAttributes(format.getMinRangeUnEditable(),
                                format.getMaxRangUnEditable(),
                                dialogTextFieldIpAddress.getStyle("Gray"), true);
                        docGw.setCharacterAttributes(format.getMinRangeUnEditable(),
                                format.getMaxRangUnEditable(),
                                dialogTextFieldGwAddress.getStyle("Gray"), true);

                    } else {
                        boolean[] states = format.getStates();
                        int index = 0;

                        for (int i = 0; i < states.length; i++) {
                            if (!states[i]) {
                                // false represenet gray
                                doc.setCharacterAttributes(index, 5,
                                        dialogTextFieldIpAddress.getStyle("Gray"), true);
                                docGw.setCharacterAttributes(index, 5,
                                        dialogTextFieldGwAddress.getStyle("Gray"), true);
                                index += 5;
                            }
                        }
                    }
                } else {
                    // With CUSTOM the fields show the model's IP, gateway and prefix exactly as
                    // stored, overwriting the template text written just above.
                    if (isIpv6) {
                        dialogTextFieldIpAddress.setText(model.getIPAddr().toString());
                        dialogTextFieldGwAddress.setText(model.getGatewayAddr().toString());
                        dialogTextFieldSubnetMask.setText(model.getSubnetMask().toString());
                    }

                }
                // Needed after every document swap so that Backspace and Delete respect the
                // uneditable range of the chosen format.
                changeDeleteInputMap();

            } else if (!combIPFormat.isVisible()) {

            }
        }

    }

    /**
     * Builds the IPv6 IP text from the model's MAC address through
     * IPV6Formats.getIPv6FormatFreeText, shows the MAC on the radio panel, and for V6GLOBAL,
     * V6LOCAL_FC and V6LOCAL_FD also shows its EUI-64 form there. The gateway field is set to an
     * empty string.
     */
    private void setTextFieldsMappedIPv6(AbstractNetworkConfigDialogModel model,
            IPV6Formats format) {
        String ipMacStr = "";
        String gwStr = "";
     
        ipMacStr = model.getMACAddress();
        String macAddress = model.getMACAddress();
        // Makes the radio panel visible even if setVisibleIPv6Panel(false) had hidden it.
        ipv4v6Panel.setVisible(true);
        ipv4v6Panel.setTextMACAddress(macAddress);

        // The EUI-64 text is computed only for a non-empty MAC; a null or empty MAC leaves the
        // panel's EUI-64 text as it was.
        if (macAddress != null && !"".equals(macAddress)) {
        	
            String tempEui = MACAddress.formatToFreeText(MACAddress.getEUI64MAC(macAddress));

            if (IPV6Formats.V6GLOBAL.equals(format) || IPV6Formats.V6LOCAL_FC.equals(format)
                    || IPV6Formats.V6LOCAL_FD.equals(format)) {

                ipv4v6Panel.setTextEui64(tempEui);
            }

        }

        // With no MAC, formatText keeps its previous value, which the next line still writes into
        // the IP field.
        if (ipMacStr != null && !"".equals(ipMacStr)) {
            formatText = IPV6Formats.getIPv6FormatFreeText(format, ipMacStr);
        }

        dialogTextFieldIpAddress.setText(formatText);

        if (!gwStr.isEmpty()) {
            formatText = IPV6Formats.getIPv6FormatFreeText(format, gwStr);
            dialogTextFieldGwAddress.setText(formatText);
        } else {
            dialogTextFieldGwAddress.setText("");
        }

    }

    /**
     * Places the DHCP checkbox in row 0 of the IP panel, then one row each for IP, subnet mask and
     * gateway, with labels in column 0 and fields spanning two columns. Next it fills the main
     * panel according to isML40Cpe, selects the radio button from the model's address and finally
     * clears the init flag.
     */
    @Override
	public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        isSupportIPv6 = true;
      
        Insets insetsLabel = new Insets(4, 5, 0, 0);
        // One constraints object is changed and reused for every add; this works because
        // GridBagLayout copies the constraints on add, and each field is reset explicitly so
        // values from the last row do not carry over.
        GridBagConstraints gridbag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                java.awt.GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 5, 0),
                0, 0);

        addComponentToIpSection(cb_Dhcp, gridbag);

        // Row 1: IP label, then the IP pane stretched in both directions.
        gridbag.gridy++;
        gridbag.gridx = 0;
        gridbag.gridwidth = 1;
        gridbag.fill = GridBagConstraints.NONE;
        gridbag.weightx = 0.0;

        gridbag.insets = insetsLabel;
        addComponentToIpSection(getIpLabel(), gridbag);
        gridbag.gridx++;
        gridbag.insets = new Insets(4, 5, 0, 0);
        gridbag.gridwidth = 2;
        gridbag.weightx = 1.0;
        gridbag.fill = GridBagConstraints.BOTH;
        addComponentToIpSection(dialogTextFieldIpAddress, gridbag);

        // Row 2: subnet mask label and field.
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        gridbag.gridwidth = 1;
        gridbag.weightx = 0.0;
        gridbag.fill = GridBagConstraints.NONE;
        addComponentToIpSection(getSubnetMaskLabel(), gridbag);

        gridbag.gridx++;
        gridbag.insets = new Insets(4, 5, 0, 0);
        gridbag.gridwidth = 2;
        gridbag.weightx = 1.0;
        gridbag.fill = GridBagConstraints.BOTH;
        addComponentToIpSection(dialogTextFieldSubnetMask, gridbag);

        // Row 3: gateway label and pane.
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        gridbag.gridwidth = 1;
        gridbag.weightx = 0.0;
        gridbag.fill = GridBagConstraints.NONE;
        addComponentToIpSection(getGwAddressLabel(), gridbag);

        gridbag.gridx++;
        gridbag.insets = new Insets(4, 5, 0, 0);
        gridbag.gridwidth = 2;
        gridbag.weightx = 1.0;
        gridbag.fill = GridBagConstraints.BOTH;
        addComponentToIpSection(dialogTextFieldGwAddress, gridbag);

        gridbag.gridwidth = 1;
        gridbag.weightx = 0.0;
        gridbag.fill = GridBagConstraints.NONE;
        // Rows are tid panel 0, IP panel 1 and non-IP panel 2, with the non-IP panel spanning
        // three columns; the IPv6 radio panel and format combo are not added in this layout.
        if (isML40Cpe) { // in ML40 case the tid panel is added to the top row

            int row = 0;
            mainPanel.add(this.tidPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                    0, 0));
            row++;

            mainPanel.add(this.getIpPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
                            0), 0, 0));

            row++;

            mainPanel.add(this.nonIpPanel, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
                            0), 0, 0));

        } 
        else {

            // Rows are radio panel 0 (two columns), format label and combo 1, IP panel 2, and
            // non-IP panel 3, which spans three columns and two rows.
            int row = 0;
            if(isSupportIPv6)
            {
                mainPanel.add(this.ipv4v6Panel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2,
                                5, 0), 0, 0));

                row++;
                mainPanel.add(this.ipForamtLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5,
                                0), 0, 0));
                mainPanel.add(this.combIPFormat, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5,
                                0), 0, 0));

                row++;
            }

            // add the ip panel to the main panel
            mainPanel.add(this.getIpPanel(), new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0,
                            0), 0, 0));

            row++;

            mainPanel.add(this.nonIpPanel, new GridBagConstraints(0, row, 3, 2, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0,
                            0), 0, 0));
         

        }
        

        // for set ipv4 or ipv6 radio button
        IPAddress ipAddress = ((AbstractNetworkConfigDialogModel) model).getIPAddr();

        if (ipAddress != null && ipAddress.toString().contains(":")) {
            ipv4v6Panel.setSelectedRadioButtonIPVersion(true);
            
        } else {
            ipv4v6Panel.setSelectedRadioButtonIPVersion(false);

        }
        
        // Clearing the flag here is what lets later format selections take effect in
        // changeIpv6Format.
        setInit(false);
    }

    /**
     * The six controls are enabled exactly when the checkbox is unchecked; the mask field's
     * background is set by hand to white or the "Dialog.TextField.BG" colour to match.
     */
    private void changeCbxDhcpState() {
        getGwAddressLabel().setEnabled(!cb_Dhcp.isSelected());
        getIpLabel().setEnabled(!cb_Dhcp.isSelected());
        getSubnetMaskLabel().setEnabled(!cb_Dhcp.isSelected());
        dialogTextFieldIpAddress.setEnabled(!cb_Dhcp.isSelected());
        dialogTextFieldSubnetMask.setEnabled(!cb_Dhcp.isSelected());
        dialogTextFieldGwAddress.setEnabled(!cb_Dhcp.isSelected());

        if (dialogTextFieldSubnetMask.isEnabled()) {
            dialogTextFieldSubnetMask.setBackground(Color.white);
        } else {
            dialogTextFieldSubnetMask.setBackground(UIResources
                    .getColorResource("Dialog.TextField.BG"));
        }

        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        if (!cb_Dhcp.isSelected()) {
            String ip = "0.0.0.0";
            String mask = "0.0.0.0";
            String gw = "0.0.0.0";
            if (model != null) {
                Object dhcpState = model.getDHCP();
                // getDHCP returns an Object, and either an off DHCP value or BoolYN.NO counts as
                // off.
                if (DHCP.OFF.equals(dhcpState) || dhcpState == null || BoolYN.NO.equals(dhcpState)) {
                    ip = model.getIPAddr().toString();
                    mask = model.getSubnetMask().toString();
                    gw = model.getGatewayAddr().toString();
                }
            }
            dialogTextFieldIpAddress.setText(ip);
            dialogTextFieldSubnetMask.setText(mask);
            dialogTextFieldGwAddress.setText(gw);
        } else {
            // Checking the box blanks the fields; validation returns early while it is checked, so
            // the blanks are not rejected.
            dialogTextFieldIpAddress.setText("");
            dialogTextFieldSubnetMask.setText("");
            dialogTextFieldGwAddress.setText("");
        }

    }

    /**
     * Every panel gets a GridBagLayout, since all later adds pass GridBagConstraints, and is made
     * transparent so the dialog background shows through.
     */
    private void initializePanel(JPanel panel) {
        panel.setLayout(new GridBagLayout());
        panel.setOpaque(false);

    }

    /**
     * setModelObject uses rows 0 to 3 of the IP panel, so components added here from elsewhere
     * need their own rows to avoid overlap.
     */
    public void addComponentToIpSection(Component component, Object constraints) {
        getIpPanel().add(component, constraints);
    }

    /**
     * this function added to be used in all the inheritance class.
     */
    protected void addComponentToDialog(Component component, Object constraints) {
        // Components land in the panel that both layouts place below the IP panel.
        this.nonIpPanel.add(component, constraints);
    }

    /**
     * this function added to be used in all the inheritance class.
     */
    protected void addComponentTIDToDialog(Component component, Object constraints) {
        // The tid panel is added to the main panel only when isML40Cpe is true, so components
        // added here appear only in that layout.
        this.tidPanel.add(component, constraints);
    }

    /**
     * Returns a warning when the model marks the IP for deletion, or when any of the three fields
     * differs from the model after trimming; otherwise returns null. For deletion, an attached
     * element not reached through isConnectCraft gets an IPv6 or IPv4 delete message, and every
     * other case gets the peer message.
     */
    public WarningMessage getWarningMessageIfNeeded() {
        WarningMessage warnMessage = new WarningMessage();
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) super.getModelObject();

        if (model.isDeleteIP()) {
            if (model.isAttached() && !model.isConnectCraft()) {
                if (model.getIPAddr().isIPv6()) {
                    // The IPv6 delete message is formatted with "NTP/SNTP" when the element
                    // supports NTP_CLIENT, otherwise with "SNTP".
                    String tmp = "SNTP";
                    if (model.isSupported(SupportItem.NTP_CLIENT)) {
                        tmp = "NTP/SNTP";
                    }

                    warnMessage
                            .setMessage(MessageFormat
                                    .format(
                                            GlobalResources
                                                    .getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfigurationFromIPv6"),
                                            tmp));

                } else {
                    warnMessage
                            .setMessage(GlobalResources
                                    .getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfiguration"));
                }
            } else {
                warnMessage
                        .setMessage(GlobalResources
                                .getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfigurationPeer"));
            }
            return warnMessage;
        }

        else {
            if (dialogTextFieldIpAddress.getText().trim()
                    .equals(model.getIPAddr().toString().trim())
                    && dialogTextFieldGwAddress.getText().trim()
                            .equals(model.getGatewayAddr().toString().trim())
                    && dialogTextFieldSubnetMask.getText().toString().trim()
                            .equals(model.getSubnetMask().toString().trim()))
                return null;
            else {
                warnMessage
                        .setMessage(GlobalResources
                                .getLocalString("NetworkConfigDialogContent.WarnMsg.OtherUsers"));
                return warnMessage;
            }
        }
    }
    /**
     *  provides source IP to be used to check for duplicates.
     * @return source IP
     */
    protected String getSourceIPToCheck() {
    	// The element's key is the source passed to commonIPAlreadyExists in the duplicate check;
    	// subclasses can override this to check against a different source.
    	return getNetworkElement().getKey();
	}
    

	public boolean isValidateEmptyIP() {
		return validateEmptyIP;
	}



	public void setValidateEmptyIP(boolean validateEmptyIP) {
		this.validateEmptyIP = validateEmptyIP;
	}



	/**
	 * Returns null when DHCP is checked or every check passes; otherwise it stops at the first
	 * failure and returns a message naming the field to focus. The checks run in order: IP format,
	 * IPv4 mask or IPv6 prefix length, gateway format, IPv4 same-subnet check, and duplicate IP.
	 */
	@Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;

        if (cb_Dhcp.isSelected()) {
            return null;
        }
        SubnetMask mask = null;
        // When the model marks the IP for deletion, an empty IPv4 mask and a subnet mismatch are
        // both allowed.
        boolean isIpCleared = model.isDeleteIP();
        InputErrorMessage inputErrMessage = new InputErrorMessage();
        String ip_str = dialogTextFieldIpAddress.getText().trim();

        // validateEmptyIP is passed along so that ipFieldHasError treats an empty IP as the caller
        // has chosen.
        if (ipv4v6Panel.ipFieldHasError(ip_str,validateEmptyIP)) {
            inputErrMessage
                    .setMessage(MessageFormat
                            .format(
                                    GlobalResources
                                            .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                                    ip_str));
            inputErrMessage.setFocusComp(dialogTextFieldIpAddress);
            return inputErrMessage;
        }

        try {
            componentToFocusForError = dialogTextFieldSubnetMask;
            
            boolean isIpv4 = ipv4v6Panel.getRadioButtonIPv4().isSelected();

            // The mask is parsed only for IPv4 and stays null for IPv6; it is used again only in
            // the IPv4 subnet check below.
            if (isIpv4) {
                mask = new SubnetMask(dialogTextFieldSubnetMask.getText(), false, false);
            }

            boolean hasError = false;

            if (isIpv4) {
                // A full mask counts as a bad format, while an empty mask gives the IPIsNotEmpty
                // message with focus on the IP field, unless the IP is being deleted.
                if (SubnetMask.FULL_MASK.equals(mask)) {
                    hasError = true;
                }

                if (SubnetMask.EMPTY_MASK.equals(mask) && !isIpCleared) {
                    inputErrMessage
                            .setMessage(GlobalResources
                                    .getLocalString("NetworkConfigDialogContent.ErrorMsg.IPIsNotEmpty"));
                    inputErrMessage.setFocusComp(dialogTextFieldIpAddress);
                    return inputErrMessage;
                }
            }

            // ipv6
            else {

                // For IPv6 the mask field holds a prefix length, checked with
                // isValidSubnetMaskIpv6 rather than parsed as a SubnetMask.
                if (!SubnetMask.isValidSubnetMaskIpv6(dialogTextFieldSubnetMask.getText())) {
                    hasError = true;
                }
            }

            if (hasError) {
                String message = GlobalResources
                        .getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat");
                // The same check uses prefix-length wording when IPv6 is selected; the field's
                // text is the first format argument.
                if (ipv4v6Panel.getRadioButtonIPv6().isSelected()) {
                    message = GlobalResources
                            .getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkPrefixLengthFormat");

                }
                inputErrMessage.setMessage(MessageFormat.format(message,
                        dialogTextFieldSubnetMask.getText()));
                inputErrMessage.setFocusComp(dialogTextFieldSubnetMask);
                return inputErrMessage;
            }
        } catch (Exception exc) {// SubnetMask could not parse the String
            // Any exception while parsing or checking the mask gives the same message as an
            // invalid mask, with focus on the mask field.
            String message = GlobalResources
                    .getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat");

            if (ipv4v6Panel.getRadioButtonIPv6().isSelected()) {
                message = GlobalResources
                        .getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkPrefixLengthFormat");

            }
            inputErrMessage.setMessage(MessageFormat.format(message,
                    dialogTextFieldSubnetMask.getText()));
            inputErrMessage.setFocusComp(dialogTextFieldSubnetMask);
            return inputErrMessage;
        }

        try {
            componentToFocusForError = dialogTextFieldGwAddress;
            
            

            String gw = dialogTextFieldGwAddress.getText().trim();
            // The gateway is checked with false for the empty-IP flag, whatever validateEmptyIP
            // holds.
            if (ipv4v6Panel.ipFieldHasError(gw,false)) {
                inputErrMessage
                        .setMessage(MessageFormat
                                .format(
                                        GlobalResources
                                                .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
                                        gw));
                inputErrMessage.setFocusComp(dialogTextFieldGwAddress);
                return inputErrMessage;
            }
        } catch (Exception exc) {
            inputErrMessage
                    .setMessage(MessageFormat
                            .format(
                                    GlobalResources
                                            .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
                                    dialogTextFieldGwAddress.getText()));
            inputErrMessage.setFocusComp(dialogTextFieldGwAddress);
            return inputErrMessage;
        }
        // The subnet check runs only for IPv4; IPv6 input goes straight on to the duplicate check.
        boolean isIpv4 = ipv4v6Panel.getRadioButtonIPv4().isSelected();
        if(isIpv4)
        {
        	 IPAddress ipa = null;

        	        	
	        try {
	            // An IP text that the IPAddress constructor rejects gives the invalid IP format
	            // message, with focus on the IP field.
	            ipa = new IPAddress(ip_str);
	        } catch (Exception exc) {
	            inputErrMessage
	                    .setMessage(MessageFormat
	                            .format(
	                                    GlobalResources
	                                            .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
	                                    ip_str));
	            inputErrMessage.setFocusComp(dialogTextFieldIpAddress);
	            return inputErrMessage;
	        }
	        // The gateway object is built from the gateway field's text and checked against the IP.
	        GWAddress gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
	        // The IP and gateway are checked against the parsed mask unless the IP is being
	        // deleted; on failure the conflict message focuses the IP field.
	        if (!isIpCleared && !SubnetMask.isOnSameSubnet(new IPAddress[] { ipa, gwa }, mask)) {
	            inputErrMessage
	                    .setMessage(GlobalResources
	                            .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.IPAndGatewayConflict"));
	            inputErrMessage.setFocusComp(dialogTextFieldIpAddress);
	            return inputErrMessage;
	        }
        }
        

        //check for duplicates.
        if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(), ip_str)) {
            inputErrMessage
                    .setMessage(MessageFormat
                            .format(
                                    GlobalResources
                                            .getLocalString("GUINetworkConfigDialogContent.ErrorMsg.DuplicateIP"),
                                    dialogTextFieldIpAddress.getText()));
            inputErrMessage.setFocusComp(dialogTextFieldIpAddress);
            return inputErrMessage;
        }

        return null;
    }

    /**
     * A colon in the model's IP selects IPv6; then the format combo is enabled and set to CUSTOM
     * so the stored address is shown as is. IPv4 disables the combo. The fields are then filled
     * from the model, and the init flag is set at the end, which makes changeIpv6Format ignore
     * format selections until setModelObject clears it.
     */
    public void getFromModel() {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        if (!(model.getIPAddr().toString().contains(":"))) {

            ipv4v6Panel.setSelectedRadioButtonIPv4(true);
            this.combIPFormat.setEnabled(false);

        } else {

            ipv4v6Panel.setSelectedRadioButtonIPv6(true);
            this.combIPFormat.setEnabled(true);
            combIPFormat.setSelectedItem(IPV6Formats.CUSTOM);
        }
        dialogTextFieldIpAddress.setText(model.getIPAddr().toString());
        dialogTextFieldSubnetMask.setText(model.getSubnetMask().toString());
        dialogTextFieldGwAddress.setText(model.getGatewayAddr().toString());

        setInit(true);

    }

	public boolean isSupportIPv6() {
		return isSupportIPv6;
	}

	protected JPanel getIpPanel() {
        return ipPanel;
    }

    public IPv4v6RBPanel getIpv4v6Panel() {
        return ipv4v6Panel;
    }

    protected JLabel getIpLabel() {
        return ipLabel;
    }

    protected JLabel getGwAddressLabel() {
        return gwAddressLabel;
    }

    protected JLabel getSubnetMaskLabel() {
        return subnetMaskLabel;
    }

    /**
     * Only changes the flag that isDhcpSupport reports; the checkbox itself is not touched.
     */
    public void setDhcpSupport(boolean isSupport) {
        this.isDhcpSupport = isSupport;

    }

    public void setCheckboxDHCPVisible(boolean visible) {
        this.cb_Dhcp.setVisible(visible);

    }
 
    /**
     * The format label and combo are always shown or hidden together.
     */
    public void setVisibleIPv6Format(boolean visible) {
        ipForamtLabel.setVisible(visible);
        combIPFormat.setVisible(visible);
    }

    public void setVisibleIPv6Panel(boolean visible) {
        this.ipv4v6Panel.setVisible(visible);

    }

    /**
     * Installs IPv6 documents: the IP pane gets an IPFormatDocument built from the format's
     * forbidden locations and uneditable range, and the mask field gets an IntegerDocument for the
     * numeric prefix length. The new documents replace the old text and named styles, which is why
     * setStyldeDocument runs at the end.
     */
    private void setStyleIPv6Text(IPV6Formats format) {

        dialogTextFieldIpAddress.setDocument(new IPFormatDocument(40,
                format.getSpecifcForbiddenLocation(), format.getMinRangeUnEditable(),
                format.getMaxRangUnEditable()));

        dialogTextFieldSubnetMask.setDocument(new IntegerDocument(3));

        dialogTextFieldGwAddress.setDocument(new IPFormatDocument(false));

        setStyldeDocument();
       
    }

    /**
     * Handles a change of IP version; the event itself is not read. IPv6 unchecks DHCP, relabels
     * the mask as a prefix and installs IPv6 documents. IPv4 restores the mask label, installs
     * IPv4 documents and reloads the model values in black. Either way the combo is enabled only
     * for IPv6, reset to its first entry, and the DHCP checkbox is disabled for IPv6.
     */
    @Override
    public void changeIPFormat(ItemEvent e) {
        AbstractNetworkConfigDialogModel model = (AbstractNetworkConfigDialogModel) this.model;
        boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
        if(isIPv6)
        {
        	// If DHCP was checked, unchecking it runs the DHCP listener, which enables and refills
        	// the fields before the IPv6 documents replace them below.
        	cb_Dhcp.setSelected(false);
        	IPV6Formats format = (IPV6Formats) combIPFormat.getSelectedItem();

            subnetMaskLabel.setText(GlobalResources
                    .getLocalString("GUINetworkConfigDialogContent.Label.IPv6SubnetMask"));

            setStyleIPv6Text(format);       
            if (model != null) {
                String ipAddress = model.getIPAddr().toString();

                if (ipAddress.contains(":")) {
                    // A model that already holds an IPv6 address is shown under CUSTOM with all
                    // three stored values.
                    combIPFormat.setSelectedItem(IPV6Formats.CUSTOM);
                    dialogTextFieldGwAddress.setText(model.getGatewayAddr().toString());
                    dialogTextFieldIpAddress.setText(ipAddress);
                    dialogTextFieldSubnetMask.setText(model.getSubnetMask().toString());
                } else {
                    // For a model with an IPv4 address, only the mask is cleared here, since an
                    // IPv4 mask does not fit the prefix-length field.
                    dialogTextFieldSubnetMask.setText("");
                }
            }
         changeDeleteInputMap();
        }
        else
        {
        	subnetMaskLabel.setText(GlobalResources
                    .getLocalString("GUINetworkConfigDialogContent.SubnetMask"));

            // for IPv4
            dialogTextFieldIpAddress.setDocument(new IPFormatDocument(true));
            dialogTextFieldGwAddress.setDocument(new IPFormatDocument(true));
            dialogTextFieldSubnetMask.setDocument(new IPFormatDocument(true));
            setStyldeDocument();
         changeDeleteInputMap();
            if (model != null) {
                String ipAddress = model.getIPAddr().toString();
                dialogTextFieldGwAddress.setText(model.getGatewayAddr().toString());
                dialogTextFieldIpAddress.setText(ipAddress);
                dialogTextFieldSubnetMask.setText(model.getSubnetMask().toString());

                StyledDocument doc = dialogTextFieldIpAddress.getStyledDocument();
                StyledDocument docGw = dialogTextFieldGwAddress.getStyledDocument();

                // Both panes are painted with the Black style across their whole text, so no gray
                // runs from the IPv6 template styling remain.
                doc.setCharacterAttributes(0, ipAddress.length(),
                        dialogTextFieldIpAddress.getStyle("Black"), true);
                docGw.setCharacterAttributes(0, dialogTextFieldGwAddress.getText().length(),
                        dialogTextFieldGwAddress.getStyle("Black"), true);
                
            }

        }
        combIPFormat.setEnabled(isIPv6);
        
        // After every version switch the combo returns to its first entry; for IPv6 that selection
        // can run changeIpv6Format through the combo's listener.
        combIPFormat.setSelectedIndex(0);
        cb_Dhcp.setEnabled(!isIPv6);
        
    }

    /**
     * In IPv6 mode both Backspace and Delete in the IP and gateway panes go to
     * DeletePrevCharAction, which protects the format's uneditable range. In IPv4 mode both keys
     * go back to the standard "delete-previous" action, so Delete also removes the character
     * before the caret. The mask field's bindings are never changed here.
     */
    private void changeDeleteInputMap() {
        boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
        
    	if(isIPv6){
            
            InputMap map = dialogTextFieldIpAddress.getInputMap();
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0 ), new DeletePrevCharAction("deleteAction"));
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0 ), new DeletePrevCharAction("deleteAction"));
            
            map = dialogTextFieldGwAddress.getInputMap();
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0 ), new DeletePrevCharAction("deleteAction"));
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0 ), new DeletePrevCharAction("deleteAction"));
            
        }else{

            InputMap map = dialogTextFieldIpAddress.getInputMap();
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0 ), "delete-previous");
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0 ), "delete-previous");
            
            map = dialogTextFieldGwAddress.getInputMap();
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0 ), "delete-previous");
            map.put( KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0 ), "delete-previous");
            
        }
    }
    
    /**
     * A Backspace-style delete that reads the selected format at each key press and refuses to
     * delete when the caret's mark falls in that format's uneditable range.
     */
    class DeletePrevCharAction extends TextAction {
        
        DeletePrevCharAction(String name) {
            super(name);
        }
       
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            boolean beep = true;
            IPV6Formats format = (IPV6Formats) combIPFormat.getSelectedItem();
            
            // With IPv4 selected this does nothing and gives no feedback; in that mode
            // changeDeleteInputMap binds the keys back to the standard action anyway.
            if( ipv4v6Panel.isIPv6Selected() ){
                    if ((target != null) && (target.isEditable())) {
                        try {
                            Document doc = target.getDocument();
                            Caret caret = target.getCaret();
                            int dot = caret.getDot();
                            int mark = caret.getMark();

                            // A mark between getMinRangeUnEditable and getMaxRangUnEditable,
                            // bounds included, blocks the delete, and error feedback follows.
                            if(format.getMinRangeUnEditable() <= mark && format.getMaxRangUnEditable() >= mark){
                                beep=true;
                            } else{
                            
                            // A selection is removed as a whole in either direction: with dot 7
                            // and mark 3, four characters are removed starting at offset 3.
                            if (dot != mark) {
                                doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
                                beep = false;
                            } else if (dot > 0) {
                                int delChars = 1;
                                if (dot > 1) {
                                    String dotChars = doc.getText(dot - 2, 2);
                                    char c0 = dotChars.charAt(0);
                                    char c1 = dotChars.charAt(1);
                                    // remove a surrogate pair as one character
                                    if (c0 >= 0xD800 && c0 <= 0xDBFF && c1 >= 0xDC00 && c1 <= 0xDFFF) {
                                        delChars = 2;
                                    }
                                }
                                doc.remove(dot - delChars, delChars);
                                beep = false;
                            }
                            }
                        } catch (BadLocationException bl) {
                        }
                    }
                if (beep) {
                    UIManager.getLookAndFeel().provideErrorFeedback(target);
                }

            }

        }
    };
    
   
    
}
