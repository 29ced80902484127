/*
 * Builds a Swing configuration panel for one port and keeps it in step with an E1Model. The
 * constructor runs jbInit once to lay out the state, framing, line code, loopback, timing and
 * connection rows, the alarms panel and the buttons. It then sets per-button rules for read-only
 * permission and disabled entities. setModelObject binds the model and points the alarms table at
 * it. refreshFromModel then rewrites label texts, enabled and visible flags and the peer
 * navigation command from the model. Buttons carry colon-separated action commands whose first
 * word is "invokedialog" or "navigate".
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
import com.zalvaLix.pcgui.model.config.E1Model;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * E1 port configuration view implementation.
 */
public class E1View extends AlarmedConfigView implements PerformanceMonitoredView {
	/**
	 * The state label.
	 */
	private final FieldLabel l_StateLabel = new FieldLabel();
	/**
	 * The primary state value label.
	 */
	private final ValueLabel l_State = new ValueLabel();
	/**
	 * The framing mode value label.
	 */
	private final ValueLabel l_Framing = new ValueLabel();
	/**
	 * The line code value label.
	 */
	private final ValueLabel l_Linecode = new ValueLabel();
	/**
	 * View peer button.
	 */
	private final LinkButton b_ViewPeer = new LinkButton();
	
	/**
	 * The label for the timing reference.
	 */
	private final FieldLabel l_clock = new FieldLabel();
	/**
	 * The loopback type value label.
	 */
	private final ValueLabel v_lpbk = new  ValueLabel();
	/**
	 * The timing reference value label.
	 */
	private final ValueLabel v_clock = new  ValueLabel();
	
	/**
	 * The connection priority label.
	 */
	private final FieldLabel l_ConnPriorityLabel = new FieldLabel();
	/**
	 * The connection status label.
	 */
	private final FieldLabel l_ConnStatusLabel = new FieldLabel();
	/**
	 * The connection priority value label.
	 */
	private final ValueLabel l_ConnPriority = new ValueLabel();
	/**
	 * The connection status value label.
	 */
	private final ValueLabel  l_ConnStatus = new ValueLabel();
	/**
	 * The activate loopback button.
	 */
	private final DynamicButton b_Loopback = new DynamicButton();
	/**
	 * The configuration button.
	 */
	private final DynamicButton b_Configuration = new DynamicButton();

	/**
	 * The PM config button.
	 */
	private final DynamicButton b_pmconfig = new DynamicButton();
	/**
	 * The PM init button.
	 */
	private final DynamicButton b_pminit = new DynamicButton();
	/**
	 * The PM view button.
	 */
	private final DynamicButton b_pmview = new DynamicButton();
	/**
	 * The view connections button.
	 */
	private final LinkButton b_viewConn = new LinkButton();
	/**
	 * The view CO clock button.
	 */
	private final LinkButton b_viewClock = new LinkButton();
	
	/**
	 * Constructor.
	 */
	public E1View() {
    super(ConfigViewTypeSpecifier.E1PORT);
    // Both formats come from localized resource keys. They are assigned to inherited fields after
    // the superclass constructor has run with the E1PORT type.
    treeLabelFormat = new MessageFormat(GlobalResources
        .getLocalString("E1View.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources
        .getLocalString("E1View.TitleFormat"));
    // A failure inside jbInit is only printed. Construction still completes, with whatever
    // components were laid out before the exception.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // These flags are set after jbInit and are not changed again in this class. The navigation and
    // PM view/config buttons keep working under read-only permission. b_Configuration only stays
    // on for a disabled entity, and b_pminit gets neither flag.
    b_ViewPeer.setEnabledOnReadOnly(true);
    b_ViewPeer.setEnabledWhenEntityDisabled(true);
    b_Configuration.setEnabledWhenEntityDisabled(true);
    b_viewClock.setEnabledOnReadOnly(true);
    b_viewClock.setEnabledWhenEntityDisabled(true);
    b_viewConn.setEnabledOnReadOnly(true);
    b_viewConn.setEnabledWhenEntityDisabled(true);
    b_pmview.setEnabledOnReadOnly(true);
    b_pmconfig.setEnabledOnReadOnly(true);
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
	  // All three PM buttons take the same getDS1PMSupport value, so they are gated together; ver
	  // must not be null.
	  b_pmconfig.setSupport(ver.getDS1PMSupport());
	  b_pminit.setSupport(ver.getDS1PMSupport());
	  b_pmview.setSupport(ver.getDS1PMSupport());
  }
	
	/* (non-Javadoc)
   * @see com.zalvaLix.pcgui.view.PerformanceMonitoredView#getPerformanceMonitoring()
   */
  @Override
  public PerformanceMonitoring getPerformanceMonitoring() {
    // Reads the inherited model field and casts it. Any model that is not an E1Model throws
    // ClassCastException here.
    return ((E1Model) model).getPM();
  }

	@Override
	public void refreshFromModel() {
	  // The superclass refresh runs first. getModel() is then cast to E1Model, and the local
	  // variable shadows the inherited model field for the rest of the method.
	  super.refreshFromModel();
		E1Model model = (E1Model) getModel();
		if (model.isPeerAccessible()) {
			// The command has the form "navigate:<side>:<peer AID>". For example, when
			// getMetaLightNE().isAttached() is true, the side is "peer"; otherwise it is
			// "attached", followed by getPeerAID().toString().
			StringBuffer actionCommand = new StringBuffer();
			actionCommand.append("navigate:");
			actionCommand.append(model.getMetaLightNE().isAttached() ? "peer" : "attached");
			actionCommand.append(":");
			actionCommand.append(model.getPeerAID().toString());
			b_ViewPeer.setActionCommand(actionCommand.toString());
		}
		else {
			// An inaccessible peer leaves the button with an empty command, so no earlier
			// navigation target survives.
			b_ViewPeer.setActionCommand("");
		}
		// ANDs with the button's current state, so this line can only keep or clear the enabled
		// flag. It never turns the button back on.
		b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerAccessible());
		// An enabled entity gets its values filled in. A disabled one has every field label
		// disabled and every value label blanked, and the steps after this block then restore the
		// state row.
		if (model.isEnabled()) {
		  setAllFieldLabelsEnabled(true, this);
		  l_Framing.setText(GlobalResources.getLocalString(model.getFTM()));
		  l_Linecode.setText(GlobalResources.getLocalString(model.getLineCode()));
		  // A null loopback type means no loopback is active and shows empty text. The same null
		  // check picks the loopback button text further down.
		  v_lpbk.setText(model.getLoopbackType() != null ? GlobalResources.getLocalString(model.getLoopbackType()) : "");
      
      // The connection labels follow CO accessibility here, but the else-branch at 190 can disable
      // them again.
      l_ConnPriorityLabel.setEnabled(model.isCOAccessible());
      l_ConnStatusLabel.setEnabled(model.isCOAccessible());
		  // The timing reference is only written when the entity is in the CO. Otherwise it is set
		  // to a single space just below.
		  if (model.isEntityInCO()) {
		    v_clock.setText(model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) : "");
		  }
		}
		else {
		  setAllFieldLabelsEnabled(false, this);
		  // This blanks every value label, including state, clock and connection values. Later
		  // steps overwrite some of them.
		  setAllValueLabelsText("", this);
		}
		// Outside the CO, the clock value becomes a single space, and its label and view-clock
		// link are hidden further down.
		if (!model.isEntityInCO()) {
		  v_clock.setText(" ");
		}
		// Connection values need both CO access and an enabled entity. A null priority shows the
		// localized "ConnectionPriority.None" text, while a null status shows nothing.
		if (model.isCOAccessible() && model.isEnabled()) {
			l_ConnPriority.setText(model.getConnPrio() != null ? GlobalResources.getLocalString(model.getConnPrio()) : GlobalResources.getLocalString("ConnectionPriority.None"));
			l_ConnStatus.setText(model.getConnStatus() != null ? GlobalResources.getLocalString(model.getConnStatus()) : "");
		}
		else {
			l_ConnPriority.setText("");
			l_ConnStatus.setText("");
			l_ConnPriorityLabel.setEnabled(false);
			l_ConnStatusLabel.setEnabled(false);
		}
    l_clock.setVisible(model.isEntityInCO());
    // The state label is re-enabled unconditionally, undoing the blanket disable at 184, so the
    // state row stays readable for a disabled entity.
    l_StateLabel.setEnabled(true);
    b_viewClock.setVisible(model.isEntityInCO());
    b_viewConn.setEnabled(model.isCOAccessible());
    // The state text is written in both branches, which replaces the blank left by
    // setAllValueLabelsText.
    l_State.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
    // A null loopback type shows the activate text, and any non-null type shows the release text.
    // This is the same null test that decides v_lpbk.
    b_Loopback.setText(model.getLoopbackType() == null ? GlobalResources.getLocalString("E1View.Button.ActivateLoopback") : GlobalResources.getLocalString("E1View.Button.ReleaseLoopback"));
		// The enabled text is set on every refresh. The disabled text is set once in jbInit from
		// the NotAccessible format.
		b_ViewPeer.setText( GlobalResources.getLocalString("E1View.Button.ViewPeer"));
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
	  super.setModelObject(model);
    // The model must also implement AlarmsContainer, or this cast throws ClassCastException after
    // the superclass has already taken the model.
    super.getAlarmsTable().setContainer((AlarmsContainer) model);
	}

	/**
	 * Initialize the graphic components.
	 * @throws Exception if an uncaught exception occurred while initializing the view
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel p_Conf = new GroupPanel();
		GroupPanel p_Details = new GroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout(); 
		FieldLabel l_FramingLabel = new FieldLabel();
		FieldLabel l_LinecodeLabel = new FieldLabel();
		JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    SubGroupPanel p_Connection = new SubGroupPanel();
    FieldLabel l_lpbk = new FieldLabel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridLayout gridLayout2 = new GridLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel7 = new JPanel();
		
		// The top-level grid stacks three rows: configuration in row 0, alarms in row 1, and
		// details in row 2. Only the alarms row has vertical weight (1.0, BOTH), so it absorbs all
		// extra height.
		setLayout(gridBagLayout1);
		AlarmsTablePanel p_Alm = super.getAlaramsPanel();
    p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		p_Conf.setTitle(GlobalResources.getLocalString("E1View.TitleConf"));
		p_Details.setTitle(GlobalResources.getLocalString("E1View.TitleDetails"));
		p_Connection.setTitle(GlobalResources.getLocalString("E1View.TitleConnection"));
		p_Conf.setLayout(gridBagLayout2);
		p_Details.setLayout(gridBagLayout3);
		l_StateLabel.setText(GlobalResources.getLocalString("E1View.Enabled"));
		l_FramingLabel.setText(GlobalResources.getLocalString("E1View.Framing"));
		l_LinecodeLabel.setText(GlobalResources.getLocalString("E1View.Linecode"));
		// The disabled text inserts the localized view-peer caption into the NotAccessible format
		// as argument {0}.
		b_ViewPeer.setDisabledText(MessageFormat.format(GlobalResources.getLocalString("LinkButton.NotAccessibleFormat"), GlobalResources.getLocalString("E1View.Button.ViewPeer")));
    b_viewClock.setText(GlobalResources.getLocalString("E1View.ViewClock"));
    b_viewConn.setText(GlobalResources.getLocalString("E1View.ViweConn"));
    l_lpbk.setText(GlobalResources.getLocalString("E1View.Loopback"));
    l_clock.setText(GlobalResources.getLocalString("E1View.TimingReference"));
    p_Connection.setLayout(gridBagLayout5);
		l_ConnPriorityLabel.setText(GlobalResources.getLocalString("E1View.ConnPriority"));
		l_ConnStatusLabel.setText(GlobalResources.getLocalString("E1View.ConnStatus"));
		// The loopback button gets a fixed preferred and minimum size of 140 by 18 pixels, so its
		// width does not follow whichever caption it shows.
		b_Loopback.setPreferredSize(new Dimension(140, 18));
		b_Loopback.setMinimumSize(new Dimension(140,18));
		// This initial caption is replaced on the first refresh by the loopback-state choice at
		// 205.
		b_Loopback.setText(GlobalResources.getLocalString("E1View.Button.ReleaseLoopback"));
		b_Configuration.setText(GlobalResources.getLocalString("E1View.Button.Config"));
		b_pmconfig.setText(GlobalResources.getLocalString("E1View.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("E1View.Button.ViewPMConfig"));
    b_pminit.setText(GlobalResources.getLocalString("E1View.Button.PMInit"));
    b_pmview.setText(GlobalResources.getLocalString("E1View.Button.PMView"));
    // Each value label shows "---" until refreshFromModel writes real values or blanks.
    l_State.setText("---");
    l_Framing.setText("---");
    l_Linecode.setText("---");
    l_ConnPriority.setText("---");
    l_ConnStatus.setText("---");
    v_lpbk.setText("---");
    v_clock.setText("---");
    jPanel1.setLayout(flowLayout2);
    jPanel4.setLayout(gridLayout2);
    jPanel2.setLayout(gridBagLayout6);
    jPanel3.setLayout(gridBagLayout7);
    jPanel7.setLayout(gridBagLayout1);
		jPanel1.setOpaque(false);
		// Dialog commands name one content class after "invokedialog:". The configuration command
		// names two, the DualDialogContent and the E1DialogContent, each separated by a colon.
		b_Loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
		b_Configuration.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.DualDialogContent:com.zalvaLix.pcgui.view.dialog.E1DialogContent");
		b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
		// Both CO links navigate by model class name with the fixed "co" target, unlike the peer
		// command, which is rebuilt on each refresh.
		b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
    b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
    jPanel2.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel5.setLayout(gridLayout3);
    gridLayout3.setHgap(4);
    jPanel6.setOpaque(false);
    jPanel6.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout2.setVgap(0);
    jPanel7.setOpaque(false);
    // jPanel1 is a flow row holding the view-clock link and then the configuration button (added
    // at 310). It sits at the bottom right of p_Conf.
    jPanel1.add(b_viewClock, null);
		add(p_Conf, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(2,0,0,0),0,0));
		// jPanel4 uses a default GridLayout, meaning one row with any number of columns. The
		// state/clock block (jPanel2) and the framing/line code block (jPanel3) therefore share
		// the width equally.
		p_Conf.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The negative right inset of -2 lets the button row extend two pixels past the panel's
		// right edge.
		p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    jPanel4.add(jPanel2, null);
    jPanel4.add(jPanel3, null);
    jPanel1.add(b_Configuration, null);
		jPanel2.add(l_StateLabel, new GridBagConstraints(0,0,1,1,0.0,0.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3, 19, 0, 0),0,0));
		jPanel2.add(l_State, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(3,5,0,0),0,0));
    // The clock row has vertical weight 1.0, so extra height in jPanel2 goes below the state row.
    jPanel2.add(l_clock, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel2.add(v_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		jPanel3.add(l_FramingLabel, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,0),0,0));
		jPanel3.add(l_LinecodeLabel, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,0),0,0));
		jPanel3.add(l_Framing, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,0),0,0));
		jPanel3.add(l_Linecode, new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,0),0,0));
		add(p_Details, new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(5,0,4,0),0,0));
    // The connection subgroup spans both columns of p_Details in row 0, above the loopback row and
    // the link buttons.
    p_Details.add(p_Connection, new GridBagConstraints(0,0,2,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(3,9,0,3),0,0));
		p_Connection.add(l_ConnPriorityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_Connection.add(l_ConnStatusLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_Connection.add(l_ConnPriority, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_Connection.add(l_ConnStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // The loopback button panel occupies column 1 across rows 1 to 3, anchored bottom right. It
    // shares row 1 with the loopback row, which spans both columns.
    p_Details.add(jPanel5, new GridBagConstraints(1, 1, 1, 3, 0.0, 1.0
        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    jPanel5.add(b_Loopback, null);
    // The peer and connections links sit in a zero-gap flow row at the bottom left of column 0,
    // row 2.
    p_Details.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
        ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    jPanel6.add(b_ViewPeer, null);
    jPanel6.add(b_viewConn, null);
		add(p_Alm, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,0,0,0),0,0));
    p_Details.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 11, 0, 0), 0, 0));
    // Both cells use gridx and gridy -1, which is GridBagConstraints.RELATIVE. The label and its
    // value are therefore placed left to right in one row.
    jPanel7.add(l_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel7.add(v_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The PM buttons are put into the alarms panel's own button area in the order init, view,
    // config.
    p_Alm.addButton(b_pminit);
    p_Alm.addButton(b_pmview);
    p_Alm.addButton(b_pmconfig);
  }

}
