/*
 * Swing screen that shows and drives one T3 ATM port entity. The constructor builds the whole
 * component tree once through jbInit and fills every value label with "---". After that,
 * refreshFromModel reads a T3ATMModel and writes localized text into the value labels, enables or
 * disables labels and buttons, and rebuilds the peer navigation command. The model is given
 * through setModelObject; while it is set and its entity is not in the CO, connection status
 * events from it trigger doRefreshFromNE. Buttons carry action command strings that start with
 * "invokedialog:" or "navigate:" followed by class names or a target.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.metalight.Connection;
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
import com.zalvaLix.pcgui.model.config.T3ATMModel;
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
 * Combines the alarm table from AlarmedConfigView with configuration, details and connection
 * panels, and exposes the model's PM data through PerformanceMonitoredView.
 */
public class T3ATMView extends AlarmedConfigView implements ConnectionStatusListener, PerformanceMonitoredView {

    /**
     * The formats are assigned before jbInit runs. Fields declared with initializers already exist
     * here, because instance initializers run before the rest of the constructor body.
     */
    public T3ATMView() {
        super(ConfigViewTypeSpecifier.T3ATM);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3ATMView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("T3ATMView.TitleFormat"));
        try {
            // Any exception from jbInit is printed and swallowed, so the view is still
            // constructed, possibly with part of its layout missing.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These flags keep navigation and view-only buttons usable when permissions are read-only
        // or the entity is disabled. Each button gets only the flags listed for it.
        this.b_clock.setEnabledOnReadOnly(true);
        this.b_clock.setEnabledWhenEntityDisabled(true);
        this.b_viewConn.setEnabledOnReadOnly(true);
        this.b_viewConn.setEnabledWhenEntityDisabled(true);
        this.b_ViewPeer.setEnabledOnReadOnly(true);
        this.b_ViewPeer.setEnabledWhenEntityDisabled(true);
        // b_Conf gets only the entity-disabled flag, not the read-only flag. b_pmview and
        // b_pmconfig get only the read-only flag.
        this.b_Conf.setEnabledWhenEntityDisabled(true);
        this.b_pmview.setEnabledOnReadOnly(true);
        this.b_pmconfig.setEnabledOnReadOnly(true);
    }

    /**
     * Any status change re-reads the network element through the inherited doRefreshFromNE. There
     * is no filtering on the event contents.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        this.doRefreshFromNE();
    }

    /**
     * Order matters: the listener is removed from the old model before super replaces this.model,
     * then added to the new one. Both checks cast to T3ATMModel and skip listening when the entity
     * is in the CO. The alarm table container is taken from the argument, so the argument must
     * also be an AlarmsContainer.
     */
    public void setModelObject(ConfigScreenModel model) {
        if (this.model != null && !((T3ATMModel) this.model).isEntityInCO()) this.model.removeConnectionStatusListener(this);
        super.setModelObject(model);
        if (this.model != null && !((T3ATMModel) this.model).isEntityInCO()) this.model.addConnectionStatusListener(this);
        super.getAlarmsTable().setContainer((AlarmsContainer) model);
    }

    /**
     * All three PM buttons are driven by the same DS1 PM support value from the version
     * descriptor.
     */
    public void setVersionSupport(MLSupport ver) {
        this.b_pmconfig.setSupport(ver.getDS1PMSupport());
        this.b_pminit.setSupport(ver.getDS1PMSupport());
        this.b_pmview.setSupport(ver.getDS1PMSupport());
    }

    /**
     * Reads the model returned by getModel, which is cast to T3ATMModel, and updates every label
     * and button from it.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        T3ATMModel model = (T3ATMModel) getModel();
        // Builds "navigate:<side>:<peer AID>". For example, when the NE is attached the command is
        // "navigate:peer:" plus the peer AID text. Otherwise it is "navigate:attached:" plus that
        // AID. An inaccessible peer gets an empty command.
        if (model.isPeerAccessible()) {
            StringBuffer actionCommand = new StringBuffer();
            actionCommand.append("navigate:");
            actionCommand.append(model.getMetaLightNE().isAttached() ? "peer" : "attached");
            actionCommand.append(":");
            actionCommand.append(model.getPeerAID().toString());
            this.b_ViewPeer.setActionCommand(actionCommand.toString());
        } else {
            this.b_ViewPeer.setActionCommand("");
        }
        // This only narrows the enabled state: a button that is already disabled is never
        // re-enabled here.
        if (this.b_ViewPeer.isEnabled()) this.b_ViewPeer.setEnabled(model.isPeerAccessible());
        // The mismatch warning shows only when the peer is accessible and the two DS3 type values
        // differ under !=.
        this.l_WarningLabel.setVisible(model.getDS3Type() != model.getPeerDS3Type() && model.isPeerAccessible());
        // For an enabled entity, each value is localized from the model's key. A null value
        // becomes an empty string, or a "None" text where one is chosen below.
        if (model.isEnabled()) {
            // Every field label is enabled first, so the connection branch below can disable its
            // four labels afterwards. Reversing the order would re-enable them.
            this.setAllFieldLabelsEnabled(true, this);
            this.l_Framing.setText(model.getFTM() != null ? GlobalResources.getLocalString(model.getFTM()) : "");
            // The LBO value and the localized feet unit are joined with a single space, for
            // example "<LBO text> <feet text>".
            this.l_LBO.setText(model.getLBOSet() != null ? (GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet")) : "");
            this.l_Linecode.setText(model.getLineCode() != null ? GlobalResources.getLocalString(model.getLineCode()) : "");
            // Tri-state Boolean: null gives "", true gives the Enabled text, false gives the
            // Disabled text. The null check must come first because the nested test unboxes the
            // value.
            this.l_Scrambler.setText(model.getATMScrambler() != null ? (model.getATMScrambler() ? (GlobalResources.getLocalString("ATMScrambler.Enabled")) : (GlobalResources.getLocalString("ATMScrambler.Disabled"))) : "");
            this.l_HECCOSET.setText(model.getATMHECCOSet() != null ? (model.getATMHECCOSet() ? (GlobalResources.getLocalString("ATMHECCOSet.Enabled")) : (GlobalResources.getLocalString("ATMHECCOSet.Disabled"))) : "");
            // A null loopback type means no loopback. The same null test picks the button text
            // further down.
            this.l_Loopback.setText(model.getLoopbackType() != null ? GlobalResources.getLocalString(model.getLoopbackType()) : GlobalResources.getLocalString("LoopbackStatus.None"));
            // The timing reference exists only for entities in the CO. The non-CO case is cleared
            // after this branch.
            if (model.isEntityInCO()) this.l_TimingReference.setText(model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) : "");
            // Connection details are filled only when the CO can be reached. Otherwise they are
            // reset to "None" texts and their field labels are greyed out.
            if (model.isCOAccessible() && model.isEnabled()) {
                this.v_ConnPriority.setText(model.getConnPriority() != null ? GlobalResources.getLocalString(model.getConnPriority()) : GlobalResources.getLocalString("ConnectionPriority.None"));
                // The pattern gets two arguments: {0} is the required bandwidth as returned by the
                // model, and {1} is that value converted by Connection.kbps2cells and boxed as an
                // Integer.
                this.v_ConnBWReq.setText(model.getBWRequired() != null ? MessageFormat.format(GlobalResources.getLocalString("T3ATMView.ConnBWReqFormat"), model.getBWRequired(), new Integer(Connection.kbps2cells(model.getBWRequired()))) : GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
                // Available bandwidth reuses the required-bandwidth format key, so both rows show
                // the same two-part layout.
                this.v_ConnBWAvail.setText(model.getBWAvailable() != null ? MessageFormat.format(GlobalResources.getLocalString("T3ATMView.ConnBWReqFormat"), model.getBWAvailable(), new Integer(Connection.kbps2cells(model.getBWAvailable()))) : GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
                this.v_ConnStatus.setText(model.getConnectionStatus() != null ? GlobalResources.getLocalString(model.getConnectionStatus()) : "");
            } else {
                this.v_ConnPriority.setText(GlobalResources.getLocalString("ConnectionPriority.None"));
                this.v_ConnStatus.setText(GlobalResources.getLocalString("ConnectionStatus.None"));
                this.v_ConnBWReq.setText(GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
                this.l_ConnBWReq.setEnabled(false);
                this.l_ConnPriority.setEnabled(false);
                this.l_ConnStatus.setEnabled(false);
                this.l_ConnBWAvail.setEnabled(false);
                this.v_ConnBWAvail.setText(GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
            }
            // Same narrowing rule as above: the button can only go from enabled to disabled here.
            this.b_ViewPeer.setEnabled(this.b_ViewPeer.isEnabled() && model.isPeerAccessible());
        } else {
            // A disabled entity shows no values: every field label is greyed and every value label
            // is emptied. The lines below then restore the DS3 type and primary state rows.
            this.setAllFieldLabelsEnabled(false, this);
            this.setAllValueLabelsText("", this);
        }
        // DS3 type and primary state stay readable in both branches, because they are re-enabled
        // after the disabled branch clears everything.
        this.l_DS3TypeLabel.setEnabled(true);
        this.l_DS3Type.setEnabled(true);
        this.l_DS3Type.setText(model.getDS3Type() != null ? GlobalResources.getLocalString(model.getDS3Type()) : "");
        // Clears any earlier timing text; the row is also hidden by the next two lines when the
        // entity is not in the CO.
        if (!model.isEntityInCO()) this.l_TimingReference.setText("");
        this.l_TimingReference.setVisible(model.isEntityInCO());
        this.l_TimingReferenceLabel.setVisible(model.isEntityInCO());
        this.l_PrimaryStateLabel.setEnabled(true);
        this.l_PrimaryState.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
        // With no loopback the button offers to activate one; with any loopback type it offers to
        // release it.
        this.b_Loopback.setText(model.getLoopbackType() == null ? GlobalResources.getLocalString("T3ATMView.Button.ActivateLoopback") : GlobalResources.getLocalString("T3ATMView.Button.ReleaseLoopback"));
        // The clock link is shown only for CO entities, and the connections link is enabled only
        // when the CO is reachable.
        this.b_clock.setVisible(model.isEntityInCO());
        this.b_viewConn.setEnabled(model.isCOAccessible());
        // Resets the peer button text on each refresh. When the button is disabled, the disabled
        // text set in jbInit is used.
        this.b_ViewPeer.setText(GlobalResources.getLocalString("T3ATMView.Button.ViewPeer"));
    }

    /**
     * Casts the current model, so a T3ATMModel must have been set through setModelObject before
     * this is called.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((T3ATMModel) this.model).getPM();
    }

    /**
     * Components that refreshFromModel updates. FieldLabel items are captions that get enabled or
     * disabled, and ValueLabel items receive model values. Several captions that never change are
     * local to jbInit.
     */
    private final FieldLabel l_PrimaryStateLabel = new FieldLabel();
    private final ValueLabel l_PrimaryState = new ValueLabel();
    private final ValueLabel l_LBO = new ValueLabel();
    private final ValueLabel l_Linecode = new ValueLabel();
    private final ValueLabel l_Framing = new ValueLabel();
    private final FieldLabel l_WarningLabel = new FieldLabel();
    private final FieldLabel l_DS3TypeLabel = new FieldLabel();
    private final FieldLabel l_TimingReferenceLabel = new FieldLabel();
    private final ValueLabel l_DS3Type = new ValueLabel();
    private final ValueLabel l_Loopback = new ValueLabel();
    private final ValueLabel l_TimingReference = new ValueLabel();
    private final FieldLabel l_ConnPriority = new FieldLabel();
    private final ValueLabel v_ConnPriority = new ValueLabel();
    private final FieldLabel l_ConnStatus = new FieldLabel();
    private final ValueLabel v_ConnStatus = new ValueLabel();
    /**
     * Its action command is rewritten on every refresh from the peer AID and the NE attachment
     * state.
     */
    private final LinkButton b_ViewPeer = new LinkButton();
    private final DynamicButton b_Conf = new DynamicButton();
    /**
     * Text switches between activate and release on each refresh, but the size is fixed in jbInit.
     */
    private final DynamicButton b_Loopback = new DynamicButton();
    private final ValueLabel l_Scrambler = new ValueLabel();
    private final ValueLabel l_HECCOSET = new ValueLabel();
    private final FieldLabel l_ConnBWReq = new FieldLabel();
    private final ValueLabel v_ConnBWReq = new ValueLabel();
    private final FieldLabel l_ConnBWAvail = new FieldLabel();
    private final ValueLabel v_ConnBWAvail = new ValueLabel();
    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    /**
     * Set visible only for CO entities; its navigation target is fixed in jbInit.
     */
    private final LinkButton b_clock = new LinkButton();
    private final LinkButton b_viewConn = new LinkButton();

    /**
     * Builds three stacked rows in this panel: configuration at gridy 0, the inherited alarms
     * panel at gridy 1, and details at gridy 2. Only the alarms row has vertical weight, so it
     * takes any extra height.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_Details = new GroupPanel();
        GroupPanel p_Configuration = new GroupPanel();
        SubGroupPanel p_PortParams = new SubGroupPanel();
        FieldLabel l_LBOLabel = new FieldLabel();
        FieldLabel l_LinecodeLabel = new FieldLabel();
        FieldLabel l_FramingLabel = new FieldLabel();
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
        FieldLabel fieldLabel1 = new FieldLabel();
        FieldLabel fieldLabel2 = new FieldLabel();
        this.setLayout(gridBagLayout1);
        // The alarms panel comes from the superclass and is re-titled and placed here rather than
        // created.
        AlarmsTablePanel p_Alm = super.getAlaramsPanel();
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        l_PrimaryStateLabel.setText(GlobalResources.getLocalString("T3ATMView.PrimaryState"));
        l_LBOLabel.setText(GlobalResources.getLocalString("T3ATMView.LBO"));
        l_LinecodeLabel.setText(GlobalResources.getLocalString("T3ATMView.LineCode"));
        l_FramingLabel.setText(GlobalResources.getLocalString("T3ATMView.Framing"));
        l_DS3TypeLabel.setText(GlobalResources.getLocalString("T3ATMView.DS3Type"));
        l_LoopbackLabel.setText(GlobalResources.getLocalString("T3ATMView.Loopback"));
        l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T3ATMView.TimingReference"));
        l_ConnStatus.setText(GlobalResources.getLocalString("T3ATMView.ConnStatus"));
        l_ConnPriority.setText(GlobalResources.getLocalString("T3ATMView.ConnPriority"));
        l_WarningLabel.setText(GlobalResources.getLocalString("T3ATMView.WarningDifferntMode"));
        // An "invokedialog:" command names the dialog content class to open. b_Conf names two
        // classes separated by a colon, and the "navigate:co:" commands name a CO model class.
        b_Loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
        b_Conf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.DualDialogContent:com.zalvaLix.pcgui.view.dialog.T3DialogContent");
        b_clock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
        // "---" marks values that have not been loaded yet. Each one is replaced on the first
        // refreshFromModel.
        l_Linecode.setText("---");
        l_Framing.setText("---");
        l_LBO.setText("---");
        l_DS3Type.setText("---");
        l_Loopback.setText("---");
        l_TimingReference.setText("---");
        v_ConnPriority.setText("---");
        v_ConnStatus.setText("---");
        jPanel1.setLayout(gridLayout1);
        jPanel1.setOpaque(false);
        // Text shown while the peer button is disabled, that is, when the peer cannot be reached.
        b_ViewPeer.setDisabledText(GlobalResources.getLocalString("T3ATMView.Button.ViewPeer") + "(not accessible)");
        b_Conf.setText(GlobalResources.getLocalString("T3ATMView.Button.Config"));
        b_pmconfig.setText(GlobalResources.getLocalString("T3ATMView.Button.PMConfig"));
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3ATMView.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("T3ATMView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("T3ATMView.Button.PMView"));
        b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        gridLayout1.setHgap(4);
        // Initial text only; refreshFromModel replaces it according to the loopback type.
        b_Loopback.setText(GlobalResources.getLocalString("T3ATMView.Button.ReleaseLoopback"));
        // Minimum and preferred sizes are both fixed at 140 by 19, so the button keeps the same
        // size whatever text it shows.
        b_Loopback.setMinimumSize(new Dimension(140, 19));
        b_Loopback.setPreferredSize(new Dimension(140, 19));
        // A GridLayout built with no arguments puts all its children in one row, so jPanel4 and
        // jPanel5 sit side by side with equal widths.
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
        this.l_PrimaryState.setText("---");
        fieldLabel1.setText(GlobalResources.getLocalString("T3ATMView.Scrambler"));
        this.l_Scrambler.setText("---");
        fieldLabel2.setText(GlobalResources.getLocalString("T3ATMView.CountHeaderCRC"));
        this.l_HECCOSET.setText("---");
        this.l_ConnBWReq.setText(GlobalResources.getLocalString("T3ATMView.BWRequired"));
        this.v_ConnBWReq.setText("---");
        this.l_ConnBWAvail.setText(GlobalResources.getLocalString("T3ATMView.BWAvailable"));
        this.v_ConnBWAvail.setText("---");
        this.b_clock.setText(GlobalResources.getLocalString("T3ATMView.ViewClock"));
        this.b_viewConn.setText(GlobalResources.getLocalString("T3ATMView.ViewConn"));
        // Left column: primary state, DS3 type, scrambler, HEC setting and timing reference. Right
        // column: framing, line code and LBO.
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel5, null);
        // Rows in jPanel5 are framing at 0, line code at 1 and LBO at 2. Only the LBO row has
        // vertical weight, so the rows above stay packed at the top.
        jPanel5.add(l_LBO, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_LBOLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_Linecode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_Framing, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_FramingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Captions in jPanel4 use a 19-pixel left inset and values use 5, which keeps this column
        // indented under the group title.
        jPanel4.add(l_PrimaryStateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel4.add(l_PrimaryState, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        jPanel4.add(l_DS3TypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel4.add(l_DS3Type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        jPanel4.add(fieldLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel4.add(l_Scrambler, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Rows 3 and 4 both take vertical weight, so extra height is split between them instead of
        // spreading the upper rows apart.
        jPanel4.add(fieldLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel4.add(l_HECCOSET, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        jPanel4.add(l_TimingReferenceLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        // The timing value spans two grid columns, leaving room for longer reference names.
        jPanel4.add(l_TimingReference, new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        // Row 0 of the configuration panel holds the two-column block across all three columns.
        // Row 1 holds the warning label in column 0, the clock link in column 1 and the Config
        // button in column 2.
        p_Configuration.add(jPanel3, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_Configuration.add(l_WarningLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
        p_Configuration.add(jPanel1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
        jPanel1.add(b_Conf, null);
        p_Configuration.add(b_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 5), 0, 0));
        // Filling BOTH with weights of 1.0 lets the alarms table grow with the window while the
        // other panels keep their preferred height.
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
        // PM init, view and config buttons are placed in the alarms panel's button area in that
        // order.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);
        this.add(p_Configuration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 2, 0), 0, 0));
        // As with jPanel3, the default GridLayout places the loopback panel and the connection
        // panel side by side.
        jPanel6.add(jPanel7, null);
        jPanel6.add(p_Connection, null);
        jPanel7.add(l_LoopbackLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel7.add(l_Loopback, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_Details.add(jPanel6, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Row 1 of the details panel: peer link in column 0, connections link in column 1,
        // loopback button in column 2 anchored to the right.
        p_Details.add(b_ViewPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_Details.add(b_Loopback, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
        p_Details.add(b_viewConn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Connection rows are priority at 0, status at 1, required bandwidth at 2 and available
        // bandwidth at 3, with captions in column 0 and values in column 1.
        p_Connection.add(l_ConnPriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
        p_Connection.add(v_ConnPriority, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        p_Connection.add(v_ConnStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
        p_Connection.add(l_ConnBWReq, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
        p_Connection.add(v_ConnBWReq, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        p_Connection.add(l_ConnBWAvail, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
        p_Connection.add(v_ConnBWAvail, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        // Titles are set after the panels are filled, so their text comes from the localized
        // resources at build time.
        p_Details.setTitle(GlobalResources.getLocalString("T3ATMView.DetailsPanelTitle"));
        p_Configuration.setTitle(GlobalResources.getLocalString("T3ATMView.ConfigurationPanelTitle"));
        p_PortParams.setTitle(GlobalResources.getLocalString("T3ATMView.PortParamsPanelTitle"));
        p_Connection.setTitle(GlobalResources.getLocalString("T3ATMView.ConnectionPanelTitle"));
    }
}
