package com.renrara.scanmaster.util;

import android.content.Context;

import com.renrara.scanmaster.pub.PubVariable;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts form parameters to the app's own server.
 */
public class HttpPostUtil {

	/**
	 * POSTs the pairs, form-encoded in UTF-8, to the server's base URL plus path and returns the
	 * body as UTF-8 text, or "" when the request fails.
	 */
	public String getPostResult(String path, List<NameValuePair> params, Context context) {
		String result = "";
		try {
			HttpPost post = new HttpPost(PubVariable.SERVER_URL + path);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
