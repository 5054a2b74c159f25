/*
 * Runs DeployExample end to end in one SWT display against PlatformStub. A repeating timer fills
 * the "Input necessary" dialog's user and password fields and presses OK, then captures the deploy
 * text of the "Notification" dialog and closes it. The first test checks that the archive bytes
 * are stored under the reported ID. The second checks that a wrong password ends with the login
 * failure message.
 */
package lanlerio.popup.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.PlatformStub;

public class DeployActionTest {

	@Test(timeout = 60000)
	public void deploysSelectedArchiveAndShowsItsID() throws Exception {
		File archive = File.createTempFile("service", ".zip");
		Files.write(archive.toPath(), "service archive".getBytes());
		String message = deploy(archive, "wonderland");
		assertTrue(message,
				message.startsWith("Service Deploy Successful\tID:"));
		// The ID is whatever follows "ID:", e.g. "Service Deploy Successful\tID:abc" gives "abc",
		// the name of the stored file.
		File stored = new File(PlatformStub.STORE, message.substring(message
				.indexOf("ID:") + 3));
		assertArrayEquals(Files.readAllBytes(archive.toPath()),
				Files.readAllBytes(stored.toPath()));
	}

	@Test(timeout = 60000)
	public void failedLoginStopsBeforeDeploy() throws Exception {
		assertEquals("Deploy Failed:\tunknown user or wrong password",
				deploy(File.createTempFile("service", ".zip"), "wrong"));
	}

	/**
	 * Each call binds port 8192 anew, so the server must be stopped before the next call can start
	 * one.
	 */
	static String deploy(File archive, String password) throws Exception {
		archive.deleteOnExit();
		HttpServer server = PlatformStub.start();
		Display display = new Display();
		// A one-element array lets the anonymous Runnable hand back the message, since captured
		// locals must be effectively final.
		String[] message = new String[1];
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getText().equals("Input necessary")) {
						List<Text> texts = find(shell, Text.class);
						// The credentials go into the third and fourth Text widgets in depth-first
						// order, so the dialog must keep at least four text fields in that order.
						texts.get(2).setText("alice");
						texts.get(3).setText(password);
						for (Button button : find(shell, Button.class)) {
							if (button.getText().equals("OK")) {
								button.notifyListeners(SWT.Selection, new Event());
							}
						}
						// Stops scanning shells but still re-arms the timer below, so the
						// notification that follows is caught on a later tick.
						break;
					} else if (shell.getText().equals("Notification")) {
						for (Label label : find(shell, Label.class)) {
							if (label.getText().contains("Deploy")) {
								message[0] = label.getText();
							}
						}
						shell.close();
						// Returning skips the re-arm, which ends the polling once the notification
						// is handled.
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		// SWT timers fire only while events are dispatched, so the dialogs opened inside run must
		// pump events for the timer to act.
		DeployExample.run(new Shell(display), archive.getPath());
		display.dispose();
		server.stop(0);
		return message[0];
	}

	/**
	 * Collects every descendant of the given type depth-first in child order, so list indices
	 * follow widget order within each parent.
	 */
	static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}
}
