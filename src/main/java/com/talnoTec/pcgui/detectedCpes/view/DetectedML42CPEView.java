package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.ConnectionManager;
import com.talnoTec.pcgui.Controller;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.wizard.WizardManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>Title: DetectedML42CPEView</p>
 * <p>Description: This class is a JPanel which shows the details of the CPE detected for a specific HSL.</p>
 */
public class DetectedML42CPEView extends JPanel implements ConnectionStatusListener, AgentChangeListener {
    /** Version label */
    private static final long serialVersionUID = 1L;
    /** Constant for the minimum width of the panel */
    private static final int MIN_WIDTH = 620;
    /** Constant for the minimum height of the panel */
    private static final int MIN_HEIGHT = 498;

    /** Root element */
    private final JRootPane root = new JRootPane();

    /** Label for the title */
    private final JLabel titleLabel = new JLabel();

    /** Label for the field TID */
    private final FieldLabel l_tid = new FieldLabel();
    /** Label for the value of field TID */
    private final ValueLabel v_tid = new ValueLabel();
    /** Label for the field IP Address */
    private final FieldLabel l_ipAddress = new FieldLabel();
    /** Label for the value of field IP Address */
    private final ValueLabel v_ipAddress = new ValueLabel();
    /** Label for the field Subnetwork Mask */
    private final FieldLabel l_subnetMask = new FieldLabel();
    /** Label for the value of field Subnetwork Mask */
    private final ValueLabel v_subnetMask = new ValueLabel();
    /** Label for the field GW Address */
    private final FieldLabel l_gwAddress = new FieldLabel();
    /** Label for the value of field GW Address */
    private final ValueLabel v_gwAddress = new ValueLabel();
    /** Label for the field MGMT Vlan Id */
    private final FieldLabel l_mgmtVlanId = new FieldLabel();
    /** Label for the value of field MGMT Vlan Id */
    private final ValueLabel v_mgmtVlanId = new ValueLabel();
    /** Label for the field Hsl Member Type */
    private final FieldLabel l_hslMemberType = new FieldLabel();
    /** Label for the value of field Hsl Member Type */
    private final ValueLabel v_hslMemberType = new ValueLabel();
    /** Label for the field Card Type */
    private final FieldLabel l_cardType = new FieldLabel();
    /** Label for the value of field Card Type */
    private final ValueLabel v_cardType = new ValueLabel();
    /** Label for the field DHCP */
    private final FieldLabel l_dhcp = new FieldLabel();
    /** Label for the value of field DHCP */
    private final ValueLabel v_dhcp = new ValueLabel();

    /** Button to configure the selected CPE */
    private final DynamicButton b_configure = new DynamicButton();
    /** Button to browse the CPE */
    private final DynamicButton b_browse = new DynamicButton();
    /** Button to open a telnet session to the CPE (hidden for ML40 CPEs) */
    private final DynamicButton b_telnetOA = new DynamicButton();

    /** Current network element */
    private IVersionNetworkElement versionNetworkElement;
    /** Main frame of the application */
    private TopFrame commTopFrame;
    /** Connection manager */
    private ConnectionManager connectionManager;
    /** Current IDetectedCPE object */
    private IDetectedCPE currentDetected;
    /** HSL name selected */
    private String hslStr;
    /** Main panel in which the data are shown */
    final GroupPanel mainPanel = new GroupPanel();
    /** Panel for the buttons */
    final JPanel buttonsPanel = new JPanel();
    /** Label for the object name background */
    final JLabel jLabel1 = new JLabel();
    /** Label for the object name underlines */
    final JLabel jLabel2 = new JLabel();

    /**
     * Constructor
     *
     * @param newNetworkElement Current network element
     */
    public DetectedML42CPEView(IVersionNetworkElement newNetworkElement) {
        versionNetworkElement = newNetworkElement;
        connectionManager = new ConnectionManager(newNetworkElement);
        connectionManager.addConnectionStatusListener(this);
        try {
            jbInit();
            commTopFrame = versionNetworkElement.getCommonTopFrame();
            int hslIndex = getHslIdFromLinkName();
            // An index of 0 means the HSL could not be parsed from the selected link, so the
            // vendor-specific title and telnet visibility are left at their defaults.
            if (hslIndex == 0) return;
            COHSL hsl = (COHSL)((MetaLightPair)versionNetworkElement.getMetaLightNE().getMetaLightPair()).getCO().getIHSL(hslIndex);
            // The CPE vendor decides which title texts are used; only the last branch hides the
            // telnet button, so the other two vendors keep it.
            if ("ONEACCES".equals(hsl.getCpeVendor())) {
                titleLabel.setText(MessageFormat.format(GlobalResources.getLocalString("DetectedML42CPEView.TitleFormatWithHSL.OA"), hslStr));
                mainPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEView.Title.DefaultPanel.OA"));
            } else if ("ATNW3".equals(hsl.getCpeVendor())) {
                titleLabel.setText(MessageFormat.format(GlobalResources.getLocalString("DetectedML42CPEView.TitleFormatWithHSL.ML62xR"), hslStr));
                mainPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEView.Title.DefaultPanel.ML62xR"));
            } else {
                titleLabel.setText(MessageFormat.format(GlobalResources.getLocalString("DetectedML42CPEView.TitleFormatWithHSL.ML40"), hslStr));
                b_telnetOA.setVisible(false);
                mainPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEView.Title.DefaultPanel.ML40"));
                
            }            
        } catch(Exception exc) {
            // Any failure while building the view is only printed, so the panel still exists but
            // may lack its title text.
            exc.printStackTrace();
        }
    }
    /**
     * Method to return the name (AID) of the Hsl element
     *
     * @return The name of the Hsl element
     */
    public String getHslNameFromLink() {
        // This assumes a node is selected and that its user object is a Link; otherwise this
        // method throws.
        DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
        Link currentLink = (Link)currentNode.getUserObject();
        String linkName = currentLink.getHslPeer();
        if (linkName != null) {
            // Only the first space-separated token of the HSL peer is kept as the HSL name, e.g.
            // "HSL-2 xyz" gives "HSL-2".
            String[] spliterName = linkName.split(" ");
            if (spliterName.length > 0) hslStr = spliterName[0];
        }
        // If the link has no HSL peer, the value kept from an earlier call is returned unchanged,
        // which may be null on the first call.
        return hslStr;
    }

    /**
     * Method to initialize the panel
     */
    public void jbInit() {
        this.setLayout(new BorderLayout());
        root.getContentPane().setLayout(new GridBagLayout());
        mainPanel.setLayout(new GridBagLayout());
        buttonsPanel.setLayout(new FlowLayout());

        this.setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        this.setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        this.setOpaque(true);
        mainPanel.setOpaque(true);
        buttonsPanel.setOpaque(false);
        jLabel1.setOpaque(true);

        titleLabel.setBackground(new java.awt.Color(241, 242, 247));
        titleLabel.setForeground(UIResources.getColorResource("ObjectArea.Title.FG"));
        titleLabel.setFont(UIResources.getFontResource("ObjectArea.Title.FONT"));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));

        mainPanel.setBackground(Color.white);
        jLabel1.setBackground(new java.awt.Color(241, 242, 247));
        jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);
        jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);

        l_tid.setText(GlobalResources.getLocalString("DetectedML42CPEView.TID"));
        l_ipAddress.setText(GlobalResources.getLocalString("DetectedML42CPEView.IpAddress"));
        l_subnetMask.setText(GlobalResources.getLocalString("DetectedML42CPEView.SubnetMask"));
        l_gwAddress.setText(GlobalResources.getLocalString("DetectedML42CPEView.GWAddress"));
        l_mgmtVlanId.setText(GlobalResources.getLocalString("DetectedML42CPEView.MGMTVlanId"));
        l_hslMemberType.setText(GlobalResources.getLocalString("DetectedML42CPEView.HslMemberType"));
        l_cardType.setText(GlobalResources.getLocalString("DetectedML42CPEView.CardType"));
        l_dhcp.setText(GlobalResources.getLocalString("DetectedML42CPEView.DHCP"));

        b_configure.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bConfig"));
        b_browse.setText(GlobalResources.getLocalString("DetectedML42CPEView.Button.Browse"));
        b_telnetOA.setText(GlobalResources.getLocalString("DetectedML42CPEView.Button.Telnet"));

        buttonsPanel.add(b_configure);
        buttonsPanel.add(b_browse);
        buttonsPanel.add(b_telnetOA);

        // Each field label and its value share the same grid cell; the value is pushed right by a
        // 140-pixel left inset so both line up as two columns.
        mainPanel.add(l_tid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_tid, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_ipAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_ipAddress, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_subnetMask, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_subnetMask, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_gwAddress, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_gwAddress, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_mgmtVlanId, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_mgmtVlanId, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_hslMemberType, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_hslMemberType, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_cardType, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_cardType, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 140, 0, 0), 0, 0));
        mainPanel.add(l_dhcp, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        mainPanel.add(v_dhcp, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                                                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 140, 0, 0), 0, 0));
        // The buttons sit in column 1, to the right of the shared field column, on the row after
        // the last field.
        mainPanel.add(buttonsPanel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // This empty label takes all remaining vertical weight so the rows above stay packed at
        // the top.
        mainPanel.add(new JLabel(""), new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0
                                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));

        this.add(root);
        // The title and the background label share cell (0,0): the title is anchored west and the
        // background east.
        root.getContentPane().add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add(mainPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        b_configure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                commTopFrame.getLinksTreePanel().configureSelected();
            }
        });

        b_browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                bBrowseML42CpeActionPerformed();
            }
        });

        b_telnetOA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                bTelnetOACpeActionPerformed();
            }
        });

        // When the network element is not attached the buttons start disabled; the browse and
        // telnet buttons are later enabled again when the connection logs in.
        if (versionNetworkElement.getAttached() == null) {
            b_configure.setEnabled(false);
            b_browse.setEnabled(false);
            b_telnetOA.setEnabled(false);
        }
    }

    /**
     * Method to return the HSL index taken from the part after "-" of the HSL name
     *
     * @return The HSL index, or 0 if it can't be parsed
     */
    public int getHslIdFromLinkName() {
        // The HSL name is split on "-" and the second piece is parsed, e.g. "HSL-3" gives 3; a
        // name with no "-" or a non-numeric second piece gives 0, which callers treat as "no HSL".
        String[] hslAids = getHslNameFromLink().split("-");
        if (hslAids.length > 1) {
            String hslIndexStr = hslAids[1];
            hslIndexStr = hslIndexStr.trim();
            try {
                return Integer.valueOf(hslIndexStr);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Method to update the values of the fields based on the data of the DetectedCPE
     */
    public void updateValues() {
        // Nothing is refreshed while the element is detached, so the fields keep whatever they
        // last showed.
        if (versionNetworkElement == null || versionNetworkElement.getAttached() == null){
            return;
        }
        commTopFrame = versionNetworkElement.getCommonTopFrame();
        DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
        // The wizard manager is pointed at the current top frame before the node check, so this
        // happens even when no node is selected.
        WizardManager.getInstance().setTopFrame(commTopFrame);
        if (currentNode == null) {return;}

        try {
            int hslIndex = getHslIdFromLinkName();
            if (hslIndex == 0) return;
            // The detected CPE is looked up by the HSL of the selected link, whereas initValues
            // takes the one selected by IP.
            currentDetected = versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().
                                            getDetectedCPEByHSL(((MetaLightPair)versionNetworkElement.getMetaLightNE().getMetaLightPair()).getCO().getIHSL(hslIndex));
            v_tid.setText(currentDetected.getDetectedCpeML40Tid());
            v_ipAddress.setText(currentDetected.getDetectedCpeML40IP());
            v_subnetMask.setText(currentDetected.getDetectedCpeML40SubnetMask());
            v_gwAddress.setText(currentDetected.getDetectedCpeML40DefaultGW());
            v_mgmtVlanId.setText(currentDetected.getDetectedCpeML40MgmtVlan());
            // The HSL member type is treated as a resource key and shown in its localized form.
            v_hslMemberType.setText(GlobalResources.getLocalString(currentDetected.getDetectedCpeML40HslMemberType()));
            v_cardType.setText(currentDetected.getDetectedCpeML40CardType());
            dhcpSet(currentDetected.getDetectedCpeML40DHCP());
        } catch (NumberFormatException e) {
            // Do nothing
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }


    /**
     * Method to initialize the values of the fields based on the data of the DetectedCPE
     */
    public void initValues() {
        if (versionNetworkElement == null || versionNetworkElement.getAttached() == null){
            return;
        }
        commTopFrame = versionNetworkElement.getCommonTopFrame();
        DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
        WizardManager.getInstance().setTopFrame(commTopFrame);
        if (currentNode == null) {return;}
        

        // Listeners are added both to the list and to the single CPE; destroy removes only the
        // list listener, and each call here adds them again.
        versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().addAgentChangeListener(this);
        // Unlike updateValues, nothing here guards against a null result, so a missing selected
        // CPE throws.
        currentDetected = versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPESelectedByIP();
        currentDetected.addAgentChangeListener(this);
        
        v_tid.setText(currentDetected.getDetectedCpeML40Tid());
        v_ipAddress.setText(currentDetected.getDetectedCpeML40IP());
        v_subnetMask.setText(currentDetected.getDetectedCpeML40SubnetMask());
        v_gwAddress.setText(currentDetected.getDetectedCpeML40DefaultGW());
        v_mgmtVlanId.setText(currentDetected.getDetectedCpeML40MgmtVlan());
        v_hslMemberType.setText(GlobalResources.getLocalString(currentDetected.getDetectedCpeML40HslMemberType()));
        v_cardType.setText(currentDetected.getDetectedCpeML40CardType());
        dhcpSet(currentDetected.getDetectedCpeML40DHCP());
    }

    /**
     * Method to set the value for the DHCP field based on the BoolYN value
     */
    public void dhcpSet(BoolYN value) {
        // A null value means the CPE reports no DHCP setting and is shown as not supported,
        // separate from off.
        if ( value == null ) v_dhcp.setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
        else if ( value instanceof BoolYN && value.booleanValue() ) v_dhcp.setText(GlobalResources.getLocalString("GeneralState.On"));
        else v_dhcp.setText(GlobalResources.getLocalString("GeneralState.Off"));
    }

    /**
     * Method to clear the values of the fields
     */
    public void initDefaultsValues() {
        v_tid.setText("");
        v_ipAddress.setText("");
        v_subnetMask.setText("");
        v_gwAddress.setText("");
        v_mgmtVlanId.setText("");
        v_hslMemberType.setText("");
        v_cardType.setText("");
        v_dhcp.setText("");
    }

    /**
     * Method to destroy this component
     */
    public void destroy() {
        // Listeners must be removed here so this view stops receiving connection and agent events
        // after it is discarded.
        connectionManager.removeConnectionStatusListener(this);
        if (versionNetworkElement!= null && versionNetworkElement.getMetaLightNE() != null && versionNetworkElement.getMetaLightNE().getIDetectedCPEsList() != null)
            versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().removeAgentChangeListener(this);
        
    }

    /**
     * Method to execute the action to browse the CPE
     */
    private void bBrowseML42CpeActionPerformed() {
        commTopFrame.getLinksTreePanel().browseURL();
    }

    /**
     * Function to listen to events for a specific ConnectionManager
     * @param event     Connection status event
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {

        // Leaving the logged-in state clears the fields and disables browsing and telnet, but only
        // once the element is no longer attached.
        if (event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            if (versionNetworkElement == null || versionNetworkElement.getAttached() == null) // When the NE becomes not-present
            {
                initDefaultsValues();
                b_browse.setEnabled(false);
                b_telnetOA.setEnabled(false);
            }
        } else if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            if (versionNetworkElement != null && versionNetworkElement.getAttached() != null) // When the NE becomes present
            {
                initValues();
                b_browse.setEnabled(true);
                b_telnetOA.setEnabled(true);
            }
        }
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // Agent changes are ignored while the element is detached, matching the guard inside
        // updateValues.
        if (versionNetworkElement != null && versionNetworkElement.getAttached() != null)
         updateValues();
    }
  
    /**
     * Telnet opens to the IP of the current detected CPE with an empty second argument; it needs
     * currentDetected to have been set by initValues or updateValues.
     */
    private void bTelnetOACpeActionPerformed() {
       ((Controller)versionNetworkElement.getIController()).
               doOpenTelnet (new String[]{currentDetected.getDetectedCpeML40IP(),""});
    }
}
