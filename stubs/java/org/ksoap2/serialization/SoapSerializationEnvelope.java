// Stand-in for kSOAP2's SoapSerializationEnvelope: holds the request object and gives the answer's result
// element (a SoapPrimitive for text, a SoapObject for child elements), which HttpTransportSE reads into bodyIn.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		if (bodyIn instanceof SoapObject) {
			SoapObject response = (SoapObject) bodyIn;
			return response.getProperties().isEmpty() ? null : response.getProperties().get(0).value;
		}
		return bodyIn;
	}
}
