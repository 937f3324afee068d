package fr.ac6.mcu.firmware.example;

import fr.ac6.mcu.firmware.core.script.SSubScript;

import java.io.File;
import java.util.Arrays;

import workspace.LocalWorkspace;

/**
 * Example: runs a sub-script into a project folder, the host's part done by the stand-in of stubs/
 */
public class RunSubScript {

    /**
     * @param args scriptFile rootLocation source destination projectFolder [additionalLocation ...]
     */
    public static void main(String[] args) {
        // Five arguments are required; any further ones are additional locations.
        if (args.length < 5) {
            System.out.println("Usage : scriptFile rootLocation source destination projectFolder [additionalLocation ...]");
            return;
        }
        File projectFolder = new File(args[4]);
        // The folder must exist, since a copy into a resource that does not exist does nothing.
        projectFolder.mkdirs();
        SSubScript subScript = new SSubScript(new File(args[0]), args[2], args[3]);
        // With exactly five arguments, copyOfRange gives an empty array of additional locations.
        subScript.processScript(new File(args[1]), Arrays.copyOfRange(args, 5, args.length),
                LocalWorkspace.createProject(projectFolder));
        System.out.print(subScript);
        System.out.println("Excluded : " + subScript.getExcluded());
    }
}
