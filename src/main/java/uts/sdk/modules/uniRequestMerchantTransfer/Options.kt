/*
 * Declares the options a merchant transfer request takes: merchant id, package and optional app,
 * open, sub-app and sub-merchant ids, plus three optional callbacks, each given a result carrying
 * only errMsg.
 */
package uts.sdk.modules.uniRequestMerchantTransfer

class RequestMerchantTransferGeneralCallbackResult(val errMsg: String)

class RequestMerchantTransferOptions(
    val mchId: String,
    val `package`: String,
    val appId: String?,
    val openId: String?,
    val subAppId: String?,
    val subMchId: String?,
    val success: ((RequestMerchantTransferGeneralCallbackResult) -> Unit)?,
    val fail: ((RequestMerchantTransferGeneralCallbackResult) -> Unit)?,
    val complete: ((RequestMerchantTransferGeneralCallbackResult) -> Unit)?
)

// The host hands a JS call's options over as the same class.
typealias RequestMerchantTransferOptionsJSONObject = RequestMerchantTransferOptions
