package fr.ac6.mcu.firmware.core.script;

import fr.ac6.mcu.firmware.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Use for handle file in <script> (simple copy)
 * <pre>
 * files
 *      file //0..f
 *      (
 *          source,
 *          destination,
 *          script/from,
 *          script/to
 *      )
 * </pre>
 */
public class SFile extends STemplate {

    /**
     * Constructor of {@link SFile}
     * @param src Source of file
     * @param dest destination of file
     */
    public SFile(String src, String dest) {
        super(src, dest);
    }

    /**
     * Process the copy of file in a plain folder
     * @param rootLocation root location of the source
     * @param projectLoc pathname of the folder
     */
    @Override
    public void processCopy(File rootLocation, String projectLoc) {
        // This overload skips the existence check and refresh done for resources; FileUtils.copy
        // makes the missing parent folders.
        copy(new File[] {rootLocation}, projectLoc);
    }

    /**
     * Process the copy of file
     * @param rootLocation root location of the source
     * @param resource {@link IResource}
     */
    @Override
    public void processCopy(File rootLocation, IResource resource) {
        // Wrapping the single root lets both resource overloads share the lookup, existence check
        // and refresh.
        processCopy(new File[] {rootLocation}, resource);
    }

    /**
     * Process the copy of file, the source taken from the first root location holding it
     * @param rootLocations root locations of the source
     * @param resource {@link IResource}
     */
    @Override
    public void processCopy(File[] rootLocations, IResource resource) {
        // A destination resource that does not exist makes the call do nothing, without any
        // message.
        if (resource.exists()) {
            copy(rootLocations, resource.getLocation().toOSString());
            try {
                // Files are written through java.io, so the workspace must be refreshed to see
                // them; a failed refresh is only printed and the copied files stay.
                resource.refreshLocal(IResource.DEPTH_INFINITE, null);//local synchronisation
            } catch (CoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copy the source, taken from the first root location holding it, to the destination under a folder
     * @param rootLocations root locations of the source
     * @param folder pathname of the folder
     */
    private void copy(File[] rootLocations, String folder) {
        // use the first root location containing the source
        File srcFile = null;
        // Roots are tried in order and the first holding the source wins: roots {empty, root,
        // other} take the copy from root.
        for (File rootLoc : rootLocations) {
            srcFile = getSrcFile(rootLoc);
            if (srcFile != null && srcFile.exists()) {
                break;
            }
        }
        // The check is repeated because the loop also ends on the last root when no root holds the
        // source; an empty array leaves srcFile null, so the message falls back to getSrcPath.
        if ((srcFile != null) && (srcFile.exists())) {
            try {
                // toOverwrite decides whether an existing destination file is replaced; an I/O
                // failure is printed, not thrown.
                FileUtils.copy(srcFile, new File(folder, getDestPath()), toOverwrite());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            System.out.println("Error : "+(srcFile != null ? srcFile.getAbsolutePath() : getSrcPath())+" not found !");
        }
    }

    /**
     * Display information about file
     * @return String of information
     */
    @Override
    public String toString() {
        return "File : \n\tsource : " + getSrcPath() + "\n\tdest : " + getDestPath() + "\n";
    }
}
