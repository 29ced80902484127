/*
 * Builds and refreshes the configuration screen for one T1 channel. The screen has three parts: a
 * configuration group with the state, the timing reference and a clock link; the inherited alarms
 * table with performance-monitoring buttons; and a details group with connection priority and
 * status plus peer and connections links. The constructor lays out the widgets through jbInit,
 * then sets which buttons stay usable in read-only mode or when the entity is disabled.
 * refreshFromModel reads the model given to setModelObject as a T1ChannelModel and sets label
 * texts, enablement, visibility and the peer navigation command from it. getPerformanceMonitoring
 * returns that model's PM object.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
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
import com.zalvaLix.pcgui.model.config.T1ChannelModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * 
 * T1ChannelView class shows the details of a T1 Channel, it's state, the active connections and
 * the associated clock
 *
 */
public class T1ChannelView extends AlarmedConfigView implements PerformanceMonitoredView {

    /**
     * Constructor
     */
    public T1ChannelView() {
        super(ConfigViewTypeSpecifier.T1CHANNEL);
        try {
            // Any exception from jbInit is printed and swallowed, so construction still completes
            // with whatever widgets were added before the failure.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // titleFormat and treeLabelFormat are inherited fields; their patterns come from localized
        // resources rather than being hard-coded here.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TreeLabelFormat"));
       
        // configure enable/disable behaviour
        b_viewPeer.setEnabledOnReadOnly(true);
        // The peer, clock and connections links only navigate, so they stay clickable both in
        // read-only mode and while the channel itself is disabled.
        b_viewPeer.setEnabledWhenEntityDisabled(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledWhenEntityDisabled(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledWhenEntityDisabled(true);
        // The PM view and PM config buttons stay usable in read-only mode but get no
        // disabled-entity flag, and b_pminit, created inside jbInit, gets neither flag.
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconfig.setEnabledOnReadOnly(true);
    }
  
    @Override
    public void setModelObject(ConfigScreenModel obj) {
        super.setModelObject(obj);
        // The model is cast to AlarmsContainer, so any model passed here must implement that
        // interface as well or a ClassCastException is thrown.
        super.getAlarmsTable().setContainer((AlarmsContainer) obj);  // init table container
    }
    
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        T1ChannelModel m = (T1ChannelModel) getModel();
        // The peer link needs both an accessible peer and a non-null peer AID. For an attached NE
        // the command becomes "navigate:peer:<aid>", otherwise "navigate:attached:<aid>".
        if (m.isPeerAccessible() && m.getPeerAID() != null) {
            StringBuffer sb = new StringBuffer();
           sb.append("navigate:");
           sb.append(m.getMetaLightNE().isAttached()?"peer":"attached");
           sb.append(":");
           sb.append(m.getPeerAID().toString());
           b_viewPeer.setActionCommand(sb.toString());
           // Re-applies the button's current enabled state instead of forcing true, so whatever
           // earlier enable rules decided is kept.
           b_viewPeer.setEnabled(b_viewPeer.isEnabled());
        }
        else {
            b_viewPeer.setActionCommand("");
            b_viewPeer.setEnabled(false);
        }
        // For an enabled channel all field labels are enabled first, then the two connection
        // labels are narrowed to CO accessibility; a null timing reference is shown as an empty
        // string.
        if (m.isEnabled()) {
            AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
            l_ConnPriorityLabel.setEnabled(m.isCOAccessible());
            l_ConnStatusLabel.setEnabled(m.isCOAccessible());
            // only available in CO
            if (m.isEntityInCO()) {
                l_TimingReference.setText(m.getTimingReference() != null ? GlobalResources.getLocalString(m.getTimingReference()) : "");
            }
        }
        else {
            // For a disabled channel every field label is disabled and every value label is
            // cleared, including the state text, which is written again further down.
            AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
            AlarmedConfigView.setAllValueLabelsText("", this);
        }
        // This runs after the clearing above, so a non-CO entity shows a single space for the
        // timing reference whether the channel is enabled or not.
        if (!m.isEntityInCO())
            l_TimingReference.setText(" ");     // supply some filler text
        // Connection values show only when the CO is accessible and the channel is enabled; a null
        // priority or status falls back to the ".None" resource string. The else branch clears
        // both values and disables their labels, overriding the enablement set above.
        if (m.isCOAccessible() && m.isEnabled()) {
            l_ConnPriority.setText(m.getConnPriority() != null ? GlobalResources.getLocalString(m.getConnPriority()) : GlobalResources.getLocalString("ConnectionPriority.None"));
            if (m.getConnStatus() != null)
                l_ConnStatus.setText(GlobalResources.getLocalString(m.getConnStatus()));
            else
                l_ConnStatus.setText(GlobalResources.getLocalString("ConnectionStatus.None"));
        }
        else {
            l_ConnPriority.setText("");
            l_ConnStatus.setText("");
            l_ConnPriorityLabel.setEnabled(false);
            l_ConnStatusLabel.setEnabled(false);
        }
        // The timing label and clock link are visible only for CO entities, while the state label
        // is re-enabled unconditionally so the state row stays readable after all labels were
        // disabled.
        l_TimingReferenceLabel.setVisible(m.isEntityInCO());
        l_StateLabel.setEnabled(true);
        b_viewClock.setVisible(m.isEntityInCO());
        b_viewConn.setEnabled(m.isCOAccessible());
        // The state text is written last, so it always reads Enabled or Disabled even after the
        // value labels were cleared.
        l_State.setText(m.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
        b_viewPeer.setText(GlobalResources.getLocalString("T1ChannelView.ViewPeerButton"));
    }

    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Reads the inherited model field directly and casts it, so it fails with a
        // ClassCastException unless a T1ChannelModel is set.
        return ((T1ChannelModel) this.model).getPM();
    }

    // Field labels and buttons
    private final FieldLabel l_StateLabel = new FieldLabel();
    /**
     * Each ValueLabel is paired with the FieldLabel before it; setAllValueLabelsText and
     * setAllFieldLabelsEnabled act on them as groups.
     */
    private final ValueLabel l_State = new ValueLabel();
    private final FieldLabel l_TimingReferenceLabel = new FieldLabel();
    private final ValueLabel l_TimingReference = new ValueLabel();
    private final FieldLabel l_ConnPriorityLabel = new FieldLabel();
    private final FieldLabel l_ConnStatusLabel = new FieldLabel();
    private final ValueLabel l_ConnPriority = new ValueLabel();
    private final ValueLabel l_ConnStatus = new ValueLabel();
    /**
     * The PM buttons are placed in the alarms panel's button bar, not in this view's own groups.
     */
    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final LinkButton b_viewConn = new LinkButton();
    private final LinkButton b_viewClock = new LinkButton();
    private final LinkButton b_viewPeer = new LinkButton();

    // UI init
    private void jbInit() throws Exception {
        // Stacks three rows in this panel: the configuration group at row 0, the alarms panel at
        // row 1 and the details group at row 2. Only the alarms panel has vertical weight, so it
        // takes up any extra height.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_Conf = new GroupPanel();
        GroupPanel p_Details = new GroupPanel();
        SubGroupPanel p_Connection = new SubGroupPanel();
        DynamicButton b_pminit = new DynamicButton();
        this.setLayout(gridBagLayout1);
        // The alarms panel is owned by the base class; only its title and extra buttons are set
        // here.
        AlarmsTablePanel p_Alm = super.getAlaramsPanel();
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        
        l_StateLabel.setText(GlobalResources.getLocalString("T1ChannelView.Enabled"));
        b_viewConn.setText(GlobalResources.getLocalString("T1ChannelView.ViewConn"));
        b_viewClock.setText(GlobalResources.getLocalString("T1ChannelView.ViewClock"));
        // The disabled text is the localized peer-button text with a literal suffix appended.
        b_viewPeer.setDisabledText(GlobalResources.getLocalString("T1ChannelView.ViewPeerButton") + "(not accessible)");
        l_ConnPriorityLabel.setText(GlobalResources.getLocalString("T1ChannelView.ConnPriority"));
        l_ConnStatusLabel.setText(GlobalResources.getLocalString("T1ChannelView.ConnStatus"));
        l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T1ChannelView.TimingReference"));
        b_pmconfig.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMConfig"));
        // Users without write permission see a different label on the PM config button.
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T1ChannelView.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMView"));

        // Commands take the form "invokedialog:<dialog class>" or "navigate:<target>:<model
        // class>". The clock and connections links always target "co", while the peer link's
        // target is chosen in refreshFromModel.
        b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
        // Placeholder texts shown until the first refreshFromModel replaces them.
        l_TimingReference.setText(" ---");
        l_State.setText(" ---");
        this.add(p_Conf,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        // Inside the configuration group the state sits at row 0, the timing reference at row 1
        // and the clock link at row 2, column 1, anchored south-east.
        p_Conf.add(l_TimingReferenceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_Conf.add(l_TimingReference, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_Conf.add(l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        p_Conf.add(l_State, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        p_Conf.add(b_viewClock,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

        this.add(p_Alm,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

        // The PM buttons appear in the alarms panel in the order init, view, config.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);

        this.add(p_Details,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // The connection subgroup spans three columns at row 0, and the peer and connections links
        // sit beneath it at row 1 in columns 0 and 1.
        p_Details.add(p_Connection,          new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
        p_Connection.add(l_ConnPriorityLabel,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatusLabel,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnPriority,             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatus,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_Details.add(b_viewPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
        p_Details.add(b_viewConn,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // Titles
        p_Conf.setTitle(GlobalResources.getLocalString("T1ChannelView.ConfTitle"));
        // Titles are set after all children have been added.
        p_Details.setTitle(GlobalResources.getLocalString("T1ChannelView.DetailsTitle"));
        p_Connection.setTitle(GlobalResources.getLocalString("T1ChannelView.ConnectionTitle"));

    }
  
}
