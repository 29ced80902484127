/*
 * Builds the Swing panel that edits a PweDSx1ConfigDialogModel: peer MAC, peer IP, CID and a
 * read-only peer UDP field, with a note underneath. The constructor lays out the panel, then
 * installs length-limited documents. getFromModel fills the fields from the model. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * first failing check decides the verdict, the message and the focused field. performEdit copies
 * the non-empty fields into the model and returns the model's own result. getTl1Command lists the
 * ED and ENT DSX1 commands.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PweDSx1ConfigDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class PweDSx1ConfigDialogContent extends InnerDialogContent{

	private final DialogBoldLabel l_pweCid = new DialogBoldLabel();
	private final JLabel l_pweCidRange = new JLabel();
	private final DialogTextField tf_pweCid = new DialogTextField();
	private final DialogBoldLabel l_pwePeerMac = new DialogBoldLabel();
	private final JLabel l_pwePeerMac_e_g = new JLabel();
	private final DialogTextField tf_pwePeerMac = new DialogTextField();
	private final DialogBoldLabel l_pwePeerIp = new DialogBoldLabel();
	private final DialogTextField tf_pwePeerIp = new DialogTextField();

	private final DialogBoldLabel l_pwePeerUdp = new DialogBoldLabel();
	private final DialogTextField tf_pwePeerUdp = new DialogTextField();
	private final DialogNoteLabel note_pwePeerUdp = new DialogNoteLabel();

	/**
	 * These bounds fill the range label and the CID error messages and drive the range check in
	 * setFocusOnErrorField and getInputErrorMessage. hasInputErrors writes 16383 and 0 as
	 * literals, so changing a bound means changing that check too.
	 */
	private static final int MAX_PWE_CID = 16383;
	private static final int MIN_PWE_CID = 0;
	
	/**
	 * jbInit runs first so every component is placed before its document is replaced. Any
	 * exception is only printed, so the panel is still built even if part of this setup fails.
	 */
	public PweDSx1ConfigDialogContent(ControlDialog newControlDialog){
			super(newControlDialog);
			try{
				jbInit();
				// The sizes match the longest text each field should hold: five digits cover
				// 16383, 17 characters fit a dash-separated MAC such as 00-11-22-33-44-55, and 15
				// fit a dotted IPv4 address such as 255.255.255.255.
				tf_pweCid.setDocument(new IntegerDocument(5));
				tf_pwePeerMac.setDocument(new TL1StringDocument(17));
				// The casts that follow rely on these documents having just been installed; the
				// MAC field then takes hex characters plus '-', and the IP field takes IP address
				// characters.
				tf_pwePeerIp.setDocument(new TL1StringDocument(15));
				
				((TL1StringDocument)tf_pwePeerIp.getDocument()).setAllowedChars(TL1StringDocument.getAllowIpAddressChars());
				((TL1StringDocument)tf_pwePeerMac.getDocument()).setAllowedChars(TL1StringDocument.getAllowHexaChars());
				((TL1StringDocument)tf_pwePeerMac.getDocument()).addAllowedChar('-');
			}catch(Exception e){
				e.printStackTrace();
			}
		}
   
		/**
		 * A null UDP value is shown as an empty field rather than the text "null"; the MAC and IP
		 * strings are passed through as the model holds them.
		 */
		public void getFromModel(){
			PweDSx1ConfigDialogModel myModel = (PweDSx1ConfigDialogModel)model;
	
			tf_pweCid.setText(myModel.getPweCid()+"");
			tf_pwePeerUdp.setText((myModel.getPwePeerUdp()==null)? "" : myModel.getPwePeerUdp()+"");
			tf_pwePeerMac.setText(myModel.getPwePeerMac());
			tf_pwePeerIp.setText(myModel.getPwePeerIp());

		}
		public Class<? extends DialogModel> getModelClass(){
			return PweDSx1ConfigDialogModel.class;
		}
    
		/**
		 * Returning false means no warning step is shown before the edit is applied.
		 */
		public boolean needWarning(){
			return false;
		}
    
		public String getWarningMessage(){
			return super.getWarningMessage();
		}

	/**
	 * The empty-field checks must come before the range check, because Integer.valueOf on an empty
	 * CID string would throw NumberFormatException instead of reporting an error.
	 */
	public boolean hasInputErrors(){	
		PweDSx1ConfigDialogModel model = (PweDSx1ConfigDialogModel)this.model;
		if(tf_pweCid.getText().length()==0)
			return true;
		if(tf_pwePeerMac.getText().length() == 0)
			return true;
		if(tf_pwePeerIp.getText().length() == 0)
			return true;
		
		if((tf_pweCid.getText()!=null) && ((Integer.valueOf(tf_pweCid.getText()).intValue() > 16383) || (Integer.valueOf(tf_pweCid.getText()).intValue() < 0)))
				return true;

		// With no CID in the model, any CID already in use is rejected. With a CID in the model,
		// its own current value is accepted even though it counts as in use. For example, if the
		// model holds 7, a field of "7" passes, while "8" fails if 8 is taken.
		if((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText()) )||
				(!(model.getPweCid().toString().equals(tf_pweCid.getText()) ) && model.isPWECidInUse(tf_pweCid.getText())  ))
			return true;
		
		// The MACAddress and IPAddress objects are built only to test the text; a rejected string
		// shows up as IllegalArgumentException, and the objects are then discarded.
		String pwePeerMacStr = tf_pwePeerMac.getText().trim();
		if (pwePeerMacStr.length() != 0) {
			try {
				MACAddress checkAddr = new MACAddress(pwePeerMacStr,true);
			} catch (IllegalArgumentException exc) {
				return true;
			}
		}
				
		String pwePeerIpStr = tf_pwePeerIp.getText().trim();
		if (pwePeerIpStr.length() != 0) {
			try {
				IPAddress checkAddr = new IPAddress(pwePeerIpStr);
			} catch (IllegalArgumentException exc) {
				return true;
			}
		}
							
		return false;
	}

	/**
	 * Each branch mirrors a check in hasInputErrors and returns the matching localized text. The
	 * CID messages receive MIN_PWE_CID and MAX_PWE_CID as format arguments {0} and {1}. When no
	 * check fails, the message comes from the superclass.
	 */
	public String getInputErrorMessage(){
		PweDSx1ConfigDialogModel model = (PweDSx1ConfigDialogModel)this.model;
		if(tf_pweCid.getText().length()==0)		//I don't need to verify if the field is numeric 
			return  MessageFormat.format(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PweCidIsEmpty")
					,new Integer(MIN_PWE_CID),new Integer(MAX_PWE_CID));
		
		if(tf_pwePeerMac.getText().length() == 0)
			return  GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerMacIsEmpty");
		if(tf_pwePeerIp.getText().length() == 0)
			return  GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerIpIsEmpty");
		
		if((tf_pweCid.getText()!=null) && ((Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_PWE_CID) || (Integer.valueOf(tf_pweCid.getText()).intValue() < MIN_PWE_CID)))
			return  MessageFormat.format(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.InvalidRangePweCid")
					,new Integer(MIN_PWE_CID),new Integer(MAX_PWE_CID));

		if((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText()) )||
				(!(model.getPweCid().toString().equals(tf_pweCid.getText()) ) && model.isPWECidInUse(tf_pweCid.getText())  ))
			return MessageFormat.format(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PweCidInUse")
					,new Integer(MIN_PWE_CID),new Integer(MAX_PWE_CID));
		
		String pwePeerMacStr = tf_pwePeerMac.getText().trim();
		if (pwePeerMacStr.length() != 0) {
			try {
				MACAddress checkAddr = new MACAddress(pwePeerMacStr,true);
			} catch (IllegalArgumentException exc) {
				return GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerMac");
			}
		}
				
		String pwePeerIpStr = tf_pwePeerIp.getText().trim();
		if (pwePeerIpStr.length() != 0) {
			try {
				IPAddress checkAddr = new IPAddress(pwePeerIpStr);
			} catch (IllegalArgumentException exc) {
				return GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerIp");
			}
		}
						
		return super.getInputErrorMessage();
	}
    
	/**
	 * The checks are ordered exactly as in hasInputErrors, so focus lands on the field whose error
	 * message is shown. Only when every check passes is the choice left to the superclass.
	 */
	public void setFocusOnErrorField(){
		PweDSx1ConfigDialogModel model = (PweDSx1ConfigDialogModel)this.model;
		if(tf_pweCid.getText().length()==0){
			tf_pweCid.requestFocus();
			return;
		}
		if(tf_pwePeerMac.getText().length() == 0){
			tf_pwePeerMac.requestFocus();
			return;
		}
		if(tf_pwePeerIp.getText().length() == 0){
			tf_pwePeerIp.requestFocus();
			return;
		}
		
		if((tf_pweCid.getText()!=null) && ((Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_PWE_CID) || (Integer.valueOf(tf_pweCid.getText()).intValue() < MIN_PWE_CID))){
			tf_pweCid.requestFocus();
			return;
		}
		if((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText()) )||
				(!(model.getPweCid().toString().equals(tf_pweCid.getText()) ) && model.isPWECidInUse(tf_pweCid.getText())  )){
			tf_pweCid.requestFocus();
			return;
		}
		
		String pwePeerMacStr = tf_pwePeerMac.getText().trim();
		if (pwePeerMacStr.length() != 0) {
			try {
				MACAddress checkAddr = new MACAddress(pwePeerMacStr,true);
			} catch (IllegalArgumentException exc) {
				tf_pwePeerMac.requestFocus();
				return;
			}
		}
				
		String pwePeerIpStr = tf_pwePeerIp.getText().trim();
		if (pwePeerIpStr.length() != 0) {
			try {
				IPAddress checkAddr = new IPAddress(pwePeerIpStr);
			} catch (IllegalArgumentException exc) {
				tf_pwePeerIp.requestFocus();
				return;
			}
		}
				
				
		super.setFocusOnErrorField();
	}
    
    
	/**
	 * This assumes validation has already passed. Otherwise the MACAddress constructor can throw
	 * here. The MAC is parsed again and stored in the form MACAddress.getStripMAC returns. The IP
	 * is stored untrimmed, and the CID is stored as its text. Empty fields leave the model's
	 * values untouched.
	 */
	public boolean performEdit(){
		PweDSx1ConfigDialogModel myModel = (PweDSx1ConfigDialogModel)model;
		// The model is marked enabled on every edit, before any field is copied.
		myModel.setEnabled(true);
		
		if(tf_pweCid.getText().length()!=0)
			myModel.setPweCid(tf_pweCid.getText());
		if(tf_pwePeerMac.getText().length()!=0){
			MACAddress PwePeerMac = new MACAddress(tf_pwePeerMac.getText(),true);
			myModel.setPwePeerMac(MACAddress.getStripMAC(PwePeerMac));
		}
		if(tf_pwePeerIp.getText().length()!=0){
			myModel.setPwePeerIp(tf_pwePeerIp.getText());	
		}
		
		return myModel.performEdit();
	}

	public boolean hasComparingErrors(){
		return false;
	}


    /**
     * Sets the localized label texts, disables the CID and UDP fields and their labels, and places
     * everything on a grid. Column 0 holds labels, columns 1 and 2 hold the fields, and column 3
     * holds hints.
     */
    private void jbInit() throws Exception{
	    this.setLayout(new GridBagLayout());
	    l_pweCid.setText(GlobalResources.getLocalString
			 ("PweDSx1ConfigDialogContent.PweCID"));
	    l_pweCidRange.setText(MessageFormat.format(GlobalResources.getLocalString
			 ("PweDSx1ConfigDialogContent.PweCIDRange"),new Integer(MIN_PWE_CID),new Integer(MAX_PWE_CID)));
	    l_pwePeerMac.setText(GlobalResources.getLocalString
			 ("PweDSx1ConfigDialogContent.PwePeerMac"));
	    l_pwePeerMac_e_g.setText(GlobalResources.getLocalString
				 ("PweDSx1ConfigDialogContent.PwePeerMac_e_g"));
	    l_pwePeerIp.setText(GlobalResources.getLocalString
			 ("PweDSx1ConfigDialogContent.PwePeerIp"));
	    note_pwePeerUdp.setText(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.Label.Note.PWEECidConfig"));
        l_pwePeerUdp.setText(GlobalResources.getLocalString
        		("PweDSx1ConfigDialogContent.PwePeerUdp"));
        
        tf_pwePeerUdp.setEnabled(false);
        tf_pweCid.setEnabled(false);
        l_pwePeerUdp.setEnabled(false);
	    l_pweCid.setEnabled(false);
	    
	    // Rows run in order: 0 is MAC, 1 is IP, 2 is CID, 3 is UDP and 4 is the note; incrementing
	    // row keeps them stacked in that order.
	    int row = 0;
	    
	    add(l_pwePeerMac,new GridBagConstraints(0,row,1,1,0.0,0.0,
						    GridBagConstraints.WEST,
						    GridBagConstraints.NONE,
						    new Insets(5,0,0,5),0,0));
	    add(tf_pwePeerMac,new GridBagConstraints(1,row,2,1,0.0,0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(5,0,0,5),0,0));
	    add(l_pwePeerMac_e_g,new GridBagConstraints(3,row,1,1,0.0,0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(5,0,0,5),0,0));
 
	    row++;
	    add(l_pwePeerIp, new GridBagConstraints(0, row, 1, 1,0.0, 0.0,
						    GridBagConstraints.WEST,
						    GridBagConstraints.NONE,
						    new Insets(5,0,0,5),0,0));
	    add(tf_pwePeerIp, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
						     GridBagConstraints.WEST,
						     GridBagConstraints.HORIZONTAL,
						     new Insets(5,0,0,5),0,0));
	   
	    row++;
	    add(l_pweCid,new GridBagConstraints(0,row,1,1,0.0,0.0,
						    GridBagConstraints.WEST,
						    GridBagConstraints.NONE,
						    new Insets(5,0,0,5),0,0));
	    add(tf_pweCid,new GridBagConstraints(1,row,2,1,0.0,0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(5,0,0,0),0,0));
	    add(l_pweCidRange,new GridBagConstraints(3,row,1,1,0.0,0.0,
		       GridBagConstraints.WEST,
		       GridBagConstraints.NONE,
		       new Insets(5,0,0,0),0,0));
	    
	    row++;
	    add(l_pwePeerUdp, new GridBagConstraints(0,row,1,1,0.0,0.0,
						     GridBagConstraints.WEST,
						     GridBagConstraints.NONE,
						     new Insets(5,0,0,5),0,0));
	    add(tf_pwePeerUdp, new GridBagConstraints(1,row,2,1,0.0,0.0,
						      GridBagConstraints.WEST,
						      GridBagConstraints.NONE,
						      new Insets(5,0,0,0),0,0));
	    
	    row++;
	    // The note spans all four columns and fills both directions, and its 15-pixel bottom inset
	    // separates it from whatever sits below the panel.
	    add(note_pwePeerUdp, new GridBagConstraints(0,row,4, 1,0.0,0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.BOTH,
							new Insets(5,0,15,5),0,0));
	}

    /**
     * Delegates to the static method, so instance callers and static callers get the same command
     * list.
     */
    public String[] getTl1OperationConmmands(){
		return getTl1Command();
	}

	/**
	 * Returns two commands in a fixed order: ED with DSX1 first, then ENT with DSX1.
	 */
	public static String[] getTl1Command(){
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.DSX1),
							 Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.DSX1)};
	}
}
