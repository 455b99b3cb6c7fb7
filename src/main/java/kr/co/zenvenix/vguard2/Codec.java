package kr.co.zenvenix.vguard2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text codec of the SDK. encode / decodePayload are the plain Base64 encoding of the request
 * headers, bodies and the manifest body. decode, decodeHex and join would turn the SDK's hidden
 * constants into text; no decoder for them is here: they hand back their argument (join gives "").
 */
class Codec
{
	static String decode(String hidden)
	{
		return hidden;
	}

	static String decodeHex(String hidden)
	{
		return hidden;
	}

	static String join(byte[][] hidden)
	{
		return "";
	}

	static String encode(String text)
	{
		// null encodes as the empty string. NO_WRAP keeps the result on one line, as a header
		// value requires.
		return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	static String decodePayload(String body)
	{
		try {
			// Text that is not valid Base64 gives null instead of an exception. DEFAULT accepts
			// line breaks in the input.
			return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
