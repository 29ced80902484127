/*
 * Holds the GUI's colors, fonts and icons behind string keys and static fields. When the class
 * first initializes, it builds every Icon field from an image file through ResourceLoader. Its
 * static block then calls load, which reads the properties bundle com.dalmetro.pcgui.uiresource
 * into the shared resources map. In that map, entries whose keys end in FONT become Font objects
 * and comma-separated triples become Color objects. Callers pass one of the key constants to
 * getColorResource or getFontResource, which read the map and throw InternalSoftwareException when
 * nothing is stored under the key. The map is static and shared by every caller, and load can be
 * called again later to re-read the bundle into it.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * All members are static. Class initialization builds every icon and then parses the bundle, and
 * it runs on the first method call or the first read of a non-constant field such as an Icon.
 * Reading one of the String key constants alone does not trigger it, because Java inlines
 * compile-time constant strings. A failure during initialization surfaces at that first use as
 * ExceptionInInitializerError, and every later use reports NoClassDefFoundError.
 */
public class UIResources {
	
	/**
	 * Maps each bundle key to either a Font or a Color in one map, so which getter works for a key
	 * depends on how load parsed its value. This declaration must stay above the static block.
	 * Static initializers run in textual order, and load, reached from the static block, would
	 * otherwise find the map still null and fail with a NullPointerException.
	 */
	private static HashMap<String, Object> resources = new HashMap<String, Object>();
	
	// RESOURCE KEYS:
	
	/**
	 * Menu bar background color.
	 */
	public static final String MenuBar_BG					="MenuBar.BG";
	/**
	 * Menu bar foreground ("text") color.
	 */
	public static final String MenuBar_FG					="MenuBar.FG";
	/**
	 * Menu bar font.
	 */
	public static final String MenuBar_FONT					="MenuBar.FONT";
	/**
	 * Title background color in the left TopologyView tree.
	 */
	public static final String Tree_Title_BG					="Tree.Title.BG";
	/**
	 * Title font color in the left TopologyView tree.
	 */
	public static final String Tree_Title_FG					="Tree.Title.FG";
	/**
	 * Title font in the left TopologyView tree.
	 */
	public static final String Tree_Title_FONT				="Tree.Title.FONT";

	/**
	 * History button background in the Topology Tree.
	 */
	public static final String Tree_HistoryButton_BG						= "Tree.HistoryButton.BG";
	/**
	 * History button font color in the Topology Tree.
	 */
	public static final String Tree_HistoryButton_FG						= "Tree.HistoryButton.FG";
	/**
	 * History button font in the Topology Tree.
	 */
	public static final String Tree_HistoryButton_FONT					= "Tree.HistoryButton.FONT";
	
	/**
	 * Scroll bar color of the left Topology Tree in the TopologyView.
	 */
	public static final String Tree_SrcollBar_COLOR					="Tree.SrcollBar.COLOR";

	/**
	 * Background color of the whole left Topology Tree in the TopologyView.
	 */
	public static final String Tree_BG					="Tree.BG";
	
	/**
	 * Font color of the whole left Topology Tree in the TopologyView.
	 */
	public static final String Tree_FG					="Tree.FG";

	/**
	 * Font of the whole left Topology Tree in the TopologyView.
	 */
	public static final String Tree_FONT				="Tree.FONT";
	/**
	 * Selection background in the left TopologyView tree.
	 */
	public static final String Tree_Selection_BG					="Tree.Selection.BG";

	/**
	 * Selection font color in the left TopologyView tree.
	 */	
	public static final String Tree_Selection_FG					="Tree.Selection.FG";
	/**
	 * Selection font in the left TopologyView tree.
	 */
	public static final String Tree_Selection_FONT				="Tree.Selection.FONT";

	/**
	 * Indicator of focus in the left TopologyView tree.
	 */
	public static final String Tree_Focus_Border_COLOR				="Tree.Focus.Border.COLOR";
	
	/**
	 * Like every key constant here, the string value, not the field name, is what load stores and
	 * what the getters look up. The bundle must contain this exact text, case included, for the
	 * resource to be found.
	 */
	public static final String Tree_Critical_FG						="Tree.Critical.FG";
	/**
	 * Font color for disabled entries in the left TopologyView tree.
	 */
	public static final String Tree_Disabled_FG					="Tree.Disabled.FG";

	/**
	 * Color for ScrollBar Thumb of the left TopologyView tree.
	 */
	public static final String Tree_ScrollBar_Thumb_COLOR	="Tree.ScrollBar.Thumb.COLOR";
	/**
	 * Color for ScrollBar ArrowButton of the left TopologyView tree.
	 */
	public static final String Tree_ScrollBar_ArrowButton_COLOR	="Tree.ScrollBar.ArrowButton.COLOR";
	/**
	 * Background of ScrollBar of the left TopologyView tree.
	 */
	public static final String Tree_ScrollBar_BG					="Tree.ScrollBar.BG";
	/**
	 * Color for background when mouse over ScrollBar of the left TopologyView tree.
	 */
	public static final String Tree_ScrollBar_TrackHighlight_COLOR ="Tree.ScrollBar.TrackHighlight.COLOR";
	/**
	 * The key's suffix decides how load parses its value. Keys ending in FONT must hold
	 * "name,style,size" and become Font objects. Any other key whose value contains a comma must
	 * hold "r,g,b" and becomes a Color. An entry without a comma under a non-FONT key is skipped,
	 * and asking for it later fails with "not found".
	 */
	public static final String ObjectArea_AlarmsTable_Frame_COLOR					="ObjectArea.AlarmsTable.Frame.COLOR";
	public static final String ObjectArea_AlarmsTable_Grid_COLOR					="ObjectArea.AlarmsTable.Grid.COLOR";
	public static final String ObjectArea_AlarmsTable_Heading_Border_COLOR		="ObjectArea.AlarmsTable.Heading.Border.COLOR";
	public static final String ObjectArea_AlarmsTable_Heading_BG					="ObjectArea.AlarmsTable.Heading.BG";
	public static final String ObjectArea_AlarmsTable_Heading_FG					="ObjectArea.AlarmsTable.Heading.FG";
	public static final String ObjectArea_AlarmsTable_Heading_FONT					="ObjectArea.AlarmsTable.Heading.FONT";
	public static final String ObjectArea_AlarmsTable_BG							="ObjectArea.AlarmsTable.BG";
	public static final String ObjectArea_AlarmsTable_FG							="ObjectArea.AlarmsTable.FG";
	public static final String ObjectArea_AlarmsTable_FONT							="ObjectArea.AlarmsTable.FONT";
	public static final String ObjectArea_AlarmsTable_Selection_BG				="ObjectArea.AlarmsTable.Selection.BG";
	public static final String ObjectArea_AlarmsTable_Selection_FG				="ObjectArea.AlarmsTable.Selection.FG";
	public static final String ObjectArea_AlarmsTable_Selection_FONT				="ObjectArea.AlarmsTable.Selection.FONT";
	/** Color for bottom corner of scroll for Configuration/Alarms Tab/Current Alarms Table,
	 * Configuration/Service/SLA Table, Maintenance/Performance Monitoring/History Table.
	*/
	public static final String ObjectArea_AlarmsTable_ScrollCorner_COLOR				="ObjectArea.AlarmsTable.ScrollCorner.COLOR";
	
	
	/**
	 * A single color key. Its bundle value must be an "r,g,b" triple, or getColorResource fails
	 * for it.
	 */
	public static final String ObjectArea_BG								="ObjectArea.BG";

	/**
	 * The button keys come as a BG/FG/FONT triple. The first two are fetched with getColorResource
	 * and the third with getFontResource; calling the wrong getter for a key ends in a
	 * ClassCastException.
	 */
	public static final String ObjectArea_Button_BG							="ObjectArea.Button.BG";
	public static final String ObjectArea_Button_FG							="ObjectArea.Button.FG";
	public static final String ObjectArea_Button_FONT						="ObjectArea.Button.FONT";

	/**
	 * Keys for the entity table, parallel to the alarms table keys above but stored under separate
	 * bundle entries, so each can be set independently.
	 */
	public static final String ObjectArea_EntityTable_Frame_COLOR					="ObjectArea.EntityTable.Frame.COLOR";
	public static final String ObjectArea_EntityTable_Grid_COLOR					="ObjectArea.EntityTable.Grid.COLOR";
	/**
	 * The stored text here is "ObjectArea.EntityTable.Heading.Border_COLOR", with an underscore
	 * before COLOR, unlike the dotted form of the alarms table key. The bundle entry must be
	 * spelled the same way to be found.
	 */
	public static final String ObjectArea_EntityTable_Heading_Border_COLOR		="ObjectArea.EntityTable.Heading.Border_COLOR";
	public static final String ObjectArea_EntityTable_Heading_BG					="ObjectArea.EntityTable.Heading.BG";
	public static final String ObjectArea_EntityTable_Heading_FG					="ObjectArea.EntityTable.Heading.FG";
	public static final String ObjectArea_EntityTable_Heading_FONT					="ObjectArea.EntityTable.Heading.FONT";
	public static final String ObjectArea_EntityTable_BG						="ObjectArea.EntityTable.BG";
	public static final String ObjectArea_EntityTable_FG						="ObjectArea.EntityTable.FG";
	public static final String ObjectArea_EntityTable_FONT					="ObjectArea.EntityTable.FONT";
	public static final String ObjectArea_EntityTable_Selection_BG			="ObjectArea.EntityTable.Selection.BG";
 
 	/**
 	 * Selection foreground for the entity table. It is a Color key, so its bundle value must
 	 * contain commas.
 	 */
 	public static final String ObjectArea_EntityTable_Selection_FG			="ObjectArea.EntityTable.Selection.FG";
	public static final String ObjectArea_EntityTable_Selection_FONT			="ObjectArea.EntityTable.Selection.FONT";
	/**
	 * The entity table scroll bar keys below repeat the Tree scroll bar group under their own
	 * prefix, so the two scroll bars can be colored differently.
	 */
	public static final String ObjectArea_EntityTable_DisabledEntity_FG		="ObjectArea.EntityTable.DisabledEntity.FG";
	public static final String ObjectArea_EntityTable_ScrollBar_Thumb_COLOR		="ObjectArea.EntityTable.ScrollBar.Thumb.COLOR";
	public static final String ObjectArea_EntityTable_ScrollBar_ArrowButton_COLOR		="ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR";
	public static final String ObjectArea_EntityTable_ScrollBar_BG				="ObjectArea.EntityTable.ScrollBar.BG";
	public static final String ObjectArea_EntityTable_ScrollBar_TrackHighlight_COLOR		="ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR";

	/**
	 * Label keys. The Error and Disabled variants are separate Color entries, so changing the
	 * normal label color does not change them.
	 */
	public static final String ObjectArea_FieldLabel_FG						="ObjectArea.FieldLabel.FG";
	public static final String ObjectArea_FieldLabel_FONT				="ObjectArea.FieldLabel.FONT";
	public static final String ObjectArea_FieldLabel_Error_FG						="ObjectArea.FieldLabel.Error.FG";
	public static final String ObjectArea_FieldLabelPlain_FG 						="ObjectArea.FieldLabelPlain.FG";

	public static final String ObjectArea_FieldLabelPlain_FONT			="ObjectArea.FieldLabelPlain.FONT";
	public static final String ObjectArea_FieldLabel_Disabled_FG		="ObjectArea.FieldLabel.Disabled.FG";

	/**
	 * Group frame, text color and font. The frame key ends in COLOR and the text key in FG, but
	 * load treats both the same way, as comma triples.
	 */
	public static final String ObjectArea_Group_Frame_COLOR					="ObjectArea.Group.Frame.COLOR";
	public static final String ObjectArea_Group_FG								="ObjectArea.Group.FG";
	public static final String ObjectArea_Group_FONT							="ObjectArea.Group.FONT";

	/**
	 * Link keys. The selected link color is a separate entry from the normal one.
	 */
	public static final String ObjectArea_Link_FG									="ObjectArea.Link.FG";
	public static final String ObjectArea_Link_FONT						="ObjectArea.Link.FONT";
	public static final String ObjectArea_Link_Selected_FG						="ObjectArea.Link.Selected.FG";

	/**
	 * Title keys for the network view come in Enabled and Disabled pairs of FG and BG, so four
	 * color entries plus one font entry must exist in the bundle.
	 */
	public static final String ObjectArea_NetworkView_Title_FONT								="ObjectArea.NetworkView.Title.FONT";
	public static final String ObjectArea_NetworkView_Title_Enabled_FG							="ObjectArea.NetworkView.Title.Enabled.FG";
	public static final String ObjectArea_NetworkView_Title_Enabled_BG							="ObjectArea.NetworkView.Title.Enabled.BG";
	public static final String ObjectArea_NetworkView_Title_Disabled_FG							="ObjectArea.NetworkView.Title.Disabled.FG";
	public static final String ObjectArea_NetworkView_Title_Disabled_BG							="ObjectArea.NetworkView.Title.Disabled.BG";

	/**
	 * Further network view label keys. The FONT and FG entries for the same label are parsed
	 * independently, and either may be missing without affecting the other.
	 */
	public static final String ObjectArea_NetworkView_TitleHSL_Disabled_FG						="ObjectArea.NetworkView.TitleHSL.Disabled.FG";
	public static final String ObjectArea_NetworkView_FieldLabelPlain_FONT					="ObjectArea.NetworkView.FieldLabelPlain.FONT";
	public static final String ObjectArea_NetworkView_FieldLabelPlain_FG						="ObjectArea.NetworkView.FieldLabelPlain.FG";
	public static final String ObjectArea_NetworkView_LabelDisabled_FG						="ObjectArea.NetworkView.LabelDisabled.FG";

	public static final String ObjectArea_NetworkView_FieldLabelBold_FG							="ObjectArea.NetworkView.FieldLabelBold.FG";
	public static final String ObjectArea_NetworkView_FieldLabelBold_FONT						="ObjectArea.NetworkView.FieldLabelBold.FONT";


	/**
	 * Link label keys for the network view, separate from ObjectArea.Link above.
	 */
	public static final String ObjectArea_NetworkView_LinkLabel_FG				="ObjectArea.NetworkView.LinkLabel.FG";
	public static final String ObjectArea_NetworkView_LinkLabel_FONT			="ObjectArea.NetworkView.LinkLabel.FONT";
	/**
	 * Red label color. The name gives no value; the actual color comes only from the bundle
	 * triple.
	 */
	public static final String ObjectArea_RedLabel_FG								="ObjectArea.RedLabel.FG";
	public static final String ObjectArea_Section_BG							="ObjectArea.Section.BG";
	public static final String ObjectArea_Section_FG							="ObjectArea.Section.FG";
	public static final String ObjectArea_Section_Disabled_FG							="ObjectArea.Section.Disabled.FG";
	public static final String ObjectArea_Section_FONT							="ObjectArea.Section.FONT";
	public static final String ObjectArea_Title_BG						="ObjectArea.Title.BG";
	public static final String ObjectArea_Title_FG						="ObjectArea.Title.FG";
	public static final String ObjectArea_Title_FONT					="ObjectArea.Title.FONT";
	public static final String ObjectArea_Tooltip_BG										="ObjectArea.Tooltip.BG";
	public static final String ObjectArea_Tooltip_FG										="ObjectArea.Tooltip.FG";
	public static final String ObjectArea_Tooltip_FONT									="ObjectArea.Tooltip.FONT";

	/**
	 * Value, note and red note label keys. Each FONT entry must follow "name,style,size" and each
	 * FG entry "r,g,b".
	 */
	public static final String ObjectArea_ValueLabel_FG									 ="ObjectArea.ValueLabel.FG";
	public static final String ObjectArea_ValueLabel_FONT									="ObjectArea.ValueLabel.FONT";
	public static final String ObjectArea_ValueLabelBold_FG							     ="ObjectArea.ValueLabelBold.FG";
	public static final String ObjectArea_ValueLabelBold_FONT						     ="ObjectArea.ValueLabelBold.FONT";
	public static final String ObjectArea_NoteLabel_FONT							 ="ObjectArea.NoteLabel.FONT";
	public static final String ObjectArea_NoteLabel_FG									 ="ObjectArea.NoteLabel.FG";
	public static final String ObjectArea_NoteRedLabel_FG								 ="ObjectArea.NoteRedLabel.FG";
	/**
	 * Keys for the network alarms view. Its title and table entries mirror the ObjectArea alarms
	 * table group with a NetworkAlarms prefix.
	 */
	public static final String NetworkAlarms_BG = "NetworkAlarms.BG";
	public static final String NetworkAlarms_Title_BG = "NetworkAlarms.Title.BG";
	public static final String NetworkAlarms_Title_FG = "NetworkAlarms.Title.FG";
	public static final String NetworkAlarms_Title_FONT = "NetworkAlarms.Title.FONT";
	/**
	 * The network alarms table keys are resolved separately from the ObjectArea alarms table keys,
	 * even where the suffixes match.
	 */
	public static final String NetworkAlarms_AlarmsTable_Frame_COLOR = "NetworkAlarms.AlarmsTable.Frame.COLOR";
	public static final String NetworkAlarms_AlarmsTable_Grid_COLOR = "NetworkAlarms.AlarmsTable.Grid.COLOR";
	public static final String NetworkAlarms_AlarmsTable_Heading_Border_COLOR = "NetworkAlarms.AlarmsTable.Heading.Border.COLOR";
	public static final String NetworkAlarms_AlarmsTable_Heading_BG = "NetworkAlarms.AlarmsTable.Heading.BG";
	public static final String NetworkAlarms_AlarmsTable_Heading_FG = "NetworkAlarms.AlarmsTable.Heading.FG";
	public static final String NetworkAlarms_AlarmsTable_Heading_FONT = "NetworkAlarms.AlarmsTable.Heading.FONT";
	public static final String NetworkAlarms_AlarmsTable_BG = "NetworkAlarms.AlarmsTable.BG";
	public static final String NetworkAlarms_AlarmsTable_FG = "NetworkAlarms.AlarmsTable.FG";
	public static final String NetworkAlarms_AlarmsTable_FONT = "NetworkAlarms.AlarmsTable.FONT";
	public static final String NetworkAlarms_AlarmsTable_Selection_BG = "NetworkAlarms.AlarmsTable.Selection.BG";
	public static final String NetworkAlarms_AlarmsTable_Selection_FG = "NetworkAlarms.AlarmsTable.Selection.FG";
	public static final String NetworkAlarms_AlarmsTable_Selection_FONT = "NetworkAlarms.AlarmsTable.Selection.FONT";
	/** Color for bottom corner of scroll for Network Alarms Tab/Current Alarms Table,
	 * Maintenance/Performance Monitoring/History Table.<br>
	 *
	*/
	public static final String NetworkAlarms_AlarmsTable_ScrollCorner_COLOR="NetworkAlarms.AlarmsTable.ScrollCorner.COLOR";
	/** Font for label in Network Alarms view.<br>
	 *
	*/
	public static final String NetworkAlarms_Label_FONT="NetworkAlarms.Label.FONT";
	/** Font color for label in Network Alarms view.<br>
	 *
	*/
	public static final String NetworkAlarms_Label_FG="NetworkAlarms.Label.FG";
	/** Font color for disabled label in Network Alarms view.<br>
	 *
	*/
	public static final String NetworkAlarms_LabelDisabled_FG="NetworkAlarms.LabelDisabled.FG";
	/** Color for external border of Network Alarms table severity column cells.<br>
	 *
	*/
	public static final String NetworkAlarms_LittleTable_SeverityCellExtBorder_COLOR="NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR";
	/** Color for internal border of Network Alarms table severity column cells.<br>
	 * 
	*/
	public static final String NetworkAlarms_LittleTable_SeverityCellIntBorder_COLOR="NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR";
	/** Background color of Network Alarms table severity column cells.<br>
	 *
	*/
	public static final String NetworkAlarms_LittleTable_SeverityCell_BG="NetworkAlarms.LittleTable.SeverityCell.BG";
	/** Font for in Network Alarms table number column cells.<br>
	 *
	*/
	public static final String NetworkAlarms_LittleTable_CountCell_FONT="NetworkAlarms.LittleTable.CountCell.FONT";
	/** Font color in Network Alarms table number column cells with severity less then critical.<br>
	 *
	*/
	public static final String NetworkAlarms_LittleTable_CountCell_FG="NetworkAlarms.LittleTable.CountCell.FG";

	/** Font color in Network Alarms table number column cells with critical severity.<br>
	 *
	 */
	public static final String NetworkAlarms_LittleTable_CountCellCritical_FG="NetworkAlarms.LittleTable.CountCellCritical.FG";
	/** Background color in Network Alarms table number column cells.<br>
	 *
	*/
	public static final String NetworkAlarms_LittleTable_CountCell_BG="NetworkAlarms.LittleTable.CountCell.BG";
	/** Color for external border in Network Alarms table number column cells.<br>
	 *
	*/
	public static final String NetworkAlarms_LittleTable_CountCellExtBorder_COLOR="NetworkAlarms.LittleTable.CountCellExtBorder.COLOR";
	/** Color for internal border in Network Alarms table number column cells.<br>
	 * 
	*/
	public static final String NetworkAlarms_LittleTable_CountCellIntBorder_COLOR="NetworkAlarms.LittleTable.CountCellIntBorder.COLOR";

	/**
	 * Five status bar colors named by hue. The hue words are only part of the key; the color
	 * actually drawn is whatever triple the bundle holds.
	 */
	public static final String NetworkAlarms_AlarmsStatusBarTable_RED_COLOR = "NetworkAlarms.AlarmsStatusBarTable.RED.COLOR";
	public static final String NetworkAlarms_AlarmsStatusBarTable_GREEN_COLOR = "NetworkAlarms.AlarmsStatusBarTable.GREEN.COLOR";
	public static final String NetworkAlarms_AlarmsStatusBarTable_ORANGE_COLOR = "NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR";
	public static final String NetworkAlarms_AlarmsStatusBarTable_YELLOW_COLOR = "NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR";
	public static final String NetworkAlarms_AlarmsStatusBarTable_BLUE_COLOR = "NetworkAlarms.AlarmsStatusBarTable.BLUE.COLOR";


	/**
	 * Progress bar keys, covering the outer border, the label and the bar itself, with separate
	 * border colors for the outer frame and the bar.
	 */
	public static final String ProgressBar_Border_COLOR = "ProgressBar.Border.COLOR";
	public static final String ProgressBar_Label_FONT 	="ProgressBar.Label.FONT";
	public static final String ProgressBar_Label_FG		="ProgressBar.Label.FG";
	public static final String ProgressBar_Label_BG		="ProgressBar.Label.BG";
	public static final String ProgressBar_Bar_Border_COLOR="ProgressBar.Bar.Border.COLOR";
	public static final String ProgressBar_Bar_BG		="ProgressBar.Bar.BG";
	public static final String ProgressBar_Bar_FG		="ProgressBar.Bar.FG";

	/**
	 * Message dialog keys. The window border is a COLOR key and the window background a BG key;
	 * both are parsed as triples.
	 */
	public static final String MessageDialog_Message_FONT="MessageDialog.Message.FONT";
	public static final String MessageDialog_Message_FG="MessageDialog.Message.FG";
	public static final String MessageDialog_Button_FONT="MessageDialog.Button.FONT";
	public static final String MessageDialog_Button_FG="MessageDialog.Button.FG";
	public static final String MessageDialog_Window_BG="MessageDialog.Window.BG";
	public static final String MessageDialog_Window_Border_COLOR="MessageDialog.Window.Border.COLOR";

	/**
	 * General dialog button keys, distinct from the message dialog button keys above.
	 */
	public static final String Dialog_Button_FONT="Dialog.Button.FONT";
	public static final String Dialog_Button_FG="Dialog.Button.FG";
	public static final String Dialog_Button_BG="Dialog.Button.BG";

	/**
	 * Border and window background for general dialogs.
	 */
	public static final String Dialog_Border_COLOR="Dialog.Border.COLOR";
	public static final String Dialog_Window_BG="Dialog.Window.BG";

	/**
	 * Subgroup title font and color for dialogs.
	 */
	public static final String Dialog_SubGroupTitle_FONT="Dialog.SubGroupTitle.FONT";
	public static final String Dialog_SubGroupTitle_FG="Dialog.SubGroupTitle.FG";

	/**
	 * Plain and bold dialog label keys, each a FONT/FG pair. UserInput has only a FONT entry.
	 */
	public static final String Dialog_PlainLabel_FONT="Dialog.PlainLabel.FONT";
	public static final String Dialog_PlainLabel_FG="Dialog.PlainLabel.FG";
	public static final String Dialog_BoldLabel_FONT="Dialog.BoldLabel.FONT";
	public static final String Dialog_BoldLabel_FG="Dialog.BoldLabel.FG";
	public static final String Dialog_UserInput_FONT="Dialog.UserInput.FONT";

	/**
	 * Note label font and color for dialogs.
	 */
	public static final String Dialog_NoteLabel_FONT="Dialog.NoteLabel.FONT";
	public static final String Dialog_NoteLabel_FG="Dialog.NoteLabel.FG";

	/**
	 * Text field background for dialogs, parsed as an "r,g,b" triple.
	 */
	public static final String Dialog_TextField_BG="Dialog.TextField.BG";

	/**
	 * Wizard keys: one background plus a button FONT/FG/BG triple.
	 */
	public static final String Wizard_BG="Wizard.BG";
	public static final String Wizard_Button_FONT="Wizard.Button.FONT";
	public static final String Wizard_Button_FG="Wizard.Button.FG";
	public static final String Wizard_Button_BG="Wizard.Button.BG";

	/**
	 * TL1 log area keys come in FG/FONT pairs per message kind. The key text keeps the spelling
	 * "Autonomus", and the bundle must use it exactly.
	 */
	public static final String TL1Log_LogArea_Autonomus_FG="TL1Log.LogArea.Autonomus.FG";
	public static final String TL1Log_LogArea_Autonomus_FONT="TL1Log.LogArea.Autonomus.FONT";
	public static final String TL1Log_LogArea_Echo_FG="TL1Log.LogArea.Echo.FG";
	public static final String TL1Log_LogArea_Echo_FONT="TL1Log.LogArea.Echo.FONT";
	public static final String TL1Log_LogArea_Error_FG="TL1Log.LogArea.Error.FG";
	public static final String TL1Log_LogArea_Error_FONT="TL1Log.LogArea.Error.FONT";
	public static final String TL1Log_LogArea_Response_FG="TL1Log.LogArea.Response.FG";
	public static final String TL1Log_LogArea_Response_FONT="TL1Log.LogArea.Response.FONT";
	public static final String TL1Log_LogArea_Exception_FG="TL1Log.LogArea.Exception.FG";
	public static final String TL1Log_LogArea_Exception_FONT="TL1Log.LogArea.Exception.FONT";
	/**
	 * Window, tab label and log area keys for the TL1 log.
	 */
	public static final String TL1Log_Window_BG="TL1Log.Window.BG";
	public static final String TL1Log_TabLabel_FG="TL1Log.TabLabel.FG";
	public static final String TL1Log_TabLabel_FONT="TL1Log.TabLabel.FONT";
	public static final String TL1Log_LogArea_BG="TL1Log.LogArea.BG";

	/**
	 * TL1 command window and text keys.
	 */
	public static final String TL1Command_Window_BG="TL1Command.Window.BG";
	public static final String TL1Command_Text_BG="TL1Command.Text.BG";
	public static final String TL1Command_Text_FG="TL1Command.Text.FG";
	public static final String TL1Command_Text_FONT="TL1Command.Text.FONT";

	/**
	 * Date font and color in the status bar.
	 */
	public static final String StatusBar_Date_FONT="StatusBar.Date.FONT";
	public static final String StatusBar_Date_FG="StatusBar.Date.FG";

	/**
	 * IP search dialog table keys. Its table font is a single FONT entry, separate from the
	 * heading font.
	 */
	public static final String IPSearchDialog_Table_FONT="IPSearchDialog.Table.FONT";
	public static final String IPSearchDialog_Table_Heading_BG="IPSearchDialog.Table.Heading.BG";
	public static final String IPSearchDialog_Table_Heading_FG="IPSearchDialog.Table.Heading.FG";
	public static final String IPSearchDialog_Table_Heading_FONT="IPSearchDialog.Table.Heading.FONT";
	public static final String IPSearchDialog_Table_Heading_Border_COLOR="IPSearchDialog.Table.Heading.Border.COLOR";
	public static final String IPSearchDialog_Table_Frame_COLOR="IPSearchDialog.Table.Frame.COLOR";
	public static final String IPSearchDialog_Table_Grid_COLOR="IPSearchDialog.Table.Grid.COLOR";

	/**
	 * The key text uses the mixed-case prefix "JTabbedPane" and ends in FONT, so load parses it as
	 * a Font.
	 */
	public static final String JTABBEDPANE_FONT="JTabbedPane.FONT";

	/**
	 * Each Icon field is built during class initialization, in declaration order and before the
	 * static block calls load. Every image file is therefore resolved at the class's first use,
	 * even if only one color or font is wanted. An exception in any of these initializers aborts
	 * class initialization as a whole.
	 */
	public static final Icon ICON_TOPFRAME = new ImageIcon(ResourceLoader.getResource("topframe_icon.gif"));
	/**
	 * A second top-frame icon taken from a separate image file.
	 */
	public static final Icon ICON_TOPFRAME_32X_32X = new ImageIcon(ResourceLoader.getResource("topframe_icon_32x_32x.gif"));

	/**
	 * A static icon shared by every user of the class; the field cannot be reassigned.
	 */
	public static final Icon ICON_ALARM_CUTOFF = new ImageIcon(ResourceLoader.getResource("alarm_cutoff.gif"));

	/**
	 * Table icons per alarm severity, one image file each.
	 */
	public static final Icon ICON_ALARM_CR_TABLE = new ImageIcon(ResourceLoader.getResource("table_CR.gif"));
	public static final Icon ICON_ALARM_MG_TABLE = new ImageIcon(ResourceLoader.getResource("table_MJ.gif"));
	public static final Icon ICON_ALARM_MN_TABLE = new ImageIcon(ResourceLoader.getResource("table_mn.gif"));
	public static final Icon ICON_ALARM_CL_TABLE = new ImageIcon(ResourceLoader.getResource("table_CL.gif"));
	public static final Icon ICON_ALARM_NA_TABLE = new ImageIcon(ResourceLoader.getResource("table_nonalarm.gif"));
	/**
	 * Loads the same file as ICON_ALARM_NA_TABLE into a separate ImageIcon. The two look identical
	 * but are different objects, so comparing them with == gives false.
	 */
	public static final Icon ICON_ALARM_NR_TABLE = new ImageIcon(ResourceLoader.getResource("table_nonalarm.gif"));
	/**
	 * Uses the same image file as ICON_STATUS_MAINTENANCE_TREE, again as a separate ImageIcon
	 * object.
	 */
	public static final Icon ICON_ALARM_MAINTENANCE_TABLE = new ImageIcon(ResourceLoader.getResource("tree_maintenance.gif"));

	/**
	 * Tree icons per status, one file per state.
	 */
	public static final Icon ICON_STATUS_CR_TREE = new ImageIcon(ResourceLoader.getResource("tree_CR.gif"));
	public static final Icon ICON_STATUS_MG_TREE = new ImageIcon(ResourceLoader.getResource("tree_MJ.gif"));
	public static final Icon ICON_STATUS_MN_TREE = new ImageIcon(ResourceLoader.getResource("tree_mn.gif"));
	public static final Icon ICON_STATUS_ACCESSIBLE_TREE = new ImageIcon(ResourceLoader.getResource("tree_accessible.gif"));
	public static final Icon ICON_STATUS_INACCESSIBLE_TREE = new ImageIcon(ResourceLoader.getResource("tree_inaccessible.gif"));
	public static final Icon ICON_STATUS_MAINTENANCE_TREE = new ImageIcon(ResourceLoader.getResource("tree_maintenance.gif"));

	/**
	 * Single icon for the maintenance view.
	 */
	public static final Icon ICON_MAINTENANCE_VIEW = new ImageIcon(ResourceLoader.getResource("maintenance.gif"));

	/**
	 * Error icon for the message dialog.
	 */
	public static final Icon ICON_ERROR_MESSAGE_DIALOG = new ImageIcon(ResourceLoader.getResource("error.gif"));

	/**
	 * The hide and show peer buttons use two distinct arrow images.
	 */
	public static final Icon ICON_HIDE_PEER_BUTTON_DIALOG = new ImageIcon(ResourceLoader.getResource("hidepeer_arrow.gif"));
	public static final Icon ICON_SHOW_PEER_BUTTON_DIALOG = new ImageIcon(ResourceLoader.getResource("showpeer_arrow.gif"));

	/**
	 * Checkbox icons for selected, multiple-selected, unselected and the two disabled states, each
	 * from its own file.
	 */
	public static final Icon ICON_CHECKBOX_SELECTED = new ImageIcon(ResourceLoader.getResource("checkbox_selected.gif"));
	public static final Icon ICON_CHECKBOX_SELECTED_MULTIPLE = new ImageIcon(ResourceLoader.getResource("checkbox_selected_multiple.gif"));
	public static final Icon ICON_CHECKBOX_UNSELECTED = new ImageIcon(ResourceLoader.getResource("checkbox_unselected.gif"));
	public static final Icon ICON_CHECKBOX_UNSELECTED_DISABLED = new ImageIcon(ResourceLoader.getResource("checkbox_unselected_inaccessible.gif"));
	public static final Icon ICON_CHECKBOX_SELECTED_DISABLED = new ImageIcon(ResourceLoader.getResource("checkbox_selected_inaccessible.gif"));

	/**
	 * Summary-area icons pair each normal device image with an inaccessible variant.
	 */
	public static final Icon ICON_SUMMARY_AREA_NE = new ImageIcon(ResourceLoader.getResource("summary_device.gif"));
	public static final Icon ICON_SUMMARY_AREA_NE_100E = new ImageIcon(ResourceLoader.getResource("summary_device100e.gif"));
	public static final Icon ICON_SUMMARY_AREA_NE_100E_E1 = new ImageIcon(ResourceLoader.getResource("summary_device100e_e1.gif"));
	public static final Icon ICON_SUMMARY_AREA_NE_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("summary_device_inaccessible.gif"));
	public static final Icon ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E = new ImageIcon(ResourceLoader.getResource("summary_device_inaccessible100e.gif"));
	public static final Icon ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1 = new ImageIcon(ResourceLoader.getResource("summary_device_inaccessible100e_e1.gif"));
	/**
	 * HSL summary icons. The down state is read from the file name "summury_hsl_down.gif", spelled
	 * exactly as written.
	 */
	public static final Icon ICON_SUMMARY_AREA_HSL = new ImageIcon(ResourceLoader.getResource("summary_hsl.gif"));
	public static final Icon ICON_SUMMARY_AREA_HSL_DOWN = new ImageIcon(ResourceLoader.getResource("summury_hsl_down.gif"));

	/**
	 * Network view device icons, with a separate inaccessible image per variant below.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE = new ImageIcon(ResourceLoader.getResource("network_device.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_100E = new ImageIcon(ResourceLoader.getResource("network_device100e.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_130 = new ImageIcon(ResourceLoader.getResource("network_device130.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_3000 = new ImageIcon(ResourceLoader.getResource("network_device3000.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_400 = new ImageIcon(ResourceLoader.getResource("network_device400.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_100E_E1 = new ImageIcon(ResourceLoader.getResource("network_device100e_e1.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_CPE = new ImageIcon(ResourceLoader.getResource("network_device_cpe.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("network_device_inaccessible.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_3000 = new ImageIcon(ResourceLoader.getResource("network_device_inaccessible3000.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_400 = new ImageIcon(ResourceLoader.getResource("network_device_inaccessible400.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E = new ImageIcon(ResourceLoader.getResource("network_device_inaccessible100e.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_130 = new ImageIcon(ResourceLoader.getResource("network_device_inaccessible130.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1 = new ImageIcon(ResourceLoader.getResource("network_device_inaccessible100e_e1.gif"));
	/**
	 * Reads cpe_big.gif, the same file as ICON_NETWORK_VIEW_NE_50_BIG further down, into a
	 * separate ImageIcon.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_50 = new ImageIcon(ResourceLoader.getResource("cpe_big.gif"));
	/**
	 * Reads cpe_big_disable.gif, which several other inaccessible BIG fields below also load, each
	 * into its own ImageIcon.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_50 = new ImageIcon(ResourceLoader.getResource("cpe_big_disable.gif"));

	/**
	 * HSL icons plus PC, laptop and serial line icons, each as an on/off pair of image files.
	 */
	public static final Icon ICON_NETWORK_VIEW_HSL = new ImageIcon(ResourceLoader.getResource("network_hsl.gif"));
	public static final Icon ICON_NETWORK_VIEW_HSL_DOWN = new ImageIcon(ResourceLoader.getResource("network_hsl_down.gif"));
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_ON = new ImageIcon(ResourceLoader.getResource("network_pc_line_on.gif"));
	public static final Icon ICON_NETWORK_VIEW_LAPTOP_LINE_ON = new ImageIcon(ResourceLoader.getResource("network_laptop_line_on.gif"));
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_OFF = new ImageIcon(ResourceLoader.getResource("network_pc_line_off.gif"));
	public static final Icon ICON_NETWORK_VIEW_LAPTOP_LINE_OFF = new ImageIcon(ResourceLoader.getResource("network_laptop_line_off.gif"));
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_ON_100E = new ImageIcon(ResourceLoader.getResource("network_pc_line_on100e.gif"));
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_OFF_100E = new ImageIcon(ResourceLoader.getResource("network_pc_line_off100e.gif"));
	public static final Icon ICON_NETWORK_VIEW_SERIAL_LINE_ON = new ImageIcon(ResourceLoader.getResource("network_serial_line_on.gif"));
	public static final Icon ICON_NETWORK_VIEW_SERIAL_LINE_OFF = new ImageIcon(ResourceLoader.getResource("network_serial_line_off.gif"));
	/**
	 * The ICPE variants of the serial line icons use their own image files.
	 */
	public static final Icon ICON_NETWORK_VIEW_SERIAL_LINE_ON_ICPE = new ImageIcon(ResourceLoader.getResource("network_serial_line_on_icpe.gif"));
	public static final Icon ICON_NETWORK_VIEW_SERIAL_LINE_OFF_ICPE = new ImageIcon(ResourceLoader.getResource("network_serial_line_off_icpe.gif"));
	/**
	 * Laptop and PC icons without a line, again as on/off pairs.
	 */
	public static final Icon ICON_NETWORK_VIEW_LAPTOP_ON = new ImageIcon(ResourceLoader.getResource("network_laptop_on.gif"));
	public static final Icon ICON_NETWORK_VIEW_LAPTOP_OFF = new ImageIcon(ResourceLoader.getResource("network_laptop_off.gif"));
	public static final Icon ICON_NETWORK_VIEW_PC_ON = new ImageIcon(ResourceLoader.getResource("network_pc_on.gif"));
	public static final Icon ICON_NETWORK_VIEW_PC_OFF = new ImageIcon(ResourceLoader.getResource("network_pc_off.gif"));

	/**
	 * Two separate images used for the object name area.
	 */
	public static final Icon ICON_OBJECT_NAME_BG = new ImageIcon(ResourceLoader.getResource("object_name_bg.gif"));
	public static final Icon ICON_OBJECT_NAME_UNDERLINES = new ImageIcon(ResourceLoader.getResource("object_name_underlines.gif"));

	/**
	 * Logo icons; the help version comes from its own file.
	 */
	public static final Icon ICON_DALMETRO_LOGO = new ImageIcon(ResourceLoader.getResource("dalmetro_logo.gif"));
	public static final Icon ICON_HELP_DALMETRO_LOGO = new ImageIcon(ResourceLoader.getResource("dalmetro_logo_help.gif"));

	/**
	 * A gradient image for the network alarms view.
	 */
	public static final Icon ICON_NET_ALARMS_GRADIENT = new ImageIcon(ResourceLoader.getResource("net_alarms_gradient.gif"));

	/**
	 * A separator image pair: a gradient and an underline.
	 */
	public static final Icon ICON_SEPARATED_GRADIENT = new ImageIcon(ResourceLoader.getResource("separated_gradient.gif"));
	public static final Icon ICON_SEPARATED_UNDERLINE = new ImageIcon(ResourceLoader.getResource("separated_underline.gif"));
	
	// actually METALIGHT1300:
	public static final Icon ICON_NETWORK_VIEW_NE_1300_23_G = new ImageIcon(ResourceLoader.getResource("Metalight1300-23G.gif"));
	/**
	 * The 23 icons come in four variants: G and plain, each with an accessible and an inaccessible
	 * ("_dis") file.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_1300_23 = new ImageIcon(ResourceLoader.getResource("Metalight1300-23.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_1300_23_G = new ImageIcon(ResourceLoader.getResource("Metalight1300-23G_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_1300_23 = new ImageIcon(ResourceLoader.getResource("Metalight1300-23_dis.gif"));

	// actually METALIGHT1300:
	public static final Icon ICON_NETWORK_VIEW_NE_1300_19_G = new ImageIcon(ResourceLoader.getResource("Metalight1300-19G.gif"));
	/**
	 * Same four-variant layout as the 23 group, using the 19 image files.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_1300_19 = new ImageIcon(ResourceLoader.getResource("Metalight1300-19.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_1300_19_G = new ImageIcon(ResourceLoader.getResource("Metalight1300-19G_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_1300_19 = new ImageIcon(ResourceLoader.getResource("Metalight1300-19_dis.gif"));

	/**
	 * Previous, next and close icons for the wizard.
	 */
	public static final Icon ICON_WIZARD_PREV = new ImageIcon(ResourceLoader.getResource("setup_arrow_prev.gif"));
	public static final Icon ICON_WIZARD_NEXT = new ImageIcon(ResourceLoader.getResource("setup_arrow_next.gif"));
	public static final Icon ICON_WIZARD_CLOSE = new ImageIcon(ResourceLoader.getResource("setup_close.gif"));

	/**
	 * LED icons for in and out, each with an on and an off image.
	 */
	public static final Icon ICON_LED_IN_ON = new ImageIcon(ResourceLoader.getResource("led_in_on.gif"));
	public static final Icon ICON_LED_IN_OFF = new ImageIcon(ResourceLoader.getResource("led_in_off.gif"));
	public static final Icon ICON_LED_OUT_ON = new ImageIcon(ResourceLoader.getResource("led_out_on.gif"));
	public static final Icon ICON_LED_OUT_OFF = new ImageIcon(ResourceLoader.getResource("led_out_off.gif"));

	/**
	 * Single icons for a time error and for help info.
	 */
	public static final Icon ICON_TIMEERROR = new ImageIcon(ResourceLoader.getResource("time_error.gif"));

	public static final Icon ICON_HELP_INFO = new ImageIcon(ResourceLoader.getResource("help_icon.gif"));

	/**
	 * The BIG inaccessible icon here and in the 60, 58R, 650 and 62xi groups below all load
	 * cpe_big_disable.gif. Replacing that file changes all of them at once.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_50_BIG = new ImageIcon(ResourceLoader.getResource("cpe_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_big_disable.gif"));
	/**
	 * ICON_NETWORK_VIEW_NE_50_SMALL reads network_device_cpe.gif, the same file as
	 * ICON_NETWORK_VIEW_NE_CPE above.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_50_SMALL = new ImageIcon(ResourceLoader.getResource("network_device_cpe.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_50_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("network_device_cpe_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_50_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("ml50-Topology.gif"));

	/**
	 * Shares no file with the 60 group that follows.
	 */
	public static final Icon ICON_TOPOLOGY_VIEW_REP_XR239 = new ImageIcon(ResourceLoader.getResource("xr239.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_60_BIG = new ImageIcon(ResourceLoader.getResource("ml600_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_big_disable.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_60_SMALL = new ImageIcon(ResourceLoader.getResource("ml600_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("ml600_small_dis.gif"));
	/**
	 * The 60 topology icon has an inaccessible variant from cpe_topology_disable.gif, which the
	 * 650 and 62xi groups also load.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_60_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("ml600-Topology.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_60_TOPOLOGY_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_topology_disable.gif"));

	/**
	 * The 58R group reads files with the "ml58B" prefix and, unlike the 60 group, has no
	 * inaccessible topology icon.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_58R_BIG = new ImageIcon(ResourceLoader.getResource("ml58B_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_58R_BIG_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_big_disable.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_58R_SMALL = new ImageIcon(ResourceLoader.getResource("ml58B_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_58R_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("ml58B_small_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_58R_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("ml58B-Topology.gif"));

	/**
	 * Topology icon for the 19 group, separate from the 19 icons above.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_1300_19_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("Metalight1300-19-Topology.gif"));
	
	/**
	 * Small 130 icons with accessible and disabled images.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_130_SMALL = new ImageIcon(ResourceLoader.getResource("Metalight130_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_130_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("Metalight130_small_disable.gif"));
	
	/**
	 * The 650 group follows the same six-icon layout as the 60 group.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_650_BIG = new ImageIcon(ResourceLoader.getResource("ml650_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_650_BIG_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_big_disable.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_650_SMALL = new ImageIcon(ResourceLoader.getResource("ml650_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_650_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("ml650_small_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_650_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("ml650-Topology.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_650_TOPOLOGY_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_topology_disable.gif"));
	
	/**
	 * The 62xi group also uses six icons; its topology file name uses an underscore
	 * ("ml62xi_Topology.gif").
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_62xi_BIG = new ImageIcon(ResourceLoader.getResource("ml62xi_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_62xi_BIG_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_big_disable.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_62xi_SMALL = new ImageIcon(ResourceLoader.getResource("ml62xi_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_62xi_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("ml62xi_small_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_62xi_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("ml62xi_Topology.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_62xi_TOPOLOGY_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("cpe_topology_disable.gif"));
	
	/**
	 * The 530 group has a big icon and a small pair only, so it has no inaccessible big or
	 * topology fields.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_530_BIG = new ImageIcon(ResourceLoader.getResource("ml530_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_530_SMALL = new ImageIcon(ResourceLoader.getResource("ml530_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_530_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("ml530_small_dis.gif"));
	
	/**
	 * The ICPE group uses its own disabled images rather than the shared cpe_big_disable.gif and
	 * cpe_topology_disable.gif.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_ICPE_BIG = new ImageIcon(ResourceLoader.getResource("icpe_big.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_ICPE_BIG_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("icpe_big_disable.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_ICPE_SMALL = new ImageIcon(ResourceLoader.getResource("icpe_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_ICPE_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("icpe_small_disable.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_ICPE_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("icpe_topology.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_ICPE_TOPOLOGY_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("icpe_topology_disable.gif"));
	
	/**
	 * Single play icon.
	 */
	public static final Icon ICON_PLAY = new ImageIcon(ResourceLoader.getResource("play.gif"));
	
	/**
	 * TDR icons, read from .jpg files instead of .gif.
	 */
	public static final Icon ICON_TDR_SHORT = new ImageIcon(ResourceLoader.getResource("short_tdr.jpg"));
	public static final Icon ICON_TDR_OPEN = new ImageIcon(ResourceLoader.getResource("open_tdr.jpg"));
	public static final Icon ICON_TDR_NORMAL = new ImageIcon(ResourceLoader.getResource("Normal_tdr.jpg"));
	public static final Icon ICON_TDR_TIP_TO_GROUND = new ImageIcon(ResourceLoader.getResource("Tip_to_Ground_tdr.jpg"));
	public static final Icon ICON_TDR_BRIDGE_TAP = new ImageIcon(ResourceLoader.getResource("Bridge_Tap_tdr.jpg"));
	public static final Icon ICON_TDR_LOADING_COIL = new ImageIcon(ResourceLoader.getResource("Loading_Coil_tdr.jpg"));
	/**
	 * Right and left arrow icons.
	 */
	public static final Icon ICON_ARROW_RIGHT = new ImageIcon(ResourceLoader.getResource("ArrowRight.gif"));
	public static final Icon ICON_ARROW_LEFT = new ImageIcon(ResourceLoader.getResource("ArrowLeft.gif"));
	/**
	 * A single still image from a .jpg file, used as the wait icon.
	 */
	public static final Icon ICON_WAIT = new ImageIcon(ResourceLoader.getResource("hourglas_frame_0004_Ver2.jpg"));
	
	/**
	 * The 42 group has small, small-inaccessible, topology and big icons, but no big-inaccessible
	 * field.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_42_SMALL = new ImageIcon(ResourceLoader.getResource("ml42_small.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_42_SMALL_INACCESSIBLE = new ImageIcon(ResourceLoader.getResource("ml42_small_dis.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_42_TOPOLOGY = new ImageIcon(ResourceLoader.getResource("ml42-Topology.gif"));
	public static final Icon ICON_NETWORK_VIEW_NE_42_BIG = new ImageIcon(ResourceLoader.getResource("ml42_big.gif"));

	/**
	 * Small icon for third-party devices.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE_3RD_PARTY_SMALL = new ImageIcon(ResourceLoader.getResource("3RdParty_small.gif"));
	
	/**
	 * A topology icon for the 400 device, separate from the network view 400 icons above.
	 */
	public static final Icon ICON_TOPOLOGY_NE_400 = new ImageIcon(ResourceLoader.getResource("device400_Topology.gif"));
	
	static{
		// Runs only after every static field above has been initialized, so the map exists and all
		// icons are already built. If load throws, the exception escapes the static initializer
		// and class initialization fails.
		load();
	}

	/**
	 * Reads the properties bundle "com.dalmetro.pcgui.uiresource" and fills the resource map. Each
	 * key ending in "FONT" becomes a Font, and any other value containing a comma becomes a Color.
	 * Other entries are skipped without notice, so reading one of them later through a getter
	 * fails with "not found". Calling this again overwrites entries that have the same key, but
	 * entries whose keys are gone from the bundle stay in the map.
	 */
	public static void load(){
		// One try block covers the whole loop. The first bad entry stops the remaining keys from
		// being read, while entries already put into the map stay there.
		try {
			// Resolves the bundle for the default locale through ResourceBundle's lookup. A
			// missing bundle raises MissingResourceException, which the catch below turns into
			// InternalSoftwareException. getKeys also returns keys inherited from parent bundles.
			ResourceBundle bundle= PropertyResourceBundle.getBundle("com.dalmetro.pcgui.uiresource");
			// The raw Enumeration yields Objects, so each key is cast to String. Keys arrive in
			// whatever order the bundle enumerates them.
			for(Enumeration k= bundle.getKeys(); k.hasMoreElements();){
				String key= (String)k.nextElement();
				String value= bundle.getString(key);
				// The FONT suffix is tested first and is case-sensitive, so a key ending in FONT
				// is never parsed as a Color even if its value has commas. A key ending in "Font"
				// falls through to the color branch instead.
				if (key.endsWith("FONT")){
					int idx1= 0;
					// Trace of "Tahoma,bold,11": the first comma is at index 6, so name is
					// "Tahoma". A value with no comma gives -1, and substring(0,-1) throws
					// StringIndexOutOfBoundsException, which ends the load.
					int idx2= value.indexOf(',');
					String name= value.substring(idx1,idx2).trim();
					int style;
					idx1=idx2+1;
					// Continuing the trace, the next comma after index 7 is at 11, so the style
					// text is "bold". The style text is not trimmed, so "Tahoma, bold,11" passes "
					// bold" and string2FontStyle rejects it.
					idx2= value.indexOf(',',idx1);
					style= string2FontStyle(value.substring(idx1,idx2));
					// The size runs from index 12 to the end, giving "11" and then 11. It is not
					// trimmed either, so a trailing space or a fourth field such as "11,x" makes
					// parseInt throw NumberFormatException.
					idx1= idx2+1;
					idx2= value.length();
					int size= Integer.parseInt(value.substring(idx1,idx2));
					// A family name that is not installed does not fail here, because the Font
					// constructor substitutes a default logical font.
					resources.put(key, new Font(name, style, size));
				}else if (value.contains(",")){
					int idx1= 0;
					int idx2= value.indexOf(',');
					// Trace of "255, 128,0": the first comma is at 3, so r is 255. The next comma
					// after index 4 is at 8, so " 128" is trimmed to 128. The rest, "0", gives b
					// 0. Each part is trimmed, so spaces are allowed here.
					int r= Integer.parseInt(value.substring(idx1,idx2).trim());
					int g;
					idx1=idx2+1;
					idx2= value.indexOf(',',idx1);
					g= Integer.parseInt(value.substring(idx1,idx2).trim());
					int b;
					idx1= idx2+1;
					idx2= value.length();
					b= Integer.parseInt(value.substring(idx1,idx2).trim());
					// Each component must be within 0 to 255; a value such as 256 makes the Color
					// constructor throw IllegalArgumentException, which aborts the load.
					resources.put(key, new Color(r,g,b));
				}
			}
		} catch (Exception exc) {
			// The full stack trace goes only to standard error. The rethrown
			// InternalSoftwareException carries just the message text, not the original exception.
			exc.printStackTrace();
			throw new InternalSoftwareException("couldn't read UIResources: " + exc.getMessage());
		}
	}
	
	/**
	 * Maps Font.PLAIN to "plain" and Font.BOLD to "bold". Every other value returns "italic",
	 * including ITALIC and the combined bold-italic value 3.
	 */
	private final static String fontStyle2String(int style){
		switch (style){
		case Font.PLAIN:
			return "plain";
		case Font.BOLD:
			return "bold";
		}
		return "italic";
	}
	
	/**
	 * Compares without regard to case, so "BOLD" and "Bold" both give Font.BOLD. Only the three
	 * single styles are accepted, so a bundle entry cannot request bold and italic together. Any
	 * other text throws IllegalArgumentException, which load catches and wraps.
	 */
	private final static int string2FontStyle(String style){
		if (style.equalsIgnoreCase("plain")) return Font.PLAIN; 
		if (style.equalsIgnoreCase("bold")) return Font.BOLD; 
		if (style.equalsIgnoreCase("italic")) return Font.ITALIC; 
		
		throw new IllegalArgumentException("illegal font style: " + style);
	}
	
	/**
	 * Returns the shared Color stored by load. A key that was never stored, was skipped by load,
	 * or is null yields "not found". A key that holds a Font fails the cast with
	 * ClassCastException instead.
	 */
	public static Color getColorResource(String name){
		Color ret= (Color)resources.get(name);
		if (ret == null) throw new InternalSoftwareException("Color resource " + name + " not found");
		return ret;
	}

	/**
	 * Returns the Font stored by load. As with colors, a missing key gives
	 * InternalSoftwareException and a key holding a Color gives ClassCastException.
	 */
	public static Font getFontResource(String name){
		Font ret= (Font)resources.get(name);
		if (ret == null) throw new InternalSoftwareException("Font resource " + name + " not found");
		// deriveFont(float) keeps the family and style but replaces the size. A font configured as
		// "Tahoma,bold,14" therefore comes back as 10 point bold Tahoma off Windows, as a new Font
		// object on each call. On Windows the stored instance is returned as is.
		if (!BrowserControl.isWindowsPlatform()) // smaller fonts on non-Windows platforms
			ret= ret.deriveFont(10.0f);
		return ret;
	}

	/**
	 * Prints the font family names installed on this machine, which a FONT entry's first field can
	 * name. Starting main initializes the class first, so the icons and the bundle must load
	 * successfully before anything is printed.
	 */
	public static void main(String[] args) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[]	fontList =
		ge.getAvailableFontFamilyNames();
		// The post-decrement loop prints from the last index down to 0. With three names it prints
		// index 2, then 1, then 0; with an empty list it prints nothing.
		int i=fontList.length;
		while (i-->0) {
			System.out.println(fontList[i]);
		}
	}
}
