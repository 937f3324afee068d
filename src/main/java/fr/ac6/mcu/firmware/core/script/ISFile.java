package fr.ac6.mcu.firmware.core.script;

import java.io.File;

import org.eclipse.core.resources.IResource;

/**
 * An entry of a {@link Startup} (file, directory or template) that is copied into a project
 */
public interface ISFile {

    /**
     * @return pathname of the source, relative to a root location
     */
    public String getSrcPath();

    /**
     * @return pathname of the destination, relative to the resource
     */
    public String getDestPath();

    /**
     * @return from attribute
     */
    public String getFrom();

    /**
     * @return to attribute
     */
    public String getTo();

    /**
     * Get {@link File} reference of the source
     * @param rootLocation root location of the source
     * @return {@link File} reference
     */
    public File getSrcFile(File rootLocation);

    /**
     * Process the copy in a plain folder
     * @param rootLocation root location of the source
     * @param projectLoc pathname of the folder
     */
    public void processCopy(File rootLocation, String projectLoc);

    /**
     * Process the copy in a resource
     * @param rootLocation root location of the source
     * @param resource {@link IResource}
     */
    public void processCopy(File rootLocation, IResource resource);

    /**
     * Process the copy in a resource, the source taken from the first root location holding it
     * @param rootLocations root locations of the source
     * @param resource {@link IResource}
     */
    public void processCopy(File[] rootLocations, IResource resource);

    /**
     * @return true if an existing destination is replaced
     */
    public boolean toOverwrite();
}
