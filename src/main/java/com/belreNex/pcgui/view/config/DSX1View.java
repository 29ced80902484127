/*
 * Shows one DSX1 port as a Swing configuration screen, with a configuration group, an
 * alarms/performance-monitoring panel and a loopback details group stacked vertically. The
 * constructor builds the whole layout once through jbInit, and the label and button fields stay
 * the shared state for every later call. setModelObject attaches a model, points the alarms table
 * at it and picks label wording by PWE support. refreshFromModel then copies the model's values
 * into the value labels, and setVersionSupport and initButtonsActions adjust visibility and bind
 * buttons to dialog classes. refreshFromModel and setECIDValue cast getModel() to DSX1Model, so a
 * DSX1Model must be set before they run.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.mlenum.DSx1LpbkType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DSX1Model;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.pcgui.view.dialog.DSx1DialogContent;
import com.belreNex.pcgui.view.dialog.LoopbackDialogContent;
import com.belreNex.pcgui.view.dialog.PMConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PMInitDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class DSX1View extends AlarmedConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView{

    private final FieldLabel l_StateLabel = new FieldLabel();
    private final ValueLabel v_State = new ValueLabel();
    private final FieldLabel l_SystemTypeLabel = new FieldLabel();
    private final ValueLabel v_SystemType = new ValueLabel();
    private final FieldLabel l_FramingLabel = new FieldLabel();
    private final ValueLabel v_Framing = new ValueLabel();
    private final ValueLabel v_Channels = new ValueLabel();
    private final FieldLabel l_Channels = new FieldLabel();
    private final ValueLabel v_Linecode = new ValueLabel();
    private final ValueLabel v_LBOLong = new ValueLabel();
    private final ValueLabel v_lineMode = new ValueLabel();
    private final ValueLabel v_lpbk = new ValueLabel();
    private final ValueLabel v_clockOnly = new ValueLabel();
    private final FieldLabel l_usedAsClock = new FieldLabel();
    private final ValueLabel v_usedAsClock = new ValueLabel();
    private final FieldLabel l_ecID = new FieldLabel();
    private final ValueLabel v_ecID = new ValueLabel();
    private final FieldLabel l_ssm = new FieldLabel();
    private final ValueLabel v_ssm = new ValueLabel();

    private final ValueLabel v_PortStatus = new ValueLabel();
    final FieldLabel l_clockOnly = new FieldLabel();

    private final DynamicButton b_Loopback = new DynamicButton();
    private final DynamicButton b_Configuration = new DynamicButton();
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final DynamicButton bPmThreshold = new DynamicButton();
    private final LinkButton b_viewClock = new LinkButton();
    private final LinkButton b_viewSystem = new LinkButton();
    private final LinkButton b_viewDsx1Ces = new LinkButton();
    /**
     * Installed into the alarms panel by jbInit, so its buttons sit right-aligned with a 2-pixel
     * horizontal gap and no vertical gap.
     */
    private final FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);


    /**
     * The tree-label and title formats come from localized resources before the layout is built.
     * An exception from jbInit is printed and swallowed, so the constructor still returns even if
     * the layout is incomplete. Of all the buttons in this class, only b_Configuration gets the
     * enabled-when-entity-disabled flag.
     */
    public DSX1View() {
        super(ConfigViewTypeSpecifier.DSX1PORT);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSX1View.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DSX1View.TitleFormat"));
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        b_Configuration.setEnabledWhenEntityDisabled(true);
    }

    /**
     * Casts the inherited model field, so it throws ClassCastException unless the current model is
     * a DSX1Model.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return (((DSX1Model) model).getPM());
    }

    /**
     * Calls super first, then fills every value label from the DSX1Model, choosing a branch by
     * whether the port is enabled. The state label, loopback labels, port status and Loopback
     * button are updated on every call, whatever the enabled state.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        DSX1Model model = (DSX1Model) getModel();
        StringBuffer actionCommand = new StringBuffer();

        actionCommand.append("navigate:");
        if(model.getMetaLightNE().isAttached()){
            actionCommand.append("peer");
        }else{
            actionCommand.append("attached");
        }

        if (model.isEnabled()) {
            AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
            v_Framing.setText(GlobalResources
                    .getLocalString(model.getFMT()));
            v_Linecode.setText(GlobalResources
                    .getLocalString(model.getLineCode()));
            // The field sits under the "map DSX" label, so the mapping reads as the inverse of
            // clock-only: YES shows Disabled, and NO or null shows Enabled.
            v_clockOnly
                    .setText(model.getClockOnly() == BoolYN.YES
                            ? GlobalResources
                                    .getLocalString("DSX1View.Disabled")
                                        : GlobalResources
                                                .getLocalString("DSX1View.Enabled"));


            // Compares against the text just set, so channels read "None" exactly when clock-only
            // is YES. Otherwise the model's channel string is used for both the text and the
            // tooltip.
            if (v_clockOnly.getText().equals(GlobalResources.getLocalString("DSX1View.Disabled"))) {
                v_Channels.setText(GlobalResources.getLocalString("DSX1View.None"));
                v_Channels.setToolTipText(GlobalResources.getLocalString("DSX1View.None"));
            }
            else {
                v_Channels.setText(model.getChannelsAsStr());
                v_Channels.setToolTipText(model.getChannelsAsStr());
            }

            // The LBO row shows the long-haul setting when the line mode is LONG and the
            // short-haul setting for any other mode.
            if (model.getLineMode().equals(DSx1LineMode.LONG)) {
                v_LBOLong.setText(GlobalResources.getLocalString(model.getLBOLongSet()));
            }
            else {
                v_LBOLong.setText(GlobalResources.getLocalString(model.getLBOShortSet()));
            }

            v_lineMode.setText(GlobalResources.getLocalString(model.getLineMode()));

            // A null EC id blanks the field; any other value is formatted by setECIDValue, for
            // example 5 becomes "5 (DSX1-1-5)" when PWE is not supported.
            if (model.getECId() == null) {
                v_ecID.setText("");
            }
            else {
                v_ecID.setText(this.setECIDValue(model.getECId()));
            }

            // When no timing reference is set, the localized NONE prefix is shown instead of
            // leaving the field blank.
            v_usedAsClock
            .setText(model.getTimingReference() != null ?
                    GlobalResources.getLocalString(model.getTimingReference()) :
                        GlobalResources.getLocalString(AIDPrefix.NONE));

            // With no system DSX1 type the label keeps whatever text it had before, because there
            // is no else branch.
            if(model.getSystemDsx1Type() != null){
                this.v_SystemType.setText(GlobalResources.getLocalString(model.getSystemDsx1Type()));
            }

            // A forced SSM quality level is inserted as the argument of the "ForcedTo" pattern,
            // while the tooltip carries the localized level alone.
            if (model.getSsmQl() != null) {
                v_ssm.setText(MessageFormat.format(GlobalResources.getLocalString("DSX1View.label.ForcedTo"),
                                model.getSsmQl()));
                v_ssm.setToolTipText(GlobalResources.getLocalString(model.getSsmQl()));
            }
            else {
                v_ssm.setText("");
            }
        }
        else {
            // A disabled port greys out every field label and blanks every value label in this
            // view.
            AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
            AlarmedConfigView.setAllValueLabelsText("", this);
        }

        // Runs after the branch above so that the State row stays enabled even when the other
        // labels were greyed out.
        l_StateLabel.setEnabled(true);

        String state = "";

        // Only in maintenance does the Loopback button get its dialog and TL1 commands. Outside
        // maintenance it is given the IsMaintenance error message key instead.
        if (model.isMaintenance()) {
            b_Loopback.setDialogToInvoke(LoopbackDialogContent.class);
            b_Loopback.setTl1Commands(LoopbackDialogContent.getTl1Command());
        }
        else {
            b_Loopback.setErrorMessage("DSX1View.ErrorMSG.IsMaintenance");
        }

        // Maintenance takes precedence: a port in maintenance reads Suspended whether or not it is
        // enabled, and only outside maintenance does the enabled flag choose Enabled or Disabled.
        if (model.isMaintenance())
            state = GlobalResources
                    .getLocalString("PrimaryState.Suspended");

        else
            state = model.isEnabled()
            ? GlobalResources
                    .getLocalString("PrimaryState.Enabled")
                    : GlobalResources
                    .getLocalString("PrimaryState.Disabled");

            DSx1LpbkType dsx1LpbkType = model
                    .getLoopbackType();

            // Loopback types are compared by getValue(), so LINE shows "Line" and every other
            // non-null type shows "Inward".
            if (dsx1LpbkType != null) {
                if (dsx1LpbkType.getValue().equals(
                        DSx1LpbkType.LINE.getValue())) {
                    v_lpbk.setText(GlobalResources
                            .getLocalString("DSX1View.value.LoopbackLine"));
                }
                else {
                    v_lpbk.setText(GlobalResources
                            .getLocalString("DSX1View.value.LoopbackInward"));
                }
            }
            else {
                // With no loopback type, the model's null value is passed straight to the
                // localized-string lookup.
                v_lpbk.setText(GlobalResources.getLocalString(model.getLoopbackType()));
            }

            v_State.setText(state);
            v_PortStatus.setText(model.getDSX1PortStatus());

            // The button offers Operate while no loopback is active and Release while one is. It
            // is enabled only for an enabled port.
            b_Loopback.setText(!model.isLoopback() ? GlobalResources
                    .getLocalString("Button.Operate")
                    : GlobalResources.getLocalString("Button.Release"));

            b_Loopback.setEnabled(model.isEnabled());

            // With PWE support the link text switches to the PWE wording; otherwise it keeps the
            // CES text set in jbInit.
            if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
                this.b_viewDsx1Ces.setText(GlobalResources.getLocalString("DSX1View.ViewPWE"));
            }

    }

    /**
     * Despite the setter-like name, it returns a display string and changes no state. An Integer
     * id 5 becomes "5 (<aid>)" with PWE support and "5 (DSX1-1-5)" without. A non-Integer value is
     * replaced by the clock-only or clock-and-data label when the model's clock-only flag is set.
     * null, or a non-Integer with a null flag, yields "".
     */
    public String setECIDValue(Object value) {
        String id = "";
        DSX1Model model = (DSX1Model) this.getModel();

        if (value != null) {
            if (value instanceof Integer) {
                if(model.getMetaLightNE().isSupported(SupportItem.PWE)){
                    id = value + " (" + model.getAid() + ")";
                }else{
                    id = value + " (DSX1-1-" + value + ")";
                }

            }
            else if (model.getClockOnly() != null) {
                if (model.getClockOnly().equals(BoolYN.YES))
                    id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
                else
                    id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
            }
        }

        return (id);
    }

    /**
     * Writes the channel list straight into v_Channels and its tooltip. For example, {1, 2, 24}
     * becomes "1,2,24". null fails the instanceof test, so it blanks the field through the outer
     * else, just as a non-array value does.
     */
    public void setChannelsValue(Object value) {
        if (value instanceof Integer[]) {
            Integer[] chanValue = (Integer[]) value;
            String channel = "";
            if (chanValue != null && chanValue.length > 0) {
                for (int i = 0; i < chanValue.length; i++) {
                    channel += chanValue[i] + ",";
                }
                // An empty array goes to the else branch, so channel always ends with a comma
                // here.
                v_Channels.setText(channel.substring(0, channel.length() - 1));
                v_Channels.setToolTipText(channel.substring(0, channel.length() - 1));
            }
            else {
                v_Channels.setText("");
                v_Channels.setToolTipText("");
            }
        }
        else{
            v_Channels.setText("");
            v_Channels.setToolTipText("");
        }

    }

    /**
     * The super call runs before the null check, so a null model still reaches the parent. A
     * non-null model must also be an AlarmsContainer, or the cast below throws.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model == null) {
            return;
        }

        super.getAlarmsTable().setContainer((AlarmsContainer) model);
        // PWE support relabels the EC id, framing, channels and mapping rows. Without it, only the
        // EC id and framing labels are set here, and the channels and mapping labels keep their
        // current text.
        if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
            l_ecID.setText(GlobalResources.getLocalString("DSX1View.label.PweCID"));
            l_FramingLabel.setText(GlobalResources.getLocalString("DSX1View.Format"));
            l_Channels.setText(GlobalResources.getLocalString("DSX1View.label.ChannelsPWE"));
            l_clockOnly.setText(GlobalResources.getLocalString("DSX1View.label.MapDsxToPWE"));
        }
        else {
            l_ecID.setText(GlobalResources.getLocalString("DSX1View.label.ECID"));
            l_FramingLabel.setText(GlobalResources.getLocalString("DSX1View.Framing"));
        }
    }

    /**
     * Builds the view in three rows of the outer GridBagLayout. Row 0 is the configuration group,
     * row 1 is the alarms panel, which takes all the extra vertical space (weighty 1.0), and row 2
     * is the details group. Local panels and layouts are not kept after this method, so later code
     * can reach only the field components.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_Conf = new GroupPanel();
        GroupPanel p_Details = new GroupPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        FieldLabel l_LinecodeLabel = new FieldLabel();
        FieldLabel l_LBOLabel = new FieldLabel();
        FieldLabel l_lineMode = new FieldLabel();
        FieldLabel l_lpbk = new FieldLabel();
        FieldLabel l_PortStatus = new FieldLabel();
        JPanel jPanel1 = new JPanel();
        JPanel panelConfigLeft = new JPanel();
        JPanel panelConfigRight = new JPanel();
        JPanel panelConfiguration = new JPanel();
        GridLayout gridLayout2 = new GridLayout();
        GridBagLayout gridBagLayout6 = new GridBagLayout();
        GridBagLayout gridBagLayout7 = new GridBagLayout();
        JPanel panellpbkButtons = new JPanel();
        GridLayout gridLayout3 = new GridLayout();
        JPanel jPanel6 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        JPanel panelLoopback = new JPanel();

        this.setLayout(gridBagLayout1);
        // The alarms panel comes from the parent class rather than being created here, so its
        // button layout and title are set on the shared instance.
        AlarmsTablePanel p_Alm = super.getAlaramsPanel();
        p_Alm.setButtonsLayout(alarmButtonsLayout);
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));

        p_Conf.setTitle(GlobalResources.getLocalString("DSX1View.TitleConf"));
        p_Details.setTitle(GlobalResources.getLocalString("DSX1View.TitleDetails"));
        p_Conf.setLayout(gridBagLayout2);
        p_Details.setLayout(gridBagLayout3);
        l_StateLabel.setText(GlobalResources.getLocalString("DSX1View.State"));
        l_LinecodeLabel
                .setText(GlobalResources.getLocalString("DSX1View.Linecode"));
        l_LBOLabel.setText(GlobalResources.getLocalString("DSX1View.LBO"));
        b_viewClock.setText(GlobalResources
                .getLocalString("DSX1View.ViewClock"));

        this.b_viewSystem.setText(GlobalResources.getLocalString("DSX1View.LinkButton.ViewSystem"));

        this.b_viewDsx1Ces.setText(GlobalResources.getLocalString("DSX1View.ViewDSX1CES"));

        l_lpbk.setText(GlobalResources.getLocalString("DSX1View.Loopback"));
        l_PortStatus
                .setText(GlobalResources.getLocalString("DSX1View.label.Status"));

        l_usedAsClock.setText(GlobalResources.getLocalString("DSX1View.label.ClockSource"));
        l_SystemTypeLabel.setText(GlobalResources.getLocalString("DSX1View.Enabled"));
        l_Channels.setText(GlobalResources
                .getLocalString("DSX1View.label.Channels"));
        l_lineMode.setText(GlobalResources
                .getLocalString("DSX1View.label.LineMode"));
        l_SystemTypeLabel.setText(GlobalResources
                .getLocalString("DSX1View.label.SystemType"));
        l_clockOnly.setText(GlobalResources
                .getLocalString("DSX1View.label.MapDsxToCes"));
        l_ssm.setText(GlobalResources
                .getLocalString("DSX1View.label.ssm"));

        b_Loopback.setText(GlobalResources.getLocalString("Button.Release"));
        b_Configuration.setText(GlobalResources
                .getLocalString("DSX1View.Button.Config"));

        b_pmconfig.setText(GlobalResources
                .getLocalString("DSX1View.Button.PMConfig"));

        b_pmconfig.setReadOnlyPermissionText(GlobalResources
                .getLocalString("DSX1View.Button.ViewPMConfig"));

        b_pminit.setText(GlobalResources.getLocalString("DSX1View.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("DSX1View.Button.PMView"));
        bPmThreshold
                .setText(GlobalResources
                        .getLocalString("DSX1View.PMThreshold.configure.button"));
        bPmThreshold
                .setReadOnlyPermissionText(GlobalResources
                        .getLocalString("DSX1View.PMThreshold.View.button"));

        jPanel1.setLayout(flowLayout2);
        panelConfiguration.setLayout(gridLayout2);
        panelConfigLeft.setLayout(gridBagLayout6);
        panelConfigRight.setLayout(gridBagLayout7);
        panelLoopback.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        // Action commands are plain strings holding fully qualified class names after the
        // "invokedialog:" or "navigate:co:" prefix. Renaming any of those classes needs a matching
        // edit to these literals, because the compiler does not check them.
        b_pmconfig
        .setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit
        .setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.PMInitDialogContent");
        b_viewClock
        .setActionCommand("navigate:co:com.belreNex.pcgui.model.config.CESClockModel");
        this.b_viewDsx1Ces.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.CESDsx1Model");
        b_pmview
        .setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.PMViewDialogContent");
        // Names two classes: the multiple-entity dialog wrapper and the DSX1 dialog content it
        // hosts. This matches the dialog class and argument set in initButtonsActions.
        b_Configuration.setActionCommand("invokedialog:com.belreNex.pcgui.view.MultipleEntitiesDialogContent:com.belreNex.pcgui.view.dialog.DSx1DialogContent");
        this.b_viewSystem.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.SystemModel");
        panelConfigLeft.setOpaque(false);
        panelConfigRight.setOpaque(false);
        panelConfiguration.setOpaque(false);
        panellpbkButtons.setOpaque(false);
        panellpbkButtons.setLayout(gridLayout3);
        gridLayout3.setHgap(4);
        jPanel6.setOpaque(false);
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout2.setVgap(0);
        panelLoopback.setOpaque(false);


        jPanel1.add(this.b_viewSystem, null);
        jPanel1.add(b_viewClock, null);
        jPanel1.add(this.b_viewDsx1Ces, null);
        // The configuration group fills the row horizontally but does not grow vertically (weighty
        // 0.0).
        this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        p_Conf.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // The button strip holds three link buttons followed by the remove/restore and
        // configuration buttons. It is anchored bottom-right, and the -2 right inset pushes it
        // slightly past the group's edge.
        p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, -2), 0, 0));
        // panelConfiguration uses a default GridLayout, a single row of equal cells, so the left
        // and right panels sit side by side at equal width. That layout does not consult the
        // GridBagConstraints passed here.
        panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1,
                1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


        panelConfiguration.add(panelConfigRight, new GridBagConstraints(1, 0, 1,
                1, 1.0, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));



        jPanel1.add(buttonRemoveRestore, null);
        jPanel1.add(b_Configuration, null);

        // Each label/value pair shares one grid row, and the row counter advances after each pair.
        // A new field therefore needs its own row increment, or it will overlap the next pair.
        int row = 0;

        // Left-column labels use a 19-pixel left inset, and their values sit 5 pixels to the
        // right.
        panelConfigLeft.add(l_StateLabel, new GridBagConstraints(0, row, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(v_State, new GridBagConstraints(1, row, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));
        row++;

        panelConfigLeft.add(l_SystemTypeLabel,
                new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(v_SystemType, new GridBagConstraints(1, row, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        row++;

        panelConfigLeft.add(l_LinecodeLabel, new GridBagConstraints(0, row, 1,
                1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(v_Linecode, new GridBagConstraints(1, row, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        row++;

        panelConfigLeft.add(l_lineMode, new GridBagConstraints(0, row, 1, 1,
                0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(v_lineMode, new GridBagConstraints(1, row, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        row++;

        panelConfigLeft.add(l_LBOLabel, new GridBagConstraints(0, row, 1, 1,
                0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(v_LBOLong, new GridBagConstraints(1, row, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        row++;

        panelConfigLeft.add(l_FramingLabel, new GridBagConstraints(0, row, 1, 1,
                0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(v_Framing, new GridBagConstraints(1, row, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        // The right column restarts at row 0 so that its rows line up with the left column's rows.
        row = 0;

        panelConfigRight.add(l_usedAsClock, new GridBagConstraints(0, row, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,5, 0, 0), 0, 0));
        panelConfigRight.add(v_usedAsClock, new GridBagConstraints(1, row, 1, 1, 1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,5, 0, 0), 0, 0));

        row++;
        panelConfigRight.add(l_ssm, new GridBagConstraints(0, row, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,5, 0, 0), 0, 0));
        // The SSM value spans two columns and fills both directions, leaving room for the longer
        // "forced to" text.
        panelConfigRight.add(v_ssm, new GridBagConstraints(1, row, 2, 1, 1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(3,5, 0, 0), 0, 0));

        row++;

        panelConfigRight.add(l_clockOnly, new GridBagConstraints(0, row, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,5, 0, 0), 0, 0));
        panelConfigRight.add(v_clockOnly, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));

        row++;
        panelConfigRight.add(l_ecID, new GridBagConstraints(0, row, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,5, 0, 0), 0, 0));
        panelConfigRight.add(v_ecID, new GridBagConstraints(1, row, 1, 1, 1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,5, 0, 0), 0, 0));

        row++;
        panelConfigRight.add(l_Channels, new GridBagConstraints(0, row, 1, 1,0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));
        // Channels is the last right-column row and has weighty 1.0, so it takes the spare height
        // and stays anchored top-left for long channel lists.
        panelConfigRight.add(v_Channels, new GridBagConstraints(1, row, 1, 1,1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(3, 5, 0, 0), 0, 0));
        row++;



        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 4, 0), 0, 0));
        // The loopback button strip sits in column 1, spans three rows and is anchored
        // bottom-right of the details group.
        p_Details
        .add(panellpbkButtons, new GridBagConstraints(1, 1, 1, 3, 0.0,
                1.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(
                        5, 0, 0, 3), 0, 0));
        panellpbkButtons.add(b_Loopback, null);

        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));

        // Port status and loopback rows share one small grid, with status above loopback.
        p_Details.add(panelLoopback, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 11, 0, 0), 0, 0));
        panelLoopback.add(l_PortStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelLoopback.add(v_PortStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        panelLoopback.add(l_lpbk, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelLoopback.add(v_lpbk, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        // The PM buttons are added to the alarms panel in this order: init, view, configure,
        // threshold. With the right-aligned flow layout they appear in that order, left to right.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(bPmThreshold);



    }

    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return (((DSX1Model) model).getPerformanceMonitoringThreshold());
    }

    @Override
    public void setVersionSupport(MLSupport ver){
        this.l_ssm.setSupport(ver.getSSMSupport());
        this.v_ssm.setSupport(ver.getSSMSupport());
        this.l_ssm.setVisible(ver.getSSMSupport()==3);
        this.v_ssm.setVisible(ver.getSSMSupport()==3);
        this.b_viewSystem.setVisible(ver.getSSMSupport()==3);
        this.b_viewSystem.setSupport(ver.getSSMSupport());
    }

    @Override
    public void destroy() {
        super.destroy();
        super.getAlarmsTable().setContainer((AlarmsContainer) null);
    }

    /**
     * Binds each PM and configuration button to the dialog class it opens. The configuration and
     * threshold buttons both open the multiple-entity dialog and pass the inner content's class
     * name as the argument. The Loopback button is not bound here; refreshFromModel binds it, and
     * only for a port in maintenance.
     */
    public void initButtonsActions() {
        b_pmconfig.setDialogToInvoke(PMConfigDialogContent.class);
        b_pmconfig.setTl1Commands(PMConfigDialogContent.getTl1Command());
        b_pminit.setDialogToInvoke(PMInitDialogContent.class);
        b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());
        // The PM view button is given a dialog but no TL1 command list, unlike the PM configure
        // and init buttons above.
        b_pmview.setDialogToInvoke(PMViewDialogContent.class);
        b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        b_Configuration.setArgs(DSx1DialogContent.class.getName());
        b_Configuration.setTl1Commands(DSx1DialogContent.getTl1Command());
        // The threshold button, like the PM view button, gets no TL1 command list here.
        bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
    }
}
