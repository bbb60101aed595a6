// Stand-in for kSOAP2's SoapEnvelope (kSOAP2 is served by no registry reached here): the SOAP version constant
// and the request/answer bodies that the transport writes and reads.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
