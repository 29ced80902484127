/*
 * A dialog panel that shows and edits bridge-wide spanning tree settings held in an
 * StpConfigDialogModel. getFromModel fills the combo boxes from the model and refreshes the L2CP
 * MAC tables that the network element supports. hasInputErrors and getInputErrorMessage check the
 * selections; needWarning and getWarningMessage build a confirmation text. performEdit copies
 * every selection back into the model and runs the model's edit. The field warningMessage is
 * shared between needWarning and getWarningMessage, and isBpduaddrChange is shared between an item
 * listener and both validation methods, so each pair must be called in that order.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.ProviderBridgeType;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.StpConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.logic.ProviderBridgeRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/** 'Configure STP' dialog (actually the 'bridge' part config).
 **/
public class StpConfigDialogContent extends DialogContent {

    /**
     * Its selection is cast to BoolYN in needWarning, performEdit and both validation methods, so
     * its items must stay BoolYN values.
     */
    private final DialogComboBox     cb_enable=new DialogComboBox(BoolYN.class);
    private final DialogComboBox     cb_stpType=new DialogComboBox(STPTypes.class);

    /**
     * The three timer combos and the priority combo below hold Integer items added in jbInit, and
     * performEdit and hasInputErrors unbox their selections.
     */
    private final DialogComboBox     cb_maxAge=new DialogComboBox();
    private final DialogComboBox     cb_helloTime=new DialogComboBox();
    private final DialogComboBox     cb_frwdDelay=new DialogComboBox();
    private final DialogComboBox     cb_bridgePrio=new DialogComboBox();
    /**
     * A field rather than a local like the other labels, because getFromModel hides it together
     * with cb_bpduaddr when provider bridge STP is unsupported.
     */
    private final DialogBoldLabel    l_bpduaddr=new DialogBoldLabel();
    private final DialogComboBox     cb_bpduaddr=new DialogComboBox(ProviderBridgeType.class);

    /**
     * Rebuilt by each needWarning call; getWarningMessage returns the text from the most recent
     * call, or an empty string before any call.
     */
    private String warningMessage="";
    /**
     * Set by the item listener registered in getFromModel, reset there on each load, and read by
     * hasInputErrors and getInputErrorMessage.
     */
    private boolean isBpduaddrChange=false;

    /**
     * jbInit exceptions are printed and swallowed, so a failed build leaves a partly laid out
     * panel rather than failing construction.
     */
    public StpConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try  {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Three checks run in order. A: STP turned on from off with L2CP supported. B: type changed.
     * C: STP turned on from off while isSTPPortAndIsolatedPort holds. C assigns rather than
     * appends, so its text replaces anything built by A and B.
     */
    public boolean needWarning() {
        boolean isWarningNeeded=false;
        StpConfigDialogModel model=(StpConfigDialogModel)this.model;
        warningMessage="";
        
        if(((BoolYN)cb_enable.getSelectedItem()).booleanValue()&&(!model.getStpEnable().booleanValue())&&(model.isL2CPSupported())) {
            warningMessage=GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.L2CPConfigMessage");
            isWarningNeeded=true;
        }

        // With A set and the type changed, the result is the L2CP text, a newline, then the type
        // text. With only the type changed, the message starts with a newline.
        if(!cb_stpType.getSelectedItem().equals(model.getStpType())){
            isWarningNeeded=true;
            warningMessage+="\n"+GlobalResources.getLocalString("StpConfigDialogContent.StpTypeChange.Warnning");
        } else if (isWarningNeeded) {
            warningMessage+=GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.Continue");
        }
        
        // Example: enabling STP with both L2CP support and an isolated port gives only the
        // STP-and-protected text, even if the type also changed.
        if(((BoolYN)cb_enable.getSelectedItem()).booleanValue()&&(!model.getStpEnable().booleanValue())&&(model.isSTPPortAndIsolatedPort())){
        	warningMessage=GlobalResources.getLocalString("StpConfigDialogContent.Warning.STPAndProtected");
        	isWarningNeeded=true;
        }
        	
                
        return isWarningNeeded;
    }

    public String getWarningMessage() {
        return warningMessage;
    }


    /**
     * The setters run before model.performEdit so the model sends the new values. The result is
     * always true, so failures are not reported through it.
     */
    public boolean performEdit() {
        // Copy data from view to model and do the edit
        StpConfigDialogModel model=(StpConfigDialogModel)this.model;
        model.setStpEnable((BoolYN)cb_enable.getSelectedItem());
        model.setStpType((STPTypes)cb_stpType.getSelectedItem());
        model.setMaxAge((Integer)cb_maxAge.getSelectedItem());
        model.setHelloTime((Integer)cb_helloTime.getSelectedItem());
        model.setFrwdDelay((Integer)cb_frwdDelay.getSelectedItem());
        model.setBridgePrio((Integer)cb_bridgePrio.getSelectedItem());
        model.setBpduaddr((ProviderBridgeType)cb_bpduaddr.getSelectedItem());
        
        model.performEdit();
        return true;
    }


    public Class<? extends DialogModel> getModelClass() {
        return StpConfigDialogModel.class;
    }


    public void getFromModel() {
        // Update display with data from model.
        StpConfigDialogModel model=(StpConfigDialogModel)this.model;

        cb_enable.setSelectedItem(model.getStpEnable());
        // When the model reports a preset, the enable choice is shown but cannot be changed.
        cb_enable.setEnabled(!model.isPresetOn());
        cb_stpType.setSelectedItem(model.getStpType());

        cb_maxAge.setSelectedItem(model.getMaxAge());
        cb_helloTime.setSelectedItem(model.getHelloTime());
        cb_frwdDelay.setSelectedItem(model.getFrwdDelay());
        cb_bridgePrio.setSelectedItem(model.getBridgePrio());
        
        // Refresh the Cisco MAC tables.
        if(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY)) {
            // The CDP and PVST tables below are refreshed only when tunnel-by-MAC is also
            // supported.
            model.getMetaLightNE().getL2CP().getL2CpCiscoMAC().refreshAllPorts();
            if(model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
                model.getMetaLightNE().getL2CP().getL2CpCiscoMacCDP().refreshAllPorts();
                model.getMetaLightNE().getL2CP().getL2CpCiscoMacPVST().refreshAllPorts();
            }
        }
        
        if(model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP)){
        	// setSelectedItem can fire listeners added by earlier loads, and they may set the
        	// flag. It is cleared on the next line so that a freshly loaded dialog counts as
        	// unchanged.
        	cb_bpduaddr.setSelectedItem(model.getBpduaddr());
        	isBpduaddrChange=false;
        	// Refreshes the MAC table for the model's current BPDU address, chosen by
        	// ProviderBridgeRenderer.
        	model.getMetaLightNE().getL2CP().getL2CPMAC(ProviderBridgeRenderer.getRenderer(model.getBpduaddr())).refreshAllPorts();
        	
        	// A new listener is added each time getFromModel runs, so repeated calls stack
        	// listeners. The flag tracks the last event only: selecting an item that differs from
        	// the model sets it, and any other event clears it.
        	cb_bpduaddr.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// The comparison reads the model's value when the event fires, so reselecting
					// the loaded address clears the flag.
					isBpduaddrChange=(e.getStateChange()==ItemEvent.SELECTED && !e.getItem().equals(((StpConfigDialogModel)StpConfigDialogContent.this.model).getBpduaddr()));					
				}        		
        	});
        	
        } else {
        	// Only visibility changes. Row 7 stays in the grid, and the flag stays false, so the
        	// peer check never fires.
        	l_bpduaddr.setVisible(false);
        	cb_bpduaddr.setVisible(false);
        }
    }


    /**
     * Builds the grid: labels in column 0, combos in column 1, and a seconds label in column 2 for
     * the three timer rows. Row 2 is left empty and the note spans all three columns in row 8.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1=new GridBagLayout();
        final DialogBoldLabel l_enable=new DialogBoldLabel();
        final DialogBoldLabel l_stpType=new DialogBoldLabel();

        final DialogBoldLabel l_maxAge=new DialogBoldLabel();
        final DialogBoldLabel l_helloTime=new DialogBoldLabel();
        final DialogBoldLabel l_frwdDelay=new DialogBoldLabel();
        final DialogBoldLabel l_bridgePrio=new DialogBoldLabel();

        final DialogNoteLabel l_note=new DialogNoteLabel();
        final DialogPlainLabel l_sec1=new DialogPlainLabel();
        final DialogPlainLabel l_sec2=new DialogPlainLabel();
        final DialogPlainLabel l_sec3=new DialogPlainLabel();

        setLayout(gridBagLayout1);

        l_enable.setText(GlobalResources.getLocalString("StpConfigDialogContent.Enable"));
        l_stpType.setText(GlobalResources.getLocalString("StpConfigDialogContent.StpType"));
        l_maxAge.setText(GlobalResources.getLocalString("StpConfigDialogContent.MaxAge"));
        l_helloTime.setText(GlobalResources.getLocalString("StpConfigDialogContent.HelloTime"));
        l_frwdDelay.setText(GlobalResources.getLocalString("StpConfigDialogContent.FrwdDelay"));
        l_bridgePrio.setText(GlobalResources.getLocalString("StpConfigDialogContent.BridgePrio"));
        l_note.setText(GlobalResources.getLocalString("StpConfigDialogContent.Note"));
        l_bpduaddr.setText(GlobalResources.getLocalString("StpConfigDialogContent.Bpduaddr"));
        
        l_sec1.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
        l_sec2.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
        l_sec3.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));

        // Max age offers 6..40, hello time 1..10 and forward delay 4..30, each step 1 and labelled
        // in seconds.
        for (int i=6; i<=40; i++) {
            cb_maxAge.addItem(new Integer(i));
        }

        for (int i=1; i<=10; i++) {
            cb_helloTime.addItem(new Integer(i));
        }

        for (int i=4; i<=30; i++) {
            cb_frwdDelay.addItem(new Integer(i));
        }

        // Sixteen priority values: 0, 4096, 8192 … 61440 (0xF000), in steps of 0x1000.
        for (int i=0x0; i<=0xF000; i+=0x1000) {
            cb_bridgePrio.addItem(new Integer(i));
        }

        this.add(l_enable,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_enable,    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_stpType,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_stpType,    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

        this.add(l_maxAge,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_maxAge,    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_sec1,    new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 40), 0, 0));
        this.add(l_helloTime,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_helloTime,    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_sec2,    new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_frwdDelay,    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_frwdDelay,    new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_sec3,    new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        this.add(l_bridgePrio, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        this.add(cb_bridgePrio,    new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        
        this.add(l_bpduaddr, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        this.add(cb_bpduaddr,    new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_note,    new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    }


    /** Set the ModelObject
     */
    public void setModelObject(DialogModel model) {
        // Only delegates; subclasses of this panel see the same behaviour as DialogContent.
        super.setModelObject(model);
    }

    /** If the content has errors, then return TRUE.
     */
    public boolean hasInputErrors() {
        // Three checks in a fixed order, mirrored by getInputErrorMessage so that the message
        // matches the first failing check.
        StpConfigDialogModel model=(StpConfigDialogModel)this.model;
        
        //We don't allow user to control stp if STP handler is CISCO MAC TRANSPARENCY.
        //Except disable STP.
        if(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY)&&
        		(STPTypes.RSTP==(STPTypes)cb_stpType.getSelectedItem())&&
        		((BoolYN)cb_enable.getSelectedItem()).booleanValue()&&
        		(model.isTRANSPARENThandler()!=null)) {
            // Enabling RSTP is refused when Cisco MAC transparency is supported and
            // isTRANSPARENThandler returns a non-null value; choosing another type or disabling
            // STP passes this check.
            return true;
        }
        
        if(model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP)) {
        	// Refused only when the last selection event changed the BPDU address and the model
        	// reports a peer handler.
        	if ((isBpduaddrChange==true)&&(model.isPEERhandler()==true)) {
        		return true;
        	}
        }
        

        // Unboxing: a null selection here would throw, so every combo needs a selected item before
        // validation.
        final int forward_delay=(Integer)cb_frwdDelay.getSelectedItem();
        final int max_age=(Integer)cb_maxAge.getSelectedItem();
        final int hello_time=(Integer)cb_helloTime.getSelectedItem();

        //Condition 2 * (Forward Delay - 1) >= Max Age >= 2 * (Hello Time + 1)
        if(((2*(forward_delay-1))<max_age)||(max_age<(2*(hello_time+1)))){
            return true;
        } else {
            return false;
        }
    }

    /** Return an error message; only meaningful if HasInputErrors() returns TRUE
     */
    public String getInputErrorMessage() {
        // It assumes hasInputErrors just returned true and falls through to the timer combination
        // message when neither earlier check matches.
        StpConfigDialogModel model=(StpConfigDialogModel)this.model;
        
        if(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY)&&
        		(STPTypes.RSTP==(STPTypes)cb_stpType.getSelectedItem())&&
        		((BoolYN)cb_enable.getSelectedItem()).booleanValue()&&
        		model.isTRANSPARENThandler()!=null) {
        	// The handler value returned by the model is inserted as argument {0} of the localized
        	// text.
        	return MessageFormat.format(GlobalResources.getLocalString("StpConfigDialogContent.Error.TRANSPARENT"),model.isTRANSPARENThandler());
        }
        
        if(model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP)) {
        	if ((isBpduaddrChange==true)&&(model.isPEERhandler()==true)) {
        		// The address named is the model's stored one, not the newly selected one.
        		return MessageFormat.format(GlobalResources.getLocalString("StpConfigDialogContent.Error.PEER"),ProviderBridgeRenderer.getRenderer(model.getBpduaddr()));
        	}
        }

        return  GlobalResources.getLocalString("StpConfigDialogContent.Combination.Error");
    }

    /** Set the focus on the appropiate field in which an error was found.
     */
    public void setFocusOnErrorField() {
        // DO NOTHING
    }

     /**
      * Delegates to the static builder, so instance and static callers get the same command list.
      */
     public String[] getTl1OperationConmmands(){
     	return getTl1Command();
     }


    /** Return the TL1 Command.
     */
    public static String[] getTl1Command() {
        // Builds two TL1 edit commands, first with the STP and INSTPORT modifiers and then with
        // STP alone.
        String[] commands={
        		Tl1CommandBuilder.getCommand(CommandVerb.ED, 
        				CommandModifier.STP,CommandModifier.INSTPORT), 
        		Tl1CommandBuilder.getCommand(CommandVerb.ED, 
        				CommandModifier.STP)
        };

        return commands;
    }
}
