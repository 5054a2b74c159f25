/*
 * A static registry of service endpoint addresses and of the single logged-in user, shared across
 * the process. The address fields start with built-in defaults and can be replaced by resolve,
 * which reads a bundled config.xml. Because resolve is an instance method that writes static
 * fields, its results apply to every caller once any instance has run it. Login state lives in two
 * static fields that login and logout always set together, so isLogin and getUserName stay
 * consistent.
 */
package cn.org.beltavex.sdp.serviceCloud.servicesAPI;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Resolution {
	static String lanleRioAddr = "http://192.168.7.164:8192/deploy/";
	static String webServiceUndeployAddr = "http://192.168.7.164:8192/undeploy/";
	static String webServiceInvokeAddr = "http://192.168.7.164:8192/WebServiceInvoke/";
	static String bpmnDeployAddr = "http://192.168.7.162:8192/appengine/BPMNDeployment/";
	static String bpmnUndeployAddr = "http://192.168.7.162:8192/appengine/BPMNUndeployment/";
	static String bpmnInvokeAddr = "http://192.168.7.162:8192/appengine/BPMNExecute/";
	static String bpmnMonitorInfo = "http://192.168.7.162:8192/appengine/BPMNMonitorInfoFeedbackReceiver/";
	static String userControlAddr = "http://192.168.7.163:8192/Authentication/userControl/";
	/**
	 * These change only through login and logout, so userName is null whenever login is false.
	 */
	static boolean login = false;
	static String userName = null;

	public static String getUserName() {
		return userName;
	}

	public static String getLanleRioAddr() {
		return lanleRioAddr;
	}

	public static String getWebServiceUndeployAddr() {
		return webServiceUndeployAddr;
	}

	public static String getWebServiceInvokeAddr() {
		return webServiceInvokeAddr;
	}

	public static String getBpmnDeployAddr() {
		return bpmnDeployAddr;
	}

	public static String getBpmnUndeployAddr() {
		return bpmnUndeployAddr;
	}

	public static String getBpmnInvokeAddr() {
		return bpmnInvokeAddr;
	}

	public static String getBpmnMonitorInfo() {
		return bpmnMonitorInfo;
	}

	/**
	 * Expects a webService element with lanleRio, webServiceUndeploy and webServiceInvoke
	 * children, and a bpmn element with bpmnDeploy, bpmnUndeploy, bpmnInvoke, bpmnMonitor and
	 * userControlAddr children. Each is matched at any depth, and only the first match is used.
	 */
	public void resolve() throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder();

		// If the resource is absent, getResourceAsStream returns null and parse throws
		// IllegalArgumentException, so resolve fails before any address changes.
		InputStream is = this.getClass().getResourceAsStream(
				"/cn/org/beltavex/sdp/serviceCloud/servicesAPI/config.xml");
		Document config = builder.parse(is);
		Element webService = (Element) config.getDocumentElement()
				.getElementsByTagName("webService").item(0);
		Element bpmn = (Element) config.getDocumentElement()
				.getElementsByTagName("bpmn").item(0);
		// Fields are assigned one at a time. If a later lookup finds no element and throws, the
		// earlier addresses have already been replaced while the rest keep their previous values.
		lanleRioAddr = webService.getElementsByTagName(
				"lanleRio").item(0).getTextContent();
		webServiceUndeployAddr = webService.getElementsByTagName(
				"webServiceUndeploy").item(0).getTextContent();
		webServiceInvokeAddr = webService.getElementsByTagName(
				"webServiceInvoke").item(0).getTextContent();
		bpmnDeployAddr = bpmn.getElementsByTagName("bpmnDeploy").item(0)
				.getTextContent();
		bpmnUndeployAddr = bpmn.getElementsByTagName("bpmnUndeploy").item(0)
				.getTextContent();
		bpmnInvokeAddr = bpmn.getElementsByTagName("bpmnInvoke").item(0)
				.getTextContent();
		bpmnMonitorInfo = bpmn.getElementsByTagName("bpmnMonitor").item(0)
				.getTextContent();
		// Read from under the bpmn element; Login reaches this value through getUserControlAddr.
		userControlAddr = bpmn.getElementsByTagName("userControlAddr").item(0)
				.getTextContent();
	}

	/**
	 * Login calls this after the user-control service accepts the credentials. It does not check
	 * for an existing session and simply overwrites the stored name.
	 */
	public static void login(String name) {
		login = true;
		userName = name;
	}

	public static void logout() {
		login = false;
		userName = null;
	}

	public static boolean isLogin() {
		return login;
	}

	public static String getUserControlAddr() {
		return userControlAddr;
	}
}
