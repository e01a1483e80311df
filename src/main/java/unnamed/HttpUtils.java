/*
 * Fetches a URL with an HTTP GET through the Apache client and returns the body as text.
 * fetchString builds the client, readResponse decodes the entity with the charset picked by
 * getCharset, and the connection manager is shut down after each call.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {
  public static String fetchString(String url) {
    HttpParams httpParameters = new BasicHttpParams();

    HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");

    // Turns off the Expect: 100-continue handshake, so the request is sent without waiting for an
    // interim response.
    httpParameters.setBooleanParameter("http.protocol.expect-continue", false);

    HttpClient client = new DefaultHttpClient(httpParameters);
    HttpGet request = new HttpGet(url);

    try {
      HttpResponse rsp = client.execute(request);
      return readResponse(rsp);
    } catch (Exception e) {
    } finally {
      client.getConnectionManager().shutdown();
    }
    // Reached only when execute or reading throws. The empty string is the failure result, so
    // callers cannot tell it apart from an empty body.
    return "";
  }

  public static final String readResponse(HttpResponse response) throws Exception {
    // wrap a reader around the entity
    //// Charset defined in HTTP response header or default to UTF-8
    String charset = getCharset(response.getEntity());
    InputStream instream = response.getEntity().getContent();
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(instream, charset));

      // append the reader lines to the string builder
      StringBuilder entityBuilder = new StringBuilder();
      String line;
      // readLine strips line terminators, so a multi-line body comes back with its lines joined
      // directly together.
      while ((line = reader.readLine()) != null) {
        entityBuilder.append(line);
      }
      return entityBuilder.toString();
    } finally {
      // release the resources held by this entity
      instream.close();
    }
  }

  /**
   * Takes the charset parameter of the first Content-Type element. For example, "text/html;
   * charset=ISO-8859-1" gives ISO-8859-1. A missing header, a missing parameter or an empty value
   * falls back to UTF-8.
   */
  public static String getCharset(final HttpEntity entity) throws ParseException {
    if (entity == null) {
      throw new IllegalArgumentException("HTTP entity may not be null");
    }


    String charset = null;

    if (entity.getContentType() != null) {
      HeaderElement values[] = entity.getContentType().getElements();
      if (values.length > 0) {
        NameValuePair param = values[0].getParameterByName("charset");
        if (param != null) {
          charset = param.getValue();
        }
      }
    }

    if (TextUtils.isEmpty(charset)) {
      charset = "UTF-8";
    }

    return charset;
  }
}
