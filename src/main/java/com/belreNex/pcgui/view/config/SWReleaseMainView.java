/*
 * Shows a read-only summary of software release state in four titled panels (ML, repeaters, MAV
 * and OLH), each with value labels and a link button. The constructor builds the layout through
 * jbinit. setVersionSupport shows or hides the MAV, OLH and repeater panels from product support
 * values. setModelObject gives each link a navigation command. refreshFromModel copies model
 * values into the labels and picks localized status text. refreshFromModel casts the model to
 * SWReleaseMainModel, so that model must be set first. The two upload-direction flags carry state
 * from one refresh to the next.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SWReleaseMLModel;
import com.belreNex.pcgui.model.config.SWReleaseMainModel;
import com.belreNex.pcgui.model.config.SWReleaseMavModel;
import com.belreNex.pcgui.model.config.SWReleaseRepeatersModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Fills the inherited titleFormat and treeLabelFormat fields, and treats its model as a
 * SWReleaseMainModel.
 */
public class SWReleaseMainView extends ConfigView
{

	/**
	 * Value labels hold model-driven text and are written only by refreshFromModel; their captions
	 * are locals in jbinit and never change after construction.
	 */
	private final ValueLabel	v_runswMl = new ValueLabel();
	private final ValueLabel	v_rundateMl = new ValueLabel();
	private final ValueLabel	v_partNumberMl = new ValueLabel();
	private final ValueLabel	v_statusMl = new ValueLabel();
	private final ValueLabel	v_lastOperMl = new ValueLabel();
	private final ValueLabel	v_swIssueRepeaters = new ValueLabel();
	private final ValueLabel	v_swModelRepeaters = new ValueLabel();
	private final ValueLabel	v_swStatusRepeaters = new ValueLabel();
	private final ValueLabel	v_swIssueMav = new ValueLabel();
	private final ValueLabel	v_swModelMav = new ValueLabel();
	private final ValueLabel	v_swStatusMav = new ValueLabel();
	private final ValueLabel	v_swIssueOLH = new ValueLabel();
	private final ValueLabel	v_swModelOLH = new ValueLabel();
	private final ValueLabel	v_swStatusOLH = new ValueLabel();
	

	/**
	 * These three panels are fields, unlike the ML panel local to jbinit, because
	 * setVersionSupport toggles their visibility; the ML panel is always shown.
	 */
	private final GroupPanel	p_repeaters = new GroupPanel();
	private final GroupPanel	p_mav = new GroupPanel();
	private final GroupPanel	p_mlOLH = new GroupPanel();

	/**
	 * Link buttons get their text in jbinit, and setModelObject is the only place here that sets
	 * their action command.
	 */
	private final LinkButton	b_mlLink = new LinkButton();
	private final LinkButton	b_repeatersLink = new LinkButton();
	private final LinkButton	b_mavLink = new LinkButton();
	private final LinkButton	b_olhLink = new LinkButton();

	/**
	 * True when the last non-null copy operation for MAV or MLOLH matched LOCALTOHOST; both start
	 * false and keep their value through any refresh where the model reports no operation.
	 */
	private boolean isUploadMav; 
	private boolean isUploadOlh;

	public SWReleaseMainView()
	{
		// The view type is fixed as SWRELEASE for every instance.
		super(ConfigViewTypeSpecifier.SWRELEASE);

		// Both formats are built from localized patterns before the layout exists.
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleFormat"));

		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TreeLabelFormat"));

		// Layout errors are printed rather than thrown, so construction always completes, possibly
		// with a partly built view.
		try
		{
			jbinit();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Builds the four panels, captions and buttons and places them with GridBag constraints; it
	 * only lays out components and reads no model data.
	 */
	public void jbinit()
	{
		GroupPanel p_ml = new GroupPanel();

		FieldLabel l_runswMl = new FieldLabel();
		FieldLabel l_rundateMl = new FieldLabel();
		FieldLabel l_partNumberMl = new FieldLabel();
		FieldLabel l_statusMl = new FieldLabel();
		FieldLabel l_lastOperMl = new FieldLabel();

		FieldLabel l_swIssueRepeaters = new FieldLabel();
		FieldLabel l_swModelRepeaters = new FieldLabel();
		FieldLabel l_swStatusRepeaters = new FieldLabel();

		FieldLabel l_swIssueMav = new FieldLabel();
		FieldLabel l_swModelMav = new FieldLabel();
		FieldLabel l_swStatusMav = new FieldLabel();
		
		FieldLabel l_swIssueOLH = new FieldLabel();
		FieldLabel l_swModelOLH = new FieldLabel();
		FieldLabel l_swStatusOLH = new FieldLabel();

		// The outer view and each panel use GridBagLayout; setOpaque(false) keeps the panels from
		// painting their own background, so the view's background shows through.
		this.setLayout(new GridBagLayout());

		p_ml.setLayout(new GridBagLayout());

		p_repeaters.setLayout(new GridBagLayout());

		p_mav.setLayout(new GridBagLayout());

		p_mlOLH.setLayout(new GridBagLayout());

		p_ml.setOpaque(false);

		p_repeaters.setOpaque(false);

		p_mav.setOpaque(false);
		
		p_mlOLH.setOpaque(false);

		// Every caption, button text and panel title comes from a localized key under
		// SWReleaseSupport_6_1View, so wording changes go in the resource strings rather than
		// here.
		l_runswMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.RunSWReleaseMl"));

		l_rundateMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.RunSWDateMl"));

		l_partNumberMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.PartNumberMl"));

		l_statusMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl"));

		l_lastOperMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LastOperationMl"));

		l_swIssueRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueRepeaters"));

		l_swModelRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelRepeaters"));

		l_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusRepeaters"));

		l_swIssueMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueMav"));

		l_swModelMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelMav"));

		l_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMav"));
		
		l_swIssueOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueOLH"));

		l_swModelOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelOLH"));
		
		l_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusOLH"));

		b_mlLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMl"));

		b_repeatersLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadRepeaters"));

		b_mavLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMav"));
		
		b_olhLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadOLH"));

		p_ml.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMlPanel"));

		p_repeaters.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleRepeatersPanel"));

		p_mav.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMavPanel"));
		
		p_mlOLH.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleOLHPanel"));

		// ML grid: row 0 holds release and part number, with the part-number caption pushed right
		// by a 150 px left inset. Rows 2 to 4 hold date, status and last operation, and row 1 is
		// left empty. The status value spans three columns so long text has room. Weighty 1.0 on
		// this first caption gives row 0 the spare height, and the NORTHWEST anchor keeps the
		// content at the top left.
		p_ml.add(l_runswMl, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_ml.add(v_runswMl, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_ml.add(l_partNumberMl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 150, 0, 0), 0, 0));
		p_ml.add(v_partNumberMl, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

		p_ml.add(l_rundateMl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_ml.add(v_rundateMl, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_ml.add(l_statusMl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_ml.add(v_statusMl, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_ml.add(l_lastOperMl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_ml.add(v_lastOperMl, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// Column 6 with weightx 1.0 takes the spare width, and the EAST anchor with a 5 px right
		// inset puts the button at the panel's right edge on the last-operation row.
		p_ml.add(b_mlLink, new GridBagConstraints(6, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		// The repeaters, MAV and OLH panels share one pattern: issue, model and status in rows 0
		// to 2, with the caption in column 0 (19 px indent) and the value in column 1. Each link
		// button sits in row 3, column 4, at the right.
		p_repeaters.add(l_swIssueRepeaters, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_repeaters.add(v_swIssueRepeaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_repeaters.add(l_swModelRepeaters, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_repeaters.add(v_swModelRepeaters, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_repeaters.add(l_swStatusRepeaters, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		p_repeaters.add(v_swStatusRepeaters, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_repeaters.add(b_repeatersLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		p_mav.add(l_swIssueMav, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_mav.add(v_swIssueMav, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_mav.add(l_swModelMav, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_mav.add(v_swModelMav, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_mav.add(l_swStatusMav, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		p_mav.add(v_swStatusMav, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_mav.add(b_mavLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
	
		p_mlOLH.add(l_swIssueOLH, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_mlOLH.add(v_swIssueOLH, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_mlOLH.add(l_swModelOLH, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_mlOLH.add(v_swModelOLH, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_mlOLH.add(l_swStatusOLH, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		// Unlike the repeaters and MAV status values, which span three columns with weight 1.0,
		// the OLH status value spans one column with no horizontal weight.
		p_mlOLH.add(v_swStatusOLH, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_mlOLH.add(b_olhLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		// The panels stack in column 0, rows 0 to 3, with equal weights, so spare height is shared
		// evenly; HORIZONTAL fill stretches each panel to the view's width.
		this.add(p_ml, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_repeaters, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_mav, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_mlOLH, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}

    /**
     * Only the MAV, OLH and repeater panels react to support values; the ML panel's visibility is
     * never changed here.
     */
    @Override
	public void setVersionSupport(MLSupport sup)
	{
		// One MAV download value controls both the MAV and OLH panels: exactly 0x03 shows both and
		// any other value hides both, so OLH visibility has no separate check.
		if(sup.getMAVDownloadSupport() == 0x03)
		{
			this.p_mav.setVisible(true);
			this.p_mlOLH.setVisible(true);
		}else{
			this.p_mav.setVisible(false);
			this.p_mlOLH.setVisible(false);
		}
		
		// The repeaters panel uses its own value with the same exact 0x03 test.
		if(sup.getRepeatersDownloadSupport() == 0x03){
			this.p_repeaters.setVisible(true);
		}else{
			this.p_repeaters.setVisible(false);
		}
	}

	/**
	 * The base class stores the model before the cast. A model of another type throws
	 * ClassCastException, which is printed and swallowed, leaving the base model set and the link
	 * commands unchanged. A null model casts fine and skips the commands.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		try
		{
			super.setModelObject(model);

			SWReleaseMainModel myModel = (SWReleaseMainModel)model;
			if(myModel != null)
			{
				// The format is "navigate:", then "attached" or "peer" from the NE, then ":" and
				// the target model's class name. For example, an attached NE gives
				// "navigate:attached:com.belreNex.pcgui.model.config.SWReleaseMLModel".
				b_mlLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseMLModel.class.getName());
				b_repeatersLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseRepeatersModel.class.getName());
				b_mavLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseMavModel.class.getName());
				b_olhLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + SWReleaseMavModel.class.getName());
			}
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
		}
	}

	/**
	 * Requires a SWReleaseMainModel already set through setModelObject, since the result of
	 * getModel is cast and used without a null check. The base refresh runs first, then each
	 * panel's labels are written from the model.
	 */
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
		SWReleaseMainModel model = (SWReleaseMainModel) this.getModel();

		v_runswMl.setText(model.getRunningRelease());
		
		// A null date clears the label, so a stale date never stays visible.
		java.util.Date runDate = model.getRunningDate();
		v_rundateMl.setText(((runDate != null) ? GlobalResources.yearFormatDate(runDate) : ""));
		
		v_partNumberMl.setText(model.getPartNumber());

		// Only slot 0 (the software source) is filled, so the LOADED, LOAD_FAILED and generic
		// status patterns can rely only on {0}.
		Object args[] = new Object[2];
		args[0] = model.getSWSource();
		// LOADED uses a fixed key. LOAD_FAILED uses the REASON key, with the source as {0} and the
		// fault text as {1}, when the fault text is non-empty, and otherwise the plain LOAD_FAILED
		// key. Any other non-null status builds its key by appending the status's string form to
		// "SWReleaseSupport_6_1View.SWStatusMl.". A null status clears the label.
		if (model.getStatusCopyRev() == SWStatus.LOADED)
		{
			v_statusMl.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOADED"), args)); 
		} 
		else if (model.getStatusCopyRev() == SWStatus.LOAD_FAILED)
		{
			if (model.getLoadflt()!=null && model.getLoadflt().length() >0)
				v_statusMl.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOAD_FAILED_REASON"),model.getSWSource(),model.getLoadflt()));
			else
				v_statusMl.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOAD_FAILED"), args)); 
		} 
		else 
		{
				v_statusMl.setText((model.getStatusCopyRev() != null ? MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl." + model.getStatusCopyRev()), args) : ""));
		}

		// When isTl1VerSupport_7_0_5andUp is true the date goes through fullYearFormatDate,
		// otherwise through fullFormatDate; a null date gives empty text either way.
		java.util.Date lastOperDate = model.getLastDownload();
		if(model.getIProductSupport().isTl1VerSupport_7_0_5andUp()){
			v_lastOperMl.setText(lastOperDate != null ? GlobalResources.fullYearFormatDate(lastOperDate) : "");
		}else
			v_lastOperMl.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) : "");
		
		// Repeater values always come from SWType.XR239 and are written even when
		// setVersionSupport has hidden the panel.
		v_swIssueRepeaters.setText(model.getSwIssue(SWType.XR239));
		v_swModelRepeaters.setText(model.getModel(SWType.XR239));
		
		// The status label is updated only for a non-null status; a null status keeps the previous
		// text, whereas the ML status is cleared. Every branch calls equals on the description, so
		// getDescriptionField must return non-null here. A non-empty description is appended after
		// "-".
		if (model.getStatusCopySw(SWType.XR239) != null)
		{
			if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOADING))
			{
				if(model.getDescriptionField(SWType.XR239).equals("")){
					// In LOADING, the text for the status object is formatted with the percent
					// done as {0}; with a description "x", the label becomes that formatted text
					// followed by "-x".
					v_swStatusRepeaters.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)), model.getPercentDone(SWType.XR239)));
				}else
				v_swStatusRepeaters.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)), model.getPercentDone(SWType.XR239)) + "-" + model.getDescriptionField(SWType.XR239));
			}else
			if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOADED))
			{
				// LOADED uses a repeater-specific key, LOAD_FAILED uses the status object's text
				// without formatting, and any other status clears the label.
				if(model.getDescriptionField(SWType.XR239).equals("")){
					v_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
				}else
				v_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP") + "-" + model.getDescriptionField(SWType.XR239));
			}else
			if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOAD_FAILED))	
			{
				if(model.getDescriptionField(SWType.XR239).equals("")){
					v_swStatusRepeaters.setText(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)));
				}else
				v_swStatusRepeaters.setText(GlobalResources.getLocalString(model.getStatusCopySw(SWType.XR239)) + "-" + model.getDescriptionField(SWType.XR239));
			}else
					v_swStatusRepeaters.setText("");
		} 
		
		// The MAV labels are written only when the NE's product support lists MAV_SW_DOWNLOAD and
		// the model gives a MAV type; otherwise they keep their prior text. Support here is read
		// through getMetaLightNE, while the date format above uses the model's own
		// getIProductSupport.
		if(model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD)){
		SWType mavType = model.getMavType();
		
		if (mavType != null)
		{	
		v_swIssueMav.setText(model.getSwIssue(mavType));
		v_swModelMav.setText(model.getModel(mavType));
		
		// Direction comes from the SWType.MAV copy operation, while issue, model and status come
		// from mavType. The operation is compared with LOCALTOHOST by string form, and a null
		// operation leaves isUploadMav as it was.
		if (model.getSWCopyOperation(SWType.MAV)!=null)
		{
			if (model.getSWCopyOperation(SWType.MAV).toString().equals(CopyRevOperation.LOCALTOHOST.toString())) {
				isUploadMav = true;
			} else {
				isUploadMav = false;
			}
		}

		if (model.getStatusCopySw(mavType) != null)
		{
			// For LOADING, an upload uses the fixed LOADING.Upload pattern and anything else uses
			// the status object's pattern, both with the percent done as {0}. For LOADED, the key
			// is LOADED.Upload.MAV for an upload, otherwise LOADED.MAV. For LOAD_FAILED, an upload
			// uses LOAD-FAILED.Upload and anything else the status object's text. Any other status
			// clears the label, and a null status leaves it unchanged.
			if (model.getStatusCopySw(mavType).equals(SWStatus.LOADING)) 
			{
				if(isUploadMav){
					if(model.getDescriptionField(mavType).equals("")){
						v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(mavType))); 
		}else
						v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(mavType)) + "-" + model.getDescriptionField(mavType));
				} else {
					if(model.getDescriptionField(mavType).equals("")){
						v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(mavType)), model.getPercentDone(mavType)));
					}else
						v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(mavType)), model.getPercentDone(mavType)) + "-" + model.getDescriptionField(mavType));
				}
			} else if ((model.getStatusCopySw(mavType) != null) && model.getStatusCopySw(mavType).equals(SWStatus.LOADED)) {

				if(isUploadMav){
					if(model.getDescriptionField(mavType).equals("")){
						v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV")); 
		}else
						v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV") + "-" + model.getDescriptionField(mavType));
				} else {
					if(model.getDescriptionField(mavType).equals("")){
						v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV")); 
		}else
						v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + "-" + model.getDescriptionField(mavType));
				}
				
			} else if ((model.getStatusCopySw(mavType) != null)	&& model.getStatusCopySw(mavType).equals(SWStatus.LOAD_FAILED)) 
			{
				if(isUploadMav){
					if(model.getDescriptionField(mavType).equals("")){
						v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload")); 
		}else
						v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") +"-" + model.getDescriptionField(mavType));
				} else {
					if(model.getDescriptionField(mavType).equals("")){
						v_swStatusMav.setText(GlobalResources.getLocalString(model.getStatusCopySw(mavType))); 
					}else
						v_swStatusMav.setText(GlobalResources.getLocalString(model.getStatusCopySw(mavType)) +"-"+ model.getDescriptionField(mavType));
				}
			} else 
			{
				v_swStatusMav.setText("");
			}
		} 
		}
		
		// The OLH direction is computed outside the MAV support check, so it updates on every
		// refresh, with the same string comparison and the same keep-on-null rule as MAV.
		if (model.getSWCopyOperation(SWType.MLOLH)!=null)
		{
			if (model.getSWCopyOperation(SWType.MLOLH).toString().equals(CopyRevOperation.LOCALTOHOST.toString())) {
				isUploadOlh = true;
			} else {
				isUploadOlh = false;
			}
		}
		
		// OLH values always use SWType.MLOLH.
		SWType olhType = SWType.MLOLH;
		
		if (olhType != null)
		{	
		v_swIssueOLH.setText(model.getSwIssue(olhType));
		v_swModelOLH.setText(model.getModel(olhType));
		// The OLH labels are written even when setVersionSupport has hidden the OLH panel; as
		// elsewhere, a null status leaves the status text unchanged.
		if (model.getStatusCopySw(olhType) != null)
		{
			// The branches follow the MAV logic and reuse its LOADING.Upload, LOAD-FAILED.Upload
			// and non-upload LOADED.MAV keys. Only an upload in LOADED has its own key,
			// LOADED.Upload.OLH.
			if (model.getStatusCopySw(olhType).equals(SWStatus.LOADING)) 
			{
				if(isUploadOlh){
					if(model.getDescriptionField(olhType).equals("")){
						v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(olhType))); 
					}else
						v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(olhType)) + "-" + model.getDescriptionField(olhType));
				} else {
					if(model.getDescriptionField(olhType).equals("")){
						v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(olhType)), model.getPercentDone(olhType)));
					}else
						v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(olhType)), model.getPercentDone(olhType)) + "-" + model.getDescriptionField(olhType));
				}
			} else if ((model.getStatusCopySw(olhType) != null) && model.getStatusCopySw(olhType).equals(SWStatus.LOADED)) {

				if(isUploadOlh){
					if(model.getDescriptionField(olhType).equals("")){
						v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH")); 
					}else
						v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH") + "-" + model.getDescriptionField(olhType));
				} else {
					if(model.getDescriptionField(olhType).equals("")){
						v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV")); 
					}else
						v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + "-" + model.getDescriptionField(olhType));
				}
				
			} else if ((model.getStatusCopySw(olhType) != null)	&& model.getStatusCopySw(olhType).equals(SWStatus.LOAD_FAILED)) 
			{
				if(isUploadOlh){
					if(model.getDescriptionField(olhType).equals("")){
						v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload")); 
					}else
						v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") +"-" + model.getDescriptionField(olhType));
				} else {
					if(model.getDescriptionField(olhType).equals("")){
						v_swStatusOLH.setText(GlobalResources.getLocalString(model.getStatusCopySw(olhType))); 
					}else
						v_swStatusOLH.setText(GlobalResources.getLocalString(model.getStatusCopySw(olhType)) +"-"+ model.getDescriptionField(olhType));
				}
			} else 
			{
				// Statuses other than LOADING, LOADED and LOAD_FAILED clear the OLH status label.
				v_swStatusOLH.setText("");
			}
		}
		}
		
	}
	
}
}
