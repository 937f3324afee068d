package fr.ac6.mcu.firmware.core.script;

import fr.ac6.mcu.firmware.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Use for handle template in <script>
 * <pre>
 * templates
 *      template //0..t
 *      (
 *          source,
 *          destination,
 *          script/from,
 *          script/to,
 *
 *
 *          templateParams //0..n
 *          (
 *              templateParam //1..1
 *              (
 *                  name,
 *                  value,
 *
 *                  value //0..n
 *              )
 *          )
 *      )
 * </pre>
 */
public class STemplate implements ISFile {
    /**
     * Paths are stored as given; the getters convert separators to the platform form.
     */
    protected String srcPath; //source template
    protected String destPath; //dest template
    protected String from; //template/from
    protected String to; //template/to
    protected boolean overwrite;
    protected Map<String,String> templateParams; //params template

    /**
     * Constructor of {@link STemplate}
     * @requires srcPath != null && destPath != null
     * @effects new {@link STemplate} is generated
     * @param src Source of template
     * @param dest destination of template
     */
    public STemplate(String src, String dest){
        // src and dest must be non-null, because the getters call replace on them. from and to
        // default to "" and overwrite defaults to off.
        setSrcPath(src);
        setDestPath(dest);
        setFrom("");
        setTo("");
        setOverwrite(false);
        this.templateParams = new HashMap<String, String>();
    }

    /**
     *
     * @return srcPath  Pathname of source template
     */
    @Override
    public String getSrcPath() {
        return editPath(srcPath);
    }

    /**
     *
     * @return destPath Destination of template
     */
    @Override
    public String getDestPath() {
        return editPath(destPath);
    }

    /**
     *
     * @return from  from attribute of template
     */
    @Override
    public String getFrom() {
        return from;
    }

    /**
     *
     * @return to    to attribute of template
     */
    @Override
    public String getTo() {
        return to;
    }

    /**
     *
     * @param srcPath Set pathname of source template
     */
    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /**
     *
     * @param destPath set destination of template
     */
    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    /**
     *
     * @param from set from attribute of template
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     *
     * @param to setTo attribute of template
     */
    public void setTo(String to) {
        this.to = to;
    }

    public Map<String,String> getTemplateParams(){
        return templateParams;
    }

    public void setTemplateParams(Map<String,String> templateParams){
        // The map is stored as given and used for macro values and by toString. It must not be
        // null.
        this.templateParams = templateParams;
    }

    /**
     * Get {@link File} reference of source template
     * @return {@link File} reference
     */
    @Override
    public File getSrcFile(File rootLocation) {
        // Returns null when no usable root is given.
        if(rootLocation != null && rootLocation.exists()){
            return new File(rootLocation, getSrcPath());
        }
        return null;
    }

    /**
     * Does nothing for templates
     * @param projectLoc {@link String}
     */
    @Override
    public void processCopy(File rootLocation,String projectLoc){

    }
    /**
     * Process the copy of template
     * @requires rootLocation != null && resource != null
     * @effects instanciate current template in additional locations
     * @param resource {@link IResource}
     */
    @Override
    public void processCopy(File rootLocation,IResource resource) {
        if(resource.exists()){
            File srcFile = getSrcFile(rootLocation);
            if ((srcFile != null) && (srcFile.exists())) {
                File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getDestPath());
                File parentFile = destFile.getParentFile();
                // Parent directories are made on disk, then the resource is refreshed to full
                // depth. This way the workspace knows the folders before the IFile is created
                // inside them.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                try {
                    resource.refreshLocal(IResource.DEPTH_INFINITE, null);
                    // Contents are read from the file returned by createTmpFile, not from srcFile
                    // directly.
                    File templateFile = FileUtils.createTmpFile(srcFile);
                    String fileContents = ProcessHelper.readFromFile(templateFile.toURI().toURL());
                    // Macro keys are collected from the template text itself, then looked up in
                    // templateParams. Params the text never references are ignored.
                    fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents,ProcessHelper.getReplaceKeys(fileContents),getTemplateParams());
                    // getBytes() uses the platform default charset for the expanded text.
                    InputStream contents = new ByteArrayInputStream(fileContents.getBytes());
                    IFile iFile = null;
                    if(resource instanceof IProject){
                        iFile = ((IProject) resource).getFile(getDestPath());
                    }
                    else if(resource instanceof IFolder){
                        iFile = ((IFolder) resource).getFile(getDestPath());
                    }
                    // With overwrite off, an existing file is kept. create() then fails with a
                    // CoreException, which is caught and printed below.
                    if(iFile.exists() && toOverwrite()){
                        iFile.delete(true, null);
                    }
                    //ajout de l'inputStream dans le fichier courant
                    iFile.create(contents, true, null);
                    iFile.refreshLocal(IResource.DEPTH_ONE, null);
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (CoreException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else{
                // The message shows the absolute path when a root existed, and otherwise only the
                // relative source path. Nothing is created in that case.
                System.out.println("Error : "+(srcFile != null ? srcFile.getAbsolutePath() : getSrcPath())+" not found !");
            }
        }
    }

    /**
     * Display information about template
     * @return String of information
     */
    @Override
    public String toString(){
        // Params print in HashMap iteration order, which is unspecified.
        String out = "Template : \n";
        for(String key : templateParams.keySet()){
            out += "\ttemplate param "+key+" : "+templateParams.get(key)+"\n";
        }
        out += "\tsource : " + getSrcPath()+ "\n";
        out += "\tdest : " + getDestPath() + "\n";
        return out;
    }

    /**
     * Adapt path to operating system
     * @param path
     * @return path
     */
    public static String editPath(String path){
        // Either separator becomes the platform one. For example, "inc/a\b.h" becomes "inc\a\b.h"
        // on Windows. The path must not be null.
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Process the copy of template
     * @requires rootLocation != null && resource != null
     * @effects instanciate current template in additional locations
     * @param resource {@link IResource}
     */
    @Override
    public void processCopy(File[] rootLocations,IResource resource) {
        if(resource.exists()){
            // use the first root location containing the source
            File srcFile = null;
            // The first root containing the source is used. Unlike the single-root variant, a
            // source found in none of them is skipped silently.
            for(File rootLoc:rootLocations){
                srcFile = getSrcFile(rootLoc);
                if(srcFile != null && srcFile.exists()){
                    break;
                }
            }
            if ((srcFile != null) && (srcFile.exists())) {
                File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getDestPath());
                File parentFile = destFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                try {
                    resource.refreshLocal(IResource.DEPTH_INFINITE, null);
                    File templateFile = FileUtils.createTmpFile(srcFile);
                    String fileContents = ProcessHelper.readFromFile(templateFile.toURI().toURL());
                    fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents,ProcessHelper.getReplaceKeys(fileContents),getTemplateParams());
                    InputStream contents = new ByteArrayInputStream(fileContents.getBytes());
                    IFile iFile = null;
                    if(resource instanceof IProject){
                        iFile = ((IProject) resource).getFile(getDestPath());
                    }
                    else if(resource instanceof IFolder){
                        iFile = ((IFolder) resource).getFile(getDestPath());
                    }
                    if(iFile.exists() && toOverwrite()){
                        iFile.delete(true, null);
                    }
                    //ajout de l'inputStream dans le fichier courant
                    iFile.create(contents, true, null);
                    iFile.refreshLocal(IResource.DEPTH_ONE, null);
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (CoreException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOverwrite(boolean overwrite){
        this.overwrite = overwrite;
    }

    @Override
    public boolean toOverwrite() {
        return overwrite;
    }
}
