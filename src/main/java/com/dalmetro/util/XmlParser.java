/*
 * Parses one XML file into a DOM document when constructed and then answers lookups on that
 * document: XPath node-set queries, whole-document and descendant searches by tag name, attribute
 * reads and reads of an element's first text child. Every lookup works on the single document held
 * in doc, so a parser whose constructor threw cannot be used. Most lookups catch their own
 * exceptions and return null instead of throwing, while the tag-value readers return an empty
 * string when the tag or its content is absent.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.FileNotFoundRunTimeException;
import com.dalmetro.tl1.FileNotValidRunTimeException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParser {

	private Document doc;

	/**
	 * Constructor. Parse XML doc
	 * 
	 * @param fileName
	 *            xml doc
	 */
	public XmlParser(String fileName) throws Exception {

		File file = new File(fileName);
		// A missing file is reported before any parsing, with the localized message formatted
		// against the file's absolute path.
		if (!file.exists()) {
			throw new FileNotFoundRunTimeException(MessageFormat.format(GlobalResources
				.getLocalString("Exception.FileNotFound")
				+ " file name " + fileName, file.getAbsolutePath()));
		}
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		domFactory.setNamespaceAware(true); // never forget this!
		DocumentBuilder builder = null;
		try {
			// do not resolve external entities
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domFactory.setExpandEntityReferences(false);
			builder = domFactory.newDocumentBuilder();
			doc = builder.parse(file);

		} catch (ParserConfigurationException e) {
			if (new File(fileName).exists() == false)
				DebugUtil.println("file not found " + fileName);
			throw new FileNotValidRunTimeException(e.getMessage());
		} catch (SAXException e) {
			// Malformed XML reaches here as a SAXException and becomes the unchecked
			// FileNotValidRunTimeException; I/O and other exceptions are printed and rethrown
			// unchanged.
			throw new FileNotValidRunTimeException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Get the content of the Xpath
	 * 
	 * @param path
	 *            Xpath
	 * @return content
	 */
	public String XPathResult(String path) {
		String content = null;
		try {
			NodeList nodes = getElements(path);
			int length = nodes.getLength();
			if (length == 0)
				return null;
			// Reads the first child node of the first match, so for path "//a" over <a>x</a> the
			// result is "x"; an empty <a/> has no child, and the resulting exception is caught
			// below and turned into null.
			content = nodes.item(0).getChildNodes().item(0).getNodeValue();
			return content;
		} catch (org.w3c.dom.DOMException e) {
			e.printStackTrace();
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Get children node(s)
	 * 
	 * @param path
	 *            The parent node Xpath (e.g could be: /test/aaa/ddd)
	 * @param element
	 *            The node child name (e.g. aaa)
	 * @return NodeList (can be empty) or null if the path matches nothing or in case of Exception
	 */
	public NodeList getChildrenByPathResult(String path, String element) {
		NodeList nl;
		try {
			NodeList nodes = getElements(path);
			// An empty match yields null rather than an empty list, so callers must check for
			// null.
			if (nodes.getLength() == 0)
				return null;
			Node fstNode = nodes.item(0);
			if (fstNode == null)
				return nodes;
			// Searches all descendants of the first match, not only its direct children, in
			// document order.
			nl = ((Element) fstNode).getElementsByTagName(element);
			nl.getLength();
			return nl;
		} catch (org.w3c.dom.DOMException e) {
			e.printStackTrace();
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getAttribute(Node node, String attrName) {
		try {
			// Returns null for a null node, a non-element node or an absent attribute, so callers
			// cannot tell these cases apart.
			if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
				return null;
			NamedNodeMap attr = node.getAttributes();
			if (attr == null)
				return null;

			Node attrNode = attr.getNamedItem(attrName);

			if (attrNode == null || attrNode.getNodeType() != Node.ATTRIBUTE_NODE)
				return null;
			return attrNode.getNodeValue();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the nodes of the Xpath
	 * 
	 * @param path
	 *            Xpath
	 * @return nodeList
	 */
	public NodeList getElements(String path) {
		Document mDoc = doc;
		// XPath query on root
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();

		XPathExpression expr = null;
		try {
			expr = xpath.compile(path);
		} catch (XPathExpressionException e) {
			e.printStackTrace();

		}
		Object result = null;
		try {
			// The expression is evaluated against the whole document, so relative and absolute
			// paths both start from the document node.
			result = expr.evaluate(mDoc, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			e.printStackTrace();

		}
		NodeList nodes = (NodeList) result;
		return nodes;
	}

	/**
	 * Return the document object model
	 */
	public Document getDocument() {
		return doc;
	}

	/**
	 * Return the root element of the document object model
	 */
	public Element getRootElement() {
		Element rootElement = null;

		try {
			// Null is returned when the document cannot be read, so callers such as
			// XMLMLVersionUtil must check before calling getNodeName.
			rootElement = doc.getDocumentElement();
		} catch (Exception e) {
			DebugUtil.println("XmlParser# getRootElement problem " + e.getStackTrace());
		}
		return rootElement;
	}

	/**
	 * Return node list for a given tag name
	 */
	public NodeList getNodesByTagName(String tagName) {
		NodeList nodes = null;

		try {
			// Matches elements at any depth in the whole document, in document order.
			nodes = doc.getElementsByTagName(tagName);
		} catch (Exception e) {
			DebugUtil.println("XmlParser# getNodesByTagName problem " + e.getStackTrace());
		}
		return nodes;
	}

	/**
	 * Return tag value by name from given parent
	 */
	public String getTagValueByName(Node node, String tagName) {
		String content = null;
		try {
			if (node == null) {
				DebugUtil.println("XmlParser# getTagValueByName problem");
				return null;
			}

			if (node.getNodeType() != Node.ELEMENT_NODE) {
				return null;
			}

			Element element = (Element) node;

			// Takes the first descendant at any depth, so a nested element with the same tag name
			// further down can be picked if it comes first in document order.
			NodeList nodeList = element.getElementsByTagName(tagName);

			Node temp = nodeList.item(0);
			if (temp == null) {
				// An absent tag gives "" while a null or non-element node gives null; for
				// <t><v>1.2</v></t> and tag "v" the result is "1.2".
				return "";
			}

			nodeList = temp.getChildNodes();
			if (nodeList == null || nodeList.item(0) == null) {
				return "";
			}
			content = nodeList.item(0).getNodeValue();

		} catch (Exception e) {
			DebugUtil.println("XmlParser# getTagValueByName problem " + e.getStackTrace());
			return null;
		}
		return content;
	}

	public Node getNode(Node parentNode, String tagName) {
		Node node = null;
		try {
			if (parentNode == null || parentNode.getNodeType() != Node.ELEMENT_NODE)
				return null;

			Element element = (Element) parentNode;

			// Returns the first descendant element with this tag at any depth, or null when there
			// is none.
			NodeList nodeList = element.getElementsByTagName(tagName);

			if (nodeList != null && nodeList.getLength() > 0) {
				if (nodeList.item(0).getNodeType() == Node.ELEMENT_NODE)
					node = nodeList.item(0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return node;
	}

	/**
	 * Return tag node name from given parent
	 */
	public String getTagNodesName(Node node, String tagName) {
		String content = null;
		try {
			if (node == null) {
				DebugUtil.println("XmlParser# getTagValueByName problem");
				return null;
			}

			if (node.getNodeType() != Node.ELEMENT_NODE) {
				return null;
			}

			Element element = (Element) node;

			// Follows the same steps as getTagValueByName, so it returns the text of the first
			// matching tag's first child, not a node name.
			NodeList nodeList = element.getElementsByTagName(tagName);

			Node temp = nodeList.item(0);
			if (temp == null) {
				return "";
			}

			nodeList = temp.getChildNodes();
			if (nodeList == null || nodeList.item(0) == null) {
				return "";
			}
			content = nodeList.item(0).getNodeValue();

		} catch (Exception e) {
			DebugUtil.println("XmlParser# getTagValueByName problem " + e.getStackTrace());
			return null;
		}
		return content;
	}

}
