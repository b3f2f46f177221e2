/*
 * A tap on any of three buttons reads the typed barcode, shows a spinner and starts a worker
 * thread that runs lookup. The worker copies each model in the result map into an Intent aimed at
 * the tapped button's screen, then posts that Intent to the main-thread handler, which dismisses
 * the spinner and starts the screen. The progressDialog field links the two ends, so
 * showProgressDialog must run before the handler receives its message.
 */
package com.renrara.scanmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.renrara.scanmaster.gs1.CallGS1Service;
import com.renrara.scanmaster.gs1.CallGS1WebData;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_Product;
import com.renrara.scanmaster.parser.ProductParser;
import com.renrara.scanmaster.prod.CompanyInfo;
import com.renrara.scanmaster.prod.CountryInfo;
import com.renrara.scanmaster.prod.ProductDetail;
import com.renrara.scanmaster.pub.PubVariable;
import com.renrara.scanmaster.util.HttpPostUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Start screen: the barcode is typed in (standing in for the camera scan), looked up, and the
 * product, company or country-of-origin screen opens with the result.
 */
public class CaptureActivity extends Activity {

	/**
	 * Read again on every tap, so each lookup uses the text present at that moment.
	 */
	private EditText contents_text_view;
	private ProgressDialog progressDialog;
	/**
	 * A single instance serves every web lookup from this activity; CallGS1WebDataTest shows one
	 * instance fetches the search form only once for two lookups.
	 */
	private CallGS1WebData callGS1WebData = new CallGS1WebData();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.capture);
		contents_text_view = (EditText) findViewById(R.id.contents_text_view);
		// All three buttons run the same lookup; only the Activity class that receives the result
		// differs.
		findViewById(R.id.msscan_capture_proddetail_id).setOnClickListener(new LookupListener(ProductDetail.class));
		findViewById(R.id.msscan_capture_company_id).setOnClickListener(new LookupListener(CompanyInfo.class));
		findViewById(R.id.msscan_capture_import_id).setOnClickListener(new LookupListener(CountryInfo.class));
	}

	/**
	 * Holds the target screen class, so one listener type serves all three buttons.
	 */
	class LookupListener implements View.OnClickListener {
		private Class screen;

		LookupListener(Class screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			final String barcode = contents_text_view.getText().toString().trim();
			// Empty or whitespace-only input returns before any dialog or thread exists;
			// CaptureActivityTest checks that neither a dialog nor a screen appears.
			if (barcode.length() == 0) return;
			showProgressDialog();
			// The HTTP and SOAP calls inside lookup block, so they run here, off the main thread.
			new Thread() {
				@Override
				public void run() {
					Intent intent = new Intent(CaptureActivity.this, screen);
					// Every map entry becomes an extra under its own key, such as "mss_Product"
					// and "mss_Company"; each value must be Serializable or the cast below throws.
					for (Object entry : lookup(barcode).entrySet()) {
						Map.Entry model = (Map.Entry) entry;
						intent.putExtra((String) model.getKey(), (Serializable) model.getValue());
					}
					// Only msg.obj is read by the handler, so the 0 passed as what has no effect.
					handler.sendMessage(handler.obtainMessage(0, intent));
				}
			}.start();
		}
	}

	/**
	 * The app server first; a product or company it has no name for is asked of GEPIR, then of
	 * the GS1 web search.
	 */
	private Map lookup(String barcode) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("barcode", barcode));
		// The code below expects the parsed map to hold both "mss_Product" and "mss_Company"; if
		// either key is absent, its getter call throws NullPointerException.
		Map prodMap = new ProductParser().parseXML(new HttpPostUtil().getPostResult("rest/prodInfoResource?method=get", param, this));

		MSS_Product mss_Product = (MSS_Product) prodMap.get("mss_Product");
		// A null name means the source did not know the product, so the next source is tried:
		// GEPIR first, then the web search only if GEPIR also has no name.
		if (mss_Product.getProdname() == null) {
			mss_Product = new CallGS1Service().GetProductByGTIN(barcode);
			if (mss_Product.getProdname() == null) {
				mss_Product = callGS1WebData.GetProductByGTIN(barcode, PubVariable.GS1_WEB_URL, this);
			}
			// The last model tried is stored even when it has no name, so the screen still
			// receives a product whose fields are null.
			prodMap.put("mss_Product", mss_Product);
		}
		MSS_Company mss_Company = (MSS_Company) prodMap.get("mss_Company");
		// The company fallback follows the same order and also passes the full barcode.
		if (mss_Company.getCorpName() == null) {
			mss_Company = new CallGS1Service().GetCompanyOfGLN(barcode);
			if (mss_Company.getCorpName() == null) {
				mss_Company = callGS1WebData.GetCompanyOfGLN(barcode, PubVariable.GS1_WEB_URL, this);
			}
			prodMap.put("mss_Company", mss_Company);
		}
		return prodMap;
	}

	/**
	 * A new dialog replaces the field on each tap. Cancelling it does not stop the worker, so the
	 * screen still opens when the lookup finishes.
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(CaptureActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(R.string.pro_dialog_title);
		progressDialog.setMessage(this.getResources().getString(R.string.loading));
		progressDialog.setIcon(R.drawable.default_img_small);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * The handler is created while the activity is being built on the main thread, so
	 * handleMessage runs there too and may touch the dialog and start activities.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			startActivity((Intent) msg.obj);
		}
	};
}
