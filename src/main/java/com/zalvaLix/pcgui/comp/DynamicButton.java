/*
 * A button whose enabled state and text are recomputed from several sources: the selection in an
 * attached EntityTable, the user privilege in the enclosing ConfigView's model, the enabled flags
 * of selected entities or the screen entity, and the wizard mode of the top frame. setEntityTable
 * registers the button as a selection listener, and addNotify finds the ConfigView ancestor. After
 * that, every selection change calls refresh. refresh starts from enabled and runs its checks in a
 * fixed order; each check can only keep or clear the flag. It then sets the text and state.
 * setEnabled and paint go through MLSupportUtil according to supportType, while doEnable sets the
 * plain Swing state.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.BrowserControl;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <code>DynamicButton</code> is a typical button which own 
 * additional behavior:
 *     Enabling/Disabling button when selection in 
 *     a table has been changed.
 * @see com.zalvaLix.pcgui.comp.EntityTable
 */
    
public class DynamicButton extends JButton 
       implements ListSelectionListener, MLSupportable
{
    /**
     * Passed to MLSupportUtil by setSupport and setEnabled; paint draws nothing only when it
     * equals 1.
     */
    private int supportType = 3;

    /**
     * Values for enableCriterion, read by refresh; any other value takes the default branch and
     * acts like ANY_SELECTION.
     */
    public static final int SINGLE_SELECTION = 0;
    public static final int NONEMPTY_SELECTION = 1;
    public static final int ANY_SELECTION = 2;
    public static final int ENTITY_TYPE_SELECTION = 3;

    /**
     * While null, refresh skips every selection-based check and starts from enabled.
     */
    protected EntityTable entityTable = null;
    /**
     * Assigned in addNotify; refresh dereferences it once past the table checks, so a direct
     * refresh call needs the button to sit inside a ConfigView that has a model.
     */
    protected ConfigView containingConfigView;

    /**
     * Holds the text of the button for users with write permission. 
     */
    protected String writePermissionText;
    /**
     * Holds the text of the button for read-only users. 
     */
    protected String readOnlyPermissionText;

    protected boolean enabledOnReadOnly;
    protected boolean enabledWhenEntityDisabled;
    protected boolean enabledOnWizardMode;

    /**
     * When false, refresh returns at once and leaves the current text and state untouched.
     */
    private boolean isDynamicRefreshEnabled;

    /**
     * If not null, the button is enabled only when all selected
     * entities are instances of this class.
     */
     protected Class entityClass;
    /**
     * Holds options for dynamical enabling button
     */
    protected int enableCriterion;
    
    /**
     * if true the button is disabled unless the user has RWA privilege
     */
    private boolean disableIfNotAdmin;

    /**
     * Layout placeholder. setText also matches it, ignoring case, so the read-only text keeps
     * following later real text.
     */
    private final String fakeText = "Configure local only Env. Alarms     ";
                
    public DynamicButton() {
	enableCriterion = ANY_SELECTION;
	enabledOnReadOnly = false;
	enabledWhenEntityDisabled = false;
	enabledOnWizardMode = true;
        isDynamicRefreshEnabled = true;
        disableIfNotAdmin = false;
	setFocusPainted(false);	
        try {
	    jbInit();
	    // An empty text is replaced by the placeholder so the button gets a width; LinkButton is
	    // exempt. Through setText the placeholder also becomes both permission texts.
	    if (!(this instanceof LinkButton) &&  "".equals(getText()))
                setText(this.fakeText); // placeholder text for layout
        } catch (Exception e) {
	    e.printStackTrace();
        }
    }

    public void setEntityTable(EntityTable entityTable) {
        // A non-null table is stored and gets this listener; null detaches the listener from the
        // current table, if any, and clears the field.
        if (entityTable != null) {
	    this.entityTable = entityTable;
	    entityTable.getSelectionModel().addListSelectionListener(this);
        }
        else if (this.entityTable != null) {
	    this.entityTable.getSelectionModel().removeListSelectionListener(this);
	    this.entityTable = null;
        }
    }

    public void setDynamicRefreshEnabled(boolean newIsDynamicRefreshEnabled) {
        isDynamicRefreshEnabled = newIsDynamicRefreshEnabled;
    }

    public void setEnableCriterion(int newEnableCriterion) {
        this.enableCriterion = newEnableCriterion;
    }

    public void setEntityClass(Class newEntityClass) {
        entityClass = newEntityClass;
    }

    public void setEnabledOnReadOnly(boolean enabledOnReadOnly) {
	this.enabledOnReadOnly = enabledOnReadOnly;
    }

    public void setEnabledOnWizardMode(boolean enabledOnWizardMode) {
	this.enabledOnWizardMode = enabledOnWizardMode;
    }

    public void setReadOnlyPermissionText(String readOnlyPermissionText) {
	this.readOnlyPermissionText = readOnlyPermissionText;
    }

    public void setWritePermissionText(String writePermissionText) {
	this.writePermissionText = writePermissionText;
    }

    public void setEnabledWhenEntityDisabled(boolean enabledWhenEntityDisabled) {
	this.enabledWhenEntityDisabled = enabledWhenEntityDisabled;
    }

    /**
     * update button state (enabled/disabled)
     */
    public void valueChanged(ListSelectionEvent evt) {
        // The model can be empty for buttons that are not connected to the view
        if (containingConfigView != null && containingConfigView.getModel() != null)
	    refresh();
    }
    
    public void addNotify() {
	super.addNotify();
	// Stays null when the button has no ConfigView ancestor.
	containingConfigView = (ConfigView)SwingUtilities.getAncestorOfClass(ConfigView.class, this);
        // non-Windows platforms
        if (!BrowserControl.isWindowsPlatform()) {
	    // Outside Windows only the height is forced to 19; the width stays at the preferred value.
	    setPreferredSize(new Dimension(getPreferredSize().width, 19));
        }
    }
    
    public void refresh() {
        if (!isDynamicRefreshEnabled)
            return;
        boolean enabled = true;
        // Without a table, the selection, entity class and entity-enabled checks are all skipped.
        if (entityTable != null) {
            // skip temporary unselecting
            if (entityTable.isFakeClearSeleation())
                return;

            // compute the standard conditions
            switch (enableCriterion) {
            case SINGLE_SELECTION:
                // Example: two selected rows give a count of 2, so the button is disabled.
                enabled = (entityTable.getSelectedRowCount() == 1);
                break;
            case NONEMPTY_SELECTION:
                enabled = (entityTable.getSelectedRowCount() != 0);
                break;
            case ENTITY_TYPE_SELECTION:
                enabled = (entityTable.getSelectedRowCount() != 0);
                if (enabled) {
                    // check that all selected entities are of the same type
                    IAgentEntity[] entities = entityTable.getSelectedEntities();
                    // The first entity's runtime class is the reference. With a first entity of
                    // class A, a later subclass of A passes; in the reverse order the subclass
                    // becomes the reference, and a plain A fails.
                    Class cla = entities[0].getClass();
                    for (int i = 1; i < entities.length; i++)
                        if (!cla.isInstance(entities[i]))
                            enabled = false;
                }
                break;
            case ANY_SELECTION:
            default:
		// keep enabled == true
                break;
            }
            
            // Every selected entity must be an instance of entityClass; an empty selection passes
            // this loop.
            if (enabled && entityClass != null){
                IAgentEntity[] entities = entityTable.getSelectedEntities();
                for (int i = 0; i < entities.length; i++)
                    if (!entityClass.isInstance(entities[i])) {
                        enabled = false;
                        break;
                    }
            }
            // Only EnabledAgentEntity instances are checked; any other entity type never disables
            // here.
            IAgentEntity[] entities = this.entityTable.getSelectedEntities();
            // disable if not all selected entities are enabled
            if (enabled && !enabledWhenEntityDisabled && entities.length > 0) {
		for (int i = 0; i < entities.length; i++) {
		    if (entities[i] instanceof EnabledAgentEntity) {
			if (!((EnabledAgentEntity)entities[i]).isEnabled()) {
			    enabled = false;
			    break;
			}
		    }
		}
            }
        }

        // Write text is the default; it is replaced only in the enabledOnReadOnly branch.
        String text = writePermissionText;
	if (!this.enabledOnReadOnly) {
            // disable if R
            if (enabled) {
                // Without enabledOnReadOnly, a user with R privilege disables the button, and the
                // text stays the write text.
                boolean usarPrivilageReadOnly = this.containingConfigView.getModel().getPrivilege().equals(UserPrivilege.R);
        	enabled = !usarPrivilageReadOnly;
    	    }
        }
        else {
            // compute text according privilags
            boolean usarPrivilageReadOnly = this.containingConfigView.getModel().getPrivilege().equals(UserPrivilege.R);
            // With enabledOnReadOnly the state is kept, and an R user sees readOnlyPermissionText
            // instead.
            text = (usarPrivilageReadOnly ? readOnlyPermissionText : writePermissionText);
        }           
        // Any privilege other than RWA disables the button, including R when enabledOnReadOnly is
        // set.
        if (this.disableIfNotAdmin) {
            if (!this.containingConfigView.getModel().getPrivilege().equals(UserPrivilege.RWA))
                    enabled = false;
        }
        /*  disable if disabled alarms screen and entity */
        if (this.containingConfigView.getModel() instanceof AlarmedScreenModel) {
            // On an alarmed screen, the screen entity's isEnabled replaces the flag, unless
            // enabledWhenEntityDisabled is set.
            if  (enabled &&  !this.enabledWhenEntityDisabled) {
                enabled = ((AlarmedScreenModel)this.containingConfigView.getModel()).getEntity().isEnabled();
            }
        } 
        // Uses the network element's top frame when present and the global top frame otherwise; in
        // wizard mode the button stays enabled only with enabledOnWizardMode.
        if (enabled) {
            // disable if wizard mode
            if (containingConfigView.getModel().getNetworkElement() != null &&
                containingConfigView.getModel().getNetworkElement().getTopFrame() != null)
                enabled = (!containingConfigView.getModel().getNetworkElement().getTopFrame().isWizardMode() ||
                            enabledOnWizardMode);
            else
                enabled = (!GlobalResources.getComTopFrame().isWizardMode() ||
                            enabledOnWizardMode);
        }
        	
        //  Finally,  set text and state
        super.setText(text);
        // The text goes through super.setText so the permission texts are not overwritten. The
        // state goes through the overridden setEnabled, which also recolors the foreground.
        setEnabled(enabled);
    }

    private void jbInit() throws Exception {
        setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        setFont(UIResources.getFontResource("ObjectArea.Button.FONT"));
        setForeground(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.Button.FG"));            
        String KEY_VER = "java.version";
        System.getProperty(KEY_VER);
        // Goes through the overridden setMargin, so on 1.4 runtimes the top and bottom margins
        // become 0.
        this.setMargin(new Insets(1,14,1,14));

    }

    public void setSupport(int supportType) {
        this.supportType = supportType;
        // The field is stored first, so later setEnabled calls pass the same type.
        MLSupportUtil.setSupport(this, supportType);
    }

    public int getSupportType() {
        return supportType;
    }

    public void paint(Graphics graph) {
        // With supportType 1 nothing is painted, so the button is invisible but still in the
        // layout.
        if (supportType != 1)
	    super.paint(graph);
    }
        
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
	// Enabled uses the field-label foreground resource; disabled uses the look and feel's disabled
	// label color.
	setForeground(enabled ? UIResources.getColorResource("ObjectArea.FieldLabel.FG") : (Color)UIManager.get("Label.disabledForeground"));
    }

    public void doEnable(boolean enabled) {
        // Sets the Swing state directly, bypassing MLSupportUtil and the foreground change.
        super.setEnabled(enabled);
    }

    public void setText(String text) {
	super.setText(text);
	// Every call records the write text. The read-only text is overwritten only when it is null,
	// the placeholder, or "configure pm threshold ", so a read-only text set explicitly survives
	// later text changes.
	setWritePermissionText(text);
	if (readOnlyPermissionText == null || "configure pm threshold ".equals(readOnlyPermissionText) || fakeText.equalsIgnoreCase(readOnlyPermissionText))
	    setReadOnlyPermissionText(text);
    }

    public void setMargin(Insets insets) {
	// Changes the passed Insets object in place before handing it to Swing.
	if (System.getProperty("java.version").startsWith("1.4")) {
	    insets.top = 0;
	    insets.bottom = 0;
	}
	super.setMargin(insets);
    }

    public void setDisableIfNotAdmin(boolean newDisableIfNotAdmin) {
        disableIfNotAdmin = newDisableIfNotAdmin;
    }
}
