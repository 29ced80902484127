/*
 * Base for one side of a dual dialog: it holds label colours for compatible and incompatible
 * fields and a peer content created lazily by the same object. Most hooks here throw
 * InternalSoftwareException. A subclass used by DualDialogContent must override createPeerContent,
 * getModelClass and any comparing method that its checks reach. checkCompatibility does nothing by
 * default.
 */
package com.talnoTec.pcgui.view;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.util.InternalSoftwareException;

import java.awt.Color;

public class InnerDualDialogContent extends InnerDialogContent
{
	protected final Color compatibleLabelFG=UIResources.getColorResource("ObjectArea.FieldLabel.FG");
	protected final Color incompatibleLabelFG=UIResources.getColorResource("ObjectArea.FieldLabel.Error.FG");
	
	/**
	 * Cached by getPeerContent; createPeerContent is called again on each request until it returns
	 * a non-null value.
	 */
	protected InnerDualDialogContent peerContent;
	
	public InnerDualDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
	}
	
	/**
	 * Creates the peer on the first call and returns the cached instance afterwards.
	 */
	public InnerDualDialogContent getPeerContent()
	{
		if (peerContent==null) peerContent=createPeerContent();
		return peerContent;
	}
	
	protected InnerDualDialogContent createPeerContent()
	{
		throw new InternalSoftwareException("unmplemented method getPeerContent");
	}

    public boolean hasComparingWarnings()
    {
    	throw new InternalSoftwareException("unmplemented method hasComparingWarnings");
    }

    public boolean hasComparingErrors()
    {
    	throw new InternalSoftwareException("unmplemented method hasComparingErrors");
    }
    
	public void setFocusOnIncompatibleField()
	{
    	throw new InternalSoftwareException("unmplemented method setFocusOnIncompatibleField");
	}
    
    public String getComparingWarningMessage()
    {
    	throw new InternalSoftwareException("unmplemented method getComparingWarningMessage");
    }
    
    public String getComparingErrorMessage()
    {
    	throw new InternalSoftwareException("unmplemented method getComparingErrorMessage");
    }
    
    public void checkCompatibility()
    {
    }
    
    /**
     * True only when a peer exists and at least one side is enabled, e.g. local disabled and peer
     * enabled still gives true.
     */
    public boolean needsCompatibilityCheck()
    {
    	// The peer is obtained through getPeerContent, which creates it on first use.
    	return model.isPeerAvailable() && (isEnabled() || getPeerContent().isEnabled());
    }

	public Class<? extends DialogModel> getModelClass()
	{
		throw new InternalSoftwareException("unmplemented method getModelClass");
	}
	
    /**
     * The key is built from the runtime class name, so each subclass has its own entries, e.g.
     * com.x.Foo with a multiple model looks up com.x.Foo.InnerTitleFormat.Multiple.
     */
    public String getInnerTitleFormat()
    {
        return GlobalResources.getLocalString(getClass().getName()+".InnerTitleFormat."+(((DualDialogModel)model).isMultiple()?"Multiple":"Single"));
    }

}
