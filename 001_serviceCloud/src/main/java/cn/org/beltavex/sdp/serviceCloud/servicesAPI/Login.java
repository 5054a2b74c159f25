/*
 * Sends login and logout requests to the user-control address held by Resolution, and on success
 * records or clears the session there. Each method builds a small JDOM document, passes it with
 * the address to xmlTool.getResult, and checks isSuccessful in the returned document. Resolution's
 * shared state changes only when that flag is not "false".
 */
package cn.org.beltavex.sdp.serviceCloud.servicesAPI;

import org.jdom.Document;
import org.jdom.Element;

public class Login {
	public static String login(String userName, String password) {
		Document doc = new Document();
		xmlTool tool = new xmlTool();
		String url = Resolution.getUserControlAddr();
		Element root = new Element("login");
		doc.setRootElement(root);
		Element username = new Element("userName");
		username.setText(userName);
		root.addContent(username);
		Element pass = new Element("password");
		pass.setText(password);
		root.addContent(pass);
		Document response = tool.getResult(doc, url);
		// Any isSuccessful text other than exactly "false" counts as success. On "false", the
		// reply's statement text is returned in place of "successful" and Resolution is left
		// untouched.
		if (response.getRootElement().getChild("isSuccessful").getText()
				.equals("false")) {
			return response.getRootElement().getChild("statement").getText();
		}
		Resolution.login(userName);
		return "successful";
	}

	public static String logout(String userName) {
		Document doc = new Document();
		xmlTool tool = new xmlTool();
		String url = Resolution.getUserControlAddr();
		Element root = new Element("logout");
		doc.setRootElement(root);
		Element username = new Element("userName");
		username.setText(userName);
		root.addContent(username);
		Document response = tool.getResult(doc, url);
		if (response.getRootElement().getChild("isSuccessful").getText()
				.equals("false")) {
			return response.getRootElement().getChild("statement").getText();
		}
		// Clears the stored user whatever name was sent, since Resolution keeps only one session.
		Resolution.logout();
		return "successful";
	}
}
