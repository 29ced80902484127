package com.dalmetro.util;

import com.dalmetro.pcgui.VersionSupport;
import com.dalmetro.version.MLVersion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Handle the MLVersion.xml file to get the needed information to create the
 * ML conntection and check about supportive version.
 * 
 */
public class XMLMLVersionUtil implements Serializable {
	/** MLVersion.xml file path */
	private static final String ML_VERSION_FILE = MetaAssistPath.getAbsoulutePath("config/MLVersion.xml");

	private static final String NAME = "name";
	private static final String NE_TYPE = "ne_type";
	private static final String FILE_NAME = "file_name";
	private static final String DEFAULT_VERSION = "defaultVersion";
	private static final String START_VER = "start_version";
	private static final String END_VER = "end_version";
	private static final String UNSUPPORTED = "not_supported";
	private static final String SUPPORTED = "supported";
	/** A TL1 version */
	private static final String VERSION = "version";

	/**
	 * Hash map of all the supported models and ML versions from the
	 * MLVersion.xml file.
	 */
	private HashMap<String, MLVersion> mapMlVersion = new HashMap<String, MLVersion>();

	private MLVersion mlVersion;

	private static XMLMLVersionUtil instance;

	/**
	 * Constructs the util. Parses the MLVersion.xml file to the hash
	 * map.
	 */
	private XMLMLVersionUtil() {
		// The map is always empty at this point in a fresh instance, so the file is parsed once
		// per instance.
		if (mapMlVersion.isEmpty()) {
			createMLVersions();
		}
	}

	/**
	 * Get an instance of this object.
	 */
	public static XMLMLVersionUtil getInstance() {
		// Lazy creation without synchronization; concurrent first calls may each build and parse
		// an instance.
		if (instance == null)
			instance = new XMLMLVersionUtil();

		return instance;
	}

	/**
	 * Construct the XPath for Version levels.
	 */
	private static String getMLVersionPath(String model, String xmlTag) {
		return "//" + NE_TYPE + "[@" + NAME + "='" + model + "']/" + xmlTag;
	}

	/**
	 * Construct the XPath for model levels (NAME,NE_TYPE etc.).
	 */
	private static String getMLModelPath(String model) {
		return "//" + NE_TYPE + "[@" + NAME + "='" + model + "']";
	}

	/**
	 * Get the ML Version corresponding to a given NeType and Transaction
	 * Language Version.
	 */
	public MLVersion getMLVersion(String tl1Model, String tl1Version) throws Exception {
		// Lookup is by the name attribute of each ne_type element, which is the key
		// createMLVersions stores under.
		MLVersion mlVer = mapMlVersion.get(tl1Model);

		if (mlVer == null) {
			// Dropping the singleton makes the next getInstance re-read MLVersion.xml, so edits to
			// the file are picked up after a failure.
			instance = null; // clear the util content, will be upload next
								// time
			throw new VersionSupport.UnsupportedVersionException(tl1Version, VersionSupport
				.getMetaASSISTRelease(), tl1Model, true);
		}
		List<String> notSupported = mlVer.getUnsupportedList();
		// Version match against the unsupported list ignores case.
		for (String ver : notSupported) {
			if (ver.equalsIgnoreCase(tl1Version)) {
				instance = null; // clear the util content, will be upload
									// next time
				throw new VersionSupport.UnsupportedVersionException(tl1Version, VersionSupport
					.getMetaASSISTRelease(), tl1Model, true);
			}
		}
		// Each caller gets its own copy of the cached MLVersion, so the TL1 model and version set
		// here stay that caller's.
		MLVersion copy = new MLVersion();
		copy.setName(mlVer.getName());
		copy.setNeType(mlVer.getNeType());
		copy.setDefaultVersion(mlVer.getDefaultVersion());
		copy.setStartVersion(mlVer.getStartVersion());
		copy.setEndVersion(mlVer.getEndVersion());
		copy.setVersion(mlVer.getVersion());
		copy.setFileName(mlVer.getFileName());
		copy.setUnsupportedList(mlVer.getUnsupportedList());
		copy.setSuporteList(mlVer.getSuporteList());
		copy.setTl1Model(tl1Model);
		copy.setTl1Version(tl1Version);
		return copy;
	}

	/**
	 * Read the MLVersion.xml file and parse it into the data structure.
	 */
	@SuppressWarnings("null")
	public void createMLVersions() {

		// Any parse failure is printed and swallowed, leaving the map partly filled or empty;
		// lookups then report the version as unsupported.
		MLVersion mlVersion = null;

		XmlParser xmlParser;
		try {
			xmlParser = new XmlParser(ML_VERSION_FILE);

			if (xmlParser == null) {
				return;
			}

			NodeList rootElement = xmlParser.getNodesByTagName(xmlParser.getRootElement()
				.getNodeName());

			if (rootElement == null || rootElement.item(0) == null) {
				return;
			}

			// read all the types from MLVersion.xml
			NodeList allTypes = rootElement.item(0).getChildNodes();

			for (int i = 0; i < allTypes.getLength(); i++) {

				Node type = allTypes.item(i);
				if (type != null && type.getNodeType() == Node.ELEMENT_NODE) {
					mlVersion = new MLVersion();
					String name = ((Element) type).getAttribute(NAME);
					String neType = xmlParser.getTagValueByName(type, NE_TYPE);
					String defaultVersion = xmlParser.getTagValueByName(type, DEFAULT_VERSION);
					String startVersion = xmlParser.getTagValueByName(type, START_VER);
					String endVersion = xmlParser.getTagValueByName(type, END_VER);
					String fileName = xmlParser.getTagValueByName(type, FILE_NAME);
					Node unsupported = xmlParser.getNode(type, UNSUPPORTED);
					Node supported = xmlParser.getNode(type, SUPPORTED);
					String version = xmlParser.getTagValueByName(type, VERSION);

					mlVersion.setName(name);
					mlVersion.setNeType(neType);
					mlVersion.setDefaultVersion(defaultVersion);
					mlVersion.setStartVersion(startVersion);
					mlVersion.setEndVersion(endVersion);
					mlVersion.setVersion(version);
					mlVersion.setFileName(fileName);

					// parse the unsupported list.
					if (unsupported != null && unsupported.getNodeType() == Node.ELEMENT_NODE) {
						NodeList unsupportedList = unsupported.getChildNodes();
						if (unsupportedList != null) {
							for (int j = 0; j < unsupportedList.getLength(); j++) {

								Node unsupport = unsupportedList.item(j);
								if (unsupport.getNodeType() == Node.ELEMENT_NODE) {

									// Each element child contributes its version tag value; a null
									// value, which getTagValueByName returns on error, is not
									// added.
									String notSuportVersion = xmlParser.getTagValueByName(
										unsupport, VERSION);
									if (notSuportVersion != null)
										mlVersion.addToUnsuportList(notSuportVersion);
								}

							}
						}
					}
					// parse the supported versions
					if (supported != null && supported.getNodeType() == Node.ELEMENT_NODE) {
						NodeList supportedList = supported.getChildNodes();
						if (supportedList != null) {
							for (int j = 0; j < supportedList.getLength(); j++) {
								Node unsupport = supportedList.item(j);

								if (unsupport.getNodeType() == Node.ELEMENT_NODE) {
									String suportVersion = xmlParser.getTagValueByName(unsupport,
										VERSION);
									if (suportVersion != null)
										mlVersion.addToSuportList(suportVersion);
								}
							}
						}
					}

					// A later type with the same name attribute replaces the earlier one.
					mapMlVersion.put(name, mlVersion);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
