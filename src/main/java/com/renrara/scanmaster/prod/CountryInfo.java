/*
 * Shows a product's origin details as label/value rows: barcode, name, country, continent and
 * area, plus the company's name and address. Below them it shows either a custom promotional ad or
 * a third-party banner. When the custom ad is enabled, LoadCustomAdImageTask loads its image, and
 * a tap runs downFile. downFile downloads a package file on a worker thread while a spinner shows.
 * Then down dismisses the spinner and update opens the file with a package-installer view intent.
 * A failed download only dismisses the spinner.
 */
package com.renrara.scanmaster.prod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galribex.AdViewInterface;
import com.galribex.AdViewLayout;
import com.galribex.AdViewTargeting;
import com.renrara.scanmaster.R;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_CountryPre;
import com.renrara.scanmaster.model.MSS_Product;
import com.renrara.scanmaster.pub.PubVariable;
import com.renrara.scanmaster.util.FormatUtil;
import com.renrara.scanmaster.util.NetBMPUtil;
import com.renrara.scanmaster.wall.PointProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CountryInfo extends Activity implements AdViewInterface{
	
	private ProgressDialog progressDialog;
	private TextView title_view;
	

	private RelativeLayout reLayout_1;
	private RelativeLayout reLayout_2;
	private RelativeLayout reLayout_3;
	private RelativeLayout reLayout_4;
	private RelativeLayout reLayout_5;
	private RelativeLayout reLayout_6;
	private RelativeLayout reLayout_7;
	private RelativeLayout reLayout_8;
	
	private TextView tx_item0_title;
	private TextView tx_item1_title;
	private TextView tx_item2_title;
	private TextView tx_item3_title;
	private TextView tx_item4_title;
	private TextView tx_item5_title;
	private TextView tx_item6_title;
	private TextView tx_item7_title;
	private TextView tx_item8_title;
	
	private TextView tx_item0_value;
	private TextView tx_item1_value;
	private TextView tx_item2_value;
	private TextView tx_item3_value;
	private TextView tx_item4_value;
	private TextView tx_item5_value;
	private TextView tx_item6_value;
	private TextView tx_item7_value;
	private TextView tx_item8_value;

	
	
	private String prodInfoXML = "";
	
	/**
	 * These defaults are replaced by the Intent extras in onCreate and may become null, so
	 * loadLayout checks each object before use.
	 */
	private MSS_Company mss_Company = new MSS_Company();
	private MSS_CountryPre mss_CountryPre = new MSS_CountryPre();
	private MSS_Product mss_Product = new MSS_Product();
	
	private Map prodMap = new HashMap();
	
	LinearLayout custom_Ad_Ly;
	ImageView custom_Image_Ad;
	
	@Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    
    mss_Product 			= (MSS_Product) getIntent().getSerializableExtra("mss_Product");
    mss_Company 			= (MSS_Company) getIntent().getSerializableExtra("mss_Company");
    mss_CountryPre 		= (MSS_CountryPre) getIntent().getSerializableExtra("mss_CountryPre");
    
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.country_info);
    
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
    title_view =   (TextView) findViewById(R.id.title_view_id);
    title_view.setText(R.string.lable_prod_country_title);
    
    loadLayout();
    
    // Writing "1".equals keeps a null flag from throwing and sends it to the banner branch. The
    // custom branch reveals its container, wires the click listener and starts the image load. The
    // image view is assigned before execute, so onPostExecute has a target.
    if("1".equals(PubVariable.isUsedCustomAd)){
	    custom_Ad_Ly = (LinearLayout)findViewById(R.id.custom_Ad);
	    custom_Ad_Ly.setVisibility(View.VISIBLE);
	    custom_Image_Ad = (ImageView)findViewById(R.id.custom_Image_Ad);
	    custom_Ad_Ly.setOnClickListener(custom_Ad_Lis);
	    new LoadCustomAdImageTask().execute(PubVariable.customAdImg);
    }else{
    	// In the banner branch, the third-party view is built with PubVariable.ADViewKey, given
    	// this activity for callbacks, and added to the adLayout container.
    	LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
    	
  	    layout.setVisibility(View.VISIBLE);
  		if (layout != null) {
  			AdViewTargeting.setChannel(AdViewTargeting.Channel.ADVIEW);
  			AdViewLayout adViewLayout = new AdViewLayout(CountryInfo.this, PubVariable.ADViewKey);
  			
  			adViewLayout.setAdViewInterface(this);
  			layout.addView(adViewLayout);
  			layout.invalidate();
  		}
    }
    
   
  }
	
  @Override
  protected void onResume() {
    super.onResume();
 
  }
  
  
  /**
   * Binds rows 1 through 8 and fills rows 2 to 8 from three sources: the product gives barcode and
   * name, the country prefix gives country, continent and area, and the company gives name and
   * address. The country rows skip the literal text "null" as well as Java null, but the company
   * rows here test Java null only.
   */
  private void loadLayout(){
	  reLayout_1 = (RelativeLayout)this.findViewById(R.id.reLayout_1);
	  tx_item1_title = (TextView)this.findViewById(R.id.tx_item1_title);
    tx_item1_value = (TextView)this.findViewById(R.id.tx_item1_value);
    
    reLayout_2 = (RelativeLayout)this.findViewById(R.id.reLayout_2);
    tx_item2_title = (TextView)this.findViewById(R.id.tx_item2_title);
    tx_item2_value = (TextView)this.findViewById(R.id.tx_item2_value);
    
    reLayout_3 = (RelativeLayout)this.findViewById(R.id.reLayout_3);
    tx_item3_title = (TextView)this.findViewById(R.id.tx_item3_title);
    tx_item3_value = (TextView)this.findViewById(R.id.tx_item3_value);
    
    reLayout_4 = (RelativeLayout)this.findViewById(R.id.reLayout_4);
    tx_item4_title = (TextView)this.findViewById(R.id.tx_item4_title);
    tx_item4_value = (TextView)this.findViewById(R.id.tx_item4_value);
    
    reLayout_5 = (RelativeLayout)this.findViewById(R.id.reLayout_5);
    tx_item5_title = (TextView)this.findViewById(R.id.tx_item5_title);
    tx_item5_value = (TextView)this.findViewById(R.id.tx_item5_value);
    
    reLayout_6 = (RelativeLayout)this.findViewById(R.id.reLayout_6);
    tx_item6_title = (TextView)this.findViewById(R.id.tx_item6_title);
    tx_item6_value = (TextView)this.findViewById(R.id.tx_item6_value);
    
    reLayout_7 = (RelativeLayout)this.findViewById(R.id.reLayout_7);
    tx_item7_title = (TextView)this.findViewById(R.id.tx_item7_title);
    tx_item7_value = (TextView)this.findViewById(R.id.tx_item7_value);
    
    reLayout_8 = (RelativeLayout)this.findViewById(R.id.reLayout_8);
    tx_item8_title = (TextView)this.findViewById(R.id.tx_item8_title);
    tx_item8_value = (TextView)this.findViewById(R.id.tx_item8_value);
    
    
    if (mss_Product != null && mss_Product.getBarcode()!=null){
    	reLayout_2.setVisibility(View.VISIBLE);
    	tx_item2_title.setText(R.string.lable_prod_detail_barcode);
    	tx_item2_value.setText(FormatUtil.RidNull(mss_Product.getBarcode()));
    }
    if (mss_Product != null && mss_Product.getProdname()!=null){
    	reLayout_3.setVisibility(View.VISIBLE);
    	tx_item3_title.setText(R.string.lable_prod_detail_prodname);
    	tx_item3_value.setText(FormatUtil.RidNull(mss_Product.getProdname()));
    }
    // Visibility is decided by getCountry, while the text shown depends on PubVariable.LANGUAGE:
    // with "zh" the getCountry value is shown, otherwise getCountryen. For example, with LANGUAGE
    // "en" and country set, the row appears and shows the English value. Continent and area follow
    // the same pattern.
    if (mss_CountryPre != null && mss_CountryPre.getCountry()!=null && !mss_CountryPre.getCountry().equals("null")){
    	reLayout_4.setVisibility(View.VISIBLE);
    	tx_item4_title.setText(R.string.lable_prod_country_country);
    	tx_item4_value.setText(PubVariable.LANGUAGE.equals("zh")?FormatUtil.RidNull(mss_CountryPre.getCountry()):FormatUtil.RidNull(mss_CountryPre.getCountryen()));
    }
    if (mss_CountryPre != null && mss_CountryPre.getContinent()!=null && !mss_CountryPre.getContinent().equals("null")){
    	reLayout_5.setVisibility(View.VISIBLE);
    	tx_item5_title.setText(R.string.lable_prod_country_continent);
    	tx_item5_value.setText(PubVariable.LANGUAGE.equals("zh")?FormatUtil.RidNull(mss_CountryPre.getContinent()):FormatUtil.RidNull(mss_CountryPre.getContinenten()));
    }
    if (mss_CountryPre != null && mss_CountryPre.getArea()!=null && !mss_CountryPre.getArea().equals("null")){
    	reLayout_6.setVisibility(View.VISIBLE);
    	tx_item6_title.setText(R.string.lable_prod_country_area);
    	tx_item6_value.setText(PubVariable.LANGUAGE.equals("zh")?FormatUtil.RidNull(mss_CountryPre.getArea()):FormatUtil.RidNull(mss_CountryPre.getAreaen()));
    }
    if (mss_Company != null && mss_Company.getCorpName()!=null){
    	reLayout_7.setVisibility(View.VISIBLE);
    	tx_item7_title.setText(R.string.lable_prod_detail_corpName);
    	tx_item7_value.setText(FormatUtil.RidNull(mss_Company.getCorpName()));
    }
    if (mss_Company != null && mss_Company.getCorpAddress()!=null){
    	reLayout_8.setVisibility(View.VISIBLE);
    	tx_item8_title.setText(R.string.lable_prod_detail_corpAddress);
    	tx_item8_value.setText(FormatUtil.RidNull(mss_Company.getCorpAddress()));
    }
    
    

  }
  
  
  
  /**
   * The spinner is kept in progressDialog so handler can dismiss it; downFile shows it before its
   * download thread starts.
   */
  private void showProgressDialog() {
  		progressDialog = new ProgressDialog(CountryInfo.this);
  		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  		progressDialog.setTitle(R.string.pro_dialog_title);
  		progressDialog.setMessage("正在执行，请稍候...");
		progressDialog.setIcon(R.drawable.default_img_small);
  		progressDialog.setCancelable(true);
  		progressDialog.show(); 
  }
  
  /**
   * Every message dismisses the current dialog. The handler is created on the thread that
   * constructs the activity, so failure messages from the worker thread and down's posted runnable
   * both run there, where the dialog may be touched.
   */
  private Handler handler = new Handler() {
  		@Override
  		public void handleMessage(Message msg) {
  			progressDialog.dismiss();
  		}
  };
  
  
  /**
   * Besides logging, a banner click passes 10 and this activity to PointProcess.addWallPoints.
   */
  public void onClickAd() {
	  PointProcess.addWallPoints(10, CountryInfo.this);
	    Log.i("AdViewSample", "onClickAd");
	  }

	  public void onDisplayAd() {
	    Log.i("AdViewSample", "onDisplayAd");
	  }
	  
	

	  /**
	   * Tapping the custom ad container starts a download of the address held in
	   * PubVariable.customAdApp.
	   */
	  View.OnClickListener custom_Ad_Lis = new View.OnClickListener() {		// 自定义广告点击
			 
		@Override
		public void onClick(View v) {
			downFile(PubVariable.customAdApp);
		}
	  };
	  

	  /**
	   * Shows the spinner on the calling UI thread, then runs the blocking HTTP GET on a new
	   * thread, because network I/O may not run on the main thread. The response body is written
	   * to a fixed file name in the app's external files directory, overwriting any earlier
	   * download. On success, down() finishes on the handler's thread; on a protocol or I/O error,
	   * only the spinner is dismissed.
	   */
	  void downFile(final String url) {
		showProgressDialog();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					entity.getContentLength();
					is = entity.getContent();
					if (is != null) {

						File file = new File(
								getExternalFilesDir(null),
								"tuiguang.apk");
						fileOutputStream = new FileOutputStream(file);

						// Copies the body in 1024-byte chunks. read returns the number of bytes it
						// filled, so only ch bytes are written; for example, a 2500-byte body
						// arrives as 1024, 1024 and 452, and count ends at 2500.
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} finally {
					try {
						if (is != null) is.close();
						if (fileOutputStream != null) fileOutputStream.close();
					} catch (IOException e) {
					}
				}

			}
		}.start();
	}
	
	
	
	/**
	 * Posts to the handler so that dismissing the dialog and launching the installer happen on the
	 * handler's thread, not the download thread. The dismissal is queued as a message, so it runs
	 * after update has started the activity.
	 */
	void down() {
		handler.post(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
				update();
			}
		});
	}
	
	/**
	 * Builds a view intent for the downloaded file with the package-archive MIME type, which asks
	 * the system to open it in the package installer. The path must match the one downFile wrote.
	 */
	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(getExternalFilesDir(null), "tuiguang.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	

	/**
	 * Fetches the custom ad image from the URL given as the first parameter on a background
	 * thread. onPostExecute runs on the UI thread and sets the result on custom_Image_Ad as
	 * returned.
	 */
	class LoadCustomAdImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			return NetBMPUtil.getBitmapByUrl(url);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			custom_Image_Ad.setImageBitmap(result);
		}

	}
	
	
}
