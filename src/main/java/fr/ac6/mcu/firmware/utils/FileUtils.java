package fr.ac6.mcu.firmware.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the script engine
 */
public class FileUtils {

    /**
     * Create a temporary copy of a file
     * @param file {@link File} to copy
     * @return {@link File} reference of the temporary copy
     * @throws IOException if the copy fails
     */
    public static File createTmpFile(File file) throws IOException {
        // The file name is the suffix, so the copy keeps its extension: main.c.tpl gives a name
        // like tmp123main.c.tpl.
        File tmpFile = File.createTempFile("tmp", file.getName());
        tmpFile.deleteOnExit();
        // REPLACE_EXISTING is needed because createTempFile has already made the empty file.
        Files.copy(file.toPath(), tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return tmpFile;
    }

    /**
     * Copy a file, or a directory with all its tree, making the parent folders
     * @param src {@link File} to copy
     * @param dest {@link File} destination
     * @param overwrite true if an existing destination file is replaced
     * @throws IOException if the copy fails
     */
    public static void copy(File src, File dest, boolean overwrite) throws IOException {
        if (src.isDirectory()) {
            // Existing directories are merged into; overwrite applies only to the files inside
            // them.
            dest.mkdirs();
            for (File child : src.listFiles()) {
                copy(child, new File(dest, child.getName()), overwrite);
            }
        }
        else if (!dest.exists() || overwrite) {
            dest.getParentFile().mkdirs();
            // REPLACE_EXISTING is needed because an existing destination reaches this line when
            // overwrite is true.
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
