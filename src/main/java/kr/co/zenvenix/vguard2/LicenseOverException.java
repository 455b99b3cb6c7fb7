/*
 * Checked exception with only a message; UpdateTask turns it into ERROR_LICENSE.
 */
package kr.co.zenvenix.vguard2;

public class LicenseOverException extends Exception
{
	public LicenseOverException(String message)
	{
		super(message);
	}
}
