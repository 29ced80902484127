/*
 * Lets the user start and stop a link trace toward a destination MAC address, either typed in or
 * picked from the MEP's remote entries. It shows the run's status, error count and a seconds
 * countdown, and lists each reply entry as formatted text that can be saved to a file.
 * setModelObject attaches the model, loads the remote list and the trace data in a ProcessWindow,
 * and fills the destination combo. performEdit treats the OK button label as the state: Send
 * pushes the request through updateAgent and starts a polling thread and a countdown thread, and
 * Stop cancels and ends both. The two threads and the Swing code share count, killThread,
 * killThread2 and isFirstLine.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.Bridge;
import com.zalvaLix.metalight.CFMLinkTrace;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.model.dialog.CFMLinkTraceDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.Persistency;
import com.dalmetro.util.text.IntegerDocument;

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
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CFMLinkTraceDialogContent extends DialogContent implements Runnable {

	/**
	 * These bound the Timeout field in the input checks: a timeout outside 1 to 1024 is an input
	 * error.
	 */
	public static final Integer MIN_MSG_COUNT = 1;
	 public static final Integer MAX_MSG_COUNT = 1024;
	 /**
	  * Range for the TTL field in the input checks: 1 to 255.
	  */
	 public static final Integer MIN_TTL_LENGTH = 1;
	 public static final Integer MAX_TTL_LENGTH = 0xFF;
	 public static final Integer MIN_SEQ_ID = 1;
	 public static final Integer MAX_SEQ_ID = 0x7fffffff;

     /**
      * Extension given to the file filter in the Save As dialog.
      */
     private static final String FILE_TYPE = ".txt";
     /**
      * True while the response area holds no line yet. It decides whether a separator goes before
      * the next appended text, and the clear action and setReports set it back to true.
      */
     private transient boolean isFirstLine = true;
    /**
     * The polling thread last created by start; run() exits once this no longer points to it. stop
     * sets it to null so the next start creates a fresh thread.
     */
    private transient volatile Thread thread ;
    /**
     * Loop flag for the polling thread: start sets it and stop clears it.
     */
    private transient boolean killThread=true;
    /**
     * Loop flag for the countdown thread. stopTimer and stop clear it, and so does
     * refreshComponenets once the status is no longer in progress; start and performEdit set it
     * again before a new countdown.
     */
    private transient boolean killThread2=true;
    /**
     * The countdown thread started last by setTimer; an older countdown thread ends when it
     * sees it is no longer this one.
     */
    private transient volatile Thread timerThread;
	 /**
	  * Pause between polls in milliseconds, despite the name: 5000 ms is five seconds.
	  */
	 public static final int SECONDS = 5000;

	 /**
	  * Read-only text that setReports rebuilds from the report entries; Save As writes its whole
	  * text.
	  */
	 private transient final JTextArea textAreaResponce = new JTextArea();
	 private transient final JScrollPane  jScrollPane = EntityTable.createScrollPaneForEntityTable();
	 private transient final EnumerationRadioButton radioButton_RemoteMAC = new EnumerationRadioButton();
	 private transient final EnumerationRadioButton radioButton_RemoteMEP = new EnumerationRadioButton();
	 private transient final DialogTextField valueMACAddress = new DialogTextField();
	 private transient final DialogComboBox comboBoxRemoteMEP= new DialogComboBox();
	 private transient final DialogTextField valueTimeout = new DialogTextField();

	 private transient final DialogTextField valueTTL = new DialogTextField();
	 private transient final ValueLabel valueErrCount= new ValueLabel();
	 private transient final ValueLabel valueStatus= new ValueLabel();
	 private transient final ValueLabel valueTimer= new ValueLabel();
	 /**
	  * Seconds left in the countdown. performEdit sets it, and the countdown thread shows it and
	  * decrements it once a second.
	  */
	 private transient int count=0;

	 ItemListener listener = new ItemListener() {
	 		public void itemStateChanged(ItemEvent e) {
	 		  if(e.getStateChange() == ItemEvent.SELECTED)
	 				{
	 		     setSelctedDestnation();
	 		    }
	 		  }
	 		};
	 /**
	  * Localized texts fixed at construction, used by setReports to turn chassis-id and port-id
	  * types into display text.
	  */
	 private final String chIdTypeUnknown = GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.Unknown");
	 private final String chIdTypeEntphName = GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.ENTPHNAME");
	 private final String portIdTypeIfAlias = GlobalResources.getLocalString("CFMLinkTraceDialogContent.EgrIngrPortIdTypeIfAlias");
	 private final String portIdTypeLocal = GlobalResources.getLocalString("CFMLinkTraceDialogContent.EgrIngrPortIdTypeLocalId");

   /**
    * Builds the layout, then gives the text fields their input documents, then sets defaults. The
    * defaults must come after setDocument, because replacing a field's document drops the text it
    * held.
    */
   public CFMLinkTraceDialogContent(ControlDialog newControlDialog) {
       super(newControlDialog);
       setCancelButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Close"));
       // An exception from jbInit is only printed, so construction goes on with whatever layout
       // was built.
       try {
           jbInit();
       } catch (Exception e) {
           e.printStackTrace();
       }
            // This label is the state that performEdit, hasInputErrors and dispose test: Send
            // means idle, and Stop means a trace is running.
            setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
          // set TTL field as Integer field
         valueTTL.setDocument(new IntegerDocument(3));
        // set Timeout field as Integer field
         valueTimeout.setDocument(new IntegerDocument(4));
         // Accepts an insert only if the resulting text is at most 17 characters and is either
         // blank or passes check. 17 fits twelve hex digits with five dashes, as in
         // 00-1A-2B-3C-4D-5E.
         valueMACAddress.setDocument(new PlainDocument() {
         int maxLen = 17;
         public void insertString(int offs, String str, AttributeSet attr)
           throws BadLocationException {
             // Rebuilds the text as it would read after the insert, so the rule judges the whole
             // result rather than the typed piece.
             String text_before = getText(0, getLength());
             String text_after = (text_before.substring(0, offs) + str) +
               text_before.substring(offs);
             if ((text_after.length() <= maxLen) &&
               ((text_after.trim().length() <= 0) || (check(text_after)))) {
               super.insertString(offs, str, attr);
             } else {

               // A rejected insert leaves the field unchanged and only beeps.
               Toolkit.getDefaultToolkit().beep();
             }
           }
           // accepts text whose '-' separated parts form a hex number
           boolean check(String str) {
             // Dashes are dropped and the remaining pieces are joined before the hex parse, so
             // 0A-1B is checked as 0x0A1B. A lone dash leaves "0x", which fails to parse, so the
             // field cannot begin with a dash.
             StringTokenizer token = new StringTokenizer(str, "-");
             try {
               String macStr = "";
               while (token.hasMoreTokens()) {
                 String strToken = token.nextToken();
                 macStr += strToken;
               }
                 Long.decode("0x" + macStr);
                 return true;
               } catch (NumberFormatException e) {
                 return false;
               }
           }
         });
         setDefaultValue();

   }

    /**
     * Initial TTL 64 and timeout 15, the same fallbacks setComponentsValues uses when the model
     * has no value.
     */
    private void setDefaultValue() {
        valueTTL.setText("64");
        valueTimeout.setText("15");

     }
     public String getTitleFormat() {
         return GlobalResources.getLocalString("CFMLinkTraceDialogContent.TitleFormat");
     }
     /**
      * Fills the localized title pattern with the MEP id as {0} and the model's AID as {1}. It
      * needs a model whose getCfmMEP is set.
      */
     public String getTitle() {
         Object[] newTitle;
         CFMLinkTraceDialogModel linkTraceDialoguModel = (CFMLinkTraceDialogModel) model;
         newTitle = new Object[] {
             ((CFMLinkTraceDialogModel) model).getCfmMEP().getMEPId().toString(),
           linkTraceDialoguModel.getCfmAID()
                  };
         return MessageFormat.format(getTitleFormat(), newTitle);
     }
     /**
      * Stacks three titled groups top to bottom: a state row with status, error count and timer;
      * the response text with a Save As button; and the request fields for destination, timeout
      * and TTL.
      */
     private void jbInit() throws Exception {
       GridBagLayout gridBagLayout1 = new GridBagLayout();
       DialogSubGroupPanel panelGroupState = new DialogSubGroupPanel();
       DialogSubGroupPanel panelGroupResponse= new DialogSubGroupPanel();
       DialogSubGroupPanel panelGroupRequest = new DialogSubGroupPanel();
       DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
       DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();

       ButtonGroup buttonGroup1 = new ButtonGroup();

       DialogButton buttonSaveAs = new DialogButton();
       JPanel panelButtons = new JPanel();
       DialogPlainLabel labelTimeout = new DialogPlainLabel();

       DialogPlainLabel labelTTL = new DialogPlainLabel();
       DialogPlainLabel labelErrCount = new DialogPlainLabel();
       DialogPlainLabel labelStatus = new DialogPlainLabel();
       DialogPlainLabel labelTimer = new DialogPlainLabel();
       // Save As opens the file dialog in doBrowse.
       AbstractAction save = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs"))
       {
   			public void actionPerformed(ActionEvent e)
   			{

  				doBrowse();
  			}
     };
     AbstractAction clear = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.clear"))
     {
			public void actionPerformed(ActionEvent e)
			{

				textAreaResponce.setText("");
				clearStatusPane();
				isFirstLine = true;
			}
   };
       setLayout(gridBagLayout1);

       panelButtons.setLayout(new FlowLayout());


       panelGroupState.setLayout(new GridBagLayout());
       panelGroupState.setOpaque(false);

       panelGroupResponse.setLayout(new GridBagLayout());
       panelGroupResponse.setOpaque(false);

       panelGroupRequest.setLayout(new GridBagLayout());
       panelGroupRequest.setOpaque(false);

       jScrollPane.setPreferredSize(new Dimension(440, 250));
       jScrollPane.setMinimumSize(new Dimension(440, 250));
       panelGroupState.setPreferredSize(new Dimension(440,50));
       panelGroupState.setMinimumSize(new Dimension(440,50));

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
       dialogBoldLabel1.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceResponse"));
       dialogBoldLabel2.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceRequest"));
       labelTTL.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.TTL"));
       labelTimeout.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Timeout"));
       labelErrCount.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrCount"));
       labelStatus.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Status"));
       radioButton_RemoteMAC.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.RMACAddress"));
       radioButton_RemoteMEP.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.RMEP"));
       labelTimer.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Timer"));
       buttonSaveAs.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs"));
       buttonSaveAs.setAction(save);

       // Each radio's item listener runs on both select and deselect, turning its own input on or
       // off.
       radioButton_RemoteMAC.addItemListener(new java.awt.event.ItemListener() {
                  public void itemStateChanged(ItemEvent e) {
                      radioButton_RemoteMAC_itemStateChange();
                  }
              });
       radioButton_RemoteMEP.addItemListener(new java.awt.event.ItemListener() {
                  public void itemStateChanged(ItemEvent e) {
                      radioButton_RemoteMEP_itemStateChange();
                  }
              });

       // In one group the two destinations are exclusive. The listeners are added before this
       // selection, so the first select already enables the MAC field and disables the combo.
       buttonGroup1.add(radioButton_RemoteMAC);
       buttonGroup1.add(radioButton_RemoteMEP);
       radioButton_RemoteMAC.setSelected(true);


       panelButtons.add(buttonSaveAs, null);


        // state panel
        panelGroupState.add(labelStatus,
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
  		                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
  		  // State row columns: status in 0 and 1, error count in 2 and 3, timer in 4 and 5.
  		  panelGroupState.add(valueStatus, 	new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
  		                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

  		panelGroupState.add(labelErrCount,
  		        		new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
  		  		                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
  		  		  panelGroupState.add(	valueErrCount	, 	new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
  			                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
  		  		panelGroupState.add(labelTimer,
  		  		        		new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0
  		  		  		                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
  		  		  		  panelGroupState.add(valueTimer	, 	new GridBagConstraints(5, 0, 1, 1, 1.0, 1.0
  		  			                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 2), 0, 0));


  // response panel
  panelGroupResponse.add(jScrollPane,
  		new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 0, 5), 0, 0));
  // Places the Save As panel under the text, in the rightmost column of the response group.
  panelGroupResponse.add(panelButtons,
  		new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0
                  ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));



  // request panel
  int rowCount = 0;

  // Shared by the request rows: labels sit flush left, and values are indented with 60 pixels kept
  // clear on the right.
  Insets labelInsets = new Insets(5, 5, 0, 0);
  Insets valueInsets = new Insets(5, 15, 0, 60);

  // Request rows by rowCount: 0 MAC field, 1 remote-MEP combo, 2 timeout, 3 TTL. Labels or radios
  // go in column 0 and values in column 3.
  panelGroupRequest.add(radioButton_RemoteMAC,
  		new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 1, 0, 0), 0, 0));
 panelGroupRequest.add(valueMACAddress,
 		new GridBagConstraints(3, rowCount, 2, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, valueInsets, 0, 0));
 rowCount++;
  panelGroupRequest.add(radioButton_RemoteMEP,
  		new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
  panelGroupRequest.add(comboBoxRemoteMEP,
  		new GridBagConstraints(3, rowCount, 2, 1, 1.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, valueInsets, 0, 0));
  rowCount++;
  panelGroupRequest.add(labelTimeout,
  		new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
 panelGroupRequest.add(valueTimeout,
 		new GridBagConstraints(3, rowCount, 2, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));

 rowCount++;
  panelGroupRequest.add(labelTTL,
  		new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
  panelGroupRequest.add(valueTTL,
  		new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));


        // The three groups fill rows 0, 1 and 2 and span four columns.
        add(panelGroupState, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
        add(panelGroupResponse, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
        add(panelGroupRequest, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

     }
     /**
      * Refreshing from the model only updates the state labels and the button label; see
      * refreshComponenets.
      */
     @Override
     public void getFromModel() {
        refreshComponenets();
     }
    /**
     * Registers this content as an agent listener on the model. It then runs the first data load
     * through a ProcessWindow, fills the destination combo from the MEP's remote entries, and
     * copies TTL and timeout from the model into the fields.
     */
    public void setModelObject(DialogModel model) {
         super.setModelObject(model);
         model.addAgentListener(this);
         final CFMLinkTraceDialogModel thisModel = ((CFMLinkTraceDialogModel)this.model);


         // The remote list model is created here so the load task can refresh it.
         final CFMRemoteListModel cfmRemoteListModel= thisModel.createCFMRemoteModel();
 			ProcessWindow processWindow = new ProcessWindow(
 				LogicalTreeManager.getInstance().getVersionNetworkElement());
 			// The load refreshes the remote list, reads trace data and report data, and renders
 			// the reports into the text area.
 			Runnable loadSNMPView = new Runnable() {
 					public void run() {
 						cfmRemoteListModel.refresh();
 						thisModel.getLinkTraceData();
 			             thisModel.getLinkTraceReportData();
 			             setReports();
 					}
 				};
 			processWindow.start(loadSNMPView, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
 				GlobalResources.getComTopFrame());

         ICFMMepRemote[] mepRemote = thisModel.getCfmMEP().getCFMRemote();
         for (int i = 0; i < mepRemote.length; i++)
         {
        	 // Each remote MAC is wrapped and turned into delimited text, and that text is what
        	 // performEdit later parses back from the combo.
        	 MACAddress s = new MACAddress(mepRemote[i].getRemoteMACAddress());
           comboBoxRemoteMEP.addItem(MACAddress.toStringWithDelim(s.toString()));
         }

         // With no remote entries the MEP option is disabled, leaving the typed MAC as the only
         // destination.
         if (comboBoxRemoteMEP.getItemCount() == 0) {
        	radioButton_RemoteMEP.setEnabled(false);
           }
         else
         {
        	radioButton_RemoteMEP.setEnabled(true);
         }
         setComponentsValues(thisModel);
         }
        /**
         * With the MEP option selected, the combo is enabled only when it has items. Deselecting
         * the option always disables the combo.
         */
        public void radioButton_RemoteMEP_itemStateChange() {

            if (radioButton_RemoteMEP.isSelected()) {
              if (comboBoxRemoteMEP.getItemCount() == 0) {
                comboBoxRemoteMEP.setEnabled(false);
              } else {
                comboBoxRemoteMEP.setEnabled(true);
                radioButton_RemoteMEP.setEnabled(true);
              }
            } else {
              comboBoxRemoteMEP.setEnabled(false);
            }
          }

        /**
         * Starts a new countdown thread that shows count, decrements it and sleeps a second per
         * pass. For example, count 15 shows 15 down to 0, and the loop ends when count reaches -1.
         * Because timerThread is replaced, an older countdown exits at its next check instead of
         * running alongside.
         */
        public void setTimer( final CFMLinkTraceDialogModel thisModel){

        Runnable setTimerRunnable = new Runnable()
         {
        public void run()
        {
           // Runs until count drops below zero, the countdown is stopped or a newer one replaces it.
           while ((count >= 0 )&& killThread2 && Thread.currentThread() == timerThread)
           			  {
           			    valueTimer.setText((count)+" "+GlobalResources.getLocalString("CFMLinkTraceDialogContent.Sec"));
                        count--;
           			  if(thisModel!=null){
           			  thisModel.getCfmLTraceLTraceTimeout();
           			  }
                      // An interrupt is ignored, and the loop's own checks decide when to end.
                      try{
           			   Thread.sleep(1000);
           			   }
           			   catch (InterruptedException ex) {
           			   }
           		  }
           		  }
           		  };
           		  // timerThread is assigned before start, so the new thread's first identity check
           		  // sees itself.
           		  timerThread = new Thread(setTimerRunnable);
           		  timerThread.start();
        }

        /**
         * Ends any countdown at its next pass; the polling thread is not touched.
         */
        public void stopTimer()
        {
        	killThread2=false;
        }
          /**
           * Called from the polling thread and from getFromModel. It copies the error count and
           * status into the labels and uses the status to decide whether the run is over.
           */
          public void refreshComponenets(){

              CFMLinkTraceDialogModel thisModel = ((CFMLinkTraceDialogModel)model);

              if (thisModel.getCfmLTraceErrCount() != null)
              {
            	  valueErrCount.setText(thisModel.getCfmLTraceErrCount()+"");
              }
                if (thisModel.getCfmLTraceStatus() != null)
                {
                	valueStatus.setText(thisModel.getCfmLTraceStatus());

                	// Any present status other than INPROGRESS returns the button to Send and ends
                	// the countdown. Polling keeps running, so later reports still appear.
                	if(!thisModel.getCfmLTraceStatus().equals(LinkTraceStatus.INPROGRESS)){
           			    setOKButtonLabel(
           				      GlobalResources
           					  .getLocalString("CFMLinkTraceDialogContent.Send"));
           			        killThread2=false;
           			 }

                }
                else{
           			  // With no status at all, both threads are stopped and the label shows idle.
           			  stopTimer();
           			  stop();

           			 valueStatus.setText(GlobalResources.getLocalString(LinkTraceStatus.IDLE));
           			  setOKButtonLabel(
           					      GlobalResources
           						  .getLocalString("CFMLinkTraceDialogContent.Send"));
           			    }
                }

           	  /**
           	   * Copies TTL and timeout from the model, or falls back to 64 and 15 when the model
           	   * lacks them. The error count is copied only when present, and a present status only
           	   * clears its label. A null model changes nothing.
           	   */
           	  public void setComponentsValues(CFMLinkTraceDialogModel thisModel)
                 {

              if(thisModel!=null){
              if (thisModel.getCfmLTraceTTL() != null)
                 {
                	  valueTTL.setText(thisModel.getCfmLTraceTTL()+"");
                }
            	else
                {
            		// set default value (in case , don't get values from agent)
              	  valueTTL.setText("64");
                 }
              if (thisModel.getCfmLTraceLTraceTimeout() != null)
                 {
                	  valueTimeout.setText(thisModel.getCfmLTraceLTraceTimeout()+"");
                }
              else
                {
                	 	// set default value (in case , don't get values from agent)
                	  valueTimeout.setText("15");
                 }

               if (thisModel.getCfmLTraceErrCount() != null)
                 {
            	   valueErrCount.setText(thisModel.getCfmLTraceErrCount()+"");
                 }

              if (thisModel.getCfmLTraceStatus() != null)
                 {
            	  valueStatus.setText("");

                 }
             }
              }


        /**
         * Empties the status, error count and timer labels before a new send or on clear.
         */
        private void clearStatusPane(){
        	   valueErrCount.setText("");
        	    valueStatus.setText("");
        	    valueTimer.setText("");
        }
        /**
         * Polling loop body. The identity check rejects any call from a thread other than the one
         * start created. Each pass reads trace data, refreshes the labels, reads report data,
         * rebuilds the text, then waits SECONDS milliseconds.
         */
        public void run(){
        	CFMLinkTraceDialogModel thisModel = ((CFMLinkTraceDialogModel)model);
        	if (Thread.currentThread() != thread) {
				throw new RuntimeException("Can't call run from there!");
			}
			// Testing both the flag and the identity lets a stop followed by a quick start create
			// a new thread while the old one exits after its sleep, even though killThread is true
			// again.
			while (killThread && thread == Thread.currentThread()) {

				thisModel.getLinkTraceData();
				refreshComponenets();
				thisModel.getLinkTraceReportData();
                setReports();

				// An interrupted sleep is printed and the loop simply goes on to its checks.
				try {
					Thread.sleep(SECONDS);
				} catch (InterruptedException ex) {
                    ex.printStackTrace();
					}
				}

        	 }
            /**
             * Re-arms both loop flags. A thread is created only when none is recorded, so a second
             * send while polling reuses the running poller.
             */
            public synchronized void start(){
            killThread = true;
            killThread2 = true;
            if (thread == null) {
				thread = new Thread(this);
				thread.start();
			}
           }
            /**
             * Clears the flags and forgets the thread without interrupting it, so a sleeping
             * poller ends only when it wakes, up to 5000 ms later.
             */
            public synchronized void stop(){
            killThread=false;
            killThread2 = false;

            thread = null;
           }

        /**
         * Mirror of the MEP handler: selecting MAC enables the MAC field and disables the combo;
         * deselecting it disables the MAC field.
         */
        public void radioButton_RemoteMAC_itemStateChange() {

            if (radioButton_RemoteMAC.isSelected()) {
              valueMACAddress.setEnabled(true);

              comboBoxRemoteMEP.setEnabled(false);
            } else {
              valueMACAddress.setEnabled(false);
            }
          }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return CFMLinkTraceDialogModel.class;
    }
    /**
     * Acts on the OK button label. Send clears the state labels and switches the label to Stop. It
     * sets the destination, TTL and timeout in the model, pushes them with updateAgent, then
     * starts polling and a countdown. Stop cancels a trace still in progress and ends both
     * threads. It returns true in both cases.
     */
    public boolean performEdit() {

    	final CFMLinkTraceDialogModel thisModel = ((CFMLinkTraceDialogModel)model);

        if (getOKButtonLabel().equals(
    				      GlobalResources
    						  .getLocalString("CFMLinkTraceDialogContent.Send"))) {
        	clearStatusPane();
		    setOKButtonLabel(
				      GlobalResources
					  .getLocalString("CFMLinkTraceDialogContent.Stop"));

		    killThread2=true;
		    // A blank line separates a new send's output from earlier text, unless the area is
		    // empty since the last reset.
		    if(!isFirstLine)
		    {
		    	 textAreaResponce.append("\n\n");
		    }else{isFirstLine = false;}
		// The chosen source supplies the MAC text, which is parsed by MACAddress and stripped
		// before it goes into the model.
		if (radioButton_RemoteMAC.isSelected()) {

			MACAddress s = new MACAddress(valueMACAddress.getText().trim());
			thisModel.setCfmLTraceDest(MACAddress.getStripMAC(s));
		  }
		  else if  (radioButton_RemoteMEP.isSelected()) {

			  MACAddress s = new MACAddress(comboBoxRemoteMEP.getSelectedItem().toString().trim());
			  thisModel.setCfmLTraceDest(MACAddress.getStripMAC(s));
		  	}
			  // An empty field leaves the model's earlier TTL or timeout as it was.
			  if (valueTTL.getText().length() > 0)
              {
				  thisModel.setCfmLTraceLTraceTTL(new Integer(valueTTL.getText()));
	          }
			  if (valueTimeout.getText().length() > 0)
              {
				  thisModel.setCfmLTraceTimeOut(new Integer(valueTimeout.getText()));
	          }
			  // The request is pushed before the polling thread starts, so polling follows the new
			  // request.
			  thisModel.updateAgent();
			  this.start();
			  // The countdown starts from the model's timeout when it has one, else from the
			  // field. If both are missing, count keeps its previous value.
			  if(thisModel.getCfmLTraceLTraceTimeout()!=null){
					count=thisModel.getCfmLTraceLTraceTimeout();
				}
			  else{
				  if((valueTimeout.getText().length()!=0)){
                      count=Integer.parseInt(valueTimeout.getText());
					}
			 }

			  setTimer(thisModel);
        }else{
    			// The cancel is sent only when the status is INPROGRESS. The threads are stopped
    			// and the label reset in every case.
    			if (thisModel.getCfmLTraceStatus() != null && thisModel.getCfmLTraceStatus().equals(LinkTraceStatus.INPROGRESS))  {
    			      thisModel.cancel();
    	    		}
    			stopTimer();
    			stop();

    			 setOKButtonLabel(
    					      GlobalResources
    						  .getLocalString("CFMLinkTraceDialogContent.Send"));
    			 valueStatus.setText(GlobalResources.getLocalString(LinkTraceStatus.IDLE));

        }

        return true;
    	}
     /**
      * Two buttons: OK, labelled Send or Stop, and Cancel, labelled Close.
      */
     public Action[] getActions() {
       Action[] action = { controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION };
       return action;
     }
     /**
      * Rebuilds the response text from the model's report entries, one formatted line per entry.
      * It then scrolls to the bottom and, unless the status is INSUFFICIENT, reads report data
      * again into the model. The local model shadows the field with the cast type.
      */
     public void setReports() {

    	 String pattern=null;
    	 CFMLinkTraceDialogModel model = (CFMLinkTraceDialogModel)this.model;
    	 pattern = GlobalResources.getLocalString("CFMLinkTraceDialogContent.Response.Format");
    	 // All text is replaced on each call, so the blank line performEdit appends lasts only
    	 // until the next rebuild.
    	 textAreaResponce.setText("");
    	 isFirstLine = true;

    		 	 // These three strings are reset for each entry, so an entry whose type is null
    		 	 // shows an empty text.
    		 	 String chsidTypeStr="";
    		 	   String egrIdTypeStr="";
                    String ingrIdTypeStr="";
                    CFMLinkTrace.CFMLinkTraceEntry[] reports = (CFMLinkTrace.CFMLinkTraceEntry[])model.getLinkTraceReportEntry();
    		 	 if (reports!=null)
             {
    		      for(int line=0;line<reports.length;line++){
    		 	  // The three type texts are cleared per entry so one entry's type never carries
    		 	  // over to the next.
    		 	  chsidTypeStr=""; egrIdTypeStr=""; ingrIdTypeStr="";
    		 	  Integer chsIdType=model.getLRepTraceChsIdType(line);
	                   if(chsIdType!=null){
    		 	       // Chassis id type 1 is shown with the ENTPHNAME text; other values show
    		 	       // the unknown text.
    		 	       if(chsIdType.intValue()==1) {
	    		 	     chsidTypeStr = chIdTypeEntphName;
                      }
                     else{
                         chsidTypeStr = chIdTypeUnknown;
	    		 	      }
	                   }
    		 	 // Terminal MEP shows Yes only when the value is present and true; null or false
    		 	 // shows No.
    		 	 BoolYN temMep= model.getLRepTraceTerminalMep(line);
    		 	 String terminalMep=GlobalResources.getLocalString("MessageDialog.NoButton");
	    		    if(temMep!= null){
	    		        if(temMep.booleanValue()){
    		 			terminalMep=GlobalResources.getLocalString("MessageDialog.YesButton");
    		 			}
	    		      }
	                    // A port type equal to the if-alias text, ignoring case, shows that text.
	                    // One that starts with the local-id text, case-sensitive, shows just that
	                    // text. Any other value is shown as reported.
	                    String egrPortIdType= model.getLRepTraceEgrPortIdType(line);
	                    if(egrPortIdType!=null){
	                    	if(egrPortIdType.equalsIgnoreCase(portIdTypeIfAlias)) {
	                    		egrIdTypeStr=portIdTypeIfAlias;
	    		 			}
	    		 			else if (egrPortIdType.startsWith(portIdTypeLocal)) {
	    		 				egrIdTypeStr=portIdTypeLocal;
	    		 			}
	    		 			else{
	    		 				egrIdTypeStr = model.getLRepTraceEgrPortIdType(line);
                         }
	                    }
	    		 	     String ingPortIdType= model.getLRepTraceIngPortIdType(line);
	    		 	     if(ingPortIdType!=null){
	    		 	       if(model.getLRepTraceIngPortIdType(line).equalsIgnoreCase(portIdTypeIfAlias)) {
	    		 			 ingrIdTypeStr=portIdTypeIfAlias;
	    		 			 }
	    		 			else if (model.getLRepTraceIngPortIdType(line).startsWith(portIdTypeLocal)) {
	    		 				ingrIdTypeStr=portIdTypeLocal;
	    		 			}
	    		 			else{
	    		 				ingrIdTypeStr=model.getLRepTraceIngPortIdType(line);
	    		 			}
	    		 	     }
    		 	     // Twenty-one arguments fill {0} to {20} of the localized pattern, and their
    		 	     // order must match it.
    		 	     Object[] args = { model.getLRepTraceLineIndex(line),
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
                              // Entries are separated by a newline, and each starts with one
                              // space.
                              if (!isFirstLine)
                              {
                              textAreaResponce.append("\n");
                              }else{isFirstLine = false;}
                              textAreaResponce.append(" "+MessageFormat.format(pattern, args));
                             }
    		 	      // Scrolling is queued on the event thread so the maximum reflects the text
    		 	      // just appended.
    		 	      SwingUtilities.invokeLater(new Runnable() {
                           public void run() {
                            jScrollPane.getVerticalScrollBar().setValue( jScrollPane.getVerticalScrollBar().getMaximum());
                            }
                         });

     // Statuses are compared by getTl1value. A null status or INSUFFICIENT skips the extra report
     // read.
     if (model.getCfmLTraceStatus()!=null && !LinkTraceStatus.INSUFFICIENT.getTl1value().equals(model.getCfmLTraceStatus().getTl1value()))
       {
         model.getLinkTraceReportData();
                   }


     }
 }
	/**
	 * The dialog stays open after Send or Stop so the output can be watched.
	 */
	public boolean disposeAfterEdit() {
       return false;
     }
    /**
     * A session with privilege R gets a disabled OK button, so it can neither send nor stop.
     */
    public boolean isOKEnabled()
    {

    	    if(model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R)
       	    {
    		return false;
    	    }

       return true;

    }

    /**
     * Validation applies only in the Send state, so Stop always goes through. The MAC must be
     * present, parse, and be neither all zeros, multicast nor broadcast. Timeout must be 1 to 1024
     * and TTL 1 to 255, and an empty timeout or TTL passes. A destination from the MEP combo is
     * not checked.
     */
    public boolean hasInputErrors() {
      if (getOKButtonLabel().equals(
				      GlobalResources
					  .getLocalString("CFMLinkTraceDialogContent.Send"))) {

        if (radioButton_RemoteMAC.isSelected()) {
          if (valueMACAddress.getText().length() == 0) return true;
          else {
            try {
            	// A MAC that MACAddress cannot parse raises IllegalArgumentException, which counts
            	// as an error.
            	MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
              if (MACAddress.isMACAllZeroes(addrDestMac.toString())) return true;
              if (MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString())) return true;
            } catch (IllegalArgumentException exc) {
              return true;
            }
          }
        }
        if (valueTimeout.getText().length() !=  0) {
          int time= Integer.parseInt(valueTimeout.getText());
          if (time < MIN_MSG_COUNT.intValue() || time > MAX_MSG_COUNT.intValue()) {
            return true;
          }
        }
        if (valueTTL.getText().length() != 0) {
          int dataLength = Integer.parseInt(valueTTL.getText());
          if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
            return true;
          }
        }
        return false;
      }

      else
        return false;
    }
    /**
     * Runs the same checks without returning early, so when several fields fail, the last failing
     * field gets the last focus request.
     */
    public void setFocusOnErrorField() {

      if (radioButton_RemoteMAC.isSelected()) {
        if (valueMACAddress.getText().length() == 0) valueMACAddress.requestFocus();
        else {
          try {
        	  MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
            if (MACAddress.isMACAllZeroes(addrDestMac.toString())) valueMACAddress.requestFocus();
            if (MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString())) valueMACAddress.requestFocus();
          } catch (IllegalArgumentException exc) {
            valueMACAddress.requestFocus();
          }
        }
      }
      if (valueTimeout.getText().length() != 0) {
        int countMsg = Integer.parseInt(valueTimeout.getText());
        if (countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue()) {

          valueTimeout.requestFocus();
        }
      }

      if (valueTTL.getText().length() !=  0) {
        int dataLength = Integer.parseInt(valueTTL.getText());
        if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
          valueTTL.requestFocus();
        }
      }
    }

    /**
     * Returns the message for the first rule that fails, in the same order as hasInputErrors. For
     * example, a valid MAC, timeout 15 and TTL 300 give the TTL range message filled with 1 and
     * 255.
     */
    public String getInputErrorMessage() {

        if (radioButton_RemoteMAC.isSelected()) {
        if (valueMACAddress.getText().length() == 0) return GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.MissingMACAddress");
          else {
            try {
            	MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);
              if (MACAddress.isMACAllZeroes(addrDestMac.toString())) return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddress"), valueMACAddress.getText());
              if (MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString())) return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddressUniCast"), valueMACAddress.getText());
            } catch (IllegalArgumentException exc) {
              return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddress"), valueMACAddress.getText());
            }
          }
        }
      if (valueTimeout.getText().length() != 0) {
        int countMsg = Integer.parseInt(valueTimeout.getText());
        if (countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue()) {
          return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.MsgCountRange"),
                                      new Integer(MIN_MSG_COUNT.intValue()), new Integer(MAX_MSG_COUNT.intValue()));
        }
      }
      if (valueTTL.getText().length() !=  0) {
        int dataLength = Integer.parseInt(valueTTL.getText());
        if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
          return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.TTLCountRange"),
                                      new Integer(MIN_TTL_LENGTH.intValue()), new Integer(MAX_TTL_LENGTH.intValue()));
        }
      }
      return super.getInputErrorMessage();
    }

    /**
     * In the Stop state, a trace is cancelled only if it is INPROGRESS. In the Send state, it is
     * cancelled whenever a status is present and is not IDLE. Both threads are then stopped before
     * the base dispose.
     */
    public void dispose() {

     CFMLinkTraceDialogModel thisModel = ((CFMLinkTraceDialogModel)model);

        	if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Stop"))){

        		if (thisModel.getCfmLTraceStatus() != null && LinkTraceStatus.INPROGRESS.getTl1value().equals(thisModel.getCfmLTraceStatus().getTl1value()))  {
        			      thisModel.cancel();
        	    		}


            }else if (thisModel.getCfmLTraceStatus() != null && !(LinkTraceStatus.IDLE.getTl1value().equals(thisModel.getCfmLTraceStatus().getTl1value())))  {
		    				thisModel.cancel();
				    		}
        	stopTimer();
			stop();

     super.dispose();
   }
	/**
	 * Called by the listener field on selection; it does nothing.
	 */
	public void setSelctedDestnation() {

	}
	 /**
	  * Returns the stored address, or an empty string when none is stored or it is empty.
	  */
	 public String getAddressValue() {
	       String addr = Persistency.getProperty("ping.dialog.address");
	       if (addr != null && (!addr.equals("")))
	           return addr;
	       else
	           return "";
	   }
	   /**
	    * The stored flag selects the remote-MEP option only when it is Boolean.TRUE, compared by
	    * reference.
	    */
	   public void loadProperties()
	    {
	        String address = Persistency.getProperty("ping.dialog.address");
	        String count = Persistency.getProperty("ping.dialog.count");
	        Boolean localhost = Persistency.getBooleanProperty("ping.dialog.localhost");
	        radioButton_RemoteMEP.setSelected(localhost == Boolean.TRUE);
	        if (address == null || address.equals(""))
	        {
	            address = "";
	            count = (Bridge.Ping.DEFAULT_COUNT).toString();
	        }
	    }
	   /**
	    * Stores whether the remote-MEP option is selected and saves the properties.
	    */
	   public void saveProperties()
	    {
		   Persistency.setProperty("ping.dialog.localhost", radioButton_RemoteMEP.isSelected());
	       Persistency.save();
	    }

	   public int getUpdateDelay() {
	        return 4000;
	    }
	   private void saveParameters() {

	        Persistency.save();
	    }


	   /**
	    * Opens a save dialog with the text-file filter and writes the whole response text to the
	    * chosen file. A write error is logged, and the writer is still flushed and closed in
	    * finally.
	    */
	   private void doBrowse() {
	        BrowseDialog browseDialog = new BrowseDialog(
	          GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.Title"));
	        browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
	        browseDialog.addFileFilter(CFMLinkTraceDialogContent.FILE_TYPE,
	          GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.FileFilter"));
	        int returnVal = browseDialog.showSaveDialog(this);
	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	          File selectedFile = browseDialog.getSelectedFile();
	          BufferedWriter writer = null;
	          try {
	            writer = new BufferedWriter(new FileWriter(selectedFile));
	            writer.write(textAreaResponce.getText());


	          }
	          catch (Exception exc) {
	            DebugUtil.printStackTrace(exc, 2);
	          }
	          finally {
	            try{
	            	 if (writer != null)
	                 {
	            		 writer.flush();
		            	 writer.close();
	            	 }
	            }
	            catch (IOException e) {
					e.printStackTrace();
				}
	          }
	        }

	      }
}
