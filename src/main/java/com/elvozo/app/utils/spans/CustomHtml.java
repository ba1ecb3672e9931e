/*
 * Wraps Html.fromHtml so that a SpanHandler sees every element with its attributes, which the
 * plain TagHandler does not get. A marker tag is put in front of the source. The framework passes
 * that unknown tag to the TagHandler, which then swaps the XMLReader's content handler for a
 * HandlerWrapper. From then on each start and end element goes to the SpanHandler first and
 * reaches the framework's own handler only when the SpanHandler declines it; text and all other
 * SAX events pass straight through.
 */
package com.elvozo.app.utils.spans;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html.fromHtml with a handler that sees each tag with its attributes before the framework does.
 */
public class CustomHtml {

	public interface SpanHandler {
		/**
		 * Returns true when it handled the tag, which the framework then does not see.
		 */
		boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
	}

	private static final String START_TAG = "custom-html-start";

	public static Spanned fromHtml(String source, final SpanHandler handler) {
		// Putting the self-closing marker first means the wrapping happens before any tag of the
		// source itself.
		return Html.fromHtml("<" + START_TAG + "/>" + source, Html.FROM_HTML_MODE_LEGACY, null, new Html.TagHandler() {
			// Limits the swap to one, so a later tag with the marker's name cannot wrap the
			// wrapper.
			private boolean installed;

			@Override
			public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
				// The first tag is the injected one: from then on every element passes through the handler.
				if (!installed && START_TAG.equalsIgnoreCase(tag)) {
					installed = true;
					xmlReader.setContentHandler(new HandlerWrapper(xmlReader.getContentHandler(), output, handler));
				}
			}
		});
	}

	/**
	 * Null attributes, which is what end tags pass, give null.
	 */
	public static String getAttribute(Attributes attributes, String name) {
		return attributes == null ? null : attributes.getValue(name);
	}

	private static class HandlerWrapper implements ContentHandler {
		private final ContentHandler wrapped;
		private final Editable output;
		private final SpanHandler handler;

		HandlerWrapper(ContentHandler wrapped, Editable output, SpanHandler handler) {
			this.wrapped = wrapped;
			this.output = output;
			this.handler = handler;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			// Tag names are lowercased before the handler sees them, so <B> arrives as "b".
			if (!handler.handleTag(true, localName.toLowerCase(), output, atts)) {
				wrapped.startElement(uri, localName, qName, atts);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// End tags carry no attributes, so the handler gets null.
			if (!handler.handleTag(false, localName.toLowerCase(), output, null)) {
				wrapped.endElement(uri, localName, qName);
			}
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			// The remaining events are forwarded unchanged, so the text and the framework's state
			// are built just as they would be without the wrapper.
			wrapped.setDocumentLocator(locator);
		}

		@Override
		public void startDocument() throws SAXException {
			wrapped.startDocument();
		}

		@Override
		public void endDocument() throws SAXException {
			wrapped.endDocument();
		}

		@Override
		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			wrapped.startPrefixMapping(prefix, uri);
		}

		@Override
		public void endPrefixMapping(String prefix) throws SAXException {
			wrapped.endPrefixMapping(prefix);
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			wrapped.characters(ch, start, length);
		}

		@Override
		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			wrapped.ignorableWhitespace(ch, start, length);
		}

		@Override
		public void processingInstruction(String target, String data) throws SAXException {
			wrapped.processingInstruction(target, data);
		}

		@Override
		public void skippedEntity(String name) throws SAXException {
			wrapped.skippedEntity(name);
		}
	}
}
