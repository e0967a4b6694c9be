/*
 * Parses XML from a string, a stream or a URL into a W3C DOM Document by driving a namespace-aware
 * XmlPullParser and building the element tree in buildDocument. The string and stream entry points
 * differ only in how the parser's input is set, and parseXmlStream always decodes as UTF-8.
 * parseXmlAsync downloads the URL in a ParseTask and reports through ParseCallback:
 * parsedSuccessfully receives the Document, and failedToParse receives a code chosen from the
 * recorded exception.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import static org.xmlpull.v1.XmlPullParser.END_DOCUMENT;
import static org.xmlpull.v1.XmlPullParser.END_TAG;
import static org.xmlpull.v1.XmlPullParser.START_TAG;
import static org.xmlpull.v1.XmlPullParser.TEXT;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
    public interface ParseCallback {
        void parsedSuccessfully(Document document);
        void failedToParse(int failureCode, Throwable throwable);
    }

    public Document parseXml(final String xml) throws XmlPullParserException, ParserConfigurationException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));

        return buildDocument(xpp);
    }

    public Document parseXmlStream(final InputStream in) throws XmlPullParserException, ParserConfigurationException, IOException {
        // The encoding is fixed to UTF-8; other encodings go through parseXmlStreamWithEncoding.
        return parseXmlStreamWithEncoding(in, "UTF-8");
    }

    public void parseXmlAsync(final String xmlUrl, ParseCallback callback) {
        ParseTask parseTask = new ParseTask(this, callback);
        parseTask.execute(xmlUrl);
    }

    public Document parseXmlStreamWithEncoding(final InputStream in, final String encoding) throws XmlPullParserException, ParserConfigurationException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(in, encoding);

        return buildDocument(xpp);
    }

    /**
     * Keeps a cursor node that starts at the Document. A start tag appends a new element under the
     * cursor and moves into it, and an end tag moves back to the parent, so the cursor follows the
     * stack of open tags.
     */
    public Document buildDocument(XmlPullParser xpp) throws ParserConfigurationException, IOException, XmlPullParserException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Node node = document;

        while (true) {
            int eventType = xpp.next();
            if (eventType == END_DOCUMENT) {
                break;
            }

            switch (eventType) {
                case START_TAG:
                    // With namespace awareness on, getName and getAttributeName return local names
                    // without prefixes, and the created nodes carry no namespace URI.
                    Element element = document.createElement(xpp.getName());
                    for (int index = 0; index < xpp.getAttributeCount(); index++) {
                        element.setAttribute(xpp.getAttributeName(index), xpp.getAttributeValue(index));
                    }
                    node.appendChild(element);
                    node = element;
                    break;
                case END_TAG:
                    node = node.getParentNode();
                    break;
                case TEXT:
                    // Text is trimmed and whitespace-only text is skipped, so "<id> 42 </id>"
                    // gives the id element the text "42", and indentation between tags adds
                    // nothing.
                    String text = xpp.getText().trim();
                    if (text.length() > 0) {
                        node.setTextContent(text);
                    }
            }
        }
        document.normalizeDocument();
        return document;
    }

    private static class ParseTask extends LorlevikAsyncTask<String, Void, Document> {
        private final XmlParser owner;
        private final ParseCallback callback;
        private Throwable throwable;

        ParseTask(XmlParser owner, ParseCallback cb) {
            super(Feature.XML_PARSE_URL);
            this.owner = owner;
            this.callback = cb;
        }

        @Override
        protected void onCancelled() {
            // Maps the throwable recorded by doInBackground: SocketTimeoutException gives 1,
            // XmlPullParserException gives 2, and anything else, including a null throwable, gives
            // 3.
            int failureCode;
            if (throwable instanceof SocketTimeoutException) {
                failureCode = 1;
            } else if (throwable instanceof XmlPullParserException) {
                failureCode = 2;
            } else {
                failureCode = 3;
            }
            callback.failedToParse(failureCode, throwable);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Document doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();

                // Connect and read timeouts are 2000 ms each, and redirects are followed. A
                // timeout surfaces as SocketTimeoutException, which onCancelled reports as code 1.
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(2000);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.connect();

                // The stream is parsed completely inside the try, so the finally block disconnects
                // only after the Document has been built.
                return owner.parseXmlStream(urlConnection.getInputStream());
            } catch (Throwable throwable) {
                // Any Throwable, including parse failures and Errors, is stored for onCancelled.
                // The task then cancels itself and returns null instead of rethrowing.
                this.throwable = throwable;
                cancel(true);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Document result) {
            callback.parsedSuccessfully(result);
        }
    }
}
