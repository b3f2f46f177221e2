/*
 * Shows a company's details as label/value rows with a banner ad below them. onCreate reads the
 * product, company and country objects passed in the launching Intent and sets the custom title
 * bar. It then calls loadLayout, which binds eight row views and fills and reveals one row for
 * each company field that is present. Next, an ad view is added to the ad container, and this
 * activity receives the ad's click and display callbacks through AdViewInterface.
 * showProgressDialog and handler work as a pair: the first creates and shows a spinner dialog, and
 * the second dismisses it when any message arrives.
 */
package com.renrara.scanmaster.prod;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class CompanyInfo extends Activity implements AdViewInterface{
	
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

	
	
	/**
	 * These defaults are replaced in onCreate by the Intent extras. getSerializableExtra returns
	 * null for a missing key, so these fields can end up null, which is why loadLayout tests
	 * mss_Company before every use.
	 */
	private MSS_Company mss_Company = new MSS_Company();
	private MSS_CountryPre mss_CountryPre = new MSS_CountryPre();
	private MSS_Product mss_Product = new MSS_Product();
	
	LinearLayout custom_Ad_Ly;
	ImageView custom_Image_Ad;
	
	@Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    
    mss_Product 			= (MSS_Product) getIntent().getSerializableExtra("mss_Product");
    mss_Company 			= (MSS_Company) getIntent().getSerializableExtra("mss_Company");
    mss_CountryPre 		= (MSS_CountryPre) getIntent().getSerializableExtra("mss_CountryPre");
    
    // This call must come before setContentView, because Android rejects window feature requests
    // once content is set. The title layout can only be installed after the content exists, and
    // title_view is looked up after that.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.company_info);
    
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
    title_view =   (TextView) findViewById(R.id.title_view_id);
    title_view.setText(R.string.lable_prod_company_title);
    
    loadLayout();
    
    
    
    // The ad container comes from company_info. The ad view is built with the shared key from
    // PubVariable and gets this activity as its callback target before it is attached as the
    // container's child.
    LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);

	    layout.setVisibility(View.VISIBLE);
		if (layout != null) {
			AdViewTargeting.setChannel(AdViewTargeting.Channel.ADVIEW);
			AdViewLayout adViewLayout = new AdViewLayout(CompanyInfo.this, PubVariable.ADViewKey);
			
			adViewLayout.setAdViewInterface(this);
			layout.addView(adViewLayout);
			layout.invalidate();
		}
    
   
  }
	
  @Override
  protected void onResume() {
    super.onResume();
 
  }
  
  
  /**
   * Binds rows 1 through 8 and fills each one from mss_Company. A row is made visible only when
   * its field passes its check; otherwise its visibility stays as the layout declares. Barcode and
   * corporate name are tested for Java null only. The address, zip code, e-mail, website,
   * telephone and telefax rows also skip the literal text "null"; for example, a corpAddress of
   * "null" leaves row 3 untouched.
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
    
    if (mss_Company != null && mss_Company.getBarcode()!=null){
    	reLayout_1.setVisibility(View.VISIBLE);
    	tx_item1_title.setText(R.string.lable_company_barcode_title);
    	tx_item1_value.setText(FormatUtil.RidNull(mss_Company.getBarcode()));
    }
    if (mss_Company != null && mss_Company.getCorpName()!=null){
    	reLayout_2.setVisibility(View.VISIBLE);
    	tx_item2_title.setText(R.string.lable_company_corpName_title);
    	tx_item2_value.setText(FormatUtil.RidNull(mss_Company.getCorpName()));
    }
    if (mss_Company != null && mss_Company.getCorpAddress()!=null && !mss_Company.getCorpAddress().equals("null")){
    	reLayout_3.setVisibility(View.VISIBLE);
    	tx_item3_title.setText(R.string.lable_company_corpAddress_title);
    	tx_item3_value.setText(FormatUtil.RidNull(mss_Company.getCorpAddress()));
    }
    if (mss_Company != null && mss_Company.getZipCode()!=null&& !mss_Company.getZipCode().equals("null")){
    	reLayout_4.setVisibility(View.VISIBLE);
    	tx_item4_title.setText(R.string.lable_company_zipCode_title);
    	tx_item4_value.setText(FormatUtil.RidNull(mss_Company.getZipCode()));
    }
    if (mss_Company != null && mss_Company.geteMail()!=null&& !mss_Company.geteMail().equals("null")){
    	reLayout_5.setVisibility(View.VISIBLE);
    	tx_item5_title.setText(R.string.lable_company_eMail_title);
    	tx_item5_value.setText(FormatUtil.RidNull(mss_Company.geteMail()));
    }
    if (mss_Company != null && mss_Company.getWebsite()!=null&& !mss_Company.getWebsite().equals("null")){
    	reLayout_6.setVisibility(View.VISIBLE);
    	tx_item6_title.setText(R.string.lable_company_website_title);
    	tx_item6_value.setText(FormatUtil.RidNull(mss_Company.getWebsite()));
    }
    if (mss_Company != null && mss_Company.getTelphone()!=null&& !mss_Company.getTelphone().equals("null")){
    	reLayout_7.setVisibility(View.VISIBLE);
    	tx_item7_title.setText(R.string.lable_company_telphone_title);
    	tx_item7_value.setText(FormatUtil.RidNull(mss_Company.getTelphone()));
    }
    if (mss_Company != null && mss_Company.getTelefax()!=null&& !mss_Company.getTelefax().equals("null")){
    	reLayout_8.setVisibility(View.VISIBLE);
    	tx_item8_title.setText(R.string.lable_company_telefax_title);
    	tx_item8_value.setText(FormatUtil.RidNull(mss_Company.getTelefax()));
    }
    
    

  }
  
  
  
  /**
   * Creates a new cancelable spinner dialog on each call and keeps it in progressDialog, where
   * handler finds it to dismiss it. The message text comes from the loading string resource.
   */
  private void showProgressDialog() {
  		progressDialog = new ProgressDialog(CompanyInfo.this);
  		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  		progressDialog.setTitle(R.string.pro_dialog_title);
  		progressDialog.setMessage(this.getResources().getString(R.string.loading));
		progressDialog.setIcon(R.drawable.default_img_small);
  		progressDialog.setCancelable(true);
  		progressDialog.show(); 
  }
  
  /**
   * Dismisses whichever dialog showProgressDialog last stored, whatever the message holds, so
   * showProgressDialog must have run before any message is sent. It is created in a field
   * initializer, so it is bound to the thread that constructs the activity.
   */
  private Handler handler = new Handler() {
  		@Override
  		public void handleMessage(Message msg) {
  			progressDialog.dismiss();
  		}
  };
  
  
  /**
   * Called through AdViewInterface when the banner is clicked; here it only logs.
   */
  public void onClickAd() {
	    Log.i("AdViewSample", "onClickAd");
	  }

	  /**
	   * Called through AdViewInterface when an ad is displayed; here it only logs.
	   */
	  public void onDisplayAd() {
	    Log.i("AdViewSample", "onDisplayAd");
	  }
}
