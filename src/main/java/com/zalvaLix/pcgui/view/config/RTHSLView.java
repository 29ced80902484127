/*
 * Shows the status of an HSL seen from an RT as a Swing panel. jbInit builds a fixed layout of
 * labels, titled groups and link buttons once, and refreshFromModel then copies the RTHSLModel's
 * link state, calibration mode, modem counts and CO access onto those widgets. setVersionSupport
 * decides which PM buttons the alarms panel carries, setModelObject hands the model to the alarms
 * table as its container, and getPerformanceMonitoring returns the model's PM data.
 * refreshFromModel and getPerformanceMonitoring both cast the model to RTHSLModel, and
 * setVersionSupport relies on p_Alm, which jbInit fetches from the superclass, so construction has
 * to finish first.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProgressBarPanel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.RTHSLModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * This class displays the configuration screen of an HSL in an RT (ML as a peer).
 * This class also provides the PM viewer, PMConfig and PMInit buttons.
 * @see RTHSLModel
 */
public class RTHSLView extends AlarmedConfigView implements PerformanceMonitoredView
{
	/**
	 * Alarms panel taken from the superclass in jbInit and reused by setVersionSupport to rebuild
	 * its button row; it stays null until jbInit has reached that assignment.
	 */
	private AlarmsTablePanel p_Alm;
	
	/**
	 * Link in the note row whose text names the CO TID and whose action command is the same
	 * navigation command given to b_ViewPeer.
	 */
	private final LinkButton l_NoteLink = new LinkButton();
	private final ValueLabel l_Note = new ValueLabel();
	private final ValueLabel v_linkstate = new ValueLabel();
	private final ValueLabel v_ModemsEnabled = new ValueLabel();
	private final ValueLabel v_ModemsSync = new ValueLabel();
	/**
	 * Kept as a field, unlike the other field labels, because refreshFromModel enables it only
	 * when the CO is accessible.
	 */
	private final FieldLabel l_ModemsPrequal = new FieldLabel();
	private final ValueLabel v_ModemsPrequal = new ValueLabel();
	private final LinkButton b_ViewPeer = new LinkButton();
	/**
	 * Hidden by the constructor and shown again only by handleProgress while a calibration
	 * percentage is available.
	 */
	private final ProgressBarPanel calib_progress = new ProgressBarPanel();
	private final ValueLabel v_calibmode = new ValueLabel();
	/**
	 * Holds v_Note and l_NoteLink side by side; refreshFromModel shows or hides it together with
	 * l_Note.
	 */
	private final JPanel panel = new JPanel();

	/**
	 * The three PM buttons live in the alarms panel's button row, not in this view's grid;
	 * setVersionSupport picks which of them stay there.
	 */
	private final DynamicButton b_pmconfig = new DynamicButton();
	private final DynamicButton b_pminit = new DynamicButton();
	private final DynamicButton b_pmview = new DynamicButton();

	public RTHSLView()
	{
		super(ConfigViewTypeSpecifier.RTHSL);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TitleFormat"));
		
		try
		{
			// A failure while building the layout is only printed, and construction goes on with
			// whatever widgets were added before the exception.
			this.jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The progress bar starts hidden until a refresh finds a calibration in progress.
		calib_progress.setVisible(false);
		// These four controls stay usable under read-only permission; b_pminit is not among them.
		b_ViewPeer.setEnabledOnReadOnly(true);
		b_pmview.setEnabledOnReadOnly(true);
		l_NoteLink.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        RTHSLModel model = (RTHSLModel)getModel();
        
        // Builds one navigation command shared by both links: an attached NE with aid X gives
        // "navigate:peer:X", any other NE gives "navigate:attached:X".
        StringBuffer actionCommand = new StringBuffer();
        actionCommand.append("navigate:");
        actionCommand.append((model.getMetaLightNE().isAttached() ? "peer":"attached")); //$NON-NLS-1$ //$NON-NLS-2$
        actionCommand.append(":");
        actionCommand.append(model.getEntity().getAid().toString());
        b_ViewPeer.setActionCommand(actionCommand.toString());
        l_NoteLink.setActionCommand(actionCommand.toString());
        
        // The model's operational status is used as a resource key, and its localized text is what
        // the label shows.
        String op_status = GlobalResources.getLocalString(model.getOperationalStatus());

        v_linkstate.setText(op_status);
		// Progress visibility is recomputed on every refresh, so once the model stops reporting
		// progress the bar is hidden again.
		handleProgress();
		HSLCalibMode hslCalibMode = model.getCalibMode();
		// CALIBRATED gets its own view-specific text; any other mode is passed to getLocalString
		// for its localized name.
		if( hslCalibMode.equals(HSLCalibMode.CALIBRATED))
			v_calibmode.setText(GlobalResources.getLocalString("RTHSLView.Calibrated"));
		else
			v_calibmode.setText(GlobalResources.getLocalString(hslCalibMode));
        
		// The note row, the CO link, the qualified-modems label and b_ViewPeer all follow the same
		// isCOAccessible flag.
		l_Note.setVisible(model.isCOAccessible());
		panel.setVisible(model.isCOAccessible());
        l_NoteLink.setText(MessageFormat.format(GlobalResources.getLocalString("RTHSLView.NoteLinkFormat"), model.getCOTID())); //$NON-NLS-1$
        
        int val = model.getModemsEnabled();
        // Zero shows the localized ZeroValue text instead of "0"; for example, 4 shows "4".
        v_ModemsEnabled.setText((val != 0 ? String.valueOf(val):GlobalResources.getLocalString("ZeroValue"))); //$NON-NLS-1$

        l_ModemsPrequal.setEnabled(model.isCOAccessible());
        
        // The qualified count is shown only with CO access, and a null count shows ZeroValue;
        // without access the value is blanked.
        if( model.isCOAccessible() )
        {
            Integer quals = model.getModemsQualified();
            v_ModemsPrequal.setText((quals != null ? quals:GlobalResources.getLocalString("ZeroValue"))); //$NON-NLS-1$
        }
        else
            v_ModemsPrequal.setText(""); //$NON-NLS-1$

        Integer value = model.getModemsSync();
        // Both null and 0 fall back to the ZeroValue text, so a missing sync count reads the same
        // as a count of none.
        v_ModemsSync.setText((value != null && value != 0 ? value.toString():GlobalResources.getLocalString("ZeroValue"))); //$NON-NLS-1$
        b_ViewPeer.setEnabled(model.isCOAccessible());
    }

	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The model must also implement AlarmsContainer or this cast throws ClassCastException;
		// the alarms table then uses it as its container.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	private void handleProgress()
	{
		RTHSLModel model = (RTHSLModel)getModel();
		// The bar shows only when all three hold: enabled, in progress and a non-null percentage,
		// so in progress with percentDone null keeps it hidden. The same test guards
		// setProgressValue, so a null is never passed to it.
		calib_progress.setVisible(model.isEnabled() && model.isInProgress() && model.percentDone() != null);
		if( model.isEnabled() && model.isInProgress() && model.percentDone() != null)
			calib_progress.setProgressValue(model.percentDone());
	}
	

	/**
	 * Shows the PM buttons and the alarms panel title according to the
	 * performance monitoring support of the version.
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
		// pmconfig and pminit receive the HSL PM support level for their own enabling; pmview's
		// dialog command is set here rather than in jbInit.
		b_pmconfig.setSupport(ver.getHSLPMSupport());
		b_pminit.setSupport(ver.getHSLPMSupport());
		b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");

		// All three are removed first so each call rebuilds the button row from nothing, whatever
		// jbInit or an earlier call added.
		p_Alm.removeButton(b_pminit);
		p_Alm.removeButton(b_pmview);
		p_Alm.removeButton(b_pmconfig);
		// Buttons come back only when RT-as-peer support is 3. PM stats support of 3 then adds
		// pmview alone; otherwise PM support of 3 adds init, view and config in that order, and
		// any other combination leaves the row empty.
		if( ver.getRtAsPeerSupport() == 3)
		{
			//PM display is supported if the ML can act as an RT
			if (ver.getHSLPMStatsSupport() == 3) // if PM history is supported, viewing is supported
				p_Alm.addButton(b_pmview);
			else if( ver.getHSLPMSupport() == 3) // otherwise, if PM is supported, init, view and config are shown
			{
				p_Alm.addButton(b_pminit);
				p_Alm.addButton(b_pmview);
				p_Alm.addButton(b_pmconfig);
			}
		}

		// The title follows PM support alone, so it can be the PM title even when the RT-as-peer
		// check added no buttons.
		p_Alm.setTitle(ver.getHSLPMSupport() == 3 ? GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"):GlobalResources.getLocalString("AlarmsTablePanel.Title"));
	}
	
	/**
	 * Builds the widget tree once, with the alarms panel at row 1 and the details group below it,
	 * which takes all the extra height through weighty 1.0. Locals made here are never touched
	 * again; only the widgets kept in fields are updated by refreshFromModel.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		final GroupPanel p_Details = new GroupPanel();
		ValueLabel v_Note = new ValueLabel();
		FieldLabel l_linkstate = new FieldLabel();
		final SubGroupPanel p_Lines = new SubGroupPanel();
		SubGroupPanel p_calib = new SubGroupPanel();
		FieldLabel l_ModemsEnabled = new FieldLabel();
		FieldLabel l_ModemsSync = new FieldLabel();
		JPanel p_dummy = new JPanel();
		FieldLabel l_calibmode = new FieldLabel();
		FlowLayout flowLayout = new FlowLayout();
		FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.LEFT, 4, 0);
		
		this.setLayout(gridBagLayout);

		// p_Alm must be assigned here, before it is laid out and before setVersionSupport can use
		// it.
		p_Alm = super.getAlaramsPanel();
		b_ViewPeer.setText(GlobalResources.getLocalString("RTHSLView.ViewPeerButton")); //$NON-NLS-1$
		// Shown while b_ViewPeer is disabled, which refreshFromModel does when the CO is not
		// accessible.
		b_ViewPeer.setDisabledText(GlobalResources.getLocalString("RTHSLView.ViewPeerButton")+"(not accessible)"); //$NON-NLS-1$
		
		b_pmconfig.setText(GlobalResources.getLocalString("COHSLView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("COHSLView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("COHSLView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("COHSLView.Button.PMView"));

		b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
		
		l_linkstate.setText(GlobalResources.getLocalString("RTHSLView.LinkState")); //$NON-NLS-1$
		l_ModemsEnabled.setText(GlobalResources.getLocalString("RTHSLView.ModemsEnabled")); //$NON-NLS-1$
		l_ModemsSync.setText(GlobalResources.getLocalString("RTHSLView.ModemsSynchronized")); //$NON-NLS-1$
		l_ModemsPrequal.setText(GlobalResources.getLocalString("RTHSLView.ModemsQualified")); //$NON-NLS-1$
		l_Note.setText(GlobalResources.getLocalString("RTHSLView.Note")); //$NON-NLS-1$
		v_Note.setText(GlobalResources.getLocalString("RTHSLView.PeerNote")); //$NON-NLS-1$
		calib_progress.setText(GlobalResources.getLocalString("RTHSLView.ProgressBarText")); //$NON-NLS-1$
		// Placeholder values until the first refresh replaces them.
		v_ModemsEnabled.setText("---"); //$NON-NLS-1$
		v_ModemsSync.setText("---"); //$NON-NLS-1$
		v_ModemsPrequal.setText("---"); //$NON-NLS-1$
		l_NoteLink.setText("Link to CO HSL"); //$NON-NLS-1$
		p_dummy.setOpaque(false);
		l_calibmode.setText(GlobalResources.getLocalString("RTHSLView.CalibStatus")); //$NON-NLS-1$
		v_calibmode.setText(""); //$NON-NLS-1$

		// Zero gaps keep the note text and the link flush against each other.
		panel.setLayout(flowLayout);
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		panel.setOpaque(false);

		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
				// Initial order is init, config, view; setVersionSupport later removes them and
				// re-adds them in its own order.
				p_Alm.setButtonsLayout(alarmButtonsLayout);
				p_Alm.addButton(b_pminit);
				p_Alm.addButton(b_pmconfig);
				p_Alm.addButton(b_pmview);
		this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 0, 4, 0), 0, 0));
				p_Details.add(p_calib, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 9, 0, 0), 0, 0));
						// The status grid puts the note on row 0 (panel spans columns 1-2), link
						// state on row 1 and calibration mode on row 2. The progress bar sits in
						// column 2 over rows 1-3, and an empty p_dummy at row 4 with weighty 1.0
						// pushes the rows to the top.
						p_calib.add(l_Note, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
						p_calib.add(panel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
						p_calib.add(l_linkstate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
						p_calib.add(v_linkstate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
						p_calib.add(p_dummy, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
						p_calib.add(calib_progress, new GridBagConstraints(2, 1, 1, 3, 0.0, 0.0,
								GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
						p_calib.add(l_calibmode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
						p_calib.add(v_calibmode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
				p_Details.add(p_Lines, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 0), 0, 0));
						// Added out of order but placed by gridy: enabled on row 0, qualified on
						// row 1, synchronized on row 2.
						p_Lines.add(l_ModemsEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
						p_Lines.add(l_ModemsSync, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
						p_Lines.add(l_ModemsPrequal, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
						p_Lines.add(v_ModemsEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
						p_Lines.add(v_ModemsSync, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
						p_Lines.add(v_ModemsPrequal, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
				// Spans two columns at row 3, anchored to the bottom-right of the details group.
				p_Details.add(b_ViewPeer, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

		panel.add(v_Note);
		panel.add(l_NoteLink);

		p_Details.setTitle(GlobalResources.getLocalString("RTHSLView.Title.Details")); //$NON-NLS-1$
		p_Lines.setTitle(GlobalResources.getLocalString("RTHSLView.Title.Modems")); //$NON-NLS-1$
		p_calib.setTitle(GlobalResources.getLocalString("RTHSLView.Title.Status")); //$NON-NLS-1$
	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Reads the inherited model field directly, which must hold an RTHSLModel for the cast to
		// succeed.
		return ((RTHSLModel)model).getPM();
	}
}
