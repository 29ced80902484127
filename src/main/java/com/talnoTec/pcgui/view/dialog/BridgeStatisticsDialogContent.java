/*
 * Shows a bridge's two frame-drop counters in a small Swing dialog and runs a statistics command
 * on that bridge from its OK button. The constructor builds a two-row label grid, and getFromModel
 * copies the counters from the BridgeStatisticsDialogModel into the value labels. OK, refresh,
 * warning and title requests are passed to the model. Whether OK is enabled, and whether an input
 * error is reported, both depend on the model permitting the INIT STATS BRIGDE TL1 command built
 * by getTl1Command.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BridgeStatisticsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class BridgeStatisticsDialogContent extends DialogContent
{

	public BridgeStatisticsDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		// Delegates to the one-argument constructor, so the array has no effect on layout or
		// labels.
		this(newControlDialog);
	}
	public BridgeStatisticsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		// If jbInit throws, the trace is printed and construction still goes on to set the three
		// button labels.
		try {
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		this.setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
		this.setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
		this.setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
	}

    @Override
	public void setOkButtonEnabled( boolean enable) {
    	// The enabled state comes only from the model's permission check on the TL1 command list,
    	// so OK follows the same rule as getInputErrorMessageIfNeeded.
    	if( model.isTl1CommandPermmited(getTl1OperationConmmands())){
    		super.setOkButtonEnabled( true);
    	} else{
    		super.setOkButtonEnabled( false);
    	}
    }

	public boolean performEdit( )
	{
            return model.performEdit();
	}
	
	public void performRefresh()
	{
		model.performRefresh();
	}

	@Override
	public void getFromModel()
	{
		// Casts the inherited model to the type that getModelClass declares, to reach the two
		// counter getters.
		BridgeStatisticsDialogModel model = (BridgeStatisticsDialogModel)this.model;
		Long droppedFrames = model.getDroppedFrames();
		// A null counter is shown as an empty label rather than the text "null".
		valueDroppedFrames.setText(droppedFrames == null ? "" : droppedFrames.toString());
		Long ruleDropFrame = model.getRulesDroppedFrames();
		valueRuleDroppedFrame.setText(ruleDropFrame == null ? "" : (Object) ruleDropFrame);
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return BridgeStatisticsDialogModel.class;
	}
	
	private final DialogBoldLabel labelDroppedFrames = new DialogBoldLabel();
	private final DialogPlainLabel valueDroppedFrames = new DialogPlainLabel();
	
	private final DialogBoldLabel labelRuleDroppedFrame = new DialogBoldLabel();
	private final DialogPlainLabel valueRuleDroppedFrame = new DialogPlainLabel();

	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);
		
		this.setPreferredSize(new Dimension(180, 70));
		this.setMaximumSize(new Dimension(180, 70));
		
		labelDroppedFrames.setText(GlobalResources.getLocalString("BridgeStatisticsDialogContent.Label.DroppedFrames"));
		labelRuleDroppedFrame.setText(GlobalResources.getLocalString("BridgeStatisticsDialogContent.Label.RuleDroppedFrame"));
		
		// Anchor 17 is GridBagConstraints.WEST and fill 0 is NONE, so each label keeps its own
		// size and sits at the left of its cell. The single constraints object is reused, giving a
		// 2x2 grid: label at column 0 and value at column 1, on rows 0 and 1.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0);
		
		panel.add(labelDroppedFrames, grids);
		grids.gridx++;
		panel.add(valueDroppedFrames, grids);
		// Column is reset before the row is advanced so the second label starts at the left edge.
		grids.gridx=0;
		grids.gridy++;
		panel.add(labelRuleDroppedFrame, grids);
		grids.gridx++;
		panel.add(valueRuleDroppedFrame, grids);
		
		this.add(panel, new GridBagConstraints(	0, 0, 1, 1, 1.0D, 1.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
	}

    @Override
	public boolean disposeAfterEdit()
	{
		return false;
	}
    
    @Override
	public boolean isRefreshEnabled()
	{
		return true;
	}
    
    @Override
    public String getTitle()
    {
    	BridgeStatisticsDialogModel model = (BridgeStatisticsDialogModel)this.model;
    	Object[] newTitle = model.getTitleParams();
    	// Fills the localized pattern with the model's title parameters. For example, the pattern
    	// "Bridge {0}" with the parameters {"B1"} yields "Bridge B1".
    	return MessageFormat.format(getTitleFormat() , newTitle);
    }

	@Override
	public String getTitleFormat()
	{
		return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.BridgeStatisticsDialogContent.TitleFormat");
	}
	
    @Override
    public WarningMessage getWarningMessageIfNeeded()
    {
        // A warning is built on every call, using the same title parameters as the dialog title.
        WarningMessage warnMessage = new WarningMessage();
        warnMessage.setMessage(MessageFormat.format(
            GlobalResources.getLocalString("BridgeView.ClearStats.WarnMSG"),
            model.getTitleParams()));
    	return warnMessage;
    }
    
    @Override
    public boolean isOKEnabled()
    {
        return true;
    }
    
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
    	// Null means no error. Otherwise a "command not permitted" message is returned.
    	if( model.isTl1CommandPermmited(getTl1OperationConmmands())){
    		return null;
    	}

    	InputErrorMessage inputErrorMessage = new InputErrorMessage();
		inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
    	return inputErrorMessage;
	}
	
	@Override
	public boolean needRefresh()
	{
		return true;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command() };
	}
	
	public static String getTl1Command(){
		// Static, so the same command text can be built without a dialog instance. It is the only
		// entry in getTl1OperationConmmands, which feeds both permission checks.
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.BRIGDE);
	}
}
