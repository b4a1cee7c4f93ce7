/*
 * Stand-in for kXML 1's XmlParser (org.kxml.parser), which no registry here serves. It holds only
 * what the recipe fetch threads call and hands the parsing on to kXML 2.
 */
package org.kxml.parser;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser
{
	static final int START_TAG = 64;
	static final int END_TAG = 16;
	static final int TEXT = 128;
	static final int END_DOCUMENT = 1;

	private KXmlParser parser = new KXmlParser();
	/** The next event, read ahead by skip() or peek() and not yet handed out */
	private ParseEvent next;

	public XmlParser(Reader reader) throws IOException
	{
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Passes over whitespace. kXML 2 already leaves out the declaration, comments and
	 * whitespace before the root element.
	 */
	public void skip() throws IOException
	{
		while (peek().getType() == TEXT && peek().getText().trim().length() == 0) {
			next = null;
		}
	}

	/**
	 * Reads the next event: a start tag, an end tag, or all the text between two tags, with its
	 * entity references decoded.
	 */
	public ParseEvent read() throws IOException
	{
		ParseEvent event = peek();
		next = null;
		return event;
	}

	/**
	 * Reads the next event and throws unless it has the given type and, where name is not null,
	 * that name.
	 */
	public ParseEvent read(int type, String namespace, String name) throws IOException
	{
		ParseEvent event = read();
		if (event.getType() != type || (name != null && !name.equals(event.getName()))) {
			throw new IOException("expected event " + type + " " + name + ", found " + event.getType() + " " + event.getName());
		}
		return event;
	}

	/**
	 * Returns the next event without reading it, so that the next read() gives it again.
	 */
	public ParseEvent peek() throws IOException
	{
		if (next == null) {
			try {
				next = new ParseEvent(parser);
			} catch (XmlPullParserException e) {
				throw new IOException(e.getMessage());
			}
		}
		return next;
	}
}
