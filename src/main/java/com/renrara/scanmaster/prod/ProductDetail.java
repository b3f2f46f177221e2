/*
 * Shows one scanned product's details and an ad area in an activity. onCreate reads product,
 * company and region objects from the launching Intent, sets a custom title bar, and loadLayout
 * fills up to fifteen numbered label/value rows, making visible only the rows whose source field
 * is present. A shared flag then picks either a library ad view whose clicks add points, or a
 * custom banner whose image loads on a background task and whose tap downloads a package file and
 * hands it to the system installer. The download runs on a plain thread and reports back through a
 * Handler that dismisses the progress dialog, so showProgressDialog must run before any message
 * reaches that handler.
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

/**
 * Implements the ad callback interface so the ad layout built in onCreate can report clicks and
 * displays back to this activity.
 */
public class ProductDetail extends Activity implements AdViewInterface {
    /**
     * 自定义广告的layout
     */
    LinearLayout custom_Ad_Ly;
    /**
     * 自定义广告的image
     */
    ImageView custom_Image_Ad;
    
	/**
	 * 标题
	 */
	private TextView title_view;
	
	/**
	 * 以下是产品具体内容显示项目
	 */
	private RelativeLayout reLayout_1,reLayout_2,reLayout_3,reLayout_4,reLayout_5;
	private RelativeLayout reLayout_6,reLayout_7,reLayout_8,reLayout_9,reLayout_10;
	private RelativeLayout reLayout_11,reLayout_12,reLayout_13;
	/**
	 * 区别开corp_Factory和name，定制出版社还是工厂
	 */
	private RelativeLayout reLayout_14,reLayout_15; 
	
	/**
	 * Each numbered title/value pair belongs to the RelativeLayout row with the same number;
	 * loadLayout sets both texts and that row's visibility together.
	 */
	private TextView tx_item1_title,tx_item1_value,tx_item2_title,tx_item2_value,tx_item3_title,tx_item3_value;
	private TextView tx_item4_title, tx_item4_value,tx_item5_title,tx_item5_value,tx_item6_title,tx_item6_value;
	private TextView tx_item7_title,tx_item7_value,tx_item8_title,tx_item8_value,tx_item9_title,tx_item9_value;
	private TextView tx_item10_title,tx_item10_value,tx_item11_title,tx_item11_value,tx_item12_title,tx_item12_value;
	private TextView tx_item13_title,tx_item13_value,tx_item14_title,tx_item14_value,tx_item15_title,tx_item15_value;
	
	/**
	 * 产品信息串
	 */
	private String prodInfoXML = "";
	/**
     * 厂商信息
     */
    private MSS_Company mss_Company = new MSS_Company();
    /**
     * 行政区域信息
     */
    private MSS_CountryPre mss_CountryPre = new MSS_CountryPre();
    /**
	 * 产品信息
	 */
	private MSS_Product mss_Product = new MSS_Product();

	private Map prodMap = new HashMap();
	
	/*
	 * 自定义广告下载进度框
	 */
	 private ProgressDialog progressDialog;
		
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// getSerializableExtra returns null for a missing extra, so each of these casts can
		// replace the default instance created at field initialisation with null; every check in
		// loadLayout starts with a null test for this reason.
		mss_Product = (MSS_Product)getIntent().getSerializableExtra("mss_Product");
		mss_Company = (MSS_Company)getIntent().getSerializableExtra("mss_Company");
		mss_CountryPre = (MSS_CountryPre)getIntent().getSerializableExtra("mss_CountryPre");
		
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_detail);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		title_view = (TextView)findViewById(R.id.title_view_id);
		title_view.setText(R.string.title_product_detail);
		
		// loadLayout needs both the inflated views and the three objects read from the Intent, so
		// it runs after both are in place.
		loadLayout();
		
        // Comparing the literal "1" against the flag means a null flag falls through to the
        // library ad branch instead of throwing.
        if("1".equals(PubVariable.isUsedCustomAd)){//自定义广告
            custom_Ad_Ly = (LinearLayout)findViewById(R.id.custom_Ad);
            custom_Ad_Ly.setVisibility(View.VISIBLE);
            custom_Image_Ad = (ImageView)findViewById(R.id.custom_Image_Ad);
            
            custom_Ad_Ly.setOnClickListener(custom_Ad_Lis);
            
            // The banner URL is passed as the single argument that doInBackground reads as
            // params[0].
            new LoadCustomAdImageTask().execute(new String[]{PubVariable.customAdImg});
            
        }else{
            LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
            layout.setVisibility(View.VISIBLE);
            if(layout!=null)
            {
                AdViewTargeting.setChannel(AdViewTargeting.Channel.ADVIEW);
                
                // The ad view is created with the shared key and given this activity as its
                // callback target before it is attached to the container.
                AdViewLayout adView = new AdViewLayout(this, PubVariable.ADViewKey);
                adView.setAdViewInterface(this);
                layout.addView(adView);
                layout.invalidate();
            }
        }
	}

    /**
     * Called by the ad view on a click; passes 10 and this activity to PointProcess.addWallPoints.
     */
    @Override
    public void onClickAd() {
        // Here receive ad view click message, you can reward the user
      PointProcess.addWallPoints(10, this);
        Log.i("AdViewSample", "onClickAd");
    }
    @Override
    public void onDisplayAd() {
        // Here receive ad view update succeed message
        Log.i("AdViewSample", "onDisplayAd");
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Looks up all fifteen rows, picks the labels for the company rows, then shows each row whose
	 * field passes its checks; the XML layout decides how rows that are never made visible here
	 * appear.
	 */
	private void loadLayout(){
	
		/**
		 * 以下是对应详细项目1-15项
		 */
		reLayout_1 = (RelativeLayout)findViewById(R.id.reLayout_1);
		tx_item1_title = (TextView)findViewById(R.id.tx_item1_title);
		tx_item1_value = (TextView)findViewById(R.id.tx_item1_value);
		
		reLayout_2 = (RelativeLayout)findViewById(R.id.reLayout_2);
		tx_item2_title = (TextView)findViewById(R.id.tx_item2_title);
		tx_item2_value = (TextView)findViewById(R.id.tx_item2_value);
		
		reLayout_3 = (RelativeLayout)findViewById(R.id.reLayout_3);
		tx_item3_title = (TextView)findViewById(R.id.tx_item3_title);
		tx_item3_value = (TextView)findViewById(R.id.tx_item3_value);
		
		reLayout_4 = (RelativeLayout)findViewById(R.id.reLayout_4);
		tx_item4_title = (TextView)findViewById(R.id.tx_item4_title);
		tx_item4_value = (TextView)findViewById(R.id.tx_item4_value);
		
		reLayout_5 = (RelativeLayout)findViewById(R.id.reLayout_5);
		tx_item5_title = (TextView)findViewById(R.id.tx_item5_title);
		tx_item5_value = (TextView)findViewById(R.id.tx_item5_value);
		
		reLayout_6 = (RelativeLayout)findViewById(R.id.reLayout_6);
		tx_item6_title = (TextView)findViewById(R.id.tx_item6_title);
		tx_item6_value = (TextView)findViewById(R.id.tx_item6_value);
		
		reLayout_7 = (RelativeLayout)findViewById(R.id.reLayout_7);
		tx_item7_title = (TextView)findViewById(R.id.tx_item7_title);
		tx_item7_value = (TextView)findViewById(R.id.tx_item7_value);
		
		reLayout_8 = (RelativeLayout)findViewById(R.id.reLayout_8);
		tx_item8_title = (TextView)findViewById(R.id.tx_item8_title);
		tx_item8_value = (TextView)findViewById(R.id.tx_item8_value);
		
		reLayout_9 = (RelativeLayout)findViewById(R.id.reLayout_9);
		tx_item9_title = (TextView)findViewById(R.id.tx_item9_title);
		tx_item9_value = (TextView)findViewById(R.id.tx_item9_value);
		
		reLayout_10 = (RelativeLayout)findViewById(R.id.reLayout_10);
		tx_item10_title = (TextView)findViewById(R.id.tx_item10_title);
		tx_item10_value = (TextView)findViewById(R.id.tx_item10_value);
		
		reLayout_11 = (RelativeLayout)findViewById(R.id.reLayout_11);
		tx_item11_title = (TextView)findViewById(R.id.tx_item11_title);
		tx_item11_value = (TextView)findViewById(R.id.tx_item11_value);
		
		reLayout_12 = (RelativeLayout)findViewById(R.id.reLayout_12);
		tx_item12_title = (TextView)findViewById(R.id.tx_item12_title);
		tx_item12_value = (TextView)findViewById(R.id.tx_item12_value);
		
		reLayout_13 = (RelativeLayout)findViewById(R.id.reLayout_13);
		tx_item13_title = (TextView)findViewById(R.id.tx_item13_title);
		tx_item13_value = (TextView)findViewById(R.id.tx_item13_value);
		
		reLayout_14 = (RelativeLayout)findViewById(R.id.reLayout_14);
		tx_item14_title = (TextView)findViewById(R.id.tx_item14_title);
		tx_item14_value = (TextView)findViewById(R.id.tx_item14_value);
		
		reLayout_15 = (RelativeLayout)findViewById(R.id.reLayout_15);
		tx_item15_title = (TextView)findViewById(R.id.tx_item15_title);
		tx_item15_value = (TextView)findViewById(R.id.tx_item15_value);
		
		// Default labels for the company-name row (14) and the code row (10); they are switched
		// below when the product looks like a book.
		int factory = R.string.lable_prod_detail_corpName;
		int factory_cd = R.string.lable_prod_detail_cd;
		/**
		 * 区别是出版社还是厂家，国际书号对应名为_isbn的标签
		 */
		if(mss_Product!=null && mss_Product.getProdname()!=null && !"null".equals(mss_Product.getProdname())){
			// Book labels need a product name that is neither null nor the text "null", plus a
			// 13-character trimmed barcode starting with "978": "9787111111111" switches both
			// labels, while "6901234567892" keeps the defaults.
			if(mss_Product.getBarcode()!=null && mss_Product.getBarcode().trim().length()==13){
				if(mss_Product.getBarcode().substring(0,3).equals("978")){ //国际书号
					factory = R.string.lable_prod_detail_corpName_isbn;
					factory_cd = R.string.lable_prod_detail_cd_isbn;
				}
			}
		}
		
		/***条码号***/
		if(mss_Product!=null && mss_Product.getBarcode()!=null)
		{
			// Rows 1 to 4 test only for null; from row 5 on, the literal text "null" also keeps a
			// row hidden.
			reLayout_1.setVisibility(View.VISIBLE);
			tx_item1_title.setText(R.string.lable_prod_detail_barcode);
			tx_item1_value.setText(FormatUtil.RidNull(mss_Product.getBarcode()));
		}
		
		/***条品名字***/
		if(mss_Product!=null && mss_Product.getProdname()!=null)
		{
			reLayout_2.setVisibility(View.VISIBLE);
			tx_item2_title.setText(R.string.lable_prod_detail_prodname);
			tx_item2_value.setText(FormatUtil.RidNull(mss_Product.getProdname()));
		}
		
		/***基准价钱***/
		if(mss_Product!=null && mss_Product.getBaseprice()!=null)
		{
			reLayout_3.setVisibility(View.VISIBLE);
			tx_item3_title.setText(R.string.lable_prod_detail_baseprice);
			tx_item3_value.setText(FormatUtil.RidNull(mss_Product.getBaseprice()));
		}
		
		/***产品型号***/
		if(mss_Product!=null && mss_Product.getStandard()!=null)
		{
			reLayout_4.setVisibility(View.VISIBLE);
			tx_item4_title.setText(R.string.lable_prod_detail_standard);
			tx_item4_value.setText(FormatUtil.RidNull(mss_Product.getStandard()));
		}
		
		/***产品品牌***/
		if(mss_Product!=null && mss_Product.getBrand()!=null && !mss_Product.getBrand().equals("null"))
		{
			reLayout_5.setVisibility(View.VISIBLE);
			tx_item5_title.setText(R.string.lable_prod_detail_brand);
			tx_item5_value.setText(FormatUtil.RidNull(mss_Product.getBrand()));
		}
		
		/***产品宽度***/
		if(mss_Product!=null && mss_Product.getWidth()!=null && !mss_Product.getWidth().equals("null"))
		{
			reLayout_6.setVisibility(View.VISIBLE);
			tx_item6_title.setText(R.string.lable_prod_detail_width);
			tx_item6_value.setText(FormatUtil.RidNull(mss_Product.getWidth()));
		}
		
		/***产品高度***/
		if(mss_Product!=null && mss_Product.getHeight()!=null && !mss_Product.getHeight().equals("null"))
		{
			reLayout_7.setVisibility(View.VISIBLE);
			tx_item7_title.setText(R.string.lable_prod_detail_height);
			tx_item7_value.setText(FormatUtil.RidNull(mss_Product.getHeight()));
		}
		
		/***产品深度***/
		if(mss_Product!=null && mss_Product.getDeep()!=null && !mss_Product.getDeep().equals("null"))
		{
			reLayout_8.setVisibility(View.VISIBLE);
			tx_item8_title.setText(R.string.lable_prod_detail_deep);
			tx_item8_value.setText(FormatUtil.RidNull(mss_Product.getDeep()));
		}
		
		/***产品包装***/
		if(mss_Product!=null && mss_Product.getPackagemate()!=null && !mss_Product.getPackagemate().equals("null"))
		{
			reLayout_9.setVisibility(View.VISIBLE);
			tx_item9_title.setText(R.string.lable_prod_detail_packagemate);
			tx_item9_value.setText(FormatUtil.RidNull(mss_Product.getPackagemate()));
		}
		
		/***产品编号***/
		if(mss_Product!=null && mss_Product.getCd()!=null && !mss_Product.getCd().equals("null"))
		{
			reLayout_10.setVisibility(View.VISIBLE);
			// Uses the code label chosen above, so a book shows its book-specific code title here.
			tx_item10_title.setText(factory_cd);
			tx_item10_value.setText(FormatUtil.RidNull(mss_Product.getCd()));
		}
		
		/***产品描述***/
		if(mss_Product!=null && mss_Product.getDescription()!=null && !mss_Product.getDescription().equals("null")&&mss_Product.getDescription().trim().length()>0)
		{
			// The description must also be non-blank after trimming, so a whitespace-only
			// description stays hidden.
			reLayout_11.setVisibility(View.VISIBLE);
			tx_item11_title.setText(R.string.lable_prod_detail_description);
			tx_item11_value.setText(FormatUtil.RidNull(mss_Product.getDescription()));
		}
		
		/***ISBN***/
		if(mss_Product!=null && mss_Product.getIsbn()!=null && !mss_Product.getIsbn().equals("null"))
		{
			reLayout_12.setVisibility(View.VISIBLE);
			tx_item12_title.setText(R.string.lable_prod_detail_isbn);
			tx_item12_value.setText(FormatUtil.RidNull(mss_Product.getIsbn()));
		}
		
		/***厂商地点邮编***/
		if(mss_Company!=null && mss_Company.getZipCode()!=null && !mss_Company.getZipCode().equals("null"))
		{
			// Rows 13 to 15 read from the company object rather than the product; the region
			// object is not used when filling rows.
			reLayout_13.setVisibility(View.VISIBLE);
			tx_item13_title.setText(R.string.lable_prod_detail_zipCode);
			tx_item13_value.setText(FormatUtil.RidNull(mss_Company.getZipCode()));
		}
		
		/***厂商名字***/
		if(mss_Company!=null && mss_Company.getCorpName()!=null && !mss_Company.getCorpName().equals("null"))
		{
			reLayout_14.setVisibility(View.VISIBLE);
			// Uses the name label chosen above, switching to the book wording when the barcode
			// check matched.
			tx_item14_title.setText(factory);
			tx_item14_value.setText(FormatUtil.RidNull(mss_Company.getCorpName()));
		}
		
		/***厂商地址***/
		if(mss_Company!=null && mss_Company.getCorpAddress()!=null && !mss_Company.getCorpAddress().equals("null"))
		{
			reLayout_15.setVisibility(View.VISIBLE);
			tx_item15_title.setText(R.string.lable_prod_detail_corpAddress);
			tx_item15_value.setText(FormatUtil.RidNull(mss_Company.getCorpAddress()));
		}
	}

    /**
     * 自定义广告层监听
     */
    View.OnClickListener custom_Ad_Lis = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Tapping the custom banner downloads the file at the shared app URL and, on success,
            // opens it in the installer.
            downFile(PubVariable.customAdApp);
          
        }
    };
    /**
     * Fetches the banner bitmap on a worker thread and sets it in onPostExecute on the main
     * thread; it writes to custom_Image_Ad, which onCreate looks up before starting the task.
     */
    class LoadCustomAdImageTask extends AsyncTask<String, Void, Bitmap>{

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            return NetBMPUtil.getBitmapByUrl(url);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // If the fetch yields null, setImageBitmap(null) leaves the banner image empty rather
            // than failing.
            custom_Image_Ad.setImageBitmap(result);
        }
        
    }

    /**
     * 下载完成后关闭进度框
     */
    private Handler handler = new Handler() {
      // Built on the main thread during field initialisation, so handleMessage runs there; any
      // message, whatever its what value, dismisses the current dialog, and both the success path
      // through down and each failure path send 0.
      @Override
      public void handleMessage(Message msg) {
              progressDialog.dismiss();
      }
    };     
    
    private void showProgressDialog(){
      // A new dialog replaces the field on every call, so the handler always dismisses the most
      // recent one.
      progressDialog = new ProgressDialog(ProductDetail.this);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置样式
      progressDialog.setTitle(R.string.pro_dialog_title);       // 设置标题  
      progressDialog.setMessage("正在执行，请稍候...");  
      progressDialog.setIcon(R.drawable.default_img_small);  
      // Backing out only closes the dialog; nothing stops the download thread, which keeps running
      // and may still launch the installer.
      progressDialog.setCancelable(true);    // 设置是否可以通过点击Back键取消      
      progressDialog.show();
      
    }
    
    /**
     * Downloads url into tuiguang.apk in the app-specific external files directory, replacing any
     * earlier copy, then calls down on success; the blocking HTTP work runs on a plain thread to
     * keep it off the main thread.
     */
    void downFile(final String url) {
        showProgressDialog();
        new Thread() {
                @Override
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

                                        // Copies in 1024-byte chunks, writing only the bytes each
                                        // read returned: a 2500-byte body is written as 1024, 1024
                                        // and 452, and read returns -1 to end the loop.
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
                                // down posts back to the main thread, because the installer Intent
                                // has to be started from there.
                                down();
                        } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                // On any request or I/O failure the dialog is dismissed and the
                                // installer is never started.
                                handler.sendEmptyMessage(0);
                        } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(0);
                        } finally {
                                // Closes both streams again whatever happened; under the Closeable
                                // contract, closing an already closed stream has no effect, and a
                                // failure while closing is ignored.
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
     * Runs on the main thread through the handler: the dismiss message is only queued, so update
     * starts the installer first and the dialog closes once the queued message is handled.
     */
    void down() {
      handler.post(new Runnable() {
              @Override
              public void run() {
            	  handler.sendEmptyMessage(0);
                      update();
              }
      });
}
    
    /**
     * Opens the downloaded file by file Uri with the package-archive MIME type, so the system
     * installer is chosen to handle it; the file name must match the one written in downFile.
     */
    void update() {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(new File(getExternalFilesDir(null), "tuiguang.apk")),
                      "application/vnd.android.package-archive");
      startActivity(intent);
}
}
