/*
 * Shows the alarms of one or more entities from an AlarmEditDialogModel as a five-column table,
 * with a maintenance checkbox and two note labels below it. getFromModel copies the model's
 * maintenance flag and per-row notification codes into the local severities array, then installs
 * either an editable combo-box severity renderer and editor or a read-only label renderer.
 * Severity edits land only in severities until performEdit writes them back, which happens only
 * when maintenance is explicitly off. Toggling the checkbox enables or disables the table through
 * doMaintChanged. needWarning and getWarningMessage test the same entity and dual-SDU conditions
 * to pick a confirmation text.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.BPL;
import com.zalvaLix.metalight.FCM;
import com.zalvaLix.metalight.PFM;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.MLTableHeaderRenderer;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.AlarmEditDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A DialogContent for editing alarms (and alarm params)
 */

public class AlarmEditDialogContent extends DialogContent {

    // helper classes
    private static final class CodeBox extends DialogComboBox implements TableCellRenderer {
    	// as a CellEditor
        CodeBox() {
            // The five codes in this fixed order are the only choices offered; one instance serves
            // as the shared table renderer and a separate one is wrapped as the cell editor.
            super(new Object[] {
                    NotificationCode.CR, NotificationCode.MG, NotificationCode.MN, NotificationCode.NA, NotificationCode.NR });
            setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));

            // create a dumb renderer for non selectable elements
            dumbRenderer.setBackground(Color.white);
            // list items show the localized name and the severity icon
            setRenderer(new DefaultListCellRenderer() {
                // Each list item shows the localized name of the code plus its icon from the
                // shared icons map; a value with no map entry gets a null icon.
                public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    JLabel ret =
                            (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    ret.setText(GlobalResources.getLocalString(value));
                    ret.setIcon((Icon) icons.get(value));
                    return ret;
                }
            });
            putClientProperty("background", UIResources
                    .getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        }

        // for cell rendering
        private static final JLabel dumbRenderer = new JLabel();

        /**
         * The same box is reused for every severity cell: it selects the cell's value and returns
         * itself. Only cells holding the emptyRowValue placeholder, compared by identity, get the
         * blank label instead.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value != emptyRowValue) {
                setSelectedItem(value);
                return this;
            }
            return dumbRenderer;
        }

    }

    /**
     * Read-only severity renderer installed when the model is not editable.
     */
    private static final class CodeLabel extends DefaultTableCellRenderer {
        // as a CellRenderer
        // for read ony cells
        CodeLabel() {
            setOpaque(true);
            setBackground(Color.white);
        }

        public void setValue(Object value) {
            setText(GlobalResources.getLocalString(value));
            // The disabled icon is set to the same image, so Swing does not substitute a greyed
            // version when prepareRenderer disables the label.
            setIcon((Icon) icons.get(value));
            setDisabledIcon((Icon) icons.get(value));
        }
    }

    // table model and its required classes
    public class AlarmsTableModel extends AbstractTableModel {
        /**
         * Column 4 is severity; columns 0 to 3 are display-only text.
         */
        public int getColumnCount() {
            return 5;
        }

        /**
         * Column 4 reports the NotificationCode class, so the JTable picks the renderer and editor
         * registered for that class in getFromModel. Loading through NotificationCode's own loader
         * yields that same class; if loading throws, the result stays null.
         */
        public Class getColumnClass(int c) {
            Class clasNot = null;
            try {
                clasNot = Class.forName(NotificationCode.class.getName(), true,
                        NotificationCode.class.getClassLoader());
            } catch (Exception e) {
            }
            return (c == 4 ? clasNot : Object.class);
        }

        public String getColumnName(int c) {
            switch (c) {
                case 0:
                    return GlobalResources.getLocalString("AlarmEditDialogContent.ConditionColumn");
                case 1:
                    return GlobalResources.getLocalString("AlarmEditDialogContent.SANSAColumn");
                case 2:
                    return GlobalResources.getLocalString("AlarmEditDialogContent.LocationColumn");
                case 3:
                    return GlobalResources.getLocalString("AlarmEditDialogContent.DirectionColumn");
                case 4:
                    return GlobalResources.getLocalString("AlarmEditDialogContent.SeverityColumn");
            }
            return "";
        }

        public int getRowCount() {
            return ((AlarmEditDialogModel) model).getItemsCount();
        }

        /**
         * Only severity cells of existing rows are editable, and only when the model allows
         * editing.
         */
        public boolean isCellEditable(int r, int c) {
            return r < ((AlarmEditDialogModel) model).getItemsCount() && c == 4
                    && ((AlarmEditDialogModel) model).isEditable();
        }

        /**
         * Columns 1 to 3 are passed through localization and column 0 is returned raw. Column 4
         * reads the local severities array rather than the model, so unsaved choices stay visible.
         */
        public Object getValueAt(int r, int c) {
            if (r < ((AlarmEditDialogModel) model).getItemsCount()) {
                switch (c) {
                    case 0:
                        return ((AlarmEditDialogModel) model).getConditionTypeAt(r);
                    case 1:
                        return GlobalResources.getLocalString(((AlarmEditDialogModel) model).getServiceEffectAt(r));
                    case 2:
                        return GlobalResources.getLocalString(((AlarmEditDialogModel) model).getLocationAt(r));
                    case 3:
                        return GlobalResources.getLocalString(((AlarmEditDialogModel) model).getDirectionAt(r));
                    case 4:
                        return severities[r];
                }
            }
            return emptyRowValue;
        }

        /**
         * The column index is not checked; this works only because isCellEditable limits edits to
         * column 4. The model changes only later, in performEdit.
         */
        public void setValueAt(Object o, int r, int c) {
            severities[r] = (NotificationCode) o;
        }
    }

    // placeholder for empty rows
    private static final Object emptyRowValue = new Object() {
        public String toString() {
            return "";
        };
    };

    // the severities
    private NotificationCode[] severities;

    // the layout
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private MultiValueCheckBox cb_maint = new MultiValueCheckBox();

    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Every rendered cell component takes the table's enabled state, so disabling the table in
     * doMaintChanged greys the shared renderers too.
     */
    private JTable table = new JTable(){
    	
    	public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
    		Component ret = super.prepareRenderer(rend, row, col);
    		ret.setEnabled(isEnabled());
            return  ret;
       }
    };

    private AlarmsTableModel tableModel = new AlarmsTableModel();
    /**
     * Preferred column widths in pixels, applied in getFromModel after the table columns are
     * rebuilt.
     */
    private static final int[] column_sizes = new int[] { 91,
            66, 66, 66, 91, };

    private DialogNoteLabel l_note = new DialogNoteLabel();

    private DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();

    // icons for enums
    private static final HashMap icons = new HashMap();
    static {
        // One table icon per code, used by both the CodeBox list renderer and CodeLabel.
        icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
        icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
        icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
        icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
        icons.put(NotificationCode.NR, UIResources.ICON_ALARM_NR_TABLE);
    }

    /**
     * The arg array is ignored; this delegates to the one-argument constructor.
     */
    public AlarmEditDialogContent(ControlDialog newControlDialog, String[] arg) {
        this(newControlDialog);
    }

    // the constructor
    public AlarmEditDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // A jbInit failure is only printed, and construction goes on with whatever layout was
        // built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer
                .setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
        table.getTableHeader().setDefaultRenderer(headRenderer);
        table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
        table.setBackground(Color.white);
        // Runs after jbInit, so this 18-pixel row height replaces the 20 set there.
        table.setRowHeight(18);
        table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
        ((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class)).setBackground(Color.white);
    }

    /**
     * These are static, so they are shared by every instance. Renderer and editor are distinct
     * CodeBox objects, so painting other cells cannot change the box being edited.
     */
    private static final TableCellRenderer codeRenderer = new CodeBox();
    private static final TableCellRenderer codeRendererRO = new CodeLabel();
    
    private static final TableCellEditor codeEditor = new DefaultCellEditor(new CodeBox());

    /**
     * @inheritDoc
     */
    public boolean performEdit() {
        // update the model with the params
        if (((AlarmEditDialogModel) model).isEditable()) {
            // The local name shadows the field and holds it already cast.
            AlarmEditDialogModel model = (AlarmEditDialogModel) this.model;
            boolean perfomE=false;
            // The SDU peer flag comes from the checkbox the control dialog may have added in
            // getFromModel.
            model.setSDUPeer(getControlDialog().isCbxSduSelected());
        	
            // A null result from the multi-value checkbox leaves both maintenance and severities
            // untouched in the model.
            Boolean maint = cb_maint.getSelected();
            if (maint != null) {
                model.setMaintenance(maint);
                if (!maint.booleanValue()) {
                    if (table.isEditing()) {
                        // An open editor is stopped first so its pending choice is stored in
                        // severities through setValueAt before the copy below.
                        table.getDefaultEditor(NotificationCode.class).stopCellEditing();
                    }
                    // Severities are pushed to the model only when maintenance is explicitly off;
                    // the loop runs from the last row down to index 0.
                    for (int i = severities.length; i-- > 0;) {
                        model.setNotificationCodeAt(i, severities[i]);
                    }
                }
            }
            
            // Returns the model's own result; a non-editable model returns true without touching
            // the model.
            perfomE=model.performEdit();
            
            return perfomE ;
        } else {
            return true;
        }
    }

    /**
     * @inheritDoc
     */
    public Class<? extends DialogModel> getModelClass() {
        return AlarmEditDialogModel.class;
    }

    /**
     * @inheritDoc
     */
    public void getFromModel() {
        AlarmEditDialogModel model = (AlarmEditDialogModel) this.model;
        // Setting the model makes the JTable rebuild its columns, so the widths must be applied
        // after this call.
        table.setModel(tableModel);
        for (int i = 0; i < column_sizes.length && i < table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
        }
        // get the maintenance
        cb_maint.setSelected(model.getMaintenance());
        // get the severities
        severities = new NotificationCode[model.getItemsCount()];
        // The array is reallocated to the current item count on each call, so index i always
        // matches table row i.
        for (int i = severities.length; i-- > 0;) {
            severities[i] = model.getNotificationCodeAt(i);
        }
        // An editable model gets the combo renderer and editor; otherwise only the label renderer
        // is installed, and isCellEditable still blocks edits.
        if (model.isEditable()) {
            table.setDefaultRenderer(NotificationCode.class, codeRenderer);
            table.setDefaultEditor(NotificationCode.class, codeEditor);
        } else {
            table.setDefaultRenderer(NotificationCode.class, codeRendererRO);
        }

        cb_maint.setEnabled(model.isEditable());
        l_note.setVisible(model.isEditable());
        
        //Double SDU support (SDU peer aid active)
        if( model.getMetaLightNE().getProductSupport().isSupportedDualSDU() && 
        	model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()){
        	
        	
        	// Only for models where isFCMPFM is true, the control dialog adds the SDU checkbox,
        	// pre-checked when a detected SDU reports its login active.
        	if( model.isFCMPFM()){
	        	boolean sduActive=false;
	        	if( model.getMetaLightNE().getDetectedSDU()!=null )
	        		sduActive=model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
	        	getControlDialog().addCheckboxToDialog(sduActive);
        	}
        	
        	// With dual SDU active, a non-master system shows the dual-SDU note with support level
        	// 3; a master hides it with level 1, as in the non-dual case.
        	if(!model.getMetaLightNE().getSystemParams().isMaster()){
                l_noteDualSDU.setVisible(true);
                l_noteDualSDU.setSupport(3);
        	}else{
        		l_noteDualSDU.setVisible(false);
        		l_noteDualSDU.setSupport(1);
        	}
        }else{
        	l_noteDualSDU.setVisible(false);
    		l_noteDualSDU.setSupport(1);
        }

        // Fired last, after severities is refilled, so the table repaints from the new values.
        tableModel.fireTableDataChanged();
    }

    private void jbInit() throws Exception {
        cb_maint.setText(GlobalResources.getLocalString("AlarmEditDialogContent.MaintenanceCheckBox"));
        this.setLayout(gridBagLayout1);
        // Overridden later by the 18-pixel height set in the constructor.
        table.setRowHeight(20);
        table.setRowSelectionAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(400, 144));
        // One pixel between columns and none between rows.
        table.setIntercellSpacing(new Dimension(1,0));

        // styles
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));

        // listeners
        cb_maint.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                doMaintChanged(evt);
            }
        });

        l_note.setText(GlobalResources.getLocalString("AlarmEditDialogContent.NoteText"));
        l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));
        // A single grid column with rows 0 to 3: checkbox, table, note, dual-SDU note; only the
        // table row takes extra vertical space.
        this.add(cb_maint, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_noteDualSDU, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        // The table goes into the scroll pane's viewport so the header and scrolling come from the
        // pane.
        jScrollPane1.getViewport().add(table, null);
    }

    /**
     * An error is reported only when maintenance is explicitly off and some row still has a null
     * severity. For example, severities {CR, null} with the box unchecked returns true. This
     * relies on getFromModel having filled severities.
     */
    public boolean hasInputErrors() {
        if (cb_maint.getSelected() != null && !cb_maint.isSelected()) {
            for (int i = severities.length; i-- > 0;) {
                if (severities[i] == null)
                    return true;
            }
        }
        return false;
    }

    /**
     * Does nothing; no single field is focused for the null-severity error.
     */
    public void setFocusOnErrorField() {
        return;
    }

    /**
     * The message always describes a missing severity, the only error hasInputErrors checks.
     */
    public String getInputErrorMessage() {
        return GlobalResources.getLocalString("AlarmEditDialogContent.ErrorMsg.NULLSeverity");
    }

    private void doMaintChanged(ItemEvent evt) {
        // The table is usable only when the checkbox is explicitly unselected; a selected or null
        // mixed state disables it.
        boolean enabled =
                cb_maint.getSelected() != null && !cb_maint.getSelected().booleanValue();

        // disable the table
        if (!enabled && table.isEditing()) {
            // Stopping the edit before disabling commits the pending choice into severities
            // instead of leaving an editor open on a disabled table.
            table.getCellEditor().stopCellEditing();
        }

        table.setEnabled(enabled);
        l_note.setEnabled(enabled);
        
    }
        
    public String getTitleFormat(){
    	
    	AlarmEditDialogModel model = (AlarmEditDialogModel) this.model;
    	
    	// The key is this runtime class name plus ".TitleFormat.Multiple" for multiple or
    	// COM-attribute models, and ".TitleFormat.Single" otherwise.
    	String tFormat=GlobalResources.getLocalString(
    			getClass().getName()+".TitleFormat."+ 
    			((model.isMultiple() || model.isCOMAttributes())?"Multiple":"Single"));
    	return tFormat;
    }
    
    public boolean needWarning(){
    	
    	AlarmEditDialogModel model = (AlarmEditDialogModel) this.model;

    	// Only the first entity is examined. When MAINT_WARNING is supported and it is an MLP or
    	// ETH AID, the checkbox state alone decides, and the SDU test below is skipped.
    	if( model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) 
				&& (model.getEntities()[0].getAid().getAIDType().equals(AIDType.MLP) || 
						model.getEntities()[0].getAid().getAIDType().equals(AIDType.ETH))){
    		return cb_maint.isSelected();
    	}
    	
    	//if this dialog is displaying modules with peers SDUs
    	if( (model.getEntities()[0] instanceof PFM || model.getEntities()[0] instanceof FCM || model.getEntities()[0] instanceof BPL ) &&
				model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
					model.getMetaLightNE().getDetectedSDU() != null && getControlDialog().isCbxSduSelected() 
					&& !model.getMetaLightNE().getSystemParams().isMaster()){
    		return true;
    	}
    	return false;
    }
    
    public String getWarningMessage(){
    	
    	String warningMessage="";
    	
    	AlarmEditDialogModel model = (AlarmEditDialogModel) this.model;
    	
    	
    	// Same conditions as needWarning, but tested one after the other; the key suffix is the
    	// AID type's toString.
    	if( model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && 
				(model.getEntities()[0].getAid().getAIDType().equals(AIDType.MLP) || 
						model.getEntities()[0].getAid().getAIDType().equals(AIDType.ETH))
							&& cb_maint.isSelected()){
    		String type=model.getEntities()[0].getAid().getAIDType().toString();
    		warningMessage=GlobalResources.getLocalString(getClass().getName()+".WarningMaint."+type);
    	}
    	
    	// If both conditions hold, this slave-SDU text replaces the maintenance text.
    	if( (model.getEntities()[0] instanceof PFM || model.getEntities()[0] instanceof FCM || model.getEntities()[0] instanceof BPL) &&
				model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
					model.getMetaLightNE().getDetectedSDU() != null && getControlDialog().isCbxSduSelected() 
					&& !model.getMetaLightNE().getSystemParams().isMaster()){
    		
    		warningMessage=GlobalResources.getLocalString(getClass().getName()+".WarningMaint."+"SlaveSDU");
    		
    	}
    	
    	// Returns an empty string when neither condition holds.
    	return warningMessage;
    }
    	

}
