/*
 * Shows a fixed-size panel of service counters read from a ServiceStatisticsDialogModel and lets
 * the user clear them with one TL1 command. jbInit builds the four group panels and places every
 * label before any value is filled. After that, getFromModel copies model strings into the value
 * labels, and performEdit and performRefresh hand the work to the model. setOkButtonEnabled and
 * getInputErrorMessageIfNeeded share one permission test, built on the command string from
 * getTl1Command. The received group is gated twice: setVersionSupport decides visibility from a
 * support level, and getFromModel decides whether to write values from the element's support item.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceStatisticsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog showing per-service counters in four titled groups (forwarded, dropped, discarded,
 * received); OK runs the clear-statistics command, Refresh re-reads the counters, and the dialog
 * stays open after either.
 */
public class ServiceStatisticsDialogContent extends DialogContent{

    /**
     * Value labels for the discarded group, filled from the model's R counters. They are created
     * with the instance so that jbInit can place them and getFromModel can update them later.
     */
    final private DialogPlainLabel vRFrameDropp = new DialogPlainLabel();
    final private DialogPlainLabel vRByteDropp = new DialogPlainLabel();

    /**
     * Value labels for the dropped (Dropp) and forwarded (Pass) groups, filled from the model's YG
     * counters.
     */
    final private DialogPlainLabel vYGFrameDropp = new DialogPlainLabel();
    final private DialogPlainLabel vYGByteDropp = new DialogPlainLabel();
    final private DialogPlainLabel vYGFramePass = new DialogPlainLabel();
    final private DialogPlainLabel vYGBytePass = new DialogPlainLabel();

    /**
     * The received captions are fields, unlike the other bold labels, which are local to jbInit.
     * This is because setVersionSupport must later change their support level and visibility.
     */
    private final DialogBoldLabel lFromHslRxBytes = new DialogBoldLabel();
    private final DialogPlainLabel vFromHslRxBytes = new DialogPlainLabel();

    private final DialogBoldLabel lFromHslRxFrames = new DialogBoldLabel();
    private final DialogPlainLabel vFromHslRxFrames = new DialogPlainLabel();

    /**
     * Held as a field, unlike the other three group panels, so that setVersionSupport can hide the
     * whole received group.
     */
    private final DialogSubGroupPanel received_panel = new DialogSubGroupPanel();

    /**
     * The extra argument array is accepted for callers that pass one but is ignored; construction
     * is the same as the single-argument form.
     */
    public ServiceStatisticsDialogContent(ControlDialog newControlDialog, final String[] arg){
        this(newControlDialog);
    }

    public ServiceStatisticsDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        // Layout failures are printed and swallowed, so the dialog still opens with the button
        // labels set below even if jbInit stopped partway.
        try {
            // jbInit only builds labels and layout. Every value keeps the placeholder text until
            // getFromModel runs.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Button captions are looked up under this dialog's own resource keys. They are set after
        // jbInit, so they still apply when layout setup threw.
        setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
    }

    /**
     * The requested state is ignored: OK is enabled exactly when the user may run the
     * clear-statistics command, regardless of what the caller asks.
     */
    @Override
    public void setOkButtonEnabled(final boolean enabled) {
        // The permission test gets the one-element array from getTl1OperationConmmands, so the
        // outcome depends only on the clear command.
        if(model.isTl1CommandPermmited(getTl1OperationConmmands())) {
            super.setOkButtonEnabled(true);
        }else{
            super.setOkButtonEnabled(false);
        }
    }

    @Override
    public boolean performEdit(){
        // Clearing is handed to the model, and its boolean result is returned unchanged.
        return model.performEdit();
    }

    @Override
    public void performRefresh(){
        // Refresh is handed to the model; the labels change only when getFromModel is next called.
        model.performRefresh();
    }

    /**
     * Refreshes every counter label from the model; a null counter is shown as the localized "not
     * available" text rather than left at its previous value.
     */
    @Override
    public void getFromModel(){
        // The inherited model field has the general model type, so it is cast to reach the counter
        // getters. The cast assumes the model is the class returned by getModelClass.
        ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel) this.model;
        // On SDU4xx products the OK (clear) button is hidden; every other product shows it.
        if(model.getMetaLightNE().getProductSupport().isSDU4xx()){
            setOkButtonVisible(false);
        }else{
            setOkButtonVisible(true);
        }
        // Counter values are themselves passed through the localization lookup, so a raw number is
        // displayed only if the lookup returns it for an unknown key.
        vRFrameDropp.setText(model.getRFramesDropp() != null ?
                GlobalResources.getLocalString(model.getRFramesDropp()) :
                GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
        // Same null-to-not-available rule for the discarded bytes counter. Each getter is called
        // twice: once for the null test and once for the value.
        vRByteDropp.setText(model.getRByteDropp() != null ?
                GlobalResources.getLocalString(model.getRByteDropp()) :
                GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
        // The dropped group counters follow the same pattern as the discarded ones.
        vYGFrameDropp.setText(model.getYGFramesDropp() != null ?
                GlobalResources.getLocalString(model.getYGFramesDropp()) :
                GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
        vYGByteDropp.setText(model.getYGByteDropp() != null ?
                GlobalResources.getLocalString(model.getYGByteDropp()) :
                GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
        // The forwarded group counters follow the same pattern.
        vYGFramePass.setText(model.getYGFramePass() != null ?
                GlobalResources.getLocalString(model.getYGFramePass()) :
                GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
        vYGBytePass.setText(model.getYGBytePass() != null ?
                GlobalResources.getLocalString(model.getYGBytePass()) :
                GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));

        // The received counters are only written when the element reports per-EVC HSL receive
        // counter support; otherwise they keep their last text, initially "---".
        if(model.getMetaLightNE().isSupported(SupportItem.HSL_RX_COUNTERS_PER_EVC)){
            // When the item is supported but a counter is null, the not-available text replaces
            // the placeholder, just as in the other groups.
            vFromHslRxBytes.setText(model.getFromHslRxBytes() != null ?
                    GlobalResources.getLocalString(model.getFromHslRxBytes()) :
                    GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
            vFromHslRxFrames.setText(model.getFromHslRxFrames() != null ?
                    GlobalResources.getLocalString(model.getFromHslRxFrames()) :
                    GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        // Names the model type that getFromModel, getTitle and getTitleFormat cast this.model to.
        return ServiceStatisticsDialogModel.class;
    }

    /**
     * Builds the four group panels stacked in rows 1 to 4 and fills each with two label/value
     * rows.
     */
    private void jbInit() throws Exception {
        // These captions are locals because nothing refers to them again once they are laid out.
        final DialogBoldLabel lRFrameDropp = new DialogBoldLabel();
        final DialogBoldLabel lRByteDropp = new DialogBoldLabel();

        final DialogBoldLabel lYGFrameDropp = new DialogBoldLabel();
        final DialogBoldLabel lYGByteDropp = new DialogBoldLabel();
        final DialogBoldLabel lYGFramePass = new DialogBoldLabel();
        final DialogBoldLabel lYGBytePass = new DialogBoldLabel();

        // These three panels are locals because nothing changes their visibility after
        // construction.
        final DialogSubGroupPanel discarded_panel = new DialogSubGroupPanel();
        final DialogSubGroupPanel dropped_panel = new DialogSubGroupPanel();
        final DialogSubGroupPanel forwarded_panel = new DialogSubGroupPanel();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        this.setLayout(gridBagLayout1);
        // Preferred and maximum size are both fixed at 275 by 170 so the dialog cannot grow past
        // that when panels are shown.
        setPreferredSize(new Dimension(275, 170));
        setMaximumSize(new Dimension(275, 170));

        // Each group panel gets its own GridBagLayout, so the rows 0 and 1 used below count within
        // one panel, not across the dialog.
        discarded_panel.setLayout(new GridBagLayout());
        dropped_panel.setLayout(new GridBagLayout());
        forwarded_panel.setLayout(new GridBagLayout());
        received_panel.setLayout(new GridBagLayout());

        // The R captions use the Discarded keys and the YG captions use the Dropped and Forwarded
        // keys, matching the panel each caption is added to.
        lRFrameDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DiscardedFrames"));
        lRByteDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DiscardedBytes"));

        lYGFrameDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DroppedFrames"));
        lYGByteDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DroppedBytes"));
        lYGFramePass.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ForwardedFrames"));
        lYGBytePass.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ForwardedBytes"));
        lFromHslRxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ReceivedBytes"));
        lFromHslRxFrames.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ReceivedFrames"));

        // "---" is the placeholder until the first getFromModel; it is distinct from the localized
        // not-available text used for null counters.
        vRFrameDropp.setText("---");
        vRByteDropp.setText("---");

        vYGFrameDropp.setText("---");
        vYGByteDropp.setText("---");
        vYGFramePass.setText("---");
        vYGBytePass.setText("---");

        vFromHslRxBytes.setText("---");
        vFromHslRxFrames.setText("---");

        discarded_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DiscardedPanelTitle"));
        dropped_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DroppedPanelTitle"));
        forwarded_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ForwardedPanelTitle"));
        received_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ReceivedPanelTitle"));

        // Tells Swing to run the current focus owner's input verifier before this panel can take
        // focus.
        setVerifyInputWhenFocusTarget(true);

        // Groups start at row 1, so row 0 stays empty. Each group spans two columns and has
        // weights of 1.0, so the groups share extra height equally and fill their cells.
        this.add(forwarded_panel,        new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(dropped_panel,      new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        this.add(discarded_panel,      new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The received panel keeps row 4 even when hidden. GridBagLayout gives no space to
        // invisible components, so in that case the other three groups take the full height.
        this.add(received_panel,      new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        //Discarded frames row
        discarded_panel.add(lRFrameDropp,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        // The value shares cell (0,row) with its label and spans two columns; the 150-pixel left
        // inset is what places it beside the label instead of on top of it, so long label text can
        // overlap the value.
        discarded_panel.add(vRFrameDropp,          new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Discarded bytes row
        discarded_panel.add(lRByteDropp,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        // The second row of each group repeats the first at gridy 1. The caption has weightx 0 and
        // the value has 1.0, so any extra width goes to the value's cell.
        discarded_panel.add(vRByteDropp,          new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Dropped frames row
        dropped_panel.add(lYGFrameDropp,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        dropped_panel.add(vYGFrameDropp,          new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Dropped bytes row
        dropped_panel.add(lYGByteDropp,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        dropped_panel.add(vYGByteDropp,          new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Forwarded frames row
        forwarded_panel.add(lYGFramePass,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        forwarded_panel.add(vYGFramePass,          new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Forwarded bytes row
        forwarded_panel.add(lYGBytePass,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        forwarded_panel.add(vYGBytePass,          new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Received bytes row
        received_panel.add(lFromHslRxBytes,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        received_panel.add(vFromHslRxBytes,          new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));

        //Received frames row
        received_panel.add(lFromHslRxFrames,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
        received_panel.add(vFromHslRxFrames,          new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,150,0,0), 0, 0));
    }

    /**
     * Returning false keeps the dialog open after clearing so the refreshed counters can be read.
     */
    @Override
    public boolean disposeAfterEdit(){
        return false;
    }
    @Override
    public boolean isRefreshEnabled(){
        // Refresh is always offered, whatever the permission check decides for OK.
        return true;
    }

    @Override
    public String getTitle(){
        // Title parameters come from the model and are substituted into the product-specific
        // pattern chosen by getTitleFormat.
        final ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel)this.model;
        // Example: with parameters {"3"} and a pattern containing {0}, the 3 is inserted where {0}
        // appears. Parameters that the pattern does not reference are ignored.
        final Object [] newTitle = model.getTitleParams();
        return MessageFormat.format(getTitleFormat(),newTitle);
    }

    @Override
    public String getTitleFormat(){
        final ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel)this.model;
        // ML640 and ML650 use their own title pattern; all other products share the default one.
        if(model.getMetaLightNE().getProductSupport().isModel640()||
                model.getMetaLightNE().getProductSupport().isModel650()){
            // Both title keys carry the full package-qualified prefix, unlike the short keys used
            // elsewhere in this class. Renaming the class or its package therefore needs the
            // resource entries renamed as well.
            return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ServiceStatisticsDialogContent.TitleFormat.ML640.650");
        }
        return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ServiceStatisticsDialogContent.TitleFormat");
    }

    @Override
    public String getWarningMessage(){
        // Clearing always asks for confirmation, and the message names the same service as the
        // title.
        return MessageFormat.format(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ClearServiceStats.WarnMSG"), model.getTitleParams());
    }

    @Override
    public boolean needWarning(){
        // This is a constant true, so getWarningMessage must produce a usable message for every
        // model it is shown with.
        return true;
    }

    /**
     * The whole received group is shown only at support level 3, the same rule as the individual
     * label visibility below.
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
        received_panel.setVisible(sup.getHslRxCountersPerEvcSupport() == 3);

        // The support level is read again for each use. Each received label gets both the raw
        // level through setSupport and a visibility derived from that level.
        lFromHslRxBytes.setSupport(sup.getHslRxCountersPerEvcSupport());
        // Only support level 3 makes the received counters visible; any other level hides them
        // while still passing the level to setSupport.
        lFromHslRxBytes.setVisible(sup.getHslRxCountersPerEvcSupport() == 3);
        // The value labels get the same level and visibility as their captions, so a caption is
        // never shown without its value.
        vFromHslRxBytes.setSupport(sup.getHslRxCountersPerEvcSupport());
        vFromHslRxBytes.setVisible(sup.getHslRxCountersPerEvcSupport() == 3);

        lFromHslRxFrames.setSupport(sup.getHslRxCountersPerEvcSupport());
        lFromHslRxFrames.setVisible(sup.getHslRxCountersPerEvcSupport()== 3);
        vFromHslRxFrames.setSupport(sup.getHslRxCountersPerEvcSupport());
        vFromHslRxFrames.setVisible(sup.getHslRxCountersPerEvcSupport()== 3);
    }

    @Override
    public boolean isOKEnabled() {
        // OK is reported as enabled unconditionally here. The permission check lives in
        // setOkButtonEnabled and getInputErrorMessageIfNeeded.
        return true;
    }

    /**
     * Returns null when the command is permitted, otherwise a "command not permitted" message;
     * this mirrors the OK-button rule above.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded(){
        // This uses the same permission test as setOkButtonEnabled, so the two never disagree for
        // the same model state.
        if(model.isTl1CommandPermmited(getTl1OperationConmmands())) {
            return null;
        }else{
            // A new message object is created on each call, and only its text is set.
            InputErrorMessage inputErrorMessage = new InputErrorMessage();
            inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            return inputErrorMessage;
        }
    }
    @Override
    public String[] getTl1OperationConmmands() {
        // Wraps the single clear command in a new array on every call. Both permission checks pass
        // this array to the model.
        return (new String[]{getTl1Command()});
    }


    /**
     * Static so the same INIT STATS SERVICE command string can be obtained without a dialog
     * instance, for permission checks.
     */
    static public String getTl1Command(){
        // The exact command text comes from Tl1CommandBuilder. Changing the verb or modifiers here
        // changes what both permission checks ask the model about.
        return(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE));
    }

}
