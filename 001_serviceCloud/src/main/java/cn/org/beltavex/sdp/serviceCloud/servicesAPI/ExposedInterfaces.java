/*
 * Uploads an archive to the deploy address from Resolution and returns the parsed reply. The user
 * name, reliability and file name go in the query string, and the archive bytes go as the POST
 * body. The XML answer becomes a DeployFeedback.
 */
package cn.org.beltavex.sdp.serviceCloud.servicesAPI;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;

import cn.org.beltavex.sdp.serviceCloud.feedback.DeployFeedback;

public class ExposedInterfaces {
	public static DeployFeedback lanleRio(String reliability, File archive)
			throws Exception {
		// no user name before a successful login
		String userName = Resolution.getUserName() == null ? ""
				: Resolution.getUserName();
		// Each value is URL-encoded as UTF-8, so a file name with spaces or & stays one parameter.
		// Before login the user name goes as an empty value.
		URL url = new URL(Resolution.getLanleRioAddr() + "?userName="
				+ URLEncoder.encode(userName, "UTF-8") + "&reliability="
				+ URLEncoder.encode(reliability, "UTF-8") + "&fileName="
				+ URLEncoder.encode(archive.getName(), "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = conn.getOutputStream();
		Files.copy(archive.toPath(), out);
		out.close();
		OMElement feedback = OMXMLBuilderFactory.createOMBuilder(
				conn.getInputStream()).getDocumentElement();
		return new DeployFeedback(feedback);
	}
}
