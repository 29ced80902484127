/*
 * Shows the address and card details of one detected CPE, the one tied to the HSL link selected in
 * the links tree of the common top frame, and keeps them current. The constructor builds the form,
 * registers with a ConnectionManager and titles the panel with the link's first name token. A
 * login fills the fields through initValues and registers for agent changes. Each later agent
 * change refreshes them through updateValues, which looks the CPE up by the HSL number parsed from
 * the link name. A logout blanks the fields and disables Browse, and destroy removes both
 * listeners.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.ConnectionManager;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.wizard.WizardManager;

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
 * A Swing panel that is its own listener for both connection status and detected-CPE agent
 * changes, so every update runs through the two callbacks at the end.
 */
public class DetectedML42CPEView extends JPanel implements ConnectionStatusListener,AgentChangeListener{

	/**
	 * Used as both the preferred and the minimum size in jbInit, so the panel never shrinks below
	 * 620 by 498.
	 */
	private static final int MIN_WIDTH = 620;
	private static final int MIN_HEIGHT = 498;
	/**
	 * Holds the title, underline and form panel in its content pane, which jbInit lays out as a
	 * one-column grid.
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

	/**
	 * Starts disabled when no element is attached, and connectionStatusChanged enables or disables
	 * it on login and logout.
	 */
	private final DynamicButton b_browse = new DynamicButton();

	private IVersionNetworkElement versionNetworkElement = null;
	private TopFrame commTopFrame = null;
	private ConnectionManager connectionManager = null;
	/**
	 * Last CPE read by initValues or updateValues; it is replaced on each read and never cleared,
	 * even by initDefaultsValues.
	 */
	private IDetectedCPE currentDetected;
	/**
	 * First space-separated token of the selected link name, kept between calls because
	 * getHslNameFromLink only overwrites it when a token exists.
	 */
	private String hslStr;

	/**
	 * Any exception in building, reading the frame or formatting the title is printed and
	 * swallowed, so the panel can come up untitled or partly built.
	 */
	public DetectedML42CPEView(IVersionNetworkElement newNetworkElement) {
		super();
		versionNetworkElement = newNetworkElement;
		connectionManager = new ConnectionManager(versionNetworkElement);
		connectionManager.addConnectionStatusListener(this);
		try {
			// The UI is built before the frame is fetched, so a failure there also skips the
			// title.
			jbInit();
			// Must run before getHslNameFromLink, which reads the selected tree node through this
			// frame.
			commTopFrame = versionNetworkElement.getCommonTopFrame();
			getHslNameFromLink();
			titleLabel.setText(MessageFormat.format(GlobalResources.getLocalString("DetectedML42CPEView.TitleFormatWithHSL"),hslStr));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Takes the user object of the selected tree node as a Link and keeps the first
	 * space-separated token of its name, e.g. "1-17 east" gives "1-17". A null name, or one made
	 * only of spaces (split gives no tokens), leaves hslStr unchanged.
	 */
	public String getHslNameFromLink(){
		DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
		Link currentLink = (Link) (currentNode.getUserObject());
		String linkName = currentLink.getName();
		if(linkName != null){
			String splitedName[] = linkName.split(" ");
			if(splitedName.length > 0)
				hslStr = splitedName[0];
		}
		return hslStr;
	}

	/**
	 * Builds the whole form; none of the value labels get text here, as they are filled later by
	 * initValues or updateValues.
	 */
	public void jbInit() {
		GroupPanel mainPanel = new GroupPanel();
		JPanel			buttonsPanel	= new JPanel();		
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();

		setLayout( new BorderLayout() );
		root.getContentPane().setLayout( new GridBagLayout() );
		mainPanel.setLayout( new GridBagLayout() );
		buttonsPanel.setLayout( new FlowLayout() );

		setPreferredSize( new Dimension( MIN_WIDTH, MIN_HEIGHT ) );
		setMinimumSize( new Dimension( MIN_WIDTH, MIN_HEIGHT ) );
		setOpaque( true );
		mainPanel.setOpaque( true );
		buttonsPanel.setOpaque( false );
		jLabel1.setOpaque( true );

		titleLabel.setBackground( new Color( 241, 242, 247 ) );
		titleLabel.setForeground( UIResources.getColorResource("ObjectArea.Title.FG"));
		titleLabel.setFont( UIResources.getFontResource("ObjectArea.Title.FONT"));
		titleLabel.setBorder( BorderFactory.createEmptyBorder( 0, 9, 0, 0 ) );

		mainPanel.setBackground(Color.white);
		jLabel1.setBackground(new Color(241, 242, 247));
		jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);
		jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);

		mainPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEView.Title.DefaultPanel"));
		l_tid.setText( GlobalResources.getLocalString("DetectedML42CPEView.TID") );
		l_ipAddress.setText( GlobalResources.getLocalString("DetectedML42CPEView.IpAddress") );
		l_subnetMask.setText( GlobalResources.getLocalString("DetectedML42CPEView.SubnetMask") );
		l_gwAddress.setText( GlobalResources.getLocalString("DetectedML42CPEView.GWAddress") );
		l_mgmtVlanId.setText( GlobalResources.getLocalString("DetectedML42CPEView.MGMTVlanId") );
		l_hslMemberType.setText( GlobalResources.getLocalString("DetectedML42CPEView.HslMemberType") );
		l_cardType.setText( GlobalResources.getLocalString("DetectedML42CPEView.CardType") );
		b_browse.setText(GlobalResources.getLocalString("DetectedML42CPEView.Button.Browse") );

		buttonsPanel.add( b_browse );

		// Each caption and its value share the same grid cell, the caption inset 19 pixels and the
		// value 140, so they read as two columns inside one column.
		mainPanel.add( l_tid, 					new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_tid, 					new GridBagConstraints( 0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 140, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_ipAddress, 			new GridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_ipAddress, 			new GridBagConstraints( 0, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 140, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_subnetMask, 			new GridBagConstraints( 0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_subnetMask, 			new GridBagConstraints( 0, 2, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 140, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_gwAddress, 			new GridBagConstraints( 0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_gwAddress, 			new GridBagConstraints( 0, 3, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 140, 0, 0 ), 0, 0 ) );		
		mainPanel.add( l_mgmtVlanId, 			new GridBagConstraints( 0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_mgmtVlanId, 			new GridBagConstraints( 0, 4, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 140, 0, 0 ), 0, 0 ) );		
		mainPanel.add( l_hslMemberType, 		new GridBagConstraints( 0, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_hslMemberType, 		new GridBagConstraints( 0, 5, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 140, 0, 0 ), 0, 0 ) );
		mainPanel.add( l_cardType, 				new GridBagConstraints( 0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );
		mainPanel.add( v_cardType, 				new GridBagConstraints( 0, 6, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 140, 0, 0 ), 0, 0 ) );
		// The Browse panel sits alone in column 1, east-aligned, one row below the last field.
		mainPanel.add( buttonsPanel, 			new GridBagConstraints( 1, 7, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Empty filler with weighty 1.0 takes all spare height, so the rows above stay packed at
		// the top.
		mainPanel.add(new JLabel(""), 			new GridBagConstraints( 0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 19, 0, 0 ), 0, 0 ) );

		add( root );
		// Title and background icon share row 0: the title is pushed west, the icon east.
		root.getContentPane().add( titleLabel, 	new GridBagConstraints( 0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		root.getContentPane().add( jLabel1, 	new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		root.getContentPane().add( jLabel2, 	new GridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Only the form panel grows in both directions; the title and underline rows keep their
		// natural height.
		root.getContentPane().add( mainPanel, 	new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

		b_browse.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				bBrowseML42CpeActionPerformed();
			}
		});
		/*in case that we are logged out then we disable the browse button*/

		if(versionNetworkElement.getAttached() == null){
			b_browse.setEnabled(false);
		}

	}
	/*
	 * Get HSL aid as String, after selected node in the tree, example: 1-17 will return integer 17 
	 * if the link name is not in the expected format then we return 0
	 * */
	public int getHslIdFromLinkName(){
		// Re-reads the link name on each call, so it follows the current tree selection and
		// refreshes hslStr as a side effect. Only the part between the first and second dash is
		// used: "1-17" gives 17, "1-x" or "117" gives 0.
		String[] hslAids = getHslNameFromLink().split("-");
		if(hslAids.length > 1){
			String hslIndexStr = hslAids[1];
			hslIndexStr = hslIndexStr.trim();
			try{
				return Integer.valueOf(hslIndexStr);
			}catch(NumberFormatException e){
				return 0;
			}
		}
		return 0;
	}

	public void updateValues(){
		// An attached element is required, since the CPE list is only read while logged in.
		if((versionNetworkElement != null) && (versionNetworkElement.getAttached() != null)){
			commTopFrame    = versionNetworkElement.getCommonTopFrame();
			DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
			// The shared wizard manager is pointed at this element's frame before any early
			// return.
			WizardManager.getInstance().setTopFrame(commTopFrame);
			if(currentNode == null)
				return;
			try{
				int hslIndex = getHslIdFromLinkName(); // if hslIndex = 0, means that the link name is not in the expected format
				// Zero is the shared marker for an unparsable name, so no lookup is attempted for
				// it.
				if(hslIndex == 0)
					return;
				else{
					MetaLightPair metaLightPair = null;
					metaLightPair = (MetaLightPair) versionNetworkElement.getMetaLightNE().getMetaLightPair();
					// Finds the CPE by the HSL at this index on the CO side of the pair; if any
					// call here throws, the catch blocks below swallow it and the fields keep
					// whatever they already showed.
					currentDetected = versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEByHSL(metaLightPair.getCO().getIHSL(hslIndex));
					//Here I will read values from currentDetectedCPE instance to display in the view
					v_tid.setText(currentDetected.getDetectedCpeML40Tid());
					v_ipAddress.setText(currentDetected.getDetectedCpeML40IP());
					v_subnetMask.setText(currentDetected.getDetectedCpeML40SubnetMask());
					v_gwAddress.setText(currentDetected.getDetectedCpeML40DefaultGW());
					v_mgmtVlanId.setText(currentDetected.getDetectedCpeML40MgmtVlan());
					// The member type value is used as a resource key and shown in its localized
					// text.
					v_hslMemberType.setText(GlobalResources.getLocalString(currentDetected.getDetectedCpeML40HslMemberType()));
					v_cardType.setText(currentDetected.getDetectedCpeML40CardType());

				}
			}catch(NumberFormatException e){

			}catch(Exception e){

			}
		}
	}
	/**
	 * Runs on login from connectionStatusChanged, and unlike updateValues it picks the CPE marked
	 * as selected by IP rather than by HSL number, with no exception handling.
	 */
	public void initValues() {
		if((versionNetworkElement != null) && (versionNetworkElement.getAttached() != null)){
			commTopFrame    = versionNetworkElement.getCommonTopFrame();
			DefaultMutableTreeNode currentNode = commTopFrame.getLinksTreePanel().getSelectedNode();
			WizardManager.getInstance().setTopFrame(commTopFrame);
			if(currentNode == null)
				return;
			// Subscribes to the CPE list so later changes reach agentChanged; destroy removes this
			// subscription.
			versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().addAgentChangeListener(this);
			currentDetected = versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPESelectedByIP();
			//Here I will read values from currentDetectedCPE instance to display in the view
			v_tid.setText(currentDetected.getDetectedCpeML40Tid());
			v_ipAddress.setText(currentDetected.getDetectedCpeML40IP());
			v_subnetMask.setText(currentDetected.getDetectedCpeML40SubnetMask());
			v_gwAddress.setText(currentDetected.getDetectedCpeML40DefaultGW());
			v_mgmtVlanId.setText(currentDetected.getDetectedCpeML40MgmtVlan());
			v_hslMemberType.setText(GlobalResources.getLocalString(currentDetected.getDetectedCpeML40HslMemberType()));
			v_cardType.setText(currentDetected.getDetectedCpeML40CardType());
		}
	}

	/**
	 * Blanks every value label; used on logout so stale data is not shown.
	 */
	public void initDefaultsValues(){
		v_tid.setText("");
		v_ipAddress.setText("");
		v_subnetMask.setText("");
		v_gwAddress.setText("");
		v_mgmtVlanId.setText("");
		v_hslMemberType.setText("");
		v_cardType.setText("");
	}
	/**
	 * Detaches from the connection manager unconditionally, but from the CPE list only when the
	 * element, its MetaLight NE and the list all exist.
	 */
	public void destroy(){
		connectionManager.removeConnectionStatusListener(this);
		if((versionNetworkElement != null)&&(versionNetworkElement.getMetaLightNE() != null) &&
				(versionNetworkElement.getMetaLightNE().getIDetectedCPEsList() != null))
			versionNetworkElement.getMetaLightNE().getIDetectedCPEsList().removeAgentChangeListener(this);
	}
	/**
	 * Delegates to the links tree panel of the frame stored by the constructor or the last
	 * refresh.
	 */
	private void bBrowseML42CpeActionPerformed() {
		commTopFrame.getLinksTreePanel().browseURL();
	}

	/**
	 * Only two transitions act: leaving LOGGED_IN while detached clears and disables, and entering
	 * LOGGED_IN while attached loads values and enables. When the old status is LOGGED_IN, the new
	 * one is not checked.
	 */
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		if(evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)){
			if((versionNetworkElement == null)||(versionNetworkElement.getAttached() == null)){
				initDefaultsValues();
				b_browse.setEnabled(false);
			}
		}else{
			if(evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)){
				if((versionNetworkElement != null)&&(versionNetworkElement.getAttached() != null)){
					initValues();
					b_browse.setEnabled(true);
				}
			}
		}		
	}
	/**
	 * Each CPE list change triggers a full HSL-based re-read, and only while the element is
	 * attached.
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		if((versionNetworkElement != null)&&(versionNetworkElement.getAttached() != null)){
			updateValues();
		}
	}
}
