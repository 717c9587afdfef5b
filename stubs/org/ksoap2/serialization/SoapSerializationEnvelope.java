// Stand-in for the ksoap2 serializing envelope (org.ksoap2.serialization.SoapSerializationEnvelope):
// writes bodyOut (a SoapObject) as a SOAP 1.1 request and reads a reply body into SoapObject/SoapPrimitive.
// dotNet true writes the call element and its properties in the call's namespace, as .NET services expect.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request document for bodyOut. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut, true);
        }
        sb.append("</v:Body>");
        sb.append("</v:Envelope>");
        return sb.toString();
    }

    private void writeObject(StringBuilder sb, SoapObject object, boolean top) {
        String ns = object.getNamespace();
        String tag;
        if (dotNet) {
            tag = object.getName();
            sb.append('<').append(tag);
            if (top && ns != null && ns.length() > 0) {
                sb.append(" xmlns=\"").append(escape(ns)).append('"');
            }
        } else {
            tag = (top && ns != null && ns.length() > 0 ? "n0:" : "") + object.getName();
            sb.append('<').append(tag);
            if (top && ns != null && ns.length() > 0) {
                sb.append(" xmlns:n0=\"").append(escape(ns)).append('"');
            }
        }
        sb.append('>');
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                // In this stub a nested SoapObject is written under its own name, with no
                // namespace and no type attribute. In ksoap2 it is written under the property's
                // name.
                writeObject(sb, (SoapObject) value, false);
            } else if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\" />");
            } else {
                sb.append('<').append(name);
                if (!dotNet) {
                    sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
                }
                sb.append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        }
        if (value instanceof Long) {
            return "long";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        return "string";
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads a reply envelope from the parser (positioned before the document) into bodyIn; a Fault in the
     * body is thrown as SoapFault.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName())
                    && ENV.equals(parser.getNamespace())) {
                event = parser.nextTag();
                if (event == XmlPullParser.START_TAG) {
                    if ("Fault".equals(parser.getName())) {
                        SoapObject fault = readObject(parser);
                        throw new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
                    }
                    bodyIn = readObject(parser);
                }
                return;
            }
            event = parser.next();
        }
        throw new XmlPullParserException("no SOAP Body in the reply");
    }

    private static String text(SoapObject object, String name) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            if (name.equals(object.getPropertyName(i))) {
                return String.valueOf(object.getProperty(i));
            }
        }
        return null;
    }

    /** Reads the element the parser is on (a START_TAG) and leaves the parser on its END_TAG. */
    private static SoapObject readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        Object value = readElement(parser);
        return value instanceof SoapObject ? (SoapObject) value
                : new SoapObject(((SoapPrimitive) value).getNamespace(), ((SoapPrimitive) value).getName());
    }

    /** An element with child elements becomes a SoapObject, one with only text a SoapPrimitive. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // This stub reads no attributes, i:nil included. A nil element therefore comes back as a
        // SoapPrimitive with empty text, whereas ksoap2 reads it as null.
        String ns = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply");
            }
        }
        return object != null ? object : new SoapPrimitive(ns, name, text.toString());
    }
}
