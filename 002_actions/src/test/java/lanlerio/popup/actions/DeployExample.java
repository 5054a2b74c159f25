package lanlerio.popup.actions;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Does Eclipse's part for DeployAction, as Eclipse can't be installed here:
 * a workbench part whose site gives a shell, a selection of the one file named
 * on the command line, then the action's run.
 */
public class DeployExample {
	public static void main(String[] args) {
		Display display = new Display();
		// args[0] is the archive path. Without it this throws ArrayIndexOutOfBoundsException.
		run(new Shell(display), args[0]);
		display.dispose();
	}

	/**
	 * Proxies stand in for the workbench. The part's site gives the shell, and the selected file's
	 * location is the path.
	 */
	static void run(Shell shell, String path) {
		IWorkbenchPartSite site = answer(IWorkbenchPartSite.class, "getShell",
				shell);
		IFile file = answer(IFile.class, "getLocation",
				Path.fromOSString(path));
		DeployAction action = new DeployAction();
		action.setActivePart(null,
				answer(IWorkbenchPart.class, "getSite", site));
		action.selectionChanged(null, new StructuredSelection(file));
		action.run(null);
	}

	// an Eclipse interface that answers only the member DeployAction calls
	static <T> T answer(Class<T> type, String member, Object value) {
		// Every other method returns null. A member with a primitive return type would throw
		// NullPointerException on that null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(),
				new Class<?>[] { type }, (proxy, method, args) -> method
						.getName().equals(member) ? value : null));
	}
}
