/*
 * Holds the shared setup for profile detail views: each instance builds an EntityDetailsPanel and
 * fixed field descriptors, and subclasses add more fields through addProfileFields. A caller
 * constructs the object, then calls initDetails once the subclass is ready, so the panel gets the
 * profile AID and name fields first and the subclass fields after them. refresh hands an entity to
 * the panel, redraws it, then notifies registered listeners in the order they were added. The
 * renderers defined here turn raw entity values into localized display text for the panel's
 * labels.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityDetailsPanel;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.RetrieveLogic;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public abstract class DMTAbstractProfileDetails {

    /**
     * Each prefix is joined to a suffix to form a resource key, e.g. GROUP_PFEFIX + "Downstream"
     * for the downstream group.
     */
    protected static final String FIELD_PFEFIX = "DMTAbstractProfileDetails.Label.";
    protected static final String GROUP_PFEFIX = "DMTAbstractProfileDetails.Group.";

    /**
     * Public so other code can read the profile AID from the panel by this key through
     * getEntityProperty.
     */
    public static final String PROFILE_AID_PROPERTY = FIELD_PFEFIX + "ProfileAid";

    protected final MeasurementUnitRenderer dbmRenderer
        = new MeasurementUnitRenderer(MeasurementUnit.DBM);

    protected final MeasurementUnitRenderer kbpsRenderer
        = new MeasurementUnitRenderer(MeasurementUnit.KBPS);

    /**
     * Maps BoolYN.YES to the localized enabled text and any other BoolYN to the disabled text;
     * null or any non-BoolYN value shows as an empty string.
     */
    protected LabelRenderer enableRenderer = new LabelRenderer() {

        public String getValue(Object value) {
            if ((value != null) && (value instanceof BoolYN)) {
                BoolYN boolYN = (BoolYN) value;

                if (BoolYN.YES.equals(boolYN)) {
                    return GlobalResources.getLocalString(
                        "DMTAbstractProfileDetails.Renderer.Enabled");
                } else {
                    return GlobalResources.getLocalString(
                        "DMTAbstractProfileDetails.Renderer.Disabled");
                }
            } else {
                return "";
            }
        }
    };

    /**
     * Checks in order: null or a value whose text is empty gives "", then a value whose text
     * equals the NONE prefix ignoring case gives NONE's localized text; only after that are
     * Integer and ObjectEnumerationType values localized, and other non-list types fall back to
     * toString. Because the NONE test comes first, an enumeration value whose text is "none" gets
     * the NONE text.
     */
    protected final LabelRenderer noneValueRenderer = new LabelRenderer() {

        public String getValue(Object value) {
            String toReturn = "";

            if ((value == null) || "".equals(value.toString())) {
                toReturn = "";
            } else if (AIDPrefix.NONE.toString().equalsIgnoreCase(value.toString())) {
                toReturn = GlobalResources.getLocalString(AIDPrefix.NONE);
            } else {
                if (value instanceof Integer) {
                    toReturn = GlobalResources.getLocalString(
                            (Integer) value);
                } else if (value instanceof ObjectEnumerationType) {
                    toReturn = GlobalResources.getLocalString(
                            (ObjectEnumerationType) value);
                }
                else if (value instanceof ArrayList) {
                    if (((ArrayList) value).size() == 0) {
                        toReturn = "";
                    }
                }
                else {
                    toReturn = value.toString();
                }
            }

            return toReturn;
        }
    };

    /**
     * Retrieval logic for placeholder fields: whatever entity is passed, the property is the empty
     * string.
     */
    protected final RetrieveLogic emptyRetrieveLogic = new RetrieveLogic() {
        public Object getEntityProperty(IAgentEntity p_agentEntity) {
            return "";
        }
    };

    /**
     * Next free row in the panel; the constructor takes rows 0 and 1 for the AID and name, so
     * subclass fields start at 2.
     */
    protected int rowIndex = 0;

    protected EntityDetailsPanel panel = null;

    public EntityDetailsPanel getScrollPane() {
        return panel;
    }

    protected List<FieldDescriptor> fieldsList;

    protected List<IRefreshListener> listenersList;

    /**
     * The list is created on first use; the same listener added twice is notified twice.
     */
    public void addListener(IRefreshListener listener) {
        if (listenersList == null) {
            listenersList = new ArrayList<IRefreshListener>();
        }
        listenersList.add(listener);
    }

    public String getToolTip() {
        return panel.getDetailsInHTMLFormat();
    }

    /**
     * Callback run after refresh has pushed a non-null entity into the panel.
     */
    public interface IRefreshListener {
        void entityRefreshed(IAgentEntity entity);
    }

    /**
     * Next group index; after construction dsGroup holds 0, usGroup holds 1 and this counter is 2.
     */
    protected int groupIndex = 0;
    protected GroupDescriptor dsGroup;
    protected GroupDescriptor usGroup;

    public DMTAbstractProfileDetails() {
        rowIndex = 0;
        panel = new EntityDetailsPanel();

        dsGroup = new GroupDescriptor(GROUP_PFEFIX + "Downstream", groupIndex++);
        usGroup = new GroupDescriptor(GROUP_PFEFIX + "Upstream", groupIndex++);
        // Created here, not in initFieldsList, so their row numbers are fixed before any subclass
        // field takes the next row.
        profileAid = new FieldDescriptor(PROFILE_AID_PROPERTY, rowIndex++);
        name = new FieldDescriptor(FIELD_PFEFIX + "Name", rowIndex++);
    }

    /**
     * Must run after the subclass constructor, since addProfileFields may use subclass fields;
     * calling it again rebuilds the list and resets the panel's fields.
     */
    public void initDetails() {
        initFieldsList();
        panel.setFields(fieldsList);
    }

    private void initFieldsList() {
        // A fresh list on each call, so addProfileFields appends here and not to a list from an
        // earlier call.
        fieldsList = new ArrayList<FieldDescriptor>();
        fieldsList.add(profileAid);
        fieldsList.add(name);
        addProfileFields();
    }

    protected abstract void addProfileFields();

    public void refresh(IAgentEntity entity) {
        // A null entity is ignored: the panel keeps its old entity and no listener is called.
        if (entity != null) {
            panel.setEntity(entity);
            panel.refresh();

            if (listenersList != null) {
                // Listeners run after panel.refresh, so they see the panel already showing the new
                // entity.
                for (IRefreshListener listener : listenersList) {
                    listener.entityRefreshed(entity);
                }
            }
        }
    }

    public void clearValues() {
        panel.clearValues();
    }

    public IAgentEntity getEntity() {
        return panel.getEntity();
    }

    /**
     * Localizes Integer and ObjectEnumerationType values, uses toString for others, and appends a
     * space and the localized unit name; for example the string "12" with DBM becomes "12 "
     * followed by DBM's localized text. Null gives "".
     */
    public static final class MeasurementUnitRenderer implements LabelRenderer {
        private MeasurementUnit measurementUnit;

        public MeasurementUnitRenderer(MeasurementUnit p_measurementUnit) {
            this.measurementUnit = p_measurementUnit;
        }

        public String getValue(Object value) {
            if (value != null) {
                String toReturn = value.toString();
                String unit = null;

                if (value instanceof Integer) {
                    toReturn = GlobalResources.getLocalString((Integer) value);
                } else if (value instanceof ObjectEnumerationType) {
                    toReturn = GlobalResources.getLocalString(
                            (ObjectEnumerationType) value);
                } else {
                    toReturn = value.toString();
                }

                if (measurementUnit != null) {
                    unit = GlobalResources.getLocalString(this.measurementUnit);

                    return toReturn + " " + unit;
                }

                return value.toString();
            } else {
                return "";
            }
        }
    }

    protected FieldDescriptor profileAid;
    protected FieldDescriptor name;

    protected abstract Class<? extends DMTParentProfileDialogContent> getConfigDialogClass();

    /**
     * Redraws the panel from the entity it already holds; unlike refresh, no listener is called.
     */
    public void refreshFromEntity() {
        panel.refresh();
    }

    public Object getEntityProperty(String propertyName) {
        return panel.getEntityProperty(propertyName);
    }

    protected void addComponentInButtom(Component comp) {
        panel.addComp(comp);
    }
}
