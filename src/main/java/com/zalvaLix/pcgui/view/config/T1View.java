/*
 * Builds and refreshes a Swing screen for one T1 port: enabled state, framing, line code, line
 * build-out, loopback, timing reference and connection priority and status, above an alarms table
 * that carries three performance-monitoring buttons. The constructor lays out the component tree
 * once through jbInit. refreshFromModel then re-reads a T1Model into the labels, button texts and
 * the view-peer action command. setModelObject casts the model to AlarmsContainer, and both
 * refreshFromModel and getPerformanceMonitoring cast it to T1Model, so the model object must be
 * both. Buttons act through string action commands with prefixes such as invokedialog:, navigate:
 * and showerror:.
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
import com.zalvaLix.pcgui.model.config.T1Model;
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

public class T1View extends AlarmedConfigView implements PerformanceMonitoredView  {
	
	/**
	 * Field labels and value labels kept as fields are the ones refreshFromModel changes; labels
	 * that never change after layout are locals in jbInit.
	 */
	private final FieldLabel l_StateLabel    = new FieldLabel();
	private final ValueLabel l_State         = new ValueLabel();
	private final ValueLabel l_Framing       = new ValueLabel();
	private final ValueLabel l_Linecode          = new ValueLabel();
	private final ValueLabel l_LBO           = new ValueLabel();
	/**
	 * Its action command is rebuilt on every refresh, so any value set here is replaced once a
	 * model is shown.
	 */
	private final LinkButton b_ViewPeer    = new LinkButton();
	private final FieldLabel l_clock       = new FieldLabel();
	private final ValueLabel v_lpbk = new ValueLabel();
	private final ValueLabel v_clock	  = new ValueLabel();

	private final FieldLabel l_ConnPriorityLabel    = new FieldLabel();
	private final FieldLabel l_ConnStatusLabel      = new FieldLabel();
	private final ValueLabel l_ConnPriority         = new ValueLabel();
	private final ValueLabel l_ConnStatus           = new ValueLabel();
	
	private final DynamicButton b_Loopback = new DynamicButton();
	private final DynamicButton b_Configuration = new DynamicButton();
	
	private final DynamicButton b_pmconfig = new DynamicButton();
	private final DynamicButton b_pminit = new DynamicButton();
	private final DynamicButton b_pmview = new DynamicButton();
	private final LinkButton b_viewConn = new LinkButton();
	private final LinkButton b_viewClock = new LinkButton();
	
	/**
	 * jbInit exceptions are printed and swallowed, so a layout failure yields a partly built view
	 * rather than a failed construction.
	 */
	public T1View() {
		super(ConfigViewTypeSpecifier.T1PORT);
		// Both formats are inherited fields, filled from localized patterns before the layout is
		// built.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1View.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T1View.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Navigation buttons stay usable in read-only mode and for a disabled entity.
		// b_Configuration gets only the disabled-entity flag, b_pmview and b_pmconfig only the
		// read-only flag, and b_pminit neither.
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
		// All three PM buttons share the single DS1 PM support value from the version object.
		b_pmconfig.setSupport(ver.getDS1PMSupport());
		b_pminit.setSupport(ver.getDS1PMSupport());
		b_pmview.setSupport(ver.getDS1PMSupport());
		// This replaces the configuration button's command with a showerror command naming a
		// not-supported message key, whatever ver holds.
		b_Configuration.setActionCommand("showerror:T1PortListView.Error.NotSupported");
	}
	
	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		// Casts the inherited model field, so it throws ClassCastException if a model of another
		// type was set.
		return ((T1Model)model).getPM();
	}
	
	@Override
	public void refreshFromModel() { 
		// The superclass refresh runs first, so every label and enablement set below overrides
		// whatever it applied.
		super.refreshFromModel();
		T1Model model = (T1Model)getModel();
		if(model.isPeerAccessible()){
			// navigate to the other side of the link: "peer" from an attached NE, "attached" otherwise
			StringBuffer actionCommand = new StringBuffer();
			actionCommand.append("navigate:");
			// For example, on an attached NE whose peer AID prints as P, the command becomes
			// navigate:peer:P; on any other NE it becomes navigate:attached:P.
			actionCommand.append(model.getMetaLightNE().isAttached()?"peer":"attached");
			actionCommand.append(":");
			actionCommand.append(model.getPeerAID().toString());
			b_ViewPeer.setActionCommand(actionCommand.toString());
		}else{
			b_ViewPeer.setActionCommand("");
		}
		// This can only keep or clear the enabled state, never set it, so the button ends disabled
		// whenever the peer is not accessible.
		b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerAccessible());
		if(model.isEnabled()){
			AlarmedConfigView.setAllFieldLabelsEnabled(true,this);
			// Model values are used as resource keys, so each shown text is the localized string
			// for the value the model returns.
			l_Framing.setText(GlobalResources.getLocalString(model.getFTM()));
			l_Linecode.setText(GlobalResources.getLocalString(model.getLineCode()));
			// The line build-out is shown as its localized value followed by a space and the
			// localized feet unit.
			l_LBO.setText(GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet"));
			// No loopback type (null) shows an empty value instead of looking up a null key.
			v_lpbk.setText(model.getLoopbackType()!=null?GlobalResources.getLocalString(model.getLoopbackType()):"");
			l_ConnPriorityLabel.setEnabled(model.isCOAccessible());
			l_ConnStatusLabel.setEnabled(model.isCOAccessible());
			// The timing reference is read only for an entity in the CO. Otherwise the line after
			// this block overwrites v_clock with a single space.
			if(model.isEntityInCO()){
				v_clock.setText(model.getTimingReference()!=null?GlobalResources.getLocalString(model.getTimingReference()):"");
			}
		}else{	// disabled
			// A disabled entity blanks every value label, including l_State, which is set again
			// further down, and disables all field labels.
			AlarmedConfigView.setAllFieldLabelsEnabled(false,this);
			AlarmedConfigView.setAllValueLabelsText("",this);
		}

		if(!model.isEntityInCO()) v_clock.setText(" ");
		// Connection values need both CO access and an enabled entity. A null priority shows the
		// localized none text, while a null status shows blank.
		if(model.isCOAccessible() && model.isEnabled()){
			l_ConnPriority.setText(model.getConnPrio()!=null?GlobalResources.getLocalString(model.getConnPrio()):GlobalResources.getLocalString("ConnectionPriority.None"));
			l_ConnStatus.setText(model.getConnStatus()!=null?GlobalResources.getLocalString(model.getConnStatus()):"");
		}else{
			l_ConnPriority.setText("");
			l_ConnStatus.setText("");
			// Disabling the labels here overrides the enablement set in the enabled branch
			// whenever CO access is missing.
			l_ConnPriorityLabel.setEnabled(false);
			l_ConnStatusLabel.setEnabled(false);
		}
		
		// The timing-reference label and the view-clock button are hidden, not just disabled, when
		// the entity is not in the CO.
		l_clock.setVisible(model.isEntityInCO());
		// Re-enabled after the disabled branch may have turned off all field labels, so the state
		// row stays readable for a disabled entity.
		l_StateLabel.setEnabled(true);
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		
		l_State.setText(
				model.isEnabled()? 
						GlobalResources.getLocalString("PrimaryState.Enabled")
						: GlobalResources.getLocalString("PrimaryState.Disabled")
				); 
		
		// With no loopback active (null type) the button offers to activate one; otherwise it
		// offers release. jbInit starts it with the release text until the first refresh.
		b_Loopback.setText(
				model.getLoopbackType() == null ?
						GlobalResources.getLocalString("T1View.Button.ActivateLoopback")
						:GlobalResources.getLocalString("T1View.Button.ReleaseLoopback")
				);
		b_ViewPeer.setText(GlobalResources.getLocalString("T1View.Button.ViewPeer"));
		
	}
	
	@Override
	public void setModelObject(ConfigScreenModel model){
		// The model must also implement AlarmsContainer, or this cast throws ClassCastException
		// after the superclass has already stored it.
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}
	
	/**
	 * Top level rows are p_Conf at gridy 0, the alarms panel at gridy 1 with weighty 1.0 and BOTH
	 * fill so it takes the extra height, and p_Details at gridy 2.
	 */
	private void jbInit() throws Exception 
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel p_Conf = new GroupPanel();
		GroupPanel p_Details = new GroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		FieldLabel l_FramingLabel     = new FieldLabel();
		FieldLabel l_LinecodeLabel        = new FieldLabel();
		FieldLabel l_LBOLabel         = new FieldLabel();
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
		JPanel jPanel6 = new JPanel();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();
		JPanel jPanel7 = new JPanel();
		this.setLayout(gridBagLayout1);
		// The alarms panel comes from the superclass; here it gets the PM title and, at the end,
		// the three PM buttons.
		AlarmsTablePanel p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		
		p_Conf.setTitle(GlobalResources.getLocalString("T1View.TitleConf"));
		p_Details.setTitle(GlobalResources.getLocalString("T1View.TitleDetails"));
		p_Connection.setTitle(GlobalResources.getLocalString("T1View.TitleConnection"));
		p_Conf.setLayout(gridBagLayout2);
		p_Details.setLayout(gridBagLayout3);
		
		l_StateLabel.setText(GlobalResources.getLocalString("T1View.Enabled"));
		l_FramingLabel.setText(GlobalResources.getLocalString("T1View.Framing"));
		l_LinecodeLabel.setText(GlobalResources.getLocalString("T1View.Linecode"));
		l_LBOLabel.setText(GlobalResources.getLocalString("T1View.LBO"));
		b_ViewPeer.setDisabledText(MessageFormat.format(GlobalResources.getLocalString("LinkButton.NotAccessibleFormat"),GlobalResources.getLocalString("T1View.Button.ViewPeer")));
		b_viewClock.setText(GlobalResources.getLocalString("T1View.ViewClock"));
		b_viewConn.setText(GlobalResources.getLocalString("T1View.ViweConn"));
		l_lpbk.setText(GlobalResources.getLocalString("T1View.Loopback"));
		
		l_clock.setText(GlobalResources.getLocalString("T1View.TimingReference"));
		p_Connection.setLayout(gridBagLayout5);
		l_ConnPriorityLabel.setText(GlobalResources.getLocalString("T1View.ConnPriority"));
		l_ConnStatusLabel.setText(GlobalResources.getLocalString("T1View.ConnStatus"));
		
		// Preferred and minimum sizes are both fixed at 140 by 18, so the button keeps one width
		// whether it shows the activate or the release text.
		b_Loopback.setPreferredSize(new Dimension(140, 18));
		b_Loopback.setMinimumSize(new Dimension(140, 18));
		b_Loopback.setText(GlobalResources.getLocalString("T1View.Button.ReleaseLoopback"));
		b_Configuration.setText(GlobalResources.getLocalString("T1View.Button.Config"));
		
		b_pmconfig.setText(GlobalResources.getLocalString("T1View.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T1View.Button.ViewPMConfig"));
		
		b_pminit.setText(GlobalResources.getLocalString("T1View.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T1View.Button.PMView"));
		
		// Placeholder texts shown until the first refreshFromModel replaces them.
		l_State.setText("---");
		l_Framing.setText("---");
		l_Linecode.setText("---");
		l_LBO.setText("---");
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
		// Dialog commands carry the fully qualified name of a dialog content class.
		b_Loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
		b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
		// The view-clock and view-connections commands use navigate:co: with a model class name,
		// unlike the peer command built per refresh from an AID.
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
		jPanel1.add(b_viewClock, null);
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		p_Conf.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// jPanel1 holds the view-clock and configuration buttons at the bottom right of p_Conf;
		// the right inset of -2 lets it reach slightly past the panel edge.
		p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		// jPanel4 uses a default GridLayout, one row with a column per component, so jPanel2 and
		// jPanel3 sit side by side at equal widths.
		jPanel4.add(jPanel2, null);
		jPanel4.add(jPanel3, null);
	
		jPanel1.add(b_Configuration, null);

		jPanel2.add(l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		jPanel2.add(l_State, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		
		// Weighty 1.0 on this second row takes the spare height, keeping the state and
		// timing-reference rows together at the top.
		jPanel2.add(l_clock, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		jPanel2.add(v_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

		// Labels go in column 0 and values in column 1, one row each for framing, line code and
		// line build-out.
		jPanel3.add(l_FramingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		jPanel3.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		jPanel3.add(l_LBOLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		jPanel3.add(l_Framing, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		jPanel3.add(l_Linecode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		jPanel3.add(l_LBO, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 4, 0), 0, 0));
				
	
		// The connection subgroup spans both columns of p_Details at row 0.
		p_Details.add(p_Connection, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
		p_Connection.add(l_ConnPriorityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_Connection.add(l_ConnStatusLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_Connection.add(l_ConnPriority, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_Connection.add(l_ConnStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// This cell spans three rows in column 1 and is anchored to the bottom right, so the
		// loopback button sits beside the rows of column 0.
		p_Details.add(jPanel5, new GridBagConstraints(1, 1, 1, 3, 0.0, 1.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		
		jPanel5.add(b_Loopback, null);
		// jPanel6 sits at bottom left of row 2 and holds the view-peer and view-connections link
		// buttons.
		p_Details.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		jPanel6.add(b_ViewPeer, null);
		jPanel6.add(b_viewConn, null);
		this.add(p_Alm,    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		// Row 1 spans both columns and holds the loopback caption and its value.
		p_Details.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 11, 0, 0), 0, 0));
		// Gridx and gridy of -1 equal GridBagConstraints.RELATIVE, so the caption and value are
		// placed one after the other in a single row.
		jPanel7.add(l_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel7.add(v_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The buttons are added to the alarms panel in the order init, view, config.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);

	}
	
}
