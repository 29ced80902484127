package com.dalmetro.util;

import com.dalmetro.pcgui.MessageDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Class that implements configuration file operations (read, reload and save). The configuration file layout :
 * 
 * <pre>
 * [scope1]
 * k1=v 
 * 
 * 
 * [scope2]
 * d1=d2
 * h=k
 * </pre>
 * 
 * The equivalent {@link Map} of the above configuration is (TreeMap) :
 * 
 * <pre>
 *           scope1: {k1=v}
 *           scope2: {d1=d2,h=k}
 * </pre>
 *
 */
public class FileConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starting character of the scope
	 * 
	 */
	private static final String SCOPE_START = "[";

	/**
	 * Ending character of the scope
	 * 
	 */
	private static final String SCOPE_END = "]";

	/**
	 * Defines the <code>String</code> type
	 * 
	 */
	private static final char TYPE_STRING = 's';

	/**
	 * Defines the <code>float</code> type
	 * 
	 */
	private static final char TYPE_FLOAT = 'f';

	/**
	 * Defines the <code>int</code> type
	 * 
	 */
	private static final char TYPE_INT = 'i';

	/**
	 * The file that stores the configuration
	 * 
	 */
	protected File file = null;

	/**
	 * The configuration file contents
	 * 
	 */
	protected Map<String, Map<String, Object>> configuration = new TreeMap<String, Map<String, Object>>();

	/**
	 * Contents of the scopes that hold no key=value pairs, line by line
	 * 
	 */
	protected Map<String, ArrayList<Object>> configurationList = new TreeMap<String, ArrayList<Object>>();

	/**
	 * Not read, written or exposed by any code in this class.
	 */
	protected Map<String, String> configurationMap = new TreeMap<String, String>();

	/**
	 * Getter
	 * 
	 * @return {@link Map}
	 */
	public Map<String, Map<String, Object>> getConfiguration() {
		// Returns the live map, so callers that modify it change what writeConfiguration saves.
		return configuration;
	}

	/**
	 * Getter
	 * 
	 * @return {@link Map}
	 */
	public Map<String, ArrayList<Object>> getConfigurationList() {
		return configurationList;
	}

	/**
	 * @param filename
	 *            File that stores the configuration
	 * @throws NullPointerException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public FileConfiguration(String filename) throws NullPointerException, FileNotFoundException, IOException {
		this(new File(filename));
	}

	public FileConfiguration() {

	}

	/**
	 * @param file
	 *            File that stores the configuration
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public FileConfiguration(File file) throws FileNotFoundException, IOException {
		this.file = file;
		// The stream is read to the end and closed by toList; a missing file throws
		// FileNotFoundException before anything is parsed.
		readConfiguration(new FileInputStream(file));
	}

	public FileConfiguration(InputStream in) throws IOException {
		// With no file, reload does nothing, writeConfiguration cannot open a target, and the
		// corruption message names "null".
		this.file = null;
		readConfiguration(in);
	}

	/**
	 * Helper method that reads each line from file and puts it in a {@link List}
	 * 
	 * @param file
	 *            The file to be read
	 * @return {@link List}
	 */
	protected List<String> toList(InputStream file) {
		BufferedReader reader = null;
		// Decodes with the platform default charset, so non-ASCII values depend on the machine.
		reader = new BufferedReader(new InputStreamReader(file));
		List<String> fileContent = new ArrayList<String>();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				fileContent.add(line);
			}
			// The reader is closed only on success; after an IOException the lines read so far are
			// still returned.
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileContent;
	}

	/**
	 * Reads the configuration file and converts the semantics into a {@link Map}
	 * 
	 * @param file
	 *            The file to be read
	 * @throws IOException
	 */
	protected void readConfiguration(InputStream file) throws IOException {
		// Parsing adds to the existing maps without clearing them, so a reload keeps scopes that
		// vanished from the file.
		List<String> fileContent = toList(file);
		String line = null;
		boolean hasError = false;
		for (int i = 0; i < fileContent.size(); i++) {
			line = fileContent.get(i);
			if (line.startsWith(SCOPE_START)) {
				try {
					// A header with no closing bracket makes substring throw; the outer catch
					// marks the file as corrupted and parsing resumes at the next line.
					String scope = line.substring(line.indexOf(SCOPE_START) + 1, line.indexOf(SCOPE_END));
					Map<String, Object> scopeParams = new TreeMap<String, Object>();
					ArrayList<Object> listScopeParams = new ArrayList<Object>();
					// Lines before the first header, and blank lines there, are skipped without
					// error.
					i++;
					while (i < fileContent.size()) {
						line = fileContent.get(i);
						line = line.trim();
						// Blank lines and lines starting with '#' or '!' are comments inside a
						// scope.
						if (line.length() == 0 || line.startsWith("#") || line.startsWith("!")) {
							i++;
							continue;
						}
						if (line.startsWith(SCOPE_START)) {
							// next scope starts here
							i--;
							break;
						} else {
							// The branch is taken for any key=value line and for any line not
							// ending in ']'.
							if (line.indexOf('=') > -1 || !line.endsWith(SCOPE_END)) {
								if (line.indexOf('=') > -1) {
									String key = "";
									String value = "";
									try {
										// Splits at the first '=', so "a=b=c" gives key "a" and
										// value "b=c"; a repeated key keeps its last value.
										key = line.substring(0, line.indexOf('=')).trim();
										value = line.substring(line.indexOf('=') + 1, line.length()).trim();

									} catch (Exception e) {
										e.printStackTrace();
									}
									String arrayStart = "{" + TYPE_STRING + " ";
									if (value.startsWith(arrayStart)
											&& value.substring(arrayStart.length()).trim().matches("\\d+")) {
										int count = Integer.parseInt(value.substring(arrayStart.length()).trim());
										String[] array = new String[count];
										for (int j = 0; j < count && i + 1 < fileContent.size(); j++) {
											i++;
											String element = fileContent.get(i);
											array[j] = element.startsWith("\t") ? element.substring(1) : element;
										}
										if (i + 1 < fileContent.size() && fileContent.get(i + 1).trim().equals("}")) {
											i++;
										}
										scopeParams.put(key, array);
									} else {
										scopeParams.put(key, value);
									}
								} else {
									// Lines without '=' are kept in order as list entries for this
									// scope.
									listScopeParams.add(line);
								}
								i++;
							} else {
								// scope corrupted
								i--;
								hasError = true;
								break;
							}
						}
					}
					// A scope lands in only one map: with any key=value pair its plain lines are
					// dropped, otherwise it goes to configurationList, even when empty.
					if (!scopeParams.isEmpty()) {
						configuration.put(scope, scopeParams);
					}else{
						configurationList.put(scope, listScopeParams);
					}
				} catch (Exception e) {
					e.printStackTrace();
					hasError = true;
				}
			} else if (line.endsWith(SCOPE_END)) {
				// scope corrupted
				hasError = true;
			}
		}

		// Parsing continues past errors; the user is told once after the whole file is read.
		if (hasError)
			MessageDialog.showErrorDialog(this.file + " is corrupted.");
	}

	/**
	 * Method that converts the configuration <code>Map</code> into a {@link File}
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public void writeConfiguration() throws IOException {
		Vector<String> scopes = new Vector<String>();
		// Overwrites the file.
		PrintWriter p = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		p.println("# This file was saved at: " + new Date());
		Iterator<String> iter = configuration.keySet().iterator();
		while (iter.hasNext()) {
			String scope = iter.next();
			Map<String, Object> scopeVals = configuration.get(scope);
			// scopes is never filled, so every scope gets a header.
			if (!scopes.contains(scope)) {
				p.println(SCOPE_START + scope + SCOPE_END);
			}
			Iterator<String> iter1 = scopeVals.keySet().iterator();
			while (iter1.hasNext()) {
				String key = iter1.next();
				Object value = scopeVals.get(key);
				p.print(key + "=");
				// Arrays are written as "{s N" followed by N tab-indented lines and "}";
				// readConfiguration reads these back as an array.
				if (value instanceof Object[]) {
					Object[] array = (Object[]) value;
					p.println("{" + TYPE_STRING + " " + array.length);
					for (int i = 0; i < array.length; i++) {

						p.println("\t" + String.valueOf(array[i]));
					}
					p.println("}");
				} else {
					p.println(value);
				}
			}
			p.println("");
		}
		Iterator<String> listIter = configurationList.keySet().iterator();
		while (listIter.hasNext()) {
			String scope = listIter.next();
			p.println(SCOPE_START + scope + SCOPE_END);
			for (Object entry : configurationList.get(scope)) {
				p.println(entry);
			}
			p.println("");
		}
		p.flush();
		p.close();
	}

	/**
	 * Setter (simple value)
	 * 
	 * @param scope
	 *            The name of the scope
	 * @param key
	 *            The key of the value
	 * @param value
	 *            The value
	 */
	public void setValue(String scope, String key, String value) {
		Map<String, Object> map = null;
		if (this.configuration.containsKey(scope)) {
			map = this.configuration.get(scope);
		} else {
			// A new scope gets a HashMap, so its keys are written in no fixed order, unlike parsed
			// scopes, which use TreeMap.
			map = new HashMap<String, Object>();
		}
		map.put(key, value);
		this.configuration.put(scope, map);
	}

	/**
	 * Setter (more values)
	 * 
	 * @param scope
	 *            The name of the scope
	 * @param key
	 *            The key of the value
	 * @param values
	 *            The values
	 */
	public void setValues(String scope, String key, Object... values) {
		Map<String, Object> map = null;
		if (this.configuration.containsKey(scope)) {
			map = this.configuration.get(scope);
		} else {
			map = new HashMap<String, Object>();
		}
		map.put(key, values);
		this.configuration.put(scope, map);
	}

	/**
	 * @param scope
	 *            The name of the scope
	 * @param key
	 *            The key of the value
	 * @param values
	 *            The values
	 */
	public void setStringValues(String scope, String key, String... values) {
		Map<String, Object> map = null;
		if (this.configuration.containsKey(scope)) {
			map = this.configuration.get(scope);
		} else {
			map = new HashMap<String, Object>();
		}
		map.put(key, values);
		this.configuration.put(scope, map);
	}

	/**
	 * Getter (simple value)
	 * 
	 * @param scope
	 *            The name of the scope
	 * @param key
	 *            The key of the value
	 * @param defValue
	 *            The default value if the key doesn't exist
	 * @return <code>String</code>
	 */
	public String getValue(String scope, String key, String defValue) {
		if (this.configuration.containsKey(scope)) {
			Map<String, Object> map = this.configuration.get(scope);
			if (map.containsKey(key)) {
				// Values set with setValues or setStringValues come back as the array's toString,
				// not as its elements.
				return map.get(key).toString();
			}
		}
		return defValue;
	}

	/**
	 * Getter (multiple values)
	 * 
	 * @param scope
	 *            The name of the scope
	 * @param key
	 *            The key of the value
	 * @param defValue
	 *            The default value if the key doesn't exist
	 * @return <code>Object[]</code>
	 */
	public Object[] getValues(String scope, String key, Object[] defValue) {
		if (this.configuration.containsKey(scope)) {
			Map<String, Object> map = this.configuration.get(scope);
			if (map.containsKey(key)) {
				// Parsed scalar values are Strings, so this cast throws ClassCastException for
				// them.
				return (Object[]) map.get(key);
			}
		}
		return defValue;
	}

	/**
	 * Getter (multiple values)
	 * 
	 * @param scope
	 *            The name of the scope
	 * @param key
	 *            The key of the value
	 * @param defValue
	 *            The default value if the key doesn't exist
	 * @return <code>String[]</code>
	 */
	public String[] getStringValues(String scope, String key, String[] defValue) {
		if (this.configuration.containsKey(scope)) {
			Map<String, Object> map = this.configuration.get(scope);
			if (map.containsKey(key)) {
				// Values stored by setValues are Object[], which cannot be cast to String[].
				return (String[]) map.get(key);
			}
		}
		return defValue;
	}

	/**
	 * Reloads the configuration file
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public void reload() throws FileNotFoundException, IOException {
		if (file != null) {
			// Reads into the current maps, so changed keys are overwritten but removed keys
			// remain.
			readConfiguration(new FileInputStream(file));
		}
	}
}
