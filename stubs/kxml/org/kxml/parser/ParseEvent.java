/*
 * Stand-in for kXML 1's ParseEvent (org.kxml.parser), which no registry here serves: one event
 * read by kXML 2, with only what the recipe fetch threads call.
 */
package org.kxml.parser;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseEvent
{
	private int type;
	private String name;
	private String text;
	private Hashtable attributes = new Hashtable();

	/**
	 * Reads the parser's next event; next() gives the text between two tags whole.
	 */
	ParseEvent(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
			throw new IOException("read past the end of the document");
		}
		switch (parser.next()) {
			case XmlPullParser.START_TAG: type = XmlParser.START_TAG; break;
			case XmlPullParser.END_TAG: type = XmlParser.END_TAG; break;
			case XmlPullParser.TEXT: type = XmlParser.TEXT; break;
			default: type = XmlParser.END_DOCUMENT;
		}
		name = parser.getName();
		text = parser.getText();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			attributes.put(parser.getAttributeName(i), new Attribute(parser.getAttributeValue(i)));
		}
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	/**
	 * The start tag's attribute of that name, or null.
	 */
	public Attribute getAttribute(String name) {
		return (Attribute) attributes.get(name);
	}

	public static class Attribute
	{
		private String value;

		Attribute(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
