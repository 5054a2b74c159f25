package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the serviceCloud platform's servers, which can't be had here.
 * It plays the user control (/Authentication/userControl/) and the deploy
 * service (/deploy/) on 127.0.0.1:8192, with the accounts of
 * accounts.properties; it is not the platform's sign-in or deploy service.
 */
public class PlatformStub {
	public static final File STORE = new File(
			System.getProperty("java.io.tmpdir"), "serviceCloud-deployed");
	static Properties accounts = new Properties();
	static Set<String> loggedIn = Collections
			.synchronizedSet(new HashSet<String>());

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("serviceCloud stand-in on http://127.0.0.1:8192");
	}

	public static HttpServer start() throws Exception {
		accounts.load(PlatformStub.class
				.getResourceAsStream("/accounts.properties"));
		STORE.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress(
				"127.0.0.1", 8192), 0);
		server.createContext("/Authentication/userControl/",
				PlatformStub::userControl);
		server.createContext("/deploy/", PlatformStub::deploy);
		server.start();
		return server;
	}

	static void userControl(HttpExchange ex) throws IOException {
		Element request;
		try {
			request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(ex.getRequestBody()).getDocumentElement();
		} catch (Exception e) {
			throw new IOException(e);
		}
		String user = text(request, "userName");
		String statement = null;
		if (request.getTagName().equals("login")) {
			if (text(request, "password").equals(accounts.getProperty(user))) {
				loggedIn.add(user);
			} else {
				statement = "unknown user or wrong password";
			}
		} else if (!loggedIn.remove(user)) {
			statement = "not logged in";
		}
		reply(ex, "userControl", "isSuccessful",
				String.valueOf(statement == null), "statement", statement);
	}

	static void deploy(HttpExchange ex) throws IOException {
		byte[] archive = ex.getRequestBody().readAllBytes();
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		String user = query.get("userName");
		String name = query.get("fileName");
		if (!loggedIn.contains(user)) {
			reply(ex, "deployFeedback", "serviceName", name, "isSuccessful",
					"false", "deployResultInfo", "user '" + user
							+ "' is not logged in");
			return;
		}
		String id = UUID.randomUUID().toString();
		Files.write(new File(STORE, id).toPath(), archive);
		System.out.println("deployed " + id + " " + name + " user=" + user
				+ " reliability=" + query.get("reliability") + " bytes="
				+ archive.length);
		reply(ex, "deployFeedback", "serviceID", id, "serviceName", name,
				"isSuccessful", "true", "deployResultInfo", "deployed "
						+ archive.length + " bytes");
	}

	static String text(Element parent, String name) {
		return parent.getElementsByTagName(name).item(0).getTextContent();
	}

	// fields are name, value pairs; a null value leaves its element out
	static void reply(HttpExchange ex, String root, String... fields)
			throws IOException {
		StringBuilder xml = new StringBuilder("<" + root + ">");
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				xml.append("<" + fields[i] + ">"
						+ fields[i + 1].replace("&", "&amp;").replace("<", "&lt;")
						+ "</" + fields[i] + ">");
			}
		}
		xml.append("</" + root + ">");
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
