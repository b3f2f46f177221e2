/*
 * Looks up companies and products by scraping a GS1 web page and letting a REST backend parse the
 * HTML. The first lookup fetches the page at strUrl and posts its HTML to the form resource. The
 * XML reply is parsed into a Gs1PostForm that is cached in gs1PostForm. Each lookup copies that
 * form's hidden fields, sets the barcode and a search type ("party" or "item"), and posts it back
 * to strUrl. The result page goes to the company or product resource, whose XML is parsed into the
 * returned model. A null page or a form without view state yields an empty model.
 */
package com.renrara.scanmaster.gs1;

import android.content.Context;

import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_Product;
import com.renrara.scanmaster.parser.Gs1WebDataParser;
import com.renrara.scanmaster.util.FormatUtil;
import com.renrara.scanmaster.util.HttpPostUtil;

import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Source;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CallGS1WebData
{
	/**
	 * Cached form returned by every later call of getGs1PostFormByUrl, whatever strUrl is passed
	 * then.
	 */
	Gs1PostForm gs1PostForm = null;
	private GS1WebService gs1WebService = new GS1WebService();
	private Gs1WebData gs1WebData = new Gs1WebData();

	private Gs1PostForm getGs1PostFormByUrl(String strUrl,Context context)
	{
		if (this.gs1PostForm != null)
		{
        	 return this.gs1PostForm;        	   
        }else
        {	
        	 // A fetch failure returns null, and callers store that null in the field, so the next
        	 // lookup fetches the page again.
        	 this.gs1PostForm =new Gs1PostForm();  
           
        	 Source sourceGs1WebData = this.gs1WebData.getSourceByUrl(strUrl);
           if (sourceGs1WebData==null) return null;
           
           // RidNull guards the page text before it is sent as a post parameter.
           String gs1UrlPostFormSource = FormatUtil.RidNull(sourceGs1WebData.toString());
            
           List<NameValuePair> param = new ArrayList<NameValuePair>();
           param.add(new BasicNameValuePair("gs1UrlPostFormSource", gs1UrlPostFormSource));
           
           HttpPostUtil httpPostUtil = new HttpPostUtil();
    	   // The backend turns the page HTML into XML describing the form's fields.
    	   String resultXML =httpPostUtil.getPostResult("rest/gs1WebUrlPostFormResource?method=put",param,context);
    	   
    	   // The parsed form is cached even if its view state is null; callers check that
    	   // separately.
    	   this.gs1PostForm = getGs1PostFormByXML(resultXML);                
        }    	
       return this.gs1PostForm;
	 }
	
/**
 * Parsing of each XML reply is delegated to a new Gs1WebDataParser.
 */
private Gs1PostForm getGs1PostFormByXML(String formXML) {
	Gs1WebDataParser gs1WebDataParser = new Gs1WebDataParser();
	return gs1WebDataParser.parseXMLToGs1PostForm(formXML);
  }
  
  private MSS_Company getCompanyByXML(String companyXML) 
  {
	  Gs1WebDataParser gs1WebDataParser = new Gs1WebDataParser();
	  return gs1WebDataParser.parseXMLToMSS_Company(companyXML);
   }
  
  private MSS_Product getProductByXML(String productXML) {
	  Gs1WebDataParser gs1WebDataParser = new Gs1WebDataParser();
	  return gs1WebDataParser.parseXMLToMSS_Product(productXML);
   }  
  
  /**
   * Company lookup: the party search of the page form is replayed with the given GLN, and the
   * backend converts the result page into an MSS_Company.
   */
  public MSS_Company GetCompanyOfGLN(String glnParam,String strUrl,Context context) {  
	    
	    Gs1PostForm companyForm =new Gs1PostForm();  
	    MSS_Company mss_Company =new MSS_Company();

	    this.gs1PostForm = getGs1PostFormByUrl(strUrl, context);
	    // Without a form or its view state the page cannot be replayed, so the empty company is
	    // returned.
	    if (this.gs1PostForm==null) return mss_Company;
	    if (this.gs1PostForm.getvIEWSTATE()==null) return mss_Company;
	    
	    // The hidden state of the cached form is copied into a fresh form, so the cached one is
	    // never changed by a search.
	    companyForm.setLoginPanel_ScriptManager_HiddenField(this.gs1PostForm.getLoginPanel_ScriptManager_HiddenField());
	    companyForm.seteVENTTARGET(this.gs1PostForm.geteVENTTARGET());
	    companyForm.seteVENTARGUMENT(this.gs1PostForm.geteVENTARGUMENT());
	    companyForm.setTabContainerGTIN_ClientState(this.gs1PostForm.getTabContainerGTIN_ClientState());
	    companyForm.setvIEWSTATE(this.gs1PostForm.getvIEWSTATE());
	    // The GLN goes into the request field, the radio choice is "party", and the submit button
	    // value is "search".
	    companyForm.setTxtRequestGTIN(glnParam);
	    companyForm.setRblGTIN("party");
	    companyForm.setBtnSubmitGTIN("search");

	    Source postSource = this.gs1WebData.getSourceByPostUrl(strUrl, companyForm);
	    if (postSource==null) return mss_Company; 
	    
	    String gs1PostUrlSource = postSource.toString();
	     
	    List<NameValuePair> param = new ArrayList<NameValuePair>();
	    // The backend receives the result HTML together with the search type and barcode.
	    param.add(new BasicNameValuePair("gs1PostUrlSource", gs1PostUrlSource));
	    param.add(new BasicNameValuePair("searchTypeParty", companyForm.getRblGTIN()));
	    param.add(new BasicNameValuePair("barcode", companyForm.getTxtRequestGTIN()));

	    HttpPostUtil httpPostUtil = new HttpPostUtil();
	    String companyXML =httpPostUtil.getPostResult("rest/gs1WebDataCompanyResource?method=put",param,context);
	    
	    // Whatever the parser returns replaces the empty company.
	    mss_Company = getCompanyByXML(companyXML);    
	
	    return mss_Company;
   }  
  
  /**
   * Product lookup: the same steps as the company lookup, with the "item" radio choice and the
   * product resource.
   */
  public MSS_Product  GetProductByGTIN(String gtinParam,String strUrl,Context context) {  
	    Gs1PostForm productForm =new Gs1PostForm();  
	    MSS_Product mss_Product =new MSS_Product();

	    this.gs1PostForm = getGs1PostFormByUrl(strUrl, context);
	    if (this.gs1PostForm==null) return mss_Product;
	    if (this.gs1PostForm.getvIEWSTATE()==null) return mss_Product;
	    
	    
	    productForm.setLoginPanel_ScriptManager_HiddenField(this.gs1PostForm.getLoginPanel_ScriptManager_HiddenField());
	    productForm.seteVENTTARGET(this.gs1PostForm.geteVENTTARGET());
	    productForm.seteVENTARGUMENT(this.gs1PostForm.geteVENTARGUMENT());
	    productForm.setTabContainerGTIN_ClientState(this.gs1PostForm.getTabContainerGTIN_ClientState());
	    productForm.setvIEWSTATE(this.gs1PostForm.getvIEWSTATE());
	    productForm.setTxtRequestGTIN(gtinParam);
	    productForm.setRblGTIN("item");
	    productForm.setBtnSubmitGTIN("search");

	    Source postSource = this.gs1WebData.getSourceByPostUrl(strUrl, productForm);
	    if (postSource==null) return mss_Product; 
	    
	    String gs1PostUrlSource = postSource.toString();
	     
	    List<NameValuePair> param = new ArrayList<NameValuePair>();
	    param.add(new BasicNameValuePair("gs1PostUrlSource", gs1PostUrlSource));
	    // The parameter key here is "searchTypeItem"; the company lookup uses "searchTypeParty".
	    param.add(new BasicNameValuePair("searchTypeItem", productForm.getRblGTIN()));
	    param.add(new BasicNameValuePair("barcode", productForm.getTxtRequestGTIN()));

	    HttpPostUtil httpPostUtil = new HttpPostUtil();
	    String productXML =httpPostUtil.getPostResult("rest/gs1WebDataProductResource?method=put",param,context);
	    
	    mss_Product = getProductByXML(productXML);    
	
	    return mss_Product;
  }
}
