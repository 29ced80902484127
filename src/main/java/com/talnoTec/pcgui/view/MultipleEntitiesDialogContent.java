/*
 * Hosts an inner dialog content, either built by reflection from a class name or passed in, below
 * an enable check box and a description label, and forwards most dialog calls to it. The check box
 * state comes from a MultipleEntitiesDialogModel and gates validation, warnings and editing: a
 * null selection skips all three. performEdit writes the enabled flag to the model, then lets
 * either the inner content or the model alone perform the edit. setInnerContent must run before
 * any forwarding method, since they all dereference innerContent.
 */
package com.talnoTec.pcgui.view;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.model.dialog.DSx1DialogModel;
import com.talnoTec.pcgui.model.dialog.ExtClkDialogModel;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;

import javax.swing.Action;
import javax.swing.JPanel;

public class MultipleEntitiesDialogContent extends DialogContent {

    private static final long serialVersionUID = 1L;
    private InnerDialogContent innerContent;
    /**
     * Set by setVersionSupport; when true, performEdit calls updateApplyToPeer on the inner
     * content before edits that go through it.
     */
    private boolean supportRtAsPeer;
    public MultiValueCheckBox mc_enabled = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel innerPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    DialogPlainLabel l_desc = new DialogPlainLabel();

    /**
     * arg[0] names the inner content class. With one element the (ControlDialog) constructor is
     * used; otherwise the remaining elements go to the (ControlDialog, String[]) constructor, e.g.
     * {"X","a","b"} passes {"a","b"}. An empty array, a reflection failure or a class that is not
     * an InnerDialogContent all end in InternalSoftwareException carrying only the cause's
     * message.
     */
    public MultipleEntitiesDialogContent(ControlDialog newControlDialog, String[] arg) {
	this(newControlDialog);
	// This local shadows the field, which is set only through setInnerContent below.
	InnerDialogContent innerContent = null;
	try {
	    Class<?> innerContentClass = Class.forName(arg[0]);

	    if (arg.length == 1) {
		Constructor<?> c = innerContentClass.getConstructor(new Class[] { ControlDialog.class });
		innerContent = (InnerDialogContent) c.newInstance(new Object[] { newControlDialog });
	    } else {
		String[] forwardArg = new String[(arg.length - 1)];
		System.arraycopy(arg, 1, forwardArg, 0, (arg.length - 1));
		Constructor<?> c = innerContentClass
			.getConstructor(new Class[] { ControlDialog.class, String[].class });
		innerContent = (InnerDialogContent) c.newInstance(new Object[] { newControlDialog, forwardArg });
	    }
	} catch (Exception exc) {
	    throw new InternalSoftwareException("failed to instantiate inner content: " + exc.getMessage());
	}
	setInnerContent(innerContent);
    }

    public MultipleEntitiesDialogContent(ControlDialog newControlDialog, InnerDialogContent innerContent) {
	this(newControlDialog);
	setInnerContent(innerContent);
    }

    public MultipleEntitiesDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);
	try {
	    // Exceptions from layout setup are printed, not rethrown, so construction still completes.
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public DialogContent getInnerContent() {
	return innerContent;
    }

    @Override
    public int getUpdateDelay() {
	return innerContent.getUpdateDelay();
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
	return innerContent.skipEditWhenNoUserInput();
    }

    public Boolean getEnablingState() {
	return mc_enabled.getSelected();
    }

    public void setInnerContent(InnerDialogContent newInnerContent) {
	innerContent = newInnerContent;
	// When the inner content cannot use the check box, it is hidden and forced to selected, so
	// getEnablingState reports true.
	innerPanel.add(innerContent, BorderLayout.CENTER);
	if (!innerContent.isSupportEnabledCheckBox()) {
	    mc_enabled.setVisible(false);
	    mc_enabled.setSelected(true);
	}
    }

    @Override
    public void setModelObject(DialogModel model) {
	// The inner content receives the model before the superclass stores it, so both see the same
	// model object.
	innerContent.setModelObject(model);
	super.setModelObject(model);
    }

    @Override
    public void getFromModel() {
	// Assumes the model is a MultipleEntitiesDialogModel; the check box is editable only when the
	// inner content allows deletion.
	MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel) super.model;
	mc_enabled.setSelected(model.getEnabled());
	mc_enabled.setEnabled(innerContent.canDelete());
    }

    @Override
    public boolean performEdit() {
	// Without check box support the inner content alone decides the edit and the enabled flag is
	// never written.
	if (!innerContent.isSupportEnabledCheckBox()) {
	    MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel) super.model;
	    return innerContent.performEdit();
	} else if (mc_enabled.getSelected() != null) {
	    MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel) super.model;
	    model.setEnabled(mc_enabled.getSelected());
	    try {
		// For these two model types the inner content performs the edit whatever the enabled
		// state.
		if ((model instanceof ExtClkDialogModel) || (model instanceof DSx1DialogModel)) {
		    if (supportRtAsPeer) {
			innerContent.updateApplyToPeer();
		    }
		    return innerContent.performEdit();
		} else {
		    if (mc_enabled.getSelected()) {
			// enabling: let the inner content apply its edits
			return innerContent.performEdit();
		    } else {
			// disabling: only the model's enabled state is written
			if (supportRtAsPeer) {
			    innerContent.updateApplyToPeer();
			}
			return model.performEdit();
		    }
		}
	    } catch (RuntimeException exc) {
		// Runtime failures from any edit path are handed to the inner content, whose result
		// becomes the edit result.
		return innerContent.handleException(exc);
	    }
	}
	return true; // no enabling has been selected - nothing to do
    }

    @Override
    public boolean isOperationAvailable() {
	return innerContent.isOperationAvailable();
    }

    @Override
    public String getDenyReason() {
	return innerContent.getDenyReason();
    }

    @Override
    public boolean hasInputErrors() {
	// A null selection means nothing will be written, so input errors of the inner content are
	// ignored.
	if (innerContent.isSupportEnabledCheckBox() && (mc_enabled.getSelected() == null))
	    return false; // no enabling has been selected - nothing to verify
	return innerContent.hasInputErrors();
    }

    @Override
    public String getInputErrorMessage() {
	return innerContent.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
	innerContent.setFocusOnErrorField();
    }

    @Override
    public boolean needWarning() {
	if (innerContent.isSupportEnabledCheckBox() && (mc_enabled.getSelected() == null))
	    return false; // no enabling has been selected - nothing to warn
	return innerContent.needWarning();
    }

    @Override
    public String getWarningMessage() {
	return innerContent.getWarningMessage();
    }

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
	return innerContent.getInputErrorMessageIfNeeded();
    }

    @Override
    public WarningMessage getWarningMessageIfNeeded() {
	return innerContent.getWarningMessageIfNeeded();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
	Class<? extends DialogModel> ret = innerContent.getModelClass();
	// Falls back to the plain multi-entity model when the inner content names no model class.
	return (ret != null) ? ret : MultipleEntitiesDialogModel.class;
    }

    @Override
    public String getTitleFormat() {
	// The resource key is the inner class name plus ".TitleFormat.Multiple" or
	// ".TitleFormat.Single", e.g. "p.Foo.TitleFormat.Single" for a single entity.
	return GlobalResources
		.getLocalString(innerContent.getClass().getName() + ".TitleFormat."
				+ ((((MultipleEntitiesDialogModel) model).isMultiple()) ?
					"Multiple" : "Single"));
    }

    public boolean isMultipleSelection() {
	return ((MultipleEntitiesDialogModel) this.getModelObject()).isMultiple();
    }

    private void jbInit() throws Exception {
	l_desc.setText("");
	mc_enabled.setText(GlobalResources.getLocalString("MultipleEntitiesDialogContent.CheckBoxEnabled"));
	// Each change of the check box forwards the new selection, possibly null, to the inner
	// content.
	mc_enabled.addItemListener(new ItemListener() {
	    @Override
	    public void itemStateChanged(ItemEvent e) {
		changeEnabled();
	    }
	});
	this.setLayout(gridBagLayout1);
	innerPanel.setLayout(borderLayout1);
	innerPanel.setOpaque(false);
	// Check box and label share row 0, the label 5 pixels to the right; the inner panel spans both
	// columns in row 1, takes all extra space and is indented 17 pixels left with a 5 pixel top
	// gap.
	this.add(mc_enabled, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(l_desc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	this.add(innerPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						    GridBagConstraints.BOTH, new Insets(5, 17, 0, 0), 0, 0));
    }

    void changeEnabled() {
	innerContent.changeEnabled(mc_enabled.getSelected());
    }

    public void changeSelectionState(boolean isSelected) {
	mc_enabled.setSelected(isSelected);
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
	// True only when the reported rt-as-peer support level equals 3.
	supportRtAsPeer = (ver.getRtAsPeerSupport() == 3);
    }

    @Override
    public String getCancelButtonLabel() {
	return innerContent.getCancelButtonLabel();
    }

    @Override
    public Action[] getActions() {
	return innerContent.getActions();
    }

    @Override
    public void dispose() {
	innerContent.dispose();
    }

    public void setLabelText(String strDesc) {
	l_desc.setText(strDesc);
    }
}
