/*
 * Holds what SoapCallTask.callSoap needs for one request: endpoint URL, namespace, method name and
 * string parameters. The no-argument constructor keeps the preset field values.
 */
package cn.fenvonix.thbase.network.soap;

import java.util.HashMap;
import java.util.Map;

public class SoapRequest {
    public String url = "http://203.0.113.19/PortalV2/ws/PortalAuth?wsdl";
    public String backupUrl = "http://203.0.113.46/PortalV2/ws/PortalAuth?wsdl";
    public String namespace = "http://service.rb.imc.h3c.com/";
    public String method = "portalAuth";
    /**
     * addParam with an existing key replaces its value. setParams swaps in the caller's map
     * itself, so later changes to that map also show up here.
     */
    public Map<String,String> params = new HashMap<String,String>();
    public SoapRequest(){

    }

    public SoapRequest(String url, String namespace, String method) {
        this.url = url;
        this.namespace = namespace;
        this.method = method;
    }

    public String getNamespace() {
		return namespace;
	}
    public String getUrl() {
		return url;
	}
    
    public void addParam(String key,String value){
        params.put(key,value);
    }

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMethod() {
		return method;
	}
	public Map<String, String> getParams() {
		return params;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	
	
}
