/*
 * Holds eight string values as private fields, each reachable only through its getter and setter,
 * which read or assign it with no checks or conversion. Every field starts as null. The class has
 * no other behaviour: it does no validation, builds nothing from its fields and keeps no shared
 * state.
 */
package com.renrara.scanmaster.gs1;

public class Gs1PostForm {
	/**
	 * Accessor names repeat the field names exactly, including their mixed casing, so callers must
	 * use those exact names.
	 */
	private String loginPanel_ScriptManager_HiddenField;
	private String eVENTTARGET;
	private String eVENTARGUMENT;
	private String tabContainerGTIN_ClientState;
	private String vIEWSTATE;
	private String txtRequestGTIN;
	private String rblGTIN;
	private String btnSubmitGTIN;

	public String getLoginPanel_ScriptManager_HiddenField() {
		return loginPanel_ScriptManager_HiddenField;
	}

	public void setLoginPanel_ScriptManager_HiddenField(
			String loginPanel_ScriptManager_HiddenField) {
		this.loginPanel_ScriptManager_HiddenField = loginPanel_ScriptManager_HiddenField;
	}

	public String geteVENTTARGET() {
		return eVENTTARGET;
	}

	public void seteVENTTARGET(String eVENTTARGET) {
		this.eVENTTARGET = eVENTTARGET;
	}

	public String geteVENTARGUMENT() {
		return eVENTARGUMENT;
	}

	public void seteVENTARGUMENT(String eVENTARGUMENT) {
		this.eVENTARGUMENT = eVENTARGUMENT;
	}

	public String getTabContainerGTIN_ClientState() {
		return tabContainerGTIN_ClientState;
	}

	public void setTabContainerGTIN_ClientState(String tabContainerGTIN_ClientState) {
		this.tabContainerGTIN_ClientState = tabContainerGTIN_ClientState;
	}

	public String getvIEWSTATE() {
		return vIEWSTATE;
	}

	public void setvIEWSTATE(String vIEWSTATE) {
		this.vIEWSTATE = vIEWSTATE;
	}

	public String getTxtRequestGTIN() {
		return txtRequestGTIN;
	}

	public void setTxtRequestGTIN(String txtRequestGTIN) {
		this.txtRequestGTIN = txtRequestGTIN;
	}

	public String getRblGTIN() {
		return rblGTIN;
	}

	public void setRblGTIN(String rblGTIN) {
		this.rblGTIN = rblGTIN;
	}

	public String getBtnSubmitGTIN() {
		return btnSubmitGTIN;
	}

	public void setBtnSubmitGTIN(String btnSubmitGTIN) {
		this.btnSubmitGTIN = btnSubmitGTIN;
	}

}
