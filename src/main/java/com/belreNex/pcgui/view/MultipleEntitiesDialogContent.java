/*
 * Wraps an inner content panel beneath a shared "enabled" check box and forwards most dialog
 * operations to it. The inner panel is set once, either built by reflection from a class name or
 * passed in. Every delegating method assumes it has been set. The model must be a
 * MultipleEntitiesDialogModel: getFromModel copies its enabled flag into the box, and performEdit
 * writes the flag back before choosing whether the inner panel or the model itself performs the
 * edit. Rt-as-peer updates run only when the version support reports level 3.
 */
package com.belreNex.pcgui.view;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.model.dialog.DSx1DialogModel;
import com.belreNex.pcgui.model.dialog.ExtClkDialogModel;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;

import javax.swing.Action;
import javax.swing.JPanel;

public class MultipleEntitiesDialogContent extends DialogContent
{
  public MultiValueCheckBox mc_enabled = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel innerPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  DialogPlainLabel l_desc = new DialogPlainLabel();
  private InnerDialogContent innerContent;
  private boolean supportRtAsPeer;


  /**
   * arg[0] names the inner content class. With no further entries, its (ControlDialog) constructor
   * is used. Otherwise the remaining entries are forwarded to its (ControlDialog, String[])
   * constructor, so {"X", "a", "b"} passes {"a", "b"}. Any reflection or cast failure becomes an
   * InternalSoftwareException carrying the cause's message.
   */
  public MultipleEntitiesDialogContent(ControlDialog newControlDialog, String[] arg)
  {
    this(newControlDialog);
    InnerDialogContent innerContent = null;

    try {
      Class<?> innerContentClass = Class.forName(arg[0]);

      if (arg.length == 1) {
        Constructor<?> c = innerContentClass.getConstructor(ControlDialog.class);

        innerContent = (InnerDialogContent)
            c.newInstance(newControlDialog);
      } else {
        String[] forwardArg = new String[arg.length -1];

        System.arraycopy(arg, 1, forwardArg, 0, arg.length -1);

        Constructor<?> c = innerContentClass.getConstructor(ControlDialog.class, String[].class);

        innerContent = (InnerDialogContent)
            c.newInstance(newControlDialog, forwardArg);
      }

    } catch (Exception exc) {
      throw new InternalSoftwareException("failed to instantiate inner content: " + exc.getMessage());
    }

    setInnerContent(innerContent);

  }

  public MultipleEntitiesDialogContent(ControlDialog newControlDialog,
                                       InnerDialogContent innerContent)
  {
    this(newControlDialog);

    setInnerContent(innerContent);
  }

  /**
   * Builds only the frame. setInnerContent must follow before any delegating method runs, or those
   * methods throw NullPointerException on the null inner content.
   */
  public MultipleEntitiesDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public DialogContent getInnerContent()
  {
    return innerContent;
  }

  @Override
  public int getUpdateDelay()
  {
    return innerContent.getUpdateDelay();
  }

  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return innerContent.skipEditWhenNoUserInput();
  }

  public Boolean getEnablingState()
  {
    return mc_enabled.getSelected();
  }


  /**
   * Contents that do not support the enabled check box get it hidden and preset to true, so
   * hasInputErrors, needWarning and performEdit treat them as always enabled.
   */
  public void setInnerContent(InnerDialogContent newInnerContent)
  {
    innerContent = newInnerContent;
    innerPanel.add(innerContent, BorderLayout.CENTER);

    if (!innerContent.isSupportEnabledCheckBox()) {
      mc_enabled.setVisible(false);
      mc_enabled.setSelected(true); // will be overridden by getFromModel()
    }
  }

  public void setModelObject(DialogModel model)
  {
    // The inner content receives the model before the superclass stores it, so both see the same
    // object.
    innerContent.setModelObject(model);
    super.setModelObject(model);          // sets this.model
  }

  public void getFromModel()
  {
    MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel) this.model;

    mc_enabled.setSelected(model.getEnabled());
    // The check box stays editable only while the inner content allows deletion.
    mc_enabled.setEnabled(innerContent.canDelete());
  }

  /**
   * Without the check box, the inner content edits alone. A null box value writes nothing and
   * returns true. Otherwise the flag is stored first. ExtClk and DSx1 models always edit through
   * the inner content, with the Rt-as-peer update done first. Other models edit through the inner
   * content only when enabled. When disabled, they apply the Rt-as-peer update and then let the
   * model edit itself.
   */
  public boolean performEdit()
  {
    if (!innerContent.isSupportEnabledCheckBox()) {
      MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel) this.model;

      return innerContent.performEdit();
    }

    if (mc_enabled.getSelected() != null) {
      MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel) this.model;

      model.setEnabled(mc_enabled.getSelected());
      try {
        if (model instanceof ExtClkDialogModel ||
            model instanceof DSx1DialogModel) {
          // Rt-as-peer update is performed before the model update.
          if (supportRtAsPeer)
            innerContent.updateApplyToPeer();

          return innerContent.performEdit();
        }

        if (mc_enabled.getSelected()) {
          return innerContent.performEdit();
        }
        else {

          if (supportRtAsPeer)
            innerContent.updateApplyToPeer();

          return model.performEdit();
        }
      } catch (RuntimeException exc) {
        // A runtime exception from any branch is handed to the inner content, whose result becomes
        // the edit result.
        return innerContent.handleException(exc);
      }
    }

    return true;
  }

  public boolean isOperationAvailable()
  {
    return innerContent.isOperationAvailable();
  }

  public String getDenyReason()
  {
    return innerContent.getDenyReason();
  }

  /**
   * While a shown check box holds null, no input error is reported, matching performEdit, which
   * then skips the edit.
   */
  public boolean hasInputErrors()
  {
    if (innerContent.isSupportEnabledCheckBox() && mc_enabled.getSelected() == null)
      return false;
    else
      return innerContent.hasInputErrors();
  }

  public String getInputErrorMessage()
  {
    return innerContent.getInputErrorMessage();
  }

  public void setFocusOnErrorField()
  {
    innerContent.setFocusOnErrorField();
  }

  public boolean needWarning()
  {
    // Warnings are suppressed in the same null case as input errors.
    if (innerContent.isSupportEnabledCheckBox() && mc_enabled.getSelected() == null)
      return false;
    else
      return innerContent.needWarning();
  }

  public String getWarningMessage()
  {
    return innerContent.getWarningMessage();
  }

  public InputErrorMessage getInputErrorMessageIfNeeded()
  {
    return innerContent.getInputErrorMessageIfNeeded();
  }

  public WarningMessage getWarningMessageIfNeeded()
  {
    return innerContent.getWarningMessageIfNeeded();
  }

  /**
   * Falls back to MultipleEntitiesDialogModel when the inner content names no model class.
   */
  public Class<? extends DialogModel> getModelClass()
  {
    Class<? extends DialogModel> ret = innerContent.getModelClass();

    return ret != null ? ret : MultipleEntitiesDialogModel.class;
  }

  /**
   * The resource key is the inner class name plus ".TitleFormat.Multiple" or
   * ".TitleFormat.Single", chosen by the model's isMultiple.
   */
  public String getTitleFormat()
  {
    return GlobalResources.getLocalString(innerContent.getClass().getName() +
     ".TitleFormat." + (((MultipleEntitiesDialogModel) model).isMultiple() ? "Multiple" : "Single"));
  }

  public boolean isMultipleSelection()
  {
    return ((MultipleEntitiesDialogModel) getModelObject()).isMultiple();
  }

  /**
   * Row 0 holds the check box and the description label, and a left inset of -80 pulls the label
   * back toward the box. Row 1 spans both columns with the inner panel, which takes all extra
   * space.
   */
  private void jbInit() throws Exception
  {
    l_desc.setText("");
    mc_enabled.setText(GlobalResources.getLocalString("MultipleEntitiesDialogContent.CheckBoxEnabled"));
    // Every item change on the box is passed on to the inner content through changeEnabled.
    mc_enabled.addItemListener(new ItemListener()
      {
	public void itemStateChanged(ItemEvent e) { changeEnabled(); }
      });
    this.setLayout(gridBagLayout1);
    innerPanel.setLayout(borderLayout1);
    innerPanel.setOpaque(false);
    this.add(mc_enabled, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints
        .WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_desc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints
                                            .WEST, GridBagConstraints.NONE, new Insets(0, -80, 0, 0), 0, 0));
    this.add(innerPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints
        .CENTER, GridBagConstraints.BOTH, new Insets(5, 17, 0, 0), 0, 0));
  }


  void changeEnabled()
  {
    innerContent.changeEnabled(mc_enabled.getSelected());
  }

  public void changeSelectionState(boolean isSelected)
  {
    mc_enabled.setSelected(isSelected);
  }

  @Override
  public void setVersionSupport(MLSupport ver)
  {
    // Only the value 3 turns on the Rt-as-peer updates used in performEdit.
    supportRtAsPeer = (ver.getRtAsPeerSupport() == 3);
  }

  public String getCancelButtonLabel()
  {
    return innerContent.getCancelButtonLabel();
  }

  @Override
  public Action[] getActions()
  {
	return innerContent.getActions();
  }

  @Override
  public void dispose() {
	  innerContent.dispose();
  }

  public void setLabelText(String strDesc)
  {
    l_desc.setText(strDesc);
  }

}
