/*
 * Shows one entity's properties as labelled values in a scrollable Swing panel, and can render the
 * same data as an HTML table. Field descriptors are bucketed by group and each group is sorted,
 * then laid out in a grid where a group with a column index sits beside others on one row and a
 * group without one spans the full width. The order of calls is setFields or the constructor to
 * build labels, then setEntity, then refresh to fill them. Values come from a RetrieveLogic
 * registered under the field name, or else from reflective getter lookup on the entity.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.StringEnumerationHandleException;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EntityDetailsPanel extends CustomScrollPane {

	/**
	 * Descriptors that both layouts read; each one's value label is created by getPanel and then
	 * written by refresh and clearValues.
	 */
	private List<FieldDescriptor> fields;
	private IAgentEntity entity;
	/**
	 * Keyed by the full field name, so a logic registered here overrides reflective getter lookup
	 * for that field.
	 */
	private final HashMap<String, RetrieveLogic> retrieveLogics;
	/**
	 * Bucket key used for fields whose group is null; it gets no title in either the panel or the
	 * HTML output.
	 */
	private static final GroupDescriptor NO_GROUP = new GroupDescriptor("none");
	private JPanel detailsPane;
	/**
	 * Created only once and kept across rebuilds, so components added through addComp survive
	 * setFields.
	 */
	private JPanel customPanel;

	/**
	 * Font size placed in the inline style of the HTML body.
	 */
	private static final String TOOL_TIP_TEXT_SIZE = "8.5px";
	private static final Insets LABEL_INSETS = new Insets(/*top*/5, /*left*/10, /*bottom*/2, /*right*/5);
	private static final Insets VALUE_INSETS = new Insets(/*top*/5, /*left*/5, /*bottom*/2, /*right*/5);
	private static final Insets PANEL_INSETS = new Insets(/*top*/5, /*left*/5, /*bottom*/5, /*right*/5);

	/**
	 * Builds the details pane from the given fields at once. Construction failures are printed,
	 * not thrown.
	 */
	public EntityDetailsPanel(List<FieldDescriptor> fields) {
		this.fields = fields;
		retrieveLogics = new HashMap<String,RetrieveLogic>();
		try{
			createGUI();
			createDetailsPaneGUI();
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

	}



	/**
	 * Leaves fields null, so the pane is built empty until setFields supplies descriptors.
	 */
	public EntityDetailsPanel() {
		retrieveLogics = new HashMap<String,RetrieveLogic>();
		try{
			createGUI();
			createDetailsPaneGUI();
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Appends to the group's list, creating it on first use, so every list in the map holds at
	 * least one field.
	 */
	private void addFieldToGroup(Map<GroupDescriptor, List<FieldDescriptor>> map, GroupDescriptor group, FieldDescriptor field){
		List<FieldDescriptor> list = null;
		if (group == null){
			group = NO_GROUP;
		}
		list = map.get(group);
		if (list == null){
			list = new ArrayList<>();
		}
		list.add(field);
		map.put(group, list);
	}

	/**
	 * Skips null descriptors; the map keys are not ordered, so callers sort the groups themselves.
	 */
	private Map<GroupDescriptor, List<FieldDescriptor>> getSoretedFieldsMap(){
		Map<GroupDescriptor, List<FieldDescriptor>> map = new HashMap<>();
		for (FieldDescriptor field : fields) {
			if (field != null){
				addFieldToGroup(map, field.getGroup(), field);
			}
		}
		return map;
	}

	public void setRetrieveLogic(String propertyName,RetrieveLogic logic){
		retrieveLogics.put(propertyName, logic);
	}

	private void createGUI() throws Exception {
		this.setOpaque(false);
		this.getViewport().setOpaque(false);
		this.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	}

	/**
	 * Reuses detailsPane by clearing it, so a rebuild replaces the old labels with new ones.
	 */
	private void createDetailsPaneGUI() throws Exception {

		if (detailsPane != null) {
			detailsPane.removeAll();
		}
		else {
			detailsPane = new JPanel();
		}
		
		if (customPanel == null) {
			customPanel = new JPanel();
			customPanel.setOpaque(false);
			customPanel.setLayout(new FlowLayout());
		}

		detailsPane.setOpaque(false);
		detailsPane.setLayout(new GridBagLayout());

		if (fields != null && fields.size() > 0){


			Map<GroupDescriptor, List<FieldDescriptor>> map = getSoretedFieldsMap();
			Set<GroupDescriptor> groups = map.keySet();
			List<GroupDescriptor> groupList = new ArrayList<>();
			// Ends as the highest column index plus one, e.g. indexes 0, 2 and -1 give 3, and that
			// is the span of full-width groups.
			int gridwidth = 0;
			for (GroupDescriptor groupDescriptor : groups) {
				int colIndex = groupDescriptor.getColIndex();
				if (colIndex != -1 && gridwidth < colIndex){
					gridwidth = colIndex;
				}
				groupList.add(groupDescriptor);
			}
			gridwidth ++;
			//sort groups
			Collections.sort(groupList, GroupDescriptor.GROUP_COMPERATOR);
			GridBagConstraints constraints = new GridBagConstraints(/*gridx*/0, /*gridy*/0, /*gridwidth*/1, /*gridheight*/1,/*weightx*/1.0,/*weighty*/0.0,
					/*anchor*/GridBagConstraints.NORTHWEST,/*fill*/GridBagConstraints.HORIZONTAL,PANEL_INSETS,/*ipadx*/0,/*ipady*/0); 

			// Starts at 0 so column groups placed before any full-width group share row 0 and the
			// first full-width group goes on the row below them.
			int levelGridy = 0;
			for (int i = 0; i < groupList.size() ; i++) {
				GroupDescriptor group = groupList.get(i);
				//sort fields
				List<FieldDescriptor> fieldsList = map.get(group);
				Collections.sort(fieldsList, FieldDescriptor.FIELD_COMPERATOR);
				JPanel panel = getPanel(group, fieldsList);

				// Example with sorted groups A(col 0), B(col 1), C(no col), D(col 0): A goes to
				// (0,0), B to (1,0), C to row 1 spanning both columns, and D to (0,2).
				if (group.getColIndex() != -1){
					constraints.gridx = group.getColIndex();
					constraints.gridy = levelGridy;
					// An empty label with vertical weight below the last field row pushes the rows
					// of a column group to the top of its cell.
					panel.add(new JLabel(), new GridBagConstraints(0, /*gridy*/fieldsList.size(), 1, 1,0.0,1.0, 
							GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,PANEL_INSETS,0,0));
					constraints.gridwidth = 1;
					constraints.fill = GridBagConstraints.VERTICAL;
				}
				else{
					constraints.gridx = 0;
					// Incremented before and after so the full-width group gets a row of its own
					// and later column groups start on the row after it.
					levelGridy ++;
					constraints.gridy = levelGridy;
					constraints.gridwidth = gridwidth;
					constraints.fill = GridBagConstraints.HORIZONTAL;
					levelGridy ++;
				}

				detailsPane.add(panel, constraints);
			}


			// The filler takes the spare vertical space, so the groups stay at the top and
			// customPanel sits just below it.
			constraints.weighty = 1.0;
			levelGridy ++;
			constraints.gridy = levelGridy;
			JPanel dummyPanel = new JPanel();
			dummyPanel.setOpaque(false);
			detailsPane.add(dummyPanel, constraints);
			
			levelGridy ++;
			constraints.gridy = levelGridy;
			constraints.anchor = GridBagConstraints.LINE_START;
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridwidth = 3;
			detailsPane.add(customPanel, constraints);
		}

		this.setViewportView(detailsPane);

	}

	/**
	 * Reads the current text of each value label, so it shows what the last refresh or clearValues
	 * set and expects the panel to have been built first.
	 */
	public String getDetailsInHTMLFormat(){
		StringBuilder stringBuilder = new StringBuilder();


		if (fields != null && fields.size() > 0){

			Map<GroupDescriptor, List<FieldDescriptor>> map = getSoretedFieldsMap();
			Set<GroupDescriptor> groups = map.keySet();
			List<GroupDescriptor> groupList = new ArrayList<>();
			int colSpan = 0;
			for (GroupDescriptor groupDescriptor : groups) {
				int colIndex = groupDescriptor.getColIndex();
				if (colIndex != -1 && colSpan < colIndex){
					colSpan = colIndex;
				}
				groupList.add(groupDescriptor);
			}
			colSpan ++;
			//sort groups
			Collections.sort(groupList, GroupDescriptor.GROUP_COMPERATOR);


			stringBuilder.append("<html>" + "<body style='" + "font-family:" + UIResources.getFontResource("Dialog.BoldLabel.FONT").getName()+"; " + "font-size:" + TOOL_TIP_TEXT_SIZE + "';>");
			stringBuilder.append("<table>");
			stringBuilder.append("<tr>");
			// True while a row of column cells is still open and needs closing before a full-width
			// row or at the end.
			boolean endLine = false;
			for (int i = 0; i < groupList.size() ; i++) {
				GroupDescriptor group = groupList.get(i);
				//sort fields
				List<FieldDescriptor> fieldsList = map.get(group);
				Collections.sort(fieldsList, FieldDescriptor.FIELD_COMPERATOR);
				String strGroup = getGroupInHTMLForamt(group, fieldsList);

				if (group.getColIndex() != -1){
					stringBuilder.append("<td valign='top'>");
					stringBuilder.append(strGroup);
					stringBuilder.append("</td>");
					endLine = true;
				}
				else{
					if (endLine){
						stringBuilder.append("</tr>");
						stringBuilder.append("<tr>");
					}
					endLine = false;
					// Each full-width group closes its row and opens a new one, which can leave a
					// dangling "<tr>" at the end.
					stringBuilder.append("<td colSpan ='" + colSpan + "'>");
					stringBuilder.append(strGroup);
					stringBuilder.append("</td>");
					stringBuilder.append("</tr>");
					stringBuilder.append("<tr>");
				}
			}
			if (endLine){
				stringBuilder.append("</tr>");
			}
			else{
				// Turns a trailing "...</tr><tr>" into "...</tr>" by deleting the four characters
				// just before the final '>'.
				stringBuilder.delete(stringBuilder.length() - 1 - "<tr>".length(), stringBuilder.length() - 1);
			}
			stringBuilder.append("</table>");
			stringBuilder.append("</body></html>");
		}

		return stringBuilder.toString();
	}

	private String getGroupInHTMLForamt(GroupDescriptor group, List<FieldDescriptor> fieldsList){
		StringBuilder stringBuilder = new StringBuilder();

		if (fieldsList != null && fieldsList.size() > 0){
			if (!NO_GROUP.equals(group)){
				if (!"".equals(group.getName())){
					stringBuilder.append("<b>" + GlobalResources.getLocalString(group.getName()) + ":" + "</b>");
				}
			}

			stringBuilder.append("<table>");

			for (FieldDescriptor field : fieldsList) {
				StringBuilder row = new StringBuilder();
				row.append("<tr>");
				if (!field.isHideName()){
					row.append("<td>");
					// A missing resource key is rethrown unless the field is marked as a full
					// name, in which case the raw name is shown.
					try{
						row.append(GlobalResources.getLocalString(field.getName())+":");
					}
					catch(MissingResourceException e){
						if (!field.isFullName()){
							throw e;
						}
						row.append(field.getName()+":");
					}
					row.append("</td>");
				}
				row.append("<td>");
				row.append(field.getValueLabel().getText());
				row.append("</td>");
				row.append("</tr>");
				// A row whose name is hidden and whose value is blank is left out entirely.
				if (!field.isHideName() || !"".equals(field.getValueLabel().getText().trim())){
					stringBuilder.append(row);
				}
			}

			stringBuilder.append("</table>");
		}

		return stringBuilder.toString();
	}

	/**
	 * Returns null for an empty list, but lists from the grouped map always hold at least one
	 * field.
	 */
	private JPanel getPanel(GroupDescriptor group, List<FieldDescriptor> fieldsList) {
		if (fieldsList != null && fieldsList.size() > 0){
			JPanel panel = new JPanel();
			if (!NO_GROUP.equals(group)){
				if (!"".equals(group.getName())){
					// Only a named, real group gets a titled SubGroupPanel; other groups use a
					// plain panel.
					panel = new SubGroupPanel();
					((SubGroupPanel) panel).setTitle(GlobalResources.getLocalString(group.getName()));
				}
			}
			panel.setOpaque(false);
			panel.setLayout(new GridBagLayout());

			int row = 0;
			for (FieldDescriptor field : fieldsList) {
				int col = 0;
				if (!field.isHideName()){
					DialogBoldLabel label = new DialogBoldLabel();
					try{
						label.setText(GlobalResources.getLocalString(field.getName())+":");
					}catch(MissingResourceException e){
						if (!field.isFullName()){
							throw e;
						}
						label.setText(field.getName()+":");
					}
					panel.add(label, new GridBagConstraints(col, row, 1, 1, 0., 0.,
							GridBagConstraints.WEST,GridBagConstraints.NONE,LABEL_INSETS,0 /*ipadx*/,0 /*ipady*/));
					col ++;
				}

				DialogPlainLabel labelValue = new DialogPlainLabel();
				// The descriptor keeps this label, which ties the field to the widget that refresh
				// later writes.
				field.setValueLabel(labelValue);
				panel.add(labelValue , new GridBagConstraints(col, row, 1, 1, 1.0, 0.,
						GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,VALUE_INSETS,0 /*ipadx*/,0 /*ipady*/));
				// The note label goes in the next column after the value and is filled by refresh
				// through getAdditionalStr.
				if (field.hasAdditionalNote()){
					col ++;
					DialogNoteLabel labelNote = new DialogNoteLabel();
					field.setAdditionalNoteLabel(labelNote);
					panel.add(labelNote , new GridBagConstraints(col, row, 1, 1, 1.0, 0.,
							GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,VALUE_INSETS,0 /*ipadx*/,0 /*ipady*/));
				}

				row++;
			}
			return panel;
		}
		return null;
	}


	/**
	 * Uses the result of a RetrieveLogic registered under this name when an entity is set and the
	 * result is not null; otherwise it returns the localized text of the name.
	 */
	public String getAdditionalStr(String propertyName){
		if(entity!=null){
			RetrieveLogic logic = retrieveLogics.get(propertyName);
			if(logic!=null){
				Object obj = logic.getEntityProperty(entity);
				if(obj!=null){
					return obj.toString();
				}
			}
		}
		return GlobalResources.getLocalString(propertyName);
	}

	/**
	 * Errors are caught per field, so one failing property does not stop the rest; before the
	 * panel is built the value labels are absent and each field's failure is only printed.
	 */
	public void refresh(){
		if (fields != null && fields.size() > 0){
			for (FieldDescriptor field : fields) {
				try{
					String name = field.getName();
					Object value = getEntityProperty(name);
					DialogPlainLabel labelValue = field.getValueLabel();
					LabelRenderer renderer = field.getRenderer();
					if (renderer != null){
						// A renderer takes precedence; without one, enumeration values are
						// localized and null becomes an empty string.
						labelValue.setText(renderer.getValue(value));
					}else{
						if (value != null){
							if (value instanceof StringEnumeration || value instanceof StringEnumerationHandleException){
								labelValue.setText(GlobalResources.getLocalString(value));
							}
							else{
								labelValue.setText(value);
							}
						}
						else{
							labelValue.setText("");
						}
					}

					if(field.hasAdditionalNote()){
						DialogNoteLabel labelnote = field.getAdditionalNoteLabel();
						labelnote.setText(this.getAdditionalStr(field.getAdditionalNoteName()));
					}
				}
				catch(RuntimeException e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the label of the first field with a matching name, or null when none matches.
	 */
	public JLabel getValueLabel(String fieldName){
		if (fieldName != null && fields != null && fields.size() > 0){
			for (FieldDescriptor field : fields) {
				if (fieldName.equals(field.getName())){
					return field.getValueLabel();
				}
			}
		}
		return null;
	}

	public void clearValues(){
		if (fields != null && fields.size() > 0){
			for (FieldDescriptor field : fields) {
				try{
					DialogPlainLabel labelValue = field.getValueLabel();
					labelValue.setText("");
				}
				catch(RuntimeException e){
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Keeps the text after the last dot, e.g. "info.status" gives "status"; with no dot
	 * lastIndexOf returns -1, the index is 0 and the whole name is kept.
	 */
	private String getPropertyName(String name){
		int index = name.lastIndexOf('.') + 1;
		if(index >= 0){
			name = name.substring(index , name.length());
		}
		return name;
	}


	/**
	 * Rebuilds the whole layout at once, but the labels stay empty until refresh is called.
	 */
	public void setFields(List<FieldDescriptor> fields) {
		this.fields = fields;
		try {
			createDetailsPaneGUI();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no entity is set.
	 */
	public Object getEntityProperty(String propertyName) {
		Object ret = null;
		if(entity!=null){
			RetrieveLogic logic = retrieveLogics.get(propertyName);
			if(logic!=null){
				ret = logic.getEntityProperty(entity);
			}else{
				// Lookup tries getX, getx, isX and isx in that order, e.g. "info.status" first
				// tries getStatus on the entity's runtime class.
				propertyName = getPropertyName(propertyName);
				Method method = null;; 
				try{
					method = entity.getClass().getMethod("get" + ParseUtil.upperCaseFirstLetter(propertyName));
				}
				catch(NoSuchMethodException exc){
					try{
						method = entity.getClass().getMethod("get" + ParseUtil.lowerCaseFirstLetter(propertyName));
					}
					catch(Exception exc1){
						try{
							method = entity.getClass().getMethod("is" + ParseUtil.upperCaseFirstLetter(propertyName));
						}
						catch(Exception exc2){
							try{
								method = entity.getClass().getMethod("is" + ParseUtil.lowerCaseFirstLetter(propertyName));
							}
							catch(Exception exc3){
								// If none of the four exists, this exception propagates to the
								// caller.
								throw new InternalSoftwareException("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found " +
										"in " + entity.getClass());
							}
						}
					}
				}
				catch(Exception e){
					System.out.println("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found " + "in " + entity.getClass());
					e.printStackTrace();
				}
				try{
					if(entity != null){
						ret = method.invoke(entity);
					}
				}
				catch(Exception exc){
					exc.printStackTrace();
					// Invocation failures are printed and then rethrown wrapped, and refresh
					// catches them per field.
					throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on " + entity.getClass());
				}
			}
		}
		return ret;
	}

	/**
	 * Does not update the labels; call refresh afterwards to show the new entity.
	 */
	public void setEntity(IAgentEntity entity){
		this.entity = entity;
	}

	public IAgentEntity getEntity(){
		return entity;
	}
	
	/**
	 * Components appear below the field groups, but only when the pane was built with at least one
	 * field.
	 */
	public void addComp(Component comp){
		customPanel.add(comp);
	}
}
