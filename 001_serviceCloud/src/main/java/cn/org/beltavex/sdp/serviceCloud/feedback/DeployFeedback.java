/*
 * Holds the outcome of a service deployment. It can be built from a plain message, an Axiom
 * OMElement reply or a DOM Document reply, and exposes the result through getters. Each
 * constructor fills the same four fields, and any field a source does not supply keeps its
 * empty-string or false default.
 */
package cn.org.beltavex.sdp.serviceCloud.feedback;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeployFeedback {
	String serviceName = "";
	String serviceID = "";
	String deployResultInfo = "";
	boolean isSuccessful = false;

	/**
	 * The message becomes the result info, and the deployment always counts as unsuccessful.
	 */
	public DeployFeedback(String info) {
		System.out.println(info);
		this.serviceID = "";
		this.serviceName = "";
		this.deployResultInfo = info;
		this.isSuccessful = false;
	}

	public DeployFeedback(OMElement feedback) {
		System.out.println(feedback);
		// A missing serviceID child makes getFirstChildWithName return null, so getText throws and
		// the field stays empty.
		try {
			this.serviceID = feedback.getFirstChildWithName(
					new QName("serviceID")).getText();
		} catch (Exception e) {
			// serviceID is optional in the feedback
		}

		// serviceName, isSuccessful and deployResultInfo have no such guard, so a reply lacking
		// any of them makes this constructor throw.
		this.serviceName = feedback.getFirstChildWithName(
				new QName("serviceName")).getText();
		// Only the exact text "true" sets success; "TRUE", " true" or an empty value all read as
		// failure.
		if (feedback.getFirstChildWithName(new QName("isSuccessful")).getText()
				.equals("true")) {
			this.isSuccessful = true;
		} else {
			this.isSuccessful = false;
		}
		this.deployResultInfo = feedback.getFirstChildWithName(
				new QName("deployResultInfo")).getText();
	}

	/**
	 * Each tag is matched at any depth under the root, and only the first match is used.
	 * deployResultInfo is not read here, so it stays empty.
	 */
	public DeployFeedback(Document doc) {
		Element ele = doc.getDocumentElement();
		serviceID = ele.getElementsByTagName("serviceID").item(0)
				.getTextContent();
		serviceName = ele.getElementsByTagName("serviceName").item(0)
				.getTextContent();
		if (ele.getElementsByTagName("isSuccessful").item(0).getTextContent()
				.equals("true")) {
			isSuccessful = true;
		} else {
			isSuccessful = false;
		}
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceID() {
		return serviceID;
	}

	public boolean isSuccessful() {
		return isSuccessful;
	}

	public String getResultInfo() {

		return deployResultInfo;
	}

}
