/*
 * Turns a payment-parameter JSON string into a map with renamed keys, and passes each finished
 * task message on to the inherited visitor when one is set; parseParams is static and uses no
 * instance state.
 */
package com.bramelio.plugin.inner_plugin.wechatpg.pay;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.model.BaseModel;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.view.BramelioLoading;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付的Model类，解析支付参数并把任务结果转交给visitor
 * 
 *
 */
public final class WechatPayModel extends BaseModel {
	
	
	public WechatPayModel(Presenter presenter,
			BramelioLoading loading) {
		super(presenter, loading);
	}



	/*
	 * 把微信支付参数JSON转成支付请求所需的key值，JSON无效时返回null
	 */
	public static HashMap parseParams(String params)  {
		try {

			JSONObject jObject;
			jObject = new JSONObject(params);
			HashMap resultMap = new HashMap(jObject.length());
			// Keys are renamed from the JSON's lowercase names: appid becomes appId and package
			// becomes packageValue, while prepayid keeps its name.
			resultMap.put("appId", jObject.getString("appid"));
			resultMap.put("partnerId", jObject.getString("partnerid"));
			resultMap.put("prepayid", jObject.getString("prepayid"));
			resultMap.put("packageValue", jObject.getString("package"));
			resultMap.put("nonceStr", jObject.getString("noncestr"));
			resultMap.put("timeStamp", jObject.getString("timestamp"));
			resultMap.put("sign", jObject.getString("sign"));
			return resultMap;
		} catch (JSONException e) {
			// getString throws JSONException for any missing key as well as for bad JSON, so one
			// absent field yields null, never a partial map.
			return null;
		} 
		
		

	}




	/*
	 * @see com.bramelio.plugin.model.BaseModel#taskCallBack(com.bramelio.plugin.core.task.dto.TaskMessage)
	 */
	@Override
	public final void taskCallBack(TaskMessage taskMessage) {
		// With no visitor set, the message is dropped.
		if (visitor != null) {
			visitor.modelCallBack(taskMessage);
		}

	}
	
	


}
