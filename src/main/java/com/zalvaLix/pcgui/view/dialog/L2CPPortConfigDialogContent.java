/*
 * Lets the user choose how one or more ports handle L2CP frames and writes that choice into an
 * L2CPPortConfigDialogModel held in the inherited model field. getFromModel clears every control
 * through resetControls and resetRadioButtons, then selects and fills the controls for the model's
 * current handler type. Each radio button gets its own BehaviourRadioButtonListener bound to this
 * content, and radioButtonTransActionPerformed rebuilds the fields after a change of type.
 * hasInputErrors checks the current selection and records the reason in inputErrorMessage, and
 * performEdit copies the selection into the model and calls its performEdit. When
 * CISCO_MAC_TRANSPARENCY_AUTO is supported, egress ports form a comma list built with
 * comboboxPorts and the Add and Remove buttons; otherwise egPortComboBox picks a single egress
 * port.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L2CPPortConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.Tokenizer;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/*
 * Dialog content for configuring the L2CP handling of a port:
 * discard, peer, transparent, tunnel by MAC, tunnel by tag, or tunnel by MAC and VLAN ID.
 */
public class L2CPPortConfigDialogContent extends DialogContent {
	
	/**
	 * Set by hasInputErrors just before each true return and read through getInputErrorMessage; it
	 * is only ever overwritten, so after a passing check it still holds the previous message.
	 */
	private String inputErrorMessage = null;
	/**
	 * Set by needWarning when it returns true and read through getWarningMessage.
	 */
	private String warningMessage;
	
	/**
	 * Both VLAN checks in hasInputErrors accept decimal values from MIN_VLAN_VALUE to this value,
	 * so "1" and "4094" pass while "0" and "4095" fail; the error text is formatted with this
	 * maximum only.
	 */
	private static final int MAX_VLAN_VALUE = 4094;
	/**
	 * Tag text is parsed as hexadecimal and compared with this value, so "5ff" (1535) fails and
	 * "600" (1536) passes; the error message shows Integer.toHexString(1536), which is "600".
	 */
	private static final int MIN_TAG_VALUE = 1536;
	private static final int MIN_VLAN_VALUE = 1;
	/**
	 * Separator of the egress port list held in textFieldEgPort, used when building, removing
	 * from, splitting and saving that list.
	 */
	private static final String COMMA="," ;
	private static final String EMPTY="" ;
	/**
	 * performEdit replaces each comma with this character before saving the list for the tag and
	 * MAC/VID tunnels, so "A,B" is stored as "A&B".
	 */
	private static final String AMPERSENT="&" ;
	/**
	 * isPortPresent lets Add stay enabled only while the list holds fewer entries than this cap:
	 * five on a model for which isModelx300 is true, two on any other.
	 */
	private static final int MAX_EGRESS_PORTS=2;
	private static final int SDU_MAX_EGRESS_PORTS=5;

	
	
	/**
	 * All six radio buttons join one EnumerationButtonGroup in jbInit, so selecting one clears the
	 * others.
	 */
	private final EnumerationRadioButton radioButtonMACTunnelVid = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonMACTunnel = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonTrans = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonDiscard = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonTAGTunnel = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonPeer = new EnumerationRadioButton();
    private final DialogTextField textFieldTag = new DialogTextField();
    private final DialogTextField textFieldMac = new DialogTextField();
    private final DialogTextField textFieldMacT = new DialogTextField();
    private final JLabel tagVlanIdLabel = new JLabel();
    private final JLabel vlanIdLabel = new JLabel();
    private final DialogTextField tagVlanIDTextField = new DialogTextField();
    private final DialogTextField vlanIDTextField = new DialogTextField();
    private final JLabel egPortLabel = new JLabel();
    private final DialogComboBox egPortComboBox = new DialogComboBox();
    private final SubGroupPanel subgroupPanel = new SubGroupPanel();
    private final SubGroupPanel subgroupPanelPort = new SubGroupPanel();
    private final DynamicButton buttonAdd = new DynamicButton(); 
    private final DynamicButton buttonRemove = new DynamicButton(); 
    private final DialogBoldLabel labelMemberPorts = new DialogBoldLabel(); 
    /**
     * Comma-separated egress port list; enabledPortPanel keeps it disabled, so its text changes
     * only through addPortToList, removePort or the code that loads it from the model.
     */
    private final DialogTextField textFieldEgPort = new DialogTextField(); 
    private final DialogComboBox comboboxPorts = new DialogComboBox(); 
    private final DialogBoldLabel labelPorts = new DialogBoldLabel(); 
    private final FieldLabel node_transparent = new FieldLabel();
    private final FieldLabel node_tagged = new FieldLabel();
    private final FieldLabel node_byMAC = new FieldLabel();
    /**
     * Set to true by resetRadioButtons when it enables the MAC/VID tunnel button, which stops the
     * deferred Runnable queued in jbInit from disabling that button again; only jbInit sets it
     * back to false.
     */
    private boolean isInit;

    /**
     * In multiple selection mode OK goes straight to controlDialog.okPressed; otherwise the
     * dialog's standard OK action runs with the same event.
     */
    public void performOKAction(ActionEvent e) {
            	L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
        		if (model.isMultipleSelectionMode())
        			controlDialog.okPressed();
        		else
        			controlDialog.OK_ACTION.actionPerformed(e);
            }

    /**
     * A new OK action is built on each call and routes to performOKAction; the array puts OK first
     * and the dialog's shared Cancel action second.
     */
    @Override
    public Action[] getActions() {
    	Action OK_ACTION = new AbstractAction("OK") {
                public void actionPerformed(ActionEvent e) {
                	performOKAction(e);
                }
            };

        // actions
        Action[] actions = {OK_ACTION, controlDialog.CANCEL_ACTION};
        return actions;
    }
    
    
    /**
     * jbInit builds the whole layout; an exception there is only printed, and construction goes on
     * to set the input limits.
     */
    public L2CPPortConfigDialogContent(ControlDialog newControlDialog)
    {
            // The casts below need each DialogTextField to hold a TL1StringDocument; any other
            // document type throws ClassCastException here.
            super(newControlDialog);
            try
            {
                    jbInit();
            }
            catch(Exception ex)
            {
                    ex.printStackTrace();
            }

            // TL1StringDocument is used for validating the  MAC(0-9, a-f) field and tag field(0-9, a-f).
            ((TL1StringDocument)textFieldMac.getDocument()).setMaxLength(12);
            ((TL1StringDocument)textFieldMac.getDocument()).setAllowedChars(new char[]
            {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'});
            ((TL1StringDocument)textFieldMacT.getDocument()).setMaxLength(12);
            ((TL1StringDocument)textFieldMacT.getDocument()).setAllowedChars(new char[]
            {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f', 'A', 'B', 'C', 'D', 'E', 'F'});
            ((TL1StringDocument)textFieldTag.getDocument()).setMaxLength(4);
            ((TL1StringDocument)textFieldTag.getDocument()).setAllowedChars(new char[]
            {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'});   
           
            ((TL1StringDocument)tagVlanIDTextField.getDocument()).setMaxLength(4);
            ((TL1StringDocument)tagVlanIDTextField.getDocument()).setAllowedChars(new char[]
            {'0','1', '2','3','4','5','6','7','8','9' });
            ((TL1StringDocument)vlanIDTextField.getDocument()).setMaxLength(4);
            ((TL1StringDocument)vlanIDTextField.getDocument()).setAllowedChars(new char[]
            {'0','1', '2','3','4','5','6','7','8','9' });
    }

    /**
     * Tells DialogContent which model type to use; every cast of this.model to
     * L2CPPortConfigDialogModel in this class relies on it.
     */
    public Class<? extends DialogModel> getModelClass()
    {
            return L2CPPortConfigDialogModel.class;
    }


    /**
     * Builds the controls and layout once, from the constructor; enabling, filling and visibility
     * are left to getFromModel, resetControls and setVersionSupport.
     */
    private void jbInit() throws Exception
    {
    	isInit= false;
            EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();


            GridBagLayout gridBagLayout =  new GridBagLayout();
            GridBagLayout gridBagLayout1 = new GridBagLayout();
            GridBagLayout gridBagLayout2 = new GridBagLayout();

            setBackground(Color.white);

            requestFocus();
            setLayout(gridBagLayout);

            subgroupPanel.setLayout(gridBagLayout1);
            subgroupPanelPort.setLayout(gridBagLayout2);
            subgroupPanelPort.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.subgroupPanelPort.Title")); 
            egPortComboBox.setPreferredSize(new Dimension(70, 21));
            comboboxPorts.setPreferredSize(new Dimension(70, 21));
            radioButtonMACTunnel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnel"));
            // Every radio button starts disabled; resetRadioButtons later enables only those whose
            // handler type the model reports as enabled.
            radioButtonMACTunnel.setEnabled(false);
            radioButtonMACTunnel.addActionListener(new BehaviourRadioButtonListener(this));
            radioButtonTrans.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Transparent"));
            radioButtonTrans.setEnabled(false);
            radioButtonTrans.addActionListener(new BehaviourRadioButtonListener(this));
            radioButtonDiscard.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Discard"));
            radioButtonDiscard.setEnabled(false);
            radioButtonMACTunnelVid.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnelVid"));
            // Disable the MAC/VID tunnel button later unless resetRadioButtons() enabled it in the meantime
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                	if (!isInit)
                		radioButtonMACTunnelVid.setEnabled(false);
                		}});
            radioButtonMACTunnelVid.addActionListener(new BehaviourRadioButtonListener(this));
            radioButtonDiscard.addActionListener(new BehaviourRadioButtonListener(this));
            radioButtonTAGTunnel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.TagTunnel"));
            radioButtonTAGTunnel.setEnabled(false);
            radioButtonTAGTunnel.addActionListener(new BehaviourRadioButtonListener(this));
            radioButtonPeer.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Peer"));
            radioButtonPeer.setEnabled(false);
            radioButtonPeer.addActionListener(new BehaviourRadioButtonListener(this));
            textFieldTag.setColumns(10);
            textFieldMac.setColumns(10);
            textFieldMacT.setColumns(10);
            tagVlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
            tagVlanIdLabel.setEnabled(false);
            vlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
            vlanIdLabel.setEnabled(false);
            egPortLabel.setToolTipText("");
            egPortLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));
            tagVlanIDTextField.setColumns(10);
            vlanIDTextField.setColumns(10);
            buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
            buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
            labelPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort")); 
            labelMemberPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.PortMembers")); 
            textFieldEgPort.setColumns(35);
            // Grouping makes the six choices exclusive, which performEdit and
            // radioButtonTransActionPerformed depend on because they test one button at a time in
            // a fixed order.
            buttonGroup.add(radioButtonMACTunnel);
            buttonGroup.add(radioButtonTrans);
            buttonGroup.add(radioButtonDiscard);
            buttonGroup.add(radioButtonTAGTunnel);
            buttonGroup.add(radioButtonMACTunnelVid);
            buttonGroup.add(radioButtonPeer);
            node_transparent.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.Transparent"));
            node_tagged.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.Tagged"));
            node_byMAC.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.byMAC"));
            subgroupPanel.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.GroupPanel.Title"));
            // Rows of subgroupPanel: 1 discard, 2 peer, 3 transparent, 4 transparent note, 5 MAC
            // tunnel, 6 tag tunnel with tag field, VLAN label and VLAN field in columns 1 to 3, 7
            // tag note, 8 MAC/VID tunnel with MAC field, VLAN label and VLAN field, 9 MAC note.
            subgroupPanel.add(radioButtonDiscard,   new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(radioButtonPeer,  new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(radioButtonTrans,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(node_transparent,    new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(radioButtonMACTunnel,    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            // textFieldMac sits in column 1 of row 4, beside the transparent note rather than on
            // the MAC tunnel row; setVersionSupport hides both this field and its radio button.
            subgroupPanel.add(textFieldMac,    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));
            subgroupPanel.add(radioButtonTAGTunnel,    new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(tagVlanIDTextField,   new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            subgroupPanel.add(tagVlanIdLabel,   new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(textFieldTag,   new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 83, 0));
            subgroupPanel.add(node_tagged,    new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(radioButtonMACTunnelVid,  new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(textFieldMacT,     new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));
            subgroupPanel.add(vlanIdLabel,    new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            subgroupPanel.add(vlanIDTextField,   new GridBagConstraints(3, 8, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            subgroupPanel.add(node_byMAC,    new GridBagConstraints(0, 9, 3, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            // The single egress combo row and subgroupPanelPort share grid row 1; getFromModel
            // shows exactly one of them depending on CISCO_MAC_TRANSPARENCY_AUTO.
            add(subgroupPanel,              new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            	GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 52, 0));
            add(egPortLabel,                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            add(egPortComboBox,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
            // Border containing the egress port list
            add(subgroupPanelPort,      new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            // Row index for subgroupPanelPort: row 0 holds the label and the list field, row 1
            // holds the port picker, Add and Remove, all in column 4 and kept apart by left insets
            // of 30 and 192 and by the EAST anchor.
            int i = 0;
            subgroupPanelPort.add(labelMemberPorts,
                new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(5, 5, 0, 0), 0, 0));
            subgroupPanelPort.add(textFieldEgPort, new GridBagConstraints(1, i, 4, 1, 1.0, 1.0,
                            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
            ++i;
            subgroupPanelPort.add(comboboxPorts,
                    new GridBagConstraints(4, i, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                           new Insets(5, 30, 0, 0), 0, 0));
            subgroupPanelPort.add(buttonAdd,
                    new GridBagConstraints(4, i, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                           new Insets(5, 192, 0, 0), 0, 0));
            subgroupPanelPort.add(buttonRemove,								
                    new GridBagConstraints(4, i, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.EAST, GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));
            // Every change of selection in the picker re-evaluates Add and Remove through
            // isPortPresent, whose return value is ignored; JComboBox also fires this when
            // initializeEgPortCombo refills the picker, which is what sets the buttons after a
            // load.
            comboboxPorts.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e)
            {
            	isPortPresent();

            }}); 
            buttonAdd.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e)
            {
            	addPortToList();
            }});
            buttonRemove.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e)
            {
            	removePort();
            }});
               
	}
    
    
    
    /**
     * Appends the picked port to the list, with no leading comma for the first entry: "" plus A
     * gives "A", then "A" plus B gives "A,B". No duplicate check is made here; Add is meant to be
     * disabled by isPortPresent when the port is already listed.
     */
    private void addPortToList(){
		String list = textFieldEgPort.getText();
		if(list.equalsIgnoreCase(EMPTY)){
			textFieldEgPort.setText(comboboxPorts.getSelectedItem().toString());
		}else{
		 textFieldEgPort.setText(list + COMMA + comboboxPorts.getSelectedItem().toString());
		}
		// The picked port is now in the list, so only Remove makes sense until the selection
		// changes.
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(true);
		// set the contents of the field as the tool tip, to see hidden value,
		// in case the field value that visible is smaller than the entire string
		textFieldEgPort.setToolTipText(textFieldEgPort.getText());
	}
    
    /**
     * Rebuilds the list without any token equal to the picked port: removing B from "A,B,C" gives
     * "A,C", and an empty list stays empty.
     */
    private void removePort(){
    		String list = textFieldEgPort.getText();
    		String listAfterRemove = EMPTY;
    		if(!list.equals(EMPTY)){
	    		StringTokenizer st=new StringTokenizer(list, COMMA);
			    while(st.hasMoreTokens()){
			         String strToken = st.nextToken() ;
			         if(!strToken.equals(comboboxPorts.getSelectedItem().toString())){
			        	 if(listAfterRemove.equalsIgnoreCase(EMPTY)){
			        		 listAfterRemove = strToken;
			        	 }else{
			        		 listAfterRemove = listAfterRemove + COMMA + strToken;
			        	 }
			         }
			    }
    		}
		    textFieldEgPort.setText(listAfterRemove);
		    // After removal the picked port is absent, so Add is offered again and Remove is not.
		    buttonAdd.setEnabled(true);
		    buttonRemove.setEnabled(false);
		    // set the contents of the field as the tool tip, to see hidden value,
		 	// in case the field value that is visible is smaller than the entire string
		    textFieldEgPort.setToolTipText(textFieldEgPort.getText());
    }
    
    /**
     * Converts each token of the list to a CAid with CAid.valueOf, using this class's package; an
     * empty list yields null rather than an empty array, so callers must check for null, as the
     * mirror check in hasInputErrors does.
     */
    private CAid[] getEgPorts(){
    	String list = textFieldEgPort.getText();
    	int count=0;
    	ArrayList<CAid> arrayList = new ArrayList<CAid>();
    	if(!list.equals(EMPTY)){
    		StringTokenizer st=new StringTokenizer(list, COMMA);
    		count = st.countTokens();
    		while(st.hasMoreTokens()){
    			String strToken = st.nextToken() ;
    			arrayList.add(CAid.valueOf(getClass().getPackage(), strToken));
    			}
    		CAid ethAid[] = new CAid[arrayList.size()];
    		arrayList.toArray(ethAid);
    		return ethAid;
    	}else{
    		return null;
    	}
    }

   
    
    /**
     * Sets Add and Remove for the picked port and returns true only when it is already in the
     * list, in which case Add is off and Remove is on. For each non-matching token the buttons
     * follow the list size against the cap, and a later token overwrites what an earlier one set.
     * Example: with "A,B" on a model that is not an x300 and C picked, both tokens reach the final
     * branch, leaving Add and Remove off; on an x300 with three entries Add stays on.
     */
    private boolean isPortPresent(){
    	L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
    	String list = textFieldEgPort.getText();
    	int count=0;
    	if(!list.equals(EMPTY)){
	    	StringTokenizer st=new StringTokenizer(list, COMMA);
	    	count = st.countTokens();
	    	while(st.hasMoreTokens()){
		         String strToken = st.nextToken() ;
		         if(strToken.equals(comboboxPorts.getSelectedItem().toString())){
		        	 buttonAdd.setEnabled(false);
		        	 buttonRemove.setEnabled(true);
		        	 return true;
		         }else if (model.getProductSupport().isModelx300() && count < SDU_MAX_EGRESS_PORTS) {
		 				buttonAdd.setEnabled(true);
		 				buttonRemove.setEnabled(false);
		 		}else if (count < MAX_EGRESS_PORTS) {
		 				buttonAdd.setEnabled(true);
		 				buttonRemove.setEnabled(false);
		 		}else {
		 				buttonAdd.setEnabled(false);
		 				if(!strToken.equals(comboboxPorts.getSelectedItem().toString())){
		 					buttonRemove.setEnabled(false);
		 				}
		 		}
	    		}
    		}else{
    			// An empty list can always take a port and has nothing to remove.
    			buttonAdd.setEnabled(true);
    			buttonRemove.setEnabled(false);
    		}
    		return false; 
   	 }
    
    
    /**
     * The title is a localized format string; filling in its arguments is left to the dialog
     * framework.
     */
    @Override
    public String getTitleFormat()
    {
            return GlobalResources.getLocalString("L2CPPortConfigDialogContent.TitleFormat"); 
    }


    /**
     * Maps the selected radio button to a handler type, copies the fields that type needs into the
     * model, then calls model.performEdit; it always returns true. With no button selected, only
     * model.performEdit runs and the behavior type is left as it was.
     */
    public boolean performEdit()
    {
            L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
            if (radioButtonDiscard.isSelected())
            {
                // Operation Discard
            	model.setBehaviorType(L2CPHandlerType.DISCARD);
            }
            else
            {
                if (radioButtonPeer.isSelected())
                {
                    // Operation Peer
                	model.setBehaviorType(L2CPHandlerType.PEER);
                }
                else
                {
                    if (radioButtonTrans.isSelected())
                    {
                        // Operation Transparent
                    	model.setBehaviorType(L2CPHandlerType.TRANSP);
                    	// With automatic MAC transparency the egress value is the list text, and
                    	// an empty list is saved as "NONE"; this branch and the MAC tunnel branch
                    	// keep the commas.
                    	if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                    		String ports = textFieldEgPort.getText();
                    		if (ports.equals(EMPTY)){
                    		model.setEgressPort("NONE");
                    		}else{
                    			model.setEgressPort(ports);
                    		}
                    	}else{
                    		// Without automatic MAC transparency the single combo selection is
                    		// saved, which hasInputErrors requires to be present for this mode.
                    		model.setEgressPort(egPortComboBox.getSelectedItem().toString());
                    	}
                    }
                    else
                    {
                        if (radioButtonMACTunnel.isSelected())
                        {
                            // Operation Tunneling by MAC address attribute
                        	model.setBehaviorType(L2CPHandlerType.TUNNELBYMAC);
                            model.setMacOutAddress(textFieldMac.getText());
                            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                        		String ports = textFieldEgPort.getText();
                        		if (ports.equals(EMPTY)){
                        			model.setEgressPort("NONE");
                        		}else{
                        			model.setEgressPort(ports);
                        		}
		                	}else{
		                 		model.setEgressPort(egPortComboBox.getSelectedItem().toString());
                    	}
                        }
                        else
                        {
                            if (radioButtonTAGTunnel.isSelected())
                            {
                                // Operation Tunneling by TAG value
                            	model.setBehaviorType(L2CPHandlerType.TUNNELBYTAG);
                            	// Tag and VLAN ID are handed to the model as the raw text of their
                            	// fields; hasInputErrors is where they are checked and parsed.
                            	model.setTag(textFieldTag.getText());
                            	model.setVlanId(tagVlanIDTextField.getText());
                            	if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                        		String ports = textFieldEgPort.getText();
                        	    // Commas become "&" for this tunnel type, so "A,B" is saved as
                        	    // "A&B".
                        	    ports = ports.replace(COMMA, AMPERSENT);
                        	 	if (ports.equals(EMPTY)){
                        	 		model.setEgressPort("NONE");
                        	 	}else{
                        	 		model.setEgressPort(ports);
                        	 	}
                        }else{
                        	model.setEgressPort(egPortComboBox.getSelectedItem().toString());
                    }
                            }else{
                            	if (radioButtonMACTunnelVid.isSelected()){
                	                 // Operation Tunneling by mac destination address attribute
                                     // use the Tunnel by VID L2CP handler with retagging per configured Vlan ID value
                	                 model.setBehaviorType(L2CPHandlerType.TUNNELBYMACANDVID);
                	                 // This mode takes its MAC from textFieldMacT and its VLAN ID
                	                 // from vlanIDTextField, not from the tag row's fields.
                	                 model.setMacOutAddress(textFieldMacT.getText());
                	                 model.setVlanId(vlanIDTextField.getText());
                	                 if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                	            		String ports = textFieldEgPort.getText();
                	            		ports = ports.replace(COMMA, AMPERSENT);
                	            		if (ports.equals(EMPTY)){
                	            			model.setEgressPort("NONE");
                	            		}else{
                	            			model.setEgressPort(ports);
                	            		}
                	                 }else{
                	                	 model.setEgressPort(egPortComboBox.getSelectedItem().toString());
                            		}
                	                 }
                                }
                        }
                }
            }
            }
            // Runs for every branch, after all the setters, so the model sees the full new
            // configuration at once.
            model.performEdit();
            return true;
    }

    /**
     * Returns every field to empty and disabled and empties both port combos and the port list.
     * resetRadioButtons only turns buttons on (apart from the MAC/VID case), so a radio button
     * enabled earlier is not turned off here, and the current selection is kept.
     */
    private void resetControls()
    {
    		// Must come before the other steps because it reads the model's enabled handler types
    		// and may set isInit.
    		resetRadioButtons();
            textFieldTag.setText(EMPTY);
            textFieldTag.setEnabled(false);
            textFieldMac.setText(EMPTY);
            textFieldMac.setEnabled(false);
            textFieldMacT.setText(EMPTY);
            textFieldMacT.setEnabled(false);
            tagVlanIDTextField.setText(EMPTY);
            tagVlanIDTextField.setEnabled(false);
            tagVlanIDTextField.setText(EMPTY);
            tagVlanIDTextField.setEnabled(false);
            egPortComboBox.removeAllItems();
            egPortComboBox.setEnabled(false);
            egPortLabel.setEnabled(false);
            subgroupPanelPort.setEnabled(false);
            subgroupPanel.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            textFieldEgPort.setText("");
            textFieldEgPort.setEnabled(false);
            comboboxPorts.removeAllItems();
            buttonAdd.setEnabled(false);
    		buttonRemove.setEnabled(false);
    		comboboxPorts.setEnabled(false);
    		vlanIDTextField.setEnabled(false);
    }
    
    /**
     * Enables each radio button whose type appears in model.getEnabledHandlerTypes. The tag tunnel
     * is offered only when a single port is being edited; the MAC/VID tunnel also needs
     * L2CP_TUNNEL_BY_MAC on the network element and DOT1Q VLAN mode. No handler type enables
     * radioButtonMACTunnel here.
     */
    private void resetRadioButtons()
    {
    	L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
        L2CPHandlerType[] enabledTypes = model.getEnabledHandlerTypes();

        for (int i=0; i < enabledTypes.length; i++) {
            if (enabledTypes[i].equals(L2CPHandlerType.DISCARD) ) {
                radioButtonDiscard.setEnabled(true);
            } else if (enabledTypes[i].equals(L2CPHandlerType.PEER)) {
                radioButtonPeer.setEnabled(true);
            } else if (enabledTypes[i].equals(L2CPHandlerType.TRANSP)) {
                radioButtonTrans.setEnabled(true);
            } else if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYTAG)) {
                if (! model.isMultipleSelectionMode())
                {
                	radioButtonTAGTunnel.setEnabled(true);
                	tagVlanIdLabel.setEnabled(true);
                }
            } else if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYMACANDVID) && 
            		model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
            	// Enable Tunnel by MAC radio button only when single port is selected.
              if (! model.isMultipleSelectionMode() && model.isVlanModeDOT1Q())
              {
            	// Tells the Runnable queued in jbInit not to disable this button if it has not yet
            	// run.
            	isInit=true;
            	radioButtonMACTunnelVid.setEnabled(true);
            	vlanIdLabel.setEnabled(true);
              }
              else
                    {
              		radioButtonMACTunnelVid.setEnabled(false);
              		vlanIdLabel.setEnabled(false);
                    }
            }
        }
        /*
         * Tunnelling by destination mac address is only available in DOT1Q VLAN mode.
         */
        if ( model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && !model.isVlanModeDOT1Q())
        {
            // A final override, applied after the loop, so DOT1Q mode is required no matter which
            // types were enabled.
            radioButtonMACTunnelVid.setEnabled(false);
            vlanIdLabel.setEnabled(false);
            textFieldMacT.setEnabled(false);
        }
    }
    
    
    /**
     * Rebuild and initialize the specified port list.
     * The first port in the list is selected by default, unless defaultPort contains
     * a non-null value (which is then selected, if present in the list).
     */
    private void initializeEgPortCombo(JComboBox combo, String defaultPort)
    {
            // Enables the member label, the egress label and the given combo whichever combo is
            // passed. Items are matched to defaultPort by toString, null items are skipped, and if
            // several match the last one wins. A comma list such as "A,B" matches no item, so
            // index 0 is chosen. model.getEgressPorts must return at least one port, because
            // setSelectedIndex(0) on an empty JComboBox throws IllegalArgumentException.
            L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
            labelMemberPorts.setEnabled(true);
            egPortLabel.setEnabled(true);
            combo.setEnabled(true);
            combo.removeAllItems();
            boolean found = false;
            CAid[] ports = model.getEgressPorts();
                for (int i=0; i<ports.length; i++) {
                
                    combo.addItem(ports[i]);
                    if ((defaultPort != null) && (ports[i] != null) && ports[i].toString().equals(defaultPort))
                    {
                            combo.setSelectedIndex(i);
                            found = true;
                    }
            }
         

            if (! found)
                    combo.setSelectedIndex(0);
    }

    public void getFromModel()
    {
            // Enable or disable the panel components according to the
            // supported L2CP handler types, then select the radio button
            // matching the current L2CP handler type.
            L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
            // Clearing first means values left from an earlier type or an earlier model do not
            // survive into the newly loaded state.
            resetControls();

            L2CPHandlerType currType = model.getBehaviorType();
            // With automatic MAC transparency the port list panel and the two notes are shown and
            // the single combo row is hidden; without it the reverse. node_byMAC is left to
            // setVersionSupport.
            egPortLabel.setVisible( !model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
            egPortComboBox.setVisible(! model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
            subgroupPanelPort.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
            node_transparent.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
            node_tagged.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
            if (currType == L2CPHandlerType.DISCARD) {
                radioButtonDiscard.setSelected(true);
            } else if (currType == L2CPHandlerType.PEER) {
                    radioButtonPeer.setSelected(true);
                } else if (currType == L2CPHandlerType.TRANSP) {
                    radioButtonTrans.setSelected(true);
                    // The list text comes straight from the model, and the same string seeds the
                    // picker, so a picker item is preselected only when the stored value is a
                    // single port.
                    if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                		String ports = model.getEgressPort();
                		textFieldEgPort.setText(ports);
                		textFieldEgPort.setToolTipText(ports);
                		initializeEgPortCombo(comboboxPorts,model.getEgressPort());
                		enabledPortPanel();
                   	}else{
                   		initializeEgPortCombo(egPortComboBox,model.getEgressPort());
                    }
                    
                } else if (currType == L2CPHandlerType.TUNNELBYMAC) {
                    // Tunnel by MAC always loads the single egress combo, whether or not automatic
                    // MAC transparency is supported.
                    radioButtonMACTunnel.setSelected(true);
                    textFieldMac.setEnabled(true);
                    textFieldMac.setText(model.getMacOutAddress());
                    initializeEgPortCombo(egPortComboBox,model.getEgressPort());
                } else if (currType == L2CPHandlerType.TUNNELBYTAG) {
                    radioButtonTAGTunnel.setSelected(true);
                    tagVlanIdLabel.setEnabled(true);
                    textFieldTag.setEnabled(true);
                    textFieldTag.setText(model.getTag());
                    tagVlanIDTextField.setEnabled(true);
                    tagVlanIDTextField.setText(model.getVlanId());
                    if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                		String ports = model.getEgressPort();
                		textFieldEgPort.setText(ports);
                		textFieldEgPort.setToolTipText(ports);
                		initializeEgPortCombo(comboboxPorts,model.getEgressPort());
                		enabledPortPanel();
                   	}else{
                   		initializeEgPortCombo(egPortComboBox,model.getEgressPort());
                    }
                    }else if (currType == L2CPHandlerType.TUNNELBYMACANDVID) {
                    // In any mode other than DOT1Q no radio button is selected for a stored
                    // MAC/VID handler and its fields stay disabled.
                    if (model.isVlanModeDOT1Q())
                    {
                      radioButtonMACTunnelVid.setSelected(true);
                      vlanIdLabel.setEnabled(true);
                      textFieldMacT.setEnabled(true);
                      vlanIDTextField.setEnabled(true);
                      textFieldMacT.setEnabled(true);
                      textFieldMacT.setText(model.getMacOutAddress());
                      vlanIDTextField.setText(model.getVlanId());
                      
                      if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                  		String ports = model.getEgressPort();
                  		textFieldEgPort.setText(ports);
                  		textFieldEgPort.setToolTipText(ports);
                  		initializeEgPortCombo(comboboxPorts,model.getEgressPort());
                  		enabledPortPanel();
                     	}else{
                     		initializeEgPortCombo(egPortComboBox,model.getEgressPort());
                      }
                    }
                    else
                    {
                      vlanIdLabel.setEnabled(false);
                      textFieldMacT.setEnabled(false);
                      vlanIDTextField.setEnabled(false);
                      textFieldMacT.setEnabled(false);
                    }

                }
            // Runs for every handler type, Discard and Peer included, so in automatic mode the
            // list field always ends up showing the model's stored egress value.
            if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
        		String ports = model.getEgressPort();
        		textFieldEgPort.setText(ports);
        		textFieldEgPort.setToolTipText(ports);
           	}
    }
    
    /**
     * Only delegates; loading the controls is left to getFromModel.
     */
    public void setModelObject(DialogModel model)
    {
            super.setModelObject(model);
    }

  

    /**
     * Runs checks in a fixed order and stops at the first failure, recording its message: checks
     * for the selected mode, then Peer permission, then MAC/VID address and VLAN rules, then
     * mirror-port rules that apply to every mode. A false result means every applicable check
     * passed.
     */
    public boolean hasInputErrors()
    {    final String EMPTY_STRING = "";
            L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
            if (radioButtonTrans.isSelected()){
            	if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                    String list = textFieldEgPort.getText();
                    if (list.equalsIgnoreCase(EMPTY)){
                    	inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                    	return true;
                    }
            	}else{
            		if (egPortComboBox.getSelectedIndex() == -1) {
            			inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
            			return true;
                    }
                    }
            	}else if (radioButtonMACTunnel.isSelected()) {
                                   if (! model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                                    if (egPortComboBox.getSelectedIndex() == -1) {
                                    	inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                                            return true;
                                    }
                                    if (! model.checkMAC(textFieldMac.getText())) {
                                            inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.InvalidMACAddressFormat"); 
                                            return true;
                                    }
                                   }else{
                                	   String list = textFieldEgPort.getText();
                                       if (list.equalsIgnoreCase(EMPTY)){
                                    	   inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                                       	return true;
                                       }
                                   }
                    }else if (radioButtonTAGTunnel.isSelected()) {
                    	if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                    		String list = textFieldEgPort.getText();
                    		if (list.equalsIgnoreCase(EMPTY)){
                    			inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                        		return true;
                    		}
                    		// Tag checks run in order: present, then its hexadecimal value at
                    		// least 1536, so "ffff" (65535) passes and "5ff" fails.
                    		if (textFieldTag.getText() == null || EMPTY.equals(textFieldTag.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagMissed"); 
                        		return true;
                        	}
                        	if (Integer.parseInt(textFieldTag.getText(), 16) < MIN_TAG_VALUE){
                        		inputErrorMessage = MessageFormat.format(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagTooSmall"), Integer.toHexString(MIN_TAG_VALUE)); 
                        		return true;
                        	}
                        	if (tagVlanIDTextField.getText() == null || EMPTY.equals(tagVlanIDTextField.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMissed"); 
                        		return true;
                            }
                            // The VLAN ID is parsed as decimal and must lie from 1 to 4094.
                            if (Integer.parseInt(tagVlanIDTextField.getText()) > MAX_VLAN_VALUE || Integer.parseInt(tagVlanIDTextField.getText()) < MIN_VLAN_VALUE ){
                            	inputErrorMessage = MessageFormat.format(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMaxValue"), new Integer(MAX_VLAN_VALUE));    
                            	return true;
                            }
                        	
                            // In automatic mode the combination check is given the picker's
                            // current selection, not the entries of the port list, together with
                            // the VLAN ID and the tag text.
                            if (!model.isValidConfiguration(comboboxPorts.getSelectedItem().toString(),Integer.valueOf(tagVlanIDTextField.getText()),textFieldTag.getText())){
                                inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TunnelByTagCombination");
                                return true;
                           }
                    	}else{
                    		if (egPortComboBox.getSelectedIndex() == -1) {
                    			inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                        		return true;
                    		}
                    		if( textFieldTag.getText() == null || EMPTY.equals(textFieldTag.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagMissed"); 
                        		return true;
                        	}
                        	if( Integer.parseInt(textFieldTag.getText(), 16) < MIN_TAG_VALUE ){
                        		inputErrorMessage = MessageFormat.format(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagTooSmall"), Integer.toHexString(MIN_TAG_VALUE)); 
                        		return true;
                        	}
                        	if( tagVlanIDTextField.getText() == null || EMPTY.equals(tagVlanIDTextField.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMissed"); 
                        		return true;
                            }
                            if( Integer.parseInt(tagVlanIDTextField.getText()) > MAX_VLAN_VALUE || Integer.parseInt(tagVlanIDTextField.getText()) < MIN_VLAN_VALUE ){
                            	inputErrorMessage = MessageFormat.format(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMaxValue"), new Integer(MAX_VLAN_VALUE));    
                            	return true;
                            }
                        	
                            if( !model.isValidConfiguration(egPortComboBox.getSelectedItem().toString(),Integer.valueOf(tagVlanIDTextField.getText()),textFieldTag.getText())){
                                inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TunnelByTagCombination");
                                return true;
                           }
                        }
                    }
                    // Peer is rejected only when the network element supports PROVIDER_BRIDGE_STP
                    // and the model reports no Peer permission.
                    if (model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP)) {
                    	if (radioButtonPeer.isSelected() &&  !model.isPEERpermission()){
                    		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.PEER");
                            return true;
                            }
                    }
                    
                    if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
                    {
                            // MAC/VID checks in order: egress present, MAC format valid, address
                            // multicast, not broadcast, not L2CP-controlled, not inside the
                            // model's MAC range check, VLAN present and within 1 to 4094, then the
                            // model's management, membership and combination checks.
                            if (radioButtonMACTunnelVid.isSelected())
                            {
                            		if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                                        String list = textFieldEgPort.getText();
                                        if (list.equalsIgnoreCase(EMPTY)){
                                        	inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                                        	return true;
                                        }
                                	}else{
                                		if (egPortComboBox.getSelectedIndex() == -1) {
                                			inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
                                            return true;
                                        }
                                        }
                            	if( !model.isMacAddressValid(textFieldMacT.getText())){
                            		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.InvalidMACAddressFormat");  
                            	return true;
                            	}
                        	if( !model.isMacMulticast(textFieldMacT.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.MacMulticast");  
                        		return true;
                        	}
                        	if( model.isMacBroadcast(textFieldMacT.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.MacBroadcast");  
                            return true;
                        	}
                        	if( model.isMacL2cpControlled(textFieldMacT.getText())){
                            inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.MacL2cpControlled");  
                            return true;
                        	}
                        	if( model.isMacRange(textFieldMacT.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.MacInRange");  
                            	return true;
                        	}
                        	if( vlanIDTextField.getText() == null || EMPTY.equals(vlanIDTextField.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMissed"); 
                        		return true;
                        		}
                            if( Integer.parseInt(vlanIDTextField.getText()) > MAX_VLAN_VALUE || Integer.parseInt(vlanIDTextField.getText()) < MIN_VLAN_VALUE ){
                            	inputErrorMessage = MessageFormat.format(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMaxValue"), new Integer(MAX_VLAN_VALUE));    
                            	return true;
                            	}
                        	
                            if( model.isVlanMGMN(vlanIDTextField.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMGMT");  
                        		return true;
                            	}
                            if( !model.isVlanInMetlight(vlanIDTextField.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanNotInMetalight");  
                            	return true;
                        	}
                            // The port list is passed as a string array split on commas by
                            // getPortsList.
                            if( model.isPortsVlanMemberEgress(vlanIDTextField.getText(), getPortsList())){
                            	inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.PortVlanMember"); 
                        		return true;
                        		}
                        	if( model.isPortsVlanMemberIngress(vlanIDTextField.getText())){
                        		inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.PortVlanMemberIngress");  
                            	return true;
                        		}
                            // In automatic mode egPortComboBox is left empty by resetControls, so
                            // its selection is null and null is passed to the combination check.
                            Object selectedEgPort = egPortComboBox.getSelectedItem();
                            if( !model.isValidConfigurationforMac(selectedEgPort == null ? null : selectedEgPort.toString(),Integer.valueOf(vlanIDTextField.getText()), textFieldMacT.getText())){
                                inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TunnelByMacAndVidCombination");  
                                return true;
                                }
                        }
                    
                    }
                    
                    
                   // When port mirroring is supported, a port set up as a mirror destination may
                   // not be configured here, and neither may any chosen egress port that is one.
                   if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
        		{
        			// check if port assigned as a mirror port
        			if (model.isAssignedAsDstMirrorPort())
        			{
        				inputErrorMessage  = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMsg.MirrorPortDst");
        				return true;
        			}
        			if (! model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                        // Without automatic MAC transparency the single combo selection is cast to
                        // CEthAid before being checked.
                        if (model.isAssignedAsDstMirrorPort((CEthAid)egPortComboBox.getSelectedItem()))
        				{
        					inputErrorMessage  = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMsg.EgrPortUsedMirrorPortDst");
        					return true;
        				}
        			}else{
        				// Each list entry is converted to a CAid and checked; a null result from
        				// an empty list skips the loop.
        				CAid[] ethAids = getEgPorts();
        				if (ethAids != null)
        				 for (int i=0; i<ethAids.length; i++)
        				{
        					if (model.isAssignedAsDstMirrorPort(ethAids[i]))
        					{
        						inputErrorMessage  = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMsg.EgrPortUsedMirrorPortDst");
        						return true;
        					}
        				}
        			}
        					
        		}
        			
        	
                    return false;
    }


    public String getInputErrorMessage()
    {
        return inputErrorMessage;
    }
    
    /**
     * Returns false only in multiple selection mode, with PROVIDER_BRIDGE_STP supported, Peer
     * selected and no Peer permission; in every other case it returns true.
     */
    @Override
    public boolean skipEditWhenNoUserInput()
    {
    	L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
         if (model.isMultipleSelectionMode() && model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP) && radioButtonPeer.isSelected() && ! model.isPEERpermission())
                  return false;
         return true;
    }
    
    /**
     * Warns whenever any choice other than Peer is selected while the model reports STP enabled;
     * selecting Peer never produces this warning.
     */
    @Override
    public boolean needWarning()
    {
    	L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
        if ( !(radioButtonPeer.isSelected()) && model.isStpEnabled())
        {
        	warningMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.WarningMessage.Stp");
            return true;
        }
        return false;
    }


    public String getWarningMessage()
    {
        return warningMessage;
    }

    @Override
    public void setFocusOnErrorField()
    {
    }
    
    /**
     * Rebuilds the fields after any change of radio selection, not only Transparent. resetControls
     * runs first, then fields are prefilled from the model only when the selected type equals the
     * stored type; otherwise they start blank. Example: with Transparent stored on port A,
     * choosing Tag starts empty and going back to Transparent restores A.
     */
    public  void radioButtonTransActionPerformed(ActionEvent e)
    {
    	L2CPPortConfigDialogModel model=(L2CPPortConfigDialogModel)this.model;
        L2CPHandlerType currType = model.getBehaviorType();
        
        resetControls();
        if (radioButtonDiscard.isSelected())
        	{
            radioButtonDiscard.setSelected(true);
        	}
        else if (radioButtonPeer.isSelected())
            {
                radioButtonPeer.setSelected(true);
            }
            else if (radioButtonTrans.isSelected())
                {
                radioButtonTrans.setSelected(true);
			String initEgPort;
                if (currType == L2CPHandlerType.TRANSP)
            	initEgPort=model.getEgressPort();
                else
                	initEgPort = null;
                if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                	// A null initEgPort clears the list field, because JTextComponent.setText
                	// treats null as empty text, and leaves index 0 selected in the picker.
                	textFieldEgPort.setText(initEgPort);
                	textFieldEgPort.setToolTipText(initEgPort);
                	initializeEgPortCombo(comboboxPorts,initEgPort);
                	enabledPortPanel();
                }else
                	initializeEgPortCombo(egPortComboBox,initEgPort);
            } 
                else if (radioButtonMACTunnel.isSelected()){
            	radioButtonMACTunnel.setSelected(true);
				String initEgPort;
            	textFieldMac.setEnabled(true);
                if (currType == L2CPHandlerType.TUNNELBYMAC)
                {
                	initEgPort=model.getEgressPort();
                	textFieldMac.setText(model.getMacOutAddress());
                }
                else
                	initEgPort = null;
                if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO))
                	initializeEgPortCombo(comboboxPorts,initEgPort);
                else
                	initializeEgPortCombo(egPortComboBox,initEgPort);
                }
                else if (radioButtonTAGTunnel.isSelected()){
            		radioButtonTAGTunnel.setSelected(true);
            		String initEgPort;
            		textFieldTag.setEnabled(true);
            		tagVlanIdLabel.setEnabled(true);
                    if (currType == L2CPHandlerType.TUNNELBYTAG)
                    {
                    	initEgPort=model.getEgressPort();
                    	tagVlanIDTextField.setText(model.getVlanId());
                        textFieldTag.setText(model.getTag());
                    }
                    else
                    	initEgPort = null;
                    if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                    	textFieldEgPort.setText(initEgPort);
                    	textFieldEgPort.setToolTipText(initEgPort);
                    	initializeEgPortCombo(comboboxPorts,initEgPort);
                    	enabledPortPanel();
                    }else
                    	initializeEgPortCombo(egPortComboBox,initEgPort);
                    // Enabled last, after the port controls are set up; resetControls has already
                    // disabled it.
                    tagVlanIDTextField.setEnabled(true);
                    }else if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && radioButtonMACTunnelVid.isSelected()){
            			radioButtonMACTunnelVid.setSelected(true);
            			String initEgPort;
            			textFieldMacT.setEnabled(true);
            			vlanIdLabel.setEnabled(true);
            			vlanIDTextField.setEnabled(true);
                        if (currType == L2CPHandlerType.TUNNELBYMACANDVID)
                        {
                        	initEgPort=model.getEgressPort();
                        	textFieldMacT.setText(model.getMacOutAddress());
                        	vlanIDTextField.setText(model.getVlanId());
                        }
                        else
                        	initEgPort = null;
                        // The transparent, tag and MAC/VID branches fill and enable the member
                        // panel here.
                        if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
                        	textFieldEgPort.setText(initEgPort);
                    		textFieldEgPort.setToolTipText(initEgPort);
                    		initializeEgPortCombo(comboboxPorts,initEgPort);
                    		enabledPortPanel();
                        }else
                        {
                        	initializeEgPortCombo(egPortComboBox,initEgPort);
                        }	
                        }
    }

    /**
     * Keeps textFieldEgPort disabled so the list changes only through Add and Remove; the buttons
     * are not enabled here because isPortPresent sets them when the picker's selection changes.
     */
    private void enabledPortPanel(){
    	subgroupPanelPort.setEnabled(true);
        labelMemberPorts.setEnabled(true);
        textFieldEgPort.setEnabled(false);
        labelPorts.setEnabled(true);
        comboboxPorts.setEnabled(true);
    }

    /**
     * The MAC-only tunnel button and its field are always hidden and given support value 1. The
     * MAC/VID controls and note receive the reported L2CP tunnel-by-MAC support value and are
     * visible only when that value equals 3.
     */
    public void setVersionSupport(MLSupport support)
    {   textFieldMac.setVisible(false);
        radioButtonMACTunnel.setVisible(false);
        textFieldMac.setSupport(1);
        radioButtonMACTunnel.setSupport(1);
        radioButtonMACTunnelVid.setSupport(support.getL2CPTunnelByMAC());
        textFieldMacT.setSupport(support.getL2CPTunnelByMAC());
        textFieldMacT.setVisible(support.getL2CPTunnelByMAC() == 3);
        node_byMAC.setSupport(support.getL2CPTunnelByMAC());
        vlanIDTextField.setSupport( support.getL2CPTunnelByMAC());
        radioButtonMACTunnelVid.setVisible( support.getL2CPTunnelByMAC() == 3);
        node_byMAC.setVisible(support.getL2CPTunnelByMAC() == 3);
        vlanIDTextField.setVisible( support.getL2CPTunnelByMAC() == 3);
        vlanIdLabel.setVisible( support.getL2CPTunnelByMAC() == 3);
    }
    
    /**
     * Builds an array with one slot per token of the list text and fills it from the last index
     * down to zero with Tokenizer.getTokenAt, so slot i holds token i.
     */
    private String[] getPortsList(){
    	String list = textFieldEgPort.getText();
    	Tokenizer t = new Tokenizer(list, COMMA);
    	int i;
    	String ports[] = new String[t.countTokens()];    
    	i = t.countTokens();
    	while (i-- > 0)
    	{	
    		ports[i] = t.getTokenAt(i);
    	}
    	return ports;
    }
}
