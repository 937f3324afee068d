package fr.ac6.mcu.firmware.parser;

import fr.ac6.mcu.firmware.core.SubScript;
import fr.ac6.mcu.firmware.core.script.SDirectory;
import fr.ac6.mcu.firmware.core.script.SFile;
import fr.ac6.mcu.firmware.core.script.STemplate;
import fr.ac6.mcu.firmware.core.script.Startup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the XML files of the scripts
 */
public class ScriptParser {

    /**
     * Parse a subscript file
     * <pre>
     * subScript
     * (
     *     startup, //0..1 cf {@link Startup}
     *     excluded //0..n
     * )
     * </pre>
     * @param file {@link File} reference of the XML file
     * @return {@link SubScript} read
     * @throws ParserConfigurationException if no parser can be made
     * @throws SAXException if the file is malformed
     * @throws IOException if the file can't be read
     */
    public static SubScript parseSubScript(File file) throws ParserConfigurationException, SAXException, IOException {
        // Malformed XML throws SAXException here, before any SubScript is built.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        SubScript subScript = new SubScript(file);
        Startup startup = subScript.getStartup();
        // getElements matches descendants at any depth, so file elements are found wherever they
        // sit under the root, not only under startup/files.
        for (Element element : getElements(root, "file")) {
            // A file without a source or destination child makes getText throw
            // IndexOutOfBoundsException, which ends the whole parse.
            startup.getListSFiles().add(parseParams(element, new SFile(getText(element, "source"), getText(element, "destination"))));
        }
        for (Element element : getElements(root, "directory")) {
            startup.getListSDirectories().add(parseParams(element, new SDirectory(getText(element, "source"), getText(element, "destination"))));
        }
        for (Element element : getElements(root, "template")) {
            startup.getListSTemplates().add(parseParams(element, new STemplate(getText(element, "source"), getText(element, "destination"))));
        }
        for (Element element : getElements(root, "excluded")) {
            // Excluded paths are trimmed and kept in document order, duplicates included.
            subScript.getListExcluded().add(element.getTextContent().trim());
        }
        return subScript;
    }

    /**
     * Read the templateParams of an element, each with its first value
     * @param element {@link Element} of the file, directory or template
     * @param sFile {@link STemplate} to fill
     * @return sFile
     */
    private static <T extends STemplate> T parseParams(Element element, T sFile) {
        // Only the first value of a templateParam is read: values F401 then F411 give F401.
        for (Element param : getElements(element, "templateParam")) {
            sFile.getTemplateParams().put(getText(param, "name"), getText(param, "value"));
        }
        return sFile;
    }

    /**
     * @param element {@link Element}
     * @param tag name of the child
     * @return text of the first child named tag
     */
    private static String getText(Element element, String tag) {
        // get(0) throws IndexOutOfBoundsException when no descendant has that name; trimming drops
        // the whitespace around values.
        return getElements(element, tag).get(0).getTextContent().trim();
    }

    /**
     * @param element {@link Element}
     * @param tag name of the descendants
     * @return descendants named tag, in document order
     */
    private static ArrayList<Element> getElements(Element element, String tag) {
        ArrayList<Element> elements = new ArrayList<Element>();
        // getElementsByTagName gives only elements, in document order, so the cast always holds.
        NodeList nodes = element.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }
}
