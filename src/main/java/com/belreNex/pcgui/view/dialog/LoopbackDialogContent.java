/*
 * Lets the user pick one of two loopback types for an entity and applies it through
 * LoopbackDialogModel. jbInit only sets the layout, texts and button group. The controls are
 * placed by getFromModel, which picks a one-row layout with a note for ordinary entities, or a
 * two-row layout for a DSx1 port when CES is supported, and labels the buttons to match.
 * performEdit maps the first button back to a loopback type, and needWarning and getWarningMessage
 * flag an active connection. The dialog reports four TL1 loopback commands: operate and release,
 * each with and without the DSX1 modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.mlenum.DSx1LpbkType;
import com.belreNex.mlenum.LpbkType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LoopbackDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class LoopbackDialogContent extends DialogContent
{
    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    final ButtonGroup buttonGroup1 = new ButtonGroup();
    final JLabel jLabel1 = new JLabel();
    /**
     * rb_fac is the first choice (facility or line) and rb_eqpt the second (terminal or inward);
     * their texts are set in getFromModel.
     */
    private final EnumerationRadioButton rb_fac =
            new EnumerationRadioButton();
    private final EnumerationRadioButton rb_eqpt =
            new EnumerationRadioButton();
    private final DialogNoteLabel l_note = new DialogNoteLabel();

    public LoopbackDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returning false keeps the edit from being skipped when the user changed nothing, so
     * confirming with the preselected button still applies a loopback.
     */
    @Override
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    @Override
    public boolean performEdit()
    {
        LoopbackDialogModel model = (LoopbackDialogModel) this.model;
        // A skippable model gets no loopback type set; with CES supported a DSx1 port gets a DSx1
        // type, and any other entity a plain type.
        if (!model.canBeSkipped())
            if(model.isSupported(SupportItem.CES) && model.getEntity() instanceof DSx1Port) {
	                // A selected rb_fac means LINE, otherwise INWARD; on the other branch it means
	                // FACILITY, otherwise TERMINAL.
	                model.setDsx1LoopbackType(rb_fac.isSelected() ?
	                        DSx1LpbkType.LINE :
	                        DSx1LpbkType.INWARD);
            }
            else
                model.setLoopbackType(rb_fac.isSelected() ?
                        LpbkType.FACILITY :
                        LpbkType.TERMINAL);
        // The model's edit result is not passed on; this method returns true on every call.
        model.performEdit();
        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return LoopbackDialogModel.class;
    }

    @Override
    public void getFromModel()
    {
        final LoopbackDialogModel model = (LoopbackDialogModel) this.model;
        // On a node configured as RT the second button is enabled and the note hidden; elsewhere
        // the note shows and only the first button can be chosen. rb_fac is preselected so that a
        // choice always exists.
        final boolean isRT = model.getNEConfig() == NodeConfig.RT;
        this.l_note.setVisible(!isRT);
        this.rb_eqpt.setEnabled(isRT);
        this.rb_fac.setSelected(true);
        if(model.isSupported(SupportItem.CES)) {
	        // A DSx1 port under CES overrides the RT-based settings: the note stays hidden and
	        // both buttons are enabled whatever the node configuration.
	        if(model.getEntity() instanceof DSx1Port){
	            initDsx1();
	            this.rb_eqpt.setText(GlobalResources.getLocalString(DSx1LpbkType.INWARD));
	            this.rb_fac.setText(GlobalResources.getLocalString(DSx1LpbkType.LINE));
	            this.l_note.setVisible(false);
	            this.rb_eqpt.setEnabled(true);
	            this.rb_fac.setSelected(true);
	        }else{
	            init();
	            this.rb_fac.setText(GlobalResources.getLocalString(LpbkType.FACILITY));
	            this.rb_eqpt.setText(GlobalResources.getLocalString(LpbkType.TERMINAL));
	        	
	        }
        }else{
            init();
            this.rb_fac.setText(GlobalResources.getLocalString(LpbkType.FACILITY));
            this.rb_eqpt.setText(GlobalResources.getLocalString(LpbkType.TERMINAL));
        }
    }

    /**
     * Lays out the label and both buttons on row 0 and the note across row 1. An empty label on
     * row 2 takes all the vertical weight and pushes the rows to the top.
     */
    private void init(){
        this.setPreferredSize(new Dimension(200, 40));
        this.add(this.fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(this.rb_fac, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(this.rb_eqpt, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(this.l_note, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(this.jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    }
    /**
     * Stacks the two buttons in column 1 of rows 0 and 1 beside the label, adds neither the note
     * nor the filler label, and uses a preferred size of 240 by 40 instead of 200 by 40.
     */
    private void initDsx1(){
        this.setPreferredSize(new Dimension(240, 40));
        this.add(this.fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(this.rb_fac, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(this.rb_eqpt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }
    /**
     * No components are added here, so the panel stays empty until getFromModel calls init or
     * initDsx1.
     */
    private void jbInit() throws Exception
    {
        this.fieldLabel1.setText(GlobalResources
                .getLocalString("LoopbackDialogContent.Loopback"));
        this.setLayout(gridBagLayout1);
        this.l_note.setText(GlobalResources.getLocalString(
                "LoopbackDialogContent.Note"));
        this.buttonGroup1.add(this.rb_eqpt);
        this.buttonGroup1.add(this.rb_fac);
    }

    /**
     * Warns only when the model cannot be skipped and hasActiveConnection reports true;
     * getWarningMessage tests the same condition to choose its text.
     */
    @Override
    public boolean needWarning()
    {
        return !model.canBeSkipped() &&
                ((LoopbackDialogModel)model).hasActiveConnection().booleanValue() != Boolean.FALSE.booleanValue();
    }

    @Override
    public String getWarningMessage()
    {
        final Boolean hasConnection =
                ((LoopbackDialogModel) this.model).hasActiveConnection();
        // The entity AID fills the placeholder of the localized message; when the condition fails,
        // the base class message is used.
        if (!model.canBeSkipped() &&
                hasConnection.booleanValue() != Boolean.FALSE.booleanValue())
            return MessageFormat.format(
                    GlobalResources.getLocalString(
                    "LoopbackDialogContent.WarnMsg.WillAffectTrafic"),
                    ((LoopbackDialogModel) model).getEntityAID());
        return super.getWarningMessage();
    }
    
    /**
     * A DSx1 port gets its own title key; other entities use the class name plus .TitleFormat,
     * here com.belreNex.pcgui.view.dialog.LoopbackDialogContent.TitleFormat.
     */
    @Override
    public String getTitleFormat()
    {
    	LoopbackDialogModel model = (LoopbackDialogModel) this.model;
    	if (model.getEntity() instanceof DSx1Port){
    		return GlobalResources.getLocalString("LoopbackDialogContent.TitleFormat.DSx1Port");
    	}
    	else
    		return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat");
    }


    @Override
    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    }

    /**
     * Lists all four commands this dialog can send, operate and release of a loopback, each with
     * and without DSX1, without choosing among them.
     */
    public static String[] getTl1Command()
    {
        return new String[]{Tl1CommandBuilder.getCommand(
                        CommandVerb.RLS,
                        CommandModifier.LPBK),
                Tl1CommandBuilder.getCommand(
                        CommandVerb.OPR,
                        CommandModifier.LPBK),
                Tl1CommandBuilder.getCommand(
                        CommandVerb.RLS,
                        CommandModifier.LPBK,
                        CommandModifier.DSX1),
                Tl1CommandBuilder.getCommand(
                        CommandVerb.OPR,
                        CommandModifier.LPBK,
                        CommandModifier.DSX1)
        };
    }
}
