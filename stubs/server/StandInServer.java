/*
 * Stand-in for the servers the app talks to, which this machine can't reach (JDK only): GEPIR's
 * SOAP router (/v3/router.asmx), the GS1 web search page (/gs1/search), the app's own server
 * (/rest/...) and the custom ad's files (/ad/...). All answer from standin-data.txt beside it.
 *
 *   java stubs/server/StandInServer.java PORT      (from the project's root)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers HTTP requests on the loopback address from records read once, at start, out of
 * stubs/server/standin-data.txt; each line that is not empty and does not start with # is split on
 * | and grouped by its first field. The SOAP route takes the first element in the Body as the call
 * and looks up a party by company prefix or an item by GTIN. It wraps the result in a response
 * whose header gives numberOfHits and gives returnCode 0 on a hit or 8 otherwise. The search page
 * hands out a form with a random __VIEWSTATE that stays fixed while the server runs, and it
 * answers a POST only when that value comes back unchanged, naming each result cell's class after
 * its field. The /rest/ routes pull those inputs and cells back out of page source sent in the
 * request, or gather company, prefix-range and product records for a barcode. They return each
 * field as an element whose value attribute holds it.
 */
public class StandInServer {
	static final Path DIR = Paths.get("stubs", "server");
	static final String GEPIR_NS = "http://www.gepir.org/";

	private final Map<String, List<String[]>> data = new HashMap<>();
	private final String viewState = "/wEP" + Long.toHexString(new SecureRandom().nextLong());
	/** How many search forms the GS1 page has handed out. */
	public final AtomicInteger formsServed = new AtomicInteger();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		StandInServer s = start(Integer.parseInt(args[0]));
		System.out.println("stand-in server on http://localhost:" + s.port() + "/");
	}

	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer();
		for (String line : Files.readAllLines(DIR.resolve("standin-data.txt"), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			s.data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
		}
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/v3/router.asmx", s::gepir);
		s.server.createContext("/gs1/search", s::gs1Page);
		s.server.createContext("/rest/", s::rest);
		s.server.createContext("/ad/", s::adFile);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// ---- data set ----

	/** The party whose company prefix begins the code. */
	String[] party(String code) {
		for (String[] p : data.get("party")) {
			if (code.startsWith(p[1]) || ("0" + code).startsWith(p[1])) return p;
		}
		return null;
	}

	String[] find(String kind, String gtin) {
		for (String[] r : data.get(kind)) {
			if (r[1].equals(gtin) || ("0" + r[1]).equals(gtin)) return r;
		}
		return null;
	}

	String[] range(String barcode) {
		String code = barcode.length() == 12 ? "0" + barcode : barcode;
		if (code.length() < 3 || !code.substring(0, 3).matches("\\d{3}")) return null;
		int prefix = Integer.parseInt(code.substring(0, 3));
		for (String[] r : data.get("range")) {
			if (Integer.parseInt(r[1]) <= prefix && prefix <= Integer.parseInt(r[2])) return r;
		}
		return null;
	}

	/** corpCode, corpName, corpAddress, zipCode, eMail, website, telphone, telefax of a party. */
	static Map<String, String> company(String[] p) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("corpCode", p[1]);
		m.put("corpName", p[3]);
		m.put("corpAddress", p[4] + ", " + p[5] + ", " + p[7]);
		m.put("zipCode", p[6]);
		m.put("eMail", p[10]);
		m.put("website", p[11]);
		m.put("telphone", p[8]);
		m.put("telefax", p[9]);
		return m;
	}

	/** The GS1 fields of an item, named as MSS_Product names them. */
	static Map<String, String> item(String[] i) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("barcode", i[1]);
		m.put("prodname", i[2]);
		m.put("brand", i[3]);
		m.put("tradeItemUnitDescriptor", i[4]);
		m.put("descriptiveSize", i[5]);
		m.put("netContent", i[7]);
		m.put("netContentValue", i[6]);
		m.put("classificationCode", i[8]);
		m.put("classificationCodeValue", i[9]);
		return m;
	}

	// ---- GEPIR SOAP router ----

	void gepir(HttpExchange ex) throws IOException {
		Element call;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
					.getElementsByTagNameNS("*", "Body").item(0);
			call = firstElement(body);
		} catch (Exception e) {
			send(ex, 400, "text/plain", "bad SOAP request: " + e);
			return;
		}
		String method = call.getLocalName();
		StringBuilder lines = new StringBuilder();
		int hits = 0;
		if (method.equals("GetOwnerOfGLN")) {
			String[] p = party(childText(call, "requestedGln"));
			if (p != null) {
				hits = 1;
				lines.append("<partyDataLine>").append(el("gln", p[2])).append(el("partyName", p[3]))
						.append(el("streetAddress", p[4])).append(el("city", p[5])).append(el("postalCode", p[6]))
						.append(el("countryISOCode", p[7]));
				String[] codes = {"TELEPHONE", "TELEFAX", "EMAIL", "WEBSITE"};
				StringBuilder contact = new StringBuilder();
				for (int c = 0; c < codes.length; c++) {
					if (!p[8 + c].isEmpty()) {
						contact.append("<communicationChannel communicationChannelCode=\"").append(codes[c]).append("\">")
								.append(esc(p[8 + c])).append("</communicationChannel>");
					}
				}
				if (contact.length() > 0) lines.append("<contact>").append(contact).append("</contact>");
				lines.append("</partyDataLine>");
			}
		} else if (method.equals("GetItemByGTIN")) {
			String[] i = find("item", childText(call, "requestedGtin"));
			if (i != null) {
				hits = 1;
				lines.append("<itemDataLine>").append(el("gtin", "0" + i[1]))
						.append(el("informationProviderGln", party(i[1])[2])).append(el("itemName", i[2]))
						.append(el("brandName", i[3])).append(el("tradeItemUnitDescriptor", i[4]))
						.append(el("descriptiveSize", i[5]))
						.append("<netContent uom=\"").append(esc(i[7])).append("\">").append(esc(i[6])).append("</netContent>")
						.append("<classificationCode classificationSystemCode=\"").append(esc(i[8])).append("\">")
						.append(esc(i[9])).append("</classificationCode></itemDataLine>");
			}
		} else if (method.equals("HelloWorld")) {
			hits = 1;
			lines.append(el("HelloWorldResult", "Hello World"));
		} else {
			send(ex, 500, "text/plain", "unknown method " + method);
			return;
		}
		String header = "<gepirResponseHeader xmlns=\"" + GEPIR_NS + "\">" + el("responderGln", data.get("responder").get(0)[1])
				+ el("numberOfHits", String.valueOf(hits)) + el("returnCode", hits > 0 ? "0" : "8") + "</gepirResponseHeader>";
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Header>" + header
				+ "</soap:Header><soap:Body><" + method + "Response xmlns=\"" + GEPIR_NS + "\">" + lines + "</" + method
				+ "Response></soap:Body></soap:Envelope>");
	}

	static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) return (Element) n;
		}
		throw new IllegalArgumentException("no element in " + parent.getNodeName());
	}

	static String childText(Element parent, String name) {
		Node n = parent.getElementsByTagNameNS("*", name).item(0);
		return n == null ? "" : n.getTextContent().trim();
	}

	// ---- GS1 web search page ----

	void gs1Page(HttpExchange ex) throws IOException {
		if (ex.getRequestMethod().equals("GET")) {
			formsServed.incrementAndGet();
			send(ex, 200, "text/html; charset=utf-8", "<html><body><form method=\"post\" action=\"search\">"
					+ input("hidden", "LoginPanel_ScriptManager_HiddenField", "") + input("hidden", "__EVENTTARGET", "")
					+ input("hidden", "__EVENTARGUMENT", "")
					+ input("hidden", "TabContainerGTIN_ClientState", "{\"ActiveTabIndex\":0,\"TabState\":[true]}")
					+ input("hidden", "__VIEWSTATE", viewState) + input("text", "TabContainerGTIN:TabPanelGTIN:txtRequestGTIN", "")
					+ input("radio", "TabContainerGTIN:TabPanelGTIN:rblGTIN\" checked=\"checked", "item")
					+ input("radio", "TabContainerGTIN:TabPanelGTIN:rblGTIN", "party")
					+ input("submit", "TabContainerGTIN:TabPanelGTIN:btnSubmitGTIN", "search") + "</form></body></html>");
			return;
		}
		Map<String, String> form = form(ex);
		if (!viewState.equals(form.get("__VIEWSTATE"))) {
			send(ex, 500, "text/html; charset=utf-8", "<html><body><h1>Invalid view state.</h1></body></html>");
			return;
		}
		String code = form.getOrDefault("TabContainerGTIN:TabPanelGTIN:txtRequestGTIN", "");
		Map<String, String> result = null;
		if ("party".equals(form.get("TabContainerGTIN:TabPanelGTIN:rblGTIN"))) {
			String[] p = party(code);
			if (p != null) result = company(p);
		} else {
			String[] i = find("item", code);
			if (i != null) result = item(i);
		}
		StringBuilder page = new StringBuilder("<html><body><h1>GEPIR search: ").append(esc(code)).append("</h1>");
		if (result == null) {
			page.append("<p>No results</p>");
		} else {
			page.append("<table id=\"results\">");
			for (Map.Entry<String, String> e : result.entrySet()) {
				page.append("<tr><th>").append(e.getKey()).append("</th><td class=\"").append(e.getKey()).append("\">")
						.append(esc(e.getValue())).append("</td></tr>");
			}
			page.append("</table>");
		}
		send(ex, 200, "text/html; charset=utf-8", page.append("</body></html>").toString());
	}

	static String input(String type, String name, String value) {
		return "<input type=\"" + type + "\" name=\"" + name + "\" value=\"" + esc(value) + "\" />";
	}

	// ---- the app's own server ----

	void rest(HttpExchange ex) throws IOException {
		String resource = ex.getRequestURI().getPath().substring("/rest/".length());
		Map<String, String> form = form(ex);
		Map<String, String> fields = new LinkedHashMap<>();
		String xml;
		if (resource.equals("gs1WebUrlPostFormResource")) {
			Map<String, String> inputs = new HashMap<>();
			Matcher m = Pattern.compile("<input type=\"(\\w+)\" name=\"([^\"]*)\"( checked=\"checked\")? value=\"([^\"]*)\"")
					.matcher(form.getOrDefault("gs1UrlPostFormSource", ""));
			while (m.find()) {
				if (!m.group(1).equals("radio") || m.group(3) != null) inputs.put(m.group(2), unesc(m.group(4)));
			}
			String[][] names = {{"loginPanel_ScriptManager_HiddenFieldField", "LoginPanel_ScriptManager_HiddenField"},
					{"eVENTTARGETField", "__EVENTTARGET"}, {"eVENTARGUMENTField", "__EVENTARGUMENT"},
					{"tabContainerGTIN_ClientStateField", "TabContainerGTIN_ClientState"}, {"vIEWSTATEField", "__VIEWSTATE"},
					{"txtRequestGTINField", "TabContainerGTIN:TabPanelGTIN:txtRequestGTIN"},
					{"rblGTINField", "TabContainerGTIN:TabPanelGTIN:rblGTIN"}};
			for (String[] n : names) {
				if (inputs.containsKey(n[1])) fields.put(n[0], inputs.get(n[1]));
			}
			xml = values("formInfo", fields);
		} else if (resource.equals("gs1WebDataCompanyResource") || resource.equals("gs1WebDataProductResource")) {
			Matcher m = Pattern.compile("<td class=\"(\\w+)\">([^<]*)</td>").matcher(form.getOrDefault("gs1PostUrlSource", ""));
			while (m.find()) {
				fields.put(m.group(1), unesc(m.group(2)));
			}
			xml = values(resource.equals("gs1WebDataCompanyResource") ? "mssCompany" : "mssBarcode", fields);
		} else if (resource.equals("prodInfoResource")) {
			xml = prodInfo(form.getOrDefault("barcode", ""));
		} else {
			send(ex, 404, "text/plain", "no resource " + resource);
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml);
	}

	String prodInfo(String barcode) {
		StringBuilder xml = new StringBuilder("<prodInfo>");
		String[] p = party(barcode);
		if (p != null) {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("barcode", barcode);
			m.putAll(company(p));
			xml.append(values("companyInfo", m));
		}
		String[] r = range(barcode);
		if (r != null) {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("barcode", barcode);
			m.put("precode", r[1].equals(r[2]) ? r[1] : r[1] + "-" + r[2]);
			String[] names = {"country", "continent", "area", "countryen", "continenten", "areaen"};
			for (int i = 0; i < names.length; i++) m.put(names[i], r[3 + i]);
			xml.append(values("countryInfo", m));
		}
		String[] known = find("prod", barcode);
		if (known != null) {
			String[] i = find("item", barcode);
			Map<String, String> m = new LinkedHashMap<>();
			m.put("barcode", barcode);
			m.put("prodname", i[2]);
			m.put("brand", i[3]);
			m.put("baseprice", known[2]);
			m.put("standard", known[3]);
			m.put("packagemate", known[4]);
			m.put("description", known[5]);
			if (p != null) {
				m.put("factory", p[3]);
				m.put("factory_address", company(p).get("corpAddress"));
			}
			xml.append(values("prodBaseInfo", m));
		}
		return xml.append("</prodInfo>").toString();
	}

	/** Each value in its element's first attribute. */
	static String values(String root, Map<String, String> fields) {
		StringBuilder sb = new StringBuilder("<").append(root).append(">");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append("<").append(e.getKey()).append(" value=\"").append(esc(e.getValue())).append("\"/>");
		}
		return sb.append("</").append(root).append(">").toString();
	}

	// ---- the custom ad's files ----

	void adFile(HttpExchange ex) throws IOException {
		Path file = DIR.resolve("ad").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
		if (!Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		send(ex, 200, file.toString().endsWith(".png") ? "image/png" : "application/vnd.android.package-archive",
				Files.readAllBytes(file));
	}

	// ---- HTTP and XML helpers ----

	static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	static String el(String name, String text) {
		return text.isEmpty() ? "" : "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String unesc(String s) {
		return s.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
	}

	static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
