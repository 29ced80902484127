/*
 * Edits the spanning tree settings of a single port: enable, port priority, path cost and, outside
 * plain STP mode, edge port and link type. getFromModel fills the controls and shows or hides the
 * edge and link rows according to model.isStp(). performEdit writes the controls back and calls
 * the model's performEdit. hasInputErrors and getInputErrorMessage walk the same rules in the same
 * order, and needWarning and getWarningMessage share one condition for enabling STP on an isolated
 * port.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.StpLinkType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.StpPortConfigDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

//===========================================================================
public class StpPortConfigDialogContent extends InnerDialogContent
{
    /**
     * Upper path cost bound when model.isStp() is false; MIN_COST_PATH is the lower bound in both
     * modes.
     */
    private final static int RSTP_MAX_COST_PATH = 200000000; //(0x0BEBC200)
    /**
     * Upper path cost bound when model.isStp() is true.
     */
    private final static int  STP_MAX_COST_PATH = 65535;	 //(0xFFFF)
    private final static int  MIN_COST_PATH = 1 ;
    
    private final DialogComboBox    cb_enable = new DialogComboBox( BoolYN.class );
    private final DialogComboBox    cb_portPrio = new DialogComboBox();
    /**
     * Holds the path cost as text; it is parsed with new Integer in both hasInputErrors and
     * performEdit.
     */
    private final DialogTextField   tf_portPathCost = new DialogTextField();
    private final DialogComboBox    cb_edgePort = new DialogComboBox( BoolYN.class );
    /**
     * Edge port and link type labels are fields so getFromModel can hide them along with their
     * combos.
     */
    private final DialogBoldLabel   l_edgePort = new DialogBoldLabel();
    private final DialogComboBox    cb_linkType = new DialogComboBox( StpLinkType.class );
    private final DialogBoldLabel   l_linkType = new DialogBoldLabel();

    // -------------------------------------------------------------------------
    public StpPortConfigDialogContent( ControlDialog newControlDialog )
    {
        super( newControlDialog );
        try
        {
            // Exceptions from layout setup are printed and swallowed, so construction still
            // completes.
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    //----------------------------------------------------------------------
	@Override
	public boolean performEdit()
	{
	    StpPortConfigDialogModel model = (StpPortConfigDialogModel)this.model;

	    model.setStpPortEnable( (BoolYN) cb_enable.getSelectedItem());
	    model.setStpPortPrio( (Integer) cb_portPrio.getSelectedItem());
	    // new Integer throws NumberFormatException on empty or non-numeric text, so this expects
	    // hasInputErrors to have accepted the field first.
	    model.setStpPortPathCost( new Integer( tf_portPathCost.getText()));
	    model.setStpPortEdgePort( (BoolYN) cb_edgePort.getSelectedItem());
	    model.setStpPortlinkType( (StpLinkType) cb_linkType.getSelectedItem());
	    
	    model.performEdit();
	    return true;
	}
	
    // -------------------------------------------------------------------------
    @Override
	public Class<? extends DialogModel> getModelClass()
    {
        return StpPortConfigDialogModel.class;
    }

    // -------------------------------------------------------------------------
    @Override
    public void getFromModel()
    {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel)this.model;

        cb_enable.setSelectedItem( model.getStpEnabled());
        cb_portPrio.setSelectedItem( model.getPortPrio());
	tf_portPathCost.setText( model.getPortPathCost() + "");
        
        cb_edgePort.setSelectedItem( model.getEdgePort());
	cb_linkType.setSelectedItem( model.getlinkType());

	// In plain STP mode these rows are only hidden; their combos still hold the model values, and
	// performEdit still writes them back.
	if (model.isStp())
	{
		l_edgePort.setVisible(false);
		l_linkType.setVisible(false);
		cb_edgePort.setVisible(false);
		cb_linkType.setVisible(false);
	}
	else
	{
		l_edgePort.setVisible(true);
		l_linkType.setVisible(true);
		cb_edgePort.setVisible(true);
		cb_linkType.setVisible(true);
	}
	
    }

    // -------------------------------------------------------------------------
    private void jbInit() throws Exception
    {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_enable = new DialogBoldLabel();
	DialogBoldLabel l_portPrio = new DialogBoldLabel();
	DialogBoldLabel l_portPathCost = new DialogBoldLabel();

	this.setLayout(gridBagLayout1);

	l_enable.setText( GlobalResources.getLocalString( "StpPortConfigDialogContent.Enable"));
	l_portPrio.setText( GlobalResources.getLocalString( "StpPortConfigDialogContent.PortPrio"));
	l_portPathCost.setText( GlobalResources.getLocalString( "StpPortConfigDialogContent.PortPathCost"));
	l_edgePort.setText( GlobalResources.getLocalString( "StpPortConfigDialogContent.EdgePort"));
	l_linkType.setText( GlobalResources.getLocalString( "StpPortConfigDialogContent.LinkType"));
	
	// Port priority steps by 16 from 0 to 240, giving 16 items.
	for (int i = 0; i <= 240; i += 16)
	    cb_portPrio.addItem(new Integer(i));

	tf_portPathCost.setColumns(10);
	tf_portPathCost.setDocument(new IntegerDocument(9));
	cb_enable.setActionCommand("comboBoxChanged");
	
	this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
	// The right inset of 100 on each control leaves a gap between it and the panel's right edge.
	this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

        this.add(l_portPrio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
	this.add(cb_portPrio, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
	
	this.add(l_portPathCost, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));

	this.add(tf_portPathCost, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

	 this.add(l_edgePort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
	 this.add(cb_edgePort, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

	 this.add(l_linkType, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	 
	this.add(cb_linkType, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
	 	, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (5, 0, 0, 100), 0, 0));
    }

    // -------------------------------------------------------------------------
	@Override
    public void setModelObject( DialogModel model )
    {
	super.setModelObject( model );
    }

	// -------------------------------------------------------------------------
	@Override
	public boolean isSupportEnabledCheckBox()
	{
		// No enabled checkbox is offered, and changeEnabled below does nothing.
		return false;
	}
	
	//---------------------------------------------------------------------
	@Override
	public void changeEnabled( Boolean enabled )
	{}
	
	// -------------------------------------------------------------------------

	@Override
	public boolean hasInputErrors()
	{
		Integer costPath;
		try
		{
			// Parsing first means an empty or non-numeric field fails before any model query.
			costPath = new Integer( tf_portPathCost.getText());
		}
		catch( NumberFormatException e )
		{
			// empty path cost is an input error
			return true;
		}
		
		StpPortConfigDialogModel model = (StpPortConfigDialogModel)this.model ;	
		
		// A destination mirror port rejects the edit, whatever the path cost, when either mirror
		// feature is supported.
		if ( ( ( model.isSupported( SupportItem.PORT_MIRROR_SINGLE_2_MULTI ))
					||(model.isSupported( SupportItem.PORT_MIRROR_SINGLE_2_SINGLE )) )
					&& model.isAssignedAsDstMirrorPort() )
		{
			// When the port is selected as destination port,cannot change the STP port config
			return true;
		}
		else
		{
			int maxPathCost;
			// Example: a cost of 70000 passes when isStp() is false (limit 200000000) but fails
			// when it is true (limit 65535).
			if (model.isStp())
				maxPathCost = STP_MAX_COST_PATH;
			else
				maxPathCost = RSTP_MAX_COST_PATH;
			
			// && binds tighter than ||, so the last three terms form one test: LAG support, enable
			// set to YES and the port being a LAG member.
			if ( costPath.intValue() > maxPathCost || 
				costPath.intValue() < MIN_COST_PATH ||
			   (model.isSupported(SupportItem.LAG_ETH_PORTS))&&( (BoolYN)cb_enable.getSelectedItem() == BoolYN.YES )
			   										  		 &&(model.isPortLAGmember()) )
				return true;
			else
				return false;
		}
	}

	//---------------------------------------------------------------------
	@Override
	public String getInputErrorMessage()
	{		
		StpPortConfigDialogModel model =(StpPortConfigDialogModel)this.model ;
		// Follows the order of hasInputErrors; a field that failed to parse falls through to the
		// range message unless the mirror or LAG case applies.
		if (((model.isSupported( SupportItem.PORT_MIRROR_SINGLE_2_MULTI ))
				||(model.isSupported( SupportItem.PORT_MIRROR_SINGLE_2_SINGLE ))) 
				&& model.isAssignedAsDstMirrorPort())
		{
			return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrMsg.PortMirrorDst");
		}
		else
		{
			int maxPathCost;
			if (model.isStp())
				maxPathCost = STP_MAX_COST_PATH;
			else
				maxPathCost = RSTP_MAX_COST_PATH;
			
			if ((model.isSupported(SupportItem.LAG_ETH_PORTS)) && ( (BoolYN)cb_enable.getSelectedItem() == BoolYN.YES )
					&& (model.isPortLAGmember()))
				return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrorMsg.PortIsLAGmember");
			
			// The message pattern receives the minimum 1 and the current mode's maximum as its two
			// arguments.
			return  MessageFormat.format(GlobalResources.getLocalString("StpPortConfigDialogContent.PathCostInvalid.Error"),
						new Integer(MIN_COST_PATH),new Integer(maxPathCost));
		}

	}

	@Override
	public void setFocusOnErrorField()
	{
		// Focus goes to the path cost field even when the error came from the mirror or LAG rule.
		tf_portPathCost.requestFocus();
	}
	
	//---------------------------------------------------------------------
	@Override
	public String getWarningMessage()
	{
		
		StpPortConfigDialogModel model =(StpPortConfigDialogModel)this.model;
		// Warns when STP is being switched on for a port the model has disabled and the model
		// reports the port isolated; otherwise the superclass message is used.
		if ((cb_enable.getSelectedItem() == BoolYN.YES) && 
			(!model.getStpEnabled().booleanValue()) && 
			(model.isSTPAndPortIsolated()))
		{
			return GlobalResources.getLocalString("StpPortConfigDialogContent.WarnMsg.Protected");		
		}
		
		return super.getWarningMessage();
	}
	
	//---------------------------------------------------------------------
	@Override
	public boolean needWarning()
	{
		StpPortConfigDialogModel model =(StpPortConfigDialogModel)this.model;
		
		// Returns true only in the case that getWarningMessage answers with its own text.
		if ((cb_enable.getSelectedItem() == BoolYN.YES) && 
			(!model.getStpEnabled().booleanValue()) && 
			(model.isSTPAndPortIsolated()))
			return true;
		
		return false;
	}
	
	
}
