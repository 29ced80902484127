/*
 * Holds a process-wide index, built once on first use, of the commands each UserPrivilege level
 * may run, read from the user-privileges XML file. The private constructor calls load, which
 * unmarshals the file into XMLPrivileges and walks category, feature and command. A command with
 * no privilege takes its feature's. Each command is then recorded twice: by category and feature
 * name, and under the first of R, RW, RWA for which it reports permitted. The query methods scan
 * that privilege map with UserPrivilege.highrOrEqual, and any loading failure is printed and
 * leaves the maps partly or wholly empty.
 */
package com.dalmetro.util.userPrivileges;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.MetaAssistFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class UserPrivilegesUtil {
	/**
	 * Null until the first getInstance call creates it.
	 */
	private static UserPrivilegesUtil instance;
	/**
	 * Category name, then feature name, then that feature's commands in file order.
	 */
	private Map<String, Map<String, List<XMLCommand>>> categoriedMap = new HashMap<String, Map<String, List<XMLCommand>>>();
	/**
	 * Level, then the command names filed under it; commands that pass none of the three levels
	 * are absent here.
	 */
	private Map<UserPrivilege, List<String>> privilegesMap = new HashMap<UserPrivilege, List<String>>();

	private UserPrivilegesUtil() {
		load();
		System.out.println("loading User Privileges finished");
	}

	public static UserPrivilegesUtil getInstance() {
		// Checked again inside the lock so two threads arriving together build only one instance
		// and read the file once.
		if (instance == null) {
			synchronized (UserPrivilegesUtil.class) {
				if (instance == null) {
					instance = new UserPrivilegesUtil();
				}
			}
		}
		return instance;
	}

	private XMLPrivileges loadPrivilegesXml() {
		XMLPrivileges privileges = new XMLPrivileges();
		try {
			File xmlFile = new File(MetaAssistFiles.USER_PRIVILEGES.getFileName());
			// A missing file is not an error: the empty XMLPrivileges created above is returned,
			// so every query gives an empty list or false.
			if (xmlFile.exists()) {
				// Built from this package's name, which JAXB resolves through the package's
				// ObjectFactory.
				JAXBContext context = JAXBContext.newInstance(getClass().getPackage().getName());
				Unmarshaller unmarshaller = context.createUnmarshaller();
				// parse without DTDs or external entities
				XMLInputFactory inputFactory = XMLInputFactory.newFactory();
				inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
				XMLStreamReader reader = inputFactory.createXMLStreamReader(new FileReader(xmlFile));
				privileges = (XMLPrivileges) unmarshaller.unmarshal(reader);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (XMLStreamException e) {
			e.printStackTrace();
		}
		return privileges;
	}

	private void load() {
		try {
			XMLPrivileges privileges = loadPrivilegesXml();
			// getCategories returns an empty list rather than null. A category or feature with no
			// child elements has a null list, and the exception that follows is caught below,
			// which stops the load with whatever was already recorded.
			List<XMLCategory> categories = privileges.getCategories();
			for (XMLCategory category : categories) {
				List<XMLFeature> features = category.getFeatures();
				for (XMLFeature feature : features) {
					List<XMLCommand> commands = feature.getCommands();
					for (XMLCommand command : commands) {
						// The inherited privilege may itself be null; such a command is still
						// filed by category but is left out of privilegesMap.
						if (command.getUserPrivilege() == null)
							command.setUserPrivilege(feature.getUserPrivilege());
						insertToCategoriedMap(category.getName(), feature.getName(), command);
						insertToMap(command);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void insertToCategoriedMap(String category, String feature, XMLCommand command) {
		try {
			Map<String, List<XMLCommand>> map = categoriedMap.get(category);
			if (map == null) {
				map = new HashMap<String, List<XMLCommand>>();
				categoriedMap.put(category, map);
			}
			
			List<XMLCommand> list = map.get(feature);
			if (list == null) {
				list = new ArrayList<XMLCommand>();
				map.put(feature, list);
			}
			list.add(command);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void insertToMap(XMLCommand command) {
		UserPrivilege userPrivilege = null;
		// The first level that passes decides the bucket, so each command lands under at most one
		// level.
		if (command.isPermitted(UserPrivilege.R))
			userPrivilege = UserPrivilege.R;
		else if (command.isPermitted(UserPrivilege.RW))
			userPrivilege = UserPrivilege.RW;
		else if (command.isPermitted(UserPrivilege.RWA))
			userPrivilege = UserPrivilege.RWA;
		if (userPrivilege != null) {
			List<String> list = privilegesMap.get(userPrivilege);
			if (list == null) {
				list = new ArrayList<String>();
				privilegesMap.put(userPrivilege, list);
			}
			list.add(command.getCommand());
		}
	}

	/**
	 * Returns the live map rather than a copy, so changes made by a caller show up in every later
	 * query.
	 */
	public Map<UserPrivilege, List<String>> getPrivilagesMap() {
		return privilegesMap;
	}
	
	public Map<String, Map<String, List<XMLCommand>>> getCategoriedMap(){
		return categoriedMap;
	}

	/**
	 * Merges the lists of every stored level for which highrOrEqual(userPrivilege, key) holds. The
	 * order of the result follows HashMap iteration, duplicates from the file are kept, and a null
	 * level gives an empty list.
	 */
	public List<String> getPrivilages(UserPrivilege userPrivilege) {
		List<String> privilages = new ArrayList<String>();
		if (userPrivilege != null) {
			for (Map.Entry<UserPrivilege, List<String>> entry : privilegesMap.entrySet()) {
				UserPrivilege key = entry.getKey();
				if (UserPrivilege.highrOrEqual(userPrivilege, key)) {
					List<String> list = entry.getValue();
					privilages.addAll(list);
				}
			}
		}
		return privilages;
	}

	/**
	 * Matches the exact command string with equals, so case counts; returns at the first reachable
	 * list that holds it, and a null level gives false.
	 */
	public boolean isCommandPermitted(UserPrivilege userPrivilege, String command) {
		if (userPrivilege != null) {
			for (Map.Entry<UserPrivilege, List<String>> entry : privilegesMap.entrySet()) {
				UserPrivilege key = entry.getKey();
				if (UserPrivilege.highrOrEqual(userPrivilege, key)) {
					List<String> list = entry.getValue();
					if (list.contains(command))
						return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True when any one of the given commands is permitted, not all of them; an empty argument
	 * list gives false. A call with a single String binds to the overload above.
	 */
	public boolean isCommandPermitted(UserPrivilege userPrivilege, String... commands) {
		if (userPrivilege != null) {
			for (Map.Entry<UserPrivilege, List<String>> entry : privilegesMap.entrySet()) {
				UserPrivilege key = entry.getKey();
				if (UserPrivilege.highrOrEqual(userPrivilege, key)) {
					List<String> list = entry.getValue();
					for (String command : commands) {
						if (list.contains(command))
							return true;
					}
				}
			}
		}
		return false;
	}

}
