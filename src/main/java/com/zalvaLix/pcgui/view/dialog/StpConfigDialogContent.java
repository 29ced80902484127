/*
 * Edits the bridge-wide spanning tree settings of one network element through combo boxes bound to
 * a StpConfigDialogModel. getFromModel copies the model into the controls and prepares L2CP port
 * data for the features the element supports. Where provider bridge STP is supported, it also
 * starts tracking whether the user picks a different BPDU address. needWarning builds the text
 * that getWarningMessage later returns, so it must run first. hasInputErrors and
 * getInputErrorMessage run the same checks in the same order, and performEdit writes every
 * selection back to the model before calling the model's own performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.StpConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.logic.ProviderBridgeRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

//---------------------------------------------------------------
public class StpConfigDialogContent extends DialogContent
{
    /**
     * The selection is later cast to BoolYN and read with booleanValue() in needWarning,
     * hasInputErrors and getInputErrorMessage.
     */
    private final DialogComboBox cb_enable     = new DialogComboBox( BoolYN.class );
    private final DialogComboBox cb_stpType    = new DialogComboBox( STPTypes.class );
    /**
     * Filled with Integer ranges in jbInit; performEdit and hasInputErrors cast the selections
     * back to Integer.
     */
    private final DialogComboBox cb_maxAge     = new DialogComboBox();
    private final DialogComboBox cb_helloTime  = new DialogComboBox();
    private final DialogComboBox cb_frwdDelay  = new DialogComboBox();
    private final DialogComboBox cb_bridgePrio = new DialogComboBox();
    /**
     * Kept as a field, unlike the other labels, because getFromModel hides this row when provider
     * bridge STP is unsupported.
     */
    private final DialogBoldLabel l_bpduaddr = new DialogBoldLabel();
    private final DialogComboBox  cb_bpduaddr = new DialogComboBox( ProviderBridgeType.class );
    /**
     * Rebuilt by each needWarning call and returned unchanged by getWarningMessage; it stays empty
     * until needWarning first runs.
     */
    private String  warningMessage = "";
    /**
     * Read by the PEER checks in hasInputErrors and getInputErrorMessage; it is set only by the
     * item listener and reset in getFromModel.
     */
    private boolean isBpduaddrChange = false ;
    

    // -------------------------------------------------------------------------
    public StpConfigDialogContent( ControlDialog newControlDialog )
    {
        super( newControlDialog );
        try
        {
            // Exceptions from layout setup are printed and swallowed, so the panel is still
            // created even if jbInit stops part way.
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    //---------------------------------------------------------------------
	@Override
	public boolean needWarning() 
	{
		boolean isWarningNeeded = false;
		StpConfigDialogModel model = (StpConfigDialogModel) this.model;

		warningMessage = "";

		// The L2CP notice applies only when the user switches STP from off to on and the model
		// reports L2CP support.
		if (((BoolYN) cb_enable.getSelectedItem()).booleanValue() && !model.getStpEnable().booleanValue() && model.isL2CPSupported()) 
		{
			warningMessage = GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.L2CPConfigMessage");
			isWarningNeeded = true;
		}

		// A type change appends its notice after a newline; otherwise the continue prompt is
		// appended only if the L2CP notice was set. Example: enabling with L2CP support while
		// keeping the type gives the L2CP text followed by the continue text.
		if (!(cb_stpType.getSelectedItem().equals(model.getStpType()))) 
		{
			isWarningNeeded = true;
			warningMessage += "\n" + GlobalResources.getLocalString("StpConfigDialogContent.StpTypeChange.Warnning");
		} 
		else if (isWarningNeeded)
		{
			warningMessage += GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.Continue");
		}

		// This check runs last and assigns rather than appends, so when it fires the message holds
		// only the protected-port text, whatever was built above.
		if (((BoolYN) cb_enable.getSelectedItem()).booleanValue() && !model.getStpEnable().booleanValue() && model.isSTPPortAndIsolatedPort())
		{
			warningMessage = GlobalResources.getLocalString("StpConfigDialogContent.Warning.STPAndProtected");
			isWarningNeeded = true;
		}

		return isWarningNeeded;

	}
    // -------------------------------------------------------------------------
	@Override
	public String getWarningMessage()
	{
		return warningMessage;
	}
	
    //----------------------------------------------------------------------
	@Override
	public boolean performEdit()
	{
	    // Copies every control into the model before model.performEdit; the Integer casts hold
	    // because jbInit fills those boxes only with Integer items.
	    StpConfigDialogModel model = (StpConfigDialogModel)this.model;
	    
	    model.setStpEnable( (BoolYN) cb_enable.getSelectedItem());
	    model.setStpType( (STPTypes) cb_stpType.getSelectedItem());
	    model.setMaxAge((Integer)cb_maxAge.getSelectedItem());
	    model.setHelloTime((Integer)cb_helloTime.getSelectedItem());
	    model.setFrwdDelay((Integer)cb_frwdDelay.getSelectedItem());
	    model.setBridgePrio((Integer)cb_bridgePrio.getSelectedItem());
	    model.setBpduaddr( (ProviderBridgeType )cb_bpduaddr.getSelectedItem() );
	    model.performEdit();
	    return true;
	}
	
    // -------------------------------------------------------------------------
    @Override
	public Class<? extends DialogModel> getModelClass()
    {
	return StpConfigDialogModel.class;
    }

    // -------------------------------------------------------------------------
    @Override
    public void getFromModel()
    {
	StpConfigDialogModel model = (StpConfigDialogModel)this.model;
	cb_enable.setSelectedItem( model.getStpEnable());
	// The enable choice is locked while the model reports a preset is on.
	cb_enable.setEnabled(!model.isPresetOn());
	cb_stpType.setSelectedItem( model.getStpType());
	cb_maxAge.setSelectedItem( model.getMaxAge());
	cb_helloTime.setSelectedItem( model.getHelloTime());
	cb_frwdDelay.setSelectedItem( model.getFrwdDelay());
	cb_bridgePrio.setSelectedItem( model.getBridgePrio());
	
	// Port tables for the Cisco MAC L2CP entries are initialised here; the CDP and PVST tables are
	// initialised only when tunnelling by MAC is also supported.
	if (model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY))
	{
		model.getMetaLightNE().getL2CP().getL2CpCiscoMAC().initAllPorts();
		if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
		{
			model.getMetaLightNE().getL2CP().getL2CpCiscoMacCDP().initAllPorts();
			model.getMetaLightNE().getL2CP().getL2CpCiscoMacPVST().initAllPorts();
		}
	}
	
	if (model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP))
	{
		// Loading the model value does not count as a user change.
		cb_bpduaddr.setSelectedItem( model.getBpduaddr());
		isBpduaddrChange = false ;
		// Initialises the L2CP MAC table that the renderer picks for the address currently stored
		// in the model.
		model.getMetaLightNE().getL2CP().getL2CPMAC(ProviderBridgeRenderer.getRenderer(model.getBpduaddr())).initAllPorts();
		// The listener is added only after the model value is selected, so that selection raises
		// no event that could set the flag.
		cb_bpduaddr.addItemListener(new ItemListener() 
		{
			@Override
			public void itemStateChanged(ItemEvent e) 
			{
				// The flag reflects only the last event: selecting a value other than the model's
				// sets it true, and any other event sets it false.
				isBpduaddrChange = ( e.getStateChange() == ItemEvent.SELECTED && !e.getItem().equals( ((StpConfigDialogModel) StpConfigDialogContent.this.model).getBpduaddr()) ) ; 
			}
		});
	}
	else
	{
		// Without provider bridge STP support the row stays in the layout but is hidden, and
		// isBpduaddrChange stays false, so the PEER check never fires.
		l_bpduaddr.setVisible(false) ;
		cb_bpduaddr.setVisible(false) ;
	}
	
    }

    // -------------------------------------------------------------------------
    private void jbInit() throws Exception
    {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_enable = new DialogBoldLabel();
	DialogBoldLabel l_stpType = new DialogBoldLabel();
	DialogBoldLabel l_maxAge = new DialogBoldLabel();
	DialogBoldLabel l_helloTime = new DialogBoldLabel();
	DialogBoldLabel l_frwdDelay = new DialogBoldLabel();
	DialogBoldLabel l_bridgePrio = new DialogBoldLabel();
	DialogNoteLabel l_note = new DialogNoteLabel();
	DialogPlainLabel l_sec1 = new DialogPlainLabel();
	DialogPlainLabel l_sec2 = new DialogPlainLabel();
	DialogPlainLabel l_sec3 = new DialogPlainLabel();
	
	this.setLayout(gridBagLayout1);
	l_enable.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Enable"));
	l_stpType.setText( GlobalResources.getLocalString( "StpConfigDialogContent.StpType"));
	l_maxAge.setText( GlobalResources.getLocalString( "StpConfigDialogContent.MaxAge"));
	l_helloTime.setText( GlobalResources.getLocalString( "StpConfigDialogContent.HelloTime"));
	l_frwdDelay.setText( GlobalResources.getLocalString( "StpConfigDialogContent.FrwdDelay"));
	l_bridgePrio.setText( GlobalResources.getLocalString( "StpConfigDialogContent.BridgePrio"));
	l_note.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Note"));
	l_bpduaddr.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Bpduaddr"));
	l_sec1.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Sec"));
	l_sec2.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Sec"));
	l_sec3.setText( GlobalResources.getLocalString( "StpConfigDialogContent.Sec"));

	// Range sizes: max age 6 to 40 (35 items), hello time 1 to 10, forward delay 4 to 30.
	for (int i = 6; i <= 40; i++)
	    cb_maxAge.addItem(new Integer(i));
	for (int i = 1; i <= 10; i++)
	    cb_helloTime.addItem(new Integer(i));
	for (int i = 4; i <= 30; i++)
	    cb_frwdDelay.addItem(new Integer(i));
	// Bridge priority steps by 4096 from 0 up to 60 * 1024 = 61440, giving 16 items: 0, 4096, 8192
	// and so on.
	for (int i = 0; i<=60 * 1024; i += 4 *1024)
	    cb_bridgePrio.addItem(new Integer(i));
	
	// Column 0 holds labels, column 1 the controls and column 2 the unit labels of the three timer
	// rows.
	this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	
	this.add(l_stpType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(cb_stpType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	
	// Timers take rows 3 to 5, priority row 6 and the BPDU address row 7; row 2 holds no
	// component.
	this.add(l_maxAge, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(cb_maxAge, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	this.add(l_sec1, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 40), 0, 0));

        this.add(l_helloTime, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(cb_helloTime, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	this.add(l_sec2, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	
	this.add(l_frwdDelay, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(cb_frwdDelay, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	this.add(l_sec3, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	
	this.add(l_bridgePrio, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
	this.add(cb_bridgePrio, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	
	this.add(l_bpduaddr, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
	this.add(cb_bpduaddr, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	
	// The note spans all three columns and fills both directions.
	this.add(l_note, new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

    }

    // -------------------------------------------------------------------------
	@Override
    public void setModelObject( DialogModel model )
    {
	super.setModelObject( model );
    }
	
	@Override
	public void setFocusOnErrorField()
	{
		//There are no text fields in here , so nothing to focus on
	}
	
	@Override
	   public boolean hasInputErrors()
	   {
	       StpConfigDialogModel model =(StpConfigDialogModel)this.model ;
	       
	       // A non-null result from isMacTunnellingHandler is an error whenever tunnelling by MAC
	       // is supported, whatever STP settings are selected.
	       if ( (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
	       	&& (model.isMacTunnellingHandler() != null ))
	       		return true ;
	       
	       // The transparency conflict counts only when the user has chosen RSTP with STP enabled.
	       if ( (model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY))
	        	       	&& (STPTypes.RSTP == cb_stpType.getSelectedItem())&&((BoolYN) cb_enable.getSelectedItem()).booleanValue()
	        	       	&& (model.isTRANSPARENThandler() != null ))
	        	       		return true ;
			  
	       // The peer conflict counts only if the last item event picked a BPDU address other than
	       // the model's.
	       if ( (model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP))
				&&(isBpduaddrChange)	
				&&(model.isPEERhandler())
				)
				return true ;
	       
	       // Required STP timer relation: 2*(forward delay - 1) >= max age >= 2*(hello time + 1)
       		int forward_delay = ((Integer)cb_frwdDelay.getSelectedItem()).intValue();
       		int max_age = ((Integer)cb_maxAge.getSelectedItem()).intValue();
      		int hello_time = ((Integer)cb_helloTime.getSelectedItem()).intValue();
       		
       		// Example: forward delay 15, max age 20 and hello 2 give 28 >= 20 >= 6, which passes;
       		// forward delay 4 with max age 20 gives 6 >= 20, which fails.
       		if(((2* (forward_delay -1)) >= max_age && max_age >= (2 *(hello_time + 1))))
       			return false;
       		else
       			return true;
	       
	   }
	
	//---------------------------------------------------------------------
    @Override
	public String getInputErrorMessage()
    {
    	StpConfigDialogModel model = (StpConfigDialogModel) this.model;

    	// Checks follow hasInputErrors in the same order, so the message describes the first
    	// failing rule.
    	if ((model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
    			&& (model.isMacTunnellingHandler() != null))
    		return MessageFormat.format(GlobalResources.getLocalString("StpConfigDialogContent.Error.TUNNELING"),
    				model.isMacTunnellingHandler());

    	if ((model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY))
    			&& (STPTypes.RSTP == cb_stpType.getSelectedItem() && ((BoolYN) cb_enable.getSelectedItem()).booleanValue())
    			&& (model.isTRANSPARENThandler() != null))
    		return MessageFormat.format(GlobalResources.getLocalString("StpConfigDialogContent.Error.TRANSPARENT"),
    				model.isTRANSPARENThandler());

    	// The message argument is rendered from the model's stored address, not from the new
    	// selection in cb_bpduaddr.
    	if ((model.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP))
    			&&(isBpduaddrChange)	
    			&&(model.isPEERhandler())
    			)
    		return MessageFormat.format(GlobalResources.getLocalString("StpConfigDialogContent.Error.PEER"),
 		            ProviderBridgeRenderer.getRenderer(model.getBpduaddr()));
    	
    	// Reached when none of the handler checks apply, which in hasInputErrors leaves only the
    	// timer relation as the failing rule.
    	return GlobalResources.getLocalString( "StpConfigDialogContent.Combination.Error"); 
    	       
    }
	
}
//====================================================================
