/*
 * Each test builds source trees in a JUnit temporary folder and runs script entries or a whole
 * sub-script against a project made by LocalWorkspace.createProject on a plain folder. It then
 * reads the written files back to check their content. The tests cover template parameter
 * substitution and the rule that an existing destination is kept until overwrite is set. They also
 * check that the first root location holding a source wins, and cover recursive directory copies,
 * XML parsing with excluded paths, and malformed scripts.
 */
package fr.ac6.mcu.firmware.core.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.ac6.mcu.firmware.parser.ScriptParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

import workspace.LocalWorkspace;

public class ScriptEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parent folders are made first, so nested paths such as Src/gpio.c can be written into a
     * fresh folder; the file is returned so a script can be handed straight to the parser.
     */
    private static File write(File root, String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
        return file;
    }

    private static String read(File root, String path) throws IOException {
        return Files.readString(new File(root, path).toPath());
    }

    @Test
    public void testTemplate() throws Exception {
        File root = tmp.newFolder("root"), other = tmp.newFolder("other"), dir = tmp.newFolder("project");
        IProject project = LocalWorkspace.createProject(dir);
        write(root, "main.c.tpl", "board $(board)");
        STemplate template = new STemplate("main.c.tpl", "src/main.c");
        template.getTemplateParams().put("board", "F401");
        template.processCopy(root, project);
        assertEquals("board F401", read(dir, "src/main.c"));

        // Both sources change, but the next copy without overwrite must leave the earlier "board
        // F401" in place.
        write(root, "main.c.tpl", "new $(board)");
        write(other, "main.c.tpl", "other $(board)");
        template.processCopy(root, project);
        assertEquals("board F401", read(dir, "src/main.c"));
        template.setOverwrite(true);
        // The empty folder has no main.c.tpl, so root is the first holder and gives "new F401";
        // other is never reached.
        template.processCopy(new File[] {tmp.newFolder("empty"), root, other}, project);
        assertEquals("new F401", read(dir, "src/main.c"));

        // A source found in no root location is expected to leave no destination file behind.
        new STemplate("missing.tpl", "missing.c").processCopy(root, project);
        assertFalse(new File(dir, "missing.c").exists());
    }

    @Test
    public void testFile() throws Exception {
        File root = tmp.newFolder("root"), dir = tmp.newFolder("project"), plain = tmp.newFolder("plain");
        IProject project = LocalWorkspace.createProject(dir);
        write(root, "Src/gpio.c", "gpio");
        SFile file = new SFile("Src/gpio.c", "src/gpio.c");
        file.processCopy(root, project);
        // The same entry is copied once through the project resource and once into a plain folder
        // path, and both must match.
        file.processCopy(root, plain.getPath());
        assertEquals("gpio", read(dir, "src/gpio.c"));
        assertEquals("gpio", read(plain, "src/gpio.c"));

        write(root, "Src/gpio.c", "new");
        file.processCopy(root, project);
        assertEquals("gpio", read(dir, "src/gpio.c"));
        file.setOverwrite(true);
        file.processCopy(root, project);
        assertEquals("new", read(dir, "src/gpio.c"));
    }

    @Test
    public void testDirectory() throws Exception {
        File root = tmp.newFolder("root"), dir = tmp.newFolder("project");
        write(root, "Inc/a.h", "a");
        write(root, "Inc/sub/b.h", "b");
        // The whole Inc tree, including the nested sub folder, is expected under inc.
        new SDirectory("Inc", "inc").processCopy(root, LocalWorkspace.createProject(dir));
        assertEquals("a", read(dir, "inc/a.h"));
        assertEquals("b", read(dir, "inc/sub/b.h"));
    }

    @Test
    public void testSubScript() throws Exception {
        File root = tmp.newFolder("root"), extra = tmp.newFolder("extra"), dir = tmp.newFolder("project");
        IProject project = LocalWorkspace.createProject(dir);
        write(root, "fw/Inc/sub/a.h", "a");
        write(root, "fw/main.c.tpl", "board $(board)");
        write(extra, "Src/gpio.c", "gpio");
        File script = write(root, "script.xml", "<subScript><startup>"
                + "<files><file><source>Src/gpio.c</source><destination>src/gpio.c</destination></file></files>"
                + "<directories><directory><source>Inc</source><destination>inc</destination></directory></directories>"
                + "<templates><template><source>main.c.tpl</source><destination>src/main.c</destination><templateParams>"
                + "<templateParam><name>board</name><value>F401</value><value>F411</value></templateParam>"
                + "</templateParams></template></templates></startup><excluded>src/gpio.c</excluded></subScript>");
        // Sources are looked for under root/fw and destinations go under out; gpio.c exists only
        // as extra/Src/gpio.c, so the additional location must supply it.
        SSubScript subScript = new SSubScript(script, "fw", "out");
        subScript.processScript(root, new String[] {extra.getPath()}, project);
        assertEquals("gpio", read(dir, "out/src/gpio.c"));
        assertEquals("a", read(dir, "out/inc/sub/a.h"));
        // The parameter has two values, and only the first, F401, is expected in the output.
        assertEquals("board F401", read(dir, "out/src/main.c"));
        // An excluded path is expected to come back prefixed with the destination and the platform
        // separator.
        assertEquals(Arrays.asList("out" + File.separator + "src/gpio.c"), subScript.getExcluded());

        // extra is listed first but does not hold the Inc tree, so the tree must still come from
        // root.
        new SSubScript(script, "fw", "out2").processScript(new File[] {extra, root}, new String[0], project);
        assertEquals("a", read(dir, "out2/inc/sub/a.h"));

        // A truncated script must not make processScript throw, and it must leave the excluded
        // list empty.
        SSubScript bad = new SSubScript(write(root, "bad.xml", "<subScript>"), "fw", "out3");
        bad.processScript(root, new String[0], project);
        assertEquals(Arrays.asList(), bad.getExcluded());
    }

    @Test(expected = SAXException.class)
    public void testMalformedSubScript() throws Exception {
        // Calling the parser directly lets the SAXException from the unclosed elements propagate.
        ScriptParser.parseSubScript(write(tmp.getRoot(), "bad.xml", "<subScript><startup>"));
    }
}
