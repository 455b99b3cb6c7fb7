/*
 * Checked exception with only a message; UpdateTask turns it into ERROR_LICENSE.
 */
package kr.co.zenvenix.vguard2;

public class LicenseExpireException extends Exception
{
	public LicenseExpireException(String message)
	{
		super(message);
	}
}
