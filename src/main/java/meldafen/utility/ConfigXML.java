package meldafen.utility;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Keeps connection sessions in session.xml: each session is a child element of the root named
 * after the session, with one child element per setting. Session names and keys become tag names,
 * so they must be valid XML element names.
 */
public class ConfigXML {

    /**
     * The file sits in the directory returned by Utility.getJarPath.
     */
    public static String connectionSessionFile = Utility.getJarPath() + "/session.xml";

    //Used when a new session created or modify a session
    public static void SaveConnectionSession(String sessionname, HashMap sessionmap) {

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setIgnoringElementContentWhitespace(true);
        try {
            //No DOCTYPE, so no external entities
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // The file must already exist with a root element. If parsing fails, the error is
            // shown and nothing is written.
            Document doc = docBuilder.parse(connectionSessionFile);

            Element elementRoot = doc.getDocumentElement();

            //If exist delete it otherwise modify will produce duplicate
            NodeList rootList = elementRoot.getChildNodes();
            for (int i = 0; i < rootList.getLength(); i++) {
                if (rootList.item(i).getNodeName().equals(sessionname)) {
                    // Only the first session with this name is removed; the break stops the loop
                    // before the shifted list is read again.
                    elementRoot.removeChild(rootList.item(i));
                    break;
                }
            }

            //Add the new session
            Element elementHeader = doc.createElement(sessionname);
            elementRoot.appendChild(elementHeader);

            //Each entry of sessionmap becomes a child element of the session
            Object[] keylist = sessionmap.keySet().toArray();
            for (int i = 0; i < keylist.length; i++) {
                String key = (String) keylist[i];
                Element elementChild = doc.createElement(key);
                String data = (String) sessionmap.get(key);
                // Empty and null values are written as "#" so LoadConnectionSession can turn them
                // back into null. Every value must be a String or null.
                if (data == null || data.isEmpty()) {
                    data = "#"; //# indicates a null value
                }
                elementChild.appendChild(doc.createTextNode(data));
                elementHeader.appendChild(elementChild);

            }
            //Remove all text white space nodes
            rootList = elementRoot.getChildNodes();

            // Text nodes left by the previous save's indentation are dropped before rewriting, so
            // blank lines do not build up between sessions.
            for (int i = 0; i < rootList.getLength(); i++) {
                if (rootList.item(i).getNodeName().equals("#text")) {
                    elementRoot.removeChild(rootList.item(i));
                }
            }

            //Write to the disk the update session
            try {
                // Writes indented UTF-8 XML 1.0 and overwrites the whole file. A write failure
                // is shown.
                Transformer tr = TransformerFactory.newInstance().newTransformer();
                tr.setOutputProperty(OutputKeys.INDENT, "yes");
                tr.setOutputProperty(OutputKeys.METHOD, "xml");
                tr.setOutputProperty(OutputKeys.VERSION, "1.0");
                tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

                try (FileOutputStream out = new FileOutputStream(connectionSessionFile)) {
                    tr.transform(new DOMSource(doc), new StreamResult(out));
                }
            } catch (TransformerConfigurationException ex) {
                ShowMsg.Error(null, ex.getMessage());
            } catch (TransformerException ex) {
                ShowMsg.Error(null, ex.getMessage());
            } catch (FileNotFoundException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }

        } catch (ParserConfigurationException ex) {
        } catch (IOException ex) {
            ShowMsg.Error(null, ex.getMessage());
        } catch (SAXException ex) {
            ShowMsg.Error(null, ex.getMessage());
        }

    }

    /**
     * Returns the named session's settings with "#" turned back into null. It returns null if the
     * file cannot be read or the session is missing. It also returns null if any setting element
     * has no text, through the caught NullPointerException.
     */
    public static HashMap LoadConnectionSession(String sessionname) {

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            //No DOCTYPE, so no external entities
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(connectionSessionFile);
            // normalize text representation
            doc.getDocumentElement().normalize();

            //Get the header
            // Only the root's children are sessions; a setting with this name is not one.
            Node node = getSessionNode(doc.getDocumentElement(), sessionname);
            Element element = (Element) node;

            HashMap sessionmap = new HashMap();
            NodeList elementchildList = element.getChildNodes();
            for (int i = 0; i < elementchildList.getLength(); i++) {
                //Skip the empty node
                if (elementchildList.item(i).getNodeName() != "#text") {
                    String key = elementchildList.item(i).getNodeName();
                    // A value read here is the setting element's first text child. An element
                    // saved with "#" always has one.
                    String value = elementchildList.item(i).getFirstChild().getNodeValue();
                    //The # type indicate the null value
                    if (value.equals("#")) {
                        value = null;
                    }
                    sessionmap.put(key, value);
                }
            }
            return sessionmap;

        } catch (SAXException ex) {
        } catch (IOException ex) {
        } catch (ParserConfigurationException ex) {
        } catch (NullPointerException ex) {
        }
        return null;

    }

    //Get all session names
    public static List GetAllConnectionSessionName() {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            //No DOCTYPE, so no external entities
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(connectionSessionFile);
            // normalize text representation
            doc.getDocumentElement().normalize();

            Element elementRoot = doc.getDocumentElement();
            List sessionnamelist = new ArrayList<String>();
            //collect the names of all session nodes
            NodeList rootList = elementRoot.getChildNodes();
            for (int i = 0; i < rootList.getLength(); i++) {
                String sessionname = rootList.item(i).getNodeName();
                if (!sessionname.equals("#text")) {
                    sessionnamelist.add(sessionname);
                }
            }

            return sessionnamelist;

        } catch (SAXException ex) {
        } catch (IOException ex) {
        } catch (ParserConfigurationException ex) {
        }
        return null;
    }

    //The session element: the root's child with this name, or null
    private static Node getSessionNode(Element elementRoot, String sessionname) {
        NodeList rootList = elementRoot.getChildNodes();
        for (int i = 0; i < rootList.getLength(); i++) {
            if (rootList.item(i).getNodeName().equals(sessionname)) {
                return rootList.item(i);
            }
        }
        return null;
    }

    //Delete a session name from the xml
    public static void deleteConnectionSessionName(String sessionname) {
        // Removes the named session with all its settings and rewrites the file. If reading or
        // parsing fails, the file is left unchanged.
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            //No DOCTYPE, so no external entities
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(connectionSessionFile);
            // normalize text representation
            doc.getDocumentElement().normalize();

            Element elementRoot = doc.getDocumentElement();

            //Get the header
            // As when loading, the root's child with this name is taken.
            Node node = getSessionNode(elementRoot, sessionname);
            //Remove the session node with all its children
            elementRoot.removeChild(node);

            //Remove all text white space nodes
            NodeList rootList = elementRoot.getChildNodes();
            for (int i = 0; i < rootList.getLength(); i++) {
                if (rootList.item(i).getNodeName().equals("#text")) {
                    elementRoot.removeChild(rootList.item(i));
                }
            }

            //Write to the disk the update session
            try {
                // The file is rewritten with the same output settings as SaveConnectionSession.
                Transformer tr = TransformerFactory.newInstance().newTransformer();
                tr.setOutputProperty(OutputKeys.INDENT, "yes");
                tr.setOutputProperty(OutputKeys.METHOD, "xml");
                tr.setOutputProperty(OutputKeys.VERSION, "1.0");
                tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

                try (FileOutputStream out = new FileOutputStream(connectionSessionFile)) {
                    tr.transform(new DOMSource(doc), new StreamResult(out));
                }
            } catch (TransformerConfigurationException ex) {
                ShowMsg.Error(null, ex.getMessage());
            } catch (TransformerException ex) {
                ShowMsg.Error(null, ex.getMessage());
            } catch (FileNotFoundException ex) {
                ShowMsg.Error(null, ex.getMessage());
            }


        } catch (SAXException ex) {
        } catch (IOException ex) {
        } catch (ParserConfigurationException ex) {
        } catch (NullPointerException ex) {
        }
    }
}
