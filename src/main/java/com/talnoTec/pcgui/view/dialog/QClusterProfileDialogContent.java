/*
 * Builds a Swing form for one Q-cluster profile: an AID combo and description field, a grid with
 * one row per queue (queue label, SP/WFQ schedule combo, weight field, percentage label), and the
 * inherited copy panel. The constructor reads the mode and lays out the fixed parts through init,
 * while getFromModel builds the per-queue rows sized by the model's maximum and fills them from
 * '&'-separated strings the model holds. Schedule changes and weight keystrokes ask the model to
 * recompute the percentage labels. getInputErrorMessageIfNeeded checks the description and WFQ
 * weights, and performEdit joins the fields back into '&'-separated strings for the model. Pasting
 * raises the model's paste flag around a reload through getFromModel.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.CopyComponentsPair;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.QClusterProfileDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog content for creating, editing and copying Q-cluster profiles.
 */

public class QClusterProfileDialogContent extends DialogContent {
	
	/**
	 * Used both as the description document's limit and as the bound that
	 * getInputErrorMessageIfNeeded checks.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH = 64;
	protected final int columnsLength = 40;
	
	protected final DialogBoldLabel labelProfileAid = new DialogBoldLabel();
	protected final DialogComboBox comboProfileAid = new DialogComboBox(); 	
	protected final DialogBoldLabel labelDescription = new DialogBoldLabel();
	protected final DialogTextField txtDescription = new DialogTextField();
	
	private final DialogBoldLabel labelQueueID = new DialogBoldLabel(GlobalResources.getLocalString("QClusterTable.QueueIdString"));
	private final DialogBoldLabel labelSchedule = new DialogBoldLabel(GlobalResources.getLocalString("QClusterTable.Schedule"));
	private final DialogBoldLabel labelWeight = new DialogBoldLabel(GlobalResources.getLocalString("QClusterTable.WeightsNoZeros")); 
	
	/**
	 * Parallel arrays where index i is queue i; they stay null until createDataPanel runs from
	 * getFromModel, and performEdit, validation and the listeners all assume they exist.
	 */
	private DialogBoldLabel[] valueQueueId;		
	private DialogComboBox[] comboBoxSchedule;
	private DialogTextField[] txtWeight;
	private DialogPlainLabel[] labalWeightPrecentage;
	
	protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
	protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);
	protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);
	/**
	 * True only when the first constructor argument is "EDIT"; it decides how the AID combo is
	 * filled and locked, the title, whether pasting is allowed and whether an unchanged edit may
	 * be skipped.
	 */
	protected boolean isEdit = false;
	
	protected final JPanel panelAidAndName = new JPanel();
	protected final JPanel panelData = new JPanel();
	
	/**
	 * Starting grid row for both the AID panel and the queue header row.
	 */
	protected int aidAndNamePanelRowIndex = 0;
	
	/**
	 * Filled by addCopyComponent as source/target pairs.
	 */
	private List<CopyComponentsPair> copyComponentsList = new ArrayList<CopyComponentsPair>();
	protected Container copyComponentsContainer; 

	/**
	 * Add target components into the copy list. The format is source component,
	 * target component.
	 */
	public void addCopyComponent(Component dsComp, Component usComp) {
		// If the pair cannot be built (null or mismatched components), the stack trace is printed
		// and the pair is not added.
		try {
			CopyComponentsPair copyComponentsPair = new CopyComponentsPair(dsComp, usComp);
			copyComponentsList.add(copyComponentsPair);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (CopyComponentsPair.MismatchComponentsPairException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Case-insensitive "EDIT" sets edit mode; null, empty or any other first argument leaves
	 * isEdit false. Exceptions from init are printed, not rethrown.
	 */
	public QClusterProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog);
		if(args!=null) {
			if(args!=null && args.length>0 &&args[0].equalsIgnoreCase("EDIT")) {
				isEdit=true;
			} else if(args!=null && args.length>0 && args[0].equalsIgnoreCase("VIEW")) {
				isEdit=false;
			}
		}
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Return the TL1 integer value for the given integer. 
	 */
	public static Integer getTl1ValueInteger(Integer intVal) {
		// Multiplies by ten, e.g. 5 becomes 50; a null argument throws NullPointerException on
		// unboxing.
		return new Integer(intVal.intValue()*10);
	}
	@Override
	public Class<? extends QClusterProfileDialogModel> getModelClass() {
		return QClusterProfileDialogModel.class;
	}	

	@Override
	public void getFromModel()  {
		QClusterProfileDialogModel model = (QClusterProfileDialogModel)this.model;
		// Paired with setInit(false) in performEdit.
		setInit(true);
		int maxProfiles = model.getMaxProfiles();
		
		// With QCSETPROFILE support the header drops its no-zeros wording, and setData then lets
		// "0" values through to the fields.
		if (model.isSupported(SupportItem.QCSETPROFILE))
			labelWeight.setText(GlobalResources.getLocalString("QClusterTable.Weights"));
		
		// Rows are built only on a non-paste load; a paste reload reuses the rows already in
		// panelData instead of adding a second set.
		if (!model.isPasteData()) {
			createDataPanel(maxProfiles);
			setCombo();
		}
		
		if(!isEdit && !model.isPasteData()) {
			// A new profile starts with every queue on SP; the string has eight entries, so only
			// the first min(8, maxProfiles) combos are set.
			setData("SP&SP&SP&SP&SP&SP&SP&SP", comboBoxSchedule);
		} else {
			String profileAid = "";
        	if (model.isPasteData()) {
        		// On paste the AID comes from the selected copy-source entity, while description,
        		// weights and schedule come from the model, which was given that AID as its copy
        		// AID.
        		profileAid = ((QClusterProfileEntity)comboPasteAid.getSelectedItem()).getqClusterProfileAid();
        		
        	} else {
        		profileAid = model.getProfileAID();
        		comboProfileAid.setSelectedItem(profileAid);               
        	}
        	txtDescription.setText(model.getDescription());
            if (isEdit)
                comboProfileAid.setEnabled(false);
            String schedule = model.getSchedule();
    		String weight = model.getWeights();
    		// Weights are filled before schedules because each schedule selection change runs the
    		// row listener: SP clears and disables the weight, WFQ reloads it. The percentages are
    		// set last so they overwrite anything the listeners computed.
    		setData(weight, txtWeight);
    		setData(schedule, comboBoxSchedule);
    		String weightPrec = model.getWeightsPrecentage();
    		setData(weightPrec, labalWeightPrecentage);
            }
	}

	/**
	 * Splits on '&' and writes entry i into component i; extra entries are ignored. Without
	 * QCSETPROFILE, "0" entries are skipped and leave the component unchanged, e.g. "10&0&30" sets
	 * fields 0 and 2 only. The component type is read from comps[0], so an empty array throws.
	 */
	private void setData(String data, JComponent[] comps) {
		int count = comps.length;	
		String[] splitData = data.split("&");
		boolean isTextField = comps[0] instanceof DialogTextField;
		boolean isCombobox = comps[0] instanceof DialogComboBox;
		for (int i=0; i<splitData.length; i++) {
			if ((model.isSupported(SupportItem.QCSETPROFILE) || !splitData[i].equals("0")) && i<count) {
				if (isTextField) {
					((JTextField)comps[i]).setText(splitData[i]);
				} else if (isCombobox) {
					((DialogComboBox)comps[i]).setSelectedItem(splitData[i]);
				} else {
					((JLabel)comps[i]).setText(splitData[i]);
				}
			}
		}
	}
	
	/**
	 * Single-row variant with no zero filter; it does nothing if index is past the data or the
	 * components.
	 */
	private void setData(String data, int index, JComponent[] comps) {
		int count = comps.length;	
		String[] splitData = data.split("&");
		boolean isTextField = comps[0] instanceof DialogTextField;
		boolean isCombobox = comps[0] instanceof DialogComboBox;
		if (splitData.length > index && index < count) {
			if (isTextField) {
				((JTextField)comps[index]).setText(splitData[index]);
			} else if (isCombobox) {
				((DialogComboBox)comps[index]).setSelectedItem(splitData[index]);
			} else {
				((JLabel)comps[index]).setText(splitData[index]);
			}
		}
	}
	
	@Override
	public boolean performEdit()  {
		QClusterProfileDialogModel model = (QClusterProfileDialogModel)this.model;
		
		setInit(false);
		model.setqClusterProfileAid( comboProfileAid.getSelectedItem().toString());
		model.settDescription(txtDescription.getText());
		// Without QCSETPROFILE, blank weights are written back as "0" so the visible fields match
		// what gets stored.
		for(int i = 0; i<txtWeight.length;i++)
			if (!model.isSupported(SupportItem.QCSETPROFILE) && (txtWeight[i].getText().isEmpty()))
				txtWeight[i].setText("0");
		model.setWeights(getDataFromFields(txtWeight, txtWeight.length));
		model.setSchedule(getDataFromFields(comboBoxSchedule, comboBoxSchedule.length));
		model.performEdit();
		return true;
	}
	
	/**
	 * Joins the first length values with '&' and turns blanks into "0", e.g. weights "", "20", ""
	 * become "0&20&0". The separator test uses comps.length, which equals length at both call
	 * sites.
	 */
	private String getDataFromFields(JComponent[] comps, int length) {
		StringBuilder builder = new StringBuilder();
		String value;
		boolean isTextField = comps[0] instanceof DialogTextField;		
		for (int i = 0; i < length; i++) {
			value = "";
			if (isTextField) {
				value = ((DialogTextField)comps[i]).getText();				
			} else {
				value = ((DialogComboBox)comps[i]).getSelectedItem().toString();
			}
			if (value == null || value.isEmpty())
				builder.append("0");
			else 
				builder.append(value);
			if (i < comps.length - 1)
				builder.append("&");
		}
		return builder.toString();		
	}

	/**
	 * Builds only the fixed layout; panelData is placed here empty and filled later by
	 * createDataPanel.
	 */
	private void init() throws Exception{
		setLayout(new GridBagLayout());
		
		labelProfileAid.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.ProfileAid"));
		labelDescription.setText(GlobalResources.getLocalString("DMTProfileDialogContent.Label.Description"));
		txtDescription.setDocument(new TL1StringDocument(MAX_DESCRIPTION_LENGTH));
		txtDescription.setColumns(columnsLength);		
		comboProfileAid.setMinimumSize(new Dimension(150, 21));
		
		panelCopy.setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"),GlobalResources.getLocalString("DMTProfileDialogContent.CheckBox.CopyProfile")));
		labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"),GlobalResources.getLocalString("DMTProfileDialogContent.Label.CopyFrom")));

		// The copy panel title and paste label are set before createPanelCopy builds the panel.
		createPanelCopy();

		//Panel "AIDs" and profile Description (if any)
		panelAidAndName.setOpaque(false);
		panelAidAndName.setLayout(new GridBagLayout());
		// Labels go in column 0 with no weight, and values go in column 1 with weightx 1 so they
		// take the extra width.
		GridBagConstraints grids = new GridBagConstraints(0,aidAndNamePanelRowIndex, 1, 1, 0,
				1, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0);
		panelAidAndName.add(labelProfileAid,grids);
		grids.gridx++;
		grids.weightx=1;
		grids.insets=VALUE_INSETS;
		panelAidAndName.add(comboProfileAid,grids);
		grids.gridy++;
		grids.gridx=0;
		grids.weightx=0;
		grids.insets=LABEL_INSETS;
		panelAidAndName.add(labelDescription,grids);
		grids.gridx++;
		grids.weightx=1;
		grids.insets=VALUE_INSETS;
		panelAidAndName.add(txtDescription,grids);
		
		//Main panel
		grids = new GridBagConstraints(0,0, 2, 1, 0,
				1, GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0);
		
		add(panelAidAndName, grids);
		grids.gridy++;
		add(panelData, grids);
		
			
		grids.gridy++;
		// The copy panel spans three columns and fills its cell in both directions, anchored
		// bottom-left.
		grids.gridwidth=3;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.SOUTHWEST;
		add(panelCopy, grids); 
	}
	
	/**
	 * Lays out a header row and then one row per queue, with columns queue label, schedule, weight
	 * and percentage.
	 */
	private void createDataPanel(int maxProfiles) {
		panelData.setLayout(new GridBagLayout());
		panelData.setOpaque(false);
		
		final GridBagConstraints grids = new GridBagConstraints(0,aidAndNamePanelRowIndex, 1, 1, 0,
				1, GridBagConstraints.CENTER, GridBagConstraints.NONE, LABEL_INSETS, 0, 0);
		
		valueQueueId = new DialogBoldLabel[maxProfiles];
		comboBoxSchedule = new DialogComboBox[maxProfiles];
		txtWeight = new  DialogTextField[maxProfiles];
		labalWeightPrecentage = new DialogPlainLabel[maxProfiles];
		
	
		
		panelData.add(labelQueueID, grids);
		grids.gridx++;
		panelData.add(labelSchedule,grids);
		grids.gridx++;
		panelData.add(labelWeight,grids);
		grids.gridy++;
		grids.anchor=GridBagConstraints.WEST;
		grids.insets=VALUE_INSETS;
		for(int i=0;i<maxProfiles;i++) {
			grids.gridx=0;
			valueQueueId[i] = new DialogBoldLabel();
			comboBoxSchedule[i] = new DialogComboBox();
			txtWeight[i] = new  DialogTextField();
			labalWeightPrecentage[i] = new DialogPlainLabel();
		
			// Queue labels use resource keys "Q1", "Q2", and so on.
			valueQueueId[i].setText(GlobalResources.getLocalString("Q" + (i +1)) + ":");
			comboBoxSchedule[i].addItem("SP");
			comboBoxSchedule[i].addItem("WFQ");
			// The row index is stored in the combo's name so the listener can find the matching
			// weight field.
			comboBoxSchedule[i].setName(""+i);
			// Captured for both listeners below.
			QClusterProfileDialogModel model = (QClusterProfileDialogModel)this.model;
			comboBoxSchedule[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						DialogComboBox combo = (DialogComboBox) e.getSource();
						int index = Integer.parseInt(combo.getName());
						// SP clears and disables the weight, then recomputes all percentages from
						// the current fields. WFQ re-enables the field and restores the model's
						// stored weight for this row, blanking a "0" when zeros are not allowed so
						// the user must enter a value.
						if ("SP".equalsIgnoreCase(combo.getSelectedItem().toString())) {
							txtWeight[index].setText("");
							txtWeight[index].setEnabled(false);
							String weightPrec = model.getWeightsPrecentage(getWeightsFromTextFields(), getScheduleFromCombo(), -1);
							setData(weightPrec, labalWeightPrecentage);
						} else {
							txtWeight[index].setEnabled(true);
							String weight = model.getWeights();
							setData(weight, index, txtWeight);	
							if (txtWeight[index].getText().equals("0") && !model.isSupported(SupportItem.QCSETPROFILE)) {
								txtWeight[index].setText("");
							} 
						}
					} catch (Exception ex) {
						
					}
				}
			});
			// Recomputes every percentage after each key release, using the current text of all
			// weight fields.
			txtWeight[i].addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					if (model != null) {
						String weightPrec = model.getWeightsPrecentage(getWeightsFromTextFields(), getScheduleFromCombo(), -1);
						setData(weightPrec, labalWeightPrecentage);
					}
				}
			});
			panelData.add(valueQueueId[i],grids);
			grids.gridx++;
			panelData.add(comboBoxSchedule[i],grids);
			grids.gridx++;
			panelData.add(txtWeight[i],grids);
			grids.gridx++;
			panelData.add(labalWeightPrecentage[i],grids);
			grids.gridy++;
	
		}
	
	}
	
    /**
     * Blank fields count as "0", and index i lines up with getScheduleFromCombo.
     */
    private String[] getWeightsFromTextFields() {
    	String[] weights = new String [txtWeight.length];
    	for (int i = 0; i < txtWeight.length; i++) {
    		if (txtWeight[i].getText().isEmpty())
    			weights[i] = "0";
    		else 
    			weights[i] = txtWeight[i].getText();
    	}
    	return weights;
    }
    
    private String[] getScheduleFromCombo() {
    	String[] sched = new String [comboBoxSchedule.length];
    	for (int i = 0; i < comboBoxSchedule.length; i++)
    		sched[i] = comboBoxSchedule[i].getSelectedItem().toString();
    	return sched;
    }
    
	@Override
	public List<Object> getCopyAids() {
		QClusterProfileDialogModel model = (QClusterProfileDialogModel)this.model;
		IAgentEntity[] profilesEntry = model.getAllProfiles(); 
		List<Object> aids = new ArrayList<Object>();
		for (IAgentEntity profileEntry : profilesEntry)
			aids.add(profileEntry);
		return aids;
	}


	@Override
	public BasicComboBoxRenderer getComboPasteRenderer() {
		return new ProfileNameCellRenderer();
	}
	
	/**
	 * Shows the NONE entry as is, a profile as "AID (description)", or the bare AID when the
	 * description is null or empty.
	 */
	class ProfileNameCellRenderer extends BasicComboBoxRenderer {

		@Override
		public Component getListCellRendererComponent( JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus );
			String text = "";
			if (value != null) {
				if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString()))
					text = value.toString();
				else if (value instanceof QClusterProfileEntity) {
					QClusterProfileEntity profile = (QClusterProfileEntity) value;
					if (profile != null) {
						String descr = profile.getDescription();
						if (descr == null || descr.isEmpty())
							text = profile.getqClusterProfileAid();
						else
							text = profile.getqClusterProfileAid() + " (" + descr + ")";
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
	public void buttonPasteApply_action() {
		
		// isPasteData always returns true in this class, so pasting is allowed in both modes
		// unless a subclass overrides it.
		boolean canPaste = !isEdit || isPasteData();
		
		if (canPaste) {
			QClusterProfileDialogModel model = (QClusterProfileDialogModel)this.model;
			// The flag must be set before getFromModel, which branches on it, and cleared
			// afterwards so later loads run as normal loads.
			model.setPasteData(true);
			
			
			
			model.setCopyAid(((QClusterProfileEntity)(comboPasteAid.getSelectedItem())).getqClusterProfileAid());
		 
			getFromModel();
			
			model.setPasteData(false);
		}else {
			MessageDialog.showErrorDialog(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.CannotCopyAid"),
					GlobalResources.getLocalString("CheckBox.CopyFrom")));
		}
	}
	
	protected boolean isPasteData() {
		return true;
	}
	
	/**
	 * Create mode lists the AIDs the model reports as available; edit mode shows only the current
	 * AID, locked.
	 */
	protected void setCombo() {
		comboProfileAid.removeAllItems();
		QClusterProfileDialogModel model = (QClusterProfileDialogModel)this.model;
		if(!isEdit) {
			List<String> list = model.getAvailableProfiles();
			for (String profileAid : list)
				comboProfileAid.addItem(profileAid);
		} else {
			comboProfileAid.addItem(model.getProfileAID());
			comboProfileAid.setEnabled(false);
		}
	}
	
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
        String description = txtDescription.getText();
        if (description != null && description.length() > MAX_DESCRIPTION_LENGTH){
             InputErrorMessage errMsg = new InputErrorMessage();
             errMsg.setFocusComp(txtDescription);
             errMsg.setMessage(GlobalResources.getLocalString("DMTProfileDialogContent.ErrMsg.NameTooLong"));
             return errMsg;
        } 
        for(int i = 0; i< txtWeight.length; i++) {

		    if(txtWeight[i].getText().isEmpty() && "WFQ".equals(comboBoxSchedule[i].getSelectedItem())) {
		    	InputErrorMessage errMsg = new InputErrorMessage();
		        errMsg.setFocusComp(txtWeight[i]);
		        errMsg.setMessage(GlobalResources.getLocalString("QClusterProfileDialogContent.ErrMsg.MissingWeight"));
		    	return errMsg;
		    } 
		    else if(!model.isSupported(SupportItem.QCSETPROFILE) &&"0".equals(txtWeight[i].getText()) && "WFQ".equals(comboBoxSchedule[i].getSelectedItem())) { 
		    	InputErrorMessage errMsg = new InputErrorMessage();
		        errMsg.setFocusComp(txtWeight[i]);
		        errMsg.setMessage(GlobalResources.getLocalString("QlusterProfileDialogContent.ErrMsg.WFQCannotbe0"));
		    	return errMsg;
		    }
		}
        return null;
	}

	
	@Override
	public boolean skipEditWhenNoUserInput() {
		// Create mode never skips the edit; edit mode defers to the base rule.
		if(!isEdit)
			return false;
		return super.skipEditWhenNoUserInput();
	}
	
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}
	@Override
	public String getTitleFormat() {
		if(!isEdit) {
			return GlobalResources.getLocalString("QClusterProfileDialogContent.TitleFormat");
		} else {
			return GlobalResources.getLocalString("QClusterProfileDialogContent.TitleFormat.Edit");
		}
	}
	
	/**
	 * Table cell renderer that shows a value as the combo's selection, leaving the current
	 * selection when the value is null or empty.
	 */
	private final static class PriorityToBoxRenderer extends DialogComboBox  implements TableCellRenderer{

		private PriorityToBoxRenderer(Object[] values) {
			super(values);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if(value!= null && !value.equals("")){
				setSelectedItem(value);
			}
			return this;
		}
	}

	@Override
	public String[] getTl1OperationConmmands()
	{
		return getTl1Command();
	}
	/**
	 * Returns two commands for the Q-cluster profile modifier, ENT followed by ED;
	 * getTl1OperationConmmands returns the same array.
	 */
	public static String[] getTl1Command()
	{
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.QCLUSTERPROFILE),
							  Tl1CommandBuilder.getCommand(CommandVerb.ED,  CommandModifier.QCLUSTERPROFILE)};
	}
}
