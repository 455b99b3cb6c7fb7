package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemAppTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemHeader;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * @file WebViewActivity
 *
 * @brief 공지사항창과 인증창을 위한 액티비티
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String TAG = WebViewActivity.class.getSimpleName();

    static final public String KEY_PAGE_IDX = "page.idx";        /// 요청페이지
    static final public String KEY_AUTH_CID = "auth.cid";        /// 인증값
    static final public String KEY_AUTH_CODE = "auth.code";      /// 실패값 (에러 코드)
    static final public String KEY_AUTH_MESSAGE = "auth.message";/// 실패값 (에러 메시지)
    static final public String KEY_AUTH_FAILCOUNT = "auth.failcount"; /// 실패값 (실패회수)

    static final public int PAGE_NONE = 0;                       /// 요청페이지: 없음
    static final public int PAGE_AUTH = 1;                       /// 요청페이지: 인증
    static final public int PAGE_NOTICE_LIST = 2;                /// 요청페이지: 리스트
    static final public int PAGE_NOTICE_DETAIL = 3;              /// 요청페이지: 상세


    /**
     * Indexed by the PAGE_ constants; slot 0 (PAGE_NONE) has no path. The detail path ends in
     * "?id=" so the notice id can be appended.
     */
    public final String urlPaths[] = {
        null,
        "/client/v1/auth/verification",         /// 본인인증
        "/client/v1/notice/webview/search",     /// 공지사항 리스트
        "/client/v1/notice/webview/detail?id="  /// 공지사항 상세보기
    };

    /**
     * Same numeric values as PAGE_NONE, PAGE_AUTH and PAGE_NOTICE_LIST, which onReceivedHttpError
     * relies on.
     */
    public final int STATE_NONE = 0;
    public final int STATE_AUTH = 1;
    public final int STATE_NOTICE = 2;

    public final int HTTP_UNAUTHORIZED = 401;  /// HTTP 응답 코드
    public final int HTTP_FORBIDDEN = 403;     /// HTTP 응답 코드
    public final int HTTP_NOT_FOUND = 404;     /// HTTP 응답 코드


    public DataManager dataManager;            /// 관리자

    public WebView webView;                    /// 웹뷰
    public RelativeLayout emptyLayout;         /// 응답이 없을때, 보여지는 레아아웃
    public ImageButton leftButton;             /// 왼쪽 버튼
    public ImageButton rightButton;            /// 오른쪽 버튼
    public TextView titleView;                 /// 타이틀

    public int pageState;                      /// 현재 페이지 상태: 공지사항, 인증
    public String noticeDetail;                /// 공지사항 상세 값

    public WasRestClient restClient;           /// 서버 API 인터페이스

    public String domainWas;                   /// 웹뷰가 접속할 서버
    public String bodyJson;                    /// 웹뷰가 전달받을 값

    public ProgressDialog progressDialog;      /// 진행중 상태 표시
    /**
     * Written on the UI thread in onPageStarted and read on the JavaScript bridge thread in
     * getHeader, which is why it is volatile.
     */
    private volatile String currentPageUrl;    /// 현재 표시 중인 페이지 주소


    /**
     * 인증 창의 결과 값
     */
    public class AuthResult {
        public String code;
        public String message;
        public int failCount;

        public AuthResult(String code, String message, int failCount) {
            this.code = code;
            this.message = message;
            this.failCount = failCount;
        }
    }

    /**
     * 하이브리드앱을 위한 WebViewClient
     * WebView 를 통해서 HTML 페이지를 다운로드하는 과정에서 발생하는 이벤트를 받는다.
     */
    public class WebViewClientImpl extends WebViewClient {
        private WebViewClientImpl() { }

        /**
         * This method is called as the result of load failures.
         * Get the error code, description, url from the first parameter.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            NTLog.e(TAG, "onReceivedError(view, " + errorCode + ", " + description + ", " + failingUrl + ")");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * This method is called for https sites.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            NTLog.e(TAG, "onReceivedSslError(view, handler, " + error + ")");
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * 공지사항 페이지 요청은 세션 헤더를 붙여 직접 가져온다.
         * If you choose not to override this method, then by default the WebView
         * return null (thereby signifying to the WebView that it should handle loading normally).
         *
         * @param view WebView
         * @param request WebResourceRequest
         * @return the retrieved content, or the default handling's result.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Called on a WebView worker thread, not the UI thread. Only notice list and detail
            // requests are fetched here, so the session headers ride on every sub-request as well.
            // All other URLs load normally.
            String url = request.getUrl().toString();

            NTLog.i(TAG, "shouldInterceptRequest(view, request) url " + url);

            if (!url.contains(WebViewActivity.this.urlPaths[PAGE_NOTICE_LIST])
              && !url.contains(WebViewActivity.this.urlPaths[PAGE_NOTICE_DETAIL]))
                return super.shouldInterceptRequest(view, url);

            // Any failure falls back to default loading without the session headers. That includes
            // no network, a null session and an argument WebResourceResponse rejects.
            try {
                OkHttpClient client = new OkHttpClient();

                Request webRequest = new Request.Builder()
                        .url(url.trim())
                        .addHeader("session_id", dataManager.session.id)
                        .addHeader("transaction_id", dataManager.getTransactionId(null))
                        .build();

                // A blocking call is acceptable here only because this callback is already off the
                // UI thread.
                Response webResponse = client.newCall(webRequest).execute();
                NTLog.i(TAG, "shouldInterceptRequest: " + webResponse.toString());

                // The MIME type is always text/html, whatever the server sends. The server's
                // response headers are not passed on: the map given below is empty.
                String mimeType = "text/html";
                // Reads the content-encoding header and uses "utf-8" when it is absent.
                String encoding = webResponse.header("content-encoding", "utf-8");
                String reason = webResponse.message();
                // WebResourceResponse throws on a null or empty reason phrase, so a missing one
                // becomes, for example, "HTTP 200". A 3xx status code is also rejected and lands
                // in the catch below.
                if (reason == null || reason.trim().isEmpty())
                    reason = "HTTP " + webResponse.code();

                return new WebResourceResponse(mimeType, encoding, webResponse.code(),
                        reason, new HashMap<String, String>(), webResponse.body().byteStream());

            } catch (Exception e) {
                return super.shouldInterceptRequest(view, url);
            }
        }

        /**
         * 공지사항 페이지 요청은 세션 헤더를 붙여 직접 가져온다.
         * Notify the host application of a resource request and allow the
         * application to return the data.  If the return value is null, the WebView
         * will continue to load the resource as usual.  Otherwise, the return
         * response and data will be used.  NOTE: This method is called on a thread
         * other than the UI thread so clients should exercise caution
         * when accessing private data or the view system.
         *
         * @param view WebView
         * @param url the resource url to be fetched
         * @return WebResourceResponse the data retrieved from the resource url
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Older String form of the callback. It applies the same interception rules but cannot
            // pass on the status code.
            NTLog.i(TAG, "shouldInterceptRequest(view, "+url +")");

            if (!url.contains(WebViewActivity.this.urlPaths[PAGE_NOTICE_LIST])
              && !url.contains(WebViewActivity.this.urlPaths[PAGE_NOTICE_DETAIL]))
                return super.shouldInterceptRequest(view, url);

            try {
                OkHttpClient client = new OkHttpClient();

                Request webRequest = new Request.Builder()
                        .url(url.trim())
                        .addHeader("session_id",WebViewActivity.getDataManager(WebViewActivity.this).session.id)
                        .addHeader("transaction_id",WebViewActivity.getDataManager(WebViewActivity.this).getTransactionId(null))
                        .build();

                Response webResponse = client.newCall(webRequest).execute();

                NTLog.i(TAG, "shouldInterceptRequest: " + webResponse.toString());

                String mimeType = "text/html";
                String encoding = webResponse.header("content-encoding","utf-8");

                return new WebResourceResponse(mimeType, encoding, webResponse.body().byteStream());

            } catch (Exception e) {
                return super.shouldInterceptRequest(view, url);
            }
        }

        /**
         * Give the host application a chance to take over the control when a new
         * url is about to be loaded in the current WebView. If WebViewClient is not
         * provided, by default WebView will ask Activity Manager to choose the
         * proper handler for the url. If WebViewClient is provided, return true
         * means the host application handles the url, while return false means the
         * current WebView handles the url.
         *
         * @param view WebView
         * @param request WebResourceRequest
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            NTLog.i(TAG, "shouldOverrideUrlLoading(view, request)");
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Give the host application a chance to take over the control when a new
         * url is about to be loaded in the current WebView. If WebViewClient is not
         * provided, by default WebView will ask Activity Manager to choose the
         * proper handler for the url. If WebViewClient is provided, return true
         * means the host application handles the url, while return false means the
         * current WebView handles the url.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            NTLog.i(TAG, "shouldOverrideUrlLoading(view, url)");
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 페이지 로딩 시작을 기록한다.
         *
         * @param view WebView
         * @param url String
         * @param favicon Bitmap
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            NTLog.i(TAG, "onPageStarted(view, " + url +", favicon)");
            WebViewActivity.this.currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            NTLog.i(TAG, "onPageFinished(view, " + url +")");
            super.onPageFinished(view, url);
        }

        /**
         * HTTP 오류 응답을 처리한다.
         * 공지사항 페이지에서 403 응답을 받으면 세션을 갱신하고, 그 밖에는 오류 화면을 보여준다.
         *
         * @param view The WebView that is initiating the callback.
         * @param request The originating request.
         * @param response The error response.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            NTLog.e(TAG, "onReceivedHttpError(view, "+ request.getUrl() +", " + response.getStatusCode()+")");

            String url = request.getUrl().toString();
            int statusCode = response.getStatusCode();

            if (null == url) {
                super.onReceivedHttpError(view, request, response);
                return;
            }

            /**
             * 공지사항 웹뷰창 접근시 세션이 발행되었는지 검사하도록 한다.
             */
            if (PAGE_NOTICE_LIST == pageState) {
                if (HTTP_FORBIDDEN == statusCode) {
                    // The session is renewed and the list page is reloaded. This happens even when
                    // the error came from the detail page.
                    dispatchUpdateSession(WebViewActivity.this, PAGE_NOTICE_LIST, statusCode);
                    return;
                }

                // A missing favicon on a notice page is treated like a 403 and triggers a session
                // renewal.
                if (HTTP_NOT_FOUND == statusCode && url.contains("favicon.ico")) {
                    dispatchUpdateSession(WebViewActivity.this, PAGE_NOTICE_LIST, HTTP_FORBIDDEN);
                    return;
                }
            }

            // Any other HTTP error shows the empty layout. This includes errors on sub-resources
            // and any error on the auth page.
            dispatchShowErrorView(WebViewActivity.this);
        }
    }

    /**
     * 자바스크립트 알림창을 띄우기 위한 WebChromeClient
     * WebView 에서 자바스크립트 소스가 있을 경우 이벤트를 받을 수 있는 리스너이다.
     */
    public class WebChromeClientImpl extends WebChromeClient {
        /**
         * Request the host application to create a new window. If the host
         * application chooses to honor this request, it should return true from
         * this method, create a new WebView to host the window, insert it into the
         * View system and send the supplied resultMsg message to its target with
         * the new WebView as an argument. If the host application chooses not to
         * honor the request, it should return false from this method. The default
         * implementation of this method does nothing and hence returns false.
         *
         * @param view The WebView from which the request for a new window
         *             originated.
         * @param isDialog True if the new window should be a dialog, rather than a
         *                 full-size window.
         * @param isUserGesture True if the request was initiated by a user gesture,
         *                      such as the user clicking a link.
         * @param resultMsg The message to send when once a new WebView has been
         *                  created. resultMsg.obj is a
         *                  {@link WebView.WebViewTransport} object. This should be
         *                  used to transport the new WebView, by calling
         *                  {@link WebView.WebViewTransport#setWebView(WebView)
         *                  WebView.WebViewTransport.setWebView(WebView)}.
         * @return This method should return true if the host application will
         *         create a new window, in which case resultMsg should be sent to
         *         its target. Otherwise, this method should return false. Returning
         *         false from this method but also sending resultMsg will result in
         *         undefined behavior.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            NTLog.i(TAG, "onCreateWindow(view, " + isDialog +", " + isUserGesture + ", resultMsg");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        /**
         * 자바스크립트 알림창 처리
         * 알림창을 사용하려면 반드시 이 메소드가 구현되어야 한다.
         *
         * @param view WebView
         * @param url String
         * @param message String
         * @param result JsResult
         * @return true
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            NTLog.i(TAG, "onJsAlert(view, " + url +", " + message + ", result");
            // The dialog cannot be cancelled, so result.confirm is always reached. An unanswered
            // JsResult would leave the page's script blocked.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("알림")
              .setMessage(message)
              .setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
              .setCancelable(false)
              .create()
              .show();
            // Returning true tells the WebView this dialog is handled here.
            return true;
        }

        /**
         * 자바스크립트 확인창 처리
         * 확인창을 사용하려면 이 메소드가 구현이 되어야 한다.
         *
         * @param view WebView
         * @param url String
         * @param message String
         * @param result JsResult
         * @return true
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            NTLog.i(TAG, "onJsConfirm(view, " + url +", " + message + ", result");
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("알림")
              .setMessage(message)
              .setPositiveButton("확인",
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
              .setNegativeButton("취소",
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
              .setCancelable(false)
              .create()
              .show();
            return true;
        }

        /**
         * Tell the client to display a prompt dialog to the user. If the client
         * returns true, WebView will assume that the client will handle the
         * prompt dialog and call the appropriate JsPromptResult method.
         *
         * @param view The WebView that initiated the callback.
         * @param url The url of the page requesting the dialog.
         * @param message Message to be displayed in the window.
         * @param defaultValue The default value displayed in the prompt dialog.
         * @param result A JsPromptResult used to send the user's reply.
         * @return True if the client will handle the dialog, false otherwise.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            NTLog.i(TAG, "onJsPrompt(view, " + url +", " + message + ", defaultValue, result");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * 하이브리드앱을 위한 JavaScript Interface
     * JavaScript 와의 브릿지 역할을 하는 인터페이스이다.
     * 임의로 함수명과 매개변수는 변경될 수 없다.
     *
     * getBody: 요청URL과 함께 추가 전송 되는 데이터를 리턴한다.
     * close  : WebView 가 표시하는 화면을 닫는다. (취소)
     * onFail : 인증실패
     * onSuccess : 인증성공
     */
    public class JsBridge {
        private JsBridge() { }

        /**
         * 화면을 닫고 취소 결과를 돌려준다.
         */
        @android.webkit.JavascriptInterface
        public void close() {
            // Bridge methods run on a background thread, so work is moved to the UI thread and
            // then queued through handler.
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage(MSG_CLOSE);
                    handler.sendMessage(msg);
                }
            });
        }

        /**
         * 요청시 함께 전달할 데이터를 리턴한다.
         * @return message body string
         */
        @android.webkit.JavascriptInterface
        public String getBody() {
            return WebViewActivity.getBodyJson(WebViewActivity.this);
        }

        /**
         * 요청시 웹서버에 코딩 규약에 맞추어 전송히는 HEADER 를 리턴한다.
         * @return header string
         */
        @android.webkit.JavascriptInterface
        public String getHeader() {
            // Returns null unless the page now shown is on the same scheme, host and port as
            // domainWas. This keeps the session id and transaction id away from pages from other
            // origins.
            if (!isServerUrl(WebViewActivity.this.currentPageUrl))
                return null;
            return WebViewActivity.getHeaderJson(WebViewActivity.this);
        }

        /**
         * 공지사항 상세 클릭 시 호출되어 상세 화면으로 이동한다.
         * @param option 상세공지사항의 아이디
         */
        @android.webkit.JavascriptInterface
        public void noticeDetail(final String option) {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage(MSG_NOTICE_DETAIL);
                    msg.obj = option;
                    // Stored before the message is sent, so that onSessionUpdated can pass it to
                    // showPage after a session renewal.
                    setNoticeDetail(WebViewActivity.this, option);
                    handler.sendMessage(msg);
                }
            });
        }

        /**
         * 인증 처리: 성공
         * @param cid 인증값
         */
        @android.webkit.JavascriptInterface
        public void onSuccess(final String cid) {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Authentication success travels as MSG_NOTICE_LIST, which handler routes to
                    // dispatchAuthSuccess.
                    Message msg = handler.obtainMessage(MSG_NOTICE_LIST);
                    msg.obj = cid;
                    handler.sendMessage(msg);
                }
            });
        }

        /**
         * 인증 처리: 실패
         * @param code 에러코드
         * @param message 에러설명
         * @param failCount 실패횟수
         */
        @android.webkit.JavascriptInterface
        public void onFail(final String code, final String message, final int failCount) {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage(MSG_AUTH_RESULT);
                    // Bundles the three failure values into one message object, because a Message
                    // carries only a single obj.
                    msg.obj = new AuthResult(code, message, failCount);
                    handler.sendMessage(msg);
                }
            });
        }
    }


    /**
     * Activity 초기화 처리
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens for the session and
        // authentication pages.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_webview);

        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        webView = findViewById(R.id.wv_main);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyLayout.setVisibility(View.GONE);


        leftButton = findViewById(R.id.btn_title_left);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(titleClickListener);

        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setVisibility(View.INVISIBLE);

        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.app_name);

        // Cleared so that the first onResume does the one-time setup and page load.
        dataManager = null;
        pageState = STATE_NONE;
    }

    public final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_title_left:
                    dispatchLeftClick(WebViewActivity.this);
                    break;

                case R.id.btn_title_right:
                    dispatchRightClick(WebViewActivity.this);
                    break;
            }
        }
    };

    /**
     * Activity 파괴 처리
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Activity 일시정지 처리
     *
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Activity 재개 처리
     * 처음 재개될 때 요청된 페이지를 띄운다.
     */
    @Override
    public void onResume() {
        super.onResume();


        // dataManager doubles as a first-run flag. Later resumes keep the page already loaded
        // instead of reloading it.
        if (dataManager != null)
            return;

        dataManager = DataManager.getInstance(this);
        restClient = WasRestClient.getInstance(this);
        domainWas = DataManager.getDOMAIN_WAS(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // getInt returns 0 when the key is missing, which the range check below rejects.
        int pageIndex = bundle.getInt(KEY_PAGE_IDX);

        // Only PAGE_AUTH (1) and PAGE_NOTICE_LIST (2) may be requested from outside. The detail
        // page is reached only through the bridge.
        if (pageIndex <= 0 || PAGE_NOTICE_LIST < pageIndex) {
            showToast("알수 없는 페이지 요청 [" + pageIndex + "]");
            finish();
            return;
        }

        configureWebView();
        showPage(pageIndex, null);
    }

    /**
     * Activity 메모리 부족 처리
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Activity 가 이미 실행 중인데 인텐트 요청이 들어 왔을 경우 처리
     * @param intent Intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Activity 결과 (현재 사용안함)
     * @param requestCode int
     * @param resultCode int
     * @param data Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * WebView 환경설정
     * 하이브리드앱을 위한 WebSettings 새팅값
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();

        // JavaScript is required because the pages call the "lantelin" bridge and the JS dialogs.
        settings.setJavaScriptEnabled(true);
        // With multiple windows off, onCreateWindow is not asked for new windows; window.open
        // stays in this WebView.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);
        // Together with clearCache before each load, every page is fetched fresh from the server.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

        // Fixed at 100 so that the system font size setting does not rescale the pages.
        settings.setTextZoom(100);

        /**
         * enables Chrome DevTools support on debuggable builds
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // DevTools debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Cookies, including third-party ones, are accepted for this WebView on Lollipop
                // and later.
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        }

        // "lantelin" is the JavaScript object name the pages use; renaming it breaks every bridge
        // call.
        webView.addJavascriptInterface(new JsBridge(), "lantelin");
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new WebChromeClientImpl());
    }


    private void showPage(int idx, String option) {
        // The empty layout is hidden before any load. An unknown idx loads nothing but still hides
        // it.
        emptyLayout.setVisibility(View.GONE);

        switch (idx) {
            case PAGE_AUTH:
                loadAuthPage();
                break;

            case PAGE_NOTICE_LIST:
                loadNoticeList();
                break;

            case PAGE_NOTICE_DETAIL:
                loadNoticeDetail(option);
                break;
        }
    }

    /**
     * 본인인증창을 띄우기 위한 외부 페이지 로딩처리
     *
     */
    private void loadAuthPage() {
        pageState = STATE_AUTH;
        webView.setVisibility(View.VISIBLE);

        /// POST 파라미터처리
        ReqLogin reqData = new ReqLogin();
        reqData.common = new ItemCommon();
        reqData.common.device = dataManager.device;
        reqData.param = new ItemParam();
        reqData.param.custNo = dataManager.customer.custNo;
        reqData.param.custNm = dataManager.customer.name;
        // The auth page gets this body only by calling getBody; loadUrl here sends no extra
        // headers.
        bodyJson = new Gson().toJson(reqData);

        /// URL생성
        String targetUrl = domainWas + urlPaths[PAGE_AUTH];

        NTLog.w(TAG, "_loadUrlIDX_PAGE_SMS_AUTH()");
        NTLog.w(TAG, "==> body:" + bodyJson);

        webView.clearCache(true);
        webView.loadUrl(targetUrl);
    }

    /**
     * 공지사항 리스트(목록) 보기 위한 외부 페이지 로딩처리
     *
     */
    private void loadNoticeList() {
        pageState = STATE_NOTICE;
        webView.setVisibility(View.VISIBLE);

        /// POST 파라미터처리
        ReqLogin reqData = new ReqLogin();
        reqData.common = new ItemCommon();
        reqData.common.device = dataManager.device;
        reqData.param = new ItemParam();
        reqData.param.app = new ItemAppTx();
        reqData.param.app.os = dataManager.device.os;
        reqData.param.app.version = dataManager.appVersion;
        bodyJson = new Gson().toJson(reqData);

        /// URL생성
        String targetUrl = domainWas + urlPaths[PAGE_NOTICE_LIST];

        NTLog.w(TAG, "_loadUrlIDX_PAGE_NOTICE_LIST()");
        NTLog.w(TAG, "==> body:" + bodyJson);

        // These extra headers go with the top-level request only. Sub-requests get theirs in
        // shouldInterceptRequest.
        Map<String, String> extHeaders = new HashMap<>();
        extHeaders.put("session_id", dataManager.session.id);
        extHeaders.put("transaction_id", dataManager.getTransactionId(null));

        webView.clearCache(true);
        webView.loadUrl(targetUrl, extHeaders);
    }

    /**
     * 공지사항의 상세 보기를 위한 외부 페이지 로딩처리
     * @param option String
     *
     */
    private void loadNoticeDetail(String option) {
        pageState = STATE_NOTICE;
        webView.setVisibility(View.VISIBLE);

        /// POST 파라미터처리
        ReqLogin reqData = new ReqLogin();
        reqData.common = new ItemCommon();
        reqData.common.device = dataManager.device;
        reqData.param = new ItemParam();
        reqData.param.app = new ItemAppTx();
        reqData.param.app.os = dataManager.device.os;
        reqData.param.app.version = dataManager.appVersion;
        bodyJson = new Gson().toJson(reqData);

        /// URL생성
        String targetUrl = domainWas + urlPaths[PAGE_NOTICE_DETAIL]
                         + option;

        NTLog.w(TAG, "_loadUrlIDX_PAGE_NOTICE_DETAIL()");
        NTLog.w(TAG, "==> body:" + bodyJson);

        Map<String, String> extHeaders = new HashMap<>();
        extHeaders.put("session_id", dataManager.session.id);
        extHeaders.put("transaction_id", dataManager.getTransactionId(null));

        webView.clearCache(true);
        webView.loadUrl(targetUrl, extHeaders);
    }

    private void showErrorView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }


    public final int CODE_NONE = 0;

    public final int MSG_NOTICE_DETAIL= 701;
    public final int MSG_NOTICE_LIST  = 702;
    public final int MSG_AUTH_RESULT  = 703;
    public final int MSG_CLOSE        = 704;

    public final int MSG_SUCCESS = 801;
    public final int MSG_FAIL = 901;

    /**
     * MSG 핸들러
     * 자바스크립트 브릿지에서 보낸 메시지를 처리한다.
     */
    public final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // MSG_SUCCESS and MSG_FAIL are only logged.
                case MSG_SUCCESS:
                    dispatchMsgSuccess(WebViewActivity.this, msg.arg1, msg.obj);
                    break;

                case MSG_FAIL:
                    dispatchMsgFail(WebViewActivity.this, msg.arg1, msg.obj);
                    break;

                case MSG_NOTICE_DETAIL:
                    dispatchNoticeDetailResult(WebViewActivity.this, msg.arg1, msg.obj);
                    break;

                case MSG_NOTICE_LIST:
                    dispatchAuthSuccess(WebViewActivity.this, msg.arg1, msg.obj);
                    break;

                case MSG_AUTH_RESULT:
                    dispatchAuthFailure(WebViewActivity.this, msg.arg1, msg.obj);
                    break;

                case MSG_CLOSE:
                    dispatchClose(WebViewActivity.this, msg.arg1, msg.obj);
                    break;
            }
        }
    };

    private void goBack() {
        onBackPressed();
    }

    private void noop() {
    }

    private void handleNoticeDetailResult(int arg1, Object result) {
        String noticeOption = null;

        // A null or non-String id shows a toast and leaves the current page in place.
        if (null != result && result instanceof String)
            noticeOption = (String)result;

        if (null == noticeOption) {
            showToast("공지사항을 찾을 수 없습니다.");
            return;
        }

        showPage(PAGE_NOTICE_DETAIL, noticeOption);
    }

    private void handleAuthSuccess(int arg1, Object result) {
        String authCid = "";

        // A null or non-String cid is still returned with RESULT_OK, as an empty string.
        if (null != result && result instanceof String)
            authCid = (String)result;

        Intent intent = new Intent();
        intent.putExtra(KEY_AUTH_CID, authCid);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handleAuthFailure(int arg1, Object result) {
        AuthResult authResult = null;
        if (null != result && result instanceof AuthResult)
            authResult = (AuthResult)result;

        // Without an AuthResult the caller gets RESULT_CANCELED with no failure extras.
        if (null != authResult) {
            Intent intent = new Intent();
            intent.putExtra(KEY_AUTH_CODE, authResult.code);
            intent.putExtra(KEY_AUTH_MESSAGE, authResult.message);
            intent.putExtra(KEY_AUTH_FAILCOUNT, authResult.failCount);
            setResult(RESULT_CANCELED, intent);

        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    private void handleClose(int arg1, Object result) {
        setResult(RESULT_CANCELED);
        finish();
    }


    private void handleMsgSuccess(int arg1, Object result) {
        NTLog.i(TAG, "_handleMSG_SUCCESS(" + arg1 + ", ...)");
    }
    private void handleMsgFail(int arg1, Object result) {
        NTLog.i(TAG, "_handleMSG_FAIL(" + arg1 + ", ...)");
    }

    public void showToast(String message) {
        // Null or empty messages are dropped without a toast.
        if (message == null || message.isEmpty())
            return;

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity. The left title button takes this
        // same path.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    public static void dispatchLeftClick(WebViewActivity activity) {
        activity.goBack();
    }

    public static void dispatchRightClick(WebViewActivity activity) {
        activity.noop();
    }

    public static void dispatchNoticeDetailResult(WebViewActivity activity, int arg1, Object result) {
        activity.handleNoticeDetailResult(arg1, result);
    }

    public static void dispatchAuthSuccess(WebViewActivity activity, int arg1, Object result) {
        activity.handleAuthSuccess(arg1, result);
    }

    public static void dispatchAuthFailure(WebViewActivity activity, int arg1, Object result) {
        activity.handleAuthFailure(arg1, result);
    }

    public static void dispatchClose(WebViewActivity activity, int arg1, Object result) {
        activity.handleClose(arg1, result);
    }

    public static void dispatchMsgSuccess(WebViewActivity activity, int arg1, Object result) {
        activity.handleMsgSuccess(arg1, result);
    }

    public static void dispatchMsgFail(WebViewActivity activity, int arg1, Object result) {
        activity.handleMsgFail(arg1, result);
    }

    public static void dispatchSessionUpdated(WebViewActivity activity, boolean done, int pageIndex, String statusCode) {
        activity.onSessionUpdated(done, pageIndex, statusCode);
    }

    public static DataManager getDataManager(WebViewActivity activity) {
        return activity.dataManager;
    }

    public static String getHeaderJson(WebViewActivity webViewActivity) {
        return webViewActivity.buildHeaderJson();
    }

    public static String getBodyJson(WebViewActivity webViewActivity) {
        return webViewActivity.bodyJson;
    }

    public static Handler getHandler(WebViewActivity webViewActivity) {
        return webViewActivity.handler;
    }

    /**
     * Stores the notice id for a later session renewal and returns it unchanged.
     */
    public static String setNoticeDetail(WebViewActivity webViewActivity, String option) {
        webViewActivity.noticeDetail = option;
        return option;
    }

    public static int getPageState(WebViewActivity webViewActivity) {
        return webViewActivity.pageState;
    }

    public static boolean dispatchUpdateSession(WebViewActivity webViewActivity, final int pageIndex, final int statusCode) {
        return webViewActivity.updateSession(pageIndex, statusCode);
    }

    public static void dispatchShowErrorView(WebViewActivity activity) {
        activity.showErrorView();
    }

    public static String[] getUrlPaths(WebViewActivity activity) {
        return activity.urlPaths;
    }


    private boolean updateSession(int pageIndex, int statusCode) {
        NTLog.w(TAG, "_updateSession(" + pageIndex + ", " + statusCode + ")");

        /**
         * 응답코드가 403 이외이면 접근불가
         */
        if (HTTP_FORBIDDEN != statusCode) {
            showErrorView();
           return false;
        }

        /**
         * 서버로부터 온 응답을 처리한다.
         */
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, retrofit2.Response<RspCommon> response) {
                boolean done = false;
                RspCommon message = response.body();

                // A session is accepted only when the trimmed resultCode equals "2S000000".
                // Anything else, including a missing body, reports failure.
                if (message != null && message.resultCode != null)

                    if ("2S000000".equals(message.resultCode.trim())) {
                        // The new session replaces the old one before its secureKey is decoded.
                        // The decoded key is written back only when it differs.
                        dataManager.session = message.resultData.session;
                        String decryptKey = dataManager.session.secureKey;
                        decryptKey = NTCrypto.decode(decryptKey);
                        if (!decryptKey.equals(dataManager.session.secureKey)) {
                            dataManager.session.secureKey = decryptKey;
                        }
                        done = true;
                    }

                // Every path reports back through onSessionUpdated, which dismisses the progress
                // dialog. Retrofit delivers this callback on the main thread on Android.
                dispatchSessionUpdated(WebViewActivity.this, done, pageIndex, statusCode+"");
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                dispatchSessionUpdated(WebViewActivity.this, false, pageIndex, statusCode+"");
            }
        };

        /**
         * 서버로 요청을 보낸다.
         */
        progressDialog.show();

        ReqLogin reqData = new ReqLogin();
        reqData.common = new ItemCommon();
        reqData.common.apiId = "CLIENT_LOGIN";
        reqData.common.device = dataManager.device;
        reqData.param = new ItemParam();
        reqData.param.udid = dataManager.device.udid;
        reqData.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        // Uses an empty string when no FCM token is stored.
        reqData.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        reqData.param.appVer = dataManager.appVersion;

        String hashTransaction = dataManager.getTransactionId(null);
        Call<RspCommon> call = restClient.mService.postLOGIN(hashTransaction, reqData);
        call.enqueue(callback);

        return true;
    }


    private void onSessionUpdated(boolean done, int pageIndex, String statusCode) {
        progressDialog.dismiss();

        // On success the page is reloaded with the saved notice id. On failure the error view is
        // shown.
        if (done) {
            showPage(pageIndex, noticeDetail);
        }
        else
            showErrorView();
    }

    /**
     * 헤더를 생성한다.
     * @return 헤더 Json
     */
    private String buildHeaderJson() {
        ItemHeader header = new ItemHeader();
        // Uses the current session, so after a renewal pages get the new session id.
        header.session_id = dataManager.session.id;
        header.transaction_id = dataManager.getTransactionId(null);

        String headerJson = new Gson().toJson(header);
        NTLog.i(TAG, "getHeader()");
        return headerJson;
    }

    /**
     * 주어진 주소가 웹뷰가 접속할 서버의 페이지인지 확인한다.
     * @param url String
     * @return 서버 페이지이면 true
     */
    private boolean isServerUrl(String url) {
        if (url == null || domainWas == null)
            return false;
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(domainWas);
        return server.getHost() != null && server.getHost().equalsIgnoreCase(page.getHost())
                && server.getScheme() != null && server.getScheme().equalsIgnoreCase(page.getScheme())
                && server.getPort() == page.getPort();
    }
}
