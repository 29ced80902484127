/*
 * Switches the CES clock's timing reference using four radio buttons in one group: primary,
 * secondary, holdover and free run. getFromModel first labels and enables primary and secondary
 * from the model's source AIDs. It then resets their enabled state from the OK flags. Finally it
 * preselects a button from the current reference and CES status. performEdit passes the chosen
 * DSx1TimingReference to the model. An empty selection counts as an input error. The command is
 * OPR with the SYNCSW modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.CESStatus;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CesClockSwitchDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class CesClockSwitchDialogContent extends DialogContent {
  
  private static final long serialVersionUID = -3535710835665213295L;
  
  /**
   * Each button carries its DSx1TimingReference value. The group returns that value as its
   * selection, which performEdit casts back.
   */
  private final EnumerationRadioButton rb_pri = new EnumerationRadioButton(DSx1TimingReference.PRI);
  private final EnumerationRadioButton rb_sec = new EnumerationRadioButton(DSx1TimingReference.SEC);
  private final EnumerationRadioButton rb_holdOver = new EnumerationRadioButton(DSx1TimingReference.HOLD_OVER);
  private final EnumerationRadioButton rb_FreeRun = new EnumerationRadioButton(DSx1TimingReference.FRRE_RUN);
  private final EnumerationButtonGroup group = new EnumerationButtonGroup(DSx1TimingReference.class);
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();

  public CesClockSwitchDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  @Override
  public boolean skipEditWhenNoUserInput() {
    return false;
  }


  @Override
  public boolean performEdit() {
    ((CesClockSwitchDialogModel)model).setTargetReference((DSx1TimingReference)group.getSelectedValue());
    return model.performEdit();
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return CesClockSwitchDialogModel.class;
  }



  @Override
  public void getFromModel() {
    final CesClockSwitchDialogModel model = (CesClockSwitchDialogModel)this.model;
    CAid pri = model.getPrimarySource();
    CAid sec = model.getSecondarySource(); 
    // A null primary source leaves the "not defined" label from jbInit in place, and the button is
    // unticked and disabled.
    if(pri != null)
    {
    	// A source whose prefix is NONE shows the localized NONE text in the label, and the button
    	// is unticked and disabled.
    	if(pri.getPrefix().equals(AIDPrefix.NONE))
    	{
    		rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), 
                    GlobalResources.getLocalString(AIDPrefix.NONE)));
    		rb_pri.setSelected(false);
    		rb_pri.setEnabled(false);
    	}
    	else
    	{
    		rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), 
        		    pri));
    		
    		// This enabled state is provisional. The OK-flag check below sets the final value.
    		rb_pri.setEnabled(true);
    	}
    }
    else
    {
    	rb_pri.setSelected(false);
    	rb_pri.setEnabled(false);
    }
    if(sec != null)
    {
    	if(sec.getPrefix().equals(AIDPrefix.NONE))
    	{
    		rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), 
                    GlobalResources.getLocalString(AIDPrefix.NONE)));
    		rb_sec.setSelected(false);
    		rb_sec.setEnabled(false);
    	}
    	else
    	{
		    rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), 
		        sec));
		    rb_sec.setEnabled(true);
    	}
    }
    else
    {
    	rb_sec.setSelected(false);
    	rb_sec.setEnabled(false);
    }
    
    // This sets the final enabled state of primary, whatever the prefix checks above set. It is
    // enabled only when the source is non-null and the OK flag is exactly Boolean.TRUE, so a null
    // or false flag disables it.
    if((model.getPrimarySource() != null) && (model.getPrimaryOK() == Boolean.TRUE))
    {
      rb_pri.setEnabled(true);
    	
    }
    else
    	rb_pri.setEnabled(false);
    
    // The same rule is applied to secondary, using its own source and OK flag.
    if((model.getSecondarySource() != null) && (model.getSecondaryOK() == Boolean.TRUE))
    {
      rb_sec.setEnabled(true);
    }
    else
      rb_sec.setEnabled(false);
    	
    
    // An INT reference means the clock is on neither source, so the CES status picks the button.
    // HOLDOVER ticks and enables holdover. FREERUN ticks free run and disables holdover. Any other
    // status leaves nothing ticked.
    if(((model.getSelected() != null) && (TimingReference.INT.getValue().equals(model.getSelected().getValue())))){
        if(model.getStatus().getTl1value().equals(CESStatus.HOLDOVER.getTl1value())){
            rb_holdOver.setSelected(true);
            rb_sec.setEnabled(rb_sec.isEnabled());
            rb_pri.setEnabled(rb_pri.isEnabled());
            rb_holdOver.setEnabled(true);
        }
        else if((model.getSelected() != null) && ((CESStatus.FREERUN.getTl1value().equals(model.getStatus().getTl1value())))){
            rb_FreeRun.setSelected(true);
            rb_sec.setEnabled(rb_sec.isEnabled());
            rb_pri.setEnabled(rb_pri.isEnabled());
            rb_holdOver.setEnabled(false);
        }
    }
    else if((model.getSelected() != null) && (TimingReference.PRI.getValue().equals(model.getSelected().getValue())))
      rb_pri.setSelected(true);
    else
      rb_sec.setSelected(true);
  }
  
  @Override
  public boolean hasInputErrors()
  {
    // The only input error is having no button selected.
    return (group.getSelectedValue() == null);
  }
  
  
  @Override
  public String getInputErrorMessage()
  {
    if (group.getSelectedValue() == null)
      return GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection");
    else
      return super.getInputErrorMessage();
  }
  
  @Override
  public void setFocusOnErrorField()
  {
    // With nothing selected there is no field to focus, so the method returns early. Otherwise the
    // base class handles focus.
    if (group.getSelectedValue() == null)
      return;
    else
      super.setFocusOnErrorField();
  }

  private void jbInit() throws Exception {
    // These placeholder labels stay visible for any source that getFromModel does not relabel.
    this.rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
    this.setLayout(gridBagLayout1);
    this.rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
    this.rb_holdOver.setText(GlobalResources.getLocalString("CesClockSwitchDialogContent.holdOver"));
    this.rb_FreeRun.setText(GlobalResources.getLocalString("CesClockSwitchDialogContent.FreeRun"));
    // All four buttons belong to this one group, which is what getSelectedValue reads.
    group.add(rb_pri);
    group.add(rb_sec);
    group.add(rb_FreeRun);
    group.add(rb_holdOver);
    
    // The buttons sit in a single column in rows 0 to 3. The secondary and free-run rows have a
    // vertical weight of 1.0, so they take up any extra height.
    this.add(rb_pri, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    this.add(rb_sec, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    this.add(rb_holdOver, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    this.add(rb_FreeRun, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  public static String getTl1Command()
  {
   return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.SYNCSW);
  }
  
}
