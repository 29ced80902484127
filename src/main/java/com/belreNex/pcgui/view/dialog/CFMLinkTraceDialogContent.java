/*
 * Provides the dialog body for sending a CFM link trace request and watching its replies. The user
 * picks a destination, either a typed MAC or a remote MEP's MAC from the combo box, and sets a
 * timeout and a TTL. performEdit passes the request to the model and starts two background
 * threads: run() polls the model every five seconds and rebuilds the response text, and the
 * setTimer thread counts the timeout down once a second. The threads share the flags killThread
 * and killThread2, the counter count and the isFirstLine separator state with the event-driven
 * methods. setModelObject must be called before any method that casts the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.ICFMLinkTraceEntry;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.Bridge;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.model.dialog.CFMLinkTraceDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.Persistency;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Implements Runnable so that start() can use this same object as the body of the polling thread
 * in run().
 */
public class CFMLinkTraceDialogContent extends DialogContent implements Runnable {

	private static final long serialVersionUID = -5477292889021033285L;
	/**
	 * Used by hasInputErrors, setFocusOnErrorField and getInputErrorMessage as the inclusive
	 * bounds for the timeout field, so a timeout from 1 to 1024 is accepted.
	 */
	public static final Integer MIN_MSG_COUNT = 1;
    public static final Integer MAX_MSG_COUNT = 1024;
    /**
     * Inclusive TTL bounds checked by the same three validation methods; for example, 0 or 256 is
     * rejected and 255 passes.
     */
    public  static final Integer MIN_TTL_LENGTH = 1;  
    public  static final Integer MAX_TTL_LENGTH = 255;  
    public static final Integer MIN_SEQ_ID = 1;
    public static final Integer MAX_SEQ_ID = Integer.MAX_VALUE;  
    private static final String FILE_TYPE = ".txt";
    /**
     * True while the response area has no line that needs a separator. performEdit and setReports
     * read it to decide whether a newline goes before new text. The clear action and setReports
     * set it back to true.
     */
    private transient boolean isFirstLine =true;
    /**
     * The polling thread. It is volatile so that the loop in run() sees the null that stop()
     * writes from another thread and exits.
     */
    private transient volatile Thread thread;
    /**
     * Loop condition for the polling thread. start() sets it and stop() clears it.
     */
    private transient  boolean killThread = true;
    /**
     * Loop condition for the countdown thread. stopTimer, stop and refreshComponenets clear it;
     * start and performEdit set it.
     */
    private transient  boolean killThread2 = true;
    /** The countdown thread started last by setTimer; an older one ends when it is replaced. */
    private transient volatile Thread timerThread;
    /**
     * Used as milliseconds in Thread.sleep, so each polling cycle in run() pauses five seconds.
     */
    public final static int SECONDS = 5000;
    
    /**
     * Read-only area that holds the formatted reports. doBrowse saves its whole text to a file.
     */
    private final transient JTextArea textAreaResponce = new JTextArea();   
    private final transient JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();	
 
    private final transient EnumerationRadioButton radioButton_RemoteMAC = new EnumerationRadioButton();
	private final transient EnumerationRadioButton radioButton_RemoteMEP = new EnumerationRadioButton();  
	
	private final transient  DialogTextField valueMACAddress           = new DialogTextField();
	private final transient DialogComboBox comboBoxRemoteMEP           = new DialogComboBox();	
	private final transient  DialogTextField valueTimeout              = new DialogTextField();  
	private final transient  DialogTextField valueTTL              	= new DialogTextField();  
	
	private final transient  ValueLabel valueErrCount         	= new ValueLabel();
	private final DialogPlainLabel labelErrCount       			= new DialogPlainLabel();
	private final transient ValueLabel valueStatus				= new  ValueLabel();
	private final transient ValueLabel valueTimer      			= new  ValueLabel();
	/**
	 * Seconds left on the countdown. performEdit sets it from the timeout and the timer thread
	 * decrements it. It is shared between threads without locking.
	 */
	private transient int count=0;
	
	 /**
	  * Reacts only to SELECTED events, so the DESELECTED event that comes with every selection
	  * change does not call setSelctedDestnation a second time.
	  */
	 ItemListener listener = new ItemListener() {
		 
         public void itemStateChanged(ItemEvent event) {
             if (event.getStateChange() == ItemEvent.SELECTED) {
                
             	setSelctedDestnation();
             }
         }
	 };  
 /**
  * Localized labels that setReports puts in place of the chassis ID type and port ID type values
  * from each report.
  */
 private final String chIdTypeUnknown = GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.Unknown");
 private final String chIdTypeEntphName = GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.ENTPHNAME");
 private final String portIdTypeIfAlias = GlobalResources.getLocalString("CFMLinkTraceDialogContent.EgrIngrPortIdTypeIfAlias");
 private final String portIdTypeLocal = GlobalResources.getLocalString("CFMLinkTraceDialogContent.EgrIngrPortIdTypeLocalId");
 
    /**
     * jbInit runs first to build the layout. Any exception it throws is printed and construction
     * goes on, so the dialog can open partly built.
     */
    public CFMLinkTraceDialogContent(ControlDialog newControlDialog) {
    	super(newControlDialog);
    	setCancelButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Close"));
    	try {
    		jbInit();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}   
    	setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));   
    	valueTTL.setDocument(new IntegerDocument(3));
    	valueTimeout.setDocument(new IntegerDocument(4));	
    	// Input filter for the MAC field. An insert is accepted only if the resulting text is at
    	// most 17 characters long (such as "00-11-22-33-44-55") and is either blank or hex once
    	// the dashes are removed. Any other insert is dropped with a beep.
    	valueMACAddress.setDocument(new PlainDocument()   {
        	int maxLen = 17;
        		@Override
        		public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException
        		{
        			// Builds the full text as it would look after the insert, so the check covers
        			// the whole value and not only the typed fragment; for example, typing "F" at
        			// offset 2 of "00-1" gives "00F-1".
        			String text_before = getText(0, getLength());
        			String text_after = text_before.substring(0, offs) + str + text_before.substring(offs);
  	      
        			// A result that is empty or only whitespace skips the hex check, so the field
        			// can be cleared or typed into from empty.
        			if ((text_after.length() <= maxLen) && ( text_after.trim().length() <= 0 || check(text_after))){
        				
        				super.insertString(offs, str, attr);		  
        			}
        			else {
        				Toolkit.getDefaultToolkit().beep();
        			}

        		}
        		// Joins the dash-separated tokens and parses the result as hex through Long.decode
        		// with a 0x prefix. "00-1A" becomes "001A" and passes; "0G" throws and fails; "-"
        		// alone leaves "0x", which also throws. Twelve hex digits fit within a long.
        		boolean check(String str) {
        			
        			StringTokenizer token = new StringTokenizer(str, "-");
        			try {
        				String macStr="";
        				while (token.hasMoreTokens()) {
							 String strToken = token.nextToken();
							 macStr = macStr + strToken;
					    }
        				Long.decode("0x" + macStr );
        				return true;
        			}
        			catch (NumberFormatException e) {
        				return false;
        			}
        		}
      
        	});
    	// Must come after the setDocument calls, because replacing a text field's document
    	// discards its text; defaults set earlier would be lost.
    	setDefaultValue();
    	
    }
    /**
     * Same fallback values that setComponentsValues uses when the model has no TTL or timeout.
     */
    private void setDefaultValue() {
    	valueTTL.setText("64");
    	valueTimeout.setText("15");
    }
    @Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("CFMLinkTraceDialogContent.TitleFormat");
	}
	
	/**
	 * Fills the title format with the MEP id as argument 0 and the AID as argument 1. It needs the
	 * model to be set.
	 */
	public String getTitle() {
		CFMLinkTraceDialogModel model = (CFMLinkTraceDialogModel)this.model;
		Object newTitle[] = { model.getCfmMEP().getMEPId().toString(),
				model.getCfmAID()};
		return MessageFormat.format(getTitleFormat(), newTitle);
	}
    /**
     * Builds three groups stacked top to bottom: state (status, error count, timer), response
     * (text area and Save As button) and request (destination, timeout, TTL).
     */
    private void jbInit() throws Exception {

    	GridBagLayout gridBagLayout1 = new GridBagLayout();

    	DialogSubGroupPanel panelGroupState = new DialogSubGroupPanel();
    	DialogSubGroupPanel panelGroupResponse = new DialogSubGroupPanel();
    	DialogSubGroupPanel panelGroupRequest = new DialogSubGroupPanel();
    	DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    	DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();

    	ButtonGroup  buttonGroup1 = new ButtonGroup();
    	DialogButton buttonSaveAs = new DialogButton();
    	
  
    	JPanel panelButtons = new JPanel();
 
    	DialogPlainLabel labelTimeout = new DialogPlainLabel();
    	DialogPlainLabel labelTTL = new DialogPlainLabel();
    	DialogPlainLabel labelStatus = new DialogPlainLabel();
    	DialogPlainLabel labelTimer  = new  DialogPlainLabel();
    
  	
    	
   	 	Action save =new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs")) 
			{
				public void actionPerformed(ActionEvent evt)
				{
					doBrowse();
				}
			};
		// Empties the response area and the status labels, and resets isFirstLine so the next
		// output does not start with blank separator lines.
		Action clear = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.clear")) 
			{
				public void actionPerformed(ActionEvent evt){
					textAreaResponce.setText("");
					clearStatusPane();
					isFirstLine = true;
				}
			};
    	
    	// Panel 
    	setLayout(gridBagLayout1);
    	panelButtons.setLayout(new FlowLayout());
    	panelGroupState.setLayout(new GridBagLayout());
    	panelGroupState.setOpaque(false);
    	panelGroupResponse.setLayout(new GridBagLayout());
    	panelGroupResponse.setOpaque(false);
    	panelGroupRequest.setLayout(new GridBagLayout());
    	panelGroupRequest.setOpaque(false);
    	
    	// The preferred and minimum sizes are equal, so the response area keeps 440x250 even when
    	// the dialog shrinks.
    	jScrollPane.setPreferredSize(new Dimension(440, 250));
    	jScrollPane.setMinimumSize(new Dimension(440, 250));
    	panelGroupState.setPreferredSize(new Dimension(440, 50));
    	panelGroupState.setMinimumSize(new Dimension(440, 50));
    	jScrollPane.setViewportView(textAreaResponce); 
    	panelGroupState.setTitle(GlobalResources.getLocalString("CFMLinkTraceDialogContent.TitleGroup"));
    	panelGroupResponse.setTitle(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceResponse"));
    	panelGroupRequest.setTitle(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceRequest"));
    	comboBoxRemoteMEP.setPreferredSize(new Dimension(170, 21));
    	textAreaResponce.setEditable(false);
    	textAreaResponce.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));  	
    	textAreaResponce.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    	panelButtons.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    	jScrollPane.setBackground(textAreaResponce.getBackground());
    	jScrollPane.getViewport().setBackground(textAreaResponce.getBackground());
    	dialogBoldLabel1.setToolTipText("");
    	//Labels
    	dialogBoldLabel1.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceResponse"));
    	dialogBoldLabel2.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceRequest"));
    	labelTTL.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.TTL"));
    	labelTimeout.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Timeout"));
    	labelErrCount.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrCount"));
    	labelStatus.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Status"));
    	radioButton_RemoteMAC.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.RMACAddress"));
    	radioButton_RemoteMEP.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.RMEP"));
    	labelTimer.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Timer"));
    
    	//button
    
    	buttonSaveAs.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs"));  
    	//Action
    	
	    buttonSaveAs.setAction(save);   
		// The listeners are registered before setSelected runs further down, so the initial
		// selection already enables and disables the matching inputs.
		radioButton_RemoteMAC.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				radioButton_RemoteMAC_itemStateChange();
			}
		});
		radioButton_RemoteMEP.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				radioButton_RemoteMEP_itemStateChange();
			}
		});
		//RadioButton
		buttonGroup1.add(radioButton_RemoteMAC);
		buttonGroup1.add(radioButton_RemoteMEP);
		// Selecting the MAC radio fires its listener, which enables the MAC field and disables the
		// combo box. The dialog therefore opens in MAC mode.
		radioButton_RemoteMAC.setSelected(true);

		//add to panel	
		panelButtons.add(buttonSaveAs, null); 
		panelGroupState.add(labelStatus,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 2, 0), 0, 0));
		panelGroupState.add(valueStatus,  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 2, 0), 0, 0));
		panelGroupState.add(labelErrCount,  new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 2, 0), 0, 0));
		panelGroupState.add(valueErrCount,  new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 2, 0), 0, 0));
		panelGroupState.add(labelTimer,  new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 2, 0), 0, 0));
		panelGroupState.add(valueTimer,  new GridBagConstraints(5, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 2, 2), 0, 0));
    	
		panelGroupResponse.add(jScrollPane, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 0, 5), 0, 0));
		panelGroupResponse.add( panelButtons,      new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	 
		//Request Panel
		int rowCount = 0;
		Insets labelInsets = new Insets(4, 5, 0, 0);
		Insets valueInsets = new Insets(4, 15, 0, 60);
		
		panelGroupRequest.add(radioButton_RemoteMAC,      new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 1, 0, 0), 0, 0));
		panelGroupRequest.add(valueMACAddress,      	      new GridBagConstraints(3, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, valueInsets, 0, 0));
		rowCount++;
		panelGroupRequest.add(radioButton_RemoteMEP,          new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
		panelGroupRequest.add(comboBoxRemoteMEP,      	      new GridBagConstraints(3, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, valueInsets, 0, 0));
		rowCount++;
		panelGroupRequest.add(labelTimeout,      	          new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
		panelGroupRequest.add(valueTimeout,      	          new GridBagConstraints(3, rowCount, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));
		rowCount++;
		panelGroupRequest.add(labelTTL,      	          	  new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
		panelGroupRequest.add(valueTTL,      	          	  new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));
	
		// The three groups take rows 0, 1 and 2 and span four columns.
		add( panelGroupState,  new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
		add( panelGroupResponse, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
		add( panelGroupRequest,  new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	
    }
    
    /**
     * Left empty; values come from the model in setModelObject through setComponentsValues.
     */
    public void getFromModel() {
    	
    }
    /**
     * Registers this content as an agent listener and runs, through a ProcessWindow, a refresh of
     * the remote MEP list, the link trace data and the reports, which are then drawn with
     * setReports. It then fills the combo box from the MEP's remote entries and copies the model
     * values into the fields.
     */
    public void setModelObject(DialogModel model) {

		super.setModelObject(model);
		model.addAgentListener(this);
		final CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)this.model;
		final CFMRemoteListModel cfmRemoteListModel = thisModel.createCFMRemoteModel();		
	
		ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
		processWindow.start(new Runnable()  {
			@Override
			public void run() 
			{
			   cfmRemoteListModel.refresh();	
			   thisModel.getLinkTraceData();
			   thisModel.getLinkTraceReportData();
			   setReports();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),  GlobalResources.getComTopFrame());  
		// Each remote MEP's MAC is formatted with delimiters for display; performEdit later parses
		// the chosen string back into a MACAddress.
		final ICFMMepRemote  mepRemote[] = thisModel.getCfmMEP().getCFMRemote();   
		 for(int i=0; i<mepRemote.length; i++) {
		    	MACAddress mac = new MACAddress(mepRemote[i].getRemoteMACAddress());
		    	comboBoxRemoteMEP.addItem(MACAddress.toStringWithDelim(mac.toString()));
		    }
		 // With no remote entries the MEP choice is disabled, so the user cannot select a
		 // destination from an empty list.
		 if (comboBoxRemoteMEP.getItemCount() == 0) {
			 radioButton_RemoteMEP.setEnabled(false);
		 }else {
			 radioButton_RemoteMEP.setEnabled(true);
		 }
		
		setComponentsValues(thisModel);
    }
   
  	/**
  	 * Enables the combo box only while the MEP choice is selected and the list has items.
  	 */
  	public void radioButton_RemoteMEP_itemStateChange() {
		if (radioButton_RemoteMEP.isSelected())	{
			if (comboBoxRemoteMEP.getItemCount()==0) {
				comboBoxRemoteMEP.setEnabled(false);
			}else {
				comboBoxRemoteMEP.setEnabled(true);
				radioButton_RemoteMEP.setEnabled(true);
			}
		}else {
			comboBoxRemoteMEP.setEnabled(false);
		 }	
	}
	
	/**
	 * Starts a countdown thread that reads count. A later call replaces timerThread, and the
	 * earlier thread ends at its next check, so a new Send does not leave two threads decrementing
	 * the same counter.
	 */
	public void setTimer(final CFMLinkTraceDialogModel thisModel){

	timerThread  = new Thread(new Runnable()
	{
	
		public void run()
		{
			// With count at 15 the label shows 15, 14, and so on down to 0. After that count
			// becomes -1 and the loop ends, for 16 updates in all.
			while(count >=0 && killThread2 && Thread.currentThread() == timerThread) {
				valueTimer.setText(count + " " + GlobalResources.getLocalString("CFMLinkTraceDialogContent.Sec"));
				count--;
				try {						
						 // An interrupt is ignored; the loop checks its conditions again on the
						 // next pass.
						 Thread.sleep(1000);
						} 
					catch(InterruptedException ex) {
						
					}		
			}					

		}
	});
	  timerThread.start();
	}
	/**
	 * Only clears the flag. The countdown thread exits after its current sleep, up to one second
	 * later, and the timer label keeps its last value.
	 */
	public  void stopTimer() {
		killThread2 = false;
	}
	/**
	 * Called from the polling thread after each getLinkTraceData. A known status is shown, and any
	 * status other than INPROGRESS (compared by string) returns the button to Send and stops the
	 * countdown while polling goes on. A null status stops both threads and shows IDLE.
	 */
	public void refreshComponenets() {
    	 CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
    
    	 if (thisModel.getCfmLTraceErrCount() != null) {
    		 valueErrCount.setText(thisModel.getCfmLTraceErrCount()+"");
    	 }
    	 LinkTraceStatus status = thisModel.getCfmLTraceStatus();
    
    	 if (status != null) {
    		 valueStatus.setText(status);
    		 // For example, when the status moves from INPROGRESS to a finished value, the button
    		 // reads Send again, so the next press starts a new trace and does not cancel.
    		 if (!LinkTraceStatus.INPROGRESS.toString().equals(status.toString())) {    			
    			 setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
    			 killThread2 = false;
    		 }
	    	 
    	 }else{
	    	 stopTimer();
	    	 // When this runs on the polling thread, stop() sets thread to null. The loop in run()
	    	 // then fails its identity check after the current cycle finishes.
	    	 stop();
	    	 valueStatus.setText(GlobalResources.getLocalString(LinkTraceStatus.IDLE));		    	
		     setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
    	 }
    }
	
	/**
	 * Takes TTL and timeout from the model, falling back to 64 and 15. The error count is filled
	 * only when the model has one. The status label is blanked when the model reports a status.
	 */
	public void setComponentsValues(final CFMLinkTraceDialogModel thisModel) {
		
		if (thisModel !=null) {
			if (thisModel.getCfmLTraceTTL() != null) {
				valueTTL.setText(thisModel.getCfmLTraceTTL()+"");
			}else {
				valueTTL.setText("64");
			}
			if (thisModel.getCfmLTraceLTraceTimeout() != null) {
				valueTimeout.setText(thisModel.getCfmLTraceLTraceTimeout()+"");
			} else {
				valueTimeout.setText("15");
			}
			if ( thisModel.getCfmLTraceErrCount() != null){
				valueErrCount.setText(thisModel.getCfmLTraceErrCount()+"");
			}
			if ( thisModel.getCfmLTraceStatus() != null){
				valueStatus.setText("");
			}
		}
	}
	
	/**
	 * Shared by the clear action and by Send, so each new trace starts with empty status, error
	 * count and timer labels.
	 */
	private void clearStatusPane(){
		valueErrCount.setText("");
	    valueStatus.setText("");
	    valueTimer.setText("");
	}
    
	 /**
	  * Polling loop: fetch trace data, update the status labels, fetch reports, rebuild the
	  * response text, then sleep five seconds. It exits once stop() clears killThread or replaces
	  * thread. An interrupt during sleep is printed and the loop goes on.
	  */
	 public void run() {
		    CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
	        while (killThread && thread == Thread.currentThread()){
	        	thisModel.getLinkTraceData(); 
	        	refreshComponenets();		     
	        	thisModel.getLinkTraceReportData(); 
	        	setReports();		    	  
	        	try {            	 	
	            	 Thread.sleep(SECONDS); 
	             }	catch(InterruptedException ex) {
	            	 ex.printStackTrace();   
	           }	    
	        }
	    }
	
	/**
	 * Synchronized with stop(). A new thread is created only when none is recorded, so pressing
	 * Send again while a poller is still running reuses it and only sets the flags again.
	 */
	public synchronized void start() {
		killThread = true;
		killThread2 = true;
		if (thread == null) {
			thread = new Thread(this);
			thread.start(); 
		}
		
	}	
	/**
	 * Does not interrupt the thread. A running poller notices the null and exits only after its
	 * current sleep, up to five seconds later.
	 */
	public synchronized void stop() {
		killThread =   false;
		killThread2 = false;
			thread = null;
			
	}
	/**
	 * Choosing the MAC radio enables the MAC field and disables the combo box; leaving it disables
	 * the MAC field.
	 */
	public void radioButton_RemoteMAC_itemStateChange() {
		if (radioButton_RemoteMAC.isSelected())	{
				valueMACAddress.setEnabled(true);
				comboBoxRemoteMEP.setEnabled(false);
		}else {
			  valueMACAddress.setEnabled(false);		
		}
	}
	public Class<? extends DialogModel> getModelClass() {
		return CFMLinkTraceDialogModel.class;

	}
	/**
	 * The OK button toggles. When it reads Send, the request is built, sent with updateAgent, and
	 * the poller and countdown are started. When it reads Stop, a trace that is not IDLE is
	 * cancelled, the poller and countdown are stopped and the view is reset. The label itself holds this state.
	 */
	public boolean performEdit() 
	 {
		// The button label is compared with the localized Send text; any other label, in practice
		// Stop, takes the cancel branch.
		CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
		 if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"))) {	
			 clearStatusPane();
			 setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Stop"));
			 killThread2 = true;
			 // Two newlines separate the output of successive traces unless the area is fresh.
			 if (!isFirstLine){
				 textAreaResponce.append("\n" + "\n");
			 } else {
				 isFirstLine = false;		    	
			 }		 
			 // The destination comes from the typed MAC or the selected remote MEP entry, stripped
			 // by getStripMAC before it is stored. If neither radio is selected, the model keeps
			 // its previous destination.
			 if ( radioButton_RemoteMAC.isSelected() ) {
				 MACAddress  macAddress = new MACAddress(valueMACAddress.getText().trim());
				 thisModel.setCfmLTraceDest((MACAddress.getStripMAC(macAddress)));
			 } else if (radioButton_RemoteMEP.isSelected()) {
				 MACAddress macAddress = new MACAddress(comboBoxRemoteMEP.getSelectedItem().toString().trim());
				 thisModel.setCfmLTraceDest((MACAddress.getStripMAC(macAddress)));
			 }		
			 // An empty field leaves the model's current TTL or timeout unchanged, so the request
			 // falls back to the model's values.
			 if (valueTTL.getText().length() > 0 ) {
				thisModel.setCfmLTraceLTraceTTL(new Integer(valueTTL.getText()));
			 }
			 if (valueTimeout.getText().length() > 0) {
				 thisModel.setCfmLTraceTimeOut(new Integer(valueTimeout.getText()));
			 }
				 		  
			 // The request goes out through updateAgent before polling starts, so the first poll
			 // reads the state after sending.
			 thisModel.updateAgent(); 
			 start();
			 // The countdown starts from the model's timeout, which the lines above have just set
			 // whenever the field was not empty; otherwise it falls back to the field text. For a
			 // timeout of 15 the countdown shows 15 down to 0. If both are missing, count keeps
			 // its previous value.
			 if (  thisModel.getCfmLTraceLTraceTimeout() != null ) {
				 count = thisModel.getCfmLTraceLTraceTimeout();
			 }else if (valueTimeout.getText().length() != 0) {
				 count = Integer.parseInt(valueTimeout.getText());
		     }
			 setTimer(thisModel);
			
		 }else {	
			 // The trace is cancelled only when a status is known and is not IDLE. Stopping the
			 // threads and resetting the labels happen either way.
			 if ( thisModel.getCfmLTraceStatus() != null && !thisModel.getCfmLTraceStatus().equals(LinkTraceStatus.IDLE) ) {
				 thisModel.cancel();
			}
			stopTimer();
			stop();
			setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
			valueStatus.setText(GlobalResources.getLocalString(LinkTraceStatus.IDLE));	
			valueTimer.setText("");
		}
		return true;
	}
    

	/**
	 * Only OK and Cancel are offered; the constructor relabels Cancel as Close and OK as Send.
	 */
	public Action[] getActions() {
		 Action[] action={controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION};
		 return action;
	}

	
	/**
	 * Rebuilds the whole response area from the model's report entries on every call, so repeated
	 * polls replace lines and never duplicate them. Each report becomes one line formatted by the
	 * localized pattern, with a leading space, and lines are separated by newlines.
	 */
	public void setReports() {
    	CFMLinkTraceDialogModel model = (CFMLinkTraceDialogModel) this.model;		
        String pattern = null;
        pattern = GlobalResources.getLocalString("CFMLinkTraceDialogContent.Response.Format");   
        textAreaResponce.setText(""); 
        isFirstLine = true;
        ICFMLinkTraceEntry  reports[] = model.getLinkTraceReportEntry();
        if(reports != null) {
        	String chsidTypeStr="";
        	String egrIdTypeStr ="";
        	String ingrIdTypeStr ="";
        	for (int line=0; line < reports.length ; line++) {	  
        		// Reset for each report, so a null type on one line does not carry over the text
        		// from the line before.
        		chsidTypeStr = ""; egrIdTypeStr = ""; ingrIdTypeStr = "";
        		Integer chsIdType = model.getLRepTraceChsIdType(line);
        		// Chassis ID type 1 is shown as the ENTPHNAME label and any other non-null value
        		// as Unknown; a null type leaves the column empty.
        		if (chsIdType != null) {
        			if (chsIdType == 1) {
        				chsidTypeStr = chIdTypeEntphName;	
        			} else {
    	    			chsidTypeStr = chIdTypeUnknown;	
    	    			
        			}   	
        		}

        		BoolYN temMep = model.getLRepTraceTerminalMep(line);
        		// Defaults to the localized No text; Yes is used only when the flag is present and
        		// true.
        		String terminalMep = GlobalResources.getLocalString("MessageDialog.NoButton");
        		if ( temMep != null && temMep.booleanValue()){
    	    		 terminalMep = GlobalResources.getLocalString("MessageDialog.YesButton");		    		
    	        }
        		
        		
        		String egrPortIdType = model.getLRepTraceEgrPortIdType(line);
        		
        		// An egress port ID type that equals the alias label (ignoring case) or starts
        		// with the local label is replaced by that label; any other value is shown
        		// unchanged.
        		if (egrPortIdType != null){
        			if (egrPortIdType.equalsIgnoreCase(portIdTypeIfAlias)) {
        				egrIdTypeStr = portIdTypeIfAlias;
        			}else if (egrPortIdType.startsWith(portIdTypeLocal)){
    	    			egrIdTypeStr = portIdTypeLocal;
        			}else {
        				egrIdTypeStr = model.getLRepTraceEgrPortIdType(line);
        			}	
        		}
        		String ingPortIdType = model.getLRepTraceIngPortIdType(line);
        		if (ingPortIdType != null) {        		
        			if(model.getLRepTraceIngPortIdType(line).equalsIgnoreCase(portIdTypeIfAlias)) {
        				ingrIdTypeStr = portIdTypeIfAlias;
		    		}else if (model.getLRepTraceIngPortIdType(line).startsWith(portIdTypeLocal)){
		    			ingrIdTypeStr = portIdTypeLocal;
		    		}else {
		    			ingrIdTypeStr = model.getLRepTraceIngPortIdType(line);
		    		}
        		}
        		
        		// Twenty-one arguments. The pattern places them by index, from 0 for the line
        		// index through 8 for the chassis ID type text, 15 for the ingress port ID type
        		// text and 19 for the egress port ID type text, to 20 for the organization TLV.
        		Object args[] = {
        			model.getLRepTraceLineIndex(line),
        			model.getLRepTraceSeqId(line),
        			model.getLRepTraceTTL(line), 
        			model.getLRepTraceRxFlag(line),
        			terminalMep,
        			model.getLRepTraceEgrId(line),
        			model.getLRepTraceNextEgrId(line), 					
        			GlobalResources.getLocalString(model.getLRepTraceRelay(line)),
        			chsidTypeStr,
        			model.getLRepTraceChsId(line), 
        			model.getLRepTraceManAdd(line),
        			model.getLRepTraceAddType(line),
        			GlobalResources.getLocalString(model.getLRepTraceIngress(line)),
        			model.getLRepTraceIngrMac(line),
        			model.getLRepTraceIngPortId(line),
        			ingrIdTypeStr,
        			GlobalResources.getLocalString(model.getLRepTraceEgr(line)),
        			model.getLRepTraceEgrMac(line), 
        			model.getLRepTraceEgrPortId(line),
        			egrIdTypeStr,
        			model.getLRepTraceOrgTlv(line),
        		 };
    	    		 // Puts the newline before every line except the first, so the text has no
    	    		 // trailing blank line.
    	    		 if (!isFirstLine) {
    	    			 textAreaResponce.append("\n");
    	    		 }

   	    		 else {
   	    			 isFirstLine = false;	
   	    		 }
    	    		
   	    		 textAreaResponce.append(" " + MessageFormat.format(pattern, args));
        	}
        	
        	// Unless the status is INSUFFICIENT (compared by TL1 value), report data is requested
        	// from the model again after the text is built; this call does not redraw with it.
        	if ( model.getCfmLTraceStatus() !=null && !LinkTraceStatus.INSUFFICIENT.getTl1value().equals(model.getCfmLTraceStatus().getTl1value())) {

        			model.getLinkTraceReportData(); 
        		 } 	 
        	 }	 
	 }
    
    /**
     * Keeps the dialog open after Send or Stop so the replies can be watched.
     */
    public boolean disposeAfterEdit() {
        return false;
    }
    
    /**
     * OK is enabled only when the model allows the OPR CFMLTRACE TL1 command, the same command
     * that getTl1Command builds.
     */
    public boolean isOKEnabled() {
        if(!model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE))) {    
        	return false;
        }
        return true;
    }
    
    /**
     * Validation runs only in the Send state, so Stop is never blocked. For a typed MAC, empty,
     * unparsable, all-zero, multicast or broadcast values are errors. A timeout outside 1 to 1024
     * or a TTL outside 1 to 255 is an error; for example, a TTL of 300 fails. Empty timeout or TTL
     * fields pass.
     */
    public boolean hasInputErrors()	{
    	
    	if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"))) {
			if (radioButton_RemoteMAC.isSelected())	{
				if (valueMACAddress.getText().length() == 0) {
					return true;
				}
				else {
					try {
						MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
						if (MACAddress.isMACAllZeroes(addrDestMac.toString())) {
							return true;
						}
					 	if (MACAddress.isMulticast(addrDestMac.toString())  || MACAddress.isBraodcastMAC(addrDestMac.toString())) {
					 		return true;
			        	}
					}
					catch  (IllegalArgumentException exc) {
						return true;
					}
				}
			}
			if (valueTimeout.getText().length() != 0) {
				int time = Integer.parseInt(valueTimeout.getText());
				if ( time < MIN_MSG_COUNT.intValue() || time > MAX_MSG_COUNT.intValue()) {
					return true;
				}
			}	
			if (valueTTL.getText().length() != 0) {
				int dataLength = Integer.parseInt(valueTTL.getText());
				if ( dataLength < MIN_TTL_LENGTH.intValue() || dataLength> MAX_TTL_LENGTH.intValue()) {
					return true;
				}
			}
    	}
    	return false;
    }

    /**
     * Repeats the checks of hasInputErrors without testing the button label and asks for focus on
     * each field that fails.
     */
    public void setFocusOnErrorField() 
	{
		if ( radioButton_RemoteMAC.isSelected())	{
			if (valueMACAddress.getText().length() == 0) {
				valueMACAddress.requestFocus();
			}
			else {
			  try {
						MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
						if (MACAddress.isMACAllZeroes(addrDestMac.toString())) {
							valueMACAddress.requestFocus();
						}
				     	if (MACAddress.isMulticast(addrDestMac.toString())  || MACAddress.isBraodcastMAC(addrDestMac.toString())) {
			        		valueMACAddress.requestFocus();
				     	}
					}
					catch  (IllegalArgumentException exc) {
						valueMACAddress.requestFocus();
					}
				}
				
		 }	
		if (valueTimeout.getText().length() != 0) {
			final int countMsg = Integer.parseInt(valueTimeout.getText());
			if (countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue()) {
				valueTimeout.requestFocus();
			}
		}
		if (valueTTL.getText().length() != 0) {
			final int  dataLength = Integer.parseInt(valueTTL.getText());
			if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
				valueTTL.requestFocus();
			}
		}
	}
	

	/**
	 * Returns the message for the first failing check in the order MAC, timeout, TTL. If none
	 * fails, it returns the superclass message. The range messages receive the minimum and maximum
	 * as arguments 0 and 1.
	 */
	public String getInputErrorMessage() 
	{
		if ( radioButton_RemoteMAC.isSelected())	{
			if (valueMACAddress.getText().length() == 0) {
				return GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.MissingMACAddress");
			}
			else {
			  try {
					MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
					if (MACAddress.isMACAllZeroes(addrDestMac.toString())) {
						return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddress"),valueMACAddress.getText());
					}
				 	if (MACAddress.isMulticast(addrDestMac.toString())  || MACAddress.isBraodcastMAC(addrDestMac.toString())) {
				 		return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddressUniCast"),valueMACAddress.getText());
		        	}
				}
				catch  (IllegalArgumentException exc) {
					return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddress"),valueMACAddress.getText());
				}
		    }

		}	
		if (valueTimeout.getText().length() != 0) {
			final int countMsg = Integer.parseInt(valueTimeout.getText());
			if (countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue()) {
				return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.MsgCountRange"), new Integer(MIN_MSG_COUNT.intValue()), new Integer(MAX_MSG_COUNT.intValue()));
			}
		}
		if (valueTTL.getText().length() != 0) {
			final int  dataLength = Integer.parseInt(valueTTL.getText());
			if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
				return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.TTLCountRange"), new Integer(MIN_TTL_LENGTH.intValue()), new Integer(MAX_TTL_LENGTH.intValue()));
			}
		}
		
		return super.getInputErrorMessage();
	}

	
 	/**
 	 * disposal
 	 */
    public void dispose(){
    	// In the Stop state a trace is cancelled only while it is INPROGRESS; in the Send state,
    	// any status other than IDLE is cancelled. Both threads are stopped before the superclass
    	// disposes the dialog.
    	final CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
    	if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Stop"))) {
    		if  (thisModel.getCfmLTraceStatus() != null && LinkTraceStatus.INPROGRESS.getTl1value().equals(thisModel.getCfmLTraceStatus().getTl1value()) ) {
    			thisModel.cancel();
    		}
    	}  else if (  thisModel.getCfmLTraceStatus() !=null && !thisModel.getCfmLTraceStatus().equals(LinkTraceStatus.IDLE) ) {
    		
        	thisModel.cancel();
       }
	    stopTimer();
	    stop();
	    super.dispose();
    } 

	/**
	 * Called by the item listener on selection; it has no body.
	 */
	public void setSelctedDestnation() {
	} 
	
	/**
	 * Returns the stored address, or an empty string when the property is missing or empty.
	 */
	public String getAddressValue() {
		String addr = Persistency.getProperty("ping.dialog.address");
		if (addr == null || addr.equals("")) {
			return "";
		}
		return addr;
	}
	
	/**
	 * Selects the remote MEP choice when the stored boolean is TRUE. The address and count read
	 * here are not applied to any field.
	 */
	public void loadProperties() {
		String address = Persistency.getProperty("ping.dialog.address");
		String count = Persistency.getProperty("ping.dialog.count");
		Boolean localhost = Persistency.getBooleanProperty("ping.dialog.localhost");
		
		radioButton_RemoteMEP.setSelected(localhost == Boolean.TRUE);		
		if (address == null || address.equals("")) {
			address = "";
			count = Bridge.Ping.DEFAULT_COUNT.toString();
		}
	}
	
	/**
	 * Stores only the MEP radio state, then writes the persisted properties.
	 */
	public void saveProperties() {
		Persistency.setProperty("ping.dialog.localhost", radioButton_RemoteMEP.isSelected());
		Persistency.save();
	}
	
	/**
	 * Gets the delay between updates (Refreshes) in milliseconds.
	 */
	public int getUpdateDelay() {
		// A fixed 4000 ms, independent of the 5000 ms sleep the polling loop uses.
		return 4000;
	}
	
	/**
	 * Writes the persisted properties without setting any.
	 */
	private void saveParameters() {
		Persistency.save();
	}
	/**
	 * Performs the save of sessionBuffer to file.
	 */
	private void doBrowse() {
		// Opens a save dialog filtered to .txt files. On approval, the full response text is
		// written to the chosen file. Errors are logged through DebugUtil, and the writer, if one
		// was opened, is flushed and closed in finally. Cancelling writes nothing.
		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.Title"));
		String fType = FILE_TYPE;
		browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
		browseDialog.addFileFilter(fType, GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.FileFilter"));
		int returnVal = browseDialog.showSaveDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selectedFile = browseDialog.getSelectedFile();
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(selectedFile));	
				writer.write(textAreaResponce.getText());
						
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 2);
			} finally {
				try { 
					if (writer != null) {
						writer.flush();
						writer.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void setVersionSupport(MLSupport ver)
	{
	    // Error count is shown only when CFM T1731 support level is 1
	    valueErrCount.setSupport(ver.getCFMT1731Support() == 3 ? 1 : 3);
	    // The label gets the same support value as its value field, so both follow one support
	    // level together.
	    labelErrCount.setSupport(ver.getCFMT1731Support() == 3 ? 1 : 3);
	    valueErrCount.setVisible(ver.getCFMT1731Support() == 1);
        labelErrCount.setVisible(ver.getCFMT1731Support() == 1);
	}

	
	/**
	 * Lists the single TL1 operation this dialog uses. getTl1Command is static, so the command can
	 * be built without an instance.
	 */
	public String[] getTl1OperationConmmands() {
		
    	return new String[]{getTl1Command()};    	
    }
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE);
	}
}
