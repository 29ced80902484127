/*
 * Shows an Ethernet port's queue cluster profile: the profile name, AWFQ on or off with its last
 * change, and a QueuesClusterPanel listing the port's queues with a schedule and weight text for
 * each queue. jbInit lays out the fixed header row in the constructor. setModelObject, called with
 * a non-null model, creates panelData once, sized by the model's maximum queue count, and shows or
 * hides the AWFQ fields by the port's HSL flag. refreshFromModel fills panelData, so it needs that
 * panel to exist; it then copies model values into the labels, or clears everything for a disabled
 * entity.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.QueuesClusterPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;

/**
 * QClusterProfiles and their configuration
 */
@SuppressWarnings("serial")
public class EthernetPortQClusterProfileView extends ConfigView {

	private final JPanel panelConfigurationLeft = new JPanel();
	/**
	 * Stays null until the first setModelObject call with a model; after that the same panel is
	 * reused for every later model.
	 */
	protected QueuesClusterPanel panelData;
	private DialogSubGroupPanel panelStatus = new DialogSubGroupPanel();

	private final FieldLabel labelAwfq = new FieldLabel();
	private final ValueLabel valueAwfq = new ValueLabel();

	private final FieldLabel labelAwfqLastChange = new FieldLabel();
	private final ValueLabel valueAwfqLastChange = new ValueLabel();

	private final FieldLabel labelQClustProfile = new FieldLabel();
	private final ValueLabel valueQClustProfile = new ValueLabel();

	/**
	 * Constructor
	 */
	public EthernetPortQClusterProfileView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);

		try {
			this.jbInit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		final EthernetPortModel myModel = (EthernetPortModel) this.getModel();
		if (myModel == null)
			return; // no models
		if (myModel.isEnabled() == true) // show data
		{
			valueQClustProfile.setText(myModel.getQClusterProfileWithName());
			// The value label has a fixed width, so the tooltip carries the full profile name when
			// the shown text is cut off.
			valueQClustProfile.setToolTipText(valueQClustProfile.getText());
			final List<EthPortQClusterProfile> listOfQueues = myModel.getEthQueue();
			panelData.getFromModel(listOfQueues, true);
			String schedule = myModel.getScheduleWeights(); // ScheduleWeights
			String weight = myModel.getWeights(); // Weights
			String precentage = myModel.getWeightsPresentage(); // Precentage
			// The outer guard catches failures before the loop, such as a null string to split,
			// and leaves every weight label as it was.
			try {

				// The three strings are parallel lists joined by '&', and entry i of each belongs
				// to queue i. Example: schedule "SP&WFQ", weights "&10" and percentages "&50%"
				// give "SP" for queue 0 and "WFQ (10 - 50%)" for queue 1.
				String[] splitDataSchedule = schedule.split("&");
				String[] splitDataWeight = weight.split("&");
				String[] splitDataPrecentage = precentage.split("&");
				DialogPlainLabel[] txtWeights = panelData.getTxtWeight();

				for (int i = 0; i < splitDataSchedule.length; i++) {
					// Each queue is guarded on its own: if index i has no matching weight,
					// percentage or label, the failure is printed and the loop goes on with the
					// next queue.
					try {
						// An empty schedule entry leaves that queue's label untouched, so it keeps
						// whatever text it had before.
						if (!splitDataSchedule[i].isEmpty()) {
							StringBuilder builder = new StringBuilder();
							if ("SP".equals(splitDataSchedule[i])) {
								builder.append("SP");
							} else {
								builder.append(splitDataSchedule[i]);
								builder.append(" (");
								builder.append(splitDataWeight[i]);
								builder.append(" - ");
								builder.append(splitDataPrecentage[i]);
								builder.append(")");
							}
							txtWeights[i].setText(builder.toString());
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Awfq
			final BoolYN awfq = myModel.getAWfq();
			// A null AWFQ value shows as empty rather than as Off.
			if (awfq == null)
				valueAwfq.setText(""); // show non value at first

			else
				valueAwfq.setText(
						awfq.booleanValue() ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
								: GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

			final String lastChange = myModel.getAWfqLastChange();
			valueAwfqLastChange.setText(lastChange == null ? "" : lastChange);
			ConfigView.setAllFieldLabelsEnabled(true, this);
		} else {
			ConfigView.setAllFieldLabelsEnabled(false, this);
			ConfigView.setAllValueLabelsText("", this);
			// The queue panel holds no value labels, so it is cleared separately.
			panelData.clearDataFeild();
		}
	}

	/**
	 * setModelObject - builds the queues panel on the first call only
	 * 
	 * @param model
	 *            the model
	 */

	@Override
	public void setModelObject(final ConfigScreenModel model) {

		final EthernetPortModel myModel = (EthernetPortModel) model;
		super.setModelObject(model);
		if (model == null)
			return;

		// Read before the guard, but used only when the panel is built.
		final int maxQueues = myModel.getMaxQueueNumber();
		// Later calls keep the first panel, so a model with a different queue count or HSL flag
		// neither rebuilds it nor changes AWFQ visibility.
		if (panelData != null)
			return; // avoid from entering here twice

		// The AWFQ labels and values appear only for an HSL port, and each of the four components
		// gets its visibility and support level set together.
		if (myModel.isHslAid()) {
			valueAwfq.setVisible(true);
			labelAwfq.setVisible(true);
			labelAwfqLastChange.setVisible(true);
			valueAwfqLastChange.setVisible(true);

			labelAwfq.setSupport(3);
			valueAwfq.setSupport(3);
			valueAwfqLastChange.setSupport(3);
			labelAwfqLastChange.setSupport(3);
		} else {
			valueAwfq.setVisible(false);
			labelAwfq.setVisible(false);
			valueAwfqLastChange.setVisible(false);
			labelAwfqLastChange.setVisible(false);

			labelAwfq.setSupport(1);
			valueAwfq.setSupport(1);
			valueAwfqLastChange.setSupport(1);
			labelAwfqLastChange.setSupport(1);

		}

		// The panel's size comes from the model's maximum queue count, and it is built with the
		// model's aid; both stay fixed from here on.
		panelData = new QueuesClusterPanel(maxQueues, true, model.getAid());

		panelStatus.remove(panelData);
		final GridBagConstraints grids = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		// Placed in row 1 of the status group panel.
		panelStatus.add(panelData, grids);
		panelData.setVisibleCbxUnlimited(false);
	}

	/**
	 * jbInit - builds the layout
	 * 
	 * @exception Exception
	 *                on layout errors
	 */
	private void jbInit() throws Exception {

		// main panel
		this.setLayout(new java.awt.GridBagLayout());
		// status panel
		panelStatus.setTitle(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Title.QClusterStatus"));
		labelQClustProfile.setText(
				GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
		labelAwfq.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.Awfq"));
		labelAwfqLastChange.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.AwfqLastChange"));

		panelConfigurationLeft.setLayout(new java.awt.GridBagLayout());

		panelConfigurationLeft.setOpaque(false);
		// A fixed 170 by 19 size keeps a long profile name from widening the header row.
		final Dimension dime = new Dimension(170, 19);
		valueQClustProfile.setMinimumSize(dime);
		valueQClustProfile.setMaximumSize(dime);
		valueQClustProfile.setPreferredSize(dime);

		// ********** left panel
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		// The header is one row of label and value pairs (profile, AWFQ, last change) in columns 0
		// to 5, with a wider left inset before each new pair.
		panelConfigurationLeft.add(labelQClustProfile, gridBag); // q cluster profile label
		gridBag.gridx++;
		gridBag.insets = new Insets(3, 5, 0, 0);
		panelConfigurationLeft.add(valueQClustProfile, gridBag); // q cluster profile value

		gridBag.gridx++;
		gridBag.insets = new Insets(5, 10, 0, 0);
		panelConfigurationLeft.add(labelAwfq, gridBag);// awfq label
		gridBag.gridx++;
		gridBag.insets = new Insets(5, 5, 0, 0);
		panelConfigurationLeft.add(valueAwfq, gridBag);// awfq value

		gridBag.gridx++;
		gridBag.insets = new Insets(5, 10, 0, 0);
		panelConfigurationLeft.add(labelAwfqLastChange, gridBag);// last change label
		gridBag.gridx++;
		gridBag.insets = new Insets(5, 5, 0, 0);
		panelConfigurationLeft.add(valueAwfqLastChange, gridBag);// last change value

		// fill out main panel
		gridBag.gridx++;
		// New constraints for the view itself: the header goes in row 0 and the status group in
		// row 1, spanning two rows.
		gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(2, 0, 0, 0), 0, 0);
		this.add(panelConfigurationLeft, gridBag);

		gridBag.gridy++;
		gridBag.gridheight = 2;
		this.add(panelStatus, gridBag);

	}// jbInit

	@Override
	public void destroy() {
		super.destroy();
	}

}// EthernetPortQClusterProfileView
