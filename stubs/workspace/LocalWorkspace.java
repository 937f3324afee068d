package workspace;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for the Eclipse workspace, which runs only inside Eclipse: makes a project of a plain folder.
 * The real IProject, IFolder and IFile interfaces, backed by java.io.File, answer just what the
 * script engine calls; the disk is the truth, so refreshLocal has nothing to do.
 */
public class LocalWorkspace {

    /**
     * @param folder folder of the project
     * @return {@link IProject} on that folder
     */
    public static IProject createProject(File folder) {
        return (IProject) create(IProject.class, folder);
    }

    private static Object create(Class<?> type, File file) {
        return Proxy.newProxyInstance(LocalWorkspace.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
            case "exists":
                return file.exists();
            case "getLocation":
                return Path.fromOSString(file.getAbsolutePath());
            case "getFolder":
                return create(IFolder.class, new File(file, args[0].toString()));
            case "getFile":
                return create(IFile.class, new File(file, args[0].toString()));
            // Does nothing here, unlike Eclipse, which synchronizes the workspace with the file
            // system.
            case "refreshLocal":
                return null;
            case "delete":
                file.delete();
                return null;
            case "create":
                if (file.exists()) {
                    throw new CoreException(new Status(IStatus.ERROR, "workspace", file + " already exists"));
                }
                Files.copy((InputStream) args[0], file.toPath());
                return null;
            case "toString":
                return file.toString();
            default:
                throw new UnsupportedOperationException(method.getName());
            }
        });
    }
}
