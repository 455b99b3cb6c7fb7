/*
 * Declares the client's HTTP API as a Retrofit interface. Retrofit generates the implementation,
 * and each method returns a Call that sends one request when it is executed or enqueued. Every
 * call sends a transaction_id header. Routes under /client/v1/auth/ send only that header, while
 * every other route also sends session_id. POST bodies are Req objects, each with a common block
 * and an ItemParam, and the body converter turns them into JSON. Replies are parsed as RspCommon
 * variants, except the employee image, which comes back as raw bytes.
 */
package com.lantelin.offmessenger.ext.rest;

import com.lantelin.offmessenger.ext.rest.dao.ReqAcctCertify;
import com.lantelin.offmessenger.ext.rest.dao.ReqAcctSync;
import com.lantelin.offmessenger.ext.rest.dao.ReqAdmission;
import com.lantelin.offmessenger.ext.rest.dao.ReqAppVersion;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogout;
import com.lantelin.offmessenger.ext.rest.dao.ReqNoticeDetail;
import com.lantelin.offmessenger.ext.rest.dao.ReqNoticeSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqPassRegister;
import com.lantelin.offmessenger.ext.rest.dao.ReqPassVerify;
import com.lantelin.offmessenger.ext.rest.dao.ReqSaltSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqSetDetail;
import com.lantelin.offmessenger.ext.rest.dao.ReqStockApproval;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.rest.dao.RspCommonND;
import com.lantelin.offmessenger.ext.rest.dao.RspCommonSalt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every path starts with '/', so Retrofit resolves it from the host root of the base URL and drops
 * any path that the base URL itself has.
 */
public interface WasRestService {

    /**
     * Returns the unparsed ResponseBody, so the caller reads the image bytes itself and must close
     * the body; Retrofit URL-encodes the id argument before putting it in place of {id}.
     */
    @GET("/client/v1/employee/{id}/image")
    Call<ResponseBody> getEMPL_IMAGE(@Header("transaction_id") String transaction_id,
                                     @Header("session_id") String session_id,
                                     @Path("id") String id);

    /**
     * ReqAcctSync carries the shorter ItemDeviceS device block, which has no ctn or udid.
     */
    @POST("/client/v1/account/sync")
    Call<RspCommon> postACCT_SYNC(@Header("transaction_id") String transaction_id,
                                  @Header("session_id") String session_id,
                                  @Body ReqAcctSync reqParam);

    /**
     * One of two calls whose reply is RspCommonSalt, the other being postSALT_SEARCH; like every
     * auth route, it sends no session_id.
     */
    @POST("/client/v1/auth/account/certify")
    Call<RspCommonSalt> postACCT_CERTIFY(@Header("transaction_id") String transaction_id,
                                          @Body ReqAcctCertify reqParam);

    /**
     * ReqAdmission uses ItemCommon, so the full device, including ctn and udid, is sent.
     */
    @POST("/client/v1/auth/admission")
    Call<RspCommon> postADMISSION(@Header("transaction_id") String transaction_id,
                                  @Body ReqAdmission reqParam);

    /**
     * The only method that sets Accept and Content-Type explicitly; the other POSTs take
     * Content-Type from the body converter.
     */
    @Headers({"Accept: application/json",
            "Content-Type: application/json"})
    @POST("/client/v1/auth/app/version")
    Call<RspCommon> postAPP_VERSION(@Header("transaction_id") String transaction_id,
                                    @Body ReqAppVersion reqParam);

    @POST("/client/v1/employee/search")
    Call<RspCommon> postEMPL_SEARCH(@Header("transaction_id") String transaction_id,
                                    @Header("session_id") String session_id,
                                    @Body ReqEmplSearch reqParam);

    /**
     * Sends no session_id; postTERMINATION reuses the same ReqLogin body type.
     */
    @POST("/client/v1/auth/login")
    Call<RspCommon> postLOGIN(@Header("transaction_id") String transaction_id,
                              @Body ReqLogin reqParam);

    @POST("/client/v1/logout")
    Call<RspCommon> postLOGOUT(@Header("transaction_id") String transaction_id,
                              @Header("session_id") String session_id,
                              @Body ReqLogout reqParam);

    /**
     * The only call whose reply is parsed as RspCommonND.
     */
    @POST("/client/v1/notice/detail")
    Call<RspCommonND> postNOTICE_DETAIL(@Header("transaction_id") String transaction_id,
                                        @Header("session_id") String session_id,
                                        @Body ReqNoticeDetail reqParam);

    @POST("/client/v1/notice/search")
    Call<RspCommon> postNOTICE_SEARCH(@Header("transaction_id") String transaction_id,
                                      @Header("session_id") String session_id,
                                      @Body ReqNoticeSearch reqParam);

    @POST("/client/v1/pass/register")
    Call<RspCommon> postPASS_REGISTER(@Header("transaction_id") String transaction_id,
                                      @Header("session_id") String session_id,
                                      @Body ReqPassRegister reqParam);

    @POST("/client/v1/pass/verify")
    Call<RspCommon> postPASS_VERIFY(@Header("transaction_id") String transaction_id,
                                    @Header("session_id") String session_id,
                                    @Body ReqPassVerify reqParam);

    /**
     * Like postACCT_CERTIFY, it needs only a transaction id and returns RspCommonSalt.
     */
    @POST("/client/v1/auth/salt/search")
    Call<RspCommonSalt> postSALT_SEARCH(@Header("transaction_id") String transaction_id,
                                        @Body ReqSaltSearch reqParam);

    @POST("/client/v1/set/detail")
    Call<RspCommon> postSET_DETAIL(@Header("transaction_id") String transaction_id,
                                   @Header("session_id") String session_id,
                                   @Body ReqSetDetail reqParam);

    @POST("/client/v1/stock/approval")
    Call<RspCommon> postSTOCK_APPROVAL(@Header("transaction_id") String transaction_id,
                                       @Header("session_id") String session_id,
                                       @Body ReqStockApproval reqParam);

    /**
     * Posts a ReqLogin body, the same type postLOGIN sends, but adds the session_id header.
     */
    @POST("/client/v1/service/termination")
    Call<RspCommon> postTERMINATION(@Header("transaction_id") String transaction_id,
                                    @Header("session_id") String session_id,
                                    @Body ReqLogin reqParam);

}
