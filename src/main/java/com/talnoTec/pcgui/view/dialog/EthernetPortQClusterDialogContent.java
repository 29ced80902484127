/*
 * Provides the dialog content for editing the per-queue shapers of one Ethernet port's queue
 * cluster and for showing the schedule of the selected queue-cluster profile. getFromModel builds
 * the QueuesClusterPanel and fills the profile combo, unless the model carries pasted data. It
 * then loads the model's queue list into the panel and writes the schedule labels. Each later
 * profile selection rewrites those labels through setQueuesData. getInputErrorMessageIfNeeded
 * checks each shaper against the panel's limits, and performEdit turns the panel's checkboxes and
 * combos back into EthPortQClusterProfile objects for the model. Every method that touches
 * panelData needs getFromModel to have run first.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.CopyComponentsPair;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetPortQClusterDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class EthernetPortQClusterDialogContent extends DialogContent{

	protected static final int MAX_DESCRIPTION_LENGTH = 64;
	protected final int columnsLength=40;
	protected final DialogBoldLabel labelProfileAid = new DialogBoldLabel();
	protected final DialogComboBox comboProfileAid = new DialogComboBox();
	protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
	protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);

	protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);
	protected final JPanel  panelAidAndName = new JPanel();
	protected QueuesClusterPanel panelData;
	protected int aidAndNamePanelRowIndex = 0;
	private final DialogComboBox cb_rate = new DialogComboBox();
	private final DialogBoldLabel l_rate = new DialogBoldLabel(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Rate"));
	private List<CopyComponentsPair> copyComponentsList = new ArrayList<CopyComponentsPair>();

	protected Container copyComponentsContainer;
	private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer(
	"SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");

	/**
	 * A null component or a pair that CopyComponentsPair rejects is printed and dropped, so the
	 * list holds only pairs the constructor accepted.
	 */
	public void addCopyComponent(Component dsComp, Component usComp) {
		try {
			CopyComponentsPair copyComponentsPair = new CopyComponentsPair(dsComp, usComp);
			copyComponentsList.add(copyComponentsPair);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (CopyComponentsPair.MismatchComponentsPairException e) {
			e.printStackTrace();
		}
	}


	public EthernetPortQClusterDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales by ten, so 5 gives 50. A null argument throws on unboxing, and inputs above
	 * Integer.MAX_VALUE / 10 wrap around.
	 */
	public static Integer getTl1ValueInteger(Integer intVal) {
		return new Integer(intVal * 10);
	}
	@Override
	public Class<? extends EthernetPortQClusterDialogModel> getModelClass() {
		return EthernetPortQClusterDialogModel.class;
	}



	@Override
	public void getFromModel() {

		EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		setInit(true);
		
		int maxQueues = model.getMaxQueueNumber();
		
		if(!model.isPasteData()) {
			// panelData is assigned before setCombo because filling the combo fires its action
			// listener, and that listener reads panelData's labels in setQueuesData.
			panelData = new QueuesClusterPanel(maxQueues, false, model.getPort().getAid());
			// Places the queue panel in row 1, spanning two columns.
			GridBagConstraints grids = new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0);
			add(panelData,grids);
			setCombo();
		}
		
		IAgentEntity profileEntity  =null;
		profileEntity = model.getProfileEntity();

		// A null profile selects the first entry; on an empty combo setSelectedIndex(0) throws
		// IllegalArgumentException.
		if (profileEntity != null)
			comboProfileAid.setSelectedItem(profileEntity);
		else
			comboProfileAid.setSelectedIndex(0);

		List<EthPortQClusterProfile> listOfQueues = model.getQueuesList();
		
		panelData.initComboShaper(model.getPort().getAid());

		panelData.getFromModel(listOfQueues, false);
		
		// Runs again after the panel is loaded, because the selection above may already have fired
		// the listener before the queues were filled in.
		setQueuesData();
	}
	
	/**
	 * Splits the schedule, weight and percentage strings for the selected profile on '&' and
	 * writes one label per queue index. "SP" is shown alone; any other entry becomes schedule,
	 * weight and percentage, so "X", "3", "25" give "X (3 - 25)". Empty entries leave their label
	 * unchanged. An index error is printed and the loop goes on to the next queue.
	 */
	protected void setQueuesData() {
		EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;

		IAgentEntity profileEntity  =(IAgentEntity)comboProfileAid.getSelectedItem();
		
		String schedule = model.getSchedule(profileEntity);
		String weight = model.getWeights(profileEntity);
		String precentage = model.getWeightsPresentage(profileEntity);
		// String.split drops trailing empty entries, so the loop stops at the last non-empty
		// schedule. A null string from the model throws here, outside the per-item try.
		String[] splitDataSchedule = schedule.split("&");
		String[] splitDataWeight = weight.split("&");
		String[] splitDataPrecentage = precentage.split("&");
		DialogPlainLabel[] txtWeights = panelData.getTxtWeight();
		
		for (int i = 0; i < splitDataSchedule.length; i++) {			
			try {
				if(!splitDataSchedule[i].isEmpty()) {
					StringBuilder builder = new StringBuilder();
					if("SP".equals(splitDataSchedule[i])) {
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	@Override
	public boolean performEdit() {
		EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		setInit(false);
		List<EthPortQClusterProfile> listOfQueues= new ArrayList<EthPortQClusterProfile>();
		MultiValueCheckBox[] cbxUnlimited = panelData.getCbxUnlimited();
		for(int i=0; i<cbxUnlimited.length; i++) {
			EthPortQClusterProfile ethClusterProfile = new EthPortQClusterProfile(model.getPort().getAid());
			ethClusterProfile.setQueueNumer(new Integer(i+1));
			if(!cbxUnlimited[i].isSelected()) {
				ethClusterProfile.setShapeSize(0);
			} else {
				Object value = panelData.getValueFromCombobox(panelData.getComboShapeSize()[i]);
				Integer shaper = Integer.parseInt(value.toString());
				ethClusterProfile.setShapeSize(shaper);
			}
			listOfQueues.add(ethClusterProfile);
		}
		model.setQueuesList(listOfQueues);
		model.performEdit();
		
		return true;
	}

	private void init() throws Exception {
		setLayout(new GridBagLayout());

		labelProfileAid.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.ProfileAid"));

		comboProfileAid.setMinimumSize(new Dimension(150, 21));
		
		comboProfileAid.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each change of profile selection rewrites the schedule labels.
				setQueuesData();
			}
		});

		panelAidAndName.setOpaque(false);
		panelAidAndName.setLayout(new GridBagLayout());
		
		cb_rate.addItem(QueuesClusterPanel.KBPS);
		cb_rate.addItem(QueuesClusterPanel.MBPS);
		cb_rate.setMinimumSize(new Dimension(59, 22));
		cb_rate.setPreferredSize(new Dimension(75, 26));
		// A unit change first pushes the unit to the panel, then reloads the model's queues so the
		// shaper values are shown in that unit.
		cb_rate.setAction(new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				cb_rate_actionPerformed();
				// Guards the case where the action fires before a model is set.
				if(model != null) {
					List<EthPortQClusterProfile> listOfQueues = ((EthernetPortQClusterDialogModel) model).getQueuesList();
					panelData.getFromModel(listOfQueues, false);
				}
			}
		});

		
		GridBagConstraints grids = new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0);
		grids = new GridBagConstraints(0, 0, 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0);
		
		grids.gridy++;
		grids.gridy++;
		grids.gridwidth=3;
		grids.fill=GridBagConstraints.BOTH;
		grids.anchor=GridBagConstraints.SOUTHWEST;
	}
	
	public String getSelectedRate(){
		// cb_rate holds two items, so its first item is selected by default; a null selection
		// would throw here.
		return cb_rate.getSelectedItem().toString();
	}
	
	public void cb_rate_actionPerformed()
	{
		panelData.setSelectedCirEirUnit(getSelectedRate());
	}
	
	protected void setCombo(){
		// Clearing and refilling fire the combo's action listener, so panelData must be set before
		// this runs.
		comboProfileAid.removeAllItems();

		EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		IAgentEntity[] list = model.getAvailableQClustersProfiles();

		for(IAgentEntity profileAid : list) {
			comboProfileAid.addItem(profileAid);
		}

		comboProfileAid.setRenderer(new ProfileNameCellRenderer());
	}
	
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		
		DialogComboBox[] comboShapeSize = panelData.getComboShapeSize();
		MultiValueCheckBox[] cbxUnlimited = panelData.getCbxUnlimited();
		
		DialogBoldLabel[] valueQueueId = panelData.getValueQueueId();
		
		for (int i = 0; i < comboShapeSize.length; i++) {
			// The blank check comes first so parseInt below only sees non-empty text; non-numeric
			// text is reported as out of range.
			if(cbxUnlimited[i].isSelected() && panelData.getValueFromCombobox(comboShapeSize[i]).toString().trim().isEmpty()) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setFocusComp(comboShapeSize[i]);
				errMsg.setMessage(GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Error.MissingSched"));
				return errMsg;
			} else if(cbxUnlimited[i].isSelected()) {
				Object value = panelData.getValueFromCombobox(comboShapeSize[i]);
				Integer shaper;
				try {
					shaper = Integer.parseInt(value.toString());
				} catch (NumberFormatException e) {
					shaper = null;
				}

				if (shaper == null || shaper < panelData.getMinShaperSize() || shaper > panelData.getMaxShaperSize(model.getPort().getAid())) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setFocusComp(comboShapeSize[i]);
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("QClusterProfileDialogContent.ErrMsg.OutOfRangeShaper"),
							valueQueueId[i].getText(), 100, panelData.getMaxShaperSize(model.getPort().getAid())));
					return errMsg;
				}
			}
		}
		
		return null;
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	@Override
	public String getTitle() {
		EthernetPortQClusterDialogModel model = (EthernetPortQClusterDialogModel) this.model;
		// The port AID fills placeholder {0} of the localized title format.
		Object[] newTitle = {model.getPort().getAid()};
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("EthernetPortQClusterDialogContent.TitleFormat");
	}

	
	/**
	 * Shows the localized NONE entry as its own text. A QClusterProfileEntity shows its AID,
	 * followed by a space and its description when one is present, so AID "A" with description "D"
	 * gives "A D". Any other value renders blank. The tooltip repeats the label text.
	 */
	class ProfileNameCellRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{

			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			String text = "";

			if (value != null) {
				if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString())) {
					text = value.toString();
				} else {
					if (value instanceof QClusterProfileEntity){
						QClusterProfileEntity p = (QClusterProfileEntity)value;
						if(p!=null) {
							String descr = p.getDescription();
							if (descr == null || descr.isEmpty())
								text = p.getqClusterProfileAid();	
							else
								text = p.getqClusterProfileAid()+" " + descr;
						}
					}
				}
			} else {
				text = "";
			}

			label.setText(text);
			label.setToolTipText(text);

			return label;
		}
	}


	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}


	/**
	 * Static so the two ED commands, one with the ETH and QUEUES modifiers and one with ETH only,
	 * can be listed without a dialog instance.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH, CommandModifier.QUEUES),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH)
			    };
	}
}
