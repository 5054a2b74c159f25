/*
 * Lets a user deploy a selected workspace file as a service from a popup menu. The workbench
 * supplies the shell through setActivePart and the selection through selectionChanged, and run
 * uses both. run opens ServiceConfigDialog for credentials and a reliability value. On OK it
 * resolves, logs in, deploys the file with that reliability, logs out, and shows the outcome in a
 * message dialog.
 */
package lanlerio.popup.actions;

import cn.org.beltavex.sdp.serviceCloud.feedback.DeployFeedback;
import cn.org.beltavex.sdp.serviceCloud.servicesAPI.ExposedInterfaces;
import cn.org.beltavex.sdp.serviceCloud.servicesAPI.Login;
import cn.org.beltavex.sdp.serviceCloud.servicesAPI.Resolution;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class DeployAction implements IObjectActionDelegate {

	private Shell shell;
	private ISelection selection = null;

	public DeployAction() {
		super();
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// run uses this shell as the dialog's parent, so this must have been called before run.
		shell = targetPart.getSite().getShell();
	}

	public void run(IAction action) {
		// Only the first selected element is used, and it is cast to IFile, so the action must be
		// contributed for file objects only.
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		String fullPath = ((IFile) obj).getLocation().toFile().getAbsolutePath();

		ServiceConfigDialog dia = new ServiceConfigDialog(shell, fullPath);
		if (dia.open() == Window.OK) {
			String userName = dia.getUserName();
			String password = dia.getPassword();
			String reliability = dia.getReliability();

			try {
				Resolution res = new Resolution();
				res.resolve();
				
				String login = Login.login(userName, password);
				System.out.println("Login\t" + login);
				// Success is signalled only by the exact string "successful". Any other text is
				// shown as the failure reason, and the deploy is skipped.
				if (!login.equals("successful")) {
					MessageDialog.openInformation(dia.getShell(), "Notification", "Deploy Failed:" + "\t" + login);
					return;
				}

				DeployFeedback feed = ExposedInterfaces.lanleRio(reliability, new File(fullPath));

				// Logout runs once lanleRio has returned, before the feedback is checked, so it
				// happens whether the deploy succeeded or not.
				System.out.println("Logout\t" + Login.logout(userName));

				if (feed.isSuccessful()) {
					MessageDialog.openInformation(dia.getShell(), "Notification", "Service Deploy Successful" + "\tID:"
							+ feed.getServiceID());
				} else {
					MessageDialog.openInformation(dia.getShell(), "Notification", "Deploy Failed:" + "\t"
							+ feed.getResultInfo());
				}

			} catch (Exception e) {
				// An exception from resolution, login, deploy or logout lands here and is shown as
				// its toString text.
				MessageDialog.openInformation(dia.getShell(), "Notification", "Deploy Failed:" + "\t" + e.toString());
			}
			
		}

	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

}
