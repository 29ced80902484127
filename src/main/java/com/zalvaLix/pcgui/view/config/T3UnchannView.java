/*
 * Builds and refreshes a Swing configuration screen for a T3UnchannModel entity. It shows the
 * entity's state, DS3 type, framing, line code, LBO, loopback, timing reference and connection
 * data, with an alarms table and PM buttons. The constructor calls jbInit once to lay out a fixed
 * tree of panels, labels and buttons, which start with "---" placeholders. Then setModelObject
 * attaches a model and moves the connection-status listener registration, and refreshFromModel
 * copies model values into the labels and sets what is enabled or visible. Buttons act through
 * action-command strings, such as "invokedialog:..." or "navigate:...", that are fixed in jbInit,
 * except the peer button, whose command is rebuilt on each refresh.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.T3UnchannModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Alarmed config view that also listens for connection status changes and exposes the model's PM
 * data; it expects its model to be a T3UnchannModel, since several methods cast it without a
 * check.
 */
public class T3UnchannView extends AlarmedConfigView
        implements ConnectionStatusListener, PerformanceMonitoredView {

    /**
     * Caption and value labels are created with the view and kept for its lifetime; jbInit sets
     * the caption texts once, and refreshFromModel rewrites the value texts and the enabled or
     * visible flags.
     */
    private final FieldLabel l_PrimaryStateLabel = new FieldLabel();
    private final ValueLabel l_PrimaryState = new ValueLabel();
    private final ValueLabel l_LBO = new ValueLabel();
    private final FieldLabel l_LBOLabel = new FieldLabel();
    private final ValueLabel l_Linecode = new ValueLabel();
    private final ValueLabel l_Framing = new ValueLabel();
    private final FieldLabel l_FramingLabel = new FieldLabel();
    private final FieldLabel l_DS3TypeLabel = new FieldLabel();
    private final FieldLabel l_WarningLabel = new FieldLabel();
    private final FieldLabel l_TimingReferenceLabel = new FieldLabel();
    private final ValueLabel l_DS3Type = new ValueLabel();
    private final ValueLabel l_Loopback = new ValueLabel();
    private final ValueLabel l_TimingReference = new ValueLabel();
    private final FieldLabel l_ConnPriorityLabel = new FieldLabel();
    private final ValueLabel l_ConnPriority = new ValueLabel();
    private final FieldLabel l_ConnStatusLabel = new FieldLabel();
    private final ValueLabel l_ConnStatus = new ValueLabel();

    /**
     * Action commands for these buttons are set once in jbInit, except b_ViewPeer, whose command
     * depends on the current model and is set in refreshFromModel.
     */
    private final LinkButton b_ViewPeer = new LinkButton();
    private final DynamicButton b_Conf = new DynamicButton();
    private final DynamicButton b_Loopback = new DynamicButton();
    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final LinkButton b_clock = new LinkButton();
    private final LinkButton b_viewConn = new LinkButton();

    /**
     * The tree-label and title patterns come from localized resources, so their placeholders are
     * whatever those resource strings define.
     */
    public T3UnchannView() {
        super(ConfigViewTypeSpecifier.T3UNCHANNALIZED);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TitleFormat"));
        try {
            // An exception from jbInit is printed and construction goes on, so the button flags
            // below are still applied.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigation-only buttons stay usable in read-only mode and for a disabled entity; these
        // flags are set after jbInit has created the layout.
        b_clock.setEnabledOnReadOnly(true);
        b_clock.setEnabledWhenEntityDisabled(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledWhenEntityDisabled(true);
        b_ViewPeer.setEnabledOnReadOnly(true);
        b_ViewPeer.setEnabledWhenEntityDisabled(true);
        // Keep the Config button enabled even when the DS3 is disabled
        b_Conf.setEnabledWhenEntityDisabled(true);

        // Viewing PM data and PM configuration stays available in read-only mode; b_pminit does
        // not get this flag.
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconfig.setEnabledOnReadOnly(true);
    }

    /**
     * The event's content is not read: any status change triggers the inherited doRefreshFromNE.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        doRefreshFromNE();
    }

    /**
     * The order matters: the listener is removed from the old model before super replaces
     * this.model, and added to the new one afterwards, so at most the current non-CO model holds
     * this view as a listener.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {

        // Listen for connection status events while the view shows a non-CO entity;
        // the listener is removed from the previous model on cleanup.
        if (this.model != null && !((T3UnchannModel) this.model).isEntityInCO()) {
            this.model.removeConnectionStatusListener(this);
        }
        super.setModelObject(model);
        // Checked on the new model after super has stored it; a model whose entity is in the CO
        // gets no listener.
        if (this.model != null && !((T3UnchannModel) this.model).isEntityInCO()) {
            this.model.addConnectionStatusListener(this);
        }
        // Uses the argument rather than this.model, so the model passed in must also be an
        // AlarmsContainer or the cast throws ClassCastException.
        super.getAlarmsTable().setContainer((AlarmsContainer) model);
    }

    /**
     * All three PM buttons take the same DS1 PM support value from the version object.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        b_pmconfig.setSupport(ver.getDS1PMSupport());
        b_pminit.setSupport(ver.getDS1PMSupport());
        b_pmview.setSupport(ver.getDS1PMSupport());
    }

    /**
     * Calls the base refresh first, then sets peer-related state, then the fields that depend on
     * the enabled state, and last the fields that are shown in every state.
     */
    @Override
    public void refreshFromModel() 
    {
        super.refreshFromModel();
        T3UnchannModel model = (T3UnchannModel) getModel();

        // The mismatch warning appears only when the peer is reachable and its DS3 type differs
        // from this entity's type.
        l_WarningLabel.setVisible(
            model.getDS3Type() != model.getPeerDS3Type() && model.isPeerAccessible());

        // Modify the peer-view link button according to peer accessibility:
        if(model.isPeerAccessible()) 
        {
            // Set the action command to navigate to the peer:
            StringBuffer actionCommand = new StringBuffer();
            // The command has the form "navigate:<code>:<peer AID>"; for example, with an attached
            // NE and an AID whose toString is "X", it becomes "navigate:peer:X", and otherwise
            // "navigate:attached:X".
            actionCommand.append("navigate:");
            actionCommand.append(model.getMetaLightNE().isAttached()?"peer":"attached"); // Decide on a navigation-code
            actionCommand.append(":");
            actionCommand.append(model.getPeerAID().toString());
            b_ViewPeer.setActionCommand(actionCommand.toString()); // Set the action command
        } else { // peer not accessible:
            // With an empty command, a click on the peer button carries no navigation target.
            b_ViewPeer.setActionCommand(""); // Clear action command - inhibit navigation;
        }
        // This can only keep the button on or turn it off; a button that is already disabled is
        // never re-enabled here.
        if(b_ViewPeer.isEnabled()) // Only enable if the button was already enabled
            b_ViewPeer.setEnabled(model.isPeerAccessible());

        if (model.isEnabled()) 
        {
            // All captions are enabled first; the CO-not-accessible branch below then disables
            // just the two connection captions again.
            AlarmedConfigView.setAllFieldLabelsEnabled(true, this);

            // Each value is localized as a resource key; a null model value leaves the label empty
            // instead of "---".
            l_Framing.setText(
                (model.getFTM() != null ? GlobalResources.getLocalString(model.getFTM()) : ""));

            // Shown as the localized LBO value, a space, then the localized feet unit; a null LBO
            // gives an empty label.
            l_LBO.setText(
                (model.getLBOSet() != null ? GlobalResources.getLocalString(model.getLBOSet())
                            + " " + GlobalResources
                        .getLocalString("LineBuildOut.Feet") : ""));

            l_Linecode.setText(
                    (model.getLineCode() != null 
                        ? GlobalResources.getLocalString(model.getLineCode()) : ""));

            // A null loopback type means no loopback is active, so the localized "None" text is
            // shown instead of an empty label.
            l_Loopback.setText(
                    (model.getLoopbackType() != null ? GlobalResources.getLocalString(model
                            .getLoopbackType()) : GlobalResources
                            .getLocalString("LoopbackStatus.None")));

            // The timing reference is only filled in for CO entities; for others it is overwritten
            // with a blank after this branch.
            if (model.isEntityInCO()) 
            {
                l_TimingReference.setText(
                        (model.getTimingReference() != null 
                            ? GlobalResources.getLocalString(model.getTimingReference()) : ""));
            }

            if(model.isCOAccessible()) 
            {
                // A null priority shows the localized "None" text rather than an empty label.
                l_ConnPriority.setText((model.getConnPriority() != null ? GlobalResources
                        .getLocalString(model.getConnPriority()) : GlobalResources
                        .getLocalString("ConnectionPriority.None")));

                // The suspension flag has three states: null shows "None", true shows "Suspended"
                // and false shows "Active".
                if(model.getIsSuspended() != null)
                    l_ConnStatus.setText(model.getIsSuspended().booleanValue() ? GlobalResources
                            .getLocalString("ConnectionStatus.Suspended") : GlobalResources
                            .getLocalString("ConnectionStatus.Active"));
                else l_ConnStatus.setText(
                            GlobalResources.getLocalString("ConnectionStatus.None"));

            } else { // CO not accessible
                // Without CO access, the connection values are blanked and their captions are
                // disabled, overriding the blanket enable above.
                l_ConnPriority.setText("");
                l_ConnStatus.setText("");
                l_ConnPriorityLabel.setEnabled(false);
                l_ConnStatusLabel.setEnabled(false);
            }
            
            // Modify the peer-view link button according to peer accessibility:
            b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerAccessible());
                
        } else {
            // A disabled entity blanks every value label and disables every caption; the DS3 type
            // and primary state are then restored below.
            AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
            AlarmedConfigView.setAllValueLabelsText("", this);
        }
      
        // DS3 type and primary state are shown in both states, so they are re-enabled after a
        // possible blanket disable.
        l_DS3TypeLabel.setEnabled(true);
        l_DS3Type.setEnabled(true);

        l_DS3Type.setText((model.getDS3Type() != null ? GlobalResources.getLocalString(model.getDS3Type()) : ""));

        if (!model.isEntityInCO()) {
            // A single space replaces the initial placeholder; the label and its caption are then
            // hidden for non-CO entities anyway.
            l_TimingReference.setText(" "); // do not display any dashes
        }
        l_TimingReference.setVisible(model.isEntityInCO());
        l_TimingReferenceLabel.setVisible(model.isEntityInCO());

        l_PrimaryStateLabel.setEnabled(true);
        l_PrimaryState
                .setText(
                    (model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") 
                        : GlobalResources.getLocalString("PrimaryState.Disabled")));

        // The button text follows the loopback state: "Activate" when the model reports no
        // loopback, "Release" when one is set; jbInit starts it on "Release" until the first
        // refresh.
        b_Loopback
                .setText((model.getLoopbackType() == null ? GlobalResources
                        .getLocalString("T3UnchannView.Button.ActivateLoopback")
                        : GlobalResources
                                .getLocalString("T3UnchannView.Button.ReleaseLoopback")));
        // The clock link is visible only for CO entities, and the connections link is usable only
        // while the CO is accessible.
        b_clock.setVisible(model.isEntityInCO());
        
        b_viewConn.setEnabled(model.isCOAccessible());

        // The enabled text is set on every refresh; the disabled text with the "(not accessible)"
        // suffix was set once in jbInit.
        b_ViewPeer.setText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPeer"));

    }

    // PerformanceMonitoredView interface implementation:
    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Returns the current model's PM object; the model must be a T3UnchannModel for the cast
        // to succeed.
        return ((T3UnchannModel) model).getPM();
    }

    /**
     * Builds the whole component tree once: the view's own GridBag has the configuration group in
     * row 0, the alarms panel in row 1 and the details group in row 2. Only the fields are touched
     * later; the local panels and layouts are reachable only through the tree.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_Details = new GroupPanel();
        GroupPanel p_Configuration = new GroupPanel();
        SubGroupPanel p_PortParams = new SubGroupPanel();
        FieldLabel l_LinecodeLabel = new FieldLabel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel6 = new JPanel();
        JPanel jPanel7 = new JPanel();
        FieldLabel l_LoopbackLabel = new FieldLabel();
        SubGroupPanel p_Connection = new SubGroupPanel();

        GridLayout gridLayout1 = new GridLayout();
        GridLayout gridLayout2 = new GridLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridLayout gridLayout3 = new GridLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        this.setLayout(gridBagLayout1);

        // The alarms panel comes from the base view; it gets a PM title here, and the three PM
        // buttons are added to it further down.
        AlarmsTablePanel p_Alm = super.getAlaramsPanel();
        p_Alm.setTitle(GlobalResources
                .getLocalString("AlarmsTablePanel.PMTitle"));

        l_PrimaryStateLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.PrimaryState"));

        l_LBOLabel.setText(GlobalResources.getLocalString("T3UnchannView.LBO"));

        l_LinecodeLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.LineCode"));

        l_FramingLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.Framing"));

        l_DS3TypeLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.DS3Type"));

        l_LoopbackLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.Loopback"));

        l_TimingReferenceLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.TimingReference"));

        l_ConnStatusLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.ConnStatus"));
        l_ConnPriorityLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.ConnPriority"));
        // Dialog commands name one or two content classes after the "invokedialog:" prefix; b_Conf
        // names two.
        b_Loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
        b_Conf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.DualDialogContent:com.zalvaLix.pcgui.view.dialog.T3DialogContent");

        // Both links use a "navigate:co:" command naming a model class, so they target CO-side
        // screens rather than this entity.
        b_clock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");

        // Placeholder dashes stay visible until refreshFromModel writes real values or blanks.
        l_Linecode.setText("---");
        l_Framing.setText("---");
        l_LBO.setText("---");
        l_DS3Type.setText("---");
        l_Loopback.setText("---");
        l_TimingReference.setText("---");
        l_ConnPriority.setText("---");
        l_ConnStatus.setText("---");

        jPanel1.setLayout(gridLayout1);
        jPanel1.setOpaque(false);
        b_Loopback
                .setText(GlobalResources
                        .getLocalString("T3UnchannView.Button.ReleaseLoopback"));
        // A fixed minimum and preferred size keep the button width independent of its text, which
        // switches between the activate and release labels on refresh.
        b_Loopback.setMinimumSize(new Dimension(140, 19));
        b_Loopback.setPreferredSize(new Dimension(140, 19));
        // The suffix is appended directly, with no space, to the localized button text.
        b_ViewPeer.setDisabledText(GlobalResources
                .getLocalString("T3UnchannView.Button.ViewPeer")
                + "(not accessible)");
        b_Conf.setText(GlobalResources
                .getLocalString("T3UnchannView.Button.Config"));
        b_pmconfig.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMConfig"));
        // A read-only user sees this alternative text on the PM config button instead of the
        // normal one.
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMView"));
        b_pmconfig
                .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit
                .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        b_pmview
                .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        // The gap only spaces components inside jPanel1, which here holds just b_Conf.
        gridLayout1.setHgap(4);
        jPanel3.setLayout(gridLayout2);
        jPanel4.setLayout(gridBagLayout2);
        jPanel5.setLayout(gridBagLayout3);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel3.setOpaque(false);

        jPanel6.setLayout(gridLayout3);
        jPanel7.setLayout(gridBagLayout4);
        jPanel6.setOpaque(false);
        jPanel7.setOpaque(false);

        l_PrimaryState.setText("---");
        l_WarningLabel.setText(GlobalResources
                .getLocalString("T3UnchannView.WarningDifferntMode"));

        b_clock.setText(GlobalResources
                .getLocalString("T3UnchannView.ViewClock"));
        b_viewConn.setText(GlobalResources
                .getLocalString("T3UnchannView.ViewConn"));

        // jPanel3 uses a no-argument GridLayout, so jPanel4 and jPanel5 sit side by side in one
        // row as equal-width columns.
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel5, null);
        // jPanel5 holds three caption/value rows: framing in row 0, line code in row 1 and LBO in
        // row 2; row 2's vertical weight takes any extra height, keeping the rows packed at the
        // top.
        jPanel5.add(l_LBO, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_LBOLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        jPanel5.add(l_Linecode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_Framing, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_FramingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        // jPanel4 holds primary state, DS3 type and timing reference; captions use a 19-pixel left
        // inset and values 5 pixels, matching the other caption columns.
        jPanel4.add(l_PrimaryStateLabel, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        jPanel4.add(l_PrimaryState, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel4.add(l_DS3TypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        jPanel4.add(l_DS3Type, new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        jPanel4.add(l_TimingReferenceLabel, new GridBagConstraints(0, 2, 1, 1,
                0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));

        jPanel4.add(l_TimingReference, new GridBagConstraints(1, 2, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));

        // The configuration group has the two parameter columns across all three grid columns in
        // row 0, and the warning, clock link and Config button in row 1.
        p_Configuration.add(jPanel3, new GridBagConstraints(0, 0, 3, 1, 1.0,
                0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_Configuration.add(l_WarningLabel, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 19, 0, 0), 0, 0));
        p_Configuration.add(jPanel1, new GridBagConstraints(2, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 3), 0, 0));

        jPanel1.add(b_Conf, null);
        p_Configuration.add(b_clock, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 5), 0, 0));

        // The alarms panel is the only row with vertical weight, so it absorbs any extra height
        // while the configuration and details groups keep their preferred heights.
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        5, 0, 0, 0), 0, 0));
        // PM buttons are added in this order: init, view, config.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);

        p_Alm.addButton(b_pmconfig);

        this.add(p_Configuration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 0, 0), 0, 0));

        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 2, 0), 0, 0));

        // jPanel6 is another single-row GridLayout: the loopback row on the left and the
        // connection subgroup on the right, at equal widths.
        jPanel6.add(jPanel7, null);

        jPanel6.add(p_Connection, null);
        jPanel7.add(l_LoopbackLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        jPanel7.add(l_Loopback, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 0), 0, 0));

        p_Details.add(jPanel6, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        // The bottom row of the details group places the peer link in column 0, the connections
        // link in column 1 and the loopback button in column 2.
        p_Details.add(b_ViewPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));
        p_Details.add(b_Loopback, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 3), 0, 0));
        p_Details.add(b_viewConn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5,
                        5, 0, 0), 0, 0));

        // The connection subgroup has two caption/value rows: priority on top and status below it.
        p_Connection.add(l_ConnPriorityLabel, new GridBagConstraints(0, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatusLabel, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnPriority, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatus, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 5, 0, 0), 0, 0));
        // Group titles come from localized resources and are set after all children have been
        // added.
        p_Details.setTitle(GlobalResources
                .getLocalString("T3UnchannView.DetailsPanelTitle"));
        p_Configuration.setTitle(GlobalResources
                .getLocalString("T3UnchannView.ConfigurationPanelTitle"));
        p_PortParams.setTitle(GlobalResources
                .getLocalString("T3UnchannView.PortParamsPanelTitle"));
        p_Connection.setTitle(GlobalResources
                .getLocalString("T3UnchannView.ConnectionPanelTitle"));
    }
}
