/*
 * Base for one side of a dual dialog: each instance can create and cache a matching peer content,
 * and subclasses supply that peer, the comparison results, their messages and the model class,
 * which throw InternalSoftwareException here until overridden. It also builds the localized inner
 * title key from the class name and the model's single or multiple state, and keeps the label
 * colors for compatible and incompatible fields.
 */
package com.belreNex.pcgui.view;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.util.InternalSoftwareException;

import java.awt.Color;

@SuppressWarnings("serial")
public class InnerDualDialogContent extends InnerDialogContent {
	
	/**
	 * The default foreground color for labels of compatible fields.
	 */
	protected final Color compatibleLabelFG = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
	/**
	 * The foreground color for labels of incompatible fields.
	 */
	protected final Color incompatibleLabelFG = UIResources.getColorResource("ObjectArea.FieldLabel.Error.FG");

	/**
	 * Created once, lazily, through getPeerContent.
	 */
	protected InnerDualDialogContent peerContent;

	public InnerDualDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}
	
	/**
	 * Created only on the first call; unless createPeerContent is overridden, peerContent stays
	 * null and every call throws.
	 */
	public InnerDualDialogContent getPeerContent() {
		if (peerContent == null)
			peerContent = createPeerContent();
		return peerContent;
	}
	
	protected InnerDualDialogContent createPeerContent() {
		throw new InternalSoftwareException ( "unmplemented method getPeerContent" );
	}
	
	/**
	 * Intended to highlight incompatible fields and change their colors
	 * accordingly; does nothing by default.
	 */
	public void checkCompatibility() {};
	
	public boolean hasComparingWarnings() {
		throw new InternalSoftwareException ( "unmplemented method hasComparingWarnings" );
	}

	public boolean hasComparingErrors() {
		throw new InternalSoftwareException ( "unmplemented method hasComparingErrors" );
	}
	
	public void setFocusOnIncompatibleField() {
		throw new InternalSoftwareException ( "unmplemented method setFocusOnIncompatibleField" );
	}

	public String getComparingWarningMessage() {
		throw new InternalSoftwareException ( "unmplemented method getComparingWarningMessage" );
	}

	public String getComparingErrorMessage() {
		throw new InternalSoftwareException ( "unmplemented method getComparingErrorMessage" );
	}
	
	/**
	 * Needs a peer on the model; then true when either side is enabled. This may create the peer
	 * on first use.
	 */
	public boolean needsCompatibilityCheck() {
		// The peer is obtained through getPeerContent, which creates it on first use.
		return model.isPeerAvailable() &&
			   ( isEnabled() || getPeerContent().isEnabled() );
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		throw new InternalSoftwareException ( "unmplemented method getModelClass" );
	}

	/**
	 * The model must be a DualDialogModel. Example: runtime class a.b.Foo with a multiple model
	 * gives key "a.b.Foo.InnerTitleFormat.Multiple", so each subclass needs its own resource keys.
	 */
	public String getInnerTitleFormat() {
		return GlobalResources.getLocalString ( getClass().getName() + ".InnerTitleFormat." + 
				( ( (DualDialogModel) model ).isMultiple() ? "Multiple" : "Single" ) );
	}

}
