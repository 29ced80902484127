/*
 * Builds the Swing form for creating or editing a QC-set profile. The form holds an AID combo, a
 * description field, a level-0 cluster-profile combo, a tree table where each row after the root
 * picks a level-1 profile, a cluster-profile table below it, and a copy-from panel. getFromModel
 * fills the combos first, then builds the tree from the selected level-0 profile. Each later
 * level-0 selection rebuilds the tree through setTableQC0Profile and keeps the earlier row
 * choices. getInputErrorMessageIfNeeded checks the description length and the order of the level-1
 * choices. performEdit writes the fields back to the model and joins the level-1 AIDs with '&'.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CopyComponentsPair;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.CellMergeRenderer;
import com.talnoTec.pcgui.comp.renderer.TableToolTipRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.QCSetProfileDialogModel;
import com.talnoTec.pcgui.model.treeModel.QClusterProfileEditableTreeTableModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.config.QClusterProfileListView;
import com.talnoTec.pcgui.view.treeTable.nodes.QClusterProfileDataNode;
import com.talnoTec.pcgui.view.treeTable.renderer.QClusterTreeTableCellRenderer;
import com.talnoTec.pcgui.view.treeTable.trees.QClusterProfileTreeTable;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class QCSetProfilesConfigDialogContent
  extends DialogContent
{
  /**
   * Upper bound on the description, used twice: by the TL1StringDocument limit on the text field
   * and by the length check in getInputErrorMessageIfNeeded.
   */
  protected static final int MAX_DESCRIPTION_LENGTH = 64;
  protected final int columnsLength = 40;
  protected final DialogBoldLabel labelProfileAid = new DialogBoldLabel();
  protected final DialogComboBox comboProfileAid = new DialogComboBox();
  protected final DialogBoldLabel labelDescription = new DialogBoldLabel();
  protected final DialogTextField txtDescription = new DialogTextField();
  protected final DialogBoldLabel labelQL0ProfileId = new DialogBoldLabel(GlobalResources.getLocalString("QCSetProfileDialogContent.Label.ProfileExternal"));
  protected final DialogComboBox comboQL0ProfileId = new DialogComboBox();
  /**
   * Cluster-profile list shown below the tree, filled from model.getEntityTableData() in
   * getFromModel; its column renderers are set in setModelObject.
   */
  private EntityTable tableL1Profile = new EntityTable();
  final JScrollPane scrollPanel1 = EntityTable.createScrollPaneForEntityTable();
  
  /**
   * Both tree fields are null until getFromModel runs, which is why setTableQC0Profile checks
   * treeTable before using it; each level-0 change replaces treeModel.
   */
  QClusterProfileEditableTreeTableModel treeModel;
  QClusterProfileTreeTable treeTable;
  final JScrollPane scrollPanelLv0 = EntityTable.createScrollPaneForEntityTable();
  

  
  /**
   * Labels get a 10 px left gap and value components 16 px, so values sit in their own column in
   * createPanelAidAndName.
   */
  protected final Insets LABEL_INSETS = new Insets(2, 10, 2, 5);
  protected final Insets VALUE_INSETS = new Insets(2, 16, 2, 5);
  protected final Insets PANELAID_INSETS = new Insets(3, 0, 3, 0);
  
  

  /**
   * True only when the first constructor argument is "EDIT"; it decides how setCombo fills the AID
   * combo, the dialog title, whether paste is allowed and skipEditWhenNoUserInput.
   */
  protected boolean isEdit = false;
  protected final JPanel panelAidAndName = new JPanel();

  protected final JPanel panelData = new JPanel();
  /**
   * First grid row used by createPanelAidAndName; the three label/value rows follow it downwards.
   */
  protected int aidAndNamePanelRowIndex = 0;
  private List<CopyComponentsPair> copyComponentsList = new ArrayList<CopyComponentsPair>();
  protected Container copyComponentsContainer;
  
  /**
   * Records a pair of components for copying; if building the pair throws a NullPointerException
   * or a mismatch exception, the trace is printed and the pair is not added.
   */
  public void addCopyComponent(Component dsComp, Component usComp)
  {
    try
    {
      CopyComponentsPair copyComponentsPair = new CopyComponentsPair(dsComp, usComp);
      this.copyComponentsList.add(copyComponentsPair);
    }
    catch (NullPointerException e)
    {
    	e.printStackTrace();
    }
    catch (CopyComponentsPair.MismatchComponentsPairException e)
    {
    	e.printStackTrace();
    }
  }
  
  /**
   * Parses the mode from args[0], case-insensitively: "EDIT" turns edit mode on, while "VIEW", any
   * other word, or null or empty args leave it off. Exceptions from init are printed and not
   * rethrown, so a failed layout still yields an instance.
   */
  public QCSetProfilesConfigDialogContent(ControlDialog newControlDialog, String[] args)
  {
    super(newControlDialog);
    if (args != null)
    {
      if (args != null && args.length > 0 && args[0].equalsIgnoreCase("EDIT"))
      {
        isEdit = true;
      }
      
      else if (args != null && args.length > 0 && args[0].equalsIgnoreCase("VIEW"))
      {
        isEdit = false;
      }
    }
    try
    {
      init();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Scales a value by ten for TL1, e.g. 5 becomes 50; a null argument throws a
   * NullPointerException.
   */
  public static Integer getTl1ValueInteger(Integer intVal)
  {
    return Integer.valueOf(intVal.intValue() * 10);
  }
  
  public Class<? extends QCSetProfileDialogModel> getModelClass()
  {
    return QCSetProfileDialogModel.class;
  }
  
  /**
   * setCombo has to run before createTable, because createTable roots the tree at whatever
   * comboQL0ProfileId currently holds. The option array passed to the tree table starts with the
   * localized NONE text, followed by every cluster-profile AID; with three profiles it has four
   * entries. Errors are printed and not propagated.
   */
  public void getFromModel()
  {
    final QCSetProfileDialogModel model = (QCSetProfileDialogModel)this.model;
    
    setInit(true);
    try
    {
      if (!model.isPasteData()) {
        setCombo();
      }

      treeModel = new QClusterProfileEditableTreeTableModel(createTable(), model);
      try {
    	  final IAgentEntity [] clusterProfiles = model.getQClustersProfiles();
    	  Object temp[] = new Object [clusterProfiles.length+1];
    	  temp[0] = GlobalResources.getLocalString(AIDPrefix.NONE);
    	  for (int i = 0; i < clusterProfiles.length; i++) {
    		  temp[i+1] = ((QClusterProfileEntity)clusterProfiles[i]).getqClusterProfileAid();
    	  }
          treeTable = new QClusterProfileTreeTable(treeModel, temp);
          setTableRenderersAndWidth(model, temp);
      } catch (Exception e){
    	  e.printStackTrace();
      }

      scrollPanelLv0.setViewportView(treeTable);
      tableL1Profile.setEntityTableData(model == null ? null : model.getEntityTableData());
      // Edit and paste both load stored values and lock the AID combo. In paste mode setCombo was
      // skipped, so the combos keep their items and the paste combo keeps its selection.
      if (isEdit || model.isPasteData())
      {
        String profileAid = "";
        if (model.isPasteData()) {
          profileAid = ((QCSetProfileEntity)comboPasteAid.getSelectedItem()).getqCSetProfileAid();
        }
        else
        {
          profileAid = model.getProfileAID();
          
          this.comboProfileAid.setSelectedItem(profileAid);
        }
        txtDescription.setText(model.getDescription());
        comboProfileAid.setEnabled(false);
        
        // Selecting the stored level-0 profile fires the combo's action listener, which rebuilds
        // the tree for that profile through setTableQC0Profile.
        IAgentEntity q0Profile = model.getQ0ClusterProfile();
        if (q0Profile != null) {
          comboQL0ProfileId.setSelectedItem(q0Profile);
        }
       

      }
    }
    catch (Exception e)
    {
    	e.printStackTrace();

    }
  }

/**
 * Installs a combo-box renderer on the level-1 column with the given options, plus the icon, queue
 * and weight renderers. The widths are applied later on the event queue. setAutoResizeMode(0) is
 * AUTO_RESIZE_OFF, so the columns keep their fixed preferred widths instead of stretching to the
 * viewport.
 */
protected void setTableRenderersAndWidth(final QCSetProfileDialogModel model,
		Object [] temp) {
    treeTable.setColumnRenderer(
    		QClusterProfileEditableTreeTableModel.COLUMN_NAMES[QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX], 
    		new ProfileLv1ToBoxRenderer(model, temp));
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        QCSetProfilesConfigDialogContent.this.treeTable
          .setAutoResizeMode(0);
        QCSetProfilesConfigDialogContent.this.treeTable.getColumnModel().getColumn(0)
          .setPreferredWidth(170);
        QCSetProfilesConfigDialogContent.this.treeTable.getColumnModel().getColumn(1)
          .setPreferredWidth(100);
        QCSetProfilesConfigDialogContent.this.treeTable.getColumnModel().getColumn(QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX)
          .setPreferredWidth(170);
        QCSetProfilesConfigDialogContent.this.treeTable.getColumnModel().getColumn(4)
          .setPreferredWidth(100);
        QCSetProfilesConfigDialogContent.this.treeTable.getColumnModel().getColumn(5)
          .setPreferredWidth(100);
        QCSetProfilesConfigDialogContent.this.treeTable.getColumnModel().getColumn(5)
        .setPreferredWidth(100);
      }
    });
    treeTable.setTreeTableIconRenderer(new QClusterTreeTableCellRenderer());
    treeTable.setColumnRenderer(QClusterProfileEditableTreeTableModel.COLUMN_NAMES[1], new QueuesCellRenderer());
    treeTable.setColumnRenderer(QClusterProfileEditableTreeTableModel.COLUMN_NAMES[3], new WeightCellRenderer());
}
  /**
   * Asks the model for a tree rooted at the selected level-0 profile; the cast requires the
   * combo's selection to be a QClusterProfileEntity or null.
   */
  private QClusterProfileDataNode createTable(){
	    QCSetProfileDialogModel myModel = (QCSetProfileDialogModel)this.model;

        QClusterProfileDataNode root = myModel.createQClusterProfileRoot((QClusterProfileEntity)this.comboQL0ProfileId.getSelectedItem());
        return root;
  }
  
  /**
   * Refreshes the cluster-profile table; the row argument is not used.
   */
  void comboL1ProfileAction(int row)
  {
    if (tableL1Profile != null) {
      tableL1Profile.refresh();
    }
  }
  
  /**
   * Copies the AID, the description and the level-0 AID into the model. Row 0 holds the level-0
   * root, so collection starts at row 1 and stops at the first null or NONE cell. For example,
   * rows A, B, NONE give "A&B&", and the trailing '&' is then cut to "A&B". The method always
   * returns true after delegating to the model.
   */
  public boolean performEdit()
  {
    QCSetProfileDialogModel model = (QCSetProfileDialogModel)this.model;
    setInit(false);
    model.setqCSetProfileAid(this.comboProfileAid.getSelectedItem().toString());
    model.setDescription(txtDescription.getText());
    model.setQ0ClusterAid(((QClusterProfileEntity)this.comboQL0ProfileId.getSelectedItem()).getqClusterProfileAid());
    int treeRow = treeTable.getRowCount();
    // Join the selected level-1 profiles with '&', stopping at the first empty one
    StringBuilder builder = new StringBuilder();
    for (int i = 1; i < treeRow; i++){
    	Object value = treeTable.getValueAt(i, QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX);
    	if (value != null) {
    		if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString())) break;
    		builder.append(value.toString());
    		builder.append("&");
    	} else break;
    }
    String l1Profiles = builder.toString();
    int index = l1Profiles.lastIndexOf("&");
    // lastIndexOf gives -1 when nothing was collected, so an empty builder is stored as an empty
    // string; the cut happens only when the last '&' is past index 1.
    if (index > 1) {
    	l1Profiles = l1Profiles.substring(0, index);
    }
    model.setQ1ClusterAid(l1Profiles);

    model.performEdit();
    return true;
  }
  
  /**
   * Builds the layout once: sizes and borders for both scroll panes, label texts, the 64-character
   * description document, the copy panel titles and the table columns. The level-0 listener is
   * added here, before any items exist. The outer grid then stacks the AID panel, the tree, the
   * data panel and the copy panel in rows 0 to 3.
   */
  private void init()
    throws Exception
  {
    setLayout(new GridBagLayout());
    

    this.scrollPanelLv0.getViewport().setBackground(Color.white);
    this.scrollPanelLv0.setBorder(BorderFactory.createLineBorder(
      UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
 
    scrollPanelLv0.setPreferredSize(new Dimension(729, 170));
    scrollPanel1.setPreferredSize(new Dimension(729, 351));

    this.scrollPanel1.getViewport().setBackground(Color.white);
    this.scrollPanel1.setBorder(BorderFactory.createLineBorder(
      UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

    this.scrollPanelLv0.getViewport().setBackground(Color.white);
   
    this.scrollPanel1.setViewportView(this.tableL1Profile);
    this.scrollPanel1.getViewport().setBackground(Color.white);

    this.labelProfileAid.setText(
      GlobalResources.getLocalString("DMTProfileDialogContent.Label.ProfileAid"));
    this.labelDescription.setText(
      GlobalResources.getLocalString("DMTProfileDialogContent.Label.Description"));

    this.txtDescription
      .setDocument(new TL1StringDocument(MAX_DESCRIPTION_LENGTH));
    this.txtDescription.setColumns(40);




    this.comboProfileAid.setMinimumSize(new Dimension(150, 21));



    this.panelCopy
      .setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"),
      GlobalResources.getLocalString("DMTProfileDialogContent.CheckBox.CopyProfile")));

    this.labelPasteAid
      .setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), 
      GlobalResources.getLocalString("DMTProfileDialogContent.Label.CopyFrom")));
    this.tableL1Profile.setColumns(QClusterProfileListView.columns);



    this.comboQL0ProfileId.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
         QCSetProfilesConfigDialogContent.this.setTableQC0Profile();
      }
    });
    createPanelCopy();
    createDataPanel(this.scrollPanel1);
    createPanelAidAndName();
    // anchor 17 is WEST and fill 0 is NONE; these constraints are reused for each row by advancing
    // gridy.
    GridBagConstraints grids = new GridBagConstraints(0, 0, 2, 
      1, 0.0D, 1.0D, 17, 
      0, this.PANELAID_INSETS, 0, 0);





    add(this.panelAidAndName, grids);
    grids.gridy += 1;

    add(scrollPanelLv0, grids);
 
    grids.gridy += 1;
    add(this.panelData, grids);
    grids.gridy += 1;
   
    // The copy panel spans three columns, fills both ways (fill 1) and anchors SOUTHWEST (16).
    grids.gridwidth = 3;
    grids.fill = 1;
    grids.anchor = 16;
    add(this.panelCopy, grids);
  }


  /**
   * Lays out three label/value pairs in column 0 and column 1. Labels get weight 0 and
   * LABEL_INSETS; values get weight 1 so they take any extra width.
   */
  protected void createPanelAidAndName()
  {
    this.panelAidAndName.setOpaque(false);
    this.panelAidAndName.setLayout(new GridBagLayout());
    GridBagConstraints grids = new GridBagConstraints(0, 
      this.aidAndNamePanelRowIndex, 1, 1, 0.0D, 1.0D, 17, 0, 
      this.LABEL_INSETS, 0, 0);
    this.panelAidAndName.add(this.labelProfileAid, grids);
    grids.gridx += 1;
    grids.weightx = 1.0D;
    grids.insets = this.VALUE_INSETS;
    this.panelAidAndName.add(this.comboProfileAid, grids);
    
    grids.gridy += 1;
    grids.gridx = 0;
    grids.weightx = 0.0D;
    grids.insets = this.LABEL_INSETS;
    this.panelAidAndName.add(this.labelDescription, grids);
    grids.gridx += 1;
    grids.weightx = 1.0D;
    grids.insets = this.VALUE_INSETS;
    this.panelAidAndName.add(this.txtDescription, grids);
   
    grids.gridy += 1;
    grids.gridx = 0;
    grids.weightx = 0.0D;
    grids.insets = this.LABEL_INSETS;
    this.panelAidAndName.add(this.labelQL0ProfileId, grids);
    grids.gridx += 1;
    grids.weightx = 1.0D;
    grids.insets = this.VALUE_INSETS;
    this.panelAidAndName.add(this.comboQL0ProfileId, grids);
    
  }
  
  /**
   * Puts the cluster-profile scroll pane in one cell anchored NORTH (11) with a 10 px bottom gap.
   */
  private void createDataPanel(JScrollPane scrollPanel1)
  {
    this.panelData.setLayout(new GridBagLayout());
    this.panelData.setOpaque(false);
 
    this.panelData.add(scrollPanel1, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 
      11, 0, new Insets(0, 0, 10, 0), 0, 0));
  

  }
  
  /**
   * Returns the profile entities themselves, not their AID strings, so the paste renderer can show
   * each as "aid (description)".
   */
  public List<Object> getCopyAids()
  {
    QCSetProfileDialogModel model = (QCSetProfileDialogModel)this.model;
    IAgentEntity[] profilesEntry = model.getAllProfiles();
    List<Object> aids = new ArrayList<>();
    for (IAgentEntity profileEntry : profilesEntry){
    	aids.add(profileEntry);
    }
    
    return aids;
  }
  
  public BasicComboBoxRenderer getComboPasteRenderer()
  {
    return new QCSetProfileNameCellRenderer();
  }
  
  /**
   * With isPasteData as written here returning true, canPaste is always true; the error dialog
   * appears only if a subclass returns false while in edit mode. The paste flag stays true only
   * for the duration of getFromModel, so that call skips setCombo and takes the AID from the paste
   * combo.
   */
  public void buttonPasteApply_action()
  {
    boolean canPaste = (!isEdit) || (isPasteData());
    if (canPaste)
    {
      QCSetProfileDialogModel model = (QCSetProfileDialogModel)this.model;
      model.setPasteData(true);
      model.setCopyAid(((QCSetProfileEntity)this.comboPasteAid.getSelectedItem()).getqCSetProfileAid());
      getFromModel();
      model.setPasteData(false);
    }
    else
    {
      MessageDialog.showErrorDialog(MessageFormat.format(
        GlobalResources.getLocalString("ErrorMsg.CannotCopyAid"), 
        GlobalResources.getLocalString("CheckBox.CopyFrom")));
    }
  }
  
  protected boolean isPasteData()
  {
    return true;
  }
  
  /**
   * In create mode the AID combo lists the AIDs returned by getAvailableProfiles; in edit mode it
   * holds only the current AID and is disabled. It then reloads the level-0 combo with every
   * cluster profile and appends every profile to the paste combo, which is not cleared first.
   */
  protected void setCombo()
  {
    this.comboProfileAid.removeAllItems();
    QCSetProfileDialogModel model = (QCSetProfileDialogModel)this.model;
    if (!isEdit)
    {
      List<String> list = model.getAvailableProfiles();
      for (String profileAid : list) {
        this.comboProfileAid.addItem(profileAid);
      }
    }
    else{
    	this.comboProfileAid.addItem(model.getProfileAID());
    	this.comboProfileAid.setEnabled(false);
    	
    }

    this.comboQL0ProfileId.removeAllItems();
    IAgentEntity[] cluster0Profiles = model.getQClustersProfiles();

    for (IAgentEntity iAgentEntity : cluster0Profiles)
    	comboQL0ProfileId.addItem(iAgentEntity);

    IAgentEntity[] profilesEntry = model.getAllProfiles();
    for (IAgentEntity profileEntry : profilesEntry)
    	comboPasteAid.addItem(profileEntry);
  }
  
  /**
   * Runs three checks in order and returns the first failure, or null if all pass: description
   * length first, then the pairing of rows 1 and 2, then the order of the level-1 rows.
   */
  public InputErrorMessage getInputErrorMessageIfNeeded()
  {
    String description = this.txtDescription.getText();
    if ((description != null) && (description.length() > MAX_DESCRIPTION_LENGTH))
    {
      InputErrorMessage errMsg = new InputErrorMessage();
      errMsg.setFocusComp(this.txtDescription);
      errMsg.setMessage(
        GlobalResources.getLocalString("DMTProfileDialogContent.ErrMsg.NameTooLong"));
      return errMsg;
    }
    
    // A single level-1 profile is not allowed: if the first is set, the second must be set too
    Object first_row, second_row;
    first_row = treeTable.getValueAt(1,  QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX);
    second_row = treeTable.getValueAt(2,  QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX);
    // Passes when either cell is null, when row 1 is NONE, or when row 2 is not NONE; so the error
    // arises only for row 1 set with row 2 NONE, e.g. A then NONE. NONE then B passes here and is
    // caught by the order loop below.
    if ((first_row == null || second_row == null) || 
    0 == ( GlobalResources.getLocalString(AIDPrefix.NONE).compareToIgnoreCase(first_row.toString())) ||
    		((GlobalResources.getLocalString(AIDPrefix.NONE).compareToIgnoreCase(second_row.toString())) != 0)) {
    }
    else {
        InputErrorMessage errMsg = new InputErrorMessage();
        errMsg.setMessage(
            GlobalResources.getLocalString("QCSetProfileDialogContent.ErrMsg.Need2Lv1Profiles"));
          return errMsg;
    	
    	
    }
    // Selected level-1 profiles must be contiguous: nothing may follow an empty row
    int treeRow = treeTable.getRowCount();
    boolean isNone = false;
    // Once a null or NONE row is seen, any later filled row fails: A, NONE, C returns the order
    // error at row 3.
    for (int i = 1; i < treeRow; i++){
    	Object value = treeTable.getValueAt(i, QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX);
		if (value == null || GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString())) {
			isNone = true;
		}
		else
			if (isNone) {
				 InputErrorMessage errMsg = new InputErrorMessage();
				 errMsg.setMessage(
				     GlobalResources.getLocalString("QCSetProfileDialogContent.ErrMsg.Lvl1ProfilesOrder"));
				 return errMsg;
				
			}
    }
    return null;

  }
  
  /**
   * Saves each row's column-2 value, rebuilds the model for the new level-0 selection, reinstalls
   * the renderers with a fresh NONE-plus-AIDs option list, and writes the saved values back by row
   * index. Choices therefore stay at the same row positions after the rebuild. It does nothing
   * before the first getFromModel, while treeTable is null.
   */
  private void setTableQC0Profile()
  {
    QCSetProfileDialogModel model = (QCSetProfileDialogModel)this.model;
    if(treeTable != null){
    int rowCount = treeTable.getRowCount();
    List<Object> selectedCombo = new ArrayList<>();
    for(int i=0; i<rowCount; i++)
    	selectedCombo.add(treeTable.getValueAt(i, 2));
    treeModel = new QClusterProfileEditableTreeTableModel(createTable(), model);
  	treeTable.setTreeTableModel(treeModel);
  	treeTable.updateUI();
    final IAgentEntity [] clusterProfiles = model.getQClustersProfiles();
  	Object temp[] = new Object [clusterProfiles.length+1];
  	temp[0] = GlobalResources.getLocalString(AIDPrefix.NONE);
  	for (int i = 0; i < clusterProfiles.length; i++) {
  		temp[i+1] = ((QClusterProfileEntity)clusterProfiles[i]).getqClusterProfileAid();
  	}
    	
      setTableRenderersAndWidth(model, temp);
      for (int j =0; j < selectedCombo.size(); j++)
    	  treeTable.setValueAt(selectedCombo.get(j), j, 2);
    }

  }
  

  
  /**
   * In create mode the edit is never skipped; otherwise the superclass decides.
   */
  public boolean skipEditWhenNoUserInput()
  {
    if (!isEdit) {
      return false;
    }
    return super.skipEditWhenNoUserInput();
  }
  

  /**
   * After binding the model, installs tooltip renderers on the text columns. A single
   * CellMergeRenderer, sized by the model's maximum cluster profiles, is shared by the weight,
   * schedule, queue and calculated-weight columns.
   */
  public void setModelObject(DialogModel model)
  {
    super.setModelObject(model);
    final int clusterMaxProfiles = ((QCSetProfileDialogModel)model).getQClusterMaxProfiles();
    Font font = new Font("Dialog", 0, 11);
	CellMergeRenderer mergerRender = new CellMergeRenderer(false,clusterMaxProfiles);
	mergerRender.setFont(font);
	tableL1Profile
	  .setColumnRenderer("QClusterTable.qClusterProfileAid", new TableToolTipRenderer());
	tableL1Profile
	  .setColumnRenderer("QClusterTable.Description", new TableToolTipRenderer());
	   
	    mergerRender = new CellMergeRenderer(false,clusterMaxProfiles);
	    mergerRender.setFont(new Font("Dialog", 0, 11));

	    tableL1Profile
	      .setColumnRenderer("QClusterTable.WeightsNoZeros", mergerRender);
	    tableL1Profile
	      .setColumnRenderer("QClusterTable.Schedule", mergerRender);
	    tableL1Profile
	      .setColumnRenderer("QClusterTable.QueueIdString", mergerRender);
	    tableL1Profile
	      .setColumnRenderer("QClusterTable.CalcualteWeight", mergerRender);
		tableL1Profile
		  .setColumnRenderer("QClusterTable.UsedByPort", new TableToolTipRenderer());
	    
	  }

  /**
   * Picks the create or edit title key from isEdit.
   */
  public String getTitleFormat()
  {
    if (!isEdit)
      return GlobalResources.getLocalString("QCSetProfileDialogContent.TitleFormat");
    return GlobalResources.getLocalString("QCSetProfileDialogContent.TitleFormat.Edit");
  }
  
/**
 * Renders combo entries as "aid (description)", or just the AID when the description is null or
 * empty, e.g. "P1 (core)". A value whose text equals the localized NONE is shown as-is; null and
 * any other type show an empty string. The tooltip always matches the text.
 */
class QCSetProfileNameCellRenderer extends BasicComboBoxRenderer
{
  QCSetProfileNameCellRenderer() {}
  
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    String text = "";
    if (value != null) {
    	if (0 == ( GlobalResources.getLocalString(AIDPrefix.NONE).compareToIgnoreCase(value.toString()))) {
    	      text = value.toString();
    	}
    	else if ((value instanceof QClusterProfileEntity)){
    	      QClusterProfileEntity profile = (QClusterProfileEntity)value;
    	      if (profile != null)
    	      {
    	        String descr = profile.getDescription();
    	        if ((descr != null) && (!descr.isEmpty())) {
    	          text = profile.getqClusterProfileAid() + " (" + descr + ")";
    	        } else {
    	          text = profile.getqClusterProfileAid();
    	        }
    	      }
    }
    	else if ((value instanceof QCSetProfileEntity)){
        QCSetProfileEntity profile = (QCSetProfileEntity)value;
        if (profile != null)
        {
          String descr = profile.getDescription();
          if ((descr != null) && (!descr.isEmpty())) {
            text = profile.getqCSetProfileAid() + " (" + descr + ")";
          } else {
            text = profile.getqCSetProfileAid();
          }
        }
    
    
    
    }
    }
    else
    {
      text = "";
    }
    label.setText(text);
    label.setToolTipText(text);
    return label;
  }
}

/**
 * A combo box that serves as the level-1 cell renderer, built from the NONE-plus-AIDs options so
 * each cell shows its current choice. The list renderer adds each item's text as its tooltip. For
 * row 0, the level-0 root, the combo is hidden.
 */
private static final class ProfileLv1ToBoxRenderer
  extends DialogComboBox
  implements TableCellRenderer
{
  QCSetProfileDialogModel model;
  
  private ProfileLv1ToBoxRenderer(QCSetProfileDialogModel model, Object [] values)
  {
    super(values);
    this.model = model;
    setRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
          ret.setToolTipText(value.toString());
        }
        return ret;
      }
    });
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
	  if (row == 0) {
		  setVisible(false);
	  }
    if (value == null)
    {
      setSelectedItem(null);
      setToolTipText("");
    }
    else
    {
      setSelectedItem(value);
      setToolTipText(value.toString());
    }
    return this;
  }
}
/**
 * Shows the row-th entry of the entity's weight list, so the weight and schedule arrays need at
 * least row+1 entries. The cell is blank when that weight is "0" and the schedule is "SP" (e.g.
 * row 0 with "0"/"SP"); otherwise the weight text is shown. Values that are not entities keep the
 * default rendering.
 */
public class WeightCellRenderer extends DefaultTableCellRenderer {
	  public WeightCellRenderer()
	  {
	  }
	  
	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	  {
		  JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		  if (value != null && value instanceof QClusterProfileEntity){
			  QClusterProfileEntity entity = (QClusterProfileEntity)value;
		      String[] spliSched = entity.getScheduleList();
		      String[] splitWeight = entity.getWeightsList();
	          if (("0".equals(splitWeight[row])) && ("SP".equalsIgnoreCase(spliSched[row]))){
		            label.setText("");
	          }
	          else{
		            label.setText(splitWeight[row]);
	          }
		  }

		  return label;
	  }
	}

/**
 * Looks up a localized label keyed by "Q" plus the value, e.g. 3 looks up "Q3"; null shows an
 * empty string.
 */
public class QueuesCellRenderer extends DefaultTableCellRenderer {
	  public QueuesCellRenderer()
	  {
	  }
	  
	  public void setValue(Object value)
	  {
	    setText(toString(value));
	  }
	  
	  protected String toString(Object value)
	  {
	    if (value != null) {
	      return GlobalResources.getLocalString("Q" + value.toString());
	    }
	    return "";
	  }
	}

	/**
	 * Supplies the dialog's TL1 operations from getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	  /**
	   * Index 0 is the TL1 ENT command and index 1 the ED command, both with the QCSETPROFILE
	   * modifier.
	   */
	  public static String[] getTl1Command()
	  {
	    return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.QCSETPROFILE), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.QCSETPROFILE) };
	  }
}
