/*
 * Shows the properties of one IAgentEntity as labelled values inside a transparent scroll pane,
 * and can also render the same values as an HTML table. Fields are bucketed by group and the
 * groups are sorted. Each group becomes a sub-panel, placed either in a shared row by its column
 * index or on a full-width row of its own. Building the panels (constructor or setFields) creates
 * the value labels; setEntity then refresh fills them, reading each property through a registered
 * RetrieveLogic or a reflective getter. getDetailsInHTMLFormat and getValueLabel read those same
 * labels, so they reflect the last refresh.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.StringEnumerationHandleException;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

public class EntityDetailsPanel extends CustomScrollPane {

    /**
     * Field descriptors to display; null or empty leaves the details pane blank. Each one receives
     * its value label from getPanel.
     */
    private List<FieldDescriptor> fields;
    private IAgentEntity entity;
    /**
     * Per-property overrides keyed by the full field name; an entry here replaces the reflective
     * getter lookup and also feeds getAdditionalStr.
     */
    private final HashMap<String, RetrieveLogic> retrieveLogics;
    /**
     * Key under which fields with a null group are collected; a group equal to it gets a plain
     * panel with no title or heading.
     */
    private static final GroupDescriptor NO_GROUP = new GroupDescriptor("none");
    private JPanel detailsPane;
    /**
     * Created once and kept across rebuilds, so components added with addComp survive setFields;
     * it is placed below all groups only when there are fields.
     */
    private JPanel customPanel;

    private static final String TOOL_TIP_TEXT_SIZE = "8.5px";

    private static final Insets LABEL_INSETS = new Insets(5, 10, 2, 5);
    private static final Insets VALUE_INSETS = new Insets(5, 5, 2, 5);
    private static final Insets PANEL_INSETS = new Insets(5, 5, 5, 5);

    /**
     * Builds the details pane and customPanel from the given fields at once, so refresh,
     * getValueLabel and addComp work without a call to setFields.
     */
    public EntityDetailsPanel(List<FieldDescriptor> fields) {
        this.fields = fields;
        retrieveLogics = new HashMap<String, RetrieveLogic>();
        try {
            createGUI();
            createDetailsPaneGUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves fields null, so the details pane stays empty until setFields is called.
     */
    public EntityDetailsPanel() {
        retrieveLogics = new HashMap<String, RetrieveLogic>();
        try {
            createGUI();
            createDetailsPaneGUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends the field to the list for its group, creating the list on first use; the put is what
     * stores a new list, and putting an existing one back changes nothing.
     */
    private void addFieldToGroup(Map<GroupDescriptor, List<FieldDescriptor>> map, GroupDescriptor group, FieldDescriptor field) {
        List<FieldDescriptor> list = null;
        if (group == null) {
            group = NO_GROUP;
        }
        list = map.get(group);
        if (list == null) {
            list = new ArrayList<FieldDescriptor>();
        }
        list.add(field);
        map.put(group, list);
    }

    /**
     * Buckets the non-null fields by group in a HashMap, so group order here is arbitrary; callers
     * sort the groups and each field list themselves.
     */
    private Map<GroupDescriptor, List<FieldDescriptor>> getSoretedFieldsMap() {
        Map<GroupDescriptor, List<FieldDescriptor>> map = new HashMap<GroupDescriptor, List<FieldDescriptor>>();
        GroupDescriptor group;
        for (FieldDescriptor field : fields) {
            if (field != null) {
                group = field.getGroup();
                addFieldToGroup(map, group, field);
            }
        }
        return map;
    }

    /**
     * Registering logic for a name makes getEntityProperty and getAdditionalStr use it instead of
     * reflection; a later call with the same name replaces the earlier entry.
     */
    public void setRetrieveLogic(String propertyName, RetrieveLogic logic) {
        retrieveLogics.put(propertyName, logic);
    }

    private void createGUI() throws Exception {
        setOpaque(false);
        getViewport().setOpaque(false);
        setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Rebuilds the grid: removeAll on an existing pane discards the old group panels, and getPanel
     * gives every field a fresh value label, so values must be refreshed afterwards.
     */
    private void createDetailsPaneGUI() throws Exception {
        if (detailsPane != null) {
            detailsPane.removeAll();
        } else {
            detailsPane = new JPanel();
        }

        if (customPanel == null) {
            customPanel = new JPanel();
            customPanel.setOpaque(false);
            customPanel.setLayout(new FlowLayout());
        }

        detailsPane.setOpaque(false);
        detailsPane.setLayout(new GridBagLayout());
        if (fields != null && fields.size() > 0) {
            Map<GroupDescriptor, List<FieldDescriptor>> map = getSoretedFieldsMap();
            Set<GroupDescriptor> groups = map.keySet();

            GroupDescriptor group;
            List<GroupDescriptor> groupList = new ArrayList<GroupDescriptor>();
            int colIndex;
            int gridwidth = 0;

            // gridwidth ends as the largest column index plus one, ignoring -1; for column indexes
            // 0 and 2 plus an undefined group it becomes 3, the span given to full-width groups.
            for (Iterator<GroupDescriptor> it = groups.iterator(); it.hasNext();) {
                group = it.next();
                colIndex = group.getColIndex();
                if (colIndex != -1 && gridwidth < colIndex) {
                    gridwidth = colIndex;
                }
                groupList.add(group);
            }

            gridwidth++;
            Collections.sort(groupList, GroupDescriptor.GROUP_COMPERATOR);

            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, PANEL_INSETS, 0, 0);

            // Starts at 0 so column groups placed before any full-width group share row 0 and
            // the first full-width group goes on the row below them.
            int row = 0;
            List<FieldDescriptor> fieldsList;
            JPanel panel;
            // Column groups share the current row at their own gridx, while a full-width group
            // moves to a new row and bumps row again so later column groups start below it. For
            // sorted groups A (col 0), B (col 1), C (full width), D (col 0): A and B sit on row 0,
            // C on row 1, D on row 2.
            for (int i = 0; i < groupList.size(); i++) {
                group = groupList.get(i);
                fieldsList = map.get(group);

                Collections.sort(fieldsList, FieldDescriptor.FIELD_COMPERATOR);

                panel = getPanel(group, fieldsList);
                if (group.getColIndex() != GroupDescriptor.UNDEFINED_COL_INDEX) {
                    gbc.gridx = group.getColIndex();
                    gbc.gridy = row;
                    // The empty label with weighty 1 below the last field row soaks up extra
                    // height, keeping the field rows at the top when the group panel is stretched
                    // vertically.
                    panel.add(new JLabel(), new GridBagConstraints(0, fieldsList.size(), 1, 1, 0., 1., GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, PANEL_INSETS, 0, 0));

                    gbc.gridwidth = 1;
                    gbc.fill = GridBagConstraints.VERTICAL;
                } else {
                    gbc.gridx = 0;
                    row++;
                    gbc.gridy = row;
                    gbc.gridwidth = gridwidth;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    row++;

                }
                detailsPane.add(panel, gbc);
            }

            // The transparent dummy panel with weighty 1 takes the leftover height so the groups
            // stay at the top. It and customPanel reuse gbc, so they keep the gridx of the last
            // group placed, and the dummy also keeps its gridwidth.
            gbc.weighty = 1.0;
            row++;
            gbc.gridy = row;
            JPanel dummyPanel = new JPanel();
            dummyPanel.setOpaque(false);
            detailsPane.add(dummyPanel, gbc);

            row++;
            gbc.gridy = row;
            gbc.anchor = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridwidth = 3;
            detailsPane.add(customPanel, gbc);

        }

        // Also runs when there are no fields, so the viewport then shows an empty pane.
        setViewportView(detailsPane);

    }

    /**
     * Mirrors the grid layout as HTML: column groups become top-aligned cells in the current table
     * row, and each full-width group gets its own row spanning colSpan cells. Cell text comes from
     * the value labels, so the panels must already be built, and the output shows what refresh
     * last set; with no fields it returns an empty string.
     */
    public String getDetailsInHTMLFormat() {
        StringBuilder stringBuilder = new StringBuilder();
        if (fields != null && fields.size() > 0) {
            Map<GroupDescriptor, List<FieldDescriptor>> map = getSoretedFieldsMap();
            Set<GroupDescriptor> groups = map.keySet();

            GroupDescriptor group;
            List<GroupDescriptor> groupList = new ArrayList<GroupDescriptor>();
            int colIndex;
            int colSpan = 0;

            for (Iterator<GroupDescriptor> it = groups.iterator(); it.hasNext();) {
                group = it.next();
                colIndex = group.getColIndex();
                if (colIndex != -1 && colSpan < colIndex) {
                    colSpan = colIndex;
                }
                groupList.add(group);
            }

            colSpan++;
            Collections.sort(groupList, GroupDescriptor.GROUP_COMPERATOR);

            List<FieldDescriptor> fieldsList;
            String strGroup;
            // True while the open row holds at least one column cell, so that row still needs its
            // closing tag.
            boolean endLine = false;

            stringBuilder.append("<html><body style='font-family:" + UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() + "; font-size:" + TOOL_TIP_TEXT_SIZE + "';>");

            stringBuilder.append("<table>");
            stringBuilder.append("<tr>");
            for (int i = 0; i < groupList.size(); i++) {
                group = groupList.get(i);
                fieldsList = map.get(group);

                Collections.sort(fieldsList, FieldDescriptor.FIELD_COMPERATOR);

                strGroup = getGroupInHTMLForamt(group, fieldsList);
                if (group.getColIndex() != GroupDescriptor.UNDEFINED_COL_INDEX) {
                    stringBuilder.append("<td valign='top'>");
                    stringBuilder.append(strGroup);
                    stringBuilder.append("</td>");
                    endLine = true;
                } else {
                    // Closes the pending column cells before the full-width row; the full-width
                    // branch always leaves a fresh <tr> open behind it.
                    if (endLine) {
                        stringBuilder.append("</tr>");
                        stringBuilder.append("<tr>");
                    }
                    endLine = false;
                    stringBuilder.append("<td colSpan ='" + colSpan + "'>");
                    stringBuilder.append(strGroup);
                    stringBuilder.append("</td>");
                    stringBuilder.append("</tr>");
                    stringBuilder.append("<tr>");
                }
            }
            if (endLine) {
                stringBuilder.append("</tr>");
            } else {
                // Removes the four characters that end one before the last; a trailing "</tr><tr>"
                // loses "><tr" and ends as "</tr>", so no empty row is left open.
                stringBuilder.delete(stringBuilder.length() - 1 - "<tr>".length(), stringBuilder.length() - 1);
            }
            stringBuilder.append("</table>");
            stringBuilder.append("</body></html>");

        }
        return stringBuilder.toString();
    }

    /**
     * Produces a bold localized heading, for named groups only, followed by a table of name and
     * current value text. A field name missing from the resources is printed raw only for
     * full-name fields; otherwise the MissingResourceException propagates. Rows whose name is
     * hidden and whose value is blank are dropped.
     */
    private String getGroupInHTMLForamt(GroupDescriptor group, List<FieldDescriptor> fieldsList) {
        StringBuilder stringBuilder = new StringBuilder();
        String groupName;
        StringBuilder row;
        if (fieldsList != null && fieldsList.size() > 0) {

            if (!NO_GROUP.equals(group) && !"".equals(group.getName())) {
                groupName = GlobalResources.getLocalString(group.getName());
                stringBuilder.append("<b>" + groupName + ":" + "</b>");
            }

            stringBuilder.append("<table>");

            for (FieldDescriptor field : fieldsList) {
                row = new StringBuilder();
                row.append("<tr>");
                if (!field.isHideName()) {
                    row.append("<td>");
                    try {
                        row.append(GlobalResources.getLocalString(field.getName()) + ":");

                    } catch (MissingResourceException exc) {
                        if (field.isFullName()) {
                            row.append(field.getName() + ":");
                        } else {
                            throw exc;
                        }
                    }
                    row.append("</td>");
                }
                row.append("<td>");
                row.append(field.getValueLabel().getText());
                row.append("</td>");
                row.append("</tr>");

                if (!field.isHideName() || !"".equals(field.getValueLabel().getText().trim())) {
                    stringBuilder.append(row);
                }
            }
            stringBuilder.append("</table>");
        }
        return stringBuilder.toString();
    }

    /**
     * Builds one group's panel: a titled SubGroupPanel for named groups, otherwise a plain panel.
     * Each field takes one grid row with a bold name label (unless hidden), a value label and an
     * optional note label, so the value moves to column 0 when the name is hidden. Returns null
     * for an empty list, which the grouping map never supplies because every list there holds a
     * field.
     */
    private JPanel getPanel(GroupDescriptor group, List<FieldDescriptor> fieldsList) {
        JPanel panel;
        DialogBoldLabel label;
        DialogPlainLabel labelValue;
        int row, col;

        if (fieldsList != null && fieldsList.size() > 0) {
            panel = new JPanel();
            if (!NO_GROUP.equals(group) && !"".equals(group.getName())) {
                panel = new SubGroupPanel();
                ((SubGroupPanel) panel).setTitle(GlobalResources.getLocalString(group.getName()));
            }

            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
            row = 0;

            for (FieldDescriptor field : fieldsList) {
                col = 0;
                if (!field.isHideName()) {
                    label = new DialogBoldLabel();
                    try {
                        label.setText(GlobalResources.getLocalString(field.getName()) + ":");
                    } catch (MissingResourceException exc) {
                        if (field.isFullName()) {
                            label.setText(field.getName() + ":");
                        } else {
                            throw exc;
                        }
                    }
                    panel.add(label, new GridBagConstraints(col, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0));
                    col++;
                }
                labelValue = new DialogPlainLabel();
                // Handing the label to the field is what lets refresh, clearValues, getValueLabel
                // and the HTML export reach it later.
                field.setValueLabel(labelValue);
                panel.add(labelValue, new GridBagConstraints(col, row, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, VALUE_INSETS, 0, 0));

                // additional note handling
                if (field.hasAdditionalNote()) {
                    col++;
                    DialogNoteLabel labelNote = new DialogNoteLabel();
                    field.setAdditionalNoteLabel(labelNote);
                    panel.add(labelNote, new GridBagConstraints(col, row, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, VALUE_INSETS, 0, 0));
                }
                row++;

            }
        } else {
            panel = null;
        }

        return panel;
    }

    /**
     * Text for an additional note: the toString of the RetrieveLogic result when an entity and a
     * logic are set and the result is non-null, otherwise the localized property name itself.
     */
    public String getAdditionalStr(String propertyName) {
        if (entity != null) {
            RetrieveLogic logic = retrieveLogics.get(propertyName);
            if (logic != null) {
                Object obj = logic.getEntityProperty(entity);
                if (obj != null) {
                    return obj.toString();
                }
            }
        }
        return GlobalResources.getLocalString(propertyName);
    }

    /**
     * Fills every value label from the current entity; call it after setEntity or setFields, since
     * neither updates the labels. A renderer, when present, decides the text, and the tooltip
     * copies it. Without one, enumeration values are localized, other values are set directly, and
     * null becomes empty text. A RuntimeException from one field is printed and the loop moves on
     * to the next.
     */
    public void refresh() {
        if (fields != null && fields.size() > 0) {
            Object value;
            String name;
            LabelRenderer renderer;
            DialogPlainLabel labelValue;
            for (Iterator<FieldDescriptor> it = fields.iterator(); it.hasNext();) {
                try {
                    FieldDescriptor field = it.next();
                    name = field.getName();
                    value = getEntityProperty(name);
                    labelValue = field.getValueLabel();
                    renderer = field.getRenderer();
                    if (renderer != null) {
                        labelValue.setText(renderer.getValue(value));
                        labelValue.setToolTipText(labelValue.getText());
                    } else {
                        if (value != null) {
                            if (value instanceof StringEnumeration || value instanceof StringEnumerationHandleException) {
                                labelValue.setText(GlobalResources.getLocalString(value));
                            } else {
                                labelValue.setText(value);
                            }
                        } else {
                            labelValue.setText("");
                        }
                    }

                    //additional note handling
                    if (field.hasAdditionalNote()) {
                        DialogNoteLabel labelnote = field.getAdditionalNoteLabel();
                        labelnote.setText(getAdditionalStr(field.getAdditionalNoteName()));
                    }
                } catch (RuntimeException exc) {
                    exc.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the value label of the first field whose name matches, or null for a null name, no
     * fields, or no match.
     */
    public JLabel getValueLabel(String fieldName) {
        if (fieldName != null && fields != null && fields.size() > 0) {
            for (Iterator<FieldDescriptor> it = fields.iterator(); it.hasNext();) {
                FieldDescriptor field = it.next();
                if (fieldName.equals(field.getName())) {
                    return field.getValueLabel();
                }
            }
        }
        return null;
    }

    /**
     * Blanks only the value labels; note labels and tooltips keep their text.
     */
    public void clearValues() {
        if (fields != null && fields.size() > 0) {
            String name;
            DialogPlainLabel labelValue;
            for (Iterator<FieldDescriptor> it = fields.iterator(); it.hasNext();) {
                try {
                    FieldDescriptor field = it.next();
                    name = field.getName();
                    labelValue = field.getValueLabel();
                    labelValue.setText("");
                } catch (RuntimeException exc) {
                    exc.printStackTrace();
                }
            }
    }
    }

    /**
     * Keeps the part after the last dot; with no dot lastIndexOf gives -1, so index is 0 and the
     * whole name is kept, while "status.Level" yields "Level".
     */
    private String getPropertyName(String name) {
        int index = name.lastIndexOf('.') + 1;
        if (index >= 0) {
            name = name.substring(index, name.length());
        }
        return name;
    }

    /**
     * Replaces the field list and rebuilds the grid; the new value labels stay empty until refresh
     * runs.
     */
    public void setFields(List<FieldDescriptor> fields) {
        this.fields = fields;
        try {            
            createDetailsPaneGUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Resolves a property of the current entity, or returns null when no entity is set. A
     * RetrieveLogic registered under the full name wins. Otherwise the text after the last dot is
     * appended as-is to "get", then to "is", so "info.Active" tries getActive() and then
     * isActive(). If neither method exists, or the invocation fails, an InternalSoftwareException
     * is thrown.
     */
    public Object getEntityProperty(String propertyName) {

        Object ret = null;
        if (entity != null) {
            RetrieveLogic logic = retrieveLogics.get(propertyName);
            if (logic != null) {
                ret = logic.getEntityProperty(entity);
            } else {
                propertyName = getPropertyName(propertyName);
                Method method = null;
                try {
                    method = entity.getClass().getMethod("get" + propertyName);
                } catch (NoSuchMethodException noSuchMethodExc) {
                    try {
                        method = entity.getClass().getMethod("is" + propertyName);
                    } catch (Exception exc) {
                        throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
                    }
                } catch (Exception exc) {
                    System.out.println("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
                    exc.printStackTrace();
                }
                try {
                    if (entity != null) {
                        ret = method.invoke(entity);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                    throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
                }
            }
        }
        return ret;
    }

    /**
     * Only stores the entity; the labels keep their old values until refresh.
     */
    public void setEntity(IAgentEntity entity) {
        this.entity = entity;
    }
    public IAgentEntity getEntity(){
    	return entity;
    	
    }
    /**
     * Adds to customPanel, which appears below the groups once fields exist; added components stay
     * across setFields rebuilds.
     */
    public void addComp(Component comp){
    	customPanel.add(comp);
    	
    }

}
