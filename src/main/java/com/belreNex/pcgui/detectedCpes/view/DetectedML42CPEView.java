/*
 * Swing panel that shows the settings of one detected CPE for the link selected in the top frame's
 * links tree: TID, IP address, subnet mask, gateway, management VLAN, HSL member type and card
 * type. The constructor builds the layout with jbInit, then derives an HSL index from the selected
 * link's name to choose the title text and whether the Telnet button is visible. Values are filled
 * in by initValues on login, from the CPE selected by IP, and refreshed by updateValues on each
 * agent change, from the CPE found for the HSL index. connectionStatusChanged clears the values
 * and disables the buttons when the element detaches, and destroy unregisters the listeners added
 * by the constructor and initValues.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.ConnectionManager;
import com.belreNex.pcgui.Controller;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.wizard.WizardManager;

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
 * Listens to the connection manager for login status and to the detected-CPE list for agent
 * changes; both callbacks act only while the network element has something attached.
 */
public class DetectedML42CPEView extends JPanel implements ConnectionStatusListener, AgentChangeListener
{

	/**
	 * Used for both the preferred and the minimum size in jbInit, so the layout is asked to keep
	 * the panel at 620 by 498 pixels or more.
	 */
	private static final int MIN_WIDTH = 620;

	private static final int MIN_HEIGHT = 498;

	/**
	 * Its content pane, given a GridBagLayout in jbInit, holds the title, the two icon labels and
	 * mainPanel; the root pane itself goes into the BorderLayout center, since add is called with
	 * no constraint.
	 */
	private final JRootPane root = new JRootPane();

	private final JLabel titleLabel = new JLabel();

	private final FieldLabel l_tid = new FieldLabel();

	private final ValueLabel v_tid = new ValueLabel();

	private final FieldLabel l_ipAddress = new FieldLabel();

	private final ValueLabel v_ipAddress = new ValueLabel();

	private final FieldLabel l_subnetMask = new FieldLabel();

	private final ValueLabel v_subnetMask = new ValueLabel();

	private final FieldLabel l_gwAddress = new FieldLabel();

	private final ValueLabel v_gwAddress = new ValueLabel();

	private final FieldLabel l_mgmtVlanId = new FieldLabel();

	private final ValueLabel v_mgmtVlanId = new ValueLabel();

	private final FieldLabel l_hslMemberType = new FieldLabel();

	private final ValueLabel v_hslMemberType = new ValueLabel();

	private final FieldLabel l_cardType = new FieldLabel();

	private final ValueLabel v_cardType = new ValueLabel();

	private final DynamicButton b_browse = new DynamicButton();

	private final DynamicButton b_telnetOA = new DynamicButton();

	private IVersionNetworkElement versionNetworkElement;

	private TopFrame commTopFrame;

	private ConnectionManager connectionManager;

	/**
	 * CPE last shown, set by initValues or updateValues and read by the Telnet button for its IP
	 * address.
	 */
	private IDetectedCPE currentDetected;

	/**
	 * First word of the selected link's name, cached by getHslNameFromLink and used as the title
	 * argument; it keeps its old value when the link name is null.
	 */
	private String hslStr;

	/**
	 * Constructor
	 */
	public DetectedML42CPEView (IVersionNetworkElement newNetworkElement)
	{
		this.versionNetworkElement = newNetworkElement;
		// The connection manager is created and listened to before jbInit, so status changes reach
		// this view from construction until destroy.
		this.connectionManager = new ConnectionManager(newNetworkElement);
		connectionManager.addConnectionStatusListener(this);
		try
		{
			// jbInit runs first; the mainPanel, buttonsPanel and icon label fields it uses are
			// declared lower down but are initialized before the constructor body runs.
			jbInit();;
			commTopFrame = versionNetworkElement.getCommonTopFrame();
			getHslNameFromLink();
			// Index 0 means no number could be read from the link name; the title then stays empty
			// and the Telnet button stays visible.
			int hslIndex  = getHslIdFromLinkName();
			if (hslIndex == 0)
			{
				return; 
			}
			COHSL hsl = (COHSL)((MetaLightPair)versionNetworkElement.getMetaLightNE().getMetaLightPair()).getCO().getIHSL(hslIndex);
			// The vendor test picks one of two resource key pairs; a null vendor takes the else
			// branch because equals is called on the literal.
			if ("ONEACCES".equals(hsl.getCpeVendor()))
			{
				// MessageFormat puts hslStr into the localized pattern's placeholder.
				titleLabel.setText(MessageFormat.format(GlobalResources.getLocalString("DetectedML42CPEView.TitleFormatWithHSL.OA"), hslStr));
				mainPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEView.Title.DefaultPanel.OA"));
			}
			else 
			{
				titleLabel.setText(MessageFormat.format(GlobalResources.getLocalString("DetectedML42CPEView.TitleFormatWithHSL.ML40"), hslStr));
				// Hidden only for the other vendor; the setEnabled calls elsewhere never change
				// visibility.
				b_telnetOA.setVisible(false);
				mainPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEView.Title.DefaultPanel.ML40"));
			}
		
		}
		catch (Exception exc)
		{
			// A failure during layout or lookup is printed, and the view is kept partly
			// initialized instead of failing construction.
			exc.printStackTrace();
		}
	}


	/**
	 * Takes the selected node of the links tree, whose user object is cast to Link, and caches the
	 * first space-separated word of its name in hslStr. For a link named "HSL-3 east" the result
	 * is "HSL-3". getHslIdFromLinkName calls this too, so each index lookup reads the current
	 * selection again.
	 */
	public String getHslNameFromLink()
	{
		DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
		Link currentLink = (Link) currentNode.getUserObject();
		String linkName = currentLink.getName();
		// the HSL name is the first space-separated word of the link name
		if(linkName!=null)
		{
			String[] spliterName = linkName.split(" ");
			// A name made only of spaces splits into an empty array, so hslStr keeps its previous
			// value.
			if(spliterName.length>0)
				hslStr = spliterName[0];
		}
		return hslStr;
	}
	/**
	 * Builds the component tree and wires the buttons; the only network element data it reads is
	 * whether something is attached.
	 */
	public void jbInit()
	{
		
		this.setLayout(new BorderLayout());
		root.getContentPane().setLayout(new GridBagLayout());
		mainPanel.setLayout(new GridBagLayout());
		buttonsPanel.setLayout(new FlowLayout());

		this.setPreferredSize(new Dimension(MIN_WIDTH,MIN_HEIGHT));
		this.setMinimumSize(new Dimension(MIN_WIDTH,MIN_HEIGHT));
		this.setOpaque(true);
		mainPanel.setOpaque(true);
		buttonsPanel.setOpaque(false);
		jLabel1.setOpaque(true);

		titleLabel.setBackground(new Color(241, 242, 247));
		titleLabel.setForeground(UIResources.getColorResource("ObjectArea.Title.FG"));
		titleLabel.setFont(UIResources.getFontResource("ObjectArea.Title.FONT"));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));
		mainPanel.setBackground(Color.white);
		jLabel1.setBackground(new Color(241, 242, 247));
		
		//between title and mainpanel
		jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);
		jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);
		
		l_tid.setText(GlobalResources.getLocalString("DetectedML42CPEView.TID"));
		l_ipAddress.setText(GlobalResources.getLocalString("DetectedML42CPEView.IpAddress"));
		l_subnetMask.setText(GlobalResources.getLocalString("DetectedML42CPEView.SubnetMask"));
		l_gwAddress.setText(GlobalResources.getLocalString("DetectedML42CPEView.GWAddress"));
		l_mgmtVlanId.setText(GlobalResources.getLocalString("DetectedML42CPEView.MGMTVlanId"));
		l_hslMemberType.setText(GlobalResources.getLocalString("DetectedML42CPEView.HslMemberType"));
		l_cardType.setText(GlobalResources.getLocalString("DetectedML42CPEView.CardType"));

		b_browse.setText(GlobalResources.getLocalString("DetectedML42CPEView.Button.Browse"));
		b_telnetOA.setText(GlobalResources.getLocalString("DetectedML42CPEView.Button.Telnet"));

		buttonsPanel.add(b_browse);
		buttonsPanel.add(b_telnetOA);

		// Each label shares its grid cell (column 0, same row) with its value; the value's
		// 140-pixel left inset puts it beside the label's 19-pixel inset, and its weightx of 1
		// gives it the spare width.
		mainPanel.add(l_tid, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_tid, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,2, new Insets(5,140,0,0), 0, 0));

		mainPanel.add(l_ipAddress, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_ipAddress, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,2, new Insets(5,140,0,0), 0, 0));

		mainPanel.add(l_subnetMask, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_subnetMask, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,140,0,0), 0, 0));

		mainPanel.add(l_gwAddress, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_gwAddress, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,140,0,0), 0, 0));

		mainPanel.add(l_mgmtVlanId, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_mgmtVlanId, new GridBagConstraints(0, 4, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,140,0,0), 0, 0));

		mainPanel.add(l_hslMemberType, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_hslMemberType, new GridBagConstraints(0, 5, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,140,0,0), 0, 0));

		mainPanel.add(l_cardType, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));
		mainPanel.add(v_cardType, new GridBagConstraints(0, 6, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,0, new Insets(5,140,0,0), 0, 0));

		// The button row sits in column 1 of row 7, anchored east.
		mainPanel.add(buttonsPanel, new GridBagConstraints(1, 7, 1, 1, 0, 0, GridBagConstraints.EAST,0, new Insets(0,0,0,0), 0, 0));

		// Empty label in row 8 with both weights at 1 takes the leftover height, keeping the rows
		// above packed at the top.
		mainPanel.add(new JLabel(""), new GridBagConstraints(0, 8, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,0, new Insets(5,19,0,0), 0, 0));

		//changes for proper ALIGN
		add(root);
		// The title and the background icon label share cell (0,0): the title is anchored west and
		// takes all the horizontal weight, the icon is anchored east.
		root.getContentPane().add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 0, 0));
		root.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,0, new Insets(0,0,0,0), 0, 0));
		root.getContentPane().add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,0, new Insets(0,0,0,0), 0, 0));
		// mainPanel fills all remaining space in both directions below the underline icon.
		root.getContentPane().add(mainPanel, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));

		b_browse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				bBrowseML42CpeActionPerformed();
			}
		});

		b_telnetOA.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				bTelnetOACpeActionPerformed();
			}
		});

		// Both buttons start disabled when nothing is attached. A later login re-enables both
		// buttons.
		if (versionNetworkElement.getAttached() == null)
		{
			b_browse.setEnabled(false);
			b_telnetOA.setEnabled(false);
		}

	}


	/**
	 * Takes the part after the first hyphen of the HSL name and parses it as an int. "HSL-3" gives
	 * 3, "HSL-3-2" also gives 3 because only element 1 is read, "HSL" gives 0, and "HSL-x" gives 0
	 * through the caught NumberFormatException. Callers treat 0 as nothing to show.
	 */
	public int getHslIdFromLinkName()
	{
		String[] hslAids =  getHslNameFromLink().split("-");
		if (hslAids.length>1)
		{
			String hslIndexStr = hslAids[1];
			// Trimming lets a name such as "HSL- 3" still parse to 3.
			hslIndexStr = hslIndexStr.trim();
			try
			{
				return Integer.valueOf(hslIndexStr);
			}
			catch (NumberFormatException e)
			{
				//ignore possibly a group connectivity 
				return 0;
			}
		}
		return 0;
		
	}
	/**
	 * Update UI values
	 */
	public void updateValues()
	{	
		// Refresh path for agent changes: it looks up the detected CPE by the HSL index from the
		// link name, whereas initValues takes the CPE the list reports as selected by IP.
		if (versionNetworkElement == null || versionNetworkElement.getAttached() == null)
		{
			return;
		}
		commTopFrame = versionNetworkElement.getCommonTopFrame();
		DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
		// The wizard manager gets the current top frame before the null-node check, so it is
		// updated even when no node is selected.
		WizardManager.getInstance().setTopFrame(commTopFrame);
		if (currentNode == null)
		{
			return;
		}
		try
		{
			int hslIndex  = getHslIdFromLinkName();
			if (hslIndex == 0)
			{
				return; 
			}
			currentDetected= versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEByHSL(
					((MetaLightPair)versionNetworkElement.getMetaLightNE().getMetaLightPair()).getCO().getIHSL(hslIndex));
			v_tid.setText(currentDetected.getDetectedCpeML40Tid());
			v_ipAddress.setText(currentDetected.getDetectedCpeML40IP());
			v_subnetMask.setText(currentDetected.getDetectedCpeML40SubnetMask());
			v_gwAddress.setText(currentDetected.getDetectedCpeML40DefaultGW());
			v_mgmtVlanId.setText(currentDetected.getDetectedCpeML40MgmtVlan());
			// The member type is used as a resource key and shown translated; the other fields are
			// shown as returned.
			v_hslMemberType.setText(GlobalResources.getLocalString(currentDetected.getDetectedCpeML40HslMemberType()));
			v_cardType.setText(currentDetected.getDetectedCpeML40CardType());
			
		}
		catch (NumberFormatException e)
		{
			// this can be a group connectivity;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Init UI values
	 */
	public void initValues()
	{		
		// Called on login; it registers this view on the detected-CPE list so later agent changes
		// reach updateValues, then shows the CPE selected by IP.
		if (versionNetworkElement == null || versionNetworkElement.getAttached() == null)
		{
			return;
		}
		commTopFrame = versionNetworkElement.getCommonTopFrame();
		DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
		WizardManager.getInstance().setTopFrame(commTopFrame);
		if (currentNode == null)
		{
			return;
		}
		versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().addAgentChangeListener(this);
		currentDetected = versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPESelectedByIP();
		v_tid.setText(currentDetected.getDetectedCpeML40Tid());
		v_ipAddress.setText(currentDetected.getDetectedCpeML40IP());
		v_subnetMask.setText(currentDetected.getDetectedCpeML40SubnetMask());
		v_gwAddress.setText(currentDetected.getDetectedCpeML40DefaultGW());
		v_mgmtVlanId.setText(currentDetected.getDetectedCpeML40MgmtVlan());
		v_hslMemberType.setText(GlobalResources.getLocalString(currentDetected.getDetectedCpeML40HslMemberType()));
		v_cardType.setText(currentDetected.getDetectedCpeML40CardType());
	}

	/**
	 * init defaults values
	 */
	public void initDefaultsValues()
	{
		// Empty strings clear every value label when the connection drops with nothing attached.
		v_tid.setText("");
		v_ipAddress.setText("");
		v_subnetMask.setText("");
		v_gwAddress.setText("");
		v_mgmtVlanId.setText("");
		v_hslMemberType.setText("");
		v_cardType.setText("");
	}

	/**
	 * Destroy listeners
	 */
	public void destroy()
	{
		// The connection listener is always removed; the agent listener only when every step to
		// the detected-CPE list is non-null.
		connectionManager.removeConnectionStatusListener(this);
		if ((versionNetworkElement != null) && (versionNetworkElement.getMetaLightNE() != null) && (versionNetworkElement.getMetaLightNE().getIDetectedCPEsList() != null))
		{
			versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().removeAgentChangeListener(this);
		}
	}

	/**
	 * Open Browse on Ml42 CPE
	 */
	private void bBrowseML42CpeActionPerformed()
	{
		// Delegates to the links tree panel; currentDetected is not read here.
		commTopFrame.getLinksTreePanel().browseURL();
	}

	/**
	 * Callbacks - ConnectionStatusEvent
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event)
	{
		// connection lost
		if (event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
		{
			// Leaving LOGGED_IN clears the view only when nothing is attached. Because the old
			// status is checked first, an event whose old status is LOGGED_IN never reaches the
			// login branch.
			if (versionNetworkElement == null || versionNetworkElement.getAttached() == null)
			{
				this.initDefaultsValues();
				b_browse.setEnabled(false);
				b_telnetOA.setEnabled(false);
			}
		}
		// new connection
		else if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN))
		{
			// Login refills the values through initValues and re-enables both buttons, undoing the
			// disabled state set in jbInit.
			if (versionNetworkElement != null && versionNetworkElement.getAttached() != null)
			{
				this.initValues();
				b_browse.setEnabled(true);
				b_telnetOA.setEnabled(true);
			}
		}
	}

	/**
	 * Callbacks - AgentChangeListener
	 */
	public void agentChanged(AgentChangeEvent evt)
	{
		// Agent changes are ignored while detached, the same guard updateValues applies itself.
		if (versionNetworkElement != null && versionNetworkElement.getAttached() != null)
		{
			this.updateValues();
		}
	}
	/**
	 * Declared after the methods but initialized with the other fields before any constructor
	 * code, so jbInit can use it.
	 */
	final GroupPanel mainPanel = new GroupPanel();

	/**
	 * Open Telnet on Ml42 CPE
	 */
	private void bTelnetOACpeActionPerformed()
	{
		// Open a telnet interface towards the CPE
		((Controller)versionNetworkElement.getIController()).doOpenTelnet(new String[] {currentDetected.getDetectedCpeML40IP(), ""});
	}
	/**
	 * Holds the Browse and Telnet buttons in a FlowLayout; jbInit makes it transparent over the
	 * white mainPanel.
	 */
	final JPanel buttonsPanel = new JPanel();
	/**
	 * Opaque background icon placed behind the title; jLabel2 carries the underline icon in row 1
	 * of the root content pane.
	 */
	final JLabel jLabel1 = new JLabel();
	final JLabel jLabel2 = new JLabel();
}
