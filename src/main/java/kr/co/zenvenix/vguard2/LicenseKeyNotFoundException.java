/*
 * Checked exception with only a message; UpdateTask turns it into ERROR_LICENSE.
 */
package kr.co.zenvenix.vguard2;

public class LicenseKeyNotFoundException extends Exception
{
	public LicenseKeyNotFoundException(String message)
	{
		super(message);
	}
}
