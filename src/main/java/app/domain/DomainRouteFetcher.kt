package app.domain

import app.model.response.DomainEntry as DomainItem
import app.model.response.DomainListHolder as DomainRoutePayload
import app.model.response.ApiResponse as DomainRouteResponse
import com.hjq.toast.ToastUtils as ToastUtil
import java.util.function.Supplier as ResultSupplier
import retrofit2.Call as HttpCall
import retrofit2.Response
import app.util.AppLog as Logger
import java.text.MessageFormat

/**
 * Runs one request as a task result: mode 0 speed-tests a domain and checks it is still listed,
 * any other mode fetches a route from a backup domain. Returns null on any failure.
 */
class DomainRouteFetcher(val manager: DomainRouteManager, val call: HttpCall<DomainRouteResponse<DomainRoutePayload>>, val domain: DomainItem, val mode: Int) : ResultSupplier<Any?> {

    override fun get(): Any? {
        return if (mode == 0) {
            testDomainRoute()
        } else {
            fetchBackupRoute()
        }
    }

    /**
     * fetch api return domainRoute
     */
    private fun testDomainRoute(): Any? {
        val rest: Response<DomainRouteResponse<DomainRoutePayload>>
        try {
            rest = call.execute()
            // A non-success status is only logged and shown here; the body is still read below and
            // is null-checked before use.
            if (!rest.raw().isSuccessful) {
                val msg = MessageFormat.format("Domain route test failed: {0}, response: {1}", domain.url, DomainRouteManager.responseToString(rest))
                Logger.warn(msg)
                ToastUtil.show(msg)
            }
        } catch (ex: Exception) {
            Logger.error("Domain route failed: " + domain.url, ex)
            return null
        }
        // An unsuccessful or empty response leaves the body null, so the test counts as failed.
        val result = rest.body() ?: return null

        try {
            val routes = result.payload.routes
            // A reachable domain that the returned route no longer lists is treated as a failure,
            // so it is never picked.
            if (!DomainRouteManager.containsDomain(domain.url, routes)) {
                val msg = MessageFormat.format("Domain: {0} already be removed from domainRoute", domain.url)
                ToastUtil.show(msg)
                return null
            }
        } catch (ex: Exception) {
            Logger.error("Domain route failed: " + domain.url, ex)
            return null
        }

        return result
    }

    /**
     * fetch backup domain return domainRoute
     */
    private fun fetchBackupRoute(): Any? {
        var result: DomainRouteResponse<DomainRoutePayload>? = null
        try {
            val resp = call.execute()
            if (!resp.raw().isSuccessful) {
                val msg = MessageFormat.format("Get Backup domain route failed: {0} response: {1}", domain.url, DomainRouteManager.responseToString(resp))
                Logger.warn(msg)
                ToastUtil.show(msg)
            }
            // The body is taken even after a non-success status; the caller treats a null body as
            // failure.
            result = resp.body()
        } catch (ex: Exception) {
            val msg = MessageFormat.format("Get Backup domain route failed: {0} reason: {1}", domain.url, ex.localizedMessage)
            Logger.error(msg, ex)
            ToastUtil.show(msg)
        }
        return result
    }

}
