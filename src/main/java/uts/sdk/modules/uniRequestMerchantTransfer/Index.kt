/*
 * Opens WeChat's merchant-transfer business view through the WeChat open SDK and reports the
 * outcome through optional success, fail and complete callbacks. requestMerchantTransfer checks
 * the installed WeChat's API level, builds a URL-encoded query from the options and sends the
 * request. requestMerchantTransferByJs copies a JSON-style options object into the typed options
 * and delegates to it. On every path complete runs after success or fail.
 */
package uts.sdk.modules.uniRequestMerchantTransfer

import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.dcloud.uts.UTSAndroid
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val requestMerchantTransfer: (options: RequestMerchantTransferOptions) -> Unit = { options: RequestMerchantTransferOptions ->
    val appId: String? = options.appId
    val api: IWXAPI = WXAPIFactory.createWXAPI(UTSAndroid.getAppContext(), appId, false)
    // minimum WeChat API level that supports the merchant transfer business view
    if (api.getWXAppSupportAPI() >= Build.OPEN_BUSINESS_VIEW_SDK_INT) {
        // build the business view query
        val req: WXOpenBusinessView.Req = WXOpenBusinessView.Req()
        req.businessType = "requestMerchantTransfer"
        // mchId and package are always appended, each field ending with "&", so the query is never
        // empty when the trailing separator is cut.
        var query = ""
        query += "mchId=" + encodeParams(options.mchId) + "&"
        query += "package=" + encodeParams(options.`package`) + "&"
        if (appId != null) {
            query += "appId=" + encodeParams(options.appId!!) + "&"
        }
        if (options.openId != null) {
            query += "openId=" + encodeParams(options.openId!!) + "&"
        }
        if (options.subAppId != null) {
            query += "subAppId=" + encodeParams(options.subAppId!!) + "&"
        }
        if (options.subMchId != null) {
            query += "subMchId=" + encodeParams(options.subMchId!!) + "&"
        }
        // Drops the final "&", so "mchId=1&package=p&" becomes "mchId=1&package=p".
        query = query.substring(0, query.length - 1)
        req.query = query

        // generate response object
        val success: Boolean? = api.sendReq(req)
        // A null or false result from sendReq is treated as failure.
        val res = RequestMerchantTransferGeneralCallbackResult(if (success == true) "ok" else "fail")
        if (success == true) {
            options.success?.invoke(res)
        } else {
            options.fail?.invoke(res)
        }
        options.complete?.invoke(res)
    } else {
        // Reported when WeChat is below the required API level, and no request is sent.
        val res = RequestMerchantTransferGeneralCallbackResult("当前微信版本过低，请升级微信以使用该功能")
        options.fail?.invoke(res)
        options.complete?.invoke(res)
    }
}

fun encodeParams(params: String): String {
    // Encodes as form data in UTF-8, so "a b&c" becomes "a+b%26c".
    return URLEncoder.encode(params, StandardCharsets.UTF_8.toString())
}

/**
 * Each wrapper forwards only when the matching callback is set.
 */
fun requestMerchantTransferByJs(options: RequestMerchantTransferOptionsJSONObject) {
    requestMerchantTransfer(
        RequestMerchantTransferOptions(
            mchId = options.mchId,
            `package` = options.`package`,
            appId = options.appId,
            openId = options.openId,
            subAppId = options.subAppId,
            subMchId = options.subMchId,
            success = { res ->
                options.success?.invoke(res)
            },
            fail = { res ->
                options.fail?.invoke(res)
            },
            complete = { res ->
                options.complete?.invoke(res)
            }
        ))
}
