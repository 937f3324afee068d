package fr.ac6.mcu.firmware.core;

import fr.ac6.mcu.firmware.core.script.ISFile;
import fr.ac6.mcu.firmware.core.script.Startup;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.resources.IResource;

/**
 * A sub-script, read from its XML file: a {@link Startup} and the excluded paths
 */
public class SubScript {
    private File file; //XML file of the subscript
    private Startup startup;
    private ArrayList<String> listExcluded; //paths relative to the destination

    /**
     * Constructor of {@link SubScript}
     * @param file {@link File} reference of the XML file
     */
    public SubScript(File file) {
        this.file = file;
        this.startup = new Startup();
        this.listExcluded = new ArrayList<String>();
    }

    /**
     * @return file {@link File} reference of the XML file
     */
    public File getFile() {
        return file;
    }

    /**
     * @return startup {@link Startup} of the subscript
     */
    public Startup getStartup() {
        return startup;
    }

    /**
     * @return listExcluded excluded paths, relative to the destination
     */
    public ArrayList<String> getListExcluded() {
        return listExcluded;
    }

    /**
     * Copy the files, directories and templates of the startup in the destination
     * @param srcPath pathname of the source of the subscript
     * @param additionalLoc pathnames where a source missing in srcPath is looked for
     * @param dest {@link IResource} destination
     */
    public void populate(String srcPath, String[] additionalLoc, IResource dest) {
        // The source folder comes first, so it wins over every additional location; an empty
        // additionalLoc leaves it as the only root.
        File[] rootLocations = new File[additionalLoc.length + 1];
        rootLocations[0] = new File(srcPath);
        for (int i = 0; i < additionalLoc.length; i++) {
            rootLocations[i + 1] = new File(additionalLoc[i]);
        }
        // Each entry searches the roots in the same order; a source found in none of them only
        // prints an error, so the other entries still get copied.
        for (ISFile isFile : startup.getListISFile()) {
            isFile.processCopy(rootLocations, dest);
        }
    }
}
