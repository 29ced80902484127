/*
 * Swing panel for editing an Ethernet-ring VLAN. The user either takes the single VID shown in a
 * read-only label or types a start/end range, ticks a peer option and, when multi-instance ERPS is
 * supported, picks a ring AID. getFromModel fills the widgets from ChangeEringVLANDialogModel.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField each re-read the fields and repeat
 * the VID bound, range-size, CFM MA and mirror-port checks in the same order. performEdit copies
 * the choices into the model and runs its edit, and the TL1 command reported is the ED-VLAN
 * command.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ChangeEringVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * Radio buttons and listeners keep the two VID modes apart: only one of single or range is
 * selected at any time, and leaving range mode wipes the range fields.
 */
public class ChangeEringVLANDialogContent extends DialogContent
{
    private static final long serialVersionUID = 1L;
    /**
     * Starts with the plain localized peer-option text; getFromModel later formats that text with
     * the peer node config and TID, and performEdit passes its selected state to
     * setDeleteFromPeer.
     */
    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * A plain label, not an editable field: getFromModel writes the model's VID into it, and every
     * single-VID path parses its text.
     */
    DialogPlainLabel tf_vid = new DialogPlainLabel();
    DialogBoldLabel l_startVid = new DialogBoldLabel();
    DialogTextField tf_startVid = new DialogTextField();
    DialogBoldLabel l_endVid = new DialogBoldLabel();
    DialogTextField tf_endVid = new DialogTextField();
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    DialogPlainLabel note = new DialogPlainLabel();
    /**
     * Set only by the second constructor; its sole effect is that getWarningMessage returns the
     * delete-all warning instead of the range warning.
     */
    private boolean deleteAll = false;
    
    private final DialogBoldLabel labelEringAid = new DialogBoldLabel();
	/**
	 * Filled and read only when the model supports ERPS_MULTI_INSTANCE; otherwise it stays empty
	 * and performEdit ignores it.
	 */
	private final DialogComboBox comboEringAid = new DialogComboBox();

    public ChangeEringVLANDialogContent(ControlDialog newControlDialog)
    {
        // Passing null args leaves deleteAll false.
        this(newControlDialog, null);
    }
    
    public ChangeEringVLANDialogContent(ControlDialog newControlDialog, String[] args)
    {
    	super(newControlDialog);
        // Only the first argument is examined, case-insensitively; a null or empty array keeps the
        // default.
        if (args != null && args.length > 0 && args[0].equalsIgnoreCase("DELETEALL"))
        	deleteAll = true;
        try
        {
            // A failure while building the layout is printed and construction continues, so the
            // panel may be partly built.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // Only the two range fields get an IntegerDocument; tf_vid is a label and keeps its own
        // text handling.
        tf_startVid.setDocument(new IntegerDocument(4));
        tf_endVid.setDocument(new IntegerDocument(4));
    }

    private void jbInit() throws Exception
    {
    	ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel) super.model;
        // Single mode is the default, so performEdit's range branch runs only after the user picks
        // the range button or focuses the start field.
        ch_singleVid.setSelected(true);
        jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
        ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
        ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
        l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
        
        labelEringAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EthernetRing"));
        ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        // The listener fields are instance initializers, which run after the super constructor
        // returns and before jbInit, so they are already assigned here.
        ch_singleVid.addItemListener(singleListener);
        ch_rangeVid.addItemListener(rangeListener);
        tf_startVid.addFocusListener(rangeTextListener);
        tf_vid.addFocusListener(singleTextListener);
        tf_startVid.setColumns(7);
        tf_endVid.setColumns(7);
        tf_vid.setMinimumSize(new Dimension(80,21));
        tf_startVid.setMinimumSize(new Dimension(80,21));
        tf_endVid.setMinimumSize(new Dimension(80,21));
        // Grouping makes the buttons exclusive, so selecting one fires a DESELECTED event on the
        // other; rangeListener relies on that to clear the range fields.
        ch_vidGroup.add(ch_singleVid);
        ch_vidGroup.add(ch_rangeVid);
        this.setLayout(gridBagLayout1);
        // Row 0 holds the single-VID radio, the VID label, and the ring label and combo in columns
        // 2 and 3; row 1 holds the range radio, the start field, the end label and field in
        // columns 3 and 4, and the note spanning four columns from column 5.
        this.add(ch_singleVid,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(tf_vid,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(labelEringAid, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(comboEringAid, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        
        this.add(ch_rangeVid,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(tf_startVid,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_endVid,       new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(tf_endVid,       new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(note,  new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 0), 0, 0));
    }

    /**
     * Does nothing; the reaction to single mode comes from rangeListener's deselect branch.
     */
    ItemListener singleListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
        }
    };

    ItemListener rangeListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            // Entering range mode enables the end field. Leaving it disables that field and
            // empties both range fields, so old range text does not remain behind single mode.
            if ( e.getStateChange() == ItemEvent.SELECTED )
            {
                tf_endVid.setEnabled(true);
            }
            else
            {
                tf_endVid.setEnabled(false);
                tf_startVid.setText("");
                tf_endVid.setText("");
            }
        }
    };
    
    /**
     * Focusing the VID label selects single mode, which through the button group deselects range
     * and clears the range fields.
     */
    FocusListener singleTextListener = new FocusListener(){
        public void focusGained(FocusEvent focusEvent)
        {
            ch_singleVid.setSelected(true);
        }

        public void focusLost(FocusEvent focusEvent)
        {
        }
    };

    /**
     * Focusing the start field switches to range mode and also enables the end field directly,
     * whatever the radio event has already done.
     */
    FocusListener rangeTextListener = new FocusListener(){
        public void focusGained(FocusEvent focusEvent)
        {
            ch_rangeVid.setSelected(true);
            tf_endVid.setEnabled(true);
        }

        public void focusLost(FocusEvent focusEvent)
        {
        }
    };
    
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }
    
    /**
     * Parses the VID text with new Integer, so the text must already be a valid integer or
     * NumberFormatException propagates. Validation is expected to have passed first.
     */
    public boolean performEdit()
    {
        ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel) super.model;
        model.setDeleteFromPeer(jCheckBox1.isSelected());
 
        // Uses the combo's current selection, which depends on getFromModel having filled the
        // combo and selected an item.
        if (model.isSupported(SupportItem.ERPS_MULTI_INSTANCE))
           	model.setEringAid(comboEringAid.getSelectedItem().toString());
        
        if (ch_singleVid.isSelected())
        {
        	model.setIsRange(false);
        	Integer vid = new Integer(tf_vid.getText());
            model.setVID(vid);
            model.performEdit();
        }
        else
        {
        	Integer startVid = new Integer(tf_startVid.getText());
	        Integer endVid   = new Integer(tf_endVid.getText());
        	model.setIsRange(true);
        	model.setVID(startVid);
        	model.setEndVID(endVid);
        	try
	        {
	            model.performEdit();
	        }
	        finally
	        {
	        	// The finally block puts the model back in single mode even if the edit throws, so
	        	// a later call does not inherit the range flag.
	        	model.setIsRange(false);
	        }
	        
        }
        
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ChangeEringVLANDialogModel.class;
    }

    public void getFromModel()
    {
        ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel)super.model;
        // {0} is filled with the peer node config and {1} with the peer TID.
        jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"), new Object[]{model.getPeerNodeConfig(), model.getPeerTID()}));
        tf_vid.setText(model.getVid().toString());
        // The note shows the model's maximum number of VLANs allowed in one range.
        note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"), new Object[]{new Integer(model.getMaxRange())}));
        
        if (model.isSupported(SupportItem.ERPS_MULTI_INSTANCE)){
			// Adds the ERING AIDs for 1 through 10 and then the NONE prefix, eleven entries per
			// call.
			for (int i =0 ;i <10 ; ++i)
        		comboEringAid.addItem((EringAid.ERING(i+1)).toString());
        	comboEringAid.addItem(AIDPrefix.NONE.toString());
        }
        
        
     	if (model.isSupported(SupportItem.ERPS_MULTI_INSTANCE))
    		comboEringAid.setSelectedItem(model.getErpsAid());
        
    }

    public boolean needWarning()
    {
        return false;
    }
    
    /**
     * Parses the fields before checking deleteAll. Example: range 10 to 20 gives 20 - 10 = 10 > 0,
     * so the range warning is returned with 10 and 20. Range 10 to 10 gives 0, and single mode
     * leaves endVid null; both return null.
     */
    public String getWarningMessage()
    {
        ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel)super.model;
        Integer startVid=null;
    	Integer endVid=null;
		if (ch_rangeVid.isSelected())
		{
        	endVid = new Integer(tf_endVid.getText());
        	startVid = new Integer(tf_startVid.getText());
		}
		else
    		startVid = new Integer(tf_vid.getText());

		if (deleteAll)
			return GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg"); 

        if ((endVid!=null) && ((endVid.intValue() - startVid.intValue() ) > 0))
        {
            return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"), new Object[]{startVid, endVid});
        }
        return null;
    }

    /**
     * Returns true at the first failed check, in this order: start VID present and in 1..4094,
     * then for a range an end VID present, in bounds, not below start, with a count within the
     * maximum, then CFM MA use, then mirror ports. Example: start 100, end 150, maximum 32 gives
     * 51 > 32, so the method returns true.
     */
    public boolean hasInputErrors()
    {
        ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel)super.model;
        
        String vidStart_str;
		boolean isRangeSelected = ch_rangeVid.isSelected();
		if (isRangeSelected)
			vidStart_str = tf_startVid.getText();
		else
			vidStart_str= tf_vid.getText();
		
    	String vidEnd_str = tf_endVid.getText();

    	int startVid=0, endVid=0;
    	
    	// Check start
    	if  (                vidStart_str.length() == 0 || 
    		  ( ( startVid = Integer.parseInt(vidStart_str)) < 1 || startVid > 4094 )  )
            return true;
            
        // Check range
        if  (  isRangeSelected     && 
        	   (  vidEnd_str.length() == 0 ||                
        	   ( ( endVid = Integer.parseInt(vidEnd_str)) < 1 || endVid > 4094 ||endVid < startVid ||(endVid- startVid + 1) > model.getMaxRange ()
        	   )
             ) 	   
        	 
        	)
        	return true;
        
        // only checked where CFM is supported
        if (model.getMetaLightNE().isSupported(SupportItem.CFM))
        {
            // attempt to delete a VLAN assigned to an MA
        	if (isRangeSelected) // Range delete
        	{
	        	// The bounds are inclusive: range 5 to 7 checks VIDs 5, 6 and 7. endVid is already
	        	// parsed here, because range mode passed the check above.
	        	for (int id = startVid ; id <= endVid ; id++)
	        		if (model.isMAContainsVLAN(id))
	        			return true;
        	}
        	else
        		if (model.isMAContainsVLAN(startVid))
        			return true;
        }
    	
    	// If either port-mirror feature is supported, any VID in use as a destination mirror port
    	// counts as an error.
    	if  ( model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
    			model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
        {
            // attempt to delete a VLAN used by a destination mirror port
        	if (isRangeSelected) // Range delete
        	{
	        	for (int id = startVid ; id <= endVid ; id++)
	        	{
	        		CAid port = model.isAssignedAsDstMirrorPort(id);
	        		if (port!=null)
	        			return true;
	        	}
        	}
        	else
        	{
        		CAid port = model.isAssignedAsDstMirrorPort(startVid);
        		if (port!=null)
        			return true;
        	}
        }
    	
        return false;
    }

    /**
     * Follows the same check order as hasInputErrors but returns the localized message for the
     * first failure. Here the MA checks are gated on TL1 5.2-and-up support.
     */
    public String getInputErrorMessage()
    {
        ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel)super.model;
        
        String vidStart_str;        
		boolean isRangeSelected = ch_rangeVid.isSelected();
        if (isRangeSelected)
			vidStart_str = tf_startVid.getText();
        else 			
			vidStart_str= tf_vid.getText();
		
    	String vidEnd_str = tf_endVid.getText();
    	
    	int startVid=0, endVid=0;
    	
    	if  (  vidStart_str.length() == 0)
    		return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
            
    	startVid = Integer.parseInt(vidStart_str);
    	// 4094 is passed in as the upper bound shown in the message.
    	if (startVid < 1 || startVid > 4094)
    		return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),new Object[]{new Integer(4094)});
            
        // Check range
        if (  isRangeSelected     && 
        	   (  vidEnd_str.length() == 0) )
        	return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
        			
        if (isRangeSelected)
        {	endVid = Integer.parseInt(vidEnd_str);

        	if (endVid < 1 || endVid > 4094  )
        		return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),new Object[]{new Integer(4094)});
        	if (startVid > endVid)
        		return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
        	// The count includes both ends. Start 1 and end 64 give 64, which is accepted when the
        	// maximum is 64; end 65 gives 65 and returns the too-many message carrying the
        	// maximum.
        	if ((endVid- startVid + 1) > model.getMaxRange ())
        		return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),new Object[]{new Integer(model.getMaxRange ())});
        	
        	
        	if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
        	{
        		// attempt to delete a VLAN assigned to an MA
	        	for (int id = startVid ; id <= endVid ; id++)
	        		if (model.isMAContainsVLAN(id))
	        			return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),new Object[]{new Integer(id)});
        	}
        }
        else
        {
        	// attempt to delete a VLAN assigned to an MA
        	if  (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() &&
        			model.isMAContainsVLAN(startVid))
        	{
        		return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),new Object[]{new Integer(startVid)});
        	}
        }
        
        if  ( model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
      			model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
          {
              // attempt to delete a VLAN used by a destination mirror port
          	if (isRangeSelected) // Range delete
          	{
          		// Re-reads the end text; in range mode it holds the same value already parsed
          		// above.
          		endVid = Integer.valueOf(tf_endVid.getText());
  	        	for (int id = startVid ; id <= endVid ; id++)
  	        	{
  	        		CAid port = model.isAssignedAsDstMirrorPort(id);
  	        		if (port!=null)
  	        		{
  	        			// The port found is passed as {0} of the mirror message.
  	        			return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"),new Object[]{port});
  	        		}
  	        	}
          	}
          	else
          	{
          		CAid port = model.isAssignedAsDstMirrorPort(startVid);
          		if (port!=null)
      			{
      				return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"),new Object[]{port});
      			}
          	}
          }
        
        // Falls back to the superclass message when no check here fails.
        return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the field behind the first failure. A start error focuses the start field in
     * range mode, or tf_vid in single mode. An end or count error focuses the end field, and an MA
     * hit focuses the start field. A mirror-port hit returns without moving focus; otherwise the
     * superclass decides.
     */
    public void setFocusOnErrorField()
    {
    	ChangeEringVLANDialogModel model = (ChangeEringVLANDialogModel)super.model;
        
        String vidStart_str;
		boolean isRangeSelected = ch_rangeVid.isSelected();
		if (isRangeSelected)
			vidStart_str = tf_startVid.getText();
		else
			vidStart_str= tf_vid.getText();
		
    	String vidEnd_str = tf_endVid.getText();
    	
    	int vidStart=0, vidEnd=0;
    	
    	if  (  vidStart_str.length() == 0 || 
    		  ( ( vidStart = Integer.parseInt(vidStart_str)) < 1 || vidStart > 4094 )  )
    	{
    		if (isRangeSelected)
    			tf_startVid.requestFocus();
    		else
    			tf_vid.requestFocus();
            return;
    	}
            
        // Check range
        if (    (  isRangeSelected && (  vidEnd_str.length() == 0 ||
                    ( ( vidEnd = Integer.parseInt(vidEnd_str)) < 1 || vidEnd > 4094 || vidStart > vidEnd 
                       )
        	      ) )
        	   || (vidEnd- vidStart + 1) > model.getMaxRange ()
        	   )
        {
        	tf_endVid.requestFocus();
        	return;
        }
            
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
        {
        	if (!isRangeSelected)
        	{
        		// Single mode checks the model's VID, the same value getFromModel put into tf_vid.
        		if (model.isMAContainsVLAN(model.getVid()))
        		{
        			tf_startVid.requestFocus(); 
        			return;
        		}
        	}
        	else
        	{
        		// Range mode scans every VLAN in the NE's VLAN set, not only the typed range, and
        		// focuses the start field at the first VLAN that belongs to an MA.
        		IVLAN vlans[] = model.getMetaLightNE().getVLANSet().getVLANs();
	        	for (int id = 0 ; id < vlans.length ; id++)
	        	{
	        		if (model.isMAContainsVLAN(vlans[id].getVID()))
	        		{
	        			tf_startVid.requestFocus(); 
            			return;
	        		}
	        	}
        	}
        }
        
        if  ( model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || 
      			model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
        {
            // attempt to delete a VLAN used by a destination mirror port
        	if (isRangeSelected) // Range delete
        	{
        		vidEnd = Integer.valueOf(tf_endVid.getText());
	        	for (int id = vidStart ; id <= vidEnd ; id++)
	        	{
	        		CAid port = model.isAssignedAsDstMirrorPort(id);
	        		if (port!=null)
	        		{
	        			// Stops here so the superclass focus handling is not reached; focus stays
	        			// where it is.
	        			return;
	        		}
	        	}
        	}
        	else
        	{
        		CAid port = model.isAssignedAsDstMirrorPort(vidStart);
      			if (port!=null)
      			{
      				return;
      			}
      		}
        }
                
    	super.setFocusOnErrorField();
    }

    /**
     * Only delegates to the superclass.
     */
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }

    /**
     * No default focus.
     */
    public void setDefaultFocus()
    {
    }

    /**
     * Returns one element: the ED-VLAN command string.
     */
    public String[] getTl1OperationConmmands()
    {
        return new String[] {getTl1Command()};
    }
    
    public static String getTl1Command()
    {
        // Builds the command from verb ED and modifier VLAN; as a static method it can be called
        // without a dialog instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN);
    }
}
