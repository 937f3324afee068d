package fr.ac6.mcu.firmware.core.script;

import fr.ac6.mcu.firmware.core.SubScript;
import fr.ac6.mcu.firmware.parser.ScriptParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.xml.sax.SAXException;

/**
 * Use for handle subscript in <script>
 * <pre>
 * subScripts
 *      subScript //0..s
 *      (
 *         source,
 *         destination,
 *         script/from,
 *         script/to,
 *
 *         scriptFile
 *      )
 * </pre>
 */
public class SSubScript {
    /**
     * Replaced in the constructor by the parsed subscript when parsing succeeds; otherwise it
     * keeps the fallback built from the same file.
     */
    private SubScript subScript; //cf subScript
    private String srcPath; //source subscript
    private String destPath; //dest subscript
    private String from; //subscript/from
    private String to; //subscript/to

    /**
     * Constructor of {@link SSubScript}
     * @param scriptFile {@link File} reference of script
     * @param srcPath Source SubScript
     * @param destPath Destination SubScript
     */
    public SSubScript(File scriptFile, String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
        // from and to start empty, not null, until the setters fill them in.
        this.from = "";
        this.to = "";
        this.subScript = new SubScript(scriptFile); //empty if the file can't be read or parsed
        try {
            // Parse errors are printed, not thrown, so a bad script file still yields a usable
            // object with the fallback subscript.
            this.subScript = ScriptParser.parseSubScript(scriptFile);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get pathname of source subscript
     * @return srcPath
     */
    public String getSrcPath() {
        // Getters return the separator-adjusted form; the stored value stays exactly as it was
        // set.
        return editPath(srcPath);
    }

    /**
     * Set pathname of source subscript
     * @param srcPath
     */
    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /**
     * Get destination of subscript
     * @return destPath
     */
    public String getDestPath() {
        return editPath(destPath);
    }

    /**
     * Set destination of subscript
     * @param destPath
     */
    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    /**
     * Get from attribute of subscript
     * @return from
     */
    public String getFrom() {
        return from;
    }

    /**
     * Set from attribute of subscript
     * @param from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Get to attribute of subscript
     * @return to
     */
    public String getTo() {
        return to;
    }

    /**
     * Set to attribute of subscript
     * @param to
     */
    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Adapt path to operating system
     * @param path
     * @return path in operating system
     */
    public static String editPath(String path) {
        // Both kinds of separator become the platform one, so scripts may use either form. For
        // example, "a/b\c" becomes "a\b\c" on Windows and "a/b/c" elsewhere. The path must not be
        // null.
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Get {@link File} reference of source subscript
     * @return {@link File} reference
     */
    public File getSrcFile(File rootLocation) {
        // Returns null when no usable root is given, so callers must allow for that.
        if(rootLocation != null && rootLocation.exists()){
            return new File(rootLocation, getSrcPath());
        }
        return null;
    }

    /**
     * Get {@link IResource} reference of destination subscript
     * @return {@link IResource} reference
     */
    public IResource getDestResource(IResource resource) {
        // Returns null for a missing resource, or for one that is neither a project nor a folder.
        if(resource != null && resource.exists()){
            if(resource instanceof IProject){
                return ((IProject) resource).getFolder(getDestPath());
            }
            else if(resource instanceof IFolder){
                return ((IFolder) resource).getFolder(getDestPath());
            }
        }
        return null;
    }

    /**
     * Copy subscript in current working project
     */
    public void processScript(File rootLocation,String[] additionnalLoc,IResource resource){
        // A missing resource makes this a no-op.
        if(resource.exists()) {
            // The destination directory is created on disk first so the workspace refresh below
            // can pick it up before populate writes into it.
            File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getDestPath());
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            try {
                IFolder ifolder = null;
                if (resource instanceof IProject) {
                    ifolder = ((IProject) resource).getFolder(getDestPath());
                }
                else if (resource instanceof IFolder) {
                    ifolder = ((IFolder) resource).getFolder(getDestPath());
                }
                // Refreshing to depth one makes the workspace aware of the new folder created
                // directly on disk.
                ifolder.refreshLocal(IResource.DEPTH_ONE, null);//local synchronisation
            } catch (CoreException e) {
                e.printStackTrace();
            }
            subScript.populate(getSrcFile(rootLocation).getAbsolutePath(),additionnalLoc, getDestResource(resource));
        }
    }
    public void processScript(File[] rootLocations,String[] additionnalLoc,IResource resource){
        if(resource.exists()) {
            // use the first root location containing the source
            File srcFile = null;
            // The first root whose source exists wins. If none has it, srcFile keeps the last
            // root's result, which may be null or a missing file. An empty array leaves it null.
            for(File rootLoc:rootLocations){
                srcFile = getSrcFile(rootLoc);
                if(srcFile != null && srcFile.exists()){
                    break;
                }
            }
            File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getDestPath());
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            try {
                IFolder ifolder = null;
                if (resource instanceof IProject) {
                    ifolder = ((IProject) resource).getFolder(getDestPath());
                }
                else if (resource instanceof IFolder) {
                    ifolder = ((IFolder) resource).getFolder(getDestPath());
                }
                ifolder.refreshLocal(IResource.DEPTH_ONE, null);//local synchronisation
            } catch (CoreException e) {
                e.printStackTrace();
            }
            subScript.populate(srcFile.getAbsolutePath(),additionnalLoc, getDestResource(resource));
        }
    }

    /**
     *
     * @return scriptFile, source and destination of subScript
     */
    @Override
    public String toString(){
        String out = "Script : " + subScript.getFile().getAbsolutePath()+"\n";
        out += "\tsource : "+getSrcPath()+"\n" ;
        out += "\tdest : "+ getDestPath() +"\n";
        return out;
    }

    /**
     * get the excluded
     * @return listExcluded of subScript with modified path
     */
    public ArrayList<String> getExcluded(){
        ArrayList<String> listExcluded = new ArrayList<String>();
        for(String relativePath : subScript.getListExcluded()){
            // This uses the stored destPath, not getDestPath(), so separators inside it are not
            // converted. Only the joining separator is platform-specific: destPath "a/b" with
            // "x.c" gives "a/b\x.c" on Windows.
            listExcluded.add(destPath + File.separatorChar + relativePath);
        }
        return listExcluded;
    }
}
