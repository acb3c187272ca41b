/*
 * Keeps the three request fields and the last parsed answer. toString escapes the fields into the
 * request XML. parseResponse walks the answer with an XmlPullParser, fills an UpdateResponse and
 * stores it only on success. getResponse and getResult both return that stored answer.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Builds the version check document
 * {@code <request><userid/><dtype/><version/></request>} and reads the answer
 * {@code <response><version/><url/><desc/></response>}; an answer that can't be read leaves no
 * response.
 */
public final class UpdateRequestBuilder implements UpdateRequest {
	private final String userid;
	private final String dtype;
	private final String version;
	private UpdateResponse response;

	public UpdateRequestBuilder(String userid, String dtype, String version) {
		this.userid = userid;
		this.dtype = dtype;
		this.version = version;
	}

	private static String escape(String text) {
		// The ampersand is replaced first, so the ampersands of the entities added afterwards are
		// not escaped again: a<b becomes a&lt;b, not a&amp;lt;b.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String toString() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><userid>" + escape(userid) + "</userid><dtype>"
				+ escape(dtype) + "</dtype><version>" + escape(version) + "</version></request>";
	}

	@Override
	public final void parseResponse(String xml) {
		// Cleared at the start, so an empty or failed parse leaves null instead of the previous
		// answer.
		response = null;
		if (StringUtils2.isNullOrEmpty(xml)) {
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			UpdateResponse resp = new UpdateResponse();
			String tag = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					// The element name is held only between its start and end tags, so whitespace
					// that follows an end tag is skipped. Text is matched to the element directly
					// around it.
					tag = parser.getName();
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
				} else if (event == XmlPullParser.TEXT && tag != null) {
					if ("version".equals(tag)) {
						resp.version = parser.getText().trim();
					} else if ("url".equals(tag)) {
						resp.url = parser.getText().trim();
					} else if ("desc".equals(tag)) {
						resp.desc = parser.getText().trim();
					}
				}
			}
			// Assigned only once the whole document has been read, so an exception midway never
			// leaves a half-filled answer behind.
			response = resp;
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public final Object getResponse() {
		return response;
	}

	@Override
	public final Object getResult() {
		return response;
	}
}
