/*
 * Asks for the package name, reliability, user name and password needed to deploy an archive. When
 * the dialog opens, createDialogArea builds label and text pairs in a two-column grid. Each text
 * field has a ModifyListener that copies every edit into a matching String field. The getters
 * return those fields, so callers can read them after the dialog has closed.
 */
package lanlerio.popup.actions;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

public class ServiceConfigDialog extends SelectionDialog {

	/**
	 * Set only by the package-name listener. The field's initial text is set before that listener
	 * is attached, so this stays null unless the user edits the field.
	 */
	private String packName;
	private String userName;
	private String password;
	private Text packNameText;
	private Label packNameLabel;
	private Text userText;
	private Label userLabel;
	private Text passText;
	private Label passLabel;
	private String archivePath;
	/**
	 * Shown as the initial reliability text and returned unchanged if the user never edits it. Any
	 * edit replaces it with the raw typed text.
	 */
	private String reliability ="0.9";
	private Text reliaText;
	private Label reliaLabel;

	public ServiceConfigDialog(Shell parentShell, String archivePath) {
		super(parentShell);
		setTitle("Input necessary");
		this.archivePath = archivePath;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		// With two columns, each label must be created just before its text field so the two share
		// a row.
		gridLayout.numColumns = 2;
		container.setLayout(gridLayout);

		// 包名
		packNameLabel = new Label(container, SWT.NONE);
		packNameText = new Text(container, SWT.BORDER);
		// The field is prefilled with just the file name, so /work/app.jar gives app.jar.
		String archiveName = new File(archivePath).getName();
		packNameText.setText(archiveName);
		packNameLabel.setText("Package Name:" + "\t");
		
		// 可靠性要求
		reliaLabel = new Label(container, SWT.NONE);
		reliaText = new Text(container, SWT.BORDER | SWT.MULTI);
		reliaLabel.setText("Reliability(0-1):" + "\t");
		reliaText.setText(reliability);

		// 用户名
		userLabel = new Label(container, SWT.NONE);
		userLabel.setText("User Name:" + "\t");
		userText = new Text(container, SWT.BORDER | SWT.MULTI);
		// userName and password stay null, not empty, until the user types, because these setText
		// calls run before the listeners exist.
		userText.setText("");

		// 密码
		passLabel = new Label(container, SWT.NONE);
		passLabel.setText("Password:" + "\t");
		passText = new Text(container, SWT.BORDER | SWT.PASSWORD);
		passText.setText("");
		// The values are copied into fields on each edit because the widgets are disposed when the
		// dialog closes, and only these fields stay readable.
		packNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				packName = packNameText.getText();
			}
		});
		userText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				userName = userText.getText();
			}
		});
		passText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				password = passText.getText();
			}
		});
		
		reliaText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				reliability = reliaText.getText();
			}
		});

		return container;
	}

	public String getPackName() {
		return packName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
	
	public  String getReliability(){
		return reliability;
	}

}
