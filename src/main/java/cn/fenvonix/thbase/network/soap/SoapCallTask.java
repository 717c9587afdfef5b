/*
 * Runs one SOAP 1.1 call off the UI thread using the AsyncTask lifecycle. onPreExecute shows the
 * optional loading dialog. doInBackground builds an envelope from the first SoapRequest and reads
 * the reply's "return" property. onPostExecute dismisses the dialog and reports to the callback.
 * The failed flag is written on the worker thread and read afterwards in notifyResult, where it
 * chooses fail() over onSuccess().
 */
package cn.fenvonix.thbase.network.soap;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import cn.fenvonix.thbase.ui.LoadingDialog;

public class SoapCallTask extends AsyncTask<SoapRequest,Void,String>{
    public Callback callback;
    public LoadingDialog dialog;
    private boolean failed;
    /**
     * Without a context no dialog is created, so onPreExecute and notifyResult skip it.
     */
    public SoapCallTask(Callback callback){
        super();
        this.callback = callback;
    }
    public SoapCallTask(Callback callback, Context context){
        this.callback = callback;
        dialog = LoadingDialog.create(context);
    }
    public interface Callback{
        public void onSuccess(String result);
        public void fail();
    }
    
    /**
     * Only params[0] is used. A null request returns null without setting failed, so the callback
     * then receives onSuccess(null).
     */
    public String callSoap(SoapRequest... params){ 
    	String ret = null;
        if (params[0] == null) {
            return ret;
        }
        HttpTransportSE httpTranSE = new HttpTransportSE(params[0].getUrl());  
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soapObject = new SoapObject(params[0].getNamespace(), params[0].getMethod());  
        fillProperties(soapObject,params[0].getParams());
        envelope.bodyOut = soapObject;  
        try {
            httpTranSE.call(null, envelope);
            // The reply body is treated as a SoapObject and its "return" property is turned into
            // text. Any exception from the call or from this read is printed and sets failed, and
            // ret stays null.
            ret = ((SoapObject)envelope.bodyIn).getProperty("return").toString();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        return ret;
    }
    /**
     * Each map entry becomes one request property, added in the map's iteration order.
     */
    public void fillProperties(SoapObject object, Map<String, String> params){
    	for (Map.Entry<String, String> entry : params.entrySet()){
    		object.addProperty(entry.getKey(), entry.getValue());
    	}
    }
    /**
     * Dismisses a showing dialog first, then reports to the callback; with a null callback the
     * result is dropped.
     */
    public void notifyResult(String result){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        if(callback!=null){
            if(failed){
                callback.fail();
            }else{
                callback.onSuccess(result);
            }
        }
    }
    @Override
    public String doInBackground(SoapRequest... soapRequests) {
        return callSoap(soapRequests);
    }

    @Override
    public void onPostExecute(String result) {
        notifyResult(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(dialog!=null){
            dialog.show();
        }

    }
}
