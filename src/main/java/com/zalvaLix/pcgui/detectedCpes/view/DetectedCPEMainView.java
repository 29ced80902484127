/*
 * Shows the detected-CPE overview page as three titled panels, each holding one link button that
 * leads to a CPE list view. refreshFromModel sets each button's navigation command from the
 * model's NE attachment state and enables the second and third buttons only for a CO model.
 * setVersionSupport decides whether the third panel is shown at all.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEMainModel;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DetectedCPEMainView  extends ConfigView
{

	// Instance members.
	private final GroupPanel  p_neLinkedViaHSL       = new GroupPanel();
	private final GroupPanel  p_ml42Cpe	             = new GroupPanel();
	private final GroupPanel  p_webLinkedViaHSL      = new GroupPanel();
	private final LinkButton  b_neLinkedViaHSL       = new LinkButton();
	private final LinkButton  b_ml42Cpe	             = new LinkButton();
	private final LinkButton  b_webLinkedViaHSL      = new LinkButton();

	/**
	 * Constructor.
	 */
	public DetectedCPEMainView()
	{
		// The title and tree label patterns are loaded from localized resources and stored in the
		// inherited format fields.
		super(ConfigViewTypeSpecifier.DETECTEDCPEMAIN);
		titleFormat     = new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.TreeLabelFormat"));

		try
		{
			jbinit();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Stacks the three panels vertically in rows 0 to 2. Each button sits in its own panel with
	 * horizontal weight 1, so the EAST anchor pushes it to the panel's right edge with a 15 pixel
	 * top gap. Rows 1 and 2 carry vertical weight 1.0, so any extra height is split between them.
	 */
	public void jbinit()
	{
		// Set the layout
		this.setLayout(new GridBagLayout());
		p_neLinkedViaHSL.setLayout(new GridBagLayout());
		p_ml42Cpe.setLayout(new GridBagLayout());
		p_webLinkedViaHSL.setLayout(new GridBagLayout());

		// Make the panels transparent
		p_neLinkedViaHSL.setOpaque(false);
		p_ml42Cpe.setOpaque(false);
		p_webLinkedViaHSL.setOpaque(false);

		// Set text
		b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL"));
		b_ml42Cpe.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe"));
		b_webLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.WebLinkedViaHSL"));

		p_neLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleNELinkedViaHSLPanel"));
		p_ml42Cpe.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleML42Cpe"));
		p_webLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleWebLinkedViaHSLPanel"));

		// Build the panels
		p_neLinkedViaHSL.add(b_neLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));

		p_ml42Cpe.add(b_ml42Cpe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));

		p_webLinkedViaHSL.add(b_webLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
		
		this.add(p_neLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		this.add(p_ml42Cpe, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));
		
		this.add(p_webLinkedViaHSL, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));


	}

	/**
	 * The base refresh runs first. Without a model, the buttons keep their previous commands and
	 * enabled state.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		DetectedCPEMainModel myModel = (DetectedCPEMainModel)getModel();
		if(myModel!=null)
		{
			// Each command has the form navigate:<scope>:<list model class name>, where the scope
			// is "attached" when the model's NE reports isAttached and "peer" otherwise. For
			// example, an attached NE gives navigate:attached: followed by the fully qualified
			// name of DetectedCPEsListModel.
			b_neLinkedViaHSL.setActionCommand("navigate:"+(myModel.getMetaLightNE().isAttached() ? "attached":"peer")+":"+DetectedCPEsListModel.class.getName());
			b_ml42Cpe.setActionCommand("navigate:"+(myModel.getMetaLightNE().isAttached() ? "attached":"peer")+":"+DetectedML42CPEListModel.class.getName());
			b_webLinkedViaHSL.setActionCommand("navigate:"+(myModel.getMetaLightNE().isAttached() ? "attached":"peer")+":"+Detected3RdPartyCPEsListModel.class.getName());

			// The first button stays enabled whatever isCO returns; only the second and third
			// depend on it.
			b_ml42Cpe.setEnabled(myModel.isCO());

			b_webLinkedViaHSL.setEnabled(myModel.isCO());
		}
	}

	/**
	 * The raw support level is passed on to the panel, but the panel is only visible when that
	 * level equals 3.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		p_webLinkedViaHSL.setSupport(ver.getCPE3RDPartySupport());
		p_webLinkedViaHSL.setVisible(ver.getCPE3RDPartySupport() == 3);
	}

}
