// Stand-in for kSOAP2's HttpTransportSE: a small SOAP 1.1 client over HttpURLConnection. call() writes the
// envelope (the method element in its namespace, one child per property), POSTs it as text/xml with the
// SOAPAction header and reads the answer's body element into envelope.bodyIn; a SOAP fault or an HTTP error throws.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(request(envelope).getBytes(StandardCharsets.UTF_8));
		out.close();
		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(answer);
			in.close();
		}
		Element body = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(answer.toByteArray())).getDocumentElement();
			body = firstElement(firstElement(root));
		} catch (Exception e) {
			if (status < 400) {
				throw new IOException("Unreadable SOAP answer: " + e);
			}
		}
		// A Fault body makes call() throw an IOException in this stub, whereas kSOAP2 parses it
		// into a SoapFault stored in bodyIn, which SoapSerializationEnvelope.getResponse() then
		// throws.
		if (body != null && "Fault".equals(body.getLocalName())) {
			throw new IOException("SOAP fault: " + body.getTextContent().trim());
		}
		if (status >= 400 || body == null) {
			throw new IOException("HTTP " + status + " from " + url);
		}
		envelope.bodyIn = read(body);
	}

	private static String request(SoapEnvelope envelope) {
		SoapObject method = (SoapObject) envelope.bodyOut;
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		String tag = dotNet ? method.getName() : "n0:" + method.getName();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
				.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(method.getNamespace())).append("\">");
		for (PropertyInfo property : method.getProperties()) {
			xml.append('<').append(property.name).append('>')
					.append(property.value == null ? "" : escape(property.value.toString()))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	// An element with child elements becomes a SoapObject, one that holds only text a SoapPrimitive
	private static Object read(Element element) {
		Element child = firstElement(element);
		if (child == null) {
			return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), element.getTextContent());
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (; child != null; child = elementFrom(child.getNextSibling())) {
			PropertyInfo property = new PropertyInfo();
			property.setName(child.getLocalName());
			property.setValue(read(child));
			object.addProperty(property);
		}
		return object;
	}

	private static Element firstElement(Node parent) {
		return parent == null ? null : elementFrom(parent.getFirstChild());
	}

	private static Element elementFrom(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
