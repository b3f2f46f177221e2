/*
 * Fetches a page over HTTP, either as a GET or as a form POST built from a Gs1PostForm, and wraps
 * the response body as a Jericho Source for HTML parsing. Each public method calls its private
 * stream helper and decodes the returned stream as UTF-8. Any failure is printed and reaches the
 * caller as a null Source, not as an exception. The POST path sends nothing unless the form and
 * its view state are present.
 */
package com.renrara.scanmaster.gs1;

import com.renrara.scanmaster.util.FormatUtil;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import net.htmlparser.jericho.Source;

public class Gs1WebData {
	
	/**
	 * Returns null when the helper yields no stream or when building the reader or Source throws.
	 * The body is read as UTF-8 whatever charset the server declares.
	 */
	public Source getSourceByPostUrl(String url, Gs1PostForm gs1PostForm) {
		
		Source source = null;
		
		try {
			
			InputStream is = getStreamContentByPostUrl(url, gs1PostForm);
			
			if(is == null) {
				source = null;
			} else {
				InputStreamReader in = new InputStreamReader(is, "utf-8");
				source = new Source(in);
			}
			
		} catch(Exception e) { e.printStackTrace(); }
		
		return source;
		
	}
	
	private InputStream getStreamContentByPostUrl(String strUrl, Gs1PostForm gs1PostForm) {
		
		HttpURLConnection httpConn = null;
		InputStream is = null;
		
		// A missing form or missing view state skips the request entirely, and the method returns
		// null.
		if(gs1PostForm == null || gs1PostForm.getvIEWSTATE() == null) {
			is = null;
		} else {
			
			// Values are URL-encoded, so a value holding '&' or '=' stays one field; names are sent
			// as they are.
			String content1 = "LoginPanel_ScriptManager_HiddenField=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.getLoginPanel_ScriptManager_HiddenField()));
			String content2 = "__EVENTTARGET=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.geteVENTTARGET()));
			String content3 = "__EVENTARGUMENT=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.geteVENTARGUMENT()));
			// These two start empty so that, if encoding with an explicit charset throws, the body
			// is still built, with an empty segment in each of their places.
			String content4 = "";
			String content5 = "";
			
			try {
				content4 = "TabContainerGTIN_ClientState=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.getTabContainerGTIN_ClientState()), "UTF-8");
				content5 = "__VIEWSTATE=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.getvIEWSTATE()), "UTF-8");
			} catch(Exception e) { e.printStackTrace(); }
			
			String content6 = "TabContainerGTIN:TabPanelGTIN:txtRequestGTIN=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.getTxtRequestGTIN()));
			String content7 = "TabContainerGTIN:TabPanelGTIN:rblGTIN=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.getRblGTIN()));
			String content8 = "TabContainerGTIN:TabPanelGTIN:btnSubmitGTIN=" + URLEncoder.encode(FormatUtil.RidNull(gs1PostForm.getBtnSubmitGTIN()));
			
			// The fields are joined with '&' in a fixed order into one
			// application/x-www-form-urlencoded body.
			StringBuilder postData = new StringBuilder(content1)
			.append("&").append(content2)
			.append("&").append(content3)
			.append("&").append(content4)
			.append("&").append(content5)
			.append("&").append(content6)
			.append("&").append(content7)
			.append("&").append(content8);
			
			try {
				
				URL url = new URL(strUrl);
				
				httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				httpConn.setRequestMethod("POST");
				httpConn.setRequestProperty("Accept-Charset", "UTF-8");
				httpConn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
				httpConn.setUseCaches(false);
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				// Both connect and read give up after 25 seconds. A timeout lands in the
				// SocketTimeoutException branch and leaves the result null.
				httpConn.setConnectTimeout(25000);
				httpConn.setReadTimeout(25000);
				
				httpConn.connect();
				
				//获取输出流
				DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
				
				//写入表单数据
				out.writeBytes(postData.toString());
				//刷新输出流
				out.flush();
				//关闭流
				out.close();
				
				is = httpConn.getInputStream();
				
			} catch(SocketTimeoutException ste) {
				ste.printStackTrace();
			} catch(SocketException se) {
				se.printStackTrace();
			} catch(Exception e) {
				// An error status makes getInputStream throw, which lands here, so the server's
				// error body is printed for inspection. If the URL did not parse, httpConn is
				// still null and that failure ends in the empty inner catch.
				try {
					InputStream isError = httpConn.getErrorStream();
					InputStreamReader inError = new InputStreamReader(isError, "utf-8");
					Source sourceError = new Source(inError);
					System.out.println("error3=" + sourceError.toString());
				} catch(Exception e1) {
					
				}
				
				e.printStackTrace();
			}
			
		}
		
		return is;
		
	}
	
	public Source getSourceByUrl(String url) {
		
		Source source = null;
		
		try {
			
			InputStream is = getStreamContentByUrl(url);
			
			if(is == null) {
				source = null;
			} else {
				InputStreamReader in = new InputStreamReader(is, "utf-8");
				source = new Source(in);
			}
			
		} catch(Exception e) { e.printStackTrace(); }
		
		return source;
		
	}
	
	/**
	 * GET counterpart of the POST helper, with 15-second connect and read timeouts. getInputStream
	 * opens the connection implicitly, and any failure is printed and leaves null.
	 */
	private InputStream getStreamContentByUrl(String strUrl) {
		
		InputStream is = null;
		
		try {
			
			URL url = new URL(strUrl);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			// This sets the JVM-wide redirect default for HttpURLConnection, so it applies to
			// connections created afterwards, not only to this one.
			HttpURLConnection.setFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			httpConn.setConnectTimeout(15000);
			httpConn.setReadTimeout(15000);
			
			is = httpConn.getInputStream();
			
		} catch(SocketTimeoutException ste) {
			ste.printStackTrace();
		} catch(SocketException se) {
			se.printStackTrace();
		} catch(Exception e) { e.printStackTrace(); }
		
		return is;
		
	}
	
}
