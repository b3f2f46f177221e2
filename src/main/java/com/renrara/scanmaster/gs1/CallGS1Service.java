/*
 * Converts GS1 web-service lookups into the app's company and product models. Each public method
 * gets a list from GS1WebService whose element 0 is read as a GS1Header and element 1 as a party
 * or item record. Fields are copied into a fresh MSS_Company or MSS_Product only when the header's
 * return code is "0" and the record has a GLN or item name. A short list, a wrong element type or
 * a null return code leaves the model blank instead of throwing.
 */
package com.renrara.scanmaster.gs1;

import android.util.Log;

import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_Product;
import com.renrara.scanmaster.util.FormatUtil;

import java.util.ArrayList;

public class CallGS1Service {
    /**
     * One service instance serves both lookups.
     */
    private GS1WebService gs1WebService = new GS1WebService();

    public MSS_Company GetCompanyOfGLN(String glnParam) {
        ArrayList gs1OwnerDataArray = new ArrayList();
        GepirParty gepirParty = new GepirParty();
        GS1Header gs1Header = new GS1Header();

        MSS_Company mss_Company = new MSS_Company();

        // The list is expected as [header, party]; the objects built above are placeholders used
        // only if the casts below fail.
        gs1OwnerDataArray = gs1WebService.GetOwnerOfGLN(glnParam);

        // If element 0 or 1 is missing or of another type, the catch leaves the default header
        // and/or party, so later checks see null fields.
        try {
            gs1Header = (GS1Header) gs1OwnerDataArray.get(0);
            gepirParty = (GepirParty) gs1OwnerDataArray.get(1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(getClass().toString(), e.getMessage());
        }

        boolean bReturnCode = false;
        // A null return code (for example, a default header) throws here; the empty catch keeps
        // bReturnCode false, so an empty company is returned.
        try {
            if (gs1Header.getReturnCode().equals("0")) {
                bReturnCode = true;
            } else {
                bReturnCode = false;
            }
        } catch (Exception e) {
        }

        if (bReturnCode == true) {
            // A success code with no GLN is treated as no match.
            if (gepirParty.getGln() == null) {
                return mss_Company;
            }
            mss_Company.setBarcode(glnParam);
            mss_Company.setCorpName(FormatUtil.RidNull(gepirParty.getPartyName()));
            // The address joins street, city and the country name looked up from the ISO code,
            // separated by single spaces.
            mss_Company.setCorpAddress(FormatUtil.RidNull(gepirParty.getStreetAddress()) + " "
                    + FormatUtil.RidNull(gepirParty.getCity()) + " "
                    + CountryISOCodeToName.getCountryNameByISOCode(FormatUtil.RidNull(gepirParty.getCountryISOCode())));
            mss_Company.setZipCode(gepirParty.getPostalCode());
            // Corp code is the first seven digits after padding to 13, e.g. "4006381000006" gives
            // "4006381".
            mss_Company.setCorpCode(CodeUtil.getCorpCodeByBarcode(glnParam));
            mss_Company.seteMail(gepirParty.geteMail());
            mss_Company.setWebsite(gepirParty.getWebsite());
            mss_Company.setTelphone(gepirParty.getTelphone());
            mss_Company.setTelefax(gepirParty.getTelefax());
        }
        return mss_Company;
    }

    public MSS_Product GetProductByGTIN(String gtinParam) {
        ArrayList gs1ItemDataArray = new ArrayList();
        GepirItem gepirItem = new GepirItem();
        GS1Header gs1Header = new GS1Header();

        MSS_Product mss_Product = new MSS_Product();

        gs1ItemDataArray = gs1WebService.GetItemByGTIN(gtinParam);

        try {
            gs1Header = (GS1Header) gs1ItemDataArray.get(0);
            gepirItem = (GepirItem) gs1ItemDataArray.get(1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(getClass().toString(), e.getMessage());
        }

        boolean bReturnCode = false;
        try {
            if (gs1Header.getReturnCode().equals("0")) {
                bReturnCode = true;
            } else {
                bReturnCode = false;
            }
        } catch (Exception e) {
        }


        if (bReturnCode == true) {
            // An item without a name is treated as no match, and the blank product is returned.
            if (gepirItem.getItemName() == null) {
                return mss_Product;
            }
            mss_Product.setBarcode(gtinParam);
            mss_Product.setProdname(CodeUtil.getRidOfNull(gepirItem.getItemName()));
            // The lookup has no values for these fields, so they are set to null explicitly.
            mss_Product.setBaseprice(null);
            mss_Product.setFactory(null);
            mss_Product.setFactory_address(null);
            mss_Product.setStandard(null);
            mss_Product.setBrand(gepirItem.getBrandName());
            mss_Product.setWidth(null);
            mss_Product.setHeight(null);
            mss_Product.setDeep(null);
            mss_Product.setPackagemate(null);
            mss_Product.setCd(null);
            mss_Product.setDescription(null);
            mss_Product.setIsbn(null);
            // The record's last-change timestamp is stored as the produce date.
            mss_Product.setProduce_date(gepirItem.getLastChangeDateTime());

            mss_Product.setTradeItemUnitDescriptor(gepirItem.getTradeItemUnitDescriptor());
            mss_Product.setDescriptiveSize(gepirItem.getDescriptiveSize());
            // The unit of measure goes into netContent and the numeric amount into
            // netContentValue.
            mss_Product.setNetContent(gepirItem.getUom());
            mss_Product.setNetContentValue(gepirItem.getNetContent());
            mss_Product.setClassificationCode(gepirItem.getClassificationSystemCode());
            mss_Product.setClassificationCodeValue(gepirItem.getClassificationcode());
        }
        return mss_Product;
    }
}
