/*
 * Builds the Swing form for adding or editing a CFM maintenance association (MA) and moves its
 * values between the form and a CFMMaConfigDialogModel. The constructor argument picks add or edit
 * mode. getFromModel fills the fields, the selected-VLAN list and the AID choices. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same add-mode checks in the same order,
 * and performEdit copies the fields into the model and calls the model's performEdit. A two-list
 * panel moves VLAN IDs between available and selected lists, and cfmMAList keeps the selected IDs
 * as strings for validation and for the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMMaConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog content whose mode is fixed at construction; on TL1 7.1.0 and later an MA type combo
 * switches the name field between a four-digit PVID and an ASCII string.
 */
public class CFMMADialogContent extends DialogContent
{

	// consts
	private static final int MAX_VLAN = 4094;
	/**
	 * Length limit of a String-type MA name when the model's domain has no name.
	 */
	private static final int MAX_MA_NAME_LEN = 45;
	/**
	 * When the domain has a name, the String-type limit is this value minus the domain name
	 * length, so a 4-character domain name leaves 39 characters.
	 */
	private static final int MAX_MANAME_LEN_WITH_DOMNAME = 43;

    // swing components    
    private final DialogComboBox comboBoxAId = new DialogComboBox();     
    private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();    
    private final DialogTextField textFieldMAName = new DialogTextField();    
    private final DialogPlainLabel labelMAType = new DialogPlainLabel();    
    private final DialogComboBox comboBoxMAType = new DialogComboBox();
    private final DialogPlainLabel labelMANameRange = new DialogPlainLabel();
    /**
     * VIDs of the selected (right) list as strings, kept in step with that list by the add and
     * remove handlers; more than 16 entries fails validation, and performEdit hands the list to
     * the model.
     */
    private final ArrayList<String> cfmMAList = new ArrayList<>();
    
    // data
    private boolean isAdd=false;
    private ListsPanel listsPanel=new ListsPanel();
    /**
     * Shown or hidden together with listsPanel by setVersionSupport.
     */
    final DialogPlainLabel labelMAVlans = new DialogPlainLabel();

    /**
     * Only arg[0] is read, and it is compared ignoring case, so "add" and "ADD" both select add
     * mode.
     */
    public CFMMADialogContent(ControlDialog newControlDialog, String[] arg )
    {        
        
    	super( newControlDialog );
        if (arg!=null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT"))
        	isAdd=false;
        else if (arg!=null && arg.length>0 && arg[0].equalsIgnoreCase("ADD"))
        	isAdd=true;
        
        // arrange panel
        try
        {
            // Layout errors are printed, not thrown, so the dialog still opens with whatever
            // components were added before the failure.
            jbInit();
            
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    
    /**
     * If the dialog supports TL1 Operations, override this method by
     * returning true;
     * 
     * @return true if this content try to do tl1 Operation and false otherwise
     */
    @Override
	public boolean isOperationAvailable(){
    	return true;
    }

    
    
    /**
     * Sets texts and listeners, then places the components on a grid: row 0 AID, row 1 MA type,
     * row 2 name with its range hint, row 3 CCM interval, row 4 VLAN label, and row 5 the two-list
     * panel spanning three columns.
     */
    private void jbInit() throws Exception
    {
        // swing components    
    	DialogPlainLabel labelAId = new DialogPlainLabel();          
    	DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
        DialogPlainLabel labelMAName = new DialogPlainLabel();      

        
        labelAId.setText( GlobalResources.getLocalString( "CFMMADialogContent.MAAID" ) );
        labelCCMInterval.setText( GlobalResources.getLocalString( "CFMMADialogContent.CCMInterval" ) );
        labelMAName.setText( GlobalResources.getLocalString( "CFMMADialogContent.MAName" ) );
        labelMAVlans.setText( GlobalResources.getLocalString( "CFMDomainDialogContent.VLANs" ) );
        labelMANameRange.setText( GlobalResources.getLocalString( "CFMMADialogContent.MANameRange" ) );
        labelMAType.setText( GlobalResources.getLocalString( "CFMMADialogContent.MAType" ) );

        // MA name field accepts numeric PVID by default
        textFieldMAName.setColumns( 4 );
        // Four digits match the 1..4094 PVID range checked in hasInputErrors; maTypeChanged swaps
        // this document when the type changes.
        textFieldMAName.setDocument( new IntegerDocument( 4 ) );
    
        // The MA type row stays hidden until getFromModel or initEditData finds TL1 7.1.0 or
        // later.
        labelMAType.setVisible( false );
        comboBoxMAType.setVisible( false );
       
        
        setLayout( new GridBagLayout() );
        listsPanel.setScrollLeftMinimumSize(new Dimension(110, 180));
        listsPanel.setScrollRightMinimumSize(new Dimension(110, 180));
        listsPanel.setScrollLeftPreferredSize(new Dimension(110, 180));
        listsPanel.setScrollRightPreferredSize(new Dimension(110, 180));
        listsPanel.setRightLabelText(GlobalResources.getLocalString("CFMMADialogContent.SelectedVlans"));
        listsPanel.setLeftLabelText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));
        // The right button and a double-click on the left list add VLANs; the left button and a
        // double-click on the right list remove them.
        listsPanel.getButtonLeft().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	buttonLeftActionPerformed();
            }
        });
        listsPanel.getButtonRight().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	buttonRightActionPerformed();
            }
        });
        listsPanel.getLeftList().addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent mev) {
                if (mev.getClickCount()==2)
                	buttonRightActionPerformed();}
        });
    	listsPanel.getRightList().addMouseListener(new MouseAdapter(){
    		@Override
    		public void mouseClicked(MouseEvent mev) {
    			if (mev.getClickCount()==2)
    				buttonLeftActionPerformed();}
    	});
       
        comboBoxCCMInterval.addItem( CCMInterval.SEC_1 );
        comboBoxCCMInterval.addItem( CCMInterval.SEC_10) ;
        comboBoxCCMInterval.addItem( CCMInterval.MIN_1 );
        comboBoxCCMInterval.addItem( CCMInterval.MIN_10 );  
        // The interval starts at CCMInterval's default; edit mode overwrites it from the model in
        // initEditData.
        comboBoxCCMInterval.setSelectedItem( CCMInterval.getDefaultValue() );

        // These two strings are compared literally in maTypeChanged, hasInputErrors,
        // getInputErrorMessage and setFocusOnErrorField, so renaming either breaks those checks.
        comboBoxMAType.addItem( "String" );
        comboBoxMAType.addItem( "PVID" );
        comboBoxMAType.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                maTypeChanged();
            }
        });
 
        this.add( labelAId , new GridBagConstraints( 0, 0, 1, 1, 1.0,
                        0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(5, 0, 2, 5), 0, 0 ));
        
        this.add( comboBoxAId, new GridBagConstraints( 1, 0, 1, 1, 1.0,
                        0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 0, 2, 5), 0, 0 ));    

        this.add( labelMAType, new GridBagConstraints( 0, 1, 1, 1, 1.0,
				1.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 2, 5), 0, 0 ));
        
        this.add( comboBoxMAType, new GridBagConstraints( 1, 1, 1, 1, 1.0,
                1.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 2, 5), 0, 0 ));
        
        this.add( labelMAName , new GridBagConstraints( 0, 2, 1, 1, 1.0,
			0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 0, 2, 5), 0, 0 ));
        
        this.add( textFieldMAName, new GridBagConstraints( 1, 2, 1, 1, 1.0,
			0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 2, 5), 0, 0 ));

        this.add( labelMANameRange , new GridBagConstraints( 2, 2, 1, 1, 1.0,
			0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 2, 5), 0, 0 ));

        this.add( labelCCMInterval, new GridBagConstraints( 0, 3, 1, 1,
        			1.0, 0.0,GridBagConstraints.WEST,
        			GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0 ));
        
        this.add( comboBoxCCMInterval, new GridBagConstraints( 1, 3, 1, 1, 1.0,
                       0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL,
        			 new Insets(5, 0, 2, 5 ), 0, 0 ));
        
        this.add( labelMAVlans, new GridBagConstraints( 0, 4, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
        
        this.add( listsPanel, new GridBagConstraints( 0, 5, 3, 2, 1.0,
                        1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
        			 new Insets(5, 0, 0, 5), 0, 0 ));

    }
    
    
    /**
     * Update the GUI according to MA Type
     * 
     * @category Notification
     */
    public void maTypeChanged()
    {
        // Runs from the type combo's listener. For "String" the name limit comes from the domain
        // name: no name gives 45 characters, and a 10-character name gives 43 - 10 = 33. Any other
        // selection goes back to the four-digit PVID field.
        CFMMaConfigDialogModel thisModel = ( CFMMaConfigDialogModel ) model;
        
        if ( comboBoxMAType.getSelectedItem().equals( "String" ) )
        {
            labelMANameRange.setText( "                " );
            
            int length = MAX_MA_NAME_LEN;
            if ( thisModel.getCFMDomain().getCFMDomainName() != null )
            {
                length = MAX_MANAME_LEN_WITH_DOMNAME - thisModel.getCFMDomain().getCFMDomainName().length();
            }
            
            // Installing a new document discards the text already in the field.
            textFieldMAName.setDocument( new AsciiDocument( length ) );
            textFieldMAName.setColumns(8);
        }
        else
        {
            textFieldMAName.setDocument( new IntegerDocument( 4 ) );
            textFieldMAName.setColumns( 4 );
            labelMANameRange.setText( GlobalResources.getLocalString( "CFMMADialogContent.MANameRange" ) );
        }
    }
    
    
    /**
     * Retrieve data from the model and fill in the correspond fields and lists.
     * 
     */
    @Override
	public void getFromModel()
    {
        // Mode decides the filling: edit loads the MA and its VLANs, while add keeps the jbInit
        // defaults.
        CFMMaConfigDialogModel thisModel = ( CFMMaConfigDialogModel ) model;
        if (!isAdd)
        	initEditData(thisModel);
        else
        	initData(thisModel);
        // Runs after initEditData, so cfmMAList already holds the associated VLANs and they are
        // left out of the available list.
        addVLANsToLeftList();
        if ( model.getProductSupport().isTl1VerSupport_7_1_0andUp())
        {
            comboBoxMAType.setEnabled( true );
            // Selecting "String" fires maTypeChanged, which swaps the name field's document and
            // clears the typed text, so only a new MA starts with it.
            if (isAdd)
                comboBoxMAType.setSelectedItem( "String" );
            labelMAType.setVisible( true );
            comboBoxMAType.setVisible( true );
        }
        // AID choices are the model's free AIDs; performEdit writes the chosen AID back only in
        // add mode.
        comboBoxAId.setItems(thisModel.getAllFreeCFMMAAids());
    }
    
    private void  initEditData(CFMMaConfigDialogModel model){
    	
    	try
        {
    		// The model's interval is mapped to a CCMInterval by its string form; a name with no
    		// matching constant throws, and the catch below skips every later step, including the
    		// VLANs.
    		comboBoxCCMInterval.setSelectedItem( CCMInterval.valueOf( model.getCfmMaCCMInterval().toString() ));
            textFieldMAName.setText( model.getCfmMAName().toString() );
            // Name and interval are read-only when editing, so only the MA type and the VLAN
            // selection can change.
            textFieldMAName.setEnabled( false );
            comboBoxCCMInterval.setEnabled( false );
            
            if (model.getProductSupport().isTl1VerSupport_7_1_0andUp())
            {
                labelMAType.setVisible( true );
                comboBoxMAType.setVisible( true );
                comboBoxMAType.setEnabled( true );
                comboBoxMAType.setSelectedItem(model.getCfmMAType());
                // Set again after the type selection, since a type change can swap the name
                // document and drop the text.
                textFieldMAName.setText( model.getCfmMAName().toString() );
            }

    		// A null array leaves the selected list empty.
    		Integer[] vlansMap=model.getAssociatedVlan();
            if(vlansMap == null)
            	return;
            addVLANsToRightList(vlansMap);
       }
       catch( Exception e )
       {
           e.printStackTrace();
       }
    }
        
          	
    /**
     * Returns whether the model is null or not; add mode starts from the component defaults set in
     * jbInit.
     */
    private void  initData(CFMMaConfigDialogModel model){
    	if(model == null)
    		return;
    }
    
    
    
    /**
     * Returns the class object related to the specific dialog model
     * that this dialog content can handle.
     * 
     * @return a dialog model class
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
    	return CFMMaConfigDialogModel.class;
    }
    
    
    /**
     * Sets the option message the user would get before operation
     * 
     * @return always null, no option message is shown
     */
@Override
public String getOptionMessage() {
	return null;
}



    
    /**
     * Checks for any errors committed by the user
     * 
     * @return true if there are errors and false otherwise
     */
    @Override
	public boolean hasInputErrors()
    {
        // all fields are filled       
        CFMMaConfigDialogModel model = (CFMMaConfigDialogModel)this.model;
       // Only add mode is validated; edit mode always reports no errors. The checks run in this
       // order: empty name, non-numeric PVID, PVID range, existing name, VLAN count.
       if(isAdd){
           String strName = textFieldMAName.getText();    
           
           if( strName.length() == 0 )
           {
               return true;
           }
           
           int intVid = 1;
           try
           {
               // The name is parsed only for the PVID type or on nodes before 7.1.0. For a String
               // name intVid stays 1, so the range check passes, while "ab" typed as a PVID fails
               // here.
               if ( "PVID".equals( comboBoxMAType.getSelectedItem() ) || !model.getProductSupport().isTl1VerSupport_7_1_0andUp())
               {
                   intVid = Integer.parseInt( strName );
               }
           }
           catch( NumberFormatException e )
           {              
               return true;            
           }
           
           
           // For example "0" or "4095" fails, and "4095" can be typed because the document allows
           // four digits.
           if (( intVid < 1 ) || ( intVid > MAX_VLAN ))
           {
               return true;
           }
           
           // The duplicate check uses the raw text, so it applies to String and PVID names alike.
           if( model.isMaNameExist( strName ) )
           {
               return true;
           }
           
           // Up to 16 selected VLANs pass; a 17th makes the input invalid.
           if (cfmMAList.size()>16)
           {
           	return true;
           }
       
       }
   
        
        return false;
    }
    
    
    
    
    /**
     * A method that overrides the getInputErrorMessage() method in order to
     * supply error message in case of user inserting inappropriate entries
     * 
     * @return a string of error messages
     * @see hasInputErrors()
     */
    @Override
	public String getInputErrorMessage()
    {
        // Mirrors hasInputErrors check for check, so the message names the same failure. Edit mode
        // and passing add input fall through to the superclass message.
        CFMMaConfigDialogModel model = ( CFMMaConfigDialogModel ) this.model;
        if (isAdd) {
	        String strName = textFieldMAName.getText();    
	        int intVid = 1;
	        
	        if( strName.length() == 0 )
	        {
	            return GlobalResources.getLocalString( "CFMMADialogContent.ErrorMsg.MissingName" );                
	        }
	        
	        try
	        {               
	            if ( "PVID".equals( comboBoxMAType.getSelectedItem() ) || !model.getProductSupport().isTl1VerSupport_7_1_0andUp())
	            {
	                intVid = Integer.parseInt( strName );
	            }
	        }
	        catch( NumberFormatException e )
	        {              
	            // The allowed range is passed as format arguments, the Integer 1 and the string
	            // "4094".
	            return MessageFormat.format( GlobalResources.getLocalString( "CFMMADialogContent.ErrorMsg.VidInvalid"), new Integer( 1 ), "4094" );
	        }
	        
	        if (( intVid < 1 ) || ( intVid > MAX_VLAN ))
	        {
	        	return MessageFormat.format( GlobalResources.getLocalString( "CFMMADialogContent.ErrorMsg.VidInvalid"), new Integer( 1 ), "4094" );
	        }
	        
	        if( model.isMaNameExist( strName ) )
	        {
	            return MessageFormat.format( GlobalResources.getLocalString( "CFMMADialogContent.ErrorMsg.VIDNameExist" ), new Integer( 1 ), "4094" );                
	        }
	            
	        if (cfmMAList.size()>16)
	        {
	        	return GlobalResources.getLocalString( "CFMMADialogContent.ErrorMsg.TooManyVlans" );                
	        }      
        }
        return super.getInputErrorMessage();
    }

    
    
    /**
     * In case of inadequate input by user the method will provide back the GUI
     * with the default focus on the specific field where the error had been
     * made
     * 
     * @see hasInputErrors()
     * @category Notification
     */
    @Override
	public void setFocusOnErrorField()
    {
    	// Unlike the checks above, these steps do not return, so one input can trigger several
    	// focus requests. For example, an empty PVID name requests focus once for being empty and
    	// again when parsing fails.
    	CFMMaConfigDialogModel model =  (CFMMaConfigDialogModel)this.model;
    	if (isAdd) {
	        String strVid = textFieldMAName.getText();
	        
	        if( strVid == null || strVid.length() == 0 )
	        {
	            textFieldMAName.requestFocus();
	        }
	        
	        int intVid = 1;
	        try
	        {               
	            if ( "PVID".equals( comboBoxMAType.getSelectedItem() ) || !model.getProductSupport().isTl1VerSupport_7_1_0andUp())
	            {
	                intVid = Integer.parseInt( strVid );
	            }
	        }
	        catch( NumberFormatException e )
	        {           	
	        	textFieldMAName.requestFocus();
	        }
	        
	        if (( intVid < 1 ) || ( intVid > MAX_VLAN ))
	        {
	        	textFieldMAName.requestFocus();
	        }
	        
	        if( isAdd && model.isMaNameExist( strVid ) )
	        {
	        	textFieldMAName.requestFocus();
	        }
	            
	        if (cfmMAList.size()>16)
	        {
	        	listsPanel.requestFocus();
	        }       
	    }
    }
    
    
    /**
     * The method given here is the implementation to the 
     * abstract method inside the DialogContent class. Here
     * are all of the commands needed to execute the edit 
     * operation
     * @see DialogContent
     * @see performEdit()
     * @category Network Settings
     */
    @Override
	public boolean performEdit()
    {
        CFMMaConfigDialogModel thisModel = ( CFMMaConfigDialogModel ) model; 
        String type = "";
        
        if(thisModel.getProductSupport().isTl1VerSupport_7_1_0andUp())
            type = comboBoxMAType.getSelectedItem().toString();
        
        // In add mode nothing is sent when an MA of this name already exists on the domain, yet
        // the method still returns true.
        if (!isAdd || !thisModel.isCFMMAExistOnDomain(textFieldMAName.getText()))
        {
       	// The AID is taken only when adding and only when one is selected; an edited MA keeps the
       	// AID already in the model.
       	CAid cfmmaAid=(CAid) comboBoxAId.getSelectedItem();
        	if(isAdd && cfmmaAid!=null)thisModel.setCfmMAId(cfmmaAid);
            thisModel.setCfmMACCMInterval((CCMInterval) comboBoxCCMInterval.getSelectedItem());
            // Cleared first so nodes before 7.1.0 always receive a null VLAN list; on 7.1.0 and
            // later it is replaced below.
            thisModel.setCfmMAVlans(null);
            
            if(thisModel.getProductSupport().isTl1VerSupport_7_1_0andUp())
            {
            	// The type is written only when the type combo is visible, that is, after
            	// getFromModel or initEditData has shown it.
            	if(comboBoxMAType.isVisible()) thisModel.setCfmMAType(comboBoxMAType.getSelectedItem().toString());
            	String listAsString="";
            	// An empty selection is sent as null rather than an empty string.
            	if (cfmMAList==null || cfmMAList.isEmpty())
            		listAsString=null;
            	else
            		listAsString=CFMDomainsSet.convertArrayToList(cfmMAList);
                thisModel.setCfmMAVlans(listAsString);
            }
            
            // The name is copied in both modes, even though the field is disabled when editing.
            thisModel.setCfmMAName(textFieldMAName.getText());
            
            // In edit mode the model edits the selected MA.
            thisModel.setIsEdit(!isAdd);
            thisModel.performEdit();
        }
            
        // Returns true on every path, including an add that was skipped because the name already
        // exists.
        return true;
    }
    
    
    /**
     * Shows the VLAN list only when the NE supports CFM T1731 level 3
     * @param sup version support of the NE
     */
    @Override
	public void setVersionSupport(MLSupport sup)
    {
    	 // The VLAN label and both lists appear only when the node reports CFM T1731 support level
    	 // 3.
    	 labelMAVlans.setVisible(sup.getCFMT1731Support()==3);
       listsPanel.setVisible(sup.getCFMT1731Support()==3);
    }
    
    
    /**
     * Get the (dialog title format + the selected table entry) according to contents of the table 
     * @see #getTitleFormat()
     */
    @Override
	public String getTitle()
    {  
       // Edit titles are formatted with the model's title parameters; add titles use the format
       // string unchanged.
       if (!isAdd){
    	   CFMMaConfigDialogModel model = ( CFMMaConfigDialogModel ) this.model; 
    	   return MessageFormat.format( getTitleFormat(),
           		model.getTitleParams() );    
       }
       	return getTitleFormat(); 
    }
    
    
    /**
     * Get the title format, according to contents of the table 
     */
    @Override
	public String getTitleFormat()
    {
        if (!isAdd)
        	return GlobalResources.getLocalString( "CFMMADialogContent.Edit.TitleFormat" );
        else
        	return GlobalResources.getLocalString( "CFMMADialogContent.Add.TitleFormat" );
    }
 
    
    /**
     * Adds the available VLANs to the matching list
     */
	protected void addVLANsToLeftList() {

		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;

		// VLANs are listed only when the bridge is in DOT1Q mode; in any other mode the available
		// list keeps its current contents.
		if (model.getMetaLightNE().getIBridge().getVlanMode().toString()
				.equals(VlanMode.DOT1Q.toString())) {

			IVLAN vlans[] = model.getMetaLightNE().getIVLANSet().getVLANs();

			// The available list is rebuilt from scratch on each call.
			listsPanel.getLeftListModel().removeAllElements();

			ArrayList<String> vlansList = cfmMAList;

			// elements are inserted from the end of the VLAN array
			for (int i = vlans.length - 1; i >= 0; --i) {
				VLAN vlan = ((VLAN) vlans[i]);
				if (!vlan.isTypeERPS()) {
					if (vlansList != null) {
						if ((listsPanel.getLeftListModel()
								.indexOf(vlans[i].getVID()) == -1)
								&& !vlansList.contains(vlans[i].getVID()
										.toString()))
							listsPanel.getLeftListModel().addElement(
									vlans[i].getVID());
					}

					else if (listsPanel.getLeftListModel().indexOf(
							vlans[i].getVID()) == -1)
						listsPanel.getLeftListModel().addElement(
								vlans[i].getVID());
				}
			}

			listsPanel.setLeftModelInList(true);
		}
	}
    
    /**
     * cfmMAList stores strings, so the value must be the string form of the VID.
     */
    private void removeVlanFromList(String value){
    	if (cfmMAList!=null)
    		cfmMAList.remove(value);
    }
    
	 /**
    * occurs when the user clicks Remove button.
    * 
     */
    public void buttonLeftActionPerformed()
	 {
    	// Moves each selected VID back to the available list and drops it from cfmMAList.
    	CFMMaConfigDialogModel model = ( CFMMaConfigDialogModel ) this.model; 
    	
		 List<?> selectedObjects=listsPanel.getRightListSelectedItems();
		 Object selectedItem;
		 for (int i=0,size=selectedObjects.size();i<size;i++){
			 selectedItem=selectedObjects.get(i);
			 // Items are cast to Integer, so the selected list must hold Integer VIDs. A VLAN used
			 // by a MEP shows a notice and ends the loop: earlier VLANs in the selection stay
			 // moved, and the list refresh calls below are not reached.
			 if (model.isVlanUsedInMEP((Integer)selectedItem)){
				 MessageDialog.showNotificationDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CanotRemoveVLANFromMA"), selectedItem));
				 return;
			 }
			 listsPanel.getLeftListModel().addElement(selectedItem);
			 listsPanel.getRightListModel().removeElement(selectedItem);
			 removeVlanFromList(selectedItem.toString());
		 }
		 listsPanel.setLeftModelInList(true);
		 listsPanel.setRightModelInList(false);

	 }

/**
 * Array form, used by initEditData for the model's associated VLANs.
 */
private void addVLANsToRightList(Object[] values){
	 for (int j=0;j<values.length;j++)
	 {
		 listsPanel.getLeftListModel().removeElement(values[j]);
		 listsPanel.getRightListModel().addElement(values[j]);
		 // The contains check keeps cfmMAList free of duplicate VIDs when a VLAN is added twice.
		 if (!cfmMAList.contains(values[j].toString()))
			 cfmMAList.add(values[j].toString());
	 }
	 // The AIDPrefix.NONE entry is dropped once another entry is present, so a list holding NONE
	 // and then "10" ends as just "10".
	 if (cfmMAList.size()>1 && cfmMAList.contains(AIDPrefix.NONE.toString()))
	 {
		 cfmMAList.remove(AIDPrefix.NONE.toString());
	 }
	 listsPanel.setLeftModelInList(false);
	 listsPanel.setRightModelInList(false);	 
}
 
 /**
  * List form, used by the add button for the selected available VLANs; it follows the same steps
  * as the array form.
  */
 private void addVLANsToRightList(List<?> values){
	 int size=values.size();
	 Object value;
	 for (int j=0;j< size;j++)
	 {
		 value=values.get(j);
		 listsPanel.getLeftListModel().removeElement(value);
		 listsPanel.getRightListModel().addElement(value);
		 if (!cfmMAList.contains(value.toString()))
			 cfmMAList.add(value.toString());
	 }
	 if (cfmMAList.size()>1 && cfmMAList.contains(AIDPrefix.NONE.toString()))
	 {
		 cfmMAList.remove(AIDPrefix.NONE.toString());
	 }
	 listsPanel.setLeftModelInList(false);
	 listsPanel.setRightModelInList(false);	 
}
 
 /**
  * occurs when the user clicks Add button.
  * 
   */
   public void buttonRightActionPerformed()
	 {	
		 // Adds every selected available VLAN in one call; VLANs are not capped here, and the
		 // 16-entry limit is applied only in validation.
		 List<?> selectedObjects=listsPanel.getLeftListSelectedItems();
		 addVLANsToRightList(selectedObjects);
	 }
   
   
   /**
    * Tells whether the edit operation may be skipped when the user
    * changed nothing.
    * 
    * @return false, the edit is always performed
    */
   @Override
   public boolean skipEditWhenNoUserInput(){
	   // Returning false makes the edit run even when nothing changed.
	   return false;
   }
 	
   
   /**
    * If the dialog supports TL1 Operations, override this method by
    * returning the Operation List that the GUI operator should take (ENT,ADD...)
    * 
    * @return String (commands) array 
    */
   @Override
   public String[] getTl1OperationConmmands(){
	   // Delegates to the static list so callers without an instance get the same commands.
	   return getTl1Command(); 
   }
   
   
   /**
    * The method is required to set the Commands that the controller 
    * need to execute in order to perform the operation defined on the 
    * dialog content 
    * @return the ENT and ED CFMMA commands
    */
   public static String[] getTl1Command(){
	   // Returns two commands in this order: ENT for creating an MA, then ED for editing one.
	   return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFMMA), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFMMA)};
   }
   
   
}
