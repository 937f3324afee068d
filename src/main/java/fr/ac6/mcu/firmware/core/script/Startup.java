package fr.ac6.mcu.firmware.core.script;

import java.util.ArrayList;

/**
 * Use for handle startup in <script>
 * <pre>
 * startup
(
    files //0..1
    (
        file //1..f
        (
            source,
            destination,
            script/from,
            script/to,


            templateParams //0..n
            (
                templateParam //1..1
                (
                    name,
                    value,
                    value //0..n
                )
            )
        )
    )


    directories //0..1
    (
        directory //1..d
        (
            source,
            destination,
            script/from,
            script/to,


            templateParams //0..n
            (
                templateParam //1..1
                (
                    name,
                    value,
                    value //0..n
                )
            )
        )
    )


    templates //0..1
    (
        template //1..t
        (
            source,
            destination,
            script/from,
            script/to,


            templateParams //0..n
            (
                templateParam //1..1
                (
                    name,
                    value,
                    value //0..n
                )
            )
        )
    )
)
 * </pre>
 */
public class Startup {
    /**
     * List of simple file (files copy)
     */
    private ArrayList<SFile> listSFiles;

    /**
     * List of directories
     */
    private ArrayList<SDirectory> listSDirectories;

    /**
     * List of templates (templates needed to be instantiate)
     */
    private ArrayList<STemplate> listSTemplates;

    /**
     * All three lists start empty rather than null, so the getters and toString work before
     * anything is added.
     */
    public Startup(){
        this.listSFiles = new ArrayList<SFile>();
        this.listSDirectories = new ArrayList<SDirectory>();
        this.listSTemplates = new ArrayList<STemplate>();
    }

    /**
     * The {@link SFile} getter
     * @return listSFiles {@link ArrayList} of {@link SFile}
     */
    public ArrayList<SFile> getListSFiles() {
        // The live list is returned, so changes made through it change this Startup.
        return listSFiles;
    }
    /**
     * The {@link SFile} setter
     * @param listSFiles {@link ArrayList} of {@link SFile}
     */
    public void setListSFiles(ArrayList<SFile> listSFiles) {
        // The list is stored by reference, not copied. Passing null would break getListISFile and
        // toString.
        this.listSFiles = listSFiles;
    }
    /**
     * The {@link SDirectory} getter
     * @return listSDirectories {@link ArrayList} of {@link SDirectory}
     */
    public ArrayList<SDirectory> getListSDirectories() {
        return listSDirectories;
    }

    /**
     * The {@link SDirectory} setter
     * @param listSDirectories  {@link ArrayList} of {@link SDirectory}
     */
    public void setListSDirectories(ArrayList<SDirectory> listSDirectories) {
        this.listSDirectories = listSDirectories;
    }

    /**
     * The {@link STemplate} getter
     * @return listSTemplates {@link ArrayList} of {@link STemplate}
     */
    public ArrayList<STemplate> getListSTemplates() {
        return listSTemplates;
    }

    /**
     * The {@link STemplate} setter
     * @param listSTemplates {@link ArrayList} of {@link STemplate}
     */
    public void setListSTemplates(ArrayList<STemplate> listSTemplates) {
        this.listSTemplates = listSTemplates;
    }

    /**
     * Builds a new list in a fixed order: files, then directories, then templates. Adding to or
     * removing from it leaves this Startup's lists unchanged, but the elements themselves are
     * shared.
     */
    public ArrayList<ISFile> getListISFile(){
        ArrayList<ISFile> listISFile = new ArrayList<ISFile>();
        listISFile.addAll(getListSFiles());
        listISFile.addAll(getListSDirectories());
        listISFile.addAll(getListSTemplates());
        return listISFile;
    }

    /**
     * Display information about startup
     * @return String information
     */
    @Override
    public String toString(){
        // Files are listed first, then directories, then templates, each followed by a blank line.
        String out = "Startup : \n";
        for(SFile file : listSFiles){
            out += file.toString()+"\n";
        }
        for(SDirectory dir : listSDirectories){
            out += dir.toString()+"\n";
        }
        for(STemplate tmpl : listSTemplates){
            out += tmpl.toString()+"\n";
        }
        return out;
    }
}
