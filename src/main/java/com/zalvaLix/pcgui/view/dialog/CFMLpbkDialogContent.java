/*
 * Builds a Swing dialog panel that sends a request to a destination MAC and logs each response the
 * agent reports back. The destination comes either from a hex text field or from a combo that
 * setModelObject fills with the MACs of remote MEPs. performEdit copies the count, data length,
 * priority and sequence id fields into the CFMLoopbackDialogModel and then calls updateAgent. The
 * OK button's label holds the run state: Send means idle and Stop means a run is active, and
 * performEdit, agentChanged, hasInputErrors and dispose all branch on it. setModelObject must run
 * before performEdit, getTitle or agentChanged, because each of them casts super.model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.MultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.model.dialog.CFMLoopbackDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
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


/**
 * Every model cast in this class targets CFMLoopbackDialogModel, which is the class getModelClass
 * reports.
 */
public class CFMLpbkDialogContent extends DialogContent 
{
	
    /**
     * Inclusive bounds used by hasInputErrors, setFocusOnErrorField and getInputErrorMessage; a
     * value equal to a bound passes, so a count of 1024 is accepted and 1025 is rejected.
     */
    public static final Integer MIN_MSG_COUNT = 1;
    public static final Integer MAX_MSG_COUNT = 1024;
    public static final Integer MIN_DATA_LENGTH = 64;
    public static final Integer MAX_DATA_LENGTH = 1480;
    public static final Integer MIN_SEQ_ID = 1;
    /**
     * The sequence id upper bound is Integer.MAX_VALUE, and the checks parse the field as a long,
     * so an entry such as 3000000000 is compared and rejected instead of overflowing an int parse.
     */
    public static final Integer MAX_SEQ_ID = Integer.MAX_VALUE;
    /**
     * True until a run first writes to the response area; performEdit uses it to decide whether to
     * insert a blank-line separator, and the clear action sets it back to true.
     */
    private boolean isFirstLine = true;
    /**
     * Compared with the model's getCfmOperLpbkStatus to tell whether a run is still active.
     */
    private static final String OPER_STATUS_PROGRESS = "INPROGRESS";
    
    /**
     * Empties the response log and resets isFirstLine, so the next run's output starts at the top
     * with no leading blank lines.
     */
    private Action clear = 
        new AbstractAction(GlobalResources.getLocalString("CFMLpbkDialogContent.clear"))
    {
    	public void actionPerformed(ActionEvent e)
    	{
    		jTextPane1.setText("");
			isFirstLine = true;
    	}
    };
    /**
     * Field initializers run after the superclass constructor, so controlDialog is read only after
     * super(newControlDialog) has returned; getActions returns this array, with clear placed
     * between OK and CANCEL.
     */
    private Action[] action = {
                 controlDialog.OK_ACTION,
                 clear,
                 controlDialog.CANCEL_ACTION
             };
             
    public static final int SEVEN_SECOND = 7000;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Read-only response log; agentChanged appends to it and the clear action empties it.
     */
    private JTextArea jTextPane1 = new JTextArea();
    private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    private DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    
    /**
     * Only the MAC and MEP buttons get item listeners; jbInit hides the MIP button and its combo.
     */
    private EnumerationRadioButton radioButton_RemoteMAC = new EnumerationRadioButton();
    private EnumerationRadioButton radioButton_RemoteMIP = new EnumerationRadioButton();
    private EnumerationRadioButton radioButton_RemoteMEP = new EnumerationRadioButton();
    private DialogTextField valueMACAddress = new DialogTextField();
    private DialogComboBox comboBoxRemoteMIP = new DialogComboBox();
    private DialogComboBox comboBoxRemoteMEP = new DialogComboBox();
    private DialogPlainLabel labelMsgCount = new DialogPlainLabel();
    private DialogPlainLabel labelDataTLV = new DialogPlainLabel();
    private DialogPlainLabel labelPriority = new DialogPlainLabel();
    private DialogPlainLabel labelSequenceId = new DialogPlainLabel();
    private DialogTextField valueMsgCount = new DialogTextField();
    private DialogTextField valueDataTLV = new DialogTextField();
    private DialogComboBox comboBoxPriority = new DialogComboBox();
    private DialogTextField valueSequenceId = new DialogTextField();

    /**
     * Counts the responses received since the last Send; performEdit zeroes it, and agentChanged
     * increments it and compares it with the message count field.
     */
    private int count = 0;
    /** 
     * Constructor for initializing the Dialog
     * @param newControlDialog - Control Dialog
	 *
	 */
	public CFMLpbkDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		
		//Setting The  Labels for Buttons
		setCancelButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Close"));
		// The OK button starts out labelled Send, and every method that tests for the idle state
		// compares against this same localized string.
		setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));
		try
		{
			// A failure during layout is printed and construction continues, which can leave the
			// panel partly built.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		// The numeric fields get their IntegerDocuments before any text is set; installing a
		// document replaces the field's content, so setDefaultValue must run after these lines.
		valueDataTLV.setDocument(new IntegerDocument(4));
		valueMsgCount.setDocument(new IntegerDocument(4));
		valueSequenceId.setDocument(new IntegerDocument(10));
		// Replaces the MAC field's document with one that filters every insertion.
		valueMACAddress.setDocument(new PlainDocument()
			{
				// Seventeen characters fit six two-digit hex groups plus five '-' separators, for
				// example 00-1A-2B-3C-4D-5E.
				int maxLen = 17;
				public void insertString(int offs, String s, AttributeSet a)
					throws BadLocationException
				{
					// The check runs on the text as it would look after the insertion, so a paste
					// is judged as a whole.
					String text_before = getText(0, getLength());
					String text_after =
						text_before.substring(0, offs) + s + text_before.substring(offs);
					// Rejected input triggers a beep and is dropped. Text that is blank after trim
					// skips the hex check, so spaces on their own are accepted. Only insertions
					// pass through here; removals go straight to PlainDocument.
					if (text_after.length() > maxLen ||
					    (text_after.trim().length() > 0 && ! check(text_after))) 
					    {
						Toolkit.getDefaultToolkit().beep();
					} 
					else 
					{
						super.insertString(offs, s, a);
					}
					

				}
				// A lone '-' leaves no tokens, so decode receives only '0x', throws, and the text
				// is refused. Sixteen or more hex digits can exceed the long range and are refused
				// in the same way.
				boolean  check(String s)
				{

					// Accepts the text only if, with the '-' separators removed,
					// it parses as a hexadecimal number.
                                        StringTokenizer token = new StringTokenizer(s,"-");
                                        try
                                          {
                                           String macStr = ""; 
                                           while(token.hasMoreTokens() )
                                           {
                                             String strToken = token.nextToken();
                                             macStr = macStr + strToken;
                                           }
                                             // Only the exception matters, because the parsed
                                             // value is discarded. For example, '00-1A' becomes
                                             // '001A' and decodes, while '0G' throws and is
                                             // refused.
                                             Long.decode( "0x" + macStr );
                                      
                                           } catch (NumberFormatException e) {
                           
                           			  return false;
                            		            }

                                        return true;
                                   }
                }
                );
    
		// The priority combo is filled and the defaults are set only after the documents above are
		// in place.
		addElementsToCombos();
		setDefaultValue();
	}
        /**
         * Defaults: data length at its minimum of 64, three messages, and sequence id 1.
         */
        private void setDefaultValue(){

          valueDataTLV.setText("64");
          valueMsgCount.setText("3");
          valueSequenceId.setText("1");
           
        }
	
	 
	 
	 /** 
	  * @return Format String for Title of the Dialog 
	  */
	 public String getTitleFormat()
	{
		  // getTitle fills this pattern with two arguments: the MEP id and the AID.
		  return  GlobalResources.getLocalString("CFMLoopbakekDialogContent.TitleFormat");
	 }
	 
	 /** 
	  * Method for getting Title of the Dialog
	  * Changes the title Dynamically   
	  */
	 public String getTitle()
	 {
		 // Reads the model stored by setModelObject, so that method must have run first.
		 CFMLoopbackDialogModel model = (CFMLoopbackDialogModel)super.model;
		 Object[] newTitle = { model.getCfmMEP().getMEPId().toString(),
										model.getCfmAID() };
		 return MessageFormat.format(getTitleFormat(), newTitle);		  
	}
 
	 
	/** 
	 * Does all GUI initialization of the Dialog   
	 * @throws Exception 
	 */
	private void jbInit() throws Exception 
	{
		this.setLayout(gridBagLayout1);
		jScrollPane.setPreferredSize(new Dimension(440, 300));
		jScrollPane.setViewportView(jTextPane1);
		comboBoxRemoteMEP.setPreferredSize(new Dimension(140, 21));
		// The text area only displays responses and cannot be edited.
		jTextPane1.setEditable(false);
		jTextPane1.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		jTextPane1.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		// The scroll pane and its viewport take the text area's background, so the area around
		// short logs matches it.
		jScrollPane.setBackground(jTextPane1.getBackground());
		jScrollPane.getViewport().setBackground (jTextPane1.getBackground());
		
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

		// The listeners are attached before the default selection below, so selecting the MAC
		// button runs its handler and sets the initial state: MAC field enabled, MEP combo
		// disabled.
		radioButton_RemoteMAC.addItemListener(new java.awt.event.ItemListener()
												{
			public void itemStateChanged(ItemEvent e)
			{
				radioButton_RemoteMAC_itemStateChange();
			}
		}
		);
		radioButton_RemoteMEP.addItemListener(new java.awt.event.ItemListener()
												 {
			public void itemStateChanged(ItemEvent e)
			{
				radioButton_RemoteMEP_itemStateChange();
			}
		}
		);
		// Grouping makes the buttons mutually exclusive; a switch fires a deselect on the old
		// button and a select on the new one, so both handlers run.
		buttonGroup1.add(radioButton_RemoteMAC);
		buttonGroup1.add(radioButton_RemoteMEP);
		buttonGroup1.add(radioButton_RemoteMIP);
	    // By default First Radio Button should be Selected.
		radioButton_RemoteMAC.setSelected(true);
		// The MIP choice stays hidden and has no listener, so the user can only choose the MAC or
		// MEP destination.
		this.comboBoxRemoteMIP.setVisible(false);
		this.radioButton_RemoteMIP.setVisible(false);
		
		//Adding Components
		this.add(jScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		// Rows: 0 is the response heading, 1 the response log, 2 the request heading, 4 to 6 the
		// destination choices and 7 to 10 the request parameters; row 3 is empty. Only the scroll
		// pane added just above has nonzero weights and BOTH fill, so it takes all extra space on
		// resize.
		this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
		this.add(radioButton_RemoteMAC, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(valueMACAddress, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(radioButton_RemoteMEP, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(comboBoxRemoteMEP, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(radioButton_RemoteMIP, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(comboBoxRemoteMIP, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(labelMsgCount, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(valueMsgCount, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(labelDataTLV, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(valueDataTLV, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(labelPriority, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(comboBoxPriority, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(labelSequenceId, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(valueSequenceId, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

	}  		

	/** 
	 * Nothing is loaded from the model; the fields keep their default values.
	 */
	public void getFromModel(){}
	
	/** 
	 * Calls is to Set Model Object for the Dialog
	 * @param model - Dialog Model
	 */
	 public void setModelObject(DialogModel model) 
	 {
		// The superclass stores the model, and the casts below read it back from super.model.
		super.setModelObject(model);
		// Removing before adding stops repeated calls from registering this content twice as an
		// agent listener.
		model.removeAgentListener(this);
		model.addAgentListener(this);
		CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel)super.model;

		CFMRemoteListModel cfmRemoteListModel = thisModel.createCFMRemoteModel();

		// Refreshes the remote list through a ProcessWindow tied to the model's network element,
		// showing the editing message over the top frame.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(
		  new Runnable(){public void run(){cfmRemoteListModel.refresh();}},
		  			 GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				  GlobalResources.getComTopFrame());
		// Each remote entry's MAC is wrapped in MACAddress and added in delimited form;
		// performEdit later parses the selected string back into a MACAddress.
		ICFMMepRemote mepRemote[] =  cfmRemoteListModel.getCFMRemotePerNE();

			MACAddress mac ;
		for(int i = 0 ;i <  mepRemote.length; i++)
		{
	 	 mac  = new MACAddress(mepRemote[i].getRemoteMACAddress());

		 this.comboBoxRemoteMEP.addItem(MACAddress.toStringWithDelim(mac.toString()));
 		}
		// With no remote MEPs the MEP button is disabled, so performEdit never reaches its MEP
		// branch with an empty combo.
		if(comboBoxRemoteMEP.getItemCount() == 0)
		      radioButton_RemoteMEP.setEnabled(false);
		 else 
		       radioButton_RemoteMEP.setEnabled(true);         
	 }
 
	
	
	
	/** 
	 * Takes action on remote MEP radio button
	 */
	public void radioButton_RemoteMEP_itemStateChange()
	{
	  // The combo is enabled only when this button is selected and the combo has at least one
	  // entry.
	  if(radioButton_RemoteMEP.isSelected())
	    {
	       if(comboBoxRemoteMEP.getItemCount() == 0)
	           comboBoxRemoteMEP.setEnabled(false);
	       else
	       {
	             comboBoxRemoteMEP.setEnabled(true);
                            radioButton_RemoteMEP.setEnabled(true);
                      }
	   }
	  else
	         comboBoxRemoteMEP.setEnabled(false);  
	}
	 
	 
	/** 
	 * Takes action on remote MAC address radio button
	 */
	public void radioButton_RemoteMAC_itemStateChange()
	{
	  // Selecting MAC also disables the MEP combo; deselecting only disables the text field,
	  // because the MEP handler enables its own combo.
	  if(radioButton_RemoteMAC.isSelected())
	    {
	        valueMACAddress.setEnabled(true);
	        comboBoxRemoteMEP.setEnabled(false);
	   } else
	     valueMACAddress.setEnabled(false);
	}
 
		 
	/** 
	 * Returns Class type of the Dialog Model 
	 * associated witht this Dialog Content
	 * @return CFMLoopbackDialogModel.class
	 */
	public Class<? extends DialogModel> getModelClass() 
	{
	  return CFMLoopbackDialogModel.class;
	}
 
	/** 
	* Starts the loopback test, or stops it when it is running
	* @return always true
	*/
	public boolean performEdit()
	{
	      // The OK label picks the branch: Send starts a run, and any other label (Stop) ends it.
	      CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel)model;
	      thisModel.getCfmLpbkStatus();

	      if(getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLpbkDialogContent.Send")))
	      {
                // Reset so that agentChanged counts only the responses for this run.
                count = 0;
                setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Stop"));
				// This changes the label of the button from "Send" to "stop"


	  	if( !isFirstLine)
	   		jTextPane1.append("\n\n");
	  	else
		   	isFirstLine = false;
	  	// Responses of consecutive runs are separated by a blank line

   		if(radioButton_RemoteMAC.isSelected())
        {
      		 // The model receives the destination in the stripped form from
      		 // MACAddress.getStripMAC, whether it was typed or picked from the MEP combo.
      		 MACAddress macAddress = new  MACAddress(this.valueMACAddress.getText().trim());
      		 thisModel.setCfmLpbkMacDa(MACAddress.getStripMAC(macAddress));
      	 }
        else if(radioButton_RemoteMEP.isSelected())
         {
 	  		MACAddress macAddress = new  MACAddress(this.comboBoxRemoteMEP.getSelectedItem().toString().trim());
      		 thisModel.setCfmLpbkMacDa( MACAddress.getStripMAC(macAddress));
         }
		// The combo holds only Integer items 0 to 7 from addElementsToCombos, so this cast holds.
		thisModel.setCfmLpbkCosPrio((Integer)this.comboBoxPriority.getSelectedItem());
		// Each numeric field is passed only when it is non-empty; an empty field leaves the
		// model's current value untouched.
		if(this.valueDataTLV.getText().length()> 0)
			thisModel.setCfmLpbkDataLength(new Integer(this.valueDataTLV.getText()));
		 if(this.valueMsgCount.getText().length() > 0)
			thisModel.setCfmLpbkLpbkCount(new Integer(this.valueMsgCount.getText()));
	     if(this.valueSequenceId.getText().length() >0)
			thisModel.setCfmLpbkSeqId(new Integer(this.valueSequenceId.getText()));
			// Sends the collected settings to the agent; responses come back through agentChanged.
			thisModel.updateAgent();
			}
	    else{
	   setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));
            // When the agent reports no status, or INPROGRESS, the model is asked to cancel. The
            // label goes back to "Send" either way.
            if(thisModel.getCfmOperLpbkStatus() != null)
            {                    	       
            		// A non-null status other than INPROGRESS means the run has already ended, so
            		// no cancel is sent.
            		if(thisModel.getCfmOperLpbkStatus().equals(OPER_STATUS_PROGRESS))
                            thisModel.cancel();
             }else
                thisModel.cancel();
	        
	      }
                 thisModel.getCfmLpbkStatus();  
		 return true;
		}
 

	/**
	* Returns Actions Array associated with command bar of the dialog
	* @return Action Array  
	*/
	public Action[] getActions()
	{
		return action;
	}
 

	/**
	 * Called when Agent Sends a change to this dialog
	 * @param evt - Agent change event
	 */
	public void agentChanged(AgentChangeEvent evt)
	{
		 // Each event adds one line built from the model's current destination, sequence id,
		 // status, size and time, passed in that order as arguments 0 to 4 of the Response.Format
		 // pattern.
		 CFMLoopbackDialogModel model = (CFMLoopbackDialogModel)super.model;

		  Object[] args = {
		   MACAddress.toStringWithDelim(model.getCfmLpbkMacDa()), 
		    model.getCfmLpbkSeqId(), 
		   model.getCfmLpbkStatus(),
                            model.getCfmLpbkSize(),
                            model.getCfmLpbkTime()};

		  String pattern = null;
		  pattern =  GlobalResources.getLocalString("CFMLpbkDialogContent.Response.Format");
		  // Each response starts on a new line with one leading space; performEdit's separator
		  // adds the blank line between runs.
		  jTextPane1.append ("\n");
		  jTextPane1.append (" "+MessageFormat.format(pattern, args));
                
                count ++;
		// Scrolling is deferred so it runs after the text area has taken in the appended line,
		// which keeps the newest response in view.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
                        jScrollPane.getVerticalScrollBar().setValue(
                        jScrollPane.getVerticalScrollBar().getMaximum());
			}
		});			
                
                // With a message count of 3, the third response makes count 3, which is at least
                // 3, so the label returns to Send; an empty count field skips this test.
                if (valueMsgCount.getText().length() != 0
                        && count >= (Integer.parseInt(valueMsgCount.getText())))
                {
                    setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));                  
                }
                
                // Separately from the count, any reported status other than INPROGRESS also ends
                // the run; a null status leaves the label unchanged.
                if(model.getCfmOperLpbkStatus()!= null)
                  if(!model.getCfmOperLpbkStatus().equals(OPER_STATUS_PROGRESS))             
                    setOKButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Send"));                                               
		}
 
		 
    /**
     * Returns whether Dialog should be disposed after Edit button is clicked
     * 
     * @return false if not to be disposed, true otherwise 
     */
    public boolean disposeAfterEdit() 
    {
        // The dialog stays open after Send, so responses can keep arriving in the log.
        return false;
    }	
 		 
	/** 
	* @return Whether OK button is enabled
	*/ 
	public boolean isOKEnabled()
	{
            // OK stays enabled in both states, so a running test can always be stopped through it.
            return true;
	}
	
	
	/** 
	 * @return - true if error in Input, False otherwise
	 */
	public boolean hasInputErrors()
	{
                // Validation applies only while the label reads Send, so a Stop click is never
                // blocked.
                if(getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLpbkDialogContent.Send")))
                {
                    if(radioButton_RemoteMAC.isSelected())
                    {
                         // An empty MAC is an error. Otherwise MACAddress with the true flag must
                         // parse it, and all-zero, multicast and broadcast addresses are refused,
                         // which leaves only unicast destinations.
                         if(this.valueMACAddress.getText().length() == 0)
                            return true;
                           try
            			{
                			MACAddress addrDestMac = new MACAddress(this.valueMACAddress.getText(), true);               
                			if(MACAddress.isMACAllZeroes(addrDestMac.toString()))
                                         return true;
                                  if(MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString()))
            					return true;
            			}	catch(IllegalArgumentException exc)
            			{
                				return true;
            			}
                    }
                    
                    // Empty numeric fields pass. Bounds are inclusive: a data length of 63 or 1481
                    // fails, while 64 and 1480 pass.
                    if(this.valueMsgCount.getText().length() != 0)
         	   {
         	      int countMsg = Integer.parseInt(this.valueMsgCount.getText());
                      if(countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue() )
                               return true;
         	   }
                   if(this.valueDataTLV.getText().length() != 0)
         	   {
         	      int dataLength = Integer.parseInt(this.valueDataTLV.getText());
                      if(dataLength < MIN_DATA_LENGTH.intValue() || dataLength > MAX_DATA_LENGTH.intValue() )
                               return true;
         	   }
                   if(this.valueSequenceId.getText().length() != 0)
         	   {
         	      long seqId = Long.parseLong(this.valueSequenceId.getText());
                      if(seqId < MIN_SEQ_ID.intValue() || seqId > MAX_SEQ_ID.intValue() )
                               return true;
         	   }
                }
                   return false;
	}
	 
	/** 
	* Set Focus for Error Fields in the Dialog
	*/
	public void setFocusOnErrorField()
	{
                // Repeats the hasInputErrors checks without the Send-label gate and does not stop
                // at the first failure: every failing field gets a requestFocus call, in the order
                // MAC, count, data length, sequence id.
                if(radioButton_RemoteMAC.isSelected())
                {
                   if(this.valueMACAddress.getText().length() == 0)
                        valueMACAddress.requestFocus();
                   else
                   {
                           try
            			{
                			MACAddress addrDestMac = new MACAddress(this.valueMACAddress.getText(), true);               
                			if(MACAddress.isMACAllZeroes(addrDestMac.toString()))
                                       valueMACAddress.requestFocus();
                                  if(MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString()))
            					valueMACAddress.requestFocus();
                
            			}	catch(IllegalArgumentException exc)
            			{
                				valueMACAddress.requestFocus();
            			}
                  }
                }
                if(valueMsgCount.getText().length() != 0)
         	   { 
         	      int countMsg = Integer.parseInt(this.valueMsgCount.getText());
                      if(countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue() )
                               valueMsgCount.requestFocus();
         	   }
                   
                if(this.valueDataTLV.getText().length() != 0)
                {
         	      int dataLength = Integer.parseInt(this.valueDataTLV.getText());
                      if(dataLength < MIN_DATA_LENGTH.intValue() || dataLength > MAX_DATA_LENGTH.intValue() )
                               valueDataTLV.requestFocus();
                 }
                   
                if(this.valueSequenceId.getText().length() != 0)
         	{
         	      long seqId = Long.parseLong(this.valueSequenceId.getText());
                      if(seqId < MIN_SEQ_ID.intValue() || seqId > MAX_SEQ_ID.intValue() )
                               valueSequenceId.requestFocus();
         	 }
	}

	/** 
	* Get The Input Error Message
	*/
	public String getInputErrorMessage()
	{
               
                // Checks run in the same order as hasInputErrors, so the message names the first
                // problem found. A parse failure and an all-zero MAC share the InvalidMACAddress
                // text, while multicast and broadcast addresses get the unicast message.
                if(radioButton_RemoteMAC.isSelected())
                {
                   if(this.valueMACAddress.getText().length() == 0)
                        return GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.MissingMACAddress");
                  else
                  {
                      try
            			{
                			MACAddress addrDestMac = new MACAddress(this.valueMACAddress.getText(), true);               
                			
                			if(MACAddress.isMACAllZeroes(addrDestMac.toString()))
            					return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddress"), valueMACAddress.getText());
                                        if(MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString()))
            					return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddressUniCast"), valueMACAddress.getText());
            			}	catch(IllegalArgumentException exc)
            			{
            				return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddress"), valueMACAddress.getText());
            			}
                  }
                }
               // Each range message receives the lower and upper bound as MessageFormat arguments
               // 0 and 1.
               if(this.valueMsgCount.getText().length() != 0 )
         	   {
         	     
         	      int countMsg = Integer.parseInt(this.valueMsgCount.getText());
                      if(countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue() )
                             return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.MsgCountRange"), 
                             new Integer(MIN_MSG_COUNT.intValue()),new Integer(MAX_MSG_COUNT.intValue()));
         	   }
                if(this.valueDataTLV.getText().length() != 0)
         	   {
         	      int dataLength = Integer.parseInt(this.valueDataTLV.getText());
                      if(dataLength < MIN_DATA_LENGTH.intValue() || dataLength > MAX_DATA_LENGTH.intValue() )
                               return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.DataLengthCountRange"), 
                               new Integer(MIN_DATA_LENGTH.intValue()),new Integer(MAX_DATA_LENGTH.intValue()));
         	   }
                if(this.valueSequenceId.getText().length() != 0 )
         	{
         	    long seqId = Long.parseLong(this.valueSequenceId.getText());
                      if(seqId < MIN_SEQ_ID.intValue() || seqId > MAX_SEQ_ID.intValue() )
                              return MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.SeqIdCountRange"), 
                              new Integer(MIN_SEQ_ID.intValue()),new Integer(MAX_SEQ_ID.intValue()));
         	 }
		// When no local problem is found, DialogContent's message is returned.
		return super.getInputErrorMessage();		    		
	}

	/** 
	* Used for disposing the content. While a test was started, it asks the model
	* to cancel it, then removes the agent listener and disposes of the content.
	*/
	public void dispose()
	{
                 // A Stop label means a run was started and has not yet ended; it gets the same
                 // cancel rule as performEdit's Stop branch.
                 CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel)super.model;
                 if(getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLpbkDialogContent.Stop")))
                 {           
            	        if(thisModel.getCfmOperLpbkStatus() != null)
                     	{           
            	                if(thisModel.getCfmOperLpbkStatus().equals(OPER_STATUS_PROGRESS))
                                	 thisModel.cancel();
                         }else
                                 thisModel.cancel();
	        }
                 // The listener is removed from the CFM multi-agent before the superclass dispose
                 // runs.
                 MultiAgent cfm = (MultiAgent)MultiAgentManager.getCFMMultiAgent();
		 cfm.removeAgentChangeListener(this);
		 super.dispose();
	}
	
	/**
	 * Fills priorities 0 to 7. setSelectedItem receives the int 7 (8 items minus 1), autoboxed to
	 * an Integer equal to the last item, so priority 7 is preselected.
	 */
	private void addElementsToCombos()
      {
                 this.comboBoxPriority.removeAllItems();
                 for(int i=0 ;i<8 ;i++)
		  this.comboBoxPriority.addItem(new Integer(i));
		  comboBoxPriority.setSelectedItem(comboBoxPriority.getItemCount()-1);	  	
      }    
      
    public void setSelctedDestnation()
    {}
    public int getUpdateDelay()
    {
    	return 4000;
    }
    
        /**
         * Acts only on SELECTED events, so the DESELECTED event that a button group fires
         * alongside does not trigger it.
         */
        ItemListener listener = new ItemListener()
	{
		public void itemStateChanged(ItemEvent e)
		{
   		if (e.getStateChange() == ItemEvent.SELECTED)
   		{
				setSelctedDestnation();
   		}
		}
	};
	
}
