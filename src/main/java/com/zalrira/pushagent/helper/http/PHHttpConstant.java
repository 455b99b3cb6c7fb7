/*
 * Holds the HTTP settings shared by the device-info requests: timeouts and the retry limit, the
 * HTTP method and path of three APIs, parameter key names, receive-flag values and response codes.
 * getUrl joins a scheme, the host and a fixed port into a request URL.
 */
package com.zalrira.pushagent.helper.http;

public class PHHttpConstant {
	private static final String SCHEME_SSL_NO = "http://";	// if ssl not enabled
	private static final String SCHEME_SSL_YE = "https://";
	/**
	 * Timeouts are in milliseconds, so 10000 is 10 s and the retry value 2000 is 2 s.
	 */
	public static final int MSECS_CONNECTION_TIMEOUT = 10000;
	public static final int MSECS_CONNECTION_TIMEOUT_RETRY = 2000;
	public static final int NUM_CONNECTION_RETRY_MAX = 3;

	public static final String METHOD_API_SEARCH = "GET";
	public static final String METHOD_API_REGIST = "POST";
	public static final String METHOD_API_STATUSINF = "GET";

	public static final String REQUEST_API_SEARCH = "/dvcInfoSearch";
	public static final String REQUEST_API_REGIST = "/dvcInfoRegistration";
	public static final String REQUEST_API_STATUSINF = "/dvcStatusInfo";

	public static final String KEY_MAP_dvcId = "dvcId";
	public static final String KEY_MAP_model = "model";
	public static final String KEY_MAP_osTp = "osTp";
	public static final String KEY_MAP_appPkg = "appPkg";
	public static final String KEY_MAP_osVer = "osVer";
	public static final String KEY_MAP_appVer = "appVer";
	public static final String KEY_MAP_nrTp = "nrTp";
	public static final String KEY_MAP_serialNo = "serialNo";
	public static final String KEY_MAP_usimTp = "usimTp";
	public static final String KEY_MAP_uuid = "uuid";
	public static final String KEY_MAP_appId = "appId";
	public static final String KEY_MAP_publicToken = "publicToken";
	public static final String KEY_MAP_rcvYn1 = "rcvYn1";
	public static final String KEY_MAP_rcvYn2 = "rcvYn2";
	public static final String KEY_MAP_rcvYn3 = "rcvYn3";
	public static final String KEY_MAP_rcvYn4 = "rcvYn4";
	public static final String KEY_MAP_rcvYn5 = "rcvYn5";

	public static final String KEY_MAP_pushId = "pushId";
	public static final String KEY_MAP_custIdntfNo = "custIdntfNo";
	public static final String KEY_MAP_notiStatus = "notiStatus";
	public static final String KEY_MAP_optVal = "optVal";
	public static final String KEY_MAP_code = "code";
	public static final String KEY_MAP_desc = "desc";

	public static final String KEY_MAP_lstSvcReqTime = "lstSvcReqTime";	// last service request time
	public static final String KEY_MAP_lstSvcSucTime = "lstSvcSucTime";	// last service success
	public static final String KEY_MAP_lstTskErrCode = "lstTskErrCode";	// last task error code

	/**
	 * Receive flags are the strings "0" and "1", not booleans, so compare them with equals.
	 */
	public static final String VAL_rcvYn_N = "0";							// 수신 불가능
	public static final String VAL_rcvYn_Y = "1";							// 수신 가능

	public static final int RSP_CODE_SUCCESS = 200;
	/**
	 * 308 is a code this agent assigns to I/O failures, kept apart from the 200 success code.
	 */
	public static final int RSP_CODE_ERR_IO_ERROR = 308;					// customized


	public final static String getUrl(boolean sslEnabled, String domain, String api) {
		String scheme = (sslEnabled)?SCHEME_SSL_YE:SCHEME_SSL_NO;
		return scheme + domain + ":6001" + api;
	}
	
}
