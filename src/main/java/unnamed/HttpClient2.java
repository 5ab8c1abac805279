/*
 * Sends requests with the MIDP HttpConnection API and returns the whole response body as a UTF-8
 * string. Both methods open sUrl+sQuery, put sHost in the X-Online-Host header and send the shared
 * static token and language as Authorization and Lang headers. When the body parses as a
 * JsonDocument, the status code is added to it under "httpcode" and the re-serialized JSON is
 * returned. Any other body is returned as raw text. Failures reach the caller as the original
 * exception through rethrow.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;


public final class HttpClient2 {

	/**
	 * Both values are sent unchanged on every request; authToken is placed after "Bearer ".
	 */
	private static String language = "";
	private static String authToken = "";

	public static  String httpPost(String sHost, String sQuery, String sUrl, String sJson) {
		System.out.println("HTTP-POST:"+sHost+sJson);
		String result="";
		
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(sUrl+sQuery, Connector.READ_WRITE);

			//Set the request method and headers
			connection.setRequestProperty("X-Online-Host", sHost);
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Authorization", "Bearer "+authToken);
			connection.setRequestProperty("Lang", language);
			
			//send the data
			OutputStream os = connection.openOutputStream();
			// The body is written and the stream closed before getResponseCode, which sends the
			// request and waits for the status.
			os.write(sJson.getBytes("UTF-8")); // JSON data to be sent
			os.close();
			
			int rc = connection.getResponseCode();
			
			JsonDocument jsonObject1;
			try {
				jsonObject1 = new JsonDocument(result);
				jsonObject1.put("httpcode", rc);
				result = jsonObject1.toString();
			} catch (Exception e) {
			}
			
			
			
			System.out.println("HTTP-POST-CODE:"+rc);

			// readit...
			InputStream is = connection.openDataInputStream();
			connection.getLength();
			// The body is read in pieces of up to 1000 bytes until it ends.
			byte[] responseData = new byte[1000];
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int n; (n = is.read(responseData, 0, responseData.length)) != -1; ) {
				body.write(responseData, 0, n);
			}
			
			String data = new String(body.toByteArray(), "UTF-8");
			
			// If JsonDocument rejects the text, the exception is swallowed and data keeps the raw
			// body.
			try {
				jsonObject1 = new JsonDocument(data);
				jsonObject1.put("httpcode", rc);
				data = jsonObject1.toString();
			} catch (Exception e) {
			}
			

			is.close();
			connection.close();
			
			System.out.println("HTTP-POST-END:"+data);

			result = data;
		} catch (Exception e) {
			// The throw makes the compiler treat this path as ending, though rethrow itself throws
			// the original exception.
			throw rethrow(e);
		}
		
		return result;
	}

	
	/**
	 * Same as httpPost but sends no body; sJson is only logged, and the response is read in pieces
	 * of up to 2000 bytes.
	 */
	public static  String httpGet(String sHost, String sQuery, String sUrl, String sJson) {
		System.out.println("HTTP-GET:"+sHost+sJson);
		String result="";
		
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(sUrl+sQuery, Connector.READ_WRITE);

			//Set the request method and headers
			connection.setRequestProperty("X-Online-Host", sHost);
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestMethod(HttpConnection.GET);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Authorization", "Bearer "+authToken);
			connection.setRequestProperty("Lang", language);
			
			int rc = connection.getResponseCode();
			
			JsonDocument jsonObject1;
			try {
				jsonObject1 = new JsonDocument(result);
				jsonObject1.put("httpcode", rc);
				result = jsonObject1.toString();
			} catch (Exception e) {
			}
			
			
			
			System.out.println("HTTP-GET-CODE:"+rc);

			// readit...
			InputStream is = connection.openDataInputStream();
			connection.getLength();
			byte[] responseData = new byte[2000];
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// read returns -1 only at end of stream, and only the n bytes filled by each read are
			// copied, so short reads lose nothing.
			for (int n; (n = is.read(responseData, 0, responseData.length)) != -1; ) {
				body.write(responseData, 0, n);
			}
			
			String data = new String(body.toByteArray(), "UTF-8");
			
			// A JSON response such as {"ok":true} with status 200 gains "httpcode" 200.
			try {
				jsonObject1 = new JsonDocument(data);
				jsonObject1.put("httpcode", rc);
				data = jsonObject1.toString();
			} catch (Exception e) {
			}
			

			is.close();
			connection.close();
			
			System.out.println("HTTP-GET-END:"+data);

			result = data;
		} catch (Exception e) {
			throw rethrow(e);
		}
		
		return result;
	}

	// rethrows the original exception unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic erasure makes this cast unchecked, so no ClassCastException occurs and checked
		// exceptions escape without a throws clause.
		throw (T) thrown;
	}

}
