/*
 * Holds the outcome of undeploying a service, built from an Axiom OMElement reply, a DOM Document
 * reply or a plain message. The three constructors fill different subsets of the fields. The
 * getters return whatever was set, falling back to empty strings and false.
 */
package cn.org.beltavex.sdp.serviceCloud.feedback;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UndeployFeedback {
	String serviceID = "";
	boolean isSuccessful = false;
	String serviceName = "";
	String undeployResultInfo = "";

	/**
	 * Reads only the success flag and the result info, so serviceID and serviceName stay empty.
	 * Both children are required, since a missing one leaves null from getFirstChildWithName.
	 */
	public UndeployFeedback(OMElement feed) {
		if (feed.getFirstChildWithName(new QName("isSuccessful")).getText()
				.equals("true")) {
			this.isSuccessful = true;
		} else {
			this.isSuccessful = false;
		}
		this.undeployResultInfo = feed.getFirstChildWithName(
				new QName("undeployResultInfo")).getText();
	}

	/**
	 * serviceID, serviceName and isSuccessful must each appear under the root, because item(0)
	 * returns null on no match and reading its text then throws.
	 */
	public UndeployFeedback(Document doc) {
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
		try {
			// When no such element exists, item(0) is null and the call throws, so the field keeps
			// its empty default.
			undeployResultInfo = ele.getElementsByTagName("exception").item(0)
					.getTextContent();
		} catch (Exception e) {
			// the exception element is only present on failure
		}
	}

	/**
	 * The flag stays false, so feedback built from a message alone always reports failure.
	 */
	public UndeployFeedback(String info) {
		undeployResultInfo = info;
	}

	public String getServiceID() {
		return serviceID;
	}

	public boolean isSuccessful() {
		return isSuccessful;
	}

	public String getUndeployResultInfo() {
		return undeployResultInfo;
	}

	public String getServiceName() {
		return serviceName;
	}
}
