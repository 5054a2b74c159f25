/*
 * Posts a JDOM document as UTF-8 XML to the given URL and parses the reply body into a new
 * document. Any failure, from connecting through parsing, is rethrown wrapped in a
 * RuntimeException.
 */
package cn.org.beltavex.sdp.serviceCloud.servicesAPI;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class xmlTool {
	public Document getResult(Document request, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// XMLOutputter writes UTF-8 by default
			new XMLOutputter().output(request, out);
			out.close();
			return new SAXBuilder().build(conn.getInputStream());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
