/*
 * Checks that DeployFeedback and UndeployFeedback take their values from the child elements of a
 * reply. The replies are built as W3C DOM documents, and for UndeployFeedback also as an Axiom
 * element, the form ExposedInterfaces passes.
 */
package cn.org.beltavex.sdp.serviceCloud.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axiom.om.OMXMLBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class FeedbackTest {
	/**
	 * Service fields shared by the replies below. The ID is element text, so the getter returns
	 * the string "7", not a number.
	 */
	static final String SERVICE = "<serviceID>7</serviceID><serviceName>a.zip</serviceName>";

	static Document dom(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	@Test
	public void readersTakeTheirElements() throws Exception {
		DeployFeedback deployed = new DeployFeedback(dom("<r>" + SERVICE
				+ "<isSuccessful>true</isSuccessful></r>"));
		assertEquals("7", deployed.getServiceID());
		assertEquals("a.zip", deployed.getServiceName());
		assertTrue(deployed.isSuccessful());

		UndeployFeedback undeployed = new UndeployFeedback(dom("<r>" + SERVICE
				+ "<isSuccessful>true</isSuccessful></r>"));
		assertTrue(undeployed.isSuccessful());
		assertEquals("7", undeployed.getServiceID());
		// On failure the message comes from an exception element, while the Axiom reply below uses
		// an undeployResultInfo element, and both are expected to reach getUndeployResultInfo.
		UndeployFeedback failed = new UndeployFeedback(dom("<r>" + SERVICE
				+ "<isSuccessful>false</isSuccessful>"
				+ "<exception>no such service</exception></r>"));
		assertFalse(failed.isSuccessful());
		assertEquals("no such service", failed.getUndeployResultInfo());

		// This reply has no serviceID or serviceName, so building the feedback must not fail when
		// those elements are absent.
		UndeployFeedback fromOM = new UndeployFeedback(OMXMLBuilderFactory
				.createOMBuilder(new StringReader("<r><isSuccessful>true</isSuccessful>"
						+ "<undeployResultInfo>undeployed</undeployResultInfo></r>"))
				.getDocumentElement());
		assertTrue(fromOM.isSuccessful());
		assertEquals("undeployed", fromOM.getUndeployResultInfo());
	}
}
