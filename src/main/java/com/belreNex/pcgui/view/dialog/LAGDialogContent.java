/*
 * Builds and drives the Swing form for a LAG entry. The constructor lays out three titled
 * sub-panels: physical settings, QoS, and a port-member trigger list. setModelObject binds an
 * LAGDialogModel and strips combo items the card or the assigned ports cannot use. getFromModel
 * then selects the stored values, or the model defaults where a value is null, and shows or hides
 * controls by supported feature. changeEnabled turns controls on or off from the dialog's enabled
 * flag, port assignment and card type, and records that flag in the enabled field. hasInputErrors
 * and getInputErrorMessage both read that field, and performEdit copies the selections back into
 * the model before calling its own performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.QoSType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LAGDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.pcgui.view.logic.RedRenderer;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Most methods cast the inherited model to LAGDialogModel, so any other model class fails with a
 * ClassCastException; getModelClass reports the class this content expects.
 */
public class LAGDialogContent extends InnerDialogContent
{
	/**
	 * Comma string representation
	 */
	private static final String COMMA = ",";

	/**
	 * Empty-string sentinel, compared with equals, for an empty member list, alias text and note
	 * label.
	 */
	private static final String EMPTY = "";

	/**
	 * Lag entry outer dialog enabled state.
	 */
	private Boolean enabled = Boolean.FALSE;

	/**
	 * balance label.
	 */
	private final DialogPlainLabel labelBalance = new DialogPlainLabel();

	/**
	 * balance combobox.
	 */
	private final DialogComboBox comboboxBalance = new DialogComboBox(BalanceType.class);

	/**
	 * Mode Label.
	 */
	private final DialogPlainLabel labelMode = new DialogPlainLabel();

	/**
	 * Mode combobox.
	 */
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);

	/**
	 * LLCF label.
	 */
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();

	/**
	 * LLCF combobox.
	 */
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);

	/**
	 * Priority Enable label.
	 */
	private final DialogPlainLabel labelPriority = new DialogPlainLabel();

	/**
	 * Priority Enable combobox.
	 */
	private final DialogComboBox comboboxPriority = new DialogComboBox(
			EthPriority.class);

	/**
	 * Wred label.
	 */
	private final DialogPlainLabel labelWred = new DialogPlainLabel();

	/**
	 * Wred Enable combobox.
	 */
	private final DialogComboBox comboboxWred = new DialogComboBox(BoolYN.class);

	/**
	 * Add Eth physical member button.
	 */
	private final DynamicButton buttonAdd = new DynamicButton();

	/**
	 * Remove Eth physical member button.
	 */
	private final DynamicButton buttonRemove = new DynamicButton();

	/**
	 * Port trigger label.
	 */
	private final DialogPlainLabel labelPorts = new DialogPlainLabel();

	/**
	 * Port trigger combobox.
	 */
	private final DialogComboBox comboboxPorts = new DialogComboBox();

	/**
	 * LlcfTrigger port list TextField
	 */
	private final DialogTextField textFieldPortMembers = new DialogTextField();

	/**
	 * EthLearning type label.
	 */
	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();

	/**
	 * EthLearning type combobox.
	 */
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);

	/**
	 * ethernet llcf trigger panel.
	 */
	private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();

	/**
	 * Ethernet Port interface alias labels.
	 */
	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();

	/**
	 * Ethernet Port interface alias text field.
	 */
	private final DialogTextField textFielIfalias = new DialogTextField();

	/**
	 * Ethernet Port pvid COS labels.
	 */
	private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();

	/**
	 * Ethernet Port pvid COS combo box.
	 */
	private final DialogComboBox comboboxPvidCOS = new DialogComboBox();

	/**
	 * Priority Enable note label.
	 */
	private final DialogPlainLabel labelNotePriority = new DialogPlainLabel();

	/**
	 * Ethernet QOS Panel
	 */
	final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();

	/**
	 * Constructor.
	 * @param newControlDialog is control dialog
	 */
	public LAGDialogContent(ControlDialog newControlDialog)
	{
		// The superclass must be built first, because jbInit and the renderer setup below act on
		// this panel.
		super(newControlDialog);

		MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];

		// Shows BoolYN values with the localized On and Off strings; it is attached to the LLCF
		// combo only after jbInit has built the layout.
		ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer(
				"SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");

		new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList list, Object value,
			                                              int index, boolean isSelected,
			                                              boolean cellHasFocus)
			{
				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index,
								isSelected, cellHasFocus);
				Integer num = (Integer)value;
				if (num == -1)
				{
					label.setText(EMPTY);
				}
				else if (num == 0)
				{
					label.setText(GlobalResources.getLocalString("LAGDialogContent.Unlimited"));
				}
				else
				{
					label.setText(num.toString());
				}

				return label;
			}
		};

		for (int i = 0; i < 10; i++)
		{
			checkboxPort[i] = new MultiValueCheckBox();
		}

		// A layout failure is only printed, so construction goes on with a partly built panel
		// rather than failing.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		comboboxLlcf.setRenderer(rendererOnOff);
		// The WRED combo is refilled to hold exactly NO then YES, in that order, replacing what
		// the BoolYN-typed constructor put in; RedRenderer then draws these items.
		comboboxWred.removeAllItems();
		comboboxWred.addItem(BoolYN.NO);
		comboboxWred.addItem(BoolYN.YES);
		comboboxWred.setRenderer(RedRenderer.getRedRenderer());

		// Adds eight Integer items, 0 through 7 inclusive; performEdit casts the selection back to
		// Integer, so only Integers may go into this combo.
		for (int i = 0; i <= 7; i++)
		{
			comboboxPvidCOS.addItem(new Integer(i));
		}

	}

	/**
	 * Enable or disable the interface items.
	 * @param newEnabled is new dialog enabled state
	 */
	public void changeEnabled(Boolean newEnabled)
	{
		// The model must be set before this runs, because port assignment and card type are read
		// from it straight away.
		LAGDialogModel myModel = (LAGDialogModel)model;

		// Keeps the raw Boolean so hasInputErrors can compare it with Boolean.TRUE and
		// Boolean.FALSE, and setAllFiledEnabled can replay it later.
		enabled = newEnabled;
		// A null state counts as disabled.
		boolean isEnabled = newEnabled != null && newEnabled;
		boolean isEthPortAssign = myModel.isPortAssign();
		// On an SDU4xx card, balance, priority, WRED and learning stay disabled whatever the other
		// flags say.
		boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();

		setEnabled(isEnabled);
		labelBalance.setEnabled(isEnabled && !isSDU4xxCard);
		comboboxBalance.setEnabled(isEnabled && !isSDU4xxCard);
		labelMode.setEnabled(isEnabled && isEthPortAssign);
		comboboxMode.setEnabled(isEnabled && isEthPortAssign);
		// is port support LLCF
		labelLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported() &&
							!isLlcfTriggerSupported());
		// Plain LLCF and the LLCF trigger exclude each other: when a card supports both, the LLCF
		// combo is off and hidden, and the trigger port controls below are enabled instead.
		comboboxLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported() &&
							!isLlcfTriggerSupported());
		// Visibility depends only on feature support, not on the enabled state, so a disabled
		// dialog still shows the field greyed out.
		labelLlcf.setVisible(isLLCFSupported() && !isLlcfTriggerSupported());
		comboboxLlcf.setVisible(isLLCFSupported() && !isLlcfTriggerSupported());
		labelPriority.setEnabled(isEnabled && isEthPortAssign && !isSDU4xxCard);
		comboboxPriority.setEnabled(isEnabled && isEthPortAssign && !isSDU4xxCard);
		labelWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported() && !isSDU4xxCard);
		comboboxWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported() && !isSDU4xxCard);
		// is port support LLCF trigger
		labelPorts.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		// The trigger controls need ETH_LLCF_TRIGGER support, port assignment and an enabled
		// dialog all at once.
		comboboxPorts.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		buttonAdd.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		buttonRemove.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		labelEthLearning.setEnabled(isEnabled && isEthPortAssign && isEthLearningSupported() &&
				!isSDU4xxCard);
		comboboxEthLearning.setEnabled(isEnabled && isEthPortAssign &&
				isEthLearningSupported() && !isSDU4xxCard);
		labelIfalias.setEnabled(isEnabled);
		textFielIfalias.setEnabled(isEnabled);
		// This reads the priority combo's enabled state set a few lines above, so it must stay
		// after that call.
		labelNotePriority.setEnabled(isEnabled && comboboxPriority.isEnabled());
		// The PVID COS pair follows port assignment only and ignores card type.
		comboboxPvidCOS.setEnabled(isEnabled && isEthPortAssign);
		labelPvidCOS.setEnabled(isEnabled && isEthPortAssign);
	}

	/**
	 * Fills dialog elements with given model data.
	 */
	public void getFromModel()
	{
		// The enabled and visible calls later in this method use the model's isEnabled, not the
		// dialog's enabled field; changeEnabled also takes port assignment into account.
		LAGDialogModel myModel = (LAGDialogModel)model;

		boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();

		// With L2PRIO support, OFF leaves the priority list and QoS types join it. L2 is removed
		// before it is appended, so a repeated call keeps one copy. L3 is appended only when the
		// port supports L3.
		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
		{
			comboboxPriority.removeItem(EthPriority.OFF);
			comboboxPriority.removeItem(QoSType.L2);
			comboboxPriority.addItem(QoSType.L2);
			comboboxPriority.removeItem(QoSType.L3);
			if (myModel.isPortSupportL3())
			{
				comboboxPriority.addItem(QoSType.L3);
			}
		}

		// In bridge PPP mode L2 is dropped. L3 goes too when L3 priority is unavailable, or on a
		// Model60 card without feature M97, so the list can end up with neither QoS type.
		if (myModel.isBridgePppMode())
		{
			// L3 only and L3L2 only case
			comboboxPriority.removeItem(QoSType.L2);
			if (!myModel.isL3PriorityAvailable())
			{
				comboboxPriority.removeItem(QoSType.L3);
			}
			if (myModel.getMetaLightNE().getProductSupport().isModel60()
				&& !model.getProductSupport().isFeatureSupported(Feature.M97))
			{
				comboboxPriority.removeItem(QoSType.L3);
			}
		}

		// The model can force L3 out of the list independently of the checks above.
		if(myModel.isRemoveL3fromPort())
		{
			comboboxPriority.removeItem(QoSType.L3);
		}

		// P2P models lose the HHH, H, ML and LL priorities.
		if(model.getMetaLightNE().getProductSupport().isModelP2P())
		{
			comboboxPriority.removeItem(EthPriority.HHH);
			comboboxPriority.removeItem(EthPriority.H);
			comboboxPriority.removeItem(EthPriority.ML);
			comboboxPriority.removeItem(EthPriority.LL);
 		}

		// Each field takes the model's stored value or, when it is null, the model's default; for
		// example a null Mode selects getDefaultMode().
		EthMode mode = (EthMode)myModel.getEnumerationValue("Mode");

		comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());

		Object balance = myModel.getEnumObjectValue("Balance");

		comboboxBalance.setSelectedItem(balance != null ? balance : myModel.getDefaultBalance());

		BoolYN llcf = (BoolYN)myModel.getEnumerationValue("LLCF");

		comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());

		BoolYN wred = (BoolYN)myModel.getEnumerationValue("Wred");

		comboboxWred.setSelectedItem(wred != null ? wred : myModel.getDefaultWred());

		// Priority and QoS share one combo box. With L2PRIO support, a stored priority of OFF
		// means a QoS type is in force, so that type is selected: Priority OFF with Qos L3 selects
		// L3. A null priority selects the default.
		EthPriority ethPriority = (EthPriority)myModel.getEnumerationValue("Priority");
		QoSType qos = (QoSType)myModel.getEnumerationValue("Qos");

		if(myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
		{
			if (ethPriority == null)
			{
				comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
			}
			else
			{
				if (ethPriority.equals(EthPriority.OFF))
				{
					/*** L2 or L3 ***/
					comboboxPriority.setSelectedItem(qos);
				}
				else
				{
					/*** Regular ***/
					comboboxPriority.setSelectedItem(ethPriority);
				}
			}
		}
		else
		{
			// Without L2PRIO only EthPriority values can appear, so the stored priority or the
			// default is selected directly.
			comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority
					: myModel.getDefaultPrority());
		}

		// Learning keeps its current selection when MAC-limit learning is unsupported.
		if(isEthLearningSupported())
		{
			comboboxEthLearning.setSelectedItem(myModel.getEthLearning());
		}
		// Balance is hidden as well as disabled on SDU4xx cards, because performEdit never sends
		// it there.
		labelBalance.setEnabled(myModel.isEnabled() && !isSDU4xxCard);
		comboboxBalance.setEnabled(myModel.isEnabled() && !isSDU4xxCard);
		labelBalance.setVisible(!isSDU4xxCard);
		comboboxBalance.setVisible(!isSDU4xxCard);
		labelMode.setEnabled(myModel.isEnabled());
		comboboxMode.setEnabled(myModel.isEnabled());
		labelWred.setVisible(isWredSupported() && !isSDU4xxCard);
		comboboxWred.setVisible(isWredSupported() && !isSDU4xxCard);
		labelWred.setEnabled(myModel.isEnabled() && isWredSupported() && !isSDU4xxCard);
		comboboxWred.setEnabled(myModel.isEnabled() && isWredSupported() && !isSDU4xxCard);
		// On these lines the priority controls are enabled only on a card that is not an SDU4xx,
		// and they are hidden on an SDU4xx card.
		labelPriority.setEnabled(myModel.isEnabled() && !myModel.getMetaLightNE().
				getProductSupport().isSDU4xx());
		comboboxPriority.setEnabled(myModel.isEnabled() && !myModel.getMetaLightNE().
				getProductSupport().isSDU4xx());
		labelPriority.setVisible(!myModel.getMetaLightNE().
				getProductSupport().isSDU4xx());
		comboboxPriority.setVisible(!myModel.getMetaLightNE().
				getProductSupport().isSDU4xx());
		labelEthLearning.setEnabled(myModel.isEnabled() && isEthLearningSupported() &&
				!isSDU4xxCard);
		comboboxEthLearning.setEnabled(myModel.isEnabled() && isEthLearningSupported() &&
				!isSDU4xxCard);
		labelEthLearning.setVisible(isEthLearningSupported() && !isSDU4xxCard);
		comboboxEthLearning.setVisible(isEthLearningSupported() && !isSDU4xxCard);
		// The whole QoS panel is hidden on SDU4xx cards, which covers priority, WRED and the note
		// label together.
		panelQos.setVisible(!isSDU4xxCard);
		// port parameters
		// check if support LLCF
		if(myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER))
		{
			// With trigger support, LLCF is shown only while the model is enabled and LLCF is
			// supported.
			labelLlcf.setVisible(myModel.isEnabled() && isLLCFSupported());
			comboboxLlcf.setVisible(myModel.isEnabled() && isLLCFSupported());
			labelLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
			comboboxLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
		}
		else
		{
			// Without trigger support, LLCF visibility follows support alone and the trigger port
			// selector is hidden.
			labelLlcf.setVisible(isLLCFSupported());
			comboboxLlcf.setVisible(isLLCFSupported());
			labelLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
			comboboxLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
			if (isSDU4xxCard)
			{
				labelLlcf.setVisible(isLLCFSupported());
				comboboxLlcf.setVisible(isLLCFSupported());
			}
			labelPorts.setVisible(false);
			comboboxPorts.setVisible(false);
		}
		// The trigger panel is hidden after every load, whatever the card supports.
		panelLlcfTrigger.setVisible(false);

		// A null alias leaves the text field's current contents in place.
		if (myModel.getIfalias() != null)
		{
			textFielIfalias.setText(myModel.getIfalias());
		}
		// Pvid COS Support:
		if (myModel.getPvidCOS() != null)
		{
			// With no stored PVID COS the combo keeps its current selection, which is the first
			// item, 0, on a fresh dialog.
			comboboxPvidCOS.setSelectedItem(myModel.getPvidCOS());
		}
	}

	/**
	 * Check from model if LLCF is supported
	 * @return if LLCF is supported
	 */
	private boolean isLLCFSupported()
	{
		// Each of these four helpers maps one feature to a SupportItem: LLCF to ETH_LLCF, the
		// trigger to ETH_LLCF_TRIGGER, WRED to ETH_RED, and learning to FRWDB_MACLIMIT. A null
		// model gives false rather than an exception.
		LAGDialogModel model = (LAGDialogModel)(this.model);

		if(model == null)
		{
			return false;
		}

		return model.isSupported(SupportItem.ETH_LLCF);
	}

	/**
	 * Check from model if LLCF Trigger is supported
	 * @return if LLCF trigger is supported
	 */
	private boolean isLlcfTriggerSupported()
	{
		// Answers whether ETH_LLCF_TRIGGER is supported; a null model gives false.
		LAGDialogModel model = (LAGDialogModel)(this.model);

		if(model == null)
		{
			return false;
		}

		return model.isSupported(SupportItem.ETH_LLCF_TRIGGER);
	}

	/**
	 * Check from model if Wred is supported
	 * @return if Wred is supported
	 */
	private boolean isWredSupported()
	{
		// Answers whether ETH_RED is supported; a null model gives false.
		LAGDialogModel model = (LAGDialogModel)(this.model);

		if(model == null)
		{
			return false;
		}

		return model.isSupported(SupportItem.ETH_RED);
	}

	/**
	 * Check from model if Eth learning (MAC limit) is supported
	 * @return if Eth learning is supported
	 */
	private boolean isEthLearningSupported()
	{
		// Answers whether FRWDB_MACLIMIT is supported; a null model gives false.
		LAGDialogModel model = (LAGDialogModel) (this.model);

		if (model == null)
		{
			return false;
		}

		return model.isSupported(SupportItem.FRWDB_MACLIMIT);
	}

	/**
	 * Returns eth LAG model.
	 * @return LAGDialogModel.class
	 * @see LAGDialogModel
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return LAGDialogModel.class;
	}

	/**
	 * Check warning flag.
	 * @return <code>true</code> if warning must be shown; otherwise - <code>false</code>
	 */
	public boolean needWarning()
	{
		// Always reports that no warning is needed.
		return false;
	}

	/**
	 * Get warning message.
	 * @return warning message
	 */
	public String getWarningMessage()
	{
		LAGDialogModel model = (LAGDialogModel)(this.model);
		// Looks only at the first entity and expects its AID to have at least two indexes. An
		// ETHCPE AID whose second index is 1 gets the ETHCPE1 message; any other AID falls back to
		// the superclass message.
		if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE
				&& model.getEntities()[0].getAid().getIndexes()[1] == 1)
		{
			return GlobalResources.getLocalString("LAGDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");
		}
		return super.getWarningMessage();
	}

	/**
	 * Check dialog inputs.
	 * @return <code>true</code> if there are some input errors in dialog fields;otherwise
	 * - <code>false</code>
	 */
	public boolean hasInputErrors()
	{
		// The checks run in a fixed order and the first failure returns true. getInputErrorMessage
		// repeats the same order so its message matches, and the two methods must be changed
		// together.
		LAGDialogModel model = (LAGDialogModel)(this.model);

		if (enabled == Boolean.TRUE)
		{
			// An enabled LAG needs a mode, which setModelObject may have cut down to an empty
			// list.
			if (comboboxMode.getSelectedItem() == null)
			{
				return true;
			}
		}

		// A LAG cannot be disabled while ports are still assigned to it.
		if (enabled == Boolean.FALSE)
		{
			if (model.isPortAssign())
			{
				return true;
			}
		}

		// With MAC-limit support, choosing LIMIT fails once the VLAN count has reached the
		// maximum; a count of 8 with a maximum of 8 is an error. Any learning type other than AUTO
		// fails in DOT1D bridge mode.
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT) && enabled == Boolean.TRUE)
		{
			if (comboboxEthLearning.getSelectedItem() != null)
			{
				if (comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT))
				{
					if (model.getVLANsCount() >= model.getMaxVLAN())
					{
						return true;
					}
				}
				if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO))
				{
					if (model.isBridgeDOT1DMode())
					{
						return true;
					}
				}
			}
		}

		// When disabling, it is an error if the first entity's AID string appears in either the
		// any-trigger or the all-trigger APS list of the system parameters; a null list is
		// skipped.
		if(!enabled)
		{
			if((model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null &&
					model.getMetaLightNE().getSystemParams().getApsTriggerAny().
					contains(model.getEntities()[0].getAid().toString())) ||
			   (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null &&
					model.getMetaLightNE().getSystemParams().getApsTriggerAll().
					contains(model.getEntities()[0].getAid().toString())))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Get input error message.
	 * @return input error message.
	 */
	public String getInputErrorMessage()
	{
		// Returns the localized message for the first check, in hasInputErrors order, that fails.
		LAGDialogModel model = (LAGDialogModel)(this.model);

		if (enabled == Boolean.TRUE)
		{
			if (comboboxMode.getSelectedItem() == null)
			{
				return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.ModeFieldEmpty");
			}
		}

		if (enabled == Boolean.FALSE)
		{
			if (model.isPortAssign())
			{
				return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.PortAssignetToLAG");
			}
		}

		if (model.isSupported(SupportItem.FRWDB_MACLIMIT) && enabled == Boolean.TRUE)
		{
			if (comboboxEthLearning.getSelectedItem() != null
					&& comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT))
			{
				if (model.getVLANsCount() >= model.getMaxVLAN())
				{
					return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.MaxVLAN");
				}
			}
			if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO))
			{
				if (model.isBridgeDOT1DMode())
				{
					return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.VlanMode");
				}
			}
		}

		if(!enabled)
		{
			if((model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null &&
					model.getMetaLightNE().getSystemParams().getApsTriggerAny().
					contains(model.getEntities()[0].getAid().toString())) ||
			   (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null &&
					model.getMetaLightNE().getSystemParams().getApsTriggerAll().
					contains(model.getEntities()[0].getAid().toString())))
			{
				return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.LAGInAPS");
			}
		}
		// When none of these checks fails, the superclass message is returned.
		return super.getInputErrorMessage();
	}

	/**
	 * Set focus to the error field.
	 */
	public void setFocusOnErrorField()
	{
		// Focus moves only for a missing mode; other errors leave focus where it was.
		if (comboboxMode.getSelectedItem() == null)
		{
			comboboxMode.requestFocus();
			return;
		}
	}

	/**
	 * Set support in items.
	 * @param ver support item in card version
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// Each support level is passed to its component, and only level 3 makes that component
		// visible; a level of 2, for example, hides the alias label and field.
		labelIfalias.setSupport(ver.getIfaliasSupport());
		labelIfalias.setVisible(ver.getIfaliasSupport() == 3);

		textFielIfalias.setSupport(ver.getIfaliasSupport());
		textFielIfalias.setVisible(ver.getIfaliasSupport() == 3);

		comboboxPvidCOS.setSupport(ver.getMgmtCOSSupport());
		comboboxPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);

		labelPvidCOS.setSupport(ver.getMgmtCOSSupport());
		labelPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);
	}

	/**
	 * Apply the results of an entry operation
	 *
	 */
	@Override
	public boolean performEdit()
	{
		LAGDialogModel myModel = (LAGDialogModel)model;

		// SDU4xx cards send no balance value, matching the balance controls that getFromModel
		// hides.
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx())
		{
			myModel.setBalance(null);
		}
		else
		{
			myModel.setBalance((BalanceType)comboboxBalance.getSelectedItem());
		}

		// With no ports assigned, every port-level setting is set to null on the model, so no
		// value left from earlier editing is carried into the edit.
		if (!myModel.isPortAssign())
		{
			myModel.setMode(null);
			myModel.setPriority(null);
			myModel.setQos(null);
			myModel.setLLCF(null);
			myModel.setWred(null);
			myModel.setLlcfTrigger(null);
			myModel.setEthLearning(null);
		}
		else
		{
			// The mode is written whenever ports are assigned, since hasInputErrors requires it
			// when enabled.
			myModel.setMode((EthMode)comboboxMode.getEnumValue());

			// WRED is set to null on SDU4xx cards; on other cards without WRED support the model's
			// value is left as it was.
			if (myModel.getMetaLightNE().getProductSupport().isSDU4xx())
			{
				myModel.setWred(null);
			}
			else if (isWredSupported())
			{
				myModel.setWred((BoolYN)comboboxWred.getEnumValue());
			}

			// This reverses the shared-combo mapping used by getFromModel. An EthPriority
			// selection is stored as the priority, and a QoSType selection stores Priority OFF;
			// for example, selecting L2 gives Priority OFF here and Qos L2 below.
			if (myModel.getMetaLightNE().getProductSupport().isSDU4xx())
			{
				myModel.setPriority(null);
			}
			else if (comboboxPriority.getSelectedItem() instanceof EthPriority)
			{
				myModel.setPriority((EthPriority)comboboxPriority.getSelectedItem());
			}
			else
			{
				myModel.setPriority(EthPriority.OFF);
			}

			// QoS is written only for a QoSType selection with L2PRIO support; otherwise it keeps
			// its earlier value, except on SDU4xx cards, where it is set to null.
			if (myModel.getMetaLightNE().getProductSupport().isSDU4xx())
			{
				myModel.setQos(null);
			}
			else if (myModel.isSupported(SupportItem.L2PRIO) &&
					comboboxPriority.getSelectedItem() instanceof QoSType)
			{
				myModel.setQos((QoSType)comboboxPriority.getSelectedItem());
			}

			// LLCF is written under the same rule that makes its combo visible in changeEnabled:
			// plain LLCF supported and the trigger not supported.
			if(!myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER) &&
					myModel.isSupported(SupportItem.ETH_LLCF))
			{
				myModel.setLLCF((BoolYN)comboboxLlcf.getEnumValue());
			}

			if (myModel.getMetaLightNE().getProductSupport().isSDU4xx())
			{
				myModel.setEthLearning(null);
			}
			else if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT))
			{
				myModel.setEthLearning((EthLearningType)comboboxEthLearning.getEnumValue());
			}
			// The selection is one of the Integers 0 to 7 added in the constructor.
			if (myModel.isSupported(SupportItem.MGMTCOS))
			{
				myModel.setPvidCOS(((Integer)comboboxPvidCOS.getSelectedItem()));
			}
		}

		// The alias is written whether or not ports are assigned; an empty field stores the empty
		// string, so clearing the alias is sent rather than skipped.
		if (myModel.isSupported(SupportItem.ETH_IFALIAS))
		{
			if (!textFielIfalias.getText().equals(EMPTY))
			{
				myModel.setIfalias(textFielIfalias.getText());
			}
			else
			{
				myModel.setIfalias(EMPTY);
			}
		}
		// The model's own edit result becomes this method's result.
		return myModel.performEdit();
	}


	/**
	 * Panel layout.
	 * @throws Exception if something goes wrong
	 */
	private void jbInit() throws Exception
	{
		// One layout serves each container: this panel, the physical panel, the QoS panel and the
		// trigger panel. Only the first two panels are local; the others are fields so later code
		// can show or hide them.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		DialogBoldLabel labelMemberPorts = new DialogBoldLabel();
		DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();

		// set document size limit
		((TL1StringDocument)textFielIfalias.getDocument()).setMaxLength(32);

		labelLlcf.setText(GlobalResources.getLocalString("LAGDialogContent.LLCF"));
		labelWred.setText(GlobalResources.getLocalString("LAGDialogContent.Wred"));
		labelBalance.setText(GlobalResources.getLocalString("LAGDialogContent.Balance"));
		labelMode.setText(GlobalResources.getLocalString("LAGDialogContent.ModeLabel"));
		setLayout(gridBagLayout1);
		panelPhysical.setLayout(gridBagLayout2);
		labelPriority.setText(GlobalResources.getLocalString("LAGDialogContent.Priority"));
		panelPhysical.setTitle(GlobalResources.getLocalString("LAGDialogContent.Standart.Title"));
		panelQos.setLayout(gridBagLayout3);
		panelQos.setTitle(GlobalResources.getLocalString("LAGDialogContent.Enhance.Title"));
		panelLlcfTrigger.setLayout(gridBagLayout4);
		panelLlcfTrigger.setTitle(GlobalResources.getLocalString("LAGDialogContent.LlcfTrigger.Title"));
		buttonAdd.setText(GlobalResources.getLocalString("LAGDialogContent.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("LAGDialogContent.Remove"));
		labelPorts.setText(GlobalResources.getLocalString("LAGDialogContent.Ports"));
		labelMemberPorts.setText(GlobalResources.getLocalString("LAGDialogContent.MemberPorts"));
		labelEthLearning.setText(GlobalResources.getLocalString("LAGDialogContent.EthLearning"));
		labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifaliasHsl"));
		labelPvidCOS.setText(GlobalResources.getLocalString("EthernetDialogContent.PvidCOS"));

		// The outer panel stacks physical settings in row 0, QoS in row 1 and the trigger panel in
		// row 2, each filling horizontally.
		add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		// priority listener
		comboboxPriority.addActionListener(new ActionListener()
		{
			// JComboBox fires this on every selection change, including setSelectedItem calls in
			// getFromModel, so the note label tracks selections made in code as well as by the
			// user.
			public void actionPerformed(ActionEvent evt)
			{
				comboboxPriorityActionPreformed();
			}
		});

		add(panelQos, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		add(panelLlcfTrigger, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// The physical panel holds label and control pairs in rows 0 (alias), 1 (balance), 2
		// (mode), 4 (LLCF), 5 (learning) and 6 (PVID COS).
		panelPhysical.add(labelIfalias, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		// The control column's weight of 1.0 takes the panel's spare width, keeping the labels at
		// their preferred size.
		panelPhysical.add(textFielIfalias, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		panelPhysical.add(labelBalance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		panelPhysical.add(comboboxBalance, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		panelPhysical.add(labelMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		panelPhysical.add(comboboxMode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		panelPhysical.add(labelLlcf, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		panelPhysical.add(comboboxLlcf, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		panelPhysical.add(labelEthLearning, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxEthLearning, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		panelPhysical.add(labelPvidCOS, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxPvidCOS, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		// The QoS panel puts priority in row 0 with its note label in column 2, and WRED in row 1.
		panelQos.add(labelPriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(comboboxPriority, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		// Add priority label
		panelQos.add(labelNotePriority, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		panelQos.add(labelWred, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(comboboxWred, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(labelMemberPorts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		// The member list spans three columns and fills both ways, so it lines up above the remove
		// button, the ports label and the ports combo.
		panelLlcfTrigger.add(textFieldPortMembers, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 0), 0, 0));

		panelLlcfTrigger.add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		panelLlcfTrigger.add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		// This label's weights of 1.0 in both directions take the trigger panel's spare space.
		panelLlcfTrigger.add(labelPorts, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		panelLlcfTrigger.add(comboboxPorts, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		// The add and remove buttons edit the comma-separated member list through the two helpers
		// further down.
		buttonAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				addPortToList();
			}
		});

		buttonRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				removePort();
			}
		});

	}

	/**
	 * Update the priority note label according to the selected priority.
	 */
	void comboboxPriorityActionPreformed()
	{

		// The note label follows the combo's enabled state before its text is chosen.
		labelNotePriority.setEnabled(comboboxPriority.isEnabled());

		// Matches by toString, so any selection whose text equals L2 or L3 gets that note; every
		// EthPriority selection clears it.
		if (comboboxPriority.getSelectedItem().toString().equals(QoSType.L2.toString()))
		{
			labelNotePriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
		}
		else if (comboboxPriority.getSelectedItem().toString().equals(QoSType.L3.toString()))
		{
			labelNotePriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
		}
		else
		{
			labelNotePriority.setText(EMPTY);
		}
	}

	/**
	 * Set the dialog model.
	 *
	 * @param model is dialog model
	 */
	public void setModelObject(DialogModel model)
	{
		// The superclass call comes first so the model is set before it is used for pruning. Items
		// are only ever removed here, so repeated calls can only shrink the lists.
		super.setModelObject(model);

		// ML60 and ML70 cards keep none of the IP-based or MAC-based balance types.
		if (model.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD))
		{
			comboboxBalance.removeItem(BalanceType.BYIPDST);
			comboboxBalance.removeItem(BalanceType.BYIPSRC);
			comboboxBalance.removeItem(BalanceType.BYIPSRCDST);
			comboboxBalance.removeItem(BalanceType.BYMACDST);
			comboboxBalance.removeItem(BalanceType.BYMACSRC);

			// On these cards, only Model 640 and Model 740 keep the HHH, H, ML and LL priorities.
			if (!model.getMetaLightNE().getProductSupport().isModel640() &&
					!model.getMetaLightNE().getProductSupport().isModel740())
			{
				// remove non L3L2L1 priority
				comboboxPriority.removeItem(EthPriority.HHH);
				comboboxPriority.removeItem(EthPriority.H);
				comboboxPriority.removeItem(EthPriority.ML);
				comboboxPriority.removeItem(EthPriority.LL);
			}
		}

		// remove priority High/Medium/Low/Lowest
		comboboxPriority.removeItem(EthPriority.HIGHEST);
		comboboxPriority.removeItem(EthPriority.HIGH);
		comboboxPriority.removeItem(EthPriority.MEDIUM);
		comboboxPriority.removeItem(EthPriority.LOW);

		// remove auto and half duplex modes
		comboboxMode.removeItem(EthMode.AUTO);
		comboboxMode.removeItem(EthMode.HALF_10);
		comboboxMode.removeItem(EthMode.HALF_100);
		comboboxMode.removeItem(EthMode.HALF_1000);

		// 2500M full duplex only on SDU450G
		if(!model.getProductSupport().isSDU450G())
		{
			comboboxMode.removeItem(EthMode.FULL_2500);
		}

		// Each assigned port removes the modes it cannot run, so the final list is what every port
		// can share. For example, an ML60 gigabit optic port that supports only 1000M removes
		// FULL_10 and FULL_100.
		CEthAid[] portsAid = ((LAGDialogModel)model).getAssignEthPortAids();
		// remove modes not supported by the assigned ports
		if (portsAid != null)
		{
			for (int i = 0; i < portsAid.length; i++)
			{
				// Gigabit optic ports always drop FULL_10; on ML60 cards they also drop FULL_100
				// when only 1000M is supported, or FULL_1000 when 100M and 1000M are not both
				// supported.
				if (((LAGDialogModel)model).isPortGigaOptic(portsAid[i]))
				{
					comboboxMode.removeItem(EthMode.FULL_10);

					if (model.isSupported(SupportItem.ML60_CARD))
					{

						// 1000M Only
						if (((LAGDialogModel)model).isPortSupportOnly1000())
						{
							comboboxMode.removeItem(EthMode.FULL_100);
						}
						// no 100M/1000M support
						else if (!((LAGDialogModel)model).isPortSupport100and1000())
						{
							comboboxMode.removeItem(EthMode.FULL_1000);
						}
					}
				}
				else if (!((LAGDialogModel)model).isPortGigaCopper(portsAid[i]) &&
						(!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) ||
								(portsAid[i].getIndexes()[0] != 3 && portsAid[i].getIndexes()[0] != 4)) &&
						!model.getProductSupport().isSDU4xx())
				{
					comboboxMode.removeItem(EthMode.FULL_1000);
				}
			}
		}
	}

	/**
	 * Does nothing.
	 *
	 * @param event is ignored.
	 */
	void rbCoarseInActionPerformed(ActionEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event is ignored
	 */
	void rbFineInActionPerformed(ActionEvent event)
	{


	}

	/**
	 * Does nothing.
	 *
	 * @param event is ignored
	 */
	void rbCoarseOutactionPerformed(ActionEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event is ignored.
	 */
	void rbFineOutActionPerformed(ActionEvent event)
	{

	}

	/**
	 * Checks if the combobox contains obj.
	 *
	 * @param combobox combobox to search
	 * @param obj item to look for
	 * @return true if contain, otherwise false
	 */
	private boolean isComboboxContain(@SuppressWarnings("rawtypes") DialogComboBox combobox, Object obj)
	{
		int itemsCount = combobox.getItemCount();

		for (int i = 0; i < itemsCount; i++)
		{
			if (combobox.getItemAt(i).equals(obj))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-enable all fields according to the dialog enabled state.
	 * @param event is ignored
	 */
	void cbGpiActionPerformed(ActionEvent event)
	{
		// Passing true does not enable every control; it replays changeEnabled with the stored
		// enabled state.
		setAllFiledEnabled(true);
	}

	/**
	 * Set all field enabled
	 * @param enabled true if enabled, otherwise false.
	 */
	private void setAllFiledEnabled(boolean enabled)
	{
		// The false branch disables the listed controls but does not touch the alias, WRED or the
		// note label.
		if (!enabled)
		{
			labelBalance.setEnabled(false);
			comboboxBalance.setEnabled(false);
			labelMode.setEnabled(false);
			comboboxMode.setEnabled(false);
			labelLlcf.setEnabled(false);
			comboboxLlcf.setEnabled(false);
			labelPriority.setEnabled(false);
			comboboxPriority.setEnabled(false);
			labelPorts.setEnabled(false);
			comboboxPorts.setEnabled(false);
			buttonAdd.setEnabled(false);
			buttonRemove.setEnabled(false);
			labelEthLearning.setEnabled(false);
			comboboxEthLearning.setEnabled(false);
			comboboxPvidCOS.setEnabled(false);
			labelPvidCOS.setEnabled(false);
		}
		else
		{
			// Each control's state is worked out again from the stored flag, port assignment and
			// card support.
			changeEnabled(this.enabled);
		}
	}

	/**
	 * Add port to member list
	 */
	private void addPortToList()
	{
		// Appends the selected port's text, with a comma only between entries: an empty list plus
		// A gives A, and A plus B gives A,B. No duplicate check is made here.
		String list = textFieldPortMembers.getText();

		if (list.equals(EMPTY))
		{
			textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
		}
		else
		{
			textFieldPortMembers.setText(list + COMMA + comboboxPorts.getSelectedItem().toString());
		}
		// After an add, only removal is offered until removePort runs.
		buttonAdd.setEnabled(false);

		buttonRemove.setEnabled(true);
		// The tooltip mirrors the full list, which can be longer than the field shows.
		textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
	}

	/**
	 * Remove port from member list.
	 */
	private void removePort()
	{
		// Rebuilds the list without any token equal to the selected port's text; for example A,B,A
		// with A selected gives B. StringTokenizer skips empty tokens, so stray commas drop out.
		String list = textFieldPortMembers.getText();
		String listAfterRemove = EMPTY;

		if (!list.equals(EMPTY))
		{
			StringTokenizer st = new StringTokenizer(list, COMMA);

			while (st.hasMoreTokens())
			{
				String strToken = st.nextToken();

				if (!strToken.equals(comboboxPorts.getSelectedItem().toString()))
				{
					if (listAfterRemove.equalsIgnoreCase(EMPTY))
					{
						listAfterRemove = strToken;
					}
					else
					{
						listAfterRemove = listAfterRemove + COMMA + strToken;
					}
				}
			}
		}

		textFieldPortMembers.setText(listAfterRemove);
		// After a removal, only adding is offered.
		buttonAdd.setEnabled(true);
		buttonRemove.setEnabled(false);
		textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
	}

	/**
	 * Check if port already add to member list.
	 * @return true if already add the port item, otherwise false.
	 */
	private boolean isPortPresent()
	{
		String list = textFieldPortMembers.getText();

		if (!list.equals(EMPTY))
		{
			StringTokenizer st = new StringTokenizer(list, COMMA);

			while (st.hasMoreTokens())
			{
				String strToken = st.nextToken();

				if (strToken.equals(comboboxPorts.getSelectedItem().toString()))
				{
					buttonAdd.setEnabled(false);
					buttonRemove.setEnabled(true);
					return true;
				}
				else
				{
					buttonAdd.setEnabled(true);
					buttonRemove.setEnabled(false);
				}
			}
		}
		else
		{
			buttonRemove.setEnabled(false);
		}

		return false;
	}

	/**
	 * Get the update delay period.
	 * @return 10000.
	 */
	public int getUpdateDelay()
	{
	     return 10000;
	}

	/**
	 * @see InnerDialogContent#getTl1OperationConmmands()
	 */
	public String[] getTl1OperationConmmands()
	{
	    // Delegates to the static method so the same command list is also available without an
	    // instance.
	    return getTl1Command();

	}

	/**
	 * Get the TL1 commands used by the LAG dialog.
	 * @return ENT, ED and DLT LAG commands
	 */
	public static String[] getTl1Command()
	{
	    // Lists the LAG enter, edit and delete commands, in that order, as built by
	    // Tl1CommandBuilder.
	    return new String[] {
	        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.LAG),
	        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.LAG),
	        Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.LAG)};
	}
}
