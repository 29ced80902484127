/*
 * Builds a configuration sub-view that stacks five titled groups of spectral profile kinds
 * (mode-specific PSD, line spectrum, DPBO, UPBO, RFI) plus a right-aligned pair of load and reset
 * buttons. Each group pairs a bold caption, a plain label showing how many profiles of that kind
 * exist against a maximum, and a link button that navigates to the matching profile list. The
 * constructor lays out all widgets once through jbInit. setModelObject then gives the links their
 * navigation targets, and refreshFromModel fills the count labels from the
 * DMTSpectralProfilesModel. The reset button asks for confirmation and then deletes all profiles
 * inside a progress window.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTDpboProfilesModel;
import com.belreNex.pcgui.model.config.DMTLineSpectrumProfilesModel;
import com.belreNex.pcgui.model.config.DMTModeSpecProfilesModel;
import com.belreNex.pcgui.model.config.DMTRfiProfilesModel;
import com.belreNex.pcgui.model.config.DMTSpectralProfilesModel;
import com.belreNex.pcgui.model.config.DMTUPboProfilesModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Config Screen sub-view that will hold profiles related to the DMT spectrum management, e.g.,
 * LineSpectrumProfile MIB objects.  A single such sub-view will have links opening the various
 * specific profile list views.
 */
public class DMTSpectralProfilesView extends ConfigView {
    /**
     * One link per profile kind. Their targets are assigned only in setModelObject, so until a
     * non-null model arrives these buttons carry text but no target from this class.
     */
    private final LinkButton buttonLinkLineSpectrumProfile = new LinkButton();
    private final LinkButton buttonLinkModeSpcPSDProfiles = new LinkButton();
    private final LinkButton buttonLinkDPBOProfiles = new LinkButton();
    private final LinkButton buttonLinkUPBOProfiles = new LinkButton();
    private final LinkButton buttonLinkRFIProfiles = new LinkButton();

    /**
     * Load and reset buttons, grouped in the right-aligned strip below the profile groups; both
     * get setEnabledOnReadOnly(false) in jbInit.
     */
    private final DynamicButton buttonLoadDMTSMode = new DynamicButton();
    private final DynamicButton buttonResetDMTSMode = new DynamicButton();

    /**
     * Each bold caption has a plain partner label whose text is rebuilt on every refreshFromModel;
     * the captions get fixed resource text in jbInit.
     */
    private final DialogBoldLabel labelLineSpectrumProfile = new DialogBoldLabel();
    private final DialogPlainLabel labelLineSpectrumProfileUsed = new DialogPlainLabel();

    private final DialogBoldLabel labelModeSpcPSDProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelModeSpcPSDProfilesUsed = new DialogPlainLabel();

    private final DialogBoldLabel labelDPBOProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelDPBOProfilesUsed = new DialogPlainLabel();

    private final DialogBoldLabel labelUPBOProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelUPBOProfilesUsed = new DialogPlainLabel();

    private final DialogBoldLabel labelRFI = new DialogBoldLabel();
    private final DialogPlainLabel labelRFIUsed = new DialogPlainLabel();

    /**
     * Any exception from jbInit is printed and swallowed, so a failure part-way leaves a partly
     * built view rather than failing construction.
     */
    public DMTSpectralProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_SPECTRAL_PROFILE);
        // treeLabelFormat and titleFormat are inherited fields, filled here from localized
        // patterns before the layout is built.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTSpectralProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTSpectralProfilesView.TitleFormat"));

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notify GUI component that its Model Object has been set or changed.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The superclass is updated first, so this.model is already set when refreshFromModel
        // later casts it; a null model stops here and leaves any earlier link targets in place.
        super.setModelObject(model);

        if(model == null)
            return;

        // Each link is given the model class of the list it opens, not a view class, so the link
        // needs no reference to the target view.
        buttonLinkLineSpectrumProfile.setNavigateToView(DMTLineSpectrumProfilesModel.class);

        buttonLinkModeSpcPSDProfiles.setNavigateToView(DMTModeSpecProfilesModel.class);

        buttonLinkUPBOProfiles.setNavigateToView(DMTUPboProfilesModel.class);
        buttonLinkDPBOProfiles.setNavigateToView(DMTDpboProfilesModel.class);

        buttonLinkRFIProfiles.setNavigateToView(DMTRfiProfilesModel.class);

    }

    /**
     * Need refresh current values to displayed field from model
     */
    @Override
    public void refreshFromModel() {
        // this.model must be a DMTSpectralProfilesModel or the cast throws ClassCastException;
        // with a null model the getter calls below throw NullPointerException.
        super.refreshFromModel();

        // initialize GUI components with values from the model
        DMTSpectralProfilesModel model = (DMTSpectralProfilesModel)this.model;

        // All five labels share one pattern, with argument 0 the current count and argument 1 the
        // maximum; with a pattern like "{0} / {1}", a count of 3 and a maximum of 16 give "3 /
        // 16".
        labelLineSpectrumProfileUsed.setText(
            MessageFormat.format(
                GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
                model.getDMTLineSpecProfilesCount(), model.getMaxDMTLineSpecProfiles()));

        labelModeSpcPSDProfilesUsed.setText(
            MessageFormat.format(
                GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
                model.getDMTModeSpecProfilesCount(), model.getMaxDMTModeSpecProfiles()));

        labelDPBOProfilesUsed.setText(
            MessageFormat.format(
                GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
                model.getDMTDPBOProfilesCount(), model.getMaxDMTDPBOProfiles() ));

        labelUPBOProfilesUsed.setText(
            MessageFormat.format(
                GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
                model.getDMTUPBOProfilesCount(), model.getMaxDMTUPBOProfiles()));

        labelRFIUsed.setText(
            MessageFormat.format(
                GlobalResources.getLocalString("DMTSpectralProfilesView.value.ProfilesInUse"),
                model.getDMTRfiProfilesCount(), model.getMaxDMTRfiProfiles()));
    }

    /**
     * Build the GUI.
     */
    private void jbInit() throws Exception {
        // Filler panel in the last grid row, the only cell with weighty 1.0, so spare height
        // collects below the groups and they stay pinned to the top.
        JPanel p_dummy = new JPanel();

        GroupPanel panelLineSpectrumProfile = new GroupPanel();

        GroupPanel panelModeSpcPSDProfiles = new GroupPanel();

        GroupPanel panelDPBOProfiles = new GroupPanel();

        GroupPanel panelUPBOProfiles = new GroupPanel();

        GroupPanel panelRFIProfiles = new GroupPanel();

        // Holds the load and reset buttons, right-aligned in the order they are added.
        JPanel panelDMTSmode = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        GridBagLayout gridBagLayout1 = new GridBagLayout();

        setLayout(gridBagLayout1);

        panelLineSpectrumProfile.setLayout(new GridBagLayout());
        panelModeSpcPSDProfiles.setLayout(new GridBagLayout());
        panelUPBOProfiles.setLayout(new GridBagLayout());
        panelRFIProfiles.setLayout(new GridBagLayout());

        // Non-opaque, so the background of this view shows through the filler and the button
        // strip.
        p_dummy.setOpaque(false);
        panelDMTSmode.setOpaque(false);

        // Both action buttons are configured the same way for read-only mode; the link buttons
        // keep their default behaviour.
        buttonLoadDMTSMode.setEnabledOnReadOnly(false);
        buttonResetDMTSMode.setEnabledOnReadOnly(false);

        panelLineSpectrumProfile
            .setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.LineSpectrumProfilePanelTitle"));
        panelModeSpcPSDProfiles
            .setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.ModeSpcPSDProfilesPanelTitle"));
        panelDPBOProfiles
            .setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.DPBOProfilesPanelTitle"));
        panelUPBOProfiles
            .setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.UPBOProfilesPanelTitle"));
        panelRFIProfiles
            .setTitle(GlobalResources.getLocalString("DMTSpectralProfilesView.RFIProfilesPanelTitle"));

        buttonLinkLineSpectrumProfile.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.LineSpectrumProfile"));
        buttonLinkModeSpcPSDProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.ModeSpcPSDProfiles"));
        buttonLinkDPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.DPBOProfiles"));
        buttonLinkUPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.UPBOProfiles"));
        buttonLinkRFIProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Link.RFIProfiles"));
        buttonLoadDMTSMode.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Button.LoadDMTSMODE"));
        buttonResetDMTSMode.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.Button.ResetDMTSMODE"));

        labelLineSpectrumProfile.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.LineSpectrumProfileUsed"));
        labelModeSpcPSDProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.ModeSpcPSDProfilesUsed"));
        labelDPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.DPBOProfilesUsed"));
        labelUPBOProfiles.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.UPBOProfilesUsed"));
        labelRFI.setText(GlobalResources.getLocalString("DMTSpectralProfilesView.label.RFIProfilesUsed"));

        // Load gets no listener here, only an action command naming a dialog class by its fully
        // qualified name. Renaming or moving that class goes unnoticed by the compiler, because
        // the name is held only as a string.
        buttonLoadDMTSMode.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.DMTProfilesCSVTemplateDialogContent");

        // Reset goes through this anonymous listener, so resetDMTSMode runs on the event thread
        // that delivered the click.
        buttonResetDMTSMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resetDMTSMode();
            }
        } );

        // Each group uses the same grid: caption at column 0 with a 19-pixel left indent, value at
        // column 1 with weightx 1.0 taking spare width, and the link one row lower, anchored
        // SOUTHEAST with a 10-pixel right inset.
        panelLineSpectrumProfile.add(labelLineSpectrumProfile,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelLineSpectrumProfile.add(labelLineSpectrumProfileUsed,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        panelLineSpectrumProfile.add(labelLineSpectrumProfile,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelLineSpectrumProfile.add(labelLineSpectrumProfileUsed,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        // Putting the link at gridy 1 places it on its own line under the caption and count,
        // pushed to the right edge.
        panelLineSpectrumProfile.add(buttonLinkLineSpectrumProfile,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        panelModeSpcPSDProfiles.add(labelModeSpcPSDProfiles,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelModeSpcPSDProfiles.add(labelModeSpcPSDProfilesUsed,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        panelModeSpcPSDProfiles.add(buttonLinkModeSpcPSDProfiles,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        panelUPBOProfiles.add(buttonLinkUPBOProfiles,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        // The RFI group follows the same caption, value and link pattern as the others.
        panelRFIProfiles.add(labelRFI,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelRFIProfiles.add(labelRFIUsed,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        panelRFIProfiles.add(buttonLinkRFIProfiles,
            new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        // DPBO group: caption, count, then link in the second row.
        panelDPBOProfiles.add(labelDPBOProfiles,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelDPBOProfiles.add(labelDPBOProfilesUsed,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        panelDPBOProfiles.add(buttonLinkDPBOProfiles,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        // UPBO group: caption and count in row 0; its link is added in row 1.
        panelUPBOProfiles.add(labelUPBOProfiles,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelUPBOProfiles.add(labelUPBOProfilesUsed,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        panelUPBOProfiles.add(buttonLinkUPBOProfiles,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        // Order of adding sets left-to-right order in the right-aligned FlowLayout: load first,
        // then reset.
        panelDMTSmode.add(buttonLoadDMTSMode);
        panelDMTSmode.add(buttonResetDMTSMode);

        // The groups are stacked in rows 0 to 4 in this order: mode-specific PSD, line spectrum,
        // DPBO, UPBO, RFI. This is not the order the fields are declared. Each spans the remaining
        // columns, fills horizontally and sits 5 pixels below the previous one.
        add(panelModeSpcPSDProfiles,
            new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelLineSpectrumProfile,
            new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelDPBOProfiles,
            new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelUPBOProfiles,
            new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelRFIProfiles,
            new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        // Row 5 starts at column 2, anchored EAST with no fill, so the button strip keeps its
        // preferred size at the right.
        add(panelDMTSmode,
            new GridBagConstraints(2, 5, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        // Row 6 takes all vertical weight; without it GridBagLayout would centre the stacked
        // groups vertically in a tall view.
        add(p_dummy,
            new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

    }

    /**
     * Disassociate this object from its model and clean up
     */
    @Override
    public void destroy()
    {
        // Only delegates to the superclass; this class holds no listeners or resources of its own
        // beyond its child components.
        super.destroy();
    }

    /**
     * Asks for confirmation, then runs the bulk delete off the calling path inside a
     * ProcessWindow. The model is read once here, so the task works on the model that was set when
     * the button was pressed.
     */
    public void resetDMTSMode() {
        DMTSpectralProfilesModel model = (DMTSpectralProfilesModel)this.model;
        String warnMsg = GlobalResources.getLocalString("DMTSpectralProfilesView.WarnMsg.DeleteProfiles");
        // A false result (the user declined) ends the method with nothing sent and no window
        // shown.
        boolean delete = MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warnMsg);

        if (delete) {
            // The progress window is tied to the network element reached through the model's meta
            // element and its pair, and shows the localized editing message over the top frame.
            ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {

                        // deleteAllProfiles can fail with either TL1 exception type, and each is
                        // reported in an error dialog instead of being thrown. If
                        // TL1MultiErrorsException extends TL1ErrorException, the catch order below
                        // is needed for the code to compile.
                        model.deleteAllProfiles();
                    }
                    catch (TL1MultiErrorsException e) {
                        // For the multi-error case the message text comes from the error the model
                        // records, through getTl1Error, and not from the caught exception.
                        MessageDialog.showErrorDialog(model.getTl1Error().toString());
                    }
                    catch (TL1ErrorException e) {
                        // For a single error the dialog shows the error description carried by the
                        // exception itself.
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }


}
