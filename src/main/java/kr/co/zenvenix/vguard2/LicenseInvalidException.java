/*
 * Checked exception with only a message; UpdateTask turns it into ERROR_LICENSE.
 */
package kr.co.zenvenix.vguard2;

public class LicenseInvalidException extends Exception
{
	public LicenseInvalidException(String message)
	{
		super(message);
	}
}
