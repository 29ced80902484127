/*
 * Builds and refreshes a Swing panel for one DSX1 port, showing its configuration, state, loopback
 * status and an alarms/PM table with action buttons. The constructor lays out the widgets through
 * jbInit and then sets button permission flags. setModelObject stores the model and binds the
 * alarms table to it, and destroy undoes that binding. refreshFromModel casts the stored model to
 * DSX1Model and copies its values into the value labels. Buttons carry action-command strings that
 * name a dialog class to invoke or a model class to navigate to.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.mlenum.DSx1LpbkType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.DSX1Model;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.PerformanceMonitoredThresholdView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class DSX1View extends AlarmedConfigView implements
        PerformanceMonitoredView, PerformanceMonitoredThresholdView {
    /**
     * Title for the state row; refreshFromModel re-enables it on every refresh, even after all
     * field labels were disabled for a disabled port.
     */
    private final FieldLabel l_StateLabel = new FieldLabel();
    private final ValueLabel v_State = new ValueLabel();

    /**
     * Its text is set twice in jbInit, and the later call with the SystemType key is the one that
     * remains.
     */
    private final FieldLabel l_SystemTypeLabel = new FieldLabel();
    private final ValueLabel v_SystemType = new ValueLabel();
    private final ValueLabel v_Framing = new ValueLabel();
    private final ValueLabel v_Channels = new ValueLabel();
    private final FieldLabel l_Channels = new FieldLabel();
    private final ValueLabel v_Linecode = new ValueLabel();
    /**
     * Shows the long LBO setting when the line mode is LONG, and the short setting for any other
     * mode.
     */
    private final ValueLabel v_LBOLong = new ValueLabel();
    private final ValueLabel v_lineMode = new ValueLabel();
    private final FieldLabel l_usedAsClock = new FieldLabel();
    private final ValueLabel v_lpbk = new ValueLabel();
    private final ValueLabel v_usedAsClock = new ValueLabel();
    private final ValueLabel v_ecID = new ValueLabel();
    private final ValueLabel v_PortStatus = new ValueLabel();
    /**
     * Text toggles between Operate and Release with the loopback state, and it is enabled only
     * while the port is both in maintenance and enabled.
     */
    private final DynamicButton b_Loopback = new DynamicButton();
    /**
     * Opens the multi-entity DSx1 configuration dialog, and stays usable when the entity is
     * disabled.
     */
    private final DynamicButton b_Configuration = new DynamicButton();
    /**
     * Placed in the button row under the configuration area; this class sets no text or action on
     * it.
     */
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();

    /**
     * The four PM buttons are appended to the alarms panel's button row at the end of jbInit
     * rather than to this view's own panels.
     */
    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final DynamicButton bPmThreshold = new DynamicButton();

    /**
     * Link buttons that navigate to the clock and CES models; they stay usable under read-only
     * permission and when the entity is disabled.
     */
    private final LinkButton b_viewClock = new LinkButton();
    private final LinkButton b_viewDsx1Ces = new LinkButton();
    /**
     * Right-aligned, with 4 pixels between buttons and no vertical gap, and handed to the alarms
     * panel for its button row.
     */
    private final FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 4, 0);

    /**
     * Any exception from jbInit is only printed, so construction still finishes and the flag
     * settings below still run on a possibly partly built panel.
     */
    public DSX1View() {
        super(ConfigViewTypeSpecifier.DSX1PORT);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSX1View.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("DSX1View.TitleFormat"));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These flags are set after jbInit, once the buttons already have their text and actions;
        // pmconfig and threshold switch to the read-only texts set in jbInit when permission is
        // read-only.
        this.b_Configuration.setEnabledWhenEntityDisabled(true);
        this.b_viewClock.setEnabledOnReadOnly(true);
        this.b_viewDsx1Ces.setEnabledOnReadOnly(true);
        this.b_viewClock.setEnabledWhenEntityDisabled(true);
        this.b_viewDsx1Ces.setEnabledWhenEntityDisabled(true);
        this.b_pmview.setEnabledOnReadOnly(true);
        this.b_pmconfig.setEnabledOnReadOnly(true);
        this.bPmThreshold.setEnabledOnReadOnly(true);
    }

    /**
     * Casts the stored model, so it throws ClassCastException if the model set through
     * setModelObject is not a DSX1Model.
     */
    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        return (((DSX1Model) this.model).getPM());
    }

    /**
     * Updates GUI data using data from the model.
     */
    @Override
    public void refreshFromModel() {
        // Part 1 : Framing and linecode
        super.refreshFromModel();
        // The superclass refresh runs first; every value below is then read from this cast model.
        DSX1Model model = (DSX1Model) this.getModel();

        StringBuffer actionCommand = new StringBuffer();
        actionCommand.append("navigate:");
        actionCommand.append(model.getMetaLightNE().isAttached() ? "peer" : "attached");

        // Enabled ports get every configuration field filled in, while disabled ports have all
        // field labels greyed and all value labels blanked; later steps then refill state, system
        // type, loopback and port status in both cases.
        if (model.isEnabled()) {
            setAllFieldLabelsEnabled(true, this);
            this.v_Framing.setText(GlobalResources.getLocalString(model.getFMT()));
            this.v_Linecode.setText(GlobalResources.getLocalString(model.getLineCode()));
            this.v_Channels.setText(model.getChannelsAsStr());
            this.v_Channels.setToolTipText(model.getChannelsAsStr());
            // getLineMode must not return null here, because equals is called on the result.
            if (model.getLineMode().equals(DSx1LineMode.LONG))
                this.v_LBOLong.setText(GlobalResources.getLocalString(model.getLBOLongSet()));
            else
                this.v_LBOLong.setText(GlobalResources.getLocalString(model.getLBOShortSet()));
            this.v_lineMode.setText(GlobalResources.getLocalString(model.getLineMode()));
            // A null EC id shows as empty; otherwise it is formatted, e.g. 5 becomes
            // "5(DSX1-1-5)".
            if (model.getECId() == null)
                this.v_ecID.setText("");
            else
                this.v_ecID.setText(setECIDValue(model.getECId()));

            // With no timing reference the clock-source field shows the localized text for
            // AIDPrefix.NONE.
            this.v_usedAsClock.setText((model.getTimingReference() != null) ? GlobalResources.getLocalString(model
                    .getTimingReference()) : GlobalResources.getLocalString(AIDPrefix.NONE));

        } else {
            setAllFieldLabelsEnabled(false, this);
            setAllValueLabelsText("", this);
        }

        // Needed because setAllFieldLabelsEnabled(false, this) in the disabled branch also greys
        // this label.
        this.l_StateLabel.setEnabled(true); // It's always enabled
        String state = "";
        // Maintenance takes precedence over the enabled flag: a port that is in maintenance shows
        // Suspended even if it is enabled.
        if (model.isMaintenance()) {
            state = GlobalResources.getLocalString("PrimaryState.Suspended");
        } else
            state = (model.isEnabled()) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources
                    .getLocalString("PrimaryState.Disabled");
        // Filled after the possible blanking above, so the system type shows whether or not the
        // port is enabled.
        this.v_SystemType.setText(GlobalResources.getLocalString(model.getSystemDsx1Type()));
        // Part 2 : Loopback
        DSx1LpbkType dsx1LpbkType = model.getLoopbackType();
        // Types are compared through getValue: a LINE value shows the line text and any other
        // non-null type shows the inward text, while a null type is passed straight to
        // getLocalString.
        if (dsx1LpbkType != null) {
            if (dsx1LpbkType.getValue().equals(DSx1LpbkType.LINE.getValue())) {
                this.v_lpbk.setText(GlobalResources.getLocalString("DSX1View.value.LoopbackLine"));
            } else {
                this.v_lpbk.setText(GlobalResources.getLocalString("DSX1View.value.LoopbackInward"));
            }
        } else {
            this.v_lpbk.setText(GlobalResources.getLocalString(model.getLoopbackType()));
        }
        // Part 3 : Other Fields in the panel
        this.v_State.setText(state);
        this.v_PortStatus.setText(GlobalResources.getLocalString(model.getDSX1PortStatus()));
        // Operate is shown while no loopback is active, and Release while one is, e.g. isLoopback
        // true gives Release.
        this.b_Loopback.setText(!model.isLoopback() ? GlobalResources.getLocalString("Button.Operate") : GlobalResources
                .getLocalString("Button.Release"));
        // For example, an enabled port not in maintenance, or a port in maintenance but disabled,
        // gets a disabled button.
        this.b_Loopback.setEnabled(model.isMaintenance() && model.isEnabled());

    }

    /** Formats the EC id as "id(DSX1-1-id)"; empty for non-Integer values. */
    public String setECIDValue(Object value) {
        String id = "";
        if ((value != null) && (value instanceof Integer)) {
            id = "" + value + "(" + "DSX1-1-" + value + ")";
        }
        return id;
    }

    /**
     * Joins an Integer[] into comma-separated text for both the channels label and its tooltip;
     * null, an empty array or any other type clears both.
     */
    public void setChannelsValue(Object value) {
        if (value instanceof Integer[]) {
            Integer[] chanValue = (Integer[]) value;
            String channel = "";
            if (chanValue != null && chanValue.length > 0) {
                // Each element is followed by a comma, e.g. {1, 2, 3} builds "1,2,3," here; a null
                // element is written as "null".
                for (int i = 0; i < chanValue.length; i++) {
                    channel += "" + chanValue[i] + ",";
                }
                // Dropping the last character removes the trailing comma, so "1,2,3," becomes
                // "1,2,3"; the length check above keeps the string non-empty here.
                this.v_Channels.setText(channel.substring(0, channel.length() - 1));
                this.v_Channels.setToolTipText(channel.substring(0, channel.length() - 1));
            } else {
                this.v_Channels.setText("");
                this.v_Channels.setToolTipText("");
            }
        } else {
            this.v_Channels.setText("");
            this.v_Channels.setToolTipText("");
        }

    }
    

    /**
     * The model must also implement AlarmsContainer, or the cast throws ClassCastException after
     * the superclass has already stored it.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        getAlarmsTable().setContainer((AlarmsContainer) model);
    }

    /** Initializes GUI */

    private void jbInit() throws Exception {

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_Conf = new GroupPanel();
        GroupPanel p_Details = new GroupPanel();
        // Conf panel
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        // Details panel
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        FieldLabel l_FramingLabel = new FieldLabel();
        FieldLabel l_LinecodeLabel = new FieldLabel();
        FieldLabel l_LBOLabel = new FieldLabel();
        FieldLabel l_lineMode = new FieldLabel();
        FieldLabel l_ecID = new FieldLabel();
        FieldLabel l_lpbk = new FieldLabel();
        FieldLabel l_PortStatus = new FieldLabel();
        JPanel jPanel1 = new JPanel();
        JPanel panelConfigLeft = new JPanel();
        JPanel panelConfigRight = new JPanel();
        JPanel panelConfiguration = new JPanel();
        // Layouts
        GridLayout gridLayout2 = new GridLayout();
        GridBagLayout gridBagLayout6 = new GridBagLayout();
        GridBagLayout gridBagLayout7 = new GridBagLayout();
        // lpbk panel
        JPanel panellpbkButtons = new JPanel();
        GridLayout gridLayout3 = new GridLayout();
        JPanel jPanel6 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        JPanel panelLoopback = new JPanel();
        // main Layout
        this.setLayout(gridBagLayout1);
        // The alarms panel comes from the superclass; it gets the right-aligned button layout and
        // the PM title before its buttons are added at the end.
        AlarmsTablePanel p_Alm = getAlaramsPanel();
        p_Alm.setButtonsLayout(this.alarmButtonsLayout);
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        // title
        p_Conf.setTitle(GlobalResources.getLocalString("DSX1View.TitleConf"));
        p_Details.setTitle(GlobalResources.getLocalString("DSX1View.TitleDetails"));
        p_Conf.setLayout(gridBagLayout2);
        p_Details.setLayout(gridBagLayout3);
        // Labels
        this.l_StateLabel.setText(GlobalResources.getLocalString("DSX1View.Enabled"));
        l_FramingLabel.setText(GlobalResources.getLocalString("DSX1View.Framing"));
        l_LinecodeLabel.setText(GlobalResources.getLocalString("DSX1View.Linecode"));
        l_LBOLabel.setText(GlobalResources.getLocalString("DSX1View.LBO"));
        this.b_viewClock.setText(GlobalResources.getLocalString("DSX1View.ViewClock"));
        this.b_viewDsx1Ces.setText(GlobalResources.getLocalString("DSX1View.ViewDSX1CES"));
        l_lpbk.setText(GlobalResources.getLocalString("DSX1View.Loopback"));
        l_PortStatus.setText(GlobalResources.getLocalString("DSX1View.label.Status"));
        this.l_usedAsClock.setText(GlobalResources.getLocalString("DSX1View.label.ClockSource"));
        this.l_SystemTypeLabel.setText(GlobalResources.getLocalString("DSX1View.Enabled"));
        l_ecID.setText(GlobalResources.getLocalString("DSX1View.label.ECID"));
        this.l_Channels.setText(GlobalResources.getLocalString("DSX1View.label.Channels"));
        l_lineMode.setText(GlobalResources.getLocalString("DSX1View.label.LineMode"));
        // This second setText replaces the text set on this label earlier in the method.
        this.l_SystemTypeLabel.setText(GlobalResources.getLocalString("DSX1View.label.SystemType"));
        // buttons
        this.b_Loopback.setText(GlobalResources.getLocalString("Button.Release"));
        this.b_Configuration.setText(GlobalResources.getLocalString("DSX1View.Button.Config"));
        this.b_pmconfig.setText(GlobalResources.getLocalString("DSX1View.Button.PMConfig"));
        this.b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("DSX1View.Button.ViewPMConfig"));
        this.b_pminit.setText(GlobalResources.getLocalString("DSX1View.Button.PMInit"));
        this.b_pmview.setText(GlobalResources.getLocalString("DSX1View.Button.PMView"));
        this.bPmThreshold.setText(GlobalResources.getLocalString("DSX1View.PMThreshold.configure.button"));
        this.bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("DSX1View.PMThreshold.View.button"));
        // "invokedialog:" commands name dialog content classes; when two classes are joined by a
        // colon, MultipleEntitiesDialogContent is named first and the specific dialog second.
        this.bPmThreshold.setActionCommand("invokedialog:"
                + "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent"
                + ":com.zalvaLix.pcgui.view.dialog.PMViewThresholdDialogContent");
        jPanel1.setLayout(flowLayout2);
        // GridLayout's default constructor gives one row, and GridLayout ignores constraint
        // objects, so the two configuration panels added below get equal-width columns in the
        // order they are added.
        panelConfiguration.setLayout(gridLayout2);
        panelConfigLeft.setLayout(gridBagLayout6);
        panelConfigRight.setLayout(gridBagLayout7);
        panelLoopback.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        this.b_Loopback.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
        this.b_pmconfig.setActionCommand("invokedialog:"
                + "com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        this.b_pminit.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        // "navigate:co:" commands carry the model class to move to, here the CES clock and CES
        // DSX1 models.
        this.b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.CESClockModel");
        this.b_viewDsx1Ces.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.CESDsx1Model");
        this.b_pmview.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        this.b_Configuration.setActionCommand("invokedialog:"
                + "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent"
                + ":com.zalvaLix.pcgui.view.dialog.DSx1DialogContent");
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

        // jPanel1 is a FlowLayout row whose left-to-right order follows the add calls: clock link,
        // CES link, remove/restore, configuration.
        jPanel1.add(this.b_viewClock, null);
        jPanel1.add(this.b_viewDsx1Ces, null);
        this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_Conf.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Sits under the configuration columns in the bottom-right corner; the -2 right inset lets
        // it extend slightly past the group's edge.
        p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelConfiguration.add(panelConfigRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.add(this.buttonRemoveRestore, null);
        jPanel1.add(this.b_Configuration, null);
        // Left column rows 0 to 4: state, system type, clock source, framing, channels, with
        // labels in column 0 (19-pixel indent) and values in column 1.
        panelConfigLeft.add(this.l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(this.v_State, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigLeft.add(this.l_SystemTypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(this.v_SystemType, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelConfigLeft.add(this.l_usedAsClock, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(this.v_usedAsClock, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelConfigLeft.add(l_FramingLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(this.v_Framing, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        panelConfigLeft.add(this.l_Channels, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelConfigLeft.add(this.v_Channels, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        // Right column rows 0 to 3: line mode, line code, LBO and EC id, with 5-pixel left insets.
        panelConfigRight.add(l_lineMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigRight.add(this.v_lineMode, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        panelConfigRight.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigRight.add(this.v_Linecode, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        panelConfigRight.add(l_LBOLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigRight.add(this.v_LBOLong, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigRight.add(l_ecID, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigRight.add(this.v_ecID, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // A blank value label in row 4, so the right column has five rows like the left.
        panelConfigRight.add(new ValueLabel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The details panel goes in row 2 even though it is added before the alarms panel; gridy
        // sets the position, not the order of the add calls.
        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 4, 0), 0, 0));
        // The loopback button panel occupies column 1 and spans three rows, anchored bottom-right
        // inside the details group.
        p_Details.add(panellpbkButtons, new GridBagConstraints(1, 1, 1, 3, 0.0, 1.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        panellpbkButtons.add(this.b_Loopback, null);
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        p_Details.add(panelLoopback, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 11, 0, 0), 0, 0));
        // Port status on row 0 and loopback state on row 1; both value labels are refilled on
        // every refresh, whether the port is enabled or not.
        panelLoopback.add(l_PortStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelLoopback.add(this.v_PortStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        panelLoopback.add(l_lpbk, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelLoopback.add(this.v_lpbk, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        // Added in this order, so the right-aligned row shows init, view, config, threshold from
        // left to right.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(this.bPmThreshold);
    }

    /**
     * Same cast as getPerformanceMonitoring; a model of any other type throws ClassCastException.
     */
    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return ((DSX1Model) this.model).getPerformanceMonitoringThreshold();
    }

    /**
     * Clears the alarms table's container after the superclass teardown, reversing the binding
     * made in setModelObject.
     */
    @Override
    public void destroy() {
        super.destroy();
        getAlarmsTable().setContainer(null);

    }

}
