/*
 * Barcode helpers for check digits, leading-zero removal, null-text cleanup, company-prefix
 * extraction and GLN construction. getGlnByBarcode chains the others. It uses getRidOfPreZero only
 * to test length, pads the code to 13 digits, and takes the 7-digit prefix with
 * getCorpCodeByBarcode. It then appends "00000" and the check digit from getCheckByBarcode.
 */
package com.renrara.scanmaster.gs1;

public class CodeUtil
{
	 // Check digit of a 12-digit code (EAN-13 weighting); other lengths are returned unchanged
	 public static String  getCheckByBarcode(String barcodeParam ) 
	 {        
	      
		  // Null input gives null.
		  String barcode = null;
		   
		  if (barcodeParam==null) return barcode;
		  
		  // Inputs of any other length are echoed back unchanged, not turned into a check digit.
		  if (barcodeParam.length()!=12) return barcodeParam;
		  
	      int C =0;
	      int C1 =0;
	      int C2 =0;
	      int C3 =0;
	      int C4 =0;
	      try
	      {
	        // N13 is the leftmost digit; the N index counts positions from the right as if a check
	        // digit were position 1. A non-digit character throws, and the method returns null.
	        int N13 = Integer.parseInt(barcodeParam.substring(0,1));
	        int N12 = Integer.parseInt(barcodeParam.substring(1,2));
	        int N11 = Integer.parseInt(barcodeParam.substring(2,3));
	        int N10 = Integer.parseInt(barcodeParam.substring(3,4));
	        int N9 = Integer.parseInt(barcodeParam.substring(4,5));
	        int N8 = Integer.parseInt(barcodeParam.substring(5,6));
	        int N7 = Integer.parseInt(barcodeParam.substring(6,7));
	        int N6 = Integer.parseInt(barcodeParam.substring(7,8));
	        int N5 = Integer.parseInt(barcodeParam.substring(8,9));
	        int N4 = Integer.parseInt(barcodeParam.substring(9,10));
	        int N3 = Integer.parseInt(barcodeParam.substring(10,11));
	        int N2 = Integer.parseInt(barcodeParam.substring(11,12));

	        // Digits at even positions from the right are weighted 3. Example "400638133393":
	        // 3*(3+3+3+8+6+0)=69, plus 9+3+1+3+0+4=20, total 89, check 10-9=1.
	        C1 = N2 + N4 + N6 + N8 + N10 + N12;
	        C2 = C1 * 3;
	        C3 = N3 + N5 + N7 + N9 + N11 + N13;
	        C4 = C2 + C3;
	        C = 10 - C4 % 10;
	        // A weighted sum ending in 0, e.g. 50, gives 10 - 0 = 10, which is mapped to check
	        // digit 0.
	        if (C == 10) C = 0;
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        return null;
	      }
	      
	      barcode = String.valueOf(C);

	      return barcode;
	 }

	 /**
	  * Strips "00", or else a single "0", from the front: "0012345" becomes "12345" and "0123"
	  * becomes "123"; strings shorter than 3 are untouched.
	  */
	 public static String  getRidOfPreZero(String barcodeParam ){
		 
		 if (barcodeParam==null) return barcodeParam;
		 if (barcodeParam.length()<3) return barcodeParam;
		 
		 if (barcodeParam.startsWith("00")==true)
		  {
		     barcodeParam = barcodeParam.substring(2);
		  } 
		  else  if (barcodeParam.startsWith("0")==true)
		    {
		      barcodeParam = barcodeParam.substring(1);
		    }
        
		 return barcodeParam;
     }
	 
	 /**
	  * Maps null and the literal text "null" (any case) to an empty string.
	  */
	 public static String  getRidOfNull(String strParam ) 
	 {
		  if (strParam==null)
		  {
		     strParam = "";
		  }else if (strParam.equalsIgnoreCase("null"))
		   {
		      strParam = "";
		   }
		  return strParam;
	 }
	 
	 /**
	  * Normalizes to 13 digits (a 14-digit code with a leading 0 drops it, 12 digits get "0", 11
	  * get "00"), then keeps the first seven. For example, "012345678905" becomes "0012345678905",
	  * then "0012345". Codes shorter than 8 are returned whole.
	  */
	 public static String  getCorpCodeByBarcode(String barcodeParam )
	 {
		  if (barcodeParam==null) return barcodeParam;
		    if ((barcodeParam.length() == 14) && (barcodeParam.startsWith("0") == true))
		    {
		      barcodeParam = barcodeParam.substring(1);
		    }
		    else if (barcodeParam.length() != 13)
		    {
		      if (barcodeParam.length() == 12)
		      {
		        barcodeParam = "0" + barcodeParam;
		      }
		      else if (barcodeParam.length() == 11)
		      {
		        barcodeParam = "00" + barcodeParam;
		      }
	        }

		    if (barcodeParam.length() >= 8)
		    {
		      barcodeParam = barcodeParam.substring(0, 7);
		    }
		   
		    return barcodeParam;
	   }
	 
	 // Builds a GLN from the 7-digit company prefix, "00000" and its check digit
	 public static String  getGlnByBarcode(String barcodeParam )
	 {
		 // The stripped copy only decides whether there are at least 8 significant digits;
		 // otherwise the input is returned unchanged.
		 String barcode = getRidOfPreZero(barcodeParam);
		 
		 if (barcode.length()<8) return barcodeParam;
	     // A 13-digit code is returned as is.
	     if (barcodeParam.length()==13) return barcodeParam;
		 
		 if (barcodeParam.length()==12)
		 {
			 barcode = "0" + barcodeParam;
		 }else if (barcodeParam.length()==11)
	     {
			 barcode = "00" + barcodeParam;
	     }
		 
		String corpCode = getCorpCodeByBarcode(barcode);
        // "4006381" gives "400638100000", with weighted sum 3*14+8=50 and check digit 0, so the
        // GLN is "4006381000000".
        String checkCode = getCheckByBarcode(corpCode + "00000");
           
         // A null check digit, caused by non-digit characters, falls back to the original input.
         if (checkCode != null)
           {
             String retGlncode = corpCode + "00000" + checkCode;
             
             return retGlncode;
           }
           else   return barcodeParam;
    }
}
