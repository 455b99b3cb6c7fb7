/*
 * Groups the REST protocol constants used with the server: request identifiers with their URI
 * paths, HTTP status numbers, the server's result code strings and fixed field values. Each ID_
 * constant in REQUEST has a URI_ partner with the same suffix, so adding a call means adding both.
 * The nested classes hold only static finals and are reached by qualified names such as
 * WasRestConst.RESPONSE.CODE_STR_SUCCESS.
 */
package com.lantelin.offmessenger.ext.rest;

public class WasRestConst {
	/**
	 * Every path starts with "/client/v1/" and, beginning with a slash, is resolved against the
	 * host of the Retrofit base URL built from the WAS domain.
	 */
	public static class REQUEST {
		public static final String ID_ACCT_CERTIFY = "CLIENT_ACCT_CERTIFY";
		public static final String ID_ACCT_SYNC = "CLIENT_ACCT_SYNC";
		public static final String ID_ADMISSION = "CLIENT_ADMISSION";
		public static final String ID_APP_VERSION = "CLIENT_APP_VERSION";
		public static final String ID_EMPL_IMAGE = "CLIENT_EMPL_IMAGE";
		public static final String ID_EMPL_SEARCH = "CLIENT_EMPL_SEARCH";
		public static final String ID_LOGIN = "CLIENT_LOGIN";
		public static final String ID_LOGOUT = "CLIENT_LOGOUT";
		public static final String ID_NOTICE_DETAIL = "CLIENT_NOTICE_DETAIL";
		public static final String ID_NOTICE_SEARCH = "CLIENT_NOTICE_SEARCH";
		public static final String ID_PASS_REGISTER = "CLIENT_PASS_REGISTER";
		public static final String ID_PASS_VERIFY = "CLIENT_PASS_VERIFY";
		public static final String ID_SALT_SEARCH = "CLIENT_SALT_SEARCH";
		public static final String ID_SET_DETAIL = "CLIENT_SET_DETAIL";
		public static final String ID_STOCK_APPROVAL = "CLIENT_STOCK_APPROVAL";
		public static final String ID_TERMINATION = "CLIENT_TERMINATION";

		public static final String URI_ACCT_CERTIFY = "/client/v1/auth/account/certify";
		public static final String URI_ACCT_SYNC = "/client/v1/account/sync";
		public static final String URI_ADMISSION = "/client/v1/auth/admission";
		public static final String URI_APP_VERSION = "/client/v1/auth/app/version";
		/**
		 * The {id} segment is a Retrofit path placeholder, so a call using this path must supply
		 * the id as a path parameter.
		 */
		public static final String URI_EMPL_IMAGE = "/client/v1/employee/{id}/image";
		public static final String URI_EMPL_SEARCH = "/client/v1/employee/search";
		public static final String URI_LOGIN = "/client/v1/auth/login";
		public static final String URI_LOGOUT = "/client/v1/logout";
		public static final String URI_NOTICE_DETAIL = "/client/v1/notice/detail";
		public static final String URI_NOTICE_SEARCH = "/client/v1/notice/search";
		public static final String URI_PASS_REGISTER = "/client/v1/pass/register";
		public static final String URI_PASS_VERIFY = "/client/v1/pass/verify";
		public static final String URI_SALT_SEARCH = "/client/v1/auth/salt/search";
		public static final String URI_SET_DETAIL = "/client/v1/set/detail";
		public static final String URI_STOCK_APPROVAL = "/client/v1/stock/approval";
		public static final String URI_TERMINATION = "/client/v1/service/termination";
	}

	/**
	 * VAL_INT_CODE_ values are HTTP status numbers named by the number itself; CODE_STR_ values
	 * are result strings sent by the server, grouped by blank comment lines into network, success,
	 * account, pass, and session or stock codes.
	 */
	public static class RESPONSE {
		public static final int VAL_INT_CODE_400 = 400;
		public static final int VAL_INT_CODE_401 = 401;
		public static final int VAL_INT_CODE_403 = 403;
		public static final int VAL_INT_CODE_404 = 404;
		public static final int VAL_INT_CODE_405 = 405;
		public static final int VAL_INT_CODE_406 = 406;
		public static final int VAL_INT_CODE_407 = 407;
		public static final int VAL_INT_CODE_408 = 408;
		public static final int VAL_INT_CODE_409 = 409;
		public static final int VAL_INT_CODE_500 = 500;
		public static final int VAL_INT_CODE_501 = 501;
		public static final int VAL_INT_CODE_502 = 502;
		public static final int VAL_INT_CODE_503 = 503;
		public static final int VAL_INT_CODE_504 = 504;
		public static final int VAL_INT_CODE_505 = 505;
		public static final int VAL_INT_CODE_509 = 509;
		public static final int VAL_INT_CODE_520 = 520;
		public static final int VAL_INT_CODE_522 = 522;
		//
		public static final String CODE_STR_ERR_NETWORK = "3N000";
		//
		public static final String CODE_STR_SUCCESS = "2S000000";
		/**
		 * A second success-named code, separate from CODE_STR_SUCCESS, which is the one
		 * WasRestClient.NO_ERROR copies.
		 */
		public static final String CODE_STR_SUCCESS_C = "2C000000";
		//
		public static final String CODE_STR_ERR_ACNT_NONE = "3C003000";
		/**
		 * The account codes share the "3C003" prefix and differ only in their last digits, so they
		 * must be compared as whole strings.
		 */
		public static final String CODE_STR_ERR_ACNT_MISMATCH = "3C003001";
		public static final String CODE_STR_ERR_ACNT_PARTNER = "3C003002";
		public static final String CODE_STR_ERR_ACNT_CTN = "3C003003";
		public static final String CODE_STR_ERR_ACNT_MISMATCH_5 = "3C003004";
		//
		public static final String CODE_STR_ERR_PASS_MISMATCH = "3C005002";
		public static final String CODE_STR_ERR_PASS_MISMATCH_5 = "3C005003";
		public static final String CODE_STR_ERR_PASS_SAME = "3C005006";
		//
		public static final String CODE_STR_ERR_SESSION = "4S001001";
		public static final String CODE_STR_ERR_STOCK_ENDED = "5S001000";
	}

	/**
	 * Fixed field values: DataManager stores VAL_STR_DEVICE_OS as the device's os, and Y and N are
	 * the flag strings.
	 */
	public static class VALUE {
		public static final String VAL_STR_DEVICE_OS = "Android";
		public static final String VAL_STR_Y = "Y";
		public static final String VAL_STR_N = "N";
	}
}
