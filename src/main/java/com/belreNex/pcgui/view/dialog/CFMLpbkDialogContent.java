/*
 * Swing dialog content that sets up a CFM loopback test and shows its responses as they arrive.
 * The destination is either a typed MAC address or a remote MEP of the model's MEP. setModelObject
 * registers this content as an agent listener and fills the remote-MEP combo. performEdit uses the
 * OK button label as the run state: Send starts a run by pushing the form values into the
 * CFMLoopbackDialogModel and calling updateAgent, and Stop cancels it. agentChanged appends each
 * response once per sequence id and switches back to Send when the requested count is reached or
 * the operational status leaves INPROGRESS. The three validation methods repeat the same MAC and
 * range checks in the same order.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.CFMMepRemote;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.model.dialog.CFMLoopbackDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CFMLpbkDialogContent extends DialogContent {

	/**
	 * Bounds shared by hasInputErrors, setFocusOnErrorField and getInputErrorMessage. A value
	 * equal to a bound is accepted.
	 */
	public static final Integer MIN_MSG_COUNT = 1;
	public static final Integer MAX_MSG_COUNT = 1024;
	public static final Integer MIN_DATA_LENGTH = 64;
	public static final Integer MAX_DATA_LENGTH = 1480;
	public static final Integer MIN_SEQ_ID = 1;
	/**
	 * Equals Integer.MAX_VALUE. The sequence id is parsed as a long, so a ten-digit entry such as
	 * 3000000000 fails this range check instead of overflowing.
	 */
	public static final Integer MAX_SEQ_ID = 2147483647;

	/**
	 * True while no run has written to the response area. performEdit puts two line breaks between
	 * runs, but not before the first run, and the clear action sets this back to true.
	 */
	private boolean isFirstLine = true;
	/**
	 * Operational loopback status while the loopback is still running.
	 */
	private static final String OPER_STATUS_PROGRESS = "INPROGRESS";
	// List of sequence id to make sure that there are no duplicates
	private List<Integer> listSequanceId = new ArrayList<Integer>();

	/**
	 * Empties the response text and resets isFirstLine, so the next run starts at the top without
	 * leading blank lines.
	 */
	private Action clear /** Action for clear command */= new AbstractAction(GlobalResources.getLocalString("CFMLpbkDialogContent.clear")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			jTextPane1.setText("");
			isFirstLine = true;
		}
	};
	/**
	 * Returned by getActions, so the dialog shows these three buttons in this order. The
	 * constructor relabels the OK button Send and the cancel button Close.
	 */
	private Action[] action = { controlDialog.OK_ACTION, clear, controlDialog.CANCEL_ACTION };

	/** Seven seconds in milliseconds */
	public static final int SEVEN_SECOND = 7000;
	/** Main layout Manager */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/** Text area showing the loopback responses */
	private JTextArea jTextPane1 = new JTextArea();
	
	/**
	 * Its viewport is set to the read-only response text area in jbInit.
	 */
	private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
	/** Bold Label 1 */
	private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	/** Bold Label 2 */
	private DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
	/** Button Group */
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	/** Radio Button Remote Mac */
	private EnumerationRadioButton radioButton_RemoteMAC = new EnumerationRadioButton();
	/** Radio Button Remote MIP */
	private EnumerationRadioButton radioButton_RemoteMIP = new EnumerationRadioButton();
	/** Radio Button Remote MEP */
	private EnumerationRadioButton radioButton_RemoteMEP = new EnumerationRadioButton();
	/** Text field for the destination MAC address */
	private DialogTextField valueMACAddress = new DialogTextField();
	/** Combo box to show the Remote MIP */
	private DialogComboBox comboBoxRemoteMIP = new DialogComboBox();
	/** Combo box to show the Remote MEP */
	private DialogComboBox comboBoxRemoteMEP = new DialogComboBox();
	/** Label to show Message Count */
	private DialogPlainLabel labelMsgCount = new DialogPlainLabel();
	/** Label to show Data TLV */
	private DialogPlainLabel labelDataTLV = new DialogPlainLabel();
	/** Label to show Priority */
	private DialogPlainLabel labelPriority = new DialogPlainLabel();
	/** Label to show Sequence Id */
	private DialogPlainLabel labelSequenceId = new DialogPlainLabel();
	/** Value Label with message count text field */
	private DialogTextField valueMsgCount = new DialogTextField();
	/** Value Label with Data TLV text field */
	private DialogTextField valueDataTLV = new DialogTextField();
	/** Combo box to set priority */
	private DialogComboBox comboBoxPriority = new DialogComboBox();
	/** Value Label with Sequence Id text field */
	private DialogTextField valueSequenceId = new DialogTextField();
	/** Count messages received */
	private int count = 0;
	/** listener that calls setSelctedDestnation when an item gets selected */
	ItemListener listener = new ItemListener() 
	{
		@Override
		public void itemStateChanged(ItemEvent e) 
		{
			// Only SELECTED events go through, so a deselection does not call the empty
			// setSelctedDestnation.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				setSelctedDestnation();
			}

		}
	};

	/**
	 * Constructor
	 */
	public CFMLpbkDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		setCancelButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Close"));
		setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));

		// A failure while building the layout is only printed. Construction continues, so the
		// dialog may open with an incomplete form.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Width limits of 4 and 10 digits. The ten-digit width matches MAX_SEQ_ID. The validation
		// methods call parseInt and parseLong on these fields without catching
		// NumberFormatException, so any non-numeric text that got through would surface as an
		// exception.
		valueDataTLV.setDocument(new IntegerDocument(4));
		valueMsgCount.setDocument(new IntegerDocument(4));
		valueSequenceId.setDocument(new IntegerDocument(10));
		// Rejects an edit with a beep unless the resulting text is at most 17 characters, which is
		// six hex pairs and five dashes, and is either blank or hexadecimal once the dashes are
		// removed.
		valueMACAddress.setDocument(new PlainDocument() {
			int maxLen = 17;

			@Override
			public void insertString(int offs, String s, AttributeSet a)
					throws BadLocationException {
				// Builds the text as it would look after the insertion, so the whole result is
				// checked, not just the inserted piece.
				String text_before = getText(0, getLength());
				String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);
				// Blank text passes, so the user can build an address up from nothing. Dash
				// positions are not checked here. hasInputErrors rejects text that MACAddress
				// cannot parse.
				if ((text_after.length() <= maxLen) && ((text_after.trim().length() <= 0) || check(text_after)))
					super.insertString(offs, s, a);
				else
					Toolkit.getDefaultToolkit().beep();
			}

			// Removes every dash and tests the remaining characters as one hex number. For
			// example, "00-1A-2B" gives "001A2B", which parses, while "00-1G" gives "001G", which
			// throws, so the method returns false.
			boolean check(String s) {
				StringTokenizer token = new StringTokenizer(s, "-");
				try {
					String macStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						macStr = macStr + strToken;
					}
					// Twelve hex digits is at most 48 bits, so any allowed length fits in a long.
					// Only the parse outcome is used, not the value. Text made only of dashes
					// leaves "0x" alone, which fails.
					Long.decode("0x" + macStr);
					return true;
				} catch (NumberFormatException e) {
					return false;
				}
			}

		});
		// These run after the documents are installed. setDocument replaces the text model, so any
		// text set earlier would be lost.
		addElementsToCombos();
		setDefaultValue();
	}
	
	/**
	 * The defaults are data length 64 (the minimum), 3 messages and sequence id 1, all inside the
	 * validation ranges.
	 */
	private void setDefaultValue()
	{
		valueDataTLV.setText("64");
		valueMsgCount.setText("3");
		valueSequenceId.setText("1");
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("CFMLoopbakekDialogContent.TitleFormat");
	}

	@Override
	public String getTitle() {
		CFMLoopbackDialogModel model = (CFMLoopbackDialogModel) this.model;
        // Fills {0} of the title format with the MEP id and {1} with the model's CFM AID.
        Object[] newTitle = {model.getCfmMEP().getMEPId().toString(),model.getCfmAID()};
        return MessageFormat.format(getTitleFormat(), newTitle);
	}
	/**
	 * Method to initialize all components and the layout
	 */
	
	private void jbInit() throws Exception {
		// The grid uses row 0 for the response heading and row 1 for the response area, which
		// takes all spare space. Row 2 holds the request heading, and rows 4 to 10 hold label or
		// radio/field pairs, with the fields stretching across column 1.
		this.setLayout(gridBagLayout1);
		jScrollPane.setPreferredSize(new Dimension(470, 300));
		jScrollPane.setViewportView(jTextPane1);
		jTextPane1.setEditable(false);
    	jTextPane1.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		jTextPane1.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		jScrollPane.setBackground(jTextPane1.getBackground());
		jScrollPane.getViewport().setBackground(jTextPane1.getBackground());
		dialogBoldLabel1.setToolTipText("");
		dialogBoldLabel1.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.LoopbackResponse"));

		dialogBoldLabel2.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.LoopbackRequest"));
		labelMsgCount.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.NumMsgToSend"));
		labelDataTLV.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.DataIncludedInTLV"));
		labelPriority.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.Priority"));
		labelSequenceId.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.SequenceId"));

		radioButton_RemoteMAC.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.RMACAddress"));
		radioButton_RemoteMIP.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.RMIP"));
		radioButton_RemoteMEP.setText(GlobalResources.getLocalString("CFMLpbkDialogContent.RMEP"));
		
		// Item listeners fire on both selection and deselection, so each handler checks isSelected
		// itself.
		radioButton_RemoteMAC.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				radioButton_RemoteMAC_itemStateChange();
			}
		});
			
		radioButton_RemoteMEP.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				radioButton_RemoteMEP_itemStateChange();
			}
		});
		// The group keeps exactly one destination kind selected. The MIP button gets no item
		// listener.
		buttonGroup1.add(radioButton_RemoteMAC);
		buttonGroup1.add(radioButton_RemoteMEP);
		buttonGroup1.add(radioButton_RemoteMIP);

		// This happens after the MAC listener is added, so it runs that handler at once: the MAC
		// field is enabled and the MEP combo is disabled.
		radioButton_RemoteMAC.setSelected(true);

		// The MIP row is hidden, so the user cannot select it even though it belongs to the group.
		comboBoxRemoteMIP.setVisible(false);
		radioButton_RemoteMIP.setVisible(false);
		
		this.add(jScrollPane,new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(5,0,0,0), 0, 0));

		this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

		this.add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(7, 0, 0, 0), 0, 0));
		
		this.add(radioButton_RemoteMAC, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(valueMACAddress, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(radioButton_RemoteMEP, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(comboBoxRemoteMEP, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(radioButton_RemoteMIP, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(comboBoxRemoteMIP, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(labelMsgCount, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));

		this.add(valueMsgCount, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(labelDataTLV, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(valueDataTLV, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(labelPriority, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(comboBoxPriority, new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(labelSequenceId, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(valueSequenceId, new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 5, 0, 5), 0, 0));
	}

	@Override
	public void getFromModel() {

	}
	@Override

	public void setModelObject(DialogModel model) {
		// The listener is removed before it is added, so calling this again does not register this
		// content twice.
		super.setModelObject(model);
		if(model != null)
		{
			model.removeAgentListener(this);
			model.addAgentListener(this);
		}
		final CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel) this.model;
		final CFMRemoteListModel cfmRemoteListModel = thisModel.createCFMRemoteModel();
		
		// The remote list refresh runs through a ProcessWindow, which shows the editing message
		// over the top frame while it works.
		ProcessWindow processWindow = new ProcessWindow(thisModel.getIMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() 
		{
			@Override
			public void run()
			{
				cfmRemoteListModel.refresh();
			}
		},
		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
		GlobalResources.getComTopFrame());
		
		// Each combo item is a delimited MAC address, formatted together with the remote MEP id
		// when one exists. performEdit takes the text before the first space as the MAC, so every
		// item must begin with the address.
		ICFMMepRemote[] mepRemote = thisModel.getCfmMEP().getCFMRemote();
		
		for (int i = 0; i < mepRemote.length; i++)
		{
			MACAddress mac =  new MACAddress(mepRemote[i].getRemoteMACAddress());
			Integer mepId= ((CFMMepRemote) mepRemote[i]).getRemoteId();
			StringBuilder str=new StringBuilder();
			if(mepId!=null)
			{
				str.append(MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ComboBox.mepId"),MACAddress.toStringWithDelim(mac.toString()),mepId));
			}
			else
			{
				str.append(MACAddress.toStringWithDelim(mac.toString()));
			}
			comboBoxRemoteMEP.addItem(str.toString());
		}
		// With no remote MEPs the MEP option cannot be chosen, which leaves the typed MAC as the
		// only destination.
		if(comboBoxRemoteMEP.getItemCount()==0)
			radioButton_RemoteMEP.setEnabled(false);
		else
			radioButton_RemoteMEP.setEnabled(true);
	}

	/**
	 * call on item state changed for radioButton_RemoteMEP
	 */
	public void radioButton_RemoteMEP_itemStateChange()
	{
		// The combo is enabled only while MEP is the selected option and has at least one entry.
		if(radioButton_RemoteMEP.isSelected())
		{
			if(comboBoxRemoteMEP.getItemCount()==0)
				comboBoxRemoteMEP.setEnabled(false);
			else
			{
				comboBoxRemoteMEP.setEnabled(true);
				radioButton_RemoteMEP.setEnabled(true);
			}
		}else
		{
			comboBoxRemoteMEP.setEnabled(false);
		}
	}
	/**
	 * call on item state changed for radioButton_RemoteMAC
	 */
	public void radioButton_RemoteMAC_itemStateChange()
	{
		// Selecting MAC enables the text field and disables the MEP combo. Deselecting it only
		// disables the field, and the MEP handler enables its own combo.
		if(radioButton_RemoteMAC.isSelected())
		{
			valueMACAddress.setEnabled(true);
			comboBoxRemoteMEP.setEnabled(false);
		}else
		{
			valueMACAddress.setEnabled(false);
		}

	}
	@Override
	public Class<? extends DialogModel> getModelClass() {

		return CFMLoopbackDialogModel.class;
	}
	@Override
	public boolean performEdit() 
	{
		CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel) model;
		thisModel.getCfmLpbkStatus();
		
		// The OK label is the run state. Send means idle, so this branch starts a run and switches
		// the label to Stop. Stop means a run is active, so the else branch ends it.
		if(getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLpbkDialogContent.Send")))
		{
			count=0;
			setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Stop"));
			if (!isFirstLine) {
				jTextPane1.append("\n\n");
			} else
				isFirstLine = false;
			
			// Only the selected option sets the destination address. Otherwise the model keeps the
			// address it had before.
			if(radioButton_RemoteMAC.isSelected())
			{
				MACAddress macAddress = new MACAddress(valueMACAddress.getText().trim());
				thisModel.setCfmLpbkMacDa(MACAddress.getStripMAC(macAddress));
			}
			else if(radioButton_RemoteMEP.isSelected())
			{
				// Takes the first space-separated token of the selected item, which setModelObject
				// always begins with the MAC address.
				String[] rmep = comboBoxRemoteMEP.getSelectedItem().toString().split(" ");
				MACAddress macAddress = new MACAddress(rmep[0].trim());
				thisModel.setCfmLpbkMacDa(MACAddress.getStripMAC(macAddress));
			}
			// The priority combo holds Integer values 0 to 7, so this cast holds.
			thisModel.setCfmLpbkCosPrio( (Integer)comboBoxPriority.getSelectedItem());
			// An empty field leaves the model's earlier value in place instead of sending a blank
			// one.
			if(valueDataTLV.getText().length()>0)
			thisModel.setCfmLpbkDataLength(new Integer(valueDataTLV.getText()));
			if(valueMsgCount.getText().length()>0)
			thisModel.setCfmLpbkLpbkCount(new Integer(valueMsgCount.getText()));
			if(valueSequenceId.getText().length()>0)
			thisModel.setCfmLpbkSeqId(new Integer(valueSequenceId.getText()));
			try 
			{
				// On a TL1 error the error is shown and the label goes back to Send, so the user
				// can correct the entry and try again.
				thisModel.updateAgent();
			}
			catch (TL1ErrorException e) 
			{
				super.getControlDialog().handleTL1Error(e);
				setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));
			}
		}
		else
		{
			// Cancels when the status is null or INPROGRESS. Any other status means the device has
			// already finished, so no cancel is sent.
			setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));
			// The model is cancelled while the device reports the loopback as still INPROGRESS. A
			// null status also cancels.
			if(thisModel.getCfmOperLpbkStatus()!=null)
			{
				if(thisModel.getCfmOperLpbkStatus().equals(OPER_STATUS_PROGRESS))
				{
					thisModel.cancel();
				}
			}
			else
			{
				thisModel.cancel();
			}
			// Forgets the seen sequence ids, so a new run that reuses the same ids still shows its
			// responses.
			listSequanceId.clear();
		}
		thisModel.getCfmLpbkStatus();
		// Always reports success. disposeAfterEdit returns false, so the dialog stays open either
		// way.
		return true;
	}
	@Override
	public Action[] getActions() {
		return action;
	}
	
	@Override
	public void agentChanged(AgentChangeEvent evt)
	{
		// An event that arrives before any destination has been set is ignored.
		CFMLoopbackDialogModel model =  (CFMLoopbackDialogModel)this.model;
		// if cfmLpbkMacDa is null then no need to listen.
		if(model.getCfmLpbkMacDa()==null)
		return;
		// The contains check and the add happen under the list's lock, so one sequence id is never
		// appended twice from inside this block.
		synchronized (listSequanceId) 
		{
			// Fills the response pattern as {0} delimited destination MAC, {1} sequence id, {2}
			// status, {3} size and {4} time.
			Object[] args = new Object[] 
					{
					MACAddress.toStringWithDelim(model.getCfmLpbkMacDa()),
					model.getCfmLpbkSeqId(),
					model.getCfmLpbkStatus(),
					model.getCfmLpbkSize(),
					model.getCfmLpbkTime()
					};
			String pattern=null;
			pattern = GlobalResources.getLocalString("CFMLpbkDialogContent.Response.Format");
			// Repeated updates for the same response carry the same sequence id. For example, a
			// second event reporting id 5 finds 5 already in the list and writes nothing.
			Integer seqId = model.getCfmLpbkSeqId();
			// avoid duplication
			if(!listSequanceId.contains(seqId))
			{
				jTextPane1.append("\n");
				jTextPane1.append(" "+MessageFormat.format(pattern, args));
				listSequanceId.add(seqId);
			}
		}
		
		
			// Incremented for every event, duplicates included. It is only reset when a run
			// starts.
			count++;
			// The scroll is deferred so it runs after the appended text has updated the scrollbar
			// maximum, which keeps the newest line in view.
			SwingUtilities.invokeLater(new Runnable() 
			{
				@Override
				public void run() 
				{
					jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
				}
			});
		
		// The run ends once the number of distinct ids reaches the requested count. With a count
		// of 3, the response with the third new id clears the list and restores Send.
		if(valueMsgCount.getText().length()>0 && listSequanceId.size()>=Integer.parseInt(valueMsgCount.getText())){
			listSequanceId.clear();
			setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));
		}
		// A non-null status other than INPROGRESS also ends the run, even if fewer responses
		// arrived than requested.
		if(model.getCfmOperLpbkStatus()!=null)
		{
			if(!model.getCfmOperLpbkStatus().equals(OPER_STATUS_PROGRESS))
			{
				listSequanceId.clear();
				setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));
			}
		}
	}
	@Override
	public boolean disposeAfterEdit() {
		// Returning false keeps the dialog open after Send or Stop, so responses stay visible and
		// Stop can still be pressed.
		return false;
	}
	@Override
	public boolean isOKEnabled() {
		return true;
	}
	@Override
	public boolean hasInputErrors()
	{
		// Checks run only when the button says Send. Pressing Stop is never blocked by the
		// contents of the form.
		if(getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLpbkDialogContent.Send")))
		{
			// The MAC must be present, parse as a MAC address, and be unicast. All-zero, multicast
			// and broadcast addresses are rejected.
			if(radioButton_RemoteMAC.isSelected())
			{
				if(valueMACAddress.getText().length()==0)
					return true;
				try 
				{
				MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
				if(MACAddress.isMACAllZeroes(addrDestMac.toString()))
					return true;
				if(MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString()))
					return true;
			}
			catch(IllegalArgumentException exc)
			{
				return true;
			}
			}
			// Empty numeric fields pass here, matching performEdit, which skips empty fields.
			if(valueMsgCount.getText().length()!=0)
			{
			int countMsg = Integer.parseInt(valueMsgCount.getText());
			if(countMsg < MIN_MSG_COUNT || countMsg > MAX_MSG_COUNT)
				return true;
			}
			if(valueDataTLV.getText().length()!=0)
			{
			int dataLength = Integer.parseInt(valueDataTLV.getText());
			if(dataLength < MIN_DATA_LENGTH || dataLength > MAX_DATA_LENGTH)
				return true;
			}
			if(valueSequenceId.getText().length()!=0)
			{
			// Parsed as a long because the ten-digit field can exceed the int range.
			long seqId = Long.parseLong(valueSequenceId.getText());
			if(seqId < MIN_SEQ_ID || seqId > MAX_SEQ_ID)
				return true;
			}
		}
		return false;
	}
	@Override
	public void setFocusOnErrorField()
	{
		
		// Unlike hasInputErrors, this neither returns at the first failure nor checks the Send
		// state. Each failing field gets requestFocus in turn.
		if(radioButton_RemoteMAC.isSelected())
		{
			if(valueMACAddress.getText().length()==0)
				valueMACAddress.requestFocus();
			else
			{
			try 
			{
			MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
			if(MACAddress.isMACAllZeroes(addrDestMac.toString()))
				valueMACAddress.requestFocus();
			if(MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString()))
				valueMACAddress.requestFocus();
			}
			catch(IllegalArgumentException exc)
			{
				valueMACAddress.requestFocus();
			}
			}
		}
		if(valueMsgCount.getText().length()!=0)
		{
		int countMsg = Integer.parseInt(valueMsgCount.getText());
		if(countMsg < MIN_MSG_COUNT || countMsg > MAX_MSG_COUNT)
			valueMsgCount.requestFocus();
		}
		if(valueDataTLV.getText().length()!=0)
		{
		int dataLength = Integer.parseInt(valueDataTLV.getText());
		if(dataLength < MIN_DATA_LENGTH || dataLength > MAX_DATA_LENGTH)
			valueDataTLV.requestFocus();
		}
		if(valueSequenceId.getText().length()!=0)
		{
		long seqId = Long.parseLong(valueSequenceId.getText());
		if(seqId < MIN_SEQ_ID || seqId > MAX_SEQ_ID)
			valueSequenceId.requestFocus();
		}
	}
	@Override
	public String getInputErrorMessage()
	{
		// Returns the message for the first failing check, in the same order as hasInputErrors,
		// and falls back to the superclass message when all checks pass.
		if(radioButton_RemoteMAC.isSelected())
		{
			if(valueMACAddress.getText().length()==0)
				return GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.MissingMACAddress");
			try 
			{
			MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
			if(MACAddress.isMACAllZeroes(addrDestMac.toString()))
				return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddress"),
						valueMACAddress.getText());
			if(MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString()))
				return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddressUniCast"),
						valueMACAddress.getText());
			}
			catch(IllegalArgumentException exc)
			{
				return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddress"),
						valueMACAddress.getText());
			}
		}
		if(valueMsgCount.getText().length()!=0)
		{
		int countMsg = Integer.parseInt(valueMsgCount.getText());
		if(countMsg < MIN_MSG_COUNT || countMsg > MAX_MSG_COUNT)
			return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.MsgCountRange"),
					new Integer(MIN_MSG_COUNT),new Integer(MAX_MSG_COUNT));
		}
		if(valueDataTLV.getText().length()!=0)
		{
		int dataLength = Integer.parseInt(valueDataTLV.getText());
		if(dataLength < MIN_DATA_LENGTH || dataLength > MAX_DATA_LENGTH)
			return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.DataLengthCountRange"),
					new Integer(MIN_DATA_LENGTH),new Integer(MAX_DATA_LENGTH));
		}
		if(valueSequenceId.getText().length()!=0)
		{
		long seqId = Long.parseLong(valueSequenceId.getText());
		if(seqId < MIN_SEQ_ID || seqId > MAX_SEQ_ID)
			return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.SeqIdCountRange"),
					new Integer(MIN_SEQ_ID),new Integer(MAX_SEQ_ID));
		}
		return super.getInputErrorMessage();
	}
	/**
	 * Dispose the dialog and if it is still listening to get the response then
	 * cancel that.
	 */
	@Override
	public void  dispose()
	{
		CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel) model;
		// A Stop label means a run may still be active. It is cancelled under the same status rule
		// as the Stop branch of performEdit, before the dialog goes away.
		if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLpbkDialogContent.Stop"))) {

			if (thisModel.getCfmOperLpbkStatus() != null) {
				if (thisModel.getCfmOperLpbkStatus().equals(OPER_STATUS_PROGRESS)) {
					thisModel.cancel();
				}
			} else {
				thisModel.cancel();
			}
		}
			jTextPane1.setText("");
		super.dispose();
	}

	/**
	 * Addition data to combo-box
	 */
	private void addElementsToCombos() {
		// Priority choices are the eight values 0 to 7.
		comboBoxPriority.removeAllItems();

		for(int i=0;i<8;i++)
		{
			comboBoxPriority.addItem(new Integer(i));
		}
		// getItemCount() - 1 is the int 7, which is autoboxed to an Integer equal to the last
		// item, so priority 7 starts selected.
		comboBoxPriority.setSelectedItem(comboBoxPriority.getItemCount() - 1);		
	}
	/** called when an item gets selected; does nothing */

	public void setSelctedDestnation(){

	}
	@Override
	public int getUpdateDelay(){
		return 4000;
	}
	
	/**
	 * see {@link #getTl1OperationConmmands() getTl1OperationConmmands}
	 */
	public static String getTl1Command()
	{
		 // Builds the operation command from the OPR verb and the CFMLPBK modifier. It is static,
		 // so it can be used without a dialog instance.
		 return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
	}
		/**
	 * @see DialogContent#getTl1OperationConmmands() 
	 */
	@Override
	public String[] getTl1OperationConmmands()
	{
		// Wraps the single loopback command in an array for the DialogContent contract.
		return new String[]{getTl1Command()};
	}
}
