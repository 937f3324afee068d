package fr.ac6.mcu.firmware.core.script;

/**
 * Use for handle directory in <script> (copy of the whole tree)
 * <pre>
 * directories
 *      directory //0..d
 *      (
 *          source,
 *          destination,
 *          script/from,
 *          script/to
 *      )
 * </pre>
 */
public class SDirectory extends SFile {

    /**
     * Constructor of {@link SDirectory}
     * @param src Source of directory
     * @param dest destination of directory
     */
    public SDirectory(String src, String dest) {
        // SDirectory adds no copy logic: SFile.copy hands a directory source to FileUtils.copy,
        // which walks the whole tree.
        super(src, dest);
    }

    /**
     * Display information about directory
     * @return String of information
     */
    @Override
    public String toString() {
        return "Directory : \n\tsource : " + getSrcPath() + "\n\tdest : " + getDestPath() + "\n";
    }
}
