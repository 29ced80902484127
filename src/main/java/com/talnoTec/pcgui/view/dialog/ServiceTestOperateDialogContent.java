/*
 * Builds the form used to start or release a service test: a row of service check boxes above
 * combos for test type, net frame, kept MAC and remote IP switching, plus inputs for the
 * configuration and performance test times. setModelObject creates the check boxes from the model
 * and preselects them, getFromModel fills in defaults, and the test-type listener enables only the
 * time inputs the chosen type uses. getInputErrorMessageIfNeeded checks the configuration time,
 * and performEdit copies every choice into ServiceTestOperateDialogModel and calls its
 * performEdit. The isRelease flag comes from the constructor arguments, is pushed to the model and
 * decides whether a warning is shown.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogIntegerTextField;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ServiceTestSet.PerfTime;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceTestOperateDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * The Class ServiceTestOperateDialogContent.
 *
 */
public final class ServiceTestOperateDialogContent extends DialogContent {

	private static final long				serialVersionUID		= 3457388911699148077L;
	/** The grid bag layout1. */
	private final GridBagLayout				gridBagLayout1			= new GridBagLayout();

	/** The label test type. */
	private final FieldLabel				labelTestType			= new FieldLabel();
	/** The combobox test type. */
	private final DialogComboBox            comboboxTestType		= new DialogComboBox(ServiceTestType.class);

	/**  The label time. */
	private final FieldLabel				labelPerfTestTime		= new FieldLabel();
	/**  The label time sec. */
	private final FieldLabel				labelPerfTestTimeSec	= new FieldLabel();
	
	/** The conf test time label, field and range label. */
	private final FieldLabel				labelConfTestTime		= new FieldLabel();
	/**
	 * Enabled for CONFIG and ALL, and disabled and emptied for PERFORM, by
	 * cb_TestTypeActionPerformed; performEdit sends 0 while it is disabled.
	 */
	private final DialogIntegerTextField	tfConfTestTime			= new DialogIntegerTextField(2);
	private final FieldLabel				labelConfTestTimeSec	= new FieldLabel();
	
	/**
	 * The list of all the services AID available.
	 */
	private MultiValueCheckBox[]			cbxServicesAid;
	
	private final FieldLabel				labelNetFrame			= new FieldLabel();
	/**
	 * Yes/no choice whose selection performEdit passes to the model unchanged; its items are drawn
	 * through rendererNetFrame.
	 */
	private final DialogComboBox			comboNetFrame		    = new DialogComboBox(BoolYN.class);
	private final FieldLabel				labelRKeepMacSaDa		= new FieldLabel();
	/**
	 * Starts at NO in getFromModel; performEdit sends the model the opposite of what is selected
	 * here.
	 */
	private final DialogComboBox			comboRKeepMACSaDa		= new DialogComboBox(BoolYN.class);
	/**
	 * Renderer built from the two NETFRAME resource keys for the two BoolYN values; jbInit
	 * installs it only on comboNetFrame.
	 */
	private final ListCellRenderer			rendererNetFrame	    = new BoolYesNoListCellRenderer("NETFRAME.NetTraffic", "NETFRAME.GrossTraffic");
	
	/**	The perf time combobox. */
	private final DialogComboBox 			comboPerfTime						= new DialogComboBox(PerfTime.class);
	/**
	 * Remote IP switch row; setVersionSupport shows it only for support level 3, and getFromModel
	 * and performEdit touch the combo only when the model supports SERVICE_TEST_REMOTE_SWITCHIP.
	 */
	private final FieldLabel				labelRSwitchIP							= new FieldLabel();
	private final DialogComboBox			comboRSwitchIP		    			= new DialogComboBox(BoolYN.class);
	
	/** The services panel. */
	private JPanel							servicesPanel		= new JPanel();
	/** Whether the dialog is used to release the test. */
	public boolean 							isRelease				= false;

	/**
	 * Instantiates a new service test operate dialog content.
	 *
	 * @param newControlDialog the new control dialog
	 */
	public ServiceTestOperateDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// A first argument of RELEASE, in any letter case, puts the dialog in release mode; a null
		// or empty array keeps operate mode.
		if(arg !=null && arg.length>0 && arg[0].equalsIgnoreCase("RELEASE"))
			isRelease = true;
		// Layout errors are printed and not rethrown, so the content object is still created.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * JBuilder's initialisation method.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		labelTestType.setText(GlobalResources.getLocalString("ServiceTestOperateDialogContent.Label.TestType"));
		labelPerfTestTime.setText(GlobalResources.getLocalString("ServiceTestOperateDialogContent.Label.PerfTestTime"));
		labelConfTestTime.setText(GlobalResources.getLocalString("ServiceTestOperateDialogContent.Label.ConfTestTime"));
		labelNetFrame.setText(GlobalResources.getLocalString("ServiceTestTable.NetFrame")+":");
		labelRKeepMacSaDa.setText(GlobalResources.getLocalString("ServiceTestStatsTable.ServTestRKeppMAC")+":");
		labelRSwitchIP.setText(GlobalResources.getLocalString("ServiceTestStatsTable.ServTestRSwitchIP")+":");
		
		comboNetFrame.setRenderer(rendererNetFrame);
		
		// Each change of test type re-enables and refills the time inputs through
		// cb_TestTypeActionPerformed, which reads this.model, so a model must be set before the
		// combo fires.
		comboboxTestType.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				cb_TestTypeActionPerformed(e);
			}
		});
		
		setLayout(gridBagLayout1);
		servicesPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		servicesPanel.setOpaque(false);
		
		// Shared label insets; the conf time row gives its seconds label a larger left inset, and
		// these insets are restored for the performance row.
		final Insets instestLabel = new Insets(7 , 5 , 0 , 2);
		GridBagConstraints lConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, instestLabel, 0, 0);

		// Starts two columns wide and filling both ways so the services panel spans row 0; each
		// later row resets it to column 1, width 1 and no fill for its combo.
		GridBagConstraints tfConstraints = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0);

		this.add(servicesPanel, tfConstraints);
		tfConstraints.gridy++;
		
		// Labels and inputs advance their own gridy in step, so each label sits in column 0 of its
		// input's row: test type 1, net frame 2, kept MAC 3, remote IP switch 4, conf time 5, perf
		// time 6.
		lConstraints.gridy++;
		this.add(labelTestType, lConstraints);
		tfConstraints.gridx = 1;
		tfConstraints.gridwidth = 1;
		tfConstraints.fill = GridBagConstraints.NONE;
		this.add(comboboxTestType, tfConstraints);
		tfConstraints.gridy++;

		lConstraints.gridy++;
		this.add(labelNetFrame, lConstraints);
		tfConstraints.gridx = 1;
		tfConstraints.gridwidth = 1;
		tfConstraints.fill = GridBagConstraints.NONE;
		this.add(comboNetFrame, tfConstraints);
		tfConstraints.gridy++;
		
		lConstraints.gridy++;
		this.add(labelRKeepMacSaDa, lConstraints);
		tfConstraints.gridx = 1;
		tfConstraints.gridwidth = 1;
		tfConstraints.fill = GridBagConstraints.NONE;
		this.add(comboRKeepMACSaDa, tfConstraints);
		tfConstraints.gridy++;
		
		lConstraints.gridy++;
		this.add(labelRSwitchIP, lConstraints);
		tfConstraints.gridx = 1;
		tfConstraints.gridwidth = 1;
		tfConstraints.fill = GridBagConstraints.NONE;
		this.add(comboRSwitchIP, tfConstraints);
		
		lConstraints.gridy++;
		tfConstraints.gridy++;
		this.add(labelConfTestTime,lConstraints);
		// The seconds label also goes into column 1, the same cell as the time field, and its
		// 40-pixel left inset moves it to the right of the field.
		lConstraints.gridx++;
		this.add(tfConfTestTime,tfConstraints);
		lConstraints.insets = new Insets(7 , 40 , 0 , 0);
		this.add(labelConfTestTimeSec, lConstraints);
		
		lConstraints.gridy++;
		tfConstraints.gridy++;
		lConstraints.gridx = 0;
		lConstraints.insets = instestLabel;

		this.add(labelPerfTestTime,lConstraints);
		tfConstraints.gridx =1;
		// Only this last row has horizontal weight, so extra width is given to column 1.
		tfConstraints.weightx=1.0;
		lConstraints.gridx++;
		this.add(comboPerfTime,tfConstraints);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ServiceTestOperateDialogModel.class;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#setModelObject
	 * (com.talnoTec.pcgui.model.DialogModel)
	 */
	@Override
	public void setModelObject(final DialogModel model) {

		final ServiceTestOperateDialogModel myModel = (ServiceTestOperateDialogModel) model;
		

		// NGN models get one check box per service name from the model; other models get eight
		// fixed boxes, with i running from 1 so that index 0 holds SERV-1 and index 7 holds
		// SERV-8.
		if (model.getProductSupport().isModelNgn()) {
			final List<String> servicesName = myModel.getServicesTest();
			final int sizeServ = servicesName.size();
			cbxServicesAid = new MultiValueCheckBox[sizeServ];

			for (int i = 0; i < sizeServ; i++) {
				cbxServicesAid[i] = new MultiValueCheckBox();
				final String name = servicesName.get(i);
	
				cbxServicesAid[i].setText(name);
				
				cbxServicesAid[i].setName(name);
			}
		} else {
			cbxServicesAid = new MultiValueCheckBox[8];
			for (int i = 1; i <= cbxServicesAid.length; i++) {

				cbxServicesAid[i - 1] = new MultiValueCheckBox();

				cbxServicesAid[i - 1].setText("SERV-" + i);

				cbxServicesAid[i - 1].setName("SERV-" + i);
			}
		}

		// Boxes are added to the left-aligned FlowLayout panel in array order, which is also the
		// order performEdit reports them in.
		for (int i = 0; i < cbxServicesAid.length; i++) {

			servicesPanel.add(cbxServicesAid[i]);
		}

		// Ticks every box whose text equals one of the model's service AIDs, ignoring case; AIDs
		// that match no box are skipped, and a repeated AID just ticks the same box again.
		final List<String> serviceAids = myModel.getServiceAids();
		final int length = serviceAids.size();
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < cbxServicesAid.length; j++) {
				if (cbxServicesAid[j].getText().equalsIgnoreCase(serviceAids.get(i).toString())) {
					cbxServicesAid[j].setSelected(true);
				}
			}
		}

		super.setModelObject(myModel);
	}

	/**
	 * Method called to set the dialog content with data retrieved from the
	 * dialog model.
	 */
	@Override
	public void getFromModel() {

		final ServiceTestOperateDialogModel model = (ServiceTestOperateDialogModel) this.model;
		
		// Copies the constructor's release flag into the model each time the form is filled.
		model.setRelease(isRelease);
		// ALL starts with both time inputs in use; when the combo fires its action event, the
		// listener enables both and writes the defaults, which the lines below set again.
		comboboxTestType.setSelectedItem(ServiceTestType.ALL);
		
		// Range text formatted by MessageFormat from the model's minimum and maximum conf time,
		// shown beside the conf time field.
		labelConfTestTimeSec.setText( MessageFormat.format(GlobalResources.getLocalString("General.Label.RangeIntervalMinTimeSeconds"), model.getMinConfTimeTest(),model.getMaxConfTimeTest()));
		labelPerfTestTimeSec.setText( MessageFormat.format(GlobalResources.getLocalString("General.Label.RangeIntervalMinTimeSeconds"), model.getMinConfTimeTest(),model.getMaxConfTimeTest()));
		
		final int defaultConfTimeTest = model.getDefaultConfTimeTest();
		final PerfTime defaultPerfTimeTest = model.getDefaultPerfTimeTest();
		
		comboPerfTime.setSelectedItem(defaultPerfTimeTest);
		tfConfTestTime.setText(defaultConfTimeTest + "");
		
		// Kept MAC starts at NO, which performEdit turns into YES for the model.
		comboRKeepMACSaDa.setSelectedItem(BoolYN.NO);
		// The remote IP switch defaults to NO only when supported; otherwise the combo keeps
		// whatever it already shows.
		if (model.isSupported(SupportItem.SERVICE_TEST_REMOTE_SWITCHIP)) 
			comboRSwitchIP.setSelectedItem(BoolYN.NO);	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	@Override
	public boolean performEdit() {

		final ServiceTestOperateDialogModel model = (ServiceTestOperateDialogModel) this.model;
		final List<String> selectAids = new ArrayList<String>();
		
		// Collects the texts of the ticked boxes in panel order; with none ticked, the model gets
		// an empty list.
		for (int i = 0; i < cbxServicesAid.length; i++) {
			if(cbxServicesAid[i].isSelected())
				selectAids.add(cbxServicesAid[i].getText());
		}
		
		model.setServiceTestType((ServiceTestType)comboboxTestType.getSelectedItem());
		model.setServiceAids(selectAids);
	
		// A disabled time field means PERFORM, so the model gets 0 instead of a time;
		// Integer.valueOf throws NumberFormatException on any text that
		// getInputErrorMessageIfNeeded would reject.
		if (tfConfTestTime.isEnabled())
			model.setConfTestTime(Integer.valueOf(tfConfTestTime.getText()));
		else
			model.setConfTestTime(0);
		
		// A disabled perf combo means CONFIG, so the model gets null; otherwise the TL1 value of
		// the chosen PerfTime is sent.
		if (comboPerfTime.isEnabled())
			model.setPerfTestTime(((PerfTime) comboPerfTime.getSelectedItem()).getTl1value());
		else
			model.setPerfTestTime(null);
		
		model.setNetFrame ((BoolYN)comboNetFrame.getSelectedItem());
		// Inverts the combo: a NO selection reaches the model as YES, and YES reaches it as NO.
		model.setrKeepMac (((BoolYN)comboRKeepMACSaDa.getSelectedItem()).equals(BoolYN.NO)? BoolYN.YES: BoolYN.NO);
	
		// When the item is unsupported, the model's remote IP switch value is left untouched.
		if (model.isSupported(SupportItem.SERVICE_TEST_REMOTE_SWITCHIP)) 
			model.setrSwitchIp((BoolYN)comboRSwitchIP.getSelectedItem());
		

		// The model carries out the edit, and this method returns true regardless of its outcome.
		model.performEdit();

		return true;
	}

	/* Event listener */
	

	/**
	 * Cb_ test type action performed.
	 *
	 * @param evt the evt
	 */
	void cb_TestTypeActionPerformed(final ActionEvent evt) {

		final ServiceTestOperateDialogModel model = (ServiceTestOperateDialogModel) this.model;
		// Defaults are read on every change, so switching type discards a time the user has typed.
		int defaultConfTimeTest = model.getDefaultConfTimeTest();
		PerfTime defaultPerfTimeTest = model.getDefaultPerfTimeTest();
		
		// CONFIG uses only the conf time, PERFORM only the perf time, and any other type, ALL
		// included, uses both; for example, switching from ALL to PERFORM disables and empties the
		// field, and switching back restores the default conf time.
		if (comboboxTestType.getSelectedItem() == ServiceTestType.CONFIG) {
			comboPerfTime.setEnabled(false);
			tfConfTestTime.setEnabled(true);
			tfConfTestTime.setText(defaultConfTimeTest+ "");
		} else if (comboboxTestType.getSelectedItem() == ServiceTestType.PERFORM) {
			comboPerfTime.setEnabled(true);
			comboPerfTime.setSelectedItem(defaultPerfTimeTest);
			tfConfTestTime.setEnabled(false);
			tfConfTestTime.setText("");
		} else {
			comboPerfTime.setEnabled(true);
			comboPerfTime.setSelectedItem(defaultPerfTimeTest);
			tfConfTestTime.setEnabled(true);
			tfConfTestTime.setText(defaultConfTimeTest+ "");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talnoTec.pcgui.view.DialogContent#getWarningMessageIfNeeded()
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded() {

		WarningMessage warnMsg = null;

		// A warning is produced only when operating rather than releasing, and only on a non-NGN
		// model; null means no warning.
		if(!isRelease && !model.getProductSupport().isModelNgn()) {
			warnMsg = new WarningMessage();
			warnMsg.setMessage(GlobalResources.getLocalString("ServiceTestOperateDialogContent.WarnMsg.Operation"));
		}
		return warnMsg;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talnoTec.pcgui.view.DialogContent#getInputErrorMessageIfNeeded()
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		
		final ServiceTestOperateDialogModel model = (ServiceTestOperateDialogModel) this.model;
		InputErrorMessage errorMessage = new InputErrorMessage();
		// The time field is validated whenever it is enabled, that is for CONFIG and ALL.
		if (tfConfTestTime.isEnabled()) {
			try {
				// The parse only checks that the text is an integer; empty or non-numeric text
				// goes to the catch and gets the empty-string message.
				Integer.valueOf(tfConfTestTime.getText());
				// The range comes from the model's min and max; for example, with a range of 10 to
				// 60, 5 gets the range message while 30 returns null.
				if (tfConfTestTime.isRangeInvalid(model.getMinConfTimeTest(), model.getMaxConfTimeTest())){
					errorMessage.setFocusComp(tfConfTestTime);
					errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),labelConfTestTime.getText(), model.getMinConfTimeTest(),model.getMaxConfTimeTest()));
					return errorMessage;
				}
				else
					return null;
				
			} catch (NumberFormatException e) {
				errorMessage.setFocusComp(tfConfTestTime);
				errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"),labelConfTestTime.getText(), model.getMinConfTimeTest(),model.getMaxConfTimeTest()));
				return errorMessage;
			}
		}else
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talnoTec.pcgui.view.DialogContent#skipEditWhenNoUserInput()
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talnoTec.pcgui.view.DialogContent#getTl1OperationConmmands()
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// Lists both the operate and the release TEST SERVICE commands, whichever mode this
		// content is in.
		return new String[] {
			Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.TEST, CommandModifier.SERVICE),
			Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.TEST, CommandModifier.SERVICE) };
	}
	
	/**
	 * Static copy of the same two commands, usable without an instance.
	 */
	public static String[] getTl1Command() {
		return new String[] {
			Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.TEST, CommandModifier.SERVICE),
			Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.TEST, CommandModifier.SERVICE) };
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// Only support level 3 shows the remote IP switch label and combo; the level is also
		// handed to both through setSupport.
		int ipSwitchSupport = ver.getServiceTestRSWitchIPSupport();
		labelRSwitchIP.setVisible(ipSwitchSupport==3);
		labelRSwitchIP.setSupport(ipSwitchSupport);
		
		comboRSwitchIP.setVisible(ipSwitchSupport==3) ;
		comboRSwitchIP.setSupport(ipSwitchSupport);	
	}

}
