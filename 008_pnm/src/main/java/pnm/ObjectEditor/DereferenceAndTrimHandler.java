package pnm.ObjectEditor;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pnm.config.misc.ParamFileHandler;
import pnm.util.PnmDocumentBuilder;
import pnm.util.PnmLogger;

/**
 * SAX handler that uses the parse only for its start and end events: startDocument loads the same
 * input file as a DOM, and endDocument trims it, inlines referenced files and writes the result.
 */
public class DereferenceAndTrimHandler extends DefaultHandler
{
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(DereferenceAndTrimHandler.class);
	private Document m_newDocDOM;
	private String m_newFileName;
	private String m_inputFile;
	/**
	 * Collects recoverable problems one per line; an empty result from getErrors means the run
	 * succeeded.
	 */
	private StringBuilder m_sErrorString = new StringBuilder();

	/**
	 * getErrors
	 * 
	 * @return	The String that holds any errors encountered
	 */
	public String getErrors()
	{
		LOG.enter("getErrors");
		LOG.exit("getErrors", m_sErrorString);
		return m_sErrorString.toString();
	}
	
	/**
	 * Constructor
	 * 
	 * @param inputXmlDocumentName		name of the file containing the SAX XML
	 * @param outputXmlDocumentName		name of the file to write the trimmed and dereferenced XML to
	 */
	public DereferenceAndTrimHandler(String inputXmlDocumentName, String outputXmlDocumentName)
	{
		LOG.enter("DereferenceAndTrimHandler", inputXmlDocumentName, outputXmlDocumentName);
		m_newFileName = outputXmlDocumentName;
		m_inputFile = inputXmlDocumentName;
		LOG.exit("DereferenceAndTrimHandler");
	}

	/**
	 * endDocument
	 * 
	 * Once the input file has been completely parsed we can now dereference the referenced objects and trim out all
	 * the extraneous object attributes and sub tags.
	 */
	@Override
	public void endDocument()
	{
		LOG.enter("endDocument");
		Element topElement = null;
		Document newXmlDoc = null;
		// The trimmed tree is imported into a fresh document so the output holds only that tree
		// and nothing else from the parsed input document.
		newXmlDoc = PnmDocumentBuilder.getDocumentBuilder().newDocument();
		topElement = m_newDocDOM.getDocumentElement();
		if (topElement != null)
		{
			trimAndDereference(topElement);
			Node importedNode = newXmlDoc.importNode(topElement, true);
			newXmlDoc.appendChild(importedNode);
			// Nothing is written when the input has no document element.
			ParamFileHandler.writeToFile(m_newFileName, newXmlDoc);
		}
		LOG.exit("endDocument");
	}

	/**
	 * trimAndDereference
	 * 
	 * This method recursively inserts the referenced objects into the structured XML, but inlining 
	 * the referenced object at the location where the object reference is encountered. It will also 
	 * remove all XML tags that are not defined in the System properties.
	 * 
	 * @param node	The XML node element to start at
	 */
	@SuppressWarnings("unchecked")
	private void trimAndDereference(Node node)
	{
		LOG.enter("trimAndDereference", node);
		Element element = null;
		// The children are copied into a list first because the loop removes and appends nodes,
		// which would shift a live NodeList and skip entries. getChildren returns them in reverse
		// order.
		LinkedList<Node> listOfChildren = getChildren(node.getChildNodes());
		if (listOfChildren == null)
		{
			// If there's is no children, do a bit of trimming anyway by removing the element
			// if we don't care about it
			if (node instanceof Element)
			{
				element = (Element) node;
				if (!weCareAboutThisTag(element.getTagName()))
				{
					// A leaf whose tag has no System property is dropped. This includes text
					// nodes, which are never Elements and so are never removed on this path.
					element.getParentNode().removeChild(element);
				}
			}
			LOG.exit("trimAndDereference");
			return;
		}
		for (Node nextChild : listOfChildren)
		{
			if (nextChild instanceof Element)
			{
				element = (Element) nextChild;
				if (weCareAboutThisTag(element.getTagName()))
				{
					if (needsToBeDereferenced(element))
					{
						// The referenced file's root replaces the referencing element. If loading
						// fails, the element stays in place and, when the file is missing, is
						// marked with a DebugComments attribute.
						Document referencedDocument = null;
						boolean referencedDocLoadFailed = true;
						try
						{
							// Load the file referenced by the tag attribute
							referencedDocument = createXmlDocument(getNameOfReferencedFile(element));
							// This is reached only if createXmlDocument returned without throwing.
							referencedDocLoadFailed = false;
						}
						catch (ReferencedFileDoesNotExistException e)
						{
							element.setAttribute("DebugComments", "The file referenced does not exist");
							StringBuilder debugString = new StringBuilder("trimAndDereference - The file referenced : ");
							// The file name is looked up again here. getNameOfReferencedFile
							// returns null once the file no longer exists, so the message may show
							// "null".
							debugString.append(getNameOfReferencedFile(element)).append(", does not exist. ");
							LOG.error(debugString.toString(), e);
							// recoverable error
							debugString.append('\n'); 
							m_sErrorString.append(debugString);
						}
						catch (Exception e)
						{
							String ecn = e.getClass().getName();
							StringBuilder msg = new StringBuilder("trimAndDereference - Exception of class : ");
							msg.append(ecn).append(" occurred.");
							LOG.error(msg.toString(), e);
							msg.append('\n');
							m_sErrorString.append(msg);
						}

						if (referencedDocLoadFailed == false)
						{
							removeElement(element);
							// Copy the contents of the referenced file to the new destination
							Element referencedDocElement = referencedDocument.getDocumentElement();
							// Nodes from another Document cannot be appended directly; importing a
							// deep copy into m_newDocDOM makes the node appendable.
							Node nodeToAdd = m_newDocDOM.importNode(referencedDocElement, true);
							// The inlined root goes to the end of the parent's child list, not to
							// the position of the removed element.
							node.appendChild(nodeToAdd);
							// The recursion then descends into the inlined content, so references
							// nested inside referenced files are resolved as well.
							nextChild = nodeToAdd;
						}
					}
					// Recursively call trimAndDereference to remove extraneous tags or embedded object references
					trimAndDereference(nextChild);
				}
				else
				{
					// We don't care about this tag so remove it from the document, keeping its child elements
					removeElement(element);
				}
			}
		}
		LOG.exit("trimAndDereference");
	}

	/**
	 * getChildren
	 * 
	 * This method pushes all the nodes from the node list onto a list, so they end up in reverse order
	 * 
	 * @param nodeList	The NodeList to process
	 * @return			A LinkedList containing all the nodes from the NodeList, or null if there are none
	 */
	private LinkedList<Node> getChildren(NodeList nodeList)
	{
		// The log names say getVector; the method is getChildren.
		LOG.enter("getVector", nodeList);
		LinkedList<Node> returnedVector = null;
		if ((null != nodeList) && (0 < nodeList.getLength()))
		{
			returnedVector = new LinkedList<Node>();

			for (int nNode = 0; nNode < nodeList.getLength(); ++nNode)
				returnedVector.push(nodeList.item(nNode));
		}
		LOG.exit("getVector", returnedVector);
		return returnedVector;
	}

	/**
	 * needsToBeDereferenced
	 * 
	 * This method determines if a referenced file is in fact a real file referenced by the current
	 * tag object.
	 * 
	 * @param currentNode	The current XML node being processed
	 * @return				True if the node needs to be replaced by the contents of a referenced file
	 */
	private boolean needsToBeDereferenced(Element currentNode)
	{
		LOG.enter("needsToBeDereferenced", currentNode);
		boolean returnVal = true;
		// A non-null name means the attribute is set and the file currently exists.
		String fileNameReferenced = getNameOfReferencedFile(currentNode);
		if (null == fileNameReferenced)
			returnVal = false;
		LOG.exit("needsToBeDereferenced", returnVal);
		return returnVal;
	}

	/**
	 * getNameOfReferencedFile
	 * 
	 * This method gets the value for the 'fileName' tag attribute and if that attribute is set
	 * and names an existing file, returns the value of that attribute, otherwise null is returned.
	 * 
	 * @param currentNode	The current XML node being processed
	 * @return				The value of the 'fileName' tag or null if the tag is not present or the file does not exist.
	 */
	private String getNameOfReferencedFile(Element currentNode)
	{
		LOG.enter("getNameOfReferencedFile", currentNode);
		String referencedFile = null;
		// DOM returns "" for an absent attribute; the null check also covers implementations that
		// return null.
		String referencedFileParameter = currentNode.getAttribute("fileName");
		if ((null != referencedFileParameter) && (0 < referencedFileParameter.length()))
		{
			// verify parameter exists and is a file
			File referencedFileRef = new File(referencedFileParameter);
			// A path that does not exist yields null, so such an element is not treated as a
			// reference and keeps its fileName attribute.
			if (referencedFileRef.exists())
				referencedFile = referencedFileParameter;
		}
		LOG.exit("getNameOfReferencedFile", referencedFile);
		return referencedFile;
	}

	/**
	 * weCareAboutThisTag
	 * 
	 * This method is called to determine whether a System property named after the tag is defined,
	 * in which case the tag is kept.
	 * 
	 * @param tagName	A string containing the tag's name
	 * @return			true if the tag is defined
	 */
	private boolean weCareAboutThisTag(String tagName)
	{
		LOG.enter("weCareAboutThisTag", tagName);
		boolean weCareAboutIt = false;
		// Any System property key counts, including those the JVM defines itself, and the property
		// value is ignored.
		if (System.getProperty(tagName) != null)
			weCareAboutIt = true;
		LOG.exit("weCareAboutThisTag", weCareAboutIt);
		return weCareAboutIt;
	}

	/**
	 * removeElement
	 * 
	 * This method removes the specified node from the XML document, moving its child elements up to
	 * its parent and trimming them in turn.
	 * 
	 * @param node	The XML node that needs to be removed.
	 */
	@SuppressWarnings("unchecked")
	private void removeElement(Element node)
	{
		LOG.enter("removeElement", node);
		Node nextNode = null;

		// The children are detached from the node before the node leaves its parent. Only element
		// children are reattached, so text and comment children of a removed tag are dropped.
		LinkedList<Node> listOfChildren = getChildren(node.getChildNodes());
		if (listOfChildren == null)
		{
			nextNode = node.getParentNode();
			nextNode.removeChild(node);
			LOG.exit("removeElement");
			return;
		}
		for (Node nextChild : listOfChildren)
		{
			node.removeChild(nextChild);
		}
		nextNode = node.getParentNode();
		nextNode.removeChild(node);
		for (Node nextChild : listOfChildren)
		{
			if (nextChild instanceof Element)
			{
				// The moved children are added at the end of the parent's child list.
				// removeElement and trimAndDereference call each other recursively here.
				nextNode.appendChild(nextChild);
				trimAndDereference(nextChild);
			}
		}
		LOG.exit("removeElement");
	}

	/**
	 * The "ReferencedFileDoesNotExistException" exception.
	 * 
	 * This exception is thrown by the createXmlDocument() method if we cannot load
	 * the specified file because it does not exist.
	 */
	private class ReferencedFileDoesNotExistException extends Exception
	{
		private static final long serialVersionUID = 3171208936741711448L;
		
		/**
		 * This logger belongs to each instance, unlike the outer class's static LOG.
		 */
		private final PnmLogger LOG = PnmLogger.getPnmLogger(ReferencedFileDoesNotExistException.class);
		
		public ReferencedFileDoesNotExistException(String message)
		{
			super(message);
			LOG.enter("ReferencedFileDoesNotExistException", message);
			LOG.exit("ReferencedFileDoesNotExistException");
		}
	}

	/**
	 * startDocument
	 * 
	 * Kick off a new document being created based on the file being processed initially.
	 */
	@Override
	public void startDocument()
	{
		LOG.enter("startDocument");
		try
		{
			m_newDocDOM = createXmlDocument(m_inputFile);
		}
		catch (ReferencedFileDoesNotExistException exc)
		{
			StringBuilder msg = new StringBuilder("startDocument - File: ");
			msg.append(m_inputFile).append(". Does not exist.");
			LOG.error(msg.toString(), exc);
			m_sErrorString.append(msg).append('\n');
			LOG.exit("startDocument");
			// A missing input file aborts the whole parse through the SAX reader, so no output is
			// written.
			throw new RuntimeException(msg.toString());
		}
		catch (Exception exc)
		{
			StringBuilder msg = new StringBuilder("startDocument - exception was thrown"); 
			LOG.error(msg.toString(), exc);
			// Any other load failure is only recorded, leaving m_newDocDOM unset for endDocument.
			m_sErrorString.append(msg).append('\n');
		}
		LOG.exit("startDocument");
	}

	/**
	 * createXmlDocument
	 * 
	 * This method creates an XML Document containing the document elements from the 
	 * file names passed in.
	 * 
	 * @param fileName	A string that contains the full pathname of the file to be loaded
	 * @return			A Document containing the XML data from the file requested
	 * @throws IOException
	 * @throws SAXException
	 */
	private Document createXmlDocument(String fileName) throws IOException, SAXException, ReferencedFileDoesNotExistException
	{
		LOG.enter("createXmlDocument", fileName);
		DocumentBuilder docBuilder = null;
		Document xmlDoc = null;
		File inputXmlFile = new File(fileName);
		if (!inputXmlFile.exists())
		{
			StringBuilder msg = new StringBuilder("createXmlDocument - File: ");
			msg.append(fileName).append(". Does not exist.");
			LOG.error(msg.toString());
			// The message is recorded here as well as thrown, so a caller that also records the
			// failure adds a second line for it.
			m_sErrorString.append(msg).append('\n');
			LOG.exit("createXmlDocument");
			throw new ReferencedFileDoesNotExistException(msg.toString());
		}
		docBuilder = PnmDocumentBuilder.getDocumentBuilder();
		xmlDoc = docBuilder.parse(inputXmlFile);
		LOG.exit("createXmlDocument", xmlDoc);
		return xmlDoc;
	}
}
